/*
 * Runs a payment-code checkout dialog: it reads the order number, description and amount from the
 * launching intent, lets the cashier scan a customer payment code with a volume key, and posts a
 * micropay request. It then polls an order-query endpoint every 5 seconds until the order
 * succeeds, fails or times out. The two trade numbers from the micropay reply are saved in
 * SharedPreferences so that a later launch with isGetResult can resume polling. Fields such as
 * times, isPayIng and the two trade numbers are shared by the request callbacks, the handler and
 * the click handlers. The outcome goes back to the caller through the RESULT_CODE_* values.
 */
package zhwl.com.simplsale1.activity.pay;

import android.content.Context;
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

import app.config.PrintUtils2;

import app.net.HttpHelper;

import app.net.HttpResultListener;

import java.math.BigDecimal;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.BaseActivity;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

/**
 * @desc : 微信被扫支付
 */
public class WeChatPaymentCodeActivity extends BaseActivity {

    public TextView tv_trad_money;
    public TextView tv_paying;
    public ImageView iv_dialog_close;
    public RelativeLayout rl_pay;
    public ImageView iv;
    public LinearLayout ll_btn;
    public Button btn_reget_result;
    public Button btn_sure_result;

    public SharedPreferences sp_trade;
    public SharedPreferences sp_db;
    public SharedPreferences sp_logininfo;

    /**
     * Both trade numbers come from the micropay reply or from the saved preferences, and both are
     * needed to query or confirm an order.
     */
    public String strTrade_no;                            //交易側流水號
    public String strOut_trade_no;                        //商户订单号
    public String strOrderNo;
    public String strOrderDesc;
    /**
     * Amount in cents: "12.34" times 100 gives 1234; intValue drops any remaining fraction, so
     * "0.005" becomes 0.
     */
    public int money;                                    //交易金额;
    public boolean isGetResult;                            //是否重新获取结果
    /**
     * Counts polling ticks; it is reset to 0 each time a new polling chain starts.
     */
    public int times = 0;
    public static final int RESULT_CODE_CLOSE_BACK = 0;
    public static final int RESULT_CODE_PAY_SUCCESS = 1;

    public static final int RESULT_CODE_PAY_FAIL = 2;
    public static final int RESULT_CODE_PAY_RESULT_TIMEOUT = 3;
    /**
     * Each message 1000 queries the order once and then schedules the next one 5 s later, so the
     * chain runs until removeMessages(1000). Starting from times = 0 with an immediate query,
     * queries run at 0, 5, …, 60 s, which is 13 in all; at 65 s times reaches 13 and the payment
     * is abandoned.
     */
    public Handler pay_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    times++;
                    if (times > 12) {
                        isPayIng = 0;
                        ToastUtil.showToast(WeChatPaymentCodeActivity.this, "支付超时，请重新扫描");
                        payFaild();
                        return;
                    }
                    String objId = (String) msg.obj;
                    // msg.obj always holds "outTradeNo,transactionId", built the same way wherever
                    // a tick is scheduled.
                    String[] ids = objId.split(",");
                    String outTradeNumber = ids[0];
                    String transtionNumber = ids[1];
                    weChatPayResult(outTradeNumber, transtionNumber);

