/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): the terminal's type
 * and capabilities (9F35, 9F33, 9F40) for the EMV kernel (EMVL2).
 */
package com.landicorp.android.eptapi.emv.data;

public class TerminalConfiguration {
    private byte tmType;
    private byte[] tmCap;
    private byte[] tmCapAd;

    public byte getTmType() { return tmType; }
    public void setTmType(byte tmType) { this.tmType = tmType; }
    public byte[] getTmCap() { return tmCap; }
    public void setTmCap(byte[] tmCap) { this.tmCap = tmCap; }
    public void setTmCapAd(byte[] tmCapAd) { this.tmCapAd = tmCapAd; }
}
