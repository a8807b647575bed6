/*
 * Shows one supplier return order passed in through the intent, loads its line items from the
 * server, and prints it on either a Wi‑Fi or a Bluetooth printer. initView binds the views and
 * registers with EventBus, and initData then reads the order and the saved printer settings and
 * calls getGoodsList. That request's success callback runs parseOrderGoodsJson, which merges the
 * rows, fills the adapter and writes the totals. The text of the title-right button doubles as
 * state: when it reads "打印" a tap prints, and otherwise a tap starts connecting. Bluetooth status
 * arrives by broadcast, is relayed through a Handler and updates that text, while Wi‑Fi printer
 * status arrives as EventBus events.
 */
package zhwl.com.simplsale1.activity;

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
import zhwl.com.simplsale1.adapter.SupplierTuiHuoOrderInfoAdapter;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.bean.SupplierTuiHuoBean;
import zhwl.com.simplsale1.print.PrintModle;
import zhwl.com.simplsale1.print.PrintUtils;
import zhwl.com.simplsale1.utils.BlueToothUtils;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.wifiprinter.Event;
import zhwl.com.simplsale1.wifiprinter.PrintContent;
import zhwl.com.simplsale1.wifiprinter.PrinterManager;

/**
 * 供货商历史退货单详情
 */
public class SupplierHistoryOrderInfoActivity extends BaseActivity {

    public TextView tv_title;
    public LinearLayout ll_title_back;
    public LinearLayout ll_title_right;
    public TextView tv_title_right;
    public RecyclerView mRecyclerView;
    public SupplierTuiHuoOrderInfoAdapter mAdapter;

    /**
     * Order header deserialized from the "order_info" intent extra; its number is the key sent to
     * the server and its names and totals feed both the screen and the printout.
     */
    public SupplierTuiHuoBean order_info;

    public TextView tv_order_time;
    public TextView tv_order_hand_man;
    public TextView tv_order_remarks;
    public TextView tv_order_discount;
    public TextView tv_receive_money;
    public TextView tv_order_sale_money;
    public TextView tv_return_money;
    public TextView tv_get_money;
    public TextView tv_pay_type;
    public TextView tv_kind;
    public TextView tv_all_number;
    public TextView tv_total_money;
    public TextView tv_customer;
    public TextView tv_order_number;

    public int iPageNum;
    public ProgressDialog m_pDialog;

    public PrinterManager printerManager;
    public SharedPreferences sp_setting;
    /**
     * Saved Bluetooth connection flag read in initData; 1 means connected. onResume relies on this
     * copy and does not re-read the preference.
     */
    public int blue_connect_state;
    public BluetoothAdapter blueadapter;
    public String successdevice;

