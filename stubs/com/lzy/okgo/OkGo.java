// Stand-in for OkGo (com.lzy.okgo), the HTTP client that app/net/HttpHelper uses; the library is
// not served in a fitting form. Written from this app's callers: get/post/put/delete build a
// request that is handed on to the served OkHttp 3 client, really sent, and answered through the
// callback on the main thread. cancelTag cancels the calls made with that tag.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Application context;
    private OkHttpClient okHttpClient;
    /** Calls whose callback has not run yet, answered or not: cancelTag reaches these too. */
    private final java.util.List<Call> undelivered = new java.util.ArrayList<>();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    /** The client set by setOkHttpClient, or a default one when none was set. */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public void waiting(Call call, boolean waits) {
        synchronized (undelivered) {
            if (waits) {
                undelivered.add(call);
            } else {
                undelivered.remove(call);
            }
        }
    }

    /** Where callbacks run: the main thread. */
    public Handler getDelivery() {
        return mainHandler;
    }

    /** Cancels every queued or running call made with this tag; their callbacks are not called. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        synchronized (undelivered) {
            for (Call call : undelivered) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> PutRequest<T> put(String url) {
        return new PutRequest<>(url);
    }

    public static <T> DeleteRequest<T> delete(String url) {
        return new DeleteRequest<>(url);
    }
}
