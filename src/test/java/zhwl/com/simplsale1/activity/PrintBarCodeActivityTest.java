package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.PipedInputStream;
import java.util.UUID;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.fragment.KucunFragment;
import zhwl.com.simplsale1.fragment.KucunFragmentTest;
import zhwl.com.simplsale1.print.PrintUtils;

/** A goods' barcode label, from its row in the stock list ("print barcode"), to the Bluetooth label printer. */
@RunWith(RobolectricTestRunner.class)
public class PrintBarCodeActivityTest {
    private ShopServer server;
    private PrintBarCodeActivity print;

    /**
     * The label is opened as the cashier does it: the goods' row in the stock list, then its
     * print-barcode button.
     */
    @Before
    public void openTheLabel() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        KucunFragmentTest.goods(server, "SP1", "可乐", 3.5, "6901234567892", 10);
        KucunFragment kucun = KucunFragmentTest.open();
        KucunFragmentTest.row(kucun, "可乐").performClick();
        KucunFragmentTest.row(kucun, "可乐").findViewById(R.id.tv_print_bar).performClick();
        Intent intent = shadowOf(kucun.getActivity()).getNextStartedActivity();
        print = Robolectric.buildActivity(PrintBarCodeActivity.class, intent).setup().get();
    }

    @After
    public void stop() {
        // The link is reached through getInstance, so its socket is closed here to keep a
        // connection from reaching the next test.
        PrintUtils.getInstance(RuntimeEnvironment.getApplication()).closeSocket();
        server.stop();
    }

    @Test
    public void theLabelsGoToTheConnectedPrinter() throws Exception {
        assertEquals("可乐", print.tv_goods_name.getText().toString());
        // A price of 3.5 is shown with two decimals.
        assertEquals("3.50", print.tv_goods_price.getText().toString());
        assertEquals("6901234567892", print.tv_goods_barcode.getText().toString());
        // The ESC label model decides the bytes checked below.
        print.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("labelPage_PrinterModel", "ESC标签打印机").commit();
        PipedInputStream printer = connectPrinter();
        print.et_print_number.setText("2");
        print.tv_print.performClick();

        // one label at a time on an ESC printer, each from the printer's reset (ESC @); the label's
        // text is encoded with the charset that the code hides, so it does not reach the printer here
        byte[] printed = new byte[printer.available()];
        // available() counts only bytes already written, so the whole print has to reach the
        // stream by the time the click returns.
        printer.read(printed);
        // Two labels (et_print_number is 2) give two resets, each ESC @, that is 0x1B 0x40.
        assertArrayEquals(new byte[]{0x1B, '@', 0x1B, '@'}, printed);
    }

    /** A paired printer, connected as the app's printer link connects it; the stream it receives. */
    private PipedInputStream connectPrinter() throws Exception {
        // The link cannot open its socket without BLUETOOTH_CONNECT.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        PrintUtils link = PrintUtils.getInstance(print);
        link.createSocket(device);
        // This waits until the link reports its output ready before any label is printed.
        ShopTestSupport.waitFor(link::getOs);
        // the device hands out one socket, the one the link connected
        return shadowOf(device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")))
                .getOutputStreamSink();
    }
}