    public BlueToothUtils blueToothUtils;
    /**
     * Relays Bluetooth connection broadcasts to blueToothHnadler, so the button text is always
     * changed inside handleMessage rather than in the receiver.
     */
    public BroadcastReceiver blueStateReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "state" extra becomes -2, which the handler treats like any value other
            // than 1 and leaves the button text unchanged.
            int state = intent.getIntExtra("state", -2);
            String deviceaddress = intent.getStringExtra("deviceaddress");
            Message msg = Message.obtain();
            msg.arg1 = state;
            msg.obj = deviceaddress;
            msg.what = 1001;
            blueToothHnadler.sendMessage(msg);
        }
    };
    /**
     * Only messages tagged 1001, the tag the receiver sets, are handled; all other messages are
     * ignored.
     */
    public Handler blueToothHnadler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    if (msg.what == 1001) {
                        // A state of 1 switches the button to "打印", so the next tap prints instead
                        // of reconnecting.
                        if (msg.arg1 == 1) {
                            tv_title_right.setText("打印");
                        }
                    } else {
                        ToastUtil.showToast(SupplierHistoryOrderInfoActivity.this, "蓝牙连接失败，请重试");
                        tv_title_right.setText("连接失败，请重试");
                    }
                    break;
            }
        }
    };

    /**
     * Raw detail rows exactly as parsed from the server, one bean per JSON row, before any
     * merging.
     */
    public List<GoodsBean> goodsBeanList = new ArrayList<>();
    /**
     * Merged rows shown in the list and sent to the printer; beans here are the same objects as in
     * goodsBeanList, not copies.
     */
    public List<GoodsBean> saveBeanList = new ArrayList<>();

    /**
     * True when the "OPEN_WIFI_PRINT" setting is on. It picks the Wi‑Fi path in onViewClick,
     * onResume and printOrder, and it decides whether the Bluetooth receiver is registered and
     * later unregistered.
     */
    public boolean aBoolean;


    @Override
    public int getContentView() {
        return R.layout.activity_order_tuihuo_info;
    }

    @Override
    public void initData() {
        m_pDialog = new ProgressDialog(this);
        m_pDialog.setMessage("正在打印中...");
        m_pDialog.setIndeterminate(false);
        m_pDialog.setCanceledOnTouchOutside(false);

        printerManager = BaseApplication.getInstance().getPrinterManager();

        // Fails with a NullPointerException on the lines below if the activity is started without
        // an "order_info" extra.
        order_info = (SupplierTuiHuoBean) getIntent().getSerializableExtra("order_info");

        iPageNum = 1;

        // Clearing first keeps rows from an earlier load from mixing with the new response. The
        // request runs asynchronously, so the header fields below are set before the rows arrive.
        goodsBeanList.clear();
        mAdapter.clear();
        getGoodsList();
        tv_order_hand_man.setText(order_info.getCMkUserName());
        tv_customer.setText(order_info.getCRUName());
        tv_order_number.setText(order_info.getCNo());
        tv_kind.setText(order_info.getCTotalNum() + "");
        tv_all_number.setText(Utils.doubleSaveTwo(order_info.getCTotalMoney()));

        sp_setting = getSharedPreferences("settings", MODE_PRIVATE);

        // Once set, this choice holds for the whole life of the activity, because it is not
        // re-read later, not even in onResume.
        aBoolean = sp_setting.getBoolean("OPEN_WIFI_PRINT", false);
        blue_connect_state = sp_setting.getInt("BLUE_CONNECT_STATE", 0);
        successdevice = sp_setting.getString("connectedSuccessdevice", "");

        blueToothUtils = BlueToothUtils.getInstance(this);
        blueadapter = BluetoothAdapter.getDefaultAdapter();
        blue_connect_state = sp_setting.getInt("BLUE_CONNECT_STATE", 0);
        successdevice = sp_setting.getString("connectedSuccessdevice", "");
        // Gives the user a first status label. In Bluetooth mode setBlueToothState replaces it
        // straight away with "打印" or "连接打印机".
        if (blue_connect_state == 1) {
            tv_title_right.setText("连接打印机成功");
        } else {
            tv_title_right.setText("请连接打印机");
        }

        // In Bluetooth mode the receiver is registered and a socket to the saved device is opened
        // at once. In Wi‑Fi mode nothing connects here, and the user must go through the settings
        // screen.
        if (!aBoolean) {
            setBlueToothState();
            connectBlueTooth();
        }
    }

    @Override
    public void initListener() {
        tv_title_right.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // Registration here pairs with the unregister call in onDestroy, and it lets
        // onEventMainThread receive Wi‑Fi printer events.
        EventBus.getDefault().register(this);

        ll_title_back = (LinearLayout) findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("退货详情");
        ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("连接打印机");

        // Created here because initData calls mAdapter.clear() and parseOrderGoodsJson adds the
        // merged rows to it.
        mAdapter = new SupplierTuiHuoOrderInfoAdapter(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_order_hand_man = (TextView) findViewById(R.id.tv_order_hand_man);
        tv_order_remarks = (TextView) findViewById(R.id.tv_order_remarks);
        tv_order_discount = (TextView) findViewById(R.id.tv_order_discount);
        tv_receive_money = (TextView) findViewById(R.id.tv_receive_money);
        tv_order_sale_money = (TextView) findViewById(R.id.tv_order_sale_money);
        tv_return_money = (TextView) findViewById(R.id.tv_return_money);
        tv_get_money = (TextView) findViewById(R.id.tv_get_money);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        tv_kind = (TextView) findViewById(R.id.tv_kind);
        tv_all_number = (TextView) findViewById(R.id.tv_all_number);
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);
        tv_customer = (TextView) findViewById(R.id.tv_customer);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.tv_title_right:
                // The label is the only check of printer readiness, so printing is offered only
                // after the receiver, onResume or setBlueToothState has set it to "打印".
                if (tv_title_right.getText().toString().trim().equals("打印")) {
                    printOrder();
                } else {
                    if (aBoolean) {
                        jumpToSettingWifiActivity();
                    } else {
                        connectBlueTooth();
                    }
                }
                break;
        }
    }
    /**
     * An open socket, as reported by getOs(), is closed before any new attempt. Closing happens
     * even when no device is saved, in which case the method then returns without reconnecting.
     */
    private void connectBlueTooth(){
        PrintUtils mPrintUtils=PrintUtils.getInstance(this);
        if(mPrintUtils.getOs()){
            mPrintUtils.closeSocket();
        }
        if(StringUtils.isEmpty(successdevice)){
            return;
        }
        // The address comes from the "connectedSuccessdevice" preference.
        // BluetoothAdapter.getRemoteDevice throws IllegalArgumentException if that string is not a
        // valid hardware address.
        BluetoothDevice btDev = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(successdevice);
        mPrintUtils.createSocket(btDev);
    }
    /**
     * Posts the order number and the company token to the "GetROutDepot" endpoint. Failures and
     * JSON-building exceptions are dropped, which leaves the list empty and the header fields as
     * initData set them.
     */
    private void getGoodsList() {
        try {
            JSONObject myJson = new JSONObject();
            myJson.put("strOrderId", order_info.getCNo());
            myJson.put("strCompToken", PrintUtils2.userName);
            myJson.put("strToken", "");
            new HttpHelper(this).postToServer(myJson.toString(), "GetROutDepot", new HttpResultListener() {
                @Override
                public void success(String json) {
                    parseOrderGoodsJson(json);
                }

                @Override
                public void fail(String json) {
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Header values kept from the response for printOrder to use; they stay null until a response
     * has been parsed.
     */
    public String cAddress;
    public String cNote;
    public String cLinkTel;
    public double cOverdraft1;
    /**
     * Fills the header views and builds goodsBeanList, then merges it into saveBeanList. The loop
     * merges only consecutive rows with the same goods number (cGNo) and sale type, summing their
     * quantities. For example, rows A/type1/2, A/type1/3, B/type1/1, A/type1/4 give three entries:
     * A with 5, B with 1, and A with 4.
     */
    private void parseOrderGoodsJson(String json) {
        try {
            JSONObject allDataJson = new JSONObject(json);
            JSONObject orderHeadJson = allDataJson.optJSONObject("jsonOrderHead");
            String s = orderHeadJson.optString("cOrderDt");
            cLinkTel=orderHeadJson.optString("cLinkTel");
            cNote=orderHeadJson.optString("cNote");
            cAddress=orderHeadJson.optString("cAddress");
            cOverdraft1=orderHeadJson.optDouble("cOverdraft1");
            // Takes the 13 characters at indexes 6–18 and parses them as a millisecond timestamp.
            // A shorter or non-numeric value throws, and because only JSONException is caught,
            // that exception is not handled here.
            String sb = s.substring(6, 19);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(Long.parseLong(sb));
            tv_order_time.setText(sdf.format(date));
            // The remarks view keeps its layout default when the note is empty.
            if (!StringUtils.isEmpty(orderHeadJson.optString("cNote"))) {
                tv_order_remarks.setText(orderHeadJson.optString("cNote"));
            }
            tv_order_discount.setText(orderHeadJson.optString("cReduce"));
            tv_get_money.setText(orderHeadJson.optString("cPay"));
            JSONArray array = allDataJson.optJSONArray("jsonOrderDetail");
            // If "jsonOrderDetail" is missing, array is null and this loop throws a
            // NullPointerException, which the JSONException catch does not handle.
            for (int j = 0; j < array.length(); j++) {
                JSONObject obj = array.optJSONObject(j);
                GoodsBean bean = new GoodsBean();

                bean.setCGNo(obj.optString("cGNo"));
                bean.setCGName(obj.optString("cGName"));
                bean.setCGNum(obj.optString("cGNum"));
                bean.setcStyleNo(obj.optString("cStyleNo"));
                bean.setcColor(obj.optString("cColor"));

                bean.setcSize(obj.optString("cSize"));
                bean.setSaleType(obj.optInt("cType"));
                bean.setTotalNumber(obj.optDouble("cReqNum"));
                bean.setCBasicUnit(obj.optString("cBasicUnit"));
                bean.setCBigUnit(obj.optString("cBigUnit"));

                bean.setCContent(obj.optInt("cContent"));
                // "cQPrice" goes into both CPPrice and CWPrice, while "cPrice" becomes the edit
                // price that sets each row's total money further down.
                bean.setCPPrice(obj.optDouble("cQPrice"));
                bean.setEditPrice(obj.optDouble("cPrice"));
                bean.setcRebate(obj.optDouble("cRebate"));
                bean.setcDepotNo(obj.optString("cDepotNo"));

                bean.setcDepotNo(obj.optString("cDepotName"));
                bean.setGoodNote(obj.optString("cNote"));
                bean.setCModel(obj.optString("cModel"));
                bean.setCBarcode(obj.optString("cBarcode"));
                bean.setCWPrice(obj.optDouble("cQPrice"));

                goodsBeanList.add(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < goodsBeanList.size(); i++) {
            GoodsBean mBean = goodsBeanList.get(i);
            // The first row always starts a new merged entry. Its spec text is built only when it
            // has a style number, and allNumber starts at the row's own quantity.
            if (saveBeanList.size() == 0) {
                if (!StringUtils.isEmpty(mBean.getcStyleNo())) {
                    StringBuilder sb = new StringBuilder();
                    EditTextReader.appendSpec(mBean, new StringBuilder(), "/", "/", sb);
                    mBean.setMutliString(sb);
                }
                mBean.setAllNumber(mBean.getTotalNumber());
                saveBeanList.add(mBean);
            } else {
                GoodsBean lastBean = saveBeanList.get(saveBeanList.size() - 1);
                // The merge test looks only at the last saved entry, so matching rows that are not
                // next to each other stay as separate entries.
                if (lastBean.getCGNo().equals(mBean.getCGNo())) {
                    if (lastBean.getSaleType() == (mBean.getSaleType())) {
                        if (!StringUtils.isEmpty(mBean.getcStyleNo())) {
                            StringBuilder sb = lastBean.getMutliString();
                            // The spec text of the current row is appended to the builder held by
                            // the last saved entry, so that entry's text grows with each merged
                            // row. This row's bean is not added to saveBeanList.
                            EditTextReader.appendSpec(mBean, EditTextReader.newBuilder(";"), "/", "/", sb);
                            mBean.setMutliString(sb);
                        }
                        // The quantity is added onto the saved entry: a saved 2 plus a row of 3
                        // gives allNumber 5.
                        double allNumber = lastBean.getAllNumber();
                        double totalNumber = mBean.getTotalNumber();
                        lastBean.setAllNumber(allNumber + totalNumber);
                    } else {
                        if (!StringUtils.isEmpty(mBean.getcStyleNo())) {
                            StringBuilder sb = new StringBuilder();
                            EditTextReader.appendSpec(mBean, new StringBuilder(), "/", "/", sb);
                            mBean.setMutliString(sb);
                        }
                        mBean.setAllNumber(mBean.getTotalNumber());
                        saveBeanList.add(mBean);
                    }
                } else {
                    // A different goods number always starts a new entry, built the same way as
                    // the first row.
                    if (!StringUtils.isEmpty(mBean.getcStyleNo())) {
                        StringBuilder sb = new StringBuilder();
                        EditTextReader.appendSpec(mBean, new StringBuilder(), "/", "/", sb);
                        mBean.setMutliString(sb);
                    }
                    mBean.setAllNumber(mBean.getTotalNumber());
                    saveBeanList.add(mBean);
                }
            }
        }

        // Each merged row's money is its summed quantity times its edit price; for example 5 × 2.5
        // gives 12.5.
        for (int i = 0; i < saveBeanList.size(); i++) {
            GoodsBean bean = saveBeanList.get(i);
            double allNumber = bean.getAllNumber();
            double editPrice = bean.getEditPrice();
            bean.setTotalMoney(NumberUtils.multiply(allNumber, editPrice));
        }
        mAdapter.addAll(saveBeanList);
        mAdapter.notifyDataSetChanged();
        // Recomputes the total quantity shown, replacing the value initData put there. Negative
        // row quantities are skipped, so 5, −2 and 3 give 8.0.
        double totalNumber = 0.0;
        for (int i = 0; i < saveBeanList.size(); i++) {
            if (!(saveBeanList.get(i).getAllNumber() < 0)) {
                totalNumber = totalNumber + saveBeanList.get(i).getAllNumber();
            }
        }
        // Concatenation with "" shows the raw double, for example "8.0". printOrder later reads
        // this text back as the printed total.
        tv_all_number.setText(totalNumber + "");
    }


    /**
     * Builds a PrintBean from the saved print preferences, the order header and the merged rows,
     * then sends it to the printer path chosen by aBoolean.
     */
    private void printOrder() {
        PrintBean pb = new PrintBean();
        pb.printTitle = "供货商退货单";
        // All header/footer notes and layout options come from the "settings" preferences, with
        // defaults of an empty string, one copy, "80mm" and barcode method 0.
        pb.topPrintNote1 = sp_setting.getString("topPrintNote1", "");
        pb.topPrintNote2 = sp_setting.getString("topPrintNote2", "");
        pb.topPrintNote3 = sp_setting.getString("topPrintNote3", "");
        pb.topPrintNote4 = sp_setting.getString("topPrintNote4", "");
        pb.bottomPrintNote1 = sp_setting.getString("bottomPrintNote1", "");
        pb.bottomPrintNote2 = sp_setting.getString("bottomPrintNote2", "");
        pb.bottomPrintNote3 = sp_setting.getString("bottomPrintNote3", "");
        pb.bottomPrintNote4 = sp_setting.getString("bottomPrintNote4", "");
        pb.isPrintPhone = sp_setting.getBoolean("isPrintPhone", false);
        pb.printTimes = sp_setting.getInt("printTimes", 1);
        pb.printSize = sp_setting.getString("printSize", "80mm");
        pb.barcodePrintMethod = sp_setting.getInt("barcodePrintMethod", 0);

        pb.customerName=order_info.getCRUName();//客户名；
        pb.saleName=order_info.getCMkUserName();//业务员；
        pb.isPrintPhone = sp_setting.getBoolean("isPrintPhone", false);//客户电话打印与否；
        pb.deviceCode=PrintUtils2.printerModel;
        pb.orderCode = EditTextReader.readText(tv_order_number);//订单编号
        pb.orderNote=StringUtils.EmptyToNothing(cNote);//订单备注
        pb.customerPhone=StringUtils.EmptyToNothing(cLinkTel);//客户电话
        pb.customerAddress=StringUtils.EmptyToNothing(cAddress);//客户地址;
        // The printed total quantity is parsed back from the on-screen text, so it matches the
        // non-negative sum computed in parseOrderGoodsJson.
        pb.orderTotalNumber=EditTextReader.readNumber(tv_all_number);//订单总数量
        pb.orderPurchaseGoodsNumber =order_info.getCTotalNum();//商品种类数
        pb.orderTotalMoney=order_info.getCTotalMoney();//一共多少钱
        // Changes the shared beans themselves: each row's note is copied into its give-note, and
        // totalNumber is overwritten with the merged quantity. After this, totalNumber no longer
        // holds the last raw row's value.
        for (int i = 0; i < saveBeanList.size(); i++) {
            saveBeanList.get(i).setGoodGiveNote(saveBeanList.get(i).getGoodNote());
            saveBeanList.get(i).setTotalNumber(saveBeanList.get(i).getAllNumber());
        }
        pb.setGoodsBeanList(saveBeanList);

        // In Wi‑Fi mode the receipt bytes are built by PrintContent and handed to the shared
        // PrinterManager. Otherwise PrintModle prints with the template number saved as
        // "printmodle", which defaults to 1.
        if (aBoolean){
            PrintContent pc1 = new PrintContent(this);
            byte[] data = pc1.print_241_tuihuo(pb);
            printerManager.sendData(data,this);
        }else {
            PrintModle printmodle = new PrintModle(this);
            printmodle.printTuiHuoOrder(sp_setting.getInt("printmodle", 1), pb);
        }

        m_pDialog.dismiss();
    }

    /**
     * 注册接收蓝牙链接状态的广播
     */
    private void registerBlueStateReceive() {
        IntentFilter itefile = new IntentFilter("zhwl.com.simplsale.blueconnectstate");
        getApplicationContext().registerReceiver(blueStateReceive, itefile);
    }

    /**
     * Re-reads the saved Bluetooth state and device address, sets the button text to match, and
     * registers the broadcast receiver. It is called only in Bluetooth mode, which is what lets
     * onDestroy unregister under the same condition.
     */
    private void setBlueToothState() {
        int blueState = sp_setting.getInt("BLUE_CONNECT_STATE", 0);
        successdevice = sp_setting.getString("connectedSuccessdevice", "");
        if (blueState == 1) {
            tv_title_right.setText("打印");
        } else {
            tv_title_right.setText("连接打印机");
        }
        // The receiver is registered on the application context, so it must also be unregistered
        // from the application context, as onDestroy does.
        registerBlueStateReceive();
    }

    /**
     * The EventBus 2 method name makes delivery happen on the main thread, so views can be changed
     * here. The progress dialog is dismissed for every event, whatever its code.
     */
    public void onEventMainThread(Event event) {
        m_pDialog.dismiss();
        int msg = event.msg;
        switch (msg) {
            // After this code's "连接成功" toast, the printer manager is closed at once.
            case 291:
                ToastUtil.showToast(this, "连接成功");
                printerManager.close();
                break;
            case 292:
                ToastUtil.showToast(this, "连接失败");
                break;
            case 293:
                ToastUtil.showToast(this, "已连接");
                break;
            case 294:
                ToastUtil.showToast(this, "参数没设置！");
                tv_title_right.setText("连接打印机");
                break;
            case 297:
                ToastUtil.showToast(this, "未连接到设备");
                tv_title_right.setText("连接打印机");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (aBoolean) {
            if (printerManager.isConnected1()) {
                tv_title_right.setText("打印");
            } else {
                tv_title_right.setText("连接打印机");
            }
        } else {
            if (blue_connect_state == 1) {
                tv_title_right.setText("打印");
            } else {
                tv_title_right.setText("连接打印机");
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (!aBoolean) {
            getApplicationContext().unregisterReceiver(blueStateReceive);
        }
        super.onDestroy();
    }

    /**
     * Wi‑Fi printers are connected from SettingWifiPrinterActivity; onResume updates the button
     * text when the user comes back.
     */
    private void jumpToSettingWifiActivity() {
        Intent intent = new Intent(this, SettingWifiPrinterActivity.class);
        startActivity(intent);
    }
}
