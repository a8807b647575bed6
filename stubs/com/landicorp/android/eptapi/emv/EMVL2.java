/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): the EMV level-2
 * kernel. The terminal's side (its data, AIDs, CA keys, options) is accepted (0). The card's side
 * needs a card that a test put in the reader (InsertCardReader.insertCard for card type 0,
 * RFCardReader.presentCard for type 1); such a card holds no EMV application, so a selection
 * lists none, and every read of card or transaction data answers NO_DATA. Without a card the
 * selection answers NO_CARD. startQPBOC runs the listener the app gives it: onCardPassFail
 * (NO_CARD) with no card in the field, otherwise onAppSelectFail (QPBOC_NO_APP).
 */
package com.landicorp.android.eptapi.emv;

import com.landicorp.android.eptapi.card.RFCpuCardDriver;
import com.landicorp.android.eptapi.device.InsertCardReader;
import com.landicorp.android.eptapi.device.RFCardReader;
import com.landicorp.android.eptapi.emv.data.AppInitData;
import com.landicorp.android.eptapi.emv.data.CandidateAppInfo;
import com.landicorp.android.eptapi.emv.data.CardLogInfo;
import com.landicorp.android.eptapi.emv.data.CardTypeInfo;
import com.landicorp.android.eptapi.emv.data.GMPublicKeyInfo;
import com.landicorp.android.eptapi.emv.data.PublicKeyInfo;
import com.landicorp.android.eptapi.emv.data.TerminalFixData;
import com.landicorp.android.eptapi.emv.data.TransData;
import com.landicorp.android.eptapi.utils.BytesBuffer;
import com.landicorp.android.eptapi.utils.SystemInfomation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A single instance, built when the class loads, serves every caller and keeps no state of its
 * own. Terminal data, AIDs and keys passed to the accepting methods are therefore dropped, and no
 * later call sees them. Only the two application selections and startQPBOC ask a reader anything,
 * and they ask only whether a card is there. The NO_DATA methods never read their arguments or
 * write to their out parameters.
 */
public class EMVL2 {
    /** No card in the reader (or the field). */
    public static final int NO_CARD = 0xA5;
    /** The kernel has no such data: no application was selected. */
    public static final int NO_DATA = 0xFF;
    /** The card in the field offers no application (quick PBOC). */
    public static final int QPBOC_NO_APP = 0xFF03;

    private static final EMVL2 instance = new EMVL2();

    public static EMVL2 getInstance() { return instance; }

    public static class ProcessRestrict {
    }

    public static class RiskResult {
    }

    /** What a quick PBOC (contactless) transaction runs with. */
    public static class QPBOCDataV2 {
        private String amount;
        private int kernKind;
        private int logMode;
        private TerminalFixData terminalFixData;
        private String merchantId;
        private String merchantName;
        private String terminalId;
        private String deviceName;
        private int procCode;
        private int categoryCode;
        private int riskManageCheckFlag;
        private boolean supportEC;
        private boolean supportGM;
        private byte[] terminalCap;
        private final List<AppParam> appParams = new ArrayList<AppParam>();
        private final List<PublicKeyInfo> keys = new ArrayList<PublicKeyInfo>();
        private final List<GMPublicKeyInfo> gmKeys = new ArrayList<GMPublicKeyInfo>();

        /** One application's parameters. */
        public static class AppParam {
            private byte[] aid;
            private byte partSelect;
            private byte[] ddol;
            private byte[] tdol;
            private byte[] appVerNo;
            private byte[] percent;
            private byte[] maxPercent;
            private byte[] tacDefault;
            private byte[] tacDenial;
            private byte[] tacOnline;
            private byte tmType;
            private byte tmCap;
            private byte[] tmCapAd;
            private byte[] lmt;
            private byte[] floorLmt;
            private byte[] rfLimt;
            private byte[] rfCVMLimt;
            private byte[] rfFloorLmt;
            private byte[] ecLimt;
            private byte ecflag;
            private boolean forceOnline;
            private byte[] flagFor9F66;

