/*
 * Vertical letter index drawn as equal slices of the view's height, one slice per entry of b.
 * onDraw paints each letter centred in its slice and highlights the slice held in choose.
 * dispatchTouchEvent maps the finger's y to a slice index and reports the letter to the listener
 * and the dialog only when that slice changes. On release or cancel it clears the highlight and
 * hides the dialog.
 */
package zhwl.com.simplsale1.view.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条: A to Z and "#" drawn top to bottom; touching or sliding over it reports the
 * letter under the finger and shows it in the TextView given to setTextView.
 */
public class SideBar extends View {
    /**
     * This order is the top-to-bottom order on screen and the range that touch positions map into.
     */
    public static String[] b = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    public OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index into b of the letter under the finger, or -1 when none is touched.
     */
    public int choose = -1;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public TextView mTextDialog;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView textDialog) {
        this.mTextDialog = textDialog;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division, so up to b.length-1 pixels at the bottom go unused; a height of 540
        // with 27 letters gives 20 per slice.
        int singleHeight = height / b.length;
        // Text size is 80% of the smaller of slice height and width, so letters also fit a narrow
        // bar.
        paint.setTextSize(Math.min(singleHeight * 0.8f, width * 0.8f));
        for (int i = 0; i < b.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.rgb(33, 65, 98));
            paint.setTypeface(i == choose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            float xPos = width / 2f - paint.measureText(b[i]) / 2f;
            // The baseline sits at the bottom of slice i, so letter i is drawn inside its own
            // slice.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(b[i], xPos, yPos, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Maps y proportionally onto b: y 270 of height 540 gives 13, the letter N. A finger below
        // the view gives 27 or more, and one far enough above it a negative index; the bounds
        // check below ignores both.
        int c = (int) (event.getY() / getHeight() * b.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(Color.TRANSPARENT);
            choose = -1;
            invalidate();
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        setBackgroundColor(Color.parseColor("#40000000"));
        // Reports only when the slice changes, so a finger resting on one letter fires once.
        if (c != choose && c >= 0 && c < b.length) {
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(b[c]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(b[c]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
            choose = c;
            invalidate();
        }
        // Every touch is consumed, so the bar receives the whole gesture.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
