// Stand-in for Android-PickerView's OnOptionsSelectListener (the library is not served in a
// fitting form), written from this app's callers: receives the indexes chosen on the three wheels
// of an OptionsPickerView.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
