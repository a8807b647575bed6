/*
 * Shows a customer's receipt or refund records in a paged list with pull-to-refresh, auto
 * load-more and a date-range filter. initView reads the CustomerInfoBean from the intent, hands it
 * and this activity to the presenter, and starts a refresh. Each refresh clears the adapter and
 * requests page 1, and each load-more requests the next page; both pass the shared fields
 * searchType, startTime and endTime to parsenter.getData. The tab buttons and the filter dialog
 * change those fields and then restart the refresh. A successful revoke reloads page 1 and sets
 * isRefresh, which goes back to the caller with result code 2212 when the screen closes.
 */
package zhwl.com.simplsale1.activity.customerpayhistory;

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

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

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

public class CustomerPayHistoryActivity extends BaseActivity implements CustomerPayHistoryContract.CustomerPayHistoryView {
    public CustomerPayHistoryPersenterImp parsenter;
    public CustomerInfoBean customerInfo;
    /**
     * Page last requested: set to 1 by every refresh and raised by one on each load-more.
     * dismissLoading reads it to tell which indicator to stop.
     */
    public int pageNum;

    public SupplierPayHistoryAdapter orderInfoAdapter;
    public XRefreshView xRefreshView;
    public RecyclerView recycler_view;

    public LinearLayout ll_back;
    public TextView tv_title_right;

    public TextView tv_time;
    public TextView btn_zeng;
    public TextView btn_jian;
    /**
     * Quick-range buttons of the filter dialog, ordered to match the index values 0 to 3 used by
     * selectButton. This stays null until showSetTimeDialog first runs, which is why selectButton
     * and changeButtonUnSelect check it.
     */
    public Button[] buttons;
    public MyAlertDialog dialog_revoke;
    public AlertDialog dialog_choise_time;

    public TextView et_start_time;
    public TextView et_end_time;
    public TimePickerView pvTime;
    public Calendar calendar;

    /**
     * Empty until a range is confirmed in the filter dialog; setTime then fills both with
     * "/Date(ms+0800)/" strings, and they are sent with every page request after that.
     */
    public String startTime = "";
    public String endTime = "";
    /**
     * Becomes true after a successful revoke and is returned to the caller in the result intent,
     * so the caller can tell that the data changed.
     */
    public boolean isRefresh = false;
    public int searchType = 0;//0表收款，1表示退款
    /**
     * Last quick range picked in the filter dialog, or -1 if none has been picked.
     */
    public int index = -1;


