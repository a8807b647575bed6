/*
 * Reads and writes return orders as OrderBean objects in the GoodsReturn table of kxmini_db. The
 * constructor opens a writable database through GoodsReturnOpenHelper once, and every method then
 * uses that one handle. Rows are matched by the cNo column: delete, update, updateTime and
 * updateTotal all filter on it. query returns either the rows for one cNo or all rows in
 * descending saveTime order. query fills and returns the orderBeanList field, so each call
 * replaces the contents of a list that an earlier caller received.
 */
package zhwl.com.simplsale1.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.utils.StringUtils;

public class GoodsReturnInfoDao {
    public static final String GoodsReturnOrderName = "goodsReturnOrder";
    public GoodsReturnOpenHelper goodsReturnOpenHelper; //数据库帮助类
    /**
     * Writable handle opened in the constructor and kept for the life of this object; no method
     * here closes it.
     */
    public SQLiteDatabase db;

    /**
     * Result list that query reuses. It is cleared at the start of each query, so a caller holding
     * the previous result sees that list emptied and refilled.
     */
    public List<OrderBean> orderBeanList = new ArrayList<OrderBean>();

    public GoodsReturnInfoDao(Context context) {
        goodsReturnOpenHelper = new GoodsReturnOpenHelper(context);
        //获取到一个数据库对象
        db = goodsReturnOpenHelper.getWritableDatabase();
    }

    /*Delete*/
    public void delete(String cNo) {
        // Removes every row whose cNo equals the argument. The schema puts no unique constraint on
        // cNo, so all duplicate rows go at once.
        db.delete("GoodsReturn", " cNo= ?", new String[]{cNo});
    }

    /*Insert*/
    public void insert(OrderBean orderBean) {
        // Copies each OrderBean field into the column of the same name; _id is left out so SQLite
        // assigns it.
        ContentValues contentValues = new ContentValues();
        contentValues.put("saveTime", orderBean.getSaveTime());
        contentValues.put("cNo", orderBean.getcNo());
        contentValues.put("strSaleId", orderBean.getStrSaleId());
        contentValues.put("cOrderDt", orderBean.getcOrderDt());
        contentValues.put("cCustNo", orderBean.getcCustNo());
        contentValues.put("cCustName", orderBean.getcCustName());
        contentValues.put("cCustPhone", orderBean.getcCustPhone());
        contentValues.put("cDepNo", orderBean.getcDepNo());
        contentValues.put("cSaleNo", orderBean.getcSaleNo());
        contentValues.put("cSaleName", orderBean.getcSaleName());
        contentValues.put("cMkUserNo", orderBean.getcMkUserNo());
        contentValues.put("cMkUserName", orderBean.getcMkUserName());
        contentValues.put("cOrderStatus", orderBean.getcOrderStatus());
        contentValues.put("cTotalNum", orderBean.getcTotalNum());
        contentValues.put("cTotalMoney", orderBean.getcTotalMoney());
        contentValues.put("cRTotalNum", orderBean.getcRTotalNum());
        contentValues.put("cRTotalMoney", orderBean.getcRTotalMoney());
        contentValues.put("cReduce", orderBean.getcReduce());
        contentValues.put("cCallNum", orderBean.getcCallNum());
        contentValues.put("cOverdraft1", orderBean.getcOverdraft1());
        // Nothing checks for an existing cNo, so inserting the same order twice gives two rows,
        // and every later cNo-filtered call matches both.
        db.insert("GoodsReturn", null, contentValues);
    }

