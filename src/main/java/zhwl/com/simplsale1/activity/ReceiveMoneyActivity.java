/*
 * Records a payment from a customer or a refund to them, and reports success to the calling screen
 * with result code 1111. On start it loads the customer's outstanding amount into the
 * expected-amount field. A positive amount becomes a receipt and a negative amount becomes a
 * refund through AddRefund. Cash, card, transfer, and WeChat or Alipay in modes 1 and 3 confirm in
 * a dialog and post a finished receipt to AddReceipts. WeChat or Alipay in mode 2, and compound
 * payment, first save a draft, open a payment screen for its result, and on success update that
 * draft to status 5. strOrderNo carries the draft id through these steps, and the save button
 * stays disabled while a submission runs.
 */
package zhwl.com.simplsale1.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.text.EditTextReader;

import app.config.PrintUtils2;

import app.net.HttpHelper;

import app.net.HttpResultListener;

import java.io.File;
import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.customerpayhistory.CustomerPayHistoryActivity;
import zhwl.com.simplsale1.activity.pay.AliPaymentCodeActivity;
import zhwl.com.simplsale1.activity.pay.CompoundPaymentActivity;
import zhwl.com.simplsale1.activity.pay.WeChatPaymentCodeActivity;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

/**
 * 收款 退款
 */
public class ReceiveMoneyActivity extends BaseActivity {

    //现金付款   银行刷卡  支付宝支付  微信支付  转账

    public int payType = 0;  // 0现金 1转账 4刷卡 6微信 7支付宝 255组合
    /**
     * Kept in step with payType by onViewClick: index 0→payType 0, 1→4, 2→6, 3→7, 4→1, 5→255.
     * commit branches on this index, while the request bodies and parseOrderJsonNotAudit use
     * payType.
     */
    public int index_pay = 0; //0现金1刷卡2微信3支付宝4转账5组合

    public EditText et_should_money;  //应收金额
    public EditText et_recevie_money;  //收款金额
    public EditText et_discount_money;  //优惠金额
    public EditText et_receive_note;//备注
    public Button btn_pay_cash;//现金支付按钮
    public Button btn_pay_brash_card;//刷卡支付按钮
    public Button btn_pay_wechat;//微信支付按钮
    public Button btn_pay_alipay;//支付宝支付按钮
    public Button btn_pay_bank;  //银行转账按钮
    public View ll_title_back; //返回
    public TextView tv_title_right;//提交
    public Button btn_pay_compound;  //组合支付
    /**
     * Its order is cash, card, WeChat, Alipay, transfer, compound, which matches index_pay, so
     * payButtonChange can select a button by position.
     */
    public Button[] btn_pays;//支付按钮
    /**
     * Receive mode: clears the amount field so a positive amount can be typed.
     */
    public TextView btn_zeng;
    /**
     * Refund mode: pre-fills "-" so the typed amount parses as negative and commit sends it to
     * commitRefund.
     */
    public TextView btnJian;

    public ImageView iv_title_right;//右上角图片按钮
    public CustomerInfoBean customerInfo;
    /**
     * Read in initData for DEVICE_BRAND and DEVICE_MODEL to decide whether the soft keyboard is
     * used for the amount fields.
     */
    public SharedPreferences sp_logininfo;
    //弹窗
    public AlertDialog dialog_receipt;


    /**
     * Empty when no draft exists; parseOrderJsonNotAudit sets it from "strId", and both receipt
     * success handlers clear it. It is sent as cId, so the update and the delete target the same
     * draft.
     */
    public String strOrderNo;//待审核收款单单号
    /**
     * Assigned only inside showReceiptDialog, so it is null until the first dialog is shown;
     * getReceiptPicture and parsePictureJson check for null before using it.
     */
    public TextView tv_message;
    /**
     * Worked out once when the activity object is created; showReceiptDialog builds receipt-image
     * File paths under it.
     */
    public String downloadsDirectoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    /**
     * Holds "wepay_method" and "alipay_method"; commit reads them with a default of 2 (input), so
     * a missing setting takes the draft-and-payment-screen path.
     */
    public SharedPreferences sp_setting; //支付方式 1不提供 2输入 3提供图片
    /**
     * Rebound to the image view of each receipt dialog; parsePictureJson loads the fetched code
     * into it.
     */
    public ImageView iv_receipt;
    /**
     * Reused on every over-amount warning; its buttons dismiss through this field.
     */
    public AlertDialog dialog;//如果输入的款项大于应收的金额请调整
    /**
     * Empty until a WeChat or Alipay screen returns "strTrade_no" on success; it is sent as
     * Payment_no and cleared after a successful receipt.
     */
    public String strTrade_no;
    /**
     * Shared by the fail and timeout dialogs; each show replaces the reference, and the button
     * listeners dismiss whichever was created last.
     */
    public AlertDialog dialog_pay_fail;

    /**
     * Request codes that onActivityResult uses to tell apart the history screen and the three
     * payment screens.
     */
    public static final int REQUEST_CODE_CustomerPayHistoryActivity = 2213;//客户收款历史单据
    public static final int REQUEST_CODE_WeChatPaymentCodeActivity = 2214;//微信收款码
    public static final int REQUEST_CODE_AliPaymentCodeActivity = 2215;//支付宝收款码
    /**
     * Set from the history screen's "isRefresh" extra. When true, leaving through back returns
     * result 1111 so the caller reloads.
     */
    public boolean isRefresh = false;
    public static final int REQUEST_CODE_CompoundPaymentActivity = 2216;//组合收款码

    //组合支付明细
    public double compound_cash_money;   //现金收款金额
    /**
     * The compound fields are filled from the compound screen's result and sent as the jsonPay
     * object whenever payType is 255.
     */
    public String compound_cash_note;    //现金收款备注
    public double compound_wechat_money;  //微信金额
    public String compound_wechat_Payment_no; //组合支付 微信支付号
    public String compound_wechat_note;  //组合 微信备注
    public double compound_alipay_money;  //支付宝收款金额
    public String compound_alipay_Payment_no; //支付宝支付号
    public String compound_alipay_note;//支付宝备注

