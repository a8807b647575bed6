/*
 * Owns the kxmini_db database file at version 8 and defines its saleOrder table. When the file is
 * first created, onCreate builds saleOrder and then calls the onCreate of seven other helpers on
 * the same handle, so one creation pass builds all their tables. onUpgrade runs one step for each
 * version between the old and new number, adding columns to saleOrder and to the salegoods table.
 */
package zhwl.com.simplsale1.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OrderInfoOpenHelper extends SQLiteOpenHelper {

    /**
     * Same literal name that OrderInfoDao uses in its SQL.
     */
    public static final String TABLE_ORDERINFO = "saleOrder";
    public Context context;

    public OrderInfoOpenHelper(Context context) {
        // Every helper here passes kxmini_db with version 8. Raising this number is what makes
        // Android call onUpgrade on an existing file.
        super(context, "kxmini_db", null, 8);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Already includes iIs_Tax and cTaxRate, so a fresh install at version 8 has them without
        // running onUpgrade.
        String sqlCreateGoodsOrder = "create table " + TABLE_ORDERINFO + " (_id integer primary key autoincrement," +
                "saveTime varchar(20)," +
                "cNo varchar," +
                "strSaleId varchar," +
                "cOrderDt varchar(10)," +
                "cCustNo varchar," +
                "cCustName varchar," +
                "cCustPhone varchar," +
                "cCustAddress varchar," +
                "iIs_Tax int," +
                "cTaxRate double," +
                "cDepNo varchar," +
                "cSaleNo varchar," +
                "cSaleName varchar," +
                "cMkUserNo varchar," +
                "cMkUserName varchar," +
                "cOrderStatus varchar," +
                "cTotalNum integer," +
                "cTotalMoney double," +
                "cRTotalNum integer," +
                "cRTotalMoney double," +
                "cReduce double," +
                "cCallNum varchar," +
                "cOverdraft1 varchar)";
        db.execSQL(sqlCreateGoodsOrder);
        // Each helper's onCreate is called directly with this db, so the tables go into the same
        // file within the same creation call. Helpers that are never opened themselves still get
        // their tables this way.
        GoodsInfoOpenHelper goodsInfoOpenHelper = new GoodsInfoOpenHelper(context);
        goodsInfoOpenHelper.onCreate(db);

        MultiColorSizeOpenHelper multiColorSizeOpenHelper = new MultiColorSizeOpenHelper(context);
        multiColorSizeOpenHelper.onCreate(db);
        PandianOrderInfoOpenHelper pandianOrderInfoOpenHelper = new PandianOrderInfoOpenHelper(context);
        pandianOrderInfoOpenHelper.onCreate(db);
        PandianGoodsInfoOpenHelper presPandianGoodsInfoOpenHelper = new PandianGoodsInfoOpenHelper(context);
        presPandianGoodsInfoOpenHelper.onCreate(db);
        GoodsReturnOpenHelper presGoodsReturnOpenHelper = new GoodsReturnOpenHelper(context);
        presGoodsReturnOpenHelper.onCreate(db);
        GoodsPutInStoreOrderOpenHelper presGoodsPutInStoreOrderOpenHelper = new GoodsPutInStoreOrderOpenHelper(context);
        presGoodsPutInStoreOrderOpenHelper.onCreate(db);
        DiaoBoInfoOpenHelper diaoBoInfoOpenHelper = new DiaoBoInfoOpenHelper(context);
        diaoBoInfoOpenHelper.onCreate(db);
    }

    /**
     * Parameter i is the old version and i1 the new one. Each step j upgrades version j to j+1, so
     * the steps run in ascending order and skipped versions are still applied.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // Example: an upgrade from 5 to 8 runs j = 5, 6 and 7, adding cDepotName, then
        // cCategoryName and cCategoryNo, then cSalesFrequency. Starting at 4 also adds the two tax
        // columns to saleOrder first.
        if (i1 > i) {
            for (int j = i; j < i1; j++) {
                // Step 4 to 5 adds the tax columns that OrderInfoDao reads and writes, matching
                // what onCreate now creates directly.
                if (j == 4) {// 第一次升级
                    String sqlAlterTable = "alter table " + TABLE_ORDERINFO + " add iIs_Tax int";
                    String sqlAlterTable1 = "alter table " + TABLE_ORDERINFO + " add cTaxRate double";
                    db.execSQL(sqlAlterTable);
                    db.execSQL(sqlAlterTable1);
                } else if (j == 5) {// 第二次升级
                    // Steps 5 to 8 alter salegoods, not saleOrder, and assume that table already
                    // exists in the file.
                    String sqlAlterTable2 = "alter table salegoods add cDepotName varchar";
                    db.execSQL(sqlAlterTable2);
                } else if (j == 6) {// 第三次升级
                    String sqlAlterTable3 = "alter table salegoods add cCategoryName varchar";
                    String sqlAlterTable4 = "alter table salegoods add cCategoryNo varchar";
                    db.execSQL(sqlAlterTable3);
                    db.execSQL(sqlAlterTable4);
                } else if (j == 7) {// 第四次升级
                    String sqlAlterTable5 = "alter table salegoods add cSalesFrequency int";
                    db.execSQL(sqlAlterTable5);
                }
            }
        }
    }
}
