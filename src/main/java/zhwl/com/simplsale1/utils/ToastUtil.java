/*
 * Shows short toasts one at a time. showToast switches to the main thread when called from
 * another, and show cancels the toast still held in the static field before making and showing the
 * new one.
 */
package zhwl.com.simplsale1.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 短提示。新的提示会替换还在显示的上一条；在子线程调用时转到主线程显示。
 */
public class ToastUtil {
    /**
     * Only show touches this, and it runs on the main thread only, so no locking is needed.
     */
    public static Toast toast;

    public static void showToast(Context context, final String msg) {
        Context appContext = context.getApplicationContext();
        // Falls back to the given context when there is no application context.
        final Context ctx = appContext != null ? appContext : context;
        // A toast is only made on the main thread; from any other thread it is posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(ctx, msg);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(ctx, msg);
                }
            });
        }
    }

    private static void show(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
