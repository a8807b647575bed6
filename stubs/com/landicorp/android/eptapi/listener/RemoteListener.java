/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): the base of the
 * listeners that wait for an event of the device service (see MasterController).
 */
package com.landicorp.android.eptapi.listener;

import android.os.Parcel;

import com.landicorp.android.eptapi.utils.PausableHandler;

public abstract class RemoteListener {
    public PausableHandler handler;
    public String packageName;

    public RemoteListener() {
    }

    public RemoteListener(PausableHandler handler) {
        this.handler = handler;
    }

    /** The event this listener waits for. */
    public abstract int getEventId();

    /** The event's data. */
    public abstract void onListened(Parcel data);

    /** Called when the listener is uninstalled. */
    public void onDetached() {
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
