// Part of the XRefreshView stand-in (see com.andview.refreshview.XRefreshView): the piece that the
// first commit's app/refresh classes name RefreshLayout. It watches the refresh view's content
// (a RecyclerView through RecyclerScrollListener, a ScrollView through ScrollStopListener) and
// starts loading more when the content reaches its bottom; RefreshRunnable runs doRefresh.
package app.refresh;

import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.andview.refreshview.XRefreshView;

import app.refresh.recyclerview.LoopAdapter;

public class RefreshLayout {
    /** How long a ScrollView must stay still to count as stopped. */
    private static final long SCROLL_STOP_DELAY = 100;

    public final XRefreshView container;
    public XRefreshView.XRefreshViewListener refreshListener;
    /** The caller's own listener for the RecyclerView content (setOnRecyclerViewScrollListener). */
    public RecyclerView.OnScrollListener scrollListener;
    /** Load more without showing the footer, straight through the listener. */
    public boolean silentLoadMore;
    /** Everything is loaded: reaching the bottom asks for no more. */
    public boolean loadCompleted;
    public boolean loadingMore;
    public boolean pullLoadEnable;
    public boolean autoLoadMore;

    private View content;
    private RecyclerScrollListener recyclerScrollListener;
    private RefreshTask scrollStopTask;

    public RefreshLayout(XRefreshView container) {
        this.container = container;
    }

    public View getContent() {
        return content;
    }

    /** Starts watching the content; a RecyclerView's adapter is read now and at each scroll. */
    public void attach(View content) {
        detach();
        this.content = content;
        if (content instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) content;
            RecyclerView.Adapter<?> adapter = rv.getAdapter();
            recyclerScrollListener = new RecyclerScrollListener(this,
                    adapter instanceof LoopAdapter ? (LoopAdapter<?>) adapter : null);
            rv.addOnScrollListener(recyclerScrollListener);
        } else if (content instanceof ScrollView) {
            final ScrollView scrollView = (ScrollView) content;
            final ScrollStopListener stopListener = new ScrollStopListener(this);
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollStopTask != null) {
                        scrollStopTask.stopped = true;
                    }
                    scrollStopTask = new RefreshTask() {
                        @Override
                        public void run() {
                            if (!stopped) {
                                stopListener.onScrollStop(scrollView, 0, !scrollView.canScrollVertically(1));
                            }
                        }
                    };
                    scrollView.postDelayed(scrollStopTask, SCROLL_STOP_DELAY);
                }
            });
        }
    }

    public void detach() {
        if (content instanceof RecyclerView && recyclerScrollListener != null) {
            ((RecyclerView) content).removeOnScrollListener(recyclerScrollListener);
        } else if (content instanceof ScrollView) {
            content.setOnScrollChangeListener(null);
        }
        recyclerScrollListener = null;
        content = null;
    }

    /**
     * Called for each scroll of the RecyclerView content: passes it on to the caller's listener,
     * then, when the last data row is shown while scrolling down (or when forced), starts loading
     * more: silently through the listener, or through the container with its footer.
     */
    public void handleScroll(RecyclerView rv, LoopAdapter listener, int dx, int dy, boolean force) {
        if (scrollListener != null) {
            scrollListener.onScrolled(rv, dx, dy);
        }
        if ((dy <= 0 && !force) || !pullLoadEnable || !autoLoadMore || loadingMore || loadCompleted
                || container.isRefreshing()) {
            return;
        }
        RecyclerView.Adapter<?> adapter = listener != null ? listener : rv.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter instanceof LoopAdapter ? ((LoopAdapter<?>) adapter).getDataItemCount() : adapter.getItemCount();
        if (count > 0 && lastVisiblePosition(rv.getLayoutManager()) >= count - 1) {
            if (silentLoadMore) {
                if (refreshListener != null) {
                    loadingMore = true;
                    refreshListener.onLoadMore(true);
                }
            } else {
                container.notifyLoadMore();
            }
        }
    }

    /** Begins a refresh (run through RefreshRunnable): shows the header busy and tells the listener. */
    public void doRefresh() {
        if (container.isRefreshing()) {
            return;
        }
        container.showRefreshing();
        if (refreshListener != null) {
            refreshListener.onRefresh(true);
        }
    }

    private static int lastVisiblePosition(RecyclerView.LayoutManager lm) {
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            int last = -1;
            for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
            return last;
        }
        return -1;
    }
}
