/*
 * Abstract base for pinpad devices: subclasses supply text display, toast and service-crash
 * handling, and get a Handler bound to the main thread.
 */
package zhwl.com.simplsale1.landi;

import android.os.Handler;
import android.os.Looper;

public abstract class BaseDevice {
  public Handler uiHandler = new Handler(Looper.getMainLooper());
  public abstract void displayInfo(String text);
  public abstract void toast(String text);
  public abstract void onDeviceServiceCrash();
}
