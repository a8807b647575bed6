/*
 * Checks that the WeChat and Alipay methods chosen on the payment settings screen reach the server
 * as "Pay" params and come back on a terminal with no local settings. The flow is: pick spinner
 * positions and save; read the server store; clear the local "settings" preferences and start
 * MainActivity to fetch them; reopen the screen and compare the positions. The server is started
 * and signed into before the test, and stopped after it, with the printer socket closed if
 * MainActivity was built.
 */
package zhwl.com.simplsale1.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.activity.MainActivity;
import zhwl.com.simplsale1.activity.SettingActivity;
import zhwl.com.simplsale1.print.PrintUtils;

/** How WeChat and Alipay are taken (设置 → 支付设置): saved on the server, read back by the sale screen on another terminal. */
@RunWith(RobolectricTestRunner.class)
public class SettingPaymentActivityTest {
    private ShopServer server;
    /**
     * Stays null unless the sale screen is built, and stopServer relies on that.
     */
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
    }

    @After
    public void stopServer() {
        if (main != null) PrintUtils.getInstance(main).closeSocket();
        server.stop();
    }

    /**
     * The Intent that SettingActivity starts from its payment row builds the screen, as a user
     * would reach it.
     */
    private SettingPaymentActivity open() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_setting_payment).performClick();
        return Robolectric.buildActivity(SettingPaymentActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    private String param(String ident) {
        // Returns cValue of the first "params" row in section "Pay" with the given ident.
        JsonObject p = server.store.first("params", r -> "Pay".equals(r.get("strSection").getAsString())
                && ident.equals(r.get("strIdent").getAsString()));
        return p.get("cValue").getAsString();
    }

    @Test
    public void thePaymentMethodsAreSavedOnTheServerAndReadBackAtTheSaleScreen() throws Exception {
        SettingPaymentActivity payment = open();
        // Spinner positions are stored one higher, as the asserts show: position 0 is stored as
        // "1" and position 2 as "3".
        payment.sp_alipay_method.setSelection(0);
        payment.sp_wepay_method.setSelection(2);
        payment.tv_title_right.performClick();
        // The screen finishes only once the server has replied to the save.
        ShopTestSupport.waitFor(payment::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", param("alipay_method"));
        assertEquals("3", param("wepay_method"));

        // another terminal of the shop: the defaults (2) until the sale screen asks the server
        SharedPreferences local = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
        local.edit().clear().commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().dismiss();
        // 2 is the default the comment above names, so seeing wepay_method become 3 shows the
        // server's values arrived. Alipay is then checked as 1, not the default.
        ShopTestSupport.waitFor(() -> local.getInt("wepay_method", 2) == 3);
        assertEquals(1, local.getInt("alipay_method", 2));

        SettingPaymentActivity again = open();
        // Positions come back as 0 and 2, matching the stored 1 and 3 minus one.
        assertEquals(0, again.sp_alipay_method.getSelectedItemPosition());
        assertEquals(2, again.sp_wepay_method.getSelectedItemPosition());
    }
}
