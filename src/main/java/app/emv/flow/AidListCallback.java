package app.emv.flow;

import app.emv.appconfig.AidParameter;
import app.emv.appconfig.AppConfigList;

/**
 * Callback used to pass AID list from {@link AppConfigList} to L2 Kernel.
 */
public final class AidListCallback implements AppConfigList.ItemVisitor {

	public final EmvTransactionFlow flow;

	public AidListCallback(final EmvTransactionFlow flow) {
		this.flow = flow;
	}

	@Override
	public final boolean visit(Object aidParameter) {
		AidParameter p = (AidParameter) aidParameter;
		flow.kernel.setAidListItem(p.aid, new byte[]{p.partSelect});
		return true;
	}
}
