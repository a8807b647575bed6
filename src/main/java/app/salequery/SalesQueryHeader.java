/*
 * Builds the sales-query header view with two date fields, both set to today at first, that each
 * open a date picker, and a query button. The button gathers the start time, end time and search
 * text into a three-element array and passes it to the listener. The constructor has to run first,
 * because it reads year, month and day from the clock and inflates the views that getStates and
 * onClick read.
 */
package app.salequery;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.config.PrintUtils2;
import app.text.EditTextReader;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.view.sortlistview.ClearEditText;

public class SalesQueryHeader implements View.OnClickListener {
    public final View headerView;
    public Context context;
    public OnQueryClickListener queryListener;
    public TextView queryView;
    public int year,month,day;//获取本地时间
    public TextView startTimeView,endTimeView;
    public ClearEditText queryEditText;
    public SalesQueryHeader(Context context, OnQueryClickListener listener) {
        this.queryListener = listener;
        this.context = context;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = EditTextReader.formatCurrentDate(dateFormat);
        // Reads the clock once, so every picker later opens at this construction-time date rather
        // than at the date a field currently shows.
        getDate();
        headerView = LayoutInflater.from(context).inflate(R.layout.header_salequery, null);
        startTimeView = (TextView)headerView.findViewById(R.id.tv_start_time);
        endTimeView = (TextView)headerView.findViewById(R.id.tv_end_time);
        queryView = (TextView)headerView.findViewById(R.id.tv_query);
        queryEditText = (ClearEditText) headerView.findViewById(R.id.query_edit);
        startTimeView.setText(date);
        endTimeView.setText(date);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        queryView.setOnClickListener(this);
    }
    /**
     * 获取当前日期中的年、月、日
     * */
    private void getDate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }
    /**
     * 日期选择组件
     * @param view 显示所选日期的控件
     */
    public final void showDatePicker(final TextView view){
        // The picker's month is zero-based, so onDateSet adds one; values are not zero-padded, so
        // month index 2 and day 5 show as ...-3-5, unlike the yyyy-MM-dd text set at start.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                //点击确定按钮执行的操作
                view.setText(i+"-"+(i1+1)+"-"+i2);
            }
        },year,month,day);
        datePickerDialog.show();
    }

    public String[] getStates(){
        String[] result = new String[3];
        // Adding 00:00:00 to the start day and 23:59:59 to the end day makes the range cover both
        // whole days before PrintUtils2.formatJsonDate converts them with mode 1.
        result[0] = PrintUtils2.formatJsonDate(1,startTimeView.getText().toString().trim()+" 00:00:00");
        result[1] = PrintUtils2.formatJsonDate(1,endTimeView.getText().toString().trim()+" 23:59:59");
        // Index 2 holds the trimmed search text, which may be empty.
        result[2] = queryEditText.getText().toString().trim();
        return  result;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_start_time:
                showDatePicker(startTimeView);
                break;
            case R.id.tv_end_time:
                showDatePicker(endTimeView);
                break;
            case R.id.tv_query:
                String[] strings = getStates();
                // With no listener, the click gathers the states and then drops them.
                if (queryListener!=null){
                    this.queryListener.onQueryClick(strings);
                }
                break;
        }
    }
    public interface OnQueryClickListener{
         /**
          * Despite the parameter name, the array holds start time, end time and search text, in
          * that order.
          */
         void onQueryClick(String[] start_time);
    }
}
