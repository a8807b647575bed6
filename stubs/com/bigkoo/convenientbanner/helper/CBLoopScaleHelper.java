// Stand-in for ConvenientBanner's loop helper (the library is not served in a fitting form),
// written from the first commit's pieces beside it (LoopScrollListener, PageLayoutListener,
// d.c.a.adapter.PageConfig), which name its members: mRecyclerView the pager, mFirstItemPos the
// page to show once laid out, onPageChangeListener the page change listener. It lays the pages out in a row, snaps to one page at a time
// and keeps looping pages in their middle copy.
package com.bigkoo.convenientbanner.helper;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;

import d.c.a.adapter.PageConfig;
import d.c.a.banner.LoopScrollListener;
import d.c.a.banner.PageLayoutListener;

public class CBLoopScaleHelper {
    public CBLoopViewPager mRecyclerView;
    /** The adapter position to show after the first layout. */
    public int mFirstItemPos;
    /** The page change listener, or null. */
    public OnPageChangeListener onPageChangeListener;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int requested;

    public void attachToRecyclerView(CBLoopViewPager viewPager) {
        mRecyclerView = viewPager;
        viewPager.setLayoutManager(new LinearLayoutManager(viewPager.getContext(), LinearLayoutManager.HORIZONTAL, false));
        viewPager.addOnScrollListener(new LoopScrollListener(this, viewPager));
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new PageLayoutListener(this));
        snapHelper.attachToRecyclerView(viewPager);
    }

    /** Shows the page at adapter position, at once. */
    public void scrollToPosition(int position) {
        requested = position;
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(position,
                    PageConfig.pagePadding + PageConfig.showLeftCardWidth);
        }
    }

    public void setCurrentItem(int position) {
        scrollToPosition(position);
    }

    /** The adapter position of the page in view (the one asked for, before the first layout). */
    public int getCurrentItem() {
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (lm != null) {
            View snap = snapHelper.findSnapView(lm);
            if (snap != null) {
                return lm.getPosition(snap);
            }
        }
        return requested;
    }
}
