/*
 * Pairs the customer pay-history screen with its presenter. The activity implements the view
 * callbacks and asks for paged data through getData, passing the page, a search type and the two
 * date strings.
 */
package zhwl.com.simplsale1.activity.customerpayhistory;

import java.util.List;

import zhwl.com.simplsale1.bean.PayBean;
import zhwl.com.simplsale1.pandian.BasePresenter;
import zhwl.com.simplsale1.pandian.BaseView;

public class CustomerPayHistoryContract {
    public interface CustomerPayHistoryPresenter extends BasePresenter{
        void commit();
        void getData(int pageNum, int searchType,String startTime,String endTime);
        void deleteData();
    }
    public interface CustomerPayHistoryView extends BaseView<CustomerPayHistoryPresenter>{
        void showLoading();
        void dismissLoading();
        void loadDataSuccess();
        void refreshUI(List<PayBean> lst);
        void showError();
        void showNoMore();
    }

}
