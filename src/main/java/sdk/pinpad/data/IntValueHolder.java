/*
 * Mutable int box that starts at 0 unless the constructor is given a value; it is read and written
 * through its accessors.
 */
package sdk.pinpad.data;

public class IntValueHolder {

    public int intValue = 0;

    public IntValueHolder() {
        this.intValue = 0;
    }

    public IntValueHolder(int intValue){
        this.intValue = intValue;
    }

    public int getIntValue(){
        return intValue;
    }

    public void setIntValue(int value){
        intValue = value;
    }
}
