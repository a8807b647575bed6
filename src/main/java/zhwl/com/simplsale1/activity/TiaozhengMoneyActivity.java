/*
 * Lets the user record a manual adjustment to a customer's receivable balance or, when the
 * issupplier extra is true, to a supplier's payable balance. initData reads the customerInfo extra
 * and calls the GetCustAccounts service, and parseOwnMoney writes the returned balance into
 * et_should_money. The increase/decrease toggles, payment buttons and reason popup change shared
 * fields. The save action checks the amount, disables itself and passes control to commit or
 * commitSupplier, which post the adjustment and then finish with result code 1111 or 2111, or
 * re-enable saving if the post fails. initListener and initData rely on the views that initView
 * looks up.
 */
package zhwl.com.simplsale1.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import app.text.EditTextReader;

import app.config.PrintUtils2;

import app.net.HttpHelper;
import app.net.HttpResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.customertiaozhenghistory.CustomerTiaozhengHistoryActivity;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

/**
 * 客户--账款调整页面
 */
public class TiaozhengMoneyActivity extends BaseActivity {
    public TextView tv_title_right;
    public View ll_title_back;

    public EditText et_should_money;
    public EditText et_recevie_money;
    public EditText et_discount_money;
    public EditText et_receive_note;
    /**
     * Filled from the customerInfo intent extra in initData. Its getCCNo() value identifies the
     * account in both the balance query and the adjustment request.
     */
    public CustomerInfoBean customerInfo;
    public ImageView iv_title_right;
    /**
     * Picks the supplier path everywhere it is read: the balance field (cCMoney vs cRMoney), the
     * label text and which submit method and service are used.
     */
    public boolean issupplier;

    public Button btn_pay_cash;
    public Button btn_pay_brash_card;
    public Button btn_pay_wechat;
    public Button btn_pay_alipay;
    public Button btn_pay_bank;
    public TextView btn_zeng;
    public TextView btnJian;
    public TextView tv_text;
    public EditText et_reason;
    public ImageView iv_drop;
    public String[] reasons = {"对账"};
    public Spinner sp;
    public PopupWindow pop_resson;
    public View pop_resson_view;
    /**
     * Set to true by showPopWindow; the drop icon reads it to choose between dismissing and
     * showing the reason popup.
     */
    public boolean isShow;
    public SharedPreferences sp_logininfo;
    public AlertDialog dialog;

    @Override
    public int getContentView() {
        return R.layout.activity_customer_tiaozheng_money;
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
        // The array order defines the indexes used by onViewClick and payButtonChange: 0 cash, 1
        // brash_card, 2 wechat, 3 alipay, 4 bank.
        btn_pays = new Button[]{btn_pay_cash, btn_pay_brash_card, btn_pay_wechat, btn_pay_alipay, btn_pay_bank};


        // Cash starts highlighted, which matches the initial values payType 0 and index_pay 0.
        btn_pay_cash.setSelected(true);

        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("账款调整");
        LinearLayout ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);


        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("保存");

        iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
        iv_title_right.setImageResource(R.drawable.clock);
        iv_title_right.setVisibility(View.VISIBLE);

        btn_zeng = (TextView) findViewById(R.id.btn_zeng);
        // Increase mode is the default; btn_jian switches to decrease by pre-filling a minus sign.
        btn_zeng.setSelected(true);
        btnJian = (TextView) findViewById(R.id.btn_jian);
        tv_text = (TextView) findViewById(R.id.tv_text);
        et_reason = (EditText) findViewById(R.id.et_reason);
        iv_drop = (ImageView) findViewById(R.id.iv_drop);

