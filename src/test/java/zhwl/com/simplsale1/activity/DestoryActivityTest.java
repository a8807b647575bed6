/*
 * Checks the write-off screen as the stock list opens it. The test stores goods SP1 with 10 in
 * stock through KucunFragmentTest's helpers, opens the stock fragment and taps the write-off
 * action in that goods row. It then builds the started screen from that Intent, enters a quantity
 * of 3 and a reason, and submits. It checks the stored lossOuts bill and that the stock of SP1 in
 * CK-1 drops from 10 to 7.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.Data;
import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.fragment.KucunFragment;
import zhwl.com.simplsale1.fragment.KucunFragmentTest;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;

/** Writing goods off (报损 in a goods row of the stock list, with the goods of its row). */
@RunWith(RobolectricTestRunner.class)
public class DestoryActivityTest {
    /**
     * Started and signed in as 000 of mini before each test, stopped after it.
     */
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
    public void aWriteOffFromTheStockListIsStoredAndTakesTheGoodsOutOfTheDefaultDepot() throws Exception {
        KucunFragmentTest.goods(server, "SP1", "矿泉水", 2.5, "", 10);
        KucunFragment kucun = KucunFragmentTest.open();
        // The row itself is clicked before its tv_destory action is.
        KucunFragmentTest.row(kucun, "矿泉水").performClick();
        KucunFragmentTest.row(kucun, "矿泉水").findViewById(R.id.tv_destory).performClick();
        Intent intent = shadowOf(kucun.getActivity()).getNextStartedActivity();
        assertEquals(DestoryActivity.class.getName(), intent.getComponent().getClassName());
        // The goods reach the screen as a serializable extra under goods_message.
        assertEquals("SP1", ((GoodsBean) intent.getSerializableExtra("goods_message")).getCGNo());

        DestoryActivity screen = Robolectric.buildActivity(DestoryActivity.class, intent).setup().get();
        ((EditTextDeleteLayout) screen.findViewById(R.id.et_destory)).setText("3");
        ((EditTextDeleteLayout) screen.findViewById(R.id.et_note)).setText("破损");
        screen.findViewById(R.id.tv_title_right).performClick();
        // The screen only finishes after the bill has been saved, so the checks wait for that.
        ShopTestSupport.waitFor(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> bills = server.store.find("lossOuts", b -> true);
        assertEquals(1, bills.size());
        assertEquals("破损", bills.get(0).get("cLossReason").getAsString());
        assertEquals(3, bills.get(0).getAsJsonArray("details").get(0).getAsJsonObject().get("cReqNum").getAsDouble(), 0);
        // 10 minus the 3 written off; the screen was given no depot, yet the stock leaves CK-1.
        assertEquals(7, Data.stock(server, KucunFragmentTest.call(), "CK-1", "SP1", null), 0.001);
    }
}
