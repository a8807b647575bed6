/*
 * Runs the main sales-order screen around one draft order, whose rows live in local order, goods
 * and color/size tables and are listed with swipe-to-delete and running totals. Search text or a
 * scanned code is posted to GetGdsListSingle; one hit opens GoodsTradeActivity or, in fast mode,
 * is written straight into the tables, while several hits fill a paged picker dialog. A customer
 * must be stored in the customer_info preferences first, since refreshGoods refuses to search
 * without cCNo, and saveCustomer also starts a new order number in DB_ORDER. checkOrder reloads
 * the list, totals and order badge from the database after each change.
 */
package zhwl.com.simplsale1.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.util.Base64;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.lemon.view.adapter.RecyclerAdapter;

import cn.lemon.view.RefreshRecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.landicorp.android.eptapi.DeviceService;
import com.landicorp.android.eptapi.device.InnerScanner;
import com.landicorp.android.eptapi.exception.ReloginException;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.exception.ServiceOccupiedException;
import com.landicorp.android.eptapi.exception.UnsupportMultiProcess;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import app.config.PrintConfig;
import app.config.PrintUtils2;
import app.net.DownloadFileCallback;
import app.net.FileDownloadListener;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import zhwl.com.simplsale1.BaseApplication;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.salehistory.PurchaseGoodsHistoryNewActivity;
import zhwl.com.simplsale1.adapter.CustomerListAdapter;
import zhwl.com.simplsale1.adapter.OrderGoodsAdapter;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.bean.DefaultCustomer;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.MultiColorSizeBean;
import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.bean.WareHouseBean;
import zhwl.com.simplsale1.db.GoodsInfoDao;
import zhwl.com.simplsale1.db.MultiColorSizeDao;
import zhwl.com.simplsale1.db.OrderInfoDao;
import zhwl.com.simplsale1.dialog.MyAlertDialog;
import zhwl.com.simplsale1.dialog.QuestionDialog;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.fragment.LeftCustomerFragment;
import zhwl.com.simplsale1.fragment.RightStoreAndSupplierFragment;
import zhwl.com.simplsale1.landi.LandiUtils;
import zhwl.com.simplsale1.onlineorder.OnlineOrderActivity;
import zhwl.com.simplsale1.service.BlueToothService;
import zhwl.com.simplsale1.utils.LightSensorManager;
import zhwl.com.simplsale1.utils.MusicUtil;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.view.GoodsListView;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.view.editLayout.MyEditorActionListener;
import zhwl.com.simplsale1.view.editLayout.MyTextChangedListener;
import zhwl.com.simplsale1.view.editLayout.SearchClickListener;

/**
 * Serves as its own gesture listener, fed from dispatchTouchEvent, and as the EasyPermissions
 * callback target for request codes 100 (storage), 101 (camera) and 105 (Bluetooth). Views
 * registered with setOnClickListener(this), including buttons inside the customer dialogs, have
 * their click cases in onViewClick, keyed by view id.
 */
public class MainActivity extends BaseActivity implements GestureDetector.OnGestureListener, EasyPermissions.PermissionCallbacks {
    public DrawerLayout drawerLayout;
    /**
     * Backs the paged goods picker dialog; refreshGoods clears it and parseGoodsJson appends each
     * page, so after a load-more it holds every page fetched so far, mirroring goodsList.
     */
    public ListAdapter mAdapter;
    public RefreshRecyclerView recycler_dialog_view;
    public GestureDetector gestureDetector;
    /**
     * Shows the rows of the current draft order; each row carries a right-side delete item built
     * by mSwipeMenuCreator and handled by mMenuItemClickListener.
     */
    public SwipeMenuRecyclerView recycler_view;
    public OrderGoodsAdapter orderGoodsAdapter;
    public LinearLayout ll_left;
    public LinearLayout ll_right;
    public ImageView iv_left;
    public View ll_input;
    public ImageView iv_right;
    public View ll;
    public View ll_main;
    public EditTextDeleteLayout et_input_serch;
    public LinearLayout ll_main_title;
    public LinearLayout ll_title_left;
    public LinearLayout ll_title_right;
    public TextView tv_title_left;
    public ImageView iv_title_right;
    public TextView tv_order_number;
    /**
     * Holds the customer chosen for the current order under keys such as cCNo, cCName and
     * cTaxRate; an empty cCNo means no customer, which blocks goods searches and the purchase
     * history button.
     */
    public SharedPreferences sp_customer_info;
    /**
     * Holds order_cNo, the number of the draft order that fast-mode inserts, settlement checks and
     * customer changes act on; initShow sets it to the current epoch milliseconds, while
     * deleteDbNoGood and initOrder blank it.
     */
    public SharedPreferences sp_order_db;
    public AlertDialog.Builder builder_choice_customer;
    public AlertDialog dialog_choice_customer;
    public EditTextDeleteLayout et_search;
    public AlertDialog dialog_search_customer;
    public AlertDialog dialog_add_new_good;
    public TextView spinner;
    /**
     * Search kind sent as iQueryType: 0 all, 1 name, 2 barcode, 3 art number, 4 first letters,
     * matching the five options wired in initPopWindow; a successful inner-scanner scan forces 2
     * for one search and then restores the previous value.
     */
    public int currentSerrchType = 0;
    public String searchText = "";
    public SearchDialog searchDialog;
    public OrderInfoDao orderInfoDao;
    public GoodsInfoDao goodsInfoDao;
    public MultiColorSizeDao multiColorSizeDao;
    public GoodsListView lv_order_goods;
    public TextView tv_settlement;
    public TextView tv_all_amount;
    public AlertDialog dialog_goods_list;
    public View view_good_list;
    /**
     * Page requested from GetGdsListSingle, starting at 1; refreshGoods resets it and
     * loadMoreGoods advances it by one per pull.
     */
    public int iPageNum_goods = 1;
    /**
     * Page count from the last goods response; it stays -1 until a response arrives, and
     * loadMoreGoods only enforces the limit once it is positive.
     */
    public int goods_max_page = -1;
    public int isLoadMore = 0;
    /**
     * Rows of the order on screen; orderGoodsAdapter holds this same list object, so checkOrder
     * empties and refills it in place and then notifies the adapter, instead of replacing the
     * reference.
     */
    public List<GoodsBean> orderGoodsList = new ArrayList<>();
    /**
     * Order number that checkOrder last loaded; initTVorderNumber subtracts one from the badge
     * count while it is non-empty, so the badge counts only the other waiting orders.
     */
    public String cNO;
    public View pop_search;
    public PopupWindow pop_search_window;
    public DefaultCustomer defaultCustomer;
    public FrameLayout fl_bottom;

