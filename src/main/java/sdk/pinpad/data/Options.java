/*
 * Holds no state; OPTIONS is a shared instance built with the flags true and false.
 */
package sdk.pinpad.data;

public class Options {
    public static final Options OPTIONS = new Options(true, false);

    public Options(boolean firstFlag, boolean secondFlag) {
    }

    public Options() {
    }
}
