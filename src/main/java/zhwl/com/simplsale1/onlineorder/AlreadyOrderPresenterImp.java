/*
 * Requests one 15-row page of orders from the SalesProgressListEx endpoint, converts the
 * jsonOrders array into OrderBean objects and passes them to the view. getData first calls
 * showLoading and clears the shared orderBeans list, then posts the request. On success parseJson
 * fills the list and hands it to refreshUI; on failure only dismissLoading runs. Its request has
 * no strDepNo field and sends a different iStatus value than AlreadyDeliveryPresenterImp.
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

public class AlreadyOrderPresenterImp implements AlreadyOrderContract.AlreadyOrderPresenter  {

    public Context context;
    public AlreadyOrderContract.AlreadyOrderView view;
    /**
     * Reused for every page, so it holds only the rows from the latest response.
     */
    public List<OrderBean> orderBeans = new ArrayList<>();

    public AlreadyOrderPresenterImp(Context context,AlreadyOrderContract.AlreadyOrderView view) {
        this.view = view;
        this.context = context;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(final int pageNum) {
        // Resets the fragment's load-complete flag before the request goes out.
        view.showLoading();
        orderBeans.clear();

        JSONObject obj = new JSONObject();
        try {
            obj.put("iStatus", 1);
            obj.put("iQueryType", 0);
            obj.put("iPerPageRow", 15);
            // 1-based page number from the fragment's counter, with a fixed 15 rows per page.
            obj.put("iPageNum",pageNum);
            obj.put("iSortType", 1);
            obj.put("strCompToken", PrintUtils2.userName);
            obj.put("strToken", "");
            new HttpHelper(context).postToServer(obj.toString(), "SalesProgressListEx", new HttpResultListener() {
                @Override
                public void success(String data) {

                    parseJson(data);
                }

                @Override
                public void fail(String errorMsg) {
                    view.dismissLoading();
                }
            });
        } catch (JSONException e) {
            // Reached only if building the request fails; nothing is sent and the view is not
            // told.
            e.printStackTrace();
        }

    }

    private void parseJson(String json){
        try {
            JSONObject obj = new JSONObject(json);
            // Returns null when jsonOrders is absent; that case is treated as an empty page.
            JSONArray objArr = obj.optJSONArray("jsonOrders");
            if (objArr == null) {
                // Replacing null with an empty array sends a missing key down the same path as an
                // empty page: dismissLoading, then showNoMore.
                objArr = new JSONArray();
            }

            // Processing continues after this block, so refreshUI also receives an empty list and
            // dismissLoading runs again at the end.
            if (objArr.length() == 0){
                view.dismissLoading();
                view.showNoMore();
            }

            for (int i = 0; i < objArr.length(); i++) {
                JSONObject object = objArr.optJSONObject(i);
                String name =object.optString("cRUName1");
                OrderBean orderBean = new OrderBean();
                // Each % becomes a backslash before StringUtils.toChinese converts the name.
                orderBean.setcCustName1(StringUtils.toChinese(name.replace('%', '\\')));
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

                // For missing keys, optInt gives 0 and optDouble gives NaN.
                orderBean.setcTotalNum(object.optInt("cSTotalNum"));
                orderBean.setcTotalMoney(object.optDouble("cSTotalMoney"));


                // Filled from the same keys as cTotalNum and cTotalMoney above.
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
            // A response that is not valid JSON is only logged, and no view method runs.
            e.printStackTrace();
        }
    }

    @Override
    public void commit() {

    }

    @Override
    public void delectData() {

    }
}
