package zhwl.com.simplsale1.view.editLayout;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the EditText inside an EditTextDeleteLayout; the EditText still handles the touch.
 */
public interface MyTouchListener {
    /**
     * Returns nothing, so the listener cannot stop the EditText's own handling.
     */
    void onTouch(View v, MotionEvent event);
}
