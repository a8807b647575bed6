package zhwl.com.simplsale1.view.editLayout;

import android.text.TextWatcher;

/**
 * Text changes of the EditText inside an EditTextDeleteLayout.
 */
public interface MyTextChangedListener extends TextWatcher {
}
