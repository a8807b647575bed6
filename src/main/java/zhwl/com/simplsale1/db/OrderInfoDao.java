/*
 * Stores the sale orders used by the main sales screen as OrderBean rows in the saleOrder table of
 * kxmini_db. The constructor opens the database through OrderInfoOpenHelper. query reopens it
 * through the same helper before reading, and every other method uses the handle held in db. Every
 * row-level method filters on cNo. Besides the full update, there are narrow updaters for the
 * customer data, status, sale id, save time and totals, each touching only its own columns. query
 * returns the shared orderBeanList field, which each call clears and refills.
 */
package zhwl.com.simplsale1.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.utils.StringUtils;

/**
 * 描述此数据库操作适合主页销售操作
 */
public class OrderInfoDao {
    public OrderInfoOpenHelper orderInfoOpenHelper; //数据库帮助类
    /**
     * Set in the constructor and reset by each query to the helper's writable database; every
     * write method uses it.
     */
    public SQLiteDatabase db;

    /**
     * Reused by every query call. A list returned earlier is emptied and refilled by the next
     * query, so callers must copy it if they need it to stay unchanged.
     */
    public List<OrderBean> orderBeanList = new ArrayList<OrderBean>();

    public OrderInfoDao(Context context) {
        orderInfoOpenHelper = new OrderInfoOpenHelper(context);
        //获取到一个数据库对象
        db = orderInfoOpenHelper.getWritableDatabase();
    }

    /*Delete*/
    public void delete(String cNo) {
        // Deletes all saleOrder rows with this cNo; cNo is not unique in the schema, so duplicate
        // rows are all removed.
        db.delete("saleOrder", " cNo= ?", new String[]{cNo});
    }

    /*Insert*/
    public void insert(OrderBean orderBean) {
        // Unlike update, insert also writes cCustAddress, iIs_Tax and cTaxRate, so a new row
        // starts with the customer's address and tax settings.
        ContentValues contentValues = new ContentValues();
        contentValues.put("saveTime", orderBean.getSaveTime());
        contentValues.put("cNo", orderBean.getcNo());
        contentValues.put("strSaleId", orderBean.getStrSaleId());
        contentValues.put("cOrderDt", orderBean.getcOrderDt());
        contentValues.put("cCustNo", orderBean.getcCustNo());
        contentValues.put("cCustName", orderBean.getcCustName());
        contentValues.put("cCustAddress", orderBean.getcCustAddress());
        contentValues.put("cCustPhone", orderBean.getcCustPhone());
        contentValues.put("iIs_Tax", orderBean.getiIs_Tax());
        contentValues.put("cTaxRate", orderBean.getcTaxRate());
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
        // No check for an existing cNo; a second insert with the same cNo adds a second row that
        // every cNo-filtered call then matches.
        db.insert("saleOrder", null, contentValues);
    }

    /*query by cNo, or all when cNo is empty*/
    public List<OrderBean> query(String cNo) {
        orderBeanList.clear();
        // Fetches the writable database from the helper again before reading and stores it back in
        // db, so later write calls use this handle.
        db = orderInfoOpenHelper.getWritableDatabase();
        Cursor cursor = null;
        // An empty cNo lists every order in descending text order of saveTime. Otherwise only the
        // rows for that cNo are read, with cNo bound as an argument.
        if (StringUtils.isEmpty(cNo)) {
            cursor = db.rawQuery("select * from saleOrder order by saveTime desc", null); //查询数据
        } else {
            cursor = db.rawQuery("select * from saleOrder where cNo=?", new String[]{cNo});
        }

        // Builds one OrderBean per row by looking up columns by name. cCallNum is read as an int
        // and cOverdraft1 as a double from varchar columns, so text that is not numeric reads as
        // 0.
        while (cursor.moveToNext()) {
            OrderBean orderBean = new OrderBean();
            orderBean.setcNo(cursor.getString(cursor.getColumnIndex("cNo")));
            orderBean.setStrSaleId(cursor.getString(cursor.getColumnIndex("strSaleId")));
            orderBean.setSaveTime(cursor.getString(cursor.getColumnIndex("saveTime")));
            orderBean.setcOrderDt(cursor.getString(cursor.getColumnIndex("cOrderDt")));
            orderBean.setcCustNo(cursor.getString(cursor.getColumnIndex("cCustNo")));
            orderBean.setcCustName(cursor.getString(cursor.getColumnIndex("cCustName")));
            orderBean.setcCustAddress(cursor.getString(cursor.getColumnIndex("cCustAddress")));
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
            // cTaxRate is declared double in the schema but read with getInt, so a rate of 0.13
            // comes back as 0.
            orderBean.setiIs_Tax(cursor.getInt(cursor.getColumnIndex("iIs_Tax")));
            orderBean.setcTaxRate(cursor.getInt(cursor.getColumnIndex("cTaxRate")));
            orderBeanList.add(orderBean);
        }
        // The cursor is closed before the list is returned; the beans hold copied values only.
        cursor.close();

        return orderBeanList;
    }

