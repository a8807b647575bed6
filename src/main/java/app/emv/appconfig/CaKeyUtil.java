package app.emv.appconfig;

import com.landicorp.android.eptapi.emv.data.PublicKeyInfo;

import app.emv.tlv.TlvData;
import app.emv.tlv.TlvItem;

/**
 * The CA public keys (capkey.dat), one key a line of TLV hex in the form the key update takes:
 * 9F06 RID, 9F22 index, DF05 expiry date, DF02 modulus, DF04 exponent, DF03 hash. A key is found
 * by RID and index.
 */
public class CaKeyUtil extends AppConfigList {

    public static final CaKeyUtil INSTANCE = new CaKeyUtil();
    public static final CaKeyUtil instance = INSTANCE;
    public static final CaKeyUtil capkList = INSTANCE;

    /**
     * The lookup key of a CA key: its 5-byte RID followed by its index.
     */
    public static byte[] buildKey(byte[] rid, byte index) {
        // For example, a 5-byte RID with index 08 gives 6 bytes ending in 08.
        byte[] key = new byte[rid.length + 1];
        System.arraycopy(rid, 0, key, 0, rid.length);
        key[rid.length] = index;
        return key;
    }

    @Override
    public Object decode(String line) {
        TlvData tlv = TlvData.parse(line);
        // RID and index make the key, so a line lacking either is dropped.
        if (tlv.find("9F06") == null || tlv.find("9F22") == null) {
            return null;
        }
        PublicKeyInfo keyInfo = new PublicKeyInfo();
        keyInfo.setRid(tlv.find("9F06").getBytesValue());
        keyInfo.setIndex(tlv.find("9F22").getByteValue());
        // The expiry date is optional; the other parts may stay null and are then left out by
        // encode.
        if (tlv.find("DF05") != null) {
            keyInfo.setExpiredDate(tlv.find("DF05").getBCDValue());
        }
        keyInfo.setMod(AidParameter.value(tlv.find("DF02")));
        keyInfo.setExp(AidParameter.value(tlv.find("DF04")));
        keyInfo.setHash(AidParameter.value(tlv.find("DF03")));
        return keyInfo;
    }

    @Override
    public String encode(Object item) {
        PublicKeyInfo keyInfo = (PublicKeyInfo) item;
        TlvData tlv = new TlvData();
        tlv.add(TlvItem.of("9F06", keyInfo.getRid()));
        tlv.add(TlvItem.of("9F22", new byte[]{keyInfo.getIndex()}));
        AidParameter.put(tlv, "DF05", keyInfo.getExpiredDate());
        AidParameter.put(tlv, "DF02", keyInfo.getMod());
        AidParameter.put(tlv, "DF04", keyInfo.getExp());
        AidParameter.put(tlv, "DF03", keyInfo.getHash());
        return tlv.toString();
    }

    @Override
    public byte[] keyOf(Object item) {
        PublicKeyInfo keyInfo = (PublicKeyInfo) item;
        // remove and findByKey compare against this same RID-plus-index key.
        return buildKey(keyInfo.getRid(), keyInfo.getIndex());
    }
}
