/*
 * Stores sale line items in the salegoods SQLite table and turns its rows back into GoodsBean
 * objects. The constructor opens one writable database, and every method then uses it. insert
 * copies a bean's fields into a new row. The query methods choose a filter from their arguments,
 * walk the cursor and rebuild beans. The update and delete methods rewrite or remove rows matched
 * on cNo and cGNo, and in some overloads also on saleType, editPrice, inttime or _id. Each query
 * method clears and refills the one goodsBeanList field and returns it, so the next query on the
 * same instance changes a list returned earlier.
 */
package zhwl.com.simplsale1.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.utils.StringUtils;

/**
 * 商品数据库
 */

public class GoodsInfoDao {

    /**
     * Helper built from the caller's Context. The constructor asks it once for the database kept
     * in db.
     */
    public GoodsInfoOpenHelper goodsInfoOpenHelper;
    /**
     * Opened once in the constructor and shared by every insert, query, update and delete in this
     * class. Nothing here closes it.
     */
    public SQLiteDatabase db;
    /**
     * Result list reused by all four query methods. Each one clears it, adds the rows it reads and
     * returns this same object. A caller that needs an earlier result after running another query
     * must copy it first.
     */
    public List<GoodsBean> goodsBeanList=new ArrayList<>();

    /**
     * The database is opened here, at construction. If it cannot be opened or created, the
     * exception comes from the constructor rather than from the first insert or query.
     */
    public GoodsInfoDao(Context context) {
        goodsInfoOpenHelper = new GoodsInfoOpenHelper(context);
        //得到一个可以读写的数据库对象
        db = goodsInfoOpenHelper.getWritableDatabase();
    }

    //插入
    public void insert(GoodsBean goodsBean) {
        //创建
        ContentValues values = new ContentValues();

        // Each put pairs one bean getter with a column name. The keys must match the salegoods
        // columns exactly, because the query methods read the same names back with getColumnIndex,
        // and a missing name gives index -1.
        values.put("saveGoodstime", goodsBean.getSaveGoodstime());
        values.put("username", goodsBean.getUserName());
        values.put("cGName", goodsBean.getCGName());
        values.put("cCategoryName", goodsBean.getcCategoryName());
        values.put("cCategoryNo", goodsBean.getcCategoryNo());
        values.put("cStock1", goodsBean.getCStock1());
        values.put("cStock2", goodsBean.getCStock2());
        values.put("cModel", goodsBean.getCModel());
        values.put("editPrice", goodsBean.getEditPrice());
        values.put("cWPrice", goodsBean.getCWPrice());
        values.put("cBPrice", goodsBean.getCBPrice());
        values.put("cBasicUnit", goodsBean.getCBasicUnit());
        values.put("cBigUnit", goodsBean.getCBigUnit());
        // The unit counts written here are the values that update, the updateBySaleType family and
        // the updateBySaleTypeByPrice overloads later rewrite. The Fast and totals-only updates
        // also rewrite them, except updateFast and updateTotalMoneyandNumber.
        values.put("bigUnitCount", goodsBean.getBigUnitCount());
        values.put("smallUnitCount", goodsBean.getSmallUnitCount());
        values.put("cDepotNo", goodsBean.getcDepotNo());
        values.put("cDepotName", goodsBean.getcDepotName());
        values.put("cContent", goodsBean.getCContent());
        values.put("saleType", goodsBean.getSaleType());
        // inttime is an extra match key. The five-argument queryBySaleType, deleteGood and
        // updateBySaleTypeByPrice overloads use it, as does the five-argument updateMulitString.
        // It tells apart rows that agree on the other keys.
        values.put("inttime",goodsBean.getInttime());
        // cGNo is the column that the later methods compare with their cStyleNo argument. The
        // separate cStyleNo column put below is never used as a filter.
        values.put("cGNo",goodsBean.getCGNo());
        // cNo is the first condition of every filtered query and of every update and delete except
        // delete(), so rows are grouped by this value.
        values.put("cNo",goodsBean.getcNo());
        values.put("cGNum",goodsBean.getCGNum());
        values.put("cStyleNo",goodsBean.getcStyleNo());
        values.put("cSize",goodsBean.getcSize());
        values.put("cColor",goodsBean.getcColor());
        values.put("cBarcode",goodsBean.getCBarcode());
        values.put("goodNote",goodsBean.getGoodNote());
        values.put("totalNumber",goodsBean.getTotalNumber());
        values.put("cLowest",goodsBean.getcLowest());
        values.put("cGPrice",goodsBean.getcGPrice());
        values.put("cRebate",goodsBean.getcRebate());
        values.put("iIs_Tax",goodsBean.getiIs_Tax());
        // totalMoney and totalNumber are rewritten by every update method in this class except the
        // two updateMulitString overloads. After any such update they hold the last values written
        // rather than the inserted ones.
        values.put("totalMoney", goodsBean.getTotalMoney());
        values.put("isMultiStyle",goodsBean.getIsMultiStyle());
        // mutliString is optional. When the bean holds null, the key is left out of the
        // ContentValues and this insert sets nothing for that column. Otherwise the builder's
        // current text is stored.
        if(goodsBean.getMutliString()!=null)
            values.put("mutliString", goodsBean.getMutliString().toString());
        values.put("cSalesFrequency",goodsBean.getcSalesFrequency());
        // The row id returned by insert is discarded. The bean's dbId is filled only when the row
        // is read back by a query.
        db.insert("salegoods", null, values);

    }

