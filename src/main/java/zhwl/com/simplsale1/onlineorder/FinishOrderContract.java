/*
 * Declares the presenter and view interfaces that pair FinishOrderFragment with
 * FinishOrderPresenterImp.
 */
package zhwl.com.simplsale1.onlineorder;

import java.util.List;

import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.pandian.BasePresenter;
import zhwl.com.simplsale1.pandian.BaseView;

/**
 * 已完成订单fragment契约
 */
public class FinishOrderContract {

    public interface  FinishOrderPresenter extends BasePresenter{
        void getData(int pageNum);

        void commit();

        void delectData();

    }
    /**
     * The presenter reaches the screen only through these calls: loading state, no-more state and
     * list refresh.
     */
    public interface FinishOrderView extends BaseView<FinishOrderPresenter>{
        void dismissLoading();

        void refreshUI(List<OrderBean> orders);

        void showLoading();

        void showError();

        void showNoMore();

        void loadDataSuccess();


    }
}
