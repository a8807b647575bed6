/*
 * Lets the user record a payment or refund against the account passed in the "customerInfo" extra.
 * initData reads that extra and posts GetCustAccounts to fill the amount-owed field. The user then
 * types an amount and picks a pay button, which sets payType. The title-bar save calls saveMoney,
 * which posts AddPayment for a positive amount or AddSupplierRefund for a negative one, then
 * finishes with result code 2111 on success. The clock icon opens SupplierPayHistoryActivity with
 * request code 3313; a true isRefresh coming back refetches the balance and makes leaving the
 * screen also return 2111.
 */
package zhwl.com.simplsale1.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import app.text.EditTextReader;

import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.supplierpayhistory.SupplierPayHistoryActivity;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

/**
 * 付款页面
 *
 */
public class GiveMoneyActivity extends BaseActivity {
    /**
     * Position of the selected button inside btn_pays, set together with payType in onViewClick; 0
     * matches the cash button selected by default in initView.
     */
    public int index_pay = 0;//哪个支付方式
    public CustomerInfoBean customerInfo;
    public int payType = 0;//0:现金，4:刷卡，6:微信，7:支付宝，255:银行
    public SharedPreferences sp_logininfo;
    public ImageView iv_title_right;
    public View ll_title_back;
    public EditText et_should_money,//应付款
            et_recevie_money,//实付款
            et_discount_money
            , et_receive_note;//备注
    public Button btn_pay_cash,//现金
            btn_pay_brash_card,//刷卡
            btn_pay_wechat,//微信
            btn_pay_alipay,//支付宝
            btn_pay_bank//银行
            ;
    public TextView btn_zeng,//增
            btnJian,//减
            tv_title_right;//保存
    public boolean isRefresh = false;//定位我要不要刷新
    /**
     * Array order (cash, card, WeChat, Alipay, bank) must match the index_pay values 0 to 4
     * assigned in onViewClick, because payButtonChange selects buttons purely by array position.
     */
    public Button[] btn_pays ;

    @Override
    public int getContentView() {
        return R.layout.activity_give_money;
    }

