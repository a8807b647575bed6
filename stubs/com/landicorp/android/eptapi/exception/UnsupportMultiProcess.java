/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): thrown by
 * DeviceService.login when a test makes the stand-in's login fail this way.
 */
package com.landicorp.android.eptapi.exception;

public class UnsupportMultiProcess extends RequestException {
    public UnsupportMultiProcess(String message) {
        super(message);
    }
}
