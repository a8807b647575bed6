/*
 * Shows sales documents from the GetSaleList service as a paged list and opens an order's details
 * when a row is tapped. loadData asks for page 1, using the start date, end date and condition
 * held in queryStates, and refills the datas list. loadMoreData asks for page iPageNum + 1 and
 * appends to the same list. Both pass server orders through parseData, which turns them into
 * SaleListQuery rows that DanJCXAdapter draws. The inherited datas, iPageNum and iPageCount are
 * shared by all these calls, so loadData's reset to page 1 decides which page loadMoreData fetches
 * next.
 */
package zhwl.com.simplsale1.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.config.PrintUtils2;
import app.ui.fragment.BaseListFragment;
import app.net.HttpHelper;
import app.net.HttpResultListener;
import app.salequery.SalesQueryHeader;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.OrderInfoActivity;
import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.bean.SaleListQuery;
import zhwl.com.simplsale1.utils.MusicUtil;

/**
 * 功能：查询单据
 */

public class DanJCXFragment extends BaseListFragment<SaleListQuery> implements SalesQueryHeader.OnQueryClickListener {
    public final int ORDER_STATUS = -1;
    public final int SORT_TYPE = 1;

    @Override
    public BaseQuickAdapter<SaleListQuery, BaseViewHolder> createAdapter() {
        // The adapter is built on the same datas list that parseData fills, so later appends to
        // datas show up in the adapter after a notify.
        BaseQuickAdapter<SaleListQuery, BaseViewHolder> ada = new DanJCXAdapter(R.layout.querylist, datas);
        ada.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes datas directly, which works because the adapter draws that very
                // list.
                SaleListQuery query = datas.get(position);
                OrderBean order = new OrderBean();
                order.setcNo(query.getcNo());
                order.setcOrderDt(query.getcOrderDt());
                order.setcCustNo(query.getcCustNo());
                order.setcCustName(query.getcCustName());
                order.setcDepNo(query.getcDepNo());
                order.setcSaleNo(query.getcSaleNo());
                order.setcSaleName(query.getcSaleName());
                order.setcMkUserNo(query.getcMkUserNo());
                order.setcMkUserName(query.getcMkUserName());
                order.setcOrderStatus(String.valueOf(query.getcOrderStatus()));
                // The float totals are cut down to int here, so a quantity of 2.7 reaches the
                // detail screen as 2, while money stays a float.
                order.setcTotalNum((int) query.getcTotalNum());
                order.setcTotalMoney(query.getcTotalMoney());
                order.setcRTotalNum((int) query.getcRTotalNum());
                order.setcRTotalMoney(query.getcRTotalMoney());
                order.setcReduce(query.getcReduce());
                order.setcPayType(query.getcPayType());

                Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
                // The order goes into the Intent as an extra, so OrderBean must be Serializable or
                // Parcelable for this putExtra call to compile.
                intent.putExtra("order_info", order);
                getActivity().startActivity(intent);
            }
        });
        return ada;
    }

    @Override
    public void loadData() {
        // The dialog is dismissed in both fail and success, so a failed request leaves the old
        // list on screen but never leaves the dialog open.
        progressDialog.show();
        final HttpHelper helper = new HttpHelper(getActivity());
        JSONObject json = new JSONObject();
        try {
            json.put("strDepNo", PrintUtils2.sessionKey);
            json.put("strStartDt", queryStates[0]);
            json.put("strEndDt", queryStates[1]);
            json.put("iOrderStatus", 2);
            json.put("iQueryType", 0);
            json.put("strCondition", queryStates[2]);
            json.put("iPerPageRow", 20);
            json.put("iPageNum", 1);
            json.put("strCompToken", PrintUtils2.userName);
            // Except for the page number, the request body is the same as the one in loadMoreData,
            // so both requests use the same filter and rows per page. A change here must also be
            // made there, or later pages will not match the first page.
            json.put("strToken", "");
            json.put("iSortType", 1);

            helper.postToServer(json.toString(), "GetSaleList", new HttpResultListener() {
                @Override
                public void fail(String errorMsg) {
                    progressDialog.dismiss();
                }

                @Override
                public void success(String json) {
                    progressDialog.dismiss();
                    try {
                        final JSONObject jsonObject = new JSONObject(json);
                        // Here iPageCount is read from "iPageCount", whereas loadMoreData
                        // overwrites it with "iRowCount".
                        iPageCount = jsonObject.getInt("iPageCount");
                        final JSONArray callList = jsonObject.getJSONArray("jsonOrders");
                        Log.e("kx搜索返回的结果数", callList.length() + "");

                        if (callList.length() == 0) {
                            iPageNum = 1;
                            datas.clear();
                            adapter.setNewData(datas);
                            // Empty and non-empty results play different sound ids (2 here, 3
                            // below).
                            new MusicUtil().playMusic(getActivity(), 2);
                            Toast.makeText(getActivity(), "没有找到订单信息...", Toast.LENGTH_SHORT).show();
                        } else {
                            // Resets paging for a fresh query; an empty result also clears the
                            // old list and page number.
                            iPageNum = 1;
                            new MusicUtil().playMusic(getActivity(), 3);
                            datas.clear();
                            prepareData(callList);
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadMoreData() {
        final HttpHelper helper = new HttpHelper(getActivity());
        JSONObject json = new JSONObject();
        try {
            json.put("strDepNo", PrintUtils2.sessionKey);
            json.put("strStartDt", queryStates[0]);
            json.put("strEndDt", queryStates[1]);
            json.put("iOrderStatus", 2);
            json.put("iQueryType", 0);
            json.put("strCondition", queryStates[2]);
            json.put("iPerPageRow", 20);
            json.put("iPageNum", iPageNum + 1);
            json.put("strCompToken", PrintUtils2.userName);
            json.put("strToken", "");
            json.put("iSortType", 1);

            helper.postToServer(json.toString(), "GetSaleList", new HttpResultListener() {
                @Override
                public void fail(String errorMsg) {
                    // The null check covers a detached fragment. Only the app's standard
                    // request-failure message puts the adapter into its load-more-fail state; any
                    // other error just ends the current load.
                    if (getActivity() != null && getActivity().getString(R.string.http_request_fail).equals(errorMsg)){
                        adapter.loadMoreFail();
                    }else{
                        adapter.loadMoreComplete();
                    }
                }

                @Override
                public void success(String json) {
                    try {
                        final JSONObject jsonObject = new JSONObject(json);
                        iPageCount = jsonObject.getInt("iRowCount");
                        final JSONArray callList = jsonObject.getJSONArray("jsonOrders");
                        // The test uses iPageNum before it is incremented below and compares it
                        // with a row count. For example, with iRowCount 45 and iPageNum 2, 40 >=
                        // 45 is false, so loadMoreComplete is called; with iPageNum 3, 60 >= 45
                        // calls loadMoreEnd.
                        if (iPageNum * 20 >= iPageCount) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }

                        Log.e("kx搜索返回的结果数", callList.length() + "");

                        // An empty page only plays a sound. iPageNum and the list stay the same.
                        if (callList.length() == 0) {
                            new MusicUtil().playMusic(getActivity(), 2);
                        } else {
                            iPageNum++;
                            new MusicUtil().playMusic(getActivity(), 3);
                            parseLoadMoreData(callList);
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseLoadMoreData(JSONArray array) {
        parseData(array);
        // notifyDataSetChanged redraws the list that the adapter already holds, instead of
        // replacing it the way prepareData does.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void prepareData(JSONArray array) {
        parseData(array);
        // setNewData points the adapter at datas again. loadData has already cleared datas, so the
        // list shows only the fresh page.
        adapter.setNewData(datas);
    }

    private void parseData(JSONArray array){
        // Each item has its own try, so an order that is missing a required field is skipped and
        // the rest are still added.
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject jsonObject1 = array.getJSONObject(i);
                SaleListQuery snoo = new SaleListQuery();
                // Fields read with getString, getInt or getDouble must be present or the order is
                // skipped. The optString fields become "" when missing, and cPayType becomes 0.
                snoo.setcNo(jsonObject1.getString("cNo"));
                snoo.setcOrderDt(PrintUtils2.formatJsonDate(0, jsonObject1.getString("cOrderDt")));
                snoo.setcCustNo(jsonObject1.getString("cCustNo"));
                snoo.setcCustName(jsonObject1.getString("cCustName"));
                snoo.setcDepNo(jsonObject1.optString("cDepNo"));
                snoo.setcSaleNo(jsonObject1.optString("cSaleNo"));
                snoo.setcSaleName(jsonObject1.optString("cSaleName"));
                snoo.setcMkUserNo(jsonObject1.getString("cMkUserNo"));
                snoo.setcMkUserName(jsonObject1.getString("cMkUserName"));
                snoo.setcOrderStatus(jsonObject1.getInt("cOrderStatus"));
                // The JSON doubles are narrowed to float to fit SaleListQuery's setters, except
                // cReduce, which stays a double.
                snoo.setcTotalNum((float) jsonObject1.getDouble("cTotalNum"));
                snoo.setcTotalMoney((float) jsonObject1.getDouble("cTotalMoney"));
                snoo.setcRTotalNum((float) jsonObject1.getDouble("cRTotalNum"));
                snoo.setcRTotalMoney((float) jsonObject1.getDouble("cRTotalMoney"));
                snoo.setcReduce(jsonObject1.getDouble("cReduce"));
                snoo.setcPayType(jsonObject1.optInt("cPayType"));
                datas.add(snoo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class DanJCXAdapter extends BaseQuickAdapter<SaleListQuery,BaseViewHolder> {

        public DanJCXAdapter(int res, @Nullable List<SaleListQuery> data) {
            super(res, data);
        }

        @Override
        public void convert(BaseViewHolder holder, SaleListQuery query) {
            holder.setText(R.id.no, "订单号: " + query.getcNo());
            holder.setText(R.id.custname, query.getcCustName());
            holder.setText(R.id.totalNum, "数量: " + PrintUtils2.roundTo2Decimals(Float.valueOf(query.getcTotalNum())));
            float tMoney = query.getcTotalMoney();
            // The amount shown is the sum of cRTotalMoney and cTotalMoney. For example, 120 and 30
            // are displayed as the rounded value of 150.
            holder.setText(R.id.totalMoney, "金额: " + PrintUtils2.roundTo2Decimals(Float.valueOf(query.getcRTotalMoney() + tMoney)));
            // Both labels here are fixed text that does not depend on the query, even though
            // cReduce is available on each row.
            holder.setText(R.id.youhui, "优惠:0");
            holder.setText(R.id.qkmoney, "欠款: 0");
            holder.setText(R.id.saleName, "经手人: " + query.getcMkUserName());
            holder.setText(R.id.saleTime, query.getcOrderDt());
        }
    }

}
