/*
 * Runs when the one-second tap timer posted by startPboc fires: it stops any running kernel
 * transaction, halts the contactless card and reports result 60 to the pending transaction
 * listener.
 */
package app.emv.flow;

import android.os.Bundle;

/**
 * 挥卡超时任务
 */
public final class CheckTimeoutTask implements Runnable {

    public final PbocEngineImpl pbocEngine;

    public CheckTimeoutTask(PbocEngineImpl pbocEngineImpl) {
        this.pbocEngine = pbocEngineImpl;
    }

    @Override
    public void run() {
        if (pbocEngine.engine != null) {
            ((PbocTransaction) pbocEngine.engine).stopTransaction();
        }

        pbocEngine.haltCard();

        Bundle data = new Bundle();
        data.putInt("PBOC_RESULT", 60);
        data.putString("PBOC_ERROR", "交易失败，挥卡失败");
        PbocEngineImpl.notifyTransactionResult(pbocEngine, 60, data);

    }
}
