// Part of the stand-in for cn.lemon's RefreshRecyclerView (see cn.lemon.view.RefreshRecyclerView):
// an action run on refresh or on reaching the load-more footer. The app's code also names it
// c.a.a.d.a_2, ui.widget.recycler.adapter.LoadMoreAction and widget.refresh.list.adapter.RecyclerAction.
package cn.lemon.view.adapter;

public interface Action {
    void onAction();
}
