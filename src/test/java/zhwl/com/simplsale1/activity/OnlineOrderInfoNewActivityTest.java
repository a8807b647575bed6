/*
 * Drives OnlineOrderInfoNewActivity, the detail of an online order, opened the way a cashier does:
 * from a tab of OnlineOrderActivity and that tab's first row. Each test stores an order in the
 * cStatus its tab lists, then presses the bottom button, whose text depends on that status. Status
 * 1 confirms or changes the order, 2 audits it out with payment and printing, and 3 ships it; the
 * test then checks the stored sale, the stock and the toasts. The setup stores the shop and puts
 * 10 of G-1 into CK-1, so stock taken out reads against 10. Printing is observed through the
 * Robolectric shadow of a Bluetooth socket, whose written bytes a background thread copies into a
 * buffer.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.UUID;

import shopserver.Data;
import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.onlineorder.OnlineOrderActivity;
import zhwl.com.simplsale1.onlineorder.OnlineOrderRows;
import zhwl.com.simplsale1.print.PrintUtils;

/** An online order opened from its tab: changed, confirmed, audited out (paid, printed), shipped; a stale move refused. */
@RunWith(RobolectricTestRunner.class)
public class OnlineOrderInfoNewActivityTest {
    /**
     * The printer's device address. The same string is saved as the connected device in the
     * settings preferences and used to create the shadowed socket, so the app's printing reaches
     * the stream the test reads.
     */
    private static final String PRINTER = "00:11:22:33:44:55";
    private ShopServer server;
    private OnlineOrderInfoNewActivity screen;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        OnlineOrderRows.storeShop(server);
        OnlineOrderRows.putIn(server, "CK-1", "G-1", 10);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the tab of the order list and taps its first order, as the cashier does. */
    private void open(int tab) throws Exception {
        OnlineOrderActivity list = Robolectric.buildActivity(OnlineOrderActivity.class).setup().get();
        // the first tab's orders are listed (its refresh is over) before another tab is chosen
        ShopTestSupport.waitFor(() -> !list.alreadyOrderFragment.xRefreshView.isRefreshing());
        list.view_pager.setCurrentItem(tab);
        // The array order matches the tab index, so tab 0 picks the first fragment's rows and tab
        // 3 the delivered fragment's rows.
        RecyclerView rows = new RecyclerView[]{list.alreadyOrderFragment.recycler_view, list.unauditedOrderFragment.recycler_view,
                list.pendingDeliveryFragment.recycler_view, list.alreadyDeliveryFragment.recycler_view}[tab];
        // Needs a laid-out child as well as adapter items, since the first child view is what gets
        // clicked.
        ShopTestSupport.waitFor(() -> rows.getChildCount() > 0 && rows.getAdapter().getItemCount() > 0);
        rows.getChildAt(0).performClick();
        // The detail is started with a plain startActivity, so it is taken as the next started
        // activity, not as one started for a result.
        Intent opened = shadowOf(list).getNextStartedActivity();
        screen = Robolectric.buildActivity(OnlineOrderInfoNewActivity.class, opened).setup().get();
        ShopTestSupport.waitFor(() -> !screen.saveBeanList.isEmpty());
    }

