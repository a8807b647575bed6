/*
 * Runs one PBOC/EMV card transaction through the EMVL2 kernel, for contact cards or for
 * contactless cards in the stepwise or QPBOC style. startTransaction starts a worker thread with
 * its own Looper and posts workerTask there. workerTask selects an application, then chains
 * initApplication, readCardData, loadCapKeysAndAuth, restriction and risk checks, cardholder
 * verification and action analysis as nested Step callbacks, each run only when the stage before
 * it succeeds. startQpboc instead passes a full parameter set to the kernel's startQPBOC and
 * reacts to its listener callbacks. Card values collect in the shared fields map and public
 * fields, and reportError, notifyError or postCardRead stop the run and post the outcome on
 * pausableHandler to callbacks, cast to PbocEngineImpl.
 */
package app.emv.flow;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.landicorp.android.eptapi.card.RFCpuCardDriver;
import com.landicorp.android.eptapi.emv.EMVL2;
import com.landicorp.android.eptapi.emv.data.AppInitData;
import com.landicorp.android.eptapi.emv.data.CandidateAppInfo;
import com.landicorp.android.eptapi.emv.data.CardTypeInfo;
import com.landicorp.android.eptapi.emv.data.GMPublicKeyInfo;
import com.landicorp.android.eptapi.emv.data.PublicKeyInfo;
import com.landicorp.android.eptapi.emv.data.StartAppData;
import com.landicorp.android.eptapi.emv.data.TransData;
import com.landicorp.android.eptapi.utils.BytesBuffer;
import com.landicorp.android.eptapi.utils.BytesUtil;
import com.landicorp.android.eptapi.utils.Log;
import com.landicorp.android.eptapi.utils.PausableHandler;
import com.landicorp.android.eptapi.utils.StringUtil;

import app.emv.appconfig.AidParameter;
import app.emv.appconfig.AidStore;
import app.emv.appconfig.AppConfigList;
import app.emv.appconfig.CaKeyUtil;
import app.emv.appconfig.GmCaKeyStore;
import app.emv.appconfig.RidKeyFilter;
import app.emv.appconfig.RidKeyStore;
import app.emv.EmvReader.PbocCallback;
import app.emv.tlv.TlvData;
import app.emv.tlv.TlvItem;
import app.common.CameraFlashControl;
import app.text.EditTextReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import static com.landicorp.android.eptapi.utils.BytesUtil.bytes2HexString;
import static com.landicorp.android.eptapi.utils.BytesUtil.hexString2Bytes;
import static com.landicorp.android.eptapi.utils.BytesUtil.subBytes;

/**
 * Per-transaction state sits in public fields because helper tasks such as AppSelectionListener,
 * PinRequestTask and CardInfoCallback receive this instance and read or change it. callbacks must
 * hold a PbocEngineImpl, since every result path casts it to that class and the cast would throw
 * otherwise.
 */
