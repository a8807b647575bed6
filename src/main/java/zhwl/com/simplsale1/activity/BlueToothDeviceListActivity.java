package zhwl.com.simplsale1.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.adapter.DeviceListAdapter;
import zhwl.com.simplsale1.print.PrintUtils;
import zhwl.com.simplsale1.utils.BlueToothUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;

/**
 * 蓝牙打印机：设置页打开。上面列出已配对的设备（可取消配对，打勾的是当前打印机），下面列出搜索到的设备。
 * 点已配对的设备即连接它作为打印机（PrintUtils），并记下它（settings 的 connectedSuccessdevice、
 * BLUETOOTH 的 save_blue，登录页和 BlueToothService 按它们重连）；点未配对的设备先配对，配对成功后再连接。
 */
@SuppressLint("MissingPermission")
public class BlueToothDeviceListActivity extends BaseActivity {

    public static final int REQUEST_CODE_BLUETOOTH_PERMISSION = 5101;

    public View ll_title_back;
    public TextView tv_search;
    public ListView lv_paired;
    public ListView lv_found;
    public DeviceListAdapter pairedAdapter;
    public DeviceListAdapter foundAdapter;
    public List<BluetoothDevice> pairedDevices = new ArrayList<>();
    public List<BluetoothDevice> foundDevices = new ArrayList<>();
    public BluetoothAdapter bluetoothAdapter;
    public SharedPreferences sp_setting;
    public boolean isRegistered;

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null && device.getBondState() != BluetoothDevice.BOND_BONDED && !foundDevices.contains(device)) {
                    foundDevices.add(device);
                    foundAdapter.notifyDataSetChanged();
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null && device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    foundDevices.remove(device);
                    foundAdapter.notifyDataSetChanged();
                    refreshPaired();
                    connect(device);
                } else if (device != null && device.getBondState() == BluetoothDevice.BOND_NONE) {
                    refreshPaired();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                tv_search.setText(R.string.screens_bluetooth_search);
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_bluetooth_device_list;
    }

    @Override
    public void initView() {
        ll_title_back = findViewById(R.id.ll_title_back);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.screens_bluetooth_title);
        tv_search = (TextView) findViewById(R.id.tv_title_right);
        tv_search.setText(R.string.screens_bluetooth_search);
        lv_paired = (ListView) findViewById(R.id.lv_paired);
        lv_found = (ListView) findViewById(R.id.lv_found);
    }

    @Override
    public void initData() {
        sp_setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        pairedAdapter = new DeviceListAdapter(this, pairedDevices, true);
        foundAdapter = new DeviceListAdapter(this, foundDevices, false);
        lv_paired.setAdapter(pairedAdapter);
        lv_found.setAdapter(foundAdapter);
        if (bluetoothAdapter == null) {
            ToastUtil.showToast(this, "您的设备不支持蓝牙");
            return;
        }
        if (!hasBluetoothPermissions()) {
            EasyPermissions.requestPermissions(this, "连接蓝牙打印机需要蓝牙权限", REQUEST_CODE_BLUETOOTH_PERMISSION, bluetoothPermissions());
            return;
        }
        start();
    }

    @Override
    public void initListener() {
        ll_title_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        lv_paired.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                connect(pairedDevices.get(position));
            }
        });
        lv_found.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BluetoothDevice device = foundDevices.get(position);
                bluetoothAdapter.cancelDiscovery();
                if (!device.createBond()) {
                    ToastUtil.showToast(BlueToothDeviceListActivity.this, "配对失败，请重试");
                }
            }
        });
        pairedAdapter.setOnCanclePairClickListener(new DeviceListAdapter.OnCanclePairClickListener() {
            @Override
            public void onCanclePairClice(BluetoothDevice device) {
                try {
                    device.getClass().getMethod("removeBond").invoke(device);
                } catch (Exception e) {
                    ToastUtil.showToast(BlueToothDeviceListActivity.this, "取消配对失败");
                }
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.tv_title_right:
                if (bluetoothAdapter != null && hasBluetoothPermissions()) {
                    search();
                }
                break;
        }
    }

    private String[] bluetoothPermissions() {
        if (Build.VERSION.SDK_INT >= 31) {
            return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        }
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }

    private boolean hasBluetoothPermissions() {
        return hasPermissions(this, bluetoothPermissions());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_BLUETOOTH_PERMISSION && hasBluetoothPermissions()) {
            start();
        }
    }

    /**
     * 打开蓝牙，登记广播，列出已配对设备并开始搜索
     */
    private void start() {
        if (!BlueToothUtils.getInstance(getApplicationContext()).checkBlue()) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(receiver, filter);
        isRegistered = true;
        refreshPaired();
        search();
    }

    private void search() {
        foundDevices.clear();
        foundAdapter.notifyDataSetChanged();
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        if (bluetoothAdapter.startDiscovery()) {
            tv_search.setText(R.string.screens_bluetooth_searching);
        }
    }

    private void refreshPaired() {
        pairedDevices.clear();
        pairedDevices.addAll(bluetoothAdapter.getBondedDevices());
        String connected = sp_setting.getString("connectedSuccessdevice", "");
        pairedAdapter.setSuccessPosition(-1);
        for (int i = 0; i < pairedDevices.size(); i++) {
            if (pairedDevices.get(i).getAddress().equals(connected)) {
                pairedAdapter.setSuccessPosition(i);
            }
        }
        pairedAdapter.notifyDataSetChanged();
    }

    /**
     * 连接选中的打印机（PrintUtils 在后台连接，已有连接先关闭），记下它供下次自动连接
     */
    private void connect(BluetoothDevice device) {
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        PrintUtils printUtils = PrintUtils.getInstance(this);
        if (printUtils.getOs()) {
            printUtils.closeSocket();
        }
        printUtils.createSocket(device);
        String name = StringUtils.EmptyToNothing(device.getName());
        sp_setting.edit().putString("connectedSuccessdevice", device.getAddress())
                .putString("connectedSuccessdeviceName", name).commit();
        getSharedPreferences("BLUETOOTH", Context.MODE_PRIVATE).edit().putString("save_blue", name).commit();
        refreshPaired();
        ToastUtil.showToast(this, "正在连接 " + name);
    }

    @Override
    public void onDestroy() {
        if (isRegistered) {
            unregisterReceiver(receiver);
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
        }
        super.onDestroy();
    }
}
