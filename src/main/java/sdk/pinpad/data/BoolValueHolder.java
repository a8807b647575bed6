/*
 * Mutable boolean box that starts false and is read and written through its accessors.
 */
package sdk.pinpad.data;

public class BoolValueHolder {

    public boolean boolValue = false;

    public boolean getBoolValue() {
        return boolValue;
    }

    public void setBoolValue(boolean value) {
        boolValue = value;
    }
}
