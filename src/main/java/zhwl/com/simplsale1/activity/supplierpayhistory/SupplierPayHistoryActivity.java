/*
 * Shows a supplier's payment and refund records as a paged list with pull-to-refresh and auto
 * load-more, and lets the user filter by type and date range and revoke a record. The supplier
 * comes from the customerInfo extra and is handed to the presenter, which fetches each page
 * through getData and answers through refreshUI, showNoMore and dismissLoading. Every filter
 * change goes through xRefreshView.startRefresh, whose onRefresh clears the adapter and requests
 * page 1 with the shared searchType, startTime and endTime fields. A successful revoke reloads the
 * list the same way and sets isRefresh, which is returned to the caller when the screen closes.
 */
package zhwl.com.simplsale1.activity.supplierpayhistory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.BaseActivity;
import zhwl.com.simplsale1.adapter.SupplierPayHistoryAdapter;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.bean.PayBean;
import zhwl.com.simplsale1.dialog.MyAlertDialog;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

public class SupplierPayHistoryActivity extends BaseActivity implements SupplierPayHistoryContract.SupplierPayHistoryView {

    public TextView tv_title_right, btn_zeng, btn_jian;
    public SupplierPayHistoryAdapter orderInfoAdapter;
    public SupplierPayHistoryPersenterImp parsenter;
    public XRefreshView xRefreshView;
    public RecyclerView recycler_view;
    /**
     * Page last requested. It is reset to 1 on each refresh and incremented before each load-more,
     * and dismissLoading reads it to decide which indicator to stop.
     */
    public int pageNum;
    public TextView tv_time, et_start_time, et_end_time;

    /**
     * Date bounds passed to the presenter as they are. They stay empty until the filter dialog is
     * confirmed, after which setTime fills them in the /Date(millis+0800)/ text form.
     */
    public String startTime = "", endTime = "";
    /**
     * Raised once a revoke succeeds and handed back in the result intent on exit, so the opening
     * screen can tell whether data changed.
     */
    public boolean isRefresh = false;
    /**
     * Set to 0 while btn_zeng is selected and 1 while btn_jian is, and passed to every getData
     * call.
     */
    public int searchType = 0;
    public AlertDialog dialog_choise_time;
    public CustomerInfoBean customerInfo;
    public MyAlertDialog dialog_revoke;
    public TimePickerView pvTime;
    public Calendar calendar;
    /**
     * Quick-range buttons of the filter dialog, in the order the index values 0 to 3 select them;
     * index stays -1 until one is tapped.
     */
    public Button[] buttons;
    public int index = -1;
    public LinearLayout ll_back;


    @Override
    public int getContentView() {
        return R.layout.activity_supplier_payhistory;
    }

    @Override
    public void initView() {
        // The presenter receives the supplier at construction, so getData needs only the paging
        // and filter values.
        customerInfo = (CustomerInfoBean) getIntent().getSerializableExtra("customerInfo");
        parsenter = new SupplierPayHistoryPersenterImp(this, this, customerInfo);
        ll_back = findViewById(R.id.ll_title_back);
        ll_back.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText("付/退款记录");
        ((LinearLayout) findViewById(R.id.ll_title_right)).setVisibility(View.VISIBLE);
        tv_title_right = findViewById(R.id.tv_title_right);
        tv_title_right.setText("筛选");
        tv_title_right.setVisibility(View.VISIBLE);
        tv_time = findViewById(R.id.tv_time);
        btn_zeng = findViewById(R.id.btn_zeng);
        // Starts selected to match the initial searchType of 0, so the toggle and the first query
        // agree.
        btn_zeng.setSelected(true);
        btn_jian = findViewById(R.id.btn_jian);
        xRefreshView = findViewById(R.id.xrefreshview);
        recycler_view = findViewById(R.id.recycler_view);
        orderInfoAdapter = new SupplierPayHistoryAdapter(this);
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
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                // Reopens loading in case showNoMore had marked the list complete, then requests
                // the next page; refreshUI appends its rows.
                xRefreshView.setLoadComplete(false);
                pageNum++;
                parsenter.getData(pageNum, searchType, startTime, endTime);
            }

