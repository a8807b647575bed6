/*
 * Search listener for the default contactless reader. A detected code becomes a card type through
 * typeFromCode and goes to RfSearchCallback. Search failures report code 4 with the mapped text,
 * and crashes report code 99.
 */
package card.search;

import com.landicorp.android.eptapi.device.RFCardReader;

public final class RfSearchListener extends RFCardReader.OnSearchListener {

    public RfSearchListener(RfReader reader, RfReader.RfSearchResultCallback callback) {
        this.callback = callback;
    }

    public final RfReader.RfSearchResultCallback callback;

    @Override
    public final void onFail(int errorCode) {
        String msg = RfReader.describeError(errorCode);
        ((RfSearchCallback) this.callback).onFail(4, msg);
    }

    /**
     * For example, code 5 becomes TYPEB, which onCardType then activates under the CPU driver
     * name.
     */
    @Override
    public final void onCardPass(int type) {
        RfReader.RfSearchResultCallback callback = this.callback;
        String cardType = RfReader.typeFromCode(type);
        ((RfSearchCallback) callback).onCardType(cardType);
    }

    @Override
    public final void onCrash() {
        ((RfSearchCallback) this.callback).onFail(99, "设备服务异常");
    }
}
