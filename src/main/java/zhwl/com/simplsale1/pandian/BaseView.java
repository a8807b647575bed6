/*
 * Declares a view that can be handed its presenter of type P.
 */
package zhwl.com.simplsale1.pandian;

public interface BaseView<P extends BasePresenter> {

    void setPresenter(P presenter);

}
