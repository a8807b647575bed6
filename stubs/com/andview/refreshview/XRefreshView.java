// Stand-in for XRefreshView (com.andview.refreshview), a pull-down-to-refresh and load-more
// container; the library is not served in a fitting form. Written from this app's callers and
// built around the first commit's pieces in app/refresh: RefreshLayout watches the content
// (RecyclerScrollListener, ScrollStopListener) and starts loading more, RefreshRunnable runs a
// refresh. The header and footer are the layouts xrefreshview_header / xrefreshview_footer,
// inflated by number (app.refresh.RefreshLayoutIds, view ids app.refresh.RefreshViewIds).
// Its one child (the list) is the content; pulling it down past the header's height and letting go
// refreshes.
package com.andview.refreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.refresh.RefreshLayout;
import app.refresh.RefreshLayoutIds;
import app.refresh.RefreshRunnable;
import app.refresh.RefreshTask;
import app.refresh.RefreshViewIds;
import d.b.a.util.RecyclerUtils;

public class XRefreshView extends LinearLayout {
    /** How long the header stays, showing success, after a refresh when the time is pinned. */
    private static final long PINNED_TIME = 1000;

    /**
     * Switches the callers set directly: silenceLoadMore loads more without showing the footer;
     * isHideFooter hides the footer once everything is loaded instead of showing "no more";
     * isPinnedTime keeps the header up for a moment after a refresh, showing success and the time.
     */
    public boolean silenceLoadMore;
    public boolean isHideFooter;
    public boolean isPinnedTime;

    private final RefreshLayout layout = new RefreshLayout(this);
    private final View header;
    private final View footer;
    private final int headerHeight;
    private final int touchSlop;
    private boolean moveForHorizontal;
    private boolean refreshing;
    private boolean dragging;
    private boolean gestureIgnored;
    private float startX, startY;
    private ValueAnimator headerAnimator;
    private RefreshTask closeTask;
    private long lastRefreshTime;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater inflater = LayoutInflater.from(context);
        header = inflater.inflate(RefreshLayoutIds.xrefreshview_header, this, false);
        footer = inflater.inflate(RefreshLayoutIds.xrefreshview_footer, this, false);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        headerHeight = lp != null && lp.height > 0 ? lp.height : (int) (60 * getResources().getDisplayMetrics().density);
        footer.findViewById(RefreshViewIds.xrefreshview_footer_click_textview).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyLoadMore();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        if (content != null) {
            content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() > 1) {
            layout.attach(getChildAt(1));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        layout.detach();
        super.onDetachedFromWindow();
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        layout.refreshListener = listener;
    }

    public void setOnRecyclerViewScrollListener(RecyclerView.OnScrollListener listener) {
        layout.scrollListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        layout.pullLoadEnable = enable;
    }

    public void setAutoLoadMore(boolean auto) {
        layout.autoLoadMore = auto;
    }

    /** When true, a mostly sideways move is left to the content and starts no pull. */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Refreshes as if the list had been pulled down: the header shows busy, then onRefresh. */
    public void startRefresh() {
        post(new RefreshRunnable(layout));
    }

