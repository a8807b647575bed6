/*
 * Lists records for the customer passed in the intent, page by page, switching between two query
 * types and filtering by a date range. initView sets up the RecyclerView adapter and an
 * XRefreshView. Its refresh and load-more callbacks call the presenter's getData with the current
 * pageNum, searchType, startTime, endTime and issupplier, and initView then starts the first
 * refresh. The presenter reports back through refreshUI, dismissLoading and showNoMore. The filter
 * dialog fills two date fields from a quick-range button or a date picker, and its confirm button
 * converts them into /Date(...)/ strings before refreshing.
 */
package zhwl.com.simplsale1.activity.customertiaozhenghistory;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.BaseActivity;
import zhwl.com.simplsale1.adapter.TiaozhengHistoryAdapter;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.bean.TiaozhengBean;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

public class CustomerTiaozhengHistoryActivity extends BaseActivity implements CustomerTiaozhengHistoryContract.CustomerTiaozhengHistoryView {
    public CustomerInfoBean customerInfo;
    public TextView tv_time;
    public TextView btn_zeng;
    public TextView btn_jian;
    public XRefreshView xRefreshView;
    public RecyclerView recycler_view;
    public TiaozhengHistoryAdapter orderInfoAdapter;
    public LinearLayout ll_back;
    public TextView tv_title_right;
    public CustomerTiaozhengHistoryPersenterImp parsenter;
    /**
     * Set to 1 by each pull-down refresh and raised by one on each load-more. dismissLoading uses
     * it to decide which indicator to stop.
     */
    public int pageNum;
    /**
     * Passed as the last getData argument. It must be read before the first refresh callback
     * fires, or the first request goes out with false.
     */
    public boolean issupplier;

    @Override
    public int getContentView() {
        // Reuses the payment-history layout, which must contain every view id looked up in
        // initView and the filter dialog.
        return R.layout.activity_customer_payhistory;
    }

    @Override
    public void initData() {
        issupplier=getIntent().getBooleanExtra("issupplier",false);
    }

    @Override
    public void initListener() {
        // Uses views that initView looks up, so it only works once initView has run.
        ll_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        btn_zeng.setOnClickListener(this);
        btn_jian.setOnClickListener(this);
    }

