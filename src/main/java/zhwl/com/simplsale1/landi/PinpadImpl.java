package zhwl.com.simplsale1.landi;

import android.content.Context;

import com.landicorp.android.eptapi.pinpad.Pinpad;
import com.landicorp.android.eptapi.utils.BytesUtil;

import sdk.pinpad.data.BoolValueHolder;
import sdk.pinpad.data.KeyRecordHolder;
import zhwl.com.simplsale1.pay.ECBMacCaculator;

/**
 * The terminal's PIN pad for the pay screens: key checks and loading, MACs and online PIN entry.
 * Key slots: 108 the MAC key, 100 the PIN key. A PIN entry ends in displayInfo with
 * "pinblock=<hex>" or "cancel", on the main thread.
 */
public abstract class PinpadImpl extends BaseDevice {

    public Context context;
    public String deviceName;
    public Pinpad pinpad;

    public PinpadImpl(Context context, String deviceName) {
        this.context = context;
        this.deviceName = deviceName;
        // One Pinpad per instance. Every call opens and closes it around its work, apart from PIN
        // entry, which keeps it open until an ending callback.
        this.pinpad = new Pinpad(deviceName);
    }

    /**
     * True when the PIN pad holds a key at keyId; the answer is also put in exists.
     */
    public boolean checkKeyInfo(int keyId, BoolValueHolder exists, KeyRecordHolder record) {
        // If the PIN pad can't open, false is returned and exists is left as it was. record is
        // never filled here.
        if (!pinpad.open()) {
            return false;
        }
        exists.setBoolValue(pinpad.isKeyExist(keyId));
        pinpad.close();
        return exists.getBoolValue();
    }

    /**
     * Loads a key encrypted under the key at masterKeyId into workKeyId; checkValue lets the PIN
     * pad verify it.
     */
    public boolean loadWorkKey(int keyType, int masterKeyId, int workKeyId, byte[] key, byte[] checkValue) {
        if (!pinpad.open()) {
            return false;
        }
        boolean loaded = pinpad.loadWorkKey(keyType, masterKeyId, workKeyId, key, checkValue);
        pinpad.close();
        return loaded;
    }

    public byte[] calculateMac(byte[] data) {
        // Goes through ECBMacCaculator, unlike getMac, which calls calcMAC on slot 108 directly.
        return new ECBMacCaculator(pinpad).calculateMac(data);
    }

    /**
     * The MAC key's MAC of data as hex, "" when the PIN pad can't compute it.
     */
    public String getMac(int mode, byte[] data) {
        if (!pinpad.open()) {
            return "";
        }
        byte[] mac = pinpad.calcMAC(mode, 108, data);
        pinpad.close();
        return mac == null ? "" : BytesUtil.bytes2HexString(mac);
    }

    /**
     * The terminal's unique serial number.
     */
    public String getTUSN(int mode, byte[] data) {
        // mode and data are not used, and the serial number is read again on every call.
        return new DeviceImpl(context).getSerialNo();
    }

    /**
     * Lets the cardholder key in the PIN on the PIN pad; the block is made with the PIN key and
     * the card number.
     */
    public void startOnlinePinEntry(String pan) {
        // An unopenable PIN pad ends as "cancel", so the caller always gets exactly one reply.
        if (!pinpad.open()) {
            report("cancel");
            return;
        }
        // 100 is the PIN key slot. Every ending below closes the PIN pad before reporting.
        pinpad.startPinEntry(100, pan, new Pinpad.OnPinEntryListener() {
            @Override
            public void onConfirm(byte[] pinBlock) {
                pinpad.close();
                report("pinblock=" + BytesUtil.bytes2HexString(pinBlock));
            }

            @Override
            public void onCancel() {
                pinpad.close();
                report("cancel");
            }

            @Override
            public void onFail(int error) {
                pinpad.close();
                report("cancel");
            }

            @Override
            public void onCrash() {
                pinpad.close();
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDeviceServiceCrash();
                    }
                });
            }
        });
    }

    /**
     * Posts through uiHandler so displayInfo runs on the main thread, whichever thread the PIN pad
     * calls back on.
     */
    public void report(final String text) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                displayInfo(text);
            }
        });
    }
}
