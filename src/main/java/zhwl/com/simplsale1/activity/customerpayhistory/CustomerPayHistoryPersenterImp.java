/*
 * Loads a customer's paged payment history from the server and hands it to the history screen.
 * getData builds one JSON request from the customer's CCNo, the PrintUtils2 session values, the
 * date range and the page number. It posts the request to GetReceiptsList when searchType is 0 and
 * to GetRefundList for any other value, and on success passes the reply to parseJson. parseJson
 * turns each entry of jsonOrders into a PayBean in the shared payBeans list and ends by calling
 * refreshUI with that list. The view's loading indicator is dismissed on both success and failure.
 */
package zhwl.com.simplsale1.activity.customerpayhistory;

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

public class CustomerPayHistoryPersenterImp implements CustomerPayHistoryContract.CustomerPayHistoryPresenter {
    public CustomerPayHistoryActivity supplierPayHistoryView;
    public Context context;
    public CustomerInfoBean customerInfoBean;
    /**
     * Registers itself with the view through setPresenter, so the activity must exist before this
     * presenter is built. The customer kept here supplies the CCNo sent as strRUId on every
     * request.
     */
    public CustomerPayHistoryPersenterImp(Context context, CustomerPayHistoryActivity supplierPayHistoryView, CustomerInfoBean customerInfoBean) {
        this.supplierPayHistoryView =supplierPayHistoryView;
        supplierPayHistoryView.setPresenter(this);
        this.context=context;
        this.customerInfoBean=customerInfoBean;
    }

