/*
 * Lets pages in a WebView fill file inputs by opening the system image picker, and refuses every
 * page permission request. onShowFileChooser stores the page's callback in uploadFiles and starts
 * the picker from the host activity. The host must forward its onActivityResult here, which hands
 * the chosen Uri, or null on cancel, to the stored callback and clears it. A single field holds
 * the callback, so only one pick is tracked at a time.
 */
package zhwl.com.simplsale1.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;

public class MyWebChromeClient extends WebChromeClient {
    //宿主Activity
    public Activity                mActivity;
    //文件mimeType过滤
    public String[]                mimeType          = {"image/*"};
    //5.0以下的上传文件接口
    public ValueCallback<Uri>      uploadFile;
    //Android5.0及以上上传文件接口
    public ValueCallback<Uri[]>    uploadFiles;
    //文件选择Request Code
    public static final int         CHOOSE_REQUEST_CODE = 0x601;

    public MyWebChromeClient(@NonNull Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 打开文件选择器
     */
    private void openFileChooseProcess() {
        // ACTION_PICK on the external images collection limits choices to gallery images, and the
        // result comes back through the host activity under CHOOSE_REQUEST_CODE.
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mActivity.startActivityForResult(Intent.createChooser(i, "选择图片"), CHOOSE_REQUEST_CODE);
    }

    /**
     * 在宿主Activity的onActivityResult方法中调用
     * 若无调用，则文件选择器只能显示一次，并且无法上传
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each callback is set to null after use because WebView expects one onReceiveValue per
        // chooser request, and a stale callback would keep later choosers from working.
        Uri result = null;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_REQUEST_CODE) {
                if (uploadFile != null) {
                    result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                    // The single picked Uri is wrapped in a one-element array for the Uri[]
                    // callback.
                    uploadFiles.onReceiveValue(new Uri[]{result});
                    uploadFiles = null;
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // On cancel, null tells the page that no file was chosen, so the page can open the
            // chooser again.
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        request.deny();
    }

    //For Android > = 5.0
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        uploadFiles = valueCallback;
        openFileChooseProcess();
        // Returning true tells WebView that this client shows the chooser and will call
        // valueCallback itself.
        return true;
    }

}
