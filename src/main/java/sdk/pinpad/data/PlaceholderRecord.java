/*
 * Has no fields; getBytes starts a list with Utils.b applied to a zero byte.
 */
package sdk.pinpad.data;

import com.landicorp.pinpad.Utils;

import java.util.ArrayList;

public class PlaceholderRecord {

    public byte[] getBytes(){
        ArrayList<byte[]> datas = new ArrayList<>();

        datas.add(Utils.b((byte) 0));
        throw null;
    }

}