            public void setAid(byte[] aid) { this.aid = aid; }
            public void setPartSelect(byte partSelect) { this.partSelect = partSelect; }
            public void setDdol(byte[] ddol) { this.ddol = ddol; }
            public void setTdol(byte[] tdol) { this.tdol = tdol; }
            public void setAppVerNo(byte[] appVerNo) { this.appVerNo = appVerNo; }
            public void setPercent(byte[] percent) { this.percent = percent; }
            public void setMaxPercent(byte[] maxPercent) { this.maxPercent = maxPercent; }
            public void setTac_Default(byte[] tacDefault) { this.tacDefault = tacDefault; }
            public void setTac_Denial(byte[] tacDenial) { this.tacDenial = tacDenial; }
            public void setTac_Online(byte[] tacOnline) { this.tacOnline = tacOnline; }
            public void setTmType(byte tmType) { this.tmType = tmType; }
            public void setTmCap(byte tmCap) { this.tmCap = tmCap; }
            public void setTmCapAd(byte[] tmCapAd) { this.tmCapAd = tmCapAd; }
            public void setLmt(byte[] lmt) { this.lmt = lmt; }
            public void setFloorLmt(byte[] floorLmt) { this.floorLmt = floorLmt; }
            public void setRfLimt(byte[] rfLimt) { this.rfLimt = rfLimt; }
            public void setRfCVMLimt(byte[] rfCVMLimt) { this.rfCVMLimt = rfCVMLimt; }
            public void setRfFloorLmt(byte[] rfFloorLmt) { this.rfFloorLmt = rfFloorLmt; }
            public void setEcLimt(byte[] ecLimt) { this.ecLimt = ecLimt; }
            public void setEcflag(byte ecflag) { this.ecflag = ecflag; }
            public void setForceOnline(boolean forceOnline) { this.forceOnline = forceOnline; }
            public void setFlagFor9F66(byte[] flagFor9F66) { this.flagFor9F66 = flagFor9F66; }
        }

        public void setAmount(String amount) { this.amount = amount; }
        public void setKernKind(int kernKind) { this.kernKind = kernKind; }
        public void setLogMode(int logMode) { this.logMode = logMode; }
        public void setTerminalFixData(TerminalFixData terminalFixData) { this.terminalFixData = terminalFixData; }
        public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
        public void setMerchantName(String merchantName) { this.merchantName = merchantName; }
        public void setTerminalId(String terminalId) { this.terminalId = terminalId; }
        public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
        public void setProcCode(int procCode) { this.procCode = procCode; }
        public void setTerminalTransactionCategoryCode(int categoryCode) { this.categoryCode = categoryCode; }
        public void setRiskManageCheckFlag(int riskManageCheckFlag) { this.riskManageCheckFlag = riskManageCheckFlag; }
        public void setSupportEC(boolean supportEC) { this.supportEC = supportEC; }
        public void setSupportGM(boolean supportGM) { this.supportGM = supportGM; }
        public void setTerminalCap(byte[] terminalCap) { this.terminalCap = terminalCap; }
        public void addAppParam(AppParam appParam) { appParams.add(appParam); }
        public void addKeyInfo(PublicKeyInfo key) { keys.add(key); }
        public void addPublicKeyGM(GMPublicKeyInfo key) { gmKeys.add(key); }
    }

    /** What a quick PBOC transaction read from the card. */
    public static class QPBOCResultData {
        private String balance;
        private int appIndex;
        private CandidateAppInfo candidateAppInfo;
        private String pan;
        private String track2;
        private String expiredDate;
        private byte[] terminalCap;
        private Date dateTime;
        private String cardSn;
        private String currency;
        private String secondCurrency;

        public String getBalance() { return balance; }
        public int getAppIndex() { return appIndex; }
        public CandidateAppInfo getCandidateAppInfo() { return candidateAppInfo; }
        public String getPan() { return pan; }
        public String getTrack2() { return track2; }
        public String getExpiredDate() { return expiredDate; }
        public byte[] getTerminalCap() { return terminalCap; }
        public Date getDateTime() { return dateTime; }
        public String getCardSn() { return cardSn; }
        public String getCurrency() { return currency; }
        public String getSecondCurrency() { return secondCurrency; }
    }

    /** The steps' outcomes of a quick PBOC transaction; driver: the activated card's, or null. */
    public interface QPBOCProcessListener {
        void onCardPassFail(int error, RFCpuCardDriver driver);

        void onActivateFail(int error, RFCpuCardDriver driver);

        void onAppSelectFail(int error, RFCpuCardDriver driver);

        void onAppStartFail(int error, RFCpuCardDriver driver);

        void onTransactionInitFail(int error, RFCpuCardDriver driver);

        void onAppDataReadFail(int error, RFCpuCardDriver driver);

