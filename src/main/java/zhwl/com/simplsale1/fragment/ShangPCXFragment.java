/*
 * Queries outbound goods detail rows from the OutDepotGoodsDetail service, 20 rows per page, and
 * shows them through the list support of BaseListFragment. loadData requests page 1 and replaces
 * the list, while loadMoreData requests iPageNum + 1 and appends. Both send the same body, built
 * from queryStates and PrintUtils2 values, and differ only in the page number. Both pass the
 * response's jsonGoods array to parseData, which turns each row into a ShangPCXEntity in datas;
 * ShangPCXAdapter then binds each entity to one row layout. iPageNum counts the pages loaded so
 * far, and loadMoreData advances it only after a non-empty page.
 */
package zhwl.com.simplsale1.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;
import app.salequery.SalesQueryHeader;
import app.ui.fragment.BaseListFragment;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.ShangPCXEntity;
import zhwl.com.simplsale1.utils.MusicUtil;

/**
 * 出库商品明细查询
 */
public class ShangPCXFragment extends BaseListFragment<ShangPCXEntity> implements SalesQueryHeader.OnQueryClickListener{

    /**
     * The adapter is built on the shared datas list, so adding to datas shows up after a notify or
     * setNewData call.
     */
    @Override
    public BaseQuickAdapter<ShangPCXEntity, BaseViewHolder> createAdapter() {
        return new ShangPCXAdapter(R.layout.item_fragment_shangpcx, datas);
    }

