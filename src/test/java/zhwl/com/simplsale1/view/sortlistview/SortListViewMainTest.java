/*
 * Checks SortListViewMain, the dialog picker opened from the add-goods screen's category and unit
 * fields. Each test starts the server, signs in and opens AddNewGoodsActivity with an empty
 * intent. The add tests begin with an empty store, which raises the add prompt. They then add a
 * name, confirm it is stored, choose it, and check that the field text and the screen's id field
 * are filled. The delete tests remove an unused category, which reloads the list, and try to
 * remove one that goods use, which the server refuses with a reason shown in a toast. The static
 * helpers are shared with the goods screens' tests.
 */
package zhwl.com.simplsale1.view.sortlistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.activity.AddNewGoodsActivity;
import zhwl.com.simplsale1.fragment.KucunFragmentTest;

/** The category and unit pickers of the goods screen: adding a category or unit, deleting a category. */
@RunWith(RobolectricTestRunner.class)
public class SortListViewMainTest {
    private ShopServer server;
    private AddNewGoodsActivity add;

    @Before
    public void openNewGoods() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        add = Robolectric.buildActivity(AddNewGoodsActivity.class, new Intent()).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aNewCategoryIsStoredAndChosen() throws Exception {
        SortListViewMain picker = open(add.findViewById(R.id.et_goods_class));
        // With no categories stored, loading raises the add prompt instead of showing rows.
        ShopTestSupport.waitFor(() -> "没有类别信息，请添加".equals(ShadowToast.getTextOfLatestToast()));
        picker.addNew.performClick();
        picker.et_add_new_kind.setText("饮料");
        picker.tv_sure.performClick();
        ShopTestSupport.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server assigns the new category's id; it is compared below with the id the screen
        // keeps.
        JsonObject stored = server.store.first("categories", c -> "饮料".equals(c.get("cName").getAsString()));
        assertNotNull(stored);

        choose(picker, "饮料");
        assertEquals("饮料", add.et_goods_class.getText().toString());
        // Choosing sets both the visible name and categoryNo, the stored id.
        assertEquals(stored.get("cId").getAsString(), add.categoryNo);
    }

    @Test
    public void aCategoryIsDeletedAndTheListReloaded() throws Exception {
        category(server, "LB1", "饮料");
        category(server, "LB2", "零食");
        SortListViewMain picker = open(add.findViewById(R.id.et_goods_class));
        // Both rows must be loaded before delete looks up a row's position.
        ShopTestSupport.waitFor(() -> picker.adapter.getCount() == 2);
        delete(picker, "零食");
        ShopTestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After deleting, the list is fetched again, so it drops to the one remaining row.
        ShopTestSupport.waitFor(() -> picker.adapter.getCount() == 1);
        assertEquals("LB1", ((SortModel) picker.adapter.getItem(0)).getNo());
        assertNull(server.store.first("categories", c -> "LB2".equals(c.get("cId").getAsString())));
    }

    @Test
    public void aCategoryThatGoodsUseIsKeptWithTheServersReason() throws Exception {
        category(server, "LB1", "饮料");
        category(server, "LB2", "零食");
        // The goods row returned by the helper gets its category changed in place, then the goods
        // collection is saved.
        KucunFragmentTest.goods(server, "SP1", "薯片", 5, "", 0).addProperty("cCategoryNo", "LB2");
        server.store.save("goods");
        SortListViewMain picker = open(add.findViewById(R.id.et_goods_class));
        ShopTestSupport.waitFor(() -> picker.adapter.getCount() == 2);
        delete(picker, "零食");
        ShopTestSupport.waitFor(() -> "该类别下还有商品，不能删除".equals(ShadowToast.getTextOfLatestToast()));
        // The refused delete leaves LB2 in the store.
        assertNotNull(server.store.first("categories", c -> "LB2".equals(c.get("cId").getAsString())));
    }

    @Test
    public void aNewUnitIsStoredAndChosen() throws Exception {
        SortListViewMain picker = open(add.findViewById(R.id.tv_small_unit));
        ShopTestSupport.waitFor(() -> "没有找到单位信息，请添加".equals(ShadowToast.getTextOfLatestToast()));
        picker.addNew.performClick();
        picker.et_add_new_kind.setText("瓶");
        picker.tv_sure.performClick();
        ShopTestSupport.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = server.store.first("units", u -> "瓶".equals(u.get("cUName").getAsString()));
        assertNotNull(stored);

        choose(picker, "瓶");
        assertEquals("瓶", add.tv_small_unit.getText().toString());
        assertEquals(stored.get("cId").getAsString(), add.unitNo);
    }

    // ---- helpers, also for the goods screens' tests

    /** The picker that a tap on a category or unit field opens. */
    public static SortListViewMain open(View field) {
        field.performClick();
        // The cast assumes the tap's most recent dialog is the picker; any other dialog throws
        // ClassCastException.
        return (SortListViewMain) ShadowDialog.getLatestDialog();
    }

    /** Taps the picker's row of a name, as the user picks it. */
    public static void choose(SortListViewMain picker, String name) throws Exception {
        // Rows load asynchronously, so the helper waits until the name is listed before tapping.
        ShopTestSupport.waitFor(() -> position(picker, name) >= 0);
        int i = position(picker, name);
        // A freshly built row view is passed with its position as both position and id, as a real
        // tap would give.
        picker.sortListView.performItemClick(picker.adapter.getView(i, null, picker.sortListView), i, i);
    }

    private static int position(SortListViewMain picker, String name) {
        for (int i = 0; i < picker.adapter.getCount(); i++) {
            // Only the part before the first ":" is compared, so a row whose name carries a ":"
            // suffix still matches; a name without ":" is compared whole.
            if (((SortModel) picker.adapter.getItem(i)).getName().split(":")[0].equals(name)) return i;
        }
        // -1 means the name is not listed; choose keeps waiting until it appears.
        return -1;
    }

    /** The row's delete button, then the confirmation's OK. */
    private static void delete(SortListViewMain picker, String name) {
        ListView list = picker.sortListView;
        View row = picker.adapter.getView(position(picker, name), null, list);
        // The row is checked to be the intended name before its delete button is tapped.
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_sort_title)).getText().toString());
        row.findViewById(R.id.tv_sort_delete).performClick();
        ((zhwl.com.simplsale1.dialog.MyAlertDialog) ShadowDialog.getLatestDialog()).tv_sure.performClick();
    }

    public static void category(ShopServer server, String id, String name) {
        JsonObject c = new JsonObject();
        // Rows are stored under company "mini", the company signed in during setup.
        c.addProperty("strCompNo", "mini");
        c.addProperty("cId", id);
        c.addProperty("cName", name);
        c.addProperty("cParentNo", "");
        server.store.insert("categories", c);
    }

    public static void unit(ShopServer server, String id, String name) {
        JsonObject u = new JsonObject();
        u.addProperty("strCompNo", "mini");
        u.addProperty("cId", id);
        u.addProperty("cUName", name);
        server.store.insert("units", u);
    }
}
