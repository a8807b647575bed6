/*
 * Drives the whole purchase flow from a supplier. It opens GoodsPutInStore with the supplier,
 * searches a barcode, which starts the quantity screen for a result, and hands the chosen quantity
 * back. Settling through the commit dialog then saves the bill. The test reads the bill the server
 * stored and the stock the server computes for the depot. The static helpers here (sign-in, stored
 * supplier and goods, stock lookup, result hand-back and the full buy) are shared with the other
 * purchase tests. They need a started server, the sign-in, and the stored supplier and goods, in
 * that order, before buy is called.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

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

import java.util.List;

import shopserver.Data;
import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;

/** Buying goods into the default depot from a supplier (the supplier list's purchase button). */
@RunWith(RobolectricTestRunner.class)
public class GoodsPutInStoreTest {
    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopTestSupport.startServer();
        signIn(server);
        storeSupplierAndGoods(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The state a login leaves, for employee 000 of mini. */
    static void signIn(ShopServer server) {
        // Signs in as employee 000 of company mini; that employee number later shows as the bill's
        // hand man on its detail screen.
        ShopTestSupport.signIn(server, "mini", "000");
    }

    /** The supplier GYS1 水厂 and the goods SP1 矿泉水 (barcode 6901, bought at 2.5) as Partners and Goods store them. */
    static void storeSupplierAndGoods(ShopServer server) {
        // The supplier is stored in the customers collection with iCustType 2 and a contact phone,
        // under company mini, so the signed-in session can see it.
        JsonObject supplier = new JsonObject();
        for (String[] kv : new String[][]{{"strCompNo", "mini"}, {"cCNo", "GYS1"}, {"cCName", "水厂"}, {"cLinkTel", "13800000000"}}) {
            supplier.addProperty(kv[0], kv[1]);
        }
        supplier.addProperty("iCustType", 2);
        server.store.insert("customers", supplier);
        // Stores goods SP1 in the goods collection. Its cPPrice of 2.5 is the price a purchase
        // line takes, so buying 10 costs 25. The barcode 6901 is what buy searches for.
        JsonObject goods = new JsonObject();
        for (String[] kv : new String[][]{{"strCompNo", "mini"}, {"cGNo", "SP1"}, {"cGName", "矿泉水"}, {"cGNum", "A01"},
                {"cBarcode", "6901"}, {"cModel", "550ml"}}) {
            goods.addProperty(kv[0], kv[1]);
        }
        goods.addProperty("cPPrice", 2.5);
        goods.addProperty("cRetail", 3);
        goods.addProperty("iDelFlag", 0);
        goods.addProperty("iMultiStyle", 0);
        goods.add("jsonStyle", new com.google.gson.JsonArray());
        server.store.insert("goods", goods);
    }

    /** Stock of a goods in a depot, as the server computes it. */
    static double stock(ShopServer server, String depot, String goods) {
        // A bare call whose session holds only the company mini, which is enough for the server's
        // stock computation to select that company's records.
        ShopServer.Call call = new ShopServer.Call();
        call.session = new JsonObject();
        call.session.addProperty("strCompNo", "mini");
        return Data.stock(server, call, depot, goods, null);
    }

    /** The new screen's result handed back to the screen that asked for it. */
    static void handBack(ShadowActivity caller, ShadowActivity.IntentForResult asked, android.app.Activity answered) {
        // Robolectric does not pass a result between separately built activities. This hands the
        // answering screen's result code and intent to the caller's onActivityResult for the
        // request it made.
        caller.receiveResult(asked.intent, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
    }

    /** The purchase screen from the supplier list: search the barcode, enter the quantity, save without printing. */
    static GoodsPutInStore buy(ShopServer server, String barcode, String quantity) throws Exception {
        // The supplier bean goes in as the customerInfo extra, carrying GYS1 and its name, so the
        // bill is made out to that supplier.
        CustomerInfoBean supplier = new CustomerInfoBean();
        supplier.setCCNo("GYS1");
        supplier.setCCName("水厂");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsPutInStore.class).putExtra("customerInfo", supplier);
        GoodsPutInStore screen = Robolectric.buildActivity(GoodsPutInStore.class, intent).setup().get();
        EditTextDeleteLayout search = screen.findViewById(R.id.et_input_serch);
        search.setText(barcode);
        // Firing the search editor action on the inner EditText runs the barcode search. When it
        // finds the goods, the screen starts the quantity screen for a result, which the next wait
        // detects.
        search.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShopTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        // The quantity screen is built from the exact intent the purchase screen sent, so it
        // receives the goods the search found.
        GoodsPutInStoreNumberActivity number = Robolectric.buildActivity(GoodsPutInStoreNumberActivity.class, asked.intent).setup().get();
        // Waits until the quantity screen's loading dialog has closed before typing, so the typed
        // quantity is not entered while that dialog is still up.
        ShopTestSupport.waitFor(() -> !number.searchDialog.isShowing());
        number.et_sale_number_small.requestFocus();
        number.et_sale_number_small.setText(quantity);
        // Pressing the title's right button accepts the quantity and must finish the screen; only
        // then is its result handed back.
        number.findViewById(R.id.tv_title_right).performClick();
        assertTrue(number.isFinishing());
        handBack(shadowOf(screen), asked, number);

        // Settlement opens the commit dialog. The note typed there is saved as the bill's cNote,
        // the no-print button skips printing, and the sure button saves; a successful save
        // finishes the screen.
        screen.findViewById(R.id.tv_settlement).performClick();
        Dialog commit = ShadowDialog.getLatestDialog();
        ((EditText) commit.findViewById(R.id.et_note)).setText("第一批");
        commit.findViewById(R.id.btn_print_no).performClick();
        commit.findViewById(R.id.tv_sure).performClick();
        ShopTestSupport.waitFor(screen::isFinishing);
        return screen;
    }

    @Test
    public void buyingGoodsStoresThePurchaseAndRaisesTheStock() throws Exception {
        // Buying 10 at 2.5 should store one bill paying 25 and raise the CK-1 stock of SP1 from 0
        // to 10.
        GoodsPutInStore screen = buy(server, "6901", "10");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The result code 1235 is what the screen returns to its caller after a successful save.
        assertEquals(1235, shadowOf(screen).getResultCode());
        List<JsonObject> bills = server.store.find("inDepots", b -> true);
        assertEquals(1, bills.size());
        JsonObject bill = bills.get(0);
        assertEquals("GYS1", bill.get("cCustNo").getAsString());
        assertEquals("CK-1", bill.get("cDepotNo").getAsString());
        assertEquals("第一批", bill.get("cNote").getAsString());
        // paid in cash, the default method: 10 x 2.5
        assertEquals(0, bill.get("cPayType").getAsInt());
        assertEquals(25, bill.get("cPay").getAsDouble(), 0);
        JsonObject line = bill.getAsJsonArray("details").get(0).getAsJsonObject();
        assertEquals("SP1", line.get("cGNo").getAsString());
        assertEquals(10, line.get("cReqNum").getAsDouble(), 0);
        assertEquals(2.5, line.get("cPrice").getAsDouble(), 0);
        assertEquals(10, stock(server, "CK-1", "SP1"), 0);
        // the next purchase starts a new bill: the saved sign went with the success
        buy(server, "6901", "5");
        // The second purchase of 5 adds a second bill instead of changing the first, so the stock
        // reads 10 + 5 = 15.
        assertEquals(2, server.store.find("inDepots", b -> true).size());
        assertEquals(15, stock(server, "CK-1", "SP1"), 0);
    }
}
