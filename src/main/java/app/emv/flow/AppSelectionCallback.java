/*
 * Starts kernel application selection for the card slot in selectIndex and, when candidates exist,
 * passes their display names on to log-application selection. The flow's candidateApps list is
 * replaced here and filled by the kernel, so the later card-log step reads it from the shared
 * flow. A kernel error goes to reportError, and an empty list ends the transaction with result 61.
 */
package app.emv.flow;

import android.os.Bundle;

import com.landicorp.android.eptapi.emv.data.CandidateAppInfo;
import com.landicorp.android.eptapi.emv.data.CardTypeInfo;

import java.util.ArrayList;

/**
 * 启动应用选择，并把候选应用名称交给日志应用选择.
 */
public final class AppSelectionCallback implements EmvTransactionFlow.ResultCallback {

	public final EmvTransactionFlow owner;

	/**
	 * 卡片类型，同时决定协议和内核类型.
	 */
	public final int selectIndex;

	public AppSelectionCallback(final EmvTransactionFlow owner, final int selectIndex) {
		this.owner = owner;
		this.selectIndex = selectIndex;
	}

	@Override
	public final void onResult(Object appNames) {
		final EmvTransactionFlow flow = owner;
		final int _selectSlot = selectIndex;
		LogSelectionCallback selectionCallback = new LogSelectionCallback(this);

		CardTypeInfo cardTypeInfo = new CardTypeInfo();
		cardTypeInfo.setCardType(_selectSlot);
		// Only slot 1 uses protocol 1; every other slot uses 0, and the kernel kind is 0 for slot
		// 0 and 68 otherwise.
		cardTypeInfo.setProtocol(_selectSlot != 1 ? 0 : 1);
		flow.candidateApps = new ArrayList<CandidateAppInfo>();
		flow.kernel.setKernKind(_selectSlot == 0 ? 0 : 68);
		int result = flow.kernel.startAppSelection(cardTypeInfo, 0, flow.candidateApps);
		if (result != 0) {
			flow.reportError(result);
		} else if (flow.candidateApps.isEmpty()) {
			// An empty candidate list is reported as result 61, with its text under PBOC_ERROR.
			Owner engineOwner = ((Owner) flow);
			Bundle msg = new Bundle();
			msg.putInt("PBOC_RESULT", 61);
			msg.putString("PBOC_ERROR", "无卡片应用");
			PbocEngineImpl.notifyTransactionResult(engineOwner.pbocEngine, 61, msg);
		} else {
			// 用户应用选择
			ArrayList<String> names = new ArrayList<String>();
			for (CandidateAppInfo candidateApp : flow.candidateApps) {
				names.add(EmvTransactionFlow.getAppName(candidateApp));
			}
			selectionCallback.onResult(names);
		}
	}
}
