/*
 * Wraps an int value. ZERO holds 0, and the no-argument constructor sets 0xFFFFFFFF, which is -1
 * as an int.
 */
package sdk.pinpad.data;

public class Slot {
    public static final Slot ZERO = new Slot(0x00000000);
    public int value;

    public Slot(final int value) {
        this.value = value;
    }

    public Slot() {
        this.value = 0xFFFFFFFF;
    }
}
