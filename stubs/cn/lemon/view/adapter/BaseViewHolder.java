// Part of the stand-in for cn.lemon's RefreshRecyclerView (see cn.lemon.view.RefreshRecyclerView):
// a row inflated from a layout. The adapter calls onInitializeView once the holder is made,
// setData at each bind; a tap on the row calls onItemViewClick with the row's data.
package cn.lemon.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    private T data;

    public BaseViewHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewClick(data);
            }
        });
    }

    public void onInitializeView() {
    }

    public void setData(T data) {
        this.data = data;
    }

    public void onItemViewClick(T data) {
    }

    public <V extends View> V findViewById(int id) {
        return itemView.findViewById(id);
    }
}
