/*
 * Failure sink for the contact reader's search: it stops the other two readers before it reports
 * an IC card failure to the result proxy.
 */
package card.search;

public final class InsertSearchCallback implements InsertReader.InsertResultCallback {

    /**
     * Used to stop the other readers and, on insertion, to reach the IC holder.
     */
    public final CardSearchManager outer;
    public final CardSearchManager.SearchResultCallback callback;

    public InsertSearchCallback(CardSearchManager outer, CardSearchManager.SearchResultCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    // 关闭磁条卡和射频卡寻卡
    public final void onFail(int errorCode, String msg) {
        this.outer.stopSearch(5);
        this.callback.onCardFail(errorCode, msg);
    }

}
