/*
 * Shows employee sales totals for a date range picked by the user. initView builds a RecyclerView
 * over the shared list employeeSumBeans. initData fills both date fields with today and converts
 * them through setTime into the request strings, then calls search. search posts an "EmplRanking"
 * request through HttpHelper, and a successful reply goes to parseEmplRankingJson, which refills
 * that list and notifies the adapter. Dates picked in the bottom dialog only change the visible
 * fields; they reach the request when the search button runs setTime again.
 */
package zhwl.com.simplsale1.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import app.text.EditTextReader;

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
import zhwl.com.simplsale1.adapter.EmployeeSumAdapter;
import zhwl.com.simplsale1.bean.EmployeeSumBean;
import zhwl.com.simplsale1.utils.Utils;

/*
 * EmployeeSumActivity
 **员工汇总界面
 */
public class EmployeeSumActivity extends BaseActivity {
    public LinearLayout ll_title_back;
    public TextView et_start_time;
    public TextView et_end_time;
    public RecyclerView recyclerView;
    public TextView tv_search;
    public Calendar calendar;
    public EmployeeSumAdapter employeeSumAdapter;
    /**
     * Owned by this activity and changed in place by search and parseEmplRankingJson, each time
     * followed by an adapter notification.
     */
    public List<EmployeeSumBean> employeeSumBeans = new ArrayList<>();
    /**
     * startTime and endTime hold the "/Date(millis+0800)/" strings made by setTime and read by
     * search; they stay null until setTime first parses successfully.
     */
    public String startTime;
    public String endTime;
    /**
     * Holds the picker most recently built, so its select callback can dismiss it.
     */
    public TimePickerView pvTime;
    @Override
    public void initView() {
        //-----------------------------头布局
        ll_title_back = (LinearLayout) findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("员工业绩汇总");
        //----------------------------中间布局
        et_start_time = (TextView) findViewById(R.id.et_start_time);
        et_end_time = (TextView) findViewById(R.id.et_end_time);
        tv_search = (TextView) findViewById(R.id.tv_search);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        //适配器
        employeeSumAdapter = new EmployeeSumAdapter(this,employeeSumBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(employeeSumAdapter);

    }

    @Override
    public int getContentView() {
        return R.layout.activity_employeesum;
    }

    @Override
    public void initListener() {
        // Uses views found in initView, so initView must have run first or these calls hit null
        // fields.
        ll_title_back.setOnClickListener(this);
        et_start_time.setOnClickListener(this);
        et_end_time.setOnClickListener(this);
        tv_search.setOnClickListener(this);
    }

    @Override
    public void initData() {
        //设置开始日期
        et_start_time.setText(Utils.getCurrentTimeDay());
        //设置结束日期
        et_end_time.setText(Utils.getCurrentTimeDay());
        //设置时间
        setTime(Utils.getCurrentTimeDay(), Utils.getCurrentTimeDay());
        //查询
        search();

    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.et_start_time:
                // The selected state marks which field the picker about to open will write into.
                et_start_time.setSelected(true);
                et_end_time.setSelected(false);
                showTimeDialg(0);
                break;
            case R.id.et_end_time:
                et_start_time.setSelected(false);
                et_end_time.setSelected(true);
                showTimeDialg(1);
                break;
            case R.id.tv_search:
                // Re-reads both fields here, because picking a date only changes the text and not
                // the request strings.
                setTime(EditTextReader.getText(et_start_time), EditTextReader.getText(et_end_time));
                search();
                break;
        }
    }

