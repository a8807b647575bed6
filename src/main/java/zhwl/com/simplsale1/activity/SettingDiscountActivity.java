/*
 * Lets the user pick one of three discount modes (none, percentage of the amount due, or fixed
 * amount), enter a value and save it. The mode is kept in the shared `index` field; the three
 * buttons and initData set it, and the text watcher, the field state and commit all read it.
 * initData restores the last saved mode and value from the "settings" preferences, and initView
 * must already have bound the views that initData and initListener use. Saving validates the
 * value, posts both settings to the server's "SetParamEx" call, and writes them locally only after
 * the server reports success.
 */
package zhwl.com.simplsale1.activity;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.text.EditTextReader;

import app.config.PrintConfig;
import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

public class SettingDiscountActivity extends BaseActivity {

    public Button btn_level1, btn_level2, btn_level3;

    public EditText et_discount;
    public TextView tv_baifen;
    public TextView tv_alert;

    /**
     * Current discount mode: 0 means none, 1 means percentage, 2 means fixed amount; its string
     * form is what gets saved and sent.
     */
    public int index=0;

    public SharedPreferences sp;

    public View ll_title_back;

    public TextView tv_title_right;
    /**
     * Accepts an optional single leading plus followed by either digits only or digits, a dot and
     * digits; "15" and "+2.5" match, while ".5", "5.", "-3" and "" do not.
     */
    public String numbe_regex = "^[+]{0,1}(\\d+)$|^[+]{0,1}(\\d+\\.\\d+)$";


    @Override
    public int getContentView() {
        return R.layout.activity_setting_discount;
    }

