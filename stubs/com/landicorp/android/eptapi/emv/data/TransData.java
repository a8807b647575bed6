/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): the results of a
 * transaction's steps that the EMV kernel (EMVL2) reports (TVR, TSI, cryptogram and the rest);
 * zeros until the kernel has run one.
 */
package com.landicorp.android.eptapi.emv.data;

public class TransData {
    private byte[] tvr = new byte[5];
    private byte[] tsi = new byte[2];
    private byte[] arc = new byte[2];
    private byte[] ac = new byte[8];
    private byte cidFlag;
    private byte cid;
    private byte[] issAppDt = new byte[0];
    private byte[] unpreNumber = new byte[4];
    private byte[] atc = new byte[2];
    private byte[] aip = new byte[2];
    private byte[] cvmr = new byte[3];
    private byte numIssSrptRslt;
    private byte[] issSrptRslt = new byte[0];

    public byte[] getTVR() { return tvr; }
    public byte[] getTSI() { return tsi; }
    public byte[] getARC() { return arc; }
    public byte[] getAC() { return ac; }
    public byte getCIDFlag() { return cidFlag; }
    public byte getCID() { return cid; }
    public byte[] getIssAppDt() { return issAppDt; }
    public byte[] getUnpreNumber() { return unpreNumber; }
    public byte[] getATC() { return atc; }
    public byte[] getAIP() { return aip; }
    public byte[] getCVMR() { return cvmr; }
    public byte getNumIssSrptRslt() { return numIssSrptRslt; }
    public byte[] getIssSrptRslt() { return issSrptRslt; }
}
