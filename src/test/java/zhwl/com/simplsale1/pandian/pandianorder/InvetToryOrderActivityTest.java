/*
 * Covers the count-task list: entering counts for a task, deleting a task, and opening a task that
 * has vanished from the server. The server holds task PD1 on CK-2, goods SP1 with barcode 6901 and
 * stock 4, and goods SP2 with two colour/size styles. enterNumber takes the request the count
 * screen started and builds the number screen from it. The test then fills that screen through the
 * callback, and enterNumber confirms it and passes its result back to the count screen.
 */
package zhwl.com.simplsale1.pandian.pandianorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.landicorp.android.eptapi.device.InnerScanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.pandian.CountRows;
import zhwl.com.simplsale1.pandian.InverToryGoodsActivity;
import zhwl.com.simplsale1.pandian.InverToryGoodsNumberActivity;

/** 库存盘点: the open count tasks; entering counts for one (录入) and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class InvetToryOrderActivityTest {
    private ShopServer server;
    private InvetToryOrderActivity list;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        CountRows.depotAndUnit(server);
        CountRows.goods(server, "SP1", "可乐", "6901");
        // SP2 has two colour/size pairs; its counted rows are expected under style ids GG-SP2-0
        // and GG-SP2-1.
        CountRows.goods(server, "SP2", "衬衫", "6902", "红", "L", "蓝", "M");
        CountRows.stock(server, "CK-2", "SP1", "", 4);
        CountRows.task(server, "PD1");
        ShopTestSupport.signIn(server, "mini", "000");
        // opened from the menu's 库存盘点
        list = Robolectric.buildActivity(InvetToryOrderActivity.class).setup().get();
        // The list loads PD1 asynchronously; each test starts from that single row.
        ShopTestSupport.waitFor(() -> list.invetToryOrderListAdapter.getData().size() == 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The number screen the count screen opened, filled by fill, handed back as its result. */
    private void enterNumber(InverToryGoodsActivity counting, java.util.function.Consumer<InverToryGoodsNumberActivity> fill) {
        ShadowActivity.IntentForResult asked = shadowOf(counting).getNextStartedActivityForResult();
        InverToryGoodsNumberActivity number = Robolectric.buildActivity(InverToryGoodsNumberActivity.class, asked.intent).setup().get();
        fill.accept(number);
        number.findViewById(R.id.tv_title_right).performClick();
        // The number screen must have finished on confirm before its result is taken.
        assertTrue(number.isFinishing());
        shadowOf(counting).receiveResult(asked.intent, shadowOf(number).getResultCode(), shadowOf(number).getResultIntent());
    }

    @Test
    public void countsGoodsScannedAndFoundByName() throws Exception {
        CountRows.row(list.recycler_view, 0).findViewById(R.id.tv_pandian_luru).performClick();
        // the task's goods come down into the local tables, then the count screen opens
        Intent opened = CountRows.started(list);
        // The count screen is opened with the task id as orderid.
        assertEquals("PD1", opened.getStringExtra("orderid"));
        InverToryGoodsActivity counting = Robolectric.buildActivity(InverToryGoodsActivity.class, opened).setup().get();

        // the scan key and the terminal's scanner: 可乐 counted 5
        counting.onKeyDown(80, new KeyEvent(KeyEvent.ACTION_DOWN, 80));
        // The terminal scanner reading 6901, SP1's barcode, makes the count screen start the
        // number screen for SP1.
        InnerScanner.getInstance().scan("6901");
        ShopTestSupport.waitFor(() -> shadowOf(counting).peekNextStartedActivityForResult() != null);
        enterNumber(counting, n -> ((EditText) n.findViewById(R.id.et_sale_number_small)).setText("5"));

        // 衬衫 found by name, each colour/size counted
        counting.et_input_serch.setText("衬衫");
        // The search action on the inner editText is what runs the name lookup.
        counting.et_input_serch.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShopTestSupport.waitFor(() -> shadowOf(counting).peekNextStartedActivityForResult() != null);
        enterNumber(counting, n -> {
            ((EditText) CountRows.row(n.rv_multi_color_size, 0).findViewById(R.id.et_multi_count)).setText("2");
            ((EditText) CountRows.row(n.rv_multi_color_size, 1).findViewById(R.id.et_multi_count)).setText("3");
        });
        // Two pending entries, SP1 and SP2; SP2's two styles form one entry.
        assertEquals(2, counting.storeAdapter.getData().size());

        counting.findViewById(R.id.tv_settlement).performClick();
        ShopTestSupport.waitFor(() -> ShadowToast.showedToast("提交成功"));
        List<JsonObject> lines = server.store.find("inventoryGoods", c -> true);
        // Submitting writes one counted row per goods style: SP1 plus SP2's two styles make 3.
        assertEquals(3, lines.size());
        for (JsonObject c : lines) {
            assertEquals("PD1", c.get("cInventoryId").getAsString());
            assertEquals("000", c.get("cRecorderId").getAsString());
        }
        assertEquals(5, count(lines, "SP1", ""), 0);
        assertEquals(2, count(lines, "SP2", "GG-SP2-0"), 0);
        assertEquals(3, count(lines, "SP2", "GG-SP2-1"), 0);
        // A successful submit empties the pending list.
        assertEquals(0, counting.storeAdapter.getData().size());
    }

    /**
     * Returns cNum of the first counted row for this goods and style, where style is empty for
     * single-style goods. A missing row throws AssertionError, so the test fails naming the goods
     * and style.
     */
    private static double count(List<JsonObject> lines, String goods, String style) {
        for (JsonObject c : lines) {
            if (goods.equals(c.get("cGId").getAsString()) && style.equals(c.get("cStyleId").getAsString())) return c.get("cNum").getAsDouble();
        }
        throw new AssertionError("not counted: " + goods + " " + style);
    }

    @Test
    public void deletesATaskWithWhatWasCounted() throws Exception {
        // A counted row under PD1, so the delete has to take counted lines along with the task.
        CountRows.counted(server, "SP001", "PD1", "SP1", "", 5, "000");
        CountRows.row(list.recycler_view, 0).findViewById(R.id.tv_pandian_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // On this dialog the negative button is the one labelled 确定, so pressing it confirms.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 确定

        ShopTestSupport.waitFor(() -> ShadowToast.showedToast("删除成功"));
        assertTrue(server.store.find("inventoryTasks", t -> true).isEmpty());
        // Both tables are empty afterwards: the task and its counted line are gone.
        assertTrue(server.store.find("inventoryGoods", t -> true).isEmpty());
        ShopTestSupport.waitFor(() -> list.invetToryOrderListAdapter.getData().isEmpty());
    }

    @Test
    public void aTaskThatCannotBeDownloadedEndsTheProgress() throws Exception {
        // The task is removed from the server after the list has shown it, so loading its goods
        // for 录入 fails.
        server.store.delete("inventoryTasks", t -> true); // deleted on another terminal
        CountRows.row(list.recycler_view, 0).findViewById(R.id.tv_pandian_luru).performClick();
        // The loading dialog must close even though the download failed, and no count screen may
        // be started.
        ShopTestSupport.waitFor(() -> !list.dialog_load_data.isShowing());
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
