/*
 * Shows a paged order list in a RecyclerView inside an XRefreshView and serves as the view for
 * UnauditedOrderPresenterImp. onCreateView constructs the presenter, which calls setPresenter to
 * store itself in parsenter; initView then wires the adapter and the refresh listener. Pull-down
 * resets pageNum to 1 and clears the adapter, while load-more increments pageNum, and both request
 * that page. The presenter's callbacks refreshUI, dismissLoading and showNoMore then drive the
 * adapter and the refresh widget.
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

/**
 * 未审核
 */

public class UnauditedOrderFragment extends Fragment implements UnauditedOrderContract.UnauditedOrderView {

    public View rootView;
    public RecyclerView recycler_view;
    public XRefreshView xRefreshView;
    public OnlineOrderAdapter orderInfoAdapter;
    public UnauditedOrderContract.UnauditedOrderPresenter parsenter;
    /**
     * Page last requested; dismissLoading reads it to choose which indicator to stop, so it should
     * still match the request in flight when the callback arrives.
     */
    public int pageNum = 1;

    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The instance is not kept here; its constructor calls setPresenter, which is how
        // parsenter is set before any refresh runs.
        new UnauditedOrderPresenterImp(getActivity(),this);
        // Inflated without a parent; the returned view is attached by the fragment machinery.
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
                // Re-enabling loading before asking for page 1 lets a list that showNoMore marked
                // complete load again.
                xRefreshView.setLoadComplete(false);
                pageNum = 1;
                parsenter.getData(pageNum);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                xRefreshView.setLoadComplete(false);
                orderInfoAdapter.setShowNoMoreEnable(false);
                // Incremented before the request, so after page 1 the first load-more asks for
                // page 2.
                pageNum++;
                parsenter.getData(pageNum);
            }
        });


    }

    public void startGetData() {
        // Depends on initView having set xRefreshView, so it can only be called after
        // onCreateView.
        xRefreshView.startRefresh();
    }


    @Override
    public void refreshUI(List<OrderBean> orderBeans) {
        orderInfoAdapter.addAll(orderBeans);
        orderInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void dismissLoading() {
        // Page 1 comes from a pull-down refresh and any later page from load-more, so each case
        // stops its own indicator.
        if (pageNum == 1) {
            xRefreshView.stopRefresh();
        } else {
            xRefreshView.stopLoadMore(true);
        }
    }

    @Override
    public void showLoading() {
        xRefreshView.setLoadComplete(false);
    }

    @Override
    public void showError() {

    }

    @Override
    public void loadDataSuccess() {

    }

    @Override
    public void showNoMore() {
        // Marks loading complete until a later setLoadComplete(false) in onRefresh, onLoadMore or
        // showLoading clears it.
        xRefreshView.setLoadComplete(true);
        orderInfoAdapter.setShowNoMoreEnable(true);
        orderInfoAdapter.showNoMore();
        orderInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(UnauditedOrderContract.UnauditedOrderPresenter presenter) {
        this.parsenter = presenter;
    }

}
