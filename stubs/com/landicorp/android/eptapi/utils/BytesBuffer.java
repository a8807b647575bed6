/*
 * Stand-in for the payment terminal's device SDK: a holder that a call fills with bytes (its
 * output parameter). A plain helper.
 */
package com.landicorp.android.eptapi.utils;

public class BytesBuffer {
    private byte[] data;

    public BytesBuffer() {
    }

    public BytesBuffer(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /** A buffer of length bytes from offset (cut short where the data ends). */
    public BytesBuffer subBytes(int offset, int length) {
        return new BytesBuffer(BytesUtil.subBytes(data, offset, length));
    }

    /** Whether the bytes hold part as a run of bytes. */
    public boolean contains(byte[] part) {
        if (data == null || part == null) return false;
        for (int i = 0; i + part.length <= data.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) j++;
            if (j == part.length) return true;
        }
        return false;
    }

    public String toHexString() {
        return BytesUtil.bytes2HexString(data);
    }
}
