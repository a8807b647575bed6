/*
 * Application singleton that, at startup, records the screen size, configures the shared OkGo HTTP
 * client, logs in to the Landi DeviceService, points the EMV card-bin, AID and CA key stores at
 * app-private files, and installs itself as the default uncaught-exception handler. It also keeps
 * the activities registered by callers, the current activity, a company token and URL, and a
 * lazily fetched PrinterManager. On a crash it shows a toast and appends the error to a log file.
 * After five seconds it finishes the listed activities and schedules LoginActivity before killing
 * the process.
 */
package zhwl.com.simplsale1;

import app.common.CameraFlashControl;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.landicorp.android.eptapi.DeviceService;
import com.landicorp.android.eptapi.exception.ReloginException;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.exception.ServiceOccupiedException;
import com.landicorp.android.eptapi.exception.UnsupportMultiProcess;
import com.lzy.okgo.OkGo;

import app.emv.appconfig.AidStore;
import app.emv.appconfig.CaKeyUtil;
import app.emv.appconfig.EmvConfigTable;
import app.emv.appconfig.GmCaKeyStore;
import app.emv.appconfig.RidKeyStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import zhwl.com.simplsale1.activity.LoginActivity;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.wifiprinter.PrinterManager;

public class BaseApplication extends Application implements Thread.UncaughtExceptionHandler {
    /**
     * Activities enter this list only through addActivity; removeAll finishes them but leaves them
     * listed until removeActivity is called.
     */
    public List<Activity> activitys = new ArrayList();
    /**
     * Set in onCreate, so getInstance returns null before the application object is created.
     */
    public static BaseApplication app;
    public String MystrCompToken = "0000";
    public String MyURL = "000";
    public Activity currentActivity;
    public static PrinterManager printerManager;
    /**
     * 1 after a successful DeviceService.login; 0 before it, after any login failure and after
     * logout_landi.
     */
    public int login_landi = 0;

    public static BaseApplication getInstance() {
        return app;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // 获取Density
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        float density = dm.density;
        // 获取屏幕宽高
        CameraFlashControl.convertPixels(this, CameraFlashControl.screenWidth = dm.widthPixels);
        CameraFlashControl.convertPixels(this, dm.heightPixels);
        app = this;
        // initOkGo runs before the default handler is installed on the next line, so an exception
        // thrown inside it does not reach uncaughtException.
        initOkGo();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
        // Finishes every registered activity, then releases the payment device service.
        for(Activity activi : activitys){
            activi.finish();
        }
        logout_landi();
    }

    public void addActivity(Activity activity){
        activitys.add(activity);
    }

    public void removeActivity(Activity activity){
        // Null or unregistered activities are ignored, so a second removal of the same activity
        // does nothing.
        if(activity==null || !activitys.contains(activity)){
            return;
        }
        activitys.remove(activity);
    }

    public void removeAll() {
        for (int i = 0; i < activitys.size(); i++)
            activitys.get(i).finish();
    }

    public void setCurrentActivity(Activity activity) { currentActivity = activity;}
    public Activity getCurrentShowActivity() { return currentActivity;}


    public String getMystrCompToken() {
        return MystrCompToken;
    }

    public void setMystrCompToken(String mystrCompToken) {
        MystrCompToken = mystrCompToken;
    }


    public void setMyURL(String myURL) {
        MyURL = myURL;
    }

    public PrinterManager getPrinterManager(){
        // Fetched from PrinterManager on first use and cached in the static field.
        if(printerManager==null) printerManager = PrinterManager.getInstance();
        return printerManager;
    }

    /**
     * 设备实例化
     */
    public void login_landi() {
        try {
            // 在使用设备开发类的某个功能前，需登录服务 参数为this。
            DeviceService.login(this);
            login_landi = 1;
        } catch (ServiceOccupiedException e) {
            login_landi = 0;
            ToastUtil.showToast(this,"支付设备登录失败");
            e.printStackTrace();
        } catch (ReloginException e) {
            login_landi = 0;
            ToastUtil.showToast(this,"支付设备登录失败");
            e.printStackTrace();
        } catch (UnsupportMultiProcess e) {
            login_landi = 0;
            ToastUtil.showToast(this,"支付设备登录失败");
            e.printStackTrace();
        }  catch (RequestException e) {
            login_landi = 0;
            ToastUtil.showToast(this,"支付设备登录失败");
            e.printStackTrace();
        } catch (Exception e){
            login_landi = 0;
            ToastUtil.showToast(this,"支付设备登录失败");
        }
    }

