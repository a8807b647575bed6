/*
 * Reacts to a ScrollView stopping. When it is idle at the bottom, it asks the owning RefreshLayout
 * for more content. The owner's silentLoadMore flag picks the route: either the owner's refresh
 * listener is called directly, or the owner's XRefreshView container is asked.
 */
package app.refresh;

import android.widget.ScrollView;

import com.andview.refreshview.XRefreshView;

import scroll.ScrollStopCallback;

public class ScrollStopListener implements ScrollStopCallback {
    public final RefreshLayout owner;

    public ScrollStopListener(RefreshLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStop(ScrollView scrollView, int scrollState, boolean atBottom) {
        // Idle at the bottom: load more, silently through the listener or via the container
        if (scrollState == 0 && atBottom) {
            RefreshLayout layout = this.owner;
            // The silent path only checks that a listener exists; loadCompleted is checked only on
            // the container path.
            if (layout.silentLoadMore) {
                XRefreshView.XRefreshViewListener listener = layout.refreshListener;
                if (listener != null) {
                    listener.onLoadMore(true);
                }
            } else {
                XRefreshView container = layout.container;
                if (container != null && !layout.loadCompleted) {
                    container.notifyLoadMore();
                }
            }
        }
    }
}