public final class PbocTransaction
        implements EmvCallbacks
{
    /**
     * Sets the defaults: empty default terminal capability and DDOL, device name "USERCARD", all
     * QPBOC option flags false and transType 1. It also builds the two Runnables that startQpboc
     * and startTransaction depend on and fills tagList, which buildAuthData reads.
     */
    public PbocTransaction()
    {
        // emv is the kernel singleton, so every method of this object and every helper task talks
        // to the same kernel state.
        emv = EMVL2.getInstance();
        fields = new FieldMap();
        tagList = new ArrayList<String>();
        secondTagList = new ArrayList<String>();
        pausableHandler = new PausableHandler();
        defaultTerminalCap = new byte[] {};
        defaultDdol = new byte[] {};
        deviceName = "USERCARD";
        qpbocAborted = false;
        forceOnline = false;
        flag9F66 = false;
        supportGm = false;
        transType = 1;
        // Wrapped in a field so stopTransaction can take a pending start off pausableHandler with
        // removeCallbacks before it runs.
        qpbocStartTask = new Runnable()
        {
            public void run()
            {
                startQpboc();
            }
        };
        // Runs on the worker thread's Looper, posted by startTransaction, and so runs again each
        // time a transaction is started on an existing worker.
        workerTask = new Runnable()
        {
            public void run()
            {
                CameraFlashControl.load();
                // A failure here is only logged, and the flow carries on with whatever terminal
                // data the kernel already holds.
                int ret = emv.initTerminalFixData(CameraFlashControl.terminalFixData);
                if (ret != 0) {
                    Log.e("[UnionPayPBOCTransaction]", (new StringBuilder()).append("initTerminalFixData Ret=").append(ret).toString());
                }
                // Card type 0 selects kernel kind 0, and any other card type selects 68, the same
                // kind startQpboc passes for contactless.
                if (cardType == 0)
                    emv.setKernKind(0);
                else
                    emv.setKernKind(68);
                emv.setDebugShow(32);
                // Cleared before selection because initApplication sets them only when the
                // final-select response contains the matching tags, so values from an earlier card
                // must not carry over.
                hasEcTag = false;
                hasTtqTag = false;
                // The kernel's AID list is emptied and then rebuilt from every AidStore entry, so
                // changes made to AidStore between transactions take effect on the next start.
                emv.delAllTerminalAIDList();
                AidStore.INSTANCE.visitAll(new AidListItemHandler(PbocTransaction.this));
                // afterSelect runs once an application index has been chosen. The whole rest of
                // the contact flow is built inside it as nested Steps, so a stage that fails just
                // reports an error and never runs the next Step.
                final Step afterSelect = new Step() {
                    public void run()
                    {
                        final Step step = new Step() {
                            public void run()
                            {
                                initApplication(null, new Step() {
                                    public void run()
                                    {
                                        readCardData(new Step() {
                                            public void run()
                                            {
                                                loadCapKeysAndAuth(new Step() {
                                                    public void run()
                                                    {
                                                        final Step verifyCardHolder = new Step() {
                                                            public void run()
                                                            {
                                                                final Step actionAnalysis = new Step() {
                                                                    public void run()
                                                                    {
                                                                        // transType 1 asks the kernel for analysis type 0
                                                                        // and every other transType for type 1. The result
                                                                        // code then picks offline approval, authorization
                                                                        // data, online processing or an error.
                                                                        TransData transdata = new TransData();
                                                                        int type;
                                                                        if (transType == 1)
                                                                            type = 0;
                                                                        else
                                                                            type = 1;
                                                                        int ret = emv.actionAnalysis(type, transdata);
                                                                        // Kernel code 70 stops the transaction with error 11
                                                                        // before any data is read.
                                                                        if (ret == 70) {
                                                                            reportError(11);
                                                                            return;
                                                                        }
                                                                        // For analysis type 1, code 3 is treated as 2, so
                                                                        // that case takes the branch that builds
                                                                        // authorization data instead of going online.
                                                                        if (type == 1 && ret == 3)
                                                                            ret = 2;
                                                                        // For an EC transaction any non-zero result ends the
                                                                        // run. Error 22 is reported when amount exceeds
                                                                        // balance and 21 otherwise; for example amount 5000
                                                                        // against balance 3000 gives 22.
                                                                        if (isEcTransaction() && ret != 0) {
                                                                            if (amount > balance)
                                                                                reportError(22);
                                                                            else
                                                                                reportError(21);
                                                                            return;
                                                                        }
                                                                        // Outside transType 2, code 33 ends with error 22,
                                                                        // and code 34 is turned into 2 so it also goes to
                                                                        // the authorization-data branch.
                                                                        if (transType != 2) {
                                                                            if (ret == 33) {
                                                                                reportError(22);
                                                                                return;
                                                                            }
                                                                            if (ret == 34)
                                                                                ret = 2;
                                                                        }
                                                                        emv.getTransactionData(transdata);
                                                                        BytesBuffer buffer = new BytesBuffer();
                                                                        // A missing first value does not matter in general,
                                                                        // but on an EC transaction it ends the run with the
                                                                        // same amount-against-balance choice between 22 and
                                                                        // 21.
                                                                        if (emv.getAppData("", buffer) == 0) {
                                                                            String tagValue = buffer.toHexString();
                                                                            fields.put("", tagValue);
                                                                        } else if (isEcTransaction()) {
                                                                            Log.w("[UnionPayPBOCTransaction]", "---------- ec transaction 9f74 not found -----------");
                                                                            if (amount > balance) {
                                                                                reportError(22);
                                                                                return;
                                                                            }
                                                                            reportError(21);
                                                                            return;
                                                                        }
                                                                        buffer = new BytesBuffer();
                                                                        if (emv.getAppData("", buffer) == 0) {
                                                                            String tagValue = buffer.toHexString();
                                                                            fields.put("CARD_PRODUCT", tagValue);
                                                                        }
                                                                        buffer = new BytesBuffer();
                                                                        if (emv.getAppData("", buffer) == 0) {
                                                                            String tagValue = buffer.toHexString();
                                                                            fields.put("ISS_APP_DATA", tagValue);
                                                                            // BALANCE is taken from hex characters 20 to 29
                                                                            // (bytes 10 to 14) of ISS_APP_DATA, with "00" put in
                                                                            // front to make twelve characters. Shorter data
                                                                            // leaves BALANCE as it was.
                                                                            if (tagValue.length() >= 30) {
                                                                                String s = (new StringBuilder()).append("00").append(tagValue.substring(20, 30)).toString();
                                                                                fields.put("BALANCE", s);
                                                                            }
                                                                        }
                                                                        // Code 0 reports result 0 through ErrorReportTask.
                                                                        // Code 1 skips to reporting result 1, code 2 hands
                                                                        // authorization data to ErrorDisplayTask, and codes
                                                                        // 3 and 4 run processOnline first and then report 1.
                                                                        // Any other code is error 11.
                                                                        if (ret == 0) {
                                                                            stopTransaction();
                                                                            pausableHandler.post(new ErrorReportTask(PbocTransaction.this, 0));
                                                                            return;
                                                                        }
                                                                        if (ret != 1) {
                                                                            if (ret == 2) {
                                                                                // A null from buildAuthData means one of the kernel
                                                                                // tag reads failed, and the transaction ends with
                                                                                // error 11 before the result is shown.
                                                                                if (buildAuthData() == null) {
                                                                                    reportError(11);
                                                                                    return;
                                                                                }
                                                                                String authData = buildAuthData();
                                                                                stopTransaction();
                                                                                pausableHandler.post(new ErrorDisplayTask(PbocTransaction.this, authData));
                                                                                return;
                                                                            }
                                                                            if (ret != 3 && ret != 4) {
                                                                                reportError(11);
                                                                                return;
                                                                            }
                                                                            // Online processing is called with type 4 and an
                                                                            // empty response, and after it the flow goes on to
                                                                            // report result 1 whatever processOnline returned.
                                                                            processOnline((byte) 4, "", new StringBuilder());
                                                                        }
                                                                        stopTransaction();
                                                                        pausableHandler.post(new ErrorReportTask(PbocTransaction.this, 1));
                                                                    }
                                                                };
                                                                // transType 4 stops after the card data has been
                                                                // read. Scenes 5 and 6 skip cardholder verification
                                                                // entirely, scenes 3 and 4 call the kernel's
                                                                // verification but go on to action analysis whatever
                                                                // it returns, and the other scenes act on its return
                                                                // code in handleCardHolderVerify.
                                                                if (transType == 4) {
                                                                    postCardRead();
                                                                } else if (scene != 5 && scene != 6) {
                                                                    emv.setKernelOption(2, 1);
                                                                    BytesBuffer buffer = new BytesBuffer();
                                                                    // A 256-byte buffer is given to cardHolderValidate,
                                                                    // which fills it. handleCardHolderVerify later reads
                                                                    // the certificate type from byte 0 and the
                                                                    // certificate text from it.
                                                                    buffer.setData(new byte[256]);
                                                                    int ret = emv.cardHolderValidate(0, 0, buffer);
                                                                    if (scene == 4) {
                                                                        actionAnalysis.run();
                                                                    } else if (scene == 3) {
                                                                        actionAnalysis.run();
                                                                    } else {
                                                                        handleCardHolderVerify(ret, buffer, actionAnalysis);
                                                                    }
                                                                } else {
                                                                    actionAnalysis.run();
                                                                }
                                                            }
                                                        };
                                                        // Processing restrictions and then terminal risk
                                                        // management must both return 0. Either failure ends
                                                        // the run with error 11 before cardholder
                                                        // verification starts.
                                                        EMVL2.ProcessRestrict processRestrict = new EMVL2.ProcessRestrict();
                                                        if (emv.processRestrict(processRestrict) != 0) {
                                                            reportError(11);
                                                        } else {
                                                            EMVL2.RiskResult riskResult = new EMVL2.RiskResult();
                                                            if (emv.terminalRiskManage(false, 0, riskResult) != 0) {
                                                                reportError(11);
                                                            } else {
                                                                verifyCardHolder.run();
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                            }
                        };
                        // Without an amount the user is asked for one first, except for these transaction kinds
                        if (amount == 0L) {
                            // With no amount set, transTypes 3 and 4 and scene 12 go on directly.
                            // Every other case posts AmountRequestTask, which receives step to
                            // continue the chain once an amount is entered.
                            int type = transType;
                            if (type != 3 && type != 4 && scene != 12) {
                                AmountRequestTask task = new AmountRequestTask(PbocTransaction.this, step);
                                pausableHandler.post(task);
                            } else {
                                step.run();
                            }
                        } else {
                            step.run();
                        }
                    }
                };
                // Only card type 1 gets protocol 1 and the device name. Every other type is
                // started with protocol 0 and no device name.
                CardTypeInfo card = new CardTypeInfo();
                card.setCardType(cardType);
                card.setProtocol(cardType == 1 ? 1 : 0);
                if (cardType == 1 && !TextUtils.isEmpty(deviceName))
                    card.setDeviceName(deviceName);
                ArrayList<CandidateAppInfo> aidlist = new ArrayList<CandidateAppInfo>();
                // liteMode passes selection mode 1 to startAppSelection, and the kernel fills
                // aidlist with the candidate applications.
                ret = emv.startAppSelection(card, liteMode ? 1 : 0, aidlist);
                // Kernel codes 68 and 67 become errors 14 and 25, and scene 8 with no candidates
                // becomes 206. Other non-zero codes go to reportError unchanged and so get its
                // generic message that contains the code.
                if (ret == 68) {
                    reportError(14);
                } else if (ret == 67) {
                    reportError(25);
                } else if (scene == 8 && aidlist.isEmpty()) {
                    reportError(206);
                } else if (ret != 0) {
                    Log.e("[UnionPayPBOCTransaction]", "StartAppSelection Ret=" + ret);
                    reportError(ret);
                } else {
                    // The filtered list is used for choosing, but the listener also keeps the
                    // unfiltered aidlist, because the index given to the kernel is a 1-based
                    // position in the list the kernel returned.
                    List<CandidateAppInfo> validAids = filterValidAids(aidlist);
                    Log.i("aidlist num>>>", (new StringBuilder()).append("").append(aidlist.size()).toString());
                    AppSelectionListener listener = new AppSelectionListener(PbocTransaction.this, validAids, aidlist, afterSelect);
                    // With more than one usable AID outside lite mode, the user is asked to choose
                    // unless exactly one AID starts with UNION_PAY_AID_PREFIX.
                    if (validAids.size() > 1 && !liteMode) {
                        int matches = 0;
                        for (CandidateAppInfo app : validAids) {
                            if (matchesAidPrefix(app.getAID()))
                                matches++;
                        }
                        boolean selected = false;
                        // A single matching application is selected without asking
                        if (matches == 1) {
                            for (CandidateAppInfo app : validAids) {
                                if (matchesAidPrefix(app.getAID())) {
                                    // indexOf in the unfiltered aidlist plus one turns the
                                    // matching entry into the kernel's 1-based index. For example,
                                    // a match at position 2 of a three-entry list selects index 3.
                                    listener.onSelect(aidlist.indexOf(app) + 1);
                                    selected = true;
                                    break;
                                }
                            }
                        }
                        if (!selected) {
                            AidListSubmitTask task = new AidListSubmitTask(PbocTransaction.this, validAids, listener);
                            pausableHandler.post(task);
                        }
                    } else if (validAids.isEmpty()) {
                        // Every candidate had an AID equal to EMPTY_AID, so nothing can be
                        // selected, and the run ends through notifyError with code 12 and a fixed
                        // message.
                        notifyError(12, "\u65E0\u5BF9\u5E94\u7684AID\u5217\u8868!");
                    } else {
                        // A single usable AID, or lite mode with any number of them, selects index
                        // 1, the first entry of the kernel's own list.
                        listener.onSelect(1);
                    }
                }
            }
        };
        // The tag names for the authorization data that buildAuthData asks the kernel for, in this
        // order. The three literal entries are "95", "82" and "84".
        String as[] = new String[19];
        as[0] = "";
        as[1] = "";
        as[2] = "";
        as[3] = "";
        as[4] = "";
        as[5] = "95";
        as[6] = "";
        as[7] = "";
        as[8] = "";
        as[9] = "";
        as[10] = "82";
        as[11] = "";
        as[12] = "";
        as[13] = "";
        as[14] = "";
        as[15] = "";
        as[16] = "84";
        as[17] = "";
        as[18] = "";
        // The list is cleared first so it holds exactly these nineteen entries. A null entry would
        // throw IllegalArgumentException here rather than reaching the kernel.
        tagList.clear();
        String as1[] = as;
        int i = as1.length;
        for (int j = 0; j < i; j++)
        {
            String s = as1[j];
            if (s == null)
                throw new IllegalArgumentException();
            tagList.add(s);
        }

    }

    /**
     * Asks the kernel for tagList in mode 2 and secondTagList in mode 1, both into one buffer. The
     * first byte of each answer is dropped, the rest is joined, and the result is passed through
     * EditTextReader.formatHex. One TLV value of the result is kept in issuerData for
     * buildOnlineData. Returns null as soon as either kernel read fails, and skips an empty list.
     */
    public final String buildAuthData()
    {
        BytesBuffer buffer = new BytesBuffer();
        StringBuilder sb = new StringBuilder();
        int ret;
        if (!tagList.isEmpty())
        {
            ret = emv.getVISAEMVTag(tagList, 2, buffer);
            if (ret != 0)
            {
                Log.w("[UnionPayPBOCTransaction]", (new StringBuilder()).append("").append(ret).toString());
                return null;
            }
            String auth = buffer.toHexString();
            // substring(2) drops the first two hex characters, the leading byte of the kernel's
            // answer, before the tag data is appended.
            sb.append(auth.substring(2));
            // When the list names that tag, the device-serial TLV from buildDeviceSn is added
            // after the kernel's data.
            if (tagList.contains(""))
                sb.append(buildDeviceSn().toString());
        }
        // The constructor leaves secondTagList empty, so this block adds data only if something
        // fills the list later.
        if (!secondTagList.isEmpty())
        {
            ret = emv.getVISAEMVTag(secondTagList, 1, buffer);
            if (ret != 0)
            {
                Log.w("[UnionPayPBOCTransaction]", (new StringBuilder()).append("").append(ret).toString());
                return null;
            }
            String auth = buffer.toHexString();
            sb.append(auth.substring(2));
            if (secondTagList.contains(""))
                sb.append(buildDeviceSn().toString());
        }
        String authStr = EditTextReader.formatHex(sb, "", "");
        // issuerData is replaced only when there is output. Its value is sent again by
        // buildOnlineData, so the two methods must run in this order for the online data to carry
        // it.
        if (authStr != null && !authStr.isEmpty())
            issuerData = TlvData.parse(authStr).get("").getBytesValue();
        return authStr;
    }

    /**
     * Builds the TLV string that describes the transaction after online processing, from the
     * kernel's TransData and a few fields. It also writes TIME and BALANCE into fields as side
     * effects. Returns null when getTransactionData fails.
     */
    public final String buildOnlineData()
    {
        TransData transdata;
        TlvData tlvData;
        int i;
        boolean flag;
        transdata = new TransData();
        int ret = emv.getTransactionData(transdata);
        if (ret != 0)
            return null;
        tlvData = new TlvData();
        if (transdata.getNumIssSrptRslt() > 0)
            tlvData.add(TlvItem.of("", transdata.getIssSrptRslt()));
        // Bit 0x40 of TVR byte 4 decides which cryptogram goes first. When it is set, the first 16
        // hex characters (8 bytes) of onlineResult are used, and the kernel's AC moves to tag "91"
        // below with a one-byte value of 1.
        if ((transdata.getTVR()[4] & 64) == 64)
            flag = true;
        else
            flag = false;
        if (flag)
            tlvData.add(TlvItem.of("", hexString2Bytes(onlineResult.substring(0, 16))));
        else
            tlvData.add(TlvItem.of("", transdata.getAC()));
        // In lite mode this one-byte value comes from bits 5 and 4 of issuer application data byte
        // 4: 0 gives 0x00, 1 gives 0x40, 2 gives 0x80 and 3 gives 0x00. For example byte 0x25
        // shifted right by 4 and masked with 3 is 2, which gives 0x80.
        if (liteMode && transdata.getIssAppDt() != null)
        {
            byte abyte0[] = new byte[1];
            // The mask with 3 removes the bits that sign extension of a negative byte would bring
            // in, so any byte value gives a result from 0 to 3.
            i = 3 & (transdata.getIssAppDt()[4] >> 4);
            if (i == 0) {
                abyte0[0] = 0;
            } else {
                if (i == 1) {
                    abyte0[0] = 64;
                } else if (i == 2) {
                    abyte0[0] = -128;
                } else if (i == 3) {
                    abyte0[0] = 0;
                }
            }
            tlvData.add(TlvItem.of("", abyte0));
        } else
        if (transdata.getCIDFlag() != 0)
            tlvData.add(TlvItem.of("", new byte[] {
                transdata.getCID()
            }));
        tlvData.add(TlvItem.of("", transdata.getIssAppDt()));
        tlvData.add(TlvItem.of("", transdata.getUnpreNumber()));
        tlvData.add(TlvItem.of("", transdata.getATC()));
        // Lite mode sends five zero bytes under "95" instead of the kernel's TVR.
        if (liteMode)
            tlvData.add(TlvItem.of("95", new byte[5]));
        else
            tlvData.add(TlvItem.of("95", transdata.getTVR()));
        if (flag)
        {
            tlvData.add(TlvItem.of("91", transdata.getAC()));
            tlvData.add(TlvItem.of("", new byte[] {
                1
            }));
        }
        // DATE is set by initApplication or by the QPBOC onFinish handler. When neither has run,
        // an empty value is sent.
        String date = (String)fields.get("DATE");
        tlvData.add(TlvItem.of("", hexString2Bytes(date == null ? "" : date)));
        tlvData.add(TlvItem.of("", hexString2Bytes(procCode)));
        tlvData.add(TlvItem.of("", hexString2Bytes(String.format("", new Object[] {
            Long.valueOf(amount)
        }))));
        // The fixed value "0156" is sent under two tags, here and again after the PAN.
        tlvData.add(TlvItem.of("", hexString2Bytes("0156")));
        tlvData.add(TlvItem.of("82", transdata.getAIP()));
        String currcode;
        // A PAN with an odd number of digits goes through formatHex first, so hexString2Bytes gets
        // an even count of characters. For example, a 19-digit PAN is changed this way and a
        // 16-digit one is sent as it is.
        if (pan.length() % 2 == 0)
            currcode = pan;
        else
            currcode = EditTextReader.formatHex(new StringBuilder(), pan, "");
        tlvData.add(TlvItem.of("", hexString2Bytes(currcode)));
        tlvData.add(TlvItem.of("", hexString2Bytes("0156")));
        tlvData.add(TlvItem.of("", transdata.getCVMR()));
        tlvData.add(TlvItem.of("", hexString2Bytes(String.format("", new Object[] {
            Integer.valueOf(0)
        }))));
        String cardSn = (String)fields.get("CARD_SN");
        tlvData.add(TlvItem.of("", hexString2Bytes(cardSn == null ? "" : cardSn)));
        tlvData.add(TlvItem.of("", transdata.getTSI()));
        tlvData.add(TlvItem.of("50", candidateApp.getAppLabel()));
        tlvData.add(TlvItem.of("84", candidateApp.getAID()));
        tlvData.add(TlvItem.of("", candidateApp.getAPN()));
        tlvData.add(TlvItem.of("", terminalCap));
        tlvData.add(TlvItem.of("", new byte[] {
            CameraFlashControl.terminalInfo.getTmType()
        }));
        tlvData.add(buildDeviceSn());
        tlvData.add(TlvItem.of("", aidParam.appVersion));
        // In lite mode an all-zero two-byte ARC is sent as an empty value. Any other ARC is sent
        // as the kernel gave it.
        if (liteMode && Arrays.equals(transdata.getARC(), new byte[2]))
            tlvData.add(TlvItem.of("", new byte[] {}));
        else
            tlvData.add(TlvItem.of("", transdata.getARC()));
        // buf is reused for every read below. Each add uses buf only after its own read has
        // returned 0.
        BytesBuffer buf = new BytesBuffer();
        if (emv.getAppData("", buf) == 0)
        {
            byte time[] = buf.getData();
            putHexValue("TIME", time);
        }
        // This value is added only on the fast path.
        if (emv.getAppData("", buf) == 0 && fastPathFlag)
            tlvData.add(TlvItem.of("", buf.getData()));
        if (emv.getAppData("", buf) == 0)
            tlvData.add(TlvItem.of("", buf.getData()));
        if (issuerData != null)
            tlvData.add(TlvItem.of("", issuerData));
        // BALANCE is overwritten with the card's raw hex value, which replaces any decimal or hex
        // balance stored earlier.
        if (emv.getDataFromCard("", buf) == 0)
        {
            String balance = buf.toHexString();
            fields.put("BALANCE", balance);
        }
        return tlvData.toString();
    }

    /**
     * Returns the kernel's value for tag, or null on any non-zero return code.
     */
    public final byte[] readAppData(String tag)
    {
        BytesBuffer buffer = new BytesBuffer();
        int ret = emv.getAppData(tag, buffer);
        if (ret == 0)
            return buffer.getData();
        else
            return null;
    }

    /**
     * Compares the first five bytes of the selected AID, as hex, with a fixed set of values and
     * returns the code that matches. An AID that matches none gives "000", and with no aidParam
     * the result is null.
     */
    public final String getAppCode()
    {
        if (aidParam != null)
        {
            String rid = bytes2HexString(subBytes(candidateApp.getAID(), 0, 5));
            if (rid.equals(""))
                return "";
            if (rid.equals(""))
                return "";
            if (rid.equals(""))
                return "";
            if (rid.equals(""))
                return "";
            if (rid.equals(""))
                return "";
            if (rid.equals(""))
                return "";
            if (rid.equals(""))
                return "";
            else
                return "000";
        } else
        {
            return null;
        }
    }

    /**
     * Fills CARD_SN, TRACK2, the PAN entry, EXPIRED_DATE, APP_LABEL and the name entry from the
     * kernel. It returns false when track 2 cannot be read or holds no separator. CARD_SN is
     * written whatever its read returned, and only a log line marks a failed read.
     */
    public final boolean readCardInfo()
    {
        BytesBuffer buffer = new BytesBuffer();
        String tag = "";
        if (emv.getAppData(tag, buffer) != 0)
            Log.d("[UnionPayPBOCTransaction]", "---- read tag[5F34] error ----");
        String cardSn = buffer.toHexString();
        fields.put("CARD_SN", cardSn);
        if (!readTrack2Data())
            return false;
        String trackStr = track2;
        fields.put("TRACK2", trackStr);
        // extractPan returns null when track 2 is only digits, so a track without a separator
        // stops here.
        pan = extractPan(track2);
        if (pan == null)
            return false;
        tag = "";
        fields.put(tag, pan);
        // The expiry date follows the separator after the PAN in track 2
        String expiry = null;
        String track = track2;
        if (track != null)
        {
            for (int i = 0; i < track.length(); i++)
            {
                if (track.charAt(i) < '0' || track.charAt(i) > '9')
                {
                    // The expiry is taken as the four characters right after the first non-digit
                    // separator. For example "6225881234567890D2512..." gives "2512".
                    expiry = track.substring(i + 1, i + 5);
                    break;
                }
            }
        }
        expiredDate = expiry;
        if (expiredDate == null)
        {
            return false;
        } else
        {
            fields.put("EXPIRED_DATE", expiredDate);
            // Called before the label and name are stored, so empty values on candidateApp can
            // first be filled from the card.
            fillAppNameAndLabel();
            tag = "APP_LABEL";
            byte appLabel[] = candidateApp.getAppLabel();
            putHexValue(tag, appLabel);
            tag = "";
            byte apn[] = candidateApp.getAPN();
            putHexValue(tag, apn);
            return true;
        }
    }

    /**
     * In scene 1 it reads two currency and balance pairs from the card, and when either currency
     * is found it returns true without the EC balance read. Otherwise it reads the EC balance
     * (getAppData in lite mode, getECBalance elsewhere), stores it in balance and sets BALANCE. It
     * returns false only when that EC balance read fails.
     */
    public final boolean readBalance()
    {
        if (scene == 1)
        {
            BytesBuffer bytesBuffer = new BytesBuffer();
            BytesBuffer bytesBuffer2 = new BytesBuffer();
            BytesBuffer bytesBuffer3 = new BytesBuffer();
            BytesBuffer bytesBuffer4 = new BytesBuffer();

            // The currency and the balance reads must both succeed before the balance is parsed
            // from the second buffer and stored.
            if (emv.getDataFromCard("", bytesBuffer3) == 0 && emv.getDataFromCard("", bytesBuffer) == 0) {
                int balance2 = CameraFlashControl.parseBalance(bytes2HexString(bytesBuffer.getData()));
                putHexValue("CURRENCY", bytesBuffer3.getData());
                String num2 = String.valueOf(balance2);
                fields.put("BALANCE", num2);
                balance = balance2;
            }
            int balance1;
            // The second pair falls back to a balance of 0 when either of its reads fails.
            if (emv.getDataFromCard("", bytesBuffer4) == 0 && emv.getDataFromCard("", bytesBuffer2) == 0) {
                balance1 = CameraFlashControl.parseBalance(bytes2HexString(bytesBuffer2.getData()));
                putHexValue("SEC_CURRENCY", bytesBuffer4.getData());
                String num2 = String.valueOf(balance1);
                fields.put("SEC_BALANCE", num2);
            } else {
                balance1 = 0;
            }

            boolean hasCurrency;
            String currency1 = fields.get("CURRENCY");
            String currency2 = fields.get("SEC_CURRENCY");
            // A null currency counts as empty, so hasCurrency is true only when at least one pair
            // stored a non-empty currency.
            if (TextUtils.isEmpty(currency1 != null ? currency1 : "")
                    && TextUtils.isEmpty(currency2 != null ? currency2 : "")) {
                hasCurrency = false;
            } else {
                currency1 = fields.get("CURRENCY");
                // Only the second currency is present: it becomes the main balance
                if (TextUtils.isEmpty(currency1 != null ? currency1 : ""))
                {
                    String balance3 = String.valueOf(balance1);
                    fields.put("BALANCE", balance3);
                    putHexValue("CURRENCY", bytesBuffer4.getData());
                    balance = balance1;
                }
                hasCurrency = true;
            }
            if (hasCurrency)
                return true;
        }
        BytesBuffer buffer = new BytesBuffer();
        {
            int readECBalanceRet;
            if (liteMode)
                readECBalanceRet = emv.getAppData("", buffer);
            else
                readECBalanceRet = emv.getECBalance(buffer);
            if (readECBalanceRet != 0)
            {
            Log.d("[UnionPayPBOCTransaction]", "---- read ec balance error ----");
            return false;
            }
        }
        balance = CameraFlashControl.parseBalance(buffer.toHexString());
        // On the transType 1 fast path outside lite mode, BALANCE comes from bytes 10 to 14 of
        // that value with "00" in front, as in action analysis. balance still keeps the EC value
        // parsed above.
        if (transType == 1 && !liteMode && fastPathFlag)
        {
            BytesBuffer bytesBuffer5 = new BytesBuffer();
            if (emv.getAppData("", bytesBuffer5) == 0)
            {
                String hexdata = bytesBuffer5.toHexString();
                if (hexdata.length() >= 30)
                {
                    String s2 = (new StringBuilder()).append("00").append(hexdata.substring(20, 30)).toString();
                    fields.put("BALANCE", s2);
                }
            }
        }
        else
        {
            String s = Integer.toString(balance);
            fields.put("BALANCE", s);
        }
        return true;
    }

    /**
     * Ends a run that only reads the card: it stops the kernel flow and posts finish code 9 with
     * no message. It is used for transType 4 and for scene 1.
     */
    public final void postCardRead()
    {
        stopTransaction();
        pausableHandler.post(new Runnable() {

            public void run()
            {
                ((PbocEngineImpl) callbacks).onPbocTransactionFinish(9, null);
            }

        });
    }

    /**
     * Writes the kernel log to the system log in pieces of at most 2048 characters; for example
     * 5000 characters come out as 2048, 2048 and 904. When writeKernelLog is set, the log is also
     * stored, encoded by CameraFlashControl.encodeLog, in a timestamped .log file under external
     * storage.
     */
    public final void dumpKernelLog()
    {
        String kernelLog = emv.getKernelLog();
        if(TextUtils.isEmpty(kernelLog)){
            Log.i("", "");
        }
        else{
            if (kernelLog.length() > 2048) {
                int currentindex = 0;
                int length = kernelLog.length();
                while (true) {
                    if (length - currentindex == 0) {
                        break;
                    } else {
                        int minLength = Math.min(length - currentindex, 2048);
                        String log = kernelLog.substring(currentindex, currentindex + minLength);
                        Log.i("", log);
                        currentindex += minLength;
                    }

                }
            } else {
                Log.i("", kernelLog);
            }
        }

        // A null log or writeKernelLog set to false skips the file and ends with the error log
        // line. A non-null empty log is still written when the flag is on.
        if (kernelLog != null && writeKernelLog) {
            FileOutputStream fos = null;
            try {
                File parent = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "");
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                // The name comes from the current time. FileOutputStream without append replaces a
                // file that already has the same name.
                String path = new StringBuilder().append(parent).append(File.separator).append(new SimpleDateFormat("").format(new Date())).append(".log").toString();
                fos = new FileOutputStream(path);
                fos.write(CameraFlashControl.encodeLog(kernelLog));
                // sync pushes the bytes to the storage device before flush and close, so the file
                // is complete even if the process dies soon after.
                fos.getFD().sync();
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return;
        }
        Log.e("[UnionPayPBOCTransaction]", "---------------- EMVLog is empty or outputLog is closed! -----------------");
    }

    /**
     * Stores CURRENCY and SEC_CURRENCY for whichever card reads succeed. Returns true when either
     * buffer ends up holding data.
     */
    public final boolean readCurrency()
    {
        BytesBuffer bytesBuffer = new BytesBuffer();
        BytesBuffer bytesBuffer2 = new BytesBuffer();
        int ret1 = emv.getDataFromCard("", bytesBuffer);
        if (ret1 == 0) {
            putHexValue("CURRENCY", bytesBuffer.getData());
            String currency = fields.get("CURRENCY");
            Log.d("[UnionPayPBOCTransaction]", new StringBuilder("/// readCurrency | CURRENCY: ").append(currency == null ? "" : currency).toString());
        }
        ret1 = emv.getDataFromCard("", bytesBuffer2);
        if (ret1 == 0) {
            putHexValue("SEC_CURRENCY", bytesBuffer2.getData());
            String currency = fields.get("SEC_CURRENCY");
            Log.d("[UnionPayPBOCTransaction]", new StringBuilder("/// readCurrency | SEC_CURRENCY: ").append(currency == null ? "" : currency).toString());
        }
        return bytesBuffer.getData() != null || bytesBuffer2.getData() != null;
    }

    /**
     * True only for transType 1 with the AID equal to UNION_PAY_AID and the EC tag seen in the
     * final-select response. candidateApp must already be set.
     */
    public final boolean isEcTransaction()
    {
        return transType == 1 && isUnionPayAid() && hasEcTag;
    }

    public final boolean isUnionPayAid()
    {
        // The whole AID must equal UNION_PAY_AID. A longer AID that only starts with it does not
        // match here, unlike matchesAidPrefix.
        return Arrays.equals(UNION_PAY_AID, candidateApp.getAID());
    }

    /**
     * Fills only an empty name or label on candidateApp, and only when the kernel read succeeds,
     * so values from selection are kept.
     */
    public final void fillAppNameAndLabel()
    {
        BytesBuffer buffer = new BytesBuffer();
        if (candidateApp.getAPN().length == 0 && emv.getAppData("", buffer) == 0)
            candidateApp.setAPN(buffer.getData());
        if (candidateApp.getAppLabel().length == 0 && emv.getAppData("", buffer) == 0)
            candidateApp.setAppLabel(buffer.getData());
    }

    /**
     * Stores track 2 as hex and drops one trailing character when the string ends with the given
     * suffix. On a failed read it returns false and leaves track2 as it was.
     */
    public final boolean readTrack2Data()
    {
        BytesBuffer buffer = new BytesBuffer();
        if (emv.getAppData("", buffer) != 0)
        {
            Log.d("[UnionPayPBOCTransaction]", "---- read track2 error ----");
            return false;
        }
        track2 = buffer.toHexString();
        if (track2.endsWith(""))
            track2 = track2.substring(0, track2.length() - 1);
        return true;
    }

    // Last eight characters of the device serial number, padded with '0' on the right
    public final TlvItem buildDeviceSn()
    {
        StringBuffer buffer = new StringBuffer();
        emv.getEMVDeviceSn(buffer);
        String sn = buffer.toString();
        // For example "ABC123456789" keeps "23456789", and "1234" becomes "12340000".
        if (sn.length() > 8)
            sn = sn.substring(sn.length() - 8);
        if (sn.length() < 8)
        {
            StringBuilder builder = new StringBuilder();
            int count = 8 - sn.length();
            for (int i = 0; i < count; i++)
                builder.append('0');
            builder.insert(0, sn);
            sn = builder.toString();
        }
        // getBytes without a charset uses the platform default encoding.
        return TlvItem.of("", sn.getBytes());
    }

    /**
     * Passes the host response to the kernel and interprets the result. It returns 105 or 104 when
     * a transType 2 response carries both or neither script tag, 107 or 106 when the kernel fails,
     * and 102 or 103 for script problems in transType 2. It returns 101 when transType 1 ends with
     * an empty ARC, and the kernel's code otherwise. On the success paths out gets the
     * buildOnlineData string.
     */
    public final int processOnline(byte type, String response, StringBuilder out)
    {
        TransData transdata = new TransData();
        StringBuilder onlineData = new StringBuilder();
        int result = 0;
        if (type == 0 && transType == 2)
        {
            TlvData tlvData = TlvData.parse(response);
            boolean has71 = tlvData.get("71") != null;
            boolean has72 = tlvData.get("72") != null;
            if (has71 && has72)
            {
                Log.w("[UnionPayPBOCTransaction]", "\u4e0b\u9001\u591a\u4e2a\u811a\u672c");
                out.append("\u4e0b\u9001\u591a\u4e2a\u811a\u672c");
                return 105;
            }
            if (!has71 && !has72)
            {
                Log.w("[UnionPayPBOCTransaction]", "");
                out.append("");
                return 104;
            }
        }
        // request is onlineData itself, built as the formatted type byte, a formatted zero byte
        // and then the response text, and sent to the kernel as bytes.
        StringBuilder request = onlineData.append(String.format("", Byte.valueOf(type)))
                .append(String.format("", Byte.valueOf((byte) 0))).append(response);
        if (response != null && !response.isEmpty())
        {
            TlvItem item = TlvData.parse(response).get("");
            // onlineResult keeps the value of one response tag. buildOnlineData later uses its
            // first 16 characters when TVR byte 4 has bit 0x40.
            if (item != null && item.valueBytes != null)
                onlineResult = item.getValue();
        }
        int ret = emv.onlineDataProcess(hexString2Bytes(request.toString()), transdata);
        Log.i("[UnionPayPBOCTransaction]", "onlineDataProcess Ret = " + ret);
        if (ret != 0 && ret != 1)
        {
            if (ret != 143)
            {
                dumpKernelLog();
                Log.w("[UnionPayPBOCTransaction]", "onlineDataProcess Ret = " + ret);
                return 107;
            }
            dumpKernelLog();
            Log.w("[UnionPayPBOCTransaction]", "onlineDataProcess Ret = " + ret);
            return 106;
        }
        if (type == 0)
        {
            boolean scriptDone;
            // Bit 0x04 of TSI byte 0 sets scriptPerformed. In transType 2 a clear bit ends with
            // 102, because that transaction depends on the script.
            if ((transdata.getTSI()[0] & 4) != 4)
            {
                if (transType == 2)
                {
                    dumpKernelLog();
                    return 102;
                }
                scriptDone = false;
            } else
            {
                scriptDone = true;
            }
            if (transType == 2)
                readBalance();
            scriptPerformed = scriptDone;
            if (scriptDone)
                issuerScriptResult = TlvItem.of("", transdata.getIssSrptRslt()).toString();
            // In transType 2 either bit 0x10 or bit 0x20 of TVR byte 4 ends with 103 after the
            // balance has been read again.
            if (((transdata.getTVR()[4] & 0x10) == 16 || (transdata.getTVR()[4] & 0x20) == 32) && transType == 2)
            {
                dumpKernelLog();
                return 103;
            }
        }
        if (ret == 0)
        {
            // Arrays.equals with an empty array is true only for a zero-length ARC, so 101 or 0 is
            // returned only when the kernel gave no response code.
            if (Arrays.equals(transdata.getARC(), new byte[] {}))
            {
                if (transType == 1)
                    result = 101;
                else
                    result = ret;
            }
        } else
        {
            result = ret;
        }
        Log.i("[UnionPayPBOCTransaction]", "onlineDataProcess num = " + (int) transdata.getNumIssSrptRslt());
        out.append(buildOnlineData());
        dumpKernelLog();
        return result;
    }

    /**
     * Builds a TLV string from the kernel values of the given tags and skips empty values. A
     * failed read of one particular tag is replaced by the device-serial TLV. issuerScriptResult
     * is added when a certain tag is not present. Returns null when nothing was collected.
     */
    public final String buildTlvFromTags(String tags[])
    {
        BytesBuffer buffer = new BytesBuffer();
        TlvData tlvData = new TlvData();
        for (String tag : tags)
        {
            if (emv.getAppData(tag, buffer) == 0)
            {
                if (buffer.getData().length > 0)
                    tlvData.add(TlvItem.of(tag, buffer.getData()));
            } else if (tag.equals(""))
            {
                tlvData.add(buildDeviceSn());
            }
        }
        // Even with a script result waiting, an empty tlvData returns null instead of the script
        // result alone.
        if (tlvData.get("") == null && issuerScriptResult != null)
        {
            if (tlvData.size() == 0)
                return null;
            return tlvData.toString() + issuerScriptResult;
        }
        if (tlvData.size() == 0)
            return null;
        return tlvData.toString();
    }

    /**
     * Stores the scene and derives transType, procCode, liteMode and fastPathFlag from it.
     * fastPathFlag is cleared on every call, but liteMode is only ever set to true, in this method
     * and nowhere else. Scenes with no case keep the previous transType. The QPBOC callbacks call
     * this with scene 8 and handleResultCode with scene 7.
     */
    public final void setTransType(int newScene)
    {
        scene = newScene;
        fastPathFlag = false;
        switch (newScene)
        {
            // Scene 13 turns on lite mode and then falls through, so it also gets procCode "31"
            // and transType 3, the same as scene 1. Scene 9 gets only transType 3.
            case 13:
                liteMode = true;
                // falls through
            case 1:
                procCode = "31";
                // falls through
            case 9:
                transType = 3;
                break;
            case 2:
            case 7:
                transType = 1;
                return;
            case 3:
            case 4:
            case 5:
            case 6:
                transType = 2;
                return;
            case 8:
                liteMode = true;
                fastPathFlag = true;
                transType = 1;
                return;
            case 10:
                transType = 5;
                return;
            case 11:
                transType = 4;
                return;
            case 12:
                transType = 3;
                procCode = "00";
                break;
            default:
                break;
        }
    }

    /**
     * Acts on the code from cardHolderValidate. 0 continues with step, 1 asks for an online PIN
     * and 2 for an offline PIN, each through a posted task that holds step. 5 asks the user to
     * confirm a certificate, and any other code ends with error 20.
     */
    public final void handleCardHolderVerify(int ret, final BytesBuffer buffer, Step step)
    {
        if (ret == 0)
        {
            step.run();
            return;
        }
        if (ret == 1)
        {
            PinRequestTask task = new PinRequestTask(this, ret, buffer, step);
            pausableHandler.post(task);
            return;
        }
        if (ret == 2)
        {
            OfflinePinRequestTask task = new OfflinePinRequestTask(this, buffer, ret, step);
            pausableHandler.post(task);
            return;
        }
        if (ret != 5)
        {
            Log.e("[UnionPayPBOCTransaction]", "CardHolderValidate Ret=" + ret);
            reportError(20);
            return;
        }
        pausableHandler.post(new Runnable() {

            public void run()
            {
                CertImportCallback callback = new PinVerifyState(new PinVerifyHandler(PbocTransaction.this, ret, buffer, step));
                // Byte 0 of the verification buffer gives the certificate type, which picks the
                // display name. The certificate text follows, taken with subBytes(2, 40) and
                // decoded as GBK.
                byte certType = buffer.getData()[0];
                String infoName;
                switch (certType)
                {
                    case 0:
                        infoName = "";
                        break;
                    case 1:
                        infoName = "";
                        break;
                    case 2:
                        infoName = "";
                        break;
                    case 3:
                        infoName = "";
                        break;
                    case 4:
                        infoName = "";
                        break;
                    default:
                        infoName = "";
                        break;
                }
                ResultCallbacks callbacks = PbocTransaction.this.callbacks;
                String info = StringUtil.fromGBK(buffer.subBytes(2, 40).getData());
                PbocEngineImpl manager = (PbocEngineImpl) callbacks;
                manager.log(4, "------------------confirmCertInfo------------------");
                manager.log(1, "infoName = " + infoName + ", info = " + info);
                // The callback is stored on the manager before the listener is told, so the user's
                // answer can resume verification through PinVerifyState and PinVerifyHandler.
                manager.certImportCallback = callback;
                PbocCallback listener = manager.transactionListener;
                if (listener != null)
                    listener.onConfirmCertInfo(infoName, info);
            }
        });
    }

    /**
     * Like reportError, but with a message from the caller. It prints a stack trace, stops the
     * flow, clears qpbocAborted, and on pausableHandler writes the kernel log and reports the code
     * and message.
     */
    public final void notifyError(final int error, final String message) {
        new Throwable().printStackTrace();
        stopTransaction();
        qpbocAborted = false;
        pausableHandler.post(new Runnable() {

            public void run()
            {
                dumpKernelLog();
                ((PbocEngineImpl) callbacks).onPbocTransactionFinish(error, message);
            }
        });
    }

    /**
     * Builds AppInitData from aidParam, writes contactless option bits, runs final select, and
     * reads the response for the TTQ and EC tags to decide EC handling and the fast path. It then
     * writes terminal data, date, time and amount, runs processing options with getProcOptionBase,
     * and either runs step or ends the transaction. When the kernel offers candidates again,
     * selection is repeated through a handler that carries step.
     */
    public final void initApplication(StartAppData sd, final Step step)
    {
        AppInitData appinitdata;
        BytesBuffer tranValuebuf;
        int ret;
        appinitdata = new AppInitData();
        appInitData = appinitdata;
        byte abyte0[];
        byte abyte1[];
        if (aidParam == null)
        {
            // Without aidParam nothing is configured, and the ret check below ends the run with
            // error 11.
            ret = 11;
        } else
        {
            abyte0 = aidParam.ddol;
            if (abyte0 == null)
                abyte0 = defaultDdol;
            appinitdata.setDDOL(abyte0);
            appinitdata.setAppVersion(aidParam.appVersion);
            // The percentages are stored as the ASCII bytes of their hex text, not as raw bytes.
            appinitdata.setPercent(bytes2HexString(aidParam.percent).getBytes());
            appinitdata.setMaxPercent(bytes2HexString(aidParam.maxPercent).getBytes());
            // lmt is read big-endian, written out as decimal text and stored as bytes. For example
            // {0x00,0x00,0x27,0x10} becomes "10000".
            appinitdata.setLmt(toBytes(Long.toString(bytesToLong(aidParam.lmt))));
            appinitdata.setTACDefault(aidParam.tacDefault);
            appinitdata.setTACDenial(aidParam.tacDenial);
            appinitdata.setTACOnline(aidParam.tacOnline);
            appinitdata.setTDOL(hexString2Bytes(""));
            // Category code 82 and risk-check flag 2 are the same values startQpboc passes.
            appinitdata.setTransactionCategoryCode((byte)82);
            appinitdata.setRiskManageCheckFlag((byte)2);
            if (merchantId != null)
                appinitdata.setMerchantID(toBytes(merchantId));
            if (merchantName != null)
                appinitdata.setMerchantNameAndLocation(toBytes(merchantName));
            if (terminalId != null)
                appinitdata.setTerminalID(toBytes(terminalId));
            if (cardType == 1)
            {
                // Contactless scenes 7 and 8 refuse an amount at or above rfLimit with error 23.
                // For example a limit of 1000 with amount 1000 is refused.
                if ((scene == 7 || scene == 8) && parseAmount(aidParam.rfLimit) <= amount)
                {
                    reportError(23);
                    return;
                }
                if (!liteMode)
                {
                    // Reaching the CVM limit sets bit 0x40 of byte 4 and going over the floor
                    // limit sets bit 0x80. For example a CVM limit of 30000, a floor limit of 0
                    // and amount 20000 set only 0x80.
                    boolean cvmFlag = parseAmount(aidParam.rfCvmLimit) <= amount;
                    boolean floorFlag = parseAmount(aidParam.rfFloorLimit) < amount;
                    abyte0 = hexString2Bytes("");
                    if (cvmFlag)
                        abyte0[4] |= 0x40;
                    if (floorFlag)
                        abyte0[4] |= 0x80;
                    emv.setData(abyte0);
                }
                else
                    if (scene == 13 || scene == 12 || scene == 11 || scene == 10)
                    {
                        abyte0 = hexString2Bytes("");
                        if (flag9F66)
                            abyte0[5] |= 0x40;
                        emv.setData(abyte0);
                    } else
                    {
                        boolean cvmFlag = parseAmount(aidParam.rfCvmLimit) <= amount;
                        boolean floorFlag = parseAmount(aidParam.rfFloorLimit) < amount;
                        abyte0 = hexString2Bytes("");
                        if (cvmFlag)
                            abyte0[4] |= 0x40;
                        // forceOnline also sets bit 0x80, as if the floor limit had been passed.
                        if (floorFlag || forceOnline)
                            abyte0[4] |= 0x80;
                        if (flag9F66)
                            abyte0[5] |= 0x40;
                        emv.setData(abyte0);
                    }
                // Contactless cards use rfFloorLimit bytes as they are, and contact cards use
                // floorLimit converted to decimal text. Either missing gives one byte 48, the
                // ASCII character '0'.
                abyte1 = aidParam.rfFloorLimit;
                if (abyte1 != null)
                    appinitdata.setFloorLimit(abyte1);
                else
                    appinitdata.setFloorLimit(new byte[] {
                        48
                    });
            } else
            {
                byte abyte2[] = aidParam.floorLimit;
                if (abyte2 != null)
                    appinitdata.setFloorLimit(toBytes(Long.toString(bytesToLong(abyte2))));
                else
                    appinitdata.setFloorLimit(new byte[] {
                        48
                    });
            }
            ret = emv.initApplicationInfo(appinitdata);
            if (ret != 0)
                Log.e("[UnionPayPBOCTransaction]", (new StringBuilder()).append("initApplicationInfo Ret=").append(ret).toString());
        }
        if (ret != 0)
        {
            reportError(11);
            return;
        }
        if (aidParam == null)
        {
            reportError(12);
            return;
        }
        // A failure to enable this option is only logged.
        if (supportGm)
        {
            int ret2 = EMVL2.getInstance().setData(hexString2Bytes(""));
            if (ret2 != 0)
                Log.w("[UnionPayPBOCTransaction]", String.format("set support sm fail ret=0X%02X", new Object[] {
                    Integer.valueOf(ret2)
                }));
        }
        ArrayList<CandidateAppInfo> aidlist = new ArrayList<CandidateAppInfo>();
        tranValuebuf = new BytesBuffer();
        // finalSelect gets the chosen 1-based appIndex. It can return further candidates in
        // aidlist and the select response in tranValuebuf.
        ret = emv.finalSelect(appIndex, aidlist, tranValuebuf);
        final List<CandidateAppInfo> validAids = filterValidAids(aidlist);
        if (ret == 68)
        {
            reportError(14);
            return;
        }
        // Candidates after final select mean selection must be repeated. Lite mode takes index 1
        // at once, and otherwise the list goes to the engine with a callback that carries step.
        if (!validAids.isEmpty())
        {
            AppSelectionHandler handler = new AppSelectionHandler(this, validAids, aidlist, step);
            final SelectCallback callback = handler;
            if (liteMode)
            {
                handler.onSelect(1);
                return;
            }
            pausableHandler.post(new Runnable() {

                public void run()
                {
                    ((PbocEngineImpl) callbacks).onSelectApplication2(validAids, callback);
                }
            });
            return;
        }
        if (ret != 0)
        {
            // In lite-mode scene 12, a failure with no select data is error 11, and every other
            // failure is 12.
            if (scene == 12 && liteMode && (tranValuebuf.getData() == null || tranValuebuf.getData().length == 0))
                reportError(11);
            else
                reportError(12);
            return;
        }
        if (tranValuebuf.getData() != null)
        {
            // The EC pair 0x9F 0x7A is looked for only when the TTQ pair 0x9F 0x66 is absent, so
            // at most one of the two flags is set here.
            hasTtqTag = tranValuebuf.contains(new byte[] {
                -97, 102
            });
            if (!hasTtqTag)
                hasEcTag = tranValuebuf.contains(new byte[] {
                    -97, 122
                });
            if (liteMode && scene == 12 && !hasTtqTag)
            {
                reportError(11);
                return;
            }
            if (fastPathFlag && !hasEcTag && !hasTtqTag)
            {
                reportError(15);
                return;
            }
            // Outside transType 2, an AID equal to UNION_PAY_AID requires supportsEc, or the run
            // ends with error 16.
            if (transType != 2 && isUnionPayAid() && !supportsEc)
            {
                reportError(16);
                return;
            }
            // For transType 1, an EC card whose amount reaches ecLimit ends with error 17.
            // Otherwise the TTQ tag, or EC support together with the EC tag, turns on the fast
            // path.
            if (transType == 1)
                if (hasEcTag && isUnionPayAid() && parseAmount(aidParam.ecLimit) <= amount)
                {
                    reportError(17);
                    return;
                }
                else
                {
                    if (hasTtqTag)
                    {
                        fastPathFlag = true;
                    } else
                    {
                        if (supportsEc && hasEcTag)
                            fastPathFlag = true;
                    }
                }
            // For transTypes 1 and 2, an AID other than UNION_PAY_AID with skipNonEc set, outside
            // scene 8, just turns the fast path off. Otherwise an indicator is written: "01" when
            // the fast path is on and ecLimit is above amount, "00" otherwise. transType 2 writes
            // nothing, and a failed write is error 18.
            if (transType == 1 || transType == 2)
            {
                if (!isUnionPayAid() && skipNonEc && scene != 8)
                {
                    fastPathFlag = false;
                } else
                {
                    int setDataret;
                    boolean flag;
                    if (supportsEc && fastPathFlag)
                    {
                        if (transType == 1)
                        {
                            // Here ecLimit is read as GBK text through parseBalance, while the
                            // check above reads the same field with parseAmount.
                            boolean underLimit = CameraFlashControl.parseBalance(StringUtil.fromGBK(aidParam.ecLimit)) > amount;
                            String amt;
                            if (fastPathFlag && underLimit)
                                amt = "01";
                            else
                                amt = "00";
                            setDataret = emv.setData(hexString2Bytes((new StringBuilder("")).append(amt).toString()));
                            flag = setDataret == 0;
                        } else
                        {
                            fastPathFlag = false;
                            flag = true;
                        }
                    } else
                    {
                        fastPathFlag = false;
                        setDataret = emv.setData(hexString2Bytes(""));
                        flag = setDataret == 0;
                    }
                    if (!flag)
                    {
                        reportError(18);
                        return;
                    }
                }
            } else
            {
                fastPathFlag = false;
            }
        } else
        if (liteMode && scene == 12)
        {
            reportError(11);
            return;
        }
        // A fast path with neither tag, for example one set by scene 8 in setTransType, ends with
        // error 15.
        if (fastPathFlag && !hasEcTag && !hasTtqTag)
        {
            reportError(15);
            return;
        }
        readCurrency();
        // Terminal type, capability and processing code are written only when no StartAppData was
        // passed in. A caller that passes sd skips these writes.
        StartAppData startAppData = sd == null ? new StartAppData() : sd;
        if (sd == null)
        {
            int setData = emv.setData(hexString2Bytes(""
                    + String.format("", Byte.valueOf(CameraFlashControl.terminalInfo.getTmType()))));
            if (setData != 0)
            {
                Log.e("[UnionPayPBOCTransaction]", "" + setData);
                reportError(11);
                return;
            }
            byte tmCap[] = CameraFlashControl.terminalInfo.getTmCap();
            // The array is cloned, so clearing the bit below does not change terminalInfo's array
            // or defaultTerminalCap.
            byte cap[] = tmCap == null ? defaultTerminalCap.clone() : tmCap.clone();
            terminalCap = cap;
            byte paramCap[] = aidParam.tmCap;
            // When aidParam.tmCap starts with 0, bit 0x40 of capability byte 1 is cleared. For
            // example E0 F8 C8 becomes E0 B8 C8.
            if (paramCap != null && paramCap[0] == 0)
                cap[1] &= 0xbf;
            String capData = EditTextReader.builderOf("").append(bytes2HexString(terminalCap)).toString();
            int setData1 = emv.setData(hexString2Bytes(capData));
            if (setData1 != 0)
            {
                Log.e("[UnionPayPBOCTransaction]", "" + setData1);
                reportError(11);
                return;
            }
            String procData = "" + procCode;
            int setData2 = emv.setData(hexString2Bytes(procData));
            if (setData2 != 0)
            {
                Log.e("[UnionPayPBOCTransaction]", "" + setData2);
                reportError(11);
                return;
            }
        }
        // One Date supplies both DATE and TIME, so the two values agree.
        Date date = new Date();
        String dateStr = new SimpleDateFormat("").format(date);
        fields.put("DATE", dateStr);
        int setData = emv.setData(hexString2Bytes("" + dateStr));
        if (setData != 0)
            Log.e("[UnionPayPBOCTransaction]", "" + setData);
        String timeStr = new SimpleDateFormat("").format(date);
        fields.put("TIME", timeStr);
        int setData1 = emv.setData(hexString2Bytes("" + timeStr));
        if (setData1 != 0)
            Log.e("[UnionPayPBOCTransaction]", "" + setData1);
        aidlist.clear();
        int appIndexin = appIndex;
        int setData2 = emv.setData(hexString2Bytes("" + procCode));
        if (setData2 != 0)
            Log.e("[UnionPayPBOCTransaction]", "" + setData2);
        int setData3 = emv.setData(hexString2Bytes("" + formatAmount(amount)));
        if (setData3 != 0)
            Log.e("[UnionPayPBOCTransaction]", "" + setData3);
        int setData4 = emv.setData(hexString2Bytes(""));
        if (setData4 != 0)
            Log.e("[UnionPayPBOCTransaction]", "" + setData4);
        int setData5 = emv.setData(hexString2Bytes(""));
        if (setData5 != 0)
            Log.e("[UnionPayPBOCTransaction]", "" + setData5);
        // Processing options: in scene 1, codes 0, 97 and 98 only read the balance and track 2 and
        // then finish with postCardRead.
        int procOption = emv.getProcOptionBase(appIndexin, aidlist);
        if (procOption == 0 || procOption == 98 || procOption == 97)
        {
            if (scene == 1)
            {
                readBalance();
                if (readTrack2Data())
                {
                    fields.put("", extractPan(track2));
                    fields.put("EXPIRED_DATE", expiredDate);
                    fields.put("TRACK2", track2);
                }
                postCardRead();
                return;
            }
        }
        Log.d("[UnionPayPBOCTransaction]", " get proc option = " + String.format("", Integer.valueOf(procOption)));
        // Candidates returned here again mean another selection, this time through
        // AppSelectionWithDataHandler, which also carries startAppData.
        final List<CandidateAppInfo> gpoAids = filterValidAids(aidlist);
        if (!gpoAids.isEmpty())
        {
            AppSelectionWithDataHandler handler = new AppSelectionWithDataHandler(this, gpoAids, aidlist, startAppData, step);
            final SelectCallback callback = handler;
            if (liteMode)
            {
                handler.onSelect(1);
                return;
            }
            pausableHandler.post(new Runnable() {

                public void run()
                {
                    ((PbocEngineImpl) callbacks).onSelectApplication2(gpoAids, callback);
                }
            });
            return;
        }
        // Code 96 reads the balance and ends with 203, except in lite-mode scene 12, where
        // handleResultCode turns 96 into 98. Code 70 is error 12. handleResultCode handles 99, and
        // any code it does not know is error 11.
        if (procOption != 0 && procOption != 97 && procOption != 98)
        {
            if (procOption == 96 && (scene != 12 || !liteMode))
            {
                readBalance();
                reportError(203);
                return;
            }
            if (procOption == 70)
            {
                reportError(12);
                return;
            }
            if (!handleResultCode(procOption))
            {
                reportError(11);
                return;
            }
        } else
        {
            // Code 98 reads the card data first and then runs handleResultCode(98) instead of
            // step.
            if (procOption == 98)
            {
                readCardData(new Step() {

                    public void run()
                    {
                        handleResultCode(98);
                    }
                });
                return;
            }
            // Codes 0 and 97 refresh the name and label from the kernel before continuing. A
            // contactless transType 2 switches to kernel kind 64.
            BytesBuffer appBuffer = new BytesBuffer();
            if (emv.getAppData("", appBuffer) == 0)
                candidateApp.setAPN(appBuffer.getData());
            if (emv.getAppData("", appBuffer) == 0)
                candidateApp.setAppLabel(appBuffer.getData());
            if (transType == 2 && cardType == 1)
                emv.setKernKind(64);
            step.run();
        }
    }

    /**
     * Stores value as a hex string under tag in fields.
     */
    public final void putHexValue(String tag, byte value[])
    {
        fields.put(tag, bytes2HexString(value));
    }

    /**
     * Runs a whole contactless transaction in the kernel. It sets inQpboc so stopTransaction
     * aborts through abortQPBOC, forces card type 1, and builds QPBOCDataV2 with one AppParam per
     * AidStore entry and every CA key. The listener then takes over: each failure switches to
     * scene 8 and reports a mapped error, and onFinish fills the transaction state before mapping
     * the result.
     */
    public final void startQpboc()
    {
        inQpboc = true;
        cardType = 1;
        emv.setKernelOption(7, 1);
        CameraFlashControl.load();
        final EMVL2.QPBOCDataV2 qpbocData = new EMVL2.QPBOCDataV2();
        qpbocData.setAmount(formatAmount(amount));
        qpbocData.setKernKind(68);
        qpbocData.setLogMode(32);
        qpbocData.setTerminalFixData(CameraFlashControl.terminalFixData);
        // A null merchant ID, merchant name or terminal ID is replaced by an empty string before
        // it is passed to the kernel.
        String merchantId = this.merchantId;
        if (merchantId == null)
            merchantId = "";
        qpbocData.setMerchantId(merchantId);
        String merchantName = this.merchantName;
        if (merchantName == null)
            merchantName = "";
        qpbocData.setMerchantName(merchantName);
        String terminalId = this.terminalId;
        if (terminalId == null)
            terminalId = "";
        qpbocData.setTerminalId(terminalId);
        qpbocData.setDeviceName(deviceName);
        AidStore.INSTANCE.visitAll(new AppConfigList.ItemVisitor() {
            @Override
            public boolean visit(Object item) {
                AidParameter aidParam = (AidParameter) item;
                EMVL2.QPBOCDataV2.AppParam appParam = new EMVL2.QPBOCDataV2.AppParam();
                appParam.setAid(aidParam.aid);
                appParam.setPartSelect(aidParam.partSelect);
                byte[] ddol = aidParam.ddol;
                if (ddol == null) {
                    ddol = defaultDdol;
                }
                appParam.setDdol(ddol);
                appParam.setAppVerNo(aidParam.appVersion);
                appParam.setPercent(aidParam.percent);
                appParam.setMaxPercent(aidParam.maxPercent);
                appParam.setTac_Default(aidParam.tacDefault);
                appParam.setTac_Denial(aidParam.tacDenial);
                appParam.setTac_Online(aidParam.tacOnline);
                appParam.setTdol(BytesUtil.hexString2Bytes(""));
                appParam.setTmType(CameraFlashControl.terminalInfo.getTmType());
                // lmt and floorLimit are big-endian bytes and the contactless and EC limits are
                // text. Both become longs and are then sent in formatAmount text form through
                // longToBytes.
                appParam.setLmt(longToBytes(bytesToLong(aidParam.lmt)));
                appParam.setFloorLmt(longToBytes(bytesToLong(aidParam.floorLimit)));
                appParam.setRfLimt(longToBytes(parseAmount(aidParam.rfLimit)));
                appParam.setRfCVMLimt(longToBytes(parseAmount(aidParam.rfCvmLimit)));
                appParam.setRfFloorLmt(longToBytes(parseAmount(aidParam.rfFloorLimit)));
                appParam.setEcLimt(longToBytes(parseAmount(aidParam.ecLimit)));
                appParam.setEcflag(aidParam.ecFlag);
                byte[] tmCap = aidParam.tmCap;
                if (tmCap != null) {
                    appParam.setTmCap(tmCap[0]);
                }
                byte[] tmCapAd = aidParam.tmCapAd;
                if (tmCapAd != null) {
                    appParam.setTmCapAd(tmCapAd);
                }
                Log.e("[UnionPayPBOCTransaction]", (new StringBuilder()).append("startQPBOCSaleInBackground | isQPBOCForceOnline = ").append(forceOnline).append(", isSupportEC = ").append(supportsEc).toString());
                // Each application is forced online when forceOnline is set or EC is not
                // supported.
                appParam.setForceOnline(forceOnline || !supportsEc);
                if (flag9F66) {
                    appParam.setFlagFor9F66(BytesUtil.hexString2Bytes(""));
                }
                qpbocData.addAppParam(appParam);
                return true;
            }
        });
        // The processing code text is turned into an int through CameraFlashControl.parseBalance.
        qpbocData.setProcCode(CameraFlashControl.parseBalance(procCode));
        qpbocData.setTerminalTransactionCategoryCode(82);
        qpbocData.setRiskManageCheckFlag(2);
        qpbocData.setSupportEC(supportsEc);
        qpbocData.setSupportGM(supportGm);
        CaKeyUtil.INSTANCE.visitAll(new AppConfigList.ItemVisitor() {
            @Override
            public boolean visit(Object item) {
                qpbocData.addKeyInfo((PublicKeyInfo) item);
                return true;
            }
        });
        if (supportGm) {
            GmCaKeyStore.INSTANCE.visitAll(new AppConfigList.ItemVisitor() {
                @Override
                public boolean visit(Object item) {
                    qpbocData.addPublicKeyGM((GMPublicKeyInfo) item);
                    return true;
                }
            });
        }
        qpbocData.setTerminalCap(defaultTerminalCap);

        emv.startQPBOC(qpbocData, new EMVL2.QPBOCProcessListener() {
            // Turns kernel codes into reportError codes and passes unknown codes through
            // unchanged. For code 65291 it also reads the balance before returning 203.
            public int mapErrorCode(int errorcode) {
                switch (errorcode) {
                    case 67:
                        return 25;
                    case 68:
                        return 14;
                    case 143:
                        return 11;
                    case 162:
                    case 167:
                        return 60;
                    case 164:
                        return 26;
                    case 65281:
                        return 207;
                    case 65282:
                        return 11;
                    case 65283:
                        return 206;
                    case 65284:
                        return 23;
                    case 65285:
                        return 15;
                    case 65286:
                        return 16;
                    case 65287:
                        return 17;
                    case 65288:
                        return 18;
                    case 65289:
                        return 22;
                    case 65290:
                        return 13;
                    case 65291:
                        readBalance();
                        return 203;
                    default:
                        return errorcode;
                }
            }

            @Override
            public void onActivateFail(int errorcode, RFCpuCardDriver driver) {
                // Each failure callback switches to scene 8 (lite mode, fast path, transType 1)
                // and keeps the card driver before reporting the mapped error.
                setTransType(8);
                cardDriver = driver;
                reportError(mapErrorCode(errorcode));
                Log.e("[UnionPayPBOCTransaction]", "startQPBOC | onActivateFail | error = " + errorcode);
            }

            @Override
            public void onAppDataReadFail(int errorcode, RFCpuCardDriver driver) {
                setTransType(8);
                cardDriver = driver;
                reportError(mapErrorCode(errorcode));
                Log.e("[UnionPayPBOCTransaction]", "startQPBOC | onAppDataReadFail | error = " + errorcode);
            }

            @Override
            public void onAppSelectFail(int errorcode, RFCpuCardDriver driver) {
                setTransType(8);
                cardDriver = driver;
                reportError(mapErrorCode(errorcode));
                Log.e("[UnionPayPBOCTransaction]", "startQPBOC | onAppSelectFail | error = " + errorcode);
            }

            @Override
            public void onAppStartFail(int errorcode, RFCpuCardDriver driver) {
                setTransType(8);
                cardDriver = driver;
                reportError(mapErrorCode(errorcode));
                Log.e("[UnionPayPBOCTransaction]", "startQPBOC | onAppStartFail | error = " + errorcode);
            }

            @Override
            public void onCardPassFail(int errorcode, RFCpuCardDriver driver) {
                setTransType(8);
                cardDriver = driver;
                reportError(mapErrorCode(errorcode));
                Log.e("[UnionPayPBOCTransaction]", "startQPBOC | onCardPassFail | error = " + errorcode);
            }

            @Override
            public void onCrash() {
                setTransType(8);
                notifyError(11, "DEVICE SERVICE CRASH");
                Log.e("[UnionPayPBOCTransaction]", "");
            }

            // Copies the kernel's result into fields and the public state. It checks that the
            // track-2 PAN matches the reported PAN and that the PAN passes the RID filter. Results
            // 96 to 99 then go to handleResultCode, and any other result is reported as a mapped
            // error.
            @Override
            public void onFinish(int result, EMVL2.QPBOCResultData qpbocResultData) {
                Log.e("[UnionPayPBOCTransaction]", "startQPBOC | onFinish | result = " + result);
                setTransType(8);
                if (qpbocResultData != null) {
                    String str = qpbocResultData.getBalance();
                    String str1 = "BALANCE";
                    fields.put(str1, str);
                    // The kernel's 0-based index becomes the 1-based appIndex used elsewhere. The
                    // same 0-based index picks the matching AidStore item, so AidStore must keep
                    // the order it had when startQpboc sent the parameters.
                    appIndex = qpbocResultData.getAppIndex() + 1;
                    if (appIndex > 0) {
                        AppConfigList store = AidStore.INSTANCE;
                        aidParam = (AidParameter) store.items.get(qpbocResultData.getAppIndex());
                    }
                    candidateApp = qpbocResultData.getCandidateAppInfo();
                    pan = normalizePan(qpbocResultData.getPan());
                    track2 = qpbocResultData.getTrack2();
                    expiredDate = qpbocResultData.getExpiredDate();
                    terminalCap = qpbocResultData.getTerminalCap();
                    // An empty track 2 is read again from the kernel by readCardInfo, which also
                    // updates track2.
                    if (track2.isEmpty()) {
                        readCardInfo();
                    }
                    String extractPan = extractPan(track2);
                    if (extractPan == null) {
                        reportError(11);
                        return;
                    }
                    // An empty reported PAN takes the track-2 PAN, and a different one ends with
                    // error 19.
                    if (pan.isEmpty()) {
                        pan = extractPan;
                    } else if (!extractPan.equals(pan)) {
                        reportError(19);
                        return;
                    }
                    RidKeyStore rid = RidKeyStore.INSTANCE;
                    String str2 = pan;
                    // visitAll over RidKeyStore with RidKeyFilter must return true for this PAN,
                    // or the run ends with error 24.
                    if (!rid.visitAll(new RidKeyFilter(rid, str2))) {
                        reportError(24);
                        return;
                    }
                    String applabel = "";
                    putHexValue(applabel, candidateApp.getAID());
                    applabel = "DATE";
                    String format = (new SimpleDateFormat("")).format(qpbocResultData.getDateTime());
                    fields.put(applabel, format);
                    applabel = "TIME";
                    format = (new SimpleDateFormat("")).format(qpbocResultData.getDateTime());
                    fields.put(applabel, format);
                    applabel = "CARD_SN";
                    format = qpbocResultData.getCardSn();
                    fields.put(applabel, format);
                    applabel = "";
                    format = pan;
                    fields.put(applabel, format);
                    applabel = "EXPIRED_DATE";
                    format = expiredDate;
                    fields.put(applabel, format);
                    applabel = "TRACK2";
                    format = track2;
                    fields.put(applabel, format);
                    fillAppNameAndLabel();
                    applabel = "APP_LABEL";
                    putHexValue(applabel, candidateApp.getAppLabel());
                    applabel = "";
                    putHexValue(applabel, candidateApp.getAPN());
                    Log.d("[UnionPayPBOCTransaction]", new StringBuilder().append("/// readCurrency | CURRENCY: ").append(qpbocResultData.getCurrency()).toString());
                    // Currencies come from the result when it has them, and are read from the card
                    // otherwise.
                    if (!TextUtils.isEmpty(qpbocResultData.getCurrency())) {
                        applabel = "CURRENCY";
                        format = qpbocResultData.getCurrency();
                        fields.put(applabel, format);
                        applabel = "SEC_CURRENCY";
                        format = qpbocResultData.getSecondCurrency();
                        fields.put(applabel, format);
                    } else {
                        readCurrency();
                    }
                }
                switch (result) {
                    case 96:
                    case 97:
                    case 98:
                    case 99:
                        handleResultCode(result);
                        return;
                    default:
                        Log.e("[UnionPayPBOCTransaction]", (new StringBuilder()).append("startQPBOC | onFinish | error = ").append(result).toString());
                        reportError(mapErrorCode(result));
                        return;
                }
            }

            @Override
            public void onOfflineAuthFail(int errorcode, RFCpuCardDriver driver) {
                setTransType(8);
                cardDriver = driver;
                reportError(mapErrorCode(errorcode));
                Log.e("[UnionPayPBOCTransaction]", "startQPBOC | onOfflineAuthFail | error = " + errorcode);
            }

            @Override
            public void onTransactionInitFail(int errorcode, RFCpuCardDriver driver) {
                setTransType(8);
                cardDriver = driver;
                reportError(mapErrorCode(errorcode));
                Log.e("[UnionPayPBOCTransaction]", "startQPBOC | onTransactionInitFail | error = " + errorcode);
            }
        });
    }

    /**
     * The first call creates the worker thread, which prepares a Looper and posts workerTask.
     * Later calls post workerTask again only while that looper is alive. Once stopTransaction has
     * quit it and set looper to null, this branch posts nothing.
     */
    public final void startTransaction(int i)
    {
        inQpboc = false;
        if (worker == null) {
            cardType = i;
            worker = new Thread() {
                public void run() {
                    // Inside the anonymous Thread, this is the worker object itself, so the lock
                    // matches synchronized(worker) in stopTransaction and startTransaction. If
                    // stopped was set first, the thread ends without a looper.
                    synchronized (this) {
                        if (stopped) {
                            return;
                        }
                        // Looper.prepare must run on the worker thread before a Handler can be
                        // made for it. Looper.loop then blocks until stopTransaction quits the
                        // looper.
                        Looper.prepare();
                        looper = Looper.myLooper();
                        workerHandler = new Handler(looper);
                        workerHandler.post(workerTask);
                    }
                    Looper.loop();
                }
            };
            worker.start();
        } else {
            synchronized (worker) {
                if (looper != null) {
                    cardType = i;
                    workerHandler.post(workerTask);
                }
            }
        }
    }

    /**
     * Parses the kernel's card-data record, checks the PAN against the RID filter on the fast path
     * and against track 2, and stores the PAN entry, EXPIRED_DATE, CARD_SN and TRACK2. Lite mode
     * runs step at once. Otherwise a card-confirmation request is posted, and step runs when
     * CardInfoCallback is answered.
     */
    public final void readCardData(Step step)
    {
        BytesBuffer bytesBuffer;
        int ret1;
        boolean flag;
        byte cardnoLen1;
        byte expiredLen1;
        byte cardSnLen1;

        bytesBuffer = new BytesBuffer();
        ret1 = emv.readAppData(bytesBuffer);
        // In scene 8, code 113 is treated as result 96 instead of as a read error.
        if (scene == 8 && ret1 == 113){
            flag = true;
        }else{
            flag = false;
        }
        if (flag)
        {
            handleResultCode(96);
            return;
        }
        if (ret1 != 0)
        {
            Log.e("[UnionPayPBOCTransaction]", (new StringBuilder()).append("readAppData Ret=").append(ret1).toString());
            reportError(11);
            return;
        }

        // Layout: PAN length, PAN, card sequence number length, card sequence number, expiry length, expiry
        byte data[] = bytesBuffer.getData();
        if (data == null || data.length < 1)
        {
            Log.e("[UnionPayPBOCTransaction]", "readAppData | invalid data length");
            reportError(11);
            return;
        }
        cardnoLen1 = data[0];
        // The lengths are signed bytes, so a length above 127 is negative and rejected. For
        // example {08, eight PAN bytes, 01, one SN byte, 03, three expiry bytes} is 15 bytes: SN
        // length at index 9, expiry length at 11, and 11 + 1 + 3 = 15 fits.
        int cardSnLenIndex = cardnoLen1 + 1;
        if (cardnoLen1 < 0 || cardSnLenIndex >= data.length)
        {
            Log.e("[UnionPayPBOCTransaction]", "readAppData | invalid PAN length");
            reportError(11);
            return;
        }
        cardSnLen1 = data[cardSnLenIndex];
        int expiredLenIndex = cardSnLenIndex + cardSnLen1 + 1;
        if (cardSnLen1 < 0 || expiredLenIndex >= data.length)
        {
            Log.e("[UnionPayPBOCTransaction]", "readAppData | invalid card sequence number length");
            reportError(11);
            return;
        }
        expiredLen1 = data[expiredLenIndex];
        if (expiredLen1 < 0 || expiredLenIndex + 1 + expiredLen1 > data.length)
        {
            Log.e("[UnionPayPBOCTransaction]", "readAppData | invalid expiry length");
            reportError(11);
            return;
        }

        // A PAN length of zero gives null, which normalizePan passes through. The check against
        // track 2 is then skipped and the track-2 PAN is used.
        String cardNostr = normalizePan(cardnoLen1 == 0 ? null : bytesBuffer.subBytes(1, cardnoLen1).toHexString());

        if (fastPathFlag)
        {
            RidKeyStore rid = RidKeyStore.INSTANCE;
            if (!rid.visitAll(new RidKeyFilter(rid, cardNostr)))
            {
                reportError(24);
                return;
            }
        }
        int cardSnStart = cardSnLenIndex + 1;
        final String cardSn = bytesBuffer.subBytes(cardSnStart, cardSnLen1).toHexString();
        final String expiredDatestr = bytesBuffer.subBytes(cardSnStart + cardSnLen1 + 1, expiredLen1).toHexString();
        fields.put("", cardNostr);
        fields.put("EXPIRED_DATE", expiredDatestr);
        fields.put("CARD_SN", cardSn);

        // For a card with the EC tag outside transType 2, the balance must be readable, or the run
        // ends with error 11.
        if(hasEcTag && transType != 2 && !readBalance()){
            reportError(11);
            return;
        }
        // If track 2 cannot be read, track2 keeps its earlier value. A null value makes extractPan
        // return null, which ends the run with error 11.
        readTrack2Data();
        BytesBuffer cardtagbuf = new BytesBuffer();
        if (emv.getAppData("", cardtagbuf) != 0) {
            Log.d("[UnionPayPBOCTransaction]", "---- read expired date error ----");
        } else {
            expiredDate = cardtagbuf.toHexString();
        }
        String track2str = extractPan(track2);
        if(track2str == null){
            reportError(11);
            return;
        }
        if(cardNostr != null){
            if(!track2str.equals(cardNostr)){
                reportError(19);
                return;
            }
            track2str = cardNostr;
        }
        fields.put("TRACK2", track2);
        pan = track2str;
        if(liteMode){
            step.run();
            return;
        }
        final String finalpan = track2str;
        // The confirmation is posted on pausableHandler, and the callback is stored on the manager
        // before the listener gets the bundle, so the answer can resume with step.
        Step confirmStep = new Step() {
            @Override
            public void run() {
                ResultCallbacks callbacks = PbocTransaction.this.callbacks;
                CardInfoCallback callback = new CardInfoCallback(PbocTransaction.this, step);
                PbocEngineImpl manager = (PbocEngineImpl) callbacks;
                manager.log(4, "------------------confirmCardInfo------------------");
                manager.log(1, "cardSn = " + cardSn);
                String track = ((PbocTransaction) manager.engine).fields.get("TRACK2");
                if (track == null) {
                    track = "";
                }
                Bundle bundle = new Bundle();
                bundle.putString("", finalpan);
                bundle.putString("TRACK2", track);
                bundle.putString("CARD_HOLDER_NAME", manager.getCardHolderName());
                bundle.putString("CARD_SN", CameraFlashControl.formatCardSn(cardSn));
                bundle.putString("SERVICE_CODE", CameraFlashControl.getServiceCode(track));
                bundle.putString("EXPIRED_DATE", expiredDatestr);
                manager.cardImportCallback = callback;
                PbocCallback listener = manager.transactionListener;
                if (listener != null) {
                    listener.onConfirmCardInfo(bundle);
                }
            }
        };
        pausableHandler.post(confirmStep);

    }

    /**
     * Looks up the CA public key that matches the card's key index and the AID's first five bytes,
     * loads it (and the GM key when supportGm is set) into the kernel, and runs offline data
     * authentication. A key that cannot be found or loaded is only logged, and authentication runs
     * anyway.
     */
    public final void loadCapKeysAndAuth(Step step)
    {
        int ret;
        BytesBuffer bytesbuf;
        byte capindex;
        boolean loadcap;
        bytesbuf = new BytesBuffer();
        if (emv.getAppData("", bytesbuf) != 0)
            capindex = -1;
        else
            capindex = bytesbuf.getData()[0];

        byte dreturnKey[];
        PublicKeyInfo publickeyInfo;
        GMPublicKeyInfo gmpublickeyinfo;
        String capIndex;
        if(capindex == -1){
            emv.delAllCAPKey();
            loadcap = false;
        }
        else{
            // The lookup key is built from the five-byte RID prefix of the selected AID and the
            // index byte.
            dreturnKey = CaKeyUtil.buildKey(BytesUtil.subBytes(candidateApp.getAID(),0,5),(byte)(capindex & 255));
            capIndex = String.valueOf(capindex);
            fields.put("CAP_INDEX",capIndex);

            putHexValue("",BytesUtil.subBytes(candidateApp.getAID(),0,5));
            publickeyInfo = (PublicKeyInfo) CaKeyUtil.INSTANCE.findByKey(dreturnKey);
            gmpublickeyinfo = null;
            if(supportGm){
                gmpublickeyinfo = (GMPublicKeyInfo) GmCaKeyStore.INSTANCE.findByKey(dreturnKey);
            }
            emv.delAllCAPKey();
            // When no key is found, loadcap is still true, so only the not-found log is written.
            // With both keys found, both must load for loadcap to stay true.
            if(publickeyInfo == null && gmpublickeyinfo == null){
                Log.e("[UnionPayPBOCTransaction]", "loadCAPKey | not find CAPKey.");
                loadcap = true;
            }
            else{
                loadcap = publickeyInfo != null && emv.setCAPKey(publickeyInfo) == 0;
                if(gmpublickeyinfo != null){
                    loadcap &= emv.setCAPKeyGM(gmpublickeyinfo) == 0;
                }
            }
        }
        if(!loadcap){
            Log.e("[UnionPayPBOCTransaction]", "offlineDataAuth | loadCAPKey error!");

        }
        ret = emv.offlineDataAuth();
        String str2 = String.format("", Integer.valueOf(ret));
        Log.d("[UnionPayPBOCTransaction]", (new StringBuilder()).append("offlineDataAuth ret = 0x").append(str2).toString());
        // Code 78 is error 13. In scene 12 outside lite mode, any non-zero code is also 13.
        // Elsewhere handleResultCode handles 96 to 99, and every other code, including other
        // non-zero ones, continues with step.
        if(ret == 78){
            reportError(13);
            return;
        }
        if(scene == 12 && !liteMode){
            if(ret != 0){
                reportError(13);
                return;
            }
            step.run();
            return;
        }
        if(!handleResultCode(ret)){
            step.run();
        }

    }

    /**
     * Prints a stack trace, stops the flow and clears qpbocAborted. Then, on pausableHandler, it
     * writes the kernel log and reports the code with its fixed message. An unknown code gets a
     * generic message built from the code and a closing "]".
     */
    public final void reportError(final int error) {
        new Throwable().printStackTrace();
        stopTransaction();
        qpbocAborted = false;
        pausableHandler.post(new Runnable() {

            public void run() 
            {
                dumpKernelLog();
                String s;
                switch (error) {
                    case 11: 
                        s = "";
                        break;
                    case 12:
                        s = "";
                        break;
                    case 13: 
                        s = "";
                        break;
                    case 14: 
                        s = "";
                        break;
                    case 15: 
                        s = "";
                        break;
                    case 16: 
                        s = "";
                        break;
                    case 17: 
                        s = "";
                        break;
                    case 18: 
                        s = "";
                        break;
                    case 19: 
                        s = "";
                        break;
                    case 20: 
                        s = "";
                        break;
                    case 21: 
                        s = "";
                        break;
                    case 22: 
                        s = "";
                        break;
                    case 23: 
                        s = "";
                        break;
                    case 24: 
                        s = "";
                        break;
                    case 25: 
                        s = "";
                        break;
                    case 26: 
                        s = "";
                        break;
                    case 27: 
                        s = "";
                        break;
                    case 28: 
                        s = "";
                        break;
                    case 29:
                        s = "";
                        break;
                    case 202:
                        s = "";
                        break;
                    case 203: 
                        s = "";
                        break;
                    case 204:
                        s = "";
                        break;
                    case 205: 
                        s = "";
                        break;
                    case 206: 
                        s = "";
                        break;
                    case 207: 
                        s = "";
                        break;
                    default:
                        s = (new StringBuilder()).append("").append(error).append("]").toString();
                        break;
                }
                ((PbocEngineImpl) callbacks).onPbocTransactionFinish(error, s);
            }

        });
    }

    /**
     * Handles the kernel's final-result codes 96 to 99 by ending the transaction in the matching
     * way and returning true. Any other code returns false and does nothing, so callers go on with
     * their own flow.
     */
    public final boolean handleResultCode(int result){
        // Before the switch, scene 13 treats 97 as 98, and lite-mode scene 12 treats both 96 and
        // 97 as 98.
        if (scene == 13 && result == 97)
            result = 98;
        if (scene == 12 && liteMode && (result == 96 || result == 97))
            result = 98;
        switch (result) {
            case 96:
                readBalance();
                readCardInfo();
                reportError(202);
                break;
            case 97:
                readBalance();
                reportError(204);
                break;
            // For 98, the balance and card info are read and authorization data is built and
            // stored; missing card info or data gives 203, and a fast-path UNION_PAY_AID card
            // gives 21. A tag with value 0x80 is added when one tag is absent. Scene 12 reports
            // 201 at once. Elsewhere a failed read of one tag also reports at once, and otherwise
            // the report is posted through AsyncStepTask for QPBOC or PostStepTask.
            case 98: {
                BytesBuffer bytesbuf1 = new BytesBuffer();
                if (emv.getAppData("", bytesbuf1) != 0)
                    Log.d("[UnionPayPBOCTransaction]", "---- read tag[9F6C] error ----");
                else
                    putHexValue("", bytesbuf1.getData());
                readBalance();
                if (fastPathFlag && isUnionPayAid())
                {
                    reportError(21);
                    break;
                }
                if (!readCardInfo())
                {
                    reportError(203);
                    break;
                }
                String str = buildAuthData();
                if (str == null)
                {
                    reportError(203);
                    break;
                }
                if (TlvData.parse(str).get("") == null)
                    str = EditTextReader.builderOf(str).append(TlvItem.of("", new byte[] {
                        -128
                    })).toString();
                fields.put("", str);
                if (scene == 12)
                {
                    notifyError(201, str);
                    break;
                }
                final String authData = str;
                Step step = new Step() {

                    public void run()
                    {
                        notifyError(201, authData);
                    }

                };
                BytesBuffer bytesbuf2 = new BytesBuffer();
                if (emv.getAppData("", bytesbuf2) != 0)
                {
                    step.run();
                    break;
                }
                if (inQpboc)
                {
                    pausableHandler.post(new AsyncStepTask(this, step));
                } else
                {
                    pausableHandler.post(new PostStepTask(this, step));
                }
                break;
            }
            // Code 99 switches to scene 7 (transType 1) and reports 205.
            case 99:
                setTransType(7);
                reportError(205);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * During QPBOC it removes a pending start, asks the kernel to abort and returns the abort
     * result; qpbocAborted is true when the abort failed. Otherwise it quits the worker's looper,
     * or sets stopped when the looper does not exist yet, and returns true.
     */
    public final boolean stopTransaction()  {
        if(inQpboc){
            pausableHandler.removeCallbacks(qpbocStartTask);
            qpbocAborted = !emv.abortQPBOC();
            return !qpbocAborted;
        }
        if(null != worker && worker.isAlive()){
            synchronized (worker){
                if(null != looper){
                    looper.quit();
                    looper  = null;
                }else{
                    // This covers a worker that is alive but has not yet created its looper: its
                    // run() sees stopped under the same lock and returns without looping.
                    stopped = true;
                }
            }
        }
        return true;
    }


    /**
     * UNION_PAY_AID is compared whole with the selected AID, UNION_PAY_AID_PREFIX only with an
     * AID's leading bytes, and EMPTY_AID marks the candidates that filterValidAids drops.
     */
    public static final byte UNION_PAY_AID[] = {};
    public static final byte EMPTY_AID[] = {};
    public static final byte UNION_PAY_AID_PREFIX[] = {};
    public String terminalId;
    /**
     * processOnline sets scriptPerformed and issuerScriptResult, and buildTlvFromTags later adds
     * the script result.
     */
    public boolean scriptPerformed;
    public String issuerScriptResult;
    /**
     * Value taken from the host response by processOnline, whose first 16 hex characters
     * buildOnlineData may send back.
     */
    public String onlineResult;
    /**
     * When set, transTypes 1 and 2 turn the fast path off for AIDs other than UNION_PAY_AID,
     * except in scene 8.
     */
    public boolean skipNonEc;
    /**
     * True only while startQpboc's kernel-driven flow is active. It decides how stopTransaction
     * stops and which task handleResultCode posts for 98.
     */
    public boolean inQpboc;
    public boolean writeKernelLog;
    public RFCpuCardDriver cardDriver;
    public ResultCallbacks callbacks;
    /**
     * Set by readBalance and compared with amount to choose between errors 21 and 22.
     */
    public int balance;
    /**
     * 1-based index of the chosen application, as finalSelect and getProcOptionBase expect.
     */
    public int appIndex;
    public String track2;
    public AidParameter aidParam;
    public CandidateAppInfo candidateApp;
    public String expiredDate;
    /**
     * An amount of 0 makes workerTask ask for an amount, except for transTypes 3 and 4 and scene
     * 12.
     */
    public long amount;
    /**
     * scene is the value given to setTransType, and transType, procCode, liteMode and fastPathFlag
     * are derived from it there.
     */
    public int scene;
    public boolean hasEcTag;
    public boolean hasTtqTag;
    /**
     * Fast-path state set by setTransType and initApplication. It decides the RID check, the
     * balance format and some TLV content.
     */
    public boolean fastPathFlag;
    public boolean supportsEc;
    public boolean liteMode;
    public String pan;
    /**
     * 0 and 1 choose the kernel kind, the protocol and whether contactless limits apply.
     * startQpboc sets 1.
     */
    public int cardType;
    /**
     * looper, worker, stopped and workerHandler are shared between the caller's thread and the
     * worker. They are changed under the lock of the worker Thread object.
     */
    public Looper looper;
    public Thread worker;
    public boolean stopped;
    public Handler workerHandler;
    public String procCode;
    public AppInitData appInitData;
    public byte issuerData[];
    public byte terminalCap[];
    public String merchantName;
    public String merchantId;
    public EMVL2 emv;
    /**
     * Values for the host and the engine, such as BALANCE, TRACK2, CARD_SN, DATE, TIME, CURRENCY
     * and EXPIRED_DATE, as hex or decimal strings.
     */
    public FieldMap fields;
    public List<String> tagList;
    public List<String> secondTagList;
    public PausableHandler pausableHandler;
    public byte defaultTerminalCap[];
    public byte defaultDdol[];
    public String deviceName;
    /**
     * True after abortQPBOC has reported failure, and cleared again by reportError and
     * notifyError.
     */
    public boolean qpbocAborted;
    public boolean forceOnline;
    public boolean flag9F66;
    public boolean supportGm;
    /**
     * setTransType derives this from scene, with values 1 to 5. It picks the analysis type, the EC
     * checks and which stages run.
     */
    public int transType;
    public Runnable qpbocStartTask;
    public Runnable workerTask;

    /**
     * Plain String-to-String map for the collected card and transaction values.
     */
    public final class FieldMap extends HashMap<String, String>
    {

        public static final long serialVersionUID = 1L;
    }

    /**
     * A continuation: each stage receives the Step to run when it succeeds and simply does not run
     * it after reporting an error.
     */
    public interface Step
        extends Runnable
    {
    }

    /**
     * Returns the digits before the first non-digit separator. For example "1234D2512" gives
     * "1234". A null track, an empty one or one with only digits gives null.
     */
    public static String extractPan(String track2) {
        String str;
        if (track2 != null) {
            for (int i = 0; i < track2.length(); i++) {
                if (track2.charAt(i) < '0' || track2.charAt(i) > '9') {
                    return track2.substring(0, i);
                }
            }
        }
        str = null;
        return str;
    }

    // Strips the trailing 'F' padding of a PAN
    public static String normalizePan(String pan)  {
        String s1 = null;
        if(pan != null && pan.length() != 0) {
            String extracted = pan.toUpperCase(Locale.US);
            int index, stringlength;
            stringlength = extracted.length() - 1;
            while(true){
                if(stringlength >= 0 && (extracted.charAt(stringlength) == 'f' || extracted.charAt(stringlength) == 'F')){
                    stringlength -= 1;
                }
                else{
                    index = stringlength + 1;
                    break;
                }
            }
            extracted = extracted.substring(0,index);
            s1 = extracted;
        }
        else{
            s1 = pan;
        }
        return s1;
    }

    /**
     * Encodes with the named charset and returns null if that charset is not supported.
     */
    public static byte[] toBytes(String pan)  {
        byte uint8[] = null;
        try{
            uint8 = pan.getBytes("");
        }
        catch(UnsupportedEncodingException e){
            uint8 = null;
        }
        return uint8;
    }

    /**
     * 1-based position of the application in list, or 0 when it is not in the list.
     */
    public static int getAppIndex(CandidateAppInfo candidateApp, List<CandidateAppInfo> list) {
        return list.indexOf(candidateApp) + 1;
    }

    // Big-endian value of arrays of at least four bytes, otherwise 0
    public static long bytesToLong(byte numericValue[]) {
        long uint64 = 0;
        if(numericValue != null && numericValue.length >= 4){
            int length = numericValue.length - 1;
            for(int index = 0; index < numericValue.length; index++){
                 uint64 |= ((long) numericValue[index] & 0xff) << ((length - index) << 3);
            }
        }
        return uint64;
    }

    /**
     * Returns a new list in the same order, without the candidates whose AID equals EMPTY_AID. The
     * input list is left as it is.
     */
    public static List<CandidateAppInfo> filterValidAids(List<CandidateAppInfo> list) {
        ArrayList<CandidateAppInfo> list1 = new ArrayList<CandidateAppInfo>();
        for (CandidateAppInfo app : list) {
            if (!Arrays.equals(app.getAID(), EMPTY_AID))
                list1.add(app);
        }
        return list1;
    }

    /**
     * Logs the bytes, then decodes them as GBK text and parses the text as a long. Null or empty
     * input gives 0.
     */
    public static long parseAmount(byte bytes[]) {
        Log.d("[UnionPayPBOCTransaction]", (new StringBuilder()).append("gbkBytes2Long: amt = ").append(CameraFlashControl.describe(bytes)).toString());
        if(bytes != null && bytes.length != 0)
            return CameraFlashControl.parseLong(StringUtil.fromGBK(bytes));
        return 0L;
    }

    /**
     * The amount in formatAmount text form, encoded by toBytes.
     */
    public static byte[] longToBytes(long amount){
        return toBytes(formatAmount(amount));
    }

    /**
     * One fixed pattern serves both the kernel amount data and longToBytes, so the limits and the
     * amount share a format.
     */
    public static String formatAmount(long amount){
        return String.format("", new Object[] {
            Long.valueOf(amount)});
    }

     /**
      * An AID shorter than UNION_PAY_AID_PREFIX returns false before subBytes is called.
      */
     public static boolean matchesAidPrefix(byte[] aid){
         if (UNION_PAY_AID_PREFIX.length > aid.length)
             return false;
         else
             return Arrays.equals(subBytes(aid, 0, UNION_PAY_AID_PREFIX.length), UNION_PAY_AID_PREFIX);
     }
}
