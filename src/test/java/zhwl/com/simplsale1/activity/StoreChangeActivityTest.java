/*
 * Drives StoreChangeActivity, the stock adjustment opened from a goods row's change-stock button
 * in the stock list. A plain goods is taken down from 10 to 7, and a goods with colours and sizes
 * is adjusted so that only the changed colour/size rows become adjustment lines. Goods, stock and
 * the list itself come from the KucunFragmentTest helpers. Each test checks the stored stockAdjs
 * record and the stock the server computes for depot CK-1, per colour/size where there is one.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Data;
import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.fragment.KucunFragment;
import zhwl.com.simplsale1.fragment.KucunFragmentTest;

/** The stock adjustment of a goods from its row in the stock list ("change stock"). */
@RunWith(RobolectricTestRunner.class)
public class StoreChangeActivityTest {
    private ShopServer server;
    /**
     * The stock list is kept after opening the screen so the first test can reload it and see the
     * new stock.
     */
    private KucunFragment kucun;

    @Before
    public void signIn() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The screen as the row's "change stock" button opens it, once it has asked for the colours/sizes. */
    private StoreChangeActivity open(String name) throws Exception {
        kucun = KucunFragmentTest.open();
        // The row is tapped first, and its change-stock button is then looked up again in that row
        // and pressed.
        KucunFragmentTest.row(kucun, name).performClick();
        KucunFragmentTest.row(kucun, name).findViewById(R.id.tv_change_store).performClick();
        // The adjustment screen is started from the fragment's activity; its intent builds the
        // screen under test.
        Intent intent = shadowOf(kucun.getActivity()).getNextStartedActivity();
        StoreChangeActivity change = Robolectric.buildActivity(StoreChangeActivity.class, intent).setup().get();
        ShopTestSupport.waitFor(() -> !change.searchDialog.isShowing());
        return change;
    }

    @Test
    public void takingStockDownIsStoredAndShownInTheStockList() throws Exception {
        // Stores 可乐 so that its CK-1 stock shows as 10.0 on the adjustment screen.
        KucunFragmentTest.goods(server, "SP1", "可乐", 3, "", 10);
        StoreChangeActivity change = open("可乐");
        assertEquals("10.0", change.tv_store.getText().toString());
        // The decrease button is chosen before the quantity, so 3 gives 10 − 3 = 7 as the final
        // figure.
        change.btn_jian.performClick();
        change.et_change.setText("3");
        assertEquals("7.0", change.tv_end_number.getText().toString());
        change.et_note.setText("破损");
        change.tv_title_right.performClick();
        ShopTestSupport.waitFor(change::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A saved adjustment returns the result code 1235 to the stock list.
        assertEquals(1235, shadowOf(change).getResultCode());

        JsonObject adjustment = server.store.first("stockAdjs", a -> true);
        assertEquals("破损", adjustment.get("cNote").getAsString());
        assertEquals("CK-1", adjustment.get("cDepotNo").getAsString());
        assertEquals(7, Data.stock(server, KucunFragmentTest.call(), "CK-1", "SP1", null), 0.001);
        KucunFragmentTest.reload(kucun);
        // After a reload, the list's first row shows the stock the adjustment left: 7.
        assertEquals(7, kucun.kucunAdapter.getData().get(0).getCStock1(), 0.001);
    }

    @Test
    public void aColourSizeAdjustmentMovesOnlyTheColourSizesChanged() throws Exception {
        // The shirt gets three colour/sizes, red M, blue L and white S. Two opening moves from QC
        // then put 5 into red and 2 into blue, so the total shown is 7.
        JsonObject shirt = KucunFragmentTest.goods(server, "SP1", "衬衫", 80, "", 0);
        KucunFragmentTest.colourSizes(server, shirt, new String[]{"GG1", "红", "M"}, new String[]{"GG2", "蓝", "L"},
                new String[]{"GG3", "白", "S"});
        Data.move(server, KucunFragmentTest.call(), "QC", "CK-1", "SP1", "GG1", 5);
        Data.move(server, KucunFragmentTest.call(), "QC", "CK-1", "SP1", "GG2", 2);

        StoreChangeActivity change = open("衬衫");
        assertEquals(View.VISIBLE, change.ll_multi.getVisibility());
        assertEquals("7.0", change.tv_mulit_all.getText().toString());
        // Measuring and laying out the RecyclerView makes it create its row views; without that,
        // findViewHolderForAdapterPosition has no holders to return.
        change.recycler_view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        change.recycler_view.layout(0, 0, 1080, 4000);
        View red = change.recycler_view.findViewHolderForAdapterPosition(0).itemView;
        ((EditText) red.findViewById(R.id.et_change)).setText("3");
        assertEquals("10.0", change.tv_mulit_change.getText().toString());
        // 减少 first, then the quantity typed: the blue one is taken down by 1
        View blue = change.recycler_view.findViewHolderForAdapterPosition(1).itemView;
        blue.findViewById(R.id.btn_jian).performClick();
        ((EditText) blue.findViewById(R.id.et_change)).setText("1");
        // Blue taken down by 1 brings the changed total to 10 − 1 = 9.
        assertEquals("9.0", change.tv_mulit_change.getText().toString());
        change.tv_title_right.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_sure).performClick();
        ShopTestSupport.waitFor(change::isFinishing);

        JsonArray lines = server.store.first("stockAdjs", a -> true).getAsJsonArray("details");
        // Only red and blue changed, so the adjustment has two lines and white (GG3) has none. Red
        // ends at 5 + 3 = 8 and blue at 2 − 1 = 1.
        assertEquals(2, lines.size());
        assertEquals("GG1", lines.get(0).getAsJsonObject().get("cStyleNo").getAsString());
        assertEquals("GG2", lines.get(1).getAsJsonObject().get("cStyleNo").getAsString());
        assertEquals(8, Data.stock(server, KucunFragmentTest.call(), "CK-1", "SP1", "GG1"), 0.001);
        assertEquals(1, Data.stock(server, KucunFragmentTest.call(), "CK-1", "SP1", "GG2"), 0.001);
    }
}
