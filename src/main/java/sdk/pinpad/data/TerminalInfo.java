/*
 * Holds a terminal type with tusn and mac byte arrays. getBytes lays them out as the type, then
 * for each array its length followed by a fixed buffer, 64 bytes for tusn and 8 bytes for mac.
 */
package sdk.pinpad.data;

import com.landicorp.pinpad.Utils;

import java.util.ArrayList;

public class TerminalInfo {
    public int terminalType;
    public byte[] tusnBytes;
    public byte[] macBytes;

    public byte[] getBytes() {
        ArrayList<byte[]> datas = new ArrayList<>();

        int len = 0;
        byte[] tusnBuf = new byte[64];
        byte[] macBuf = new byte[8];

        datas.add(Utils.d(this.terminalType));

        len = 0;
        if (tusnBytes != null) {
            len = tusnBytes.length;
            System.arraycopy(tusnBytes, 0, tusnBuf, 0, len <= 64 ? len : 64);
        }
        // The length written is the full array length, even when only the first 64 bytes fit. A
        // 70-byte tusn records 70 with 64 bytes copied, and a shorter array leaves zeros after its
        // data.
        datas.add(Utils.d(len));
        datas.add(tusnBuf);

        len = 0;
        if (macBytes != null) {
            len = macBytes.length;
            System.arraycopy(macBytes, 0, macBuf, 0, len <= 8 ? len : 8);
        }
        datas.add(Utils.d(len));
        datas.add(macBuf);

        return Utils.i(datas);
    }

    /**
     * new String decodes the bytes with the platform default charset.
     */
    public String getMac() {
        return macBytes==null?null:new String(macBytes);
    }

    public int getTerminalType() {
        return terminalType;
    }

    public String getTusn() {
        return tusnBytes==null?null:new String(tusnBytes);
    }
}
