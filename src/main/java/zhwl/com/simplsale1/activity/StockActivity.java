/*
 * Shows stock counts for the default depot in a pull-to-refresh list, loading 15 rows per page
 * from the server method "GetGdsCountList". A refresh or a search reloads from page 1, and
 * scrolling to the end loads the next page. parseKuCunJson turns each response into ShowGoodsInfo
 * items in the shared list, clearing the list first unless isLoadMore is set, and then rebuilds
 * the adapter from the whole list. Tapping an item's print view opens PrintBarCodeActivity with
 * that item.
 */
package zhwl.com.simplsale1.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.lemon.view.adapter.Action;
import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import cn.lemon.view.RefreshRecyclerView;

import app.net.HttpHelper;
import app.net.HttpResultListener;
import app.config.PrintUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.ShowGoodsInfo;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.view.editLayout.MyEditorActionListener;

/**
 * 库存页面
 */
public class StockActivity extends BaseActivity {


    public RefreshRecyclerView mRecyclerView;
    public EditTextDeleteLayout et_input_serch;

    public CardRecordAdapter mAdapter;

    /**
     * The accumulated rows for every page loaded so far; the adapter is always refilled from this
     * list.
     */
    public List<ShowGoodsInfo> list = new ArrayList<>();
    /**
     * Tells parseKuCunJson whether to append the response to the list or replace the list with it.
     */
    public boolean isLoadMore = false;
    /**
     * The page number currently requested; it is 1-based and reset to 1 by a refresh or a search.
     */
    public int iPageNum;
    public int sortType = 0;
    public SharedPreferences sp_setting;


    @Override
    public int getContentView() {
        return R.layout.activity_stock;
    }

