/*
 * Bridges the offline PIN prompt back onto workerHandler: onData becomes an
 * OfflinePinDataReadyTask carrying the entered bytes, and onFinish becomes an
 * OfflinePinFailedTask.
 */
package app.emv.flow;

public final class OfflinePinResultHandler implements EmvCallbacks.OnlineCallbacks {
    public final OfflinePinRequestTask requestTask;

    public OfflinePinResultHandler(OfflinePinRequestTask requestTask) {
        this.requestTask = requestTask;
    }

    @Override
    public final void onData(byte[] data) {
        PbocTransaction emvFlow = this.requestTask.emvFlow;
        // data is passed as-is, so the task writes exactly these bytes into the shared buffer.
        OfflinePinDataReadyTask task = new OfflinePinDataReadyTask(this, data);
        emvFlow.workerHandler.post(task);
    }

    @Override
    public final void onFinish() {
        PbocTransaction emvFlow = this.requestTask.emvFlow;
        OfflinePinFailedTask task = new OfflinePinFailedTask(this);
        emvFlow.workerHandler.post(task);
    }
}
