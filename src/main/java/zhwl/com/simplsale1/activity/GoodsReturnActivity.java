/*
 * Screen for returning goods to a supplier. The user picks a supplier, finds goods by typed text,
 * the hardware scanner or a camera scan, sets quantities in GoodsReturnNumberActivity, and submits
 * the return to the server, optionally printing a slip. Searches go through searchGoods to
 * GetGdsListSingle, and parseGoodsJson fills the paged pick list (mAdapter and goodsList); results
 * come back through onActivityResult under request code 7770 and land in showList, which
 * storeAdapter mirrors and showTotal sums. showList and storeAdapter must stay in the same order,
 * because adapter positions are used as indexes into showList. Leaving by back saves the pending
 * list as a draft under the key "goodsReturnOrder" through the two DAOs, and checkOrder reloads it
 * on the next start.
 */
package zhwl.com.simplsale1.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lemon.view.adapter.Action;
import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import cn.lemon.view.RefreshRecyclerView;

import com.bumptech.glide.Glide;
import com.landicorp.android.eptapi.device.InnerScanner;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.BaseApplication;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.MultiColorSizeBean;
import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.db.GoodsInfoDao;
import zhwl.com.simplsale1.db.GoodsReturnInfoDao;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.print.PrintModle;
import zhwl.com.simplsale1.utils.LightSensorManager;
import zhwl.com.simplsale1.utils.MusicUtil;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.view.editLayout.MyEditorActionListener;

public class GoodsReturnActivity extends  BaseActivity {
    /**
     * The "settings" preferences, opened in initView and read for printer state, print layout
     * options, the default depot and the pending cSign.
     */
    public SharedPreferences sp_setting;
    public View ll_title_back;
    public TextView tv_title_right;
    public ImageView iv_right;
    public TextView tv_all_amount;
    public TextView tv_all_money;
    public TextView tv_settlement;
    public EditText et_note;
    public Button[] btn_pays;
    public AlertDialog dialog_note;
    public AlertDialog dialog_have_goods;

