/*
 * Thread that reads discovery replies on the scanner's socket and passes each one whose bytes 2
 * and 3 match the session id to the listener as a PrinterInfo. It loops while running is set. An
 * IOException, such as the one thrown when stop closes the socket, is printed and the flag is
 * checked again.
 */
package device.discovery;

import java.io.IOException;
import java.net.DatagramPacket;

import printer.PrinterInfo;

public class ResponseReceiver extends Thread
{
	@Override
	public void run() {
		byte[] buf = new byte[256];
		PrinterInfo printer;
		
		DatagramPacket packet = new DatagramPacket(buf, buf.length);
		while( scanner.running )
		{
			// Clearing bytes 2 and 3 keeps a reply shorter than 4 bytes from matching on bytes
			// left over from the previous packet.
			buf[2] = 0;
			buf[3] = 0;
			//wait for response
			try 
			{
				scanner.socket.receive( packet );
				
				if( buf[2] == this.scanner.sessionId[0] && buf[3] == this.scanner.sessionId[1])	
				{
					buf[255] = 0; //+++ set the end of string
					
					//+++ MAC
					StringBuffer strBufMacAddr = new StringBuffer();
					// Bytes 14 to 19 hold the MAC, printed in hex without zero padding, and bytes
					// 20 to 23 hold the IPv4 address.
					for (int m = 14; m < 20; m++) {
				      strBufMacAddr.append(Integer.toHexString(buf[m] & 0xFF));
				      if (m != 19) {
				        strBufMacAddr.append(":");
				      }
				    } 
					//+++ IP
				    StringBuffer strBufIpAddr = new StringBuffer();
				    for (int n = 20; n < 24; n++){
				        strBufIpAddr.append(buf[n] & 0xFF);
				        if (23 != n) {
				          strBufIpAddr.append(".");
				        }
				    }
				    
					//+++ printer type
				    int type_end=0;
				    // The type is the zero-terminated text starting at byte 32; byte 255 is forced
				    // to 0, so this scan stops inside the buffer.
				    for (type_end=0; buf[type_end+32]!=0; type_end++) ;
				    
				    printer = new PrinterInfo();
				    
				    printer.ip = strBufIpAddr.toString();
				    printer.type = new String(buf,32,type_end);
				    printer.mac = strBufMacAddr.toString();
				    
					listener.deviceFound(printer);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
	}
	
	public final DeviceScanner scanner;
	public final DeviceScanner.DeviceListener listener;
	
	public ResponseReceiver(DeviceScanner scanner, DeviceScanner.DeviceListener l) {
		this.scanner = scanner;
		this.listener = l;
	}
}
