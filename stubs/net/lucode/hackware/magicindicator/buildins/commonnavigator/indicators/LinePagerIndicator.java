// Stand-in for MagicIndicator's LinePagerIndicator (the library is not served in a fitting form),
// written from this app's callers: a line along the bottom edge under the current title, sliding
// to the next title as the pager scrolls, its colour blending through the given colours.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title (the mode the callers ask for; the only one drawn here). */
    public static final int MODE_MATCH_EDGE = 0;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator mEvaluator = new ArgbEvaluator();
    private final float mLineHeight;
    private int mMode = MODE_MATCH_EDGE;
    private int[] mColors;
    private List<Rect> mBounds = new ArrayList<>();
    private float mLeft;
    private float mRight;

    public LinePagerIndicator(Context context) {
        this(context, null);
    }

    public LinePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setColors(int... colors) {
        mColors = colors;
        invalidate();
    }

    /**
     * The mode is stored but never read, so every mode draws the full title width, unlike the
     * library, which also honours MODE_WRAP_CONTENT and MODE_EXACTLY.
     */
    public void setMode(int mode) {
        mMode = mode;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mBounds.isEmpty()) {
            return;
        }
        Rect from = mBounds.get(Math.min(position, mBounds.size() - 1));
        Rect to = mBounds.get(Math.min(position + 1, mBounds.size() - 1));
        mLeft = from.left + (to.left - from.left) * positionOffset;
        mRight = from.right + (to.right - from.right) * positionOffset;
        if (mColors != null && mColors.length > 0) {
            int a = mColors[Math.abs(position) % mColors.length];
            int b = mColors[Math.abs(position + 1) % mColors.length];
            mPaint.setColor((Integer) mEvaluator.evaluate(positionOffset, a, b));
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        mBounds = titleBounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRight > mLeft) {
            canvas.drawRect(mLeft, getHeight() - mLineHeight, mRight, getHeight(), mPaint);
        }
    }
}
