/*
 * Plays a Wi-Fi printer with a loopback ServerSocket whose background thread keeps every byte it
 * receives. The test opens the Wi-Fi printer screen from settings and connects to that port. It
 * checks the state text and the saved address and port. It then prints a test receipt and waits
 * until the received bytes, decoded as GBK, contain 测试商品. No shop server is started in this file.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.wifiprinter.WifiSharePreference;

/** The Wi-Fi printer (settings, WIFI打印机): its address is connected to and saved, and a test receipt reaches it. */
@RunWith(RobolectricTestRunner.class)
public class SettingWifiPrinterActivityTest {
    /**
     * Bytes from every connection, written by the accept thread and read by the test, so both
     * sides synchronize on it.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private ServerSocket printer;

    /** A printer on this machine: takes connections one after another and keeps what they send. */
    private void startPrinter() throws Exception {
        // Port 0 lets the system pick a free port, read back with getLocalPort; backlog 5, bound
        // to the loopback address only.
        printer = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                // Connections are served one after another, since connecting and printing may each
                // open their own.
                while (true) {
                    try (Socket s = printer.accept(); InputStream in = s.getInputStream()) {
                        byte[] buf = new byte[4096];
                        // Reads until end of stream, then closes the socket and goes back to
                        // accepting.
                        for (int n; (n = in.read(buf)) > 0; ) {
                            synchronized (received) {
                                received.write(buf, 0, n);
                            }
                        }
                    }
                }
            } catch (Exception closed) {
            }
        });
        // Daemon so it never keeps the test JVM alive; closing the socket in stopPrinter makes
        // accept throw, which ends the loop.
        accept.setDaemon(true);
        accept.start();
    }

    @After
    public void stopPrinter() throws Exception {
        printer.close();
    }

    private String receivedText() {
        synchronized (received) {
            // Decoded as GBK so the Chinese text of the receipt can be matched.
            return new String(received.toByteArray(), Charset.forName("GBK"));
        }
    }

    @Test
    public void theAddressIsSavedAndATestReceiptReachesThePrinter() throws Exception {
        startPrinter();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_wifi_printer).performClick();
        SettingWifiPrinterActivity screen = Robolectric.buildActivity(SettingWifiPrinterActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        screen.et_wifi_ip.setText("127.0.0.1");
        screen.et_wifi_port.setText(String.valueOf(printer.getLocalPort()));
        screen.tv_wifi_printer_connect.performClick();
        ShopTestSupport.waitFor(() -> "连接成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a connection is made, the state text reads WIFI打印机连接成功 (Wi-Fi printer connected).
        assertEquals("WIFI打印机连接成功", screen.tv_connect_state.getText().toString());
        // Reads the saved address back through the same preference wrapper the screen uses.
        WifiSharePreference saved = new WifiSharePreference(screen);
        assertEquals("127.0.0.1", saved.getIP());
        assertEquals(String.valueOf(printer.getLocalPort()), saved.getPort());

        screen.tv_print_text.performClick();
        // 测试商品 (test goods) among the received bytes shows the test receipt reached the fake
        // printer.
        ShopTestSupport.waitFor(() -> receivedText().contains("测试商品"));
    }
}
