/*
 * Checks the shop server for a newer app version and installs it. downUpdateFile posts the current
 * version name to GetAppVersion through HttpHelper; when the reply has a non-empty strUrl and
 * isNewer rates strVer above the current version, showUpdateDialog asks the user. On agreement
 * download fetches the package with OkGo into the app's download folder while a progress dialog
 * follows it, and onSuccess passes the file to install, which opens the system installer. mContext
 * has to be able to show dialogs.
 */
package zhwl.com.simplsale1.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.PrintUtils2;
import app.net.DownloadFileCallback;
import app.net.FileDownloadListener;
import app.net.HttpHelper;
import app.net.HttpResultListener;

/**
 * 软件更新：向本店服务器（logininfo 中的 strHost/strPort/strUrl）查询最新版本，
 * 比当前版本新时询问用户，同意后下载安装包并打开系统安装界面。
 * <p>
 * 服务器接口 GetAppVersion，请求 {"strAppType":"kxmini","strAppVer":当前版本,"strCompToken","strToken"}，
 * 返回 {"strVer":最新版本,"strUrl":安装包地址(完整地址或服务器上的相对路径),"strNote":更新说明}。
 */
public class UpdateManager {
    /**
     * Also tags the download request, so cancelTag on the progress dialog can find and stop it.
     */
    public static final String TAG = "UPDATE_MANAGER";
    /**
     * A fixed file name, so each download replaces the last one.
     */
    public static final String APK_NAME = "kxmini.apk";
    public Context mContext;
    public ProgressDialog progressDialog;

    public UpdateManager(Context context) {
        mContext = context;
    }

    /**
     * 检查并下载更新文件
     */
    public void downUpdateFile() {
        // Read once and kept for the reply; if the package lookup fails it is "", which isNewer
        // reads as 0, so any version above 0 counts as newer.
        final String currentVersion = getVersionName();
        JSONObject object = new JSONObject();
        try {
            object.put("strAppType", "kxmini");
            object.put("strAppVer", currentVersion);
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The request is asynchronous; the dialog appears later in success.
        new HttpHelper(mContext).postToServer(object.toString(), "GetAppVersion", new HttpResultListener() {
            @Override
            public void success(String result) {
                try {
                    JSONObject o = new JSONObject(result);
                    String newVersion = o.optString("strVer");
                    String url = o.optString("strUrl");
                    // A missing strVer becomes "", which compares as 0 and is not newer, so the
                    // user is told the app is up to date.
                    if (!StringUtils.isEmpty(url) && isNewer(newVersion, currentVersion)) {
                        showUpdateDialog(newVersion, o.optString("strNote"), url);
                    } else {
                        ToastUtil.showToast(mContext, "当前已是最新版本");
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON shows nothing to the user.
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String errorMsg) {
            }
        });
    }

    private void showUpdateDialog(String newVersion, String note, final String url) {
        // The negative button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本 " + newVersion)
                .setMessage(StringUtils.isEmpty(note) ? "是否下载并安装新版本？" : note)
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(url);
                    }
                })
                .show();
    }

    private void download(String url) {
        // 相对路径按本店服务器地址补全
        if (!url.startsWith("http")) {
            // Anything not starting with "http" (which covers "https") is taken as relative: one
            // leading slash is dropped and the rest appended to the base from
            // Utils.getImageUrlBase.
            url = Utils.getImageUrlBase(mContext) + (url.startsWith("/") ? url.substring(1) : url);
        }
        // getExternalFilesDir returns null when external storage is not available; internal files
        // are used instead.
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = mContext.getFilesDir();
        }
        File old = new File(dir, APK_NAME);
        if (old.exists()) {
            // Any package left from an earlier download under the same name is removed first.
            old.delete();
        }
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载新版本...");
        // The maximum of 100 matches the percentage set in downloadProgress.
        progressDialog.setMax(100);
        progressDialog.setCanceledOnTouchOutside(false);
        // 下载出错时不会有回调，返回键取消下载并关闭进度框
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog (for example with the back key) stops the tagged request.
                OkGo.getInstance().cancelTag(TAG);
            }
        });
        progressDialog.show();
        // The folder and APK_NAME go to DownloadFileCallback, and the File it delivers in
        // onSuccess is what install receives.
        OkGo.<File>get(url).tag(TAG).execute(new DownloadFileCallback(new HttpHelper(mContext), dir.getPath(), APK_NAME,
                new FileDownloadListener() {
                    @Override
                    public void onSuccess(Response<File> response) {
                        progressDialog.dismiss();
                        install(response.body());
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        // fraction runs from 0 to 1: 0.375 becomes 37.
                        progressDialog.setProgress((int) (progress.fraction * 100));
                    }
                }));
    }

    /**
     * 打开系统安装界面；7.0 起通过与拍照相同的 FileProvider（包名 + ".fileProvider"）授权
     */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because mContext may not be an activity, and starting an activity from any other
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match the FileProvider declared for the app, or getUriForFile
            // throws.
            uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".fileProvider", apk);
            // Lets the installer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Before Android 7.0 a plain file URI is accepted.
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    private String getVersionName() {
        try {
            // The versionName from the app's manifest, compared part by part in isNewer.
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 按点分的数字逐段比较，例如 "1.10" 比 "1.9" 新
     */
    private static boolean isNewer(String newVersion, String currentVersion) {
        String[] a = newVersion.split("\\.");
        String[] b = currentVersion.split("\\.");
        // Missing parts count as 0, so "1.2" and "1.2.0" are equal and not newer.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                // The first differing part decides: "2.0" against "1.9.9" is newer because 2 > 1.
                return x > y;
            }
        }
        // Equal versions are not newer, so no update is offered.
        return false;
    }

    private static int number(String part) {
        // Non-digits are removed: "3beta" gives 3, and a part with no digits gives 0.
        String digits = part.replaceAll("\\D", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            // A digit run too large for an int throws here and counts as 0.
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
