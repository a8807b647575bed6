/*
 * Runs a bank-card revoke screen on a card terminal: it looks up the original trade, reads a
 * swiped or IC card, sends a MAC-signed revoke request, then prints receipts and records a refund.
 * initData reads the intent extras and, once the device keys check out, starts two independent
 * requests, GetParam and queryBrief; whichever reply lands second starts card reading through
 * business.doPBOC, because each parser checks the value the other one sets. Card events come back
 * as text through displayInfo and are routed to shuakaPay or icPay, which fill shared fields until
 * gotopay or gotoICpay can build the request. A success code leads on to queryDetail, receipt
 * printing, AddRefund and refund-slip printing before the activity finishes with a result.
 */
package zhwl.com.simplsale1.payrevoke;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.landicorp.android.eptapi.DeviceService;
import com.landicorp.android.eptapi.exception.ReloginException;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.exception.ServiceOccupiedException;
import com.landicorp.android.eptapi.exception.UnsupportMultiProcess;

import app.config.PrintUtils2;

import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.BaseApplication;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.BaseActivity;
import zhwl.com.simplsale1.bean.TuiKuanBean;
import zhwl.com.simplsale1.landi.DeviceImpl;
import zhwl.com.simplsale1.landi.LandiUtils;
import zhwl.com.simplsale1.pay.BrashCardPayResultBean;
import zhwl.com.simplsale1.pay.IPresenterListener;
import zhwl.com.simplsale1.pay.PbocBusiness;
import zhwl.com.simplsale1.print.PrintModle;
import zhwl.com.simplsale1.utils.ByteUtil;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

/**
 * Window-sized activity whose state lives in public fields that the network and card callbacks
 * fill in one by one; most methods read those fields rather than their parameters.
 */
public class BankPayRevokeActivity extends BaseActivity {

    public String money;
    /**
     * Set from the magnetic track in shuakaPay (text before '=') or from the IC track in icPay
     * (text before 'D'); get54 reads its last six characters.
     */
    public String cardNumber;//银行卡号
    public RelativeLayout rl_pay;
    public TextView tv_trad_money;
    public ImageView iv_dialog_close;
    public TextView tv_paying;

    public PbocBusiness business;
    /**
     * Stays 0 until a request goes out; gotopay, gotoICpay and payResult set it to 1 and nothing
     * here sets it back, so from then on onKeyDown swallows the back key and only the close icon
     * leaves.
     */
    public int isPayIng = 0;//是否在支付中

    /**
     * Filled from the jsonRUInfo object by parseCustJson; makeTuiKuanOrder needs it non-empty and
     * free of '-'.
     */
    public String custId;

    /*****************************刷卡支付********************************/


    public String company_code;
    /**
     * sp_logininfo supplies company_code in initView; sp_setting supplies the print size in print.
     */
    public SharedPreferences sp_logininfo, sp_setting;
    /**
     * Created in initData; initListener calls setLandiMakeKeyListener on it, so it must already
     * exist when initListener runs.
     */
    public LandiUtils landiUtils;
    /**
     * Taken from the intent; queryBrief sends it as the lookup condition and reads its length, so
     * it must not be null, and gotopay refuses to run when it is empty.
     */
    public String trace_audit_number;//交易号
    public String serialNo;// 设备编号
    public String terminalSn;//终端号
    /**
     * Holds the text after 'inputOnlineResult:'; only '0' triggers gotoICpay.
     */
    public String result;//联机结果
    public String pin;//密码
    /**
     * field55, ic_track2, cardSn and pin each arrive in a separate displayInfo message, so they
     * must survive between icPay calls until the online result arrives.
     */
    public String field55;//交易信息
    public String ic_track2;//IC卡的二磁道信息
    public String citiao_trank2;//磁条卡的二磁道信息
    public String cardSn;//卡序列号
    /**
     * Customer fields come from parseCustJson; custName and custTel are printed on the refund
     * slip.
     */
    public String custLinkMan;
    public String custLinkTel;
    public String custName;
    public String custFullName;
    public String custTel;

    public String tusn;

    /*************************** 接入机构标识获取 (getparam)********************************/

    public String cAccessId;//接入机构标识
    public String cConsumeURL;//消费地址
    /**
     * Both addresses have backslashes stripped in parseParamJson; cRevokeURL is sent as notifyUrl
     * and is part of the MAC input.
     */
    public String cRevokeURL;//撤销地址

    /*************************** queryBrief Post********************************/

    public String tradeId;//我方交易流水号
    public String f11;//系统跟踪号
    public String f38;//原交易授权码
    public String f61;//终端信息

    public String outTradeNo;//生成的商户订单号
    /**
     * Decimal text from queryBrief; the requests turn it into a 12-digit field, and
     * makeTuiKuanOrder and print reuse it.
     */
    public String amount;//交易金额
    public String strSaleId;//单据编号
    public String cCustNo;//选择的客户编号
    public String saveJson;//生成订单的json
    /**
     * Written by get54 as a side effect of building the tagged field.
     */
    public String mac;

