/*
 * Continues the flow once the PIN prompt from AsyncStepTask ends, running step inline on whichever
 * thread delivers onData or onFinish; data is ignored.
 */
package app.emv.flow;

public final class StepResultHandler implements EmvCallbacks.OnlineCallbacks {
    public final AsyncStepTask task;

    public StepResultHandler(AsyncStepTask task) {
        this.task = task;
    }

    @Override
    public final void onData(byte[] data) {
        task.step.run();
    }

    @Override
    public final void onFinish() {
        task.step.run();
    }
}
