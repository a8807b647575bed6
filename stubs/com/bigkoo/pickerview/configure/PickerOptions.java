// Stand-in for Android-PickerView's PickerOptions (the library is not served in a fitting form),
// written from this app's callers: the settings a builder collects for its picker view. The
// callers set some fields directly.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    /** A touch outside the dialog closes it. */
    public boolean cancelable = true;
    /** First selectable date, or null for none. */
    public Calendar startDate;
    /** Last selectable date, or null for none. */
    public Calendar endDate;
    /** Each wheel's label is shown once beside it, not after every item. */
    public boolean isCenterLabel = true;
    /** The picker shows as a dialog (this stand-in always does). */
    public boolean isDialog = true;

    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    /** Which of year, month, day, hours, minutes, seconds have a wheel. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    /** The labels of year, month, day, hours, minutes, seconds. */
    public String[] labels = new String[6];
    public boolean cyclic;
    public String textCancel = "取消";
    public String textSubmit = "确定";
    public String textTitle = "";
    public int cancelColor = 0xFF057DFF;
    public int submitColor = 0xFF057DFF;
    public int dividerColor = 0xFFD5D5D5;
    public int textColorCenter = Color.BLACK;
    /** Item text size in sp, or 0 for the wheel's own. */
    public int textSizeContent;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
