/*
 * Builds the table log() uses to route a message level: level n reads levels[n-1], so level 2 goes
 * to Log.e, level 6 to Log.w, and levels 1, 3, 4 and 5 print nothing.
 */
package app.emv.flow;

import emv.reader.state.StatusCodes;

public final class ResultTypeMap {

    public static final int[] levels;

    static {
        levels = new int[StatusCodes.slots.clone().length];

        try {
            levels[1] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            levels[2] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            levels[3] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            levels[5] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            levels[0] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
