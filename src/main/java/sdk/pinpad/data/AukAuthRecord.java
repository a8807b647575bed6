/*
 * Holds a variant array and an encrypted data array, which the setters fill. getBytes emits, for
 * variant first and then encryptedData, each array's length and hash code through Utils.d, and
 * joins the four pieces with Utils.i.
 */
package sdk.pinpad.data;

import com.landicorp.pinpad.Utils;

import java.util.ArrayList;

public class AukAuthRecord {


    public byte[] encryptedData;
    public byte[] variant;


    public byte[] getBytes() {
        ArrayList<byte[]> datas = new ArrayList<>();

        int len = 0;
        int hashCode = 0;
        // When the array is null, both the length and the hash written are 0. Otherwise the hash
        // is the array object's identity hash, so it changes between arrays even when their bytes
        // match.
        if (null != variant) {
            len = variant.length;
            hashCode = variant.hashCode();
        }
        datas.add(Utils.d(len));
        datas.add(Utils.d(hashCode));

        len = 0;
        hashCode = 0;
        if (null != encryptedData) {
            len = encryptedData.length;
            hashCode = encryptedData.hashCode();
        }
        datas.add(Utils.d(len));
        datas.add(Utils.d(hashCode));

        return Utils.i(datas);
    }


    public void setAUKAuthDataEncryptedData(byte[] aukAuthDataEncryptedData) {
        this.encryptedData = aukAuthDataEncryptedData;
    }

    public void setAUKAuthDataVariant(byte[] aukAuthDataVariant) {
        this.variant = aukAuthDataVariant;
    }


}
