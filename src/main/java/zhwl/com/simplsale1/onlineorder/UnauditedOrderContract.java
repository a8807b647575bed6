/*
 * Declares the presenter and view interfaces that pair a paged order-list presenter with the
 * screen showing it. The view receives its presenter through BaseView's setPresenter.
 */
package zhwl.com.simplsale1.onlineorder;

import java.util.List;

import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.pandian.BasePresenter;
import zhwl.com.simplsale1.pandian.BaseView;

/**
 * 未审核
 */

public class UnauditedOrderContract  {

    public interface UnauditedOrderPresenter extends BasePresenter {
        void delectData();
        /**
         * pageNum counts from 1 in the fragment that calls it.
         */
        void getData(int pageNum);
        void commit();
    }

    public interface UnauditedOrderView extends BaseView<UnauditedOrderPresenter> {

        void dismissLoading();

        void refreshUI(List<OrderBean> orderBeans);

        void showLoading();

        void showError ();

        void loadDataSuccess();

        void showNoMore ();
    }
}
