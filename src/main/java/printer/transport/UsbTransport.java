/*
 * Talks to a USB printer through Android's UsbManager. connect finds the first attached device
 * with the configured vendor id, asks for permission if needed, and polls until permission is
 * granted. Here "connected" means that permission is held. Opening the device and claiming the
 * interface wait until the first write or read, and both then run bulk transfers on the endpoint
 * chosen by direction. Errors come back as negative codes from -2 to -6, not through
 * PrinterErrors.
 */
package printer.transport;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.HashMap;
import java.util.Iterator;

public class UsbTransport extends Transport {
	public Context context = null;
	public UsbManager usbManager = null;
	public UsbDevice usbDevice = null;
	public UsbDeviceConnection connection = null;
	public int vendorId = 0;
	/**
	 * Selects the interface that is claimed and searched for endpoints.
	 */
	public int interfaceIndex = 0;
	// number of 1 ms polls while waiting for the USB permission
	public int permissionWaitMs;

	public UsbTransport() {
	}

	@Override
	public boolean connect() {
		// context must be set before connect is called.
		usbManager = (UsbManager)context.getSystemService( Context.USB_SERVICE);
		HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
		Iterator deviceIterator = deviceList.values().iterator();

		// Stops at the first device whose vendor id matches. usbDevice is not cleared beforehand,
		// so if nothing matches it keeps whatever it already held.
		while(deviceIterator.hasNext()) {
			UsbDevice device = (UsbDevice)deviceIterator.next();
			if (device.getVendorId() == vendorId) {
				usbDevice = device;
				if (device != null) {
					IntentFilter filter = new IntentFilter("com.example.printer.USB_PERMISSION");
					PendingIntent mPermissionIntent = PendingIntent.getBroadcast( context, 0, new Intent("com.example.printer.USB_PERMISSION"), 0);
					// Permission is requested asynchronously through the broadcast PendingIntent;
					// the loop below polls hasPermission rather than waiting for that broadcast.
					if (!usbManager.hasPermission(usbDevice)) {
						usbManager.requestPermission( usbDevice, mPermissionIntent );
					}
				}
				break;
			}
		}

		int retryNumber = permissionWaitMs;
		if(usbDevice != null) {
			// Example: permissionWaitMs = 500 allows up to 500 one-millisecond sleeps, and the
			// loop exits early once permission appears.
			for(int i = 0; i < retryNumber && !usbManager.hasPermission(usbDevice); ++i) {
				try {
					Thread.sleep(1L);
				} catch (InterruptedException interruptedException) {
					interruptedException.printStackTrace();
				}
			}
		}

		if(isConnected()) {
			return true;
		} else {
			// On failure, disconnect drops the manager and device, so connect must run again
			// before any transfer.
			disconnect();
			return false;
		}
	}

	@Override
	public boolean isConnected() {
		if(usbDevice == null) {
			return false;
		} else {
			return usbManager.hasPermission(usbDevice);
		}
	}

	@Override
	public boolean disconnect() {
		usbManager = null;
		usbDevice = null;
		if (connection != null) {
			connection.close();
			connection = null;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int write(byte[] buffer) {
		if (usbDevice == null) {
			return -2;
		} else {
			// The first transfer opens the device and force-claims the interface, detaching any
			// kernel driver. Later calls reuse connection.
			if (connection == null) {
				connection = usbManager.openDevice(usbDevice);
				if (connection == null) {
					return -3;
				}

				if (!connection.claimInterface(usbDevice.getInterface( interfaceIndex ), true)) {
					return -4;
				}
			}

			UsbInterface usbInterface = usbDevice.getInterface( interfaceIndex );
			if (usbInterface == null) {
				return -5;
			} else {
				UsbEndpoint usbOutputEndpoint = null;

				// direction 0 is host-to-device
				for(int i = 0; i < usbInterface.getEndpointCount(); ++i) {
					// When several OUT endpoints exist, the last one found is used.
					if (usbInterface.getEndpoint(i).getDirection() == 0) {
						usbOutputEndpoint = usbInterface.getEndpoint(i);
					}
				}

				if (usbOutputEndpoint == null) {
					return -6;
				} else {
					// Sends the whole buffer with a 10 s timeout; the result is the byte count, or
					// negative on failure.
					return connection.bulkTransfer( usbOutputEndpoint, buffer, buffer.length, 10000 );
				}
			}
		}
	}

	@Override
	public int read(byte[] buffer, boolean skip) {
		if (usbDevice == null) {
			return -2;
		} else {
			if (connection == null) {
				connection = usbManager.openDevice(usbDevice);
				if (connection == null) {
					return -3;
				}

				if (!connection.claimInterface( usbDevice.getInterface( interfaceIndex), true)) {
					return -4;
				}
			}

			UsbInterface usbInterface = usbDevice.getInterface( interfaceIndex );
			if (usbInterface == null) {
				return -5;
			} else {
				UsbEndpoint usbInputEndpoint = null;

				// direction 128 is device-to-host
				for(int i = 0; i < usbInterface.getEndpointCount(); ++i) {
					// When several IN endpoints exist, the last one found is used.
					if (usbInterface.getEndpoint(i).getDirection() == 128) {
						usbInputEndpoint = usbInterface.getEndpoint(i);
					}
				}

				if (usbInputEndpoint == null) {
					return -6;
				} else {
					// Timeout 0 blocks until data arrives; with the skip flag set the shortest timeout is used
					// instead, and a read that finds nothing answers 0, as the other transports do.
					int n = connection.bulkTransfer( usbInputEndpoint, buffer, buffer.length, skip ? 1 : 0 );
					return (skip && n < 0) ? 0 : n;
				}
			}
		}
	}
}
