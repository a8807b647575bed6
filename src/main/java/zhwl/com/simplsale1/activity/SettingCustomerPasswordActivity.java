/*
 * Searches customers by text and lets the user reset two passwords of one customer. A search posts
 * the text to GetRUTransList for 15 rows a page. Parsed rows are appended to the adapter, and
 * scrolling to the bottom requests the next page with the same text. An adapter item click calls
 * resetYDpassword, which posts two RUPassword requests and reports success only after both have
 * answered. The shared SearchDialog is shown during paging and resetting and dismissed by the
 * parse step or a failure callback; r1 and r2 carry the reset state between the two callbacks.
 */
package zhwl.com.simplsale1.activity;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.text.EditTextReader;

import app.config.PrintUtils2;

import app.net.HttpHelper;
import app.net.HttpResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.adapter.SettingCutomerJinJiaAdapter;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.view.editLayout.MyEditorActionListener;
import zhwl.com.simplsale1.view.editLayout.SearchClickListener;

public class SettingCustomerPasswordActivity extends BaseActivity{

    public EditTextDeleteLayout et_search;
    public RecyclerView mRecyclerView;
    /**
     * Set from iPageCount of each customer response.
     */
    public int search_max_page;
    /**
     * Page requested next, starting at 1. getCustomerList resets it to 1 and getCustomerMoreList
     * raises it before sending, so the first scroll to the bottom after a search asks for page 2.
     */
    public int iPageNum = 1;
    public int iRowCount;

    public SettingCutomerJinJiaAdapter mAdapter;
    public ImageView iv_search;
    /**
     * Completion flags for the two reset requests, both cleared at the start of each reset. r1
     * becomes 1 when the iPwdType 1 request succeeds, and r2 when the iPwdType 0 request does.
     */
    public int r1 = 0;
    public int r2 = 0;

    public SearchDialog searchDialog;

    @Override
    public int getContentView() {
        return R.layout.activity_setting_customer_password;
    }

