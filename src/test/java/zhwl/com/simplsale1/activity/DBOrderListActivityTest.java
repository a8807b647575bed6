/*
 * Tests the list of orders the sale screen keeps in its local database beside the open one. Setup
 * signs in, stores two goods and ten units of G1 in depot CK-1, opens MainActivity and creates two
 * local orders by scanning one barcode for each customer type. It remembers as kept the order that
 * is not open. openList opens the list from the title badge and builds it from the started Intent.
 * The tests reopen the kept order and check what the sale screen restores, then delete it with and
 * without a matching bill on the server, checking the server store, the stock and the local
 * tables.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Data;
import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.db.GoodsInfoDao;
import zhwl.com.simplsale1.db.OrderInfoDao;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;

/** The sale screen's kept orders: listed by the title's badge, reopened, deleted (on the server too when it holds them). */
@RunWith(RobolectricTestRunner.class)
public class DBOrderListActivityTest {
    /**
     * Local server, started and signed into before each test.
     */
    private ShopServer server;
    /**
     * A call used directly on the server's Data helpers, with strCompNo mini in its session, to
     * seed goods, stock and bills without going through the app.
     */
    private ShopServer.Call shop;
    /**
     * The sale screen; results from the screens it starts are handed back to it by hand with
     * receiveResult.
     */
    private MainActivity main;
    /** The order that is kept while the other one is open. */
    private String kept;
    /**
     * Opened on the sale screen's context; its database is closed in the teardown before the
     * server stops.
     */
    private OrderInfoDao orders;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        shop = new ShopServer.Call();
        shop.params = new JsonObject();
        shop.session = new JsonObject();
        shop.session.addProperty("strCompNo", "mini");
        goods("G1", "矿泉水", "6901234567892", 3.5);
        goods("G2", "面包", "6901234567893", 5);
        // Moves 10 of G1 into CK-1 under bill number QC-1, so the delete test, which takes 2 out
        // and expects them back, can check for 10 again.
        Data.move(server, shop, "QC-1", "CK-1", "G1", "", 10);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // an order for 零售, then, with the title's customer prompt, a second one for 散批
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ratail).performClick();
        addGoods("6901234567892", "2");
        main.findViewById(R.id.ll_title_left).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_fit).performClick();
        addGoods("6901234567893", "1");
        // The order currently on screen is the one whose number is stored as order_cNo in the
        // DB_ORDER preferences.
        String open = main.getSharedPreferences("DB_ORDER", Context.MODE_PRIVATE).getString("order_cNo", "");
        orders = new OrderInfoDao(main);
        // Both orders come back from query(null), and the loop leaves kept holding the number of
        // the one that is not open.
        for (OrderBean o : orders.query(null)) if (!o.getcNo().equals(open)) kept = o.getcNo();
    }

    @After
    public void stopServer() {
        orders.db.close();
        server.stop();
    }

    private void goods(String no, String name, String barcode, double retail) {
        JsonObject g = new JsonObject();
        // The barcodes are what addGoods types into the search box, so each goods row must carry
        // the barcode the test scans.
        for (String[] kv : new String[][]{{"cGNo", no}, {"cGName", name}, {"cBarcode", barcode}}) g.addProperty(kv[0], kv[1]);
        g.addProperty("cRetail", retail);
        Data.add(server, shop, "goods", g);
    }

    /** Scans a barcode on the sale screen and sells qty on the trade screen that opens. */
    private void addGoods(String barcode, String qty) throws Exception {
        EditTextDeleteLayout input = main.findViewById(R.id.et_input_serch);
        input.setText(barcode);
        // Firing the search IME action on the inner EditText runs the same lookup as the
        // keyboard's search key.
        input.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The lookup answers asynchronously and ends by starting GoodsTradeActivity for a result.
        ShopTestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        GoodsTradeActivity trade = Robolectric.buildActivity(GoodsTradeActivity.class, started.intent).setup().get();
        // The quantity is only set once the trade screen has filled currentShowStore.
        ShopTestSupport.waitFor(() -> trade.currentShowStore != null);
        ((EditText) trade.findViewById(R.id.et_sale_number_small)).setText(qty);
        trade.findViewById(R.id.tv_title_right).performClick();
        // Separately built Robolectric activities do not pass results to each other, so the trade
        // screen's result code and Intent are delivered to the sale screen here.
        shadowOf(main).receiveResult(started.intent, shadowOf(trade).getResultCode(), shadowOf(trade).getResultIntent());
    }

    /** The list as the title's badge opens it (request 4000). */
    private DBOrderListActivity openList(IntentForResult[] started) {
        // Checked before the tap, so a missing badge fails here rather than as a null started
        // Intent.
        assertTrue(main.tv_order_number.isShown());
        main.findViewById(R.id.ll_title_left).performClick();
        // The one-element array hands the caller the Intent the list was opened with, against
        // which the list's result is later returned.
        started[0] = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(4000, started[0].requestCode);
        return Robolectric.buildActivity(DBOrderListActivity.class, started[0].intent).setup().get();
    }

    @Test
    public void aKeptOrderIsListedAndReopenedWithItsCustomerAndGoods() {
        IntentForResult[] started = new IntentForResult[1];
        DBOrderListActivity list = openList(started);
        // Only the kept order is listed; the open one is left out.
        assertEquals(1, list.orderBeanList.size());
        OrderBean listed = list.orderBeanList.get(0);
        assertEquals(kept, listed.getcNo());

        // A row tap finishes the list with result 4001 and the chosen order in its result Intent.
        shadowOf(list.lv_db_order).performItemClick(0);
        assertTrue(list.isFinishing());
        assertEquals(4001, shadowOf(list).getResultCode());
        // Delivers the list's result as the sale screen would receive it for request 4000.
        shadowOf(main).receiveResult(started[0].intent, 4001, shadowOf(list).getResultIntent());

        // Reopening makes the kept order the open one.
        assertEquals(kept, main.getSharedPreferences("DB_ORDER", Context.MODE_PRIVATE).getString("order_cNo", ""));
        assertEquals(listed.getcCustName(), main.tv_title_left.getText().toString());
        assertEquals(1, main.orderGoodsList.size());
        // Which order is kept depends on the query order, so the expected goods follows its
        // customer name: the 零售 order holds G1, the other G2.
        assertEquals("零售".equals(listed.getcCustName()) ? "G1" : "G2", main.orderGoodsList.get(0).getCGNo());
        // The reopened order's customer is also written to the customer_info preferences.
        assertEquals(listed.getcCustNo(), main.getSharedPreferences("customer_info", Context.MODE_PRIVATE).getString("cCNo", ""));
    }

    @Test
    public void deletingAKeptOrderThatTheServerHoldsDeletesItsBillThereAndGivesItsStockBack() throws Exception {
        // the server holds the order as a sale (as Sales stores one), its goods out of the depot
        JsonObject sale = new JsonObject();
        // The sale number comes from the server's XS sequence, so the stored bill and the local
        // order share it.
        String id = Data.nextNo(server, shop, "XS");
        sale.addProperty("cId", id);
        sale.addProperty("cCustNo", "HZ-2");
        sale.addProperty("cOrderStatus", 2);
        JsonObject line = new JsonObject();
        line.addProperty("cGNo", "G1");
        line.addProperty("cStyleNo", "");
        line.addProperty("cReqNum", 2);
        line.addProperty("cDepotNo", "CK-1");
        JsonArray details = new JsonArray();
        details.add(line);
        sale.add("details", details);
        Data.add(server, shop, "sales", sale);
        // Taking 2 out of CK-1 under the sale's number leaves 8, as a stored sale would; the
        // delete must bring it back to 10.
        Data.move(server, shop, id, "CK-1", "G1", "", -2);
        // Linking the kept local order to that bill is what makes its delete reach the server.
        orders.updateSaleId(kept, id);

        IntentForResult[] started = new IntentForResult[1];
        DBOrderListActivity list = openList(started);
        // getView builds a fresh row for item 0 with the adapter's listeners, so its delete button
        // can be clicked without a laid-out list.
        list.adapter.getView(0, null, list.lv_db_order).findViewById(R.id.delete).performClick();
        // The delete waits for the server's reply, and the row goes once it comes.
        ShopTestSupport.waitFor(list.orderBeanList::isEmpty);

        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.find("sales", s -> true).isEmpty());
        // 8 + 2 = 10: the deleted bill's two units are returned to CK-1.
        assertEquals(10.0, Data.stock(server, shop, "CK-1", "G1", null), 0.001);
        // Locally only the open order is left, and the kept order's goods lines are gone too.
        assertEquals(1, orders.query(null).size());
        GoodsInfoDao lines = new GoodsInfoDao(main);
        assertTrue(lines.query(kept, null).isEmpty());
        lines.db.close();
        // closed, it tells the sale screen that an order went
        list.findViewById(R.id.iv_dialog_close).performClick();
        assertEquals(4001, shadowOf(list).getResultCode());
        assertTrue(shadowOf(list).getResultIntent().getBooleanExtra("isdeleate", false));
    }

    @Test
    public void aKeptOrderWhoseBillIsGoneFromTheServerIsStillDeleted() throws Exception {
        // A sale number the server store does not hold.
        orders.updateSaleId(kept, "XS000000000000");
        IntentForResult[] started = new IntentForResult[1];
        DBOrderListActivity list = openList(started);
        list.adapter.getView(0, null, list.lv_db_order).findViewById(R.id.delete).performClick();
        // The row still leaves the list although the server refused the delete.
        ShopTestSupport.waitFor(list.orderBeanList::isEmpty);

        // the server's message, then the screen's own
        assertTrue(ShadowToast.showedToast("单据不存在"));
        assertTrue(ShadowToast.showedToast("删除失败"));
        // The local order is removed as well, leaving just the open one.
        assertEquals(1, orders.query(null).size());
    }
}
