/*
 * Shows the purchase records of one goods item as a paged, pull-to-refresh list filled from the
 * "CustBuyStats" request, queried by barcode. initData reads the goods extras and asks for page 1.
 * A pull refresh clears everything and asks for page 1 again, and load-more moves iPageNum
 * forward. Each response is parsed into goodsBeanList and then merged into saveBeanList.
 * Consecutive rows of the same goods and bill fold into one entry with a summed quantity and
 * combined color/size/quantity text. Each entry's total money is then computed and the entries are
 * appended to the adapter. iPageNum is shared by the request, failure and parse paths to tell a
 * first-page refresh from a load-more.
 */
package zhwl.com.simplsale1.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;
import app.text.EditTextReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.adapter.GoodsTradeHistoryAdpater;
import zhwl.com.simplsale1.bean.CustBuyStatsBean;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;

public class GoodsTradeHistoryActivity extends BaseActivity {
    public RecyclerView recycler_view;

    /**
     * Both preference fields open the same "customer_info" file.
     */
    public SharedPreferences sp_customer;
    public SharedPreferences sp_customer_info;

    public GoodsTradeHistoryAdpater adapter;
    public LinearLayoutManager layoutManager;
    public XRefreshView xRefreshView;
    /**
     * Current page, starting at 1. It is raised before a load-more request and lowered again if
     * that request fails.
     */
    public int iPageNum = 1;//页数
    public String goodsname;
    public String goodsid;
    public String goodsBar;
    /**
     * Raw rows of the latest response only; it is cleared before each request.
     */
    public List<CustBuyStatsBean> goodsBeanList = new ArrayList<CustBuyStatsBean>();
    /**
     * Merged rows of the latest response only; the adapter keeps the rows of earlier pages.
     */
    public List<CustBuyStatsBean> saveBeanList = new ArrayList<CustBuyStatsBean>();