    /** Ends a refresh: the header closes (after a moment showing success when the time is pinned). */
    public void stopRefresh() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        lastRefreshTime = System.currentTimeMillis();
        if (isPinnedTime) {
            header.findViewById(RefreshViewIds.xrefreshview_header_progressbar).setVisibility(GONE);
            header.findViewById(RefreshViewIds.xrefreshview_header_ok).setVisibility(VISIBLE);
            setHeaderHint("刷新成功");
            closeTask = new RefreshTask() {
                @Override
                public void run() {
                    if (!stopped && !refreshing) {
                        animateHeaderTo(0);
                    }
                }
            };
            postDelayed(closeTask, PINNED_TIME);
        } else {
            animateHeaderTo(0);
        }
    }

    /** Starts loading more with the footer showing, unless loading, refreshing or all loaded. */
    public void notifyLoadMore() {
        if (layout.loadingMore || layout.loadCompleted || refreshing || !layout.pullLoadEnable) {
            return;
        }
        layout.loadingMore = true;
        boolean silent = silenceLoadMore;
        if (!silent) {
            showFooter(true, "正在加载...", false);
        }
        if (layout.refreshListener != null) {
            layout.refreshListener.onLoadMore(silent);
        }
    }

    /** Ends loading more; the footer goes away when hideFooter, else offers a tap to load more. */
    public void stopLoadMore(boolean hideFooter) {
        layout.loadingMore = false;
        if (layout.loadCompleted) {
            return;
        }
        if (hideFooter || silenceLoadMore) {
            footer.setVisibility(GONE);
        } else {
            showFooter(false, null, true);
        }
    }

    /** Marks everything as loaded (the footer says so) or, with false, lets loading more start again. */
    public void setLoadComplete(boolean complete) {
        boolean wasComplete = layout.loadCompleted;
        layout.loadCompleted = complete;
        if (complete) {
            layout.loadingMore = false;
            if (isHideFooter) {
                footer.setVisibility(GONE);
            } else {
                showFooter(false, "没有更多数据了", false);
            }
        } else if (wasComplete) {
            footer.setVisibility(GONE);
        }
    }

    /** Called by RefreshLayout.doRefresh: opens the header busy and scrolls the content to its top. */
    public void showRefreshing() {
        refreshing = true;
        layout.loadingMore = false;
        if (closeTask != null) {
            closeTask.stopped = true;
        }
        View content = layout.getContent();
        if (content != null) {
            content.scrollTo(content.getScrollX(), 0);
            if (content instanceof RecyclerView) {
                ((RecyclerView) content).scrollToPosition(0);
            }
        }
        header.findViewById(RefreshViewIds.xrefreshview_header_arrow).setVisibility(GONE);
        header.findViewById(RefreshViewIds.xrefreshview_header_ok).setVisibility(GONE);
        header.findViewById(RefreshViewIds.xrefreshview_header_progressbar).setVisibility(VISIBLE);
        setHeaderHint("正在刷新...");
        animateHeaderTo(headerHeight);
    }

    private void showFooter(boolean busy, String hint, boolean offerClick) {
        footer.findViewById(RefreshViewIds.xrefreshview_footer_content).setVisibility(offerClick ? GONE : VISIBLE);
        footer.findViewById(RefreshViewIds.xrefreshview_footer_progressbar).setVisibility(busy ? VISIBLE : GONE);
        ((TextView) footer.findViewById(RefreshViewIds.xrefreshview_footer_hint_textview)).setText(hint);
        TextView click = footer.findViewById(RefreshViewIds.xrefreshview_footer_click_textview);
        click.setVisibility(offerClick ? VISIBLE : GONE);
        click.setText("点击加载更多");
        footer.setVisibility(VISIBLE);
    }

    private void setHeaderHint(String hint) {
        ((TextView) header.findViewById(RefreshViewIds.xrefreshview_header_hint_textview)).setText(hint);
        TextView time = header.findViewById(RefreshViewIds.xrefreshview_header_time);
        if (lastRefreshTime > 0) {
            time.setText("上次更新: " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(lastRefreshTime)));
            time.setVisibility(VISIBLE);
        }
    }

    private void setHeaderOffset(int offset) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = Math.max(0, offset);
        header.setLayoutParams(lp);
    }

    private void animateHeaderTo(int target) {
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        int from = header.getLayoutParams().height;
        headerAnimator = ValueAnimator.ofInt(from, target);
        headerAnimator.setDuration(RecyclerUtils.computeScrollDuration(target - from, headerHeight));
        headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderOffset((Integer) animation.getAnimatedValue());
            }
        });
        headerAnimator.start();
    }

    /** True when the content is scrolled away from its top, so a pull moves the list, not the header. */
    private boolean contentCanScrollUp() {
        View content = layout.getContent();
        if (content == null) {
            return false;
        }
        if (content instanceof RecyclerView && RecyclerUtils.isNotAtFirstItem((RecyclerView) content)) {
            return true;
        }
        return content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackPull(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = trackPull(ev);
        if (dragging) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                int offset = (int) ((ev.getY() - startY) / 2);
                setHeaderOffset(offset);
                header.findViewById(RefreshViewIds.xrefreshview_header_arrow).setVisibility(VISIBLE);
                header.findViewById(RefreshViewIds.xrefreshview_header_ok).setVisibility(GONE);
                header.findViewById(RefreshViewIds.xrefreshview_header_progressbar).setVisibility(GONE);
                setHeaderHint(offset >= headerHeight ? "松开刷新" : "下拉刷新");
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragging = false;
                if (header.getLayoutParams().height >= headerHeight) {
                    new RefreshRunnable(layout).run();
                } else {
                    animateHeaderTo(0);
                }
            }
            return true;
        }
        return handled || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /** Follows a gesture and decides when it becomes a pull of the header; true once it has. */
    private boolean trackPull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                dragging = false;
                gestureIgnored = refreshing || !isEnabled();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging || gestureIgnored) {
                    return dragging;
                }
                float dx = ev.getX() - startX;
                float dy = ev.getY() - startY;
                if (moveForHorizontal && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    gestureIgnored = true;
                } else if (dy > touchSlop && dy > Math.abs(dx)) {
                    if (contentCanScrollUp()) {
                        gestureIgnored = true;
                    } else {
                        dragging = true;
                        startY = ev.getY();
                        if (headerAnimator != null) {
                            headerAnimator.cancel();
                        }
                    }
                } else if (dy < -touchSlop) {
                    gestureIgnored = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    /** The listener for refresh and load more. */
    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    /** A listener that does nothing until its methods are overridden. */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }
}
