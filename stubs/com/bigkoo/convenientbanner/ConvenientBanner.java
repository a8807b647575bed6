// Stand-in for ConvenientBanner (the library is not served in a fitting form), written from this
// app's callers and the first commit's pieces in d/c/a: a swipeable row of pages, one page at a
// time, looping when there is more than one, with a row of dots marking the current page.
// Layouts use com.bigkoo.convenientbanner.ConvenientBanner; it fills itself from
// layout include_viewpager (a CBLoopViewPager cbLoopViewPager and a LinearLayout loPageTurningPoint).
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.adapter.CBPageAdapter;
import com.bigkoo.convenientbanner.helper.CBLoopScaleHelper;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.CBPageChangeListener;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;

import java.util.ArrayList;
import java.util.List;

import d.c.a.ids.LayoutIds;
import d.c.a.ids.ViewIds;

public class ConvenientBanner<T> extends RelativeLayout {
    private final CBLoopViewPager viewPager;
    private final LinearLayout pointContainer;
    private final CBLoopScaleHelper loopHelper = new CBLoopScaleHelper();
    private final ArrayList<ImageView> points = new ArrayList<>();
    private CBPageAdapter<T> adapter;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.include_viewpager, this, true);
        viewPager = findViewById(ViewIds.cbLoopViewPager);
        pointContainer = findViewById(ViewIds.loPageTurningPoint);
        loopHelper.attachToRecyclerView(viewPager);
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        adapter = new CBPageAdapter<>(holderCreator, datas, datas != null && datas.size() > 1);
        viewPager.setAdapter(adapter);
        setFirstItemPos(0);
        return this;
    }

    /** images: {normal dot, selected dot} drawable ids; one dot a page. */
    public ConvenientBanner<T> setPageIndicator(int[] images) {
        pointContainer.removeAllViews();
        points.clear();
        int count = adapter == null ? 0 : adapter.getRealItemCount();
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(padding, 0, padding, 0);
            points.add(point);
            pointContainer.addView(point);
        }
        loopHelper.onPageChangeListener = new CBPageChangeListener(points, images);
        loopHelper.onPageChangeListener.onPageSelected(getCurrentItem());
        return this;
    }

    /** The first page to show, 0-based. */
    public ConvenientBanner<T> setFirstItemPos(int page) {
        loopHelper.mFirstItemPos = toPosition(page);
        loopHelper.scrollToPosition(loopHelper.mFirstItemPos);
        return this;
    }

    public void setCurrentItem(int page, boolean smoothScroll) {
        int position = toPosition(page);
        loopHelper.mFirstItemPos = position;
        if (smoothScroll) {
            viewPager.smoothScrollToPosition(position);
        } else {
            loopHelper.setCurrentItem(position);
        }
        if (loopHelper.onPageChangeListener != null) {
            loopHelper.onPageChangeListener.onPageSelected(page);
        }
    }

    /** The page in view, 0-based. */
    public int getCurrentItem() {
        int count = adapter == null ? 0 : adapter.getRealItemCount();
        return count == 0 ? 0 : loopHelper.getCurrentItem() % count;
    }

    private int toPosition(int page) {
        return adapter != null && adapter.canLoop ? adapter.getRealItemCount() + page : page;
    }
}
