/*
 * Shows a term and its explanation. The setters store the text in fields and apply copies it into
 * the views once onCreate has inflated them, so the text can be set before or after show. The
 * single button only dismisses the dialog.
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
 * 名词解释框：名词（setMingCi）和它的说明（setMessageText），点“知道了”关闭。
 */
public class QuestionDialog extends AppCompatDialog {
    public TextView tv_mingci, tv_message, tv_sure;
    /**
     * A null term or message shows as empty text.
     */
    public CharSequence mingCi;
    public CharSequence message;

    public QuestionDialog(Context context) {
        super(context, R.style.dialog_alert);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_question);
        Window window = getWindow();
        if (window != null) {
            // The width is 85% of the screen, and the height grows with the explanation.
            window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        tv_mingci = (TextView) findViewById(R.id.tv_mingci);
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        apply();
    }

    private void apply() {
        // Before onCreate the views are null, so the values wait in the fields; onCreate calls
        // apply afterwards.
        if (tv_message == null) {
            return;
        }
        tv_mingci.setText(mingCi);
        tv_message.setText(message);
    }

    /**
     * Each setter stores its value and refreshes the views if they exist.
     */
    public void setMingCi(String text) {
        mingCi = text;
        apply();
    }

    public void setMessageText(String text) {
        message = text;
        apply();
    }
}
