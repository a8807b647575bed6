/*
 * Handles the cardholder's 1-based application choice by queuing a Runnable on workerHandler. That
 * Runnable records the chosen candidate, its index and its AID parameters on the transaction, then
 * runs completion directly instead of starting application initialisation.
 */
package app.emv.flow;

import app.emv.appconfig.AidStore;
import com.landicorp.android.eptapi.emv.data.CandidateAppInfo;

import java.util.List;

/**
 * 应用选择监听器
 */
public final class AppSelectionListener implements EmvCallbacks.SelectCallback {
    public final PbocTransaction emvFlow;
    public final List apps;
    public final List appData;
    public final PbocTransaction.Step completion;

    public AppSelectionListener(PbocTransaction emvFlow, List apps, List appData, PbocTransaction.Step completion) {
        this.emvFlow = emvFlow;
        this.apps = apps;
        this.appData = appData;
        this.completion = completion;
    }

    @Override
    public final void onSelect(int index) {
        PbocTransaction transaction = this.emvFlow;
        Runnable task = new Runnable() {
            @Override
            public final void run() {
                // index is 1-based: choosing 1 reads apps.get(0), while 0 or a value past the list
                // size throws IndexOutOfBoundsException inside the queued task.
                emvFlow.candidateApp = (CandidateAppInfo) apps.get(index - 1);
                PbocTransaction emvFlow2 = emvFlow;
                // Must come after the line above, because getAppIndex is given the candidateApp
                // just stored.
                emvFlow2.appIndex = PbocTransaction.getAppIndex(emvFlow2.candidateApp, appData);
                // The AID looked up comes from the appData entry at the same position, not from
                // apps.
                emvFlow.aidParam = AidStore.INSTANCE.findAid(((CandidateAppInfo) appData.get(index - 1)).getAID());
                completion.run();
            }
        };
        transaction.workerHandler.post(task);
    }
}
