/*
 * Shows one stock-in order in detail, lets the user print it on a Bluetooth or WiFi receipt
 * printer, and lets the user void it. The base class calls initView, initData and initListener:
 * initView binds the views and the adapter that initData then fills. initData reads the order
 * passed in the Intent, starts the goods request, and reads the printer settings. The server reply
 * is parsed into goodsBeanList, then grouped into saveBeanList, which both the list and the
 * printout use. The text of the right title button acts as the printer state: when it reads "打印" a
 * click prints, and otherwise a click starts a connection.
 */
package zhwl.com.simplsale1.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import app.text.EditTextReader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.BaseApplication;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.adapter.OrderInfoAdapter;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.InDepotBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.print.PrintModelInStore;
import zhwl.com.simplsale1.print.PrintUtils;
import zhwl.com.simplsale1.utils.BlueToothUtils;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.wifiprinter.Event;
import zhwl.com.simplsale1.wifiprinter.PrintContent;
import zhwl.com.simplsale1.wifiprinter.PrinterManager;

public class InDepotInfoActivity extends BaseActivity{

    public OrderInfoAdapter mAdapter;

    public RecyclerView mRecyclerView;

    public LinearLayout ll_title_back;
    public LinearLayout ll_title_right;

    public TextView tv_title;
    public TextView tv_title_right;

    public TextView tv_order_time;
    public TextView tv_order_hand_man;
    public TextView tv_order_remarks;
    public TextView tv_order_discount;
    public TextView tv_receive_money;
    public TextView tv_kind;
    public TextView tv_all_number;
    public TextView tv_total_money;
    public TextView tv_customer;
    public TextView tv_order_number;
    public TextView tv_all_money;
    public TextView tv_revoke_order;
    public ProgressDialog m_pDialog;

    public SharedPreferences sp_setting;
    public int blue_connect_state;
    public String successdevice;

    public List<GoodsBean> goodsBeanList = new ArrayList<>();
    public List<GoodsBean> saveBeanList = new ArrayList<>();
    public boolean aBoolean;
    public SharedPreferences sp_customer;

    public SearchDialog searchDialog;
    public int iPageNum;//当前页数
    public InDepotBean order_info;

