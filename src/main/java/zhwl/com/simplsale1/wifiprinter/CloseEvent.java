/*
 * Holds a single int code given at construction, plus a fixed TAG.
 */
package zhwl.com.simplsale1.wifiprinter;

public class CloseEvent {
    public static final String TAG = "CloseEvent";
    public int msg;
    public CloseEvent(int msg){
        this.msg = msg;
    }
}
