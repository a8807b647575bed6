/*
 * Shows a supplier's payment history, one PayBean per row with time, order id, reduction, paid
 * amount and note. setData colors the row according to the bean's status. It shows a revoke button
 * only on rows whose status is not 11. Tapping that button hands the row's bean to the listener
 * registered with setOnRevokeClickListener.
 */
package zhwl.com.simplsale1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.PayBean;
import zhwl.com.simplsale1.utils.Utils;

public class SupplierPayHistoryAdapter extends RecyclerAdapter<PayBean> {
    public Context context;
    /**
     * Read only at tap time; while it is null, taps on the revoke button are ignored.
     */
    public OnRevokeClickListener onRevokeClickListener;


    public SupplierPayHistoryAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<PayBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(parent);
    }

    /**
     * One holder per row of item_supplier_pay_history. Its views are found once in
     * onInitializeView and refilled in setData.
     */
    public class OrderHolder extends BaseViewHolder<PayBean> {
        public TextView tv_time;
        public TextView tv_order_cord;
        public TextView tv_youhui;
        public TextView tv_money;
        public TextView tv_order_remarks;
        public TextView tv_revoke_order;

        public TextView tv_order_text;
        public TextView tv_youhui_text;
        public TextView tv_money_text;

        public OrderHolder(ViewGroup parent) {
            super(parent, R.layout.item_supplier_pay_history);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_time = (TextView) findViewById(R.id.tv_time);
            tv_order_cord = (TextView) findViewById(R.id.tv_order_cord);
            tv_youhui = (TextView) findViewById(R.id.tv_youhui);
            tv_money = (TextView) findViewById(R.id.tv_money);
            tv_order_remarks = (TextView) findViewById(R.id.tv_order_remarks);
            tv_revoke_order = (TextView) findViewById(R.id.tv_revoke_order);

            tv_order_text = (TextView) findViewById(R.id.tv_order_text);
            tv_youhui_text = (TextView) findViewById(R.id.tv_youhui_text);
            tv_money_text = (TextView) findViewById(R.id.tv_money_text);

        }

        @Override
        public void onItemViewClick(PayBean data) {
            super.onItemViewClick(data);
        }

        @Override
        public void setData(final PayBean orderBean) {
            super.setData(orderBean);
            //赋值
            //订单状态
            if (orderBean.getCStatus() == 11) {
                //状态值改变
                tv_revoke_order.setVisibility(View.GONE);
                // Status 11 hides the revoke button and draws every other text view, labels
                // included, in order_revoke_color.
                tv_time.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_order_text.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_order_cord.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_youhui_text.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_money_text.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_youhui.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_money.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_order_cord.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_order_remarks.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
            } else {
                //状态值改变
                tv_revoke_order.setVisibility(View.VISIBLE);
                // Any other status colors the time with main_color, the amount with red and the
                // rest with text_color. Both branches set the same views, so a recycled holder
                // never keeps the previous row's colors or button visibility.
                tv_time.setTextColor(context.getResources().getColor(R.color.main_color));
                tv_order_text.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_order_cord.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_youhui_text.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_money_text.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_youhui.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_money.setTextColor(context.getResources().getColor(R.color.red));
                tv_order_cord.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_order_remarks.setTextColor(context.getResources().getColor(R.color.text_color));
            }

            tv_time.setText(Utils.formatTime(orderBean.getCOrderDt()));
            // These values go to setText as PayBean returns them; only the time is passed through
            // Utils.formatTime.
            tv_youhui.setText(orderBean.getCReduce());
            tv_money.setText(orderBean.getCPay());
            tv_order_cord.setText(orderBean.getCId());
            tv_order_remarks.setText(orderBean.getCNote());

            // Rebound on every setData so that a tap revokes the bean now shown in this row. On
            // status 11 rows the button is GONE, so its listener is set but cannot be reached by a
            // tap.
            tv_revoke_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRevokeClickListener != null) {
                        onRevokeClickListener.onRevokeClick(orderBean);
                    }
                }
            });
        }
    }

    /**
     * May be called before or after rows are bound, since the field is read only when the button
     * is tapped.
     */
    public void setOnRevokeClickListener(OnRevokeClickListener onRevokeClickListener) {
        this.onRevokeClickListener = onRevokeClickListener;
    }

    public interface OnRevokeClickListener {
        void onRevokeClick(PayBean payBean);
    }

}
