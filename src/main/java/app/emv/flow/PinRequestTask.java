/*
 * Starts the engine's online PIN prompt for one slot and pairs it with a PinResultHandler, which
 * later queues PinDataReadyTask or PinDataFailedTask; slot, buffer and step are held here for
 * those tasks.
 */
package app.emv.flow;

import com.landicorp.android.eptapi.utils.BytesBuffer;

public final class PinRequestTask implements Runnable {
    public final PbocTransaction emvFlow;
    public final int slot;
    public final BytesBuffer buffer;
    public final PbocTransaction.Step step;

    public PinRequestTask(PbocTransaction emvFlow, int i, BytesBuffer buffer, PbocTransaction.Step step) {
        this.emvFlow = emvFlow;
        this.slot = i;
        this.buffer = buffer;
        this.step = step;
    }

    @Override
    public final void run() {
        EmvCallbacks.ResultCallbacks service = emvFlow.callbacks;
        // Built before the call so the engine receives a handler that can reach this task's slot,
        // buffer and step.
        PinResultHandler handler = new PinResultHandler(this);
        ((PbocEngineImpl) service).cardHolderValidateOnlinePin(handler);
    }
}
