package app.emv.flow;

/**
 * Waits for the card information confirmation: going on runs the next step on the worker
 * handler, refusing ends the transaction with result 28.
 */
public final class CardInfoCallback implements CardImportCallback {
    public final PbocTransaction emvFlow;
    public final PbocTransaction.Step step;

    public CardInfoCallback(PbocTransaction emvFlow, PbocTransaction.Step step) {
        this.emvFlow = emvFlow;
        this.step = step;
    }

    @Override
    public final void confirmMessage(boolean cont) {
        if (cont) {
            emvFlow.workerHandler.post(step);
        } else {
            emvFlow.reportError(28);
        }
    }
}
