/*
 * Collects one order's payment split across cash, WeChat and Alipay, then hands the amounts and
 * trade numbers back to the caller. The amount due arrives in the intent, and each edit to the
 * cash, WeChat or Alipay field recomputes the collected total and the outstanding balance. WeChat
 * and Alipay amounts count toward the total only once their trade number has been recorded. The
 * two pay buttons open the payment-code pages for a result, and onActivityResult records or clears
 * each trade number and locks or unlocks that method's field and button according to success,
 * failure, close or timeout. Saving compares the total with the amount due and either warns of
 * overpayment or finishes with the split as this activity's result.
 */
package zhwl.com.simplsale1.activity.pay;

import zhwl.com.simplsale1.utils.NumberUtils;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.text.EditTextReader;

import java.math.BigDecimal;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.BaseActivity;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

/**
 * 组合支付
 */
public class CompoundPaymentActivity extends BaseActivity {

    public View ll_title_back;
    public TextView tv_title_right;

    public EditText et_should_money;
    public EditText et_cash_money;
    public EditText et_wechat_money;
    public EditText et_ali_money;
    public EditText et_total_money;
    public EditText et_debt_money;

    public Button btn_pay_wechat;
    public Button btn_pay_alipay;

    /**
     * Set to 6 by the WeChat button and 7 by the Alipay button, then read by the timeout dialog
     * and the result query to tell which method the last code page was for.
     */
    public int payType;//当前支付方式

    public String strOrderNo;
    public String strOrderDesc;
    public String money;


    /**
     * Empty until the matching code page reports success. A non-empty value means that method's
     * amount is settled: it is counted in the total, its field is locked and the back icon no
     * longer simply closes.
     */
    public String strWeChat_Trade_no;
    public String strAliPay_Trade_no;

    public String strOut_trade_no;


    /**
     * Distinguish which code page returned in onActivityResult, including the query pages started
     * by gotoQueryPayResult, which reuse these codes.
     */
    public static final int REQUEST_CODE_WeChatPaymentCodeActivity = 2214;
    public static final int REQUEST_CODE_AliPaymentCodeActivity = 2215;

    /**
     * Shared by two paths: they are read from the code pages' results, and the close and success
     * values are also sent back to this activity's caller. Close is 0, the same value as
     * Activity.RESULT_CANCELED, so a child page that finishes without setting a result is handled
     * as a close.
     */
    public static final int RESULT_CODE_CLOSE_BACK = 0;
    public static final int RESULT_CODE_PAY_SUCCESS = 1;
    public static final int RESULT_CODE_PAY_FAIL = 2;

    /**
     * Holds the overpay or leave alert so its button listeners can dismiss it.
     */
    public AlertDialog dialog;

    @Override
    public int getContentView() {
        return R.layout.activity_compound_payment;
    }

