/*
 * Defines the GoodsReturn table in the shared kxmini_db file; GoodsReturnInfoDao reads and writes
 * this table. onCreate runs when OrderInfoOpenHelper.onCreate calls it on that helper's database
 * handle. It also runs on its own when this helper is the one that first creates the file.
 */
package zhwl.com.simplsale1.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GoodsReturnOpenHelper extends SQLiteOpenHelper {

    /**
     * Must match the literal table name that GoodsReturnInfoDao writes into its SQL strings.
     */
    public static final String TABLE_ORDERINFO = "GoodsReturn";
    public Context context;

    public GoodsReturnOpenHelper(Context context) {
        super(context, "kxmini_db", null, 8);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Has the same columns as the goodsPutInStore table; it lacks the address and tax columns
        // that saleOrder has.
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
     * Left empty; the upgrade steps for the shared file are in OrderInfoOpenHelper.onUpgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
    }
}