    /**
     * 当你确定不再使用DeviceService时，请调用。
     */
    public void logout_landi() {
        // Resets the flag without checking whether a login had succeeded.
        DeviceService.logout();
        login_landi = 0;
    }

    private void initOkGo() {
        //创建OkHttpClient对象
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //全局的读取超时时间
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        //全局的写入超时时间
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        //全局的连接超时时间
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        // All three timeouts are 60000 ms, so a stalled connect, read or write can each wait up to
        // a minute before OkHttp gives up.
        OkHttpClient okHttpClient = builder.build();
        //利用建造者设计模式，然后放到OkGo里面统一配置
        OkGo.getInstance().init(this).setOkHttpClient(okHttpClient);
        // The device login runs during application startup, so login_landi holds its outcome
        // before any activity is created.
        login_landi();
        Context context= getApplicationContext();
        String bin_file_path,aid_file_path,capkey_file_path,gmcapkey_file_path;
        // If EmvConfigTable.instance is null, throw null raises a NullPointerException that ends
        // onCreate, and none of the four store paths below is set.
        if(EmvConfigTable.instance==null) throw null;
        else{
            // getFileStreamPath resolves names inside the app's private files directory; only
            // paths are computed here, and the files need not exist yet.
            bin_file_path=context.getFileStreamPath("cardbin.dat").getAbsolutePath();
            aid_file_path=context.getFileStreamPath("aid.dat").getAbsolutePath();
            capkey_file_path=context.getFileStreamPath("capkey.dat").getAbsolutePath();
            gmcapkey_file_path=context.getFileStreamPath("gmcapkey.dat").getAbsolutePath();

            RidKeyStore.instance.setFilePath(bin_file_path);
            AidStore.instance.setFilePath(aid_file_path);
            CaKeyUtil.instance.setFilePath(capkey_file_path);
            GmCaKeyStore.instance.setFilePath(gmcapkey_file_path);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        handException(ex);
    }
    // 进行异常处理
    private boolean handException(final Throwable throwable) {
        // A null throwable gets no toast, log entry or restart.
        if (throwable == null) {
            return false;
        }
        // Looper.prepare gives this new thread a message queue, so the Toast can be shown off the
        // main thread.
        new Thread() {
            private FileWriter writer;
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(getApplicationContext(), throwable.toString(), Toast.LENGTH_LONG).show();
                // Each crash appends a CRLF and the throwable's toString, without a stack trace,
                // to minierror.txt at the external storage root, creating the file if it is
                // absent.
                File f = new File(Environment.getExternalStorageDirectory().getPath(), "minierror.txt");
                try {
                    if (!f.exists()) {
                        try {
                            f.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    writer = new FileWriter(f, true);
                    writer.write("\r\n");
                    writer.write(throwable.toString());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (writer != null) {

                        try {
                            writer.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The five-second sleep keeps the toast visible before the activities are finished
                // and restartApp kills the process.
                try {
                    sleep(5000);
                    removeAll();
                    BaseApplication.this.restartApp();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Reached only if the sleep is interrupted, because restartApp ends the process;
                // the looper then keeps this thread running.
                Looper.loop();
            }
        }.start();
        // Returns as soon as the thread is started; uncaughtException ignores the result.
        return true;
    }

    private void restartApp() {
        //重新编辑一个intent去启动LoginActivity.class
        Intent intent1= new Intent(this, LoginActivity.class);
        PendingIntent restartIntent;
        //然后通过一个PendingIntent来管理这个即将启动的intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists only from API 23, hence the version check; request code 0 with
            // FLAG_UPDATE_CURRENT reuses any earlier PendingIntent for the same intent.
            restartIntent = PendingIntent.getActivity(
                    getApplicationContext(), 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            restartIntent = PendingIntent.getActivity(
                    getApplicationContext(), 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The RTC alarm fires about 1000 ms from now and launches LoginActivity in a new process
        // once this one has been killed.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
        //结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
