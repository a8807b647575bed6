/*
 * Creates the baseDB SQLite database that holds the two code–name lookup tables read and filled by
 * BaseDataDao and DateBaseUtils.
 */
package zhwl.com.simplsale1.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * @desc：建立基础数据库
 */

public class BaseSQLiteOpenHelper extends SQLiteOpenHelper{
    public final static int DATABASE_VERSION=1;

    public final static String DATABASE_NAME = "baseDB";

    public BaseSQLiteOpenHelper(Context context){
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e("创建基础数据库","创建基础数据库");
        // Id comes first in each table, which the DAOs rely on when they read each pair by column
        // index 0 and 1.
        db.execSQL("CREATE TABLE ShangPLBXX (Id varchar(12),LBMC varchar(40))");
        db.execSQL("CREATE TABLE ShangPDWXX (Id varchar(12),DanWMC varchar(40))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (int i = oldVersion; i < newVersion; i++) {

        }
    }
}
