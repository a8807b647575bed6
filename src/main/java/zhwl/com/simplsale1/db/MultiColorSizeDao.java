/*
 * Stores and reads the colour and size lines kept in the SQLite table multi_color_and_size. Each
 * row belongs to a document keyed by cNo and is narrowed further by cGNo, cId, saleType, editPrice
 * and inttime. The constructor opens one writable database through MultiColorSizeOpenHelper, and
 * every method uses that same handle. Inserts and updates copy a MultiColorSizeBean into
 * ContentValues one column at a time. Queries walk a Cursor and rebuild beans into the shared
 * multiColorSizeBeans list, which each query clears first and then returns, so every query on an
 * instance hands back the same list object.
 */
package zhwl.com.simplsale1.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.text.EditTextReader;

import java.util.ArrayList;
import java.util.List;

import zhwl.com.simplsale1.bean.MultiColorSizeBean;
import zhwl.com.simplsale1.utils.StringUtils;

/**
 * Each instance owns its own helper, database handle and result buffer, so two instances do not
 * share query results.
 */
public class MultiColorSizeDao {
    /**
     * Kept as a field so the helper that produced db stays reachable for the life of this object.
     */
    public MultiColorSizeOpenHelper multiColorSizeOpenHelper;
    /**
     * The writable handle every method below uses; nothing in this class closes it.
     */
    public SQLiteDatabase db;
    /**
     * Shared result buffer for all query methods. Each query clears it before filling it, so a
     * list returned earlier is emptied and refilled by the next query on the same instance. A
     * caller that must keep one result while running another query has to copy it first.
     */
    public List<MultiColorSizeBean> multiColorSizeBeans = new ArrayList<MultiColorSizeBean>();//请求列表

    public MultiColorSizeDao(Context context) {
        multiColorSizeOpenHelper = new MultiColorSizeOpenHelper(context);
        // The database is opened here, once, so no method needs to check for an open handle. On
        // the helper's first use this call may also create or upgrade the schema.
        db = multiColorSizeOpenHelper.getWritableDatabase();
    }

    //根据参数删除
    public void delete(String cno) {
        // Removes every row of document cno, whatever its cGNo, saleType or other columns hold.
        // Android rejects a null bind argument, so cno must be non-null.
        db.delete("multi_color_and_size", " cNo= ?", new String[]{cno});
    }

    //添加新的
    public void insert(MultiColorSizeBean multiColorSizeBean) {
        // Fills every column except _id, which is not written here; the query methods that read
        // _id take it back from the table.
        ContentValues value = new ContentValues();
        value.put("cGNo", multiColorSizeBean.getcGNo());
        value.put("cNo", multiColorSizeBean.getcNo());
        value.put("cStyleNo", multiColorSizeBean.getcStyleNo());
        value.put("cId", multiColorSizeBean.getCId());
        value.put("cGId", multiColorSizeBean.getCGId());
        value.put("cColor", multiColorSizeBean.getCColor());
        value.put("cSize", multiColorSizeBean.getCSize());
        value.put("cBarcode", multiColorSizeBean.getCBarcode());
        value.put("cUName", multiColorSizeBean.getCUName());
        value.put("cUName1", multiColorSizeBean.getCUName1());
        value.put("iIsParStock", multiColorSizeBean.getIIsParStock());
        value.put("iMinStock", multiColorSizeBean.getIMinStock());
        value.put("iSafeStock", multiColorSizeBean.getISafeStock());
        value.put("iMaxStock", multiColorSizeBean.getIMaxStock());
        value.put("iDelFlag", multiColorSizeBean.getIDelFlag());
        value.put("saleCount", multiColorSizeBean.getSaleCount());
        value.put("saveNumber", multiColorSizeBean.getSaveNumber());
        value.put("saleType", multiColorSizeBean.getSaleType());
        // editPrice is concatenated with an empty string so it is stored in its string form. The
        // update and delete methods that match on editPrice bind it as a string in the same way,
        // so a stored value such as 12.5 is later matched as "12.5".
        value.put("editPrice", multiColorSizeBean.getEditPrice()+"");
        value.put("inttime", multiColorSizeBean.getInttime());
        // The row id that db.insert returns is not used, so this method gives the caller no sign
        // of whether a row was added.
        db.insert("multi_color_and_size", null, value);
    }

