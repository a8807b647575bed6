/*
 * Lets the user view and replace the receipt-code image stored on the server for type 1 (zfb) or
 * type 2 (wx). Tapping a row sets receiptType and opens a dialog that fetches the current image
 * through GetReceiptCodeURL and shows it with Glide. A picked photo comes back from CameraProxy to
 * onSuccess and goes through a square uCrop crop. onActivityResult then puts the bitmap into the
 * dialog's iv_receipt and sets isChangePicture. Committing re-encodes that bitmap as a base64 JPEG
 * and posts it to UploadReceiptCode; receiptType, iv_receipt and dialog_receipt are shared fields
 * that each newly opened dialog overwrites.
 */
package zhwl.com.simplsale1.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.UCrop;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.camera.CameraCore;
import zhwl.com.simplsale1.camera.CameraProxy;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;

/**
 * 设置支付宝微信收款码
 */

public class SettingPayReceiptActivity extends BaseActivity implements CameraCore.CameraResult{
    public TextView tv_get_picture;
    public LinearLayout ll_wx;
    public LinearLayout ll_zfb;
    public ImageView iv_wx;
    public ImageView iv_zfb;
    public String strHost, strPort, strUrl;
    /**
     * Picks both the server iType for fetch and upload and the crop cache file name (1 gives
     * zfb_receipt.jpg, any other value gives wx_receipt.jpg); it is set before the dialog opens.
     */
    public int receiptType = 1; //支付宝：1；微信：2
    public CameraProxy cameraProxy;
    /**
     * Refers to the image view of the most recently opened dialog and is null before the first
     * dialog, which is why the callbacks check it.
     */
    public ImageView iv_receipt; //收款码
    /**
     * Replaced on every showSetDialog call; the upload success callback dismisses whichever dialog
     * this field holds at that moment.
     */
    public AlertDialog dialog_receipt;
    /**
     * This is reset when a new dialog opens, so a later dialog can upload only after a new
     * pick.
     */
    public boolean isChangePicture; //是否需要修改图片标志
    public SharedPreferences sp;
    /**
     * Folder that receives a copy of each cropped image, computed once when the activity object is
     * constructed.
     */
    public String downloadsDirectoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    public LinearLayout ll_title_back;
    public SearchDialog searchDialog;

    @Override
    public int getContentView() {
        return R.layout.activity_setting_pay_receipt;
    }

    @SuppressLint("NewApi")
    @Override
    public void initData() {
        // Connection settings come from the login preferences, with empty strings as defaults when
        // nothing was saved.
        sp = getSharedPreferences("logininfo", MODE_PRIVATE);
        strHost = sp.getString("strHost", "");
        sp.getString("tcpPort", "");
        strPort = sp.getString("strPort", "");
        strUrl = sp.getString("strUrl", "");
        // The progress dialog is built once here and is only shown and dismissed around uploads in
        // commitPicture.
        searchDialog = new SearchDialog(this);
        searchDialog.create();
        searchDialog.setMessageText("正在上传，请耐心等待...");
        // The activity is passed both as the host and as the CameraResult callback, so picks
        // arrive in onSuccess and onFail below.
        cameraProxy = new CameraProxy(this, this);
    }

    @Override
    public void initListener() {
        ll_wx.setOnClickListener(this);
        ll_zfb.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("设置收款码");
        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        ll_wx = findViewById(R.id.ll_wx);
        ll_zfb = findViewById(R.id.ll_zfb);
        iv_wx = findViewById(R.id.iv_wx);
        iv_zfb = findViewById(R.id.iv_zfb);
    }

