// Stand-in for ConvenientBanner's page adapter (the library is not served in a fitting form),
// written from its callers (ConvenientBanner, the first commit's d.c.a.banner.LoopScrollListener):
// shows the pages through the creator's Holder; when looping, the pages appear three times over
// so the pager can always move both ways (LoopScrollListener keeps it in the middle copy).
package com.bigkoo.convenientbanner.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.List;

public class CBPageAdapter<T> extends RecyclerView.Adapter<Holder> {
    /** Whether the pages loop. */
    public boolean canLoop;
    private final CBViewHolderCreator creator;
    private final List<T> datas;

    public CBPageAdapter(CBViewHolderCreator creator, List<T> datas, boolean canLoop) {
        this.creator = creator;
        this.datas = datas;
        this.canLoop = canLoop;
    }

    public int getRealItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getItemCount() {
        return canLoop ? getRealItemCount() * 3 : getRealItemCount();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return creator.createHolder(LayoutInflater.from(parent.getContext())
                .inflate(creator.getLayoutId(), parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(Holder holder, int position) {
        holder.updateUI(datas.get(position % getRealItemCount()));
    }
}
