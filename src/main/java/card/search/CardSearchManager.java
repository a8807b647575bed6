/*
 * Runs one card search on three readers at once (magnetic stripe, contact IC and contactless RF)
 * and reports the outcome through a SearchCallback. startSearch sets a timeout on the main thread.
 * It wraps the caller's callback in a proxy that cancels that timeout on any result, then starts
 * each enabled reader with its own listener and callback pair. When one reader reports, its
 * callback stops the other two through stopSearch's bit mask. The RF path then activates the card
 * and the IC path powers it up. The timeout task, handler and the three reader holders are fields
 * of the shared instance, so only one search timeout is tracked at a time.
 */
package card.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.landicorp.android.eptapi.card.RFDriver;
import com.landicorp.android.eptapi.device.RFCardReader;
import com.landicorp.android.eptapi.exception.RequestException;

import emv.reader.state.CardData;

/*
 * 寻卡->磁道读取-->卡片上电-->(接触式)
 *                -->(非接触式)激活卡片
 */
public final class CardSearchManager {

    /**
     * Shared instance; startSearch replaces any pending timeout, so a second search cancels the
     * first search's timer.
     */
    public static final CardSearchManager instance = new CardSearchManager();

    /**
     * The pending SearchTimeoutTask, or null when none is set or it has been cancelled.
     */
    public Runnable timeoutTask;
    public MagReader magHolder = MagReader.INSTANCE;
    public InsertReader insertHolder = InsertReader.INSTANCE;
    public RfReader rfHolder = RfReader.INSTANCE;
    /**
     * Bound to the main looper, so the timeout task runs on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Takes the manager explicitly; it removes and clears the pending timeout and does nothing
     * when none is set, so calling it twice does no harm.
     */
    public static void cancelTimeout(CardSearchManager outer) {
        if (outer.timeoutTask != null) {
            outer.handler.removeCallbacks(outer.timeoutTask);
            outer.timeoutTask = null;
        }
    }

    /**
     * The caller passes this subtype to startSearch; the timeout task keeps it, while the readers
     * only get the plain result interface.
     */
    public interface SearchCallback extends SearchResultCallback {
    }

    /**
     * onRawData carries the contact card's type and ATR after power-up, onRfActivated the
     * activated contactless driver, and onCardSuccess the parsed stripe data.
     */
    public interface SearchResultCallback {
        void onRfFail(int code, String msg);

        void onCardFail(int code, String msg);

        void onMagFail(int code, String msg);

        void onRawData(int cardType, byte[] atr);

        void onRfActivated(RFDriver driver);

        void onCardSuccess(CardData cardData);
    }

    /* <<<<<<<<<<<<<   stop search  <<<<<<<<<<<<<<<<<< */

