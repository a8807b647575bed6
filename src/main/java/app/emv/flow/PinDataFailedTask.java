/*
 * Runs when the PIN prompt started by PinRequestTask calls onFinish. It zeroes the request's
 * buffer to 256 bytes, validates with mode 0 for its slot, and continues through
 * handleCardHolderVerify with the request's step.
 */
package app.emv.flow;

public final class PinDataFailedTask implements Runnable {
    public final PinResultHandler resultHandler;

    public PinDataFailedTask(PinResultHandler handler) {
        this.resultHandler = handler;
    }

    @Override
    public final void run() {
        resultHandler.requestTask.buffer.setData(new byte[256]);
        PinRequestTask requestTask = resultHandler.requestTask;
        PbocTransaction emvFlow = requestTask.emvFlow;
        int result = emvFlow.emv.cardHolderValidate(requestTask.slot, 0, requestTask.buffer);
        PinRequestTask request = resultHandler.requestTask;
        emvFlow.handleCardHolderVerify(result, request.buffer, request.step);
    }
}
