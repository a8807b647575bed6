/*
 * Fetches one page of orders from the SalesProgressListEx endpoint through HttpHelper, turns the
 * jsonOrders array into OrderBean objects and pushes them to the view. getData builds the JSON
 * request, and parseJson handles the response in the success callback; a failed request only stops
 * the view's loading indicator. The orderBeans list is reused across calls: getData clears it and
 * parseJson fills it before passing it to refreshUI. start, commit and delectData have empty
 * bodies.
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

public class AlreadyDeliveryPresenterImp implements AlreadyDeliveryContract.AlreadyDeliveryPresenter {

    public Context context;
    public AlreadyDeliveryContract.AlreadyDeliveryView view;
    /**
     * Holds only the latest page, because each getData call clears it first.
     */
    public List<OrderBean> orderBeans = new ArrayList<>();

    public AlreadyDeliveryPresenterImp(Context context,AlreadyDeliveryContract.AlreadyDeliveryView view) {
        this.view = view;
        this.context = context;
        // Registers itself with the view, which is how the fragment gets its presenter.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(int pageNum) {
        // Cleared here so that the list later handed to refreshUI holds only the page being
        // requested.
        orderBeans.clear();
        JSONObject obj = new JSONObject();
        try {
            obj.put("strDepNo", PrintUtils2.sessionKey);
            obj.put("iStatus", 6);
            obj.put("iQueryType", 0);
            // Fixed page size of 15 rows; iPageNum comes straight from the fragment's counter.
            obj.put("iPerPageRow", 15);
            obj.put("iPageNum", pageNum);
            obj.put("strCompToken", PrintUtils2.userName);
            obj.put("strToken", "");
            obj.put("iSortType", 1);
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
            // Reached only if building the request fails; in that case no request is sent and the
            // view is not notified.
            e.printStackTrace();
        }

    }

    private void parseJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // optJSONArray yields null when jsonOrders is missing or not an array; loading is then
            // dismissed and nothing is parsed.
            JSONArray objArr = obj.optJSONArray("jsonOrders");
            if (objArr == null) {
                view.dismissLoading();
                return;
            }

            // An empty page ends paging, but processing continues, so refreshUI still receives an
            // empty list and dismissLoading is called a second time.
            if (objArr.length() == 0) {
                view.dismissLoading();
                view.showNoMore();
            }

            for (int i = 0; i < objArr.length(); i++) {
                JSONObject object = objArr.optJSONObject(i);
                String name = object.optString("cRUName1");

                OrderBean orderBean = new OrderBean();

                // Each percent sign is turned into a backslash before StringUtils.toChinese
                // converts the name.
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
                // For missing keys, optInt gives 0, optDouble gives NaN and optString gives an
                // empty string.
                orderBean.setcTotalNum(object.optInt("cSTotalNum"));
                orderBean.setcTotalMoney(object.optDouble("cSTotalMoney"));
                // The R-total fields read the same cSTotalNum and cSTotalMoney keys as the totals
                // above.
                orderBean.setcRTotalNum(object.optInt("cSTotalNum"));
                orderBean.setcRTotalMoney(object.optDouble("cSTotalMoney"));
                orderBean.setcReduce(object.optDouble("cReduce"));
                orderBean.setcCallNum(object.optInt("cCallNum"));
                orderBean.setcOverdraft1(object.optDouble("cOverdraft1"));
                orderBean.setcPayType(object.optInt("cPayType"));
                orderBean.setOrderPinZhong(object.optString("cSGoodsCount"));
                orderBeans.add(orderBean);
            }
            // refreshUI runs before dismissLoading, so the rows are already in the adapter when
            // the indicator stops.
            view.refreshUI(orderBeans);
            view.dismissLoading();
        } catch (JSONException e) {
            // A response that cannot be parsed only prints the stack trace, and the view gets no
            // call.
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
