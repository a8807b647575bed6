/*
 * Holds a single int code given at construction, plus a fixed TAG.
 */
package zhwl.com.simplsale1.wifiprinter;

public class ConnectEvent {
    public static final String TAG = "ConnectEvent";
    public int msg;
    public ConnectEvent(int msg){
        this.msg = msg;
    }
}