    @Override
    public void onViewClick(View v) {
        // receiptType is set before showSetDialog so that the later crop file name and upload
        // iType match the dialog being opened.
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.ll_zfb:
                receiptType = 1;
                showSetDialog(1);
                break;
            case R.id.ll_wx:
                receiptType = 2;
                showSetDialog(2);
                break;
        }
    }

    //支付宝和微信对话框
    private void showSetDialog(int pay_type) {
        // Cleared so that the commit button refuses to upload until a new image has been cropped
        // into this dialog.
        isChangePicture = false;
        // Runs before the views below are assigned, so its status text goes to the previous
        // dialog's tv_get_picture, or is skipped on the first open when that field is still null;
        // the image is applied in the callback to whatever iv_receipt holds then.
        getReceiptPicture(pay_type); //获取收款码图片
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_setting_receipt, null);
        dialog_receipt = new AlertDialog.Builder(this).create();
        dialog_receipt.setView(view);
        dialog_receipt.show();
        TextView tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        if (pay_type == 1) {
            tv_dialog_title.setText("设置支付宝收款码");
        } else if (pay_type == 2) {
            tv_dialog_title.setText("设置微信收款码");
        }
        ImageView iv_dialog_close = view.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog_receipt != null) {
                    if (dialog_receipt.isShowing()) {
                        dialog_receipt.dismiss();
                    }
                }
            }
        });
        // These fields are reassigned for each dialog so the crop and network callbacks update the
        // dialog now on screen.
        iv_receipt = view.findViewById(R.id.iv);
        tv_get_picture = view.findViewById(R.id.tv_get_picture);
        Button btn_set_receipt = view.findViewById(R.id.btn_set_receipt);
        Button btn_commit_receipt = view.findViewById(R.id.btn_commit_receipt);
        btn_set_receipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //从相册选取
                cameraProxy.getPhoto2Album();
            }
        });
        btn_commit_receipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitPicture(); //上传收款码
            }
        });
    }

    //获取收款码图片
    private void getReceiptPicture(final int pay_type) {
        if (tv_get_picture != null) {
            tv_get_picture.setVisibility(View.VISIBLE);
            tv_get_picture.setText("正在获取收款码");
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The request carries the type (1 or 2), the PrintUtils2 user name as company token,
            // and an empty strToken.
            jsonObject.put("iType", pay_type);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            HttpHelper httpHandler = new HttpHelper(this);
            httpHandler.postToServer(jsonObject.toString(), "GetReceiptCodeURL", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parsePictureJson(result, pay_type);
                }

                @Override
                public void fail(String error_msg) {
                    // On failure the placeholder image is shown only if a dialog view has been
                    // assigned.
                    ToastUtil.showToast(SettingPayReceiptActivity.this, "获取收款图片失败");
                    if (iv_receipt != null) {
                        iv_receipt.setImageResource(R.drawable.pay_receipt_no);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //解析网络返回
    private void parsePictureJson(String result, int pay_type) {
        try {
            JSONObject object = new JSONObject(result);
            // cURL is joined to PrintUtils2.tenantCode with a slash, e.g. tenantCode "T" and cURL
            // "a.jpg" load "T/a.jpg"; optString returns an empty string for a missing key, which
            // leads to the placeholder branch.
            String strUrl = object.optString("cURL");
            if (iv_receipt != null) {
                if (!StringUtils.isEmpty(strUrl)) {
                    Glide.with(this).load(PrintUtils2.tenantCode + "/" + strUrl).into(iv_receipt);
                } else {
                    // The status text is hidden only in the no-image branch; when Glide loads a
                    // URL the text stays as it was.
                    if (tv_get_picture != null) {
                        tv_get_picture.setVisibility(View.GONE);
                    }
                    iv_receipt.setImageResource(R.drawable.pay_receipt_no);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //上传收款码
    private void commitPicture() {
        // Only a picture cropped into the current dialog is uploaded; otherwise the user is told
        // nothing changed.
        if (isChangePicture) {
            try {
                searchDialog.show();
                // The cast relies on the image having been set with setImageBitmap, which wraps it
                // in a BitmapDrawable; isChangePicture becomes true only right after such a call.
                Bitmap bitmap = ((BitmapDrawable) iv_receipt.getDrawable()).getBitmap();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 100 re-encodes the decoded bitmap, so the upload size is not bound by
                // the crop's quality of 50.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bytes = baos.toByteArray();
                String imageRecord = Base64.encodeToString(bytes, Base64.DEFAULT);
                // Base64.DEFAULT breaks the output into lines; the newlines are stripped so strPic
                // is a single line in the JSON.
                imageRecord = imageRecord.replaceAll("\n", "");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("iType", receiptType);
                jsonObject.put("strPic", imageRecord);
                jsonObject.put("strCompToken", PrintUtils2.userName);
                jsonObject.put("strToken", "");
                HttpHelper httpHandler = new HttpHelper(this);
                httpHandler.postToServer(jsonObject.toString(), "UploadReceiptCode", new HttpResultListener() {
                    @Override
                    public void success(String result) {
                        ToastUtil.showToast(SettingPayReceiptActivity.this, "设置成功");
                        searchDialog.dismiss();
                        // Only a successful upload closes the receipt dialog; on failure it stays
                        // open so the same picture can be committed again.
                        dialog_receipt.dismiss();
                    }

                    @Override
                    public void fail(String error_msg) {
                        ToastUtil.showToast(SettingPayReceiptActivity.this, "上传失败，请重试");
                        searchDialog.dismiss();
                    }
                });
                // Closed once the request has been handed off; the bytes were already copied into
                // imageRecord before this point.
                baos.close();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showToast(this, "您没有更改图片");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Marked as the camera or album result; this check is independent of the crop branch
        // below, which tests its own request code.
        if (requestCode == 1002) { //相机或相册回调
            cameraProxy.onResult(requestCode, resultCode, data);
        }
        // A crop error is reported whatever the request code.
        if (resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(this, "裁切图片失败", Toast.LENGTH_SHORT).show();
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) { //裁切成功，拿到imageUri
                // The destination set in startCrop is zfb_receipt.jpg or wx_receipt.jpg in the
                // cache, so imageName is one of those and the Downloads copy of a type is
                // overwritten on each crop of that type.
                final Uri imageUri = UCrop.getOutput(data);
                String imageName = imageUri.getLastPathSegment();
                File newImageFile = new File(downloadsDirectoryPath, imageName);
                FileChannel inChannel = null;
                FileChannel outChannel = null;
                FileOutputStream outputStream = null;
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(new File(imageUri.getPath()));
                    outputStream = new FileOutputStream(newImageFile);
                    inChannel = inputStream.getChannel();
                    outChannel = outputStream.getChannel();
                    // The crop output is copied into the public Downloads directory and the bitmap
                    // is decoded from that copy; only when the copy fails is the cache file used.
                    inChannel.transferTo(0, inChannel.size(), outChannel);
                    Bitmap bitmap = BitmapFactory.decodeFile(newImageFile.getPath());
                    // With no dialog view the image is dropped and the upload stays blocked.
                    if (iv_receipt != null) {
                        iv_receipt.setImageBitmap(bitmap);
                        isChangePicture = true;
                    } else {
                        isChangePicture = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Fallback decodes the cache file directly; a null bitmap from an unreadable
                    // file shows the crop-failed toast instead.
                    Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getPath());
                    if (iv_receipt != null && bitmap != null) {
                        iv_receipt.setImageBitmap(bitmap);
                        isChangePicture = true;
                    } else {
                        Toast.makeText(this, "裁切图片失败", Toast.LENGTH_SHORT).show();
                    }
                } finally {
                    // Channels are closed before their streams and outputs before inputs, inside a
                    // single try.
                    try {
                        if (outChannel != null) {
                            outChannel.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                        if (inChannel != null) {
                            inChannel.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    //选取照片失败
    @Override
    public void onFail(String e) {
        ToastUtil.showToast(this, "选择照片失败");
    }

    //选取照片成功，开始裁切照片
    @Override
    public void onSuccess(String filePath) {
        // filePath is the picked photo's path from CameraProxy, and cropping starts at once.
        File file = new File(filePath);
        startCrop(file);
    }

    //开始裁切照片
    private void startCrop(File file) {
        Uri sourceUri = Uri.fromFile(file);
        Uri destinationUri;
        // Each type crops into its own fixed cache file, replacing the previous result of that
        // type.
        if (receiptType == 1) {
            destinationUri = Uri.fromFile(new File(getCacheDir(), "zfb_receipt.jpg"));
        } else {
            destinationUri = Uri.fromFile(new File(getCacheDir(), "wx_receipt.jpg"));
        }
        UCrop.Options options = new UCrop.Options();
        // The output is forced square and at most 800 by 800 pixels.
        UCrop uCrop = UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(800, 800);
        // Quality 50 applies to the crop file only; commitPicture later re-encodes the decoded
        // bitmap at 100.
        options.setCompressionQuality(50); //设置图片压缩质量
        options.setHideBottomControls(true); //隐藏底部工具栏
        options.setToolbarColor(ContextCompat.getColor(this, R.color.main_color)); //设置标题背景颜色
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.main_color)); //设置状态栏颜色
        // Options must be attached before start; the result returns to onActivityResult with
        // UCrop.REQUEST_CROP.
        uCrop = uCrop.withOptions(options);
        uCrop.start(this);
    }
}
