/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): the built-in
 * barcode scanner. Once started it reads no code until a test gives one with scan(code), which it
 * then reports (at once, or when it is started if the code came first). When the start's timeout
 * (in seconds) passes with no code it reports onCrash, as the callers expect of a timeout.
 */
package com.landicorp.android.eptapi.device;

import android.os.Handler;
import android.os.Looper;

public class InnerScanner {
    private static final InnerScanner instance = new InnerScanner();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnScanListener listener;
    private boolean listening;
    private String pendingCode;
    private byte[] parameter;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (!listening) return;
            listening = false;
            if (listener != null) listener.onCrash();
        }
    };

    public interface OnScanListener {
        void onScanSuccess(String code);

        void onScanFail(int error);

        void onCrash();
    }

    public static InnerScanner getInstance() {
        return instance;
    }

    public void setOnScanListener(OnScanListener listener) {
        this.listener = listener;
    }

    /** The scanner's settings (camera, light), kept as given. */
    public void setParameter(byte[] parameter) {
        this.parameter = parameter;
    }

    public void start(int timeoutSeconds) {
        listening = true;
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, timeoutSeconds * 1000L);
        report();
    }

    public void stopListen() {
        listening = false;
        handler.removeCallbacks(timeout);
    }

    /** Stand-in: a test holds a code in front of the scanner. */
    public void scan(String code) {
        pendingCode = code;
        report();
    }

    private void report() {
        if (!listening || pendingCode == null || listener == null) return;
        String code = pendingCode;
        pendingCode = null;
        listening = false;
        handler.removeCallbacks(timeout);
        listener.onScanSuccess(code);
    }
}
