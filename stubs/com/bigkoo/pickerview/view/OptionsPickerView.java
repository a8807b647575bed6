// Stand-in for Android-PickerView's OptionsPickerView (the library is not served in a fitting
// form), written from this app's callers: up to three linked wheels (the second shows the list
// for the first's choice, the third the list for the first two); submit returns the three
// indexes.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView[] wheels = new WheelView[3];
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        for (int k = 0; k < 3; k++) {
            final int level = k;
            wheels[k] = addWheel(null);
            wheels[k].setCyclic(options.cyclic);
            wheels[k].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (level < 2) {
                        refill(level + 1);
                    }
                }
            });
        }
    }

    /** setPicker: the first wheel's items, then the second's and third's for each choice before. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        wheels[0].setAdapter(adapterOf(items1));
        wheels[0].setCurrentItem(0);
        wheels[1].setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        wheels[2].setVisibility(items3 == null ? View.GONE : View.VISIBLE);
        refill(1);
    }

    /** Refills the wheels from level on for the choices above them, each starting at its first item. */
    private void refill(int level) {
        int o1 = wheels[0].getCurrentItem();
        if (level <= 1 && items2 != null) {
            wheels[1].setAdapter(adapterOf(o1 < items2.size() ? items2.get(o1) : null));
            wheels[1].setCurrentItem(0);
        }
        if (items3 != null) {
            int o2 = wheels[1].getCurrentItem();
            List<List<T>> lists = o1 < items3.size() ? items3.get(o1) : null;
            wheels[2].setAdapter(adapterOf(lists != null && o2 < lists.size() ? lists.get(o2) : null));
            wheels[2].setCurrentItem(0);
        }
    }

    private static <E> WheelAdapter<E> adapterOf(final List<E> items) {
        return new WheelAdapter<E>() {
            @Override
            public int getItemsCount() {
                return items == null ? 0 : items.size();
            }

            @Override
            public E getItem(int index) {
                return items.get(index);
            }
        };
    }

    @Override
    protected void onSubmit(View v) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheels[0].getCurrentItem(),
                    wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), v);
        }
    }
}
