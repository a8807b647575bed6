/*
 * Converts between byte arrays and uppercase hexadecimal text, two characters per byte, with null
 * giving an empty result either way.
 */
package zhwl.com.simplsale1.utils;

/**
 * 字节数组与十六进制字符串互转
 */
public class ByteUtil {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * 每个字节两位大写十六进制，例如 {0x1A, 0x05} 得到 "1A05"；null 得到空串
     */
    public static String bytes2HexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // The mask is needed because bytes are signed: 0xF0 is -16, shifting gives -1, and &
            // 0x0F turns it into 15, so 'F'.
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * 每两位十六进制一个字节，大小写均可；奇数长度时最后半个字节舍去，null 得到空数组
     */
    public static byte[] hexString2Bytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            // Example: "1a" gives hi 1 and lo 10, so (1 << 4) | 10 = 0x1A.
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
