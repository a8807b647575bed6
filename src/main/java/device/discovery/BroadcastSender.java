/*
 * Thread that broadcasts a 4-byte discovery request to UDP port 3040 every 3 seconds until the
 * scanner's running flag clears. Bytes 2 and 3 are random and are copied into scanner.sessionId,
 * which ResponseReceiver matches against replies. scanner.socket must be open before the thread
 * starts.
 */
package device.discovery;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.Random;

public class BroadcastSender extends Thread {
  @Override
  public void run() {
     scanner.sessionId = new byte[2];
     byte[] request = new byte[4];
     request[0] = 0;
     request[1] = 0;
     long l = Math.abs(new Random().nextInt(255));
     // Each byte is the current time multiplied by a random value from 0 to 254, then reduced mod
     // 256.
     byte b1 = (byte)(int)(System.currentTimeMillis() * l % 256L);
     request[2] = b1;
     scanner.sessionId[0] = b1;
      l = Math.abs(new Random().nextInt(255));
     b1 = (byte)(int)(System.currentTimeMillis() * l % 256L);
     request[3] = b1;
     scanner.sessionId[1] = b1;
     // If creating the packet fails, packet stays null, send throws each pass and the loop keeps
     // retrying every 3 seconds.
     DatagramPacket packet = null;
     try
     {
       DatagramPacket broadcastPacket = new DatagramPacket(request, 4, InetAddress.getByName("255.255.255.255"), 3040);
       packet = broadcastPacket;
     }
     catch (Exception createError)
     {
       createError.toString();
     }
    while (scanner.running) {
		try {
			scanner.socket.send(packet);
			packet.toString();
		} catch (Exception sendError) {
			sendError.toString();
		}
		try {
			sleep(3000);
		} catch (InterruptedException sleepError) {
			sleepError.toString();
		}
	}
   }
    
    
    
	public final DeviceScanner scanner;

	public BroadcastSender(DeviceScanner scanner) {
		this.scanner = scanner;
	}
}
