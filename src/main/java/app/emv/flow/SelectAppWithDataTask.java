/*
 * Records the 1-based application choice and writes the chosen AID as a hex value under "AID". It
 * then starts application initialisation with the handler's StartAppData and step.
 */
package app.emv.flow;

import app.emv.appconfig.AidStore;
import com.landicorp.android.eptapi.emv.data.CandidateAppInfo;

public final class SelectAppWithDataTask implements Runnable {
    public final AppSelectionWithDataHandler handler;
    public final int index;

    public SelectAppWithDataTask(AppSelectionWithDataHandler handler, int index) {
        this.handler = handler;
        this.index = index;
    }

    @Override
    public final void run() {
        AppSelectionWithDataHandler h = this.handler;
        // Choosing 2 reads apps.get(1) and later appData.get(1); an index of 0 or past either list
        // throws IndexOutOfBoundsException.
        h.emvFlow.candidateApp = (CandidateAppInfo) h.apps.get(this.index - 1);
        AppSelectionWithDataHandler h2 = this.handler;
        PbocTransaction emvFlow = h2.emvFlow;
        // Must follow candidateApp's assignment, which getAppIndex reads.
        emvFlow.appIndex = PbocTransaction.getAppIndex(emvFlow.candidateApp, h2.appData);
        AppSelectionWithDataHandler h3 = this.handler;
        h3.emvFlow.aidParam = AidStore.INSTANCE.findAid(((CandidateAppInfo) h3.appData.get(this.index - 1)).getAID());
        AppSelectionWithDataHandler h4 = this.handler;
        PbocTransaction emvFlow2 = h4.emvFlow;
        // Taken from candidateApp, which came from apps, while aidParam above came from appData's
        // entry.
        emvFlow2.putHexValue("AID", emvFlow2.candidateApp.getAID());
        AppSelectionWithDataHandler h5 = this.handler;
        PbocTransaction emvFlow3 = h5.emvFlow;
        // Runs after all fields and the AID value are stored, so initialisation sees the full
        // choice.
        emvFlow3.initApplication(h5.startAppData, h5.step);
    }
}
