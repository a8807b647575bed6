/*
 * Opens the kxmini_db database at version 8 and creates the diaoboOrder table that DiaoBoInfoDao
 * reads and writes.
 */
package zhwl.com.simplsale1.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 调入订单表
 */

public class DiaoBoInfoOpenHelper extends SQLiteOpenHelper {
    public Context context;
    // 保存DiaoBoInfo的 表名
    public static final String TABLE_ORDERINFO = "diaoboOrder";
    public DiaoBoInfoOpenHelper(Context context) {
        // GoodsInfoOpenHelper opens the same file at the same version, so onCreate here runs only
        // if this helper is the one that first creates the file.
        super(context, "kxmini_db", null, 8);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the only key; cNo carries no unique constraint.
        db.execSQL("create table diaoboOrder (_id integer primary key autoincrement,saveTime varchar(20)," +
                "cNo varchar,strSaleId varchar,cOrderDt varchar(10),cCustNo varchar,cCustName varchar," +
                "cCustPhone varchar,cDepNo varchar,cSaleNo varchar,cSaleName varchar,cMkUserNo varchar," +
                "cMkUserName varchar,cOrderStatus varchar,cTotalNum int,cTotalMoney double,cRTotalNum int," +
                "cRTotalMoney double,cReduce double,cCallNum varchar,cOverdraft1 varchar)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
