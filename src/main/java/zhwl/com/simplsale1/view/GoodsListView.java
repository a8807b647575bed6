package zhwl.com.simplsale1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 左滑删除的列表: a row whose layout is wider than the list (the content at the list's width, then
 * the delete button past its right edge) slides left under the finger to show that button. One row
 * is open at a time; touching another row or scrolling closes it, and deleteItem closes it too.
 */
public class GoodsListView extends ListView {
    public int touchSlop;
    public float downX, downY;
    public View touchedItem;
    /**
     * The row that is currently slid fully open (scrolled by its delete width), or null.
     */
    public View openedItem;
    public int deleteWidth;
    public boolean swiping;
    public boolean moved;

    public GoodsListView(Context context) {
        this(context, null);
    }

    public GoodsListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public GoodsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Slides the given row (and the open one) back; called when a row's delete button was used.
     */
    public void deleteItem(View view) {
        if (view != null) {
            view.scrollTo(0, 0);
        }
        if (openedItem != null) {
            openedItem.scrollTo(0, 0);
            openedItem = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true here once a swipe starts takes the rest of the gesture away from the
        // row's own children.
        if (handleSwipe(ev, true)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (handleSwipe(ev, false)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * How far a row's children reach past its right edge: the hidden delete area.
     */
    private int hiddenWidth(View row) {
        // A row that is not a ViewGroup has nothing hidden to its right and can't be swiped.
        if (!(row instanceof ViewGroup)) {
            return 0;
        }
        ViewGroup group = (ViewGroup) row;
        int right = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // GONE children are not counted, so hiding the delete button makes the row
            // unswipeable.
            if (child.getVisibility() != GONE) {
                right = Math.max(right, child.getRight());
            }
        }
        // For example, a 720 px row whose button ends at 880 gives 160. If nothing reaches past
        // the edge, the result is 0.
        return Math.max(0, right - row.getWidth());
    }

    private void closeOpened() {
        if (openedItem != null) {
            openedItem.scrollTo(0, 0);
            openedItem = null;
        }
    }

    private boolean handleSwipe(MotionEvent ev, boolean fromIntercept) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                moved = false;
                int position = pointToPosition((int) downX, (int) downY);
                // pointToPosition gives the adapter position, while getChildAt counts only the
                // visible children, so the first visible position is subtracted.
                touchedItem = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                deleteWidth = touchedItem == null ? 0 : hiddenWidth(touchedItem);
                // Touching another row, or a spot with no row, closes the open one. Touching the
                // open row keeps it open, so it can be dragged shut.
                if (openedItem != null && openedItem != touchedItem) {
                    closeOpened();
                }
                // DOWN is never consumed, so the ListView still sees it and can track presses and
                // scrolling.
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    moved = true;
                }
                if (!swiping) {
                    // A swipe starts only when the row has a hidden area and the sideways movement
                    // is past the touch slop and larger than the vertical movement.
                    if (touchedItem != null && deleteWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        swiping = true;
                        // stops the list's own press and long-press on this row
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    } else if (Math.abs(dy) > touchSlop) {
                        // A vertical move closes the open row and leaves the scrolling to
                        // ListView.
                        closeOpened();
                        return false;
                    } else {
                        return false;
                    }
                }
                // Dragging an open row starts from its open offset. With deleteWidth 160, dragging
                // it 60 px right gives x = 100.
                int start = touchedItem == openedItem ? deleteWidth : 0;
                int x = (int) (start - dx);
                // The offset is clamped to 0..deleteWidth, so a row never moves right of its rest
                // place or past its button.
                touchedItem.scrollTo(Math.max(0, Math.min(deleteWidth, x)), 0);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (swiping) {
                    swiping = false;
                    // On release, a row more than half open snaps fully open; otherwise it snaps
                    // closed and stops being the open row.
                    if (touchedItem.getScrollX() > deleteWidth / 2) {
                        touchedItem.scrollTo(deleteWidth, 0);
                        openedItem = touchedItem;
                    } else {
                        touchedItem.scrollTo(0, 0);
                        if (openedItem == touchedItem) {
                            openedItem = null;
                        }
                    }
                    return true;
                }
                // a tap on the content of the open row closes it instead of opening the row
                if (!fromIntercept && !moved && openedItem != null && openedItem == touchedItem
                        && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    closeOpened();
                    // The cancel stops ListView from turning this tap into an item click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                return false;
            }
        }
        return false;
    }
}
