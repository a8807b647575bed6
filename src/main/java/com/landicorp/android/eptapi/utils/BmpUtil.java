package com.landicorp.android.eptapi.utils;

/**
 * 图层处理工具
 */
public final class BmpUtil {
    static {
        // Native methods below fail with UnsatisfiedLinkError unless this library loads when the
        // class is first used.
        System.loadLibrary("eptand_jni");
    }

    /**
     * 图片合并
     * @param image1 图片数据1
     * @param image2 图片数据2
     * @param type 合并类型
     * @param result 图片数据
     * @return 结果码
     */
    public static native int concatBmp(byte[] image1, byte[] image2, int type, BytesBuffer result);
}
