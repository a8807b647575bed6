/*
 * Callbacks through which InverToryPersenter toggles loading, delivers depots, reports failures
 * and closes the screen.
 */
package zhwl.com.simplsale1.pandian;

import java.util.List;

import zhwl.com.simplsale1.bean.WareHouseBean;

/**
 * 盘点
 */

public interface InverToryView {
    void showLoading();

    void hideLoading();

    void showData(List<WareHouseBean> wareHouseBeanList);

    void showFileMessage(String result);

    void finishActivity();
}
