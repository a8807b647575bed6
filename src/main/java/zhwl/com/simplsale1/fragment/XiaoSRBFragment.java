/*
 * Shows a one-day sales summary for a chosen date and opens related screens from it. The date
 * label starts at today and changes through a date picker; the query label sends that date to the
 * "SalesDaily" endpoint, and the reply fills eighteen labels in sales, returns and net rows. A
 * separate label requests "SalesDailyPG", turns its five sections into MaoLiBean entries held in
 * maoLiBeans, and shows their sale rates in a dialog. Two other labels open the customer financial
 * flow screen, passing the date, and the employee summary screen. Each request reads the date text
 * at the moment it is sent, so picking a date changes nothing until a request is made.
 */
package zhwl.com.simplsale1.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.config.PrintUtils2;
import app.ui.fragment.BaseProgressFragment;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.EmployeeSumActivity;
import zhwl.com.simplsale1.activity.custfinancialflow.CustFinacialFlowActivity;
import zhwl.com.simplsale1.bean.MaoLiBean;
import zhwl.com.simplsale1.utils.CalendarUtils;
import zhwl.com.simplsale1.utils.DialogUtils;
import zhwl.com.simplsale1.utils.MusicUtil;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

/**
 * Serves as the one click listener for all its tappable labels. Both requests send the department
 * and company values held statically in PrintUtils2.
 */
