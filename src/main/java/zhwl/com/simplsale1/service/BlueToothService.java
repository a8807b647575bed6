/*
 * Keeps a Bluetooth link to the bonded device whose name is stored under "save_blue" in the
 * "BLUETOOTH" preferences. On each start, the service checks for an adapter and asks for it to be
 * turned on. A background thread then waits until it is on, finds the matching bonded device by
 * name, opens an RFCOMM socket on channel 1 through reflection, and connects it. Every start also
 * registers a receiver for ACL connect and disconnect events. The receiver records the state in
 * the "settings" preferences and rebroadcasts it as an app action with "state" and "deviceaddress"
 * extras. Bound clients reach the instance through ServiceBinder and read the public fields such
 * as btSocket and connectState.
 */
package zhwl.com.simplsale1.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import zhwl.com.simplsale1.utils.ToastUtil;

public class BlueToothService extends Service {

    /**
     * Null on devices without Bluetooth; checkBlue tests for that before isBlueToothOn reads the
     * adapter.
     */
    public BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
    public boolean blueToothOn;

    /**
     * Set by this class to 0 when no saved device is found or connect() throws IOException, and to
     * 1 once the socket exists and connect() is being attempted.
     */
    public int connectState;
    public int pairState;
    public SharedPreferences sp;

    /**
     * Keeps its entries between calls, because getHasConnectBooth appends the bonded devices to it
     * each time without clearing it.
     */
    public List<BluetoothDevice> pairedList = new ArrayList<>();

    public BlueToothService() {
        this.connectState = 0;
        this.pairState = 0;
    }

    /**
     * On ACL_CONNECTED it stores state 1 with the device address and name and reports state 1. On
     * ACL_DISCONNECTED it stores 0 with the address and reports 0. Any other action reports -2
     * with an empty address. A broadcast is sent in every case, and sp must already be set by
     * onCreate.
     */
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
                // rebroadcast below goes out.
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
     * Listeners read "state" (1 connected, 0 disconnected, -2 other action) and "deviceaddress"
     * from this app-defined action.
     */
    private void sendBlueBroadcast(int state, String address) {
        Intent intent = new Intent();
        intent.setAction("zhwl.com.simplsale.blueconnectstate");
        intent.putExtra("state",state);
        intent.putExtra("deviceaddress",address);
        sendBroadcast(intent);
    }

    public BluetoothSocket btSocket;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder returns this same service instance.
        return new ServiceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver writes to sp, so sp has to be created here before onStart registers that
        // receiver.
        sp = getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Returns false, with a toast, when there is no adapter or when enable() refuses. A true
     * result means the adapter is either on or its switch-on has been requested.
     */
    private boolean checkBlue() {
        if (blueadapter == null) {
            Toast.makeText(this,"您的设备不支持蓝牙",Toast.LENGTH_SHORT).show();
            return  false;
        }
        blueToothOn = isBlueToothOn();
        if (!blueToothOn) {

            if (!openBlueTooth()) {
                Toast.makeText(this,"自动打开蓝牙失败，请手动打开",Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    @SuppressLint("MissingPermission")
    public boolean isBlueToothOn() {
        if (blueadapter.isEnabled()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean openBlueTooth() {
        if (blueadapter != null) {
            return blueadapter.enable();
        }
        return false;
    }

    /**
     * Lets a bound client in the same process get the service object and use its fields and
     * methods directly.
     */
    public class ServiceBinder extends Binder {
        public BlueToothService getService() {
            return BlueToothService.this;
        }
    }

    //初始化/注册接收器
    private void listenBlueConnected() {
        // Registered in onStart and removed in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(listenBlueConnectedReceiver,filter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(listenBlueConnectedReceiver);
    }

    //连接
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // btSocket.connect() blocks until the link is made or fails, so the connect runs on its
        // own thread, not the main thread.
        if (checkBlue()) {
            new Thread() {
                @Override
                public void run() {
                    // enable() only begins turning Bluetooth on; the bonded devices are listed once it is on (up to 10 s)
                    for (int i = 0; i < 50 && !isBlueToothOn(); i++) {
                        SystemClock.sleep(200);
                    }
                    connectSaveDevice();
                }
            }.start();
        }
        listenBlueConnected();
    }
    /**
     * Synchronized so that connect threads from repeated starts take turns on this service's lock
     * instead of creating and connecting sockets at the same time.
     */
    public synchronized void connectSaveDevice() {
        BluetoothDevice device = getSaveDevice();
        if (device == null) {
            // Covers a missing saved name, no bonded devices, and no name match; in all of these
            // no socket is opened.
            connectState = 0;
            return;
        }
        connectBlueTooth(device);
    }

    //连接指定设备
    private void connectBlueTooth(BluetoothDevice retval) {
        try {
            // Invokes BluetoothDevice's createRfcommSocket(int) by reflection with channel 1, so
            // the socket targets fixed channel 1 rather than a service UUID.
            Method m = retval.getClass().getMethod("createRfcommSocket", new Class[] {
                    int.class });
            btSocket = (BluetoothSocket) m.invoke(retval, Integer.valueOf(1));
            // Set to 1 before the blocking connect() and left at 1 on success; only an IOException
            // puts it back to 0.
            connectState = 1;
            btSocket.connect();
        } catch (IOException e) {
            connectState = 0;
            ToastUtil.showToast(this,"蓝牙连接失败，请重试");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            // Reflection failures are only printed, and connectState keeps whatever value it had
            // before.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the name saved under "save_blue", or the "" default when the key is missing.
     */
    private String getSaveBooth() {
        String saveBooth = getSharedPreferences("BLUETOOTH", this.MODE_PRIVATE).getString
                ("save_blue", "");
        if (saveBooth != null && saveBooth != "") {
            return saveBooth;
        }
        return "";
    }

    /**
     * Matches by device name, not address, and returns the first bonded device with an equal name.
     * For example, saved "P58" against bonded names ["Phone", "P58"] returns the second device. If
     * nothing matches, it returns null without a toast.
     */
    private BluetoothDevice getSaveDevice() {
        String name = getSaveBooth();
        if (name == "") {
            connectState = 0;
           ToastUtil.showToast(this,"获取保存打印机无效");
            return null;
        }
        List<BluetoothDevice> devices = getHasConnectBooth();
        if(devices.size()==0){
            connectState = 0;
            ToastUtil.showToast(this,"获取已配对打印机无效");
            return null;
        }
        if (devices.size() > 0) {
            for (int i = 0; i < devices.size(); i++) {
                BluetoothDevice dd = devices.get(i);
                // getName can be null; name.equals(null) is false, so such a device is skipped.
                String deviceName = dd.getName();
                if (name.equals(deviceName)) {
                    return dd;
                }
            }
        }
        return null;
    }

    //获取已配对状态的设备列表
    private List<BluetoothDevice> getHasConnectBooth() {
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


}
