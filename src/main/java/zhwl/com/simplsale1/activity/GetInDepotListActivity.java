/*
 * Shows a paged history of stock-in records that it fetches from the server's GetInDepotList call,
 * with pull-to-refresh and automatic load-more through XRefreshView. A refresh sets the page
 * number to 1, clears the adapter and calls getOrderList. A successful reply goes to
 * parseOrderList, which adds rows and stops the refresh or load indicator. A failed reply steps
 * the page number back. The filter dialog turns two yyyy-MM-dd dates into the startTime and
 * endTime request fields and then starts a refresh. Tapping a row opens InDepotInfoActivity, and
 * its result can trigger a reload. Leaving the screen returns result code 3331 with the isRefresh
 * flag.
 */
package zhwl.com.simplsale1.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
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
import zhwl.com.simplsale1.adapter.GetInDepotAdapter;
import zhwl.com.simplsale1.bean.InDepotBean;
import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;

/**
 * Description:入库历史记录页面
 */
public class GetInDepotListActivity extends BaseActivity {
    public RecyclerView mRecyclerView;
    public GetInDepotAdapter mAdapter;
    public XRefreshView xRefreshView;
    public LinearLayout ll_title_back;
    public TextView tv_title_right;
    public LinearLayout ll_title_right;
    public String customerCNO;
    public SharedPreferences sp_setting;
    public SharedPreferences sp_customer;
    public TextView tv_title;
    public TimePickerView pvTime;
    /**
     * Page number sent as iPageNum. It starts at 1, onRefresh resets it to 1, onLoadMore raises it
     * before the request, and a failed load-more request lowers it again.
     */
    public int iPageNum = 1;
    /**
     * Set from the extra that the detail screen returns, then handed back to the caller in the
     * 3331 result on exit, so the caller learns whether a detail screen asked for a reload.
     */
    public boolean isRefresh = false;
    /**
     * Index of the quick-range button that was tapped last: 0 is seven days, 1 is one month, 2 is
     * three months and 3 is six months. It stays -1 until a button is tapped.
     */
    public int index = -1;
    public TextView et_start_time;
    public TextView et_end_time;
    public Spinner sp;
    public Calendar calendar;
    /**
     * Both hold the "/Date(ms+0800)/" text built by setTime. They stay null until a filter is
     * confirmed, and org.json's put drops a key whose value is null, so the first requests carry
     * no date keys.
     */
    public String startTime;
    public String endTime;
    public AlertDialog dialog_choise_time;
    public Button[] buttons;
    public List<OrderBean> orderBeanList;
    /**
     * Operator filter taken from the dialog spinner. The 全部 entry is stored as "all" and any other
     * entry is stored as its text.
     */
    public String hand_man = "all";

    {
        orderBeanList = new ArrayList<>();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_getindepot_goods_history;
    }

    @Override
    public void initView() {
        ll_title_back = (LinearLayout) findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("入库记录");
        ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("筛选");

        // Read from the launching intent. If the extra is absent this is null, and the strRUId key
        // is then left out of the request.
        customerCNO = getIntent().getStringExtra("customerCNO");
        sp_setting = getSharedPreferences("settings", MODE_PRIVATE);
        sp_customer = getSharedPreferences("customer_info", MODE_PRIVATE);


        // initListener registers the row click on this adapter and the clicks on the title views
        // found here, so both need this method to have run first.
        mAdapter = new GetInDepotAdapter(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        xRefreshView = (XRefreshView)findViewById(R.id.xrefreshview);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);


        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setHasFixedSize(true);


        // Load-more is automatic and silent with a hidden footer, so scrolling to the bottom calls
        // onLoadMore directly with no footer prompt.
        xRefreshView.setMoveForHorizontal(true);
        // 开启上滑加载更多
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

        // Both callbacks call getOrderList. They differ only in how they set iPageNum and whether
        // they clear the existing rows first.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Hides the no-more footer that an earlier empty page turned on, so a fresh load
                // starts without it.
                if (mAdapter.isShowNoMoring()) {
                    mAdapter.setShowNoMoreEnable(false);
                }

                // An empty page sets load-complete to true, which ends load-more. Resetting it
                // here lets scrolling fetch further pages again after a refresh.
                xRefreshView.setLoadComplete(false);

                iPageNum = 1;
                // The rows are cleared before the request is sent, so a failed page-1 request
                // leaves the list empty.
                mAdapter.clear();
                getOrderList();
            }


