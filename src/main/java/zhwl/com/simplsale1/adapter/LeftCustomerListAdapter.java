/*
 * Builds the customer list: each CustomerInfoBean becomes a row with a name/contact/address line,
 * a masked phone, arrears, total amount, bill count and last transaction time, plus a hidden
 * button bar. Tapping a row flips the bean's showButton flag against lastBean, matched by CCNo,
 * and rebinds every row, and setData turns the flag into the bar's visibility. The bar's buttons
 * pass the row's bean to the OrderBtnClickListener registered through setOnOrderBtnClickListener.
 */
package zhwl.com.simplsale1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import java.util.List;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.utils.Utils;

/**
 * Description: 客户列表
 */

public class LeftCustomerListAdapter extends RecyclerAdapter<CustomerInfoBean> {
    public Context context;
    /**
     * The customer tapped most recently, or null before any tap; onItemViewClick uses it to close
     * the previous row's bar.
     */
    public CustomerInfoBean lastBean;

    public LeftCustomerListAdapter(Context context) {
        super(context);
        this.context = context;
    }



    /**
     * One callback per button in a customer row, each receiving the clicked view and that row's
     * bean.
     */
    public interface OrderBtnClickListener {
        void onOrderClick(View v, CustomerInfoBean bean);
        void onChangeBtnClick(View v, CustomerInfoBean customerInfoBean);
        void onPuchaseBtnClick(View v, CustomerInfoBean customerInfoBean);
        void onReceiveBtnClick(View v, CustomerInfoBean customerInfoBean);
        void onTiaoZhengBtnClick(View v, CustomerInfoBean customerInfoBean);
    }

    public int currentPosition = -1;
    public LinearLayout lastLL;
    public int lastPosition = -1;

    /**
     * Must be set before the order, edit, purchase or receive buttons are tapped, because their
     * handlers call it without a null check; only the adjustment button checks it.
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



        public List<CustomerInfoBean> data = LeftCustomerListAdapter.this.getData();


        public TextView tv_customer_name_compony_address;
        public TextView tv_customer_phone;
        public TextView tv_own_money;
        public TextView tv_customer_times;
        public TextView tv_all_money;
        public TextView tv_last_buy;
        public Button tv_change_customer_info;
        public Button tv_customer_puchase_goods;
        public Button tv_receive_money;
        public Button tv_order;
        public LinearLayout ll_multi_remarks;
        public LinearLayout ll_cutomer_btn;
        public Button btn_tiaozheng;
        public LinearLayout ll_item;


        public CustomerHolder(ViewGroup parent) {
            super(parent, R.layout.item_left_customer_list);
        }

        @Override public void onInitializeView() {
            super.onInitializeView();
            tv_customer_name_compony_address = (TextView)findViewById(R.id.tv_customer_name_compony_address);
            tv_customer_phone = (TextView)findViewById(R.id.tv_customer_phone);
            tv_own_money = (TextView)findViewById(R.id.tv_own_money);
            tv_customer_times = (TextView)findViewById(R.id.tv_customer_times);
            tv_all_money = (TextView)findViewById(R.id.tv_all_money);
            tv_last_buy = (TextView)findViewById(R.id.tv_last_buy);
            ll_multi_remarks = (LinearLayout)findViewById(R.id.ll_multi_remarks);
            tv_order = ((Button)findViewById(R.id.tv_order));
            tv_change_customer_info = ((Button)findViewById(R.id.tv_change_customer_info));
            tv_customer_puchase_goods = ((Button)findViewById(R.id.tv_customer_puchase_goods));
            tv_receive_money = ((Button)findViewById(R.id.tv_receive_money));
            btn_tiaozheng = ((Button)findViewById(R.id.btn_tiaozheng));
            ll_cutomer_btn = ((LinearLayout)findViewById(R.id.ll_cutomer_btn));
            ll_item = ((LinearLayout)findViewById(R.id.ll_item));

        }

        /**
         * Same toggle as the stock list, keyed by CCNo. Tapping the open row closes it, and
         * tapping another row closes the old one and opens the new one. super.onItemViewClick is
         * not called here.
         */
        @Override public void onItemViewClick(final CustomerInfoBean customerInfoBean) {
            if (lastBean!=null) {
                if (lastBean.getCCNo().equals(customerInfoBean.getCCNo())){
                    if (lastBean.isShowButton()){
                        lastBean.setShowButton(false);
                    }else {
                        lastBean.setShowButton(true);
                    }
                }else {
                    lastBean.setShowButton(false);
                    customerInfoBean.setShowButton(true);

                }
                lastBean = customerInfoBean;
            }else {
                customerInfoBean.setShowButton(true);
                lastBean = customerInfoBean;
            }
            notifyDataSetChanged();
        }

