/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): an application that a
 * card offers, as the EMV kernel (EMVL2) lists it: AID, preferred name (APN), label, and whether
 * the issuer's code table is set (1).
 */
package com.landicorp.android.eptapi.emv.data;

public class CandidateAppInfo {
    private byte[] aid = new byte[0];
    private byte[] apn = new byte[0];
    private byte[] appLabel = new byte[0];
    private byte issCTIndexFlag;

    public byte[] getAID() { return aid; }
    public byte[] getAPN() { return apn; }
    public void setAPN(byte[] apn) { this.apn = apn; }
    public byte[] getAppLabel() { return appLabel; }
    public void setAppLabel(byte[] appLabel) { this.appLabel = appLabel; }
    public byte getIssCTIndexFlag() { return issCTIndexFlag; }
}
