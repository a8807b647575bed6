/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): the driver of the
 * contact CPU card in InsertCardReader. Power-up succeeds only when a test has inserted a card
 * there (InsertCardReader.insertCard), answering its ATR; otherwise it fails with 143.
 */
package com.landicorp.android.eptapi.card;

import com.landicorp.android.eptapi.device.InsertCardReader;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.utils.BytesBuffer;
import com.landicorp.android.eptapi.utils.IntegerBuffer;

public class InsertCpuCardDriver {
    private static final int NO_CARD = 143;
    private int powerupMode;
    private int powerupVoltage;

    public static abstract class OnPowerupListener {
        public abstract void onPowerup(int protocol, byte[] atr);

        public abstract void onFail(int error);

        public abstract void onCrash();
    }

    public void setPowerupMode(int mode) throws RequestException {
        powerupMode = mode;
    }

    public void setPowerupVoltage(int voltage) throws RequestException {
        powerupVoltage = voltage;
    }

    /** Powers the card up; returns 0 and fills the ATR and the protocol (0, T=0), or an error code. */
    public int powerup(BytesBuffer atr, IntegerBuffer protocol) throws RequestException {
        byte[] cardAtr = InsertCardReader.getInstance().getInsertedAtr();
        if (cardAtr == null) return NO_CARD;
        atr.setData(cardAtr.clone());
        protocol.setData(0);
        return 0;
    }

    public void powerup(OnPowerupListener listener) throws RequestException {
        BytesBuffer atr = new BytesBuffer();
        IntegerBuffer protocol = new IntegerBuffer();
        int result = powerup(atr, protocol);
        if (result == 0) {
            listener.onPowerup(protocol.getData(), atr.getData());
        } else {
            listener.onFail(result);
        }
    }

    public void powerDown() throws RequestException {
    }
}
