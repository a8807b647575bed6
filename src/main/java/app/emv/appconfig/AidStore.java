package app.emv.appconfig;

import java.util.Arrays;

/**
 * The terminal's AID list (aid.dat), kept sorted longest AID first by the AID update.
 */
public class AidStore extends AppConfigList {

    public static final AidStore INSTANCE = new AidStore();
    /**
     * All three names refer to one object.
     */
    public static final AidStore instance = INSTANCE;
    public static final AidStore aidList = INSTANCE;

    @Override
    public Object decode(String line) {
        return AidParameter.parse(line);
    }

    @Override
    public String encode(Object item) {
        return ((AidParameter) item).toTlv();
    }

    @Override
    public byte[] keyOf(Object item) {
        return ((AidParameter) item).aid;
    }

    /**
     * The parameters for a card's AID: the same AID, else the first (longest) terminal AID that
     * allows partial match and starts the card's AID; null when none fits.
     */
    public synchronized AidParameter findAid(byte[] cardAid) {
        AidParameter found = (AidParameter) findByKey(cardAid);
        // A null card AID gets only the exact lookup; the prefix search needs its bytes.
        if (found != null || cardAid == null) {
            return found;
        }
        // The first fit in list order wins. It is the longest only while the list stays sorted
        // longest first.
        for (Object item : items) {
            AidParameter p = (AidParameter) item;
            // The length check is needed because Arrays.copyOf pads a short card AID with zeros,
            // which could otherwise match.
            if (p.partSelect == 1 && p.aid != null && p.aid.length <= cardAid.length
                    && Arrays.equals(p.aid, Arrays.copyOf(cardAid, p.aid.length))) {
                return p;
            }
        }
        return null;
    }
}
