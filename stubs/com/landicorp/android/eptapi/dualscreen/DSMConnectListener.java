/*
 * Stand-in for the payment terminal's device SDK: what DualScreenService (kept from the SDK)
 * tells about its connection to the dual-screen manager service.
 */
package com.landicorp.android.eptapi.dualscreen;

public interface DSMConnectListener {
    void onReady(DualScreenManager manager);

    void onError();

    void onDisconnect();
}
