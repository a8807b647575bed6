/*
 * Binds customer financial-flow records to a RecyclerAdapter list, with one OrderHolder per row.
 * Each holder inflates item_cust_finacialflow and looks up its text views once in
 * onInitializeView. setData then fills those views from a CustFinacialFlowBean and turns the
 * numeric payment-type and bill-type codes into display labels.
 */
package zhwl.com.simplsale1.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import app.config.PrintUtils2;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.CustFinacialFlowBean;

public class CustFinacialFlowAdapter extends RecyclerAdapter<CustFinacialFlowBean> {
    public Context context;


    public CustFinacialFlowAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<CustFinacialFlowBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets the same holder and the same row layout.
        return new OrderHolder(parent);
    }

    public class OrderHolder extends BaseViewHolder<CustFinacialFlowBean> {

        public TextView tv_order_time;
        public TextView tv_order_money;
        public TextView tv_cust_customer;//客户
        public TextView tv_cust_type;// 付款类型
        public TextView tv_order_cord;//单号
        public TextView tv_order_type;//单据类型
        public TextView tv_order_cord_relation;//关联单号

        public OrderHolder(ViewGroup parent) {
            super(parent, R.layout.item_cust_finacialflow);

        }

        @Override
        public void onInitializeView() {
            // Views are looked up once here and reused each time setData binds another record to
            // this holder.
            super.onInitializeView();
            tv_order_time = (TextView) findViewById(R.id.tv_order_time);
            tv_order_money = (TextView) findViewById(R.id.tv_order_money);
            tv_cust_customer = (TextView) findViewById(R.id.tv_cust_customer);
            tv_cust_type = (TextView) findViewById(R.id.tv_cust_type);
            tv_order_cord = (TextView) findViewById(R.id.tv_order_cord);
            tv_order_type = (TextView) findViewById(R.id.tv_order_type);
            tv_order_cord_relation = (TextView) findViewById(R.id.tv_order_cord_relation);
        }

        @Override
        public void onItemViewClick(CustFinacialFlowBean data) {
            // A click only runs the base behaviour; no other action is attached.
            super.onItemViewClick(data);
        }

        @Override
        public void setData(CustFinacialFlowBean orderBean) {
            super.setData(orderBean);

            // The order date is passed through PrintUtils2.formatJsonDate before display. The
            // amount and customer name are shown as received.
            tv_order_time.setText(PrintUtils2.formatJsonDate(0, orderBean.getcOrderDt()));
            tv_order_money.setText(orderBean.getcPay());
            tv_cust_customer.setText(orderBean.getcRUName());

            // cPayType arrives as a string and must hold an integer, otherwise Integer.parseInt
            // throws NumberFormatException. Codes 0 to 8 each have their own label, and any other
            // code falls back to the label used for 0; for example, 9 shows the same text as 0.
            int cpayType = Integer.parseInt(orderBean.getcPayType());
            if (cpayType == 0) {
                tv_cust_type.setText("现金");
            } else if (cpayType == 1) {
                tv_cust_type.setText("转账");
            } else if (cpayType == 2) {
                tv_cust_type.setText("代收");
            } else if (cpayType == 3) {
                tv_cust_type.setText("欠款");
            } else if (cpayType == 4) {
                tv_cust_type.setText("刷卡");
            } else if (cpayType == 5) {
                tv_cust_type.setText("平账、冲账");
            } else if (cpayType == 6) {
                tv_cust_type.setText("微信");
            } else if (cpayType == 7) {
                tv_cust_type.setText("支付宝");
            } else if (cpayType == 8) {
                tv_cust_type.setText("储值卡");
            } else {
                tv_cust_type.setText("现金");
            }
            tv_order_cord.setText(orderBean.getcId());

            // Bill type 1 shows the receipt label, and every other value, 0 included, shows the
            // refund label. The string must hold an integer, just as cPayType must.
            int orderType = Integer.parseInt(orderBean.getcBillType());
            if (orderType == 1) {
                tv_order_type.setText("收款单");
            } else {
                tv_order_type.setText("退款单");
            }
            tv_order_cord_relation.setText(orderBean.getcRelatedID());

        }

    }

}