    public BluetoothAdapter blueadapter;
    public BlueToothUtils blueToothUtils;
    public PrinterManager printerManager;//WIFI连接的打印机
    /**
     * Passes each connection-state broadcast to blueToothHnadler as message 1001, with the state
     * in arg1 (-2 if the extra is missing) and the device address in obj. The receiver is
     * registered only on the Bluetooth path, in setBlueToothState.
     */
    public BroadcastReceiver blueStateReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int isOpened = intent.getIntExtra("state", -2);
            String deviceaddress = intent.getStringExtra("deviceaddress");
            Message msg = Message.obtain();
            msg.arg1 = isOpened;
            msg.obj = deviceaddress;
            msg.what = 1001;
            blueToothHnadler.sendMessage(msg);
        }
    };

    /**
     * Runs on the thread that created the activity. A state of 1 sets the button to "打印", which
     * makes the next click on the title button print instead of connect.
     */
    public Handler blueToothHnadler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                if (msg.what == 1001) {
                    if (msg.arg1 == 1) {
                        //这里连接成功
                        tv_title_right.setText("打印");
                    }
                } else {
                    ToastUtil.showToast(InDepotInfoActivity.this,"蓝牙连接失败，请重试");
                    tv_title_right.setText("连接失败，请重试");
                }
            }
        }
    };

    /**
     * Drops any open printer socket first, so that each call starts a fresh connection. It then
     * opens a socket to the device address saved from the last successful connection. If no
     * address is saved, it returns without connecting.
     */
    private void connectBlueTooth() {
        PrintUtils mPrintUtils = PrintUtils.getInstance(this);

        if (mPrintUtils.getOs()) {
            mPrintUtils.closeSocket();
        }
        BluetoothDevice mbd;
        if (StringUtils.isEmpty(successdevice))
            return;
        mbd = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(successdevice);
        mPrintUtils.createSocket(mbd);
    }


    @SuppressLint("NewApi")
    @Override
    public void initView() {
        // Registers for the printer events handled in onEventMainThread. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        searchDialog = new SearchDialog(this);
        searchDialog.create();
        ll_title_back=findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        tv_title=findViewById(R.id.tv_title);
        tv_title.setText("入库详情");

        ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        // Shows the default label until initData and onResume replace it with the saved or live
        // connection state.
        tv_title_right.setText("连接打印机");
        sp_customer = getSharedPreferences("customer_info", Context.MODE_PRIVATE);

        // The adapter is created empty here and is only filled when the goods request returns.
        mAdapter = new OrderInfoAdapter(this );

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);


        tv_order_time = findViewById(R.id.tv_order_time);
        tv_order_hand_man = findViewById(R.id.tv_order_hand_man);
        tv_order_remarks = findViewById(R.id.tv_order_remarks);
        tv_order_discount = findViewById(R.id.tv_order_discount);
        tv_receive_money = findViewById(R.id.tv_receive_money);
        tv_kind = findViewById(R.id.tv_kind);
        tv_all_number = findViewById(R.id.tv_all_number);
        tv_total_money = findViewById(R.id.tv_total_money);
        tv_customer = findViewById(R.id.tv_customer);
        tv_order_number = findViewById(R.id.tv_order_number);
        tv_all_money = findViewById(R.id.tv_all_money);
        tv_revoke_order = findViewById(R.id.tv_revoke_order);

    }

    /**
     * Builds the receipt from the header and footer notes in the "settings" preferences, the order
     * header and the grouped goods in saveBeanList. It depends on initData having set sp_setting
     * and order_info, and on the goods reply having been parsed. Otherwise the goods list and the
     * total quantity are empty.
     */
    private void printOrder() {
        PrintBean printBean = new PrintBean();
        printBean.printTitle = "入库单";
        printBean.topPrintNote1 = sp_setting.getString("topPrintNote1", "");
        printBean.topPrintNote2 = sp_setting.getString("topPrintNote2", "");
        printBean.topPrintNote3 = sp_setting.getString("topPrintNote3", "");
        printBean.topPrintNote4 = sp_setting.getString("topPrintNote4", "");
        printBean.bottomPrintNote1 = sp_setting.getString("bottomPrintNote1", "");
        printBean.bottomPrintNote2 = sp_setting.getString("bottomPrintNote2", "");
        printBean.bottomPrintNote3 = sp_setting.getString("bottomPrintNote3", "");
        printBean.bottomPrintNote4 = sp_setting.getString("bottomPrintNote4", "");
        printBean.isPrintPhone = sp_setting.getBoolean("isPrintPhone", false);

        // If nothing is saved, the receipt prints once, 80mm wide, with template 1, as the
        // defaults passed below show.
        printBean.printTimes = sp_setting.getInt("printInStoreTimes", 1);
        printBean.printSize = sp_setting.getString("printInStoreSize", "80mm");
        printBean.customerName = order_info.getCRUName();
        printBean.saleName = order_info.getCVerifyName();

        printBean.deviceCode = PrintUtils2.printerModel;
        printBean.orderCode = EditTextReader.readText(tv_order_number);
        printBean.orderNote = order_info.getCNote();
        // The total quantity is read back from the label that parseOrderGoodsJson filled, not from
        // the order bean.
        printBean.orderTotalNumber = EditTextReader.readNumber(tv_all_number);
        printBean.orderPurchaseGoodsNumber = order_info.getCTotalNum();
        printBean.orderTotalMoney = order_info.getCTotalMoney();
        printBean.orderPurchaseGoodsMoney = order_info.getCTotalMoney();
        printBean.setGoodsBeanList(saveBeanList);
        // The WiFi path renders the receipt to bytes and sends them through the shared
        // PrinterManager. The Bluetooth path hands the bean to PrintModelInStore, which does its
        // own output.
        if (aBoolean){
            byte[] bytes =new PrintContent(this).printInDepotOrder_241(sp_setting.getInt("printInStoremodle",1),printBean);
            printerManager.sendData(bytes,this);
        }else {
            new PrintModelInStore(this).printInDepotOrder(sp_setting.getInt("printInStoremodle",1),printBean);
        }


    }

    /**
     * 注册连接状态广播
     */
    private void registerBlueStateReceive() {
        // 注册广播
        IntentFilter intent = new IntentFilter("zhwl.com.simplsale.blueconnectstate");
        // Registered on the application context, so onDestroy must unregister it on that same
        // context.
        getApplicationContext().registerReceiver(blueStateReceive, intent);
    }


    @Override
    public void initData() {
        m_pDialog= new ProgressDialog(this);
        m_pDialog.setMessage("正在打印中...");
        m_pDialog.setIndeterminate(false);
        m_pDialog.setCanceledOnTouchOutside(false);
        printerManager = BaseApplication.getInstance().getPrinterManager();
        // The caller must put an InDepotBean under "order_info". The order number and every field
        // that is shown are read from it.
        order_info = (InDepotBean) getIntent().getSerializableExtra("order_info");

        iPageNum = 1;
        goodsBeanList.clear();
        mAdapter.clear();
        // The request is asynchronous, so the reply is handled after the rest of initData has run,
        // including the setup of sp_setting.
        getGoodsList();

        // Status 11 marks an order that is already voided, so the void button is hidden.
        if(order_info.getCOrderStatus() == 11){//已作废
            tv_revoke_order.setVisibility(View.GONE);
        }

        tv_order_hand_man.setText(order_info.getCVerifyName());
        tv_customer.setText(order_info.getCRUName());
        tv_order_number.setText(order_info.getCNo());
        tv_all_money.setText(Utils.replicePointZero(order_info.getCTotalMoney()+""));

        sp_setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // OPEN_WIFI_PRINT chooses the printer path for the whole screen: printing, button clicks,
        // onResume and receiver cleanup all check this flag.
        aBoolean = sp_setting.getBoolean("OPEN_WIFI_PRINT",false);
        blue_connect_state = sp_setting.getInt("BLUE_CONNECT_STATE", 0);
        successdevice = sp_setting.getString("connectedSuccessdevice",""); //上一次连接成功设备

        blueToothUtils = BlueToothUtils.getInstance(this);
        blueadapter = BluetoothAdapter.getDefaultAdapter();
        blue_connect_state = sp_setting.getInt("BLUE_CONNECT_STATE", 0);
        successdevice = sp_setting.getString("connectedSuccessdevice", "");
        // A saved state of 1 means the last Bluetooth connection succeeded. The button text set
        // here is overwritten by setBlueToothState on the Bluetooth path and again in onResume.
        if(blue_connect_state==1){
            tv_title_right.setText("连接打印机成功");
        }else{
            tv_title_right.setText("请连接打印机");
        }
        // Bluetooth only: this refreshes the button, registers the state receiver, and then tries
        // to reconnect to the saved device.
        if (!aBoolean){
            setBlueToothState();
            connectBlueTooth();
        }
    }

    private void setBlueToothState() {
        // 按保存的连接状态设置打印机按钮的文字
        int state = sp_setting.getInt("BLUE_CONNECT_STATE", 0);
        successdevice = sp_setting.getString("connectedSuccessdevice", "");
        if (state == 1) {
            tv_title_right.setText("打印");
        } else {
            tv_title_right.setText("连接打印机");
        }

        registerBlueStateReceive();
    }

    /**
     * Asks the GetInDepot service for the header and goods of this order, keyed by the order
     * number. If the request fails or building it throws, the error is ignored and the list stays
     * empty.
     */
    private void getGoodsList(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("strOrderId",order_info.getCNo());
            jsonObject.put("strCompToken",PrintUtils2.userName);
            jsonObject.put("strToken","");

            HttpHelper httpHelper = new HttpHelper(this );
            httpHelper.postToServer(jsonObject.toString(), "GetInDepot", new HttpResultListener() {
                @Override
                public void success(String json) {
                    parseOrderGoodsJson(json);
                }

                @Override
                public void fail(String json) {

                }
            });
        }catch (Exception e){

        }
    }

    private void parseOrderGoodsJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject headObject = jsonObject.optJSONObject("jsonOrderHead");
            // Takes the 13 characters at indexes 6 to 18 of cOrderDt and parses them as epoch
            // milliseconds. A shorter or non-numeric value throws an unchecked exception that this
            // JSONException handler does not catch.
            String time = headObject.optString("cOrderDt").substring(6,19);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(Long.parseLong(time));
            tv_order_time.setText(formatter.format(date));
            // The remarks label keeps its layout text when the note is empty.
            if(!StringUtils.isEmpty(headObject.optString("cNote"))) {
                tv_order_remarks.setText(headObject.optString("cNote"));
            }

            tv_order_discount.setText(headObject.optString("cReduce"));
            tv_total_money.setText(headObject.optString("cPay"));
            tv_receive_money.setText(headObject.optString("cPay"));

            // Each detail row becomes one GoodsBean with its price, quantity, unit and variant
            // fields. optDouble and optInt give NaN or 0 for missing keys.
            JSONArray jsonArray = jsonObject.optJSONArray("jsonOrderDetail");
            for (int i=0;i<jsonArray.length();i++){
                JSONObject orderObject = jsonArray.optJSONObject(i);
                GoodsBean bean = new GoodsBean();
                bean.setCGNo(orderObject.optString("cGNo"));
                bean.setCGName(orderObject.optString("cGName"));
                bean.setCGNum(orderObject.optString("cGNum"));
                bean.setcStyleNo(orderObject.optString("cStyleNo"));
                bean.setcColor(orderObject.optString("cColor"));
                bean.setcSize(orderObject.optString("cSize"));
                bean.setSaleType(orderObject.optInt("cType"));
                bean.setTotalNumber(orderObject.optDouble("cReqNum"));
                bean.setCBasicUnit(orderObject.optString("cBasicUnit"));
                bean.setCBigUnit(orderObject.optString("cBigUnit"));
                bean.setCContent(orderObject.optInt("cContent"));
                bean.setCPPrice(orderObject.optDouble("cQPrice"));
                bean.setEditPrice(orderObject.optDouble("cPrice"));
                bean.setcRebate(orderObject.optDouble("cRebate"));
                bean.setcDepotNo(orderObject.optString("cDepotNo"));
                bean.setcDepotNo(orderObject.optString("cDepotName"));
                bean.setGoodNote(orderObject.optString("cNote"));
                bean.setCModel(orderObject.optString("cModel"));
                bean.setCBarcode(orderObject.optString("cBarcode"));
                goodsBeanList.add(bean);
            }

        }catch (JSONException e){
            e.printStackTrace();
        }

        // Merges adjacent rows that have the same goods number and sale type into a single entry.
        // Each entry keeps a "color/size/qty" string per variant and a summed quantity. Only rows
        // that follow each other are merged: A, B, A gives three entries.
        for (int i=0;i<goodsBeanList.size();i++) {
            GoodsBean bean = goodsBeanList.get(i);
            if (saveBeanList.size() == 0) {
                bean.setMutliString(new StringBuilder().append(bean.getcColor() + "/"  + bean.getcSize() + "/" + Utils.replicePointZero(bean.getTotalNumber() + "")));
                bean.setAllNumber(bean.getTotalNumber());
                saveBeanList.add(bean);
            } else {
                GoodsBean b = saveBeanList.get(saveBeanList.size() - 1);
                if (b.getCGNo().equals(bean.getCGNo())) {
                    if (b.getSaleType() == bean.getSaleType()) {
                        // The append extends the StringBuilder of the saved entry in place, which
                        // is how the saved row gets the new variant. For example, red/M/2 followed
                        // by blue/L/3 becomes "red/M/2;blue/L/3", and its allNumber goes from 2 to
                        // 5.
                        bean.setMutliString(b.getMutliString().append(EditTextReader.startBuilder(";").append(bean.getcColor()).append("/").append(bean.getcSize()).append("/").append(Utils.replicePointZero(bean.getTotalNumber() + "")).toString()) );
                        double number =b.getAllNumber();
                        b.setAllNumber(number + bean.getTotalNumber());
                    } else {
                        bean.setMutliString(new StringBuilder().append(bean.getcColor() + "/"  + bean.getcSize() + "/" + Utils.replicePointZero(bean.getTotalNumber() + "")));
                        bean.setAllNumber(bean.getTotalNumber());
                        saveBeanList.add(bean);
                    }
                } else {
                    bean.setMutliString(new StringBuilder().append(bean.getcColor() + "/"  + bean.getcSize() + "/" + Utils.replicePointZero(bean.getTotalNumber() + "")));
                    bean.setAllNumber(bean.getTotalNumber());
                    saveBeanList.add(bean);
                }
            }
        }

        // The line total uses the edited price times the summed quantity. For example, 5 pieces at
        // 12.5 gives 62.5.
        for (int j=0;j<saveBeanList.size();j++){
            GoodsBean bean = saveBeanList.get(j);
            double number = bean.getAllNumber();
            bean.setTotalMoney(bean.getEditPrice() * number);
        }

        // addAll runs after the grouping, so the list shows one row per merged entry and not one
        // per server row.
        mAdapter.addAll(saveBeanList);
        mAdapter.notifyDataSetChanged();

        // The kind count is the number of merged entries, so two colors of the same goods in one
        // run count as one kind.
        tv_kind.setText(saveBeanList.size()+"");
        double totalAllNumber = 0.0;
        for (int j=0;j<saveBeanList.size();j++){
            totalAllNumber += saveBeanList.get(j).getAllNumber();
            // Copies each builder into a plain string, which keeps the variant text fixed for
            // printing.
            saveBeanList.get(j).setMutlisStr(saveBeanList.get(j).getMutliString() + "");
        }
        tv_all_number.setText(NumberUtils.saveToUp(totalAllNumber)+"");
    }

    @Override
    public void initListener() {
        tv_title_right.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
        tv_revoke_order.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()){
            // The button label decides the action. "打印" prints. Any other label opens WiFi printer
            // setup or retries Bluetooth, depending on the saved flag.
            case R.id.tv_title_right:
                // 当按钮上的字为打印时
                if (tv_title_right.getText().toString().trim().equals("打印")) {
                    printOrder();
                    return;
                }
                if (aBoolean){
                    jumpToSettingWifiActivity();
                }else {
                    connectBlueTooth();
                }
                break;

            case R.id.ll_title_back:
                finish();
                break;

            case R.id.tv_revoke_order:
                revokeOrder();
                break;
        }
    }

    /**
     * Shows a blocking dialog and posts the order number to RevokeInDepot. On success it returns
     * result code 33331 with isRefresh=true, so the caller can reload its list, and then closes
     * the screen. On failure it only hides the dialog and shows a toast.
     */
    private void revokeOrder() {
        searchDialog.setMessageText("正在作废单据，请稍后...");
        searchDialog.show();

        JSONObject object = new JSONObject();
        try {
            object.put("cId",order_info.getCNo());
            object.put("strCompToken",PrintUtils2.userName);
            object.put("strToken","");

            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.postToServer(object.toString(), "RevokeInDepot", new HttpResultListener() {
                @Override
                public void success(String json) {
                    if (searchDialog != null){
                        searchDialog.dismiss();
                    }

                    ToastUtil.showToast(InDepotInfoActivity.this,"作废单据成功");
                    Intent it = new Intent();
                    it.putExtra("isRefresh",true);
                    setResult(33331,it);
                    finish();
                }

                @Override
                public void fail(String json) {

                    if (searchDialog != null){
                        searchDialog.dismiss();
                    }

                    ToastUtil.showToast(InDepotInfoActivity.this,"作废单据失败，请重试");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    //跳转到WIFI手动连接选择页面
    private void jumpToSettingWifiActivity(){
        Intent mIntent = new Intent(this,SettingWifiPrinterActivity.class);
        startActivity(mIntent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_order_depot_info;
    }
    /**
     * greenrobot EventBus calls this method on the main thread for each posted Event, based on its
     * name. The event code picks the toast, and code 294 resets the button to its connect label.
     */
    public void onEventMainThread(Event event) {
        m_pDialog.dismiss();
        switch (event.msg) {
            case 291:
                ToastUtil.showToast(this,"连接成功");
                printerManager.close();
                break;
            case 293:
                ToastUtil.showToast(this,"已连接");
                break;
            case 297:
                ToastUtil.showToast(this,"未连接到设备");
                break;
            case 292://连接失败
                ToastUtil.showToast(this,"连接失败");
                break;
            case 294://参数没设置
                ToastUtil.showToast(this,"参数没设置！");
                tv_title_right.setText("连接打印机");
                break;
        }
    }

    /**
     * On the WiFi path the live connection of the shared PrinterManager is checked on every
     * resume. The Bluetooth path uses only the state that was saved when initData ran.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (aBoolean){
            if (printerManager.isConnected1()) {
                tv_title_right.setText("打印");
            } else {
                tv_title_right.setText("连接打印机");
            }
        }else {
            if (blue_connect_state == 1){
                tv_title_right.setText("打印");
            } else {
                tv_title_right.setText("连接打印机");
            }
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The receiver was registered only when WiFi printing was off, so it is unregistered under
        // the same condition.
        if (!aBoolean) {
            getApplicationContext().unregisterReceiver(blueStateReceive);
        }
        super.onDestroy();
    }
}
