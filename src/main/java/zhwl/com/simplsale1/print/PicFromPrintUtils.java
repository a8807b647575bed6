package zhwl.com.simplsale1.print;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Makes a picture ready for the receipt printer's bit image.
 */
public class PicFromPrintUtils {
    // 58mm 纸可打印宽度(点), 80mm 纸也能打下
    private static final int MAX_WIDTH = 384;

    /**
     * Returns a copy on a white background (transparent parts print blank), scaled down to at
     * most MAX_WIDTH dots wide with its proportions kept.
     */
    public static Bitmap compressPic(Bitmap bitmap) {
        int width = Math.min(bitmap.getWidth(), MAX_WIDTH);
        // The height scales in integer math and is kept at least 1, which createBitmap requires;
        // 768x100 gives 384x50.
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Filling white before drawing is what makes transparent pixels print blank.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
