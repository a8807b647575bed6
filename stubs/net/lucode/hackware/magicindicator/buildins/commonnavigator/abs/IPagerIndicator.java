// Stand-in for MagicIndicator's IPagerIndicator (the library is not served in a fitting form),
// written from this app's callers: the mark that CommonNavigator draws under the titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * onPositionDataProvide gets Rects here, not the library's PositionData.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The bounds of each title in the title row, in title order. */
    void onPositionDataProvide(List<Rect> titleBounds);
}