    //根据单据和颜色查找尺码
    public List<MultiColorSizeBean> query(String cno, String cgno, String cid,String editPrice,String inttime) {
        // Clears the shared buffer first, so results from an earlier query do not carry over into
        // this one.
        multiColorSizeBeans.clear();
        Cursor cursor = db.rawQuery("select * from multi_color_and_size where cNo=? and cGNo=? and cId=? and editPrice=? and inttime=?", new String[]{cno, cgno, cid,editPrice,inttime});
        // moveToNext starts before the first row, so each row is visited once; with no matches the
        // loop body never runs.
        while (cursor.moveToNext()) {
            MultiColorSizeBean bean = new MultiColorSizeBean();
            bean.setcGNo(cursor.getString(cursor.getColumnIndex("cGNo")));
            bean.setcNo(cursor.getString(cursor.getColumnIndex("cNo")));
            bean.setcStyleNo(cursor.getString(cursor.getColumnIndex("cStyleNo")));
            bean.setCId(cursor.getString(cursor.getColumnIndex("cId")));
            bean.setCGId(cursor.getString(cursor.getColumnIndex("cGId")));
            bean.setCColor(cursor.getString(cursor.getColumnIndex("cColor")));
            bean.setCSize(cursor.getString(cursor.getColumnIndex("cSize")));
            bean.setCBarcode(cursor.getString(cursor.getColumnIndex("cBarcode")));
            bean.setCUName(cursor.getString(cursor.getColumnIndex("cUName")));
            bean.setCUName1(cursor.getString(cursor.getColumnIndex("cUName1")));
            // The stock, delete-flag, sale-count and sale-type columns are read as ints, while
            // saveNumber and inttime are read as strings.
            bean.setIIsParStock(cursor.getInt(cursor.getColumnIndex("iIsParStock")));
            bean.setIMinStock(cursor.getInt(cursor.getColumnIndex("iMinStock")));
            bean.setISafeStock(cursor.getInt(cursor.getColumnIndex("iSafeStock")));
            bean.setIMaxStock(cursor.getInt(cursor.getColumnIndex("iMaxStock")));
            bean.setIDelFlag(cursor.getInt(cursor.getColumnIndex("iDelFlag")));
            bean.setSaleCount(cursor.getInt(cursor.getColumnIndex("saleCount")));
            bean.setSaleType(cursor.getInt(cursor.getColumnIndex("saleType")));
            bean.setSaveNumber(cursor.getString(cursor.getColumnIndex("saveNumber")));
            // This overload and the four-argument one are the only readers that copy _id into
            // dbId. editPrice is not copied into the beans here, although it is part of the
            // filter.
            bean.setDbId(cursor.getInt(cursor.getColumnIndex("_id")));
            bean.setInttime(cursor.getString(cursor.getColumnIndex("inttime")));
            multiColorSizeBeans.add(bean);
        }
        // The cursor is closed before the method returns, so the returned list is the only thing
        // left holding the data.
        cursor.close();
        return multiColorSizeBeans;
    }

    //根据单据和颜色查找尺码
    public List<MultiColorSizeBean> query(String cno, String cgno, String cid,String editPrice) {
        multiColorSizeBeans.clear();
        // All four arguments are bound as selection arguments, so none may be null.
        Cursor cursor = db.rawQuery("select * from multi_color_and_size where cNo=? and cGNo=? and cId=? and editPrice=?", new String[]{cno, cgno, cid,editPrice});
        while (cursor.moveToNext()) {
            MultiColorSizeBean bean = new MultiColorSizeBean();
            bean.setcGNo(cursor.getString(cursor.getColumnIndex("cGNo")));
            bean.setcNo(cursor.getString(cursor.getColumnIndex("cNo")));
            bean.setcStyleNo(cursor.getString(cursor.getColumnIndex("cStyleNo")));
            bean.setCId(cursor.getString(cursor.getColumnIndex("cId")));
            bean.setCGId(cursor.getString(cursor.getColumnIndex("cGId")));
            bean.setCColor(cursor.getString(cursor.getColumnIndex("cColor")));
            bean.setCSize(cursor.getString(cursor.getColumnIndex("cSize")));
            bean.setCBarcode(cursor.getString(cursor.getColumnIndex("cBarcode")));
            bean.setCUName(cursor.getString(cursor.getColumnIndex("cUName")));
            bean.setCUName1(cursor.getString(cursor.getColumnIndex("cUName1")));
            bean.setIIsParStock(cursor.getInt(cursor.getColumnIndex("iIsParStock")));
            bean.setIMinStock(cursor.getInt(cursor.getColumnIndex("iMinStock")));
            bean.setISafeStock(cursor.getInt(cursor.getColumnIndex("iSafeStock")));
            bean.setIMaxStock(cursor.getInt(cursor.getColumnIndex("iMaxStock")));
            bean.setIDelFlag(cursor.getInt(cursor.getColumnIndex("iDelFlag")));
            bean.setSaleCount(cursor.getInt(cursor.getColumnIndex("saleCount")));
            bean.setSaleType(cursor.getInt(cursor.getColumnIndex("saleType")));
            bean.setSaveNumber(cursor.getString(cursor.getColumnIndex("saveNumber")));
            // dbId is filled here as well, so a caller can tell apart rows that share every filter
            // value.
            bean.setDbId(cursor.getInt(cursor.getColumnIndex("_id")));
            bean.setInttime(cursor.getString(cursor.getColumnIndex("inttime")));
            multiColorSizeBeans.add(bean);
        }
        cursor.close();
        return multiColorSizeBeans;
    }

