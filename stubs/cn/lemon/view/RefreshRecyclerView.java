// Stand-in for cn.lemon's RefreshRecyclerView (cn.lemon.view), a list with pull-down refresh and a
// load-more footer; the library is not served in a fitting form. Written from this app's callers:
// a RecyclerView inside the served androidx SwipeRefreshLayout. Pulling down (or onRefresh) runs
// the refresh actions (refreshActions); the adapter's footer runs the load-more action (see
// adapter.RecyclerAdapter).
package cn.lemon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import cn.lemon.view.adapter.Action;
import cn.lemon.view.adapter.RecyclerAdapter;

public class RefreshRecyclerView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {
    public final SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerAdapter<?> adapter;
    /** The refresh actions; null until a caller makes the list. */
    public List<Action> refreshActions;

    private final RecyclerView recyclerView;
    private Action loadMoreAction;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public void setSwipeRefreshColors(int... colors) {
        swipeRefreshLayout.setColorSchemeColors(colors);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerAdapter<?> adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        if (loadMoreAction != null) {
            adapter.setLoadMoreAction(loadMoreAction);
        }
    }

    public void setLoadMoreAction(Action action) {
        loadMoreAction = action;
        if (adapter != null) {
            adapter.setLoadMoreAction(action);
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** Runs the refresh actions (a pull down lands here too). */
    @Override
    public void onRefresh() {
        if (refreshActions != null) {
            for (Action action : refreshActions) {
                action.onAction();
            }
        }
    }

    /** Ends the refresh spinner. */
    public void dismissSwipeRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }
}
