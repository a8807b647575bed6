/*
 * Displays Bluetooth devices in a ListView with each device's name and address, and marks the
 * connected device with a state icon. A cancel-pair button can optionally be shown on every row.
 * The connected row is tracked by successPosition, which the caller updates through
 * setSuccessPosition, while showButton is fixed at construction. A tap on the cancel-pair button
 * hands that row's BluetoothDevice to the registered OnCanclePairClickListener.
 */
package zhwl.com.simplsale1.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import zhwl.com.simplsale1.R;

public class DeviceListAdapter extends BaseAdapter {

    public Context context;
    /**
     * Read by index in getView, so successPosition and the click callback refer to positions in
     * this list's order.
     */
    public List<BluetoothDevice> devices;
    /**
     * Fixed for the adapter's lifetime; it decides for every row whether the cancel-pair button is
     * shown or removed.
     */
    public boolean showButton;

    public DeviceListAdapter(Context context, List<BluetoothDevice> devices,
                             boolean showButton) {
        this.devices = devices;
        this.context = context;
        this.showButton = showButton;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    //当前成功连接的位置
    public int successPosition = -1;

    /**
     * Only stores the value. The marker moves once the rows are redrawn, for example after the
     * caller calls notifyDataSetChanged.
     */
    public void setSuccessPosition(int successPosition) {
        this.successPosition = successPosition;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_device_name.setText(devices.get(position).getName());
        holder.tv_device_address.setText(devices.get(position).getAddress());

        // Every branch sets visibility explicitly because rows are recycled, and a row that once
        // showed the icon must be reset. For example, with successPosition 2 only row 2 shows the
        // icon, and rows 0, 1 and 3 are INVISIBLE, so the icon keeps its space.
        if (successPosition >= 0) {
            if (successPosition == position) {
                holder.iv_device_state.setVisibility(View.VISIBLE);
            } else {
                holder.iv_device_state.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.iv_device_state.setVisibility(View.INVISIBLE);
        }
        //是否显示取消配对按钮
        if (showButton) {
            holder.tv_cancle_pair.setVisibility(View.VISIBLE);
        } else {
            holder.tv_cancle_pair.setVisibility(View.GONE);
        }

        // Rebound on each call so a recycled row passes the device at its current position. The
        // listener is read at tap time, and the tap is ignored while no listener is set.
        holder.tv_cancle_pair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onCanclePairClickListener != null){
                    onCanclePairClickListener.onCanclePairClice(devices.get(position));
                }
            }
        });

        return convertView;
    }

    /**
     * Receives the device whose cancel-pair button was tapped. Unpairing and updating the list are
     * up to the implementation.
     */
    public interface OnCanclePairClickListener {
        void onCanclePairClice(BluetoothDevice device);
    }

    public OnCanclePairClickListener onCanclePairClickListener;

    public void setOnCanclePairClickListener(OnCanclePairClickListener onCanclePairClickListener) {
        this.onCanclePairClickListener = onCanclePairClickListener;
    }

    /**
     * Caches one row's views so getView does not look them up again on recycled rows.
     */
    public class ViewHolder {
        public View rootView;
        public TextView tv_device_name;
        public TextView tv_device_address;
        public LinearLayout ll_device;
        public ImageView iv_device_state;
        public ProgressBar pb;
        public TextView tv_cancle_pair;
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_device_name = (TextView) rootView.findViewById(R.id.tv_device_name);
            this.tv_device_address = (TextView) rootView.findViewById(R.id.tv_device_address);
            this.ll_device = (LinearLayout) rootView.findViewById(R.id.ll_device);
            this.iv_device_state = (ImageView) rootView.findViewById(R.id.iv_device_state);
            this.pb = (ProgressBar) rootView.findViewById(R.id.pb);
            this.tv_cancle_pair = (TextView) rootView.findViewById(R.id.tv_cancle_pair);
        }

    }
}
