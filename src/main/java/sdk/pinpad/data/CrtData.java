/*
 * Holds a state byte with rawData, r1 and terminalCrt arrays; only r1 and terminalCrt have
 * getters.
 */
package sdk.pinpad.data;

public class CrtData {
    public byte state;
    public byte[] rawData;
    public byte[] r1;
    public byte[] terminalCrt;

    public byte[] getR1() {
        return r1;
    }

    public byte[] getTerminalCrt() {
        return terminalCrt;
    }
}
