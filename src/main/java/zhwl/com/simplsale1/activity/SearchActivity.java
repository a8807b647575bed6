/*
 * Lets the user look up customers by keyword and hand one back to the caller. A search from the
 * search icon or the keyboard action resets the page to 1, clears the list and posts a 15-row page
 * request. The reply is parsed into CustomerInfoBean rows that are appended to the adapter. When
 * the screen is opened with a "from" extra, stopping the scroll at the bottom requests the next
 * page with the same text, so iPageNum is shared between a fresh search and the paging path.
 * Tapping a row ends the activity with result code 1101 and the chosen customer in the
 * "customerInfo" extra.
 */
package zhwl.com.simplsale1.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import app.text.EditTextReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.adapter.LeftSearchCutomerAdapter;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.view.editLayout.MyEditorActionListener;
import zhwl.com.simplsale1.view.editLayout.MyTextChangedListener;

public class SearchActivity extends BaseActivity {

    public EditTextDeleteLayout et_search;
    public TextView tv_finish;
    /**
     * Page count from the latest reply's iPageCount, or 0 when the field is absent.
     */
    public int search_max_page;
    public SearchDialog searchDialog;
    public LeftSearchCutomerAdapter mAdapter;
    public RecyclerView mRecyclerView;
    /**
     * The 1-based page sent with the next request. getCustomerList resets it to 1, and each
     * bottom-of-list load adds one before sending.
     */
    public int iPageNum;
    public ImageView iv_search;
    /**
     * Row total from the latest reply's iRowCount, or 0 when the field is absent.
     */
    public int iRowCount;

    @SuppressLint("NewApi")
    @Override
    public void initView() {
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        // The loading dialog is built once here, and later loads show and dismiss it. The reply
        // and failure handlers null-check it before dismissing.
        searchDialog = new SearchDialog(this);
        searchDialog.create();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        iv_search = (ImageView) findViewById(R.id.iv_search);
        et_search = (EditTextDeleteLayout) findViewById(R.id.et_search);
    }

