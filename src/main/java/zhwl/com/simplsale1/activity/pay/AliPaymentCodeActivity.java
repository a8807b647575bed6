/*
 * Takes an Alipay payment code scanned by pressing a volume key, sends a pay request for the
 * caller's order, then polls the trade query until it succeeds, fails or times out, and returns a
 * result code. After a scan, onActivityResult checks the code format and calls pay.
 * parseAliPayJson stores the returned trade numbers in SharedPreferences and calls startQuery.
 * startQuery and pay_handler message 1000 call aliPayResult repeatedly, and parseAliPayResult ends
 * the flow in paySuccessBack or payFaild. The stored numbers let a later launch with isGetResult
 * resume polling without a new scan. The fields times and isPayIng are shared by the polling,
 * failure and key-handling code.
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
 * @desc : 支付宝被扫支付（与 WeChatPaymentCodeActivity 相同的调用方式：extras strOrderNo、money、strOrderDesc、isGetResult，
 * 结果码 0 关闭、1 成功（data 带 strTrade_no）、2 失败、3 超时）
 */
public class AliPaymentCodeActivity extends BaseActivity {

    public TextView tv_trad_money;
    public TextView tv_paying;
    public ImageView iv_dialog_close;
    public RelativeLayout rl_pay;
    public LinearLayout ll_btn;
    public Button btn_reget_result;
    public Button btn_sure_result;

    public SharedPreferences sp_trade;

    public String strTrade_no;                            //支付宝交易号
    public String strOut_trade_no;                        //商户订单号
    public String strOrderNo;
    public String strOrderDesc;
    public BigDecimal money;                              //交易金额（元）
    public boolean isGetResult;                            //是否重新获取结果
    /**
     * Counts poll messages handled since the last startQuery; payFaild also reads it to choose
     * between the timeout and failure result codes.
     */
    public int times = 0;
    public static final int RESULT_CODE_CLOSE_BACK = 0;
    public static final int RESULT_CODE_PAY_SUCCESS = 1;
    public static final int RESULT_CODE_PAY_FAIL = 2;
    public static final int RESULT_CODE_PAY_RESULT_TIMEOUT = 3;
    /**
     * Set to 1 while a pay or query request is under way and back to 0 on failure; while it is 1
     * the back key is swallowed.
     */
    public int isPayIng = 0;

    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, so the
     * polling below runs on the UI thread and may touch views.
     */
    public Handler pay_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    times++;
                    // The immediate query in startQuery is followed by one query per message. The
                    // 13th message, about 65 seconds after start, times out instead of querying,
                    // so there are at most 13 queries.
                    if (times > 12) {
                        isPayIng = 0;
                        ToastUtil.showToast(AliPaymentCodeActivity.this, "支付超时，请重新扫描");
                        payFaild();
                        return;
                    }
                    // The message carries "outTradeNo,tradeNo", and the split recovers both; this
                    // relies on neither number containing a comma.
                    String[] ids = ((String) msg.obj).split(",");
                    aliPayResult(ids[0], ids[1]);

