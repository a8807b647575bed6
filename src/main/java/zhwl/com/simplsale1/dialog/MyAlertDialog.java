/*
 * Shows a confirmation dialog that keeps its title, message and cancel-button visibility in
 * fields. Each setter stores its value and calls apply, which copies the fields into the views
 * only once onCreate has inflated them. onCreate calls apply itself, so values set earlier still
 * appear. Button clicks go to OnMyClickListener; when a listener is set, the dialog closes only if
 * that listener dismisses it.
 */
package zhwl.com.simplsale1.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import zhwl.com.simplsale1.R;

/**
 * 确认框：标题、提示文字、取消和确定两个按钮，按钮点击交给 OnMyClickListener（由调用方决定是否关闭）。
 * 文字可在 create/show 之前或之后设置。
 */
public class MyAlertDialog extends AppCompatDialog implements View.OnClickListener {
    /**
     * These views stay null until onCreate runs.
     */
    public TextView tv_dialog_title, tv_message, tv_cancel, tv_sure;
    public CharSequence title = "提示";
    public CharSequence message;
    /**
     * No setter shown here clears this flag again.
     */
    public boolean cancleHidden;
    public OnMyClickListener onMyClickListener;

    public interface OnMyClickListener {
        void onCancle(View v);

        void onSure(View v);
    }

    public MyAlertDialog(Context context) {
        super(context, R.style.dialog_alert);
        // The no-title feature must be requested before the content view is set, which is why it
        // happens in the constructor.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_alert);
        Window window = getWindow();
        if (window != null) {
            // The width is 85% of the screen, for example 1080 px becomes 918; the height wraps
            // the content.
            window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        apply();
    }

    private void apply() {
        // A null tv_message means the views are not inflated yet, so the values wait in the fields
        // for onCreate.
        if (tv_message == null) {
            return;
        }
        tv_dialog_title.setText(title);
        tv_message.setText(message);
        tv_cancel.setVisibility(cancleHidden ? View.GONE : View.VISIBLE);
    }

    /**
     * The window title is never set; the text goes only to the custom title view.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        apply();
    }

    public void setMessageText(String text) {
        message = text;
        apply();
    }

    public void setMessageTextHtml(String html) {
        // message becomes a Spanned, so the markup in the HTML shows as styling.
        message = Html.fromHtml(html);
        apply();
    }

    /**
     * 只留确定按钮
     */
    public void hideCancle() {
        cancleHidden = true;
        apply();
    }

    public void setMyOnClickListener(OnMyClickListener listener) {
        onMyClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // 没有设置监听时两个按钮都只关闭对话框
        if (onMyClickListener == null) {
            dismiss();
        } else if (v == tv_sure) {
            onMyClickListener.onSure(v);
        } else {
            onMyClickListener.onCancle(v);
        }
    }
}
