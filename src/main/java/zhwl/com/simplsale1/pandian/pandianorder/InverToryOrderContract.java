/*
 * Groups the view and presenter interfaces for the inventory order list: the presenter fetches
 * orders and the view gets them through refreshUI, with loading and error hooks.
 */
package zhwl.com.simplsale1.pandian.pandianorder;

import java.util.List;

import zhwl.com.simplsale1.bean.InvetToryOrderBean;
import zhwl.com.simplsale1.pandian.BasePresenter;
import zhwl.com.simplsale1.pandian.BaseView;

public class  InverToryOrderContract {

    public interface InverToryOrderView extends BaseView<InverToryOrderParsenter> {
        void refreshUI(List<InvetToryOrderBean> datas);
        void loadDataSuccess();

        void showLoading();

        void showError();

    }

    public interface InverToryOrderParsenter extends BasePresenter  {
        void getData();
        void commit();
        void delectData();
    }
}
