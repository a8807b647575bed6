/*
 * Shows the rows that the server call GetInventoryTask2 returns for one inventory order, in a list
 * that reloads on pull-down and fetches more pages at the bottom. onCreateView settles which order
 * to use, then initView builds the list and starts a refresh, whose listener asks startGetData for
 * page 1. Later pages come from onLoadMore, and every reply goes through parseLoadDataJson, which
 * ends the spinner through dismissLoading and appends the rows. The fields pageNum, currentText
 * and sortType carry the query from one request to the next, so further pages repeat it.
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
import zhwl.com.simplsale1.adapter.HuizongAdapter;
import zhwl.com.simplsale1.bean.InvetToryOrderBean;
import zhwl.com.simplsale1.bean.PandianBean;
import zhwl.com.simplsale1.utils.ToastUtil;

public class HuiZongFragment extends Fragment {
   
    /**
     * Order whose lines are listed. Its CId is sent as strId, so it must be set before the first
     * request, which initView starts.
     */
    public InvetToryOrderBean invetToryOrderBean;
    /**
     * Page last asked for, counting from 1. dismissLoading reads this field, not the request's
     * argument, to choose which spinner to stop.
     */
    public int pageNum = 1;
    /**
     * Sent as iSortType. It starts at 3 and each startGetData call overwrites it, so later pages
     * keep the same order.
     */
    public int sortType = 3;
    /**
     * Condition of the latest request. Load-more sends it again, and a refresh resets it to an
     * empty string.
     */
    public String currentText;
    @SuppressLint("ValidFragment")
    public  HuiZongFragment(InvetToryOrderBean invetToryOrderBean){
        this.invetToryOrderBean = invetToryOrderBean;
        
    }
    public RecyclerView recycler_view;
    public XRefreshView xRefreshView;
    public HuiZongFragment() {
        // Required empty public constructor
    }

    public HuizongAdapter huizongAdapter;
    public List<PandianBean.JsonDetailBean> showList = new ArrayList<>();
    /**
     * Totals from the latest reply; they stay 0 until a reply has been parsed.
     */
    public int iPageCount,iRowCount;
    private void initView(View view) {
        xRefreshView = view.findViewById(R.id.xrefreshview);
        recycler_view = view.findViewById(R.id.recycler_view);
        huizongAdapter = new HuizongAdapter(getActivity());
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_view.setAdapter(huizongAdapter);
        recycler_view.setHasFixedSize(true);
        xRefreshView.setMoveForHorizontal(true);
        // Load-more is switched on and fires by itself as the list nears its end.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.silenceLoadMore = true;
        xRefreshView.isHideFooter = true;
        xRefreshView.isPinnedTime=true;
        // Both callbacks only defer to the base class, so scrolling adds no behaviour here.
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
            public void onRefresh(boolean isPullDown) {//下拉 刷新
                // Clears any earlier end-of-data state, so load-more works again after a page came
                // back empty.
                xRefreshView.setLoadComplete(false);
                pageNum = 1;
                // An empty condition is passed, so a refresh drops any filter. startGetData clears
                // the adapter because the page is 1.
                startGetData(pageNum,"",sortType);
            }

            @Override
            public void onLoadMore(boolean isSilence) {//上拉 加载更多
                xRefreshView.setLoadComplete(false);
                // Incremented before the request; a failed request steps the counter back.
                pageNum++;
                startGetData(pageNum,currentText,sortType);
            }
        });
        // Starting the refresh runs onRefresh, so the first page is requested as soon as the view
        // is built.
        xRefreshView.startRefresh();
    }
    
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Rebuilt by the system with the no-argument constructor: the order is the host's own.
        if (invetToryOrderBean == null) {
            invetToryOrderBean = (InvetToryOrderBean) getActivity().getIntent().getSerializableExtra("ordermessage");
        }
        // Inflated without a parent; the fragment system attaches the returned view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_huizong,null);
        initView(view);
        return view;
    }
    
    
    /**
     * The pageNum parameter shadows the field. Only the parameter goes into the request, and only
     * the field steers dismissLoading. For example, load-more first sets the field to 2 and then
     * passes 2, so both agree.
     */
    public void startGetData(int pageNum,String senseText,int sortType) {
        if(pageNum==1){
           
            huizongAdapter.clear();
        }
        this.currentText = senseText;
        this.sortType = sortType;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strId",invetToryOrderBean.getCId());
            jsonObject.put("iQueryType",0);
            jsonObject.put("strCondition",senseText);
            jsonObject.put("iSortType",sortType);
            // Twenty rows per page, so page 3 starts at row 41.
            jsonObject.put("iPerPageRow",20);
            jsonObject.put("iPageNum",pageNum);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken","");
            // The reply arrives in one of the two callbacks; the body is the JSON text built
            // above.
            new HttpHelper(getActivity()).postToServer(jsonObject.toString(), "GetInventoryTask2", new HttpResultListener() {
                @Override
                public void success(String arg0) {
                  parseLoadDataJson(arg0);
                  
                }
                
                @Override
                public void fail(String arg0) {
                    dismissLoading();
                    // dismissLoading has already run with the field still at the failed page. If
                    // page 2 fails, the load-more footer stops and the field goes back to 1. Page
                    // 1 is never stepped below 1.
                    if (HuiZongFragment.this.pageNum > 1) {
                        HuiZongFragment.this.pageNum--;
                    }
                    ToastUtil.showToast(getActivity(), "加载失败");
                }
            });
        } catch (JSONException e) {
            // If building the body throws, nothing is sent and neither callback runs.
            e.printStackTrace();
        }
    }
    
    /**
     * Decodes the reply with Gson, keeps its totals, stops the spinner and appends the rows after
     * those already shown.
     */
    private void parseLoadDataJson(String arg0) {
        PandianBean bean = new  Gson().fromJson(arg0, PandianBean.class);
        iPageCount = bean.getIPageCount();
        iRowCount = bean.getIRowCount();
        dismissLoading();
        // An empty page marks loading complete, which halts automatic load-more until onRefresh or
        // onLoadMore resets it, and shows a toast.
        if(bean.getJsonDetail().size()==0){
            xRefreshView.setLoadComplete(true);
            ToastUtil.showToast(getActivity(),"没有更多商品");
        }
        // Runs even for an empty page, which then adds nothing.
        huizongAdapter.addAll(bean.getJsonDetail());
      
    }
    
    /**
     * Page 1 belongs to the pull-down refresh and any later page to load-more, so the field
     * decides which indicator to end.
     */
    public void dismissLoading(){
        if(pageNum ==1){
            xRefreshView.stopRefresh();
        }else {
            xRefreshView.stopLoadMore(true);
        }
    }
    
    
    /**
     * Total row count from the latest reply, 0 before any reply.
     */
    public int getRow() {
        
        return iRowCount;
    }

}
