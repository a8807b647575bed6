package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;

/** Writing goods off (the stock list's write-off button, with the goods of its row). */
@RunWith(RobolectricTestRunner.class)
public class DestoryActivityTest {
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

    @Test
    public void aWriteOffIsStoredAndTakesTheGoodsOutOfTheDefaultDepot() throws Exception {
        GoodsBean row = new GoodsBean();
        row.setCGNo("SP1");
        row.setcStyleNo("");
        row.setCGName("矿泉水");
        row.setCWPrice(2.5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DestoryActivity.class).putExtra("goods_message", row);
        DestoryActivity screen = Robolectric.buildActivity(DestoryActivity.class, intent).setup().get();
        ((EditTextDeleteLayout) screen.findViewById(R.id.et_destory)).setText("3");
        ((EditTextDeleteLayout) screen.findViewById(R.id.et_note)).setText("破损");
        screen.findViewById(R.id.tv_title_right).performClick();
        ShopTestSupport.waitFor(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> bills = server.store.find("lossOuts", b -> true);
        assertEquals(1, bills.size());
        assertEquals("破损", bills.get(0).get("cLossReason").getAsString());
        assertEquals(3, bills.get(0).getAsJsonArray("details").get(0).getAsJsonObject().get("cReqNum").getAsDouble(), 0);
        assertEquals(7, GoodsPutInStoreTest.stock(server, "CK-1", "SP1"), 0);
    }
}
