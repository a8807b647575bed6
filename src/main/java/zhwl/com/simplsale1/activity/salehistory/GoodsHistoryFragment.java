/*
 * Shows a customer's purchase history of goods as a list that supports pull-to-refresh and
 * load-more, backed by a paged server call. initView wires the refresh listeners and starts an
 * automatic refresh, which calls getGoodsList with page 1; each load-more raises iPageNum and
 * fetches the next page. Responses go to parseGoodsList, which appends new GoodsBean items to
 * goodsBeanList and passes only the newly added slice to the adapter. Tapping a row opens
 * GoodsTradeActivity, and onActivityResult applies the returned quantity and price to the bean at
 * the tapped position.
 */
package zhwl.com.simplsale1.activity.salehistory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.GoodsTradeActivity;
import zhwl.com.simplsale1.adapter.CustomerGoodsHistoryAdpater;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

public class GoodsHistoryFragment extends Fragment {

    public RecyclerView mRecyclerView;
    public CustomerGoodsHistoryAdpater mAdapter;
    public RefreshLayout refreshLayout;
    public SharedPreferences sp_customer;
    /**
     * customerCNO comes from the one-argument constructor; cNO is the customer number actually
     * sent, chosen again on every request.
     */
    public String startTime, endTime, cNO, customerCNO;
    /**
     * Current page, starting at 1; raised before a load-more request and lowered again if that
     * request fails.
     */
    public int iPageNum;
    /**
     * Index of the last tapped row, or -1 before any tap, so onActivityResult knows which bean to
     * update.
     */
    public int clickPosition = -1;
    /**
     * Every bean loaded so far across pages, in display order; cleared only when page 1 is
     * requested.
     */
    public List<GoodsBean> goodsBeanList = new ArrayList<>();


