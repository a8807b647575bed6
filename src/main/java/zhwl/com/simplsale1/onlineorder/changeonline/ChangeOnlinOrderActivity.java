/*
 * Lets a user revise an existing online sales order and send it back. The order id arrives in the
 * "orderBean" extra; getGoodsList posts GetSale, and parseOrderGoodsJson turns the reply into
 * merged entries held in showList and mirrored by storeAdapter. Goods are found by typed search,
 * hardware-key scan or camera scan through searchGoods and parseGoodsJson, then shown in a paged
 * dialog and edited in ChangeOnlineOrderNumberActivity. That editor's result, under request code
 * 7770, replaces an entry in showList or adds one at the top. Swipe deletion also edits showList,
 * and commit turns it back into per-row detail JSON posted as AddCustSale, using the order_head
 * saved from the load.
 */
package zhwl.com.simplsale1.onlineorder.changeonline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lemon.view.adapter.RecyclerAdapter;
import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.Action;

import cn.lemon.view.RefreshRecyclerView;

import com.bumptech.glide.Glide;
import com.landicorp.android.eptapi.DeviceService;
import com.landicorp.android.eptapi.device.InnerScanner;
import com.landicorp.android.eptapi.exception.ReloginException;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.exception.ServiceOccupiedException;
import com.landicorp.android.eptapi.exception.UnsupportMultiProcess;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;
import app.text.EditTextReader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.BaseApplication;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.AddNewSuppliterActivity;
import zhwl.com.simplsale1.activity.BaseActivity;
import zhwl.com.simplsale1.activity.SearchSupplierActivity;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.MultiColorSizeBean;
import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.db.GoodsInfoDao;
import zhwl.com.simplsale1.db.GoodsPutInStoreOrderDao;
import zhwl.com.simplsale1.dialog.MyAlertDialog;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.utils.LightSensorManager;
import zhwl.com.simplsale1.utils.MusicUtil;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.view.editLayout.MyEditorActionListener;

/**
 * Screen state lives in public fields: showList is the working list of order entries, order_head
 * holds the loaded order header, and currentSerrchType, searchText, iPageNum and goodsList
 * describe the latest goods query.
 */
public class ChangeOnlinOrderActivity extends BaseActivity{
    public View ll_title_back;
    /**
     * Opened in initView from the "settings" preferences; showCommitDialog reads
     * BLUE_CONNECT_STATE from it to pick the printer status text.
     */
    public SharedPreferences sp_setting;
    /**
     * Backs the paged search-result list inside the goods list dialog. getKucun and the scan
     * handlers clear it together with goodsList before a fresh first-page query, while
     * getMoreKucun appends to it.
     */
    public ListAdapter mAdapter;
    /**
     * Progress dialog shown by searchGoods and dismissed in parseGoodsJson or when the request
     * fails.
     */
    public SearchDialog searchDialog;
    /**
     * Adapter for the order entries in recycler_view. onActivityResult refills it from showList
     * after each edit, and the swipe delete copies its data back into showList, so the two must
     * hold the same entries in the same order.
     */
    public StoreAdapter storeAdapter;
    public View view_good_list;
    public SwipeMenuRecyclerView recycler_view;
    public RefreshRecyclerView recycler_dialog_view;
    public EditTextDeleteLayout et_input_serch;
    public View pop_search;
    public LinearLayout ll_input;
    public TextView spinner;
    public PopupWindow pop_search_window;
    public LinearLayout ll_settlement;
    public TextView tv_settlement;
    public RecyclerView mRecyclerView;
    public TextView tv_all_amount;
    public TextView tv_all_money;
    /**
     * Created lazily by showGoodsListDialog around view_good_list and reused afterwards; the row
     * handlers dismiss it once a product has been chosen.
     */
    public AlertDialog dialog_goods_list;
    public AlertDialog dialog_have_goods;
    public AlertDialog dialog_price_change;
    public MyAlertDialog myAlertDialog;
    public AlertDialog dialog_note;
    public EditText et_note;
    /**
     * Progress dialog for commit, made non-cancelable by outside touch. It is dismissed only when
     * the request fails or is rejected, because a successful submit finishes the activity.
     */
    public SearchDialog searchDialog1;
    public GoodsInfoDao goodsInfoDao;
    public GoodsPutInStoreOrderDao goodsPutInStoreOrderDao;
    public AlertDialog dialog_choise_supplier;
    public View sp;
    public int changPriceCommit = 0;
    public int changGenZongCommit = 0;