    // cardNo 为位标志: 1 磁条卡, 2 IC卡, 4 射频卡
    public final void stopSearch(int cardNo) {
        // Example: 5 (binary 101) stops the stripe and RF readers, 6 stops IC and RF, and 3 stops
        // stripe and IC.
        boolean magCard = (cardNo & 1) != 0;
        boolean icCard = (cardNo & 2) != 0;
        boolean rfCard = (cardNo & 4) != 0;

        // A failed stop is only logged, so the remaining readers are still stopped.
        if (magCard) {
            try {
                this.magHolder.reader.stopSearch();
            } catch (RequestException e) {
                e.printStackTrace();
            }
        }
        if (icCard) {
            try {
                this.insertHolder.reader.stopSearch();
            } catch (RequestException e) {
                e.printStackTrace();
            }
        }
        if (rfCard) {
            RFCardReader rfReader = this.rfHolder.reader;
            // The RF reader is only assigned in startSearch, so it stays null until an RF search
            // has started.
            if (rfReader != null) {
                try {
                    rfReader.stopSearch();
                } catch (RequestException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /* <<<<<<<<<<<<<   start search  <<<<<<<<<<<<<<<<<< */

    public final void startSearch(final Bundle params, int timeout, final SearchCallback callback) {
        // Drop any earlier timer so it cannot fire a timeout into this new search.
        if (this.timeoutTask != null) {
            this.handler.removeCallbacks(this.timeoutTask);
            this.timeoutTask = null;
        }
        this.timeoutTask = new SearchTimeoutTask(this, callback);
        // Zero or negative means the default of 30 seconds; the value is in seconds, so 45 gives a
        // 45000 ms delay.
        if (timeout <= 0) {
            timeout = 30;
        }
        handler.postDelayed(this.timeoutTask, timeout * 1000);

        // Every reader outcome goes through this proxy, which cancels the timer before forwarding,
        // so a result that arrives before the deadline stops the timeout from firing.
        CardSearchManager.SearchResultCallback callbackProxy = new CardSearchManager.SearchResultCallback() {
            @Override
            public void onRfFail(int errorCode, String msg) {
                cancelTimeout(CardSearchManager.this);
                callback.onRfFail(errorCode, msg);
            }

            @Override
            public void onCardFail(int errorCode, String msg) {
                cancelTimeout(CardSearchManager.this);
                callback.onCardFail(errorCode, msg);
            }

            @Override
            public void onMagFail(int errorCode, String msg) {
                cancelTimeout(CardSearchManager.this);
                callback.onMagFail(errorCode, msg);
            }

            @Override
            public void onRawData(int errorCode, byte[] atr) {
                cancelTimeout(CardSearchManager.this);
                callback.onRawData(errorCode, atr);
            }

            @Override
            public void onRfActivated(RFDriver driver) {
                cancelTimeout(CardSearchManager.this);
                callback.onRfActivated(driver);
            }

            @Override
            public void onCardSuccess(CardData cardData) {
                cancelTimeout(CardSearchManager.this);
                callback.onCardSuccess(cardData);
            }
        };

        //如果支持磁条卡则开启磁条卡读取
        boolean supportMagCard = params.getBoolean("supportMagCard", true);
        //如果支持IC卡则开启IC卡读取
        boolean supportICCard = params.getBoolean("supportICCard", true);
        //如果支持rf卡则开启射频卡读取
        boolean supportRFCard = params.getBoolean("supportRFCard", true);

        // RF is started first, but all enabled readers then search at the same time.
        if (supportRFCard) {
            RfReader rf = this.rfHolder;
            int rfDeviceType = params.getInt("rfDeviceType", 0);
            String rfDeviceName = params.getString("rfDeviceName");
            RfSearchCallback rfCallback = new RfSearchCallback(this, callbackProxy);
            // rfDeviceType 为 1 时使用指定名称的读卡器
            RFCardReader reader;
            // Type 1 picks the reader named by rfDeviceName and uses the extended search listener;
            // any other value uses the default reader.
            if (rfDeviceType == 1) {
                reader = RFCardReader.getOtherInstance(rfDeviceName);
            } else {
                reader = RFCardReader.getInstance();
            }
            // Stored so that stopSearch, the timeout task and RF activation all reach this same
            // reader.
            rf.reader = reader;
            try {
                if (rfDeviceType == 1) {
                    reader.searchCard(new RfSearchListenerEx(rf, rfCallback));
                } else {
                    reader.searchCard(new RfSearchListener(rf, rfCallback));
                }
            } catch (RequestException e) {
                e.printStackTrace();
                rfCallback.onFail(100, "设备服务出错");
            }
        }

        if (supportICCard) {
            InsertReader ic = this.insertHolder;
            InsertSearchCallback icCallback = new InsertSearchCallback(this, callbackProxy);
            try {
                ic.reader.searchCard(new InsertSearchListener(ic, icCallback));
            } catch (RequestException e) {
                e.printStackTrace();
                icCallback.onFail(100, "设备服务出错");
            }
        }

        if (supportMagCard) {
            MagReader mag = this.magHolder;
            MagSearchCallback magCallback = new MagSearchCallback(this, callbackProxy);
            try {
                // 开启全部三个磁道
                mag.reader.enableTrack(7);
                mag.reader.searchCard(new MagSearchListener(mag, magCallback));
            } catch (RequestException e) {
                e.printStackTrace();
                magCallback.onFail(100, "设备服务出错");
            }
        }
    }
}
