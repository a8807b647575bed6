/*
 * Last step of the log chain: takes the chosen CardLogInfo and reads its records through the flow
 * owned by the originating AppSelectionCallback.
 */
package app.emv.flow;

import com.landicorp.android.eptapi.emv.data.CardLogInfo;

public final class LogRecordCallback implements EmvTransactionFlow.ResultCallback {

	public final LogSelectionCallback selection;

	public LogRecordCallback(final LogSelectionCallback selection) {
		this.selection = selection;
	}

	@Override
	public final void onResult(Object r) {
		CardLogInfo log = (CardLogInfo) r;

		// 读取卡交易记录
		EmvTransactionFlow.readCardLog(selection.appCallback.owner, log);
	}
}