    @Override
    public void initView() {


        et_should_money = (EditText) findViewById(R.id.et_should_money);
        et_cash_money = (EditText) findViewById(R.id.et_cash_money);
        et_wechat_money = (EditText) findViewById(R.id.et_wechat_money);
        et_ali_money = (EditText) findViewById(R.id.et_ali_money);
        et_total_money = (EditText) findViewById(R.id.et_total_money);
        et_debt_money = (EditText) findViewById(R.id.et_debt_money);


        btn_pay_wechat = (Button) findViewById(R.id.btn_pay_wechat);
        btn_pay_alipay = (Button) findViewById(R.id.btn_pay_alipay);

        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.tv_title)).setText("组合支付");

        ((LinearLayout) findViewById(R.id.ll_title_right)).setVisibility(View.VISIBLE);

        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("保存");

    }

    @Override
    public void initData() {

        strOrderNo = getIntent().getStringExtra("strOrderNo");
        strOrderDesc = getIntent().getStringExtra("strOrderDesc");
        money = getIntent().getStringExtra("money");
        // Both trade numbers must be non-null before calculateTotalMoney runs, because it calls
        // equals on them.
        strAliPay_Trade_no = "";
        strWeChat_Trade_no = "";

        // Setting the amount due and then recalculating makes the balance start equal to the whole
        // amount, since no electronic payment is recorded yet.
        et_should_money.setText(money);
        calculateTotalMoney();
        et_wechat_money.setEnabled(true);
        et_ali_money.setEnabled(true);
        btn_pay_wechat.setEnabled(true);
        btn_pay_alipay.setEnabled(true);
    }

    @Override
    public void initListener() {
        ll_title_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        btn_pay_wechat.setOnClickListener(this);
        btn_pay_alipay.setOnClickListener(this);


        // Each of the three watchers sends its field to changInput, so every keystroke normalises
        // the text and refreshes the totals.
        et_cash_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                changInput(et_cash_money, this, str);
            }
        });


        et_wechat_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                changInput(et_wechat_money, this, str);
            }
        });

        et_ali_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                changInput(et_ali_money, this, str);
            }
        });
    }

    /**
     * Turns any '*' or '#' in the typed amount into '.'. The watcher is removed before setText and
     * added back after, because setText would otherwise fire afterTextChanged again and re-enter
     * this method. Each replacement swaps one character for one, so str.length() is still the end
     * of the new text and the cursor lands after the last character. Example: "12*5" becomes
     * "12.5", with the cursor at 4.
     */
    public void changInput(EditText editText, TextWatcher ts, String str) {
        if (str.contains("*")) {
            editText.removeTextChangedListener(ts);
            editText.setText(str.replace("*", "."));
            editText.setSelection(str.length());
            editText.addTextChangedListener(ts);
        } else if (str.contains("#")) {
            editText.removeTextChangedListener(ts);
            editText.setText(str.replace("#", "."));
            editText.setSelection(str.length());
            editText.addTextChangedListener(ts);
        }
        // Runs whether or not the text was rewritten, so plain digits update the totals too.
        calculateTotalMoney();
    }

    /**
     * Derives the total as cash plus each electronic amount whose trade number is set, and the
     * balance as amount due minus that total. Example: due 100, cash 30 and WeChat field 50 before
     * success gives total 30 and balance 70. After WeChat succeeds, it gives total 80 and balance
     * 20.
     */
    private void calculateTotalMoney() {
        BigDecimal should_money = NumberUtils.parseBigDecimal(et_should_money.getText().toString().trim());
        BigDecimal cash_money = NumberUtils.parseBigDecimal(et_cash_money.getText().toString().trim());
        BigDecimal wechat_money = new BigDecimal("0");
        if (!strWeChat_Trade_no.equals("")) {
            wechat_money = NumberUtils.parseBigDecimal(et_wechat_money.getText().toString().trim());
        }
        BigDecimal ali_money = new BigDecimal("0");
        if (!strAliPay_Trade_no.equals("")) {
            ali_money = NumberUtils.parseBigDecimal(et_ali_money.getText().toString().trim());
        }

        BigDecimal total_money = cash_money.add(wechat_money).add(ali_money);
        // The balance goes negative when more is collected than is due. Saving then raises the
        // overpay alert.
        BigDecimal debt_money = should_money.subtract(total_money);
        et_total_money.setText(total_money.toString());
        et_debt_money.setText(debt_money.toString());
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_back:
                // Closing is allowed only while no electronic payment has succeeded. Otherwise the
                // alert is shown, and its buttons only dismiss it, so the page stays open.
                if (strWeChat_Trade_no.equals("") && strAliPay_Trade_no.equals("")) {
                    setResult(RESULT_CODE_CLOSE_BACK);
                    finish();
                } else {
                    showAlertDiallg();
                }

                break;
            case R.id.tv_title_right:
                checkData();

                break;
            case R.id.btn_pay_wechat://微信支付
                payType = 6;
                // The page opens only for a positive amount. The field's current text is sent as
                // the sum to collect.
                if (NumberUtils.parseBigDecimal(et_wechat_money.getText().toString().trim()).compareTo(BigDecimal.ZERO) > 0) {
                    Intent intent = new Intent(CompoundPaymentActivity.this, WeChatPaymentCodeActivity.class);
                    intent.putExtra("strOrderNo", strOrderNo);
                    intent.putExtra("money", et_wechat_money.getText().toString().trim());
                    intent.putExtra("strOrderDesc", "");
                    startActivityForResult(intent, REQUEST_CODE_WeChatPaymentCodeActivity);
                } else {
                    ToastUtil.showToast(this, "微信收款金额要大于0");
                }

                break;
            case R.id.btn_pay_alipay://支付宝支付
                payType = 7;
                if (NumberUtils.parseBigDecimal(et_ali_money.getText().toString().trim()).compareTo(BigDecimal.ZERO) > 0) {
                    Intent intent = new Intent(CompoundPaymentActivity.this, AliPaymentCodeActivity.class);
                    intent.putExtra("strOrderNo", strOrderNo);
                    intent.putExtra("money", et_ali_money.getText().toString().trim());
                    intent.putExtra("strOrderDesc", "");
                    startActivityForResult(intent, REQUEST_CODE_AliPaymentCodeActivity);
                } else {
                    ToastUtil.showToast(this, "支付宝收款金额要大于0");
                }

                break;

        }
    }

    /**
     * Compares the collected total with the amount due, both parsed as doubles from the read-only
     * total fields. Example: due 100, cash 30 and WeChat 80 gives 110, which is over, so the alert
     * is shown. Cash 30 and WeChat 50 gives 80, so the activity finishes with a balance of 20
     * left.
     */
    private void checkData() {
        String strPayMoney = EditTextReader.readText(et_total_money);
        String strTotalMoney = EditTextReader.readText(et_should_money);

        double dPayMoney = Utils.parseDouble(strPayMoney);
        double dTotalMoney = Utils.parseDouble(strTotalMoney);

        // Returns before save is disabled, so the button stays usable after this message.
        if (dPayMoney == 0) {
            ToastUtil.showToast(this, "请检查收款合计金额并不为0");
            return;
        }

        // Disables saving to block repeated submits. It is enabled again when the overpay alert is
        // shown and by the close icon of the timeout dialog.
        tv_title_right.setEnabled(false);


        if (dPayMoney > dTotalMoney) {
            tv_title_right.setEnabled(true);
            showAlertDiallg();
        } else {
            // Reached when the total is at most the amount due, so an underpaid split is still
            // saved.
            paySuccessBack();
        }
    }


    /**
     * Shared by the fail and timeout dialogs. It refers to whichever of the two was created last.
     */
    public AlertDialog dialog_pay_fail;

    /**
     * Informational only: both the close icon and the confirm button just dismiss. The failed
     * method was already unlocked in onActivityResult.
     */
    private void showPayFailDialog() {
        View dialog_view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_fail, null);
        TextView tv_sure = (TextView) dialog_view.findViewById(R.id.tv_sure);
        ImageView iv_dialog_close = (ImageView) dialog_view.findViewById(R.id.iv_dialog_close);

        dialog_pay_fail = new AlertDialog.Builder(CompoundPaymentActivity.this).create();
        dialog_pay_fail.setView(dialog_view);
        dialog_pay_fail.show();

        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_pay_fail.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_pay_fail.dismiss();
            }
        });
    }

    /**
     * Shown after a timeout result. "Sure" starts a query for the final state of the same order,
     * and "un save" drops the timed-out payment, so its method can be taken again.
     */
    private void showPayTimeOutDialog() {
        View dialog_view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_time_out, null);
        TextView tv_un_save = (TextView) dialog_view.findViewById(R.id.tv_un_save);
        TextView tv_sure = (TextView) dialog_view.findViewById(R.id.tv_sure);
        ImageView iv_dialog_close = (ImageView) dialog_view.findViewById(R.id.iv_dialog_close);

        dialog_pay_fail = new AlertDialog.Builder(CompoundPaymentActivity.this).create();
        dialog_pay_fail.setView(dialog_view);
        dialog_pay_fail.show();
        // Tapping outside cannot dismiss this dialog, so one of its three controls must be used.
        dialog_pay_fail.setCanceledOnTouchOutside(false);

        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_pay_fail.dismiss();
                tv_title_right.setEnabled(true);
            }
        });
        tv_un_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_pay_fail.dismiss();
                // Any payType other than 6 is handled as Alipay.
                if (payType == 6) {
                    et_wechat_money.setEnabled(true);
                    btn_pay_wechat.setEnabled(true);
                } else {
                    et_ali_money.setEnabled(true);
                    btn_pay_alipay.setEnabled(true);
                }
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query starts before the dismiss, and its outcome comes back through
                // onActivityResult like a normal payment.
                gotoQueryPayResult();
                dialog_pay_fail.dismiss();
            }
        });
    }

    /**
     * 获取支付结果
     */
    private void gotoQueryPayResult() {
        // Reopens the same code page with isGetResult set and the locked field's amount, so its
        // result is handled by the same request-code branches.
        switch (payType) {
            case 6://微信支付扫码页面
                Intent intentWith = new Intent(CompoundPaymentActivity.this, WeChatPaymentCodeActivity.class);
                intentWith.putExtra("strOrderNo", strOrderNo);

                intentWith.putExtra("isGetResult", true);
                intentWith.putExtra("money", et_wechat_money.getText().toString().trim());
                intentWith.putExtra("strOrderDesc", "");

                startActivityForResult(intentWith, REQUEST_CODE_WeChatPaymentCodeActivity);
                break;
            case 7://跳转到支付宝扫码支付页面
                Intent intentAli = new Intent(CompoundPaymentActivity.this, AliPaymentCodeActivity.class);
                intentAli.putExtra("strOrderNo", strOrderNo);
                intentAli.putExtra("isGetResult", true);
                intentAli.putExtra("money", et_ali_money.getText().toString().trim());
                intentAli.putExtra("strOrderDesc", "");

                startActivityForResult(intentAli, REQUEST_CODE_AliPaymentCodeActivity);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_WeChatPaymentCodeActivity) {
            if (resultCode == RESULT_CODE_CLOSE_BACK) {
                strWeChat_Trade_no = "";
                et_wechat_money.setEnabled(true);
                btn_pay_wechat.setEnabled(true);
            } else if (resultCode == RESULT_CODE_PAY_SUCCESS) {
                ToastUtil.showToast(this, "支付成功");
                // A success result must carry an intent holding strTrade_no. A missing intent
                // would make this getStringExtra call fail.
                strWeChat_Trade_no = data.getStringExtra("strTrade_no");
                et_wechat_money.setEnabled(false);
                btn_pay_wechat.setEnabled(false);
                // Recalculating here is what adds the newly confirmed amount to the total and the
                // balance.
                calculateTotalMoney();
            } else if (resultCode == RESULT_CODE_PAY_FAIL) {
                ToastUtil.showToast(this, "支付失败");
                // The trade number is cleared and the method unlocked so the same amount can be
                // retried or edited.
                showPayFailDialog();
                strWeChat_Trade_no = "";
                et_wechat_money.setEnabled(true);
                btn_pay_wechat.setEnabled(true);
            } else if (resultCode == 3) {
                ToastUtil.showToast(this, "支付超时");
                showPayTimeOutDialog();
                strWeChat_Trade_no = "";
                // On timeout the trade number is cleared but the field and button stay disabled,
                // so the amount cannot be changed while the outcome is unknown. The timeout
                // dialog's query settles it, and its "un save" enables them again.
                et_wechat_money.setEnabled(false);
                btn_pay_wechat.setEnabled(false);
            }
        } else if (requestCode == REQUEST_CODE_AliPaymentCodeActivity) {
            if (resultCode == RESULT_CODE_CLOSE_BACK) {
                strAliPay_Trade_no = "";
                et_ali_money.setEnabled(true);
                btn_pay_alipay.setEnabled(true);
            } else if (resultCode == RESULT_CODE_PAY_SUCCESS) {
                ToastUtil.showToast(this, "支付成功");
                strAliPay_Trade_no = data.getStringExtra("strTrade_no");
                et_ali_money.setEnabled(false);
                btn_pay_alipay.setEnabled(false);
                calculateTotalMoney();
            } else if (resultCode == RESULT_CODE_PAY_FAIL) {
                ToastUtil.showToast(this, "支付失败");
                showPayFailDialog();
                strAliPay_Trade_no = "";
                et_ali_money.setEnabled(true);
                btn_pay_alipay.setEnabled(true);
            } else if (resultCode == 3) {
                ToastUtil.showToast(this, "支付超时");
                showPayTimeOutDialog();
                strAliPay_Trade_no = "";
                // Mirrors the WeChat timeout branch: the Alipay field and button stay locked until
                // the query or "un save" settles them.
                et_ali_money.setEnabled(false);
                btn_pay_alipay.setEnabled(false);
            }
        }
    }

    /**
     * Sends each amount read from its field, as a Serializable BigDecimal, together with its trade
     * number, which is empty for a method with no recorded success. The note extras are always
     * empty.
     */
    private void paySuccessBack() {

        BigDecimal payMoney = NumberUtils.parseBigDecimal(et_total_money.getText().toString().trim());
        // This check reads the displayed total, so a total of 0 or less only shows a message and
        // leaves the activity open.
        if (payMoney.compareTo(BigDecimal.ZERO) > 0) {
            ToastUtil.showToast(this, "支付成功");
            Intent intent = new Intent();
            intent.putExtra("cash_money", NumberUtils.parseBigDecimal(et_cash_money.getText().toString().trim()));
            intent.putExtra("cash_note", "");
            intent.putExtra("wechat_money", NumberUtils.parseBigDecimal(et_wechat_money.getText().toString().trim()));
            intent.putExtra("wechat_Payment_no", strWeChat_Trade_no);
            intent.putExtra("wechat_note", "");
            intent.putExtra("alipay_money", NumberUtils.parseBigDecimal(et_ali_money.getText().toString().trim()));
            intent.putExtra("alipay_Payment_no", strAliPay_Trade_no);
            intent.putExtra("alipay_note", "");
            setResult(RESULT_CODE_PAY_SUCCESS, intent);
            finish();
        } else {
            ToastUtil.showToast(this, "收款金额必须大于0");
        }
    }


    /**
     * Used both for the overpay warning on save and for the back icon once a payment has
     * succeeded. Its close icon and confirm button only dismiss it, leaving the split unchanged
     * for further editing.
     */
    private void showAlertDiallg() {

        AlertDialog.Builder builder = new AlertDialog.Builder(CompoundPaymentActivity.this);
        LayoutInflater inflater = LayoutInflater.from(CompoundPaymentActivity.this);
        View view = inflater.inflate(R.layout.dialog_compound_payment_alert, null);
        builder.setView(view);
        dialog = builder.create();
        dialog.show();

        ImageView iv_dialog_close = (ImageView) view.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

}
