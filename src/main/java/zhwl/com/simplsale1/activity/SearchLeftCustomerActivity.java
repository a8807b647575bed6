/*
 * Searches customers along with their account totals, and lets the user either return one to the
 * caller or open follow-up screens for it. A search from the icon or the keyboard action shows the
 * loading dialog, resets iPageNum to 1, clears the list, stores the box text in searchText and
 * posts a 15-row "GetRUTransList" request. parseCustomerJson appends the rows and shows the
 * reply's row total. Stopping the scroll at the bottom asks for the next page with the stored
 * text. The row buttons for receiving money, editing and adjusting open their screens directly
 * when PrintUtils2.printerModel is "000", and otherwise only after the password dialog accepts the
 * entry.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.salehistory.PurchaseGoodsHistoryNewActivity;
import zhwl.com.simplsale1.adapter.LeftCustomerListAdapter;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.dialog.PasswordDialog;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.view.editLayout.MyEditorActionListener;
import zhwl.com.simplsale1.view.editLayout.MyTextChangedListener;

public class SearchLeftCustomerActivity extends BaseActivity {

    public EditTextDeleteLayout et_search;
    public View tv_finish;
    public int search_max_page;
    public SearchDialog searchDialog;
    public LeftCustomerListAdapter supplieradapter;
    public RecyclerView recycler_view;
    /**
     * The 1-based page for the next request. getSupplier sets it to 1 and getMoreSupplier adds 1.
     */
    public int iPageNum;
    public ImageView iv_search;
    /**
     * Keyword captured at the last fresh search. Paging reuses it, so text typed afterwards does
     * not affect later pages until a new search is run.
     */
    public String searchText;
    public int iRowCount;
    public TextView tv_store_money;
    public TextView tv_stop_goods;
    public SharedPreferences sp_customer_info;
    public TextView tv_time;
    public TextView tv_store;
    public SharedPreferences sp_setting;
    /**
     * Password that is handed to PasswordDialog. It is read from the "settings" preferences, with
     * a fixed fallback when nothing is stored.
     */
    public String levelPassword;
    public PasswordDialog passwordDialog;

    public int ACTIVITY_TRADE_CODE = 2000;
    public int sortType = 0;

    @Override
    public void initView() {
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_store = (TextView) findViewById(R.id.tv_store);
        tv_stop_goods = (TextView) findViewById(R.id.tv_stop_goods);
        tv_store_money = (TextView) findViewById(R.id.tv_store_money);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        et_search = (EditTextDeleteLayout) findViewById(R.id.et_search);
        // tv_finish is held as a plain View, so any view type with this id works. Tapping it
        // simply closes the screen.
        tv_finish = findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // sp_setting is opened here because initData reads levelPassword from it, so initData
        // depends on initView having run first.
        sp_setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    @SuppressLint("NewApi")
    @Override
    public void initData() {
        searchDialog = new SearchDialog(this);
        searchDialog.create();
        levelPassword = sp_setting.getString("levelPassword", "258369");
        sp_customer_info = getSharedPreferences("customer_info", Context.MODE_PRIVATE);
        et_search.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                getSupplier();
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
                if (editable.toString().trim().length() == 0) {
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
        supplieradapter = new LeftCustomerListAdapter(this);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(supplieradapter);
        // Paging is always registered on this screen. A newState of 0 is SCROLL_STATE_IDLE, and
        // canScrollVertically(1) returning false means the bottom is reached, so a settled list at
        // its end loads the next page.
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean isSlidingToLast = recycler_view.canScrollVertically(1);
                if (newState == 0) {
                    // 停止滑动且已到底部时加载下一页
                    if (!isSlidingToLast) {
                        getMoreSupplier();
                    }
                }
            }
        });
        supplieradapter.setOnOrderBtnClickListener(new LeftCustomerListAdapter.OrderBtnClickListener() {
            @Override
            public void onReceiveBtnClick(View v, CustomerInfoBean customerInfoBean) {
                // Model "000" skips the password. Any other value goes through showPasswordDialog
                // in mode 2, which opens the same screen once the password is accepted.
                if ("000".equals(PrintUtils2.printerModel)) {
                    Intent intent = new Intent(SearchLeftCustomerActivity.this, ReceiveMoneyActivity.class);
                    intent.putExtra("customerInfo", customerInfoBean);
                    startActivityForResult(intent, 1110);
                } else {
                    showPasswordDialog(2, customerInfoBean);
                }
            }

            @Override
            public void onPuchaseBtnClick(View v, CustomerInfoBean customerInfoBean) {
                // Purchase history is opened with only the customer number and without a request
                // code, so nothing comes back to onActivityResult.
                Intent intent = new Intent(SearchLeftCustomerActivity.this, PurchaseGoodsHistoryNewActivity.class);
                intent.putExtra("customerCNO", customerInfoBean.getCCNo());
                startActivity(intent);
            }

            @Override
            public void onChangeBtnClick(View v, CustomerInfoBean customerInfoBean) {
                // Customer numbers containing "-" are refused with a toast before any screen or
                // password prompt is shown.
                if (customerInfoBean.getCCNo().contains("-")) {
                    ToastUtil.showToast(SearchLeftCustomerActivity.this, "散批和零售不能调整账款");
                    return;
                }
                if ("000".equals(PrintUtils2.printerModel)) {
                    Intent intent = new Intent(SearchLeftCustomerActivity.this, ChangeCustomerInfoActivity.class);
                    intent.putExtra("customerInfo", customerInfoBean);
                    startActivityForResult(intent, 1110);
                } else {
                    showPasswordDialog(1, customerInfoBean);
                }
            }

            @Override
            public void onOrderClick(View v, CustomerInfoBean customerInfoBean) {
                // Selecting a customer answers the caller with result code 1101 and the bean under
                // "customerInfo", then finishes.
                Intent intent = new Intent();
                intent.putExtra("customerInfo", customerInfoBean);
                setResult(1101, intent);
                finish();
            }

            @Override
            public void onTiaoZhengBtnClick(View v, CustomerInfoBean customerInfoBean) {
                // Uses the same hyphen check and model/password gate as the edit button, but maps
                // to mode 3 for the adjustment screen.
                if (customerInfoBean.getCCNo().contains("-")) {
                    ToastUtil.showToast(SearchLeftCustomerActivity.this, "散批和零售不能调整账款");
                    return;
                }
                if ("000".equals(PrintUtils2.printerModel)) {
                    Intent intent = new Intent(SearchLeftCustomerActivity.this, TiaozhengMoneyActivity.class);
                    intent.putExtra("customerInfo", customerInfoBean);
                    startActivityForResult(intent, 1110);
                } else {
                    showPasswordDialog(3, customerInfoBean);
                }
            }
        });
    }

    @Override
    public void initListener() {
        // Raises the keyboard on the search box once the listeners are set up.
        et_search.showSoftInput();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3330 with a non-null Intent triggers a fresh search from page 1. The
        // screens started here use request code 1110, so their results match no case in the
        // switch.
        switch (requestCode) {
            case 3330:
                if (data == null) {
                    return;
                }
                getSupplier();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onViewClick(View v) {
    }

    @Override
    public int getContentView() {
        return R.layout.activity_search_left_supplier;
    }


    /**
     * Builds and posts one page request, with iRUType 1 and strDep taken from
     * PrintUtils2.sessionKey added to the query. A reply goes to parseCustomerJson, and a failure
     * only closes the loading dialog. If building the body throws, the exception is caught and
     * nothing is sent.
     */
    private void getCustomerDateNewUrl(String searchKey) {
        try {
            JSONObject postData = new JSONObject();
            postData.put("strCompToken", PrintUtils2.userName);
            postData.put("strToken", "");
            postData.put("iRUType", 1);
            postData.put("strDep", PrintUtils2.sessionKey);
            postData.put("iQueryType", 0);
            postData.put("strCondition", searchKey);
            postData.put("iPerPageRow", 15);
            postData.put("iPageNum", iPageNum);
            HttpHelper http = new HttpHelper(this);
            http.postToServer(postData.toString(), "GetRUTransList", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseCustomerJson(result);
                }

                @Override
                public void fail(String msg) {
                    searchDialog.dismiss();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Fresh search: the dialog is shown and the list cleared before the request. The keyword is
     * sent even when it is empty, because there is no empty-text check on this path.
     */
    public void getSupplier() {
        searchDialog.show();
        iPageNum = 1;
        supplieradapter.clear();
        searchText = et_search.getText();
        getKucunList(searchText);
    }

    /**
     * Loads the next page with the stored keyword. After a search (page 1), two bottom stops send
     * iPageNum 2 and then 3. A page past the end that comes back empty shows the not-found toast
     * and appends nothing.
     */
    private void getMoreSupplier() {
        searchDialog.show();
        iPageNum++;
        getKucunList(searchText);
    }

    /**
     * Forwards the keyword unchanged to the request builder.
     */
    private void getKucunList(String searchKey) {
        getCustomerDateNewUrl(searchKey);
    }

    /**
     * Parses the "jsonCusts" reply shape into rows, writes the row total into tv_store_money and
     * appends the rows. An empty array shows the not-found toast, closes the dialog and returns
     * early.
     */
    private void parseCustomerData1(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            search_max_page = jsonObject.optInt("iPageCount");
            iRowCount = jsonObject.optInt("iRowCount");
            tv_store_money.setText(iRowCount + "");
            JSONArray jsonArray = jsonObject.optJSONArray("jsonCusts");
            if (jsonArray.length() == 0) {
                ToastUtil.showToast(this, "未搜索到该客户");
                searchDialog.dismiss();
                return;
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
                supplieradapter.add(item);
            }
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
        if (searchDialog != null)
            searchDialog.dismiss();
    }

    /**
     * Parses a GetRUTransList reply. The row total goes to tv_store_money, and each entry in
     * "jsonRUList" becomes a CustomerInfoBean appended to the adapter, so later pages extend the
     * list.
     */
    private void parseCustomerJson(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            search_max_page = jsonObject.optInt("iPageCount");
            iRowCount = jsonObject.optInt("iRowCount");
            tv_store_money.setText(iRowCount + "");
            JSONArray jsonArray = jsonObject.optJSONArray("jsonRUList");
            // A missing array (optJSONArray returns null) or an empty one shows the not-found
            // toast, closes the dialog and stops. tv_store_money still shows the reply's row
            // count, or 0 if it is absent.
            if (jsonArray == null || jsonArray.length() == 0) {
                ToastUtil.showToast(this, "未搜索到该客户");
                searchDialog.dismiss();
                return;
            }

            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject json = jsonArray.optJSONObject(j);
                CustomerInfoBean item = new CustomerInfoBean();
                String cRUId = json.optString("cRUId");
                String cRUName = json.optString("cRUName");
                String cRUFullName = json.optString("cRUFullName");
                String cRUTel = json.optString("cRUTel");//地址电话
                String cLinkMan = json.optString("cLinkMan");//联系人
                String cLinkTel = json.optString("cLinkTel");//联系方式
                String cWeChat = json.optString("cWeChat");//微信号
                String cAddress = json.optString("cAddress");//地址
                // optDouble yields NaN when the field is missing, while optInt gives 0 and
                // optString gives an empty string.
                double cArrears = json.optDouble("cArrears");//欠款
                int cBillCount = json.optInt("cBillCount");//单数
                double cTotalMoney = json.optDouble("cTotalMoney");//总金额
                String cLastTransDt = json.optString("cLastTransDt");//最后交易时间

                // The record id cRUId is stored as the customer number, which the hyphen checks
                // and the purchase history screen read through getCCNo.
                item.setCCNo(cRUId);
                item.setCAddress(cAddress);
                item.setCCFullName(cRUFullName);
                item.setCCTel(cRUTel);
                item.setCCName(cRUName);
                item.setCLinkMan(cLinkMan);
                item.setCLinkTel(cLinkTel);
                item.setCWeChat(cWeChat);
                item.setcArrears(cArrears);
                item.setcBillCount(cBillCount);
                item.setcTotalMoney(cTotalMoney);
                item.setcLastTransDt(cLastTransDt);
                supplieradapter.add(item);
            }
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
        // Reached after the loop or after a JSONException, so the dialog closes in both cases.
        if (searchDialog != null)
            searchDialog.dismiss();
    }

    /**
     * Shows a new PasswordDialog for one row action. Mode 1 opens the edit screen, 2 the
     * receive-money screen and 3 the adjustment screen, each with the bean under "customerInfo"
     * and request code 1110. A rejected entry only shows a toast, and dismiss is not called. An
     * accepted entry starts the matching screen and then dismisses the dialog, and with any other
     * mode it just dismisses.
     */
    private void showPasswordDialog(final int i, final CustomerInfoBean customerInfoBean) {
        passwordDialog = new PasswordDialog(this);
        passwordDialog.show();
        passwordDialog.setTruePasswor(levelPassword);
        passwordDialog.setOnSureClickListener(new PasswordDialog.OnSureClickListener() {

            @Override
            public void onClick(Boolean judge) {
                if (judge) {
                    if (i == 1) {
                        Intent intent = new Intent(SearchLeftCustomerActivity.this, ChangeCustomerInfoActivity.class);
                        intent.putExtra("customerInfo", customerInfoBean);
                        startActivityForResult(intent, 1110);
                    } else if (i == 2) {
                        Intent intent = new Intent(SearchLeftCustomerActivity.this, ReceiveMoneyActivity.class);
                        intent.putExtra("customerInfo", customerInfoBean);
                        startActivityForResult(intent, 1110);
                    } else if (i == 3) {
                        Intent intent = new Intent(SearchLeftCustomerActivity.this, TiaozhengMoneyActivity.class);
                        intent.putExtra("customerInfo", customerInfoBean);
                        startActivityForResult(intent, 1110);
                    }
                    passwordDialog.dismiss();
                } else {
                    ToastUtil.showToast(SearchLeftCustomerActivity.this, "请输入正确的权限密码");
                }
            }
        });
    }

}
