/*
 * Wraps a Slot built by its no-argument constructor, so the value starts at -1.
 */
package sdk.pinpad.data;

public class SlotHolder {
    public Slot slot;
    public SlotHolder() {
        slot = new Slot();
    }
}
