/*
 * Builds and submits a stock-transfer order between two warehouses. The user picks an outgoing and
 * an incoming warehouse and searches goods on the server by a chosen field, by typing, by camera
 * scan or with the built-in scanner. Each hit opens in DiaoBoGoodsActivity, and when that screen
 * returns, checkOrder reloads the goods stored locally under the key DIAOBODAN into the on-screen
 * list and totals. On confirmation, commit posts the order head and detail lines to
 * AddDeployApply, then queues a server print task, prints locally, or just reports success; each
 * of these paths ends in clearDb. The search paging state (iPageNum_goods, goods_max_page,
 * searchText) is shared by refreshGoods, loadMoreGoods and parseGoodsJson.
 */
package zhwl.com.simplsale1.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.lemon.view.adapter.Action;
import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import cn.lemon.view.RefreshRecyclerView;

import com.landicorp.android.eptapi.device.InnerScanner;

import de.greenrobot.event.EventBus;

import app.config.PrintConfig;
import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;
import printer.TransportType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.BaseApplication;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.adapter.DiaoboOrderGoodsAdapter;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.MultiColorSizeBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.bean.WareHouseBean;
import zhwl.com.simplsale1.db.DiaoBoInfoDao;
import zhwl.com.simplsale1.db.GoodsInfoDao;
import zhwl.com.simplsale1.db.MultiColorSizeDao;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.print.PrintModle;
import zhwl.com.simplsale1.utils.LightSensorManager;
import zhwl.com.simplsale1.utils.MusicUtil;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.view.GoodsListView;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.view.editLayout.MyEditorActionListener;
import zhwl.com.simplsale1.wifiprinter.Event;
import zhwl.com.simplsale1.wifiprinter.PrintContent;
import zhwl.com.simplsale1.wifiprinter.PrinterManager;

/**
 * 调拨单
 */

public class DiaoBoActivity extends BaseActivity {

    /**
     * Order header table. checkOrder treats an empty query result as "no open order", and
     * showTotalNumberAndMoney writes the recomputed totals back into it.
     */
    public DiaoBoInfoDao diaoboInfoDao;
    /**
     * Order lines stored under the DIAOBODAN key. checkOrder and printOrder read them, the row
     * delete listener removes single lines, and deleteDbNoGood removes them all.
     */
    public GoodsInfoDao goodsInfoDao;

    public View ll_title_back;

    public TextView tv_choise_store;
    public ImageView iv, iv_title_right;

    public TextView spinner;
    public TextView tv_default_store;

    public EditTextDeleteLayout et_input_serch;
    public LinearLayout ll_input;


    public GoodsListView lv_order_goods;
    public TextView tv_all_amount;

    public TextView tv_text_subtotal, tv_total_sale;
    public LinearLayout ll_sale;

    public TextView tv_text_return, tv_total_return;
    public LinearLayout ll_return;


    public TextView tv_settlement;
    public RelativeLayout rl_settlement;

    public DiaoboOrderGoodsAdapter orderGoodsAdapter;


    /**
     * Set from the AddDeployApply response in parseOrderJson and passed on as the printed order
     * code.
     */
    public String strDeployId;//订单号
    /**
     * Index into btn_pays of the highlighted payment button; it survives between openings of the
     * commit dialog because it is a field.
     */
    public int pay_type = 0;
    public int pay_index = 0;
    public Button[] btn_pays;
    /**
     * 1 means print after a successful submit and 0 means only report success. The two print
     * buttons in the commit dialog set it, and it starts at 1 to match the preselected print
     * button.
     */
    public int print_type = 1;

    public AlertDialog dialog_choise_ck;
    /**
     * Spinner positions into canUseHouseList. They are checked against the list size before use
     * because the list arrives asynchronously.
     */
    public int outCKposition = 0;
    public int inCKposition = 0;
    /**
     * Kept parallel to arrayAdapter: entry i of the adapter is the name of entry i here, because
     * parseJSon rebuilds both in the same loop.
     */
    public List<WareHouseBean> canUseHouseList = new ArrayList<>();
    /**
     * Index of default_store_id in the last parsed warehouse list, used as the initial incoming
     * selection. It keeps its previous value when no entry matches.
     */
    public int defaultPosition;

    /**
     * The incoming warehouse. It is loaded from preferences and replaced when the user confirms a
     * new pair in the warehouse dialog.
     */
    public String default_store_id;
    public String default_store_name;
    /**
     * The outgoing warehouse as restored from preferences at start-up; after that,
     * wareHouseBeanOut is what the rest of the class uses.
     */
    public String choise_store_id, choise_store_name;
    public SearchDialog searchDialog;

    /**
     * 商品列表
     */
    public View view_good_list;
    /**
     * 0 after a fresh search and 1 after a load-more request.
     */
    public int isLoadMore;
    //以下是dialog
    public androidx.appcompat.app.AlertDialog dialog_note;
    public RefreshRecyclerView recycler_dialog_view;
    public ProgressDialog m_pDialog;
    /**
     * Page count from the last search response. While it is 0 (no response yet, or the field is
     * absent), loadMoreGoods has no upper bound to check.
     */
    public int goods_max_page;
    public androidx.appcompat.app.AlertDialog dialog_goods_list;

    public ListAdapter mAdapter;


    public View pop_search;
    public PopupWindow pop_search_window;
    public ArrayAdapter arrayAdapter;

    /**
     * Null until an outgoing warehouse is known. searchGoods, the scan handlers and commit all
     * stop with a toast while it is null.
     */
    public WareHouseBean wareHouseBeanOut;
    public WareHouseBean wareHouseBeanin;
    /**
     * Condition of the current search, kept so that loadMoreGoods can request further pages after
     * the input box has been cleared.
     */
    public String searchText = "";
    /**
     * Sent as iQueryType. The popup sets 0 for all, 1 for name, 2 for barcode, 3 for article
     * number and 4 for initials, and 2 is the start-up value.
     */
    public int currentSerrchType;//当前搜索条件
    public PrinterManager printerManager;
    /**
     * 1-based page number of the next request; it is reset to 1 for every new search.
     */
    public int iPageNum_goods = 1;

    /**
     * Request code for DiaoBoGoodsActivity. Any result carrying it triggers checkOrder, whatever
     * the resultCode.
     */
    public int ACTIVITY_TRADE_CODE = 2220;
    /**
     * Backing list handed to orderGoodsAdapter in initView. checkOrder clears and refills it in
     * place, never reassigning it, before the adapter is notified.
     */
    public List<GoodsBean> orderGoodsList = new ArrayList<>();
    /**
     * These four totals are recomputed from scratch by showTotalNumberAndMoney and read later by
     * printOrder.
     */
    public double orderTotalNumber = 0;
    public double orderReturnNumber = 0;
    public double orderTotalsaleMoney = 0;
    public double orderTotalreturMoney = 0;

    /**
     * Holds the user's search type while a built-in scan forces a barcode search.
     */
    public int oldSerrchType = 0;


    @Override
    public void onViewClick(View v) {
        // Each clickable view registered in initListener is dispatched here by id.
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.iv_title_right:
                startActivity(new Intent(DiaoBoActivity.this, DiaoboOrderHistoryActivity.class));
                break;
            case R.id.spinner:
                showPopWindow();
                break;
            case R.id.tv_choise_store:
                // getHouseList answers asynchronously, so the dialog may open before the list has
                // arrived; the confirm button in the dialog guards against that.
                getHouseList();
                showChoiseStoreDialog();
                break;
            case R.id.tv_settlement:
                showCommitDialog();
                break;

        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_diaobo;
    }


