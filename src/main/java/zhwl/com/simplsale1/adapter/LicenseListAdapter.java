/*
 * Shows a list of LicenseBean items in a RecyclerView, one row per bean, with the short code and
 * either the bean's brand and model or a placeholder text. A tap on a row is passed, with that
 * row's bean, to the listener set through setOnItemClick.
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
import zhwl.com.simplsale1.bean.LicenseBean;
import zhwl.com.simplsale1.utils.StringUtils;

public class LicenseListAdapter extends RecyclerView.Adapter<LicenseListAdapter.MyViewHolder> {
    /**
     * Rows are read straight from this list by position, so it must not be null, and changes to it
     * only show after a notify call on the adapter.
     */
    public List<LicenseBean> licenseBeanList;
    public Context context;

    public LicenseListAdapter(Context context, List<LicenseBean> licenseBeanList) {
        this.context = context;
        this.licenseBeanList = licenseBeanList;
    }

    @Override
    public int getItemCount() {
        return licenseBeanList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView tv_license, tv_bind_phone;

        public MyViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tv_license = itemView.findViewById(R.id.tv_license);
            tv_bind_phone = itemView.findViewById(R.id.tv_bind_phone);
        }
    }

    /**
     * Optional; while it is null, row taps do nothing.
     */
    public OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        LicenseBean licenseBean = licenseBeanList.get(position);
        holder.tv_license.setText(licenseBean.getShortCode());
        // An empty brand shows the placeholder whatever the model holds; otherwise brand and model
        // are joined with no separator, e.g. brand "A" and model "B1" show "AB1".
        if (StringUtils.isEmpty(licenseBean.getBrand())) {
            holder.tv_bind_phone.setText("无绑定");
        } else {
            holder.tv_bind_phone.setText(licenseBean.getBrand() + licenseBean.getModel());
        }
        // A new listener is made on each bind and captures this row's bean, so a reused view
        // reports the bean it now shows.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time rather than bind time, so a listener set after binding
                // still gets taps.
                if (onItemClick != null) {
                    onItemClick.onItemClick(v, licenseBean);
                }
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Parent is passed so the item layout's params apply, with attachToRoot false because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_license, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    public interface OnItemClick {
        void onItemClick(View v, LicenseBean licenseBean);
    }
}
