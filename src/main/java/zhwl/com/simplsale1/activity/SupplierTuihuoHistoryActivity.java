/*
 * Shows a paged list of supplier return records fetched from the GetROutDepotList service, with
 * pull-to-refresh, automatic load-more and a filter dialog. initView wires the XRefreshView
 * listener and starts the first refresh. onRefresh and onLoadMore move iPageNum and call
 * getOrderList, whose success callback hands the response to parseOrderList to fill the adapter.
 * The filter dialog fills its two date fields either from a picker or from preset range buttons.
 * Its confirm button turns those dates into the request fields startTime and endTime through
 * setTime, then triggers a new refresh. The handler filter hand_man is applied on the client while
 * parsing and is not sent to the server.
 */
package zhwl.com.simplsale1.activity;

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
import zhwl.com.simplsale1.adapter.SupplierTuiHuoHistoryAdapter;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.bean.SupplierTuiHuoBean;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

public class SupplierTuihuoHistoryActivity extends BaseActivity {
    /**
     * 1-based page number sent as iPageNum; it is reset to 1 on every refresh and increased by one
     * on each load-more.
     */
    public int iPageNum = 1;
    public TextView et_start_time;
    public Spinner sp;
    public TextView et_end_time;
    public XRefreshView xRefreshView;
    public SupplierTuiHuoHistoryAdapter mAdapter;
    public RecyclerView mRecyclerView;
    public TimePickerView pvTime;
    public AlertDialog dialog_choise_time;
    /**
     * startTime and endTime hold the request-format bounds built by setTime. They stay null until
     * a range is confirmed, and JSONObject.put with a null value drops the key, so the first load
     * sends no date bounds.
     */
    public String startTime;
    public String endTime;
    /**
     * The four preset range buttons of the latest filter dialog. This is null until the dialog is
     * first opened, which is why selectButton and changeButtonUnSelect check for null.
     */
    public Button[] buttons;
    /**
     * Index of the last preset range clicked, 0 to 3 for week, one, three and six months; it is -1
     * until one is clicked.
     */
    public int index = -1;
    public List<OrderBean> orderBeanList = new ArrayList<>();
    public CustomerInfoBean suppllier;
    public LinearLayout ll_title_back;
    public TextView tv_title;
    public LinearLayout ll_title_right;
    public TextView tv_title_right;
    /**
     * Matched against each record's cMkUserName while parsing; "all" keeps every record.
     */
    public String hand_man = "all";       //默认全部

    @Override
    public int getContentView() {
        return R.layout.activity_purchase_goods_history;
    }

