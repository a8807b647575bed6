/*
 * Pairs the callbacks the payment-history screen implements with the presenter calls that drive
 * it; the presenter loads pages and reports back through refreshUI, showNoMore and the loading
 * hooks.
 */
package zhwl.com.simplsale1.activity.supplierpayhistory;

import java.util.List;

import zhwl.com.simplsale1.bean.PayBean;
import zhwl.com.simplsale1.pandian.BasePresenter;
import zhwl.com.simplsale1.pandian.BaseView;

public class SupplierPayHistoryContract {
    public interface SupplierPayHistoryView extends BaseView<SupplierPayHistoryPresenter> {
        void refreshUI(List<PayBean> list);

        void loadDataSuccess();

        void showLoading();

        void dismissLoading();

        void showError();

        void showNoMore();
    }

    public interface SupplierPayHistoryPresenter extends BasePresenter {
        /**
         * The screen passes 1 for a fresh list.
         */
        void getData(int pageNum, int searchType, String startTime, String endTime);

        void deleteData();

        void commit();
    }
}