    //校验数据
    private void checkData() {
        // EditTextReader gives the text and Utils.parseDouble turns it into a number. A negative
        // amount is allowed here and is routed to a refund later.
        String recevie_money = EditTextReader.getText(et_recevie_money);
        String discount_money = EditTextReader.getText(et_discount_money);
        String should_money = EditTextReader.getText(et_should_money);

        double recevieMoney = Utils.parseDouble(recevie_money);
        double discountMoney = Utils.parseDouble(discount_money);
        double shouldMoney = Utils.parseDouble(should_money);

        // This check runs before the button is disabled, so after the toast the user can correct
        // the amount and save again.
        if (recevieMoney == 0) {
            ToastUtil.showToast(this, "请填写收款金额并不为0");
            return;
        }

        // Disabling here stops a second tap from starting another submission. Each failure or
        // close handler that calls setEnabled(true) undoes it.
        tv_title_right.setEnabled(false);

        //当输入的款项大于 应该收取客户的款项时 弹窗调整
        if (recevieMoney + discountMoney > shouldMoney) {
            //弹窗验证
            showAlertDiallg();
            // Example: expected 100, received 90, discount 20 gives 110 > 100, so the warning
            // dialog opens and its confirm button calls commit. A refund such as -50 with expected
            // 100 never trips this check.
            return;
        }
        // Example: received 80, discount 20, expected 100 gives exactly 100, which is not greater,
        // so it commits without the warning.
        commit();

    }

    /**
     * Reads the fields again because it is also called from the warning dialog's confirm button,
     * after the user may have changed them.
     */
    private void commit() {
        String recevie_money = EditTextReader.getText(et_recevie_money);
        String discount_money = EditTextReader.getText(et_discount_money);
        String should_money = EditTextReader.getText(et_should_money);

        double receiveMoney = Utils.parseDouble(recevie_money);
        double discountMoney = Utils.parseDouble(discount_money);
        double shouldMoney = Utils.parseDouble(should_money);
        // Unlike the check in checkData, this one re-enables the button, because on this path the
        // button may already be disabled.
        if (receiveMoney==0){
            ToastUtil.showToast(this,"请填写收款金额并不为0");
            tv_title_right.setEnabled(true);
            return;
        }
        //收款金额为正数 则收款
        try {
             // Positive amounts become receipts. The path depends on index_pay and, for WeChat and
             // Alipay, on the stored method setting.
             if (receiveMoney > 0) {
                switch (index_pay) {
                    case 0:

                        // Cash opens the confirm dialog; its confirm button posts a finished
                        // receipt through commitReceipts.
                        showReceiptDialog(index_pay, 0);
                        break;
                    case 1:
                        // Card is confirmed the same way as cash.
                        showReceiptDialog(index_pay, 0);
                        break;
                    case 2://微信提供二维码
                        // Mode 1 shows a plain confirm dialog, mode 2 saves a draft and then opens
                        // the WeChat payment screen, and mode 3 shows a dialog that fetches the
                        // receipt-code picture.
                        int i = sp_setting.getInt("wepay_method", 2);
                        switch (i) {
                            case 1: //不提供
                                showReceiptDialog(index_pay, i);
                                break;
                            case 2://输入

                                // The draft is posted first; its success handler stores the
                                // returned id and, with payType 6, starts
                                // WeChatPaymentCodeActivity.
                                commitNotAuditReceipts(receiveMoney, discountMoney);
                                break;
                            case 3://提供
                                showReceiptDialog(index_pay, i);
                                break;
                        }
                        break;
                    case 3://支付宝提供二维码
                        // Same modes as WeChat, read from "alipay_method"; with payType 7 the
                        // draft path opens AliPaymentCodeActivity.
                        int j = sp_setting.getInt("alipay_method", 2);
                        switch (j) {
                            case 1: //不提供
                                showReceiptDialog(index_pay, j);
                                break;
                            case 2://输入

                                // Saves the draft; parseOrderJsonNotAudit then opens the Alipay
                                // payment screen.
                                commitNotAuditReceipts(receiveMoney, discountMoney);
                                break;
                            case 3://提供
                                showReceiptDialog(index_pay, j);
                                break;
                        }
                        break;
                    // Compound payment (index 5) saves a draft first; parseOrderJsonNotAudit then
                    // opens the compound screen, whose split updates the draft to a receipt.
                    case 5:
                        commitNotAuditReceipts(receiveMoney, discountMoney);
                        break;


                    // Index 4 (transfer) lands here and is confirmed through the generic "确认付款"
                    // dialog.
                    default:
                        showReceiptDialog(index_pay, 0);


                        break;
                }

            } else if (receiveMoney < 0) {
                // A negative amount is always posted as a refund, whatever payment button is
                // selected; payType is still sent as cPayType.
                commitRefund(receiveMoney, discountMoney);
            }

        } catch (Exception e) {
            // Any exception is only printed; the button stays as it was.
            e.printStackTrace();
        }

    }

