/*
 * Checks that resetting a customer's purchase-price passwords from the customer-password screen
 * writes both password rows for that customer. Setup starts the server, signs in, and inserts one
 * customer, KH1 named 张三, for the search to find. The test searches, lays out the result list,
 * taps the first row's reset button and reads ruPasswords from the store.
 */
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;

/** Resetting a customer's purchase-price passwords (高级设置 → 客户进货价密码). */
@RunWith(RobolectricTestRunner.class)
public class SettingCustomerPasswordActivityTest {
    private ShopServer server;

    @Before
    public void signIn() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        JsonObject row = new JsonObject();
        // Fields of the one customer the search must find; cCreateDt uses the
        // /Date(milliseconds+offset)/ form the server stores.
        for (String[] kv : new String[][]{{"strCompNo", "mini"}, {"cCNo", "KH1"}, {"cCName", "张三"}, {"iCustType", "1"},
                {"cLinkMan", ""}, {"cCreateDt", "/Date(1700000000000+0800)/"}}) {
            row.addProperty(kv[0], kv[1]);
        }
        server.store.insert("customers", row);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void bothPasswordsOfTheFoundCustomerAreReset() throws Exception {
        SettingCustomerPasswordActivity screen = Robolectric.buildActivity(SettingCustomerPasswordActivity.class,
                new Intent()).setup().get();
        screen.et_search.setText("张");
        // Searching on 张 matches the customer's name.
        screen.et_search.iv_search.performClick();
        ShopTestSupport.waitFor(() -> screen.mAdapter.getDataItemCount() > 0);
        // Measuring and laying out the list by hand creates its row views, so that row 0's reset
        // button exists and can be clicked.
        screen.mRecyclerView.measure(0, 0);
        screen.mRecyclerView.layout(0, 0, 480, 800);
        screen.mRecyclerView.getChildAt(0).findViewById(R.id.tv_resetting).performClick();
        ShopTestSupport.waitFor(() -> "重置成功".equals(ShadowToast.getTextOfLatestToast()));

        List<JsonObject> passwords = server.store.find("ruPasswords", p -> "KH1".equals(p.get("strRUId").getAsString()));
        // Exactly two password rows belong to KH1 after the reset.
        assertEquals(2, passwords.size());
        for (JsonObject p : passwords) {
            // Password type 0 is reset to 1234 and the other type to 5678.
            assertEquals(p.get("iPwdType").getAsInt() == 0 ? "1234" : "5678", p.get("strNewPwd").getAsString());
        }
    }
}
