/*
 * Carries a CID state byte and a signature array, both exposed through getters.
 */
package sdk.pinpad.data;

public class CidResult {
    public byte cidState;
    public byte[] signature;

    public byte getCIDState() {
        return cidState;
    }

    public byte[] getSignature() {
        return signature;
    }
}
