/*
 * Shows a pull-to-refresh order list backed by OnlineOrderAdapter and a
 * PendingDeliveryPresenterImp. onCreateView creates the presenter, which hands itself back through
 * setPresenter. initView then wires XRefreshView: a refresh clears the adapter and asks for page
 * 1, and a load-more asks for the next page. initView does not start a refresh; startGetData does.
 * Each refreshUI call appends its orders to the adapter, and dismissLoading and showNoMore end the
 * matching indicator.
 */
package zhwl.com.simplsale1.onlineorder;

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

import java.util.List;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.adapter.OnlineOrderAdapter;
import zhwl.com.simplsale1.bean.OrderBean;

public class PendingDeliveryFragment extends Fragment implements PendingDeliveryContract.PendingDeliveryView {
    public View rootView;
    public PendingDeliveryContract.PendingDeliveryPresenter parsenter;
    public XRefreshView xRefreshView;
    public RecyclerView recycler_view;
    public OnlineOrderAdapter orderInfoAdapter;

    public int pageNum = 1;
    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public PendingDeliveryFragment() {

    }
    private void initView(View rootView) {
        xRefreshView = (XRefreshView) rootView.findViewById(R.id.xrefreshview);
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        orderInfoAdapter = new OnlineOrderAdapter(getActivity());
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_view.setAdapter(orderInfoAdapter);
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
            public void onLoadMore(boolean isSilence) {
                xRefreshView.setLoadComplete(false);
                // Example: after a refresh, two load-mores request pages 2 and 3, and each reply's
                // orders are appended after the earlier ones.
                pageNum++;
                parsenter.getData(pageNum);
            }

            @Override
            public void onRefresh(boolean isPullDown) {
                // Clearing first keeps refreshed results from being added after the old rows,
                // because refreshUI only appends.
                orderInfoAdapter.clear();
                xRefreshView.setLoadComplete(false);
                pageNum = 1;
                parsenter.getData(pageNum);

            }
        });
    }

    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter registers itself through setPresenter, so parsenter is set before initView
        // and before any later startGetData call.
        new PendingDeliveryPresenterImp(getActivity(),this);
        rootView=inflater.inflate(R.layout.fragment_order_already,null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void loadDataSuccess() {

    }

    /**
     * 刷新加载数据处理
     */
    @Override
    public void dismissLoading() {
        // A pageNum of 1 means the reply belongs to a refresh, so the pull-down header stops. Any
        // higher page stops the load-more footer.
        if(pageNum==1){
            xRefreshView.stopRefresh();
        }else {
            xRefreshView.stopLoadMore(true);
        }
    }

    @Override
    public void refreshUI(List<OrderBean> orderBeans) {
        // Rows accumulate across pages; within this fragment, the adapter is cleared only in
        // onRefresh.
        orderInfoAdapter.addAll(orderBeans);
        orderInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        xRefreshView.setLoadComplete(false);
    }

    @Override
    public void showError() {

    }
    @Override
    public void showNoMore() {
        // Marks XRefreshView loading as complete, has the adapter show its no-more state and
        // redraws the list.
        xRefreshView.setLoadComplete(true);
        orderInfoAdapter.setShowNoMoreEnable(true);
        orderInfoAdapter.showNoMore();
        orderInfoAdapter.notifyDataSetChanged();
    }
    @Override
    public void setPresenter(PendingDeliveryContract.PendingDeliveryPresenter presenter) {
        parsenter=presenter;
    }

    /**
     * 手动开始
     */
    public void startGetData(){
        // Needs the xRefreshView set by initView, so it works only after onCreateView.
        // OnlineOrderActivity calls it when this tab is selected or the activity resumes.
        xRefreshView.startRefresh();
    }

}
