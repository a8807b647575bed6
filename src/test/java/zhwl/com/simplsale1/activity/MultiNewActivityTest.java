/*
 * Drives the new goods screen through its colour/size editor and checks the saved goods on an
 * in-process shop server. Before the test, a fresh server is started and signed in, with one
 * category and one unit stored; it is stopped afterwards. row adds one editor row and fills it.
 * The test hands the editor's result back to the goods screen, which shows the summed stock. It
 * then saves the goods and reads each style's stock back from depot CK-1.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.HashMap;
import java.util.Map;

import shopserver.Data;
import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.view.MultiItemView;
import zhwl.com.simplsale1.view.sortlistview.SortListViewMainTest;

/** A new goods' colours/sizes with their opening stock, as the new goods screen opens the editor (request 2230). */
@RunWith(RobolectricTestRunner.class)
public class MultiNewActivityTest {
    private ShopServer server;

    @Before
    public void signIn() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        // The category and unit are stored before any screen opens, so the goods form's pickers
        // can later choose them by name.
        SortListViewMainTest.category(server, "LB1", "服装");
        SortListViewMainTest.unit(server, "DW1", "件");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Clicking ll_add is expected to append a MultiItemView, and the row filled is the list's last
     * element, so rows must be added one at a time.
     */
    private static void row(MultiNewActivity multi, String color, String size, String stock) {
        multi.ll_add.performClick();
        MultiItemView row = multi.multiNewActivities.get(multi.multiNewActivities.size() - 1);
        row.et_color.setText(color);
        row.et_size.setText(size);
        row.et_store.setText(stock);
    }

    @Test
    public void eachColourSizeIsStoredWithTheGoodsAndGetsItsOwnOpeningStock() throws Exception {
        AddNewGoodsActivity add = Robolectric.buildActivity(AddNewGoodsActivity.class, new Intent()).setup().get();
        add.et_goods_multi.performClick();
        // The editor is started for a result, and Robolectric does not deliver that result by
        // itself, so it is passed back with receiveResult below.
        IntentForResult started = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(2230, started.requestCode);
        // The editor is built from the intent the goods screen prepared, so it opens with whatever
        // extras that screen passed.
        MultiNewActivity multi = Robolectric.buildActivity(MultiNewActivity.class, started.intent).setup().get();
        row(multi, "红", "M", "3");
        row(multi, "蓝", "L", "2");
        multi.tv_title_right.performClick();
        assertEquals(2231, shadowOf(multi).getResultCode());
        // The opening stock shown is the sum of the rows' stock, 3 + 2 = 5, written as "5.0".
        shadowOf(add).receiveResult(started.intent, 2231, shadowOf(multi).getResultIntent());
        assertEquals("5.0", add.et_goods_stroe.getText().toString());

        add.et_goods_name.setText("T恤");
        SortListViewMainTest.choose(SortListViewMainTest.open(add.et_goods_class), "服装");
        SortListViewMainTest.choose(SortListViewMainTest.open(add.tv_small_unit), "件");
        add.et_goods_jinjia.setText("20");
        add.et_goods_lisngshou.setText("39");
        add.tv_title_right.performClick();
        // The test treats dialog_add_new showing as the point where the goods have been stored on
        // the server.
        ShopTestSupport.waitFor(() -> add.dialog_add_new != null && add.dialog_add_new.isShowing());

        // The goods are looked up by name in the server's store, and iMultiStyle is expected to be
        // 1 for goods saved with the editor's rows.
        JsonObject goods = server.store.first("goods", g -> "T恤".equals(g.get("cGName").getAsString()));
        assertEquals(1, goods.get("iMultiStyle").getAsInt());
        // The stock lookup needs a call whose session names the company, "mini", the one signed
        // in.
        ShopServer.Call shop = new ShopServer.Call();
        shop.session = new JsonObject();
        shop.session.addProperty("strCompNo", "mini");
        Map<String, Double> stock = new HashMap<>();
        // Each stored style's stock in CK-1 is keyed "colour/size", such as "红/M" → 3.0, so a
        // missing, extra or wrongly stocked style fails the map comparison.
        for (JsonElement e : Data.array(goods, "jsonStyle")) {
            JsonObject style = e.getAsJsonObject();
            stock.put(Data.str(style, "cColor") + "/" + Data.str(style, "cSize"),
                    Data.stock(server, shop, "CK-1", Data.str(goods, "cGNo"), Data.str(style, "cId")));
        }
        assertEquals(Map.of("红/M", 3.0, "蓝/L", 2.0), stock);
    }
}
