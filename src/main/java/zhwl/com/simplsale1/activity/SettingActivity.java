/*
 * Settings screen that sends taps on its rows to the printer, update, privacy and management
 * screens, and runs the purchase of an SMS recharge through WeChat Pay. The three management
 * screens open directly when PrintUtils2.printerModel is "000"; otherwise they sit behind a
 * second-level password that onResume reloads from the "settings" preferences. A recharge starts
 * in showWXPayDialog, which records the chosen tier in payType. On confirm, an installed WeChat
 * app leads to getWxOrderMessage and then to an app-pay request in payWX. Without the app,
 * showWXTWOCode fetches a QR code, parseChargeCodeJson shows it, and getWXTWOCodeResult polls
 * through the handler until the order leaves the pending state or the QR dialog closes.
 * initListener dereferences the views bound in initView, so initView must have run first.
 */
package zhwl.com.simplsale1.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config.PrintUtils2;
import app.net.HttpResultListener;
import app.net.HttpHelper;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.setting.SettingGoodsActivity;
import zhwl.com.simplsale1.activity.setting.SettingPaymentActivity;
import zhwl.com.simplsale1.dialog.PasswordDialog;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.UpdateManager;
import zhwl.com.simplsale1.utils.Utils;

public class SettingActivity extends BaseActivity {

