/*
 * Tests the stock list fragment against the test server, and provides static helpers that the
 * tests of the screens it opens reuse. open hosts the fragment in a bare AppCompatActivity and
 * loads it through reload, which calls getKucun and waits until the search dialog closes. row lays
 * the list out large so that a named goods' row view can be reached. goods, colourSizes and stored
 * write and read goods rows in the server store, and call gives Data a company session for its
 * stock moves. The tests cover stopping a goods, the depot totals, and paging.
 */
package zhwl.com.simplsale1.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import shopserver.Data;
import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.bean.GoodsBean;

/**
 * The stock list (the stock tab of the store drawer): stopping a goods, the depot totals, its pages.
 * Its helpers open the list as the drawer shows it, for the tests of the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class KucunFragmentTest {
    private ShopServer server;

    @Before
    public void signIn() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aStoppedGoodsLeavesTheListForTheStoppedOnes() throws Exception {
        // SP2 has no stock, so goods() makes no stock move for it.
        goods(server, "SP1", "可乐", 3, "6901234567892", 10);
        goods(server, "SP2", "雪碧", 3, "", 0);
        KucunFragment kucun = open();
        // Both goods show in the normal list at first.
        assertEquals(2, kucun.kucunAdapter.getDataItemCount());

        View row = row(kucun, "可乐");
        // The row is clicked before its stop button, in the order a user does.
        row.performClick();
        row.findViewById(R.id.tv_stop_goods).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("停用的商品将不能进行销售", shadowOf(ask).getMessage().toString());
        // On this confirmation, the negative button is the one that goes ahead with the stop.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShopTestSupport.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stop is saved on the server as iDelFlag 1.
        assertEquals(1, stored(server, "SP1").get("iDelFlag").getAsInt());

        // After the reload, the stopped goods has left the normal list.
        reload(kucun);
        assertEquals(1, kucun.kucunAdapter.getDataItemCount());
        assertEquals("雪碧", kucun.kucunAdapter.getData().get(0).getCGName());
        // The fragment's own stop button switches the list to stopped goods, so only 可乐 with flag
        // 1 is shown.
        kucun.tv_stop_goods.performClick();
        ShopTestSupport.waitFor(() -> !kucun.searchDialog.isShowing());
        assertEquals(1, kucun.kucunAdapter.getDataItemCount());
        assertEquals("可乐", kucun.kucunAdapter.getData().get(0).getCGName());
        assertEquals(1, kucun.kucunAdapter.getData().get(0).getiDelFlag());
    }

    @Test
    public void theTotalsAreTheStockValueOfTheDefaultDepotAndOfAll() throws Exception {
        goods(server, "SP1", "可乐", 3, "", 10);
        goods(server, "SP2", "雪碧", 2.5, "", 4);
        // Moves 6 of SP1 into depot CK-2 under move id QC2, so SP1 has stock in two depots.
        Data.move(server, call(), "QC2", "CK-2", "SP1", "", 6);
        KucunFragment kucun = open();
        // The all-depots row becomes visible once both totals are loaded.
        ShopTestSupport.waitFor(() -> kucun.ll_all_store.getVisibility() == View.VISIBLE);
        // retail value: CK-1 holds 10 x 3 + 4 x 2.5, CK-2 holds 6 x 3
        assertEquals("40.00", kucun.tv_store_money.getText().toString());
        // 58.00 is 40.00 in CK-1 plus 18.00 in CK-2.
        assertEquals("58.00", kucun.tv_allstore_money.getText().toString());
        // The order of the two rows is not assumed, so cola is picked by name.
        GoodsBean cola = kucun.kucunAdapter.getData().get(kucun.kucunAdapter.getData().get(0).getCGName().equals("可乐") ? 0 : 1);
        assertEquals(10, cola.getCStock1(), 0.001);
        // The default-depot stock is 10 and the total is 16, that is 10 in CK-1 plus 6 in CK-2.
        assertEquals(16, cola.getcTotalStock(), 0.001);
    }

    @Test
    public void theNextPageComesWhenTheListIsScrolledToItsEnd() throws Exception {
        // Each goods gets stock i, from 1 to 31, so every one has a stock move.
        for (int i = 1; i <= 31; i++) goods(server, "SP" + i, "商品" + i, 1, "", i);
        KucunFragment kucun = open();
        // The first page holds 30 rows, while the kind count shows all 31 goods.
        assertEquals(30, kucun.kucunAdapter.getDataItemCount());
        assertEquals("31", kucun.tv_store_kind.getText().toString());
        // Scrolling far past the end asks for the next page, which brings the last one.
        kucun.recycler_view.scrollBy(0, 100000);
        ShopTestSupport.waitFor(() -> kucun.kucunAdapter.getDataItemCount() == 31);
        Set<String> numbers = new HashSet<>();
        for (GoodsBean g : kucun.kucunAdapter.getData()) numbers.add(g.getCGNo());
        // 31 distinct numbers show that the second page repeats nothing from the first.
        assertEquals(31, numbers.size());
    }

    // ---- helpers for the tests of the screens that the stock list opens

    /** The stock tab as the store drawer shows it, loaded as its stock button loads it (getKucun). */
    public static KucunFragment open() throws Exception {
        // The theme is set before setup, so it is in place when the activity is created.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.AppTheme);
        host.setup();
        KucunFragment kucun = new KucunFragment();
        // commitNow attaches the fragment and builds its views at once, before getKucun uses them.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, kucun).commitNow();
        reload(kucun);
        return kucun;
    }

    /** Loads the list again from its first page, as MainActivity does on the result (1235) of the screens it opens. */
    public static void reload(KucunFragment kucun) throws Exception {
        // getKucun loads the first page from the server; the wait ends when the search dialog is
        // no longer showing.
        kucun.getKucun();
        ShopTestSupport.waitFor(() -> !kucun.searchDialog.isShowing());
    }

    /** The list's row of a goods, laid out and bound as the screen shows it. */
    public static View row(KucunFragment kucun, String name) {
        RecyclerView list = kucun.recycler_view;
        // The list is laid out 1080 wide and 20000 tall, so the rows of these tests are laid out
        // and bound. A row not laid out would give a null view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < kucun.kucunAdapter.getDataItemCount(); i++) {
            if (name.equals(kucun.kucunAdapter.getData().get(i).getCGName())) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // If no goods has that name, an AssertionError fails the calling test.
        throw new AssertionError("no row " + name);
    }

    /** What the row of a goods shows as its name (number/name/model). */
    public static String rowText(KucunFragment kucun, String name) {
        return ((TextView) row(kucun, name).findViewById(R.id.tv_customer_name_compony_address)).getText().toString();
    }

    /** A goods as AddGoods stores it, with stock in the default depot CK-1. */
    public static JsonObject goods(ShopServer server, String no, String name, double retail, String barcode, double stock) {
        JsonObject g = new JsonObject();
        g.addProperty("strCompNo", "mini");
        g.addProperty("cGNo", no);
        g.addProperty("cGName", name);
        g.addProperty("cGNum", "");
        g.addProperty("cModel", "");
        g.addProperty("cBarcode", barcode);
        g.addProperty("cCategoryNo", "");
        g.addProperty("cBUnitNo", "");
        g.addProperty("cUnitId1", "");
        g.addProperty("cRetail", retail);
        // Purchase price and cost are half the retail price; for example, retail 3 gives 1.5.
        g.addProperty("cPPrice", retail / 2);
        g.addProperty("cCost", retail / 2);
        // The other prices and measures start at 0.
        for (String key : new String[]{"cContent", "cMember", "cWholesale1", "cWholesale2", "cWholesale3", "cLowest", "cFare",
                "iCHGType", "cLength", "cWidth", "cHeight", "cWeight", "iMultiStyle"}) {
            g.addProperty(key, 0);
        }
        g.addProperty("cNote", "");
        g.addProperty("cProviderNo", "");
        g.addProperty("iDelFlag", 0);
        g.add("jsonStyle", new JsonArray());
        // cLastTime is stamped with the current time in Data's date format.
        g.addProperty("cLastTime", Data.netDate(System.currentTimeMillis()));
        server.store.insert("goods", g);
        // A nonzero stock is added as a move with id "QC" plus the goods number into CK-1, with an
        // empty style. A stock of zero stores the goods with no move.
        if (stock != 0) Data.move(server, call(), "QC" + no, "CK-1", no, "", stock);
        return g;
    }

    /** Gives a stored goods colours/sizes, each {cId, colour, size}, as AddGoods stores them. */
    public static void colourSizes(ShopServer server, JsonObject goods, String[]... styles) {
        // Each style is linked to the goods by its number and starts with an empty barcode and
        // flag 0.
        JsonArray list = new JsonArray();
        for (String[] s : styles) {
            JsonObject style = new JsonObject();
            style.addProperty("cId", s[0]);
            style.addProperty("cGId", goods.get("cGNo").getAsString());
            style.addProperty("cColor", s[1]);
            style.addProperty("cSize", s[2]);
            style.addProperty("cBarcode", "");
            style.addProperty("iDelFlag", 0);
            list.add(style);
        }
        // The object that goods() inserted is changed in place, and given iMultiStyle 1, before
        // the goods table is saved.
        goods.add("jsonStyle", list);
        goods.addProperty("iMultiStyle", 1);
        server.store.save("goods");
    }

    public static JsonObject stored(ShopServer server, String no) {
        // Returns the first goods in the store with that number.
        return server.store.first("goods", g -> no.equals(g.get("cGNo").getAsString()));
    }

    /** A request of company mini, for Data's figures. */
    public static ShopServer.Call call() {
        // The session carries only the company number.
        ShopServer.Call call = new ShopServer.Call();
        call.session = new JsonObject();
        call.session.addProperty("strCompNo", "mini");
        return call;
    }
}
