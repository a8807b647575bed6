/*
 * Shows the details of the transfer order passed in through the intent, loads its line items from
 * the server and prints it on a Bluetooth or Wi-Fi printer. initData reads the order and calls
 * getGoodsList, whose success callback hands the reply to parseOrderGoodsJson; that method fills
 * the header views and merges consecutive line items into saveBeanList, which feeds the adapter
 * and the totals. The text of the right title button also serves as printer state: when it reads
 * "打印" a tap prints, otherwise a tap opens Wi-Fi printer settings or reconnects Bluetooth,
 * depending on the saved Wi-Fi flag. Bluetooth state arrives as a broadcast that is forwarded to a
 * Handler, and Wi-Fi printer results arrive as EventBus events; both rewrite that button text.
 * onDestroy undoes the EventBus and receiver registrations.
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
import printer.TransportType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.BaseApplication;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.adapter.DiaoBoOrderInfoAdapter;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.print.PrintModle;
import zhwl.com.simplsale1.print.PrintUtils;
import zhwl.com.simplsale1.utils.BlueToothUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.wifiprinter.Event;
import zhwl.com.simplsale1.wifiprinter.PrintContent;
import zhwl.com.simplsale1.wifiprinter.PrinterManager;

public class DiaoboOrderInfoActivity extends BaseActivity {


    public TextView tv_title, tv_title_right, tv_order_time, tv_order_hand_man, tv_order_remarks, tv_order_discount, tv_receive_money;
    public TextView tv_kind, tv_all_number, tv_total_money, tv_order_number, tv_diaochu, tv_default_store, tv_revoke_order;
    public LinearLayout ll_title_right, ll_title_back;
    /**
     * Raw line items in server order, one per detail row; parseOrderGoodsJson fills it and it is
     * only read back when building saveBeanList.
     */
    public List<GoodsBean> goodsBeanList = new ArrayList<>();
    /**
     * Merged rows shown in the list and printed; neighbouring raw rows with the same goods number
     * and sale type become one entry here, with quantities summed into allNumber.
     */
    public List<GoodsBean> saveBeanList = new ArrayList<>();
    public RecyclerView mRecyclerView;
    public DiaoBoOrderInfoAdapter mAdapter;
    public SharedPreferences sp_customer, sp_setting;
    public OrderBean order_info;
    public int iPageNum;
    public PrinterManager printerManager;
    /**
     * Saved "OPEN_WIFI_PRINT" flag. When true, printing and the connect button use the Wi-Fi
     * PrinterManager; when false they use the Bluetooth path.
     */
    public boolean aBoolean;
    public ProgressDialog m_pDialog;
    /**
     * Saved "BLUE_CONNECT_STATE". Only the value 1 is treated as connected: onResume then labels
     * the button "打印".
     */
    public int blue_connect_state;
    /**
     * Address of the saved Bluetooth printer. An empty value makes connectBlueTooth return without
     * opening a socket.
     */
    public String successdevice;
    public BlueToothUtils blueToothUtils;
    public BluetoothAdapter blueadapter;

    /**
     * Forwards the Bluetooth state broadcast to blueToothHnadler as message 1001, carrying the
     * state in arg1 and the device address in obj.
     */
    public BroadcastReceiver blueStateReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The default of -2 applies when the broadcast has no "state" extra. Such a message
            // reaches the handler but matches no case, so the button text stays as it is.
            int state = intent.getIntExtra("state", -2);
            String address = intent.getStringExtra("deviceaddress");
            Message msg = Message.obtain();
            msg.arg1 = state;
            msg.obj = address;
            msg.what = 1001;
            blueToothHnadler.sendMessage(msg);
        }
    };

    /**
     * Runs on the thread that created the activity, so the broadcast result can touch views
     * safely.
     */
    public Handler blueToothHnadler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 1001) {
                switch (what) {
                    case 1001:
                        // Only state 1 changes the UI: the button switches to "打印", so the next
                        // tap prints instead of reconnecting. Other states are ignored here.
                        switch (msg.arg1) {
                            case 1:
                                tv_title_right.setText("打印");
                                break;
                        }
                        break;
                    default:
                        ToastUtil.showToast(DiaoboOrderInfoActivity.this, "蓝牙连接失败，请重试");
                        tv_title_right.setText("连接失败，请重试");
                        break;
                }
            }
        }
    };

    /**
     * Rebuilds the Bluetooth print socket. When getOs reports true, the old socket is closed
     * first, and this happens even if no device is saved. getRemoteDevice throws
     * IllegalArgumentException if the saved string is not a valid hardware address.
     */
    private void connectBlueTooth() {
        //初始化蓝牙打印设备
        PrintUtils printUtils = PrintUtils.getInstance(this);
        if (printUtils.getOs()) {
            printUtils.closeSocket();
        }
        if (StringUtils.isEmpty(successdevice)) {
            return;
        }
        // The MAC address must be in uppercase colon form, for example 00:11:22:AA:BB:CC.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(successdevice);
        printUtils.createSocket(device);
    }

    /**
     * Asks the server's GetDeployApply method for the order's head and detail rows, keyed by the
     * order number. A failure callback or a JSON build error is silently dropped, and the list
     * then stays empty.
     */
    private void getGoodsList() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("strOrderId", order_info.getcNo());
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            // The request is asynchronous. The header text and the list are filled only when
            // success runs parseOrderGoodsJson.
            new HttpHelper(this).postToServer(jsonObject.toString(), "GetDeployApply", new HttpResultListener() {
                @Override
                public void success(String remind) {
                    parseOrderGoodsJson(remind);
                }

                @Override
                public void fail(String remind) {

                }
            });

        } catch (Exception e) {

        }

    }

    private void jumpToSettingWifiActivity() {
        Intent intent = new Intent(this, SettingWifiPrinterActivity.class);
        startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_diaobo_order_info;
    }

    /**
     * Binds views and attaches the adapter. initData relies on mAdapter and the TextViews already
     * being set here, and EventBus registration must match the unregister call in onDestroy.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("调拨详情");
        ll_title_right = findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right = findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("连接打印机");
        sp_customer = getSharedPreferences("customer_info", MODE_PRIVATE);
        //设置RecyclerView为listview格式
        mAdapter = new DiaoBoOrderInfoAdapter(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_order_hand_man = (TextView) findViewById(R.id.tv_order_hand_man);
        tv_order_remarks = (TextView) findViewById(R.id.tv_order_remarks);
        tv_order_discount = (TextView) findViewById(R.id.tv_order_discount);
        tv_receive_money = (TextView) findViewById(R.id.tv_receive_money);
        tv_kind = (TextView) findViewById(R.id.tv_kind);
        tv_all_number = (TextView) findViewById(R.id.tv_all_number);
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_diaochu = (TextView) findViewById(R.id.tv_diaochu);
        tv_default_store = (TextView) findViewById(R.id.tv_default_store);
        tv_revoke_order = (TextView) findViewById(R.id.tv_revoke_order);
    }

    /**
     * Prepares the print dialog, reads the order and printer settings, starts the goods request,
     * and registers for Bluetooth state.
     */
    @Override
    public void initData() {
        m_pDialog = new ProgressDialog(this);
        m_pDialog.setMessage("正在打印中...");
        m_pDialog.setIndeterminate(false);
        m_pDialog.setCanceledOnTouchOutside(false);
        printerManager = BaseApplication.getInstance().getPrinterManager();
        // The order must be read before getGoodsList, which sends order_info.getcNo(). A missing
        // extra leaves the field null, and the next lines then fail.
        order_info = (OrderBean) getIntent().getSerializableExtra("order_info");
        iPageNum = 1;
        goodsBeanList.clear();
        mAdapter.clear();
        getGoodsList();
        // Orders with status "11" get no revoke button.
        if ("11".equals(order_info.getcOrderStatus())) {
            tv_revoke_order.setVisibility(View.GONE);

        }
        tv_order_hand_man.setText(order_info.getcMkUserName());
        tv_order_number.setText(order_info.getcNo());
        tv_diaochu.setText(order_info.getcOutDepotName());
        tv_default_store.setText(order_info.getcInDepotName());

        sp_setting = getSharedPreferences("settings", MODE_PRIVATE);
        aBoolean = sp_setting.getBoolean("OPEN_WIFI_PRINT", false);
        blue_connect_state = sp_setting.getInt("BLUE_CONNECT_STATE", 0);
        successdevice = sp_setting.getString("connectedSuccessdevice", "");
        blueToothUtils = BlueToothUtils.getInstance(this);
        blueadapter = BluetoothAdapter.getDefaultAdapter();
        blue_connect_state = sp_setting.getInt("BLUE_CONNECT_STATE", 0);
        successdevice = sp_setting.getString("connectedSuccessdevice", "");
        // This label is shown only briefly, because setBlueToothState just below overwrites it
        // with "打印" or "连接打印机".
        if (blue_connect_state == 1) {
            tv_title_right.setText("连接打印机成功");
        } else {
            tv_title_right.setText("请连接打印机");
        }
        // Registers the Bluetooth receiver and then tries the saved device at once. Both happen
        // once per activity, and onDestroy unregisters the receiver.
        setBlueToothState();
        connectBlueTooth();
    }

    @Override
    public void initListener() {
        tv_title_right.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
        tv_revoke_order.setOnClickListener(this);
    }

    /**
     * Fills the order header from jsonOrderHead, turns jsonOrderDetail into GoodsBeans, merges
     * them into saveBeanList, computes line money, and updates the kind and quantity totals. Only
     * JSONException is caught. Work done before an error is kept, and the merge still runs on
     * whatever rows were parsed.
     */
    private void parseOrderGoodsJson(String remind) {

        try {
            JSONObject js = new JSONObject(remind);
            JSONObject jsonOrderHead = js.optJSONObject("jsonOrderHead");
            // Takes the 13 characters at indexes 6 to 18 of cOrderDt and reads them as epoch
            // milliseconds. A shorter value throws StringIndexOutOfBoundsException, and non-digits
            // throw NumberFormatException; neither is caught here.
            String timeStamp = jsonOrderHead.optString("cOrderDt").substring(6, 19);
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            java.util.Date date = new java.util.Date(Long.parseLong(timeStamp));
            tv_order_time.setText("" + sdf.format(date));//订单时间
            if (!StringUtils.isEmpty(jsonOrderHead.optString("cNote"))) {
                tv_order_remarks.setText(jsonOrderHead.optString("cNote"));
            }

            tv_order_discount.setText(jsonOrderHead.optString("cReduce"));
            tv_total_money.setText(jsonOrderHead.optString("cPay"));
            tv_receive_money.setText(jsonOrderHead.optString("cPay"));

            // optJSONArray returns null when the key is missing, so the length call in the loop
            // header depends on the server always sending the array.
            JSONArray jsonOrderDetail = js.optJSONArray("jsonOrderDetail");
            //订单商品列表
            for (int i = 0; i < jsonOrderDetail.length(); i++) {
                JSONObject jsonGoods = jsonOrderDetail.optJSONObject(i);
                GoodsBean goodsBean = new GoodsBean();
                goodsBean.setCGNo(jsonGoods.optString("cGNo"));
                goodsBean.setCGName(jsonGoods.optString("cGName"));
                goodsBean.setCGNum(jsonGoods.optString("cGNum"));
                goodsBean.setcStyleNo(jsonGoods.optString("cStyleNo"));
                goodsBean.setcColor(jsonGoods.optString("cColor"));
                goodsBean.setcSize(jsonGoods.optString("cSize"));
                goodsBean.setSaleType(jsonGoods.optInt("cType"));
                goodsBean.setTotalNumber(jsonGoods.optDouble("cReqNum"));
                goodsBean.setCBasicUnit(jsonGoods.optString("cBasicUnit"));
                goodsBean.setCBigUnit(jsonGoods.optString("cBigUnit"));
                goodsBean.setCContent(jsonGoods.optInt("cContent"));
                goodsBean.setCPPrice(jsonGoods.optDouble("cQPrice"));
                goodsBean.setEditPrice(jsonGoods.optDouble("cPrice"));
                goodsBean.setcRebate(jsonGoods.optDouble("cRebate"));
                goodsBean.setcDepotNo(jsonGoods.optString("cDepotNo"));
                goodsBean.setcDepotNo(jsonGoods.optString("cDepotName"));
                goodsBean.setGoodNote(jsonGoods.optString("cNote"));
                goodsBean.setCModel(jsonGoods.optString("cModel"));
                goodsBean.setCBarcode(jsonGoods.optString("cBarcode"));
                goodsBeanList.add(goodsBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Merges only adjacent rows: each raw row is compared with the last saved row. Example: A
        // type0 qty2, A type0 qty3, A type1 qty1, B type0 qty4, A type0 qty5 gives four saved rows
        // with allNumber 5, 1, 4 and 5. A row of the same goods that is not adjacent starts a new
        // entry.
        for (int j = 0; j < goodsBeanList.size(); j++) {
            GoodsBean goodsBean = goodsBeanList.get(j);
            // The first row always starts a new saved entry. Its spec text is built only when it
            // has a style number, which leaves mutliString unset for rows without one.
            if (saveBeanList.size() == 0) {
                if (!StringUtils.isEmpty(goodsBean.getcStyleNo())) {
                    StringBuilder mutliStringBuilder = new StringBuilder();
                    EditTextReader.appendSpecText(goodsBean, new StringBuilder(), "/", "/", mutliStringBuilder);
                    goodsBean.setMutliString(mutliStringBuilder);
                }
                goodsBean.setAllNumber(goodsBean.getTotalNumber());
                saveBeanList.add(goodsBean);
            } else {
                GoodsBean saveGoodsBean = saveBeanList.get(saveBeanList.size() - 1);
                // Matching goods numbers with matching sale types are treated as another spec of
                // the same item.
                if (saveGoodsBean.getCGNo().equals(goodsBean.getCGNo())) {//如果商品编号相同，则按多规格处理
                    if (saveGoodsBean.getSaleType() == goodsBean.getSaleType()) {//销售类型相同则合并数量
                        if (!StringUtils.isEmpty(goodsBean.getcStyleNo())) {
                            // Appends to the saved row's own StringBuilder, with ";" in front of
                            // the new spec, so the merged row's text grows in place. The current
                            // raw row is pointed at the same builder. If the first row had no
                            // style number, getMutliString may return null here.
                            StringBuilder mutliStringBuilder = saveGoodsBean.getMutliString();
                            EditTextReader.appendSpecText(goodsBean, EditTextReader.builderOf(";"), "/", "/", mutliStringBuilder);
                            goodsBean.setMutliString(mutliStringBuilder);
                        }
                        // Only the saved row's allNumber grows; its editPrice stays that of the
                        // first merged row, and the later line money is based on that price.
                        saveGoodsBean.setAllNumber(saveGoodsBean.getAllNumber() + goodsBean.getTotalNumber());
                    } else {
                        if (!StringUtils.isEmpty(goodsBean.getcStyleNo())) {
                            StringBuilder mutliStringBuilder = new StringBuilder();
                            EditTextReader.appendSpecText(goodsBean, new StringBuilder(), "/", "/", mutliStringBuilder);
                            goodsBean.setMutliString(mutliStringBuilder);
                        }
                        goodsBean.setAllNumber(goodsBean.getTotalNumber());
                        saveBeanList.add(goodsBean);
                    }
                } else {

                    if (!StringUtils.isEmpty(goodsBean.getcStyleNo())) {
                        StringBuilder mutliStringBuilder = new StringBuilder();
                        EditTextReader.appendSpecText(goodsBean, new StringBuilder(), "/", "/", mutliStringBuilder);
                        goodsBean.setMutliString(mutliStringBuilder);
                    }
                    goodsBean.setAllNumber(goodsBean.getTotalNumber());
                    saveBeanList.add(goodsBean);
                }
            }
        }
        // Line money is the merged quantity times the first row's edit price. For example,
        // allNumber 5 and editPrice 12.5 give 62.5.
        for (int j = 0; j < saveBeanList.size(); j++) {
            GoodsBean goodsBean = saveBeanList.get(j);
            double allNumber = goodsBean.getAllNumber();
            double editPrice = goodsBean.getEditPrice();
            double totalMoney = allNumber * editPrice;
            goodsBean.setTotalMoney(totalMoney);
        }
        mAdapter.addAll(saveBeanList);
        mAdapter.notifyDataSetChanged();
        // "Kind" counts merged rows, not distinct goods numbers; in the merge example above it
        // shows 4, and the quantity total shows 15.0 because the sum is a double.
        tv_kind.setText(saveBeanList.size() + "");
        double allNumber = 0;
        for (int j = 0; j < saveBeanList.size(); j++) {
            GoodsBean goodsBean = saveBeanList.get(j);
            allNumber += goodsBean.getAllNumber();
        }
        tv_all_number.setText(allNumber + "");
    }

    /**
     * Back closes the screen, and revoke sends the revoke request. The title button's behaviour
     * depends on its current text.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.tv_title_right:
                // The label is the only record of whether a printer is ready: "打印" means print
                // now, and any other text means connect first.
                if (tv_title_right.getText().toString().trim().equals("打印")) {
                    m_pDialog.show();
                    printOrder();
                } else {
                    // With Wi-Fi printing, connection is handled in the settings screen. With
                    // Bluetooth, the saved device is reconnected in place, and the label changes
                    // only when the state broadcast reports 1.
                    if (aBoolean) {
                        jumpToSettingWifiActivity();
                    } else {
                        connectBlueTooth();
                    }
                }
                break;
            case R.id.tv_revoke_order:
                revokeOrder();
                break;

        }
    }

    /**
     * Builds a PrintBean from the order, the merged rows and the saved print settings, then sends
     * it to the Wi-Fi or Bluetooth printer according to aBoolean.
     */
    private void printOrder() {

        PrintBean printBean = new PrintBean();
        printBean.outCK = order_info.getcOutDepotName();
        printBean.inCK = order_info.getcInDepotName();
        printBean.printTitle = "调拨单";
        printBean.topPrintNote1 = sp_setting.getString("topPrintNote1", "");
        printBean.topPrintNote2 = sp_setting.getString("topPrintNote2", "");
        printBean.topPrintNote3 = sp_setting.getString("topPrintNote3", "");
        printBean.topPrintNote4 = sp_setting.getString("topPrintNote4", "");

        printBean.bottomPrintNote1 = sp_setting.getString("bottomPrintNote1", "");
        printBean.bottomPrintNote2 = sp_setting.getString("bottomPrintNote2", "");
        printBean.bottomPrintNote3 = sp_setting.getString("bottomPrintNote3", "");
        printBean.bottomPrintNote4 = sp_setting.getString("bottomPrintNote4", "");
        printBean.isPrintPhone = sp_setting.getBoolean("isPrintPhone", false);
        // Defaults apply when a setting was never saved: one copy, 80mm paper, barcode method 0
        // and no phone line.
        printBean.printTimes = sp_setting.getInt("printTimes", 1);
        printBean.printSize = sp_setting.getString("printSize", "80mm");
        printBean.barcodePrintMethod = sp_setting.getInt("barcodePrintMethod", 0);
        printBean.customerName = order_info.getcCustName();
        printBean.saleName = order_info.getcMkUserName();
        printBean.deviceCode = PrintUtils2.printerModel;
        // The order code and total quantity are read back from the views that parseOrderGoodsJson
        // filled. Printing before the reply arrives uses their layout text instead.
        printBean.orderCode = EditTextReader.textOf(tv_order_number);
        printBean.orderNote = order_info.getOrderRemarks();
        printBean.customerPhone = order_info.getcCustPhone();
        printBean.customerAddress = order_info.getcCustName();
        printBean.orderTotalNumber = EditTextReader.numberOf(tv_all_number);
        printBean.orderPurchaseGoodsNumber = order_info.getcTotalNum();
        printBean.ordeReturnNumber = order_info.getcRTotalNum();
        // The printed total is the return money plus the purchase money. For example, 20 returned
        // plus 100 purchased prints 120.
        printBean.orderTotalMoney = order_info.getcRTotalMoney() + order_info.getcTotalMoney();
        printBean.orderPurchaseGoodsMoney = order_info.getcTotalMoney();
        printBean.downOweMoney = order_info.getcOverdraft1();
        printBean.discountMoney = order_info.getcReduce();
        printBean.orderReturnMoney = order_info.getcRTotalMoney();
        printBean.recevieMoney = order_info.getcTotalMoney();
        printBean.shouldMoney = order_info.getcTotalMoney();
        printBean.setGoodsBeanList(saveBeanList);

        // For Wi-Fi, PrintContent renders the bean to bytes and PrinterManager sends them. For
        // Bluetooth, PrintModle prints it directly.
        if (aBoolean) {
            PrintContent printContent = new PrintContent(this);
            byte[] bytes = printContent.printDiaoBo(printBean);
            printerManager.sendData(bytes, this);
        } else {
            PrintModle printModle = new PrintModle(this);
            printModle.printDiaoBo(printBean);
        }

        // The dialog shown in onViewClick is dismissed as soon as the print call returns. Wi-Fi
        // events also dismiss it in onEventMainThread.
        m_pDialog.dismiss();

    }

    /**
     * Refreshes the button label each time the screen returns, for example from the Wi-Fi settings
     * screen. For Wi-Fi it asks PrinterManager; for Bluetooth it uses blue_connect_state as read
     * in initData, which the broadcast handler does not update.
     */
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

    /**
     * Removes everything initView and initData registered. The receiver must be unregistered on
     * the same application context it was registered on.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        this.getApplicationContext().unregisterReceiver(blueStateReceive);
        // Drops pending Bluetooth messages so none reach the views after the activity is gone.
        blueToothHnadler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Posts the order number as cId to the server's RevokeDeployIn method. A failure is ignored,
     * and the screen stays open.
     */
    private void revokeOrder() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cId", order_info.getcNo());
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            new HttpHelper(this).postToServer(jsonObject.toString(), "RevokeDeployIn", new HttpResultListener() {
                @Override
                public void success(String remind) {
                    Intent intent = new Intent();
                    intent.putExtra("isRefresh", true);
                    // Returns result code 3211 with isRefresh=true so the calling screen can
                    // reload its list before this one closes.
                    setResult(3211, intent);
                    finish();
                }

                @Override
                public void fail(String remind) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the Bluetooth state and device again from settings, sets the label to match, and
     * registers the state receiver. A second call would register the same receiver again.
     */
    private void setBlueToothState() {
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
     * Listens only for the app's own "zhwl.com.simplsale.blueconnectstate" action, which
     * blueStateReceive turns into handler messages.
     */
    private void registerBlueStateReceive() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("zhwl.com.simplsale.blueconnectstate");
        // The receiver is registered on the application context and is unregistered in onDestroy.
        this.getApplicationContext().registerReceiver(blueStateReceive, intentFilter);
    }

    /**
     * EventBus delivers Event posts to this method on the main thread, as set by its
     * onEventMainThread name. Any event first dismisses the progress dialog.
     */
    public void onEventMainThread(Event event) {
        m_pDialog.dismiss();
        // Each known code shows its toast. Codes 297 and 294 also reset the label to "连接打印机", so
        // the next tap takes the connect path. Unknown codes only dismiss the dialog.
        switch (event.msg) {
            case 291:
                ToastUtil.showToast(this, "连接成功");
                break;
            case 297:
                ToastUtil.showToast(this, "未连接到设备");
                tv_title_right.setText("连接打印机");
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
        }
    }

    private void wifiConnect(String wifiip, String port) {
        m_pDialog = new ProgressDialog(this);
        m_pDialog.setMessage("打印机通讯中...");
        m_pDialog.setIndeterminate(false);
        m_pDialog.setCanceledOnTouchOutside(false);
        m_pDialog.show();
        printerManager.initRemotePrinter(TransportType.TRANS_WIFI, wifiip + ":" + port);
        new Thread() {
            @Override
            public void run() {
                printerManager.connect();
            }
        }.start();
    }

}
