/*
 * Shows a paged list of inventory-count records fetched from the server, with pull-to-refresh,
 * load-more on scroll, and a date-range filter dialog. initView wires up the XRefreshView and
 * calls startRefresh. Its onRefresh resets iPageNum to 1 and calls getData, which posts the query
 * through HttpHelper and hands the reply to parseInvetToryOrderListJson. The parser appends beans
 * to datas and reloads the adapter with the whole list. iPageNum, datas, startTime and endTime are
 * shared by these callbacks, and the dialog's confirm button rewrites the range through setTime
 * before starting a fresh refresh.
 */
package zhwl.com.simplsale1.pandian;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.BaseActivity;
import zhwl.com.simplsale1.adapter.InvetToryOrderHistoryAdapter;
import zhwl.com.simplsale1.bean.InvetToryOrderBean;
import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

/**
 * 盘点记录
 */
public class PandianHistoryActivity extends BaseActivity {

    public LinearLayout ll_title_back,ll_title_right;
    public TextView tv_title,tv_title_right;

    /**
     * Taken from the launching intent's "customerCNO" extra in initView.
     */
    public String customerCNO;
    public SharedPreferences sp_customer;
    /**
     * Server-formatted range bounds built by setTime and sent as strStartDt and strEndDt; both are
     * null until a range is confirmed in the filter dialog.
     */
    public String startTime,endTime;
    public InvetToryOrderHistoryAdapter mAdapter;
    public RecyclerView mRecyclerView;
    public XRefreshView xRefreshView;
    /**
     * One-based page of the latest request: onRefresh resets it to 1, onLoadMore increments it,
     * and a failed later-page request steps it back.
     */
    public int iPageNum = 1;
    /**
     * Accumulates every bean loaded since the last page-1 request; the adapter is refilled from
     * this list after each successful reply.
     */
    public List<InvetToryOrderBean> datas = new ArrayList<>();
    public List<OrderBean> orderBeanList = new ArrayList<>();


    @Override
    public int getContentView() {
        return R.layout.activity_pandian_history;
    }

