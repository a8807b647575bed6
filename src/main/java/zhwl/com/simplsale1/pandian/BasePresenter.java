/*
 * Declares the single start hook that presenters in this package expose.
 */
package zhwl.com.simplsale1.pandian;

public interface BasePresenter {

    void start();

}