    //查询所有的销售商品
    public List<GoodsBean> query(String cUserNo,String cStyleNo) {
        //清空列表
        goodsBeanList.clear();
        //读取数据
        Cursor cursor;
        // The filter is chosen by which arguments are empty. Both empty lists every row. Only
        // cUserNo set filters by cNo. Any other combination, including an empty cUserNo with a
        // non-empty cStyleNo, takes the last branch and binds both values.
        if(StringUtils.isEmpty(cUserNo)&&StringUtils.isEmpty(cStyleNo)){
            // With no filter, rows from every cNo are returned, newest saveGoodstime first.
            String sql="select * from salegoods order by saveGoodstime desc ";
            cursor = db.rawQuery(sql, null);
        }else if(!StringUtils.isEmpty(cUserNo)&&StringUtils.isEmpty(cStyleNo)){
            String sql="select * from salegoods where cNo=? order by saveGoodstime desc";
           // Selection arguments are bound as text in place of each ? in order, so the value is
           // never spliced into the SQL string.
           cursor = db.rawQuery(sql,new String[]{cUserNo});
        }else
        {
            // The cStyleNo argument is compared with the cGNo column. Here cUserNo and cStyleNo
            // must both match for a row to be returned.
            String sql="select * from salegoods where cNo=? and cGNo=? order by saveGoodstime desc";
           cursor = db.rawQuery(sql,new String[]{cUserNo,cStyleNo});
        }

        //遍历游标
        while (cursor.moveToNext()){
            // A fresh bean is built for each row. Because goodsBeanList was cleared above, the
            // returned list holds exactly this cursor's rows, in saveGoodstime descending order.
            GoodsBean goodsBean=new GoodsBean();
            goodsBean.setSaveGoodstime(cursor.getString(cursor.getColumnIndex("saveGoodstime")));
            // _id is the row key. Passing it back as dbid lets the int overload of
            // updateBySaleTypeByPrice change just this row.
            goodsBean.setDbId(cursor.getInt(cursor.getColumnIndex("_id")));
            goodsBean.setcNo(cursor.getString(cursor.getColumnIndex("cNo")));
            goodsBean.setUserName(cursor.getString(cursor.getColumnIndex("username")));
            goodsBean.setCGName(cursor.getString(cursor.getColumnIndex("cGName")));
            // cStock1 is read with getInt and handed to the double setter, so the bean receives a
            // whole number.
            goodsBean.setcStock1Double(cursor.getInt(cursor.getColumnIndex("cStock1")));
            goodsBean.setCStock2(cursor.getInt(cursor.getColumnIndex("cStock2")));
            goodsBean.setCModel(cursor.getString(cursor.getColumnIndex("cModel")));
            goodsBean.setEditPrice(cursor.getDouble(cursor.getColumnIndex("editPrice")));
            goodsBean.setCWPrice(cursor.getDouble(cursor.getColumnIndex("cWPrice")));
            goodsBean.setCBPrice(cursor.getDouble(cursor.getColumnIndex("cBPrice")));
            goodsBean.setCBasicUnit(cursor.getString(cursor.getColumnIndex("cBasicUnit")));
            goodsBean.setCBigUnit(cursor.getString(cursor.getColumnIndex("cBigUnit")));
            goodsBean.setBigUnitCount(cursor.getString(cursor.getColumnIndex("bigUnitCount")));
            goodsBean.setSmallUnitCount(cursor.getString(cursor.getColumnIndex("smallUnitCount")));
            goodsBean.setcDepotNo(cursor.getString(cursor.getColumnIndex("cDepotNo")));
            goodsBean.setcDepotName(cursor.getString(cursor.getColumnIndex("cDepotName")));
            // cContent, saleType, iIs_Tax, isMultiStyle and cSalesFrequency are read as ints.
            // saleType is the value that the saleType filters elsewhere compare with their
            // saleType text argument.
            goodsBean.setCContent(cursor.getInt(cursor.getColumnIndex("cContent")));
            goodsBean.setSaleType(cursor.getInt(cursor.getColumnIndex("saleType")));
            goodsBean.setInttime(cursor.getString(cursor.getColumnIndex("inttime")));
            goodsBean.setCGNo(cursor.getString(cursor.getColumnIndex("cGNo")));
            goodsBean.setcNo(cursor.getString(cursor.getColumnIndex("cNo")));
            goodsBean.setCGNum(cursor.getString(cursor.getColumnIndex("cGNum")));
            goodsBean.setcStyleNo(cursor.getString(cursor.getColumnIndex("cStyleNo")));
            goodsBean.setcSize(cursor.getString(cursor.getColumnIndex("cSize")));
            goodsBean.setcColor(cursor.getString(cursor.getColumnIndex("cColor")));
            goodsBean.setCBarcode(cursor.getString(cursor.getColumnIndex("cBarcode")));
            goodsBean.setGoodNote(cursor.getString(cursor.getColumnIndex("goodNote")));
            // Money, quantity, lowest price, price and rebate columns are read with getDouble.
            goodsBean.setTotalMoney(cursor.getDouble(cursor.getColumnIndex("totalMoney")));
            goodsBean.setTotalNumber(cursor.getDouble(cursor.getColumnIndex("totalNumber")));
            goodsBean.setcLowest(cursor.getDouble(cursor.getColumnIndex("cLowest")));
            goodsBean.setcGPrice(cursor.getDouble(cursor.getColumnIndex("cGPrice")));
            goodsBean.setcRebate(cursor.getDouble(cursor.getColumnIndex("cRebate")));
            goodsBean.setiIs_Tax(cursor.getInt(cursor.getColumnIndex("iIs_Tax")));
            goodsBean.setcCategoryName(cursor.getString(cursor.getColumnIndex("cCategoryName")));
            goodsBean.setcCategoryNo(cursor.getString(cursor.getColumnIndex("cCategoryNo")));
            goodsBean.setIsMultiStyle(cursor.getInt(cursor.getColumnIndex("isMultiStyle")));
            // StringBuilder.append(String) turns a null column into the text "null". A row
            // inserted without mutliString therefore reads back as a builder containing those four
            // letters, not as a null builder.
            goodsBean.setMutliString(new StringBuilder().append(cursor.getString(cursor.getColumnIndex("mutliString"))));
            goodsBean.setcSalesFrequency(cursor.getInt(cursor.getColumnIndex("cSalesFrequency")));
            //添加
            goodsBeanList.add(goodsBean);
        }
        // The cursor is closed only after every row has been copied into beans, so the returned
        // list does not depend on it.
        cursor.close();
        // This returns the shared field itself, not a copy.
        return goodsBeanList;
    }




