// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), a refresh and load-more
// container; the library is not served in a fitting form. Written from this app's callers on the
// served androidx SwipeRefreshLayout: pulling its one child (the list) down refreshes; the child
// scrolling to its bottom loads more, once until finishLoadmore. Layouts name this class.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    // named in full: inside this class OnRefreshListener alone is SwipeRefreshLayout's
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean loadmoreEnabled = true;
    private boolean loadingMore;
    /** SwipeRefreshLayout's own spinner, its first child; the list is the other one. */
    private final View spinner;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinner = getChildAt(0);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View found = null;
        for (int i = 0; i < getChildCount() && found == null; i++) {
            if (getChildAt(i) != spinner) {
                found = getChildAt(i);
            }
        }
        if (found != null) {
            final View content = found;
            content.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Load more starts only when a scroll ends at the bottom of a list that can
                    // scroll, so a short list never loads more; SmartRefreshLayout also starts it
                    // on a pull up.
                    if (loadmoreEnabled && !loadingMore && !isRefreshing() && loadmoreListener != null
                            && !content.canScrollVertically(1) && content.canScrollVertically(-1)) {
                        loadingMore = true;
                        loadmoreListener.onLoadmore(SmartRefreshLayout.this);
                    }
                }
            });
        }
    }

    @Override
    public void setEnableRefresh(boolean enable) {
        setEnabled(enable);
    }

    @Override
    public void setEnableLoadmore(boolean enable) {
        loadmoreEnabled = enable;
    }

    @Override
    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    @Override
    public void autoRefresh() {
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }

    @Override
    public void finishLoadmore() {
        loadingMore = false;
    }
}
