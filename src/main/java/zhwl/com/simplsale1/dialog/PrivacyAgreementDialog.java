/*
 * Shows a fixed privacy notice with agree and disagree buttons. Each button dismisses the dialog
 * first and then calls the matching OnAgreementListener method if a listener is set. The
 * constructor blocks closing by the back key or by an outside tap, so the two buttons are the only
 * way out for the user.
 */
package zhwl.com.simplsale1.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import zhwl.com.simplsale1.R;

/**
 * 首次启动的隐私政策确认：不能点外部或返回键关闭，必须选择同意或不同意，结果交给 OnAgreementListener。
 */
public class PrivacyAgreementDialog extends AppCompatDialog {
    public TextView tv_message, tv_disagree, tv_agree;
    public OnAgreementListener onAgreementListener;

    public interface OnAgreementListener {
        void onAgree();

        void onDisagree();
    }

    public PrivacyAgreementDialog(Context context) {
        super(context, R.style.dialog_alert);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_agreement);
        Window window = getWindow();
        if (window != null) {
            // The width is 85% of the screen, and the height wraps the longer notice text.
            window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_disagree = (TextView) findViewById(R.id.tv_disagree);
        tv_agree = (TextView) findViewById(R.id.tv_agree);
        // The notice is hard-coded and set again on each onCreate, so callers cannot change it.
        tv_message.setText("欢迎使用！使用前请阅读并同意《隐私政策》：\n"
                + "1. 登录时读取设备信息（品牌、型号、设备标识），用于识别设备、保障账号安全；\n"
                + "2. 扫码开单、拍摄商品图片时使用相机；\n"
                + "3. 连接蓝牙打印机时使用蓝牙（旧版系统还需要位置权限），不会收集您的位置信息；\n"
                + "点击“同意”即表示您已阅读并同意以上内容。");
        tv_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the listener can finish the
                // activity or open the next screen with the dialog already gone.
                dismiss();
                // Without a listener, either choice just closes the dialog and the result is lost.
                if (onAgreementListener != null) {
                    onAgreementListener.onDisagree();
                }
            }
        });
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onAgreementListener != null) {
                    onAgreementListener.onAgree();
                }
            }
        });
    }

    /**
     * The listener is read at click time, so it only has to be set before the user taps.
     */
    public void setOnAgreementListener(OnAgreementListener listener) {
        onAgreementListener = listener;
    }
}