        @Override public void setData(CustomerInfoBean customerInfoBean) {
            super.setData(customerInfoBean);

            String message = customerInfoBean.getCCName();
            String link = customerInfoBean.getCLinkMan();
            String address = customerInfoBean.getCAddress();

            // Expects non-null link and address strings. Empty parts are skipped, so name "Shop",
            // empty link and address "Road 1" give "Shop/Road 1".
            if (address.length()>0){
                if (link.length()>0){
                    tv_customer_name_compony_address.setText(customerInfoBean.getCCName()+"/" +link+"/"+address);
                }else {
                    tv_customer_name_compony_address.setText(customerInfoBean.getCCName()+"/" +address);
                }
            }else {
                if (link.length()>0){
                    tv_customer_name_compony_address.setText(customerInfoBean.getCCName()+"/" +link);
                }else {
                    tv_customer_name_compony_address.setText(customerInfoBean.getCCName());
                }
            }


            String phonNumbwe = customerInfoBean.getCCTel();
            String tele = "";
            // Keeps the first three characters, adds "****", then appends everything from index 7.
            // "12345678901" becomes "123****8901", "12345" becomes "123****", and three characters
            // or fewer give an empty string.
            if(phonNumbwe.length()>3){
                tele = new StringBuilder(tele).append(phonNumbwe.substring(0,3)).append("****").toString();
            }
            if(phonNumbwe.length()>7){
                tele = new StringBuilder(tele).append(phonNumbwe.substring(7,phonNumbwe.length())).toString();
            }
            tv_customer_phone.setText(tele);
            // Arrears and total money go through doubleSaveTwo and then replicePointZero. The bill
            // count is shown as a plain number.
            tv_own_money.setText(Utils.replicePointZero(Utils.doubleSaveTwo(customerInfoBean.getcArrears())));
            tv_all_money.setText(Utils.replicePointZero(Utils.doubleSaveTwo(customerInfoBean.getcTotalMoney())));
            tv_customer_times.setText(customerInfoBean.getcBillCount()+"");
            String lastbuyTime = Utils.formatTime(customerInfoBean.getcLastTransDt());
            tv_last_buy.setText(lastbuyTime);



            // Holders are recycled, so visibility is set on every bind from the bean's flag.
            if (customerInfoBean.isShowButton()){
                ll_cutomer_btn.setVisibility(View.VISIBLE);
            }else {
                ll_cutomer_btn.setVisibility(View.GONE);
            }



            // Here the order button calls onOrderClick instead of toggling the bar locally.
            tv_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderBtnClickListener.onOrderClick(v, customerInfoBean);
                }
            });

            tv_change_customer_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    orderBtnClickListener.onChangeBtnClick(v, customerInfoBean);
                }
            });

            tv_customer_puchase_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderBtnClickListener.onPuchaseBtnClick(v, customerInfoBean);
                }
            });

            tv_receive_money.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    orderBtnClickListener.onReceiveBtnClick(v,customerInfoBean);
                }
            });
            // The adjustment button is the only one that checks for a listener before calling it.
            btn_tiaozheng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderBtnClickListener!=null){
                        orderBtnClickListener.onTiaoZhengBtnClick(v, customerInfoBean);
                    }

                }
            });

        }
    }

}
