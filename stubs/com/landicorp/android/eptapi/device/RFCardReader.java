/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): the contactless
 * (RF) card reader, built in or named. A search finds no card until a test puts one in the field
 * with presentCard(type, serialNo); the search then reports its type (at once, or when the search
 * starts). Activation gives a CPU-card driver for a card in the field ("PRO" and "CPU" cards;
 * other kinds are unsupported) and fails with 165 when the field is empty.
 */
package com.landicorp.android.eptapi.device;

import com.landicorp.android.eptapi.card.RFCpuCardDriver;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.card.RFDriver;

import java.util.HashMap;
import java.util.Map;

public class RFCardReader {
    private static final int NO_CARD = 165;
    private static final RFCardReader instance = new RFCardReader();
    private static final Map<String, RFCardReader> others = new HashMap<String, RFCardReader>();
    private OnSearchListener listener;
    private int cardType = -1;
    private byte[] serialNo;

    public static abstract class OnSearchListener {
        /** A card is in the field; type: 0 S50, 1 S70, 2-4 PRO, 5 CPU (type B). */
        public abstract void onCardPass(int cardType);

        public abstract void onFail(int error);

        public abstract void onCrash();
    }

    /** The listener for a named (external) reader. */
    public static abstract class OnSearchListenerEx extends OnSearchListener {
    }

    public static abstract class OnActiveListener {
        public abstract void onCardActivate(RFDriver driver);

        public abstract void onActivateError(int error);

        public abstract void onUnsupport(String driverName);

        public abstract void onCrash();
    }

    public static RFCardReader getInstance() {
        return instance;
    }

    public static synchronized RFCardReader getOtherInstance(String deviceName) {
        RFCardReader reader = others.get(deviceName);
        if (reader == null) {
            reader = new RFCardReader();
            others.put(deviceName, reader);
        }
        return reader;
    }

    public void searchCard(OnSearchListener listener) throws RequestException {
        this.listener = listener;
        report();
    }

    public void stopSearch() throws RequestException {
        listener = null;
    }

    /** The driver of the given card kind for the card in the field, or null. */
    public RFDriver getDriver(String driverName) {
        boolean cpu = "PRO".equals(driverName) || "CPU".equals(driverName);
        return cpu && serialNo != null ? new RFCpuCardDriver(serialNo.clone()) : null;
    }

    public void activate(String driverName, OnActiveListener listener) throws RequestException {
        if (serialNo == null) {
            listener.onActivateError(NO_CARD);
            return;
        }
        RFDriver driver = getDriver(driverName);
        if (driver == null) {
            listener.onUnsupport(driverName);
        } else {
            listener.onCardActivate(driver);
        }
    }

    /** Stand-in: a test puts a card of this type (see OnSearchListener) with this serial number in the field. */
    public void presentCard(int cardType, byte[] serialNo) {
        this.cardType = cardType;
        this.serialNo = serialNo;
        report();
    }

    /** Stand-in: a test takes the card out of the field. */
    public void removeCard() {
        serialNo = null;
    }

    private void report() {
        OnSearchListener searching = listener;
        if (searching == null || serialNo == null) return;
        listener = null;
        searching.onCardPass(cardType);
    }
}