    /**
     * Starts a new search from the input box. The progress dialog shown here is dismissed by
     * searchGoods' early returns, by its fail callback or by parseGoodsJson.
     */
    public void refreshGoods() {
        //清除原来的数据
        searchDialog.setMessageText("正在搜索......");
        searchDialog.show();
        isLoadMore = 0;
        // Both result lists are emptied and the page is reset so that the response replaces the
        // old results instead of being appended to them.
        goodsList.clear();
        mAdapter.clear();
        iPageNum_goods = 1;
        // Stored in searchText before the request because parseGoodsJson clears the input box, and
        // loadMoreGoods needs the text later.
        searchText = et_input_serch.getText().toString().trim();
        searchGoods(searchText);
    }

    /**
     * The order matters: mAdapter must exist before inidDialog binds it to the recycler, and
     * sp_setting and arrayAdapter must exist before checkOrder, which reads the preferences and
     * may call getHouseList.
     */
    @SuppressLint("NewApi")
    @Override
    public void initData() {
        printerManager = BaseApplication.getInstance().getPrinterManager();
        searchDialog = new SearchDialog(this);
        searchDialog.create();
        mAdapter = new ListAdapter(this);
        inidDialog();
        initPopWindow();

        // Starts in barcode mode, with the same label, type and hint that the barcode popup option
        // sets.
        spinner.setText("条码");
        currentSerrchType = 2;
        ll_input.setSelected(true);
        et_input_serch.setHintText(getString(R.string.main_search_hint_code));
        et_input_serch.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        sp_setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // When true, printing goes over the Wi-Fi printer manager; otherwise it goes through
        // PrintModle.
        aBoolean = sp_setting.getBoolean("OPEN_WIFI_PRINT", false);
        default_store_name = sp_setting.getString("choisestorenamein", "主仓库");
        default_store_id = sp_setting.getString("choisestoreidin", "CK-1");

        choise_store_name = sp_setting.getString("choisestorename", "");
        choise_store_id = sp_setting.getString("choisestoreid", "");
        tv_default_store.setText(default_store_name);
        // The saved outgoing warehouse is restored only when it is set and differs from the
        // incoming one; otherwise wareHouseBeanOut stays null and the user must pick one.
        if (!StringUtils.isEmpty(choise_store_name) && !default_store_id.equals(choise_store_id)) {
            tv_choise_store.setText(choise_store_name);
            wareHouseBeanOut = new WareHouseBean();
            wareHouseBeanOut.setCName(choise_store_name);
            wareHouseBeanOut.setCId(choise_store_id);
        }
        arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        // The argument is not read by checkOrder.
        checkOrder(false);
    }


