package zhwl.com.simplsale1.wifiprinter;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import de.greenrobot.event.EventBus;
import printer.TransportType;
import zhwl.com.simplsale1.BaseApplication;

/**
 * The Wi-Fi receipt printer: raw bytes over a TCP socket to "ip:port" (usually port 9100). One
 * shared instance (BaseApplication.getPrinterManager).
 * <p>
 * Screens hear back through EventBus as an Event on onEventMainThread: 291 connected, 292 connect
 * failed, 293 already connected, 294 no address set, 297 the printer could not be reached while
 * printing. connect() works on the caller's thread; printing, closing and the timer's check run on
 * EventBus's background thread, driven by SendEvent, CloseEvent and ConnectEvent, so they never
 * block the screen. A print job opens the socket if needed and closes it when the queue is empty.
 */
public class PrinterManager {
    public static final int CONNECT_SUCCESS = 291;
    public static final int CONNECT_FAIL = 292;
    public static final int CONNECT_ALREADY = 293;
    public static final int NO_PARAMS = 294;
    public static final int NO_DEVICE = 297;
    /** Timer check period. */
    public static final long CHECK_PERIOD_MS = 30 * 1000;
    public static final int CONNECT_TIMEOUT_MS = 5000;
    public static final int READ_TIMEOUT_MS = 3000;
    /** DLE EOT 1: real-time printer status request; the printer answers one byte. */
    public static final byte[] STATUS_REQUEST = {0x10, 0x04, 0x01};

    private static PrinterManager instance;

    public TransportType transportType = TransportType.TRANS_WIFI;
    /** "ip:port"; null until set by initRemotePrinter or read from WifiSharePreference. */
    public volatile String address;
    public volatile Socket socket;
    /**
     * Belongs to socket; both are set and cleared together under ioLock.
     */
    public OutputStream outputStream;
    /** Whether the printer answered at the last connect, check or print. */
    public volatile boolean connected1 = false;
    /** When set, a printer counts as reached only if it also answers a status request. */
    public volatile boolean openTwoWayFlag = false;
    public Timer timer;
    /**
     * Guarded by its own monitor, so sendData can add jobs while a print holds ioLock.
     */
    public final LinkedList<byte[]> sendQueue = new LinkedList<>();
    /** Held for all socket work, which never runs on the main thread. */
    public final Object ioLock = new Object();
    public EventBus eventBus = EventBus.getDefault();

    public static synchronized PrinterManager getInstance() {
        if (instance == null) {
            instance = new PrinterManager();
        }
        return instance;
    }

    private PrinterManager() {
        // Registered for the life of the process, so the onEventBackgroundThread methods receive
        // the events posted here.
        eventBus.register(this);
    }

