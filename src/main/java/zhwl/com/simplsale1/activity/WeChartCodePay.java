/*
 * Takes payment for one sale by scanning a customer's WeChat Pay or Alipay payment code, then
 * saves the sale once the payment is confirmed. A scan goes to pay, which posts the code and the
 * amount. That scan comes either from a ZXing result in onActivityResult or from the built-in
 * scanner, which the focus key starts. The pay response is parsed, the order and transaction
 * numbers are kept in fields and in the SP_COMMIT_ORDER_TRAD_NUMBERS preferences, and a status
 * query runs at once. pay_handler then repeats that query every 5 seconds until a parser reports
 * success or failure, a query request fails, or the count in times passes 12. On success the sale
 * JSON is posted with the trade number filled in; both success and failure return result code
 * 6600. isPayIng, times and the trade-number fields are shared by all of these steps.
 */
package zhwl.com.simplsale1.activity;

import app.common.CameraFlashControl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landicorp.android.eptapi.device.InnerScanner;

import app.config.PrintUtils2;

import app.text.EditTextReader;

import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.BaseApplication;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.db.OrderInfoDao;
import zhwl.com.simplsale1.utils.LightSensorManager;
import zhwl.com.simplsale1.utils.MusicUtil;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

public class WeChartCodePay extends BaseActivity {
    public TextView tv_trad_money, tv_paying, tv_auth_code_type;//付款金额，支付状态，付款码类型
    public ImageView iv_auth_code_alipay, iv_auth_code_wepay, iv_dialog_close;//支付方式     关闭
    public RelativeLayout rl_pay;
    public ImageView iv;
    /**
     * money is the amount in yuan as text; payType 6 selects the WeChat calls, 7 the Alipay calls,
     * and any other value the generic PayQuery path.
     */
    public String money,strSaleId,cCustNo,saveJson;
    public int payType;
    public SharedPreferences sp_db;

    /**
     * Set to 1 by pay and by each query method. While it is 1, the back key is swallowed and the
     * focus key does not start the built-in scanner. Only the timeout branch of pay_handler and
     * payFaild set it back to 0.
     */
    public int isPayIng = 0;//0:未支付  1：支付中
    /**
     * trade_type is set by the query parsers and handed to paySuccessBack; company_code is sent as
     * strCompId in the PayQuery request.
     */
    public String trade_type, company_code;//支付方式、公司编码
    public SharedPreferences sp_trade,sp_logininfo;
    /**
     * Counts pay_handler polls. It is reset to 0 whenever a new polling run starts, and a value
     * above 12 ends the payment as timed out.
     */
    public int times = 0;//次数
    public Button btn_reget_result, btn_sure_result;
    public LinearLayout ll_btn;
    /**
     * Filled only by the pay-response parsers (parseWeChatPayJson, parseAliPayJson, parsePayJson).
     * The retry and confirm buttons read them, so they are still empty when a query was started
     * from the saved numbers in initData.
     */
    public String strOut_trade_no,strTrade_no,strTrade_type;//订单号，交易凭证号，交易类型
    public boolean isGetResult;

    @Override
    public int getContentView() {
        return R.layout.activity_wechat_pay;
    }


    @Override
    public void initView() {

        // Shrinks the dialog window with integer math to 80% of the screen width and 62% of its
        // height. On a 1080x1920 screen this gives 864 wide and 1190 high (119040/100 truncated).
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = Utils.getWindowWidth(this)*80/100;
        params.height = Utils.getWindowHeight(this)*62/100;
        window.setAttributes(params);

        tv_trad_money = (TextView) findViewById(R.id.tv_trad_money);
        tv_paying = (TextView) findViewById(R.id.tv_paying);//支付中
        tv_auth_code_type = (TextView) findViewById(R.id.tv_auth_code_type);//扫码收款
        iv_dialog_close = (ImageView) findViewById(R.id.iv_dialog_close);//关闭
        iv_auth_code_alipay = (ImageView) findViewById(R.id.iv_auth_code_alipay);//支付宝付款码图标
        iv_auth_code_wepay = (ImageView) findViewById(R.id.iv_auth_code_wepay);//微信付款码图标
        rl_pay = (RelativeLayout) findViewById(R.id.rl_pay);//扫码区域
        iv = (ImageView) findViewById(R.id.iv);//异常帮助

        ll_btn=(LinearLayout) findViewById(R.id.ll_btn);//异常处理按钮容器

        btn_reget_result = (Button) findViewById(R.id.btn_reget_result);
        btn_sure_result = (Button) findViewById(R.id.btn_sure_result);
        btn_reget_result.setOnClickListener(this);
        btn_sure_result.setOnClickListener(this);


        // These preferences keep the last order and transaction numbers so that a later launch
        // with isGetResult can query them again; payFaild clears them on an ordinary failure.
        sp_trade = getSharedPreferences("SP_COMMIT_ORDER_TRAD_NUMBERS",MODE_PRIVATE);//存储交易返回的凭证
        sp_logininfo = getSharedPreferences("logininfo",MODE_PRIVATE);//登录的信息
        // Falls back to "mini" when no login code was stored.
        company_code =sp_logininfo.getString("code","mini") ;//登录的公司code
    }

