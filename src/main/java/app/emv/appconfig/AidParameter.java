package app.emv.appconfig;

import app.emv.tlv.TlvData;
import app.emv.tlv.TlvItem;

/**
 * Terminal parameters of one AID. In aid.dat an AID is one line of TLV hex in the form the AID
 * update takes: 9F06 AID, DF01 selection indicator (00 = partial match allowed), 9F09 version,
 * DF11/DF12/DF13 TAC default/online/denial, 9F1B floor limit, DF15 threshold, DF16/DF17 maximum
 * and target percentage, DF14 default DDOL, DF18 online PIN capability, 9F7B/DF19/DF20/DF21 the
 * EC, contactless floor, contactless and CVM limits (n12), 9F7A EC flag, 9F40 additional
 * capabilities.
 */
public class AidParameter {

    public byte[] aid;
    /** 1 when a card AID may match this AID by prefix. */
    public byte partSelect;
    public byte[] appVersion;
    public byte[] tacDefault;
    public byte[] tacOnline;
    public byte[] tacDenial;
    public byte[] floorLimit;
    public byte[] lmt;
    public byte[] maxPercent;
    public byte[] percent;
    public byte[] ddol;
    public byte[] tmCap;
    /** The amount limits hold the amount as decimal text, e.g. "10000". */
    public byte[] ecLimit;
    public byte[] rfFloorLimit;
    public byte[] rfLimit;
    public byte[] rfCvmLimit;
    public byte ecFlag;
    public byte[] tmCapAd;

    public static AidParameter parse(String line) {
        TlvData tlv = TlvData.parse(line);
        // A line without 9F06 gives null, and the list loader drops it.
        if (tlv.find("9F06") == null) {
            return null;
        }
        AidParameter p = new AidParameter();
        p.aid = tlv.find("9F06").getBytesValue();
        // The flag is the inverse of DF01. DF01 absent or 00 gives 1 (prefix match allowed); any
        // other value gives 0.
        p.partSelect = (byte) (tlv.find("DF01") != null && tlv.find("DF01").getByteValue() != 0 ? 0 : 1);
        // 9F08 is read when 9F09 is absent but is written back as 9F09.
        TlvItem version = tlv.find("9F09") != null ? tlv.find("9F09") : tlv.find("9F08");
        p.appVersion = value(version);
        p.tacDefault = value(tlv.find("DF11"));
        p.tacOnline = value(tlv.find("DF12"));
        p.tacDenial = value(tlv.find("DF13"));
        p.floorLimit = value(tlv.find("9F1B"));
        p.lmt = value(tlv.find("DF15"));
        p.maxPercent = value(tlv.find("DF16"));
        p.percent = value(tlv.find("DF17"));
        p.ddol = value(tlv.find("DF14"));
        p.tmCap = value(tlv.find("DF18"));
        p.ecLimit = amount(tlv.find("9F7B"));
        p.rfFloorLimit = amount(tlv.find("DF19"));
        p.rfLimit = amount(tlv.find("DF20"));
        p.rfCvmLimit = amount(tlv.find("DF21"));
        // An absent 9F7A reads as 0 and is written back as 00 by toTlv.
        p.ecFlag = tlv.find("9F7A") != null ? tlv.find("9F7A").getByteValue() : 0;
        p.tmCapAd = value(tlv.find("9F40"));
        return p;
    }

    public String toTlv() {
        TlvData tlv = new TlvData();
        tlv.add(TlvItem.of("9F06", aid));
        // Written as 00 or 01 only, so a DF01 of any other non-zero value comes back as 01.
        tlv.add(TlvItem.of("DF01", new byte[]{(byte) (partSelect == 1 ? 0 : 1)}));
        put(tlv, "9F09", appVersion);
        put(tlv, "DF11", tacDefault);
        put(tlv, "DF12", tacOnline);
        put(tlv, "DF13", tacDenial);
        put(tlv, "9F1B", floorLimit);
        put(tlv, "DF15", lmt);
        put(tlv, "DF16", maxPercent);
        put(tlv, "DF17", percent);
        put(tlv, "DF14", ddol);
        put(tlv, "DF18", tmCap);
        put(tlv, "9F7B", bcd(ecLimit));
        put(tlv, "DF19", bcd(rfFloorLimit));
        put(tlv, "DF20", bcd(rfLimit));
        put(tlv, "DF21", bcd(rfCvmLimit));
        tlv.add(TlvItem.of("9F7A", new byte[]{ecFlag}));
        put(tlv, "9F40", tmCapAd);
        return tlv.toString();
    }

    public static byte[] value(TlvItem item) {
        return item == null ? null : item.getBytesValue();
    }

    public static byte[] amount(TlvItem item) {
        return item == null ? null : item.getGBKNumberValue();
    }

    /**
     * Null values are skipped, so tags absent on reading stay absent on writing.
     */
    public static void put(TlvData tlv, String tag, byte[] value) {
        if (value != null) {
            tlv.add(TlvItem.of(tag, value));
        }
    }

    /**
     * Decimal text to 6-byte BCD (n12), e.g. "10000" to 00 00 00 01 00 00.
     */
    public static byte[] bcd(byte[] text) {
        if (text == null) {
            return null;
        }
        String digits = new String(text);
        // Anything that is not 1 to 12 decimal digits is returned as it came.
        if (!digits.matches("[0-9]{1,12}")) {
            return text;
        }
        // Left-padded to 12 digits: "10000" becomes "000000010000", which is 6 bytes.
        return TlvItem.fromHex(String.format("%12s", digits).replace(' ', '0'));
    }
}
