/*
 * Robolectric test of returning goods to a supplier. buyTenBottles uses GoodsPutInStoreTest's
 * helpers to put 10 of goods SP1 into depot CK-1. returnGoods then drives the return screen end to
 * end: it picks the supplier through SearchSupplierActivity, scans the barcode to open
 * GoodsReturnNumberActivity and enters the quantity, handing each child screen's result back.
 * Finally it confirms the settlement dialog without printing. The test checks the stored outgoing
 * bill and that returning 4 of 10 leaves 6 in the depot.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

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

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;

/** Returning goods to a supplier (the store menu's return screen). */
@RunWith(RobolectricTestRunner.class)
public class GoodsReturnActivityTest {
    private ShopServer server;

    @Before
    public void buyTenBottles() throws Exception {
        server = ShopTestSupport.startServer();
        GoodsPutInStoreTest.signIn(server);
        GoodsPutInStoreTest.storeSupplierAndGoods(server);
        GoodsPutInStoreTest.buy(server, "6901", "10");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The return screen: the supplier picked from the supplier search, the goods by barcode, saved without printing. */
    static GoodsReturnActivity returnGoods(String barcode, String quantity) throws Exception {
        GoodsReturnActivity screen = Robolectric.buildActivity(GoodsReturnActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsReturnActivity.class)).setup().get();
        // The title's right button starts the supplier search for a result. The intent it asked
        // with is replayed into a real SearchSupplierActivity.
        screen.findViewById(R.id.tv_title_right).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        SearchSupplierActivity suppliers = Robolectric.buildActivity(SearchSupplierActivity.class, asked.intent).setup().get();
        // The wait ends once the supplier list shows exactly one row, and that row is then
        // clicked.
        ShopTestSupport.waitFor(() -> suppliers.mRecyclerView.getChildCount() == 1);
        suppliers.mRecyclerView.getChildAt(0).performClick();
        // handBack delivers the child screen's result to the return screen against the request it
        // started.
        GoodsPutInStoreTest.handBack(shadowOf(screen), asked, suppliers);

        EditTextDeleteLayout search = screen.findViewById(R.id.et_input_serch);
        search.setText(barcode);
        // Firing the search action on the inner EditText stands for the keyboard's search key. The
        // lookup is asynchronous, so the next line waits for the quantity screen to be requested.
        search.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShopTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        asked = shadowOf(screen).getNextStartedActivityForResult();
        GoodsReturnNumberActivity number = Robolectric.buildActivity(GoodsReturnNumberActivity.class, asked.intent).setup().get();
        // The quantity is entered only after the number screen's loading dialog has closed. Focus
        // is given to the field before the text is set, as it would be when typing.
        ShopTestSupport.waitFor(() -> !number.searchDialog.isShowing());
        number.et_sale_number_small.requestFocus();
        number.et_sale_number_small.setText(quantity);
        number.findViewById(R.id.tv_title_right).performClick();
        // Clicking the title's right button must finish the number screen at once, before its
        // result is handed back.
        assertTrue(number.isFinishing());
        GoodsPutInStoreTest.handBack(shadowOf(screen), asked, number);

        screen.findViewById(R.id.tv_settlement).performClick();
        Dialog commit = ShadowDialog.getLatestDialog();
        // btn_print_no is clicked before tv_sure, so the save runs without printing. The wait
        // below covers the asynchronous submit.
        commit.findViewById(R.id.btn_print_no).performClick();
        commit.findViewById(R.id.tv_sure).performClick();
        ShopTestSupport.waitFor(screen::isFinishing);
        return screen;
    }

    @Test
    public void aReturnIsStoredAndTakesTheGoodsOutOfTheDepot() throws Exception {
        returnGoods("6901", "4");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> bills = server.store.find("outDepots", b -> true);
        assertEquals(1, bills.size());
        assertEquals("GYS1", bills.get(0).get("cCustNo").getAsString());
        assertEquals("CK-1", bills.get(0).get("cDepotNo").getAsString());
        JsonObject line = bills.get(0).getAsJsonArray("details").get(0).getAsJsonObject();
        // The bill's line carries the returned 4 at price 2.5, and 10 minus 4 leaves 6 of SP1 in
        // CK-1.
        assertEquals(4, line.get("cReqNum").getAsDouble(), 0);
        assertEquals(2.5, line.get("cPrice").getAsDouble(), 0);
        assertEquals(6, GoodsPutInStoreTest.stock(server, "CK-1", "SP1"), 0);
    }
}
