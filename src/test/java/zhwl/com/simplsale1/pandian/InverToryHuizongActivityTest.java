/*
 * Builds count task PD1 on depot CK-2 with five goods whose book stock and counted quantities
 * cover each case: equal, gain, loss, not counted with stock, and not counted without stock. setUp
 * opens the summary the way the count list's 盘点汇总 button does, and keeps the intent it used. The
 * tests check the all-lines tab and the four filtered tabs, that an employees' summary reloads
 * after being recreated, and that finishing with uncounted lines zeroed moves the depot's stock to
 * the counted quantities.
 */
package zhwl.com.simplsale1.pandian;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.adapter.PanYIngPingLoukAdapter;
import zhwl.com.simplsale1.bean.PanYingKuiLouPingBean;
import zhwl.com.simplsale1.bean.PandianBean;
import zhwl.com.simplsale1.pandian.huizongfragment.YuangongHuiZongFragment;
import zhwl.com.simplsale1.pandian.pandianorder.InvetToryOrderActivity;

/** 盘点详情 (the boss's summary): each line against the depot's stock, and finishing the count. */
@RunWith(RobolectricTestRunner.class)
public class InverToryHuizongActivityTest {
    private ShopServer server;
    private InverToryHuizongActivity summary;
    /**
     * The intent the list started, kept so a test can open another summary screen with the same
     * extras.
     */
    private Intent opened;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        CountRows.depotAndUnit(server);
        // stock 5 counted 5, 3 counted 5, 4 counted 1, 2 not counted, none and not counted
        String[][] lines = {{"SP1", "可乐", "5", "5"}, {"SP2", "雪碧", "3", "5"}, {"SP3", "芬达", "4", "1"}, {"SP4", "矿泉水", "2", null},
                {"SP5", "果汁", "0", null}};
        CountRows.task(server, "PD1");
        for (String[] l : lines) {
            // Each barcode is 69 followed by the goods number, for example 69SP1.
            CountRows.goods(server, l[0], l[1], "69" + l[0]);
            CountRows.stock(server, "CK-2", l[0], "", Double.parseDouble(l[2]));
            // Only goods with a count get a counted row, each recorded by employee 000 under id C
            // plus the goods number. SP4 and SP5 stay uncounted.
            if (l[3] != null) CountRows.counted(server, "C" + l[0], "PD1", l[0], "", Double.parseDouble(l[3]), "000");
        }
        ShopTestSupport.signIn(server, "mini", "000");
        // the count list's 盘点汇总 button sums the task up, then opens the summary
        InvetToryOrderActivity list = Robolectric.buildActivity(InvetToryOrderActivity.class).setup().get();
        ShopTestSupport.waitFor(() -> list.invetToryOrderListAdapter.getData().size() == 1);
        CountRows.row(list.recycler_view, 0).findViewById(R.id.tv_pandian_huizong).performClick();
        opened = CountRows.started(list);
        assertEquals(InverToryHuizongActivity.class.getName(), opened.getComponent().getClassName());
        summary = Robolectric.buildActivity(InverToryHuizongActivity.class, opened).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The goods and differences a tab lists, once loaded: "雪碧 2". */
    private List<String> tab(int index, PanYIngPingLoukAdapter adapter) throws InterruptedException {
        // Switches the view pager to the tab, waits for its adapter to fill, then lists each
        // line's name and cReqNum, the difference.
        summary.view_pager.setCurrentItem(index);
        ShopTestSupport.waitFor(() -> adapter.getData() != null && !adapter.getData().isEmpty());
        List<String> shown = new ArrayList<>();
        for (PanYingKuiLouPingBean.JsonDetailBean l : adapter.getData()) shown.add(l.cGName + " " + l.cReqNum);
        return shown;
    }

