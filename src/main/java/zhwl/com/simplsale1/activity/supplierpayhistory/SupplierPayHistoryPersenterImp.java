/*
 * Loads a supplier's payment history or refund history from the server one page at a time and
 * passes the parsed records to the history screen. getData picks the endpoint from the search type
 * and builds a JSON query from the customer bean and static PrintUtils2 values. On success it
 * passes the reply to parseJson, which turns each record into a PayBean and calls refreshUI. The
 * payBeans list is shared by these steps: getData empties it before each request and parseJson
 * appends to it. When requests do not overlap, each finished request therefore delivers only its
 * own records. The loading indicator is dismissed on both success and failure.
 */
package zhwl.com.simplsale1.activity.supplierpayhistory;

import android.content.Context;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.bean.PayBean;
import zhwl.com.simplsale1.utils.StringUtils;

public class SupplierPayHistoryPersenterImp implements SupplierPayHistoryContract.SupplierPayHistoryPresenter {
    /**
     * Used only to create the HttpHelper for each request.
     */
    public Context context;
    public CustomerInfoBean customerInfoBean;
    /**
     * Concrete activity reference; it is used to dismiss loading, show the no-more state and
     * receive the parsed list.
     */
    public SupplierPayHistoryActivity supplierPayHistoryView;
    /**
     * One buffer reused for every request, and the same instance is passed to refreshUI each time.
     */
    public List<PayBean> payBeans = new ArrayList<>();
    /**
     * Registers itself as the view's presenter, then keeps the customer bean whose getCCNo value
     * becomes strRUId in every query.
     */
    public SupplierPayHistoryPersenterImp(Context context, SupplierPayHistoryActivity rechargeHistoryView, CustomerInfoBean customerInfoBean) {
        rechargeHistoryView.setPresenter(this);
        this.context = context;
        this.customerInfoBean = customerInfoBean;
        this.supplierPayHistoryView = rechargeHistoryView;
    }

