/*
 * Feeds a ListView with customer search results from a list the caller supplies, and reuses row
 * views through a ViewHolder kept in each row's tag. Each row shows the customer name, joined with
 * the link man and the address when these are non-empty. It also shows the phone number with its
 * middle digits masked.
 */
package zhwl.com.simplsale1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.CustomerInfoBean;

public class CustomerListAdapter extends BaseAdapter {

    public Context context;
    /**
     * getCount and getView read this list on every call, so the caller's changes appear the next
     * time the rows are redrawn.
     */
    public List<CustomerInfoBean> list;

    public CustomerListAdapter(Context context, List<CustomerInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag, so findViewById runs only when a
        // new row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_customer, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CustomerInfoBean customerInfoBean = list.get(position);
        String Linkman = customerInfoBean.getCLinkMan();
        String address = customerInfoBean.getCAddress();
        // Empty parts are left out together with their separator: name N, an empty link man and
        // address X give N/X. The link man and address must not be null, because length() is
        // called on both.
        if (address.length()>0) {
            if (Linkman.length()>0){
                holder.tv_customer_message.setText(customerInfoBean.getCCName() + "/" + Linkman + "/"+address);
            }else {
                holder.tv_customer_message.setText(customerInfoBean.getCCName() + "/" + address);
            }
        }else {
            if (Linkman.length()>0){
                holder.tv_customer_message.setText(customerInfoBean.getCCName() + "/" + Linkman);
            }else {
                holder.tv_customer_message.setText(customerInfoBean.getCCName());
            }
        }

        // 电话号码中间四位用星号遮盖
        String cctel = customerInfoBean.getCCTel();
        // Worked example: 13812345678 keeps 138, adds ****, then appends from index 7, giving
        // 138****5678. A number of 4 to 7 characters shows only its first three characters plus
        // ****. A number of 3 or fewer characters shows nothing after the label.
        String tell = "";
        if (cctel.length() > 3) {
            tell += cctel.substring(0,3) + "****";
        }
        if (cctel.length() > 7) {
            tell += cctel.substring(7, cctel.length());
        }
        holder.tv_customer_phone.setText("电话:" + tell);

        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; it only caches the two text views of one
     * row.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tv_customer_message;
        public TextView tv_customer_phone;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_customer_message = (TextView) rootView.findViewById(R.id.tv_customer_message);
            this.tv_customer_phone = (TextView) rootView.findViewById(R.id.tv_customer_phone);
        }
    }
}
