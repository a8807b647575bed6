/*
 * Stand-in for the payment terminal's device SDK: its byte helpers (hex text and bytes, parts
 * and joins of arrays). Plain helpers, they do the real work.
 */
package com.landicorp.android.eptapi.utils;

import java.io.ByteArrayOutputStream;

public class BytesUtil {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** Upper-case hex text of the bytes; "" for null. */
    public static String bytes2HexString(byte[] data) {
        if (data == null) return "";
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[i * 2] = HEX[(data[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[data[i] & 0x0F];
        }
        return new String(out);
    }

    /** Bytes of hex text (either case); an odd length counts as a leading '0'. */
    public static byte[] hexString2Bytes(String hex) {
        if (hex == null) return new byte[0];
        if (hex.length() % 2 != 0) hex = "0" + hex;
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) throw new IllegalArgumentException("not hex: " + hex);
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }

    /** length bytes from offset, cut short where the data ends. */
    public static byte[] subBytes(byte[] data, int offset, int length) {
        if (data == null) return null;
        int start = Math.max(0, Math.min(offset, data.length));
        int count = Math.max(0, Math.min(length, data.length - start));
        byte[] out = new byte[count];
        System.arraycopy(data, start, out, 0, count);
        return out;
    }

    /** The arrays one after another; null arrays are skipped. */
    public static byte[] merage(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            if (part != null) out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