    @SuppressLint("NewApi")
    @Override
    public void initData() {
        // The dialog is created once here and reused for paging and resetting. mRecyclerView must
        // already be set by initView, and initListener needs the mAdapter created here.
        searchDialog = new SearchDialog(this);
        searchDialog.create();
        mAdapter = new SettingCutomerJinJiaAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false when no more content lies below. This also holds
                // when all rows fit on screen, so any settled scroll of a short list asks for
                // another page.
                boolean b = mRecyclerView.canScrollVertically(1);

                //滑动到底部时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !b) {
                    getCustomerMoreList();
                }

            }
        });

    }

    /**
     * No view id is handled here.
     */
    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void initListener() {
        iv_search.setOnClickListener(this);
        et_search.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView view, int actionId, KeyEvent event) {
                // The keyboard action on the search field starts a fresh search from page 1.
                getCustomerList();
            }
        });
        mAdapter.setOnOrderBtnClickListener(new SettingCutomerJinJiaAdapter.OrderBtnClickListener() {

            @Override
            public void onItemClick(CustomerInfoBean customerInfoBean) {
                // The adapter passes back the tapped customer, whose id is used by both reset
                // requests.
                resetYDpassword(customerInfoBean);
            }
        });
        et_search.setOnSearchClickListener(new SearchClickListener() {
            @Override
            public void onSearchClick(View v) {
                getCustomerList();

            }
        });
    }

    @Override
    public void initView() {
        TextView tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("客户进货价密码");

        LinearLayout ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        ll_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The list gets a vertical LinearLayoutManager here; initData attaches the adapter
        // afterwards.
        mRecyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager( layoutManager );
        iv_search = findViewById(R.id.iv_search);
        et_search = findViewById(R.id.et_search);
        et_search.showSearch();
    }

    //获取客户列表
    public void getCustomerList() {
        // Resetting the page and clearing the adapter before the request makes the new results
        // replace the old list rather than extend it. The list is cleared even when the text is
        // empty, in which case getCustomerData1 only shows a toast and sends nothing.
        String content = EditTextReader.readText(et_search);
        iPageNum = 1;
        mAdapter.clear();
        getCustomerData1(content);
    }

    private void getCustomerMoreList() {
        String content = EditTextReader.readText(et_search);
        // The dialog is dismissed by the parse step or by the fail callback. Empty text sends no
        // request, so the dialog is not shown.
        if (StringUtils.isEmpty(content)) {
            return;
        }
        searchDialog.show();
        // The page is raised before the request.
        iPageNum++;
        getCustomerData1(content);
    }

    private void parseCustomerData1(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            search_max_page = jsonObject.optInt("iPageCount");
            iRowCount = jsonObject.optInt("iRowCount");
            JSONArray jsonArray = jsonObject.optJSONArray("jsonMPCusts");
            if (jsonArray.length() == 0) {
                ToastUtil.showToast(this,"未搜索到该客户");
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                CustomerInfoBean customerInfoBean = new CustomerInfoBean();
                String cCNo = jsonObject1.optString("cId");
                String cCName = jsonObject1.optString("cNickName");
                String cLinkMan = jsonObject1.optString("cLinkMan");
                String cLinkTel = jsonObject1.optString("cLinkTel");
                String cAddress = jsonObject1.optString("cAddress");
                String cCreateDt = jsonObject1.optString("cCreateDt");
                String cLastDt = jsonObject1.optString("cLastDt");
                String cCustName = jsonObject1.optString("cCustName");
                int iState = jsonObject1.optInt("iState");
                jsonObject1.optInt("cNote");

                customerInfoBean.setCCNo(cCNo);
                customerInfoBean.setCAddress(cAddress);
                customerInfoBean.setcCreateDt(cCreateDt);
                customerInfoBean.setcLastDt(cLastDt);
                customerInfoBean.setcCustName(cCustName);
                customerInfoBean.setCCName(cCName);
                customerInfoBean.setCLinkMan(cLinkMan);
                customerInfoBean.setCLinkTel(cLinkTel);
                customerInfoBean.setiState(iState);
                mAdapter.add(customerInfoBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (searchDialog != null) {
            searchDialog.dismiss();
        }

    }

    //获取客户列表
    private void getCustomerData1(String content) {
        // Empty search text shows the input prompt and sends no request; the dialog is not
        // touched.
        if (StringUtils.isEmpty(content)) {
            ToastUtil.showToast(SettingCustomerPasswordActivity.this, getResources().getString(R.string.toast_input_alert));
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            // strDep carries PrintUtils2.sessionKey, which the branch settings screen sets to the
            // chosen branch id, so results follow the current branch.
            jsonObject.put("iRUType", 1);
            jsonObject.put("strDep", PrintUtils2.sessionKey);
            jsonObject.put("iQueryType", 0);
            jsonObject.put("strCondition", content);
            // 15 rows a page; iPageNum selects which page is returned.
            jsonObject.put("iPerPageRow", 15);
            jsonObject.put("iPageNum", iPageNum);
            HttpHelper mHttpHelper = new HttpHelper(this);
            // Success goes to parseCustomerJson, which dismisses the dialog; failure dismisses it
            // directly.
            mHttpHelper.postToServer(jsonObject.toString(), "GetRUTransList", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseCustomerJson(result);
                }

                @Override
                public void fail(String error) {
                    searchDialog.dismiss();
                }
            });

        } catch (Exception e) {

        }
    }
    /**
     * Reads the jsonRUList array and appends one CustomerInfoBean per entry. A missing or empty
     * array shows the not-found toast and returns. This also happens when a later page comes back
     * empty, and the rows already listed stay in place. For absent keys, optString gives an empty
     * string, optInt gives 0 and optDouble gives NaN.
     */
    private void parseCustomerJson(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            search_max_page = jsonObject.optInt("iPageCount");
            iRowCount = jsonObject.optInt("iRowCount");
            JSONArray jsonArray = jsonObject.optJSONArray("jsonRUList");
            if (jsonArray == null || jsonArray.length() == 0) {
                ToastUtil.showToast(this,"未搜索到该客户");
                searchDialog.dismiss();
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);

                CustomerInfoBean customerInfoBean = new CustomerInfoBean();
                String cCNo = jsonObject1.optString("cRUId");
                String cCName = jsonObject1.optString("cRUName");
                String cCFullName = jsonObject1.optString("cRUFullName");
                String cCTel = jsonObject1.optString("cRUTel");
                String cLinkMan = jsonObject1.optString("cLinkMan");
                String cLinkTel = jsonObject1.optString("cLinkTel");
                String cWeChat = jsonObject1.optString("cWeChat");
                String cAddress = jsonObject1.optString("cAddress");

                double cArrears = jsonObject1.optDouble("cArrears");
                int cBillCount = jsonObject1.optInt("cBillCount");
                double cTotalMoney = jsonObject1.optDouble("cTotalMoney");
                String cLastTransDt = jsonObject1.optString("cLastTransDt");


                customerInfoBean.setCCNo(cCNo);
                customerInfoBean.setCAddress(cAddress);
                customerInfoBean.setCCFullName(cCFullName);
                customerInfoBean.setCCTel(cCTel);
                customerInfoBean.setCCName(cCName);
                customerInfoBean.setCLinkMan(cLinkMan);
                customerInfoBean.setCLinkTel(cLinkTel);
                customerInfoBean.setCWeChat(cWeChat);
                customerInfoBean.setcArrears(cArrears);
                customerInfoBean.setcBillCount(cBillCount);
                customerInfoBean.setcTotalMoney(cTotalMoney);
                customerInfoBean.setcLastTransDt(cLastTransDt);
                mAdapter.add(customerInfoBean);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after a full parse and after a JSONException alike, so the dialog closes in both
        // cases.
        if (searchDialog != null) {
            searchDialog.dismiss();
        }
    }

    //重置两种密码，两个请求都成功后提示成功
    private void resetYDpassword(CustomerInfoBean customerInfoBean) {
        // Clearing both flags first keeps a success from an earlier reset from completing this
        // one.
        r1 = 0;
        r2 = 0;
        searchDialog.setMessageText("正在重置...");
        searchDialog.show();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {
            // Both payloads carry the same customer id and differ only in iPwdType and the new
            // password value.
            jsonObject1.put("strRUId", customerInfoBean.getCCNo());
            jsonObject1.put("iPwdType", 0);
            jsonObject1.put("strNewPwd", "1234");
            jsonObject1.put("strCompToken", PrintUtils2.userName);
            jsonObject1.put("strToken", "");

            jsonObject2.put("strRUId", customerInfoBean.getCCNo());
            jsonObject2.put("iPwdType", 1);
            jsonObject2.put("strNewPwd", "5678");
            jsonObject2.put("strCompToken", PrintUtils2.userName);
            jsonObject2.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(this);
            // both requests share the tag, so the second must not cancel the first
            httpHelper.cancelPreviousRequest = false;

            // The iPwdType 1 request is sent first, but the two callbacks may arrive in either
            // order. Each success sets its own flag and toasts only if the other flag is already
            // set. For example, if this one succeeds first, r1 becomes 1 with r2 still 0 and
            // nothing shows; when the other succeeds, r2 becomes 1, finds r1 is 1, toasts and
            // dismisses.
            httpHelper.postToServer(jsonObject2.toString(), "RUPassword", new HttpResultListener() {
                @Override
                public void success(String result) {
                    r1 = 1;
                    if (r2 == 1) {
                        ToastUtil.showToast(SettingCustomerPasswordActivity.this,"重置成功");
                        searchDialog.dismiss();
                    }
                }

                @Override
                public void fail(String error) {
                    // A failure shows a toast and closes the dialog.
                    ToastUtil.showToast(SettingCustomerPasswordActivity.this,"重置失败");
                    searchDialog.dismiss();
                }
            });


            httpHelper.postToServer(jsonObject1.toString(), "RUPassword", new HttpResultListener() {
                @Override
                public void success(String result) {
                    r2 = 1;
                    if (r1 == 1) {
                        ToastUtil.showToast(SettingCustomerPasswordActivity.this,"重置成功");
                        searchDialog.dismiss();
                    }
                }

                @Override
                public void fail(String error) {
                    // Each failure toasts on its own, so if both requests fail the failure toast
                    // appears twice.
                    ToastUtil.showToast(SettingCustomerPasswordActivity.this,"重置失败");
                    searchDialog.dismiss();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
