/*
 * Keeps goods put-in-store orders in the goodsPutInStore table, converting between rows and
 * OrderBean objects column by column. Order numbers select the rows. insert adds one, update
 * rewrites all mapped columns of rows matching the bean's cNo, updateTime and updateTotal touch a
 * few columns, and delete removes one order or the whole table. query fills and returns the shared
 * orderBeanList field, replacing what an earlier call returned.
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

/**
 * 商品入库 订单管理
 */

public class GoodsPutInStoreOrderDao {
    /**
     * query returns this single list instance and clears it at the start of every call, so keep a
     * copy if an earlier result must survive a later call.
     */
    public List<OrderBean> orderBeanList = new ArrayList<>();
  public   GoodsPutInStoreOrderOpenHelper goodsPutInStoreOrderOpenHelper;
  public  SQLiteDatabase db;
  /**
   * The table name is kept here rather than on the open helper, and every statement below builds
   * on this constant.
   */
  public static final String GoodsPutInStoreOrderName = "goodsPutInStore";
    public GoodsPutInStoreOrderDao(Context context){
        goodsPutInStoreOrderOpenHelper=new GoodsPutInStoreOrderOpenHelper(context);
        // One writable handle serves all methods, and this class never closes it.
        db=goodsPutInStoreOrderOpenHelper.getWritableDatabase();
    }
    /**
     * 删除一条记录
     */
    public void delete(String cNo){
        // Every row whose cNo matches is removed, not just the first one.
        db.delete(GoodsPutInStoreOrderName," cNo= ?",new String[]{cNo});
    }
    /**
     * 插入数据库一条记录
     *
     * @param orderBean
     */
    public void insert(OrderBean orderBean){
        ContentValues values=new ContentValues();
        values.put("saveTime", orderBean.getSaveTime());
        values.put("cNo", orderBean.getcNo());
        values.put("strSaleId", orderBean.getStrSaleId());
        values.put("cOrderDt", orderBean.getcOrderDt());
        values.put("cCustNo",orderBean.getcCustNo());
        values.put("cCustName", orderBean.getcCustName());
        values.put("cCustPhone", orderBean.getcCustPhone());
        values.put("cDepNo", orderBean.getcDepNo());
        values.put("cSaleNo", orderBean.getcSaleNo());
        values.put("cSaleName", orderBean.getcSaleName());
        values.put("cMkUserNo", orderBean.getcMkUserNo());
        values.put("cMkUserName", orderBean.getcMkUserName());
        values.put("cOrderStatus", orderBean.getcOrderStatus());
        values.put("cTotalNum", orderBean.getcTotalNum());
        values.put("cTotalMoney", orderBean.getcTotalMoney());
        values.put("cRTotalNum", orderBean.getcRTotalNum());
        values.put("cRTotalMoney", orderBean.getcRTotalMoney());
        values.put("cReduce", orderBean.getcReduce());
        values.put("cCallNum", orderBean.getcCallNum());
        values.put("cOverdraft1", orderBean.getcOverdraft1());

        // No check for an existing cNo is made, so inserting the same order twice stores two rows
        // under one cNo, and query(cNo) then returns both.
        db.insert(GoodsPutInStoreOrderName,null,values);
    }


    /**
     * 查询一条订单  如果订单编号为空查询所以数据
     */
    public List<OrderBean> query(String cNo){
        orderBeanList.clear();
        Cursor cursor = null;
        // When StringUtils.isEmpty accepts cNo, all orders are returned sorted by saveTime
        // descending. Otherwise only rows with that exact cNo come back, in no specified order.
        if (StringUtils.isEmpty(cNo)){
            cursor = db.rawQuery("select * from "+GoodsPutInStoreOrderName+" order by saveTime desc ",null);
        }else {
            cursor = db.rawQuery("select * from "+GoodsPutInStoreOrderName+" where cNo=?",new String[]{cNo});
        }
        while (cursor.moveToNext()){
            OrderBean orderBean=new OrderBean();
            // Each field is read by column name, so only the names, not their positions, must
            // match the table.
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
            // cCallNum and cOverdraft1 are read with getInt and getDouble whatever type the column
            // stores.
            orderBean.setcOverdraft1(cursor.getDouble(cursor.getColumnIndex("cOverdraft1")));
            orderBeanList.add(orderBean);
        }
        if (cursor!=null){
            cursor.close();
        }


        return orderBeanList;
    }

    /**
     * 数据库中更新一条数据
     * @param orderBean
     */
    public void update(OrderBean orderBean){
        ContentValues values=new ContentValues();
        values.put("saveTime", orderBean.getSaveTime());
        values.put("cNo", orderBean.getcNo());
        values.put("strSaleId", orderBean.getStrSaleId());
        values.put("cOrderDt", orderBean.getcOrderDt());
        values.put("cCustNo",orderBean.getcCustNo());
        values.put("cCustName", orderBean.getcCustName());
        values.put("cCustPhone", orderBean.getcCustPhone());
        values.put("cDepNo", orderBean.getcDepNo());
        values.put("cSaleNo", orderBean.getcSaleNo());
        values.put("cSaleName", orderBean.getcSaleName());
        values.put("cMkUserNo", orderBean.getcMkUserNo());
        values.put("cMkUserName", orderBean.getcMkUserName());
        values.put("cOrderStatus", orderBean.getcOrderStatus());
        values.put("cTotalNum", orderBean.getcTotalNum());
        values.put("cTotalMoney", orderBean.getcTotalMoney());
        values.put("cRTotalNum", orderBean.getcRTotalNum());
        values.put("cRTotalMoney", orderBean.getcRTotalMoney());
        values.put("cReduce", orderBean.getcReduce());
        values.put("cCallNum", orderBean.getcCallNum());
        values.put("cOverdraft1", orderBean.getcOverdraft1());
        // The bean's cNo picks the rows and is also written back, so the order number stays the
        // same while every other mapped column takes the bean's current value.
        db.update(GoodsPutInStoreOrderName,values,"cNo=?",new String[]{orderBean.getcNo()});
    }

    /**
     * 根据订单编号更新订单的保存时间
     * @param cNo
     * @param saveTime
     */
    public void updateTime(String cNo,String saveTime){
        ContentValues values=new ContentValues();
        values.put("saveTime", saveTime);

        // Only saveTime changes, which moves the order within the newest-first listing that query
        // returns for an empty cNo.
        db.update(GoodsPutInStoreOrderName,values,"cNo=?",new String[]{cNo});
    }


    /**
     * 更新订单总量总金额
     * @param cNo
     * @param cTotalNum
     * @param cRTotalNum
     * @param cTotalMoney
     * @param cRTotalMoney
     */
    public void updateTotal(String cNo,int cTotalNum,int cRTotalNum,double cTotalMoney,double cRTotalMoney){
        ContentValues values=new ContentValues();
        // Unlike the transfer-in DAO, the counts arrive as int here, so a value such as 5 is
        // stored and read back unchanged by query's getInt.
        values.put("cTotalNum", cTotalNum);
        values.put("cTotalMoney", cTotalMoney);
        values.put("cRTotalNum", cRTotalNum);
        values.put("cRTotalMoney", cRTotalMoney);

        db.update(GoodsPutInStoreOrderName,values,"cNo=?",new String[]{cNo});
    }
    /*
    数据库删除所有订单
     */
    public void delete(){
        // Passing an empty where clause to SQLiteDatabase.delete drops the WHERE part, so all rows
        // are removed.
        db.delete(GoodsPutInStoreOrderName,"",new String[]{});
    }
}