    /**
     * Rewrites the order's header and totals for rows matching the bean's cNo. It leaves
     * cCustAddress, iIs_Tax and cTaxRate as they are; those columns change only through insert and
     * updateCustomer.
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
        db.update("saleOrder", contentValues, "cNo=?", new String[]{orderBean.getcNo()});

    }

    /**
     * Copies the customer's number, name, address, phone and tax settings onto the order with this
     * cNo, for example after the customer is changed on an existing order.
     */
    public void updateCustomer(String cNo, CustomerInfoBean customerInfoBean) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("cCustNo", customerInfoBean.getCCNo());
        contentValues.put("cCustName", customerInfoBean.getCCName());
        contentValues.put("cCustAddress", customerInfoBean.getCAddress());
        contentValues.put("cCustPhone", customerInfoBean.getCCTel());
        contentValues.put("iIs_Tax", customerInfoBean.getiIs_Tax());
        contentValues.put("cTaxRate", customerInfoBean.getcTaxRate());
        db.update("saleOrder", contentValues, "cNo=?", new String[]{cNo});
    }

    /**
     * Sets only cOrderStatus; all other columns of the matching rows stay as they were.
     */
    public void updateOrderStatus(String cNo, String cOrderStatus) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("cOrderStatus", cOrderStatus);
        db.update("saleOrder", contentValues, "cNo=?", new String[]{cNo});

    }
    /**
     * Sets only strSaleId on the rows with this cNo.
     */
    public void updateSaleId(String cNo, String strSaleId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("strSaleId", strSaleId);
        db.update("saleOrder", contentValues, "cNo=?", new String[]{cNo});
    }

    /**
     * Sets only saveTime, which changes where the order falls in the unfiltered query's descending
     * sort.
     */
    public void updateTime(String cNo, String saveTime) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("saveTime", saveTime);
        db.update("saleOrder", contentValues, "cNo=?", new String[]{cNo});

    }


    /**
     * Counts arrive as doubles and are stored into the integer count columns. All four totals are
     * written together; cReduce is left unchanged.
     */
    public void updateTotal(String cNo, double totalNum, double rTotalNum, double totalMoney, double rTotalMoney) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("cTotalNum", totalNum);
        contentValues.put("cTotalMoney", totalMoney);
        contentValues.put("cRTotalNum", rTotalNum);
        contentValues.put("cRTotalMoney", rTotalMoney);
        db.update("saleOrder", contentValues, "cNo=?", new String[]{cNo});

    }

    /**
     * Writes the second argument to cTotalMoney and the third to cRTotalMoney; the count columns
     * are not touched.
     */
    public void updateTotalMoney(String cNo, double totalNum, double rTotalMoney) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("cTotalMoney", totalNum);
        contentValues.put("cRTotalMoney", rTotalMoney);
        db.update("saleOrder", contentValues, "cNo=?", new String[]{cNo});

    }
    /**
     * No-argument form of delete that passes an empty where clause and no arguments, so no cNo
     * filter is applied.
     */
    public void delete() {
        db.delete("saleOrder", "", new String[]{});
    }
}
