/*
 * Queued after the offline PIN prompt returns data. It writes those bytes into the request's
 * shared buffer, validates with mode 1, and hands the result to handleCardHolderVerify.
 */
package app.emv.flow;

public final class OfflinePinDataReadyTask implements Runnable {
    public final OfflinePinResultHandler resultHandler;
    public final byte[] data;

    public OfflinePinDataReadyTask(OfflinePinResultHandler handler, byte[] pin) {
        this.resultHandler = handler;
        this.data = pin;
    }

    @Override
    public final void run() {
        // Must run before the validate call, since this same buffer is that call's third argument.
        resultHandler.requestTask.buffer.setData(this.data);
        OfflinePinRequestTask requestTask = resultHandler.requestTask;
        PbocTransaction emvFlow = requestTask.emvFlow;
        int cardHolderValidate = emvFlow.emv.cardHolderValidate(requestTask.type, 1, requestTask.buffer);
        OfflinePinRequestTask request = resultHandler.requestTask;
        emvFlow.handleCardHolderVerify(cardHolderValidate, request.buffer, request.step);
    }
}
