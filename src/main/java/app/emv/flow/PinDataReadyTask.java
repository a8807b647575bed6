/*
 * Runs after the PIN prompt returns data. It validates with mode 1 and a null buffer for the
 * request's slot, then passes the unchanged request buffer and step to handleCardHolderVerify.
 */
package app.emv.flow;

public final class PinDataReadyTask implements Runnable {
    public final PinResultHandler resultHandler;

    public PinDataReadyTask(PinResultHandler handler) {
        this.resultHandler = handler;
    }

    @Override
    public final void run() {
        // The entered bytes never reach this task, because PinResultHandler does not forward them.
        PinRequestTask requestTask = resultHandler.requestTask;
        PbocTransaction emvFlow = requestTask.emvFlow;
        int result = emvFlow.emv.cardHolderValidate(requestTask.slot, 1, null);
        PinRequestTask request = resultHandler.requestTask;
        emvFlow.handleCardHolderVerify(result, request.buffer, request.step);
    }
}
