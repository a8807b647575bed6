/*
 * A process-wide helper that makes the same saved-printer connection as the service, but on the
 * caller's thread. getInstance lazily creates one instance that keeps the first Context passed and
 * uses it for preferences, toasts and receivers. connectSaveDevice finds the bonded device named
 * under "save_blue" and connects an RFCOMM socket on channel 1, moving connectState through 0, 1
 * and 2. listenBlueConnected and unRegistherBlueConnectedReceiver add and remove the ACL receiver,
 * which records state in "settings" and rebroadcasts it. A second receiver, searchDevices, logs
 * broadcast extras and connects any device that becomes bonded; registerBlue registers it.
 */
package zhwl.com.simplsale1.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BlueToothUtils {

    /**
     * Holds the first context given to getInstance for the instance's whole life.
     */
    public Context context;

    public BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
    public boolean blueToothOn;
    public int connectState;
    public int pairState;

    public SharedPreferences sp;

    public BluetoothSocket btSocket;

    public static BlueToothUtils blueToothUtils;

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls ignore
     * their context argument.
     */
    public static synchronized BlueToothUtils getInstance(Context context){
        if(blueToothUtils==null){
            blueToothUtils = new BlueToothUtils(context);
        }
        return blueToothUtils;
    }


    /**
     * Public, so a caller can also build separate instances that share no state with the
     * singleton.
     */
    public BlueToothUtils(Context context) {
        this.context = context;
        this.connectState = 0;
        this.pairState = 0;
        // Written by listenBlueConnectedReceiver.
        sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Returns false, with a toast, when there is no adapter or when enable() refuses; true means
     * the adapter is on or its switch-on was requested.
     */
    public boolean checkBlue() {
        if (blueadapter == null) {
            ToastUtil.showToast(context, "您的设备不支持蓝牙");
            return false;
        }
        blueToothOn = isBlueToothOn();
        if (!blueToothOn) {

            if (!openBlueTooth()) {
                Toast.makeText(context, "自动打开蓝牙失败，请手动打开", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    //连接
    public void connectSaveDevice() {
        BluetoothDevice device = getSaveDevice();
        if (device == null) {
            connectState = 0;
            return;
        }
        connectBlueTooth(device);
    }

    //连接蓝牙
    private void connectBlueTooth(final BluetoothDevice retval) {

        try {
            Method m = retval.getClass().getMethod("createRfcommSocket", new Class[]{
                    int.class});
            btSocket = (BluetoothSocket) m.invoke(retval, Integer.valueOf(1));
            connectState = 1;
            // Only when connect() returns without throwing does the state move from 1 to 2 and the
            // success toast show.
            btSocket.connect();
            ToastUtil.showToast(context,"蓝牙连接成功");
            connectState = 2;
        } catch (IOException e) {
            // An IOException resets the state to 0, whether it came from socket creation or from
            // connecting.
            connectState = 0;
            ToastUtil.showToast(context, "蓝牙连接失败，请重试");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            // Reflection failures are only printed, and connectState keeps its earlier value.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

    }

    //注册搜索设备的广播
    private void registerBlue() {
        // Four actions are registered, but the receiver only acts on ACTION_FOUND and
        // ACTION_BOND_STATE_CHANGED.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(searchDevices, filter);
    }

    //搜索广播的接收器
    public BroadcastReceiver searchDevices = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle b = intent.getExtras();
            // Each extra is logged with its key as the log tag.
            Object[] lstName = b.keySet().toArray();
            // 显示所有收到的消息及其细节
            for (int i = 0; i < lstName.length; i++) {
                String keyName = lstName[i].toString();
                Log.e(keyName, String.valueOf(b.get(keyName)));
            }
            //搜索到了蓝牙设备
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                //未配对的设备
                if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                    device.getName();
                    device.getAddress();
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                //如果已经配对才连接
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    connectBlueTooth(device);
                }
            }
        }
    };

    //根据已保存名称找到设备
    private BluetoothDevice getSaveDevice(){
        String name = getSaveBooth();
        if (name == "") {
            connectState = 0;
            ToastUtil.showToast(context,"未连接打印机");
            return null;
        }
        //已配对的设备
        List<BluetoothDevice> devices = getHasConnectBooth();
        if(devices.size()==0){
            connectState = 0;
            ToastUtil.showToast(context,"未连接打印机");
            return null;
        }
        if (devices.size() > 0) {
            for (int i = 0; i < devices.size(); i++) {
                BluetoothDevice dd = devices.get(i);
                String deviceName = dd.getName();
                if (name.equals(deviceName)) {
                    return dd;
                }
            }
        }
        return null;
    }

    //获取已配对设备列表
    public List<BluetoothDevice> pairedList = new ArrayList<>();
    public List<BluetoothDevice> getHasConnectBooth() {
        // Clearing first means each call reflects only the current bonded set, with no entries
        // left over from earlier calls.
        pairedList.clear();
        if (blueadapter != null) {
            Set<BluetoothDevice> btDeviceList = blueadapter.getBondedDevices();
            if (btDeviceList.size() > 0) {
                for (BluetoothDevice bd : btDeviceList) {
                    pairedList.add(bd);
                }
            }
        }
        return pairedList;
    }

    //获取保存的设备名称
    private String getSaveBooth() {
        String saveBooth = context.getSharedPreferences("BLUETOOTH", Context.MODE_PRIVATE).getString
                ("save_blue", "");
        if (saveBooth != null && saveBooth != "") {
            return saveBooth;
        }
        return "";
    }


    //蓝牙是否已打开
    @SuppressLint("MissingPermission")
    public boolean isBlueToothOn() {
        if (blueadapter.isEnabled()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The result only says whether the switch-on request started. Nothing here waits, so callers
     * that connect right away should first wait until isBlueToothOn is true, or the bonded list
     * may come back empty.
     */
    public boolean openBlueTooth() {
        if (blueadapter != null) {
            return blueadapter.enable();
        }
        return false;
    }

    //初始化/注册接收器
    public void listenBlueConnected() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        context.registerReceiver(listenBlueConnectedReceiver, filter);
    }

    public void unRegistherBlueConnectedReceiver(){
        context.unregisterReceiver(listenBlueConnectedReceiver);
    }

    //接收器
    public BroadcastReceiver listenBlueConnectedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device;
            String address = "";
            int state = 0;
            if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // commit() writes synchronously, so the stored state is in place before the
                // broadcast below goes out.
                sp.edit().putInt("BLUE_CONNECT_STATE",1)
                        .putString("connectedSuccessdevice",device.getAddress())
                        .putString("connectedSuccessdeviceName",device.getName()).commit();
                address = device.getAddress();
                state = 1;
            } else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                sp.edit().putInt("BLUE_CONNECT_STATE",0).putString("connectedFaildevice",device.getAddress()).commit();
                address = device.getAddress();
            } else {
                state = -2;
            }
            sendBlueBroadcast(state,address);
        }
    };

    /**
     * Uses the same action and extras as the service, so listeners cannot tell which of the two
     * sent a given update.
     */
    private void sendBlueBroadcast(int state,String deviceAddress) {
        Intent intent = new Intent();
        intent.setAction("zhwl.com.simplsale.blueconnectstate");
        intent.putExtra("state",state);
        intent.putExtra("deviceaddress",deviceAddress);
        context.sendBroadcast(intent);
    }

}
