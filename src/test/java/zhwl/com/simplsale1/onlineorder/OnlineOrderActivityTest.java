/*
 * Tests OnlineOrderActivity's four tabs and its paging, against a local server. Setup signs in and
 * stores the customer, the goods and the depot through OnlineOrderRows.storeShop. Each test then
 * stores sales rows, each with a cStatus and an order time, builds the screen, and reads the
 * adapter of each tab's fragment. A tab is switched by clicking its title in commonNavigator.
 */
package zhwl.com.simplsale1.onlineorder;

import static org.junit.Assert.assertEquals;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.ShopServer;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.adapter.OnlineOrderAdapter;
import zhwl.com.simplsale1.bean.OrderBean;

/** The online orders screen (MainActivity's menu): each tab lists the orders in its state, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class OnlineOrderActivityTest {
    /**
     * One hour in milliseconds, which gives the orders distinct times so their order is fixed.
     */
    private static final long HOUR = 3600 * 1000L;
    private ShopServer server;
    private OnlineOrderActivity screen;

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

    /**
     * The online order ids an adapter shows, in list order.
     */
    private static List<String> ids(OnlineOrderAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (OrderBean o : adapter.getData()) ids.add(o.getOnLinOrderId());
        return ids;
    }

    /**
     * i is the tab's index, counting from 0. The click goes to the first child of the badge title
     * view.
     */
    private void clickTab(int i) {
        BadgePagerTitleView tab = (BadgePagerTitleView) screen.commonNavigator.getTitleContainer().getChildAt(i);
        tab.getChildAt(0).performClick();
    }

    @Test
    public void eachTabListsTheOrdersInItsState() throws Exception {
        long now = System.currentTimeMillis();
        OnlineOrderRows.store(server, "XS01", 1, now, new Object[]{"G-1", 2, 5.5});
        // XS02 is an hour older than XS03, and both are in state 2, so they share a tab and test
        // the ordering.
        OnlineOrderRows.store(server, "XS02", 2, now - HOUR, new Object[]{"G-1", 3, 5.5}, new Object[]{"G-2", 1, 10});
        OnlineOrderRows.store(server, "XS03", 2, now, new Object[]{"G-2", 1, 10});
        OnlineOrderRows.store(server, "XS04", 3, now, new Object[]{"G-1", 1, 5.5});
        // The states are 1, 2, 2, 3 and 6, one set per tab.
        OnlineOrderRows.store(server, "XS05", 6, now, new Object[]{"G-1", 1, 5.5});
        screen = Robolectric.buildActivity(OnlineOrderActivity.class).setup().get();

        // The first tab lists only the order in state 1.
        ShopTestSupport.waitFor(() -> ids(screen.alreadyOrderFragment.orderInfoAdapter).equals(Arrays.asList("XS01")));
        clickTab(1);
        // newest first; totals computed from the lines
        ShopTestSupport.waitFor(() -> ids(screen.unauditedOrderFragment.orderInfoAdapter).equals(Arrays.asList("XS03", "XS02")));
        OrderBean older = screen.unauditedOrderFragment.orderInfoAdapter.getData().get(1);
        // Worked total for XS02: 3 × 5.5 + 1 × 10 = 26.5. The quantity is 3 + 1 = 4. The lines
        // name two goods, G-1 and G-2, so the count shown is "2".
        assertEquals(26.5, older.getcTotalMoney(), 0.001);
        assertEquals(4, older.getcTotalNum());
        assertEquals("张三", older.getcCustName());
        assertEquals("2", older.getOrderPinZhong());
        // audited (3) waits for delivery under 已出库
        clickTab(2);
        ShopTestSupport.waitFor(() -> ids(screen.pendingDeliveryFragment.orderInfoAdapter).equals(Arrays.asList("XS04")));
        clickTab(3);
        // An order in state 6 is listed under the fourth tab.
        ShopTestSupport.waitFor(() -> ids(screen.alreadyDeliveryFragment.orderInfoAdapter).equals(Arrays.asList("XS05")));
    }

    @Test
    public void aLongListComesAPageAtATime() throws Exception {
        long now = System.currentTimeMillis();
        // Order i is i hours old, so XS01 is the newest and XS16 the oldest.
        for (int i = 1; i <= 16; i++) {
            OnlineOrderRows.store(server, String.format("XS%02d", i), 1, now - i * HOUR, new Object[]{"G-1", 1, 1});
        }
        screen = Robolectric.buildActivity(OnlineOrderActivity.class).setup().get();
        AlreadyOrderFragment tab = screen.alreadyOrderFragment;
        // The first page holds 15 of the 16 orders, starting with the newest.
        ShopTestSupport.waitFor(() -> tab.orderInfoAdapter.getData().size() == 15);
        assertEquals("XS01", tab.orderInfoAdapter.getData().get(0).getOnLinOrderId());

        // Loading more appends the next page, so the oldest order, XS16, comes last.
        tab.xRefreshView.notifyLoadMore();
        ShopTestSupport.waitFor(() -> tab.orderInfoAdapter.getData().size() == 16);
        assertEquals("XS16", tab.orderInfoAdapter.getData().get(15).getOnLinOrderId());
    }
}
