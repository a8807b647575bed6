// Stand-in for OkGo's request builder (see com.lzy.okgo.OkGo): URL, method, tag, headers and an
// optional JSON body; execute hands the request to OkHttp and answers through the callback on the
// main thread (nothing is answered for a call cancelled by OkGo.cancelTag).
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds an OkHttp request from the URL, method, tag, headers and optional JSON, then enqueues it.
 * The answer is converted on OkHttp's thread, and onSuccess or onError is posted to the main
 * thread; nothing is posted for a call that has been cancelled. This stub stores cacheMode but
 * never reads it. A POST or PUT without JSON sends an empty body.
 */
public abstract class Request<T, R extends Request<T, R>> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    protected final String url;
    protected final String method;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected String json;

    protected Request(String url, String method) {
        this.url = url;
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.headersMap.putAll(headers.headersMap);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** Sends the text as the body, typed application/json. */
    @SuppressWarnings("unchecked")
    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    public void execute(final AbsCallback<T> callback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        RequestBody body = json == null ? null : RequestBody.create(JSON, json);
        if (body == null && ("POST".equals(method) || "PUT".equals(method))) {
            body = RequestBody.create(null, new byte[0]);
        }
        builder.method(method, body);
        final OkGo okGo = OkGo.getInstance();
        Call sent = okGo.getOkHttpClient().newCall(builder.build());
        okGo.waiting(sent, true);
        sent.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, new Response<T>(-1, null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                try {
                    if (response.isSuccessful()) {
                        result = new Response<>(response.code(), callback.convertResponse(response), null);
                    } else {
                        result = new Response<>(response.code(), callback.convertError(response),
                                new IOException("HTTP " + response.code()));
                    }
                } catch (Throwable t) {
                    result = new Response<>(response.code(), null, t);
                } finally {
                    response.close();
                }
                deliver(call, result);
            }

            private void deliver(final Call call, final Response<T> result) {
                okGo.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        okGo.waiting(call, false);
                        if (call.isCanceled()) {
                            return;
                        }
                        if (result.getException() == null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result);
                        }
                    }
                });
            }
        });
    }
}
