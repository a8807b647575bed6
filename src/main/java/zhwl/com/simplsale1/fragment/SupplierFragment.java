/*
 * Shows a paged supplier list fetched from the server and sends each row's buttons to the edit,
 * payment, account-adjustment, stock-in list and purchase screens. Each load builds a JSON request
 * from the current page and sort code and posts it to GetRUTransList. parseCustomerJson then turns
 * the returned rows into CustomerInfoBean items and appends them to the adapter. Pull-to-refresh,
 * the two sort headers and getSupplier first reset to page 1 and clear the adapter; load-more
 * raises the page and appends. iPageNum, sortType, supplieradapter, searchDialog and refreshLayout
 * are shared by all these paths, so onCreateView must run before any load.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.AddNewSuppliterActivity;
import zhwl.com.simplsale1.activity.GetInDepotListActivity;
import zhwl.com.simplsale1.activity.GiveMoneyActivity;
import zhwl.com.simplsale1.activity.GoodsPutInStore;
import zhwl.com.simplsale1.activity.SearchRightSupplierActivity;
import zhwl.com.simplsale1.activity.TiaozhengMoneyActivity;
import zhwl.com.simplsale1.adapter.SupplierAdapter;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.dialog.PasswordDialog;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.utils.ToastUtil;

public class SupplierFragment extends Fragment implements View.OnClickListener {


    /**
     * Inflated layout; initData looks up refreshLayout from it, so it must be set before initData
     * runs.
     */
    public View rootView;
    /**
     * Page number sent as iPageNum: set to 1 on every reset, raised by load-more, and lowered
     * again when a request above page 1 fails.
     */
    public int iPageNum;
    /**
     * Total row count reported by the server, shown as text in tv_store_money.
     */
    public int iRowCount;
    public TextView tv_store_money;
    public RefreshLayout refreshLayout;
    public TextView tv_time;
    public TextView tv_store;
    public ImageView iv_search;
    public RecyclerView recycler_view;

    /**
     * Page count from the last response.
     */
    public int search_max_page;
    public int iDelFlag =-1;
    public boolean isNoMore =false;//控制加载更多的标志   表示没有数据了
    public SearchDialog searchDialog;
    /**
     * getSupplier replaces this adapter with a new one, so the row listener attached in initData
     * only applies until the first getSupplier call.
     */
    public SupplierAdapter supplieradapter;
    /**
     * Sort code sent as iSortType: 1 at start, then toggled between 0 and 1 by tv_time or between
     * 4 and 5 by tv_store.
     */
    public int sortType=1;
    public PasswordDialog passwordDialog;
    /**
     * Password the permission dialog checks against, read from the settings preferences with a
     * built-in default when none is stored.
     */
    public String levelPassword;
    public SharedPreferences sp_setting;


    /**
     * Builds the list request from the login values held statically in PrintUtils2 plus the
     * current sortType and iPageNum, asks for 30 rows per page, and posts it to GetRUTransList; on
     * success the response goes to parseCustomerJson. Callers set iPageNum and show searchDialog
     * before calling. Any exception while building or posting is caught and dropped, and then
     * neither callback runs.
     */
    private void getCustomerDateNewUrl(String strCondition){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken","");
            jsonObject.put("iRUType",2);
            jsonObject.put("iSortType",sortType);
            jsonObject.put("strDep", PrintUtils2.sessionKey);
            jsonObject.put("iQueryType",0);
            jsonObject.put("strCondition",strCondition);
            jsonObject.put("iPerPageRow",30);
            jsonObject.put("iPageNum",iPageNum);

            new HttpHelper(getActivity()).postToServer(jsonObject.toString(), "GetRUTransList", new HttpResultListener() {
                @Override
                public void success(String s) {
                    parseCustomerJson(s);
                }

                @Override
                public void fail(String s) {
                    // On failure the refresh and load-more spinners and the search dialog are
                    // closed, and a load-more page increment is undone.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    // Page 1 is the floor: a failed first page stays at 1, while a failed page 3
                    // goes back to 2 so the next load-more asks for page 3 again.
                    if (iPageNum > 1) {
                        iPageNum--;
                    }
                    searchDialog.dismiss();
                }
            });
        }catch (Exception e){

        }
    }


    /**
     * Single entry point for list loads; every caller passes an empty condition.
     */
    private void getKucunList(String strCondition) {
        getCustomerDateNewUrl(strCondition);
    }

    /**
     * Load-more path: the page is raised before the request because getCustomerDateNewUrl reads
     * iPageNum when it builds the JSON. Results are appended after the rows already in the
     * adapter.
     */
    private void getMoreSupplier() {
        searchDialog.show();
        iPageNum++;
        getKucunList("");
    }

    /**
     * Full reload: turns off the adapter's load-more and no-more footers, returns to page 1 and
     * empties the adapter before the request, so the first page replaces the list instead of
     * extending it. Used by pull-to-refresh and both sort headers.
     */
    private void getSortSupplier() {
        searchDialog.show();
        isNoMore =false;
        supplieradapter.setLoadMoreEnable(false);
        supplieradapter.setShowNoMoreEnable(false);
        iPageNum = 1;
        supplieradapter.clear();
        getKucunList("");

    }





    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root view's layout params from the XML are not
        // applied.
        rootView = inflater.inflate(R.layout.fragment_supplier,null);
        rootView =rootView;
        tv_time = rootView.findViewById(R.id.tv_time);
        tv_store=rootView.findViewById(R.id.tv_store);
        tv_store_money=rootView.findViewById(R.id.tv_store_money);
        iv_search = rootView.findViewById(R.id.iv_search);
        recycler_view = rootView.findViewById(R.id.recycler_view);
        // initShow goes first to create searchDialog, the password and the header listeners;
        // initData then builds the adapter and refresh layout. No request is sent here: loading
        // starts on a refresh, a sort tap or getSupplier.
        initShow();
        initData();
        return  rootView;
    }

    private void initData() {
        supplieradapter = new SupplierAdapter(getActivity());
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_view.setAdapter(supplieradapter);
        recycler_view.setHasFixedSize(true);

        refreshLayout = (RefreshLayout)rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);

        // Pulling down reloads from page 1; pulling up loads the next page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                getSortSupplier();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull final RefreshLayout refreshlayout) {
                getMoreSupplier();
            }
        });
        // Row actions. Edit, pay/refund and adjust are refused with a toast for rows whose CCNo
        // contains a dash. Otherwise they open their screen at once when PrintUtils2.printerModel
        // is "000", and go through the password dialog for any other value.
        supplieradapter.setOnOrderBtnClickListener(new SupplierAdapter.OrderBtnClickListener() {
            @Override
            public void stopGoodsClick(View view, CustomerInfoBean order) {
            }

            @Override
            public void changGoodsClick(View view, CustomerInfoBean order) {
                if (order.getCCNo().contains("-")){
                    ToastUtil.showToast(getActivity(),"默认供货商不允许修改");
                    return;
                }

                if("000".equals(PrintUtils2.printerModel)){
                    Intent intent = new Intent(getActivity(), AddNewSuppliterActivity.class);
                    intent.putExtra("customerInfo",order);
                    // Request code 3330 makes onActivityResult reload the list when the edit
                    // screen returns data.
                    startActivityForResult(intent, 3330);
                }else{
                    showPasswordDialog(1,order);
                }
            }

            @Override
            public void changStoreClick(View view, CustomerInfoBean order) {
                if (order.getCCNo().contains("-")){
                    ToastUtil.showToast(getActivity(),"默认供货商不允许付/退款");
                    return;
                }

                if("000".equals(PrintUtils2.printerModel)){
                    Intent intent = new Intent(getActivity(), GiveMoneyActivity.class);
                    intent.putExtra("customerInfo",order);
                    // Request code 2110 is not matched in onActivityResult, so coming back from
                    // this screen does not reload the list.
                    startActivityForResult(intent,2110);
                }else{
                    showPasswordDialog(2,order);
                }
            }

            @Override
            public void destoryClick(View view, CustomerInfoBean order) {
                if (order.getCCNo().contains("-")){
                    ToastUtil.showToast(getActivity(),"散批和零售不能调整账款");
                    return;
                }

                if("000".equals(PrintUtils2.printerModel)){
                    Intent intent = new Intent(getActivity(), TiaozhengMoneyActivity.class);
                    intent.putExtra("customerInfo",order);
                    intent.putExtra("issupplier",true);
                    startActivityForResult(intent,2110);

                }else{
                    // Type 3 selects the adjustment screen in showPasswordDialog.
                    showPasswordDialog(3,order);
                }
            }

            @Override
            public void printClick(View view, CustomerInfoBean order) {
                //跳转到入库列表
                Intent intent = new Intent(getActivity(), GetInDepotListActivity.class);
                intent.putExtra("customerInfo",order);
                intent.putExtra("customerCNO",order.getCCNo());
                // Started without a request code here; the getSupplier listener uses 3330 for this
                // same screen, so after getSupplier a return with data reloads the list.
                startActivity(intent);
            }

            @Override
            public void saleClick(View view, CustomerInfoBean order) {
                //跳转到采购单
                Intent intent = new Intent(getActivity(), GoodsPutInStore.class);
                intent.putExtra("customerInfo",order);
                startActivity(intent);
            }
        });



    }

    @SuppressLint("NewApi")
    private void initShow() {
        searchDialog =new SearchDialog(getActivity());
        searchDialog.create();

        //权限弹窗
        sp_setting = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        levelPassword = sp_setting.getString("levelPassword", "258369");
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNoMore =false;
                // Toggles between 0 and 1. Any code other than 0, including 4 or 5 left by
                // tv_store, becomes 0, and 0 becomes 1. Example: start at 1, tap gives 0, tap
                // again gives 1. The selected state follows, the colors mark tv_time as active,
                // and a page-1 reload runs.
                if(sortType != 0) {
                    sortType = 0;
                    tv_time.setSelected(true);
                }else if(sortType != 1) {
                    sortType = 1;
                    tv_time.setSelected(false);
                }
                tv_time.setTextColor(getResources().getColor(R.color.main_color));
                tv_store.setTextColor(getResources().getColor(R.color.text_color));
                iDelFlag =-1;
                getSortSupplier();
            }
        });
        //搜索
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens a separate screen; this list sends no request here.
                startActivity(new Intent(getActivity(),SearchRightSupplierActivity.class));
            }
        });
        tv_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNoMore =false;
                // Same toggle for 4 and 5: from 0, 1 or 5 the code becomes 4, and from 4 it
                // becomes 5.
                if(sortType != 4) {
                    sortType = 4;
                    tv_store.setSelected(true);
                }else if(sortType != 5) {
                    sortType = 5;
                    tv_store.setSelected(false);
                }
                tv_store.setTextColor(getResources().getColor(R.color.main_color));
                tv_time.setTextColor(getResources().getColor(R.color.text_color));
                iDelFlag =-1;
                getSortSupplier();
            }
        });
        tv_time.setSelected(false);
    }



    //权限弹窗
    private void showPasswordDialog(final int type, final CustomerInfoBean customerInfoBean) {
        // A new dialog is built on each call and kept in the field so the result listener can
        // dismiss it.
        passwordDialog = new PasswordDialog(getActivity());
        passwordDialog.show();
        passwordDialog.setTruePasswor(levelPassword);
        passwordDialog.setOnSureClickListener(new PasswordDialog.OnSureClickListener() {
            @Override
            public void onClick(Boolean isSure) {
                // When isSure is true the type code picks the screen: 1 opens edit with request
                // 3330, while 2 (pay/refund) and 3 (adjust) both use 2110. When it is false a
                // toast asks for the password again and the dialog stays open.
                if (isSure) {
                    if (type ==1){
                        //供应商编辑
                        Intent intent = new Intent(getActivity(), AddNewSuppliterActivity.class);
                        intent.putExtra("customerInfo",customerInfoBean);
                        startActivityForResult(intent, 3330);
                    }else if (type ==2){
                        //付/退款
                        Intent intent = new Intent(getActivity(), GiveMoneyActivity.class);
                        intent.putExtra("customerInfo",customerInfoBean);
                        startActivityForResult(intent,2110);
                    }else if (type ==3){
                        //调整账款
                        Intent intent = new Intent(getActivity(), TiaozhengMoneyActivity.class);
                        intent.putExtra("customerInfo",customerInfoBean);
                        intent.putExtra("issupplier",true);
                        startActivityForResult(intent,2110);
                    }
                    // Runs for any type, so a type other than 1 to 3 only closes the dialog.
                    passwordDialog.dismiss();
                } else {
                    ToastUtil.showToast(getActivity(), "请输入正确的权限密码");
                }
            }
        });

    }

    /**
     * Public full reload, also run by onActivityResult. It reads levelPassword again so a changed
     * stored password takes effect, installs a new adapter with its own row listener in place of
     * the initData one, then resets to page 1. tv_time is colored as active, but tv_store's color
     * and sortType are left unchanged. Needs onCreateView to have run, since it uses the views and
     * sp_setting.
     */
    public void getSupplier(){
        tv_time.setTextColor(getResources().getColor(R.color.main_color));
        levelPassword = sp_setting.getString("levelPassword", "258369");
        supplieradapter = new SupplierAdapter(getActivity());
        recycler_view.setAdapter(supplieradapter);

        supplieradapter.setOnOrderBtnClickListener(new SupplierAdapter.OrderBtnClickListener() {
            @Override
            public void stopGoodsClick(View view, CustomerInfoBean order) {
            }
            @Override
            public void changGoodsClick(View view, CustomerInfoBean order) {
                if (order.getCCNo().contains("-")){
                    ToastUtil.showToast(getActivity(),"默认供货商不能修改");
                    return;
                }
                if("000".equals(PrintUtils2.printerModel)){
                    Intent intent = new Intent(getActivity(), AddNewSuppliterActivity.class);
                    intent.putExtra("customerInfo",order);
                    startActivityForResult(intent, 3330);
                }else{
                    showPasswordDialog(1,order);
                }

            }
            @Override
            public void changStoreClick(View view, CustomerInfoBean order) {
                if (order.getCCNo().contains("-")){
                    ToastUtil.showToast(getActivity(),"默认供货商不允许付/退款");
                    return;
                }

                if("000".equals(PrintUtils2.printerModel)){
                    Intent intent = new Intent(getActivity(), GiveMoneyActivity.class);
                    intent.putExtra("customerInfo",order);
                    startActivityForResult(intent,2110);
                }else{
                    showPasswordDialog(2,order);
                }
            }

            @Override
            public void destoryClick(View view, CustomerInfoBean order) {
                if (order.getCCNo().contains("-")){
                    ToastUtil.showToast(getActivity(),"散批和零售不能调整账款");
                    return;
                }
                if("000".equals(PrintUtils2.printerModel)){
                    Intent intent = new Intent(getActivity(), TiaozhengMoneyActivity.class);
                    intent.putExtra("customerInfo",order);
                    intent.putExtra("issupplier",true);
                    startActivityForResult(intent,2110);
                }else{
                    showPasswordDialog(3,order);
                }
            }

            @Override
            public void printClick(View view, CustomerInfoBean order) {
                Intent intent = new Intent(getActivity(), GetInDepotListActivity.class);
                intent.putExtra("customerInfo",order);
                intent.putExtra("customerCNO",order.getCCNo());
                // Request code 3330 here, so coming back from the stock-in list with data reloads
                // the list.
                startActivityForResult(intent,3330);
            }

            @Override
            public void saleClick(View view, CustomerInfoBean order) {
                Intent intent = new Intent(getActivity(), GoodsPutInStore.class);
                intent.putExtra("customerInfo",order);
                startActivity(intent);
            }
        });
        // Same reset sequence as getSortSupplier: footers off, page 1, adapter cleared, then the
        // request.
        searchDialog.show();
        isNoMore =false;
        supplieradapter.setLoadMoreEnable(false);
        supplieradapter.setShowNoMoreEnable(false);
        iPageNum = 1;
        supplieradapter.clear();
        getKucunList("");
    }



    @Override
    public void onClick(View view) {
        // Only tv_store is matched, and it takes no action; sort taps are handled by the listeners
        // set in initShow.
        switch (view.getId())
        {
            case R.id.tv_store:
                break;
        }
    }


    /**
     * Parses the jsonCusts response format, which also carries card and shipping numbers. Unlike
     * parseCustomerJson it does not stop the refresh or load-more spinners. An empty array shows
     * the no-more footer and plays sound 2; otherwise sound 3 plays and each row is appended.
     */
    private void parseCustomerData1(String result){
        try {
            JSONObject jsonObject =  new JSONObject(result);
            search_max_page = jsonObject.optInt("iPageCount");
            iRowCount = jsonObject.optInt("iRowCount");
            // Shows the server's total, e.g. 57, not the number of rows on this page.
            tv_store_money.setText(iRowCount+"");
            JSONArray customerArr = jsonObject.optJSONArray("jsonCusts");
            if(customerArr.length() == 0)
            {
                if(searchDialog != null) {
                    searchDialog.dismiss();
                }
                ToastUtil.showToast(getActivity(),"没有更多数据了");
                isNoMore =true;
                supplieradapter.setShowNoMoreEnable(true);
                supplieradapter.showNoMore();
                supplieradapter.notifyDataSetChanged();
                new PrintUtils2().playSound(getActivity(), 2);
                return;
            }else {
                new PrintUtils2().playSound(getActivity(), 3);
            }
            for (int i = 0; i < customerArr.length(); i++)
            {
                JSONObject customerData = customerArr.optJSONObject(i);
                CustomerInfoBean customerInfoBean = new CustomerInfoBean();
                String cCNo = customerData.optString("cCNo");
                String cCardNo = customerData.optString("cCardNo");
                String cCName = customerData.optString("cCName");
                String cCFullName = customerData.optString("cCFullName");
                String cCTel = customerData.optString("cCTel");
                String cLinkMan = customerData.optString("cLinkMan");
                String cLinkTel = customerData.optString("cLinkTel");
                String cShipingNo = customerData.optString("cShipingNo");
                String cWeChat = customerData.optString("cWeChat");
                String cAddress = customerData.optString("cAddress");
                customerInfoBean.setCCNo(cCNo);
                customerInfoBean.setCAddress(cAddress);
                customerInfoBean.setCCardNo(cCardNo);
                customerInfoBean.setCCFullName(cCFullName);
                customerInfoBean.setCCTel(cCTel);
                customerInfoBean.setCCName(cCName);
                customerInfoBean.setCLinkMan(cLinkMan);
                customerInfoBean.setCLinkTel(cLinkTel);
                customerInfoBean.setCShipingNo(cShipingNo);
                customerInfoBean.setCWeChat(cWeChat);
                supplieradapter.add(customerInfoBean);
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }

        if(searchDialog != null) {
            searchDialog.dismiss();
        }
        supplieradapter.notifyDataSetChanged();
    }


    /**
     * Success handler for GetRUTransList. Server fields prefixed cRU are mapped onto the bean's
     * customer-named setters, and cRUId becomes CCNo, the value the row buttons test for a dash.
     * Rows are appended, so page 1 depends on the caller having cleared the adapter.
     */
    private void parseCustomerJson(String result)
    {
        try {

            JSONObject jsonObject =  new JSONObject(result);
            search_max_page = jsonObject.optInt("iPageCount");
            iRowCount = jsonObject.optInt("iRowCount");
            tv_store_money.setText(iRowCount+"");
            JSONArray customerArr = jsonObject.optJSONArray("jsonRUList");
            // A null or empty array ends the list: the spinners stop, the no-more footer shows and
            // sound 2 plays before returning.
            if(customerArr == null || customerArr.length() == 0)
            {
                if(searchDialog != null) {
                    searchDialog.dismiss();
                }
                ToastUtil.showToast(getActivity(),"没有更多数据了");
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                isNoMore =true;
                supplieradapter.setShowNoMoreEnable(true);
                supplieradapter.showNoMore();
                supplieradapter.notifyDataSetChanged();
                new PrintUtils2().playSound(getActivity(), 2);
                return;
            }else {
                new PrintUtils2().playSound(getActivity(), 3);
            }
            for (int i = 0; i < customerArr.length(); i++)
            {
                JSONObject customerData = customerArr.optJSONObject(i);
                CustomerInfoBean customerInfoBean = new CustomerInfoBean();
                String cCNo = customerData.optString("cRUId");
                String cCName = customerData.optString("cRUName");
                String cCFullName = customerData.optString("cRUFullName");
                String cCTel = customerData.optString("cRUTel");
                String cLinkMan = customerData.optString("cLinkMan");
                String cLinkTel = customerData.optString("cLinkTel");
                String cWeChat = customerData.optString("cWeChat");
                String cAddress = customerData.optString("cAddress");
                // org.json's optDouble gives NaN and optInt gives 0 for a missing key, so absent
                // amounts reach the bean as NaN and an absent count as 0.
                double cArrears = customerData.optDouble("cArrears");
                int cBillCount = customerData.optInt("cBillCount");
                double cTotalMoney = customerData.optDouble("cTotalMoney");
                String cLastTransDt = customerData.optString("cLastTransDt");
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
                supplieradapter.add(customerInfoBean);
            }
        } catch (JSONException e) {
            // A JSONException stops the mapping partway, and the rows added before it stay in the
            // adapter.
            e.printStackTrace();
        }
        // Also reached after a parse error, so the spinners and loading dialog close in that case
        // as well.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        if(searchDialog != null) {
            searchDialog.dismiss();
        }
        supplieradapter.notifyDataSetChanged();
    }

    /**
     * 请求码3330返回数据时，刷新供应商列表。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3330) {
            // Only 3330 results that come with a data Intent reload. 2110 results from the payment
            // and adjustment screens, and results without data, leave the list as it is.
            if (data == null) return;
            getSupplier();
        }
    }

}
