/*
 * Wraps an InsertSearchCallback so power-up failures reach the caller as IC card failures, without
 * stopping the other readers again.
 */
package card.search;

public final class InsertPowerupCallback implements InsertReader.PowerupResultCallback {
    public final InsertSearchCallback callback;

    public InsertPowerupCallback(InsertSearchCallback callback) {
        this.callback = callback;
    }

    public final void onFail(int errorCode, String msg) {
        callback.callback.onCardFail(errorCode, msg);
    }

 }
