// Stand-in for Android-PickerView's OnTimeSelectListener (the library is not served in a fitting
// form), written from this app's callers: receives the date chosen in a TimePickerView.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
