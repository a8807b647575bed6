// Stand-in for Android-PickerView's OptionsPickerBuilder (the library is not served in a fitting
// form), written from this app's callers: collects the settings of a picker of up to three linked
// wheels; callers hand its options (a) to an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class OptionsPickerBuilder {
    public PickerOptions a;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        a = new PickerOptions(context);
        a.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        a.textTitle = text;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        a.dividerColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        a.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        a.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        a.textColorCenter = color;
        return this;
    }

    /** Item text size in sp. */
    public OptionsPickerBuilder setContentTextSize(int size) {
        a.textSizeContent = size;
        return this;
    }
}
