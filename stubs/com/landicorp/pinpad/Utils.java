/*
 * Stand-in for the PIN pad service's helpers in the payment terminal's SDK: the bytes of the
 * C-struct fields of its records (little-endian, as the terminal's C side lays them out) and
 * the join of such parts. Plain helpers.
 */
package com.landicorp.pinpad;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class Utils {
    /** A byte field. */
    public static byte[] b(byte value) {
        return new byte[]{value};
    }

    /** A C char field: one byte. */
    public static byte[] c(char value) {
        return new byte[]{(byte) value};
    }

    /** An int field: four bytes. */
    public static byte[] d(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /** A short field: two bytes. */
    public static byte[] f(short value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    /** The parts one after another. */
    public static byte[] i(List<byte[]> parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
