/*
 * A horizontal row holding an input field, a clear button and a search button, inflated from
 * layout_edit_text_delete. The constructor copies layout attributes onto the field through
 * readAttrs, hides both buttons, and hooks the field's text, editor, focus and touch events so
 * each is passed to the matching listener when one is set. updateDeleteBtn keeps the clear button
 * in step after each text change, enable change or hideDeleteBtn call. The search button changes
 * only through showSearch and hideSearch.
 */
package zhwl.com.simplsale1.view.editLayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.utils.Utils;

/**
 * 带删除按钮(和可选搜索按钮)的输入框: 一个 EditText, 有内容时显示删除按钮, 点击清空。
 * The layout's android:hint, text, inputType, imeOptions, maxLength, textSize, textColor and
 * textColorHint are handed to the inner EditText.
 */
public class EditTextDeleteLayout extends LinearLayout {
    /**
     * The inner field that every setter and getter of this class works on.
     */
    public EditText editText;
    public ImageView iv_delete;
    public ImageView iv_search;
    /**
     * Once true, updateDeleteBtn keeps the clear button hidden whatever the text.
     */
    public boolean deleteHidden = false;
    /**
     * The listener fields may stay null; each event handler below checks for null before calling
     * them.
     */
    public MyEditorActionListener myEditorActionListener;
    public MyTextChangedListener myTextChangedListener;
    public MyEditFoucesChangeListener myEditFoucesChangeListener;
    public MyTouchListener myTouchListener;
    public SearchClickListener searchClickListener;

    public EditTextDeleteLayout(Context context) {
        this(context, null);
    }

    public EditTextDeleteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflated with attachToRoot true, so the layout's views become children of this
        // LinearLayout and findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.layout_edit_text_delete, this, true);
        editText = (EditText) findViewById(R.id.et_edit_delete_input);
        iv_delete = (ImageView) findViewById(R.id.iv_edit_delete_clear);
        iv_search = (ImageView) findViewById(R.id.iv_edit_delete_search);
        editText.setSingleLine(true);
        // Runs before the TextWatcher is added, so an initial android:text does not trigger it;
        // the updateDeleteBtn call at the end of the constructor covers that text instead.
        readAttrs(context, attrs);