    @Override
    public void initView() {

        btn_level1 = (Button) findViewById(R.id.btn_level1);
        btn_level2 = (Button) findViewById(R.id.btn_level2);
        btn_level3 = (Button) findViewById(R.id.btn_level3);

        et_discount = (EditText) findViewById(R.id.et_discount);

        tv_baifen = (TextView) findViewById(R.id.tv_baifen);
        tv_alert = (TextView) findViewById(R.id.tv_alert);

        //标题栏
        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("优惠设置");

        LinearLayout ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);

        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("保存");


    }

    @Override
    public void initData() {

        // Both values are stored as strings; a first run with nothing saved gets "0" for each,
        // which selects the no-discount mode.
        sp = getSharedPreferences("settings", MODE_PRIVATE);

        String savedDiscountIndex = sp.getString("YouHJSLX", "0");
        String discountValue = sp.getString("YouHJSZh", "0");

        // Any saved mode other than "1" or "2", including the default "0", falls through to the
        // no-discount branch; for example, a saved "1" with a value of "10" restores percentage
        // mode with 10 in the field.
        if(savedDiscountIndex.equals("1")){
            index=1;
            et_discount.setEnabled(true);
            et_discount.setText(discountValue);
            tv_baifen.setVisibility(View.VISIBLE);
            tv_alert.setText("您的客户将获得应付金额"+discountValue+"的百分比优惠");

            btn_level1.setSelected(false);
            btn_level2.setSelected(true);
            btn_level3.setSelected(false);


        }else if(savedDiscountIndex.equals("2")){
            index=2;
            et_discount.setEnabled(true);
            et_discount.setText(discountValue);
            et_discount.setHint("请输入固定额度");
            tv_baifen.setVisibility(View.GONE);
            tv_alert.setText("您的客户将获得"+discountValue+"的额度优惠");

            btn_level1.setSelected(false);
            btn_level2.setSelected(false);
            btn_level3.setSelected(true);

        }else {
            index=0;
            et_discount.setHint("不可输入");
            // In no-discount mode the field is cleared and disabled, so no value can be typed
            // until another mode button is pressed.
            et_discount.setText(null);
            et_discount.setEnabled(false);
            tv_baifen.setVisibility(View.GONE);
            tv_alert.setText("您的客户不会获得任何优惠");

            btn_level1.setSelected(true);
            btn_level2.setSelected(false);
            btn_level3.setSelected(false);
        }


        // Selecting the restored text means the first keystroke replaces it rather than appending
        // to it.
        et_discount.selectAll();
    }

    @Override
    public void initListener() {

        btn_level1.setOnClickListener(this);
        btn_level2.setOnClickListener(this);
        btn_level3.setOnClickListener(this);

        ll_title_back.setOnClickListener(this);

        tv_title_right.setOnClickListener(this);

        et_discount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every edit, including the setText(null) calls made when switching
                // modes; the mode-switch code then overwrites the alert text right afterwards, so
                // the message it sets wins.
                double discount = Utils.parseDouble(s.toString());
                // Mode 0 leaves the alert untouched, because its field is disabled.
                if(index==1){
                    tv_alert.setText("您的客户将获得最大应付金额的"+discount+"%优惠");
                }else if(index==2){
                    tv_alert.setText("您的客户将获得最大"+discount+"的额度优惠");
                }

            }
        });
    }

    @Override
    public void onViewClick(View v) {

        // Every view registered with this activity as its click listener in initListener is routed
        // here by id.
        switch (v.getId()) {
            case R.id.ll_title_back:

                finish();

                break;

            case R.id.btn_level1:

                index=0;
                et_discount.setHint("不可输入");
                et_discount.setText(null);
                et_discount.setEnabled(false);
                tv_baifen.setVisibility(View.GONE);
                tv_alert.setText("您的客户不会获得任何优惠");

                btn_level1.setSelected(true);
                btn_level2.setSelected(false);
                btn_level3.setSelected(false);

                break;
            case R.id.btn_level2:

                index=1;
                et_discount.setEnabled(true);
                // The old value is cleared on every mode switch, so a percentage typed earlier is
                // not carried over as a fixed amount.
                et_discount.setText(null);
                et_discount.setHint("请输入百分比");
                tv_baifen.setVisibility(View.VISIBLE);
                tv_alert.setText("您的客户将获得应付金额的百分比优惠");

                btn_level1.setSelected(false);
                btn_level2.setSelected(true);
                btn_level3.setSelected(false);

                break;

            case R.id.btn_level3:

                index=2;
                et_discount.setEnabled(true);
                et_discount.setText(null);
                et_discount.setHint("请输入固定额度");
                tv_baifen.setVisibility(View.GONE);
                tv_alert.setText("您的客户将获得固定的额度优惠");

                btn_level1.setSelected(false);
                btn_level2.setSelected(false);
                btn_level3.setSelected(true);

                break;
            case R.id.tv_title_right:

                commit();

                break;

        }

    }

    /**
     * 判断是不是优惠数字
     */
    private boolean checkRedex(String input){

        // The pattern is compiled again on each call; matches() requires the whole input to fit,
        // not just a prefix.
        Pattern pattern = Pattern.compile(numbe_regex);//编译正则表达式
        Matcher matcher = pattern.matcher(input);//正则表达式，匹配这个字符串

        return matcher.matches();
    }

    /**
     * 保存优惠
     */
    private void commit() {
        final String discount = EditTextReader.getText(et_discount);

        // With no discount selected the value is not validated and is sent as it stands, which is
        // normally empty because the field was cleared.
        if(index!=0){//有优惠类型时，才检测是否是数字
            if(!checkRedex(discount)){
                ToastUtil.showToast(this,"请输入正确的优惠额度");
                return;
            }
        }

        //提交到服务器
        JSONObject json = new JSONObject();

        // The array holds two settings in the "XiaoShD" section: the first carries the mode number
        // and the second carries the raw discount text.
        JSONArray jsonArray = new JSONArray();

        try{
            JSONObject json1 = new JSONObject();
            json1.put("strSection", "XiaoShD");
            json1.put("strIdent", PrintConfig.printerKeys[0]);
            json1.put("cValue", index+"");
            jsonArray.put(json1);

            JSONObject json2 = new JSONObject();
            json2.put("strSection", "XiaoShD");
            json2.put("strIdent", PrintConfig.printerKeys[1]);
            json2.put("cValue", discount);
            jsonArray.put(json2);

            json.put("jsonValue", jsonArray);
            json.put("strCompToken", PrintUtils2.userName);

            json.put("strToken", "");
            // The request is asynchronous, so commit returns at once and saving and closing happen
            // only in the callback.
            new HttpHelper(SettingDiscountActivity.this).postToServer(json.toString(), "SetParamEx", new HttpResultListener() {
                @Override
                public void success(String data) {
                    //保存结果
                    ToastUtil.showToast(SettingDiscountActivity.this, "设置成功");
                    // Preferences are updated only after the server accepts the request, so a
                    // failed request keeps the previously saved mode and value; these keys match
                    // the ones read in initData.
                    sp.edit().putString("YouHJSLX", index + "").putString("YouHJSZh", et_discount.getText().toString().trim()).commit();
                    finish();
                }

                @Override
                public void fail(String code) {

                }
            });

        } catch (JSONException e) {
            // If building the JSON fails, the error is only logged and no request is sent.
            e.printStackTrace();
        }
    }
}
