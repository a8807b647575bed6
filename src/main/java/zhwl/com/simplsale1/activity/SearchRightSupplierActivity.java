/*
 * Searches suppliers by text and lists them fifteen rows per request, and opens supplier screens
 * from each row's buttons. A search from the keyboard action or the search icon runs getSupplier,
 * which resets paging and clears the adapter before getCustomerDateNewUrl posts GetRUTransList.
 * parseCustomerJson then fills the adapter from the reply. Stopping a scroll at the bottom calls
 * getMoreSupplier, which repeats the saved searchText with the next page number until an empty
 * page sets isNoMore. Edit and payment actions either open directly or pass through
 * showPasswordDialog, and a result for request code 3330 that carries data reruns the search.
 */
package zhwl.com.simplsale1.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.adapter.SupplierAdapter;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.dialog.PasswordDialog;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.view.editLayout.MyEditorActionListener;
import zhwl.com.simplsale1.view.editLayout.MyTextChangedListener;

public class SearchRightSupplierActivity extends BaseActivity {

    public int ACTIVITY_TRADE_CODE = 2000;
    public TextView tv_time;
    public TextView tv_store;
    public TextView tv_stop_goods;
    public TextView tv_store_money;
    public ImageView iv_search;
    public EditTextDeleteLayout et_search;
    public View tv_finish;
    public RecyclerView recycler_view;
    /**
     * Settings store that initData reads levelPassword from, so initView has to assign it before
     * initData runs.
     */
    public SharedPreferences sp_setting;
    public SupplierAdapter supplieradapter;
    /**
     * Password the dialog compares against; read from the levelPassword settings key, with a
     * built-in default when the key is absent.
     */
    public String levelPassword;
    public SharedPreferences sp_customer_info;
    /**
     * Text of the last search. getMoreSupplier pages with this saved value rather than the field's
     * current text, so editing the field without searching again does not change what later pages
     * query.
     */
    public String searchText;
    public PasswordDialog passwordDialog;
    public SearchDialog searchDialog;
    /**
     * 1-based page number of the next request; getSupplier sets it to 1 and getMoreSupplier
     * increments it before each further request.
     */
    public int iPageNum;
    public int sortType = 0;
    /**
     * Total row count reported by the server; it is shown in tv_store_money and turns on the
     * adapter's load-more state when above 15.
     */
    public int iRowCount;
    public int search_max_page;
    /**
     * Set when a reply holds no rows; it blocks further scroll-triggered loads until getSupplier
     * clears it.
     */
    public boolean isNoMore = false;

    @Override
    public int getContentView() {
        return R.layout.activity_search_left_supplier;
    }

