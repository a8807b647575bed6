/*
 * Lists supplier return records (SupplierTuiHuoBean), one row each showing time, handler, the
 * CRUName value, total count, total money and number. Tapping a row opens
 * SupplierHistoryOrderInfoActivity with that row's bean, so this adapter exposes no listener.
 */
package zhwl.com.simplsale1.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.SupplierHistoryOrderInfoActivity;
import zhwl.com.simplsale1.bean.SupplierTuiHuoBean;
import zhwl.com.simplsale1.utils.Utils;

public class SupplierTuiHuoHistoryAdapter extends RecyclerAdapter<SupplierTuiHuoBean> {
    public Context context;

    public SupplierTuiHuoHistoryAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<SupplierTuiHuoBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(parent);
    }

    /**
     * Views are looked up once per holder in onInitializeView and refilled on each setData.
     */
    public class OrderHolder extends BaseViewHolder<SupplierTuiHuoBean> {
        public TextView tv_order_cord;

        public TextView tv_order_remarks;
        public TextView tv_order_time;

        public TextView tv_order_pay;
        public TextView tv_order_hand_man;
        public TextView tv_order_money;
        public TextView tv_return_money;
        public TextView tv_order_discount;
        public LinearLayout ll_order_remarks;

        public OrderHolder(ViewGroup parent) {
            super(parent, R.layout.item_supplier_tuihuo_history);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_order_time = (TextView) findViewById(R.id.tv_order_time);
            tv_order_pay = (TextView) findViewById(R.id.tv_order_pay);
            tv_order_hand_man = (TextView) findViewById(R.id.tv_order_hand_man);
            tv_order_money = (TextView) findViewById(R.id.tv_order_money);
            tv_return_money = (TextView) findViewById(R.id.tv_return_money);
            tv_order_cord = (TextView) findViewById(R.id.tv_order_cord);
            tv_order_discount = (TextView) findViewById(R.id.tv_order_discount);
            tv_order_remarks = (TextView) findViewById(R.id.tv_order_remarks);
            ll_order_remarks = (LinearLayout) findViewById(R.id.ll_order_remarks);
        }

        /**
         * The whole bean is passed under the order_info key, so it must be Serializable or
         * Parcelable for putExtra to accept it. The adapter's context starts the activity, and
         * that context needs FLAG_ACTIVITY_NEW_TASK if it is not an Activity.
         */
        @Override
        public void onItemViewClick(SupplierTuiHuoBean data) {
            super.onItemViewClick(data);
            //查看订单详情
            Intent intent = new Intent(context, SupplierHistoryOrderInfoActivity.class);
            intent.putExtra("order_info", data);
            context.startActivity(intent);
        }

        @Override
        public void setData(SupplierTuiHuoBean bean) {
            super.setData(bean);

            tv_order_time.setText(Utils.formatTime(bean.getCOrderDt()));
            tv_order_hand_man.setText(bean.getCMkUserName());
            // This view shows the CRUName value; the total money goes to tv_return_money.
            tv_order_money.setText(bean.getCRUName());
            // Concatenating with an empty string gives setText a String, whatever the numeric type
            // of the count and total.
            tv_order_discount.setText(bean.getCTotalNum() + "");
            tv_return_money.setText(bean.getCTotalMoney() + "");
            tv_order_cord.setText(bean.getCNo());

        }


    }
}
