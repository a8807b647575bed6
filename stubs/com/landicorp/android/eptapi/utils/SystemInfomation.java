/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): the terminal's
 * system information. Its serial numbers are empty unless a test sets them in deviceInfo; the
 * terminal's clock can't be set from here.
 */
package com.landicorp.android.eptapi.utils;

import java.util.Date;

public class SystemInfomation {
    public static DeviceInfo deviceInfo = new DeviceInfo();

    public static class DeviceInfo {
        public String serialNo = "";
        public String hardWareSn = "";
        public String specialSerialNo = "";
        public String specialPSamId = "";

        public String getSerialNo() {
            return serialNo;
        }

        public String getHardWareSn() {
            return hardWareSn;
        }

        public String getSpecialSerialNo() {
            return specialSerialNo;
        }

        public String getSpecialPSamId() {
            return specialPSamId;
        }
    }

    public static DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static boolean setCurrentDateTime(Date date) {
        return false;
    }

    /** 0: not a development terminal. */
    public static int getDevelopState() {
        return 0;
    }

    public static String getSystemVersion() {
        return "";
    }
}