    //根据单据和颜色查找尺码
    public List<MultiColorSizeBean> query(String cno, String cgno, String cid) {
        multiColorSizeBeans.clear();
        Cursor cursor;
        // When cgno is empty, both cno and cid are ignored and the whole table is read.
        if(StringUtils.isEmpty(cgno)){
            // With a null selection-argument array the query binds nothing, which suits this query
            // because it has no placeholders.
            cursor = db.rawQuery("select * from multi_color_and_size", null);
        }else{
            // Example: with cno "A1", cgno "G2" and cid empty, this takes the next branch and
            // returns every row with cNo A1 and cGNo G2, whatever their cId.
            if(StringUtils.isEmpty(cid)){
                cursor = db.rawQuery("select * from multi_color_and_size where cNo=? and cGNo=?", new String[]{cno, cgno});
            }else{
                // Only this branch filters on cId; cno must then be non-null as well.
                cursor = db.rawQuery("select * from multi_color_and_size where cNo=? and cGNo=? and cId=?", new String[]{cno,cgno,cid});
            }
        }

        while (cursor.moveToNext()) {
            MultiColorSizeBean bean = new MultiColorSizeBean();
            bean.setcGNo(cursor.getString(cursor.getColumnIndex("cGNo")));
            bean.setcNo(cursor.getString(cursor.getColumnIndex("cNo")));
            bean.setcStyleNo(cursor.getString(cursor.getColumnIndex("cStyleNo")));
            bean.setCId(cursor.getString(cursor.getColumnIndex("cId")));
            bean.setCGId(cursor.getString(cursor.getColumnIndex("cGId")));
            bean.setCColor(cursor.getString(cursor.getColumnIndex("cColor")));
            bean.setCSize(cursor.getString(cursor.getColumnIndex("cSize")));
            bean.setCBarcode(cursor.getString(cursor.getColumnIndex("cBarcode")));
            bean.setCUName(cursor.getString(cursor.getColumnIndex("cUName")));
            bean.setCUName1(cursor.getString(cursor.getColumnIndex("cUName1")));
            bean.setIIsParStock(cursor.getInt(cursor.getColumnIndex("iIsParStock")));
            bean.setIMinStock(cursor.getInt(cursor.getColumnIndex("iMinStock")));
            bean.setISafeStock(cursor.getInt(cursor.getColumnIndex("iSafeStock")));
            bean.setIMaxStock(cursor.getInt(cursor.getColumnIndex("iMaxStock")));
            bean.setIDelFlag(cursor.getInt(cursor.getColumnIndex("iDelFlag")));
            bean.setSaleCount(cursor.getInt(cursor.getColumnIndex("saleCount")));
            bean.setSaleType(cursor.getInt(cursor.getColumnIndex("saleType")));
            bean.setSaveNumber(cursor.getString(cursor.getColumnIndex("saveNumber")));
            // Neither dbId nor editPrice is copied in this overload, so the returned beans leave
            // those fields as MultiColorSizeBean sets them.
            bean.setInttime(cursor.getString(cursor.getColumnIndex("inttime")));
            multiColorSizeBeans.add(bean);
        }
        cursor.close();
        return multiColorSizeBeans;
    }


    //查询单据下所有
    public List<MultiColorSizeBean> queryOrder(String cno) {
        multiColorSizeBeans.clear();
        // Only cNo is filtered, so lines of every cGNo, saleType, price and inttime in the
        // document come back together.
        Cursor cursor = db.rawQuery("select * from multi_color_and_size where cNo=?", new String[]{cno});
        while (cursor.moveToNext()) {
            MultiColorSizeBean bean = new MultiColorSizeBean();
            bean.setcGNo(cursor.getString(cursor.getColumnIndex("cGNo")));
            bean.setcNo(cursor.getString(cursor.getColumnIndex("cNo")));
            bean.setcStyleNo(cursor.getString(cursor.getColumnIndex("cStyleNo")));
            bean.setCId(cursor.getString(cursor.getColumnIndex("cId")));
            bean.setCGId(cursor.getString(cursor.getColumnIndex("cGId")));
            bean.setCColor(cursor.getString(cursor.getColumnIndex("cColor")));
            bean.setCSize(cursor.getString(cursor.getColumnIndex("cSize")));
            bean.setCBarcode(cursor.getString(cursor.getColumnIndex("cBarcode")));
            bean.setCUName(cursor.getString(cursor.getColumnIndex("cUName")));
            bean.setCUName1(cursor.getString(cursor.getColumnIndex("cUName1")));
            bean.setIIsParStock(cursor.getInt(cursor.getColumnIndex("iIsParStock")));
            bean.setIMinStock(cursor.getInt(cursor.getColumnIndex("iMinStock")));
            bean.setISafeStock(cursor.getInt(cursor.getColumnIndex("iSafeStock")));
            bean.setIMaxStock(cursor.getInt(cursor.getColumnIndex("iMaxStock")));
            bean.setIDelFlag(cursor.getInt(cursor.getColumnIndex("iDelFlag")));
            bean.setSaleCount(cursor.getInt(cursor.getColumnIndex("saleCount")));
            bean.setSaleType(cursor.getInt(cursor.getColumnIndex("saleType")));
            bean.setSaveNumber(cursor.getString(cursor.getColumnIndex("saveNumber")));
            // editPrice is read back as a string, matching the string form insert writes.
            bean.setEditPrice(cursor.getString(cursor.getColumnIndex("editPrice")));
            bean.setInttime(cursor.getString(cursor.getColumnIndex("inttime")));
            multiColorSizeBeans.add(bean);
        }
        cursor.close();
        return multiColorSizeBeans;
    }

