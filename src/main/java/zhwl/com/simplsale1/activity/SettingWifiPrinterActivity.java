/*
 * Lets the user find, connect and test a Wi-Fi receipt printer through the PrinterManager shared
 * by BaseApplication. Discovery uses the DeviceScanner singleton: it listens on UDP port 5040 and
 * broadcasts, and each reply reaches mHandler, which fills wifiList and the adapter. Connecting
 * stores "ip:port" in the manager and calls connect() on a worker thread. The result comes back as
 * EventBus Event codes handled in onEventMainThread, which updates the status text and saves the
 * address on success. A switch saves OPEN_WIFI_PRINT in the "settings" preferences and starts or
 * stops the manager's timer, and a test button prints a sample receipt.
 */
package zhwl.com.simplsale1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import printer.PrinterInfo;
import printer.TransportType;
import device.discovery.BroadcastSender;
import device.discovery.DeviceScanner;
import device.discovery.ResponseReceiver;
import device.discovery.StopTask;
import app.config.PrintUtils2;

import de.greenrobot.event.EventBus;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import zhwl.com.simplsale1.BaseApplication;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.wifiprinter.Event;
import zhwl.com.simplsale1.wifiprinter.PrintContent;
import zhwl.com.simplsale1.wifiprinter.PrinterManager;
import zhwl.com.simplsale1.wifiprinter.WifiSharePreference;

/**
 * 连接wifi打印机
 */
public class SettingWifiPrinterActivity extends BaseActivity {

    public EditText et_wifi_ip;
    public EditText et_wifi_port;
    public TextView tv_search_wifi_printer;
    public TextView tv_wifi_printer_connect;
    public TextView tv_wifi_setting;
    public ListView lv_wifilist;
    public ProgressDialog m_pDialog;
    /**
     * Found devices, kept in the same order as the adapter rows, so a list position indexes
     * straight into this list when a row is tapped.
     */
    public List<PrinterInfo> wifiList = new ArrayList<PrinterInfo>();
    public ArrayAdapter<String> wifiDevicesArrayAdapters;
    public PrinterManager newPrinterManager;
    public TextView tv_connect_state;
    /**
     * The last IP and port sent to wifiConnect, kept so that event 291 can save exactly the values
     * that were used to connect.
     */
    public String eIP;
    public String ePort;
    public WifiSharePreference wifiSharePreference;
    /**
     * Search timeout in seconds, turned into milliseconds in searchWifiPrinter; for example, 24
     * gives a timeoutMs of 24000.
     */
    public int searchTime = 24;
    public Switch sw_open_wifi_printer;
    public SharedPreferences sp_setting;
    public TextView tv_print_text;
    public LinearLayout ll_title_back;


    @Override
    public int getContentView() {
        return R.layout.activity_setting_wifi_printer;
    }

    @Override
    public void initView() {

        ll_title_back = (LinearLayout) findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("WIFI打印设置");
        et_wifi_ip= (EditText)findViewById(R.id.et_wifi_ip);
        et_wifi_port= (EditText)findViewById(R.id.et_wifi_port);
        tv_search_wifi_printer = (TextView) findViewById(R.id.tv_search_wifi_printer);
        tv_wifi_printer_connect = (TextView) findViewById(R.id.tv_wifi_printer_connect);
        tv_wifi_setting = (TextView) findViewById(R.id.tv_wifi_setting);
        lv_wifilist = (ListView) findViewById(R.id.lv_wifilist);
        tv_connect_state = (TextView) findViewById(R.id.tv_connect_state);
        sw_open_wifi_printer = (Switch) findViewById(R.id.sw_open_wifi_printer);
        tv_print_text = (TextView) findViewById(R.id.tv_print_text);
        // Registered here and unregistered in onDestroy, so Event messages stop reaching the
        // activity once it is destroyed.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initData() {

        newPrinterManager= BaseApplication.getInstance().getPrinterManager();
        sp_setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
        wifiDevicesArrayAdapters = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        lv_wifilist.setAdapter(wifiDevicesArrayAdapters);
        m_pDialog = new ProgressDialog(this);
        m_pDialog.setMessage("打印机通讯中...");
        m_pDialog.setIndeterminate(false);
        m_pDialog.setCanceledOnTouchOutside(false);
        // If the manager already reports a connection, the status is shown and the saved address
        // is loaded back into the input fields.
        if (newPrinterManager.isConnected1()) {
            tv_connect_state.setText("WIFI打印机连接成功");
            if (newPrinterManager.isConnected()) {
                // When isConnected() is also true, the search and connect buttons are disabled so
                // no second connection can be started from this screen.
                tv_wifi_printer_connect.setEnabled(false);
                tv_search_wifi_printer.setEnabled(false);
            }
            String printIp = newPrinterManager.getAddress();
            if (!StringUtils.isEmpty(printIp)) {
                String[] split = printIp.split(":");
                et_wifi_ip.setText(split[0]);
                et_wifi_port.setText(split[1]);
            }
        }
        boolean open_wifi_print = sp_setting.getBoolean("OPEN_WIFI_PRINT",false);
        sw_open_wifi_printer.setChecked(open_wifi_print);
    }