    @Override
    public int getContentView() {
        return R.layout.activity_customer_payhistory;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The caller must pass the customer as the serializable extra "customerInfo"; the
        // presenter receives it at construction.
        customerInfo = (CustomerInfoBean) getIntent().getSerializableExtra("customerInfo");
        parsenter = new CustomerPayHistoryPersenterImp(this, this, customerInfo);
        ll_back = findViewById(R.id.ll_title_back);
        ll_back.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText("收/退款记录");

        findViewById(R.id.ll_title_right).setVisibility(View.VISIBLE);
        tv_title_right = findViewById(R.id.tv_title_right);
        tv_title_right.setText("筛选");
        tv_title_right.setVisibility(View.VISIBLE);

        tv_time = findViewById(R.id.tv_time);

        btn_zeng = findViewById(R.id.btn_zeng);
        // Matches the default searchType 0, so the highlighted tab agrees with the first request.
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
            public void onLoadMore(boolean isSilence) {
                // Moves to the next page before requesting, so pages continue from the last one
                // loaded.
                xRefreshView.setLoadComplete(false);
                pageNum++;
                parsenter.getData(pageNum, searchType, startTime, endTime);

            }

            @Override
            public void onRefresh(boolean isPullDown) {
                // The adapter is cleared first because refreshUI only appends.
                orderInfoAdapter.clear();
                xRefreshView.setLoadComplete(false);
                pageNum = 1;
                parsenter.getData(pageNum, searchType, startTime, endTime);
            }
        });

        // Fires the initial load through the onRefresh handler registered just above, which must
        // be attached before this call.
        xRefreshView.startRefresh();

    }

    @Override
    public void initListener() {
        ll_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        btn_zeng.setOnClickListener(this);
        btn_jian.setOnClickListener(this);
        orderInfoAdapter.setOnRevokeClickListener(new SupplierPayHistoryAdapter.OnRevokeClickListener() {
            @Override
            public void onRevokeClick(PayBean payBean) {
                showRevokeDialog(payBean);
            }
        });

    }

    @Override
    public void showLoading() {
        // Keeps load-more enabled while a request is in flight.
        xRefreshView.setLoadComplete(false);
    }

    @Override
    public void dismissLoading() {
        // Page 1 means the request came from a refresh, so the header indicator stops; otherwise
        // the load-more footer stops.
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
    public void refreshUI(List<PayBean> lst) {
        // Appends to what is already listed, so callers that want a fresh list must clear the
        // adapter first, as onRefresh and the revoke success handler do.
        orderInfoAdapter.addAll(lst);
        orderInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {

    }

    @Override
    public void showNoMore() {
        // Marks that there are no more pages; the next refresh or load-more sets it back to false.
        xRefreshView.setLoadComplete(true);
        orderInfoAdapter.setShowNoMoreEnable(true);
        orderInfoAdapter.showNoMore();
        orderInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            // Leaving returns isRefresh with result code 2212; the back key in onKeyDown builds
            // the same result.
            case R.id.ll_title_back:
                Intent backIntent = new Intent();
                backIntent.putExtra("isRefresh", isRefresh);
                setResult(2212, backIntent);
                finish();

                break;
            case R.id.tv_title_right://筛选
                showSetTimeDialog();
                break;
            case R.id.btn_zeng:
                // Switching tabs keeps the current date range and reloads from page 1 with the new
                // type.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes with the same result as the title back button before passing the key on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent backIntent = new Intent();
            backIntent.putExtra("isRefresh", isRefresh);
            setResult(2212, backIntent);
            finish();

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setPresenter(CustomerPayHistoryContract.CustomerPayHistoryPresenter presenter) {

    }

    @SuppressLint("NewApi")
    private void showRevokeDialog(PayBean payBean) {
        // A new dialog is built for each revoke. Confirming dismisses it first and then sends the
        // request.
        dialog_revoke = new MyAlertDialog(this);
        dialog_revoke.create();
        dialog_revoke.setMessageText("请确认作废当前单据! ! !");
        dialog_revoke.setMyOnClickListener(new MyAlertDialog.OnMyClickListener() {
            @Override
            public void onCancle(View view) {
                dialog_revoke.dismiss();
            }

            @Override
            public void onSure(View view) {
                dialog_revoke.dismiss();
                revoke(payBean);
            }
        });
        dialog_revoke.show();
    }


    public void revoke(PayBean payBean) {
        String shortUrl;
        // The endpoint is chosen from the record id: an id containing "SK" goes to RevokeReceipts,
        // and any other id goes to RevokeRefund.
        if (payBean.getCId().contains("SK")) {
            shortUrl = "RevokeReceipts";
        } else {
            shortUrl = "RevokeRefund";
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("cId", payBean.getCId());
            // The company token is taken from PrintUtils2.userName, and strToken is sent as an
            // empty string.
            obj.put("strCompToken", PrintUtils2.userName);
            obj.put("strToken", "");
            new HttpHelper(this).postToServer(obj.toString(), shortUrl, new HttpResultListener() {
                @Override
                public void success(String result) {
                    // On success the list reloads page 1 directly instead of calling startRefresh.
                    // A failed request leaves the list unchanged.
                    isRefresh = true;
                    orderInfoAdapter.clear();
                    xRefreshView.setLoadComplete(false);
                    pageNum = 1;
                    parsenter.getData(pageNum, searchType, startTime, endTime);
                }

                @Override
                public void fail(String msg) {

                }
            });
        } catch (JSONException e) {
            // If building the JSON throws, the exception is only printed and no request is sent.
            e.printStackTrace();
        }

    }

    private void showSetTimeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The layout is inflated again on every opening, so et_start_time, et_end_time and buttons
        // are rebound to the new views and earlier picks are not kept.
        final View setTimeView = LayoutInflater.from(this).inflate(R.layout.dialog_supplier_pay_choise_time, null);
        builder.setView(setTimeView);
        dialog_choise_time = builder.create();
        dialog_choise_time.show();
        ImageView iv_close = setTimeView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choise_time.dismiss();
            }
        });
        et_start_time = setTimeView.findViewById(R.id.et_start_time);
        et_end_time = setTimeView.findViewById(R.id.et_end_time);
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
        TextView tv_sure = setTimeView.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stringStartTime = et_start_time.getText().toString().trim();
                String stringEndTime = et_end_time.getText().toString().trim();
                // Both dates are required before any filtering happens.
                if (StringUtils.isEmpty(stringStartTime) || StringUtils.isEmpty(stringEndTime)) {
                    ToastUtil.showToast(CustomerPayHistoryActivity.this, "请设置起止时间!");
                } else {
                    // Both fields hold yyyy-MM-dd text written by the picker or the quick buttons.
                    // Only an end earlier than the start is rejected, so equal dates pass and
                    // filter a single day.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    long time_start = 0;
                    long time_end = 0;
                    try {
                        time_start = simpleDateFormat.parse(stringStartTime).getTime();
                        time_end = simpleDateFormat.parse(stringEndTime).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (time_end < time_start) {
                        ToastUtil.showToast(CustomerPayHistoryActivity.this, "开始时间不能大于结束时间!");
                    } else {
                        // setTime runs before startRefresh so that the refresh already uses the
                        // new range.
                        setTime(stringStartTime, stringEndTime);
                        xRefreshView.startRefresh();
                        dialog_choise_time.dismiss();
                    }
                }
            }
        });
        // The slot positions must match the index values set by the click handlers below, because
        // selectButton highlights by position.
        buttons = new Button[4];
        Button btn_week = setTimeView.findViewById(R.id.btn_week);
        Button btn_month_one = setTimeView.findViewById(R.id.btn_month_one);
        Button btn_month_three = setTimeView.findViewById(R.id.btn_month_three);
        Button btn_half_year = setTimeView.findViewById(R.id.btn_half_year);
        buttons[0] = btn_week;
        buttons[1] = btn_month_one;
        buttons[2] = btn_month_three;
        buttons[3] = btn_half_year;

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
     * 显示日期选择器，indexTime 为 0 时设置开始时间，否则设置结束时间
     */

    private void showTimeDialg(final int indexTime) {
        // The picker runs from January 1 four years before the current year up to today, and opens
        // on the current date.
        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        // Calendar.MONTH is zero-based: for May it returns 4, so month becomes 5 here and endDate
        // is set back with month - 1 = 4.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        Calendar date = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(year - 4, 0, 1);
        endDate.set(year, month - 1, day);
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String stringTime = simpleDateFormat.format(date);
                // indexTime 0 writes the start field and any other value writes the end field.
                if (indexTime == 0) {
                    et_start_time.setText(stringTime);
                } else {
                    et_end_time.setText(stringTime);
                }
                pvTime.dismiss();
                // A date picked by hand no longer matches a preset, so every quick-range highlight
                // is cleared.
                changeButtonUnSelect();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setCancelColor(R.color.main_color)
                .setSubmitColor(Color.RED)
                .setOutSideCancelable(false)
                .setDate(date)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .isDialog(true)
                .build();
        pvTime.show();
        // The picker's dialog window is pinned to the bottom and stretched to the screen width.
        // This needs the dialog, so it runs after build and show.
        Window window = pvTime.getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = Utils.getWindowWidth(this);
        window.setAttributes(lp);

    }


    /**
     * Highlights the chosen quick range and fills the dialog's date fields without reloading; the
     * reload waits for the confirm button. The start date is today minus 7 days, 1 month, 3 months
     * or 6 months for index 0 to 3, and the end date is today.
     */
    private void selectButton(int index) {
        if (buttons != null && buttons.length != 0) {
            for (int i = 0; i < buttons.length; i++) {
                if (i == index) {
                    buttons[i].setSelected(true);
                } else {
                    buttons[i].setSelected(false);
                }
            }
            //定义一个Calendar对象，作为日历系统对象
            Calendar calendar = Calendar.getInstance();
            Date date = null;
            // Calendar.add keeps the day in range when months are subtracted: going back one month
            // from the 31st of a month that follows a shorter month gives that shorter month's
            // last day.
            if (index == 0) {
                calendar.add(Calendar.DAY_OF_MONTH, -7);
                date = calendar.getTime();
            } else if (index == 1) {
                calendar.add(Calendar.MONTH, -1);
                date = calendar.getTime();
            } else if (index == 2) {
                calendar.add(Calendar.MONTH, -3);
                date = calendar.getTime();
            } else if (index == 3) {
                calendar.add(Calendar.MONTH, -6);
                date = calendar.getTime();
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            et_start_time.setText(simpleDateFormat.format(date));
            et_end_time.setText(simpleDateFormat.format(new Date()));
        }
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
     * Shows the chosen range in tv_time and turns it into the request strings. Parsing uses the
     * device's default time zone, and the "+0800" suffix is a fixed literal.
     */
    private void setTime(String stringStartTime, String stringEndTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        tv_time.setText("时间: " + stringStartTime + " 至 " + stringEndTime);
        try {
            Date dateStart = simpleDateFormat.parse(stringStartTime);
            Date dateEnd = simpleDateFormat.parse(stringEndTime);
            // Start is midnight at the beginning of the start day. End is moved to the last
            // millisecond of the end day: 24 * 60 * 60 * 1000 = 86,400,000, minus 1 is 86,399,999
            // ms after midnight, so records from the whole end day are included.
            long start = dateStart.getTime();
            long end = dateEnd.getTime();
            end = end + 24 * 60 * 60 * 1000 - 1;
            startTime = "/Date(" + start + "+0800)/";
            endTime = "/Date(" + end + "+0800)/";
        } catch (ParseException e) {
            // On a parse failure, tv_time has already been updated but startTime and endTime keep
            // their earlier values.
            e.printStackTrace();
        }
    }
}
