/*
 * Lets the user set three payment QR codes (ali, wx and bank, typed 1, 2 and 3) and choose whether
 * each one is printed. initData reads each stored "code~name" string from the "settings"
 * preferences, splits it into a code and a name, and redraws the previews from the code text; it
 * also asks the server, through GetParamEx, for the three per-code print flags. A scan started
 * from a set link comes back through onActivityResult and replaces the matching qr_* field in
 * memory only. save posts one SetParam request per non-empty code and one SetParamEx request for
 * the flags. The shared fields codesSaving, codeSaveFailed and switchesSaved let finishWhenSaved
 * close the screen only after every one of those requests has succeeded. A separate picture path
 * goes from the camera or album through startCrop and UCrop, then copies the cropped image into
 * Downloads and shows it.
 */
package zhwl.com.simplsale1.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.UCrop;

import app.config.PrintConfig;
import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.camera.CameraCore;
import zhwl.com.simplsale1.camera.CameraProxy;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

/**
 * Implements CameraCore.CameraResult so that the CameraProxy built in initData can report album
 * picks back through onSuccess and onFail.
 */
public class PaymentCodeActivity extends BaseActivity implements CameraCore.CameraResult {
    public LinearLayout ll_title_back;
    public TextView tv_right;
    public ImageView iv_ali;
    public ImageView iv_wx;
    public ImageView iv_bank;
    public ImageView iv_ali_delete;
    public ImageView iv_bank_delete;
    public ImageView iv_wx_delete;
    public AlertDialog dialog_picture;
    /**
     * Set by take_photo and checked in onActivityResult for REQUEST_CODE_TAKE_PHOTO; it is null
     * when createImageFile could not make the file.
     */
    public File outputImagepath;   //存储拍完照后的图片
    public CameraProxy cameraProxy;
    public Uri photoUri;
    public String qrResult;
    /**
     * Holds 1, 2 or 3 as passed from onViewClick to gotoScanQrcode; onActivityResult reads it to
     * decide which qr_* field and preview a scan result fills.
     */
    public int currentType;  //扫描二维码的类型
    /**
     * Bare code text, without the "~name" suffix that commitPic adds; an empty string means no
     * code, and save then sends nothing for that type.
     */
    public String qr_ali = "";
    public String qr_wx = "";
    public String qr_bank = "";
    public TextView tv_ali_print;
    public TextView tv_bank_print;
    public TextView tv_wx_print;
    public Switch sw_ali;
    public Switch sw_wx;
    public Switch sw_bank;
    public TextView tv_open;
    public Switch sw;
    public String code_path = Environment.getExternalStorageDirectory().getPath() + "/printCode/";
    public String code_wx = "wxCode.jpg";
    public String code_ali = "aliCode.jpg";
    public String code_bank = "bankCode.jpg";
    public ProgressDialog progressDialog;
    /**
     * Set by the three delete buttons and after a crop is shown.
     */
    public boolean isChangePicture;
    /**
     * The order matters: positions 0, 1 and 2 pair with sw_ali, sw_wx and sw_bank in save, and
     * getIsPrint sends the same idents.
     */
    public String[] strIdents = new String[]{"printALCode", "printWXCode", "printBankCode"};
    /**
     * An entry drops to 0 in getQRCodeURL's fail callback for its index (0 ali, 1 wx, 2 bank).
     */
    public int[] isHave = new int[]{1, 1, 1};
    /**
     * Picks which preview a cropped picture fills in onActivityResult: 0 ali, 1 wx, 2 bank.
     */
    public int currentPicturePostion = 0;
    /**
     * Indexes whose picture upload or delete is still pending; commitPicture and deletePicture
     * remove their own index, and the reply that empties the list shows the toast and dismisses
     * progressDialog.
     */
    public List<Integer> saveIndex = new ArrayList<>();
    /**
     * Raised in commitPic before each request and lowered in both its success and fail callbacks,
     * so it returns to 0 once every reply has arrived.
     */
    public int codesSaving;  //未答复的收款码请求数
    /**
     * Both are reset at the start of save; switchesSaved becomes true only in the SetParamEx
     * success callback.
     */
    public boolean codeSaveFailed, switchesSaved;
    /**
     * Opened in initData; save, commitPic and the picture callbacks all write through it.
     */
    public SharedPreferences sp_setting;
    public TextView tv_set_bank;
    public TextView tv_set_wx;
    public TextView tv_set_ali;
    public EditText et_ali;
    public EditText et_wx;
    public EditText et_bank;


