/*
 * Opens the offline PIN prompt by reading the first buffer byte as the try count, installing an
 * OfflinePinResultHandler as the engine's PIN callback, and asking the listener for input. That
 * handler later queues a data-ready or failed task, which validates and continues with step.
 */
package app.emv.flow;

import app.emv.EmvReader.PbocCallback;
import com.landicorp.android.eptapi.utils.BytesBuffer;

/**
 * 输入脱机PIN码的任务
 */
public final class OfflinePinRequestTask implements Runnable {
    public final PbocTransaction emvFlow;
    public final BytesBuffer buffer;
    public final int type;
    public final PbocTransaction.Step step;

    public OfflinePinRequestTask(PbocTransaction emvFlow, BytesBuffer buffer, int type, PbocTransaction.Step step) {
        this.emvFlow = emvFlow;
        this.buffer = buffer;
        this.type = type;
        this.step = step;
    }

    @Override
    public final void run() {
        EmvCallbacks.ResultCallbacks board = emvFlow.callbacks;
        // Java bytes are signed, so a first byte of 0x03 logs as 3 while 0x90 would log as -112.
        byte tryTimes = buffer.getData()[0];
        OfflinePinResultHandler offlinePinResultHandler = new OfflinePinResultHandler(this);
        PbocEngineImpl engine = (PbocEngineImpl) board;
        engine.log(4, "------------------cardHolderValidateOfflinePin(" + (int) tryTimes + ")------------------");
        engine.cancelTimeout(true);
        // The timeout cancel and the callback install both happen before the listener is asked, so
        // the handler is already in place when the PIN request goes out.
        engine.pinCallback = offlinePinResultHandler;
        PbocCallback callback = engine.transactionListener;
        // Without a listener the prompt is never raised.
        if (callback != null) {
            callback.onRequestInputPIN(false, tryTimes);
        }
    }
}