    @Override
    public void initData() {
        // Without a non-empty "from" extra, the list gets no paging listener, so later pages are
        // not loaded.
        mAdapter = new LeftSearchCutomerAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        String intentfrom = getIntent().getStringExtra("from");
        if (StringUtils.isEmpty(intentfrom)) {
            return;
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int
                    newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false when the list cannot move further down, which
                // means the last row is in view.
                boolean isSlidingToLast = mRecyclerView.canScrollVertically(1);
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so loading waits until the drag or fling
                // has settled instead of firing during the scroll.
                if (newState == 0) {
                    // 停止滑动且已到底部时加载下一页
                    if (!isSlidingToLast) {
                        getCustomerMoreList();
                    }
                }
            }

        });
    }

    @Override
    public void initListener() {
        tv_finish.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        // Choosing a row returns it to the caller with result code 1101 and the bean under
        // "customerInfo", then closes the activity.
        mAdapter.setOnOrderBtnClickListener(new LeftSearchCutomerAdapter.OrderBtnClickListener() {
            @Override
            public void onItemClick(CustomerInfoBean customerInfoBean) {
                Intent intent = new Intent();
                intent.putExtra("customerInfo", customerInfoBean);
                setResult(1101, intent);
                finish();
            }
        });
        // The keyboard's action key runs a fresh search, the same as tapping the search icon.
        et_search.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                getCustomerList();
            }
        });
        et_search.setMyTextChangedListener(new MyTextChangedListener() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The icon's selected state tracks whether the trimmed text is non-empty. For
                // example, a box holding only spaces leaves it unselected.
                if (editable.toString().trim().length() == 0) {
                    iv_search.setSelected(false);
                } else {
                    iv_search.setSelected(true);
                }
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_finish) {
            finish();
        } else if (id == R.id.iv_search) {
            getCustomerList();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_search;
    }


    /**
     * Starts a new search. The page and the list are reset before the request, so rows from an
     * earlier keyword never mix with the new ones. The list is cleared even when the box is empty,
     * in which case getCustomerData1 only shows the input toast.
     */
    public void getCustomerList() {

        String customerKey = EditTextReader.read(et_search);
        iPageNum = 1;
        mAdapter.clear();
        getCustomerData1(customerKey);
    }

    /**
     * Loads the next page using the box text as it is now, so text edited after the search is used
     * for the later pages. The page is bumped before the request: after a first search (page 1),
     * one bottom stop sends iPageNum 2 and the next sends 3. An empty box stops here before the
     * counter or the dialog is touched.
     */
    private void getCustomerMoreList() {
        String customerKey1 = EditTextReader.read(et_search);
        if (StringUtils.isEmpty(customerKey1)) {
            ToastUtil.showToast(this, getResources().getString(R.string.toast_input_alert));
            return;
        }
        searchDialog.show();
        iPageNum++;
        getCustomerData1(customerKey1);
    }

    /**
     * Posts one page request to "GetCustList". The reply goes to parseCustomerData1, and a failure
     * only dismisses the dialog. An empty key stops here with a toast and sends nothing.
     */
    private void getCustomerData1(String customerKey) {
        if (StringUtils.isEmpty(customerKey)) {
            ToastUtil.showToast(this, getResources().getString(R.string.toast_input_alert));
            return;
        }
        try {
            JSONObject postData = new JSONObject();
            postData.put("strCompToken", PrintUtils2.userName);
            postData.put("iCustType", 1);
            postData.put("iQueryType", 0);
            postData.put("strCondition", customerKey);
            // Page size, which is paired with iPageNum to pick the page the server returns.
            postData.put("iPerPageRow", 15);
            postData.put("iPageNum", iPageNum);
            postData.put("strToken", "");
            HttpHelper http = new HttpHelper(this);
            http.postToServer(postData.toString(), "GetCustList", new HttpResultListener() {

                @Override
                public void success(String result) {
                    parseCustomerData1(result);
                }

                @Override
                public void fail(String msg) {
                    if (searchDialog != null)
                        searchDialog.dismiss();

                }
            });
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
    }

    /**
     * Turns a GetCustList reply into rows and appends them, so a later page extends the list
     * rather than replacing it. Missing string fields become empty strings through optString, and
     * a missing iIs_Tax becomes 0.
     */
    private void parseCustomerData1(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            search_max_page = jsonObject.optInt("iPageCount");
            iRowCount = jsonObject.optInt("iRowCount");

            JSONArray jsonArray = jsonObject.optJSONArray("jsonCusts");
            // An empty page only shows a toast. The loop below then adds nothing, and the dialog
            // is still dismissed at the end.
            if (jsonArray.length() == 0) {
                ToastUtil.showToast(this, "未搜索到该客户");
            }
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject json = jsonArray.optJSONObject(j);
                CustomerInfoBean item = new CustomerInfoBean();
                String cCNo = json.optString("cCNo");//客户编号
                String cCardNo = json.optString("cCardNo");//客户卡号
                String cCName = json.optString("cCName");//客户名称
                String cCFullName = json.optString("cCFullName");//客户全名
                String cCTel = json.optString("cCTel");//地址电话
                String cLinkMan = json.optString("cLinkMan");//联系人
                String cLinkTel = json.optString("cLinkTel");//联系方式
                String cShipingNo = json.optString("cShipingNo");//送货单号
                String cWeChat = json.optString("cWeChat");//微信号
                String cAddress = json.optString("cAddress");//地址
                int iIs_Tax = json.optInt("iIs_Tax");//是否含税
                item.setCCNo(cCNo);
                item.setCAddress(cAddress);
                item.setCCardNo(cCardNo);
                item.setCCFullName(cCFullName);
                item.setCCTel(cCTel);
                item.setCCName(cCName);
                item.setCLinkMan(cLinkMan);
                item.setCLinkTel(cLinkTel);
                item.setCShipingNo(cShipingNo);
                item.setCWeChat(cWeChat);
                item.setiIs_Tax(iIs_Tax);
                mAdapter.add(item);
            }
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
        // Runs after both a good parse and a JSONException, so a malformed reply still closes the
        // loading dialog.
        if (searchDialog != null)
            searchDialog.dismiss();
    }
}
