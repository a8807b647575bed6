/*
 * Handles the contact reader's search events. On insertion it stops the stripe and RF searches and
 * powers up the CPU card. On failure it reports an IC card failure with code 2, and on a crash
 * with code 99.
 */
package card.search;

import com.landicorp.android.eptapi.device.InsertCardReader;
import com.landicorp.android.eptapi.exception.RequestException;

public final class InsertSearchListener extends InsertCardReader.OnSearchListener {
    public final InsertReader.InsertResultCallback callback;

    public InsertSearchListener(InsertReader reader, InsertReader.InsertResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Stopping the others first (mask 5) keeps a later stripe or RF event from racing with
     * power-up.
     */
    @Override
    public final void onCardInsert() {
        InsertSearchCallback callback = (InsertSearchCallback) this.callback;
        callback.outer.stopSearch(5);

        InsertReader ic = callback.outer.insertHolder;

        /*上电*/
        if (ic == null) {
            throw null;
        }
        // Power-up errors go through this wrapper, which reports them as IC failures without
        // another stopSearch.
        InsertPowerupCallback callbackProxy = new InsertPowerupCallback(callback);
        try {
            ic.driver.powerup(new CpuPowerupListener(ic, callbackProxy));
        } catch (RequestException e) {
            e.printStackTrace();
            // A rejected power-up request is reported as code 100.
            callbackProxy.onFail(100, "设备服务出错");
        }
    }

    @Override
    public final void onFail(int errorCode) {
        // The reader's code only picks the text; the caller always sees code 2.
        String msg = InsertReader.describeError(errorCode);
        ((InsertSearchCallback) this.callback).onFail(2, msg);
    }

    @Override
    public final void onCrash() {
        ((InsertSearchCallback) this.callback).onFail(99, "设备服务异常");
    }
}