    /**
     * Delete action of a row's swipe menu: removes the row from storeAdapter, then rebuilds
     * showList from the adapter's data so both lists keep the same order, and recomputes the
     * totals.
     */
    public SwipeMenuItemClickListener mMenuItemClickListener=new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge swipeMenuBridge) {
            swipeMenuBridge.closeMenu();
            int direction = swipeMenuBridge.getDirection();
            int adapterPosition = swipeMenuBridge.getAdapterPosition();
            int menuPosition = swipeMenuBridge.getPosition();

            // adapterPosition is the tapped row's index in storeAdapter's data.
            storeAdapter.remove(adapterPosition);
            // showList is refilled from the adapter rather than removed at an index, so the two
            // lists cannot drift apart.
            showList.clear();
            showList.addAll(storeAdapter.getData());
            showTotal();
        }
    };
    public SearchDialog searchDialog;
    public RecyclerView mRecyclerView;
    public SwipeMenuRecyclerView recycler_view;
    /**
     * Gives each row one red "删除" (delete) item on the right, 120 px wide and as tall as the row;
     * clicks on it go to mMenuItemClickListener.
     */
    public SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = 120;
            SwipeMenuItem deleteItem = new SwipeMenuItem(GoodsReturnActivity.this)
                    .setBackground(R.color.red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };
    /**
     * Rows of the search pick list shown in dialog_goods_list; cleared at the start of each new
     * search and then appended to page by page.
     */
    public ListAdapter mAdapter;
    /**
     * 1 prints a slip after a successful commit and 0 skips printing; set by the print buttons in
     * the commit dialog.
     */
    public int print_type = 1;
    /**
     * Position of the selected button in btn_pays, while pay_index is the code sent as cPayType;
     * both keep their values across openings of the commit dialog.
     */
    public int pay_type = 0;
    public int pay_index = 0;
    public View pop_search;
    public EditTextDeleteLayout et_input_serch;
    /**
     * Goods chosen for this return, newest first; the source for the totals, the submitted detail
     * rows, the print slip and the saved draft.
     */
    public List<GoodsBean> showList = new ArrayList();
    public PopupWindow pop_search_window;
    public TextView spinner;
    public LinearLayout ll_input;
    public LinearLayout ll_settlement;
    public View view_good_list;
    /**
     * Mirror of mAdapter's items for the current search across all loaded pages; parseGoodsJson
     * reads its first entry when the search has exactly one hit.
     */
    public List<GoodsBean> goodsList = new ArrayList<>();
    public RefreshRecyclerView recycler_dialog_view;
    public AlertDialog dialog_goods_list;
    public GoodsInfoDao goodsInfoDao;
    public AlertDialog dialog_choise_supplier;
    /**
     * 1-based page of the current search; reset to 1 for a new search and incremented by
     * load-more.
     */
    public int iPageNum;
    /**
     * Text of the current search, kept so load-more can request later pages after parseGoodsJson
     * has cleared the input box.
     */
    public String searchText = "";
    /**
     * Query type sent as iQueryType and set from the search popup: 0 all, 1 name, 2 barcode, 3
     * article number, 4 initials.
     */
    public int currentSerrchType;
    public int goods_max_page;
    public StoreAdapter storeAdapter;
    public GoodsReturnInfoDao goodsReturnInfoDao;
    /**
     * Holds the user's chosen search type while a hardware scan forces the barcode type.
     */
    public int oldSerrchType = 0;
    /**
     * Selected supplier, null until one is chosen. It comes from the launching intent, a restored
     * draft or SearchSupplierActivity, and its number is sent with searches and with the commit.
     */
    public CustomerInfoBean suppllier;
    /**
     * 1 while a hardware scan is running or has just succeeded, which blocks a new scan from key
     * 80; reset by scan failure, crash, or landi_handler.
     */
    public int landi_start = 0;

    /**
     * Any message clears landi_start; onScanSuccess posts one 2000 ms after a hit, so key 80 is
     * refused for that long.
     */
    public Handler landi_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            landi_start = 0;
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_goods_return;
    }

    @Override
    public void initData() {
        goodsReturnInfoDao = new GoodsReturnInfoDao(GoodsReturnActivity.this);
        goodsInfoDao = new GoodsInfoDao(GoodsReturnActivity.this);

        initPopWindow();

        suppllier = (CustomerInfoBean) getIntent().getSerializableExtra("customerInfo");
        if (suppllier != null) {
            tv_title_right.setText(suppllier.getCCName());
        }
        mAdapter = new ListAdapter(this);
        inidDialog();
        storeAdapter = new StoreAdapter(GoodsReturnActivity.this);
        recycler_view.setAdapter(storeAdapter);


    }

    @Override

    public void initListener() {
        spinner.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        tv_settlement.setOnClickListener(this);
        iv_right.setOnClickListener(this);

        et_input_serch.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (tv_title_right.getText().toString().trim().equals("请选择")) {
                    ToastUtil.showToast(GoodsReturnActivity.this, "请选择供货商");
                    choiseSupplierDialog();
                } else {
                    getKucun();
                }
            }
        });
        checkOrder();

    }

    /**
     * Restores a draft left by saveLists. The header stored under "goodsReturnOrder" supplies the
     * supplier's number and name, and goods saved under the same key refill showList and
     * storeAdapter in their saved order. Nothing changes when no header exists.
     */
    private void checkOrder() {
        List<OrderBean> OrdersList = goodsReturnInfoDao.query("goodsReturnOrder");
        if (OrdersList.size() > 0) {
            OrderBean orderBean = OrdersList.get(0);
            tv_title_right.setText(orderBean.getcCustName());


            suppllier = new CustomerInfoBean();
            suppllier.setCCNo(orderBean.getcCustNo());
            suppllier.setCCName(orderBean.getcCustName());
            List<GoodsBean> list = goodsInfoDao.query("goodsReturnOrder", null);
            if (list.size() > 0) {
                showList.addAll(list);


                storeAdapter.addAll(list);
                storeAdapter.notifyDataSetChanged();
                showTotal();
            }
        }
    }

    /**
     * Starts a fresh search: page 1 and an empty pick list, then reads the box text into
     * searchText before searching.
     */
    public void getKucun() {
        iPageNum = 1;
        mAdapter.clear();
        goodsList.clear();
        searchText = EditTextReader.readText(et_input_serch);
        searchGoods(searchText);
    }

    @Override
    @SuppressLint("NewApi")
    public void initView() {
        sp_setting = getSharedPreferences("settings", Activity.MODE_PRIVATE);
        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("供货商退货");

        tv_title_right = findViewById(R.id.tv_title_right);
        LinearLayout ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setVisibility(View.VISIBLE);
        // Placeholder that other methods compare against to detect that no supplier is chosen; any
        // other title text counts as chosen.
        tv_title_right.setText("请选择");
        iv_right = (ImageView) findViewById(R.id.iv_title_right);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.drawable.clock_white);


        // Progress dialog shown while a search request is out; parseGoodsJson or the fail callback
        // dismisses it.
        searchDialog = new SearchDialog(GoodsReturnActivity.this);
        searchDialog.create();
        recycler_view = (SwipeMenuRecyclerView)findViewById(R.id .recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(GoodsReturnActivity.this));
        recycler_view.setSwipeMenuCreator(mSwipeMenuCreator);
        recycler_view.setSwipeMenuItemClickListener(mMenuItemClickListener);


        et_input_serch = (EditTextDeleteLayout) findViewById(R.id.et_input_serch);
        et_input_serch.setImeOption(EditorInfo.IME_ACTION_SEARCH);
        ll_input = (LinearLayout) findViewById(R.id.ll_input);
        spinner = (TextView) findViewById(R.id.spinner);
        ll_settlement = (LinearLayout) findViewById(R.id.ll_settlement);
        tv_all_amount = (TextView) findViewById(R.id.tv_all_amount);
        tv_all_money = (TextView) findViewById(R.id.tv_all_money);
        tv_settlement = (TextView) findViewById(R.id.tv_settlement);
        // The totals bar stays hidden until showTotal finds at least one row.
        ll_settlement. setVisibility(View.GONE);

    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:
                // The supplier search returns under request code 6660, which onActivityResult
                // handles.
                Intent intent = new Intent(GoodsReturnActivity.this, SearchSupplierActivity.class);
                intent.putExtra("from", "goodsPutInstore");
                startActivityForResult(intent, 6660);
                break;
            case R.id.ll_title_back:
                // The title-bar back button saves the draft before leaving; saveLists calls finish
                // itself.
                saveLists();
                break;
            case R.id.tv_settlement:

                showCommitDialog();
                break;


            case R.id.spinner:
                showPopWindow();
                break;
            case R.id.iv_title_right:
                // The history screen is filtered by supplier only when one is chosen.
                if (suppllier == null) {
                    startActivity(new Intent(GoodsReturnActivity.this, SupplierTuihuoHistoryActivity.class));
                } else {
                    Intent intent2 = new Intent(GoodsReturnActivity.this, SupplierTuihuoHistoryActivity.class);
                    intent2.putExtra("suppllier", suppllier);
                    startActivity(intent2);
                }
                break;
        }
    }

    /**
     * Saves the pending return and finishes. An empty list just finishes and leaves any earlier
     * stored draft in place. Otherwise deleteLists runs first, so only one header and one goods
     * set exist under "goodsReturnOrder". The header then gets the supplier, and each row is
     * tagged with that key before insert. suppllier must be set whenever showList is non-empty.
     */
    private void saveLists() {
        if (showList == null || showList.size() == 0) {
            finish();
            return;
        } else {
            deleteLists();
            OrderBean bean = new OrderBean();
            bean.setcNo("goodsReturnOrder");
            bean.setcCustNo(suppllier.getCCNo());
            bean.setcCustName(suppllier.getCCName());
            goodsReturnInfoDao.insert(bean);
            for (int i = 0; i < showList.size(); i++) {
                GoodsBean goodsbean = showList.get(i);
                goodsbean.setcNo("goodsReturnOrder");

                goodsInfoDao.insert(goodsbean);
            }
            finish();
        }
    }

    /**
     * Builds a fresh confirm dialog on every call, holding a note field, printer status, pay-type
     * choices and print choices. "确定" (OK) dismisses it and calls commit. et_note and btn_pays are
     * rebound to this dialog's views, and commit reads the note from et_note.
     */
    private void showCommitDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(GoodsReturnActivity.this);
        View view_dialog = LayoutInflater.from(GoodsReturnActivity.this).inflate(R.layout.dialog_set_note, null);
        dialog.setView(view_dialog);
        dialog_note = dialog.create();
        dialog_note.show();


        et_note = (EditText) view_dialog.findViewById(R.id.et_note);
        ImageView iv_close = (ImageView) view_dialog.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_note.dismiss();
            }
        });
        // A BLUE_CONNECT_STATE of 1 counts as connected; any other value, including the default 0
        // for a missing key, shows the check-printer text.
        int connect = sp_setting.getInt("BLUE_CONNECT_STATE", 0);
        TextView tv_print_state = (TextView) view_dialog.findViewById(R.id.tv_print_state);
        if (connect == 1) {
            tv_print_state.setText("连接打印机成功");
        } else {
            tv_print_state.setText("请检查打印机连接状态");
        }


        // <!--确定 -->
        TextView tv_sure = (TextView) view_dialog.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_note.dismiss();

                commit();
            }
        });

        //  <!--支付类型 -->
        TextView tv_text_pay = (TextView) view_dialog.findViewById(R.id.tv_text_pay);
        LinearLayout ll_btn1 = (LinearLayout) view_dialog.findViewById(R.id.ll_btn1);
        LinearLayout ll_btn2 = (LinearLayout) view_dialog.findViewById(R.id.ll_btn2);
        // The pay-type rows are hidden, so their buttons cannot be pressed, and this dialog leaves
        // pay_type and pay_index at their starting 0 and 0.
        tv_text_pay.setVisibility(View.GONE);
        ll_btn1.setVisibility(View.GONE);
        ll_btn2.setVisibility(View.GONE);
        //现金
        Button btn_pay_cash = (Button) view_dialog.findViewById(R.id.btn_pay_cash);
        //微信
        Button btn_pay_wechat = (Button) view_dialog.findViewById(R.id.btn_pay_wechat);
        //支付宝
        Button btn_pay_alipay = (Button) view_dialog.findViewById(R.id.btn_pay_alipay);
        //刷卡
        Button btn_pay_bank = (Button) view_dialog.findViewById(R.id.btn_pay_brash_card);
        //银行卡
        Button btn_pay_bank_card = (Button) view_dialog.findViewById(R.id.btn_pay_bank);
        // The array order must match pay_type values 0 to 4, because payButtonChange selects
        // btn_pays[pay_type].
        btn_pays = new Button[5];
        btn_pays[0] = btn_pay_cash;
        btn_pays[1] = btn_pay_wechat;
        btn_pays[2] = btn_pay_alipay;
        btn_pays[3] = btn_pay_bank;
        btn_pays[4] = btn_pay_bank_card;

        // Restores the highlight for the current pay_type each time the dialog opens.
        payButtonChange(pay_type);
        btn_pay_cash.setOnClickListener(new View.OnClickListener() { //现金
            @Override
            public void onClick(View v) {
                pay_type = 0;
                pay_index = 0;
                payButtonChange(pay_type);
            }
        });

        btn_pay_wechat.setOnClickListener(new View.OnClickListener() { //微信
            @Override
            public void onClick(View v) {
                pay_type = 1;
                // pay_index is the code sent as cPayType and differs from the button's position.
                pay_index = 6;
                payButtonChange(pay_type);
            }
        });

        btn_pay_alipay.setOnClickListener(new View.OnClickListener() { //支付宝
            @Override
            public void onClick(View v) {
                pay_type = 2;
                pay_index = 7;
                payButtonChange(pay_type);
            }
        });

        btn_pay_bank.setOnClickListener(new View.OnClickListener() { //刷卡
            @Override
            public void onClick(View v) {
                pay_type = 3;
                pay_index = 4;
                payButtonChange(pay_type);
            }
        });

        btn_pay_bank_card.setOnClickListener(new View.OnClickListener() { //银行卡
            @Override
            public void onClick(View v) {
                pay_type = 4;
                pay_index = 255;
                payButtonChange(pay_type);
            }
        });

