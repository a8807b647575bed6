/*
 * Declares the view and presenter roles for another order list: getData takes a 1-based page
 * number, the view gets rows through refreshUI, and showNoMore signals the end of data.
 */
package zhwl.com.simplsale1.onlineorder;

import java.util.List;

import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.pandian.BasePresenter;
import zhwl.com.simplsale1.pandian.BaseView;

public class AuditedOrderContract {
    public interface AuditedOrderView extends BaseView<AuditedOrderPresenter>{
        void showLoading();
        void dismissLoading();
        void loadDataSuccess();
        void showError();
        void refreshUI(List<OrderBean> bean);
        void showNoMore();
    }
    public interface AuditedOrderPresenter extends BasePresenter{
        void getData(int pageNum);
        void commit();
        void delectData();
    }
}