    @Override
    public void initView() {
        customerInfo = (CustomerInfoBean)getIntent().getSerializableExtra("customerInfo");
        parsenter=new CustomerTiaozhengHistoryPersenterImp(this,this,customerInfo);
        ll_back = (LinearLayout) findViewById(R.id.ll_title_back);
        ll_back.setVisibility(View.VISIBLE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("账款调整记录");
        LinearLayout ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setText("筛选");
        tv_title_right.setVisibility(View.VISIBLE);
        tv_time = (TextView) findViewById(R.id.tv_time);
        btn_zeng = (TextView) findViewById(R.id.btn_zeng);
        // Starts highlighted to match the default searchType of 0.
        btn_zeng.setSelected(true);
        btn_jian = (TextView) findViewById(R.id.btn_jian);
        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        orderInfoAdapter = new TiaozhengHistoryAdapter(this);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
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
                // A refresh drops all loaded rows and restarts at page 1. Because refreshUI only
                // appends, skipping the clear would put the new first page after the old rows.
                orderInfoAdapter.clear();
                // Undoes the complete flag that showNoMore may have set, so paging can resume.
                xRefreshView.setLoadComplete(false);
                pageNum=1;
                parsenter.getData(pageNum,searchType,startTime,endTime,issupplier);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                xRefreshView.setLoadComplete(false);
                // Each load-more asks for the next page, and refreshUI appends its rows to those
                // already shown.
                pageNum++;
                parsenter.getData(pageNum,searchType,startTime,endTime,issupplier);
            }
        });
        // Fires onRefresh, which performs the first load.
        xRefreshView.startRefresh();
    }

    public Calendar calendar;
    public TextView et_start_time;
    public TextView et_end_time;
    public AlertDialog dialog_choise_time;
    /**
     * Stays empty until the filter dialog is confirmed, so requests before that carry no date
     * range.
     */
    public String startTime = "";
    public String endTime = "";
    public int searchType = 0;//查询类型：新增0
    // 减少 1

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.tv_title_right:
                showSetTimeDialog();
                break;
            case R.id.btn_zeng:
                // Switching type reloads from page 1 with the same date range.
                searchType=0;
                btn_zeng.setSelected(true);
                btn_jian.setSelected(false);
                xRefreshView.startRefresh();
                break;
            case R.id.btn_jian:
                searchType=1;
                btn_zeng.setSelected(false);
                btn_jian.setSelected(true);
                xRefreshView.startRefresh();
                break;

        }
    }


    /**
     * Shows the plain dates in tv_time and stores their /Date(ms+0800)/ form for the next request.
     */
    private void setTime(String startTime, String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        tv_time.setText("时间: " + startTime+" 至 "+endTime);
        Date date1 = null;
        try {
            // Both stored values are assigned only after both parses succeed, so a bad date leaves
            // the previous range unchanged.
            date1 = sdf.parse(startTime);
            Date date2 = sdf.parse(endTime);
            long time1 = date1.getTime();//获取从统一 1970 00:00:00.000 GMT (格里高利历) 到由此 Date 对象表示时间的经过的毫秒数
            long time2 = date2.getTime();
            this.startTime = "/Date(" + time1 + "+0800)/";
            // Adding 24*60*60*1000-1 = 86,399,999 ms moves the parsed midnight of the end date to
            // 23:59:59.999 of that same day, so the whole end day is included.
            this.endTime = "/Date(" + (time2+24*60*60*1000-1) + "+0800)/";
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    public TimePickerView pvTime;

    /**
     * Builds a new dialog on each open, so buttons, et_start_time and et_end_time are replaced
     * each time and refer to the latest dialog.
     */
    private void showSetTimeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_supplier_pay_choise_time, null);
        builder.setView(v);
        dialog_choise_time = builder.create();
        dialog_choise_time.show();
        ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_choise_time.dismiss();
            }
        });
        et_start_time = (TextView) v.findViewById(R.id.et_start_time);
        et_end_time = (TextView) v.findViewById(R.id.et_end_time);
        et_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_start_time.setSelected(true);
                et_end_time.setSelected(false);
                showTimeDialg(0);
            }
        });
        et_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_start_time.setSelected(false);
                et_end_time.setSelected(true);
                showTimeDialg(1);
            }
        });
        TextView tv_sure = (TextView) v.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sst = et_start_time.getText().toString().trim();
                String est = et_end_time.getText().toString().trim();
                // Both dates are required. If either is empty, a toast is shown and the dialog
                // stays open.
                if (StringUtils.isEmpty(sst) || StringUtils.isEmpty(est)) {
                    ToastUtil.showToast(CustomerTiaozhengHistoryActivity.this, "请设置起止时间!");
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    long start = 0;
                    long end = 0;
                    try {
                        start = sdf.parse(sst).getTime();
                        end = sdf.parse(est).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // A reversed range returns early, leaving the dialog open and the list
                    // unrefreshed. An equal start and end is allowed, and setTime widens it to
                    // cover that whole day.
                    if (end < start) {
                        ToastUtil.showToast(CustomerTiaozhengHistoryActivity.this, "开始时间不能大于结束时间!");
                        return;
                    } else {
                        setTime(sst, est);
                    }
                    // The refresh comes after setTime so onRefresh sends the new bounds.
                    xRefreshView.startRefresh();
                    dialog_choise_time.dismiss();
                }


            }
        });

        final Button btn_week = (Button) v.findViewById(R.id.btn_week);
        final Button btn_month_one = (Button) v.findViewById(R.id.btn_month_one);
        final Button btn_month_three = (Button) v.findViewById(R.id.btn_month_three);
        final Button btn_half_year = (Button) v.findViewById(R.id.btn_half_year);
        // The position in this array is the index selectButton receives: 0 for the week button
        // through 3 for the half-year button.
        buttons = new Button[]{btn_week, btn_month_one, btn_month_three, btn_half_year};
        btn_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = 0;
                selectButton(index);
            }
        });
        btn_month_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = 1;
                selectButton(index);
            }
        });
        btn_month_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = 2;
                selectButton(index);
            }
        });
        btn_half_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = 3;
                selectButton(index);
            }
        });

    }

    public Button[] buttons;
    public int index = -1;

    /**
     * Highlights only the chosen preset and fills both date fields with a range ending today. For
     * example, index 2 sets the start to three months before today through Calendar.add. The range
     * takes effect only when the confirm button is pressed.
     */
    private void selectButton(int index) {
        if (buttons == null || buttons.length == 0) {
            return;
        }
        for (int i = 0; i < buttons.length; i++) {
            if (i == index) {
                buttons[i].setSelected(true);
            } else {
                buttons[i].setSelected(false);
            }
        }
        Date date = null;
        Calendar c = Calendar.getInstance();
        if (index == 0) {
            c.add(Calendar.DATE, -7);
            date = c.getTime();
        } else if (index == 1) {
            c.add(Calendar.MONTH, -1);
            date = c.getTime();
        } else if (index == 2) {
            c.add(Calendar.MONTH, -3);
            date = c.getTime();
        } else if (index == 3) {
            c.add(Calendar.MONTH, -6);
            date = c.getTime();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String startDate = sdf.format(date);
        String endDate = sdf.format(new Date());
        et_start_time.setText(startDate);
        et_end_time.setText(endDate);
    }

    /**
     * Opens a year-month-day picker. indexTime 0 writes the chosen date to the start field, and
     * any other value writes it to the end field.
     */
    private void showTimeDialg(final int indexTime) {
        calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        // Month is made 1-based here and turned back to 0-based in endDate.set, so endDate is
        // today's date.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // For a current year Y, the earliest selectable date is January 1 of Y-4, and the latest
        // is today.
        startDate.set(year - 4, 0, 1);
        endDate.set(year, month - 1, day);
        //时间选择器
        TimePickerBuilder pvTimeBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String time = sdf.format(date);
                if (indexTime == 0) {
                    et_start_time.setText(time);
                } else {
                    et_end_time.setText(time);
                }
                pvTime.dismiss();
                // A hand-picked date no longer matches any preset, so all quick-range highlights
                // are cleared; index itself keeps its last value.
                changeButtonUnSelect();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setCancelColor(R.color.main_color)
                .setSubmitColor(Color.RED);
        pvTimeBuilder.mPickerOptions.cancelable = false;
        pvTimeBuilder.setDate(selectedDate);
        //年月日时分秒的标签
        pvTimeBuilder.setLabel("年", "月", "日", "时", "分", "秒");
        pvTimeBuilder.mPickerOptions.startDate = startDate;
        pvTimeBuilder.mPickerOptions.endDate = endDate;
        pvTimeBuilder.mPickerOptions.isCenterLabel = true;
        pvTimeBuilder.mPickerOptions.isDialog = true;
        pvTime = pvTimeBuilder.build();
        pvTime.show();
        // With isDialog set, the picker runs in a dialog whose window is moved to the bottom and
        // given the full window width.
        Window window = pvTime.getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = Utils.getWindowWidth(this);
        window.setAttributes(attributes);
    }

    private void changeButtonUnSelect() {
        if (buttons == null || buttons.length == 0) {
            return;
        }
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setSelected(false);
        }
    }

    /**
     * Left empty; the activity holds its presenter in parsenter, which initView creates.
     */
    @Override
    public void setPresenter(CustomerTiaozhengHistoryContract.CustomerTiaozhengHistoryPresenter presenter) {

    }


    @Override
    public void loadDataSuccess() {

    }

    @Override
    public void refreshUI(List<TiaozhengBean> payBeans) {
        // Appends rather than replaces. Because onRefresh clears the adapter first, the list holds
        // the pages loaded since the last refresh.
        orderInfoAdapter.addAll(payBeans);
        orderInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        xRefreshView.setLoadComplete(false);
    }

    @Override
    public void dismissLoading() {
        // pageNum 1 can only come from onRefresh, so the pull-down indicator is stopped; any
        // higher page stops the load-more footer instead.
        if (pageNum == 1) {
            xRefreshView.stopRefresh();
        } else {
            xRefreshView.stopLoadMore(true);
        }
    }

    @Override
    public void showNoMore() {
        // The complete flag stays set until onRefresh or onLoadMore calls setLoadComplete(false).
        // The adapter also shows its no-more footer.
        xRefreshView.setLoadComplete(true);
        orderInfoAdapter.setShowNoMoreEnable(true);
        orderInfoAdapter.showNoMore();
        orderInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {

    }
}
