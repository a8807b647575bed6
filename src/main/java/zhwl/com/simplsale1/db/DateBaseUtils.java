/*
 * Offers the same lookup-table operations as BaseDataDao over the baseDB tables ShangPDWXX and
 * ShangPLBXX, using a writable handle opened once in the constructor. The JSONArray overloads of
 * insertDWxx and insertLBxx replace a table's contents, and the String overloads append one pair.
 * queryDWxx and queryLBxx read a table back as an Id-to-name map.
 */
package zhwl.com.simplsale1.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DateBaseUtils {
    public final BaseSQLiteOpenHelper baseSQLiteOpenHelper;
    public final SQLiteDatabase db;

    public DateBaseUtils(Context context) {
        baseSQLiteOpenHelper=new BaseSQLiteOpenHelper(context);
        db=baseSQLiteOpenHelper.getWritableDatabase();
    }

    /**
     * 插入单位详细表
     */
    public void insertDWxx(JSONArray jsonArray){
        try {
            // The delete runs before the loop, so calling this with an empty array leaves the
            // table empty. A missing cUNo or cUName key stops the loop with a printed
            // JSONException after the earlier rows are already stored.
            db.execSQL("delete from ShangPDWXX");
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                db.execSQL("insert into ShangPDWXX values(?,?)",new Object[]{jsonObject.getString("cUNo"),jsonObject.getString("cUName")});
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 插入类别详细表
     */
    public void insertLBxx(JSONArray jsonArray){
        try {
            db.execSQL("delete from ShangPLBXX");
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                db.execSQL("insert into ShangPLBXX values(?,?)",new Object[]{jsonObject.getString("cCNo"),jsonObject.getString("cCName")});
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 根据表名与数据库进行取数
     */
    public HashMap<String,String> queryDWxx(){
        HashMap<String,String> hashMap=new HashMap<>();
        Cursor cursor=db.rawQuery("select * from ShangPDWXX",null);
        while (cursor.moveToNext()){
            // Duplicate Ids collapse to the last row read, so the map can hold fewer entries than
            // the table has rows.
            hashMap.put(cursor.getString(0),cursor.getString(1));
        }
        if (cursor != null){
            cursor.close();
        }
        return hashMap;
    }
    /**
     * 根据表名与数据库进行取数
     */
    public HashMap<String,String> queryLBxx(){
        HashMap<String,String> hashMap=new HashMap<>();
        Cursor cursor=db.rawQuery("select * from ShangPLBXX",null);
        while (cursor.moveToNext()){
            hashMap.put(cursor.getString(0),cursor.getString(1));
        }
        if (cursor != null){
            cursor.close();
        }
        return hashMap;
    }
    /**
     * 插入单位详细表
     */
    public void insertDWxx(String str1,String str2){
        // No existing row is removed, so inserting an Id that is already present gives the table
        // two rows for it.
        db.execSQL("insert into ShangPDWXX values(?,?)",new Object[]{str1,str2});
    }
    /**
     * 插入类别详细表
     */
    public void insertLBxx(String str1,String str2){
        db.execSQL("insert into ShangPLBXX values(?,?)",new Object[]{str1,str2});
    }
}
