/*
 * Mutable holder for one byte array, which may be null.
 */
package sdk.pinpad.data;

public class ByteArrayHolder {

    public byte[] byteArrayValue;

    /**
     * Reports 0 for a null array, so callers can read a length without checking for null first.
     */
    public int getByteArrayLength(){
        return null != byteArrayValue?byteArrayValue.length:0;
    }

    public byte[] getByteArrayValue(){
        return byteArrayValue;
    }

    public void setByteArrayValue(byte[] byteArrayValue){

        this.byteArrayValue = byteArrayValue;
    }
}
