/*
 * Shows one day's customer receipt and refund records as a paged list that can be filtered by bill
 * type, and lets the user print the full set. initData turns the "time" extra into the
 * startTime/endTime strings and starts a refresh. The XRefreshView listener then asks the
 * presenter for page iPageNum, and the presenter answers through hideSearchDialog and refreshUI.
 * iPageNum is shared by the listener and those callbacks, so it decides both whether a response
 * replaces or extends the list and which loading animation gets stopped.
 */
package zhwl.com.simplsale1.activity.custfinancialflow;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.BaseActivity;
import zhwl.com.simplsale1.adapter.CustFinacialFlowAdapter;
import zhwl.com.simplsale1.bean.CustFinacialFlowBean;

public class CustFinacialFlowActivity extends BaseActivity implements CustFinacialFlowContract.CustFinacialFlowView {

    public LinearLayout ll_title_back;
    public TextView tv_title_right;
    public Button btn_all, btn_shoukuan, btn_tuikuan;
    public CustFinacialFlowAdapter mAdapter;
    public RecyclerView mRecyclerView;
    public XRefreshView xRefreshView;
    public CustFinalcialFlowPersenterImp custFinalcialFlowPersenterImp;
    /**
     * The raw "time" extra, parsed as yyyy-MM-dd by setTime and passed unchanged to the print
     * request as its header value.
     */
    public String time;
    /**
     * Date strings in the "/Date(millis+0800)/" form sent to the server; they stay null until
     * setTime parses successfully.
     */
    public String startTime, endTime;
    public int iPageNum = 1;  //加载第几页
    public int iBillType = 0; //0全部  1收款  2退款

    /**
     * Builds a range covering one whole day: the start is midnight and the end is the last
     * millisecond of the end date. Both dates are parsed in the device's default time zone, while
     * "+0800" is always appended as fixed text. On a ParseException the fields keep their previous
     * values.
     */
    private void setTime(String strStartTime, String strEndTime) {
        Date dateStart;
        Date dateEnd;
        long lDateStart, lDateEnd;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            dateStart = simpleDateFormat.parse(strStartTime);
            dateEnd = simpleDateFormat.parse(strEndTime);
            lDateStart = dateStart.getTime();
            lDateEnd = dateEnd.getTime();
            startTime = "/Date(" + lDateStart + "+0800)/";
            // Adding 86400000 ms (24 h) and subtracting 1 gives the day's last millisecond: if
            // midnight parses to T, endTime carries T + 86399999.
            endTime = "/Date(" + (lDateEnd + 86400000L - 1) + "+0800)/";
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights exactly one of the three filter buttons for types 0 to 2, stores the type, then
     * refreshes. Any other value leaves the buttons unchanged but is still stored and used.
     */
    private void switchButton(int iBillType) {
        switch (iBillType) {
            case 0:
                btn_all.setSelected(true);
                btn_shoukuan.setSelected(false);
                btn_tuikuan.setSelected(false);
                break;
            case 1:
                btn_all.setSelected(false);
                btn_shoukuan.setSelected(true);
                btn_tuikuan.setSelected(false);
                break;
            case 2:
                btn_all.setSelected(false);
                btn_shoukuan.setSelected(false);
                btn_tuikuan.setSelected(true);
                break;
        }
        this.iBillType = iBillType;
        // Must come after the field is assigned, because onRefresh reads iBillType to build the
        // request.
        xRefreshView.startRefresh();
    }

    @Override
    public void refreshUI(List<CustFinacialFlowBean> datas) {
        if (iPageNum == 1) {
            mAdapter.clear();
        }
        mAdapter.addAll(datas);
        if (datas.size() == 0) {
            noMore();
        }
    }

    @Override
    public void initView() {
        // Created first; the constructor only stores the context and this view, so no widgets are
        // needed yet.
        custFinalcialFlowPersenterImp = new CustFinalcialFlowPersenterImp(this, this);

        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("收支记录");

        LinearLayout ll_title_right = findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);

        tv_title_right = findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("打印");

        btn_all = findViewById(R.id.btn_all);
        // Matches the initial iBillType of 0.
        btn_all.setSelected(true);

        btn_shoukuan = findViewById(R.id.btn_shoukuan);
        btn_tuikuan = findViewById(R.id.btn_tuikuan);

        mAdapter = new CustFinacialFlowAdapter(this);
        mRecyclerView = findViewById(R.id.recycler_view);
        xRefreshView = findViewById(R.id.xrefreshview);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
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
                // Clears any earlier end-of-list footer and load-complete state so paging can
                // continue, then restarts at page 1 with the current filter and date range.
                if (mAdapter.isShowNoMoring()) {
                    mAdapter.setShowNoMoreEnable(false);
                }
                xRefreshView.setLoadComplete(false);
                iPageNum = 1;
                mAdapter.clear();
                // The sort type is always 0 for the on-screen list.
                custFinalcialFlowPersenterImp.getData(startTime, endTime, iPageNum, 0, iBillType);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                xRefreshView.setLoadComplete(false);
                // The page counter is incremented before the request and is not rolled back when
                // a request fails.
                iPageNum++;
                custFinalcialFlowPersenterImp.getData(startTime, endTime, iPageNum, 0, iBillType);
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_cust_finalcial_flow;
    }

    @Override
    public void initData() {
        time = getIntent().getStringExtra("time");
        // The same day is used for both ends, so the range is exactly that date. This relies on
        // xRefreshView having been set up by initView.
        setTime(time, time);
        // Triggers onRefresh, which loads page 1.
        xRefreshView.startRefresh();
    }

    @Override
    public void initListener() {
        ll_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled and greyed out, and the delayed message re-enables it
                // after 2000 ms whether or not printing has finished.
                tv_title_right.setEnabled(false);
                tv_title_right.setTextColor(getResources().getColor(R.color.text_message_color));
                // printing always fetches every record, starting from the first page
                custFinalcialFlowPersenterImp.getAllData(startTime, endTime, 1, 0, iBillType, time);
                handler.sendEmptyMessageDelayed(111, 2000);
            }
        });
        btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchButton(0);
            }
        });
        btn_shoukuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchButton(1);
            }
        });
        btn_tuikuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchButton(2);
            }
        });
    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void showSearchDialog() {

    }

    @Override
    public void hideSearchDialog() {
        // Called on both success and failure. When page 1 was requested it stops the pull-down
        // refresh; otherwise it ends load-more.
        if (iPageNum == 1) {
            xRefreshView.stopRefresh();
        } else {
            xRefreshView.stopLoadMore(true);
        }
    }

    @Override
    public void noMore() {
        // Turns on the adapter's no-more footer and redraws the whole list.
        mAdapter.setShowNoMoreEnable(true);
        mAdapter.showNoMore();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(CustFinacialFlowContract.CustFinacialFlowPersenter presenter) {

    }

    /**
     * Each message restores the print button; the message code (111) is never inspected.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tv_title_right.setEnabled(true);
            tv_title_right.setTextColor(getResources().getColor(R.color.white_all));
        }
    };
}
