/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): the PIN pad. It
 * holds its keys for the whole process, as the device does (every Pinpad object opens the same
 * one): a factory key at 99, and every key loaded under a key that it holds, stored as given (no
 * check value is verified). A MAC is a DES/3DES CBC-MAC with the key asked for; a PIN entry waits
 * for the cardholder, whom a test plays with keyIn or cancelEntry, and answers an ISO 9564
 * format 0 PIN block under the PIN key. reset() brings back the factory state for tests.
 */
package com.landicorp.android.eptapi.pinpad;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Pinpad {
    /** The key asked for is not in the PIN pad. */
    public static final int NO_KEY = 0x8E;
    /** The slot of the key that the PIN pad leaves the factory with. */
    public static final int FACTORY_KEY_ID = 99;
    private static final Map<Integer, byte[]> KEYS = new HashMap<>();
    private static PinEntry entry;
    private final String deviceName;

    static {
        reset();
    }

    public interface OnPinEntryListener {
        void onConfirm(byte[] pinBlock);

        void onCancel();

        void onFail(int error);

        void onCrash();
    }

    /** A PIN entry that waits for the cardholder. */
    private static class PinEntry {
        final byte[] key;
        final String pan;
        final OnPinEntryListener listener;

        PinEntry(byte[] key, String pan, OnPinEntryListener listener) {
            this.key = key;
            this.pan = pan;
            this.listener = listener;
        }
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
        return key(keyId) != null;
    }

    /** Loads key into workKeyId when the PIN pad holds a key at masterKeyId (a DES key: 8, 16 or 24 bytes). */
    public boolean loadWorkKey(int keyType, int masterKeyId, int workKeyId, byte[] key, byte[] checkValue) {
        synchronized (KEYS) {
            if (!KEYS.containsKey(masterKeyId) || key == null || key.length == 0 || key.length % 8 != 0 || key.length > 24) {
                return false;
            }
            KEYS.put(workKeyId, key.clone());
            return true;
        }
    }

    /** The CBC-MAC (zero IV, data padded with zeros to 8 bytes) of data with the key at keyId; null when there is none. */
    public byte[] calcMAC(int mode, int keyId, byte[] data) {
        byte[] key = key(keyId);
        if (key == null) {
            return null;
        }
        byte[] padded = Arrays.copyOf(data, Math.max(8, (data.length + 7) / 8 * 8));
        byte[] cipher = crypt(key, "CBC", padded);
        return Arrays.copyOfRange(cipher, cipher.length - 8, cipher.length);
    }

    /** A PIN entry with the PIN key at keyId and the card number pan; it waits for keyIn or cancelEntry. */
    public void startPinEntry(int keyId, String pan, OnPinEntryListener listener) {
        byte[] key = key(keyId);
        if (key == null) {
            listener.onFail(NO_KEY);
            return;
        }
        synchronized (KEYS) {
            entry = new PinEntry(key, pan, listener);
        }
    }

    /** Stand-in: whether a PIN entry waits for the cardholder. */
    public static boolean isWaitingForPin() {
        synchronized (KEYS) {
            return entry != null;
        }
    }

    /** Stand-in: the cardholder keys in pin (4 to 12 digits) and confirms. */
    public static void keyIn(String pin) {
        if (!pin.matches("\\d{4,12}")) {
            throw new IllegalArgumentException("a PIN has 4 to 12 digits");
        }
        PinEntry waiting = take();
        // ISO 9564 format 0: 0, the PIN's length, the PIN, F padding, XOR 0000 and the 12 digits
        // of the card number before its check digit
        String pinField = "0" + Integer.toHexString(pin.length()) + pin + "FFFFFFFFFFFFFF".substring(pin.length());
        String digits = "000000000000" + waiting.pan.substring(0, Math.max(0, waiting.pan.length() - 1));
        String panField = "0000" + digits.substring(digits.length() - 12);
        byte[] block = new byte[8];
        for (int i = 0; i < 8; i++) {
            block[i] = (byte) (Integer.parseInt(pinField.substring(2 * i, 2 * i + 2), 16)
                    ^ Integer.parseInt(panField.substring(2 * i, 2 * i + 2), 16));
        }
        waiting.listener.onConfirm(crypt(waiting.key, "ECB", block));
    }

    /** Stand-in: the cardholder cancels the PIN entry. */
    public static void cancelEntry() {
        take().listener.onCancel();
    }

    /** Stand-in, for tests: the PIN pad as it left the factory, with a new factory key and no entry waiting. */
    public static void reset() {
        byte[] factoryKey = new byte[16];
        new SecureRandom().nextBytes(factoryKey);
        synchronized (KEYS) {
            KEYS.clear();
            KEYS.put(FACTORY_KEY_ID, factoryKey);
            entry = null;
        }
    }

    private static PinEntry take() {
        synchronized (KEYS) {
            if (entry == null) {
                throw new IllegalStateException("no PIN entry is waiting");
            }
            PinEntry waiting = entry;
            entry = null;
            return waiting;
        }
    }

    private static byte[] key(int keyId) {
        synchronized (KEYS) {
            return KEYS.get(keyId);
        }
    }

    /** DES (8-byte key) or 3DES (16 or 24 bytes) encryption, no padding. */
    private static byte[] crypt(byte[] key, String mode, byte[] data) {
        try {
            boolean single = key.length == 8;
            byte[] k = single ? key : Arrays.copyOf(key, 24);
            if (key.length == 16) {
                System.arraycopy(key, 0, k, 16, 8);
            }
            String algorithm = single ? "DES" : "DESede";
            Cipher cipher = Cipher.getInstance(algorithm + "/" + mode + "/NoPadding");
            SecretKeySpec spec = new SecretKeySpec(k, algorithm);
            if ("CBC".equals(mode)) {
                cipher.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(new byte[8]));
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, spec);
            }
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