    /**
     * Replaced on every showPasswordDialog call; the sure-click listener dismisses through this
     * field, so it always acts on the latest dialog.
     */
    public PasswordDialog passwordDialog;
    public AlertDialog dialog_wx;
    public View ll_title_back;
    public LinearLayout ll_bluetooth;//蓝牙打印
    public LinearLayout ll_wx;//微信公众号
    public LinearLayout ll_update;//软件更新
    public TextView version;
    public SharedPreferences sp;
    public TextView tv_printer;//打印机名称
    public SharedPreferences sp_setting;
    /**
     * Expected second-level password, handed to PasswordDialog; reloaded in each onResume, with a
     * default when the key is absent.
     */
    public String levelPassword;//二级密码
    public SharedPreferences sp_logininfo;
    public TextView tv_title_right;
    public LinearLayout ll_pay_letter;//购买充值信
    public AlertDialog dialog_pay;
    public SearchDialog searchDialog;
    /**
     * Index 0, 1 or 2 of the selected recharge tier; it is sent to the server as payType + 1, so
     * tier 0 becomes iPayType 1.
     */
    public int payType = 0;
    /**
     * QR payment dialog; whether it is showing decides whether the handler keeps polling the order
     * status.
     */
    public AlertDialog dialog_two_pay;
    public TextView tv_wifi_printer;//wifi打印机 星网
    public View ll_setting_advanced;//配置管理（高级设置）
    public View ll_setting_goods;//货品管理
    public View ll_setting_payment;//支付管理
    public View ll_privacy_policy;
    /**
     * Message 1111 carries an order id from getWXTWOCodeResult, and the query is repeated only
     * while the QR dialog is still up, so closing that dialog ends the polling loop.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1111){
                if(dialog_two_pay!=null&&dialog_two_pay.isShowing()){
                    String orderId = (String)msg.obj;
                    getWXTWOCodeResult(orderId);
                }
            }
        }
    };

    @Override
    public void initView() {
        // Every view bound here is dereferenced later in initListener, so a missing id in
        // activity_setting would fail there rather than here.
        ll_bluetooth = (LinearLayout) findViewById(R.id.ll_bluetooth);
        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        TextView tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("设置");
        ll_wx = (LinearLayout)findViewById(R.id.ll_wx);
        ll_update = (LinearLayout) findViewById(R.id.ll_update);
        ll_setting_advanced = (View)findViewById(R.id.ll_setting_advanced);
        ll_setting_goods = (View)findViewById(R.id.ll_setting_goods);
        ll_setting_payment = (View)findViewById(R.id.ll_setting_payment);
        ll_privacy_policy = findViewById(R.id.ll_privacy_policy);
        tv_printer = (TextView) findViewById(R.id.tv_printer);
        version = (TextView) findViewById(R.id.version);
        tv_wifi_printer = (TextView) findViewById(R.id.tv_wifi_printer);
        ll_pay_letter = (LinearLayout) findViewById(R.id.ll_pay_letter);
    }

    @Override
    public void initData() {
        // "logininfo" supplies the company code used as strCompId in the recharge requests.
        sp_logininfo=getSharedPreferences("logininfo", MODE_PRIVATE);
        // sp and sp_setting open the same "settings" file; sp is read for the connected printer
        // name and sp_setting for the password.
        sp= getSharedPreferences("settings",MODE_PRIVATE);
        PackageManager pm = getPackageManager();
        // If the package lookup fails, the version label keeps whatever text the layout gave it.
        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            version.setText(pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        sp_setting = getSharedPreferences("settings",MODE_PRIVATE);
    }

    @Override
    public void initListener() {
        // Every row routes to this activity, so onViewClick tells them apart by view id.
        ll_bluetooth.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
        ll_wx.setOnClickListener(this);
        ll_update.setOnClickListener(this);
        ll_setting_advanced.setOnClickListener(this);
        ll_setting_goods.setOnClickListener(this);
        ll_setting_payment.setOnClickListener(this);
        ll_privacy_policy.setOnClickListener(this);
        tv_wifi_printer.setOnClickListener(this);
        ll_pay_letter.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()){
            case R.id.ll_bluetooth:
                startActivity(new Intent(SettingActivity.this, BlueToothDeviceListActivity.class));
                break;
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.ll_wx:
                showWXdialog();
                break;
            case R.id.ll_update:
                UpdateManager updateManager = new UpdateManager(SettingActivity.this);
                updateManager.downUpdateFile();
                break;
            case R.id.ll_setting_advanced:
                // With printerModel "000" the password step is skipped; otherwise codes 1, 3 and 2
                // pick the advanced, goods and payment screens in showPasswordDialog.
                if("000".equals(PrintUtils2.printerModel)){
                    startActivity(new Intent(SettingActivity.this, SettingAdvacneActivity.class));
                }else{
                    showPasswordDialog(1);
                }
                break;
            case R.id.ll_setting_goods:
                if("000".equals(PrintUtils2.printerModel)){
                    startActivity(new Intent(SettingActivity.this, SettingGoodsActivity.class));
                }else{
                    showPasswordDialog(3);
                }
                break;
            case R.id.ll_setting_payment:
                if("000".equals(PrintUtils2.printerModel)){
                    startActivity(new Intent(SettingActivity.this, SettingPaymentActivity.class));
                }else{
                    showPasswordDialog(2);
                }
                break;
            case R.id.tv_wifi_printer:
                startWifiPrintActivity();
                break;
            case R.id.ll_pay_letter:
                // Falls back to "mini" when no company code was stored at login.
                String code = sp_logininfo.getString("code", "mini");
                showWXPayDialog(code);
                break;
            case R.id.ll_privacy_policy:
                startActivity(new Intent(SettingActivity.this,PrivacyPolicyActivity.class));
                break;
        }
    }

    /**
     * 跳转wifi打印机界面
     */
    private void startWifiPrintActivity() {
        Intent intent = new Intent(SettingActivity.this,SettingWifiPrinterActivity.class);
        startActivity(intent);
    }

    /**
     * 二级密码
     * @param i 1 高级设置  2 支付管理  3 货品管理
     */
    private void showPasswordDialog(final int i) {
        // The dialog checks the typed input against levelPassword and reports only true or false.
        // A wrong entry shows a toast and leaves the dialog open for another try; a code outside 1
        // to 3 does nothing even on a correct password.
        passwordDialog = new PasswordDialog(SettingActivity.this);
        passwordDialog.show();
        passwordDialog.setTruePasswor(levelPassword);
        passwordDialog.setOnSureClickListener(new PasswordDialog.OnSureClickListener() {
            @Override
            public void onClick(Boolean isTrue) {
                if (isTrue) {
                    switch (i){
                        case 1:
                            startActivity(new Intent(SettingActivity.this, SettingAdvacneActivity.class));
                            passwordDialog.dismiss();
                            break;
                        case 2:
                            startActivity(new Intent(SettingActivity.this, SettingPaymentActivity.class));
                            passwordDialog.dismiss();
                            break;
                        case 3:
                            startActivity(new Intent(SettingActivity.this, SettingGoodsActivity.class));
                            passwordDialog.dismiss();
                            break;
                    }
                } else {
                    ToastUtil.showToast(SettingActivity.this,"请输入正确的权限密码");
                }
            }
        });
    }

