/*
 * Fetches one page of orders with iStatus 5 from the SalesProgressListEx service and turns each
 * entry into an OrderBean for a PendingDeliveryView. getData builds the request and HttpHelper
 * posts it. The success callback hands the raw text to parseJson, which fills the shared
 * orderBeans list and pushes it to the view. Constructing the class registers it with the view
 * through setPresenter. No loading indicator is shown before the request is sent.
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
 * 待发货
 */

public class PendingDeliveryPresenterImp implements PendingDeliveryContract.PendingDeliveryPresenter {

    public PendingDeliveryContract.PendingDeliveryView view;
    public Context context;
    /**
     * Reused buffer for a single page: getData clears it on every call, so the list given to
     * refreshUI holds only the latest page.
     */
    public List<OrderBean> orderBeans = new ArrayList<>();

    public PendingDeliveryPresenterImp(Context context, PendingDeliveryContract.PendingDeliveryView view) {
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
        orderBeans.clear();

        try {
            JSONObject jsonObject = new JSONObject();
            // strDepNo comes from PrintUtils2.sessionKey and strCompToken from
            // PrintUtils2.userName, so both must be set before getData runs; pages are 15 rows and
            // pageNum is sent unchanged.
            jsonObject.put("strDepNo", PrintUtils2.sessionKey);
            jsonObject.put("iStatus",5);
            jsonObject.put("iQueryType",0);
            jsonObject.put("iPerPageRow",15);
            jsonObject.put("iPageNum", pageNum);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            jsonObject.put("iSortType",1);

            // The response arrives through the listener; on failure only the view's loading
            // indicator is dismissed.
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

    private void parseJson(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.optJSONArray("jsonOrders");
            // A response without a jsonOrders array, whether the key is missing or holds a
            // non-array value, ends the load with no refreshUI call.
            if (jsonArray == null) {
                view.dismissLoading();
                return;
            }

            // An empty page marks the list as exhausted, but execution continues: the loop runs
            // zero times, refreshUI still receives the empty list, and dismissLoading is called a
            // second time.
            if (jsonArray.length() == 0) {
                view.dismissLoading();
                view.showNoMore();
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                String cRUName1 = object.optString("cRUName1");

                OrderBean orderBean = new OrderBean();
                // Each '%' in cRUName1 becomes a backslash before StringUtils.toChinese receives
                // the text.
                orderBean.setcCustName1(StringUtils.toChinese(cRUName1.replace('%', '\\')));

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
                // Missing keys take the org.json defaults: 0 from optInt, NaN from optDouble and
                // "" from optString.
                orderBean.setcTotalNum(object.optInt("cSTotalNum"));
                orderBean.setcTotalMoney(object.optDouble("cSTotalMoney"));
                // The R totals read the same cSTotalNum and cSTotalMoney keys as the plain totals,
                // so both pairs start out equal.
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
