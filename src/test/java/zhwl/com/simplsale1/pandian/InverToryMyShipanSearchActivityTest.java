/*
 * Checks that the search screen reached from the my-count screen returns only lines counted under
 * the signed-in employee's number, matched by goods name or barcode. setUp seeds two goods, one
 * task and three counted lines (two under "000", one under "001"), signs in as "000", opens the
 * my-count screen for task PD1 and builds the search screen from the intent its title-right button
 * starts. find types the text, taps search, waits for either result rows or the no-result toast,
 * and flattens each row to "id name quantity".
 */
package zhwl.com.simplsale1.pandian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.bean.InvetToryOrderBean;
import zhwl.com.simplsale1.bean.PandianBean;

/** Searching the lines this employee counted in a task (我的实盘's magnifier): by name or barcode, nobody else's. */
@RunWith(RobolectricTestRunner.class)
public class InverToryMyShipanSearchActivityTest {
    private ShopServer server;
    private InverToryMyShipanSearchActivity search;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        CountRows.depotAndUnit(server);
        CountRows.goods(server, "SP1", "可乐", "6901");
        CountRows.goods(server, "SP2", "雪碧", "6902");
        CountRows.task(server, "PD1");
        CountRows.counted(server, "C1", "PD1", "SP1", "", 5, "000");
        CountRows.counted(server, "C2", "PD1", "SP2", "", 3, "000");
        CountRows.counted(server, "C3", "PD1", "SP2", "", 7, "001"); // another employee's
        ShopTestSupport.signIn(server, "mini", "000");
        InvetToryOrderBean task = new InvetToryOrderBean();
        task.setCId("PD1");
        InverToryMyShipanActivity mine = Robolectric.buildActivity(InverToryMyShipanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InverToryMyShipanActivity.class).putExtra("InvetToryOrderBean", task)).setup().get();
        mine.findViewById(R.id.iv_title_right).performClick();
        // Building from the started intent means the search screen gets exactly the extras the
        // my-count screen passes it, including the task PD1.
        search = Robolectric.buildActivity(InverToryMyShipanSearchActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<String> find(String text) throws Exception {
        search.et_search.setText(text);
        search.iv_search.performClick();
        // The wait ends on either outcome, so a search that finds nothing returns an empty list
        // instead of waiting forever.
        ShopTestSupport.waitFor(() -> !search.storeAdapter.getData().isEmpty() || ShadowToast.showedToast("没有搜索到实盘商品信息"));
        List<String> lines = new ArrayList<>();
        // The counted quantity is a floating-point value, so 3 prints as "3.0" in the expected
        // strings.
        for (PandianBean.JsonDetailBean l : search.storeAdapter.getData()) lines.add(l.getCId() + " " + l.getCGName() + " " + l.getCNum2());
        return lines;
    }

    @Test
    public void findsMyCountedLinesByNameOrBarcode() throws Exception {
        // Both C2 and C3 are 雪碧, but only C2 was counted by "000", so one row comes back.
        assertEquals("[C2 雪碧 3.0]", find("雪碧").toString());
        assertEquals("[C1 可乐 5.0]", find("6901").toString());
        // No goods has this name, so the list is empty and the no-result toast checked next is the
        // one this search raised.
        assertEquals("[]", find("芬达").toString());
        assertEquals("没有搜索到实盘商品信息", ShadowToast.getTextOfLatestToast());
    }
}