    @Override
    public void getData(final int page, final int searchType, String startTime, String endTime) {
        // Cleared before the request is sent, so records from an earlier page or search type are
        // gone even if this request then fails.
        payBeans.clear();
        // If only one bound is given, both are blanked, so the query never carries a half-open
        // date range.
        if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime)) {
            startTime = "";
            endTime = "";
        }
        // Search type 0 queries payments through GetPaymentList and any other value queries
        // refunds through GetSupplierRefundList. Both branches send identical fields.
        if (searchType==0) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("strRUId", customerInfoBean.getCCNo());
                // strDepId and strCompToken are read from static PrintUtils2 fields at call time,
                // not from this presenter.
                jsonObject.put("strDepId", PrintUtils2.sessionKey);
                jsonObject.put("strStartDt", startTime);
                jsonObject.put("strEndDt", endTime);
                jsonObject.put("iStatus", -1);
                jsonObject.put("iQueryType", 0);
                // Fifteen rows per page; page is sent unchanged as iPageNum.
                jsonObject.put("iPerPageRow", 15);
                jsonObject.put("iPageNum", page);
                jsonObject.put("iSortType", 1);
                jsonObject.put("strToken", "");
                jsonObject.put("strCompToken", PrintUtils2.userName);
                // The post is asynchronous. searchType is final so the callback can pass it to
                // parseJson, which uses it to choose the payer or payee keys.
                new HttpHelper(context).postToServer(jsonObject.toString(), "GetPaymentList", new HttpResultListener() {
                    @Override
                    public void success(String content) {
                        // Loading is dismissed before parsing, and parseJson dismisses it again
                        // when the page is empty.
                        supplierPayHistoryView.dismissLoading();
                        parseJson(content,searchType);
                    }

                    @Override
                    public void fail(String errorMsg) {
                        // On failure only the loader is dismissed, and the view gets no refreshUI
                        // call for this request.
                        supplierPayHistoryView.dismissLoading();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("strRUId", customerInfoBean.getCCNo());
                jsonObject.put("strDepId", PrintUtils2.sessionKey);
                jsonObject.put("strStartDt", startTime);
                jsonObject.put("strEndDt", endTime);
                jsonObject.put("iStatus", -1);
                jsonObject.put("iQueryType", 0);
                jsonObject.put("iPerPageRow", 15);
                jsonObject.put("iPageNum", page);
                jsonObject.put("iSortType", 1);
                jsonObject.put("strToken", "");
                jsonObject.put("strCompToken", PrintUtils2.userName);
                // Same query as the payment branch; only the endpoint name differs.
                new HttpHelper(context).postToServer(jsonObject.toString(), "GetSupplierRefundList", new HttpResultListener() {
                    @Override
                    public void success(String content) {
                        supplierPayHistoryView.dismissLoading();
                        parseJson(content,searchType);
                    }

                    @Override
                    public void fail(String errorMsg) {
                        supplierPayHistoryView.dismissLoading();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void commit() {

    }

    @Override
    public void deleteData() {

    }

    @Override
    public void start() {

    }
    /**
     * Parses one reply page and appends a PayBean for each element of jsonOrders to payBeans.
     * payType must equal the searchType of the request that produced json, so the right party
     * fields are read.
     */
    private void parseJson(String json,int payType) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String iPageCount = jsonObject.optString("iPageCount");
            String iRowCount = jsonObject.optString("iRowCount");
            String strMsg = jsonObject.optString("strMsg");
            JSONArray jsonOrders = jsonObject.optJSONArray("jsonOrders");
            if (jsonOrders == null) {
                jsonOrders = new JSONArray();
            }

            // An empty array shows the no-more state, and refreshUI still runs afterwards with an
            // empty list. If "jsonOrders" is absent, it is treated as an empty array.
            if (jsonOrders.length() == 0) {
                supplierPayHistoryView.dismissLoading();
                supplierPayHistoryView.showNoMore();
            }
            for (int i = 0; i < jsonOrders.length(); i++) {
                JSONObject order = jsonOrders.optJSONObject(i);
                String cid = order.optString("cId");//记录编号
                String cOrderDt = order.optString("cOrderDt");//单据创建日期
                String cDepId = order.optString("cDepId");
                String cDepName = order.optString("cDepName");
                String cRUId = order.optString("cRUId");
                String cRUName = order.optString("cRUName");
                String cPayorId = "";//付款人编号
                String cPayorName="" ;//付款人名称
                // Payments (type 0) fill the payor fields from cPayorId/cPayorName. Any other type
                // fills the same two bean fields from the payee keys, so one field pair serves
                // both record kinds.
                if (payType==0){
                    cPayorId = order.optString("cPayorId");//付款人编号
                    cPayorName = order.optString("cPayorName");//付款人名称
                }else {
                    // 退款记录取收款人
                    cPayorId = order.optString("cPayeeId");
                    cPayorName = order.optString("cPayeeName");
                }

                String cMkUserId = order.optString("cMkUserId");//制单人员编号
                String cMkUserName = order.optString("cMkUserName");//制单人员
                String cVerifyId = order.optString("cVerifyId");
                String cVerifyName = order.optString("cVerifyName");
                String cVerifyDt = order.optString("cVerifyDt");
                // optInt yields 0 when cStatus is missing or not numeric, and cPayType below
                // behaves the same way.
                int cStatus = order.optInt("cStatus");//单据状态

                int cPayType = order.optInt("cPayType");//付款方式编号
                String cPay = order.optString("cPay");//实付金额
                String cReduce = order.optString("cReduce");//抹零金额
                String cLogId = order.optString("cLogId");//物流编号
                String cLogName = order.optString("cLogName");//物流名称
                String cLogNo = order.optString("cLogNo");//运单号
                String cArrivalDt = order.optString("cArrivalDt");//到货日期
                String cNote = order.optString("cNote");//备注
                String cRelatedID = order.optString("cRelatedID");//关联单号

                PayBean payBean = new PayBean();
                payBean.setCArrivalDt(cArrivalDt);
                payBean.setCDepId(cDepId);
                payBean.setCDepName(cDepName);
                payBean.setCId(cid);
                payBean.setCLogId(cLogId);
                payBean.setCLogName(cLogName);
                payBean.setCLogNo(cLogNo);
                payBean.setCMkUserId(cMkUserId);
                payBean.setCMkUserName(cMkUserName);
                payBean.setCNote(cNote);
                payBean.setCOrderDt(cOrderDt);
                payBean.setCPay(cPay);
                payBean.setCPayorId(cPayorId);
                payBean.setCPayorName(cPayorName);
                payBean.setCPayType(cPayType);
                payBean.setCReduce(cReduce);
                payBean.setCRelatedID(cRelatedID);
                payBean.setCVerifyName(cVerifyName);
                payBean.setCVerifyId(cVerifyId);
                payBean.setCVerifyDt(cVerifyDt);
                payBean.setCRUId(cRUId);
                payBean.setCRUName(cRUName);
                payBean.setCStatus(cStatus);

                payBeans.add(payBean);
            }

        } catch (JSONException e) {
            // A reply that is not valid JSON leaves payBeans empty, and refreshUI below still runs
            // with that empty list.
            e.printStackTrace();
        }
        // Reached for empty, non-empty and unparseable replies alike, so every successful request
        // ends with one refreshUI call.
        supplierPayHistoryView.refreshUI(payBeans);
    }

}
