/*
 * Defines the two roles for the financial-flow screen. The presenter fetches one page using the
 * date range, page number, sort type and bill type. The view receives the rows, a stop-loading
 * signal and an end-of-list signal.
 */
package zhwl.com.simplsale1.activity.custfinancialflow;

import java.util.List;

import zhwl.com.simplsale1.bean.CustFinacialFlowBean;
import zhwl.com.simplsale1.pandian.BasePresenter;
import zhwl.com.simplsale1.pandian.BaseView;

public class CustFinacialFlowContract {

    public interface CustFinacialFlowView extends BaseView<CustFinacialFlowPersenter> {

        void showSearchDialog();

        void hideSearchDialog();

        /**
         * 刷新界面
         */
        void refreshUI(List<CustFinacialFlowBean> datas);

        void noMore();
    }

    public interface CustFinacialFlowPersenter extends BasePresenter {
        /**
         * 获取数据
         */
        void getData(String startTime, String endTime,
                     int iPageNum, int iSortType, int iBillType);

        void clearData();
    }
}
