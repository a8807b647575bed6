/*
 * Holds the shared discovery state: the socket, the volatile running flag polled by the sender and
 * receiver threads, and the session id both of them use. stop clears both flags, then closes the
 * socket and sets the field to null.
 */
package device.discovery;

import java.net.DatagramSocket;

import printer.PrinterInfo;

public class DeviceScanner {
	public interface DeviceListener {
		public void deviceFound(final PrinterInfo printer);
	}

	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++
	//+++ Instance for singleton

	public static DeviceScanner instance;

	//++++++++++++++++++++++++++++++++++++++++++++++++++++++
	//+++ data
	
	
	public volatile boolean running = true;
	public int timeoutMs = (2 * 60 * 1000); // 2 min default
	public boolean searching = false;
	public byte [] sessionId = null;
	

	public DatagramSocket socket = null;

	//++++++++++++++++++++++++++++++++++++++++++++++++++++++
	//+++ methods
	
	public final void stop() {
		running = false;
		searching = false;
		if( socket!= null && !socket.isClosed() ) {
			//++ try close for socket
			try {
				socket.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			socket = null;
		}
	}
	

}