    @Override
    public void initView() {
        LinearLayout ll_title_back = (LinearLayout) findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ll_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title.setText("商品购买记录");
        sp_customer_info = getSharedPreferences("customer_info", MODE_PRIVATE);
        sp_customer = getSharedPreferences("customer_info", MODE_PRIVATE);
        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(true);
        adapter = new GoodsTradeHistoryAdpater(this);
        layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(adapter);


        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.silenceLoadMore = true;
        xRefreshView.isHideFooter = true;
        xRefreshView.isPinnedTime = true;

        xRefreshView.setOnRecyclerViewScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


            }
        });


        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Resets the list, both buffers, the page and the load-complete flag, so load-more
                // works again after paging had reached its end.
                adapter.clear();
                goodsBeanList.clear();
                saveBeanList.clear();
                iPageNum = 1;
                xRefreshView.setLoadComplete(false);
                getOrderList(1);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The adapter is not cleared here, so the next page is appended below the rows
                // already shown.
                iPageNum++;
                goodsBeanList.clear();
                saveBeanList.clear();
                getOrderList(iPageNum);
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        goodsname = intent.getStringExtra("goodsname");
        goodsid = intent.getStringExtra("goodsid");
        goodsBar = intent.getStringExtra("goodsBar");
        getOrderList(1);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_goods_trade_history;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onViewClick(View v) {

    }

    /**
     * Builds the query body for one page. The page argument is sent as-is, while the callbacks
     * read the shared iPageNum.
     */
    private void getOrderList(int page) {
        String strRUId = sp_customer.getString("cCNo", "");//当前客户
        // A missing goods name stops the request even though the query itself uses goodsBar.
        if (StringUtils.isEmpty(goodsname)) {
            ToastUtil.showToast(this, "出错了，请重试");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("strStartDt", "");//开始查询时间
            jsonObject.put("strEndDt", "");//终止查询时间
            jsonObject.put("iQueryType", 2);//根据商品条码查
            jsonObject.put("strCondition", goodsBar);//查询条件(商品条码)
            jsonObject.put("iSortType", 3);
            // Ten rows per page.
            jsonObject.put("iPerPageRow", 10);
            jsonObject.put("iPageNum", page);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            String sp_customer_parper = sp_customer_info.getString("cCNo", "");
            jsonObject.put("strRUId", sp_customer_parper);//当前对象
            jsonObject.put("iProvinceId", -1);//省
            jsonObject.put("iCityId", -1);//市
            jsonObject.put("iCountyId", -1);//区
            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.postSr(jsonObject, "CustBuyStats", new HttpResultListener() {
                @Override
                public void success(String data) {
                    parseCustBuyStatsJson(data);
                }

                @Override
                public void fail(String error) {
                    // If load-more fails, the page is rolled back so the next load-more asks for
                    // the same page again. Example: page 3 fails, iPageNum goes back to 2, and the
                    // next load-more requests 3.
                    if (iPageNum == 1) {
                        xRefreshView.stopRefresh();
                    } else {
                        iPageNum--;
                        xRefreshView.stopLoadMore(true);
                    }
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Parses the rows, merges consecutive ones, computes totals and appends them to the adapter.
     */
    private void parseCustBuyStatsJson(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.optJSONArray("jsonGoodsList");
            // A missing or empty list ends paging: setLoadComplete(true) blocks more load-more
            // calls until a refresh resets it.
            if (jsonArray == null || jsonArray.length() == 0) {
                if (iPageNum == 1) {
                    xRefreshView.stopRefresh();
                }
                xRefreshView.setLoadComplete(true);
                ToastUtil.showToast(this, "没有更多数据了");
                return;
            }

            // Missing keys fall back to the opt* defaults (an empty string, NaN for doubles, 0 for
            // ints) instead of failing.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject orderObject = jsonArray.optJSONObject(i);
                CustBuyStatsBean bean = new CustBuyStatsBean();
                //订单编号
                bean.setCBillId(orderObject.optString("cBillId"));
                //订单日期
                bean.setCOrderDt(orderObject.optString("cOrderDt"));

                //客户
                bean.setCRUName(orderObject.optString("cRUName"));

                //商品编号
                bean.setCGoodsId(orderObject.optString("cGoodsId"));
                //商品编码
                bean.setCGoodsNum(orderObject.optString("cGoodsNum"));

                //商品名称
                bean.setCGoodsName(orderObject.optString("cGoodsName"));

                //颜色编号
                bean.setCStyleId(orderObject.optString("cStyleId"));
                //商品颜色
                bean.setCColor(orderObject.optString("cColor"));

                //商品尺码
                bean.setCSize(orderObject.optString("cSize"));

                //商品条码
                bean.setCBarcode(orderObject.optString("cBarcode"));

                //商品品牌
                bean.setCBrandName(orderObject.optString("cBrandName"));

                //商品价格
                bean.setCPrice(orderObject.optDouble("cPrice"));

                //订单数量
                bean.setCReqNum(orderObject.optInt("cReqNum"));
                //订单总额
                bean.setCSubTotal(orderObject.optDouble("cSubTotal"));

                //销售地(省)
                bean.setCProvince(orderObject.optString("cProvince"));
                //销售地(市)
                bean.setCCity(orderObject.optString("cCity"));
                //销售地(区县)
                bean.setCCounty(orderObject.optString("cCounty"));

                goodsBeanList.add(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Stops whichever indicator this request started: refresh for page 1, load-more otherwise.
        if (iPageNum == 1) {
            xRefreshView.stopRefresh();
        } else {
            xRefreshView.stopLoadMore(true);
        }

        // Each row is compared only with the last entry of saveBeanList, so only adjacent rows
        // merge. Example: two adjacent rows of goods A in bill B1, red/M quantity 2 and blue/L
        // quantity 3, become one entry with allNumber 5.
        for (int i = 0; i < goodsBeanList.size(); i++) {
            CustBuyStatsBean orderBean = goodsBeanList.get(i);
            // The first row of the page starts its own entry, and its quantity becomes the
            // starting total. The color text is built only when a style id is present.
            if (saveBeanList.size() == 0) {
                //第一次数据
                if (!StringUtils.isEmpty(orderBean.getCStyleId())) {
                    orderBean.setMutliString(new StringBuilder()
                            .append(orderBean.getCColor() + "/" +
                                    orderBean.getCSize() + "/" +
                                    orderBean.getCReqNum() + "/" +
                                    orderBean.getCSubTotal()
                            ));
                }
                orderBean.setAllNumber(orderBean.getCReqNum());
                saveBeanList.add(orderBean);
            } else {
                CustBuyStatsBean lastBean = saveBeanList.get(saveBeanList.size() - 1);
                if (lastBean.getCGoodsId().equals(orderBean.getCGoodsId())) {
                    //相同商品
                    if (lastBean.getCBillId().equals(orderBean.getCBillId())) {
                        //同一订单
                        if (!StringUtils.isEmpty(orderBean.getCStyleId())) {
                            // The merged row is not added to saveBeanList; its detail is appended
                            // to the kept entry's text, separated by ";".
                            orderBean.setMutliString(lastBean.getMutliString().append(EditTextReader.startList(";")
                                    .append(orderBean.getCColor()).append("/")
                                    .append(orderBean.getCSize()).append("/")
                                    .append(orderBean.getCReqNum()).append("/")
                                    .append(orderBean.getCSubTotal()).toString()));
                        }
                        // The quantity is added to the kept entry, which already holds the earlier
                        // rows' sum: 2 + 3 = 5 in the example above.
                        int allNumber = lastBean.getAllNumber();
                        lastBean.setAllNumber(allNumber + orderBean.getCReqNum());

                    } else {
                        //不同订单(另外的订单,新的)
                        if (!StringUtils.isEmpty(orderBean.getCStyleId())) {
                            orderBean.setMutliString(new StringBuilder()
                                    .append(orderBean.getCColor() + "/" +
                                            orderBean.getCSize() + "/" +
                                            orderBean.getCReqNum() + "/" +
                                            orderBean.getCSubTotal()
                                    ));
                        }
                        // Same goods but a different bill starts a new entry with its own
                        // quantity.
                        orderBean.setAllNumber(orderBean.getCReqNum());
                        saveBeanList.add(orderBean);
                    }
                } else {
                    //不同商品(不同订单)
                    if (!StringUtils.isEmpty(orderBean.getCGoodsId())) {
                        //如果此时的商品编号不为空
                        orderBean.setMutliString(new StringBuilder()
                                .append(orderBean.getCColor() + "/" +
                                        orderBean.getCSize() + "/" +
                                        orderBean.getCReqNum()
                                ));
                    }
                    orderBean.setAllNumber(orderBean.getCReqNum());
                    saveBeanList.add(orderBean);
                }
            }
        }


        // Total money is the summed quantity times the kept entry's price, for example 5 × 12.5 =
        // 62.5.
        for (int i = 0; i < saveBeanList.size(); i++) {
            saveBeanList.get(i).getMutliString();

            CustBuyStatsBean orderBean1 = saveBeanList.get(i);
            double allNumber = orderBean1.getAllNumber();

            orderBean1.setTotalMoney(allNumber * orderBean1.getCPrice());
        }

        // Appends this page's merged entries; earlier pages stay in the adapter, and only a
        // refresh clears it.
        adapter.addAll(saveBeanList);
        adapter.notifyDataSetChanged();

    }
}
