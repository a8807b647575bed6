/*
 * Shows a paged list of detail rows for one inventory order from the GetInventoryTask2 service, 20
 * rows per page with sort type fixed at 2. initView wires the XRefreshView so pull-down refresh
 * restarts at page 1 with an empty condition and auto load-more bumps pageNum. startGetData posts
 * the request; parseLoadDataJson records the counts, stops the spinner and appends rows to the
 * YgHuizongAdapter. onCreateView resolves the order before initView, because the first refresh
 * sends its cId.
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
import zhwl.com.simplsale1.adapter.YgHuizongAdapter;
import zhwl.com.simplsale1.bean.InvetToryOrderBean;
import zhwl.com.simplsale1.bean.PandianBean;
import zhwl.com.simplsale1.utils.ToastUtil;

@SuppressLint("ValidFragment")
public class YuangongHuiZongFragment extends Fragment {
    public InvetToryOrderBean invetToryOrderBean;
    public int pageNum = 1;
    public XRefreshView xRefreshView;
    public RecyclerView recycler_view;
    public YgHuizongAdapter huizongAdapter;
    public int iPageCount;
    /**
     * Total row count from the latest response, read through getRow.
     */
    public int iRowCount;

    public YuangongHuiZongFragment() {
    }

    public YuangongHuiZongFragment(InvetToryOrderBean invetToryOrderBean) {
        this.invetToryOrderBean = invetToryOrderBean;
    }


    public List<PandianBean.JsonDetailBean> showList = new ArrayList<>();
    private void initView(View view) {

        xRefreshView = view.findViewById(R.id.xrefreshview);
        recycler_view = view.findViewById(R.id.recycler_view);

        huizongAdapter = new YgHuizongAdapter(getActivity());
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
                // Sends currentText as the condition for the next page.
                startGetData(pageNum, currentText);
            }

            @Override
            public void onRefresh(boolean isPullDown) {
                // Clears the list and restarts at page 1 with an empty condition.
                huizongAdapter.clear();
                xRefreshView.setLoadComplete(false);
                pageNum = 1;
                startGetData(pageNum, "");
            }
        });
        xRefreshView.startRefresh();
    }

    /**
     * Only read in this class, never assigned; unless set from outside it is null, and
     * JSONObject.put with a null value leaves strCondition out of the load-more request.
     */
    public String currentText;


    /**
     * dismissLoading runs before rows are appended, so the spinner stops even when a page is
     * empty.
     */
    private void parseLoadDataJson(String noticeJson) {
        PandianBean detailBean = new Gson().fromJson(noticeJson, PandianBean.class);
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
     * Chooses by the pageNum field: 1 ends the pull-down refresh, anything higher ends the
     * load-more footer.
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
     * A first page clears the adapter before the request, so refreshed rows never mix with older
     * ones.
     */
    public void startGetData(int pageNumber, String condition) {

        if (pageNumber == 1)
            huizongAdapter.clear();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strId", invetToryOrderBean.getCId());
            jsonObject.put("iQueryType", 0);
            jsonObject.put("strCondition", condition);
            // Sort type is fixed here, unlike the condition, which comes from the caller.
            jsonObject.put("iSortType", 2);
            jsonObject.put("iPerPageRow", 20);
            jsonObject.put("iPageNum", pageNumber);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(getActivity());
            httpHelper.postToServer(jsonObject.toString(), "GetInventoryTask2", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseLoadDataJson(result);
                }

                @Override
                public void fail(String error) {
                    dismissLoading();
                    // Rolls pageNum back so the next load-more retries the failed page: a failure
                    // while pageNum is 4 leaves 3.
                    if (pageNum > 1)
                        pageNum--;
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();


        }
    }
}
