/*
 * Reports a failed action analysis with a message: calls dumpKernelLog first, then passes type 2
 * and the text to onActionAnalysisResult.
 */
package app.emv.flow;

public final class ErrorDisplayTask implements Runnable {
    public final PbocTransaction emvFlow;
    public final int errorType;
    public final String message;

    public ErrorDisplayTask(PbocTransaction emvFlow, String message) {
        this.emvFlow = emvFlow;
        // Fixed at 2 for every instance; the constructor offers no way to set another value.
        this.errorType = 2;
        this.message = message;
    }

    @Override
    public final void run() {
        emvFlow.dumpKernelLog();
        EmvCallbacks.ResultCallbacks service = emvFlow.callbacks;
        int type = errorType;
        String message = this.message;
        ((PbocEngineImpl) service).onActionAnalysisResult(type, message);
    }
}
