/*
 * Fetches the depot list and creates a quick stocktaking task on the server, reporting progress
 * and results through an InverToryView. getData runs getDefaultHost, which posts to GetDepotListEx
 * and hands the reply to parseJSon; that fills wareHouseBeanList and passes it to showData. commit
 * posts QuickInventoryTask and, on success, closes the screen through finishActivity. Each request
 * calls showLoading first, and every reply path, success or failure, calls hideLoading.
 */
package zhwl.com.simplsale1.pandian;

import android.content.Context;

import app.config.PrintConfig;
import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.bean.WareHouseBean;
import zhwl.com.simplsale1.utils.ToastUtil;

/**
 * 盘点
 */

public class InverToryPersenter {
    public InverToryView inverToryView;
    public Context context;
    /**
     * parseJSon appends to this list without clearing it, so it holds the depots from every
     * successful load made on this presenter.
     */
    public List<WareHouseBean> wareHouseBeanList = new ArrayList<>();

    public InverToryPersenter(Context context, InverToryView inverToryView) {
        this.inverToryView = inverToryView;
        this.context = context;
    }

    private void getDefaultHost() {
        inverToryView.showLoading();
        JSONObject json = new JSONObject();
        try {
            // strDepId is taken from PrintConfig.defaultPrinterModel, sent with an empty condition
            // and iDelFlag of -1.
            json.put("strDepId", PrintConfig.defaultPrinterModel);
            json.put("iQueryType", 0);
            json.put("strCondition", "");
            json.put("iDelFlag", -1);
            json.put("strCompToken", PrintUtils2.userName);
            json.put("strToken", "");

            HttpHelper httpHelper = new HttpHelper(context);
            httpHelper.postToServer(json.toString(), "GetDepotListEx", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseJSon(result);
                }

                @Override
                public void fail(String result) {
                    // Hides the loading state before passing the failure text to showFileMessage.
                    inverToryView.hideLoading();
                    inverToryView.showFileMessage(result);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析json
     *
     * @param result
     */
    private void parseJSon(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonDepots = jsonObject.optJSONArray("jsonDepots");
            // jsonDepots is null when the key is missing; the loop is then skipped.
            for (int i = 0; jsonDepots != null && i < jsonDepots.length(); i++) {
                JSONObject jb = jsonDepots.optJSONObject(i);
                WareHouseBean wareHouseBean = new WareHouseBean();
                wareHouseBean.setCId(jb.optString("cId"));
                wareHouseBean.setCName(jb.optString("cName"));
                wareHouseBean.setCPinYin(jb.optString("cPinYin"));
                wareHouseBean.setCDepId(jb.optString("cDepId"));
                wareHouseBean.setCDepName(jb.optString("cDepName"));
                wareHouseBean.setCAddr(jb.optString("cAddr"));
                wareHouseBean.setCAlias(jb.optString("cAlias"));
                wareHouseBean.setCNote(jb.optString("cNote"));
                wareHouseBean.setIDelFlag(jb.optInt("iDelFlag"));
                wareHouseBean.setIISSale(jb.optInt("iISSale"));
                wareHouseBean.setIIsReturn(jb.optInt("iIsReturn"));
                wareHouseBean.setIIsPublic(jb.optInt("iIsPublic"));
                wareHouseBeanList.add(wareHouseBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These calls sit after the catch, so loading ends and showData runs even when the reply
        // is not valid JSON, then with the list as it stood before.
        inverToryView.hideLoading();
        inverToryView.showData(wareHouseBeanList);

    }

    public void getData() {
        getDefaultHost();
    }

    /**
     * 新建盘点
     */
    public void commit(String cId, int iIsLockStore) {
        inverToryView.showLoading();
        HttpHelper httpHelper = new HttpHelper(context);
        JSONObject json = new JSONObject();
        try {
            json.put("strDepotId", cId);//仓库主键
            // The department comes from PrintUtils2.sessionKey, and iIsLockStore is passed through
            // unchanged from the caller.
            json.put("strDepId", PrintUtils2.sessionKey);//部门
            json.put("iIsLockStore", iIsLockStore);//盘点时是否锁库
            json.put("strCompToken", PrintUtils2.userName);
            json.put("strToken", "");

            httpHelper.postToServer(json.toString(), "QuickInventoryTask", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parsePandianJson(result);
                }

                @Override
                public void fail(String result) {
                    // A failed create only hides loading; unlike the depot load, no message
                    // reaches the view.
                    inverToryView.hideLoading();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply text is not read: any success callback counts as created, shows a toast and closes
     * the screen.
     */
    private void parsePandianJson(String result) {
        inverToryView.hideLoading();
        ToastUtil.showToast(context,"新建成功");
        inverToryView.finishActivity();
    }
}
