/*
 * Carries an auth state byte and a random byte array, which getR returns.
 */
package sdk.pinpad.data;

public class AuthResult {
    public byte authState;
    public byte[] random;

    public byte getAuthState() {
        return authState;
    }

    public byte[] getR() {
        return random;
    }
}
