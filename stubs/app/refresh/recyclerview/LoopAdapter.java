// Part of the XRefreshView stand-in (see com.andview.refreshview.XRefreshView): a list adapter that
// may end with a footer row (a load-more or no-more line). The first commit names it as
// app.refresh.recyclerview.LoopAdapter (app.refresh.RecyclerScrollListener) and as
// d.ui.kit.adapter.LoopAdapter (d.b.a.util.RecyclerUtils); both now import this one class.
// cn.lemon.view.adapter.RecyclerAdapter extends it.
package app.refresh.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

public abstract class LoopAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** The rows that hold data: getItemCount() without the footer row. */
    public abstract int getDataItemCount();
}