    private TextView dialogView(int id) {
        // The change, pay and ship dialogs are found through the latest AlertDialog; a view is
        // looked up in whichever opened last.
        return (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(id);
    }

    @Test
    public void aPlacedOrderIsConfirmedFromTheChosenDepot() throws Exception {
        // Order XS01 in status 1 with a single line of 2 × G-1 at 5.5.
        OnlineOrderRows.store(server, "XS01", 1, System.currentTimeMillis(), new Object[]{"G-1", 2, 5.5});
        open(0);
        // Waits for the chosen depot as well as the rows, because the confirm sends that depot,
        // which is checked below as cOutDepotNo CK-1.
        ShopTestSupport.waitFor(() -> screen.wareHouseBean != null && screen.mRecyclerView.getChildCount() > 0);
        // the line's change dialog confirmed as it opened changes nothing
        screen.mRecyclerView.getChildAt(0).performClick();
        dialogView(R.id.tv_sure).performClick();
        // With no line changed the button still reads 确定, which confirms; compare the second test,
        // where changes turn it into 更改.
        assertEquals("确定", screen.tv_sure.getText().toString());
        screen.tv_sure.performClick();
        ShopTestSupport.waitFor(() -> "已确认".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        JsonObject order = OnlineOrderRows.sale(server, "XS01");
        // Confirming moves the order from status 1 to 2.
        assertEquals(2, Data.num(order, "cStatus"), 0);
        assertEquals("CK-1", Data.str(order, "cOutDepotNo"));
    }

    @Test
    public void aPlacedOrdersLineIsChangedOnItsDetail() throws Exception {
        // Two lines: 2 × G-1 at 5.5 and 1 × G-2 at 10.
        OnlineOrderRows.store(server, "XS05", 1, System.currentTimeMillis(), new Object[]{"G-1", 2, 5.5}, new Object[]{"G-2", 1, 10});
        open(0);
        ShopTestSupport.waitFor(() -> screen.mRecyclerView.getChildCount() > 1);
        screen.mRecyclerView.getChildAt(0).performClick();
        ((EditText) dialogView(R.id.et_change_number)).setText("4");
        dialogView(R.id.tv_sure).performClick();
        // only the price of the second line
        screen.mRecyclerView.getChildAt(1).performClick();
        ((EditText) dialogView(R.id.et_change_price)).setText("9");
        dialogView(R.id.tv_sure).performClick();
        assertEquals("更改", screen.tv_sure.getText().toString());
        screen.tv_sure.performClick();
        // Pressing 更改 asks again in a further dialog, and its sure button sends the changes. The
        // order stays in status 1 until it is confirmed afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        ShopTestSupport.waitFor(() -> "修改成功，请点击确定变更单据状态".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject order = OnlineOrderRows.sale(server, "XS05");
        assertEquals(1, Data.num(order, "cStatus"), 0);
        JsonArray lines = Data.array(order, "details");
        assertEquals(2, lines.size());
        assertEquals(4, Data.num(lines.get(0).getAsJsonObject(), "cReqNum"), 0);
        assertEquals(1, Data.num(lines.get(1).getAsJsonObject(), "cReqNum"), 0);
        assertEquals(9, Data.num(lines.get(1).getAsJsonObject(), "cPrice"), 0);
        // Every changed order line is stored with the depot CK-1.
        for (int i = 0; i < 2; i++) assertEquals("CK-1", Data.str(lines.get(i).getAsJsonObject(), "cDepotNo"));
        // The total quantity shown becomes 4 + 1 = 5 after the change.
        ShopTestSupport.waitFor(() -> "5".equals(screen.tv_all_number.getText().toString()));
    }

    @Test
    public void anAuditTakesTheGoodsOutRecordsThePaymentAndPrintsTheReceipt() throws Exception {
        // Granting BLUETOOTH_CONNECT and saving a connected state with the printer's address lets
        // the screen's PrintUtils connect to the shadowed printer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putInt("BLUE_CONNECT_STATE", 1).putString("connectedSuccessdevice", PRINTER).commit();
        // The printer stream is set up before the order screen opens and connects.
        ByteArrayOutputStream printed = printerStream();
        // Order XS02 in status 2 with 3 × G-1 at 5.5, so auditing should take the CK-1 stock from
        // 10 to 7.
        OnlineOrderRows.store(server, "XS02", 2, System.currentTimeMillis(), new Object[]{"G-1", 3, 5.5});
        open(1);
        assertEquals("张三", screen.tv_customer.getText().toString());
        assertEquals("3", screen.tv_all_number.getText().toString());
        // Auditing waits for both the printer connection and the customer balance (cRMoney) that
        // the pay dialog uses.
        ShopTestSupport.waitFor(() -> PrintUtils.getInstance(screen).getOs() && screen.cRMoney != null);

        assertEquals("审核出库", screen.tv_sure.getText().toString());
        screen.tv_sure.performClick();
        ((EditText) dialogView(R.id.et_youhui)).setText("0.5");
        ((EditText) dialogView(R.id.et_shijie)).setText("10");
        dialogView(R.id.btn_print_sure).performClick();
        dialogView(R.id.tv_queding).performClick();
        ShopTestSupport.waitFor(() -> "已确认".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject order = OnlineOrderRows.sale(server, "XS02");
        assertEquals(3, Data.num(order, "cStatus"), 0);
        assertEquals(10, Data.num(order, "cPay"), 0);
        assertEquals(0.5, Data.num(order, "cReduce"), 0);
        assertEquals(7, OnlineOrderRows.stock(server, "CK-1", "G-1"), 0);
        // The receipt bytes are decoded as GBK. The wait lasts until the customer's name has
        // arrived, and then the order number is checked in the same bytes.
        ShopTestSupport.waitFor(() -> new String(printed.toByteArray(), Charset.forName("GBK")).contains("张三"));
        assertTrue(new String(printed.toByteArray(), Charset.forName("GBK")).contains("XS02"));
    }

    @Test
    public void anAuditedOrderIsShippedWithItsCarrierAndShowsItWhenDelivered() throws Exception {
        // Order XS03 in status 3 appears on tab 2, where the button offers shipping.
        OnlineOrderRows.store(server, "XS03", 3, System.currentTimeMillis(), new Object[]{"G-1", 1, 5.5});
        open(2);
        assertEquals("发货", screen.tv_sure.getText().toString());
        screen.tv_sure.performClick();
        ((EditText) dialogView(R.id.et_wuliu_company)).setText("顺丰");
        ((EditText) dialogView(R.id.et_wuliu_code)).setText("SF1001");
        ((EditText) dialogView(R.id.et_wuliu_number)).setText("2");
        dialogView(R.id.tv_queding).performClick();
        ShopTestSupport.waitFor(() -> "已确认".equals(ShadowToast.getTextOfLatestToast()));
        // Shipping sets status 6. Reopening from tab 3 shows the carrier and its tracking number
        // in one line, and the package count on its own.
        assertEquals(6, Data.num(OnlineOrderRows.sale(server, "XS03"), "cStatus"), 0);

        open(3);
        assertEquals("顺丰（单号：SF1001）", screen.tv_wuliu.getText().toString());
        assertEquals("2", screen.tv_wuliu_package.getText().toString());
    }

    @Test
    public void anOrderMovedOnElsewhereIsRefusedWithTheServersMessage() throws Exception {
        // Order XS04 in status 2 is opened for auditing from tab 1.
        OnlineOrderRows.store(server, "XS04", 2, System.currentTimeMillis(), new Object[]{"G-1", 1, 5.5});
        open(1);
        // the pay dialog adds the customer's balance (GetCustAccounts) to the order's total
        ShopTestSupport.waitFor(() -> screen.cRMoney != null);
        // another terminal audits it meanwhile
        OnlineOrderRows.sale(server, "XS04").addProperty("cStatus", 3);
        screen.tv_sure.performClick();
        ((EditText) dialogView(R.id.et_shijie)).setText("5.5");
        dialogView(R.id.tv_queding).performClick();
        // The server refuses the stale audit: its message is toasted, the screen stays open and
        // the CK-1 stock keeps its 10.
        ShopTestSupport.waitFor(() -> "订单状态已变更，请刷新后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(10, OnlineOrderRows.stock(server, "CK-1", "G-1"), 0);
    }

    /** What the Bluetooth printer receives (the app's PrintUtils writes to the device's socket). */
    private static ByteArrayOutputStream printerStream() throws Exception {
        // Creates the socket the way the app would for this address; its shadow exposes whatever
        // is written to it as an input stream.
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Copies everything written to the socket into printed until read returns 0 or less or
        // throws. The copy locks printed, which is the monitor ByteArrayOutputStream's own methods
        // use, so toByteArray in the test sees whole writes.
        Thread reader = new Thread(() -> {
            byte[] buf = new byte[4096];
            try {
                for (int n; (n = sink.read(buf)) > 0; ) {
                    synchronized (printed) {
                        printed.write(buf, 0, n);
                    }
                }
            } catch (Exception ignored) {
            }
        });
        // A daemon thread, so a read left blocked on the sink does not keep the JVM alive after
        // the tests.
        reader.setDaemon(true);
        reader.start();
        return printed;
    }
}