    /**
     * Deletes the swiped row from the goods table and its color/size rows, matching on order
     * number, goods number, sale type, edit price rounded by NumberUtils.saveToUp and insert time,
     * so rows of the same goods that differ in any of these are kept. The in-memory list is not
     * edited here; checkOrder(false) rebuilds it and the totals from the database.
     */
    public SwipeMenuItemClickListener mMenuItemClickListener = menuBridge -> {
        menuBridge.closeMenu();
        int direction = menuBridge.getDirection();
        int adapterPosition = menuBridge.getAdapterPosition();
        int menuPosition = menuBridge.getPosition();
        GoodsBean goodsBean = orderGoodsList.get(adapterPosition);
        String cNo = goodsBean.getcNo();
        goodsInfoDao.deleteGood(goodsBean.getcNo(), goodsBean.getCGNo(), "" + goodsBean.getSaleType(), "" + NumberUtils.saveToUp(goodsBean.getEditPrice()), "" + goodsBean.getInttime());
        multiColorSizeDao.delete(goodsBean.getcNo(), goodsBean.getCGNo(), "" + goodsBean.getSaleType(), "" + NumberUtils.saveToUp(goodsBean.getEditPrice()), goodsBean.getInttime());
        checkOrder(false);

    };
    /**
     * Gives every row one red delete item 120 wide on the right side, filling the row height; its
     * click reaches mMenuItemClickListener.
     */
    public SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        SwipeMenuItem deleteItem = new SwipeMenuItem(MainActivity.this)
                .setBackground(R.color.red)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setTextSize(16)
                .setWidth(120)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);
    };
    public RelativeLayout rl_settlement;
    public boolean isIntercept = false;
    public LeftCustomerFragment leftCustomerFragment;
    public RightStoreAndSupplierFragment rightStoreAndSupplierFragment;
    public FrameLayout fl_left;
    public FrameLayout fl_right;
    public SharedPreferences sp_setting;
    public ImageView iv_scan;
    public MyAlertDialog myAlertDialog;
    public ImageView iv_search;
    public TextView tv_total_sale;
    public TextView tv_total_return;
    public ImageView iv_fast_model;
    public TextView tv_fast_model;
    public RelativeLayout fab;
    public LinearLayout ll_menu;
    public ImageView iv_menu_close;
    public ImageView iv_menu_customer;
    public ImageView iv_menu_sale;
    public ImageView iv_menu_store;
    public ImageView iv_menu_supplier;
    public ImageView iv_menu_setting;
    public SharedPreferences sp_logininfo;
    public ImageView iv_bottom1;
    public ImageView iv_bottom2;
    /**
     * Indexes of payment-code images still downloading, held as strings; getImge removes its index
     * on success and calls changLocalByte once the list is empty.
     */
    public List<String> integers = new ArrayList<>();
    public Intent intent_service;
    public ImageView iv_search_close;
    public ImageView iv_search_back;
    public ListView lv_search;
    public CustomerListAdapter customerListAdapter;
    /**
     * Parameter identifiers requested by getChengBHSJZh: index 0 is asked for under the Base
     * section and the other six under MP, and indexes 1 to 6 line up with
     * PrintConfig.printMethodNames[1..6] when the response is stored.
     */
    public String[] parmars = new String[]{"ChengBHSJZh", "printALCode", "printWXCode"
            , "printBankCode", "printALCodeNum", "printWXCodeNum", "printBankCodeNum"};
    public TextView tv_online_number;
    public TextView tv_online_number1;
    public TextView tv_priceloss_all;
    public TextView tv_text_priceloss_all;
    public ImageView iv_menu_online_order;
    public ImageView iv_menu_finance;
    /**
     * Value of the LinShShQMM parameter, overwritten by getLevelPassword, parseLevelJson and the
     * getChengBHSJZh response; the copy that outlives the activity is the levelPassword key in
     * settings.
     */
    public String levelPassword = "258369";
    /**
     * Order totals computed by showTotalNumberAndMoney: positive quantities, negative returned
     * quantities, positive money, negative money and total price loss; settlement checks the first
     * and forwards four of them.
     */
    public double orderTotalNumber = 0;
    public double orderReturnNumber = 0;
    public double orderTotalsaleMoney = 0;
    public double orderTotalreturMoney = 0;
    public double orderTotalPriceLoss = 0;
    /**
     * Request codes for the AddNewCustomerActivity and GoodsTradeActivity results, dispatched in
     * onActivityResult.
     */
    public int ACTIVITY_REQUEST_CODE = 1000;
    public int ACTIVITY_TRADE_CODE = 2000;
    /**
     * Which tab the right drawer selects when it opens: 0 calls setSelectedKucun, 1 calls
     * setSelectedSuppler; the menu buttons set it right after openRightLayout.
     */
    public int clickKucunOrSupper = 0;
    public List<CustomerInfoBean> customerList = new ArrayList<>();
    /**
     * Paging state for the customer search dialog: search_iPageNum is the page requested next,
     * search_max_page the page count from the last response, -1 before any response.
     */
    public int search_iPageNum = 1;
    public int search_iPageCount = 1;
    public int search_max_page = -1;
    /**
     * Goods returned by the current search, appended page by page; parseGoodsJson reads element 0
     * when the search matched exactly one row.
     */
    public List<GoodsBean> goodsList = new ArrayList<>();
    /**
     * Color/size variants fetched for one goods item in fast mode; parseMultiColorSize fills it
     * and addDBnewGoodsMulti writes one row per element.
     */
    public List<MultiColorSizeBean> multiColorSizeBeanList = new ArrayList<>();
    public String strHost;
    public String strPort;
    public String strUrl;
    /**
     * True for 1500 ms after a first back press with nothing left to close; a second press within
     * that window goes to login.
     */
    public boolean isExit = false;
    /**
     * 1 while an inner-scanner scan is running; the scan icon and key code 80 start a scan only
     * while it is 0.
     */
    public int landi_start = 0;
    public int oldSerrchType = 0;
    /**
     * Clears landi_start when the message sent one second after a successful scan arrives, so
     * another scan can only start after that delay.
     */
    public Handler landi_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            landi_start = 0;

        }
    };
    public Timer timer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkAndRequestCameraPermission();
    }

    /**
     * Binds the views, reads connection values from logininfo and wires the search box, order
     * list, drawers, search-type spinner, menu buttons and the draggable floating button. The DAOs
     * used by the swipe delete are created later in initData, so nothing in this method touches
     * the database.
     */
    @SuppressLint("NewApi")
    @Override
    public void initView() {
        sp_order_db = getSharedPreferences("DB_ORDER", MODE_PRIVATE);
        sp_customer_info = getSharedPreferences("customer_info", MODE_PRIVATE);
        sp_logininfo = getSharedPreferences("logininfo", MODE_PRIVATE);
        strHost = sp_logininfo.getString("strHost", "");
        String tcpPort = sp_logininfo.getString("tcpPort", "");
        strPort = sp_logininfo.getString("strPort", "");
        strUrl = sp_logininfo.getString("strUrl", "");
        // Created once and reused as the progress dialog for goods, customer and color/size
        // requests.
        searchDialog = new SearchDialog(this);
        searchDialog.create();
        // The activity is its own listener; dispatchTouchEvent feeds it every touch so onFling can
        // open the sales query from a bottom-edge swipe.
        gestureDetector = new GestureDetector(this, MainActivity.this);
        ll_main = findViewById(R.id.ll_main);
        ll = findViewById(R.id.ll);
        ll_title_left = findViewById(R.id.ll_title_left);
        ll_title_left.setVisibility(View.VISIBLE);
        tv_title_left = findViewById(R.id.tv_title_left);
        tv_title_left.setVisibility(View.VISIBLE);
        tv_title_left.setText(R.string.please_choice_customer);
        ll_input = findViewById(R.id.ll_input);
        iv_title_right = findViewById(R.id.iv_title_right);
        tv_order_number = findViewById(R.id.tv_order_number);
        tv_settlement = findViewById(R.id.tv_settlement);
        rl_settlement = findViewById(R.id.rl_settlement);
        tv_all_amount = findViewById(R.id.tv_all_amount);
        tv_total_sale = findViewById(R.id.tv_total_sale);
        tv_total_return = findViewById(R.id.tv_total_return);
        ll_title_right = findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        iv_fast_model = findViewById(R.id.iv_fast_model);
        tv_fast_model = findViewById(R.id.tv_fast_model);
        tv_fast_model.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuestionDialog(0);
            }
        });
        et_input_serch = findViewById(R.id.et_input_serch);
        et_input_serch.setImeOption(EditorInfo.IME_ACTION_SEARCH);
        // Pressing the keyboard search action starts a new goods search from page 1.
        et_input_serch.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                iPageNum_goods = 1;
                refreshGoods();
            }
        });
        iv_scan = findViewById(R.id.iv_scan);
        iv_scan.setOnClickListener(this);
        // Devices for which Utils.isApls returns true do not show the camera scan icon.
        if (Utils.isApls(this)) {
            iv_scan.setVisibility(View.GONE);
        }
        iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        iv_right = findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        iv_bottom1 = findViewById(R.id.iv_bottom1);
        iv_bottom1.setOnClickListener(this);
        iv_bottom2 = findViewById(R.id.iv_bottom2);

        tv_online_number = findViewById(R.id.tv_online_number);
        tv_online_number1 = findViewById(R.id.tv_online_number1);

        et_input_serch.setOnSearchClickListener(new SearchClickListener() {
            @Override
            public void onSearchClick(View v) {
                iPageNum_goods = 1;
                refreshGoods();
            }
        });
        // Shows the search button only while the box has text, and hides it again when the box is
        // emptied.
        et_input_serch.setMyTextChangedListener(new MyTextChangedListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    et_input_serch.showSearch();
                } else {
                    et_input_serch.hideSearch();
                }
            }
        });
        mAdapter = new ListAdapter(this);

        // Shares orderGoodsList with the adapter, so changes made to that list appear after
        // notifyDataSetChanged.
        orderGoodsAdapter = new OrderGoodsAdapter(this, orderGoodsList);
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setSwipeMenuCreator(mSwipeMenuCreator);
        recycler_view.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recycler_view.setAdapter(orderGoodsAdapter);
        // Tapping a row opens GoodsTradeActivity with the stored row and isChange 1; its result
        // comes back under ACTIVITY_TRADE_CODE and triggers checkOrder(false).
        orderGoodsAdapter.setOnItemClickListener(new OrderGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                startActivityForResult(new Intent(MainActivity.this, GoodsTradeActivity.class).putExtra("goods_message", (Serializable) orderGoodsList.get(pos)).putExtra("isChange", 1), ACTIVITY_TRADE_CODE);
            }
        });
        drawerLayout = findViewById(R.id.drawerlayout);
        ll_left = findViewById(R.id.ll_left);
        ll_right = findViewById(R.id.ll_right);
        fl_left = findViewById(R.id.fl_left);
        fl_right = findViewById(R.id.fl_right);
        leftCustomerFragment = new LeftCustomerFragment();
        rightStoreAndSupplierFragment = new RightStoreAndSupplierFragment();
        // Both drawer fragments are added once here; the drawer callbacks in initListener and
        // several onActivityResult branches call into them later.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fl_left, leftCustomerFragment);
        transaction.add(R.id.fl_right, rightStoreAndSupplierFragment);
        transaction.commit();
        spinner = findViewById(R.id.spinner);
        et_input_serch.setHintText(getString(R.string.main_search_hint_all));
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(this);
        ll_menu = findViewById(R.id.ll_menu);
        iv_menu_close = findViewById(R.id.iv_menu_close);
        iv_menu_customer = findViewById(R.id.iv_menu_customer);
        iv_menu_sale = findViewById(R.id.iv_menu_sale);
        iv_menu_store = findViewById(R.id.iv_menu_store);
        iv_menu_supplier = findViewById(R.id.iv_menu_supplier);
        iv_menu_setting = findViewById(R.id.iv_menu_setting);
        iv_menu_online_order = findViewById(R.id.iv_menu_online_order);
        iv_menu_finance = findViewById(R.id.iv_menu_finance);
        iv_menu_close.setOnClickListener(this);
        iv_menu_customer.setOnClickListener(this);
        iv_menu_sale.setOnClickListener(this);
        iv_menu_store.setOnClickListener(this);
        iv_menu_supplier.setOnClickListener(this);
        iv_menu_setting.setOnClickListener(this);
        iv_title_right.setOnClickListener(this);
        iv_menu_online_order.setOnClickListener(this);
        iv_menu_finance.setOnClickListener(this);
        tv_text_priceloss_all = findViewById(R.id.tv_text_priceloss_all);
        tv_text_priceloss_all.setOnClickListener(this);
        tv_priceloss_all = findViewById(R.id.tv_priceloss_all);
        // Lets the floating button be dragged within the window and treats a near-still press as a
        // tap that opens the menu. Returning false leaves the view's own touch handling in place.
        fab.setOnTouchListener(new View.OnTouchListener() {
            private int lastMoveX;
            private int lastMoveY;
            private int startDownX;
            private int startDownY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastMoveX = (int) event.getRawX();
                        lastMoveY = (int) event.getRawY();
                        startDownX = lastMoveX;
                        startDownY = lastMoveY;

                        break;

                    // Refuses to move while the finger is within 100 pixels of the window bottom;
                    // otherwise shifts the view by the finger's travel since the last event and
                    // clamps it inside the window. Example: with the view 80 wide at left 10, a
                    // move of -25 gives left -15, which is clamped to left 0 and right 80.
                    case MotionEvent.ACTION_MOVE:
                        int roX = (int) event.getRawX();
                        int roY = (int) event.getRawY();
                        if (roY > Utils.getWindowHeight(MainActivity.this) - 100) {
                            ToastUtil.showToast(MainActivity.this, "抱歉，无法继续向下移动了");
                        } else {
                            int dx = (int) event.getRawX() - lastMoveX;
                            int dy = (int) event.getRawY() - lastMoveY;
                            int left = v.getLeft() + dx;
                            int top = v.getTop() + dy;
                            int right = v.getRight() + dx;
                            int bottom = v.getBottom() + dy;
                            if (left < 0) {
                                left = 0;
                                right = left + v.getWidth();
                            }
                            if (right > Utils.getWindowWidth(MainActivity.this)) {
                                right = Utils.getWindowWidth(MainActivity.this);
                                left = right - v.getWidth();
                            }

                            if (top < 0) {
                                top = 0;
                                bottom = top + v.getHeight();
                            }

                            if (bottom > Utils.getWindowHeight(MainActivity.this)) {
                                bottom = Utils.getWindowHeight(MainActivity.this);
                                top = bottom - v.getHeight();
                            }


                            v.layout(left, top, right, bottom);
                            lastMoveX = (int) event.getRawX();
                            lastMoveY = (int) event.getRawY();

                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        int offsetx = (int) event.getRawX() - startDownX;
                        int offsety = (int) event.getRawY() - startDownY;
                        // a short move counts as a tap that opens the menu
                        if (Math.abs(offsetx) <= 10 && Math.abs(offsety) <= 10) {
                            // Refreshes the online order badge before the menu is shown.
                            getOnlineOrderNumber();
                            ll_menu.setVisibility(View.VISIBLE);
                            fab.setVisibility(View.GONE);
                        }

                        // Saves the dragged position as margins, because a position set by
                        // layout() alone would be lost at the next layout pass.
                        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(v.getWidth(),
                                v.getHeight());
                        layout.leftMargin = v.getLeft();
                        layout.topMargin = v.getTop();
                        layout.setMargins(v.getLeft(), v.getTop(), 0, 0);
                        v.setLayoutParams(layout);
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Loads the animated assets, creates the DAOs, sound, popup and picker content, then restores
     * the draft order with checkOrder(true), which prompts for a customer when no order exists.
     * The later server fetches are asynchronous and fill the settings preferences as their
     * responses arrive.
     */
    @Override
    public void initData() {
        Glide.with(this).asGif().load("file:///android_asset/left.gif").diskCacheStrategy(DiskCacheStrategy.DATA).into(iv_left);
        Glide.with(this).asGif().load("file:///android_asset/right.gif").diskCacheStrategy(DiskCacheStrategy.DATA).into(iv_right);
        Glide.with(this).asGif().load("file:///android_asset/bottom.gif").diskCacheStrategy(DiskCacheStrategy.DATA).into(iv_bottom1);
        Glide.with(this).asGif().load("file:///android_asset/bottom.gif").diskCacheStrategy(DiskCacheStrategy.DATA).into(iv_bottom2);
        orderInfoDao = new OrderInfoDao(this);
        goodsInfoDao = new GoodsInfoDao(this);
        multiColorSizeDao = new MultiColorSizeDao(this);
        initMusic();
        initPopWindow();
        inidDialog();
        // sp_setting is first assigned here; code that reads it, such as searchGoods and the
        // parameter callbacks started below, needs this line to have run.
        sp_setting = getSharedPreferences("settings", MODE_PRIVATE);
        checkOrder(true);
        listenBlueConnected();

        // On LANDI devices other than the listed model, the terminal is activated while the
        // fristOpen setting is still true (its default) and signed in otherwise; fristOpen is not
        // written in this method.
        if (sp_logininfo.getString("DEVICE_BRAND", "").equals("LANDI") && !sp_logininfo.getString("DEVICE_MODEL", "").equals("k39tv1_bsp_512")) {
            if (sp_setting.getBoolean("fristOpen", true)) {
                activationPayDevice();
            } else {
                signInPayDevice();
            }
        }
        getShuiLvParam();
        getChengBHSJZh();
        getQRCodeURL(0);
        getQRCodeURL(1);
        getQRCodeURL(2);

        // Broadcasts the onlinordernumber action starting now and repeating every 600000 ms, since
        // 1000 * 60 * 10 is ten minutes.
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        calendar.add(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Intent intent3 = new Intent("zhwl.com.simplsale1.onlinordernumber");
        int alarmFlag;
        // Android 12 and later require each PendingIntent to declare its mutability, so
        // FLAG_IMMUTABLE is added there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alarmFlag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            alarmFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent p = PendingIntent.getBroadcast(this, 0, intent3, alarmFlag);
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 1000 * 60 * 10, p);

        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(System.currentTimeMillis());
        calendar1.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        calendar1.set(Calendar.SECOND, 0);
        calendar1.set(Calendar.MILLISECOND, 0);
        calendar1.get(Calendar.DATE);
        Intent intent5 = new Intent("zhwl.com.simplsale1.alertday");
        // Request code 1, distinct from the first alarm's 0, keeps the two broadcast
        // PendingIntents apart so neither replaces the other.
        PendingIntent p5 = PendingIntent.getBroadcast(this, 1, intent5, alarmFlag);
        long systemTime = System.currentTimeMillis();
        // Formatting and re-parsing with the date-only pattern truncates the current time to
        // midnight of today in the default time zone, to which 18 hours are then added. If that
        // moment has already passed, AlarmManager fires the first trigger promptly.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String format = sdf.format(systemTime);
        try {
            Date date = sdf.parse(format);
            // daily alert starting at 18:00 of the current day
            long linkS = date.getTime() + 60 * 60 * 1000 * 18;
            am.setRepeating(AlarmManager.RTC_WAKEUP, linkS, 84960000L, p5);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the settlement, title, spinner and fast-mode clicks, and a drawer listener that
     * refreshes drawer content as drawers open. Closing the right drawer reruns checkOrder(false)
     * so the order list matches the database again.
     */
    @Override
    public void initListener() {
        tv_settlement.setOnClickListener(this);
        ll_title_left.setOnClickListener(this);
        spinner.setOnClickListener(this);
        iv_fast_model.setOnClickListener(this);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, null,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (drawerView.getId() == ll_right.getId()) {
                    checkOrder(false);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Opening the left drawer reloads its customer list; opening the right one selects
                // the tab named by clickKucunOrSupper, and does nothing while the fragment's
                // kucunFragment is still null.
                if (drawerLayout.isDrawerOpen(ll_left)) {
                    leftCustomerFragment.getCustomerList();
                } else if (drawerLayout.isDrawerOpen(ll_right)) {
                    if (rightStoreAndSupplierFragment.kucunFragment == null) {
                        return;
                    }
                    if (clickKucunOrSupper == 0) {
                        rightStoreAndSupplierFragment.setSelectedKucun();
                    } else {
                        rightStoreAndSupplierFragment.setSelectedSuppler();
                    }
                }
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);
    }

    /**
     * Runs Utils.initBytes on a new thread. Looper.prepare gives that thread a message queue, so
     * code inside initBytes can create handlers or toasts there, and Looper.loop then keeps the
     * thread serving that queue.
     */
    private void changLocalByte() {
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Utils.initBytes(MainActivity.this);
                Looper.loop();
            }
        }.start();
    }

    /**
     * Asks GetDepotListEx for the depot list, with strDepId taken from
     * PrintConfig.defaultPrinterModel, and hands the response to parseJSon; failures are ignored.
     */
    private void getDefaultHost() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("strDepId", PrintConfig.defaultPrinterModel);
            jsonObject.put("iQueryType", 0);
            jsonObject.put("strCondition", "");
            jsonObject.put("iDelFlag", -1);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(MainActivity.this);
            httpHelper.postToServer(jsonObject.toString(), "GetDepotListEx", new HttpResultListener() {
                @Override
                public void success(String json) {
                    parseJSon(json);

                }

                @Override
                public void fail(String errorMessage) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a WareHouseBean per depot and stores the name and id of each one whose iISSale is 1
     * as default_ck_name and default_ck_id, so when several qualify the last one in the array
     * wins. searchGoods reads default_ck_id, falling back to CK-1. A missing jsonDepots array
     * leaves the settings unchanged.
     */
    private void parseJSon(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonDepots = jsonObject.optJSONArray("jsonDepots");
            for (int i = 0; jsonDepots != null && i < jsonDepots.length(); i++) {
                JSONObject item = jsonDepots.optJSONObject(i);
                WareHouseBean warehouseBean = new WareHouseBean();
                warehouseBean.setCId(item.optString("cId"));
                warehouseBean.setCName(item.optString("cName"));
                warehouseBean.setCPinYin(item.optString("cPinYin"));
                warehouseBean.setCDepId(item.optString("cDepId"));
                warehouseBean.setCDepName(item.optString("cDepName"));
                warehouseBean.setCAddr(item.optString("cAddr"));
                warehouseBean.setCAlias(item.optString("cAlias"));
                warehouseBean.setCNote(item.optString("cNote"));
                warehouseBean.setIDelFlag(item.optInt("iDelFlag"));
                warehouseBean.setIISSale(item.optInt("iISSale"));
                warehouseBean.setIIsReturn(item.optInt("iIsReturn"));
                warehouseBean.setIIsPublic(item.optInt("iIsPublic"));
                if (warehouseBean.getIISSale() == 1) {
                    sp_setting.edit()
                            .putString("default_ck_name", warehouseBean.getCName())
                            .putString("default_ck_id", warehouseBean.getCId())
                            .commit();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the Base/LinShShQMM parameter through GetParamEx. On failure the field is set to an
     * empty string while the settings copy is reset to the built-in default.
     */
    private void getLevelPassword() {
        JSONObject jsonobject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject0 = new JSONObject();
            jsonObject0.put("strSection", "Base");
            jsonObject0.put("strIdent", "LinShShQMM");
            jsonArray.put(jsonObject0);
            jsonobject.put("jsonParam", jsonArray);
            jsonobject.put("strCompToken", PrintUtils2.userName);
            jsonobject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(MainActivity.this);
            httpHelper.postToServer(jsonobject.toString(), "GetParamEx", new HttpResultListener() {
                @Override
                public void success(String json) {
                    parseLevelJson(json);
                }

                @Override
                public void fail(String errorMessage) {
                    levelPassword="";
                    sp_setting.edit().putString("levelPassword", "258369").commit();
                }
            });

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Stores the LinShShQMM value from the jsonValue array in the field and in settings; an empty
     * value leaves the field empty but writes the built-in default to settings. Other identifiers
     * in the array are skipped.
     */
    private void parseLevelJson(String json) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonValues = jsonObject.optJSONArray("jsonValue");
            for (int i = 0; i < jsonValues.length(); i++) {
                JSONObject item = jsonValues.optJSONObject(i);
                String strIdent = item.getString("strIdent");
                if (strIdent.equals("LinShShQMM")) {
                    String cValue = item.getString("cValue");
                    levelPassword = cValue;
                    if (StringUtils.isEmpty(cValue)) {
                        sp_setting.edit().putString("levelPassword", "258369").commit();
                    } else {
                        sp_setting.edit().putString("levelPassword", cValue).commit();

                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports a message to UnCatchErrorMessage with the company code from logininfo (mini when
     * absent) and app type kxmini; the response is ignored. Settlement uses it to report total
     * mismatches.
     */
    private void commitErrorMessage(String errorMessage) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strCode", sp_logininfo.getString("code", "mini"));
            jsonObject.put("strAppType", "kxmini");
            jsonObject.put("strErrorMessage", errorMessage);
            jsonObject.put("strAppVer", "");
            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.postToServer(jsonObject.toString(), "UnCatchErrorMessage", new HttpResultListener() {
                @Override
                public void success(String json) {

                }

                @Override
                public void fail(String errorMessage) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts GetSaleCountMP with iOrderStatus 13 for the company code and passes the response to
     * parseOlineOrderJson; a failed request leaves the badges as they are.
     */
    private void getOnlineOrderNumber() {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("strDepNo", "");
            jsonObject.put("strCompId", sp_logininfo.getString("code", "mini"));
            jsonObject.put("strToken", "");
            jsonObject.put("iOrderStatus", 13);
            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.postToServer(jsonObject.toString(), "GetSaleCountMP", new HttpResultListener() {
                @Override
                public void success(String json) {
                    parseOlineOrderJson(json);
                }

                @Override
                public void fail(String errorMessage) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores iCount as onlineOrderCount and shows it on both badges only when it is above 0; a
     * missing iCount reads as 0 and hides them.
     */
    public void parseOlineOrderJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int oder_count = jsonObject.optInt("iCount");
            sp_setting.edit().putInt("onlineOrderCount", oder_count).commit();
            if (oder_count > 0) {
                tv_online_number.setVisibility(View.VISIBLE);
                tv_online_number1.setVisibility(View.VISIBLE);
                tv_online_number.setText(oder_count + "");
                tv_online_number1.setText(oder_count + "");
            } else {
                tv_online_number.setVisibility(View.GONE);
                tv_online_number1.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both terminal calls build a fresh LandiUtils around this activity; initData decides which
     * one runs.
     */
    private void activationPayDevice() {
        LandiUtils landiUtils = new LandiUtils(this);
        landiUtils.activiteDevice();
    }

    private void signInPayDevice() {
        LandiUtils landiUtils = new LandiUtils(this);
        landiUtils.signInDevice();
    }

    /**
     * Rebuilds the screen from the database. With no orders it hides the badge and settlement bar,
     * and when isInit is true it also prompts for a customer and blanks the stored customer.
     * Otherwise it loads the first order returned by query(null), not the one named by order_cNo:
     * an order with no rows is deleted with its data, else its rows, totals and customer name are
     * shown. The badge shows the order count minus one, e.g. 3 orders show 2 and 1 order hides it.
     */
    private void checkOrder(Boolean isInit) {
        orderGoodsList.clear();
        orderGoodsAdapter.notifyDataSetChanged();
        List<OrderBean> list_order = orderInfoDao.query(null);
        if (list_order.size() == 0) {
            tv_order_number.setVisibility(View.GONE);
            rl_settlement.setVisibility(View.GONE);
            if (isInit) {
                showChoiceCustomerDialog();
                tv_title_left.setText("请选择");
                sp_customer_info.edit().putString("cCNo", "").putString("cCardNo", "")
                        .putString("cCName", "").putString("cCFullName", "").putString("cCTel", "")
                        .putString("cLinkMan", "").putString("cLinkTel", "").putString("cAreaCode", "")
                        .putString("cShipingNo", "").putString("cWeChat", "").putString("cAddress", "")
                        .putString("cAreaCode", "").commit();
            }
        } else {
            OrderBean orderBean = list_order.get(0);
            cNO = orderBean.getcNo();
            List<GoodsBean> list_goods = goodsInfoDao.query(cNO, null);
            if (list_goods.size() == 0) {
                rl_settlement.setVisibility(View.GONE);
                deleteDbNoGood(cNO);
            } else {
                rl_settlement.setVisibility(View.VISIBLE);
                orderGoodsList.addAll(list_goods);
                showTotalNumberAndMoney(orderGoodsList);
                orderGoodsAdapter.notifyDataSetChanged();
                tv_title_left.setText(orderBean.getcCustName());
                // Only on start-up or reload does the loaded order become order_cNo and its
                // customer number, name and phone become the stored customer, so later searches
                // and fast-mode inserts target it.
                if (isInit) {
                    sp_order_db.edit().putString("order_cNo", orderBean.getcNo()).commit();
                    CustomerInfoBean customerInfoBean = new CustomerInfoBean();
                    customerInfoBean.setCCNo(orderBean.getcCustNo());
                    customerInfoBean.setCCName(orderBean.getcCustName());
                    customerInfoBean.setCCTel(orderBean.getcCustPhone());
                    saveFristCustomer(customerInfoBean);
                }
            }
            int size = list_order.size() - 1;
            if (size > 0) {
                tv_order_number.setVisibility(View.VISIBLE);
                tv_order_number.setText(size + "");
            } else {
                tv_order_number.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Recomputes totals over the given rows. Each row's price loss is cWPrice × quantity − money;
     * positive quantities add to the sale count, negative ones to the return count, and positive
     * and negative money go to the sale and return totals. Example: a row of 3 at cWPrice 10 sold
     * for 27 and a row of −1 at cWPrice 10 with money −10 give count 3, return count −1, sale 27,
     * return −10, loss 3. The list must be non-empty, because the first row's order number
     * receives updateTotal.
     */
    private void showTotalNumberAndMoney(List<GoodsBean> list) {
        orderTotalNumber = 0;
        orderTotalsaleMoney = 0;
        orderTotalreturMoney = 0;
        orderReturnNumber = 0;
        orderTotalPriceLoss = 0;
        for (int i = 0; i < list.size(); i++) {
            GoodsBean goodsBean = list.get(i);
            double totalNumber = goodsBean.getTotalNumber();
            double totalMoney = goodsBean.getTotalMoney();
            double priceLoss = NumberUtils.subtract(NumberUtils.multiply(goodsBean.getCWPrice(), totalNumber), totalMoney);
            orderTotalPriceLoss += priceLoss;
            if (totalNumber < 0) {
                orderReturnNumber += totalNumber;
            }
            if (totalNumber > 0) {
                orderTotalNumber += totalNumber;
            }
            if (totalMoney > 0) {
                orderTotalsaleMoney = NumberUtils.add(orderTotalsaleMoney, totalMoney);
            }
            if (totalMoney < 0) {
                orderTotalreturMoney = NumberUtils.add(orderTotalreturMoney, totalMoney);
            }
        }
        tv_priceloss_all.setText(orderTotalPriceLoss + "");
        tv_all_amount.setText(Utils.replicePointZero(NumberUtils.saveToUp(orderTotalNumber) + ""));
        tv_total_sale.setText(Utils.replicePointZero(orderTotalsaleMoney + ""));
        tv_total_return.setText(Utils.replicePointZero(orderTotalreturMoney + ""));
        orderInfoDao.updateTotal(list.get(0).getcNo(), orderTotalNumber, orderReturnNumber, orderTotalsaleMoney,
                orderTotalreturMoney);
    }

    /**
     * Sums the positive quantities stored for order_cNo, independently of the list on screen;
     * settlement compares it with orderTotalNumber, so a list loaded from an order other than
     * order_cNo, or rows changed since the last checkOrder, stops settlement.
     */
    private double getOrderTotalNumber() {
        String cNo = sp_order_db.getString("order_cNo", "");
        List<GoodsBean> goodsList = goodsInfoDao.query(cNo, null);
        double number = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            GoodsBean goodsBean = goodsList.get(i);
            double mTotalNumber = goodsBean.getTotalNumber();
            if (mTotalNumber > 0) {
                number += mTotalNumber;
            }
        }
        return number;
    }

    /**
     * Removes an order everywhere it is kept: order row, goods rows, color/size rows and the
     * order_cNo pointer.
     */
    private void deleteDbNoGood(String cNo) {
        orderInfoDao.delete(cNo);
        goodsInfoDao.delete(cNo);
        multiColorSizeDao.delete(cNo);
        sp_order_db.edit().putString("order_cNo", "").commit();
    }


    /**
     * Toggles the customer drawer; opening it makes onDrawerOpened reload the customer list.
     */
    public void openLeftLayout() {
        if (drawerLayout.isDrawerOpen(ll_left)) {
            drawerLayout.closeDrawer(ll_left);
        } else {
            drawerLayout.openDrawer(ll_left);
        }

    }

    public void openRightLayout() {
        if (drawerLayout.isDrawerOpen(ll_right)) {
            drawerLayout.closeDrawer(ll_right);
        } else {
            drawerLayout.openDrawer(ll_right);

        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }

    /**
     * Handles clicks from the main screen, the floating menu and the customer choice and search
     * dialogs, keyed by view id.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            // Choosing the fixed HZ-1 or HZ-2 customer closes the chooser and starts a new order
            // through saveFIT or saveRetail.
            case R.id.btn_fit:
                tv_title_left.setText(R.string.dialog_choice_customer_fit);
                if (dialog_choice_customer != null) {
                    dialog_choice_customer.dismiss();
                }
                saveFIT();
                break;
            // A customer created there returns through ACTIVITY_REQUEST_CODE and is saved in
            // onActivityResult; a back result reopens the chooser.
            case R.id.btn_new:
                if (dialog_choice_customer != null) {
                    dialog_choice_customer.dismiss();
                }
                startActivityForResult(new Intent(this, AddNewCustomerActivity.class), ACTIVITY_REQUEST_CODE);
                break;
            case R.id.btn_ratail:
                tv_title_left.setText(R.string.dialog_choice_customer_retail);
                if (dialog_choice_customer != null) {
                    dialog_choice_customer.dismiss();
                }
                saveRetail();
                break;
            case R.id.btn_search:
                showSearchCustomerDialog(1);
                break;
            case R.id.iv_bottom1:
                startActivity(new Intent(this, SaleQueryActivity.class));
                break;
            case R.id.iv_close:
                if (dialog_choice_customer != null) {
                    dialog_choice_customer.dismiss();
                }
                break;
            case R.id.tv_text_priceloss_all:
                showQuestionDialog();
                break;
            case R.id.iv_menu_close:
                ll_menu.setVisibility(View.GONE);
                fab.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_menu_customer:
                openLeftLayout();
                break;
            case R.id.iv_menu_sale:
                startActivity(new Intent(this, SaleQueryActivity.class));
                break;
            // clickKucunOrSupper is set after openRightLayout; the tab is chosen in
            // onDrawerOpened, which DrawerLayout calls once the drawer has fully opened.
            case R.id.iv_menu_store:
                openRightLayout();
                clickKucunOrSupper = 0;
                break;
            case R.id.iv_menu_supplier:
                openRightLayout();
                clickKucunOrSupper = 1;
                break;
            case R.id.iv_menu_setting:
                startActivity(new Intent(this, SettingActivity.class));
                ll_menu.setVisibility(View.GONE);
                fab.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_menu_finance:
                startActivity(new Intent(this, EmployeeSumActivity.class));
                break;
            case R.id.iv_menu_online_order:
                startActivity(new Intent(this, OnlineOrderActivity.class));
                break;
            // LANDI devices scan with the built-in scanner, only when no scan is running; others
            // use the camera scanner when the camera permission is held and otherwise go through
            // the rationale dialog, whose grant under code 101 starts the scan.
            case R.id.iv_scan:
                if (Utils.isLandi(MainActivity.this)) {
                    if (landi_start == 0) {
                        landi_scan();
                    }
                } else {
                    if (hasPermissions(MainActivity.this, PrintUtils2.PERMISSIONS_CAMERA)) {
                        startZXingScan("一维码");
                    } else {
                        showPermissionRationaleDialog_Camera();
                    }
                }
                break;
            case R.id.iv_right:
                openRightLayout();
                clickKucunOrSupper = 0;
                break;

            case R.id.iv_fast_model:
                if (iv_fast_model.isSelected()) {
                    iv_fast_model.setSelected(false);
                    tv_fast_model.setVisibility(View.GONE);
                } else {
                    iv_fast_model.setSelected(true);
                    tv_fast_model.setVisibility(View.VISIBLE);
                }
                break;
            // Purchase history needs a chosen customer; its result returns under request 11111 and
            // may reload the order.
            case R.id.iv_title_right:
                if (StringUtils.isEmpty(sp_customer_info.getString("cCNo", ""))) {
                    ToastUtil.showToast(MainActivity.this, "请选择客户之后查看！");
                    return;
                }
                startActivityForResult(new Intent(MainActivity.this, PurchaseGoodsHistoryNewActivity.class), 11111);
                break;
            // The badge is visible only when other orders are waiting, so the title then opens the
            // order list under request 4000 instead of the customer chooser.
            case R.id.ll_title_left:
                if (tv_order_number.isShown()) {
                    startActivityForResult(new Intent(this, DBOrderListActivity.class), 4000);
                } else {
                    showChoiceCustomerDialog();
                }
                break;
            case R.id.spinner:
                showPopWindow();
                break;
            case R.id.iv_left:
                openLeftLayout();
                break;
            // Back from the customer search returns to the chooser dialog, clearing the fetched
            // customers so the next search starts empty.
            case R.id.iv_search_back:
                if (dialog_search_customer != null) {
                    dialog_search_customer.dismiss();
                    customerList.clear();
                    if (dialog_choice_customer != null) {
                        dialog_choice_customer.show();
                    }
                }
                break;
            case R.id.iv_search_close:
                if (dialog_search_customer != null) {
                    dialog_search_customer.dismiss();
                    customerList.clear();
                }
                break;
            // Settlement needs at least one row and an on-screen positive total equal to the one
            // recomputed from order_cNo's stored rows; a mismatch is shown and reported with the
            // totals and rows instead of continuing. Otherwise the four totals go to
            // SettlementNewActivity, whose result under request 3000 clears the order.
            case R.id.tv_settlement:
                if (orderGoodsList.size() == 0) {
                    ToastUtil.showToast(MainActivity.this, "请先添加商品");
                    return;
                }
                if (orderTotalNumber != getOrderTotalNumber()) {
                    ToastUtil.showToast(MainActivity.this, "商品总数量不一致");
                    commitErrorMessage("MainActivity.java 商品总数量不一致");
                    commitErrorMessage("orderTotalNumber：" + orderTotalNumber + "；orderTotalsaleMoney：" + orderTotalsaleMoney);
                    commitErrorMessage(orderGoodsList.toString());
                    return;
                }
                Intent intent_settlement = new Intent(this, SettlementNewActivity.class);
                intent_settlement.putExtra("orderTotalsaleMoney", orderTotalsaleMoney);
                intent_settlement.putExtra("orderTotalreturMoney", orderTotalreturMoney);
                intent_settlement.putExtra("orderTotalSeleNumber", orderTotalNumber);
                intent_settlement.putExtra("orderReturnNumber", orderReturnNumber);
                this.startActivityForResult(intent_settlement, 3000);



                break;
        }
    }


    private void showPopWindow() {
        pop_search_window.showAsDropDown(spinner, 0, 3);

    }

    /**
     * Builds the search-type popup once. Each option sets the spinner label, currentSerrchType and
     * hint, marks the input as selected only for barcode search, and closes the popup. The
     * background drawable together with setOutsideTouchable lets a tap outside close it.
     */
    private void initPopWindow() {
        pop_search = LayoutInflater.from(this).inflate(R.layout.pop_list_search, null);
        pop_search_window = new PopupWindow(pop_search, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_search_window.setOutsideTouchable(true);
        pop_search_window.setBackgroundDrawable(new ColorDrawable());
        TextView tv_pop_all = pop_search.findViewById(R.id.tv_pop_all);
        TextView tv_pop_name = pop_search.findViewById(R.id.tv_pop_name);
        TextView tv_pop_code = pop_search.findViewById(R.id.tv_pop_code);
        TextView tv_pop_art = pop_search.findViewById(R.id.tv_pop_art);
        TextView tv_pop_char = pop_search.findViewById(R.id.tv_pop_char);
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

    /**
     * Starts a new goods search from the search box. Without a customer it empties the box, plays
     * sound 2 and opens the chooser instead. Otherwise it shows the progress dialog, clears
     * earlier results in both goodsList and the picker adapter and requests page 1; the response
     * arrives in parseGoodsJson.
     */
    public void refreshGoods() {
        if (StringUtils.isEmpty(sp_customer_info.getString("cCNo", ""))) {
            et_input_serch.setText(null);
            new MusicUtil().playMusic(this, 2);
            showChoiceCustomerDialog();
            ToastUtil.showToast(MainActivity.this, getString(R.string.toast_choise_customer));
            return;
        }
        searchText = et_input_serch.getText().toString().trim();
        searchDialog.setMessageText("正在搜索......");
        searchDialog.show();
        isLoadMore = 0;
        goodsList.clear();
        mAdapter.clear();
        iPageNum_goods = 1;
        searchGoods(searchText);
    }

    /**
     * Posts one GetGdsListSingle page of 30 rows for the stored customer and default depot, CK-1
     * when none is set. iDelFlag is 0 when hide_limit_goods is on and -1 otherwise. An empty text
     * only toasts and closes the progress dialog; a failed request closes it too.
     */
    public void searchGoods(String searchText) {
        if (StringUtils.isEmpty(searchText)) {
            ToastUtil.showToast(this, this.getString(R.string.toast_input_not_null));
            searchDialog.dismiss();
            return;
        }
        try {
            JSONObject jsobject = new JSONObject();
            jsobject.put("strCompToken", PrintUtils2.userName);
            jsobject.put("strCustNo", sp_customer_info.getString("cCNo", ""));
            jsobject.put("strClassNo", "");
            jsobject.put("strBrandNo", "");
            if (sp_setting.getBoolean("hide_limit_goods", false)) {
                jsobject.put("iDelFlag", 0);
            } else {
                jsobject.put("iDelFlag", -1);
            }
            jsobject.put("iQueryType", currentSerrchType);
            jsobject.put("strDepotNo1", sp_setting.getString("default_ck_id", "CK-1"));
            jsobject.put("strCondition", searchText);
            jsobject.put("iPerPageRow", 30);
            jsobject.put("iPageNum", iPageNum_goods);
            jsobject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(MainActivity.this);
            httpHelper.postToServer(jsobject.toString(), "GetGdsListSingle", new HttpResultListener() {
                @Override
                public void success(String json) {
                    parseGoodsJson(json);
                }

                @Override
                public void fail(String errorMessage) {
                    searchDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles one goods page. The box text is read before being cleared so the add-goods dialog
     * can pass it on as the barcode. iRowCount 0 offers to add new goods with sound 2. Otherwise
     * the rows are appended and sound 3 plays; a single match shows the disabled notice, goes
     * straight into the order in fast mode or opens GoodsTradeActivity, and more matches show the
     * picker unless it is already open, as it is while further pages load.
     */
    private void parseGoodsJson(String json) {
        String inputText = et_input_serch.getText().toString();
        et_input_serch.setText(null);
        try {
            JSONObject jsonObject = new JSONObject(json);
            goods_max_page = jsonObject.optInt("iPageCount");
            int iRowCount = jsonObject.optInt("iRowCount");
            if (iRowCount == 0) {
                searchDialog.dismiss();
                showAddNewGoodsDialog(inputText);
                new MusicUtil().playMusic(this, 2);
                return;
            }
            new MusicUtil().playMusic(this, 3);
            JSONArray jsonGds = jsonObject.optJSONArray("jsonGds");
            for (int i = 0; i < jsonGds.length(); i++) {
                JSONObject item = jsonGds.optJSONObject(i);
                GoodsBean goodsBean = new GoodsBean();
                goodsBean.setCGNo(item.optString("cGNo"));
                goodsBean.setCGName(item.optString("cGName"));
                goodsBean.setCPinYin(item.optString("cPinYin"));
                goodsBean.setCGNum(item.optString("cGNum"));
                goodsBean.setCBarcode(item.optString("cBarcode"));
                goodsBean.setCBasicUnit(item.optString("cBasicUnit"));
                goodsBean.setCModel(item.optString("cModel"));
                goodsBean.setCBigUnit(item.optString("cBigUnit"));
                goodsBean.setCBigBarcode(item.optString("cBigBarcode"));
                goodsBean.setCContent(item.optInt("cContent"));
                goodsBean.setCWPrice(item.optDouble("cWPrice"));
                goodsBean.setcLowest(item.optDouble("cLowest"));
                goodsBean.setCBPrice(item.optDouble("cBPrice"));
                goodsBean.setCPPrice(item.optDouble("cPPrice"));
                goodsBean.setCAPPrice(item.optDouble("cAPPrice"));
                goodsBean.setCDPrice(item.optDouble("cDPrice"));
                goodsBean.setCDPrice1(item.optDouble("cDPrice1"));
                goodsBean.setCMultiStyle(item.optInt("cMultiStyle"));
                goodsBean.setCProviderNo(item.optString("cProviderNo"));
                goodsBean.setCProviderName(item.optString("cProviderName"));
                goodsBean.setcStock1Double(item.optInt("cStock1"));
                goodsBean.setCPreSale1(item.optInt("cPreSale1"));
                goodsBean.setCStock2(item.optInt("cStock2"));
                goodsBean.setCPreSale2(item.optInt("cPreSale2"));
                goodsBean.setiDelFlag(item.optInt("iDelFlag"));
                goodsBean.setcGPrice(item.optDouble("cGPrice"));
                goodsBean.setcThumbURL(item.optString("cThumbURL"));
                goodsList.add(goodsBean);
                mAdapter.add(goodsBean);
            }
            searchDialog.dismiss();
            // iRowCount is the total match count, not the page size, so this branch only runs for
            // a search with a single match, where goodsList holds just that row.
            if (iRowCount == 1) {
                if (goodsList.get(0).getiDelFlag() == 1) {
                    showDontUserDialog();
                    return;
                }
                if (iv_fast_model.isSelected()) {
                    insertDbFastMode(goodsList.get(0));
                } else {
                    Intent intent = new Intent(this, GoodsTradeActivity.class);
                    // REORDER_TO_FRONT brings an existing GoodsTradeActivity in the task forward
                    // instead of stacking a second one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("goods_message", goodsList.get(0));
                    startActivityForResult(intent, ACTIVITY_TRADE_CODE);
                }
            } else if (dialog_goods_list != null) {
                if (!dialog_goods_list.isShowing()) {
                    showGoodsListDialog();
                }
            } else {
                showGoodsListDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the user that a disabled goods item cannot be sold; used when the only match has
     * iDelFlag 1.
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
     * Logs into the device service once per application, as tracked on BaseApplication, then
     * starts a scan. landi_start stays 1 until a success, via the 1 s delayed message, or a
     * failure resets it. A timeout resets it too.
     */
    public void landi_scan() {
        if (BaseApplication.getInstance().login_landi == 0) {
            login_landi();
            BaseApplication.getInstance().login_landi = 1;
        }
        landi_start = 1;
        InnerScanner innerScanner = InnerScanner.getInstance();
        innerScanner.setOnScanListener(new InnerScanner.OnScanListener() {

            // On success the search type is switched to barcode (2) just for this search:
            // refreshGoods puts iQueryType into its request before returning, so restoring
            // oldSerrchType afterwards does not affect that request.
            @Override
            public void onScanSuccess(String data) {
                // The message id is not checked; landi_handler simply clears landi_start one
                // second later.
                landi_handler.sendEmptyMessageDelayed(12121, 1000);
                InnerScanner.getInstance().stopListen();
                oldSerrchType = currentSerrchType;
                currentSerrchType = 2;
                et_input_serch.setText(data);
                refreshGoods();
                currentSerrchType = oldSerrchType;
            }

            @Override
            public void onCrash() {
                landi_start = 0;
                ToastUtil.showToast(MainActivity.this, "扫描超时");
            }

            @Override
            public void onScanFail(int i) {
                landi_start = 0;
                ToastUtil.showToast(MainActivity.this, "扫描失败");
                new MusicUtil().playMusic(MainActivity.this, 4);
            }
        });
        LightSensorManager sensorManager = LightSensorManager.getInstance();
        sensorManager.start(this);
        sensorManager.getLux();
        byte[] internal = new byte[]{(byte) 0x03, (byte) 0xf0, (byte) 0x2a, (byte) 0x01};
        innerScanner.setParameter(internal);
        innerScanner.start(5);
    }

    private void checkAndRequestCameraPermission() {
    }

    /**
     * Collects the Bluetooth permissions this Android version needs. If any are missing, the first
     * call shows a rationale dialog: OK requests them under code 105 and clears
     * first_time_request_bluetooth, Cancel sets permission_asked_bluetooth. Later calls request
     * directly unless that flag is set, so after a cancel or a denial they stop asking. With
     * everything granted the Bluetooth service starts at once; a later grant starts it from
     * onPermissionsGranted.
     */
    private void checkAndRequestBluetoothPermission() {
        List<String> requiredPermissions = new ArrayList<>();
        String rationaleTitle;
        String rationaleMessage;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!hasPermissions(MainActivity.this, android.Manifest.permission.BLUETOOTH_SCAN)) {
                requiredPermissions.add(android.Manifest.permission.BLUETOOTH_SCAN);
            }
            if (!hasPermissions(MainActivity.this, android.Manifest.permission.BLUETOOTH_CONNECT)) {
                requiredPermissions.add(android.Manifest.permission.BLUETOOTH_CONNECT);
            }
            rationaleTitle = "需要蓝牙权限";
            rationaleMessage = "需要蓝牙权限才能正常使用蓝牙打印功能，请开启权限。";
        } else {
            // older systems need location permission to scan for bluetooth devices
            if (!hasPermissions(MainActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                requiredPermissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            }
            rationaleTitle = "需要定位权限";
            rationaleMessage = "为了搜索附近的蓝牙打印机，Android 系统要求授予位置权限。\n\n我们承诺不会收集或存储您的位置信息。";
        }
        if (!requiredPermissions.isEmpty()) {
            SharedPreferences prefs = getSharedPreferences("app_permissions", MODE_PRIVATE);
            boolean isFirstTime = prefs.getBoolean("first_time_request_bluetooth", true);
            boolean hasAsked = prefs.getBoolean("permission_asked_bluetooth", false);
            if (isFirstTime) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(rationaleTitle);
                builder.setMessage(rationaleMessage);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EasyPermissions.requestPermissions(MainActivity.this, rationaleMessage, 105,
                                requiredPermissions.toArray(new String[0]));
                        prefs.edit().putBoolean("first_time_request_bluetooth", false).apply();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(MainActivity.this, "部分权限被拒绝，打印功能可能无法正常使用", Toast.LENGTH_LONG).show();
                        prefs.edit().putBoolean("permission_asked_bluetooth", true).apply();
                    }
                });
                builder.show();
            } else if (!hasAsked) {
                EasyPermissions.requestPermissions(this, rationaleMessage, 105,
                        requiredPermissions.toArray(new String[0]));
            }
        } else {
            listenBlueConnected();
        }
    }

    /**
     * Fetches the Report/PaymentCode parameter and passes it to parseParamJson; failures are
     * ignored.
     */
    public void getPicture() {
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("strSection", "Report");
            jsonobject.put("strIdentName", "PaymentCode");
            jsonobject.put("strCompToken", PrintUtils2.userName);
            jsonobject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(MainActivity.this);
            httpHelper.postToServer(jsonobject.toString(), "GetParam", new HttpResultListener() {
                @Override
                public void success(String json) {
                    parseParamJson(json);
                }

                @Override
                public void fail(String errorMessage) {

                }
            });


        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * An empty value is ignored; a value different from the stored PrintPaymentCode is saved first
     * and then handed to initPictureLoad, which also reads that key.
     */
    private void parseParamJson(String json) {
        String oldPayCode = sp_setting.getString("PrintPaymentCode", "");
        try {
            JSONObject jsonObject = new JSONObject(json);
            String cValue = jsonObject.optString("cValue");
            if (StringUtils.isEmpty(cValue)) {
                return;
            }
            if (!oldPayCode.equals(cValue)) {
                sp_setting.edit().putString("PrintPaymentCode", cValue).commit();
                initPictureLoad(cValue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for exactly 13 digits with nothing else, e.g. 1234567890123 matches, while 12
     * digits or a trailing space do not.
     */
    private boolean checkIsBarCode(String text) {
        String regex = "^\\d{13}$";
        return Pattern.matches(regex, text);
    }


    /**
     * Stops the Bluetooth service if listenBlueConnected started one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != intent_service) {
            stopService(intent_service);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consume = gestureDetector.onTouchEvent(event);
        return consume;
    }

    /**
     * Every touch passes through the gesture detector first, so a fling is seen even over children
     * that consume touches. All listener callbacks here return false, so the detector reports the
     * event as unhandled and normal dispatch continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector.onTouchEvent(ev)) {
            return gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Flings are ignored while either drawer is open; otherwise the drawers are unlocked first.
     * Example for the bottom-edge swipe: in a window 1920 pixels high, a fling starting at y 1880
     * (below the 1860 line) and ending at y 1700 travels 180 pixels up, more than 150, and opens
     * SaleQueryActivity.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (drawerLayout.isDrawerOpen(ll_right)) {
            return false;
        }
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        if (drawerLayout.isDrawerOpen(ll_left)) {
            return false;
        } else {
            // swipe up from the bottom edge opens the sales query
            if (e1.getY() > Utils.getWindowHeight(MainActivity.this) - 60) {

                if (e1.getY() - e2.getY() > 150) {
                    startActivity(new Intent(this, SaleQueryActivity.class));
                }
            }

        }
        return false;
    }

    /**
     * Volume keys start the camera scanner and are consumed, and key code 80 starts an
     * inner-scanner scan when none is running. Back closes the first showing of the customer
     * chooser, customer search, add-goods dialog, goods picker, left drawer and right drawer; with
     * none showing, a second back within 1500 ms goes to login. Every key returns true, so none
     * reaches the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            startZXingScan("一维码");
            return true;
        }
        if (keyCode == 80) {
            if (landi_start == 0) {
                landi_scan();
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((dialog_choice_customer != null) && dialog_choice_customer.isShowing()) {
                dialog_choice_customer.dismiss();
                return true;
            } else if (dialog_search_customer != null && dialog_search_customer.isShowing()) {
                dialog_search_customer.dismiss();
                return true;
            } else if (dialog_add_new_good != null && dialog_add_new_good.isShowing()) {
                dialog_add_new_good.dismiss();
                return true;
            } else if (dialog_goods_list != null && dialog_goods_list.isShowing()) {
                dialog_goods_list.dismiss();
                return true;
            } else if (drawerLayout.isDrawerOpen(ll_left)) {
                drawerLayout.closeDrawer(ll_left);
                return true;
            } else if (drawerLayout.isDrawerOpen(ll_right)) {
                drawerLayout.closeDrawer(ll_right);
                return true;
            }
            if (!isExit) {
                isExit = true;
                Toast.makeText(this, "再按一次返回登录", Toast.LENGTH_SHORT).show();
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 1500);
            } else {
                Utils.gotoLogin(this);
            }

        }
        return true;
    }

    /**
     * Builds the goods picker content once and attaches mAdapter, which must already exist;
     * pulling up for more calls loadMoreGoods and the close icon hides the dialog.
     */
    private void inidDialog() {
        view_good_list = LayoutInflater.from(this).inflate(R.layout.dialog_goods_list, null);
        recycler_dialog_view = (RefreshRecyclerView) view_good_list.findViewById(R.id.recycler_dialog_view);
        ImageView iv_goods_close = view_good_list.findViewById(R.id.iv_goods_close);
        recycler_dialog_view.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        recycler_dialog_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_dialog_view.setAdapter(mAdapter);
        mAdapter.setLoadMoreEnable(true);
        recycler_dialog_view.setLoadMoreAction(new cn.lemon.view.adapter.Action() {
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
     * Requests the next page unless the page count is known and already passed; e.g. with 3 pages,
     * going from page 3 to 4 shows no-more and a toast instead. The page number is advanced before
     * the check. The refresh indicator is dismissed as soon as the request is sent; rows are
     * appended when parseGoodsJson receives them.
     */
    public void loadMoreGoods() {
        isLoadMore = 1;
        iPageNum_goods++;
        if (goods_max_page > 0 && iPageNum_goods > goods_max_page) {
            if (recycler_dialog_view != null) {
                recycler_dialog_view.dismissSwipeRefresh();
                recycler_dialog_view.adapter.showNoMore();
            }
            ToastUtil.showToast(MainActivity.this, "没有更多数据了");
            return;
        }
        searchGoods(searchText);
        if (recycler_dialog_view != null) {
            recycler_dialog_view.dismissSwipeRefresh();
        }
    }

    /**
     * The picker dialog is created once and reused afterwards; its height is set once, right after
     * the first show.
     */
    private void showGoodsListDialog() {
        if (dialog_goods_list != null) {
            dialog_goods_list.show();
            return;
        }
        dialog_goods_list = new AlertDialog.Builder(this, R.style.round_rect_Dialog).create();
        dialog_goods_list.setView(view_good_list);
        dialog_goods_list.show();
        Utils.setDialogHeight(MainActivity.this, dialog_goods_list);
    }

    /**
     * Adapter for the goods picker; every row is built by GoodsHolder over the list_goods layout.
     */
    public class ListAdapter extends RecyclerAdapter<GoodsBean> {

        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        public cn.lemon.view.adapter.BaseViewHolder<GoodsBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
            return new GoodsHolder(parent);
        }
    }

    /**
     * Row holder for the goods picker: shows name, spec, big-unit and basic prices, barcode and
     * thumbnail, and adds the tapped goods to the order.
     */
    public class GoodsHolder extends cn.lemon.view.adapter.BaseViewHolder<GoodsBean> {

        public TextView tv_goods_name_artNo;
        public TextView tv_spec;
        public TextView tv_big_unit_price;
        public TextView tv_bar_code;
        public TextView tv_small_nuit_price;
        public TextView tv_text_small_nuit_price;
        public ImageView iv_goods_image;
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
        public void setData(GoodsBean bean) {
            super.setData(bean);
            // The art number, when present, prefixes the name as number/name.
            if (StringUtils.isEmpty(bean.getCGNum())) {
                tv_goods_name_artNo.setText(bean.getCGName());
            } else {
                tv_goods_name_artNo.setText(bean.getCGNum() + "/" + bean.getCGName());
            }
            if (!StringUtils.isEmpty(bean.getCModel())) {
                tv_spec.setText(bean.getCModel());
            } else {
                tv_spec.setText("无");
            }

            // The big-unit price is cWPrice × cContent rounded to two decimals; e.g. cWPrice 2.5
            // and cContent 12 give a price of 30 per big unit, followed by 12 and the basic unit
            // in brackets. Goods without a big unit hide the line.
            if (StringUtils.isEmpty(bean.getCBigUnit())) {
                tv_big_unit_price.setVisibility(View.GONE);
            } else {
                tv_big_unit_price.setVisibility(View.VISIBLE);
                String cWPrice = Utils.replicePointZero(Utils.doubleSaveTwo(bean.getCWPrice() * bean.getCContent()));
                StringBuilder bigPrice = new StringBuilder();
                bigPrice.append("￥").append(cWPrice).append("/").append(bean.getCBigUnit()).append("(").append(bean.getCContent()).append(bean.getCBasicUnit()).append(")");
                tv_big_unit_price.setText(bigPrice.toString());
            }

            tv_bar_code.setText(bean.getCBarcode());
            tv_small_nuit_price.setText(Utils.replicePointZero(bean.getCWPrice() + ""));

            // Thumbnails load from PrintUtils2.tenantCode joined with the stored path; goods
            // without one show the no-picture drawable.
            if (StringUtils.isEmpty(bean.getcThumbURL())) {
                iv_goods_image.setImageResource(R.drawable.goods_no_pic);
            } else {
                Glide.with(MainActivity.this).load(PrintUtils2.tenantCode + "/" + bean.getcThumbURL())
                        .placeholder(R.drawable.image_loadding_small).error(R.drawable.picture_error_small).into(iv_goods_image);

            }
        }

        /**
         * Disabled goods (iDelFlag 1) are refused. Fast mode writes the goods straight into the
         * order; otherwise GoodsTradeActivity opens and reports back under ACTIVITY_TRADE_CODE.
         * The picker closes in both cases.
         */
        @Override
        public void onItemViewClick(GoodsBean bean) {
            super.onItemViewClick(bean);
            if (bean.getiDelFlag() == 1) {
                ToastUtil.showToast(MainActivity.this, "商品已停用，请前往启用后销售");
                return;
            }
            if (iv_fast_model.isSelected()) {
                insertDbFastMode(bean);
            } else {
                Intent intent = new Intent(MainActivity.this, GoodsTradeActivity.class)
                        .putExtra("goods_message", bean);
                startActivityForResult(intent, ACTIVITY_TRADE_CODE);
            }
            if (dialog_goods_list != null && dialog_goods_list.isShowing()) {
                dialog_goods_list.dismiss();
            }
        }
    }




    /**
     * Below Android 10 the storage permissions are requested again on every resume until granted,
     * under code 100; the search box then takes input focus.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !hasPermissions(MainActivity.this, PrintUtils2.PERMISSIONS_STORAGE)) {
            EasyPermissions.requestPermissions(this, "我们需要存储权限才能正常使用开单功能，请开启权限。", 100, PrintUtils2.PERMISSIONS_STORAGE);
        }
        if (et_input_serch != null) {
            et_input_serch.setInputFouce();
        }
    }

    /**
     * Grants resume the work that asked for them: 100 reruns onResume, 101 starts the camera
     * scanner, 105 starts the Bluetooth service.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        String name = list.get(0);
        switch (requestCode) {
            case 100:
                onResume();
                break;
            case 101:
                startZXingScan("一维码");
                break;
            case 105:
                listenBlueConnected();
                break;
        }
    }

    /**
     * The first time, a rationale dialog explains the need: OK records both flags and requests
     * code 101, while Cancel only toasts and records nothing, so the dialog returns on the next
     * attempt. Once OK has been pressed, later attempts request directly.
     */
    private void showPermissionRationaleDialog_Camera() {
        SharedPreferences prefs = getSharedPreferences("app_permissions", MODE_PRIVATE);
        boolean isFirstTime = prefs.getBoolean("first_time_request_camera", true);
        boolean hasAskedDirectly = prefs.getBoolean("permission_asked_camera", false);

        if (isFirstTime && !hasAskedDirectly) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("需要相机权限");
            builder.setMessage("需要照相机权限才能正常使用扫码功能，请开启权限。");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    prefs.edit()
                            .putBoolean("first_time_request_camera", false)
                            .putBoolean("permission_asked_camera", true)
                            .apply();
                    EasyPermissions.requestPermissions(
                            MainActivity.this,
                            "需要照相机权限才能正常使用扫码功能，请开启权限。",
                            101,
                            PrintUtils2.PERMISSIONS_CAMERA);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(MainActivity.this, "部分权限被拒绝，扫码功能可能无法正常使用", Toast.LENGTH_LONG).show();
                }
            });
            builder.show();
        } else {
            EasyPermissions.requestPermissions(MainActivity.this, "需要照相机权限才能正常使用扫码功能，请开启权限。", 101, PrintUtils2.PERMISSIONS_CAMERA);
        }
    }

    /**
     * Permanent denials open the app settings dialog with a reason for that feature; other denials
     * only toast. A Bluetooth denial also sets permission_asked_bluetooth, so
     * checkAndRequestBluetoothPermission stops requesting by itself.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {

        int size = list.size();

        switch (requestCode) {
            case 100:
                if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
                    new AppSettingsDialog.Builder(this)
                            .setTitle("权限设置")
                            .setRationale("需要存储权限才能正常使用开单功能，请前往设置页面开启权限。")
                            .build()
                            .show();
                } else {
                    Toast.makeText(this, "部分权限被拒绝，开单功能可能无法正常使用", Toast.LENGTH_LONG).show();
                }
                break;
            case 101:
                if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
                    new AppSettingsDialog.Builder(this)
                            .setTitle("权限设置")
                            .setRationale("需要照相机权限才能正常使用扫码功能，请前往设置页面开启权限。")
                            .build()
                            .show();
                } else {
                    Toast.makeText(this, "部分权限被拒绝，扫码功能可能无法正常使用", Toast.LENGTH_LONG).show();
                }
                break;
            case 105:
                if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
                    new AppSettingsDialog.Builder(this)
                            .setTitle("权限设置")
                            .setRationale("需要蓝牙权限才能正常使用蓝牙打印功能，请前往设置页面开启权限。")
                            .build()
                            .show();
                } else {
                    Toast.makeText(this, "部分权限被拒绝，蓝牙打印功能可能无法正常使用", Toast.LENGTH_LONG).show();
                }
                getSharedPreferences("app_permissions", MODE_PRIVATE)
                        .edit()
                        .putBoolean("permission_asked_bluetooth", true)
                        .apply();
                break;
        }
    }

    /**
     * Starts BlueToothService when Bluetooth can be used: on API 31 and above BLUETOOTH_CONNECT
     * must be granted, and the adapter must exist and be enabled, otherwise it logs and returns.
     * The intent is kept so onDestroy can stop the service. A SecurityException or any other
     * exception is logged rather than thrown.
     */
    private void listenBlueConnected() {
        if (Build.VERSION.SDK_INT >= 31) {
            if (!hasPermissions(MainActivity.this, android.Manifest.permission.BLUETOOTH_CONNECT)) {
                return;
            }
        }

        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                Log.w("zq", "设备不支持蓝牙");
                return;
            }
            if (!bluetoothAdapter.isEnabled()) {
                Log.w("zq", "蓝牙未开启，蓝牙打印功能不可用");
                return;
            }
            intent_service = new Intent(MainActivity.this, BlueToothService.class);
            startService(intent_service);

        } catch (SecurityException e) {
            Log.e("zq", "蓝牙权限不足: " + e.getMessage());
        } catch (Exception e) {
            Log.e("zq", "启动蓝牙服务异常: " + e.getMessage());
        }
    }


    /**
     * Requests many settings in one GetParamEx batch: the seven parmars entries, the Report
     * template fields when SETTING_USE is 1 (its default), LinShShQMM, printer keys, in-store
     * fields, stock and tracking-price switches, pay methods and label settings. The response is
     * stored into the settings preferences in four passes over jsonValue and may trigger QR code
     * refreshes and changLocalByte.
     */
    private void getChengBHSJZh() {
        JSONObject jsonobject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < parmars.length; i++) {
                JSONObject jsonObject0 = new JSONObject();
                if (i == 0) {
                    jsonObject0.put("strSection", "Base");
                    jsonObject0.put("strIdent", parmars[i]);
                } else {
                    jsonObject0.put("strSection", "MP");
                    jsonObject0.put("strIdent", parmars[i]);
                }
                jsonArray.put(jsonObject0);
            }
            if (sp_setting.getInt("SETTING_USE", 1) == 1) {
                for (int i = 0; i < PrintConfig.templateFieldNames.length; i++) {
                    JSONObject jsonObject3 = new JSONObject();
                    jsonObject3.put("strSection", "Report");
                    jsonObject3.put("strIdent", PrintConfig.templateFieldNames[i]);
                    jsonArray.put(jsonObject3);
                }
            }
            JSONObject jsonObject5 = new JSONObject();
            jsonObject5.put("strSection", "Base");
            jsonObject5.put("strIdent", "LinShShQMM");
            jsonArray.put(jsonObject5);

            for (int i = 0; i < PrintConfig.printerKeys.length; i++) {
                JSONObject jsonObject6 = new JSONObject();
                jsonObject6.put("strSection", "XiaoShD");
                jsonObject6.put("strIdent", PrintConfig.printerKeys[i]);
                jsonArray.put(jsonObject6);
            }
            for (int i = 0; i < PrintConfig.inStoreFieldNames.length; i++) {
                JSONObject jsonObject7 = new JSONObject();
                jsonObject7.put("strSection", "Report");
                jsonObject7.put("strIdent", PrintConfig.inStoreFieldNames[i]);
                jsonArray.put(jsonObject7);
            }

            JSONObject jsonObject11 = new JSONObject();
            jsonObject11.put("strSection", "XiaoShD");
            jsonObject11.put("strIdent", "IsNegativeStock");
            jsonArray.put(jsonObject11);
            JSONObject jsonObject12 = new JSONObject();
            jsonObject12.put("strSection", "Base");
            jsonObject12.put("strIdent", "UpdateCustomerTrackingPrice");
            jsonArray.put(jsonObject12);

            JSONObject jsonObject13 = new JSONObject();
            jsonObject13.put("strSection", "Pay");
            jsonObject13.put("strIdent", "alipay_method");
            jsonArray.put(jsonObject13);
            JSONObject jsonObject14 = new JSONObject();
            jsonObject14.put("strSection", "Pay");
            jsonObject14.put("strIdent", "wepay_method");
            jsonArray.put(jsonObject14);

            JSONObject jsonObject17 = new JSONObject();
            jsonObject17.put("strSection", "Goods");
            jsonObject17.put("strIdent", "labelPage_PrinterModel");
            jsonArray.put(jsonObject17);

            JSONObject jsonObject18 = new JSONObject();
            jsonObject18.put("strSection", "Goods");
            jsonObject18.put("strIdent", "labelPage_Dimensions");
            jsonArray.put(jsonObject18);

            JSONObject jsonObject19 = new JSONObject();
            jsonObject19.put("strSection", "Goods");
            jsonObject19.put("strIdent", "labelPage_RowCount");
            jsonArray.put(jsonObject19);

            jsonobject.put("jsonParam", jsonArray);
            jsonobject.put("strCompToken", PrintUtils2.userName);
            jsonobject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(MainActivity.this);
            httpHelper.postToServer(jsonobject.toString(), "GetParamEx", new HttpResultListener() {

                // Each cValue is also parsed as an int into pw, which stays -1 when the value is
                // empty or not numeric; several switches below depend on that fallback.
                @Override
                public void success(String json) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONArray jsonValues = jsonObject.optJSONArray("jsonValue");
                        boolean needChang = false;
                        boolean needChang2 = false;
                        for (int i = 0; i < jsonValues.length(); i++) {
                            JSONObject item = jsonValues.optJSONObject(i);
                            String strSection = item.optString("strSection");
                            String strIdent = item.optString("strIdent");
                            String cValue = item.optString("cValue");
                            int pw = -1;
                            try {
                                pw = Integer.parseInt(cValue);
                            } catch (Exception e) {

                            }
                            // ChengBHSJZh is stored as chengbenjisuan. The three print* switches
                            // raise needChang when they differ from the stored value (default 0).
                            // The three *Num entries, when different from the stored value
                            // (default -1), are stored, refetch their QR code URL and raise
                            // needChang2.
                            if (strIdent.equals(parmars[0])) {
                                sp_setting.edit().putInt("chengbenjisuan", pw).commit();
                            } else if (strIdent.equals(parmars[1])) {
                                if (pw != sp_setting.getInt(PrintConfig.printMethodNames[1], 0)) {
                                    needChang = true;
                                }
                                sp_setting.edit().putInt(PrintConfig.printMethodNames[1], pw).commit();
                            } else if (strIdent.equals(parmars[2])) {
                                if (pw != sp_setting.getInt(PrintConfig.printMethodNames[2], 0)) {
                                    needChang = true;
                                }
                                sp_setting.edit().putInt(PrintConfig.printMethodNames[2], pw).commit();
                            } else if (strIdent.equals(parmars[3])) {
                                if (pw != sp_setting.getInt(PrintConfig.printMethodNames[3], 0)) {
                                    needChang = true;
                                }
                                sp_setting.edit().putInt(PrintConfig.printMethodNames[3], pw).commit();
                            } else if (strIdent.equals(parmars[4])) {
                                if (pw != sp_setting.getInt(PrintConfig.printMethodNames[4], -1)) {
                                    sp_setting.edit().putInt(PrintConfig.printMethodNames[4], pw).commit();
                                    getQRCodeURL(0);
                                    needChang2 = true;
                                }
                            } else if (strIdent.equals(parmars[5])) {
                                if (pw != sp_setting.getInt(PrintConfig.printMethodNames[5], -1)) {
                                    sp_setting.edit().putInt(PrintConfig.printMethodNames[5], pw).commit();
                                    getQRCodeURL(1);
                                    needChang2 = true;
                                }
                            } else if (strIdent.equals(parmars[6])) {
                                if (pw != sp_setting.getInt(PrintConfig.printMethodNames[6], -1)) {
                                    sp_setting.edit().putInt(PrintConfig.printMethodNames[6], pw).commit();
                                    getQRCodeURL(2);
                                    needChang2 = true;
                                }
                            } else if (strIdent.equals("LinShShQMM")) {
                                levelPassword = cValue;
                                if (StringUtils.isEmpty(cValue)) {
                                    sp_setting.edit().putString("levelPassword", "258369").commit();
                                    levelPassword = "258369";

                                } else {
                                    sp_setting.edit().putString("levelPassword", cValue).commit();

                                }
                            }
                            if (strIdent.equals("YouHJSLX")) {
                                sp_setting.edit().putString("YouHJSLX", cValue).commit();
                            } else if (strIdent.equals("YouHJSZh")) {
                                sp_setting.edit().putString("YouHJSZh", cValue).commit();
                            }
                            // IsNegativeStock is true for 1 and also for -1, so an empty or
                            // non-numeric value counts as true: "0" gives false, "" gives true.
                            // UpdateCustomerTrackingPrice is true only for 1.
                            if (strSection.equals("XiaoShD") && strIdent.equals("IsNegativeStock")) {
                                if (pw == 1 || pw == -1) {
                                    sp_setting.edit().putBoolean("IsNegativeStock", true).commit();

                                } else {
                                    sp_setting.edit().putBoolean("IsNegativeStock", false).commit();
                                }

                            } else if (strSection.equals("Base") && strIdent.equals("UpdateCustomerTrackingPrice")) {
                                if (pw == 1) {
                                    sp_setting.edit().putBoolean("UpdateCustomerTrackingPrice", true).commit();
                                } else {
                                    sp_setting.edit().putBoolean("UpdateCustomerTrackingPrice", false).commit();
                                }
                            }
                        }
                        // The local bytes are rebuilt here only when a print switch changed and no
                        // QR count changed.
                        if (needChang && !needChang2) {
                            changLocalByte();
                        }
                        // Second pass: print layout settings. Template numbers and copy counts
                        // fall back to 1 and the barcode print method to 0 when the value is not a
                        // number.
                        SharedPreferences.Editor editor = sp_setting.edit();
                        String oldTitle = sp_setting.getString("printTitle", "");
                        boolean needChange = false;
                        for (int i = 0; i < jsonValues.length(); i++) {
                            JSONObject item = jsonValues.optJSONObject(i);
                            String strIdent = item.optString("strIdent");
                            String cValue = item.optString("cValue");
                            if ("Title".equals(strIdent)) {
                                if (!oldTitle.equals(cValue)) {
                                    needChange = true;
                                }
                                editor.putString("printTitle", cValue);
                            } else if ("TemplateNo".equals(strIdent)) {
                                int templateNo = 1;
                                try {
                                    templateNo = Integer.parseInt(cValue);
                                } catch (Exception e) {

                                }
                                editor.putInt("printmodle", templateNo);
                            } else if ("InStoreTemplateNo".equals(strIdent)) {
                                int templateNo = 1;
                                try {
                                    templateNo = Integer.parseInt(cValue);
                                } catch (Exception e) {

                                }
                                editor.putInt("printInStoremodle", templateNo);
                            } else if ("CopyNum".equals(strIdent)) {
                                int copyNum = 1;
                                try {
                                    copyNum = Integer.parseInt(cValue);
                                } catch (Exception e) {

                                }
                                editor.putInt("printTimes", copyNum);
                            } else if ("InStoreCopyNum".equals(strIdent)) {
                                int copyNum = 1;
                                try {
                                    copyNum = Integer.parseInt(cValue);
                                } catch (Exception e) {

                                }
                                editor.putInt("printInStoreTimes", copyNum);
                            } else if ("Memo1".equals(strIdent)) {
                                editor.putString("bottomPrintNote1", cValue);
                            } else if ("Memo2".equals(strIdent)) {
                                editor.putString("bottomPrintNote2", cValue);
                            } else if ("Memo3".equals(strIdent)) {
                                editor.putString("bottomPrintNote3", cValue);
                            } else if ("Memo4".equals(strIdent)) {
                                editor.putString("bottomPrintNote4", cValue);
                            } else if ("TopMemo1".equals(strIdent)) {
                                editor.putString("topPrintNote1", cValue);
                            } else if ("TopMemo2".equals(strIdent)) {
                                editor.putString("topPrintNote2", cValue);
                            } else if ("TopMemo3".equals(strIdent)) {
                                editor.putString("topPrintNote3", cValue);
                            } else if ("TopMemo4".equals(strIdent)) {
                                editor.putString("topPrintNote4", cValue);
                            } else if ("PaperType".equals(strIdent)) {
                                editor.putString("printSize", cValue);
                            } else if ("InStorePaperType".equals(strIdent)) {
                                editor.putString("printInStoreSize", cValue);
                            } else if ("BarcodePrintMethod".equals(strIdent)) {
                                int method = 0;
                                try {
                                    method = Integer.parseInt(cValue);
                                } catch (Exception e) {

                                }
                                editor.putInt("barcodePrintMethod", method);
                            }
                        }

                        editor.commit();
                        // With a paper size containing 241 and a changed title, the local bytes
                        // are rebuilt; printSize reads as 80mm when never set.
                        if (sp_setting.getString("printSize", "80mm").contains("241") && needChange) {
                            changLocalByte();
                        }

                        // Third pass stores LinShShQMM again using getString; an empty value
                        // leaves the field empty and writes the built-in default to settings.
                        for (int i = 0; i < jsonValues.length(); i++) {
                            JSONObject item = jsonValues.optJSONObject(i);
                            String strIdent = item.getString("strIdent");
                            if (strIdent.equals("LinShShQMM")) {
                                String cValue = item.getString("cValue");
                                levelPassword = cValue;
                                if (StringUtils.isEmpty(cValue)) {
                                    sp_setting.edit().putString("levelPassword", "258369").commit();
                                } else {
                                    sp_setting.edit().putString("levelPassword", cValue).commit();

                                }
                            }

                        }

                        // Fourth pass: Goods label settings and Pay methods. A missing cValue
                        // reads as "1"; an unparsable row count falls back to 2 and an unparsable
                        // pay method to 2. Nothing is written unless one of these keys was
                        // present.
                        SharedPreferences.Editor editor1 = sp_setting.edit();
                        boolean needCommit = false;
                        for (int i = 0; i < jsonValues.length(); i++) {
                            JSONObject item = jsonValues.optJSONObject(i);
                            if (item == null) {
                                continue;
                            }
                            String strSection = item.optString("strSection");
                            if ("Goods".equals(strSection)) {
                                String strIdent = item.optString("strIdent");
                                String cValue = item.optString("cValue", "1");
                                if ("labelPage_PrinterModel".equals(strIdent)) {
                                    editor1.putString("labelPage_PrinterModel", cValue);
                                    needCommit = true;
                                } else if ("labelPage_Dimensions".equals(strIdent)) {
                                    editor1.putString("labelPage_Dimensions", cValue);
                                    needCommit = true;
                                } else if ("labelPage_RowCount".equals(strIdent)) {
                                    int count = 2;
                                    try {
                                        count = Integer.parseInt(cValue);
                                    } catch (Exception e) {

                                    }
                                    editor1.putInt("labelPage_RowCount", count);
                                    needCommit = true;
                                }
                            } else if ("Pay".equals(strSection)) {
                                String strIdent = item.optString("strIdent");
                                String cValue = item.optString("cValue", "1");
                                if ("alipay_method".equals(strIdent)) {
                                    int method = 2;
                                    try {
                                        method = Integer.parseInt(cValue);
                                    } catch (Exception e) {

                                    }
                                    editor1.putInt("alipay_method", method);
                                    needCommit = true;
                                } else if ("wepay_method".equals(strIdent)) {
                                    int method = 2;
                                    try {
                                        method = Integer.parseInt(cValue);
                                    } catch (Exception e) {

                                    }
                                    editor1.putInt("wepay_method", method);
                                    needCommit = true;
                                }

                            }
                        }
                        if (needCommit) {
                            editor1.apply();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String errorMessage) {

                }
            });


        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Maps 0, 1 and 2 to the QRZFB, QRWX and QRBANK parameters, with any other code asking for an
     * empty name, fetches it via GetParam and stores the returned cValue under that same name in
     * settings. finalStrIdentName exists because the anonymous callback may only capture an
     * effectively final local.
     */
    private void getQRCodeURL(int code) {
        String strIdentName;
        switch (code) {
            case 0:
                strIdentName = "QRZFB";
                break;
            case 1:
                strIdentName = "QRWX";
                break;
            case 2:
                strIdentName = "QRBANK";
                break;
            default:
                strIdentName = "";
        }
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("strSection", "Base");
            jsonobject.put("strIdentName", strIdentName);
            jsonobject.put("strCompToken", PrintUtils2.userName);
            jsonobject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(MainActivity.this);
            String finalStrIdentName = strIdentName;
            httpHelper.postToServer(jsonobject.toString(), "GetParam", new HttpResultListener() {

                @Override
                public void success(String json) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String cValue = jsonObject.optString("cValue");
                        sp_setting.edit().putString(finalStrIdentName, cValue).commit();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String errorMessage) {

                }
            });


        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Asks for confirmation before moving the current order to another customer; only the confirm
     * button calls changeOrderCustomer.
     */
    @SuppressLint("NewApi")
    private void showAlertDialog(CustomerInfoBean customerInfoBean) {
        myAlertDialog = new MyAlertDialog(this);
        myAlertDialog.create();
        myAlertDialog.setMessageText("更改当前单据已选客户，会造成当前客户跟踪价变动，是否确认更改！");
        myAlertDialog.show();
        myAlertDialog.setMyOnClickListener(new MyAlertDialog.OnMyClickListener() {
            @Override
            public void onCancle(View view) {

                myAlertDialog.dismiss();
            }

            @Override
            public void onSure(View view) {
                myAlertDialog.dismiss();
                changeOrderCustomer(customerInfoBean);
            }
        });
    }

    /**
     * Moves order order_cNo to the customer and replaces the stored customer while keeping the
     * order number and its rows, unlike saveCustomer, which starts a new order. The search dialog
     * closes if it is showing.
     */
    private void changeOrderCustomer(CustomerInfoBean customerInfoBean) {
        String cCName = customerInfoBean.getCCName();
        tv_title_left.setText(cCName);
        String cNo = sp_order_db.getString("order_cNo", "");
        orderInfoDao.updateCustomer(cNo, customerInfoBean);
        sp_customer_info.edit().putString("cCNo", customerInfoBean.getCCNo()).putString("cCardNo", customerInfoBean.getCCardNo())
                .putString("cCName", customerInfoBean.getCCName()).putString("cCFullName", customerInfoBean.getCCFullName())
                .putString("cCTel", customerInfoBean.getCCTel()).putString("cLinkMan", customerInfoBean.getCLinkMan())
                .putString("cLinkTel", customerInfoBean.getCLinkTel()).putString("cAreaCode", customerInfoBean.getcAreaCode())
                .putString("cShipingNo", customerInfoBean.getCShipingNo()).putString("cWeChat", customerInfoBean.getCWeChat())
                .putString("cAddress", customerInfoBean.getCAddress()).putString("cAreaCode", customerInfoBean.getcAreaCode())
                .putInt("iIs_Tax", customerInfoBean.getiIs_Tax()).putFloat("cTaxRate", (float) customerInfoBean.getcTaxRate()).commit();
        if (dialog_search_customer != null) {
            if (dialog_search_customer.isShowing()) {
                dialog_search_customer.dismiss();
            }
        }
    }

    /**
     * Starts a fresh customer search: resets paging and the list, then requests page 1 and shows
     * the progress dialog.
     */
    public void searchCustomer(String content) {
        if (StringUtils.isEmpty(content)) {
            ToastUtil.showToast(MainActivity.this, getResources().getString(R.string.toast_input_alert));
            return;
        }
        search_iPageNum = 1;
        search_max_page = -1;
        customerList.clear();
        getCustomerData(content);
        searchDialog.show();
    }


    /**
     * Posts GetCustList for 15 rows of page search_iPageNum with iCustType 1; success plays sound
     * 3 before parsing, failure only closes the progress dialog.
     */
    private void getCustomerData(String searchText) {
        if (StringUtils.isEmpty(searchText)) {
            ToastUtil.showToast(this, this.getResources().getString(R.string.toast_input_alert));
            return;
        }
        try {
            JSONObject jsobject = new JSONObject();
            jsobject.put("strCompToken", PrintUtils2.userName);
            jsobject.put("iCustType", 1);
            jsobject.put("iQueryType", 0);
            jsobject.put("strCondition", searchText);
            jsobject.put("iPerPageRow", 15);
            jsobject.put("iPageNum", search_iPageNum);
            jsobject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(MainActivity.this);
            httpHelper.postToServer(jsobject.toString(), "GetCustList", new HttpResultListener() {
                @Override
                public void success(String json) {
                    new MusicUtil().playMusic(MainActivity.this, 3);
                    parseCustomerData(json);
                }

                @Override
                public void fail(String errorMessage) {
                    if (searchDialog != null) {
                        searchDialog.dismiss();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one page of customers to customerList and refreshes customerListAdapter, which
     * showSearchCustomerDialog creates, so this needs that dialog to have been built. An empty
     * page toasts but still closes the progress dialog.
     */
    private void parseCustomerData(String json) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            search_max_page = jsonObject.optInt("iPageCount");
            JSONArray jsonCusts = jsonObject.optJSONArray("jsonCusts");
            if (jsonCusts.length() == 0) {
                ToastUtil.showToast(MainActivity.this, "未搜索到该客户");
            }
            for (int i = 0; i < jsonCusts.length(); i++) {
                JSONObject optJSONObject = jsonCusts.optJSONObject(i);
                CustomerInfoBean customerInfoBean = new CustomerInfoBean();
                String cCNo = optJSONObject.optString("cCNo");
                String cCardNo = optJSONObject.optString("cCardNo");
                String cCName = optJSONObject.optString("cCName");
                String cCFullName = optJSONObject.optString("cCFullName");
                String cCTel = optJSONObject.optString("cCTel");
                String cLinkMan = optJSONObject.optString("cLinkMan");
                String cLinkTel = optJSONObject.optString("cLinkTel");
                String cShipingNo = optJSONObject.optString("cShipingNo");
                String cWeChat = optJSONObject.optString("cWeChat");
                String cAddress = optJSONObject.optString("cAddress");
                int iIs_Tax = optJSONObject.optInt("iIs_Tax");
                double cTaxRate = optJSONObject.optDouble("cTaxRate");
                customerInfoBean.setCCNo(cCNo);
                customerInfoBean.setCAddress(cAddress);
                customerInfoBean.setCCardNo(cCardNo);
                customerInfoBean.setCCFullName(cCFullName);
                customerInfoBean.setCCTel(cCTel);
                customerInfoBean.setCCName(cCName);
                customerInfoBean.setCLinkMan(cLinkMan);
                customerInfoBean.setCLinkTel(cLinkTel);
                customerInfoBean.setCShipingNo(cShipingNo);
                customerInfoBean.setCWeChat(cWeChat);
                customerInfoBean.setiIs_Tax(iIs_Tax);
                customerInfoBean.setcTaxRate(cTaxRate);
                customerList.add(customerInfoBean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (searchDialog != null) {
            searchDialog.dismiss();
        }
        customerListAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a new customer search dialog, closing the chooser first. number 1 picks a customer for
     * a new order; number 2 changes the customer of the current order after confirmation. The
     * dialog's views replace the earlier ones held in fields.
     */
    @SuppressLint("NewApi")
    private void showSearchCustomerDialog(int number) {
        if (dialog_choice_customer != null) {
            if (dialog_choice_customer.isShowing()) {
                dialog_choice_customer.dismiss();
            }
        }
        dialog_search_customer = new AlertDialog.Builder(this, R.style.round_rect_Dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_search_customer, null);
        dialog_search_customer.setView(view);
        dialog_search_customer.show();
        Utils.setDialogHeight(this, dialog_search_customer);
        TextView title = view.findViewById(R.id.tv_title);
        if (number == 1) {
            title.setText("请搜索客户");
        } else if (number == 2) {
            title.setText("请更换客户");
        }

        iv_search_close = view.findViewById(R.id.iv_search_close);
        iv_search_back = view.findViewById(R.id.iv_search_back);
        et_search = view.findViewById(R.id.et_search);
        lv_search = view.findViewById(R.id.lv_search);
        iv_search = view.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchText = et_search.getText().toString().trim();
                searchCustomer(searchText);
            }
        });
        iv_search_close.setOnClickListener(this);
        iv_search_back.setOnClickListener(this);
        et_search.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                String searchText = et_search.getText().toString().trim();
                searchCustomer(searchText);
            }
        });

        et_search.setMyTextChangedListener(new MyTextChangedListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() == 0) {
                    iv_search.setSelected(false);

                } else {
                    iv_search.setSelected(true);
                }
            }
        });
        customerListAdapter = new CustomerListAdapter(this, customerList);
        lv_search.setAdapter(customerListAdapter);
        lv_search.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When the list comes to rest with its last item visible, the next page is
                // requested; e.g. with 15 customers loaded and position 14 visible, page 2 is
                // asked for. Past a known page count only a toast appears.
                if ((lv_search.getLastVisiblePosition() == customerList.size() - 1) && scrollState == SCROLL_STATE_IDLE) {
                    search_iPageNum++;
                    if (search_max_page >= 0 && search_iPageNum > search_max_page) {
                        ToastUtil.showToast(MainActivity.this, "没有更多数据了");
                        return;
                    }
                    String searchText = et_search.getText().toString().trim();
                    getCustomerData(searchText);

                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        // Mode 2 goes through the confirmation dialog; otherwise the tapped customer becomes the
        // stored one for a new order and the dialog closes.
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomerInfoBean customerInfoBean = customerList.get(position);
                if (number == 2) {
                    showAlertDialog(customerInfoBean);
                } else {
                    String cCName = customerInfoBean.getCCName();
                    tv_title_left.setText(cCName);
                    saveCustomer(customerInfoBean);
                    dialog_search_customer.dismiss();
                    customerList.clear();
                }
            }
        });
        et_search.setImeOption(EditorInfo.IME_ACTION_SEARCH);
        et_search.showSoftInput();
    }

    /**
     * Starts a new order for the customer: initShow gives a fresh order_cNo and clears the list,
     * then every customer field is stored and the badge shows the count of all saved orders.
     */
    public void saveCustomer(CustomerInfoBean customerInfoBean) {
        initShow();
        sp_customer_info.edit().putString("cCNo", customerInfoBean.getCCNo()).putString("cCardNo", customerInfoBean.getCCardNo())
                .putString("cCName", customerInfoBean.getCCName()).putString("cCFullName", customerInfoBean.getCCFullName())
                .putString("cCTel", customerInfoBean.getCCTel()).putString("cLinkMan", customerInfoBean.getCLinkMan())
                .putString("cLinkTel", customerInfoBean.getCLinkTel()).putString("cAreaCode", customerInfoBean.getcAreaCode())
                .putString("cShipingNo", customerInfoBean.getCShipingNo()).putString("cWeChat", customerInfoBean.getCWeChat())
                .putString("cAddress", customerInfoBean.getCAddress()).putString("cAreaCode", customerInfoBean.getcAreaCode())
                .putInt("iIs_Tax", customerInfoBean.getiIs_Tax()).putFloat("cTaxRate", (float) customerInfoBean.getcTaxRate()).commit();
        initTVorderNumberAll();
    }

    /**
     * Stores the SHUILV parameter value as received; getShuiLvParam writes "0" instead when the
     * request fails.
     */
    private void parseShuiLvJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String cValue = jsonObject.optString("cValue");
            sp_setting.edit().putString("SHUILV", cValue).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getShuiLvParam() {

        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("strSection", "SHUILV");
            jsonobject.put("strCompToken", PrintUtils2.userName);
            jsonobject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(MainActivity.this);
            httpHelper.postToServer(jsonobject.toString(), "GetParam", new HttpResultListener() {

                @Override
                public void success(String json) {
                    parseShuiLvJson(json);
                }

                @Override
                public void fail(String errorMessage) {
                    sp_setting.edit().putString("SHUILV", "0").commit();
                }
            });


        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Without a stored payment code all three images are fetched. Otherwise both codes are split
     * on underscores: part 0 of the new one sets isPrintPaymentCode ("1" means true), and parts 1
     * to 3 decide which of the three codes are fetched. Both strings need at least four parts,
     * e.g. 1_a_b_c, or the array access throws.
     */
    private void initPictureLoad(String value) {
        String oldPayCode = sp_setting.getString("PrintPaymentCode", "");
        if (StringUtils.isEmpty(oldPayCode)) {
            for (int i = 0; i < 3; i++) {
                getPaymentCode(i);
            }
        } else {

            String[] oldPayArray = oldPayCode.split("_");
            String[] strings = value.split("_");
            sp_setting.edit().putBoolean("isPrintPaymentCode", "1".equals(strings[0])).commit();
            if (oldPayArray[1].contains(strings[1])) {
                getPaymentCode(0);
            }
            if (oldPayArray[2].contains(strings[2])) {
                getPaymentCode(1);
            }
            if (oldPayArray[3].contains(strings[3])) {
                getPaymentCode(2);
            }

        }

    }

    /**
     * GETs the QRCode service with iType i + 1, so positions 0, 1 and 2 become types 1, 2 and 3,
     * and passes the response and i on.
     */
    private void getPaymentCode(int i) {
        JSONObject jsobject = new JSONObject();
        try {
            jsobject.put("iInterface", 2);
            jsobject.put("iType", i + 1);
            jsobject.put("strCompToken", PrintUtils2.userName);
            jsobject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(MainActivity.this);
            httpHelper.getFromServer(jsobject.toString(), "QRCode", new HttpResultListener() {
                @Override
                public void success(String json) {
                    parsePaymentSuccess(json, i);
                }

                @Override
                public void fail(String errorMessage) {

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the Base64 strPic text unchanged under ali_paymentcode, wx_paymentcode or
     * bank_paymentcode for positions 0, 1 and 2; the decoded bytes are not stored. A missing
     * strPic throws JSONException and stores nothing.
     */
    private void parsePaymentSuccess(String json, int formpostion) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String oldM = jsonObject.getString("strPic");
            byte[] aliPayCodeBytes = Base64.decode(jsonObject.getString("strPic"), Base64.DEFAULT);
            if (formpostion == 0) {
                if (aliPayCodeBytes.length >= 0) {
                    sp_setting.edit().putString("ali_paymentcode", oldM).commit();
                }
            } else if (formpostion == 1) {
                if (aliPayCodeBytes.length >= 0) {
                    sp_setting.edit().putString("wx_paymentcode", oldM).commit();
                }
            } else if (formpostion == 2) {
                if (aliPayCodeBytes.length >= 0) {
                    sp_setting.edit().putString("bank_paymentcode", oldM).commit();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Downloads an image to the external storage root as aliCode.jpg, wxCode.jpg or bankCode.jpg
     * for i 0, 1 or 2, deleting any old copy first. On success it removes i from integers, decodes
     * any 1D, QR or Data Matrix code in the image and saves the text under the file name in
     * settings, then rebuilds the local bytes once no download is pending. The UPDATE_MANAGER tag
     * lets OkGo cancel the request by tag.
     */
    private void getImge(String url, final int i) {
        final HttpHelper httpHelper = new HttpHelper(MainActivity.this);
        String strFilePath = Environment.getExternalStorageDirectory().getPath();
        final String fileName;
        if (i == 0) {
            fileName = "aliCode.jpg";
        } else if (i == 1) {
            fileName = "wxCode.jpg";
        } else if (i == 2) {
            fileName = "bankCode.jpg";
        } else {
            fileName = "";
        }
        File destFile = new File(strFilePath + "/" + fileName);
        if (destFile.exists()) {
            destFile.delete();
        }
        String strPath = destFile.getPath();
        FileDownloadListener fileDownloadListener = new FileDownloadListener() {
            @Override
            public void downloadProgress(Progress progress) {

            }

            @Override
            public void onSuccess(Response<File> response) {
                File file = response.body();
                String path = file.getPath();
                integers.remove("" + i);
                String path1 = file.getPath();
                lib.scan.zxing.capture.AnalyzeCallback analyzeCallback = new lib.scan.zxing.capture.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                        sp_setting.edit().putString(fileName, result).commit();
                    }

                    @Override
                    public void onAnalyzeFailed() {

                    }
                };
                // decode the downloaded QR image at a reduced size and read its content
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // The first decode reads only the bounds; inSampleSize is the height divided by
                // 400, at least 1, so a 1200-pixel-high image decodes at a third of its size and a
                // 300-pixel one at full size.
                opts.inJustDecodeBounds = true;
                Bitmap mBitmap = BitmapFactory.decodeFile(path1, opts);
                opts.inJustDecodeBounds = false;
                float h = opts.outHeight;
                int hh = (int) (h / 400f);
                if (hh <= 0) {
                    hh = 1;
                }
                opts.inSampleSize = hh;
                mBitmap = BitmapFactory.decodeFile(path1, opts);
                MultiFormatReader multiFormatReader = new MultiFormatReader();
                Hashtable<DecodeHintType, Object> hints = new Hashtable<>(2);
                Vector<BarcodeFormat> decodeFormats = new Vector<>();
                if (decodeFormats == null || decodeFormats.isEmpty()) {
                    decodeFormats = new Vector<>();
                    decodeFormats.addAll(lib.scan.zxing.capture.DecodeFormatManager.ONE_D_FORMATS);
                    decodeFormats.addAll(lib.scan.zxing.capture.DecodeFormatManager.QR_CODE_FORMATS);
                    decodeFormats.addAll(lib.scan.zxing.capture.DecodeFormatManager.DATA_MATRIX_FORMATS);
                }
                hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
                multiFormatReader.setHints(hints);
                Result rawResult = null;
                try {
                    rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new lib.scan.zxing.capture.BitmapLuminanceSource(mBitmap))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (rawResult != null) {
                    analyzeCallback.onAnalyzeSuccess(mBitmap, rawResult.getText());
                } else {
                    analyzeCallback.onAnalyzeFailed();
                }
                if (integers.size() == 0) {
                    changLocalByte();
                }
            }
        };
        GetRequest<File> getRequest = OkGo.<File>get(url).tag("UPDATE_MANAGER");
        getRequest.execute(new DownloadFileCallback(httpHelper, strFilePath, fileName,
                fileDownloadListener));
    }

    /**
     * Requests only the Report template fields through GetParamEx and hands the response to
     * parsePrintParamJson; any exception while building the request is swallowed.
     */
    private void getPrintParam() {
        JSONObject jsobject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < PrintConfig.templateFieldNames.length; i++) {
                JSONObject jsonObject3 = new JSONObject();
                jsonObject3.put("strSection", "Report");
                jsonObject3.put("strIdent", PrintConfig.templateFieldNames[i]);
                jsonArray.put(jsonObject3);
            }
            jsobject.put("jsonParam", jsonArray);
            jsobject.put("strCompToken", PrintUtils2.userName);
            jsobject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(MainActivity.this);
            httpHelper.postToServer(jsobject.toString(), "GetParamEx", new HttpResultListener() {
                @Override
                public void success(String json) {
                    parsePrintParamJson(json);
                }

                @Override
                public void fail(String errorMessage) {

                }
            });

        } catch (Exception e) {
        }

    }

    /**
     * Stores the print layout values from jsonValue into settings in one commit, then rebuilds the
     * local bytes if the paper size contains 241 and the title changed.
     */
    private void parsePrintParamJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonValues = jsonObject.optJSONArray("jsonValue");
            SharedPreferences.Editor editor = sp_setting.edit();
            String oldTitle = sp_setting.getString("printTitle", "");
            boolean needChange = false;
            for (int i = 0; i < jsonValues.length(); i++) {
                JSONObject item = jsonValues.optJSONObject(i);
                String strIdent = item.optString("strIdent");
                String cValue = item.optString("cValue");
                if ("Title".equals(strIdent)) {
                    if (!oldTitle.equals(cValue)) {
                        needChange = true;
                    }
                    editor.putString("printTitle", cValue);
                } else if ("TemplateNo".equals(strIdent)) {
                    editor.putInt("printmodle", Integer.parseInt(cValue));
                } else if ("CopyNum".equals(strIdent)) {
                    editor.putInt("printTimes", Integer.parseInt(cValue));
                } else if ("Memo1".equals(strIdent)) {
                    editor.putString("bottomPrintNote1", cValue);
                } else if ("Memo2".equals(strIdent)) {
                    editor.putString("bottomPrintNote2", cValue);
                } else if ("Memo3".equals(strIdent)) {
                    editor.putString("bottomPrintNote3", cValue);
                } else if ("Memo4".equals(strIdent)) {
                    editor.putString("bottomPrintNote4", cValue);
                } else if ("TopMemo1".equals(strIdent)) {
                    editor.putString("topPrintNote1", cValue);
                } else if ("TopMemo2".equals(strIdent)) {
                    editor.putString("topPrintNote2", cValue);
                } else if ("TopMemo3".equals(strIdent)) {
                    editor.putString("topPrintNote3", cValue);
                } else if ("TopMemo4".equals(strIdent)) {
                    editor.putString("topPrintNote4", cValue);
                } else if ("PaperType".equals(strIdent)) {
                    editor.putString("printSize", cValue);
                } else if ("BarcodePrintMethod".equals(strIdent)) {
                    int method = 0;
                    try {
                        method = Integer.parseInt(cValue);
                    } catch (Exception e) {

                    }
                    editor.putInt("barcodePrintMethod", method);
                }
            }
            editor.commit();
            if (sp_setting.getString("printSize", "80mm").contains("241") && needChange) {
                changLocalByte();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void isPrintPaymentCode() {
        getPicture();

    }

    /**
     * Explains the price loss total shown in tv_priceloss_all.
     */
    @SuppressLint("NewApi")
    private void showQuestionDialog() {
        QuestionDialog builder = new QuestionDialog(MainActivity.this);
        builder.create();
        builder.setMessageText("销售时售价相对于预设价格的损失（对应客户的节省）");
        builder.setMingCi("价损: ");
        builder.show();
    }

    /**
     * Shows help for flag 0 (fast mode), 1 and 2 (pricing of the two fixed customers) and 3
     * (changing the customer); any other flag shows the dialog without setting its text.
     */
    @SuppressLint("NewApi")
    private void showQuestionDialog(int flag) {
        QuestionDialog builder = new QuestionDialog(MainActivity.this);
        builder.create();
        if (flag == 0) {
            builder.setMingCi("快速模式:");
            builder.setMessageText("表示开单时，每搜索商品之后，会自动添加一条商品，同一商品自动累加一条");
        } else if (flag == 1) {
            builder.setMingCi("散批:");
            builder.setMessageText("表示按照商品信息中批发价一进行销售");
        } else if (flag == 2) {
            builder.setMingCi("散批:");
            builder.setMessageText("表示按照商品信息中零售价格进行销售");
        } else if (flag == 3) {
            builder.setMingCi("更改客户:");
            builder.setMessageText("表示修改当前显示订单的客户，可能会造成更改后客户跟踪价的极大变动，请慎重使用！");
        }
        builder.show();
    }




    /**
     * Builds a new chooser dialog on each call and keeps it in dialog_choice_customer, which the
     * back key and onViewClick close. The four buttons and the close icon go to onViewClick; the
     * info icons show help, and the change button opens the search in mode 2.
     */
    private void showChoiceCustomerDialog() {
        builder_choice_customer = new AlertDialog.Builder(this, R.style.round_rect_Dialog);
        dialog_choice_customer = builder_choice_customer.create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choice_customer, null);
        dialog_choice_customer.setView(view);
        dialog_choice_customer.show();
        Utils.setDialogHeight(MainActivity.this, dialog_choice_customer);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        Button btn_fit = (Button) view.findViewById(R.id.btn_fit);
        Button btn_ratail = (Button) view.findViewById(R.id.btn_ratail);
        Button btn_search = (Button) view.findViewById(R.id.btn_search);
        Button btn_new = (Button) view.findViewById(R.id.btn_new);
        Button btn_change_customer = (Button) view.findViewById(R.id.btn_change_customer);
        ImageView iv_fit = (ImageView) view.findViewById(R.id.iv_fit);
        ImageView iv_ratail = (ImageView) view.findViewById(R.id.iv_ratail);
        ImageView iv_change_customer = (ImageView) view.findViewById(R.id.iv_change_customer);
        iv_fit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuestionDialog(1);
            }
        });
        iv_ratail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuestionDialog(2);
            }
        });
        iv_change_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuestionDialog(3);
            }
        });
        btn_change_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchCustomerDialog(2);
            }
        });
        btn_fit.setOnClickListener(this);
        btn_ratail.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        btn_new.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }


    /**
     * Adds the goods straight to order order_cNo. If that order has no row yet, it is created from
     * the stored customer. An existing row of the same goods with sale type 0 is passed on with
     * flag 1 to be incremented; otherwise the search result is passed with flag 0 to be inserted.
     * initMultiColorSize then fetches the variants, and parseMultiColorSize chooses the plain or
     * multi-style form of that action.
     */
    private void insertDbFastMode(GoodsBean goodsBean) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        String inttime = sdf.format(System.currentTimeMillis());
        String cNo = sp_order_db.getString("order_cNo", "");
        List<OrderBean> list_oder = orderInfoDao.query(cNo);

        if (list_oder.size() == 0) {
            OrderBean orderBean = new OrderBean();
            orderBean.setSaveTime(inttime);
            orderBean.setcNo(cNo);
            orderBean.setcSaleName(PrintUtils2.storeName);
            orderBean.setcCustNo(sp_customer_info.getString("cCNo", ""));
            orderBean.setcCustName(sp_customer_info.getString("cCName", ""));
            orderBean.setcCustPhone(sp_customer_info.getString("cCTel", ""));
            orderBean.setcCustAddress(sp_customer_info.getString("cAddress", ""));
            orderBean.setiIs_Tax(sp_customer_info.getInt("iIs_Tax", 0));
            orderBean.setcTaxRate(sp_customer_info.getFloat("cTaxRate", 0));
            orderInfoDao.insert(orderBean);
        }
        List<GoodsBean> list_goods = goodsInfoDao.queryBySaleType(cNo, goodsBean.getCGNo(), "0");
        if (list_goods.size() > 0) {
            GoodsBean goodsBean1 = list_goods.get(0);
            initMultiColorSize(goodsBean1, 1, cNo);
        } else {
            initMultiColorSize(goodsBean, 0, cNo);
        }
    }

    /**
     * Inserts a new plain row of quantity 1. Its edit price and money are the goods' cWPrice,
     * while its cWPrice field is set to cGPrice, which showTotalNumberAndMoney uses for price
     * loss: cGPrice 15 and cWPrice 12.5 give money 12.5 and a loss of 2.5. inttime, the current
     * epoch milliseconds, becomes part of the key the swipe delete matches on.
     */
    private void addDBnewGoods(GoodsBean goodsBean, String cNo) {
        long inttime = System.currentTimeMillis();
        GoodsBean goodsBeanSave = new GoodsBean();
        // The save time is wrapped as /Date(ms+0800)/, with ms being PrintUtils2.lastTimestamp
        // plus the current time.
        String SaveGoodsTime = "/Date(" + (PrintUtils2.lastTimestamp + inttime) + "+0800)/";
        goodsBeanSave.setSaveGoodstime(SaveGoodsTime);
        goodsBeanSave.setUserName(PrintUtils2.storeName);
        goodsBeanSave.setCGName(goodsBean.getCGName());
        goodsBeanSave.setcStock1Double(goodsBean.getCStock1());
        goodsBeanSave.setCStock2(goodsBean.getCStock2());
        goodsBeanSave.setCModel(goodsBean.getCModel());
        goodsBeanSave.setEditPrice(goodsBean.getCWPrice());
        goodsBeanSave.setCWPrice(goodsBean.getcGPrice());
        goodsBeanSave.setcRebate(1);
        goodsBeanSave.setCBPrice(goodsBean.getCBPrice());
        goodsBeanSave.setCBasicUnit(goodsBean.getCBasicUnit());
        goodsBeanSave.setCBigUnit(goodsBean.getCBigUnit());
        goodsBeanSave.setSmallUnitCount("1");
        goodsBeanSave.setcDepotNo(goodsBean.getcDepotNo());
        goodsBeanSave.setCContent(goodsBean.getCContent());
        goodsBeanSave.setSaleType(0);
        goodsBeanSave.setInttime(inttime + "");
        goodsBeanSave.setCGNo(goodsBean.getCGNo());
        goodsBeanSave.setcNo(cNo);
        goodsBeanSave.setCGNum(goodsBean.getCGNum());
        goodsBeanSave.setcStyleNo(goodsBean.getcStyleNo());
        goodsBeanSave.setcSize(goodsBean.getcSize());
        goodsBeanSave.setcColor(goodsBean.getcColor());
        goodsBeanSave.setcLowest(goodsBean.getcLowest());
        goodsBeanSave.setcGPrice(goodsBean.getcGPrice());
        goodsBeanSave.setCBarcode(goodsBean.getCBarcode());
        goodsBeanSave.setTotalNumber(1);
        goodsBeanSave.setTotalMoney(goodsBean.getCWPrice());
        goodsBeanSave.setIsMultiStyle(0);
        goodsInfoDao.insert(goodsBeanSave);
        checkOrder(false);
    }

    /**
     * Inserts a multi-style row with one color/size row per variant, each at count 1 and the
     * rounded edit price, so the quantity is the variant count and the money cWPrice times it: 4
     * variants at 20 give quantity 4 and money 80. Each variant's goods number is taken from its
     * cGId.
     */
    private void addDBnewGoodsMulti(GoodsBean goodsBean, String cNo) {
        long inttime = System.currentTimeMillis();
        GoodsBean goodsBeanSave = new GoodsBean();
        String SaveGoodsTime = "/Date(" + (PrintUtils2.lastTimestamp + inttime) + "+0800)/";
        goodsBeanSave.setSaveGoodstime(SaveGoodsTime);
        goodsBeanSave.setUserName(PrintUtils2.storeName);
        goodsBeanSave.setCGName(goodsBean.getCGName());
        goodsBeanSave.setcStock1Double(goodsBean.getCStock1());
        goodsBeanSave.setCStock2(goodsBean.getCStock2());
        goodsBeanSave.setCModel(goodsBean.getCModel());
        goodsBeanSave.setEditPrice(goodsBean.getCWPrice());
        goodsBeanSave.setCWPrice(goodsBean.getcGPrice());
        goodsBeanSave.setcRebate(1);
        goodsBeanSave.setCBPrice(goodsBean.getCBPrice());
        goodsBeanSave.setCBasicUnit(goodsBean.getCBasicUnit());
        goodsBeanSave.setCBigUnit(goodsBean.getCBigUnit());
        goodsBeanSave.setSmallUnitCount("1");
        goodsBeanSave.setcDepotNo(goodsBean.getcDepotNo());
        goodsBeanSave.setCContent(goodsBean.getCContent());
        goodsBeanSave.setSaleType(0);
        goodsBeanSave.setInttime(inttime + "");
        goodsBeanSave.setCGNo(goodsBean.getCGNo());
        goodsBeanSave.setcNo(cNo);
        goodsBeanSave.setCGNum(goodsBean.getCGNum());
        goodsBeanSave.setcStyleNo(goodsBean.getcStyleNo());
        goodsBeanSave.setcSize(goodsBean.getcSize());
        goodsBeanSave.setcColor(goodsBean.getcColor());
        goodsBeanSave.setcLowest(goodsBean.getcLowest());
        goodsBeanSave.setcGPrice(goodsBean.getcGPrice());
        goodsBeanSave.setCBarcode(goodsBean.getCBarcode());
        goodsBeanSave.setIsMultiStyle(1);
        for (int i = 0; i < multiColorSizeBeanList.size(); i++) {
            MultiColorSizeBean multiColorSizeBean = multiColorSizeBeanList.get(i);
            multiColorSizeBean.setcGNo(multiColorSizeBean.getCGId());
            multiColorSizeBean.setcNo(cNo);
            multiColorSizeBean.setSaleType(0);
            multiColorSizeBean.setSaveNumber("1");
            multiColorSizeBean.setSaleCount(1);
            multiColorSizeBean.setEditPrice(NumberUtils.saveToUp(goodsBeanSave.getEditPrice()) + "");
            multiColorSizeDao.insert(multiColorSizeBean);
        }
        goodsBeanSave.setTotalNumber(multiColorSizeBeanList.size());
        goodsBeanSave.setTotalMoney(NumberUtils.multiply(goodsBean.getCWPrice(), multiColorSizeBeanList.size()));
        goodsInfoDao.insert(goodsBeanSave);
        checkOrder(false);
    }

    /**
     * Adds 1 to each variant returned by queryType for the goods with sale type 0 and sets the row
     * quantity to their new sum; e.g. counts 2 and 1 become 3 and 2, quantity 5, money edit price
     * × 5. The row is updated by its own order and goods numbers.
     */
    private void changeDBNumberMulti(GoodsBean goodsBean, String cNo) {
        long inttime = System.currentTimeMillis();
        List<MultiColorSizeBean> list = multiColorSizeDao.queryType(cNo, goodsBean.getCGNo(), "", 0);
        double number = 0;
        for (int i = 0; i < list.size(); i++) {
            MultiColorSizeBean multiColorSizeBean = list.get(i);
            double saveNumber = Utils.parseDouble(multiColorSizeBean.getSaveNumber()) + 1;
            number += saveNumber;
            multiColorSizeBean.setSaveNumber(saveNumber + "");
            multiColorSizeBean.setSaleCount(saveNumber);
            multiColorSizeDao.updateBySaleType(multiColorSizeBean);
        }
        String SaveGoodsTime = "/Date(" + (inttime + PrintUtils2.lastTimestamp) + "+0800)/";
        goodsBean.setSaveGoodstime(SaveGoodsTime);
        goodsBean.setTotalNumber(number);
        goodsBean.setTotalMoney(NumberUtils.multiply(goodsBean.getEditPrice(), number));
        goodsInfoDao.updateFast(goodsBean, goodsBean.getcNo(), goodsBean.getCGNo());
        checkOrder(false);
    }

    /**
     * Adds 1 to a plain row and splits the new quantity into big and basic units by integer
     * division by cContent; e.g. 11 becomes 12, and with cContent 10 that is 1 big and 2 basic,
     * while with cContent 0 all 12 stay basic. The money is the new quantity times the edit price,
     * rounded by saveToUp.
     */
    private void changeDbNumber(GoodsBean goodsBean, String cNo) {
        double oldNumber = goodsBean.getTotalNumber();
        double oldMoney = goodsBean.getTotalMoney();
        double newCBigNumber;
        double newCSmallNumber;
        double newNumber = oldNumber + 1;
        double newMoney = NumberUtils.multiply(newNumber, goodsBean.getEditPrice());
        if (goodsBean.getCContent() > 0) {
            newCBigNumber = (int) newNumber / goodsBean.getCContent();
        } else {
            newCBigNumber = 0;
        }
        newCSmallNumber = newNumber - newCBigNumber * goodsBean.getCContent();
        long inttime = System.currentTimeMillis();
        String SaveGoodsTime = "/Date(" + (inttime + PrintUtils2.lastTimestamp) + "+0800)/";
        goodsBean.setSaveGoodstime(SaveGoodsTime);
        goodsBean.setBigUnitCount(newCBigNumber + "");
        goodsBean.setSmallUnitCount(newCSmallNumber + "");
        goodsBean.setTotalNumber(newNumber);
        goodsBean.setTotalMoney(NumberUtils.saveToUp(newMoney));
        goodsInfoDao.updateBySaleTypeFast(goodsBean, cNo, goodsBean.getCGNo(), "0");
        checkOrder(false);
    }

    /**
     * Shows how many saved orders there are besides the loaded one: the count minus one while cNO
     * is set, hidden at 0 or below.
     */
    public void initTVorderNumber() {
        int number = orderInfoDao.query(null).size();
        if (!StringUtils.isEmpty(cNO)) {
            number = number - 1;
        }
        if (number <= 0) {
            tv_order_number.setVisibility(View.GONE);
        } else {
            tv_order_number.setVisibility(View.VISIBLE);
            tv_order_number.setText(number + "");
        }

    }

    /**
     * Offers to create goods when a search finds nothing; OK opens AddNewGoodsActivity with the
     * searched text as its barcode.
     */
    private void showAddNewGoodsDialog(String barcode) {

        dialog_add_new_good = new AlertDialog.Builder(this, R.style.dialog_alert).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_alert, null);
        dialog_add_new_good.setView(view);
        dialog_add_new_good.show();
        View tv_title = view.findViewById(R.id.tv_dialog_title);
        View tv_message = view.findViewById(R.id.tv_dialog_message);
        View tv_ok = view.findViewById(R.id.tv_dialog_ok);
        ImageView iv_close = view.findViewById(R.id.iv_dialog_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_add_new_good.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_add_new_good.dismiss();
                Intent intent = new Intent(MainActivity.this, AddNewGoodsActivity.class);
                intent.putExtra("barcode", barcode);
                startActivity(intent);
            }
        });
    }

    /**
     * Starts an empty order: clears the list and settlement bar, blanks order_cNo and the stored
     * customer, opens the chooser, and shows the count of all saved orders on the badge.
     */
    private void initOrder() {
        orderGoodsList.clear();
        orderGoodsAdapter.notifyDataSetChanged();
        tv_order_number.setVisibility(View.GONE);
        rl_settlement.setVisibility(View.GONE);
        showChoiceCustomerDialog();
        tv_title_left.setText("请选择");
        sp_order_db.edit().putString("order_cNo", "").commit();
        sp_customer_info.edit().putString("cCNo", "").putString("cCardNo", "")
                .putString("cCName", "").putString("cCFullName", "").putString("cCTel", "")
                .putString("cLinkMan", "").putString("cLinkTel", "").putString("cAreaCode", "")
                .putString("cShipingNo", "").putString("cWeChat", "").putString("cAddress", "")
                .putString("cAreaCode", "").commit();
        int number = orderInfoDao.query(null).size();
        tv_order_number.setVisibility(View.VISIBLE);
        tv_order_number.setText(number + "");
    }

    /**
     * Opens an order picked from the order list. Its row is deleted and inserted again with the
     * current save time; an order without goods is then removed, else its rows and totals are
     * shown, it becomes order_cNo and its customer becomes the stored one. A number with no order
     * resets the screen to choosing a customer.
     */
    private void initClickOrder(String cNo) {
        orderGoodsList.clear();
        orderGoodsAdapter.notifyDataSetChanged();
        List<OrderBean> list_order4 = orderInfoDao.query(cNo);
        if (list_order4.size() == 0) {
            tv_order_number.setVisibility(View.GONE);
            rl_settlement.setVisibility(View.GONE);
            showChoiceCustomerDialog();
            tv_title_left.setText("请选择");
            sp_customer_info.edit().putString("cCNo", "").putString("cCardNo", "")
                    .putString("cCName", "").putString("cCFullName", "").putString("cCTel", "")
                    .putString("cLinkMan", "").putString("cLinkTel", "").putString("cAreaCode", "")
                    .putString("cShipingNo", "").putString("cWeChat", "").putString("cAddress", "")
                    .putString("cAreaCode", "").commit();
        } else {
            OrderBean orderBean = list_order4.get(0);
            String cNo1 = orderBean.getcNo();
            orderInfoDao.delete(cNo1);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            String format = sdf.format(System.currentTimeMillis());
            orderBean.setSaveTime(format);
            orderInfoDao.insert(orderBean);
            List<GoodsBean> query = goodsInfoDao.query(cNo1, null);
            if (query.size() == 0) {
                rl_settlement.setVisibility(View.GONE);
                deleteDbNoGood(cNo1);
            } else {
                rl_settlement.setVisibility(View.VISIBLE);
                orderGoodsList.addAll(query);
                showTotalNumberAndMoney(orderGoodsList);
                orderGoodsAdapter.notifyDataSetChanged();
                tv_title_left.setText(orderBean.getcCustName());
                sp_order_db.edit().putString("order_cNo", orderBean.getcNo()).commit();
                String cNo2 = sp_order_db.getString("order_cNo", "");
                CustomerInfoBean customerInfoBean = new CustomerInfoBean();
                customerInfoBean.setCCNo(orderBean.getcCustNo());
                customerInfoBean.setCCName(orderBean.getcCustName());
                customerInfoBean.setCCTel(orderBean.getcCustPhone());
                saveFristCustomer(customerInfoBean);
                tv_title_left.setText(orderBean.getcCustName());
            }
            initTVorderNumber();
        }
    }

    /**
     * Shows the count of all saved orders, hidden at 0.
     */
    public void initTVorderNumberAll() {
        int orders = orderInfoDao.query(null).size();
        if (orders <= 0) {
            tv_order_number.setVisibility(View.GONE);
        } else {
            tv_order_number.setVisibility(View.VISIBLE);
            tv_order_number.setText(orders + "");
        }
    }

    /**
     * Clears the variant list and posts GetGoodsStyleList for the goods; the response goes to
     * parseMultiColorSize with the same flag and order number, and a failure only closes the
     * progress dialog.
     */
    private void initMultiColorSize(GoodsBean goodsBeanSave, int flag, String cNo) {
        multiColorSizeBeanList.clear();
        try {
            JSONObject jsObject = new JSONObject();
            jsObject.put("strGId", goodsBeanSave.getCGNo());
            jsObject.put("iQueryType", 1);
            jsObject.put("strCompToken", PrintUtils2.userName);
            jsObject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(MainActivity.this);
            httpHelper.postToServer(jsObject.toString(), "GetGoodsStyleList", new HttpResultListener() {
                @Override
                public void success(String json) {
                    parseMultiColorSize(json, goodsBeanSave, flag, cNo);
                }

                @Override
                public void fail(String errorMessage) {
                    searchDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * No variants means a plain row, where flag 1 increments and 0 inserts; otherwise the variants
     * are loaded, each with a saved number of 0, and the multi-style increment or insert runs.
     */
    private void parseMultiColorSize(String json, GoodsBean goodsBeanSave, int flag, String cNo) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonGdsStyle = jsonObject.optJSONArray("jsonGdsStyle");
            if (jsonGdsStyle == null || jsonGdsStyle.length() == 0) {

                if (flag == 1) {
                    changeDbNumber(goodsBeanSave, cNo);
                } else {
                    addDBnewGoods(goodsBeanSave, cNo);
                }
                return;
            } else {
                multiColorSizeBeanList.clear();
                for (int i = 0; i < jsonGdsStyle.length(); i++) {
                    JSONObject item = jsonGdsStyle.optJSONObject(i);
                    MultiColorSizeBean multiColorSizeBean = new MultiColorSizeBean();
                    multiColorSizeBean.setCId(item.optString("cId"));
                    multiColorSizeBean.setCGId(item.optString("cGId"));
                    multiColorSizeBean.setCColor(item.optString("cColor"));
                    multiColorSizeBean.setCSize(item.optString("cSize"));
                    multiColorSizeBean.setCBarcode(item.optString("cBarcode"));
                    multiColorSizeBean.setCUName(item.optString("cUName"));
                    multiColorSizeBean.setCUName1(item.optString("cUName1"));
                    multiColorSizeBean.setIIsParStock(item.optInt("iIsParStock"));
                    multiColorSizeBean.setIMinStock(item.optInt("iMinStock"));
                    multiColorSizeBean.setISafeStock(item.optInt("iSafeStock"));
                    multiColorSizeBean.setIMaxStock(item.optInt("iMaxStock"));
                    multiColorSizeBean.setIDelFlag(item.optInt("iDelFlag"));
                    multiColorSizeBean.setSaveNumber("0");
                    multiColorSizeBeanList.add(multiColorSizeBean);
                }
                if (flag == 1) {
                    changeDBNumberMulti(goodsBeanSave, cNo);
                } else {
                    addDBnewGoodsMulti(goodsBeanSave, cNo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the fixed HZ-1 customer for a new order.
     */
    private void saveFIT() {
        initShow();
        CustomerInfoBean customerInfoBean = new CustomerInfoBean();
        customerInfoBean.setCCName("散批");
        customerInfoBean.setCCFullName("散批");
        customerInfoBean.setCCNo("HZ-1");
        saveCustomer(customerInfoBean);
    }

    /**
     * Stores the customer without touching order_cNo, for restoring the customer of a loaded
     * order, and enables the purchase history button.
     */
    private void saveFristCustomer(CustomerInfoBean customerInfoBean) {
        sp_customer_info.edit().putString("cCNo", customerInfoBean.getCCNo()).putString("cCardNo", customerInfoBean.getCCardNo())
                .putString("cCName", customerInfoBean.getCCName()).putString("cCFullName", customerInfoBean.getCCFullName())
                .putString("cCTel", customerInfoBean.getCCTel()).putString("cLinkMan", customerInfoBean.getCLinkMan())
                .putString("cLinkTel", customerInfoBean.getCLinkTel()).putString("cAreaCode", customerInfoBean.getcAreaCode())
                .putString("cShipingNo", customerInfoBean.getCShipingNo()).putString("cWeChat", customerInfoBean.getCWeChat())
                .putString("cAddress", customerInfoBean.getCAddress()).putString("cAreaCode", customerInfoBean.getcAreaCode())
                .putString("cAreaCode", customerInfoBean.getcAreaCode())
                .putInt("iIs_Tax", customerInfoBean.getiIs_Tax()).putFloat("cTaxRate", (float) customerInfoBean.getcTaxRate()).commit();
        iv_title_right.setEnabled(true);
    }


    public void saveCustomer1(CustomerInfoBean customerInfoBean) {
        initShow();
        saveCustomer(customerInfoBean);
        tv_title_left.setText(customerInfoBean.getCCName());
    }

    /**
     * Prepares a new order: its number is the current epoch milliseconds as text, and the list and
     * settlement bar are emptied. Nothing is written to the order tables until goods are added.
     */
    private void initShow() {
        iv_title_right.setEnabled(true);
        rl_settlement.setVisibility(View.GONE);
        orderGoodsList.clear();
        orderGoodsAdapter.notifyDataSetChanged();
        sp_order_db.edit().putString("order_cNo", System.currentTimeMillis() + "").commit();


    }

    /**
     * Picks the fixed HZ-2 customer for a new order.
     */
    private void saveRetail() {
        initShow();
        CustomerInfoBean customerInfoBean = new CustomerInfoBean();
        customerInfoBean.setCCName("零售");
        customerInfoBean.setCCFullName("零售");
        customerInfoBean.setCCNo("HZ-2");
        saveCustomer(customerInfoBean);
    }


    private void initMusic() {
        MusicUtil.initMusic(this);
    }

    /**
     * Logs into the LANDI device service; every failure shows the same toast and the method
     * returns normally.
     */
    public void login_landi() {
        try {
            DeviceService.login(getApplicationContext());
        } catch (ServiceOccupiedException e) {
            ToastUtil.showToast(this, "支付设备登录失败");
            e.printStackTrace();
        } catch (ReloginException e) {
            ToastUtil.showToast(this, "支付设备登录失败");
            e.printStackTrace();
        } catch (UnsupportMultiProcess unsupportMultiProcess) {
            ToastUtil.showToast(this, "支付设备登录失败");
            unsupportMultiProcess.printStackTrace();
        } catch (RequestException e) {
            ToastUtil.showToast(this, "支付设备登录失败");
            e.printStackTrace();
        } catch (Exception e) {
            ToastUtil.showToast(this, "支付设备登录失败");
        }


    }


    /**
     * Branches are tested in order and mix request and result codes, so the first match wins: the
     * four request codes come first, then result codes 1101, 1235 and 1111, then the ZXing
     * request, result codes 2111 and 3331, and finally request 11111.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITY_REQUEST_CODE) {
            if (data == null) {
                return;
            }
            if (data.getBooleanExtra("isBack", false)) {
                showChoiceCustomerDialog();
            } else {
                CustomerInfoBean customerInfoBean = (CustomerInfoBean) data.getSerializableExtra("save_customer");
                if (customerInfoBean != null) {
                    tv_title_left.setText(customerInfoBean.getCCName());
                    saveCustomer(customerInfoBean);
                }
            }
        } else if (requestCode == ACTIVITY_TRADE_CODE) {
            if (data == null) {
                return;
            }
            // A trade result reloads the order from the database.
            checkOrder(false);
        } else if (requestCode == 3000) {
            if (data == null) {
                return;
            }
            // A finished settlement deletes the order and loads the next saved one.
            clearOrderCustomer();

        } else if (requestCode == 4000) {
            if (data == null) {
                return;
            }
            // Order list results: a customer-change request opens the search in mode 2 and stops
            // there; otherwise a deletion refreshes the badge, a new-order request resets the
            // screen, and a picked order is loaded.
            if (data.getBooleanExtra("ischangeCuctomer", false)) {
                showSearchCustomerDialog(2);
                return;
            }
            if (data.getBooleanExtra("isdeleate", false)) {
                initTVorderNumber();
            }
            if (data.getBooleanExtra("creatNewOrder", false)) {
                initOrder();
            }
            OrderBean orderBean = (OrderBean) data.getSerializableExtra("clickOrdrBean");
            if (orderBean != null) {
                initClickOrder(orderBean.getcNo());
            }

        } else if (resultCode == 1101) {
            if (data == null) {
                return;
            }
            CustomerInfoBean customerInfoBean = (CustomerInfoBean) data.getSerializableExtra("customerInfo");
            if (drawerLayout.isDrawerOpen(ll_left)) {
                drawerLayout.closeDrawer(ll_left);
            }
            if (customerInfoBean != null) {
                tv_title_left.setText(customerInfoBean.getCCName());
                saveCustomer(customerInfoBean);
            }
        } else if (resultCode == 1235) {
            rightStoreAndSupplierFragment.kucunFragment.getKucun();

        } else if (resultCode == 1111) {
            leftCustomerFragment.getCustomerList();
        } else if (requestCode == REQUEST_CODE_ZXING_CODE) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 puts the scanned text in the box and searches with the current search
            // type; result_type 2 reports a failed scan.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");

                et_input_serch.setText(result);
                refreshGoods();
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(this, "扫描失败，请重试", Toast.LENGTH_LONG).show();
            }
        } else if (resultCode == 2111) {
            rightStoreAndSupplierFragment.setSelectedSuppler();
        } else if (resultCode == 3331) {
            if (data.getBooleanExtra("isRefresh", false)) {
                rightStoreAndSupplierFragment.setSelectedSuppler();
            }

        } else if (requestCode == 11111) {
            if (data == null) {
                checkOrder(false);
            } else {
                if (data.getBooleanExtra("isPreOrder", false)) {
                    checkOrder(true);
                }

            }

        }

    }

    /**
     * Deletes the current order and its rows, empties the search box and reloads with
     * checkOrder(true), which shows the next saved order or asks for a customer.
     */
    public void clearOrderCustomer() {
        String cNo = sp_order_db.getString("order_cNo", "");
        orderInfoDao.delete(cNo);
        goodsInfoDao.delete(cNo);
        multiColorSizeDao.delete(cNo);
        et_input_serch.setText(null);
        checkOrder(true);


    }
}
