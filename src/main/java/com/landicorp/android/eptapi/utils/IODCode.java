/*
 * Declares three native methods that encode a string as a one-dimensional barcode bitmap, either
 * into a buffer or into a file. The native library is loaded when the class is first initialized.
 */
package com.landicorp.android.eptapi.utils;

/**
 * 生成一维码图片类
 * @hide
 */
public class IODCode {
    static {
        System.loadLibrary("eptand_jni");
    }


    /**
     * Returns an int result code; OdCode treats 0 as success.
     */
    public native int create1DCode(String codeData, int codeType, BytesBuffer bmpDataContainer);

    public native int create1DCodeWithExpectedWHBuff(BytesBuffer outputBmpData, int codeType, int codeWidth,
                                                     int expectWidth, int expectHeight, String codeData);

    public native int create1DCodeWithExpectedWHFile(String outputBmpFile, int codeType, int codeWidth,
                                                     int expectWidth, int expectHeight, String codeData);


}
