/*
 * Completes cardholder verification with mode 1 and a null buffer for the shared state's slot. It
 * leaves the buffer untouched, then passes it with the result and step to handleCardHolderVerify.
 */
package app.emv.flow;

/**
 * 联机PIN验证任务
 */
public final class OnlinePinVerifyTask implements Runnable {
    public final PinVerifyState state;

    public OnlinePinVerifyTask(PinVerifyState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        PinVerifyHandler handler = state.handler;
        PbocTransaction emvFlow = handler.emvFlow;
        int result = emvFlow.emv.cardHolderValidate(handler.slot, 1, null);
        PinVerifyHandler handler2 = state.handler;
        emvFlow.handleCardHolderVerify(result, handler2.buffer, handler2.step);
    }
}
