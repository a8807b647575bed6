// Stand-in for the picker library's numeric wheel adapter (not served in a fitting form), written
// from its callers (app/text/EditTextReader, the time picker): the whole numbers start..end.
package app.picker.adapter;

import com.contrarywind.adapter.WheelAdapter;

public class NumberWheelAdapter implements WheelAdapter<Integer> {
    private final int start;
    private final int end;

    public NumberWheelAdapter(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, end - start + 1);
    }

    @Override
    public Integer getItem(int index) {
        // Any index gives start plus index in this stub; the picker library's numeric adapter
        // checks the range and gives 0 for an index outside it.
        return start + index;
    }
}
