/*
 * Pairs the presenter and view interfaces for the record history screen: the view requests pages
 * through getData, and the presenter answers through refreshUI, dismissLoading and showNoMore.
 */
package zhwl.com.simplsale1.activity.customertiaozhenghistory;

import java.util.List;

import zhwl.com.simplsale1.bean.TiaozhengBean;
import zhwl.com.simplsale1.pandian.BasePresenter;
import zhwl.com.simplsale1.pandian.BaseView;

public class CustomerTiaozhengHistoryContract {
    public interface CustomerTiaozhengHistoryPresenter extends BasePresenter {
        /**
         * The activity passes searchType 0 or 1, its current time strings and its issupplier flag
         * as the last argument.
         */
        void getData(int pageNum, int searchType, String startTime, String endTime,boolean supplierOrCustomer);

        void commit();

        void deleteData();

    }

    public interface CustomerTiaozhengHistoryView extends BaseView<CustomerTiaozhengHistoryPresenter> {
        void loadDataSuccess();

        void refreshUI(List<TiaozhengBean> payBeans);

        void showLoading();

        void dismissLoading();

        void showNoMore();

        void showError();
    }
}
