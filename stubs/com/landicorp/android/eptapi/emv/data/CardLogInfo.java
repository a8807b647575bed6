/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): a card application
 * that keeps a transaction log, as the EMV kernel (EMVL2) lists it: AID, the log's file (SFI)
 * and its number of records.
 */
package com.landicorp.android.eptapi.emv.data;

import java.io.Serializable;

public class CardLogInfo implements Serializable {
    public static final long serialVersionUID = 1L;
    private byte[] aid = new byte[0];
    private byte sfi;
    private int logNum;

    public byte[] getAID() { return aid; }
    public byte getSFI() { return sfi; }
    public int getLogNum() { return logNum; }
}
