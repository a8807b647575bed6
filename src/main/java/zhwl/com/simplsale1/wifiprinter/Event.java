/*
 * Carries an int msg with an optional message and code; whatever a constructor leaves unset stays
 * null or 0.
 */
package zhwl.com.simplsale1.wifiprinter;

public class Event {
    public int msg;
    public int code;
    public String message;
    public Event(int msg){
        this.msg = msg;
    }
    public Event(int msg, String message){
        this.msg = msg;
        this.message = message;
    }
    public Event(int msg, String message, int code){
        this.msg = msg;
        this.message = message;
        this.code = code;
    }
}
