/*
 * Takes the open order to payment and records it as a sale. initData loads the order's goods
 * through GoodsInfoDao using DB_ORDER's order_cNo, the customer from customer_info and the totals
 * from the intent extras, then asks the server for the customer's previous balance. settle() reads
 * the discount, amount and note and branches on the chosen pay type. Cash, transfer, and WeChat or
 * Alipay when not set to scan, go straight to commitSale(). Scan, card and compound payment open
 * another screen and return through onActivityResult(). Each successful path ends in settled(),
 * which prints if chosen and returns RESULT_CODE_SETTLED with strSaleId.
 */
package zhwl.com.simplsale1.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.BaseApplication;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.pay.CompoundPaymentActivity;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.MultiColorSizeBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.db.GoodsInfoDao;
import zhwl.com.simplsale1.db.MultiColorSizeDao;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.pay.BankPayActivity;
import zhwl.com.simplsale1.print.PrintModle;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.wifiprinter.PrintContent;

/**
 * 开单结算：MainActivity 的“结算”打开（extras orderTotalsaleMoney、orderTotalreturMoney、orderTotalSeleNumber、
 * orderReturnNumber，请求码 3000）。当前单据取自 DB_ORDER 的 order_cNo（商品在本地库），客户取自 customer_info。
 * 现金、转账直接以 AddCustSaleEx 保存；微信、支付宝交给 WeChartCodePay，刷卡交给 BankPayActivity，它们收款成功后
 * 用这里给的 saveJson 保存销售单（付款方式 1111111111、交易号 222222222222222222222222 由它们替换）；
 * 组合支付由 CompoundPaymentActivity 分账后在这里保存。保存成功后打印小票，以结果码 3000 返回，MainActivity 据此清掉这张单。
 */
public class SettlementNewActivity extends BaseActivity {

    /**
     * MainActivity treats this result code as "sale saved" and clears the order.
     */
    public static final int RESULT_CODE_SETTLED = 3000;
    public static final int REQUEST_CODE_CODE_PAY = 6601;//微信、支付宝被扫（WeChartCodePay）
    public static final int REQUEST_CODE_BANK_PAY = 6602;//刷卡（BankPayActivity）
    public static final int REQUEST_CODE_CompoundPaymentActivity = 2216;//组合支付

    public View ll_title_back;
    public TextView tv_customer_name;
    public TextView tv_sale_money;
    public TextView tv_return_money;
    public TextView tv_should_money;
    public TextView tv_owe_money;
    public EditText et_discount_money;
    public EditText et_recevie_money;
    public EditText et_receive_note;
    public Button[] btn_pays;
    public Button btn_print_sure;
    public Button btn_print_no;
    public TextView tv_settle;
    public SearchDialog searchDialog;

    public SharedPreferences sp_setting;
    public SharedPreferences sp_customer_info;
    public GoodsInfoDao goodsInfoDao;
    public MultiColorSizeDao multiColorSizeDao;

    public String cNo;//本地单号，同时作为支付的商户订单号
    public List<GoodsBean> goodsList = new ArrayList<>();
    /**
     * These four come from the intent extras and default to 0 when missing.
     */
    public double orderTotalsaleMoney;
    public double orderTotalreturMoney;
    public double orderTotalSeleNumber;
    public double orderReturnNumber;
    public double shouldMoney;//本单应收 = 销售 + 退货（退货为负）
    public double oweMoney;//上欠

    /**
     * 与 ReceiveMoneyActivity 相同的付款方式代码：0现金 1转账 4刷卡 6微信 7支付宝 255组合
     */
    public static final int[] PAY_TYPES = {0, 4, 6, 7, 1, 255};
    public static final String[] PAY_MODES = {"现金", "刷卡", "微信", "支付宝", "转账", "复合支付"};
    /**
     * Starts at cash. payButtonChange is the only place that changes it.
     */
    public int index_pay = 0;
    /**
     * Chosen with the two print buttons, and read by settled() to decide whether to print.
     */
    public boolean isPrint = true;

