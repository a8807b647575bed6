/*
 * Failure sink for contactless activation: it reports an RF failure through its parent's result
 * proxy without stopping the readers again.
 */
package card.search;

public final class RfActivateCallback implements RfReader.RfActivateResultCallback {

    public final RfSearchCallback parent;

    public RfActivateCallback(RfSearchCallback parent) {
        this.parent = parent;
    }

    public final void onFail(int errorCode, String msg) {
        this.parent.callback.onRfFail(errorCode, msg);
    }

}