    @Override
    public void initData() {

        // money is shown as given and later parsed as a decimal by pay; saveJson is the sale body
        // that paySuccessBack posts after a confirmed payment.
        strSaleId = getIntent().getStringExtra("strSaleId");
        money = getIntent().getStringExtra("money");
        cCustNo=getIntent().getStringExtra("cCustNo");
        payType = getIntent().getIntExtra("payType", 0);
        saveJson=getIntent().getStringExtra("saveJson");
        tv_trad_money.setText(money);//付款金额


        // Codes 6 and 7 choose which payment-code icon and prompt are shown. Any other payType
        // leaves the layout as inflated, and onActivityResult then passes every scan straight to
        // pay.
        switch (payType) {
            case 6:        //微信
                iv_auth_code_alipay.setVisibility(View.GONE);
                iv_auth_code_wepay.setVisibility(View.VISIBLE);
                tv_auth_code_type.setText("请扫描微信付款码");
                break;
            case 7:        //支付宝
                iv_auth_code_alipay.setVisibility(View.VISIBLE);
                iv_auth_code_wepay.setVisibility(View.GONE);
                tv_auth_code_type.setText("请扫描支付宝付款码");
                break;
        }

        // When the screen is opened to re-check an earlier payment, no scan is needed. The saved
        // numbers are queried at once, but only if both of them are non-empty; otherwise only an
        // error text is shown.
        isGetResult = getIntent().getBooleanExtra("isGetResult", false);//是否是点击查询付款结果的按钮
        if(isGetResult==true){
            String savedOutTradeNo=sp_trade.getString("strOut_trade_no","");
            String savedTradeNo=sp_trade.getString("strTrade_no","");
            if (!StringUtils.isEmpty(savedOutTradeNo) && !StringUtils.isEmpty(savedTradeNo)) {
                times = 0;
                switch (payType){
                    case 6://微信
                        weChatPayResult(savedOutTradeNo,savedTradeNo);
                        break;
                    case 7://支付宝
                        aliPayResult(savedOutTradeNo,savedTradeNo);
                        break;
                    default:
                        payResult(savedOutTradeNo,savedTradeNo);
                        break;
                }

                // Message 1000 carries "outTradeNo,tradeNo". pay_handler passes it to
                // CameraFlashControl.split and uses the first two elements for each repeat query,
                // the first of which comes after 5 seconds.
                Message mm = Message.obtain();
                mm.what = 1000;
                mm.obj = EditTextReader.concat(savedOutTradeNo,",",savedTradeNo);
                pay_handler.sendMessageDelayed(mm,5000);

            }else{
                tv_paying.setText("订单单号为空，请联系厂家处理！！！");
            }

        }
    }

