/*
 * Failure sink for the stripe reader: it stops the IC and RF searches (mask 6 = 2|4) and reports a
 * stripe failure to the result proxy.
 */
package card.search;

public final class MagSearchCallback implements MagReader.MagResultCallback {

    public final CardSearchManager outer;
    public final CardSearchManager.SearchResultCallback callback;

    public MagSearchCallback(CardSearchManager outer, CardSearchManager.SearchResultCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    // 关闭IC卡和射频卡寻卡
    public final void onFail(int errorCode, String msg) {
        this.outer.stopSearch(6);
        this.callback.onMagFail(errorCode, msg);
    }
}
