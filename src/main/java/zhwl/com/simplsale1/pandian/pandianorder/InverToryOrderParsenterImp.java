/*
 * Drives the inventory order screen for InvetToryOrderActivity. getData fetches one page of up to
 * 200 orders, copies each jsonOrders entry into datas and hands the list to the activity. loadData
 * downloads one order's detail in pages of 200 rows into local tables: the head is stored on the
 * first page, each row is inserted while progress moves the bar, and the next page is requested
 * after a two-second pause until progress reaches iRowCount. pageNumber, progress, currentBean and
 * iRowCount carry state across that chain of loadData calls. delectOrder posts a DeleteBill
 * request and asks the activity to refresh when it succeeds.
 */
package zhwl.com.simplsale1.pandian.pandianorder;

import android.content.Context;
import android.os.SystemClock;

import com.google.gson.Gson;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.bean.InvetToryOrderBean;
import zhwl.com.simplsale1.bean.PandianBean;
import zhwl.com.simplsale1.db.PandianGoodsInfoDao;
import zhwl.com.simplsale1.db.PandianOrderInfoDao;
import zhwl.com.simplsale1.utils.ToastUtil;

public class InverToryOrderParsenterImp implements InverToryOrderContract.InverToryOrderParsenter {
    public InvetToryOrderActivity invetToryOrderActivity;
    public Context context;
    public final PandianGoodsInfoDao pandianGoodsInfoDao;
    public final PandianOrderInfoDao pandianOrderInfoDao;
    public InvetToryOrderBean currentBean;
    public int iPageCount;
    public int iRowCount;
    public List<InvetToryOrderBean> datas = new ArrayList<>();

