/*
 * Wraps a 32-byte buffer whose bytes are all zero after construction.
 */
package sdk.pinpad.data;

public class ZeroedBuffer {
    public byte[] buffer;
    public ZeroedBuffer() {
        this.buffer = new byte[32];
        for (int i = 0; i < this.buffer.length; ++i) {
            this.buffer[i] = 0;
        }
    }
}
