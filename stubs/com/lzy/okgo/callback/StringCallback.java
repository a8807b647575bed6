// Stand-in for OkGo's text callback (see com.lzy.okgo.OkGo and AbsCallback): the body as a string,
// for error answers too.
package com.lzy.okgo.callback;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }

    @Override
    public String convertError(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
