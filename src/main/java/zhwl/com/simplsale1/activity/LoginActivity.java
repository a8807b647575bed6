/*
 * Drives the login screen. It restores saved settings, reconnects a saved Bluetooth printer and,
 * once privacy consent is stored, uploads any saved crash log and asks the configured server for
 * host info. A good host-info reply sets the serverReady flag in the "logininfo" preferences,
 * which both the normal and the trial login need before they post an EmpLogin request with device
 * identifiers. A successful login copies account values into static fields of PrintUtils2, then
 * branches on the remaining-days count to a warning, a company-info check or the renewal flow.
 * Renewal fetches a charge standard, lets the user pick one of three terms, and pays either
 * through the WeChat SDK or through a QR code whose status the handler polls while its dialog is
 * shown. Preferences are split across the "settings", "logininfo" and "userinfo" files, and the
 * permission callbacks route request codes 102, 103 and 104 back into login, trial login and the
 * privacy page.
 */
package zhwl.com.simplsale1.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config.PrintConfig;
import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import zhwl.com.simplsale1.BaseApplication;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.db.GoodsInfoDao;
import zhwl.com.simplsale1.db.MultiColorSizeDao;
import zhwl.com.simplsale1.db.OrderInfoDao;
import zhwl.com.simplsale1.dialog.MyAlertDialog;
import zhwl.com.simplsale1.dialog.PrivacyAgreementDialog;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.print.PrintUtils;
import zhwl.com.simplsale1.service.BlueToothService;
import zhwl.com.simplsale1.utils.MusicUtil;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.RegionManager;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.UpdateManager;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.view.editLayout.MyEditorActionListener;
import zhwl.com.simplsale1.wifiprinter.PrinterManager;

/**
 * 登陆页面
 */

