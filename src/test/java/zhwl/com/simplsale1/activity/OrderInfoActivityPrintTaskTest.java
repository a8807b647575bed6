/*
 * Opens a sale's detail screen as the sale history would, leaves it, comes back, then prints the
 * sale on the server and checks the single queued print task. Each test starts a fresh server,
 * signs in and stores the shop's data; the server is stopped afterwards. The sale XS1 is stored
 * with one line, 2 of G-1 at 5.5. The print dialog is driven by view ids, and the test waits for
 * the completion toast before reading printTasks.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import shopserver.Data;
import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.onlineorder.OnlineOrderRows;

/** A sale printed by the shop's print service (OrderInfoActivity's 打印 → 服务端打印), also after the screen was left and came back: a print task is queued for the bill. */
@RunWith(RobolectricTestRunner.class)
public class OrderInfoActivityPrintTaskTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        OnlineOrderRows.storeShop(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void printingOnTheServerQueuesATaskForTheBill() throws Exception {
        // cStatus is removed from the sale object that store returns, before the screen opens.
        OnlineOrderRows.store(server, "XS1", 0, System.currentTimeMillis(), new Object[]{"G-1", 2, 5.5}).remove("cStatus");
        // the sale as the sale history list hands it on
        OrderBean sale = new OrderBean();
        // The bean matches the stored sale: number XS1, depot CK-1 and total 11, which is 2 × 5.5.
        sale.setcNo("XS1");
        sale.setcCustNo("C-1");
        sale.setcCustName("张三");
        sale.setcDepNo("MD-1");
        sale.setcOutDepotNo("CK-1");
        sale.setcOrderStatus("2");
        sale.setcTotalMoney(11);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class).putExtra("order_info", sale);
        ActivityController<OrderInfoActivity> controller = Robolectric.buildActivity(OrderInfoActivity.class, intent).setup();
        OrderInfoActivity screen = controller.get();
        // The test waits until haveGetGood is 1, the point at which it treats the sale's lines as
        // loaded.
        ShopTestSupport.waitFor(() -> screen.haveGetGood == 1);
        // away to another screen (the printer's settings) and back
        controller.pause().stop().restart().start().resume();

        // The title's right button opens the print dialog. ll_type_fuwu picks server printing, and
        // tv_dialog_ok confirms it.
        screen.findViewById(R.id.tv_title_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_type_fuwu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        // Idling the main looper for 300 ms runs any delayed main-thread work before the toast is
        // awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ShopTestSupport.waitFor(() -> "打印完成".equals(ShadowToast.getTextOfLatestToast()));

        // Exactly one task is expected, so a print queued twice after the screen came back fails
        // here.
        List<JsonObject> tasks = server.store.find("printTasks", t -> true);
        assertEquals(1, tasks.size());
        assertEquals("2001", Data.str(tasks.get(0), "cFunId"));
        assertEquals("XS1", Data.str(tasks.get(0), "cBillId"));
        assertEquals("CK-1", Data.str(tasks.get(0), "cDepotNo"));
        // "000" is the employee signed in during setUp.
        assertEquals("000", Data.str(tasks.get(0), "cEmplNo"));
        assertEquals(0, Data.num(tasks.get(0), "iStatus"), 0);
    }
}
