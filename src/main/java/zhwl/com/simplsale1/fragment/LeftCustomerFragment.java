/*
 * Shows a paged customer list in a pull-to-refresh RecyclerView and sends each row's buttons to
 * other screens. A pull-down refresh calls getCustomerList and reaching the bottom calls
 * getCustomerMoreList; both set the shared page counter iPageNum and post one request through
 * HttpHelper. The reply goes to parseCustomerJson, which appends beans to the adapter, updates the
 * count label and closes the refresh or load-more indicator and the progress dialog. Receipt,
 * adjustment and edit actions are refused for customer numbers containing a hyphen; otherwise they
 * open directly or after a permission password check, depending on PrintUtils2.printerModel.
 */
package zhwl.com.simplsale1.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import com.andview.refreshview.XRefreshView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.ChangeCustomerInfoActivity;
import zhwl.com.simplsale1.activity.LeftAddNewCustomerActivity;
import zhwl.com.simplsale1.activity.MainActivity;
import zhwl.com.simplsale1.activity.ReceiveMoneyActivity;
import zhwl.com.simplsale1.activity.SearchLeftCustomerActivity;
import zhwl.com.simplsale1.activity.TiaozhengMoneyActivity;
import zhwl.com.simplsale1.activity.salehistory.PurchaseGoodsHistoryNewActivity;
import zhwl.com.simplsale1.adapter.LeftCustomerListAdapter;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.dialog.PasswordDialog;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.utils.ToastUtil;

public class LeftCustomerFragment extends Fragment {

    public SearchDialog searchDialog;

    public View ll_title_back;

    public TextView tv_title;

    public View ll_title_right;

    public RecyclerView mRecyclerView;

    /**
     * Page count from the last reply, stored as iPageCount; nothing here reads it to stop paging,
     * since an empty page is what ends the list.
     */
    public int search_max_page;

    /**
     * Page number sent with the next request: set to 1 by getCustomerList and raised by one in
     * getCustomerMoreList before each request. parseCustomerJson reads it to tell a first page
     * from a later one.
     */
    public int iPageNum = 0;

    /**
     * Total row count from the last reply, shown in tv_customer_number. With 15 rows per page, 37
     * rows come as pages of 15, 15 and 7; a request for page 4 returns an empty array, which marks
     * the end.
     */
    public int iRowCount;

    public LeftCustomerListAdapter mAdapter;

    public SharedPreferences sp_customer;
    public SharedPreferences sp_setting;
    /**
     * Permission password that PasswordDialog checks against. It is read from the "settings"
     * preferences with a built-in default, here and again on each full refresh.
     */
    public String levelPassword;

    /**
     * Replaced by a new dialog on each showPasswordDialog call, so it always refers to the latest
     * one shown.
     */
    public PasswordDialog passwordDialog;

    public ImageView iv_title_right;
    public TextView tv_customer_number;


    public int isRefresh = 0;
    public XRefreshView xRefreshView;
    /**
     * Set when an empty page arrives and cleared on a full refresh; getCustomerMoreList does not
     * check it before requesting.
     */
    public boolean isNoMore = false;