        iv_delete.setVisibility(GONE);
        iv_search.setVisibility(GONE);
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires afterTextChanged, which hides the clear button and tells the text
                // listener; focus then returns to the field.
                editText.setText("");
                editText.requestFocus();
            }
        });
        iv_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchClickListener != null) {
                    searchClickListener.onSearchClick(v);
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (myTextChangedListener != null) {
                    myTextChangedListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (myTextChangedListener != null) {
                    myTextChangedListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is updated before the outside listener runs, so the listener sees the
                // new visibility.
                updateDeleteBtn();
                if (myTextChangedListener != null) {
                    myTextChangedListener.afterTextChanged(s);
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (myEditorActionListener == null) {
                    // With no listener, returning false lets the field run its default IME action.
                    return false;
                }
                // A hardware Enter comes as a down and an up event: only the down one is passed on.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    // The event is consumed but not passed on, so the listener is called once per
                    // key press.
                    return true;
                }
                myEditorActionListener.onEditorAction(v, actionId, event);
                return true;
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (myEditFoucesChangeListener != null) {
                    myEditFoucesChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (myTouchListener != null) {
                    myTouchListener.onTouch(v, event);
                }
                // Returning false leaves the field's own touch handling, such as cursor placement
                // and focus, in place.
                return false;
            }
        });
        updateDeleteBtn();
    }

    private void readAttrs(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        int[] wanted = {android.R.attr.hint, android.R.attr.text, android.R.attr.inputType,
                android.R.attr.imeOptions, android.R.attr.maxLength, android.R.attr.textSize,
                android.R.attr.textColor, android.R.attr.textColorHint};
        // obtainStyledAttributes needs the ids in ascending order
        int[] sorted = wanted.clone();
        Arrays.sort(sorted);
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        // binarySearch finds each attribute's index in the sorted array, which is its index in the
        // TypedArray.
        CharSequence hint = a.getText(Arrays.binarySearch(sorted, android.R.attr.hint));
        if (hint != null) {
            editText.setHint(hint);
        }
        CharSequence text = a.getText(Arrays.binarySearch(sorted, android.R.attr.text));
        if (text != null) {
            editText.setText(text);
        }
        // A default of -1 marks the attribute as absent; any value set in the layout replaces the
        // field's own.
        int inputType = a.getInt(Arrays.binarySearch(sorted, android.R.attr.inputType), -1);
        if (inputType != -1) {
            editText.setInputType(inputType);
        }
        int imeOptions = a.getInt(Arrays.binarySearch(sorted, android.R.attr.imeOptions), -1);
        if (imeOptions != -1) {
            editText.setImeOptions(imeOptions);
        }
        int maxLength = a.getInt(Arrays.binarySearch(sorted, android.R.attr.maxLength), -1);
        // A maxLength of 0 still adds a filter, which then allows no characters; the new filter
        // list replaces any filters the field had.
        if (maxLength >= 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        // The size comes back in pixels, so it is set with COMPLEX_UNIT_PX to avoid scaling it a
        // second time.
        int textSize = a.getDimensionPixelSize(Arrays.binarySearch(sorted, android.R.attr.textSize), -1);
        if (textSize > 0) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        ColorStateList textColor = a.getColorStateList(Arrays.binarySearch(sorted, android.R.attr.textColor));
        if (textColor != null) {
            editText.setTextColor(textColor);
        }
        ColorStateList hintColor = a.getColorStateList(Arrays.binarySearch(sorted, android.R.attr.textColorHint));
        if (hintColor != null) {
            editText.setHintTextColor(hintColor);
        }
        // Recycling returns the TypedArray to the system; it must not be read afterwards.
        a.recycle();
    }

    private void updateDeleteBtn() {
        // The button shows only when hideDeleteBtn has not been called, the field is enabled and
        // it holds text: a disabled field with text gets no button.
        boolean show = !deleteHidden && editText.isEnabled() && editText.getText().length() > 0;
        iv_delete.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The text as typed (not trimmed).
     */
    public String getText() {
        return editText.getText().toString();
    }

    /**
     * null clears the field; the cursor goes to the end of the new text.
     */
    public void setText(CharSequence text) {
        editText.setText(text);
        // The cursor index is read after setText, so it equals the new text's length.
        editText.setSelection(editText.getText().length());
    }

    public void setHintText(String hint) {
        editText.setHint(hint);
    }

    /**
     * Moves the focus into the field, with the cursor at the end of the text.
     */
    public void setInputFouce() {
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
    }

    public void showSoftInput() {
        Utils.showSoftInput(editText);
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        // Focus requests on the container go to the inner field instead.
        return editText.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * 密码输入
     */
    public void setInputType() {
        // Letters with the password variation, so the typed text is masked.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * An InputType value for the inner EditText; TYPE_NULL turns the system keyboard off.
     */
    public void setInputType(int type) {
        editText.setInputType(type);
    }

    /**
     * 数字输入(整数)
     */
    public void setInputTypeNumber() {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * 金额输入: 带小数点和负号
     */
    public void setInputTypeNumberText() {
        // The decimal and signed flags on the number class allow input such as -12.5.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED);
    }

    /**
     * 字母、数字和符号输入(英文键盘, 无联想)
     */
    public void setInputTypeChar() {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    public void setImeOption(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    /**
     * Unlike setEnabled, this also changes focusability, so a disabled field cannot take focus,
     * and the container itself stays as it was.
     */
    public void setInputEnabled(boolean enabled) {
        editText.setEnabled(enabled);
        editText.setFocusable(enabled);
        editText.setFocusableInTouchMode(enabled);
        updateDeleteBtn();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enables the container and the field together, then refreshes the clear button, which
        // hides while the field is disabled.
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
        updateDeleteBtn();
    }

    public void hideDeleteBtn() {
        deleteHidden = true;
        updateDeleteBtn();
    }

    public void showSearch() {
        iv_search.setVisibility(VISIBLE);
    }

    public void hideSearch() {
        iv_search.setVisibility(GONE);
    }

    /**
     * Each setter replaces the previous listener; passing null removes it.
     */
    public void setOnSearchClickListener(SearchClickListener listener) {
        searchClickListener = listener;
    }

    public void setMyEditorActionListener(MyEditorActionListener listener) {
        myEditorActionListener = listener;
    }

    public void setMyTextChangedListener(MyTextChangedListener listener) {
        myTextChangedListener = listener;
    }

    public void setMyEditFoucesChangeListener(MyEditFoucesChangeListener listener) {
        myEditFoucesChangeListener = listener;
    }

    public void setMyTouchListener(MyTouchListener listener) {
        myTouchListener = listener;
    }
}
