/*
 * Declares the card-reader contract the app codes against. startTransaction reports a swipe,
 * insert, tap, timeout or error through CardEventListener. startPboc reports through PbocCallback:
 * application choice, card and certificate confirmation, PIN entry, amount, online processing and
 * the final result. The app answers those requests through the import methods, such as importPin,
 * importCertConfirmResult and importCardConfirmResult. finishPboc takes a Bundle and reports back
 * through a ProcessResultListener, which receives an int type and a Bundle.
 */
package app.emv;

import android.os.Bundle;

import java.util.List;

public interface EmvReader {

    interface CardEventListener {
        /**
         * 检测到刷卡事件；解析信息写入Bundle回调给app
         * @param info
         */
        void onCardSwiped(Bundle info);

        /**
         * 检测到插卡事件
         */
        void onCardPowerUp();

        /**
         * 检测到挥卡事件
         */
        void onCardActivate();

        /**
         * 超时回调
         */
        void onTimeout();

        /**
         * 错误信息回调
         *
         * @param errorCode
         * @param message
         */
        void onError(int errorCode, String message);
    }

    interface PbocCallback {
        void onSelectApplication(List<String> appNames); //应用选择回调

        void onConfirmCardInfo(Bundle cardInfo);

        void onRequestInputPIN(boolean isOnlinePin, int tryCounter);

        void onConfirmCertInfo(String certType, String certInfo);

        void onRequestAmount();

        void onRequestOnlineProcess(Bundle tlvDatas);

        void onTransactionResult(int result, Bundle data);
    }

    interface ProcessResultListener {
        void onProccessResult(int type, Bundle data);
    }

    void importResult(int result);

    void finishPboc(Bundle bundle, ProcessResultListener  readCardListener);
    /**
     * 输入PIN结果
     *
     * @param pinInputState 1 已输入，其他为取消
     * @param pinblock
     */
    void importPin(int pinInputState, byte[] pinblock);

    boolean updateCAK(int tlvflag, String value);

    boolean updateAID(int tlvflag, String value);

    /**
     * 展示调式信息
     */
    void setDebugShow(byte value);


    /**
     * 持卡人证件确认结果
     */
    void importCertConfirmResult(int confirmResult);

    /**
     * 卡信息确认结果
     * @param cont
     */
    void importCardConfirmResult(boolean cont);

    /**
     * 启动Pboc流程
     * @param callback
     */
    void startPboc(int transactionType, Bundle data, PbocCallback callback);

    void cancel();

    void startTransaction(Bundle bundle,int stage,CardEventListener listener);
}
