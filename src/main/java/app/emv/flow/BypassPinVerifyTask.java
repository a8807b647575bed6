/*
 * Completes cardholder verification with mode 2 for the slot held by the shared PIN state, then
 * feeds the result to handleCardHolderVerify along with the handler's buffer and step.
 */
package app.emv.flow;

public final class BypassPinVerifyTask implements Runnable {
    public final PinVerifyState state;

    public BypassPinVerifyTask(PinVerifyState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        // The buffer is replaced with 256 zero bytes before the call, so no earlier PIN data goes
        // out with mode 2.
        state.handler.buffer.setData(new byte[256]);
        PinVerifyHandler handler = state.handler;
        PbocTransaction emvFlow = handler.emvFlow;
        int result = emvFlow.emv.cardHolderValidate(handler.slot, 2, handler.buffer);
        PinVerifyHandler handler2 = state.handler;
        emvFlow.handleCardHolderVerify(result, handler2.buffer, handler2.step);
    }
}
