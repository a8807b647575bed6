package app.emv.flow;

/**
 * The app's answer to a cardholder ID confirmation, passed on by
 * PbocEngineImpl.importCertConfirmResult (0, 1, anything else).
 */
public interface CertImportCallback {
    void noPinVerify();

    void onlinePinVerify();

    void bypassPinVerify();
}