        sp = (Spinner) findViewById(R.id.sp);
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
        et_recevie_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                // Passes the watcher itself so changInput can detach it while rewriting the text.
                changInput(et_recevie_money, this, str);
            }
        });
        et_discount_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                changInput(et_discount_money, this, str);
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public void initData() {
        initPopWindow();
        // Must come before getOwnMoney, which reads customerInfo.getCCNo() to build its request.
        customerInfo = (CustomerInfoBean) getIntent().getSerializableExtra("customerInfo");
        getOwnMoney();
        et_recevie_money.requestFocus();

        sp_logininfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        String DEVICE_BRAND = sp_logininfo.getString("DEVICE_BRAND", "");
        String DEVICE_MODEL = sp_logininfo.getString("DEVICE_MODEL", "");
        // On alps devices other than that one model, TYPE_NULL keeps the soft keyboard from
        // opening for the two amount fields; every other device gets the soft keyboard opened on
        // the receive field.
        if (DEVICE_BRAND.equals("alps") && !DEVICE_MODEL.equals("k39tv1_bsp_512")) {
            et_recevie_money.setInputType(InputType.TYPE_NULL);
            et_discount_money.setInputType(InputType.TYPE_NULL);
        } else {
            Utils.showSoftInput(et_recevie_money);
        }

        // parseOwnMoney reads this flag when the balance response is handled, so the response
        // picks its field from whatever value the flag holds at that moment.
        issupplier = getIntent().getBooleanExtra("issupplier", false);
        if (issupplier) {
            tv_text.setText("当前应付");
        }

        ArrayAdapter adapter = new ArrayAdapter(TiaozhengMoneyActivity.this, android.R.layout.simple_dropdown_item_1line, reasons);

        // The ArrayAdapter above is attached to nothing; the reason list is shown through the
        // popup toggled here.
        iv_drop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isShow) {
                    pop_resson.dismiss();
                    isShow = false;
                } else {
                    showPopWindow();
                }

            }
        });


    }

    /**
     * Turns a '*' or '#' typed into an amount field into a decimal point. Every occurrence of the
     * matched character is replaced.
     */
    public void changInput(EditText editText, TextWatcher textWatcher, String str) {

        if (str.contains("*")) {
            // Detaching first stops the setText below from calling this watcher again while the
            // text is rewritten.
            editText.removeTextChangedListener(textWatcher);
            editText.setText(str.replace("*", "."));
            // Each replacement swaps one character for one, so the length is unchanged and the
            // cursor goes to the end, e.g. "12*5" becomes "12.5" with the selection at 4.
            editText.setSelection(str.length());
            editText.addTextChangedListener(textWatcher);
        } else if (str.contains("#")) {
            editText.removeTextChangedListener(textWatcher);
            editText.setText(str.replace("#", "."));
            editText.setSelection(str.length());
            editText.addTextChangedListener(textWatcher);
        }
    }

    /**
     * 获取本客户账款
     */
    private void getOwnMoney() {
        try {
            JSONObject param = new JSONObject();
            // The department number comes from PrintUtils2.sessionKey and the company token from
            // PrintUtils2.userName, the same sources the submit methods use.
            param.put("strCustNo", customerInfo.getCCNo());
            param.put("strDepNo", PrintUtils2.sessionKey);
            param.put("strCompToken", PrintUtils2.userName);
            param.put("strToken", "");
            new HttpHelper(this).postToServer(param.toString(), "GetCustAccounts", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseOwnMoney(result);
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
     * Builds a confirmation dialog. Its close icon only dismisses it, and its confirm text calls
     * commit, the customer path, whatever issupplier holds.
     */
    private void showAlertDiallg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_aleart, null);
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
        ImageView close = (ImageView) view.findViewById(R.id.iv_dialog_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });
    }

    /**
     * 解析结果
     */
    private void parseOwnMoney(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // Suppliers show the cCMoney field and customers the cRMoney field; the empty-string
            // concatenation converts the result to text.
            if (issupplier) {
                et_should_money.setText(NumberUtils.doubleStrSaveToUp(object.optString("cCMoney")) + "");
            } else {
                et_should_money.setText(NumberUtils.doubleStrSaveToUp(object.optString("cRMoney")) + "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.tv_title_right:
                save();
                break;
            case R.id.iv_title_right:
                // Opens the adjustment history for the same account, passing the same issupplier
                // flag and customer.
                Intent intent = new Intent(TiaozhengMoneyActivity.this, CustomerTiaozhengHistoryActivity.class);
                intent.putExtra("issupplier", issupplier);
                intent.putExtra("customerInfo", customerInfo);
                startActivity(intent);
                break;
            case R.id.btn_pay_bank:
                // Each payment button stores its own code in payType (bank 255, alipay 7, wechat
                // 6, brash_card 4, cash 0) and its array position in index_pay.
                index_pay = 4;
                payType = 255;
                payButtonChange(4);
                break;
            case R.id.btn_pay_alipay:
                index_pay = 3;
                payType = 7;
                payButtonChange(3);
                break;
            case R.id.btn_pay_wechat:
                index_pay = 2;
                payType = 6;
                payButtonChange(2);
                break;
            case R.id.btn_pay_brash_card:
                index_pay = 1;
                payType = 4;
                payButtonChange(1);
                break;
            case R.id.btn_pay_cash:
                index_pay = 0;
                payType = 0;
                payButtonChange(0);
                break;
            case R.id.btn_zeng:
                // Clearing the field removes any leading minus sign left by decrease mode.
                et_recevie_money.setText(null);
                btn_zeng.setSelected(true);
                btnJian.setSelected(false);
                break;
            case R.id.btn_jian:
                // Pre-fills "-" with the cursor after it, so typing 50 produces "-50" and
                // Utils.parseDouble gives a negative adjustment.
                et_recevie_money.setText("-");
                et_recevie_money.setSelection(1);
                btn_zeng.setSelected(false);
                btnJian.setSelected(true);
                break;
        }
    }

    /**
     * Defaults match the cash button, which initView selects.
     */
    public int payType = 0;
    public int index_pay = 0;
    public Button[] btn_pays;

    /**
     * Highlights exactly one button: the one at index. For example, index 2 selects btn_pay_wechat
     * and clears the other four.
     */
    private void payButtonChange(int index) {
        for (int i = 0; i < btn_pays.length; i++) {
            if (index == i) {
                btn_pays[i].setSelected(true);
            } else {
                btn_pays[i].setSelected(false);
            }
        }
    }


    /**
     * Reads the three amount fields. Only the receive amount is checked here, and it must not
     * parse to 0. The branch then chooses the supplier or customer submit path.
     */
    private void save() {
        String strRecevieMoney = EditTextReader.readText(et_recevie_money);
        String strDiscountMoney = EditTextReader.readText(et_discount_money);
        String strShouldMoney = EditTextReader.readText(et_should_money);
        double recevie = Utils.parseDouble(strRecevieMoney);
        double discountMoney = Utils.parseDouble(strDiscountMoney);
        double shouldMoney = Utils.parseDouble(strShouldMoney);
        if (recevie == 0) {
            ToastUtil.showToast(this, "请填写收款金额并不为0");
            return;
        }

        // Disabled before the request so repeated taps cannot submit twice; only a failure
        // callback enables it again.
        tv_title_right.setEnabled(false);

        if (issupplier) {
            commitSupplier();
        } else {
            commit();
        }
    }

    /**
     * 调整应付
     */
    private void commitSupplier() {

        // Builds and posts a payable adjustment to AddPaymentAdju. It repeats the non-zero amount
        // check done in save.
        String strRecevieMoney = EditTextReader.readText(et_recevie_money);
        String strDiscountMoney = EditTextReader.readText(et_discount_money);
        String strShouldMoney = EditTextReader.readText(et_should_money);
        double recevie = Utils.parseDouble(strRecevieMoney);
        double discountMoney = Utils.parseDouble(strDiscountMoney);
        double shouldMoney = Utils.parseDouble(strShouldMoney);
        if (recevie == 0) {
            ToastUtil.showToast(this, "请填写收款金额并不为0");
            return;
        }

        // The verify time is the device clock plus the PrintUtils2.lastTimestamp offset, in
        // milliseconds.
        long l = System.currentTimeMillis();
        l += PrintUtils2.lastTimestamp;
        JSONObject pObject = new JSONObject();

        JSONObject receipt = new JSONObject();
        try {
            receipt.put("cRUId", customerInfo.getCCNo());
            receipt.put("cReason", et_reason.getText().toString().trim());
            receipt.put("cDepId", PrintUtils2.sessionKey);
            // The adjuster, maker and verifier fields all receive the same PrintUtils2.storeName
            // value.
            receipt.put("cAdjusterId", PrintUtils2.storeName);
            receipt.put("cMkUserNo", PrintUtils2.storeName);
            receipt.put("cVerifyNo", PrintUtils2.storeName);
            // Wraps the milliseconds in a "/Date(ms+0800)/" string, e.g. l = 1000 gives
            // "/Date(1000+0800)/".
            String date = "/Date(" + l + "+0800)/";
            receipt.put("cVerifyDt", date);
            receipt.put("cMoney", recevie);
            receipt.put("cNote", et_receive_note.getText().toString().trim());

            // Suppliers nest the record under jsonPayment; commit uses jsonReceipt for the same
            // fields.
            pObject.put("jsonPayment", receipt);
            pObject.put("strCompToken", PrintUtils2.userName);
            pObject.put("strToken", "");
            new HttpHelper(this).postToServer(pObject.toString(), "AddPaymentAdju", new HttpResultListener() {
                @Override
                public void success(String result) {
                    ToastUtil.showToast(TiaozhengMoneyActivity.this, "调整成功");
                    Intent intent = new Intent();
                    intent.putExtra("isBack", false);
                    // Result code 2111 marks a supplier adjustment for the calling activity, and
                    // the isBack extra is false.
                    setResult(2111, intent);
                    finish();
                }

                @Override
                public void fail(String error) {
                    ToastUtil.showToast(TiaozhengMoneyActivity.this, "调整失败");
                    // Re-enables saving so the user can retry after a failed post.
                    tv_title_right.setEnabled(true);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调整客户账款
     */
    private void commit() {
        // Builds and posts a receivable adjustment to AddReceiptAdju. Apart from the wrapper key,
        // service name and result code, the fields match commitSupplier.
        String strRecevieMoney = EditTextReader.readText(et_recevie_money);
        String strDiscountMoney = EditTextReader.readText(et_discount_money);
        String strShouldMoney = EditTextReader.readText(et_should_money);
        double recevie = Utils.parseDouble(strRecevieMoney);
        double discountMoney = Utils.parseDouble(strDiscountMoney);
        double shouldMoney = Utils.parseDouble(strShouldMoney);
        if (recevie == 0) {
            ToastUtil.showToast(this, "请填写收款金额并不为0");
            return;
        }

        long l = System.currentTimeMillis();
        l += PrintUtils2.lastTimestamp;
        JSONObject pObject = new JSONObject();

        JSONObject receipt = new JSONObject();
        try {
            receipt.put("cRUId", customerInfo.getCCNo());
            receipt.put("cReason", et_reason.getText().toString().trim());
            receipt.put("cDepId", PrintUtils2.sessionKey);
            receipt.put("cAdjusterId", PrintUtils2.storeName);
            receipt.put("cMkUserNo", PrintUtils2.storeName);
            receipt.put("cVerifyNo", PrintUtils2.storeName);
            String date = "/Date(" + l + "+0800)/";
            receipt.put("cVerifyDt", date);
            receipt.put("cMoney", recevie);
            receipt.put("cNote", et_receive_note.getText().toString().trim());

            pObject.put("jsonReceipt", receipt);
            pObject.put("strCompToken", PrintUtils2.userName);
            pObject.put("strToken", "");
            String s = pObject.toString();
            new HttpHelper(this).postToServer(pObject.toString(), "AddReceiptAdju", new HttpResultListener() {
                @Override
                public void success(String result) {
                    ToastUtil.showToast(TiaozhengMoneyActivity.this, "调整成功");
                    Intent intent = new Intent();
                    intent.putExtra("isBack", false);
                    // Result code 1111 marks a customer adjustment for the calling activity.
                    setResult(1111, intent);
                    finish();
                }

                @Override
                public void fail(String error) {
                    ToastUtil.showToast(TiaozhengMoneyActivity.this, "调整失败");
                    tv_title_right.setEnabled(true);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Anchors the popup 3 pixels below the reason field and dims the activity window to 80%
     * opacity.
     */
    private void showPopWindow() {
        isShow = true;
        pop_resson.showAsDropDown(et_reason, 0, 3);
        backgroundAlpha(0.8f);
    }

    /**
     * Built once in initData, so showPopWindow always reuses the same popup instance.
     */
    private void initPopWindow() {
        pop_resson_view = LayoutInflater.from(this).inflate(R.layout.pop_customer_tiaozheng_list, null);
        pop_resson = new PopupWindow(pop_resson_view, ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pop_resson.setOutsideTouchable(true);
        // Together with setOutsideTouchable, a background drawable lets a touch outside the popup
        // dismiss it.
        pop_resson.setBackgroundDrawable(new ColorDrawable());
        pop_resson.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Each dismissal, whether from a touch outside or from the drop icon, restores
                // full window opacity.
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置popwindow背景颜色
     *
     * @param alpha
     */
    private void backgroundAlpha(float alpha) {
        // Changes the whole activity window's alpha, so the value applies to everything behind the
        // popup.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }


}
