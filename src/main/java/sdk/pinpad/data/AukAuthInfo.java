/*
 * Holds two byte arrays, variant and originalData, which the setters fill. getBytes builds a
 * record from them: for variant first and then originalData, it passes the array's length and its
 * hash code through Utils.d, and hands the four pieces to Utils.i.
 */
package sdk.pinpad.data;

import com.landicorp.pinpad.Utils;

import java.util.ArrayList;

public class AukAuthInfo {

    public byte[] originalData;
    public byte[] variant;

    public byte[] getBytes() {
        ArrayList<byte[]> datas = new ArrayList<>();

        int len = 0;
        int hashCode = 0;
        // A null array adds 0 for both length and hash. For a non-null array the hash is its
        // identity hash, not one taken from its contents, so two arrays with equal bytes give
        // different values.
        if (null != variant) {
            len = variant.length;
            hashCode = variant.hashCode();
        }
        datas.add(Utils.d(len));
        datas.add(Utils.d(hashCode));

        len = 0;
        hashCode = 0;
        if (null != originalData) {
            len = originalData.length;
            hashCode = originalData.hashCode();
        }
        datas.add(Utils.d(len));
        datas.add(Utils.d(hashCode));

        return Utils.i(datas);
    }

    public void setAUKAuthDataInOriginalData(byte[] aukAuthDataInOriginalData) {
        this.originalData = aukAuthDataInOriginalData;
    }

    public void setAUKAuthDataInVariant(byte[] aukAuthDataInVariant) {
        this.variant = aukAuthDataInVariant;
    }


}
