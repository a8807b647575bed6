/*
 * Drives the contactless path after a card is detected. On a card type it stops the stripe and IC
 * searches and activates the card. On failure it stops them and reports an RF failure.
 */
package card.search;

import com.landicorp.android.eptapi.exception.RequestException;

public final class RfSearchCallback implements RfReader.RfSearchResultCallback {

    public final CardSearchManager outer;
    public final CardSearchManager.SearchResultCallback callback;

    public RfSearchCallback(CardSearchManager outer, CardSearchManager.SearchResultCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    // 关闭磁条卡和IC卡寻卡
    public final void onFail(int errorCode, String msg) {
        this.outer.stopSearch(3);
        this.callback.onRfFail(errorCode, msg);
    }

    public final void onCardType(String type) {
        // Mask 3 = 1|2, the stripe and IC readers.
        this.outer.stopSearch(3);
        RfReader rf = this.outer.rfHolder;
        RfActivateCallback callback = new RfActivateCallback(this);
        /*激活卡片*/
        if (rf.reader != null) {
            try {
                // TYPEB cards are activated under the CPU driver name; PRO is passed unchanged.
                String cardType = type.equals("TYPEB") ? "CPU" : type;
                rf.reader.getDriver(cardType);
                rf.reader.activate(cardType, new RfActiveListener(rf, callback));
            } catch (RequestException e) {
                e.printStackTrace();
                // A rejected request reports code 100 through the activation callback, without
                // stopping the readers again.
                callback.onFail(100, "设备服务出错");
            }
        }
    }
}
