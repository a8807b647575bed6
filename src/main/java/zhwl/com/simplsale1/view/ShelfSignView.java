package zhwl.com.simplsale1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fixed 580x270 picture of a shelf label, written onto pre-printed label paper, so it holds the
 * values only: the product name (up to two lines) across the top, the spec and the unit price
 * below it on the left, the price large on the right, and the planned and actual shelf numbers
 * along the bottom. Null values are left out.
 */
public class ShelfSignView extends View {
    public static final int img_width = 580;
    public static final int img_height = 270;
    public String productName;
    public String weight;
    public String priceUnit;
    public String price;
    public String planNo;
    public String realityNo;

    public ShelfSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShelfSignView(Context context, String productName, String weight, String priceUnit,
                         String price, String planNo, String realityNo) {
        super(context);
        this.productName = productName;
        this.weight = weight;
        this.priceUnit = priceUnit;
        this.price = price;
        this.planNo = planNo;
        this.realityNo = realityNo;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(img_width, img_height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);

        if (productName != null) {
            paint.setTextSize(40);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            // Wraps the name to 550 px, the width minus a 15 px margin on each side.
            StaticLayout name = new StaticLayout(productName, paint, img_width - 30,
                    Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            canvas.save();
            canvas.translate(15, 10);
            // The clip allows 100 px of height, about two lines at 40 px. A third line is cut off
            // rather than drawn over the spec text at y = 150.
            canvas.clipRect(0, 0, img_width - 30, 100);
            name.draw(canvas);
            canvas.restore();
        }

        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(28);
        if (weight != null) {
            // The y values passed to drawText are baselines.
            canvas.drawText(weight, 15, 150, paint);
        }
        if (priceUnit != null) {
            canvas.drawText(priceUnit, 15, 195, paint);
        }
        // Four spaces separate the two numbers. trim removes them when either number is null, and
        // when both are null an empty string is drawn.
        String bottom = (planNo == null ? "" : planNo) + "    " + (realityNo == null ? "" : realityNo);
        canvas.drawText(bottom.trim(), 15, 255, paint);

        if (price != null) {
            // The shared paint is switched to right alignment only after the left-side texts have
            // been drawn.
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextSize(72);
            paint.setTextAlign(Paint.Align.RIGHT);
            // Right-aligned at x = 565, so a longer price grows to the left.
            canvas.drawText(price, img_width - 15, 200, paint);
        }
    }
}