    /**
     * Only TRANS_WIFI is served; address is "ip:port". A new address drops the open connection.
     */
    public void initRemotePrinter(TransportType type, String address) {
        this.transportType = type;
        // Setting the same address keeps the connection, and the first set closes nothing.
        if (this.address != null && !this.address.equals(address)) {
            connected1 = false;
            // close only posts a CloseEvent; the socket is closed later on EventBus's background
            // thread.
            close();
        }
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setOpenTwoWayFlag(boolean openTwoWayFlag) {
        this.openTwoWayFlag = openTwoWayFlag;
    }

    /**
     * Opens the connection and reports 291, 292, 293 or 294. Blocks up to the connect timeout, so
     * callers run it off the main thread.
     */
    public void connect() {
        int result;
        // Waits for any print holding ioLock, so the call can block longer than the connect
        // timeout.
        synchronized (ioLock) {
            String target = address;
            if (parse(target) == null) {
                result = NO_PARAMS;
            } else if (isConnected()) {
                result = CONNECT_ALREADY;
            } else if (openSocket(target)) {
                connected1 = true;
                result = CONNECT_SUCCESS;
            } else {
                connected1 = false;
                result = CONNECT_FAIL;
            }
        }
        // Posted after the lock is released, so subscribers never run while holding ioLock.
        eventBus.post(new Event(result));
    }

    /**
     * Whether a connection is open now.
     */
    public boolean isConnected() {
        Socket s = socket;
        // Socket state only: a printer that went away still shows as connected until a write
        // fails.
        return s != null && s.isConnected() && !s.isClosed();
    }

    /**
     * Whether the printer answered the last time it was tried (connect, timer check or print).
     */
    public boolean isConnected1() {
        return connected1;
    }

    /**
     * Closes the connection after any print still queued.
     */
    public void close() {
        eventBus.post(new CloseEvent(0));
    }

    /**
     * Forgets the address (after a failed connect) and closes any connection.
     */
    public void resetConfig() {
        address = null;
        connected1 = false;
        close();
    }

    /**
     * Queues bytes for the printer and returns at once. Without an address set, the one saved by
     * the Wi-Fi printer settings (WifiSharePreference) is used; with none, 294 is reported.
     */
    public void sendData(byte[] data, Context context) {
        // Empty data is dropped without any event.
        if (data == null || data.length == 0) {
            return;
        }
        // The saved address is read only while no usable address is set.
        if (parse(address) == null && context != null) {
            address = savedAddress(context);
        }
        if (parse(address) == null) {
            eventBus.post(new Event(NO_PARAMS));
            return;
        }
        synchronized (sendQueue) {
            // Queued before SendEvent is posted. One handler run may send several jobs, and later
            // SendEvents then find the queue empty.
            sendQueue.add(data);
        }
        eventBus.post(new SendEvent(data.length));
    }

    /**
     * Starts checking the saved printer every CHECK_PERIOD_MS, keeping isConnected1 current; does
     * nothing when open is false or the timer already runs.
     */
    public synchronized void startTimre(boolean open) {
        // Calling it again while the timer runs does not start a second one.
        if (!open || timer != null) {
            return;
        }
        // A daemon thread, so the timer does not keep the process alive.
        timer = new Timer("wifi-printer-check", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                eventBus.post(new ConnectEvent(0));
            }
        }, 0, CHECK_PERIOD_MS);
    }

    public synchronized void cancleTimer(boolean close) {
        // With close false, the timer keeps running.
        if (close && timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void onEventBackgroundThread(SendEvent event) {
        synchronized (ioLock) {
            while (true) {
                byte[] data;
                synchronized (sendQueue) {
                    data = sendQueue.poll();
                }
                if (data == null) {
                    break;
                }
                boolean sent = write(data);
                // a connection the printer dropped since the last job: one new try
                if (!sent) {
                    closeSocket();
                    sent = write(data);
                }
                connected1 = sent;
                if (!sent) {
                    closeSocket();
                    synchronized (sendQueue) {
                        // The jobs still queued are dropped with this one, and 297 is posted once
                        // for all of them.
                        sendQueue.clear();
                    }
                    eventBus.post(new Event(NO_DEVICE));
                    return;
                }
            }
            // Closed once the queue is empty, so the next job reconnects.
            closeSocket();
        }
    }

    public void onEventBackgroundThread(CloseEvent event) {
        synchronized (ioLock) {
            closeSocket();
        }
    }

    /**
     * The timer's check: tries the address in use, else the saved one, and closes again unless a
     * connection was already open.
     */
    public void onEventBackgroundThread(ConnectEvent event) {
        synchronized (ioLock) {
            // An open socket counts as reached without being probed.
            if (isConnected()) {
                connected1 = true;
                return;
            }
            if (parse(address) == null) {
                BaseApplication app = BaseApplication.getInstance();
                if (app != null) {
                    address = savedAddress(app);
                }
            }
            String target = address;
            connected1 = parse(target) != null && openSocket(target);
            // Closed even after success, so the check never leaves a socket open.
            closeSocket();
        }
    }

    private boolean write(byte[] data) {
        // Reconnects on demand to the address in use now.
        if (!isConnected() && !openSocket(address)) {
            return false;
        }
        try {
            outputStream.write(data);
            outputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the socket to target ("ip:port"); with openTwoWayFlag the printer must also answer a
     * status request.
     */
    private boolean openSocket(String target) {
        Object[] hostPort = parse(target);
        if (hostPort == null) {
            return false;
        }
        // Drops any old socket first, so after a failure none is open.
        closeSocket();
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress((String) hostPort[0], (Integer) hostPort[1]), CONNECT_TIMEOUT_MS);
            // Limits the status read below to 3 s; a silent printer ends in a
            // SocketTimeoutException, an IOException.
            s.setSoTimeout(READ_TIMEOUT_MS);
            OutputStream out = s.getOutputStream();
            if (openTwoWayFlag) {
                out.write(STATUS_REQUEST);
                out.flush();
                InputStream in = s.getInputStream();
                // Any byte counts as an answer, whatever its value; -1 means the printer closed
                // the connection.
                if (in.read() < 0) {
                    s.close();
                    return false;
                }
            }
            // Stored only after success, so a failed try leaves socket null.
            outputStream = out;
            socket = s;
            return true;
        } catch (IOException e) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
            return false;
        }
    }

    private void closeSocket() {
        Socket s = socket;
        // Cleared before closing, so isConnected turns false at once.
        socket = null;
        outputStream = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * "ip:port" as {host, port}, or null when it is not of that form.
     */
    private static Object[] parse(String address) {
        if (address == null) {
            return null;
        }
        // The last colon splits, so the host may hold colons; "printer:9100" gives {"printer",
        // 9100}.
        int colon = address.lastIndexOf(':');
        // Rejects a missing colon, an empty host before it and an empty port after it.
        if (colon <= 0 || colon == address.length() - 1) {
            return null;
        }
        String host = address.substring(0, colon).trim();
        try {
            int port = Integer.parseInt(address.substring(colon + 1).trim());
            // Ports from 1 to 65535 only.
            if (host.length() == 0 || port <= 0 || port > 65535) {
                return null;
            }
            // The port is boxed as an Integer and cast back in openSocket.
            return new Object[]{host, port};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String savedAddress(Context context) {
        WifiSharePreference preference = new WifiSharePreference(context);
        String ip = preference.getIP();
        String port = preference.getPort();
        // An empty ip or port counts as no saved printer.
        if (ip.length() == 0 || port.length() == 0) {
            return null;
        }
        return ip + ":" + port;
    }
}
