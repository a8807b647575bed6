/*
 * Shows one sales order received as the "order_info" intent extra, loads its goods lines from the
 * server, and lets the user print, share or void it. initData fills the header labels from the
 * extra and starts the GetCustSale request. The request's callback parses the lines, merges
 * adjacent matching rows into saveBeanList, fills the list and the totals, and sets haveGetGood,
 * which doPrint waits for. Printing follows sales_order_print_type from the "settings"
 * preferences: local printing goes either to the Wi-Fi PrinterManager or through a Bluetooth
 * socket that is reconnected on demand, and server printing queues an AddPrintTask. Payment QR
 * codes are cached in preferences when enabled, and Bluetooth state broadcasts relabel the print
 * button.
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
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;
import app.text.EditTextReader;
import printer.TransportType;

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
import zhwl.com.simplsale1.dialog.MyAlertDialog;
import zhwl.com.simplsale1.dialog.QuestionDialog;
import zhwl.com.simplsale1.print.PrintModle;
import zhwl.com.simplsale1.print.PrintUtils;
import zhwl.com.simplsale1.utils.BlueToothUtils;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.utils.WeChatShareUtils;
import zhwl.com.simplsale1.wifiprinter.Event;
import zhwl.com.simplsale1.wifiprinter.PrintContent;
import zhwl.com.simplsale1.wifiprinter.PrinterManager;

public class OrderInfoActivity extends BaseActivity {
    public LinearLayout ll_title_back;
    public TextView tv_kind;
    public TextView tv_all_number;
    public TextView tv_total_money;
    public RecyclerView mRecyclerView;
    public OrderInfoAdapter mAdapter;
    public TextView tv_order_hand_man;
    public TextView tv_customer;
    public TextView tv_order_number;
    public TextView tv_order_time;
    public TextView tv_order_remarks;
    public TextView tv_order_discount;
    public TextView tv_receive_money;//实收
    public TextView tv_get_money;//支付
    public TextView tv_pay_type;//支付类型
    public TextView tv_order_sale_money;
    public TextView tv_return_money;

    public PrinterManager printerManager;

    public ProgressDialog m_pDialog;

    public TextView tv_title;
    public TextView tv_text_priceloss_total;
    public TextView tv_total_priceloss;

    public TextView tv_coverdraft;


    public SharedPreferences sp_customer;
    public OrderBean order_info;

    public TextView tv_title_right;
    public AlertDialog dialog_print_type;
    public SharedPreferences sp_setting;

    /**
     * Print mode read from and saved to "sales_order_print_type". In executePrint, 0 prints
     * nothing, 1 prints locally, 2 queues a server task, and 3 does both. Modes 1 and 3 also need
     * a printer connection, checked in doPrint.
     */
    public int sales_order_print_type;
    public boolean isPrintPaymentCode;

    /**
     * True selects the Wi-Fi PrinterManager route in printOrder and skips all Bluetooth checks. It
     * is read from "OPEN_WIFI_PRINT" but forced to false for customer number "HZ-2".
     */
    public boolean aBoolean;
    public LinearLayout ll_title_right;
    public TextView tv_share_order;
    public TextView tv_revoke_order;
    public SharedPreferences sp_logininfo;
    public int iPageNum;

    /**
     * Mode picked in the print-type dialog. It is copied into sales_order_print_type only when OK
     * is pressed.
     */
    public int currentType;
    public BlueToothUtils blueToothUtils;
    public BluetoothAdapter blueadapter;

    public int blue_connect_state;
    /**
     * Bluetooth address of the last connected printer, passed to getRemoteDevice. An empty value
     * blocks local Bluetooth printing.
     */
    public String successdevice;


    @Override
    public int getContentView() {
        return R.layout.activity_order_info;
    }

    @Override
    public void initData() {
        m_pDialog = new ProgressDialog(this);
        m_pDialog.setMessage("正在打印中...");
        m_pDialog.setIndeterminate(false);
        m_pDialog.setCanceledOnTouchOutside(false);

        printerManager = BaseApplication.getInstance().getPrinterManager();
        // The extra must be present, because nearly every later step dereferences order_info
        // without a null check.
        order_info = (OrderBean) getIntent().getSerializableExtra("order_info");
        iPageNum = 1;
        // Raw rows are cleared before the asynchronous fetch so that parseOrderGoodsJson starts
        // from an empty list.
        goodsBeanList.clear();
        mAdapter.clear();

        // The request is asynchronous. The header labels below come straight from the extra, while
        // goods, totals, order time and paid amount appear only when the response is parsed.
        getGoodsList();

        //订单信息
        tv_order_hand_man.setText(order_info.getcSaleName());
        tv_customer.setText(order_info.getcCustName());
        tv_order_number.setText(order_info.getcNo());

        tv_total_money.setText(Utils.replicePointZero(Utils.doubleSaveTwo(order_info.getcTotalMoney())));

        // Amount receivable is sales money plus return money. printOrder uses the same sum as
        // orderTotalMoney.
        tv_receive_money.setText(Utils.replicePointZero(Utils.doubleSaveTwo(order_info.getcTotalMoney() + order_info.getcRTotalMoney())));

        tv_order_sale_money.setText(Utils.replicePointZero(Utils.doubleSaveTwo(order_info.getcTotalMoney())));
        tv_return_money.setText(Utils.replicePointZero(Utils.doubleSaveTwo(order_info.getcRTotalMoney())));

        // Maps the numeric pay type to a label, and unknown codes fall back to the cash label.
        // printOrder reads this label text back, so its wording decides the "欠款" test there.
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

        //读取配置
        sp_setting = getSharedPreferences("settings", MODE_PRIVATE);
        // Missing keys default to mode 0 (no printing), payment codes off, Wi-Fi printing off and
        // an empty device address.
        sales_order_print_type = sp_setting.getInt("sales_order_print_type", 0);
        isPrintPaymentCode = sp_setting.getBoolean("isPrintPaymentCode", false);
        aBoolean = sp_setting.getBoolean("OPEN_WIFI_PRINT", false);
        blue_connect_state = sp_setting.getInt("BLUE_CONNECT_STATE", 0);
        successdevice = sp_setting.getString("connectedSuccessdevice", "");


        blueToothUtils = BlueToothUtils.getInstance(this);
        blueadapter = BluetoothAdapter.getDefaultAdapter();

        blue_connect_state = sp_setting.getInt("BLUE_CONNECT_STATE", 0);
        successdevice = sp_setting.getString("connectedSuccessdevice", "");

        // The share link is built from the order number, so sharing is hidden when there is none.
        if(StringUtils.isEmpty(order_info.getcNo())){
            tv_share_order.setVisibility(View.GONE);
        }

        // Integer.parseInt throws NumberFormatException if the status is null or not numeric.
        // Status 11 hides the void button.
        if(Integer.parseInt(order_info.getcOrderStatus()) == 11){
            tv_revoke_order.setVisibility(View.GONE);
        }

        // The override applies only to this screen and is never written back to preferences.
        if("HZ-2".equals(order_info.getcCustNo())){
            aBoolean=false;
        }

        // Bluetooth is prepared up front only for the modes that print locally without Wi-Fi, so
        // doPrint usually finds the socket already open.
        if (sales_order_print_type == 1 || sales_order_print_type == 3) {
            if (!aBoolean) {
                setBlueToothState();
                connectBlueTooth();
            }
        }
        // The payment-code images are refreshed only when the setting is on. initPictureLoad can
        // change that setting for later screens.
        if (isPrintPaymentCode) {
            getPicture();
        }
    }

    @Override
    public void initListener() {
        tv_title_right.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
        tv_text_priceloss_total.setOnClickListener(this);
        tv_share_order.setOnClickListener(this);
        tv_revoke_order.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The loaded flag is reset only while no goods have been read. Only the success callback
        // of getGoodsList sets it to 1, and doPrint refuses to run until then.
        if (saveBeanList.isEmpty()) {
            haveGetGood=0;
        }
    }

    @Override
    public void initView() {
        // Registration lets EventBus deliver Event objects to onEventMainThread. onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        ll_title_back = (LinearLayout) findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("开单详情");

        ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("打印");
        sp_customer = getSharedPreferences("customer_info", MODE_PRIVATE);
        mAdapter = new OrderInfoAdapter(this);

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

        tv_text_priceloss_total = (TextView) findViewById(R.id.tv_text_priceloss_total);
        tv_total_priceloss = (TextView) findViewById(R.id.tv_total_priceloss);
        tv_coverdraft = (TextView) findViewById(R.id.tv_coverdraft);

        tv_share_order = findViewById(R.id.tv_share_order);
        tv_revoke_order = findViewById(R.id.tv_revoke_order);
    }

    //获取所有商品清单
    private void getGoodsList() {
        try {
            JSONObject mJSONObject = new JSONObject();
            // The order number serves as the sale id for the lookup.
            mJSONObject.put("strSaleId", order_info.getcNo());
            mJSONObject.put("strCompToken", PrintUtils2.userName);
            mJSONObject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(OrderInfoActivity.this);
            // A failure is ignored, so haveGetGood stays 0 and doPrint keeps refusing to print.
            httpHelper.postToServer(mJSONObject.toString(), "GetCustSale", new HttpResultListener() {
                @Override
                public void success(String result) {
                    // The flag is set before parsing, so printing is allowed even if the parse
                    // stops partway.
                    haveGetGood=1;
                    parseOrderGoodsJson(result);
                }

                @Override
                public void fail(String result) {
                }
            });
        } catch (Exception e) {

        }
    }

    public int haveGetGood=0;
    public List<GoodsBean> goodsBeanList = new ArrayList<>();
    public List<GoodsBean> saveBeanList = new ArrayList<>();
    public double cOverdraft;
    public double cOverdraft1;
    public String cLinkTel;
    public String cNote;
    public String cAddress;

    private void parseOrderGoodsJson(String result) {
        try {
            JSONObject mJSONObject = new JSONObject(result);
            //解析订单头信息
            JSONObject mJSONObject_Head = mJSONObject.optJSONObject("jsonOrderHead");
            // Header fields are kept in fields because printOrder reads cNote, cLinkTel, cAddress
            // and both overdraft values later.
            String cOrderDt = mJSONObject_Head.optString("cOrderDt");
            cLinkTel = mJSONObject_Head.optString("cLinkTel");
            cNote = mJSONObject_Head.optString("cNote");
            cAddress = mJSONObject_Head.optString("cAddress");
            cOverdraft1 = mJSONObject_Head.optDouble("cOverdraft1");
            cOverdraft = mJSONObject_Head.optDouble("cOverdraft");
            tv_coverdraft.setText(Utils.replicePointZero("" + cOverdraft1));
            // Takes characters 6 to 18 as a 13-digit epoch millisecond count, the layout of a
            // "/Date(ms)/" string. A value shorter than 19 characters throws
            // StringIndexOutOfBoundsException, which the JSONException handler does not catch.
            String sub = cOrderDt.substring(6, 19);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(Long.parseLong(sub));
            tv_order_time.setText(format.format(date));
            if (!StringUtils.isEmpty(mJSONObject_Head.optString("cNote"))) {
                tv_order_remarks.setText(mJSONObject_Head.optString("cNote"));
            }
            // tv_get_money holds the paid amount as text, and printOrder parses it back with
            // readDouble.
            tv_order_discount.setText(mJSONObject_Head.optString("cReduce"));
            tv_get_money.setText(mJSONObject_Head.optString("cPay"));//支付

            //解析订单明细
            JSONArray mJSONArray = mJSONObject.optJSONArray("jsonOrderDetail");
            for (int i = 0; i < mJSONArray.length(); i++) {
                JSONObject jsonObject = mJSONArray.optJSONObject(i);
                GoodsBean goodsBean = new GoodsBean();
                goodsBean.setCGNo(jsonObject.optString("cGNo"));   //商品唯一码
                goodsBean.setCGName(jsonObject.optString("cGName"));//商品名称
                goodsBean.setCGNum(jsonObject.optString("cGNum"));   //商品码
                goodsBean.setcStyleNo(jsonObject.optString("cStyleNo"));
                goodsBean.setcColor(jsonObject.optString("cColor"));
                goodsBean.setcSize(jsonObject.optString("cSize"));
                goodsBean.setSaleType(jsonObject.optInt("cType"));
                goodsBean.setTotalNumber(jsonObject.optDouble("cReqNum"));
                goodsBean.setcPackNum(jsonObject.optString("cPackNum"));
                goodsBean.setCBasicUnit(jsonObject.optString("cBasicUnit"));

                goodsBean.setCBigUnit(jsonObject.optString("cBigUnit"));

                goodsBean.setCContent(jsonObject.optInt("cContent"));

                // The preset price cQPrice is stored as CPPrice, which the price-loss loop below
                // compares against the actual price cPrice.
                goodsBean.setCPPrice(jsonObject.optDouble("cQPrice"));

                // The actual sale price is used both for merging rows and for line amounts.
                goodsBean.setEditPrice(jsonObject.optDouble("cPrice"));
                goodsBean.setcRebate(jsonObject.optDouble("cRebate"));
                goodsBean.setcDepotNo(jsonObject.optString("cDepotNo"));
                goodsBean.setcDepotNo(jsonObject.optString("cDepotName"));
                goodsBean.setGoodNote(jsonObject.optString("cNote"));
                goodsBean.setCModel(jsonObject.optString("cModel"));
                goodsBean.setCBarcode(jsonObject.optString("cBarcode"));
                goodsBean.setiIs_Tax(jsonObject.optInt("iIs_Tax"));
                goodsBean.setCWPrice(jsonObject.optDouble("cQPrice"));
                goodsBean.setcThumbURL(jsonObject.optString("cThumbURL"));
                goodsBean.setcDepotName(jsonObject.optString("cDepotName"));
                goodsBean.setcDepotNo(jsonObject.optString("cDepotNo"));
                goodsBean.setcCategoryName(jsonObject.optString("cCategoryName"));
                goodsBean.setcSalesFrequency(jsonObject.optInt("cSalesFrequency"));
                goodsBeanList.add(goodsBean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Merges only neighbouring rows. A row joins the last saved row when goods number, exact
        // double price and sale type all match; otherwise it becomes a new saved row. Rows A, A,
        // B, A therefore give three saved rows.
        for (int i = 0; i < goodsBeanList.size(); i++) {
            GoodsBean goodsBean1 = goodsBeanList.get(i);
            // The first row always starts the list, with allNumber seeded from its own quantity.
            if (saveBeanList.size() == 0) {
                if (!StringUtils.isEmpty(goodsBean1.getcStyleNo())) {
                    goodsBean1.setMutliString(new StringBuilder().append(goodsBean1.getcColor() + "/" + goodsBean1.getcSize() + "/" + Utils.replicePointZero(goodsBean1.getTotalNumber() + "")));
                }
                goodsBean1.setAllNumber(goodsBean1.getTotalNumber());
                saveBeanList.add(goodsBean1);
            } else {
                GoodsBean goodsBean2 = saveBeanList.get(saveBeanList.size() - 1);
                // Prices are compared with ==, so any tiny difference between two doubles keeps
                // the rows separate.
                if (goodsBean2.getCGNo().equals(goodsBean1.getCGNo()) && goodsBean2.getEditPrice() == goodsBean1.getEditPrice()) {

                    if (goodsBean2.getSaleType() == goodsBean1.getSaleType()) {
                        //商品清单
                        if (!StringUtils.isEmpty(goodsBean1.getcStyleNo())) {
                            // The append mutates the StringBuilder owned by the saved row
                            // goodsBean2, which is how the color/size/quantity segment reaches the
                            // listed item. goodsBean1 itself is not saved. For example, red/M/2
                            // followed by blue/L/3 becomes "red/M/2;blue/L/3".
                            goodsBean1.setMutliString(goodsBean2.getMutliString().append(EditTextReader.newBuilder(";").append(goodsBean1.getcColor()).append("/").append(goodsBean1.getcSize()).append("/").append(Utils.replicePointZero(goodsBean1.getTotalNumber() + "")).toString()));
                        }
                        double allNumber = goodsBean2.getAllNumber();
                        // Quantities add up on the saved row, so two matching rows of 2 and 3 show
                        // 5.
                        goodsBean2.setAllNumber(allNumber + goodsBean1.getTotalNumber());
                    } else {
                        if (!StringUtils.isEmpty(goodsBean1.getcStyleNo())) {
                            goodsBean1.setMutliString(new StringBuilder().append(goodsBean1.getcColor() + "/" + goodsBean1.getcSize() + "/" + Utils.replicePointZero(goodsBean1.getTotalNumber() + "")));
                        }
                        goodsBean1.setAllNumber(goodsBean1.getTotalNumber());
                        saveBeanList.add(goodsBean1);
                    }
                } else {
                    if (!StringUtils.isEmpty(goodsBean1.getcStyleNo())) {
                        goodsBean1.setMutliString(new StringBuilder().append(goodsBean1.getcColor() + "/" + goodsBean1.getcSize() + "/" + Utils.replicePointZero(goodsBean1.getTotalNumber() + "")));
                    }
                    goodsBean1.setAllNumber(goodsBean1.getTotalNumber());
                    saveBeanList.add(goodsBean1);
                }
            }
        }

        // Price loss sums (preset price minus sale price) × quantity. For example, 5 items preset
        // at 12 and sold at 10 give 60 − 50 = 10. totalMoney receives the sold amount, 50.
        double total_currency = 0.0;
        for (int i = 0; i < saveBeanList.size(); i++) {
            GoodsBean goodsBean = saveBeanList.get(i);
            //货物金额
            double s = NumberUtils.multiply(goodsBean.getAllNumber(), goodsBean.getEditPrice());
            //差价金额
            double totalCurrency = NumberUtils.multiply(goodsBean.getCPPrice(), goodsBean.getAllNumber());
            total_currency += NumberUtils.subtract(totalCurrency, s);
            goodsBean.setTotalMoney(s);
        }
        tv_total_priceloss.setText(Utils.replicePointZero(total_currency + ""));
        // The adapter receives the same merged beans that printOrder later prints.
        mAdapter.addAll(saveBeanList);
        mAdapter.notifyDataSetChanged();

        // The kind count is the number of merged rows, not the number of raw lines.
        tv_kind.setText(saveBeanList.size() + "");
        double all_number = 0;
        for (int i = 0; i < saveBeanList.size(); i++) {
            // Negative quantities are left out of the total. Rows of 5, −2 and 3 show 8, and
            // printOrder reads this figure back as orderTotalNumber.
            if (!(saveBeanList.get(i).getAllNumber() < 0)) {
                all_number += saveBeanList.get(i).getAllNumber();
            }
        }
        tv_all_number.setText(Utils.replicePointZero("" + all_number));
    }

    /**
     * 点击的监听
     *
     * @param v
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.tv_title_right:
                showBlueTypeDialog();
                break;
            case R.id.tv_text_priceloss_total:
                showQuestionDialog();
                break;
            case R.id.tv_share_order:
                showShareDialog();
                break;
            case R.id.tv_revoke_order:
                showRevokeDialog();
                break;
        }
    }

    private void doPrint() {
        // Blocks printing until GetCustSale has succeeded, because printOrder reads labels and
        // saveBeanList that the response fills.
        if (haveGetGood!=1) {
            ToastUtil.showToast(this,"请等待数据加载完成后打印！");
            return;
        }
        boolean newpoint = sales_order_print_type == 1 || sales_order_print_type == 3;
        if (newpoint) {

            if (!aBoolean) {

                // getDefaultAdapter returns null on devices without Bluetooth.
                if (blueadapter == null) {
                    ToastUtil.showToast(this, "设备不支持蓝牙");
                    return;
                }
                if (!blueadapter.isEnabled()) {
                    ToastUtil.showToast(this, "请先开启蓝牙");
                    return;

                }
                if (StringUtils.isEmpty(successdevice)) {
                    ToastUtil.showToast(this, "请先连接蓝牙打印机");
                    return;
                }
                PrintUtils util = PrintUtils.getInstance(this);
                // When the socket is closed, it reconnects and checks again 800 ms later, printing
                // only if the socket is then open. The return stops executePrint from also running
                // now.
                if (!util.getOs()) {
                    connectBlueTooth();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (!PrintUtils.getInstance(OrderInfoActivity.this).getOs()) {
                                ToastUtil.showToast(OrderInfoActivity.this, "打印机未连接，请重试");
                                return;
                            }
                            executePrint();
                        }
                    }, 800);
                    return;
                }
            }
        }

        // Reached directly for modes 0 and 2, for Wi-Fi printing, and when the Bluetooth socket is
        // already open.
        executePrint();
    }

    private void executePrint() {
        switch (sales_order_print_type) {
            case 0:
                break;
            case 1:
                m_pDialog.show();
                printOrder();
                break;
            case 2:
                printOnServie();
                break;
            case 3:
                printOnServie();
                // In mode 3 the server task is queued first, then the local print runs. printOrder
                // dismisses the progress dialog when it finishes.
                m_pDialog.show();
                printOrder();
                break;
            default:

                break;

        }
    }

    /**
     * 连接蓝牙
     */
    private void connectBlueTooth() {
        PrintUtils util = PrintUtils.getInstance(this);
        // Any open socket is closed first so that createSocket always starts a fresh connection.
        if (util.getOs()) {
            util.closeSocket();
        }
        if (StringUtils.isEmpty(successdevice)) {
            return;
        }
        // getRemoteDevice throws IllegalArgumentException when the stored string is not a valid
        // Bluetooth address.
        BluetoothDevice localBluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(successdevice);
        util.createSocket(localBluetoothDevice);
    }

    /**
     * 打印
     */
    private void printOrder() {

        PrintBean orderBean = new PrintBean();
        // The time comes from the label set in parseOrderGoodsJson, which doPrint guarantees has
        // run.
        orderBean.setOrderTime(tv_order_time.getText().toString().trim());//订单时间
        orderBean.printTitle = sp_setting.getString("printTitle", "");//打印抬头
        orderBean.topPrintNote1 = sp_setting.getString("topPrintNote1", "");//上自定义备注1
        orderBean.topPrintNote2 = sp_setting.getString("topPrintNote2", "");//上自定义备注2
        orderBean.topPrintNote3 = sp_setting.getString("topPrintNote3", "");//上自定义备注3
        orderBean.topPrintNote4 = sp_setting.getString("topPrintNote4", "");//上自定义备注4

        orderBean.bottomPrintNote1 = sp_setting.getString("bottomPrintNote1", "");//下自定义备注1
        orderBean.bottomPrintNote2 = sp_setting.getString("bottomPrintNote2", "");//下自定义备注2
        orderBean.bottomPrintNote3 = sp_setting.getString("bottomPrintNote3", "");//下自定义备注3
        orderBean.bottomPrintNote4 = sp_setting.getString("bottomPrintNote4", "");//下自定义备注4

        orderBean.isPrintPhone = sp_setting.getBoolean("isPrintPhone", false);
        // printTimes defaults to one copy and printSize defaults to "80mm" when unset.
        orderBean.printTimes = sp_setting.getInt("printTimes", 1);

        orderBean.printSize = sp_setting.getString("printSize", "80mm");

        orderBean.barcodePrintMethod = sp_setting.getInt("barcodePrintMethod", 0);  //条码打印方式

        orderBean.customerName = order_info.getcCustName();//客户姓名
        orderBean.saleName = order_info.getcSaleName();
        orderBean.customerPhone = order_info.getcCustPhone();//客户电话
        orderBean.isPrintPhone = sp_setting.getBoolean("isPrintPhone", false);//是否打印电话
        orderBean.deviceCode = PrintUtils2.printerModel;   //设备类型
        orderBean.orderCode = EditTextReader.readText(tv_order_number);
        orderBean.orderNote = StringUtils.EmptyToNothing(cNote);

        // The header phone and address from GetCustSale replace the phone taken from order_info
        // two lines up.
        orderBean.customerPhone = StringUtils.EmptyToNothing(cLinkTel);
        orderBean.customerAddress = StringUtils.EmptyToNothing(cAddress);

        orderBean.orderTotalNumber = EditTextReader.readDouble(tv_all_number);//商品总数量
        orderBean.orderPurchaseGoodsNumber = order_info.getcTotalNum();   //销售总数量
        orderBean.ordeReturnNumber = order_info.getcRTotalNum();      //退货数量
        // Amount due is sales plus return money, matching tv_receive_money.
        orderBean.orderTotalMoney = order_info.getcTotalMoney() + order_info.getcRTotalMoney();  //应收
        orderBean.orderPurchaseGoodsMoney = order_info.getcTotalMoney();  //销售金额
        orderBean.upOweMoney = cOverdraft;
        orderBean.downOweMoney = cOverdraft1;
        orderBean.discountMoney = order_info.getcReduce();  //优惠
        orderBean.orderReturnMoney = order_info.getcRTotalMoney();    //退货
        orderBean.recevieMoney = EditTextReader.readDouble(tv_get_money);
        // The second overdraft value from the header plus the paid amount goes to shouldMoney; the
        // first overdraft value goes to upOweMoney.
        orderBean.shouldMoney = cOverdraft1 + EditTextReader.readDouble(tv_get_money);
        String payType = tv_pay_type.getText().toString().trim();
        orderBean.setPayMode(payType);

        // Marks the pay mode as unsettled when less was paid than is due. For example, 100 due
        // with 60 paid in cash prints "现金未结清". Labels containing "欠款" stay unchanged.
        if (orderBean.orderTotalMoney > EditTextReader.readDouble(tv_get_money) && !payType.contains("欠款")) {
            orderBean.setPayMode(payType + "未结清");
        }

        // Copies the merged quantity into totalNumber, which the printers read. Printing again
        // copies the same value, so repeated prints match.
        for (int i = 0; i < saveBeanList.size(); i++) {
            saveBeanList.get(i).setGoodGiveNote(saveBeanList.get(i).getGoodNote());
            saveBeanList.get(i).setTotalNumber(saveBeanList.get(i).getAllNumber());
            saveBeanList.get(i).setiIs_Tax(saveBeanList.get(i).getiIs_Tax());
        }
        orderBean.setGoodsBeanList(saveBeanList);
        SharedPreferences sp = this.getSharedPreferences("logininfo", MODE_PRIVATE);

        // The Wi-Fi route builds the bytes with the "printmodle" template and hands them to the
        // shared PrinterManager. Otherwise PrintModle prints over the Bluetooth path.
        if (aBoolean) {
            int printmodle = sp_setting.getInt("printmodle", 1);
            byte[] buffer = new PrintContent(this).print(printmodle, orderBean);//连接打印设备返回数据
            printerManager.sendData(buffer, this);
        } else {
            PrintModle printModle = new PrintModle(OrderInfoActivity.this);
            // A missing "code" defaults to "mini". Only a stored empty code forces template 6 at
            // 80mm.
            String code = sp.getString("code", "mini");
            if ("".equals(code)) {
                orderBean.printSize = "80mm";
                printModle.print(6, orderBean);
            } else {
                printModle.print(sp_setting.getInt("printmodle", 1), orderBean);
            }
        }
        m_pDialog.dismiss();
    }

    /**
     * 加载图片接口
     */
    public void getPicture() {
        // Asks GetParam for the Report/PaymentCode parameter, whose cValue parseParamJson compares
        // with the cached copy.
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("strSection", "Report");
            mJSONObject.put("strIdentName", "PaymentCode");
            mJSONObject.put("strCompToken", PrintUtils2.userName);
            mJSONObject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(OrderInfoActivity.this);
            httpHelper.postToServer(mJSONObject.toString(), "GetParam", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseParamJson(result);
                }

                @Override
                public void fail(String result) {
                }
            });
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    private void parseParamJson(String result) {

        String str = sp_setting.getString("PrintPaymentCode", "");
        try {
            JSONObject jsonObject = new JSONObject(result);
            String string = jsonObject.optString("cValue");
            if (!StringUtils.isEmpty(string)) {
                // Work happens only when the server value is non-empty and differs from the cached
                // one; the new value is saved before initPictureLoad reads it back.
                if (!str.equals(string)) {
                    sp_setting.edit().putString("PrintPaymentCode", string).commit();
                    initPictureLoad(string);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Expects a value of at least four "_"-separated parts: the first part "1" turns payment-code
     * printing on, and parts 1 to 3 select the three codes. Fewer parts throw
     * ArrayIndexOutOfBoundsException.
     */
    private void initPictureLoad(String string) {
        String s = sp_setting.getString("PrintPaymentCode", "");
        if (StringUtils.isEmpty(s)) {
            for (int i = 0; i < 3; i++) {
                getPaymentCode(i);
            }
        } else {
            // Called right after the new value is saved, so s equals string here, each part
            // contains itself, and all three codes are requested.
            String[] split1 = s.split("_");
            String[] split2 = string.split("_");

            boolean b = "1".equals(split2[0]);
            sp_setting.edit().putBoolean("isPrintPaymentCode", b).commit();
            if (split1[1].contains(split2[1])) {
                getPaymentCode(0);
            }
            if (split1[2].contains(split2[2])) {
                getPaymentCode(1);
            }
            if (split1[3].contains(split2[3])) {
                getPaymentCode(2);
            }
        }

    }

    /**
     * 获取支付码
     */
    private void getPaymentCode(final int z) {
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("iInterface", 2);
            // The type sent to the server is one more than the local index.
            mJSONObject.put("iType", z + 1);//z：0（支付宝），1（微信），2（银联）
            mJSONObject.put("strCompToken", PrintUtils2.userName);
            mJSONObject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(OrderInfoActivity.this);
            // Each request is independent and responses may arrive in any order; the index k
            // passed through decides which preference key is written.
            httpHelper.getFromServer(mJSONObject.toString(), "QRCode", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parsePaymentSuccess(result, z);
                }

                @Override
                public void fail(String result) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 支付码
     *
     * @param result
     */
    private void parsePaymentSuccess(String result, int k) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            String strPic = jsonObject.getString("strPic");
            // Base64.decode throws IllegalArgumentException on malformed input before anything is
            // stored. The length tests below pass for any array, and the stored value is the
            // original Base64 text, not the decoded bytes.
            byte[] decode = Base64.decode(jsonObject.getString("strPic"), Base64.DEFAULT);
            if (k == 0) {
                if (decode.length >= 0) {
                    sp_setting.edit().putString("ali_paymentcode", strPic).commit();
                }
            } else if (k == 1) {
                if (decode.length >= 0) {
                    sp_setting.edit().putString("wx_paymentcode", strPic).commit();
                }
            } else if (k == 2) {
                if (decode.length >= 0) {
                    sp_setting.edit().putString("bank_paymentcode", strPic).commit();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加服务端打印任务
     */
    private void printOnServie() {
        try {
            JSONObject mJSONObject = new JSONObject();
            JSONObject taskObject = new JSONObject();
            JSONArray taskArray = new JSONArray();
            // Queues one task for this bill, with the bill id, department, outgoing depot and
            // PrintUtils2.storeName as employee.
            taskObject.put("cFunId", "2001");
            taskObject.put("cBillId", order_info.getcNo());
            taskObject.put("cDepNo", order_info.getcDepNo());
            taskObject.put("cDepotNo", order_info.getcOutDepotNo());
            taskObject.put("cEmplNo", PrintUtils2.storeName);
            taskArray.put(taskObject);
            mJSONObject.put("strCompToken", PrintUtils2.userName);
            mJSONObject.put("jsonTaskDetail", taskArray);
            mJSONObject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.postToServer(mJSONObject.toString(), "AddPrintTask", new HttpResultListener() {
                @Override
                public void success(String result) {
                    try {
                        // The "打印完成" toast appears only if the response carries a jsonTaskIds
                        // array; otherwise the JSONException is logged and nothing is shown.
                        new JSONObject(result).getJSONArray("jsonTaskIds");
                        Toast.makeText(OrderInfoActivity.this, "打印完成", Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String result) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void jumpToSettingWifiActivity() {
        Intent intent = new Intent(this, SettingWifiPrinterActivity.class);
        startActivity(intent);
    }

    //设置打印方式
    private void showBlueTypeDialog() {
        // A new dialog is built on every tap, and its four check marks mirror currentType.
        dialog_print_type = new AlertDialog.Builder(this, R.style.dialog_alert).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_print_type, null);
        dialog_print_type.setView(view);
        dialog_print_type.show();
        View tv_dialog_ok = view.findViewById(R.id.tv_dialog_ok);
        ImageView iv_dialog_close = (ImageView) view.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_print_type.dismiss();
            }
        });
        LinearLayout ll_type_lanya = (LinearLayout) view.findViewById(R.id.ll_type_lanya);
        LinearLayout ll_type_fuwu = (LinearLayout) view.findViewById(R.id.ll_type_fuwu);
        LinearLayout ll_type_lanya_fuwu = (LinearLayout) view.findViewById(R.id.ll_type_lanya_fuwu);
        LinearLayout ll_type_no = (LinearLayout) view.findViewById(R.id.ll_type_no);
        final ImageView iv_layya_fu = (ImageView) view.findViewById(R.id.iv_layya_fu);
        final ImageView iv_fu = (ImageView) view.findViewById(R.id.iv_fu);
        final ImageView iv_lanya = (ImageView) view.findViewById(R.id.iv_lanya);
        final ImageView iv_no = (ImageView) view.findViewById(R.id.iv_no);

        // The saved mode preselects its check mark, and any value other than 1 to 3 shows "no
        // printing".
        switch (sales_order_print_type) {
            default:
                currentType = 0;
                iv_no.setVisibility(View.VISIBLE);
                break;
            case 1:
                currentType = 1;
                iv_lanya.setVisibility(View.VISIBLE);
                break;
            case 2:
                currentType = 2;
                iv_fu.setVisibility(View.VISIBLE);
                break;
            case 3:
                currentType = 3;
                iv_layya_fu.setVisibility(View.VISIBLE);
                break;
        }
        // Each option only changes the pending selection and check marks; nothing is saved until
        // OK.
        ll_type_fuwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                currentType = 2;
                iv_lanya.setVisibility(View.INVISIBLE);
                iv_fu.setVisibility(View.VISIBLE);
                iv_layya_fu.setVisibility(View.INVISIBLE);
                iv_no.setVisibility(View.INVISIBLE);
            }
        });
        ll_type_lanya_fuwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentType = 3;
                iv_lanya.setVisibility(View.INVISIBLE);
                iv_fu.setVisibility(View.INVISIBLE);
                iv_layya_fu.setVisibility(View.VISIBLE);
                iv_no.setVisibility(View.INVISIBLE);
            }
        });
        ll_type_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                currentType = 0;
                iv_lanya.setVisibility(View.INVISIBLE);
                iv_fu.setVisibility(View.INVISIBLE);
                iv_layya_fu.setVisibility(View.INVISIBLE);
                iv_no.setVisibility(View.VISIBLE);
            }
        });
        ll_type_lanya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentType = 1;
                iv_lanya.setVisibility(View.VISIBLE);
                iv_fu.setVisibility(View.INVISIBLE);
                iv_layya_fu.setVisibility(View.INVISIBLE);
                iv_no.setVisibility(View.INVISIBLE);
            }
        });
        tv_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (currentType) {
                    case 0:
                        sales_order_print_type = 0;
                        break;
                    case 1:
                        sales_order_print_type = 1;
                        break;
                    case 2:
                        sales_order_print_type = 2;
                        break;
                    case 3:
                        sales_order_print_type = 3;
                        break;
                }
                // The selection is saved with commit so it persists for later screens and for
                // executePrint.
                sp_setting.edit().putInt("sales_order_print_type", sales_order_print_type).commit();
                dialog_print_type.dismiss();
                // Mode 0 closes the dialog without printing. Other modes start doPrint 300 ms
                // later on the main thread, with the same loading and connection checks as any
                // print.
                if (sales_order_print_type != 0) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            doPrint();
                        }
                    }, 300);
                }


            }
        });

    }


    /**
     * EventBus calls this on the main thread for each posted Event. Every event first closes the
     * progress dialog, then a recognised code shows its own toast.
     */
    public void onEventMainThread(Event event) {
        m_pDialog.dismiss();
        switch (event.msg) {
            case 291:
                ToastUtil.showToast(this, "连接成功");
                // After this code's toast the PrinterManager connection is closed again.
                printerManager.close();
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

    @SuppressLint("NewApi")
    private void showQuestionDialog() {
        // Explains the price-loss total shown in tv_total_priceloss.
        QuestionDialog mQuestionDialog = new QuestionDialog(this);
        mQuestionDialog.create();
        mQuestionDialog.setMessageText("销售时售价相对于预设价格的损失（对应客户的节省）");
        mQuestionDialog.setMingCi("价损: ");
        mQuestionDialog.show();
    }

    private void wifiConnect(String host, String port) {
        m_pDialog.show();
        printerManager.initRemotePrinter(TransportType.TRANS_WIFI, host + ":" + port);
        new Thread() {
            @Override
            public void run() {
                printerManager.connect();
            }

        }.start();
    }

    private void registerBlueStateReceive() {
        // 添加广播事件
        IntentFilter mFilter = new IntentFilter("zhwl.com.simplsale.blueconnectstate");
        // Registered on the application context with a custom action, so it must be unregistered
        // on that same context. The flag records that this was done.
        getApplicationContext().registerReceiver(blueStateReceive, mFilter);
        blueReceiverRegistered = true;
    }

    /**
     * Lets onDestroy unregister only when registration happened; unregistering a receiver that was
     * never registered throws IllegalArgumentException.
     */
    private boolean blueReceiverRegistered;

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (blueReceiverRegistered) {
            getApplicationContext().unregisterReceiver(blueStateReceive);
            blueReceiverRegistered = false;
        }
        super.onDestroy();
    }


    private void setBlueToothState() {
        //读取已连接的蓝牙设备
        sp_setting.getInt("BLUE_CONNECT_STATE", 0);
        // Reloads the device address so connectBlueTooth uses the latest stored value.
        successdevice = sp_setting.getString("connectedSuccessdevice", "");
        //注册蓝牙状态监听广播
        registerBlueStateReceive();
    }

    public BroadcastReceiver blueStateReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "state" extra gives −2, which the handler shows as connecting.
            int result = intent.getIntExtra("state", -2);
            String deviceAddress = intent.getStringExtra("deviceaddress");
            Message msg = Message.obtain();
            msg.arg1 = result;
            msg.obj = deviceAddress;
            msg.what = 1001;
            // Forwards the state to the handler, whose handleMessage updates the print button
            // label.
            blueToothHnadler.sendMessage(msg);
        }
    };
    /**
     * The no-argument Handler binds to the Looper of the thread building the activity, the main
     * thread, so handleMessage may change views.
     */
    public Handler blueToothHnadler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            int what = msg.what;
            if (what == 1001) {
                if (what == 1001) {
                    int state = msg.arg1;
                    // State 0 shows "connect printer", 1 restores "print", and any other value
                    // shows "connecting".
                    switch (state) {
                        case 0:
                            tv_title_right.setText("连接打印机");
                            break;
                        case 1:
                            tv_title_right.setText("打印");
                            break;
                        default:
                            tv_title_right.setText("正在连接");
                            break;
                    }
                } else {
                    ToastUtil.showToast(OrderInfoActivity.this, "蓝牙连接失败，请重试");
                    tv_title_right.setText("连接失败，请重试");
                }
            }
        }
    };

    //分享小程序
    private void showShareDialog() {
        sp_logininfo = getSharedPreferences("logininfo", MODE_PRIVATE);
        // A missing company code defaults to "mini", and a missing print title defaults to "商家" in
        // the greeting.
        String code = sp_logininfo.getString("code", "mini");
        sp_setting = getSharedPreferences("settings", MODE_PRIVATE);
        String printTitle = sp_setting.getString("printTitle", "商家");
        String orderDt = Utils.formatTimestampToChineseDate(order_info.getcOrderDt());
        String cCustName = EditTextReader.appendAndBuild(new StringBuilder().append(order_info.getcCustName()).append("您好！").append(printTitle).append(" 分享"), orderDt, "的销售单，请查收。");
        // The mini-program path carries the company code and the order number; sharing is hidden
        // in initData when there is no order number.
        String url = EditTextReader.newBuilderOf("pages/share/orderDetail/orderDetail?strCompId=", code, "&strId=").append(order_info.getcNo()).toString();
        WeChatShareUtils.getInstance(this).shareMiniProgram(url, cCustName, BitmapFactory.decodeResource(getResources(), R.drawable.mini_program_share1), "对方分享了一个订单，请查看。", 0);
    }

    private void showRevokeDialog() {
        final MyAlertDialog mPopWin = new MyAlertDialog(this);
        mPopWin.show();
        mPopWin.setMessageText("请确认是否作废单据！！！");
        mPopWin.setMyOnClickListener(new MyAlertDialog.OnMyClickListener() {
            @Override
            public void onCancle(View v) {
                mPopWin.dismiss();
            }

            @Override
            public void onSure(View v) {
                // The order is voided only after the user confirms; the dialog closes right after
                // the request is sent, before its result.
                revokeOrder();
                mPopWin.dismiss();
            }
        });
    }

    private void revokeOrder() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cId", order_info.getcNo());
            jsonObject.put("strCompToken", PrintUtils2.userName);
            // Sends the order number as cId with iFinance set to 1.
            jsonObject.put("iFinance", 1);
            jsonObject.put("strToken", "");

            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.postToServer(jsonObject.toString(), "RevokeSales", new HttpResultListener() {
                @Override
                public void success(String result) {
                    ToastUtil.showToast(OrderInfoActivity.this, "作废成功");
                    // On success the screen closes, because the voided order is no longer shown.
                    // On failure only a toast appears.
                    finish();
                }

                @Override
                public void fail(String result) {
                    ToastUtil.showToast(OrderInfoActivity.this, "作废失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
