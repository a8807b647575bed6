/*
 * Binds goods trade-history beans to list rows. OrderHolder finds its views once, and setData
 * writes date, bill id, handler, total money, count and price as text. It shows the remarks row
 * only when the bean's multi string is present. A row click reaches only the base handler, and the
 * adapter has no listener hook.
 */
package zhwl.com.simplsale1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import app.config.PrintUtils2;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.CustBuyStatsBean;

/**
 ** 商品交易记录的适配器
 */
public class GoodsTradeHistoryAdpater extends RecyclerAdapter<CustBuyStatsBean> {

    public Context context;


    public GoodsTradeHistoryAdpater(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public BaseViewHolder<CustBuyStatsBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(parent);
    }


    public class OrderHolder extends BaseViewHolder<CustBuyStatsBean> {
        public TextView tv_order_time;
        public TextView tv_order_pay;
        public TextView tv_order_hand_man;
        public TextView tv_order_money;
        public TextView tv_return_money;
        public TextView tv_order_cord;
        public TextView tv_order_discount;
        public TextView tv_order_remarks;
        public LinearLayout ll_order_remarks;

        /**
         * These views show the bean's getAllNumber count and its getCPrice price.
         */
        public TextView tv_order_total_number;
        public TextView tv_goods_price;

        public OrderHolder(ViewGroup parent) {
            super(parent, R.layout.item_goods_trade_history);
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

            tv_order_total_number=findViewById(R.id.tv_order_total_number);
            tv_goods_price=findViewById(R.id.tv_goods_price);

        }

        @Override
        public void onItemViewClick(CustBuyStatsBean data) {
            super.onItemViewClick(data);
        }

        @Override
        public void setData(CustBuyStatsBean data) {
            super.setData(data);





            // The order date is formatted by PrintUtils2.formatJsonDate with 0 as its first
            // argument, the same call the inventory-order adapters use.
            tv_order_time.setText(PrintUtils2.formatJsonDate(0,data.getCOrderDt()));

            tv_order_cord.setText(data.getCBillId());
            // A null multi string hides the remarks row. Otherwise its toString() text is shown
            // with every literal "null" substring removed, so "Red null" becomes "Red ".
            if (data.getMutliString()!=null){
                ll_order_remarks.setVisibility(View.VISIBLE);
               tv_order_remarks.setText(data.getMutliString().toString().replaceAll("null",""));
            }else {
               ll_order_remarks.setVisibility(View.GONE);
            }

           // Each number is concatenated with "" so that setText gets text rather than an int,
           // which would be read as a resource id.
           tv_order_money.setText(data.getTotalMoney()+"");

           tv_order_hand_man.setText(data.getCRUName());

           tv_order_total_number.setText(data.getAllNumber()+"");

           tv_goods_price.setText(data.getCPrice()+"");



        }
    }

}