    @Override
    public int getContentView() {
        return R.layout.activity_payment_code;
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.tv_title_right:
                save();
                break;
            case R.id.iv_ali_delete:
                isChangePicture = true;
                iv_ali_delete.setVisibility(View.GONE);
                iv_ali.setImageResource(R.drawable.upload_image);
                break;
            case R.id.iv_wx_delete:
                isChangePicture = true;
                iv_wx_delete.setVisibility(View.GONE);
                iv_wx.setImageResource(R.drawable.upload_image);
                break;
            case R.id.iv_bank_delete:
                isChangePicture = true;
                iv_bank_delete.setVisibility(View.GONE);
                iv_bank.setImageResource(R.drawable.upload_image);
                break;
            case R.id.tv_set_ali: //支付宝
                // The numbers 1, 2 and 3 given here are the same type codes that commitPic and the
                // scan branch of onActivityResult use.
                gotoScanQrcode(1);
                break;
            case R.id.tv_set_wx: //微信
                gotoScanQrcode(2);
                break;
            case R.id.tv_set_bank: //银联
                gotoScanQrcode(3);
                break;
                default:
                    break;
        }

    }

    /**
     * 单位转换
     */
    public static String FormetFileSize(long s) {
        // Picks the largest unit the size reaches and prints two decimals. For example, 1536 is
        // below 1048576, so it becomes 1536 / 1024 = 1.5 and is formatted as "1.50KB"; 500 gives
        // "500.00B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Zero is handled apart and returns "0B" without decimals, unlike the "500.00B" form of
        // the other byte sizes.
        if (s == 0) {
            return "0B";
        } else if (s < 1024) {
            fileSizeString = df.format((double) s) + "B";
        } else if (s < 1024 * 1024) {
            fileSizeString = df.format((double) s / 1024) + "KB";
        } else if (s < 1024 * 1024 * 1024) {
            fileSizeString = df.format((double) s / (1024 * 1024)) + "MB";
        } else {
            fileSizeString = df.format((double) s / (1024 * 1024 * 1024)) + "GB";
        }
        return fileSizeString;
    }
    /**
     * 获取文件大小，文件不存在时创建空文件
     * @return 返回文件的大小
     */
    public static long getFileSize(File f) throws Exception {
        // For an existing file, available() on a freshly opened stream gives the bytes left to
        // read, which is the whole file length. A missing file is created empty and 0 is returned;
        // if its parent directory is missing, createNewFile throws, and the declared Exception
        // carries that out to the caller.
        long size = 0;
        if (f.exists()) {
            //.available();返回此输入流的字节数。
            FileInputStream fis = new FileInputStream(f);
            size = fis.available();
        } else {
            f.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }


    @Override
    public void onFail(String msg) {
        // Called by CameraProxy when an album pick fails; only a toast is shown and no state
        // changes.
        ToastUtil.showToast(this, "选择照片失败");
    }

    @Override
    public void onSuccess(String filePath) {
        File file = new File(filePath);
        startCrop(file);

    }

    private void startCrop(File sourceFile) {
        // A null or missing source ends the crop before any file is created.
        if (sourceFile == null || !sourceFile.exists()) {
            ToastUtil.showToast(this, "原始图片不存在");
            return;
        }

        // 输出文件：使用应用私有目录的Pictures子目录
        File cropFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "crop_" + System.currentTimeMillis() + ".jpg");

        // getExternalFilesDir usually creates the directory already; mkdirs covers the case where
        // it is absent.
        if(!cropFile.getParentFile().exists()){
            cropFile.getParentFile().mkdirs();
        }

        // 检查文件创建情况
        try {
            // The name carries the current millisecond, so a leftover file is rare; deleting it
            // first lets createNewFile start from an empty file, and a false return ends the crop
            // with a toast.
            if (cropFile.exists()) {
                cropFile.delete();
            }
            if (!cropFile.createNewFile()) {
                ToastUtil.showToast(this, "无法创建裁剪文件");
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(this, "创建裁剪文件失败");
            return;
        }

        // 生成Provider URI
        String authority = getApplicationContext().getPackageName() + ".fileProvider";
        // Both URIs come from FileProvider with the authority packageName + ".fileProvider".
        // getUriForFile throws IllegalArgumentException for a file outside the provider's
        // configured paths, and the catch below turns that into a toast.
        Uri sourceUri;
        Uri destUri;

        try {
            sourceUri = FileProvider.getUriForFile(this, authority, sourceFile);
            destUri = FileProvider.getUriForFile(this, authority, cropFile);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(this, "生成文件URI失败");
            return;
        }

        // 裁剪配置
        UCrop.Options options = new UCrop.Options();
        // The output is a square JPEG at full quality, at most 800 by 800, and the bottom controls
        // are hidden so the user can only move and zoom.
        options.setCompressionQuality(100);
        options.setHideBottomControls(true); // 隐藏底部工具栏
        options.setToolbarColor(ContextCompat.getColor(this, R.color.main_color));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.main_color));
        options.withAspectRatio(1, 1);  // 设置宽高比为1:1 (正方形)
        options.withMaxResultSize(800, 800);    //设置最大输出尺寸

        // The cropped result comes back in onActivityResult under UCrop.REQUEST_CROP, where it is
        // copied to Downloads and shown.
        UCrop.of(sourceUri, destUri)
                .withOptions(options)
                .start(this);
    }

    @Override
    public void initData() {
        // The dialog is created here but only dismissed, by commitPicture and deletePicture once
        // saveIndex empties.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在保存...");

        sp_setting = getSharedPreferences("settings",MODE_PRIVATE);
        // The master print switch is kept in local settings, written by save. The three per-code
        // switches are filled later by the GetParamEx reply.
        boolean isPrint = sp_setting.getBoolean("isPrintPaymentCode", false);
        sw.setChecked(isPrint);
        // Passing this twice makes the activity both the host and the CameraResult callback;
        // onActivityResult forwards results to this proxy, and the picture dialog uses it for
        // album picks.
        cameraProxy = new CameraProxy(this, this);

        // The request is asynchronous. The three switches change only when the reply arrives, and
        // their listeners then refresh the labels.
        getIsPrint();
        //微信，支付宝，银行用户名设置
        qr_wx = sp_setting.getString("QRWX", "");
        // The stored value has the form "code~name", the form commitPic writes. Only exactly two
        // parts split into code and name; the limit -1 keeps an empty name, so "code~" gives the
        // code and an empty name. With no "~" at all, the whole string is kept as the code.
        String[] split = qr_wx.split("~", -1);
        // A name that itself contains "~" splits into three or more parts. For example, "abc~a~b"
        // gives three parts, so the whole string, tildes included, stays as the code and et_wx
        // stays empty.
        if (split.length == 2) {
            qr_wx = split[0];
            String name = split[1];
            et_wx.setText(name);


        }
        // Same "code~name" scheme as above, read from key QRZFB into qr_ali and et_ali.
        qr_ali = sp_setting.getString("QRZFB", "");
        String[] split1 = qr_ali.split("~", -1);
        if (split1.length == 2) {
            qr_ali = split1[0];
            String name = split1[1];
            et_ali.setText(name);
        }

        // Same scheme again, read from key QRBANK into qr_bank and et_bank.
        qr_bank = sp_setting.getString("QRBANK", "");
        String[] split2 = qr_bank.split("~", -1);
        if (split2.length == 2) {
            qr_bank = split2[0];
            String name = split2[1];
            et_bank.setText(name);
        }


        //显示图片
        Bitmap bitmap= Utils.createQRImage(qr_wx,300,300);
        // The previews are redrawn at 300 by 300 from the code text, not loaded from a file, and
        // they replace the upload placeholder that initView set.
        Bitmap Abitmap= Utils.createQRImage(qr_ali,300,300);
        Bitmap Bbitmap= Utils.createQRImage(qr_bank,300,300);
        iv_bank.setImageBitmap(Bbitmap);
        iv_ali.setImageBitmap(Abitmap);
        iv_wx.setImageBitmap(bitmap);
    }


    /**
     * Walks the jsonValue array of the GetParamEx reply and updates the label and switch for each
     * known ident; other idents are ignored. cValue is read with optInt, so a numeric string such
     * as "1" also counts, while a missing value becomes 0 and shows 否 with the switch off. Setting
     * a switch also fires its listener from initListener, which writes the same label again.
     */
    private void parseIsPringJson(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonValue = jsonObject.optJSONArray("jsonValue");
            for (int i = 0; i < jsonValue.length(); i++) {
                JSONObject jsonObject1 = jsonValue.optJSONObject(i);
                //其中strIdent为key值，可以分别为：
                //printALCode	对应支付宝二维码
                //printWXCode	对应微信二维码
                //printBankCode	对应银行卡二维码
                //cValue为1表示需要打印，其他表示不打印。
                String strIdent = jsonObject1.optString("strIdent");
                int cValue = jsonObject1.optInt("cValue");

                if ("printALCode".equals(strIdent)) {
                    tv_ali_print.setText(cValue == 1 ? "是" : "否");
                    sw_ali.setChecked(cValue == 1 ? true : false);
                } else if ("printWXCode".equals(strIdent)) {
                    tv_wx_print.setText(cValue == 1 ? "是" : "否");
                    sw_wx.setChecked(cValue == 1 ? true : false);

                } else if ("printBankCode".equals(strIdent)) {
                    tv_bank_print.setText(cValue == 1 ? "是" : "否");
                    sw_bank.setChecked(cValue == 1 ? true : false);

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    @Override
    public void initView() {
        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("我的收款码");
        LinearLayout ll_title_right = findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_right = findViewById(R.id.tv_title_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("保存");
        RelativeLayout rl_image_ali = findViewById(R.id.rl_image_ali);
        RelativeLayout rl_image_wx = findViewById(R.id.rl_image_wx);
        RelativeLayout rl_image_bank = findViewById(R.id.rl_image_bank);
        RelativeLayout rl_image_example = findViewById(R.id.rl_image_example);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_image_ali.getLayoutParams();
        // The width is half the window minus 30 px; a 1080 px window gives 540 - 30 = 510. The one
        // params object is given to all four layouts, so every frame gets the same square size.
        int width = Utils.getWindowWidth(this) / 2 - 30;
        params.height = params.width =  width;
        rl_image_ali.setLayoutParams(params);
        rl_image_wx.setLayoutParams(params);
        rl_image_bank.setLayoutParams(params);
        rl_image_example.setLayoutParams(params);
        iv_ali = findViewById(R.id.iv_ali);
        iv_wx = findViewById(R.id.iv_wx);
        iv_bank = findViewById(R.id.iv_bank);
        ImageView iv_example = findViewById(R.id.iv_example);
        // Placeholders shown until initData draws the stored codes over them.
        iv_ali.setImageResource(R.drawable.upload_image);
        iv_wx.setImageResource(R.drawable.upload_image);
        iv_bank.setImageResource(R.drawable.upload_image);
        iv_example.setImageResource(R.drawable.example_two_code);

        iv_ali_delete = findViewById(R.id.iv_ali_delete);
        iv_wx_delete = findViewById(R.id.iv_wx_delete);
        iv_bank_delete = findViewById(R.id.iv_bank_delete);

        tv_ali_print = findViewById(R.id.tv_ali_print);
        tv_bank_print = findViewById(R.id.tv_bank_print);
        tv_wx_print = findViewById(R.id.tv_wx_print);
        sw_ali = findViewById(R.id.sw_ali);
        sw_wx = findViewById(R.id.sw_wx);
        sw_bank = findViewById(R.id.sw_bank);

        tv_open = findViewById(R.id.tv_open);
        sw = findViewById(R.id.sw);
        tv_set_bank = findViewById(R.id.tv_set_bank);
        tv_set_wx = findViewById(R.id.tv_set_wx);
        tv_set_ali = findViewById(R.id.tv_set_ali);
        et_ali = findViewById(R.id.et_ali);
        et_wx = findViewById(R.id.et_wx);
        et_bank = findViewById(R.id.et_bank);




    }

    @Override
    public void initListener() {
        // Registers the activity for clicks on the images, delete buttons, title views and set
        // links.
        iv_ali.setOnClickListener(this);
        iv_wx.setOnClickListener(this);
        iv_bank.setOnClickListener(this);
        iv_ali_delete.setOnClickListener(this);
        iv_bank_delete.setOnClickListener(this);
        iv_wx_delete.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_set_ali.setOnClickListener(this);
        tv_set_wx.setOnClickListener(this);
        tv_set_bank.setOnClickListener(this);
        
        
        // The master switch only updates tv_open here; its value reaches the "isPrintPaymentCode"
        // preference only in save's success callback.
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tv_open.setText(isChecked ? "是" : "否");

            }
        });
        // The per-code switches also just mirror into their labels; their state is sent to the
        // server only by save.
        sw_ali.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tv_ali_print.setText(isChecked ? "是" : "否");
            }
        });
        sw_wx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tv_wx_print.setText(isChecked ? "是" : "否");
            }
        });

        

        sw_bank.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tv_bank_print.setText(isChecked ? "是" : "否");
            }
        });

    }



    private void gotoScanQrcode(int type) {
        // The type must be stored before the scanner starts, because onActivityResult reads
        // currentType when the result arrives under REQUEST_CODE_ZXING_CODE.
        currentType = type;
        startZXingScan("二维码");
    }


    private void save() {
        // Each non-empty code is sent as its own asynchronous request, beside the print-flag
        // request below. The screen closes once all of them have succeeded.
        codeSaveFailed = false;
        switchesSaved = false;
        // An empty code sends no request and leaves its local preference as it was. If all three
        // are empty, the flag request alone decides, and its success closes the screen.
        if (!StringUtils.isEmpty(qr_ali)) {
            //上传到web服务器
            commitPic(1);
        }
        if (!StringUtils.isEmpty(qr_wx)) {
            //上传到web服务器
            commitPic(2);
        }
        if (!StringUtils.isEmpty(qr_bank)) {
            //上传到web服务器
            commitPic(3);
        }


        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {
            // Builds three entries of the form {strSection "MP", strIdent, cValue "1" or "0"} in
            // strIdents order; cValue is sent as a string, while parseIsPringJson reads the reply
            // with optInt.
            for (int i = 0; i < strIdents.length; i++) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("strSection", "MP");
                jsonObject1.put("strIdent", strIdents[i]);
                if (i == 0) {
                    //支付宝
                    jsonObject1.put("cValue", sw_ali.isChecked() ? "1" : "0");

                } else if (i == 1) {
                    //微信
                    jsonObject1.put("cValue", sw_wx.isChecked() ? "1" : "0");
                } else if (i == 2) {
                    //银行卡
                    jsonObject1.put("cValue", sw_bank.isChecked() ? "1" : "0");
                }

                jsonArray.put(jsonObject1);

            }
            jsonObject.put("jsonValue", jsonArray);
            // The request is identified by PrintUtils2.userName as strCompToken, with an empty
            // strToken, just as in the other requests of this class.
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            new HttpHelper(this).postToServer(jsonObject.toString(), "SetParamEx", new HttpResultListener() {
                @Override
                public void success(String result) {

                    // Local copies are written only after the server accepts them.
                    // printMethodNames positions 1, 2 and 3 take the ali, wx and bank flags, and
                    // the master switch goes under "isPrintPaymentCode", which initData reads
                    // back.
                    sp_setting.edit().
                            putInt(PrintConfig.printMethodNames[1],sw_ali.isChecked()?1:0).
                            putInt(PrintConfig.printMethodNames[2],sw_wx.isChecked()?1:0).
                            putInt(PrintConfig.printMethodNames[3],sw_bank.isChecked()?1:0).
                            putBoolean("isPrintPaymentCode", sw.isChecked()).commit();
                    // Rebuilding the local bytes runs on a background thread so the UI thread is
                    // not blocked. Closing the screen does not wait for the thread.
                    changLocalByte();
                    // If SetParam replies are still pending, finishWhenSaved does nothing now, and
                    // the last of those replies closes the screen.
                    switchesSaved = true;
                    finishWhenSaved();
                }

                @Override
                public void fail(String errorInfo) {
                    // switchesSaved stays false, so the screen stays open even if every code
                    // request succeeds; the user can press save again.
                    ToastUtil.showToast(PaymentCodeActivity.this, "保存失败");
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传收款码内容及名称
     * @param type 1 支付宝，2 微信，3 银行卡
     */
    public void commitPic(int type) {
        // The value joins the code and the trimmed name with "~". For example, qr_ali "abc" with
        // the name " Shop " is sent as "abc~Shop", which initData splits back apart.
        String value;
        String key;
        if (type == 1) {
            value = qr_ali + "~" + et_ali.getText().toString().trim();
            key = "QRZFB";
        } else if (type == 2) {
            value = qr_wx + "~" + et_wx.getText().toString().trim();
            key = "QRWX";
        } else if (type == 3) {
            value = qr_bank + "~" + et_bank.getText().toString().trim();
            key = "QRBANK";
        } else {
            value = "";
            key = "";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strSection", "Base");
            jsonObject.put("strIdent", key);
            jsonObject.put("cValue", value);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            final String finalKey = key;
            final String finalValue = value;
            // save sends one SetParam request per code at once, so none may cancel another.
            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.cancelPreviousRequest = false;
            // The count goes up before the request is posted, so it is already counted before any
            // reply can arrive.
            codesSaving++;
            httpHelper.postToServer(jsonObject.toString(), "SetParam", new HttpResultListener() {
                @Override
                public void success(String result) {
                    ToastUtil.showToast(PaymentCodeActivity.this, "设置成功");
                    // Preferences are written only after the server accepts the value. A failed
                    // request leaves the previous local value in place and the screen open.
                    sp_setting.edit().putString(finalKey, finalValue).commit();
                    // The count drops only after the preference is written, so finishWhenSaved
                    // sees the stored value.
                    codesSaving--;
                    finishWhenSaved();
                }

                @Override
                public void fail(String errorInfo) {
                    // A failure also lowers the count, so it still reaches 0. codeSaveFailed then
                    // blocks finishing until the next save resets it.
                    codesSaving--;
                    codeSaveFailed = true;
                    ToastUtil.showToast(PaymentCodeActivity.this, "保存失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开关和每个收款码都保存成功后才提示保存成功并关闭
     */
    private void finishWhenSaved() {
        // Example: with two codes set, save sends three requests. Their replies may come in any
        // order, and the screen closes on the third success. A single failure means it does not
        // close for that save.
        if (switchesSaved && codesSaving == 0 && !codeSaveFailed) {
            ToastUtil.showToast(this, "保存成功");
            finish();
        }
    }

    private void changLocalByte() {
        new Thread(){
            @Override
            public void run() {
                // Runs on a plain background thread with the activity as context; nothing here
                // waits for it to end.
                Utils.initBytes(PaymentCodeActivity.this);
            }
        }.start();
    }

    /**
     * 获取是否打印
     */
    private void getIsPrint() {


        // Asks for the same three idents as save, under "jsonParam" and without cValue. A failed
        // reply is ignored, so the switches keep the state they had.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {
            for (int i = 0; i < strIdents.length; i++) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("strSection", "MP");
                jsonObject1.put("strIdent", strIdents[i]);

                jsonArray.put(jsonObject1);

            }
            jsonObject.put("jsonParam", jsonArray);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            new HttpHelper(this).postToServer(jsonObject.toString(), "GetParamEx", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseIsPringJson(result);

                }

                @Override
                public void fail(String errorInfo) {

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void getQRCodeURL(final int  index) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("iInterface", 2);
            // index runs 0 to 2 and is sent as iType 1 to 3, the same shift used by deletePicture
            // and commitPicture.
            jsonObject.put("iType", (index+1));
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            new HttpHelper(this).getFromServer(jsonObject.toString(), "QRCodeURL", new HttpResultListener() {
                @Override
                public void success(String result) {
                    try {
                        JSONObject jsonObejct = new JSONObject(result);
                        String cUrl = jsonObejct.optString("cURL");
                        SharedPreferences logininfo = getSharedPreferences("logininfo", MODE_PRIVATE);
                        String ip = logininfo.getString("strHost", "");
                        String tcp = logininfo.getString("tcpPort", "");
                        String port = logininfo.getString("strPort", "");
                        String url = logininfo.getString("strUrl", "");
                        // The address that is loaded is tenantCode, a slash and cURL; for example,
                        // tenant "T" with cURL "a.jpg" gives "T/a.jpg".
                        url = PrintUtils2.tenantCode+"/"+cUrl;
                        parsePicUrl(index,url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String errorInfo) {

                    // With no picture on the server, the matching switch is disabled, isHave is
                    // marked 0 and the no-picture image is shown.
                    if (index == 0) {
                        sw_ali.setEnabled(false);
                        isHave[0] = 0;
                        iv_ali.setImageResource(R.drawable.goods_no_pic);
                    } else if (index == 1) {
                        sw_wx.setEnabled(false);
                        isHave[1] = 0;
                        iv_wx.setImageResource(R.drawable.goods_no_pic);
                    } else if (index == 2) {
                        sw_bank.setEnabled(false);
                        isHave[2] = 0;
                        iv_bank.setImageResource(R.drawable.goods_no_pic);
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private void parsePicUrl(int i, String url) {
        // Glide shows goods_no_pic if the load fails; index values outside 0 to 2 load nothing.
        if (i == 0) {
            Glide.with(this).load(url).error(R.drawable.goods_no_pic).into(iv_ali);

        } else if (i == 1) {
            Glide.with(this).load(url).error(R.drawable.goods_no_pic).into(iv_wx);
        } else if (i == 2) {
            Glide.with(this).load(url).error(R.drawable.goods_no_pic).into(iv_bank);
        }
    }

    private void deletePicture(final int index) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("iInterface", 2);
            jsonObject.put("iType",(index+1));
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            new HttpHelper(this).deleteFromServer(jsonObject.toString(), "QRCode", new HttpResultListener() {
                @Override
                public void success(String result) {
                    // Wrapping the index in an Integer makes List.remove(Object) remove that
                    // value; remove(int) would instead drop whatever element sits at that
                    // position.
                    saveIndex.remove(new Integer(index));
                    if (index == 0) {
                        // The stored picture string for that type is cleared only after the server
                        // confirms the delete.
                        sp_setting.edit().putString("ali_paymentcode", "").commit();
                    } else if (index == 1) {
                        sp_setting.edit().putString("wx_paymentcode", "").commit();

                    } else if (index == 2) {
                        sp_setting.edit().putString("bank_paymentcode", "").commit();

                    }
                    // The reply that empties saveIndex is the one that shows the toast and
                    // dismisses progressDialog.
                    if (saveIndex.size() == 0) {
                        ToastUtil.showToast(PaymentCodeActivity.this, "保存成功");
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void fail(String errorInfo) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void commitPicture(int index, final String path) {


        try {
            // The file is decoded and re-encoded as JPEG at quality 100. Base64.DEFAULT wraps
            // lines every 76 characters, and that wrapped text is both sent and stored.
            Bitmap bm = BitmapFactory.decodeFile(path);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            //写入到服务器的图片字符
            String str = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            baos.close();   //关闭字节流
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("iInterface", 2);
            jsonObject.put("iType", index + 1);
            jsonObject.put("strPic", str);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            new HttpHelper(this).postToServer(jsonObject.toString(), "QRCode", new HttpResultListener() {
                @Override
                public void success(String result) {

                    if (index == 0) {
                        // The same Base64 string that was sent is kept locally, under a key chosen
                        // by index.
                        sp_setting.edit().putString("ali_paymentcode", str).commit();
                    } else if (index == 1) {
                        sp_setting.edit().putString("wx_paymentcode", str).commit();

                    } else if (index == 2) {
                        sp_setting.edit().putString("bank_paymentcode", str).commit();

                    }
                    saveIndex.remove(new Integer(index));
                    if (saveIndex.size() == 0) {
                        ToastUtil.showToast(PaymentCodeActivity.this, "保存成功");
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void fail(String errorInfo) {

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result except the photo result is also handed to cameraProxy.onResult, crop and
        // scan results included. The checks below then run as well, so one result may pass through
        // more than one branch.
        super.onActivityResult(requestCode, resultCode, data);

        //处理拍照返回
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            if (outputImagepath == null) {
                ToastUtil.showToast(this, "拍照失败，未指定保存路径");
                return;
            }
            // A cancelled capture can leave the file empty or missing, so only a non-empty file
            // goes on to cropping.
            if (outputImagepath.exists() && outputImagepath.length() > 0) {
                startCrop(outputImagepath);   //裁切
            } else {
                ToastUtil.showToast(this, "用户取消拍照或拍照失败");
            }
        } else {
            // 处理图库返回
            cameraProxy.onResult(requestCode, resultCode, data);
        }


        //裁切
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The crop output is copied into the public Downloads folder under a name made of the
            // current millisecond, an underscore and the output's last path segment.
            final Uri resultUri = UCrop.getOutput(data);
            String rootDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            String fileName = String.format("%d_%s",
                    Calendar.getInstance().getTimeInMillis(), resultUri.getLastPathSegment());
            File selectFile = new File(rootDir, fileName);
            FileChannel fileChannelI = null;
            FileChannel fileChannelO = null;
            FileInputStream stream_input =null;
            FileOutputStream stream_output = null;
            try {
                stream_input = new ParcelFileDescriptor.AutoCloseInputStream(getContentResolver().openFileDescriptor(resultUri, "r"));
                stream_output = new FileOutputStream(selectFile);
                //复制文件需要的通道
                fileChannelI = stream_input.getChannel();
                // transferTo copies from position 0 for the whole source size in one call,
                // straight from channel to channel.
                fileChannelO = stream_output.getChannel();
                //复制
                fileChannelI.transferTo(0,fileChannelI.size(),fileChannelO);

                try {
                    FormetFileSize(getFileSize(selectFile));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Bitmap bitmap = BitmapFactory.decodeFile(selectFile.getPath());

                // The decoded copy is shown in the preview chosen by currentPicturePostion, and
                // its delete button becomes visible.
                if(currentPicturePostion==0){
                    iv_ali.setImageBitmap(bitmap);
                    iv_ali_delete.setVisibility(View.VISIBLE);
                }else if(currentPicturePostion==1){
                    iv_wx.setImageBitmap(bitmap);
                    iv_wx_delete.setVisibility(View.VISIBLE);
                }
                else if(currentPicturePostion==2){
                    iv_bank.setImageBitmap(bitmap);
                    iv_bank_delete.setVisibility(View.VISIBLE);
                }
                isChangePicture = true;

            } catch (Exception e) {
                e.printStackTrace();

            }finally{
                // The channels and streams are closed in the finally block so they are released on
                // both success and failure; errors here are only logged.
                try {
                    //关闭通道
                    fileChannelO.close();
                    stream_output.close();
                    fileChannelI.close();
                    stream_input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(this, "裁切图片失败", Toast.LENGTH_SHORT).show();
        }

        // 扫描二维码/条码回传
        if (requestCode == REQUEST_CODE_ZXING_CODE) {
            // result_type 1 carries the scanned text in result_string and result_type 2 means the
            // scan failed; other values are ignored.
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {

                    qrResult = bundle.getString("result_string");
                    // The scanned text is kept only in the qr_* field and the preview; nothing is
                    // stored until save runs commitPic.
                    Bitmap mBitmap= Utils.createQRImage(qrResult,300,300);


                    if (currentType == 1) {
                        //二维码返回支付宝支付结果
                        qr_ali = qrResult;
                        iv_ali.setImageBitmap(mBitmap);
                    } else if (currentType == 2) {
                        //二维码返回微信支付结果
                        qr_wx = qrResult;
                        iv_wx.setImageBitmap(mBitmap);
                    } else if (currentType == 3) {
                        //二维码返回银行支付结果
                        qr_bank = qrResult;
                        iv_bank.setImageBitmap(mBitmap);
                    }

                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "扫描失败，请重试", Toast.LENGTH_LONG).show();
                }

            }

        }


    }

    /**
     * SD卡是否可用
     */
    public static boolean hasSdcard() {
        // Returns true only for MEDIA_MOUNTED, so storage mounted read-only counts as not
        // available.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * 创建图片文件用于保存拍照后的图片
     */
    private File createImageFile() {
        // createTempFile adds random digits before ".jpg" and creates the empty file, so two calls
        // within the same second still get different files.
        String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
            return imageFile;
        } catch (IOException e) {
            // Any failure returns null, which take_photo treats as a reason not to start the
            // camera.
            e.printStackTrace();
            Log.e("Jonas", "创建图片文件失败", e);
            return null;
        }
    }

    /**
     * 拍照
     */
    public void take_photo() {

        // 1. 创建用于保存图片的文件
        outputImagepath = createImageFile();

        // A null file ends the capture before any intent is built.
        if (outputImagepath != null) {
            // 2. 检查文件是否存在
            if (!outputImagepath.exists()) {
                Log.e("Jonas", "图片文件不存在：" + outputImagepath.getAbsolutePath());
                return;
            }
            // 3. 获取文件的URI
            try {
                photoUri = FileProvider.getUriForFile(this,
                        getApplicationContext().getPackageName() + ".fileProvider",
                        outputImagepath);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Jonas", "生成URI失败", e);
            }

            // 4. 启动相机
            Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // The write grant lets the camera app write the picture through the provider URI.
            takePhoto.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The result returns under REQUEST_CODE_TAKE_PHOTO, where the file is checked and then
            // handed to startCrop.
            startActivityForResult(takePhoto, REQUEST_CODE_TAKE_PHOTO);

        }
    }

    /**
     * Shows a choice dialog at the bottom of the screen at full window width; the window
     * attributes are changed after show so that they apply to the created window.
     */
    private void showPicuterDialog() {
        AlertDialog.Builder builders = new AlertDialog.Builder(this, R.style.round_rect_Dialog);
        //对话框布局
        View view = LayoutInflater.from(this).inflate(R.layout.diaolog_choise_picture, null);


        dialog_picture = builders.create();


        dialog_picture.setView(view);   //设置  布局
        dialog_picture.show();

        TextView tv_photograph = (TextView) view.findViewById(R.id.tv_photograph);
        TextView tv_picture = (TextView) view.findViewById(R.id.tv_picture);
        TextView tv_dissmiss = (TextView) view.findViewById(R.id.tv_dissmiss);
        TextView tv_picture_big = (TextView) view.findViewById(R.id.tv_picture_big);

        Window dialogWindow = dialog_picture.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = Utils.getWindowWidth(this);
        dialogWindow.setAttributes(lp);

        tv_dissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_picture.dismiss();
            }
        });
        tv_photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture starts first and the dialog is closed after it; the result comes
                // back through onActivityResult.
                take_photo();
                dialog_picture.dismiss();
            }
        });
        tv_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album result also comes back through onActivityResult, which passes it to
                // cameraProxy.onResult.
                cameraProxy.getPhoto2Album();
                dialog_picture.dismiss();
            }
        });

    }
}