public class LoginActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Username and password inputs. login reads both trimmed, and parseLoginJson reads the
     * username again to fill PrintUtils2.printerAddress.
     */
    public EditTextDeleteLayout et_username, et_password;
    /**
     * Settings-password dialog built by creatDialog. onKeyDown dismisses it on back before any
     * exit handling.
     */
    public Dialog dialog;
    public EditTextDeleteLayout et_setting_password;
    /**
     * Spinner shown while an EmpLogin request is pending. It is dismissed by the request
     * callbacks, by the serverReady check when the server is not ready, and by onResume if still
     * visible.
     */
    public ProgressDialog pdialog;
    public TextView tv_loginbtn, settings, version, tv_tiyan;
    public CheckBox chk_privacy_policy;
    public TextView tv_privacy_policy;
    /**
     * Set by showPrivacyAgreementDialog so that initData skips the startup network steps. After
     * agreement, continueAfterAgreement runs them instead, so each path runs them once.
     */
    public boolean isPrivacyDialogShown = false;


    /**
     * The "frist" value in logininfo stays 0 until initFirstRunDefaults writes 1. Without stored
     * consent it shows the agreement dialog and returns, leaving the defaults to the dialog's
     * agree handler. With consent already stored it writes the defaults directly. It reads
     * sp_userinfo, which initView assigns, so initView must have run first.
     */
    private void checkFristIn() {
        int frist = sp_logininfo.getInt("frist", 0);
        if (frist == 0) {
            // 全新安装，检查是否已同意隐私政策
            boolean agreed = sp_userinfo.getBoolean("privacypolicy", false);
            if (!agreed) {
                showPrivacyAgreementDialog();
                return;
            }
            // 已同意，初始化默认值
            initFirstRunDefaults();
        }
    }

    /**
     * Reconnects the printer whose address was saved under "connectedSuccessdevice" in the
     * settings preferences. An empty value means no printer was paired, so nothing happens.
     */
    private void connectBlueTooth() {
        String connectedSuccessdevice = sp_setting.getString("connectedSuccessdevice", "");
        if (StringUtils.isEmpty(connectedSuccessdevice)) {
            return;
        }
        PrintUtils mPrintUtils = PrintUtils.getInstance(this);
        // A socket that getOs reports as open is closed first, so createSocket starts from a fresh
        // connection instead of opening a second one.
        if (mPrintUtils.getOs()) {
            // 已有连接时先关闭
            mPrintUtils.closeSocket();
        }
        // 连接上次保存的蓝牙设备
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getRemoteDevice only builds a device object from the stored address string. The
        // connection itself is left to PrintUtils.createSocket.
        BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(connectedSuccessdevice);
        mPrintUtils.createSocket(bluetoothDevice);
    }

    /**
     * Application instance set in initView. It holds the company token, receives the URL marker
     * set before each navigation, and gets onTerminate on exit.
     */
    public BaseApplication app;

    @Override
    public int getContentView() {
        return R.layout.activity_login;
    }

    public BluetoothSocket btSocket;
    public PrinterManager printerManager;
    /**
     * Whether Wi-Fi printing was enabled when initData ran. onDestroy reads the same value, so it
     * cancels only a timer that was actually started.
     */
    public boolean aBoolean;

    /**
     * Order matters here. sp_setting and sp_logininfo must be loaded before connectBlueTooth,
     * getDeviceMessage and checkFristIn read them. checkFristIn must run before the
     * isPrivacyDialogShown test, because it is what sets that flag.
     */
    @Override
    public void initData() {
        sp_setting = this.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // 获取wifi打印
        aBoolean = sp_setting.getBoolean("OPEN_WIFI_PRINT", false);
        // The printer timer starts only when Wi-Fi printing is switched on in settings. onDestroy
        // cancels it under the same condition.
        if (aBoolean) { // 开启
            printerManager = BaseApplication.getInstance().getPrinterManager();
            printerManager.startTimre(aBoolean);
        }
        OrderInfoDao orderInfoDao = new OrderInfoDao(this);
        GoodsInfoDao goodsInfoDao = new GoodsInfoDao(this);
        MultiColorSizeDao multiColorSizeDao = new MultiColorSizeDao(this);
        sp_logininfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        baseApp = new PrintUtils2();
        PackageManager packageManager = this.getPackageManager();
        try {
            // versionName is read later by login, tiyanlogin and commitErrorMessage. If the lookup
            // fails, packageInfo is left unset.
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            version.setText("版本  " + packageInfo.versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //链接蓝牙
        connectBlueTooth();

        getDeviceMessage();
        creatDateBase();
        checkFristIn();
        // 只有同意隐私政策后才执行启动逻辑
        if (!isPrivacyDialogShown) {
            // Reached only when the agreement dialog was not just shown; continueAfterAgreement
            // repeats these steps after the user agrees. A crash log left on disk by an earlier
            // run is sent to the server, and commitErrorMessage deletes the file either way.
            String strError = Utils.readErrorFile();
            if (!StringUtils.isEmpty(strError)) {
                commitErrorMessage(strError);
            }

            getServer();
            initMusic();
        }
    }

    /**
     * 初始化音乐播放
     */
    private void initMusic() {
        MusicUtil.initMusic(this);
    }
    //------------------------------------------------------服务器地址设置

    public SharedPreferences sp_setting;
    public SharedPreferences sp_logininfo;
    public SharedPreferences sp_userinfo;
    public PackageInfo packageInfo;

    /**
     * Runs RegionManager.writeDateBase on a new background thread so the work stays off the UI
     * thread.
     */
    private void initAddress() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new RegionManager(LoginActivity.this).writeDateBase();
            }
        }).start();
    }

    //版本检查
    private void checkUpdate(String strHost, String strPort, String strHttpPort, String strURL) {
        UpdateManager manager = new UpdateManager(this);
        //下载更新文件
        manager.downUpdateFile();
    }

    public PrintUtils2 baseApp;
    /**
     * Cached result of getPhoneDeviceId. It is reused once it holds a non-empty value.
     */
    public String phoneDeviceId;
    /**
     * Cached ANDROID_ID. An empty value is looked up again on the next call.
     */
    public String androidId;

    //获取设备信息
    @SuppressLint("MissingPermission")
    private void getDeviceMessage() {
            //手机厂商
        String BRAND = Build.BRAND;
        //手机型号
        String MODEL = Build.MODEL;
        // commit writes synchronously, so brand and model are stored before the rest of initData
        // runs.
        sp_logininfo.edit().putString("DEVICE_BRAND", BRAND).putString("DEVICE_MODEL", MODEL).commit();
    }


    private void creatDateBase() {
    }

    //创建dialog
    public SearchDialog searchDialog;
    /**
     * Builds the settings-password dialog. A matching password, entered either through the
     * keyboard action or the confirm button, opens ServerConfigActivity and closes the dialog.
     * Anything else shows a wrong-password toast and keeps the dialog open.
     */
    private void creatDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.dialog_alert);
        View view = getLayoutInflater().inflate(R.layout.dialog_setting, null);
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
        et_setting_password = (EditTextDeleteLayout) view.findViewById(R.id.et_setting_password);
        et_setting_password.setImeOption(EditorInfo.IME_ACTION_GO);
        et_setting_password.setInputType();
        et_setting_password.showSoftInput();
        Button tv_sure = (Button) view.findViewById(R.id.tv_sure);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_dialog_close);
        et_setting_password.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Same check as the confirm button below: both paths compare the trimmed input
                // with a fixed code.
                if (et_setting_password.getText().toString().trim().equals("258369")) {
                    Intent intent = new Intent(LoginActivity.this, ServerConfigActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                } else {
                    Toast.makeText(LoginActivity.this, getString(R.string.login_server_password_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_setting_password.getText().toString().trim().equals("258369")) {
                    Intent intent = new Intent(LoginActivity.this, ServerConfigActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                } else {
                    Toast.makeText(LoginActivity.this, getString(R.string.login_server_password_wrong), Toast.LENGTH_SHORT).show();
                }

            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reads Settings.Secure.ANDROID_ID once and caches it. A null from the platform becomes an
     * empty string, so callers always get a non-null value.
     */
    private String getAndroid_Id()
    {
        if ((androidId == null || androidId.isEmpty())) {
            androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId == null) {
                androidId = "";
            }
        }
        return androidId;
    }


    /**
     * Chooses a device identifier and caches it. One brand always uses ANDROID_ID. Otherwise, with
     * READ_PHONE_STATE granted and a TelephonyManager available, devices for which Utils.isLandi
     * is true use getImei(0). Other devices use getDeviceId below API 26, getImei(0) from 26 to
     * 28, and ANDROID_ID from 29 on. Without the permission or the service, ANDROID_ID is used as
     * well.
     */
    private String getPhoneDeviceId() {

        if (TextUtils.isEmpty(phoneDeviceId)) {
            // vivo 手机直接使用 android_id
            if ("vivo".equals(Build.BRAND)) {
                phoneDeviceId = getAndroid_Id();
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                    if (tm != null) {

                        if (Utils.isLandi(this)) {
                            phoneDeviceId = tm.getImei(0);
                        } else {
                            // Example: on API 27 with no isLandi match, getImei(0) is used; on API
                            // 30, ANDROID_ID is used instead.
                            int sdkVer = android.os.Build.VERSION.SDK_INT;
                            if (sdkVer < 26) {
                                phoneDeviceId = tm.getDeviceId();
                            } else if (sdkVer >= 26 && sdkVer < 29) {
                                phoneDeviceId = tm.getImei(0);
                            } else {
                                phoneDeviceId = getAndroid_Id();
                            }
                        }
                    } else {
                        phoneDeviceId = getAndroid_Id();
                    }
                } else {
                    phoneDeviceId = getAndroid_Id();
                }
                // getDeviceId and getImei can return null. The empty string keeps the JSON payload
                // non-null, and an empty cache means the lookup repeats on the next call.
                if (phoneDeviceId == null) {
                    phoneDeviceId = "";
                }
            }
        }
        return phoneDeviceId;
    }


    /**
     * Rewrites stored server values that match retired host or port values to the defaults. It
     * then asks the server at address:port for host info for the company code stored under "code"
     * (default "mini"). Success goes to parseJson; failure clears serverReady, which blocks both
     * login paths.
     */
    private void getServer() {
        String address = sp_logininfo.getString("address", "api.sales.example");
        String port = sp_logininfo.getString("port", "443");
        SharedPreferences.Editor edit = sp_logininfo.edit();
        if (address.equals("old-a.sales.example")) {
            edit.putString("address", "api.sales.example");
            edit.putString("strHost", "api.sales.example");
            address = "api.sales.example";
        }
        if (address.equals("old-b.sales.example")) {
            edit.putString("address", "api.sales.example");
            edit.putString("strHost", "api.sales.example");
            address = "api.sales.example";
        }
        if (port.equals("2810")) {
            edit.putString("port", "443");
            edit.putString("strPort", "443");
            port = "443";
        }
        // This first commit must land before strHost and strPort are read back. Otherwise a host
        // migrated just above would still be read with its old value.
        edit.commit();
        // strHost and strPort feed the tenantCode fallback in parseLoginJson, so they get their
        // own migration separate from address and port.
        String strHost = sp_logininfo.getString("strHost", "");
        String strPort = sp_logininfo.getString("strPort", "");
        if (strHost.equals("203.0.113.10")) {
            edit.putString("strHost", "api.sales.example");
        }
        if (strPort.equals("2810")) {
            edit.putString("strPort", "443");
        }
        // The editor is reused after commit. This second commit writes only the changes queued
        // since the first one.
        edit.commit();
        JSONObject object = new JSONObject();
        try {
            object.put("strCompNo", sp_logininfo.getString("code", "mini"));
            // The JSON payload travels in the URL path, so it is URL-encoded in UTF-8. For
            // example, {"strCompNo":"mini"} becomes %7B%22strCompNo%22%3A%22mini%22%7D.
            String url = "https://" + address + ":" + port + "/datasnap/rest/ws/gethostinfo/" + URLEncoder.encode(object.toString(), "UTF-8");
            new HttpHelper(this).get(url, "SCA_ADDRESS", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseJson(result);
                }

                @Override
                public void fail(String errorMsg) {
                    // Clearing serverReady makes login and trial login show the server-settings
                    // toast until a later host-info request succeeds.
                    ToastUtil.showToast(LoginActivity.this, "请检查登录设置");
                    sp_logininfo.edit().putBoolean("serverReady", false).commit();
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //解析json
    private void parseJson(String result) {
        try {
            JSONObject object = new JSONObject(result);
            JSONArray status = object.getJSONArray("result");
            // The reply is expected as {"result":[<JSON text>, <boolean>]}. Element 0 is itself a
            // JSON string that is parsed again below. If "result" is absent, getJSONArray throws a
            // JSONException, which the catch below handles.
            String str = status.getString(0);
            JSONObject object1 = new JSONObject(str);
            // Element 1 decides the outcome. When it is false, element 0 carries the message under
            // strMsg and serverReady keeps its earlier value.
            boolean getResult = status.getBoolean(1);
            if (getResult) {
                SharedPreferences.Editor edit = sp_logininfo.edit();
                // serverReady is the flag login and tiyanlogin check before sending EmpLogin.
                edit.putBoolean("serverReady", true);
                edit.putString("tcpPort", object1.getString("iPort"));
                edit.putString("strUrl", object1.getString("strURL"));
                edit.commit();
                //解析成功进行版本检查
                checkUpdate(object1.getString("strHost"), object1.getString("iPort"), object1.getString("iHttpPort"), object1.getString("strURL"));
            } else {
                Toast.makeText(this, object1.getString("strMsg"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts BlueToothService; onDestroy stops the same service.
     */
    private void startBlueToothServer() {
        Intent intent = new Intent(this, BlueToothService.class);
        startService(intent);
    }

    //登录mni
    public int iLicenseStatus = 0;                //是否需要绑定机器
    /**
     * Validates the form, stores the username and consent, then posts an EmpLogin request with
     * company code, credentials, app version and device details. Both fields must be non-empty
     * after trimming and the privacy box must be ticked; otherwise only a toast appears and
     * nothing is saved. The request is sent only while serverReady is set by a successful
     * host-info reply.
     */
    @SuppressLint("NewApi")
    private void login() {

        String name = et_username.getText().toString().trim();
        String word = et_password.getText().toString().trim();
        if (!(name.equals("")) && !(word.equals(""))) {
            // 检查隐私政策勾选状态
            boolean agreeChecked = chk_privacy_policy.isChecked();
            if (!agreeChecked) {
                Toast.makeText(this, "请阅读并同意《隐私政策》", Toast.LENGTH_LONG).show();
                return;
            }
            SharedPreferences.Editor pedit = sp_userinfo.edit();
            pedit.putString("username", name);
            // Consent is stored here, so onResume can restore the ticked box on the next visit.
            pedit.putBoolean("privacypolicy", agreeChecked);
            pedit.commit();
            pdialog = new ProgressDialog(this);
            pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pdialog.setMessage(getString(R.string.login_dialog_loading));
            pdialog.setCanceledOnTouchOutside(false);
            pdialog.show();
            if (sp_logininfo.getBoolean("serverReady", false)) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("strCompNo", sp_logininfo.getString("code", "mini"));
                    object.put("strLoginNo", name);
                    object.put("strPwd", word);
                    // getPhoneDeviceId caches its result, so the later call for deviceInfo returns
                    // the same value without a second lookup.
                    object.put("strMachineCode",getPhoneDeviceId());
                    object.put("strToken", "");
                    object.put("strProductName", "mini");
                    object.put("strVer", packageInfo.versionName);
                    //手机厂商
                    String BRAND = Build.BRAND;
                    //手机型号
                    String MODEL = Build.MODEL;
                    JSONObject deviceJSON = new JSONObject();
                    deviceJSON.put("brand", BRAND);
                    deviceJSON.put("model", MODEL);
                    deviceJSON.put("ver_release", Build.VERSION.RELEASE);
                    deviceJSON.put("deviceId", getPhoneDeviceId());
                    object.put("androidId", getAndroid_Id());
                    object.put("deviceInfo",deviceJSON);
                    String postStr = object.toString();
                    new HttpHelper(this).postToServer(postStr, "EmpLogin", new HttpResultListener() {
                        @Override
                        public void success(String result) {
                            // parseLoginJson runs first and may open dialogs or another screen.
                            // The spinner is dismissed afterwards in every success case, including
                            // when parsing throws and is caught.
                            parseLoginJson(result);
                            pdialog.dismiss();
                            Utils.hideKeyBoardBreak(LoginActivity.this,et_password);
                        }

                        @Override
                        public void fail(String errorMsg) {
                            pdialog.dismiss();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToast(this, getResources().getString(R.string.http_check_server_setting));
                pdialog.dismiss();
            }

        } else {
            Toast.makeText(this, getString(R.string.login_no_username), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Double-back-to-exit flag. The first back press sets it, and a timer clears it after 1500 ms.
     */
    public boolean isExit = false;
    /**
     * Reads the EmpLogin reply, stores account values and routes by the day count in cValidity.
     * iLicenseStatus is reset first, so a value from an earlier login cannot send the user to
     * license binding. A missing required key throws JSONException and aborts the whole parse
     * without navigation.
     */
    private void parseLoginJson(String result) {
        iLicenseStatus = 0;
        try {
            JSONObject object = new JSONObject(result);
            int payStatus = object.optInt("iPayStatus");
            iLicenseStatus = object.optInt("iLicenseStatus");
            String strCompToken = object.getString("strCompToken");
            // The company token is kept in PrintUtils2.userName. companyInfoIntegrity and
            // getCompanyInfo later send it back as strCompToken.
            PrintUtils2.userName = strCompToken;
            app.setMystrCompToken(strCompToken);
            JSONObject result2 = object.getJSONObject("jsonLoginUser");
            PrintUtils2.printerAddress = et_username.getText().toString().trim();
            PrintUtils2.storeName = result2.getString("cNo");
            String cCode = result2.getString("cNo");
            PrintUtils2.printerModel = result2.getString("cName");
            PrintUtils2.sessionKey = result2.getString("cDepNo");
            PrintConfig.defaultPrinterModel = result2.getString("cDepNo");
            //cRoleNo为 权限
            String cRoleNo = result2.getString("cRoleNo");
            PrintUtils2.connectState = result2.getInt("cValidity");
            String cLogicCode = result2.getString("cLogicCode");
            PrintUtils2.tenantCode = result2.has("cImgHost")?result2.getString("cImgHost"):
           "";
            if("".equals(PrintUtils2.tenantCode)) {
                SharedPreferences sharedPreferences = this.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
                PrintUtils2.tenantCode ="https://"+sharedPreferences.getString("strHost", "")+":"+ sp_logininfo.getString("strPort", "");
            }
            long sysTime = System.currentTimeMillis();
            // Takes characters 6 to 18 of cSRVTime (13 characters) as a millisecond count. The
            // offset is server time minus device time: if those digits read 1000000005000 and the
            // device clock reads 1000000000000, lastTimestamp becomes 5000. A shorter string or
            // non-digits throw unchecked exceptions that the JSONException catch does not handle.
            long connectTime = Long.parseLong(result2.getString("cSRVTime").substring(6, 19));
            PrintUtils2.lastTimestamp = connectTime - sysTime;
//-----------------------------------------------------------------------使用时间判断
            if (PrintUtils2.connectState > 0) {
            // A cValidity of 1 to 30 shows the remaining days with a choice between continuing and
            // renewing. Above 30 goes to the company-info check. Zero or less plays sound 2 and
            // opens renewal. Continuing from the warning opens MainActivity directly, without the
            // company-info check or license binding.
            if(PrintUtils2.connectState <=30)
            {
                //显示一个提醒对话框
                new androidx.appcompat.app.AlertDialog.Builder(this)
                        .setTitle(getString(R.string.login_alert))
                        .setMessage(getString(R.string.login_useTime_left) + PrintUtils2.connectState + getString(R.string.login_useTime_right))
                        .setNegativeButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                jumpToMainActivity();
                            }
                        })
                        .setPositiveButton("续费", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                gotoPay();
                            }
                        })
                        .show();
            }
         else {
                companyInfoIntegrity();
                }
            } else {
                MusicUtil musicUtil = new MusicUtil();
                musicUtil.playMusic(this, 2);
                Toast.makeText(this,getString(R.string.login_useTime_out), Toast.LENGTH_SHORT).show();
                gotoPay();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
//-----------------------------支付续费----------------------------

    //供应商链接获取价格标准
    private void getCompanyCharge() {
        // Asks for the company's charge standard and hands the reply to parseCompanyChargeJson.
        // The default company code "mini" returns early, so renewal shows nothing for that code,
        // trial account included.
        String strCompId = sp_logininfo.getString("code", "mini");
        if (strCompId.equals("mini")) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("strCompId", strCompId);
            object.put("strToken", "");
            String data = object.toString();
            new HttpHelper(this).getDatasnapData(object.toString(), "CompanyCharge", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseCompanyChargeJson(result);
                }

                @Override
                public void fail(String errorMsg) {
                    ToastUtil.showToast(LoginActivity.this, "获取年费标准失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void gotoPay() {
        getCompanyCharge();
    }

    /**
     * Computes the yearly fee. With yearMoneyType 1 the fee is per device: 3 phones and 2 PDAs at
     * 100 per year give 5 × 100 = 500. Any other type uses yearMoney as a flat fee. The id is
     * passed through as the company id of the later order request.
     */
    private void parseCompanyChargeJson(String result) {
        try {
            JSONObject object = new JSONObject(result);
            int phoneNumber = object.optInt("phoneNumber");
            int pdaNumber = object.optInt("pdaNumber");
            double yearMoney = object.optDouble("yearMoney");
            int yearMoneyType = object.optInt("yearMoneyType");
            object.optInt("strMsg");
            String id = object.optString("id");
            double mm;
            int numberSum;
            numberSum = phoneNumber + pdaNumber;
            if (yearMoneyType == 1) {
                mm = NumberUtils.multiply(numberSum, yearMoney);
            } else {
                mm = yearMoney;
            }
            // The dialog receives the computed total, so both the amount shown and the amount
            // charged already include the per-device multiplication.
            showWXPayDialog(mm, id, numberSum, yearMoneyType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the fee to hundredths, scales it by the chosen term, then requests app payment
     * parameters. BigDecimal.valueOf uses the double's decimal text, so 99.5 becomes exactly 9950;
     * payType 1 doubles it to 19900 and payType 2 triples it to 29850. toBigInteger drops any
     * fraction, so 12.345 gives 1234.
     */
    @SuppressLint("NewApi")
    private void getWxOrderMessage(double yearMoney, String strCompId) {
        BigDecimal db = BigDecimal.valueOf(yearMoney);

        // This first value is also what a payType outside 0 to 2 keeps, through the default
        // branch.
        int totalPrice = db.multiply(new BigDecimal(100)).toBigInteger().intValue();
        switch (payType) {
            case 0:
                totalPrice = db.multiply(new BigDecimal(100)).toBigInteger().intValue();
                break;
            case 1:
                totalPrice = db.multiply(new BigDecimal(100)).toBigInteger().intValue()*2;
                break;
            case 2:
                totalPrice = db.multiply(new BigDecimal(100)).toBigInteger().intValue()*3;
                break;
            default:
                break;
        }
        searchDialog=new SearchDialog(this);
        searchDialog.create();
        searchDialog.setMessageText("正在获取支付信息...");
        searchDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("strCompId", strCompId);
            object.put("cAmount", totalPrice);// 以分为单位
            object.put("iPayType", payType);
            object.put("strMemo", "");
            object.put("strToken", "");
            String data = object.toString();
            // The reply goes to parsePayJson, which passes it to payWX. The loading dialog closes
            // on success and on failure alike.
            new HttpHelper(this).postDatasnap(object.toString(), "MiniRecharge", new HttpResultListener() {
                @Override
                public void success(String result) {
                    searchDialog.dismiss();
                    parsePayJson(result);
                }

                @Override
                public void fail(String errorMsg) {
                    searchDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renewal term chosen in the pay dialog: 0, 1 or 2, applied as a ×1, ×2 or ×3 multiplier on
     * the yearly fee.
     */
    public int payType = 0;

    private void parsePayJson(String result) {
        payWX(result);
    }

    /**
     * 调起微信支付
     */
    private void payWX(String result) {
        // Builds a PayReq from the server's signed fields (partner id, prepay id, nonce,
        // timestamp, sign) and hands it to the WeChat SDK. An empty reply means no order was
        // created, so only a failure toast is shown and the SDK is not called.
        if (StringUtils.isEmpty(result)) {
            ToastUtil.showToast(this, "支付失败");
            return;
        }
        try {
            JSONObject object1 = new JSONObject(result);
            String appid = object1.optString("appid");
            String timestamp = object1.optString("timestamp");
            String noncestr = object1.optString("noncestr");
            String prepayid = object1.optString("prepayid");
            String sign = object1.optString("sign");
            String partnerid = object1.optString("partnerid");
            IWXAPI msgApi = WXAPIFactory.createWXAPI(LoginActivity.this, null);
            msgApi.registerApp("YOUR_WECHAT_APP_ID");
            PayReq api = new PayReq();
            api.appId = "YOUR_WECHAT_APP_ID";
            api.partnerId = partnerid;
            api.prepayId = prepayid;
            api.packageValue = "Sign=WXPay";
            api.nonceStr = noncestr;
            api.timeStamp = timestamp;
            api.sign = sign;
            msgApi.sendReq(api);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Message 1111 drives QR payment polling. Each message triggers another status query, but only
     * while the QR dialog is still showing, so dismissing the dialog ends the loop.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1111:
                    if (dialog_two_pay != null) {
                        if (dialog_two_pay.isShowing()) {
                            String orderId = (String) msg.obj;
                            getWXTWOCodeResult(orderId);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Queries the QR order status. Status 2 closes the QR dialog and reports success; 1 posts
     * another 1111 message to query again; 3 reports failure and leaves the QR dialog open. Any
     * other status, or a failed request, ends polling, and a failure also drops any queued 1111
     * message.
     */
    private void getWXTWOCodeResult(String orderId) {
        JSONObject object = new JSONObject();
        try {
            object.put("orderId", orderId);
            object.put("strToken", "");
            new HttpHelper(LoginActivity.this).getDatasnapData(object.toString(), "QueryCompanyQRStatus", new HttpResultListener() {
                @Override
                public void success(String result) {
                    try {
                        JSONObject o = new JSONObject(result);
                        String nowOrderId = o.optString("orderId");
                        int status = o.optInt("status");
                        if (status == 2) {  // 代表支付成功
                            dialog_two_pay.dismiss();
                            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                            builder.setTitle("支付结果");
                            builder.setMessage(LoginActivity.this.getString(R.string.pay_result_callback_msg, "支付成功"));
                            builder.show();
                        } else if (status == 1) {
                            // sendMessage has no delay, so the next query starts as soon as this
                            // reply has been handled.
                            Message message = Message.obtain();
                            message.what = 1111;
                            message.obj = nowOrderId;
                            handler.sendMessage(message);
                        } else if (status == 3) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                            builder.setTitle("支付结果");
                            builder.setMessage(LoginActivity.this.getString(R.string.pay_result_callback_msg, "支付失败"));
                            builder.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void fail(String errorMsg) {
                    handler.removeMessages(1111);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public AlertDialog dialog_two_pay;

    /**
     * Turns the code_url from the QR order reply into a square bitmap as wide as the window. It
     * shows the bitmap in a dialog that ignores outside touches, then starts polling with the
     * first status query.
     */
    private void parseChargeCodeJson(String result) {
        try {
            JSONObject o = new JSONObject(result);
            String url = o.optString("code_url");
            String orderId = o.optString("orderId");
            Bitmap bitmap = Utils.createQRImage(url, Utils.getWindowWidth(this), Utils.getWindowWidth(this));
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_charge_code, null);
            dialog_two_pay = new AlertDialog.Builder(this).create();
            dialog_two_pay.setCanceledOnTouchOutside(false);
            dialog_two_pay.setView(view);
            dialog_two_pay.show();
            ImageView iv_code = (ImageView) view.findViewById(R.id.iv_charge_code);
            TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
            iv_code.setImageBitmap(bitmap);
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_two_pay.dismiss();
                }
            });
            getWXTWOCodeResult(orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public AlertDialog dialog_pay;

    /**
     * Shows the fee and three term options, with the first option marked as selected. Confirming
     * closes the dialog and requests app payment if WeChat is installed, or a QR-code order
     * otherwise. Both requests read payType at that moment.
     */
    private void showWXPayDialog(final double yearMoney, final String id, final int numberSum, final int yearMoneyType) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay, null);
        dialog_pay = new AlertDialog.Builder(this).create();
        dialog_pay.setView(view);
        dialog_pay.show();
        TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        if (yearMoneyType == 1) {
            tv_message.setText(
                    "您有" + numberSum + "在使用\n您的年费标准为:" + Utils.replicePointZero(yearMoney + "") + "/年\n请选择您的续费年限");
        } else {
            tv_message.setText(
                    "您的年费标准为:" + Utils.replicePointZero(yearMoney + "") + "/年\n请选择您的续费年限");
        }
        final TextView tv_month_1 = (TextView) view.findViewById(R.id.tv_money1);
        tv_month_1.setSelected(true);
        TextView tv_month_5 = (TextView) view.findViewById(R.id.tv_money2);
        TextView tv_trialuser = (TextView) view.findViewById(R.id.tv_money3);
        TextView tv_line = (TextView) view.findViewById(R.id.tv_line);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        // Array order must match payType: position 0 is one term, 1 is two terms, 2 is three
        // terms.
        final TextView[] views = {tv_month_1, tv_month_5, tv_trialuser};
        tv_month_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choisePayType(0, views);
            }
        });
        tv_month_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choisePayType(1, views);
            }
        });
        tv_trialuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choisePayType(2, views);
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_pay.dismiss();
                // 调用微信支付
                if (Utils.isWeChatAppInstalled(LoginActivity.this)) {
                    getWxOrderMessage(yearMoney, id);
                } else {
                    showWXTWOCode(yearMoney, id,numberSum,yearMoneyType);
                }

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_pay.dismiss();
            }
        });
    }

    /**
     * Stores the chosen term and marks only the view at that index as selected. type must be a
     * valid index into views.
     */
    private void choisePayType(int type, TextView[] views) {
        payType = type;
        for (int i = 0; i < views.length; i++) {
            if (i == type) {
                views[i].setSelected(true);
            } else {
                views[i].setSelected(false);
            }
        }
    }

    /**
     * 跳转到主页
     */
    private void jumpToMainActivity() {
        // The URL marker is set on the application before each navigation to a post-login screen.
        app.setMyURL("2333");
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Opens license binding with a device id: the cached phone identifier when READ_PHONE_STATE is
     * granted, otherwise ANDROID_ID.
     */
    private void jumpToBindLicense() {
        app.setMyURL("2333");
        Intent it = new Intent(this, LicenseListAndBindActivity.class);
        it.putExtra("phoneDeviceId",
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED ?
                        getPhoneDeviceId() : getAndroid_Id());
        startActivity(it);
    }

    private void jumpToCompanyInfo(String result) {
        Intent intent = new Intent(this, CompanyInfoActivity.class);
        intent.putExtra("companyInfo", result);
        startActivity(intent);
    }

    /**
     * Checks whether the company profile is complete. A retutn_code of 1 sends account "000" to
     * the company info screen and shows other accounts a prompt to log in as 000. Any other value,
     * including a missing one that optInt reads as 0, goes to license binding when iLicenseStatus
     * is 1 and to MainActivity otherwise. A failed request does nothing, leaving the user on this
     * screen.
     */
    private void companyInfoIntegrity() {
        JSONObject object = new JSONObject();
        try {
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");
            new HttpHelper(this).getFromServer(object.toString(), "CompanyInfoIntegrity", new HttpResultListener() {
                @Override
                public void success(String result) {
                    try {
                        //{"retutn_code":0//0:不完整   1：完整
                        // }
                        JSONObject o = new JSONObject(result);
                        int retutnCode = o.optInt("retutn_code");
                        if (retutnCode == 1) {
                            if ("000".equals(et_username.getText().toString().trim())) {
                                getCompanyInfo();
                            } else {
                                showSaveDialog();
                            }
                        } else {
                            if (iLicenseStatus == 1) {
                                jumpToBindLicense();
                            } else {
                                jumpToMainActivity();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String errorMsg) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A single-button notice whose handlers only dismiss it.
     */
    @SuppressLint("NewApi")
    private void showSaveDialog() {
        final MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.create();
        dialog.show();
        dialog.setTitle("温馨提示");
        dialog.setMessageText("首次登陆，请使用用000账号登陆");
        dialog.hideCancle();
        dialog.setMyOnClickListener(new MyAlertDialog.OnMyClickListener() {
            @Override
            public void onCancle(View v) {
                dialog.dismiss();
            }


            @Override
            public void onSure(View v) {
                dialog.dismiss();
            }

        });
    }

    /**
     * Loads the company info and passes the raw JSON reply to CompanyInfoActivity in the
     * "companyInfo" extra. A failed request leaves the user here.
     */
    private void getCompanyInfo() {
        JSONObject object = new JSONObject();
        try {
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");
            new HttpHelper(this).getFromServer(object.toString(), "CompanyInfo", new HttpResultListener() {
                @Override
                public void success(String result) {
                    jumpToCompanyInfo(result);
                }

                @Override
                public void fail(String errorMsg) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 二维码
     *
     * @param yearMoney
     */
    @SuppressLint("NewApi")
    private void showWXTWOCode(final double yearMoney, String strCompId,int numberSum,int yearMoneyType) {
        // Same amount rule as getWxOrderMessage: 50 with payType 2 gives 5000 × 3 = 15000. The
        // order is requested through MiniRechargeQR, so the reply holds a code to scan instead of
        // app payment fields.
        BigDecimal db = BigDecimal.valueOf(yearMoney);
        int totalPrice = db.multiply(new BigDecimal(100)).toBigInteger().intValue();
        switch (payType) {
            case 0:
                totalPrice = db.multiply(new BigDecimal(100)).toBigInteger().intValue();
                break;
            case 1:
                totalPrice = db.multiply(new BigDecimal(100)).toBigInteger().intValue()*2;
                break;
            case 2:
                totalPrice = db.multiply(new BigDecimal(100)).toBigInteger().intValue()*3;
                break;
            default:
                break;
        }

        searchDialog = new SearchDialog(this);
        searchDialog.create();
        searchDialog.setMessageText("正在获取支付信息...");
        searchDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("strCompId", strCompId);
            object.put("cAmount", totalPrice);// 以分为单位
            object.put("iPayType", payType);
            object.put("strMemo", "");
            object.put("strToken", "");
            String data = object.toString();
            // The reply goes to parseChargeCodeJson, which shows the code and starts polling.
            new HttpHelper(LoginActivity.this).getDatasnapQuery(object.toString(), "MiniRechargeQR", new HttpResultListener() {
                @Override
                public void success(String result) {
                    searchDialog.dismiss();
                    parseChargeCodeJson(result);
                }

                @Override
                public void fail(String errorMsg) {
                    searchDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views. It must run before initData, because checkFristIn and both login paths read
     * sp_userinfo and app, which are assigned here.
     */
    @Override
    public void initView() {
        app = BaseApplication.getInstance();
        sp_userinfo = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        et_username = (EditTextDeleteLayout) findViewById(R.id.et_username);
        et_username.setInputTypeNumberText();
        et_password = (EditTextDeleteLayout) findViewById(R.id.et_password);
        et_password.setInputType();
        // The done action on the password field triggers login through the listener set in
        // initListener.
        et_password.setImeOption(EditorInfo.IME_ACTION_DONE);
        tv_loginbtn = (TextView) findViewById(R.id.tv_loginbtn);
        version = (TextView) findViewById(R.id.version);
        settings = (TextView) findViewById(R.id.settings);
        tv_tiyan = (TextView) findViewById(R.id.tv_tiyan);
        chk_privacy_policy = (CheckBox) findViewById(R.id.chk_privacy_policy);
        tv_privacy_policy = (TextView) findViewById(R.id.tv_privacy_policy);
    }

    //--------------------------------动态监听
    @Override
    public void initListener() {
        // The username's keyboard action moves focus to the password, and the password's action
        // submits the login, so the form works without the button.
        tv_tiyan.setOnClickListener(this);
        settings.setOnClickListener(this);
        tv_loginbtn.setOnClickListener(this);
        et_username.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                et_password.requestFocus();
            }
        });
        et_password.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                login();
            }
        });
        tv_privacy_policy.setOnClickListener(this);
    }

    /**
     * Routes clicks: the login and trial buttons start the two login paths, settings opens the
     * password dialog, and the policy text opens the policy page.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_loginbtn:
                if (Build.VERSION.SDK_INT >= 29) {
                    login();
                } else {
                    login();
                }
                break;
            case R.id.tv_tiyan:
                if (Build.VERSION.SDK_INT >= 29) {
                    tiyanlogin();
                } else {
                    tiyanlogin();
                }
                break;
            case R.id.settings:
                creatDialog();
                break;
            case R.id.tv_privacy_policy:
                showPrivacyPolicy();
                break;
        }
    }

    private void showPrivacyPolicy() {
        startActivity(new Intent(this, PrivacyPolicyActivity.class));
    }

    /**
     * 显示隐私政策同意弹窗
     */
    private void showPrivacyAgreementDialog() {
        // Shown on first run when no consent is stored. Agreeing saves consent, ticks the box,
        // writes the first-run defaults and resumes the startup steps that initData skipped.
        // Disagreeing finishes every activity in the task and ends the process.
        isPrivacyDialogShown = true;
        PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(this);
        dialog.setOnAgreementListener(new PrivacyAgreementDialog.OnAgreementListener() {
            @Override
            public void onAgree() {
                // 保存隐私政策已同意状态
                SharedPreferences.Editor pedit = sp_userinfo.edit();
                pedit.putBoolean("privacypolicy", true);
                pedit.commit();
                chk_privacy_policy.setChecked(true);
                // 首次运行默认逻辑
                initFirstRunDefaults();
                // 继续初始化流程
                continueAfterAgreement();
            }

            @Override
            public void onDisagree() {
                // 退出应用
                finishAffinity();
                // After finishAffinity closes the activities, System.exit ends the process right
                // away.
                System.exit(0);
            }
        });
        dialog.show();
    }

    /**
     * 隐私政策同意后，首次运行默认初始化
     */
    private void initFirstRunDefaults() {
        // Writing frist = 1 makes checkFristIn do nothing on later starts. The default server
        // address, port and company number written alongside are what getServer reads.
        SharedPreferences.Editor edit = sp_logininfo.edit();
        edit.putInt("frist", 1);
        edit.putString("address", "api.sales.example");
        edit.putString("port", "443");
        edit.putString("number", "mini");
        edit.putString("strHost", "api.sales.example");
        edit.putString("strPort", "443");
        edit.commit();
    }

    /**
     * 同意隐私政策后继续初始化流程
     */
    private void continueAfterAgreement() {
        // Same steps that initData skips while the agreement dialog is showing.
        String strError = Utils.readErrorFile();
        if (!StringUtils.isEmpty(strError)) {
            commitErrorMessage(strError);
        }
        getServer();
        initMusic();
    }

    /**
     * Logs in with the fixed trial account 000 under company "mini". It requires the privacy box
     * like login does, but does not store consent. It stores "000" as the username, so onResume
     * fills it in next time and companyInfoIntegrity treats this account as 000. The EmpLogin
     * payload and the serverReady rule match login.
     */
    @SuppressLint("NewApi")
    private void tiyanlogin() {
        // 检查隐私政策勾选状态
        boolean agreeChecked = chk_privacy_policy.isChecked();
        if (!agreeChecked) {
            Toast.makeText(this, "请阅读并同意《隐私政策》", Toast.LENGTH_LONG).show();
            return;
        }
        SharedPreferences.Editor pedit = sp_userinfo.edit();
        pedit.putString("username", "000");
        pedit.commit();
        pdialog = new ProgressDialog(this);
        pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pdialog.setMessage(getString(R.string.login_dialog_loading));
        pdialog.setCanceledOnTouchOutside(false);
        pdialog.show();
        if (sp_logininfo.getBoolean("serverReady", false)) {
            try {
                JSONObject object = new JSONObject();
                object.put("strCompNo", "mini");
                object.put("strLoginNo", "000");
                object.put("strPwd", "000");
                object.put("strMachineCode", getPhoneDeviceId());
                object.put("strToken", "");
                object.put("strProductName", "mini");
                object.put("strVer", packageInfo.versionName);
                //手机厂商
                String BRAND = Build.BRAND;
                //手机型号
                String MODEL = Build.MODEL;
                JSONObject deviceJSON = new JSONObject();
                deviceJSON.put("brand", BRAND);
                deviceJSON.put("model", MODEL);
                deviceJSON.put("ver_release", Build.VERSION.RELEASE);
                deviceJSON.put("deviceId", getPhoneDeviceId());
                object.put("androidId", getAndroid_Id());
                object.put("deviceInfo",deviceJSON);
                String postStr = object.toString();
                new HttpHelper(this).postToServer(postStr, "EmpLogin", new HttpResultListener() {
                    @Override
                    public void success(String result) {
                        // The toast is shown before parseLoginJson, so the warning appears even
                        // when the reply leads to a dialog or another screen.
                        ToastUtil.showToast(LoginActivity.this, "温馨提示:体验用户请谨慎使用支付功能");
                        parseLoginJson(result);
                        pdialog.dismiss();
                        Utils.hideKeyBoardBreak(LoginActivity.this,et_password);
                    }

                    @Override
                    public void fail(String errorMsg) {
                        pdialog.dismiss();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.http_check_server_setting));
            pdialog.dismiss();
        }
    }


    /**
     * 上传服务器
     *
     * @param strError
     */
    private void commitErrorMessage(String strError) {
        // Uploads the crash text with the company code and app version. The local error file is
        // deleted on success and on failure, so each saved report gets one upload attempt.
        JSONObject object = new JSONObject();
        try {
            object.put("strCode", sp_logininfo.getString("code", "mini"));
            object.put("strAppType", "kxmini");
            object.put("strErrorMessage", strError);
            object.put("strAppVer", packageInfo.versionName);
            new HttpHelper(this).postToServer(object.toString(), "UnCatchErrorMessage", new HttpResultListener() {

                @Override
                public void success(String result) {
                    Utils.deleteErrorFile();
                }

                @Override
                public void fail(String errorMsg) {
                    Utils.deleteErrorFile();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //按返回键取消dialog
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the settings dialog if it is open. Otherwise the first press sets isExit,
        // shows a toast and starts a 1500 ms timer, and a second press within that window finishes
        // the activity and calls app.onTerminate.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                return true;
            } else if (!isExit) {
                isExit = true;
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                Timer tExit = null;
                // Each first press schedules a new Timer that resets isExit after 1500 ms.
                tExit = new Timer();
                tExit.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 1500);
            } else {
                finish();
                app.onTerminate();
            }
        }
        return true;
    }

    /**
     * Runs on every return to this screen. It clears the password, refills the saved username and
     * moves focus to the next empty field. It also restores the consent checkbox from userinfo and
     * closes a spinner left over from a request.
     */
    @Override
    public void onResume() {
        super.onResume();
        et_password.setText(null);
        String username = sp_userinfo.getString("username", null);
        if (username != null && username != "") {
            et_username.setText(username);
            et_password.requestFocus();
        } else {
            et_username.requestFocus();
        }
        boolean agree = sp_userinfo.getBoolean("privacypolicy", false);
        chk_privacy_policy.setChecked(agree);
        if (pdialog != null && pdialog.isShowing()) {
            pdialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the service started by startBlueToothService. It also cancels the Wi-Fi printer
        // timer started in initData, using the same aBoolean flag.
        super.onDestroy();
        Intent intent = new Intent(this, BlueToothService.class);
        stopService(intent);
        if (aBoolean) { // 开启
            printerManager.cancleTimer(aBoolean);
        }
    }

    /**
     * Requests storage, camera and, from API 23, phone-state permission, each through its own
     * requestPermissions call with code 123. Each request is preceded by a check, so a permission
     * already granted is not asked for again.
     */
    @SuppressLint("NewApi")
    private void checkPermission() {
        //判断是否开启读写手机存储空间权限
        int hasWritePermission = ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasReadPermission = ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int hasCameraPermission = ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.CAMERA);
        int hasReadPhonePermission = ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (!(hasWritePermission == PackageManager.PERMISSION_GRANTED &&
                hasReadPermission == PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}
                    , 123);
        }
        if (!(hasCameraPermission == PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}
                    , 123);
        }
        if (Build.VERSION.SDK_INT >= 23) {//判断版本是否为6.0及以上
            int check = ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE);
            if (check != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}
                        , 123);
            }
        }
    }

    /**
     * Codes 102 and 103 come from the two explanation dialogs below and resume login or trial
     * login once granted. Code 104 opens the privacy policy page.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        String s = list.get(0);
        switch (requestCode) {
            case 102:
                // 权限已授予，直接登录
                login();
                break;
            case 103:
                // 权限已授予，直接进行游客体验
                tiyanlogin();
                break;
            case 104:
                showPrivacyPolicy();
                break;
        }
    }

    /**
     * For the same codes, a permanent denial opens an AppSettingsDialog leading to the app's
     * settings page, since the system will not show the request again. Otherwise a toast warns
     * that features may be limited.
     */
    @Override
    public void onPermissionsDenied(int i, @NonNull List<String> list) {
        // 参数 是 请求权限的 返回码
        int size = list.size();
        switch (i) {
            case 102:
                // 判断次权限是否被永久拒绝
                if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
                    new AppSettingsDialog.Builder(this)
                            .setTitle("权限设置")
                            .setRationale("需要电话状态权限才能正常使用，请前往设置页面开启权限。\n\n此权限仅用于：\n• 识别设备信息，保障账号安全\n• 提供更好的使用体验\n\n我们承诺不会收集您的通话内容和个人隐私。")
                            .build()
                            .show();
                } else {
                    Toast.makeText(this, "部分权限被拒绝，功能可能无法正常使用", Toast.LENGTH_LONG).show();
                }
                break;
            case 103:
                // 判断次权限是否被永久拒绝
                if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
                    new AppSettingsDialog.Builder(this)
                            .setTitle("权限设置")
                            .setRationale("需要电话状态权限才能进行体验，请前往设置页面开启权限。\n\n此权限仅用于：\n• 识别设备信息，保障账号安全\n• 提供更好的游客体验\n\n我们承诺不会收集您的通话内容和个人隐私。")
                            .build()
                            .show();
                } else {
                    Toast.makeText(this, "部分权限被拒绝，功能可能无法正常使用", Toast.LENGTH_LONG).show();
                }
                break;
            case 104:
                if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
                    new AppSettingsDialog.Builder(this)
                            .setTitle("权限设置")
                            .setRationale("需要电话状态权限才能正常使用，请前往设置页面开启权限。\n\n此权限仅用于：\n• 识别设备信息，保障账号安全\n• 提供更好的使用体验\n\n我们承诺不会收集您的通话内容和个人隐私。")
                            .build()
                            .show();
                } else {
                    Toast.makeText(this, "部分权限被拒绝，功能可能无法正常使用", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Explains the phone-state permission before the login request. Confirming records in the
     * "app_permissions" preferences that the request was made, then asks through EasyPermissions
     * with code 102. Cancelling only shows a toast. The dialog cannot be dismissed without
     * choosing one of the two.
     */
    private void showCustomPermissionExplanation() {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("权限说明")
                .setMessage("我们需要手机状态权限才能正常登录，请开启权限。\n\n此权限仅用于：\n• 识别设备信息，保障账号安全\n• 提供更好的使用体验\n\n我们承诺不会收集您的通话内容和个人隐私。")
                .setPositiveButton("确定", (dialog, which) -> {
                    // 标记已不是首次请求
                    SharedPreferences sp = getSharedPreferences("app_permissions", Context.MODE_PRIVATE);
                    sp.edit().putBoolean("first_time_request_phone", false).putBoolean("permission_asked_phone", true).apply();

                    // 使用 EasyPermissions 请求权限
                    EasyPermissions.requestPermissions(this, "我们需要手机状态权限才能正常登录，请开启权限。\n\n此权限仅用于：\n• 识别设备信息，保障账号安全\n• 提供更好的使用体验\n\n我们承诺不会收集您的通话内容和个人隐私。", 102, PrintUtils2.PERMISSIONS_PHONE_STATE);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    // 用户取消，提示权限说明
                    Toast.makeText(this, "部分权限被拒绝，功能可能无法正常使用", Toast.LENGTH_LONG).show();
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Trial version of the explanation dialog. The flow is the same, but it uses code 103, so a
     * grant resumes tiyanlogin.
     */
    private void showCustomPermissionExplanation_Tiyan() {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("权限说明")
                .setMessage("我们需要手机状态权限才能进行游客体验，请开启权限。\n\n此权限仅用于：\n• 识别设备信息，保障账号安全\n• 提供更好的游客体验\n\n我们承诺不会收集您的通话内容和个人隐私。")
                .setPositiveButton("确定", (dialog, which) -> {
                    // 标记已不是首次请求
                    SharedPreferences sp = getSharedPreferences("app_permissions", Context.MODE_PRIVATE);
                    sp.edit().putBoolean("first_time_request_phone", false).putBoolean("permission_asked_phone", true).apply();

                    // 使用 EasyPermissions 请求权限
                    EasyPermissions.requestPermissions(this, "我们需要手机状态权限才能进行游客体验，请开启权限。\n\n此权限仅用于：\n• 识别设备信息，保障账号安全\n• 提供更好的游客体验\n\n我们承诺不会收集您的通话内容和个人隐私。", 103, PrintUtils2.PERMISSIONS_PHONE_STATE);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    // 用户取消，提示权限说明
                    Toast.makeText(this, "部分权限被拒绝，功能可能无法正常使用", Toast.LENGTH_LONG).show();
                })
                .setCancelable(false)
                .show();
    }

}
