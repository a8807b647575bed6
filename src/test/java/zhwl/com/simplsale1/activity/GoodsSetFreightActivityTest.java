/*
 * Robolectric tests of the freight screen reached from AddNewGoodsActivity. setUp signs in, seeds
 * a category and a unit, and fills the new goods form with a name, class, unit, a count of 12 and
 * a purchase price of 2. open() clicks the freight field, checks request code 2019 and builds the
 * freight screen from that request's intent. It stores the request in a one-slot array so the
 * caller can hand the result back later. One test sets a freight by volume and follows it into the
 * form and onto the server; the other shows that a freight by weight is refused without a weight.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import shopserver.Data;
import shopserver.ShopServer;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.view.sortlistview.SortListViewMainTest;

/** A goods' freight (by volume, by weight or none), as the new goods screen opens it (request 2019), saved with the goods. */
@RunWith(RobolectricTestRunner.class)
public class GoodsSetFreightActivityTest {
    private ShopServer server;
    private AddNewGoodsActivity add;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        SortListViewMainTest.category(server, "LB1", "饮料");
        SortListViewMainTest.unit(server, "DW1", "瓶");
        add = Robolectric.buildActivity(AddNewGoodsActivity.class, new Intent()).setup().get();
        add.et_goods_name.setText("可乐");
        SortListViewMainTest.choose(SortListViewMainTest.open(add.et_goods_class), "饮料");
        SortListViewMainTest.choose(SortListViewMainTest.open(add.tv_small_unit), "瓶");
        add.et_goods_unit.setText("12");
        add.et_goods_jinjia.setText("2");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns the built screen and writes the captured request into started[0]. The caller needs
     * that request's intent for receiveResult.
     */
    private GoodsSetFreightActivity open(IntentForResult[] started) {
        add.tv_goods_freight.performClick();
        started[0] = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(2019, started[0].requestCode);
        return Robolectric.buildActivity(GoodsSetFreightActivity.class, started[0].intent).setup().get();
    }

    @Test
    public void aFreightByVolumeIsChargedPerSmallUnitAndSavedWithTheGoods() throws Exception {
        IntentForResult[] started = new IntentForResult[1];
        GoodsSetFreightActivity freight = open(started);
        // 200 a cubic metre, a box of 50 x 40 x 30 cm (0.06 m³) holding 12: 1 a bottle
        freight.et_money_stere.setText("200");
        freight.et_v_l.setText("50");
        freight.et_v_w.setText("40");
        freight.et_v_h.setText("30");
        freight.tv_title_right.performClick();
        // Saving finishes the freight screen with result code 2018. The test hands that result
        // back to the form itself, because Robolectric does not route results between built
        // activities.
        assertEquals(2018, shadowOf(freight).getResultCode());
        shadowOf(add).receiveResult(started[0].intent, 2018, shadowOf(freight).getResultIntent());
        // Per bottle, 200 × 0.06 / 12 = 1, shown as "1". The form's arrival price becomes 3, the
        // purchase price 2 plus that freight of 1.
        assertEquals("1", add.tv_goods_freight.getText().toString());
        assertEquals("3", add.tv_daohuojia.getText().toString());

        // opened again, it shows what was set
        GoodsSetFreightActivity again = open(started);
        // Reopened, the screen shows the saved box sizes as doubles' text, such as "50.0".
        assertEquals("50.0", again.et_v_l.getText().toString());
        assertEquals("40.0", again.et_v_w.getText().toString());
        assertEquals("30.0", again.et_v_h.getText().toString());

        add.tv_title_right.performClick();
        // Saving the goods is asynchronous. The server's row is read only after the form's
        // follow-up dialog shows.
        ShopTestSupport.waitFor(() -> add.dialog_add_new != null && add.dialog_add_new.isShowing());
        JsonObject goods = server.store.first("goods", g -> "可乐".equals(Data.str(g, "cGName")));
        // The goods is stored with iCHGType 0 for the volume freight chosen here, cFare 1.0 per
        // small unit, and the box sizes 50, 40 and 30.
        assertEquals(0, (int) Data.num(goods, "iCHGType"));
        assertEquals(1.0, Data.num(goods, "cFare"), 0.001);
        assertEquals(50.0, Data.num(goods, "cLength"), 0.001);
        assertEquals(40.0, Data.num(goods, "cWidth"), 0.001);
        assertEquals(30.0, Data.num(goods, "cHeight"), 0.001);
    }

    @Test
    public void aFreightByWeightNeedsTheWeight() {
        IntentForResult[] started = new IntentForResult[1];
        GoodsSetFreightActivity freight = open(started);
        // rb_weight switches to freight by weight. Only the price per kg is entered, so saving
        // shows the toast and the screen stays open.
        freight.rb_weight.performClick();
        freight.et_money_kg.setText("2");
        freight.tv_title_right.performClick();
        assertEquals("请输入商品重量", ShadowToast.getTextOfLatestToast());
        assertFalse(freight.isFinishing());
    }
}
