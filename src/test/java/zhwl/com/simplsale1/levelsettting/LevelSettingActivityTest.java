/*
 * Tests the roles screen, reached the way a user reaches it. Each test signs in to a local
 * ShopServer as company mini, user 000, opens the advanced settings, taps the rights entry and
 * types 258369 into the PasswordDialog. It then builds LevelSettingActivity from the intent that
 * screen started. The tests add or rename roles through the role dialog, then check the list rows,
 * the toasts and the rows in server.store. Rights are seeded straight into the store and read back
 * through RoteLevelNewSettingActivity's category blocks.
 */
package zhwl.com.simplsale1.levelsettting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.activity.SettingAdvacneActivity;
import zhwl.com.simplsale1.bean.LevelBean;
import zhwl.com.simplsale1.dialog.PasswordDialog;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;

/** Roles and their rights: advanced settings, 权限设置 with the rights password, then the roles screen. */
@RunWith(RobolectricTestRunner.class)
public class LevelSettingActivityTest {
    /**
     * A new server is started in openRoles and stopped in stopServer for every test.
     */
    private ShopServer server;
    private LevelSettingActivity roles;

    @Before
    public void openRoles() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are clicked.
        SettingAdvacneActivity advanced = Robolectric.buildActivity(SettingAdvacneActivity.class).setup().get();
        advanced.findViewById(R.id.ll_change_level).performClick();
        // The click must have shown the PasswordDialog at once, because it is taken as the latest
        // dialog straight away.
        PasswordDialog password = (PasswordDialog) ShadowDialog.getLatestDialog();
        password.et_dialog_password.setText("258369");
        password.tv_sure.performClick();
        // The roles screen is built from the exact intent the settings screen started, so whatever
        // that intent carries reaches LevelSettingActivity.
        roles = Robolectric.buildActivity(LevelSettingActivity.class, shadowOf(advanced).getNextStartedActivity()).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Types a name into the role dialog that is showing and confirms it. */
    private void enterName(String name) {
        // Adding and renaming a role both show a dialog with met_add_new and tv_sure, so this one
        // helper serves both.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditTextDeleteLayout) dialog.findViewById(R.id.met_add_new)).setText(name);
        dialog.findViewById(R.id.tv_sure).performClick();
    }

    private void addRole(String name) throws Exception {
        // The size is taken before the tap, so the wait passes only once the server's reply has
        // added exactly one role.
        int before = roles.roleBeanList.size();
        roles.findViewById(R.id.tv_new_level).performClick();
        enterName(name);
        ShopTestSupport.waitFor(() -> roles.roleBeanList.size() == before + 1);
    }

    private View row(int position) {
        // Under Robolectric a RecyclerView gets no layout pass until it is measured and laid out.
        // Without these two calls findViewHolderForAdapterPosition would find no holder.
        roles.recycler_view.measure(0, 0);
        roles.recycler_view.layout(0, 0, 1000, 2000);
        return roles.recycler_view.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The n-th category block that the rights screen adds under its title bar and list. */
    private static LinearLayout category(RoteLevelNewSettingActivity rights, int n) {
        for (int i = 0; i < rights.ll_root.getChildCount(); i++) {
            View child = rights.ll_root.getChildAt(i);
            // n is lowered only after both type checks pass, so only blocks that begin with a
            // TextView are counted. For example, n = 1 skips the first such block and returns the
            // second. The result stays null until the screen has added its blocks, and the test
            // waits on that.
            if (child instanceof LinearLayout && ((LinearLayout) child).getChildAt(0) instanceof TextView && n-- == 0) {
                return (LinearLayout) child;
            }
        }
        return null;
    }

    /**
     * Builds a rolePrivs row for company mini that grants one privilege name on one resource to
     * the role.
     */
    private void give(String roleId, String resource, String privilege) {
        JsonObject priv = new JsonObject();
        priv.addProperty("strCompNo", "mini");
        priv.addProperty("cRoleId", roleId);
        priv.addProperty("cResName", resource);
        priv.addProperty("cName", privilege);
        server.store.insert("rolePrivs", priv);
    }

    @Test
    public void aNewRoleIsListedAndItsRightsAreReadBack() throws Exception {
        addRole("收银员");
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
        // The role's cId is taken from the stored row, because the privileges written below must
        // name it.
        JsonObject role = server.store.first("roles", r -> "收银员".equals(r.get("cName").getAsString()));
        String id = role.get("cId").getAsString();
        assertEquals("收银员", ((TextView) row(0).findViewById(R.id.tv_role_name)).getText().toString());

        // no screen gives rights: the server's rows do
        give(id, "XiaoShD", "Add");
        // KeH's Browse is stored next to the two XiaoShD rights, so the later check also proves
        // that rights of other resources are left out.
        give(id, "XiaoShD", "Print");
        give(id, "KeH", "Browse");
        // Tapping the role row starts the rights screen, which is built from that started intent.
        row(0).performClick();
        RoteLevelNewSettingActivity rights = Robolectric.buildActivity(RoteLevelNewSettingActivity.class,
                shadowOf(roles).getNextStartedActivity()).setup().get();
        assertEquals("收银员", rights.tv_title.getText().toString());
        // The category blocks are added only after the server replies, so the test waits before
        // reading block 0.
        ShopTestSupport.waitFor(() -> category(rights, 0) != null);
        LinearLayout bills = category(rights, 0);
        assertEquals("单据", ((TextView) bills.getChildAt(0)).getText().toString());
        // Tapping the category title shows its resources. The second child of the block wraps a
        // layout whose children are the resource names.
        bills.getChildAt(0).performClick();
        LinearLayout resources = (LinearLayout) ((LinearLayout) bills.getChildAt(1)).getChildAt(0);
        TextView sale = (TextView) resources.getChildAt(0);
        assertEquals("销售单", sale.getText().toString());
        sale.performClick();
        // The list of privileges for the tapped resource fills in only after the server replies.
        ShopTestSupport.waitFor(() -> !rights.levelBeanlist2.isEmpty());
        List<String> shown = new ArrayList<>();
        for (LevelBean priv : rights.levelBeanlist2) shown.add(priv.getCDesc());
        // Add and Print show as 新增 and 打印, in the order they were stored.
        assertEquals(List.of("新增", "打印"), shown);
        assertEquals(2, rights.currentAdapter2.getItemCount());
    }

    @Test
    public void renamingToAnotherRolesNameIsRefusedWithTheServersMessage() throws Exception {
        addRole("店长");
        addRole("导购");
        // A long click on the second row, 导购, opens the same name dialog, this time for renaming.
        row(1).performLongClick();
        enterName("店长");
        ShopTestSupport.waitFor(() -> ShadowToast.showedToast("角色名称已存在"));
        // When the name is refused, the dialog stays open so the name can be corrected.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Exactly one role is still named 导购, so the refused rename changed nothing on the server.
        assertEquals(1, server.store.find("roles", r -> "导购".equals(r.get("cName").getAsString())).size());
    }
}