    //更新表
    public void update(MultiColorSizeBean multiColorSizeBean) {
        ContentValues value = new ContentValues();
        value.put("cGNo", multiColorSizeBean.getcGNo());
        value.put("cNo", multiColorSizeBean.getcNo());
        value.put("cStyleNo", multiColorSizeBean.getcStyleNo());
        value.put("cId", multiColorSizeBean.getCId());
        value.put("cGId", multiColorSizeBean.getCGId());
        value.put("cColor", multiColorSizeBean.getCColor());
        value.put("cSize", multiColorSizeBean.getCSize());
        value.put("cBarcode", multiColorSizeBean.getCBarcode());
        value.put("cUName", multiColorSizeBean.getCUName());
        value.put("cUName1", multiColorSizeBean.getCUName1());
        value.put("iIsParStock", multiColorSizeBean.getIIsParStock());
        value.put("iMinStock", multiColorSizeBean.getIMinStock());
        value.put("iSafeStock", multiColorSizeBean.getISafeStock());
        value.put("iMaxStock", multiColorSizeBean.getIMaxStock());
        value.put("iDelFlag", multiColorSizeBean.getIDelFlag());
        value.put("saleCount", multiColorSizeBean.getSaleCount());
        value.put("saveNumber", multiColorSizeBean.getSaveNumber());
        // saleType is written as well, so after this call every matched row carries the bean's
        // sale type.
        value.put("saleType", multiColorSizeBean.getSaleType());//销售类型
        value.put("inttime", multiColorSizeBean.getInttime());//编号时间
        // The where clause takes its keys from the bean itself. The SET values for cNo, cGNo and
        // cId are therefore the same values just matched, so this method cannot move a row to
        // other keys.
        db.update("multi_color_and_size", value, "cNo=? and cGNo=? and cId=?", new String[]{multiColorSizeBean.getcNo(), multiColorSizeBean.getcGNo(), multiColorSizeBean.getCId()});
    }


    //更新表
    public void updateBySaleType(MultiColorSizeBean multiColorSizeBean) {
        ContentValues value = new ContentValues();
        value.put("cGNo", multiColorSizeBean.getcGNo());
        value.put("cNo", multiColorSizeBean.getcNo());
        value.put("cStyleNo", multiColorSizeBean.getcStyleNo());
        value.put("cId", multiColorSizeBean.getCId());
        value.put("cGId", multiColorSizeBean.getCGId());
        value.put("cColor", multiColorSizeBean.getCColor());
        value.put("cSize", multiColorSizeBean.getCSize());
        value.put("cBarcode", multiColorSizeBean.getCBarcode());
        value.put("cUName", multiColorSizeBean.getCUName());
        value.put("cUName1", multiColorSizeBean.getCUName1());
        value.put("iIsParStock", multiColorSizeBean.getIIsParStock());
        value.put("iMinStock", multiColorSizeBean.getIMinStock());
        value.put("iSafeStock", multiColorSizeBean.getISafeStock());
        value.put("iMaxStock", multiColorSizeBean.getIMaxStock());
        value.put("iDelFlag", multiColorSizeBean.getIDelFlag());
        value.put("saleCount", multiColorSizeBean.getSaleCount());
        value.put("saveNumber", multiColorSizeBean.getSaveNumber());
        value.put("saleType", multiColorSizeBean.getSaleType());
        value.put("inttime", multiColorSizeBean.getInttime());//编号时间
        // saleType is turned into a string to bind it. Because the bean's own saleType is both
        // matched and written, the sale type of a matched row does not change.
        db.update("multi_color_and_size", value, "cNo=? and cGNo=? and cId=? and saleType=?", new String[]{multiColorSizeBean.getcNo(), multiColorSizeBean.getcGNo(), multiColorSizeBean.getCId(), multiColorSizeBean.getSaleType()+""});
    }


    /**
     * 删除所有
     */
    public void delete() {
        // An empty where clause adds no WHERE part, so every row in the table is removed. The
        // empty argument array matches the lack of placeholders.
        db.delete("multi_color_and_size", "",new String[]{});
    }

    /**
     * 根据条件删除
     */
    public void delete(String cno, String cgno,String saleType,String color,String editPrice,String inttime) {
        // The order of the argument array follows the placeholders in the clause, which is why
        // color is bound last: cno, cgno, saleType, editPrice, inttime, then color against
        // cStyleNo.
        db.delete("multi_color_and_size", " cNo= ? and cGNo=? and saleType=? and editPrice=? and inttime=? and cStyleNo=?", new String[]{cno,cgno,saleType,editPrice,inttime,color});
    }

