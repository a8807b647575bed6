/*
 * Covers the transfer history, a transfer's detail and its revoke. Setup repeats
 * DiaoBoActivityTest's setup and makes one transfer of 4 from CK-1 to CK-2, keeping the transfer
 * screen. The test opens the history from that screen, confirms its filter and opens the one
 * listed transfer. It checks the detail, revokes the transfer and checks that the stock returns.
 * Then it hands the detail's result back to the history and waits for the list to show the changed
 * status.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;

/** A transfer in the transfer history (the transfer screen's clock button), its detail, and its revoke. */
@RunWith(RobolectricTestRunner.class)
public class DiaoboOrderInfoActivityTest {
    private ShopServer server;
    /**
     * The transfer screen after its save, from which the history is opened.
     */
    private DiaoBoActivity transfers;

    @Before
    public void transferFourOfTen() throws Exception {
        server = ShopTestSupport.startServer();
        GoodsPutInStoreTest.signIn(server);
        GoodsPutInStoreTest.storeSupplierAndGoods(server);
        DiaoBoActivityTest.storeDepots(server);
        GoodsPutInStoreTest.buy(server, "6901", "10");
        transfers = DiaoBoActivityTest.transfer("6901", "4");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aTransferShowsInTheHistoryAndItsDetailAndItsRevokeMovesTheGoodsBack() throws Exception {
        transfers.findViewById(R.id.iv_title_right).performClick();
        DiaoboOrderHistoryActivity history = Robolectric.buildActivity(DiaoboOrderHistoryActivity.class,
                shadowOf(transfers).getNextStartedActivity()).setup().get();
        // the filter opens on entry: out of 主仓库, today
        ShopTestSupport.waitFor(() -> history.arrayAdapter.getCount() == 2);
        // Position 0 is 主仓库, the transfer's out depot.
        DiaoBoActivityTest.choose(history.dialog_choise_time.findViewById(R.id.sp), 0);
        history.dialog_choise_time.findViewById(R.id.tv_sure).performClick();
        // Confirming the filter reloads the list, and exactly one transfer matches it.
        ShopTestSupport.waitFor(() -> history.mAdapter.getData().size() == 1);
        assertEquals("二号仓", history.mAdapter.getData().get(0).getcInDepotName());
        assertEquals(4, history.mAdapter.getData().get(0).getcTotalNum());
        // Waits for the RecyclerView to lay out its row before clicking it.
        ShopTestSupport.waitFor(() -> history.mRecyclerView.getChildCount() == 1);
        history.mRecyclerView.getChildAt(0).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(history).getNextStartedActivityForResult();

        DiaoboOrderInfoActivity info = Robolectric.buildActivity(DiaoboOrderInfoActivity.class, asked.intent).setup().get();
        // The detail lines load asynchronously.
        ShopTestSupport.waitFor(() -> info.saveBeanList.size() == 1);
        assertEquals("矿泉水", info.saveBeanList.get(0).getCGName());
        // The total is shown as a decimal, 4.0 for the four units moved.
        assertEquals("4.0", ((TextView) info.findViewById(R.id.tv_all_number)).getText().toString());
        assertEquals("主仓库", ((TextView) info.findViewById(R.id.tv_diaochu)).getText().toString());

        info.findViewById(R.id.tv_revoke_order).performClick();
        ShopTestSupport.waitFor(info::isFinishing);
        // After the revoke CK-1 is back to 10 and CK-2 to 0.
        assertEquals(10, GoodsPutInStoreTest.stock(server, "CK-1", "SP1"), 0);
        assertEquals(0, GoodsPutInStoreTest.stock(server, "CK-2", "SP1"), 0);
        GoodsPutInStoreTest.handBack(shadowOf(history), asked, info);
        // Once the result arrives the history reloads, and the same single transfer shows status
        // "11".
        ShopTestSupport.waitFor(() -> history.mAdapter.getData().size() == 1
                && "11".equals(history.mAdapter.getData().get(0).getcOrderStatus()));
    }
}