    //根据销售类型查询商品
    public List<GoodsBean> queryBySaleType(String cUserNo, String cStyleNo, String saleType,String price) {
        //清空列表
        goodsBeanList.clear();
        //读取数据
            String sql="select * from salegoods where cNo=? and cGNo=? and saleType=? and editPrice=? order by saveGoodstime desc";
            // All four keys are required here; there is no empty-argument branch as in query.
            // cStyleNo is compared with cGNo, and the price text is compared with the editPrice
            // column.
            Cursor cursor = db.rawQuery(sql,new String[]{cUserNo,cStyleNo,saleType,price});

        //遍历游标
        while (cursor.moveToNext()){
            // Unlike query, this mapping does not read mutliString. The beans keep whatever
            // GoodsBean holds for it by default.
            GoodsBean goodsBean=new GoodsBean();
            goodsBean.setSaveGoodstime(cursor.getString(cursor.getColumnIndex("saveGoodstime")));
            goodsBean.setcNo(cursor.getString(cursor.getColumnIndex("cNo")));
            goodsBean.setUserName(cursor.getString(cursor.getColumnIndex("username")));
            goodsBean.setCGName(cursor.getString(cursor.getColumnIndex("cGName")));
            goodsBean.setcStock1Double(cursor.getInt(cursor.getColumnIndex("cStock1")));
            goodsBean.setCStock2(cursor.getInt(cursor.getColumnIndex("cStock2")));
            goodsBean.setCModel(cursor.getString(cursor.getColumnIndex("cModel")));
            goodsBean.setEditPrice(cursor.getDouble(cursor.getColumnIndex("editPrice")));
            goodsBean.setCWPrice(cursor.getDouble(cursor.getColumnIndex("cWPrice")));
            goodsBean.setCBPrice(cursor.getDouble(cursor.getColumnIndex("cBPrice")));
            goodsBean.setCBasicUnit(cursor.getString(cursor.getColumnIndex("cBasicUnit")));
            goodsBean.setCBigUnit(cursor.getString(cursor.getColumnIndex("cBigUnit")));
            goodsBean.setBigUnitCount(cursor.getString(cursor.getColumnIndex("bigUnitCount")));
            goodsBean.setSmallUnitCount(cursor.getString(cursor.getColumnIndex("smallUnitCount")));
            goodsBean.setcDepotNo(cursor.getString(cursor.getColumnIndex("cDepotNo")));
            goodsBean.setcDepotName(cursor.getString(cursor.getColumnIndex("cDepotName")));
            goodsBean.setCContent(cursor.getInt(cursor.getColumnIndex("cContent")));
            goodsBean.setSaleType(cursor.getInt(cursor.getColumnIndex("saleType")));
            goodsBean.setInttime(cursor.getString(cursor.getColumnIndex("inttime")));
            goodsBean.setCGNo(cursor.getString(cursor.getColumnIndex("cGNo")));
            goodsBean.setcNo(cursor.getString(cursor.getColumnIndex("cNo")));
            goodsBean.setCGNum(cursor.getString(cursor.getColumnIndex("cGNum")));
            goodsBean.setcStyleNo(cursor.getString(cursor.getColumnIndex("cStyleNo")));
            goodsBean.setcSize(cursor.getString(cursor.getColumnIndex("cSize")));
            goodsBean.setcColor(cursor.getString(cursor.getColumnIndex("cColor")));
            goodsBean.setCBarcode(cursor.getString(cursor.getColumnIndex("cBarcode")));
            goodsBean.setGoodNote(cursor.getString(cursor.getColumnIndex("goodNote")));
            goodsBean.setTotalMoney(cursor.getDouble(cursor.getColumnIndex("totalMoney")));
            goodsBean.setcLowest(cursor.getDouble(cursor.getColumnIndex("cLowest")));
            goodsBean.setcGPrice(cursor.getDouble(cursor.getColumnIndex("cGPrice")));
            goodsBean.setcRebate(cursor.getDouble(cursor.getColumnIndex("cRebate")));
            goodsBean.setiIs_Tax(cursor.getInt(cursor.getColumnIndex("iIs_Tax")));
            goodsBean.setTotalNumber(cursor.getDouble(cursor.getColumnIndex("totalNumber")));
            goodsBean.setIsMultiStyle(cursor.getInt(cursor.getColumnIndex("isMultiStyle")));
            // _id is read here too, so a caller can narrow a later update to one of the returned
            // rows through its dbId.
            goodsBean.setDbId(cursor.getInt(cursor.getColumnIndex("_id")));
            goodsBean.setcCategoryName(cursor.getString(cursor.getColumnIndex("cCategoryName")));
            goodsBean.setcCategoryNo(cursor.getString(cursor.getColumnIndex("cCategoryNo")));
            goodsBean.setcSalesFrequency(cursor.getInt(cursor.getColumnIndex("cSalesFrequency")));
            //添加
            goodsBeanList.add(goodsBean);
        }
        // The cursor is closed once the loop has read every matching row.
        cursor.close();
        // This returns the same shared list that the other query methods refill.
        return goodsBeanList;
    }



