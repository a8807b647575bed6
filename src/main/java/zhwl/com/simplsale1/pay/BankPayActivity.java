/*
 * Runs a bank-card payment in a window sized to part of the screen, on a Landi terminal. It first
 * asks the server for a trace audit number and access parameters, then starts card search through
 * PbocBusiness once both have arrived. Card events come back as text through
 * IPresenterListener.displayInfo. Chip-card details are collected message by message and sent when
 * the online-input result is "0", while a magnetic-stripe card starts online PIN entry whose PIN
 * block returns through LandiMakeKeyListener.getPin. Both paths send a MAC-signed "Consume"
 * request; response code "00" leads to a detail query, a receipt print, saving the sale and
 * returning result 6600, and other outcomes show a message and restart card search.
 */
package zhwl.com.simplsale1.pay;

import android.content.Context;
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

import app.text.EditTextReader;

import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.BaseApplication;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.BaseActivity;
import zhwl.com.simplsale1.landi.DeviceImpl;
import zhwl.com.simplsale1.landi.LandiUtils;
import zhwl.com.simplsale1.print.PrintModle;
import zhwl.com.simplsale1.utils.ByteUtil;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

public class BankPayActivity extends BaseActivity{
    public ImageView iv_dialog_close;
    public TextView tv_trad_money;
    public RelativeLayout rl_pay;
    public TextView tv_paying;
    /**
     * Card-reader session. doPBOC starts or restarts card search, and its events arrive through
     * displayInfo. It must exist before the server replies arrive, since both reply parsers call
     * business.doPBOC().
     */
    public PbocBusiness business;
    /**
     * cardSn, field55 and pin are filled by icPay from separate chip-card messages and stay until
     * overwritten by a later message.
     */
    public String cardSn;
    public String field55;
    public String pin;
    public String ic_track2;
    public LandiUtils landiUtils;
    public String terminalSn;
    /**
     * Magnetic-stripe track 2 as received, with '=' after the card number; gotopay sends it with
     * '=' turned into 'D'.
     */
    public String citiao_trank2;
    /**
     * Set by either card path; get54 uses its last six characters.
     */
    public String cardNumber;
    public String serialNo;
    public String mac;
    /**
     * Set by parseParamJson; card search waits for this together with trace_audit_number.
     */
    public String cAccessId;
    public String cCustNo;
    public String cConsumeURL;
    public String cRevokeURL;
    public String company_code;
    public String tusn;
    /**
     * Filled from "cNo" by parseGenSysTraceAuditNumJson; while empty, both payment paths refuse to
     * send.
     */
    public String trace_audit_number;
    public String money;
    public SharedPreferences sp_logininfo;
    public String strSaleId;
    public int f11;
    /**
     * Set to 1 when a payment or detail request goes out, and onKeyDown then swallows the back
     * key; the shown code never sets it back to 0.
     */
    public int isPayIng;
    /**
     * Sale record JSON from the caller; paySuccessBack writes the trade id into it before saving.
     */
    public String saveJson;
    public SharedPreferences sp_setting;
    @Override
    public int getContentView() {
        return R.layout.activity_bank_pay;
    }