    @Override
    public void initView() {
        et_should_money = (EditText) findViewById(R.id.et_should_money);
        et_recevie_money = (EditText) findViewById(R.id.et_recevie_money);
        et_discount_money = (EditText) findViewById(R.id.et_discount_money);
        et_receive_note = (EditText) findViewById(R.id.et_receive_note);
        btn_pay_cash = (Button) findViewById(R.id.btn_pay_cash);
        btn_pay_brash_card = (Button) findViewById(R.id.btn_pay_brash_card);
        btn_pay_wechat = (Button) findViewById(R.id.btn_pay_wechat);
        btn_pay_alipay = (Button) findViewById(R.id.btn_pay_alipay);
        btn_pay_bank = (Button) findViewById(R.id.btn_pay_bank);

        // Built only after all five buttons are looked up, so no slot is null when payButtonChange
        // walks it.
        btn_pays = new Button[]{btn_pay_cash,btn_pay_brash_card,btn_pay_wechat,btn_pay_alipay,btn_pay_bank};

        // Keeps the highlight in agreement with the initial index_pay 0 and payType 0 before any
        // button is tapped.
        btn_pay_cash.setSelected(true);//首次默认选中是现金
        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.tv_title)).setText("付款");

        ((LinearLayout) findViewById(R.id.ll_title_right)).setVisibility(View.VISIBLE);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("保存");
        iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
        iv_title_right.setImageResource(R.drawable.clock);
        iv_title_right.setVisibility(View.VISIBLE);

        btn_zeng = (TextView) findViewById(R.id.btn_zeng);
        // The plus toggle starts selected, matching an empty, non-negative amount field; btn_jian
        // and btn_zeng swap this state in onViewClick.
        btn_zeng.setSelected(true);
        btnJian = (TextView) findViewById(R.id.btn_jian);
    }

    @Override
    public void initData() {
        // customerInfo must be present in the launching Intent: getOwnMoney and both save paths
        // call customerInfo.getCCNo() without a null check.
        customerInfo = (CustomerInfoBean) getIntent().getSerializableExtra("customerInfo");
        // The balance request is asynchronous, so the rest of initData runs before et_should_money
        // is filled.
        getOwnMoney();
        et_recevie_money.requestFocus();
        sp_logininfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        String device = sp_logininfo.getString("DEVICE_BRAND", "");
        String model = sp_logininfo.getString("DEVICE_MODEL", "");
        // For a stored brand of "alps" with any model other than "k39tv1_bsp_512", both amount
        // fields get TYPE_NULL so the on-screen keyboard does not open for them; every other
        // device has the keyboard shown for the received amount.
        if (device.equals("alps") && !model.equals("k39tv1_bsp_512")) {
            et_recevie_money.setInputType(InputType.TYPE_NULL);
            et_discount_money.setInputType(InputType.TYPE_NULL);
        } else {
            Utils.showSoftInput(et_recevie_money);
        }
    }

    /*获取自己欠供应商的钱*/
    private void getOwnMoney() {
        try {
            // Request body for GetCustAccounts: the account number plus PrintUtils2.sessionKey and
            // PrintUtils2.userName under the names the server call uses, with an empty strToken.
            JSONObject sendJson =new JSONObject();
            sendJson.put("strCustNo", customerInfo.getCCNo());
            sendJson.put("strDepNo", PrintUtils2.sessionKey);
            sendJson.put("strCompToken", PrintUtils2.userName);
            sendJson.put("strToken", "");
            // On success the reply goes to parseOwnMoney; the fail callback does nothing, so
            // et_should_money keeps whatever text it had, empty on first load.
            new HttpHelper(GiveMoneyActivity.this).postToServer(sendJson.toString(), "GetCustAccounts", new HttpResultListener() {

                @Override
                public void success(String result) {
                    parseOwnMoney(result);
                }

                @Override
                public void fail(String errorMessage) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseOwnMoney(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // optDouble returns NaN when cCMoney is absent or not numeric; the value is passed
            // through NumberUtils.saveToUp and Utils.doubleSaveTwo before being shown.
            double cCMoney = json.optDouble("cCMoney");
            et_should_money.setText(Utils.doubleSaveTwo(NumberUtils.saveToUp(cCMoney)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Turns '*' or '#' typed into an amount field into a decimal point, e.g. "12*5" becomes "12.5"
     * with the cursor placed after the 5, at position 4.
     */
    public void changInput(EditText et , TextWatcher watcher,String s) {
        if (s.contains("*")) {
            // The watcher is detached first because setText inside afterTextChanged would
            // otherwise call this same watcher again with the new text; it is reattached once the
            // text and cursor are set.
            et.removeTextChangedListener(watcher);
            s = s.replace("*", ".");
            et.setText(s);//赋值回textview
            // setText moves the cursor to the start, so it is put back at the end to let typing
            // continue after the converted character.
            et.setSelection(s.length());//定位光标到最后一位
            et.addTextChangedListener(watcher);
        }else if (s.contains("#")) {
            et.removeTextChangedListener(watcher);
            s = s.replace("#", ".");
            et.setText(s);//赋值回textview
            et.setSelection(s.length());//定位光标到最后一位
            et.addTextChangedListener(watcher);
        }
    }

    @Override
    public void initListener() {
        ll_title_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        btn_pay_cash.setOnClickListener(this);
        btn_pay_brash_card.setOnClickListener(this);
        btn_pay_wechat.setOnClickListener(this);
        btn_pay_alipay.setOnClickListener(this);
        btn_pay_bank.setOnClickListener(this);
        btn_zeng.setOnClickListener(this);
        btnJian.setOnClickListener(this);
        iv_title_right.setOnClickListener(this);

        // The watcher passes itself (this) to changInput so that exact listener can be removed and
        // re-added around the rewrite.
        et_recevie_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String toString = s.toString();
                changInput(et_recevie_money,this,toString);
            }
        });

        et_discount_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String toString = s.toString();
                changInput(et_discount_money,this,toString);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data==null){
            return;
        }
        // Only 3313, the request code used when opening the history screen, is handled; results
        // with no Intent were already dropped above.
        switch (requestCode) {
            case 3313:
                // Overwritten by every 3313 return, so a later return carrying false clears an
                // earlier true.
                isRefresh = data.getBooleanExtra("isRefresh", false);
                if (isRefresh){
                    getOwnMoney();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Same exit rule as the title back button: once a refresh came back, the caller
                // receives result 2111 with isBack false; otherwise the screen closes with no
                // result set.
                if (isRefresh) {
                    Intent intent = new Intent();
                    intent.putExtra("isBack", false);
                    setResult(2111, intent);
                    finish();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
        // super.onKeyDown still runs for every key, including back after finish has been called.
        return super.onKeyDown(keyCode, event);
    }

    /*
     * 当付款方式改变时调用
     * */
    private void payButtonChange( int index) {
        // Leaves exactly one button selected, the one at index, and clears all others.
        for (int i = 0; i < btn_pays.length; i++) {
            if (index==i){
                btn_pays[i].setSelected(true);
            }else{
                btn_pays[i].setSelected(false);
            }
        }
    }
    /*保存并收款*/
    private void save() {
        String moneyRece = EditTextReader.readText(et_recevie_money);
        String moneyDiscount = EditTextReader.readText(et_discount_money);
        double moneyR = Utils.parseDouble(moneyRece);
        double moneyD = Utils.parseDouble(moneyDiscount);
        if (moneyR == 0 ) {
            ToastUtil.showToast(GiveMoneyActivity.this, "请填写收款金额并不为0");
            return;
        }
        try {
            if (moneyR>0){
                JSONObject sendJson = new JSONObject();
                JSONObject jsonReceipts = new JSONObject();
                jsonReceipts.put("cCustNo",customerInfo.getCCNo());
                jsonReceipts.put("cDepNo",PrintUtils2.sessionKey);
                jsonReceipts.put("cMkUserNo",PrintUtils2.storeName);
                jsonReceipts.put("cVerifyNo",PrintUtils2.storeName);
                jsonReceipts.put("cCreateDt","/Date(" + (System.currentTimeMillis() + PrintUtils2.lastTimestamp)+ "+0800)/");
                jsonReceipts.put("cBillType",1);
                jsonReceipts.put("cPayType",0);
                jsonReceipts.put("cPay",moneyR);
                jsonReceipts.put("cReduce",moneyD);
                jsonReceipts.put("cSNo","");
                jsonReceipts.put("cSBillNo","");
                jsonReceipts.put("cPayNote",et_receive_note.getText().toString().trim());
                sendJson.put("jsonReceipts",jsonReceipts);
                sendJson.put("strCompToken",PrintUtils2.userName);
                sendJson.put("strToken", "");
                new HttpHelper(GiveMoneyActivity.this).postToServer(sendJson.toString(), "AddReceipts", new HttpResultListener() {
                    @Override
                    public void success(String result) {
                        ToastUtil.showToast(GiveMoneyActivity.this,"收款成功");
                        Intent intent = new Intent();
                        intent.putExtra("isBack", false);
                        setResult(1111, intent);
                        finish();
                    }

                    @Override
                    public void fail(String errorMessage) {}

                });
            }else if (moneyR<0){
                JSONObject sendJson = new JSONObject();
                JSONObject jsonRefund = new JSONObject();
                long currentTimeMillis = System.currentTimeMillis();
                jsonRefund.put("cOrderDt","/Date(" + (currentTimeMillis + PrintUtils2.lastTimestamp)+ "+0800)/");
                jsonRefund.put("cCustNo",customerInfo.getCCNo());
                jsonRefund.put("cDepNo",PrintUtils2.sessionKey);
                jsonRefund.put("cMkUserNo",PrintUtils2.storeName);
                jsonRefund.put("cVerifyNo",PrintUtils2.storeName);
                jsonRefund.put("cVerifyDt","/Date(" + (currentTimeMillis + PrintUtils2.lastTimestamp)+ "+0800)/");
                jsonRefund.put("cPayType", payType);
                jsonRefund.put("cPay", Math.abs(moneyR));
                jsonRefund.put("cReduce",moneyD);
                jsonRefund.put("cSNo","");
                jsonRefund.put("cSBillNo","");
                jsonRefund.put("cPayNote",et_receive_note.getText().toString().trim());
                jsonRefund.put("cRelatedID","");//相关ID

                sendJson.put("jsonRefund",jsonRefund);
                sendJson.put("strCompToken",PrintUtils2.userName);
                sendJson.put("strToken", "");
                new HttpHelper(GiveMoneyActivity.this).postToServer(sendJson.toString(), "AddRefund", new HttpResultListener() {
                    @Override
                    public void success(String result) {
                        ToastUtil.showToast(GiveMoneyActivity.this,"退款成功");
                        Intent intent = new Intent();
                        intent.putExtra("isBack", false);
                        setResult(1111, intent);
                        finish();
                    }

                    @Override
                    public void fail(String errorMessage) {}

                });
            }
        } catch (Exception e) {
        }
    }

    //供应商付款或退款
    private void saveMoney() {
        // Save is disabled for the whole request so a second tap cannot post twice; it is
        // re-enabled on zero input or request failure, while success finishes the activity.
        tv_title_right.setEnabled(false);
        String moneyRece = EditTextReader.readText(et_recevie_money);
        String moneyDiscount = EditTextReader.readText(et_discount_money);
        double moneyR = Utils.parseDouble(moneyRece);
        double moneyD = Utils.parseDouble(moneyDiscount);
        // Zero, or whatever Utils.parseDouble returns for unparsable text when that is 0, stops
        // here with a toast and re-enables the save button.
        if (moneyR == 0 ) {
            ToastUtil.showToast(GiveMoneyActivity.this, "请填写收款金额并不为0");
            tv_title_right.setEnabled(true);
            return;
        }
        JSONObject sendJson = new JSONObject();
        JSONObject json = new JSONObject();
        // Read once so cOrderDt and cVerifyDt carry the same instant in either branch.
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // A positive amount is a payment: it is sent under jsonPayment to AddPayment with
            // cPayorId.
            if (moneyR>0){
                // Dates are sent as the text "/Date(ms+0800)/", where ms is the device clock plus
                // PrintUtils2.lastTimestamp.
                json.put("cOrderDt", "/Date(" + (currentTimeMillis + PrintUtils2.lastTimestamp)
                        + "+0800)/");
                json.put("cRUId", customerInfo.getCCNo());
                json.put("cDepId", PrintUtils2.sessionKey);
                json.put("cPayorId", PrintUtils2.storeName);
                json.put("cMkUserId", PrintUtils2.storeName);
                json.put("cVerifyId", PrintUtils2.storeName);
                json.put("cVerifyDt", "/Date(" + (currentTimeMillis + PrintUtils2.lastTimestamp)
                        + "+0800)/");
                // The payType chosen with the pay buttons is sent as cPayType in both branches.
                json.put("cPayType",payType);
                json.put("cPay",moneyR);
                json.put("cReduce", moneyD);
                json.put("cPayNote",et_receive_note.getText().toString().trim());
                json.put("cLogNo", "");
                sendJson.put("jsonPayment",json);
                sendJson.put("strCompToken",PrintUtils2.userName);
                sendJson.put("strToken", "");
                // Success closes with result 2111 and isBack false, the same result the back paths
                // use after a refresh.
                new HttpHelper(this).postToServer(sendJson.toString(), "AddPayment", new HttpResultListener() {
                    @Override
                    public void success(String result) {
                        ToastUtil.showToast(GiveMoneyActivity.this,"付款成功");
                        Intent intent = new Intent();
                        intent.putExtra("isBack", false);
                        setResult(2111, intent);
                        finish();
                    }

                    @Override
                    public void fail(String errorMessage) {
                        // Failure keeps the screen open with the typed values and re-enables save
                        // so the user can retry.
                        ToastUtil.showToast(GiveMoneyActivity.this,"付款失败！");
                        tv_title_right.setEnabled(true);
                    }
                });
            }else {
                json.put("cOrderDt", "/Date(" + (currentTimeMillis + PrintUtils2.lastTimestamp)+ "+0800)/");
                json.put("cRUId", customerInfo.getCCNo());
                json.put("cDepId", PrintUtils2.sessionKey);
                json.put("cPayeeId", PrintUtils2.storeName);
                json.put("cMkUserId", PrintUtils2.storeName);
                json.put("cVerifyId", PrintUtils2.storeName);
                json.put("cVerifyDt", "/Date(" + (currentTimeMillis + PrintUtils2.lastTimestamp)+ "+0800)/");
                json.put("cPayType",payType);
                // The sign only selects the endpoint, so the magnitude is sent; entering -30 posts
                // cPay 30 to AddSupplierRefund.
                json.put("cPay",Math.abs(moneyR));
                json.put("cReduce", moneyD);
                json.put("cPayNote",et_receive_note.getText().toString().trim());
                json.put("cLogNo", "");
                sendJson.put("jsonRefund",json);
                sendJson.put("strCompToken",PrintUtils2.userName);
                sendJson.put("strToken", "");
                new HttpHelper(this).postToServer(sendJson.toString(), "AddSupplierRefund", new HttpResultListener() {
                    @Override
                    public void success(String result) {
                        ToastUtil.showToast(GiveMoneyActivity.this,"付款成功");
                        Intent intent = new Intent();
                        intent.putExtra("isBack", false);
                        setResult(2111, intent);
                        finish();
                    }

                    @Override
                    public void fail(String errorMessage) {
                        ToastUtil.showToast(GiveMoneyActivity.this,"付款失败！");
                        tv_title_right.setEnabled(true);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewClick(View v) {
        // Every click listener registered in initListener is routed here by view id.
        switch (v.getId()) {
            case R.id.ll_title_back:
                // Mirrors the back-key handling in onKeyDown so both exits report a refresh the
                // same way.
                if (isRefresh) {
                    Intent intent = new Intent();
                    intent.putExtra("isBack", false);
                    setResult(2111, intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.tv_title_right:
                // Only saveMoney is bound to the save text.
                saveMoney();
                break;
            case R.id.btn_pay_cash:
                // Each pay button sets its array position for the highlight and the payType code
                // sent as cPayType; the two must change together.
                index_pay = 0;
                payType = 0;
                payButtonChange(index_pay);
                break;
            case R.id.btn_pay_brash_card:
                index_pay = 1;
                payType = 4;
                payButtonChange(index_pay);
                break;
            case R.id.btn_pay_wechat:
                index_pay = 2;
                payType = 6;
                payButtonChange(index_pay);
                break;
            case R.id.btn_pay_alipay:
                index_pay = 3;
                payType = 7;
                payButtonChange(index_pay);
                break;
            case R.id.btn_pay_bank:
                index_pay = 4;
                payType = 255;
                payButtonChange(index_pay);
                break;
            case R.id.iv_title_right:
                Intent intent = new Intent(GiveMoneyActivity.this, SupplierPayHistoryActivity.class);
                intent.putExtra("customerInfo",customerInfo);
                // Request code 3313 is the one onActivityResult checks before reading isRefresh.
                startActivityForResult(intent,3313);
                break;
            case R.id.btn_jian:
                // Minus replaces any amount with "-" and puts the cursor after it, so the digits
                // typed next make the value negative and saveMoney takes the refund branch.
                et_recevie_money.setText("-");
                et_recevie_money.setSelection(1);
                btn_zeng.setSelected(false);
                btnJian.setSelected(true);
                break;
            case R.id.btn_zeng:
                // Plus clears the field instead of removing only a leading sign, so the user
                // retypes the amount as a positive value.
                et_recevie_money.setText(null);
                btn_zeng.setSelected(true);
                btnJian.setSelected(false);
                break;
            default:
                break;
        }
    }

}
