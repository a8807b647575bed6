package app.emv.flow;

/**
 * A card log flow run for an engine; its results go to that engine's transaction listener.
 */
public abstract class Owner extends EmvTransactionFlow {

    public final PbocEngineImpl pbocEngine;

    public Owner(PbocEngineImpl pbocEngine) {
        this.pbocEngine = pbocEngine;
    }
}
