/*
 * Adds goods through the add-goods screen with a category and two units, then checks the server's
 * stored row, the screen's result code and the stock list. A second test checks the warning shown
 * when a barcode is already taken. Setup signs in as employee 000 of mini and seeds one category
 * and two units, whose codes the stored goods must reference. Pickers are driven through
 * SortListViewMainTest helpers, while KucunFragmentTest opens the stock list and seeds existing
 * goods.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.fragment.KucunFragment;
import zhwl.com.simplsale1.fragment.KucunFragmentTest;
import zhwl.com.simplsale1.view.sortlistview.SortListViewMainTest;

/** A new goods from the store drawer's "add goods", found again in the stock list. */
@RunWith(RobolectricTestRunner.class)
public class AddNewGoodsActivityTest {
    private ShopServer server;

    @Before
    public void signIn() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        // The codes LB1, DW1 and DW2 are what the stored goods must carry after the user picks
        // these entries by name.
        SortListViewMainTest.category(server, "LB1", "饮料");
        SortListViewMainTest.unit(server, "DW1", "瓶");
        SortListViewMainTest.unit(server, "DW2", "箱");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aNewGoodsWithCategoryAndUnitsIsStoredAndInTheStockList() throws Exception {
        AddNewGoodsActivity add = Robolectric.buildActivity(AddNewGoodsActivity.class, new Intent()).setup().get();
        add.et_goods_name.setText("可乐");
        add.et_goods_huohao.setText("KL-01");
        add.et_goods_bar.setText("6901234567892");
        // Choosing by displayed name goes through the same picker a user taps, so the screen
        // itself resolves each name to its code.
        SortListViewMainTest.choose(SortListViewMainTest.open(add.et_goods_class), "饮料");
        SortListViewMainTest.choose(SortListViewMainTest.open(add.tv_small_unit), "瓶");
        SortListViewMainTest.choose(SortListViewMainTest.open(add.tv_big_unit), "箱");
        // 24 small units per big unit, a cost of 2 and a retail price of 3.5 are each checked
        // against the stored row below.
        add.et_goods_unit.setText("24");
        add.et_goods_jinjia.setText("2");
        add.et_goods_lisngshou.setText("3.5");
        add.tv_title_right.performClick();
        // Saving ends in an add-another dialog rather than closing the screen, so the wait is on
        // that dialog showing.
        ShopTestSupport.waitFor(() -> add.dialog_add_new != null && add.dialog_add_new.isShowing());

        JsonObject stored = server.store.first("goods", g -> "可乐".equals(g.get("cGName").getAsString()));
        assertEquals("LB1", stored.get("cCategoryNo").getAsString());
        assertEquals("DW1", stored.get("cBUnitNo").getAsString());
        assertEquals("DW2", stored.get("cUnitId1").getAsString());
        assertEquals(24, stored.get("cContent").getAsDouble(), 0.001);
        assertEquals(3.5, stored.get("cRetail").getAsDouble(), 0.001);
        assertEquals(2, stored.get("cCost").getAsDouble(), 0.001);
        // "finish" in the "add another?" dialog closes the screen for its caller
        add.dialog_add_new.findViewById(R.id.tv_finish).performClick();
        // 1235 is the result code the caller receives once finish is tapped in that dialog.
        assertEquals(1235, shadowOf(add).getResultCode());

        KucunFragment kucun = KucunFragmentTest.open();
        GoodsBean listed = kucun.kucunAdapter.getData().get(0);
        assertEquals(stored.get("cGNo").getAsString(), listed.getCGNo());
        // The stock row joins the article number and the name with a slash.
        assertEquals("KL-01/可乐", KucunFragmentTest.rowText(kucun, "可乐"));
        assertEquals("瓶", listed.getCBasicUnit());
        assertEquals("6901234567892", listed.getCBarcode());
        assertEquals(3.5, listed.getCWPrice(), 0.001);
        // Newly added goods start with zero stock.
        assertEquals(0, listed.getCStock1(), 0.001);
    }

    @Test
    public void aBarcodeThatAnotherGoodsUsesIsShownWithItsName() throws Exception {
        // Seeds other goods that already hold the barcode typed below.
        KucunFragmentTest.goods(server, "SP1", "雪碧", 3, "6901234567892", 0);
        AddNewGoodsActivity add = Robolectric.buildActivity(AddNewGoodsActivity.class, new Intent()).setup().get();
        // Focus enters the barcode field and then moves to the name field after typing, and only
        // that move away brings up the warning that the wait below expects.
        add.et_goods_bar.requestFocus();
        add.et_goods_bar.setText("6901234567892");
        add.et_goods_name.requestFocus();
        ShopTestSupport.waitFor(() -> ShadowAlertDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The message lists each goods name holding the barcode, followed by a semicolon and a
        // space; here there is one.
        assertEquals("雪碧; ", ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
    }
}
