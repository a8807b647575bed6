/*
 * Stand-in for the payment terminal's device SDK: the base of its data classes that mirror a C
 * struct. The fields named by getDeclaredMemberNames, in that order, are the struct's layout
 * (byte, byte array of the field's length, int little-endian); fromBytes fills them from the
 * struct's bytes and toBytes writes them. A plain helper.
 */
package com.landicorp.android.eptapi.utils;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

public abstract class CStruct implements Cloneable {

    public abstract String[] getDeclaredMemberNames();

    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (String name : getDeclaredMemberNames()) {
                Field f = getClass().getField(name);
                Class<?> t = f.getType();
                if (t == byte.class) {
                    out.write(f.getByte(this));
                } else if (t == int.class) {
                    int v = f.getInt(this);
                    for (int i = 0; i < 4; i++) out.write(v >> (8 * i));
                } else {
                    byte[] v = (byte[]) f.get(this);
                    out.write(v, 0, v.length);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Fills the fields from the struct's bytes; returns how many bytes were read. */
    public int fromBytes(byte[] data) {
        int pos = 0;
        try {
            for (String name : getDeclaredMemberNames()) {
                Field f = getClass().getField(name);
                Class<?> t = f.getType();
                if (t == byte.class) {
                    f.setByte(this, data[pos++]);
                } else if (t == int.class) {
                    int v = 0;
                    for (int i = 0; i < 4; i++) v |= (data[pos++] & 0xFF) << (8 * i);
                    f.setInt(this, v);
                } else {
                    byte[] v = (byte[]) f.get(this);
                    System.arraycopy(data, pos, v, 0, v.length);
                    pos += v.length;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return pos;
    }
}
