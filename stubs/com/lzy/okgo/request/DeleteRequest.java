// Stand-in for OkGo's DELETE request (see com.lzy.okgo.OkGo and request.base.Request).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class DeleteRequest<T> extends Request<T, DeleteRequest<T>> {
    public DeleteRequest(String url) {
        super(url, "DELETE");
    }
}