    /**
     * 根据条件删除
     */
    public void delete(String cno, String cgno,String saleType,String editPrice,String inttime) {
        // Same as the six-argument delete without the cStyleNo condition, so every style under
        // these keys, price and inttime is removed.
        db.delete("multi_color_and_size", " cNo= ? and cGNo=? and saleType=? and editPrice=? and inttime=?", new String[]{cno,cgno,saleType,editPrice,inttime});
    }

    /**
     * 根据条件删除
     */
    public void delete(String cno, String cgno,String saleType,String editPrice) {
        // Drops the inttime condition too, so rows of this price are removed whatever their
        // inttime.
        db.delete("multi_color_and_size", " cNo= ? and cGNo=? and saleType=? and editPrice=?", new String[]{cno,cgno,saleType,editPrice});
    }


    /**
     * 根据条件删除
     */
    public void delete(String cno, String cgno,String saleType) {
        // The widest of the keyed deletes: every row of this document line and sale type goes,
        // whatever its price, inttime or style.
        db.delete("multi_color_and_size", " cNo= ? and cGNo=? and saleType=?", new String[]{cno,cgno,saleType});
    }

    /**
     * 根据是否颜色尺码分析不同的值
     */
    //查询所有
    public List<MultiColorSizeBean> queryType(String cno, String cgno, String cid, int type) {
        multiColorSizeBeans.clear();
        Cursor cursor ;
        // An empty cgno again returns the whole table; type is ignored on this path as well as cno
        // and cid.
        if(StringUtils.isEmpty(cgno)){
            cursor= db.rawQuery("select * from multi_color_and_size", null);
        }else{
            if(StringUtils.isEmpty(cid)){
                // Example: with cno "A1", cgno "G2", cid empty and type 2, the result holds the
                // rows with cNo A1, cGNo G2 and saleType "2" across all cId values.
                cursor= db.rawQuery("select * from multi_color_and_size where cNo=? and cGNo=? and saleType=?", new String[]{cno,cgno,type+""});
            }else{
                cursor= db.rawQuery("select * from multi_color_and_size where cNo=? and cGNo=? and cId=? and saleType=?", new String[]{cno,cgno,cid,type+""});
            }
        }
        while (cursor.moveToNext()) {
            MultiColorSizeBean bean = new MultiColorSizeBean();
            bean.setcGNo(cursor.getString(cursor.getColumnIndex("cGNo")));
            bean.setcNo(cursor.getString(cursor.getColumnIndex("cNo")));
            bean.setcStyleNo(cursor.getString(cursor.getColumnIndex("cStyleNo")));
            bean.setCId(cursor.getString(cursor.getColumnIndex("cId")));
            bean.setCGId(cursor.getString(cursor.getColumnIndex("cGId")));
            bean.setCColor(cursor.getString(cursor.getColumnIndex("cColor")));
            bean.setCSize(cursor.getString(cursor.getColumnIndex("cSize")));
            bean.setCBarcode(cursor.getString(cursor.getColumnIndex("cBarcode")));
            bean.setCUName(cursor.getString(cursor.getColumnIndex("cUName")));
            bean.setCUName1(cursor.getString(cursor.getColumnIndex("cUName1")));
            bean.setIIsParStock(cursor.getInt(cursor.getColumnIndex("iIsParStock")));
            bean.setIMinStock(cursor.getInt(cursor.getColumnIndex("iMinStock")));
            bean.setISafeStock(cursor.getInt(cursor.getColumnIndex("iSafeStock")));
            bean.setIMaxStock(cursor.getInt(cursor.getColumnIndex("iMaxStock")));
            bean.setIDelFlag(cursor.getInt(cursor.getColumnIndex("iDelFlag")));
            bean.setSaleCount(cursor.getInt(cursor.getColumnIndex("saleCount")));
            bean.setSaleType(cursor.getInt(cursor.getColumnIndex("saleType")));
            bean.setSaveNumber(cursor.getString(cursor.getColumnIndex("saveNumber")));
            // editPrice and inttime are both copied, so a caller can use them to target the
            // matching update or delete later; dbId is not copied.
            bean.setEditPrice(cursor.getString(cursor.getColumnIndex("editPrice")));
            bean.setInttime(cursor.getString(cursor.getColumnIndex("inttime")));
            multiColorSizeBeans.add(bean);
        }
        cursor.close();
        return multiColorSizeBeans;
    }