    @Override
    public void initData() {
        // Reads the extras that the caller must supply; saveJson is only read again by
        // paySuccessBack.
        strSaleId = this.getIntent().getStringExtra("strSaleId");//单据Id

        money = this.getIntent().getStringExtra("money");//交易金额

        cCustNo = this.getIntent().getStringExtra("cCustNo");//客户id
        saveJson = this.getIntent().getStringExtra("saveJson");//生成订单的json

        // The intent's money is shown first; parseQueryBriefJson later replaces the text with the
        // original trade's amount.
        tv_trad_money.setText(money);//支付金额
        // get54 puts this serial number into its tagged field.
        serialNo = new DeviceImpl(this).getSerialNo();//获取设备序列号
        sp_setting = getSharedPreferences("settings", 0);

        landiUtils = new LandiUtils(this);

        // The terminal number reaches terminalSn only through the getTerminalSn callback of the
        // listener set in initListener; gotopay and gotoICpay stop while it is still empty.
        landiUtils.getTerminalSn();
        // With the PIN key or main key missing, the screen shows an error, asks the device to sign
        // in and returns before any request, so no card reading starts on this opening.
        boolean isLogin = landiUtils.checkPINandManKey();
        if (!isLogin) {//检查PIN密钥和主密钥
            ToastUtil.showToast(this, "刷卡支付获取信息失败！请重试或使用其他支付方式");
            tv_paying.setVisibility(View.VISIBLE);
            tv_paying.setText("获取刷卡支付信息失败！请重试或使用其他支付方式");
            landiUtils.signInDevice();
            return;
        }

        trace_audit_number = this.getIntent().getStringExtra("trace_audit_number");

        // getParam and queryBrief run without waiting for each other; parseParamJson starts card
        // reading only once tradeId is set and parseQueryBriefJson only once cAccessId is set, so
        // reading begins after the later of the two replies.
        getParam();
        queryBrief();

    }

