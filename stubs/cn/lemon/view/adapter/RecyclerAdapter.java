// Part of the stand-in for cn.lemon's RefreshRecyclerView (see cn.lemon.view.RefreshRecyclerView):
// a list of items shown through BaseViewHolders, optionally followed by a footer row (layout
// quick_view_load_more, app.resources.LayoutIds). With load more enabled the footer shows
// "loading" and, when it comes into view, runs the load-more action once until new items arrive;
// after showNoMore it says there is no more.
package cn.lemon.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.refresh.recyclerview.LoopAdapter;
import app.resources.LayoutIds;

public abstract class RecyclerAdapter<T> extends LoopAdapter<BaseViewHolder<T>> {
    private static final int TYPE_FOOTER = -1024;

    private final List<T> data = new ArrayList<>();
    private Action loadMoreAction;
    private boolean loadMoreEnable;
    private boolean showNoMoreEnable;
    private boolean noMore;
    private boolean loading;

    public RecyclerAdapter(Context context) {
    }

    public abstract BaseViewHolder<T> onCreateBaseViewHolder(ViewGroup parent, int viewType);

    public void setLoadMoreAction(Action action) {
        loadMoreAction = action;
    }

    /** Whether the footer row offers loading more. */
    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        notifyDataSetChanged();
    }

    /** Whether the footer may say there is no more; false also takes back an earlier showNoMore. */
    public void setShowNoMoreEnable(boolean enable) {
        showNoMoreEnable = enable;
        if (!enable) {
            noMore = false;
        }
        notifyDataSetChanged();
    }

    /** Everything is loaded: the footer says so and runs no more load-more actions. */
    public void showNoMore() {
        noMore = true;
        loading = false;
        notifyDataSetChanged();
    }

    public boolean isShowNoMoring() {
        return noMore && hasFooter();
    }

    public void add(T item) {
        data.add(item);
        loading = false;
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        data.addAll(items);
        loading = false;
        notifyDataSetChanged();
    }

    public void addAll(T[] items) {
        addAll(Arrays.asList(items));
    }

    public void remove(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        data.remove(item);
        notifyDataSetChanged();
    }

    /** Empties the list; a new list may load more again. */
    public void clear() {
        data.clear();
        noMore = false;
        loading = false;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    private boolean hasFooter() {
        return loadMoreEnable || (showNoMoreEnable && noMore);
    }

    @Override
    public int getDataItemCount() {
        return data.size();
    }

    @Override
    public int getItemCount() {
        return data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == data.size() ? TYPE_FOOTER : super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new BaseViewHolder<>(parent, LayoutIds.quick_view_load_more);
        }
        BaseViewHolder<T> holder = onCreateBaseViewHolder(parent, viewType);
        holder.onInitializeView();
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        if (position < data.size()) {
            holder.setData(data.get(position));
            return;
        }
        View progress = holder.findViewById(android.R.id.progress);
        TextView text = holder.findViewById(android.R.id.text1);
        if (noMore) {
            progress.setVisibility(View.GONE);
            text.setText("没有更多了");
        } else {
            progress.setVisibility(View.VISIBLE);
            text.setText("正在加载...");
            if (!loading && loadMoreAction != null) {
                loading = true;
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreAction.onAction();
                    }
                });
            }
        }
    }
}