    @Override
    public void initView() {
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_store = (TextView) findViewById(R.id.tv_store);
        tv_stop_goods = (TextView) findViewById(R.id.tv_stop_goods);
        tv_store_money = (TextView) findViewById(R.id.tv_store_money);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        et_search = (EditTextDeleteLayout) findViewById(R.id.et_search);
        tv_finish = findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sp_setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    @Override
    @SuppressLint("NewApi")
    public void initData() {
        // The progress dialog is built once up front, so the show and dismiss calls from searches
        // and replies always work on the same dialog.
        searchDialog = new SearchDialog(this);
        searchDialog.create();
        levelPassword = sp_setting.getString("levelPassword", "258369");
        sp_customer_info = getSharedPreferences("customer_info", Context.MODE_PRIVATE);
        // The keyboard's editor action starts a fresh search, the same as tapping the icon.
        et_search.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                getSupplier();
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
                // Highlights the search icon only while the field holds non-blank text; tapping
                // the icon still searches on blank text.
                if (s.toString().trim().length() == 0) {
                    iv_search.setSelected(false);
                } else {
                    iv_search.setSelected(true);
                }
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupplier();
            }
        });
        supplieradapter = new SupplierAdapter(this);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(supplieradapter);

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list cannot move further down, so a
                // page load fires only when scrolling stops at the bottom and no earlier empty
                // page has set isNoMore.
                boolean isSlideToBottom = recycler_view.canScrollVertically(1);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isSlideToBottom && !isNoMore) {
                    getMoreSupplier();
                }
            }
        });

        supplieradapter.setOnOrderBtnClickListener(new SupplierAdapter.OrderBtnClickListener() {
            @Override
            public void printClick(View view, CustomerInfoBean customerInfo) {
                // Opens the in-depot list for this supplier, passing both the bean and its id
                // separately.
                Intent intent = new Intent(SearchRightSupplierActivity.this, GetInDepotListActivity.class);
                intent.putExtra("customerInfo", customerInfo);
                intent.putExtra("customerCNO", customerInfo.getCCNo());
                startActivity(intent);
            }

            @Override
            public void saleClick(View view, CustomerInfoBean customerInfo) {
                Intent intent = new Intent(SearchRightSupplierActivity.this, GoodsPutInStore.class);
                intent.putExtra("customerInfo", customerInfo);
                startActivity(intent);
            }

            @Override
            public void changGoodsClick(View view, CustomerInfoBean customerInfo) {
                // Ids containing a hyphen are refused with a toast before any password check.
                if (customerInfo.getCCNo().contains("-")) {
                    ToastUtil.showToast(SearchRightSupplierActivity.this, "默认供货商不允许修改");
                    return;
                }
                // When the shared printerModel equals "000" the edit screen opens at once;
                // otherwise showPasswordDialog with code 1 opens the same screen after a correct
                // entry. Request code 3330 makes onActivityResult reload the list.
                if ("000".equals(PrintUtils2.printerModel)) {
                    Intent intent = new Intent(SearchRightSupplierActivity.this, AddNewSuppliterActivity.class);
                    intent.putExtra("customerInfo", customerInfo);
                    startActivityForResult(intent, 3330);
                } else {
                    showPasswordDialog(1, customerInfo);
                }
            }

            @Override
            public void changStoreClick(View view, CustomerInfoBean customerInfo) {
                // The payment screen uses request code 1110, which onActivityResult does not
                // handle, so the list is not reloaded after it returns.
                if ("000".equals(PrintUtils2.printerModel)) {
                    Intent intent = new Intent(SearchRightSupplierActivity.this, GiveMoneyActivity.class);
                    intent.putExtra("customerInfo", customerInfo);
                    startActivityForResult(intent, 1110);

                } else {
                    showPasswordDialog(2, customerInfo);
                }
            }

            @Override
            public void destoryClick(View view, CustomerInfoBean customerInfo) {
                // The same hyphen rule blocks account adjustment for such ids.
                if (customerInfo.getCCNo().contains("-")) {
                    ToastUtil.showToast(SearchRightSupplierActivity.this, "散批和零售不能调整账款");
                    return;
                }
                if ("000".equals(PrintUtils2.printerModel)) {
                    Intent intent = new Intent(SearchRightSupplierActivity.this, TiaozhengMoneyActivity.class);
                    intent.putExtra("customerInfo", customerInfo);
                    intent.putExtra("issupplier", true);
                    startActivityForResult(intent, 3330);
                } else {
                    // From code 3 opens the adjustment screen once the password is accepted.
                    showPasswordDialog(3, customerInfo);
                }
            }

            @Override
            public void stopGoodsClick(View view, CustomerInfoBean customerInfo) {

            }
        });
    }

    @Override
    public void initListener() {
        et_search.showSoftInput();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3330 (supplier edit and account adjustment) reloads, and only when the
        // child returned an Intent; a child that finishes without one leaves the list as it was.
        if (requestCode == 3330) {
            if (data == null) return;
            getSupplier();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

    }

    @Override
    public void onViewClick(View view) {

    }

    /**
     * @param from 是从几号按钮触发的密码框
     */
    private void showPasswordDialog(int from, CustomerInfoBean customerInfo) {
        // A new dialog is built on each call and kept in passwordDialog so the callback can
        // dismiss it; the expected password is set after show().
        passwordDialog = new PasswordDialog(this);
        passwordDialog.show();
        passwordDialog.setTruePasswor(levelPassword);
        passwordDialog.setOnSureClickListener(new PasswordDialog.OnSureClickListener() {
            @Override
            public void onClick(Boolean isTrue) {
                // On a correct password, the from code picks the screen: 1 is supplier edit and 2
                // is payment. The dialog is dismissed only on success; a wrong password keeps it
                // open and shows a toast.
                if (isTrue) {
                    if (from == 1) {
                        Intent intent = new Intent(SearchRightSupplierActivity.this, AddNewSuppliterActivity.class);
                        intent.putExtra("customerInfo", customerInfo);
                        startActivityForResult(intent, 3330);

                    } else if (from == 2) {
                        Intent intent = new Intent(SearchRightSupplierActivity.this, GiveMoneyActivity.class);
                        intent.putExtra("customerInfo", customerInfo);
                        startActivityForResult(intent, 1110);
                    } else if (from == 3) {
                        Intent intent = new Intent(SearchRightSupplierActivity.this, TiaozhengMoneyActivity.class);
                        intent.putExtra("customerInfo", customerInfo);
                        intent.putExtra("issupplier", true);
                        startActivityForResult(intent, 3330);
                    }
                    passwordDialog.dismiss();
                } else {
                    ToastUtil.showToast(SearchRightSupplierActivity.this, "请输入正确的权限密码");
                }
            }
        });

    }

    /**
     * Starts a new search: page 1, paging re-enabled and the adapter emptied, then the field text
     * is saved for later pages. Because the rows are cleared before the request, the list stays
     * empty if the request fails.
     */
    public void getSupplier() {
        searchDialog.show();
        iPageNum = 1;
        isNoMore = false;
        supplieradapter.clear();
        searchText = et_search.getText();
        getKucunList(searchText);
    }

    private void getKucunList(String customerName) {
        getCustomerDateNewUrl(customerName);
    }

    /**
     * Advances the page and repeats the saved search. iPageNum stays incremented even if the
     * request fails, so the next scroll asks for the page after it.
     */
    private void getMoreSupplier() {
        searchDialog.show();
        iPageNum++;
        getKucunList(searchText);
    }

    /**
     * Builds the GetRUTransList request: type 2, query type 0, the search text as condition, the
     * current iPageNum, and the company token and department from PrintUtils2. On failure only the
     * progress dialog is closed.
     */
    private void getCustomerDateNewUrl(String customerName) {
        try {
            JSONObject json = new JSONObject();
            json.put("strCompToken", PrintUtils2.userName);
            json.put("strToken", "");
            json.put("iRUType", 2);
            json.put("strDep", PrintUtils2.sessionKey);
            json.put("iQueryType", 0);
            json.put("strCondition", customerName);
            // Page size 15 is also the threshold parseCustomerJson checks iRowCount against.
            json.put("iPerPageRow", 15);
            json.put("iPageNum", iPageNum);
            new HttpHelper(this).postToServer(json.toString(), "GetRUTransList", new HttpResultListener() {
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
     * Reads the totals first, then takes either the end-of-list branch or appends one
     * CustomerInfoBean per element. Example: a reply with iRowCount 40 and 15 rows shows 40,
     * enables load-more since 40 > 15 and adds 15 rows. Pages 2 and 3 add 15 and 10 more. If the
     * server then returns an empty page 4, isNoMore is set and the no-more row appears.
     */
    private void parseCustomerJson(String result) {
        try {
            JSONObject json = new JSONObject(result);
            search_max_page = json.optInt("iPageCount");
            iRowCount = json.optInt("iRowCount");
            // Shows the server's total, not the number of rows loaded so far.
            tv_store_money.setText(iRowCount + "");
            JSONArray jsonarray = json.getJSONArray("jsonRUList");
            // getJSONArray throws when the key is absent. An empty page both ends paging and
            // shows the end-of-list row.
            if (jsonarray.length() == 0) {
                //没有数据了
                if (searchDialog != null) {
                    searchDialog.dismiss();
                }
                ToastUtil.showToast(this, "没有更多数据了");
                isNoMore = true;
                supplieradapter.setShowNoMoreEnable(true);
                supplieradapter.showNoMore();
                supplieradapter.notifyDataSetChanged();
                new PrintUtils2().playSound(this,2);
                return;
            }

            if(iRowCount>15){
                supplieradapter.setLoadMoreEnable(true);

            }
            // One sound is played for an empty page and another when rows arrive.
            new PrintUtils2().playSound(this,3);


            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject customer = jsonarray.optJSONObject(i);
                CustomerInfoBean customerInfoBean = new CustomerInfoBean();
                String cRUId = customer.optString("cRUId");
                String cRUName = customer.optString("cRUName");

                String cRUFullName = customer.optString("cRUFullName");
                String cRUTel = customer.optString("cRUTel");
                String linkMan = customer.optString("cLinkMan");
                String linkTel = customer.optString("cLinkTel");
                String shapingNo = customer.optString("cWeChat");
                String address = customer.optString("cAddress");
                // optDouble yields NaN when cArrears or cTotalMoney is missing, and optInt yields
                // 0 for a missing cBillCount.
                double cArrears = customer.optDouble("cArrears");
                int cBillCount = customer.optInt("cBillCount");
                double cTotalMoney = customer.optDouble("cTotalMoney");
                String cLastTransDt = customer.optString("cLastTransDt");
                // Supplier fields from this reply go into the customer setters, so cRUId becomes
                // the CCNo that the row buttons check for a hyphen.
                customerInfoBean.setCCNo(cRUId);
                customerInfoBean.setCAddress(address);
                customerInfoBean.setCCFullName(cRUFullName);
                customerInfoBean.setCCTel(cRUTel);
                customerInfoBean.setCCName(cRUName);
                customerInfoBean.setCLinkMan(linkMan);
                customerInfoBean.setCLinkTel(linkTel);
                customerInfoBean.setCWeChat(shapingNo);
                customerInfoBean.setcArrears(cArrears);
                customerInfoBean.setcBillCount(cBillCount);
                customerInfoBean.setcTotalMoney(cTotalMoney);
                customerInfoBean.setcLastTransDt(cLastTransDt);

                supplieradapter.add(customerInfoBean);
            }

        } catch (JSONException e) {
            // A parse error keeps any rows added before it, and the dialog is still closed and the
            // list refreshed below.
            e.printStackTrace();
        }
        if (searchDialog != null) {
            searchDialog.dismiss();
        }
        supplieradapter.notifyDataSetChanged();


    }

    /**
     * Parses a reply in the jsonCusts form, with cCNo ids plus card and shipping numbers, into the
     * same adapter. Its end-of-list branch matches parseCustomerJson, but it does not refresh the
     * adapter after adding rows.
     */
    private void parseCustomerData1(String result) {
        try {
            JSONObject json = new JSONObject(result);
            search_max_page = json.optInt("iPageCount");
            iRowCount = json.optInt("iRowCount");
            tv_store_money.setText(iRowCount + "");
            JSONArray jsonarray = json.optJSONArray("jsonCusts");
            if (jsonarray.length() == 0) {
                //没有数据了
                if (searchDialog != null) {
                    searchDialog.dismiss();
                }
                ToastUtil.showToast(this, "没有更多数据了");
                isNoMore = true;
                supplieradapter.setShowNoMoreEnable(true);
                supplieradapter.showNoMore();
                supplieradapter.notifyDataSetChanged();
                new PrintUtils2().playSound(this,2);
                return;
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
                supplieradapter.add(customerInfoBean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (searchDialog != null) {
            searchDialog.dismiss();
        }

    }
}