    //根据销售类型查询商品
    public List<GoodsBean> queryBySaleType(String cUserNo, String cStyleNo, String saleType,String price,String serialnumb) {
        //清空列表
        goodsBeanList.clear();
        //读取数据
        String sql="select * from salegoods where cNo=? and cGNo=? and saleType=? and editPrice=? and inttime=? order by saveGoodstime desc";
        // Adds inttime to the match of the four-argument overload. The argument named serialnumb
        // is bound to the inttime column.
        Cursor cursor = db.rawQuery(sql,new String[]{cUserNo,cStyleNo,saleType,price,serialnumb});

        //遍历游标
        while (cursor.moveToNext()){
            // This mapping is the same as the four-argument overload's: it also skips mutliString.
            GoodsBean goodsBean=new GoodsBean();
            goodsBean.setSaveGoodstime(cursor.getString(cursor.getColumnIndex("saveGoodstime")));
            goodsBean.setcNo(cursor.getString(cursor.getColumnIndex("cNo")));
            goodsBean.setUserName(cursor.getString(cursor.getColumnIndex("username")));
            goodsBean.setCGName(cursor.getString(cursor.getColumnIndex("cGName")));
            goodsBean.setcStock1Double(cursor.getInt(cursor.getColumnIndex("cStock1")));
            goodsBean.setCStock2(cursor.getInt(cursor.getColumnIndex("cStock2")));
            goodsBean.setCModel(cursor.getString(cursor.getColumnIndex("cModel")));
            goodsBean.setEditPrice(cursor.getDouble(cursor.getColumnIndex("editPrice")));
            goodsBean.setCWPrice(cursor.getDouble(cursor.getColumnIndex("cWPrice")));
            goodsBean.setCBPrice(cursor.getDouble(cursor.getColumnIndex("cBPrice")));
            goodsBean.setCBasicUnit(cursor.getString(cursor.getColumnIndex("cBasicUnit")));
            goodsBean.setCBigUnit(cursor.getString(cursor.getColumnIndex("cBigUnit")));
            goodsBean.setBigUnitCount(cursor.getString(cursor.getColumnIndex("bigUnitCount")));
            goodsBean.setSmallUnitCount(cursor.getString(cursor.getColumnIndex("smallUnitCount")));
            goodsBean.setcDepotNo(cursor.getString(cursor.getColumnIndex("cDepotNo")));
            goodsBean.setcDepotName(cursor.getString(cursor.getColumnIndex("cDepotName")));
            goodsBean.setCContent(cursor.getInt(cursor.getColumnIndex("cContent")));
            goodsBean.setSaleType(cursor.getInt(cursor.getColumnIndex("saleType")));
            goodsBean.setInttime(cursor.getString(cursor.getColumnIndex("inttime")));
            goodsBean.setCGNo(cursor.getString(cursor.getColumnIndex("cGNo")));
            goodsBean.setcNo(cursor.getString(cursor.getColumnIndex("cNo")));
            goodsBean.setCGNum(cursor.getString(cursor.getColumnIndex("cGNum")));
            goodsBean.setcStyleNo(cursor.getString(cursor.getColumnIndex("cStyleNo")));
            goodsBean.setcSize(cursor.getString(cursor.getColumnIndex("cSize")));
            goodsBean.setcColor(cursor.getString(cursor.getColumnIndex("cColor")));
            goodsBean.setCBarcode(cursor.getString(cursor.getColumnIndex("cBarcode")));
            goodsBean.setGoodNote(cursor.getString(cursor.getColumnIndex("goodNote")));
            goodsBean.setTotalMoney(cursor.getDouble(cursor.getColumnIndex("totalMoney")));
            goodsBean.setcLowest(cursor.getDouble(cursor.getColumnIndex("cLowest")));
            goodsBean.setcGPrice(cursor.getDouble(cursor.getColumnIndex("cGPrice")));
            goodsBean.setcRebate(cursor.getDouble(cursor.getColumnIndex("cRebate")));
            goodsBean.setiIs_Tax(cursor.getInt(cursor.getColumnIndex("iIs_Tax")));
            goodsBean.setTotalNumber(cursor.getDouble(cursor.getColumnIndex("totalNumber")));
            goodsBean.setIsMultiStyle(cursor.getInt(cursor.getColumnIndex("isMultiStyle")));
            goodsBean.setDbId(cursor.getInt(cursor.getColumnIndex("_id")));
            goodsBean.setcCategoryName(cursor.getString(cursor.getColumnIndex("cCategoryName")));
            goodsBean.setcCategoryNo(cursor.getString(cursor.getColumnIndex("cCategoryNo")));
            goodsBean.setcSalesFrequency(cursor.getInt(cursor.getColumnIndex("cSalesFrequency")));
            //添加
            goodsBeanList.add(goodsBean);
        }
        cursor.close();
        return goodsBeanList;
    }


