/*
 * Stores a stock-count order header through PandianOrderInfoDao in SQLite, checks that query
 * reports only that id as present and that queryByOrder returns its fields, then deletes it and
 * checks it is gone.
 */
package zhwl.com.simplsale1.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.PandianBean;

/** A stock-count order kept in SQLite between the count screens. */
@RunWith(RobolectricTestRunner.class)
public class PandianOrderInfoDaoTest {

    @Test
    public void storesAnOrderAndFindsItByItsId() {
        Context app = RuntimeEnvironment.getApplication();
        // Checking the app name shows the app's resources are loaded into the Robolectric
        // application.
        assertEquals("简单销售", app.getString(R.string.app_name));

        PandianOrderInfoDao dao = new PandianOrderInfoDao(app);
        PandianBean.JsonHeadBean order = new PandianBean.JsonHeadBean();
        order.setCId("PD001");
        order.setCInDepotName("一号仓");
        order.setCOrderStatus(1);
        order.setCTotalNum(12);
        dao.insert(order);

        // query returns only whether an order with that id exists; an unknown id gives false.
        assertTrue(dao.query("PD001"));
        assertFalse(dao.query("PD002"));
        List<PandianBean.JsonHeadBean> found = dao.queryByOrder("PD001");
        assertEquals(1, found.size());
        assertEquals("一号仓", found.get(0).getCInDepotName());
        assertEquals(12, found.get(0).getCTotalNum());

        // After delete the same id is no longer found.
        dao.delete("PD001");
        assertFalse(dao.query("PD001"));
    }
}