    //暂存收款单
    private void commitNotAuditReceipts(final double receiveMoney, final double discountMoney) {
        // Builds the same receipt body as commitReceipts but with cStatus 1, and POSTs it to
        // "Receipts". On the first save cId is an empty string, and the server's reply supplies
        // the id.
        try {
            final JSONObject json = new JSONObject();
            JSONObject jsonReceipts = new JSONObject();

            jsonReceipts.put("cId", strOrderNo);
            jsonReceipts.put("cCustNo", customerInfo.getCCNo());
            jsonReceipts.put("cDepNo", PrintUtils2.sessionKey);
            jsonReceipts.put("cMkUserNo", PrintUtils2.storeName);
            jsonReceipts.put("cVerifyNo", PrintUtils2.storeName);
            long nowTime = System.currentTimeMillis();
            // The creation time is the device clock plus PrintUtils2.lastTimestamp, in
            // milliseconds. The same adjustment is used in every request body here.
            long time = nowTime + PrintUtils2.lastTimestamp;
            // Wrapped in the "/Date(ms+0800)/" text form, so the JSON field is a string, not a
            // number.
            jsonReceipts.put("cCreateDt", "/Date(" + time + "+0800)/");
            jsonReceipts.put("cBillType", 1);   //1代表收款
            jsonReceipts.put("cPayType", payType);
            jsonReceipts.put("cPay", receiveMoney);

            jsonReceipts.put("cReduce", discountMoney);
            jsonReceipts.put("cSNo", "");
            //设置暂存单的状态
            jsonReceipts.put("cStatus", 1);
            jsonReceipts.put("cSBillNo", "");
            // Usually still empty at this point; the trade number only arrives from the payment
            // screen and is sent later by updateNotAuditReceipts.
            jsonReceipts.put("Payment_no", strTrade_no);
            jsonReceipts.put("cPayNote", et_receive_note.getText().toString().trim());

            json.put("jsonReceipts", jsonReceipts);
            json.put("strCompToken", PrintUtils2.userName);
            json.put("strToken", "");

            // On success the reply goes to parseOrderJsonNotAudit, which keeps the draft id and
            // opens the screen that matches payType.
            new HttpHelper(this).postToServer(json.toString(), "Receipts", new HttpResultListener() {
                @Override
                public void success(String s) {
                    parseOrderJsonNotAudit(s);
                }

                @Override
                public void fail(String s) {
                    ToastUtil.showToast(ReceiveMoneyActivity.this, "暂停收款单失败");
                    // A failed draft save leaves strOrderNo unchanged and lets the user press save
                    // again.
                    tv_title_right.setEnabled(true);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //收款
    private void commitReceipts(final double receiveMoney, final double discountMoney) {
        // Posts a finished receipt (cStatus 5) in one step to "AddReceipts". It is used by the
        // confirm button of showReceiptDialog, where no draft was created first.
        try {
            final JSONObject json = new JSONObject();
            JSONObject jsonReceipts = new JSONObject();
            String cId = strOrderNo;
            int cBillType = 1;//1收款
            int cPayType = payType;
            String cSNo = "";
            jsonReceipts.put("cId", cId);
            jsonReceipts.put("cCustNo", customerInfo.getCCNo());
            jsonReceipts.put("cDepNo", PrintUtils2.sessionKey);
            jsonReceipts.put("cMkUserNo", PrintUtils2.storeName);
            jsonReceipts.put("cVerifyNo", PrintUtils2.storeName);
            long nowTime = System.currentTimeMillis();
            long time = nowTime + PrintUtils2.lastTimestamp;
            jsonReceipts.put("cCreateDt", "/Date(" + time + "+0800)/");
            jsonReceipts.put("cBillType", cBillType);   //1代表收款
            jsonReceipts.put("cPayType", cPayType);
            jsonReceipts.put("cPay", receiveMoney);

            jsonReceipts.put("cReduce", discountMoney);
            jsonReceipts.put("cSNo", cSNo);
            //设置收款单的状态
            jsonReceipts.put("cStatus", 5);
            jsonReceipts.put("cSBillNo", "");
            jsonReceipts.put("Payment_no", strTrade_no);
            jsonReceipts.put("cPayNote", et_receive_note.getText().toString().trim());


            // The breakdown is attached only for compound payment; the amounts come from the
            // compound-screen result stored in the fields.
            if (payType == 255) {

                JSONObject cPayJsonObject = new JSONObject();
                cPayJsonObject.put("cCash", compound_cash_money);
                cPayJsonObject.put("cCashNote", compound_cash_note);
                cPayJsonObject.put("cWeiXin", compound_wechat_money);
                cPayJsonObject.put("cWXPayment_no", compound_wechat_Payment_no);
                cPayJsonObject.put("cWeiXinNote", compound_wechat_note);
                cPayJsonObject.put("cAlipay", compound_alipay_money);
                cPayJsonObject.put("cAliPayment_no", compound_alipay_Payment_no);
                cPayJsonObject.put("cAlipayNote", compound_alipay_note);

                jsonReceipts.put("jsonPay", cPayJsonObject);
            }


            json.put("jsonReceipts", jsonReceipts);
            json.put("strCompToken", PrintUtils2.userName);
            json.put("strToken", "");
            // Success and failure run on the HttpHelper callback; success finishes the activity.
            new HttpHelper(this).postToServer(json.toString(), "AddReceipts", new HttpResultListener() {
                @Override
                public void success(String s) {
                    // Clearing the ids means a later back press sends no delete request, since
                    // deleteNotAuditReceipts ignores an empty id.
                    strOrderNo = "";
                    strTrade_no = "";

                    ToastUtil.showToast(ReceiveMoneyActivity.this, "收款成功");
                    Intent intent = new Intent();
                    intent.putExtra("isBack", false);
                    // Result code 1111 with isBack false is the same signal that every success
                    // path and the refresh back path return.
                    setResult(1111, intent);
                    finish();
                }

                @Override
                public void fail(String s) {
                    ToastUtil.showToast(ReceiveMoneyActivity.this, "收款失败");
                    tv_title_right.setEnabled(true);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //删除暂存收款单
    private void deleteNotAuditReceipts(String orderNo) {
        // An empty id means no draft was saved, so no request is sent. This lets the back button
        // call it unconditionally.
        if (orderNo.equals("")) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("cId", orderNo);

            json.put("strCompToken", PrintUtils2.userName);
            json.put("strToken", "");

            // Failure is ignored. strOrderNo is not cleared here in either case.
            new HttpHelper(this).postToServer(json.toString(), "DeleteReceipts", new HttpResultListener() {
                @Override
                public void success(String s) {
                    ToastUtil.showToast(ReceiveMoneyActivity.this, "删除暂存收款单成功");
                }

                @Override
                public void fail(String s) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the draft id from the save reply and starts the payment screen that matches payType
     * for a result.
     */
    private void parseOrderJsonNotAudit(String response) {
        try {
            final JSONObject json = new JSONObject(response);
            // optString yields "" when "strId" is missing, which leaves strOrderNo in its "no
            // draft" state.
            strOrderNo = json.optString("strId");

            // Only payTypes 6, 7 and 255 open a screen; for any other value the draft is stored
            // and nothing else happens.
            switch (payType) {
                case 6:
                    //微信支付要跳转到微信支付二维码页面
                    Intent intent = new Intent(ReceiveMoneyActivity.this, WeChatPaymentCodeActivity.class);
                    intent.putExtra("strOrderNo", strOrderNo);
                    // The amount is passed as the trimmed field text, not the parsed number, so a
                    // value like "12.50" reaches the payment screen as typed.
                    intent.putExtra("money", et_recevie_money.getText().toString().trim());
                    intent.putExtra("strOrderDesc", et_receive_note.getText().toString().trim());
                    startActivityForResult(intent, REQUEST_CODE_WeChatPaymentCodeActivity);
                    break;
                case 7:
                    Intent intent1 = new Intent(ReceiveMoneyActivity.this, AliPaymentCodeActivity.class);
                    intent1.putExtra("strOrderNo", strOrderNo);
                    intent1.putExtra("money", et_recevie_money.getText().toString().trim());
                    intent1.putExtra("strOrderDesc", et_receive_note.getText().toString().trim());
                    startActivityForResult(intent1, REQUEST_CODE_AliPaymentCodeActivity);
                    break;
                case 255:
                    Intent compoundIntent = new Intent(ReceiveMoneyActivity.this, CompoundPaymentActivity.class);
                    compoundIntent.putExtra("strOrderNo", strOrderNo);
                    compoundIntent.putExtra("money", et_recevie_money.getText().toString().trim());
                    compoundIntent.putExtra("strOrderDesc", et_receive_note.getText().toString().trim());
                    // The compound screen's result comes back to onActivityResult, which sums the
                    // split and updates this draft.
                    startActivityForResult(compoundIntent, REQUEST_CODE_CompoundPaymentActivity);
                    break;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //退款
    private void commitRefund(final double refundMoney, final double discountMoney) {
        // Builds a jsonRefund body with order and verify times and the absolute amount, and posts
        // it to "AddRefund".
        try {
            final JSONObject json = new JSONObject();
            JSONObject jsonRefund = new JSONObject();
            long nowTime = System.currentTimeMillis();
            long time = nowTime + PrintUtils2.lastTimestamp;
            jsonRefund.put("cOrderDt", "/Date(" + time + "+0800)/");
            jsonRefund.put("cCustNo", customerInfo.getCCNo());
            jsonRefund.put("cDepNo", PrintUtils2.sessionKey);
            jsonRefund.put("cMkUserNo", PrintUtils2.storeName);
            jsonRefund.put("cVerifyNo", PrintUtils2.storeName);
            // Uses the same adjusted time as cOrderDt, so the order and verify stamps match.
            jsonRefund.put("cVerifyDt", "/Date(" + (nowTime + PrintUtils2.lastTimestamp) + "+0800)/");
            jsonRefund.put("cPayType", payType);
            // The refund amount is sent as a positive number: an entered -50 becomes 50. The
            // discount is sent as entered.
            jsonRefund.put("cPay", Math.abs(refundMoney));
            jsonRefund.put("cReduce", discountMoney);
            jsonRefund.put("cSNo", "");
            jsonRefund.put("cSBillNo", "");
            jsonRefund.put("cPayNote", et_receive_note.getText().toString().trim());
            jsonRefund.put("cRelatedID", "");

            json.put("jsonRefund", jsonRefund);
            json.put("strCompToken", PrintUtils2.userName);
            json.put("strToken", "");
            // On success the activity finishes with result 1111. On failure the save button is
            // enabled again.
            new HttpHelper(this).postToServer(json.toString(), "AddRefund", new HttpResultListener() {
                @Override
                public void success(String s) {

                    ToastUtil.showToast(ReceiveMoneyActivity.this, "退款成功");
                    Intent intent = new Intent();
                    intent.putExtra("isBack", false);
                    setResult(1111, intent);
                    finish();
                }

                @Override
                public void fail(String s) {
                    ToastUtil.showToast(ReceiveMoneyActivity.this, "退款失败");
                    tv_title_right.setEnabled(true);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取客户未收余额
    private void getOwnMoney() {
        // Requests the customer's account summary for the current customer and
        // PrintUtils2.sessionKey. The reply fills the expected-amount field.
        try {
            JSONObject json = new JSONObject();
            json.put("strCustNo", customerInfo.getCCNo());
            json.put("strDepNo", PrintUtils2.sessionKey);

            json.put("strCompToken", PrintUtils2.userName);
            json.put("strToken", "");
            new HttpHelper(this).postToServer(json.toString(), "GetCustAccounts", new HttpResultListener() {
                @Override
                public void success(String s) {

                    parseOwnMoney(s);
                }

                // A failed lookup is silent, so the expected field keeps whatever it held before.
                @Override
                public void fail(String s) {

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts "cRMoney" from the reply into the expected-amount field; an unparsable reply is only
     * printed.
     */
    private void parseOwnMoney(String response) {
        try {
            JSONObject json = new JSONObject(response);
            et_should_money.setText(json.optString("cRMoney")); //应收金额

            // This replaces the raw value set just above, so the field ends up with the
            // NumberUtils.doubleStrSaveToUp result of "cRMoney".
            et_should_money.setText(NumberUtils.doubleStrSaveToUp(json.optString("cRMoney")) + "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取收款码地址
    private void getReceiptPicture(final int payType) {
        // Asks the server for the receipt-code image URL of one payment kind and shows "正在获取收款码"
        // while it waits.
        if (tv_message != null) {
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText("正在获取收款码");
        }
        JSONObject json = new JSONObject();
        try {
            // The argument comes from showReceiptDialog's payIndex, so iType is 2 for WeChat and 3
            // for Alipay, not the payType codes 6 and 7.
            json.put("iType", payType);
            json.put("strCompToken", PrintUtils2.userName);
            json.put("strToken", "");

            new HttpHelper(this).postToServer(json.toString(), "GetReceiptCodeURL", new HttpResultListener() {
                @Override
                public void success(String s) {

                    parsePictureJson(s, payType);

                }

                @Override
                public void fail(String s) {
                    ToastUtil.showToast(ReceiveMoneyActivity.this, "获取收款图片失败");
                    if (iv_receipt != null) {
                        // On failure a placeholder image is shown in place of the code.
                        iv_receipt.setImageResource(R.drawable.pay_receipt_no);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //解析收款码的json
    private void parsePictureJson(String response, int payType) {
        try {
            JSONObject json = new JSONObject(response);
            // A missing "cURL" gives "", which falls through to the placeholder branch.
            String imageUrl = json.optString("cURL");
            if (iv_receipt != null) {
                if (!StringUtils.isEmpty(imageUrl)) {
                    // The full image address is PrintUtils2.tenantCode, a slash, then the returned
                    // relative URL. Glide loads it into the dialog's image view.
                    Glide.with(this).load(PrintUtils2.tenantCode + "/" + imageUrl).into(iv_receipt);
                } else {
                    if (tv_message != null) {
                        // With no image to show, the waiting message is hidden and the placeholder
                        // takes its place.
                        tv_message.setVisibility(View.GONE);
                    }
                    iv_receipt.setImageResource(R.drawable.pay_receipt_no);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //切换支付类型按钮的选中状态
    private void payButtonChange(int flag) {
        // Selects exactly the button at position flag and deselects the rest. A flag outside 0–5
        // leaves every button deselected.
        for (int i = 0; i < btn_pays.length; i++) {
            if (flag == i) {
                btn_pays[i].setSelected(true);
            } else {
                btn_pays[i].setSelected(false);
            }
        }
    }


    @Override
    public int getContentView() {
        return R.layout.activity_receive_money;
    }

    @Override
    public void initView() {
        // Binds the amount, note and payment-method views; the order of btn_pays below must match
        // index_pay.
        et_should_money = (EditText) findViewById(R.id.et_should_money);
        et_recevie_money = (EditText) findViewById(R.id.et_recevie_money);
        et_discount_money = (EditText) findViewById(R.id.et_discount_money);
        et_receive_note = (EditText) findViewById(R.id.et_receive_note);
        btn_pay_cash = (Button) findViewById(R.id.btn_pay_cash);
        btn_pay_brash_card = (Button) findViewById(R.id.btn_pay_brash_card);
        btn_pay_wechat = (Button) findViewById(R.id.btn_pay_wechat);
        btn_pay_alipay = (Button) findViewById(R.id.btn_pay_alipay);
        btn_pay_bank = (Button) findViewById(R.id.btn_pay_bank);
        btn_pay_compound = (Button) findViewById(R.id.btn_pay_compound);

        btn_pays = new Button[]{btn_pay_cash, btn_pay_brash_card, btn_pay_wechat, btn_pay_alipay, btn_pay_bank, btn_pay_compound};

        // Cash is pre-selected to match the starting values index_pay 0 and payType 0.
        btn_pay_cash.setSelected(true);

        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("收/退款");
        LinearLayout ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        // The title-bar text acts as the save button; checkData runs when it is tapped.
        tv_title_right.setText("保存");

        iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
        // The clock icon opens the customer's payment history.
        iv_title_right.setImageResource(R.drawable.clock);
        iv_title_right.setVisibility(View.VISIBLE);

        btn_zeng = (TextView) findViewById(R.id.btn_zeng);
        // Receive mode is selected at start, matching an empty, positive amount field.
        btn_zeng.setSelected(true);
        btnJian = (TextView) findViewById(R.id.btn_jian);
    }

    @Override
    public void initData() {
        // Both ids start empty, so no draft exists and a back press sends no delete.
        strOrderNo = "";
        strTrade_no = "";
        // The customer passed by the caller; every request here reads its getCCNo(), so it must be
        // present.
        customerInfo = (CustomerInfoBean) getIntent().getSerializableExtra("customerInfo");
        // Fills the expected amount asynchronously; the field may still be empty if the user saves
        // before the reply arrives.
        getOwnMoney();


        et_recevie_money.requestFocus();
        sp_logininfo = getSharedPreferences("logininfo", MODE_PRIVATE);

        // On "alps" devices other than the listed model, the amount fields get TYPE_NULL, so the
        // system soft keyboard is not raised for them. All other devices show the soft keyboard on
        // the amount field.
        if (sp_logininfo.getString("DEVICE_BRAND", "").equals("alps") && !sp_logininfo.getString("DEVICE_MODEL", "").equals("k39tv1_bsp_512")) {
            et_recevie_money.setInputType(InputType.TYPE_NULL);
            et_discount_money.setInputType(InputType.TYPE_NULL);
        } else {
            Utils.showSoftInput(et_recevie_money);
        }
        // commit reads the WeChat and Alipay modes from these settings.
        sp_setting = getSharedPreferences("settings", Context.MODE_PRIVATE);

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
        btn_pay_compound.setOnClickListener(this);
        btn_zeng.setOnClickListener(this);
        btnJian.setOnClickListener(this);
        iv_title_right.setOnClickListener(this);
        // Each watcher passes itself to changInput so that changInput can detach it while
        // rewriting the text.
        et_recevie_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String string = editable.toString();
                // Runs after every edit; changInput only acts when the text contains '*' or '#'.
                changInput(et_recevie_money, this, string);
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
                String string = editable.toString();
                changInput(et_discount_money, this, string);
            }
        });

    }

    // 把输入的 * 或 # 替换成小数点
    public void changInput(EditText editText, TextWatcher textWatcher, String num) {
        // Example: "12*5" becomes "12.5" and the cursor goes to position 4, at the end, because
        // the replacement keeps the same length. If both characters are present, only '*' is
        // replaced in this pass.
        if (num.contains("*")) {
            // Detaching first stops setText from firing afterTextChanged again, which would
            // otherwise call this method recursively.
            editText.removeTextChangedListener(textWatcher);
            String replace = num.replace("*", ".");
            editText.setText(replace);
            editText.setSelection(num.length());
            // Re-attaching restores the rewrite for the user's next keystroke.
            editText.addTextChangedListener(textWatcher);

        } else if (num.contains("#")) {
            editText.removeTextChangedListener(textWatcher);
            String replace = num.replace("#", ".");
            editText.setText(replace);
            editText.setSelection(num.length());
            editText.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key finishes the screen and returns result 1111 only when the history
        // screen reported a refresh. Unlike the title back button, it does not call
        // deleteNotAuditReceipts.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isRefresh) {
                Intent intent = new Intent();
                intent.putExtra("isBack", false);
                setResult(1111, intent);
                finish();
            } else {
                finish();
            }
        }
        // The superclass still gets the event after finish has been requested.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_back:

                // Leaving through the title back button removes any saved draft (a no-op when
                // strOrderNo is empty) before finishing.
                if (isRefresh) {
                    deleteNotAuditReceipts(strOrderNo);
                    Intent intent = new Intent();
                    intent.putExtra("isBack", false);
                    setResult(1111, intent);

                    finish();

                } else {
                    deleteNotAuditReceipts(strOrderNo);
                    finish();
                }
                break;

            case R.id.btn_pay_cash://现金
                // Each payment button sets the branch index and the server pay-type code together
                // and updates the selection.
                index_pay = 0;
                payType = 0;
                payButtonChange(index_pay);
                break;

            case R.id.btn_pay_brash_card://刷卡
                index_pay = 1;
                payType = 4; //设置支付状态为刷卡
                payButtonChange(index_pay);
                break;
            case R.id.btn_pay_wechat://微信支付
                index_pay = 2;
                payType = 6;//设置支付状态为微信
                payButtonChange(index_pay);
                break;
            case R.id.btn_pay_alipay://支付宝支付
                index_pay = 3;
                payType = 7;  //设置支付状态为支付宝
                payButtonChange(index_pay);
                break;
            case R.id.btn_pay_bank://转账支付
                index_pay = 4;
                payType = 1;
                payButtonChange(index_pay);
                break;
            case R.id.btn_pay_compound://组合支付
                index_pay = 5;
                payType = 255;
                payButtonChange(index_pay);
                break;

            case R.id.tv_title_right://保存

                // Starts validation; checkData either warns about the amount or calls commit.
                checkData();
                break;
            case R.id.btn_zeng:
                // Clearing the field drops any leading "-" typed in refund mode.
                et_recevie_money.setText(null);
                btn_zeng.setSelected(true);
                btnJian.setSelected(false);
                break;
            case R.id.btn_jian:
                et_recevie_money.setText("-");
                // The cursor goes after the sign, so the typed digits follow it and the amount
                // parses as negative.
                et_recevie_money.setSelection(1);
                btn_zeng.setSelected(false);
                btnJian.setSelected(true);
                break;

            case R.id.iv_title_right:

                // The history screen is opened for a result so a refresh there can reload the
                // expected amount here.
                Intent intent = new Intent(this, CustomerPayHistoryActivity.class);
                intent.putExtra("customerInfo", customerInfo);
                startActivityForResult(intent, REQUEST_CODE_CustomerPayHistoryActivity);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case REQUEST_CODE_CustomerPayHistoryActivity:
                // The history screen may return no data, for example when it is closed without a
                // result.
                if (data == null) {
                    return;
                }
                isRefresh = data.getBooleanExtra("isRefresh", false);
                if (isRefresh) {
                    // Reloads the outstanding amount, since payments changed in history affect it.
                    getOwnMoney();
                }


                break;
            case REQUEST_CODE_WeChatPaymentCodeActivity:
                switch (resultCode) {
                    // Result 0 means the payment was abandoned: the draft is deleted and saving is
                    // allowed again.
                    case 0:
                        deleteNotAuditReceipts(strOrderNo);
                        tv_title_right.setEnabled(true);
                        break;
                    case 1:
                        ToastUtil.showToast(ReceiveMoneyActivity.this, "支付成功");
                        // The trade number is stored before the update so it goes out as
                        // Payment_no.
                        strTrade_no = data.getStringExtra("strTrade_no");
                        String recevie_money = EditTextReader.getText(et_recevie_money);
                        String discount_money = EditTextReader.getText(et_discount_money);
                        String should_money = et_should_money.getText().toString().trim();
                        double receiveMoney = Utils.parseDouble(recevie_money);
                        double discountMoney = Utils.parseDouble(discount_money);
                        // Turns the draft saved earlier into a finished receipt (cStatus 5) under
                        // the same cId.
                        updateNotAuditReceipts(receiveMoney, discountMoney);
                        break;
                    case 2:
                        ToastUtil.showToast(ReceiveMoneyActivity.this, "支付失败");
                        // The payment failed outright; the fail dialog only informs, and saving is
                        // allowed again.
                        showPayFailDialog();
                        tv_title_right.setEnabled(true);
                        break;
                    case 3:
                        ToastUtil.showToast(ReceiveMoneyActivity.this, "支付超时");
                        // On timeout the button stays disabled until the timeout dialog is closed;
                        // its confirm button reopens the screen to query the result.
                        showPayTimeOutDialog();
                        break;
                }
                break;
            case REQUEST_CODE_AliPaymentCodeActivity:
                switch (resultCode) {
                    case 0:
                        deleteNotAuditReceipts(strOrderNo);
                        tv_title_right.setEnabled(true);
                        break;
                    case 1:
                        ToastUtil.showToast(ReceiveMoneyActivity.this, "支付成功");
                        strTrade_no = data.getStringExtra("strTrade_no");
                        String recevie_money = EditTextReader.getText(et_recevie_money);
                        String discount_money = EditTextReader.getText(et_discount_money);
                        double receiveMoney = Utils.parseDouble(recevie_money);
                        double discountMoney = Utils.parseDouble(discount_money);
                        updateNotAuditReceipts(receiveMoney, discountMoney);

                        break;
                    case 2:
                        ToastUtil.showToast(ReceiveMoneyActivity.this, "支付失败");
                        showPayFailDialog();
                        tv_title_right.setEnabled(true);

                        break;
                    case 3:
                        ToastUtil.showToast(ReceiveMoneyActivity.this, "支付超时");
                        showPayTimeOutDialog();
                        break;
                }
                break;
            case REQUEST_CODE_CompoundPaymentActivity:
                switch (resultCode) {
                    case 0:
                        deleteNotAuditReceipts(strOrderNo);
                        tv_title_right.setEnabled(true);
                        break;
                    case 1:
                        // The compound screen returns each amount as a BigDecimal extra, converted
                        // here to double for the JSON body.
                        compound_cash_money = ((BigDecimal) data.getSerializableExtra("cash_money")).doubleValue();
                        compound_cash_note = data.getStringExtra("cash_note");
                        compound_wechat_money = ((BigDecimal) data.getSerializableExtra("wechat_money")).doubleValue();
                        compound_wechat_Payment_no = data.getStringExtra("wechat_Payment_no");
                        compound_wechat_note = data.getStringExtra("wechat_note");
                        compound_alipay_money = ((BigDecimal) data.getSerializableExtra("alipay_money")).doubleValue();
                        compound_alipay_Payment_no = data.getStringExtra("alipay_Payment_no");
                        compound_alipay_note = data.getStringExtra("alipay_note");

                        // Example: cash 30 + WeChat 50 + Alipay 20 = 100. This sum, not the field
                        // text, is sent as cPay.
                        double netGetMoney = compound_cash_money + compound_wechat_money + compound_alipay_money;
                        String compound_discount_money = EditTextReader.getText(et_discount_money);
                        double discountMoney = Utils.parseDouble(compound_discount_money);

                        updateNotAuditReceipts(netGetMoney, discountMoney);
                        break;

                    case 2:
                        // Result 2 from the compound screen only re-enables saving; the draft is
                        // kept.
                        tv_title_right.setEnabled(true);
                        break;
                }
                break;
        }
    }

    //更新暂存收款单为收款
    private void updateNotAuditReceipts(double receiveMoney, double discountMoney) {
        // Sends the receipt body with cStatus 5 for the current strOrderNo as a PUT to "Receipts",
        // which is the same endpoint the draft was POSTed to.
        try {
            final JSONObject json = new JSONObject();
            JSONObject jsonReceipts = new JSONObject();
            String cId = strOrderNo;
            int cBillType = 1;//1收款
            int cPayType = payType;
            String cSNo = "";
            jsonReceipts.put("cId", cId);
            jsonReceipts.put("cCustNo", customerInfo.getCCNo());
            jsonReceipts.put("cDepNo", PrintUtils2.sessionKey);
            jsonReceipts.put("cMkUserNo", PrintUtils2.storeName);
            jsonReceipts.put("cVerifyNo", PrintUtils2.storeName);
            long nowTime = System.currentTimeMillis();
            long time = nowTime + PrintUtils2.lastTimestamp;
            jsonReceipts.put("cCreateDt", "/Date(" + time + "+0800)/");
            jsonReceipts.put("cBillType", cBillType);   //1代表收款
            jsonReceipts.put("cPayType", cPayType);
            jsonReceipts.put("cPay", receiveMoney);

            jsonReceipts.put("cReduce", discountMoney);
            jsonReceipts.put("cSNo", cSNo);
            //设置收款单的状态
            jsonReceipts.put("cStatus", 5);
            jsonReceipts.put("cSBillNo", "");
            jsonReceipts.put("Payment_no", strTrade_no);
            jsonReceipts.put("cPayNote", et_receive_note.getText().toString().trim());


            if (payType == 255) {

                JSONObject cPayJsonObject = new JSONObject();
                cPayJsonObject.put("cCash", compound_cash_money);
                cPayJsonObject.put("cCashNote", compound_cash_note);
                cPayJsonObject.put("cWeiXin", compound_wechat_money);
                cPayJsonObject.put("cWXPayment_no", compound_wechat_Payment_no);
                cPayJsonObject.put("cWeiXinNote", compound_wechat_note);
                cPayJsonObject.put("cAlipay", compound_alipay_money);
                cPayJsonObject.put("cAliPayment_no", compound_alipay_Payment_no);
                cPayJsonObject.put("cAlipayNote", compound_alipay_note);
                jsonReceipts.put("jsonPay", cPayJsonObject);
            }


            json.put("jsonReceipts", jsonReceipts);
            json.put("strCompToken", PrintUtils2.userName);
            json.put("strToken", "");
            // putToServer, not postToServer, so this updates the draft stored under cId instead of
            // creating a new record.
            new HttpHelper(this).putToServer(json.toString(), "Receipts", new HttpResultListener() {
                @Override
                public void success(String s) {
                    strOrderNo = "";
                    strTrade_no = "";

                    ToastUtil.showToast(ReceiveMoneyActivity.this, "收款成功");
                    Intent intent = new Intent();
                    intent.putExtra("isBack", false);
                    setResult(1111, intent);
                    finish();
                }

                @Override
                public void fail(String s) {
                    // Only a toast is shown; strOrderNo and strTrade_no are kept and the save
                    // button is left as it was.
                    ToastUtil.showToast(ReceiveMoneyActivity.this, "更新收款单失败");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 输入的实收金额和优惠金额相加大于应收金额时弹窗提示
     */
    private void showAlertDiallg() {

        // Shows the over-amount warning from R.layout.dialog_aleart and keeps it in the dialog
        // field so the listeners can dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_aleart, null);
        builder.setView(inflate);

        dialog = builder.create();
        dialog.show();

        ImageView iv_dialog_close = (ImageView) inflate.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the warning abandons the save and re-enables the button that checkData
                // disabled.
                dialog.dismiss();
                tv_title_right.setEnabled(true);
            }
        });

        TextView tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Confirming goes ahead with the amounts as they stand; commit may open another
                // dialog or start a request before this one is dismissed.
                commit();

                dialog.dismiss();
                tv_title_right.setEnabled(true);
            }
        });

    }

    //显示支付失败不是超时
    private void showPayFailDialog() {
        // Shows the payment-failed notice; both of its buttons only dismiss it.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_pay_fail, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The view is set on the created dialog rather than on the builder, before show is called.
        dialog_pay_fail = builder.create();
        dialog_pay_fail.setView(inflate);
        dialog_pay_fail.show();
        ImageView iv_dialog_close = (ImageView) inflate.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_pay_fail.dismiss();
            }
        });
        TextView tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_pay_fail.dismiss();
            }
        });
    }

    //超时弹窗
    private void showPayTimeOutDialog() {
        // Shows the timeout dialog, which can query the payment result again or be closed.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_pay_time_out, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        dialog_pay_fail = builder.create();
        dialog_pay_fail.setView(inflate);
        dialog_pay_fail.show();
        // Touching outside does not cancel it, so the user must pick close, don't-save or confirm.
        dialog_pay_fail.setCanceledOnTouchOutside(false);
        ImageView iv_dialog_close = (ImageView) inflate.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_pay_fail.dismiss();
                // Only this close button re-enables saving.
                tv_title_right.setEnabled(true);
            }
        });
        TextView tv_un_save = (TextView) inflate.findViewById(R.id.tv_un_save);
        tv_un_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button only dismisses; the save button stays disabled.
                dialog_pay_fail.dismiss();
            }
        });

        TextView tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reopens the payment screen for the same draft in result-query mode.
                gotoQueryPayResult();
                dialog_pay_fail.dismiss();
            }
        });
    }

    private void gotoQueryPayResult() {
        // The timeout dialog is shown from the WeChat and Alipay result cases. payType picks which
        // screen reopens, and any other value opens nothing.
        switch (payType) {
            case 6:
                //微信支付要跳转到微信支付二维码页面
                Intent intent = new Intent(ReceiveMoneyActivity.this, WeChatPaymentCodeActivity.class);
                intent.putExtra("strOrderNo", strOrderNo);
                // "isGetResult" tells the payment screen to query the existing order strOrderNo;
                // the result returns through the same request code.
                intent.putExtra("isGetResult", true);
                intent.putExtra("money", et_recevie_money.getText().toString().trim());

                startActivityForResult(intent, REQUEST_CODE_WeChatPaymentCodeActivity);
                break;
            case 7:
                Intent intent1 = new Intent(ReceiveMoneyActivity.this, AliPaymentCodeActivity.class);
                intent1.putExtra("strOrderNo", strOrderNo);
                intent1.putExtra("isGetResult", true);
                intent1.putExtra("money", et_recevie_money.getText().toString().trim());

                startActivityForResult(intent1, REQUEST_CODE_AliPaymentCodeActivity);
                break;
        }


    }

    /**
     * 显示收款确认弹窗 支付宝或微信按设置显示收款码 点击确认支付按钮后提交收款单
     *
     * @param payIndex 支付方式序号
     * @param method   收款码设置
     */
    private void showReceiptDialog(final int payIndex, final int method) {

        // Builds the confirm dialog and keeps it in dialog_receipt; the close and confirm
        // listeners dismiss through that field.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_pay_receipt, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        dialog_receipt = builder.create();
        dialog_receipt.setView(inflate);
        dialog_receipt.show();

        //弹窗标题
        TextView tv_dialog_title = (TextView) inflate.findViewById(R.id.tv_dialog_title);
        //弹窗关闭
        ImageView iv_dialog_close = (ImageView) inflate.findViewById(R.id.iv_dialog_close);

        // payIndex is index_pay: 3 Alipay, 2 WeChat, 1 card, 0 cash, anything else uses the
        // generic title. The picture is fetched only when method is 3.
        if (payIndex == 3) {
            if (method == 3) {
                //支付宝
                getReceiptPicture(payIndex);
            }
            tv_dialog_title.setText("支付宝收款码");
        } else if (payIndex == 2) {
            if (method == 3) {
                //微信
                getReceiptPicture(payIndex);
            }
            tv_dialog_title.setText("微信收款码");
        } else if (payIndex == 1) {

            tv_dialog_title.setText("确认刷卡付款");
        } else if (payIndex == 0) {

            tv_dialog_title.setText("确认现金付款");
        } else {
            tv_dialog_title.setText("确认付款");
        }

        // tv_message is rebound to this dialog's message view; getReceiptPicture and
        // parsePictureJson use the field.
        tv_message = (TextView) inflate.findViewById(R.id.tv_message);
        //弹窗关闭按钮 点击
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog_receipt != null) {
                    if (dialog_receipt.isShowing()) {

                        dialog_receipt.dismiss();
                    }
                }
                // Closing without confirming lets the user save again.
                tv_title_right.setEnabled(true);
            }
        });
        // iv_receipt is rebound to this dialog's image view so a fetched receipt code appears
        // here.
        iv_receipt = (ImageView) inflate.findViewById(R.id.iv);
        Button btn_pay_sure = (Button) inflate.findViewById(R.id.btn_pay_sur);

        //支付宝支付
        if (payIndex == 3) {
            // In mode 3 the image view stays visible for the picture requested by
            // getReceiptPicture.
            if (method == 3) // "提供"
            {
                File zfb_receipt = new File(downloadsDirectoryPath, "zfb_receipt.jpg");


            } else
            {
                // Without a picture, the image is hidden and the message view is shown.
                iv_receipt.setVisibility(View.GONE);
                tv_message.setVisibility(View.VISIBLE);
            }


        } else if (payIndex == 2) //微信支付
        {
            if (method == 3)//"提供"
            {
                File wx_receipt = new File(downloadsDirectoryPath, "wx_receipt.jpg");

            } else
            {
                iv_receipt.setVisibility(View.GONE);
                tv_message.setVisibility(View.VISIBLE);
            }
        } else {

            // Cash, card and transfer never show an image.
            iv_receipt.setVisibility(View.GONE);
            tv_message.setVisibility(View.VISIBLE);
        }
        //保存
        btn_pay_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before posting. A failed post enables the save button
                // again.
                dialog_receipt.dismiss();

                // The amounts are read at click time and posted with commitReceipts as a finished
                // receipt (cStatus 5) to AddReceipts.
                String recevie_money = EditTextReader.getText(et_recevie_money);
                String discount_money = EditTextReader.getText(et_discount_money);
                String deiveMoney = et_should_money.getText().toString().trim();


                double receiveMoney = Utils.parseDouble(recevie_money);
                double discountMoney = Utils.parseDouble(discount_money);
                commitReceipts(receiveMoney, discountMoney);
            }
        });

    }


}