    @Override
    public void initView() {
        ll_title_back = (LinearLayout) findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("供货商退货记录");
        ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("筛选");

        // The supplier passed in by the caller; when it is absent, getOrderList sends an empty
        // customer number.
        suppllier = (CustomerInfoBean) getIntent().getSerializableExtra("suppllier");
        mAdapter = new SupplierTuiHuoHistoryAdapter(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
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
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Pull-down refresh and load-more both arrive here, and these two callbacks are the only
        // callers of getOrderList.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A previous empty page may have turned on the adapter's no-more footer. Turning
                // it off and clearing load-complete lets paging start again from page 1.
                if (mAdapter.isShowNoMoring())
                    mAdapter.setShowNoMoreEnable(false);
                xRefreshView.setLoadComplete(false);
                iPageNum = 1;
                // Old rows are removed before the request, so page 1 replaces the list rather than
                // extending it.
                mAdapter.clear();
                getOrderList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                xRefreshView.setLoadComplete(false);
                // The page is advanced before the request so getOrderList asks for the next page.
                // parseOrderList reads the same field to tell a first page from a later one.
                iPageNum++;
                getOrderList();
            }
        });
        //首次加载
        xRefreshView.startRefresh();
    }

    @Override
    public void initListener() {
        tv_title_right.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * The back area closes the screen, and the right-hand title text opens the filter dialog.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.tv_title_right:
                showSetTimeDialog();
                break;
        }
    }

    /**
     * 获取订单
     */
    private void getOrderList() {
        // Request body for one page: the supplier number, the optional date bounds and fixed query
        // settings, with ten rows per page.
        String strCustNo = "";
        if (suppllier != null)
            strCustNo = suppllier.getCCNo();
        try {
            JSONObject json = new JSONObject();
            json.put("strCustNo", strCustNo);
            json.put("strStartDt", startTime);
            json.put("strEndDt", endTime);
            json.put("iOrderStatus", -1);
            json.put("iQueryType", 0);
            json.put("iPerPageRow", 10);
            json.put("iPageNum", iPageNum);        //第几页
            json.put("strCompToken", PrintUtils2.userName);//token
            json.put("strToken", "");
            json.put("iSortType", 1);
            // The response string goes to parseOrderList; on failure only the pull-down indicator
            // is stopped.
            new HttpHelper(this).postToServer(json.toString(), "GetROutDepotList", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseOrderList(result);
                }

                @Override
                public void fail(String msg) {
                    xRefreshView.stopRefresh();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析订单
     */
    private void parseOrderList(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optJSONArray returns null when jsonOrders is missing or not an array, so that case
            // and an empty array both count as no more data.
            JSONArray jsonArray = jsonObject.optJSONArray("jsonOrders");
            //如果无更多订单
            if (jsonArray == null || jsonArray.length() == 0) {
                ToastUtil.showToast(this, "没有更多数据了");
                // Only a first-page request has the pull-down indicator running; later pages reach
                // this point through load-more.
                if (iPageNum == 1)
                    xRefreshView.stopRefresh();
                // Marking loading complete together with the adapter's no-more footer ends paging
                // until the next refresh resets both.
                xRefreshView.setLoadComplete(true);
                mAdapter.setShowNoMoreEnable(true);
                mAdapter.showNoMore();
                mAdapter.notifyDataSetChanged();
                return;
            }
            // Each record maps into a SupplierTuiHuoBean. Absent text fields become empty strings
            // and absent numeric fields become NaN, as optString and optDouble return.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject optJSONObject = jsonArray.optJSONObject(i);
                SupplierTuiHuoBean bean = new SupplierTuiHuoBean();
                bean.setCNo(optJSONObject.optString("cNo"));
                bean.setCOrderDt(optJSONObject.optString("cOrderDt"));
                bean.setCRUId(optJSONObject.optString("cRUId"));
                bean.setCRUName(optJSONObject.optString("cRUName"));
                bean.setCOutDepNo(optJSONObject.optString("cOutDepNo"));
                bean.setCOutDepName(optJSONObject.optString("cOutDepName"));
                bean.setCOutDepotNo(optJSONObject.optString("cOutDepotNo"));
                bean.setCOutDepotName(optJSONObject.optString("cOutDepotName"));
                bean.setCMkUserNo(optJSONObject.optString("cMkUserNo"));
                bean.setCMkUserName(optJSONObject.optString("cMkUserName"));
                bean.setCVerifyNo(optJSONObject.optString("cVerifyNo"));
                bean.setCVerifyName(optJSONObject.optString("cVerifyName"));
                bean.setCVerifyDt(optJSONObject.optString("cVerifyDt"));
                bean.setCDeliveryNo(optJSONObject.optString("cDeliveryNo"));
                bean.setCDeliveryName(optJSONObject.optString("cDeliveryName"));
                bean.setCInspectionNo(optJSONObject.optString("cInspectionNo"));
                bean.setCInspectionName(optJSONObject.optString("cInspectionName"));
                bean.setCOrderStatus(optJSONObject.optDouble("cOrderStatus"));
                bean.setCTotalMoney(optJSONObject.optDouble("cTotalMoney"));
                bean.setCTotalNum(optJSONObject.optDouble("cTotalNum"));

                // Filtering happens after the server has paged, so a page of ten may add fewer
                // rows or none. Because that page's array was not empty, load-more stays open.
                if (hand_man.equals("all")) {       //获取所有的单据
                    mAdapter.add(bean);
                } else if (hand_man.equals(bean.getCMkUserName())) {    //过滤经手人,只显示一个人的单据
                    mAdapter.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This block is reached even after a JSONException, so the refresh or load-more indicator
        // is stopped either way. Page 1 also scrolls back to the top and reopens load-more.
        if (iPageNum == 1) {
            xRefreshView.stopRefresh();
            mRecyclerView.scrollToPosition(0);
            xRefreshView.setLoadComplete(false);
        } else {
            xRefreshView.stopLoadMore(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 展示选择时间对话框
     */
    private void showSetTimeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choise_time, null);
        builder.setView(view);
        // A new dialog with new views is built on each open, so the field references below always
        // point at the latest dialog. Dates typed earlier are not carried over.
        dialog_choise_time = builder.create();
        dialog_choise_time.show();
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_choise_time.dismiss();
            }
        });
        et_start_time = (TextView) view.findViewById(R.id.et_start_time);
        et_end_time = (TextView) view.findViewById(R.id.et_end_time);
        et_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state marks which field the picker will fill; 0 passed to
                // showTimeDialg means the start field, 1 the end field.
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

        sp = (Spinner) view.findViewById(R.id.sp);
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The choice is stored at once, even before the confirm button, and takes effect
                // the next time a page is parsed. The label 全部 maps to the all value.
                String handerName = (String) sp.getSelectedItem();      //获取选定的经手人
                if (handerName.equals("全部"))
                    hand_man = "all";
                else
                    hand_man = handerName;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //确定
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These locals shadow the fields of the same name; the fields change only through
                // setTime below, after validation.
                String startTime = et_start_time.getText().toString().trim();
                String endTime = et_end_time.getText().toString().trim();
                if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime)) {
                    ToastUtil.showToast(SupplierTuihuoHistoryActivity.this, "请设置起止时间!");
                    return;
                }

                // Both strings are in the yyyy-MM-dd form written by the picker and the preset
                // buttons. Equal dates pass the check below, giving a one-day range.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                long start = 0;
                long end = 0;
                try {
                    start = sdf.parse(startTime).getTime();
                    end = sdf.parse(endTime).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                //判断时间大小
                if (end < start) {
                    ToastUtil.showToast(SupplierTuihuoHistoryActivity.this, "开始时间不能大于结束时间!");
                    return;
                }

                // setTime turns the dates into request bounds. startTime on the view then runs
                // onRefresh, which resets the page to 1 and reloads with the new bounds and
                // handler filter.
                setTime(startTime, endTime);
                mAdapter.clear();
                xRefreshView.startRefresh();
                dialog_choise_time.dismiss();
            }
        });

        //近一周，近一月，三个月，半年按钮设置
        Button btn_week = (Button) view.findViewById(R.id.btn_week);
        Button btn_month_one = (Button) view.findViewById(R.id.btn_month_one);
        Button btn_month_three = (Button) view.findViewById(R.id.btn_month_three);
        Button btn_half_year = (Button) view.findViewById(R.id.btn_half_year);
        // The array order matches the index values 0 to 3 that selectButton uses.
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

    public Calendar calendar;

    /**
     * 展示时间
     */
    private void showTimeDialg(final int index_time) {
        // Only year, month and day feed the allowed range below.
        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // If the current year is Y, the earliest pickable date is January 1 of Y minus 4. month
        // was shifted to 1-based above and is shifted back here, so endDate is today.
        startDate.set(year - 4, 0, 1);
        endDate.set(year, month - 1, day);
        // On selection, the date goes to the start field when index_time is 0 and to the end field
        // otherwise. All preset buttons are then deselected, because the range no longer matches a
        // preset.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String s = format.format(date);
                if (index_time == 0)
                    et_start_time.setText(s);
                else
                    et_end_time.setText(s);
                pvTime.dismiss();

                changeButtonUnSelect();     //所有按钮均为false
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setCancelColor(R.color.main_color)
                .setSubmitColor(Color.RED);
        // Options are set directly on the builder's public fields: not cancelable, opening on the
        // current date, limited to the range above and shown as a dialog.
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

        // The picker runs as a dialog, so its window is moved to the bottom and widened to the
        // screen width reported by Utils.
        Window dialogWindow = pvTime.getDialog().getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
        WindowManager.LayoutParams wlp_ = dialogWindow.getAttributes();
        wlp_.width = Utils.getWindowWidth(this);
        dialogWindow.setAttributes(wlp_);
    }

    /**
     * Called after a manual date pick; it returns quietly if no dialog has created the buttons
     * yet.
     */
    private void changeButtonUnSelect() {
        if (buttons == null || buttons.length == 0)
            return;
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setSelected(false);
        }
    }

    /**
     * 根据近一周，一个月，三个月，半年按钮设置显示时间
     */
    private void selectButton(int index) {
        if (buttons == null || buttons.length == 0)
            return;
        // Exactly one button stays selected, the one matching index.
        for (int i = 0; i < buttons.length; i++) {
            if (i == index)
                buttons[i].setSelected(true);
            else
                buttons[i].setSelected(false);
        }
        Date date = null;
        Calendar cal = Calendar.getInstance();
        // Ranges count back from the current moment. Calendar.add clamps the day, so one month
        // back from the 31st lands on the last day of a shorter previous month.
        if (index == 0) {
            cal.add(Calendar.DATE, -7);
            date = cal.getTime();
        } else if (index == 1) {
            cal.add(Calendar.MONTH, -1);
            date = cal.getTime();
        } else if (index == 2) {
            cal.add(Calendar.MONTH, -3);
            date = cal.getTime();
        } else if (index == 3) {
            cal.add(Calendar.MONTH, -6);
            date = cal.getTime();
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        // The end date is always today. Nothing is requested until the user confirms with tv_sure.
        et_start_time.setText(df.format(date));
        et_end_time.setText(df.format(new Date()));

    }

    /**
     * 设置获取订单起止时间
     */
    private void setTime(String startTime, String endTime) {
        // Parses each day string to midnight in the default time zone and wraps the milliseconds
        // in the /Date(ms+0800)/ text that the request uses.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date dateStart = null;
        Date dateEnd = null;
        try {
            dateStart = df.parse(startTime);//开始时间
            dateEnd = df.parse(endTime);//结束时间
            long start = dateStart.getTime();
            long end = dateEnd.getTime();
            this.startTime = "/Date(" + start + "+0800)/";
            // Adding 86,400,000 minus 1 ms makes the end day inclusive: an end day parsed to
            // midnight at value M becomes M + 86,399,999, the last millisecond of that day.
            this.endTime = "/Date(" + (end + 1000 * 60 * 60 * 24 - 1) + "+0800)/";
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