    @Override
    public void getData(final int pageNum, final int searchType, String startTime, String endTime) {
        // Emptying payBeans here means the list later passed to refreshUI holds only the rows of
        // the page being requested, not rows from earlier pages.
        payBeans.clear();
        // Both bounds are blanked when either one is missing, so a half-filled range is sent as no
        // range rather than as an open-ended one.
        if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime)){
            startTime="";
            endTime="";
        }
        // The two branches build identical request bodies and differ only in the server method
        // name. searchType is also carried into parseJson, where it picks which party fields to
        // read.
        if (searchType==0) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("strRUId", customerInfoBean.getCCNo());//零售户ID
                jsonObject.put("strDepId", PrintUtils2.sessionKey);//营业部ID
                jsonObject.put("strStartDt", startTime);//开始时间
                jsonObject.put("strEndDt", endTime);//结束时间
                jsonObject.put("iStatus", -1);//审核状态
                jsonObject.put("iQueryType", 0);//查询类型
                // Page size is fixed at 15 rows, and pageNum is passed through unchanged.
                jsonObject.put("iPerPageRow", 15);//每页行数
                jsonObject.put("iPageNum", pageNum);//页码
                jsonObject.put("iSortType", 1);//排序状态
                jsonObject.put("strToken", "");
                jsonObject.put("strCompToken", PrintUtils2.userName);
                // The listener runs after getData has returned. dismissLoading is called before
                // parsing so the indicator stops even when the reply has no rows.
                new HttpHelper(context).postToServer(jsonObject.toString(), "GetReceiptsList", new HttpResultListener() {
                    @Override
                    public void success(String result) {
                        supplierPayHistoryView.dismissLoading();
                        parseJson(result,searchType);
                    }

                    @Override
                    public void fail(String result) {
                        // On failure nothing is parsed and refreshUI is not called.
                        supplierPayHistoryView.dismissLoading();
                    }
                });
            } catch (JSONException e) {
                // If building the body throws, no request is sent and dismissLoading is never
                // called for this getData call.
                e.printStackTrace();
            }
        }else{
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("strRUId", customerInfoBean.getCCNo());//零售户ID
                jsonObject.put("strDepId", PrintUtils2.sessionKey);//营业部ID
                jsonObject.put("strStartDt", startTime);//开始时间
                jsonObject.put("strEndDt", endTime);//结束时间
                jsonObject.put("iStatus", -1);//审核状态
                jsonObject.put("iQueryType", 0);//查询类型
                jsonObject.put("iPerPageRow", 15);//每页行数
                jsonObject.put("iPageNum", pageNum);//页码
                jsonObject.put("iSortType", 1);//排序状态
                jsonObject.put("strToken", "");
                jsonObject.put("strCompToken", PrintUtils2.userName);
                new HttpHelper(context).postToServer(jsonObject.toString(), "GetRefundList", new HttpResultListener() {
                    @Override
                    public void success(String result) {
                        supplierPayHistoryView.dismissLoading();
                        parseJson(result,searchType);
                    }

                    @Override
                    public void fail(String result) {
                        supplierPayHistoryView.dismissLoading();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * getData clears this list and parseJson fills it. The same list instance is what refreshUI
     * receives each time.
     */
    public List<PayBean> payBeans = new ArrayList<>();
    private void parseJson(String result, int searchType) {
        try {
            // A reply that is not valid JSON throws here before any row is added. Execution then
            // continues past the catch to refreshUI with the emptied list.
            JSONObject jsonObject = new JSONObject(result);
            String iPageCount = jsonObject.optString("iPageCount");//页数
            String iRowCount = jsonObject.optString("iRowCount"); //行数
            String strMsg = jsonObject.optString("strMsg");//错误信息
            JSONArray jsonArray = jsonObject.optJSONArray("jsonOrders");
            // A missing jsonOrders array is treated like an empty one, so it ends paging instead
            // of failing.
            if (jsonArray == null) {
                jsonArray = new JSONArray();
            }
            // An empty page tells the view there is nothing more to load. The loop below then does
            // nothing, and refreshUI still runs with an empty list.
            if (jsonArray.length() == 0) {
                supplierPayHistoryView.dismissLoading();
                supplierPayHistoryView.showNoMore();
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                String cId = object.optString("cId");
                String cOrderDt = object.optString("cOrderDt");
                String cDepId = object.optString("cDepId");//营业部ID
                String cDepName = object.optString("cDepName");//营业部名称
                String cRUId = object.optString("cRUId");//零售户ID
                String cRUName = object.optString("cRUName");//零售户名称
                String cPayorId="";
                String cPayorName="";
                // Receipt replies (searchType 0) are read from the cPayor fields and refund
                // replies from the cPayee fields. Both are stored through the payor setters, so
                // the bean uses one pair of fields for either list.
                if (searchType==0) {
                    cPayorId = object.optString("cPayorId");
                    cPayorName = object.optString("cPayorName");
                }else{
                    cPayorId=object.optString("cPayeeId");
                    cPayorName = object.optString("cPayeeName");
                }
                String cMkUserId = object.optString("cMkUserId");
                String cMkUserName = object.optString("cMkUserName");
                String cVerifyId = object.optString("cVerifyId");
                String cVerifyName = object.optString("cVerifyName");
                String cVerifyDt = object.optString("cVerifyDt");
                // optInt yields 0 when cStatus or cPayType is missing or not numeric, so an absent
                // value looks the same as a real 0.
                int cStatus = object.optInt("cStatus");
                int cPayType = object.optInt("cPayType");
                String cPay = object.optString("cPay");
                String cReduce = object.optString("cReduce");
                String cLogId = object.optString("cLogId");
                String cLogName = object.optString("cLogName");
                String cLogNo = object.optString("cLogNo");
                String cArrivalDt = object.optString("cArrivalDt");
                String cNote = object.optString("cNote");
                String cRelatedID =object.optString("cRelatedID");
                PayBean pb=new PayBean();
                pb.setCArrivalDt(cArrivalDt);
                pb.setCDepId(cDepId);
                pb.setCDepName(cDepName);
                pb.setCId(cId);
                pb.setCLogId(cLogId);
                pb.setCLogName(cLogName);
                pb.setCLogNo(cLogNo);
                pb.setCMkUserId(cMkUserId);
                pb.setCMkUserName(cMkUserName);
                pb.setCNote(cNote);
                pb.setCOrderDt(cOrderDt);
                pb.setCPay(cPay);
                pb.setCPayorId(cPayorId);
                pb.setCPayorName(cPayorName);
                pb.setCPayType(cPayType);
                pb.setCReduce(cReduce);
                pb.setCRelatedID(cRelatedID);
                pb.setCVerifyName(cVerifyName);
                pb.setCVerifyId(cVerifyId);
                pb.setCVerifyDt(cVerifyDt);
                pb.setCRUId(cRUId);
                pb.setCRUName(cRUName);
                pb.setCStatus(cStatus);
                payBeans.add(pb);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        supplierPayHistoryView.refreshUI(payBeans);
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


}
