/*
 * Defines the goodsPutInStore order table inside the shared kxmini_db SQLite file. Its create
 * statement runs in two cases: when OrderInfoOpenHelper.onCreate passes its own database handle
 * here, or when this helper is the first to open a database file that does not exist yet.
 */
package zhwl.com.simplsale1.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GoodsPutInStoreOrderOpenHelper extends SQLiteOpenHelper {

    public static final String TABLE_ORDERINFO = "goodsPutInStore";
    public Context context;

    public GoodsPutInStoreOrderOpenHelper(Context context) {
        // Uses the same file name and version 8 as the other helpers, so they all open one
        // database and share one version number.
        super(context, "kxmini_db", null, 8);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sqlCreateGoodsOrder = "create table " + TABLE_ORDERINFO + " (_id integer primary key autoincrement," +
                "saveTime varchar(20)," +
                "cNo varchar," +
                "strSaleId varchar," +
                "cOrderDt varchar(10)," +
                "cCustNo varchar," +
                "cCustName varchar," +
                "cCustPhone varchar," +
                "cDepNo varchar," +
                "cSaleNo varchar," +
                "cSaleName varchar," +
                "cMkUserNo varchar," +
                "cMkUserName varchar," +
                "cOrderStatus varchar," +
                "cTotalNum int," +
                "cTotalMoney double," +
                "cRTotalNum int," +
                "cRTotalMoney double," +
                "cReduce double," +
                "cCallNum varchar," +
                "cOverdraft1 varchar)";
        db.execSQL(sqlCreateGoodsOrder);
    }

    /**
     * Does nothing; the schema upgrade steps for kxmini_db are in OrderInfoOpenHelper.onUpgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
    }
}
