/*
 * Defines the pandiangoods table for detail rows in the kxmini_db database file at schema version
 * 8. PandianGoodsInfoDao opens this table and reads and writes through it.
 */
package zhwl.com.simplsale1.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PandianGoodsInfoOpenHelper extends SQLiteOpenHelper {

    private final static int SQL_VERSION = 8;
    public static final String TABLE_GOODSINFO = "pandiangoods";

    public Context context;



    public PandianGoodsInfoOpenHelper(Context context) {
        // PandianOrderInfoOpenHelper uses the same file name and version, so both helpers open one
        // database file and share its stored version number.
        super(context, "kxmini_db", null, SQL_VERSION);
        this.context = context;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The count columns cNum1, cNum2, cDiffNum and cContent are declared int. That gives them
        // integer affinity, but SQLite still keeps a value like 2.5 as a real number. No column
        // except _id has a key or uniqueness rule, so identical detail rows can coexist.
        db.execSQL("CREATE TABLE " + TABLE_GOODSINFO + " ("
                +"_id integer primary key autoincrement,"
                + "cId" + " varchar"
                + ",cOrderId varchar"
                + ",cGId varchar"
                + ",cGName varchar"
                + ",cGPinYin varchar"
                + ",cGNum varchar"
                + ",cModel varchar"
                + ",cBarcode varchar"
                + ",cStyleId varchar"
                + ",cColor varchar"
                + ",cSize varchar"
                + ",cBatch varchar"
                + ",cNum1 int"
                + ",cNum2 int"
                + ",cDiffNum int"
                + ",cBasicUnit varchar"
                + ",cBigUnit varchar"
                + ",cContent int"
                + ",iMultiStyle int)");
    }

    /**
     * Runs when the stored version is lower than SQL_VERSION and leaves the existing tables
     * unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }
}
