/*
 * Drives the customer edit screen in Robolectric against a local shop server whose store is seeded
 * with one customer row before each test. Each test builds the screen from an Intent whose bean
 * holds only a customer number. It waits for the screen to load the rest from the server, edits a
 * field, then saves through the title button and the confirm button of the dialog that follows.
 * The first test checks that only the edited field changes in the stored row, and the second that
 * an unknown number is reported and nothing is added.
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.bean.CustomerInfoBean;

/** Changing a customer (the customers list's "修改"). */
@RunWith(RobolectricTestRunner.class)
public class ChangeCustomerInfoActivityTest {
    /**
     * Started fresh in each setup and stopped after each test, so every test sees only the one
     * seeded customer.
     */
    private ShopServer server;

    @Before
    public void signIn() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        JsonObject row = new JsonObject();
        // Each pair is a field name and its string value; the price level and receivable go in as
        // strings, and the assertions read them back with getAsInt and getAsDouble.
        for (String[] kv : new String[][]{{"strCompNo", "mini"}, {"cCNo", "KH1"}, {"cCName", "张三"}, {"cCFullName", "张三"},
                {"iCustType", "1"}, {"cCTel", "13900000000"}, {"cAddress", "解放路1号"}, {"cAreaCode", "0571"},
                {"cPriceLevel", "2"}, {"iIs_Tax", "0"}, {"cTaxRate", "0"}, {"cReceivable", "80"}, {"cNote", "老客户"}, {"cCreateDt", "/Date(1700000000000+0800)/"}}) {
            row.addProperty(kv[0], kv[1]);
        }
        // Inserted straight into the server's store rather than through the app, so the screen's
        // own load is the app's first sight of KH1.
        server.store.insert("customers", row);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theChangedCustomerKeepsItsNumberAndOpeningBalance() throws Exception {
        // Only the number is set, so the address and area code asserted below can only have come
        // from the server load.
        CustomerInfoBean bean = new CustomerInfoBean();
        bean.setCCNo("KH1");
        ChangeCustomerInfoActivity change = Robolectric.buildActivity(ChangeCustomerInfoActivity.class,
                new Intent().putExtra("customerInfo", bean)).setup().get();
        // The load answers off the main thread; cCNo is filled once its reply is applied, so the
        // field checks wait for it.
        ShopTestSupport.waitFor(() -> "KH1".equals(change.cCNo));
        assertEquals("解放路1号", change.et_customer_address.getText());
        assertEquals("0571", change.et_customer_tel_area.getText().toString());

        change.et_customer_phone.setText("13911111111");
        // Saving asks for confirmation first, and tv_sure in the latest dialog gives it.
        change.findViewById(R.id.tv_title_right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_sure).performClick();
        ShopTestSupport.waitFor(change::isFinishing);
        assertEquals(1111, shadowOf(change).getResultCode());

        JsonObject row = server.store.first("customers", c -> "KH1".equals(c.get("cCNo").getAsString()));
        // A single row after saving shows that KH1 was updated in place rather than added again.
        assertEquals(1, server.store.find("customers", c -> true).size());
        assertEquals("13911111111", row.get("cCTel").getAsString());
        assertEquals("解放路1号", row.get("cAddress").getAsString());
        // Fields the test never touched (price level 2, receivable 80, the creation stamp) must
        // come back unchanged.
        assertEquals(2, row.get("cPriceLevel").getAsInt());
        assertEquals(80, row.get("cReceivable").getAsDouble(), 0.001);
        assertEquals("/Date(1700000000000+0800)/", row.get("cCreateDt").getAsString());
    }

    @Test
    public void aCustomerTheServerNoLongerHasIsRefusedWithItsMessage() throws Exception {
        CustomerInfoBean bean = new CustomerInfoBean();
        bean.setCCNo("KH9");
        ChangeCustomerInfoActivity change = Robolectric.buildActivity(ChangeCustomerInfoActivity.class,
                new Intent().putExtra("customerInfo", bean)).setup().get();
        // KH9 is not in the store, so the load fails and the server's message is shown as a toast.
        ShopTestSupport.waitFor(() -> "客户不存在".equals(ShadowToast.getTextOfLatestToast()));
        change.et_customer_name.setText("李四");
        change.findViewById(R.id.tv_title_right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_sure).performClick();
        // With the load failed, saving shows the screen's own failure toast, and the count below
        // shows the store gained no row.
        assertEquals("用户信息获取失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.find("customers", c -> true).size());
    }
}