    @Override
    public void initListener() {
        ll_title_back.setOnClickListener(this);
        tv_search_wifi_printer.setOnClickListener(this);
        tv_wifi_printer_connect.setOnClickListener(this);
        tv_wifi_setting.setOnClickListener(this);
        tv_print_text.setOnClickListener(this);
        lv_wifilist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Creates the scanner singleton if none exists yet, so that stop() always has an
                // object to act on.
                DeviceScanner deviceReader = DeviceScanner.instance;
                if (deviceReader == null) {
                    deviceReader = new DeviceScanner();
                    DeviceScanner.instance = deviceReader;
                }
                // Stops any running discovery before connecting to the chosen device.
                deviceReader.running = false;
                deviceReader.stop();
                PrinterInfo info = wifiList.get(position);
                // Only the IP comes from the tapped device; the port is still taken from whatever
                // is in the port field.
                et_wifi_ip.setText(info.ip);
                newPrinterManager.setOpenTwoWayFlag(false);
                eIP = et_wifi_ip.getText().toString().trim();
                ePort = et_wifi_port.getText().toString().trim();
                wifiConnect(eIP,ePort);
            }
        });
        sw_open_wifi_printer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // commit() writes the flag synchronously before the timer is started or cancelled.
                sp_setting.edit().putBoolean("OPEN_WIFI_PRINT",isChecked).commit();
                if (isChecked){
                    newPrinterManager.startTimre(true);
                }else {
                    newPrinterManager.cancleTimer(true);
                }

            }
        });

        // Puts the cursor after any IP text already filled in by initData.
        et_wifi_ip.setSelection(et_wifi_ip.getText().toString().trim().length());
    }

    @Override
    public void onViewClick(View v) {

        switch (v.getId()){
            case R.id.tv_search_wifi_printer:
                searchWifiPrinter();
                break;
            case R.id.tv_wifi_printer_connect:
                newPrinterManager.setOpenTwoWayFlag(false);
                eIP = et_wifi_ip.getText().toString().trim();
                ePort = et_wifi_port.getText().toString().trim();
                wifiConnect(eIP,ePort);
                break;
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.tv_wifi_setting:
                // Opens the system Wi-Fi settings screen with request code 291.
                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 291);
                break;
            case R.id.tv_print_text:
                m_pDialog.show();
                printText();
                break;
        }

    }

    /**
     * Message 312 carries one found device in obj; the handler appends it to wifiList and the
     * adapter together on the main thread. The progress dialog closes on the first device found.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is dismissed on every message, so it closes as soon as the first
            // device reply arrives.
            m_pDialog.dismiss();
            switch (msg.what) {
                case 312:
                    PrinterInfo device = (PrinterInfo) msg.obj;
                    // contains() relies on PrinterInfo.equals, so a device that replies again is
                    // added only once.
                    if (wifiList.contains(device)) {
                        break;
                    }
                    wifiList.add(device);
                    // Each row shows the device type and MAC address, for example "Name: X\nMac:
                    // Y".
                    wifiDevicesArrayAdapters.add(new StringBuilder("Name: ").append(device.type).append("\nMac: ").append(device.mac).toString());
                    wifiDevicesArrayAdapters.notifyDataSetChanged();
                    break;

            }
        }
    };
    private void searchWifiPrinter() {
        // Both lists are cleared together so that row positions and wifiList indexes stay aligned.
        wifiDevicesArrayAdapters.clear();
        wifiList.clear();
        wifiDevicesArrayAdapters.notifyDataSetChanged();
        m_pDialog.show();
        int time = searchTime;
        DeviceScanner.DeviceListener listener = new DeviceScanner.DeviceListener() {
            @Override
            public void deviceFound(PrinterInfo device) {
                // The device is handed to the main thread, which owns wifiList.
                mHandler.obtainMessage(312, device).sendToTarget();
            }

            public void searchFinish() {
            }
        };
        DeviceScanner deviceReader = DeviceScanner.instance;
        if (deviceReader == null) {
            deviceReader = new DeviceScanner();
            DeviceScanner.instance = deviceReader;
        }
        // If a search is already running, this call returns without opening another socket or
        // starting more threads.
        if (deviceReader.searching) {
            return;//对象正忙，不重复执行。
        }
        deviceReader.running = true;//设置运行状态。
        // Only a positive searchTime replaces the scanner's own default timeout.
        if (time != 0 && time > 0) {
            deviceReader.timeoutMs = 1000 * time;//使用指定的过期时间。
        }
        try {
            // The receive socket is bound to port 5040; if binding throws, the exception is only
            // printed and the search goes ahead.
            deviceReader.socket = new DatagramSocket(5040);//创建一个接收端口。
        } catch (SocketException e) {
            e.printStackTrace();
        }

        Timer timer = new Timer();//创建定时器以停止搜索。
        // StopTask ends the search after timeoutMs, for example 24000 ms with the default
        // searchTime.
        timer.schedule(new StopTask(deviceReader), deviceReader.timeoutMs);//到达指定时间后停止搜索。

        // The flag is set before the threads start, so a second tap during the search hits the
        // early return above.
        deviceReader.searching = true;//标识正在执行搜索。
        new ResponseReceiver(deviceReader, listener).start();
        new BroadcastSender(deviceReader).start();
    }
    private void wifiConnect(String eIP,String ePort) {
        m_pDialog.show();
        // The target is stored in the manager on the UI thread, and only connect() runs on the new
        // thread, so the UI thread is not held while connecting.
        newPrinterManager.initRemotePrinter(TransportType.TRANS_WIFI, eIP + ":" + ePort);
        new Thread() {
            @Override
            public void run() {
                newPrinterManager.connect();
            }
        }.start();
    }
    private void saveWIFI(String eIP, String ePort) {
        // A new preferences wrapper is created for each save and the reference is dropped
        // afterwards.
        wifiSharePreference = new WifiSharePreference(this);
        wifiSharePreference.setIP(eIP);
        wifiSharePreference.setPort(ePort);
        wifiSharePreference = null;
    }
    /**
     * EventBus calls this method on the main thread by its name, so it can update views directly;
     * the dialog opened by wifiConnect is closed for every code.
     */
    public void onEventMainThread(Event event) {
        m_pDialog.dismiss();
        switch (event.msg) {
            case 291://打印机连接成功
                // Saves the eIP and ePort that were used for the connect attempt, not the values
                // currently in the text fields.
                saveWIFI(eIP, ePort);//保存WIFI打印机连接信息
                tv_connect_state.setText("WIFI打印机连接成功");
                ToastUtil.showToast(this, "连接成功");
                newPrinterManager.close();
                break;
            case 292:
                tv_connect_state.setText("WIFI打印机连接失败");
                ToastUtil.showToast(this, "连接失败");
                // On failure the manager's configuration is reset, so a new attempt starts from
                // initRemotePrinter again.
                newPrinterManager.resetConfig();
                break;
            case 294:
                tv_connect_state.setText("参数没设置");
                ToastUtil.showToast(this, "参数没设置！");
                // When parameters are missing, the IP field is filled with a default address.
                et_wifi_ip.setText("10.10.10.1");
                break;
            case 293:
                tv_connect_state.setText("WIFI打印机连接成功");
                ToastUtil.showToast(this, "已连接");
                break;
            case 297://没连接到设备
                tv_connect_state.setText("未连接到设备");
                ToastUtil.showToast(this, "未连接到设备");
                break;
        }

    }

    private void printText() {
        PrintBean printBean =new PrintBean();
        // The receipt header, footer, size and copy count come from the saved print settings, with
        // defaults used when nothing has been saved.
        printBean.printTitle=sp_setting.getString("printTitle","");
        printBean.topPrintNote1=sp_setting.getString("topPrintNote1","");
        printBean.topPrintNote2=sp_setting.getString("topPrintNote2","");
        printBean.topPrintNote3=sp_setting.getString("topPrintNote3","");
        printBean.topPrintNote4=sp_setting.getString("topPrintNote4","");
        printBean.bottomPrintNote1=sp_setting.getString("bottomPrintNote1","");
        printBean.bottomPrintNote2=sp_setting.getString("bottomPrintNote2","");
        printBean.bottomPrintNote3=sp_setting.getString("bottomPrintNote3","");
        printBean.bottomPrintNote4=sp_setting.getString("bottomPrintNote4","");
        printBean.isPrintPhone=sp_setting.getBoolean("isPrintPhone",false);
        printBean.printTimes=sp_setting.getInt("printTimes",1);
        printBean.printSize=sp_setting.getString("printSize","80mm");
        printBean.barcodePrintMethod=sp_setting.getInt("barcodePrintMethod",0);

        printBean.customerName="客户";
        // The device code and salesperson name both use PrintUtils2.printerModel.
        printBean.deviceCode=printBean.saleName= PrintUtils2.printerModel;
        printBean.orderCode="123456789";
        printBean.orderNote="00";
        printBean.customerPhone="123456789";
        printBean.isPrintPhone=sp_setting.getBoolean("isPrintPhone",false);
        printBean.customerAddress="测试地址";
        printBean.orderTotalNumber=20.0;
        printBean.setPayMode("现金");
        printBean.setStrTrade_no("123456789");
        printBean.orderPurchaseGoodsNumber=10.0;
        printBean.ordeReturnNumber=0.0;
        printBean.orderTotalMoney=0.0;
        printBean.orderPurchaseGoodsMoney=0.0;
        printBean.upOweMoney=0.0;
        printBean.downOweMoney=0.0;
        printBean.discountMoney=0.0;
        printBean.orderReturnMoney=0.0;
        printBean.recevieMoney=100.0;
        printBean.shouldMoney=0.0;

        ArrayList<GoodsBean> goodsBeanList=new ArrayList<>();
        // Adds three identical sample lines, each with a quantity of 5.0 at a price of 10.00.
        for (int i=0;i<3;i++){
            GoodsBean goodsBean=new GoodsBean();
            goodsBean.setCGName("测试商品");
            goodsBean.setCModel("测试规格");
            goodsBean.setCBasicUnit("基本单位");
            goodsBean.setCBarcode("2222222222");
            goodsBean.setCWPrice(10.00);
            goodsBean.setcRebate(1.0);
            goodsBean.setEditPrice(10);
            goodsBean.setTotalNumber(5.0);


            goodsBeanList.add(goodsBean);
        }

        printBean.setGoodsBeanList(goodsBeanList);

        // The template number comes from the "printmodle" setting and defaults to 1; PrintContent
        // turns the bean into printer bytes.
        byte[] data =new PrintContent(this).print(sp_setting.getInt("printmodle",1),printBean);
        newPrinterManager.sendData(data, this);
        // The dialog is dismissed as soon as sendData returns.
        m_pDialog.dismiss();
    }


}
