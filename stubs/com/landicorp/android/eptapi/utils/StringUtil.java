/*
 * Stand-in for the payment terminal's device SDK: text to and from the GBK bytes the terminal
 * speaks. A plain helper.
 */
package com.landicorp.android.eptapi.utils;

import java.nio.charset.Charset;

public class StringUtil {
    private static final Charset GBK = Charset.forName("GBK");

    public static byte[] getGBK(String text) {
        return text == null ? new byte[0] : text.getBytes(GBK);
    }

    /** Text of GBK bytes, up to the first zero byte (C strings); "" for null. */
    public static String fromGBK(byte[] data) {
        if (data == null) return "";
        int end = 0;
        while (end < data.length && data[end] != 0) end++;
        return new String(data, 0, end, GBK);
    }
}