    /**
     * 根据是否颜色尺码分析不同的值
     */
    //查询所有
    public List<MultiColorSizeBean> queryType(String cno, String cgno, String cid, int type, String editPrice) {
        multiColorSizeBeans.clear();
        Cursor cursor ;
        if(StringUtils.isEmpty(cgno)){
            // As in the other overloads, an empty cgno skips every filter, editPrice included.
            cursor= db.rawQuery("select * from multi_color_and_size", null);
        }else{
            if(StringUtils.isEmpty(cid)){
                cursor= db.rawQuery("select * from multi_color_and_size where cNo=? and cGNo=? and saleType=? and editPrice=?", new String[]{cno,cgno,type+"",editPrice});
            }else{
                cursor= db.rawQuery("select * from multi_color_and_size where cNo=? and cGNo=? and cId=? and saleType=? and editPrice=?", new String[]{cno,cgno,cid,type+"",editPrice});
            }
        }
        while (cursor.moveToNext()) {
            MultiColorSizeBean bean = new MultiColorSizeBean();
            bean.setcGNo(cursor.getString(cursor.getColumnIndex("cGNo")));
            bean.setcNo(cursor.getString(cursor.getColumnIndex("cNo")));
            bean.setcStyleNo(cursor.getString(cursor.getColumnIndex("cStyleNo")));
            bean.setCId(cursor.getString(cursor.getColumnIndex("cId")));
            bean.setCGId(cursor.getString(cursor.getColumnIndex("cGId")));
            bean.setCColor(cursor.getString(cursor.getColumnIndex("cColor")));
            bean.setCSize(cursor.getString(cursor.getColumnIndex("cSize")));
            bean.setCBarcode(cursor.getString(cursor.getColumnIndex("cBarcode")));
            bean.setCUName(cursor.getString(cursor.getColumnIndex("cUName")));
            bean.setCUName1(cursor.getString(cursor.getColumnIndex("cUName1")));
            bean.setIIsParStock(cursor.getInt(cursor.getColumnIndex("iIsParStock")));
            bean.setIMinStock(cursor.getInt(cursor.getColumnIndex("iMinStock")));
            bean.setISafeStock(cursor.getInt(cursor.getColumnIndex("iSafeStock")));
            bean.setIMaxStock(cursor.getInt(cursor.getColumnIndex("iMaxStock")));
            bean.setIDelFlag(cursor.getInt(cursor.getColumnIndex("iDelFlag")));
            bean.setSaleCount(cursor.getInt(cursor.getColumnIndex("saleCount")));
            bean.setSaleType(cursor.getInt(cursor.getColumnIndex("saleType")));
            bean.setSaveNumber(cursor.getString(cursor.getColumnIndex("saveNumber")));
            bean.setEditPrice(cursor.getString(cursor.getColumnIndex("editPrice")));
            bean.setInttime(cursor.getString(cursor.getColumnIndex("inttime")));
            multiColorSizeBeans.add(bean);
        }
        cursor.close();
        return multiColorSizeBeans;
    }

    /**
     * 根据是否颜色尺码分析不同的值
     */
    //查询所有
    public List<MultiColorSizeBean> queryType(String cno, String cgno, String cid, int type, String editPrice, String inttime) {
        multiColorSizeBeans.clear();
        Cursor cursor ;
        if(StringUtils.isEmpty(cgno)){
            cursor= db.rawQuery("select * from multi_color_and_size", null);
        }else{
            if(StringUtils.isEmpty(cid)){
                // inttime is checked only on the path where cid is empty; there an empty inttime
                // drops the inttime condition and matches rows of any inttime.
                if(StringUtils.isEmpty(inttime)){
                    cursor= db.rawQuery("select * from multi_color_and_size where cNo=? and cGNo=? and saleType=? and editPrice=?", new String[]{cno,cgno,type+"",editPrice});
                }else{
                    // Example: with cno "A1", cgno "G2", cid empty, type 1, editPrice "9" and
                    // inttime "T", the result holds the rows with cNo A1, cGNo G2, saleType "1",
                    // editPrice "9" and inttime "T".
                    cursor= db.rawQuery("select * from multi_color_and_size where cNo=? and cGNo=? and saleType=? and editPrice=? and inttime=?", new String[]{cno,cgno,type+"",editPrice,inttime});
                }
            }else{
                // On this path inttime is bound whatever its value and is not checked for
                // emptiness first, so it must be non-null.
                cursor= db.rawQuery("select * from multi_color_and_size where cNo=? and cGNo=? and cId=? and saleType=? and editPrice=? and inttime=?", new String[]{cno,cgno,cid,type+"",editPrice,inttime});
            }
        }
        while (cursor.moveToNext()) {
            MultiColorSizeBean bean = new MultiColorSizeBean();
            bean.setcGNo(cursor.getString(cursor.getColumnIndex("cGNo")));
            bean.setcNo(cursor.getString(cursor.getColumnIndex("cNo")));
            bean.setcStyleNo(cursor.getString(cursor.getColumnIndex("cStyleNo")));
            bean.setCId(cursor.getString(cursor.getColumnIndex("cId")));
            bean.setCGId(cursor.getString(cursor.getColumnIndex("cGId")));
            bean.setCColor(cursor.getString(cursor.getColumnIndex("cColor")));
            bean.setCSize(cursor.getString(cursor.getColumnIndex("cSize")));
            bean.setCBarcode(cursor.getString(cursor.getColumnIndex("cBarcode")));
            bean.setCUName(cursor.getString(cursor.getColumnIndex("cUName")));
            bean.setCUName1(cursor.getString(cursor.getColumnIndex("cUName1")));
            bean.setIIsParStock(cursor.getInt(cursor.getColumnIndex("iIsParStock")));
            bean.setIMinStock(cursor.getInt(cursor.getColumnIndex("iMinStock")));
            bean.setISafeStock(cursor.getInt(cursor.getColumnIndex("iSafeStock")));
            bean.setIMaxStock(cursor.getInt(cursor.getColumnIndex("iMaxStock")));
            bean.setIDelFlag(cursor.getInt(cursor.getColumnIndex("iDelFlag")));
            bean.setSaleCount(cursor.getInt(cursor.getColumnIndex("saleCount")));
            bean.setSaleType(cursor.getInt(cursor.getColumnIndex("saleType")));
            bean.setSaveNumber(cursor.getString(cursor.getColumnIndex("saveNumber")));
            bean.setEditPrice(cursor.getString(cursor.getColumnIndex("editPrice")));
            bean.setInttime(cursor.getString(cursor.getColumnIndex("inttime")));
            multiColorSizeBeans.add(bean);
        }
        cursor.close();
        return multiColorSizeBeans;
    }

