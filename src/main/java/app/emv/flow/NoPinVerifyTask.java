/*
 * Completes cardholder verification with mode 0 and an all-zero 256-byte buffer for the shared
 * state's slot, then routes the result through handleCardHolderVerify.
 */
package app.emv.flow;

public final class NoPinVerifyTask implements Runnable {
    public final PinVerifyState state;

    public NoPinVerifyTask(PinVerifyState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        // Reset first so the validate call below never receives leftover bytes from an earlier
        // entry.
        this.state.handler.buffer.setData(new byte[256]);
        PinVerifyHandler handler = this.state.handler;
        PbocTransaction emvFlow = handler.emvFlow;
        int result = emvFlow.emv.cardHolderValidate(handler.slot, 0, handler.buffer);
        PinVerifyHandler handler2 = this.state.handler;
        emvFlow.handleCardHolderVerify(result, handler2.buffer, handler2.step);
    }
}
