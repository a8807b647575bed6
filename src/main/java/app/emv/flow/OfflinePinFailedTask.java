/*
 * Queued when the offline PIN prompt calls onFinish. It clears the shared buffer to 256 zero
 * bytes, validates with mode 0 for the request's type, and routes the result through
 * handleCardHolderVerify.
 */
package app.emv.flow;

public final class OfflinePinFailedTask implements Runnable {
    public final OfflinePinResultHandler resultHandler;

    public OfflinePinFailedTask(OfflinePinResultHandler handler) {
        this.resultHandler = handler;
    }

    @Override
    public final void run() {
        resultHandler.requestTask.buffer.setData(new byte[256]);
        OfflinePinRequestTask requestTask = resultHandler.requestTask;
        PbocTransaction emvFlow = requestTask.emvFlow;
        // requestTask.type fills the first argument here, the place where the other verify tasks
        // pass a slot.
        int cardHolderValidate = emvFlow.emv.cardHolderValidate(requestTask.type, 0, requestTask.buffer);
        OfflinePinRequestTask request = resultHandler.requestTask;
        emvFlow.handleCardHolderVerify(cardHolderValidate, request.buffer, request.step);
    }
}
