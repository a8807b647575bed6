/*
 * Handles the reply to a DELETE request sent by HttpHelper.deleteFromServer. A successful body
 * goes to HttpHelper.handleResponse, which decides between the listener's success and fail. A
 * failed request passes its raw error body to fail.
 */
package app.net;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class DeleteStringCallback extends StringCallback {

	public final HttpHelper helper;
	public final HttpResultListener listener;

	public DeleteStringCallback(HttpHelper helper, HttpResultListener listener) {
		this.helper = helper;
		this.listener = listener;
	}

	@Override
	public void onSuccess(Response<String> response) {
		HttpHelper.handleResponse(helper, response.body(), listener);
	}

	@Override
	public void onError(Response<String> response) {
		super.onError(response);
		listener.fail(response.body());
	}
}