    //根据销售类型查询商品
    public List<GoodsBean> queryBySaleType(String cUserNo, String cStyleNo, String saleType) {
        //清空列表
        goodsBeanList.clear();
        //读取数据
        Cursor cursor;
        // saleType is applied only in the last branch. With both keys empty, or only cUserNo set,
        // rows of every saleType are returned, just as query returns them.
        if(StringUtils.isEmpty(cUserNo)&&StringUtils.isEmpty(cStyleNo)){
            String sql="select * from salegoods order by saveGoodstime desc ";
            cursor = db.rawQuery(sql, null);
        }else if(!StringUtils.isEmpty(cUserNo)&&StringUtils.isEmpty(cStyleNo)){
            String sql="select * from salegoods where cNo=? order by saveGoodstime desc";
           cursor = db.rawQuery(sql,new String[]{cUserNo});
        }else
        {
            // This branch runs whenever cStyleNo is non-empty. It binds all three arguments, with
            // cStyleNo compared with cGNo and saleType with the saleType column.
            String sql="select * from salegoods where cNo=? and cGNo=? and saleType=? order by saveGoodstime desc";
           cursor = db.rawQuery(sql,new String[]{cUserNo,cStyleNo,saleType});
        }

        //遍历游标
        while (cursor.moveToNext()){
            // Beans from this method also leave mutliString unset. Callers that need it must use
            // query.
            GoodsBean goodsBean=new GoodsBean();
            goodsBean.setSaveGoodstime(cursor.getString(cursor.getColumnIndex("saveGoodstime")));
            goodsBean.setcNo(cursor.getString(cursor.getColumnIndex("cNo")));
            goodsBean.setUserName(cursor.getString(cursor.getColumnIndex("username")));
            goodsBean.setCGName(cursor.getString(cursor.getColumnIndex("cGName")));
            goodsBean.setcStock1Double(cursor.getInt(cursor.getColumnIndex("cStock1")));
            goodsBean.setCStock2(cursor.getInt(cursor.getColumnIndex("cStock2")));
            goodsBean.setCModel(cursor.getString(cursor.getColumnIndex("cModel")));
            goodsBean.setEditPrice(cursor.getDouble(cursor.getColumnIndex("editPrice")));
            goodsBean.setCWPrice(cursor.getDouble(cursor.getColumnIndex("cWPrice")));
            goodsBean.setCBPrice(cursor.getDouble(cursor.getColumnIndex("cBPrice")));
            goodsBean.setCBasicUnit(cursor.getString(cursor.getColumnIndex("cBasicUnit")));
            goodsBean.setCBigUnit(cursor.getString(cursor.getColumnIndex("cBigUnit")));
            goodsBean.setBigUnitCount(cursor.getString(cursor.getColumnIndex("bigUnitCount")));
            goodsBean.setSmallUnitCount(cursor.getString(cursor.getColumnIndex("smallUnitCount")));
            goodsBean.setcDepotNo(cursor.getString(cursor.getColumnIndex("cDepotNo")));
            goodsBean.setcDepotName(cursor.getString(cursor.getColumnIndex("cDepotName")));
            goodsBean.setCContent(cursor.getInt(cursor.getColumnIndex("cContent")));
            goodsBean.setSaleType(cursor.getInt(cursor.getColumnIndex("saleType")));
            goodsBean.setInttime(cursor.getString(cursor.getColumnIndex("inttime")));
            goodsBean.setCGNo(cursor.getString(cursor.getColumnIndex("cGNo")));
            goodsBean.setcNo(cursor.getString(cursor.getColumnIndex("cNo")));
            goodsBean.setCGNum(cursor.getString(cursor.getColumnIndex("cGNum")));
            goodsBean.setcStyleNo(cursor.getString(cursor.getColumnIndex("cStyleNo")));
            goodsBean.setcSize(cursor.getString(cursor.getColumnIndex("cSize")));
            goodsBean.setcColor(cursor.getString(cursor.getColumnIndex("cColor")));
            goodsBean.setCBarcode(cursor.getString(cursor.getColumnIndex("cBarcode")));
            goodsBean.setGoodNote(cursor.getString(cursor.getColumnIndex("goodNote")));
            goodsBean.setTotalMoney(cursor.getDouble(cursor.getColumnIndex("totalMoney")));
            goodsBean.setcLowest(cursor.getDouble(cursor.getColumnIndex("cLowest")));
            goodsBean.setcGPrice(cursor.getDouble(cursor.getColumnIndex("cGPrice")));
            goodsBean.setcRebate(cursor.getDouble(cursor.getColumnIndex("cRebate")));
            goodsBean.setiIs_Tax(cursor.getInt(cursor.getColumnIndex("iIs_Tax")));
            goodsBean.setTotalNumber(cursor.getDouble(cursor.getColumnIndex("totalNumber")));
            goodsBean.setIsMultiStyle(cursor.getInt(cursor.getColumnIndex("isMultiStyle")));
            goodsBean.setcCategoryName(cursor.getString(cursor.getColumnIndex("cCategoryName")));
            goodsBean.setcCategoryNo(cursor.getString(cursor.getColumnIndex("cCategoryNo")));
            goodsBean.setcSalesFrequency(cursor.getInt(cursor.getColumnIndex("cSalesFrequency")));
            //添加
            goodsBeanList.add(goodsBean);
        }
        // The cursor is closed once all rows have been turned into beans.
        cursor.close();
        // This returns the shared list, which the next query call will clear.
        return goodsBeanList;
    }

