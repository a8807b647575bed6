/*
 * Renders a string as a CODE_128 barcode bitmap with the text drawn beneath it, using ZXing's
 * MultiFormatWriter. The barcode fills the top three quarters of the requested height and the text
 * uses the bottom quarter. Modules that are not set stay transparent. The vertical variant draws
 * the same image and then rotates it by -90 degrees. Both methods return null when encoding fails
 * or any other exception is thrown.
 */
package zhwl.com.simplsale1.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class Barcode {
    /**
     * Set modules are painted BLACK; unset ones get 0, which is fully transparent, not this WHITE.
     */
    public static final int WHITE = 0xFFFFFFFF;
    public static final int BLACK = 0xFF000000;

    /**
     * Trims content first, then splits the height with integer division. For height 100, txtHeight
     * is 25, the barcode is asked for 75 pixels and the text size is 25. For height 101 the split
     * is still 25 and 75.
     */
    public static Bitmap getBarcodeBitmap(String content, int width, int height) {
        content = content.trim();
        int txtHeight = height / 4;
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(
                    EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 容错级别 这里选择最高H级别
            hints.put(EncodeHintType.MARGIN, 1);
            // 白边设为最小1
            BitMatrix matrix = null;
            try {
                // ZXing can return a matrix wider than the requested width when the symbol needs
                // more columns, so the sizes below are read back from the matrix.
                matrix = new MultiFormatWriter().encode(content,
                        BarcodeFormat.CODE_128, width, txtHeight * 3,
                        hints);
                // 编码内容, 编码类型, 宽度, 高度, 设置参数
            } catch (IllegalArgumentException ex) {
                // 内容无法编码或尺寸过小
                return null;
            }

            int width2 = matrix.getWidth();
            int height2 = matrix.getHeight();

            // 一维数组按行存储像素点
            int[] pixels = new int[width2 * height2];
            for (int y = 0; y < height2; y++) {
                int offset = y * width2;
                for (int x = 0; x < width2; x++) {
                    pixels[offset + x] = matrix.get(x, y) ? BLACK : 0;
                    // 1的像素为黑，0为透明
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width2, height2, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width2, 0, 0, width2, height2);

            // The output keeps the matrix width but uses the full requested height. The barcode is
            // copied 1:1 to the top, leaving the bottom quarter for text.
            Bitmap mbitmap = Bitmap.createBitmap(width2, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mbitmap);
            canvas.drawBitmap(bitmap, new Rect(0, 0, width2, height2), new Rect(0, 0, width2,
                    height2), null);

            Paint textPaint = new Paint();
            textPaint.setColor(BLACK);
            textPaint.setFilterBitmap(true);
            textPaint.setTextSize(txtHeight);
            // After shifting right by a tenth of the width and down by txtHeight, the baseline at
            // y = height2 lands at height2 + txtHeight. For height 100 with a 75-pixel matrix,
            // that puts the baseline at 100, the bottom edge.
            canvas.translate(width2 / 10, txtHeight);
            canvas.drawText(content, 0, content.length(), 0, height2, textPaint);
            return mbitmap;
        } catch (Exception ex) {
        }
        // Any exception while drawing reaches here and gives the same null result as an encoding
        // failure.
        return null;
    }

    /**
     * Same drawing as getBarcodeBitmap except that content is not trimmed, followed by a rotation
     * of the finished image.
     */
    public static Bitmap getBarcodeBitmapVertical(String content, int width, int height) {
        int txtHeight = height / 4;
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(
                    EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 容错级别 这里选择最高H级别
            hints.put(EncodeHintType.MARGIN, 1);
            // 白边设为最小1
            BitMatrix matrix = null;
            try {
                matrix = new MultiFormatWriter().encode(content,
                        BarcodeFormat.CODE_128, width, txtHeight * 3,
                        hints);
                // 编码内容, 编码类型, 宽度, 高度, 设置参数
            } catch (IllegalArgumentException ex) {
                // 内容无法编码或尺寸过小
                return null;
            }

            int width2 = matrix.getWidth();
            int height2 = matrix.getHeight();

            // 一维数组按行存储像素点
            int[] pixels = new int[width2 * height2];
            for (int y = 0; y < height2; y++) {
                int offset = y * width2;
                for (int x = 0; x < width2; x++) {
                    pixels[offset + x] = matrix.get(x, y) ? BLACK : 0;
                    // 1的像素为黑，0为透明
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width2, height2, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width2, 0, 0, width2, height2);

            Bitmap mbitmap = Bitmap.createBitmap(width2, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mbitmap);
            canvas.drawBitmap(bitmap, new Rect(0, 0, width2, height2), new Rect(0, 0, width2,
                    height2), null);

            Paint textPaint = new Paint();
            textPaint.setColor(BLACK);
            textPaint.setFilterBitmap(true);
            textPaint.setTextSize(txtHeight);
            canvas.translate(width2 / 10, txtHeight);
            canvas.drawText(content, 0, content.length(), 0, height2, textPaint);
            canvas.save();
            Matrix canvasMatrix = new Matrix();
            // Rotates -90 degrees about the centre. createBitmap with this matrix returns a new
            // bitmap with width and height swapped, so a 300×100 image becomes 100×300, with
            // filtering on.
            canvasMatrix.setRotate(-90, mbitmap.getWidth() / 2f, mbitmap.getHeight() / 2f);
            mbitmap = Bitmap.createBitmap(mbitmap, 0, 0, mbitmap.getWidth(), mbitmap.getHeight(),
                    canvasMatrix, true);
            return mbitmap;
        } catch (Exception ex) {
        }
        return null;
    }
}
