/*
 * Shows CustomerInfoBean search results, one item_search_left_customer row each, with a combined
 * description line and a phone line. onBindViewHolder builds the description from the name plus
 * the contact and address when they are non-empty. Tapping a row passes that row's bean to the
 * OrderBtnClickListener. setOnOrderBtnClickListener must be called before any row is tapped,
 * because the click handler calls the listener directly.
 */
package zhwl.com.simplsale1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.CustomerInfoBean;

public class SearchSupplierAdapter extends RecyclerView.Adapter<SearchSupplierAdapter.MyViewHolder> {

    public Context context;
    /**
     * The list is kept as passed in; getItemCount reads its current size each time it is asked.
     */
    public List<CustomerInfoBean> CustomerInfoBeans;
    public OrderBtnClickListener orderBtnClickListener;

    public SearchSupplierAdapter(Context context, List<CustomerInfoBean> CustomerInfoBeans) {
        this.context = context;
        this.CustomerInfoBeans = CustomerInfoBeans;
    }

    @Override
    public int getItemCount() {
        return CustomerInfoBeans.size();
    }


    //点击事件
    public interface OrderBtnClickListener {
        void onItemClick(CustomerInfoBean customerInfoBean);
    }

    public void setOnOrderBtnClickListener(OrderBtnClickListener orderBtnClickListener) {
        this.orderBtnClickListener = orderBtnClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final CustomerInfoBean customerInfoBean = CustomerInfoBeans.get(position);
        //填充内容
        String cLinkMan = customerInfoBean.getCLinkMan();
        String cAddress = customerInfoBean.getCAddress();
        // Joins name, contact and address with "/" and leaves out any empty part. For example,
        // name N with an empty contact and address A gives N/A, and an empty contact and address
        // give just N. Both getters must return non-null strings, because length() is called on
        // them.
        if (cAddress.length() > 0) {
            if (cLinkMan.length() > 0) {
                holder.tv_customer_message.setText(customerInfoBean.getCCName() + "/" + cLinkMan + "/" + cAddress);
            } else {
                holder.tv_customer_message.setText(customerInfoBean.getCCName() + "/" + cAddress);
            }
        } else {
            if (cLinkMan.length() > 0) {
                holder.tv_customer_message.setText(customerInfoBean.getCCName() + "/" + cLinkMan);
            } else {
                holder.tv_customer_message.setText(customerInfoBean.getCCName());
            }
        }
        // The phone value is appended after a fixed prefix with no check, so an empty phone leaves
        // only the prefix.
        holder.tv_customer_phone.setText("电话:" + customerInfoBean.getCCTel());
        // The handler is replaced on every bind so that it captures the bean at this position.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderBtnClickListener.onItemClick(customerInfoBean);
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_left_customer, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView tv_customer_message;
        public TextView tv_customer_phone;

        public MyViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tv_customer_message = itemView.findViewById(R.id.tv_customer_message);
            tv_customer_phone = itemView.findViewById(R.id.tv_customer_phone);
        }
    }
}
