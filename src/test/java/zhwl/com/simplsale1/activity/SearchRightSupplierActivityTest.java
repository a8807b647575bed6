/*
 * Opens the supplier search the way the suppliers tab's magnifier does and checks what it shows.
 * row and partner put rows straight into the server's store for company mini. search hosts a
 * SupplierFragment, follows its magnifier into SearchRightSupplierActivity, searches and waits for
 * the search dialog to close; shown turns the list into name:arrears strings. The first test
 * checks arrears that come from a payment and from a credit purchase; the second checks the second
 * page of 15.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.fragment.SupplierFragment;

/** The suppliers' search (the suppliers tab's magnifier): suppliers only, with what the shop owes each, 15 a page. */
@RunWith(RobolectricTestRunner.class)
public class SearchRightSupplierActivityTest {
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

    private JsonObject row(String table, String... kv) {
        JsonObject row = new JsonObject();
        row.addProperty("strCompNo", "mini");
        // kv holds name, value pairs, each stored as a string property.
        for (int i = 0; i < kv.length; i += 2) row.addProperty(kv[i], kv[i + 1]);
        server.store.insert(table, row);
        return row;
    }

    /**
     * cCreateDt lies n seconds after a fixed instant, so partners are created in n order;
     * iCustType 2 is a supplier and 1 a customer.
     */
    private JsonObject partner(String no, String name, String type, int n) {
        return row("customers", "cCNo", no, "cCName", name, "iCustType", type, "cPayable", "0", "cReceivable", "0",
                "cCreateDt", "/Date(" + (1700000000000L + n * 1000) + "+0800)/");
    }

    /** The search screen as the suppliers tab's magnifier opens it, searching for text. */
    private SearchRightSupplierActivity search(String text) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SupplierFragment tab = new SupplierFragment();
        // commitNow attaches the fragment at once, so iv_search exists before it is clicked.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.iv_search.performClick();
        SearchRightSupplierActivity screen = Robolectric.buildActivity(SearchRightSupplierActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        screen.et_search.setText(text);
        screen.iv_search.performClick();
        ShopTestSupport.waitFor(() -> !screen.searchDialog.isShowing());
        return screen;
    }

    private static List<String> shown(SearchRightSupplierActivity screen) {
        List<String> rows = new ArrayList<>();
        for (CustomerInfoBean b : screen.supplieradapter.getData()) rows.add(b.getCCName() + ":" + b.getcArrears());
        return rows;
    }

    @Test
    public void findsTheMatchingSuppliersWithWhatTheShopOwesThem() throws Exception {
        // partner stores cPayable as "0"; the 300 put here is what the shop owes GYS1 before the
        // payment of 100 below, leaving 200.
        partner("GYS1", "华东供货商", "2", 1).addProperty("cPayable", 300);
        // a payment of 100 to it, in the Partners domain's shape
        row("payments", "cId", "FK1", "cRUId", "GYS1", "cDepId", "MD-1", "cOrderDt", "/Date(1700000100000+0800)/",
                "cPay", "100", "cReduce", "0", "cStatus", "5");
        // a purchase of 4 x 25 in on credit from the second, in the Depots domain's shape
        partner("GYS2", "华南供货商", "2", 2);
        JsonObject in = row("inDepots", "cNo", "RK1", "cCustNo", "GYS2", "cDepNo", "MD-1", "cDepotNo", "CK-1",
                "cOrderStatus", "2", "cOrderDt", "/Date(1700000200000+0800)/");
        JsonArray details = new JsonArray();
        JsonObject line = new JsonObject();
        line.addProperty("cGNo", "SP1");
        line.addProperty("cReqNum", 4);
        line.addProperty("cPrice", 25);
        details.add(line);
        in.add("details", details);
        // inDepots is saved again after the details were added to the row.
        server.store.save("inDepots");
        // 本地批发 lacks the searched word and KH1 is a customer, so neither is shown.
        partner("GYS3", "本地批发", "2", 3);
        partner("KH1", "供货商的门店", "1", 4);

        SearchRightSupplierActivity screen = search("供货商");
        // 华南供货商 is owed 4 × 25 = 100 from its one credit purchase.
        assertEquals("[华东供货商:200.0, 华南供货商:100.0]", shown(screen).toString());
        // tv_store_money shows the number of suppliers found.
        assertEquals("2", screen.tv_store_money.getText().toString());
        // That purchase is its one bill.
        assertEquals(1, screen.supplieradapter.getData().get(1).getcBillCount());
    }

    @Test
    public void theNextPageComesWhenTheListStopsAtItsEnd() throws Exception {
        for (int i = 1; i <= 16; i++) partner("GYS" + i, "供货商" + i, "2", i);
        SearchRightSupplierActivity screen = search("供货商");
        // Sixteen match but a page holds 15; the count still shows all 16.
        assertEquals(15, screen.supplieradapter.getDataItemCount());
        assertEquals("16", screen.tv_store_money.getText().toString());

        // Without a measured size and a layout the list has no visible end to scroll to.
        screen.recycler_view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.recycler_view.layout(0, 0, 480, 800);
        // A far scroll, given three seconds of main-looper time to finish, stops the list at its
        // end.
        screen.recycler_view.smoothScrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShopTestSupport.waitFor(() -> screen.supplieradapter.getDataItemCount() == 16);
        // The last one created, 供货商16, arrives on the second page.
        assertEquals("供货商16", screen.supplieradapter.getData().get(15).getCCName());
    }
}
