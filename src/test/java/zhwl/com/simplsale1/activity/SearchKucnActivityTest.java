/*
 * Opens the stock search from the stock list's search icon and checks word searches. "可" must list
 * 可乐 and 可可粉 with their stock and delete flags, including the one flagged 1, but not 雪碧. A word
 * that matches nothing must show a toast and leave the list empty.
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.fragment.KucunFragment;
import zhwl.com.simplsale1.fragment.KucunFragmentTest;

/** The stock search that the stock list's search icon opens. */
@RunWith(RobolectricTestRunner.class)
public class SearchKucnActivityTest {
    private ShopServer server;

    @Before
    public void signIn() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aWordFindsTheGoodsOfTheDefaultDepotStoppedOnesToo() throws Exception {
        KucunFragmentTest.goods(server, "SP1", "可乐", 3, "6901234567892", 10);
        // iDelFlag 1 marks SP2 as stopped; it must still be found.
        KucunFragmentTest.goods(server, "SP2", "可可粉", 12, "", 2).addProperty("iDelFlag", 1);
        KucunFragmentTest.goods(server, "SP3", "雪碧", 3, "", 5);
        // The goods table is saved after SP2's row was changed.
        server.store.save("goods");
        KucunFragment kucun = KucunFragmentTest.open();
        kucun.iv_search.performClick();
        Intent intent = shadowOf(kucun.getActivity()).getNextStartedActivity();
        // The intent the search icon started is built into its own activity.
        SearchKucnActivity search = Robolectric.buildActivity(SearchKucnActivity.class, intent).setup().get();

        search.et_search.setText("可");
        search.iv_search.performClick();
        // The search dialog closing marks the search as answered.
        ShopTestSupport.waitFor(() -> !search.searchDialog.isShowing());
        List<String> found = new ArrayList<>();
        for (GoodsBean g : search.kucunAdapter.getData()) found.add(g.getCGName() + " " + g.getCStock1() + " " + g.getiDelFlag());
        // Sorted because the order of results is not checked.
        found.sort(null);
        assertEquals("[可乐 10.0 0, 可可粉 2.0 1]", found.toString());

        search.et_search.setText("芬达");
        search.iv_search.performClick();
        ShopTestSupport.waitFor(() -> !search.searchDialog.isShowing());
        assertEquals("未搜索到该商品", ShadowToast.getTextOfLatestToast());
        assertEquals(0, search.kucunAdapter.getDataItemCount());
    }
}
