/*
 * Resumes the flow after the PIN prompt from PostStepTask by posting its step to workerHandler on
 * either outcome; the prompt's bytes are not used.
 */
package app.emv.flow;

public final class PostStepResultHandler implements EmvCallbacks.OnlineCallbacks {
    public final PostStepTask task;

    public PostStepResultHandler(PostStepTask task) {
        this.task = task;
    }

    @Override
    public final void onData(byte[] data) {
        PbocTransaction emvFlow = task.emvFlow;
        PbocTransaction.Step step = task.step;
        // Queues the step rather than running it inside the callback, unlike StepResultHandler.
        emvFlow.workerHandler.post(step);
    }

    @Override
    public final void onFinish() {
        PbocTransaction emvFlow = task.emvFlow;
        PbocTransaction.Step step = task.step;
        emvFlow.workerHandler.post(step);
    }
}
