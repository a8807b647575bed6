/*
 * Posts JSON requests to the "CustFinancialFlow" endpoint through HttpHelper and turns each
 * response's "jsonOrders" array into CustFinacialFlowBean rows. getData fetches one 30-row page
 * and hands it to the view. getAllData fetches 200-row pages one after another, each success
 * requesting the next, collects them in allDatas, and sends the whole set to PrintModle after the
 * last page. That loop keeps its progress in the fields number, startTime, endTime, iSortType and
 * iBillType, so every print run shares them and allDatas.
 */
package zhwl.com.simplsale1.activity.custfinancialflow;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.bean.CustFinacialFlowBean;
import zhwl.com.simplsale1.bean.PrintCustBean;
import zhwl.com.simplsale1.print.PrintModle;

public class CustFinalcialFlowPersenterImp implements CustFinacialFlowContract.CustFinacialFlowPersenter {

    public CustFinacialFlowContract.CustFinacialFlowView custFinacialFlowView;
    /**
     * One-page buffer: the same list instance is passed to refreshUI each time and is cleared at
     * the start of the next getData.
     */
    public List<CustFinacialFlowBean> datas = new ArrayList<>();
    /**
     * Collects rows across every page of one print run; it is cleared only when a run starts at
     * page 1.
     */
    public List<CustFinacialFlowBean> allDatas = new ArrayList<>();
    public Context context;
    /**
     * The "settings" preferences, read only for the print width.
     */
    public final SharedPreferences sp_setting;
    public String startTime;
    public String endTime;
    public int iSortType;
    public int iBillType;
    /**
     * The page number currently requested by the print loop, compared against iPageCount after
     * each response.
     */
    public int number = 1;

