/*
 * Wraps a contactless card reader channel that a remote service provides. Each method packs the
 * reader's GBK-encoded device name and its arguments into a Parcel and sends them through the
 * shared MasterController under a numeric request code; most then read an int status from the
 * reply, where 0 means success. Readers are cached in a static map keyed by app name and then
 * device name, and each reader keeps the package name that routes its requests. Polling is
 * asynchronous: startPollCard saves an OnPollCardListener in ServiceVariable under
 * mOnSearchListenerID and installs it. That entry is removed again by the listener's onListened,
 * by stopPollCard or by removeInstance.
 */
package com.landicorp.android.eptapi.device;

import android.os.Parcel;

import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.listener.RemoteListener;
import com.landicorp.android.eptapi.service.MasterController;
import com.landicorp.android.eptapi.service.ServiceVariable;
import com.landicorp.android.eptapi.utils.BytesBuffer;
import com.landicorp.android.eptapi.utils.Log;
import com.landicorp.android.eptapi.utils.PausableHandler;
import com.landicorp.android.eptapi.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class NFCRFCardReader {

    /**
     * Shared controller singleton that carries every request and installs or uninstalls the poll
     * listener.
     */
    public MasterController mMCtl = MasterController.getInstance();

    /**
     * 搜寻卡片的监听器的标识
     */
    public int mOnSearchListenerID = 0;
    /**
     * 设备所对应APP的包名
     */
    public String packageName;

    /**
     * The shown code never reads these constants; they are for callers to compare against the
     * codes returned by transparent and getCardUid or passed to onFail.
     */
    public static final int ERROR = 0x01;
    public static final int ERROR_NOTAGERR = 0x02;
    /**
     * Abolish错误
     */
    public static final int ERROR_ABOLISH = 24;
    public static final int ERROR_COLLERR = 20;
    /**
     * RegErrtype错误
     */
    public static final int ERROR_ERRTYPE = 25;
    /**
     * 转发失败
     */
    public static final int ERROR_TRANSERR = 162;
    public static final int ERROR_MULTIERR = 164;
    /**
     * 未读到卡片
     */
    public static final int ERROR_NOCARD = 165;
    /**
     * 卡片存在
     */
    public static final int ERROR_CARDEXIST = 166;
    /**
     * 卡片未激活
     */
    public static final int ERROR_CARDNOACT = 179;
    /**
     * 动作超时
     */
    public static final int ERROR_CARD_TIMEOUT = 167;
    /**
     * 当前设备不可用
     */
    public static final int ERROR_DEVICE_DISABLE = 141;
    /**
     * 参数错误
     */
    public static final int ERROR_PARAM = 139;

    /**
     * 防止重复创建, 保证唯一实例
     */
    public static NFCRFCardReader getInstance(String appName, String deviceName) {
        // Locks the static map so concurrent callers asking for the same app and device receive
        // the same reader.
        synchronized (sInstances) {
            if (sInstances.containsKey(appName)) {
                Map<String, NFCRFCardReader> devMap = sInstances.get(appName);
                // The app key exists but maps to null, so a new inner map and a new reader are
                // built and the reader is returned.
                if (devMap == null) {
                    devMap = new HashMap<String, NFCRFCardReader>();
                    NFCRFCardReader icr = new NFCRFCardReader(deviceName);
                    icr.packageName = appName;
                    devMap.put(deviceName, icr);
                    return icr;
                }
                // This device is not yet cached for the app, so a reader is created, tagged with
                // the app name and cached. A second call with the same pair returns it at the next
                // line.
                if (devMap.get(deviceName) == null) {
                    NFCRFCardReader icr = new NFCRFCardReader(deviceName);
                    icr.packageName = appName;
                    devMap.put(deviceName, icr);
                    return icr;
                }
                return devMap.get(deviceName);
            } else {
                // First reader for this app. For example, getInstance("A","USERCARD") creates and
                // registers map A, and a later getInstance("A","SAM") adds a second reader to that
                // map.
                Map<String, NFCRFCardReader> devMap = new HashMap<String, NFCRFCardReader>();
                NFCRFCardReader icr = new NFCRFCardReader(deviceName);
                icr.packageName = appName;
                devMap.put(deviceName, icr);
                sInstances.put(appName, devMap);
                return icr;
            }
        }
    }

    /**
     * Uses the controller's default app name as the first cache key.
     */
    public static NFCRFCardReader getInstance(String deviceName) {
        String appName = MasterController.getInstance().getDefaultAppName();
        return getInstance(appName, deviceName);
    }

    /**
     * Drops every reader cached for the app. For each reader that still has a saved poll listener,
     * the listener is removed from ServiceVariable and uninstalled. A null from removeListener
     * means no poll was active, so that reader is skipped.
     */
    public static void removeInstance(String appName) {
        synchronized (sInstances) {
            if (sInstances.containsKey(appName)) {
                Map<String, NFCRFCardReader> devMap = sInstances.remove(appName);
                for (NFCRFCardReader dev : devMap.values()) {
                    if (dev == null) {
                        continue;
                    }
                    Integer listenerID = ServiceVariable.removeListener(dev.mOnSearchListenerID);
                    if (listenerID == null) continue;
                    MasterController.getInstance().uninstallListener(appName, listenerID);
                }
            }
        }
    }

    /**
     * A reader built directly, and not through getInstance, keeps packageName null.
     */
    public NFCRFCardReader() {
        this("USERCARD");
    }

    public NFCRFCardReader(String deviceName) {
        this.deviceName = deviceName;
    }

    public static String TAG ="EPT-NFC" ;
    /*
     * 管理所有已创建的读卡器实例
     */
    public static Map<String, Map<String, NFCRFCardReader>> sInstances = new HashMap<String, Map<String, NFCRFCardReader>>();

    /**
     * Mode flag that openDevice writes after the device name.
     */
    public static final int OPEN_MODE = 0x08;
    public String deviceName = "USERCARD";

    /**
     * 打开设备通道，在进行相关读卡操作之前，必须先打开通道。
     *
     * @return 打开通道成功则返回true，失败则返回false。
     */
    public boolean openDevice() {
        // Stays false on a request exception, an empty reply or a nonzero status; only status 0
        // sets it to true.
        boolean result = false;

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {// 写参数
            data.writeByteArray(StringUtil.getGBK(deviceName));
            data.writeInt(OPEN_MODE);

            try {
                mMCtl.request(packageName, 3841, data, reply);
            } catch (RequestException e) {
                e.printStackTrace();
                return result;
            }
            // An empty reply counts as failure instead of being read.
            if (reply.dataAvail() > 0) {
                int error = reply.readInt();
                if (error == 0) {
                    result = true;
                }
            }
        } finally {
            // 回收Parcel
            data.recycle();
            // The finally block recycles both parcels, including after the early return in the
            // catch.
            reply.recycle();
        }

        return result;

    }

    /**
     * 关闭设备通道
     */
    public void closeDevice() {
        // Sends the device name with request 3842. The reply is never read, so the caller learns
        // nothing about the result, and request errors are printed and swallowed.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {// 写参数
            data.writeByteArray(StringUtil.getGBK(deviceName));
            try {
                mMCtl.request(packageName, 3842, data, reply);
            } catch (RequestException e) {
                e.printStackTrace();
                return;
            }
        } finally {
            // 回收Parcel
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * Callback base for one poll. startPollCard binds it to a reader, and onListened ends the poll
     * before calling onCardPass or onFail. The isStarted flag stops one listener from being bound
     * to two readers at once.
     */
    public static abstract class OnPollCardListener extends RemoteListener {
        public static final int ID = 0x0801;
        public boolean isStarted;
        public NFCRFCardReader reader = null;
        public Parcel dataListened;

        public OnPollCardListener() {
        }

        public OnPollCardListener(PausableHandler handler) {
            super(handler);
        }

        public final int getEventId() {
            return ID;
        }

        public NFCRFCardReader getReader() {
            return reader;
        }

        public void setReader(NFCRFCardReader reader) {
            this.reader = reader;
        }

        public boolean isStarted() {
            return isStarted;
        }

        public void setStarted(boolean isStarted) {
            this.isStarted = isStarted;
        }

        /**
         * Clears the started flag under the listener's own lock, the same lock that startPollCard
         * takes.
         */
        public void onDetached() {
            synchronized (this) {
                setStarted(false);
            }
        }

        /**
         * Ends the poll from the listener side: it clears the started flag, then removes the
         * reader's saved listener and uninstalls it under the reader's package name. If the
         * listener was already removed, for example by stopPollCard, it returns without
         * uninstalling.
         */
        private void stopSearchLocal() {
            NFCRFCardReader reader = getReader();
            synchronized (this) {
                setStarted(false);
            }
            Integer listenerID = ServiceVariable.removeListener(reader.mOnSearchListenerID);
            if (listenerID == null) return;
            MasterController.getInstance().uninstallListener(reader.packageName, listenerID);
        }

        /**
         * The event carries an int status and may carry a device name. Status 0 with a matching
         * name, or with no name, leads to onCardPass; a nonzero status stops the poll and passes
         * that status to onFail. dataListened exposes the parcel to the callbacks.
         */
        public final void onListened(Parcel data) {
            dataListened = data;
            int error = data.readInt();
            if (error == 0) {
                if (data.dataAvail() > 0) {
                    String device = data.readString();
                    // An event for another device name is dropped without stopping the poll, so
                    // the listener keeps waiting.
                    if (device.equals(getReader().deviceName)) {
                        // 停止操作
                        stopSearchLocal();
                        // 执行监听器回调
                        onCardPass();
                    } else {
                        // 其他设备的事件，忽略
                        return;
                    }
                } else {
                    // 停止操作
                    stopSearchLocal();
                    // 执行监听器回调
                    onCardPass();
                }
            } else {// 发生错误
                // 停止操作
                stopSearchLocal();
                // 执行监听器回调
                onFail(error);
            }
            // Reached only after a callback has run; the early return for another device skips
            // this reset.
            dataListened = null;
        }

        public abstract void onCardPass();

        public abstract void onFail(int reason);
    }

    /**
     * 开始寻卡. 当寻到卡之后会执行<code>OnPollCardListener</code>相应回调<br>
     * 当寻到卡或发生错误时，主动停止寻卡
     */
    public void startPollCard(OnPollCardListener listener) throws RequestException {
        if (listener == null) {
            throw new IllegalArgumentException("poll card listener should't be null");
        }
        // Allows one poll per reader: a listener still saved under mOnSearchListenerID means a
        // poll is running.
        if (ServiceVariable.getListener(mOnSearchListenerID) != null) {
            throw new RequestException("nfc reader is busy");
        }
        // 更新监听器状态
        synchronized (listener) {
            // A listener started on reader A and then passed to reader B throws. Reusing it on the
            // same reader is allowed.
            if (listener.isStarted() && listener.getReader() != this) {
                throw new IllegalArgumentException("one listener cannot be used to listen two devices!");
            }
            listener.setReader(this);
            listener.setStarted(true);
            listener.setPackageName(packageName);
        }
        // 保存监听器并返回监听器的标识
        mOnSearchListenerID = ServiceVariable.saveListener(listener);
        Parcel data = Parcel.obtain();

        data.writeByteArray(StringUtil.getGBK(deviceName));
        try {
            // The listener is installed before the request and is passed as the reply target, so
            // the service's result arrives through onListened.
            mMCtl.installListener(packageName, listener);
            mMCtl.request(packageName, 3844, data, listener);
        } finally {
            data.recycle();
        }
    }

    /**
     * 停止寻卡. 停止以后即使再寻到卡也不会执行<br>
     * 若当前没有进行寻卡操作，则调用此方法无效
     */
    public void stopPollCard() {
        // Removing the saved listener first turns a second call into a no-op and stops later card
        // events from reaching the listener. Only then is the service asked, with request 3845, to
        // stop; errors are printed and swallowed.
        Integer listenerID = ServiceVariable.removeListener(mOnSearchListenerID);
        if (listenerID == null) return;
        mMCtl.uninstallListener(packageName, listenerID);

        Parcel data = Parcel.obtain();
        data.writeByteArray(StringUtil.getGBK(deviceName));
        try {
            mMCtl.request(packageName, 3845, data);
        } catch (RequestException e) {
            e.printStackTrace();
            return;
        } finally {
            data.recycle();
        }
    }

    /**
     * 透传消息<br>
     * 确认透传没有出错的方法为判断返回值是否等于0
     *
     * @param cmd      待发送命令
     * @param response 卡回复数据
     * @return 0表示透传成功。情况见以上描述
     * @throws RequestException 接口调用异常
     */
    public int transparent(byte[] cmd, BytesBuffer response) throws RequestException {
        // Both arguments are required; a null throws before any parcel is obtained.
        if (cmd == null || response == null) {
            throw new IllegalArgumentException("cmd and response should't be null");
        }
        
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int error = -1;
        try {
            data.writeByteArray(StringUtil.getGBK(deviceName));
            data.writeByteArray(cmd);
            mMCtl.request(packageName, 3846, data, reply);
            // The status comes first. The response is filled only when the status is 0 and more
            // data remains, and is otherwise left untouched. A nonzero status is logged and
            // returned as it is.
            error = reply.readInt();
            if (error == 0) {
                if (reply.dataAvail() > 0) {
                    response.setData(reply.createByteArray());
                }
            } else {
            	Log.d(TAG,"transparent cmd fail, error:"+ error);
            }
        } finally {
            data.recycle();
            reply.recycle();
        }
        return error;
    }

    /**
     * The ordinal is sent as the LED index (YELLOW 0, BLUE 1, GREEN 2, RED 3), so reordering these
     * constants changes which LED is driven.
     */
    public enum LEDID {
        YELLOW, BLUE, GREEN, RED
    }

    /**
     * 取卡片UID
     *
     * @param atrData 接收卡片UID
     * @return 0代表成功，其余请参照NFCRFCardReader相关错误返回码
     * @throws RequestException 接口调用异常
     */
    public int getCardUid(BytesBuffer atrData) throws RequestException {
        if (atrData == null) {
            throw new IllegalArgumentException("response should't be null");
        }
        int errcode;
        Parcel reply = Parcel.obtain();
        Parcel data = Parcel.obtain();
        try {
            data.writeByteArray(StringUtil.getGBK(deviceName));
            mMCtl.request(packageName, 3847, data, reply);
            // Same reply layout as transparent. A RequestException propagates to the caller after
            // the finally block recycles both parcels.
            errcode = reply.readInt();
            if (errcode == 0) {
                if (reply.dataAvail() > 0) {
                    atrData.setData(reply.createByteArray());
                }
            }
        } finally {
            data.recycle();
            reply.recycle();
        }
        return errcode;
    }

    /**
     * 设置LED灯
     *
     * @param ledID 灯的标识
     * @param bOpen true为打开，false为关闭
     * @return 失败返回false，成功返回true
     */
    public boolean setLed(LEDID ledID, boolean bOpen) {
        // A null LED returns false before any parcel is obtained.
        if (ledID == null) return false;
        Parcel reply = Parcel.obtain();
        Parcel data = Parcel.obtain();
        int ret = -1;
        data.writeByteArray(StringUtil.getGBK(deviceName));
        data.writeInt(ledID.ordinal());
        data.writeInt(bOpen ? 1 : 0);
        try {
            mMCtl.request(packageName, 3848, data, reply);
            // A nonzero status or a request exception gives false; only status 0 reaches true.
            ret = reply.readInt();
            if (ret != 0) return false;
        } catch (RequestException e) {
            e.printStackTrace();
            return false;
        } finally {
            data.recycle();
            reply.recycle();
        }

        return true;
    }
}
