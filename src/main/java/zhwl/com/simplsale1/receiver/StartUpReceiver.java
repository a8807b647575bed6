/*
 * A broadcast receiver whose constructor and onReceive are both empty, so it ignores every
 * broadcast it is given.
 */
package zhwl.com.simplsale1.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartUpReceiver extends BroadcastReceiver {
    public StartUpReceiver() {
    }
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
