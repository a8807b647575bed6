/*
 * Sends printer bytes over a TCP socket to host and port. It uses 5 s connect and read timeouts,
 * disables Nagle and enables keepalive. The socket field is static, so connect or disconnect on
 * any instance closes the link that every other instance shares. write and read create their
 * streams lazily on first use. Failures set PrinterErrors.lastErrorCode: 4097 for connect, 4098
 * for close, 4099 when there is no socket, 4100 for write and 4101 for read.
 */
package printer.transport;

import printer.PrinterErrors;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;

public class WifiTransport extends Transport {
    public static Socket socket = null;
    public String host = "192.168.43.250";
    public int port = 9100;
    public DataOutputStream output = null;
    public DataInputStream input = null;
    /**
     * Running total of the output stream's size() already reported; disconnect resets it to 0.
     */
    public int writtenCount = 0;
    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    public WifiTransport(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public boolean connect() {
        // Closes any earlier socket and resets stream state before opening a new one.
        this.disconnect();
        try {
            socket = new Socket();
            socket.setTcpNoDelay(true);
            // A read that waits longer than 5 s throws SocketTimeoutException, and read handles it
            // like any I/O error by closing the socket.
            socket.setSoTimeout(5000);
            socket.setKeepAlive(true);
            SocketAddress address = new InetSocketAddress(this.host, this.port);
            // Gives up after 5 s. That timeout and any other failure end up in the generic catch
            // with code 4097.
            socket.connect(address, 5000);
            return socket.isConnected();
        } catch (UnknownHostException e) {
            PrinterErrors.lastErrorCode = 4097;
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            PrinterErrors.lastErrorCode = 4097;
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isConnected() {
        if (socket != null) {
            try {
                // Probes the link by sending one urgent byte; any exception from the send is
                // reported as not connected.
                socket.sendUrgentData(255);
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public synchronized boolean disconnect() {
        if(socket != null) {
            try {
                if (this.output != null) {
                    this.output.flush();
                    Thread.sleep(200);
                }

                socket.close();
                Thread.sleep(500);
            } catch (IOException e) {
                PrinterErrors.lastErrorCode = 4098;
                e.printStackTrace();
                return false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.writtenCount = 0;
            this.input = null;
            this.output = null;
            socket = null;
        }

        return true;
    }

    @Override
    public int write(byte[] buffer) {
        // Requires a socket from connect; otherwise it records 4099 and returns -1.
        if (socket == null) {
            PrinterErrors.lastErrorCode = 4099;
            return -1;
        } else {
            if (this.output == null) {
                try {
                    this.output = new DataOutputStream(socket.getOutputStream());
                } catch (IOException e) {
                    e.printStackTrace();
                    return -2;
                }
            }

            int newSize;
            int success;
            try {
                this.output.write(buffer);
                this.output.flush();
                // Example: after 20 earlier bytes, writing 6 gives size 26, so success is 6 and
                // writtenCount becomes 26.
                newSize = this.output.size();
                success = newSize - this.writtenCount;
                this.writtenCount += success;
            } catch (IOException e) {
                e.printStackTrace();

                // After a failed write it shuts down output, closes the stream and socket, and
                // returns -4. It returns -3 if that cleanup also throws.
                try {
                    socket.shutdownOutput();
                    this.output.close();
                    socket.close();
                    this.output = null;
                } catch (IOException e1) {
                    PrinterErrors.lastErrorCode = 4100;
                    e1.printStackTrace();
                    return -3;
                }

                PrinterErrors.lastErrorCode = 4100;
                return -4;
            }

            if (success <= 0) {
                PrinterErrors.lastErrorCode = 4100;
            }

            return success;
        }
    }

    @Override
    public int read(byte[] buffer, boolean noWait) {
        int nReadSize = -1;
        if (socket == null) {
            PrinterErrors.lastErrorCode = 4099;
            nReadSize = -2;
        } else {
            if (this.input == null) {
                try {
                    this.input = new DataInputStream(socket.getInputStream());
                } catch (IOException e) {
                    e.printStackTrace();
                    return -1;
                }
            }

            try {
                if (noWait) {
                    int available = this.input.available();
                    if (available <= 0) {
                        return 0;
                    }

                    // May return fewer bytes than are available or than the buffer can hold.
                    nReadSize = this.input.read(buffer);
                } else {
                    nReadSize = this.input.read(buffer);
                }
            } catch (IOException e) {
                PrinterErrors.lastErrorCode = 4101;
                e.printStackTrace();
                if (socket != null) {
                    try {
                        // After a read error, input is shut down and the stream and socket are
                        // closed; -3 is returned either way.
                        socket.shutdownInput();
                        this.input.close();
                        socket.close();
                        this.input = null;
                    } catch (IOException e1) {
                        PrinterErrors.lastErrorCode = 4101;
                        e1.printStackTrace();
                    }
                }

                return -3;
            }

            // -1 means the peer closed the stream, which is recorded as 4101.
            if (nReadSize < 0) {
                PrinterErrors.lastErrorCode = 4101;
            }
        }

        return nReadSize;
    }
}