            @Override
            public void onLoadMore(boolean isSilence) {
                // Clears any earlier load-complete mark so the library will accept the next
                // stopLoadMore.
                xRefreshView.setLoadComplete(false);

                // Moves to the next page before the request. A failed request moves it back.
                iPageNum += 1;
                getOrderList();
            }
        });
    }

    @Override
    public void initListener() {
        tv_title_right.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new GetInDepotAdapter.OnItemClickListener() {
            @Override
            public void onItemClilc(InDepotBean lcBean) {
                Intent intent = new Intent(GetInDepotListActivity.this, InDepotInfoActivity.class);
                intent.putExtra("order_info", lcBean);
                // Request code 3330 is the one that onActivityResult checks before it reads the
                // isRefresh extra.
                startActivityForResult(intent, 3330);
            }
        });
    }

    @Override
    public void initData() {
        // Starts a pull-down from code, which runs onRefresh and so loads page 1 when the screen
        // opens.
        xRefreshView.startRefresh();
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            // The title back button and the hardware back key in onKeyDown both return the same
            // 3331 result carrying isRefresh.
            case R.id.ll_title_back:
                Intent intent = new Intent();
                intent.putExtra("isRefresh", isRefresh);
                setResult(3331, intent);    //关闭当前
                finish();
                break;
            case R.id.tv_title_right:
                showSetTimeDialog();
                break;
        }
    }

    /**
     * Builds the query from the customer, the session and store settings, the chosen date range
     * and the current page, at ten rows per page, and posts it. The reply is handled
     * asynchronously by parseOrderList or by the fail branch.
     */
    private void getOrderList() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("strRUId", customerCNO);                      //下单客户
            jsonObject.put("strInDepNo", PrintUtils2.sessionKey);                     //入库仓库
            // When storeName is "000" the store filter goes out as an empty string. Otherwise the
            // stored default_ck_id is used, falling back to "CK-1" if none is saved.
            if ("000".equals(PrintUtils2.storeName)) {
                jsonObject.put("strInDepotNo", "");          //入库门店
            } else {
                jsonObject.put("strInDepotNo", sp_setting.getString("default_ck_id", "CK-1"));          //入库门店
            }

            jsonObject.put("strStartDt", startTime);                         //开始时间
            jsonObject.put("strEndDt", endTime);                             //结束时间
            jsonObject.put("iOrderStatus", -1);                         //订单状态
            jsonObject.put("iQueryType", 0);                         //查询类别
            jsonObject.put("iPerPageRow", 10);                         //每页记录数
            jsonObject.put("iPageNum", iPageNum);                         //页码
            jsonObject.put("strCompToken", PrintUtils2.userName);              //公司标识
            jsonObject.put("strToken", "");                         //令牌
            jsonObject.put("iSortType", 1);//排序类别
            new HttpHelper(this).postToServer(jsonObject.toString(), "GetInDepotList", new HttpResultListener() {
                @Override
                public void success(String str) {
                    parseOrderList(str);
                }

                // On page 1 this only stops the pull-down. On a later page it also steps the
                // counter back. For example, a failed move from page 2 to page 3 returns iPageNum
                // to 2, so the next load-more asks for page 3 again.
                @Override
                public void fail(String str) {
                    if (iPageNum == 1) {
                        xRefreshView.stopRefresh();
                    } else {
                        iPageNum -= 1;
                        xRefreshView.stopLoadMore(true);
                    }
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void parseOrderList(String str) {
        try {
            JSONObject json = new JSONObject(str);
            // optJSONArray gives null when the key is missing or is not an array. That case is
            // treated as an empty page.
            JSONArray array = json.optJSONArray("jsonOrders");

            // An empty page marks the list as fully loaded and shows the no-more footer. It
            // returns before the page-1 branch below, so a first page with no rows finishes the
            // pull-down here.
            if (array == null || array.length() == 0) {
                if (iPageNum == 1) {
                    xRefreshView.stopRefresh();
                }
                ToastUtil.showToast(this, "没有更多数据了");
                xRefreshView.setLoadComplete(true);
                mAdapter.setShowNoMoreEnable(true);
                mAdapter.showNoMore();

                mAdapter.notifyDataSetChanged();
                return;
            }

            // Each row becomes an InDepotBean read with opt getters. A missing text field becomes
            // "", a missing int becomes 0 and a missing cTotalMoney becomes NaN. No exception is
            // thrown for missing fields.
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                InDepotBean bean = new InDepotBean();

                // The cInDepotNo and cInDepotName values set further down go through the same two
                // setters as cInDepNo and cInDepName, so the later calls decide what the bean
                // holds.
                bean.setCNo(obj.optString("cNo"));                                  //订单编号
                bean.setCOrderDt(obj.optString("cOrderDt"));                        //申请日期
                bean.setCInDepNo(obj.optString("cInDepNo"));                        //入库仓库
                bean.setCInDepName(obj.optString("cInDepName"));                    //入库名称
                bean.setCInDepNo(obj.optString("cInDepotNo"));                      //入库门店
                bean.setCInDepName(obj.optString("cInDepotName"));                  //入库门店名称
                bean.setCRUId(obj.optString("cRUId"));                              //下单客户
                bean.setCRUName(obj.optString("cRUName"));                          //下单客户名称
                bean.setCMkUserNo(obj.optString("cMkUserNo"));                      //制单人ID
                bean.setCMkUserName(obj.optString("cMkUserName"));                  //制单人名称
                bean.setCVerifyNo(obj.optString("cVerifyNo"));                      //审核人ID
                bean.setCVerifyName(obj.optString("cVerifyName"));                  //审核人名称
                bean.setCVerifyDt(obj.optString("cVerifyDt"));                      //审核日期
                bean.setCInspectionNo(obj.optString("cInspectionNo"));              //验收员ID
                bean.setCInspectionName(obj.optString("cInspectionName"));          //验收员名称
                bean.setCReceiveId(obj.optString("cReceiveId"));                    //配送单号
                bean.setCOrderStatus(obj.optInt("cOrderStatus"));                    //状态
                bean.setCTotalMoney(obj.optDouble("cTotalMoney"));                   //合计金额
                bean.setCTotalNum(obj.optInt("cTotalNum"));                          //合计数量
                bean.setCNote(obj.optString("cNote"));                              //备注

                mAdapter.add(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after rows are added or after a parse failure. Page 1 stops the pull-down,
        // scrolls back to the top and allows load-more again. Later pages only close the load-more
        // footer.
        if (iPageNum == 1) {
            xRefreshView.stopRefresh();
            mRecyclerView.scrollToPosition(0);
            xRefreshView.setLoadComplete(false);
        } else {
            xRefreshView.stopLoadMore(true);
        }
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A detail screen closed without a result intent returns here, and isRefresh keeps its
        // earlier value.
        if (data == null) {
            return;
        }
        if (requestCode == 3330) {
            // The flag is overwritten by each result, so it reflects the latest detail screen.
            // When it is true, the list reloads from page 1.
            isRefresh = data.getBooleanExtra("isRefresh", false);
            if (isRefresh) {
                xRefreshView.startRefresh();
            }
        }
    }

    /**
     * Each tap on 筛选 inflates a new dialog and rebinds et_start_time, et_end_time, sp and buttons
     * to its views. Dates typed earlier are therefore not shown again, although startTime and
     * endTime keep their last confirmed values.
     */
    private void showSetTimeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_choise_time, null);
        builder.setView(rootView);
        dialog_choise_time = builder.create();
        dialog_choise_time.show();
        ((ImageView) rootView.findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choise_time.dismiss();
            }
        });
        et_start_time = (TextView) rootView.findViewById(R.id.et_start_time);
        et_end_time = (TextView) rootView.findViewById(R.id.et_end_time);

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

        sp = (Spinner) rootView.findViewById(R.id.sp);
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String man = (String) sp.getSelectedItem();
                if (man.equals("全部")) {
                    hand_man = "all";
                } else {
                    hand_man = man;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ((TextView) rootView.findViewById(R.id.tv_sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dates must be filled in, either by the picker or by a quick-range button,
                // and both use yyyy-MM-dd. An end date equal to the start date passes the check,
                // and only an end date earlier than the start date is refused.
                String start_time = et_start_time.getText().toString().trim();
                String end_time = et_end_time.getText().toString().trim();
                if (!StringUtils.isEmpty(start_time) && !StringUtils.isEmpty(end_time)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    long tStartTime = 0;
                    long tEndTime = 0;
                    try {
                        tStartTime = sdf.parse(start_time).getTime();
                        tEndTime = sdf.parse(end_time).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (tEndTime < tStartTime) {
                        ToastUtil.showToast(GetInDepotListActivity.this, "开始时间不能大于结束时间!");
                        return;
                    }
                    // setTime stores the request range. startRefresh then runs onRefresh, which
                    // resets the page to 1 and fetches the data with the new dates.
                    setTime(start_time, end_time);
                    mAdapter.clear();
                    xRefreshView.startRefresh();
                    dialog_choise_time.dismiss();
                } else {
                    ToastUtil.showToast(GetInDepotListActivity.this, "请设置起止时间!");
                }
            }
        });

        Button btn_week = (Button) rootView.findViewById(R.id.btn_week);
        Button btn_month_one = (Button) rootView.findViewById(R.id.btn_month_one);
        Button btn_month_three = (Button) rootView.findViewById(R.id.btn_month_three);
        Button btn_half_year = (Button) rootView.findViewById(R.id.btn_half_year);
        // The order of this array matches the index values 0 to 3 that the button listeners pass
        // to selectButton.
        buttons = new Button[]{btn_week, btn_month_one, btn_month_three, btn_half_year};

        btn_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 0;
                selectButton(index);
            }
        });

        btn_month_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 1;
                selectButton(index);
            }
        });
        btn_month_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 2;
                selectButton(index);
            }
        });
        btn_half_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 3;
                selectButton(index);
            }
        });
    }

    /**
     * Highlights the button at theIndex and clears the others. It then fills the start field with
     * today minus the chosen period and the end field with today. The only callers are the four
     * listeners, which pass 0 to 3, so one branch always sets tempDate.
     */
    private void selectButton(int theIndex) {
        if (buttons == null || buttons.length == 0) {
            return;
        }
        for (int i = 0; i < buttons.length; i++) {
            if (i == theIndex) {
                buttons[i].setSelected(true);
            } else {
                buttons[i].setSelected(false);
            }
        }

        Calendar calendar = Calendar.getInstance();
        Date tempDate = null;
        if (theIndex == 0) {
            //获取前7天前日期
            calendar.add(Calendar.DAY_OF_MONTH, -7);
            tempDate = calendar.getTime();
        } else if (theIndex == 1) {
            //获取前一个月
            calendar.add(Calendar.MONTH, -1);
            tempDate = calendar.getTime();
        } else if (theIndex == 2) {
            //获取前三个月
            calendar.add(Calendar.MONTH, -3);
            tempDate = calendar.getTime();
        } else if (theIndex == 3) {
            //获取前半年
            calendar.add(Calendar.MONTH, -6);
            tempDate = calendar.getTime();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        et_start_time.setText(sdf.format(tempDate));
        et_end_time.setText(sdf.format(new Date()));
    }

    /**
     * Turns two yyyy-MM-dd strings into the server's date text. The start is local midnight of the
     * first day, written as "/Date(T+0800)/" where T is milliseconds. The end is midnight of the
     * last day plus 86,399,999 ms (24*60*60*1000 minus 1), which is the last millisecond of that
     * day. If parsing fails, the earlier values are kept.
     */
    private void setTime(String startTime, String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        Date date2 = null;
        long l1 = 0;
        long l2 = 0;
        try {
            date1 = sdf.parse(startTime);
            date2 = sdf.parse(endTime);
            l1 = date1.getTime();
            l2 = date2.getTime();
            // "+0800" is fixed text, while parse works in the device's default time zone, so T is
            // midnight in whatever zone the device uses.
            this.startTime = "/Date(" + l1 + "+0800)/";
            this.endTime = "/Date(" + (l2 + 24 * 60 * 60 * 1000 - 1) + "+0800)/";
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens a date-only picker. index_time 0 writes the chosen date to the start field and 1
     * writes it to the end field, both as yyyy-MM-dd.
     */
    private void showTimeDialg(final int index_time) {
        // 时间选择器
        calendar = Calendar.getInstance();
        int selectedYear = calendar.get(Calendar.YEAR);
        // Calendar months count from 0. The picker's end date subtracts the 1 again, so the range
        // runs from January 1 four years before the current year through today.
        int selectedMonth = calendar.get(Calendar.MONTH) + 1;
        int selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        int selectedHour = calendar.get(Calendar.HOUR);
        int selectedMinute = calendar.get(Calendar.MINUTE);

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(selectedYear - 4, 0, 1);
        endDate.set(selectedYear, selectedMonth - 1, selectedDay);

        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String forwardTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                if (index_time == 0) {
                    et_start_time.setText(forwardTime);
                } else {
                    et_end_time.setText(forwardTime);
                }
                pvTime.dismiss();
                // A date picked by hand no longer matches a quick range, so every quick-range
                // highlight is cleared. The index field keeps its last value.
                changeButtonUnSelect();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setCancelColor(R.color.main_color)
                .setSubmitColor(Color.RED);
        builder.mPickerOptions.cancelable = false;
        builder = builder.setDate(selectedDate);//默认时间
        //起始终止年月日设定
        builder.mPickerOptions.startDate = startDate;
        builder.mPickerOptions.endDate = endDate;

        //设置月标签
        builder.setLabel("年", "月", "日", "时", "分", "秒");

        //设置是否循环滚动
        builder.mPickerOptions.isCenterLabel = true;
        // isDialog makes the picker host its own dialog window, which is why getDialog below
        // returns a window to place.
        builder.mPickerOptions.isDialog = true;

        pvTime = builder.build();
        pvTime.show();            //展示Picker
        // Changed after show: the window is moved to the bottom of the screen and stretched to
        // full screen width.
        Window dialogWindow = pvTime.getDialog().getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度 为手机屏幕的宽度
        dialogWindow.setAttributes(lp);
    }

    /**
     * Clears the selected state of every quick-range button. It does nothing if the dialog has not
     * been built yet.
     */
    private void changeButtonUnSelect() {
        if (buttons != null && buttons.length != 0) {
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].setSelected(false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets the same 3331 result with isRefresh as the title back button before finishing. The
        // event is still passed on to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("isRefresh", isRefresh);
            setResult(3331, intent);    //关闭当前
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