    /**
     * 微信公众号弹窗
     */
    private void showWXdialog() {
        // Inflated with no parent because AlertDialog owns the view; the close icon is the only
        // dismissal wired here.
        View inflate_wx = LayoutInflater.from(this).inflate(R.layout.dialog_wx_image, null);
        dialog_wx = new AlertDialog.Builder(this).create();
        dialog_wx.setView(inflate_wx);
        dialog_wx.show();
        ImageView iv_close = (ImageView) inflate_wx.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_wx.dismiss();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read here rather than in initData, so a value stored while another screen was on top
        // takes effect when the user returns.
        levelPassword = sp_setting.getString("levelPassword","LEVEL_PASSWORD_PLACEHOLDER");
        String connectedSuccessdevice = sp.getString("connectedSuccessdevice", "");
        // An empty or missing saved device name shows the "no printer connected" text instead.
        if(!StringUtils.isEmpty(connectedSuccessdevice)){
            tv_printer.setText(connectedSuccessdevice);
        }else{
            tv_printer.setText("没有连接打印机");
        }


    }
    private void showWXPayDialog(final String code) {
        // Reset to 0 because tv_money1 is preselected each time the dialog is built; without this,
        // a tier left over from an earlier dialog would be charged.
        payType = 0;
        View wxPayletterView = LayoutInflater.from(this).inflate(R.layout.dialog_pay_letter, null);
        dialog_pay = new AlertDialog.Builder(this).create();
        dialog_pay.setView(wxPayletterView);
        dialog_pay.show();
        TextView tv_dialog_title = (TextView) wxPayletterView.findViewById(R.id.tv_dialog_title);
        TextView tv_message = (TextView) wxPayletterView.findViewById(R.id.tv_message);
        TextView tv_money1 = (TextView) wxPayletterView.findViewById(R.id.tv_money1);
        tv_money1.setSelected(true);
        TextView tv_money2 = (TextView) wxPayletterView.findViewById(R.id.tv_money2);
        TextView tv_money3 = (TextView) wxPayletterView.findViewById(R.id.tv_money3);
        TextView tv_line = (TextView) wxPayletterView.findViewById(R.id.tv_line);
        TextView tv_cancel = (TextView) wxPayletterView.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) wxPayletterView.findViewById(R.id.tv_sure);
        TextView tv_message_info = (TextView) wxPayletterView.findViewById(R.id.tv_message_info);
        // The three tiers match the 200, 500 and 1000 amounts that getWxOrderMessage picks for
        // payType 0, 1 and 2.
        tv_message_info.setText("充值说明:\n1.充值200元\n2.充值500元送20元\n3.充值1000元送50元");
        final TextView[] textViews = {tv_money1,tv_money2,tv_money3};
        tv_money1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choisePayType(0,textViews);
            }
        });
        tv_money2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choisePayType(1,textViews);
            }
        });
        tv_money3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choisePayType(2,textViews);
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay dialog closes first, then the path is chosen: app payment when WeChat is
                // installed, a scannable QR code otherwise.
                dialog_pay.dismiss();
                boolean wxAppInstalled = Utils.isWeChatAppInstalled(SettingActivity.this);
                if(wxAppInstalled){
                    getWxOrderMessage(code);
                }else{
                    showWXTWOCode(code);
                }

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_pay.dismiss();
            }
        });
    }

    /**
     * Keeps exactly one tier highlighted and payType in step with it, for example position 2
     * selects tv_money3 and clears the other two.
     */
    private void choisePayType(int position,TextView[] textViews) {
        this.payType = position;
        for (int i = 0; i < textViews.length; i++) {
            if(i == position){
                textViews[i].setSelected(true);
            }else{
                textViews[i].setSelected(false);
            }

        }
    }

    @SuppressLint("NewApi")
    private void getWxOrderMessage(String code) {
        // A payType outside 0 to 2 keeps the 200 default. The amount is scaled by 100, so payType
        // 2 gives 1000 × 100 = 100000, sent as cAmount with iPayType 3; the largest value fits in
        // an int.
        BigDecimal bigDecimal = new BigDecimal(200);
        BigDecimal bigDecimal2 = new BigDecimal(100);
        switch(payType){
            case 0:
                bigDecimal = new BigDecimal(200);
                break;
            case 1:
                bigDecimal = new BigDecimal(500);
                break;
            case 2:
                bigDecimal =new BigDecimal(1000);
                break;
        }
        BigInteger bigInteger =bigDecimal.multiply(bigDecimal2).toBigInteger();
        int amount = bigInteger.intValue();
        // The progress dialog is closed in both callbacks; on failure nothing else is shown to the
        // user.
        searchDialog = new SearchDialog(SettingActivity.this);
        searchDialog.create();
        searchDialog.setMessageText("正在获取支付信息...");
        searchDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strCompId", code);
            jsonObject.put("cAmount", amount);
            jsonObject.put("iPayType", payType+1);
            jsonObject.put("strMemo", "");
            jsonObject.put("strToken", "");
            jsonObject.toString();
            HttpHelper httpHelper = new HttpHelper(SettingActivity.this);
            // On success the raw response goes to parsePayJson, which expects the WeChat prepay
            // fields.
            httpHelper.postDatasnap(jsonObject.toString(), "SMSRecharge", new HttpResultListener() {
                @Override
                public void success(String responseInfo) {
                    searchDialog.dismiss();
                    parsePayJson(responseInfo);
                }

                @Override
                public void fail(String errorMsg) {
                    searchDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private void showWXTWOCode(String code) {
        // Picks the tier exactly as getWxOrderMessage does. The QR request body carries only
        // strCompId, iPayType, strMemo and strToken, and it goes to SMSRechargeQR through
        // getDatasnapQuery.
        BigDecimal bigDecimal = new BigDecimal(200);
        BigDecimal bigDecimal2 = new BigDecimal(100);
        switch(payType){
            case 0:
                bigDecimal = new BigDecimal(200);
                break;
            case 1:
                bigDecimal = new BigDecimal(500);
                break;
            case 2:
                bigDecimal =new BigDecimal(1000);
                break;
        }
        BigInteger bigInteger =bigDecimal.multiply(bigDecimal2).toBigInteger();
        int amount = bigInteger.intValue();
        searchDialog = new SearchDialog(SettingActivity.this);
        searchDialog.create();
        searchDialog.setMessageText("正在获取支付信息...");
        searchDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strCompId", code);
            jsonObject.put("iPayType", payType+1);
            jsonObject.put("strMemo", "");
            jsonObject.put("strToken", "");
            jsonObject.toString();
            HttpHelper httpHelper = new HttpHelper(SettingActivity.this);
            httpHelper.getDatasnapQuery(jsonObject.toString(), "SMSRechargeQR", new HttpResultListener() {
                @Override
                public void success(String responseInfo) {
                    searchDialog.dismiss();
                    parseChargeCodeJson(responseInfo);
                }

                @Override
                public void fail(String errorMsg) {
                    searchDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseChargeCodeJson(String responseInfo) {
        try {
            JSONObject jsonObject = new JSONObject(responseInfo);
            // optString yields an empty string when code_url or orderId is missing, so the QR is
            // then built from an empty string.
            String code_url = jsonObject.optString("code_url");

            String orderId = jsonObject.optString("orderId");
            // The QR bitmap is square, using the window width for both sides.
            Bitmap bitmap = Utils.createQRImage(code_url, Utils.getWindowWidth(this), Utils.getWindowWidth(this));
            View two_pay_code_view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_charge_code, null);
            dialog_two_pay = new AlertDialog.Builder(this).create();
            // Outside taps cannot close the dialog, since closing it would end the status polling.
            dialog_two_pay.setCanceledOnTouchOutside(false);
            dialog_two_pay.setView(two_pay_code_view);
            dialog_two_pay.show();
            ImageView iv_two_code = (ImageView) two_pay_code_view.findViewById(R.id.iv_charge_code);
            TextView tv_sure_two = (TextView) two_pay_code_view.findViewById(R.id.tv_sure);
            iv_two_code.setImageBitmap(bitmap);
            tv_sure_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_two_pay.dismiss();
                }
            });
            // The first status query starts right away; later ones come back through the handler.
            getWXTWOCodeResult(orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Polls QuerySMSQRStatus. Status 2 closes the QR dialog, which also stops further handler
     * polls, and shows success. Status 1 queues message 1111 with no delay. Status 3 shows failure
     * but leaves the QR dialog open. Any other value does nothing, and optInt gives 0 when status
     * is missing, so polling stops.
     */
    private void getWXTWOCodeResult(String orderId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
            jsonObject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(SettingActivity.this);
            httpHelper.getDatasnapData(jsonObject.toString(), "QuerySMSQRStatus",  new HttpResultListener() {
                @Override
                public void success(String responseInfo) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo);
                        // The next poll uses the order id from this response; if the response
                        // omits it, an empty id is queried.
                        String orderId =  jsonObject.optString("orderId");
                        int status = jsonObject.optInt("status");
                        if(status == 2){//支付成功
                            dialog_two_pay.dismiss();
                            AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                            builder.setTitle("支付结果");
                            builder.setMessage(getString(R.string.pay_result_callback_msg, "支付成功"));
                            builder.show();
                            return;
                        }else if(status == 1){//支付中，继续查询
                            Message obtain = Message.obtain();
                            obtain.what = 1111;
                            obtain.obj = orderId;
                            handler.sendMessage(obtain);
                        }else if(status == 3){//支付失败
                            AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                            builder.setTitle("支付结果");
                            builder.setMessage(getString(R.string.pay_result_callback_msg, "支付失败"));
                            builder.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String errorMsg) {
                    // A failed query drops any queued poll messages, so polling stops until a new
                    // QR code is requested.
                    handler.removeMessages(1111);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Forwards the SMSRecharge response unchanged to payWX.
     */
    private void parsePayJson(String responseInfo) {
        payWX(responseInfo);
    }
    private void payWX(String responseInfo) {
        // An empty response shows a failure toast and no request is sent to WeChat.
        if(StringUtils.isEmpty(responseInfo)){
            ToastUtil.showToast(this,"支付失败");
            return;
        }
        try {
            // The server supplies the signed prepay fields; sign must match the other values
            // exactly as received, so they are copied across unchanged.
            JSONObject jsonObject = new JSONObject(responseInfo);
            String appId = jsonObject.optString("appid");
            String timeStamp = jsonObject.optString("timestamp");
            String nonceStr = jsonObject.optString("noncestr");
            String prepayId = jsonObject.optString("prepayid");
            String sign = jsonObject.optString("sign");
            String partnerId = jsonObject.optString("partnerid");

            IWXAPI api = WXAPIFactory.createWXAPI(this, null);
            String appid = "YOUR_WX_APP_ID";
            // The app id is registered before the request is built, and the same value is set on
            // request.appId.
            api.registerApp(appid);
            PayReq request = new PayReq();
            request.appId = "YOUR_WX_APP_ID";
            request.partnerId = partnerId;
            request.prepayId = prepayId;
            // "Sign=WXPay" is the fixed package value that WeChat app-pay requests carry.
            request.packageValue = "Sign=WXPay";
            request.nonceStr= nonceStr;
            request.timeStamp= timeStamp;
            request.sign= sign;
            // Hands the request to the WeChat app; nothing in this activity waits for the payment
            // outcome.
            api.sendReq(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
