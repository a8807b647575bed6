// Stand-in for Android-PickerView's TimePickerView (the library is not served in a fitting form),
// written from this app's callers: wheels for the chosen ones of year, month, day, hours, minutes
// and seconds, kept inside the allowed range (each wheel narrows while the wheels before it sit on
// the range's first or last value); submit returns the chosen date.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import app.picker.adapter.NumberWheelAdapter;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final WheelView[] wheels = new WheelView[6];
    /** year, month (1-12), day, hours, minutes, seconds */
    private final int[] values;
    private final int[] starts;
    private final int[] ends;
    private final int[] lows = new int[6];
    private final int[] highs = new int[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar start = options.startDate;
        if (start == null) {
            start = Calendar.getInstance();
            start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        Calendar end = options.endDate;
        if (end == null) {
            end = Calendar.getInstance();
            end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        starts = fieldsOf(start);
        ends = fieldsOf(end);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        values = fieldsOf(date.before(start) ? start : date.after(end) ? end : date);
        for (int k = 0; k < 6; k++) {
            if (options.type != null && k < options.type.length && options.type[k]) {
                final int field = k;
                wheels[k] = addWheel(options.labels[k]);
                wheels[k].setCyclic(options.cyclic);
                wheels[k].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        values[field] = lows[field] + newVal;
                        refresh();
                    }
                });
            }
        }
        refresh();
    }

    private static int[] fieldsOf(Calendar c) {
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
    }

    private static int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Fits every value into its range, top down, and refills the wheels whose range changed. */
    private void refresh() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int k = 0; k < 6; k++) {
            int lo = k == 0 ? starts[0] : (k <= 2 ? 1 : 0);
            int hi = k == 0 ? ends[0] : k == 1 ? 12 : k == 2 ? daysIn(values[0], values[1]) : k == 3 ? 23 : 59;
            if (atStart) lo = Math.max(lo, starts[k]);
            if (atEnd) hi = Math.min(hi, ends[k]);
            if (hi < lo) hi = lo;
            values[k] = Math.max(lo, Math.min(hi, values[k]));
            if (wheels[k] != null) {
                if (wheels[k].getAdapter() == null || lo != lows[k] || hi != highs[k]) {
                    wheels[k].setAdapter(new NumberWheelAdapter(lo, hi));
                }
                if (wheels[k].getCurrentItem() != values[k] - lo) {
                    wheels[k].setCurrentItem(values[k] - lo);
                }
            }
            lows[k] = lo;
            highs[k] = hi;
            atStart &= values[k] == starts[k];
            atEnd &= values[k] == ends[k];
        }
    }

    @Override
    protected void onSubmit(View v) {
        for (int k = 0; k < 6; k++) {
            if (wheels[k] != null) {
                values[k] = lows[k] + wheels[k].getCurrentItem();
            }
        }
        refresh();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(c.getTime(), v);
        }
    }
}
