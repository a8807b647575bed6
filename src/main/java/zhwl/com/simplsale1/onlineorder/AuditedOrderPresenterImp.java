/*
 * Requests one page of orders from the SalesProgressListEx service and converts the reply into
 * OrderBean objects for the view passed to the constructor. getData builds the JSON request body
 * and posts it through HttpHelper. On success the reply goes to parseJson, which fills the shared
 * orderBeans list, hands it to the view with refreshUI and then calls dismissLoading. A failed
 * request only dismisses loading. commit, delectData and start have empty bodies.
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

public class AuditedOrderPresenterImp implements AuditedOrderContract.AuditedOrderPresenter{

    public AuditedOrderContract.AuditedOrderView view;
    public Context context;
    /**
     * One list instance is reused for every page. getData clears it before each request, so
     * refreshUI receives only the orders of the latest reply, and the same object is passed each
     * time.
     */
    public List<OrderBean> orderBeans=new ArrayList<>();

    public AuditedOrderPresenterImp(Context context,AuditedOrderContract.AuditedOrderView view){
        this.view=view;
        this.context=context;
        // Registering here means the view holds its presenter as soon as construction finishes.
        view.setPresenter(this);
    }
    @Override
    public void getData(int pageNum) {
        orderBeans.clear();
        //请求数据，
        try {
            JSONObject j = new JSONObject();
            // The request carries sessionKey as strDepNo and userName as strCompToken, both read
            // from PrintUtils2 at call time, plus the given page number and 15 as iPerPageRow.
            j.put("strDepNo", PrintUtils2.sessionKey);
            j.put("iStatus", 3);
            j.put("iQueryType", 0);
            j.put("iPerPageRow", 15);
            j.put("iPageNum", pageNum);
            j.put("strCompToken", PrintUtils2.userName);
            j.put("strToken", "");
            j.put("iSortType", 1);
            new HttpHelper(context).postToServer(j.toString(), "SalesProgressListEx", new HttpResultListener() {

                @Override
                public void success(String result) {
                   parseJson(result);
                }

                @Override
                public void fail(String Error) {
                    view.dismissLoading();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void commit() {

    }

    @Override
    public void delectData() {

    }
    @Override
    public void start() {

    }
    private void parseJson(String result){
        try {
            JSONObject data=new JSONObject(result);
            JSONArray jsonOrders =data.optJSONArray("jsonOrders");
            // A reply without a jsonOrders array returns here, after dismissLoading and without
            // calling refreshUI.
            if(jsonOrders==null){
                view.dismissLoading();
                return;
            }
            // An empty array reports no more data, and execution then continues. The loop runs
            // zero times, so refreshUI receives the empty list and dismissLoading is called a
            // second time.
            if(jsonOrders.length()==0){
                view.dismissLoading();
                view.showNoMore();
            }
            for(int j=0;j<jsonOrders.length();j++) {
                JSONObject order = jsonOrders.optJSONObject(j);
                String cCustName1 = order.optString("cRUName1");
                OrderBean orderBean = new OrderBean();
                //将%换成\
                cCustName1 = cCustName1.replace('%', '\\');
                cCustName1 = StringUtils.toChinese(cCustName1);
                orderBean.setcCustName1(cCustName1);
                orderBean.setcNo(order.optString("cSalesId"));
                orderBean.setOnLinOrderId(order.optString("cId"));
                orderBean.setcOrderDt(order.optString("cSCreateDt"));
                orderBean.setcCustNo(order.optString("cRUId"));
                orderBean.setcCustNo1(order.optString("cRUId1"));
                orderBean.setcCustName(order.optString("cRUName"));
                orderBean.setcDepNo(order.optString("cDepNo"));
                orderBean.setcSaleNo(order.optString("cSaleNo"));
                orderBean.setcSaleName(order.optString("cSaleName"));
                orderBean.setcMkUserNo(order.optString("cMkUserNo"));
                orderBean.setcMkUserName(order.optString("cMkUserName"));
                orderBean.setcOrderStatus(order.optString("cStatus"));
                orderBean.setcTotalNum(order.optInt("cSTotalNum"));
                orderBean.setcTotalMoney(order.optDouble("cSTotalMoney"));
                orderBean.setcRTotalNum(order.optInt("cSTotalNum"));
                orderBean.setcRTotalMoney(order.optDouble("cSTotalMoney"));
                orderBean.setcReduce(order.optDouble("cReduce"));
                orderBean.setcCallNum(order.optInt("cCallNum"));
                orderBean.setcOverdraft1(order.optDouble("cOverdraft1"));
                orderBean.setcPayType(order.optInt("cPayType"));
                orderBean.setOrderPinZhong(order.optString("cSGoodsCount"));
                orderBeans.add(orderBean);
            }
            view.refreshUI(orderBeans);
            view.dismissLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