    //更新
    public void update(GoodsBean goodsBean,String cUserNo,String cStyleNo) {

        // Only these ten columns change, while saleType, iIs_Tax, mutliString and the product
        // fields keep their stored values. The where clause checks only cNo and cGNo, so every row
        // of that pair gets the same values, whatever its saleType, editPrice or inttime.
        ContentValues values = new ContentValues();
        values.put("saveGoodstime", goodsBean.getSaveGoodstime());
        values.put("editPrice", goodsBean.getEditPrice());
        values.put("bigUnitCount", goodsBean.getBigUnitCount());
        values.put("smallUnitCount", goodsBean.getSmallUnitCount());
        values.put("cRebate", goodsBean.getcRebate());
        values.put("cDepotNo", goodsBean.getcDepotNo());
        values.put("cDepotName", goodsBean.getcDepotName());
        values.put("totalNumber", goodsBean.getTotalNumber());
        values.put("totalMoney", goodsBean.getTotalMoney());
        // The note is written together with the totals, so a caller passing a bean without a note
        // writes that bean's note value over the stored one.
        values.put("goodNote", goodsBean.getGoodNote());
        //where 是一个string , 提供的值类似一个sql中的where条件
        //whereArgs 是一个string的数组 会将参数一个一个的替换成where的问号
        db.update("salegoods", values, "cNo= ? and cGNo= ?", new String[]{cUserNo,cStyleNo});

    }
    //更新bySaletype
    public void updateBySaleType(GoodsBean goodsBean,String cUserNo,String cStyleNo, String saleTypeStr) {
        // The match adds saleType to cNo and cGNo. saleType is also written from the bean, so a
        // row whose new saleType differs from saleTypeStr will not be matched by a later call that
        // uses the old saleTypeStr.
        ContentValues values = new ContentValues();
        values.put("saveGoodstime", goodsBean.getSaveGoodstime());
        values.put("editPrice", goodsBean.getEditPrice());
        values.put("bigUnitCount", goodsBean.getBigUnitCount());
        values.put("smallUnitCount", goodsBean.getSmallUnitCount());
        values.put("totalNumber", goodsBean.getTotalNumber());
        values.put("totalMoney", goodsBean.getTotalMoney());
        values.put("goodNote", goodsBean.getGoodNote());
        values.put("cDepotNo",goodsBean.getcDepotNo());
        values.put("cDepotName",goodsBean.getcDepotName());
        values.put("saleType",goodsBean.getSaleType());
        values.put("cRebate",goodsBean.getcRebate());
        // iIs_Tax is written here but not by update(), which otherwise covers the same price,
        // count and total columns.
        values.put("iIs_Tax",goodsBean.getiIs_Tax());
        //where 是一个string , 提供的值类似一个sql中的where条件
        //whereArgs 是一个string的数组 会将参数一个一个的替换成where的问号
        db.update("salegoods", values, "cNo= ? and cGNo= ? and saleType=?", new String[]{cUserNo,cStyleNo,saleTypeStr});

    }