    //更新表
    public void updateBySaleTypeByPrice(MultiColorSizeBean multiColorSizeBean) {
        ContentValues value = new ContentValues();
        value.put("cGNo", multiColorSizeBean.getcGNo());
        value.put("cNo", multiColorSizeBean.getcNo());
        value.put("cStyleNo", multiColorSizeBean.getcStyleNo());
        value.put("cId", multiColorSizeBean.getCId());
        value.put("cGId", multiColorSizeBean.getCGId());
        value.put("cColor", multiColorSizeBean.getCColor());
        value.put("cSize", multiColorSizeBean.getCSize());
        value.put("cBarcode", multiColorSizeBean.getCBarcode());
        value.put("cUName", multiColorSizeBean.getCUName());
        value.put("cUName1", multiColorSizeBean.getCUName1());
        value.put("iIsParStock", multiColorSizeBean.getIIsParStock());
        value.put("iMinStock", multiColorSizeBean.getIMinStock());
        value.put("iSafeStock", multiColorSizeBean.getISafeStock());
        value.put("iMaxStock", multiColorSizeBean.getIMaxStock());
        value.put("iDelFlag", multiColorSizeBean.getIDelFlag());
        value.put("saleCount", multiColorSizeBean.getSaleCount());
        value.put("saveNumber", multiColorSizeBean.getSaveNumber());
        value.put("saleType", multiColorSizeBean.getSaleType());
        value.put("inttime", multiColorSizeBean.getInttime());//编号时间
        // The bean's editPrice is turned into a string with an empty-string concatenation, the
        // same form insert stores, so a row written by insert with the same bean price is found
        // here.
        db.update("multi_color_and_size", value, "cNo=? and cGNo=? and cId=? and saleType=? and editPrice=?", new String[]{multiColorSizeBean.getcNo(), multiColorSizeBean.getcGNo(), multiColorSizeBean.getCId(), multiColorSizeBean.getSaleType()+"",multiColorSizeBean.getEditPrice()+""});
    }


    //更新表
    public void updateBySaleTypeByPrice(MultiColorSizeBean multiColorSizeBean,String inttime) {
        ContentValues value = new ContentValues();
        value.put("cGNo", multiColorSizeBean.getcGNo());
        value.put("cNo", multiColorSizeBean.getcNo());
        value.put("cStyleNo", multiColorSizeBean.getcStyleNo());
        value.put("cId", multiColorSizeBean.getCId());
        value.put("cGId", multiColorSizeBean.getCGId());
        value.put("cColor", multiColorSizeBean.getCColor());
        value.put("cSize", multiColorSizeBean.getCSize());
        value.put("cBarcode", multiColorSizeBean.getCBarcode());
        value.put("cUName", multiColorSizeBean.getCUName());
        value.put("cUName1", multiColorSizeBean.getCUName1());
        value.put("iIsParStock", multiColorSizeBean.getIIsParStock());
        value.put("iMinStock", multiColorSizeBean.getIMinStock());
        value.put("iSafeStock", multiColorSizeBean.getISafeStock());
        value.put("iMaxStock", multiColorSizeBean.getIMaxStock());
        value.put("iDelFlag", multiColorSizeBean.getIDelFlag());
        value.put("saleCount", multiColorSizeBean.getSaleCount());
        value.put("saveNumber", multiColorSizeBean.getSaveNumber());
        value.put("saleType", multiColorSizeBean.getSaleType());
        value.put("inttime", multiColorSizeBean.getInttime());//编号时间
        // The match key for inttime comes from the argument passed through
        // EditTextReader.valueOrDefault with an empty-string default. editPrice is not part of
        // this match.
        db.update("multi_color_and_size", value, "cNo=? and cGNo=? and cId=? and saleType=? and inttime=?", new String[]{multiColorSizeBean.getcNo(), multiColorSizeBean.getcGNo(), multiColorSizeBean.getCId(), multiColorSizeBean.getSaleType()+"",EditTextReader.valueOrDefault(inttime,"")});
    }


