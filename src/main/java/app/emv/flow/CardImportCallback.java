package app.emv.flow;

/**
 * The app's answer to the card information confirmation, passed on by
 * PbocEngineImpl.importCardConfirmResult.
 */
public interface CardImportCallback {
    void confirmMessage(boolean cont);
}
