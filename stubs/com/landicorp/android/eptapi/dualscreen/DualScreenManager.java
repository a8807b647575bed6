/*
 * Stand-in for the payment terminal's device SDK: the type of the terminal's dual-screen manager,
 * whose forms (DualScreenProxy, NullDualSceen) are kept from the SDK. Each call answers a status
 * code.
 */
package com.landicorp.android.eptapi.dualscreen;

import android.content.Intent;
import android.os.IBinder;

import java.util.List;

public interface DualScreenManager {

    /** Receives the data that the other screen sends. */
    interface DataListener {
        void onReceive(byte[] data);
    }

    int getCurrentMode();

    int getMirrorMainScreenByForce();

    int getSubScreenApps(List<String> pkgList);

    int getSubScreenBrightness();

    int getSubScreenButtonEnable();

    int getSubScreenFocus();

    int getSubScreenKeepScreenOn();

    int getSubScreenTouchable();

    int getWindowDisplayScreen(IBinder token);

    int registerDataListener(String handler, DataListener listener);

    int removeSubScreenApp(String pkgName);

    int sendData(String handler, byte[] data);

    int setMirrorMainScreenByForce(boolean enable);

    int setSubScreenApp(String pkgName);

    int setSubScreenBrightness(int value);

    int setSubScreenButtonEnable(boolean enable);

    int setSubScreenFocus(boolean enable);

    int setSubScreenKeepScreenOn(boolean enable);

    int setSubScreenTouchable(boolean enable);

    int startActivityOnSubScreen(Intent intent);

    int startOnSubScreen(String pkg, String params, byte[] data);

    int unregisterDataListener(String handler);
}
