/*
 * Shows a fixed privacy-policy page. BaseActivity inflates the layout that getContentView names,
 * initView sets the title, and the back row's click comes back through onViewClick, which closes
 * the screen.
 */
package zhwl.com.simplsale1.activity;

import android.view.View;
import android.widget.TextView;

import zhwl.com.simplsale1.R;

/**
 * 隐私政策：登录页和设置页打开，只显示本应用的隐私政策全文（首次启动的 PrivacyAgreementDialog 是它的摘要）
 */
public class PrivacyPolicyActivity extends BaseActivity {

    public View ll_title_back;

    @Override
    public int getContentView() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    public void initView() {
        ll_title_back = findViewById(R.id.ll_title_back);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.screens_privacy_policy_title);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        ll_title_back.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        // The back row is the only view registered in initListener, so this is the only click that
        // needs handling.
        if (v.getId() == R.id.ll_title_back) {
            finish();
        }
    }
}
