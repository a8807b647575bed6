/*
 * Shows a paged list of goods rows for one inventory order, fetched from the GetInventoryGainGoods
 * service 20 rows at a time. initView wires the XRefreshView: pull-down refresh clears the adapter
 * and reloads page 1 with no search text, and auto load-more bumps pageNum and reuses the last
 * condition and sort type. startGetData posts the request, and a success goes to
 * parseLoadDataJson, which records the counts, stops the spinner through dismissLoading and
 * appends the rows. The order id comes from invetToryOrderBean, so onCreateView must resolve it
 * before initView starts the first refresh.
 */
package zhwl.com.simplsale1.pandian.huizongfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.adapter.PanYIngPingLoukAdapter;
import zhwl.com.simplsale1.bean.InvetToryOrderBean;
import zhwl.com.simplsale1.bean.PanYingKuiLouPingBean;
import zhwl.com.simplsale1.bean.PandianBean;
import zhwl.com.simplsale1.utils.ToastUtil;

/**
 * Built with the order bean passed to the constructor; rebuilt by the system, it takes the host's
 * "ordermessage".
 */
@SuppressLint("ValidFragment")
public class PanyingFragment extends Fragment {
    public InvetToryOrderBean invetToryOrderBean;
    public int pageNum = 1;
    public XRefreshView xRefreshView;
    public RecyclerView recycler_view;
    public PanYIngPingLoukAdapter huizongAdapter;
    public int iPageCount;
    /**
     * Total row count from the latest response, read through getRow.
     */
    public int iRowCount;

    public PanyingFragment() {
    }

    public PanyingFragment(InvetToryOrderBean invetToryOrderBean) {
        this.invetToryOrderBean = invetToryOrderBean;
    }

    public int sortType =3;

    public List<PandianBean.JsonDetailBean> showList = new ArrayList<>();
    private void initView(View view) {

        xRefreshView = view.findViewById(R.id.xrefreshview);
        recycler_view = view.findViewById(R.id.recycler_view);

        huizongAdapter = new PanYIngPingLoukAdapter(getActivity(),2);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_view.setAdapter(huizongAdapter);
        recycler_view.setHasFixedSize(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(true);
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
            public void onLoadMore(boolean isSlience) {
                // Reopens loading in case an earlier empty page marked the list complete.
                xRefreshView.setLoadComplete(false);
                pageNum++;
                // currentText and sortType keep the next page on the same filter and order as the
                // previous one.
                startGetData(pageNum, currentText, sortType);
            }

            @Override
            public void onRefresh(boolean isPullDown) {
                // Refresh drops any search text: the empty condition passed here also overwrites
                // currentText inside startGetData.
                huizongAdapter.clear();
                xRefreshView.setLoadComplete(false);
                pageNum = 1;
                startGetData(pageNum, "", sortType);
            }
        });
        // Kicks off the initial refresh, so the first page loads as soon as the view is built.
        xRefreshView.startRefresh();
    }

    /**
     * Last condition sent by startGetData; load-more sends it again. It stays null until the first
     * request.
     */
    public String currentText;


    /**
     * dismissLoading runs before rows are appended, so the spinner stops even when a page is
     * empty.
     */
    private void parseLoadDataJson(String noticeJson) {
        PanYingKuiLouPingBean detailBean = new Gson().fromJson(noticeJson, PanYingKuiLouPingBean.class);
        iPageCount = detailBean.getIPageCount();
        iRowCount = detailBean.getIRowCount();
        dismissLoading();
        // An empty page marks loading complete so auto load-more stops, and a no-more-goods toast
        // is shown; the empty list is still passed to addAll.
        if (detailBean.getJsonDetail().size() == 0) {
            xRefreshView.setLoadComplete(true);
            ToastUtil.showToast(getActivity(), "没有更多商品");
        }
        huizongAdapter.addAll(detailBean.getJsonDetail());
    }
    /**
     * Chooses by the pageNum field, not by the page of the finished request: pageNum 1 ends the
     * pull-down refresh, and pageNum 3 ends the load-more footer.
     */
    public void  dismissLoading(){
        if (pageNum == 1)
            xRefreshView.stopRefresh();
        else
            xRefreshView.stopLoadMore(true);
    }

    /**
     * Returns the total row count of the latest response, or 0 before any response arrives.
     */
    public int getRow(){
        return iRowCount;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Rebuilt by the system with the no-argument constructor: the order is the host's own.
        if (invetToryOrderBean == null) {
            invetToryOrderBean = (InvetToryOrderBean) getActivity().getIntent().getSerializableExtra("ordermessage");
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_huizong, null, false);
        initView(view);
        return view;

    }

    /**
     * Public so the host can search or re-sort; a first page clears the adapter, and condition and
     * sortType are stored before posting so load-more reuses them.
     */
    public void startGetData(int pageNumber, String condition, int sortType) {

        if (pageNumber == 1)
            huizongAdapter.clear();
        this.sortType = sortType;
        this.currentText=condition;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strId", invetToryOrderBean.getCId());
            jsonObject.put("iQueryType", 0);
            jsonObject.put("strCondition", condition);
            jsonObject.put("iSortType", sortType);
            // With 20 rows per page, page 3 covers rows 41 to 60.
            jsonObject.put("iPerPageRow", 20);
            jsonObject.put("iPageNum", pageNumber);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(getActivity());
            httpHelper.postToServer(jsonObject.toString(), "GetInventoryGainGoods", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseLoadDataJson(result);
                }

                @Override
                public void fail(String error) {
                    dismissLoading();
                    // Rolls back only if no later load has moved pageNum since this request: page
                    // 3 failing while pageNum is still 3 leaves 2, so the next load-more asks for
                    // page 3 again.
                    if (pageNumber > 1 && pageNum == pageNumber)
                        pageNum--;
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();


        }
    }
}
