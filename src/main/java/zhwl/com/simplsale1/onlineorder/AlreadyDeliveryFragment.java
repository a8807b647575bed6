/*
 * Shows a paged, pull-to-refresh list of orders in a RecyclerView wrapped by an XRefreshView, and
 * leaves fetching to an AlreadyDeliveryPresenterImp. onCreateView creates the presenter first; its
 * constructor hands itself back through setPresenter, and only then are the views wired. Pull-down
 * resets pageNum to 1 and clears the adapter, load-more increments pageNum, and both ask the
 * presenter for that page. The presenter answers through refreshUI, showNoMore and dismissLoading,
 * and dismissLoading reads the shared pageNum to decide which indicator to stop.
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

public class AlreadyDeliveryFragment extends Fragment implements AlreadyDeliveryContract.AlreadyDeliveryView {
    public XRefreshView xRefreshView;
    public RecyclerView recycler_view;
    public OnlineOrderAdapter orderInfoAdapter;
    /**
     * Last page requested, 1-based; the refresh listeners set it and dismissLoading reads it
     * later, when the response arrives.
     */
    public int pageNum = 1;

    public AlreadyDeliveryContract.AlreadyDeliveryPresenter parsenter;

    public View rootView;

    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created first because its constructor calls setPresenter, so parsenter is set before any
        // listener below can call getData.
        new AlreadyDeliveryPresenterImp(getActivity(), AlreadyDeliveryFragment.this);
        rootView = inflater.inflate(R.layout.fragment_order_already, null);
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {
        xRefreshView = view.findViewById(R.id.xrefreshview);
        recycler_view = view.findViewById(R.id.recycler_view);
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
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                orderInfoAdapter.clear();
                xRefreshView.setLoadComplete(false);
                pageNum = 1;
                parsenter.getData(pageNum);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                xRefreshView.setLoadComplete(false);
                pageNum++;
                parsenter.getData(pageNum);
            }
        });
    }

    @Override
    public void setPresenter(AlreadyDeliveryContract.AlreadyDeliveryPresenter presenter) {
        this.parsenter = presenter;
    }

    @Override
    public void showLoading() {
        xRefreshView.setLoadComplete(false);

    }

    @Override
    public void dismissLoading() {
        if (pageNum == 1) {
            xRefreshView.stopRefresh();
        } else {
            xRefreshView.stopLoadMore(true);
        }
    }

    @Override
    public void loadDataSuccess() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showNoMore() {
        // Tells XRefreshView that loading is complete; onRefresh and onLoadMore set this back to
        // false before each request.
        xRefreshView.setLoadComplete(true);
        orderInfoAdapter.setShowNoMoreEnable(true);
        orderInfoAdapter.showNoMore();
        orderInfoAdapter.notifyDataSetChanged();
    }


    @Override
    public void refreshUI(List<OrderBean> beans) {
        // Appends rather than replaces; only onRefresh clears the adapter, so each page adds its
        // rows after the earlier ones.
        orderInfoAdapter.addAll(beans);
        orderInfoAdapter.notifyDataSetChanged();
    }

    public void startGetData() {
        xRefreshView.startRefresh();
    }


}
