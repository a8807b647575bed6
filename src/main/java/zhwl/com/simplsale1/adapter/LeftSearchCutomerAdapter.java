/*
 * Lists CustomerInfoBean search results, each row showing a name/contact/address line and a "电话:"
 * phone line. Tapping a row hands its bean to the listener's onItemClick, so whoever registers
 * through setOnOrderBtnClickListener decides what the selection does.
 */
package zhwl.com.simplsale1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.CustomerInfoBean;

/**
 * Description: 搜索左侧客户搜索列表
 */

public class LeftSearchCutomerAdapter extends RecyclerAdapter<CustomerInfoBean> {

    public Context context;

    public LeftSearchCutomerAdapter(Context context) {
        super(context);
        this.context = context;
    }



    /**
     * A single callback, fired with the tapped row's customer.
     */
    public interface OrderBtnClickListener {
        void onItemClick(CustomerInfoBean customerInfoBean);

    }

    /**
     * Must be set before any row is tapped, because onItemViewClick calls it without a null check.
     */
    public OrderBtnClickListener orderBtnClickListener;

    @Override
    public BaseViewHolder<CustomerInfoBean> onCreateBaseViewHolder(ViewGroup viewGroup, int i) {
        return new CustomerHolder(viewGroup);
    }

    /**
     * 设置订货按钮监听
     * @param orderBtnClickListener
     */
    public void setOnOrderBtnClickListener(OrderBtnClickListener orderBtnClickListener) {
        this.orderBtnClickListener = orderBtnClickListener;
    }

    public class CustomerHolder extends BaseViewHolder<CustomerInfoBean> {

        public TextView tv_customer_message;
        public TextView tv_customer_phone;
        public View rootView;


        public CustomerHolder(ViewGroup parent) {
            super(parent, R.layout.item_search_left_customer);
        }


        @Override public void onInitializeView() {
            super.onInitializeView();
            tv_customer_message = (TextView)findViewById(R.id.tv_customer_message);
            tv_customer_phone = (TextView)findViewById(R.id.tv_customer_phone);

        }

        /**
         * Runs the base handling first and then forwards the bean.
         */
        @Override public void onItemViewClick(final CustomerInfoBean customerInfoBean) {
            super.onItemViewClick(customerInfoBean);
            orderBtnClickListener.onItemClick(customerInfoBean);


        }

        @Override public void setData(final CustomerInfoBean customerInfoBean) {
            super.setData(customerInfoBean);
            // Same joining as the customer list: non-empty contact and address are appended after
            // the name with "/". Both strings must be non-null.
            String link = customerInfoBean.getCLinkMan();
            String address = customerInfoBean.getCAddress();
            if (address.length()>0){
                if (link.length()>0){
                    tv_customer_message.setText(customerInfoBean.getCCName()+"/" +link+"/"+address);
                }else {
                    tv_customer_message.setText(customerInfoBean.getCCName()+"/" +address);
                }
            }else {
                if (link.length()>0){
                    tv_customer_message.setText(customerInfoBean.getCCName()+"/" +link);
                }else {
                    tv_customer_message.setText(customerInfoBean.getCCName());
                }
            }

            // The full phone number is shown after the label, unmasked, unlike in
            // LeftCustomerListAdapter.
            tv_customer_phone.setText(new StringBuilder("电话:").append(customerInfoBean.getCCTel()).toString());
        }
    }

}
