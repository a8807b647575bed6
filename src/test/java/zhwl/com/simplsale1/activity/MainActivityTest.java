/*
 * Robolectric tests of MainActivity, the sale screen. setUp signs in, seeds goods G1 at retail 3.5
 * with 10 moved into depot CK-1, builds the screen and answers its opening customer prompt with
 * btn_ratail. stopServer closes the printer socket, then stops the server. scan and addGoods feed
 * a barcode to the search box and drive the GoodsTradeActivity it opens, and settle drives
 * SettlementNewActivity; each hands the child's result back to the sale screen by hand. The tests
 * check stored sales, stock moves, receipt bytes sent to a shadow Bluetooth socket, member prices
 * in fast mode, returns, colours/sizes, a customer's debt at checkout and the menu button's
 * layout.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shopserver.Data;
import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.print.PrintUtils;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;

/** The sale screen: a goods found by its barcode (one with colours/sizes too), added through the trade screen, settled at the checkout; the built-in customers at the checkout; the menu button. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ShopServer server;
    /**
     * A call context for company mini, used to seed goods, customers, sales and stock and to read
     * stock back.
     */
    private ShopServer.Call shop;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        shop = new ShopServer.Call();
        shop.params = new JsonObject();
        shop.session = new JsonObject();
        shop.session.addProperty("strCompNo", "mini");
        // a goods in the Goods domain's shape, 10 of it in the main depot
        JsonObject goods = new JsonObject();
        for (String[] kv : new String[][]{{"cGNo", "G1"}, {"cGName", "矿泉水"}, {"cGNum", "A01"}, {"cBarcode", "6901234567892"}}) {
            goods.addProperty(kv[0], kv[1]);
        }
        goods.addProperty("cRetail", 3.5);
        goods.addProperty("cPPrice", 2);
        Data.add(server, shop, "goods", goods);
        // Moves 10 of G1 from QC-1 into CK-1, the depot whose stock the tests read.
        Data.move(server, shop, "QC-1", "CK-1", "G1", "", 10);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // no order yet: the customer is asked first
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ratail).performClick();
    }

    @After
    public void stopServer() {
        // The printer helper's socket is closed before the server stops, so a connection made by
        // connectPrinter does not outlive the test.
        PrintUtils.getInstance(main).closeSocket();
        server.stop();
    }

    /** Scans the barcode into the search box, then enters qty on the trade screen that opens and submits it. */
    public static void addGoods(MainActivity main, String barcode, int button, String qty) throws Exception {
        ShadowActivity.IntentForResult started = scan(main, barcode);
        GoodsTradeActivity trade = Robolectric.buildActivity(GoodsTradeActivity.class, started.intent).setup().get();
        // A non-null currentShowStore marks the trade screen as loaded; only then are the button
        // and quantity used.
        ShopTestSupport.waitFor(() -> trade.currentShowStore != null);
        // button picks the kind of line the tests use here, btn_goods_sale or btn_goods_return.
        trade.findViewById(button).performClick();
        ((EditText) trade.findViewById(R.id.et_sale_number_small)).setText(qty);
        trade.findViewById(R.id.tv_title_right).performClick();
        assertTrue(trade.isFinishing());
        // Robolectric does not deliver results between built activities, so the trade screen's
        // result code and intent are passed to receiveResult.
        shadowOf(main).receiveResult(started.intent, shadowOf(trade).getResultCode(), shadowOf(trade).getResultIntent());
    }

    /** Scans the barcode into the search box; the trade screen it opens. */
    private static ShadowActivity.IntentForResult scan(MainActivity main, String barcode) throws Exception {
        EditTextDeleteLayout input = main.findViewById(R.id.et_input_serch);
        input.setText(barcode);
        input.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // peek leaves the request in place while waiting; get then removes it and returns it.
        ShopTestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** The checkout opened by 结算 (request 3000), settled as it comes (cash, receipt on), its result handed back. */
    private void settle() throws Exception {
        main.findViewById(R.id.tv_settlement).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(3000, started.requestCode);
        SettlementNewActivity checkout = Robolectric.buildActivity(SettlementNewActivity.class, started.intent).setup().get();
        checkout.tv_settle.performClick();
        // The save is asynchronous, so the result is handed back only after the checkout has
        // finished.
        ShopTestSupport.waitFor(checkout::isFinishing);
        shadowOf(main).receiveResult(started.intent, shadowOf(checkout).getResultCode(), shadowOf(checkout).getResultIntent());
    }

    /** The Bluetooth printer that a login reconnects to; what it receives. */
    private ByteArrayOutputStream connectPrinter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Bluetooth connect and scan permissions are granted before the socket is created.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        PrintUtils printer = PrintUtils.getInstance(app);
        // The fixed address yields a shadow remote device. The wait ends once getOs holds, after
        // the connection is made.
        printer.createSocket(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        ShopTestSupport.waitFor(printer::getOs);
        // The socket field is private, so reflection reads it to reach the shadow's output sink,
        // which yields the bytes the app writes.
        Field socket = PrintUtils.class.getDeclaredField("socket");
        socket.setAccessible(true);
        InputStream sink = shadowOf((BluetoothSocket) socket.get(printer)).getOutputStreamSink();
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        // The reader copies the sink into received until read returns 0 or less or throws. It is a
        // daemon so it cannot keep the JVM alive, and it writes under the same lock the test reads
        // with.
        Thread reader = new Thread(() -> {
            byte[] buf = new byte[4096];
            try {
                for (int n; (n = sink.read(buf)) > 0; ) {
                    synchronized (received) {
                        received.write(buf, 0, n);
                    }
                }
            } catch (IOException ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        return received;
    }

    @Test
    public void aCashSaleReachesTheServerMovesTheStockPrintsTheReceiptAndClearsTheOrder() throws Exception {
        ByteArrayOutputStream receipt = connectPrinter();
        addGoods(main, "6901234567892", R.id.btn_goods_sale, "2");
        assertEquals(1, main.orderGoodsList.size());

        settle();

        List<JsonObject> sales = server.store.find("sales", s -> true);
        assertEquals(1, sales.size());
        // Two at 3.5 make the 7.0 paid with pay type 0, and CK-1 falls from 10 to 8.
        JsonObject sale = sales.get(0), line = Data.array(sale, "details").get(0).getAsJsonObject();
        assertEquals("HZ-2", Data.str(sale, "cCustNo"));
        assertEquals(0, (int) Data.num(sale, "cPayType"));
        assertEquals(7.0, Data.num(sale, "cPay"), 0.001);
        assertEquals("G1", Data.str(line, "cGNo"));
        assertEquals(2.0, Data.num(line, "cReqNum"), 0.001);
        assertEquals(8.0, Data.stock(server, shop, "CK-1", "G1", null), 0.001);
        String printed = "单号: " + Data.str(sale, "cId");
        // The receipt bytes are decoded as GBK and searched for the bill number line, reading
        // under the lock the reader thread writes with.
        ShopTestSupport.waitFor(() -> {
            synchronized (receipt) {
                return new String(receipt.toByteArray(), java.nio.charset.Charset.forName("GBK")).contains(printed);
            }
        });
        // the order is gone and the next customer is asked for
        assertEquals(0, main.orderGoodsList.size());
        assertEquals(View.GONE, main.findViewById(R.id.rl_settlement).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void inFastModeTheSameGoodsScannedTwiceIsOneLineAtTheCustomersPrice() throws Exception {
        // a member customer, whose price 3.0 differs from the retail list price 3.5
        JsonObject member = new JsonObject();
        member.addProperty("cCNo", "KH1");
        member.addProperty("cCName", "会员");
        member.addProperty("iCustType", 1);
        member.addProperty("cPriceLevel", 2);
        Data.add(server, shop, "customers", member);
        // The goods' cMember price of 3.0 is set on the stored object, and save then persists it.
        server.store.first("goods", g -> "G1".equals(Data.str(g, "cGNo"))).addProperty("cMember", 3.0);
        server.store.save("goods");
        // Customer KH1 is chosen by writing it into customer_info before fast mode is switched on.
        main.getSharedPreferences("customer_info", Context.MODE_PRIVATE).edit().putString("cCNo", "KH1").commit();
        main.findViewById(R.id.iv_fast_model).performClick();

        EditTextDeleteLayout input = main.findViewById(R.id.et_input_serch);
        for (int scan = 1; scan <= 2; scan++) {
            // count is a final copy of the loop counter for the lambda. Each scan must raise the
            // single line's total to count rather than add a line.
            final double count = scan;
            input.setText("6901234567892");
            input.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            ShopTestSupport.waitFor(() -> main.orderGoodsList.size() == 1 && main.orderGoodsList.get(0).getTotalNumber() == count);
        }
        // Two at the member price: 2 × 3.0 = 6.0, not 2 × 3.5 = 7.0.
        assertEquals(6.0, main.orderGoodsList.get(0).getTotalMoney(), 0.001);
    }

    @Test
    public void aReturnedGoodsComesBackIntoStockAndCountsAsAReturn() throws Exception {
        addGoods(main, "6901234567892", R.id.btn_goods_return, "3");
        settle();

        JsonObject sale = server.store.find("sales", s -> true).get(0);
        // Returning 3 raises CK-1 from 10 to 13. The return totals are negative: -3 pieces and -3
        // × 3.5 = -10.5.
        assertEquals(13.0, Data.stock(server, shop, "CK-1", "G1", null), 0.001);
        assertEquals(-3.0, Data.num(sale, "cRTotalNum"), 0.001);
        assertEquals(-10.5, Data.num(sale, "cRTotalMoney"), 0.001);
        assertEquals(0.0, Data.num(sale, "cTotalMoney"), 0.001);
    }

    @Test
    public void aGoodsWithColoursAndSizesIsSoldOneLineAStyleAndEachStylesStockMoves() throws Exception {
        // a goods with two colours/sizes in the Goods domain's shape, 5 of each in the main depot
        JsonObject goods = new JsonObject();
        for (String[] kv : new String[][]{{"cGNo", "G2"}, {"cGName", "T恤"}, {"cBarcode", "6901234567893"}}) goods.addProperty(kv[0], kv[1]);
        goods.addProperty("cRetail", 39);
        goods.addProperty("iMultiStyle", 1);
        JsonArray styles = new JsonArray();
        for (String[] s : new String[][]{{"GG1", "红", "M"}, {"GG2", "蓝", "L"}}) {
            JsonObject style = new JsonObject();
            for (String[] kv : new String[][]{{"cId", s[0]}, {"cGId", "G2"}, {"cColor", s[1]}, {"cSize", s[2]}}) style.addProperty(kv[0], kv[1]);
            style.addProperty("iDelFlag", 0);
            styles.add(style);
            // Each style gets 5 moved into CK-1 under its own style id.
            Data.move(server, shop, "QC-2", "CK-1", "G2", s[0], 5);
        }
        goods.add("jsonStyle", styles);
        Data.add(server, shop, "goods", goods);

        ShadowActivity.IntentForResult started = scan(main, "6901234567893");
        GoodsTradeActivity trade = Robolectric.buildActivity(GoodsTradeActivity.class, started.intent).setup().get();
        // one row a colour/size with its stock; 2 of 红/M and 1 of 蓝/L
        ShopTestSupport.waitFor(() -> trade.rv_multi_color_size.getChildCount() == 2
                && "5".equals(trade.multiColorSizeBeanList.get(1).getcStock1()));
        String[] qty = {"2", "1"};
        for (int i = 0; i < 2; i++) {
            // Each row's count field is focused and then given its quantity: 2 for row 0, 1 for
            // row 1.
            EditText count = trade.rv_multi_color_size.getChildAt(i).findViewById(R.id.et_multi_count);
            count.requestFocus();
            count.setText(qty[i]);
        }
        trade.findViewById(R.id.tv_title_right).performClick();
        assertTrue(trade.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(trade).getResultCode(), shadowOf(trade).getResultIntent());
        settle();

        JsonObject sale = server.store.find("sales", s -> true).get(0);
        Map<String, Double> lines = new HashMap<>();
        for (JsonElement e : Data.array(sale, "details")) {
            lines.put(Data.str(e.getAsJsonObject(), "cStyleNo"), Data.num(e.getAsJsonObject(), "cReqNum"));
        }
        // There is one detail line per style, GG1 with 2 and GG2 with 1. The total is 3 × 39 =
        // 117, and each style's stock drops from 5, to 3 and to 4.
        assertEquals(Map.of("GG1", 2.0, "GG2", 1.0), lines);
        assertEquals(117.0, Data.num(sale, "cTotalMoney"), 0.001);
        assertEquals(3.0, Data.stock(server, shop, "CK-1", "G2", "GG1"), 0.001);
        assertEquals(4.0, Data.stock(server, shop, "CK-1", "G2", "GG2"), 0.001);
    }

    @Test
    public void theCheckoutOfTheBuiltInBulkCustomerShowsWhatItOwesWithNoError() throws Exception {
        // an earlier sale to 散批 (as Sales stores one) left 7 unpaid
        JsonObject earlier = new JsonObject(), line = new JsonObject();
        // XS-0 for HZ-1 holds 2 at 3.5 and carries no payment, so the checkout must show 7 owed.
        earlier.addProperty("cId", "XS-0");
        earlier.addProperty("cCustNo", "HZ-1");
        earlier.addProperty("cOrderStatus", 2);
        line.addProperty("cGNo", "G1");
        line.addProperty("cReqNum", 2);
        line.addProperty("cPrice", 3.5);
        JsonArray details = new JsonArray();
        details.add(line);
        earlier.add("details", details);
        Data.add(server, shop, "sales", earlier);
        // 散批 from the title's customer prompt, in place of 零售
        main.findViewById(R.id.ll_title_left).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_fit).performClick();
        addGoods(main, "6901234567892", R.id.btn_goods_sale, "1");

        main.findViewById(R.id.tv_settlement).performClick();
        SettlementNewActivity checkout = Robolectric.buildActivity(SettlementNewActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        // The owed amount loads asynchronously. A toast count of 0 shows that loading it raised no
        // error toast.
        ShopTestSupport.waitFor(() -> checkout.tv_owe_money.getText().length() > 0);
        assertEquals("散批", checkout.tv_customer_name.getText().toString());
        assertEquals("7", checkout.tv_owe_money.getText().toString());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** A tap on the menu button as a finger gives it: down and up through its touch handler, then the click. */
    private void tapMenuButton() {
        View fab = main.findViewById(R.id.fab);
        float x = fab.getLeft() + fab.getWidth() / 2f, y = fab.getTop() + fab.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        fab.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows the down after 50 ms at the same point, with no move between them.
        fab.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs what the touch posted, so the menu's visibility can be
        // checked right after.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_menu).getVisibility());
    }

    /** A measure and layout pass of the sale screen's window. */
    private void layOut() {
        View window = main.getWindow().getDecorView();
        // An exact 1080 × 1920 measure and layout gives the views real sizes. The final check on
        // the button's width depends on this pass.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theMenuButtonOpensTheSettingsAndTheScreenStillLaysOutWhenItComesBack() throws Exception {
        layOut();
        tapMenuButton();
        main.findViewById(R.id.iv_menu_setting).performClick();
        // Laying out again after the settings tap checks that the screen still lays out with the
        // menu changed.
        layOut();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fab).getVisibility());

        tapMenuButton();
        main.findViewById(R.id.iv_menu_close).performClick();
        layOut();
        assertEquals(View.GONE, main.findViewById(R.id.ll_menu).getVisibility());
        // A width above 0 shows the menu button was laid out again once the menu closed.
        assertTrue(main.findViewById(R.id.fab).getWidth() > 0);
    }
}
