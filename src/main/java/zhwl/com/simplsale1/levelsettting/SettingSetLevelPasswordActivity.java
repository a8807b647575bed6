/*
 * Changes the temporary authorization password. The old value is checked against the locally
 * stored one, and the new value must be entered twice and match. It is then sent to the server
 * with SetParamEx, and only after a success response is it saved to the "settings" preferences and
 * the screen closed. initData loads the stored value, and initListener chains the keyboard actions
 * across the three fields so the last field triggers save, the same as the title's save button.
 */
package zhwl.com.simplsale1.levelsettting;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import app.text.EditTextReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.BaseActivity;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.view.editLayout.MyEditorActionListener;

/**
 * 设置临时授权密码
 */

public class SettingSetLevelPasswordActivity extends BaseActivity {

    public View ll_title_back;
    public TextView tv_title_right;
    public EditTextDeleteLayout et_new_p2;
    public EditTextDeleteLayout et_new_p1;
    public EditTextDeleteLayout et_old_password;
    public SharedPreferences sp_setting;
    public SharedPreferences sp_userinfo;
    /**
     * Loaded in initData and compared with the old-password field in save.
     */
    public String levelPassword;

    @Override
    public int getContentView() {
        return R.layout.activity_setting_leve_password;
    }

    @Override
    public void initView() {
        et_old_password = findViewById(R.id.et_old_password);
        et_new_p1 = findViewById(R.id.et_new_p1);
        et_new_p2 = findViewById(R.id.et_new_p2);
        et_new_p1.setInputType();
        et_old_password.setInputType();
        et_new_p2.setInputType();
        // The last field gets a send action; its editor listener calls save.
        et_new_p2.setImeOption(EditorInfo.IME_ACTION_SEND);
        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("设置权限");
        LinearLayout ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("保存");
    }

    @Override
    public void initData() {
        sp_setting = getSharedPreferences("settings", MODE_PRIVATE);
        sp_userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
        // Falls back to a built-in default when nothing has been saved yet, so the first change
        // must enter that default as the old password.
        levelPassword = sp_setting.getString("levelPassword", "258369");

    }

    @Override
    public void initListener() {
        ll_title_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        // The keyboard action on each field moves focus to the next field, and on the last field
        // it saves.
        et_old_password.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                //定位到新密码输入框
                et_new_p1.setInputFouce();
            }
        });
        et_new_p1.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                //定位到确认新密码输入框
                et_new_p2.setInputFouce();
            }
        });
        et_new_p2.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                //直接保存修改密码
                save();
            }
        });

        // Focuses the first field and opens the keyboard when the screen starts.
        et_old_password.setInputFouce();
        et_old_password.showSoftInput();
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
            default:
                break;
        }
    }

    private void save() {
        // Final because the success callback stores this value after the request returns.
        final String password_new = EditTextReader.getText(et_new_p1);
        String password_old = EditTextReader.getText(et_old_password);
        String password_new2 = EditTextReader.getText(et_new_p2);
        // Checks run in order and each shows a toast and returns at the first failure: empty
        // fields are reported first, then a wrong old password, then a mismatch.
        if (StringUtils.isEmpty(password_old)) {
            ToastUtil.showToast(this, "旧密码不能为空");
            return;
        }
        if (StringUtils.isEmpty(password_new)) {
            ToastUtil.showToast(this, "新密码不能为空");
            return;
        }
        if (StringUtils.isEmpty(password_new2)) {
            ToastUtil.showToast(this, "确认密码不能为空");
            return;
        }
        // The old password is checked only against the local copy; the server is not asked.
        if (!levelPassword.equals(password_old)) {
            ToastUtil.showToast(this, "旧权限密码不正确");
            return;
        }

        if (!password_new.equals(password_new2)) {
            ToastUtil.showToast(this, "两次密码不一致");
            return;
        }
        JSONObject json = new JSONObject();
        JSONArray jsonArray=new JSONArray();
        try {
            JSONObject  jsonObject=new JSONObject();
            // A single parameter entry (section Base, ident LinShShQMM, value = new password),
            // wrapped in an array under jsonValue.
            jsonObject.put("strSection","Base");
            jsonObject.put("strIdent","LinShShQMM");
            jsonObject.put("cValue",password_new);
            jsonArray.put(jsonObject);
            json.put("jsonValue", jsonArray);
            json.put("strCompToken", PrintUtils2.userName);
            json.put("strToken", "");

            new HttpHelper(this).postToServer(json.toString(), "SetParamEx", new HttpResultListener() {
                @Override
                public void success(String json) {
                    // The new value is stored locally only after the server accepts it, so a
                    // failed request leaves the old password in effect; commit writes
                    // synchronously before finish.
                    sp_setting.edit().putString("levelPassword", password_new).commit();
                    ToastUtil.showToast(SettingSetLevelPasswordActivity.this, "设置成功");
                    finish();
                }

                @Override
                public void fail(String error) {

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
