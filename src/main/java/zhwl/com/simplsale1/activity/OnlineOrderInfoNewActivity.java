/*
 * Shows one online sales order and moves it through its status steps. The order arrives as an
 * intent extra, and GetSale fills goodsBeanList with raw detail rows, which are merged into
 * saveBeanList for the list, the totals and printing. Status 1 allows line edits and a depot
 * choice, status 2 opens the payment dialog, statuses 3 to 5 open the shipping dialog, and
 * confirming posts UpdateSalesProgressEx. Line edits are first posted through AddCustSaleEx and
 * then reloaded. Printing uses PrinterManager when Wi-Fi printing is on and PrintModle otherwise.
 * initView must run before initData and initListener, because both use the adapter it creates.
 */
package zhwl.com.simplsale1.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import app.config.PrintConfig;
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
import zhwl.com.simplsale1.adapter.OnlineOrderInfoAdapter;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.bean.WareHouseBean;
import zhwl.com.simplsale1.dialog.MyAlertDialog;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.print.PrintModle;
import zhwl.com.simplsale1.print.PrintUtils;
import zhwl.com.simplsale1.utils.AndroidBug5497Workaround;
import zhwl.com.simplsale1.utils.BlueToothUtils;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.utils.WeChatShareUtils;
import zhwl.com.simplsale1.wifiprinter.Event;
import zhwl.com.simplsale1.wifiprinter.PrintContent;
import zhwl.com.simplsale1.wifiprinter.PrinterManager;

/**
 * Keeps the screen's state in public fields that the callbacks below share. goodsBeanList,
 * saveBeanList and changeGoodsMulits can hold the same GoodsBean objects, so a change made through
 * one list is also seen through the others.
 */
public class OnlineOrderInfoNewActivity extends BaseActivity {
    public TextView tv_order_time;
    public TextView tv_order_hand_man;
    public TextView tv_order_remarks;
    public TextView tv_order_discount;
    public TextView tv_receive_money;
    public TextView tv_order_sale_money;
    public TextView tv_return_money;
    public TextView tv_get_money;
    public TextView tv_pay_type;
    public TextView tv_store;
    public TextView tv_name;
    public TextView tv_time;
    public TextView tv_order_note;

    public TextView tv_shouhuo_name;
    public TextView tv_shouhuo_address;
    public TextView tv_shouhuo_phone;

    public TextView tv_kind;
    public TextView tv_all_number;
    public TextView tv_total_money;
    public TextView tv_customer;
    public TextView tv_order_number;
    public LinearLayout ll_title_back;
    public TextView tv_title;
    public LinearLayout ll_title_right;
    public TextView tv_title_right;
    public TextView tv_title_right1;
    public TextView tv_sure;
    public BluetoothAdapter blueadapter;
    /**
     * Order passed in the order_info extra, which must be present. Its status, ids and totals
     * drive the layout, every server request and the printouts.
     */
    public OrderBean order_info;
    public RecyclerView mRecyclerView;
    public OnlineOrderInfoAdapter mAdapter;
    public Spinner sp;
    /**
     * Depot picked in the spinner. It stays null until a selection arrives, and changOrderState()
     * refuses to confirm a status-1 order while it is null.
     */
    public WareHouseBean wareHouseBean;
    public ArrayAdapter arrayAdapter;
    public MyAlertDialog myAlertDialog;
    public AlertDialog dialog_change;
    public AlertDialog dialog_change_mulit;
    public SharedPreferences sp_setting;
    /**
     * True when the OPEN_WIFI_PRINT setting is on. It makes printing use PrinterManager instead of
     * PrintModle. When it is false, initData registers the Bluetooth receiver and onDestroy
     * unregisters it, so both places must test this same value.
     */
    public boolean aBoolean;
    /**
     * Saved Bluetooth printer address from the connectedSuccessdevice setting. When it is empty,
     * connectBlueTooth only closes an open socket and connects nothing.
     */
    public String successdevice;
    /**
     * BLUE_CONNECT_STATE as read in initData, where 1 makes the title button read 打印. The
     * broadcast handler changes only the title text, so onResume still shows the state that was
     * read at start.
     */
    public int blue_connect_state;
    public TextView tv_zongji, tv_pinzhong, tv_shuliang;
    public AlertDialog pay_dialog;
    public AlertDialog fahuo_dialog;
    /**
     * Payment code sent as strParam3 when payment is confirmed. The payment spinner sets it from
     * its position, using the same codes as the labels in initData (0 现金, 4 刷卡, 6 微信, 7 支付宝, 1
     * 转账).
     */
    public int pay_type = 0;
    public LinearLayout ll_store;
    public LinearLayout ll1_little, ll_more,ll_wuliu, ll_wuliu_package;
    public TextView tv_wuliu,tv_wuliu_package;
    public PrinterManager printerManager;
    /**
     * Numeric order status parsed from cOrderStatus. 1 allows line edits and a depot choice, 2
     * leads to payment, 3 to 5 lead to shipping, and 6 shows the logistics rows and the print
     * button.
     */
    public int status;
    public SearchDialog searchDialog;
    public SharedPreferences sp_customer;
    /**
     * cRMoney is the customer balance string from GetCustAccounts, which is fetched only for
     * status-2 orders, so it stays null for other statuses. The link-man, phone, address and note
     * fields come from the GetSale head and feed the printouts.
     */
    public String cRMoney, cLinkMan, cLinkTel, cAddress, cStatus, cNote;
    /**
     * Set to 1 when the user chooses to print in the payment or shipping dialog. It is checked
     * after a successful status change to decide whether to print before the screen closes.
     */
    public int isPrint = 0;

    public int iPageNum;
    public TextView tv_priceloss_all, tv_priceloss_total;
    /**
     * Head and detail of the last GetSale reply. commitChangeOrder copies the customer, saler and
     * address fields from jsonOrderHead, so the goods must have loaded before a change is
     * committed.
     */
    public JSONArray jsonOrderDetail;
    public JSONObject jsonOrderHead;
    /**
     * Logistics company and tracking number from the GetSale head, printed by printOrder().
     */
    public String cLogName, cLogNo;


