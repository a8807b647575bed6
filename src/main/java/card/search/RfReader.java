/*
 * Holds the contactless reader chosen by the latest startSearch and maps its card type codes and
 * search error codes to text.
 */
package card.search;

import com.landicorp.android.eptapi.device.RFCardReader;

public class RfReader {

    public static final RfReader INSTANCE = new RfReader();

    /**
     * Null until startSearch assigns it; the stop and activate paths check for that.
     */
    public RFCardReader reader;

    /**
     * Codes 2 to 4 and any code not listed give PRO; only 5 gives TYPEB, so 7 yields PRO.
     */
    public static String typeFromCode(int code) {
        switch (code) {
            case 2:
            case 3:
            case 4:
                return "PRO";
            case 5:
                return "TYPEB";
            default:
                return "PRO";
        }
    }

    /**
     * Any code not listed gives the generic unknown-error text.
     */
    public static String describeError(int errorCode) {
        switch (errorCode) {
            case 162: /* 0xA2 */
                return "通信错误";
            case 163: /* 0xA3 */
                return "卡片返回数据不符合规范要求";
            case 164: /* 0xA4 */
                return "感应区内多卡存在";
            case 179: /* 0xB3 */
                return "Pro卡或者TypeB卡未激活";
            case 167: /* 0xA7 */
                return "超时无响应";
            default:
                return "未知错误";
        }
    }

    public interface RfActivateResultCallback {
    }

    public interface RfSearchResultCallback {
    }

}