    @Override
    public void initListener() {
        // The application-wide login_landi flag limits the device login to one call per
        // application instance; it is set to 1 whatever the login outcome, so later openings do
        // not call login_landi again.
        if (BaseApplication.getInstance().login_landi == 0) {
            login_landi();
            BaseApplication.getInstance().login_landi = 1;
        }
        // Every card-reader event arrives here as one text message, and each check below looks for
        // a substring in it.
        business = new PbocBusiness(this, new IPresenterListener() {
            @Override
            public void displayInfo(final String info) {

                // A card-detection timeout closes the screen; a cancelled PIN or failed card check
                // restarts reading with doPBOC. Only the missing-track2 case returns early, so the
                // other messages still reach the dispatch below.
                if (info.contains("timeout")) {
                    tv_paying.setText("未检测到银行卡，请重刷");
                    ToastUtil.showToast(BankPayRevokeActivity.this, "未检测到银行卡,请重试");
                    finish();
                } else if (info.contains("user cancel")) {
                    tv_paying.setText("密码输入取消，请重刷");
                    business.doPBOC();
                } else if (info.contains("checkCard fail")) {
                    tv_paying.setText("检测银行卡失败，请重刷");
                    tv_paying.setText("检测银行卡失败，请重刷");
                    business.doPBOC();
                } else {
                    if (info.contains("onTransactionResult") && info.contains("track2 = null")) {
                        ToastUtil.showToast(BankPayRevokeActivity.this, "获取银行卡信息失败，请重试");
                        tv_paying.setText("获取银行卡信息失败，请重试");
                        return;
                    }
                }


                // Messages tagged CITIAOCARD come from a magnetic-stripe swipe; every other
                // message is treated as an IC-card step and handed to icPay.
                if (info.contains("CITIAOCARD")) {
                    shuakaPay(info);
                } else {
                    icPay(info);
                }

            }
        });

        // onSuccess and onFail are empty, so key setup outcomes change nothing on this screen.
        landiUtils.setLandiMakeKeyListener(new LandiUtils.LandiMakeKeyListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }

            @Override
            public void getPin(String pin) {
                //............... 获取密码后的处理
                if (pin.contains("pinblock")) {

                    String[] PinTemp = pin.split("=");
                    gotopay(PinTemp[1]);
                }
                if (pin.contains("cancel")) {
                    business.doPBOC();  //密码界面取消后继续等待刷卡
                }
            }

            @Override
            public void getTerminalSn(String sn) {
                terminalSn = sn;
            }
        });

        iv_dialog_close.setOnClickListener(this);
    }

    @Override
    public void initView() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Sizes the window to 80% of screen width and 62% of screen height with integer division,
        // e.g. a 1080×1920 screen gives 864×1190.
        attributes.width = Utils.getWindowWidth(this) * 80 / 100;
        attributes.height = Utils.getWindowHeight(this) * 62 / 100;
        window.setAttributes(attributes);


        rl_pay = (RelativeLayout) findViewById(R.id.rl_pay);
        iv_dialog_close = (ImageView) findViewById(R.id.iv_dialog_close);
        tv_trad_money = (TextView) findViewById(R.id.tv_trad_money);
        tv_paying = (TextView) findViewById(R.id.tv_paying);
        getOutTradeNo();
        sp_logininfo = getSharedPreferences("logininfo", 0);
        // company_code falls back to 'mini' when no login info is stored and is sent as strCompId
        // in every postTradePay request.
        company_code = sp_logininfo.getString("code", "mini");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_bank_pay_revoke;
    }

    /**
     * 刷卡支付
     *
     * @param info
     */
    private void shuakaPay(String info) {
        // Only a message with the 'CITIAOCARD_track2:' prefix is used; the text after the first
        // ':' is the track, e.g. 'CITIAOCARD_track2:1234567890123456=2512' gives card number
        // 1234567890123456, and the PIN pad then opens for it.
        boolean contains = info.contains("CITIAOCARD_track2:");
        if (contains) {
            String[] split = info.split(":");
            citiao_trank2 = split[1];
            cardNumber = getCardNo(citiao_trank2);
            landiUtils.startOnlinePinEntry(cardNumber);
        }
    }

    /**
     * 刷IC卡
     *
     * @param info
     */
    private void icPay(String info) {
        //获取卡序列号
        if (info.contains("cardSn")) {
            // Each IC step sends one 'key:value' message; the value is the text after the first
            // ':' and its field keeps it for later messages.
            String[] arr = info.split(":");
            cardSn = arr[1];
        }
        //获取二磁道
        if (info.contains("track2:")) {
            String[] arr = info.split(":");
            ic_track2 = arr[1];
            // The IC track separates the card number from the rest with 'D', so
            // 'track2:1234567890123456D2512' gives card number 1234567890123456.
            String[] track2 = ic_track2.split("D");
            cardNumber = track2[0];
        }
        //获取55域
        if (info.contains("field55:")) {
            String[] arr = info.split(":");
            field55 = arr[1];
        }
        //获取pin
        if (info.contains("pin:")) {
            String[] arr = info.split(":");
            pin = arr[1];
        }
        //联机结果
        if (info.contains("inputOnlineResult:")) {
            String[] arr = info.split(":");
            result = arr[1];
            // Sends the revoke with whatever cardSn, ic_track2, field55 and pin the earlier
            // messages left; gotoICpay rejects any that are still empty.
            if (result.equals("0")) {//执行

                gotoICpay(cardSn, ic_track2, field55, pin);
            }
        }


    }

    /**
     * 获取银行卡号
     *
     * @param track2
     * @return
     */
    private String getCardNo(String track2) {
        String ret = "";

        // Returns the text before the first '='; the track must contain '=', since indexOf returns
        // -1 otherwise and substring then throws.
        ret = track2.substring(0, track2.indexOf("="));
        return ret;
    }


    /**
     * 获取参数：
     */

    private void getParam() {
        tv_paying.setText("正在获取支付信息，请稍后...");
        HttpHelper httpHelper = new HttpHelper(BankPayRevokeActivity.this);
        JSONObject jsonObjects = new JSONObject();
        try {
            jsonObjects.put("strCompId", company_code);
            jsonObjects.put("strToken", "");
            // The reply goes to parseParamJson; on failure only the status text changes and card
            // reading does not start.
            httpHelper.postTradePay(jsonObjects.toString(), "GetParam", new HttpResultListener() {
                @Override
                public void success(String responseInfo) {
                    parseParamJson(responseInfo);
                }

                @Override
                public void fail(String msg) {
                    tv_paying.setText("获取支付信息失败，请重试");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取系统跟踪号
     */

    private void getGenSysTraceAuditNum() {
        tv_paying.setText("正在获取支付信息，请稍后...");
        JSONObject jsonObjects = new JSONObject();
        try {
            jsonObjects.put("strCompId", company_code);
            jsonObjects.put("strToken", "");
            // The reply goes to parseGenSysTraceAuditNumJson, which replaces trace_audit_number.
            new HttpHelper(BankPayRevokeActivity.this).postTradePay(jsonObjects.toString(), "GenSysTraceAuditNum", new HttpResultListener() {
                @Override
                public void fail(String msg) {
                    tv_paying.setText("获取支付信息失败，请重试");
                }

                @Override
                public void success(String responseInfo) {
                    parseGenSysTraceAuditNumJson(responseInfo);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询原交易信息
     */
    private void queryBrief() {
        tv_paying.setText("正在获取支付信息，请稍后...");
        JSONObject jsonObjects = new JSONObject();
        try {
            jsonObjects.put("strCondition", trace_audit_number);
            //长度超过6位按第二种方式查询
            if (trace_audit_number.length() > 6) {
                jsonObjects.put("iQueryType", 2);
            } else {
                jsonObjects.put("iQueryType", 1);
            }
            jsonObjects.put("strCompId", company_code);
            jsonObjects.put("strToken", "");
            // The reply goes to parseQueryBriefJson, which stores the original trade's fields.
            new HttpHelper(BankPayRevokeActivity.this).postTradePay(jsonObjects.toString(), "queryBrief", new HttpResultListener() {
                @Override
                public void fail(String msg) {
                    tv_paying.setText("获取支付信息失败，请重试");
                }

                @Override
                public void success(String responseInfo) {
                    parseQueryBriefJson(responseInfo);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取快捷支付 Mac验证校验码
     *
     * @return
     */
    private String get54() {
        // The device MAC is taken over the last six characters of cardNumber; cardNumber must hold
        // at least six characters here, because it is cut before the emptiness check below.
        mac = landiUtils.getMac(cardNumber.substring(cardNumber.length() - 6, cardNumber.length()));

        //为交易字节码拼上serialNo
        String serialNoTag = "";
        // The serial becomes tag '16' plus a two-digit length plus the value: an 8-character
        // serial gives '008', trimmed to '08', so '1608' and then the serial; a length of 100 or
        // more keeps only its last two digits.
        String serialNoLen = "00" + serialNo.length();
        serialNoTag = serialNoLen.substring(serialNoLen.length() - 2, serialNoLen.length());
        String serialNoField = "16" + serialNoTag + serialNo;
        //密钥索引
        String macIndex = "005";
        //转入Mac申请商户号
        String macApplyID = "P9690";
        //为交易流水码拼上mac到数域上
        String macLen = "00" + mac.length();
        macLen = macLen.substring(macLen.length() - 2, macLen.length());
        String macField = "28" + macLen + mac;
        // Only the last two characters of '005' are kept, so macIndex becomes '26' + '05' +
        // macApplyID.
        String macIndexL = macIndex.substring(macIndex.length() - 2, macIndex.length());
        macIndex = "26" + macIndexL + macApplyID;
        // Tag '27' always carries length '06' and the last six card characters.
        String cardlastsix = "27" + "06" + cardNumber.substring(cardNumber.length() - 6, cardNumber.length());
        String f54 = "";
        // The tagged string is built only when serial, MAC and card number are all present; an
        // empty result makes gotopay and gotoICpay stop with a card-data error.
        if (!StringUtils.isEmpty(serialNo) && !StringUtils.isEmpty(mac) && !StringUtils.isEmpty(cardNumber)) {
            f54 = serialNoField + macIndex + cardlastsix + macField;
            f54 = f54 + "29" + "0800000001";
        } else {
            f54 = "";
        }
        return f54;
    }

    private void gotopay(String pinblock) {
        // The checks run in a fixed order and the first empty value stops the revoke with its
        // message before anything is sent.
        if (StringUtils.isEmpty(trace_audit_number)) {
            ToastUtil.showToast(this, "获取受卡方系统跟踪号失败，请重试");
            tv_paying.setText("获取受卡方系统跟踪号失败，请重试");
            return;
        }

        if (StringUtils.isEmpty(cAccessId)) {
            ToastUtil.showToast(this, "获取接入机构标示失败，请重试");
            tv_paying.setText("获取接入机构标示失败，请重试");
            return;
        }

        if (StringUtils.isEmpty(terminalSn)) {
            ToastUtil.showToast(this, "获取银行卡信息失败，请重试");
            tv_paying.setText("获取银行卡信息失败，请重试");
            return;
        }

        if (StringUtils.isEmpty(citiao_trank2)) {
            ToastUtil.showToast(this, "获取银行卡信息失败，请重试");
            tv_paying.setText("获取银行卡信息失败，请重试");
            return;
        }

        if (StringUtils.isEmpty(pinblock)) {
            ToastUtil.showToast(this, "获取银行卡信息失败，请重试");
            tv_paying.setText("获取银行卡信息失败，请重试");
            return;
        }

        if (StringUtils.isEmpty(get54())) {
            ToastUtil.showToast(this, "获取银行卡信息失败，请重试");
            tv_paying.setText("获取银行卡信息失败，请重试");
            return;
        }

        // From here the back key is blocked and the card panel is hidden while the request is out.
        isPayIng = 1;
        tv_paying.setText("正在支付，请耐心等待...");
        rl_pay.setVisibility(View.GONE);
        tv_paying.setVisibility(View.VISIBLE);

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonqueryBrief = new JSONObject();


        try {
            jsonqueryBrief.put("f3", "200000");//处理码
            // The amount loses its decimal point and is left-padded to 12 digits: '12.50' becomes
            // '1250' and then '000000001250'.
            String money12 = "000000000000" + amount.replaceAll("\\.", "");
            money12 = money12.substring(money12.length() - 12, money12.length());
            jsonqueryBrief.put("f4", money12);//交易金额
            jsonqueryBrief.put("f11", f11);//系统跟踪号
            jsonqueryBrief.put("f22", "021");//服务点输入方式码
            jsonqueryBrief.put("f25", "00");//服务点条件码
            // The magnetic track's '=' separator is replaced by 'D' before it is sent as f35.
            String track2 = citiao_trank2.replace("=", "D");
            jsonqueryBrief.put("f35", track2);//二磁道
            jsonqueryBrief.put("f38", f38);//授权码
            jsonqueryBrief.put("f41", terminalSn);//受卡机终端标识码
            jsonqueryBrief.put("f49", "156");//交易货币代码
            jsonqueryBrief.put("f52", pinblock.trim());//PIN
            jsonqueryBrief.put("f61", f61);//终端信息

            /////////////////生成请求mac
            String ms = "accessid=" + cAccessId + "&notifyUrl="
                    + cRevokeURL + "&requestData=" +
                    "f11=" + f11 + "&" +
                    "f22=021&" +
                    "f25=00&" +
                    "f3=200000&" +
                    "f35=" + citiao_trank2.replace("=", "D") + "&" +
                    "f38=" + f38 + "&" +
                    "f4=" + money12 + "&" +
                    "f41=" + terminalSn + "&" +
                    "f49=156&" +
                    "f52=" + pinblock.trim() + "&" +
                    "f61=" + f61;
            // The MAC input lists accessid, notifyUrl and each requestData value with keys in
            // plain string order (f25, f3, f35), then tradeId; it must carry exactly the values
            // put into jsonqueryBrief, so any field change has to be made in both places.
            ms += "&tradeId=" + tradeId;

            // getBytes uses the platform default charset; the device computes the MAC over these
            // bytes and it is sent as hex text.
            byte[] bytes = ms.getBytes();
            byte[] macReturn = landiUtils.calculateMac(bytes);
            String macStr = ByteUtil.bytes2HexString(macReturn);
/////////////////////////////////

            jsonObject.put("mac", macStr);
            jsonObject.put("requestData", jsonqueryBrief);
            jsonObject.put("accessid", cAccessId);
            jsonObject.put("notifyUrl", cRevokeURL);
            jsonObject.put("tradeId", tradeId);

            System.currentTimeMillis();

            //组装json
            JSONObject jsonTemp = new JSONObject();
            // The outer body wraps the field object, MAC, access id, revoke address and original
            // trade id under PayInfo, next to the company code.
            jsonTemp.put("PayInfo", jsonObject);
            jsonTemp.put("strCompId", company_code);
            jsonTemp.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(BankPayRevokeActivity.this);


            // This path posts to the Consume endpoint with cRevokeURL as notifyUrl; a failure
            // restarts card reading so the card can be swiped again.
            httpHelper.postTradePay(jsonTemp.toString(), "Consume", new HttpResultListener() {
                @Override
                public void success(String responseInfo) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo);
                        // A response missing jsonRUInfo skips the customer data; one missing
                        // PayInfo is shown as a failed trade.
                        JSONObject ruInfoObj = jsonObject.optJSONObject("jsonRUInfo");
                        if (ruInfoObj != null) {
                            // Customer data is stored before the pay result is handled, so
                            // makeTuiKuanOrder can later read custId.
                            parseCustJson(ruInfoObj.toString());
                        }
                        JSONObject payInfoObj = jsonObject.optJSONObject("PayInfo");
                        if (payInfoObj == null) {
                            ToastUtil.showToast(BankPayRevokeActivity.this, "交易失败，请重试");
                            tv_paying.setText("交易失败，请重试");
                            business.doPBOC();
                            return;
                        }
                        parsePayJson(payInfoObj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void fail(String msg) {
                    ToastUtil.showToast(BankPayRevokeActivity.this, "交易失败，请重试");
                    tv_paying.setText("交易失败，请重试");
                    business.doPBOC();
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * IC卡撤销交易
     *
     * @param cardSn   卡序列号
     * @param track2   二磁道
     * @param field55  55域
     * @param pinblock PIN
     */
    private void gotoICpay(String cardSn, String track2, String field55, String pinblock) {
        // This path checks tradeId instead of trace_audit_number and also needs the IC card serial
        // number.
        if (StringUtils.isEmpty(tradeId)) {
            ToastUtil.showToast(this, "获取交易信息失败，请重试");
            tv_paying.setText("获取交易信息失败，请重试");
            return;
        }

        if (StringUtils.isEmpty(cAccessId)) {
            ToastUtil.showToast(this, "获取接入机构标示失败，请重试");
            tv_paying.setText("获取接入机构标示失败，请重试");
            return;
        }

        if (StringUtils.isEmpty(cardSn) || StringUtils.isEmpty(terminalSn)) {
            ToastUtil.showToast(this, "获取银行卡信息失败，请重试");
            tv_paying.setText("获取银行卡信息失败，请重试");
            return;
        }

        if (StringUtils.isEmpty(track2)) {
            ToastUtil.showToast(this, "获取银行卡信息失败，请重试");
            tv_paying.setText("获取银行卡信息失败，请重试");
            return;
        }

        if (StringUtils.isEmpty(field55)) {
            ToastUtil.showToast(this, "获取银行卡信息失败，请重试");
            tv_paying.setText("获取银行卡信息失败，请重试");
            return;
        }

        if (StringUtils.isEmpty(pinblock)) {
            ToastUtil.showToast(this, "获取银行卡信息失败，请重试");
            tv_paying.setText("获取银行卡信息失败，请重试");
            return;
        }

        if (StringUtils.isEmpty(get54())) {
            ToastUtil.showToast(this, "获取银行卡信息失败，请重试");
            tv_paying.setText("获取银行卡信息失败，请重试");
            return;
        }

        isPayIng = 1;
        tv_paying.setText("正在支付，请耐心等待...");
        rl_pay.setVisibility(View.GONE);
        tv_paying.setVisibility(View.VISIBLE);

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonRequestData = new JSONObject();

        try {
            jsonRequestData.put("f3", "200000");//处理码
            String money12 = "000000000000" + amount.replaceAll("\\.", "");
            money12 = money12.substring(money12.length() - 12, money12.length());
            jsonRequestData.put("f4", money12);//交易金额
            jsonRequestData.put("f11", f11);//系统跟踪号
            // IC requests add f23 and f55 and use input mode '051' where the magnetic path uses
            // '021'.
            jsonRequestData.put("f22", "051");//服务点输入方式码
            jsonRequestData.put("f23", cardSn);//卡序列号
            jsonRequestData.put("f25", "00");//服务点条件码
            jsonRequestData.put("f35", track2);//二磁道
            jsonRequestData.put("f38", f38);//授权码
            jsonRequestData.put("f41", terminalSn);//受卡机终端标识码
            jsonRequestData.put("f49", "156");//交易货币代码
            jsonRequestData.put("f52", pinblock.trim());//PIN
            jsonRequestData.put("f55", field55);//55域
            jsonRequestData.put("f61", f61);//终端信息

            // A fresh 24-character order number is kept in outTradeNo and handed to payResult.
            outTradeNo = getOutTradeNo();

            //生成请求mac
            String ms = "accessid=" + cAccessId + "&notifyUrl="
                    + cRevokeURL + "&requestData=" +
                    "f11=" + f11 + "&" +
                    "f22=051&" +
                    "f23=" + cardSn + "&" +
                    "f25=00&" +
                    "f3=200000&" +
                    "f35=" + track2 + "&" +
                    "f38=" + f38 + "&" +
                    "f4=" + money12 + "&" +
                    "f41=" + terminalSn + "&" +
                    "f49=156&" +
                    "f52=" + pinblock.trim() + "&" +
                    "f55=" + field55 + "&" +
                    "f61=" + f61;
            // Same MAC rule as gotopay, with f23 and f55 placed in string order; track2 is sent as
            // the reader gave it, already using 'D'.
            ms += "&tradeId=" + tradeId;

            byte[] bytes = ms.getBytes();
            byte[] macReturn = landiUtils.calculateMac(bytes);
            String macStr = ByteUtil.bytes2HexString(macReturn);

            jsonObject.put("mac", macStr);
            jsonObject.put("requestData", jsonRequestData);
            jsonObject.put("accessid", cAccessId);
            jsonObject.put("notifyUrl", cRevokeURL);
            jsonObject.put("tradeId", tradeId);

            //组装json
            JSONObject jsonTemp = new JSONObject();
            jsonTemp.put("PayInfo", jsonObject);
            jsonTemp.put("strCompId", company_code);
            jsonTemp.put("strToken", "");

            // The IC revoke posts to revokeConsume; its failure also restarts card reading.
            new HttpHelper(BankPayRevokeActivity.this).postTradePay(jsonTemp.toString(), "revokeConsume", new HttpResultListener() {
                @Override
                public void success(String responseInfo) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo);
                        // getJSONObject throws JSONException when jsonRUInfo or PayInfo is absent;
                        // the catch only logs it, so the screen keeps its paying text and the back
                        // key stays blocked.
                        String jsonRUInfo = jsonObject.getJSONObject("jsonRUInfo").toString();
                        parseCustJson(jsonRUInfo);
                        String payInfo = jsonObject.getJSONObject("PayInfo").toString();
                        parsePayJson(payInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String msg) {
                    ToastUtil.showToast(BankPayRevokeActivity.this, "交易失败，请重试");
                    tv_paying.setText("交易失败，请重试");
                    business.doPBOC();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 交易成功后查询签单信息
     */
    private void payResult(String out_trade_no, String tradeNo) {

        // Reached only for result code '00'; the detail lookup is keyed by tradeNo alone.
        isPayIng = 1;
        rl_pay.setVisibility(View.GONE);
        tv_paying.setText("交易成功，获取签单信息中，请耐心等待...");
        tv_paying.setVisibility(View.VISIBLE);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tradeId", tradeNo);
            JSONObject jsonTemp = new JSONObject();
            jsonTemp.put("PayInfo", jsonObject);
            jsonTemp.put("strCompId", company_code);
            jsonTemp.put("strToken", "");

            HttpHelper httpHelper = new HttpHelper(BankPayRevokeActivity.this);

            httpHelper.postTradePay(jsonTemp.toString(), "queryDetail", new HttpResultListener() {
                @Override
                public void success(String responseInfo) {

                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo);
                        String payInfo = jsonObject.getJSONObject("PayInfo").toString();
                        printPayInfo(payInfo);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String msg) {
                    // When the lookup fails the trade has already gone through, so the panel
                    // returns with a warning instead of restarting card reading.
                    rl_pay.setVisibility(View.VISIBLE);
                    tv_paying.setText("警告:支付成功，获取签单信息失败，请联系管理员！！！");
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 前一个接口（queryDetail）返回的PayInfo节点，打印交易凭证并生成退款单
     *
     * @param payInfo
     */

    private void printPayInfo(String payInfo) {

        // Gson maps the PayInfo object onto BrashCardPayResultBean by field name; the receipt
        // prints first, then the refund order is built from the same bean.
        Gson gson = new Gson();
        BrashCardPayResultBean data = gson.fromJson(payInfo, BrashCardPayResultBean.class);
        PrintModle printModle = new PrintModle(this);
        printModle.printPosInfo(data);
        makeTuiKuanOrder(data);
    }

    /**
     * 刷卡撤销成功后，打印完交易凭证后生成退款单
     *
     * @param
     * @param bankPayResultBean
     */
    private void makeTuiKuanOrder(final BrashCardPayResultBean bankPayResultBean) {
        // Each guard leaves the panel visible with a message and ends the flow without
        // successBack, so the activity stays open though the revoke itself succeeded.
        if (StringUtils.isEmpty(custId)) {
            rl_pay.setVisibility(View.VISIBLE);
            tv_paying.setText("退款成功，打印退款单失败");
            ToastUtil.showToast(this, "客户信息获取失败，无法打印退款单");
            return;
        }
        // As the message states, a customer id containing '-' marks walk-in or retail sales, which
        // get no refund order.
        if(custId.contains("-")){
            rl_pay.setVisibility(View.VISIBLE);
            tv_paying.setText("退款成功，散客或零售不能生成退款单");
            return;
        }
        if (StringUtils.isEmpty(amount)) {
            rl_pay.setVisibility(View.VISIBLE);
            tv_paying.setText("退款成功，打印退款单失败");
            ToastUtil.showToast(this, "交易结果获取失败，无法打印退款单");
            return;
        }
        tv_paying.setText("退款成功，生成退款单");
        JSONObject jSonRefund = new JSONObject();

        // The order time is the current time plus PrintUtils2.lastTimestamp, written in the
        // '/Date(millis+0800)/' form for both cOrderDt and cVerifyDt.
        long currentTimeMillis = System.currentTimeMillis() + PrintUtils2.lastTimestamp;

        //退款单台头票子
        try {
            jSonRefund.put("cOrderDt", "/Date(" + currentTimeMillis + "+0800)/");
            jSonRefund.put("cCustNo", custId);
            jSonRefund.put("cDepNo", PrintUtils2.sessionKey);
            jSonRefund.put("cSalerId", PrintUtils2.storeName);
            jSonRefund.put("cPayerId", PrintUtils2.storeName);
            jSonRefund.put("cVerifyNo", PrintUtils2.storeName);
            jSonRefund.put("cVerifyDt", "/Date(" + currentTimeMillis + "+0800)/");
            jSonRefund.put("cPayType", 4);//刷卡支付
            jSonRefund.put("cPay", NumberUtils.doubleStrSaveToUp(amount));
            jSonRefund.put("cSNo", "");
            jSonRefund.put("cSBillNo", "");
            jSonRefund.put("cRelatedID", "");

            //封到jSonOut中
            JSONObject jSonOut = new JSONObject();
            jSonOut.put("jsonRefund", jSonRefund);
            jSonOut.put("strCompToken", PrintUtils2.userName);
            jSonOut.put("strToken", "");

            HttpHelper httpHelper = new HttpHelper(BankPayRevokeActivity.this);
            // Posted with postToServer rather than postTradePay; on failure only a toast appears
            // and the activity stays open.
            httpHelper.postToServer(jSonOut.toString(), "AddRefund", new HttpResultListener() {
                @Override
                public void success(String responseInfo) {
                    printTuiKuanOrder(responseInfo, bankPayResultBean);
                }

                @Override
                public void fail(String msg) {
                    ToastUtil.showToast(BankPayRevokeActivity.this, "退款单生成失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void printTuiKuanOrder(String responseInfo, BrashCardPayResultBean bankPayResultBean) {
        tv_paying.setText("退款成功，打印退款单");
        try {
            JSONObject jsonObject = new JSONObject(responseInfo);
            // optString gives an empty id when strId is missing, and printing still goes ahead
            // with it.
            String tuikuanId = jsonObject.optString("strId");
            print(tuikuanId, bankPayResultBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 交易接口返回的支付信息
     *
     * @param payInfo
     */

    private void parsePayJson(String payInfo) {

        try {
            JSONObject jsonObject = new JSONObject(payInfo);
            // Without responseData the reply is a plain error whose msg is shown before card
            // reading restarts.
            JSONObject responseData = jsonObject.optJSONObject("responseData");
            if (responseData == null) {
                String result = jsonObject.optString("result");
                String msg = jsonObject.optString("msg");
                ToastUtil.showToast(this, msg);
                tv_paying.setText(msg);
                rl_pay.setVisibility(View.VISIBLE);
                business.doPBOC();
            } else {
                String f39 = responseData.optString("f39");
                // The trade id comes from the outer PayInfo object, not from responseData.
                String tradeNo = jsonObject.optString("tradeId");//交易流水号

                // '00' is the only success and moves on to the detail lookup; each listed failure
                // code shows its own message and restarts card reading, and any other code gets a
                // generic failure.
                if ("00".equals(f39)) {
                    ToastUtil.showToast(this, "交易成功");
                    payResult(outTradeNo, tradeNo);
                } else {
                    if ("20".equals(f39)) {
                        ToastUtil.showToast(this, "密码错误");
                        tv_paying.setText("密码错误,请重刷");
                        rl_pay.setVisibility(View.VISIBLE);
                        business.doPBOC();
                    } else if ("19".equals(f39)) {
                        ToastUtil.showToast(this, "余额不足");
                        tv_paying.setText("余额不足,请重刷");
                        rl_pay.setVisibility(View.VISIBLE);
                        business.doPBOC();
                    } else if ("06".equals(f39)) {
                        ToastUtil.showToast(this, "交易金额超出限制");
                        tv_paying.setText("交易金额超出限制,请重刷");
                        business.doPBOC();
                    } else if ("23".equals(f39)) {
                        ToastUtil.showToast(this, "受限制卡");
                        tv_paying.setText("受限制卡,请重刷");
                        rl_pay.setVisibility(View.VISIBLE);
                        business.doPBOC();
                    } else if ("29".equals(f39)) {
                        ToastUtil.showToast(this, "卡已作废");
                        tv_paying.setText("卡已作废,请重刷");
                        rl_pay.setVisibility(View.VISIBLE);
                        business.doPBOC();
                    } else if ("47".equals(f39)) {
                        ToastUtil.showToast(this, "交易超时");
                        tv_paying.setText("交易超时,请重刷");
                        rl_pay.setVisibility(View.VISIBLE);
                        business.doPBOC();
                    } else if ("17".equals(f39)) {
                        ToastUtil.showToast(this, "挂失卡");
                        tv_paying.setText("挂失卡,请重刷");
                        rl_pay.setVisibility(View.VISIBLE);
                        business.doPBOC();
                    } else if ("18".equals(f39)) {
                        ToastUtil.showToast(this, "被窃卡");
                        tv_paying.setText("被窃卡,请重刷");
                        rl_pay.setVisibility(View.VISIBLE);
                        business.doPBOC();
                    } else if ("13".equals(f39)) {
                        ToastUtil.showToast(this, "支付卡已超过有效期");
                        tv_paying.setText("支付卡已超过有效期,请重刷");
                        rl_pay.setVisibility(View.VISIBLE);
                        business.doPBOC();
                    } else if ("12".equals(f39)) {
                        ToastUtil.showToast(this, "重复交易");
                        tv_paying.setText("重复交易,请重刷");
                        rl_pay.setVisibility(View.VISIBLE);
                        business.doPBOC();
                    } else if ("11".equals(f39)) {
                        ToastUtil.showToast(this, "输入的卡号无效，请确认后输入");
                        tv_paying.setText("输入的卡号无效，请确认后输入,请重刷");
                        rl_pay.setVisibility(View.VISIBLE);
                        business.doPBOC();
                    } else {
                        ToastUtil.showToast(this, "交易失败，请重试");
                        tv_paying.setText("交易失败，请重试");
                        rl_pay.setVisibility(View.VISIBLE);
                        business.doPBOC();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 前一个接口（queryBrief）返回原交易信息
     *
     * @param PayInfo
     */
    private void parseQueryBriefJson(String PayInfo) {
        try {
            // A response without PayInfo leaves jsonObject null and is shown as a failed lookup.
            JSONObject jsonObject = new JSONObject(PayInfo).optJSONObject("PayInfo");
            if (jsonObject == null) {
                tv_paying.setText("获取支付信息失败，请重试");
                return;
            }
            // optString yields '' for missing keys, so an absent amount shows as empty and later
            // makes makeTuiKuanOrder stop.
            tradeId = jsonObject.optString("tradeId");
            f11 = jsonObject.optString("f11");
            f38 = jsonObject.optString("f38");
            f61 = jsonObject.optString("f61");
            amount = jsonObject.optString("amount");

            tv_trad_money.setText(amount + "");

            // Card reading starts here only if GetParam has already answered; otherwise
            // parseParamJson starts it.
            if (!StringUtils.isEmpty(cAccessId)) {
                tv_paying.setText("正在寻卡，请刷卡...");
                business.doPBOC();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * 前一个接口（getparam）返回接入机构标识和消费、撤销地址
     *
     * @param PayInfo
     */
    private void parseParamJson(String PayInfo) {
        try {
            JSONObject jsonObject = new JSONObject(PayInfo);
            cAccessId = jsonObject.optString("cAccessId");//接入机构标示
            // Backslashes are removed from the addresses, so 'a\/b' becomes 'a/b'.
            cConsumeURL = jsonObject.optString("cConsumeURL").replace("\\", "");//消费地址
            cRevokeURL = jsonObject.optString("cRevokeURL").replace("\\", "");//撤销地址


            //已获取原交易流水号则开始寻卡
            if (!StringUtils.isEmpty(tradeId)) {
                // When queryBrief has not answered yet, parseQueryBriefJson starts reading instead
                // once its reply arrives.
                tv_paying.setText("正在寻卡，请刷卡...");
                business.doPBOC();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 前一个接口（GenSysTraceAuditNum）返回系统跟踪号
     *
     * @param genSysTraceAuditNum
     */
    private void parseGenSysTraceAuditNumJson(String genSysTraceAuditNum) {

        try {
            JSONObject jsonObject = new JSONObject(genSysTraceAuditNum);
            trace_audit_number = jsonObject.optString("cNo");//Pos系统跟踪号
            // An empty cNo stops here; a non-empty one starts card reading only if cAccessId is
            // already known.
            if (StringUtils.isEmpty(trace_audit_number)) {
                tv_paying.setText("获取支付信息失败，请重试");
            } else {
                if (!StringUtils.isEmpty(cAccessId)) {
                    tv_paying.setText("正在寻卡，请刷卡...");
                    business.doPBOC();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 前一个接口（AddCustSaleEx）返回后，回传支付成功结果
     *
     * @param PayInfo
     */

    private void parseOrderJson(String PayInfo) {
        // The reply body is not read; a success reply closes the screen with result code 6600 and
        // payType 1.
        ToastUtil.showToast(this, "支付成功");
        Intent intent = new Intent();
        intent.putExtra("payType", 1);
        setResult(6600, intent);
        finish();
    }

    public String getOutTradeNo() {
        // A 15-digit timestamp (yyMMddHHmmssSSS) followed by nine random digits 0–9 gives 24
        // characters; two calls in the same millisecond differ only in the random part.
        DateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmssSSS");
        Date date = new Date();
        String key = dateFormat.format(date);
        String str = "";
        for (int i = 0; i < 9; i++) {
            str += (int) (Math.random() * 10) + "";
        }
        key += str;
        return key;
    }


    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            // The close icon finishes the screen even while isPayIng is 1 and the back key is
            // blocked.
            case R.id.iv_dialog_close:

                finish();
                break;
        }
    }

    public void login_landi() {
        try {
            // Uses the application context; each failure, including any other exception, shows the
            // same toast and the screen carries on.
            DeviceService.login(getApplicationContext());
        } catch (ServiceOccupiedException e) {
            ToastUtil.showToast(this, "支付设备登录失败");
            e.printStackTrace();
        } catch (ReloginException e) {
            ToastUtil.showToast(this, "支付设备登录失败");
            e.printStackTrace();
        } catch (UnsupportMultiProcess unsupportMultiProcess) {
            ToastUtil.showToast(this, "支付设备登录失败");

            unsupportMultiProcess.printStackTrace();
        } catch (RequestException e) {
            ToastUtil.showToast(this, "支付设备登录失败");
            e.printStackTrace();
        } catch (Exception e) {
            ToastUtil.showToast(this, "支付设备登录失败");

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the card-reading process that doPBOC started on business, which initListener
        // creates.
        business.stopProcess();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key once a request has gone out; other keys, and the
        // back key before that, fall through.
        if (isPayIng == 1 && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    //打印退款单，打印完毕后回调

    private void print(String s, BrashCardPayResultBean bankPayResultBean) {
        TuiKuanBean saleOutBean = new TuiKuanBean();
        // Print size comes from settings with '80mm' as default; the slip uses the queried amount,
        // the detail bean's trade time and id, the refund order id and the customer name and
        // phone.
        saleOutBean.setPrintSize(sp_setting.getString("printSize", "80mm"));
        saleOutBean.setTrade_type("刷卡");
        saleOutBean.setTotal_amount(amount + "");
        saleOutBean.setTrade_time(bankPayResultBean.getTradeBeginTime());
        saleOutBean.setTrade_no(bankPayResultBean.getTradeId());
        saleOutBean.setTuikuanOrderNO(s);
        saleOutBean.setCustName(custName);
        saleOutBean.setCustTel(custTel);

        PrintModle printModle = new PrintModle(this);

        printModle.printTuiKuanOrder(saleOutBean);
        // successBack runs as soon as printTuiKuanOrder is called and closes the screen with
        // result 1011 and issuccess true.
        successBack();
    }

    private void successBack() {
        Intent intent = new Intent();
        intent.putExtra("issuccess", true);
        setResult(1011, intent);
        finish();

    }


    //解析客户信息

    private void parseCustJson(String custJson) {
        try {
            JSONObject jsonCust = new JSONObject(custJson);
            // optString leaves '' for absent keys, so a reply without cId leaves custId empty and
            // makeTuiKuanOrder stops.
            custId = jsonCust.optString("cId");//客户id
            custName = jsonCust.optString("cName");//客户名称
            custFullName = jsonCust.optString("cFullName");//客户全称
            custTel = jsonCust.optString("cTel");//客户电话
            custLinkMan = jsonCust.optString("cLinkMan");//客户联系人
            custLinkTel = jsonCust.optString("cLinkTel");//客户联系人电话

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void paySuccessBack(String tradeNo) {
        // Fixed placeholder texts inside saveJson are swapped for the trade number and a fixed
        // value before the order is saved with AddCustSaleEx; the reply goes to parseOrderJson.
        tv_paying.setText("付款成功,正在保存支付信息,请耐心等待...");

        HttpHelper httpHelper = new HttpHelper(BankPayRevokeActivity.this);
        httpHelper.cancelPreviousRequest = false;
        httpHelper.postToServer(saveJson.replace("222222222222222222222222", tradeNo).replace("1111111111", "4"), "AddCustSaleEx", new HttpResultListener() {
            @Override
            public void success(String responseInfo) {
                parseOrderJson(responseInfo);
            }

            @Override
            public void fail(String msg) {
                ToastUtil.showToast(BankPayRevokeActivity.this, "打印失败请重试");
            }
        });
    }

}
