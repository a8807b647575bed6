package app.emv.appconfig;

import java.util.Comparator;

/**
 * Orders AID parameters longest AID first, so the most specific AID is met first when matching.
 */
public class AidLengthComparator implements Comparator<Object> {

    public final EmvConfigTable table;

    public AidLengthComparator(EmvConfigTable table) {
        this.table = table;
    }

    @Override
    public int compare(Object a, Object b) {
        byte[] aidA = ((AidParameter) a).aid;
        byte[] aidB = ((AidParameter) b).aid;
        // Longer AIDs sort first. A null AID counts as length 0 and sorts last. Lengths are never
        // negative, so the subtraction cannot overflow.
        return (aidB == null ? 0 : aidB.length) - (aidA == null ? 0 : aidA.length);
    }
}
