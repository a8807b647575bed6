/*
 * Stores detail rows in the pandiangoods SQLite table and reads them back, using one writable
 * handle that the constructor opens. insert flattens a JsonDetailBean plus an order id into a row.
 * The query methods run contains or exact-match searches and turn each result row into a new
 * JsonDetailBean. The delete and update methods remove or overwrite rows chosen by key columns.
 * Every query clears and refills the single goodsBeanList field and returns that same list, so a
 * later query changes a list that a caller still holds.
 */
package zhwl.com.simplsale1.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PandianBean;

public class PandianGoodsInfoDao {
    public SQLiteDatabase db;
    public PandianGoodsInfoOpenHelper goodsInfoOpenHelper;

    /**
     * Shared result buffer. Each query clears it, adds the new rows and returns this same
     * instance, so copy it if an earlier result must survive the next query.
     */
    public List<PandianBean.JsonDetailBean> goodsBeanList= new ArrayList<>();


    /**
     * getWritableDatabase opens or creates the database file and runs the helper's onCreate the
     * first time. Constructing this object can therefore do disk work, and it throws if the
     * database cannot be opened.
     */
    public PandianGoodsInfoDao(Context context){
        goodsInfoOpenHelper = new PandianGoodsInfoOpenHelper(context);
        db = goodsInfoOpenHelper.getWritableDatabase();
    }
    /**
     * 删除表中的全部数据
     */
    public void delete(){
        // An empty where clause makes SQLiteDatabase.delete leave out the WHERE part, so every row
        // of the table is removed.
        db.delete(PandianGoodsInfoOpenHelper.TABLE_GOODSINFO,"", new String[] {});
    }
    /**
     * 删除表中的数据
     */
    public void deleteGood(String cNo,String cGNo){
        // Removes every row that matches both keys, whatever its saleType. When no row matches,
        // nothing is deleted.
        db.delete(PandianGoodsInfoOpenHelper.TABLE_GOODSINFO," cNo= ? and cGNo= ?", new String[] {cNo,cGNo});
    }
    /**
     * 插入表中的数据
     */
    public void insert(PandianBean.JsonDetailBean jsonDetailBean, String orderId){
        // Keys are column names. A null String from a getter is stored as SQL NULL in that column.
        ContentValues contentValues=new ContentValues();

        contentValues.put("cId",jsonDetailBean.getCId());
        // The order id comes from the argument rather than from the bean.
        contentValues.put("cOrderId",orderId);
        contentValues.put("cGId",jsonDetailBean.getCGId());
        contentValues.put("cGName",jsonDetailBean.getCGName());
        contentValues.put("cGPinYin",jsonDetailBean.getCGPinYin());
        contentValues.put("cGNum",jsonDetailBean.getCGNum());
        contentValues.put("cModel",jsonDetailBean.getCModel());
        contentValues.put("cBarcode",jsonDetailBean.getCBarcode());
        contentValues.put("cStyleId",jsonDetailBean.getCStyleId());
        contentValues.put("cColor",jsonDetailBean.getCColor());
        contentValues.put("cSize",jsonDetailBean.getCSize());
        contentValues.put("cBatch",jsonDetailBean.getCBatch());
        contentValues.put("cNum1",jsonDetailBean.getCNum1());
        contentValues.put("cNum2",jsonDetailBean.getCNum2());
        contentValues.put("cDiffNum",jsonDetailBean.getCDiffNum());
        contentValues.put("cBasicUnit",jsonDetailBean.getCBasicUnit());
        contentValues.put("cBigUnit",jsonDetailBean.getCBigUnit());
        contentValues.put("cContent",jsonDetailBean.getCContent());
        contentValues.put("iMultiStyle",jsonDetailBean.getIMultiStyle());

        // _id is absent from the values, so SQLite assigns the next autoincrement key.
        db.insert(PandianGoodsInfoOpenHelper.TABLE_GOODSINFO,null,contentValues);
    }
    /**
     * 修改表中的数据
     */
    public void updateBySaleType(GoodsBean goodsBean, String cId, String cGId, String saleType){
        ContentValues v = new ContentValues();
        v.put("saveGoodstime",goodsBean.getSaveGoodstime());
        v.put("editPrice",goodsBean.getEditPrice());
        v.put("bigUnitCount",goodsBean.getBigUnitCount());
        v.put("smallUnitCount",goodsBean.getSmallUnitCount());
        v.put("totalNumber",goodsBean.getTotalNumber());
        v.put("totalMoney",goodsBean.getTotalMoney());
        v.put("goodNote",goodsBean.getGoodNote());
        v.put("saleType",goodsBean.getSaleType());
        v.put("cRebate",goodsBean.getcRebate());
        // The cId and cGId arguments are bound, in that order, to the cNo and cGNo columns, and
        // saleType narrows the match. Only rows with all three values equal are overwritten. The
        // bean's own saleType is written as well, so an updated row can end up with a different
        // saleType than the one used to find it.
        db.update(PandianGoodsInfoOpenHelper.TABLE_GOODSINFO, v, "cNo= ? and cGNo= ? and saleType=?", new String[]{cId,cGId,saleType});
    }
    /**
     * 修改多样式的字符串的数据
     */
    public void updateMulitString(String mutliString, String cId, String cGId, String saleType){
        ContentValues v = new ContentValues();
        v.put("mutliString",mutliString);
        // Uses the same three-key match as updateBySaleType but changes only the mutliString
        // column, leaving the other columns as they were.
        db.update(PandianGoodsInfoOpenHelper.TABLE_GOODSINFO, v, "cNo= ? and cGNo= ? and saleType=?", new String[]{cId,cGId,saleType});
    }
    /**
     * 按销售类型删除表中的数据
     */
    public void deleteGood(String cNo,String cGNo,String saleType){
        // Overload of deleteGood that also requires saleType to match, so rows with the same keys
        // but another saleType are kept.
        db.delete(PandianGoodsInfoOpenHelper.TABLE_GOODSINFO," cNo= ? and cGNo= ? and saleType=?", new String[] {cNo,cGNo,saleType});
    }
    /**
     * 查询表中的数据
     * 0-输入字段搜索
     * 1-名称或拼音
     * 2-条码
     * 3-编码
     * 4-名称或拼音
     * 其他是0的效果
     */
    public List<PandianBean.JsonDetailBean> query(String str, int type){
        Cursor cursor;
        // Wrapping the term in % on both sides gives a contains match: str "69" becomes "%69%",
        // which matches barcode "6901234". An empty str gives "%%", which matches any non-NULL
        // value, and a null str becomes "%null%". A % or _ typed in str acts as a wildcard, and
        // SQLite LIKE ignores ASCII case by default.
        String like = "%" + str + "%";

        // The list is cleared before the search runs, so the previous result is gone even if
        // rawQuery then throws.
        goodsBeanList.clear();

        // Type 0, and any value outside 1 to 4, searches the name, pinyin, number and barcode
        // columns together. A row that matches any one of them is returned once.
        if (type==0){
            cursor=db.rawQuery("select * from "+PandianGoodsInfoOpenHelper.TABLE_GOODSINFO+" where cGName Like ? or "
                    +"cGPinYin Like ? or "
                    +"cGNum Like ? or "
                    +"cBarcode Like ?",new String[]{like,like,like,like});
        }else if (type==1){
            // Types 1 and 4 run the same name-or-pinyin search.
            cursor=db.rawQuery("select * from "+PandianGoodsInfoOpenHelper.TABLE_GOODSINFO+" where cGName Like ? or "
                    +"cGPinYin Like ? ",new String[]{like,like});
        }else if (type==2){
            // Type 2 searches only the barcode column.
            cursor=db.rawQuery("select * from "+PandianGoodsInfoOpenHelper.TABLE_GOODSINFO
                    +" where "+"cBarcode Like ?",new String[]{like});
        }else if (type==3){
            // Type 3 searches only the cGNum column.
            cursor=db.rawQuery("select * from "+PandianGoodsInfoOpenHelper.TABLE_GOODSINFO
                    +" where "+"cGNum Like ?",new String[]{like});
        }else if (type==4){
            cursor=db.rawQuery("select * from "+PandianGoodsInfoOpenHelper.TABLE_GOODSINFO+" where cGName Like ? or "
                    +"cGPinYin Like ? ",new String[]{like,like});
        }else {
            cursor=db.rawQuery("select * from "+PandianGoodsInfoOpenHelper.TABLE_GOODSINFO+" where cGName Like ? or "
                    +"cGPinYin Like ? or "
                    +"cGNum Like ? or "
                    +"cBarcode Like ?",new String[]{like,like,like,like});
        }
        PandianBean.JsonDetailBean jsonDetailBean;
        // Each row becomes a new bean, and columns are found by name, so the mapping does not
        // depend on column order. cOrderId and _id are not copied into the bean.
        while (cursor.moveToNext()){
            jsonDetailBean=new PandianBean.JsonDetailBean();

            jsonDetailBean.setCId(cursor.getString(cursor.getColumnIndex("cId")));
            jsonDetailBean.setCGId(cursor.getString(cursor.getColumnIndex("cGId")));
            jsonDetailBean.setCGName(cursor.getString(cursor.getColumnIndex("cGName")));
            jsonDetailBean.setCGPinYin(cursor.getString(cursor.getColumnIndex("cGPinYin")));
            jsonDetailBean.setCGNum(cursor.getString(cursor.getColumnIndex("cGNum")));
            jsonDetailBean.setCModel(cursor.getString(cursor.getColumnIndex("cModel")));
            jsonDetailBean.setCBarcode(cursor.getString(cursor.getColumnIndex("cBarcode")));
            jsonDetailBean.setCStyleId(cursor.getString(cursor.getColumnIndex("cStyleId")));
            jsonDetailBean.setCColor(cursor.getString(cursor.getColumnIndex("cColor")));
            jsonDetailBean.setCSize(cursor.getString(cursor.getColumnIndex("cSize")));
            jsonDetailBean.setCBatch(cursor.getString(cursor.getColumnIndex("cBatch")));
            // The count columns are read with getDouble even though they are declared int. A
            // stored value such as 2.5 stays REAL in SQLite and comes back as 2.5.
            jsonDetailBean.setCNum1(cursor.getDouble(cursor.getColumnIndex("cNum1")));
            jsonDetailBean.setCNum2(cursor.getDouble(cursor.getColumnIndex("cNum2")));
            jsonDetailBean.setCDiffNum(cursor.getDouble(cursor.getColumnIndex("cDiffNum")));
            jsonDetailBean.setCBasicUnit(cursor.getString(cursor.getColumnIndex("cBasicUnit")));
            jsonDetailBean.setCBigUnit(cursor.getString(cursor.getColumnIndex("cBigUnit")));
            jsonDetailBean.setCContent(cursor.getDouble(cursor.getColumnIndex("cContent")));
            jsonDetailBean.setIMultiStyle(cursor.getInt(cursor.getColumnIndex("iMultiStyle")));

            goodsBeanList.add(jsonDetailBean);
        }
        cursor.close();
        return goodsBeanList;
    }
    /**
     * 查询表中的数据通过字段搜索
     */
    public List<PandianBean.JsonDetailBean> query(String str){
        // Runs the same four-column contains search as query(str, 0), with the same % wrapping and
        // the same handling of empty or null input.
        String like = "%" + str + "%";
        Cursor cursor=db.rawQuery("select * from "+PandianGoodsInfoOpenHelper.TABLE_GOODSINFO+" where cGName Like ? or "
                +"cGPinYin Like ? or "
                +"cGNum Like ? or "
                +"cBarcode Like ?",new String[]{like,like,like,like});
        PandianBean.JsonDetailBean jsonDetailBean;
        // Unlike the typed overload, this clears the shared list only after rawQuery has
        // succeeded, so an exception there leaves the previous result in place.
        goodsBeanList.clear();
        while (cursor.moveToNext()){
            jsonDetailBean=new PandianBean.JsonDetailBean();

            jsonDetailBean.setCId(cursor.getString(cursor.getColumnIndex("cId")));
            jsonDetailBean.setCGId(cursor.getString(cursor.getColumnIndex("cGId")));
            jsonDetailBean.setCGName(cursor.getString(cursor.getColumnIndex("cGName")));
            jsonDetailBean.setCGPinYin(cursor.getString(cursor.getColumnIndex("cGPinYin")));
            jsonDetailBean.setCGNum(cursor.getString(cursor.getColumnIndex("cGNum")));
            jsonDetailBean.setCModel(cursor.getString(cursor.getColumnIndex("cModel")));
            jsonDetailBean.setCBarcode(cursor.getString(cursor.getColumnIndex("cBarcode")));
            jsonDetailBean.setCStyleId(cursor.getString(cursor.getColumnIndex("cStyleId")));
            jsonDetailBean.setCColor(cursor.getString(cursor.getColumnIndex("cColor")));
            jsonDetailBean.setCSize(cursor.getString(cursor.getColumnIndex("cSize")));
            jsonDetailBean.setCBatch(cursor.getString(cursor.getColumnIndex("cBatch")));
            jsonDetailBean.setCNum1(cursor.getDouble(cursor.getColumnIndex("cNum1")));
            jsonDetailBean.setCNum2(cursor.getDouble(cursor.getColumnIndex("cNum2")));
            jsonDetailBean.setCDiffNum(cursor.getDouble(cursor.getColumnIndex("cDiffNum")));
            jsonDetailBean.setCBasicUnit(cursor.getString(cursor.getColumnIndex("cBasicUnit")));
            jsonDetailBean.setCBigUnit(cursor.getString(cursor.getColumnIndex("cBigUnit")));
            jsonDetailBean.setCContent(cursor.getDouble(cursor.getColumnIndex("cContent")));
            jsonDetailBean.setIMultiStyle(cursor.getInt(cursor.getColumnIndex("iMultiStyle")));

            goodsBeanList.add(jsonDetailBean);
        }
        cursor.close();
        return goodsBeanList;
    }
    /**
     * 根据goodsId查询表中的数据
     */
    public List<PandianBean.JsonDetailBean> queryById(String goodsId){
        // Matches cGId exactly rather than with LIKE, so "12" does not find "123", and every row
        // sharing that cGId is returned. A null goodsId becomes the text "null" through
        // String.valueOf and is searched for as that literal.
        Cursor cursor=db.rawQuery("select * from "+PandianGoodsInfoOpenHelper.TABLE_GOODSINFO+" where cGId = ?",new String[]{String.valueOf(goodsId)});
        PandianBean.JsonDetailBean jsonDetailBean;
        goodsBeanList.clear();
        while (cursor.moveToNext()){
            jsonDetailBean=new PandianBean.JsonDetailBean();

            jsonDetailBean.setCId(cursor.getString(cursor.getColumnIndex("cId")));
            jsonDetailBean.setCGId(cursor.getString(cursor.getColumnIndex("cGId")));
            jsonDetailBean.setCGName(cursor.getString(cursor.getColumnIndex("cGName")));
            jsonDetailBean.setCGPinYin(cursor.getString(cursor.getColumnIndex("cGPinYin")));
            jsonDetailBean.setCGNum(cursor.getString(cursor.getColumnIndex("cGNum")));
            jsonDetailBean.setCModel(cursor.getString(cursor.getColumnIndex("cModel")));
            jsonDetailBean.setCBarcode(cursor.getString(cursor.getColumnIndex("cBarcode")));
            jsonDetailBean.setCStyleId(cursor.getString(cursor.getColumnIndex("cStyleId")));
            jsonDetailBean.setCColor(cursor.getString(cursor.getColumnIndex("cColor")));
            jsonDetailBean.setCSize(cursor.getString(cursor.getColumnIndex("cSize")));
            jsonDetailBean.setCBatch(cursor.getString(cursor.getColumnIndex("cBatch")));
            jsonDetailBean.setCNum1(cursor.getDouble(cursor.getColumnIndex("cNum1")));
            jsonDetailBean.setCNum2(cursor.getDouble(cursor.getColumnIndex("cNum2")));
            jsonDetailBean.setCDiffNum(cursor.getDouble(cursor.getColumnIndex("cDiffNum")));
            jsonDetailBean.setCBasicUnit(cursor.getString(cursor.getColumnIndex("cBasicUnit")));
            jsonDetailBean.setCBigUnit(cursor.getString(cursor.getColumnIndex("cBigUnit")));
            jsonDetailBean.setCContent(cursor.getDouble(cursor.getColumnIndex("cContent")));
            jsonDetailBean.setIMultiStyle(cursor.getInt(cursor.getColumnIndex("iMultiStyle")));

            goodsBeanList.add(jsonDetailBean);
        }
        cursor.close();
        return goodsBeanList;
    }
}
