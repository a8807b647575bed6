/*
 * Keeps order header rows in the pandianOrder table, using one writable handle that the
 * constructor opens. insert copies a JsonHeadBean's fields into a row. query() and queryByOrder
 * read rows back into new JsonHeadBean objects inside the shared headBeans list, which both clear,
 * refill and return, so a list a caller got earlier changes on the next read. query(String) only
 * reports whether a cId is present, and the two delete overloads remove either all rows or the
 * rows with one cId.
 */
package zhwl.com.simplsale1.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import zhwl.com.simplsale1.bean.PandianBean;

public class PandianOrderInfoDao {
    public SQLiteDatabase db;
    public PandianOrderInfoOpenHelper orderInfoOpenHelper;

    /**
     * Shared result buffer returned by query() and queryByOrder. Copy it if an earlier result must
     * survive the next read.
     */
    public List<PandianBean.JsonHeadBean> headBeans = new ArrayList<>();

    public PandianOrderInfoDao(Context context) {
        orderInfoOpenHelper = new PandianOrderInfoOpenHelper(context);
        db = orderInfoOpenHelper.getWritableDatabase();
    }

    /**
     * 删除表中的数据
     */
    public void delete() {
        // An empty where clause makes SQLiteDatabase.delete leave out WHERE, so every header row
        // is removed.
        db.delete(PandianOrderInfoOpenHelper.TABLE_ORDERINFO, "", new String[]{});
    }