    /**
     * Sends the order's cId as the bill id; success shows a toast and refreshes the activity,
     * failure only shows a toast.
     */
    public void  delectOrder(InvetToryOrderBean invetToryOrderBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strFunId", "2010");
            jsonObject.put("strBillId",  invetToryOrderBean.getCId());
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");

            HttpHelper httpHelper = new HttpHelper(context);
            httpHelper.postToServer(jsonObject.toString(), "DeleteBill", new HttpResultListener() {
                @Override
                public void success(String result) {
                    ToastUtil.showToast(context,"删除成功");
                    invetToryOrderActivity.refresh();
                }

                @Override
                public void fail(String error) {
                    ToastUtil.showToast(context,"删除失败");

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();


        }
    }
    /**
     * The activity receives every callback; both DAOs are built once here and used by loadData and
     * insertDb.
     */
    public InverToryOrderParsenterImp(Context context, InvetToryOrderActivity activity) {
        this.invetToryOrderActivity = activity;
        this.context = context;
        this.context = context;
        pandianOrderInfoDao = new PandianOrderInfoDao(context);
        pandianGoodsInfoDao = new PandianGoodsInfoDao(context);
    }


    @Override
    public void getData() {

        datas.clear();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strDepId", "");
            jsonObject.put("iQueryType", 0);
            jsonObject.put("iOrderStatus", 2);
            jsonObject.put("iPerPageRow", 200);
            jsonObject.put("iPageNum", 1);
            jsonObject.put("iSortType", 1);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(context);
            httpHelper.postToServer(jsonObject.toString(), "GetInventoryTaskList", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseInvetToryOrderListJson(result);

                }

                @Override
                public void fail(String error) {

                    // Called even on failure so the activity leaves its loading state before the
                    // error toast.
                    invetToryOrderActivity.loadDataSuccess();
                    ToastUtil.showToast(context, "获取盘点单列表失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();


        }
    }

    @Override
    public void start() {

    }

    @Override
    public void commit() {

    }

    @Override
    public void delectData() {


    }

    /**
     * Fills datas from jsonOrders; if the key is missing, getJSONArray throws a JSONException,
     * which is caught.
     */
    private void parseInvetToryOrderListJson(String orderJson) {

        try {
            JSONObject jsonObject = new JSONObject(orderJson);
            JSONArray jsonOrders = jsonObject.getJSONArray("jsonOrders");
            // Each field is read with an opt getter, so a missing string becomes "" and a missing
            // number 0.
            for (int i = 0; i < jsonOrders.length(); i++) {
                JSONObject orderObject = jsonOrders.optJSONObject(i);
                InvetToryOrderBean invetToryOrderBean = new InvetToryOrderBean();
                invetToryOrderBean.setCId(orderObject.optString("cId"));
                invetToryOrderBean.setCOrderDt(orderObject.optString("cOrderDt"));
                invetToryOrderBean.setCEndDt(orderObject.optString("cEndDt"));
                invetToryOrderBean.setCDepId(orderObject.optString("cDepId"));
                // cDepName is stored as the department name.
                invetToryOrderBean.setCDepName(orderObject.optString("cDepName"));
                invetToryOrderBean.setCDepotId(orderObject.optString("cDepotId"));
                invetToryOrderBean.setCDepotName(orderObject.optString("cDepotName"));
                invetToryOrderBean.setCMkUserId(orderObject.optString("cMkUserId"));
                invetToryOrderBean.setCMkUserName(orderObject.optString("cMkUserName"));
                invetToryOrderBean.setCVerifyId(orderObject.optString("cVerifyId"));
                invetToryOrderBean.setCVerifyName(orderObject.optString("cVerifyName"));
                invetToryOrderBean.setCVerifyDt(orderObject.optString("cVerifyDt"));
                invetToryOrderBean.setCOrderStatus(orderObject.optInt("cOrderStatus"));
                invetToryOrderBean.setCTotalNum(orderObject.optInt("cTotalNum"));
                invetToryOrderBean.setCNote(orderObject.optString("cNote"));
                datas.add(invetToryOrderBean);
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a JSONException, so the activity leaves loading and shows whatever was
        // parsed before the error.
        invetToryOrderActivity.loadDataSuccess();
        invetToryOrderActivity.refreshUI(datas);
    }


    /**
     * Page of the running download; loadData resets it with progress when called for page 1.
     */
    public int pageNumber = 1;
    /**
     * Page 1 starts a fresh download; later pages come only from insertDb and reuse currentBean.
     */
    public void loadData(InvetToryOrderBean invetToryOrderBean,int  pageNum) {
        if (pageNum==1){
            pageNumber=1;
            progress=0;
        }
        this.currentBean = invetToryOrderBean;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strId", invetToryOrderBean.getCId());
            // 200 rows per page, so an order of 450 rows needs three pages.
            jsonObject.put("iPerPageRow", 200);
            jsonObject.put("iPageNum",pageNum);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(context);
            httpHelper.postToServer(jsonObject.toString(), "GetInventoryTask2", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseLoadDataJson(result);

                }

                @Override
                public void fail(String error) {
                    // A failed page ends the download. What was stored is dropped, so the next 录入
                    // downloads the order again instead of opening it half loaded.
                    pandianOrderInfoDao.delete();
                    pandianGoodsInfoDao.delete();
                    // Closes the download dialog once the stored data has been deleted.
                    invetToryOrderActivity.dialog_load_data.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();


        }
    }

    private void parseLoadDataJson(String noticeJson) {
        PandianBean detailBean = new Gson().fromJson(noticeJson, PandianBean.class);
        iPageCount = detailBean.getIPageCount();
        iRowCount = detailBean.getIRowCount();
        // The bar maximum is reset from each page's total row count, so it matches the stopping
        // test in insertDb.
        invetToryOrderActivity.setMax(iRowCount);
        insertDb(detailBean);

    }

    /**
     * Rows stored so far across every page of the download; it drives the progress bar and the
     * test for another page.
     */
    public int progress = 0;

    private void insertDb(PandianBean detailBean) {

        // The head is stored only on page 1, so each download inserts one head.
        if (pageNumber == 1)
            pandianOrderInfoDao.insert(detailBean.getJsonHead());
        List<PandianBean.JsonDetailBean> list = detailBean.getJsonDetail();

        if (list.size() == 0 && pageNumber > 0) {
            // An empty page ends the download: the bar is filled to iRowCount and the activity is
            // told the order id.
            invetToryOrderActivity.updatePb(iRowCount);
            invetToryOrderActivity.loadFinish(detailBean.getJsonHead().getCId());
            return;
        }


        for (int i = 0; i < list.size(); i++) {
            progress++;
            PandianBean.JsonDetailBean jsonDetailBean = list.get(i);
            // Each row is stored under the head's cId, and the bar moves after every insert.
            pandianGoodsInfoDao.insert(jsonDetailBean, detailBean.getJsonHead().getCId());
            invetToryOrderActivity.updatePb(progress);
        }


        // keep requesting the next page until every row has been stored
        if (progress < iRowCount) {
            // Pauses the calling thread for two seconds before the next page; with iRowCount 450,
            // progress goes 200, 400, then 450, which ends the chain.
            SystemClock.sleep(2000);
            pageNumber++;
            // Recursion goes through loadData with a page above 1, so progress and pageNumber keep
            // their values.
            loadData(currentBean,pageNumber);
        } else {
            // Reached once progress is at least iRowCount; the activity gets the order id to
            // finish.
            invetToryOrderActivity.loadFinish(detailBean.getJsonHead().getCId());
        }


    }


}
