package app.emv.flow;

import com.landicorp.android.eptapi.utils.BytesBuffer;

/**
 * What a cardholder ID confirmation hands back to the kernel: the transaction, the CVM slot, the
 * kernel buffer and the step that follows.
 */
public final class PinVerifyHandler {
    public final PbocTransaction emvFlow;
    public final int slot;
    public final BytesBuffer buffer;
    public final PbocTransaction.Step step;

    public PinVerifyHandler(PbocTransaction emvFlow, int slot, BytesBuffer buffer, PbocTransaction.Step step) {
        this.emvFlow = emvFlow;
        this.slot = slot;
        this.buffer = buffer;
        this.step = step;
    }
}
