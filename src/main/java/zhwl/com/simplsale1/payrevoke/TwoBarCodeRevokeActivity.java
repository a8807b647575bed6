/*
 * Runs a QR-code refund in a dialog-sized window for the voucher number passed as
 * "trace_audit_number", then creates and prints a refund slip. The steps chain through network
 * callbacks. refundQuery (PayQuery) hands off to parsePayInfoJson, which stores the trade type,
 * time and total and calls refund. refund leads to parseRefundJson, which stores customer data and
 * calls queryRefundResult. That call's answer goes to parseRefundResultJson, which repeats the
 * query while status is 4 and, on status 1, calls makeTuiKuanOrder (AddRefund), then
 * printTuiKuanOrder and print. Fields carry values between steps: the customer fields, trade_type,
 * amount, total_amount, trade_no, and the refund_no/out_refund_no pair that the retry button sends
 * again.
 */
package zhwl.com.simplsale1.payrevoke;

import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.BaseActivity;
import zhwl.com.simplsale1.bean.TuiKuanBean;
import zhwl.com.simplsale1.print.PrintModle;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

/**
 * 二维码获取结果
 */
public class TwoBarCodeRevokeActivity extends BaseActivity {
  public ImageView iv;
  public RelativeLayout rl_pay;
  public ImageView iv_dialog_close;
  public Button btn_reget_result;
  public Button btn_sure_result;
  public TextView tv_trad_money;
  public TextView tv_paying;
  public LinearLayout ll_btn;
  /**
   * Starts as the voucher number from the intent; queryRefundResult later overwrites it with the
   * number from the server's answer.
   */
  public String out_refund_no;
  public String refund_no;
  public String company_code;
  /**
   * Counts status-4 answers from the result query. It is never reset, so once it has passed 12, a
   * later retry stops at its first status-4 answer.
   */
  public int time = 0;
  public String trade_no;//微信，支付宝系统交易单号
  public String total_amount;//总金额，这个是从查询消费里获取的；
  public String amount;//消费金额，通过撤销接口返回的；
  public String trade_time;
  public String trade_type;
  public String custId;//客户编码
  public String custFullName;//客户单位全称
  public String custName;//客户简称，在单据上打印的
  public String custTel;//客户电话
  public String custLinkMan;//客户联系人
  public String custLinkTel;//客户联系人电话
  public SharedPreferences sp_logininfo;
  public SharedPreferences sp_setting;

  @Override public int getContentView() {
    return R.layout.activity_two_bar_revoke;
  }

  @Override public void initData() {
    sp_setting = getSharedPreferences("settings", MODE_PRIVATE);
    sp_logininfo = getSharedPreferences("logininfo", MODE_PRIVATE);
    // "mini" is used as the company id when no "code" has been stored at login.
    company_code = sp_logininfo.getString("code", "mini");
    out_refund_no = getIntent().getStringExtra("trace_audit_number");
    // The whole refund chain starts here; nothing waits for a user action.
    refundQuery();
  }

  @Override public void initListener() {
    iv_dialog_close.setOnClickListener(this);
  }

  @Override public void initView() {
    Window dialogWindow = getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    // Integer math multiplies before dividing, so a 1080×1920 screen gives 1080*80/100 = 864 wide
    // and 1920*62/100 = 1190 high, the fraction dropped.
    lp.width = Utils.getWindowWidth(this) * 80 / 100;
    lp.height = Utils.getWindowHeight(this) * 62 / 100;
    dialogWindow.setAttributes(lp);
    rl_pay = (RelativeLayout) findViewById(R.id.rl_pay);
    iv_dialog_close = (ImageView) findViewById(R.id.iv_dialog_close);
    tv_trad_money = (TextView) findViewById(R.id.tv_trad_money);
    iv = (ImageView) findViewById(R.id.iv);
    tv_paying = (TextView) findViewById(R.id.tv_paying);
    tv_paying.setVisibility(View.VISIBLE);
    btn_reget_result = (Button) findViewById(R.id.btn_reget_result);
    btn_sure_result = (Button) findViewById(R.id.btn_sure_result);
    btn_reget_result.setOnClickListener(this);
    btn_sure_result.setOnClickListener(this);
    ll_btn = (LinearLayout) findViewById(R.id.ll_btn);
  }

