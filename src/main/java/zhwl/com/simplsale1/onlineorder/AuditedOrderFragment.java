/*
 * Shows orders in a paged, pull-to-refresh RecyclerView and leaves loading to an
 * AuditedOrderPresenterImp created in onCreateView; setPresenter stores the presenter that the
 * listeners call. Pull-down resets pageNum to 1 and clears the adapter, load-more increments
 * pageNum, and both pass the page to the presenter. No lifecycle method here starts a load;
 * startGetData is the public way to start one. dismissLoading uses pageNum to choose which
 * indicator to stop.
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

public class AuditedOrderFragment extends Fragment implements AuditedOrderContract.AuditedOrderView {
    public XRefreshView xRefreshView;
    public RecyclerView recycler_view;
    public OnlineOrderAdapter orderInfoAdapter;
    /**
     * 1-based page counter shared by the refresh listeners and dismissLoading.
     */
    public int pageNum = 1;

    public AuditedOrderContract.AuditedOrderPresenter parsenter;

    public View rootView;

    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built before initView; parsenter must be set before either refresh listener runs,
        // because both call it without a null check.
        new AuditedOrderPresenterImp(getActivity(), AuditedOrderFragment.this);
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
                // Example: after page 1, scrolling to the end sets pageNum to 2 and requests page
                // 2.
                xRefreshView.setLoadComplete(false);
                pageNum++;
                parsenter.getData(pageNum);
            }
        });
    }

    @Override
    public void setPresenter(AuditedOrderContract.AuditedOrderPresenter presenter) {
        this.parsenter = presenter;
    }

    @Override
    public void showLoading() {
        xRefreshView.setLoadComplete(false);

    }

    @Override
    public void dismissLoading() {
        // A pageNum of 1 stops the pull-down header; any higher value, such as 2, stops the
        // load-more footer.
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
        // Flags XRefreshView as complete and shows the adapter's no-more row; each refresh
        // listener sets the flag back to false.
        xRefreshView.setLoadComplete(true);
        orderInfoAdapter.setShowNoMoreEnable(true);
        orderInfoAdapter.showNoMore();
        orderInfoAdapter.notifyDataSetChanged();
    }


    @Override
    public void refreshUI(List<OrderBean> bean) {
        // Appends to the existing rows; only onRefresh clears them.
        orderInfoAdapter.addAll(bean);
        orderInfoAdapter.notifyDataSetChanged();
    }

    public void startGetData() {
        xRefreshView.startRefresh();
    }
}