//          <!--是否打印 -->

        final Button btn_print_sure = (Button) view_dialog.findViewById(R.id.btn_print_sure);
        final Button btn_print_no = (Button) view_dialog.findViewById(R.id.btn_print_no);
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

    private void showDontUserDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(GoodsReturnActivity.this);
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
     * Marks only btn_pays[index] as selected. Returns early while btn_pays is null, that is,
     * before the first commit dialog has opened; an index outside 0 to 4 deselects every button.
     */
    private void payButtonChange(int index) {
        if (btn_pays == null) return;
        for (int i = 0; i < btn_pays.length; i++) {
            if (index == i) {
                btn_pays[i].setSelected(true);
            } else {
                btn_pays[i].setSelected(false);
            }
        }
    }

    /**
     * Checks the input, builds the AddROutDepot request and, on success, prints or clears. Needs a
     * non-empty showList and a supplier. When the supplier is missing it shows
     * dialog_choise_supplier, the dialog that choiseSupplierDialog creates.
     */
    private void commit() {
        if (showList.size() <= 0) {
            Toast.makeText(GoodsReturnActivity.this, "请添加商品", Toast.LENGTH_SHORT).show();
            return;
        }

        if (suppllier == null) {
            Toast.makeText(GoodsReturnActivity.this, "请先选择供货商", Toast.LENGTH_SHORT).show();
            dialog_choise_supplier.show();
            return;
        }

        try {
            JSONArray jsonOrders = new JSONArray();
            JSONObject jsonOrder = new JSONObject();
            JSONObject jsonInfo = new JSONObject();
            JSONObject jsonOutHead = new JSONObject();
            JSONArray jsonOutDetail = new JSONArray();
            // cSign is made from the current time on the first submit and stored as
            // goodsReturnCsign; later submits reuse it until a success clears it. For example, a
            // first submit at millis 1000 stores "1000", and each retry sends "1000" again.
            String csign = sp_setting.getString("goodsReturnCsign", "");
            long time = System.currentTimeMillis();
            if (!StringUtils.isEmpty(csign)) {
                jsonOutHead.put("cSign", csign);
            } else {
                jsonOutHead.put("cSign", "" + time);
                sp_setting.edit().putString("goodsReturnCsign", "" + time).commit();
            }
            // Dates use the "/Date(millis+0800)/" text form, with millis shifted by
            // PrintUtils2.lastTimestamp; millis 1000 with offset 0 gives "/Date(1000+0800)/".
            jsonOutHead.put("cOrderDt", "/Date(" + (System.currentTimeMillis() + PrintUtils2.lastTimestamp) + "+0800)/");

            jsonOutHead.put("cCustNo", suppllier.getCCNo());
            jsonOutHead.put("cDepNo", "FD-1");
            jsonOutHead.put("cDepotNo", sp_setting.getString("default_ck_id", "CK-1"));
            jsonOutHead.put("cMkUserNo", PrintUtils2.storeName);
            jsonOutHead.put("cOrderStatus", 2);
            jsonOutHead.put("cVerifyNo", PrintUtils2.storeName);
            jsonOutHead.put("cVerifyDt", "/Date(" + (System.currentTimeMillis() + PrintUtils2.lastTimestamp) + "+0800)/");
            jsonOutHead.put("cPayType", pay_index);

            // et_note is null only if the commit dialog never opened, and then no cNote is sent.
            if (et_note != null) {
                jsonOutHead.put("cNote", et_note.getText().toString().trim());
            }
            // One detail row for each plain item; a multi-style item gets one row per color/size
            // entry.
            for (GoodsBean goodsBean : showList) {
                if(goodsBean.getIsMultiStyle() == 0){
                    JSONObject jsonOutDetail1 = new JSONObject();
                    jsonOutDetail1.put("cGNo", goodsBean.getCGNo());
                    jsonOutDetail1.put("cStyleNo", "");
                    jsonOutDetail1.put("cReqNum", goodsBean.getTotalNumber());
                    jsonOutDetail1.put("cPrice", goodsBean.getEditPrice());
                    jsonOutDetail.put(jsonOutDetail1);
                }else {
                    // mutliString holds "color/size/number/id" entries joined by ";", built in
                    // onActivityResult; index 3 becomes cStyleNo and index 2 the quantity. For
                    // example, "Red/M/2/11;Blue/L/1/12" gives rows (11, 2.0) and (12, 1.0), both
                    // at the item's edit price.
                    String mutliStringData = goodsBean.getMutliString().toString();
                    String[] mutliString = mutliStringData.split(";");
                    for (int i = 0; i < mutliString.length; i++) {
                        String[] mutliString1 = mutliString[i].split("/");
                        JSONObject jsonOutDetail1 = new JSONObject();
                        jsonOutDetail1.put("cGNo", goodsBean.getCGNo());
                        jsonOutDetail1.put("cStyleNo", mutliString1[3]);
                        jsonOutDetail1.put("cReqNum", Utils.parseDouble(mutliString1[2]));
                        jsonOutDetail1.put("cPrice", goodsBean.getEditPrice());
                        jsonOutDetail.put(jsonOutDetail1);
                    }
                }
            }
            jsonInfo.put("jsonOutHead", jsonOutHead);
            jsonInfo.put("jsonOutDetail", jsonOutDetail);
            // The body wraps a single order: {jsonOrders:[{jsonOutHead, jsonOutDetail}],
            // strCompToken, strToken}.
            jsonOrders.put(jsonInfo);
            jsonOrder.put("jsonOrders", jsonOrders);
            jsonOrder.put("strCompToken", PrintUtils2.userName);
            jsonOrder.put("strToken", "");
            // Only the success callback changes state. Since fail does nothing, the list, the
            // draft and the stored cSign remain, and a later commit resends the same cSign.
            new HttpHelper(GoodsReturnActivity.this).postToServer(jsonOrder.toString(), "AddROutDepot", new HttpResultListener() {
                @Override
                public void success(String result) {
                    ToastUtil.showToast(GoodsReturnActivity.this, "提交成功");
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // strInDepotId in the reply is the order code printed on the slip.
                        String orderCode = jsonObject.optString("strInDepotId");
                        // Both branches clear the list, the stored cSign and the draft, then
                        // finish; printOrder does the same after printing.
                        if (print_type == 1) {
                            printOrder(orderCode);
                        } else {
                            showList.clear();
                            sp_setting.edit().putString("goodsReturnCsign", "").commit();
                            storeAdapter.clear();
                            showTotal();
                            deleteLists();
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String msg) {

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills a PrintBean from the header and footer notes and print options in settings, the
     * supplier's name and the on-screen totals. It prints through PrintModle using the stored
     * printmodle layout (default 1), then clears state as the non-print branch of commit does.
     */
    private void printOrder(String orderCode) {
            PrintBean printBean = new PrintBean();
        printBean.printTitle = "供货商退货单";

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

        printBean.customerName = suppllier.getCCName();

        printBean.deviceCode = printBean.saleName = PrintUtils2.printerModel;
        printBean.orderCode = orderCode;

        // Totals are read back from the text views that showTotal filled, so they match the list
        // being printed.
        printBean.orderTotalNumber = EditTextReader.getTextValue(tv_all_amount);
        printBean.orderTotalMoney = EditTextReader.getTextValue(tv_all_money);
        // The goods list goes to the print call before showList is cleared below, so the clearing
        // must stay after printTuiHuoOrder.
        printBean.setGoodsBeanList(showList);

        new PrintModle(this).printTuiHuoOrder(sp_setting.getInt("printmodle", 1), printBean);
        sp_setting.edit().putString("goodsReturnCsign", "").commit();

        showList.clear();
        storeAdapter.clear();
        showTotal();
        deleteLists();
        finish();
    }

    private void printOut() {
        deleteLists();
        showList.clear();
        storeAdapter.clear();
        showTotal();
        finish();
    }

    /**
     * Removes the stored draft. Goods rows under "goodsReturnOrder" are deleted only when a header
     * with that key exists.
     */
    private void deleteLists() {
        List<OrderBean> OrdersList = goodsReturnInfoDao.query("goodsReturnOrder");
        if (OrdersList.size() > 0) {
            goodsReturnInfoDao.delete("goodsReturnOrder");
            List<GoodsBean> list = goodsInfoDao.query("goodsReturnOrder", null);
            if (list.size() > 0) {
                goodsInfoDao.delete("goodsReturnOrder");
            }
        }
    }

    /**
     * Prepares the pick-list view once: mAdapter with load-more, which fetches the next page
     * through getMoreKucun. The dialog itself is created on first use in showGoodsListDialog.
     */
    private void inidDialog() {
        view_good_list = LayoutInflater.from(GoodsReturnActivity.this).inflate(R.layout.dialog_goods_list, null);
        recycler_dialog_view = (RefreshRecyclerView) view_good_list.findViewById(R.id.recycler_dialog_view);
        ImageView iv_goods_close = (ImageView) view_good_list.findViewById(R.id.iv_goods_close);
        recycler_dialog_view.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        recycler_dialog_view.setLayoutManager(new LinearLayoutManager(GoodsReturnActivity.this));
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

    /**
     * Requests the next page of the same search, using searchText because parseGoodsJson has
     * already cleared the input box.
     */
    private void getMoreKucun() {
        iPageNum = iPageNum + 1;
        searchGoods(searchText);
    }

    /**
     * Builds a new supplier prompt on each call and stores it in dialog_choise_supplier, which
     * commit also shows. Both buttons open a screen under request code 6660, so the result is
     * handled like a tap on the title.
     */
    private void choiseSupplierDialog() {
        View view_dialog = LayoutInflater.from(GoodsReturnActivity.this).inflate(R.layout.dialot_choise_supplier, null);
        dialog_choise_supplier = new AlertDialog.Builder(GoodsReturnActivity.this).create();
        dialog_choise_supplier.setView(view_dialog);
        dialog_choise_supplier.show();

        ImageView iv_search_close = view_dialog.findViewById(R.id.iv_search_close);
        iv_search_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choise_supplier.dismiss();
            }
        });

        Button btn_seek_supplier = (Button) view_dialog.findViewById(R.id.et_diaolog_note);
        btn_seek_supplier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsReturnActivity.this, SearchSupplierActivity.class);
                intent.putExtra("from", "goodsPutInstore");
                startActivityForResult(intent, 6660);
                dialog_choise_supplier.dismiss();
            }
        });

        TextView tv_sure = (TextView) view_dialog.findViewById(R.id.tv_sure);
        // The add-supplier button is hidden, so only the search path can be reached from this
        // dialog.
        tv_sure.setVisibility(View.GONE);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsReturnActivity.this, AddNewSuppliterActivity.class);
                intent.putExtra("from", "goodsPutInstore");
                startActivityForResult(intent, 6660);
                dialog_choise_supplier.dismiss();
            }
        });
    }

    /**
     * Search-type popup in which each entry sets the spinner label, currentSerrchType and the
     * input hint, then closes the popup. Only the barcode entry marks ll_input as selected.
     */
    private void initPopWindow() {
        pop_search = LayoutInflater.from(GoodsReturnActivity.this).inflate(R.layout.pop_list_search, null);
        pop_search_window = new PopupWindow(pop_search, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touchability together with a background drawable lets a tap outside the popup
        // dismiss it.
        pop_search_window.setOutsideTouchable(true);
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
        pop_search_window.showAsDropDown(spinner, 0, 3);
    }

    /**
     * Posts GetGdsListSingle for page iPageNum, filtered by the supplier's number and
     * currentSerrchType. Empty text only shows a toast. suppllier must be non-null, so callers
     * check the title placeholder first. The progress dialog is closed by parseGoodsJson or by the
     * fail callback.
     */
    public void searchGoods(String searchText) {
        if (StringUtils.isEmpty(searchText)) {
            ToastUtil.showToast(GoodsReturnActivity.this, getString(R.string.toast_input_not_null));
            return;
        } else {
            searchDialog.show();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("strCompToken", PrintUtils2.userName);
                jsonObject.put("strCustNo", suppllier.getCCNo());
                jsonObject.put("strClassNo", "");
                jsonObject.put("strBrandNo", "");
                jsonObject.put("iBillType", 5);
                jsonObject.put("iQueryType", currentSerrchType);
                jsonObject.put("strCondition", searchText);
                jsonObject.put("iDelFlag", -1);
                // 15 rows per page; parseGoodsJson uses the same 15 to decide that no further
                // pages exist.
                jsonObject.put("iPerPageRow", 15);
                jsonObject.put("iPageNum", iPageNum);
                jsonObject.put("strToken", "");

                new HttpHelper(this).postToServer(jsonObject.toString(), "GetGdsListSingle", new HttpResultListener() {
                    @Override
                    public void success(String result) {
                        parseGoodsJson(result);
                    }

                    @Override
                    public void fail(String msg) {
                        searchDialog.dismiss();
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Appends one page of hits to mAdapter and goodsList, plays a sound, then routes the result.
     * Zero hits shows a toast. Exactly one hit opens the quantity screen, or the already-added
     * dialog if that item is in the return. More than one hit shows the pick list.
     */
    private void parseGoodsJson(String result) {
        // Clears the box so the next scan or entry starts empty; the query itself stays in
        // searchText.
        et_input_serch.setText(null);
        try {
            JSONObject jsonresult = new JSONObject(result);
            goods_max_page = jsonresult.optInt("iPageCount");
            int iRowCount = jsonresult.optInt("iRowCount");
            // iRowCount is the total number of hits, not the size of this page.
            if (iRowCount == 0) {
                searchDialog.dismiss();
                ToastUtil.showToast(GoodsReturnActivity.this, "未搜索到商品");
                MusicUtil musicUtil = new MusicUtil();
                musicUtil.playMusic(GoodsReturnActivity.this, 2);
                return;
            }
            MusicUtil musicUtil = new MusicUtil();
            musicUtil.playMusic(GoodsReturnActivity.this, 3);
            // jsonGds holds this page's items.
            JSONArray jsonresult2 = jsonresult.optJSONArray("jsonGds");
            for (int i = 0; i < jsonresult2.length(); i++) {


                JSONObject optJSONObject = jsonresult2.optJSONObject(i);
                GoodsBean goodsBean = new GoodsBean();
                goodsBean.setCGNo(optJSONObject.optString("cGNo"));
                goodsBean.setCGName(optJSONObject.optString("cGName"));
                goodsBean.setCPinYin(optJSONObject.optString("cPinYin"));
                goodsBean.setCGNum(optJSONObject.optString("cGNum"));
                goodsBean.setCBarcode(optJSONObject.optString("cBarcode"));
                goodsBean.setCBasicUnit(optJSONObject.optString("cBasicUnit"));
                goodsBean.setCModel(optJSONObject.optString("cModel"));
                goodsBean.setCBigUnit(optJSONObject.optString("cBigUnit"));
                goodsBean.setCBigBarcode(optJSONObject.optString("cBigBarcode"));
                goodsBean.setCContent(optJSONObject.optInt("cContent"));
                goodsBean.setCWPrice(optJSONObject.optDouble("cWPrice"));
                goodsBean.setCBPrice(optJSONObject.optDouble("cBPrice"));
                goodsBean.setCPPrice(optJSONObject.optDouble("cWPrice"));
                goodsBean.setCAPPrice(optJSONObject.optDouble("cAPPrice"));
                goodsBean.setCDPrice(optJSONObject.optDouble("cDPrice"));
                goodsBean.setCDPrice1(optJSONObject.optDouble("cDPrice1"));
                goodsBean.setCMultiStyle(optJSONObject.optInt("cMultiStyle"));
                goodsBean.setCProviderNo(optJSONObject.optString("cProviderNo"));
                goodsBean.setCProviderName(optJSONObject.optString("cProviderName"));
                goodsBean.setcStock1Double(optJSONObject.optInt("cStock1"));
                goodsBean.setCPreSale1(optJSONObject.optInt("cPreSale1"));
                goodsBean.setCStock2(optJSONObject.optInt("cStock2"));
                goodsBean.setCPreSale2(optJSONObject.optInt("cPreSale2"));
                goodsBean.setcThumbURL(optJSONObject.optString("cThumbURL"));

                mAdapter.add(goodsBean);
                goodsList.add(goodsBean);
            }
            searchDialog.dismiss();
            // With 15 or fewer hits everything fits on one page, so load-more is switched off.
            if (iRowCount <= 15) {
                recycler_dialog_view.adapter.showNoMore();
                MusicUtil musicUtil1 = new MusicUtil();
                musicUtil1.playMusic(GoodsReturnActivity.this, 3);
            }

            // Matches against rows already in the return by cGNo; if several match, the last index
            // wins.
            if (iRowCount == 1) {
                GoodsBean goodsBean = goodsList.get(0);
                GoodsBean haveGoodsBean = null;
                int isChange = -1;
                boolean isHave = false;
                for (int i = 0; i < storeAdapter.getData().size(); i++) {
                    if (storeAdapter.getData().get(i).getCGNo().equals(goodsBean.getCGNo())) {
                        haveGoodsBean = storeAdapter.getData().get(i);
                        isChange = i;
                        isHave = true;
                    }
                }
                if (isHave) {
                    showHaveGoodsDialog(goodsBean, haveGoodsBean, isChange);
                    return;
                } else {
                    Intent intent = new Intent(GoodsReturnActivity.this, GoodsReturnNumberActivity.class);
                    intent.putExtra("goods_message", goodsList.get(0));
                    // A new item's quantities are entered in GoodsReturnNumberActivity; it returns
                    // under 7770 without an index, so the item is added as a new row.
                    startActivityForResult(intent, 7770);
                }
            } else {
                // Opens the pick list only when it is not already visible, so a load-more page
                // does not reopen it.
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
     * Creates the dialog on first use with the view from inidDialog and reuses it afterwards; the
     * height is applied once, after the first show.
     */
    private void showGoodsListDialog() {
        if (dialog_goods_list != null) {
            dialog_goods_list.show();
        } else {
            dialog_goods_list = new AlertDialog.Builder(GoodsReturnActivity.this, R.style.round_rect_Dialog).create();
            dialog_goods_list.setView(view_good_list);
            dialog_goods_list.show();
            Utils.setDialogHeight(GoodsReturnActivity.this, dialog_goods_list);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 80) {
            if (landi_start == 0) {
                landi_scan();
            }
        }
        if (keyCode == 25 || keyCode == 24) {
            startZXingScan("一维码");
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveLists();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs one scan on the terminal's inner scanner. The terminal login runs once per app, guarded
     * by BaseApplication's login_landi flag. landi_start is set to 1 before the scanner starts, so
     * key 80 cannot stack scans.
     */
    public void landi_scan() {
        if (BaseApplication.getInstance().login_landi == 0) {
            BaseApplication.getInstance().login_landi();
            BaseApplication.getInstance().login_landi = 1;
        }
        landi_start = 1;
        final InnerScanner innerScanner = InnerScanner.getInstance();
        innerScanner.setOnScanListener(new InnerScanner.OnScanListener() {
            @Override
            public void onCrash() {
                landi_start = 0;
                ToastUtil.showToast(GoodsReturnActivity.this, "扫描超时");
            }

            @Override
            public void onScanFail(int i) {
                landi_start = 0;
                ToastUtil.showToast(GoodsReturnActivity.this, "扫描失败");
                MusicUtil musicUtil = new MusicUtil();
                musicUtil.playMusic(GoodsReturnActivity.this, 4);
            }

            @Override
            public void onScanSuccess(String s) {
                // Keeps landi_start at 1 for 2000 ms after a hit; landi_handler then resets it.
                landi_handler.sendEmptyMessageDelayed(12121, 2000);
                InnerScanner.getInstance().stopListen();
                et_input_serch.setText(s);
                // The same no-supplier check as the IME path; the scanned text stays in the box.
                if (tv_title_right.getText().toString().trim().equals("请选择")) {
                    ToastUtil.showToast(GoodsReturnActivity.this, "请选择供货商");
                    choiseSupplierDialog();
                } else {
                    iPageNum = 1;
                    mAdapter.clear();
                    goodsList.clear();
                    searchText = s;
                    oldSerrchType = currentSerrchType;
                    // Forces the barcode type for this one request. searchGoods builds its JSON
                    // before it returns, so restoring the user's type straight after does not
                    // change the request. For example, with name (1) selected, the scan is sent as
                    // iQueryType 2 and the popup stays on name.
                    currentSerrchType = 2;
                    searchGoods(s);
                    currentSerrchType = oldSerrchType;
                }
            }
        });
        // The light reading selects one of two scanner parameter sets: a reading above 300 lux
        // uses the second, which differs only in its last byte.
        LightSensorManager mLightSensorManager = LightSensorManager.getInstance();
        mLightSensorManager.start(this);
        final float lux = mLightSensorManager.getLux();
        byte[] data = {0x03, (byte)0xF0, 0x2A, 0x01};
        if (lux > 300) {
            data = new byte[]{0x03, (byte)0xF0, 0x2A, 0x00};
        }
        innerScanner.setParameter(data);
        innerScanner.start(5);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6660) {
            if (data == null) return;
            CustomerInfoBean customerInfo = (CustomerInfoBean) data.getSerializableExtra("supplier");
            // suppllier takes the returned value directly; the title is updated only when that
            // value is non-null.
            suppllier = customerInfo;
            if (suppllier != null) {
                tv_title_right.setText(suppllier.getCCName());
            }
        } else if (requestCode == 7770) {
            if (data == null) return;
            // The display list is rebuilt from showList after the update, so adapter positions and
            // showList indexes stay aligned.
            storeAdapter.clear();
            GoodsBean goodsBean = (GoodsBean) data.getSerializableExtra("goodsmessage");
            ArrayList<MultiColorSizeBean> saveList = data.getParcelableArrayListExtra("saveList");
            // The returned index is the row to replace, or -1 when the extra is absent.
            int isChange = data.getIntExtra("index", -1);
            if (saveList != null) {
                // Each multi-style item gets two strings: mutliString with "color/size/number/id"
                // entries for the commit and the row note, and mutlisStr without the id. For
                // example, beans Red/M/2/11 and Blue/L/1/12 give "Red/M/2/11;Blue/L/1/12" and
                // "Red/M/2;Blue/L/1".
                StringBuilder stringBuilderMultyAll = new StringBuilder();
                StringBuilder stringBuilder = new StringBuilder();
                for (int j = 0; j < saveList.size(); j++) {
                    MultiColorSizeBean bean = saveList.get(j);
                    // The last entry gets no trailing ";", so splitting on ";" yields exactly one
                    // part per bean.
                    if (j == saveList.size() - 1) {
                        stringBuilderMultyAll.append(bean.getCColor() + "/" + bean.getCSize() + "/" + bean.getSaveNumber() + "/" + bean.getCId());
                        stringBuilder.append(bean.getCColor() + "/" + bean.getCSize() + "/" + bean.getSaveNumber());
                    } else {
                        stringBuilderMultyAll.append(bean.getCColor() + "/" + bean.getCSize() + "/" + bean.getSaveNumber() + "/" + bean.getCId() + ";");
                        stringBuilder.append(bean.getCColor() + "/" + bean.getCSize() + "/" + bean.getSaveNumber() + ";");
                    }
                }
                goodsBean.setMutliString(stringBuilderMultyAll);
                goodsBean.setMutlisStr(stringBuilder.toString());
            }
            // An index of 0 or more replaces that row, and the new or edited item always goes to
            // the top.
            if (isChange >= 0) {
                showList.remove(isChange);
            }
            showList.add(0, goodsBean);
            showTotal();
            storeAdapter.addAll(showList);
        }
        //扫一扫返回
        if (requestCode == REQUEST_CODE_ZXING_CODE) {
            if (data == null) return;
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }

            // result_type 1 is a decoded code and 2 a failed scan; any other value is ignored.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");

                et_input_serch.setText(result);
                // The same no-supplier check as the other scan paths; the scanned text stays in
                // the box for a later search.
                if (tv_title_right.getText().toString().trim().equals("请选择")) {
                    ToastUtil.showToast(this, "请选择供货商");
                    choiseSupplierDialog();
                } else {
                    iPageNum = 1;
                    mAdapter.clear();
                    goodsList.clear();
                    searchText = result;
                    searchGoods(result);
                }
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(this, "扫描失败，请重试", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Shown when a searched item is already in the return. It displays the name, spec, prices and
     * barcode from the fresh search result, plus the quantity already entered in the existing row.
     * Change reopens GoodsReturnNumberActivity with the existing row and its index under 7770.
     */
    private void showHaveGoodsDialog(final GoodsBean goodsBean, final GoodsBean haveGoodsBean, final int isChange) {
        dialog_have_goods = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(GoodsReturnActivity.this).inflate(R.layout.dialog_return_have_goods, null);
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

        if (StringUtils.isEmpty(goodsBean.getCGNum())) {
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
            // Big-unit line: price 12.0, unit box, content 10 and basic unit pcs give
            // "￥12.0/box(10pcs)"; the pick-list row builds the same text.
            String value1 = "￥" + goodsBean.getCBPrice() + "/" +
                    goodsBean.getCBigUnit() + "(" + goodsBean.getCContent()
                    + goodsBean.getCBasicUnit() + ")";
            tv_big_unit_price.setText(value1);
        } else {
            tv_big_unit_price.setVisibility(View.GONE);
        }
        tv_bar_code.setText(goodsBean.getCBarcode());
        tv_small_nuit_price.setText("" + goodsBean.getCWPrice());
        tv_have_number.setText("" + haveGoodsBean.getTotalNumber());

        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_have_goods.dismiss();
                Intent intent = new Intent(GoodsReturnActivity.this, GoodsReturnNumberActivity.class);
                intent.putExtra("goods_message", haveGoodsBean);
                intent.putExtra("isChange", isChange);
                startActivityForResult(intent, 7770);
            }
        });
    }

    /**
     * Sums quantity and money over showList and shows the bar, or hides the bar for an empty list.
     * For example, rows of 3 and 2 items costing 30.0 and 12.5 give a quantity of
     * NumberUtils.saveToUp(5.0) and money "42.5".
     */
    private void showTotal() {
        if (showList.size() == 0) {
            ll_settlement.setVisibility(View.GONE);
            return;
        } else {
            ll_settlement.setVisibility(View.VISIBLE);
        }
        double total_number = 0;
        double total_money = 0;
        for (int i = 0; i < showList.size(); i++) {
            total_number = total_number + showList.get(i).getTotalNumber();
            total_money = total_money + showList.get(i).getTotalMoney();
        }
        tv_all_amount.setText("" + NumberUtils.saveToUp(total_number));
        tv_all_money.setText("" + total_money);
    }

    /**
     * Row of the return list: a name line, the quantity, the amount and, for multi-style items, a
     * note listing each color, size and quantity.
     */
    public class StoreHolder extends BaseViewHolder<GoodsBean> {

        public TextView tv_text_spec;
        public TextView tv_goods_name_artNo;
        public TextView tv_spec;
        public TextView tv_big_unit_price;
        public TextView tv_text_bar;
        public TextView tv_note;
        public RelativeLayout rl_note;

        public StoreHolder(ViewGroup parent) {
            super(parent, R.layout.item_goods_return);

        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();

            tv_goods_name_artNo = findViewById(R.id.tv_goods_name_artNo);
            tv_text_spec = findViewById(R.id.tv_text_spec);

            tv_spec = findViewById(R.id.tv_spec);
            tv_big_unit_price = findViewById(R.id.tv_big_unit_price);

            tv_text_bar = findViewById(R.id.tv_text_bar);
            tv_note = findViewById(R.id.tv_note);
            rl_note = (RelativeLayout) findViewById(R.id.rl_note);


        }

        @Override
        public void setData(GoodsBean data) {
            super.setData(data);
            // Joins article number, name and model, skipping empty parts and putting "/" between
            // the parts that are present.
            String showName = "";
            if (!StringUtils.isEmpty(data.getCGNum())) {
                showName = EditTextReader.newBuilder("").append(data.getCGNum()).toString();
                if (!StringUtils.isEmpty(data.getCGName())) {
                    showName = EditTextReader.appendGoodsName(data, EditTextReader.appendSeparator(showName, "/"));
                }
                if (!StringUtils.isEmpty(data.getCModel())) {
                    showName = EditTextReader.appendModel(data, EditTextReader.appendSeparator(showName, "/"));
                }
            } else if (!StringUtils.isEmpty(data.getCGName())) {
                showName = EditTextReader.appendGoodsName(data, EditTextReader.newBuilder(""));
                if (!StringUtils.isEmpty(data.getCModel())) {
                    showName = EditTextReader.appendModel(data, EditTextReader.appendSeparator(showName, "/"));
                }
            } else if (!StringUtils.isEmpty(data.getCModel())) {
                showName = EditTextReader.appendModel(data, EditTextReader.newBuilder(""));
            }


            tv_goods_name_artNo.setText(showName);
            tv_spec.setText("" + data.getTotalNumber());
            tv_big_unit_price.setText("" + data.getTotalMoney());


            // A null mutliString marks a plain item, so the note is hidden.
            if (data.getMutliString() == null) {
                this.rl_note.setVisibility(View.GONE);

            } else {
                rl_note.setVisibility(View.VISIBLE);
                StringBuilder stringBuilder = new StringBuilder();
                // Turns the stored entries into "color/size/number" groups joined by ";", dropping
                // each id. After ";" is replaced with "/", every fourth token is an id. For
                // example, "Red/M/2/11;Blue/L/1/12" becomes "Red/M/2;Blue/L/1".
                String replace = data.getMutliString().toString().replaceAll(";", "/");
                String[] mutliString = replace.split("/");

                for (int j = 0; j < mutliString.length; j++) {
                    // Position within a four-token group: 0 color, 1 size, 2 quantity, 3 id.
                    int i = j % 4;
                    if (i == 3) {
                        if (j != (mutliString.length - 1)) {
                            stringBuilder.append(";");
                        }
                    } else if (i == 2) {
                        stringBuilder.append(mutliString[j]);
                    } else {
                        stringBuilder.append(mutliString[j] + "/");
                    }
                }
                tv_note.setText(stringBuilder.toString());
            }

        }

        @Override
        public void onItemViewClick(GoodsBean data) {
            super.onItemViewClick(data);
            int adapterPosition = getAdapterPosition();
            Intent intent = new Intent(GoodsReturnActivity.this, GoodsReturnNumberActivity.class);
            intent.putExtra("goods_message", data);
            intent.putExtra("isChange",adapterPosition);
            startActivityForResult(intent, 7770);
            // Closes the pick list if a search left it open.
            if (dialog_goods_list != null && dialog_goods_list.isShowing()) {
                dialog_goods_list.dismiss();
            }
        }
    }

    /**
     * Adapter for the return list, where every row is a StoreHolder.
     */
    public class StoreAdapter extends RecyclerAdapter<GoodsBean> {
        public StoreAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder<GoodsBean> onCreateBaseViewHolder(ViewGroup viewGroup, int i) {
            return new StoreHolder(viewGroup);

        }
    }

    /**
     * Adapter for the search pick list, where every row is a GoodsHolder.
     */
    public class ListAdapter extends RecyclerAdapter<GoodsBean> {
        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder<GoodsBean> onCreateBaseViewHolder(ViewGroup viewGroup, int i) {
            return new GoodsHolder(viewGroup);

        }
    }

    /**
     * Row of the search pick list showing name, spec, big-unit price, barcode, unit price and
     * thumbnail.
     */
    public class GoodsHolder extends BaseViewHolder<GoodsBean> {

        public TextView tv_text_spec;
        public TextView tv_goods_name_artNo;
        public TextView tv_spec;
        public TextView tv_big_unit_price;
        public TextView tv_text_bar;
        public TextView tv_bar_code;
        public TextView tv_small_nuit_price;
        public TextView tv_text_small_nuit_price;
        public ImageView iv_goods_image;


        public GoodsHolder(ViewGroup parent) {
            super(parent, R.layout.list_goods);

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
            iv_goods_image = findViewById(R.id.iv_goods_image);

        }

        @Override
        public void setData(GoodsBean data) {
            super.setData(data);
            if (StringUtils.isEmpty(data.getCGNum())) {
                tv_goods_name_artNo.setText(data.getCGName());
            } else {
                tv_goods_name_artNo.setText(data.getCGNum() + "/" + data.getCGName());
            }
            if (!StringUtils.isEmpty(data.getCModel())) {
                tv_spec.setText(data.getCModel());

            } else {
                tv_spec.setText("无");

            }
            if (!StringUtils.isEmpty(data.getCBigUnit())) {
                tv_big_unit_price.setVisibility(View.VISIBLE);
                String value1 = "￥" + data.getCBPrice() + "/" +
                        data.getCBigUnit() + "(" + data.getCContent()
                        + data.getCBasicUnit() + ")";
                tv_big_unit_price.setText(value1);
            } else {
                tv_big_unit_price.setVisibility(View.GONE);
            }
            tv_bar_code.setText(data.getCBarcode());
            tv_small_nuit_price.setText("" + data.getCWPrice());
            // Without a thumbnail path a stock image is shown; otherwise Glide loads
            // PrintUtils2.tenantCode + "/" + path, with a loading image and an error image.
            if (StringUtils.isEmpty(data.getcThumbURL())) {
                iv_goods_image.setImageResource(R.drawable.goods_no_pic);
            } else {
                Glide.with(GoodsReturnActivity.this).load(PrintUtils2.tenantCode + "/" + data.getcThumbURL())
                        .placeholder(R.drawable.image_loadding_small)
                        .error(R.drawable.picture_error_small)
                        .into(iv_goods_image);
            }

        }

        @Override
        public void onItemViewClick(final GoodsBean data) {
            super.onItemViewClick(data);
            GoodsBean haveGoodsBean = null;
            int isChange = -1;
            boolean isHave = false;
            for (int i = 0; i < storeAdapter.getData().size(); i++) {
                if (storeAdapter.getData().get(i).getCGNo().equals(data.getCGNo())) {
                    haveGoodsBean = storeAdapter.getData().get(i);
                    isChange = i;
                    isHave = true;
                }
            }
            if (isHave) {
                showHaveGoodsDialog(data, haveGoodsBean, isChange);
                if (dialog_goods_list != null && dialog_goods_list.isShowing()) {
                    dialog_goods_list.dismiss();
                }
            } else {
                Intent intent = new Intent(GoodsReturnActivity.this, GoodsReturnNumberActivity.class);
                intent.putExtra("goods_message", data);
                startActivityForResult(intent, 7770);
                if (dialog_goods_list != null && dialog_goods_list.isShowing()) {
                    dialog_goods_list.dismiss();
                }
            }
        }
    }


}
