/*
 * Hosts a zxing CaptureFragment and returns the scan outcome to the calling activity. The
 * zxing_type extra chooses the one-dimensional camera layout when it equals "一维码", and the
 * two-dimensional layout otherwise. The fragment reports through analyzeCallback, and both success
 * and failure finish with RESULT_OK, using result_type 1 or 2 to tell them apart. The screen also
 * offers a torch toggle, a cancel button, and ignores the volume keys.
 */
package zhwl.com.simplsale1.activity;

import app.common.CameraFlashControl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import lib.scan.zxing.capture.CaptureFragment;
import lib.scan.zxing.capture.AnalyzeCallback;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.utils.StringUtils;

/**
 * 扫码处理页面
 */
public class ZXingScanActivity extends BaseActivity {

    public Button btn_cancle;
    public Button btn_open_light;


    @Override
    public int getContentView() {
        return R.layout.activity_zxing_scan;
    }

    @Override
    public void initView() {
        // A null or empty extra falls through to the two-dimensional layout.
        String zxing_type = getIntent().getStringExtra("zxing_type");
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        btn_open_light = (Button) findViewById(R.id.btn_open_light);
        CaptureFragment fragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        if (!StringUtils.isEmpty(zxing_type) && zxing_type.equals("一维码")) {
            Bundle bundle = new Bundle();
            bundle.putInt("layout_id", R.layout.my_yiwei_camera);
            fragment.setArguments(bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("layout_id", R.layout.my_erwei_camera);
            fragment.setArguments(bundle);
        }
        fragment.setAnalyzeCallback(analyzeCallback);
        // Replacing the fragment in fl_my_container starts the camera view with the chosen
        // layout_id.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, fragment).commit();
    }

    @Override
    public void initListener() {
        btn_cancle.setOnClickListener(this);
        btn_open_light.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open_light:
                // isLightOpen mirrors the torch state so each tap flips both the torch and the
                // button label.
                if (isLightOpen == 0) {
                    CameraFlashControl.setTorch(true);
                    isLightOpen = 1;
                    btn_open_light.setText("关闭闪光灯");
                } else {
                    CameraFlashControl.setTorch(false);
                    btn_open_light.setText("打开闪光灯");
                    isLightOpen = 0;
                }
                break;
            case R.id.btn_cancle:
                finish();
                break;
        }
    }

    /**
     * Only ever 0 or 1.
     */
    public int isLightOpen = 0;// 是否打开闪光灯，0未打开
    //二维码解析回调函数
    public AnalyzeCallback analyzeCallback = new AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            resultIntent.putExtras(bundle);
            // Both outcomes return RESULT_OK, so callers must check result_type: 1 carries the
            // decoded text, and 2 carries an empty string.
            setResult(RESULT_OK, resultIntent);
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();

        }
    };

    /**
     * 拦截音量键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the volume keys, so they do nothing on this screen.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
