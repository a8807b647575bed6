/*
 * Lets the user choose two payment-method settings, keyed alipay_method and wepay_method, from one
 * shared option list. It posts both to the server and stores them locally once the server accepts.
 * initView gives each spinner its own adapter with index 1 preselected. initData applies the
 * stored modes from the "settings" preferences and assigns the sp field that the save callback
 * uses later. Modes are kept as numbers 1 to 3, one more than the spinner index.
 */
package zhwl.com.simplsale1.activity.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.BaseActivity;
import zhwl.com.simplsale1.utils.ToastUtil;

public class SettingPaymentActivity extends BaseActivity {
    public View ll_title_back;
    public TextView tv_title_right;
    public Spinner sp_alipay_method;
    public Spinner sp_wepay_method;

    @Override
    public int getContentView() {
        return R.layout.activity_setting_payment;
    }

    @Override
    public void initView() {
        ll_title_back = (View) findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText("支付设置");
        ((LinearLayout) findViewById(R.id.ll_title_right)).setVisibility(View.VISIBLE);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("保存");

        // The two spinners get separate adapters built from the same array, so they list the same
        // options but keep independent selections.
        sp_alipay_method = findViewById(R.id.sp_alipay_method);
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this,
                R.array.payment_mode_options,R.layout.spinner_selected_view);
        adapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sp_alipay_method.setAdapter(adapter1);
        sp_alipay_method.setSelection(1);
        sp_wepay_method = findViewById(R.id.sp_wepay_method);
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this,
                R.array.payment_mode_options,R.layout.spinner_selected_view);
        adapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sp_wepay_method.setAdapter(adapter2);
        sp_wepay_method.setSelection(1);
    }

    @Override
    public void initData() {
        sp = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Stored mode n selects index n-1, e.g. 3 selects index 2; with no stored value the
        // default 2 selects index 1, and any number outside 1 to 3 keeps the index set in
        // initView.
        int alipayMethod = sp.getInt("alipay_method",2);
        switch (alipayMethod){
            case 1:
                sp_alipay_method.setSelection(0);
                break;
            case 2:
                sp_alipay_method.setSelection(1);
                break;
            case 3:
                sp_alipay_method.setSelection(2);
                break;
        }
        // Read on its own with its own default, so a missing alipay_method does not affect this
        // spinner.
        int wepayMethod=sp.getInt("wepay_method",2);
        switch (wepayMethod){
            case 1:
                sp_wepay_method.setSelection(0);
                break;
            case 2:
                sp_wepay_method.setSelection(1);
                break;
            case 3:
                sp_wepay_method.setSelection(2);
                break;
        }
    }

    @Override
    public void initListener() {
        ll_title_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view) {
        // Back closes without saving; the save text runs commit.
        switch (view.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.tv_title_right:
                commit();
                break;
        }
    }

    public SharedPreferences sp;
    /**上传数据到服务器 成功后保存到本地*/
    private void commit(){
        // Builds a list of two "Pay" entries keyed like the preferences, each carrying the
        // selected mode as a string.
        JSONObject object= new JSONObject();
        JSONArray array=new JSONArray();
        try {
            JSONObject object1=new JSONObject();
            object1.put("strSection","Pay");
            object1.put("strIdent","alipay_method");
            // Index 0 to 2 is sent as "1" to "3", the same number later stored locally as
            // position+1.
            switch (sp_alipay_method.getSelectedItemPosition()){
                case 0:
                    object1.put("cValue","1");
                    break;
                case 1:
                    object1.put("cValue","2");
                    break;
                case 2:
                    object1.put("cValue","3");
                    break;
            }
            array.put(object1);
            JSONObject object2=new JSONObject();
            object2.put("strSection","Pay");
            object2.put("strIdent","wepay_method");
            switch (sp_wepay_method.getSelectedItemPosition()){
                case 0:
                    object2.put("cValue","1");
                    break;
                case 1:
                    object2.put("cValue","2");
                    break;
                case 2:
                    object2.put("cValue","3");
                    break;
            }
            array.put(object2);
            object.put("jsonValue",array);
            object.put("strCompToken",PrintUtils2.userName);
            object.put("strToken","");
            // On success a toast shows, both modes are saved as position+1 and the screen closes;
            // the empty fail handler leaves preferences untouched and the screen open.
            new HttpHelper(this).postToServer(object.toString(), "SetParamEx", new HttpResultListener() {
                @Override
                public void success(String result) {
                    ToastUtil.showToast(SettingPaymentActivity.this,"设置成功");
                    sp.edit().putInt("wepay_method",sp_wepay_method.getSelectedItemPosition()+1)
                            .putInt("alipay_method",sp_alipay_method.getSelectedItemPosition()+1)
                            .commit();
                    finish();
                }

                @Override
                public void fail(String result) {

                }
            });
        }catch (JSONException e){
            // A JSON error is only printed; no request is sent.
            e.printStackTrace();
        }
    }

}
