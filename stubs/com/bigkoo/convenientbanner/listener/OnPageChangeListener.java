// Stand-in for ConvenientBanner's page change listener type (the library is not served in a
// fitting form), written from the first commit's d.c.a.banner.LoopScrollListener, which calls
// onPageSelected (a page became current, 0-based among the real pages), onScrollStateChanged and
// onScrolled.
package com.bigkoo.convenientbanner.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnPageChangeListener {

    void onPageSelected(int index);

    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);
}
