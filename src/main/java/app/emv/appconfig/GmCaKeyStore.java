package app.emv.appconfig;

import com.landicorp.android.eptapi.emv.data.GMPublicKeyInfo;

import app.emv.tlv.TlvData;
import app.emv.tlv.TlvItem;

/**
 * The SM2 CA public keys (gmcapkey.dat), one key a line of TLV hex: 9F06 RID, 9F22 index, DF05
 * expiry date, DF02 public key. Found by RID and index like the RSA keys.
 */
public class GmCaKeyStore extends AppConfigList {

    public static final GmCaKeyStore INSTANCE = new GmCaKeyStore();
    public static final GmCaKeyStore instance = INSTANCE;

    @Override
    public Object decode(String line) {
        TlvData tlv = TlvData.parse(line);
        // As with the RSA keys, RID and index are required because they form the key.
        if (tlv.find("9F06") == null || tlv.find("9F22") == null) {
            return null;
        }
        GMPublicKeyInfo keyInfo = new GMPublicKeyInfo();
        keyInfo.setRid(tlv.find("9F06").getBytesValue());
        keyInfo.setIndex(tlv.find("9F22").getByteValue());
        if (tlv.find("DF05") != null) {
            keyInfo.setExpiredDate(tlv.find("DF05").getBCDValue());
        }
        // The SM2 public key from DF02 is kept in the modulus field and written back from it.
        keyInfo.setMod(AidParameter.value(tlv.find("DF02")));
        return keyInfo;
    }

    @Override
    public String encode(Object item) {
        GMPublicKeyInfo keyInfo = (GMPublicKeyInfo) item;
        TlvData tlv = new TlvData();
        tlv.add(TlvItem.of("9F06", keyInfo.getRid()));
        tlv.add(TlvItem.of("9F22", new byte[]{keyInfo.getIndex()}));
        AidParameter.put(tlv, "DF05", keyInfo.getExpiredDate());
        AidParameter.put(tlv, "DF02", keyInfo.getMod());
        return tlv.toString();
    }

    @Override
    public byte[] keyOf(Object item) {
        GMPublicKeyInfo keyInfo = (GMPublicKeyInfo) item;
        // The same RID-plus-index key as the RSA keys, held in a separate store.
        return CaKeyUtil.buildKey(keyInfo.getRid(), keyInfo.getIndex());
    }
}
