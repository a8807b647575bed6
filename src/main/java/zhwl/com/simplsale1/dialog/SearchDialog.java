/*
 * Shows a spinner progress dialog with a default loading message that callers can replace.
 */
package zhwl.com.simplsale1.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的进度框：转圈加一行提示文字，请求开始时 show，结束时 dismiss。
 */
public class SearchDialog extends ProgressDialog {

    public SearchDialog(Context context) {
        super(context);
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setMessage("正在加载...");
    }

    public void setMessageText(String text) {
        // setMessage also updates a dialog that is already showing.
        setMessage(text);
    }
}
