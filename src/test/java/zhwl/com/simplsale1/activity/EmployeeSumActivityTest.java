/*
 * Checks the employee ranking opened from the sale screen's finance button. Setup signs in as 000
 * and stores today's sales with SaleQueryActivityTest.storeSales. The test taps the finance button
 * on MainActivity, checks that the started Intent goes to EmployeeSumActivity, builds that screen
 * and waits for the ranking to load. It expects one row, for 000, holding the totals of those
 * sales.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.bean.EmployeeSumBean;

/** The employees' ranking, opened from the sale screen's finance menu, over today's sales (SaleQueryActivityTest's). */
@RunWith(RobolectricTestRunner.class)
public class EmployeeSumActivityTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        SaleQueryActivityTest.storeSales(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theFinanceMenuRanksTheEmployeesByTodaysSales() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tap starts the ranking directly; no menu dialog is pressed in between.
        main.findViewById(R.id.iv_menu_finance).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(EmployeeSumActivity.class.getName(), started.getComponent().getClassName());
        EmployeeSumActivity ranking = Robolectric.buildActivity(EmployeeSumActivity.class, started).setup().get();

        // The ranking loads asynchronously, so the checks wait until it has rows.
        ShopTestSupport.waitFor(() -> !ranking.employeeSumBeans.isEmpty());
        assertEquals(1, ranking.employeeSumBeans.size());
        EmployeeSumBean clerk = ranking.employeeSumBeans.get(0);
        assertEquals("000", clerk.getCENo());
        assertEquals("000", clerk.getCEName());
        // Money 3.5, profit 1.5 and quantity 1 are the totals of the sales storeSales puts in; as
        // doubles they are compared with a 0.001 tolerance.
        assertEquals(3.5, clerk.getCTotalMoney(), 0.001);
        assertEquals(1.5, clerk.getCTotalProfit(), 0.001);
        assertEquals(1.0, clerk.getCTotalNum(), 0.001);
    }
}
