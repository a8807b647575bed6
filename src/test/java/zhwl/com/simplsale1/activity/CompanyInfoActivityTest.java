/*
 * Exercises the first login of account 000 on a company whose use is paid but whose details are
 * still empty, and which screen that login opens before and after the details are filled in. Setup
 * seeds a paid renewal order, launches the app, accepts its first-run dialog and points the app at
 * the local server. loginAs000 drives the login screen and returns the Intent the login starts, so
 * the test can check which screen was chosen and then build that screen itself. Saving the details
 * writes them to the company record, after which the same login opens MainActivity instead.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;

/** Account 000's first login on a paid company with no details yet: the details screen, then the sale screen. */
@RunWith(RobolectricTestRunner.class)
public class CompanyInfoActivityTest {
    /**
     * Started before each test and stopped after it.
     */
    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopTestSupport.startServer();
        // a year of use, paid by a renewal order
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "R1");
        order.addProperty("strCompId", "mini");
        order.addProperty("years", 1);
        order.addProperty("status", 1);
        // The order row is inserted before markPaid, which is then given the same id R1.
        server.store.insert("orders", order);
        server.billing.markPaid("R1");
        // The first launch shows a dialog whose tv_agree button is pressed here, before the app is
        // pointed at the server.
        ShopTestSupport.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        ShopTestSupport.pointAppAt(server, "mini");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in as 000 and waits for the screen that the login opens. */
    private Intent loginAs000() throws Exception {
        Activity login = ShopTestSupport.launch().get();
        // The login is only attempted once the app has recorded serverReady in its logininfo
        // preferences.
        ShopTestSupport.waitFor(() -> login.getSharedPreferences("logininfo", Context.MODE_PRIVATE).getBoolean("serverReady", false));
        ((EditTextDeleteLayout) login.findViewById(R.id.et_username)).setText("000");
        ((EditTextDeleteLayout) login.findViewById(R.id.et_password)).setText("000");
        login.findViewById(R.id.tv_loginbtn).performClick();
        // The login finishes asynchronously; peek waits without taking the Intent, and
        // getNextStartedActivity then takes it.
        ShopTestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void account000FillsInTheDetailsAndTheNextLoginGoesToTheSaleScreen() throws Exception {
        Intent next = loginAs000();
        assertEquals(CompanyInfoActivity.class.getName(), next.getComponent().getClassName());
        // Built from the login's own Intent, so anything the login puts into it reaches this
        // screen.
        CompanyInfoActivity screen = Robolectric.buildActivity(CompanyInfoActivity.class, next).setup().get();
        screen.et_company_name.setText("好又多便利店");
        screen.et_phone1.setText("13800138000");
        screen.et_phone2.setText("0571-8888888");
        // what the province/city/county picker leaves
        screen.et_province.setText("浙江省");
        screen.et_city.setText("杭州市");
        screen.et_area.setText("西湖区");
        screen.et_detail_address.setText("文三路100号");
        // Unlike the customer edit screen, no confirm dialog is pressed after the title button.
        screen.findViewById(R.id.tv_title_right).performClick();

        // The toast only comes after the server's reply, hence the wait before reading the started
        // activity.
        ShopTestSupport.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Phone 1 is stored as cTel, phone 2 as cTel1, the area field as cCounty and the detail
        // address as cStreet.
        JsonObject company = server.company("mini");
        assertEquals("好又多便利店", company.get("cName").getAsString());
        assertEquals("13800138000", company.get("cTel").getAsString());
        assertEquals("0571-8888888", company.get("cTel1").getAsString());
        assertEquals("西湖区", company.get("cCounty").getAsString());
        assertEquals("文三路100号", company.get("cStreet").getAsString());

        // the details are complete now (CompanyInfoIntegrity 0): the login goes on to the sale screen
        assertEquals(MainActivity.class.getName(), loginAs000().getComponent().getClassName());
    }
}
