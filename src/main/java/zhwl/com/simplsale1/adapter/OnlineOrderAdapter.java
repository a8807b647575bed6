/*
 * Shows one card per online order (OrderBean), with customer and distributor names, order time,
 * variety, order number, money totals, discount and remarks. Tapping a card opens
 * OnlineOrderInfoNewActivity and passes the bean under the "order_info" extra. Each card's change
 * button appears only after showChange() has set the adapter-wide flag, and its clicks go to the
 * optional OnChangeClickListener.
 */
package zhwl.com.simplsale1.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import app.text.EditTextReader;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.OnlineOrderInfoNewActivity;
import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class OnlineOrderAdapter extends RecyclerAdapter<OrderBean> {
    public Context context;
    /**
     * Read on every setData and set only through showChange(), so cards bound before that call
     * keep the button hidden until they are bound again.
     */
    public boolean showChange = false;
    public OnChangeClickListener onChangeClickListener;

    public OnlineOrderAdapter(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public BaseViewHolder<OrderBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(parent);
    }

    public void setOnChangeClickListener(OnChangeClickListener onChangeClickListener) {
        this.onChangeClickListener = onChangeClickListener;
    }

    public interface OnChangeClickListener {
        public void onChangeClick(OrderBean orderBean);
    }

    /**
     * Nothing here clears the flag again, and cards that are already bound only show the button
     * once the list rebinds them.
     */
    public void showChange() {
        this.showChange = true;
    }

    public class OrderHolder extends BaseViewHolder<OrderBean> {
        public TextView tv_name;
        public TextView tv_name1;
        public TextView tv_order_time;
        public TextView tv_order_pinzhong;
        public TextView tv_order_money;
        public TextView tv_total_number;
        public TextView tv_return_money;
        public TextView tv_order_cord;
        public TextView tv_order_discount;
        public TextView tv_order_remarks;
        public TextView tv_order_pay;
        public LinearLayout ll_order_remarks;
        public TextView tv_change;


        public OrderHolder(ViewGroup parent) {
            super(parent, R.layout.item_online_order);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();

            tv_name = (TextView) findViewById(R.id.tv_name);
            tv_name1 = (TextView) findViewById(R.id.tv_name1);
            tv_order_time = (TextView) findViewById(R.id.tv_order_time);
            tv_order_pay = (TextView) findViewById(R.id.tv_order_pay);
            tv_order_pinzhong = (TextView) findViewById(R.id.tv_order_pinzhong);
            tv_order_money = (TextView) findViewById(R.id.tv_order_money);
            tv_total_number = (TextView) findViewById(R.id.tv_total_number);
            tv_return_money = (TextView) findViewById(R.id.tv_return_money);
            tv_order_cord = (TextView) findViewById(R.id.tv_order_cord);
            tv_order_discount = (TextView) findViewById(R.id.tv_order_discount);
            tv_order_remarks = (TextView) findViewById(R.id.tv_order_remarks);
            ll_order_remarks = (LinearLayout) findViewById(R.id.ll_order_remarks);
            tv_change = (TextView) findViewById(R.id.tv_change);
        }

        @Override
        public void onItemViewClick(OrderBean orderBean) {
            super.onItemViewClick(orderBean);
            // The detail screen is started from the context given to the adapter, with the clicked
            // bean placed in the Intent.
            Intent intent = new Intent(context, OnlineOrderInfoNewActivity.class);
            intent.putExtra("order_info", orderBean);
            context.startActivity(intent);
        }

        @Override
        public void setData(final OrderBean orderBean) {
            super.setData(orderBean);

            // Visibility is set in both branches because a holder is reused for different orders.
            if (showChange) {
                tv_change.setVisibility(View.VISIBLE);
            } else {
                tv_change.setVisibility(View.GONE);
            }


            // tv_name shows the distributor line only when there is a distributor name, and is
            // cleared otherwise.
            if (!StringUtils.isEmpty(orderBean.getcCustName1())) {
                tv_name.setText(EditTextReader.newBuilder("分销：").append(orderBean.getcCustName1()).toString());
            } else {
                tv_name.setText("");
            }
            // The customer line is written without any emptiness check, unlike the distributor
            // line above.
            tv_name1.setText(EditTextReader.newBuilder("客户：").append(orderBean.getcCustName()).toString());

            tv_order_time.setText(Utils.formatTime(orderBean.getcOrderDt()));

            tv_order_pinzhong.setText(orderBean.getOrderPinZhong());
            tv_order_cord.setText(orderBean.getOnLinOrderId());


            // The totals become text through string concatenation, so they appear in their default
            // string form with no rounding applied here.
            tv_order_money.setText(orderBean.getcTotalMoney() + "");
            tv_total_number.setText(orderBean.getcTotalNum() + "");
            tv_return_money.setText(orderBean.getcRTotalMoney() + "");
            tv_order_discount.setText(orderBean.getcReduce() + "");

            // The whole remarks row is hidden when there is no remark, so a reused card never
            // shows the previous order's text.
            if (StringUtils.isEmpty(orderBean.getOrderRemarks())) {
                ll_order_remarks.setVisibility(View.GONE);
            } else {
                ll_order_remarks.setVisibility(View.VISIBLE);
                tv_order_remarks.setText(orderBean.getOrderRemarks());
            }

            // The listener field is read at click time, so a listener set after binding still gets
            // clicks; the bean passed is the one captured at this bind.
            tv_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onChangeClickListener != null) {
                        onChangeClickListener.onChangeClick(orderBean);
                    }
                }
            });
        }
    }
}
