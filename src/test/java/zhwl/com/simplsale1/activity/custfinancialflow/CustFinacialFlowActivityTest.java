/*
 * Seeds four money rows for one customer and opens the daily flow screen for today. Only the
 * finished receipt of today and the refund of today are expected; the older receipt and the
 * unfinished one are left out. Receipts are listed ahead of refunds, and each row carries the
 * customer's name. The refunds button narrows the list to the refund alone.
 */
package zhwl.com.simplsale1.activity.custfinancialflow;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.bean.CustFinacialFlowBean;

/** The day's money from and to customers (the daily report's "对账"): receipts and refunds of that day. */
@RunWith(RobolectricTestRunner.class)
public class CustFinacialFlowActivityTest {
    private ShopServer server;
    /** Noon today: the day's bills stay within the day. */
    private final long now = noonToday();

    private static long noonToday() {
        java.util.Calendar noon = java.util.Calendar.getInstance();
        noon.set(java.util.Calendar.HOUR_OF_DAY, 12);
        return noon.getTimeInMillis();
    }

    @Before
    public void signIn() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        // The customer's name is not stored on the bill rows; it is expected to show up on them as
        // cRUName.
        store("customers", "cCNo", "KH1", "cCName", "张三", "cCTel", "13900000000", "iCustType", "1");
        store("receipts", "cId", "SK1", "cCustNo", "KH1", "cDepNo", "MD-1", "cCreateDt", "/Date(" + now + "+0800)/",
                "cPay", "50", "cPayType", "0", "cStatus", "5");
        // SK0 is dated three days earlier (3 × 86400000 ms), so it falls outside the day that is
        // asked for.
        store("receipts", "cId", "SK0", "cCustNo", "KH1", "cDepNo", "MD-1", "cCreateDt", "/Date(" + (now - 3 * 86400000L) + "+0800)/",
                "cPay", "70", "cPayType", "0", "cStatus", "5");
        // SK2 is today's but has cStatus 1 rather than 5, so it is excluded from the list.
        store("receipts", "cId", "SK2", "cCustNo", "KH1", "cDepNo", "MD-1", "cCreateDt", "/Date(" + now + "+0800)/",
                "cPay", "20", "cPayType", "6", "cStatus", "1");
        // a money refund in the shape the Sales domain stores AddRefund
        store("refunds", "cId", "TK1", "cCustNo", "KH1", "cDepNo", "MD-1", "cOrderDt", "/Date(" + (now + 1000) + "+0800)/",
                "cCreateDt", "/Date(" + (now + 1000) + "+0800)/", "cPay", "8", "cPayType", "0");
    }

    /**
     * Takes alternating column/value pairs, and an odd count would throw on kv[i + 1]; every row
     * gets the company number "mini".
     */
    private void store(String table, String... kv) {
        JsonObject row = new JsonObject();
        row.addProperty("strCompNo", "mini");
        for (int i = 0; i < kv.length; i += 2) row.addProperty(kv[i], kv[i + 1]);
        server.store.insert(table, row);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theDaysFinishedReceiptsAndRefundsAreListedAndFiltered() throws Exception {
        // The day is passed as yyyy-MM-dd in the default time zone, the same zone noonToday used.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(now));
        CustFinacialFlowActivity flow = Robolectric.buildActivity(CustFinacialFlowActivity.class,
                new Intent().putExtra("time", today)).setup().get();
        ShopTestSupport.waitFor(() -> flow.mAdapter.getDataItemCount() > 0);
        // Two rows remain out of four, SK1 and TK1.
        assertEquals(2, flow.mAdapter.getDataItemCount());
        CustFinacialFlowBean first = flow.mAdapter.getData().get(0);
        assertEquals("SK1", first.getcId());
        // cBillType is "1" for the receipt and "2" for the refund.
        assertEquals("1", first.getcBillType());
        assertEquals("张三", first.getcRUName());
        assertEquals("2", flow.mAdapter.getData().get(1).getcBillType());

        flow.findViewById(R.id.btn_tuikuan).performClick();
        ShopTestSupport.waitFor(() -> flow.mAdapter.getDataItemCount() == 1 && "TK1".equals(flow.mAdapter.getData().get(0).getcId()));
        // After filtering, the single row is TK1 with its cPay of 8.
        assertEquals(8, Double.parseDouble(flow.mAdapter.getData().get(0).getcPay()), 0.001);
    }
}
