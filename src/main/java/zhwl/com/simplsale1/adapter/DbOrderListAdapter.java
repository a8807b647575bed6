/*
 * Lists locally saved orders in a ListView, showing the customer, order total, return total and
 * save time for each. Taps on a row's delete view are reported through OnDeleteClickListener. Row
 * views are recycled with a ViewHolder kept in each view's tag. The constructor also opens a
 * GoodsInfoDao and a MultiColorSizeDao for the given context.
 */
package zhwl.com.simplsale1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.db.GoodsInfoDao;
import zhwl.com.simplsale1.db.MultiColorSizeDao;

public class DbOrderListAdapter extends BaseAdapter {
    public Context context;
    /**
     * getCount and getView read this list on every call, so it is the single source of the rows.
     */
    public List<OrderBean> list;

    public final GoodsInfoDao goodsInfoDao;
    public final MultiColorSizeDao multiColorSizeDao;

    public DbOrderListAdapter(Context context, List<OrderBean> list) {
        this.context = context;
        this.list = list;
        multiColorSizeDao = new MultiColorSizeDao(context);
        goodsInfoDao = new GoodsInfoDao(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its holder in its tag, so views are looked up only when a
        // new row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_db_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_order_customer.setText(list.get(position).getcCustName());

        list.get(position).getcTotalMoney();
        list.get(position).getcRTotalMoney();
        // The amounts are turned into text with + "", so they appear in their default string form
        // with no currency formatting.
        holder.tv_order_money.setText(list.get(position).getcTotalMoney() + "");
        holder.tv_return_money.setText(list.get(position).getcRTotalMoney() + "");
        holder.tv_order_time.setText(list.get(position).getSaveTime());

        // A new listener is attached on every bind, so a recycled row reports the position it
        // currently shows, not the one it was created for. The listener field is read at click
        // time, so it can be set after the adapter is attached.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteClickListener != null) {
                    onDeleteClickListener.deletc(v, position);
                }
            }
        });

        return convertView;
    }

    /**
     * Receives the tapped delete view and the row's index in list. The adapter removes nothing
     * itself, so removing the order and refreshing the list are up to the implementation.
     */
    public interface OnDeleteClickListener {
        public void deletc(View v, int position);
    }

    public OnDeleteClickListener onDeleteClickListener;

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    /**
     * Caches one row's views so getView avoids repeated lookups.
     */
    public class ViewHolder {
        public View rootView;
        public TextView tv_order_customer;
        public TextView tv_order_money;
        public TextView tv_return_money;
        public LinearLayout ll_item;
        public TextView tv_order_time;
        public TextView delete;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_order_customer = (TextView) rootView.findViewById(R.id.tv_order_customer);
            this.tv_order_money = (TextView) rootView.findViewById(R.id.tv_order_money);
            this.tv_return_money = (TextView) rootView.findViewById(R.id.tv_return_money);
            this.ll_item = (LinearLayout) rootView.findViewById(R.id.ll_item);
            this.delete = (TextView) rootView.findViewById(R.id.delete);
            this.tv_order_time = (TextView) rootView.findViewById(R.id.tv_order_time);
        }
    }
}
