/*
 * Lists stores, each with a number, on a plain RecyclerView adapter and reports row taps to a
 * listener the caller supplies. Selection state lives in the beans. onBindViewHolder marks a row
 * selected when its bean's isChoise() is true and remembers that bean in lastBean. A tap hands
 * both the tapped bean and lastBean to OnItemClickListener, and nothing here changes the choice
 * flags. updateData swaps in a new list and rebinds all rows.
 */
package zhwl.com.simplsale1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.StoreNumberBean;

public class TradeStoreNumberAdapter extends RecyclerView.Adapter<TradeStoreNumberAdapter.MyViewHolder> {

    public Context context;
    /**
     * The backing list must be non-null, because getItemCount reads its size directly.
     */
    public List<StoreNumberBean> storeNumberBeanList;
    public OnItemClickListener onItemClickListener;
    /**
     * The most recently bound bean whose isChoise() was true. It is written only during binding
     * and keeps its old value when a bind finds no chosen row.
     */
    public StoreNumberBean lastBean;


    public TradeStoreNumberAdapter(Context context, List<StoreNumberBean> storeNumberBeanList) {
        this.context = context;
        this.storeNumberBeanList = storeNumberBeanList;
    }


    @Override
    public int getItemCount() {
        return storeNumberBeanList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference without copying, then redraws all rows through
     * notifyDataSetChanged.
     */
    public void updateData(List<StoreNumberBean> storeNumberBeanList) {
        this.storeNumberBeanList = storeNumberBeanList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final StoreNumberBean storeNumberBean = storeNumberBeanList.get(position);
        // Selection is set on both branches because holders are reused. A chosen bean also becomes
        // lastBean.
        if (storeNumberBean.isChoise()) {
            holder.ll_item.setSelected(true);
            lastBean = storeNumberBean;
        }else {
            holder.ll_item.setSelected(false);
        }
        holder.tv_store_name.setText(storeNumberBean.getStoreName());
        holder.tv_store_number.setText(storeNumberBean.getStoreNumber()+"");

        // The listener and lastBean are read when the row is tapped, not when it is bound, so a
        // listener set after binding still receives taps.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClikc(storeNumberBean,lastBean);
                }
            }
        });
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_store_number, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        public View rootView;

        public TextView tv_store_name;
        public TextView tv_store_number;
        public RelativeLayout ll_item;

        public MyViewHolder(View view) {
            super(view);
            rootView = view;
            tv_store_name = view.findViewById(R.id.tv_store_name);
            tv_store_number = view.findViewById(R.id.tv_store_number);
            ll_item = view.findViewById(R.id.ll_item);

        }
    }


    /**
     * Called on a row tap with the tapped bean and the last chosen bean. The two may be the same
     * object, and lastBean is null if no chosen row has been bound yet.
     */
    public interface OnItemClickListener {
        void onItemClikc(StoreNumberBean storeNumberBean, StoreNumberBean lastBean);
    }
}
