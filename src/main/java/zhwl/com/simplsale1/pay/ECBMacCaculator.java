/*
 * Builds an 8-byte MAC through the pinpad. It XOR-folds the data into one 8-byte block,
 * hex-encodes it, encrypts the left half on the pinpad, XORs that result with the right half and
 * encrypts again. It returns the ASCII bytes of the first 8 hex digits, or null if the pinpad
 * cannot be opened or either calculation fails.
 */
package zhwl.com.simplsale1.pay;

import com.landicorp.android.eptapi.pinpad.Pinpad;
import com.landicorp.android.eptapi.utils.BytesUtil;

public class ECBMacCaculator {
    public Pinpad pinpad;

    public ECBMacCaculator(Pinpad pinpad) {
        this.pinpad = pinpad;
    }

    /**
     * Always returns false.
     */
    public boolean isBeforeToBinary() {
        return false;
    }

    /**
     * 计算数据的ECB格式的MAC值
     *
     * @param data 需要计算MAC的数据
     */
    public byte[] calculateMac(byte[] data) {
        if (!pinpad.open()) {
            return null;
        }
        byte[] buf = new byte[8];
        for (int i = 0; i < data.length; i++) {
            // Folds the data into 8 bytes. With 10 input bytes, bytes 0 to 7 fill buf[0..7], then
            // byte 8 is XORed into buf[0] and byte 9 into buf[1]. Any length works, but data must
            // not be null.
            buf[i & 7] ^= data[i];
        }

        final String hexStr = BytesUtil.bytes2HexString(buf);

        final String left = hexStr.substring(0, 8);
        byte[] pre = pinpad.calcMAC(0, 108, left.getBytes());

        if (pre == null) {
            pinpad.close();
            return null;
        }
        final String right = hexStr.substring(8);
        buf = right.getBytes();

        for (int i = 0; i < 8; i++) {
            // Needs calcMAC to return at least 8 bytes; the right half is the ASCII bytes of 8 hex
            // characters.
            pre[i] ^= buf[i];
        }
        buf = pinpad.calcMAC(0, 108, pre);

        if (buf == null) {
            pinpad.close();
            return null;
        }
        final String mac = BytesUtil.bytes2HexString(buf);

        pinpad.close();
        return mac.substring(0, 8).getBytes();
    }
}
