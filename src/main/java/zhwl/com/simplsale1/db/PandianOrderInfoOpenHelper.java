/*
 * Defines the pandianOrder table for order header rows inside the kxmini_db database file at
 * schema version 8. PandianOrderInfoDao opens this table and reads and writes through it.
 */
package zhwl.com.simplsale1.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PandianOrderInfoOpenHelper extends SQLiteOpenHelper {

    private final static int SQL_VERSION = 8;
    public static final String TABLE_ORDERINFO = "pandianOrder";

    public Context context;

    public PandianOrderInfoOpenHelper(Context context) {
        // PandianGoodsInfoOpenHelper uses the same file name and version, so both helpers open one
        // database file.
        super(context, "kxmini_db", null, SQL_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // cOrderDt and cInDepId carry length limits, but SQLite does not enforce varchar lengths,
        // so longer strings are stored whole. _id is the autoincrement key, and the DAO never sets
        // it.
        db.execSQL("create table " + TABLE_ORDERINFO + " ("
                +"_id integer primary key autoincrement,"
                + "cOrderDt varchar(20)"
                + ",cEndDt varchar"
                + ",cId varchar"
                + ",cInDepId varchar(10)"
                + ",cInDepName varchar"
                + ",cInDepotId varchar"
                + ",cInDepotName varchar"
                + ",cMkUserId varchar"
                + ",cMkUserName varchar"
                + ",cVerifyId varchar"
                + ",cVerifyName varchar"
                + ",cVerifyDt varchar"
                + ",cOrderStatus int"
                + ",cTotalNum int"
                + ",cNote varchar)");
    }

    /**
     * Runs when the stored version is lower than SQL_VERSION and leaves the existing tables as
     * they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }


}
