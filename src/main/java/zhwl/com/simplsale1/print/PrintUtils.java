package zhwl.com.simplsale1.print;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The Bluetooth receipt printer link, one for the whole app: createSocket connects to the printer
 * over the serial port profile in the background, print writes the receipt bytes to the socket's
 * output stream.
 */
public class PrintUtils {
    private static final String TAG = "PrintUtils";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Shared by the whole app, so every screen prints over the same connection.
     */
    private static PrintUtils instance;

    private BluetoothSocket socket;
    private OutputStream os;

    private PrintUtils() {
    }

    /**
     * The context is not used; the lock makes concurrent first calls get one instance.
     */
    public static synchronized PrintUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PrintUtils();
        }
        return instance;
    }

    /**
     * True while a printer is connected, that is while its output stream is open.
     */
    public synchronized boolean getOs() {
        return os != null;
    }

    /**
     * Connects on a new thread, so getOs turns true only once the connection is made; a failed
     * connection leaves it false.
     */
    public void createSocket(final BluetoothDevice device) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The socket stays local until connected, so print never sees a half-open link.
                BluetoothSocket newSocket = null;
                try {
                    newSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    // connect blocks until the link is made or fails, which is why it runs on its
                    // own thread.
                    newSocket.connect();
                    OutputStream stream = newSocket.getOutputStream();
                    // Both fields are set under the lock that print and closeSocket use, so those
                    // methods see both or neither.
                    synchronized (PrintUtils.this) {
                        socket = newSocket;
                        os = stream;
                    }
                } catch (IOException | SecurityException e) {
                    Log.e(TAG, "connect failed: " + e.getMessage());
                    if (newSocket != null) {
                        try {
                            newSocket.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }).start();
    }

    public synchronized void closeSocket() {
        try {
            if (os != null) {
                os.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "close failed: " + e.getMessage());
        }
        // The fields are cleared even if close threw, so getOs turns false.
        os = null;
        socket = null;
    }

    /**
     * Writes the bytes to the printer; with no printer connected nothing is sent. A failed write
     * drops the connection.
     */
    public synchronized void print(byte[] bytes) {
        if (os == null) {
            return;
        }
        try {
            os.write(bytes);
            // flush pushes the bytes out before the lock is released.
            os.flush();
        } catch (IOException e) {
            Log.e(TAG, "write failed: " + e.getMessage());
            // Java monitors are re-entrant, so calling the synchronized closeSocket while holding
            // the lock does not block.
            closeSocket();
        }
    }
}
