/*
 * Lets the operator reverse a sale by its voucher number. The text typed into et_number is sent as
 * the "trace_audit_number" extra, with request code 1012, to BankPayRevokeActivity in card mode or
 * to TwoBarCodeRevokeActivity in QR-code mode. The two mode buttons set payType and their own
 * selected states, and the title bar's confirm item reads payType to choose which screen to open.
 * When an opened screen returns "issuccess" as true, the input is cleared for the next reversal.
 */
package zhwl.com.simplsale1.payrevoke;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.BaseActivity;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;

public class PayRevokeActivity extends BaseActivity {
  public View ll_title_back;
  public TextView tv_title_right;
  public Button btn_erweima;
  public Button btn_shuaka;
  /**
   * 0 picks the card path and 1 the QR-code path. Only the two mode buttons change it, and it
   * starts at 0 to match the card button preselected in initView.
   */
  public int payType = 0;
  public EditTextDeleteLayout et_number;
  public SharedPreferences sp_logininfo;

  @Override public int getContentView() {
    return R.layout.activity_pay_revoke;
  }

  @Override public void initData() {
    sp_logininfo = getSharedPreferences("logininfo", MODE_PRIVATE);
  }

  @Override public void initListener() {
    // Each view here must already be found by initView, otherwise these calls dereference null;
    // every click is routed to onViewClick.
    ll_title_back.setOnClickListener(this);
    tv_title_right.setOnClickListener(this);
    btn_shuaka.setOnClickListener(this);
    btn_erweima.setOnClickListener(this);
  }

  @Override public void initView() {
    ll_title_back = findViewById(R.id.ll_title_back);
    ll_title_back.setVisibility(View.VISIBLE);
    TextView tv_title = (TextView) findViewById(R.id.tv_title);
    tv_title.setText("消费撤销");
    LinearLayout ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
    ll_title_right.setVisibility(View.VISIBLE);

    tv_title_right = (TextView) findViewById(R.id.tv_title_right);
    tv_title_right.setVisibility(View.VISIBLE);
    tv_title_right.setText("确定");
    btn_shuaka = (Button) findViewById(R.id.btn_shuaka);
    btn_shuaka.setSelected(true);
    btn_erweima = (Button) findViewById(R.id.btn_erweima);
    et_number = (EditTextDeleteLayout) findViewById(R.id.et_number);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Android passes null data when the opened screen finishes without a result, for example on
    // back. requestCode is not checked, so any returned result carrying issuccess true clears the
    // field.
    if (data == null) return;
    boolean issuccess =
        data.getBooleanExtra("issuccess", false);//交易成功后该值为true，重置输入框为空
    if (issuccess) {
      et_number.setText(null);
    }
  }

  @Override public void onViewClick(View v) {
    switch (v.getId()) {
      case R.id.ll_title_back:
        PayRevokeActivity.this.finish();
        break;
      case R.id.tv_title_right:
        // Trimming makes whitespace-only input count as empty, and the trimmed text is what gets
        // sent on.
        if (StringUtils.isEmpty(et_number.getText().trim())) {
          ToastUtil.showToast(this, "请输入凭证号");
          return;
        }
        if (payType == 0) {
          String equipment = sp_logininfo.getString("DEVICE_BRAND", "");//获得设备型号
          // A missing DEVICE_BRAND reads as the empty string, so it falls into the
          // unsupported-device toast; the match is case-sensitive.
          if (equipment.equals("LANDI")) {
            Intent intent = new Intent(this, BankPayRevokeActivity.class);
            intent.putExtra("trace_audit_number", et_number.getText().trim());
            startActivityForResult(intent, 1012);
          } else {
            ToastUtil.showToast(this, "对不起，您的设备不支持刷卡！！！");
            return;
          }
        }
        if (payType == 1) {
          Intent intent = new Intent(this, TwoBarCodeRevokeActivity.class);
          intent.putExtra("trace_audit_number", et_number.getText().trim());
          startActivityForResult(intent, 1012);
        }
        break;
      case R.id.btn_shuaka:
        payType = 0;
        btn_shuaka.setSelected(true);
        btn_erweima.setSelected(false);
        break;
      case R.id.btn_erweima:
        payType = 1;
        btn_shuaka.setSelected(false);
        btn_erweima.setSelected(true);
        break;
    }
  }
}
