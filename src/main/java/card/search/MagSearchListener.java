/*
 * Turns a swipe into CardData. A track is kept only when its flag is set, and the swipe is
 * rejected when track 2 has no separator. Otherwise track 2 is split into PAN, service code and
 * expiry. A good swipe stops the IC and RF searches before the result is passed on; failures
 * report code 1 and crashes code 99.
 */
package card.search;

import com.landicorp.android.eptapi.device.MagCardReader;

import emv.reader.state.CardData;
import app.common.CameraFlashControl;

public final class MagSearchListener extends MagCardReader.OnSearchListener {
    public final MagReader.MagResultCallback callback;

    public MagSearchListener(MagReader mag, MagReader.MagResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCardStriped(boolean[] tf, String[] track) {
        // A track whose flag is false becomes an empty string instead of the array entry.
        String track1 = tf[0] ? track[0] : "";
        String track2 = tf[1] ? track[1] : "";
        String track3 = tf[2] ? track[2] : "";

        // A separator index of -1 means no PAN can be cut from track 2, so the swipe is rejected
        // with code 1.
        if (CameraFlashControl.findSeparator(track2) == -1) {
            ((MagSearchCallback) this.callback).onFail(1, "磁道数据非法");
            return;
        }

        CardData card = new CardData();
        card.track1 = track1;
        card.track2 = track2;
        card.track3 = track3;
        // The PAN is track 2 up to the separator; a separator at index 16 gives a 16-character
        // PAN.
        card.pan = CameraFlashControl.findSeparator(track2) == -1 ? "" :
                track2.substring(0, CameraFlashControl.findSeparator(track2));
        card.serviceCode = CameraFlashControl.getServiceCode(track2);
        // 分隔符后的 4 位
        String expiryDate = "";
        // Expiry is the four characters after the separator. With the separator at 16, start is 17
        // and the date is characters 17 to 20. start is 0 only when no separator was found, and a
        // remainder shorter than four leaves the date empty.
        int start = CameraFlashControl.findSeparator(track2) + 1;
        if (start != 0 && start + 4 <= track2.length()) {
            expiryDate = track2.substring(start, start + 4);
        }
        card.expiredDate = expiryDate;
        MagSearchCallback callback = (MagSearchCallback) MagSearchListener.this.callback;
        // Mask 6 stops the IC and RF searches before the result reaches the proxy.
        callback.outer.stopSearch(6);
        callback.callback.onCardSuccess(card);
    }

    /**
     * Accepts every swipe, so all checks happen in onCardStriped.
     */
    @Override
    public final boolean checkValid(int[] result, String[] track) {
        return true;
    }

    @Override
    public final void onFail(int errorCode) {
        // Stripe failures always report code 1 with the mapped text.
        String msg = MagReader.describeError(errorCode);
        ((MagSearchCallback) this.callback).onFail(1, msg);
    }

    @Override
    public final void onCrash() {
        ((MagSearchCallback) this.callback).onFail(99, "设备服务异常");
    }
}