        void onOfflineAuthFail(int error, RFCpuCardDriver driver);

        void onFinish(int result, QPBOCResultData data);

        void onCrash();
    }

    /* ---------- the terminal's side: accepted ---------- */

    public int initTerminalFixData(TerminalFixData data) { return 0; }
    public int setKernKind(int kind) { return 0; }
    public int setKernelOption(int option, int value) { return 0; }
    public int setDebugShow(int mode) { return 0; }
    public int delAllTerminalAIDList() { return 0; }
    public int setAidListItem(byte[] aid, byte[] value) { return 0; }
    public int delAllCAPKey() { return 0; }
    public int setCAPKey(PublicKeyInfo key) { return 0; }
    public int setCAPKeyGM(GMPublicKeyInfo key) { return 0; }
    public int setData(byte[] tlv) { return 0; }
    public int initApplicationInfo(AppInitData data) { return 0; }
    public String getKernelLog() { return ""; }

    /** The terminal's serial number. */
    public void getEMVDeviceSn(StringBuffer out) {
        out.append(SystemInfomation.getDeviceInfo().getSerialNo());
    }

    /* ---------- the card's side ---------- */

    private static boolean cardIn(int cardType, String deviceName) {
        // Every card type other than 1, not only 0, is checked against the contact reader's ATR.
        if (cardType != 1) return InsertCardReader.getInstance().getInsertedAtr() != null;
        return rfReader(deviceName).getDriver("CPU") != null;
    }

    private static RFCardReader rfReader(String deviceName) {
        return deviceName == null || "USERCARD".equals(deviceName)
                ? RFCardReader.getInstance() : RFCardReader.getOtherInstance(deviceName);
    }

    /** Lists the card's applications in apps: none. */
    public int startAppSelection(CardTypeInfo card, int mode, List<CandidateAppInfo> apps) {
        return cardIn(card.getCardType(), card.getDeviceName()) ? 0 : NO_CARD;
    }

    /** Lists the card's applications that keep a log in logs: none. */
    public int startCardLogAppSelection(CardTypeInfo card, int index, List<CardLogInfo> logs) {
        return cardIn(card.getCardType(), card.getDeviceName()) ? 0 : NO_CARD;
    }

    public int finalSelect(int appIndex, List<CandidateAppInfo> apps, BytesBuffer out) { return NO_DATA; }
    public int getProcOptionBase(int appIndex, List<CandidateAppInfo> apps) { return NO_DATA; }
    public int readAppData(BytesBuffer out) { return NO_DATA; }
    public int offlineDataAuth() { return NO_DATA; }
    public int processRestrict(ProcessRestrict out) { return NO_DATA; }
    public int terminalRiskManage(boolean forceOnline, int random, RiskResult out) { return NO_DATA; }
    public int cardHolderValidate(int mode, int pinResult, BytesBuffer out) { return NO_DATA; }
    public int actionAnalysis(int type, TransData out) { return NO_DATA; }
    public int onlineDataProcess(byte[] response, TransData out) { return NO_DATA; }
    public int getTransactionData(TransData out) { return NO_DATA; }
    public int getAppData(String tag, BytesBuffer out) { return NO_DATA; }
    public int getDataFromCard(String tag, BytesBuffer out) { return NO_DATA; }
    public int getECBalance(BytesBuffer out) { return NO_DATA; }
    public int getVISAEMVTag(List<String> tags, int mode, BytesBuffer out) { return NO_DATA; }
    public int getCardLogFormat(BytesBuffer out) { return NO_DATA; }
    public int getRecordData(int record, byte sfi, BytesBuffer out) { return NO_DATA; }

    /**
     * Only deviceName is read from data, and a null deviceName or USERCARD means the default
     * contactless reader. The amounts, parameters and keys added to data change nothing. onFinish,
     * onCrash and the other failure callbacks are never called here, and the listener runs on the
     * caller's thread before this method returns.
     */
    public void startQPBOC(QPBOCDataV2 data, QPBOCProcessListener listener) {
        RFCpuCardDriver driver = (RFCpuCardDriver) rfReader(data.deviceName).getDriver("CPU");
        if (driver == null) {
            listener.onCardPassFail(NO_CARD, null);
        } else {
            listener.onAppSelectFail(QPBOC_NO_APP, driver);
        }
    }

    /** Stops a quick PBOC transaction; none runs on after its listener was told. */
    public boolean abortQPBOC() { return true; }
}
