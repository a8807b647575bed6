/*
 * Plain value object that groups the mode, index and tag bytes with an enabled flag; all four are
 * set in the constructor.
 */
package sdk.pinpad.data;

public class ConfigFlags {

    public ConfigFlags(byte mode, byte index, byte tag, boolean enabled) {
        this.mode = mode;
        this.index = index;
        this.tag = tag;
        this.enabled = enabled;
    }

    public byte mode;
    public byte index;
    public byte tag;
    public boolean enabled;
}
