/*
 * Holds two bytes given to the constructor. getBytes passes each byte through Utils.b, adds
 * Utils.f of a zero short, and joins the parts with Utils.i, keeping accessibleSignature ahead of
 * reserved1.
 */
package sdk.pinpad.data;

import com.landicorp.pinpad.Utils;

import java.util.ArrayList;

public class BytePairRecord {

    public byte accessibleSignature;
    public byte reserved1;

    public BytePairRecord(byte accessibleSignature, byte reserved1){
        this.accessibleSignature = accessibleSignature;
        this.reserved1 = reserved1;
    }

    public byte[] getBytes(){
        ArrayList<byte[]> datas = new ArrayList<>();
        datas.add(Utils.b(this.accessibleSignature));
        datas.add(Utils.b(this.reserved1));
        // two reserved zero bytes
        datas.add(Utils.f((short) 0));
        return Utils.i(datas);
    }
}
