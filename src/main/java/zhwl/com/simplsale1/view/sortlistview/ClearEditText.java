/*
 * Edit field that shows a clear icon in its right compound-drawable slot while it is focused and
 * not empty, and empties itself when that icon is tapped. The constructor captures the icon once.
 * The focus and text callbacks toggle it by swapping the right drawable in and out. onTouchEvent
 * treats a release as a tap on the icon when it lands in the right padding area where the drawable
 * sits.
 */
package zhwl.com.simplsale1.view.sortlistview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框: while it has focus and text, a clear icon shows at its right end (the
 * layout's android:drawableRight, else the system's clear icon); touching the icon empties it.
 */
public class ClearEditText extends EditText {
    public Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 2 of getCompoundDrawables is the right drawable; whatever the layout put there
        // becomes the clear icon.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            // Sized from the text size, so 16px text gives a 24px square; setCompoundDrawables
            // draws a drawable only with the bounds set here.
            int size = (int) (getTextSize() * 1.5f);
            mClearDrawable.setBounds(0, 0, size, size);
        }
        // Starts hidden; the icon stays held in mClearDrawable, so hiding it only empties the
        // right slot.
        setClearIconVisible(false);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and replaces only the right one.
        setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release of a touch counts, and only while the icon is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon spans from the start of the total right padding, which includes the
            // drawable, to the inner edge of the plain padding: with width 300, total right
            // padding 40 and padding 8, x runs from 260 to 292.
            int left = getWidth() - getTotalPaddingRight();
            if (event.getX() >= left && event.getX() <= getWidth() - getPaddingRight()) {
                setText("");
                // The release is returned before super, so EditText does not handle it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus always hides the icon; gaining focus shows it only if text is already
        // there.
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // called from TextView's constructor too, before mClearDrawable is set
        if (mClearDrawable != null) {
            setClearIconVisible(hasFocus() && text.length() > 0);
        }
    }
}
