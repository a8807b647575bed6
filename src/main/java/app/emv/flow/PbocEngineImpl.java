/*
 * Drives a card transaction. startTransaction searches for a card, startPboc builds and runs a
 * PbocTransaction, and the kernel reports back through the EmvCallbacks.ResultCallbacks methods
 * here, which pack card fields into Bundles for the caller. Each caller-facing listener or kernel
 * callback is kept in a field and cleared right after the call that answers it, so a non-null
 * field means that step is still waiting and a second answer is dropped. The import* methods let
 * the caller answer kernel questions, and finishPboc feeds the host reply back into the same
 * transaction. The engine field, the card driver captured at activation and the merchant defaults
 * from setEMVData are shared; the methods that cast engine need startPboc to have created a
 * transaction first.
 */
package app.emv.flow;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.landicorp.android.eptapi.card.RFCpuCardDriver;
import com.landicorp.android.eptapi.card.RFDriver;
import com.landicorp.android.eptapi.emv.data.CandidateAppInfo;
import com.landicorp.android.eptapi.emv.data.PublicKeyInfo;
import com.landicorp.android.eptapi.emv.data.TerminalConfiguration;
import com.landicorp.android.eptapi.emv.data.TerminalFixData;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.utils.BytesUtil;

import app.emv.EmvReader;
import app.emv.appconfig.AidLengthComparator;
import app.emv.appconfig.AidParameter;
import app.emv.appconfig.AidStore;
import app.emv.appconfig.AppConfigList;
import app.emv.appconfig.CaKeyUtil;
import app.emv.appconfig.EmvConfigTable;
import emv.reader.state.CardData;
import card.search.CardSearchManager;
import app.emv.tlv.TlvData;
import app.emv.tlv.TlvItem;
import app.common.CameraFlashControl;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class PbocEngineImpl implements EmvReader, EmvCallbacks.ResultCallbacks {

    /**
     * Maps kernel result codes to names for logs and for PBOC_ERROR; getResultName falls back to
     * the plain number for any code not listed here.
     */
    public static SparseArray<String> resultNames;
    /**
     * Names for the codes returned by processOnline, used only when finishPboc logs its result.
     */
    public static SparseArray<String> onlineResultNames;
    /**
     * Bound to the main looper, so the tap timeout task posted in startPboc runs on the main
     * thread.
     */
    public Handler handler;
    /**
     * Set from bit 0x01 by setDebugShow; while it is false, log() drops every message whatever its
     * level.
     */
    public boolean basicDebug;
    /**
     * Set from bit 0x80 by setDebugShow and copied into each new transaction's writeKernelLog in
     * startPboc; it does not affect log().
     */
    public boolean detailDebug;
    /**
     * The three defaults below are filled by setEMVData from tags 9F4E, 9F16 and 9F1C; startPboc
     * uses each one only when its Bundle leaves the matching key empty or missing.
     */
    public String merchantName;
    public String merchantIdentifier;
    public String terminalId;
    /**
     * The caller's listener for the current startPboc. While it is non-null startPboc refuses to
     * start another transaction; the result callbacks clear it after their single call.
     */
    public PbocCallback transactionListener;
    /**
     * Pending CheckTimeoutTask, if any. Only the contactless transType 1 path in startPboc posts
     * one, and cancelTimeout removes it and resets this field.
     */
    public Runnable timeoutTask;
    /**
     * Kernel callback stored by cardHolderValidateOnlinePin and answered once by importPin, which
     * then clears it.
     */
    public EmvCallbacks.OnlineCallbacks pinCallback;
    /**
     * Answered once and cleared by importCertConfirmResult; nothing happens there while it is
     * null.
     */
    public CertImportCallback certImportCallback;
    /**
     * Answered once and cleared by importCardConfirmResult.
     */
    public CardImportCallback cardImportCallback;
    /**
     * Current kernel transaction, replaced by every startPboc except transType 20; the result
     * methods, finishPboc and getCardHolderName cast it to PbocTransaction.
     */
    public EmvCallbacks engine;
    /**
     * Captured in onCardActivate and used by haltCard; it stays null until a contactless card has
     * been activated.
     */
    public RFCpuCardDriver cpuCardDriver;
    /**
     * Stored by onSelectApplication2 and answered once by importResult.
     */
    public EmvCallbacks.SelectCallback appSelectCallback;
    /**
     * Contactless reader name from the last startTransaction Bundle, USERCARD when absent; the
     * qPBOC path hands it to the transaction when it is non-empty.
     */
    public String rfDeviceName;
    /**
     * Candidates offered through onSelectApplication2, added to on each call and cleared at each
     * startPboc; getCandidateAppList returns this same list.
     */
    public List<CandidateAppInfo> candidateAppList;
    /**
     * Handles transType 20 in place of a PbocTransaction; the constructor overrides its
     * finishTransaction to report result 62 with a no-transaction-log message.
     */
    public EmvTransactionFlow noTransactionLogCallback;
    /**
     * The card search listener. While it is non-null a search is running and startTransaction
     * ignores new requests; every search callback clears it after reporting.
     */
    public CardEventListener cardCheckListener;
    /**
     * Shared card search manager instance that startTransaction drives.
     */
    public CardSearchManager emvConfig = CardSearchManager.instance;

    static {
        resultNames = new SparseArray<>();
        onlineResultNames = new SparseArray<>();

        // Codes 0 to 2 are the action analysis outcomes checked in onActionAnalysisResult, and 9
        // and 201 to 207 are the outcomes switched on in onPbocTransactionFinish.
        resultNames.put(0, "AARESULT_TC");
        resultNames.put(1, "AARESULT_AAC");
        resultNames.put(2, "AARESULT_ARQC");
        resultNames.put(9, "EMV_COMPLETE");
        resultNames.put(201, "QPBOC_ARQC");
        resultNames.put(202, "QPBOC_AAC");
        resultNames.put(204, "QPBOC_TC");
        resultNames.put(203, "QPBOC_ERROR");
        resultNames.put(205, "QPBOC_CONT");
        resultNames.put(206, "QPBOC_NO_APP");
        resultNames.put(207, "QPBOC_NOT_CPU_CARD");
        resultNames.put(11, "EMV_ERROR");
        resultNames.put(12, "EMV_FALLBACK");
        resultNames.put(13, "EMV_DATA_AUTH_FAIL");
        resultNames.put(14, "EMV_APP_BLOCKED");
        resultNames.put(15, "EMV_NOT_ECCARD");
        resultNames.put(16, "EMV_UNSUPPORT_ECCARD");
        resultNames.put(17, "EMV_AMOUNT_EXCEED_ON_PURELYEC");
        resultNames.put(18, "EMV_SET_PARAM_ERROR");
        resultNames.put(19, "EMV_PAN_NOT_MATCH_TRACK2");
        resultNames.put(20, "EMV_CARD_HOLDER_VALIDATE_ERROR");
        resultNames.put(21, "EMV_PURELYEC_REJECT");
        resultNames.put(22, "EMV_BALANCE_INSUFFICIENT");
        resultNames.put(23, "EMV_AMOUNT_EXCEED_ON_RFLIMIT_CHECK");
        resultNames.put(24, "EMV_CARD_BIN_CHECK_FAIL");
        resultNames.put(25, "EMV_CARD_BLOCKED");
        resultNames.put(26, "EMV_MULTI_CARD_ERROR");
        resultNames.put(27, "EMV_BALANCE_EXCEED");
        // 60 is the code CheckTimeoutTask reports when cancelTimeout has not removed the tap timer
        // within its 1000 ms.
        resultNames.put(60, "EMV_RFCARD_PASS_FAIL");
        resultNames.put(28, "EMV_NEED_TERMINATE_TRANSACTION");
        resultNames.put(29, "EMV_NEED_SEARCH_AGAIN");
        resultNames.put(61, "EMV_NO_APPLICATION");
        resultNames.put(62, "EMV_NO_EC_RECORD");
        resultNames.put(63, "EMV_QUERY_EC_ERROR");
        resultNames.put(70, "EMV_NOT_FINISHED");

        // In finishPboc, 0 and 101 return the balance; every other code also returns a
        // REVERSAL_TLV.
        onlineResultNames.put(0, "ONLINE_RESULT_TC");
        onlineResultNames.put(1, "ONLINE_RESULT_AAC");
        onlineResultNames.put(101, "ONLINE_RESULT_OFFLINE_TC");
        onlineResultNames.put(102, "ONLINE_RESULT_SCRIPT_NOT_EXECUTE");
        onlineResultNames.put(103, "ONLINE_RESULT_SCRIPT_EXECUTE_FAIL");
        onlineResultNames.put(104, "ONLINE_RESULT_NO_SCRIPT");
        onlineResultNames.put(105, "ONLINE_RESULT_TOO_MANY_SCRIPT");
        onlineResultNames.put(106, "ONLINE_RESULT_TERMINATE");
        onlineResultNames.put(107, "ONLINE_RESULT_ERROR");
    }

    public PbocEngineImpl() {
        this.handler = new Handler(Looper.getMainLooper());
        this.candidateAppList = new ArrayList<>();
        // transType 20 runs through this flow object. Its finishTransaction sends 62 through
        // notifyTransactionResult, so the listener also gets cleared on that path.
        this.noTransactionLogCallback = new Owner(this) {
            @Override
            public void finishTransaction() {
                Bundle bundle = new Bundle();
                bundle.putInt("PBOC_RESULT", 62);
                bundle.putString("PBOC_ERROR", "无交易日志");
                notifyTransactionResult(PbocEngineImpl.this, 62, bundle);
            }
        };
        CameraFlashControl.init();
    }

    /**
     * Never returns null. For example, 60 gives EMV_RFCARD_PASS_FAIL, while an unmapped code such
     * as 999 gives the string "999".
     */
    public static String getResultName(int resultCode) {
        String name = "";
        if (resultNames.get(resultCode) != null) {
            name = resultNames.get(resultCode);
        } else {
            name = String.valueOf(resultCode);
        }

        return name;
    }

    /**
     * Delivers a result only while a listener is set, then clears it, so any later result for the
     * same transaction reaches no one.
     */
    public static void notifyTransactionResult(PbocEngineImpl engineImpl, int errorCode, Bundle data) {
        if (engineImpl.transactionListener != null) {
            engineImpl.transactionListener.onTransactionResult(errorCode, data);
            engineImpl.transactionListener = null;
        }
    }

    /**
     * Static bridge to log(), used from the anonymous search listener below.
     */
    public static void logMessage(PbocEngineImpl engineImpl, final int level, final String message) {
        engineImpl.log(level, message);
    }

    /**
     * Same one-shot rule as notifyTransactionResult, applied to the card search listener.
     */
    public static void notifyCardCheckError(PbocEngineImpl engineImpl, int error, String errorMsg) {
        if (engineImpl.cardCheckListener != null) {
            engineImpl.cardCheckListener.onError(error, errorMsg);
            engineImpl.cardCheckListener = null;
        }
    }

    @Override
    public synchronized void startTransaction(Bundle paramBundle, int paramInt, CardEventListener cardListener) {
        // A search is still running while cardCheckListener is set. The new request is only logged
        // and dropped, and the old listener keeps waiting for its result.
        if (this.cardCheckListener != null) {
            log(2, "### checkCard has not finished!!! ###");
            return;
        }

        // Stored before the search starts so that whichever callback fires first can report to it
        // and clear it; each search yields at most one report.
        this.cardCheckListener = cardListener;
        this.rfDeviceName = paramBundle.getString("rfDeviceName", "USERCARD");

        log(4, "-------------CHECK CARD timeout(" + paramInt + ")#deivceName[" + rfDeviceName + "]------------");

        // paramInt goes to the search manager as its timeout, as the log line above labels it.
        this.emvConfig.startSearch(paramBundle, paramInt, new card.search.SearchListener(this) {

            @Override
            public void onMagCardFail(int error, String message) {
                logMessage(PbocEngineImpl.this, 2, "-------------onMagCardFail-----------");
                log(1, "error = " + error + ", message = " + message);

                // All three failure callbacks end the search the same way: they log the error and
                // report it once through notifyCardCheckError, which clears the listener.
                notifyCardCheckError(PbocEngineImpl.this, error, message);
            }

            @Override
            public void onIcCardFail(int error, String message) {
                logMessage(PbocEngineImpl.this, 2, "-------------onICCardFail------------");
                log(1, "error = " + error + ", message = " + message);

                notifyCardCheckError(PbocEngineImpl.this, error, message);
            }

            @Override
            public void onRfCardFail(int error, String message) {
                logMessage(PbocEngineImpl.this, 2, "-------------onRFCardFail------------");
                log(1, "error = " + error + ", message = " + message);

                notifyCardCheckError(PbocEngineImpl.this, error, message);
            }

            @Override
            public void onCardSwiped(CardData cardData) {
                logMessage(PbocEngineImpl.this, 3, "-------------onCardSwiped------------");

                log(3, "PAN = " + cardData.pan);
                log(3, "TRACK1 = " + cardData.track1);
                log(3, "TRACK2 = " + cardData.track2);
                log(3, "TRACK3 = " + cardData.track3);
                log(3, "SERVICE_CODE = " + cardData.serviceCode);
                log(3, "EXPIRED_DATE = " + cardData.expiredDate);

                // A swipe delivers its data in the callback, so it is forwarded at once under the
                // same key names the chip results use for PAN, TRACK2, SERVICE_CODE and
                // EXPIRED_DATE.
                Bundle bundle = new Bundle();
                bundle.putString("PAN", cardData.pan);
                bundle.putString("TRACK1", cardData.track1);
                bundle.putString("TRACK2", cardData.track2);
                bundle.putString("TRACK3", cardData.track3);
                bundle.putString("SERVICE_CODE", cardData.serviceCode);
                bundle.putString("EXPIRED_DATE", cardData.expiredDate);

                // The listener is read again here because another callback may already have
                // cleared it.
                if (PbocEngineImpl.this.cardCheckListener != null) {
                    cardCheckListener.onCardSwiped(bundle);
                    PbocEngineImpl.this.cardCheckListener = null;
                }
            }

            @Override
            public void onCardPowerUp(int protocol, byte[] atr) {
                logMessage(PbocEngineImpl.this, 3, "-------------onCardPowerUp------------");
                log(3, "protocol = " + protocol + ", atr = " + CameraFlashControl.toHexString(atr));

                // A contact card only reports that it is powered up; the protocol and ATR are
                // logged but not passed to the listener, and reading the card is left to
                // startPboc.
                if (PbocEngineImpl.this.cardCheckListener != null) {
                    cardCheckListener.onCardPowerUp();
                    PbocEngineImpl.this.cardCheckListener = null;
                }
            }

            @Override
            public void onCardActivate(RFDriver driver) {
                logMessage(PbocEngineImpl.this, 3, "-------------onCardActivate------------");
                // The driver is kept so haltCard, and through it CheckTimeoutTask, can halt this
                // card later; the cast requires the activated card to come with an
                // RFCpuCardDriver.
                cpuCardDriver = (RFCpuCardDriver) driver;

                if (PbocEngineImpl.this.cardCheckListener != null) {
                    cardCheckListener.onCardActivate();
                    PbocEngineImpl.this.cardCheckListener = null;
                }
            }
        });
    }

    @Override
    public boolean updateCAK(int op, String keys) {
        log(4, "------------------UPDATE RID------------------");
        log(1, "operation = " + op + ", rid = " + keys);

        // op 2 removes keys by RID and op 3 removes every key. Any other op, including 1 and
        // unknown values, parses keys as TLV and adds one key from tags 9F06, 9F22 and DF02 to
        // DF05 (DF05 read as BCD). Each path persists the list before returning.
        switch (op) {
            default: {
                TlvData tlvData = TlvData.parse(keys);
                PublicKeyInfo keyInfo = new PublicKeyInfo();
                keyInfo.setRid(tlvData.find("9F06").getBytesValue());
                keyInfo.setIndex(tlvData.find("9F22").getByteValue());
                keyInfo.setExpiredDate(tlvData.find("DF05").getBCDValue());
                keyInfo.setMod(tlvData.find("DF02").getBytesValue());
                keyInfo.setExp(tlvData.find("DF04").getBytesValue());
                keyInfo.setHash(tlvData.find("DF03").getBytesValue());
                CaKeyUtil.capkList.add(keyInfo);

                return CaKeyUtil.capkList.save();
            }
            case 2: {
                AppConfigList capks = CaKeyUtil.capkList;
                // For op 2, keys holds only the RID as hex digits, not TLV.
                byte[] rid = CameraFlashControl.hexToBytes(keys);
                List items = capks.items;
                boolean removed = false;
                if (items != null) {
                    int i = 0;
                    // remove every key of this RID
                    while (i < items.size()) {
                        // The index is not advanced after a removal, because the next item has
                        // shifted into position i.
                        if (Arrays.equals(((PublicKeyInfo) items.get(i)).getRid(), rid)) {
                            items.remove(i);
                            removed = true;
                            continue;
                        }
                        i++;
                    }
                }

                // The non-short-circuit & lets the save run every time. The result is true only
                // when the save succeeds and at least one key matched, so an unknown RID returns
                // false even though the unchanged list is saved.
                return CaKeyUtil.capkList.save() & removed;
            }
            case 3:
                // Clears the list in memory first, then persists the empty list.
                CaKeyUtil.capkList.items.clear();

                return CaKeyUtil.capkList.save();
        }
    }

    @Override
    public boolean updateAID(int op, String aids) {
        log(4, "------------------UPDATE AID------------------");

        log(1, "operation = " + op + ", aid = " + aids);

        // op 2 removes the AID given as hex and op 3 clears every AID. Any other op parses aids as
        // TLV into one AidParameter, adds it, re-sorts the whole list and saves it.
        switch (op) {
            default: {
                EmvConfigTable configTable = EmvConfigTable.instance;
                TlvData tlvData = TlvData.parse(aids);
                AidParameter aidParam = new AidParameter();
                aidParam.aid = tlvData.find("9F06").getBytesValue();
                // The DF01 flag is inverted: a value of 0 gives partSelect 1, and any other value
                // gives 0.
                aidParam.partSelect = (byte) (tlvData.find("DF01").getByteValue() == 0 ? 1 : 0);
                // The version comes from 9F08 when present, otherwise from 9F09. The loop keeps
                // that order, so get(0) is the preferred one.
                String[] versionTags = {"9F08", "9F09"};
                TlvData versionData = new TlvData();
                for (int i = 0; i < 2; i++) {
                    TlvItem item = tlvData.find(versionTags[i]);
                    if (item != null) {
                        versionData.add(item);
                    }
                }
                TlvItem versionItem = versionData.size() != 0 ? versionData.get(0) : null;
                aidParam.appVersion = versionItem.getBytesValue();
                aidParam.tacDefault = tlvData.find("DF11").getBytesValue();
                aidParam.tacOnline = tlvData.find("DF12").getBytesValue();
                aidParam.tacDenial = tlvData.find("DF13").getBytesValue();
                aidParam.floorLimit = tlvData.find("9F1B").getBytesValue();
                aidParam.lmt = tlvData.find("DF15").getBytesValue();
                aidParam.maxPercent = tlvData.find("DF16").getBytesValue();
                aidParam.percent = tlvData.find("DF17").getBytesValue();
                aidParam.ddol = tlvData.find("DF14").getBytesValue();
                aidParam.tmCap = tlvData.find("DF18").getBytesValue();
                // These four limits are optional. When a tag is absent, the field is not set here
                // and keeps the value the new AidParameter starts with.
                if (tlvData.find("9F7B") != null) {
                    aidParam.ecLimit = tlvData.find("9F7B").getGBKNumberValue();
                }
                if (tlvData.find("DF19") != null) {
                    aidParam.rfFloorLimit = tlvData.find("DF19").getGBKNumberValue();
                }
                if (tlvData.find("DF20") != null) {
                    aidParam.rfLimit = tlvData.find("DF20").getGBKNumberValue();
                }
                if (tlvData.find("DF21") != null) {
                    aidParam.rfCvmLimit = tlvData.find("DF21").getGBKNumberValue();
                }
                AidStore.aidList.add(aidParam);
                AppConfigList aidList = AidStore.aidList;
                // The whole list is re-sorted with AidLengthComparator after every add, so the
                // stored order depends on that comparator and not on the order of the updates.
                AidLengthComparator comparator = new AidLengthComparator(configTable);
                Collections.sort(aidList.items, comparator);

                return AidStore.aidList.save();
            }
            case 2:
                // Both calls always run because & does not short-circuit. The result is false if
                // the AID was not found or the save failed.
                return AidStore.aidList.remove(CameraFlashControl.hexToBytes(aids)) & AidStore.aidList.save();
            case 3:
                AidStore.aidList.items.clear();

                return AidStore.aidList.save();
        }
    }

    @Override
    public void startPboc(int paramInt, Bundle paramBundle, PbocCallback paramPbocCallback) {
        synchronized (this) {
            // A null callback throws before any state changes. A call made while
            // transactionListener is still set is logged and ignored, and the running transaction
            // keeps its listener.
            if (paramPbocCallback == null) {
                throw new IllegalArgumentException("handler is null");
            }

            if (this.transactionListener != null) {
                log(2, "### startPBOC has not finished!!! ###");

                return;
            }

            log(4, "------------------START PBOC------------------");
            log(4, "transType = " + paramInt + ", intent = " + paramBundle);

            // Claimed before any work starts so that another caller waiting on the object lock
            // sees the transaction as busy.
            this.transactionListener = paramPbocCallback;
            // Rebuilt per transaction by onSelectApplication2.
            this.candidateAppList.clear();

            int cardSource = paramBundle.getInt("cardType", 0);
            boolean isECLoad = paramBundle.getBoolean("isECLoad");

            // transType 20 builds no PbocTransaction, so engine keeps its previous value. The flow
            // object's logs and candidates are reset, the kernel's terminal AID list is emptied
            // and refilled from every stored AID, and selection starts right away.
            if (paramInt == 20) {
                // The isECLoad flag from the Bundle becomes the flow object's debugEnabled setting
                // on this path.
                noTransactionLogCallback.debugEnabled = isECLoad;
                AppSelectionCallback appCallback = new AppSelectionCallback(noTransactionLogCallback, cardSource);

                noTransactionLogCallback.cardLogs = null;
                noTransactionLogCallback.candidateApps = null;
                noTransactionLogCallback.kernel.delAllTerminalAIDList();
                AidStore.aidList.visitAll(new AidListCallback(noTransactionLogCallback));

                appCallback.onResult(null);
                return;
            }

            long authAmount = paramBundle.getLong("authAmount");
            boolean isSupportQ = paramBundle.getBoolean("isSupportQ");
            boolean isSupportEC = paramBundle.getBoolean("isSupportEC");
            boolean isSupportPBOCFirst = paramBundle.getBoolean("isSupportPBOCFirst");
            boolean isSupportSM = paramBundle.getBoolean("isSupportSM");
            boolean isNeedCDCVM = paramBundle.getBoolean("isNeedCDCVM");
            boolean isQPBOCForceOnline = paramBundle.getBoolean("isQPBOCForceOnline");
            String merName = paramBundle.getString("merchantName");
            String merSign = paramBundle.getString("merchantId");
            String termId = paramBundle.getString("terminalId");

            // Assigned to engine before it starts, so cancel, cancelTimeout and the kernel
            // callbacks act on this transaction.
            PbocTransaction transaction = new PbocTransaction();
            engine = transaction;
            transaction.writeKernelLog = detailDebug;
            transaction.supportsEc = isSupportEC;
            transaction.supportGm = isSupportSM;
            transaction.flag9F66 = isNeedCDCVM;
            transaction.forceOnline = isQPBOCForceOnline;
            transaction.skipNonEc = isSupportPBOCFirst;
            transaction.cardType = cardSource;
            transaction.setTransType(paramInt);
            transaction.amount = authAmount;

            // Maps the transaction type to a two-digit processing code. Types 1, 7, 8 and any
            // unlisted type get 00; for example, type 9 gives 31 and type 11 gives 20. The
            // contactless type 12 path below replaces the code with 20.
            String procCode ;
            switch (paramInt) {
                case 1: default: procCode = "00"; break;
                case 2: procCode = "40"; break;
                case 3: procCode = "60"; break;
                case 4: procCode = "62"; break;
                case 5: procCode = "63"; break;
                case 6: procCode = "17"; break;
                case 7: procCode = "00"; break;
                case 8: procCode = "00"; break;
                case 9: procCode = "31"; break;
                case 10: procCode = "03"; break;
                case 11: procCode = "20"; break;
            }
            transaction.procCode = procCode;

            // Bundle values take priority. An empty or missing value falls back to the default
            // stored by setEMVData, which may itself still be null.
            transaction.merchantName = TextUtils.isEmpty(merName) ? this.merchantName : merName;
            transaction.merchantId = TextUtils.isEmpty(merSign) ? this.merchantIdentifier : merSign;
            transaction.terminalId = TextUtils.isEmpty(termId) ? this.terminalId : termId;

            // liteMode here is the value the new transaction starts with; the branches below set
            // it later only for some contactless types.
            boolean debit = isSupportQ || transaction.liteMode ;
            // Set before any start call so that the kernel reports its results to the methods of
            // this class.
            transaction.callbacks = this;
            // Only a contactless card (cardSource 1) with debit true takes the branches below.
            // Without debit it runs the plain startTransaction, and other card sources go straight
            // to the last line.
            if (cardSource == 1) {
                if (!debit) {
                    transaction.startTransaction(cardSource);
                    return;
                } else {
                    // When the transaction's transType is 1, any previously activated card is
                    // halted and the qPBOC run is guarded by the tap timer. If nothing calls
                    // cancelTimeout within 1000 ms, CheckTimeoutTask stops the kernel and reports
                    // 60.
                    if (transaction.transType == 1) {
                        haltCard();

                        // Removing the old task first keeps at most one timeout posted.
                        if (timeoutTask != null) {
                            handler.removeCallbacks(timeoutTask);
                            timeoutTask = null;
                        }

                        timeoutTask = new CheckTimeoutTask(this);
                        handler.postDelayed(timeoutTask, 1000);

                        if (!TextUtils.isEmpty(rfDeviceName)) {
                            transaction.deviceName = rfDeviceName;
                        }
                        transaction.startQpboc();
                        return;
                    } else {
                        // Other contactless types: 12 runs in liteMode with processing code 20; 9
                        // and 13 both run as type 13; any other type sets liteMode and falls
                        // through to the common start below.
                        if (paramInt != 12){
                            if (paramInt != 13 && paramInt != 9){
                                transaction.liteMode = true;
                            } else {
                                transaction.setTransType(13);
                                transaction.startTransaction(cardSource);
                                return;
                            }
                        } else {
                            transaction.liteMode = true;
                            transaction.procCode = "20";
                            transaction.startTransaction(cardSource);
                            return;
                        }
                    }
                }
            }
            transaction.startTransaction(cardSource);
        }
    }

    @Override
    public void importResult(int result) {
        log(4, "------------------IMPORT APP SELECT(" + result  + ")------------------");

        // Answers the pending application selection. A positive result goes to the kernel's select
        // callback; zero or a negative value cancels the whole transaction. With no selection
        // pending, the call does nothing.
        if (this.appSelectCallback != null) {
            if (result > 0) {
                this.appSelectCallback.onSelect(result);
            } else {
                cancel();
            }
            this.appSelectCallback = null;
        }
    }

    @Override
    public void importPin(int pinInputState, byte[] pinblock) {
        log(4, "------------------IMPORT PIN------------------");

        log(1, "option = " + pinInputState + ", pin = " + (pinblock == null ? "null" : "******"));

        // pinInputState 1 hands the PIN block to the kernel; any other state ends PIN entry
        // through onFinish. The log above records only whether the PIN block is null, never its
        // contents.
        if (this.pinCallback != null) {
            if (pinInputState == 1) {
                this.pinCallback.onData(pinblock);
            } else {
                this.pinCallback.onFinish();
            }
            this.pinCallback = null;
        }
    }

    @Override
    public void importCertConfirmResult(int confirmResult) {
        log(4, "------------------IMPORT CERT CONFIRM RESULT(" + confirmResult + ")------------------");

        if (certImportCallback != null) {
            // 0 chooses no PIN, 1 chooses online PIN, and every other value bypasses PIN.
            switch (confirmResult) {
                case 0:
                    certImportCallback.noPinVerify();
                    break;
                case 1:
                    certImportCallback.onlinePinVerify();
                    break;
                default:
                    certImportCallback.bypassPinVerify();
                    break;
            }

            certImportCallback = null;
        }
    }

    @Override
    public void importCardConfirmResult(boolean cont) {
        log(4, "------------------IMPORT CARD CONFIRM RESULT(" + cont + ")------------------");

        if (cardImportCallback != null) {
            cardImportCallback.confirmMessage(cont);
            cardImportCallback = null;
        }
    }

    @Override
    public void finishPboc(Bundle paramBundle, ProcessResultListener paramOnlineResultHandler) {
        synchronized (this) {
            log(4, "------------------INPUT ONLINE RESULT------------------");
            log(1, "isOnline = " + paramBundle.getBoolean("isOnline"));
            log(1, "respCode = " + paramBundle.getString("respCode"));
            log(1, "authCode = " + paramBundle.getString("authCode"));
            log(1, "field55 = " + paramBundle.getString("field55"));

            // The reply for the kernel is one TLV hex string assembled in this order: an 8A item
            // from respCode, then an 89 item from authCode, then field55.
            String tmpRespCode = paramBundle.getString("respCode");
            String tmpAuthCode = paramBundle.getString("authCode");
            String field55 = paramBundle.getString("field55");

            StringBuilder sb = new StringBuilder();

            if (!TextUtils.isEmpty(tmpRespCode)) {
                // field55 is cleaned only when respCode is present. Without respCode it is
                // appended exactly as received, including any 8A items it carries.
                if (field55 != null && !field55.isEmpty()) {
                    TlvData tlvData = TlvData.parse(field55);
                    // the 8A tag is rebuilt from the response code below
                    if ((tlvData.find("8A") != null)) {
                        int i = 0;
                        // Same in-place removal as in updateCAK: the index stays put after a
                        // remove.
                        while (i < tlvData.items.size()) {
                            if ("8A".equals(tlvData.items.get(i).getTag())) {
                                tlvData.items.remove(i);
                                continue;
                            }
                            i++;
                        }
                    }
                    field55 = tlvData.toString();
                }

                // The response codes A1, A3 and A7 reach the kernel as 05.
                List<String> failRespCode = Arrays.asList("A1", "A3", "A7");
                if (failRespCode.contains(tmpRespCode)) {
                    tmpRespCode = "05";
                }

                // The length byte is fixed at 02, so respCode has to yield exactly two bytes. For
                // example, a code that textToBytes turns into the bytes 30 30 gives 8A023030.
                String respCodeHex = BytesUtil.bytes2HexString(CameraFlashControl.textToBytes(tmpRespCode));
                String respCodeTlv = "8A02" + respCodeHex;
                sb.append(respCodeTlv);
            }

            if (!TextUtils.isEmpty(tmpAuthCode)) {
                String authCodeHex = BytesUtil.bytes2HexString(CameraFlashControl.textToBytes(tmpAuthCode));
                // Likewise, the fixed length 06 expects the authorization code to yield exactly
                // six bytes.
                String authCodeTlv = "8906" + authCodeHex;
                sb.append(authCodeTlv);
            }

            // isOnline defaults to true when absent. True sends flag 0 to processOnline and false
            // sends 1.
            boolean accept = paramBundle.getBoolean("isOnline", true);
            if (!TextUtils.isEmpty(field55)) {
                sb.append(field55);
            }

            StringBuilder output = new StringBuilder();
            // The reply goes to paramOnlineResultHandler, not transactionListener, because
            // onRequestOnlineProcess already cleared that listener when it asked the caller to go
            // online.
            PbocTransaction transaction = (PbocTransaction) engine;
            int result = transaction.processOnline(((byte)(accept ? '\000' : '\001')), sb.toString(), output);

            Bundle bundle = new Bundle();
            // SCRIPT_TLV is added only when the kernel ran issuer scripts.
            if (transaction.scriptPerformed) {
                String scriptStr = transaction.buildTlvFromTags(new String[] { "9F33", "95", "9F37", "9F1E", "9F10", "9F26", "9F36", "82", "DF31", "9F1A", "9A" });
                bundle.putString("SCRIPT_TLV", scriptStr);
            }

            // 0 (ONLINE_RESULT_TC) and 101 (ONLINE_RESULT_OFFLINE_TC) return the balance with
            // RESULT_TLV. Every other result returns REVERSAL_TLV built from the same five tags
            // that onRequestOnlineProcess sends.
            if ((result == 0) || (result == 101)) {
                String ecBalance = transaction.fields.get("BALANCE");
                bundle.putString("BALANCE", (ecBalance == null ? "" : ecBalance));

                String resultTlv = transaction.buildOnlineData();
                bundle.putString("RESULT_TLV", resultTlv);
            } else {
                String resultTlv = transaction.buildOnlineData();
                bundle.putString("RESULT_TLV", resultTlv);

                String reversalTlv = transaction.buildTlvFromTags(new String[] { "95", "9F1E", "9F10", "9F36", "DF31" });
                bundle.putString("REVERSAL_TLV", reversalTlv);
            }

            log(1, "----------------------onOnlineDataProcessResult-------------------");
            log(3, "result = " + ((onlineResultNames.get(result) == null) ? String.valueOf(result) : onlineResultNames.get(result)) + ", data = " + bundle);

            paramOnlineResultHandler.onProccessResult(result, bundle);
        }
    }

    @Override
    public void cancel() {
        log(4, "------------------ABORT PBOC------------------");

        // Stops the kernel if a transaction exists and drops transactionListener, so results the
        // kernel still reports afterwards reach no one. A pending tap timer is left in place; if
        // it fires, it still halts the card but finds no listener.
        if (engine != null) {
            boolean b = ((PbocTransaction) engine).stopTransaction();
            log((b ? 3 : 2), "abortPBOC " + (b ? "success" : "fail!!!"));
        }

        transactionListener = null;
    }

    @Override
    public void setDebugShow(byte paramByte) {
        // For example, 0x81 turns both on, 0x01 turns on basic logging only and 0x80 sets only the
        // kernel log flag; the other bits are ignored.
        this.detailDebug = ((paramByte & 0x80) != 0);
        this.basicDebug = ((paramByte & 0x1) != 0);
    }

    public void setEMVData(List<String> emvDataList) {
        log(4, "------------------SET EMV DATA------------------");

        // The entries are joined and parsed as one TLV stream. Terminal-wide values go into the
        // shared TerminalFixData and TerminalConfiguration objects, and the merchant and terminal
        // strings go into this object's defaults.
        StringBuilder builder = new StringBuilder();
        for (String emvData : emvDataList) {
            builder.append(emvData);
        }
        TerminalFixData terminalFixData = CameraFlashControl.terminalFixData;
        TerminalConfiguration terminalConfiguration = CameraFlashControl.terminalConfiguration;

        TlvData tlvData = TlvData.parse(builder.toString());

        for (int i = 0; i < tlvData.size(); i++) {
            TlvItem tlvItem = tlvData.get(i);
            tlvItem.getTag();
            CameraFlashControl.toHexString(tlvItem.getBytesValue());

            String tag = tlvItem.getTag().toUpperCase(Locale.US);

            // A known tag is applied only when its length matches; for example, 9F33 needs exactly
            // 3 bytes. With any other length the item falls to the final else, which reads only
            // 9F16, 9F4E and 9F1C, so it is ignored.
            if (tag.equals("9F15") && tlvItem.getLength() == 2) {
                terminalFixData.setMerchantCategoryCode(tlvItem.getBytesValue());
            } else if (tag.equals("9F35") && tlvItem.getLength() == 1) {
                terminalConfiguration.setTmType(tlvItem.getByteValue());
            } else if (tag.equals("9F33") && tlvItem.getLength() == 3) {
                terminalConfiguration.setTmCap(tlvItem.getBytesValue());
            } else if (tag.equals("9F40") && tlvItem.getLength() == 5) {
                terminalConfiguration.setTmCapAd(tlvItem.getBytesValue());
            } else if (tag.equals("9F1A") && tlvItem.getLength() == 2) {
                terminalFixData.setCountryCode(tlvItem.getBytesValue());
            } else if (tag.equals("5F2A") && tlvItem.getLength() == 2) {
                terminalFixData.setTransactionCurrency(tlvItem.getBytesValue());
            } else if (tag.equals("5F36") && tlvItem.getLength() == 1) {
                terminalFixData.setTransactionCurrencyExp(tlvItem.getByteValue());
            } else if (tag.equals("9F3C") && tlvItem.getLength() == 2) {
                terminalFixData.setReferenceCurrency(tlvItem.getBytesValue());
            } else if (tag.equals("9F3D") && tlvItem.getLength() == 1) {
                terminalFixData.setReferenceCurrencyExp(tlvItem.getByteValue());
            } else if (tag.equals("9F01") && tlvItem.getLength() == 6) {
                terminalFixData.setAquirerID(tlvItem.getBytesValue());
            } else if (tag.equals("9F15") && tlvItem.getLength() == 2) {
                terminalFixData.setMerchantCategoryCode(tlvItem.getBytesValue());
            } else {
                String gbkStr;
                // These three become the defaults that startPboc uses. 9F4E is decoded as GBK, and
                // 9F16 and 9F1C as ISO-8859-1; if a charset is unsupported, the field is set to
                // null.
                if (tag.equals("9F16")) {
                    byte[] text = tlvItem.getBytesValue();
                    try {
                        gbkStr = new String(text, "ISO-8859-1");
                    } catch (UnsupportedEncodingException e) {
                        gbkStr = null;
                    }
                    merchantIdentifier = gbkStr;
                } else if (tag.equals("9F4E")) {
                    byte[] text = tlvItem.getBytesValue();
                    try {
                        gbkStr = new String(text, "GBK");
                    } catch (UnsupportedEncodingException e) {
                        gbkStr = null;
                    }
                    merchantName = gbkStr;
                } else if (tag.equals("9F1C")) {
                    byte[] text = tlvItem.getBytesValue();
                    try {
                        gbkStr = new String(text, "ISO-8859-1");
                    } catch (UnsupportedEncodingException e) {
                        gbkStr = null;
                    }
                    terminalId = gbkStr;
                } else if (tag.equals("9F1E")) {
                    tlvItem.getLength();
                }
            }
        }
    }

    public String getCardHolderName() {
        // Reads 5F20 and falls back to 9F0B. The result is an empty string when neither tag is
        // present, and null only if GBK is unsupported.
        byte[] nameBytes = ((PbocTransaction) engine).readAppData("5F20");
        if (nameBytes == null) {
            nameBytes = ((PbocTransaction) engine).readAppData("9F0B");
        }

        String name = "";
        if (nameBytes != null) {
            try {
                name = new String(nameBytes, "GBK");
            } catch (UnsupportedEncodingException e) {
                name = null;
            }
        }

        return name;
    }

    public void log(int level, String message) {
        if (!basicDebug) {
            return;
        }

        // Level n reads ResultTypeMap.levels[n-1]. Level 2 maps to 1 and goes to Log.e, level 6
        // maps to 4 and goes to Log.w, and levels 1, 3 and 4 map to 5, 2 and 3 and print nothing.
        // Level 0 would index -1 and throw.
        switch(ResultTypeMap.levels[level - 1]) {
            case 1:
                Log.e("[PBOCEngineImpl]", message);
                return;
            case 4:
                Log.w("[PBOCEngineImpl]", message);
                return;
            default:
                return;
        }
    }

    public void onTransactionErrorResult(int resultCode, String message) {
        log(2, "------------------onTransactionErrorResult------------------");
        log(2, "RESULT = " + getResultName(resultCode));
        log(2, "ERROR = " + message);

        // A missing balance is sent as an empty string. The Bundle carries the code, the message
        // and the balance, and it reaches transactionListener at most once before the listener is
        // cleared.
        String ecBalance = ((PbocTransaction) engine).fields.get("BALANCE");
        ecBalance = (ecBalance == null ? "" : ecBalance);
        log(2, "EC_BALANCE = " + ecBalance);

        Bundle data = new Bundle();
        data.putInt("PBOC_RESULT", resultCode);
        data.putString("PBOC_ERROR", message);
        ecBalance = ((PbocTransaction) engine).fields.get("BALANCE");
        ecBalance = (ecBalance == null ? "" : ecBalance);
        data.putString("BALANCE", ecBalance);

        if (this.transactionListener != null) {
            this.transactionListener.onTransactionResult(resultCode, data);
            this.transactionListener = null;
        }
    }

    public void onActionAnalysisResult(int acResult, String field55) {
        log(4, "------------------onActionAnalysisResult------------------");
        log(1, "acResult = " + getResultName(acResult) + ", field55 = " + field55);

        // Any outcome other than 2 (AARESULT_ARQC) is final and returns card fields with
        // RESULT_TLV. For 2, onRequestOnlineProcess asks the caller to go online and passes
        // field55 on unchanged as ARQC_TLV.
        if (acResult != 2) {
            log(2, "------------------onTransactionAAResult------------------");

            PbocTransaction transaction = (PbocTransaction) engine;
            // Missing fields become empty strings, so every key is present in the Bundle.
            String pan = transaction.fields.get("PAN");
            pan = (pan == null ? "" : pan);
            String track2 = transaction.fields.get("TRACK2");
            track2 = (track2 == null ? "" : track2);
            String sn = transaction.fields.get("CARD_SN");
            sn = (sn == null ? "" : sn);
            sn = CameraFlashControl.formatCardSn(sn);
            String expire = transaction.fields.get("EXPIRED_DATE");
            expire = (expire == null ? "" : expire);
            String date = transaction.fields.get("DATE");
            date = (date == null ? "" : date);
            String time = transaction.fields.get("TIME");
            time = (time == null ? "" : time);
            String ecBalance = transaction.fields.get("BALANCE");
            ecBalance = (ecBalance == null ? "" : ecBalance);
            String cardOrg = transaction.getAppCode();
            String resultTlv = transaction.buildOnlineData();

            log(3, "RESULT = " + getResultName(acResult));
            log(3, "PAN = " + pan);
            log(3, "TRACK2 = " + track2);
            log(3, "CARD_SN = " + sn);
            log(3, "EXPIRED_DATE = " + expire);
            log(3, "DATE = " + date);
            log(3, "TIME = " + time);
            log(3, "EC_BALANCE = " + ecBalance);
            log(3, "CARD_ORG = " + cardOrg);
            log(3, "RESULT_TLV = " + resultTlv);

            Bundle data = new Bundle();
            data.putInt("PBOC_RESULT", acResult);
            data.putString("PBOC_ERROR", getResultName(acResult));
            data.putString("CARD_ORG", cardOrg);
            data.putString("PAN", pan);
            data.putString("TRACK2", track2);
            data.putString("CARD_SN", sn);
            // SERVICE_CODE is derived from the track 2 string rather than read as its own card
            // field.
            data.putString("SERVICE_CODE", CameraFlashControl.serviceCodeOf(track2));
            data.putString("EXPIRED_DATE", expire);
            data.putString("DATE", date);
            data.putString("TIME", time);
            data.putString("BALANCE", ecBalance);
            data.putString("RESULT_TLV", resultTlv);

            if (this.transactionListener != null) {
                this.transactionListener.onTransactionResult(acResult, data);
                this.transactionListener = null;
            }
            return;
        }
        onRequestOnlineProcess(acResult, field55);
    }

    public void cardHolderValidateOnlinePin(EmvCallbacks.OnlineCallbacks onlinePinCallback) {
        log(4, "------------------cardHolderValidateOnlinePin------------------");
        // The tap timer is removed and the card halted before the PIN request, so the timer cannot
        // end the transaction while the caller enters a PIN. importPin later answers the stored
        // callback.
        cancelTimeout(true);
        this.pinCallback = onlinePinCallback;
        if (transactionListener != null) {
            // Unlike the result callbacks, this request leaves transactionListener set, because
            // the transaction goes on after the PIN.
            transactionListener.onRequestInputPIN(true, 0x0);
        }
    }

    public void onSelectApplication2(List<CandidateAppInfo> appList, EmvCallbacks.SelectCallback callback) {
        log(4, "------------------onSelectApplication------------------");
        candidateAppList.addAll(appList);

        List<String> appNames = new ArrayList<>();
        String[] names = new String[appList.size()];
        // Each candidate's display name is its APN when that is non-empty, starts with a non-zero
        // byte and the issuer code table index flag is 1. Otherwise it is the app label under the
        // same byte checks, and otherwise the AID in hex. If GBK decoding fails, the entry stays
        // null. Names keep the order of appList.
        for (int i = 0; i < appList.size(); ++i) {
            CandidateAppInfo app = appList.get(i);
            try {
                if (app.getAPN().length > 0 && app.getAPN()[0] != 0 && app.getIssCTIndexFlag() == 1) {
                    names[i] = new String(app.getAPN(), "GBK");
                } else if (app.getAppLabel().length > 0 && app.getAppLabel()[0] != 0) {
                    names[i] = new String(app.getAppLabel(), "GBK");
                } else {
                    names[i] = BytesUtil.bytes2HexString(app.getAID());
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        appNames.addAll(Arrays.asList(names));
        // Stored so importResult can answer the kernel; transactionListener stays set because
        // selection continues the transaction.
        appSelectCallback = callback;

        if (transactionListener != null) {
            transactionListener.onSelectApplication(appNames);
        }
    }

    public void cancelTimeout(boolean halt) {
        // Does nothing unless a timer is pending. A qPBOC run still in progress is stopped, the
        // card is halted when halt is true, and the task is removed so it can no longer fire.
        if (timeoutTask != null) {
            if (engine != null && ((PbocTransaction) engine).inQpboc) {
                ((PbocTransaction) engine).stopTransaction();
            }

            if (halt) {
                haltCard();
            }

            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    public void haltCard() {
        // Does nothing before any contactless card has been activated. A RequestException from the
        // driver is printed and not rethrown.
        if (cpuCardDriver != null) {
            try {
                cpuCardDriver.halt();
            } catch (RequestException e) {
                e.printStackTrace();
            }
        }
    }

    public void onPbocTransactionFinish(int resultCode, String message) {
        log(4, "------------------onPBOCTransactionFinish------------------");
        log(1, "RESULT = " + getResultName(resultCode) + ", MESSAGE = " + message);

        // 206 (QPBOC_NO_APP) skips the halt; every other code halts the card. In both cases the
        // pending timer is removed first, so it cannot report 60 afterwards.
        if (resultCode != 206) {
            cancelTimeout(true);
        } else {
            cancelTimeout(false);
        }

        switch (resultCode) {
            // 9 (EMV_COMPLETE) returns card data only: there is no PBOC_RESULT, date, time or
            // RESULT_TLV, but the cardholder name is added.
            case 9: {
                PbocTransaction transaction = (PbocTransaction) engine;
                String pan = transaction.fields.get("PAN");
                pan = (pan == null ? "" : pan);
                String track2 = transaction.fields.get("TRACK2");
                track2 = (track2 == null ? "" : track2);
                String sn = transaction.fields.get("CARD_SN");
                sn = (sn == null ? "" : sn);
                sn = CameraFlashControl.formatCardSn(sn);
                String expire = transaction.fields.get("EXPIRED_DATE");
                expire = (expire == null ? "" : expire);
                String ecBalance = transaction.fields.get("BALANCE");
                ecBalance = (ecBalance == null ? "" : ecBalance);
                String cardOrg = transaction.getAppCode();
                log(3, "------------------onSimpleProcessResult------------------");
                log(3, "PAN = " + pan);
                log(3, "TRACK2 = " + track2);
                log(3, "CARD_SN = " + sn);
                log(3, "EXPIRED_DATE = " + expire);
                log(3, "EC_BALANCE = " + ecBalance);
                log(3, "CARD_ORG = " + cardOrg);

                Bundle data = new Bundle();
                data.putString("PAN", pan);
                data.putString("TRACK2", track2);
                data.putString("CARD_HOLDER_NAME", getCardHolderName());
                data.putString("CARD_SN", sn);
                data.putString("SERVICE_CODE", CameraFlashControl.serviceCodeOf(track2));
                data.putString("EXPIRED_DATE", expire);
                data.putString("BALANCE", ecBalance);
                data.putString("CARD_ORG", cardOrg);
                if (this.transactionListener != null) {
                    this.transactionListener.onTransactionResult(resultCode, data);
                    this.transactionListener = null;
                }
                return;
            }
            // 201 (QPBOC_ARQC) becomes an online request, and message is used as its field55 data.
            case 201:
                onRequestOnlineProcess(resultCode, message);
                return;
            case 202:
            // 202 and 204 are final qPBOC outcomes. They return the same card fields and
            // RESULT_TLV as onActionAnalysisResult, plus the cardholder name and the message.
            case 204: {
                PbocTransaction transaction = (PbocTransaction) engine;
                String pan = transaction.fields.get("PAN");
                pan = (pan == null ? "" : pan);
                String track2 = transaction.fields.get("TRACK2");
                track2 = (track2 == null ? "" : track2);
                String sn = transaction.fields.get("CARD_SN");
                sn = (sn == null ? "" : sn);
                sn = CameraFlashControl.formatCardSn(sn);
                String expire = transaction.fields.get("EXPIRED_DATE");
                expire = (expire == null ? "" : expire);
                String date = transaction.fields.get("DATE");
                date = (date == null ? "" : date);
                String time = transaction.fields.get("TIME");
                time = (time == null ? "" : time);
                String ecBalance = transaction.fields.get("BALANCE");
                ecBalance = (ecBalance == null ? "" : ecBalance);
                String cardOrg = transaction.getAppCode();
                String resultTlv = transaction.buildOnlineData();
                log(2, "------------------onTransactionQPBOCResult------------------");
                log(2, "RESULT = " + getResultName(resultCode));
                log(2, "ERROR = " + message);
                log(2, "PAN = " + pan);
                log(2, "TRACK2 = " + track2);
                log(2, "CARD_SN = " + sn);
                log(2, "EXPIRED_DATE = " + expire);
                log(2, "DATE = " + date);
                log(2, "TIME = " + time);
                log(2, "EC_BALANCE = " + ecBalance);
                log(2, "CARD_ORG = " + cardOrg);
                log(2, "RESULT_TLV = " + resultTlv);

                Bundle data = new Bundle();
                data.putInt("PBOC_RESULT", resultCode);
                data.putString("PBOC_ERROR", message);
                data.putString("PAN", pan);
                data.putString("TRACK2", track2);
                data.putString("CARD_HOLDER_NAME", getCardHolderName());
                data.putString("CARD_SN", sn);
                data.putString("SERVICE_CODE", CameraFlashControl.serviceCodeOf(track2));
                data.putString("EXPIRED_DATE", expire);
                data.putString("DATE", date);
                data.putString("TIME", time);
                data.putString("BALANCE", ecBalance);
                data.putString("CARD_ORG", cardOrg);
                data.putString("RESULT_TLV", resultTlv);
                if (this.transactionListener != null) {
                    this.transactionListener.onTransactionResult(resultCode, data);
                    this.transactionListener = null;
                }
                return;
            }
            // 203, 205, 206, 207 and every unlisted code are reported as errors through
            // onTransactionErrorResult.
            case 203:
            case 205:
            case 206:
            case 207:
            default:
                onTransactionErrorResult(resultCode, message);
                return;
            }
    }

    public void onRequestOnlineProcess(int resultCode, String field55) {
        log(3, "------------------onRequestOnlineProcess------------------");
        log(3, "RESULT = " + getResultName(resultCode));
        log(3, "FIELD55 = " + field55);

        PbocTransaction transaction = (PbocTransaction) engine;
        String pan = transaction.fields.get("PAN");
        pan = (pan == null ? "" : pan);
        String track2 = transaction.fields.get("TRACK2");
        track2 = (track2 == null ? "" : track2);
        String sn = transaction.fields.get("CARD_SN");
        sn = (sn == null ? "" : sn);
        sn = CameraFlashControl.formatCardSn(sn);
        String expire = transaction.fields.get("EXPIRED_DATE");
        expire = (expire == null ? "" : expire);
        String date = transaction.fields.get("DATE");
        date = (date == null ? "" : date);
        String time = transaction.fields.get("TIME");
        time = (time == null ? "" : time);
        String arqcData = "";
        String ecBalance = transaction.fields.get("BALANCE");
        ecBalance = (ecBalance == null ? "" : ecBalance);
        String cardOrg = transaction.getAppCode();
        // REVERSAL_TLV carries tags 95, 9F1E, 9F10, 9F36 and DF31, the same set finishPboc returns
        // for a result other than 0 or 101.
        String reversalTlv = transaction.buildTlvFromTags(new String[] { "95", "9F1E", "9F10", "9F36", "DF31" });

        log(3, "PAN = " + pan);
        log(3, "TRACK2 = " + track2);
        log(3, "CARD_SN = " + sn);
        log(3, "EXPIRED_DATE = " + expire);
        log(3, "DATE = " + date);
        log(3, "TIME = " + time);
        log(3, "EC_BALANCE = " + ecBalance);
        log(3, "CARD_ORG = " + cardOrg);
        log(3, "REVERSAL_TLV = " + reversalTlv);

        Bundle data = new Bundle();
        data.putInt("PBOC_RESULT", resultCode);
        data.putString("PBOC_ERROR", getResultName(resultCode));
        data.putString("PAN", pan);
        data.putString("TRACK2", track2);
        data.putString("CARD_SN", sn);
        data.putString("SERVICE_CODE", CameraFlashControl.serviceCodeOf(track2));
        data.putString("EXPIRED_DATE", expire);
        data.putString("DATE", date);
        data.putString("TIME", time);
        data.putString("BALANCE", ecBalance);
        data.putString("REVERSAL_TLV", reversalTlv);
        data.putString("CARD_ORG", cardOrg);
        // For 201, the ARQC data comes from the argument, or from stored ARQC_DATA when the
        // argument is empty. buildAuthData fills in when neither of them has data.
        if (resultCode == 201) {
            if (TextUtils.isEmpty(field55)) {
                String storedArqc = transaction.fields.get("ARQC_DATA");
                if (storedArqc != null) {
                    arqcData = storedArqc;
                }
            } else {
                arqcData = field55;
            }

            if (TextUtils.isEmpty(arqcData)) {
                String authData = transaction.buildAuthData();
                if (authData != null) {
                    arqcData = authData;
                }
            }

            // the ARQC data always carries a 9F34 (CVM results) tag
            TlvData data0 = TlvData.parse(arqcData);
            // For example, if none of the sources held a 9F34, the string form of a 9F34 item with
            // three zero bytes is appended after the existing data. If arqcData was empty, the
            // result is that item alone.
            if (data0.find("9F34") == null) {
                StringBuilder sb = new StringBuilder().append(arqcData);
                TlvItem item = TlvItem.create("9F34", new byte[3]);
                sb.append(item);
                arqcData = sb.toString();
            }

            data.putString("ARQC_TLV", arqcData);
            log(3, "ARQC_TLV = " + arqcData);
        } else if (resultCode == 2) {
            data.putString("ARQC_TLV", field55);
            log(3, "ARQC_TLV = " + field55);
        }

        // The listener is cleared once the online request is made; finishPboc later answers
        // through its own handler argument.
        if (transactionListener != null) {
            transactionListener.onRequestOnlineProcess(data);
            transactionListener = null;
        }
    }

    public CandidateAppInfo getCandidateAppInfo() {
        return ((PbocTransaction) engine).candidateApp;
    }

    /**
     * Returns the field itself, so the caller sees later additions, and the list is cleared at the
     * next startPboc.
     */
    public List<CandidateAppInfo> getCandidateAppList() {
        return this.candidateAppList;
    }
}
