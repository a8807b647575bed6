/*
 * Handles replies to GET requests made through HttpHelper.getWithTag. A successful body is parsed
 * by handleResponse into success or fail. On error the raw error body goes to fail, with no toast
 * or sound.
 */
package app.net;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * 用来处理返回字符串形式得数据
 */
public class QueryStringCallback extends StringCallback {

	public final HttpHelper helper;
	public final HttpResultListener listener;
	public final String requestTag;

	public QueryStringCallback(HttpHelper helper, HttpResultListener listener, String requestTag) {
		this.helper = helper;
		this.listener = listener;
		this.requestTag = requestTag;
	}

	@Override
	public void onSuccess(Response<String> response) {
		HttpHelper.handleResponse(helper, response.body(), listener);
	}

	@Override
	public void onError(Response<String> response) {
		super.onError(response);
		String result = response.body();
		int code = response.code();

			listener.fail(response.body());

	}
}
