/*
 * Shows a customer's purchase history as two tabs, an order list and a goods list, each a fragment
 * sharing one container and switched by show/hide. The title-bar filter opens a dialog where the
 * user picks a date range, either through a date picker or through preset buttons, and a handler
 * from a spinner. On confirm the range becomes "/Date(ms+0800)/" strings and the order fragment
 * reloads from page 1. initView must run before initData, since the customerCNO it reads is handed
 * to both fragments. The date fields and preset buttons exist only after showSetTimeDialog has
 * run.
 */
package zhwl.com.simplsale1.activity.salehistory;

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

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.BaseActivity;
import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

/**
 * <br> ClassName:   zhwl.com.simplsale1.activity.salehistory.PurchaseGoodsHistoryNewActivity
 * <br> Description: 购货记录
 */
public class PurchaseGoodsHistoryNewActivity extends BaseActivity {

    public TextView tv_title, tv_title_right, tv_order_history, tv_goods_history;
    public LinearLayout ll_title_back, ll_title_right;
    public int iPageNum = 1;
    /**
     * Position of the last preset button pressed in the filter dialog; -1 until one is pressed.
     */
    public int index = -1;
    /**
     * Range in the "/Date(ms+0800)/" form built by setTime; null until the first confirmed filter,
     * and passed as-is to the order fragment.
     */
    public String startTime, endTime;
    public List<OrderBean> orderBeanList = new ArrayList<>();
    /**
     * Handler filter sent with each search; "all" means no handler restriction.
     */
    public String hand_man = "all";
    public String customerCNO;
    public SharedPreferences sp_customer;
    public OrderHistoryFragment orderHistoryFragment;
    public GoodsHistoryFragment goodsHistoryFragment;
    /**
     * Preset buttons in the order week, one month, three months, half year; selectButton's index
     * refers to positions in this array.
     */
    public Button[] buttons;
    /**
     * Rebound to the views of the newest filter dialog every time showSetTimeDialog builds one.
     */
    public TextView et_start_time, et_end_time;
    public Calendar calendar;

    /**
     * Kept as a field so the picker's own select callback can dismiss it.
     */
    public TimePickerView pvTime;

    /**
     * Clears the preset highlight after a manual date pick, because the range no longer matches
     * any preset.
     */
    private void changeButtonUnSelect() {
        if (buttons == null || buttons.length == 0) return;
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setSelected(false);
        }
    }

    /**
     * Always asks for page 1, so a new filter restarts paging instead of continuing the old
     * result.
     */
    private void searchOrder() {
        orderHistoryFragment.getOrderList(1, startTime, endTime, hand_man);
    }

    /**
     * Highlights the chosen preset and fills both date fields: the end is today and the start is
     * today minus 7 days, 1, 3 or 6 months for index 0 to 3. Callers only pass 0 to 3.
     */
    private void selectButton(int index) {
        if (buttons == null || buttons.length == 0) return;
        for (int i = 0; i < buttons.length; i++) {
            if (i == index) {
                buttons[i].setSelected(true);
            } else {
                buttons[i].setSelected(false);
            }
        }
        // Local calendar that shadows the field, so the picker's calendar is left untouched.
        Calendar calendar = Calendar.getInstance();
        Date date = null;
        if (index == 0) {
            calendar.add(Calendar.DATE, -7);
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
        // Same yyyy-MM-dd pattern that the confirm handler and setTime parse back.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        et_start_time.setText(df.format(date));
        et_end_time.setText(df.format(new Date()));
    }

    // 将选择的日期转化为 /Date(毫秒+0800)/ 格式
    private void setTime(String selectedStartTime, String selectedEndTime) {
        // Both days are parsed in the device's default zone, so the millis are local midnight; the
        // "+0800" suffix is literal text and is not derived from that zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date startDate = sdf.parse(selectedStartTime);
            Date endDate = sdf.parse(selectedEndTime);
            long startLong = startDate.getTime();
            long endLong = endDate.getTime();
            // If parsing throws, startTime and endTime keep their previous values.
            startTime = "/Date(" + startLong + "+0800)/";
            // 结束时间取当天的最后一毫秒
            endTime = "/Date(" + (endLong + 60 * 60 * 24 * 1000 - 1) + "+0800)/";
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public AlertDialog dialog_choise_time;
    public Spinner sp;

    /**
     * Builds and shows a new dialog on each call, so the fields, spinner and preset buttons start
     * fresh and none of the earlier choices is shown again.
     */
    private void showSetTimeDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choise_time, null);
        alertDialog.setView(view);
        dialog_choise_time = alertDialog.create();
        dialog_choise_time.show();

        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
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
                // The selected state shows which field the picker will fill; showTimeDialg
                // receives 0 for start and 1 for end.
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

        sp = view.findViewById(R.id.sp);
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner item "全部" (all) maps to the "all" filter, and any other item is sent
                // as the handler value verbatim.
                String selectItem = (String) sp.getSelectedItem();
                if (selectItem.equals("全部")) {
                    hand_man = "all";
                } else {
                    hand_man = selectItem;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        TextView tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectedStartTime = et_start_time.getText().toString().trim();
                String selectedEndTime = et_end_time.getText().toString().trim();
                // Both fields must be filled before anything is parsed; the dialog stays open
                // after this toast.
                if (StringUtils.isEmpty(selectedStartTime) || StringUtils.isEmpty(selectedEndTime)) {
                    ToastUtil.showToast(PurchaseGoodsHistoryNewActivity.this, "请设置起止时间!");
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    long startTime = 0, endTime = 0;
                    try {
                        startTime = sdf.parse(selectedStartTime).getTime();
                        endTime = sdf.parse(selectedEndTime).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Only an end earlier than the start is rejected, so a single-day range with
                    // equal dates is accepted.
                    if (endTime < startTime) {
                        ToastUtil.showToast(PurchaseGoodsHistoryNewActivity.this, "开始时间不能大于结束时间!");
                        return;
                    }
                    // setTime must run before searchOrder, because searchOrder reads the startTime
                    // and endTime fields that setTime writes.
                    setTime(selectedStartTime, selectedEndTime);
                    searchOrder();
                    dialog_choise_time.dismiss();
                }
            }
        });

        Button btn_week = view.findViewById(R.id.btn_week);
        Button btn_month_one = view.findViewById(R.id.btn_month_one);
        Button btn_month_three = view.findViewById(R.id.btn_month_three);
        Button btn_half_year = view.findViewById(R.id.btn_half_year);
        // The array is filled after the listeners' captured views exist, which lets selectButton
        // and changeButtonUnSelect find them.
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
     * Opens a date-only picker (year, month, day) that starts at now and allows from 1 January
     * four years before the current year up to today. The chosen day goes to the start field for
     * index_time 0 and to the end field otherwise.
     */
    private void showTimeDialg(final int index_time) {
        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);   //获取年月日时分秒
        int month = (calendar.get(Calendar.MONTH)) + 1;   //获取到的月份是从0开始计数
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Month 0 is January, so the earliest allowed day is the first day of the year four years
        // back.
        startDate.set(year - 4, 0, 1);
        // month was shifted to 1-based above, so month - 1 restores Calendar's 0-based month and
        // the latest allowed day is today.
        endDate.set(year, month - 1, day);

        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sif = new SimpleDateFormat("yyyy-MM-dd");
                String selectTime = sif.format(date);
                if (index_time == 0) {
                    et_start_time.setText(selectTime);
                } else {
                    et_end_time.setText(selectTime);
                }
                pvTime.dismiss();
                changeButtonUnSelect();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setCancelColor(R.color.main_color)
                .setSubmitColor(Color.RED);
