/*
 * Stand-in for the payment terminal's device SDK: a holder that a call fills with an int (its
 * output parameter). A plain helper.
 */
package com.landicorp.android.eptapi.utils;

public class IntegerBuffer {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
