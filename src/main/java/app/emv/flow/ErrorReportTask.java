/*
 * Same report path as ErrorDisplayTask but with a caller-chosen type and no message:
 * dumpKernelLog, then onActionAnalysisResult(type, null).
 */
package app.emv.flow;

public final class ErrorReportTask implements Runnable {
    public final PbocTransaction emvFlow;
    public final int txnType;

    public ErrorReportTask(PbocTransaction emvFlow, int txnType) {
        this.emvFlow = emvFlow;
        this.txnType = txnType;
    }

    @Override
    public final void run() {
        emvFlow.dumpKernelLog();
        EmvCallbacks.ResultCallbacks service = emvFlow.callbacks;
        int type = txnType;
        ((PbocEngineImpl) service).onActionAnalysisResult(type, null);
    }
}
