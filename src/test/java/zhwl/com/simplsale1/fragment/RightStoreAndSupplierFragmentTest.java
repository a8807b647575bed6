/*
 * Tests the store drawer that the sale screen's menu opens. Setup stores supplier GYS1 owing 300
 * and one goods with stock, builds MainActivity, and clicks btn_ratail on the dialog it shows at
 * start. The test clicks the menu's supplier icon, draws frames so the drawer slides in, checks
 * the suppliers tab and its debt, then switches to the stock tab and checks the drawer stays open.
 */
package zhwl.com.simplsale1.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.activity.MainActivity;
import zhwl.com.simplsale1.print.PrintUtils;

/** The sale screen's store drawer (its menu's 供货商 and 库存): the suppliers tab, then the stock tab, each loaded from the server. */
@RunWith(RobolectricTestRunner.class)
public class RightStoreAndSupplierFragmentTest {
    private ShopServer server;
    private MainActivity main;

    @Before
    public void openSaleScreen() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        JsonObject supplier = new JsonObject();
        // The supplier is stored with company mini, type 2, and 300 payable.
        for (String[] kv : new String[][]{{"strCompNo", "mini"}, {"cCNo", "GYS1"}, {"cCName", "华东供货商"}, {"iCustType", "2"},
                {"cPayable", "300"}, {"cCreateDt", "/Date(1700000000000+0800)/"}}) {
            supplier.addProperty(kv[0], kv[1]);
        }
        server.store.insert("customers", supplier);
        // Reuses KucunFragmentTest's goods helper: one goods with 10 in CK-1.
        KucunFragmentTest.goods(server, "SP1", "可乐", 3, "", 10);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ratail).performClick();
    }

    @After
    public void stopServer() {
        PrintUtils.getInstance(main).closeSocket();
        server.stop();
    }

    /** Draws frames while the drawer slides in, as the device draws them (the drawer moves in its computeScroll). */
    private void slideIn() {
        View decor = main.getWindow().getDecorView();
        // Bitmap.createBitmap throws on a zero width or height, so each side is at least 1 before
        // the window is laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888));
        // 20 steps of 50 ms move the clock 1 s, and each step is drawn so the drawer's
        // computeScroll runs.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(canvas);
        }
        // Runs what is still queued once the slide is over.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMenusSupplierButtonOpensTheDrawerOnTheSuppliersWithTheirDebt() throws Exception {
        main.findViewById(R.id.iv_menu_supplier).performClick();
        slideIn();
        RightStoreAndSupplierFragment drawer = main.rightStoreAndSupplierFragment;
        // The suppliers tab loads from the server; until it does, the adapter is empty.
        ShopTestSupport.waitFor(() -> drawer.supplierFragment.supplieradapter.getDataItemCount() > 0);
        assertEquals(View.VISIBLE, drawer.fl_supplier.getVisibility());
        assertEquals(View.GONE, drawer.fl_kucun.getVisibility());
        assertEquals("华东供货商", drawer.supplierFragment.supplieradapter.getData().get(0).getCCName());
        // The debt shown is the stored 300, as GYS1 has no bills.
        assertEquals(300, drawer.supplierFragment.supplieradapter.getData().get(0).getcArrears(), 0.001);

        // btn_kucun switches the drawer to the stock tab, which loads its own list.
        drawer.btn_kucun.performClick();
        ShopTestSupport.waitFor(() -> drawer.kucunFragment.kucunAdapter.getDataItemCount() > 0);
        assertEquals(View.VISIBLE, drawer.fl_kucun.getVisibility());
        assertEquals("可乐", drawer.kucunFragment.kucunAdapter.getData().get(0).getCGName());
        assertTrue(main.drawerLayout.isDrawerOpen(main.ll_right));
    }
}
