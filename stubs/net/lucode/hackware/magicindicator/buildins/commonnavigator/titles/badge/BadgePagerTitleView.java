// Stand-in for MagicIndicator's BadgePagerTitleView (the library is not served in a fitting form),
// written from this app's callers: a frame around one inner title that passes the pager's events
// on to it. The callers set no badge, so none is drawn (the badge placement types of the first
// commit are app.widget.tab.anchor.AnchorEdge/AnchorConstraint).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Unlike the library's class, this one does not implement IMeasurablePagerTitleView, so it reports
 * no content bounds.
 */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView mInner;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public BadgePagerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInnerPagerTitleView(IPagerTitleView inner) {
        if (mInner != null) {
            removeView((View) mInner);
        }
        mInner = inner;
        if (inner != null) {
            addView((View) inner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mInner != null) mInner.onSelected(index, totalCount);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mInner != null) mInner.onDeselected(index, totalCount);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mInner != null) mInner.onLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mInner != null) mInner.onEnter(index, totalCount, enterPercent, leftToRight);
    }
}