    public CustFinalcialFlowPersenterImp(Context context,
                                         CustFinacialFlowContract.CustFinacialFlowView custFinacialFlowView) {
        this.context = context;
        this.custFinacialFlowView = custFinacialFlowView;
        sp_setting = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    @Override
    public void getData(String strStartDt, String strEndDt,
                        int iPageNum, int iSortType, int iBillType) {
        // Cleared before the request so the callback only ever delivers the rows of the new page.
        datas.clear();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("iBillType", iBillType);
            jsonObject.put("strDepId", PrintUtils2.sessionKey);
            jsonObject.put("strStartDt", strStartDt);
            jsonObject.put("strEndDt", strEndDt);
            // The list page size; refreshUI relies on a later empty page to detect the end.
            jsonObject.put("iPerPageRow", 30);
            jsonObject.put("iPageNum", iPageNum);
            jsonObject.put("iSortType", iSortType);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");

            new HttpHelper(context).postToServer(
                    jsonObject.toString(), "CustFinancialFlow", new HttpResultListener() {
                        @Override
                        public void success(String result) {
                            parseCustFinalcialFlowJson(result);
                        }

                        @Override
                        public void fail(String err) {
                            // On failure only the loading animation stops; refreshUI is not
                            // called, so the list keeps its existing rows.
                            custFinacialFlowView.hideSearchDialog();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void getAllData(String strStartDt, String strEndDt,
                           final int iPageNum, final int iSortType, final int iBillType,
                           final String time) {
        // Only a fresh run clears the buffer; the recursive calls for pages 2 and later append to
        // it.
        if (iPageNum == 1) {
            allDatas.clear();
        }
        // Saved so that parseCustFinalcialFlowAllJson can request the next page with the same
        // parameters.
        this.number = iPageNum;
        this.startTime = strStartDt;
        this.endTime = strEndDt;
        this.iSortType = iSortType;
        this.iBillType = iBillType;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("iBillType", iBillType);
            jsonObject.put("strDepId", PrintUtils2.sessionKey);
            jsonObject.put("strStartDt", strStartDt);
            jsonObject.put("strEndDt", strEndDt);
            // Larger pages mean fewer round trips when collecting everything for printing.
            jsonObject.put("iPerPageRow", 200);
            jsonObject.put("iPageNum", iPageNum);
            jsonObject.put("iSortType", iSortType);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");

            new HttpHelper(context).postToServer(
                    jsonObject.toString(), "CustFinancialFlow", new HttpResultListener() {
                        @Override
                        public void success(String result) {
                            parseCustFinalcialFlowAllJson(result, time);
                        }

                        @Override
                        public void fail(String err) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void parseCustFinalcialFlowJson(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The counts are read but not used for the single-page list.
            jsonObject.optInt("iPageCount");
            jsonObject.optInt("iRowCount");
            // If "jsonOrders" is missing, optJSONArray returns null and the loop adds no rows.
            JSONArray jsonOrders = jsonObject.optJSONArray("jsonOrders");
            for (int i = 0; jsonOrders != null && i < jsonOrders.length(); i++) {
                JSONObject allCust = jsonOrders.optJSONObject(i);
                CustFinacialFlowBean custFinacialFlowBean = new CustFinacialFlowBean();
                custFinacialFlowBean.setcId(allCust.optString("cId"));
                custFinacialFlowBean.setcOrderDt(allCust.optString("cOrderDt"));
                custFinacialFlowBean.setcRUId(allCust.optString("cRUId"));
                custFinacialFlowBean.setcRUName(allCust.optString("cRUName"));
                custFinacialFlowBean.setcRUTel(allCust.optString("cRUTel"));
                custFinacialFlowBean.setcBillType(allCust.optString("cBillType"));
                custFinacialFlowBean.setcPay(allCust.optString("cPay"));
                custFinacialFlowBean.setcPayType(allCust.optString("cPayType"));
                custFinacialFlowBean.setcArrivalDt(allCust.optString("cArrivalDt"));
                custFinacialFlowBean.setcRelatedID(allCust.optString("cRelatedID"));
                datas.add(custFinacialFlowBean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a JSON error, in which case the view receives whatever rows were added
        // before the exception, possibly none.
        custFinacialFlowView.hideSearchDialog();
        custFinacialFlowView.refreshUI(datas);
    }

    private void parseCustFinalcialFlowAllJson(String result, String time) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing "iPageCount" reads as 0, so the first response goes straight to printing.
            int iPageCount = jsonObject.optInt("iPageCount");
            jsonObject.optInt("iRowCount");
            JSONArray jsonOrders = jsonObject.optJSONArray("jsonOrders");
            for (int i = 0; jsonOrders != null && i < jsonOrders.length(); i++) {
                JSONObject allCust = jsonOrders.optJSONObject(i);
                CustFinacialFlowBean custFinacialFlowBean = new CustFinacialFlowBean();
                custFinacialFlowBean.setcId(allCust.optString("cId"));
                custFinacialFlowBean.setcOrderDt(allCust.optString("cOrderDt"));
                custFinacialFlowBean.setcRUId(allCust.optString("cRUId"));
                custFinacialFlowBean.setcRUName(allCust.optString("cRUName"));
                custFinacialFlowBean.setcRUTel(allCust.optString("cRUTel"));
                custFinacialFlowBean.setcBillType(allCust.optString("cBillType"));
                custFinacialFlowBean.setcPay(allCust.optString("cPay"));
                custFinacialFlowBean.setcPayType(allCust.optString("cPayType"));
                custFinacialFlowBean.setcArrivalDt(allCust.optString("cArrivalDt"));
                custFinacialFlowBean.setcRelatedID(allCust.optString("cRelatedID"));
                allDatas.add(custFinacialFlowBean);
            }

            // stop at the last page (or when there are no pages at all)
            if (number >= iPageCount) {
                // For example, if iPageCount is 3, then number 1 requests page 2, number 2
                // requests page 3, and number 3 prints all collected rows.
                print(time, allDatas);
            } else {
                // Follow-up pages use the same sort type that was passed for the first request.
                getAllData(startTime, endTime, ++number, iSortType, iBillType, time);
            }

        } catch (JSONException e) {
            // A malformed response stops the loop without printing.
            e.printStackTrace();
        }
    }

    /**
     * The print width falls back to "80mm" when no "printSize" setting has been saved; the bean
     * holds the allDatas list itself.
     */
    private void print(String time, List<CustFinacialFlowBean> allDatas) {
        PrintCustBean printCustBean = new PrintCustBean();
        printCustBean.time = time;
        printCustBean.datas = allDatas;
        PrintModle printModle = new PrintModle(context);
        String printSize = sp_setting.getString("printSize", "80mm");
        printModle.printCustFinacialFlow(printSize, printCustBean);
    }

    @Override
    public void clearData() {

    }

    @Override
    public void start() {

    }
}