    /**
     * Turns each printer-state broadcast into message 1001 for blueToothHnadler. The state goes in
     * arg1 (-2 when the extra is missing) and the device address in obj, so the title update runs
     * on the handler's thread.
     */
    public BroadcastReceiver blueStateReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int blue_connect_state = intent.getIntExtra("state", -2);
            String address = intent.getStringExtra("deviceaddress");
            Message msg = Message.obtain();
            msg.arg1 = blue_connect_state;
            msg.obj = address;
            msg.what = 1001;
            blueToothHnadler.sendMessage(msg);
        }
    };
    /**
     * Undoes the registrations made at start: EventBus from initView, and the receiver, which
     * initData registers only when aBoolean is false. Unregistering a receiver that was never
     * registered throws IllegalArgumentException, which is why the same test is used here.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (!aBoolean) {
            getApplicationContext().unregisterReceiver(blueStateReceive);
        }
        super.onDestroy();
    }

    /**
     * The receiver is registered on the application context, so onDestroy must unregister it
     * through the application context as well.
     */
    private void registerBlueStateReceive() {
        IntentFilter filter = new IntentFilter("zhwl.com.simplsale.blueconnectstate");
        getApplicationContext().registerReceiver(blueStateReceive, filter);
    }
    /**
     * Only message 1001 with arg1 == 1 changes anything: it sets the title button to 打印 so the
     * next tap prints. Any other state leaves the title text as it is.
     */
    public Handler blueToothHnadler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int i = msg.what;
            switch (i) {
                case 1001:
                    if (msg.what == 1001){
                        if (msg.arg1 == 1) {
                            tv_title_right.setText("打印");
                        }
                    }else{
                        ToastUtil.showToast(OnlineOrderInfoNewActivity.this,"蓝牙连接失败，请重试");
                        tv_title_right.setText("连接失败，请重试");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public BlueToothUtils blueToothUtils;

    /**
     * Uses the adapter and views that initView created. It reads the order, starts the GetSale
     * request, shapes the layout for the status, restores the printer state from settings and
     * starts the depot request.
     */
    @SuppressLint("NewApi")
    @Override
    public void initData() {


        m_pDialog = new ProgressDialog(OnlineOrderInfoNewActivity.this);
        m_pDialog.setMessage("正在打印中...");
        m_pDialog.setIndeterminate(false);
        m_pDialog.setCanceledOnTouchOutside(false);
        printerManager = BaseApplication.getInstance().getPrinterManager();

        searchDialog = new SearchDialog(this);
        searchDialog.create();

        order_info = (OrderBean) getIntent().getSerializableExtra("order_info");
        iPageNum = 1;
        // Both lists and the adapter are emptied first, because parseOrderGoodsJson only appends
        // rows and merges them against the last entry of saveBeanList.
        goodsBeanList.clear();
        mAdapter.clear();

        // The reply is handled in parseOrderGoodsJson, which later overwrites the payment label,
        // the times and the depot name set in this method.
        getGoodsList();

        cStatus = order_info.getcOrderStatus();
        // parseInt throws NumberFormatException when cOrderStatus is not a number. For a status
        // outside 1 to 6, none of the layout branches below runs.
        status = Integer.parseInt(cStatus);
        // Status 1 shows the depot spinner instead of the depot name and offers delete. The
        // confirm button keeps its layout text, which onViewClick sends to changOrderState()
        // unless there are edits.
        if (status == 1) {
            ll_store.setVisibility(View.VISIBLE);
            tv_store.setVisibility(View.GONE);
            tv_title_right1.setText("删除");
            tv_title_right1.setVisibility(View.VISIBLE);
        } else if (status == 2) {

            // Status 2 relabels the confirm button 审核出库 so that a tap opens the payment dialog. It
            // also fetches the customer balance that the dialog shows.
            ll_store.setVisibility(View.GONE);
            tv_store.setVisibility(View.VISIBLE);
            tv_sure.setText("审核出库");
            getOweMoney();

            tv_title_right1.setText("删除");
            tv_title_right1.setVisibility(View.VISIBLE);
        } else if (status == 3 || status == 4 || status == 5) {


            // Statuses 3 to 5 relabel the button 发货, which opens the shipping dialog, and switch
            // from the short block ll1 to the fuller block ll.
            ll_store.setVisibility(View.GONE);
            tv_store.setVisibility(View.VISIBLE);
            tv_sure.setText("发货");
            ll1_little.setVisibility(View.GONE);
            ll_more.setVisibility(View.VISIBLE);
        }else if (status == 6){
            // Status 6 hides the confirm button, shows the logistics rows filled from the GetSale
            // head, and reveals the print button that initView hid.
            ll_store.setVisibility(View.GONE);
            tv_store.setVisibility(View.VISIBLE);
            tv_sure.setVisibility(View.GONE);
            ll_wuliu.setVisibility(View.VISIBLE);
            ll_wuliu_package.setVisibility(View.VISIBLE);
            ll1_little.setVisibility(View.GONE);
            ll_more.setVisibility(View.VISIBLE);
            tv_title_right.setVisibility(View.VISIBLE);
        }
        tv_name.setText(order_info.getcCustName1());
        tv_order_hand_man.setText(order_info.getcSaleName());
        tv_customer.setText(order_info.getcCustName());
        tv_order_number.setText(order_info.getOnLinOrderId());
        tv_time.setText(order_info.getSaveTime());
        tv_total_money.setText(Utils.doubleSaveTwo(order_info.getcTotalMoney()));
        tv_receive_money.setText(Utils.doubleSaveTwo(order_info.getcTotalMoney()));
        tv_zongji.setText("合计:" + order_info.getcTotalMoney() + "");
        tv_order_sale_money.setText(Utils.doubleSaveTwo(order_info.getcTotalMoney()));
        // Maps the payment code to a label, and unknown codes show as 现金. parseOrderGoodsJson
        // applies the same mapping to the head's cPayType once GetSale returns.
        if (order_info.getcPayType() == 0){
            tv_pay_type.setText("现金");
        }else if (order_info.getcPayType() == 1){
            tv_pay_type.setText("转账");
        }else if (order_info.getcPayType() == 2){
            tv_pay_type.setText("代收");
        }else if (order_info.getcPayType() == 3){
            tv_pay_type.setText("欠款");
        }else if (order_info.getcPayType() == 4){
            tv_pay_type.setText("刷卡");
        }else if (order_info.getcPayType() == 5){
            tv_pay_type.setText("平账、冲账");
        }else if (order_info.getcPayType() == 6){
            tv_pay_type.setText("微信");
        }else if (order_info.getcPayType() == 7){
            tv_pay_type.setText("支付宝");
        }else if (order_info.getcPayType() == 8){
            tv_pay_type.setText("储值卡");
        }else if (order_info.getcPayType() == 9){
            tv_pay_type.setText("客户积分");
        }else if (order_info.getcPayType() == 255){
            tv_pay_type.setText("复合支付");
        }else {
            tv_pay_type.setText("现金");
        }

        // All printing options come from this settings file, and the print methods read it again
        // each time they print.
        sp_setting = getSharedPreferences("settings", Context.MODE_PRIVATE);

        aBoolean = sp_setting.getBoolean("OPEN_WIFI_PRINT", false);

        blue_connect_state = sp_setting.getInt("BLUE_CONNECT_STATE", 0);
        successdevice = sp_setting.getString("connectedSuccessdevice", "");

        blueToothUtils = BlueToothUtils.getInstance(this);
        blueadapter = BluetoothAdapter.getDefaultAdapter();

        blue_connect_state = sp_setting.getInt("BLUE_CONNECT_STATE", 0);
        successdevice = sp_setting.getString("connectedSuccessdevice", "");

        // setBlueToothState and onResume set this title again and may replace the text. The button
        // stays hidden unless the status is 6.
        if (blue_connect_state == 1) {
            tv_title_right.setText("打印");
        }else{
            tv_title_right.setText("请连接打印机");
        }

        // Bluetooth setup runs only when Wi-Fi printing is off, which is also the condition
        // onDestroy uses to unregister the receiver.
        if (!aBoolean){
            setBlueToothState();
            connectBlueTooth();
        }

        // parseJSon handles the depot reply. It adds each name to arrayAdapter and the matching
        // WareHouseBean to wareHouseBeans in the same order, so a spinner position indexes both.
        getHouseList();
        arrayAdapter = new ArrayAdapter<String>(OnlineOrderInfoNewActivity.this, android.R.layout.simple_list_item_1);
        sp.setAdapter(arrayAdapter);
    }

    /**
     * Called only from initData when Wi-Fi printing is off. Besides setting the title, it
     * registers the broadcast receiver, which onDestroy unregisters under the same condition.
     */
    private void setBlueToothState() {
        int c_state = sp_setting.getInt("BLUE_CONNECT_STATE", 0);
        successdevice = sp_setting.getString("connectedSuccessdevice", "");
        if (c_state == 1) {
            tv_title_right.setText("打印");
        } else {
            tv_title_right.setText("连接打印机");
        }
        registerBlueStateReceive();

    }

    /**
     * Posts the edited lines to AddCustSaleEx with status 13. The head is taken from the last
     * GetSale reply, and there is one detail entry per raw row in goodsBeanList, not one per
     * merged entry. A non-empty strSaleId reloads the list; any other reply closes the wait dialog
     * with an error toast.
     */
    private void commitChangeOrder() {
        searchDialog.setMessageText("正在提交更改...");
        searchDialog.show();
        String orderNo = order_info.getcNo();
        JSONObject object = new JSONObject();
        // These locals shadow the fields of the same names, so the loaded head is reached through
        // this.
        JSONObject jsonOrderHead = new JSONObject();
        JSONArray jsonOrderDetail = new JSONArray();
        try {
            jsonOrderHead.put("cId", orderNo);
            jsonOrderHead.put("cOrderDt", this.jsonOrderHead.optString("cSCreateDt"));
            jsonOrderHead.put("cCustNo", this.jsonOrderHead.optString("cRUId"));
            jsonOrderHead.put("cDepNo", PrintUtils2.sessionKey);
            jsonOrderHead.put("cSaleNo", this.jsonOrderHead.optString("cSalerId"));
            jsonOrderHead.put("cMkUserNo", this.jsonOrderHead.optString("cSalerId"));
            jsonOrderHead.put("cOrderStatus", 13);
            jsonOrderHead.put("cAddress", this.jsonOrderHead.optString("cAddress"));
            jsonOrderHead.put("cLinkMan", this.jsonOrderHead.optString("cLinkMan"));
            jsonOrderHead.put("cLinkTel", this.jsonOrderHead.optString("cLinkTel"));

            for (int i = 0; i < goodsBeanList.size(); i++) {
                GoodsBean bean = goodsBeanList.get(i);
                JSONObject objectGood = new JSONObject();
                objectGood.put("cGNo", bean.getCGNo());
                objectGood.put("cStyleNo", bean.getcStyleNo());
                objectGood.put("cType", 0);
                objectGood.put("cQPrice", bean.getCPPrice());
                // changeNumber encodes the edit state. -1 means no edit was made, so the original
                // quantity is sent, as it is for a listed entry whose quantity the change dialog
                // left unchanged (0). A style row set to 0 is left out of the payload. Any other
                // value is the new quantity.
                if (bean.getChangeNumber() == -1 || bean.getChangeNumber() == 0 && saveBeanList.contains(bean)) {
                    objectGood.put("cReqNum", bean.getTotalNumber());
                } else if (bean.getChangeNumber() == 0) {
                    continue;
                } else {
                    objectGood.put("cReqNum", bean.getChangeNumber());
                }
                // A changePrice of 0 means the price was not changed, so the loaded cPrice is
                // sent. With a loaded price of 12.5, typing 10 sends 10, typing 12.5 again sends
                // 12.5, and typing 0 also sends 12.5.
                if (bean.getChangePrice() == 0) {
                    objectGood.put("cPrice", bean.getEditPrice());
                } else {
                    objectGood.put("cPrice", bean.getChangePrice());
                }
                objectGood.put("iIs_Tax", 0);
                objectGood.put("cDepotNo", bean.getcDepotNo());
                objectGood.put("cNote", bean.getGoodNote());

                jsonOrderDetail.put(objectGood);
            }

            object.put("jsonOrderHead", jsonOrderHead);
            object.put("jsonOrderDetail", jsonOrderDetail);
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");
            // On success, refreshList closes the wait dialog, so every path through this callback
            // leaves it closed.
            new HttpHelper(this).postToServer(object.toString(), "AddCustSaleEx", new HttpResultListener() {
                @Override
                public void success(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String strSaleId = jsonObject.optString("strSaleId");
                        if (!StringUtils.isEmpty(strSaleId)) {
                            refreshList();
                        }else{
                            ToastUtil.showToast(OnlineOrderInfoNewActivity.this, "提交更改失败，请重试");
                            searchDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showToast(OnlineOrderInfoNewActivity.this, "提交更改失败，请重试");
                        searchDialog.dismiss();
                    }
                }
                @Override
                public void fail(String error) {
                    ToastUtil.showToast(OnlineOrderInfoNewActivity.this, "提交更改失败，请重试");
                    searchDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation before posting the edits. Only onSure calls commitChangeOrder.
     */
    @SuppressLint("NewApi")
    private void showAlertDialg() {
        myAlertDialog = new MyAlertDialog(this);
        myAlertDialog.create();
        myAlertDialog.setMessageText("请确认与客户沟通完成之后,更改");
        myAlertDialog.show();
        myAlertDialog.setMyOnClickListener(new MyAlertDialog.OnMyClickListener() {
            @Override
            public void onCancle(View v) {
                myAlertDialog.dismiss();
            }

            @Override
            public void onSure(View v) {
                commitChangeOrder();
                myAlertDialog.dismiss();
            }
        });
    }

    /**
     * Clears saveBeanList, the adapter and goodsBeanList before reloading, because
     * parseOrderGoodsJson appends and merges. The button then reads 确定, so the next tap goes to
     * changOrderState() and moves the order from status 1 to 2.
     */
    private void refreshList() {
        searchDialog.dismiss();
        ToastUtil.showToast(this, "修改成功，请点击确定变更单据状态");
        saveBeanList.clear();
        mAdapter.clear();
        goodsBeanList.clear();
        getGoodsList();
        tv_sure.setText("确定");

    }

    @Override
    public void initListener() {
        tv_title_right.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        tv_title_right1.setOnClickListener(this);
        // The position indexes wareHouseBeans because parseJSon adds to that list and to the
        // spinner adapter in the same order.
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                wareHouseBean = wareHouseBeans.get(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Lines can be edited only at status 1. Entries with a style number open the
        // per-color/size dialog, and the others open the single price-and-quantity dialog.
        mAdapter.setOnItemClick(new OnlineOrderInfoAdapter.OnItemClick() {
            @Override
            public void onClick(GoodsBean goodsBean) {
                if (status == 1) {
                    if (!StringUtils.isEmpty(goodsBean.getcStyleNo())) {
                        showChangeDialogMulti(goodsBean);
                    } else {
                        showChangeDialog(goodsBean);
                    }
                }
            }
        });
    }

    /**
     * Edits one merged entry that has no style number. The fields start from the loaded price and
     * from the merged quantity allNumber. Confirming stores the differences as changePrice and
     * changeNumber, which commitChangeOrder reads later.
     */
    private void showChangeDialog(GoodsBean goodsBean) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_onlineorder_change, null);
        dialog_change = new AlertDialog.Builder(this).create();
        dialog_change.setView(view);
        dialog_change.show();

        ImageView iv_dialog_close = view.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_change.dismiss();
            }
        });
        EditText et_change_price = view.findViewById(R.id.et_change_price);
        EditText et_change_number = view.findViewById(R.id.et_change_number);
        TextView tv_delete = view.findViewById(R.id.tv_delete);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        et_change_price.setText("" + Utils.replicePointZero(goodsBean.getEditPrice() + ""));

        et_change_number.setText(Utils.replicePointZero(goodsBean.getAllNumber() + ""));
        et_change_number.requestFocus();
        // Delete drops the bean from the merged list, the adapter and the raw list. It sets the
        // main button to 更改 so the next tap asks to post the change.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBeanList.remove(goodsBean);
                mAdapter.remove(goodsBean);
                goodsBeanList.remove(goodsBean);
                mAdapter.notifyDataSetChanged();
                dialog_change.dismiss();
                OnlineOrderInfoNewActivity.this.tv_sure.setText("更改");
            }
        });


        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double price = EditTextReader.getEditTextDouble(et_change_price);
                double number = EditTextReader.getEditTextDouble(et_change_number);

                // A value equal to the loaded one is stored as 0, which means unchanged. For a
                // merged quantity of 5, typing 8 stores 8 and typing 5 stores 0.
                if (goodsBean.getEditPrice() != price) {
                    goodsBean.setChangePrice(price);
                } else {
                    goodsBean.setChangePrice(0);
                }
                if (goodsBean.getAllNumber() != number) {
                    goodsBean.setChangeNumber(number);
                } else {
                    goodsBean.setChangeNumber(0);
                }

                // This pushes the edit onto every detail row with the same cGNo, so split rows of
                // one item all get the same price and quantity. An unchanged price or quantity
                // keeps the loaded one.
                for (int i = 0; i < goodsBeanList.size(); i++) {
                    GoodsBean gb = goodsBeanList.get(i);
                    if (gb.getCGNo().equals(goodsBean.getCGNo())) {
                        if (goodsBean.getChangePrice() == 0) {
                            gb.setChangePrice(0);
                        } else {
                            gb.setChangePrice(goodsBean.getChangePrice());
                        }
                        if (goodsBean.getChangeNumber() == 0) {
                            gb.setTotalNumber(goodsBean.getTotalNumber());
                        } else {
                            gb.setTotalNumber(goodsBean.getChangeNumber());
                        }
                    }
                }

                // The button reads 更改 while any merged entry carries a nonzero price or quantity
                // marker, and 确定 otherwise. onViewClick uses that text to choose between posting
                // the edits and confirming the status.
                boolean isChange = false;
                for (int i = 0; i < saveBeanList.size(); i++) {
                    GoodsBean bean = saveBeanList.get(i);
                    if (!(bean.getChangePrice() == 0 && bean.getChangeNumber() == 0)) {
                        isChange = true;
                    }
                }
                if (isChange) {
                    OnlineOrderInfoNewActivity.this.tv_sure.setText("更改");
                } else {
                    OnlineOrderInfoNewActivity.this.tv_sure.setText("确定");
                }
                mAdapter.notifyDataSetChanged();
                dialog_change.dismiss();
            }
        });
    }

    /**
     * Raw rows that share the cGNo of the entry being edited in the multi dialog. ChangeAdapter
     * displays them, and mulitWatcher writes typed quantities into their changeNumber.
     */
    public List<GoodsBean> changeGoodsMulits = new ArrayList<>();

    /**
     * Edits all color/size rows of one goods at once: one shared price plus a quantity per row.
     * changeGoodsMulits is rebuilt from goodsBeanList each time the dialog opens, so rows replaced
     * by an earlier confirm are the ones shown.
     */
    private void showChangeDialogMulti(GoodsBean goodsBean) {
        changeGoodsMulits.clear();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_onlineorder_change_mulit, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        dialog_change_mulit = builder.create();
        dialog_change_mulit.show();

        ImageView iv_dialog_close = view.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_change_mulit.dismiss();
            }
        });
        // Rows are collected by cGNo alone, so rows of the same goods with a different sale type
        // are included too.
        for (int i = 0; i < goodsBeanList.size(); i++) {
            if (goodsBean.getCGNo().equals(goodsBeanList.get(i).getCGNo())) {
                changeGoodsMulits.add(goodsBeanList.get(i));
            }
        }

        EditText et_change_price = view.findViewById(R.id.et_change_price);
        et_change_price.setText(Utils.replicePointZero(goodsBean.getEditPrice() + ""));

        TextView tv_delete = view.findViewById(R.id.tv_delete);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        RecyclerView recycler_mulit = view.findViewById(R.id.recycler_mulit);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_mulit.setLayoutManager(layoutManager);
        ChangeAdapter adapter = new ChangeAdapter();
        recycler_mulit.setAdapter(adapter);

        // Delete removes the merged entry and every collected raw row, so none of them is posted
        // by commitChangeOrder.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBeanList.remove(goodsBean);
                mAdapter.remove(goodsBean);
                mAdapter.notifyDataSetChanged();
                for (int i = 0; i < changeGoodsMulits.size(); i++) {
                    goodsBeanList.remove(changeGoodsMulits.get(i));
                }
                dialog_change_mulit.dismiss();
                OnlineOrderInfoNewActivity.this.tv_sure.setText("更改");
            }
        });

        // Sums the row quantities, builds a color/size/quantity summary, and replaces each raw row
        // in goodsBeanList with a copy that carries the new price.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double price = EditTextReader.getEditTextDouble(et_change_price);
                int total_number = 0;
                String mulit_string = "";
                for (int i = 0; i < changeGoodsMulits.size(); i++) {
                    GoodsBean newBean = new GoodsBean();
                    GoodsBean goodsBean = changeGoodsMulits.get(i);
                    goodsBean.setChangePrice(price);
                    newBean.setCGNo(goodsBean.getCGNo());
                    newBean.setcStyleNo(goodsBean.getcStyleNo());
                    newBean.setCPPrice(goodsBean.getCPPrice());
                    newBean.setTotalNumber(goodsBean.getTotalNumber());
                    newBean.setChangeNumber(goodsBean.getChangeNumber());
                    newBean.setEditPrice(goodsBean.getEditPrice());
                    newBean.setChangePrice(goodsBean.getChangePrice());
                    newBean.setcDepotNo(goodsBean.getcDepotNo());
                    newBean.setGoodNote(goodsBean.getGoodNote());
                    newBean.setcColor(goodsBean.getcColor());
                    newBean.setcSize(goodsBean.getcSize());


                    // A changeNumber of -1 marks an unedited row, so its loaded quantity counts.
                    // Rows red/S at 2 (unedited) and red/M edited to 3 give a total_number of 5
                    // and a summary of two color/size/quantity parts, each ending in ;.
                    if (goodsBean.getChangeNumber() == -1) {
                        total_number += goodsBean.getTotalNumber();
                        mulit_string += goodsBean.getcColor() + "/" + goodsBean.getcSize() + "/" + Utils.replicePointZero(goodsBean.getTotalNumber() + "") + ";";
                    } else {
                        total_number += goodsBean.getChangeNumber();
                        mulit_string += goodsBean.getcColor() + "/" + goodsBean.getcSize() + "/" + Utils.replicePointZero(goodsBean.getChangeNumber() + "") + ";";
                    }
                    // The copy takes the matched row's place at the same index, where the match
                    // needs both cGNo and style number. goodsBeanList then holds copies while
                    // changeGoodsMulits and saveBeanList keep the originals, and the next opening
                    // collects the copies.
                    for (int j = 0; j < goodsBeanList.size(); j++) {
                        GoodsBean econodeBean = goodsBeanList.get(j);
                        if (econodeBean.getCGNo().equals(goodsBean.getCGNo())
                                && econodeBean.getcStyleNo().equals(goodsBean.getcStyleNo())) {
                            goodsBeanList.remove(j);
                            goodsBeanList.add(j, newBean);
                        }
                    }
                }
                // After the loop, goodsBean is again the merged entry the dialog was opened for,
                // because the loop variable shadowed it only inside the loop body.
                goodsBean.setChangeMulits(mulit_string);
                if (goodsBean.getEditPrice() != price) {
                    goodsBean.setChangePrice(price);
                } else {
                    goodsBean.setChangePrice(0);
                }

                // The summed quantity is compared with the merged allNumber. When they match, the
                // marker is 0 and the entry counts as unchanged.
                if (goodsBean.getAllNumber() != total_number) {
                    goodsBean.setChangeNumber(total_number);
                } else {
                    goodsBean.setChangeNumber(0);
                }

                boolean isChange = false;
                for (int i = 0; i < saveBeanList.size(); i++) {
                    GoodsBean bean = saveBeanList.get(i);
                    if (!(bean.getChangePrice() == 0 && bean.getChangeNumber() == 0)){
                        isChange = true;
                    }
                }
                if (isChange) {
                    OnlineOrderInfoNewActivity.this.tv_sure.setText("更改");
                }else{
                    OnlineOrderInfoNewActivity.this.tv_sure.setText("确定");
                }


                mAdapter.notifyDataSetChanged();
                dialog_change_mulit.dismiss();

            }
        });
    }

    /**
     * Registers for EventBus printer events, which onDestroy unregisters. It also creates
     * mAdapter, which initData and initListener use, so this method must run before them.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);

        ll_title_back = (LinearLayout) findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("开单详情");
        ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        // The print button stays hidden unless initData finds status 6.
        tv_title_right.setVisibility(View.GONE);
        tv_title_right.setText("连接打印机");
        tv_title_right1 = (TextView) findViewById(R.id.tv_title_right1);

        sp_customer = getSharedPreferences("customer_info", Context.MODE_PRIVATE);

        mAdapter = new OnlineOrderInfoAdapter(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(OnlineOrderInfoNewActivity.this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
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


        tv_shouhuo_name = findViewById(R.id.tv_shouhuo_name);
        tv_shouhuo_address = findViewById(R.id.tv_shouhuo_address);
        tv_shouhuo_phone = findViewById(R.id.tv_shouhuo_phone);
        tv_order_note = findViewById(R.id.tv_order_note);


        ll1_little = (LinearLayout) findViewById(R.id.ll1);
        ll_more = (LinearLayout) findViewById(R.id.ll);
        tv_wuliu = findViewById(R.id.tv_wuliu);
        ll_wuliu_package = findViewById(R.id.ll_wuliu_package);
        ll_wuliu = findViewById(R.id.ll_wuliu);
        tv_wuliu_package = findViewById(R.id.tv_wuliu_package);

        tv_priceloss_all = findViewById(R.id.tv_priceloss_all);
        tv_priceloss_total = findViewById(R.id.tv_priceloss_total);

        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        AndroidBug5497Workaround.assistActivity(this);
    }

    /**
     * Shares the order as a mini-program page through WeChatShareUtils. The page path carries the
     * customer number as strCompanyId and the online order id as strId, and the kx drawable is the
     * thumbnail.
     */
    private void share() {
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.kx);
        WeChatShareUtils instance = WeChatShareUtils.getInstance(this);
        String s = "pages/share/orderDetail?strCompanyId=" + order_info.getcCustNo() + "&strId=" +order_info.getOnLinOrderId();
        instance.shareMiniProgram(s,"对方丢给你了一个订单，请查看",bmp,"对方丢给你了一个订单,请查看",0);

    }

    /**
     * Asks for confirmation before deleteOrder. The negative button only closes the dialog.
     */
    private void showDeleteDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(this).setTitle("警告").setMessage("确定删除该订单？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteOrder();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }


    /**
     * Routes taps by view id. For the confirm and title buttons it also goes by their current
     * text, which initData, the edit dialogs, refreshList and the printer callbacks keep up to
     * date.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            // At status 1, the text 更改 means there are edits not yet posted, so the confirmation
            // for commitChangeOrder appears. Otherwise 审核出库 opens payment, 发货 opens shipping, and
            // any other text confirms directly through changOrderState().
            case R.id.tv_sure:
                String string = EditTextReader.getTextString(tv_sure);
                if (status == 1 && tv_sure.getText().toString().trim().equals("更改")) {
                    showAlertDialg();
                    return;
                }

                if (string.equals("审核出库")) {
                    showPayDialog();
                }else if (string.equals("发货")){
                    showFahuoDialog();
                }
                else {
                    changOrderState();
                }
                break;
            // 打印 prints the loaded order. Any other text means no printer is connected: Wi-Fi mode
            // opens the Wi-Fi printer settings, and Bluetooth mode retries the saved device.
            case R.id.tv_title_right:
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
            case R.id.tv_title_right1:
                showDeleteDialog();
                break;
        }
    }

    private void jumpToSettingWifiActivity() {
        Intent intent = new Intent(this, SettingWifiPrinterActivity.class);
        startActivity(intent);
    }

    /**
     * Closes the current socket when getOs reports one, then opens a socket to the saved printer.
     * getRemoteDevice rejects a malformed address with IllegalArgumentException, so successdevice
     * must hold a valid Bluetooth address.
     */
    private void connectBlueTooth() {
        PrintUtils instance = PrintUtils.getInstance(this);
        if (instance.getOs()) {
            instance.closeSocket();
        }
        if (StringUtils.isEmpty(successdevice)) {
            return;
        }
        BluetoothAdapter btAdapt = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = btAdapt.getRemoteDevice(successdevice);
        instance.createSocket(device);


    }

    /**
     * Prints after a payment confirmation. The paid amount and discount come from the dialog, the
     * old balance from cRMoney, and the new balance from yingshouMoney.
     */
    private void printOrder(String shijie, String youhui, String note) {
        PrintBean printBean = new PrintBean();
        printBean.printTitle = sp_setting.getString("printTitle", "");
        printBean.topPrintNote1 = sp_setting.getString("topPrintNote1", "");
        printBean.topPrintNote2 = sp_setting.getString("topPrintNote2", "");
        printBean.topPrintNote3 = sp_setting.getString("topPrintNote3", "");
        printBean.topPrintNote4 = sp_setting.getString("topPrintNote4", "");
        printBean.bottomPrintNote1 = sp_setting.getString("bottomPrintNote1", "");
        printBean.bottomPrintNote2 = sp_setting.getString("bottomPrintNote2", "");
        printBean.bottomPrintNote3 = sp_setting.getString("bottomPrintNote3", "");
        printBean.bottomPrintNote4 = sp_setting.getString("bottomPrintNote4", "");
        printBean.isPrintPhone = sp_setting.getBoolean("isPrintPhone", false);
        printBean.printTimes = sp_setting.getInt("printTimes", 1);
        printBean.printSize = sp_setting.getString("printSize", "80mm");
        printBean.barcodePrintMethod = sp_setting.getInt("barcodePrintMethod", 0);
        printBean.customerName = order_info.getcCustName();
        printBean.saleName = order_info.getcSaleName();
        printBean.deviceCode = PrintUtils2.printerModel;
        printBean.orderCode = EditTextReader.getTextString(tv_order_number);
        printBean.orderNote = StringUtils.EmptyToNothing(cNote);
        printBean.customerPhone = StringUtils.EmptyToNothing(cLinkTel);
        printBean.customerAddress = StringUtils.EmptyToNothing(cAddress);

        // tv_all_number holds the integer total written by parseOrderGoodsJson. Printing before
        // that text holds a number makes parseInt throw.
        printBean.orderTotalNumber = Integer.parseInt(tv_all_number.getText().toString().trim());
        printBean.orderPurchaseGoodsNumber = order_info.getcTotalNum();
        printBean.ordeReturnNumber = order_info.getcRTotalNum();
        printBean.orderTotalMoney = order_info.getcTotalMoney();
        printBean.orderPurchaseGoodsMoney = order_info.getcTotalMoney();
        // upOweMoney comes from cRMoney, which is fetched only for status-2 orders; that is also
        // the status that opens the payment dialog.
        printBean.upOweMoney = NumberUtils.saveToUp(cRMoney);
        printBean.downOweMoney = yingshouMoney;
        printBean.discountMoney = NumberUtils.saveToUp(youhui);
        printBean.recevieMoney = NumberUtils.saveToUp(shijie);
        printBean.shouldMoney = order_info.getcTotalMoney();

        printBean.setcLinkMan(StringUtils.EmptyToNothing(cLinkMan));
        printBean.setcLinkTel(StringUtils.EmptyToNothing(cLinkTel));
        printBean.setcAddress(StringUtils.EmptyToNothing(cAddress));

        // Each merged entry gets its note as the gift note and its merged quantity as totalNumber
        // for the printout. These are the same objects as the first raw row of each group in
        // goodsBeanList, so that row's totalNumber changes too.
        for (int i = 0; i < saveBeanList.size(); i++) {
            saveBeanList.get(i).setGoodGiveNote(saveBeanList.get(i).getGoodNote());
            saveBeanList.get(i).setTotalNumber(saveBeanList.get(i).getAllNumber());
        }

        printBean.setGoodsBeanList(saveBeanList);
        // Wi-Fi mode encodes the ticket into bytes with the chosen template number and sends them
        // through PrinterManager. Otherwise PrintModle prints with the same template number.
        if (aBoolean) {
            PrintContent ending = new PrintContent(this);
            int printmodle = sp_setting.getInt("printmodle", 1);
            byte[] buf = ending.print(printmodle, printBean);

            printerManager.sendData(buf, OnlineOrderInfoNewActivity.this);
        } else {
            PrintModle modle = new PrintModle(this);
            modle.print(sp_setting.getInt("printmodle", 1), printBean);
        }
    }

    /**
     * Confirms payment. The paid amount is required, the discount defaults to "0", and the payment
     * code and note are sent as strParam3 and strParam4.
     */
    private void changOrderState(String shijie, String youhui, String note) {
        if (StringUtils.isEmpty(shijie)) {
            ToastUtil.showToast(this, "请输入本次实结");
            return;
        }

        searchDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("strId", order_info.getOnLinOrderId());
            // Next status: 1 becomes 2, 2 becomes 3, 3 to 5 become 6, and anything else becomes 0.
            // The payment dialog is opened only at status 2, so here iNewStatus is 3.
            int cStatusInt = Integer.parseInt(cStatus);
            int newStatus = 0;
            if (cStatusInt == 1) {
                newStatus = 2;
            } else if (cStatusInt == 2) {
                newStatus = 3;
            } else if (cStatusInt == 3 || cStatusInt == 4 || cStatusInt == 5) {
                newStatus = 6;
            }
            object.put("iNewStatus", newStatus);
            object.put("strParam1", shijie);
            if (StringUtils.isEmpty(youhui)){
                object.put("strParam2", "0");
            }else{
                object.put("strParam2", youhui);
            }
            object.put("strParam3", "" + pay_type);
            object.put("strParam4", note);
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");
            // On success, the payment dialog closes, the ticket prints if chosen, and the screen
            // finishes. On failure only the wait dialog closes, so the payment dialog stays open
            // with its values for a retry.
            new HttpHelper(this).postToServer(object.toString(), "UpdateSalesProgressEx", new HttpResultListener() {
                @Override
                public void success(String result) {
                    if (pay_dialog != null && pay_dialog.isShowing()) {
                        pay_dialog.dismiss();
                    }
                    if (isPrint == 1) {
                        printOrder(shijie, youhui, note);
                    }
                    searchDialog.dismiss();
                    ToastUtil.showToast(OnlineOrderInfoNewActivity.this, "已确认");
                    finish();
                }

                @Override
                public void fail(String error) {
                    searchDialog.dismiss();
                    ToastUtil.showToast(OnlineOrderInfoNewActivity.this, error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Confirms shipment. Company, tracking number and package count are all required and are sent
     * as strParam1 to strParam3. The order is at status 3 to 5 here, so iNewStatus is 6.
     */
    private void changOrderState(String logInfo, String logNumber, String num, int a) {
        if (StringUtils.isEmpty(logInfo)) {
            ToastUtil.showToast(this, "请输入物流公司");
            return;
        }
        if (StringUtils.isEmpty(logNumber)) {
            ToastUtil.showToast(this, "请输入物流单号");
            return;
        }
        if (StringUtils.isEmpty(num)) {
            ToastUtil.showToast(this, "请输入物流包裹数量");
            return;
        }

        searchDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("strId", order_info.getOnLinOrderId());
            int cStatusInt = Integer.parseInt(cStatus);
            int newStatus = 0;
            if (cStatusInt == 1) {
                newStatus = 2;
            } else if (cStatusInt == 2) {
                newStatus = 3;
            } else if (cStatusInt == 3 || cStatusInt == 4 || cStatusInt == 5) {
                newStatus = 6;
            }
            object.put("iNewStatus", newStatus);
            object.put("strParam1", logInfo);
            object.put("strParam2", logNumber);
            object.put("strParam3", num);
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");
            // Success prints through printOrderWuliu if chosen, using the values just sent, and
            // then finishes. Failure keeps the shipping dialog open.
            new HttpHelper(this).postToServer(object.toString(), "UpdateSalesProgressEx", new HttpResultListener() {
                @Override
                public void success(String result) {
                    if (fahuo_dialog != null && fahuo_dialog.isShowing()) {
                        fahuo_dialog.dismiss();
                    }
                    if (isPrint == 1) {
                        printOrderWuliu(logInfo, logNumber, num);
                    }
                    searchDialog.dismiss();
                    ToastUtil.showToast(OnlineOrderInfoNewActivity.this, "已确认");
                    finish();
                }

                @Override
                public void fail(String error) {
                    searchDialog.dismiss();
                    ToastUtil.showToast(OnlineOrderInfoNewActivity.this, error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirms without a dialog. It is reached when the button text is not 审核出库 or 发货 and there is
     * no pending edit at status 1. At status 1 a chosen depot is required and sent as strParam1,
     * and the early return closes the wait dialog this method just opened.
     */
    private void changOrderState() {

        searchDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("strId", order_info.getOnLinOrderId());
            int cStatusInt = Integer.parseInt(cStatus);
            int newStatus = 0;
            if (cStatusInt == 1) {
                if (wareHouseBean == null) {
                    ToastUtil.showToast(this, "请确认销售仓库");
                    searchDialog.dismiss();
                    return;
                }
                object.put("strParam1", wareHouseBean.getCId());
                newStatus = 2;
            } else if (cStatusInt == 2) {
                newStatus = 3;
            } else if (cStatusInt == 3 || cStatusInt == 4 || cStatusInt == 5) {
                object.put("strParam1", wareHouseBean.getCId());
                newStatus = 6;
            }
            object.put("iNewStatus", newStatus);
            object.put("strParam2", "");
            object.put("strParam3", "");
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");
            new HttpHelper(this).postToServer(object.toString(), "UpdateSalesProgressEx", new HttpResultListener() {
                @Override
                public void success(String result) {
                    searchDialog.dismiss();
                    ToastUtil.showToast(OnlineOrderInfoNewActivity.this, "已确认");
                    finish();
                }

                @Override
                public void fail(String error) {
                    searchDialog.dismiss();
                    ToastUtil.showToast(OnlineOrderInfoNewActivity.this, error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reprints the order from the title button. The discount and paid amount come from the cReduce
     * and cPaid texts of the GetSale head, and the logistics company and number come from the same
     * head.
     */
    private void printOrder() {
        PrintBean printBean = new PrintBean();
        printBean.printTitle = sp_setting.getString("printTitle", "");
        printBean.topPrintNote1 = sp_setting.getString("topPrintNote1", "");
        printBean.topPrintNote2 = sp_setting.getString("topPrintNote2", "");
        printBean.topPrintNote3 = sp_setting.getString("topPrintNote3", "");
        printBean.topPrintNote4 = sp_setting.getString("topPrintNote4", "");
        printBean.bottomPrintNote1 = sp_setting.getString("bottomPrintNote1", "");
        printBean.bottomPrintNote2 = sp_setting.getString("bottomPrintNote2", "");
        printBean.bottomPrintNote3 = sp_setting.getString("bottomPrintNote3", "");
        printBean.bottomPrintNote4 = sp_setting.getString("bottomPrintNote4", "");
        printBean.isPrintPhone = sp_setting.getBoolean("isPrintPhone", false);
        printBean.printTimes = sp_setting.getInt("printTimes", 1);
        printBean.printSize = sp_setting.getString("printSize", "80mm");
        printBean.barcodePrintMethod = sp_setting.getInt("barcodePrintMethod", 0);
        printBean.customerName = order_info.getcCustName();
        printBean.saleName = order_info.getcSaleName();
        printBean.deviceCode = PrintUtils2.printerModel;
        printBean.orderCode = EditTextReader.getTextString(tv_order_number);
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
        printBean.shouldMoney = order_info.getcTotalMoney();

        printBean.setcLinkMan(StringUtils.EmptyToNothing(cLinkMan));
        printBean.setcLinkTel(StringUtils.EmptyToNothing(cLinkTel));
        printBean.setcAddress(StringUtils.EmptyToNothing(cAddress));

        printBean.setWuliuCompany(cLogName);
        printBean.setWuliuDanhao(cLogNo);

        for (int i = 0; i < saveBeanList.size(); i++) {
            saveBeanList.get(i).setGoodGiveNote(saveBeanList.get(i).getGoodNote());
            saveBeanList.get(i).setTotalNumber(saveBeanList.get(i).getAllNumber());
        }


        printBean.setGoodsBeanList(saveBeanList);
        if (aBoolean) {
            PrintContent ending = new PrintContent(this);
            byte[] buf = ending.print(sp_setting.getInt("printmodle", 1), printBean);

            printerManager.sendData(buf, OnlineOrderInfoNewActivity.this);
        } else {
            PrintModle modle = new PrintModle(this);
            modle.print(sp_setting.getInt("printmodle", 1), printBean);
        }
    }
    /**
     * Prints after a shipment confirmation, using the company, tracking number and package count
     * just sent instead of the loaded logistics fields.
     */
    private void printOrderWuliu(String logInfo, String logNumber, String num) {
        PrintBean printBean = new PrintBean();
        printBean.printTitle = sp_setting.getString("printTitle", "");
        printBean.topPrintNote1 = sp_setting.getString("topPrintNote1", "");
        printBean.topPrintNote2 = sp_setting.getString("topPrintNote2", "");
        printBean.topPrintNote3 = sp_setting.getString("topPrintNote3", "");
        printBean.topPrintNote4 = sp_setting.getString("topPrintNote4", "");
        printBean.bottomPrintNote1 = sp_setting.getString("bottomPrintNote1", "");
        printBean.bottomPrintNote2 = sp_setting.getString("bottomPrintNote2", "");
        printBean.bottomPrintNote3 = sp_setting.getString("bottomPrintNote3", "");
        printBean.bottomPrintNote4 = sp_setting.getString("bottomPrintNote4", "");
        printBean.isPrintPhone = sp_setting.getBoolean("isPrintPhone", false);
        printBean.printTimes = sp_setting.getInt("printTimes", 1);
        printBean.printSize = sp_setting.getString("printSize", "80mm");
        printBean.barcodePrintMethod = sp_setting.getInt("barcodePrintMethod", 0);
        printBean.customerName = order_info.getcCustName();
        printBean.saleName = order_info.getcSaleName();
        printBean.deviceCode = PrintUtils2.printerModel;
        printBean.orderCode = EditTextReader.getTextString(tv_order_number);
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
        printBean.shouldMoney = order_info.getcTotalMoney();

        printBean.setcLinkMan(StringUtils.EmptyToNothing(cLinkMan));
        printBean.setcLinkTel(StringUtils.EmptyToNothing(cLinkTel));
        printBean.setcAddress(StringUtils.EmptyToNothing(cAddress));

        printBean.setWuliuCompany(logInfo);
        printBean.setWuliuDanhao(logNumber);
        printBean.setBaoguoNumber(num);

        for (int i = 0; i < saveBeanList.size(); i++) {
            saveBeanList.get(i).setGoodGiveNote(saveBeanList.get(i).getGoodNote());
            saveBeanList.get(i).setTotalNumber(saveBeanList.get(i).getAllNumber());
        }


        printBean.setGoodsBeanList(saveBeanList);
        if (aBoolean) {
            PrintContent ending = new PrintContent(this);
            byte[] buf = ending.print(sp_setting.getInt("printmodle", 1), printBean);

            printerManager.sendData(buf, OnlineOrderInfoNewActivity.this);
        } else {
            PrintModle modle = new PrintModle(this);
            modle.print(sp_setting.getInt("printmodle", 1), printBean);
        }
    }
    /**
     * Deletes by cNo rather than by the online order id that GetSale uses. Success closes the
     * screen; failure leaves it unchanged and shows no message.
     */
    private void deleteOrder() {
        JSONObject object = new JSONObject();
        try {
            object.put("strId", order_info.getcNo());
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");
            new HttpHelper(this).postToServer(object.toString(), "DeleteSale", new HttpResultListener() {
                @Override
                public void success(String result) {
                    finish();
                }

                @Override
                public void fail(String error) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the depot list for the spinner. If it fails the spinner stays empty, wareHouseBean
     * stays null, and a status-1 order cannot be confirmed.
     */
    private void getHouseList() {
        try {
            JSONObject object = new JSONObject();
            object.put("strDepId", PrintConfig.defaultPrinterModel);
            object.put("iQueryType", 0);
            object.put("strCondition", "");
            object.put("iDelFlag", -1);
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");
            new HttpHelper(this).postToServer(object.toString(), "GetDepotListEx", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseJSon(result);
                }

                @Override
                public void fail(String error) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Depots in spinner order: index i here is position i in arrayAdapter.
     */
    public List<WareHouseBean> wareHouseBeans = new ArrayList<>();

    /**
     * Adds each depot to wareHouseBeans and its name to the spinner adapter. It also shows the
     * name of the depot whose cId equals the order's cOutDepotNo. iISSale is set to 0 for every
     * depot instead of being read from the reply.
     */
    private void parseJSon(String result) {
        try {
            JSONObject object = new JSONObject(result);
            JSONArray json_wareHouseBeans = object.optJSONArray("jsonDepots");
            // json_wareHouseBeans is null when jsonDepots is missing, and then no depot is added.
            for (int i = 0; json_wareHouseBeans != null && i < json_wareHouseBeans.length(); i++) {
                JSONObject json = json_wareHouseBeans.optJSONObject(i);
                WareHouseBean wareHouseBean = new WareHouseBean();
                wareHouseBean.setCId(json.optString("cId"));
                wareHouseBean.setCName(json.optString("cName"));
                wareHouseBean.setCPinYin(json.optString("cPinYin"));
                wareHouseBean.setCDepId(json.optString("cDepId"));
                wareHouseBean.setCDepName(json.optString("cDepName"));
                wareHouseBean.setCAddr(json.optString("cAddr"));
                wareHouseBean.setCAlias(json.optString("cAlias"));
                wareHouseBean.setCNote(json.optString("cNote"));
                wareHouseBean.setIDelFlag(json.optInt("iDelFlag"));
                wareHouseBean.setIISSale(0);
                wareHouseBean.setIIsReturn(json.optInt("iIsReturn"));
                wareHouseBean.setIIsPublic(json.optInt("iIsPublic"));
                wareHouseBeans.add(wareHouseBean);
                arrayAdapter.add(wareHouseBean.getCName());

                // This check runs after every add, over all depots added so far, so the match is
                // found once its depot is in the list. parseOrderGoodsJson also writes tv_store
                // from cDepotName, and whichever reply is handled last decides the text.
                for (WareHouseBean bean : wareHouseBeans) {
                    if (bean.getCId().equals(order_info.getcOutDepotNo())) {
                        tv_store.setText(bean.getCName());
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when parsing fails part way, so depots added before the error still show.
        arrayAdapter.notifyDataSetChanged();
    }

    /**
     * Collects payment for a status-2 order. The dialog shows the old balance, the order total and
     * their sum as 应结. Two watchers keep the amount still owed in tv_yingshou and yingshouMoney,
     * and confirming calls the three-argument changOrderState.
     */
    private void showPayDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.diaolog_pay, null);
        pay_dialog = new AlertDialog.Builder(this).create();
        pay_dialog.setView(view);

        final TextView tv_shangqian = view.findViewById(R.id.tv_shangqian);
        if (!StringUtils.isEmpty(cRMoney)){
            tv_shangqian.setText(cRMoney);
        }
        TextView tv_heji = view.findViewById(R.id.tv_heji);
        tv_heji.setText("" + order_info.getcTotalMoney());

        TextView tv_yingjie = view.findViewById(R.id.tv_yingjie);
        // An old balance of 100 and a total of 250.5 show 350.5. If the addition throws, the
        // exception is dropped and the text keeps its layout value.
        try {
            tv_yingjie.setText("" + NumberUtils.add(cRMoney, "" + order_info.getcTotalMoney()));
        } catch (Exception e) {

        }

        pay_dialog.show();
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pay_dialog.isShowing()) {
                    pay_dialog.dismiss();
                }
            }
        });

        Spinner sp_pay = view.findViewById(R.id.sp_pay);
        sp_pay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps spinner position to payment code: 0 to 0, 1 to 4, 2 to 6, 3 to 7, 4 to 1.
                // Any other position leaves pay_type unchanged.
                switch (position) {
                    case 0:
                        pay_type = 0;
                        break;
                    case 1:
                        pay_type = 4;

                        break;
                    case 2:
                        pay_type = 6;

                        break;
                    case 3:
                        pay_type = 7;

                        break;
                    case 4:
                        pay_type = 1;

                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        final TextView tv_yingshou = view.findViewById(R.id.tv_yingshou);
        final EditText et_shijie = view.findViewById(R.id.et_shijie);
        et_shijie.requestFocus();
        final EditText et_youhui = view.findViewById(R.id.et_youhui);
        final EditText et_note = view.findViewById(R.id.et_note);
        TextView tv_queding = view.findViewById(R.id.tv_queding);
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shijie = EditTextReader.getEditTextString(et_shijie);
                String youhui = EditTextReader.getEditTextString(et_youhui);
                String note = et_note.getText().toString().trim();
                changOrderState(shijie, youhui, note);
            }
        });

        // Amount owed = (应结 − discount) − paid. With 应结 350.5, a discount of 0.5 and 300 paid, it
        // is 50. An empty field returns early and a non-numeric one only shows a toast, so the
        // last value stays.
        et_shijie.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(s.toString())) {
                    return;
                }
                try {
                    Double.parseDouble(s.toString());
                } catch (Exception e) {
                    ToastUtil.showToast(OnlineOrderInfoNewActivity.this, "请输入正确的金额");
                    return;
                }
                String yingjie = EditTextReader.getTextString(tv_yingjie);
                String youhui = EditTextReader.getEditTextString(et_youhui);
                if (StringUtils.isEmpty(youhui)) {
                    youhui = "0";
                }
                String total = EditTextReader.toPlainNumber(NumberUtils.subtract(yingjie, youhui), "");

                double yinshou = NumberUtils.subtract(total, s.toString());
                yingshouMoney = yinshou;
                tv_yingshou.setText(yinshou + "");
            }
        });

        // Changing the discount resets the paid field to 0, which runs the paid watcher at once.
        // The amount owed then becomes 应结 − discount, so a discount of 20 on 350.5 gives 330.5.
        et_youhui.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(s.toString())) {
                    return;
                }
                try {
                    Double.parseDouble(s.toString());
                } catch (Exception e) {
                    ToastUtil.showToast(OnlineOrderInfoNewActivity.this, "请输入正确的金额");
                    return;
                }
                String yingjie = EditTextReader.getTextString(tv_yingjie);
                et_shijie.setText("0");
                double total = NumberUtils.subtract(yingjie, s.toString());
                yingshouMoney = total;
                tv_yingshou.setText(total + "");
            }
        });

        // Enter submits once. Its key-down event is consumed, and its key-up event, like an IME
        // action that arrives with no event, falls through to changOrderState.
        et_note.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            return true;
                        }
                    }
                }
                String shijie = EditTextReader.getEditTextString(et_shijie);
                String youhui = EditTextReader.getEditTextString(et_youhui);
                String note = et_note.getText().toString().trim();
                changOrderState(shijie, youhui, note);
                return true;
            }
        });

        Button btn_print_sure = view.findViewById(R.id.btn_print_sure);
        final Button btn_print_no = view.findViewById(R.id.btn_print_no);

        btn_print_no.setSelected(true);

        // The selected state only marks the chosen button; isPrint is the value the success
        // callback reads.
        btn_print_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPrint = 1;
                btn_print_sure.setSelected(true);
                btn_print_no.setSelected(false);
            }
        });

        btn_print_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPrint = 0;
                btn_print_sure.setSelected(false);
                btn_print_no.setSelected(true);
            }
        });
    }

     /**
      * Collects shipping details for an order at status 3 to 5. The locals in the confirm handler
      * reuse the payment names, but they hold the company, tracking number and package count
      * passed to the four-argument changOrderState.
      */
     private void showFahuoDialog(){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_fahuo, null);
        fahuo_dialog = new AlertDialog.Builder(this).create();
        fahuo_dialog.setView(view);


        fahuo_dialog.show();
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fahuo_dialog.isShowing()) {
                    fahuo_dialog.dismiss();
                }
            }
        });

        final EditText et_wuliu_company = view.findViewById(R.id.et_wuliu_company);
        final EditText et_wuliu_code = view.findViewById(R.id.et_wuliu_code);
        final EditText et_wuliu_number = view.findViewById(R.id.et_wuliu_number);

        TextView tv_queding = view.findViewById(R.id.tv_queding);
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shijie = EditTextReader.getEditTextString(et_wuliu_company);
                String youhui = EditTextReader.getEditTextString(et_wuliu_code);
                String note = et_wuliu_number.getText().toString().trim();
                changOrderState(shijie, youhui, note , 1);
            }
        });

        Button btn_print_sure = view.findViewById(R.id.btn_print_sure);
        final Button btn_print_no = view.findViewById(R.id.btn_print_no);

        btn_print_no.setSelected(true);

        btn_print_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPrint = 1;
                btn_print_sure.setSelected(true);
                btn_print_no.setSelected(false);
            }
        });

        btn_print_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPrint = 0;
                btn_print_sure.setSelected(false);
                btn_print_no.setSelected(true);
            }
        });
    }


    /**
     * Loads the order head and detail by online order id. The reply goes to parseOrderGoodsJson, a
     * failed request shows a toast, and an exception while building the request is dropped.
     */
    private void getGoodsList() {
        try {
            JSONObject object = new JSONObject();
            object.put("strId", order_info.getOnLinOrderId());
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");
            HttpHelper helper = new HttpHelper(this);
            helper.postToServer(object.toString(), "GetSale", new HttpResultListener() {
                @Override
                public void fail(String error) {
                    ToastUtil.showToast(OnlineOrderInfoNewActivity.this, "获取订单详情失败");

                }

                @Override
                public void success(String result) {
                    parseOrderGoodsJson(result);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Stores the head fields used for printing and committing, and fills the header views. It
     * turns the detail rows into GoodsBean objects in goodsBeanList, then merges them into
     * saveBeanList and computes price loss, kinds and total quantity.
     */
    private void parseOrderGoodsJson(String result) {
        try {
            JSONObject json = new JSONObject(result);
            jsonOrderHead = json.optJSONObject("jsonHead");
            String cCreateDt = jsonOrderHead.optString("cCreateDt");

            cLinkTel = jsonOrderHead.optString("cLinkTel");
            cLinkMan = jsonOrderHead.optString("cLinkMan");
            cNote = jsonOrderHead.optString("cNote");
            cAddress = jsonOrderHead.optString("cAddress");

            String depotName = jsonOrderHead.optString("cDepotName");
            cLogNo = jsonOrderHead.optString("cLogNo");
            String cLogPackNum = jsonOrderHead.optString("cLogPackNum");
            cLogName = jsonOrderHead.optString("cLogName");
            int payType = jsonOrderHead.optInt("cPayType");

            tv_wuliu.setText(cLogName + "（单号：" + cLogNo + "）");
            tv_wuliu_package.setText(cLogPackNum);

            tv_store.setText(depotName);

            tv_shouhuo_name.setText(cLinkMan);
            tv_shouhuo_address.setText(cAddress);
            tv_shouhuo_phone.setText("电话：" + cLinkTel);
            tv_order_note.setText(cNote);

            if (payType == 0) {
                tv_pay_type.setText("现金");
            } else if (payType == 1) {
                tv_pay_type.setText("转账");
            } else if (payType == 2) {
                tv_pay_type.setText("代收");
            } else if (payType == 3) {
                tv_pay_type.setText("欠款");
            } else if (payType == 4) {
                tv_pay_type.setText("刷卡");
            } else if (payType == 5) {
                tv_pay_type.setText("平账、冲账");
            } else if (payType == 6) {
                tv_pay_type.setText("微信");
            } else if (payType == 7) {
                tv_pay_type.setText("支付宝");
            } else if (payType == 8) {
                tv_pay_type.setText("储值卡");
            } else if (payType == 9) {
                tv_pay_type.setText("客户积分");
            } else if (payType == 255) {
                tv_pay_type.setText("复合支付");
            } else {
                tv_pay_type.setText("现金");
            }


            // cCreateDt must hold 13 digits of epoch milliseconds starting at index 6, or
            // parseLong throws NumberFormatException.
            String substring = cCreateDt.substring(6, 19);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(Long.parseLong(substring));
            tv_order_time.setText(format.format(date));
            tv_time.setText(format.format(date));

            if (!StringUtils.isEmpty(jsonOrderHead.optString("cNote"))) {
                tv_order_remarks.setText(jsonOrderHead.optString("cNote"));
            }

            // The discount and paid amount are kept as text, and printOrder() and printOrderWuliu
            // read them back from these views.
            tv_order_discount.setText(jsonOrderHead.optString("cReduce"));
            tv_get_money.setText(jsonOrderHead.optString("cPaid"));

            double cOverdraft1 = jsonOrderHead.optDouble("cOverdraft1");

            // jsonDetail must be present. Each element becomes one raw row, in reply order.
            jsonOrderDetail = json.optJSONArray("jsonDetail");
            for (int i = 0; i < jsonOrderDetail.length(); i++) {
                JSONObject object = jsonOrderDetail.optJSONObject(i);
                GoodsBean bean = new GoodsBean();
                bean.setCGNo(object.optString("cGNo"));
                bean.setCGName(object.optString("cGName"));
                bean.setCGNum(object.optString("cGNum"));
                bean.setcStyleNo(object.optString("cStyleNo"));
                bean.setcColor(object.optString("cColor"));
                bean.setcSize(object.optString("cSize"));

                bean.setSaleType(object.optInt("cType"));
                // cReqNum is read with optInt, so a fractional quantity in the reply is truncated
                // to an int.
                bean.setTotalNumber(object.optInt("cReqNum"));
                bean.setCBasicUnit(object.optString("cBasicUnit"));
                bean.setCBigUnit(object.optString("cBigUnit"));
                bean.setCContent(object.optInt("cContent"));
                // cQPrice fills both CPPrice and CWPrice, and cPrice fills editPrice. The
                // price-loss step below compares CPPrice with editPrice.
                bean.setCPPrice(object.optDouble("cQPrice"));
                bean.setEditPrice(object.optDouble("cPrice"));
                bean.setcRebate(object.optDouble("cRebate"));
                bean.setcDepotNo(object.optString("cDepotNo"));
                bean.setGoodNote(object.optString("cNote"));
                bean.setCModel(object.optString("cModel"));
                bean.setCBarcode(object.optString("cBarcode"));
                bean.setCWPrice(object.optDouble("cQPrice"));
                bean.setcThumbURL(object.optString("cThumbURL"));
                goodsBeanList.add(bean);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Consecutive detail rows of the same goods and sale type are merged into one list entry
        for (int i = 0; i < goodsBeanList.size(); i++) {
            // Only the last merged entry is compared. Rows A×2, A×3, B×1, A×4 of one sale type
            // become A 5, B 1, A 4, and A×2 followed by A×1 of another sale type stay two entries.
            // A merged entry is the first row object itself, and later rows add their totalNumber
            // to its allNumber.
            GoodsBean good_0 = goodsBeanList.get(i);
            if (saveBeanList.size() == 0) {
                if (!StringUtils.isEmpty(good_0.getcStyleNo())) {
                    StringBuilder stringBuilder = new StringBuilder();
                    EditTextReader.appendGoodsStyle(good_0, new StringBuilder(),"/", "/", stringBuilder);
                    good_0.setMutliString(stringBuilder);
                }
                good_0.setAllNumber(good_0.getTotalNumber());
                saveBeanList.add(good_0);
            } else {
                GoodsBean good_l = saveBeanList.get(saveBeanList.size() - 1);
                if (good_l.getCGNo().equals(good_0.getCGNo())) {
                    if (good_l.getSaleType() == good_0.getSaleType()) {
                        if (!StringUtils.isEmpty(good_0.getcStyleNo())) {
                            StringBuilder stringBuilder = good_l.getMutliString();
                            // Style rows append their color/size/quantity part to the entry's
                            // shared builder, separated by ;, and then point at that same builder.
                            EditTextReader.appendGoodsStyle(good_0, EditTextReader.newStringBuilder(";"), "/", "/", stringBuilder);
                            good_0.setMutliString(stringBuilder);
                        }
                        double number = good_l.getAllNumber();
                        good_l.setAllNumber(number + good_0.getTotalNumber());
                    } else {
                        if (!StringUtils.isEmpty(good_0.getcStyleNo())) {
                            StringBuilder stringBuilder = new StringBuilder();
                            EditTextReader.appendGoodsStyle(good_0, new StringBuilder(),"/", "/", stringBuilder);
                            good_0.setMutliString(stringBuilder);
                        }
                        good_0.setAllNumber(good_0.getTotalNumber());
                        saveBeanList.add(good_0);
                    }
                } else {
                    if (!StringUtils.isEmpty(good_0.getcStyleNo())) {
                        StringBuilder stringBuilder = new StringBuilder();
                        EditTextReader.appendGoodsStyle(good_0, new StringBuilder(),"/", "/", stringBuilder);
                        good_0.setMutliString(stringBuilder);
                    }
                    good_0.setAllNumber(good_0.getTotalNumber());
                    saveBeanList.add(good_0);
                }
            }
        }
        // Price loss per entry is (cQPrice − cPrice) × merged quantity. A list price of 10, a sold
        // price of 8 and a quantity of 5 give a totalMoney of 40 and a loss of 10.
        double priceLoss = 0;
        for (int i = 0; i < saveBeanList.size(); i++) {
            GoodsBean bean = saveBeanList.get(i);
            double totalMoney = NumberUtils.multiply(bean.getAllNumber(), bean.getEditPrice());
            double p = NumberUtils.subtract(NumberUtils.multiply(bean.getCPPrice(), bean.getAllNumber()), totalMoney);
            priceLoss += p;
            bean.setTotalMoney(totalMoney);
        }

        tv_priceloss_all.setText("价损:" + priceLoss);
        tv_priceloss_total.setText(priceLoss + "");

        mAdapter.addAll(saveBeanList);
        mAdapter.notifyDataSetChanged();
        tv_kind.setText(saveBeanList.size() + "");
        tv_pinzhong.setText("品种:" + saveBeanList.size() + "");
        // Negative quantities are left out. The += on an int truncates at each step, so 2.5 and 3
        // add up to 5. The print methods parse this integer text.
        int total = 0;
        for (int i = 0; i < saveBeanList.size(); i++) {
            if (!(saveBeanList.get(i).getAllNumber() < 0)) {
                total += saveBeanList.get(i).getAllNumber();
            }
        }
        tv_all_number.setText(total + "");
        tv_shuliang.setText("总数:" + total + "");
    }


    /**
     * Raw detail rows from GetSale, in reply order. commitChangeOrder builds one detail entry from
     * each row.
     */
    public List<GoodsBean> goodsBeanList = new ArrayList<>();
    /**
     * Merged entries shown in the list and printed. Each one is the same object as the first raw
     * row of its group.
     */
    public List<GoodsBean> saveBeanList = new ArrayList<>();


    @Override
    public int getContentView() {
        return R.layout.activity_online_order_info_new;
    }

    /**
     * Fetches the customer account only for status-2 orders. parseQianKuan keeps cRMoney for the
     * payment dialog and the printouts.
     */
    private void getOweMoney() {
        JSONObject object = new JSONObject();
        try {
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strCustNo", order_info.getcCustNo());
            object.put("strDepNo", PrintUtils2.sessionKey);
            object.put("strToken", "");
            HttpHelper helper = new HttpHelper(this);
            helper.postToServer(object.toString(), "GetCustAccounts", new HttpResultListener() {
                @Override
                public void fail(String error) {
                    ToastUtil.showToast(OnlineOrderInfoNewActivity.this, "获取欠款失败");
                }

                @Override
                public void success(String result) {
                    parseQianKuan(result);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * optString gives an empty string when cRMoney is absent, and the payment dialog then leaves
     * the old-balance field unset.
     */
    private void parseQianKuan(String result) {
        try {

            JSONObject object =new JSONObject(result);
            cRMoney=object.optString("cRMoney");


        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Wi-Fi mode asks PrinterManager for its connection each time the screen returns. Bluetooth
     * mode reuses blue_connect_state from initData, which the broadcast handler does not change.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (aBoolean) {
            if (printerManager.isConnected1()){
                tv_title_right.setText("打印");
            }else{
                tv_title_right.setText("连接打印机");
            }
        } else {
            if (blue_connect_state == 1){
                tv_title_right.setText("打印");
            }else{
                tv_title_right.setText("连接打印机");
            }
        }

    }

    /**
     * EventBus delivers printer events here on the main thread. The progress dialog is dismissed
     * for every event. Codes 294 and 297 also reset the title to 连接打印机 so the next tap reconnects,
     * and codes without a case do nothing else.
     */
    public void onEventMainThread(Event event) {
        m_pDialog.dismiss();
        switch (event.msg) {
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

    /**
     * Progress dialog created in initData; onEventMainThread dismisses it.
     */
    public ProgressDialog m_pDialog;

    /**
     * Row of the multi-edit dialog: color and size labels and an editable quantity.
     */
    public class ChangeViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_color;
        public TextView tv_size;
        public EditText et_number;

        public ChangeViewHolder(View itemView) {
            super(itemView);
            tv_color = itemView.findViewById(R.id.tv_color);
            tv_size = itemView.findViewById(R.id.tv_size);
            et_number = itemView.findViewById(R.id.et_number);
        }
    }

    /**
     * Lists changeGoodsMulits and shows each row's loaded totalNumber, not a value typed earlier.
     */
    public class ChangeAdapter extends RecyclerView.Adapter<ChangeViewHolder> {

        @Override
        public int getItemCount() {
            return changeGoodsMulits.size();
        }

        @Override
        public void onBindViewHolder(ChangeViewHolder holder, int position) {
            GoodsBean goodsBean = changeGoodsMulits.get(position);
            holder.tv_color.setText(goodsBean.getcColor());
            holder.tv_size.setText(goodsBean.getcSize());
            String number;
            number = Utils.replicePointZero(goodsBean.getTotalNumber() + "");
            holder.et_number.setText(number);

            // The shared mulitWatcher is attached only while a row's field has focus and is
            // detached when focus leaves. So setText during binding never writes a quantity, and
            // only the focused row receives typed text.
            holder.et_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        currentMulitPosition = position;
                        holder.et_number.addTextChangedListener(mulitWatcher);
                    } else {
                        holder.et_number.removeTextChangedListener(mulitWatcher);
                    }
                }
            });
        }

        @Override
        public ChangeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(OnlineOrderInfoNewActivity.this).inflate(R.layout.item_onlineorder_change_mulit, parent, false);
            return new ChangeViewHolder(view);
        }
    }

    /**
     * Index in changeGoodsMulits of the row whose quantity field has focus.
     */
    public int currentMulitPosition = 0;


    /**
     * Writes each typed quantity into changeNumber of the focused row, so a row never typed into
     * keeps its earlier marker. A row typed to 0 is later left out of the commit.
     */
    public TextWatcher mulitWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            changeGoodsMulits.get(currentMulitPosition).setChangeNumber(Utils.parseDouble(s.toString()));
        }
    };
    /**
     * Amount still owed, computed by the payment dialog watchers and printed as downOweMoney. It
     * stays 0.0 until one of those watchers runs.
     */
    public double yingshouMoney = 0.0;
}
