/*
 * Holds a variant array and a key value array. getBytes emits, for variant first and then
 * keyValue, each array's length and hash code through Utils.d, and joins them with Utils.i.
 */
package sdk.pinpad.data;

import com.landicorp.pinpad.Utils;

import java.util.ArrayList;

public class RemoteKeyData {
    public byte[] variant;
    public byte[] keyValue;

    public byte[] getBytes() {
        ArrayList<byte[]> datas = new ArrayList<>();

        int len = 0;
        int hashCode = 0;
        // A null array contributes 0 for both values. For a non-null array the hash is its
        // identity hash, so two arrays with equal contents give different values.
        if (null != this.variant) {
            len = variant.length;
            hashCode = variant.hashCode();
        }
        datas.add(Utils.d(len));
        datas.add(Utils.d(hashCode));

        len = 0;
        hashCode = 0;
        if (null != this.keyValue) {
            len = keyValue.length;
            hashCode = keyValue.hashCode();
        }
        datas.add(Utils.d(len));
        datas.add(Utils.d(hashCode));

        return Utils.i(datas);
    }

    public void setRemoteKeyDataKeyValue(byte[] keyValue) {
        this.keyValue = keyValue;
    }

    public void setRemoteKeyDataVariant(byte[] variant) {
        this.variant = variant;
    }
}
