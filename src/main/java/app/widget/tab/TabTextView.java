/*
 * Tab label whose only transition effect is text colour. onEnter and onLeave pass the transition
 * fraction to CameraFlashControl.evaluateArgb with the inherited normal and selected colours in
 * opposite orders. The selected and deselected callbacks do nothing.
 */
package app.widget.tab;

import app.common.CameraFlashControl;

import android.content.Context;

public class TabTextView extends TabItemBase {

    public TabTextView(Context context) {
        super(context);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onEnter(int index, int totalCount, float fraction, boolean leftToRight) {
        setTextColor(CameraFlashControl.evaluateArgb(fraction, mNormalColor , mSelectedColor));
    }

    @Override
    public void onLeave(int index, int totalCount, float fraction, boolean leftToRight) {
        setTextColor(CameraFlashControl.evaluateArgb(fraction, mSelectedColor , mNormalColor));
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }
}
