/*
 * Covers card payment on a LANDI terminal, from the sale screen to the bank's answer. setUp starts
 * the server, signs in, puts the terminal in its after-login state with landiTerminal, and builds
 * a ShopServer.Call for company "mini" for the Data helpers. tearDown clears the serial number and
 * the PIN pad so the next test starts clean. The static helpers are shared with the revoke tests
 * and are meant to run in this order: landiTerminal, then activateAndSignIn to load the keys, then
 * swipeAndKeyIn once the screen is searching for a card. The first test goes from MainActivity
 * through SettlementNewActivity to BankPayActivity. The second builds BankPayActivity directly and
 * checks a cancelled PIN and a payment the bank does not approve.
 */
package zhwl.com.simplsale1.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.landicorp.android.eptapi.device.MagCardReader;
import com.landicorp.android.eptapi.pinpad.Pinpad;
import com.landicorp.android.eptapi.utils.SystemInfomation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import sdk.pinpad.data.BoolValueHolder;
import sdk.pinpad.data.KeyRecordHolder;
import shopserver.Data;
import shopserver.Pay;
import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.activity.MainActivity;
import zhwl.com.simplsale1.activity.MainActivityTest;
import zhwl.com.simplsale1.activity.SettlementNewActivity;
import zhwl.com.simplsale1.landi.LandiUtils;

/** A sale paid by card on a LANDI terminal: the terminal's keys, the swipe, the PIN and the bank's answer. */
@RunWith(RobolectricTestRunner.class)
public class BankPayActivityTest {
    /** A test card's track 2 (card number, =, expiry and service code). */
    public static final String TRACK2 = "6222021234567890128=25122011234567890";
    /**
     * The server approves by this number and stores it on the pay order, so it must match the part
     * of TRACK2 before "=".
     */
    public static final String CARD_NO = "6222021234567890128";
    private ShopServer server;
    /**
     * The Data helpers need a call whose session names the company, so rows land under the
     * signed-in company "mini".
     */
    private ShopServer.Call shop;