    //更新表
    public void updateBySaleTypeByPrice(MultiColorSizeBean multiColorSizeBean,String editPrice,String inttime) {
        ContentValues value = new ContentValues();
        value.put("cGNo", multiColorSizeBean.getcGNo());
        value.put("cNo", multiColorSizeBean.getcNo());
        value.put("cStyleNo", multiColorSizeBean.getcStyleNo());
        value.put("cId", multiColorSizeBean.getCId());
        value.put("cGId", multiColorSizeBean.getCGId());
        value.put("cColor", multiColorSizeBean.getCColor());
        value.put("cSize", multiColorSizeBean.getCSize());
        value.put("cBarcode", multiColorSizeBean.getCBarcode());
        value.put("cUName", multiColorSizeBean.getCUName());
        value.put("cUName1", multiColorSizeBean.getCUName1());
        value.put("iIsParStock", multiColorSizeBean.getIIsParStock());
        value.put("iMinStock", multiColorSizeBean.getIMinStock());
        value.put("iSafeStock", multiColorSizeBean.getISafeStock());
        value.put("iMaxStock", multiColorSizeBean.getIMaxStock());
        value.put("iDelFlag", multiColorSizeBean.getIDelFlag());
        value.put("saleCount", multiColorSizeBean.getSaleCount());
        value.put("saveNumber", multiColorSizeBean.getSaveNumber());
        value.put("saleType", multiColorSizeBean.getSaleType());
        value.put("inttime", multiColorSizeBean.getInttime());//编号时间
        // editPrice passes through EditTextReader.valueOrDefault, but inttime is bound as given,
        // so the inttime argument must be non-null.
        db.update("multi_color_and_size", value, "cNo=? and cGNo=? and cId=? and saleType=? and editPrice=? and inttime=? ", new String[]{multiColorSizeBean.getcNo(), multiColorSizeBean.getcGNo(), multiColorSizeBean.getCId(), multiColorSizeBean.getSaleType()+"",EditTextReader.valueOrDefault(editPrice,""),inttime});
    }


   //查询所有
    public List<MultiColorSizeBean> queryOrder(String cno, String cgno) {
        multiColorSizeBeans.clear();
        // Unlike the three-argument query, an empty cgno is not treated specially here; it is
        // matched literally against the cGNo column.
        Cursor cursor = db.rawQuery("select * from multi_color_and_size where cNo=? and cGNo=?", new String[]{cno, cgno});
        while (cursor.moveToNext()) {
            MultiColorSizeBean bean = new MultiColorSizeBean();
            bean.setcGNo(cursor.getString(cursor.getColumnIndex("cGNo")));
            bean.setcNo(cursor.getString(cursor.getColumnIndex("cNo")));
            bean.setcStyleNo(cursor.getString(cursor.getColumnIndex("cStyleNo")));
            bean.setCId(cursor.getString(cursor.getColumnIndex("cId")));
            bean.setCGId(cursor.getString(cursor.getColumnIndex("cGId")));
            bean.setCColor(cursor.getString(cursor.getColumnIndex("cColor")));
            bean.setCSize(cursor.getString(cursor.getColumnIndex("cSize")));
            bean.setCBarcode(cursor.getString(cursor.getColumnIndex("cBarcode")));
            bean.setCUName(cursor.getString(cursor.getColumnIndex("cUName")));
            bean.setCUName1(cursor.getString(cursor.getColumnIndex("cUName1")));
            bean.setIIsParStock(cursor.getInt(cursor.getColumnIndex("iIsParStock")));
            bean.setIMinStock(cursor.getInt(cursor.getColumnIndex("iMinStock")));
            bean.setISafeStock(cursor.getInt(cursor.getColumnIndex("iSafeStock")));
            bean.setIMaxStock(cursor.getInt(cursor.getColumnIndex("iMaxStock")));
            bean.setIDelFlag(cursor.getInt(cursor.getColumnIndex("iDelFlag")));
            bean.setSaleCount(cursor.getInt(cursor.getColumnIndex("saleCount")));
            bean.setSaleType(cursor.getInt(cursor.getColumnIndex("saleType")));
            bean.setSaveNumber(cursor.getString(cursor.getColumnIndex("saveNumber")));
            bean.setEditPrice(cursor.getString(cursor.getColumnIndex("editPrice")));
            bean.setInttime(cursor.getString(cursor.getColumnIndex("inttime")));
            multiColorSizeBeans.add(bean);
        }
        cursor.close();
        return multiColorSizeBeans;
    }


    //更新编号时间
    public void updateInttime(String cno, String cgno, String saleType,String inttime,String oldInttime) {
        ContentValues value = new ContentValues();
        value.put("inttime", inttime);
        // oldInttime passes through EditTextReader.valueOrDefault with an empty-string default,
        // while cno, cgno and saleType are bound as given and must be non-null. Example: with
        // saleType "1", oldInttime "T1" and inttime "T2", every matching row of that sale type
        // holding T1 ends up holding T2.
        db.update("multi_color_and_size", value, "cNo=? and cGNo=? and saleType=? and inttime=?", new String[]{ cno, cgno, saleType, EditTextReader.valueOrDefault(oldInttime,"")});
    }

}
