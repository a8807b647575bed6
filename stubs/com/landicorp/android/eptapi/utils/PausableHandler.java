/*
 * Stand-in for the payment terminal's device SDK: the handler its callbacks are posted on, on the
 * creating thread's looper (the main looper when that thread has none).
 */
package com.landicorp.android.eptapi.utils;

import android.os.Handler;
import android.os.Looper;

public class PausableHandler extends Handler {
    public PausableHandler() {
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }
}