    @Before
    public void signIn() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        landiTerminal();
        shop = new ShopServer.Call();
        shop.params = new JsonObject();
        shop.session = new JsonObject();
        shop.session.addProperty("strCompNo", "mini");
    }

    @After
    public void stopServer() {
        server.stop();
        SystemInfomation.deviceInfo.serialNo = "";
        Pinpad.reset();
    }

    /** What a login leaves on a LANDI terminal, whose PIN pad holds only its factory key. */
    public static void landiTerminal() {
        Pinpad.reset();
        SystemInfomation.deviceInfo.serialNo = "N910-0001";
        // commit writes the brand synchronously, so it is in place before any activity reads the
        // preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("logininfo", Context.MODE_PRIVATE).edit()
                .putString("DEVICE_BRAND", "LANDI").commit();
    }

    /** Activates the terminal and signs it in, as the sale screen does on its first and later starts. */
    public static void activateAndSignIn() throws Exception {
        LandiUtils landi = new LandiUtils(RuntimeEnvironment.getApplication());
        landi.activiteDevice();
        // signInDevice is called only after activation has put a key in slot 1, the master key the
        // sign-in builds on.
        ShopTestSupport.waitFor(() -> landi.pinpad.checkKeyInfo(1, new BoolValueHolder(), new KeyRecordHolder()));
        landi.signInDevice();
        // Signing in is asynchronous; the helper returns only once both the PIN key and the MAC
        // key are loaded.
        ShopTestSupport.waitFor(landi::checkPINandManKey);
    }

    /** Swipes the test card when the screen searches for one and knows its terminal number, then keys in the PIN when asked. */
    public static void swipeAndKeyIn(android.widget.TextView status, java.util.function.Supplier<String> terminalSn) throws Exception {
        // The swipe is sent only while the status shows the card search and after the screen has
        // its terminal number, so the swiped track reaches a screen that is ready for it.
        ShopTestSupport.waitFor(() -> "正在寻卡，请刷卡...".equals(status.getText().toString()) && terminalSn.get() != null);
        MagCardReader.getInstance().swipe(null, TRACK2, null);
        // The PIN is keyed in only once the pad is waiting for it.
        ShopTestSupport.waitFor(Pinpad::isWaitingForPin);
        Pinpad.keyIn("123456");
    }

    @Test
    public void theSaleScreenReadiesTheTerminalAndASaleOfTwoGoodsIsPaidByCard() throws Exception {
        // Prices 3.5 and 6; with the quantities below (2 and 1) the sale comes to 2 × 3.5 + 6 =
        // 13.00.
        String[][] goods = {{"G1", "矿泉水", "6901234567892", "3.5"}, {"G2", "面包", "6901234567893", "6"}};
        for (String[] g : goods) {
            JsonObject row = new JsonObject();
            for (String[] kv : new String[][]{{"cGNo", g[0]}, {"cGName", g[1]}, {"cBarcode", g[2]}}) row.addProperty(kv[0], kv[1]);
            row.addProperty("cRetail", Double.parseDouble(g[3]));
            Data.add(server, shop, "goods", row);
            // Ten of each goods are moved into CK-1, so there is stock to sell.
            Data.move(server, shop, "QC-" + g[0], "CK-1", g[0], "", 10);
        }
        // the first start activates the terminal: the master key, under the factory key, in slot 1
        LandiUtils landi = new LandiUtils(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        ShopTestSupport.waitFor(() -> landi.pinpad.checkKeyInfo(1, new BoolValueHolder(), new KeyRecordHolder()));
        // After the first start only the master key is loaded, so the PIN-and-MAC check is still
        // false.
        assertFalse(landi.checkPINandManKey());
        // The first screen is destroyed, so the next build is a separate, later start.
        first.destroy();
        // a later start signs it in: the MAC key in 108, the PIN key in 100
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShopTestSupport.waitFor(landi::checkPINandManKey);

        // The main screen opens a dialog on start; its retail button chooses a retail sale before
        // goods are scanned.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ratail).performClick();
        MainActivityTest.addGoods(main, "6901234567892", R.id.btn_goods_sale, "2");
        MainActivityTest.addGoods(main, "6901234567893", R.id.btn_goods_sale, "1");
        main.findViewById(R.id.tv_settlement).performClick();
        IntentForResult toCheckout = shadowOf(main).getNextStartedActivityForResult();
        SettlementNewActivity checkout = Robolectric.buildActivity(SettlementNewActivity.class, toCheckout.intent).setup().get();
        // Choosing card payment makes the settle tap start BankPayActivity for a result, with the
        // bank-pay request code.
        checkout.findViewById(R.id.btn_pay_brash_card).performClick();
        checkout.tv_settle.performClick();
        IntentForResult toCard = shadowOf(checkout).getNextStartedActivityForResult();
        assertEquals(SettlementNewActivity.REQUEST_CODE_BANK_PAY, toCard.requestCode);
        BankPayActivity screen = Robolectric.buildActivity(BankPayActivity.class, toCard.intent).setup().get();
        // The amount comes from the checkout's extras, formatted with two decimals.
        assertEquals("13.00", screen.tv_trad_money.getText().toString());

        // The approval is registered before the swipe, so the bank's answer for this card is a
        // success.
        Pay.approveCard(server, CARD_NO);
        swipeAndKeyIn(screen.tv_paying, () -> screen.terminalSn);
        ShopTestSupport.waitFor(screen::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Only one pay order exists, so the first one is this sale's payment.
        JsonObject pay = server.store.find("payOrders", p -> true).get(0);
        String tradeNo = Data.str(pay, "trade_no");
        assertEquals(13.0, Data.num(pay, "total_amount"), 0.001);
        assertEquals(CARD_NO, Data.str(pay, "cardNo"));
        // The same result code and intent are handed back to the checkout at the end of the test,
        // which then finishes.
        assertEquals(6600, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("刷卡", result.getStringExtra("payMode"));
        assertEquals(tradeNo, result.getStringExtra("strTrade_no"));
        List<JsonObject> sales = server.store.find("sales", s -> true);
        assertEquals(1, sales.size());
        // The saved sale carries pay type 4; its payment number is the bank trade number, linking
        // the sale to its pay order.
        assertEquals(4, (int) Data.num(sales.get(0), "cPayType"));
        assertEquals(tradeNo, Data.str(sales.get(0), "Payment_no"));
        assertEquals(2, Data.array(sales.get(0), "details").size());

        shadowOf(checkout).receiveResult(toCard.intent, shadowOf(screen).getResultCode(), result);
        assertTrue(checkout.isFinishing());
    }

    @Test
    public void aCancelledPinOrAPaymentTheBankDoesNotApproveSavesNoSaleAndTheCardCanBeSwipedAgain() throws Exception {
        // There is no sale screen in this test, so the keys are loaded directly.
        activateAndSignIn();
        // the extras SettlementNewActivity gives the card payment
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankPayActivity.class)
                .putExtra("strSaleId", "XS-1").putExtra("money", "12.50").putExtra("cCustNo", "")
                .putExtra("saveJson", "{\"jsonOrderHead\":{\"cPayType\":1111111111,\"Payment_no\":\"222222222222222222222222\"},\"jsonOrderDetail\":[]}");
        BankPayActivity screen = Robolectric.buildActivity(BankPayActivity.class, intent).setup().get();
        // the cardholder cancels the PIN entry: the search starts again and nothing is sent
        ShopTestSupport.waitFor(() -> "正在寻卡，请刷卡...".equals(screen.tv_paying.getText().toString()));
        MagCardReader.getInstance().swipe(null, TRACK2, null);
        ShopTestSupport.waitFor(Pinpad::isWaitingForPin);
        // Cancelling the PIN entry sends nothing, so this first swipe leaves no pay order.
        Pinpad.cancelEntry();
        // The second swipe completes with a PIN, but no approval was registered for the card.
        swipeAndKeyIn(screen.tv_paying, () -> screen.terminalSn);
        ShopTestSupport.waitFor(() -> "支付失败，请重试".equals(screen.tv_paying.getText().toString()));
        assertFalse(screen.isFinishing());
        // Exactly one pay order confirms the cancelled attempt never reached the server.
        assertEquals(1, server.store.find("payOrders", p -> true).size());
        JsonObject pay = server.store.find("payOrders", p -> true).get(0);
        // The declined payment is stored with "05" as its f39 response code, and its amount is the
        // 12.50 from the money extra.
        assertEquals("05", Data.str(pay, "f39"));
        assertEquals(12.5, Data.num(pay, "total_amount"), 0.001);
        assertTrue(server.store.find("sales", s -> true).isEmpty());
        // the search starts again for another swipe
        MagCardReader.getInstance().swipe(null, TRACK2, null);
        // The PIN pad waiting again shows that a new swipe was accepted after the failure.
        ShopTestSupport.waitFor(Pinpad::isWaitingForPin);
    }
}