    @Override
    public void initListener() {
        iv_dialog_close.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            // Closing finishes without setting a result; any pending poll message is then dropped
            // in onDestroy.
            case R.id.iv_dialog_close:
                finish();
                break;

            // Restarts polling for the numbers from the last pay response after a query request
            // has failed. The buttons are hidden while polling runs again, and times restarts at 0
            // so the full timeout applies.
            case R.id.btn_reget_result://重新查询
                if (StringUtils.isEmpty(strOut_trade_no)) {
                    ToastUtil.showToast(this, "获取信息失败，无法重新查询");
                    return;
                }
                if (StringUtils.isEmpty(strTrade_no)) {
                    ToastUtil.showToast(this, "获取信息失败，成功交易");
                    return;
                }
                ll_btn.setVisibility(View.GONE);

                times = 0;
                switch (payType){
                    case 6://微信
                        weChatPayResult(strOut_trade_no,strTrade_no);
                        break;
                    case 7://支付宝
                        aliPayResult(strOut_trade_no,strTrade_no);
                        break;
                    default:
                        payResult(strOut_trade_no,strTrade_no);
                        break;
                }

                Message mm = Message.obtain();
                mm.what = 1000;
                mm.obj = strOut_trade_no + "," + strTrade_no;
                pay_handler.sendMessageDelayed(mm,5000);

                break;
            // Lets the operator save the sale as paid without a successful query; strTrade_type
            // decides which payment-method code paySuccessBack writes into the sale JSON.
            case R.id.btn_sure_result://确认成功（直接按照成功的方式保存并打印）
                if (StringUtils.isEmpty(strTrade_type)) {
                    ToastUtil.showToast(this, "获取信息失败，成功交易");
                    return;
                }
                if (StringUtils.isEmpty(strTrade_no)) {
                    ToastUtil.showToast(this, "获取信息失败，成功交易");
                    return;
                }

                ll_btn.setVisibility(View.GONE);
                paySuccessBack(strTrade_type,strTrade_no);

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描结果回调
        if (requestCode == REQUEST_CODE_ZXING_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 carries a decoded string and 2 reports a failed scan; any other value
            // is ignored.
            if (bundle.getInt("result_type") == 1) {

                String code = bundle.getString("result_string");
                // For payType 6 or 7, the format of the code decides the final payType.
                // "134567890123456789" (starts with 13, 18 digits) becomes 6. "2812345678901234"
                // (starts with 28, 16 digits) becomes 7 even if the screen was opened for WeChat.
                // Anything else is rejected with a toast and a sound.
                if(payType!= 6 && payType != 7){
                    pay(code);
                }else{
                    // 微信付款码：10-16开头共18位；支付宝付款码：25-30开头共16-24位
                    if(Pattern.compile("^1[0-6][0-9]{16}$").matcher(code).matches()){
                        payType = 6;
                        pay(code);
                    }
                    else if(Pattern.compile("^(2[5-9]|30)\\d{14,22}$").matcher(code).matches()){
                        payType = 7;
                        pay(code);
                    } else{
                        Toast.makeText(WeChartCodePay.this, "无效的付款码，请重新扫描", Toast.LENGTH_LONG).show();
                        new MusicUtil().playMusic(this,2);
                    }
                }

            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(WeChartCodePay.this, "扫描失败，请重试", Toast.LENGTH_LONG).show();

            }
        }
    }