    /*query by cNo, or all when cNo is empty*/
    public List<OrderBean> query(String cNo) {
        orderBeanList.clear();
        Cursor cursor = null;
        // An empty cNo, as StringUtils.isEmpty judges it, selects all rows sorted on saveTime as
        // text in descending order. Any other cNo is passed as a bound argument rather than pasted
        // into the SQL.
        if (StringUtils.isEmpty(cNo)) {
            cursor = db.rawQuery("select * from GoodsReturn order by saveTime desc ", null); //查询数据
        } else {
            cursor = db.rawQuery("select * from GoodsReturn where cNo=?", new String[]{cNo});
        }
        // Each row becomes a new OrderBean. Columns are looked up by name, so their order in the
        // table does not matter. cCallNum and cOverdraft1 are read with getInt and getDouble, so
        // stored text that is not numeric comes back as 0.
        while (cursor.moveToNext()) {
            OrderBean orderBean = new OrderBean();
            orderBean.setcNo(cursor.getString(cursor.getColumnIndex("cNo")));
            orderBean.setStrSaleId(cursor.getString(cursor.getColumnIndex("strSaleId")));
            orderBean.setSaveTime(cursor.getString(cursor.getColumnIndex("saveTime")));
            orderBean.setcOrderDt(cursor.getString(cursor.getColumnIndex("cOrderDt")));
            orderBean.setcCustNo(cursor.getString(cursor.getColumnIndex("cCustNo")));
            orderBean.setcCustName(cursor.getString(cursor.getColumnIndex("cCustName")));
            orderBean.setcCustPhone(cursor.getString(cursor.getColumnIndex("cCustPhone")));
            orderBean.setcDepNo(cursor.getString(cursor.getColumnIndex("cDepNo")));
            orderBean.setcSaleNo(cursor.getString(cursor.getColumnIndex("cSaleNo")));
            orderBean.setcSaleName(cursor.getString(cursor.getColumnIndex("cSaleName")));
            orderBean.setcMkUserNo(cursor.getString(cursor.getColumnIndex("cMkUserNo")));
            orderBean.setcMkUserName(cursor.getString(cursor.getColumnIndex("cMkUserName")));
            orderBean.setcOrderStatus(cursor.getString(cursor.getColumnIndex("cOrderStatus")));
            orderBean.setcTotalNum(cursor.getInt(cursor.getColumnIndex("cTotalNum")));
            orderBean.setcTotalMoney(cursor.getDouble(cursor.getColumnIndex("cTotalMoney")));
            orderBean.setcRTotalNum(cursor.getInt(cursor.getColumnIndex("cRTotalNum")));
            orderBean.setcRTotalMoney(cursor.getDouble(cursor.getColumnIndex("cRTotalMoney")));
            orderBean.setcReduce(cursor.getDouble(cursor.getColumnIndex("cReduce")));
            orderBean.setcCallNum(cursor.getInt(cursor.getColumnIndex("cCallNum")));
            orderBean.setcOverdraft1(cursor.getDouble(cursor.getColumnIndex("cOverdraft1")));
            orderBeanList.add(orderBean);
        }
        // The cursor is closed before returning; the list holds only the beans copied out of it.
        cursor.close();
        return orderBeanList;
    }

    /**
     * Overwrites every column except _id in the rows whose cNo equals the bean's cNo. The bean's
     * cNo is both written and used as the key, so this call cannot move a row to a different cNo.
     */
    public void update(OrderBean orderBean) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("saveTime", orderBean.getSaveTime());
        contentValues.put("cNo", orderBean.getcNo());
        contentValues.put("strSaleId", orderBean.getStrSaleId());
        contentValues.put("cOrderDt", orderBean.getcOrderDt());
        contentValues.put("cCustNo", orderBean.getcCustNo());
        contentValues.put("cCustName", orderBean.getcCustName());
        contentValues.put("cCustPhone", orderBean.getcCustPhone());
        contentValues.put("cDepNo", orderBean.getcDepNo());
        contentValues.put("cSaleNo", orderBean.getcSaleNo());
        contentValues.put("cSaleName", orderBean.getcSaleName());
        contentValues.put("cMkUserNo", orderBean.getcMkUserNo());
        contentValues.put("cMkUserName", orderBean.getcMkUserName());
        contentValues.put("cOrderStatus", orderBean.getcOrderStatus());
        contentValues.put("cTotalNum", orderBean.getcTotalNum());
        contentValues.put("cTotalMoney", orderBean.getcTotalMoney());
        contentValues.put("cRTotalNum", orderBean.getcRTotalNum());
        contentValues.put("cRTotalMoney", orderBean.getcRTotalMoney());
        contentValues.put("cReduce", orderBean.getcReduce());
        contentValues.put("cCallNum", orderBean.getcCallNum());
        contentValues.put("cOverdraft1", orderBean.getcOverdraft1());
        db.update("GoodsReturn", contentValues, "cNo=?", new String[]{orderBean.getcNo()});

    }

    /**
     * Changes only saveTime, which moves the order to a new place in the unfiltered query's
     * descending sort.
     */
    public void updateTime(String cNo, String saveTime) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("saveTime", saveTime);
        db.update("GoodsReturn", contentValues, "cNo=?", new String[]{cNo});

    }


    /**
     * Writes the four total columns for the matching cNo and leaves cReduce and every other column
     * unchanged.
     */
    public void updateTotal(String cNo, int totalNum, int rTotalNum, double totalMoney, double rTotalMoney) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("cTotalNum", totalNum);
        contentValues.put("cTotalMoney", totalMoney);
        contentValues.put("cRTotalNum", rTotalNum);
        contentValues.put("cRTotalMoney", rTotalMoney);
        db.update("GoodsReturn", contentValues, "cNo=?", new String[]{cNo});

    }

    /**
     * Counterpart of delete(String) that passes an empty where clause and no arguments, so no cNo
     * filter is applied.
     */
    public void delete() {
        db.delete("GoodsReturn", "", new String[]{});
    }
}
