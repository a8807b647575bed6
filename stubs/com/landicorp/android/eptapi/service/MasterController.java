/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): the channel to the
 * terminal's device service. There is no such service, so every request fails with a
 * RequestException; installed listeners are kept (and detached when uninstalled) but no event
 * ever comes.
 */
package com.landicorp.android.eptapi.service;

import android.os.Parcel;

import com.landicorp.android.eptapi.DeviceService;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.listener.RemoteListener;

import java.util.HashMap;
import java.util.Map;

public class MasterController {
    private static final MasterController instance = new MasterController();
    private final Map<Integer, RemoteListener> installed = new HashMap<Integer, RemoteListener>();

    public static MasterController getInstance() {
        return instance;
    }

    /** The package of the app logged in to the device service. */
    public String getDefaultAppName() {
        return DeviceService.getLoginPackage();
    }

    public void request(String packageName, int code, Parcel data, Parcel reply) throws RequestException {
        throw new RequestException("no device service (request " + code + ")");
    }

    public void request(String packageName, int code, Parcel data, RemoteListener listener) throws RequestException {
        throw new RequestException("no device service (request " + code + ")");
    }

    public void request(String packageName, int code, Parcel data) throws RequestException {
        throw new RequestException("no device service (request " + code + ")");
    }

    public void setTaskID(String packageName, int taskId) {
    }

    public synchronized void installListener(String packageName, RemoteListener listener) {
        installed.put(ServiceVariable.idOf(listener), listener);
    }

    /** Uninstalls the listener that was saved in ServiceVariable under listenerId. */
    public void uninstallListener(String packageName, int listenerId) {
        RemoteListener listener;
        synchronized (this) {
            listener = installed.remove(listenerId);
        }
        if (listener != null) listener.onDetached();
    }
}
