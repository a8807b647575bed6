/*
 * Wraps a KeyRecord that the constructor creates with every field at its default.
 */
package sdk.pinpad.data;

public class KeyRecordHolder {
    public KeyRecord keyRecord;
    public KeyRecordHolder() {
        keyRecord = new KeyRecord();
    }
}
