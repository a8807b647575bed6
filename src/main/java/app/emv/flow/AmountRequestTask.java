/*
 * Asks the app layer for the transaction amount: logs a marker line, then fires onRequestAmount on
 * the engine's transaction listener.
 */
package app.emv.flow;

import app.emv.EmvReader.PbocCallback;

public final class AmountRequestTask implements Runnable {
    public final PbocTransaction emvFlow;

    public AmountRequestTask(PbocTransaction emvFlow, PbocTransaction.Step completion) {
        this.emvFlow = emvFlow;
    }

    @Override
    public final void run() {
        PbocEngineImpl service = (PbocEngineImpl) emvFlow.callbacks;
        service.log(4, "------------------requireAmount------------------");
        PbocCallback callback = service.transactionListener;
        // With no listener registered the request is dropped and nothing else is signalled.
        if (callback != null) {
            callback.onRequestAmount();
        }
    }
}
