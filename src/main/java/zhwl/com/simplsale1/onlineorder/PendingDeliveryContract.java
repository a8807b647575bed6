/*
 * Declares the presenter and view interfaces that PendingDeliveryFragment and its presenter use to
 * talk to each other.
 */
package zhwl.com.simplsale1.onlineorder;

import java.util.List;

import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.pandian.BasePresenter;
import zhwl.com.simplsale1.pandian.BaseView;

/**
 * 待发货fragment契约
 */
public class PendingDeliveryContract {
    public interface PendingDeliveryPresenter extends BasePresenter
    {
        void getData(int pageNum);

        void commit();

        void delectData();

    }
    /**
     * Besides loading and no-more signals, the view exposes refreshUI, which receives each page of
     * orders to show.
     */
    public interface PendingDeliveryView extends BaseView<PendingDeliveryPresenter>
    {
        void dismissLoading();

        void refreshUI(List<OrderBean> orders);

        void showLoading();

        void showError();

        void showNoMore();

        void loadDataSuccess();


    }
}
