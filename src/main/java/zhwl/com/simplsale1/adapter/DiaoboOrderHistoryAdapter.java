/*
 * Shows order history rows from OrderBean data in item_diaobo_goods_history cards through the
 * lemon RecyclerAdapter. Each OrderHolder finds its views in onInitializeView, then colours and
 * fills them in setData. Row taps go to an optional OnItemClickListener held by the adapter. The
 * adapter keeps the context so holders can resolve colour resources.
 */
package zhwl.com.simplsale1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.RecyclerAdapter;
import cn.lemon.view.adapter.BaseViewHolder;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class DiaoboOrderHistoryAdapter extends RecyclerAdapter<OrderBean> {
    public Context context;
    /**
     * Holders read this field at click time, so setting it after rows are bound still takes
     * effect.
     */
    public OnItemClickListener onItemClickListener;

    public DiaoboOrderHistoryAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<OrderBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(parent);
    }

    /**
     * The class is non-static so it can use the adapter's context and onItemClickListener.
     */
    public class OrderHolder extends BaseViewHolder<OrderBean> {

        public TextView tv_order_time;
        public TextView tv_order_hand_man;
        public TextView tv_order_cord;
        public TextView tv_diaochu;
        public TextView tv_default_store;
        public TextView tv_order_remarks;
        public LinearLayout ll_order_remarks;
        public TextView tv_hand_man_text;
        public TextView tv_order_remarks_text;
        public TextView tv_order_text;
        /**
         * Each holder inflates item_diaobo_goods_history through the base class.
         */
        public OrderHolder(ViewGroup parent) {
            super(parent, R.layout.item_diaobo_goods_history);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_order_time = (TextView) findViewById(R.id.tv_order_time);
            tv_order_hand_man = (TextView) findViewById(R.id.tv_order_hand_man);
            tv_order_cord = (TextView) findViewById(R.id.tv_order_cord);
            tv_diaochu = (TextView) findViewById(R.id.tv_diaochu);
            tv_default_store = (TextView) findViewById(R.id.tv_default_store);

            tv_order_remarks = (TextView) findViewById(R.id.tv_order_remarks);
            ll_order_remarks = (LinearLayout) findViewById(R.id.ll_order_remarks);

            tv_hand_man_text = (TextView) findViewById(R.id.tv_hand_man_text);
            tv_order_remarks_text = (TextView) findViewById(R.id.tv_order_remarks_text);
            tv_order_text = (TextView) findViewById(R.id.tv_order_text);

        }

        /**
         * Runs the base handling first, then passes the bound order to the listener if one is set.
         * With no listener, a tap does nothing more.
         */
        @Override
        public void onItemViewClick(OrderBean model) {
            super.onItemViewClick(model);
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(model);
            }
        }

        @Override
        public void setData(OrderBean data) {
            super.setData(data);
            // Status "11" paints all nine text views in the revoke colour. Any other status
            // restores the normal colours, which reused holders need so they do not keep the
            // revoke colour.
            if ("11".equals(data.getcOrderStatus())) {
                tv_order_time.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_order_hand_man.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_order_cord.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_diaochu.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_default_store.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_order_remarks.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_hand_man_text.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_order_remarks_text.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_order_text.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
            } else {
                tv_order_time.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_order_hand_man.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_order_cord.setTextColor(context.getResources().getColor(R.color.text_color));
                // In the normal state the outgoing and incoming depot names use the main colour,
                // while the other texts use the text colour.
                tv_diaochu.setTextColor(context.getResources().getColor(R.color.main_color));
                tv_default_store.setTextColor(context.getResources().getColor(R.color.main_color));
                tv_order_remarks.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_hand_man_text.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_order_remarks_text.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_order_text.setTextColor(context.getResources().getColor(R.color.text_color));
            }
            // The order time goes through Utils.formatTime. The handler name, order number and the
            // out and in depot names are shown as stored.
            tv_order_time.setText(Utils.formatTime(data.getcOrderDt()));
            tv_order_hand_man.setText(data.getcMkUserName());
            tv_order_cord.setText(data.getcNo());
            tv_diaochu.setText(data.getcOutDepotName());
            tv_default_store.setText(data.getcInDepotName());
            // The remarks row collapses when the order has no remarks and is made visible again
            // for orders that do.
            if (StringUtils.isEmpty(data.getOrderRemarks())) {
                ll_order_remarks.setVisibility(View.GONE);
            } else {
                ll_order_remarks.setVisibility(View.VISIBLE);
                tv_order_remarks.setText(data.getOrderRemarks());
            }

        }
    }

    /**
     * Callback for a tapped row, given that row's whole OrderBean.
     */
    public interface OnItemClickListener {
        public void OnItemClick(OrderBean bean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
