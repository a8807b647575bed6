/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): the login to the
 * terminal's device service. Login succeeds unless a test sets loginFailure, the exception the
 * next logins throw.
 */
package com.landicorp.android.eptapi;

import android.content.Context;

import com.landicorp.android.eptapi.exception.ReloginException;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.exception.ServiceOccupiedException;
import com.landicorp.android.eptapi.exception.UnsupportMultiProcess;

public class DeviceService {
    /** null: login succeeds; otherwise login throws this. */
    public static RequestException loginFailure;
    static String packageName;

    public static void login(Context context)
            throws ServiceOccupiedException, ReloginException, UnsupportMultiProcess, RequestException {
        if (loginFailure != null) throw loginFailure;
        packageName = context.getPackageName();
    }

    public static void logout() {
        packageName = null;
    }

    /** The package of the logged-in app, or null when logged out. */
    public static String getLoginPackage() {
        return packageName;
    }
}
