/*
 * Scrolls the banner's list to its first item position once layout is done, removing itself first
 * so later layout passes do not scroll again.
 */
package d.c.a.banner;

import android.view.ViewTreeObserver;

import com.bigkoo.convenientbanner.helper.CBLoopScaleHelper;

/**
 * 布局page监听
 */

public class PageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final CBLoopScaleHelper banner;

    public PageLayoutListener(CBLoopScaleHelper banner) {
        this.banner = banner;
    }

    @Override
    public void onGlobalLayout() {
        banner.mRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        banner.scrollToPosition(banner.mFirstItemPos);

    }
}
