/*
 * Tests a transfer of goods between two depots on the transfer screen. Setup signs in, stores a
 * supplier, goods and two depots, then buys 10 of the goods by barcode 6901 through
 * GoodsPutInStoreTest. transfer drives the whole screen: depot picker, barcode search, quantity
 * screen, hand-back of its result and the settlement dialog. DiaoboOrderInfoActivityTest shares it
 * and builds on the transfer it makes. The test checks the stored deploys bill, the stock of both
 * depots and that the screen is emptied afterwards.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.Spinner;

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

/** Transferring goods between depots (the store menu's transfer screen). */
@RunWith(RobolectricTestRunner.class)
public class DiaoBoActivityTest {
    /**
     * Started before each test and stopped after it.
     */
    private ShopServer server;

    @Before
    public void buyTenBottles() throws Exception {
        server = ShopTestSupport.startServer();
        GoodsPutInStoreTest.signIn(server);
        GoodsPutInStoreTest.storeSupplierAndGoods(server);
        // The depots go in before the purchase of ten, which the assertions later find in CK-1.
        storeDepots(server);
        GoodsPutInStoreTest.buy(server, "6901", "10");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The main depot CK-1 and a second one, CK-2 二号仓, as AddDepot stores them. */
    static void storeDepots(ShopServer server) {
        // CK-1 first and CK-2 second, matching the spinner positions 0 and 1 that transfer picks
        // for out and in.
        String[][] depots = {{"CK-1", "主仓库"}, {"CK-2", "二号仓"}};
        for (String[] d : depots) {
            JsonObject depot = new JsonObject();
            depot.addProperty("strCompNo", "mini");
            depot.addProperty("cId", d[0]);
            depot.addProperty("cName", d[1]);
            depot.addProperty("cDepId", "MD-1");
            depot.addProperty("iDelFlag", 0);
            server.store.insert("depots", depot);
        }
    }

    /** Picks a spinner's row as a tap does; the selection reaches its listener at the next layout. */
    static void choose(Spinner spinner, int position) throws InterruptedException {
        spinner.setSelection(position);
        // Returns only once the spinner reports the new position; callers then press the dialog's
        // confirm.
        ShopTestSupport.waitFor(() -> spinner.getSelectedItemPosition() == position);
    }

    /** The transfer screen: out of CK-1 into CK-2, the goods by barcode, saved without printing. */
    static DiaoBoActivity transfer(String barcode, String quantity) throws Exception {
        DiaoBoActivity screen = Robolectric.buildActivity(DiaoBoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiaoBoActivity.class)).setup().get();
        // the depot picker, by its label (res/layout/activity_diaobo.xml gives the label no "请选择", so it
        // does not open by itself on entry)
        screen.tv_choise_store.performClick();
        // The picker's adapter is filled from the server, and a count of 2 means both stored
        // depots have arrived.
        ShopTestSupport.waitFor(() -> screen.arrayAdapter.getCount() == 2);
        Dialog depots = screen.dialog_choise_ck;
        // Position 0 as the out depot (CK-1) and position 1 as the in depot (CK-2).
        choose(depots.findViewById(R.id.dialog_spinner), 0);
        choose(depots.findViewById(R.id.dialog_spinner_in), 1);
        depots.findViewById(R.id.tv_sure).performClick();
        // The label shows the name of the chosen out depot.
        assertEquals("主仓库", screen.tv_choise_store.getText().toString());

        screen.et_input_serch.setText(barcode);
        // Once the barcode is found, the search starts DiaoBoGoodsActivity for a result.
        screen.et_input_serch.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShopTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        DiaoBoGoodsActivity goods = Robolectric.buildActivity(DiaoBoGoodsActivity.class, asked.intent).setup().get();
        // The quantity is only entered once the goods screen's search dialog is no longer showing.
        ShopTestSupport.waitFor(() -> !goods.searchDialog.isShowing());
        // Focused first, as the field would be when typed into.
        goods.et_sale_number_small.requestFocus();
        goods.et_sale_number_small.setText(quantity);
        goods.findViewById(R.id.tv_title_right).performClick();
        assertTrue(goods.isFinishing());
        // The goods screen's result is given back by hand; a single line in orderGoodsList shows
        // it was taken.
        GoodsPutInStoreTest.handBack(shadowOf(screen), asked, goods);
        assertEquals(1, screen.orderGoodsList.size());

        screen.findViewById(R.id.tv_settlement).performClick();
        Dialog commit = ShadowDialog.getLatestDialog();
        // The no-print option is chosen before confirming the save.
        commit.findViewById(R.id.btn_print_no).performClick();
        commit.findViewById(R.id.tv_sure).performClick();
        // The success toast marks the server save; the screen is returned for further checks.
        ShopTestSupport.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        return screen;
    }

    @Test
    public void aTransferMovesTheGoodsFromOneDepotToTheOther() throws Exception {
        DiaoBoActivity screen = transfer("6901", "4");
        List<JsonObject> bills = server.store.find("deploys", b -> true);
        assertEquals(1, bills.size());
        assertEquals("CK-1", bills.get(0).get("cOutDepotNo").getAsString());
        assertEquals("CK-2", bills.get(0).get("cInDepotNo").getAsString());
        // 10 bought minus 4 moved leaves 6 in CK-1, and CK-2 holds the 4.
        assertEquals(6, GoodsPutInStoreTest.stock(server, "CK-1", "SP1"), 0);
        assertEquals(4, GoodsPutInStoreTest.stock(server, "CK-2", "SP1"), 0);
        // the screen starts the next transfer empty
        assertEquals(0, screen.orderGoodsList.size());
    }
}
