/*
 * Carries printer bytes over a Bluetooth RFCOMM socket using the Serial Port Profile UUID. The
 * address and both socket fields are static, so every instance shares one connection and the most
 * recent constructor call sets the address. connect closes any earlier link, then opens a new
 * socket. write and read create their streams lazily on first use. Failures are written to
 * PrinterErrors.lastErrorCode, and callers receive negative return codes.
 */
package printer.transport;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import printer.PrinterErrors;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

public class BluetoothTransport extends Transport {

	public static String address = "";
	/**
	 * socket is the link in use; connectedSocket is set only after connect finishes; disconnect
	 * clears both.
	 */
	public static BluetoothSocket socket;
	public static BluetoothSocket connectedSocket;
	public DataInputStream input;
	public DataOutputStream output = null;
	/**
	 * Running total of the output stream's size() already reported, so write can return only the
	 * bytes each call added; reset to 0 by disconnect.
	 */
	public int writtenCount = 0;

	@Override
	public void finalize() throws Throwable {
		super.finalize();
	}

	public BluetoothTransport(String address) {
		BluetoothTransport.address = address;
	}

	@Override
	public boolean connect() {

		// disconnect nulls the socket fields and clears the streams and counter, so every connect
		// starts from fresh stream state.
		disconnect();
		if(connectedSocket != null) {
			try {
				connectedSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		final UUID SPP_UUID = UUID
				.fromString("00001101-0000-1000-8000-00805F9B34FB");
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice device = adapter.getRemoteDevice(address);

		try {
			socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
			// Waits 500 ms between creating the socket and connecting it.
			Thread.sleep(500);
			if (socket != null) {
				socket.connect();
			}
		} catch (IOException e) {
			// 8193 marks a failed connect; socket is dropped so isConnected reports false.
			PrinterErrors.lastErrorCode = 8193;
			socket = null;
			e.printStackTrace();
			return false;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (socket != null) {
			connectedSocket = socket;
			return true;
		} else {
			PrinterErrors.lastErrorCode = 8193;
			return false;
		}

	}

	@Override
	public boolean isConnected() {
		if (socket == null)
			return false;
		return socket.isConnected();
	}

	@Override
	public synchronized boolean disconnect() {
		boolean success = false;
		try {
			if (socket != null) {
				if (output != null) {
					output.flush();
					Thread.sleep(200);
				}
				socket.close();
				success = true;
			} else {
				success = false;
			}
		} catch (IOException e) {
			PrinterErrors.lastErrorCode = 8194;
			success = false;
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			writtenCount = 0;
			input = null;
			output = null;
			connectedSocket = null;
			socket = null;
		}

		return success;
	}

	@Override
	public int write(byte[] buffer) {
		// Requires a socket from connect; 8195 with -1 otherwise.
		if (socket == null) {
			PrinterErrors.lastErrorCode = 8195;
			return -1;
		}

		if (output == null) {
			try {
				output = new DataOutputStream(socket.getOutputStream());
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
		}

		int success = 0;

		try {
			output.write(buffer);
			output.flush();

			// size() counts every byte written through this stream. Example: after 10 earlier
			// bytes, writing 4 gives size 14, and 14 - 10 returns 4.
			int newSize = output.size();
			success = newSize - writtenCount;
			writtenCount += success;
		} catch (IOException e) {
			// Closes the stream and socket after a failed write. The call returns -4, or -3 if
			// closing also throws.
			try {
				output.close();
				socket.close();
				output = null;
			} catch (IOException e1) {
				PrinterErrors.lastErrorCode = 8196;
				e1.printStackTrace();
				return -3;
			}
			PrinterErrors.lastErrorCode = 8196;
			e.printStackTrace();
			return -4;
		}

		if (success <= 0) {
			PrinterErrors.lastErrorCode = 8196;
		}

		return success;
	}

	@Override
	public int read(byte[] buffer, boolean skip) {
		int nReadSize = -1;
		if (socket == null) {
			PrinterErrors.lastErrorCode = 8195;
			return nReadSize;
		}

		if (input == null) {
			try {
				input = new DataInputStream(socket.getInputStream());
			} catch (IOException e1) {
				String tempStr = e1.getMessage();
				return -2;
			}
		}

		try {
			if (skip) {
				int size = input.available();
				if (size <= 0)
					return 0;
				long start = System.currentTimeMillis();
				nReadSize = input.read(buffer);
			} else {
				nReadSize = input.read(buffer);
			}
		} catch (IOException e) {
			// On an I/O error it closes the input and the socket, records 4101 and returns -3.
			PrinterErrors.lastErrorCode = 4101;
			e.printStackTrace();
			if (socket != null) {
				try {
					input.close();
					socket.close();
					input = null;

				} catch (IOException e1) {
					PrinterErrors.lastErrorCode = 4101;
					e1.printStackTrace();
				}
			}
			return -3;
		}

		if (nReadSize < 0) {
			PrinterErrors.lastErrorCode = 8197;
		}

		return nReadSize;
	}
}
