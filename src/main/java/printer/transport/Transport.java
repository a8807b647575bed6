/*
 * Abstract contract that the Bluetooth, USB and WiFi transports implement: connect, status,
 * disconnect, write, read.
 */
package printer.transport;

public abstract class Transport {
	public abstract boolean connect();

	public abstract boolean isConnected();

	public abstract boolean disconnect();

	public abstract int write(byte[] buffer);

	public abstract int read(byte[] buffer, boolean noWait);
}
