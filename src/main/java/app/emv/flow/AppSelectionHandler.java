/*
 * Receives the cardholder's application choice and defers the work to a SelectAppTask queued on
 * the transaction's workerHandler, so onSelect returns without doing the selection itself.
 */
package app.emv.flow;

import java.util.List;

public final class AppSelectionHandler implements EmvCallbacks.SelectCallback {
    public final PbocTransaction emvFlow;
    /**
     * apps supplies the chosen CandidateAppInfo, appData is searched for its index and AID, and
     * completion is handed on to initApplication.
     */
    public final List apps;
    public final List appData;
    public final PbocTransaction.Step completion;

    public AppSelectionHandler(PbocTransaction emvFlow, List apps, List appData, PbocTransaction.Step completion) {
        this.emvFlow = emvFlow;
        this.apps = apps;
        this.appData = appData;
        this.completion = completion;
    }

    @Override
    public final void onSelect(int index) {
        PbocTransaction emvFlow = this.emvFlow;
        SelectAppTask task = new SelectAppTask(this, index);
        emvFlow.workerHandler.post(task);
    }
}