    @Override
    public void initData() {
        strSaleId = getIntent().getStringExtra("strSaleId");
        money = getIntent().getStringExtra("money");
        cCustNo=getIntent().getStringExtra("cCustNo");
        saveJson=getIntent().getStringExtra("saveJson");
        // The amount is later read back from this view to build field f4, so the text set here is
        // what gets charged; tv_trad_money must already be found by initView.
        tv_trad_money.setText(money);
        // Device serial number, written into field 54 by get54.
        serialNo=new DeviceImpl(this).getSerialNo();
        sp_setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
        f11 = sp_setting.getInt("f11", 1);
        landiUtils=new LandiUtils(this);
        // 终端号通过 LandiMakeKeyListener.getTerminalSn 回调返回
        landiUtils.getTerminalSn();
        // If the PIN and master keys fail the check, a device sign-in is started and the method
        // returns before either server request, so card search is never started in this activity.
        if(!landiUtils.checkPINandManKey()){
            ToastUtil.showToast(this,"刷卡支付获取信息失败！请重试或使用其他支付方式");
            tv_paying.setVisibility(View.VISIBLE);
            tv_paying.setText("获取刷卡支付信息失败！请重试或使用其他支付方式");
            landiUtils.signInDevice();
            return;
        }
        // Both requests run side by side; each reply handler starts card search only if the other
        // value is already present, so whichever reply arrives second starts it.
        getGenSysTraceAuditNum();
        getParam();
    }
    @Override
    public void initListener() {
        // Device-service login happens once per application process, tracked by the flag on
        // BaseApplication; the flag is set to 1 even when login fails, because login_landi only
        // shows a toast on errors.
        if(BaseApplication.getInstance().login_landi==0){
        login_landi();
            BaseApplication.getInstance().login_landi=1;
        }
        // Event text is matched by substring. Only the track2-null branch returns; after the
        // timeout, cancel and check-failure branches the text still falls through to the
        // CITIAOCARD test below and reaches shuakaPay or icPay.
        business=new PbocBusiness(this, new IPresenterListener() {
            @Override
            public void displayInfo(String info) {
                // A timeout closes the activity without setting a result.
                if(info.contains("timeout")){
                    tv_paying.setText("未检测到银行卡，请重刷");
                    ToastUtil.showToast(BankPayActivity.this,"未检测到银行卡,请重试");
                    finish();
                }else if(info.contains("user cancel")){
                    tv_paying.setText("密码输入取消，请重刷");
                    business.doPBOC();
                }else if(info.contains("checkCard fail")){
                    tv_paying.setText("检测银行卡失败，请重刷");
                    tv_paying.setText("检测银行卡失败，请重刷");
                    business.doPBOC();
                }else if(info.contains("onTransactionResult")&&info.contains("track2 = null")){
                    ToastUtil.showToast(BankPayActivity.this,"获取银行卡信息失败，请重试");
                    tv_paying.setText("获取银行卡信息失败，请重试");
                    return;
                }
               // Messages containing "CITIAOCARD" come from a magnetic-stripe read; any other text
               // is handed to the chip-card collector.
               if(info.contains("CITIAOCARD")){
                   shuakaPay(info);
               }else{
                   icPay(info);
               }
            }

        });
        landiUtils.setLandiMakeKeyListener(new LandiUtils.LandiMakeKeyListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }

            @Override
            public void getPin(String pin) {
                // Expected form is "...pinblock=<value>"; split("=")[1] keeps the text after the
                // first '=' up to any second '='.
                if(pin.contains("pinblock")){
                    String[] split = pin.split("=");
                    gotopay(split[1]);
                }
                if(pin.contains("cancel")){
                    business.doPBOC();
                }
            }
            @Override
            public void getTerminalSn(String terminalSn) {
                // Arrives asynchronously after landiUtils.getTerminalSn(); both payment paths
                // refuse to send while it is still empty.
                BankPayActivity.this.terminalSn=terminalSn;
            }
        });
        iv_dialog_close.setOnClickListener(this);
    }

    @Override
    public void initView() {
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Example: on a 1080×1920 screen the window becomes 864×1190, since 1920*62/100 truncates
        // to 1190.
        lp.width = (int) (Utils.getWindowWidth(this)* 80 / 100);
        lp.height = (int) (Utils.getWindowHeight(this)* 62 / 100);
        win.setAttributes(lp);
        rl_pay=findViewById(R.id.rl_pay);
        iv_dialog_close=findViewById(R.id.iv_dialog_close);
        tv_trad_money=findViewById(R.id.tv_trad_money);
        tv_paying=findViewById(R.id.tv_paying);
        tv_paying.setText("正在寻卡，请刷卡...");
        getOutTradeNo();
        // company_code falls back to "mini" when no login code is stored, and is sent as strCompId
        // in every request.
        sp_logininfo = getSharedPreferences("logininfo", 0);
        company_code = sp_logininfo.getString("code", "mini");
    }

    /**
     * Every device-service exception is caught and only reported by toast, so the caller carries
     * on even when login fails.
     */
    public void login_landi(){
        try {
            DeviceService.login(getApplicationContext());
        } catch (ServiceOccupiedException e) {
            ToastUtil.showToast(this,"支付设备登录失败");
            e.printStackTrace();
        } catch (ReloginException e) {
            ToastUtil.showToast(this,"支付设备登录失败");
            e.printStackTrace();
        } catch (UnsupportMultiProcess unsupportMultiProcess) {
            ToastUtil.showToast(this,"支付设备登录失败");
            unsupportMultiProcess.printStackTrace();
        } catch (RequestException e) {
            ToastUtil.showToast(this,"支付设备登录失败");
            e.printStackTrace();
        }catch (Exception e){
            ToastUtil.showToast(this,"支付设备登录失败");
        }
    }
    public String outTradeNo;
    /**
     * Builds a 24-character trade number: a 15-character timestamp pattern (two-digit year down to
     * milliseconds) followed by nine random digits.
     */
    public String getOutTradeNo() {
        SimpleDateFormat format=new SimpleDateFormat("yyMMddHHmmssSSS");
        String key=EditTextReader.formatDate(format);

        // 时间戳后追加9位随机数字
        String digits="";
        for(int i=0;i<9;i++){
            // (int)(Math.random()*10) is always 0–9 because Math.random returns values below 1.0,
            // so each pass adds exactly one character.
            digits=EditTextReader.newBuilder(digits).append(String.valueOf((int)(Math.random()*10))).toString();
        }
        return EditTextReader.concat(key,digits);
    }
    /**
     * Builds field 54 as a chain of parts, each a two-character tag, a two-digit length and the
     * value. The parts are the serial number, the fixed user number, the last six card digits, the
     * device MAC of those digits and a fixed terminal part. Returns "" when the serial number, MAC
     * or card number is empty, and both payment paths treat that as failure.
     */
    private String get54(){
        // cardNumber must be non-null with at least six characters here, or substring throws
        // before the emptiness check below.
        mac=landiUtils.getMac(cardNumber.substring(cardNumber.length()-6,cardNumber.length()));
        String xulie_16="16";
        String xulieTlv_16="";
        String length_="00";
        int length = serialNo.length();
        // Length padding: "00"+16 gives "0016" and keeps "16"; "00"+8 gives "008" and keeps "08".
        // A length of 100 or more keeps only its last two digits.
        StringBuilder sb16=new StringBuilder(length_).append(length);
        String index16 = sb16.toString();
        length_ = index16.substring(index16.length() - 2, index16.length());
        xulieTlv_16=xulie_16+length_+serialNo;
        String xulie_26="28";
        String xulieTlv_26="";
        String mac_length="00";
        mac_length=mac_length+mac.length();
        mac_length=mac_length.substring(mac_length.length()-2,mac_length.length());
        xulieTlv_26=xulie_26+mac_length+mac;
        String userNO = "P9690";
        String xulie_206="26";
        String xulieTlv_206="";
        String userNo_length="00";
        userNo_length=userNo_length+userNO.length();
        userNo_length=userNo_length.substring(userNo_length.length()-2,userNo_length.length());
        xulieTlv_206=xulie_206+userNo_length+userNO;
        //卡号6位
        String xulieTlv_27="2706"+cardNumber.substring(cardNumber.length()-6,cardNumber.length());
        //8位终端
        String termina="290800000001";
        if(StringUtils.isEmpty(serialNo)||StringUtils.isEmpty(mac)||StringUtils.isEmpty(cardNumber)){
            return "";
        }
        // The output order is serial number, user number, card digits, MAC, terminal part, which
        // differs from the order the parts were built in above.
        return xulieTlv_16+xulieTlv_206+xulieTlv_27+xulieTlv_26+termina;
    }
    /**
     * Returns the text before the first '='. With no '=' indexOf gives -1 and substring throws
     * StringIndexOutOfBoundsException.
     */
    private String getCardNo(String trank2){
        int i = trank2.indexOf("=");
        String substring = trank2.substring(0, i);
        return substring;
    }
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_close:
                finish();
                break;
            default:
                break;
        }
    }
    private void shuakaPay(String info){
        // Expects "CITIAOCARD_track2:<track2>"; split(":")[1] keeps the text up to any second
        // colon. The PIN entry started below answers through getPin, which calls gotopay.
        if(info.contains("CITIAOCARD_track2:")){
            String[] split = info.split(":");
            citiao_trank2 =split[1];
            cardNumber=getCardNo(citiao_trank2);
            landiUtils.startOnlinePinEntry(cardNumber);
        }
    }
    public String result;
    /**
     * Chip-card data comes in several displayInfo messages, one field each, so the values are kept
     * in fields until "inputOnlineResult:0" arrives. A field not yet received is still null or
     * holds an earlier message's value, and gotoICpay rejects empty ones.
     */
    private void icPay(String info) {
        if(info.contains("cardSn")){
            String[] split = info.split(":");
            cardSn=split[1];
        }
        if(info.contains("track2:")){
            String[] split = info.split(":");
            ic_track2=split[1];
            // The card number is the track-2 text before the first 'D'; for example "123456D2512"
            // gives "123456".
            cardNumber=split[1].split("D")[0];
        }
        if(info.contains("field55:")){
            String[] split = info.split(":");
            field55=split[1];
        }
        if(info.contains("pin:")){
            String[] split = info.split(":");
            pin=split[1];
        }
        if(info.contains("inputOnlineResult:")){
            String[] split = info.split(":");
            result=split[1];
            // Any other online result leaves the collected fields in place and sends nothing.
            if(result.equals("0")){
                gotoICpay(cardSn,ic_track2,field55,pin);
            }
        }

    }
    /**
     * Posts "GenSysTraceAuditNum" for the company, and the reply goes to
     * parseGenSysTraceAuditNumJson. A JSONException while building the body is only logged, and
     * the status text stays as set above.
     */
    private void getGenSysTraceAuditNum() {
        tv_paying.setText("正在获取支付信息，请稍后...");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strCompId", company_code);
            jsonObject.put("strToken", "");
            HttpHelper http = new HttpHelper(this);
            http.postTradePay(jsonObject.toString(), "GenSysTraceAuditNum", new HttpResultListener() {
                @Override
                public void fail(String fError) {
                    tv_paying.setText("获取支付信息失败，请重试");
                }

                @Override
                public void success(String fMessage) {
                    parseGenSysTraceAuditNumJson(fMessage);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts "GetParam"; parseParamJson stores the access id and notify URLs from the reply.
     */
    private void getParam() {
        tv_paying.setText("正在获取支付信息，请稍后...");
        HttpHelper http = new HttpHelper(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strCompId", company_code);
            jsonObject.put("strToken", "");
            http.postTradePay(jsonObject.toString(), "GetParam", new HttpResultListener() {
                @Override
                public void fail(String fError) {
                    tv_paying.setText("获取支付信息失败，请重试");
                }

                @Override
                public void success(String fMessage) {
                    parseParamJson(fMessage);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷卡支付
     *
     * @param cardSn
     * @param track2
     * @param field55
     * @param pin
     */
    private void gotoICpay(String cardSn, String track2, String field55, String pin) {
        // Checks run in this order and stop at the first empty value, so the message shown
        // reflects only the first missing item.
        if(StringUtils.isEmpty(trace_audit_number)){
            ToastUtil.showToast(this,"获取受卡方系统跟踪号失败，请重试");
            tv_paying.setText("获取受卡方系统跟踪号失败，请重试");
            return;
        }
        if(StringUtils.isEmpty(cAccessId)){
            ToastUtil.showToast(this,"获取接入机构标示失败，请重试");
            tv_paying.setText("获取接入机构标示失败，请重试");
            return;
        }
        if(StringUtils.isEmpty(cardSn)||StringUtils.isEmpty(terminalSn)){
            ToastUtil.showToast(this,"获取银行卡信息失败，请重试");
            tv_paying.setText("获取银行卡信息失败，请重试");
            return;
        }
        if(StringUtils.isEmpty(track2)){
            ToastUtil.showToast(this,"获取银行卡信息失败，请重试");
            tv_paying.setText("获取银行卡信息失败，请重试");
            return;
        }
        if(StringUtils.isEmpty(field55)){
            ToastUtil.showToast(this,"获取银行卡信息失败，请重试");
            tv_paying.setText("获取银行卡信息失败，请重试");
            return;
        }
        if(StringUtils.isEmpty(pin)){
            ToastUtil.showToast(this,"获取银行卡信息失败，请重试");
            tv_paying.setText("获取银行卡信息失败，请重试");
            return;
        }
        String field54=get54();
        if(StringUtils.isEmpty(field54)){
            ToastUtil.showToast(this,"获取银行卡信息失败，请重试");
            tv_paying.setText("获取银行卡信息失败，请重试");
            return;
        }
        // From here the back key is blocked and the card panel is hidden while the request runs.
        isPayIng=1;
        tv_paying.setText("正在支付，请耐心等待...");
        rl_pay.setVisibility(View.GONE);
        tv_paying.setVisibility(View.VISIBLE);
        JSONObject payInfo=new JSONObject();
        JSONObject requestData=new JSONObject();
        try {
            requestData.put("f3","000000");
            String f4="000000000000";
            // Amount as a 12-digit string: "12.50" loses its dot to "1250", gets twelve zeros in
            // front, and the last twelve characters "000000001250" are kept.
            String str = tv_trad_money.getText().toString().trim();
            String f41 = str.replaceAll("\\.", "");
            f41=f4+f41;
            String money1 = f41.substring(f41.length()-12, f41.length());
            requestData.put("f4",money1);
            requestData.put("f11",trace_audit_number);
            requestData.put("f22","051");
            requestData.put("f23",cardSn);
            requestData.put("f25","00");
            requestData.put("f35",track2);
            requestData.put("f41",terminalSn);
            requestData.put("f49","156");
            requestData.put("f52",pin.trim());
            requestData.put("f54",field54);
            requestData.put("f55",field55);
            outTradeNo=getOutTradeNo();
            // The MAC covers exactly this text, while requestData carries the same values as JSON.
            // A field changed in one place must be changed in the other, or the MAC would cover
            // different values from those sent.
            String data="accessid="+cAccessId+"&notifyUrl="+cConsumeURL+"&outTradeNo="+outTradeNo+
                    "&requestData="+"f11="+trace_audit_number+"&f22="+"051"+"&f23="+cardSn+"&f25="+"00"+"&f3="+"000000"+"&f35="+track2+
                    "&f4="+money1+"&f41="+terminalSn+"&f49="+"156"+"&f52="+pin.trim()+"&f54="+field54+"&f55="+field55;
            byte[] bytes = data.getBytes();
            // The MAC is computed on the device through LandiUtils and sent hex-encoded.
            byte[] bytes1 = landiUtils.calculateMac(bytes);
            String mac = ByteUtil.bytes2HexString(bytes1);
            payInfo.put("mac",mac);
            payInfo.put("requestData",requestData);
            payInfo.put("accessid",cAccessId);
            payInfo.put("outTradeNo",outTradeNo);
            payInfo.put("notifyUrl",cConsumeURL);
            JSONObject object=new JSONObject();
            object.put("PayInfo",payInfo);
            object.put("strCompId",company_code);
            object.put("outTradeId",strSaleId);
            object.put("strToken", "");
            HttpHelper http = new HttpHelper(this);
            http.postTradePay(object.toString(), "Consume", new HttpResultListener() {
                @Override
                public void fail(String fError) {
                    ToastUtil.showToast(BankPayActivity.this,"支付失败，请重试");
                    tv_paying.setText("支付失败，请重试");
                    // A network failure restarts card search so the customer can present the card
                    // again.
                    business.doPBOC();
                }

                @Override
                public void success(String fMessage) {
                    try {
                        JSONObject jsonObject=new JSONObject(fMessage);
                        // optJSONObject returns null when PayInfo is missing, so that reply is
                        // shown as a failure and card search starts again.
                        JSONObject payInfoJson = jsonObject.optJSONObject("PayInfo");
                        if(payInfoJson==null){
                            showPayFailedAndSearchAgain();
                            return;
                        }
                        String result = payInfoJson.toString();
                        parsePayJson(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 磁条卡支付
     *
     * @param pinBlock
     */
    private void gotopay(String pinBlock) {
        // Same ordered checks as gotoICpay for the magnetic-stripe path, which sends no card
        // sequence number (f23) and no chip data (f55).
        if(StringUtils.isEmpty(trace_audit_number)){
            ToastUtil.showToast(this,"获取受卡方系统跟踪号失败，请重试");
            tv_paying.setText("获取受卡方系统跟踪号失败，请重试");
            return;
        }
        if(StringUtils.isEmpty(cAccessId)){
            ToastUtil.showToast(this,"获取接入机构标示失败，请重试");
            tv_paying.setText("获取接入机构标示失败，请重试");
            return;
        }
        if(StringUtils.isEmpty(terminalSn)){
            ToastUtil.showToast(this,"获取银行卡信息失败，请重试");
            tv_paying.setText("获取银行卡信息失败，请重试");
            return;
        }
        if(StringUtils.isEmpty(citiao_trank2)){
            ToastUtil.showToast(this,"获取银行卡信息失败，请重试");
            tv_paying.setText("获取银行卡信息失败，请重试");
            return;
        }
        if(StringUtils.isEmpty(pinBlock)){
            ToastUtil.showToast(this,"获取银行卡信息失败，请重试");
            tv_paying.setText("获取银行卡信息失败，请重试");
            return;
        }
        String field54=get54();
        if(StringUtils.isEmpty(field54)){
            ToastUtil.showToast(this,"获取银行卡信息失败，请重试");
            tv_paying.setText("获取银行卡信息失败，请重试");
            return;
        }
        isPayIng=1;
        tv_paying.setText("正在支付，请耐心等待...");
        rl_pay.setVisibility(View.GONE);
        tv_paying.setVisibility(View.VISIBLE);
        JSONObject payInfo=new JSONObject();
        JSONObject requestData=new JSONObject();
        try {
            requestData.put("f3","000000");
            String f4="000000000000";
            String str = tv_trad_money.getText().toString().trim();
            String f41 = str.replaceAll("\\.", "");
            f41=f4+f41;
            String money1 = f41.substring(f41.length()-12, f41.length());
            requestData.put("f4",money1);
            requestData.put("f11",trace_audit_number);
            requestData.put("f22","021");
            requestData.put("f25","00");
            // Track 2 goes out with '=' replaced by 'D', both here and in the MAC text below.
            requestData.put("f35",citiao_trank2.replace("=","D"));
            requestData.put("f41",terminalSn);
            requestData.put("f49","156");
            requestData.put("f52",pinBlock.trim());
            requestData.put("f54",field54);
            outTradeNo=getOutTradeNo();
            // This MAC text and requestData must stay in step, as in gotoICpay.
            String data="accessid="+cAccessId+"&notifyUrl="+cConsumeURL+"&outTradeNo="+outTradeNo+
                    "&requestData="+"f11="+trace_audit_number+"&f22="+"021"+"&f25="+"00"+"&f3="+"000000"+"&f35="+citiao_trank2.replace("=","D")+
                    "&f4="+money1+"&f41="+terminalSn+"&f49="+"156"+"&f52="+pinBlock.trim()+"&f54="+field54;
            byte[] bytes = data.getBytes();
            byte[] bytes1 = landiUtils.calculateMac(bytes);
            String mac = ByteUtil.bytes2HexString(bytes1);
            payInfo.put("mac",mac);
            payInfo.put("requestData",requestData);
            payInfo.put("accessid",cAccessId);
            payInfo.put("outTradeNo",outTradeNo);
            payInfo.put("notifyUrl",cConsumeURL);
            System.currentTimeMillis();
            JSONObject object=new JSONObject();
            object.put("PayInfo",payInfo);
            object.put("strCompId",company_code);
            object.put("outTradeId",strSaleId);
            object.put("strToken", "");
            HttpHelper http = new HttpHelper(this);
            http.postTradePay(object.toString(), "Consume", new HttpResultListener() {
                @Override
                public void fail(String fError) {
                    ToastUtil.showToast(BankPayActivity.this,"支付失败，请重试");
                    tv_paying.setText("支付失败，请重试");
                    business.doPBOC();
                }

                @Override
                public void success(String fMessage) {
                    try {
                        JSONObject jsonObject=new JSONObject(fMessage);
                        // A reply without PayInfo is shown as a failure and restarts card search,
                        // as in gotoICpay.
                        JSONObject payInfoJson = jsonObject.optJSONObject("PayInfo");
                        if(payInfoJson==null){
                            showPayFailedAndSearchAgain();
                            return;
                        }
                        String result = payInfoJson.toString();
                        parsePayJson(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void parseConsumeJson(String json){
        try {
            JSONArray array = new JSONObject(json).optJSONArray("result");
            String chinese = StringUtils.toChinese(array.optString(0));
            tv_paying.setText("刷卡支付返回+chinese>>>"+chinese);
            JSONObject object=new JSONObject(chinese);
            tv_paying.setText("刷卡支付返回+object>>>"+object.toString());
            array.optBoolean(1);
        } catch (JSONException e) {
            tv_paying.setText("刷卡支付返回+解析出错>>>");
            e.printStackTrace();
        }
    }
    private void parseGenSysTraceAuditNumJson(String json){
        JSONObject jsonObject=null;
        try {
            jsonObject=new JSONObject(json);
            // The value is stored even when empty, and both payment paths then refuse to send.
            trace_audit_number = jsonObject.optString("cNo");
            if(StringUtils.isEmpty(trace_audit_number)){
                tv_paying.setText("获取支付信息失败，请重试");
            }else{
                // Card search starts here only if GetParam has already set the access id;
                // otherwise parseParamJson starts it when its reply arrives.
                if(!StringUtils.isEmpty(cAccessId)){
                    tv_paying.setText("正在寻卡，请刷卡...");
                    business.doPBOC();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /** A consume reply without PayInfo: shown as a failed payment, and card search starts again. */
    private void showPayFailedAndSearchAgain() {
        ToastUtil.showToast(BankPayActivity.this,"支付失败，请重试");
        tv_paying.setText("支付失败，请重试");
        // Shows the card panel again, since both payment paths hide it before sending.
        rl_pay.setVisibility(View.VISIBLE);
        business.doPBOC();
    }

    /**
     * Parses the PayInfo object. Without responseData the server's "msg" is shown; otherwise
     * response code f39 decides. Only "00" goes on to payResult, each listed code shows its own
     * message, any other code shows a general failure, and every non-"00" case restarts card
     * search.
     */
    private void parsePayJson(String json){
        JSONObject jsonObject=null;
        try {
            jsonObject=new JSONObject(json);
            JSONObject responseData = jsonObject.optJSONObject("responseData");
            if(responseData==null){
                jsonObject.optString("result");
                String msg = jsonObject.optString("msg");
                ToastUtil.showToast(BankPayActivity.this,msg);
                tv_paying.setText(msg);
                rl_pay.setVisibility(View.VISIBLE);
                business.doPBOC();
                return;
            }
            String f39 = responseData.optString("f39");
            // tradeId is read from PayInfo itself, not from responseData.
            String tradeId = jsonObject.optString("tradeId");
            if("00".equals(f39)){
                ToastUtil.showToast(BankPayActivity.this,"交易成功");
                payResult(outTradeNo,tradeId);
            }else if("20".equals(f39)){
                ToastUtil.showToast(BankPayActivity.this,"密码错误");
                tv_paying.setText("密码错误,请重刷");
                rl_pay.setVisibility(View.VISIBLE);
                business.doPBOC();
            }else if("19".equals(f39)){
                ToastUtil.showToast(BankPayActivity.this,"余额不足");
                tv_paying.setText("余额不足,请重刷");
                rl_pay.setVisibility(View.VISIBLE);
                business.doPBOC();
            }else if("06".equals(f39)){
                ToastUtil.showToast(BankPayActivity.this,"交易金额超出限制");
                tv_paying.setText("交易金额超出限制,请重刷");
                business.doPBOC();
            }else if("23".equals(f39)){
                ToastUtil.showToast(BankPayActivity.this,"受限制卡");
                tv_paying.setText("受限制卡,请重刷");
                rl_pay.setVisibility(View.VISIBLE);
                business.doPBOC();
            }else if("29".equals(f39)){
                ToastUtil.showToast(BankPayActivity.this,"卡已作废");
                tv_paying.setText("卡已作废,请重刷");
                rl_pay.setVisibility(View.VISIBLE);
                business.doPBOC();
            }else if("47".equals(f39)){
                ToastUtil.showToast(BankPayActivity.this,"交易超时");
                tv_paying.setText("交易超时,请重刷");
                rl_pay.setVisibility(View.VISIBLE);
                business.doPBOC();
            }else if("17".equals(f39)){
                ToastUtil.showToast(BankPayActivity.this,"挂失卡");
                tv_paying.setText("挂失卡,请重刷");
                rl_pay.setVisibility(View.VISIBLE);
                business.doPBOC();
            }else if("18".equals(f39)){
                ToastUtil.showToast(BankPayActivity.this,"被窃卡");
                tv_paying.setText("被窃卡,请重刷");
                rl_pay.setVisibility(View.VISIBLE);
                business.doPBOC();
            }else if("13".equals(f39)){
                ToastUtil.showToast(BankPayActivity.this,"支付卡已超过有效期");
                tv_paying.setText("支付卡已超过有效期,请重刷");
                rl_pay.setVisibility(View.VISIBLE);
                business.doPBOC();
            }else if("12".equals(f39)){
                ToastUtil.showToast(BankPayActivity.this,"重复交易");
                tv_paying.setText("重复交易,请重刷");
                rl_pay.setVisibility(View.VISIBLE);
                business.doPBOC();
            }else if("11".equals(f39)){
                ToastUtil.showToast(BankPayActivity.this,"输入的卡号无效，请确认后输入");
                tv_paying.setText("输入的卡号无效，请确认后输入,请重刷");
                rl_pay.setVisibility(View.VISIBLE);
                business.doPBOC();
            }else{
                ToastUtil.showToast(BankPayActivity.this,"支付失败，请重试");
                tv_paying.setText("支付失败，请重试");
                rl_pay.setVisibility(View.VISIBLE);
                business.doPBOC();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     *
     * 支付成功，获取签单信息
     */
    private void payResult(String outTradeNo,String tradeId) {
        // Queries "queryDetail" by tradeId. Failures here do not restart card search, because the
        // charge has already succeeded; they leave a warning on screen instead.
        isPayIng=1;
        rl_pay.setVisibility(View.GONE);
        tv_paying.setText("支付成功，获取签单信息中，请耐心等待...");
        tv_paying.setVisibility(View.VISIBLE);
        JSONObject payInfo=new JSONObject();
        try {
            payInfo.put("tradeId",tradeId);
            JSONObject object=new JSONObject();
            object.put("PayInfo",payInfo);
            object.put("strCompId",company_code);
            object.put("strToken", "");
            HttpHelper http = new HttpHelper(this);
            http.postTradePay(object.toString(), "queryDetail", new HttpResultListener() {
                @Override
                public void fail(String fError) {
                    rl_pay.setVisibility(View.VISIBLE);
                    tv_paying.setText("警告:支付成功，获取签单信息失败，请联系管理员！！！");
                }

                @Override
                public void success(String fMessage) {
                    try {
                        JSONObject jsonObject=new JSONObject(fMessage);
                        JSONObject payInfoJson = jsonObject.optJSONObject("PayInfo");
                        if(payInfoJson==null){
                            rl_pay.setVisibility(View.VISIBLE);
                            tv_paying.setText("警告:支付成功，获取签单信息失败，请联系管理员！！！");
                            return;
                        }
                        String result = payInfoJson.toString();
                        printPayInfo(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void printPayInfo(String result) {
        // The detail JSON is mapped to BrashCardPayResultBean and printed, and the bean's own
        // tradeId, not the one from the pay reply, is used to save the sale.
        BrashCardPayResultBean bean = new Gson().fromJson(result, BrashCardPayResultBean.class);
        PrintModle printModle=new PrintModle(this);
        printModle.printPosInfo(bean);
        paySuccessBack(bean.getTradeId());
    }

    /**
     * Saves the sale with the trade id. On failure the status text becomes a retry button; the
     * listener removes itself before retrying, so one tap sends one request.
     */
    private void paySuccessBack(String trade_no) {
        tv_paying.setText("付款成功,正在保存支付信息,请耐心等待...");
        HttpHelper http = new HttpHelper(this);
        http.cancelPreviousRequest = false;
        String stringSaleJson = this.saveJson;
        // Every "222222222222222222222222" in the sale JSON becomes the trade id and every
        // "1111111111" becomes "4"; the trade id is substituted first.
        final String xiaofeijilu = stringSaleJson.replace("222222222222222222222222", trade_no).replace("1111111111", "4" );
        http.postToServer(xiaofeijilu, "AddCustSaleEx", new HttpResultListener() {
            @Override
            public void fail(String fError) {
                ToastUtil.showToast(BankPayActivity.this,"保存支付信息失败，请点击重试");
                tv_paying.setText("保存支付信息失败，请点击此处重试");
                tv_paying.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_paying.setOnClickListener(null);
                        paySuccessBack(trade_no);
                    }
                });
            }

            @Override
            public void success(String fMessage) {
                parseOrderJson(fMessage, trade_no);
            }
        });
    }
    /**
     * Returns result code 6600 with payType 1, payMode "刷卡" and the trade id, then closes the
     * activity.
     */
    private void parseOrderJson(String fMessage,String trade_no){
        ToastUtil.showToast(BankPayActivity.this,"支付成功");
        Intent intent = new Intent();
        intent.putExtra("payType",1);
        intent.putExtra("payMode","刷卡");
        intent.putExtra("strTrade_no", trade_no);
        setResult(6600,intent);
        finish();
    }
    private void parseParamJson(String json){
        JSONObject jsonObject=null;
        try {
            jsonObject=new JSONObject(json);
            cAccessId = jsonObject.optString("cAccessId");
            cConsumeURL = jsonObject.optString("cConsumeURL");
            cConsumeURL=cConsumeURL.replace("\\","");
            cRevokeURL = jsonObject.optString("cRevokeURL");
            cRevokeURL=cRevokeURL.replace("\\","");
            // Starts card search only if the trace audit number has already arrived; otherwise
            // parseGenSysTraceAuditNumJson starts it.
            if(!StringUtils.isEmpty(trace_audit_number)){
                tv_paying.setText("正在寻卡，请刷卡...");
                business.doPBOC();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the card session when the activity closes; business must be non-null at this point.
        business.stopProcess();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is swallowed, and only while isPayIng is 1; the close icon still calls
        // finish.
        if(isPayIng==1){
            if(keyCode==KeyEvent.KEYCODE_BACK){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
