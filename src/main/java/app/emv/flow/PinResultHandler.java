/*
 * Turns the PIN prompt's outcome into work on workerHandler: onData queues PinDataReadyTask and
 * onFinish queues PinDataFailedTask, and both read slot, buffer and step from requestTask.
 */
package app.emv.flow;

public final class PinResultHandler implements EmvCallbacks.OnlineCallbacks {
    public final PinRequestTask requestTask;

    public PinResultHandler(PinRequestTask requestTask) {
        this.requestTask = requestTask;
    }

    @Override
    public final void onData(byte[] data) {
        PbocTransaction emvFlow = this.requestTask.emvFlow;
        // data is ignored here; the ready task validates without it.
        PinDataReadyTask task = new PinDataReadyTask(this);
        emvFlow.workerHandler.post(task);
    }

    @Override
    public final void onFinish() {
        PbocTransaction emvFlow = this.requestTask.emvFlow;
        PinDataFailedTask task = new PinDataFailedTask(this);
        emvFlow.workerHandler.post(task);
    }
}