    //按价格和_id更新
    public void updateBySaleTypeByPrice(GoodsBean goodsBean,String cUserNo,String cStyleNo, String saleTypeStr,String price,int dbid) {
        // The _id condition limits this update to at most one row. The other four conditions must
        // still hold: if that row's editPrice no longer equals price, nothing changes. dbid+""
        // turns the int into decimal text because whereArgs are strings; for example, 7 becomes
        // "7".
        ContentValues values = new ContentValues();
        values.put("saveGoodstime", goodsBean.getSaveGoodstime());
        values.put("editPrice", goodsBean.getEditPrice());
        values.put("bigUnitCount", goodsBean.getBigUnitCount());
        values.put("smallUnitCount", goodsBean.getSmallUnitCount());
        values.put("totalNumber", goodsBean.getTotalNumber());
        values.put("totalMoney", goodsBean.getTotalMoney());
        values.put("cDepotNo",goodsBean.getcDepotNo());
        values.put("cDepotName",goodsBean.getcDepotName());
        values.put("goodNote",goodsBean.getGoodNote());
        values.put("saleType",goodsBean.getSaleType());
        values.put("cRebate",goodsBean.getcRebate());
        // saleType, editPrice and the rest are written from the bean even though they are also
        // match keys, so the row may stop matching the same arguments after this call.
        values.put("iIs_Tax",goodsBean.getiIs_Tax());
        //where 是一个string , 提供的值类似一个sql中的where条件
        //whereArgs 是一个string的数组 会将参数一个一个的替换成where的问号
        db.update("salegoods", values, "cNo= ? and cGNo= ? and saleType=? and editPrice=? and _id=?", new String[]{cUserNo,cStyleNo,saleTypeStr,price,dbid+""});

    }
    //更新快速版bySaletype
    public void updateBySaleTypeFast(GoodsBean goodsBean,String cUserNo,String cStyleNo, String saleTypeStr) {
        // This Fast variant writes only the time, the unit counts and the two totals. Price,
        // depot, note, rebate and tax keep their stored values for every row of the cNo, cGNo and
        // saleType match.
        ContentValues values = new ContentValues();
        values.put("saveGoodstime", goodsBean.getSaveGoodstime());
        values.put("bigUnitCount", goodsBean.getBigUnitCount());
        values.put("smallUnitCount", goodsBean.getSmallUnitCount());
        values.put("totalNumber", goodsBean.getTotalNumber());
        values.put("totalMoney", goodsBean.getTotalMoney());
        //where 是一个string , 提供的值类似一个sql中的where条件
        //whereArgs 是一个string的数组 会将参数一个一个的替换成where的问号
        db.update("salegoods", values, "cNo= ? and cGNo= ? and saleType=?", new String[]{cUserNo,cStyleNo,saleTypeStr});

    }


    //更新总金额和总数量
    public void updateTotalMoneyandNumber(GoodsBean goodsBean,String cUserNo,String cStyleNo) {
        // Only the two totals are rewritten, on all rows of the cNo and cGNo pair across every
        // saleType and price.
        ContentValues values = new ContentValues();
        values.put("totalNumber", goodsBean.getTotalNumber());
        values.put("totalMoney", goodsBean.getTotalMoney());
        db.update("salegoods", values, "cNo= ? and cGNo= ?", new String[]{ cUserNo,cStyleNo});
    }
    //按inttime更新字符数组
    public void updateMulitString(String mulistring,String cUserNo,String cStyleNo, String saleTypeStr,String price) {
        // The last argument, named price, is bound to the inttime column, so it must equal the
        // row's inttime value for the update to match anything.
        ContentValues values = new ContentValues();
        values.put("mutliString", mulistring);
        db.update("salegoods", values, "cNo= ? and cGNo= ? and saleType=? and inttime=?", new String[]{ cUserNo,cStyleNo,saleTypeStr,price});
    }
    //更新快速版
    public void updateFast(GoodsBean goodsBean,String cUserNo,String cStyleNo) {
        // Unlike updateBySaleTypeFast, this also writes editPrice, leaves the unit counts alone
        // and matches every saleType of the pair.
        ContentValues values = new ContentValues();
        values.put("saveGoodstime", goodsBean.getSaveGoodstime());
        values.put("editPrice", goodsBean.getEditPrice());
        values.put("totalNumber", goodsBean.getTotalNumber());
        values.put("totalMoney", goodsBean.getTotalMoney());
        db.update("salegoods", values, "cNo= ? and cGNo= ?", new String[]{cUserNo,cStyleNo});

    }
    //删除
    public void delete(String cUserNo) {
        // Removes every row with this cNo, whatever its cGNo, saleType or price.
        db.delete("salegoods", " cNo= ?", new String[]{cUserNo});
    }
    /**
     * Empties the whole table.
     */
    public void delete() {
        // Android's delete adds no WHERE when the clause is empty, so this removes every row of
        // salegoods.
        db.delete("salegoods", "", new String[]{});
    }

