/*
 * Shows a customer's past sale orders, fetched page by page from the server, and lets one of them
 * be copied into a new local order. onResume starts a refresh that resets to page 1, and load-more
 * raises iPageNum and reuses the stored time window. getOrderList posts GetSaleList, and
 * parseOrderList maps the reply into OrderBeans for the adapter. A re-order click shows
 * searchDialog and posts GetCustSale for that order; parseOrderGoodsJson then merges adjacent
 * detail lines and writes a new order, its goods and its color/size rows through the three DAOs
 * under one millisecond-based number, then closes the host activity with a result. The
 * preferences, DAOs and views are created in onCreateView and must exist before any of these
 * callbacks run.
 */
package zhwl.com.simplsale1.activity.salehistory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.adapter.PurchaseGoodsHistoryAdapter;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.MultiColorSizeBean;
import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.db.GoodsInfoDao;
import zhwl.com.simplsale1.db.MultiColorSizeDao;
import zhwl.com.simplsale1.db.OrderInfoDao;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

/**
 * The lint check is suppressed because of the extra constructor. When the system recreates the
 * fragment it uses the no-argument constructor, so customerCNO is then null and getOrderList falls
 * back to the customer number saved in preferences.
 */
@SuppressLint("ValidFragment")
public class OrderHistoryFragment  extends Fragment
{
    public RecyclerView mRecyclerView;
    public PurchaseGoodsHistoryAdapter mAdapter;
    public XRefreshView xRefreshView;
    public SearchDialog searchDialog;
    public GoodsInfoDao goodsInfoDao;
    public OrderInfoDao orderInfoDao;
    public MultiColorSizeDao multiColorSizeDao;
    /**
     * Detail lines of the most recently fetched order, one bean per server row; cleared at the
     * start of each parse.
     */
    public List<GoodsBean> goodsBeanList = new ArrayList<>();
    /**
     * Lines after merging adjacent rows; parseOrderGoodsJson writes each of these as one goods
     * record.
     */
    public List<GoodsBean> saveBeanList = new ArrayList<>();
    /**
     * The page last requested. onRefresh sets it to 1 and onLoadMore adds 1 before each request;
     * parseOrderList reads it to decide whether to end a refresh or a load-more.
     */
    public int iPageNum;
    /**
     * Time window of the last request, stored by getOrderList so onLoadMore asks for the next page
     * of the same window. A refresh stores empty strings here.
     */
    public String startTime,endTime;
    /**
     * Sale-name filter read by parseOrderList: "all" keeps every order, and any other value keeps
     * only orders whose cSaleName equals it.
     */
    public String hand_man = "all";
    /**
     * sp_customer supplies the fallback customer number under cCNo; sp_order_db receives the
     * number of the order generated by a re-order, under order_cNo.
     */
    public SharedPreferences sp_order_db,sp_customer;
    /**
     * Customer to query for; when empty, the number saved in sp_customer is used instead.
     */
    public String  customerCNO;

    public OrderHistoryFragment() {
    }

    public OrderHistoryFragment(String customerCNO) {
        this.customerCNO = customerCNO;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // These must be set before initView, because the refresh and re-order callbacks registered
        // there read these fields.
        sp_customer = getActivity().getSharedPreferences("customer_info",0);
        sp_order_db = getActivity().getSharedPreferences("DB_ORDER",0);
        orderInfoDao = new OrderInfoDao(getActivity());
        goodsInfoDao = new GoodsInfoDao(getActivity());
        multiColorSizeDao = new MultiColorSizeDao(getActivity());
        // Inflated without a parent; the returned view becomes the fragment's root.
        View view = View.inflate(getActivity(), R.layout.fragment_order_history, null);
        initView(view);
        return view;
    }


