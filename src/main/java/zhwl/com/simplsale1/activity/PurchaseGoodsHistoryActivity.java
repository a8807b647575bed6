/*
 * Shows a paged list of sales orders from the "GetSaleList" service, ten rows per page, filtered
 * by a customer number taken from the intent or from cached preferences. initView wires an
 * XRefreshView: pull-down resets iPageNum to 1 and clears the adapter, and load-more increments
 * iPageNum. Both then call getOrderList, whose success callback passes the JSON to parseOrderList
 * to append rows and stop the header or footer animation. The filter dialog sets startTime and
 * endTime through setTime and sets hand_man from a spinner. It then clears the list and restarts
 * the refresh, so page one is fetched again under the new filter. The fields iPageNum, hand_man,
 * startTime and endTime are the state shared between the dialog, the request and the parsing.
 */
package zhwl.com.simplsale1.activity;

import android.app.Activity;
import android.app.Dialog;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.configure.PickerOptions;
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
import zhwl.com.simplsale1.adapter.PurchaseGoodsHistoryAdapter;
import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

public class PurchaseGoodsHistoryActivity extends BaseActivity {

    public RecyclerView mRecyclerView;
    public PurchaseGoodsHistoryAdapter mAdapter;
    public XRefreshView xRefreshView;
    /**
     * One-based page number sent with each request. The value 1 marks a refresh and higher values
     * a load-more, both in the fail callback and in parseOrderList.
     */
    public int iPageNum = 1;
    public String customerCNO;
    public List<OrderBean> orderBeanList = new ArrayList<>();
    public SharedPreferences sp_customer;

    public Calendar calendar;
    public Spinner sp;
    public TimePickerView pvTime;
    /**
     * Both stay null until setTime formats them when the filter dialog is confirmed, so requests
     * made before that carry no chosen range.
     */
    public String startTime;
    public String endTime;
    public TextView et_start_time, et_end_time;
    public AlertDialog dialog_choise_time;
    public Button[] buttons;
    /**
     * Index of the last quick-range button pressed (0 week, 1 month, 2 three months, 3 six
     * months), or -1 if none has been pressed.
     */
    public int index = -1;
    /**
     * Either "all" or the handler name picked in the spinner. parseOrderList compares it with each
     * order's cSaleName after the page arrives, so a filtered page can add fewer than ten rows.
     */
    public String hand_man="all";
    public LinearLayout ll_title_back;
    public TextView tv_title;
    public LinearLayout ll_title_right;
    public TextView tv_title_right;

