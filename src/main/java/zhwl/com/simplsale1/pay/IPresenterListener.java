/*
 * One-method callback for passing display text to the user.
 */
package zhwl.com.simplsale1.pay;

public interface IPresenterListener {
    public void displayInfo(String info);
}
