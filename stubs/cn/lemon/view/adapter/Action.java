// Part of the stand-in for cn.lemon's RefreshRecyclerView (see cn.lemon.view.RefreshRecyclerView):
// an action run on refresh or on reaching the load-more footer.
package cn.lemon.view.adapter;

public interface Action {
    void onAction();
}