                    // A new Message is obtained for each round because a handled message cannot be
                    // sent again.
                    Message message = Message.obtain();
                    message.what = 1000;
                    message.obj = ids[0] + "," + ids[1];
                    pay_handler.sendMessageDelayed(message, 5000);
                    break;
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_ali_payment_code;
    }

    @Override
    public void initView() {
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The window is sized as a dialog at 80% of the screen width and 62% of its height; a
        // 1080-pixel-wide screen, for example, gives 864 pixels.
        wl.width = Utils.getWindowWidth(this) * 80 / 100;
        wl.height = Utils.getWindowHeight(this) * 62 / 100;
        window.setAttributes(wl);
        tv_trad_money = (TextView) findViewById(R.id.tv_trad_money);
        tv_paying = (TextView) findViewById(R.id.tv_paying);
        iv_dialog_close = (ImageView) findViewById(R.id.iv_dialog_close);
        rl_pay = (RelativeLayout) findViewById(R.id.rl_pay);
        ll_btn = (LinearLayout) findViewById(R.id.ll_btn);
        btn_reget_result = (Button) findViewById(R.id.btn_reget_result);
        btn_sure_result = (Button) findViewById(R.id.btn_sure_result);

        // This file keeps the last trade numbers across launches, which the isGetResult path reads
        // back.
        sp_trade = getSharedPreferences("SP_COMMIT_ORDER_TRAD_NUMBERS", Context.MODE_PRIVATE);
    }

    @Override
    public void initData() {
        strOrderNo = getIntent().getStringExtra("strOrderNo");
        strOrderDesc = getIntent().getStringExtra("strOrderDesc");
        String strMoney = getIntent().getStringExtra("money");
        // A missing or non-numeric money extra makes the BigDecimal constructor throw.
        money = new BigDecimal(strMoney);
        tv_trad_money.setText(strMoney);
        isGetResult = getIntent().getBooleanExtra("isGetResult", false);

        // Resume mode skips scanning and polls straight away with the saved numbers, but only if
        // both are present.
        if (isGetResult) {
            String outTradeNumber = sp_trade.getString("strOut_trade_no", "");
            String tradeNumber = sp_trade.getString("strTrade_no", "");
            if (!StringUtils.isEmpty(outTradeNumber) && !StringUtils.isEmpty(tradeNumber)) {
                strOut_trade_no = outTradeNumber;
                strTrade_no = tradeNumber;
                startQuery();
            } else {
                tv_paying.setText("订单单号为空，请联系厂家处理！！！");
            }
        }
    }

    @Override
    public void initListener() {
        iv_dialog_close.setOnClickListener(this);
        btn_reget_result.setOnClickListener(this);
        btn_sure_result.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_close:
                setResult(RESULT_CODE_CLOSE_BACK);
                finish();
                break;
            case R.id.btn_reget_result:
                // A retry needs both numbers, because the query sends both. The buttons are hidden
                // before polling restarts.
                if (StringUtils.isEmpty(strOut_trade_no) || StringUtils.isEmpty(strTrade_no)) {
                    ToastUtil.showToast(this, "获取信息失败，无法重新查询");
                    return;
                }
                ll_btn.setVisibility(View.GONE);
                startQuery();
                break;
            case R.id.btn_sure_result:
                // Confirming by hand returns success with the known trade number without making
                // another query.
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
     * 立即查询一次，之后每 5 秒查询一次，最多 12 次
     */
    private void startQuery() {
        // Resetting the counter gives every manual retry a fresh set of 12 delayed polls.
        times = 0;
        aliPayResult(strOut_trade_no, strTrade_no);
        Message message = Message.obtain();
        message.what = 1000;
        message.obj = strOut_trade_no + "," + strTrade_no;
        pay_handler.sendMessageDelayed(message, 5000);
    }

    private void paySuccessBack(String trade_no) {
        tv_paying.setText("付款成功,正在保存支付信息,请耐心等待...");
        ToastUtil.showToast(this, "支付成功");
        Intent intent = new Intent();
        intent.putExtra("strTrade_no", trade_no);
        setResult(RESULT_CODE_PAY_SUCCESS, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ZXING_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {// 成功的扫码
                String result = bundle.getString("result_string");
                // 支付宝付款码：25-30开头共16-24位
                if (Pattern.compile("^(2[5-9]|30)\\d{14,22}$").matcher(result).matches()) {
                    pay(result);
                } else {
                    Toast.makeText(this, "无效的支付宝付款码，请重新扫描", Toast.LENGTH_LONG).show();
                }
            } else if (bundle.getInt("result_type") == 2) {// 失败的扫码
                Toast.makeText(this, "扫描失败，请重试", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void showPaying() {
        isPayIng = 1;
        rl_pay.setVisibility(View.GONE);
        tv_paying.setVisibility(View.VISIBLE);
    }

    //支付宝被扫支付
    private void pay(String result) {
        showPaying();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("auth_code", result);
            // The caller's order number is sent as the merchant order number; the response's
            // out_trade_no is stored and used afterwards.
            jsonObject.put("out_trade_no", strOrderNo);
            jsonObject.put("subject", strOrderDesc);
            // The BigDecimal amount is serialized as a JSON number in yuan.
            jsonObject.put("total_amount", money);// 交易金额(单位元)
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            new HttpHelper(this).postPayDatasnap(jsonObject.toString(), "AlipayTradePay", new HttpResultListener() {
                @Override
                public void success(String resultData) {
                    parseAliPayJson(resultData);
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

    private void parseAliPayJson(String resultData) {
        try {
            JSONObject json = new JSONObject(resultData);
            int code = json.optInt("code");
            String msg = json.optString("msg");
            strOut_trade_no = json.optString("out_trade_no");
            strTrade_no = json.optString("trade_no");
            // The numbers are saved with a synchronous commit before the code is checked. Failed
            // responses therefore overwrite them too, and payFaild clears them again unless
            // polling has timed out.
            sp_trade.edit().putString("strOut_trade_no", strOut_trade_no).putString("strTrade_no", strTrade_no).commit();
            switch (code) {
                // Even an immediate success is confirmed through the query polling before the
                // activity reports success.
                case 0://交易成功
                case 1002://等待用户输入支付密码
                    startQuery();
                    break;
                default://其余均为失败
                    ToastUtil.showToast(this, msg);
                    payFaild();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //支付结果查询
    private void aliPayResult(final String strOut_trade_no, final String strTrade_no) {
        // Each query hides the scan area again, which matters after fail() below has made it
        // visible.
        showPaying();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trade_no", strTrade_no);
            jsonObject.put("out_trade_no", strOut_trade_no);
            jsonObject.put("strToken", "");
            jsonObject.put("strCompToken", PrintUtils2.userName);
            new HttpHelper(this).postPayDatasnap(jsonObject.toString(), "AlipayTradeQuery", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseAliPayResult(result, strTrade_no);
                }

                @Override
                public void fail(String strMessage) {
                    // A network failure stops the polling and shows the message together with the
                    // retry and confirm buttons; isPayIng stays 1, so the back key remains
                    // blocked.
                    pay_handler.removeMessages(1000);
                    rl_pay.setVisibility(View.VISIBLE);
                    tv_paying.setText(strMessage);
                    ll_btn.setVisibility(View.VISIBLE);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseAliPayResult(String result, String trade_no) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("code");
            String sub_msg = jsonObject.optString("sub_msg");
            // Codes not listed here fall through without action, so polling simply continues until
            // it succeeds or times out.
            switch (code) {
                case 0://交易成功
                    pay_handler.removeMessages(1000);
                    ToastUtil.showToast(this, "交易成功");
                    paySuccessBack(trade_no);
                    break;
                case 1002://等待用户付款，继续轮询
                    break;
                case 255://商户ID、交易设备不允许
                case 1001://重复交易
                    pay_handler.removeMessages(1000);
                    ToastUtil.showToast(this, sub_msg);
                    payFaild();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void payFaild() {
        isPayIng = 0;
        // times exceeds 12 only through the handler's timeout branch. In that case the saved
        // numbers are kept so a later isGetResult launch can query again; any other failure clears
        // them.
        if (times > 12) {
            setResult(RESULT_CODE_PAY_RESULT_TIMEOUT);
        } else {
            sp_trade.edit().putString("strOut_trade_no", "").putString("strTrade_no", "").commit();
            setResult(RESULT_CODE_PAY_FAIL);
        }
        finish();
    }

    /**
     * 音量键启动扫码，支付中拦截返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys start the barcode scanner and are consumed, so the system volume does
        // not change on this screen.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            startZXingScan("一维码");
            return true;
        }
        if (isPayIng == 1 && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending poll messages are removed so that no query runs after the activity is gone.
        pay_handler.removeMessages(1000);
    }
}
