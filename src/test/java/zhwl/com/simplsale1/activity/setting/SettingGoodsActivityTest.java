/*
 * Checks that the label printer choices on the goods settings screen are stored on the server as
 * "Goods" params and come back on a terminal that has none stored locally. Each test starts the
 * test server and signs in as mini, then stops the server afterwards. The test sets three spinners
 * and saves, then reads the server store directly. It then clears the local "settings"
 * preferences, starts MainActivity so that it fetches the params, and reopens the settings screen
 * to see the same spinner positions restored.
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

/** The label printer settings (设置 → 商品设置): saved on the server, read back by the sale screen on another terminal. */
@RunWith(RobolectricTestRunner.class)
public class SettingGoodsActivityTest {
    private ShopServer server;
    /**
     * Set only once a test builds the sale screen, so stopServer checks it for null before closing
     * the printer socket.
     */
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
    }

    @After
    public void stopServer() {
        // The printer socket is closed before the server stops, and only when the sale screen was
        // built.
        if (main != null) PrintUtils.getInstance(main).closeSocket();
        server.stop();
    }

    /**
     * Reaches the screen as a user does: the click on the settings row records an Intent in
     * SettingActivity's shadow, and that Intent, with any extras it carries, is used to build the
     * goods settings screen.
     */
    private SettingGoodsActivity open() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_setting_goods).performClick();
        return Robolectric.buildActivity(SettingGoodsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    private String param(String ident) {
        // Matches the first "params" row whose section is "Goods" and whose ident is the given
        // one, and returns its cValue as text.
        JsonObject p = server.store.first("params", r -> "Goods".equals(r.get("strSection").getAsString())
                && ident.equals(r.get("strIdent").getAsString()));
        return p.get("cValue").getAsString();
    }

    @Test
    public void theLabelSettingsAreSavedOnTheServerAndReadBackAtTheSaleScreen() throws Exception {
        SettingGoodsActivity goods = open();
        // The asserts below show how positions map to stored values: model 2 is stored as
        // "CPCL标签打印机", size 3 as "70mm×50mm", and row position 3 as "4", so rows count from one.
        goods.sp_printerModel.setSelection(2);
        goods.sp_dimensions.setSelection(3);
        goods.sp_rows.setSelection(3);
        goods.tv_title_right.performClick();
        // Saving goes through the server; the screen finishes only after the reply, so the toast
        // and stored params are checked after that.
        ShopTestSupport.waitFor(goods::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("CPCL标签打印机", param("labelPage_PrinterModel"));
        assertEquals("70mm×50mm", param("labelPage_Dimensions"));
        assertEquals("4", param("labelPage_RowCount"));

        // another terminal of the shop: nothing set locally until the sale screen asks the server
        SharedPreferences local = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // commit() is synchronous, so the preferences are empty before MainActivity starts reading
        // them.
        local.edit().clear().commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity opens a dialog on start, and it is dismissed here before waiting.
        ShadowDialog.getLatestDialog().dismiss();
        // The fetch is asynchronous, so the row count is polled. The server holds it as the text
        // "4", but it is stored locally as an int.
        ShopTestSupport.waitFor(() -> local.getInt("labelPage_RowCount", 0) == 4);
        assertEquals("CPCL标签打印机", local.getString("labelPage_PrinterModel", ""));
        assertEquals("70mm×50mm", local.getString("labelPage_Dimensions", ""));

        SettingGoodsActivity again = open();
        // The reopened screen selects the same positions that were picked before saving.
        assertEquals(2, again.sp_printerModel.getSelectedItemPosition());
        assertEquals(3, again.sp_dimensions.getSelectedItemPosition());
        assertEquals(3, again.sp_rows.getSelectedItemPosition());
    }
}
