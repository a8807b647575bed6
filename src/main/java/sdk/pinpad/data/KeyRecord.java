/*
 * Serializes a key record in this order: mode, two characters, level and status, each passed
 * through Utils.b or Utils.c, followed by three zero bytes. Utils.i joins the parts.
 */
package sdk.pinpad.data;

import com.landicorp.pinpad.Utils;

import java.util.ArrayList;

public class KeyRecord {
    public byte mode;

    public char firstChar;
    public char secondChar;

    public byte level;
    public byte status;

    public byte[] getBytes() {
        ArrayList<byte[]> datas = new ArrayList<>();
        datas.add(Utils.b(this.mode));
        datas.add(Utils.c(firstChar));
        datas.add(Utils.c(secondChar));
        datas.add(Utils.b(this.level));
        datas.add(Utils.b(this.status));
        datas.add(new byte[3]);
        return Utils.i(datas);
    }
}
