/*
 * Handles the reply to the PUT sent by HttpHelper.putToServer. It mirrors the POST reply handling:
 * the in-flight tag preference is cleared, and success is unpacked by handleResponse. Failure
 * gives the listener the http_request_fail string, plays sound 4 and shows a toast.
 */
package app.net;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.utils.MusicUtil;
import zhwl.com.simplsale1.utils.ToastUtil;

/**
 * 用来处理返回字符串形式得数据
 */
public class PutStringCallback extends StringCallback {

	public final HttpHelper helper;
	public final HttpResultListener listener;
	public final String requestTag;

	public PutStringCallback(HttpHelper helper, HttpResultListener listener, String requestTag) {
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
		// Errors for queryTerminalSn stop here, leaving both the listener and the stored tag
		// untouched.
		if ("queryTerminalSn".equals(requestTag)) {
			return;
		}
		helper.prefs.edit().putString("current_request_param", "").commit();
		listener.fail(helper.context.getResources().getString(R.string.http_request_fail));

		new MusicUtil().playMusic(helper.context,4);
		ToastUtil.showToast(helper.context,helper.context.getResources().getString(R.string.http_request_fail));

	}
}
