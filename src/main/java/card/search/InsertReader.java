/*
 * Holds the shared contact card reader and its CPU card driver, and maps the reader's search error
 * codes to messages.
 */
package card.search;

import com.landicorp.android.eptapi.card.InsertCpuCardDriver;
import com.landicorp.android.eptapi.device.InsertCardReader;

public final class InsertReader {

    public static final InsertReader INSTANCE = new InsertReader();

    public InsertCardReader reader;
    public InsertCpuCardDriver driver;

    /**
     * The driver is looked up once when the holder is built, so every power-up uses this same
     * instance.
     */
    public InsertReader() {
        this.reader = InsertCardReader.getInstance();
        this.driver = (InsertCpuCardDriver) this.reader.getDriver("CPU");
    }

    /**
     * Any code other than 143 and 138 gives the generic unknown-error text.
     */
    public static String describeError(int errorCode) {
        switch (errorCode) {
            case 143:
                return "检测卡失败";
            case 138:
                return "检测卡片超时";
            default:
                return "未知错误";
        }
    }

    /**
     * Empty marker interfaces; the listeners cast them back to the concrete callback classes.
     */
    public interface InsertResultCallback {
    }

    public interface PowerupResultCallback {
    }

}
