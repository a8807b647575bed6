/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): the contact (IC)
 * card slot. A search finds no card until a test inserts one with insertCard; the search then
 * reports it (at once, or when the search starts if the card is already in).
 */
package com.landicorp.android.eptapi.device;

import com.landicorp.android.eptapi.card.InsertCpuCardDriver;
import com.landicorp.android.eptapi.exception.RequestException;

public class InsertCardReader {
    private static final InsertCardReader instance = new InsertCardReader();
    private final InsertCpuCardDriver cpuDriver = new InsertCpuCardDriver();
    private OnSearchListener listener;
    private byte[] insertedAtr;

    public static abstract class OnSearchListener {
        public abstract void onCardInsert();

        public abstract void onFail(int error);

        public abstract void onCrash();
    }

    public static InsertCardReader getInstance() {
        return instance;
    }

    /** The driver of the given card kind: only "CPU" cards are known. */
    public Object getDriver(String name) {
        return "CPU".equals(name) ? cpuDriver : null;
    }

    public void searchCard(OnSearchListener listener) throws RequestException {
        this.listener = listener;
        report();
    }

    public void stopSearch() throws RequestException {
        listener = null;
    }

    /** Stand-in: a test inserts a card that answers power-up with this ATR. */
    public void insertCard(byte[] atr) {
        insertedAtr = atr;
        report();
    }

    /** Stand-in: a test takes the card out. */
    public void removeCard() {
        insertedAtr = null;
    }

    /** The ATR of the inserted card, or null when the slot is empty. */
    public byte[] getInsertedAtr() {
        return insertedAtr;
    }

    private void report() {
        OnSearchListener searching = listener;
        if (searching == null || insertedAtr == null) return;
        listener = null;
        searching.onCardInsert();
    }
}
