/*
 * Handles the reply to a JSON POST sent by HttpHelper.postJson. On success it clears the
 * current_request_param preference that postJson set, then lets handleResponse choose between
 * success and fail. On error it clears that preference, passes the http_request_fail string to
 * fail, plays sound 4 and shows a toast.
 */
package app.net;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.utils.MusicUtil;
import zhwl.com.simplsale1.utils.ToastUtil;

public class PostStringCallback extends StringCallback {
    public final HttpHelper helper;
    public final HttpResultListener listener;
    public final String requestTag;

    public PostStringCallback(HttpHelper helper, HttpResultListener listener, String requestTag) {
        this.helper = helper;
        this.listener = listener;
        this.requestTag = requestTag;
    }

    @Override
    public void onSuccess(Response<String> response) {
        helper.prefs.edit().putString("current_request_param", "").commit();
        HttpHelper.handleResponse(helper, response.body(), listener);
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        int code = response.code();
        // An error for the queryTerminalSn tag returns here, so the listener hears nothing and the
        // stored tag stays as postJson wrote it.
        if ("queryTerminalSn".equals(requestTag)) {
            return;
        }
        helper.prefs.edit().putString("current_request_param", "").commit();
        listener.fail(helper.context.getResources().getString(R.string.http_request_fail));

        new MusicUtil().playMusic(helper.context, 4);
        ToastUtil.showToast(helper.context, helper.context.getResources().getString(R.string.http_request_fail));

    }
}
