/*
 * Records the 1-based application choice on the transaction, then starts application
 * initialisation with no StartAppData and the handler's completion step.
 */
package app.emv.flow;

import app.emv.appconfig.AidStore;
import com.landicorp.android.eptapi.emv.data.CandidateAppInfo;

public final class SelectAppTask implements Runnable {
    public final AppSelectionHandler handler;
    public final int index;

    public SelectAppTask(AppSelectionHandler handler, int index) {
        this.handler = handler;
        this.index = index;
    }

    @Override
    public final void run() {
        AppSelectionHandler h = this.handler;
        // index 1 maps to apps.get(0); 0 or a value past the end throws IndexOutOfBoundsException.
        h.emvFlow.candidateApp = (CandidateAppInfo) h.apps.get(this.index - 1);
        AppSelectionHandler h2 = this.handler;
        PbocTransaction emvFlow = h2.emvFlow;
        // Needs candidateApp set on the line above, since getAppIndex is given it.
        emvFlow.appIndex = PbocTransaction.getAppIndex(emvFlow.candidateApp, h2.appData);
        AppSelectionHandler h3 = this.handler;
        // AID parameters come from the appData entry at the same position, not from apps.
        h3.emvFlow.aidParam = AidStore.INSTANCE.findAid(((CandidateAppInfo) h3.appData.get(this.index - 1)).getAID());
        AppSelectionHandler h4 = this.handler;
        // Runs last, once candidateApp, appIndex and aidParam are all set on the transaction.
        h4.emvFlow.initApplication(null, h4.completion);
    }
}
