/*
 * Shows the result of a WeChat Pay request. On create it sets the pay_result layout, builds an
 * IWXAPI client and passes it the launching intent, so the SDK calls onResp here. For a pay
 * response, errCode is mapped to a label and shown in an alert dialog. Other response types are
 * ignored, and the activity stays open.
 */
package zhwl.com.simplsale1.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import zhwl.com.simplsale1.R;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	public static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    public IWXAPI api;
    public AlertDialog dialog;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps later getIntent calls in step with the intent passed on the next line.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@SuppressLint("NewApi")
	@Override
	public void onResp(BaseResp resp) {
		int code = resp.errCode;
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("支付结果");
			int errCode = resp.errCode;
			String result = "";
			// For example, 0 gives 支付成功 and -2 gives 取消支付, while any other value, such as -1,
			// gives 支付失败.
			switch(errCode){
				case 0:
					result = "支付成功";
					break;
				case -2:
					result = "取消支付";
					break;
				default:
					result = "支付失败";
					break;
			}
			// The label is filled in as the format argument of the pay_result_callback_msg string
			// resource.
			builder.setMessage(getString(R.string.pay_result_callback_msg, result));
			builder.show();
		}
	}

}
