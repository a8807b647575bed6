/*
 * Builds a paged query for one customer's or supplier's adjustment records, posts it and turns the
 * returned "jsonOrders" array into TiaozhengBean rows for the view. getData fills the request and
 * picks the endpoint. Its success callback dismisses the loading view and calls parseJson, which
 * fills the shared tiaozhengBeans list and then passes it to refreshUI. The constructor registers
 * this presenter with the view, so the view holds it as soon as construction ends.
 */
package zhwl.com.simplsale1.activity.customertiaozhenghistory;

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
import zhwl.com.simplsale1.bean.TiaozhengBean;
import zhwl.com.simplsale1.utils.StringUtils;

/**
 * Presenter for one customer's or supplier's balance adjustments: posts a paged query and hands the
 * parsed rows to the view. Customer adjustments (made with AddReceiptAdju) are read with
 * GetReceiptAdjuList, supplier ones (AddPaymentAdju) with GetPaymentAdjuList; iQueryType carries
 * the searchType, 0 for increases and 1 for decreases.
 */
public class CustomerTiaozhengHistoryPersenterImp implements CustomerTiaozhengHistoryContract.CustomerTiaozhengHistoryPresenter {
    public Context context;
    public CustomerTiaozhengHistoryActivity tiaozhengHistoryView;
    public CustomerInfoBean customerInfoBean;
    /**
     * Holds only the page being fetched; the view appends pages itself.
     */
    public List<TiaozhengBean> tiaozhengBeans = new ArrayList<>();

    public CustomerTiaozhengHistoryPersenterImp(Context context, CustomerTiaozhengHistoryActivity tiaozhengHistoryView, CustomerInfoBean customerInfoBean) {
        this.context = context;
        this.tiaozhengHistoryView = tiaozhengHistoryView;
        this.customerInfoBean = customerInfoBean;
        tiaozhengHistoryView.setPresenter(this);
    }

    @Override
    public void getData(int pageNum, int searchType, String startTime, String endTime, boolean supplierOrCustomer) {
        // The list is emptied for each request so it carries only the new page, and this same list
        // object is what refreshUI later receives.
        tiaozhengBeans.clear();
        // A range is sent only when both ends are set.
        if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime)) {
            // Both ends are blanked together. A start time with an empty end, for example, sends
            // no range at all rather than a half-open one.
            startTime = "";
            endTime = "";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strRUId", customerInfoBean.getCCNo());//客户或供货商ID
            jsonObject.put("strDepId", PrintUtils2.sessionKey);//营业部ID
            jsonObject.put("strStartDt", startTime);//开始时间
            jsonObject.put("strEndDt", endTime);//结束时间
            jsonObject.put("iStatus", -1);//审核状态
            jsonObject.put("iQueryType", searchType);//0 增加, 1 减少
            jsonObject.put("iPerPageRow", 15);//每页行数
            jsonObject.put("iPageNum", pageNum);//页码
            jsonObject.put("iSortType", 1);//排序状态
            jsonObject.put("strToken", "");
            jsonObject.put("strCompToken", PrintUtils2.userName);
            // true selects the supplier query and false the customer query, so the flag alone
            // decides which record type comes back.
            String tag = supplierOrCustomer ? "GetPaymentAdjuList" : "GetReceiptAdjuList";
            new HttpHelper(context).postToServer(jsonObject.toString(), tag, new HttpResultListener() {
                @Override
                public void success(String result) {
                    // Loading is dismissed before parsing, so a parse problem cannot leave the
                    // spinner showing.
                    tiaozhengHistoryView.dismissLoading();
                    parseJson(result);
                }

                @Override
                public void fail(String result) {
                    // On failure the list stays empty and refreshUI is not called; only the
                    // loading view is dismissed.
                    tiaozhengHistoryView.dismissLoading();
                }
            });
        } catch (JSONException e) {
            // If building the request throws, nothing is posted and neither callback runs, so
            // loading is not dismissed here.
            e.printStackTrace();
        }
    }

    private void parseJson(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.optJSONArray("jsonOrders");
            // A missing or empty array tells the view that paging has ended. Replacing it with an
            // empty array skips the loop while still reaching refreshUI with an empty list.
            if (jsonArray == null || jsonArray.length() == 0) {
                tiaozhengHistoryView.showNoMore();
                jsonArray = new JSONArray();
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                TiaozhengBean bean = new TiaozhengBean();
                bean.setCId(object.optString("cId"));
                bean.setCDepId(object.optString("cDepId"));
                bean.setCDepName(object.optString("cDepName"));
                bean.setCPayerId(object.optString("cPayerId"));
                bean.setCPayerName(object.optString("cPayerName"));
                bean.setCOrderDt(object.optString("cOrderDt"));
                bean.setCMkUserId(object.optString("cMkUserId"));
                bean.setCMkUserName(object.optString("cMkUserName"));
                bean.setCVerifyId(object.optString("cVerifyId"));
                bean.setCVerifyName(object.optString("cVerifyName"));
                bean.setCVerifyDt(object.optString("cVerifyDt"));
                bean.setCNote(object.optString("cNote"));
                // The status is read with optInt and becomes 0 when absent, while the text fields
                // read with optString become "" when absent.
                bean.setCStatus(object.optInt("cStatus"));
                bean.setCMoney(object.optString("cMoney"));
                bean.setCReason(object.optString("cReason"));
                bean.setCRelatedID(object.optString("cRelatedID"));
                bean.setCRUId(object.optString("cRUId"));
                bean.setCRUName(object.optString("cRUName"));
                tiaozhengBeans.add(bean);
            }
        } catch (JSONException e) {
            // Only the outer JSONObject constructor can throw in this block, so on failure the
            // list is still empty and refreshUI below receives it that way.
            e.printStackTrace();
        }
        tiaozhengHistoryView.refreshUI(tiaozhengBeans);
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
