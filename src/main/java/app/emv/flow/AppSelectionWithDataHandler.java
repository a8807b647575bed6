/*
 * Selection callback that also carries StartAppData; onSelect queues a SelectAppWithDataTask on
 * workerHandler, which records the choice and starts application initialisation with that data and
 * step.
 */
package app.emv.flow;

import com.landicorp.android.eptapi.emv.data.StartAppData;

import java.util.List;

public final class AppSelectionWithDataHandler implements EmvCallbacks.SelectCallback {
    public final PbocTransaction emvFlow;
    public final List apps;
    public final List appData;
    /**
     * Held only to be passed to initApplication once the choice is recorded; step is the
     * continuation given alongside it.
     */
    public final StartAppData startAppData;
    public final PbocTransaction.Step step;

    public AppSelectionWithDataHandler(PbocTransaction emvFlow, List apps, List appData, StartAppData startAppData, PbocTransaction.Step step) {
        this.emvFlow = emvFlow;
        this.apps = apps;
        this.appData = appData;
        this.startAppData = startAppData;
        this.step = step;
    }

    @Override
    public final void onSelect(int index) {
        PbocTransaction emvFlow = this.emvFlow;
        SelectAppWithDataTask task = new SelectAppWithDataTask(this, index);
        emvFlow.workerHandler.post(task);
    }
}
