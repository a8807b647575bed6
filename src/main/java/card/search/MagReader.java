/*
 * Holds the shared magnetic stripe reader and maps its search error codes to messages.
 */
package card.search;

import com.landicorp.android.eptapi.device.MagCardReader;

public final class MagReader {

    public static final MagReader INSTANCE = new MagReader();

    public MagCardReader reader;

    public MagReader() {
        this.reader = MagCardReader.getInstance();
    }

    /**
     * Any code not listed gives the generic unknown-error text; 65281 is 0xFF01.
     */
    public static String describeError(int errorCode) {
        switch (errorCode) {
            case 2:
                return "空卡";
            case 3:
                return "需要重试";
            case 65281:
                return "磁道或数据校验不过";
            default:
                return "未知错误";
        }
    }

    public interface MagResultCallback {
    }
}
