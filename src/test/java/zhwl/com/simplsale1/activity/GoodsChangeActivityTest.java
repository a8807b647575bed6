/*
 * Robolectric tests that open the goods change screen from a stock list row, edit the goods, save
 * it, and then check both the server's stored goods and the reloaded stock list. Before each test,
 * signIn seeds a category, a unit and one goods with a stock of 10, and stopServer stops the
 * server afterwards. open() is the shared path: it builds the stock fragment, clicks the row and
 * then its change button, and starts the screen from the intent the fragment launched. Each test
 * then edits fields, clicks the title's right button and waits for the screen to finish.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.Data;
import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.fragment.KucunFragment;
import zhwl.com.simplsale1.fragment.KucunFragmentTest;
import zhwl.com.simplsale1.view.sortlistview.SortListViewMainTest;

/** Changing a goods from its row in the stock list ("change goods"), and seeing the change there. */
@RunWith(RobolectricTestRunner.class)
public class GoodsChangeActivityTest {
    private ShopServer server;
    private KucunFragment kucun;
    private GoodsChangeActivity change;
    /**
     * The seeded goods object, kept so a test can attach colours/sizes to it before calling
     * open().
     */
    private JsonObject cola;

    @Before
    public void signIn() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        SortListViewMainTest.category(server, "LB1", "饮料");
        SortListViewMainTest.unit(server, "DW1", "瓶");
        cola = KucunFragmentTest.goods(server, "SP1", "可乐", 3, "6901234567892", 10);
        // The category and unit numbers are set on the object that goods() returned, and only then
        // does save persist the goods collection. The first test relies on this when the change
        // screen shows the class and unit.
        cola.addProperty("cCategoryNo", "LB1");
        cola.addProperty("cBUnitNo", "DW1");
        server.store.save("goods");
    }

    /** The screen as the row's "change goods" button opens it, filled from the server. */
    private void open() throws Exception {
        kucun = KucunFragmentTest.open();
        KucunFragmentTest.row(kucun, "可乐").performClick();
        KucunFragmentTest.row(kucun, "可乐").findViewById(R.id.tv_change_goods).performClick();
        // The fragment's click only records the intent in Robolectric. It is taken from the host
        // activity's shadow and passed to buildActivity, so the screen gets the same extras.
        Intent intent = shadowOf(kucun.getActivity()).getNextStartedActivity();
        change = Robolectric.buildActivity(GoodsChangeActivity.class, intent).setup().get();
        // Loading is asynchronous. The wait ends only once the search dialog has closed and the
        // name field holds the loaded name, so later edits are not overwritten.
        ShopTestSupport.waitFor(() -> !change.searchDialog.isShowing() && "可乐".equals(change.et_goods_name.getText().toString()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aNewNameAndPriceAreStoredAndShownInTheStockList() throws Exception {
        open();
        assertEquals("饮料", change.et_goods_class.getText().toString());
        assertEquals("瓶", change.tv_small_unit.getText().toString());
        change.et_goods_name.setText("可乐500ml");
        change.et_goods_lisngshou.setText("4");
        change.tv_title_right.performClick();
        ShopTestSupport.waitFor(change::isFinishing);
        // The finish result code is checked here; the stock list itself is reloaded by hand below.
        assertEquals(0x04D3, shadowOf(change).getResultCode());

        JsonObject stored = KucunFragmentTest.stored(server, "SP1");
        assertEquals("可乐500ml", stored.get("cGName").getAsString());
        assertEquals(4, stored.get("cRetail").getAsDouble(), 0.001);
        assertEquals("LB1", stored.get("cCategoryNo").getAsString());
        // the stock stayed, so no adjustment was made
        assertTrue(server.store.find("stockAdjs", a -> true).isEmpty());

        // MainActivity reloads the stock list on the result 1235 (0x04D3)
        KucunFragmentTest.reload(kucun);
        // Row 0 is the only seeded goods. Its stock of 10 is unchanged because the stock field was
        // not edited.
        assertEquals("可乐500ml", kucun.kucunAdapter.getData().get(0).getCGName());
        assertEquals(4, kucun.kucunAdapter.getData().get(0).getCWPrice(), 0.001);
        assertEquals(10, kucun.kucunAdapter.getData().get(0).getCStock1(), 0.001);
    }

    @Test
    public void aChangedStockIsAdjustedFromTheOldToTheNew() throws Exception {
        open();
        // The stored stock of 10 is shown as a double's text, hence "10.0".
        assertEquals("10.0", change.et_goods_stroe.getText().toString());
        change.et_goods_stroe.setText("12");
        change.tv_title_right.performClick();
        ShopTestSupport.waitFor(change::isFinishing);

        // Exactly one adjustment is expected, so the first match is it. Its line records the old
        // count 10 and the new count 12.
        JsonObject adjustment = server.store.first("stockAdjs", a -> true);
        JsonObject line = adjustment.getAsJsonArray("details").get(0).getAsJsonObject();
        assertEquals(10, line.get("cOStockNum").getAsDouble(), 0.001);
        assertEquals(12, line.get("cStockNum").getAsDouble(), 0.001);
        // The depot's stock for SP1, read after the adjustment, is raised from 10 to 12.
        assertEquals(12, Data.stock(server, KucunFragmentTest.call(), "CK-1", "SP1", null), 0.001);
        KucunFragmentTest.reload(kucun);
        assertEquals(12, kucun.kucunAdapter.getData().get(0).getCStock1(), 0.001);
    }

    @Test
    public void aChangeThatLeavesTheColoursSizesAloneKeepsThem() throws Exception {
        // Two styles are attached to the seeded goods before open(), so the screen loads them
        // along with the goods.
        KucunFragmentTest.colourSizes(server, cola, new String[]{"GG1", "红", "M"}, new String[]{"GG2", "蓝", "L"});
        open();
        change.et_goods_lisngshou.setText("4");
        change.tv_title_right.performClick();
        ShopTestSupport.waitFor(change::isFinishing);

        JsonObject stored = KucunFragmentTest.stored(server, "SP1");
        assertEquals(4, stored.get("cRetail").getAsDouble(), 0.001);
        // A save that changed only the retail price must keep both styles, each with iDelFlag 0,
        // and leave iMultiStyle at 1.
        assertEquals(2, stored.getAsJsonArray("jsonStyle").size());
        for (int i = 0; i < 2; i++) {
            assertEquals(0, stored.getAsJsonArray("jsonStyle").get(i).getAsJsonObject().get("iDelFlag").getAsInt());
        }
        assertEquals(1, stored.get("iMultiStyle").getAsInt());
    }
}
