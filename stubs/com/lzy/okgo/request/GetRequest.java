// Stand-in for OkGo's GET request (see com.lzy.okgo.OkGo and request.base.Request).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url, "GET");
    }
}
