/*
 * Opens the kxmini_db database at version 8. It creates the salegoods table on a fresh install and
 * adds columns step by step when an older version is upgraded.
 */
package zhwl.com.simplsale1.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GoodsInfoOpenHelper extends SQLiteOpenHelper{

    public Context context;
    // 保存商品的 表名
    public static final String TABLE_GOODSINFO = "salegoods";

    public GoodsInfoOpenHelper(Context context) {
        // The file name and version are shared with DiaoBoInfoOpenHelper, so the stored version
        // number covers both helpers and onCreate runs for only one of them.
        super(context, "kxmini_db", null, 8);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // A new database gets every column here, including the ones onUpgrade adds, because
        // onUpgrade does not run for a database created at version 8.
        db.execSQL("CREATE TABLE salegoods (_id integer primary key autoincrement," +
                "saveGoodstime varchar," +
                "username varchar(20)," +
                "cGName varchar," +
                "cCategoryName varchar,"+
                "cCategoryNo varchar,"+
                "cStock1 int,"+
                "cStock2 int,"+
                "cModel varchar(20)," +
                "editPrice double,"+
                "cWPrice double,"+
                "cBPrice double,"+
                "cBasicUnit varchar(10),"+
                "cBigUnit varchar(5),"+
                "bigUnitCount int,"+
                "smallUnitCount int,"+
                "cDepotNo varchar(8)," +
                "cDepotName varchar," +
                "cContent double,"+
                "saleType int," +
                "inttime int,"+
                "cGNo varchar,"+
                "cNo int," +
                "cGNum varchar,"+
                "cStyleNo varchar(20),"+
                "cSize varchar(15)," +
                "cColor varchar(10)," +
                "cBarcode varchar(15),"+
                "goodNote varchar,"+
                "mutliString varchar,"+
                "totalNumber int,"+
                "cLowest double," +
                "cGPrice double," +
                "totalMoney double," +
                "cRebate double,"+
                "iIs_Tax int,"+
                "cSalesFrequency int,"+
                "isMultiStyle int)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each pass i applies the change from version i to i+1. Upgrading from version 5 to 8 runs
        // passes 5, 6 and 7, which add cDepotName, then cCategoryName and cCategoryNo, then
        // cSalesFrequency; passes below 5 change nothing.
        for (int i = oldVersion; i < newVersion; i++) {
            if(i == 5) {
                db.execSQL("alter table salegoods add cDepotName varchar");
            }else if(i == 6){
                db.execSQL("alter table salegoods add cCategoryName varchar");
                db.execSQL("alter table salegoods add cCategoryNo varchar");
            }else if(i == 7){
                db.execSQL("alter table salegoods add cSalesFrequency int");
            }

        }
    }

}