    //被扫支付（微信/支付宝）
    private void pay(String code) {

        // An empty code only repeats the prompt text as a toast, and no request is sent.
        if (StringUtils.isEmpty(code)) {
            ToastUtil.showToast(this, tv_auth_code_type.getText().toString()+"");
            return;
        }

        // Hides the scan area and the help image and shows the status text. From here on, isPayIng
        // blocks the back key and new built-in scans.
        isPayIng=1;
        rl_pay.setVisibility(View.GONE);
        iv.setVisibility(View.GONE);
        tv_paying.setVisibility(View.VISIBLE);
        JSONObject jo = new JSONObject();

        try {

            // Yuan to fen: "12.34" times 100 is 1234.00, and intValue gives 1234. Anything below
            // one fen is truncated, so "0.005" gives 0. money must parse as a decimal, because
            // only JSONException is caught here.
            BigDecimal b_crmoney = new BigDecimal(money);
            BigDecimal b_crmoney100 = new BigDecimal("100");
            int mul = b_crmoney.multiply(b_crmoney100).intValue();//元转分
            DecimalFormat df = new DecimalFormat("0");
            String fen_money = df.format(mul);

            HttpHelper pay_httpHelper = new HttpHelper(this);
            // WeChat is sent total_fee in fen, while Alipay is sent total_amount in yuan as the
            // BigDecimal. Both send strSaleId as out_trade_no and PrintUtils2.userName as
            // strCompToken.
            switch (payType) {
                case 6:        //微信被扫支付、
                    jo.put("auth_code", code);//授权码
                    jo.put("out_trade_no",strSaleId);//订单编号
                    jo.put("body", "");//商品描述
                    jo.put("total_fee",mul);//订单金额    元转化*100  取整
                    jo.put("strCompToken", PrintUtils2.userName);
                    jo.put("strToken", "");
                    pay_httpHelper.postPayDatasnap(jo.toString(), "WxpayMicroPay", new HttpResultListener() {
                        @Override
                        public void success(final String strResult) {
                            parseWeChatPayJson(strResult);
                        }

                        @Override
                        public void fail(String strResult) {
                            payFaild();
                        }
                    });
                    break;
                case 7://支付宝被扫支付
                    jo.put("auth_code", code);// 授权码
                    jo.put("out_trade_no",strSaleId);//订单编号
                    jo.put("subject", "");//商品描述
                    jo.put("total_amount", b_crmoney);// 交易金额(单位元)
                    jo.put("strCompToken", PrintUtils2.userName);
                    jo.put("strToken", "");
                    pay_httpHelper.postPayDatasnap(jo.toString(), "AlipayTradePay", new HttpResultListener() {
                        @Override
                        public void success(final String strResult) {
                            parseAliPayJson(strResult);
                        }

                        @Override
                        public void fail(String strResult) {
                            payFaild();
                        }
                    });
                    break;
                default:
                    ToastUtil.showToast(this, "收款方式错误"+payType);
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析：微信被扫支付json结果
     *
     * @param strResult
     */
    private void parseWeChatPayJson(String strResult) {
        try {
            // The numbers are stored in the fields and the preferences before the code is checked,
            // so even a failing response overwrites them until payFaild clears them.
            JSONObject jsonObject = new JSONObject(strResult);
            int code = jsonObject.optInt("code");
            String err_code = jsonObject.optString("err_code");//错误代码描述
            String msg = jsonObject.optString("msg");//错误或成功信息
            strOut_trade_no = jsonObject.optString("out_trade_no");//订单号
            strTrade_no = jsonObject.optString("transaction_id");// 交易凭证号
            strTrade_type="WX";
            sp_trade.edit().putString("strOut_trade_no",strOut_trade_no).putString("strTrade_no",strTrade_no).commit();

            // Codes 0 and 34 both start the query loop instead of finishing, so success is only
            // accepted from WxpayMicroPayOrderQuery. The first query runs now, and pay_handler
            // repeats it every 5 seconds. Codes 32, 33 and every other code fail with the server's
            // msg.
            switch (code) {

                case 0:     //交易成功
                case 34:    //待用户密码输入
                    times = 0;
                    weChatPayResult(strOut_trade_no,strTrade_no);

                    Message mm = Message.obtain();
                    mm.what = 1000;
                    mm.obj = strOut_trade_no + "," + strTrade_no;
                    pay_handler.sendMessageDelayed(mm,5000);
                    break;
                case 32:   //交易完成
                case 33:    //重复交易(同一笔二维码进行二次支付)
                default:   //其余均为失败
                    ToastUtil.showToast(this, msg);
                    payFaild();
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析：支付宝被扫支付的json结果
     *
     * @param strResult
     */
    private void parseAliPayJson(String strResult) {
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");// 成功或错误信息
            strOut_trade_no=jsonObject.optString("out_trade_no");//订单号
            strTrade_no = jsonObject.optString("trade_no");//交易凭证号
            strTrade_type="ALI";
            sp_trade.edit().putString("strOut_trade_no",strOut_trade_no).putString("strTrade_no",strTrade_no).commit();

            // As with WeChat, codes 0 and 1002 both hand over to AlipayTradeQuery polling, and any
            // other code fails at once with the server's msg.
            switch (code) {

                case 0: // 交易成功
                case 1002: //用户输入支付密码
                    times = 0;
                   aliPayResult(strOut_trade_no,strTrade_no);

                    Message mm = Message.obtain();
                    mm.what = 1000;
                    mm.obj = strOut_trade_no + "," + strTrade_no;
                    pay_handler.sendMessageDelayed(mm,5000);

                    break;
                default:   //其余均为失败
                    ToastUtil.showToast(this,msg);
                    payFaild();
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //解析微信的支付查询结果
    private void parseWeChatPayResult(String strResult, final String trade_no) {
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            int code = jsonObject.optInt("code");//交易状态
            String err_code = jsonObject.optString("err_code");//错误代码
            trade_type = "WX";//交易类型
            String time_end = jsonObject.optString("time_end");//交易时间
            double total_fee = jsonObject.optDouble("total_fee");//交易金额
            String mac = jsonObject.optString("mac");//服务器商户号
            String appid = jsonObject.optString("appid");//服务器商户APPID
            String openid = jsonObject.optString("openid");//交易订单编号
            String transaction_id = jsonObject.optString("userid");//交易凭证号
            String msg = jsonObject.optString("msg");// 成功或错误信息
            String trade_state_desc = jsonObject.optString("trade_state_desc");// 交易状态描述

            // Code 0 cancels the pending poll and saves the sale under the trade_no passed in; 34
            // keeps polling; 32 and 33 cancel polling and fail with trade_state_desc. Any other
            // code also leaves polling running until times passes 12.
            switch (code) {
                case 0: // 交易成功
                    pay_handler.removeMessages(1000);
                    ToastUtil.showToast(this, "交易成功");
                    paySuccessBack(trade_type, trade_no);
                    break;
                case 34:    //待用户密码输入，继续轮询
                    break;
                case 32:   //交易完成
                case 33:    //重复交易(同一笔二维码进行二次支付)
                    pay_handler.removeMessages(1000);
                    ToastUtil.showToast(this,trade_state_desc);
                    payFaild();
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //解析支付宝的支付查询结果
    private void parseAliPayResult(String strResult, final String trade_no) {
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            int code = jsonObject.optInt("code");//交易状态
            trade_type = "ALI";//交易类型
            String send_pay_date = jsonObject.optString("send_pay_date");//交易时间
            double total_fee = jsonObject.optDouble("total_fee");//交易金额
            String mac = jsonObject.optString("mac");//服务器商户号
            String appid = jsonObject.optString("appid");//服务器商户APPID
            String openid = jsonObject.optString("openid");//交易订单编号
            String transaction_id = jsonObject.optString("buyer_user_id");//交易凭证号
            String msg = jsonObject.optString("msg");// 成功或错误信息
            String sub_msg = jsonObject.optString("sub_msg");// 支付宝补充信息

            // Code 0 cancels the pending poll and saves the sale; 1002 keeps polling; 255 and 1001
            // cancel polling and fail with sub_msg. Any code not listed leaves polling running
            // until the timeout.
            switch (code) {
                case 0: // 交易成功
                    pay_handler.removeMessages(1000);
                    ToastUtil.showToast(this,"交易成功");
                    paySuccessBack(trade_type,trade_no);
                    break;
                case 1002: //等待用户付款，继续轮询
                    break;
                case 255:     //商户ID、交易设备不允许
                case 1001:   //重复交易
                    pay_handler.removeMessages(1000);
                    ToastUtil.showToast(this,sub_msg);
                    payFaild();
                    break;

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one WxpayMicroPayOrderQuery for the number pair. It is called directly to start
     * polling and again by pay_handler for each repeat. A failed request stops polling, puts the
     * error text into tv_paying and shows the retry and confirm buttons.
     */
    private void weChatPayResult(final String strOut_trade_no, final String trade_no) {

        isPayIng=1;
        rl_pay.setVisibility(View.GONE);
        iv.setVisibility(View.GONE);
        tv_paying.setVisibility(View.VISIBLE);

        JSONObject jo = new JSONObject();

        try {

            jo.put("transaction_id", trade_no);// 交易凭证号
            jo.put("out_trade_no", strOut_trade_no);//订单编号
            jo.put("strToken", "");
            jo.put("strCompToken", PrintUtils2.userName);

            HttpHelper pay_httpHelper = new HttpHelper(this);
            pay_httpHelper.postPayDatasnap(jo.toString(), "WxpayMicroPayOrderQuery", new HttpResultListener() {
                @Override
                public void success(String strResult) {
                    parseWeChatPayResult(strResult,trade_no);
                }

                @Override
                public void fail(String strResult) {
                    pay_handler.removeMessages(1000);
                    payReusltFaild(strResult);

                    ll_btn.setVisibility(View.VISIBLE);

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The Alipay counterpart of weChatPayResult. It posts AlipayTradeQuery with trade_no and
     * out_trade_no, and handles a failed request the same way.
     */
    private void aliPayResult(final String strOut_trade_no, final String trade_no) {

        isPayIng=1;
        rl_pay.setVisibility(View.GONE);
        iv.setVisibility(View.GONE);
        tv_paying.setVisibility(View.VISIBLE);

        JSONObject jo = new JSONObject();

        try {

            jo.put("trade_no", trade_no);// 交易凭证号
            jo.put("out_trade_no", strOut_trade_no);//订单编号
            jo.put("strToken", "");
            jo.put("strCompToken", PrintUtils2.userName);

            HttpHelper pay_httpHelper = new HttpHelper(this);
            pay_httpHelper.postPayDatasnap(jo.toString(), "AlipayTradeQuery", new HttpResultListener() {
                @Override
                public void success(String strResult) {
                    parseAliPayResult(strResult,trade_no);
                }

                @Override
                public void fail(String strResult) {
                    pay_handler.removeMessages(1000);
                    payReusltFaild(strResult);

                    ll_btn.setVisibility(View.VISIBLE);

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

       //支付结果查询
    private void payResult(final String strOut_trade_no, final String trade_no) {

        isPayIng=1;
        rl_pay.setVisibility(View.GONE);
        iv.setVisibility(View.GONE);
        tv_paying.setVisibility(View.VISIBLE);

        JSONObject jo = new JSONObject();
        try {

            jo.put("strCondition", trade_no);
            jo.put("strCompId", company_code);
            jo.put("strToken", "");
            jo.put("iQueryType", 1);
            HttpHelper pay_httpHelper = new HttpHelper(this);
            pay_httpHelper.postTradePay(jo.toString(), "PayQuery", new HttpResultListener() {
                @Override
                public void success(String strResult) {
                    parsePayResult(strResult,trade_no);
                }

                @Override
                public void fail(String strResult) {
                    pay_handler.removeMessages(1000);
                    payReusltFaild(strResult);

                    ll_btn.setVisibility(View.VISIBLE);

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 解析：本店支付返回的json结果
     */
    private void parsePayJson(String strResult) {
        // Parses a pay response that carries trade_status. Statuses 1 and 4 start the PayQuery
        // loop, 2 fails with error_msg, and any other status leads to no further action. The
        // server's trade_type becomes strTrade_type.
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            int trade_status = jsonObject.optInt("trade_status");//交易状态码
            String error_msg = jsonObject.optString("error_msg");//错误信息
            strOut_trade_no = jsonObject.optString("out_trade_no");//交易订单编号
            String out_trade_id = jsonObject.optString("out_trade_id");
            strTrade_no = jsonObject.optString("trade_no");//交易凭证号
            strTrade_type = jsonObject.optString("trade_type");//交易类型
            sp_trade.edit().putString("strOut_trade_no",strOut_trade_no).putString("strTrade_no",strTrade_no).commit();

            switch (trade_status) {
                case 1:     //支付成功
                case 4:     //支付中...
                    times = 0;
                    payResult(strOut_trade_no,strTrade_no);

                    Message mm = Message.obtain();
                    mm.what = 1000;
                    mm.obj = strOut_trade_no + "," + strTrade_no;
                    pay_handler.sendMessageDelayed(mm,5000);
                    break;
                case 2:     //付款失败
                    ToastUtil.showToast(this, error_msg);
                    payFaild();
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsePayResult(String strResult, final String trade_no) {

        try {
            JSONObject jsonObject = new JSONObject(strResult);
            int trade_status = jsonObject.optInt("trade_status");//交易状态
            trade_type = jsonObject.optString("trade_type");//交易类型
            String trade_time = jsonObject.optString("trade_time");//交易时间
            double total_amount = jsonObject.optDouble("total_amount");//交易金额
            String mac = jsonObject.optString("mac");//服务器商户号
            String appid = jsonObject.optString("appid");//服务器商户APPID
            String openid = jsonObject.optString("openid");//交易订单编号
            String transaction_id = jsonObject.optString("userid");//交易凭证号
            String strMsg = jsonObject.optString("strMsg");// 成功或错误信息
            String status_msg = jsonObject.optString("status_msg");//错误信息


            // Status 1 saves the sale using the trade_type from this response. Status 2 cancels
            // polling and fails. Statuses 4, 0, 3 and any unlisted status keep polling until times
            // passes 12.
            switch (trade_status) {
                case 1: // 交易成功
                    pay_handler.removeMessages(1000);
                    ToastUtil.showToast(this, "交易成功");
                    paySuccessBack(trade_type, trade_no);
                    break;
                case 4:    //支付中,等待用户输入密码
                    //不用处理
                    break;
                case 2:      //付款失败
                    pay_handler.removeMessages(1000);
                    ToastUtil.showToast(this, status_msg);
                    payFaild();
                    break;
                case 0:    //未知
                case 3:    //付款关闭
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //支付成功返回数据处理
    private void paySuccessBack(String trade_type, String trade_no) {

        tv_paying.setText("付款成功,正在保存支付信息,请耐心等待...");

        HttpHelper httpHelper = new HttpHelper(this);
        httpHelper.cancelPreviousRequest=false;
        // Replaces every run of twenty-four 2s in saveJson with trade_no. It then replaces the ten
        // 1s with 6 for "WX" or 7 for "ALI"; any other trade_type posts an empty body. trade_type
        // must be non-null, since equals is called on it; optString yields "" for a missing key.
        String saveJson_wexin = saveJson.replace("222222222222222222222222",trade_no);
        if (trade_type.equals("WX")) {
            saveJson_wexin = saveJson_wexin.replace("1111111111","6");//微信的付款方式
        }else if (trade_type.equals("ALI")) {
            saveJson_wexin = saveJson_wexin.replace("1111111111","7");//支付宝的付款方式
        }else {
            saveJson_wexin = "";
        }
        // Success of AddCustSaleEx goes to parseOrderJson. Failure marks the local order through
        // saveFail and asks the operator to retry, and the screen stays open.
        httpHelper.postToServer(saveJson_wexin, "AddCustSaleEx", new HttpResultListener() {
            @Override
            public void success(String strResult) {

                parseOrderJson(strResult,trade_no,trade_type);//解析订单
            }

            @Override
            public void fail(String strResult) {
                saveFail();
                ToastUtil.showToast(WeChartCodePay.this,"打印失败请重试");
            }
        });

    }

    //保存失败
    private void saveFail() {
        //记录情况---保存失败
        OrderInfoDao orderDao = new OrderInfoDao(this);
        // Looks up the order number stored under order_cNo in the DB_ORDER preferences, which is
        // "" when absent, and sets that order's status to "1" through OrderInfoDao.
        sp_db = getSharedPreferences("DB_ORDER", MODE_PRIVATE);
        String orderNumberNet = sp_db.getString("order_cNo", "");
        orderDao.updateOrderStatus(orderNumberNet, "1");
    }

    /**
     * 订单保存成功，返回支付结果并关闭界面
     */
    private void parseOrderJson(String strResult,String tradeNo,String tradeTyep) {

        // The response body is not examined. Result 6600 carries payType 1, the trade number and a
        // payMode name, "微信" or "支付宝"; for other types no payMode is added.
        ToastUtil.showToast(this,"支付成功");
        Intent intent = new Intent();
        intent.putExtra("payType",1);
        intent.putExtra("strTrade_no",tradeNo);

        if (tradeTyep.equals("WX")) {
            intent.putExtra("payMode","微信");
        }else if (tradeTyep.equals("ALI")) {
            intent.putExtra("payMode","支付宝");
        }
        setResult(6600,intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //按下侧面扫码按钮触发内置扫码，音量键走一维码的扫描方式
        if(keyCode==KeyEvent.KEYCODE_FOCUS && landi_start==0 && isPayIng==0){
            landi_scan();
        }

        if((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)){
            startZXingScan("一维码");
            return true;
        }
        else if(isPayIng == 1 && keyCode == KeyEvent.KEYCODE_BACK){
            //支付中屏蔽返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending poll so that pay_handler sends no further queries after the activity
        // is destroyed.
        pay_handler.removeMessages(1000);
    }

   /**
    * landi_start is 1 while the built-in scanner is active and for 2 seconds after a successful
    * scan; any message to landi_handler resets it to 0.
    */
   public int landi_start = 0;
   public Handler landi_handler = new Handler() {
       @Override
       public void handleMessage(Message msg) {
           super.handleMessage(msg);
           landi_start = 0;
       }
   };
   public void landi_scan() {

       // BaseApplication.login_landi() is called only while its login_landi flag is 0, and the
       // flag is then set to 1, so the call runs once per application instance.
       if (BaseApplication.getInstance().login_landi == 0) {
           BaseApplication.getInstance().login_landi();
           BaseApplication.getInstance().login_landi = 1;
       }
       landi_start = 1;
       final InnerScanner innerScanner = InnerScanner.getInstance();

       innerScanner.setOnScanListener(new InnerScanner.OnScanListener() {
           @Override
           public void onScanSuccess(String code) {

               //扫描延迟
               landi_handler.sendEmptyMessageDelayed(12121, 2000);
               InnerScanner.getInstance().stopListen();

               pay(code);
           }

           @Override
           public void onScanFail(int reason) {
               landi_start = 0;
               ToastUtil.showToast(WeChartCodePay.this, "扫描失败");
               new MusicUtil().playMusic(WeChartCodePay.this,4);
           }

           @Override
           public void onCrash() {
               landi_start = 0;
               ToastUtil.showToast(WeChartCodePay.this, "扫描超时");
           }
       });
       LightSensorManager lightSensor = LightSensorManager.getInstance();
       lightSensor.start(this);


       byte[] byteScanMod;
       //****section 1, Settings for the camera****
       float lux = lightSensor.getLux();

       // Above 300 lux the last parameter byte is 0, otherwise 1; the other three bytes are the
       // same in both cases.
       if (lux > 300) {

           byteScanMod = new byte[]{0x03, (byte) 0xF0, 0x2A, 0};
           // Disable light suppliment ,auto-exposure
       } else {

           byteScanMod = new byte[]{0x03, (byte) 0xF0, 0x2A, 1};
           // Enable light suppliment ,auto-exposure
       }

       innerScanner.setParameter(byteScanMod);

       //To start the scanner

       innerScanner.start(5); //Set the time behavior, the parameter indicates the seconds

   }
    /**
     * 处理队列
     */
    public Handler pay_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message 1000 is one poll, and times rises 1, 2, and so on. With polls at 5, 10,
            // and so on seconds, the 13th arrives at about 65 seconds, times becomes 13, and the
            // payment ends as timed out. Otherwise the poll queries by payType and schedules the
            // next one. When a query returns a final success, a listed failure code or a failed
            // request, the handler cancels that pending message with removeMessages(1000).
            if (msg.what == 1000) {
                times++;

                if (times > 12) {
                    isPayIng = 0;
                    ToastUtil.showToast(WeChartCodePay.this, "支付超时，请重新扫描");
                    payFaild();
                    return;
                }

                String result = (String) msg.obj;
                String[] str = CameraFlashControl.split(result);
                String strOutTradeNo = str[0];
                String strTradeNo = str[1];
                switch (payType){
                    case 6://微信
                        weChatPayResult(strOutTradeNo,strTradeNo);
                        break;
                    case 7://支付宝
                        aliPayResult(strOutTradeNo,strTradeNo);
                        break;
                    default:
                        payResult(strOutTradeNo,strTradeNo);
                        break;
                }

                //定时发送消息
                Message message = Message.obtain();
                message.what=1000;
                message.obj=EditTextReader.concat(strOutTradeNo,",",strTradeNo);
                pay_handler.sendMessageDelayed(message,5000);
            }
        }
    };

    /**
     * Ends the screen with result 6600 and payType "0". When times is above 12 (the timeout),
     * payResultTimeOut is added and the saved numbers are kept so the payment can be queried
     * later; any other failure clears them first.
     */
    public void payFaild(){

        if (times > 12) {
            isPayIng = 0;

            Intent intent = new Intent();
            intent.putExtra("payType", "0");//重新下单
            intent.putExtra("payResultTimeOut",true);
            setResult(6600,intent);
            finish();
            return;
        }

        sp_trade.edit().putString("strOut_trade_no","").putString("strTrade_no","").commit();//交易失败置空,以防误操作
        isPayIng = 0;

        Intent intent = new Intent();
        intent.putExtra("payType", "0");
        setResult(6600,intent);
        finish();
    }

    /*
     * 支付结果查询失败时的显示
     * params content 查询失败的情况描述
     * */
    private void payReusltFaild(String content) {
        // Shows the scan area again and replaces the status text with the failure description; the
        // callers then show the retry and confirm buttons.
        rl_pay.setVisibility(View.VISIBLE);//原来显示 扫码枪的图标
        tv_paying.setText(content);//原来显示 支付成功
    }

}
