/*
 * Middle step of the log chain: hands the candidate application names to the flow's selection,
 * with a LogRecordCallback for the chosen log.
 */
package app.emv.flow;

import java.util.List;

public final class LogSelectionCallback implements EmvTransactionFlow.ResultCallback {

	public final AppSelectionCallback appCallback;

	public LogSelectionCallback(final AppSelectionCallback appCallback) {
		this.appCallback = appCallback;
	}

	@Override
	public final void onResult(Object r) {
		List appNames = (List) r;
		EmvTransactionFlow.selectLogApp(appCallback.owner, appNames, new LogRecordCallback(this));
	}
}
