package zhwl.com.simplsale1.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed 960x230 picture of the payment codes for the 241 (needle) printer: each code whose path is
 * not empty and readable is scaled to 200x200 and packed left to right; the title, then the two
 * text lines, are written to the right of the last code. Empty texts are left out.
 */
public class ReceiveTwoCodeNeedleView extends View {
    public static final int img_width = 960;
    public static final int img_height = 230;
    public List<Bitmap> codes = new ArrayList<>();
    public String title;
    public String text1;
    public String text2;

    public ReceiveTwoCodeNeedleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Codes are taken in the order Alipay, WeChat, bank. A code that is missing or can't be read
     * is skipped, and the codes after it move left into its slot.
     */
    public ReceiveTwoCodeNeedleView(Context context, String aliPath, String wxPath, String bankPath,
                                    String title, String text1, String text2) {
        super(context);
        this.title = title;
        this.text1 = text1;
        this.text2 = text2;
        for (String path : new String[]{aliPath, wxPath, bankPath}) {
            if (path == null || path.length() == 0) {
                continue;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                // Each code is stretched to exactly 200x200, whatever its aspect ratio.
                codes.add(Bitmap.createScaledBitmap(bitmap, 200, 200, true));
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The requested sizes are ignored; the view is always 960x230.
        setMeasuredDimension(img_width, img_height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (int i = 0; i < codes.size(); i++) {
            // Slots are 235 px apart (a 200 px code plus a 35 px gap), starting 15 px in from the
            // left.
            canvas.drawBitmap(codes.get(i), 15 + 235 * i, 15, null);
        }
        // The text column starts after the last code. With 2 codes, x = 485 and width = 960 - 485
        // - 15 = 460.
        int x = 15 + 235 * codes.size();
        int width = img_width - x - 15;
        if (width <= 0) {
            return;
        }
        float y = 15;
        y = drawText(canvas, title, 40, true, x, y, width);
        // The 10 px gap is added even when the text above it was empty, so an empty title still
        // pushes the lines down by 10.
        y = drawText(canvas, text1, 28, false, x, y + 10, width);
        drawText(canvas, text2, 28, false, x, y + 10, width);
    }

    /**
     * Draws text wrapped to width from (x, y) and returns the y below it.
     */
    private float drawText(Canvas canvas, String text, float size, boolean bold, float x, float y, int width) {
        if (text == null || text.length() == 0) {
            return y;
        }
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(size);
        paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // Wraps to the given width, with a line spacing of 1, no extra spacing and no font
        // padding.
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        canvas.save();
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restore();
        return y + layout.getHeight();
    }
}
