/*
 * Opens the engine's online PIN prompt and attaches a PostStepResultHandler, so step is queued on
 * workerHandler whether the prompt returns data or just finishes.
 */
package app.emv.flow;

public final class PostStepTask implements Runnable {
    public final PbocTransaction emvFlow;
    public final PbocTransaction.Step step;

    public PostStepTask(PbocTransaction emvFlow, PbocTransaction.Step step) {
        this.emvFlow = emvFlow;
        this.step = step;
    }

    @Override
    public final void run() {
        EmvCallbacks.ResultCallbacks service = this.emvFlow.callbacks;
        PostStepResultHandler handler = new PostStepResultHandler(this);
        ((PbocEngineImpl) service).cardHolderValidateOnlinePin(handler);
    }
}
