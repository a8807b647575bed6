/*
 * Shows one online sales order and moves it through its status steps. The order passed in the
 * launching Intent fills the header, and a GetSale request loads head and detail rows, which are
 * merged into grouped lines for the list, totals and price loss. The status code picks which views
 * and which action the bottom button offers: for code 2 a payment dialog posts the audit, and for
 * codes 3 to 5 a shipping dialog posts logistics data, both through UpdateSalesProgressEx, after
 * which the screen finishes. A GetDepotListEx reply feeds the depot spinner and store label, and a
 * GetCustAccounts reply supplies the prior debt. The OPEN_WIFI_PRINT setting picks a Wi-Fi printer
 * manager or a Bluetooth path, and it also decides whether a connection-state receiver is
 * registered and later unregistered.
 */
package zhwl.com.simplsale1.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import app.config.PrintUtils2;
import app.config.PrintConfig;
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
import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.bean.WareHouseBean;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.print.PrintModle;
import zhwl.com.simplsale1.print.PrintUtils;
import zhwl.com.simplsale1.utils.AndroidBug5497Workaround;
import zhwl.com.simplsale1.utils.BlueToothUtils;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.wifiprinter.Event;
import zhwl.com.simplsale1.wifiprinter.PrintContent;
import zhwl.com.simplsale1.wifiprinter.PrinterManager;

/**
 * Fields are public and are filled by initView, initData and the network callbacks. The text
 * fields copied from the order head exist so the three print builders can read them after the
 * reply has been parsed.
 */
public class OnlineOrderInfoActivity extends BaseActivity {

    public LinearLayout ll_title_back;
    public TextView tv_title;
    public LinearLayout ll_title_right;
    public TextView tv_title_right;
    public TextView tv_title_right1;
    public RecyclerView mRecyclerView;
    public OrderInfoAdapter mAdapter;
    public TextView tv_order_time;
    public TextView tv_order_hand_man;
    public TextView tv_order_remarks;
    public TextView tv_order_discount;
    public TextView tv_receive_money;
    public TextView tv_order_sale_money;
    public TextView tv_return_money;
    public TextView tv_get_money;
    public TextView tv_pay_type;
    /**
     * Order passed by the launcher under the "order_info" extra. initData reads it before any
     * other step, and every request about this order takes its id or customer number from here.
     */
    public OrderBean order_info;
    public SharedPreferences sp_customer;
    public TextView tv_kind;
    public TextView tv_all_number;
    public TextView tv_total_money;
    public TextView tv_customer;
    public SearchDialog searchDialog;
    public int iPageNum;
    public TextView tv_order_number;
    public TextView tv_sure;
    /**
     * Numeric form of cStatus, parsed once in initData. onViewClick checks it to handle status 1
     * before it looks at the button text.
     */
    public int status;
    public TextView tv_name;
    public TextView tv_time;
    /**
     * Raw "jsonDetail" array of the last GetSale reply, stored next to jsonOrderHead.
     */
    public JSONArray jsonOrderDetail;
    public TextView tv_pinzhong;
    public TextView tv_shuliang;
    public TextView tv_zongji;
    public TextView tv_store;
    public Spinner sp;
    /**
     * Holds depot names in the same order as wareHouseBeans, so one spinner position indexes both
     * lists.
     */
    public ArrayAdapter arrayAdapter;
    public LinearLayout ll_store;
    public TextView tv_shouhuo_name;
    public TextView tv_shouhuo_address;
    public TextView tv_shouhuo_phone;
    /**
     * Raw "jsonHead" object of the last GetSale reply.
     */
    public JSONObject jsonOrderHead;
    public TextView tv_order_note;
    public LinearLayout ll1_little;
    public LinearLayout ll_more;
    /**
     * Receiver contact, note, address and logistics fields copied from the GetSale head. They stay
     * null until that reply is parsed, and the print builders read them from here.
     */
    public String cLinkTel;
    public String cLinkMan;
    public String cNote;
    public String cAddress;
    public String cLogName;
    public String cLogNo;
    /**
     * Order status code as a string from order_info. Each changOrderState overload parses it again
     * to choose the next status.
     */
    public String cStatus;

    public BluetoothAdapter blueadapter;
    public SharedPreferences sp_setting;



    public TextView tv_wuliu;
    public LinearLayout ll_wuliu_package;
    public LinearLayout ll_wuliu;
    public TextView tv_wuliu_package;
    public BlueToothUtils blueToothUtils;
    /**
     * Address of the last connected Bluetooth device, read from the settings key
     * connectedSuccessdevice. When it is empty, connectBlueTooth only closes an open socket.
     */
    public String successdevice;
    /**
     * Bluetooth state read from settings in initData; the value 1 gives the print label. onResume
     * reads this field and does not read the setting again.
     */
    public int blue_connect_state;
    public ProgressDialog m_pDialog;

    /**
     * Depot chosen in the spinner. It stays null until a selection event fires, and the
     * no-argument changOrderState refuses status 1 without it.
     */
    public WareHouseBean wareHouseBean;
    public TextView tv_priceloss_all;
    public TextView tv_priceloss_total;
    /**
     * Prior debt from GetCustAccounts, which is requested only for status 2. It is null until that
     * reply arrives; it is then shown in the pay dialog and printed as upOweMoney.
     */
    public String cRMoney;

    public AlertDialog pay_dialog;
    /**
     * Payment code sent as strParam3 on audit. The pay dialog spinner sets it, and it stays 0 (the
     * cash code) if no selection event fires.
     */
    public int pay_type=0;
    /**
     * Remaining amount computed by the pay dialog watchers and printed as downOweMoney. It stays 0
     * when nothing valid is typed.
     */
    public double yingshouMoney=0;
    public AlertDialog fahuo_dialog;
    /**
     * When this is 1, the success callbacks print after a status change. Only the dialogs' print
     * buttons change it.
     */
    public int isPrint=0;
    /**
     * Raw detail rows, one per jsonDetail entry. initData clears this list before the request is
     * sent.
     */
    public List<GoodsBean> goodsBeanList = new ArrayList<>();
    /**
     * Grouped rows built from goodsBeanList. The adapter, the totals and every print builder use
     * this list.
     */
    public List<GoodsBean> saveBeanList = new ArrayList<>();

