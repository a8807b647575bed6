/*
 * Acts as a tab item whose text color blends between the normal and selected colors while a swipe
 * leaves or enters it, and whose right-hand drawable shows the sort state. Selecting the tab shows
 * sort_selector, setSortTop and setSortbottom swap in a fixed arrow, and deselecting clears it.
 */
package zhwl.com.simplsale1.view;

import app.common.CameraFlashControl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import app.widget.tab.TabItemBase;

import zhwl.com.simplsale1.R;

public class MyTitleView extends TabItemBase {
    public int  type=0;
    public MyTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int position, int offset, float percent, boolean isLeft2Right) {
        // Passes the selected color first and the normal color second, the reverse of onEnter, so
        // leaving and entering blend in opposite directions for the same percent.
        setTextColor(CameraFlashControl.evaluateColor(percent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int position, int offset, float percent, boolean isLeft2Right) {
        setTextColor(CameraFlashControl.evaluateColor(percent, mNormalColor, mSelectedColor));
    }

    @Override
    @SuppressLint("NewApi")
    public void onSelected(int position, int offset) {
        // getDrawable with a theme argument (null here) is an API 21 call, which is why NewApi
        // lint is suppressed; the drawable goes in the right-hand slot.
        Drawable drawable=  getResources().getDrawable(R.drawable.sort_selector,null);
        setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);


    }
    @SuppressLint("NewApi")
    public void setSortTop(){
        Drawable drawable=  getResources().getDrawable(R.drawable.sort_top,null);
        setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
    }
    @SuppressLint("NewApi")
    public void setSortbottom(){
        Drawable drawable=  getResources().getDrawable(R.drawable.sort_bottom,null);
        setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
    }
    @Override
    public void onDeselected(int position, int offset) {
        // Clears all four compound drawables, removing whichever sort icon was set.
        setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
    }
}