    /**
     * Builds the request from the current fields, so callers must set iPageNum, startTime and
     * endTime before calling. The reply is handled asynchronously by the listener below.
     */
    private void getOrderList() {
        String condition = customerCNO;
        // customerCNO is null when the intent carried no "customerCNO" extra. In that case the
        // cached "cCNo" is used, and an empty string is sent if nothing is cached.
        if(StringUtils.isEmpty(customerCNO)){
            //customerCNO为空时从缓存中读取
            condition = sp_customer.getString("cCNo","");
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("strDepNo", PrintUtils2.sessionKey);
            jsonObject.put("strStartDt", startTime);
            jsonObject.put("strEndDt", endTime);
            jsonObject.put("iOrderStatus",2);
            jsonObject.put("iQueryType",2);
            jsonObject.put("strCondition", condition);
            // The page size of 10 here is what makes iPageNum step one block of ten rows at a
            // time.
            jsonObject.put("iPerPageRow",10);
            jsonObject.put("iPageNum", iPageNum);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            jsonObject.put("iSortType",1);
            HttpHelper httpHelper = new HttpHelper(this);
            // On success the raw reply goes to parseOrderList, which is also responsible for
            // stopping the refresh or load-more animation.
            httpHelper.postToServer(jsonObject.toString(), "GetSaleList", new HttpResultListener() {
                @Override
                public void success(String jsonResult) {
                    parseOrderList(jsonResult);
                }

                @Override
                public void fail(String result) {
                    // A failed pull-down stops its spinner. A failed load-more closes the footer and
                    // steps iPageNum back, so the next load requests that page again.
                    if(iPageNum == 1){
                        xRefreshView.stopRefresh();
                    }else{
                        iPageNum--;
                        xRefreshView.stopLoadMore(true);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the orders from one page to the adapter, then ends whichever animation started the
     * request, using iPageNum to tell them apart.
     */
    private void parseOrderList(String jsonResult) {
        try {
            JSONObject jsonObject = new JSONObject(jsonResult);
            JSONArray result = jsonObject.getJSONArray("jsonOrders");
            // getJSONArray throws when "jsonOrders" is missing or is not an array, so the catch
            // below skips to the paging block.
            if(result.length() == 0){
                ToastUtil.showToast(this,"没有更多数据了");
                if(iPageNum == 1){
                    xRefreshView.stopRefresh();
                }
                xRefreshView.setLoadComplete(true);
                mAdapter.setShowNoMoreEnable(true);
                mAdapter.showNoMore();
                mAdapter.notifyDataSetChanged();
                return;
            }
            // Each order is mapped field by field with opt getters, so missing keys become empty
            // strings, 0 or NaN instead of throwing.
            for(int index = 0;index < result.length();index++){
                JSONObject object = result.optJSONObject(index);
                OrderBean orderBean = new OrderBean();
                orderBean.setcNo(object.optString("cNo"));
                orderBean.setcOrderDt(object.optString("cOrderDt"));
                orderBean.setcCustNo(object.optString("cCustNo"));
                orderBean.setcCustName(object.optString("cCustName"));
                orderBean.setcDepNo(object.optString("cDepNo"));
                orderBean.setcSaleNo(object.optString("cSaleNo"));
                orderBean.setcSaleName(object.optString("cSaleName"));
                orderBean.setcMkUserNo(object.optString("cMkUserNo"));
                orderBean.setcMkUserName(object.optString("cMkUserName"));
                orderBean.setcOrderStatus(object.optString("cOrderStatus"));
                orderBean.setcTotalNum(object.optInt("cTotalNum"));
                orderBean.setcTotalMoney(object.optDouble("cTotalMoney"));
                orderBean.setcRTotalNum(object.optInt("cRTotalNum"));
                orderBean.setcRTotalMoney(object.optDouble("cRTotalMoney"));
                orderBean.setcReduce(object.optDouble("cReduce"));
                orderBean.setcCallNum(object.optInt("cCallNum"));
                orderBean.setcOverdraft1(object.optDouble("cOverdraft1"));
                orderBean.setcPayType(object.optInt("cPayType"));
                // With hand_man "all" every order is added. Otherwise only orders whose cSaleName
                // equals the chosen name are added, for example "all" keeps 10 of 10 rows, while a
                // name matching 3 orders keeps 3.
                if (hand_man.equals("all")){
                    mAdapter.add(orderBean);
                }else if (hand_man.equals(orderBean.getcSaleName())){
                    mAdapter.add(orderBean);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after a non-empty page or after a JSON error. On page 1 the list jumps back to
        // the top and load-more is re-enabled. On a later page only the footer is closed.
        if(iPageNum == 1){
            xRefreshView.stopRefresh();
            mRecyclerView.scrollToPosition(0);
            xRefreshView.setLoadComplete(false);
        }else{
            xRefreshView.stopLoadMore(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_purchase_goods_history;
    }

    @Override
    public void initView() {
        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("购货记录");
        ll_title_right = findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right = findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("筛选");
        // May be null. getOrderList then falls back to the "customer_info" preferences.
        customerCNO = getIntent().getStringExtra("customerCNO");
        sp_customer = getSharedPreferences("customer_info", Activity.MODE_PRIVATE);
        mAdapter = new PurchaseGoodsHistoryAdapter(this);
        mRecyclerView = findViewById(R.id.recycler_view);
        xRefreshView = findViewById(R.id.xrefreshview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(true);
        // These flags are set as public fields of XRefreshView directly rather than through
        // setters.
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
            public void onRefresh(boolean isPullDown) {
                // Turns off the no-more footer that an earlier empty page may have switched on, so
                // a fresh list can load more again.
                if (mAdapter.isShowNoMoring()) {
                    mAdapter.setShowNoMoreEnable(false);
                }
                xRefreshView.setLoadComplete(false);
                // A refresh always restarts from page 1 on an emptied adapter, so rows from the
                // old filter or earlier pages are not kept.
                iPageNum = 1;
                mAdapter.clear();
                getOrderList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                xRefreshView.setLoadComplete(false);
                // Moves to the next page before requesting. If the request fails, the fail
                // callback steps back by one so the same page is asked for again.
                iPageNum++;
                getOrderList();
            }
        });
        // Starts the first load by triggering onRefresh above, with no date range chosen yet.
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
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_back:
                this.finish();
                break;
            case R.id.tv_title_right:
                showSetTimeDialog();
                break;
            default:
                break;
        }
    }


    /**
     * 启动弹框选择时间周期：
     */
    private void showSetTimeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choise_time, null);
        builder.setView(view);
        dialog_choise_time = builder.create();
        dialog_choise_time.show();
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choise_time.dismiss();
            }
        });
        //开始时间：
        et_start_time = view.findViewById(R.id.et_start_time);
        //结束时间：
        et_end_time = view.findViewById(R.id.et_end_time);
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

        //(经手人 下拉框) & (一周、一个月、三个月、六个月 按钮选择)
        //1.下拉框
        sp = view.findViewById(R.id.sp);
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner item "全部" maps to the sentinel "all", and any other item is used as
                // the handler name to match.
                String s=(String) sp.getSelectedItem();
                if (s.equals("全部")){
                    hand_man="all";
                }else {
                    hand_man=s;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //筛选：
        TextView tv_choise = view.findViewById(R.id.tv_sure);
        tv_choise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String time1 = et_start_time.getText().toString().trim();
                String time2 = et_end_time.getText().toString().trim();

                // Both dates must be filled. If a parse fails, its value stays 0, and the order
                // check below uses that 0.
                if (!StringUtils.isEmpty(time1) && !StringUtils.isEmpty(time2)) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    long dt1 = 0, dt2 = 0;
                    try {
                        Date d1 = format.parse(time1);
                        dt1 = d1.getTime();
                        Date d2 = format.parse(time2);
                        dt2 = d2.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Rejects a start date later than the end date. For example, if the start
                    // parses one day after the end, dt2 is 86,400,000 less than dt1 and the dialog
                    // stays open.
                    if (dt2 < dt1) {

                        ToastUtil.showToast(PurchaseGoodsHistoryActivity.this, "开始时间不能大于结束时间!");

                        return;
                    }
                    // setTime fills startTime and endTime, and startRefresh then runs onRefresh,
                    // which resets iPageNum to 1 and fetches with the new range and hand_man.
                    setTime(time1, time2);
                    //先清空，然后刷新即可：
                    mAdapter.clear();
                    xRefreshView.startRefresh();
                    dialog_choise_time.dismiss();

                } else {
                    ToastUtil.showToast(PurchaseGoodsHistoryActivity.this, "请设置起止时间!");
                }
            }
        });

        //2.选择按钮
        Button btn_week = view.findViewById(R.id.btn_week);
        Button btn_month_one = view.findViewById(R.id.btn_month_one);
        Button btn_month_three = view.findViewById(R.id.btn_month_three);
        Button btn_half_year = view.findViewById(R.id.btn_half_year);

        // The order of this array must match the index values 0 to 3 that selectButton maps to 7
        // days, 1, 3 and 6 months.
        buttons = new Button[]{btn_week, btn_month_one, btn_month_three, btn_half_year};
        btn_week.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        index = 0;
                        selectButton(index);
                    }
                }

        );
        btn_month_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        index = 1;
                        selectButton(index);
                    }
                }

        );
        btn_month_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        index = 2;
                        selectButton(index);
                    }
                }

        );
        btn_half_year.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 index = 3;
                                                 selectButton(index);
                                             }
                                         }

        );
    }

    /**
     * 【一周，一个月，三个月，六个月】
     * @param index 按钮下标
     */
    private void selectButton(int index) {
        // Highlights only the pressed button, then fills the two date fields. The start date is
        // the pressed span before now and the end date is today, so index 2 fills the start with
        // the date three months back. It does not query; the user still has to confirm.
        if (null == buttons || buttons.length == 0) {
            return;
        }
        for (int i = 0; i < buttons.length; i++) {
            if (i == index) {
                buttons[i].setSelected(true);
            } else {
                buttons[i].setSelected(false);
            }
        }
        Calendar cl = Calendar.getInstance();
        Date date = null;
        if (index == 0) {
            cl.add(Calendar.DAY_OF_MONTH, -7);
            date = cl.getTime();
        } else if (index == 1) {
            cl.add(Calendar.MONTH, -1);
            date = cl.getTime();
        } else if (index == 2) {
            cl.add(Calendar.MONTH, -3);
            date = cl.getTime();
        } else if (index == 3) {
            cl.add(Calendar.MONTH, -6);
            date = cl.getTime();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        et_start_time.setText(format.format(date));
        et_end_time.setText(format.format(new Date()));

    }

    /**
     * 弹出时间选择框：
     * @param index_time  == 0(开始时间)  == 1 （结束时间）
     */
    private void showTimeDialg (int index_time){
        // Opens a year-month-day picker for the start field (0) or the end field (any other
        // value), limited to dates between January 1 four years ago and today. mMonth is made
        // 1-based and then reduced by 1 again, so endDate gets the 0-based month that Calendar.set
        // expects.
        calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH) + 1;//注意月份是从0 开始的，所以+1
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        int mHour = calendar.get(Calendar.HOUR);
        int mMinute = calendar.get(Calendar.MINUTE);
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        //可选范围：四年前的1月1日至今天
        startDate.set(mYear - 4, 0, 1);
        endDate.set(mYear, (mMonth - 1), mDay);

        TimePickerBuilder pvTimebuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String time = format.format(date);
                        if (index_time == 0) {
                            et_start_time.setText(time);
                        } else {
                            et_end_time.setText(time);
                        }
                        pvTime.dismiss();
                        changeButtonUnSelect();
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setCancelColor(ContextCompat.getColor(this, R.color.main_color))
                .setSubmitColor(Color.RED);

        // These options are written straight into the builder's mPickerOptions, before build()
        // reads them.
        pvTimebuilder.mPickerOptions.cancelable = false;
        pvTimebuilder.setDate(selectedDate);
        pvTimebuilder.mPickerOptions.startDate = startDate;
        pvTimebuilder.mPickerOptions.endDate = endDate;

        pvTimebuilder.setLabel("年", "月", "日", "时", "分", "秒");

        PickerOptions mPickerOptions = pvTimebuilder.mPickerOptions;
        mPickerOptions.isCenterLabel = true;
        mPickerOptions.isDialog = true;

        pvTime = pvTimebuilder.build();
        pvTime.show();
        // The picker opens in dialog mode, so its window is moved to the bottom and widened to the
        // screen width after show().
        Dialog mDialog = pvTime.getDialog();
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = Utils.getWindowWidth(this);
        window.setAttributes(layoutParams);
    }

    /**
     * 字符串前期处理
     *
     * @param time1 - 开始时间
     * @param time2 - 结束时间
     */
    private void setTime(String time1, String time2){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = null;
        try {
            d1 = format.parse(time1);

            Date d2 = format.parse(time2);
            long dt1 = d1.getTime();
            long dt2 = d2.getTime();

            startTime = "/Date(" + dt1 + "+0800)/";
            //结束时间取当天的最后一毫秒
            endTime = "/Date(" + (dt2 + 24 * 60 * 60 * 1000 - 1) + "+0800)/";

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the highlight on all quick-range buttons. It does nothing before the filter dialog
     * has first been built.
     */
    private void changeButtonUnSelect(){
        if (null == buttons || buttons.length == 0) {
            return;
        }
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setSelected(false);
        }
    }
}
