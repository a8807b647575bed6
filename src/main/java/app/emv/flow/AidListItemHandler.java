/*
 * Pushes one AID entry into the transaction's emv object for each visited config item, passing the
 * AID bytes and its partSelect byte wrapped as a one-byte array.
 */
package app.emv.flow;

import app.emv.appconfig.AidParameter;
import app.emv.appconfig.AppConfigList;

public final class AidListItemHandler implements AppConfigList.ItemVisitor {
    public final PbocTransaction emvFlow;

    public AidListItemHandler(PbocTransaction emvFlow) {
        this.emvFlow = emvFlow;
    }

    @Override
    public final boolean visit(Object item) {
        // Any item that is not an AidParameter throws ClassCastException; every successful visit
        // returns true.
        AidParameter param = (AidParameter) item;
        emvFlow.emv.setAidListItem(param.aid, new byte[]{param.partSelect});
        return true;
    }
}
