/*
 * Walks the Alipay receipt-code flow end to end. It opens the code dialog, returns a generated
 * 400×300 PNG as the picked image, and runs UCrop on the crop intent the screen starts. The crop
 * result is passed back, the upload is committed, and the base64 JPEG stored on the server must
 * decode to 300×300. Reopening the code must load the stored picture. Native graphics mode makes
 * Bitmap compress and decode real pixels.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;

import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import shopserver.Data;
import shopserver.ShopServer;
import zhwl.com.simplsale1.ShopTestSupport;

/** The receipt codes customers pay to: a picture chosen, cropped square, uploaded, and found again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingPayReceiptActivityTest {
    private ShopServer server;
    private SettingPayReceiptActivity screen;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        screen = Robolectric.buildActivity(SettingPayReceiptActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anAlipayReceiptCodeIsUploadedSquareAndFoundAgain() throws Exception {
        screen.ll_zfb.performClick();
        // none set yet: the placeholder, no loading text
        ShopTestSupport.waitFor(() -> screen.tv_get_picture.getVisibility() == View.GONE);

        screen.dialog_receipt.findViewById(zhwl.com.simplsale1.R.id.btn_set_receipt).performClick();
        // The picker intent, whose result is then delivered by hand with the generated photo's
        // file URI.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(400, 300))));
        // Receiving the picked image makes the screen start the crop; building UCropActivity from
        // that intent produces the crop's result code and data.
        Intent crop = shadowOf(screen).getNextStartedActivity();
        ActivityController<UCropActivity> cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup();
        // The cropper's result goes back to the screen as Android would deliver it.
        shadowOf(screen).receiveResult(crop, shadowOf(cropper.get()).getResultCode(), shadowOf(cropper.get()).getResultIntent());
        screen.dialog_receipt.findViewById(zhwl.com.simplsale1.R.id.btn_commit_receipt).performClick();
        ShopTestSupport.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));

        // The row with iType 1 is the one this flow writes; its strPic holds the uploaded image as
        // base64.
        byte[] jpeg = Base64.decode(Data.str(server.store.first("receiptCodes", r -> Data.num(r, "iType") == 1), "strPic"), Base64.DEFAULT);
        Bitmap uploaded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // A 400×300 picture cropped square comes back at 300 pixels, the shorter side.
        assertEquals(300, uploaded.getWidth());
        assertEquals(300, uploaded.getHeight());

        // opened again, the code's picture is loaded (Glide takes the view) instead of the placeholder
        screen.ll_zfb.performClick();
        // Glide tagging the view shows that a load of the stored picture was started into it.
        ShopTestSupport.waitFor(() -> screen.iv_receipt.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null);
        assertEquals(View.VISIBLE, screen.tv_get_picture.getVisibility());
    }

    /**
     * Writes a white width by height PNG to receipt.png in the cache directory, replacing any
     * earlier one, and returns the file.
     */
    private static File photo(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
