/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): the magnetic stripe
 * reader. A search finds no card until a test swipes one with swipe(track1, track2, track3); the
 * search then gets the tracks that are enabled and present (at once, or when the search starts).
 * A swipe that the listener's checkValid rejects is dropped and the search goes on.
 */
package com.landicorp.android.eptapi.device;

import com.landicorp.android.eptapi.exception.RequestException;

public class MagCardReader {
    private static final MagCardReader instance = new MagCardReader();
    private OnSearchListener listener;
    private String[] swiped;
    private int enabledTracks = 7;
    private boolean lrcCheck;

    public static abstract class OnSearchListener {
        /** Whether to accept the swipe; result[i] is 1 when track i+1 was read, else 0. */
        public abstract boolean checkValid(int[] result, String[] tracks);

        /** valid[i] tells whether tracks[i] (track i+1) was read; unread tracks are "". */
        public abstract void onCardStriped(boolean[] valid, String[] tracks);

        public abstract void onFail(int error);

        public abstract void onCrash();
    }

    public static MagCardReader getInstance() {
        return instance;
    }

    /** Enables the tracks of the mask (1: track 1, 2: track 2, 4: track 3). */
    public void enableTrack(int mask) throws RequestException {
        enabledTracks |= mask;
    }

    public void disableTrack(int mask) throws RequestException {
        enabledTracks &= ~mask;
    }

    public void setLRCCheckEnabled(boolean enabled) throws RequestException {
        lrcCheck = enabled;
    }

    public void searchCard(OnSearchListener listener) throws RequestException {
        this.listener = listener;
        report();
    }

    public void stopSearch() throws RequestException {
        listener = null;
    }

    /** Stand-in: a test swipes a card with these tracks (null for a track the card lacks). */
    public void swipe(String track1, String track2, String track3) {
        swiped = new String[]{track1, track2, track3};
        report();
    }

    private void report() {
        OnSearchListener searching = listener;
        if (searching == null || swiped == null) return;
        String[] tracks = new String[3];
        boolean[] valid = new boolean[3];
        int[] result = new int[3];
        for (int i = 0; i < 3; i++) {
            valid[i] = (enabledTracks & (1 << i)) != 0 && swiped[i] != null && !swiped[i].isEmpty();
            tracks[i] = valid[i] ? swiped[i] : "";
            result[i] = valid[i] ? 1 : 0;
        }
        swiped = null;
        if (!searching.checkValid(result, tracks)) return;
        listener = null;
        searching.onCardStriped(valid, tracks);
    }
}
