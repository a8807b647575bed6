package app.emv.flow;

/**
 * Receives the answer to a cardholder ID confirmation and runs the matching kernel call on the
 * worker handler.
 */
public final class PinVerifyState implements CertImportCallback {
    public final PinVerifyHandler handler;

    public PinVerifyState(PinVerifyHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void noPinVerify() {
        handler.emvFlow.workerHandler.post(new NoPinVerifyTask(this));
    }

    @Override
    public final void onlinePinVerify() {
        handler.emvFlow.workerHandler.post(new OnlinePinVerifyTask(this));
    }

    @Override
    public final void bypassPinVerify() {
        handler.emvFlow.workerHandler.post(new BypassPinVerifyTask(this));
    }
}