                    // The next tick is queued without waiting for this query's reply, so several
                    // replies can be in flight at once.
                    Message message = Message.obtain();
                    message.what = 1000;
                    message.obj = outTradeNumber + "," + transtionNumber;
                    pay_handler.sendMessageDelayed(message, 5000);
                    break;
            }
        }
    };
    /**
     * Set to 1 while a payment or query is running, which blocks the back key in onKeyDown.
     */
    public int isPayIng = 0;

    @Override
    public void initData() {

        strOrderNo = getIntent().getStringExtra("strOrderNo");
        strOrderDesc = getIntent().getStringExtra("strOrderDesc");
        String strMoney = getIntent().getStringExtra("money");
        // For example, an intent amount of "5" becomes money 500, while the text view shows the
        // original "5".
        money = new BigDecimal(strMoney).multiply(new BigDecimal("100")).intValue();
        tv_trad_money.setText(strMoney);
        isGetResult = getIntent().getBooleanExtra("isGetResult", false);

        // Resumes a payment left unfinished by an earlier launch, using the pair saved by
        // parseWeChatPayJson.
        if (isGetResult) {
            String outTradeNumber = sp_trade.getString("strOut_trade_no", "");
            String transationNumber = sp_trade.getString("strTrade_no", "");
            strOut_trade_no = outTradeNumber;
            strTrade_no = transationNumber;
            if (!StringUtils.isEmpty(outTradeNumber) && !StringUtils.isEmpty(transationNumber)) {
                times = 0;
                weChatPayResult(outTradeNumber, transationNumber);
                Message message = Message.obtain();
                message.what = 1000;
                message.obj = outTradeNumber + "," + transationNumber;
                pay_handler.sendMessageDelayed(message, 5000);
            } else {
                // With no saved pair, nothing is polled and the dialog only shows this message.
                tv_paying.setText("订单单号为空，请联系厂家处理！！！");
            }
        }


    }

    @Override
    public void initListener() {
        iv_dialog_close.setOnClickListener(this);
    }

    @Override
    public void initView() {
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Sizes the window to 80% of the screen width and 62% of its height.
        wl.width = Utils.getWindowWidth(this) * 80 / 100;
        wl.height = Utils.getWindowHeight(this) * 62 / 100 ;
        window.setAttributes(wl);
        tv_trad_money = (TextView) findViewById(R.id.tv_trad_money);
        tv_paying = (TextView) findViewById(R.id.tv_paying);
        iv_dialog_close = (ImageView) findViewById(R.id.iv_dialog_close);
        rl_pay = (RelativeLayout) findViewById(R.id.rl_pay);
        iv = (ImageView) findViewById(R.id.iv);
        ll_btn = (LinearLayout) findViewById(R.id.ll_btn);
        btn_reget_result = (Button) findViewById(R.id.btn_reget_result);
        btn_sure_result = (Button) findViewById(R.id.btn_sure_result);
        btn_reget_result.setOnClickListener(this);
        btn_sure_result.setOnClickListener(this);

        // Holds the last outstanding trade pair across launches; payFaild clears it on a normal
        // failure.
        sp_trade = getSharedPreferences("SP_COMMIT_ORDER_TRAD_NUMBERS", Context.MODE_PRIVATE);
        sp_logininfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_wechat_paymend_code;
    }


    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_close:
                setResult(RESULT_CODE_CLOSE_BACK);
                finish();
                break;
            // A re-query needs both numbers; it hides the buttons and restarts the 13-query window
            // from zero.
            case R.id.btn_reget_result:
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
                weChatPayResult(strOut_trade_no, strTrade_no);
                Message message = Message.obtain();
                message.what = 1000;
                message.obj = strOut_trade_no + "," + strTrade_no;
                pay_handler.sendMessageDelayed(message, 5000);
                break;
            // Confirms success from the stored transaction number alone, without sending another
            // query.
            case R.id.btn_sure_result:
                if (StringUtils.isEmpty(strTrade_no)) {
                    ToastUtil.showToast(this, "获取信息失败，成功交易");
                    return;
                }
                ll_btn.setVisibility(View.GONE);
                paySuccessBack(strTrade_no);
                break;
        }
    }

    /**
     * Returns the transaction number as the "strTrade_no" extra and closes; the saved pair in
     * preferences is left untouched.
     */
    private void paySuccessBack(String trade_no) {
        tv_paying.setText("付款成功,正在保存支付信息,请耐心等待...");
        ToastUtil.showToast(WeChatPaymentCodeActivity.this, "支付成功");
        Intent intent = new Intent();
        intent.putExtra("strTrade_no", trade_no);
        setResult(RESULT_CODE_PAY_SUCCESS, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ZXING_CODE:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    // result_type 1 marks a successful scan and 2 a failed one; any other value is
                    // ignored.
                    if (bundle.getInt("result_type") == 1) {// 成功的扫码
                        String result = bundle.getString("result_string");
                        // Accepts exactly 18 digits starting with "1" and a second digit from 0 to
                        // 6, so "134567890123456789" passes while "174567890123456789" is
                        // rejected.
                        Pattern pattern = Pattern.compile("^1[0-6][0-9]{16}$");
                        if (pattern.matcher(result).matches()) {//微信付款码
                            pay(result);
                        } else {
                            Toast.makeText(this, "无效的微信付款码，请重新扫描", Toast.LENGTH_LONG).show();
                        }
                    } else if (bundle.getInt("result_type") == 2) {// 失败的扫码
                        Toast.makeText(this, "扫描失败，请重试", Toast.LENGTH_LONG).show();
                    }
                }
        }
    }

    /**
     * Sends the scanned code, order number, description and amount in cents, with an empty
     * strToken. A transport failure ends the activity through payFaild.
     */
    private void pay(String result) {
        if (StringUtils.isEmpty(result)) {
            ToastUtil.showToast(this, "请扫描用户微信付款码");
            return;
        }
        isPayIng = 1;
        rl_pay.setVisibility(View.GONE);
        iv.setVisibility(View.GONE);
        tv_paying.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            HttpHelper httpHelper = new HttpHelper(this);
            jsonObject.put("auth_code", result);
            jsonObject.put("out_trade_no", strOrderNo);
            jsonObject.put("body", strOrderDesc);
            jsonObject.put("total_fee", money);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            httpHelper.postPayDatasnap(jsonObject.toString(), "WxpayMicroPay", new HttpResultListener() {
                @Override
                public void success(String resultData) {
                    parseWeChatPayJson(resultData);
                }

                @Override
                public void fail(String strMessage) {
                    payFaild();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The trade pair is saved before the code is checked, so a reopened dialog can still query the
     * order. Codes 0 and 34 start polling, while 32 and 33 fail at once. Any other code leaves the
     * dialog showing its paying state with nothing scheduled.
     */
    private void parseWeChatPayJson(String resultData) {
        try {
            JSONObject json = new JSONObject(resultData);
            int code = json.optInt("code");
            String errCode = json.optString("err_code");
            String msg = json.optString("msg");
            strOut_trade_no = json.optString("out_trade_no");
            strTrade_no = json.optString("transaction_id");
            sp_trade.edit().putString("strOut_trade_no", strOut_trade_no).putString("strTrade_no", strTrade_no).commit();
            switch (code) {
                case 0://交易成功
                case 34://交易中
                    times = 0;
                    weChatPayResult(strOut_trade_no, strTrade_no);
                    Message message = Message.obtain();
                    message.what = 1000;
                    message.obj = strOut_trade_no + "," + strTrade_no;
                    pay_handler.sendMessageDelayed(message, 5000);
                    break;
                case 32:
                case 33:
                    ToastUtil.showToast(WeChatPaymentCodeActivity.this, msg);
                    payFaild();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameters hide the fields of the same names. A transport failure stops polling and
     * shows the re-query and confirm buttons.
     */
    private void weChatPayResult(final String strOut_trade_no, final String strTrade_no) {
        isPayIng = 1;
        rl_pay.setVisibility(View.GONE);
        iv.setVisibility(View.GONE);
        tv_paying.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("transaction_id", strTrade_no);
            jsonObject.put("out_trade_no", strOut_trade_no);
            jsonObject.put("strToken", "");
            jsonObject.put("strCompToken", PrintUtils2.userName);
            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.postPayDatasnap(jsonObject.toString(), "WxpayMicroPayOrderQuery", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseWeChatPayResult(result, strTrade_no);
                }

                @Override
                public void fail(String strMessage) {
                    pay_handler.removeMessages(1000);
                    payReusltFaild(strMessage);
                    ll_btn.setVisibility(View.VISIBLE);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Brings back the payment area and shows the error text in place of the progress message.
     */
    private void payReusltFaild(String strMessage) {
        rl_pay.setVisibility(View.VISIBLE);
        tv_paying.setText(strMessage);
    }

    /**
     * Code 0 finishes with success, and codes 32 and 33 end with failure, both cancelling pending
     * ticks. Code 34 or any other code leaves the already-queued tick to query again.
     */
    private void parseWeChatPayResult(String result, String strTrade_no) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("code");
            String errCode = jsonObject.optString("err_code");
            String time_end = jsonObject.optString("time_end");
            double total_fee = jsonObject.optDouble("total_fee");
            String mac = jsonObject.optString("mac");
            String appid = jsonObject.optString("appid");
            String openid = jsonObject.optString("openid");
            String userid = jsonObject.optString("userid");
            String msg = jsonObject.optString("msg");
            String trade_state_desc = jsonObject.optString("trade_state_desc");
            switch (code) {
                case 0://交易成功
                    pay_handler.removeMessages(1000);
                    ToastUtil.showToast(WeChatPaymentCodeActivity.this, "交易成功");
                    paySuccessBack(strTrade_no);
                    break;
                case 32:
                case 33:
                    pay_handler.removeMessages(1000);
                    ToastUtil.showToast(WeChatPaymentCodeActivity.this, trade_state_desc);
                    payFaild();
                    break;
                case 34:

                    break;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * When times exceeds 12, the saved pair is kept and RESULT_CODE_PAY_RESULT_TIMEOUT is
     * returned, so the caller can reopen with isGetResult. Any other failure clears the pair and
     * returns RESULT_CODE_PAY_FAIL.
     */
    public void payFaild(){
        if(times > 12){
            isPayIng = 0;
            setResult(RESULT_CODE_PAY_RESULT_TIMEOUT);
            finish();
        }else{
            sp_trade.edit().putString("strOut_trade_no", "").putString("strTrade_no", "").commit();
            isPayIng = 0;
            setResult(RESULT_CODE_PAY_FAIL);
            finish();
        }

    }

    /**
     * 音量键启动扫码，支付中攔截返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Either volume key opens the scanner, and the key is consumed so the volume does not
        // change.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            startZXingScan("一维码");
            return true;
        }

        // While paying, only the back key is swallowed; other keys fall through to the default
        // handling.
        if (isPayIng == 1) {

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued tick so that no new query starts after the activity is gone.
        pay_handler.removeMessages(1000);
    }
}
