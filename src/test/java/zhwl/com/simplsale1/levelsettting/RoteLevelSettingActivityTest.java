/*
 * Tests the older rights list, RoteLevelSettingActivity, opened straight from an intent that
 * carries a RoleBean under "roleBean". Setup signs in and stores role 002 with two XiaoShD rights
 * and one KeH right. The test checks the title and the four category names, lays out the list and
 * expands the first category. It then checks that category's resource names and the rights shown
 * for the sale bill.
 */
package zhwl.com.simplsale1.levelsettting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.bean.LevelBean;
import zhwl.com.simplsale1.bean.RoleBean;

/** The older rights list of a role, opened as the roles screen opens a role's rights (extra roleBean). */
@RunWith(RobolectricTestRunner.class)
public class RoteLevelSettingActivityTest {
    private ShopServer server;

    @Before
    public void signIn() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        // The insert helper stamps each row with strCompNo mini, the company signIn uses.
        insert("roles", "cId", "002", "cName", "收银员", "cPinYin", "syy", "cNote", "");
        // the role's rights in the Settings domain's shape
        insert("rolePrivs", "cRoleId", "002", "cResName", "XiaoShD", "cName", "Add");
        insert("rolePrivs", "cRoleId", "002", "cResName", "XiaoShD", "cName", "Print");
        insert("rolePrivs", "cRoleId", "002", "cResName", "KeH", "cName", "Browse");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * kv holds key, value pairs in turn. An odd length would throw on kv[i + 1].
     */
    private void insert(String table, String... kv) {
        JsonObject row = new JsonObject();
        row.addProperty("strCompNo", "mini");
        for (int i = 0; i < kv.length; i += 2) row.addProperty(kv[i], kv[i + 1]);
        server.store.insert(table, row);
    }

    /**
     * Turns a list of beans into their descriptions, so whole lists can be compared as one string.
     */
    private static List<String> descs(List<LevelBean> beans) {
        List<String> out = new ArrayList<>();
        for (LevelBean b : beans) out.add(b.getCDesc());
        return out;
    }

    @Test
    public void theFirstCategoryListsItsResourcesAndTheRolesSaleBillRights() throws Exception {
        // Only cId and cName are set, which is all the test gives the screen to go on.
        RoleBean role = new RoleBean();
        role.setCId("002");
        role.setCName("收银员");
        RoteLevelSettingActivity screen = Robolectric.buildActivity(RoteLevelSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RoteLevelSettingActivity.class).putExtra("roleBean", role)).setup().get();
        assertEquals("收银员", screen.tv_title.getText().toString());
        // levels is filled after the server replies.
        ShopTestSupport.waitFor(() -> !screen.levels.isEmpty());
        assertEquals("[单据, 资料, 报表, 设置]", screen.levels.toString());

        // Exact specs of 480 by 4000 leave room for every category row and the expanded block, so
        // holders exist for them.
        screen.recycler_view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        screen.recycler_view.layout(0, 0, 480, 4000);
        RoteLevelSettingActivity.LevelViewHolder bills =
                (RoteLevelSettingActivity.LevelViewHolder) screen.recycler_view.findViewHolderForAdapterPosition(0);
        // Position 0 holds the first category, 单据.
        assertEquals("单据", bills.tv_level_name.getText().toString());
        bills.ll_rote.performClick();
        // item_levelrote.xml shows the block under the title from the start, so a first tap only hides it (reported)
        if (bills.recycler_view1.getAdapter() == null) bills.ll_rote.performClick();
        assertEquals(View.VISIBLE, bills.ll_level1.getVisibility());
        RoteLevelSettingActivity.LevelAdapter1 resources = (RoteLevelSettingActivity.LevelAdapter1) bills.recycler_view1.getAdapter();
        // Nine resources are expected for 单据, in this order.
        assertEquals("[销售单, 销售退货单, 进货入库单, 进货退货单, 调拨单, 盘点单, 收款单, 付款单, 网店订单]", descs(resources.levelBeans).toString());
        // The rights adapter is set only once the server's rights for the sale bill arrive.
        ShopTestSupport.waitFor(() -> bills.recycler_view2.getAdapter() != null);
        RoteLevelSettingActivity.LevelAdapter2 rights = (RoteLevelSettingActivity.LevelAdapter2) bills.recycler_view2.getAdapter();
        // KeH's Browse is missing, because only XiaoShD rights belong to 销售单.
        assertEquals("[新增, 打印]", descs(rights.levelBeans).toString());
    }
}
