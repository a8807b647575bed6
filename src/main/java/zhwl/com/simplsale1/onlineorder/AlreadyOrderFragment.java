/*
 * Lists orders page by page in a pull-to-refresh RecyclerView, loads automatically on the first
 * onResume, and opens ChangeOnlinOrderActivity when an item's change action is clicked.
 * onCreateView creates an AlreadyOrderPresenterImp, which registers itself through setPresenter,
 * before the views are wired. Pull-down resets pageNum to 1 and clears the adapter, load-more
 * increments pageNum, and both call the presenter. The presenter replies through refreshUI,
 * showNoMore and dismissLoading, and dismissLoading reads the shared pageNum to pick which
 * indicator to stop.
 */
package zhwl.com.simplsale1.onlineorder;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import zhwl.com.simplsale1.onlineorder.changeonline.ChangeOnlinOrderActivity;

public class AlreadyOrderFragment extends Fragment implements AlreadyOrderContract.AlreadyOrderView {
    public XRefreshView xRefreshView;
    public RecyclerView recycler_view;
    public OnlineOrderAdapter orderInfoAdapter;
    public int pageNum = 1;

    public AlreadyOrderContract.AlreadyOrderPresenter parsenter;

    //是否是 第一次 进入
    public int isFristIn = 1;

    public View rootView;

    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before initView and onResume, because the constructor sets parsenter, which the
        // refresh listeners call.
        new AlreadyOrderPresenterImp(getActivity(), AlreadyOrderFragment.this);
        rootView = inflater.inflate(R.layout.fragment_order_already, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag limits this automatic refresh to the first resume of this fragment instance;
        // later resumes keep the current list until the user pulls down.
        if (isFristIn == 1) {
            xRefreshView.startRefresh();
            isFristIn = 0;
        }
    }

    private void initView(View view) {
        xRefreshView = view.findViewById(R.id.xrefreshview);
        recycler_view = view.findViewById(R.id.recycler_view);
        orderInfoAdapter = new OnlineOrderAdapter(getActivity());
        // Of the three list fragments here, only this one calls showChange on its adapter, and the
        // listener set below handles those change clicks.
        orderInfoAdapter.showChange();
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
                // Clearing first makes page 1 replace the list, and resetting load-complete
                // re-enables load-more after an earlier showNoMore.
                orderInfoAdapter.clear();
                xRefreshView.setLoadComplete(false);
                pageNum = 1;
                parsenter.getData(pageNum);

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                xRefreshView.setLoadComplete(false);
                // Example: with pages 1 and 2 shown, the next load-more sets pageNum to 3 and
                // requests page 3.
                pageNum++;
                parsenter.getData(pageNum);
            }
        });

        orderInfoAdapter.setOnChangeClickListener(new OnlineOrderAdapter.OnChangeClickListener() {
            @Override
            public void onChangeClick(OrderBean orderBean) {
                //跳转页面
                jumpToOnlineChangeActivity(orderBean);
            }
        });

    }

    //跳转页面 线上订单修改
    private void jumpToOnlineChangeActivity(OrderBean orderBean) {
        Intent intent = new Intent(getActivity(), ChangeOnlinOrderActivity.class);
        // The tapped OrderBean travels in the intent under the key orderBean.
        intent.putExtra("orderBean", orderBean);
        startActivity(intent);
    }

    @Override
    public void setPresenter(AlreadyOrderContract.AlreadyOrderPresenter presenter) {
        this.parsenter = presenter;
    }

    @Override
    public void showLoading() {
        xRefreshView.setLoadComplete(false);

    }

    @Override
    public void dismissLoading() {
        // A pageNum of 1 means a refresh is running, so the header stops; any higher page stops
        // the load-more footer.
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
        // Marks loading complete in XRefreshView and shows the adapter's no-more row; both refresh
        // listeners clear the XRefreshView flag again.
        xRefreshView.setLoadComplete(true);
        orderInfoAdapter.setShowNoMoreEnable(true);
        orderInfoAdapter.showNoMore();
        orderInfoAdapter.notifyDataSetChanged();
    }


    @Override
    public void refreshUI(List<OrderBean> bean) {
        // Rows are appended; only onRefresh clears the adapter.
        orderInfoAdapter.addAll(bean);
        orderInfoAdapter.notifyDataSetChanged();
    }

    public void startGetData() {
        // Public entry for starting the same refresh that onResume starts on first entry.
        xRefreshView.startRefresh();
    }


}
