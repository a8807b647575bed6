package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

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

import shopserver.Data;
import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.activity.customerpayhistory.CustomerPayHistoryActivity;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.bean.PayBean;

/** Money paid back to a customer (收/退款 with a negative amount), then listed in the customer's refunds. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveMoneyActivityTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        // a customer in the Partners domain's shape
        JsonObject customer = new JsonObject();
        customer.addProperty("strCompNo", "mini");
        customer.addProperty("cCNo", "KH0001");
        customer.addProperty("cCName", "张三");
        customer.addProperty("iCustType", 1);
        server.store.insert("customers", customer);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aRefundIsSavedAndListedInTheCustomersRefunds() throws Exception {
        CustomerInfoBean info = new CustomerInfoBean();
        info.setCCNo("KH0001");
        info.setCCName("张三");
        // as the customer list opens it (LeftCustomerFragment, request 1110)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiveMoneyActivity.class).putExtra("customerInfo", info);
        ReceiveMoneyActivity screen = Robolectric.buildActivity(ReceiveMoneyActivity.class, intent).setup().get();
        screen.findViewById(R.id.btn_jian).performClick();
        ((EditText) screen.findViewById(R.id.et_recevie_money)).append("20");
        screen.findViewById(R.id.btn_pay_bank).performClick();
        screen.findViewById(R.id.tv_title_right).performClick();

        ShopTestSupport.waitFor(screen::isFinishing);
        assertEquals("退款成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1111, shadowOf(screen).getResultCode());
        List<JsonObject> refunds = server.store.find("refunds", r -> true);
        assertEquals(1, refunds.size());
        assertEquals("KH0001", Data.str(refunds.get(0), "cCustNo"));
        assertEquals(20.0, Data.num(refunds.get(0), "cPay"), 0.001);
        assertEquals(1, (int) Data.num(refunds.get(0), "cPayType"));

        // the screen's clock opens the customer's receipts and refunds
        screen.findViewById(R.id.iv_title_right).performClick();
        CustomerPayHistoryActivity history = Robolectric.buildActivity(CustomerPayHistoryActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        history.findViewById(R.id.btn_jian).performClick();
        ShopTestSupport.waitFor(() -> history.orderInfoAdapter.getData().size() == 1);
        PayBean listed = history.orderInfoAdapter.getData().get(0);
        assertEquals(Data.str(refunds.get(0), "cId"), listed.getCId());
        assertEquals("张三", listed.getCRUName());
        assertEquals(20.0, Double.parseDouble(listed.getCPay()), 0.001);
    }
}