    public PrinterManager printerManager;
    /**
     * True when the OPEN_WIFI_PRINT setting is on. It is read once in initData and picks the
     * printer path, the connect action and whether onDestroy must unregister the Bluetooth
     * receiver.
     */
    public boolean aBoolean;
    /**
     * Depots in reply order, kept index-aligned with arrayAdapter.
     */
    public List<WareHouseBean> wareHouseBeans = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_online_order_info;
    }

    @Override
    public void initView() {
        // Registers for EventBus so that onEventMainThread receives printer events. onDestroy
        // unregisters it, so every registration here needs that matching destroy.
        EventBus.getDefault().register(this);
        ll_title_back = (LinearLayout) findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("开单详情");
        ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        // The print/connect action starts hidden. initData shows it only for status 6, while the
        // other methods keep its label current.
        tv_title_right.setVisibility(View.GONE);
        tv_title_right.setText("连接打印机");

        tv_title_right1 = (TextView) findViewById(R.id.tv_title_right1);







        sp_customer = getSharedPreferences("customer_info", MODE_PRIVATE);
        // The adapter is created here because initData clears it and parseOrderGoodsJson fills it
        // later.
        mAdapter = new OrderInfoAdapter(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // With nested scrolling off, the list scrolls with its parent layout rather than on its
        // own.
        mRecyclerView.setNestedScrollingEnabled(false);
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
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_pinzhong = (TextView) findViewById(R.id.tv_pinzhong);
        tv_shuliang = (TextView) findViewById(R.id.tv_shuliang);
        tv_zongji = (TextView) findViewById(R.id.tv_zongji);
        sp = (Spinner) findViewById(R.id.sp);

        tv_store = (TextView) findViewById(R.id.tv_store);
        ll_store = (LinearLayout) findViewById(R.id.ll_store);

        tv_shouhuo_name = (TextView) findViewById(R.id.tv_shouhuo_name);
        tv_shouhuo_address = (TextView) findViewById(R.id.tv_shouhuo_address);
        tv_shouhuo_phone = (TextView) findViewById(R.id.tv_shouhuo_phone);
        tv_order_note = (TextView) findViewById(R.id.tv_order_note);

        ll1_little = findViewById(R.id.ll1);
        ll_more = findViewById(R.id.ll);

        tv_wuliu = findViewById(R.id.tv_wuliu);
        ll_wuliu_package = findViewById(R.id.ll_wuliu_package);
        ll_wuliu = findViewById(R.id.ll_wuliu);
        tv_wuliu_package = findViewById(R.id.tv_wuliu_package);

        tv_priceloss_all = findViewById(R.id.tv_priceloss_all);
        tv_priceloss_total = findViewById(R.id.tv_priceloss_total);

        AndroidBug5497Workaround.assistActivity(this);

    }
    /**蓝牙连接状态广播接收者*/
    public BroadcastReceiver blueStateReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context,
                              Intent intent) {
            // Reads the state from the broadcast, defaulting to -2 when absent, along with the
            // device address. It hands both to blueToothHnadler as message 1001, so the label
            // change happens in handleMessage.
            int state;
            state=intent.getIntExtra("state", -2);
            String deviceAddress=intent.getStringExtra("deviceaddress");
            // Message.obtain takes a message from the shared pool instead of allocating a new one.
            Message msg = Message.obtain();
            msg.arg1=state;
            msg.obj=deviceAddress;
            msg.what= 1001;
            blueToothHnadler.sendMessage(msg);
        }
    };

    /**更改蓝牙连接状态信息的Handler*/
    public Handler blueToothHnadler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                /**蓝牙连接状态修改*/
                case 1001:
                    if (msg.what == 1001) {
                        // Only state 1 changes anything: the action label becomes the print label.
                        // Any other state leaves the label as it was.
                        if(msg.arg1==1){
                            tv_title_right.setText("打印");
                        }
                    }else{
                        ToastUtil.showToast(OnlineOrderInfoActivity.this,"蓝牙连接失败，请重试");
                        tv_title_right.setText("连接失败，请重试");
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    @SuppressLint("NewApi")
    public void initData() {
        // The progress dialog is configured here, and onEventMainThread dismisses it on every
        // printer event.
        m_pDialog = new ProgressDialog(OnlineOrderInfoActivity.this);
        m_pDialog.setMessage("正在打印中...");
        m_pDialog.setIndeterminate(false);
        m_pDialog.setCanceledOnTouchOutside(false);

        printerManager = BaseApplication.getInstance().getPrinterManager();

        // searchDialog is the busy indicator. Each status request shows it, and the request's
        // callbacks dismiss it.
        searchDialog = new SearchDialog(this);
        searchDialog.create();
        // Everything below reads order_info, so initData cannot proceed without this extra.
        order_info = (OrderBean) getIntent().getSerializableExtra("order_info");
        iPageNum = 1;

        // Both lists are emptied before getGoodsList so that the parsed reply starts from an empty
        // state.
        goodsBeanList.clear();
        mAdapter.clear();
        getGoodsList();
        cStatus = order_info.getcOrderStatus();
        // Integer.parseInt throws NumberFormatException for a non-numeric status, which stops
        // initData at this point.
        status = Integer.parseInt(cStatus);
        // The status decides the layout. Status 1 shows the depot spinner and the delete action.
        // Status 2 shows the stored depot, labels the button 审核出库 and fetches the debt. Statuses 3
        // to 5 label it 发货 and show the fuller info block. Status 6 hides the main button, shows
        // the logistics rows and reveals the print action. Any other code keeps the layout
        // defaults.
        switch (status) {
            case 1:
                ll_store.setVisibility(View.VISIBLE);
                tv_store.setVisibility(View.GONE);
                tv_title_right1.setText("删除");
                tv_title_right1.setVisibility(View.VISIBLE);
                break;
            case 2:
                ll_store.setVisibility(View.GONE);
                tv_store.setVisibility(View.VISIBLE);
                tv_sure.setText("审核出库");
                // Only status 2 opens the pay dialog, so only status 2 needs cRMoney.
                getOweMoney();
                tv_title_right1.setText("删除");
                tv_title_right1.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 4:
            case 5:
                ll_store.setVisibility(View.GONE);
                tv_store.setVisibility(View.VISIBLE);
                tv_sure.setText("发货");
                ll1_little.setVisibility(View.GONE);
                ll_more.setVisibility(View.VISIBLE);
                break;
            case 6://已发货;显示物流单号
                ll_store.setVisibility(View.GONE);
                tv_store.setVisibility(View.VISIBLE);
                tv_sure.setVisibility(View.GONE);
                ll_wuliu.setVisibility(View.VISIBLE);
                ll_wuliu_package.setVisibility(View.VISIBLE);
                ll1_little.setVisibility(View.GONE);
                ll_more.setVisibility(View.VISIBLE);

                tv_title_right.setVisibility(View.VISIBLE);

                break;
        }
        tv_name.setText(order_info.getcCustName1());

        tv_order_hand_man.setText(order_info.getcSaleName());
        tv_customer.setText(order_info.getcCustName());
        tv_order_number.setText(order_info.getOnLinOrderId());
        tv_time.setText(order_info.getSaveTime());
        // Three labels show the order total formatted by Utils.doubleSaveTwo, while tv_zongji
        // below shows the raw value.
        tv_total_money.setText(Utils.doubleSaveTwo(order_info.getcTotalMoney()));
        tv_receive_money.setText(Utils.doubleSaveTwo(order_info.getcTotalMoney()));
        tv_zongji.setText(EditTextReader.builderOf("合计:").append(order_info.getcTotalMoney()).append("").toString());
        tv_order_sale_money.setText(Utils.doubleSaveTwo(order_info.getcTotalMoney()));
        // Maps the pay-type code to its label; any code other than 0 to 9 and 255 falls back to
        // the cash label. parseOrderGoodsJson repeats this table with the code from the head reply
        // and overwrites this text.
        if (order_info.getcPayType() == 0) {
            tv_pay_type.setText("现金");
        } else if (order_info.getcPayType() == 1) {
            tv_pay_type.setText("转账");

        } else if (order_info.getcPayType() == 2) {
            tv_pay_type.setText("代收");

        } else if (order_info.getcPayType() == 3) {
            tv_pay_type.setText("欠款");

        } else if (order_info.getcPayType() == 4) {
            tv_pay_type.setText("刷卡");

        } else if (order_info.getcPayType() == 5) {
            tv_pay_type.setText("平账、冲账");

        } else if (order_info.getcPayType() == 6) {
            tv_pay_type.setText("微信");

        } else if (order_info.getcPayType() == 7) {
            tv_pay_type.setText("支付宝");

        } else if (order_info.getcPayType() == 8) {
            tv_pay_type.setText("储值卡");

        } else if (order_info.getcPayType() == 9) {
            tv_pay_type.setText("客户积分");

        } else if (order_info.getcPayType() == 255) {
            tv_pay_type.setText("复合支付");

        } else {
            tv_pay_type.setText("现金");
        }


        // Printer settings used throughout the class: printing mode, Bluetooth state, saved device
        // and receipt layout.
        sp_setting = getSharedPreferences("settings", MODE_PRIVATE);
        /**判断是蓝牙打印还是wifi打印*/
        aBoolean = sp_setting.getBoolean("OPEN_WIFI_PRINT", false);
        // The initial action label comes from the saved Bluetooth state, and setBlueToothState
        // below may set it again.
        blue_connect_state = sp_setting.getInt("BLUE_CONNECT_STATE", 0);
        successdevice=sp_setting.getString("connectedSuccessdevice", "");
        blueToothUtils = BlueToothUtils.getInstance(this);
        blueadapter = BluetoothAdapter.getDefaultAdapter();
        blue_connect_state = sp_setting.getInt("BLUE_CONNECT_STATE",0);
        successdevice = sp_setting.getString("connectedSuccessdevice", "");
        if(blue_connect_state==1){
            tv_title_right.setText("打印");
        }else{
            tv_title_right.setText("请连接打印机");
        }
        // Only the Bluetooth path registers the state receiver and opens a socket. onDestroy
        // checks the same flag before it unregisters.
        if (!aBoolean) {
            setBlueToothState();
            connectBlueTooth();


        }

        // The depot reply is added to arrayAdapter, which is created just below. The reply must
        // therefore be handled after these lines run.
        getHouseList();

        arrayAdapter = new ArrayAdapter(this,android.R.layout.simple_list_item_1);
        sp.setAdapter(arrayAdapter);
    }

    @Override
    public void initListener() {
        // Every clickable view routes to onViewClick, which switches on the view id.
        tv_title_right.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        tv_title_right1.setOnClickListener(this);

        // A spinner position indexes wareHouseBeans directly, because parseJSon appends to that
        // list and to arrayAdapter in the same order.
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                wareHouseBean = wareHouseBeans.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.tv_sure:
                String content = EditTextReader.readText(tv_sure);

                // Status 1 never reaches the label checks, because its click ends in
                // commitChangeOrder and returns.
                if(status ==1){
                    commitChangeOrder();
                    return;
                }

                // For other statuses, the button's current text picks the action. 审核出库 opens the
                // pay dialog, 发货 opens the shipping dialog, and any other text posts the
                // no-argument changOrderState.
                if (content.equals("审核出库")) {
                    showPayDialog();
                } else if(content.equals("发货")){
                    showFahuoDialog();
                }else{
                    changOrderState();
                }

                break;
            /**打印或连接打印机*/
            case R.id.tv_title_right:
                // The label doubles as connection state. When it reads 打印, the order prints;
                // otherwise the press opens the Wi-Fi printer settings screen or reopens the
                // Bluetooth socket.
                if(tv_title_right.getText().toString().trim().equals("打印")){
                    printOrder();
                }else{
                    if(aBoolean){
                        jumpToSettingWifiActivity();
                    }else{
                        connectBlueTooth();
                    }
                }

                break;
            /**删除订单*/
            case R.id.tv_title_right1:
                // Deletion always goes through a confirmation dialog.
                showDeleteDialog();
                break;

        }
    }

    /**
     * Reconnects the Bluetooth printer. It first closes the socket PrintUtils reports as open,
     * then opens a new one to the saved device. With no saved address, it only closes.
     * getRemoteDevice throws IllegalArgumentException unless successdevice is a valid Bluetooth
     * hardware address.
     */
    private void connectBlueTooth() {
        PrintUtils in=PrintUtils.getInstance(this);
        if(in.getOs()){
            in.closeSocket();
        }
        if(StringUtils.isEmpty(successdevice)){
            return;
        }
        in.createSocket(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(successdevice));
    }

    /**更改蓝牙连接状态信息广播action filter*/
    private void registerBlueStateReceive() {
        // The receiver is registered on the application context, so onDestroy unregisters it from
        // that same context. The action string must match the one the sender broadcasts.
        IntentFilter filter=new IntentFilter("zhwl.com.simplsale.blueconnectstate");
        this.getApplicationContext().registerReceiver(blueStateReceive, filter);
    }

    /**
     * Rereads the saved device and state, sets the action label from the state, and then registers
     * the connection-state receiver.
     */
    private void setBlueToothState() {
        int state=sp_setting.getInt("BLUE_CONNECT_STATE", 0);
        successdevice=sp_setting.getString("connectedSuccessdevice", "");
        if(state==1){
            tv_title_right.setText("打印");
        }else{
            tv_title_right.setText("连接打印机");
        }
        registerBlueStateReceive();
    }

    /**
     * Posts the next status without payment or logistics data. Status 1 becomes 2 and needs a
     * depot chosen in the spinner, status 2 becomes 3, and statuses 3 to 5 become 6 with the
     * chosen depot id. Any other status sends iNewStatus 0. On success the screen finishes; on
     * failure the server message is shown.
     */
    private void changOrderState() {
        searchDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("strId", order_info.getOnLinOrderId() );
            int iStatus = 0;
            int parseInt = Integer.parseInt(cStatus);
            if(parseInt == 1){
                // Without a chosen depot, the request is dropped and the busy dialog is closed
                // before returning.
                if(wareHouseBean==null){
                    ToastUtil.showToast(OnlineOrderInfoActivity.this,"请确认销售仓库");
                    searchDialog.dismiss();
                    return;
                }
                object.put("strParam1", wareHouseBean.getCId());
                iStatus = 2;
            }else if(parseInt == 2){
                iStatus = 3;
            }else if(parseInt == 3||parseInt == 4||parseInt == 5){//发货
                iStatus = 6;
                // For statuses 3 to 5, the chosen depot id is also sent as strParam1.
                object.put("strParam1", wareHouseBean.getCId());
            }
            object.put("iNewStatus", iStatus);
            object.put("strParam2", "");
            object.put("strParam3", "");
            // Every request in this class sends PrintUtils2.userName as strCompToken and an empty
            // strToken.
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");
            new HttpHelper(this).postToServer(object.toString(),
                    "UpdateSalesProgressEx", new HttpResultListener() {
                        @Override
                        public void fail(String e) {
                            searchDialog.dismiss();
                            ToastUtil.showToast(OnlineOrderInfoActivity.this, e);
                        }

                        @Override
                        public void success(String data) {

                            searchDialog.dismiss();
                            ToastUtil.showToast(OnlineOrderInfoActivity.this, "已确认");
                            // Finishing after success returns to the previous screen, which shows
                            // the order in its new status.
                            finish();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void commitChangeOrder(){
        // 待审核订单的修改尚未实现
    }

    /**
     * 根据SaleId删除销售单（当前订单）
     */
    private void deleteOrder() {
        JSONObject object = new JSONObject();
        try {
            // Deletion is keyed by cNo, while the other order requests use the online order id. On
            // success the screen finishes; on failure nothing is shown and the screen stays open.
            object.put("strId", order_info.getcNo());
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken","");
            new HttpHelper(this).postToServer(object.toString(), "DeleteSale", new HttpResultListener() {


                @Override
                public void success(String data) {
                    finish();
                }

                @Override
                public void fail(String e) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getHouseList() {
        try {

            JSONObject object = new JSONObject();
            // Requests depots with PrintConfig.defaultPrinterModel as department id, query type 0,
            // an empty search condition and delete flag -1. The reply goes to parseJSon, and a
            // failure leaves the spinner empty.
            object.put("strDepId", PrintConfig.defaultPrinterModel);
            object.put("iQueryType", 0);
            object.put("strCondition", "");//查询代码或缩写
            object.put("iDelFlag", -1);
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");
            new HttpHelper(this).postToServer(object.toString(), "GetDepotListEx", new HttpResultListener() {
                @Override
                public void success(String data) {
                    parseJSon(data);
                }

                @Override
                public void fail(String e) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends each depot to wareHouseBeans and the spinner adapter in the same order. After each
     * append it rescans the whole list for the order's out-depot number, so tv_store shows that
     * depot's name; if several entries match, the last one wins. Entries are only appended, so a
     * second reply would add them again.
     */
    private void parseJSon(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonData = jsonObject.optJSONArray("jsonDepots");
            // A reply with no "jsonDepots" array adds no depot.
            for (int i = 0; jsonData != null && i < jsonData.length(); i++) {
                JSONObject object1 = jsonData.optJSONObject(i);
                WareHouseBean wareHouseBean = new WareHouseBean();
                wareHouseBean.setCId(object1.optString("cId"));
                wareHouseBean.setCName(object1.optString("cName"));
                wareHouseBean.setCPinYin(object1.optString("cPinYin"));
                wareHouseBean.setCDepId(object1.optString("cDepId"));
                wareHouseBean.setCDepName(object1.optString("cDepName"));
                wareHouseBean.setCAddr(object1.optString("cAddr"));
                wareHouseBean.setCAlias(object1.optString("cAlias"));
                wareHouseBean.setCNote(object1.optString("cNote"));
                wareHouseBean.setIDelFlag(object1.optInt("iDelFlag"));
                // The sale flag is set to 0 for every depot, whatever the reply says.
                wareHouseBean.setIISSale(0);
                wareHouseBean.setIIsReturn(object1.optInt("iIsReturn"));
                wareHouseBean.setIIsPublic(object1.optInt("iIsPublic"));
                wareHouseBeans.add(wareHouseBean);
                arrayAdapter.add(wareHouseBean.getCName());
                for(WareHouseBean house:wareHouseBeans){
                    if(house.getCId().equals(order_info.getcOutDepotNo())){
                        tv_store.setText(house.getCName());
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs even after a parse error, so depots added before the error still reach the
        // spinner.
        arrayAdapter.notifyDataSetChanged();
    }

    private void jumpToSettingWifiActivity() {
        // The Wi-Fi settings screen is opened on top of this one, and onResume refreshes the label
        // on return.
        Intent intent = new Intent(this, SettingWifiPrinterActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(aBoolean){
            if (printerManager.isConnected1()) {
                tv_title_right.setText("打印");
            } else {
                tv_title_right.setText("连接打印机");
            }
        }else{
            if(blue_connect_state==1){
                tv_title_right.setText("打印");
            }else{
                tv_title_right.setText("连接打印机");
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters in the same branches that registered: EventBus always, and the state
        // receiver only on the Bluetooth path.
        EventBus.getDefault().unregister(this);
        if (!aBoolean) {
            this.getApplicationContext().unregisterReceiver(blueStateReceive);
        }
        super.onDestroy();
    }

    private void getGoodsList() {
        try {
            JSONObject object = new JSONObject();
            // Fetches this order's head and detail rows with GetSale. The reply goes to
            // parseOrderGoodsJson, a failure shows a toast, and an exception while building the
            // request is ignored.
            object.put("strId", order_info.getOnLinOrderId());
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");
            new HttpHelper(this).postToServer(object.toString(), "GetSale", new HttpResultListener() {
                @Override
                public void success(String data) {
                    parseOrderGoodsJson(data);
                }

                @Override
                public void fail(String e) {
                    ToastUtil.showToast(OnlineOrderInfoActivity.this, "获取订单详情失败");

                }
            });
        } catch (Exception e) {

        }

    }

    private void parseOrderGoodsJson(String data) {
        try {
            // Fills the header views from jsonHead, turns jsonDetail into goodsBeanList, and
            // groups adjacent rows into saveBeanList. It then sets the adapter contents, price
            // loss and totals. The grouping and totals run even if parsing stops at a
            // JSONException, over whatever rows were added before it.
            JSONObject object = new JSONObject(data);
            JSONObject object1 = object.optJSONObject("jsonHead");
            jsonOrderHead = object1;

            String cCreateDt = object1.optString("cCreateDt");
            cLinkTel = object1.optString("cLinkTel");
            cLinkMan = object1.optString("cLinkMan");
            cNote = object1.optString("cNote");
            cAddress = object1.optString("cAddress");
            String cDepotName = object1.optString("cDepotName");

            cLogNo = object1.optString("cLogNo");
            String cLogPackNum = object1.optString("cLogPackNum");
            cLogName = object1.optString("cLogName");

            int cPayType = object1.optInt("cPayType");

            // The logistics text is built even when its fields are empty; it is visible only for
            // status 6.
            tv_wuliu.setText(cLogName + "（单号：" + cLogNo + "）");
            tv_wuliu_package.setText(cLogPackNum);

            tv_store.setText(cDepotName);
            tv_shouhuo_name.setText(cLinkMan);
            tv_shouhuo_address.setText(cAddress);
            tv_shouhuo_phone.setText("电话：" + cLinkTel);

            tv_order_note.setText(cNote );

            // Same code-to-label table as in initData, now using the head reply's code. It
            // replaces the label set from order_info.
            if (cPayType == 0) {
                tv_pay_type.setText("现金");
            } else if (cPayType == 1) {
                tv_pay_type.setText("转账");

            } else if (cPayType == 2) {
                tv_pay_type.setText("代收");

            } else if (cPayType == 3) {
                tv_pay_type.setText("欠款");

            } else if (cPayType == 4) {
                tv_pay_type.setText("刷卡");

            } else if (cPayType == 5) {
                tv_pay_type.setText("平账、冲账");

            } else if (cPayType == 6) {
                tv_pay_type.setText("微信");

            } else if (cPayType == 7) {
                tv_pay_type.setText("支付宝");

            } else if (cPayType == 8) {
                tv_pay_type.setText("储值卡");

            } else if (cPayType == 9) {
                tv_pay_type.setText("客户积分");

            } else if (cPayType == 255) {
                tv_pay_type.setText("复合支付");

            } else {
                tv_pay_type.setText("现金");
            }

            //convert web time to local time
            String needTime = cCreateDt.substring(6, 19);
            // needTime takes the 13 characters that follow the first six. For a value such as
            // "/Date(1500000000000+0800)/" that is 1500000000000, which is read as epoch
            // milliseconds and formatted in the device time zone. cCreateDt must be at least 19
            // characters long, with digits in that span.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(Long.parseLong(needTime));

            tv_order_time.setText(sdf.format(date));
            tv_time.setText(sdf.format(date));

            // When the head note is empty, the remark label keeps its layout text.
            if(!StringUtils.isEmpty(object1.optString("cNote")) ){
                tv_order_remarks.setText(object1.optString("cNote") );
            }
            tv_order_discount.setText(object1.optString("cReduce"));
            tv_get_money.setText(object1.optString("cPaid"));

            //History owe money
            double cOverdraft1 = object1.optDouble("cOverdraft1");


            // Each detail entry becomes one GoodsBean in reply order. The grouping step below
            // relies on that order.
            JSONArray jsonDetail = object.optJSONArray("jsonDetail");
            jsonOrderDetail = jsonDetail;

            for (int i = 0; i < jsonDetail.length(); i++) {

                JSONObject object2 = jsonDetail.optJSONObject(i);

                GoodsBean bean = new GoodsBean();

                bean.setCGNo(object2.optString("cGNo"));
                bean.setCGName(object2.optString("cGName"));
                bean.setCGNum(object2.optString("cGNum"));

                bean.setcStyleNo(object2.optString("cStyleNo"));

                bean.setcColor(object2.optString("cColor"));

                bean.setcSize(object2.optString("cSize"));

                bean.setSaleType(object2.optInt("cType"));
                // cReqNum is the row quantity, and grouping sums these values into allNumber.
                bean.setTotalNumber(object2.optInt("cReqNum"));
                bean.setCBasicUnit(object2.optString("cBasicUnit"));
                bean.setCBigUnit(object2.optString("cBigUnit"));
                bean.setCContent(object2.optInt("cContent"));
                // cQPrice becomes the reference price, and cPrice becomes the edit price. The
                // price loss below is the gap between the two.
                bean.setCPPrice(object2.optDouble("cQPrice"));
                bean.setEditPrice(object2.optDouble("cPrice"));
                //折扣
                bean.setcRebate(object2.optDouble("cRebate"));
                bean.setcDepotNo(object2.optString("cDepotNo"));
                bean.setcDepotNo(object2.optString("cDepotName"));

                bean.setGoodNote(object2.optString("cNote"));
                bean.setCModel(object2.optString("cModel"));
                bean.setCBarcode(object2.optString("cBarcode"));

                bean.setCWPrice(object2.optDouble("cQPrice"));
                bean.setcThumbURL(object2.optString("cThumbURL"));

                goodsBeanList.add(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Merges only adjacent rows that share both goods number and sale type into the last saved
        // row. Quantities are added, and spec text is appended with a ";" separator; a new goods
        // number or sale type starts a new saved row. Example: rows A/type0/2, A/type0/3,
        // B/type0/1, A/type0/4 give A=5, B=1, A=4, because the second run of A is not adjacent to
        // the first.
        for (int i = 0; i < goodsBeanList.size(); i++) {
            GoodsBean bean = goodsBeanList.get(i);
            if (saveBeanList.size() == 0) {
                // Spec text is built only when the row has a style number, and it is passed
                // through EditTextReader.appendSpec with "/" separators.
                if(!StringUtils.isEmpty(bean.getcStyleNo())){
                    StringBuilder builder = new StringBuilder();
                    EditTextReader.appendSpec(bean, new StringBuilder(), "/", "/", builder);
                    bean.setMutliString(builder);
                }
                bean.setAllNumber(bean.getTotalNumber());
                saveBeanList.add(bean);
            } else {
                GoodsBean goodsBean = saveBeanList.get(saveBeanList.size() - 1);
                if (goodsBean.getCGNo().equals(bean.getCGNo())) {
                    if (goodsBean.getSaleType() == bean.getSaleType()) {
                        if(!StringUtils.isEmpty(bean.getcStyleNo())){
                            // Appends into the builder returned by the saved row. The current row
                            // only carries that builder and is not added to saveBeanList.
                            StringBuilder mutliString = goodsBean.getMutliString();
                            EditTextReader.appendSpec(bean, EditTextReader.builderOf(";"), "/", "/", mutliString);
                            bean.setMutliString(mutliString);
                        }
                        double allNumber = goodsBean.getAllNumber();
                        goodsBean.setAllNumber(allNumber + bean.getTotalNumber());
                    } else {
                        if(!StringUtils.isEmpty(bean.getcStyleNo())){
                            StringBuilder builder = new StringBuilder();
                            EditTextReader.appendSpec(bean, new StringBuilder(), "/", "/", builder);
                            bean.setMutliString(builder);
                        }
                        bean.setAllNumber(bean.getTotalNumber());
                        saveBeanList.add(bean);
                    }
                } else {
                    if(!StringUtils.isEmpty(bean.getcStyleNo())){
                        StringBuilder builder = new StringBuilder();
                        EditTextReader.appendSpec(bean, new StringBuilder(), "/", "/", builder);
                        bean.setMutliString(builder);
                    }
                    bean.setAllNumber(bean.getTotalNumber());
                    saveBeanList.add(bean);
                }
            }
        }

        // For each grouped row, line money is allNumber × edit price, and loss is allNumber ×
        // reference price minus that money. Example: 3 units with cQPrice 10 and cPrice 8 give
        // money 24 and a loss of 30 − 24 = 6. Losses are summed and shown without rounding.
        double priceloss=0;
        for (int i = 0; i < saveBeanList.size(); i++) {
            GoodsBean goodsBean = saveBeanList.get(i);
            double totalMoney = NumberUtils.multiply(goodsBean.getAllNumber(), goodsBean.getEditPrice());
            priceloss+=NumberUtils.subtract(NumberUtils.multiply(goodsBean.getCPPrice(),goodsBean.getAllNumber()),totalMoney);
            goodsBean.setTotalMoney(totalMoney);
        }

        tv_priceloss_all.setText("价损:"+priceloss);
        tv_priceloss_total.setText(""+priceloss);


        // The adapter receives the grouped rows, not the raw ones.
        mAdapter.addAll(saveBeanList);
        mAdapter.notifyDataSetChanged();
        tv_kind.setText( + saveBeanList.size() + "");
        tv_pinzhong.setText(EditTextReader.builderOf("品种:").append(saveBeanList.size()).append("").toString());
        // Sums only non-negative quantities and casts to int after each addition, which cuts off
        // fractions. Example: 2.5 and then 1 give (int)2.5 = 2, then 3.
        int totalNumber = 0;
        for (int i = 0; i < saveBeanList.size(); i++) {
            if(!(saveBeanList.get(i).getAllNumber()<0)){
                totalNumber = (int) (totalNumber + saveBeanList.get(i).getAllNumber());
            }
        }

        // The print builders parse tv_all_number back into an int, so it must hold this plain
        // integer text.
        tv_all_number.setText("" + totalNumber);
        tv_shuliang.setText("总数:" + totalNumber);

    }

    /**
     * 查询当前客户 欠款信息！！
     */
    private void getOweMoney() {
        // Requests the customer's accounts by customer number, with PrintUtils2.sessionKey as
        // department. parseQianKuan keeps cRMoney from the reply.
        JSONObject object=new JSONObject();
        try {
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strCustNo", order_info.getcCustNo());
            object.put("strDepNo",PrintUtils2.sessionKey);
            object.put("strToken","");
            new HttpHelper(this).postToServer(object.toString(), "GetCustAccounts", new HttpResultListener() {
                @Override
                public void fail(String e) {
                    ToastUtil.showToast(OnlineOrderInfoActivity.this,"获取欠款失败");
                }

                @Override
                public void success(String data) {
                    parseQianKuan(data);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void parseQianKuan(String data) {
        try {
            JSONObject object=new JSONObject(data);
            // optString gives an empty string when cRMoney is absent, and the pay dialog then
            // leaves its debt label unchanged.
            cRMoney = object.optString("cRMoney");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    public void onEventMainThread(Event event){
        // Because of its onEventMainThread name, EventBus delivers printer events to this method
        // on the main thread. Every event closes the progress dialog, and each known code shows a
        // toast. Code 291 also closes printerManager, code 297 resets the action label to connect,
        // and unknown codes only dismiss the dialog.
        m_pDialog.dismiss();
        int msg = event.msg;
        switch (msg) {
            case 291:
                ToastUtil.showToast(OnlineOrderInfoActivity.this, "连接成功");
                printerManager.close();
                break;
            case 292:
                ToastUtil.showToast(OnlineOrderInfoActivity.this, "连接失败");
                break;
            case 293:
                ToastUtil.showToast(OnlineOrderInfoActivity.this, "已连接");
                break;
            case 294:
                ToastUtil.showToast(OnlineOrderInfoActivity.this, "参数没设置！");
                break;
            case 297:
                ToastUtil.showToast(OnlineOrderInfoActivity.this, "未连接到设备");
                tv_title_right.setText("连接打印机");
                break;

            default:
                break;
        }
    }
    private void printOrder(String shijie,String youhui,String cNote) {
        // Builds the receipt printed after audit. Header and footer notes, paper size, copies and
        // barcode mode come from settings, order data from order_info, and debts from cRMoney and
        // yingshouMoney. Received and discount amounts come from the pay dialog inputs. The
        // parameter cNote hides the field, so this.cNote puts the head note on the receipt, not
        // the dialog note.
        PrintBean printBean = new PrintBean();
        printBean.printTitle = sp_setting.getString("printTitle","");
        printBean.topPrintNote1 = sp_setting.getString("topPrintNote1","");
        printBean.topPrintNote2 = sp_setting.getString("topPrintNote2","");
        printBean.topPrintNote3 = sp_setting.getString("topPrintNote3","");
        printBean.topPrintNote4 = sp_setting.getString("topPrintNote4","");
        printBean.bottomPrintNote1 = sp_setting.getString("bottomPrintNote1", "");
        printBean.bottomPrintNote2 = sp_setting.getString("bottomPrintNote2", "");
        printBean.bottomPrintNote3 = sp_setting.getString("bottomPrintNote3", "");
        printBean.bottomPrintNote4 = sp_setting.getString("bottomPrintNote4", "");
        printBean.isPrintPhone = sp_setting.getBoolean("isPrintPhone",false);

        printBean.printTimes = sp_setting.getInt("printTimes", 1);
        printBean.printSize = sp_setting.getString("printSize","80mm");
        printBean.barcodePrintMethod = sp_setting.getInt("barcodePrintMethod",0);

        printBean.customerName = order_info.getcCustName();
        printBean.saleName = order_info.getcSaleName();
        printBean.deviceCode = PrintUtils2.printerModel;
        printBean.orderCode = EditTextReader.readText(tv_order_number);
        printBean.orderNote = StringUtils.EmptyToNothing(this.cNote);
        printBean.customerPhone = StringUtils.EmptyToNothing(cLinkTel);
        printBean.customerAddress = StringUtils.EmptyToNothing(cAddress);

        // Integer.parseInt throws NumberFormatException unless tv_all_number holds an integer, so
        // printing requires the goods reply to have been parsed first.
        printBean.orderTotalNumber = Integer.parseInt(tv_all_number.getText().toString().trim());
        printBean.orderPurchaseGoodsNumber = order_info.getcTotalNum();
        printBean.ordeReturnNumber = order_info.getcRTotalNum();
        printBean.orderTotalMoney = order_info.getcTotalMoney();
        printBean.orderPurchaseGoodsMoney = order_info.getcTotalMoney();

        printBean.upOweMoney = NumberUtils.saveToUp(cRMoney);
        printBean.downOweMoney = yingshouMoney;
        printBean.discountMoney = NumberUtils.saveToUp(youhui);
        printBean.recevieMoney = NumberUtils.saveToUp(shijie);

        //本次销售
        printBean.shouldMoney = order_info.getcTotalMoney();

        printBean.setcLinkMan(StringUtils.EmptyToNothing(cLinkMan));
        printBean.setcLinkTel(StringUtils.EmptyToNothing(cLinkTel));
        printBean.setcAddress(StringUtils.EmptyToNothing(cAddress));


        // Copies each grouped row's quantity into totalNumber and its note into the give-note
        // field. This changes saveBeanList in place, and all three builders do the same.
        for (int i = 0; i < saveBeanList.size(); i++) {
            saveBeanList.get(i).setGoodGiveNote(saveBeanList.get(i).getGoodNote());
            saveBeanList.get(i).setTotalNumber(saveBeanList.get(i).getAllNumber());
        }
        printBean.setGoodsBeanList(saveBeanList);

        // On Wi-Fi, PrintContent renders bytes for the chosen template (printmodle, default 1) and
        // printerManager sends them. Otherwise PrintModle prints through the Bluetooth path.
        if (aBoolean) {
            byte[] data = new PrintContent(this).print(sp_setting.getInt("printmodle", 1), printBean);
            printerManager.sendData(data, this);
        } else {
            new PrintModle(this).print(sp_setting.getInt("printmodle", 1), printBean);
        }


    }
    private void printOrder(){
        // Reprints from the title action. It sets the same fields as the audit receipt, but the
        // discount and received amounts come from the order's labels, and it adds the stored
        // logistics company and number.
        PrintBean printBean = new PrintBean();
        printBean.printTitle = sp_setting.getString("printTitle","");
        printBean.topPrintNote1 = sp_setting.getString("topPrintNote1","");
        printBean.topPrintNote2 = sp_setting.getString("topPrintNote2","");
        printBean.topPrintNote3 = sp_setting.getString("topPrintNote3","");
        printBean.topPrintNote4 = sp_setting.getString("topPrintNote4","");
        printBean.bottomPrintNote1 = sp_setting.getString("bottomPrintNote1", "");
        printBean.bottomPrintNote2 = sp_setting.getString("bottomPrintNote2", "");
        printBean.bottomPrintNote3 = sp_setting.getString("bottomPrintNote3", "");
        printBean.bottomPrintNote4 = sp_setting.getString("bottomPrintNote4", "");
        printBean.isPrintPhone = sp_setting.getBoolean("isPrintPhone",false);

        printBean.printTimes = sp_setting.getInt("printTimes", 1);
        printBean.printSize = sp_setting.getString("printSize","80mm");
        printBean.barcodePrintMethod = sp_setting.getInt("barcodePrintMethod",0);

        printBean.customerName = order_info.getcCustName();
        printBean.saleName = order_info.getcSaleName();
        printBean.deviceCode = PrintUtils2.printerModel;
        printBean.orderCode = EditTextReader.readText(tv_order_number);
        printBean.orderNote = StringUtils.EmptyToNothing(cNote);
        printBean.customerPhone = StringUtils.EmptyToNothing(cLinkTel);
        printBean.customerAddress = StringUtils.EmptyToNothing(cAddress);

        printBean.orderTotalNumber = Integer.parseInt(tv_all_number.getText().toString().trim());
        printBean.orderPurchaseGoodsNumber = order_info.getcTotalNum();
        printBean.ordeReturnNumber = order_info.getcRTotalNum();
        printBean.orderTotalMoney = order_info.getcTotalMoney();
        printBean.orderPurchaseGoodsMoney = order_info.getcTotalMoney();

        printBean.upOweMoney = NumberUtils.saveToUp(cRMoney);
        printBean.downOweMoney = yingshouMoney;
        // These labels hold the head reply's cReduce and cPaid values.
        printBean.discountMoney = NumberUtils.saveToUp(tv_order_discount.getText().toString().trim());
        printBean.recevieMoney = NumberUtils.saveToUp(tv_get_money.getText().toString().trim());

        //本次销售
        printBean.shouldMoney = order_info.getcTotalMoney();

        printBean.setcLinkMan(StringUtils.EmptyToNothing(cLinkMan));
        printBean.setcLinkTel(StringUtils.EmptyToNothing(cLinkTel));
        printBean.setcAddress(StringUtils.EmptyToNothing(cAddress));

        //物流单号
        printBean.setWuliuCompany(cLogName);
        printBean.setWuliuDanhao(cLogNo);

        for (int i = 0; i < saveBeanList.size(); i++) {
            saveBeanList.get(i).setGoodGiveNote(saveBeanList.get(i).getGoodNote());
            saveBeanList.get(i).setTotalNumber(saveBeanList.get(i).getAllNumber());
        }
        printBean.setGoodsBeanList(saveBeanList);

        if (aBoolean) {
            byte[] data = new PrintContent(this).print(sp_setting.getInt("printmodle", 1), printBean);
            printerManager.sendData(data, this);
        } else {
            new PrintModle(this).print(sp_setting.getInt("printmodle", 1), printBean);
        }

    }
    private void printOrderWuliu(String wuliu,String wuliuDanhao,String shuliang) {
        // Builds the receipt printed after shipping. Amounts come from the labels as in
        // printOrder(), while the logistics company, number and package count come from the
        // shipping dialog instead of the stored head.
        PrintBean printBean = new PrintBean();
        printBean.printTitle = sp_setting.getString("printTitle","");
        printBean.topPrintNote1 = sp_setting.getString("topPrintNote1","");
        printBean.topPrintNote2 = sp_setting.getString("topPrintNote2","");
        printBean.topPrintNote3 = sp_setting.getString("topPrintNote3","");
        printBean.topPrintNote4 = sp_setting.getString("topPrintNote4","");
        printBean.bottomPrintNote1 = sp_setting.getString("bottomPrintNote1", "");
        printBean.bottomPrintNote2 = sp_setting.getString("bottomPrintNote2", "");
        printBean.bottomPrintNote3 = sp_setting.getString("bottomPrintNote3", "");
        printBean.bottomPrintNote4 = sp_setting.getString("bottomPrintNote4", "");
        printBean.isPrintPhone = sp_setting.getBoolean("isPrintPhone",false);

        printBean.printTimes = sp_setting.getInt("printTimes", 1);
        printBean.printSize = sp_setting.getString("printSize","80mm");
        printBean.barcodePrintMethod = sp_setting.getInt("barcodePrintMethod",0);

        printBean.customerName = order_info.getcCustName();
        printBean.saleName = order_info.getcSaleName();
        printBean.deviceCode = PrintUtils2.printerModel;

        printBean.orderCode = EditTextReader.readText(tv_order_number);
        printBean.orderNote = StringUtils.EmptyToNothing(cNote);
        printBean.customerPhone = StringUtils.EmptyToNothing(cLinkTel);
        printBean.customerAddress = StringUtils.EmptyToNothing(cAddress);

        printBean.orderTotalNumber = Integer.parseInt(tv_all_number.getText().toString().trim());
        printBean.orderPurchaseGoodsNumber = order_info.getcTotalNum();
        printBean.ordeReturnNumber = order_info.getcRTotalNum();
        printBean.orderTotalMoney = order_info.getcTotalMoney();
        printBean.orderPurchaseGoodsMoney = order_info.getcTotalMoney();

        printBean.upOweMoney = NumberUtils.saveToUp(cRMoney);
        printBean.downOweMoney = yingshouMoney;
        printBean.discountMoney = NumberUtils.saveToUp(tv_order_discount.getText().toString().trim());
        printBean.recevieMoney = NumberUtils.saveToUp(tv_get_money.getText().toString().trim());

        //本次销售
        printBean.shouldMoney = order_info.getcTotalMoney();

        printBean.setcLinkMan(StringUtils.EmptyToNothing(cLinkMan));
        printBean.setcLinkTel(StringUtils.EmptyToNothing(cLinkTel));
        printBean.setcAddress(StringUtils.EmptyToNothing(cAddress));

        //物流信息
        printBean.setWuliuCompany(wuliu);
        printBean.setWuliuDanhao(wuliuDanhao);
        // Only this builder sets the package count.
        printBean.setBaoguoNumber(shuliang);

        for (int i = 0; i < saveBeanList.size(); i++) {
            saveBeanList.get(i).setGoodGiveNote(saveBeanList.get(i).getGoodNote());
            saveBeanList.get(i).setTotalNumber(saveBeanList.get(i).getAllNumber());
        }
        printBean.setGoodsBeanList(saveBeanList);

        if (aBoolean) {
            byte[] data = new PrintContent(this).print(sp_setting.getInt("printmodle", 1), printBean);
            printerManager.sendData(data, this);
        } else {
            new PrintModle(this).print(sp_setting.getInt("printmodle", 1), printBean);
        }

    }
    private void showPayDialog(){
        // Builds the audit dialog. It shows prior debt, order total and their sum as the amount
        // due, with a pay-type spinner, received, discount and note inputs, and print yes/no
        // buttons. Confirming calls the three-argument changOrderState.
        final View view = LayoutInflater.from(this).inflate(R.layout.diaolog_pay, null);
        pay_dialog = new AlertDialog.Builder(this).create();//创建AlertDialog对象
        pay_dialog.setView(view);
        TextView tv_shangqian = view.findViewById(R.id.tv_shangqian);
        // When no debt has arrived, the debt label keeps its layout text.
        if(!StringUtils.isEmpty(cRMoney))
        tv_shangqian.setText(cRMoney);
        TextView tv_heji = view.findViewById(R.id.tv_heji);

        tv_heji.setText(""+order_info.getcTotalMoney());
        TextView tv_yingjie = view.findViewById(R.id.tv_yingjie);
        // If NumberUtils.add throws, for example before cRMoney has arrived, the exception is
        // swallowed and the due label keeps its layout text.
        try {
            tv_yingjie.setText(""+NumberUtils.add(cRMoney,""+order_info.getcTotalMoney()));
        } catch (Exception e) {
        }

        pay_dialog.show();


        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pay_dialog.isShowing())
                    pay_dialog.dismiss();
            }
        });

        Spinner spPay = view.findViewById(R.id.sp_pay);

        spPay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps spinner positions to the codes of the label table: 0 to 0 (现金), 1 to 4
                // (刷卡), 2 to 6 (微信), 3 to 7 (支付宝), 4 to 1 (转账).
                switch (i){
                    case 0:
                        pay_type =0;
                        break;
                    case 1:
                        pay_type =4;
                        break;
                    case 2:
                        pay_type =6;
                        break;
                    case 3:
                        pay_type =7;
                        break;
                    case 4:
                        pay_type =1;
                        break;
                }


            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //应收
        TextView tv_yingshou = view.findViewById(R.id.tv_yingshou);
        //实收
        EditText et_shijie = view.findViewById(R.id.et_shijie);
        // Focus starts on the received amount, the one input that submission requires.
        et_shijie.requestFocus();
        //优惠
        EditText et_youhui = view.findViewById(R.id.et_youhui);
        //备注
        EditText et_note = view.findViewById(R.id.et_note);


        //确定
        TextView tv_queding = view.findViewById(R.id.tv_queding);
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submits the received amount, discount and note; the request code checks the
                // received amount.
                changOrderState(EditTextReader.readInput(et_shijie), EditTextReader.readInput(et_youhui), et_note.getText().toString().trim());
            }
        });
        et_shijie.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty input returns early and leaves the last computed remaining amount.
                if (StringUtils.isEmpty(editable.toString()))
                    return;
                try {
                    // Parsing here only checks that the text is a number; the parsed value is not
                    // kept.
                    double sh = Double.parseDouble(editable.toString());
                } catch (Exception e) {
                    ToastUtil.showToast(OnlineOrderInfoActivity.this,"请输入正确的金额");
                    return;
                }
                String ys = EditTextReader.readText(tv_yingjie);
                String yj = EditTextReader.readInput(et_youhui);
                if(StringUtils.isEmpty(yj)){
                    yj="0";
                }
                // Remaining = (due − discount) − received, where an empty discount counts as 0.
                // Example: due 150, discount 10 and received 100 give 40, which is stored in
                // yingshouMoney for printing.
                double yingshou = NumberUtils.subtract(EditTextReader.concat(NumberUtils.subtract(ys,yj), ""),editable.toString());
                yingshouMoney = yingshou;
                tv_yingshou.setText(""+yingshou);
            }
        });

        et_youhui.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils.isEmpty(editable.toString()))
                    return;
                try {
                    double sh = Double.parseDouble(editable.toString());
                } catch (Exception e) {
                    ToastUtil.showToast(OnlineOrderInfoActivity.this,"请输入正确的金额");
                    return;
                }
                String ys = EditTextReader.readText(tv_yingjie);
                // Setting received to "0" fires the received watcher, which recomputes with
                // received 0. This watcher then stores due − discount, the same value. Example:
                // due 150 and discount 10 give 140.
                et_shijie.setText("0");
                double yingshou = NumberUtils.subtract(ys,editable.toString());
                yingshouMoney = yingshou;
                tv_yingshou.setText(""+yingshou);
            }
        });

        et_note.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 判断是否是“回车”键
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // A key-down Enter event is consumed without submitting. Any other editor action,
                // including one that comes with no key event, submits the audit.
                changOrderState(EditTextReader.readInput(et_shijie), EditTextReader.readInput(et_youhui), et_note.getText().toString().trim());
                return true;
            }
        });
        Button btn_print_sure = (Button) view.findViewById(R.id.btn_print_sure);
        Button btn_print_no = (Button) view.findViewById(R.id.btn_print_no);
        // No-print is preselected. The two buttons set isPrint, and the success callback reads it.
        btn_print_no.setSelected(true);
        btn_print_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPrint = 1;
                btn_print_sure.setSelected(true);
                btn_print_no.setSelected(false);
            }
        });
        btn_print_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPrint = 0;
                btn_print_sure.setSelected(false);
                btn_print_no.setSelected(true);
            }
        });

    }
    private void showFahuoDialog(){
        // Builds the shipping dialog with inputs for company, tracking number and package count,
        // plus print yes/no buttons. Confirming passes the inputs to the four-argument
        // changOrderState.
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_fahuo, null);
        fahuo_dialog = new AlertDialog.Builder(this).create();//创建AlertDialog对象
        fahuo_dialog.setView(view);
        fahuo_dialog.show();


        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fahuo_dialog.isShowing())
                    fahuo_dialog.dismiss();
            }
        });
        //物流公司
        EditText et_wuliu_company = view.findViewById(R.id.et_wuliu_company);

        //物流单号
        EditText et_wuliu_code = view.findViewById(R.id.et_wuliu_code);

        //物流包裹数量
        EditText et_wuliu_number = view.findViewById(R.id.et_wuliu_number);


        //确定
        TextView tv_queding = view.findViewById(R.id.tv_queding);
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trailing 1 selects the logistics overload; the inputs are checked there.
                changOrderState(EditTextReader.readInput(et_wuliu_company), EditTextReader.readInput(et_wuliu_code), et_wuliu_number.getText().toString().trim(),1);
            }
        });
        Button btn_print_sure = (Button) view.findViewById(R.id.btn_print_sure);
        Button btn_print_no = (Button) view.findViewById(R.id.btn_print_no);
        // As in the pay dialog, no-print is preselected and the buttons set isPrint.
        btn_print_no.setSelected(true);
        btn_print_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPrint = 1;
                btn_print_sure.setSelected(true);
                btn_print_no.setSelected(false);
            }
        });
        btn_print_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPrint = 0;
                btn_print_sure.setSelected(false);
                btn_print_no.setSelected(true);
            }
        });
    }
    private void changOrderState(String wuliu,String dingdanhao,String shuliang,int code) {
        // Posts the shipping step. All three inputs must be non-empty, and each missing one shows
        // its own toast before returning. The status mapping matches the other overloads. Company,
        // number and package count go as strParam1 to strParam3.
        if(StringUtils.isEmpty(wuliu) ){
            ToastUtil.showToast(OnlineOrderInfoActivity.this,"请输入物流公司");

            return;
        }
        if(StringUtils.isEmpty(dingdanhao) ){
            ToastUtil.showToast(OnlineOrderInfoActivity.this,"请输入物流单号");

            return;
        }
        if(StringUtils.isEmpty(shuliang) ){
            ToastUtil.showToast(OnlineOrderInfoActivity.this,"请输入物流包裹数量");
            return;
        }
        searchDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("strId", order_info.getOnLinOrderId());
            int iStatus = 0;
            // Integer.parseInt on cStatus again; a non-numeric value would already have stopped
            // initData.
            int parseInt = Integer.parseInt(cStatus);

            if(parseInt == 1){
                iStatus = 2;
            }else if(parseInt == 2){
                iStatus = 3;
            }else if(parseInt == 3||parseInt == 4||parseInt == 5){//发货
                iStatus = 6;
            }
            object.put("iNewStatus", iStatus);
            object.put("strParam1", wuliu);

            object.put("strParam2", dingdanhao);
            object.put("strParam3", shuliang);
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");
            new HttpHelper(this).postToServer(object.toString(),
                    "UpdateSalesProgressEx", new HttpResultListener() {
                        @Override
                        public void fail(String e) {
                            searchDialog.dismiss();
                            ToastUtil.showToast(OnlineOrderInfoActivity.this, e);
                        }

                        @Override
                        public void success(String data) {
                            // On success the dialog closes first, then the logistics receipt
                            // prints if isPrint is 1, and then the screen finishes.
                            if(fahuo_dialog!=null && fahuo_dialog.isShowing()){
                                fahuo_dialog.dismiss();
                            }
                            if (isPrint == 1) {
                                printOrderWuliu(wuliu, dingdanhao, shuliang);
                            }
                            searchDialog.dismiss();
                            ToastUtil.showToast(OnlineOrderInfoActivity.this, "已确认");
                            finish();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
    private void changOrderState(String shijie,String youhui,String cNote) {
        // Posts the audit step. The received amount is required and goes as strParam1. The
        // discount goes as strParam2 ("0" when empty), pay_type as strParam3 and the note as
        // strParam4.
        if(StringUtils.isEmpty(shijie) ){
            ToastUtil.showToast(OnlineOrderInfoActivity.this,"请输入本次实结");
            return;
        }

        searchDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("strId", order_info.getOnLinOrderId());
            int iStatus = 0;
            int parseInt = Integer.parseInt(cStatus);

            if(parseInt == 1){
                iStatus = 2;
            }else if(parseInt == 2){
                iStatus = 3;
            }else if(parseInt == 3||parseInt == 4||parseInt == 5){//发货
                iStatus = 6;
            }
            object.put("iNewStatus", iStatus);
            object.put("strParam1", shijie);

            if(StringUtils.isEmpty(youhui))
                object.put("strParam2", "0");
            else
                object.put("strParam2", youhui);

            object.put("strParam3", pay_type+"");
            object.put("strParam4", cNote);
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");
            new HttpHelper(this).postToServer(object.toString(),
                    "UpdateSalesProgressEx", new HttpResultListener() {
                        @Override
                        public void fail(String e) {
                            searchDialog.dismiss();
                            ToastUtil.showToast(OnlineOrderInfoActivity.this, e);
                        }
                        @Override
                        public void success(String data) {
                            if(pay_dialog!=null && pay_dialog.isShowing()){
                                pay_dialog.dismiss();
                            }
                            // Printing runs before finish, so the receipt reads this activity's
                            // fields and grouped list while they are still in place.
                            if (isPrint == 1) {
                                printOrder(shijie, youhui, cNote);
                            }
                            searchDialog.dismiss();
                            ToastUtil.showToast(OnlineOrderInfoActivity.this, "已确认");
                            finish();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
    private void showDeleteDialog(){

        // Asks for confirmation before calling deleteOrder. Cancel only closes the dialog.
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("警告")
                .setMessage("确定删除该订单？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        dialog.dismiss();
                        deleteOrder();


                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
