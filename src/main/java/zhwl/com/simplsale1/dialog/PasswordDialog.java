/*
 * Shows a password prompt whose sure button checks the input against the password stored by
 * setTruePasswor, read at click time. It reports only a boolean to OnSureClickListener and never
 * closes itself on sure. Cancel only dismisses.
 */
package zhwl.com.simplsale1.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import zhwl.com.simplsale1.R;

/**
 * 二级（权限）密码框：点确定时把输入（去掉首尾空格）与 setTruePasswor 给的密码比较，
 * 结果交给 OnSureClickListener，由调用方决定放行或提示；取消关闭对话框。
 */
public class PasswordDialog extends AppCompatDialog {
    public EditText et_dialog_password;
    public TextView tv_cancel, tv_sure;
    /**
     * While this is null, every check reports false.
     */
    public String truePassword;
    public OnSureClickListener onSureClickListener;

    public interface OnSureClickListener {
        void onClick(Boolean isTrue);
    }

    public PasswordDialog(Context context) {
        super(context, R.style.dialog_alert);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_password);
        Window window = getWindow();
        if (window != null) {
            // The width is 85% of the screen width, and the height wraps the content.
            window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f), WindowManager.LayoutParams.WRAP_CONTENT);
            // 打开时弹出键盘
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        et_dialog_password = (EditText) findViewById(R.id.et_dialog_password);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without telling the listener.
                dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, the sure button does nothing. In either case the dialog stays
                // open until the caller dismisses it.
                if (onSureClickListener != null) {
                    // After trimming, " 1234 " matches a password of "1234".
                    String input = et_dialog_password.getText().toString().trim();
                    // A null password gives false even for empty input, and a wrong entry leaves
                    // the typed text in place.
                    onSureClickListener.onClick(truePassword != null && truePassword.equals(input));
                }
            }
        });
    }

    /**
     * This can be set before or after show, since the value is only read when sure is clicked.
     */
    public void setTruePasswor(String password) {
        truePassword = password;
    }

    public void setOnSureClickListener(OnSureClickListener listener) {
        onSureClickListener = listener;
    }
}