    /*
     * 传入日期利用SimpleDateFormat转化成时间戳
     * 设置请求时间
     */
    private void setTime(String startTime, String endTime) {
        //创建一个格式化日期对象
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            //将yyyy-MM-dd格式的字符串解析为日期对象
            Date startDate = sdf.parse(startTime);
            Date endDate = sdf.parse(endTime);
            //将日期对象转为时间戳
            long startTimeMillis = startDate.getTime();
            // 24*60*60*1000 is 86,400,000, so the end moves to the last millisecond of the chosen
            // day; a day parsed as T ms becomes T + 86,399,999, making the range include the whole
            // end day.
            long endTimeMillis = endDate.getTime()+24*60*60*1000-1;
            //赋值
            this.startTime = "/Date(" + startTimeMillis + "+0800)/";
            this.endTime = "/Date(" + endTimeMillis + "+0800)/";
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /*
     * 查询员工业绩汇总
     */
    private void search() {
        // The list is cleared before the request is sent and the adapter is notified at once.
        // Each reply clears the list again before adding its rows.
        employeeSumBeans.clear();
        employeeSumAdapter.notifyDataSetChanged();
        JSONObject json = new JSONObject();
        try {
            json.put("strStartDt", startTime);
            json.put("strEndDt", endTime);
            json.put("iSortType", 1);
            // Only page 1 with 30 rows per page is requested; no further pages are fetched here.
            json.put("iPerPageRow", 30);
            json.put("iPageNum", 1);
            // The company token is taken from the shared PrintUtils2.userName value.
            json.put("strCompToken", PrintUtils2.userName);
            json.put("strToken", "");
            new HttpHelper(this).postSr(json, "EmplRanking", new HttpResultListener() {
                @Override
                public void success(String json) {
                    parseEmplRankingJson(json);
                }

                @Override
                public void fail(String error) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseEmplRankingJson(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Cleared again because the list was already emptied in search; a reply for an earlier
            // request would otherwise mix rows.
            employeeSumBeans.clear();
            // optJSONArray returns null when "jsonEmplList" is missing. The loop then adds no rows.
            JSONArray jsonArray = jsonObject.optJSONArray("jsonEmplList");
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject optJSONObject = jsonArray.optJSONObject(i);
                EmployeeSumBean employeeSumBean = new EmployeeSumBean();
                employeeSumBean.setCEName(optJSONObject.optString("cEName"));
                employeeSumBean.setCENo(optJSONObject.optString("cENo"));
                // optDouble yields NaN for a missing or non-numeric key, so absent totals show up
                // as NaN in the bean.
                employeeSumBean.setCTotalNum(optJSONObject.optDouble("cTotalNum"));
                employeeSumBean.setCTotalMoney(optJSONObject.optDouble("cTotalMoney"));
                employeeSumBean.setCTotalProfit(optJSONObject.optDouble("cTotalProfit"));
                employeeSumBean.setCInterestRate(optJSONObject.optDouble("cInterestRate"));
                employeeSumBeans.add(employeeSumBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a JSONException, so rows parsed before the error are still shown.
        employeeSumAdapter.notifyDataSetChanged();
    }
    /*
     * 时间选择器
     */
    private void showTimeDialg(int index_time) {
        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based; the +1 here is undone by month - 1 when building the
        // range end.
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The selectable range runs from January 1 four years before the current year up to today;
        // with current year Y the first allowed day is January 1 of Y-4.
        startDate.set(year - 4, 0, 1);
        endDate.set(year, month - 1, date);
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String time = sdf.format(date);
                // index_time 0 writes the start field; any other value writes the end field.
                if (index_time == 0) {
                    et_start_time.setText(time);
                }else {
                    et_end_time.setText(time);
                }
                pvTime.dismiss();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setCancelColor(ContextCompat.getColor(this, R.color.main_color))
                .setSubmitColor(Color.RED);
        timePickerBuilder.isCyclic(false);//选项是否循环
        // The picker opens on the current date.
        TimePickerBuilder timePickerBuilder2 = timePickerBuilder.setDate(selectedDate);
        timePickerBuilder2.setRangDate(startDate, endDate);
        // Labels are given for all six wheels, though only the first three appear with this type.
        timePickerBuilder2.setLabel("年","月","日","时","分","秒");
        timePickerBuilder2.isCenterLabel(true); //是否只显示中间选中项的label文字，false则每项item全部都带有label。
        timePickerBuilder2.isDialog(true);
        pvTime = timePickerBuilder2.build();
        pvTime.show();

        // The picker has a dialog because isDialog(true) was set; its window is pinned to the
        // bottom and widened to the width from Utils.getWindowWidth.
        Dialog mDialog = pvTime.getDialog();
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = Utils.getWindowWidth(this);
        dialogWindow.setAttributes(lp);
    }
}
