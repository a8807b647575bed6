/*
 * Drives the balance-adjust screen against a local shop server and checks both the stored
 * adjustment rows and what the screen shows afterwards. Each test seeds one customer and one
 * supplier that each start at 200. Each test then makes one adjustment, waits for the screen to
 * finish, and reopens the adjust screen to read the new balance. It then follows the title icon
 * into the history screen and checks the listed row. The customer path writes receiptAdjs and the
 * supplier path writes paymentAdjs, and each returns its own result code.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.activity.customertiaozhenghistory.CustomerTiaozhengHistoryActivity;
import zhwl.com.simplsale1.bean.CustomerInfoBean;

/** Adjusting a customer's or a supplier's balance ("调整账款") and the adjustments' history. */
@RunWith(RobolectricTestRunner.class)
public class TiaozhengMoneyActivityTest {
    /**
     * A fresh server is started and signed into before each test and stopped after it, so no rows
     * carry over between tests.
     */
    private ShopServer server;

    @Before
    public void signIn() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        // The customer (type 1) keeps its opening balance in cReceivable and the supplier (type 2)
        // keeps it in cPayable, which is why the column is passed in.
        store("KH1", "1", "cReceivable");
        store("GYS1", "2", "cPayable");
    }

    /**
     * Builds the row from key/value pairs, and the column named by opening receives the 200 that
     * the balance assertions start from.
     */
    private void store(String no, String type, String opening) {
        JsonObject row = new JsonObject();
        for (String[] kv : new String[][]{{"strCompNo", "mini"}, {"cCNo", no}, {"cCName", no}, {"iCustType", type},
                {opening, "200"}, {"cCreateDt", "/Date(1700000000000+0800)/"}}) {
            row.addProperty(kv[0], kv[1]);
        }
        server.store.insert("customers", row);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The adjust screen as the customers list (or, with issupplier, the suppliers list) opens it. */
    private TiaozhengMoneyActivity adjustScreen(String no, boolean supplier) throws InterruptedException {
        CustomerInfoBean bean = new CustomerInfoBean();
        bean.setCCNo(no);
        Intent intent = new Intent().putExtra("customerInfo", bean);
        if (supplier) intent.putExtra("issupplier", true);
        TiaozhengMoneyActivity screen = Robolectric.buildActivity(TiaozhengMoneyActivity.class, intent).setup().get();
        // The balance is filled in after the screen loads it from the server, so reading the field
        // before it is non-empty would give an empty string and make parseDouble throw.
        ShopTestSupport.waitFor(() -> !screen.et_should_money.getText().toString().isEmpty());
        return screen;
    }

    private CustomerTiaozhengHistoryActivity history(TiaozhengMoneyActivity adjust) {
        // The history screen is built from the exact Intent the title icon started, so it gets the
        // same extras the app would pass.
        adjust.findViewById(R.id.iv_title_right).performClick();
        return Robolectric.buildActivity(CustomerTiaozhengHistoryActivity.class,
                shadowOf(adjust).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aDecreaseLowersTheCustomersDebtAndIsListedUnderDecreases() throws Exception {
        TiaozhengMoneyActivity adjust = adjustScreen("KH1", false);
        assertEquals(200, Double.parseDouble(adjust.et_should_money.getText().toString()), 0.001);
        // Pressing minus makes the entered amount a decrease, so the 35 typed next is stored as
        // -35.
        adjust.findViewById(R.id.btn_jian).performClick();
        adjust.et_recevie_money.append("35");
        adjust.et_reason.setText("对账");
        adjust.findViewById(R.id.tv_title_right).performClick();
        ShopTestSupport.waitFor(adjust::isFinishing);
        assertEquals(1111, shadowOf(adjust).getResultCode());

        List<JsonObject> rows = server.store.find("receiptAdjs", r -> true);
        assertEquals(1, rows.size());
        assertEquals(-35, rows.get(0).get("cMoney").getAsDouble(), 0.001);
        TiaozhengMoneyActivity again = adjustScreen("KH1", false);
        // The stored -35 is applied to the opening 200, giving 200 - 35 = 165.
        assertEquals(165, Double.parseDouble(again.et_should_money.getText().toString()), 0.001);

        CustomerTiaozhengHistoryActivity history = history(again);
        // the increases it opens on are listed (its refresh is over) before the decreases are chosen
        ShopTestSupport.waitFor(() -> !history.xRefreshView.isRefreshing());
        history.findViewById(R.id.btn_jian).performClick();
        ShopTestSupport.waitFor(() -> history.orderInfoAdapter.getDataItemCount() > 0);
        assertEquals(rows.get(0).get("cId").getAsString(), history.orderInfoAdapter.getData().get(0).getCId());
        assertEquals("对账", history.orderInfoAdapter.getData().get(0).getCReason());
    }

    @Test
    public void aSupplierIncreaseRaisesWhatTheShopOwesAndIsListedAsTheSuppliers() throws Exception {
        TiaozhengMoneyActivity adjust = adjustScreen("GYS1", true);
        // No minus is pressed here, so the 15 is an increase.
        adjust.et_recevie_money.setText("15");
        adjust.findViewById(R.id.tv_title_right).performClick();
        ShopTestSupport.waitFor(adjust::isFinishing);
        assertEquals(2111, shadowOf(adjust).getResultCode());

        // Supplier adjustments land only in paymentAdjs, and the customers' table stays empty.
        assertEquals(1, server.store.find("paymentAdjs", r -> true).size());
        assertEquals(0, server.store.find("receiptAdjs", r -> true).size());
        TiaozhengMoneyActivity again = adjustScreen("GYS1", true);
        // The increase raises the opening 200 to 200 + 15 = 215.
        assertEquals(215, Double.parseDouble(again.et_should_money.getText().toString()), 0.001);
        CustomerTiaozhengHistoryActivity history = history(again);
        // History opens on increases, so the supplier's only row is listed without switching tabs.
        ShopTestSupport.waitFor(() -> history.orderInfoAdapter.getDataItemCount() > 0);
        assertEquals(15, Double.parseDouble(history.orderInfoAdapter.getData().get(0).getCMoney()), 0.001);
    }
}
