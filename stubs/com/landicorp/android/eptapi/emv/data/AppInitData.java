/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): an application's
 * parameters that the EMV kernel (EMVL2) starts it with (DDOL, TDOL, version, risk-management
 * percents, limits, action codes, merchant and terminal ids).
 */
package com.landicorp.android.eptapi.emv.data;

/**
 * The setters keep the arrays they are given, without copying or checking them, and nothing reads
 * the fields back: EMVL2.initApplicationInfo answers 0 without looking at the object.
 */
public class AppInitData {
    private byte[] ddol;
    private byte[] tdol;
    private byte[] appVersion;
    private byte[] percent;
    private byte[] maxPercent;
    private byte[] lmt;
    private byte[] floorLimit;
    private byte[] tacDefault;
    private byte[] tacDenial;
    private byte[] tacOnline;
    private byte transactionCategoryCode;
    private byte riskManageCheckFlag;
    private byte[] merchantID;
    private byte[] merchantNameAndLocation;
    private byte[] terminalID;

    public void setDDOL(byte[] ddol) { this.ddol = ddol; }
    public void setTDOL(byte[] tdol) { this.tdol = tdol; }
    public void setAppVersion(byte[] appVersion) { this.appVersion = appVersion; }
    public void setPercent(byte[] percent) { this.percent = percent; }
    public void setMaxPercent(byte[] maxPercent) { this.maxPercent = maxPercent; }
    public void setLmt(byte[] lmt) { this.lmt = lmt; }
    public void setFloorLimit(byte[] floorLimit) { this.floorLimit = floorLimit; }
    public void setTACDefault(byte[] tacDefault) { this.tacDefault = tacDefault; }
    public void setTACDenial(byte[] tacDenial) { this.tacDenial = tacDenial; }
    public void setTACOnline(byte[] tacOnline) { this.tacOnline = tacOnline; }
    public void setTransactionCategoryCode(byte transactionCategoryCode) { this.transactionCategoryCode = transactionCategoryCode; }
    public void setRiskManageCheckFlag(byte riskManageCheckFlag) { this.riskManageCheckFlag = riskManageCheckFlag; }
    public void setMerchantID(byte[] merchantID) { this.merchantID = merchantID; }
    public void setMerchantNameAndLocation(byte[] merchantNameAndLocation) { this.merchantNameAndLocation = merchantNameAndLocation; }
    public void setTerminalID(byte[] terminalID) { this.terminalID = terminalID; }
}
