/*
 * Lets the signed-in user change their login password. Focus moves through the three password
 * fields in turn, one editor action at a time. The last field's action, or the save text in the
 * title bar, runs save. save checks the inputs locally, then posts the stored login name with the
 * old and new password to the UpdateLoginPwd call; on success it shows a toast and passes control
 * to Utils.gotoLogin. initListener and save use the fields found in initView and the preferences
 * opened in initData, so those two must have run first.
 */
package zhwl.com.simplsale1.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.text.EditTextReader;

import app.config.PrintUtils2;

import app.net.HttpHelper;
import app.net.HttpResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.view.editLayout.MyEditorActionListener;

public class SettingChangePasswordActivity extends BaseActivity{

    /**
     * Opened on the private "userinfo" preferences file; save reads its "username" key as the
     * login number, falling back to an empty string when the key is absent.
     */
    public SharedPreferences sp_userinfo;
    public EditTextDeleteLayout et_old_password;
    public EditTextDeleteLayout et_new_p1;
    public EditTextDeleteLayout et_new_p2;
    public TextView tv_title_right;
    public View ll_title_back;

    @Override
    public int getContentView() {
        return R.layout.activity_setting_change_password;
    }

    @Override
    public void initData() {
        sp_userinfo = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();

        // Only the save text and the back area are handled; any other clicked id falls through
        // with no effect.
        switch (id){

            case R.id.tv_title_right:
                save();
                break;

            case R.id.ll_title_back:

                finish();

                break;

        }
    }

    @Override
    public void initListener() {
        ll_title_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        //旧密码输入结束后，光标移动到新密码输入框
        et_old_password.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView view, int actionId, KeyEvent event) {
                et_new_p1.setInputFouce();
            }
        });
        // Any editor action on the first new-password field, whatever its actionId, moves focus to
        // the confirmation field.
        et_new_p1.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView view, int actionId, KeyEvent event) {
                et_new_p2.setInputFouce();
            }
        });
        // The confirmation field gets IME_ACTION_SEND in initView, so its keyboard action submits
        // the form through save.
        et_new_p2.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView view, int actionId, KeyEvent event) {
                //保存
                save();
            }
        });


        // Focus and the soft keyboard start on the old-password field so typing can begin at once.
        et_old_password.setInputFouce();
        et_old_password.showSoftInput();
    }



    @Override
    public void initView() {
        et_old_password = findViewById(R.id.et_old_password);
        et_new_p1 = findViewById(R.id.et_new_p1);
        et_new_p2 = findViewById(R.id.et_new_p2);
        et_old_password.setInputType();
        et_new_p1.setInputType();
        et_new_p2.setInputType();
        et_new_p2.setImeOption(EditorInfo.IME_ACTION_SEND);
        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);


        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("修改密码");

        LinearLayout ll_title_right = findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right = findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("保存");

    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast: old empty, new
     * empty, confirm empty, then mismatch. For example, old "a", new "b", confirm "c" passes the
     * three empty checks and stops at the mismatch toast, sending nothing.
     */
    private void save(){
        String oldPassword = EditTextReader.readText(et_old_password);
        String newPassword = EditTextReader.readText(et_new_p1);
        String confirmPassword = EditTextReader.readText(et_new_p2);

        if (StringUtils.isEmpty(oldPassword)){
            ToastUtil.showToast(this,"旧密码不能为空");
            return;
        }
        if (StringUtils.isEmpty(newPassword)){
            ToastUtil.showToast(this,"新密码不能为空");
            return;
        }
        if (StringUtils.isEmpty(confirmPassword)){
            ToastUtil.showToast(this,"确认密码不能为空");
            return;
        }
        // The comparison is exact and case-sensitive, so "Abc" and "abc" count as different.
        if (!newPassword.equals(confirmPassword) ) {
            ToastUtil.showToast(this,"两次密码不一致");
            return;
        }
        //发送网络请求
        //strLoginNo	string	工号
        //strOrigPwd	string	原始密码
        //strNewPwd	string	新密码
        //strCompToken	string	公司密钥（用于身份验证）
        //strToken	string	登录票证
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strLoginNo",sp_userinfo.getString("username",""));
            jsonObject.put("strOrigPwd",oldPassword);
            jsonObject.put("strNewPwd",newPassword);
            // The company token comes from the shared PrintUtils2.userName field, and strToken is
            // sent empty.
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken","");
            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.postToServer(jsonObject.toString(), "UpdateLoginPwd", new HttpResultListener() {
                @Override
                public void success(String result) {
                    ToastUtil.showToast(SettingChangePasswordActivity.this,"修改成功");
                    Utils.gotoLogin(SettingChangePasswordActivity.this);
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
