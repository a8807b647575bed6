/*
 * Starts the engine's online PIN prompt and resumes the flow with step once the prompt reports
 * data or finishes, through a StepResultHandler.
 */
package app.emv.flow;

public final class AsyncStepTask implements Runnable {
    public final PbocTransaction emvFlow;
    public final PbocTransaction.Step step;

    public AsyncStepTask(PbocTransaction emvFlow, PbocTransaction.Step step) {
        this.emvFlow = emvFlow;
        this.step = step;
    }

    @Override
    public final void run() {
        EmvCallbacks.ResultCallbacks service = this.emvFlow.callbacks;
        // The handler keeps a reference to this task so it can reach step later.
        StepResultHandler handler = new StepResultHandler(this);
        ((PbocEngineImpl) service).cardHolderValidateOnlinePin(handler);
    }
}
