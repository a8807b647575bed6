/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): the terminal's
 * make and model, answered with the machine's own.
 */
package com.landicorp.android.eptapi.tms;

import android.os.Build;

public class TermInfo {
    public String getTerminalType() {
        return Build.MODEL;
    }

    public String getEquipmentManufacturers() {
        return Build.MANUFACTURER;
    }

    public String getPlatform() {
        return Build.HARDWARE;
    }
}