    @SuppressLint("NewApi")
    private void initView(View view)
    {
        // Built once here and reused by every re-order. Touching outside does not close it, so it
        // stays up until the import ends or fails.
        searchDialog = new SearchDialog(getActivity());
        searchDialog.create();
        searchDialog.setCanceledOnTouchOutside(false);
        searchDialog.setMessageText("正在生成单据...");
        mAdapter = new PurchaseGoodsHistoryAdapter(getActivity());
        mRecyclerView = view.findViewById(R.id.recycler_view);
        xRefreshView = (XRefreshView) view.findViewById(R.id.xrefreshview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        xRefreshView.setMoveForHorizontal(true);
        // Pull-to-load with auto load-more lets onLoadMore run as the list reaches its end.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.silenceLoadMore = true;
        xRefreshView.isHideFooter = true;
        xRefreshView.isPinnedTime = true;
        // Both overrides only pass the scroll events on to the base listener.
        xRefreshView.setOnRecyclerViewScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState)
            {
                super.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScrolled(RecyclerView view, int leftRight, int topBottom)
            {
                super.onScrolled(view, leftRight, topBottom);
            }
        });
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener()
        {
            @Override
            public void onRefresh(boolean isPullDown)
            {
                //下拉刷新
                if(mAdapter.isShowNoMoring())
                {
                    mAdapter.setShowNoMoreEnable(false);
                }
                xRefreshView.setLoadComplete(false);
                iPageNum = 1;
                mAdapter.clear();
                // A refresh always queries with empty start and end times, and getOrderList stores
                // those empty times for the pages that follow.
                getOrderList(iPageNum,"","","all");
            }

            @Override
            public void onLoadMore(boolean isSilence)
            {
                // The page number is raised before the request; together with the stored window
                // and the filter field, this asks for the next 30 orders.
                xRefreshView.setLoadComplete(false);
                iPageNum += 1;
                getOrderList(iPageNum,startTime,endTime,hand_man);
            }

        });
        // A re-order click copies the tapped order into a new local order.
        mAdapter.setOnReOrderClick(new PurchaseGoodsHistoryAdapter.OnReOrderClick()
        {
            @Override
            public void onReOrderClick(OrderBean orderBean)
            {
                showLoadingOrderDialog(orderBean);
            }
        });
    }

    /*
    重新导入订单
    */
    private void showLoadingOrderDialog(OrderBean orderBean)
    {
        // The dialog stays up while the order is fetched and rebuilt. It is closed after a
        // successful parse, or when the order cannot be fetched.
        if(searchDialog!=null)
            searchDialog.show();
        getGoodsList(orderBean);

    }
    /**
     * Posts GetCustSale with the order's cNo as strSaleId, and the reply goes to
     * parseOrderGoodsJson. A request failure and an exception while building the request both
     * close the dialog and show the failure toast.
     */
    private void getGoodsList(OrderBean bean)
    {
        try
        {
            JSONObject object = new JSONObject();
            object.put("strSaleId", bean.getcNo());
            object.put("strCompToken",PrintUtils2.userName);
            object.put("strToken",  "" );
            new HttpHelper(getActivity()).postToServer(object.toString(), "GetCustSale", new HttpResultListener()
            {
                @Override
                public void success(String response)
                {
                    parseOrderGoodsJson(response);
                }
                @Override
                public void fail(String error)
                {
                    if(searchDialog!=null)
                        searchDialog.dismiss();
                    ToastUtil.showToast(getActivity(),"获取订单失败");
                }
            });
        } catch (Exception e)
        {
            if(searchDialog!=null)
                searchDialog.dismiss();
            ToastUtil.showToast(getActivity(),"获取订单失败");
        }
    }

    /*
    * 解析每单货品数据
    * */
    private void parseOrderGoodsJson(String strings)
    {
        // Clearing first keeps lines from an earlier re-order out of this one.
        goodsBeanList.clear();
        try
        {
            JSONObject jsonObject = new JSONObject(strings);
            JSONObject jsonOrderHead = jsonObject.optJSONObject("jsonOrderHead");
            JSONArray jsonOrderDetail = jsonObject.optJSONArray("jsonOrderDetail");
            // If jsonOrderHead or jsonOrderDetail is absent, the opt calls return null, and the
            // import stops with the dialog closed.
            if(jsonOrderHead == null || jsonOrderDetail == null)
            {
                if(searchDialog!=null)
                    searchDialog.dismiss();
                ToastUtil.showToast(getActivity(),"获取订单失败");
                return;
            }
            // These customer details from the head are copied onto the new order below.
            String cCustNo = jsonOrderHead.optString("cCustNo");
            String cCustName= jsonOrderHead.optString("cCustName");
            String cAddress= jsonOrderHead.optString("cAddress");
            String cLinkMan= jsonOrderHead.optString("cLinkMan");
            String cLinkTel = jsonOrderHead.optString("cLinkTel");
            // Each detail row becomes one GoodsBean. Missing keys give empty strings, 0, or NaN
            // from the opt calls.
            for (int i=0;i<jsonOrderDetail.length();i++)
            {
                JSONObject jsonGoods = jsonOrderDetail.optJSONObject(i);
                GoodsBean bean = new GoodsBean();
                bean.setCGNo( jsonGoods.optString("cGNo"));
                bean.setCGName(jsonGoods.optString("cGName"));
                bean.setCGNum(jsonGoods.optString("cGNum"));
                bean.setcStyleNo(jsonGoods.optString("cStyleNo"));
                bean.setcColor(jsonGoods.optString("cColor"));
                bean.setcSize(jsonGoods.optString("cSize"));
                bean.setSaleType(jsonGoods.optInt("cType"));
                bean.setTotalNumber(jsonGoods.optDouble("cReqNum"));
                // cContent is the number of basic units per big unit. The requested quantity is
                // truncated to an int and split: for cReqNum 25 and cContent 12, the big count is
                // 25/12 = 2 and the small count is 25%12 = 1. With cContent 0, the whole quantity
                // stays in small units as a double string such as "25.0", the big count is "0",
                // and no division by zero happens.
                int content = jsonGoods.optInt("cContent",0);
                int cReqNum = (int)jsonGoods.optDouble("cReqNum",0);
                if(content == 0)
                {
                    bean.setSmallUnitCount(""+jsonGoods.optDouble("cReqNum"));
                }else
                {
                    bean.setSmallUnitCount(""+cReqNum%content);
                }
                bean.setcPackNum(jsonGoods.optString("cPackNum"));
                bean.setTotalMoney(jsonGoods.optDouble("cSubtotal"));
                bean.setCBasicUnit(jsonGoods.optString("cBasicUnit"));
                bean.setCBigUnit(jsonGoods.optString("cBigUnit"));
                bean.setCContent(jsonGoods.optInt("cContent"));
                if(content == 0)
                {
                    bean.setBigUnitCount("0");
                }else
                {
                    bean.setBigUnitCount(""+cReqNum/content);
                }

                // cQPrice fills both CPPrice and CWPrice. cPrice becomes the edit price that the
                // later merging and totals use.
                bean.setCPPrice(jsonGoods.optDouble("cQPrice"));
                bean.setEditPrice(jsonGoods.optDouble("cPrice"));
                bean.setcRebate(jsonGoods.optDouble("cRebate"));
                bean.setcDepotNo(jsonGoods.optString("cDepotNo"));
                bean.setcDepotNo(jsonGoods.optString("cDepotName"));
                bean.setGoodNote(jsonGoods.optString("cNote"));
                bean.setCModel(jsonGoods.optString("cModel"));
                bean.setCBarcode(jsonGoods.optString("cBarcode"));
                bean.setiIs_Tax(jsonGoods.optInt("iIs_Tax"));
                bean.setCWPrice(jsonGoods.optDouble("cQPrice"));
                bean.setcDepotName(jsonGoods.optString("cDepotName"));
                bean.setcDepotNo(jsonGoods.optString("cDepotNo"));
                bean.setcCategoryName(jsonGoods.optString("cCategoryName"));
                bean.setcSalesFrequency(jsonGoods.optInt("cSalesFrequency"));
                goodsBeanList.add(bean);
            }

            // This millisecond value becomes the new order's number and save time, and the cNo of
            // every goods and color/size record written below, which ties them together. It is
            // also saved to preferences under order_cNo.
            long oldOrderId = System.currentTimeMillis();
            sp_order_db.edit().putString("order_cNo",""+oldOrderId).commit();
            OrderBean orderBean = new OrderBean();
            orderBean.setSaveTime(""+oldOrderId);
            orderBean.setcNo(""+oldOrderId);
            orderBean.setcSaleName(PrintUtils2.storeName);
            orderBean.setcCustNo(cCustNo);
            orderBean.setcCustName(cCustName);
            orderBean.setcCustPhone(cLinkTel);
            orderBean.setcCustAddress(cAddress);
            orderInfoDao.insert(orderBean);

            // Only adjacent lines merge. A line joins the last saved bean when goods number, edit
            // price and sale type all match, adding its quantity to that bean's AllNumber;
            // otherwise it starts a new saved bean. Lines with a style number add
            // color/size/quantity/style segments joined by ';'.
            for (int i=0;i<goodsBeanList.size();i++)
            {
                GoodsBean goodsBean = goodsBeanList.get(i);
                // The first line always starts the saved list.
                if(saveBeanList.size() == 0)
                {
                    if(!StringUtils.isEmpty(goodsBean.getcStyleNo()))
                    {
                        // Segments are ordered color, size, quantity, style; the writing loop
                        // below splits on '/' and reads the parts back by these positions.
                        goodsBean.setMutliString( new StringBuilder(goodsBean.getcColor()+"/" + goodsBean.getcSize()+"/" + Utils.replicePointZero(""+goodsBean.getTotalNumber())+"/"+goodsBean.getcStyleNo()));
                    }
                    goodsBean.setAllNumber(goodsBean.getTotalNumber());
                    saveBeanList.add(goodsBean);
                    continue;
                }
                GoodsBean lastAddGood = saveBeanList.get(saveBeanList.size()-1);
                if(lastAddGood.getCGNo().equals(goodsBean.getCGNo()) && lastAddGood.getEditPrice() == goodsBean.getEditPrice())
                {
                    if(lastAddGood.getSaleType() == goodsBean.getSaleType())
                    {
                        if(!StringUtils.isEmpty(goodsBean.getcStyleNo()))
                        {
                            // append changes lastAddGood's own StringBuilder, so the saved bean
                            // gains this segment; the current line itself is not added to
                            // saveBeanList.
                            goodsBean.setMutliString(lastAddGood.getMutliString().append(";"+goodsBean.getcColor()+"/" + goodsBean.getcSize()+"/" + Utils.replicePointZero(""+goodsBean.getTotalNumber())+"/"+goodsBean.getcStyleNo()));
                        }
                        // For two adjacent rows of the same goods at price 5 with quantities 2 and
                        // 3, the saved bean ends with AllNumber 5.
                        lastAddGood.setAllNumber(lastAddGood.getAllNumber()+goodsBean.getTotalNumber());
                    }else
                    {
                        if(!StringUtils.isEmpty(goodsBean.getcStyleNo()))
                        {
                            goodsBean.setMutliString( new StringBuilder(goodsBean.getcColor()+"/" + goodsBean.getcSize()+"/" + Utils.replicePointZero(""+goodsBean.getTotalNumber())+"/"+goodsBean.getcStyleNo()));
                        }
                        goodsBean.setAllNumber(goodsBean.getTotalNumber());
                        saveBeanList.add(goodsBean);
                    }
                }else
                {
                    if(!StringUtils.isEmpty(goodsBean.getcStyleNo()))
                    {
                        goodsBean.setMutliString( new StringBuilder(goodsBean.getcColor()+"/" + goodsBean.getcSize()+"/" + Utils.replicePointZero(""+goodsBean.getTotalNumber())+"/"+goodsBean.getcStyleNo()));
                    }
                    goodsBean.setAllNumber(goodsBean.getTotalNumber());
                    saveBeanList.add(goodsBean);
                }
            }

            // payment collects positive line totals and receiptable collects the rest, so zero and
            // negative totals land in receiptable. Both go to the order through updateTotalMoney.
            double payment = 0 ;
            double receiptable = 0 ;
            for (int i=0;i<saveBeanList.size();i++)
            {
                GoodsBean goodsBean = saveBeanList.get(i);
                // currentTime is read once per bean and shared by that bean's goods record and its
                // color/size records.
                long currentTime = System.currentTimeMillis();
                goodsBean.setcNo(""+oldOrderId);
                // Uses the /Date(milliseconds+offset)/ text form, with a fixed +0800 offset,
                // around PrintUtils2.lastTimestamp plus the order number.
                goodsBean.setSaveGoodstime("/Date("+ (PrintUtils2.lastTimestamp+oldOrderId) +"+0800)/");
                goodsBean.setInttime(""+currentTime);
                // Sale type is remapped before saving: -1 becomes 1, 1 becomes 2, and other values
                // stay as they are. The merging above compared the original values.
                if(goodsBean.getSaleType() == -1)
                {
                    goodsBean.setSaleType(1);
                }else if(goodsBean.getSaleType() == 1)
                {
                    goodsBean.setSaleType(2);
                }
                // The line total is recomputed from the merged quantity and the edit price through
                // NumberUtils.multiply, replacing the cSubtotal read from the server.
                double totalMoney = NumberUtils.multiply(goodsBean.getAllNumber(),goodsBean.getEditPrice());
                goodsBean.setTotalMoney(totalMoney);
                // TotalNumber is overwritten with the merged quantity, so the stored goods record
                // carries the sum.
                goodsBean.setTotalNumber(goodsBean.getAllNumber());
                if(totalMoney>0)
                {
                    payment += totalMoney;
                }else
                {
                    receiptable += (totalMoney);
                }
                // Only beans with a style number carry a segment string. Each segment becomes one
                // color/size record, and the goods record is flagged as multi-style.
                if(goodsBean.getMutliString()!=null)
                {
                    String arrayString = goodsBean.getMutliString().toString();
                    if(!StringUtils.isEmpty( arrayString ))
                    {
                        goodsBean.setIsMultiStyle(1);
                        String[] itemStrs = arrayString.split(";");
                        for (int s=0;s<itemStrs.length;s++)
                        {
                            // Positions follow the segment format: 0 is color, 1 is size, 2 is
                            // quantity and 3 is the style number, which fills both CId and
                            // cStyleNo.
                            String[] detailItems = itemStrs[s].split("/");
                            MultiColorSizeBean multiColorSizeBean = new MultiColorSizeBean();
                            multiColorSizeBean.setcNo("" + oldOrderId);
                            multiColorSizeBean.setcGNo(goodsBean.getCGNo());
                            multiColorSizeBean.setCGId(goodsBean.getCGNo());
                            multiColorSizeBean.setCId(detailItems[3]);
                            multiColorSizeBean.setcStyleNo(detailItems[3]);
                            multiColorSizeBean.setCColor(detailItems[0]);
                            multiColorSizeBean.setCSize(detailItems[1]);
                            multiColorSizeBean.setSaveNumber(detailItems[2]);
                            multiColorSizeBean.setSaleType(goodsBean.getSaleType());
                            multiColorSizeBean.setEditPrice(""+NumberUtils.saveToUp(goodsBean.getEditPrice()));
                            multiColorSizeBean.setInttime("" + currentTime);
                            multiColorSizeDao.insert(multiColorSizeBean);
                        }
                    }
                }
                goodsInfoDao.insert(goodsBean);
            }
            // Totals are written after all lines, since the order row was inserted without them.
            orderInfoDao.updateTotalMoney(""+oldOrderId,payment,receiptable);
            // The final message is set just before the dialog is dismissed, and only when it is
            // still showing.
            if (searchDialog != null)
            {
                if (searchDialog.isShowing())
                {
                    searchDialog.setMessageText("生成完成");
                    searchDialog.dismiss();
                }
            }
            // The host activity is finished with result code 11112 and isPreOrder set to true.
            Intent intent = new Intent();
            intent.putExtra("isPreOrder",true);
            getActivity().setResult(11112,intent);
            getActivity().finish();
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 获取最新的订单
     */
    public void getOrderList(final int pageNum,final String startTime,final String endTime,String hand_man)
    {
        // A first page clears the adapter here as well, so a direct call with page 1 also starts a
        // fresh list.
        if(pageNum == 1)
        {
            mAdapter.clear();
        }
        // The window is stored for onLoadMore.
        this.startTime = startTime;
        this.endTime = endTime;
        // An explicit customerCNO wins; otherwise the number saved in sp_customer is used, or an
        // empty string.
        String cCNo = "";
        if(StringUtils.isEmpty(customerCNO))
        {
            cCNo =  sp_customer.getString("cCNo","");
        }else
        {
            cCNo = customerCNO;
        }

        try
        {
            // Requests one page of up to 30 orders for the customer in strCondition within the
            // window; the status, query type and sort codes are fixed.
            JSONObject object = new JSONObject();
            object.put("strDepNo", PrintUtils2.sessionKey);//该店铺编号
            object.put("strStartDt", startTime);
            object.put("strEndDt", endTime);
            object.put("iOrderStatus",  211);
            object.put("iQueryType", 2);
            object.put("strCondition", cCNo);
            object.put("iPerPageRow", 30);
            object.put("iPageNum", pageNum);
            object.put("strCompToken",PrintUtils2.userName);
            object.put("strToken",  "" );
            object.put("iSortType", 1);
            new HttpHelper(getActivity()).postToServer(object.toString(),"GetSaleList",new HttpResultListener()
            {
                @Override
                public void success(String response)
                {
                    parseOrderList(response);
                }
                @Override
                public void fail(String error)
                {
                    // On failure, only the refresh indicator is stopped.
                    xRefreshView.stopRefresh();
                }
            });
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads the jsonOrders array. A missing or empty array ends loading; otherwise each entry
     * becomes an OrderBean appended to the adapter, subject to the hand_man filter.
     */
    private void parseOrderList(String saleDate)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(saleDate);
            JSONArray jsonOrders = jsonObject.optJSONArray("jsonOrders");
            // An empty or missing page marks loading as complete and shows the no-more footer. It
            // stops the refresh itself, because it returns before the page-1 handling below.
            if(jsonOrders == null || jsonOrders.length() == 0 )
            {
                if(iPageNum==1)
                {
                    xRefreshView.stopRefresh();
                }
                ToastUtil.showToast(getActivity(),"没有更多数据了");
                xRefreshView.setLoadComplete(true);
                mAdapter.setShowNoMoreEnable(true);
                mAdapter.showNoMore();
                mAdapter.notifyDataSetChanged();
                return;
            }
            for (int i=0;i<jsonOrders.length();i++)
            {
                JSONObject order = jsonOrders.optJSONObject(i);
                OrderBean orderBean = new OrderBean();
                orderBean.setcNo(order.optString("cNo"));
                orderBean.setcOrderDt(order.optString("cOrderDt"));
                orderBean.setcCustNo(order.optString("cCustNo"));
                orderBean.setcCustName(order.optString("cCustName"));
                orderBean.setcDepNo(order.optString("cDepNo"));
                orderBean.setcSaleNo(order.optString("cSaleNo"));
                orderBean.setcSaleName(order.optString("cSaleName"));
                orderBean.setcMkUserNo(order.optString("cMkUserNo"));
                orderBean.setcMkUserName(order.optString("cMkUserName"));
                orderBean.setcOrderStatus(order.optString("cOrderStatus"));
                orderBean.setcTotalNum(order.optInt("cTotalNum"));
                orderBean.setcTotalMoney(order.optDouble("cTotalMoney"));
                orderBean.setcRTotalNum(order.optInt("cRTotalNum"));
                orderBean.setcRTotalMoney(order.optDouble("cRTotalMoney"));
                orderBean.setcReduce(order.optDouble("cReduce"));
                orderBean.setcCallNum(order.optInt("cCallNum"));
                orderBean.setcOverdraft1(order.optDouble("cOverdraft1"));
                orderBean.setcPayType(order.optInt("cPayType"));
                // With a filter, an order is kept only when its cSaleName equals hand_man exactly,
                // so a page can add fewer than 30 rows.
                if(hand_man.equals("all"))
                {
                    mAdapter.add(orderBean);
                }else{
                    if(hand_man.equals(orderBean.getcSaleName()))
                    {
                        mAdapter.add(orderBean);
                    }
                }
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // This also runs after a JSON error. Page 1 stops the refresh, scrolls back to the top and
        // re-enables load-more; later pages end the load-more as a success.
        if(iPageNum==1)
        {
            xRefreshView.stopRefresh();
            mRecyclerView.scrollToPosition(0);
            xRefreshView.setLoadComplete(false);
        }else
        {
            xRefreshView.stopLoadMore(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Starting a refresh here reloads from page 1 each time the fragment resumes, including
        // its first display, which is what fills the list at first.
        xRefreshView.startRefresh();

    }
}
