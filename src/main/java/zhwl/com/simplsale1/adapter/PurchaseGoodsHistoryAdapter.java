/*
 * Lists purchase orders as RecyclerAdapter rows built from OrderBean and inflated from
 * item_purchase_goods_history. In setData, each OrderHolder fills in time, handler, order number,
 * the three amounts, remarks and a payment label. It then colours every text view in the row
 * according to the order status. Tapping the row opens OrderInfoActivity with the bean. The
 * re-order button passes the bean to the OnReOrderClick listener held by the adapter, which all
 * holders share and read at click time.
 */
package zhwl.com.simplsale1.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.OrderInfoActivity;
import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

/**
 * 商品点击采购商品列表适配器
 */
public class PurchaseGoodsHistoryAdapter extends RecyclerAdapter<OrderBean> {
    public Context context;
    /**
     * Read only when a re-order button is tapped, so it can be set or replaced after rows are
     * already bound.
     */
    public OnReOrderClick onReOrderClick;

    public PurchaseGoodsHistoryAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<OrderBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new PurchaseGoodsHistoryAdapter.OrderHolder(parent);
    }

    public class OrderHolder extends BaseViewHolder<OrderBean> {
        public TextView tv_order_time, tv_order_pay, tv_order_hand_man, tv_order_money, tv_return_money, tv_order_cord,
                tv_order_discount, tv_order_remarks, tv_re_order;
        public LinearLayout ll_order_remarks, ll_root;
        /**
         * These caption views get no text in setData; they are looked up only so that they can be
         * recoloured together with the values.
         */
        public TextView tv_text1, tv_text2, tv_text3, tv_text4, tv_text5, tv_text6;

        public OrderHolder(ViewGroup viewGroup) {
            // All rows use this one layout, whatever viewType is passed.
            super(viewGroup, R.layout.item_purchase_goods_history);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_order_time = findViewById(R.id.tv_order_time);
            tv_order_pay = findViewById(R.id.tv_order_pay);
            tv_order_hand_man = findViewById(R.id.tv_order_hand_man);
            tv_order_money = findViewById(R.id.tv_order_money);
            tv_return_money = findViewById(R.id.tv_return_money);
            tv_order_cord = findViewById(R.id.tv_order_cord);
            tv_order_discount = findViewById(R.id.tv_order_discount);
            tv_order_remarks = findViewById(R.id.tv_order_remarks);
            ll_order_remarks = findViewById(R.id.ll_order_remarks);
            tv_re_order = findViewById(R.id.tv_re_order);
            ll_root = findViewById(R.id.ll_root);
            tv_text1 = findViewById(R.id.tv_text1);
            tv_text2 = findViewById(R.id.tv_text2);
            tv_text3 = findViewById(R.id.tv_text3);
            tv_text4 = findViewById(R.id.tv_text4);
            tv_text5 = findViewById(R.id.tv_text5);
            tv_text6 = findViewById(R.id.tv_text4);
        }

        @Override
        public void onItemViewClick(OrderBean orderBean) {
            super.onItemViewClick(orderBean);
            // The whole bean goes into the Intent under the key "order_info". For putExtra to
            // accept it, OrderBean must be Serializable or Parcelable, and the receiving activity
            // reads it back by that key.
            Intent intent = new Intent(context, OrderInfoActivity.class);
            intent.putExtra("order_info", orderBean);
            context.startActivity(intent);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void setData(OrderBean orderBean) {
            super.setData(orderBean);
            tv_order_time.setText(Utils.formatTime(orderBean.getcOrderDt()));
            tv_order_hand_man.setText(orderBean.getcSaleName());
            tv_order_cord.setText(orderBean.getcNo());
            // Amounts become strings by concatenation with "" and are then passed to
            // Utils.replicePointZero. The refund and discount amounts below are handled the same
            // way.
            tv_order_money.setText(Utils.replicePointZero(orderBean.getcTotalMoney() + ""));
            tv_return_money.setText(Utils.replicePointZero(orderBean.getcRTotalMoney() + ""));
            tv_order_discount.setText(Utils.replicePointZero(orderBean.getcReduce() + ""));
            // Empty remarks hide the whole remarks row. Both branches are needed because a rebound
            // holder could otherwise keep showing a previous order's remarks.
            if (StringUtils.isEmpty(orderBean.getOrderRemarks())) {
                ll_order_remarks.setVisibility(View.GONE);
            } else {
                ll_order_remarks.setVisibility(View.VISIBLE);
                tv_order_remarks.setText(orderBean.getOrderRemarks());
            }
            // Payment codes 0 to 9 and 255 each have a fixed label. Any other code shows the same
            // label as code 0; for example, a code of 12 displays 现金.
            if (orderBean.getcPayType() == 0) {
                tv_order_pay.setText("现金");
            } else if (orderBean.getcPayType() == 1) {
                tv_order_pay.setText("转账");
            } else if (orderBean.getcPayType() == 2) {
                tv_order_pay.setText("代收");
            } else if (orderBean.getcPayType() == 3) {
                tv_order_pay.setText("欠款");
            } else if (orderBean.getcPayType() == 4) {
                tv_order_pay.setText("刷卡");
            } else if (orderBean.getcPayType() == 5) {
                tv_order_pay.setText("平账、冲账");
            } else if (orderBean.getcPayType() == 6) {
                tv_order_pay.setText("微信");
            } else if (orderBean.getcPayType() == 7) {
                tv_order_pay.setText("支付宝");
            } else if (orderBean.getcPayType() == 8) {
                tv_order_pay.setText("储值卡");
            } else if (orderBean.getcPayType() == 9) {
                tv_order_pay.setText("客户积分");
            } else if (orderBean.getcPayType() == 255) {
                tv_order_pay.setText("复合支付");
            } else {
                tv_order_pay.setText("现金");
            }

            // The listener is attached on every bind so that it captures this row's bean; a holder
            // reused for another order then reports the new bean.
            tv_re_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap does nothing until setOnReOrderClick has been called.
                    if (onReOrderClick != null) {
                        onReOrderClick.onReOrderClick(orderBean);
                    }
                }
            });

            // The status string must parse as an integer, or Integer.parseInt throws
            // NumberFormatException and the bind fails. Status 11 gives every label and value
            // order_revoke_color. Any other status restores text_color, which a holder needs after
            // it has shown a status-11 order.
            if (Integer.parseInt(orderBean.getcOrderStatus()) == 11) {
                tv_order_time.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_order_pay.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_text1.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_order_hand_man.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_text2.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_order_money.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_text3.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_order_discount.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_text4.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_return_money.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_text5.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_order_cord.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_text6.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
                tv_order_remarks.setTextColor(context.getResources().getColor(R.color.order_revoke_color));
            } else {
                tv_order_time.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_order_pay.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_text1.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_order_hand_man.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_text2.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_order_money.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_text3.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_order_discount.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_text4.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_return_money.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_text5.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_order_cord.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_text6.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_order_remarks.setTextColor(context.getResources().getColor(R.color.text_color));
            }
        }
    }

    public void setOnReOrderClick(OnReOrderClick onReOrderClick) {
        this.onReOrderClick = onReOrderClick;
    }

    /**
     * Receives the OrderBean of the row whose re-order button was tapped.
     */
    public interface OnReOrderClick {
        void onReOrderClick(OrderBean orderBean);
    }
}