    //本次结算的结果
    public double discountMoney;
    public double receiveMoney;
    public String note;
    /**
     * Stays empty for direct saves. onActivityResult fills it from a card or scan payment, and
     * buildSaleJson and the receipt carry it.
     */
    public String strTrade_no = "";
    /**
     * The sale number returned by AddCustSaleEx. It is returned to MainActivity and printed in
     * place of cNo when set.
     */
    public String strSaleId = "";
    public JSONObject jsonPay;//组合支付明细

    @Override
    public int getContentView() {
        return R.layout.activity_settlement_new;
    }

    @Override
    public void initView() {
        ll_title_back = findViewById(R.id.ll_title_back);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.screens_settlement_title);
        tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
        tv_sale_money = (TextView) findViewById(R.id.tv_sale_money);
        tv_return_money = (TextView) findViewById(R.id.tv_return_money);
        tv_should_money = (TextView) findViewById(R.id.tv_should_money);
        tv_owe_money = (TextView) findViewById(R.id.tv_owe_money);
        et_discount_money = (EditText) findViewById(R.id.et_discount_money);
        et_recevie_money = (EditText) findViewById(R.id.et_recevie_money);
        et_receive_note = (EditText) findViewById(R.id.et_receive_note);
        // 顺序即 index_pay：0现金 1刷卡 2微信 3支付宝 4转账 5组合
        btn_pays = new Button[]{(Button) findViewById(R.id.btn_pay_cash), (Button) findViewById(R.id.btn_pay_brash_card),
                (Button) findViewById(R.id.btn_pay_wechat), (Button) findViewById(R.id.btn_pay_alipay),
                (Button) findViewById(R.id.btn_pay_bank), (Button) findViewById(R.id.btn_pay_compound)};
        btn_print_sure = (Button) findViewById(R.id.btn_print_sure);
        btn_print_no = (Button) findViewById(R.id.btn_print_no);
        tv_settle = (TextView) findViewById(R.id.tv_settle);
    }

    @Override
    public void initData() {
        searchDialog = new SearchDialog(this);
        searchDialog.create();
        sp_setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
        sp_customer_info = getSharedPreferences("customer_info", Context.MODE_PRIVATE);
        goodsInfoDao = new GoodsInfoDao(this);
        multiColorSizeDao = new MultiColorSizeDao(this);

        orderTotalsaleMoney = getIntent().getDoubleExtra("orderTotalsaleMoney", 0);
        orderTotalreturMoney = getIntent().getDoubleExtra("orderTotalreturMoney", 0);
        orderTotalSeleNumber = getIntent().getDoubleExtra("orderTotalSeleNumber", 0);
        orderReturnNumber = getIntent().getDoubleExtra("orderReturnNumber", 0);
        // Returns are negative, so a sale of 100 with returns of -20 gives 80 due.
        shouldMoney = NumberUtils.add(orderTotalsaleMoney, orderTotalreturMoney);

        // An empty order number makes settle() refuse with "please add goods".
        cNo = getSharedPreferences("DB_ORDER", Context.MODE_PRIVATE).getString("order_cNo", "");
        // DAO 每次查询复用同一个列表，这里复制一份
        goodsList.addAll(goodsInfoDao.query(cNo, null));

        tv_customer_name.setText(sp_customer_info.getString("cCName", ""));
        tv_sale_money.setText(Utils.replicePointZero(orderTotalsaleMoney + ""));
        tv_return_money.setText(Utils.replicePointZero(orderTotalreturMoney + ""));
        tv_should_money.setText(Utils.replicePointZero(shouldMoney + ""));
        // The amount received is prefilled with the full amount due, so paying in full needs no
        // typing.
        et_recevie_money.setText(Utils.replicePointZero(shouldMoney + ""));
        payButtonChange(0);
        printButtonChange(true);
        // The previous balance arrives asynchronously. Until then, or if the request fails,
        // oweMoney stays 0 for the receipt.
        getOwnMoney();
    }

    @Override
    public void initListener() {
        ll_title_back.setOnClickListener(this);
        tv_settle.setOnClickListener(this);
        btn_print_sure.setOnClickListener(this);
        btn_print_no.setOnClickListener(this);
        for (Button button : btn_pays) {
            button.setOnClickListener(this);
        }
        addDotWatcher(et_recevie_money);
        addDotWatcher(et_discount_money);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.btn_print_sure:
                printButtonChange(true);
                break;
            case R.id.btn_print_no:
                printButtonChange(false);
                break;
            case R.id.tv_settle:
                settle();
                break;
            default:
                // Every pay button shares this listener, so the button is found by identity and
                // its index becomes index_pay.
                for (int i = 0; i < btn_pays.length; i++) {
                    if (btn_pays[i] == v) {
                        payButtonChange(i);
                    }
                }
                break;
        }
    }

    // 终端键盘没有小数点，把输入的 * 或 # 换成小数点
    private void addDotWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (str.contains("*") || str.contains("#")) {
                    // The listener is removed before setText so that setting the text does not
                    // call afterTextChanged again.
                    editText.removeTextChangedListener(this);
                    editText.setText(str.replace("*", ".").replace("#", "."));
                    // Each '*' or '#' is replaced by a single '.', so the length does not change
                    // and the cursor goes to the end. For example, "12*5" becomes "12.5".
                    editText.setSelection(str.length());
                    editText.addTextChangedListener(this);
                }
            }
        });
    }

    private void payButtonChange(int index) {
        index_pay = index;
        for (int i = 0; i < btn_pays.length; i++) {
            btn_pays[i].setSelected(i == index);
            btn_pays[i].setTextColor(getResources().getColor(i == index ? R.color.main_color : R.color.text_color));
        }
    }

    private void printButtonChange(boolean print) {
        isPrint = print;
        btn_print_sure.setSelected(print);
        btn_print_no.setSelected(!print);
        btn_print_sure.setTextColor(getResources().getColor(print ? R.color.main_color : R.color.text_color));
        btn_print_no.setTextColor(getResources().getColor(print ? R.color.text_color : R.color.main_color));
    }

    //获取客户上欠
    private void getOwnMoney() {
        try {
            JSONObject json = new JSONObject();
            json.put("strCustNo", sp_customer_info.getString("cCNo", ""));
            json.put("strDepNo", PrintUtils2.sessionKey);
            json.put("strCompToken", PrintUtils2.userName);
            json.put("strToken", "");
            new HttpHelper(this).postToServer(json.toString(), "GetCustAccounts", new HttpResultListener() {
                @Override
                public void success(String s) {
                    try {
                        // The balance is read from cRMoney through NumberUtils.saveToUp. A missing
                        // or unparsable reply leaves oweMoney unchanged.
                        oweMoney = NumberUtils.saveToUp(new JSONObject(s).optString("cRMoney"));
                        tv_owe_money.setText(Utils.replicePointZero(oweMoney + ""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String s) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void settle() {
        // Nothing can be settled without a local order number and at least one goods row.
        if (StringUtils.isEmpty(cNo) || goodsList.size() == 0) {
            ToastUtil.showToast(this, "请先添加商品");
            return;
        }
        // The discount and amount are parsed through Utils.parseDouble, and these fields are what
        // buildSaleJson and the receipt read later.
        discountMoney = Utils.parseDouble(et_discount_money.getText().toString().trim());
        receiveMoney = Utils.parseDouble(et_recevie_money.getText().toString().trim());
        note = et_receive_note.getText().toString().trim();
        // The trade number and compound split are cleared on every attempt, so a cancelled card or
        // compound payment is not carried into a later cash sale.
        strTrade_no = "";
        jsonPay = null;
        int payType = PAY_TYPES[index_pay];
        try {
            switch (payType) {
                case 6:
                case 7:
                    // 收款码设置：1 不提供、2 扫顾客付款码（默认）、3 提供收款码；只有 2 需要走被扫支付
                    if (sp_setting.getInt(payType == 6 ? "wepay_method" : "alipay_method", 2) == 2) {
                        // Scan payment needs an amount above 0. With any other wepay_method or
                        // alipay_method setting, the sale is saved directly with type 6 or 7.
                        if (!checkOnlineMoney()) {
                            return;
                        }
                        Intent intent = new Intent(this, WeChartCodePay.class);
                        intent.putExtra("strSaleId", cNo);
                        intent.putExtra("money", Utils.replicePointZero(receiveMoney + ""));
                        intent.putExtra("cCustNo", sp_customer_info.getString("cCNo", ""));
                        intent.putExtra("payType", payType);
                        // The sale body is built now with pay type -1 and handed over, because
                        // WeChartCodePay saves the sale itself after it collects the payment.
                        intent.putExtra("saveJson", buildSaleJson(-1).toString());
                        startActivityForResult(intent, REQUEST_CODE_CODE_PAY);
                    } else {
                        commitSale(payType);
                    }
                    break;
                case 4:
                    if (!checkOnlineMoney()) {
                        return;
                    }
                    Intent intentBank = new Intent(this, BankPayActivity.class);
                    intentBank.putExtra("strSaleId", cNo);
                    // BankPayActivity 去掉小数点得到以分计的金额，须带两位小数
                    intentBank.putExtra("money", BigDecimal.valueOf(receiveMoney).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    intentBank.putExtra("cCustNo", sp_customer_info.getString("cCNo", ""));
                    intentBank.putExtra("saveJson", buildSaleJson(-1).toString());
                    startActivityForResult(intentBank, REQUEST_CODE_BANK_PAY);
                    break;
                case 255:
                    if (!checkOnlineMoney()) {
                        return;
                    }
                    // Compound payment gets only the order number, amount and note. It returns the
                    // split, and commitSale(255) then saves the sale here.
                    Intent intentCompound = new Intent(this, CompoundPaymentActivity.class);
                    intentCompound.putExtra("strOrderNo", cNo);
                    intentCompound.putExtra("money", Utils.replicePointZero(receiveMoney + ""));
                    intentCompound.putExtra("strOrderDesc", note);
                    startActivityForResult(intentCompound, REQUEST_CODE_CompoundPaymentActivity);
                    break;
                default:
                    commitSale(payType);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean checkOnlineMoney() {
        // This check applies only to card, scan and compound payments. Cash and transfer may
        // record an amount of 0.
        if (receiveMoney <= 0) {
            ToastUtil.showToast(this, "收款金额要大于0");
            return false;
        }
        return true;
    }

    /**
     * 销售单：jsonOrderHead + jsonOrderDetail（与 AddCustSale/AddCustSaleEx 的其他调用相同的字段）。
     * payType 为 -1 时付款方式和交易号写占位值，由 WeChartCodePay / BankPayActivity 收款成功后替换。
     */
    private JSONObject buildSaleJson(int payType) throws JSONException {
        JSONObject jsonOrderHead = new JSONObject();
        jsonOrderHead.put("cId", "");
        // The order time is the device clock plus PrintUtils2.lastTimestamp in milliseconds,
        // wrapped as /Date(ms+0800)/.
        jsonOrderHead.put("cOrderDt", "/Date(" + (System.currentTimeMillis() + PrintUtils2.lastTimestamp) + "+0800)/");
        jsonOrderHead.put("cCustNo", sp_customer_info.getString("cCNo", ""));
        jsonOrderHead.put("cDepNo", PrintUtils2.sessionKey);
        jsonOrderHead.put("cSaleNo", PrintUtils2.storeName);
        jsonOrderHead.put("cMkUserNo", PrintUtils2.storeName);
        jsonOrderHead.put("cOrderStatus", 2);
        jsonOrderHead.put("cAddress", sp_customer_info.getString("cAddress", ""));
        jsonOrderHead.put("cLinkMan", sp_customer_info.getString("cLinkMan", ""));
        jsonOrderHead.put("cLinkTel", sp_customer_info.getString("cLinkTel", ""));
        if (payType == -1) {
            jsonOrderHead.put("cPayType", 1111111111L);
            jsonOrderHead.put("Payment_no", "222222222222222222222222");
        } else {
            jsonOrderHead.put("cPayType", payType);
            jsonOrderHead.put("Payment_no", strTrade_no);
        }
        // cPay is the amount received, which for compound payment is the sum of its parts, and
        // cReduce is the discount.
        jsonOrderHead.put("cPay", receiveMoney);
        jsonOrderHead.put("cReduce", discountMoney);
        jsonOrderHead.put("cNote", note);
        // A split is attached only after a compound payment. settle() clears it for every other
        // attempt.
        if (jsonPay != null) {
            jsonOrderHead.put("jsonPay", jsonPay);
        }

        JSONArray jsonOrderDetail = new JSONArray();
        for (GoodsBean goodsBean : goodsList) {
            // Multi-style goods are sent as one row per colour and size taken from
            // MultiColorSizeDao, matching on order, goods, sale type, price and time added.
            if (goodsBean.getIsMultiStyle() == 1) {
                // 多规格商品每个颜色尺码一行，退货数量为负
                List<MultiColorSizeBean> styles = multiColorSizeDao.queryType(cNo, goodsBean.getCGNo(), null, goodsBean.getSaleType(),
                        NumberUtils.saveToUp(goodsBean.getEditPrice()) + "", goodsBean.getInttime());
                for (MultiColorSizeBean style : styles) {
                    double number = Utils.parseDouble(style.getSaveNumber());
                    // Styles with a quantity of 0 are skipped, so only the sizes actually sold
                    // become rows.
                    if (number == 0) {
                        continue;
                    }
                    // For return lines the quantity is negated. For example, 3 returned of a size
                    // is sent as -3.
                    jsonOrderDetail.put(detail(goodsBean, style.getCId(), goodsBean.getSaleType() == 2 ? -number : number));
                }
            } else {
                // Single-style goods send one row with their total quantity, and a missing style
                // number becomes empty.
                jsonOrderDetail.put(detail(goodsBean, StringUtils.EmptyToNothing(goodsBean.getcStyleNo()), goodsBean.getTotalNumber()));
            }
        }

        JSONObject json = new JSONObject();
        json.put("jsonOrderHead", jsonOrderHead);
        json.put("jsonOrderDetail", jsonOrderDetail);
        json.put("strCompToken", PrintUtils2.userName);
        json.put("strToken", "");
        return json;
    }

    private JSONObject detail(GoodsBean goodsBean, String cStyleNo, double number) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("cGNo", goodsBean.getCGNo());
        item.put("cStyleNo", cStyleNo);
        // 本地 0销售 1赠品 2退货，单据上为 0销售 -1赠品 1退货（读单据的页面按此换回）
        item.put("cType", goodsBean.getSaleType() == 1 ? -1 : goodsBean.getSaleType() == 2 ? 1 : 0);
        // cQPrice carries the list price (CWPrice) and cPrice the price edited in the order.
        item.put("cQPrice", goodsBean.getCWPrice());
        item.put("cReqNum", number);
        item.put("cPrice", goodsBean.getEditPrice());
        item.put("iIs_Tax", goodsBean.getiIs_Tax());
        item.put("cDepotNo", goodsBean.getcDepotNo());
        item.put("cNote", StringUtils.EmptyToNothing(goodsBean.getGoodNote()));
        return item;
    }

    //现金、转账、组合等直接保存销售单
    private void commitSale(final int payType) throws JSONException {
        // The body is built before the button is disabled. A JSONException here therefore leaves
        // the button enabled.
        String saveJson = buildSaleJson(payType).toString();
        // The settle button stays disabled while saving so the same order is not posted twice.
        tv_settle.setEnabled(false);
        searchDialog.setMessageText("正在保存...");
        searchDialog.show();
        new HttpHelper(this).postToServer(saveJson, "AddCustSaleEx", new HttpResultListener() {
            @Override
            public void success(String result) {
                searchDialog.dismiss();
                try {
                    // The reply's strSaleId is what proves the save. A reply without it counts as
                    // failure, and the button is enabled again.
                    strSaleId = new JSONObject(result).optString("strSaleId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (StringUtils.isEmpty(strSaleId)) {
                    tv_settle.setEnabled(true);
                    ToastUtil.showToast(SettlementNewActivity.this, "保存失败，请重试");
                    return;
                }
                // settled() finishes the activity, so the settle button is not enabled again on
                // success.
                settled(payType);
            }

            @Override
            public void fail(String error) {
                searchDialog.dismiss();
                // On failure the button is enabled again so the user can retry. The request's own
                // error is not shown here.
                tv_settle.setEnabled(true);
            }
        });
    }

    /**
     * 销售单已保存：按选择打印小票，返回 3000 让开单页清掉这张单
     */
    private void settled(int payType) {
        ToastUtil.showToast(this, "结算成功");
        // Printing starts before the result is set and the activity finishes.
        if (isPrint) {
            printOrder(payType);
        }
        Intent intent = new Intent();
        // After a card or scan payment strSaleId is still empty, because only commitSale sets it.
        intent.putExtra("strSaleId", strSaleId);
        setResult(RESULT_CODE_SETTLED, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CODE_PAY || requestCode == REQUEST_CODE_BANK_PAY) {
            // 6600 且 payType 为 1：已收款并已保存销售单；失败时 payType 为 "0"
            if (resultCode == 6600 && data != null && data.getIntExtra("payType", 0) == 1) {
                strTrade_no = StringUtils.EmptyToNothing(data.getStringExtra("strTrade_no"));
                // For card the type follows the selected button, which is 4 when it was started
                // from the card button.
                int payType = PAY_TYPES[index_pay];
                if (requestCode == REQUEST_CODE_CODE_PAY) {
                    // For scan payments the type comes from the returned payMode: "支付宝" gives 7
                    // and anything else gives 6.
                    payType = "支付宝".equals(data.getStringExtra("payMode")) ? 7 : 6;
                }
                settled(payType);
            } else if (data != null && data.getBooleanExtra("payResultTimeOut", false)) {
                ToastUtil.showToast(this, "支付超时，请查询支付结果");
            } else if (data != null) {
                ToastUtil.showToast(this, "支付失败");
            }
        } else if (requestCode == REQUEST_CODE_CompoundPaymentActivity && resultCode == CompoundPaymentActivity.RESULT_CODE_PAY_SUCCESS && data != null) {
            try {
                double cash = money(data, "cash_money");
                double wechat = money(data, "wechat_money");
                double alipay = money(data, "alipay_money");
                jsonPay = new JSONObject();
                jsonPay.put("cCash", cash);
                jsonPay.put("cCashNote", StringUtils.EmptyToNothing(data.getStringExtra("cash_note")));
                jsonPay.put("cWeiXin", wechat);
                jsonPay.put("cWXPayment_no", StringUtils.EmptyToNothing(data.getStringExtra("wechat_Payment_no")));
                jsonPay.put("cWeiXinNote", StringUtils.EmptyToNothing(data.getStringExtra("wechat_note")));
                jsonPay.put("cAlipay", alipay);
                jsonPay.put("cAliPayment_no", StringUtils.EmptyToNothing(data.getStringExtra("alipay_Payment_no")));
                jsonPay.put("cAlipayNote", StringUtils.EmptyToNothing(data.getStringExtra("alipay_note")));
                // 实收为各部分之和
                receiveMoney = NumberUtils.add(NumberUtils.add(cash, wechat), alipay);
                commitSale(255);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // CompoundPaymentActivity 以 BigDecimal 传回各部分金额
    private double money(Intent data, String key) {
        Serializable value = data.getSerializableExtra(key);
        // A missing or non-BigDecimal extra counts as 0 for that part.
        return value instanceof BigDecimal ? ((BigDecimal) value).doubleValue() : 0;
    }

    /**
     * 打印销售小票：与 OrderInfoActivity 相同的 PrintBean 和打印方式（开启 Wi-Fi 打印时经 PrinterManager，否则蓝牙 PrintModle）
     */
    private void printOrder(int payType) {
        PrintBean printBean = new PrintBean();
        // The receipt time is the time of printing, formatted as yyyy-MM-dd HH:mm:ss.
        printBean.setOrderTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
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
        // The copies, paper and barcode method come from the settings that
        // SettingSalePrintActivity saves, with the same defaults.
        printBean.printTimes = sp_setting.getInt("printTimes", 1);
        printBean.printSize = sp_setting.getString("printSize", "80mm");
        printBean.barcodePrintMethod = sp_setting.getInt("barcodePrintMethod", 0);
        printBean.deviceCode = PrintUtils2.printerModel;

        printBean.customerName = sp_customer_info.getString("cCName", "");
        printBean.customerPhone = sp_customer_info.getString("cCTel", "");
        printBean.customerAddress = sp_customer_info.getString("cAddress", "");
        printBean.setcLinkMan(sp_customer_info.getString("cLinkMan", ""));
        printBean.setcLinkTel(sp_customer_info.getString("cLinkTel", ""));
        printBean.setcAddress(sp_customer_info.getString("cAddress", ""));
        printBean.saleName = PrintUtils2.storeName;
        // The server sale number is printed when known. Otherwise the local cNo is printed, as
        // after card or scan payments.
        printBean.orderCode = StringUtils.isEmpty(strSaleId) ? cNo : strSaleId;
        printBean.orderNote = note;
        printBean.strTrade_no = strTrade_no;

        printBean.orderTotalNumber = orderTotalSeleNumber;
        // The total quantity and the purchased quantity both take the sale quantity.
        printBean.orderPurchaseGoodsNumber = orderTotalSeleNumber;
        printBean.ordeReturnNumber = orderReturnNumber;
        printBean.orderTotalMoney = shouldMoney;
        printBean.orderPurchaseGoodsMoney = orderTotalsaleMoney;
        printBean.orderReturnMoney = orderTotalreturMoney;
        printBean.discountMoney = discountMoney;
        printBean.recevieMoney = receiveMoney;
        printBean.upOweMoney = oweMoney;
        // 本单后的欠款 = 上欠 + 本单应收 - 优惠 - 实收
        printBean.shouldMoney = NumberUtils.subtract(NumberUtils.add(oweMoney, shouldMoney), discountMoney);
        // Example: previous balance 50, due 80 and discount 5 give 125. Receiving 70 leaves 55
        // owed.
        printBean.downOweMoney = NumberUtils.subtract(printBean.shouldMoney, receiveMoney);
        String payMode = PAY_MODES[0];
        // The printed method name is the PAY_MODES entry whose code matches, falling back to cash
        // for codes not in PAY_TYPES.
        for (int i = 0; i < PAY_TYPES.length; i++) {
            if (PAY_TYPES[i] == payType) {
                payMode = PAY_MODES[i];
            }
        }
        // A receipt is marked unsettled when received plus discount is below the amount due. For
        // example, 70 + 5 < 80 prints "现金未结清".
        printBean.setPayMode(NumberUtils.add(receiveMoney, discountMoney) < shouldMoney ? payMode + "未结清" : payMode);

        for (GoodsBean goodsBean : goodsList) {
            // Each line's note is copied into its give-note field in goodsList before the list
            // goes to the receipt.
            goodsBean.setGoodGiveNote(goodsBean.getGoodNote());
        }
        printBean.setGoodsBeanList(goodsList);

        // The stored template number chooses the layout for both printers. The OPEN_WIFI_PRINT
        // setting picks the Wi-Fi path over Bluetooth.
        int printmodle = sp_setting.getInt("printmodle", 1);
        if (sp_setting.getBoolean("OPEN_WIFI_PRINT", false)) {
            byte[] buffer = new PrintContent(this).print(printmodle, printBean);
            BaseApplication.getInstance().getPrinterManager().sendData(buffer, this);
        } else {
            new PrintModle(this).print(printmodle, printBean);
        }
    }
}
