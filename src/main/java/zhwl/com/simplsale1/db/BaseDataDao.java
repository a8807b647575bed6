/*
 * Reads and replaces two lookup tables of code–name pairs, ShangPDWXX and ShangPLBXX, in the
 * baseDB database opened through BaseSQLiteOpenHelper. The read methods turn a whole table into a
 * map from column 0 to column 1. The write methods clear a table and refill it from a JSON array,
 * while the update methods append a single pair. One SQLiteDatabase handle, opened in the
 * constructor, is shared by all methods.
 */
package zhwl.com.simplsale1.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseDataDao {

    public BaseSQLiteOpenHelper baseHelper;
    public SQLiteDatabase db;
    public BaseDataDao(Context context){
        baseHelper=new BaseSQLiteOpenHelper(context);
        // The handle is opened once here and kept for the object's lifetime; every method below
        // uses it and none of them closes it.
        db=baseHelper.getReadableDatabase();
    }
    public HashMap<String,String> readDWxx(){
        HashMap<String,String> hashMap=new HashMap<>();
        Cursor cursor=db.rawQuery("select * from ShangPDWXX",null);
        while (cursor.moveToNext()){
            // Column 0 is Id and column 1 the name, following BaseSQLiteOpenHelper's table layout.
            // A repeated Id overwrites the earlier entry, so rows (A,x) then (A,y) leave A mapped
            // to y.
            hashMap.put(cursor.getString(0),cursor.getString(1));
        }
        if (cursor != null){
            cursor.close();
        }
        return hashMap;
    }
    public HashMap<String,String> readLBxx(){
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
    public void updateDWxx(String str1,String str2){
        db.execSQL("insert into ShangPDWXX values(?,?)",new Object[]{str1,str2});
    }
    public void updateLBxx(String str1,String str2){
        db.execSQL("insert into ShangPLBXX values(?,?)",new Object[]{str1,str2});
    }
    public void writeDWxx(JSONArray jsonArray){
        try {
            // Clearing first makes the array the whole table content. A JSONException part-way
            // through leaves the rows inserted so far in place and is only printed.
            db.execSQL("delete from ShangPDWXX");
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                db.execSQL("insert into ShangPDWXX values(?,?)",new Object[]{jsonObject.getString("cUNo"),jsonObject.getString("cUName")});
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    public void writeLBxx(JSONArray jsonArray){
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
}