    @Override
    public void initView() {

        sp_setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
        et_input_serch = (EditTextDeleteLayout) findViewById(R.id.et_input_serch);
        mAdapter = new CardRecordAdapter(this);
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        // The refresh spinner is shown before the first response arrives and is hidden in
        // parseKuCunJson.
        mRecyclerView.swipeRefreshLayout.setRefreshing(true);
        mRecyclerView.requestFocus();
        mRecyclerView.setSwipeRefreshColors(0xff437845,0xffe44f98,0xff2fac21);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        // register the pull-down refresh action
        if (mRecyclerView.refreshActions == null) {
            mRecyclerView.refreshActions = new ArrayList<>();
        }
        mRecyclerView.refreshActions.add(new Action() {
            @Override
            public void onAction() {
                iPageNum = 1;
                queryKuCun();
            }
        });
        mRecyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                loadMore();
            }
        });

    }

    @Override
    public void initData() {

        // Starts the first load through the view's refresh handling, which is where the pull-down
        // action from initView is registered.
        mRecyclerView.onRefresh();
    }

    @Override
    public void initListener() {
        et_input_serch.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A null event comes from an IME action; for a hardware Enter key, only the key-up
                // triggers a query, so one press does not search twice.
                if (event == null) {
                    queryKuCun();
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() ==
                        KeyEvent.ACTION_UP) {
                    queryKuCun();
                }

            }
        });
    }

    @Override
    public void onViewClick(View v) {

    }


    public class CardRecordAdapter extends RecyclerAdapter<ShowGoodsInfo> {
        public CardRecordAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder<ShowGoodsInfo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
            return new CardRecordHolder(parent);
        }
    }

    public class CardRecordHolder extends BaseViewHolder<ShowGoodsInfo> {

        public TextView tv_print;
        public ShowGoodsInfo info;
        public TextView goodsname;
        public TextView style;
        public TextView stockCount;
        public TextView stockMoney;

        public CardRecordHolder(ViewGroup parent) {
            super(parent, R.layout.list_goods);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();

        }

        /**
         * Each click on an item stores that item and sets the listener on tv_print, so the print
         * button opens the barcode screen for the last clicked item.
         */
        @Override
        public void onItemViewClick(ShowGoodsInfo data) {
            super.onItemViewClick(data);
            this.info = data;
            tv_print.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(StockActivity.this, PrintBarCodeActivity.class);
                    // The name and barcode are sent as separate extras, and the whole item is also
                    // sent as a Serializable under "showgoodsinfo".
                    intent.putExtra("productname", info.getSalename());
                    intent.putExtra("barcode", info.getBarcode());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("showgoodsinfo", info);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            });
        }


        @Override
        public void setData(ShowGoodsInfo data) {
            super.setData(data);
            goodsname.setText(data.getSalename());
            // The text is cleared first because holders are reused; a colour of "Red" and a size
            // of "XL" give "Red    XL", and an empty colour leaves only the spaced size.
            style.setText("");
            if (!data.getGoodsColor().equals("")) {
                style.setText(data.getGoodsColor());
            }
            if (!data.getGoodsChima().equals("")) {
                style.append(new StringBuilder("    ").append(data.getGoodsChima()).toString());
            }
            stockCount.setText(NumberUtils.FloatToInt(data.getEditCountSingle()) + " " + data.getOne_danwei());
            // The value shown is unit price times stock, for example 2.5 × 4 = 10, passed through
            // NumberUtils.FloatToInt and shown after "¥ ".
            stockMoney.setText(new StringBuilder("¥ ").append(NumberUtils.FloatToInt(data.getOne_price() * data.getEditCountSingle())).toString());
        }
    }

    public void loadMore() {
        // The page is advanced before the request, so a list on page 1 asks for page 2; a failed
        // response leaves the list unchanged.
        isLoadMore = true;
        iPageNum++;
        String querString = et_input_serch.getText().toString();
        JSONObject json = null;
        try {
            json = new JSONObject();
            // Falls back to depot "CK-1" when no default depot has been saved.
            json.put("strDepotNo", sp_setting.getString("default_ck_id","CK-1"));
            json.put("iQueryType", 0);
            json.put("strCondition", querString);
            json.put("iSortType", sortType);
            json.put("iDelFlag", -1);
            // 15 rows per page; the same payload is built in queryKuCun, where only the page
            // number differs.
            json.put("iPerPageRow", 15);
            json.put("iPageNum", iPageNum);
            json.put("strCompToken", PrintUtils2.userName);
            json.put("strToken", "");


            new HttpHelper(this).postToServer(json.toString(), "GetGdsCountList", new HttpResultListener() {
                @Override
                public void success(String result) {

                    parseKuCunJson(result);
                }

                @Override
                public void fail(String errorResult) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void queryKuCun() {
        // Clearing isLoadMore makes parseKuCunJson replace the list instead of appending to it.
        isLoadMore = false;
        String querString = et_input_serch.getText().toString();
        JSONObject json = null;
        iPageNum = 1;
        try {
            json = new JSONObject();
            json.put("strDepotNo", sp_setting.getString("default_ck_id","CK-1"));
            json.put("iQueryType", 0);
            json.put("strCondition", querString);
            json.put("iSortType", sortType);
            json.put("iDelFlag", -1);
            json.put("iPerPageRow", 15);
            json.put("iPageNum", iPageNum);
            json.put("strCompToken", PrintUtils2.userName);
            json.put("strToken", "");


            new HttpHelper(this).postToServer(json.toString(), "GetGdsCountList", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseKuCunJson(result);
                }

                @Override
                public void fail(String errorResult) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects {"result":[<JSON text>, <success flag>]}; element 0 is a string that is parsed again
     * and holds the goods array "jsonGds".
     */
    private void parseKuCunJson(String result) {
        if (!isLoadMore)
            list.clear();

        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray resultArray = jsonObject.optJSONArray("result");
            Boolean bl = resultArray.getBoolean(1);
            String str = resultArray.getString(0);
            JSONObject jsonStr = new JSONObject(str);
            if (bl) {
                JSONArray jsonGds = jsonStr.optJSONArray("jsonGds");
                // An empty page shows "no more data" and adds nothing.
                if (jsonGds.length() == 0) {
                    ToastUtil.showToast(this, "没有更多数据了");
                }
                for (int i = 0; i < jsonGds.length(); i++) {
                    JSONObject optJSONObject = jsonGds.optJSONObject(i);
                    ShowGoodsInfo info = new ShowGoodsInfo();
                    info.setSalename(optJSONObject.getString("cGName"));
                    info.setSaleNum(optJSONObject.getString("cGNum"));
                    info.setGoodsNo(optJSONObject.getString("cGNo"));

                    // The "kcMoneyType" setting picks the price: 0 uses cPPrice and 1 (the
                    // default) uses cRetail; any other value leaves the price unset.
                    if (sp_setting.getInt("kcMoneyType",1)==0)
                        info.setOne_price((float) optJSONObject.getDouble("cPPrice"));
                    else if (sp_setting.getInt("kcMoneyType",1)==1)
                        info.setOne_price((float) optJSONObject.getDouble("cRetail"));
                    info.setOne_danwei(optJSONObject.getString("cBasicUnit"));

                    info.setGoodsSize(optJSONObject.getString("cModel"));
                    info.setGoodsColor(optJSONObject.getString("cColor"));
                    info.setGoodsChima(optJSONObject.getString("cSize"));
                    info.setTwo_count((float) optJSONObject.getDouble("cContent"));
                    info.setTwo_danwei(optJSONObject.getString("cBigUnit"));
                    info.setBarcode(optJSONObject.getString("cBarcode"));
                    info.setStyleNo(optJSONObject.getString("cStyleNo"));
                    info.setEditCountSingle((float) optJSONObject.getDouble("cStock"));
                    info.setGoodsStatus(optJSONObject.getInt("iDelFlag"));

                    list.add(info);
                }
            }

        } catch (JSONException e) {
            // If a JSONException is thrown, the rows parsed before it stay in the list and are
            // still shown below.
            e.printStackTrace();
        }
        // The adapter is rebuilt from the full list and scrolled to the first row, including after
        // a load-more.
        mAdapter.clear();
        mAdapter.addAll(list);
        mRecyclerView.dismissSwipeRefresh();
        mRecyclerView.getRecyclerView().scrollToPosition(0);

    }


}