    public void deleteGood(String cUserNo,String cStyleNo){
        // Removes all rows of the pair, across every saleType, price and inttime.
        db.delete("salegoods", " cNo= ? and cGNo= ?", new String[]{cUserNo,cStyleNo});
    }
    public void deleteGood(String cUserNo,String cStyleNo,String saleType,String price){
        // Narrows the delete to one saleType and editPrice. Rows of the same pair with other
        // prices are kept.
        db.delete("salegoods", " cNo= ? and cGNo= ? and saleType=? and editPrice=?", new String[]{cUserNo,cStyleNo,saleType,price});
    }
    public void deleteGood(String cUserNo,String cStyleNo,String saleType,String price,String serialnumb){
        // serialnumb is bound to the inttime column, so this removes only rows whose inttime also
        // matches.
        db.delete("salegoods", " cNo= ? and cGNo= ? and saleType=? and editPrice=? and inttime=?", new String[]{cUserNo,cStyleNo,saleType,price,serialnumb});
    }
    public void deleteGood(String cUserNo,String cStyleNo,String saleType){
        // Removes all rows of the pair with this saleType, whatever their price or inttime.
        db.delete("salegoods", " cNo= ? and cGNo= ? and saleType=?", new String[]{cUserNo,cStyleNo,saleType});
    }
    //更新字符数组
    public void updateMulitString(String mulistring,String cUserNo,String cStyleNo, String saleTypeStr) {
        // Sets mutliString on every row matching the cNo, cGNo and saleType triple. The
        // five-argument overload additionally requires inttime.
        ContentValues values = new ContentValues();
        values.put("mutliString", mulistring);
        db.update("salegoods", values, "cNo= ? and cGNo= ? and saleType=?", new String[]{ cUserNo,cStyleNo,saleTypeStr});
    }

    //按价格和inttime更新
    public void updateBySaleTypeByPrice(GoodsBean goodsBean,String cUserNo,String cStyleNo, String saleTypeStr,String price,String time) {
        // inttime is both matched and written. The row must currently have inttime equal to time,
        // and afterwards holds the bean's inttime, which may differ. editPrice and saleType work
        // the same way against price and saleTypeStr.
        ContentValues values = new ContentValues();
        values.put("saveGoodstime", goodsBean.getSaveGoodstime());
        values.put("editPrice", goodsBean.getEditPrice());
        values.put("bigUnitCount", goodsBean.getBigUnitCount());
        values.put("smallUnitCount", goodsBean.getSmallUnitCount());
        values.put("totalNumber", goodsBean.getTotalNumber());
        values.put("totalMoney", goodsBean.getTotalMoney());
        values.put("cDepotNo",goodsBean.getcDepotNo());
        values.put("cDepotName",goodsBean.getcDepotName());
        values.put("goodNote",goodsBean.getGoodNote());
        values.put("saleType",goodsBean.getSaleType());
        values.put("cRebate",goodsBean.getcRebate());
        values.put("iIs_Tax",goodsBean.getiIs_Tax());
        // Writing inttime from the bean can change a row's inttime, so a later call must use the
        // new value to match that row again.
        values.put("inttime",goodsBean.getInttime());
        //where 是一个string , 提供的值类似一个sql中的where条件
        //whereArgs 是一个string的数组 会将参数一个一个的替换成where的问号
        db.update("salegoods", values, "cNo= ? and cGNo= ? and saleType=? and editPrice=? and inttime=?", new String[]{cUserNo,cStyleNo,saleTypeStr,price,time});

        }

    //按价格更新
    public void updateBySaleTypeByPrice(GoodsBean goodsBean,String cUserNo,String cStyleNo, String saleTypeStr,String price) {
        // inttime is not part of the match here. All rows of the pair with this saleType and
        // editPrice get the same values, including the bean's inttime, so rows that had different
        // inttime values end up sharing one.
        ContentValues values = new ContentValues();
        values.put("saveGoodstime", goodsBean.getSaveGoodstime());
        values.put("editPrice", goodsBean.getEditPrice());
        values.put("bigUnitCount", goodsBean.getBigUnitCount());
        values.put("smallUnitCount", goodsBean.getSmallUnitCount());
        values.put("totalNumber", goodsBean.getTotalNumber());
        values.put("totalMoney", goodsBean.getTotalMoney());
        values.put("goodNote",goodsBean.getGoodNote());
        values.put("saleType",goodsBean.getSaleType());
        values.put("cDepotNo",goodsBean.getcDepotNo());
        values.put("cDepotName",goodsBean.getcDepotName());
        values.put("cRebate",goodsBean.getcRebate());
        values.put("iIs_Tax",goodsBean.getiIs_Tax());
        // Because the bean's editPrice is written while price is matched, passing a bean with a
        // new price moves the matched rows to that price. A later call must then pass the new
        // price text.
        values.put("inttime",goodsBean.getInttime());
        //where 是一个string , 提供的值类似一个sql中的where条件
        //whereArgs 是一个string的数组 会将参数一个一个的替换成where的问号
        db.update("salegoods", values, "cNo= ? and cGNo= ? and saleType=? and editPrice=?", new String[]{cUserNo,cStyleNo,saleTypeStr,price});

    }
}