    /**
     * 插入表中的数据
     */
    public void insert(PandianBean.JsonHeadBean jsonHeadBean) {
        // The table has no unique rule on cId, so inserting the same header twice gives two rows.
        // query(String) can test for an existing cId first.
        ContentValues contentValues = new ContentValues();

        contentValues.put("cId", jsonHeadBean.getCId());
        contentValues.put("cOrderDt", jsonHeadBean.getCOrderDt());
        contentValues.put("cEndDt", jsonHeadBean.getCEndDt());
        contentValues.put("cInDepId", jsonHeadBean.getCInDepId());
        contentValues.put("cInDepName", jsonHeadBean.getCInDepName());
        contentValues.put("cInDepotId", jsonHeadBean.getCInDepotId());
        contentValues.put("cInDepotName", jsonHeadBean.getCInDepotName());
        contentValues.put("cMkUserId", jsonHeadBean.getCMkUserId());
        contentValues.put("cMkUserName", jsonHeadBean.getCMkUserName());
        contentValues.put("cVerifyId", jsonHeadBean.getCVerifyId());
        contentValues.put("cVerifyName", jsonHeadBean.getCVerifyName());
        contentValues.put("cVerifyDt", jsonHeadBean.getCVerifyDt());
        contentValues.put("cOrderStatus", jsonHeadBean.getCOrderStatus());
        contentValues.put("cTotalNum", jsonHeadBean.getCTotalNum());
        contentValues.put("cNote", jsonHeadBean.getCNote());

        db.insert(PandianOrderInfoOpenHelper.TABLE_ORDERINFO, null, contentValues);
    }
    /**
     * 查询表中的数据
     */
    public List<PandianBean.JsonHeadBean> query() {
        // Passing null as the selection arguments works because the SQL has no ? placeholders.
        // There is no ORDER BY, so rows arrive in whatever order SQLite returns them.
        Cursor cursor = db.rawQuery("select * from " + PandianOrderInfoOpenHelper.TABLE_ORDERINFO, null);
        headBeans.clear();
        PandianBean.JsonHeadBean jsonHeadBean;
        while (cursor.moveToNext()) {
            jsonHeadBean = new PandianBean.JsonHeadBean();

            jsonHeadBean.setCId(cursor.getString(cursor.getColumnIndex("cId")));
            jsonHeadBean.setCOrderDt(cursor.getString(cursor.getColumnIndex("cOrderDt")));
            jsonHeadBean.setCEndDt(cursor.getString(cursor.getColumnIndex("cEndDt")));
            jsonHeadBean.setCInDepId(cursor.getString(cursor.getColumnIndex("cInDepId")));
            jsonHeadBean.setCInDepName(cursor.getString(cursor.getColumnIndex("cInDepName")));
            jsonHeadBean.setCInDepotId(cursor.getString(cursor.getColumnIndex("cInDepotId")));
            jsonHeadBean.setCInDepotName(cursor.getString(cursor.getColumnIndex("cInDepotName")));
            jsonHeadBean.setCMkUserId(cursor.getString(cursor.getColumnIndex("cMkUserId")));
            jsonHeadBean.setCMkUserName(cursor.getString(cursor.getColumnIndex("cMkUserName")));
            jsonHeadBean.setCVerifyId(cursor.getString(cursor.getColumnIndex("cVerifyId")));
            jsonHeadBean.setCVerifyName(cursor.getString(cursor.getColumnIndex("cVerifyName")));
            jsonHeadBean.setCVerifyDt(cursor.getString(cursor.getColumnIndex("cVerifyDt")));
            jsonHeadBean.setCOrderStatus(cursor.getInt(cursor.getColumnIndex("cOrderStatus")));
            jsonHeadBean.setCTotalNum(cursor.getInt(cursor.getColumnIndex("cTotalNum")));
            jsonHeadBean.setCNote(cursor.getString(cursor.getColumnIndex("cNote")));


            // headBeans is cleared before the rows are appended.
            headBeans.add(jsonHeadBean);
        }
        cursor.close();
        return headBeans;
    }
    /**
     * 通过Cid查询表中的数据
     */
    public List<PandianBean.JsonHeadBean> queryByOrder(String cId) {
        // Matches cId exactly, and every duplicate row with that cId is returned. A null cId
        // becomes the text "null" through String.valueOf.
        Cursor cursor = db.rawQuery("select * from " + PandianOrderInfoOpenHelper.TABLE_ORDERINFO + " where cId = ?", new String[]{String.valueOf(cId)});
        headBeans.clear();
        PandianBean.JsonHeadBean jsonHeadBean;
        while (cursor.moveToNext()) {
            jsonHeadBean = new PandianBean.JsonHeadBean();

            jsonHeadBean.setCId(cursor.getString(cursor.getColumnIndex("cId")));
            jsonHeadBean.setCOrderDt(cursor.getString(cursor.getColumnIndex("cOrderDt")));
            jsonHeadBean.setCEndDt(cursor.getString(cursor.getColumnIndex("cEndDt")));
            jsonHeadBean.setCInDepId(cursor.getString(cursor.getColumnIndex("cInDepId")));
            jsonHeadBean.setCInDepName(cursor.getString(cursor.getColumnIndex("cInDepName")));
            jsonHeadBean.setCInDepotId(cursor.getString(cursor.getColumnIndex("cInDepotId")));
            jsonHeadBean.setCInDepotName(cursor.getString(cursor.getColumnIndex("cInDepotName")));
            jsonHeadBean.setCMkUserId(cursor.getString(cursor.getColumnIndex("cMkUserId")));
            jsonHeadBean.setCMkUserName(cursor.getString(cursor.getColumnIndex("cMkUserName")));
            jsonHeadBean.setCVerifyId(cursor.getString(cursor.getColumnIndex("cVerifyId")));
            jsonHeadBean.setCVerifyName(cursor.getString(cursor.getColumnIndex("cVerifyName")));
            jsonHeadBean.setCVerifyDt(cursor.getString(cursor.getColumnIndex("cVerifyDt")));
            jsonHeadBean.setCOrderStatus(cursor.getInt(cursor.getColumnIndex("cOrderStatus")));
            jsonHeadBean.setCTotalNum(cursor.getInt(cursor.getColumnIndex("cTotalNum")));
            jsonHeadBean.setCNote(cursor.getString(cursor.getColumnIndex("cNote")));

            headBeans.add(jsonHeadBean);
        }
        cursor.close();
        return headBeans;
    }
    /**
     * 删除表中的数据
     */
    public void delete(String cId) {
        // Removes every header row with this cId. Rows in the pandiangoods detail table are not
        // touched.
        db.delete(PandianOrderInfoOpenHelper.TABLE_ORDERINFO, " cId= ?", new String[]{cId});
    }
    /**
     * 查询表中是否存在该cId的数据
     */
    public boolean query(String cId) {
        // Returns true when at least one row has this cId and false when none does. The loop sets
        // the flag on the first row and keeps stepping to the end.
        Cursor cursor = db.rawQuery("select * from " + PandianOrderInfoOpenHelper.TABLE_ORDERINFO + " where cId = ?", new String[]{String.valueOf(cId)});
        boolean isHas=false;
        while (cursor.moveToNext()) {
            isHas=true;
        }
        cursor.close();
        return isHas;
    }
}
