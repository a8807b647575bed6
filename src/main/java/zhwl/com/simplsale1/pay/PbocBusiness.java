package zhwl.com.simplsale1.pay;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.landicorp.android.eptapi.utils.BytesUtil;

import java.util.List;

import app.emv.EmvReader;
import app.emv.EmvReaderHolder;
import app.emv.flow.PbocEngineImpl;
import app.emv.flow.PbocTransaction;
import card.search.CardSearchManager;
import zhwl.com.simplsale1.landi.PinpadImpl;

/**
 * Card reading for the card pay screens. doPBOC searches a card (swipe, insert or tap); a chip
 * card then goes through the PBOC flow up to the online step. Everything reaches the screen as
 * text through displayInfo, on the main thread:
 * "CITIAOCARD_track2:<track 2>" a swiped card; "cardSn:<sn>", "track2:<track 2>",
 * "field55:<TLV>" and "pin:<PIN block>" a chip card's data; "inputOnlineResult:<result>" the
 * card's answer to the online step, 0 meaning go on with the payment; "checkCard timeout",
 * "checkCard fail ...", "user cancel" and "onTransactionResult ..." the other endings.
 */
public class PbocBusiness {

    /**
     * Flow type that goes up to the online request without asking for an amount: the screens
     * send the amount to the host themselves.
     */
    public static final int TRANS_TYPE = 12;
    /** Seconds to wait for a card. */
    public static final int SEARCH_TIMEOUT = 60;

    public Context context;
    public IPresenterListener listener;
    public PbocEngineImpl engine;
    public PinpadImpl pinpad;
    /**
     * Engine and PIN pad callbacks may arrive off the main thread. display posts through this
     * handler so the screen is only touched on the main thread.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by onConfirmCardInfo and used for the PAN when the online PIN is asked. doPBOC clears it
     * on every start.
     */
    public String track2;

    public PbocBusiness(Context context, IPresenterListener listener) {
        this.context = context;
        this.listener = listener;
        this.engine = (PbocEngineImpl) EmvReaderHolder.getDefault();
        // Turns PIN pad results into the engine's PIN import and into screen messages.
        this.pinpad = new PinpadImpl(context, "IPP") {
            @Override
            public void displayInfo(String text) {
                // The PIN block goes to the screen and to the engine, which then moves on to the
                // online step.
                if (text.startsWith("pinblock=")) {
                    String pinBlock = text.substring("pinblock=".length());
                    display("pin:" + pinBlock);
                    engine.importPin(1, BytesUtil.hexString2Bytes(pinBlock));
                } else {
                    engine.cancel();
                    display("user cancel");
                }
            }

            @Override
            public void toast(String text) {
            }

            @Override
            public void onDeviceServiceCrash() {
                // The flow can't go on without the PIN pad, so it is cancelled and reported as a
                // card-check failure.
                engine.cancel();
                display("checkCard fail: PIN pad service crashed");
            }
        };
    }

    /**
     * Starts (or starts again) the card search, dropping whatever search or flow was running.
     */
    public void doPBOC() {
        // Stops any earlier search or flow first, so two never run at once and their messages
        // don't mix.
        stopProcess();
        track2 = null;
        engine.startTransaction(new Bundle(), SEARCH_TIMEOUT, new EmvReader.CardEventListener() {
            @Override
            public void onCardSwiped(Bundle info) {
                // A swiped card skips the PBOC flow, and the screen gets only track 2.
                display("CITIAOCARD_track2:" + info.getString("TRACK2"));
            }

            @Override
            public void onCardPowerUp() {
                // cardType 0 after power-up (inserted card), 1 after activation (tapped card).
                startPboc(0);
            }

            @Override
            public void onCardActivate() {
                startPboc(1);
            }

            @Override
            public void onTimeout() {
                display("checkCard timeout");
            }

            @Override
            public void onError(int errorCode, String message) {
                display("checkCard fail: " + errorCode + " " + message);
            }
        });
    }

    /**
     * Stops the card search and the PBOC flow, e.g. when the screen closes.
     */
    public void stopProcess() {
        // The search timeout, the search and the engine's card listener are all cleared, so no
        // earlier card event reaches the screen after a stop.
        CardSearchManager.cancelTimeout(CardSearchManager.instance);
        CardSearchManager.instance.stopSearch(7);
        engine.cardCheckListener = null;
        engine.cancel();
    }

    public void startPboc(int cardType) {
        Bundle data = new Bundle();
        data.putInt("cardType", cardType);
        engine.startPboc(TRANS_TYPE, data, new EmvReader.PbocCallback() {
            @Override
            public void onSelectApplication(List<String> appNames) {
                // no screen to choose on: the first application is taken
                engine.importResult(1);
            }

            @Override
            public void onConfirmCardInfo(Bundle cardInfo) {
                // Kept for the PAN in onRequestInputPIN. The card info is confirmed without being
                // shown.
                track2 = cardInfo.getString("TRACK2");
                engine.importCardConfirmResult(true);
            }

            @Override
            public void onRequestInputPIN(boolean isOnlinePin, int tryCounter) {
                if (isOnlinePin) {
                    // A null PAN is passed on as an empty string.
                    String pan = PbocTransaction.extractPan(track2);
                    pinpad.startOnlinePinEntry(pan == null ? "" : pan);
                } else {
                    // only the online PIN is sent to the host, so the offline PIN is passed over
                    engine.importPin(0, null);
                }
            }

            @Override
            public void onConfirmCertInfo(String certType, String certInfo) {
                // The certificate is accepted without asking the user.
                engine.importCertConfirmResult(1);
            }

            @Override
            public void onRequestAmount() {
                // With TRANS_TYPE no amount is expected. If the engine asks for one, the flow is
                // cancelled and the screen gets an onTransactionResult message.
                engine.cancel();
                display("onTransactionResult: no amount, track2 = null");
            }

            @Override
            public void onRequestOnlineProcess(Bundle tlvDatas) {
                // Posted in this order, so the screen has the card number, track 2 and field 55
                // before inputOnlineResult.
                display("cardSn:" + tlvDatas.getString("CARD_SN"));
                display("track2:" + tlvDatas.getString("TRACK2"));
                display("field55:" + tlvDatas.getString("ARQC_TLV"));
                // Finishes the online step at once. The card's answer comes back as
                // inputOnlineResult, where 0 means go on with the payment.
                Bundle online = new Bundle();
                online.putBoolean("isOnline", true);
                engine.finishPboc(online, new EmvReader.ProcessResultListener() {
                    @Override
                    public void onProccessResult(int result, Bundle data) {
                        display("inputOnlineResult:" + result);
                    }
                });
            }

            @Override
            public void onTransactionResult(int result, Bundle data) {
                display("onTransactionResult: result = " + result + ", track2 = " + data.getString("TRACK2"));
            }
        });
    }

    /**
     * Every message to the screen goes through here and reaches the main thread in call order.
     */
    public void display(final String info) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.displayInfo(info);
            }
        });
    }
}
