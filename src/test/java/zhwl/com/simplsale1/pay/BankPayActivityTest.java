package zhwl.com.simplsale1.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.landicorp.android.eptapi.utils.SystemInfomation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import zhwl.com.simplsale1.ShopTestSupport;

/** A card payment of a sale on the terminal, whose PIN pad holds no keys: it is never approved. */
@RunWith(RobolectricTestRunner.class)
public class BankPayActivityTest {
    private ShopServer server;

    @Before
    public void signIn() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        SystemInfomation.deviceInfo.serialNo = "N910-0001";
    }

    @After
    public void stopServer() {
        server.stop();
        SystemInfomation.deviceInfo.serialNo = "";
    }

    @Test
    public void aCardPaymentEndsNotApprovedAndSavesNoSale() throws Exception {
        // the extras SettlementNewActivity gives the card payment
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankPayActivity.class)
                .putExtra("strSaleId", "XS-1").putExtra("money", "12.50").putExtra("cCustNo", "")
                .putExtra("saveJson", "{\"jsonOrderHead\":{\"cPayType\":1111111111,\"Payment_no\":\"222222222222222222222222\"},\"jsonOrderDetail\":[]}");
        BankPayActivity screen = Robolectric.buildActivity(BankPayActivity.class, intent).setup().get();
        assertEquals("获取刷卡支付信息失败！请重试或使用其他支付方式", screen.tv_paying.getText().toString());

        // the terminal signs in again: the server hands out its keys, which the PIN pad can't load
        ShopTestSupport.waitFor(() -> "签到失败,无法刷卡交易".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store.find("terminals", t -> "N910-0001".equals(t.get("sn").getAsString()) && t.has("keys")).size());
        assertFalse(screen.isFinishing());
        assertTrue(server.store.find("payOrders", p -> true).isEmpty());
        assertTrue(server.store.find("sales", s -> true).isEmpty());
    }
}
