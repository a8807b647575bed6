/*
 * Drives PaymentCodeActivity, where the shop's Alipay and WeChat payment codes are scanned, named
 * and saved with their print switches. The scanner's answer is fed back as an activity result
 * whose extras give result_type 1 and the scanned text. Saving writes the codes to the server's
 * params and to the screen's settings preferences. Reopening the screen must show the names, the
 * switches and QR images that ZXing decodes back to the scanned text. The second test makes the
 * server refuse SetParam, so the save is reported as failed and the screen stays open.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.config.PrintConfig;

import shopserver.Data;
import shopserver.ShopServer;
import zhwl.com.simplsale1.ShopTestSupport;

/** The shop's payment QR codes (SettingInStorePrintActivity opens 我的收款码): scanned, named, saved, shown again. */
@RunWith(RobolectricTestRunner.class)
public class PaymentCodeActivityTest {
    private static final String CODE = "https://qr.alipay.com/fkx12345";
    private static final String WX_CODE = "wxp://f2f0abcde";
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads cValue of the first params record whose strSection and strIdent match, that is, the
     * value the server stored for that setting.
     */
    private String param(String section, String ident) {
        return Data.str(server.store.first("params", p -> section.equals(Data.str(p, "strSection"))
                && ident.equals(Data.str(p, "strIdent"))), "cValue");
    }

    @Test
    public void aScannedAlipayCodeIsSavedAndShownWhenTheScreenOpensAgain() throws Exception {
        PaymentCodeActivity screen = Robolectric.buildActivity(PaymentCodeActivity.class).setup().get();
        screen.tv_set_ali.performClick();
        // The scan button starts the scanner; the test answers that intent directly with RESULT_OK
        // and the code's text.
        Intent scan = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", CODE));
        // The name typed here is saved together with the Alipay code.
        screen.et_ali.setText("张三的店");
        // a WeChat code saved without a name
        screen.tv_set_wx.performClick();
        scan = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", WX_CODE));
        // Turns the Alipay print switch and the sw switch on and leaves the WeChat one off, giving
        // printALCode 1 and printWXCode 0.
        screen.sw_ali.performClick();
        screen.sw.performClick();
        screen.tv_right.performClick();
        // The save counts as done only when the screen has finished and both codes sit in the
        // settings preferences.
        ShopTestSupport.waitFor(() -> screen.isFinishing() && !screen.sp_setting.getString("QRZFB", "").isEmpty()
                && !screen.sp_setting.getString("QRWX", "").isEmpty());
        // The code and its name are stored as one value joined by "~", here CODE + "~张三的店".
        assertEquals(CODE + "~张三的店", param("Base", "QRZFB"));
        assertEquals("1", param("MP", "printALCode"));
        assertEquals("0", param("MP", "printWXCode"));

        PaymentCodeActivity again = Robolectric.buildActivity(PaymentCodeActivity.class).setup().get();
        assertEquals("张三的店", again.et_ali.getText().toString());
        // The Alipay switch is set after the screen opens, so the test waits for it.
        ShopTestSupport.waitFor(() -> again.sw_ali.isChecked());
        assertFalse(again.sw_wx.isChecked());
        assertEquals(CODE, decode(((BitmapDrawable) again.iv_ali.getDrawable()).getBitmap()));
        assertEquals(WX_CODE, decode(((BitmapDrawable) again.iv_wx.getDrawable()).getBitmap()));
        // The WeChat code was saved without a name, so its name field comes back empty.
        assertEquals("", again.et_wx.getText().toString());
        assertTrue(again.sw.isChecked());
    }

    @Test
    public void aCodeTheServerDoesNotStoreIsNotReportedAsSaved() throws Exception {
        // Replaces the server's SetParam handler with one that always refuses with a message,
        // which the screen must toast.
        server.handle("SetParam", call -> {
            throw new ShopServer.Refusal("收款码未保存");
        });
        PaymentCodeActivity screen = Robolectric.buildActivity(PaymentCodeActivity.class).setup().get();
        screen.tv_set_ali.performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", CODE));
        screen.tv_right.performClick();
        // both answered: the code refused, the print switches stored
        ShopTestSupport.waitFor(() -> ShadowToast.showedToast("收款码未保存")
                && screen.sp_setting.contains(PrintConfig.printMethodNames[1]));
        // Besides the server's own message, the screen reports 保存失败 and never 保存成功.
        assertTrue(ShadowToast.showedToast("保存失败"));
        assertFalse(ShadowToast.showedToast("保存成功"));
        assertFalse(screen.isFinishing());
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // Copies the bitmap's ARGB pixels row by row into an array of width × height, the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns luminance into black and white for QRCodeReader, which returns the
        // encoded text and throws if it finds no QR code.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
