// Stand-in for OkGo's callback base (see com.lzy.okgo.OkGo): convertResponse turns the HTTP answer
// into the body (on OkHttp's thread); onSuccess, onError and downloadProgress run on the main
// thread. A 2xx answer goes to onSuccess, anything else (or no answer) to onError.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.OkLogger;

public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    /** The body handed to onError for an answer that is not 2xx; none unless a subclass reads it. */
    public T convertError(okhttp3.Response response) throws Throwable {
        return null;
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        OkLogger.printStackTrace(response.getException());
    }

    public void downloadProgress(Progress progress) {
    }
}
