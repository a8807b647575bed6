/*
 * Defines the view and presenter pair for an order list: the presenter loads OrderBean pages by
 * page number, and the view renders them and manages loading and end-of-data state.
 */
package zhwl.com.simplsale1.onlineorder;

import java.util.List;

import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.pandian.BasePresenter;
import zhwl.com.simplsale1.pandian.BaseView;

public class AlreadyOrderContract {
    public interface AlreadyOrderView extends BaseView<AlreadyOrderPresenter>{
        void showLoading();
        void dismissLoading();
        void loadDataSuccess();
        void showError();
        void refreshUI(List<OrderBean> bean);
        void showNoMore();
    }
    public interface AlreadyOrderPresenter extends BasePresenter{
        void getData(int pageNum);
        void commit();
        void delectData();
    }
}
