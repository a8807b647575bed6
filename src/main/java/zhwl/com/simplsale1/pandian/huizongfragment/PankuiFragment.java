/*
 * Lists, page by page, the goods that the server call GetInventoryLossGoods returns for one
 * inventory order, in a list with pull-down reload and automatic further pages. onCreateView
 * settles the order. initView builds a PanYIngPingLoukAdapter list and starts a refresh, which
 * asks startGetData for page 1. onLoadMore asks for each next page, and parseLoadDataJson handles
 * every reply by stopping the spinner and appending rows. pageNum, currentText and sortType are
 * kept between calls, so one listing's pages share one query.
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

public class PankuiFragment extends Fragment {
   
    /**
     * Order being listed. Its CId is sent as strId and must be in place before initView sets off
     * the first request.
     */
    public InvetToryOrderBean invetToryOrderBean;
    /**
     * Page most recently requested, starting at 1. dismissLoading reads this field to decide which
     * spinner to stop.
     */
    public int pageNum = 1;
    /**
     * Sent as iSortType. It starts at 3 and each request stores its own, so later pages keep the
     * same sort.
     */
    public int sortType = 3;
    /**
     * Condition of the latest request. Load-more repeats it, and a refresh resets it to an empty
     * string.
     */
    public String currentText;
    @SuppressLint("ValidFragment")
    public  PankuiFragment(InvetToryOrderBean invetToryOrderBean){
        this.invetToryOrderBean = invetToryOrderBean;
        
    }
    public RecyclerView recycler_view;
    public XRefreshView xRefreshView;
    public PankuiFragment() {
        // Required empty public constructor
    }

    public PanYIngPingLoukAdapter huizongAdapter;
    public List<PandianBean.JsonDetailBean> showList = new ArrayList<>();
    /**
     * Totals from the latest reply; 0 until a reply is parsed.
     */
    public int iPageCount,iRowCount;
    private void initView(View view) {
        xRefreshView = view.findViewById(R.id.xrefreshview);
        recycler_view = view.findViewById(R.id.recycler_view);
        // Built with mode 3. The other two sibling fragments pass 1 and 0.
        huizongAdapter = new PanYIngPingLoukAdapter(getActivity(),3);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_view.setAdapter(huizongAdapter);
        recycler_view.setHasFixedSize(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        // Load-more is on and fires by itself near the end of the list.
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.silenceLoadMore = true;
        xRefreshView.isHideFooter = true;
        xRefreshView.isPinnedTime=true;
        // Both callbacks only call the base class; scrolling adds no behaviour here.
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
                
                // Empties the list right away; startGetData clears again for page 1.
                huizongAdapter.clear();
                // Lifts the end-of-data mark that an earlier empty page may have set.
                xRefreshView.setLoadComplete(false);
                pageNum = 1;
                // Requests page 1 with an empty condition, so any filter is dropped.
                startGetData(pageNum,"",sortType);
            }

            @Override
            public void onLoadMore(boolean isSilence) {//上拉 加载更多
                xRefreshView.setLoadComplete(false);
                // Advanced before the request and stepped back if the request fails.
                pageNum++;
                startGetData(pageNum,currentText,sortType);
            }
        });
        // Triggers onRefresh, so page 1 is fetched as soon as the view exists.
        xRefreshView.startRefresh();
    }
    
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Rebuilt by the system with the no-argument constructor: the order is the host's own.
        if (invetToryOrderBean == null) {
            invetToryOrderBean = (InvetToryOrderBean) getActivity().getIntent().getSerializableExtra("ordermessage");
        }
        // No parent is passed; the fragment system attaches the returned view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_huizong,null);
        initView(view);
        return view;
    }
    
    
    /**
     * The pageNum parameter shadows the field. The parameter goes into the request, and the fail
     * callback compares it with the field. The field alone steers dismissLoading.
     */
    public void startGetData(int pageNum,String senseText,int sortType) {
        if(pageNum==1){
           
            huizongAdapter.clear();
        }
        this.sortType = sortType;
        this.currentText = senseText;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strId",invetToryOrderBean.getCId());
            jsonObject.put("iQueryType",0);
            jsonObject.put("strCondition",senseText);
            jsonObject.put("iSortType",sortType);
            // Twenty rows per page, so page 4 starts at row 61.
            jsonObject.put("iPerPageRow",20);
            jsonObject.put("iPageNum",pageNum);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken","");
            // Posts the JSON text; the result comes back in success or fail.
            new HttpHelper(getActivity()).postToServer(jsonObject.toString(), "GetInventoryLossGoods", new HttpResultListener() {
                @Override
                public void success(String arg0) {
                  parseLoadDataJson(arg0);
                  
                }
                
                @Override
                public void fail(String arg0) {
                    dismissLoading();
                    // Steps back only while the field still holds the failed page. If page 3 fails
                    // with the field at 3, it becomes 2. If a refresh has already set it to 1, it
                    // is left alone. Page 1 is never stepped back.
                    if (pageNum > 1 && PankuiFragment.this.pageNum == pageNum) {
                        PankuiFragment.this.pageNum--;
                    }
                    ToastUtil.showToast(getActivity(), "加载失败");
                }
            });
        } catch (JSONException e) {
            // If building the body throws, nothing is sent and no callback follows.
            e.printStackTrace();
        }
    }
    
    /**
     * Decodes the reply with Gson, records its totals, stops the spinner and appends the rows.
     */
    private void parseLoadDataJson(String arg0) {
        PanYingKuiLouPingBean bean = new  Gson().fromJson(arg0, PanYingKuiLouPingBean.class);
        iPageCount = bean.getIPageCount();
        iRowCount = bean.getIRowCount();
        dismissLoading();
        // No rows marks loading complete, stopping automatic load-more until the next refresh or
        // load-more resets it, and a toast is shown.
        if(bean.getJsonDetail().size()==0){
            xRefreshView.setLoadComplete(true);
            ToastUtil.showToast(getActivity(),"没有更多商品");
        }
        // Also runs for an empty page, which adds nothing.
        huizongAdapter.addAll(bean.getJsonDetail());
      
    }
    
    /**
     * On page 1 a refresh is in progress, on any later page a load-more, so the field chooses what
     * to stop.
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
