package zhwl.com.simplsale1.payrevoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.google.gson.JsonObject;
import com.landicorp.android.eptapi.utils.SystemInfomation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;

/** Revoking a card payment by its voucher (trace) number on the terminal, whose PIN pad holds no keys: refused, nothing refunded. */
@RunWith(RobolectricTestRunner.class)
public class BankPayRevokeActivityTest {
    private ShopServer server;
    private JsonObject card;

    @Before
    public void signIn() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        SystemInfomation.deviceInfo.serialNo = "N910-0001";
        // what the login leaves on a LANDI terminal
        RuntimeEnvironment.getApplication().getSharedPreferences("logininfo", Context.MODE_PRIVATE).edit()
                .putString("DEVICE_BRAND", "LANDI").commit();
        // a card payment as the pay API recorded it: not approved (no card ever is here)
        card = new JsonObject();
        for (String[] kv : new String[][]{{"strCompNo", "mini"}, {"trade_type", "CARD"}, {"out_trade_no", "XS-1"},
                {"outTradeNo", "261213100000123456789012"}, {"trade_no", "820261213100000000001"}, {"total_amount", "12.5"},
                {"trade_status", "2"}, {"trade_time", "2026-12-13 10:00:00"}, {"f11", "000007"}, {"f4", "000000001250"}, {"f39", "05"}}) {
            card.addProperty(kv[0], kv[1]);
        }
        server.store.insert("payOrders", card);
    }

    @After
    public void stopServer() {
        server.stop();
        SystemInfomation.deviceInfo.serialNo = "";
    }

    @Test
    public void theRevokeStopsAtTheTerminalsKeysAndRefundsNothing() throws Exception {
        PayRevokeActivity revoke = Robolectric.buildActivity(PayRevokeActivity.class).setup().get();
        ((EditTextDeleteLayout) revoke.findViewById(R.id.et_number)).setText("000007");
        revoke.findViewById(R.id.btn_shuaka).performClick();
        revoke.findViewById(R.id.tv_title_right).performClick();
        IntentForResult started = shadowOf(revoke).getNextStartedActivityForResult();
        assertEquals(1012, started.requestCode);
        assertEquals("000007", started.intent.getStringExtra("trace_audit_number"));

        BankPayRevokeActivity screen = Robolectric.buildActivity(BankPayRevokeActivity.class, started.intent).setup().get();
        assertEquals("获取刷卡支付信息失败！请重试或使用其他支付方式", screen.tv_paying.getText().toString());
        // the terminal signs in again: the server hands out its keys, which the PIN pad can't load
        ShopTestSupport.waitFor(() -> "签到失败,无法刷卡交易".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertFalse(card.has("refund_status"));
        assertTrue(server.store.find("refunds", r -> true).isEmpty());

        // closed by its ✕: no result, the voucher number stays for another try
        screen.findViewById(R.id.iv_dialog_close).performClick();
        assertTrue(screen.isFinishing());
        shadowOf(revoke).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("000007", ((EditTextDeleteLayout) revoke.findViewById(R.id.et_number)).getText());
    }
}
