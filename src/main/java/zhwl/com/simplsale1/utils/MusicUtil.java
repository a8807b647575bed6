package zhwl.com.simplsale1.utils;

import android.content.Context;

import app.config.PrintUtils2;

/**
 * 提示音，声音的加载与播放由 PrintUtils2.playSound 完成（res/raw 中的 alert、check、more、neterror）。
 * type: 1 alert，2 check，3 more，4 neterror
 */
public class MusicUtil {

    /**
     * 预先加载全部提示音，不播放
     */
    public static void initMusic(Context context) {
        // Type 0 is outside the 1 to 4 listed above; this call only loads the sounds.
        new PrintUtils2().playSound(context, 0);
    }

    public void playMusic(Context context, int type) {
        new PrintUtils2().playSound(context, type);
    }
}
