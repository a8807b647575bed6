/*
 * Runnable that hands a candidate AID list and the selection callback to the engine's
 * application-selection prompt, so the prompt is raised when this task runs rather than when it is
 * built.
 */
package app.emv.flow;

import java.util.List;

public final class AidListSubmitTask implements Runnable {
    public final PbocTransaction emvFlow;
    public final List aids;
    public final EmvCallbacks.SelectCallback selectionListener;

    public AidListSubmitTask(PbocTransaction emvFlow, List aids, EmvCallbacks.SelectCallback selectionListener) {
        this.emvFlow = emvFlow;
        this.aids = aids;
        this.selectionListener = selectionListener;
    }

    @Override
    public final void run() {
        EmvCallbacks.ResultCallbacks service = emvFlow.callbacks;
        List list = aids;
        EmvCallbacks.SelectCallback listener = selectionListener;
        ((PbocEngineImpl) service).onSelectApplication2(list, listener);
    }
}
