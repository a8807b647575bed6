/*
 * Abstract list screen built from a RecyclerView, a SalesQueryHeader shown as its header view, and
 * an adapter supplied by the subclass. A query click in the header stores the chosen states and
 * reloads through loadData, while scrolling to the end calls loadMoreData. Set-up order matters:
 * the adapter, header and queryStates must exist before BaseProgressFragment.onViewCreated creates
 * the progress dialog and runs the first loadData.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import app.salequery.SalesQueryHeader;
import zhwl.com.simplsale1.R;

public abstract class BaseListFragment<T> extends BaseProgressFragment implements SalesQueryHeader.OnQueryClickListener {

    /**
     * Paging fields that this class only declares. iPageNum and iPageCount both start at 0.
     */
    public final int PAGE_SIZE = 20;
    public int iPageCount, iPageNum = 0;
    public final int QUERY_TYPE = 0;

    public RecyclerView recyclerView;
    public BaseQuickAdapter<T, BaseViewHolder> adapter;
    public List<T> datas;
    public String[] queryStates;

    public abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter();

    public abstract void loadMoreData();

    public abstract void parseLoadMoreData(JSONArray jsonArray);

    public abstract void prepareData(JSONArray jsonArray);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_danjcx, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        // The inflated root must itself be a RecyclerView, or this cast throws.
        recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // datas is created before createAdapter, so the subclass's createAdapter can already use
        // the list.
        datas = new ArrayList<>();
        adapter = createAdapter();
        SalesQueryHeader saleQueryHeader = new SalesQueryHeader(getActivity(), BaseListFragment.this);
        // These initial states from the header apply until a query click replaces them.
        queryStates = saleQueryHeader.getStates();
        adapter.addHeaderView(saleQueryHeader.headerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerView);
        // Stops load-more from firing when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();

        // Called last because the parent creates progressDialog and then calls loadData, which
        // relies on the adapter and queryStates set above.
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onQueryClick(String[] states) {
        // progressDialog exists only once onViewCreated has run.
        progressDialog.show();

        queryStates = states;
        loadData();
    }

}