    //侧滑菜单点击
    public SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {

            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            int position = menuBridge.getPosition();
            //删除
            storeAdapter.remove(adapterPosition);
            // The adapter has already dropped the row, so showList is refilled from it to keep
            // commit and the totals in line with the screen; showTotal hides the settlement bar
            // once the list is empty.
            showList.clear();
            showList.addAll(storeAdapter.getData());
            showTotal();
        }
    };

    //创建右侧菜单
    public SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int width = 120;
            //获取高，为当前Item的高度；
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            // Every row gets the same single red delete action on the right, whatever its
            // position, and mMenuItemClickListener treats any click on that menu as a removal.
            SwipeMenuItem deleteItem = new SwipeMenuItem(ChangeOnlinOrderActivity.this)
                    .setBackground(R.color.red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(width)
                    .setHeight(height);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * Order passed in by the caller under the "orderBean" extra. Its getOnLinOrderId selects the
     * order to load, and its getcNo is sent back as cId when committing.
     */
    public OrderBean orderBean;

    @Override
    public int getContentView() {
        return R.layout.activity_goods_onlinechange;
    }

    /**
     * Binds the static views: the title, the search progress dialog, the swipeable order list with
     * its delete menu, the search box set to show a search action key, and the settlement bar,
     * which stays hidden until showTotal finds entries.
     */
    @SuppressLint("NewApi")
    @Override
    public void initView() {

        sp_setting = this.getSharedPreferences("settings", Context.MODE_PRIVATE);
        //标题
        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("线上订单修改");

        searchDialog = new SearchDialog(this);
        searchDialog.create();


        recycler_view = (SwipeMenuRecyclerView) findViewById(
                R.id.recycler_view);

        recycler_view.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        recycler_view.setSwipeMenuCreator(mSwipeMenuCreator);
        recycler_view.setSwipeMenuItemClickListener(mMenuItemClickListener);
        et_input_serch = (EditTextDeleteLayout) findViewById(R.id.et_input_serch);
        et_input_serch.setImeOption(EditorInfo.IME_ACTION_SEARCH);
        ll_input = (LinearLayout) findViewById(R.id.ll_input);
        spinner = (TextView) findViewById(R.id.spinner);

        //隐藏结算
        ll_settlement = (LinearLayout) findViewById(R.id.ll_settlement);
        tv_all_amount = (TextView) findViewById(R.id.tv_all_amount);
        tv_all_money = (TextView) findViewById(R.id.tv_all_money);
        tv_settlement = (TextView) findViewById(R.id.tv_settlement);
        ll_settlement.setVisibility(View.GONE);


    }


    /**
     * Query type chosen in the popup: 0 all, 1 name, 2 barcode, 3 article number, 4 initial
     * letters, going by the labels set there. searchGoods sends it as iQueryType.
     */
    public int currentSerrchType;

    /**
     * Order matters here. mAdapter must exist before inidDialog attaches it to the dialog list,
     * storeAdapter must be set before the GetSale reply fills it, and orderBean must be read from
     * the intent before getGoodsList uses its id.
     */
    @SuppressLint("NewApi")

    @Override
    public void initData() {


        searchDialog1 = new SearchDialog(this);
        searchDialog1.create();
        goodsPutInStoreOrderDao = new GoodsPutInStoreOrderDao(this);

        goodsInfoDao = new GoodsInfoDao(this);

        initPopWindow();
        mAdapter = new ListAdapter(this);

        inidDialog();

        //订单商品显示
        storeAdapter = new StoreAdapter(this);
        recycler_view.setAdapter(storeAdapter);

        orderBean = (OrderBean) getIntent().getSerializableExtra("orderBean");
        getGoodsList();
    }

    /**
     * Pressing the keyboard action key in the search box starts a fresh first-page search through
     * getKucun.
     */
    @Override
    public void initListener() {
        spinner.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
        tv_settlement.setOnClickListener(this);
        et_input_serch.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                getKucun();
            }
        });
    }

    /**
     * The back row finishes without sending anything, the settlement button asks for confirmation
     * before commit, and the spinner opens the search-type popup.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:

                choiseSupplierDialog();

                break;
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.spinner:
                showPopWindow();
                break;
            case R.id.tv_settlement:
                showAlertDialg();
                break;

        }
    }

    /**
     * Builds a fresh confirmation dialog on each call. Only the confirm button calls commit; that
     * dialog closes right after commit starts, while the submit progress dialog stays up until the
     * request ends.
     */
    @SuppressLint("NewApi")
    private void showAlertDialg() {
        myAlertDialog = new MyAlertDialog(this);
        myAlertDialog.create();
        myAlertDialog.setMessageText("请确认与客户沟通完成之后,更改");
        myAlertDialog.show();
        //设置监听事件
        myAlertDialog.setMyOnClickListener(new MyAlertDialog.OnMyClickListener() {

            @Override
            public void onCancle(View v) {
                //隐藏
                myAlertDialog.dismiss();
            }

            @Override
            public void onSure(View v) {
                commit();
                myAlertDialog.dismiss();
            }
        });
    }

    /**
     * Starts a new query from page 1. Both result collections are emptied first so that
     * parseGoodsJson does not append the reply to an older result list.
     */
    public void getKucun() {
        iPageNum = 1;
        mAdapter.clear();
        goodsList.clear();
        // The text is kept in searchText so that getMoreKucun can request later pages of the same
        // query.
        searchText = EditTextReader.readText(et_input_serch);
        searchGoods(searchText);
        // Ends any pull-to-refresh spinner on the dialog list. recycler_dialog_view is created
        // only in inidDialog, so this must not run before initData.
        recycler_dialog_view.dismissSwipeRefresh();
    }

    /**
     * Builds the search-type popup once. Each of its five options sets the spinner label,
     * currentSerrchType and the matching hint, then closes the popup.
     */
    private void initPopWindow() {

        pop_search = LayoutInflater.from(this).inflate(R.layout.pop_list_search, null);
        pop_search_window = new PopupWindow(pop_search, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_search_window.setOutsideTouchable(true);// 设置可允许在外点击消失
        // The background drawable is set together with outside touch so that a tap outside the
        // popup closes it.
        pop_search_window.setBackgroundDrawable(new ColorDrawable());// 设置透明背景
        //点击事件
        TextView tv_pop_all = (TextView) pop_search.findViewById(R.id.tv_pop_all);
        TextView tv_pop_name = (TextView) pop_search.findViewById(R.id.tv_pop_name);
        TextView tv_pop_code = (TextView) pop_search.findViewById(R.id.tv_pop_code);
        TextView tv_pop_art = (TextView) pop_search.findViewById(R.id.tv_pop_art);
        TextView tv_pop_char = (TextView) pop_search.findViewById(R.id.tv_pop_char);

        // "All" resets the query type to 0, which searchGoods sends unchanged as iQueryType.
        tv_pop_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner.setText("全部");
                currentSerrchType = 0;
                ll_input.setSelected(false);
                et_input_serch.setHintText(getString(R.string.main_search_hint_all));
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
                pop_search_window.dismiss();

            }
        });
        tv_pop_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner.setText("条码");
                currentSerrchType = 2;
                // Barcode mode is the only option that marks the input row as selected; every
                // other option clears that state.
                ll_input.setSelected(true);
                et_input_serch.setHintText(getString(R.string.main_search_hint_code));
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
                pop_search_window.dismiss();
            }
        });
    }

    private void showPopWindow() {
        // Drops the popup just under the spinner, shifted 3 pixels down.
        pop_search_window.showAsDropDown(spinner, 0, 3);
    }

    /**
     * Merged entries built by parseOrderGoodsJson; after loading, showList holds these same
     * objects.
     */
    public List<GoodsBean> saveBeanList = new ArrayList<>();
    /**
     * Raw detail rows in reply order. The merge step mutates these objects, and those that start a
     * group become the saveBeanList entries.
     */
    public List<GoodsBean> goodsBeanList = new ArrayList<>();
    /**
     * Unmerged copies of the detail rows, index-aligned with goodsBeanList, used to rebuild the
     * per-colour segments of MutlisStr.
     */
    public List<GoodsBean> commitBeanList = new ArrayList<>();

    /**
     * Turns the GetSale reply into order entries. Header fields go into order_head, and each
     * detail row becomes two identical beans: one in goodsBeanList to be merged and one in
     * commitBeanList kept as it is. Consecutive rows of the same product and sale type are then
     * folded into one saveBeanList entry whose quantities add up, and the entries are shown. An
     * exception while reading stops the reading, but the merge and display steps still run on the
     * rows read so far.
     */
    private void parseOrderGoodsJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Kept for later: searchGoods reads cRUId from it, and commit copies several header
            // fields from it, so both depend on this load having succeeded.
            order_head = jsonObject.optJSONObject("jsonHead");
            String cCreateDt = order_head.optString("cCreateDt");
            String cLinkTel = order_head.optString("cLinkTel");
            String cLinkMan = order_head.optString("cLinkMan");
            String cNote = order_head.optString("cNote");
            String cAddress = order_head.optString("cAddress");
            String cDepotName = order_head.optString("cDepotName");
            String cLogNo = order_head.optString("cLogNo");
            String cLogPackNum = order_head.optString("cLogPackNum");
            String cLogName = order_head.optString("cLogName");
            int cPayType = order_head.optInt("cPayType");

            // Takes the 13 characters starting at index 6 and parses them as epoch milliseconds.
            // The creation-date text must therefore be at least 19 characters long; a shorter or
            // non-numeric value throws, the detail array is then never read, and the list stays
            // empty.
            String substring = cCreateDt.substring(6, 19);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            long l = Long.parseLong(substring);
            Date date = new Date(l);


            double cOverdraft1 = order_head.optDouble("cOverdraft1");

            //解析详情
            JSONArray jsonArray = jsonObject.optJSONArray("jsonDetail");
            // Each row is read into two separately built beans with the same values. The merge
            // below changes the goodsBeanList beans (quantities, shared style builders), while the
            // commitBeanList beans must keep each row's own colour, size and quantity.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                GoodsBean bean = new GoodsBean();
                GoodsBean goodsBean = new GoodsBean();

                String cGNo = jsonObject1.optString("cGNo");
                String cGName = jsonObject1.optString("cGName");
                String cGNum = jsonObject1.optString("cGNum");
                String cStyleNo = jsonObject1.optString("cStyleNo");
                String cColor = jsonObject1.optString("cColor");
                String cSize = jsonObject1.optString("cSize");
                int cType = jsonObject1.optInt("cType");
                double cReqNum = jsonObject1.optDouble("cReqNum");
                String cBasicUnit = jsonObject1.optString("cBasicUnit");
                String cBigUnit = jsonObject1.optString("cBigUnit");
                int cContent = jsonObject1.optInt("cContent");
                double cQPrice = jsonObject1.optDouble("cQPrice");
                double cPrice = jsonObject1.optDouble("cPrice");
                double cRebate = jsonObject1.optDouble("cRebate");
                String cDepotNo = jsonObject1.optString("cDepotNo");
                String cDepotName1 = jsonObject1.optString("cDepotName");
                String cNote1 = jsonObject1.optString("cNote");
                String cModel = jsonObject1.optString("cModel");
                String cBarcode = jsonObject1.optString("cBarcode");
                double cWPrice = jsonObject1.optDouble("cQPrice");

                bean.setCGNo(cGNo);
                bean.setCGName(cGName);
                bean.setCGNum(cGNum);
                bean.setcStyleNo(cStyleNo);
                bean.setcColor(cColor);
                bean.setcSize(cSize);
                bean.setSaleType(cType);
                // The original and the changed quantity both start at the requested amount, and
                // both price fields start at cPrice, so an untouched line is sent back with its
                // loaded values.
                bean.setTotalNumber(cReqNum);
                bean.setChangeNumber(cReqNum);
                bean.setCBasicUnit(cBasicUnit);
                bean.setCBigUnit(cBigUnit);
                bean.setCContent(cContent);
                bean.setCPPrice(cQPrice);
                bean.setEditPrice(cPrice);
                bean.setChangePrice(cPrice);
                bean.setcRebate(cRebate);
                bean.setcDepotNo(cDepotNo);
                bean.setGoodNote(cNote1);
                bean.setCModel(cModel);
                bean.setCBarcode(cBarcode);
                bean.setCWPrice(cWPrice);

                goodsBean.setCGNo(cGNo);
                goodsBean.setCGName(cGName);
                goodsBean.setCGNum(cGNum);
                goodsBean.setcStyleNo(cStyleNo);
                goodsBean.setcColor(cColor);
                goodsBean.setcSize(cSize);
                goodsBean.setSaleType(cType);
                goodsBean.setTotalNumber(cReqNum);
                goodsBean.setChangeNumber(cReqNum);
                goodsBean.setCBasicUnit(cBasicUnit);
                goodsBean.setCBigUnit(cBigUnit);
                goodsBean.setCContent(cContent);
                goodsBean.setCPPrice(cQPrice);
                goodsBean.setEditPrice(cPrice);
                goodsBean.setChangePrice(cPrice);
                goodsBean.setcRebate(cRebate);
                goodsBean.setcDepotNo(cDepotNo);
                goodsBean.setGoodNote(cNote1);
                goodsBean.setCModel(cModel);
                goodsBean.setCBarcode(cBarcode);
                goodsBean.setCWPrice(cWPrice);

                goodsBeanList.add(bean);
                commitBeanList.add(goodsBean);
            }

        } catch (Exception e) {

        }


        //合并有相同商品编号和销售类型的商品的规格
        for (int i = 0; i < goodsBeanList.size(); i++) {
            // Merging only compares a row with the last kept entry. For example, rows A (type 0,
            // qty 2), A (type 0, qty 3), B, A (type 0, qty 1) give three entries: A with 5, B, and
            // a separate A with 1.
            GoodsBean goodsBean = goodsBeanList.get(i);
            // The first row always starts a new entry. Its style text, if it has any, goes into a
            // fresh builder that later rows of the same group will extend.
            if (saveBeanList.size() == 0) {//一个规格都没有添加

                if (!StringUtils.isEmpty(goodsBean.getcStyleNo())) {
                    StringBuilder sb = new StringBuilder();
                    EditTextReader.appendStyle(goodsBean, new StringBuilder(), "/", "/", sb);
                    goodsBean.setMutliString(sb);
                }


                //存储数量
                goodsBean.setAllNumber(goodsBean.getTotalNumber());
                saveBeanList.add(goodsBean);

            } else {//非第一个规则

                // Only product number and sale type decide whether a row joins the previous entry;
                // depot, price and note of the joining row are not compared.
                GoodsBean lastGoods = saveBeanList.get(saveBeanList.size() - 1);

                if (lastGoods.getCGNo().equals(goodsBean.getCGNo())) {//当前商品的编号和上一个相同

                    if (lastGoods.getSaleType() == goodsBean.getSaleType()) {//相同的销售类型
                        if (!StringUtils.isEmpty(goodsBean.getcStyleNo())) {
                            // The merged row is given the very same builder instance as the kept
                            // entry. The identity check further down relies on this to find every
                            // row that belongs to an entry.
                            StringBuilder mutliString = lastGoods.getMutliString();
                            StringBuilder sb = EditTextReader.builderOf(";");
                            EditTextReader.appendStyle(goodsBean, sb, "/", "/", mutliString);
                            goodsBean.setMutliString(mutliString);
                        }
                        //存储数量
                        double lastPrice = lastGoods.getAllNumber();
                        // Adds into the kept entry: a kept allNumber of 2 plus a row with
                        // totalNumber 3 becomes 5. The row itself is not added to saveBeanList.
                        lastGoods.setAllNumber(goodsBean.getTotalNumber() + lastPrice);

                    } else {//销售类型不同
                        // Same product under a different sale type starts its own entry, so a
                        // product sold under two types stays as two lines.
                        if (!StringUtils.isEmpty(goodsBean.getcStyleNo())) {
                            StringBuilder sb = new StringBuilder();
                            EditTextReader.appendStyle(goodsBean, new StringBuilder(), "/", "/", sb);
                            goodsBean.setMutliString(sb);
                        }


                        //存储数量
                        goodsBean.setAllNumber(goodsBean.getTotalNumber());
                        saveBeanList.add(goodsBean);
                    }

                } else {//当前商品不同

                    if (!StringUtils.isEmpty(goodsBean.getcStyleNo())) {
                        StringBuilder sb = new StringBuilder();
                        EditTextReader.appendStyle(goodsBean, new StringBuilder(), "/", "/", sb);
                        goodsBean.setMutliString(sb);
                    }
                    //存储数量
                    goodsBean.setAllNumber(goodsBean.getTotalNumber());
                    saveBeanList.add(goodsBean);
                }


            }


        }

        // Final pass per entry: totalMoney is allNumber times editPrice (5 × 12.5 = 62.5 through
        // NumberUtils.multiply), and changeNumber is set to the merged quantity.
        for (int i = 0; i < saveBeanList.size(); i++) {
            GoodsBean goodsBean = saveBeanList.get(i);
            goodsBean.setTotalMoney(NumberUtils.multiply(goodsBean.getAllNumber(), goodsBean.getEditPrice()));
            goodsBean.setChangeNumber(goodsBean.getAllNumber());

            // MutlisStr is built only once per entry. It gets one "colour/size/qty/style;" segment
            // for every commit row that was merged into this entry.
            if (StringUtils.isEmpty(goodsBean.getMutlisStr())) {
                for (int k = 0; k < commitBeanList.size(); k++) {
                    GoodsBean goodsBean1 = commitBeanList.get(k);
                    // A commit row belongs to this entry when the product numbers match and its
                    // twin in goodsBeanList holds the same builder object. For rows without a
                    // style both builders may be null, but the null check on the next line then
                    // skips them.
                    if (goodsBean.getCGNo().equals(goodsBean1.getCGNo()) && goodsBeanList.get(k).getMutliString() == goodsBean.getMutliString()) {
                        if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString())) {//说明这个商品有规则
                            StringBuilder sb = EditTextReader.newBuilder2(goodsBean.getMutlisStr(),";");
                            sb.append(goodsBean1.getcColor()).append("/").append(goodsBean1.getcSize()).append("/").append(goodsBean1.getTotalNumber()).append("/").append(goodsBean1.getcStyleNo()).append(";");
                            StringBuilder sb1 = sb;
                            // Deletes any "null;" fragment and collapses ";;" into ";" before
                            // storing, leaving segments of the form colour/size/quantity/style
                            // followed by ';'.
                            String replace = sb1.toString().replace("null;", "");
                            String replace1 = replace.replace(";;", ";");
                            goodsBean.setMutlisStr(replace1);
                        }
                    }
                }

            }
        }


        // The merged entries become the working list, and the adapter is filled from it, so
        // showList and storeAdapter start out holding the same objects.
        showList.clear();
        showList.addAll(saveBeanList);

        storeAdapter.addAll(showList);

        setTotal();
    }

    /**
     * Offers to pick an existing supplier or add a new one. Both buttons launch their activity
     * with request code 6660 and close the dialog; the close icon only dismisses it.
     */
    private void choiseSupplierDialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.dialot_choise_supplier, null);
        dialog_choise_supplier = new AlertDialog.Builder(this).create();
        dialog_choise_supplier.setView(view);
        dialog_choise_supplier.show();

        ImageView iv_search_close = (ImageView) view.findViewById(R.id.iv_search_close);
        iv_search_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choise_supplier.dismiss();
            }
        });
        Button et_diaolog_note = (Button) view.findViewById(R.id.et_diaolog_note);
        et_diaolog_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ChangeOnlinOrderActivity.this, SearchSupplierActivity.class);
                intent.putExtra("from", "goodsPutInstore");
                startActivityForResult(intent, 6660);

                dialog_choise_supplier.dismiss();
            }
        });
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ChangeOnlinOrderActivity.this, AddNewSuppliterActivity.class);
                intent.putExtra("from", "goodsPutInstore");
                startActivityForResult(intent, 6660);

                dialog_choise_supplier.dismiss();
            }
        });

    }

    /**
     * Rebuilds the order from showList and posts it as AddCustSale. Entries with style text expand
     * into one detail row per colour/size segment of MutlisStr; other entries give one row, using
     * the changed quantity and price where set. The activity finishes only when the reply contains
     * a non-empty strSaleId.
     */
    private void commit() {

        // An empty working list is rejected before any progress dialog appears.
        if (showList.size() <= 0) {
            Toast.makeText(ChangeOnlinOrderActivity.this, "没有需要入库的商品", Toast.LENGTH_SHORT).show();
            return;
        }

        searchDialog1.setMessageText("正在提交...");
        searchDialog1.show();
        searchDialog1.setCanceledOnTouchOutside(false);

        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject json_order_head = new JSONObject();
            JSONArray json_order_detail = new JSONArray();

            // Header values come from the order_head loaded by GetSale, except cId, which comes
            // from orderBean, and the department, which comes from PrintUtils2.sessionKey.
            json_order_head.put("cId", orderBean.getcNo());
            json_order_head.put("cOrderDt", order_head.optString("cSCreateDt")); //订单时间
            json_order_head.put("cCustNo", order_head.optString("cRUId"));//客户编号
            json_order_head.put("cDepNo", PrintUtils2.sessionKey);//部门编号
            json_order_head.put("cSaleNo", order_head.optString("cSalerId"));//业务员编号
            json_order_head.put("cMkUserNo", order_head.optString("cSalerId"));//制单用户编号
            json_order_head.put("cOrderStatus", 13); //订单状态为13
            json_order_head.put("cAddress", order_head.optString("cAddress"));
            json_order_head.put("cLinkMan", order_head.optString("cLinkMan"));
            json_order_head.put("cLinkTel", order_head.optString("cLinkTel"));


            for (GoodsBean goodsBean : showList) {

                // The presence of text in MutliString alone chooses the multi-row form; the rows
                // themselves are then read from MutlisStr.
                if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString())) {

                    // 每段为 颜色/规格/数量/款号
                    String muStr = goodsBean.getMutlisStr();
                    // A MutlisStr of "A/L/2.0/S1;B/M/1.0/S1;" splits into two segments, because
                    // split drops the trailing empty piece. That gives rows with cReqNum 2.0 and
                    // 1.0 and cStyleNo S1, all sharing the entry's edited price, depot and note.
                    String[] strs = muStr.split(";");
                    for (int i = 0; i < strs.length; i++) {
                        String[] splistString = strs[i].split("/");

                        JSONObject jsonObjectList = new JSONObject();

                        jsonObjectList.put("cGNo", goodsBean.getCGNo());
                        jsonObjectList.put("cType", 0); //销售类型  传0
                        jsonObjectList.put("cQPrice", goodsBean.getCPPrice());
                        jsonObjectList.put("cStyleNo", splistString[3]);
                        jsonObjectList.put("cReqNum", Utils.parseDouble(splistString[2]));
                        jsonObjectList.put("cPrice", goodsBean.getEditPrice());
                        jsonObjectList.put("iIs_Tax", 0);//是否含税
                        jsonObjectList.put("cDepotNo", goodsBean.getcDepotNo());
                        jsonObjectList.put("cNote", goodsBean.getGoodNote());

                        json_order_detail.put(jsonObjectList);
                    }
                } else {

                    JSONObject jsonObjectList = new JSONObject();

                    jsonObjectList.put("cGNo", goodsBean.getCGNo());
                    jsonObjectList.put("cStyleNo", goodsBean.getcStyleNo());
                    jsonObjectList.put("cType", 0); //销售类型  传0
                    jsonObjectList.put("cQPrice", goodsBean.getCPPrice());
                    // A changeNumber of -1 means no changed quantity, so the loaded totalNumber is
                    // sent. A changed quantity of 0 drops the line from the order altogether.
                    if (goodsBean.getChangeNumber() != -1) {
                        if (goodsBean.getChangeNumber() == 0) {
                            continue;
                        } else {
                            jsonObjectList.put("cReqNum", goodsBean.getChangeNumber());

                        }
                    } else {
                        jsonObjectList.put("cReqNum", goodsBean.getTotalNumber());
                    }

                    // A changePrice of 0 falls back to the loaded editPrice; any other value is
                    // sent as the price.
                    if (goodsBean.getChangePrice() == 0) {
                        jsonObjectList.put("cPrice", goodsBean.getEditPrice());
                    } else {
                        jsonObjectList.put("cPrice", goodsBean.getChangePrice());
                    }

                    jsonObjectList.put("iIs_Tax", 0);//是否含税
                    jsonObjectList.put("cDepotNo", goodsBean.getcDepotNo());
                    jsonObjectList.put("cNote", goodsBean.getGoodNote());

                    json_order_detail.put(jsonObjectList);
                }

            }


            jsonObject.put("jsonOrderHead", json_order_head); //订单主体
            jsonObject.put("jsonOrderDetail", json_order_detail); //订单商品
            // The company token comes from PrintUtils2.userName, the same value that GetSale and
            // the goods search send.
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            jsonObject.toString();
            String json_string = jsonObject.toString();

            // When the reply lacks strSaleId, cannot be parsed or the request fails, a retry toast
            // appears and the progress dialog closes. The edited list stays in place for another
            // attempt.
            new HttpHelper(this).postToServer(json_string, "AddCustSale", new HttpResultListener() {
                @Override
                public void success(String json) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(json);
                        String strSaleId = jsonObject1.optString("strSaleId");
                        if (!StringUtils.isEmpty(strSaleId)) {
                            finish();
                        } else {
                            ToastUtil.showToast(ChangeOnlinOrderActivity.this,"提交更改失败，请重试");
                            searchDialog1.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showToast(ChangeOnlinOrderActivity.this,"提交更改失败，请重试");
                        searchDialog1.dismiss();
                    }

                }

                @Override
                public void fail(String error) {
                    ToastUtil.showToast(ChangeOnlinOrderActivity.this,"提交更改失败，请重试");
                    searchDialog1.dismiss();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Adapter for the order entries; every row is a StoreHolder.
     */
    public class StoreAdapter extends RecyclerAdapter<GoodsBean> {

        public StoreAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder<GoodsBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {

            return new StoreHolder(parent);
        }
    }

    /**
     * Row for one order entry. It shows the product text, merged quantity, price, subtotal, style
     * remarks and, once the entry has been edited, a summary of the changes; a tap opens the line
     * editor for it.
     */
    public class StoreHolder extends BaseViewHolder<GoodsBean> {

        public TextView tv_text_subtotal;//小计
        public TextView tv_text_priceloss;//价格优惠：
        public TextView tv_text_price;//成本价:
        public TextView tv_text_remarks;//备注：

        public TextView tv_count;//数量
        public TextView tv_pricleloss;//价格优惠
        public TextView tv_cost_price;//编辑成本价
        public TextView tv_subtotal;//小计
        public TextView tv_text_count;//数量：
        public TextView tv_mutil_remarks;//备注：
        public TextView tv_good_remarks;
        public TextView tv_good_trade_remarks;
        public LinearLayout ll_multi_remarks;
        public LinearLayout ll_goods_remarks;
        public LinearLayout ll_trade_remarks;
        public ImageView iv_sale_type;
        public TextView tv_goods_artNo_name_spec_discount;
        public TextView tv_change;
        public LinearLayout ll_change;
        public LinearLayout ll_item;
        public TextView delete;

        public View rootView;

        public StoreHolder(ViewGroup parent) {
            super(parent, R.layout.item_onlien_order_goods_change);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();

            tv_goods_artNo_name_spec_discount = (TextView) findViewById(R.id.tv_goods_artNo_name_spec_discount);
            iv_sale_type = (ImageView) findViewById(R.id.iv_sale_type);
            tv_text_count = (TextView) findViewById(R.id.tv_text_count);
            tv_count = (TextView) findViewById(R.id.tv_count);
            tv_text_price = (TextView) findViewById(R.id.tv_text_price);
            tv_cost_price = (TextView) findViewById(R.id.tv_cost_price);
            tv_text_priceloss = (TextView) findViewById(R.id.tv_text_priceloss);
            tv_pricleloss = (TextView) findViewById(R.id.tv_pricleloss);
            tv_text_subtotal = (TextView) findViewById(R.id.tv_text_subtotal);
            tv_subtotal = (TextView) findViewById(R.id.tv_subtotal);
            tv_text_remarks = (TextView) findViewById(R.id.tv_text_remarks);
            tv_mutil_remarks = (TextView) findViewById(R.id.tv_mutil_remarks);
            ll_multi_remarks = (LinearLayout) findViewById(R.id.ll_multi_remarks);
            tv_good_remarks = (TextView) findViewById(R.id.tv_good_remarks);
            ll_goods_remarks = (LinearLayout) findViewById(R.id.ll_goods_remarks);
            tv_good_trade_remarks = (TextView) findViewById(R.id.tv_good_trade_remarks);
            ll_trade_remarks = (LinearLayout) findViewById(R.id.ll_trade_remarks);
            tv_change = (TextView) findViewById(R.id.tv_change);
            ll_change = (LinearLayout) findViewById(R.id.ll_change);
            ll_item = (LinearLayout) findViewById(R.id.ll_item);
            delete = (TextView) findViewById(R.id.delete);


        }

        @Override
        public void setData(final GoodsBean goodsBean) {
            super.setData(goodsBean);

            // The product text is built with EditTextReader helpers using "/" as separator. It
            // joins article number, name and model when they are present, falls back to name and
            // model, then to model alone, and stays empty when none is set.
            String goodsMessage = "";
            if (!StringUtils.isEmpty(goodsBean.getCGNum())) {
                StringBuilder sb = EditTextReader.builderOf("");
                sb.append(goodsBean.getCGNum());

                String cGNum = sb.toString();
                if (!StringUtils.isEmpty(goodsBean.getCGName())) {
                    cGNum = EditTextReader.appendName(goodsBean, EditTextReader.newBuilder2(cGNum, "/"));
                }
                if (!StringUtils.isEmpty(goodsBean.getCModel())) {
                    String spec = EditTextReader.appendModel(goodsBean, EditTextReader.newBuilder2(cGNum, "/"));
                    goodsMessage += spec;
                } else {
                    goodsMessage += cGNum;
                }

            } else if (!StringUtils.isEmpty(goodsBean.getCGName())) {


                String goodsName = EditTextReader.appendName(goodsBean, EditTextReader.builderOf(""));
                if (!StringUtils.isEmpty(goodsBean.getCModel())) {
                    String spec = EditTextReader.appendModel(goodsBean, EditTextReader.newBuilder2(goodsName, "/"));

                    goodsMessage += spec;
                } else {
                    goodsMessage += goodsName;
                }


            } else if (!StringUtils.isEmpty(goodsBean.getCModel())) {
                String spec = EditTextReader.appendModel(goodsBean, EditTextReader.builderOf(""));

                goodsMessage += spec;
            }


            tv_goods_artNo_name_spec_discount.setText(goodsMessage);


            // The quantity shown is the merged allNumber, and the subtotal is totalMoney formatted
            // by Utils.doubleSaveTwo.
            tv_count.setText(goodsBean.getAllNumber() + "");
            tv_cost_price.setText(goodsBean.getEditPrice() + "");

            tv_subtotal.setText(Utils.doubleSaveTwo(goodsBean.getTotalMoney()));

            //规格备注
            if (StringUtils.isEmpty(goodsBean.getcStyleNo())) {
                ll_multi_remarks.setVisibility(View.GONE);
            } else {
                // Entries with a style number show the remarks row. Its text is MutliString with
                // every "null" removed, and it is hidden when no builder is set.
                ll_multi_remarks.setVisibility(View.VISIBLE);
                if (goodsBean.getMutliString() != null) {
                    tv_mutil_remarks.setVisibility(View.VISIBLE);
                    String string = goodsBean.getMutliString().toString();
                    String s = string.replace("null", "");
                    tv_mutil_remarks.setText(s);
                } else {
                    tv_mutil_remarks.setVisibility(View.GONE);
                }
            }

            // The change block appears only after the line editor returned a style breakdown in
            // ChangeMulits. The text lists the changed quantity and price, each skipped when it
            // holds -1, followed by the breakdown, on a new line if either of them was listed.
            String changeMulits = goodsBean.getChangeMulits();
            if (StringUtils.isEmpty(goodsBean.getChangeMulits())) {
                ll_change.setVisibility(View.GONE);
            } else {
                ll_change.setVisibility(View.VISIBLE);

                String text = "";

                if (goodsBean.getChangeNumber() != -1) {
                    StringBuilder changeSb = EditTextReader.newBuilder2(text, "  修改后的数量：");
                    changeSb.append(Utils.replicePointZero("" + goodsBean.getChangeNumber()));
                    text = changeSb.toString();
                }
                if (goodsBean.getChangePrice() != -1) {
                    StringBuilder changeprice = EditTextReader.newBuilder2(text, "  修改后的价格：");
                    changeprice.append(Utils.replicePointZero(goodsBean.getChangePrice() + ""));
                    text = changeprice.toString();
                }
                if (!StringUtils.isEmpty(goodsBean.getChangeMulits())) {
                    if (text.contains("修改")) {
                        StringBuilder changeprice = EditTextReader.newBuilder2(text, "\n  ");
                        changeprice.append(goodsBean.getChangeMulits().replace("null", ""));

                        text = changeprice.toString();
                    } else {
                        StringBuilder changeprice = EditTextReader.newBuilder2(text, "  ");
                        changeprice.append(goodsBean.getChangeMulits().replace("null", ""));

                        text = changeprice.toString();
                    }
                }
                tv_change.setText(text);
            }
        }

        /**
         * Opens the line editor for this entry and passes its adapter position as "isChange".
         * onActivityResult uses the returned "index" extra to remove the old entry before
         * inserting the edited one.
         */
        @Override
        public void onItemViewClick(GoodsBean data) {
            super.onItemViewClick(data);


            int position = StoreHolder.this.getAdapterPosition();

            Intent intent = new Intent(ChangeOnlinOrderActivity.this, ChangeOnlineOrderNumberActivity.class);
            intent.putExtra("goods_message", data);
            intent.putExtra("isChange", position);
            startActivityForResult(intent, 7770);
            if (dialog_goods_list != null && dialog_goods_list.isShowing()) {
                dialog_goods_list.dismiss();
            }

        }
    }

    /**
     * Shown when a single search hit carries iDelFlag 1; that product is not opened for editing.
     */
    private void showDontUserDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("该商品已停用，请启用后销售");
        builder.setTitle("提示");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });


        builder.show();
    }

    /**
     * Load-more action of the dialog list. It requests the next page with the same searchText and
     * query type, and parseGoodsJson appends those rows to the existing results.
     */
    private void getMoreKucun() {
        iPageNum++;
        searchGoods(searchText);
        recycler_dialog_view.dismissSwipeRefresh();
    }

    /**
     * Shown when a chosen product is already in the order. Catalogue details come from goodsBean,
     * the search result, and the quantity from goodsBean1, the existing entry. The change button
     * opens the editor on that existing entry with its index, so the result replaces it instead of
     * adding a duplicate.
     */
    private void showHaveGoodsDialog(final GoodsBean goodsBean, final GoodsBean goodsBean1, final int index) {
        dialog_have_goods = new AlertDialog.Builder(this).create();

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_online_have_goods, null);
        dialog_have_goods.setView(view);
        dialog_have_goods.show();

        ImageView iv_search_close = (ImageView) view.findViewById(R.id.iv_search_close);
        iv_search_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_have_goods.dismiss();
            }
        });
        TextView tv_goods_name_artNo = (TextView) view.findViewById(R.id.tv_goods_name_artNo);
        TextView tv_spec = (TextView) view.findViewById(R.id.tv_spec);
        TextView tv_big_unit_price = (TextView) view.findViewById(R.id.tv_big_unit_price);
        TextView tv_bar_code = (TextView) view.findViewById(R.id.tv_bar_code);
        TextView tv_small_nuit_price = (TextView) view.findViewById(R.id.tv_small_nuit_price);
        TextView tv_have_number = (TextView) view.findViewById(R.id.tv_have_number);
        TextView tv_change = (TextView) view.findViewById(R.id.tv_change);

        //显示数据
        if (StringUtils.isEmpty(goodsBean.getCGNum())) {//货号为空
            tv_goods_name_artNo.setText(goodsBean.getCGName());
        } else {
            tv_goods_name_artNo.setText(goodsBean.getCGNum() + "/" + goodsBean.getCGName());
        }

        if (!StringUtils.isEmpty(goodsBean.getCModel())) {
            tv_spec.setText(goodsBean.getCModel());
        } else {
            tv_spec.setText("无");
        }
        if (!StringUtils.isEmpty(goodsBean.getCBigUnit())) {
            tv_big_unit_price.setVisibility(View.VISIBLE);

            // The big-unit line reads as price/unit(content basic-unit), for example
            // ￥24.0/box(12pcs) for a content of 12.
            String str = "￥" + goodsBean.getCBPrice() + "/" + goodsBean.getCBigUnit() + "(" + goodsBean.getCContent() + goodsBean.getCBasicUnit() + ")";
            tv_big_unit_price.setText(str);
        } else {

            tv_big_unit_price.setVisibility(View.GONE);
        }

        tv_bar_code.setText(goodsBean.getCBarcode());
        tv_small_nuit_price.setText(goodsBean.getCWPrice() + "");
        tv_have_number.setText(goodsBean1.getTotalNumber() + "");

        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog_have_goods.dismiss();

                Intent intent = new Intent(ChangeOnlinOrderActivity.this, ChangeOnlineOrderNumberActivity.class);
                intent.putExtra("goods_message", goodsBean1);
                intent.putExtra("isChange", index);
                startActivityForResult(intent, 7770);
            }
        });
    }

    /**
     * Builds a note dialog with printer status, payment choice and print choice; its confirm
     * button closes it and calls commit. The choices are stored in pay_type, pay_index and
     * print_type.
     */
    private void showCommitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_set_note, null);

        builder.setView(view);
        dialog_note = builder.create();

        dialog_note.show();

        et_note = (EditText) view.findViewById(R.id.et_note);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_note.dismiss();
            }
        });

        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog_note.dismiss();


                commit();

            }
        });


        // A BLUE_CONNECT_STATE of 1 is shown as a connected printer; a missing key reads as 0 and
        // shows the check-connection text.
        int blue_connect_state = sp_setting.getInt("BLUE_CONNECT_STATE", 0);
        TextView tv_print_state = (TextView) view.findViewById(R.id.tv_print_state);
        if (blue_connect_state == 1) {
            tv_print_state.setText("连接打印机成功");
        } else {
            tv_print_state.setText("请检查打印机连接状态");
        }

        //支付方式
        Button btn_pay_cash = (Button) view.findViewById(R.id.btn_pay_cash);
        Button btn_pay_wechat = (Button) view.findViewById(R.id.btn_pay_wechat);
        Button btn_pay_alipay = (Button) view.findViewById(R.id.btn_pay_alipay);
        Button btn_pay_brash_card = (Button) view.findViewById(R.id.btn_pay_brash_card);
        Button btn_pay_bank = (Button) view.findViewById(R.id.btn_pay_bank);

        // The array order must match pay_type values 0 to 4, because payButtonChange selects the
        // button whose array index equals pay_type.
        btn_pays = new Button[]{btn_pay_cash, btn_pay_wechat, btn_pay_alipay, btn_pay_brash_card, btn_pay_bank};
        // Restores the previous choice, since pay_type keeps its value between openings of the
        // dialog.
        payButtonChange(pay_type);

        btn_pay_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // pay_type tracks the button position, and pay_index is a separate code assigned
                // with each choice.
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
                pay_index = 255;
                payButtonChange(pay_type);
            }
        });


        Button btn_print_sure = (Button) view.findViewById(R.id.btn_print_sure);
        Button btn_print_no = (Button) view.findViewById(R.id.btn_print_no);

        // Printing starts selected, matching the print_type default of 1; the two buttons deselect
        // each other.
        btn_print_sure.setSelected(true);
        btn_print_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                print_type = 1;
                btn_print_sure.setSelected(true);
                btn_print_no.setSelected(false);
            }
        });
        btn_print_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                print_type = 0;
                btn_print_sure.setSelected(false);
                btn_print_no.setSelected(true);
            }
        });

    }

    /**
     * Payment buttons of the latest note dialog. The field is null until showCommitDialog has run,
     * which payButtonChange checks.
     */
    public Button[] btn_pays;
    public int print_type = 1;
    public int pay_type = 0;
    public int pay_index = 0;

    /**
     * 改变按钮状态，点击状态
     */
    private void payButtonChange(int index) {

        if (btn_pays == null) {
            return;
        }

        // Exactly one button ends up selected when index is between 0 and 4; any other value
        // clears all five.
        for (int i = 0; i < btn_pays.length; i++) {
            if (index == i) {
                btn_pays[i].setSelected(true);
            } else {
                btn_pays[i].setSelected(false);
            }
        }
    }

    /**
     * Adapter for the search results in the goods list dialog; every row is a GoodsHolder.
     */
    public class ListAdapter extends RecyclerAdapter<GoodsBean> {

        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder<GoodsBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {

            return new GoodsHolder(parent);
        }
    }

    /**
     * Row for one search result. It shows catalogue details and a thumbnail and sends a tap either
     * to the line editor or, for a product already in the order, to showHaveGoodsDialog.
     */
    public class GoodsHolder extends BaseViewHolder<GoodsBean> {

        public TextView tv_goods_name_artNo;
        public TextView tv_spec;
        public TextView tv_big_unit_price;
        public TextView tv_bar_code;
        public TextView tv_small_nuit_price;
        public ImageView iv_goods_image;
        public TextView tv_text_small_nuit_price;
        public TextView tv_text_spec;
        public TextView tv_text_bar;

        public GoodsHolder(ViewGroup parent) {
            super(parent, R.layout.list_goods);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();

            tv_goods_name_artNo = (TextView) findViewById(R.id.tv_goods_name_artNo);
            tv_text_spec = (TextView) findViewById(R.id.tv_text_spec);
            tv_spec = (TextView) findViewById(R.id.tv_spec);
            tv_big_unit_price = (TextView) findViewById(R.id.tv_big_unit_price);
            tv_text_bar = (TextView) findViewById(R.id.tv_text_bar);
            tv_bar_code = (TextView) findViewById(R.id.tv_bar_code);
            tv_small_nuit_price = (TextView) findViewById(R.id.tv_small_nuit_price);
            tv_text_small_nuit_price = (TextView) findViewById(R.id.tv_text_small_nuit_price);
            iv_goods_image = (ImageView) findViewById(R.id.iv_goods_image);
        }

        @Override
        public void setData(GoodsBean goodsBean) {
            super.setData(goodsBean);

            if (StringUtils.isEmpty(goodsBean.getCGNum())) {//货号为空
                tv_goods_name_artNo.setText(goodsBean.getCGName());
            } else {
                tv_goods_name_artNo.setText(goodsBean.getCGNum() + "/" + goodsBean.getCGName());
            }

            if (!StringUtils.isEmpty(goodsBean.getCModel())) {
                tv_spec.setText(goodsBean.getCModel());
            } else {
                tv_spec.setText("无");
            }
            if (!StringUtils.isEmpty(goodsBean.getCBigUnit())) {
                tv_big_unit_price.setVisibility(View.VISIBLE);

                String str = "￥" + goodsBean.getCBPrice() + "/" + goodsBean.getCBigUnit() + "(" + goodsBean.getCContent() + goodsBean.getCBasicUnit() + ")";
                tv_big_unit_price.setText(str);
            } else {

                tv_big_unit_price.setVisibility(View.GONE);
            }

            tv_bar_code.setText(goodsBean.getCBarcode());
            tv_small_nuit_price.setText(goodsBean.getCWPrice() + "");


            // Without a thumbnail path, a fixed placeholder image is shown. Otherwise Glide loads
            // PrintUtils2.tenantCode joined to the path with '/', with a loading image meanwhile
            // and an error image on failure.
            if (StringUtils.isEmpty(goodsBean.getcThumbURL())) {
                iv_goods_image.setImageResource(R.drawable.goods_no_pic);
            } else {

                Glide.with(ChangeOnlinOrderActivity.this)
                        .load(PrintUtils2.tenantCode + "/" + goodsBean.getcThumbURL())
                        .placeholder(R.drawable.image_loadding_small)
                        .error(R.drawable.picture_error_small)
                        .into(iv_goods_image);
            }

        }

        @Override
        public void onItemViewClick(GoodsBean data) {
            super.onItemViewClick(data);
            GoodsBean goodsBean = null;
            int index = -1;
            //判断订单列表里面有没有当前商品
            boolean tag = false;
            // Matches by product number only and keeps the last match. With two entries of one
            // product under different sale types, the later one is offered for change.
            for (int i = 0; i < storeAdapter.getData().size(); i++) {
                if (storeAdapter.getData().get(i).getCGNo().equals(data.getCGNo())) {
                    tag = true;
                    goodsBean = storeAdapter.getData().get(i);
                    index = i;
                }
            }
            if (tag) {
                showHaveGoodsDialog(data, goodsBean, index);
                if (dialog_goods_list != null && dialog_goods_list.isShowing()) {
                    dialog_goods_list.dismiss();
                }
                return;
            } else {//没有
                //跳转到其他界面
                Intent intent = new Intent(ChangeOnlinOrderActivity.this, ChangeOnlineOrderNumberActivity.class);
                // A product not yet in the order opens the editor without an "isChange" position.
                intent.putExtra("goods_message", data);
                startActivityForResult(intent, 7770);
                if (dialog_goods_list != null && dialog_goods_list.isShowing()) {
                    dialog_goods_list.dismiss();
                }
            }
        }
    }

    /**
     * Header object of the loaded order; null until the GetSale reply has been parsed.
     */
    public JSONObject order_head;

    public int goods_max_page;
    /**
     * Page that searchGoods requests next: reset to 1 for a fresh query and incremented by
     * getMoreKucun.
     */
    public int iPageNum;

    /**
     * Posts GetSale with the online order id. A successful reply is parsed into the order list; a
     * failure only shows a toast and leaves the list empty.
     */
    private void getGoodsList() {
        //根据订单号，获取商品列表
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("strId", orderBean.getOnLinOrderId());
            jobj.put("strCompToken", PrintUtils2.userName);
            jobj.put("strToken", "");

            new HttpHelper(this).postToServer(jobj.toString(), "GetSale", new HttpResultListener() {
                @Override
                public void success(String json) {
                    parseOrderGoodsJson(json);
                }

                @Override
                public void fail(String error) {
                    ToastUtil.showToast(ChangeOnlinOrderActivity.this,"获取订单详情失败");
                }
            });
        } catch (Exception e) {


        }


    }

    public boolean jinjiaPrice = false;
    /**
     * Set to 1 while a hardware scan runs and during the two-second pause after a success;
     * onKeyDown starts a new scan only while it is 0.
     */
    public int landi_start = 0;
    /**
     * Any message resets landi_start. landi_scan posts one 2000 ms after a successful scan.
     */
    public Handler landi_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            landi_start = 0;
        }
    };

    /**
     * The focus key starts the built-in scanner. The volume keys start a camera scan and are
     * consumed, so the volume does not change. Back finishes the activity and then falls through
     * to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        if (keyCode == KeyEvent.KEYCODE_FOCUS) {//手持设备扫码
            if (landi_start == 0) {
                landi_scan();
            }
        }

        if (keyCode == event.KEYCODE_VOLUME_DOWN || keyCode == event.KEYCODE_VOLUME_UP) {//手机扫码
            startZXingScan("一维码");
            return true;
        }
        if (keyCode == event.KEYCODE_BACK) {
            finish();

        }

        return super.onKeyDown(keyCode, event);
    }

    public int oldSerrchType = 0;

    //开始landi扫码
    public void landi_scan() {
        // Device login runs once per application, guarded by the login_landi flag on
        // BaseApplication, before the scanner is used.
        if (BaseApplication.getInstance().login_landi == 0) {
            login_landi();
            BaseApplication.getInstance().login_landi = 1;
        }

        //扫码效果
        landi_start = 1;
        //添加扫一扫的功能
        InnerScanner innerScanner = InnerScanner.getInstance();

        innerScanner.setOnScanListener(new InnerScanner.OnScanListener() {
            @Override
            public void onScanSuccess(String code) {

                // Delays the landi_start reset by two seconds so that key presses cannot start a
                // new scan at once, then stops listening and shows the code in the search box.
                landi_handler.sendEmptyMessageDelayed(12121, 2000);

                InnerScanner.getInstance().stopListen();
                et_input_serch.setText(code);

                iPageNum = 1;
                mAdapter.clear();
                goodsList.clear();
                searchText = code;
                // The barcode query type is forced for this search only. searchGoods builds its
                // request body before returning, so restoring the previous type right after does
                // not change what was sent.
                oldSerrchType = currentSerrchType;
                currentSerrchType = 2;
                searchGoods(code);
                currentSerrchType = oldSerrchType;

            }

            @Override
            public void onScanFail(int errorCode) {
                // Failure and crash both clear landi_start at once, so the key can retry
                // immediately.
                landi_start = 0;
                ToastUtil.showToast(ChangeOnlinOrderActivity.this,"扫描失败");
                MusicUtil musicUtil = new MusicUtil();
                musicUtil.playMusic(ChangeOnlinOrderActivity.this, 4);
            }

            @Override
            public void onCrash() {
                landi_start = 0;
                ToastUtil.showToast(ChangeOnlinOrderActivity.this,"扫描超时");
            }
        });

        LightSensorManager ls = LightSensorManager.getInstance();
        ls.start(this);
        float lux = ls.getLux();

        byte[] bytes = new byte[]{3, -16, 42, 1};
        innerScanner.setParameter(bytes);
        innerScanner.start(5);
    }

    //连接landi设备
    public void login_landi() {
        // Each exception type ends in the same login-failed toast, and landi_scan goes on to start
        // the scanner afterwards.
        try {
            DeviceService.login(getApplicationContext());
        } catch (ServiceOccupiedException e) {
            ToastUtil.showToast(this,"支付设备登录失败");
            e.printStackTrace();
        } catch (ReloginException e) {
            ToastUtil.showToast(this,"支付设备登录失败");
            e.printStackTrace();
        } catch (UnsupportMultiProcess unsupportMultiProcess) {
            ToastUtil.showToast(this,"支付设备登录失败");
            unsupportMultiProcess.printStackTrace();
        } catch (RequestException e) {
            ToastUtil.showToast(this,"支付设备登录失败");
            e.printStackTrace();
        } catch (Exception e) {
            ToastUtil.showToast(this,"支付设备登录失败");
        }
    }

    /**
     * Three request codes are handled: 6660 from the supplier screens, 7770 from the line editor
     * and REQUEST_CODE_ZXING_CODE from the camera scanner. A null data intent is ignored in each
     * case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode==6660){

            if (data==null){
                return;
            }
        } else if (requestCode == 7770) {
            if (data == null) {
                return;
            }

            // The adapter is cleared first and refilled from showList at the end, so it shows the
            // updated list in its new order.
            storeAdapter.clear();

            GoodsBean saveGoods = (GoodsBean) data.getSerializableExtra("goodsmessage");//有可能是一种规格，有可能是多颜色多规格

            List<MultiColorSizeBean> saveList = data.getParcelableArrayListExtra("saveList");
            int index = data.getIntExtra("index", -1);
            // A saveList means the editor returned a colour/size breakdown, and the entry's
            // quantity, style texts and change summary are rebuilt from it. Without one, only
            // changeNumber is set to the entry's allNumber.
            if (saveList != null) {

                int count = 0;
                StringBuilder sb = new StringBuilder();
                StringBuilder sl = new StringBuilder();
                for (int i = 0; i < saveList.size(); i++) {
                    MultiColorSizeBean multiColorSizeBean = saveList.get(i);
                    // count is an int, so each addition truncates: saved numbers 1.5 and 2.5 give
                    // 1 after the first step and 3 after the second.
                    count += Utils.parseDouble(multiColorSizeBean.getSaveNumber());
                    // Segments are joined with ';' and the last one gets none. Two entries give
                    // "A/L/2/id1;B/M/1/id2" for MutlisStr and "A/L/2;B/M/1" for MutliString and
                    // ChangeMulits.
                    if (i == saveList.size() - 1) {
                        String goodsStyles = multiColorSizeBean.getCColor() + "/" + multiColorSizeBean.getCSize() + "/" + multiColorSizeBean.getSaveNumber() + "/"
                                + multiColorSizeBean.getCId();
                        sb.append(goodsStyles);
                        String newStyles = multiColorSizeBean.getCColor() + "/" + multiColorSizeBean.getCSize() + "/" + multiColorSizeBean.getSaveNumber();
                        sl.append(newStyles);
                    } else {
                        String goodsStyles = multiColorSizeBean.getCColor() + "/" + multiColorSizeBean.getCSize() + "/" + multiColorSizeBean.getSaveNumber() + "/"
                                + multiColorSizeBean.getCId() + ";";
                        sb.append(goodsStyles);
                        String newStyles = multiColorSizeBean.getCColor() + "/" + multiColorSizeBean.getCSize() + "/" + multiColorSizeBean.getSaveNumber() + ";";
                        sl.append(newStyles);
                    }

                }
                //当前商品的所有数量
                saveGoods.setChangeNumber(count);
                // The editor's price becomes the changed price, and ChangeMulits is filled, so
                // this entry now shows its change block.
                saveGoods.setChangePrice(saveGoods.getEditPrice());
                saveGoods.setAllNumber(count);
                saveGoods.setMutliString(sl);
                saveGoods.setMutlisStr(sb.toString());
                saveGoods.setChangeMulits(sl.toString());

            } else {
                saveGoods.setChangeNumber(saveGoods.getAllNumber());
            }

            // A non-negative index removes the old entry at that position, so the edited one
            // replaces it instead of being duplicated; the edited entry always goes to the top of
            // the list.
            if (index>=0){
                showList.remove(index);
            }
            showList.add(0, saveGoods);
            showTotal();

            storeAdapter.addAll(showList);
        }


        if (requestCode == REQUEST_CODE_ZXING_CODE) {

            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // 根据回调的results来处理扫描结果
            if (bundle.getInt("result_type") == 1) {
                // result_type 1 carries a code, which starts a fresh first-page search with the
                // current query type; result_type 2 reports a failed scan.
                String result = bundle.getString("result_string");
                et_input_serch.setText(result);

                iPageNum = 1;
                mAdapter.clear();
                goodsList.clear();
                searchText = result;
                searchGoods(result);
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(this, "扫描失败，请重试", Toast.LENGTH_LONG).show();
            }
        }
    }



    /**
     * Text of the current query, reused by getMoreKucun for further pages.
     */
    public String searchText = "";
    /**
     * Posts GetGdsListSingle for one page of 15 products matching input under currentSerrchType,
     * and sends the order's customer number, cRUId, read from order_head. The reply goes to
     * parseGoodsJson; empty input only shows a toast.
     */
    public void searchGoods(String input) {
        if (StringUtils.isEmpty(input)) {
            ToastUtil.showToast(this,getString(R.string.toast_input_not_null));
            return;
        } else {
            searchDialog.show();
            try {
                JSONObject jobj = new JSONObject();
                jobj.put("strCompToken", PrintUtils2.userName);
                jobj.put("strCustNo", order_head.optString("cRUId"));
                jobj.put("strClassNo", "");
                jobj.put("strBrandNo", "");
                jobj.put("iQueryType", currentSerrchType);
                jobj.put("strCondition", input);
                jobj.put("iDelFlag", -1);
                jobj.put("iPerPageRow", 15);
                jobj.put("iPageNum", iPageNum);
                jobj.put("strToken", "");

                new HttpHelper(this).postToServer(jobj.toString(), "GetGdsListSingle", new HttpResultListener() {
                    @Override
                    public void success(String json) {
                        parseGoodsJson(json);
                    }

                    @Override
                    public void fail(String error) {
                        searchDialog.dismiss();
                    }
                });
            } catch (JSONException e) {

                e.printStackTrace();
            }

        }
    }

    /**
     * Search results gathered across pages, in step with mAdapter; the single-hit branch reads
     * goodsList.get(0).
     */
    public List<GoodsBean> goodsList = new ArrayList<>();

    /**
     * Handles one page of search results. It clears the search box, appends each product to
     * mAdapter and goodsList, and then decides from iRowCount what to show.
     */
    private void parseGoodsJson(String json) {
        et_input_serch.setText(null);
        try {
            JSONObject jsonObject = new JSONObject(json);
            goods_max_page = jsonObject.optInt("iPageCount");
            int iRowCount = jsonObject.optInt("iRowCount");
            // No rows: the progress dialog closes, a toast and a sound report it, and nothing else
            // changes.
            if (iRowCount == 0) {
                searchDialog.dismiss();
                ToastUtil.showToast(this,"未搜索到商品");
                MusicUtil musicUtil = new MusicUtil();
                musicUtil.playMusic(this, 2);
                return;
            }


            JSONArray jsonGds = jsonObject.optJSONArray("jsonGds");
            for (int i = 0; i < jsonGds.length(); i++) {

                JSONObject jsonObject1 = jsonGds.optJSONObject(i);
                GoodsBean goodsBean = new GoodsBean();

                String cGNo = jsonObject1.optString("cGNo");
                String cGName = jsonObject1.optString("cGName");
                String cPinYin = jsonObject1.optString("cPinYin");
                String cGNum = jsonObject1.optString("cGNum");
                String cBarcode = jsonObject1.optString("cBarcode");
                String cBasicUnit = jsonObject1.optString("cBasicUnit");
                String cModel = jsonObject1.optString("cModel");
                String cBigUnit = jsonObject1.optString("cBigUnit");

                String cBigBarcode = jsonObject1.optString("cBigBarcode");
                int cContent = jsonObject1.optInt("cContent");
                double cWPrice = jsonObject1.optDouble("cWPrice");
                double cBPrice = jsonObject1.optDouble("cBPrice");
                double cPPrice = jsonObject1.optDouble("cPPrice");
                double cAPPrice = jsonObject1.optDouble("cAPPrice");
                double cDPrice = jsonObject1.optDouble("cDPrice");
                double cDPrice1 = jsonObject1.optDouble("cDPrice1");

                int cMultiStyle = jsonObject1.optInt("cMultiStyle");
                String cProviderNo = jsonObject1.optString("cProviderNo");
                String cProviderName = jsonObject1.optString("cProviderName");

                // cStock1 is read as an int and widened to double.
                double cStock1 = jsonObject1.optInt("cStock1");
                int cPreSale1 = jsonObject1.optInt("cPreSale1");
                int cStock2 = jsonObject1.optInt("cStock2");
                int cPreSale2 = jsonObject1.optInt("cPreSale2");
                int iDelFlag = jsonObject1.optInt("iDelFlag");

                String cThumbURL = jsonObject1.optString("cThumbURL");

                goodsBean.setCGNo(cGNo);
                goodsBean.setCGName(cGName);
                goodsBean.setCPinYin(cPinYin);
                goodsBean.setCGNum(cGNum);
                goodsBean.setCBarcode(cBarcode);
                goodsBean.setCBasicUnit(cBasicUnit);
                goodsBean.setCModel(cModel);
                goodsBean.setCBigUnit(cBigUnit);
                goodsBean.setCBigBarcode(cBigBarcode);
                goodsBean.setCContent(cContent);
                goodsBean.setCWPrice(cWPrice);
                goodsBean.setCBPrice(cBPrice);
                goodsBean.setCPPrice(cPPrice);
                goodsBean.setCAPPrice(cAPPrice);
                goodsBean.setCDPrice(cDPrice);
                goodsBean.setCDPrice1(cDPrice1);
                goodsBean.setCMultiStyle(cMultiStyle);
                goodsBean.setCProviderNo(cProviderNo);
                goodsBean.setCProviderName(cProviderName);
                goodsBean.setcStock1Double(cStock1);
                goodsBean.setCPreSale1(cPreSale1);
                goodsBean.setCStock2(cStock2);
                goodsBean.setCPreSale2(cPreSale2);
                goodsBean.setiDelFlag(iDelFlag);
                goodsBean.setcThumbURL(cThumbURL);

                mAdapter.add(goodsBean);
                goodsList.add(goodsBean);
            }


            searchDialog.dismiss();

            // A total of at most 15 rows fits in one page, so load-more is switched off for the
            // list.
            if (iRowCount <= 15) {
                recycler_dialog_view.adapter.showNoMore();
                MusicUtil musicUtil = new MusicUtil();
                musicUtil.playMusic(this, 3);
            }

            // Exactly one hit skips the list dialog. A disabled product shows a notice, a product
            // already in the order opens showHaveGoodsDialog with the last matching entry, and any
            // other opens the line editor as a new entry.
            if (iRowCount == 1) {//搜索到唯一的商品

                if (goodsList.get(0).getiDelFlag() == 1) {
                    showDontUserDialog();
                    return;
                }

                GoodsBean showDialogBean = null;
                int index = -1;
                GoodsBean goodsBean = goodsList.get(0);
                boolean tag = false;
                for (int i = 0; i < storeAdapter.getData().size(); i++) {
                    if (storeAdapter.getData().get(i).getCGNo().equals(goodsBean.getCGNo())) {
                        tag = true;
                        showDialogBean = storeAdapter.getData().get(i);
                        index = i;
                    }
                }

                if (tag) {
                    showHaveGoodsDialog(goodsBean, showDialogBean, index);
                    return;
                }
                Intent intent = new Intent(this, ChangeOnlineOrderNumberActivity.class);
                intent.putExtra("goods_message", goodsList.get(0));
                startActivityForResult(intent, 7770);
            } else {//搜素到大于一个的商品
                // With several hits, the list dialog opens unless it is already showing, for
                // example when a further page has just been appended.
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
     * Creates the dialog around view_good_list on first use and sizes it with
     * Utils.setDialogHeight; later calls only show it again, so view_good_list is attached once.
     */
    private void showGoodsListDialog() {
        if (dialog_goods_list != null) {
            dialog_goods_list.show();
        } else {
            dialog_goods_list = new AlertDialog.Builder(this, R.style.round_rect_Dialog).create();
            dialog_goods_list.setView(view_good_list);
            dialog_goods_list.show();

            Utils.setDialogHeight(this, dialog_goods_list);
        }

    }

    /**
     * Working list of order entries that commit submits and showTotal sums.
     */
    public List<GoodsBean> showList = new ArrayList<>();

    /**
     * Hides the settlement bar for an empty list. Otherwise it shows the sums of totalNumber and
     * totalMoney over all entries; entries with 2 and 3 pieces worth 20.0 and 15.0 give 5.0 and
     * 35.0.
     */
    private void showTotal() {
        if (showList.size() == 0) {//没有商品，就不显示
            ll_settlement.setVisibility(View.GONE);
        } else {
            ll_settlement.setVisibility(View.VISIBLE);

            double allNumber = 0;
            double allMoney = 0;

            for (int i = 0; i < showList.size(); i++) {
                GoodsBean goods = showList.get(i);
                allNumber = allNumber + goods.getTotalNumber();
                allMoney = allMoney + goods.getTotalMoney();
            }

            tv_all_amount.setText(allNumber + "");
            tv_all_money.setText(allMoney + "");
        }


    }


    private void setTotal() {

        //合计金额
        for (int i = 0; i < commitBeanList.size(); i++) {
            GoodsBean goodsBean = commitBeanList.get(i);
            double totalNumber = goodsBean.getTotalNumber();
            double zhong1 = NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice());

            double changeNumber = goodsBean.getChangeNumber();
            double zhong2 = NumberUtils.multiply(goodsBean.getChangeNumber(), goodsBean.getChangePrice());

        }

    }


    /**
     * Inflates the goods-list dialog content once and wires its list to mAdapter with load-more
     * enabled; load-more calls getMoreKucun. It needs mAdapter to exist and runs from initData
     * before any search.
     */
    private void inidDialog() {
        view_good_list = LayoutInflater.from(this).inflate(R.layout.dialog_goods_list, null);
        recycler_dialog_view = (RefreshRecyclerView) view_good_list.findViewById(R.id.recycler_dialog_view);
        ImageView iv_goods_close = (ImageView) view_good_list.findViewById(R.id.iv_goods_close);
        recycler_dialog_view.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        recycler_dialog_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_dialog_view.setAdapter(mAdapter);
        mAdapter.setLoadMoreEnable(true);
        recycler_dialog_view.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getMoreKucun();
            }
        });

        iv_goods_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_goods_list.dismiss();
            }
        });
    }
}
