/*
 * Tests the sale receipt's print settings. The test fills the title, a top note and a bottom note,
 * sets the print count through a dialog and chooses 58 mm paper. It then saves and checks the
 * Report params on the server. Finally it clears the local settings and starts MainActivity, which
 * must fetch the values back into the settings preferences.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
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

/** The sale receipt's print settings (advanced settings, 销售单打印), saved to the server and read back by the sale screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingSalePrintActivityTest {
    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns cValue of the Report-section param with this ident; throws when none is stored, so
     * call it only after the save toast.
     */
    private String param(String ident) {
        return server.store.first("params", p -> "Report".equals(p.get("strSection").getAsString())
                && ident.equals(p.get("strIdent").getAsString())).get("cValue").getAsString();
    }

    @Test
    public void savedSettingsAreReadBackByTheSaleScreen() throws Exception {
        SettingAdvacneActivity advanced = Robolectric.buildActivity(SettingAdvacneActivity.class).setup().get();
        advanced.findViewById(R.id.ll_sale_print_setting).performClick();
        SettingSalePrintActivity screen = Robolectric.buildActivity(SettingSalePrintActivity.class,
                shadowOf(advanced).getNextStartedActivity()).setup().get();
        screen.et_print_title.setText("好又多便利店");
        // Index 0 of the top notes is stored as TopMemo1, and index 1 of the bottom notes as
        // Memo2, as the checks below show.
        screen.et_top_notes[0].setText("欢迎光临");
        screen.et_bottom_notes[1].setText("谢谢惠顾");
        screen.ll_print_times.performClick();
        Dialog times = ShadowDialog.getLatestDialog();
        ((EditText) times.findViewById(R.id.et_diaolog_note)).setText("2");
        // Confirming sets the print count to 2, stored as CopyNum.
        times.findViewById(R.id.tv_sure).performClick();
        screen.ll_paper_size.performClick();
        Dialog paper = ShadowDialog.getLatestDialog();
        paper.findViewById(R.id.tv_print_58).performClick();
        // Picking 58 and saving the choice stores PaperType 58mm.
        paper.findViewById(R.id.btn_save_model).performClick();
        // The title bar's right button sends all the settings to the server at once.
        screen.tv_right.performClick();

        ShopTestSupport.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("好又多便利店", param("Title"));
        assertEquals("2", param("CopyNum"));
        assertEquals("58mm", param("PaperType"));
        assertEquals("欢迎光临", param("TopMemo1"));
        assertEquals("谢谢惠顾", param("Memo2"));

        // another device: the sale screen asks for the parameters as it starts
        SharedPreferences settings = screen.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Emptying the preferences means any value found afterwards came from the server.
        settings.edit().clear().commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Preference keys differ from the server idents: printTitle, printTimes as an int,
        // printSize, topPrintNote1 and bottomPrintNote2.
        ShopTestSupport.waitFor(() -> "好又多便利店".equals(settings.getString("printTitle", "")));
        assertEquals(2, settings.getInt("printTimes", 0));
        assertEquals("58mm", settings.getString("printSize", ""));
        assertEquals("欢迎光临", settings.getString("topPrintNote1", ""));
        assertEquals("谢谢惠顾", settings.getString("bottomPrintNote2", ""));
    }
}
