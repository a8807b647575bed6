// Stand-in for ConvenientBanner's CBLoopViewPager (the library is not served in a fitting form),
// written from this app's callers: the RecyclerView that holds the banner pages; the loop helper
// CBLoopScaleHelper gives it its layout manager, snapping and looping.
// Layouts use com.bigkoo.convenientbanner.view.CBLoopViewPager.
package com.bigkoo.convenientbanner.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CBLoopViewPager extends RecyclerView {

    public CBLoopViewPager(Context context) {
        super(context);
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
