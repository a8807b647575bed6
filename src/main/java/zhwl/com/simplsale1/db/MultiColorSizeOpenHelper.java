/*
 * Declares the multi_color_and_size table in kxmini_db. Its columns hold goods keys, color, size,
 * barcode, unit names, stock limits, a delete flag and per-sale count, type and price fields. The
 * table is created when OrderInfoOpenHelper.onCreate hands its database to this onCreate, and this
 * class adds no upgrade steps.
 */
package zhwl.com.simplsale1.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MultiColorSizeOpenHelper extends SQLiteOpenHelper {
    public Context context;
    public static final String TABLE_MULTI = "multi_color_and_size";

    public MultiColorSizeOpenHelper(Context context) {
        // Shares the kxmini_db name and version 8 with the other helpers, so this onCreate only
        // runs when the file itself is new.
        super(context, "kxmini_db", null, 8);
        this.context = context;

    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // The cNo and inttime columns are capped at varchar(20) and cGId at varchar(10).
        String sql = "create table " + TABLE_MULTI + " (_id integer primary key autoincrement," +
                "cGNo varchar," +
                "cNo varchar(20)," +
                "cStyleNo varchar," +
                "cId varchar," +
                "cGId varchar(10)," +
                "cColor varchar," +
                "cSize varchar," +
                "cBarcode varchar," +
                "cUName varchar," +
                "cUName1 varchar," +
                "iIsParStock int," +
                "iMinStock int," +
                "iSafeStock int," +
                "iMaxStock int," +
                "iDelFlag int," +
                "saleCount int," +
                "saleType int," +
                "editPrice varchar," +
                "inttime varchar(20)," +
                "saveNumber varchar )";


        db.execSQL(sql);
    }


    /**
     * Empty; later schema steps for kxmini_db are in OrderInfoOpenHelper.onUpgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