//给其他参数赋值
        timePickerBuilder.mPickerOptions.cancelable = false;
        // The picker opens on the current date, which lies inside the allowed range.
        timePickerBuilder = timePickerBuilder.setDate(selectedDate);
        timePickerBuilder.mPickerOptions.startDate = startDate; //可选时间的最小值
        timePickerBuilder.mPickerOptions.endDate = endDate;    //可选时间的最大值
        timePickerBuilder.setLabel("年", "月", "日", "时", "分", "秒");
        timePickerBuilder.mPickerOptions.isCenterLabel = true;
        // Dialog mode lets pvTime.getDialog() below return a window that can be positioned and
        // resized.
        timePickerBuilder.mPickerOptions.isDialog = true;

        pvTime = timePickerBuilder.build();
        pvTime.show();
//修改弹出窗口的宽度   pvTime.getDialog()会返回对应的对话框
        Window window = pvTime.getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);//修改显示在屏幕的位置
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Stretches the bottom-anchored picker to the full window width.
        layoutParams.width = Utils.getWindowWidth(this);//控制宽度
        window.setAttributes(layoutParams);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_purchase_goods_history_new;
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
        // Customer number from the launching intent; it is passed to both fragments in initData.
        customerCNO = getIntent().getStringExtra("customerCNO");
        sp_customer = getSharedPreferences("customer_info", MODE_PRIVATE);

        tv_order_history = findViewById(R.id.tv_order_history);
        tv_goods_history = findViewById(R.id.tv_goods_history);
        // The order tab starts selected, matching initData, which shows the order fragment and
        // hides the goods fragment.
        tv_order_history.setSelected(true);
        tv_order_history.setOnClickListener(this);
        tv_goods_history.setOnClickListener(this);
    }

    @Override
    public void initData() {
        orderHistoryFragment = new OrderHistoryFragment(customerCNO);
        goodsHistoryFragment = new GoodsHistoryFragment(customerCNO);
        // Both fragments are added once and then only shown or hidden, so each keeps its loaded
        // list when the user switches tabs.
        getSupportFragmentManager().beginTransaction().add(R.id.fl, orderHistoryFragment)
                .add(R.id.fl, goodsHistoryFragment).show(orderHistoryFragment).hide(goodsHistoryFragment).commit();
    }

    @Override
    public void initListener() {
        tv_title_right.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ll_title_back:
                this.finish();
                break;

            case R.id.tv_title_right:
                // The filter dialog reloads only the order fragment.
                showSetTimeDialog();
                break;
            case R.id.tv_order_history:
                // Switching back to the order tab restores the filter entry that the goods tab
                // hid.
                tv_title_right.setText("筛选");
                tv_title_right.setVisibility(View.VISIBLE);
                tv_order_history.setSelected(true);
                tv_goods_history.setSelected(false);
                getSupportFragmentManager().beginTransaction().show(orderHistoryFragment).hide(goodsHistoryFragment).commit();
                break;
            case R.id.tv_goods_history:
                // The filter entry is hidden on the goods tab, because a confirmed filter would
                // only reload the order fragment.
                tv_title_right.setVisibility(View.GONE);
                tv_order_history.setSelected(false);
                tv_goods_history.setSelected(true);
                // Same show/hide swap as the order tab, reversed, so neither fragment is
                // recreated.
                getSupportFragmentManager().beginTransaction().show(goodsHistoryFragment).hide(orderHistoryFragment).commit();
                break;
        }
    }
}
