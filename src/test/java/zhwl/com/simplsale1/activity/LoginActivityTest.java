/*
 * Robolectric tests of login through the launch screen against ShopServer. startServer inserts
 * company shop1 and its clerk 007; the company's validUntil of 0 leaves no days, and its yearly
 * price is 300. login() reproduces a first start with the consent dialog, points the app at the
 * server for a company, relaunches, waits for the serverReady flag and submits the user and
 * password. The tests cover a refused password, an account stopped by the expiry check, a renewal
 * that counts only after billing marks its order paid, and a company whose licences are listed but
 * cannot be bound.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;

/** Login against the shop server stand-in, up to and through the account's expiry and licence checks. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private ShopServer server;
    /**
     * The activity of the second launch. login() sets it, and each test reads it afterwards.
     */
    private Activity screen;

    @Before
    public void startServer() throws Exception {
        server = ShopTestSupport.startServer();
        JsonObject company = new JsonObject();
        company.addProperty("strCompNo", "shop1");
        company.addProperty("validUntil", 0L);
        company.addProperty("yearMoney", 300.0);
        company.addProperty("yearMoneyType", 1);
        server.store.insert("companies", company);
        JsonObject clerk = new JsonObject();
        for (String[] kv : new String[][]{{"strCompNo", "shop1"}, {"cNo", "007"}, {"cName", "李四"}, {"cPwd", "abc"},
                {"cDepNo", "MD-1"}, {"cRoleNo", "002"}, {"cLogicCode", "007"}}) {
            clerk.addProperty(kv[0], kv[1]);
        }
        server.store.insert("employees", clerk);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** First start (consent), the server settings, the next start, then the login button. */
    private void login(String company, String user, String password) throws Exception {
        ShopTestSupport.launch();
        // The first launch only shows the consent dialog, which is agreed to before the app is
        // pointed at the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        ShopTestSupport.pointAppAt(server, company);
        screen = ShopTestSupport.launch().get();
        // The second launch is the one that is logged into. Its server check is asynchronous, so
        // the fields are used only once the logininfo preferences hold serverReady true.
        ShopTestSupport.waitFor(() -> screen.getSharedPreferences("logininfo", Context.MODE_PRIVATE).getBoolean("serverReady", false));
        ((EditTextDeleteLayout) screen.findViewById(R.id.et_username)).setText(user);
        ((EditTextDeleteLayout) screen.findViewById(R.id.et_password)).setText(password);
        screen.findViewById(R.id.tv_loginbtn).performClick();
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        login("mini", "000", "123");
        // The server's message arrives as a toast. No next activity is started after the refusal.
        ShopTestSupport.waitFor(() -> ShadowToast.showedToast("用户名或密码错误"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anAccountWithNoDaysLeftStopsAtTheExpiryCheck() throws Exception {
        login("mini", "000", "000");
        String useTimeOut = screen.getString(R.string.login_useTime_out);
        ShopTestSupport.waitFor(() -> ShadowToast.showedToast(useTimeOut));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void renewalStaysUnpaidUntilTheOrderIsPaid() throws Exception {
        login("shop1", "007", "abc");
        // the price comes from the vendor's billing host
        ShopTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_money1) != null);
        Dialog price = ShadowDialog.getLatestDialog();
        // The price dialog's message must include the company's yearly price of 300.
        assertTrue(((TextView) price.findViewById(R.id.tv_message)).getText().toString().contains("300/年"));
        price.findViewById(R.id.tv_sure).performClick();
        // no WeChat on this machine: a QR code order, polled while it stays unpaid
        ShopTestSupport.waitFor(() -> !server.store.find("orders", o -> true).isEmpty());
        JsonObject order = server.store.find("orders", o -> true).get(0);
        // 30000 is the 300 yearly price times 100. While the QR code shows and the order is
        // unpaid, the company still has 0 days left.
        assertEquals(30000, order.get("cAmount").getAsInt());
        ShopTestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.iv_charge_code) != null);
        assertEquals(0, ShopServer.daysLeft(server.company("shop1")));

        // markPaid settles the order on the billing side. The app's polling then shows the success
        // alert, and the company gains 365 days.
        server.billing.markPaid(order.get("orderId").getAsString());
        ShopTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("支付成功"));
        assertEquals(365, ShopServer.daysLeft(server.company("shop1")));
    }

    @Test
    public void aCompanyWithLicencesNoneBoundToThisMachineStopsAtTheLicenceListWhereBindingIsRefused() throws Exception {
        // paid days left and complete details, and two licence short codes bound to no machine
        JsonObject company = server.company("shop1");
        // 365L keeps the milliseconds product in long arithmetic; as an int product it would
        // overflow.
        company.addProperty("validUntil", System.currentTimeMillis() + 365L * 24 * 3600 * 1000);
        for (String[] kv : new String[][]{{"cName", "一号店"}, {"cTel", "0571-88880000"}, {"cStreet", "解放路1号"}}) {
            company.addProperty(kv[0], kv[1]);
        }
        for (String code : new String[]{"K7Q2-88", "M3X9-21"}) {
            JsonObject licence = new JsonObject();
            for (String[] kv : new String[][]{{"strCompNo", "shop1"}, {"shortCode", code}, {"appType", "1"},
                    {"machineCode", ""}, {"brand", ""}, {"model", ""}}) {
                licence.addProperty(kv[0], kv[1]);
            }
            server.store.insert("shortCodes", licence);
        }
        login("shop1", "007", "abc");
        ShopTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // With paid days, full company details and unbound licences, login starts
        // LicenseListAndBindActivity.
        assertEquals(LicenseListAndBindActivity.class.getName(), next.getComponent().getClassName());

        LicenseListAndBindActivity licences = Robolectric.buildActivity(LicenseListAndBindActivity.class, next).setup().get();
        ShopTestSupport.waitFor(() -> licences.mRecyclerView.getChildCount() == 2);
        // The order of the rows is not asserted, so the two listed codes are compared as a set.
        Set<String> listed = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            listed.add(((TextView) licences.mRecyclerView.getChildAt(i).findViewById(R.id.tv_license)).getText().toString());
        }
        assertEquals(Set.of("K7Q2-88", "M3X9-21"), listed);
        licences.mRecyclerView.getChildAt(0).performClick();
        // Clicking a licence ends at this toast and starts no activity.
        ShopTestSupport.waitFor(() -> ShadowToast.showedToast("授权服务不可用，无法绑定"));
        assertNull(shadowOf(licences).getNextStartedActivity());
    }
}
