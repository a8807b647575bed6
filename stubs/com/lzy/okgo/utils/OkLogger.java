// Stand-in for OkGo's logger (see com.lzy.okgo.OkGo): writes to android.util.Log.
package com.lzy.okgo.utils;

import android.util.Log;

public class OkLogger {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void printStackTrace(Throwable t) {
        if (t != null) {
            Log.w("OkGo", t);
        }
    }
}
