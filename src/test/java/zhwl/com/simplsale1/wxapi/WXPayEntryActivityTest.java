/*
 * Feeds WXPayEntryActivity, under Robolectric, one PayResp per WeChat result code. shown builds a
 * fresh resumed activity for each call, checks the dialog's title and that the activity is not
 * finishing, and returns the dialog message for the test to compare.
 */
package zhwl.com.simplsale1.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** WeChat's pay result callback (the SMS recharge paid in the WeChat app): the result is shown, the screen stays. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private static String shown(int errCode) {
        WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "S20261213100000000001";
        screen.onResp(resp);
        // Takes the most recently shown dialog, so each shown call reads the one its own onResp
        // raised.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("支付结果", shadowOf(dialog).getTitle().toString());
        assertFalse(screen.isFinishing());
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void successFailureAndCancelAreEachShown() {
        // 0, -1 and -2 are the WeChat SDK's ERR_OK, ERR_COMM and ERR_USER_CANCEL codes.
        assertEquals("支付结果：支付成功", shown(0));
        assertEquals("支付结果：支付失败", shown(-1));
        assertEquals("支付结果：取消支付", shown(-2));
    }
}
