/*
 * Runs on the main thread when a search deadline passes. It stops all three reader searches, then
 * tells the PBOC engine's card check listener about the timeout. It reaches the engine by casting
 * the caller's SearchCallback to SearchListener, so startSearch must be given that type. None of
 * the caller's result methods are called here.
 */
package card.search;

import app.emv.EmvReader;
import app.emv.flow.PbocEngineImpl;

import com.landicorp.android.eptapi.exception.RequestException;

public final class SearchTimeoutTask implements Runnable {

    public final CardSearchManager outer;
    public final CardSearchManager.SearchCallback callback;

    public SearchTimeoutTask(CardSearchManager outer, CardSearchManager.SearchCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public final void run() {
        /*超时后关闭外设*/
        MagReader magReader = this.outer.magHolder;
        if (magReader == null) {
            throw null;
        }
        try {
            // A failed stop is only logged, so the next reader is still stopped.
            magReader.reader.stopSearch();
        } catch (RequestException e) {
            e.printStackTrace();
        }
        InsertReader insertReader = this.outer.insertHolder;
        if (insertReader == null) {
            throw null;
        }
        try {
            insertReader.reader.stopSearch();
        } catch (RequestException e) {
            e.printStackTrace();
        }
        RfReader rfReader = this.outer.rfHolder;
        // RF is stopped only if startSearch ever assigned a reader.
        if (rfReader.reader != null) {
            try {
                rfReader.reader.stopSearch();
            } catch (RequestException e) {
                e.printStackTrace();
            }
        }
        /*通知超时*/
        SearchListener listener = (SearchListener) this.callback;
        PbocEngineImpl.logMessage(listener.engine, 2, "-------------onCheckCardTimeout------------");
        PbocEngineImpl engine = listener.engine;
        EmvReader.CardEventListener checkCardListener = engine.cardCheckListener;
        // The listener is cleared after onTimeout, so a second run finds null and notifies
        // nothing.
        if (checkCardListener != null) {
            checkCardListener.onTimeout();
            engine.cardCheckListener = null;
        }
    }
}
