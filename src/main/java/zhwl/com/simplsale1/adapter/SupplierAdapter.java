/*
 * Lists supplier records (CustomerInfoBean) with a masked phone number, money amounts, a bill
 * count and the last transaction time. Each row also has a bar of six action buttons that opens
 * under the row when it is tapped. The open bar is tracked in lastLL and lastPosition, which all
 * holders share. onItemViewClick toggles the bar, and setData re-applies the open state when a
 * recycled holder is bound. Each button forwards its row's bean to the OrderBtnClickListener set
 * through setOnOrderBtnClickListener.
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

import app.text.EditTextReader;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.utils.Utils;

public class SupplierAdapter extends RecyclerAdapter<CustomerInfoBean> {
    public Context context;
    /**
     * Checked inside each button's click handler rather than at bind time, so it may be set or
     * replaced after rows are bound; while it is null, button taps do nothing.
     */
    public OrderBtnClickListener orderBtnClickListener;
    /**
     * The bar that is open now and the adapter position it belongs to; -1 means no bar is open.
     */
    public LinearLayout lastLL;
    /**
     * Compared with getAdapterPosition() in setData, so the open state follows the data position
     * rather than a particular recycled holder.
     */
    public int lastPosition = -1;

    public SupplierAdapter(Context context) {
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
        public Button tv_change_goods;
        public Button tv_print_bar;
        public Button tv_sale;
        public Button tv_destory;
        public Button tv_change_store;
        public Button tv_stop_goods;
        public LinearLayout ll_cutomer_btn;
        public TextView tv_own_money;
        public TextView tv_customer_times;

        public TextView tv_all_money;
        public TextView tv_last_buy;
        public View rootView;


        public CustomerHolder(ViewGroup parent) {
            super(parent, R.layout.item_supplier);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_customer_message = (TextView) findViewById(R.id.tv_customer_message);
            tv_customer_phone = (TextView) findViewById(R.id.tv_customer_phone);

            tv_change_goods = (Button) findViewById(R.id.tv_change_goods);
            tv_print_bar = (Button) findViewById(R.id.tv_print_bar);
            tv_sale = (Button) findViewById(R.id.tv_sale);
            tv_destory = (Button) findViewById(R.id.tv_destory);
            tv_change_store = (Button) findViewById(R.id.tv_change_store);
            tv_stop_goods = (Button) findViewById(R.id.tv_stop_goods);
            ll_cutomer_btn = (LinearLayout) findViewById(R.id.ll_cutomer_btn);
            tv_own_money = (TextView) findViewById(R.id.tv_own_money);
            tv_customer_times = (TextView) findViewById(R.id.tv_customer_times);
            tv_all_money = (TextView) findViewById(R.id.tv_all_money);
            tv_last_buy = (TextView) findViewById(R.id.tv_last_buy);
        }

        @Override
        public void onItemViewClick(CustomerInfoBean data) {
            super.onItemViewClick(data);
            // If no bar is recorded yet, or the recorded bar is not shown, this row's bar opens. A
            // shown bar is hidden first, and this row's bar then opens unless the same row was
            // tapped. Example: tapping row 2 opens it (lastPosition 2); tapping row 5 hides row
            // 2's bar and opens row 5's (lastPosition 5); tapping row 5 again hides it and sets
            // lastPosition to -1.
            if (lastLL != null) {
                if (lastLL.isShown()) {
                    lastLL.setVisibility(View.GONE);
                    if (lastPosition != getAdapterPosition()) {
                        lastLL = ll_cutomer_btn;
                        lastPosition = getAdapterPosition();
                        ll_cutomer_btn.setVisibility(View.VISIBLE);
                    } else {
                        // Same row tapped twice: the bar stays closed. lastLL still points at it,
                        // but it is no longer shown, so the next tap takes the branch that opens a
                        // bar.
                        lastPosition = -1;
                    }
                } else {
                    lastLL = ll_cutomer_btn;
                    lastPosition = getAdapterPosition();
                    ll_cutomer_btn.setVisibility(View.VISIBLE);
                }
            } else {
                lastLL = ll_cutomer_btn;
                lastPosition = getAdapterPosition();
                ll_cutomer_btn.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void setData(final CustomerInfoBean customerInfoBean) {
            super.setData(customerInfoBean);
            // A recycled holder keeps the bar visibility of the row it showed before, so
            // visibility is reset on every bind. The bar is shown only for the recorded open
            // position, and lastLL is repointed because that position's bar now lives in this
            // holder.
            if (getAdapterPosition() == lastPosition) {
                lastLL = ll_cutomer_btn;
                ll_cutomer_btn.setVisibility(View.VISIBLE);
            } else {
                ll_cutomer_btn.setVisibility(View.GONE);
            }
            String contactWay = customerInfoBean.getCLinkMan();
            String address = customerInfoBean.getCAddress();
            // Joins name, contact and address with slashes and leaves out empty parts: name A,
            // empty contact and address X give A/X. Both strings must be non-null, since length()
            // is called on them.
            if (address.length() > 0) {
                if (contactWay.length() > 0) {
                    tv_customer_message.setText(customerInfoBean.getCCName() + "/" + contactWay + "/" + address);

                } else {
                    tv_customer_message.setText(customerInfoBean.getCCName() + "/" + address);
                }
            } else {
                if (contactWay.length() <= 0) {
                    tv_customer_message.setText(customerInfoBean.getCCName());
                } else {
                    tv_customer_message.setText(customerInfoBean.getCCName() + "/" + contactWay);
                }
            }
            String phone = customerInfoBean.getCCTel();
            String phoneOut = "";
            // Masks the phone: the first three characters are kept, four stars follow, then
            // characters from index 7 on are appended, so 13812345678 becomes 138****5678. A
            // length of 4 to 7 shows only the first three characters plus stars, and three
            // characters or fewer give an empty string.
            if (phone.length() > 3) {
                phoneOut = EditTextReader.newBuilder(phoneOut).append(phone.substring(0, 3)).append("****").toString();
            }
            if (phone.length() > 7) {
                phoneOut = EditTextReader.newBuilder(phoneOut).append(phone.substring(7, phone.length())).toString();
            }

            tv_customer_phone.setText(phoneOut);
            tv_own_money.setText(Utils.doubleSaveTwo(customerInfoBean.getcArrears()));
            tv_all_money.setText(Utils.doubleSaveTwo(customerInfoBean.getcTotalMoney()));
            // Concatenating with an empty string turns the count into a String, so the
            // CharSequence overload of setText is used.
            tv_customer_times.setText(customerInfoBean.getcBillCount() + "");

            tv_last_buy.setText(Utils.formatTime(customerInfoBean.getcLastTransDt()));

            // Each button's listener is replaced on every bind so that it reports the bean now
            // shown in this row. The six buttons differ only in which listener method they call.
            tv_change_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderBtnClickListener == null) return;
                    orderBtnClickListener.changGoodsClick(v, customerInfoBean);
                }
            });
            tv_print_bar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderBtnClickListener == null) return;
                    orderBtnClickListener.printClick(v, customerInfoBean);
                }
            });
            tv_sale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderBtnClickListener == null) return;
                    orderBtnClickListener.saleClick(v, customerInfoBean);
                }
            });
            tv_destory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderBtnClickListener == null) return;
                    orderBtnClickListener.destoryClick(v, customerInfoBean);
                }
            });
            tv_change_store.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderBtnClickListener == null) return;
                    orderBtnClickListener.changStoreClick(v, customerInfoBean);
                }
            });
            tv_stop_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderBtnClickListener == null) return;
                    orderBtnClickListener.stopGoodsClick(v, customerInfoBean);
                }
            });
        }
    }

    public void setOnOrderBtnClickListener(OrderBtnClickListener orderBtnClickListener) {
        this.orderBtnClickListener = orderBtnClickListener;
    }

    public interface OrderBtnClickListener {
        void changGoodsClick(View v, CustomerInfoBean customerInfoBean);

        void printClick(View v, CustomerInfoBean customerInfoBean);

        void saleClick(View v, CustomerInfoBean customerInfoBean);

        void destoryClick(View v, CustomerInfoBean customerInfoBean);

        void changStoreClick(View v, CustomerInfoBean customerInfoBean);

        void stopGoodsClick(View v, CustomerInfoBean customerInfoBean);
    }


}
