// Stand-in for MagicIndicator's IPagerTitleView (the library is not served in a fitting form),
// written from this app's callers: one tab title, told by CommonNavigator how the pager moves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    /** This title's page became the selected page. */
    void onSelected(int index, int totalCount);

    /** Another page became the selected page. */
    void onDeselected(int index, int totalCount);

    /** The pager moves away from this title's page; fraction runs from 0 (on it) to 1 (gone). */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** The pager moves onto this title's page; fraction runs from 0 (away) to 1 (on it). */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
