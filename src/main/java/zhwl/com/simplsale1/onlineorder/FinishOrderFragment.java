/*
 * Shows a pull-to-refresh list bound to a FinishOrderPresenterImp. onCreateView creates the
 * presenter, which registers itself through setPresenter. initView then wires XRefreshView so a
 * refresh asks for page 1 and a load-more asks for the next page, and it starts a refresh at once.
 * The presenter answers through dismissLoading and showNoMore, while refreshUI ignores the orders
 * it receives.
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
import zhwl.com.simplsale1.adapter.OrderInfoAdapter;
import zhwl.com.simplsale1.bean.OrderBean;

public class FinishOrderFragment extends Fragment implements FinishOrderContract.FinishOrderView {
    public View rootView;
    public FinishOrderContract.FinishOrderPresenter parsenter;
    public XRefreshView xRefreshView;
    public RecyclerView recycler_view;
    public OrderInfoAdapter orderInfoAdapter;
    /**
     * Holds the current page. A value of 1 means the last request was a refresh, which
     * dismissLoading uses to pick the indicator to stop.
     */
    public int pageNum = 1;

    private void initView(View rootView) {
        xRefreshView = (XRefreshView) rootView.findViewById(R.id.xrefreshview);
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        orderInfoAdapter = new OrderInfoAdapter(getActivity());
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
                // The counter advances before the request, so the first load-more after a refresh
                // asks for page 2.
                pageNum++;
                parsenter.getData(pageNum);
            }

            @Override
            public void onRefresh(boolean isPullDown) {
                xRefreshView.setLoadComplete(false);
                pageNum = 1;
                parsenter.getData(pageNum);
            }
        });
        // Starting the refresh fires onRefresh, which calls parsenter.getData. This works only
        // because onCreateView has already created the presenter and it has set parsenter.
        xRefreshView.startRefresh();
    }

    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter's constructor calls setPresenter on this fragment, so no variable is
        // needed here. It must run before initView, which triggers the first request.
        new FinishOrderPresenterImp(getActivity(),this);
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
        // Example: after a refresh pageNum is 1 and the pull-down header stops. After two
        // load-mores it is 3, and the load-more footer stops instead.
        if(pageNum==1){
            xRefreshView.stopRefresh();
        }else {
            xRefreshView.stopLoadMore(true);
        }
    }

    @Override
    public void refreshUI(List<OrderBean> orderBeans) {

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
    public void setPresenter(FinishOrderContract.FinishOrderPresenter presenter) {
        parsenter=presenter;
    }
}
