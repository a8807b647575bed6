package zhwl.com.simplsale1.view.editLayout;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Keyboard action (or the Enter key of a scanner) on an EditTextDeleteLayout; called once per key
 * press, the layout consumes the action.
 */
public interface MyEditorActionListener {
    /**
     * Returns nothing, so the listener cannot refuse the action; the layout consumes it.
     */
    void onEditorAction(TextView v, int actionId, KeyEvent event);
}
