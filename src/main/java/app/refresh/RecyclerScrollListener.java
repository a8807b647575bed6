/*
 * Passes a RecyclerView's scroll callbacks on to the RefreshLayout that owns it. State changes go
 * to whatever listener the owner holds in scrollListener at that moment. Each scroll offset goes
 * to the owner's handleScroll, together with the LoopAdapter given at construction.
 */
package app.refresh;

import androidx.recyclerview.widget.RecyclerView;

import app.refresh.recyclerview.LoopAdapter;

public class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final RefreshLayout owner;
    public final LoopAdapter listener;

    public RecyclerScrollListener(RefreshLayout owner, LoopAdapter listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView rv, int newState) {
        super.onScrollStateChanged(rv, newState);
        // The field is read on each call, so a listener set on the owner later is still reached;
        // if it is null the state change goes no further.
        RecyclerView.OnScrollListener onScrollListener = this.owner.scrollListener;
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(rv, newState);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        // dx and dy pass on unchanged with the stored LoopAdapter, and the last argument is always
        // false for calls from this listener.
        this.owner.handleScroll(rv, this.listener, dx, dy, false);
    }
}