  @Override public void onViewClick(View v) {
    switch (v.getId()) {
      case R.id.iv_dialog_close:
        TwoBarCodeRevokeActivity.this.finish();
        break;
      case R.id.btn_reget_result://重新获取交易结果btn按钮
        // refund_no is set only by queryRefundResult, so before the first result query this button
        // does nothing. It hides itself until a failed query shows it again.
        if (!StringUtils.isEmpty(refund_no) && !StringUtils.isEmpty(out_refund_no)) {
          btn_reget_result.setVisibility(View.GONE);
          queryRefundResult(refund_no, out_refund_no);
        }
        break;
      case R.id.btn_sure_result:
        makeTuiKuanOrder();
        break;
    }
  }

  /**
   * 查询out_refund_no对应的消费信息
   */
  private void refundQuery() {
    tv_paying.setText("正在获取消费信息，请耐心等待...");
    JSONObject jsonOB = new JSONObject();
    try {
      jsonOB.put("strCondition", out_refund_no);
      jsonOB.put("strCompId", company_code);
      jsonOB.put("strToken", "");
      jsonOB.put("iQueryType", 1);
      new HttpHelper(this).postTradePay(jsonOB.toString(), "PayQuery", new HttpResultListener() {
        @Override public void success(String str) {
          parsePayInfoJson(str);
        }

        @Override public void fail(String str) {
          // The literal "out_refund_no" in the server's message is replaced with a readable label
          // before it is shown.
          tv_paying.setText(str.replace("out_refund_no", "订单号"));
          ToastUtil.showToast(TwoBarCodeRevokeActivity.this, "获取消费信息失败，请重试");
        }
      });
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 查询out_refund_no对应的消费信息
   */
  private void refundQuery_KXmini() {
    tv_paying.setText("正在获取消费信息，请耐心等待...");
    JSONObject jsonOB = new JSONObject();
    try {
      jsonOB.put("strCondition", out_refund_no);
      jsonOB.put("strCompId", company_code);
      jsonOB.put("strToken", "");
      jsonOB.put("iQueryType", 1);
      new HttpHelper(this).postPayDatasnap(jsonOB.toString(), "PayQuery",
          new HttpResultListener() {
            @Override public void success(String str) {
              parsePayInfoJson(str);
            }

            @Override public void fail(String str) {
              tv_paying.setText(str.replace("out_refund_no", "订单号"));
              ToastUtil.showToast(TwoBarCodeRevokeActivity.this, "获取消费信息失败，请重试");
            }
          });
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  private void parsePayInfoJson(String str) {
    try {
      JSONObject jsonObject = new JSONObject(str);
      trade_type = jsonObject.optString("trade_type");
      trade_time = jsonObject.optString("trade_time");
      // optString returns "" for a missing key, so an answer without total_amount still goes on to
      // refund with an empty amount.
      total_amount = jsonObject.optString("total_amount");
      tv_trad_money.setText(total_amount);
      // Of the three arguments, only the amount reaches the request; refund takes strCondition
      // from the out_refund_no field instead.
      refund(total_amount, trade_time, trade_type);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 按消费金额对字段out_refund_no对应的交易发起退款
   */
  private void refund(String amount, String out_refund_no, String method_type) {
    tv_paying.setText("正在退款，请耐心等待...");
    JSONObject jsonOB = new JSONObject();
    try {
      // The whole total from the pay query is requested back.
      jsonOB.put("refund_amount", amount);
      jsonOB.put("strCondition", TwoBarCodeRevokeActivity.this.out_refund_no);
      jsonOB.put("iQueryType", 1);
      jsonOB.put("strCompId", company_code);
      jsonOB.put("strToken", "");
      new HttpHelper(this).postTradePay(jsonOB.toString(), "refund", new HttpResultListener() {
        @Override public void success(String str) {
          parseRefundJson(str);
        }

        @Override public void fail(String str) {
          tv_paying.setText(str);
          ToastUtil.showToast(TwoBarCodeRevokeActivity.this, "退款失败，请重试");
        }
      });
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  private void parseRefundJson(String str) {
    try {
      JSONObject jsonObject = new JSONObject(str);
      int refund_status = jsonObject.optInt("refund_status");
      String refund_no = jsonObject.optString("refund_no");
      String out_refund_no = jsonObject.optString("out_refund_no");
      String status_msg = jsonObject.optString("status_msg");
      String strMsg = jsonObject.optString("strMsg");
      JSONObject jsonRUInfo = jsonObject.optJSONObject("jsonRUInfo");
      // The customer fields are filled only when jsonRUInfo is present; makeTuiKuanOrder refuses
      // to build a slip while custId is still empty.
      if (jsonRUInfo != null) {
        custId = jsonRUInfo.optString("cId");
        custName = jsonRUInfo.optString("cName");
        custFullName = jsonRUInfo.optString("cFullName");
        custTel = jsonRUInfo.optString("cTel");
        custLinkMan = jsonRUInfo.optString("cLinkMan");
        custLinkTel = jsonRUInfo.optString("cLinkTel");
      }
      // A result query is sent for every answer; status 4 sends it from its own branch below.
      if (refund_status != 4) {
        queryRefundResult(refund_no, out_refund_no);
      }
      if (refund_status == 1) {
        tv_paying.setText("退款成功");
        ToastUtil.showToast(TwoBarCodeRevokeActivity.this, "退款成功");
      } else if (refund_status == 2) {
        tv_paying.setText("退款失败，请重试");
        ToastUtil.showToast(TwoBarCodeRevokeActivity.this, "退款失败，请重试");
      } else if (refund_status == 4) {
        queryRefundResult(refund_no, out_refund_no);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * The parameters are final so that the callbacks can pass them on to parseRefundResultJson.
   */
  private void queryRefundResult(final String refund_no, final String out_refund_no) {
    tv_paying.setText("正在获取支付结果，请耐心等待。。。");
    this.refund_no = refund_no;
    // Both fields keep the numbers of this query, which is what the retry button sends next.
    this.out_refund_no = out_refund_no;
    JSONObject jsonOB = new JSONObject();
    try {
      jsonOB.put("refund_no", refund_no);
      jsonOB.put("out_refund_no", out_refund_no);
      jsonOB.put("strCompId", company_code);
      jsonOB.put("strToken", "");
      new HttpHelper(this).postTradePay(jsonOB.toString(), "refundQuery", new HttpResultListener() {
        @Override public void success(String str) {
          parseRefundResultJson(str,refund_no, out_refund_no);
        }

        @Override public void fail(String str) {
          ToastUtil.showToast(TwoBarCodeRevokeActivity.this, "交易结果查询失败，请确认结果");
          // A failed query shows the retry button and the button row so the operator can query
          // again or try the slip.
          btn_reget_result.setVisibility(View.VISIBLE);
          ll_btn.setVisibility(View.VISIBLE);
        }
      });
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  private void parseRefundResultJson(String str,String refund_no, String out_refund_no) {
    try {
      JSONObject jsonObject = new JSONObject(str);
      String refund_amount = jsonObject.optString("refund_amount");
      // amount here, not total_amount, is what makeTuiKuanOrder puts on the slip; trade_no is
      // printed by print.
      amount = jsonObject.optString("amount");
      trade_no = jsonObject.optString("trade_no");
      String out_trade_no = jsonObject.optString("out_trade_no");
      int refund_status = jsonObject.optInt("refund_status");
      String status_msg = jsonObject.optString("status_msg");
      String mac = jsonObject.optString("mac");
      String strMsg = jsonObject.optString("strMsg");
      if (refund_status == 1) {//调用打印退款单接口
        tv_paying.setText("退款成功");
        ToastUtil.showToast(TwoBarCodeRevokeActivity.this, "退款成功");
        makeTuiKuanOrder();
      } else if (refund_status == 2) {
        tv_paying.setText("退款失败，请重试");
        ToastUtil.showToast(TwoBarCodeRevokeActivity.this, "退款失败，请重试");
      } else if (refund_status == 4) {
        time++;
        // time is incremented first, so 12 status-4 answers each start another query and the 13th
        // stops the loop. Example: after 12 answers time is 12, not above 12, so it queries again;
        // the next answer makes it 13 and stops.
        if (time > 12) {
          tv_paying.setText("获取交易结果失败，请与客户确认交易结果");
          ll_btn.setVisibility(View.VISIBLE);
        } else {
          // The trade_no just read is passed as the first argument, so that value becomes the
          // stored refund_no for later retries.
          queryRefundResult(trade_no, out_refund_no);
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  private void makeTuiKuanOrder() {
    // The checks run in order, and the first one that fails ends the method with a message. Data
    // from both the refund answer (custId) and the queries (trade_type, amount) must be present.
    if (StringUtils.isEmpty(custId)) {
      ToastUtil.showToast(this, "客户信息获取失败，无法打印退款单");
      return;
    }
    if (custId.contains("-")) {//客户id含有-表示是散客或者是零售
      tv_paying.setText("退款成功，散客或零售不能生成退款单");
      return;
    }
    if (StringUtils.isEmpty(trade_type)) {
      ToastUtil.showToast(this, "交易结果获取失败，无法打印退款单");
      return;
    }
    if (StringUtils.isEmpty(amount)) {
      ToastUtil.showToast(this, "交易结果获取失败，无法打印退款单");
      return;
    }
    tv_paying.setText("退款成功，生成退款单");
    JSONObject json = new JSONObject();
    long currentTimeMillis = System.currentTimeMillis();
    long lastTimestamp = PrintUtils2.lastTimestamp;
    try {
      // The date is written as "/Date(milliseconds+0800)/", with PrintUtils2.lastTimestamp added
      // to the device clock. For example, a clock of 1000000 and an offset of 500 give
      // "/Date(1000500+0800)/".
      String s = "/Date(" + (currentTimeMillis + lastTimestamp) + "+0800)/";
      json.put("cOrderDt", s);
      json.put("cCustNo", custId);
      json.put("cDepNo", PrintUtils2.sessionKey);
      json.put("cSalerId", PrintUtils2.storeName);
      json.put("cPayerId", PrintUtils2.storeName);
      json.put("cVerifyNo", PrintUtils2.storeName);
      String d = "/Date(" + (currentTimeMillis + lastTimestamp) + "+0800)/";
      json.put("cVerifyDt", d);
      // Only "WX" maps to 6; every other non-empty trade type is sent as 7.
      if ("WX".equals(trade_type)) {
        json.put("cPayType", 6);
      } else {
        json.put("cPayType", 7);
      }
      json.put("cPay", NumberUtils.doubleStrSaveToUp(amount));
      json.put("cSNo", "");
      json.put("cSBillNo", "");
      json.put("cRelatedID", "");

      JSONObject jsonChild = new JSONObject();
      // The order is sent wrapped under "jsonRefund", with the company token beside it.
      jsonChild.put("jsonRefund", json);
      jsonChild.put("strCompToken", PrintUtils2.userName);
      jsonChild.put("strToken", "");
      new HttpHelper(this).postToServer(jsonChild.toString(), "AddRefund",
          new HttpResultListener() {
            @Override public void success(String str) {
              printTuiKuanOrder(str);
            }

            @Override public void fail(String str) {
              ToastUtil.showToast(TwoBarCodeRevokeActivity.this, "退款单生成失败");
            }
          });
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  private void printTuiKuanOrder(String str) {
    tv_paying.setText("退款成功，打印退款单");
    try {
      JSONObject obj = new JSONObject(str);
      // A missing strId is passed on as the empty string.
      String tuikuanOrderNO = obj.optString("strId");
      print(tuikuanOrderNO);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  private void print(String tuikuanOrderNO) {
    TuiKuanBean tuiKuanBean = new TuiKuanBean();
    // The stored printSize setting is used, or "80mm" when none is saved.
    String printSize = sp_setting.getString("printSize", "80mm");
    tuiKuanBean.setPrintSize(printSize);
    if ("WX".equals(trade_type)) {
      tuiKuanBean.setTrade_type("微信");
    } else {
      tuiKuanBean.setTrade_type("支付宝");
    }
    // The slip shows total_amount from the pay query, while the AddRefund order used amount from
    // the result query.
    tuiKuanBean.setTotal_amount(total_amount);
    tuiKuanBean.setTrade_time(trade_time);
    tuiKuanBean.setTrade_no(trade_no);
    tuiKuanBean.setTuikuanOrderNO(tuikuanOrderNO);
    tuiKuanBean.setCustName(custName);
    tuiKuanBean.setCustTel(custTel);
    PrintModle printModle = new PrintModle(this);
    printModle.printTuiKuanOrder(tuiKuanBean);
  }
}
