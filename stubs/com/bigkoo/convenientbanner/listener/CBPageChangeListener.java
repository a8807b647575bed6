// Stand-in for ConvenientBanner's page indicator listener (the library is not served in a fitting
// form), written from its callers (ConvenientBanner, the first commit's LoopScrollListener): marks
// the current page's dot with the selected image and the others with the normal one, then passes
// the event on to onPageChangeListener, a further listener if one is set.
package com.bigkoo.convenientbanner.listener;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CBPageChangeListener implements OnPageChangeListener {
    /** A further listener that receives the same events; none unless set. */
    public OnPageChangeListener onPageChangeListener;
    private final List<ImageView> dots;
    private final int[] images;

    /** images: {normal dot, selected dot} drawable ids. */
    public CBPageChangeListener(List<ImageView> dots, int[] images) {
        this.dots = dots;
        this.images = images;
    }

    @Override
    public void onPageSelected(int index) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(i == index ? images[1] : images[0]);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(index);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onScrolled(recyclerView, dx, dy);
        }
    }
}