    public ImageView iv_search_customer;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the view tree and wires all listeners at once, so every field used by the
        // callbacks is set before the view is returned.
        View view = inflater.inflate(R.layout.fragment_right_fragment, null);
        initView(view);
        return view;
    }

    /**
     * Creates the dialogs, reads both preference files, binds the title bar, list and refresh
     * view, and attaches the listeners. Nothing here starts a load; the list fills only when
     * getCustomerList runs, either from the refresh listener or from outside.
     */
    @SuppressLint("NewApi")
    private void initView(View view) {
        searchDialog = new SearchDialog(getActivity());
        searchDialog.create();

        sp_setting = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        levelPassword = sp_setting.getString("levelPassword", "258369");

        ll_title_back = view.findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);

        ll_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is cast to MainActivity; the back button opens its side layout instead
                // of leaving the screen.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.openLeftLayout();
            }
        });

        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("客户");

        ll_title_right = view.findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        iv_title_right = (ImageView) view.findViewById(R.id.iv_title_right);
        iv_title_right.setVisibility(View.VISIBLE);
        iv_title_right.setImageResource(R.drawable.add);

        iv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LeftAddNewCustomerActivity.class);
                startActivity(intent);

            }
        });

        iv_search_customer = (ImageView) view.findViewById(R.id.iv_search_customer);
        iv_search_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchLeftCustomerActivity.class);
                intent.putExtra("from","leftcustomerfragment");
                // Request code 1100 and the "from" extra tell the search screen which screen
                // started it.
                startActivityForResult(intent, 1100);
            }
        });


        tv_customer_number = (TextView) view.findViewById(R.id.tv_customer_number);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        xRefreshView = (XRefreshView) view.findViewById(R.id.xrefreshview);

        sp_customer = getActivity().getSharedPreferences("customer_info", Context.MODE_PRIVATE);
        mAdapter = new LeftCustomerListAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);

        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        //到底开启自动加载
        xRefreshView.setAutoLoadMore(true);
        // These public XRefreshView flags are set directly: silent load-more, hidden footer and a
        // pinned refresh time, so loading at the bottom happens without a visible footer.
        xRefreshView.silenceLoadMore = true;
        xRefreshView.isHideFooter = true;
        xRefreshView.isPinnedTime = true;

        xRefreshView.setOnRecyclerViewScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                // Clears any earlier "load complete" state before fetching, so the next
                // bottom-reach can trigger another load after this one.
                xRefreshView.setLoadComplete(false);
                getCustomerMoreList();
            }

            @Override
            public void onRefresh(boolean isPullDown) {
                xRefreshView.setLoadComplete(false);
                getCustomerList();
            }
        });

        mAdapter.setOnOrderBtnClickListener(new LeftCustomerListAdapter.OrderBtnClickListener() {
            @Override
            public void onOrderClick(View view, CustomerInfoBean info) {
                // Opens the host's side layout and hands it the chosen customer through
                // saveCustomer1.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.openLeftLayout();
                mainActivity.saveCustomer1(info);
            }

            @Override
            public void onPuchaseBtnClick(View view, CustomerInfoBean info) {
                Intent intent = new Intent(getActivity(), PurchaseGoodsHistoryNewActivity.class);
                intent.putExtra("customerCNO", info.getCCNo());
                startActivity(intent);
            }

            @Override
            public void onReceiveBtnClick(View view, CustomerInfoBean info) {

                // Customer numbers containing a hyphen belong to the bulk and retail accounts,
                // which cannot take payments. For all other customers, a printerModel of "000"
                // opens the receipt screen directly; any other value first asks for the permission
                // password (type 2).
                if (info.getCCNo().contains("-")) {
                    ToastUtil.showToast(getActivity(), "散批和零售不能收款");
                } else {
                    if ("000".equals(PrintUtils2.printerModel)) {
                        Intent intent = new Intent(getActivity(), ReceiveMoneyActivity.class);
                        intent.putExtra("customerInfo", info);
                        startActivityForResult(intent, 1110);

                    } else {
                        showPasswordDialog(2, info);
                    }
                }
            }

            @Override
            public void onTiaoZhengBtnClick(View view, CustomerInfoBean info) {

                // Same hyphen and printerModel rules as the receipt button; the password path uses
                // type 3 to reach the adjustment screen.
                if (info.getCCNo().contains("-")) {
                    ToastUtil.showToast(getActivity(), "散批和零售不能调整账款");
                } else {

                    if ("000".equals(PrintUtils2.printerModel)) {
                        Intent intent = new Intent(getActivity(), TiaozhengMoneyActivity.class);
                        intent.putExtra("customerInfo", info);
                        startActivityForResult(intent, 1110);
                    } else {
                        showPasswordDialog(3, info);
                    }
                }

            }

            @Override
            public void onChangeBtnClick(View view, CustomerInfoBean info) {
                // Same rules again; type 1 leads to the customer edit screen. All three screens
                // use request code 1110.
                if (info.getCCNo().contains("-")) {
                    ToastUtil.showToast(getActivity(), "散批和零售不能修改");
                } else {

                    if ("000".equals(PrintUtils2.printerModel)) {
                        Intent intent = new Intent(getActivity(), ChangeCustomerInfoActivity.class);
                        intent.putExtra("customerInfo", info);
                        startActivityForResult(intent, 1110);

                    } else {
                        showPasswordDialog(1, info);
                    }
                }
            }
        });
    }

    /**
     * Shows the progress dialog, moves to the next page and fetches it with an empty search
     * condition. The page counter goes up before the request is sent, whether or not the request
     * succeeds.
     */
    private void getCustomerMoreList() {
        searchDialog.show();

        iPageNum++;
        getCustomerData1("");//搜索关键字

    }

    /**
     * Starts the list again from page 1. It clears any "no more" footer, rereads the permission
     * password so a changed setting takes effect, and empties the adapter before the request so
     * the new first page does not follow old rows.
     */
    public void getCustomerList() {

        if (mAdapter.isShowNoMoring()){
            isNoMore = false;
            mAdapter.setShowNoMoreEnable(false);
        }


        levelPassword = sp_setting.getString("levelPassword", "258369");

        searchDialog.show();
        isNoMore = false;
        iPageNum = 1;
        mAdapter.clear();
        getCustomerData1("");
    }

    /**
     * Forwards the search condition unchanged to getCustomerDateNewUrl.
     */
    private void getCustomerData1(String strCondition) {
        getCustomerDateNewUrl(strCondition);

    }

    /**
     * Builds the request body as a JSON object: company and department values come from
     * PrintUtils2, the page size is fixed at 15 and the current iPageNum is sent. The body is
     * posted to the "GetRUTransList" action. On success the reply goes to parseCustomerJson; on
     * failure the refresh indicator stops and the dialog closes.
     */
    private void getCustomerDateNewUrl(String strCondition) {
        try {
            JSONObject object = new JSONObject();
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");
            object.put("iRUType", 1);
            object.put("iSortType", 1);
            object.put("strDep", PrintUtils2.sessionKey);
            object.put("iQueryType", 0);
            object.put("strCondition", strCondition);//搜索关键字
            object.put("iPerPageRow", 15);
            object.put("iPageNum", iPageNum);

            new HttpHelper(getActivity()).postToServer(object.toString(), "GetRUTransList", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseCustomerJson(result);
                }

                @Override
                public void fail(String errorMsg) {

                    xRefreshView.stopRefresh();
                    searchDialog.dismiss();
                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * Parses a reply that carries its customers under "jsonCusts" and uses the cC-prefixed field
     * names. It mirrors parseCustomerJson but also turns on the adapter's load-more mode when the
     * total passes one page of 15, and it leaves the XRefreshView state alone.
     */
    private void parseCustomerData1(String s) {
        try {
            JSONObject object = new JSONObject(s);
            search_max_page = object.optInt("iPageCount");
            iRowCount = object.optInt("iRowCount");
            tv_customer_number.setText(iRowCount + "");

            JSONArray array = object.optJSONArray("jsonCusts");
            // An empty page shows the "no more data" footer and plays sound 2, then returns before
            // the page-1 scroll reset and the dialog dismissal at the end.
            if (array.length() == 0) {

                if (searchDialog != null) {
                    searchDialog.dismiss();
                }

                ToastUtil.showToast(getActivity(), "没有更多数据了");

                isNoMore = true;
                mAdapter.setShowNoMoreEnable(true);
                mAdapter.showNoMore();
                mAdapter.notifyDataSetChanged();
                PrintUtils2 printUtils2 = new PrintUtils2();
                printUtils2.playSound(getActivity(), 2);

                return;
            }

            if (iRowCount > 15) {
                mAdapter.setLoadMoreEnable(true);
            }

            PrintUtils2 printUtils2 = new PrintUtils2();
            printUtils2.playSound(getActivity(), 3);

            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                CustomerInfoBean info2 = new CustomerInfoBean();


                String cCNo = o.optString("cCNo");
                String cCardNo = o.optString("cCardNo");
                String cCName = o.optString("cCName");
                String cCFullName = o.optString("cCFullName");
                String cCTel = o.optString("cCTel");
                String cLinkMan = o.optString("cLinkMan");
                String cLinkTel = o.optString("cLinkTel");
                String cShipingNo = o.optString("cShipingNo");
                String cWeChat = o.optString("cWeChat");
                String cAddress = o.optString("cAddress");

                info2.setCCNo(cCNo);
                info2.setCAddress(cAddress);
                info2.setCCardNo(cCardNo);
                info2.setCCFullName(cCFullName);
                info2.setCCTel(cCTel);
                info2.setCCName(cCName);
                info2.setCLinkMan(cLinkMan);
                info2.setCLinkTel(cLinkTel);
                info2.setCShipingNo(cShipingNo);
                info2.setCWeChat(cWeChat);

                mAdapter.add(info2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (iPageNum == 1) {
            mRecyclerView.scrollToPosition(0);
        }
        if (searchDialog != null) {
            searchDialog.dismiss();
        }

    }


    /**
     * Parses one "GetRUTransList" reply: it updates the page and row counts and the count label,
     * then appends one CustomerInfoBean per entry of "jsonRUList" to the adapter. A successful
     * page plays sound 3 and an empty page plays sound 2.
     */
    private void parseCustomerJson(String s) {
        try {
            JSONObject object = new JSONObject(s);
            search_max_page = object.optInt("iPageCount");
            iRowCount = object.optInt("iRowCount");
            tv_customer_number.setText(iRowCount + "");
            JSONArray array = object.getJSONArray("jsonRUList");
            // An empty page is read as "no more data": the list is marked finished, and the method
            // returns before the page-1 scroll reset below. getJSONArray throws JSONException when
            // the key is missing, so such a reply ends in the catch below.
            if (array.length() == 0) {

                if (searchDialog != null) {
                    searchDialog.dismiss();
                }

                ToastUtil.showToast(getActivity(), "没有更多数据了");
                xRefreshView.setLoadComplete(true);

                isNoMore = true;
                mAdapter.setShowNoMoreEnable(true);
                mAdapter.showNoMore();
                mAdapter.notifyDataSetChanged();
                PrintUtils2 printUtils2 = new PrintUtils2();
                printUtils2.playSound(getActivity(), 2);

                return;
            }


            PrintUtils2 printUtils2 = new PrintUtils2();
            printUtils2.playSound(getActivity(), 3);

            // Each entry's cRU fields are mapped onto the bean's cC fields, so cRUId becomes the
            // customer number that the hyphen check in the row buttons tests. When a key is
            // missing, optString gives an empty string, optInt gives 0 and optDouble gives NaN, so
            // a bean is still added.
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                CustomerInfoBean info2 = new CustomerInfoBean();


                String cRUId = o.optString("cRUId");
                String cRUName = o.optString("cRUName");
                String cRUFullName = o.optString("cRUFullName");
                String cRUTel = o.optString("cRUTel");
                String cLinkMan = o.optString("cLinkMan");
                String cLinkTel = o.optString("cLinkTel");
                String cWeChat = o.optString("cWeChat");
                String cAddress = o.optString("cAddress");
                double cArrears = o.optDouble("cArrears");
                int cBillCount = o.optInt("cBillCount");
                double cTotalMoney = o.optDouble("cTotalMoney");
                String cLastTransDt = o.optString("cLastTransDt");
                int iIs_Tax = o.optInt("iIs_Tax");
                double cTaxRate = o.optDouble("cTaxRate");

                info2.setCCNo(cRUId);
                info2.setCAddress(cAddress);
                info2.setCCFullName(cRUFullName);
                info2.setCCTel(cRUTel);
                info2.setCCName(cRUName);
                info2.setCLinkMan(cLinkMan);
                info2.setCLinkTel(cLinkTel);
                info2.setCWeChat(cWeChat);

                info2.setcArrears(cArrears);
                info2.setcBillCount(cBillCount);
                info2.setcTotalMoney(cTotalMoney);
                info2.setcLastTransDt(cLastTransDt);
                info2.setiIs_Tax(iIs_Tax);
                info2.setcTaxRate(cTaxRate);

                mAdapter.add(info2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This also runs after a JSONException, so a bad reply still closes the indicators and the
        // dialog. On page 1 it ends the pull-down, scrolls to the top and reopens loading; on
        // later pages it ends load-more. For example, after the third getCustomerMoreList call,
        // iPageNum is 4, so stopLoadMore runs.
        if (iPageNum == 1) {
            xRefreshView.stopRefresh();
            mRecyclerView.scrollToPosition(0);
            xRefreshView.setLoadComplete(false);//设置不是加载结束状态
        } else {
            xRefreshView.stopLoadMore(true);
        }

        if (searchDialog != null) {
            searchDialog.dismiss();
        }

    }


    /**
     * Shows a new password dialog that checks against levelPassword. The type picks the screen to
     * open once the password is correct: 1 for edit, 2 for receipt and 3 for adjustment. All three
     * are started for result with request code 1110, and the same bean is passed on as
     * "customerInfo".
     */
    private void showPasswordDialog(final int type, final CustomerInfoBean customerInfoBean) {
        passwordDialog = new PasswordDialog(getActivity());
        passwordDialog.show();
        passwordDialog.setTruePasswor(levelPassword);
        passwordDialog.setOnSureClickListener(new PasswordDialog.OnSureClickListener() {
            @Override
            public void onClick(Boolean isPasswordCorrect) {
                if (isPasswordCorrect) {
                    if (type == 1) {
                        Intent intent = new Intent(getActivity(), ChangeCustomerInfoActivity.class);
                        intent.putExtra("customerInfo", customerInfoBean);
                        startActivityForResult(intent, 1110);

                    } else if (type == 2) {
                        Intent intent = new Intent(getActivity(), ReceiveMoneyActivity.class);
                        intent.putExtra("customerInfo", customerInfoBean);
                        startActivityForResult(intent, 1110);

                    } else if (type == 3) {
                        Intent intent = new Intent(getActivity(), TiaozhengMoneyActivity.class);
                        intent.putExtra("customerInfo", customerInfoBean);
                        startActivityForResult(intent, 1110);
                    }
                    // Closes the dialog only after a correct password; a wrong one shows a toast
                    // and leaves it open for another try. A correct password with a type other
                    // than 1 to 3 closes it without opening any screen.
                    passwordDialog.dismiss();
                } else {
                    ToastUtil.showToast(getActivity(), "请输入正确的权限密码");
                }
            }
        });
    }
}
