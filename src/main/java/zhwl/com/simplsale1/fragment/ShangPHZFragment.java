/*
 * Shows a paged list of goods summaries from the "OutDepotGoodsSumS" service, with each row's
 * quantity, cost, profit and money totals. loadData asks for page 1 and replaces the list, while
 * loadMoreData asks for the page after iPageNum and appends it. Both send the same filter, built
 * from queryStates (start date, end date, condition), with 20 rows per page. Each response is
 * parsed by Gson into datas, which then feeds the adapter, and a different sound plays depending
 * on whether any rows came back. The two loaders share iPageNum and iPageCount to decide when
 * paging ends.
 */
package zhwl.com.simplsale1.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.PrintUtils2;
import app.ui.fragment.BaseListFragment;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.ShangPHZEntity;
import zhwl.com.simplsale1.utils.MusicUtil;

public class ShangPHZFragment extends BaseListFragment<ShangPHZEntity> {
    @Override
    public BaseQuickAdapter<ShangPHZEntity, BaseViewHolder> createAdapter() {
        // datas is the list the adapter starts with; later loads replace it through setNewData or
        // grow it through addData.
        return new ShangPHZAdapter(R.layout.item_fragment_shangphz,datas);
    }

    @Override
    public void loadData() {
        // Only the first-page load shows this dialog, and both callbacks dismiss it before
        // parsing, so a malformed response still clears it.
        progressDialog.show();
        HttpHelper httpHelper = new HttpHelper(getActivity());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strDepNo", PrintUtils2.sessionKey);
            jsonObject.put("strRUId", "");
            jsonObject.put("strStartDt", queryStates[0]);
            jsonObject.put("strEndDt", queryStates[1]);
            jsonObject.put("iQueryType", 0);
            jsonObject.put("strCondition", queryStates[2]);
            jsonObject.put("iPerPageRow", 20);
            jsonObject.put("iPageNum",1);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");

            httpHelper.postSr(jsonObject, "OutDepotGoodsSumS", new HttpResultListener() {
                @Override
                public void success(String result) {
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // iRowCount is used as the total row count across all pages, and
                        // loadMoreData compares it with iPageNum times 20.
                        iPageCount = jsonObject.getInt("iRowCount");
                        JSONArray json_resData = jsonObject.getJSONArray("jsonGoods");
                        Log.e("kx搜索返回的结果数",json_resData.length()+"");
                        // An empty result still goes through prepareData, so the adapter is set to
                        // an empty list and the earlier rows disappear.
                        if (json_resData.length() !=0){
                            iPageNum = 1;
                            new MusicUtil().playMusic(getActivity(),3);
                            datas.clear();
                            prepareData(json_resData);
                        }else {
                            iPageNum = 1;
                            prepareData(json_resData);
                            new MusicUtil().playMusic(getActivity(),2);
                            Toast.makeText(getActivity(),"没有找到订单信息...",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String result) {
                    progressDialog.dismiss();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadMoreData() {
        HttpHelper httpHelper = new HttpHelper(getActivity());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strDepNo", PrintUtils2.sessionKey);
            jsonObject.put("strRUId", "");
            jsonObject.put("strStartDt", queryStates[0]);
            jsonObject.put("strEndDt", queryStates[1]);
            jsonObject.put("iQueryType", 0);
            jsonObject.put("strCondition", queryStates[2]);
            jsonObject.put("iPerPageRow", 20);
            // Asks for the page after the last one appended; iPageNum only advances once that page
            // returns rows.
            jsonObject.put("iPageNum",iPageNum+1);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");

            httpHelper.postSr(jsonObject, "OutDepotGoodsSumS", new HttpResultListener() {
                @Override
                public void success(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        iPageCount = jsonObject.getInt("iRowCount");
                        JSONArray json_resData = jsonObject.getJSONArray("jsonGoods");
                        // This check runs before iPageNum is incremented. For example, with
                        // iPageNum 1 and iRowCount 45, 20 < 45, so loading stays enabled; the page
                        // is then appended and iPageNum becomes 2.
                        if (iPageNum * 20 >= iPageCount) { //如果当前页与每页条数的乘积不小于总条数,则不会再有数据
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                        Log.e("kx搜索返回的结果数",json_resData.length()+"");
                        // An empty page leaves iPageNum unchanged, so the next load-more requests
                        // the same page number again.
                        if (json_resData.length() ==0){
                            new MusicUtil().playMusic(getActivity(),2);
                        }else {
                            iPageNum++;
                            new MusicUtil().playMusic(getActivity(),3);
                            parseLoadMoreData(json_resData);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String result) {
                    // Only the app's request-failure message puts the load-more footer into its
                    // failed state. Any other failure text just completes the current load, so a
                    // further scroll can trigger another request.
                    if (getActivity() != null && getActivity().getString(R.string.http_request_fail).equals(result)){
                        adapter.loadMoreFail();
                    }else {
                        adapter.loadMoreComplete();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseLoadMoreData(JSONArray jsonArray) {
        // parseData replaces datas with just this page, so addData appends only the new rows
        // rather than the whole list again.
        parseData(jsonArray);
        adapter.addData(datas);
    }

    @Override
    public void prepareData(JSONArray jsonArray) {
        // At this point datas holds only the fresh response, and setNewData makes it the adapter's
        // entire content.
        parseData(jsonArray);
        adapter.setNewData(datas);
    }

    private void parseData(JSONArray json_resData){
        Type type = new TypeToken<List<ShangPHZEntity>>() {
        }.getType();
        // Assigns a new list instead of filling the existing one, so after each call datas is
        // exactly the last parsed array.
        datas = new Gson().fromJson(json_resData.toString(),type);
    }

    public class ShangPHZAdapter extends BaseQuickAdapter<ShangPHZEntity, BaseViewHolder> {

        private ShangPHZAdapter(int layoutResId, @Nullable List<ShangPHZEntity> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, ShangPHZEntity item) {
            // Fields are joined by string concatenation, so a null field shows as the text "null".
            // Only the barcode is guarded, falling back to an empty string.
            helper.setText(R.id.tv_name,item.cGName);
            helper.setText(R.id.tv_number,"货号: "+item.cGNum);
            helper.setText(R.id.tv_color,"颜色: "+item.cColor);
            helper.setText(R.id.tv_size,"尺码: "+item.cSize);
            helper.setText(R.id.tv_tiaom,"条码: "+ (TextUtils.isEmpty(item.cTiaoma)?"":item.cTiaoma));
            helper.setText(R.id.tv_model,"规格: "+item.cModel);
            helper.setText(R.id.tv_ru_name,"厂商: "+item.cRUName);
            helper.setText(R.id.tv_profit,"总利润: ￥"+item.cTotalProfit);
            helper.setText(R.id.tv_count,"总数量: "+item.cTotalNum);
            helper.setText(R.id.tv_cost,"总成本: ￥"+item.cTotalCost);
            helper.setText(R.id.tv_money,"总金额: ￥"+item.cTotalMoney);
        }
    }
}
