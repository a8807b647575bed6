/*
 * Requests one page of orders with iStatus 2 from the SalesProgressListEx service and maps the
 * jsonOrders array into OrderBeans for the fragment. getData shows loading, clears the shared list
 * and posts the request. The success callback passes the text to parseJson, which fills the list
 * and calls refreshUI then dismissLoading; the fail callback only dismisses loading. Constructing
 * the class registers it with the view via setPresenter.
 */
package zhwl.com.simplsale1.onlineorder;

import android.content.Context;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.utils.StringUtils;

/**
 * 未审核
 */

public class UnauditedOrderPresenterImp implements UnauditedOrderContract.UnauditedOrderPresenter {

    public UnauditedOrderContract.UnauditedOrderView view;
    public Context context;
    /**
     * Holds only the current page because getData clears it on each call; the fragment keeps
     * earlier pages in its adapter through addAll.
     */
    public List<OrderBean> orderBeans = new ArrayList<>();

    public UnauditedOrderPresenterImp(Context context, UnauditedOrderContract.UnauditedOrderView view) {
        this.view = view;
        this.context = context;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void delectData() {

    }

    @Override
    public void getData(int pageNum) {
        // Re-enables the refresh widget's loading before the request goes out, undoing any earlier
        // showNoMore.
        view.showLoading();
        orderBeans.clear();

        try {
            JSONObject jsonObject = new JSONObject();
            // No strDepNo is sent here; the company token comes from PrintUtils2.userName and each
            // page holds 15 rows.
            jsonObject.put("iStatus",2);
            jsonObject.put("iQueryType",0);
            jsonObject.put("iPerPageRow",15);
            jsonObject.put("iPageNum",pageNum);
            jsonObject.put("iSortType",1);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken","");

            new HttpHelper(context).postToServer(jsonObject.toString(), "SalesProgressListEx", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseJson(result);
                }

                @Override
                public void fail(String result) {
                    view.dismissLoading();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseJson(String result)  {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.optJSONArray("jsonOrders");
            // A missing or non-array jsonOrders value stops after dismissing loading, so refreshUI
            // is never called.
            if (jsonArray == null) {
                view.dismissLoading();
                return;
            }

            // After showNoMore, the code falls through: the loop does nothing, the fragment's
            // adapter receives the empty list, and dismissLoading runs again.
            if (jsonArray.length() == 0) {
                view.dismissLoading();
                view.showNoMore();
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                String cRUName1 = object.optString("cRUName1");

                OrderBean orderBean = new OrderBean();
                // Each '%' in cRUName1 is replaced with a backslash before StringUtils.toChinese
                // is applied.
                orderBean.setcCustName1(StringUtils.toChinese(cRUName1.replace('%','\\')));

                orderBean.setcNo(object.optString("cSalesId"));
                orderBean.setOnLinOrderId(object.optString("cId"));
                orderBean.setcOrderDt(object.optString("cSCreateDt"));
                orderBean.setcCustNo(object.optString("cRUId"));
                orderBean.setcCustNo1(object.optString("cRUId1"));
                orderBean.setcCustName(object.optString("cRUName"));
                orderBean.setcDepNo(object.optString("cDepNo"));
                orderBean.setcSaleNo(object.optString("cSaleNo"));
                orderBean.setcSaleName(object.optString("cSaleName"));
                orderBean.setcMkUserNo(object.optString("cMkUserNo"));
                orderBean.setcMkUserName(object.optString("cMkUserName"));
                orderBean.setcOrderStatus(object.optString("cStatus"));
                // An absent count yields 0 from optInt, and an absent amount below yields NaN from
                // optDouble.
                orderBean.setcTotalNum(object.optInt("cSTotalNum"));
                orderBean.setcTotalMoney(object.optDouble("cSTotalMoney"));
                // The R totals reuse the cSTotalNum and cSTotalMoney values, so they start
                // identical to the plain totals.
                orderBean.setcRTotalNum(object.optInt("cSTotalNum"));
                orderBean.setcRTotalMoney(object.optDouble("cSTotalMoney"));
                orderBean.setcReduce(object.optDouble("cReduce"));
                orderBean.setcCallNum(object.optInt("cCallNum"));
                orderBean.setcOverdraft1(object.optDouble("cOverdraft1"));
                orderBean.setcPayType(object.optInt("cPayType"));
                orderBean.setOrderPinZhong(object.optString("cSGoodsCount"));
                orderBeans.add(orderBean);
            }
            view.refreshUI(orderBeans);
            view.dismissLoading();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void commit() {

    }
}
