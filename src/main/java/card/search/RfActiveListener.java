/*
 * Receives the contactless reader's activation result. An activated driver goes straight to the
 * result proxy. Activation errors and unsupported cards report code 5, and crashes report code 99.
 */
package card.search;

import com.landicorp.android.eptapi.card.RFDriver;
import com.landicorp.android.eptapi.device.RFCardReader;

public final class RfActiveListener extends RFCardReader.OnActiveListener {

    public RfActiveListener(RfReader reader, RfReader.RfActivateResultCallback callback) {
        this.callback = callback;
    }

    public final RfReader.RfActivateResultCallback callback;

    /**
     * The reader's error code is dropped; every activation error gives the same message.
     */
    @Override
    public final void onActivateError(int code) {
        ((RfActivateCallback) this.callback).onFail(5, "卡片激活失败");
    }

    /**
     * The proxy cancels the timeout before the driver is handed to the caller.
     */
    @Override
    public final void onCardActivate(RFDriver rfDriver) {
        ((RfActivateCallback) this.callback).parent.callback.onRfActivated(rfDriver);
    }

    @Override
    public final void onUnsupport(String cardType) {
        ((RfActivateCallback) this.callback).onFail(5, "卡片不支持");
    }

    @Override
    public final void onCrash() {
        ((RfActivateCallback) this.callback).onFail(99, "设备服务异常");
    }
}
