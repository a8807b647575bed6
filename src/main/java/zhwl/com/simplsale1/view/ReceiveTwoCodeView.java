package zhwl.com.simplsale1.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.config.PrintConfig;

/**
 * Fixed 600x220 picture of the shop's saved payment codes for the 241 printer: the first two of
 * Alipay, WeChat and bank (in that order) that are switched on in the print settings and saved as
 * aliCode.jpg, wxCode.jpg or bankCode.jpg on the storage root, each scaled to 200x200.
 */
public class ReceiveTwoCodeView extends View {
    public static final int img_width = 600;
    public static final int img_height = 220;
    public List<Bitmap> codes = new ArrayList<>();

    public ReceiveTwoCodeView(Context context) {
        this(context, null);
    }

    public ReceiveTwoCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The code images are read from the root of external storage.
        String sdcard = Environment.getExternalStorageDirectory().getPath();
        String[] files = {"/aliCode.jpg", "/wxCode.jpg", "/bankCode.jpg"};
        // The loop stops after two codes. The bank code is used only when Alipay or WeChat is
        // switched off or can't be read.
        for (int i = 0; i < files.length && codes.size() < 2; i++) {
            // Entries 1 to 3 of printMethodNames go with the three files in order. A value of 1
            // means on; a missing key counts as 0, off.
            if (settings.getInt(PrintConfig.printMethodNames[i + 1], 0) != 1) {
                continue;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(sdcard + files[i]);
            if (bitmap != null) {
                codes.add(Bitmap.createScaledBitmap(bitmap, 200, 200, true));
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(img_width, img_height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // slots at x = 15 and 250, as on the 80mm picture
        for (int i = 0; i < codes.size(); i++) {
            // Codes go at x = 15 and 250, y = 10; 10 + 200 + 10 fills the 220 px height.
            canvas.drawBitmap(codes.get(i), 15 + 235 * i, 10, null);
        }
    }
}
