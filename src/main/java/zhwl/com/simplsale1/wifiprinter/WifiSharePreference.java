/*
 * Saves and reads a host IP and port as strings in a private SharedPreferences file. One editor is
 * opened in the constructor and reused by every setter, each of which commits straight away. The
 * getters return an empty string when nothing has been saved.
 */
package zhwl.com.simplsale1.wifiprinter;

import android.content.Context;
import android.content.SharedPreferences;

public class WifiSharePreference {

    public  static  final  String WIFI_CONFIG = "wifi_config";
    public  static  final  String WIFI_IP = "wifi_IP";
    public static final String WIFI_PORT = "wifi_port";

    public Context context = null;
    public SharedPreferences sharedPreferences = null;
    public SharedPreferences.Editor editor = null;
    public WifiSharePreference(Context ctx){
        context = ctx;
        // the preferences file name is the upper-case literal, not WIFI_CONFIG's value
        sharedPreferences = context.getSharedPreferences("WIFI_CONFIG", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public String getIP(){
        return sharedPreferences.getString(WIFI_IP,"");
    }
    /**
     * The port is stored as text, so callers have to parse it themselves.
     */
    public String getPort(){
        return sharedPreferences.getString(WIFI_PORT,"");
    }

    public void setIP(String ip){
        editor.putString(WIFI_IP,ip);
        // commit writes synchronously and blocks the calling thread until done; its boolean result
        // is ignored.
        editor.commit();
    }

    public void setPort(String port){
        editor.putString(WIFI_PORT,port);
        editor.commit();
    }
}
