/*
 * Asks whether to leave with unsaved changes. Cancel dismisses the dialog, and sure is passed to
 * OnSureClickListener, which then decides whether the dialog closes. The message is fixed.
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
 * 离开未保存页面前的确认：取消留在本页，确定交给 OnSureClickListener（一般是关闭页面）。
 */
public class SaveDialog extends AppCompatDialog {
    public TextView tv_message, tv_cancel, tv_sure;
    public OnSureClickListener onSureClickListener;

    public interface OnSureClickListener {
        void onClick(View v);
    }

    public SaveDialog(Context context) {
        super(context, R.style.dialog_alert);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save);
        Window window = getWindow();
        if (window != null) {
            // The width is 85% of the screen width, and the height wraps the content.
            window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        // The prompt text is hard-coded and set on each onCreate.
        tv_message.setText("当前信息还没有保存，确定要返回吗？");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and the page underneath stays open.
                dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog is not dismissed here; the listener must close
                // it or finish the screen.
                if (onSureClickListener != null) {
                    onSureClickListener.onClick(v);
                } else {
                    // Without a listener, sure behaves like cancel.
                    dismiss();
                }
            }
        });
    }

    public void setOnSureClickListener(OnSureClickListener listener) {
        onSureClickListener = listener;
    }
}
