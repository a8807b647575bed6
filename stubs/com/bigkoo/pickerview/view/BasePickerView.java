// Stand-in for Android-PickerView's BasePickerView (the library is not served in a fitting form),
// written from this app's callers: a dialog with a cancel button, a title, a submit button and a
// row of wheels; submit hands the choice to the subclass's listener and closes the dialog.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    private final Dialog dialog;
    private final LinearLayout wheelRow;

    public BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        Context context = options.context;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(context, options.textCancel, options.cancelColor, pad);
        TextView title = new TextView(context);
        title.setText(options.textTitle);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        TextView submit = button(context, options.textSubmit, options.submitColor, pad);
        header.addView(cancel);
        header.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(submit);
        root.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (44 * density)));

        View divider = new View(context);
        divider.setBackgroundColor(options.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

        wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER);
        wheelRow.setPadding(pad, pad, pad, pad);
        root.addView(wheelRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.cancelable);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dismiss();
            }
        });
    }

    private static TextView button(Context context, String text, int color, int pad) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(pad, 0, pad, 0);
        return button;
    }

    /** Adds a wheel to the row; label, if any, is shown beside it (centre label) or after each item. */
    protected WheelView addWheel(String label) {
        Context context = mPickerOptions.context;
        WheelView wheel = new WheelView(context);
        // Below API 29 this stub leaves the wheel's text colour and size at their defaults, unlike
        // Android-PickerView, which applies textColorCenter and textSizeContent to its wheels on
        // every version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(mPickerOptions.textColorCenter);
            if (mPickerOptions.textSizeContent > 0) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        mPickerOptions.textSizeContent, context.getResources().getDisplayMetrics()));
            }
        }
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        if (label != null && !label.isEmpty()) {
            if (mPickerOptions.isCenterLabel) {
                TextView text = new TextView(context);
                text.setText(label);
                text.setTextColor(mPickerOptions.textColorCenter);
                wheelRow.addView(text);
            } else {
                wheel.setLabel(label);
            }
        }
        return wheel;
    }

    /** The submit button was pressed: hand the choice to the listener. */
    protected abstract void onSubmit(View v);

    public void show() {
        dialog.show();
    }


    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Here a Dialog always exists, whatever isDialog says; in Android-PickerView getDialog gives
     * null unless the picker was set to show as a dialog.
     */
    public Dialog getDialog() {
        return dialog;
    }
}