    /**
     * Asks GetDepotListEx for the warehouse list. A success is handed to parseJSon, and a failure
     * is ignored, so the previous list stays.
     */
    private void getHouseList() {
        try {
            JSONObject singleJson = new JSONObject();
            singleJson.put("strDepId", PrintConfig.defaultPrinterModel);
            singleJson.put("iQueryType", 0);
            singleJson.put("strCondition", "");
            singleJson.put("iDelFlag", 0);
            singleJson.put("strCompToken", PrintUtils2.userName);
            singleJson.put("strToken", "");
            new HttpHelper(this).postToServer(singleJson.toString(), "GetDepotListEx", new HttpResultListener() {
                @Override
                public void fail(String s) {

                }

                @Override
                public void success(String s) {
                    parseJSon(s);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Row of the search-result dialog. Tapping it opens DiaoBoGoodsActivity for that product.
     */
    public class GoodsHolder extends BaseViewHolder<GoodsBean> {


        public TextView tv_goods_name_artNo, tv_text_spec, tv_spec, tv_text_bar, tv_bar_code, tv_text_small_nuit_price;
        public TextView tv_big_unit_price;
        public TextView tv_small_nuit_price;

        public GoodsHolder(ViewGroup parent) {
            super(parent, R.layout.list_diaobo_goods);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_goods_name_artNo = findViewById(R.id.tv_goods_name_artNo);
            tv_text_spec = findViewById(R.id.tv_text_spec);
            tv_spec = findViewById(R.id.tv_spec);
            tv_big_unit_price = findViewById(R.id.tv_big_unit_price);
            tv_text_bar = findViewById(R.id.tv_text_bar);
            tv_bar_code = findViewById(R.id.tv_bar_code);
            tv_small_nuit_price = findViewById(R.id.tv_small_nuit_price);
            tv_text_small_nuit_price = findViewById(R.id.tv_text_small_nuit_price);
        }

        @Override
        public void setData(final GoodsBean bean) {
            super.setData(bean);
            // The title is "number/name" when an article number exists, else the name alone.
            if (StringUtils.isEmpty(bean.getCGNum())) {
                tv_goods_name_artNo.setText(bean.getCGName());
            } else {
                tv_goods_name_artNo.setText(bean.getCGNum() + "/" + bean.getCGName());
            }

            if (!StringUtils.isEmpty(bean.getCModel())) {
                tv_text_spec.setText(new StringBuilder().append("规格:").append(bean.getCModel()).toString());
            } else {
                tv_text_spec.setText("规格:");
            }
            // The big-unit price line appears only when a big unit is set. For example, cBPrice
            // 12.0, big unit box, content 6 and basic unit bottle give "￥12.0/box(6bottle)".
            if (!StringUtils.isEmpty(bean.getCBigUnit())) {
                tv_big_unit_price.setVisibility(View.VISIBLE);
                String str_big = "￥" + bean.getCBPrice() + "/" + bean.getCBigUnit() + "(" + bean.getCContent() + bean.getCBasicUnit() + ")";
                tv_big_unit_price.setText(str_big);
            } else {
                tv_big_unit_price.setVisibility(View.GONE);
            }

            tv_bar_code.setText(bean.getCBarcode());

            // cWPrice is shown as the raw double text, for example "8.5".
            tv_small_nuit_price.setText("" + bean.getCWPrice());
        }

        @Override
        public void onItemViewClick(GoodsBean goodsBean) {
            super.onItemViewClick(goodsBean);
            // The outgoing warehouse id travels as store_id. The result comes back to
            // onActivityResult under ACTIVITY_TRADE_CODE, which reloads the order.
            Intent intent = new Intent(DiaoBoActivity.this, DiaoBoGoodsActivity.class);
            intent.putExtra("store_id", wareHouseBeanOut.getCId());
            intent.putExtra("goods_message", goodsBean);
            startActivityForResult(intent, ACTIVITY_TRADE_CODE);
            // The result dialog is closed so that the user returns to the order screen once the
            // detail screen finishes.
            if (dialog_goods_list != null && dialog_goods_list.isShowing()) {
                dialog_goods_list.dismiss();
            }
        }
    }

    /**
     * Adapter of the search-result dialog; every row uses GoodsHolder.
     */
    public class ListAdapter extends RecyclerAdapter<GoodsBean> {

        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder<GoodsBean> onCreateBaseViewHolder(ViewGroup parentView, int viewType) {
            return new GoodsHolder(parentView);
        }
    }


    /**
     * 弹出商品列表
     */
    private void inidDialog() {
        // Builds the dialog content once. The dialog itself is created lazily in
        // showGoodsListDialog around this same view.
        view_good_list = LayoutInflater.from(this).inflate(R.layout.dialog_goods_list, null);
        recycler_dialog_view = (RefreshRecyclerView) view_good_list.findViewById(R.id.recycler_dialog_view);
        ImageView iv_goods_close = (ImageView) view_good_list.findViewById(R.id.iv_goods_close);
        recycler_dialog_view.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        recycler_dialog_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_dialog_view.setAdapter(mAdapter);
        //上拉加载更多
        mAdapter.setLoadMoreEnable(true);
        // Scrolling to the end of the list requests the next page through loadMoreGoods.
        recycler_dialog_view.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                loadMoreGoods();
            }
        });
        iv_goods_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_goods_list.dismiss();
            }
        });
    }

    /**
     * 加载更多
     */
    public void loadMoreGoods() {
        // Advances the page before checking the limit. For example, with goods_max_page 3 after
        // page 3, the page becomes 4, which is greater than 3, so the "no more" footer and a toast
        // are shown and nothing is requested.
        isLoadMore = 1;
        iPageNum_goods++;
        if (goods_max_page > 0 && iPageNum_goods > goods_max_page) {
            if (recycler_dialog_view != null) {
                recycler_dialog_view.dismissSwipeRefresh();
                recycler_dialog_view.adapter.showNoMore();
            }
            ToastUtil.showToast(this, "没有更多数据了");
            return;
        }
        // The search answers asynchronously, so the refresh indicator is dismissed as soon as the
        // request is sent, not when the response arrives.
        searchGoods(searchText);
        if (recycler_dialog_view != null)
            recycler_dialog_view.dismissSwipeRefresh();
    }

    @Override
    public void initListener() {
        // All these views route through onViewClick via the activity as listener.
        ll_title_back.setOnClickListener(this);
        iv_title_right.setOnClickListener(this);
        spinner.setOnClickListener(this);
        tv_choise_store.setOnClickListener(this);
        tv_settlement.setOnClickListener(this);
        et_input_serch.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The editor action (for example Enter from a keyboard) starts a fresh first-page
                // search.
                iPageNum_goods = 1;
                refreshGoods();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the detail screen reloads the order from the database, because the
        // detail screen may have changed the stored lines.
        if (requestCode == ACTIVITY_TRADE_CODE) {
            //执行动作
            checkOrder(false);
        }
        // Camera scan result. result_type 1 carries the scanned text in result_string, and 2
        // signals a failed scan.
        if (requestCode == REQUEST_CODE_ZXING_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                et_input_serch.setText(result);
                // The text is placed in the box before the warehouse check, so the user still sees
                // the code when the search is refused.
                if (wareHouseBeanOut == null) {
                    ToastUtil.showToast(this, "请选择调出仓库");
                    return;
                }
                goodsList.clear();
                mAdapter.clear();
                iPageNum_goods = 1;
                searchGoods(result);
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(this, "扫描失败，请重试", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Mirrors the rows added to mAdapter, in the same order. parseGoodsJson takes its first entry
     * when a search has exactly one hit.
     */
    public List<GoodsBean> goodsList = new ArrayList<>();

    /**
     * 搜索商品
     *
     * @param nameOrCode 搜索条件
     */
    public void searchGoods(String nameOrCode) {

        // Both guards dismiss the progress dialog that refreshGoods may have shown, because no
        // response will arrive to close it.
        if (StringUtils.isEmpty(nameOrCode)) {
            ToastUtil.showToast(this, getString(R.string.toast_input_not_null));
            searchDialog.dismiss();
            return;
        }
        if (wareHouseBeanOut == null) {
            ToastUtil.showToast(this, "请选择调出仓库");
            searchDialog.dismiss();
            return;
        }

        // Requests pages of 15 rows. currentSerrchType and iPageNum_goods are read here, while the
        // request is built, so callers may change them right after this call returns.
        try {
            JSONObject singleJson = new JSONObject();
            singleJson.put("strDepNo", PrintUtils2.sessionKey);
            singleJson.put("strOutDepotNo", wareHouseBeanOut.getCId());
            singleJson.put("strInDepotNo", default_store_id);
            singleJson.put("iPriceType", 1);
            singleJson.put("strClassNo", "");
            singleJson.put("strBrandNo", "");
            singleJson.put("iDelFlag", -1);
            singleJson.put("iQueryType", currentSerrchType);
            singleJson.put("strCondition", nameOrCode);
            singleJson.put("iPerPageRow", 15);
            singleJson.put("iPageNum", iPageNum_goods);
            singleJson.put("strCompToken", PrintUtils2.userName);
            singleJson.put("strToken", "");
            new HttpHelper(DiaoBoActivity.this).postToServer(singleJson.toString(), "getGdsListExSingle", new HttpResultListener() {
                @Override
                public void fail(String s) {
                    searchDialog.dismiss();
                }

                @Override
                public void success(String s) {
                    parseGoodsJson(s);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析商品列表
     *
     * @param resultString
     */
    private void parseGoodsJson(String resultString) {
        // Clears the box after every response; searchText keeps the condition for paging.
        et_input_serch.setText(null);// 刷新商品后 清空文本框
        try {
            JSONObject json = new JSONObject(resultString);
            // Updated on every page, so the bound in loadMoreGoods follows the latest count sent
            // by the server.
            goods_max_page = json.optInt("iPageCount");
            int irowcount = json.optInt("iRowCount");
            // iRowCount is the server's total. When it is 0 the method stops with a toast and
            // leaves any rows loaded earlier in place.
            if (irowcount == 0) {
                searchDialog.dismiss();
                ToastUtil.showToast(DiaoBoActivity.this, "未搜索到商品");
                return;
            }
            JSONArray jsongood = json.optJSONArray("jsonGds");
            for (int i = 0; i < jsongood.length(); i++) {
                JSONObject jsonObject = jsongood.optJSONObject(i);
                GoodsBean mGoodsBean = new GoodsBean();
                mGoodsBean.setCGNo(jsonObject.optString("cGNo"));
                mGoodsBean.setCGName(jsonObject.optString("cGName"));
                mGoodsBean.setCPinYin(jsonObject.optString("cPinYin"));
                mGoodsBean.setCGNum(jsonObject.optString("cGNum"));
                mGoodsBean.setCBarcode(jsonObject.optString("cBarcode"));
                mGoodsBean.setCBasicUnit(jsonObject.optString("cBasicUnit"));
                mGoodsBean.setCModel(jsonObject.optString("cModel"));
                mGoodsBean.setCBigUnit(jsonObject.optString("cBigUnit"));
                mGoodsBean.setCBigBarcode(jsonObject.optString("cBigBarcode"));
                mGoodsBean.setCContent(jsonObject.optInt("cContent"));
                mGoodsBean.setCWPrice(jsonObject.optDouble("cWPrice"));
                mGoodsBean.setCBPrice(jsonObject.optDouble("cBPrice"));
                mGoodsBean.setCPPrice(jsonObject.optDouble("cPPrice"));
                mGoodsBean.setCAPPrice(jsonObject.optDouble("cAPPrice"));
                mGoodsBean.setCDPrice(jsonObject.optDouble("cDPrice"));
                mGoodsBean.setCDPrice1(jsonObject.optDouble("cDPrice1"));
                mGoodsBean.setCMultiStyle(jsonObject.optInt("cMultiStyle"));
                mGoodsBean.setCProviderNo(jsonObject.optString("cProviderNo"));
                mGoodsBean.setCProviderName(jsonObject.optString("cProviderName"));
                mGoodsBean.setcStock1Double(jsonObject.optInt("cStock1"));
                mGoodsBean.setCPreSale1(jsonObject.optInt("cPreSale1"));
                mGoodsBean.setCStock2(jsonObject.optInt("cStock2"));
                mGoodsBean.setCPreSale2(jsonObject.optInt("cPreSale2"));
                // Each product is appended to both lists so that goodsList and the adapter stay
                // aligned.
                goodsList.add(mGoodsBean);
                mAdapter.add(mGoodsBean);
            }
            searchDialog.dismiss();
            // With exactly one hit, the detail screen opens directly and the list dialog is
            // skipped. This intent carries goods_message but no store_id.
            if (irowcount == 1) {
                Intent intent = new Intent(this, DiaoBoGoodsActivity.class);
                intent.putExtra("goods_message", goodsList.get(0));
                startActivityForResult(intent, ACTIVITY_TRADE_CODE);
            } else {
                // With several hits, the dialog is shown only if it is not already open, so later
                // pages just grow the visible list.
                if (dialog_goods_list != null) {
                    if (!dialog_goods_list.isShowing()) {
                        showGoodsListDialog();
                    }
                } else {
                    showGoodsListDialog();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the spinner names and the warehouse list together, and records where the incoming
     * warehouse sits in them.
     */
    private void parseJSon(String strings) {
        arrayAdapter.clear();
        canUseHouseList.clear();
        try {
            JSONObject singleJson = new JSONObject(strings);
            JSONArray jsonDepots = singleJson.optJSONArray("jsonDepots");
            // The null check lets a response without jsonDepots leave both lists empty.
            for (int i = 0; jsonDepots != null && i < jsonDepots.length(); i++) {
                JSONObject jsonObject = jsonDepots.optJSONObject(i);
                WareHouseBean wareHouseBean = new WareHouseBean();
                wareHouseBean.setCId(jsonObject.optString("cId"));
                wareHouseBean.setCName(jsonObject.optString("cName"));
                wareHouseBean.setCPinYin(jsonObject.optString("cPinYin"));
                wareHouseBean.setCDepId(jsonObject.optString("cDepId"));
                wareHouseBean.setCDepName(jsonObject.optString("cDepName"));
                wareHouseBean.setCAddr(jsonObject.optString("cAddr"));
                wareHouseBean.setCAlias(jsonObject.optString("cAlias"));
                wareHouseBean.setCNote(jsonObject.optString("cNote"));
                wareHouseBean.setIDelFlag(jsonObject.optInt("iDelFlag"));
                wareHouseBean.setIISSale(jsonObject.optInt("iISSale"));
                wareHouseBean.setIIsReturn(jsonObject.optInt("iIsReturn"));
                wareHouseBean.setIIsPublic(jsonObject.optInt("iIsPublic"));
                if (default_store_id.equals(wareHouseBean.getCId())) {
                    defaultPosition = i;
                }
                arrayAdapter.add(wareHouseBean.getCName());
                canUseHouseList.add(wareHouseBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a parse error, so the spinners reflect whatever was added before the
        // failure.
        arrayAdapter.notifyDataSetChanged();
    }


    /**
     * After the delete, checkOrder finds no header row and takes its first branch, which does not
     * recompute totals; the total is therefore reset to "0" here by hand.
     */
    private void clearDb() {
        deleteDbNoGood("DIAOBODAN");
        checkOrder(false);
        orderGoodsAdapter.notifyDataSetChanged();
        tv_all_amount.setText("0");//清除掉合计数量项
    }

    /**
     * 提交订单
     */
    private void commit() {
        // Nothing is sent for an empty order or without an outgoing warehouse.
        if (orderGoodsList == null || orderGoodsList.size() == 0) {
            Toast.makeText(DiaoBoActivity.this, "请添加商品", Toast.LENGTH_LONG).show();
            return;
        }
        if (wareHouseBeanOut == null) {
            Toast.makeText(DiaoBoActivity.this, "请选择出库仓库", Toast.LENGTH_LONG).show();
            return;
        }
        searchDialog.setMessageText("正在提交...");
        searchDialog.show();
        try {
            JSONObject singleJson = new JSONObject();
            JSONObject head = new JSONObject();
            JSONArray detailArray = new JSONArray();
            // cSign is reused from preferences when present, otherwise the current time in
            // milliseconds is stored and sent. checkOrder resets it to "", so a retry after a
            // failed submit, with no reload in between, sends the same cSign again.
            String csign = sp_setting.getString("diaoBoCsign", "");
            long l = System.currentTimeMillis();
            if (!StringUtils.isEmpty(csign)) {
                head.put("cSign", csign);
            } else {
                head.put("cSign", l + "");
                sp_setting.edit().putString("diaoBoCsign", l + "").commit();
            }

            head.put("cId", "");
            // The order time and the verify time are both set to the moment of submission.
            head.put("cOrderDt", StringUtils.getTimeServer(System.currentTimeMillis()));
            head.put("cOutDepNo", PrintUtils2.sessionKey);
            head.put("cOutDepotNo", wareHouseBeanOut.getCId());
            head.put("cInDepNo", PrintUtils2.sessionKey);
            head.put("cInDepotNo", default_store_id);
            head.put("cMkUserNo", PrintUtils2.storeName);
            head.put("cOrderStatus", 2);
            head.put("cVerifyNo", PrintUtils2.storeName);
            head.put("cVerifyDt", StringUtils.getTimeServer(System.currentTimeMillis()));
            head.put("cPattern", 0);
            head.put("cSupplyMode", 0);
            head.put("cSNo", "");
            head.put("cAddress", "");
            head.put("cLinkMan", "");
            head.put("cLinkTel", "");

            // A multi-style product becomes one detail line per color/size entry with a saved
            // count above 0. For example, styles A with 2 and B with 0 yield a single line for A
            // with cReqNum 2. Any other product becomes one line with its totalNumber.
            for (GoodsBean goodsBean : orderGoodsList) {
                if (goodsBean.getIsMultiStyle() == 1) {
                    List<MultiColorSizeBean> multiColorSizeBeans = multiColorSizeDao.queryOrder("DIAOBODAN", goodsBean.getCGNo());
                    for (MultiColorSizeBean multiColorSizeBean : multiColorSizeBeans) {
                        if (Utils.parseDouble(multiColorSizeBean.getSaveNumber()) > 0) {
                            JSONObject styleJson = new JSONObject();
                            styleJson.put("cGNo", goodsBean.getCGNo());
                            styleJson.put("cStyleNo", multiColorSizeBean.getCId());
                            styleJson.put("cReqNum", Utils.parseDouble(multiColorSizeBean.getSaveNumber()));
                            styleJson.put("cNote", "");
                            detailArray.put(styleJson);
                        }
                    }
                } else {
                    JSONObject detail = new JSONObject();
                    detail.put("cGNo", goodsBean.getCGNo());
                    detail.put("cNote", "");
                    detail.put("cStyleNo", "");
                    detail.put("cReqNum", goodsBean.getTotalNumber());
                    detailArray.put(detail);
                }
            }
            singleJson.put("jsonDeployHead", head);
            singleJson.put("jsonDeployDetail", detailArray);
            singleJson.put("strCompToken", PrintUtils2.userName);
            singleJson.put("strToken", "");
            // On success, one of three paths runs, chosen by isPrintPc and print_type.
            new HttpHelper(DiaoBoActivity.this).postToServer(singleJson.toString(), "AddDeployApply", new HttpResultListener() {
                @Override
                public void fail(String s) {
                    searchDialog.dismiss();
                    ToastUtil.showToast(DiaoBoActivity.this, "提交失败,请重试");
                }

                @Override
                public void success(String s) {
                    if (isPrintPc) {
                        // The DB can be cleared before printDiaoboPc because that method reads
                        // only the response and wareHouseBeanOut.
                        clearDb();
                        printDiaoboPc(s);
                    } else {
                        if (print_type == 1) {
                            // Prints locally; printOrder does the clearing after building the
                            // print data from the DB.
                            parseOrderJson(s);
                        } else {
                            ToastUtil.showToast(DiaoBoActivity.this, "提交成功");
                            searchDialog.dismiss();
                            // A 500 ms pause on the calling thread before the order is cleared.
                            SystemClock.sleep(500);
                            clearDb();
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the AddDeployApply response into an AddPrintTask request for the new order id, using
     * the current session and outgoing warehouse.
     */
    private void printDiaoboPc(String json) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            String strDeplyId = jsonObject.optString("strDeployId");
            JSONObject singleJson = new JSONObject();
            JSONArray jsonTaskDetail = new JSONArray();
            JSONObject task = new JSONObject();
            task.put("cFunId", "2009");
            task.put("cBillId", strDeplyId);
            task.put("cDepNo", PrintUtils2.sessionKey);
            task.put("cDepotNo", wareHouseBeanOut.getCId());
            task.put("cEmplNo", PrintUtils2.storeName);
            jsonTaskDetail.put(task);
            singleJson.put("jsonTaskDetail", jsonTaskDetail);
            singleJson.put("strCompToken", PrintUtils2.userName);
            singleJson.put("strToken", "");
            new HttpHelper(DiaoBoActivity.this).postToServer(singleJson.toString(), "AddPrintTask", new HttpResultListener() {
                @Override
                public void fail(String s) {
                    // Both outcomes close the progress dialog left open by commit.
                    searchDialog.dismiss();
                    ToastUtil.showToast(DiaoBoActivity.this, "打印失败，请前往单据列表重新打印");
                }

                @Override
                public void success(String s) {
                    ToastUtil.showToast(DiaoBoActivity.this, "打印完成");
                    searchDialog.dismiss();
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads strDeployId from the submit response, keeps it in the field, and hands it to
     * printOrder.
     */
    private void parseOrderJson(String strings) {
        ToastUtil.showToast(this, "提交成功");
        searchDialog.setMessageText("提交成功，正在打印...");
        try {
            JSONObject singleJson = new JSONObject(strings);
            strDeployId = singleJson.optString("strDeployId");
            printOrder(strDeployId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the search-type popup once. Each option sets the label, currentSerrchType, the input
     * highlight, the hint and the keyboard type, then closes the popup.
     */
    private void initPopWindow() {
        pop_search = LayoutInflater.from(this).inflate(R.layout.pop_list_search, null);
        //参数为1.View 2.宽度 3.高度
        pop_search_window = new PopupWindow(pop_search,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击PopupWindow以外的区域时关闭PopupWindow
        pop_search_window.setOutsideTouchable(true);
        // A background drawable is set so that setOutsideTouchable can dismiss the popup on
        // outside touches.
        pop_search_window.setBackgroundDrawable(new ColorDrawable());

        TextView tv_pop_all = (TextView) pop_search.findViewById(R.id.tv_pop_all);
        TextView tv_pop_name = (TextView) pop_search.findViewById(R.id.tv_pop_name);
        TextView tv_pop_code = (TextView) pop_search.findViewById(R.id.tv_pop_code);
        TextView tv_pop_art = (TextView) pop_search.findViewById(R.id.tv_pop_art);
        TextView tv_pop_char = (TextView) pop_search.findViewById(R.id.tv_pop_char);

        tv_pop_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner.setText("全部");
                currentSerrchType = 0;
                ll_input.setSelected(false);
                et_input_serch.setHintText(getString(R.string.main_search_hint_all));
                et_input_serch.setInputType(InputType.TYPE_CLASS_TEXT);
                pop_search_window.dismiss();
            }
        });
        tv_pop_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner.setText("名称");
                currentSerrchType = 1;
                ll_input.setSelected(false);
                et_input_serch.setHintText(getString(R.string.main_search_hint_name));
                et_input_serch.setInputType(InputType.TYPE_CLASS_TEXT);
                pop_search_window.dismiss();
            }
        });
        tv_pop_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner.setText("条码");
                currentSerrchType = 2;
                // The input box is marked selected only in barcode mode.
                ll_input.setSelected(true);
                et_input_serch.setHintText(getString(R.string.main_search_hint_code));
                // Choosing barcode here switches to a numeric keyboard, unlike the start-up
                // setting in initData.
                et_input_serch.setInputType(InputType.TYPE_CLASS_NUMBER);
                pop_search_window.dismiss();
            }
        });
        tv_pop_art.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner.setText("货号");
                currentSerrchType = 3;
                ll_input.setSelected(false);
                et_input_serch.setHintText(getString(R.string.main_search_hint_good_number));
                et_input_serch.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pop_search_window.dismiss();
            }
        });
        tv_pop_char.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner.setText("首字母");
                currentSerrchType = 4;
                ll_input.setSelected(false);
                et_input_serch.setHintText(getString(R.string.main_search_hint_char));
                et_input_serch.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pop_search_window.dismiss();
            }
        });

    }


    //显示PopuWindo，点击某个按钮并显示PopuWindow
    private void showPopWindow() {
        // Drops the popup 3 px below the search-type label.
        pop_search_window.showAsDropDown(spinner, 0, 3);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The focus key starts the built-in scanner only when no scan is running (landi_start is
        // 0), so repeated presses do not restart it.
        if (keyCode == KeyEvent.KEYCODE_FOCUS && landi_start == 0) {
            landi_scan();
        }
        // The volume keys start the camera scan and return true so that the volume does not
        // change.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            startZXingScan("一维码");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 1 while a built-in scan is active. It is reset on failure, on crash, or 2 s after a success
     * through landi_handler.
     */
    public int landi_start = 0;

    @SuppressLint("HandlerLeak")
    public Handler landi_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            landi_start = 0;
        }
    };

    public void landi_scan() {
        // The app-wide login_landi flag makes the login run once per application instance.
        if (BaseApplication.getInstance().login_landi == 0) {
            BaseApplication.getInstance().login_landi();
            BaseApplication.getInstance().login_landi = 1;
        }
        landi_start = 1;
        InnerScanner innerScanner = InnerScanner.getInstance();

        innerScanner.setOnScanListener(new InnerScanner.OnScanListener() {

            @Override
            public void onCrash() {
                landi_start = 0;
                ToastUtil.showToast(DiaoBoActivity.this, "扫描超时");
            }

            @Override
            public void onScanFail(int arg0) {
                landi_start = 0;
                ToastUtil.showToast(DiaoBoActivity.this, "扫描失败");
                MusicUtil mMusicUtil = new MusicUtil();
                mMusicUtil.playMusic(DiaoBoActivity.this, 4);
            }

            @SuppressLint("NewApi")
            @Override
            public void onScanSuccess(String str) {
                // landi_start is cleared only after 2 s, which blocks the focus key from starting
                // another scan right away.
                landi_handler.sendEmptyMessageDelayed(12121, 2000);
                //关闭扫描功能 ！！！
                InnerScanner.getInstance().stopListen();
                et_input_serch.setText(str);
                // As in onActivityResult, the scanned code stays in the box when no outgoing
                // warehouse is set.
                if (wareHouseBeanOut == null) {
                    ToastUtil.showToast(DiaoBoActivity.this, "请选择调出仓库");
                    return;
                }
                goodsList.clear();
                mAdapter.clear();
                iPageNum_goods = 1;
                // The search is forced to barcode type (2). Restoring the old type right after the
                // call still sends 2, because searchGoods reads the type while building the
                // request.
                oldSerrchType = currentSerrchType;
                currentSerrchType = 2;
                searchGoods(str);
                currentSerrchType = oldSerrchType;

            }
        });
        //对传感器的光强值进行开启监听
        LightSensorManager modsen = LightSensorManager.getInstance();
        modsen.start(this);
        //获取光线值
        float lux = modsen.getLux();
        byte[] value;
        //根据光线强度设置扫描参数
        if (lux > 300) {
            value = new byte[]{0x03, (byte) 0xF0, 0x2A, 0x00};
        } else {
            value = new byte[]{0x03, (byte) 0xF0, 0x2A, 0x01};
        }
        innerScanner.setParameter(value);
        int timeout = 5;
        // The scan is started with a timeout of 5.
        innerScanner.start(timeout);
    }

    /**
     * 检查订单 是否为空订单
     */
    private void checkOrder(boolean isUpNum) {
        // Rebuilds the order from the DB each time and resets the stored cSign, so the next commit
        // gets a new one. There are three cases: no header row; a header with no goods, whose
        // leftovers are deleted and the settlement bar hidden; and goods present, which fill the
        // list and totals.
        orderGoodsList.clear();
        sp_setting.edit().putString("diaoBoCsign", "").commit();
        if (diaoboInfoDao.query(null).size() == 0) {//订单为空
            getHouseList();
            // The warehouse dialog opens by itself only while the outgoing label still shows the
            // placeholder text.
            if (tv_choise_store.getText().toString().trim().equals("请选择")) {
                showChoiseStoreDialog();
            }
        } else {
            List<GoodsBean> goodsBeen = goodsInfoDao.query("DIAOBODAN", null);
            if (goodsBeen.size() == 0) {
                rl_settlement.setVisibility(View.GONE);
                // Called with the now-empty list, so all totals become 0 and are written to the
                // header before it is deleted.
                showTotalNumberAndMoney(orderGoodsList);
                orderGoodsAdapter.notifyDataSetChanged();
                deleteDbNoGood("DIAOBODAN");
                getHouseList();
                if (tv_choise_store.getText().toString().trim().equals("请选择")) {
                    showChoiseStoreDialog();
                }
            } else {//订单不为空
                // The settlement bar is visible only while the order has lines.
                rl_settlement.setVisibility(View.VISIBLE);
                orderGoodsList.addAll(goodsBeen);
                showTotalNumberAndMoney(orderGoodsList);
                orderGoodsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView; without it the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        // Registration lets onEventMainThread receive printer events. The DAOs below must exist
        // before checkOrder runs in initData.
        EventBus.getDefault().register(this);
        diaoboInfoDao = new DiaoBoInfoDao(this);
        goodsInfoDao = new GoodsInfoDao(this);
        multiColorSizeDao = new MultiColorSizeDao(this);
        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText("调拨单");
        ((LinearLayout) findViewById(R.id.ll_title_right)).setVisibility(View.VISIBLE);
        iv_title_right = findViewById(R.id.iv_title_right);
        iv_title_right.setVisibility(View.VISIBLE);
        iv_title_right.setImageResource(R.drawable.clock_history);

        tv_choise_store = (TextView) findViewById(R.id.tv_choise_store);
        iv = (ImageView) findViewById(R.id.iv);
        tv_default_store = (TextView) findViewById(R.id.tv_default_store);
        spinner = (TextView) findViewById(R.id.spinner);
        et_input_serch = (EditTextDeleteLayout) findViewById(R.id.et_input_serch);
        ll_input = (LinearLayout) findViewById(R.id.ll_input);
        lv_order_goods = (GoodsListView) findViewById(R.id.lv_order_goods);
        tv_all_amount = (TextView) findViewById(R.id.tv_all_amount);

        tv_text_subtotal = findViewById(R.id.tv_text_subtotal);
        tv_total_sale = findViewById(R.id.tv_total_sale);
        ll_sale = findViewById(R.id.ll_sale);

        tv_text_return = findViewById(R.id.tv_text_return);
        tv_total_return = findViewById(R.id.tv_total_return);
        ll_return = findViewById(R.id.ll_return);


        tv_settlement = (TextView) findViewById(R.id.tv_settlement);
        rl_settlement = findViewById(R.id.rl_settlement);
        orderGoodsAdapter = new DiaoboOrderGoodsAdapter(this, orderGoodsList);
        lv_order_goods.setAdapter(orderGoodsAdapter);
        // A delete removes the row view, deletes the line and its color/size rows by detail number
        // and product number, then reloads through checkOrder so that the totals follow.
        orderGoodsAdapter.setOnDeleteClickListener(new DiaoboOrderGoodsAdapter.OnDeleteClickListener() {
            @Override
            public void deletc(View v, int position) {
                lv_order_goods.deleteItem(lv_order_goods.getChildAt(position));
                GoodsBean goodsBean = orderGoodsList.get(position);
                String detailNo = goodsBean.getcNo();
                String cGNo = goodsBean.getCGNo();
                goodsInfoDao.deleteGood(detailNo, cGNo);
                multiColorSizeDao.delete(detailNo, cGNo, "" + goodsBean.getSaleType());
                checkOrder(false);
            }
        });
        // Tapping an order line opens the detail screen with isChange 1 for that line; its result
        // also goes through ACTIVITY_TRADE_CODE.
        lv_order_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DiaoBoActivity.this, DiaoBoGoodsActivity.class);
                intent.putExtra("goods_message", orderGoodsList.get(position));
                intent.putExtra("isChange", 1);
                startActivityForResult(intent, ACTIVITY_TRADE_CODE);
            }
        });
    }

    /**
     * EventBus delivers printer events here on the main thread. Each one closes the progress
     * dialog opened by wifiConnect, then the known codes show a toast, and one of them also closes
     * the printer connection.
     */
    public void onEventMainThread(Event event) {
        m_pDialog.dismiss();
        int state = event.msg;
        switch (state) {
            case 292:
                ToastUtil.showToast(this, "连接失败");
                break;
            case 293:
                ToastUtil.showToast(this, "已连接");
                break;
            case 291:
                ToastUtil.showToast(this, "连接成功");
                printerManager.close();
                break;
            case 297:
                ToastUtil.showToast(this, "未连接到设备");
                break;
            case 294:
                ToastUtil.showToast(this, "参数没设置！");
                break;
        }
    }

    public MultiColorSizeDao multiColorSizeDao;
    public boolean aBoolean;
    public SharedPreferences sp_setting;

    /**
     * Builds the print data from the header and footer texts, size and copies in preferences, the
     * current totals and the DIAOBODAN lines. The lines are read before clearDb runs at the end.
     */
    private void printOrder(String strDeployId) {
        PrintBean printBean = new PrintBean();
        printBean.outCK = wareHouseBeanOut.getCName();
        printBean.inCK = default_store_name;
        printBean.printTitle = "调拨单";
        printBean.topPrintNote1 = sp_setting.getString("topPrintNote1", "");
        printBean.topPrintNote2 = sp_setting.getString("topPrintNote2", "");
        printBean.topPrintNote3 = sp_setting.getString("topPrintNote3", "");
        printBean.topPrintNote4 = sp_setting.getString("topPrintNote4", "");
        printBean.bottomPrintNote1 = sp_setting.getString("bottomPrintNote1", "");
        printBean.bottomPrintNote2 = sp_setting.getString("bottomPrintNote2", "");
        printBean.bottomPrintNote3 = sp_setting.getString("bottomPrintNote3", "");
        printBean.bottomPrintNote4 = sp_setting.getString("bottomPrintNote4", "");
        printBean.isPrintPhone = sp_setting.getBoolean("isPrintPhone", false);
        printBean.printTimes = sp_setting.getInt("printTimes", 1);
        printBean.printSize = sp_setting.getString("printSize", "80mm");
        printBean.barcodePrintMethod = sp_setting.getInt("barcodePrintMethod", 0);
        // Both deviceCode and saleName get printerModel.
        printBean.deviceCode = printBean.saleName = PrintUtils2.printerModel;
        printBean.orderCode = strDeployId;
        // Parses the text written by showTotalNumberAndMoney, which is a double string such as
        // "3.0".
        printBean.orderTotalNumber = Double.parseDouble(tv_all_amount.getText().toString());
        printBean.orderPurchaseGoodsNumber = Double.parseDouble(tv_all_amount.getText().toString());
        printBean.ordeReturnNumber = orderReturnNumber;
        // Return money is negative, so the total is the net. For example, 50.0 + (-10.0) gives
        // 40.0.
        printBean.orderTotalMoney = orderTotalreturMoney + orderTotalsaleMoney;
        printBean.orderPurchaseGoodsMoney = orderTotalsaleMoney;
        printBean.setGoodsBeanList(goodsInfoDao.query("DIAOBODAN", ""));
        // aBoolean (OPEN_WIFI_PRINT) picks between raw bytes sent through printerManager and
        // PrintModle.
        if (aBoolean) {
            PrintContent mPrintContent = new PrintContent(this);
            byte[] bytes = mPrintContent.printDiaoBo(printBean);
            printerManager.sendData(bytes, this);
        } else {
            PrintModle printModle = new PrintModle(this);
            printModle.printDiaoBo(printBean);
        }
        searchDialog.dismiss();
        SystemClock.sleep(500);
        clearDb();
    }

    /**
     * 渲染支付按钮的选中状态
     */
    private void payButtonChange(int position) {
        // btn_pays is null until the commit dialog has been built once.
        if (btn_pays == null) {
            return;
        }
        // Exactly one button ends up selected. For example, position 2 selects only
        // btn_pay_alipay.
        for (int i = 0; i < btn_pays.length; i++) {
            if (position == i) {
                btn_pays[i].setSelected(true);
            } else {
                btn_pays[i].setSelected(false);
            }
        }
    }


    /**
     * Server-side printing flag. It is read from SP_DIAOBO_PRINT_PC when the commit dialog opens
     * and updated by its switch.
     */
    public boolean isPrintPc;

    /**
     * 选择调出、调入仓库
     */
    private void showChoiseStoreDialog() {
        // A new dialog is built on every call. Both spinners share arrayAdapter, so they list the
        // same warehouses, and the incoming spinner starts at defaultPosition.
        View view = LayoutInflater.from(DiaoBoActivity.this).inflate(R.layout.dialog_set_out_ck, null);
        dialog_choise_ck = new AlertDialog.Builder(this).create();
        dialog_choise_ck.setView(view);
        dialog_choise_ck.show();

        ImageView iv_dialog_close = view.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choise_ck.dismiss();
            }
        });
        TextView dialog_default_store = view.findViewById(R.id.dialog_default_store);
        dialog_default_store.setText(default_store_name);
        Spinner dialog_spinner = view.findViewById(R.id.dialog_spinner);
        Spinner dialog_spinner_in = view.findViewById(R.id.dialog_spinner_in);
        dialog_spinner.setAdapter(arrayAdapter);
        dialog_spinner_in.setAdapter(arrayAdapter);
        dialog_spinner_in.setSelection(defaultPosition);
        dialog_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                outCKposition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        dialog_spinner_in.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                inCKposition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        TextView tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against the list not having loaded yet. With an empty list, position 0 is
                // not less than the size 0, so the toast is shown.
                if (outCKposition >= canUseHouseList.size() || inCKposition >= canUseHouseList.size()) {
                    ToastUtil.showToast(DiaoBoActivity.this, "仓库列表加载中，请稍后");
                    return;
                }
                wareHouseBeanOut = canUseHouseList.get(outCKposition);
                wareHouseBeanin = canUseHouseList.get(inCKposition);
                // Warehouses are compared by id, so the same warehouse cannot be chosen for both
                // sides.
                if (wareHouseBeanOut.getCId().equals(wareHouseBeanin.getCId())) {
                    ToastUtil.showToast(DiaoBoActivity.this, "调出仓库不能和调入仓库一样");
                    return;
                }
                tv_choise_store.setText(wareHouseBeanOut.getCName());
                tv_default_store.setText(wareHouseBeanin.getCName());

                // The chosen incoming warehouse becomes the new default, and both choices are
                // persisted for the next start in initData.
                default_store_id = wareHouseBeanin.getCId();
                default_store_name = wareHouseBeanin.getCName();
                sp_setting.edit().putString("choisestorename", wareHouseBeanOut.getCName())
                        .putString("choisestorenamein", wareHouseBeanin.getCName())
                        .putString("choisestoreidin", wareHouseBeanin.getCId())
                        .putString("choisestoreid", wareHouseBeanOut.getCId())
                        .commit();
                dialog_choise_ck.dismiss();
            }
        });
        TextView tv_diaobo_history = view.findViewById(R.id.tv_diaobo_history);
        tv_diaobo_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiaoBoActivity.this, DiaoboOrderHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    public View et_note;

    /**
     * 提交前的确认对话框
     */
    private void showCommitDialog() {
        // A fresh confirmation dialog is built on every press of the settlement button.
        androidx.appcompat.app.AlertDialog.Builder mBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_set_note, null);
        mBuilder.setView(view);
        dialog_note = mBuilder.create();
        dialog_note.show();

        et_note = view.findViewById(R.id.et_note);

        Switch sw_diaobo_fuwu_print = view.findViewById(R.id.sw_diaobo_fuwu_print);
        // While server printing is on, the local print-choice block (ll_print) is hidden.
        isPrintPc = sp_setting.getBoolean("SP_DIAOBO_PRINT_PC", false);
        sw_diaobo_fuwu_print.setChecked(isPrintPc);
        LinearLayout ll_print = view.findViewById(R.id.ll_print);
        if (isPrintPc) {
            ll_print.setVisibility(View.GONE);
        } else {
            ll_print.setVisibility(View.VISIBLE);
        }
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_note.dismiss();
            }
        });
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before commit, which does its own empty-order and warehouse
                // checks.
                dialog_note.dismiss();
                commit();
            }
        });

        // The status text uses the Wi-Fi printer's connection when aBoolean is set, otherwise the
        // stored BLUE_CONNECT_STATE value compared with 1.
        int state = sp_setting.getInt("BLUE_CONNECT_STATE", 0);
        TextView tv_print_state = view.findViewById(R.id.tv_print_state);
        if (aBoolean) {
            if (printerManager.isConnected1()) {
                tv_print_state.setText("连接打印机成功");
            } else {
                tv_print_state.setText("请检查打印机连接状态");
            }
        } else {
            if (state == 1) {
                tv_print_state.setText("连接打印机成功");
            } else {
                tv_print_state.setText("请检查打印机连接状态");
            }
        }

        TextView tv_text_pay = view.findViewById(R.id.tv_text_pay);
        LinearLayout ll_btn1 = view.findViewById(R.id.ll_btn1);
        LinearLayout ll_btn2 = view.findViewById(R.id.ll_btn2);

        // The payment section is hidden, though its buttons are still wired below.
        tv_text_pay.setVisibility(View.GONE);
        ll_btn1.setVisibility(View.GONE);
        ll_btn2.setVisibility(View.GONE);

        Button btn_pay_cash = view.findViewById(R.id.btn_pay_cash);
        Button btn_pay_wechat = view.findViewById(R.id.btn_pay_wechat);
        Button btn_pay_alipay = view.findViewById(R.id.btn_pay_alipay);
        Button btn_pay_brash_card = view.findViewById(R.id.btn_pay_brash_card);
        Button btn_pay_bank = view.findViewById(R.id.btn_pay_bank);

        // The array order matches the pay_type values 0 to 4 set by the button listeners.
        btn_pays = new Button[]{btn_pay_cash, btn_pay_wechat, btn_pay_alipay, btn_pay_brash_card, btn_pay_bank};
        payButtonChange(pay_type);
        btn_pay_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_type = 0;
                pay_index = 0;
                payButtonChange(pay_type);
            }
        });
        btn_pay_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_type = 1;
                pay_index = 6;
                payButtonChange(pay_type);
            }
        });
        btn_pay_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_type = 2;
                pay_index = 7;
                payButtonChange(pay_type);

            }
        });
        btn_pay_brash_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_type = 3;
                pay_index = 4;
                payButtonChange(pay_type);
            }
        });
        btn_pay_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_type = 4;
                pay_index = 0xff;
                payButtonChange(pay_type);
            }
        });
        final Button btn_print_sure = view.findViewById(R.id.btn_print_sure);
        final Button btn_print_no = view.findViewById(R.id.btn_print_no);
        // The print-yes button is preselected each time the dialog is built.
        btn_print_sure.setSelected(true);
        btn_print_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                print_type = 1;
                btn_print_sure.setSelected(true);
                btn_print_no.setSelected(false);
            }
        });
        btn_print_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                print_type = 0;
                btn_print_sure.setSelected(false);
                btn_print_no.setSelected(true);
            }
        });


        // The switch updates isPrintPc, persists it and toggles the local print block to match.
        sw_diaobo_fuwu_print.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isPrintPc = isChecked;
                if (isChecked) {
                    sp_setting.edit().putBoolean("SP_DIAOBO_PRINT_PC", isChecked).commit();
                    ll_print.setVisibility(View.GONE);

                } else {
                    sp_setting.edit().putBoolean("SP_DIAOBO_PRINT_PC", isChecked).commit();
                    ll_print.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 通过WiFi连接打印机
     */
    private void wifiConnect(final String ipAddress, final String port) {
        // The progress dialog stays up until onEventMainThread receives a printer event. The
        // connection runs on a new thread so that the main thread is not blocked.
        m_pDialog = new ProgressDialog(this);
        m_pDialog.setMessage("打印机通讯中...");
        m_pDialog.setIndeterminate(false);
        m_pDialog.setCanceledOnTouchOutside(false);
        m_pDialog.show();
        printerManager.initRemotePrinter(TransportType.TRANS_WIFI, ipAddress + ":" + port);
        Thread mThread = new Thread() {
            @Override
            public void run() {
                printerManager.connect();
            }
        };
        mThread.start();
    }

    /**
     * The dialog is created once around view_good_list and then only reshown, so its height is set
     * only on creation.
     */
    private void showGoodsListDialog() {
        if (dialog_goods_list != null) {
            dialog_goods_list.show();
        } else {
            dialog_goods_list = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.round_rect_Dialog).create();
            dialog_goods_list.setView(view_good_list);
            dialog_goods_list.show();
            Utils.setDialogHeight(this, dialog_goods_list);
        }
    }

    /**
     * Splits each line by sign. For example, quantities 3, -1 and 2 with money 30, -10 and 20 give
     * orderTotalNumber 5, orderReturnNumber -1, sale money 50 and return money -10.
     */
    private void showTotalNumberAndMoney(List<GoodsBean> orderGoodsList) {
        orderTotalNumber = 0;
        orderTotalsaleMoney = 0;
        orderTotalreturMoney = 0;
        double countNumber = 0;
        orderReturnNumber = 0;
        for (int i = 0; i < orderGoodsList.size(); i++) {
            GoodsBean goodsBean = orderGoodsList.get(i);
            double totalNumber = goodsBean.getTotalNumber();
            double totalMoney = goodsBean.getTotalMoney();
            if (totalNumber < 0) {
                orderReturnNumber = orderReturnNumber + totalNumber;
            }
            if (totalNumber > 0) {
                countNumber = totalNumber;
                orderTotalNumber = orderTotalNumber + countNumber;
            }
            if (totalMoney > 0) {
                orderTotalsaleMoney = orderTotalsaleMoney + totalMoney;
            }
            if (totalMoney < 0) {
                orderTotalreturMoney = orderTotalreturMoney + totalMoney;
            }
        }
        //底部合计
        tv_all_amount.setText(orderTotalNumber + "");
        tv_total_sale.setText(orderTotalsaleMoney + "");
        tv_total_return.setText(orderTotalreturMoney + "");
        // The totals shown on screen are also stored in the order header under DIAOBODAN.
        diaoboInfoDao.updateTotal("DIAOBODAN", orderTotalNumber, orderReturnNumber, orderTotalsaleMoney, orderTotalreturMoney);
    }

    /**
     * Removes the header, the goods lines and the color/size rows stored under the given code.
     */
    private void deleteDbNoGood(String code) {
        diaoboInfoDao.delete(code);
        goodsInfoDao.delete(code);
        multiColorSizeDao.delete(code);
    }

}
