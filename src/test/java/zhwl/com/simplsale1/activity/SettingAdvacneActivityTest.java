/*
 * Exercises the advanced settings screen against the test server: the discount screen it opens,
 * the cost-calculation and tax-rate dialogs, and the negative-stock switch. Each value is checked
 * by reading the server's params store through the param helper. Before each test a server is
 * started, the user signs in and the advanced screen is built; afterwards the server is stopped.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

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

/** The advanced settings: the discount (优惠设置) and the company's parameters set on this screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingAdvacneActivityTest {
    private ShopServer server;
    private SettingAdvacneActivity advanced;

    @Before
    public void open() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        advanced = Robolectric.buildActivity(SettingAdvacneActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns cValue of the first params row with this section and ident; first yields null when
     * nothing matches, so this throws unless the save was awaited first.
     */
    private String param(String section, String ident) {
        return server.store.first("params", p -> section.equals(p.get("strSection").getAsString())
                && ident.equals(p.get("strIdent").getAsString())).get("cValue").getAsString();
    }

    @Test
    public void theDiscountIsSavedAndReadBackOnAnotherDevice() throws Exception {
        // The click only records the started intent; the discount screen is then built by hand
        // from that intent.
        advanced.findViewById(R.id.ll_discount).performClick();
        SettingDiscountActivity discount = Robolectric.buildActivity(SettingDiscountActivity.class,
                shadowOf(advanced).getNextStartedActivity()).setup().get();
        // Choosing btn_level2 with 15 is expected to store type "1" and value "15" under section
        // XiaoShD.
        discount.btn_level2.performClick();
        discount.et_discount.setText("15");
        discount.tv_title_right.performClick();
        ShopTestSupport.waitFor(discount::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", param("XiaoShD", "YouHJSLX"));
        assertEquals("15", param("XiaoShD", "YouHJSZh"));

        // Clearing the local settings makes the next screen load the discount from the server, as
        // a second device would.
        advanced.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().clear().commit();
        SettingAdvacneActivity other = Robolectric.buildActivity(SettingAdvacneActivity.class).setup().get();
        // The kind label turns to 百分比优惠 (percentage discount) once the server's values have
        // loaded; the value is then also written back to the preferences.
        ShopTestSupport.waitFor(() -> "百分比优惠".equals(other.tv_disount_kind.getText().toString()));
        assertEquals("15", other.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("YouHJSZh", ""));
    }

    @Test
    public void costCalculationTaxRateAndNegativeStockAreStored() throws Exception {
        advanced.ll_cost_cal.performClick();
        Dialog cost = ShadowDialog.getLatestDialog();
        // The weighted-average choice is stored as "0" under Base/ChengBHSJZh, and the label
        // changes to 进价加权平均.
        cost.findViewById(R.id.tv_jiaquan).performClick();
        cost.findViewById(R.id.tv_sure).performClick();
        ShopTestSupport.waitFor(() -> "进价加权平均".equals(advanced.tv_cost_cal.getText().toString()));
        assertEquals("0", param("Base", "ChengBHSJZh"));

        advanced.ll_shuilv.performClick();
        Dialog tax = ShadowDialog.getLatestDialog();
        ((EditText) tax.findViewById(R.id.et_diaolog_note)).setText("6");
        tax.findViewById(R.id.tv_sure).performClick();
        ShopTestSupport.waitFor(() -> !tax.isShowing());
        assertEquals("6", param("Base", "SHUILV"));

        // on by default: switched off, and stored so
        advanced.sw_isNegativeStock.performClick();
        // The wait is for any IsNegativeStock row, because none exists until the first tap stores
        // one.
        ShopTestSupport.waitFor(() -> server.store.first("params", p -> "IsNegativeStock".equals(p.get("strIdent").getAsString())) != null);
        assertEquals("0", param("XiaoShD", "IsNegativeStock"));

        // switched on and off again: the switch and the stored value follow each tap
        advanced.sw_isNegativeStock.performClick();
        ShopTestSupport.waitFor(() -> "1".equals(param("XiaoShD", "IsNegativeStock")));
        advanced.sw_isNegativeStock.performClick();
        ShopTestSupport.waitFor(() -> "0".equals(param("XiaoShD", "IsNegativeStock")));
        // Three taps from the default on leave the switch off, matching the stored "0".
        assertFalse(advanced.sw_isNegativeStock.isChecked());
        assertEquals("0", param("XiaoShD", "IsNegativeStock"));
    }
}
