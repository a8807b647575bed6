/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): a request to the
 * device service failed.
 */
package com.landicorp.android.eptapi.exception;

public class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }
}
