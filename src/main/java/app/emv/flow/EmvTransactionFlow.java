/*
 * Runs a two-round selection over the EMVL2 kernel and then reads the card logs. The user first
 * picks among candidate applications, and that choice starts card-log application selection. The
 * user then picks a log application, whose records are read, parsed against the card's log format
 * and sent to the engine as hex strings with result 8. candidateApps and cardLogs are shared state
 * whose null-ness decides which round selectCardLog runs, so candidateApps must be filled before
 * the first call. Subclasses must also be Owner, because several methods cast this to Owner to
 * reach pbocEngine.
 */
package app.emv.flow;

import android.os.Bundle;

import app.emv.tlv.TlvData;
import app.emv.tlv.TlvItem;

import com.landicorp.android.eptapi.emv.EMVL2;
import com.landicorp.android.eptapi.emv.data.CandidateAppInfo;
import com.landicorp.android.eptapi.emv.data.CardLogInfo;
import com.landicorp.android.eptapi.emv.data.CardTypeInfo;
import com.landicorp.android.eptapi.utils.BytesBuffer;
import com.landicorp.android.eptapi.utils.BytesUtil;
import com.landicorp.android.eptapi.utils.Log;

import app.common.CameraFlashControl;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class EmvTransactionFlow {

    public EMVL2 kernel = EMVL2.getInstance();

    /**
     * 候选应用列表.
     */
    public List<CandidateAppInfo> candidateApps;

    /**
     * 交易记录信息.
     */
    public List<CardLogInfo> cardLogs;

    /**
     * 启用/禁用 输出调试信息
     */
    public boolean debugEnabled;

    /**
     * 结果回调.
     */
    public interface ResultCallback<T> {
        void onResult(T r);
    }

    /**
     * 获取应用首选名称
     */
    public static String getAppName(CandidateAppInfo appInfo) {
        // The preferred name is used only when its first byte is non-zero and the issuer code
        // table flag is 1. Otherwise the label is used if its first byte is non-zero, else the AID
        // as hex. Both names are decoded as GBK; an unsupported charset yields an empty string.
        try {
            // 根据EMV，使用 应用首选名称(9F12)
            if (appInfo.getAPN().length > 0 && appInfo.getAPN()[0] != 0x00 ) {
                // issuer code table indicator (9F11) is present and has valid value
                if (appInfo.getIssCTIndexFlag() == 1) {
                    // code table encoded APN
                    return new String(appInfo.getAPN(), "GBK");
                }
            }
            if (appInfo.getAppLabel().length > 0 && appInfo.getAppLabel()[0] != 0x00) {
                // card provide application label
                return new String(appInfo.getAppLabel(), "GBK");
            } else {
                // fall back to the AID in hex
                return BytesUtil.bytes2HexString(appInfo.getAID());
            }
        } catch (UnsupportedEncodingException ex) {
            return "";
        }
    }

    public static void selectLogApp(EmvTransactionFlow flow, List appNames, ResultCallback callback) {
        flow.askAppSelection(appNames, callback);
    }

    public final void askAppSelection(List<String> appNames, final ResultCallback<CardLogInfo> param){
        // A single name is chosen at once as index 0, without asking the user.
        if (appNames.size() == 1) {
            selectCardLog(0, param);
            return;
        }
        EmvCallbacks.SelectCallback selectCallback = new EmvCallbacks.SelectCallback() {
            @Override
            public final void onSelect(int index) {
                // The index from the callback is one-based, so index 1 selects list position 0.
                selectCardLog(index - 1, param);
            }
        };
        // The select callback is stored on the engine before the names go out, so it is in place
        // when onSelectApplication is delivered.
        PbocEngineImpl engine = ((Owner) this).pbocEngine;
        engine.appSelectCallback = selectCallback;
        engine.transactionListener.onSelectApplication(appNames);
    }

    /**
     * 选择交易日志应用：首次调用时列出日志应用供选择，之后返回所选应用的日志信息.
     * @param logAppIndex
     * @param callback
     */
    public final void selectCardLog( final int logAppIndex,final ResultCallback<CardLogInfo> callback) {
        //1. Select card log application
        if (candidateApps != null) {
            kernel.setKernelOption(5, debugEnabled ? 1 : 0);
            CardTypeInfo cardTypeInfo = new CardTypeInfo();
            List<CardLogInfo> cardLogList = new ArrayList<CardLogInfo>();
            // The kernel takes a one-based index, hence logAppIndex+1; any non-zero return
            // finishes the transaction.
            int channelNo = kernel.startCardLogAppSelection(
                    cardTypeInfo, logAppIndex+1, cardLogList
            );

            if (channelNo != 0) {
                finishTransaction();
                return;
            }
            cardLogs = cardLogList;
            // With no log applications from the kernel, one placeholder entry with 10 logs in SFI
            // 0x0B is added, so the flow still goes on to read records.
            if (cardLogList.isEmpty()) {
                cardLogList.add(new CardLogInfo() {
                    public static final long serialVersionUID = 1L;
                    @Override
                    public int getLogNum() { return 10; }
                    @Override
                    public byte getSFI() { return (byte) 0x0B; }
                });
            }

            ArrayList<String> appNames = new ArrayList<String>();
            for (CardLogInfo cardLog : cardLogList) {
                byte[] appId = cardLog.getAID();
                String cardAppName = "";
                // Each log application is named after the candidate with the same AID; with no
                // match its name stays empty, keeping appNames aligned index for index with
                // cardLogs.
                for (CandidateAppInfo candidateApp : candidateApps) {
                    if (Arrays.equals(candidateApp.getAID(), appId)) {
                        cardAppName = getAppName(candidateApp);
                        break;
                    }
                }
                appNames.add(cardAppName);
            }
            // Clearing candidateApps makes the next call, from the user's answer, take the second
            // branch and read cardLogs.
            candidateApps = null;
            // show application selection
            askAppSelection(appNames,callback);
            return;
        }
        if (cardLogs != null) {
            // Here logAppIndex is zero-based and must be below cardLogs.size().
            CardLogInfo cardLogInfo = cardLogs.get(logAppIndex);
            if (cardLogInfo.getLogNum() == 0) {
                // case: candidate list may contains log application, user select app without log
                finishTransaction();
                return;
            }

            callback.onResult(cardLogInfo);
        }
    }

    /**
     * 异常处理，强行结束交易并上送当前错误码.
     *
     * @param result 标准错误码.
     */
    public final void reportError(int result) {
        Log.d("b", "---------------error(" + result + ")---------------");
        Log.i("L2 kern log", kernel.getKernelLog());

        Owner owner = ((Owner) this);

        Bundle msg = new Bundle();
        msg.putInt("PBOC_RESULT", 63);

        // Code 231 gets a fixed unsupported-card text; any other code is shown as at least two
        // uppercase hex digits, e.g. 26 as [1A].
        if( result == 231 ){
            msg.putString("PBOC_ERROR", "该卡片不支持");
        }else{
            msg.putString("PBOC_ERROR",
                    String.format("查询失败，错误码[%02X]", result));
        }
        PbocEngineImpl.notifyTransactionResult(owner.pbocEngine, 63, msg);
    }

    /**
     * 读取交易记录.
     *
     * @param cardLogInfo 交易记录信息.
     */
    public static void readCardLog(EmvTransactionFlow flow,
                                      CardLogInfo cardLogInfo) {
        BytesBuffer format = new BytesBuffer();
        // The format supplies only tags and length fields; each record's bytes are the values,
        // laid out in the same order.
        int result = flow.kernel.getCardLogFormat(format);
        if(result != 0){
            flow.reportError(result);
            return;
        }

        List<TlvData> logs = new ArrayList<TlvData>();
        for (int i = 0; i < cardLogInfo.getLogNum(); i++) {
            BytesBuffer buffer = new BytesBuffer();
            // Records are numbered from 1 to getLogNum in the log's SFI; a failing record is
            // logged and skipped, not fatal.
            result = flow.kernel.getRecordData(i + 1, cardLogInfo.getSFI(), buffer);

            if (result != 0) {
                Log.e("b", "getRecordData error: 0x" + Integer.toHexString(result));
                continue;
            }

            final byte[] resp = buffer.getData();
            TlvData tlvData = null;

            {
                tlvData = new TlvData();

                int tlvLen = format.getData().length;
                int pos = 0, valueBytesPos = 0;

                // With debugEnabled, the first 14 record bytes become a separate AD item, and
                // value parsing starts after them.
                if (flow.debugEnabled) {
                    // 先添加AD
                    tlvData.add(TlvItem.create("AD", BytesUtil.subBytes(resp, 0, 14)));
                    valueBytesPos = 14;
                }


                // pos advances through the format by each entry's tag-and-length size, and
                // valueBytesPos through the record by its value length. If the first entry's tag
                // and length take 2 bytes and its length is 3, the next entry starts at format
                // offset 2 and record offset 3, or 17 with the debug prefix.
                while (pos < tlvLen) {
                    TlvItem mTLV = null;
                    byte[] src = format.getData();
                    int tagLen = TlvItem.tagLength(src, pos);
                    int lenFieldLen = TlvItem.lengthFieldSize(src, pos + tagLen);
                    int len = TlvItem.valueLength(src, pos + tagLen, lenFieldLen);
                    int tlLen = tagLen + lenFieldLen;

                    byte[] tag = BytesUtil.subBytes(src, pos, tlLen);
                    byte[] value = BytesUtil.subBytes(resp, valueBytesPos, len);
                    byte[] raw = BytesUtil.merage(tag, value);

                    mTLV = new TlvItem();
                    mTLV.rawData = raw;

                    mTLV.getTag();
                    mTLV.getLength();
                    mTLV.getBytesValue();
                    tlvData.add(mTLV);

                    pos += mTLV.getTLLength();
                    valueBytesPos += mTLV.getLength();
                }

            }


            logs.add(tlvData);
        }


        if (logs.isEmpty()) {
            // case: no record could be read.
            flow.finishTransaction();
            return;
        }

        Owner owner = ((Owner) flow);

        // Each record becomes one string: the hex of every item's raw tag, length and value bytes,
        // concatenated.
        String[] logStr = new String[logs.size()];
        for (int i = 0; i < logs.size(); i++) {
            StringBuilder builder = new StringBuilder();
            TlvData tlvData = logs.get(i);
            for (int j = 0; j < tlvData.size(); j++) {
                TlvItem item = tlvData.get(j);
                    builder.append(CameraFlashControl.bytesToHex(item.getRawData()));

            }
            logStr[i] = builder.toString();
        }

        Bundle msg = new Bundle();
        msg.putInt("EC_COUNT",logs.size());
        msg.putStringArray("EC_RECORDS",logStr);
        // EC_COUNT counts only the records that were read, and EC_RECORDS holds one string per
        // such record.
        PbocEngineImpl.notifyTransactionResult(owner.pbocEngine, 8, msg);
    }

    /**
     * 结束交易.
     */
    public abstract void finishTransaction();

}