            @Override
            public void onRefresh(boolean isSilence) {
                // Clearing before the request means refreshUI's addAll starts from an empty list,
                // so page 1 replaces the rows instead of extending them.
                orderInfoAdapter.clear();
                xRefreshView.setLoadComplete(false);
                pageNum = 1;
                parsenter.getData(pageNum, searchType, startTime, endTime);
            }
        });

        // Fires onRefresh, which issues the first page request with searchType 0 and no date
        // range.
        xRefreshView.startRefresh();

    }

    @Override
    public void initData() {
    }


    @Override
    public void setPresenter(SupplierPayHistoryContract.SupplierPayHistoryPresenter presenter) {

    }


    @Override
    public void refreshUI(List<PayBean> list) {
        // Only appends rows; replacement happens because onRefresh and the revoke handler clear
        // the adapter before asking for page 1.
        orderInfoAdapter.addAll(list);
        orderInfoAdapter.notifyDataSetChanged();

    }

    @Override
    public void loadDataSuccess() {

    }

    @Override
    public void showLoading() {
        xRefreshView.setLoadComplete(false);
    }

    @Override
    public void dismissLoading() {
        // pageNum 1 means the request came from a refresh, so the pull-down header is stopped; any
        // later page closes the load-more footer instead.
        if (pageNum == 1) {
            xRefreshView.stopRefresh();
        } else {
            xRefreshView.stopLoadMore(true);
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void showNoMore() {
        // Marks loading complete so auto load-more stops asking for pages, and lets the adapter
        // draw its end-of-list row.
        xRefreshView.setLoadComplete(true);
        orderInfoAdapter.setShowNoMoreEnable(true);
        orderInfoAdapter.showNoMore();
        orderInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void initListener() {
        ll_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        btn_zeng.setOnClickListener(this);
        btn_jian.setOnClickListener(this);

        // A revoke tap on a row only opens the confirmation dialog; the server call waits for the
        // user to confirm.
        orderInfoAdapter.setOnRevokeClickListener(new SupplierPayHistoryAdapter.OnRevokeClickListener() {
            @Override
            public void onRevokeClick(PayBean info) {
                showRevokeDialog(info);
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        Intent intent;
        // The title back button here and the hardware back key in onKeyDown both return isRefresh
        // under result code 3312 before finishing.
        switch (v.getId()) {
            case R.id.ll_title_back:
                intent = new Intent();
                intent.putExtra("isRefresh", isRefresh);
                setResult(3312, intent);
                finish();
                break;
            case R.id.tv_title_right:
                showSetTimeDialog();
                break;
            case R.id.btn_zeng:
                // Switching type changes only searchType and the toggle state; startRefresh then
                // reloads from page 1 and keeps the current date range.
                searchType = 0;
                btn_zeng.setSelected(true);
                btn_jian.setSelected(false);
                xRefreshView.startRefresh();
                break;
            case R.id.btn_jian:
                searchType = 1;
                btn_zeng.setSelected(false);
                btn_jian.setSelected(true);
                xRefreshView.startRefresh();
                break;
        }
    }

    @SuppressLint("NewApi")
    private void showRevokeDialog(PayBean info) {

        // A new dialog is built on each tap, and the field holds it so both listener callbacks can
        // dismiss it.
        dialog_revoke = new MyAlertDialog(this);
        dialog_revoke.create();
        dialog_revoke.setMessageText("请确认作废当前单据! ! !");
        dialog_revoke.setMyOnClickListener(new MyAlertDialog.OnMyClickListener() {
            @Override
            public void onCancle(View v) {
                dialog_revoke.dismiss();
            }

            @Override
            public void onSure(View v) {
                dialog_revoke.dismiss();
                // The dialog is dismissed first, then the revoke is posted; the list reloads only
                // after the server reports success.
                revoke(info);
            }
        });

        dialog_revoke.show();

    }

    public void revoke(PayBean info) {
        String apiMethod;
        // The endpoint is chosen by whether the record id contains FK: such records go to
        // RevokePayment, every other record to RevokeSupplierRefund.
        if (info.getCId().contains("FK")) {
            apiMethod = "RevokePayment ";
        } else {
            apiMethod = "RevokeSupplierRefund ";
        }

        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("cId", info.getCId());
            // PrintUtils2.userName is sent as the company token.
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");
            new HttpHelper(this).postToServer(object.toString(), apiMethod, new HttpResultListener() {
                @Override
                public void success(String data) {
                    // Repeats onRefresh's steps without the pull-down animation, rebuilding the
                    // list from page 1 with the current type and dates, and raises isRefresh for
                    // the caller.
                    isRefresh = true;
                    orderInfoAdapter.clear();
                    xRefreshView.setLoadComplete(false);
                    pageNum = 1;
                    parsenter.getData(pageNum, searchType, startTime, endTime);
                }

                @Override
                public void fail(String result) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent intent;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            intent = new Intent();
            intent.putExtra("isRefresh", isRefresh);
            setResult(3312, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a new filter dialog on each tap. Its two date fields are stored in et_start_time and
     * et_end_time, which selectButton, showTimeDialg and the confirm handler all read or write, so
     * they refer to the dialog shown most recently.
     */
    private void showSetTimeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_supplier_pay_choise_time, null);
        builder.setView(view);
        dialog_choise_time = builder.create();
        dialog_choise_time.show();
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choise_time.dismiss();
            }
        });
        et_start_time = view.findViewById(R.id.et_start_time);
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
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String startString = et_start_time.getText().toString().trim();
                String endString = et_end_time.getText().toString().trim();
                // Both dates must be set. They are parsed as yyyy-MM-dd only to compare them, and
                // a start later than the end keeps the dialog open with a toast.
                if (!StringUtils.isEmpty(startString) && !StringUtils.isEmpty(endString)) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    long startTime = 0;
                    long endTime = 0;
                    try {
                        startTime = format.parse(startString).getTime();
                        endTime = format.parse(endString).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Equal dates pass and give a one-day range, because setTime stretches the end
                    // to the last millisecond of its day.
                    if (endTime < startTime) {
                        ToastUtil.showToast(SupplierPayHistoryActivity.this, "开始时间不能大于结束时间!");
                        return;
                    }
                    // setTime writes the query fields before startRefresh runs, so the reload
                    // already uses the new range.
                    setTime(startString, endString);
                    xRefreshView.startRefresh();
                    dialog_choise_time.dismiss();
                } else {
                    ToastUtil.showToast(SupplierPayHistoryActivity.this, "请设置起止时间!");
                }
            }
        });
        Button btn_week = view.findViewById(R.id.btn_week);
        Button btn_month_one = view.findViewById(R.id.btn_month_one);
        Button btn_month_three = view.findViewById(R.id.btn_month_three);
        Button btn_half_year = view.findViewById(R.id.btn_half_year);
        // Array order matches the index values that selectButton maps to 7 days, 1 month, 3 months
        // and 6 months back.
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
     * Highlights the tapped quick-range button, clears the others, and fills the date fields with
     * a start counted back from now and today as the end.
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

        Calendar startCalendar = Calendar.getInstance();
        Date date = null;
        if (index == 0) {
            // Calendar.add keeps the result a valid date; going one month back from a 31st lands
            // on the last day of the shorter month.
            startCalendar.add(Calendar.DAY_OF_MONTH, -7);
            Date weekDate = startCalendar.getTime();
            date = weekDate;
        } else if (index == 1) {
            startCalendar.add(Calendar.MONTH, -1);
            Date monthDate = startCalendar.getTime();
            date = monthDate;
        } else if (index == 2) {
            startCalendar.add(Calendar.MONTH, -3);
            Date monthDate = startCalendar.getTime();
            date = monthDate;
        } else if (index == 3) {
            startCalendar.add(Calendar.MONTH, -6);
            Date monthDate = startCalendar.getTime();
            date = monthDate;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Every caller passes 0 to 3, and each of those branches sets date before it is formatted
        // here.
        String startString = format.format(date);
        et_start_time.setText(startString);

        et_end_time.setText(format.format(new Date()));
    }

    /**
     * Opens a date-only picker that writes the chosen day into the start field when index_time is
     * 0 and the end field otherwise; a manual pick then clears the quick-range highlight, since
     * the range may no longer match a preset.
     */
    private void showTimeDialg(final int index_time) {
        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar.set takes a 0-based month, so month - 1 undoes the +1 above and the selectable
        // range ends on today.
        startDate.set(year - 4, 0, 1);
        endDate.set(year, month - 1, date);
        // 时间选择器
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(SupplierPayHistoryActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String dateToString = format.format(date);

                if (index_time == 0) {
                    et_start_time.setText(dateToString);
                } else {
                    et_end_time.setText(dateToString);
                }
                pvTime.dismiss();
                changeButtonUnSelect();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setCancelColor(R.color.main_color)
                .setSubmitColor(Color.RED);
        // These options are written straight into mPickerOptions; they must be set before build()
        // so the built picker takes them up.
        pickerBuilder.mPickerOptions.cancelable = false;
        pickerBuilder = pickerBuilder.setDate(selectedDate);
        // 可选范围：四年前的1月1日至今天
        pickerBuilder.mPickerOptions.startDate = startDate;
        pickerBuilder.mPickerOptions.endDate = endDate;
        pickerBuilder.setLabel("年", "月", "日", "时", "分", "秒");
        pickerBuilder.mPickerOptions.isCenterLabel = true;
        // isDialog makes the picker show inside a dialog, whose window is then pinned to the
        // bottom and widened below.
        pickerBuilder.mPickerOptions.isDialog = true;
        pvTime = pickerBuilder.build();
        pvTime.show();

        //获取到对应的window
        Window window = pvTime.getDialog().getWindow();
        //设置位置
        window.setGravity(Gravity.BOTTOM);
        //获取到布局属性，修改宽度
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Widens the dialog to the full screen width given by Utils.getWindowWidth.
        attributes.width = Utils.getWindowWidth(this);
        //重新设置属性
        window.setAttributes(attributes);
    }

    /**
     * Called after a manual date pick so no preset button stays highlighted for a range it no
     * longer describes.
     */
    private void changeButtonUnSelect() {
        if (buttons == null || buttons.length == 0) {
            return;
        }
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setSelected(false);
        }
    }

    /**
     * Shows the chosen range in tv_time and stores it as the query bounds. Example: a start parsed
     * to T ms becomes /Date(T+0800)/, and an end parsed to E becomes /Date(E+86399999+0800)/,
     * since 24*60*60*1000 - 1 = 86,399,999 reaches the last millisecond of the end day, so records
     * on that day are included.
     */
    private void setTime(String startString, String endString) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        tv_time.setText("时间: " + startString + " 至 " + endString);
        Date startDate = null;
        Date endDate = null;
        long startTime = 0;
        long endTime = 0;
        try {

            startDate = format.parse(startString);
            endDate = format.parse(endString);
            startTime = startDate.getTime();
            endTime = endDate.getTime();

            this.startTime = "/Date(" + startTime + "+0800)/";
            this.endTime = "/Date(" + (endTime + 24 * 60 * 60 * 1000 - 1) + "+0800)/";
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


}
