/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): the PIN pad. It
 * opens, but it holds no key and none can be loaded (there is no master key), so a key check
 * answers no, a MAC can't be computed (null) and a PIN entry fails with NO_KEY.
 */
package com.landicorp.android.eptapi.pinpad;

public class Pinpad {
    /** The key asked for is not in the PIN pad. */
    public static final int NO_KEY = 0x8E;
    private final String deviceName;

    public interface OnPinEntryListener {
        void onConfirm(byte[] pinBlock);

        void onCancel();

        void onFail(int error);

        void onCrash();
    }

    public Pinpad(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean open() {
        return true;
    }

    public void close() {
    }

    public boolean isKeyExist(int keyId) {
        return false;
    }

    /** Loads a work key encrypted under the master key at masterKeyId: there is none. */
    public boolean loadWorkKey(int keyType, int masterKeyId, int workKeyId, byte[] key, byte[] checkValue) {
        return false;
    }

    /** The MAC of data with the key at keyId: null, no key. */
    public byte[] calcMAC(int mode, int keyId, byte[] data) {
        return null;
    }

    /** A PIN entry with the PIN key at keyId and the card number pan: fails, no key. */
    public void startPinEntry(int keyId, String pan, OnPinEntryListener listener) {
        listener.onFail(NO_KEY);
    }
}
