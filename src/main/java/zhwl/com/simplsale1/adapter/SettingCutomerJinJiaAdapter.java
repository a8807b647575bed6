/*
 * Shows a list of customer records, one row per CustomerInfoBean, each with a name line, phone,
 * address and a reset button. RecyclerAdapter asks onCreateBaseViewHolder for a CustomerHolder per
 * row. onInitializeView looks up the row's views once, and setData fills them again on each bind.
 * A tap on a row's reset button passes that row's bean to the listener registered through
 * setOnOrderBtnClickListener.
 */
package zhwl.com.simplsale1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import app.text.EditTextReader;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.CustomerInfoBean;

public class SettingCutomerJinJiaAdapter extends RecyclerAdapter<CustomerInfoBean> {
    public Context context;
    /**
     * Read only when a reset button is tapped, not when the row is bound, so a listener set after
     * binding still receives taps; while it is null, taps are ignored.
     */
    public OrderBtnClickListener orderBtnClickListener;
    public TextView tv_resetting;

    public SettingCutomerJinJiaAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<CustomerInfoBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new CustomerHolder(parent);
    }

    public class CustomerHolder extends BaseViewHolder<CustomerInfoBean> {
        public TextView tv_customer_message;
        public TextView tv_customer_phone;
        public TextView tv_customer_address;
        public View rootView;
        // this holder's own reset button; the adapter field only holds the last one found
        private TextView resettingView;


        public CustomerHolder(ViewGroup parent) {
            super(parent, R.layout.item_settting_customer_jinjia);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_customer_message = (TextView) findViewById(R.id.tv_customer_message);
            tv_customer_phone = (TextView) findViewById(R.id.tv_customer_phone);
            tv_customer_address = (TextView) findViewById(R.id.tv_customer_address);
            tv_resetting = (TextView) findViewById(R.id.tv_resetting);
            resettingView = tv_resetting;
        }

        @Override
        public void onItemViewClick(CustomerInfoBean data) {
            super.onItemViewClick(data);

        }

        @Override
        public void setData(final CustomerInfoBean customerInfoBean) {
            super.setData(customerInfoBean);
            String contactWay = customerInfoBean.getCLinkMan();
            String address = customerInfoBean.getCAddress();
            // Name and contact are joined with a slash only when the contact is non-empty: name A
            // with contact B gives A/B, and with an empty contact just A. The contact string must
            // not be null, because length() is called on it.
            if (contactWay.length() > 0) {
                tv_customer_message.setText(customerInfoBean.getCCName() + "/" + contactWay);
            } else {
                tv_customer_message.setText(customerInfoBean.getCCName());
            }
            tv_customer_phone.setText(EditTextReader.newBuilder("电话:").append(customerInfoBean.getCCTel()).toString());
            tv_customer_address.setText(EditTextReader.newBuilder("地址:").append(customerInfoBean.getCAddress()).toString());
            // The listener is replaced on every bind so that a tap reports the bean now shown in
            // this recycled row, not one bound to it earlier.
            resettingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderBtnClickListener != null){
                        orderBtnClickListener.onItemClick(customerInfoBean);
                    }
                }
            });
        }
    }

    public void setOnOrderBtnClickListener(OrderBtnClickListener orderBtnClickListener) {
        this.orderBtnClickListener = orderBtnClickListener;
    }

    public interface OrderBtnClickListener {
        void onItemClick(CustomerInfoBean customerInfoBean);
    }


}