    /**
     * Stores the customer number to query; when it is null or empty, getGoodsList falls back to
     * the "cCNo" value in the "customer_info" preferences.
     */
    @SuppressLint("ValidFragment")
    public GoodsHistoryFragment(String cCNo) {
        this.customerCNO = cCNo;
    }
    public GoodsHistoryFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Preferences are opened before initView, because initView's auto refresh leads to
        // getGoodsList, which may read them.
        sp_customer = getActivity().getSharedPreferences("customer_info", Activity.MODE_PRIVATE);
        View dialogView = LinearLayout.inflate(getActivity(), R.layout.fragment_goods_history, null);
        initView(dialogView);
        return dialogView;
    }

    private void initView(View view) {
        SimpleDateFormat formatter_start = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The start bound is midnight of the fixed date, parsed in the device's default time
            // zone.
            long startTimeStamp = formatter_start.parse("2010-1-1").getTime();
            long endTimeStamp = System.currentTimeMillis();
            startTime = "/Date(" + startTimeStamp + "+0800)/";
            // The end bound is now plus one day minus one millisecond; 1000*60*60*24 = 86,400,000
            // fits in an int before it is added to the long timestamp.
            endTime = "/Date(" + (endTimeStamp + 1000 * 60 * 60 * 24 - 1) + "+0800)/";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mAdapter = new CustomerGoodsHistoryAdpater(getActivity());
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);

        //刷新
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Hides the "no more" footer left by an earlier empty page before reloading from
                // the first page.
                if (mAdapter.isShowNoMoring()) {
                    mAdapter.setShowNoMoreEnable(false);
                }
                iPageNum = 1;
                mAdapter.clear();
                getGoodsList(iPageNum);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                iPageNum += 1;
                getGoodsList(iPageNum);
            }
        });
        // autoRefresh fires onRefresh, so the first page loads as soon as the view is built.
        refreshLayout.autoRefresh();

        mAdapter.setOnGoodsItemClick(new CustomerGoodsHistoryAdpater.OnGoodsItemClick() {
            @Override
            public void onItemClick(GoodsBean gb, int position) {
                clickPosition = position;
                Intent intent = new Intent(getActivity(), GoodsTradeActivity.class);

                intent.putExtra("goods_message", gb);
                // The same request code is matched in onActivityResult to recognise this result.
                startActivityForResult(intent, 22222);
            }
        });
    }


    /**
     * leveName receives the customer number: a number containing "-" uses cGradePrice as the
     * working price, otherwise cLastPrice. startSize marks where this page's beans begin in
     * goodsBeanList.
     */
    private void parseGoodsList(String json, String leveName) {
        int startSize = goodsBeanList.size();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("jsonGdsList");
            // A missing or empty array ends the current refresh or load-more and shows the no-more
            // footer; nothing is added to the list.
            if (jsonArray == null || jsonArray.length() == 0) {
                if (iPageNum == 1) {
                    refreshLayout.finishRefresh();
                    mRecyclerView.scrollToPosition(0);
                } else {
                    refreshLayout.finishLoadmore();
                }
                ToastUtil.showToast(getActivity(), "没有更多数据了");
                mAdapter.setShowNoMoreEnable(true);
                mAdapter.showNoMore();
                mAdapter.notifyDataSetChanged();
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                GoodsBean bean = new GoodsBean();
                bean.setCGName(item.optString("cGName"));
                bean.setCGNo(item.optString("cGNo"));
                bean.setBuyTimes(item.optInt("cNum"));
                bean.setcStyleNo(item.optString("cStyleNo"));
                bean.setcColor(item.optString("cColor"));
                bean.setcSize(item.optString("cSize"));
                bean.setCBasicUnit(item.optString("cUName"));
                bean.setCBarcode(item.optString("cBarcode"));
                bean.setCContent(item.optInt("cContent"));
                if (leveName.contains("-")) {
                    bean.setCWPrice(item.optDouble("cGradePrice"));
                } else {
                    bean.setCWPrice(item.optDouble("cLastPrice"));
                }
                bean.setcGPrice(item.optDouble("cGradePrice"));

                // Drops a bean only when its cGNo equals that of the last kept bean, so
                // consecutive repeats collapse, also across a page boundary; for example, codes A,
                // A, B, A keep A, B, A.
                if (goodsBeanList.size() > 0) {
                    GoodsBean beanLast = goodsBeanList.get(goodsBeanList.size() - 1);
                    if (!bean.getCGNo().equals(beanLast.getCGNo())) {
                        goodsBeanList.add(bean);
                    }
                } else {
                    goodsBeanList.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Hands the adapter only this page's new beans, in a fresh list; if parsing threw midway,
        // the beans parsed before the error are still shown.
        mAdapter.addAll(new ArrayList<>(goodsBeanList.subList(startSize, goodsBeanList.size())));
        if (iPageNum == 1) {
            refreshLayout.finishRefresh();
            mRecyclerView.scrollToPosition(0);
        } else {
            refreshLayout.finishLoadmore();
        }
        mAdapter.notifyDataSetChanged();
    }

    public void getGoodsList(int pageNum) {
        // Page 1 resets both the adapter and goodsBeanList, so a refresh starts from an empty
        // list.
        if (pageNum == 1) {
            mAdapter.clear();
            goodsBeanList.clear();
        }
        if (StringUtils.isEmpty(customerCNO)) {
            cNO = sp_customer.getString("cCNo", "");
        } else {
            cNO = customerCNO;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("strDepNo", PrintUtils2.sessionKey);
            obj.put("strCustNo", cNO);
            obj.put("iSortType", 1);
            // Asks for 200 rows per page; iPageNum selects which block of rows is returned.
            obj.put("iPerPageRow", 200);
            obj.put("iPageNum", pageNum);
            obj.put("strCompToken", PrintUtils2.userName);
            obj.put("strToken", "");
            new HttpHelper(getActivity()).postSr(obj, "CustBuyHistory", new HttpResultListener() {
                @Override
                public void success(String json) {
                    // Passes the customer number along so parseGoodsList can pick which price
                    // field to use.
                    parseGoodsList(json, cNO);
                }

                @Override
                public void fail(String error) {
                    // A failed load-more steps the page back, so the next pull requests the same
                    // page again.
                    if (iPageNum == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadmore();
                        iPageNum -= 1;
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 22222:
                // Adds the returned quantity to the bean's running total instead of replacing it:
                // an old total of 2 with "3" returned gives 5. A missing salePrice becomes 0.
                if (clickPosition >= 0 && data != null) {
                    double oldNumber = goodsBeanList.get(clickPosition).getAllNumber();
                    String allNumber = data.getStringExtra("allNumber");
                    double salePrice = data.getDoubleExtra("salePrice", 0d);
                    double newNumber = Utils.parseDouble(allNumber) + oldNumber;
                    goodsBeanList.get(clickPosition).setAllNumber(newNumber);
                    goodsBeanList.get(clickPosition).setEditPrice(salePrice);
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
