/*
 * Handles replies to HttpHelper.get. The raw body of a successful GET goes straight to the
 * listener's success, with none of the result-array unpacking that handleResponse does. On error,
 * the error body goes to fail.
 */
package app.net;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * get方法，以get方式返回的数据不用处理，直接以字符串形式返回给上层页面处理（如：getDatasnaQuery)
 */
public class GetStringCallback extends StringCallback {
    public final HttpResultListener listener;

    public GetStringCallback(HttpHelper helper, HttpResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Response<String> response) {
        listener.success(response.body());
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        listener.fail(response.body());
    }
}