    @Override
    public void initView() {
        ll_title_back = (LinearLayout) findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("盘点记录");

        ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("筛选");

        customerCNO = getIntent().getStringExtra("customerCNO");

        sp_customer = getSharedPreferences("customer_info",MODE_PRIVATE);

        mAdapter = new InvetToryOrderHistoryAdapter(this);

        mRecyclerView = findViewById(R.id.recycler_view);
        xRefreshView =  findViewById(R.id.xrefreshview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        xRefreshView.setMoveForHorizontal(true);
        // 设置是否可以上拉加载
        xRefreshView.setPullLoadEnable(true);
        // 设置是否可以自动刷新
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
        // Both gestures end in getData, and its reply decides how the refresh or load-more
        // animation is stopped.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Clears the "no more" footer state left behind when an earlier list ran out, so
                // the new list starts fresh.
                if (mAdapter.isShowNoMoring()) {
                    mAdapter.setShowNoMoreEnable(false);
                }
                // Undoes the load-complete flag the parser sets on an empty reply, which lets
                // scrolling load more pages again.
                xRefreshView.setLoadComplete(false);
                iPageNum = 1;
                // getData(1) also empties datas, so rows from the previous range or page set
                // cannot reappear.
                mAdapter.clear();
                //网络请求
                getData(iPageNum);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Asks for the next page; the fail callback in getData reverses the increment if
                // the request fails.
                xRefreshView.setLoadComplete(false);
                iPageNum ++;
                //网络请求
                getData(iPageNum);
            }
        });

        // Triggers onRefresh, so the first page loads as soon as the screen opens, before any date
        // range is chosen.
        xRefreshView.startRefresh();
    }

    @Override
    public void initData() {

    }


    @Override
    public void initListener() {
        tv_title_right.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()){
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.tv_title_right:
                showSetTimeDialog();
                break;
        }
    }

    /**
     * Turns one page of the server reply into beans, appends them to datas, stops whichever
     * animation is running, and repaints the adapter from the full list.
     */
    private void parseInvetToryOrderListJson(String json) {
        try {
            JSONObject jso = new JSONObject(json);
            JSONArray array = jso.optJSONArray("jsonOrders");
            // A missing or empty "jsonOrders" array ends the list: page 1 stops the pull-down,
            // later pages stop load-more. Either way the view is then marked load-complete and a
            // "no more data" toast is shown.
            if (array == null || array.length() == 0) {
                if (iPageNum ==1) {
                    xRefreshView.stopRefresh();
                    mRecyclerView.scrollToPosition(0);
                    xRefreshView.setLoadComplete(false);
                } else {
                    //上拉加载
                    xRefreshView.stopLoadMore(true);
                }
                xRefreshView.setLoadComplete(true);
                ToastUtil.showToast(this, "没有更多数据");
                return;
            }
            // optString yields an empty string and optInt yields 0 for absent keys, so records
            // with missing fields still become beans.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                InvetToryOrderBean bean = new InvetToryOrderBean();
                bean.setCId(object.optString("cId"));
                bean.setCOrderDt(object.optString("cOrderDt"));
                bean.setCEndDt(object.optString("cEndDt"));
                bean.setCDepId(object.optString("cDepId"));
                bean.setCDepName(object.optString("cDepName"));
                bean.setCDepotId(object.optString("cDepotId"));
                bean.setCDepotName(object.optString("cDepotName"));
                bean.setCMkUserId(object.optString("cMkUserId"));
                bean.setCMkUserName(object.optString("cMkUserName"));
                bean.setCVerifyId(object.optString("cVerifyId"));
                bean.setCVerifyName(object.optString("cVerifyName"));
                bean.setCVerifyDt(object.optString("cVerifyDt"));
                bean.setCOrderStatus(object.optInt("cOrderStatus"));
                bean.setCTotalNum(object.optInt("cTotalNum"));
                bean.setCNote(object.optString("cNote"));
                datas.add(bean);
            }
        } catch (JSONException e) {
            // If the JSON is malformed, beans parsed before the error stay in datas, and the code
            // below still stops the animation and repaints.
            e.printStackTrace();
        }
        if (iPageNum ==1) {
            xRefreshView.stopRefresh();
            mRecyclerView.scrollToPosition(0);
            xRefreshView.setLoadComplete(false);
        } else {
            //上拉加载
            xRefreshView.stopLoadMore(true);
        }
        // Replaces the adapter's rows with everything accumulated so far. For example, after two
        // pages of 20 rows, the adapter holds 40.
        mAdapter.clear();
        mAdapter.addAll(datas);
    }

    /**
     * Holds "all" or the text picked in the handler spinner; that spinner is hidden in the dialog.
     */
    public String hand_man="all";
    public AlertDialog dialog_choise_time;
    public TimePickerView pvTime;
    public Calendar calendar;//日期
    public Spinner sp;
    public TextView et_start_time,et_end_time;
    // 7天，1个月，3个月，6个月
    public Button buttons[];

    /**
     * 显示选择时间弹窗
     */
    private void showSetTimeDialog() {
        // Each call inflates a new dialog and reassigns et_start_time, et_end_time, sp and
        // buttons, so later callbacks act on the latest dialog's views.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_choise_time,null);
        builder.setView(view);
        dialog_choise_time = builder.create();
        dialog_choise_time.show();

        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choise_time.dismiss();
            }
        });

        //经手人
        TextView tv_jingshouren = (TextView) view.findViewById(R.id.tv_jingshouren);
        // The handler label and its spinner below are hidden, so only the date range can be
        // filtered.
        tv_jingshouren.setVisibility(View.GONE);
        // 开始时间
        et_start_time = (TextView) view.findViewById(R.id.et_start_time);
        // 结束时间
        et_end_time = (TextView) view.findViewById(R.id.et_end_time);
        et_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_start_time.setSelected(true);
                et_end_time.setSelected(false);
                showTimeDialg(0);
            }
        });
        et_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_start_time.setSelected(false);
                et_end_time.setSelected(true);
                showTimeDialg(1);
            }
        });
        // 经手人选择
        sp = (Spinner) view.findViewById(R.id.sp);
        sp.setVisibility(View.GONE);

        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String str = (String) sp.getSelectedItem();
                // The "全部" entry maps to the value "all"; any other entry is stored as-is.
                if (str.equals("全部")) {
                    hand_man = "all";
                } else {
                    hand_man = str;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String start = et_start_time.getText().toString().trim();
                String end = et_end_time.getText().toString().trim();
                // Both date fields must be filled, either from the picker or from a quick-range
                // button, before the range is accepted.
                if(StringUtils.isEmpty(start)||StringUtils.isEmpty(end)){
                    ToastUtil.showToast(PandianHistoryActivity.this, "请设置起止时间!");
                }else{
                    // Dates are compared as whole days in yyyy-MM-dd form, so an equal start and
                    // end pass and select a single day.
                    long st = 0,et = 0;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date startDate = null;
                    Date endDate = null;
                    try {
                        startDate = sdf.parse(start);
                        st = startDate.getTime();
                        endDate = sdf.parse(end);
                        et = endDate.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if(et<st){
                        ToastUtil.showToast(PandianHistoryActivity.this, "开始时间不能大于结束时间!");
                    }else{
                        // Stores the new range, empties the list, and lets startRefresh run
                        // onRefresh, which requests page 1 with that range.
                        setTime(start,end);
                        mAdapter.clear();
                        xRefreshView.startRefresh();
                        dialog_choise_time.dismiss();
                    }
                }
            }
        });
        // 7天，1个月，3个月，6个月
        Button btn_sevenDay = (Button) view.findViewById(R.id.btn_week);
        Button btn_one_month = (Button) view.findViewById(R.id.btn_month_one);
        Button btn_three_month = (Button) view.findViewById(R.id.btn_month_three);
        Button btn_six_month = (Button) view.findViewById(R.id.btn_half_year);
        // The array order matches the index values 0 to 3 that the click handlers pass to
        // selectButton.
        buttons = new Button[]{btn_sevenDay, btn_one_month, btn_three_month, btn_six_month};
        btn_sevenDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 0;
                selectButton(index);
            }
        });
        btn_one_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 1;
                selectButton(index);
            }
        });
        btn_three_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 2;
                selectButton(index);
            }
        });
        btn_six_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 3;
                selectButton(index);
            }
        });
    }

    private void showTimeDialg(final int index_time) {
        // Builds a year-month-day picker whose chosen date is written into the start field when
        // index_time is 0, and into the end field otherwise.
        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR);
        int min = calendar.get(Calendar.MINUTE);

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The selectable range runs from January 1 four years back to today. For example, when
        // opened in year Y, it covers January 1 of Y-4 through today.
        startDate.set(year-4, 0, 1);
        endDate.set(year, month - 1, day);
        //时间选择器
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = new SimpleDateFormat("yyyy-MM-dd").format(date);
                if (index_time==0) {
                    et_start_time.setText(time);
                } else {
                    et_end_time.setText(time);
                }
                // A hand-picked date no longer matches any preset, so the quick-range highlight is
                // cleared after the picker closes.
                pvTime.dismiss();
                //按钮颜色重置
                changeButtonUnSelect();
            }
        });
        // Only the year, month and day wheels are shown; the hour, minute and second labels set
        // below have no visible wheel.
        TimePickerBuilder timePickerBuilder = builder.setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setCancelColor(R.color.main_color)
                .setSubmitColor(Color.RED);
        timePickerBuilder.mPickerOptions.cancelable = false;
        timePickerBuilder = timePickerBuilder.setDate(selectedDate);
        // 可选日期范围
        timePickerBuilder.mPickerOptions.startDate = startDate;
        timePickerBuilder.mPickerOptions.endDate = endDate;
        timePickerBuilder.setLabel("年", "月", "日", "时", "分", "秒");
        timePickerBuilder.mPickerOptions.isCenterLabel = true;
        timePickerBuilder.mPickerOptions.isDialog = true;
        pvTime = timePickerBuilder.build();
        pvTime.show();
        // After showing, the picker's dialog window is moved to the bottom and stretched to the
        // window width reported by Utils.
        Window window = pvTime.getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = Utils.getWindowWidth(PandianHistoryActivity.this);
        window.setAttributes(layoutParams);
    }

    /**
     * Posts a GetInventoryTaskList request for the given page with the current startTime and
     * endTime. The reply goes to parseInvetToryOrderListJson, or to the fail handler, which stops
     * the animation.
     */
    public void getData(int page){
        // Page 1 starts a new list, so previously accumulated beans are dropped before the
        // request.
        if(page==1){
            datas.clear();
        }
        JSONObject object = new JSONObject();

        try {
            object.put("strDepId","");
            object.put("strStartDt",startTime);
            object.put("strEndDt",endTime);
            object.put("iQueryType",0);
            object.put("iOrderStatus",3);
            // Pages are 20 rows long; the page number comes from the caller, while the status,
            // query type and sort values are fixed.
            object.put("iPerPageRow",20);
            object.put("iPageNum",page);  //第几页
            object.put("iSortType",1);
            // The company token is the user name held in PrintUtils2.
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken","");
            HttpHelper helper = new HttpHelper(this);
            helper.postToServer(object.toString(), "GetInventoryTaskList", new HttpResultListener() {
                @Override
                public void fail(String message) {
                    ToastUtil.showToast(PandianHistoryActivity.this, "获取盘点单列表失败");
                    // On failure the spinner for the current gesture is stopped; for a later page,
                    // iPageNum is rolled back so the next load-more retries the same page.
                    if (iPageNum ==1) {
                        xRefreshView.stopRefresh();
                    } else {
                        iPageNum --;
                        xRefreshView.stopLoadMore(true);
                    }
                }

                @Override
                public void success(String json) {
                    parseInvetToryOrderListJson(json);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts two yyyy-MM-dd strings into the "/Date(ms+0800)/" strings the request sends,
     * widening the end to cover its whole day.
     */
    private void setTime(String start, String end) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = sdf.parse(start);
            endDate = sdf.parse(end);
            long st = startDate.getTime();
            long et = endDate.getTime();
            // The milliseconds come from parsing in the device time zone, while "+0800" is
            // appended as fixed text.
            startTime = "/Date(" + st + "+0800)/";
            // For example, if the end day parses to midnight value E, the bound becomes E +
            // 86,399,999 ms, the last millisecond of that day, so records on the end day are
            // included.
            endTime = "/Date(" + (et+1000*60*60*24 - 1) + "+0800)/";//结束+一天再减一毫秒
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The last preset chosen in the dialog, or -1 before any; selectButton's parameter of the same
     * name shadows it.
     */
    public int index =-1;
    /**
     * Highlights only the chosen preset button and fills both date fields: the end is today, and
     * the start is 7 days, 1 month, 3 months or 6 months back for indexes 0 to 3.
     */
    private void selectButton(int index) {
        if (buttons!=null&&buttons.length!=0) {
            for (int i=0;i<buttons.length;i++) {
                if (i==index) {
                    buttons[i].setSelected(true);
                } else {
                    buttons[i].setSelected(false);
                }
            }
            // The start is counted back from the current moment. Calendar clamps the day when a
            // month is shorter, so March 31 minus one month becomes the last day of February.
            Calendar calendar = Calendar.getInstance();
            Date endDate = new Date();
            Date startDate = null;
            //7天
            if (index == 0) {
                calendar.add(Calendar.DATE, -7);
                startDate = calendar.getTime();
            } else
                //1个月
                if (index == 1) {
                    calendar.add(Calendar.MONTH, -1);
                    startDate = calendar.getTime();
                } else
                    //3个月
                    if (index == 2) {
                        calendar.add(Calendar.MONTH, -3);
                        startDate = calendar.getTime();
                    } else
                        //6个月
                        if (index == 3) {
                            calendar.add(Calendar.MONTH, -6);
                            startDate = calendar.getTime();
                        }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String format1 = simpleDateFormat.format(startDate);
            et_start_time.setText(format1);
            et_end_time.setText(simpleDateFormat.format(endDate));
        }
    }

    /**
     * Removes the highlight from all four preset buttons, once the dialog has created them.
     */
    private void changeButtonUnSelect() {
        if (buttons!=null&&buttons.length!=0) {
            for (int i=0;i<buttons.length;i++) {
                buttons[i].setSelected(false);
            }
        }
    }
}
