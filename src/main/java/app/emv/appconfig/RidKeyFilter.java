package app.emv.appconfig;

/**
 * Walks the BIN blacklist for one PAN and stops (returns false) at a BIN the PAN starts with.
 */
public class RidKeyFilter implements AppConfigList.ItemVisitor {

    public final RidKeyStore store;
    public final String pan;

    public RidKeyFilter(RidKeyStore store, String pan) {
        this.store = store;
        this.pan = pan;
    }

    @Override
    public boolean visit(Object item) {
        // True continues the walk. A null PAN never stops it, so visitAll then returns true.
        return pan == null || !pan.startsWith((String) item);
    }
}
