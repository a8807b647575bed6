/*
 * Holds a single int code given at construction, plus a fixed TAG.
 */
package zhwl.com.simplsale1.wifiprinter;

public class SendEvent {
    public static final String TAG = "SendEvent";
    public int msg;
    public SendEvent(int msg){
        this.msg = msg;
    }
}
