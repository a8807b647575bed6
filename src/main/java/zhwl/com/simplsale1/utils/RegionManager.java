/*
 * Fills the region table from the province JSON asset. writeDateBase reads the file through
 * GetJsonDataUtil, makes sure the table exists, then inside one transaction deletes the old rows
 * and inserts one row per area, walking provinces, their city arrays and each city's area array. A
 * JSONException after the transaction begins leaves it unmarked, so endTransaction rolls back and
 * the previous rows stay. The database is opened and closed within each call.
 */
package zhwl.com.simplsale1.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省市区数据：把 assets/province.json（与公司信息页的地址选择同一文件）写入本地数据库 region.db 的 region 表，
 * 每个区一行（province, city, area）。耗时操作，需在子线程调用。
 */
public class RegionManager {
    public Context context;

    public RegionManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void writeDateBase() {
        String json = new GetJsonDataUtil().getJson(context, "province.json");
        SQLiteDatabase db = context.openOrCreateDatabase("region.db", Context.MODE_PRIVATE, null);
        try {
            db.execSQL("create table if not exists region(province text, city text, area text)");
            // An empty or malformed asset throws here, before the transaction, so the table is
            // left as it was.
            JSONArray provinces = new JSONArray(json);
            db.beginTransaction();
            // 每次整表重写，重复调用不会产生重复数据
            db.execSQL("delete from region");
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                // optString gives "" for a missing name, so such rows still get inserted with an
                // empty province or city.
                String provinceName = province.optString("name");
                JSONArray cities = province.optJSONArray("city");
                // A province without a city array, or a city without an area array, adds no rows.
                for (int c = 0; cities != null && c < cities.length(); c++) {
                    JSONObject city = cities.getJSONObject(c);
                    String cityName = city.optString("name");
                    JSONArray areas = city.optJSONArray("area");
                    for (int a = 0; areas != null && a < areas.length(); a++) {
                        // Bound arguments keep quotes or other characters in the names from
                        // breaking the statement.
                        db.execSQL("insert into region values(?,?,?)", new Object[]{provinceName, cityName, areas.optString(a)});
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The check matters when the exception came before beginTransaction, when there is no
            // transaction to end.
            if (db.inTransaction()) {
                db.endTransaction();
            }
            db.close();
        }
    }
}
