/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): the driver of a
 * contactless CPU card that a test presented to RFCardReader and RFCardReader activated.
 */
package com.landicorp.android.eptapi.card;

import com.landicorp.android.eptapi.exception.RequestException;

public class RFCpuCardDriver extends RFDriver {
    private final byte[] serialNo;

    public RFCpuCardDriver(byte[] serialNo) {
        this.serialNo = serialNo;
    }

    /** The card's serial number (UID). */
    public byte[] getLastCardSerialNo() {
        return serialNo;
    }

    /** Puts the card to rest (nothing to do in the stand-in). */
    public void halt() throws RequestException {
    }
}
