package zhwl.com.simplsale1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import zhwl.com.simplsale1.BaseApplication;

/**
 * 所有页面的基类：加载布局后依次调用 initView、initData、initListener，点击事件统一交给 onViewClick，
 * 并向 BaseApplication 登记页面（打开、当前显示、关闭）。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * 扫码页面 ZXingScanActivity 的请求码，结果在 onActivityResult 中按 result_type / result_string 读取
     */
    public static final int REQUEST_CODE_ZXING_CODE = 5001;
    /**
     * 调用相机拍照的请求码
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 5002;

    public abstract int getContentView();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    public abstract void onViewClick(View v);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication app = BaseApplication.getInstance();
        app.addActivity(this);
        app.setCurrentActivity(this);
        setContentView(getContentView());
        // 先找控件，再取数据，最后设置监听：监听里用到的适配器等对象在 initData 中创建
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        BaseApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    /**
     * 打开扫码页面，type 为 "一维码" 时用条码界面，其他为二维码界面
     */
    public void startZXingScan(String type) {
        Intent intent = new Intent(this, ZXingScanActivity.class);
        intent.putExtra("zxing_type", type);
        startActivityForResult(intent, REQUEST_CODE_ZXING_CODE);
    }

    public boolean hasPermissions(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    /**
     * 权限申请结果交给 EasyPermissions，由它回调本页的 onPermissionsGranted/onPermissionsDenied
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 用 EasyPermissions 申请权限的页面重写这两个方法
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }
}
