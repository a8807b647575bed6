/*
 * Follows a placed online order from the placed-orders tab to the change screen, then checks what
 * the server saved. Order XS01 is stored with lines G-1 and G-2. The cashier sets the first line's
 * quantity to 5 and marks it a gift on the number screen, then settles the change. The test checks
 * the saved lines and depot, the order's unchanged status, the total the list shows after
 * reloading, and that CK-1's stock of G-1 is untouched.
 */
package zhwl.com.simplsale1.onlineorder.changeonline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shopserver.Data;
import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.onlineorder.OnlineOrderActivity;
import zhwl.com.simplsale1.onlineorder.OnlineOrderRows;

/** A placed online order changed before it is confirmed: one line's quantity, from the 已下单 tab's 修改. */
@RunWith(RobolectricTestRunner.class)
public class ChangeOnlinOrderActivityTest {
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
    public void aChangedQuantityIsSavedOnTheOrderAndListed() throws Exception {
        OnlineOrderRows.store(server, "XS01", 1, System.currentTimeMillis(), new Object[]{"G-1", 2, 5.5}, new Object[]{"G-2", 1, 10});
        OnlineOrderActivity list = Robolectric.buildActivity(OnlineOrderActivity.class).setup().get();
        // The placed tab loads from the server asynchronously. The first row's 修改 then starts the
        // change screen, whose intent is taken from the list.
        ShopTestSupport.waitFor(() -> list.alreadyOrderFragment.recycler_view.getChildCount() > 0);
        list.alreadyOrderFragment.recycler_view.getChildAt(0).findViewById(R.id.tv_change).performClick();
        ChangeOnlinOrderActivity change = Robolectric.buildActivity(ChangeOnlinOrderActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Both order lines must be in showList and on the list view before the first one is
        // tapped.
        ShopTestSupport.waitFor(() -> change.recycler_view.getChildCount() > 0 && change.showList.size() == 2);

        // the cashier taps the first line, sets its quantity and makes it a gift
        change.recycler_view.getChildAt(0).performClick();
        Intent edit = shadowOf(change).getNextStartedActivity();
        ChangeOnlineOrderNumberActivity number = Robolectric.buildActivity(ChangeOnlineOrderNumberActivity.class, edit).setup().get();
        // The number screen shows a search dialog while it loads. Fields are set only after that
        // dialog has closed.
        ShopTestSupport.waitFor(() -> !number.searchDialog.isShowing());
        number.et_sale_number_small.requestFocus();
        number.et_sale_number_small.setText("5");
        number.btn_goods_give.performClick();
        number.tv_title_right.performClick();
        // Handing the number screen's result back updates the first line of showList in place.
        shadowOf(change).receiveResult(edit, shadowOf(number).getResultCode(), shadowOf(number).getResultIntent());
        // the line comes back as a gift (sale type 1)
        assertEquals(1, change.showList.get(0).getSaleType());

        assertEquals(View.VISIBLE, change.ll_settlement.getVisibility());
        change.tv_settlement.performClick();
        // Confirming the settlement dialog saves the change on the server and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        ShopTestSupport.waitFor(change::isFinishing);

        JsonObject order = OnlineOrderRows.sale(server, "XS01");
        JsonArray lines = Data.array(order, "details");
        // Both lines stay on the order with depot CK-1, and G-1 now asks for 5.
        assertEquals(2, lines.size());
        double g1 = 0;
        for (int i = 0; i < 2; i++) {
            JsonObject line = lines.get(i).getAsJsonObject();
            if ("G-1".equals(Data.str(line, "cGNo"))) g1 = Data.num(line, "cReqNum");
            assertEquals("CK-1", Data.str(line, "cDepotNo"));
        }
        assertEquals(5, g1, 0);
        // cStatus is still 1, so changing the order did not move it on.
        assertEquals(1, Data.num(order, "cStatus"), 0);
        // still a placed order, with its new total
        list.alreadyOrderFragment.startGetData();
        ShopTestSupport.waitFor(() -> list.alreadyOrderFragment.orderInfoAdapter.getData().size() == 1
                && list.alreadyOrderFragment.orderInfoAdapter.getData().get(0).getcTotalMoney() == 37.5);
        // a placed order takes no goods out yet
        assertEquals(0, OnlineOrderRows.stock(server, "CK-1", "G-1"), 0);
    }
}
