// Stand-in for ConvenientBanner's page adapter (the library is not served in a fitting form),
// written from its callers (ConvenientBanner, the first commit's d.c.a.banner.LoopScrollListener):
// shows the pages through the creator's Holder; when looping, the pages appear three times over
// so the pager can always move both ways (LoopScrollListener keeps it in the middle copy).
package d.c.a.d;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.List;

public class a_2<T> extends RecyclerView.Adapter<Holder> {
    /** Whether the pages loop (named d_4 by LoopScrollListener). */
    public boolean d_4;
    private final CBViewHolderCreator creator;
    private final List<T> datas;

    public a_2(CBViewHolderCreator creator, List<T> datas, boolean canLoop) {
        this.creator = creator;
        this.datas = datas;
        this.d_4 = canLoop;
    }

    public int getRealItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getItemCount() {
        return d_4 ? getRealItemCount() * 3 : getRealItemCount();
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
