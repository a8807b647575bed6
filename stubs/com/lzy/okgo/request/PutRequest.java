// Stand-in for OkGo's PUT request (see com.lzy.okgo.OkGo and request.base.Request).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class PutRequest<T> extends Request<T, PutRequest<T>> {
    public PutRequest(String url) {
        super(url, "PUT");
    }
}
