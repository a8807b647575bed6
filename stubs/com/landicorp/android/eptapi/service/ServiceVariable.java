/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): the table of the
 * listeners a request is waiting with, by an id.
 */
package com.landicorp.android.eptapi.service;

import com.landicorp.android.eptapi.listener.RemoteListener;

import java.util.HashMap;
import java.util.Map;

public class ServiceVariable {
    private static final Map<Integer, RemoteListener> listeners = new HashMap<Integer, RemoteListener>();
    private static int lastId;

    /** Saves the listener and returns its id (never 0). */
    public static synchronized int saveListener(RemoteListener listener) {
        listeners.put(++lastId, listener);
        return lastId;
    }

    public static synchronized RemoteListener getListener(int id) {
        return listeners.get(id);
    }

    static synchronized Integer idOf(RemoteListener listener) {
        for (Map.Entry<Integer, RemoteListener> each : listeners.entrySet()) {
            if (each.getValue() == listener) return each.getKey();
        }
        return null;
    }

    /** Removes the listener; returns its id, or null when none was saved under it. */
    public static synchronized Integer removeListener(int id) {
        return listeners.remove(id) == null ? null : id;
    }
}