public class XiaoSRBFragment extends BaseProgressFragment implements View.OnClickListener {
    /**
     * tvTime's text is the only store of the report date. Both requests and the reconciliation
     * screen read it, and only the date picker and onViewCreated write it.
     */
    public TextView tvTime, tvQuery;
    /**
     * Set once in onViewCreated from CalendarUtils and handed to DialogUtils.showDatePickerDialog
     * each time the date label is tapped.
     */
    public int[] data;
    public TextView tvSalesMoney, tvSalesCost, tvSalesProfit, tvSalesRate, tvSalesBill, tvSalesCust,
            tvReturnMoney, tvReturnCost, tvReturnProfit, tvReturnRate, tvReturnBill, tvReturnCust,
            tvNetMoney, tvNetCost, tvNetProfit, tvNetRate, tvNetBill, tvNetCust;
    public TextView tv_duizhang, tv_employee_sum, textView7;
    /**
     * Filled by parseMaoLiVjSON and read by position in showMaoLiLvDialog. The dialog's five
     * labels depend on the order the entries are added.
     */
    public List<MaoLiBean> maoLiBeans = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiaosrb, container, false);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvQuery = (TextView) view.findViewById(R.id.tv_query);
        tvSalesMoney = (TextView) view.findViewById(R.id.tv_sales_money);
        tvSalesCost = (TextView) view.findViewById(R.id.tv_sales_cost);
        tvSalesProfit = (TextView) view.findViewById(R.id.tv_sales_profit);
        tvSalesRate = (TextView) view.findViewById(R.id.tv_sales_rate);
        tvSalesCust = (TextView) view.findViewById(R.id.tv_sales_cust);
        tvSalesBill = (TextView) view.findViewById(R.id.tv_sales_bill);
        tvReturnMoney = (TextView) view.findViewById(R.id.tv_return_money);
        tvReturnCost = (TextView) view.findViewById(R.id.tv_return_cost);
        tvReturnProfit = (TextView) view.findViewById(R.id.tv_return_profit);
        tvReturnRate = (TextView) view.findViewById(R.id.tv_return_rate);
        tvReturnCust = (TextView) view.findViewById(R.id.tv_return_cust);
        tvReturnBill = (TextView) view.findViewById(R.id.tv_return_bill);
        tvNetMoney = (TextView) view.findViewById(R.id.tv_net_money);
        tvNetCost = (TextView) view.findViewById(R.id.tv_net_cost);
        tvNetProfit = (TextView) view.findViewById(R.id.tv_net_profit);
        tvNetRate = (TextView) view.findViewById(R.id.tv_net_rate);
        tvNetCust = (TextView) view.findViewById(R.id.tv_net_cust);
        tvNetBill = (TextView) view.findViewById(R.id.tv_net_bill);
        tv_duizhang = (TextView) view.findViewById(R.id.tv_duizhang);
        tv_employee_sum = (TextView) view.findViewById(R.id.tv_employee_sum);
        // The same listener serves all five clickable labels, and onClick tells them apart.
        tv_employee_sum.setOnClickListener(this);
        tv_duizhang.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        tvQuery.setOnClickListener(this);
        textView7 = (TextView) view.findViewById(R.id.textView7);
        // Underlines the margin-rate label, which opens the margin dialog through onClick.
        textView7.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView7.setOnClickListener(this);
        return view;
    }

    @Override
    public void loadData() {
        // Extends the picked date to a midnight timestamp, e.g. "yyyy-MM-dd" text becomes
        // "yyyy-MM-dd 00:00:00", before PrintUtils2.formatJsonDate converts it for the request
        // body.
        String time = tvTime.getText().toString().trim() + " 00:00:00";
        HttpHelper httpHelper = new HttpHelper(getActivity());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strDepNo", PrintUtils2.sessionKey);
            jsonObject.put("strDate", PrintUtils2.formatJsonDate(1, time));
            jsonObject.put("strCompToken", PrintUtils2.userName);
            // The request sends strToken as an empty string; strDepNo and strCompToken carry the
            // identity values.
            jsonObject.put("strToken", "");
            httpHelper.postSr(jsonObject, "SalesDaily", new HttpResultListener() {
                @Override
                public void success(String retString) {
                    // The base class's progress dialog is dismissed on both success and failure,
                    // so a failed request does not leave it on screen.
                    progressDialog.dismiss();
                    MusicUtil musicUtil = new MusicUtil();
                    // Plays the sound with id 3 through MusicUtil after every successful reply,
                    // before the body is parsed. A reply that is not valid JSON still plays it.
                    musicUtil.playMusic(getActivity(), 3);

                    try {
                        JSONObject jsonObject1 = new JSONObject(retString);
                        JSONObject dataJsonObj = jsonObject1;
                        // The whole reply object is the data; no wrapper key is unpacked. A
                        // malformed body throws in the JSONObject constructor and is only logged,
                        // so the labels keep their old values.
                        prepareData(dataJsonObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String retString) {
                    progressDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Reads the picker data before the base class's onViewCreated runs, so it is already set
        // for any later tap.
        data = CalendarUtils.getData();
        // Today's date is zero-padded, e.g. month 3 becomes "03". Dates chosen later in the picker
        // are not padded.
        CharSequence currentTime = DateFormat.format("yyyy-MM-dd", System.currentTimeMillis());
        tvTime.setText(currentTime);
        // The date label is filled before the base class's onViewCreated runs.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Every field is read before any label is written. A missing string field throws JSONException
     * on the read, so no label is changed and the previous report stays on screen.
     */
    private void prepareData(JSONObject jsonObject) {
        try {
            String cSalesMoney = jsonObject.getString("cSalesMoney");
            String cSalesCost = jsonObject.getString("cSalesCost");
            String cSalesProfit = jsonObject.getString("cSalesProfit");
            String cSalesRate = jsonObject.getString("cSalesRate");
            String cSalesBill = jsonObject.getString("cSalesBill");
            String cSalesCust = jsonObject.getString("cSalesCust");
            String cReturnMoney = jsonObject.getString("cReturnMoney");
            String cReturnCost = jsonObject.getString("cReturnCost");
            String cReturnProfit = jsonObject.getString("cReturnProfit");
            String cReturnRate = jsonObject.getString("cReturnRate");
            String cReturnBill = jsonObject.getString("cReturnBill");
            String cReturnCust = jsonObject.getString("cReturnCust");
            String cNetMoney = jsonObject.getString("cNetMoney");
            String cNetCost = jsonObject.getString("cNetCost");
            // Net profit alone is read with optDouble, which gives NaN instead of throwing when
            // the field is missing or not numeric. The value is then formatted through
            // Utils.doubleSaveTwo, not shown raw.
            double cNetProfit = jsonObject.optDouble("cNetProfit");
            String cNetRate = jsonObject.getString("cNetRate");
            String cNetBill = jsonObject.getString("cNetBill");
            String cNetCust = jsonObject.getString("cNetCust");
            tvSalesMoney.setText(cSalesMoney);
            tvSalesCost.setText(cSalesCost);
            tvSalesProfit.setText(cSalesProfit);
            // The three rate fields get a percent sign appended, e.g. "12.5" displays as "12.5%".
            tvSalesRate.setText(cSalesRate + "%");
            tvSalesBill.setText(cSalesBill);
            tvSalesCust.setText(cSalesCust);
            tvReturnMoney.setText(cReturnMoney);
            tvReturnCost.setText(cReturnCost);
            tvReturnProfit.setText(cReturnProfit);
            tvReturnRate.setText(cReturnRate + "%");
            tvReturnBill.setText(cReturnBill);
            tvReturnCust.setText(cReturnCust);
            tvNetMoney.setText(cNetMoney);
            tvNetCost.setText(cNetCost);
            tvNetProfit.setText(Utils.doubleSaveTwo(cNetProfit));
            tvNetRate.setText(cNetRate + "%");
            tvNetBill.setText(cNetBill);
            tvNetCust.setText(cNetCust);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        if (v == tvTime) {
            // Only updates the label. The report is reloaded when the query label is tapped, not
            // when a date is chosen.
            DialogUtils.showDatePickerDialog(getActivity(), data, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // DatePicker months start at zero, hence month + 1. For example, year Y with
                    // month index 2 and day 5 gives "Y-3-5", which has no zero padding.
                    tvTime.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                }
            });
        } else if (v == tvQuery) {
            // Re-sends the current date text, so tapping query repeatedly refreshes the same day.
            loadData();
        } else if (v.getId() == R.id.tv_duizhang) {
            Intent intent = new Intent(getActivity(), CustFinacialFlowActivity.class);
            // Passes the raw date label text, so the reconciliation screen receives the same,
            // possibly unpadded, date format.
            intent.putExtra("time", tvTime.getText().toString().trim());
            startActivity(intent);
        } else if (v.getId() == R.id.textView7) {
            //毛利率
            getMaoLiLv();
        } else if (v.getId() == R.id.tv_employee_sum) {
            //员工统计
            startActivity(new Intent(getActivity(), EmployeeSumActivity.class));
        }
    }

    private void getMaoLiLv() {
        // Clears the list before the request so that a successful parse leaves exactly the five
        // new entries for the dialog's positional reads.
        maoLiBeans.clear();
        String time = tvTime.getText().toString().trim() + " 00:00:00";
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("strDepNo", PrintUtils2.sessionKey);
            jsonObject.put("strDate", PrintUtils2.formatJsonDate(1, time));
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(getActivity());
            // Unlike loadData, this request does not touch the progress dialog or play a sound.
            // Failure only shows a toast asking the user to retry.
            httpHelper.postSr(jsonObject, "SalesDailyPG", new HttpResultListener() {
                @Override
                public void success(String retString) {
                    parseMaoLiVjSON(retString);
                }

                @Override
                public void fail(String retString) {
                    ToastUtil.showToast(getActivity(), "获取毛利率失败，请重试");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one MaoLiBean per section in a fixed order: jsonRetail, jsonMember, then
     * jsonWholeSale1 to jsonWholeSale3. Each gets eight fields, all kept as strings. Only a body
     * that is not valid JSON throws; then nothing is added and no dialog opens.
     */
    private void parseMaoLiVjSON(String retString) {
        try {
            JSONObject jsonObject = new JSONObject(retString);
            // optSection keeps the five reads from throwing, so a reply lacking some sections
            // still yields five entries and the dialog indexes 0 to 4 stay in range.
            JSONObject jsonRetail = optSection(jsonObject, "jsonRetail");
            JSONObject jsonMember = optSection(jsonObject, "jsonMember");
            JSONObject jsonWholeSale1 = optSection(jsonObject, "jsonWholeSale1");
            JSONObject jsonWholeSale2 = optSection(jsonObject, "jsonWholeSale2");
            JSONObject jsonWholeSale3 = optSection(jsonObject, "jsonWholeSale3");

            // If any of the five section objects is missing, it is read as an empty object, so
            // all of its fields become empty strings. Inside a present section, a missing field
            // becomes an empty string as well.
            MaoLiBean maoLiBean1 = new MaoLiBean();
            maoLiBean1.setCSaleMoney(jsonRetail.optString("cSaleMoney"));
            maoLiBean1.setISaleCount(jsonRetail.optString("iSaleCount"));
            maoLiBean1.setCSaleProfit(jsonRetail.optString("cSaleProfit"));
            maoLiBean1.setCSaleRate(jsonRetail.optString("cSaleRate"));

            maoLiBean1.setCReturnMoney(jsonRetail.optString("cReturnMoney"));
            maoLiBean1.setIReturnCount(jsonRetail.optString("iReturnCount"));
            maoLiBean1.setCReturnLoss(jsonRetail.optString("cReturnLoss"));
            maoLiBean1.setCNetProfit(jsonRetail.optString("cNetProfit"));

            // Entry 0 is retail, and the dialog shows it in tv1. The adds that follow give member
            // index 1 and the three wholesale sections indexes 2 to 4.
            maoLiBeans.add(maoLiBean1);

            MaoLiBean maoLiBean2 = new MaoLiBean();

            maoLiBean2.setCSaleMoney(jsonMember.optString("cSaleMoney"));
            maoLiBean2.setISaleCount(jsonMember.optString("iSaleCount"));
            maoLiBean2.setCSaleProfit(jsonMember.optString("cSaleProfit"));
            maoLiBean2.setCSaleRate(jsonMember.optString("cSaleRate"));

            maoLiBean2.setCReturnMoney(jsonMember.optString("cReturnMoney"));
            maoLiBean2.setIReturnCount(jsonMember.optString("iReturnCount"));
            maoLiBean2.setCReturnLoss(jsonMember.optString("cReturnLoss"));
            maoLiBean2.setCNetProfit(jsonMember.optString("cNetProfit"));

            maoLiBeans.add(maoLiBean2);

            MaoLiBean maoLiBean3 = new MaoLiBean();

            maoLiBean3.setCSaleMoney(jsonWholeSale1.optString("cSaleMoney"));
            maoLiBean3.setISaleCount(jsonWholeSale1.optString("iSaleCount"));
            maoLiBean3.setCSaleProfit(jsonWholeSale1.optString("cSaleProfit"));
            maoLiBean3.setCSaleRate(jsonWholeSale1.optString("cSaleRate"));

            maoLiBean3.setCReturnMoney(jsonWholeSale1.optString("cReturnMoney"));
            maoLiBean3.setIReturnCount(jsonWholeSale1.optString("iReturnCount"));
            maoLiBean3.setCReturnLoss(jsonWholeSale1.optString("cReturnLoss"));
            maoLiBean3.setCNetProfit(jsonWholeSale1.optString("cNetProfit"));

            maoLiBeans.add(maoLiBean3);

            MaoLiBean maoLiBean4 = new MaoLiBean();

            maoLiBean4.setCSaleMoney(jsonWholeSale2.optString("cSaleMoney"));
            maoLiBean4.setISaleCount(jsonWholeSale2.optString("iSaleCount"));
            maoLiBean4.setCSaleProfit(jsonWholeSale2.optString("cSaleProfit"));
            maoLiBean4.setCSaleRate(jsonWholeSale2.optString("cSaleRate"));

            maoLiBean4.setCReturnMoney(jsonWholeSale2.optString("cReturnMoney"));
            maoLiBean4.setIReturnCount(jsonWholeSale2.optString("iReturnCount"));
            maoLiBean4.setCReturnLoss(jsonWholeSale2.optString("cReturnLoss"));
            maoLiBean4.setCNetProfit(jsonWholeSale2.optString("cNetProfit"));

            maoLiBeans.add(maoLiBean4);

            MaoLiBean maoLiBean5 = new MaoLiBean();

            maoLiBean5.setCSaleMoney(jsonWholeSale3.optString("cSaleMoney"));
            maoLiBean5.setISaleCount(jsonWholeSale3.optString("iSaleCount"));
            maoLiBean5.setCSaleProfit(jsonWholeSale3.optString("cSaleProfit"));
            maoLiBean5.setCSaleRate(jsonWholeSale3.optString("cSaleRate"));

            maoLiBean5.setCReturnMoney(jsonWholeSale3.optString("cReturnMoney"));
            maoLiBean5.setIReturnCount(jsonWholeSale3.optString("iReturnCount"));
            maoLiBean5.setCReturnLoss(jsonWholeSale3.optString("cReturnLoss"));
            maoLiBean5.setCNetProfit(jsonWholeSale3.optString("cNetProfit"));

            maoLiBeans.add(maoLiBean5);
            // Opens the dialog only after all five entries are added.
            showMaoLiLvDialog();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * org.json's optJSONObject returns null both when the key is absent and when its value is not
     * an object. Either case becomes an empty JSONObject, whose optString lookups give empty
     * strings.
     */
    private JSONObject optSection(JSONObject parent, String name) {
        JSONObject section = parent.optJSONObject(name);
        return section != null ? section : new JSONObject();
    }

    private void showMaoLiLvDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with no parent because the dialog owns the view once setView attaches it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_maolilv, null);

        AlertDialog dialog = builder.create();
        // The view is set on the created dialog before show. The labels are looked up afterwards
        // on the inflated view itself, which works in either order.
        dialog.setView(view);
        dialog.show();

        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.tv3);
        TextView tv4 = (TextView) view.findViewById(R.id.tv4);
        TextView tv5 = (TextView) view.findViewById(R.id.tv5);

        // Shows only the sale rate from each entry; the other seven fields are stored but not
        // displayed here. An empty rate displays as just "%".
        tv1.setText(maoLiBeans.get(0).getCSaleRate() + "%");
        tv2.setText(maoLiBeans.get(1).getCSaleRate() + "%");
        tv3.setText(maoLiBeans.get(2).getCSaleRate() + "%");
        tv4.setText(maoLiBeans.get(3).getCSaleRate() + "%");
        tv5.setText(maoLiBeans.get(4).getCSaleRate() + "%");
    }

}
