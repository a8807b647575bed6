/*
 * Checks the finished-count history screen. The first test seeds goods SP1 with 3 in stock, tasks
 * PD1 and PD2, and a count of 5 for PD1. It then finishes PD1 by posting UpdateInventoryTask
 * through HttpHelper, as the summary screen does, and expects the history to list only PD1 with
 * its total. It opens the detail screen from that row and reads a gain of 2 on its second page.
 * The second test writes 25 finished tasks straight into the server store and checks that paging
 * shows 20, then all 25, with no id repeated.
 */
package zhwl.com.simplsale1.pandian;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;
import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.bean.InvetToryOrderBean;
import zhwl.com.simplsale1.bean.PanYingKuiLouPingBean;

/** 盘点记录: the counts that were finished, and what each one found. */
@RunWith(RobolectricTestRunner.class)
public class PandianHistoryActivityTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        CountRows.depotAndUnit(server);
        ShopTestSupport.signIn(server, "mini", "000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PandianHistoryActivity history() {
        // opened by the clock button of the count list
        return Robolectric.buildActivity(PandianHistoryActivity.class).setup().get();
    }

    @Test
    public void showsAFinishedCountWithWhatItFound() throws Exception {
        CountRows.goods(server, "SP1", "可乐", "6901");
        CountRows.stock(server, "CK-2", "SP1", "", 3);
        CountRows.task(server, "PD1");
        CountRows.counted(server, "C1", "PD1", "SP1", "", 5, "000");
        CountRows.task(server, "PD2");
        // finished as the summary screen's 确定 sends it
        JSONObject finish = new JSONObject().put("strId", "PD1").put("iNotGoods", 0)
                .put("strCompToken", PrintUtils2.userName).put("strToken", "");
        // A one-element array lets the anonymous listener store the answer while the waitFor
        // lambda reads it, since captured locals must be effectively final.
        String[] answer = new String[1];
        new HttpHelper(RuntimeEnvironment.getApplication()).postToServer(finish.toString(), "UpdateInventoryTask", new HttpResultListener() {
            @Override
            public void fail(String result) {
                answer[0] = "fail " + result;
            }

            @Override
            public void success(String result) {
                answer[0] = "ok";
            }
        });
        ShopTestSupport.waitFor(() -> answer[0] != null);
        // Any fail result is kept with its text, so a failed finish shows the server's reason in
        // the assertion message.
        assertEquals("ok", answer[0]);

        PandianHistoryActivity history = history();
        ShopTestSupport.waitFor(() -> !history.mAdapter.getData().isEmpty());
        // PD2 was never finished, so only PD1 appears.
        assertEquals(1, history.mAdapter.getData().size());
        InvetToryOrderBean shown = history.mAdapter.getData().get(0);
        assertEquals("PD1", shown.getCId());
        // The total is the 5 counted on line C1.
        assertEquals(5, shown.getCTotalNum());

        CountRows.row(history.mRecyclerView, 0).performClick();
        // The row tap starts the detail screen; its intent carries the chosen task, whose number
        // is read back below.
        Intent opened = CountRows.started(history);
        InverToryHistoryInfoActivity info = Robolectric.buildActivity(InverToryHistoryInfoActivity.class, opened).setup().get();
        assertEquals("PD1", ((android.widget.TextView) info.findViewById(R.id.tv_order_no)).getText().toString());
        // the stock is 5 now, the count still found 2 more than there were
        info.view_pager.setCurrentItem(1);
        // The second page loads its rows only after it is selected, so the test waits before
        // reading the first one.
        ShopTestSupport.waitFor(() -> !info.panyingFragment.huizongAdapter.getData().isEmpty());
        PanYingKuiLouPingBean.JsonDetailBean gain = info.panyingFragment.huizongAdapter.getData().get(0);
        // Counted 5 against a stock of 3 before finishing gives the gain of 2.
        assertEquals("可乐 2", gain.cGName + " " + gain.cReqNum);
    }

    @Test
    public void loadingMoreAddsTheNextPageOnce() throws Exception {
        // 25 tasks are five more than the first page of 20, so a second page is needed.
        for (int i = 1; i <= 25; i++) {
            JsonObject task = CountRows.task(server, String.format("PD%02d", i));
            // Each returned row is changed in place to carry a status, an end date copied from its
            // order date, and an empty detail list.
            task.addProperty("cOrderStatus", 3);
            task.addProperty("cEndDt", task.get("cOrderDt").getAsString());
            task.add("details", new JsonArray());
        }
        // The edits were made on rows already in the store, so the collection is saved once after
        // the loop.
        server.store.save("inventoryTasks");
        PandianHistoryActivity history = history();
        // The first page holds 20 of the 25.
        ShopTestSupport.waitFor(() -> history.mAdapter.getData().size() == 20);
        history.xRefreshView.notifyLoadMore(); // the list scrolled to its end
        // The wait uses >= rather than ==, so a page loaded twice still ends the wait and is
        // caught by the two assertions below.
        ShopTestSupport.waitFor(() -> history.mAdapter.getData().size() >= 25);
        List<String> ids = new ArrayList<>();
        for (InvetToryOrderBean b : history.mAdapter.getData()) ids.add(b.getCId());
        assertEquals(25, ids.size());
        // A repeated first page would give 40 rows with 20 distinct ids; equal counts prove every
        // id appears once.
        assertEquals(25, new HashSet<>(ids).size());
    }
}
