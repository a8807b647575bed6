/*
 * Pairs the view and presenter interfaces for an order list: the presenter fetches OrderBean pages
 * by 1-based page number, and the view shows the rows, stops its refresh indicators and flags the
 * end of data.
 */
package zhwl.com.simplsale1.onlineorder;

import java.util.List;

import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.pandian.BasePresenter;
import zhwl.com.simplsale1.pandian.BaseView;

public class AlreadyDeliveryContract {
    public interface AlreadyDeliveryView extends BaseView<AlreadyDeliveryPresenter> {
        void showLoading();

        void dismissLoading();

        void loadDataSuccess();

        void showError();

        void showNoMore();

        void refreshUI(List<OrderBean> beans);

    }

    public interface AlreadyDeliveryPresenter extends BasePresenter {
        void getData(int pageNum);

        void commit();

        void delectData();
    }
}
