package zhwl.com.simplsale1.view.editLayout;

import android.view.View;

/**
 * Focus changes of the EditText inside an EditTextDeleteLayout; v is that EditText.
 */
public interface MyEditFoucesChangeListener extends View.OnFocusChangeListener {
}