    @Test
    public void listsEachLineAgainstTheDepotsStock() throws Exception {
        // All five goods are listed, counted or not.
        ShopTestSupport.waitFor(() -> summary.huiZongFragment.huizongAdapter.getData().size() == 5);
        List<String> all = new ArrayList<>();
        for (PandianBean.JsonDetailBean l : summary.huiZongFragment.huizongAdapter.getData()) {
            all.add(l.cGName + " " + l.cNum1 + "/" + l.cNum2 + " " + l.iINVType);
        }
        // Each entry reads book/counted and then the type. 雪碧, 3 counted as 5, is a gain (type 2).
        // 芬达, 4 counted as 1, is a loss (type 3). Uncounted goods show counted 0.0 and type 0
        // whatever their stock.
        assertEquals("[可乐 5.0/5.0 1, 雪碧 3.0/5.0 2, 芬达 4.0/1.0 3, 矿泉水 2.0/0.0 0, 果汁 0.0/0.0 0]", all.toString());

        // 雪碧's difference is 5 − 3 = 2.
        assertEquals("[雪碧 2]", tab(1, summary.panyingFragment.huizongAdapter).toString());
        TextView difference = CountRows.row(summary.panyingFragment.recycler_view, 0).findViewById(R.id.tv_pandianchayi);
        assertEquals("盘点差异:2瓶", difference.getText().toString());
        // 芬达's difference is 1 − 4 = −3.
        assertEquals("[芬达 -3]", tab(2, summary.pankuiFragment.huizongAdapter).toString());
        // not counted: what has stock
        assertEquals("[矿泉水 -2]", tab(3, summary.panlouFragment.huizongAdapter).toString());
        // 可乐 was counted at exactly its 5. 果汁, with no stock and no count, appears on none of the
        // four filtered tabs.
        assertEquals("[可乐 0]", tab(4, summary.panPIngFragment.huizongAdapter).toString());
    }

    @Test
    public void anEmployeesSummaryRebuiltByTheSystemLoadsItsLinesAgain() throws Exception {
        // the same button opens the employees' summary for a clerk
        ActivityController<InverToryYuanGONGHuizongActivity> clerk = Robolectric.buildActivity(InverToryYuanGONGHuizongActivity.class,
                new Intent(opened).setClass(summary, InverToryYuanGONGHuizongActivity.class)).setup();
        // recreate destroys and rebuilds the activity as after a configuration change. The
        // restored fragment must load its lines again on its own.
        clerk.recreate();
        // This takes the first fragment the manager holds as the employees' summary fragment.
        YuangongHuiZongFragment rebuilt = (YuangongHuiZongFragment) clerk.get().getSupportFragmentManager().getFragments().get(0);
        ShopTestSupport.waitFor(() -> !rebuilt.huizongAdapter.getData().isEmpty());
    }

    @Test
    public void finishingSetsTheStockToWhatWasCountedAndClearsWhatWasNot() throws Exception {
        // 更多 opens a popup. Its tv_pop_all opens the finish dialog, where tv_change_zero clears
        // uncounted lines before the confirm.
        summary.findViewById(R.id.tv_title_right).performClick(); // 更多
        summary.pop_pandian_window.getContentView().findViewById(R.id.tv_pop_all).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.tv_change_zero).performClick(); // 未盘清零
        choice.findViewById(R.id.tv_sure).performClick();

        ShopTestSupport.waitFor(summary::isFinishing);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        double[] stock = new double[5];
        for (int i = 0; i < 5; i++) stock[i] = CountRows.stockOf(server, "CK-2", "SP" + (i + 1), "");
        // Counted goods take the counted quantity: SP2 goes from 3 to 5 and SP3 from 4 to 1.
        // Uncounted SP4 goes from 2 to 0, and SP5 stays at 0.
        assertEquals("[5.0, 5.0, 1.0, 0.0, 0.0]", java.util.Arrays.toString(stock));
        JsonObject task = server.store.first("inventoryTasks", t -> true);
        // The task becomes done (3) and records the signed-in employee as verifier.
        assertEquals(3, task.get("cOrderStatus").getAsInt());
        assertEquals("000", task.get("cVerifyId").getAsString());
    }
}
