/*
 * Lists the license short codes available to the company account and binds the chosen one to this
 * device. Opening the screen triggers a pull-to-refresh, which fetches the list through
 * "ShortCodeList" and refills licenseBeans, the list shared with the adapter. Tapping a row posts
 * that row's short code, together with phoneDeviceId from the launching intent, to "LicenseBind".
 * Success opens MainActivity.
 */
package zhwl.com.simplsale1.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.adapter.LicenseListAdapter;
import zhwl.com.simplsale1.bean.LicenseBean;
import zhwl.com.simplsale1.utils.ToastUtil;

public class LicenseListAndBindActivity extends BaseActivity {
    public RecyclerView mRecyclerView;
    public RefreshLayout refreshLayout;
    public LicenseListAdapter mAdapter;
    public String phoneDeviceId;
    /**
     * This is the same list instance the adapter holds. It is cleared and refilled in place, and
     * the adapter shows the change after notifyDataSetChanged.
     */
    public List<LicenseBean> licenseBeans=new ArrayList<>();
    public LinearLayout ll_title_back ;
    @Override
    public int getContentView() {
        return R.layout.activity_licenselist_bind;
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()){
            case R.id.ll_title_back:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        ll_title_back=findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        TextView tv_title= findViewById(R.id.tv_title);
        tv_title.setText("绑定授权");
        mAdapter=new LicenseListAdapter(this,licenseBeans);
        mRecyclerView = findViewById(R.id.recycler_view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setHasFixedSize(true);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);//启用刷新
        // Only pull-to-refresh fetches data; the load-more listener below has an empty body.
        refreshLayout.setEnableLoadmore(false);//禁用加载更多
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout){
                getLicenseList();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout){
            }
        });
    }

    @Override
    public void initData() {
        // autoRefresh fires the refresh listener, which runs getLicenseList.
        refreshLayout.autoRefresh();
        // phoneDeviceId is read only when a row is tapped, in bindLicense.
        phoneDeviceId = getIntent().getStringExtra("phoneDeviceId");
    }

    @Override
    public void initListener() {
        ll_title_back.setOnClickListener(this);
        mAdapter.setOnItemClick(new LicenseListAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view, LicenseBean bean) {
                bindLicense(phoneDeviceId,bean.getShortCode());
            }
        });
    }

    public void getLicenseList(){
        JSONObject jbCateory = new JSONObject();
        try {
            jbCateory.put("strCompToken", PrintUtils2.userName);
            jbCateory.put("strToken", "");
            String strPara = jbCateory.toString();
            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.getFromServer(jbCateory.toString(), "ShortCodeList", new HttpResultListener() {
                @Override
                public void success(String result) {
                    // The refresh spinner is stopped before parsing, and only on the success path.
                    refreshLayout.finishRefresh();
                    parseLicenseListJson(result);
                }

                @Override
                public void fail(String result) {

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseLicenseListJson(String result) {
        // The list is cleared first so a refresh replaces rows rather than appending. A missing or
        // empty "jsonShortCode" array shows a toast and returns with the list empty.
        licenseBeans.clear();
        try {
            JSONObject json=new JSONObject(result);
            JSONArray array=json.optJSONArray("jsonShortCode");
            if(array==null||array.length()==0){
                ToastUtil.showToast(this,"您还没有授权开通");
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                // optString gives an empty string for absent keys, so a row with missing fields
                // still becomes a bean.
                JSONObject object = array.optJSONObject(i);
                LicenseBean bean=new LicenseBean();
                bean.setAppType(object.optString("appType"));
                bean.setShortCode(object.optString("shortCode"));
                bean.setMachineCode(object.optString("machineCode"));
                bean.setBrand(object.optString("brand"));
                bean.setModel(object.optString("model"));
                licenseBeans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the short code with machineCode set to the device id, as a POST, whereas the list is
     * fetched with getFromServer.
     */
    private void bindLicense(String phoneDeviceId, String shortCode){
        JSONObject jbCateory=new JSONObject();
        try {
            jbCateory.put("strCompToken", PrintUtils2.userName);
            jbCateory.put("strToken","");
            jbCateory.put("shortCode",shortCode);
            jbCateory.put("machineCode",phoneDeviceId);
            String strPara = jbCateory.toString();

            HttpHelper httpHelper=new HttpHelper(this);
            httpHelper.postToServer(jbCateory.toString(), "LicenseBind", new HttpResultListener() {
                @Override
                public void success(String result) {
                    jumpToMainActivity();
                }

                @Override
                public void fail(String result) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void jumpToMainActivity() {
        Intent intent=new Intent(this,MainActivity.class);
        // startActivity is called without finish(), so this screen stays in the back stack under
        // MainActivity.
        startActivity(intent);
    }
}