    /**
     * This loads the first page. The old list is cleared and iPageNum is reset to 1, also when
     * the result is empty.
     */
    @Override
    public void loadData() {
        // The dialog is closed in both success and fail; loadMoreData shows no dialog and reports
        // its state through the adapter's load-more calls instead.
        progressDialog.show();
        HttpHelper httpHelper = new HttpHelper(getActivity());
        JSONObject jsonObject = new JSONObject();
        try {
            // queryStates[0], [1] and [2] are sent as start date, end date and condition; strRUId
            // and strToken are always sent empty.
            jsonObject.put("strDepNo", PrintUtils2.sessionKey);
            jsonObject.put("strRUId", "");
            jsonObject.put("strStartDt", queryStates[0]);
            jsonObject.put("strEndDt", queryStates[1]);
            jsonObject.put("iQueryType", 0);
            jsonObject.put("strCondition", queryStates[2]);
            jsonObject.put("iPerPageRow", 20);
            // Page 1 with 20 rows; loadMoreData must keep the same 20, because its end-of-list
            // check multiplies by 20.
            jsonObject.put("iPageNum", 1);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");

            httpHelper.postSr(jsonObject, "OutDepotGoodsDetail", new HttpResultListener() {
                @Override
                public void success(String s) {
                    progressDialog.dismiss();
                    try {
                        JSONObject obj = new JSONObject(s);
                        // This response fills iPageCount from iPageCount; a missing key throws
                        // JSONException before anything is cleared, so the old list stays.
                        iPageCount = obj.getInt("iPageCount");
                        JSONArray jsonGoods = obj.getJSONArray("jsonGoods");
                        Log.e("kx搜索返回的结果数", "" + jsonGoods.length());
                        // An empty result still clears datas and resets the adapter, so rows from
                        // an earlier search never stay visible under a new query.
                        if (jsonGoods.length() == 0) {
                            new MusicUtil().playMusic(getActivity(), 2);
                            Toast.makeText(getActivity(), "没有找到订单信息...", Toast.LENGTH_SHORT).show();
                            iPageNum = 1;
                            datas.clear();
                            adapter.setNewData(datas);
                        } else {
                            iPageNum = 1;
                            new MusicUtil().playMusic(getActivity(), 3);
                            // Cleared before prepareData so the first page replaces the list
                            // instead of being appended to it.
                            datas.clear();

                            prepareData(jsonGoods);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String s) {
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
            // Asks for the page after the last one loaded; for example, iPageNum 2 requests page
            // 3.
            jsonObject.put("iPageNum", iPageNum + 1);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");

            httpHelper.postSr(jsonObject, "OutDepotGoodsDetail", new HttpResultListener() {
                @Override
                public void success(String s) {
                    try {
                        JSONObject obj = new JSONObject(s);
                        iPageCount = obj.getInt("iRowCount");
                        JSONArray jsonGoods = obj.getJSONArray("jsonGoods");

                        // The check uses iPageNum before the increment below. With 45 rows: page 2
                        // arrives with 1*20=20 < 45, page 3 arrives with 2*20=40 < 45, and only
                        // the next, empty request gives 3*20=60 >= 45 and ends loading.
                        if (iPageNum * 20 >= iPageCount) {
                            //全部加载完毕
                            adapter.loadMoreEnd();
                        } else {
                            //成功获取更多数据
                            adapter.loadMoreComplete();
                        }

                        Log.e("kx搜索返回的结果数", "" + jsonGoods.length());
                        // An empty page leaves iPageNum unchanged, so a further call asks for the
                        // same page again.
                        if (jsonGoods.length() == 0) {
                            new MusicUtil().playMusic(getActivity(), 2);
                        } else {
                            iPageNum++;
                            new MusicUtil().playMusic(getActivity(), 3);


                            parseLoadMoreData(jsonGoods);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String s) {
                    // Only the exact http_request_fail text puts the footer in its failed state;
                    // any other message, or a detached fragment where getActivity() is null, is
                    // treated as a finished load.
                    if (getActivity() != null && getActivity().getString(R.string.http_request_fail).equals(s)) {
                        //失败
                        adapter.loadMoreFail();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseLoadMoreData(JSONArray datas2) {
        parseData(datas2);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void prepareData(JSONArray res) {
        // Used for the first page after datas was cleared; setNewData hands the same list back to
        // the adapter.
        parseData(res);
        adapter.setNewData(datas);
    }

    private void parseData(JSONArray res){
        // Each row has its own try, so a row with a missing key or a wrong type is skipped and
        // later rows are still added.
        for (int i = 0; i < res.length(); i++) {
            try {
                JSONObject order = res.getJSONObject(i);
                ShangPCXEntity shangPCXEntity = new ShangPCXEntity();
                shangPCXEntity.cOrderDt = PrintUtils2.formatJsonDate(0, order.getString("cOrderDt"));
                shangPCXEntity.cId = order.getString("cId");
                shangPCXEntity.cGName = order.getString("cGName");
                shangPCXEntity.cGNum = order.getString("cGNum");
                shangPCXEntity.cRUName = order.getString("cRUName");
                shangPCXEntity.cReqNum = order.getInt("cReqNum");
                shangPCXEntity.cPrice = order.getDouble("cPrice");
                shangPCXEntity.cTotalMoney = order.getDouble("cTotalMoney");
                shangPCXEntity.cColor = order.getString("cColor");
                shangPCXEntity.cSize = order.getString("cSize");
                // These three fields feed orther below. TextUtils.isEmpty counts null and "" as
                // empty, so with cColor "" and cSize "L" the result is "L"; when both are empty,
                // cModel is used even if it is empty too.
                shangPCXEntity.cModel = order.getString("cModel");
                //判断顺序规则为：颜色｜尺码｜型号
                if (!TextUtils.isEmpty(shangPCXEntity.cColor)){
                    shangPCXEntity.orther = shangPCXEntity.cColor;
                }else {
                    if (!TextUtils.isEmpty(shangPCXEntity.cSize)){
                        shangPCXEntity.orther = shangPCXEntity.cSize;
                    }else {
                        shangPCXEntity.orther = shangPCXEntity.cModel;
                    }
                }

                datas.add(shangPCXEntity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds one ShangPCXEntity per row; the view ids used here must exist in
     * item_fragment_shangpcx.
     */
    public class ShangPCXAdapter extends BaseQuickAdapter<ShangPCXEntity, BaseViewHolder>{

        public ShangPCXAdapter(int layoutResId, @Nullable List<ShangPCXEntity> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, ShangPCXEntity item) {
            helper.setText(R.id.tv_time,item.cOrderDt);
            helper.setText(R.id.tv_id,item.cId);
            helper.setText(R.id.tv_name,item.cGName);
            helper.setText(R.id.tv_customer,"客户: "+item.cRUName);
            helper.setText(R.id.tv_number,"货号: "+item.cGNum);
            helper.setText(R.id.tv_other,"其他: "+item.orther);
            // Doubles are appended with Java's default string conversion, so 12.5 shows as "￥
            // 12.5" and 12 as "￥ 12.0", with no rounding to two decimals.
            helper.setText(R.id.tv_price,"￥ "+item.cPrice);
            helper.setText(R.id.tv_count,"数量: "+item.cReqNum);
            helper.setText(R.id.tv_total_money,"总价: "+item.cTotalMoney);
        }
    }
}
