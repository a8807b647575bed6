/*
 * Lets the user search suppliers thirty at a time and send the chosen one back to the calling
 * screen. getCustomerList starts each search on page 1, and onResume runs it every time the screen
 * comes to the front. getCustomerData1 posts GetCustList, and parseCustomerData1 appends the rows
 * to CustomerInfoBeans, which the adapter displays. Stopping a scroll at the bottom fetches the
 * next page until iPageCount is reached. A tapped row, or a supplier returned by the add-supplier
 * screen, goes back with result 6661 under "supplier" when from is goodsPutInstore, otherwise with
 * 1231 under "customerInfo".
 */
package zhwl.com.simplsale1.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;
import app.text.EditTextReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.adapter.SearchSupplierAdapter;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.view.editLayout.MyEditorActionListener;
import zhwl.com.simplsale1.view.editLayout.MyTextChangedListener;

public class SearchSupplierActivity extends BaseActivity {
    public TextView tv_finish;
    public ImageView iv_search;
    public EditTextDeleteLayout et_search;
    public RecyclerView mRecyclerView;
    public SearchSupplierAdapter mAdapter;
    public TextView tv_addnew;
    /**
     * Rows the adapter was built with; each search clears the list and each reply appends to it,
     * and every change is followed by notifyDataSetChanged.
     */
    public List<CustomerInfoBean> CustomerInfoBeans = new ArrayList<>();
    public int iPageNum;
    /**
     * Page count from the last reply. The scroll listener loads more only while iPageNum is below
     * it, so a reply without iPageCount (read as 0) stops paging.
     */
    public int search_max_page;
    public SearchDialog searchDialog;
    public int iRowCount;
    public String from;
    /**
     * Search generation counter. getCustomerList bumps it and each request captures it, so a reply
     * from an earlier search that arrives after a new one is dropped. Page loads keep the same
     * value, so their replies are accepted.
     */
    private int iRequestSeq;

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                finish();
                break;
            case R.id.iv_search:
                getCustomerList();
                break;
        }

    }

    @Override
    public int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    @SuppressLint("NewApi")
    public void initView() {
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        searchDialog = new SearchDialog(this);
        searchDialog.create();
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        iv_search = (ImageView) findViewById(R.id.iv_search);
        et_search = (EditTextDeleteLayout) findViewById(R.id.et_search);
        mAdapter = new SearchSupplierAdapter(this, CustomerInfoBeans);
        mRecyclerView.setAdapter(mAdapter);
        tv_addnew = findViewById(R.id.tv_addnew);

    }

    @Override
    public void initListener() {
        tv_finish.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        tv_addnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchSupplierActivity.this, AddNewSuppliterActivity.class);
                // onActivityResult does not check request code 9876; any child result that carries
                // data is treated as a chosen supplier.
                startActivityForResult(intent, 9876);
            }
        });
        mAdapter.setOnOrderBtnClickListener(new SearchSupplierAdapter.OrderBtnClickListener() {
            @Override
            public void onItemClick(CustomerInfoBean customerInfoBean) {
                if ("goodsPutInstore".equals(from)) {
                    Intent intent = new Intent();
                    intent.putExtra("supplier", customerInfoBean);
                    setResult(6661, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("customerInfo", customerInfoBean);
                    setResult(1231, intent);
                    finish();
                }

            }
        });
        et_search.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                getCustomerList();
            }
        });
        et_search.setMyTextChangedListener(new MyTextChangedListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() == 0) {
                    iv_search.setSelected(false);
                } else {
                    iv_search.setSelected(true);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child that returned no Intent leaves this screen open. Otherwise the result is
        // forwarded at once and this screen closes. If the child set no supplier extra,
        // getSerializableExtra gives null and that null is forwarded.
        if (data == null) {
            return;
        }
        CustomerInfoBean supplier = (CustomerInfoBean) data.getSerializableExtra("supplier");
        if ("goodsPutInstore".equals(from)) {
            Intent intent = new Intent();
            intent.putExtra("supplier", supplier);
            setResult(6661, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("customerInfo", supplier);
            setResult(1231, intent);
            finish();
        }
    }

    /**
     * 获取供应商列表first
     */
    public void getCustomerList() {
        // Resets to page 1, starts a new request generation and empties the list at once, so the
        // old rows disappear before the reply arrives. Unlike getCustomerMoreList, it does not
        // show the progress dialog.
        String condition = EditTextReader.readText(et_search);
        iPageNum = 1;
        iRequestSeq++;
        CustomerInfoBeans.clear();
        mAdapter.notifyDataSetChanged();
        getCustomerData1(condition);
    }

    /**
     * 获取供应商列表2
     *
     */
    private void getCustomerData1(String condition) {
        // Builds the GetCustList request: type 2, query type 0, the condition text, 30 rows per
        // page and the current iPageNum. seq is captured before posting so the success callback
        // can compare it with iRequestSeq. A failure closes the dialog whichever search it belongs
        // to.
        try {
            JSONObject json = new JSONObject();
            json.put("strCompToken", PrintUtils2.userName);
            json.put("iCustType", 2);
            json.put("iQueryType", 0);
            json.put("strCondition", condition);
            json.put("iPerPageRow", 30);
            json.put("iPageNum", iPageNum);
            json.put("strToken", "");
            final int seq = iRequestSeq;
            new HttpHelper(this).postToServer(json.toString(), "GetCustList", new HttpResultListener() {
                @Override
                public void success(String result) {
                    if (seq != iRequestSeq) {
                        return;
                    }
                    parseCustomerData1(result);
                }

                @Override
                public void fail(String error) {
                    if (searchDialog != null) {
                        searchDialog.dismiss();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: iPageCount 3 with 30 rows on page 1 fills the list to 30. Two idle scrolls at the
     * bottom fetch pages 2 and 3, and at iPageNum 3 the listener stops. An empty page shows a
     * not-found toast, then the loop runs zero times and the list is still refreshed.
     */
    private void parseCustomerData1(String result) {
        try {
            JSONObject json = new JSONObject(result);
            search_max_page = json.optInt("iPageCount");
            iRowCount = json.optInt("iRowCount");
            JSONArray jsonarray = json.optJSONArray("jsonCusts");
            if (jsonarray == null) {
                jsonarray = new JSONArray();
            }
            if(jsonarray.length()==0){
                ToastUtil.showToast(this, "未搜索到该供货商");
                // A reply without jsonCusts is treated as an empty list.
                searchDialog.dismiss();
            }
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject customer = jsonarray.optJSONObject(i);
                CustomerInfoBean customerInfoBean = new CustomerInfoBean();
                String cCNo = customer.optString("cCNo");
                String cCardNo = customer.optString("cCardNo");
                String cCName = customer.optString("cCName");
                String cCFullName = customer.optString("cCFullName");
                String cCTel = customer.optString("cCTel");
                String linkMan = customer.optString("cLinkMan");
                String linkTel = customer.optString("cLinkTel");
                String shapingNo = customer.optString("cShipingNo");
                String wechat = customer.optString("cWeChat");
                String address = customer.optString("cAddress");
                // optInt gives 0 when iIs_Tax is missing.
                int iIs_Tax = customer.optInt("iIs_Tax");
                customerInfoBean.setCCNo(cCNo);
                customerInfoBean.setCAddress(address);
                customerInfoBean.setCCardNo(cCardNo);
                customerInfoBean.setCCFullName(cCFullName);
                customerInfoBean.setCCTel(cCTel);
                customerInfoBean.setCCName(cCName);
                customerInfoBean.setCLinkMan(linkMan);
                customerInfoBean.setCLinkTel(linkTel);
                customerInfoBean.setCShipingNo(shapingNo);
                customerInfoBean.setCWeChat(wechat);
                customerInfoBean.setiIs_Tax(iIs_Tax);
                CustomerInfoBeans.add(customerInfoBean);
            }

        } catch (JSONException e) {
            // A parse failure keeps the rows already appended; the refresh and dismiss below still
            // run.
            e.printStackTrace();
        }
        mAdapter.notifyDataSetChanged();
        if (searchDialog != null) {
            searchDialog.dismiss();
        }

    }

    @Override
    public void initData() {
        from = getIntent().getStringExtra("from");
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean isSlideToBottom = mRecyclerView.canScrollVertically(1);
                // Every idle scroll at the bottom requests one more page, up to the last one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isSlideToBottom
                        && iPageNum < search_max_page) {
                    getCustomerMoreList();
                }
            }
        });
        if (StringUtils.isEmpty(from)) {
        }
    }

    private void getCustomerMoreList() {
        // Reads the field again instead of a saved term, so text edited since the last search is
        // used for the next page while earlier pages came from the old text. iPageNum goes up
        // before the request and stays up if it fails.
        String condition = EditTextReader.readText(et_search);
        searchDialog.show();
        iPageNum += 1;
        getCustomerData1(condition);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs a fresh search on every resume, including the first one after creation and each
        // return from a child screen, so the list is rebuilt from page 1 each time.
        getCustomerList();
    }

}
