/*
 * Runs a stock-in screen. The user picks a supplier, searches that supplier's goods on a server
 * one page at a time, sets quantities in GoodsPutInStoreNumberActivity, and submits the pending
 * lines as one in-depot order. showList holds the pending lines and storeAdapter shows them in the
 * same order, so a row position passed to the quantity screen comes back in onActivityResult as a
 * valid showList index. When the user leaves, unsubmitted lines are saved through the two DAOs
 * under the key "goodsPutInStore", and checkOrder restores them on the next start. After a
 * successful submit the order is printed on a local printer, queued as a server print task, or
 * only saved; hardware and camera scans feed the search, and photos are taken or picked, then
 * cropped.
 */
package zhwl.com.simplsale1.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lemon.view.adapter.Action;
import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import cn.lemon.view.RefreshRecyclerView;

import com.bumptech.glide.Glide;
import com.landicorp.android.eptapi.DeviceService;
import com.landicorp.android.eptapi.device.InnerScanner;
import com.landicorp.android.eptapi.exception.ReloginException;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.exception.ServiceOccupiedException;
import com.landicorp.android.eptapi.exception.UnsupportMultiProcess;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import app.text.EditTextReader;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;
import printer.TransportType;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import zhwl.com.simplsale1.BaseApplication;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.MultiColorSizeBean;
import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.camera.CameraCore;
import zhwl.com.simplsale1.camera.CameraProxy;
import zhwl.com.simplsale1.db.GoodsInfoDao;
import zhwl.com.simplsale1.db.GoodsPutInStoreOrderDao;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.print.PrintModelInStore;
import zhwl.com.simplsale1.utils.LightSensorManager;
import zhwl.com.simplsale1.utils.MusicUtil;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.view.editLayout.MyEditorActionListener;
import zhwl.com.simplsale1.wifiprinter.Event;
import zhwl.com.simplsale1.wifiprinter.PrintContent;
import zhwl.com.simplsale1.wifiprinter.PrinterManager;

/**
 * Implements CameraCore.CameraResult so that album picks started through cameraProxy report back
 * through onSuccess and onFail. Setup has a fixed order: initView must run before initData,
 * because sp_setting and recycler_view are assigned only in initView. initData must run before
 * initListener, because checkOrder in initListener fills storeAdapter.
 */
public class GoodsPutInStore extends BaseActivity implements CameraCore.CameraResult {
    public RecyclerView mRecyclerView;
    public ListAdapter mAdapter;
    public TextView spinner;
    public View pop_search;
    public PopupWindow pop_search_window;
    public SearchDialog searchDialog;
    public EditTextDeleteLayout et_input_serch;
    public LinearLayout ll_input;
    public View ll_title_back;
    public TextView tv_title_right;
    public View view_good_list;
    public RefreshRecyclerView recycler_dialog_view;
    public AlertDialog dialog_goods_list;
    /**
     * Query mode sent to the server as iQueryType. The five popup entries in initPopWindow set it
     * to 0 through 4; a hardware scan switches it to 2 for a single search and then restores it.
     */
    public int currentSerrchType;
    /**
     * Page count reported by the last search response, read from iPageCount.
     */
    public int goods_max_page;
    /**
     * Page number requested by searchGoods, starting at 1. getKucun and every scan reset it to 1,
     * and getMoreKucun increments it before asking for the next page.
     */
    public int iPageNum;
    public SwipeMenuRecyclerView recycler_view;
    public StoreAdapter storeAdapter;
    public LinearLayout ll_settlement;
    public TextView tv_all_amount;
    public TextView tv_all_money;
    public TextView tv_settlement;
    public AlertDialog dialog_note;
    /**
     * The "settings" preferences, opened in initView. initData, both dialogs, commit and
     * printOrder read printer, depot, print-layout and order-sign keys from it, so any code path
     * that runs before initView would find it null.
     */
    public SharedPreferences sp_setting;
    public EditText et_note;
    public AlertDialog dialog_have_goods;
    public GoodsPutInStoreOrderDao goodsPutInStoreOrderDao;
    public GoodsInfoDao goodsInfoDao;
    public AlertDialog dialog_choise_supplier;
    /**
     * The chosen supplier. Its CCNo goes into every search and into the order head as cCustNo. It
     * is set from the launching intent, from a restored draft in checkOrder, or from the
     * request-6660 result.
     */
    public CustomerInfoBean suppllier;
    public SearchDialog searchDialog1;
    /**
     * Order id returned by AddInDepot. It is used as the printed order code or as the bill id of
     * the server print task.
     */
    public String strInDepotId;
    /**
     * When true, the order is printed through an AddPrintTask request instead of a local printer.
     * showCommitDialog loads it from SP_DIAOBO_PRINT_PC, and the dialog's switch writes it back.
     */
    public boolean isPrintPc;
    public PrinterManager printerManager;
    /**
     * Value of the OPEN_WIFI_PRINT setting. When true, printOrder sends bytes through
     * printerManager and the commit dialog asks printerManager for its status; otherwise
     * PrintModelInStore prints and the Bluetooth state setting decides the status text.
     */
    public boolean aBoolean;
    public ProgressDialog m_pDialog;
    public AlertDialog dialog_price_change;
    public CameraProxy cameraProxy;
    public View sp;
    /**
     * Built only when showCommitDialog inflates its dialog. The array position of each button
     * equals its pay_type, which is what payButtonChange relies on to highlight exactly one
     * button.
     */
    public Button[] btn_pays;
    public Button btnTakePhoto;

    /**
     * Handles the swipe menu's delete item by removing the tapped row from the pending order.
     */
    public SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {

            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // The row is removed from the adapter first; the adapter position is the row's index
            // in storeAdapter's data.
            storeAdapter.remove(adapterPosition);
            // showList is rebuilt from the adapter's data instead of being removed by index, so
            // the two lists stay identical. showTotal then hides the footer if the last row was
            // deleted.
            showList.clear();
            showList.addAll(storeAdapter.getData());
            showTotal();
        }
    };
    // 菜单创建器。
    public SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Every row gets a single red delete item of width 120 on its right side; taps on it
            // reach mMenuItemClickListener through recycler_view.
            SwipeMenuItem deleteItem = new SwipeMenuItem(GoodsPutInStore.this)
                    .setBackground(R.color.red)
                    .setText("删除") // 文字。
                    .setTextColor(Color.WHITE) // 文字的颜色。
                    .setTextSize(16) // 文字大小。
                    .setWidth(120)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem); // 添加一个按钮到右侧菜单。
            // 注意：哪边不想要菜单，那么不要添加即可。
        }
    };
    public AlertDialog dialog_picture;
    /**
     * Each holds 0 or 1, set by the toggle pairs in showChangePriceDialog. commit sends
     * changPriceCommit as iUpPPrice and changGenZongCommit as iClearTPrice, but only on detail
     * rows whose price-change flag is set.
     */
    public int changPriceCommit = 0;
    public int changGenZongCommit = 0;
    /**
     * 1 prints the order locally after a successful submit and 0 only saves it. It is ignored when
     * isPrintPc is true, because the server print task takes that branch first.
     */
    public int print_type = 1;
    /**
     * pay_type is the index of the highlighted payment button, 0 to 4. pay_index is the value
     * actually sent as cPayType. Every payment button sets both, because the sent values do not
     * follow the button order.
     */
    public int pay_type = 0;
    public int pay_index = 0;
    /**
     * Pending lines of the order, newest first because onActivityResult inserts at position 0.
     * showTotal, commit and saveLists read from it, and storeAdapter is refilled from it.
     */
    public List<GoodsBean> showList = new ArrayList<GoodsBean>();
    /**
     * Text of the first query of a search, kept so that getMoreKucun asks for later pages with the
     * same condition after parseGoodsJson has cleared the input box.
     */
    public String searchText = "";
    /**
     * Search results across every loaded page. When the server reports exactly one row,
     * parseGoodsJson reads its first entry.
     */
    public List<GoodsBean> goodsList = new ArrayList<GoodsBean>();
    /**
     * Set to true when StoreHolder binds a row whose price-change flag is set. It then routes
     * settlement through showChangePriceDialog and lets commit add iUpPPrice and iClearTPrice.
     */
    public boolean jinjiaPrice = false;
    public Uri photoUri;
    public File outputImagepath;
    /**
     * Holds the user's query mode while a hardware scan runs a barcode search.
     */
    public int oldSerrchType = 0;
    /**
     * 1 while a hardware scan is running, and for 2 seconds after a successful scan; KEYCODE_FOCUS
     * starts a new scan only when it is 0.
     */
    public int landi_start = 0;
    /**
     * The handler keeps only a weak reference to the activity, so its delayed reset message does
     * not hold the activity in memory. onDestroy also removes any pending message.
     */
    public final LandiHandler landi_handler = new LandiHandler(this);

    @Override
    public int getContentView() {
        return R.layout.activity_goods_putin_store;
    }

    private void showPopWindow() {
        // Drops the search-mode popup just below the spinner label, offset 3 pixels down.
        pop_search_window.showAsDropDown(spinner, 0, 3);
    }

    @SuppressLint("NewApi")
    @Override
    public void initData() {
        // Shared printer connection from the application object; the commit dialog and printOrder
        // use it when Wi-Fi printing is on.
        printerManager = BaseApplication.getInstance().getPrinterManager();
        searchDialog1 = new SearchDialog(this);
        // searchDialog1 is the progress dialog shown while an order is submitted; searchDialog,
        // built in initView, covers searches.
        searchDialog1.create();
        goodsPutInStoreOrderDao = new GoodsPutInStoreOrderDao(this);
        goodsInfoDao = new GoodsInfoDao(this);
        // Reads from sp_setting, which only initView assigns, so initData depends on initView
        // having run first.
        aBoolean = sp_setting.getBoolean("OPEN_WIFI_PRINT", false);

        initPopWindow();

        // A supplier passed by the caller is preselected. A stored draft restored later by
        // checkOrder replaces it.
        suppllier = (CustomerInfoBean) getIntent().getSerializableExtra("customerInfo");
        if (suppllier != null) {
            tv_title_right.setText(suppllier.getCCName());
        }
        // mAdapter must exist before inidDialog attaches it to the goods-list dialog's recycler.
        mAdapter = new ListAdapter(this);
        inidDialog();
        storeAdapter = new StoreAdapter(this);
        recycler_view.setAdapter(storeAdapter);

        // cameraProxy gets this activity both as context and as the CameraResult callback.
        // onActivityResult forwards any request it does not handle to cameraProxy.
        cameraProxy = new CameraProxy(this, this);
        btnTakePhoto.setOnClickListener(v -> showPicuterPickerDialog());
    }

    private void showPicuterPickerDialog() {
        // Builds a dialog with three choices: take a photo, pick from the album, or cancel. It is
        // pinned to the bottom of the screen and stretched to the full window width.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.round_rect_Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.diaolog_choise_picture, null);
        dialog_picture = builder.create();
        dialog_picture.setView(view);
        dialog_picture.show();

        TextView tv_photograph = (TextView) view.findViewById(R.id.tv_photograph);
        TextView tv_picture = (TextView) view.findViewById(R.id.tv_picture);
        TextView tv_dissmiss = (TextView) view.findViewById(R.id.tv_dissmiss);
        Window window = dialog_picture.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = Utils.getWindowWidth(GoodsPutInStore.this);
        window.setAttributes(wlp);

        tv_dissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_picture.dismiss();
            }
        });
        tv_photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without camera and storage permissions, the rationale dialog asks for them with
                // request code 101, and onPermissionsGranted then calls take_photo. The chooser
                // closes in both branches.
                if (!hasPermissions(GoodsPutInStore.this, PrintUtils2.PERMISSIONS_CAMERA_STORAGE)){
                    showPermissionRationaleDialog_Camera();
                }else{
                    take_photo();
                }
                dialog_picture.dismiss();
            }
        });
        tv_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The album result comes back through cameraProxy.onResult into onSuccess or
                // onFail.
                cameraProxy.getPhoto2Album();
                dialog_picture.dismiss();
            }
        });
    }

    /**
     * Restores the draft written by saveLists. Only the supplier's number and name are kept in the
     * order header, so the rebuilt CustomerInfoBean carries just those two fields.
     */
    private void checkOrder() {
        List<OrderBean> list = goodsPutInStoreOrderDao.query("goodsPutInStore");
        if (list.size() > 0) {
            OrderBean orderBean = (OrderBean) list.get(0);
            tv_title_right.setText(orderBean.getcCustName());
            suppllier = new CustomerInfoBean();
            suppllier.setCCNo(orderBean.getcCustNo());
            suppllier.setCCName(orderBean.getcCustName());
            List<GoodsBean> goodsBeanList = goodsInfoDao.query("goodsPutInStore", null);
            for (int i = 0; i < goodsBeanList.size(); i++) {
                // saveLists stores the price-change flag as saleType 3, so such rows get
                // jinjiaChange back here. When StoreHolder binds them, jinjiaPrice becomes true
                // again.
                if (goodsBeanList.get(i).getSaleType() == 3) {
                    goodsBeanList.get(i).setJinjiaChange(true);
                }
            }
            if (goodsBeanList.size() > 0) {
                // Both lists receive the same rows in the same order. This keeps row positions in
                // storeAdapter valid as showList indexes for later edits.
                showList.addAll(goodsBeanList);
                storeAdapter.addAll(goodsBeanList);
                storeAdapter.notifyDataSetChanged();
                showTotal();
            }
        }

    }

    /**
     * Hides the footer when nothing is pending; otherwise it shows quantity and money summed over
     * showList. Example: rows with totals 2 and 3.5 pieces and 10 and 7 money show "5.5" and
     * "17.0", because double values are converted straight to text.
     */
    private void showTotal() {
        if (showList.size() == 0) {
            ll_settlement.setVisibility(View.GONE);
        } else {
            ll_settlement.setVisibility(View.VISIBLE);
            double amount = 0;
            double money = 0;
            for (int i = 0; i < showList.size(); i++) {
                amount += showList.get(i).getTotalNumber();
                money += showList.get(i).getTotalMoney();
            }
            // commit later parses tv_all_money back into cPay, and printOrder copies both texts
            // into the receipt, so these texts are the order totals.
            tv_all_amount.setText("" + amount);
            tv_all_money.setText("" + money);
        }
    }

    private void initPopWindow() {
        // Builds the search-mode popup. Each of its five entries sets the spinner label,
        // currentSerrchType (0 through 4) and the hint of the search box, and then closes the
        // popup.
        pop_search = LayoutInflater.from(this).inflate(R.layout.pop_list_search, null);
        pop_search_window = new PopupWindow(pop_search, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pop_search_window.setOutsideTouchable(true);
        // A background drawable is set so that, with outside touch enabled, taps outside the popup
        // dismiss it.
        pop_search_window.setBackgroundDrawable(new ColorDrawable());

        TextView tv_pop_all = (TextView) pop_search.findViewById(R.id.tv_pop_all);
        TextView tv_pop_name = (TextView) pop_search.findViewById(R.id.tv_pop_name);
        TextView tv_pop_code = (TextView) pop_search.findViewById(R.id.tv_pop_code);
        TextView tv_pop_art = (TextView) pop_search.findViewById(R.id.tv_pop_art);
        TextView tv_pop_char = (TextView) pop_search.findViewById(R.id.tv_pop_char);

        tv_pop_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinner.setText("全部");
                currentSerrchType = 0;
                ll_input.setSelected(false);
                et_input_serch.setHintText(getString(R.string.main_search_hint_all));
                pop_search_window.dismiss();
            }
        });
        tv_pop_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinner.setText("名称");
                currentSerrchType = 1;
                ll_input.setSelected(false);
                et_input_serch.setHintText(getString(R.string.main_search_hint_name));
                pop_search_window.dismiss();
            }
        });
        tv_pop_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinner.setText("条码");
                currentSerrchType = 2;
                // Only barcode mode marks the input layout as selected; the other four modes clear
                // that state.
                ll_input.setSelected(true);
                et_input_serch.setHintText(getString(R.string.main_search_hint_code));
                pop_search_window.dismiss();
            }
        });
        tv_pop_art.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinner.setText("货号");
                currentSerrchType = 3;
                ll_input.setSelected(false);
                et_input_serch.setHintText(getString(R.string.main_search_hint_good_number));
                pop_search_window.dismiss();
            }
        });
        tv_pop_char.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinner.setText("首字母");
                currentSerrchType = 4;
                ll_input.setSelected(false);
                et_input_serch.setHintText(getString(R.string.main_search_hint_char));
                pop_search_window.dismiss();
            }
        });
    }

    @Override
    public void initListener() {
        // The activity is the click listener for these four views; onViewClick dispatches on the
        // view id.
        spinner.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        tv_settlement.setOnClickListener(this);
        et_input_serch.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The title keeps the "请选择" placeholder set in initView until a supplier name
                // replaces it, so this text comparison is how the screen detects that no supplier
                // has been chosen yet.
                if (tv_title_right.getText().toString().trim().equals("请选择")) {
                    ToastUtil.showToast(GoodsPutInStore.this, "请选择供货商");
                    choiseSupplierDialog();
                } else {
                    getKucun();
                }
            }
        });
        // Runs last in the setup because it fills storeAdapter, which initData creates.
        checkOrder();
    }

    @SuppressLint("NewApi")
    @Override
    public void initView() {
        // Registers for printer Events delivered to onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
        sp_setting = getSharedPreferences("settings", 0);
        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("商品入库");
        LinearLayout ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        // This placeholder text is compared in the search and scan paths to decide whether a
        // supplier must be chosen first.
        tv_title_right.setText("请选择");
        searchDialog = new SearchDialog(this);
        searchDialog.create();
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setSwipeMenuCreator(mSwipeMenuCreator);
        recycler_view.setSwipeMenuItemClickListener(mMenuItemClickListener);
        et_input_serch = findViewById(R.id.et_input_serch);
        // Makes the keyboard show a search action, which reaches the MyEditorActionListener set in
        // initListener.
        et_input_serch.setImeOption(EditorInfo.IME_ACTION_SEARCH);
        ll_input = findViewById(R.id.ll_input);
        spinner = findViewById(R.id.spinner);
        ll_settlement = findViewById(R.id.ll_settlement);
        tv_all_amount = findViewById(R.id.tv_all_amount);
        tv_all_money = findViewById(R.id.tv_all_money);
        tv_settlement = (TextView) findViewById(R.id.tv_settlement);
        // The settlement footer stays hidden until showTotal finds pending rows.
        ll_settlement.setVisibility(View.GONE);

        btnTakePhoto = (Button) findViewById(R.id.btn_take_photo);
    }

    @Override
    public void onViewClick(View view) {
        // Back saves the draft and closes the screen. Settlement goes through the price-change
        // dialog first when any bound row had a changed purchase price. The title text opens the
        // supplier chooser.
        switch (view.getId()) {
            case R.id.ll_title_back:
                saveLists();
                break;
            case R.id.spinner:
                showPopWindow();
                break;
            case R.id.tv_settlement:
                if (jinjiaPrice) {
                    showChangePriceDialog();
                } else {
                    showCommitDialog();
                }
                break;
            case R.id.tv_title_right:
                choiseSupplierDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 进价有变化
     */
    private void showChangePriceDialog() {
        // Two toggle pairs (update purchase price, and reset tracked price), each with "no"
        // highlighted when the dialog opens. A tap stores 0 or 1 in the matching field, and
        // confirming opens the commit dialog, whose confirm calls commit.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_price_change, null);
        builder.setView(view);
        dialog_price_change = builder.create();
        dialog_price_change.show();
        ((ImageView) view.findViewById(R.id.iv_close)).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_price_change.dismiss();
            }
        });
        final TextView btn_change_sure = (TextView) view.findViewById(R.id.btn_change_sure);
        final TextView btn_no_change = (TextView) view.findViewById(R.id.btn_no_change);
        final TextView btn_genzongjia_sure = (TextView) view.findViewById(R.id.btn_genzongjia_sure);
        final TextView btn_genzongjia_false = (TextView) view.findViewById(R.id.btn_genzongjia_false);
        btn_no_change.setSelected(true);
        btn_genzongjia_false.setSelected(true);
        btn_change_sure.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changPriceCommit = 1;
                btn_change_sure.setSelected(true);
                btn_no_change.setSelected(false);
            }
        });
        btn_no_change.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changPriceCommit = 0;
                btn_change_sure.setSelected(false);
                btn_no_change.setSelected(true);
            }
        });
        btn_genzongjia_sure.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changGenZongCommit = 1;
                btn_genzongjia_sure.setSelected(true);
                btn_genzongjia_false.setSelected(false);
            }
        });
        btn_genzongjia_false.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changGenZongCommit = 0;
                btn_genzongjia_sure.setSelected(false);
                btn_genzongjia_false.setSelected(true);
            }
        });
        ((TextView) view.findViewById(R.id.tv_sure)).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_price_change.dismiss();
                showCommitDialog();
            }
        });
    }

    /**
     * 提交入库单
     */
    private void showCommitDialog() {
        // The submit dialog collects a note, the print destination, the payment method and whether
        // to print locally. Its confirm button closes it and calls commit, which reads et_note and
        // the fields set here.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_set_note, null);
        builder.setView(view);
        dialog_note = builder.create();
        dialog_note.show();
        et_note = ((EditText) view.findViewById(R.id.et_note));
        Switch aSwitch = view.findViewById(R.id.sw_diaobo_fuwu_print);
        // Read again each time the dialog opens; the switch below writes changes back to the
        // preference at once, so the choice carries over to later orders.
        isPrintPc = sp_setting.getBoolean("SP_DIAOBO_PRINT_PC", false);
        aSwitch.setChecked(isPrintPc);
        LinearLayout ll_print = (LinearLayout) view.findViewById(R.id.ll_print);
        // Server printing makes the local print choice irrelevant, so that section is hidden while
        // the switch is on.
        if (isPrintPc) {
            ll_print.setVisibility(View.GONE);
        } else {
            ll_print.setVisibility(View.VISIBLE);
        }
        ((ImageView) view.findViewById(R.id.iv_close)).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_note.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.tv_sure)).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_note.dismiss();
                commit();
            }
        });
        // With Wi-Fi printing the status comes from printerManager.isConnected1(); otherwise a
        // stored BLUE_CONNECT_STATE of 1 counts as connected and any other value shows the
        // check-printer hint.
        int blue_state = sp_setting.getInt("BLUE_CONNECT_STATE", 0);
        TextView tv_print_state = (TextView) view.findViewById(R.id.tv_print_state);
        if (aBoolean) {
            if (printerManager.isConnected1()) {
                tv_print_state.setText("连接打印机成功");
            }else{
                tv_print_state.setText("请检查打印机连接状态");
            }
        } else {
            if (blue_state == 1) {
                tv_print_state.setText("连接打印机成功");
            } else {
                tv_print_state.setText("请检查打印机连接状态");
            }
        }
        Button btn_pay_cash = (Button) view.findViewById(R.id.btn_pay_cash);
        Button btn_pay_wechat = (Button) view.findViewById(R.id.btn_pay_wechat);
        Button btn_pay_alipay = (Button) view.findViewById(R.id.btn_pay_alipay);
        Button btn_pay_brash_card = (Button) view.findViewById(R.id.btn_pay_brash_card);
        Button btn_pay_bank = (Button) view.findViewById(R.id.btn_pay_bank);
        btn_pays = new Button[]{btn_pay_cash, btn_pay_wechat, btn_pay_alipay, btn_pay_brash_card, btn_pay_bank};
        // pay_type survives between openings, so the previous choice is highlighted again; on
        // first use it is cash, index 0.
        payButtonChange(pay_type);
        btn_pay_cash.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_type = 0;
                pay_index = 0;
                payButtonChange(pay_type);
            }
        });
        btn_pay_wechat.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_type = 1;
                // Example: btn_pay_wechat sets pay_type 1, which highlights the second button in
                // btn_pays, and pay_index 6, which commit sends as cPayType.
                pay_index = 6;
                payButtonChange(pay_type);
            }
        });
        btn_pay_alipay.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_type = 2;
                pay_index = 7;
                payButtonChange(pay_type);
            }
        });
        btn_pay_brash_card.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_type = 3;
                pay_index = 4;
                payButtonChange(pay_type);
            }
        });
        btn_pay_bank.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_type = 4;
                pay_index = 255;
                payButtonChange(pay_type);
            }
        });
        final Button btn_print_sure = (Button) view.findViewById(R.id.btn_print_sure);
        final Button btn_print_no = (Button) view.findViewById(R.id.btn_print_no);
        // Local printing is highlighted by default, matching the initial print_type of 1.
        btn_print_sure.setSelected(true);
        btn_print_sure.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                print_type = 1;
                btn_print_sure.setSelected(true);
                btn_print_no.setSelected(false);
            }
        });
        btn_print_no.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                print_type = 0;
                btn_print_sure.setSelected(false);
                btn_print_no.setSelected(true);
            }
        });

        // The switch updates both the field commit reads and the stored setting, and shows or
        // hides the local print section to match.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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

    private void payButtonChange(int position) {
        // btn_pays is null until showCommitDialog has built it, so the method does nothing before
        // then.
        if (btn_pays == null) {
            return;
        }
        for (int i = 0; i < btn_pays.length; i++) {
            // Selects exactly the button whose index equals position and clears the rest; a
            // position outside 0 to 4 clears them all.
            if (position == i) {
                btn_pays[i].setSelected(true);
            } else {
                btn_pays[i].setSelected(false);
            }
        }
    }

    /**
     * 选择供货商
     */
    private void choiseSupplierDialog() {
        // Offers two routes: search existing suppliers, or add a new one. Both start with request
        // code 6660, and onActivityResult reads the "supplier" extra to set suppllier and the
        // title.
        View view = LayoutInflater.from(this).inflate(R.layout.dialot_choise_supplier, null);
        dialog_choise_supplier = new AlertDialog.Builder(this).create();
        dialog_choise_supplier.setView(view);
        dialog_choise_supplier.show();
        ((ImageView) view.findViewById(R.id.iv_search_close)).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_choise_supplier.dismiss();
            }
        });
        Button et_diaolog_note = (Button) view.findViewById(R.id.et_diaolog_note);
        et_diaolog_note.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsPutInStore.this, SearchSupplierActivity.class);
                intent.putExtra("from", "goodsPutInstore");
                startActivityForResult(intent, 6660);
                dialog_choise_supplier.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.tv_sure)).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsPutInStore.this, AddNewSuppliterActivity.class);
                intent.putExtra("from", "goodsPutInstore");
                startActivityForResult(intent, 6660);
                dialog_choise_supplier.dismiss();
            }
        });
    }

    private void saveLists() {
        // With no pending lines the screen just closes, and any draft already stored is left as it
        // is.
        if (showList == null || showList.size() == 0) {
            finish();
        } else {
            // The old draft is removed first, so inserting the current lines does not add to rows
            // stored earlier.
            deleteLists();
            OrderBean orderBean = new OrderBean();
            orderBean.setcNo("goodsPutInStore");
            // An order header is written with the fixed key "goodsPutInStore" and the supplier,
            // which checkOrder reads back.
            orderBean.setcCustNo(suppllier.getCCNo());
            orderBean.setcCustName(suppllier.getCCName());
            goodsPutInStoreOrderDao.insert(orderBean);
            for (int i = 0; i < showList.size(); i++) {
                GoodsBean bean = showList.get(i);
                bean.setcNo("goodsPutInStore");
                // The price-change flag is persisted as saleType 3, the marker checkOrder turns
                // back into jinjiaChange.
                if (bean.isJinjiaChange()) {
                    bean.setSaleType(3);
                }
                goodsInfoDao.insert(bean);
            }
            finish();
        }
    }

    private void deleteLists() {
        // Goods rows are deleted only when a stored header exists. It is called both before saving
        // a new draft and after a successful submit.
        List<OrderBean> list = goodsPutInStoreOrderDao.query("goodsPutInStore");
        if (list.size() > 0) {
            goodsPutInStoreOrderDao.delete("goodsPutInStore");
            List<GoodsBean> goodsBeanList = goodsInfoDao.query("goodsPutInStore", null);
            if (goodsBeanList.size() > 0) {
                goodsInfoDao.delete("goodsPutInStore");
            }
        }
    }

    private void inidDialog() {
        // The goods-list view is inflated once and kept; showGoodsListDialog puts it into a dialog
        // created on first use.
        view_good_list = LayoutInflater.from(this).inflate(R.layout.dialog_goods_list, null);
        recycler_dialog_view = (RefreshRecyclerView) view_good_list.findViewById(R.id.recycler_dialog_view);
        ImageView iv_goods_close = view_good_list.findViewById(R.id.iv_goods_close);
        recycler_dialog_view.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        recycler_dialog_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_dialog_view.setAdapter(mAdapter);
        mAdapter.setLoadMoreEnable(true);
        // Scrolling to the end of the list asks for the next page through getMoreKucun.
        recycler_dialog_view.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getMoreKucun();
            }
        });
        iv_goods_close.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_goods_list.dismiss();
            }
        });
    }

    /**
     * Requests the next page with the saved searchText, not with the input box, which
     * parseGoodsJson has already cleared. New results are appended to mAdapter and goodsList.
     */
    private void getMoreKucun() {
        iPageNum++;
        searchGoods(searchText);
        recycler_dialog_view.dismissSwipeRefresh();
    }

    /**
     * Starts a fresh search: page 1, empty result lists, and the current text of the search box as
     * the condition.
     */
    public void getKucun() {
        iPageNum = 1;
        mAdapter.clear();
        goodsList.clear();
        searchText = EditTextReader.inputText(et_input_serch);
        searchGoods(searchText);
        recycler_dialog_view.dismissSwipeRefresh();
    }

    private File createImageFile() {
        // The file name is "JPEG_" plus a yyyyMMdd_HHmmss timestamp plus "_". File.createTempFile
        // adds a unique suffix and ".jpg", creates an empty file in the app's external pictures
        // folder, and this method returns null if that fails.
        String timeStamp = EditTextReader.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss"));
        String imageFileName = EditTextReader.concat("JPEG_", timeStamp, "_");
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(
                    imageFileName,
                    ".jpg",
                    storageDir
            );
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("PutInStore", "创建图片文件失败", e);
        }
        return image;
    }

    public static boolean hasSdcard() {
        // True only when the external storage state is MEDIA_MOUNTED.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public void searchGoods(String strCondition) {
        // An empty condition is rejected with a toast, and a missing supplier opens the supplier
        // chooser, before any progress dialog appears or any request is sent.
        if (StringUtils.isEmpty(strCondition)) {
            ToastUtil.showToast(this, getString(R.string.toast_input_not_null));
            return;
        }
        if (suppllier == null) {
            ToastUtil.showToast(this, "请选择供货商");
            choiseSupplierDialog();
            return;
        }
        searchDialog.show();
        try {
            JSONObject json = new JSONObject();
            json.put("strCompToken", PrintUtils2.userName);
            json.put("strCustNo", suppllier.getCCNo());
            json.put("strClassNo", "");
            json.put("strBrandNo", "");
            // The request asks for 15 rows per page from the given page, with currentSerrchType
            // read at this moment. The hardware scan path relies on that: it can restore its own
            // mode right after this call returns.
            json.put("iBillType", 2);//搜索库存固定传2
            json.put("iQueryType", currentSerrchType);
            json.put("strCondition", strCondition);
            json.put("iDelFlag", -1);
            json.put("iPerPageRow", 15);
            json.put("iPageNum", iPageNum);
            json.put("strToken", "");

            // The success callback hands the raw body to parseGoodsJson; on failure only the
            // progress dialog is closed, and no message is shown.
            new HttpHelper(this).postToServer(json.toString(), "GetGdsListSingle", new HttpResultListener() {

                @Override
                public void fail(String msg) {
                    searchDialog.dismiss();
                }

                @Override
                public void success(String response) {
                    parseGoodsJson(response);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a GetGdsListSingle response. Each goods object becomes a GoodsBean that is appended
     * to both mAdapter and goodsList. The row count then decides between a direct quantity screen,
     * the already-added dialog, the disabled-goods notice, and the list dialog.
     */
    private void parseGoodsJson(String response) {
        // Clearing the input here is why paging relies on searchText instead of the box.
        et_input_serch.setText(null);
        try {
            JSONObject json = new JSONObject(response);
            goods_max_page = json.optInt("iPageCount");
            int iRowCount = json.optInt("iRowCount");
            // No match at all: the toast and sound 2 are played, and the list dialog is not
            // opened.
            if (iRowCount == 0) {
                searchDialog.dismiss();
                ToastUtil.showToast(this, "未搜索到商品");
                MusicUtil musicUtil = new MusicUtil();
                musicUtil.playMusic(this, 2);
                return;
            }

            JSONArray jsonArray = json.optJSONArray("jsonGds");
            if (jsonArray == null || jsonArray.length() == 0) {
                searchDialog.dismiss();
                ToastUtil.showToast(this, "未搜索到商品");
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                GoodsBean bean = new GoodsBean();
                bean.setCGNo(object.optString("cGNo"));
                bean.setCGName(object.optString("cGName"));
                bean.setCPinYin(object.optString("cPinYin"));
                bean.setCGNum(object.optString("cGNum"));
                bean.setCBarcode(object.optString("cBarcode"));
                bean.setCBasicUnit(object.optString("cBasicUnit"));
                bean.setCModel(object.optString("cModel"));
                bean.setCBigUnit(object.optString("cBigUnit"));
                bean.setCBigBarcode(object.optString("cBigBarcode"));
                bean.setCContent(object.optInt("cContent"));
                bean.setCWPrice(object.optDouble("cWPrice"));
                bean.setCBPrice(object.optDouble("cBPrice"));
                bean.setCPPrice(object.optDouble("cWPrice"));
                bean.setCAPPrice(object.optDouble("cAPPrice"));
                bean.setCDPrice(object.optDouble("cDPrice"));
                bean.setCDPrice1(object.optDouble("cDPrice1"));
                bean.setCMultiStyle(object.optInt("cMultiStyle"));
                bean.setCProviderNo(object.optString("cProviderNo"));
                bean.setCProviderName(object.optString("cProviderName"));
                bean.setcStock1Double(object.optInt("cStock1"));
                bean.setCPreSale1(object.optInt("cPreSale1"));
                bean.setCStock2(object.optInt("cStock2"));
                bean.setCPreSale2(object.optInt("cPreSale2"));
                bean.setiDelFlag(object.optInt("iDelFlag"));
                bean.setcThumbURL(object.optString("cThumbURL"));
                mAdapter.add(bean);
                goodsList.add(bean);
            }

            searchDialog.dismiss();
            // When the total row count fits in one 15-row page, the list footer is set to show
            // that there is nothing more to load, and sound 3 is played.
            if (iRowCount <= 15) {
                MusicUtil musicUtil;
                recycler_dialog_view.adapter.showNoMore();
                musicUtil = new MusicUtil();
                musicUtil.playMusic(this, 3);
            }

            // A single match skips the list. Goods with iDelFlag 1 only get a notice; otherwise
            // the goods go straight to editing, either as a new line or as the existing line with
            // the same CGNo.
            if (iRowCount == 1) {
                if (goodsList.get(0).getiDelFlag() == 1) {
                    showDontUserDialog();
                } else {
                    boolean isHave = false;
                    GoodsBean goodsBean = null;
                    int index = -1;
                    GoodsBean bean1 = goodsList.get(0);
                    // The loop does not stop at a match, so if several pending rows shared a CGNo,
                    // the last one and its index would be used.
                    for (int i = 0; i < storeAdapter.getData().size(); i++) {
                        if (storeAdapter.getData().get(i).getCGNo().equals(bean1.getCGNo())) {
                            goodsBean = storeAdapter.getData().get(i);
                            index = i;
                            isHave = true;
                        }
                    }
                    if (isHave) {
                        showHaveGoodsDialog(bean1, goodsBean, index);
                    } else {
                        Intent intent = new Intent(GoodsPutInStore.this, GoodsPutInStoreNumberActivity.class);
                        intent.putExtra("goods_message", goodsList.get(0));
                        startActivityForResult(intent, 7770);
                    }
                }
            } else {
                // Several matches open the list dialog unless it is already showing; while loading
                // more pages it stays open, and the new rows appear in it.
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

    private void showGoodsListDialog() {
        // The dialog is created once around view_good_list and then reused; its height is set only
        // on that first creation.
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
     * goodsBean is the fresh search result used for the descriptive fields, and bean is the
     * pending line already in the order, whose quantity is shown. Choosing to change sends the
     * pending line and its index as "isChange", so the result replaces that line instead of adding
     * another.
     */
    private void showHaveGoodsDialog(final GoodsBean goodsBean, final GoodsBean bean, final int index) {
        dialog_have_goods = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_have_goods, null);
        dialog_have_goods.setView(view);
        dialog_have_goods.show();
        ((ImageView) view.findViewById(R.id.iv_search_close)).setOnClickListener(new android.view.View.OnClickListener() {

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
        String goodsName_GoodsNo;
        if (StringUtils.isEmpty(goodsBean.getCGNum())) {
            goodsName_GoodsNo = goodsBean.getCGName();
            tv_goods_name_artNo.setText(goodsName_GoodsNo);
        } else {
            goodsName_GoodsNo = goodsBean.getCGNum() + "/" + goodsBean.getCGName();
            tv_goods_name_artNo.setText(goodsName_GoodsNo);
        }
        if (!StringUtils.isEmpty(goodsBean.getCModel())) {
            tv_spec.setText(goodsBean.getCModel());
        } else {
            tv_spec.setText("无");
        }
        if (!StringUtils.isEmpty(goodsBean.getCBigUnit())) {
            tv_big_unit_price.setVisibility(View.VISIBLE);
            // Example: a big-unit price of 60.0, big unit "box", content 12 and basic unit "pcs"
            // give "￥60.0/box(12pcs)".
            String bigUnitPrice = "￥" + goodsBean.getCBPrice() + "/" + goodsBean.getCBigUnit() + "(" + goodsBean.getCContent() + goodsBean.getCBasicUnit() + ")";
            tv_big_unit_price.setText(bigUnitPrice);
        } else {
            tv_big_unit_price.setVisibility(View.GONE);
        }
        tv_bar_code.setText(goodsBean.getCBarcode());
        tv_small_nuit_price.setText("" +  goodsBean.getCWPrice());
        tv_have_number.setText("" + bean.getTotalNumber());
        tv_change.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_have_goods.dismiss();
                Intent intent = new Intent(GoodsPutInStore.this, GoodsPutInStoreNumberActivity.class);
                intent.putExtra("goods_message", bean);
                intent.putExtra("isChange", index);
                startActivityForResult(intent, 7770);
            }
        });
    }

    /**
     * Adapter for search results in the goods-list dialog. Rows are added by parseGoodsJson and
     * cleared by each fresh search.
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
     * Row for a search result. A tap either edits the matching pending line or opens the quantity
     * screen for new goods.
     */
    public class GoodsHolder extends BaseViewHolder<GoodsBean> {

        public TextView tv_goods_name_artNo;
        public TextView tv_text_spec;
        public TextView tv_spec;
        public TextView tv_big_unit_price;
        public TextView tv_text_bar;
        public TextView tv_bar_code;
        public TextView tv_small_nuit_price;
        public TextView tv_text_small_nuit_price;
        public ImageView iv_goods_image;

        public GoodsHolder(ViewGroup itemView) {
            super(itemView, R.layout.list_goods);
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
        public void onItemViewClick(GoodsBean item) {
            super.onItemViewClick(item);

            // Same lookup as in parseGoodsJson: a pending line with the same CGNo turns the tap
            // into an edit of that line, and the last match wins.
            boolean isHave1 = false;
            GoodsBean bean = null;
            int index = -1;
            for (int i = 0; i < storeAdapter.getData().size(); i++) {
                if (storeAdapter.getData().get(i).getCGNo().equals(item.getCGNo())) {
                    bean = storeAdapter.getData().get(i);
                    index = i;
                    isHave1 = true;
                }
            }
            // The list dialog is closed in both branches, so the user returns to the order screen
            // after editing.
            if (isHave1) {
                showHaveGoodsDialog(item, bean, index);
                if (dialog_goods_list != null) {
                    if (dialog_goods_list.isShowing()) {
                        dialog_goods_list.dismiss();
                    }
                }
            } else {
                Intent intent = new Intent(GoodsPutInStore.this, GoodsPutInStoreNumberActivity.class);
                intent.putExtra("goods_message", item);
                startActivityForResult(intent, 7770);
                if (dialog_goods_list != null) {
                    if (dialog_goods_list.isShowing()) {
                        dialog_goods_list.dismiss();
                    }
                }
            }
        }

        @Override
        public void setData(GoodsBean item) {
            super.setData(item);
            if (StringUtils.isEmpty(item.getCGNum())) {
                tv_goods_name_artNo.setText(item.getCGName());
            } else {
                tv_goods_name_artNo.setText(item.getCGNum() + "/" + item.getCGName());
            }
            if (!StringUtils.isEmpty(item.getCModel())) {
                tv_spec.setText(item.getCModel());
            } else {
                tv_spec.setText("无");
            }
            if (!StringUtils.isEmpty(item.getCBigUnit())) {
                tv_big_unit_price.setVisibility(View.VISIBLE);
                String bigUnitPrice = "￥" + item.getCBPrice() + "/" + item.getCBigUnit() + "(" + item.getCContent() + item.getCBasicUnit() + ")";
                tv_big_unit_price.setText(bigUnitPrice);
            } else {
                tv_big_unit_price.setVisibility(View.GONE);
            }
            tv_bar_code.setText(item.getCBarcode());
            // Search rows hide the per-unit price and its label; only name, spec, big-unit price
            // and barcode are shown.
            tv_small_nuit_price.setVisibility(View.GONE);
            tv_text_small_nuit_price.setVisibility(View.GONE);
            // Without a thumbnail a fixed placeholder is shown; otherwise Glide loads
            // PrintUtils2.tenantCode joined to the thumbnail path with "/", with loading and error
            // images.
            if (StringUtils.isEmpty(item.getcThumbURL())) {
                iv_goods_image.setImageResource(R.drawable.goods_no_pic);
            } else {
                Glide.with(GoodsPutInStore.this).load(PrintUtils2.tenantCode + "/" + item.getcThumbURL()).placeholder(R.drawable.image_loadding_small).error(R.drawable.picture_error_small).into(iv_goods_image);
            }
        }
    }

    /**
     * Adapter for the pending lines. onActivityResult, checkOrder and the swipe delete keep its
     * data in the same order as showList.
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
     * Row for a pending line: a composed name, line quantity and money, a price-change marker and
     * a color/size note.
     */
    public class StoreHolder extends BaseViewHolder<GoodsBean> {

        public TextView tv_goods_name_artNo;
        public TextView tv_text_spec;
        public TextView tv_spec;
        public TextView tv_big_unit_price;
        public TextView tv_change_price;
        public TextView tv_text_bar;
        public RelativeLayout rl_note;
        public TextView tv_note;

        public StoreHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_goods_putin);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_goods_name_artNo = (TextView) findViewById(R.id.tv_goods_name_artNo);
            tv_text_spec = (TextView) findViewById(R.id.tv_text_spec);
            tv_spec = (TextView) findViewById(R.id.tv_spec);
            tv_big_unit_price = (TextView) findViewById(R.id.tv_big_unit_price);
            tv_text_bar = (TextView) findViewById(R.id.tv_text_bar);
            tv_note = (TextView) findViewById(R.id.tv_note);
            rl_note = (RelativeLayout) findViewById(R.id.rl_note);
            tv_change_price = (TextView) findViewById(R.id.tv_change_price);
        }

        @Override
        public void onItemViewClick(GoodsBean item) {
            super.onItemViewClick(item);
            // The adapter position is sent as "isChange". Because the adapter mirrors showList,
            // onActivityResult can use the returned index to replace the same line in showList.
            final int index = getAdapterPosition();
            Intent intent = new Intent(GoodsPutInStore.this, GoodsPutInStoreNumberActivity.class);
            intent.putExtra("goods_message", item);
            intent.putExtra("isChange", index);
            startActivityForResult(intent, 7770);
            if (dialog_goods_list != null) {
                if (dialog_goods_list.isShowing()) {
                    dialog_goods_list.dismiss();
                }
            }
        }

        @Override
        public void setData(GoodsBean item) {
            super.setData(item);
            String goodsName_GoodsNo;
            // The label joins whichever of cGNum, cGName and cModel are non-empty, in that order,
            // with "/" passed as the joiner; if all three are empty the label is empty.
            if (StringUtils.isEmpty(item.getCGNum())) {
                if (StringUtils.isEmpty(item.getCGName())) {
                    if (StringUtils.isEmpty(item.getCModel())) {
                        goodsName_GoodsNo = "";
                    } else {
                        goodsName_GoodsNo = EditTextReader.appendModel(item, EditTextReader.builder(""));
                    }
                } else {
                    goodsName_GoodsNo = EditTextReader.appendName(item, EditTextReader.builder(""));
                    if (StringUtils.isEmpty(item.getCModel())) {
                    } else {
                        goodsName_GoodsNo = EditTextReader.appendModel(item, EditTextReader.builderWith(goodsName_GoodsNo, "/"));
                    }
                }
                tv_goods_name_artNo.setText(goodsName_GoodsNo);
            } else {
                goodsName_GoodsNo = EditTextReader.builder("").append(item.getCGNum()).toString();
                if (StringUtils.isEmpty(item.getCGName())) {
                } else {
                    goodsName_GoodsNo = EditTextReader.appendName(item, EditTextReader.builderWith(goodsName_GoodsNo, "/"));
                }
                if (StringUtils.isEmpty(item.getCModel())) {
                } else {
                    goodsName_GoodsNo = EditTextReader.appendModel(item, EditTextReader.builderWith(goodsName_GoodsNo,"/"));
                }
                tv_goods_name_artNo.setText(goodsName_GoodsNo);
            }
            // The spec and big-unit price views are reused here to show the line quantity and line
            // money.
            tv_big_unit_price.setText(item.getTotalMoney() + "");
            tv_spec.setText(item.getTotalNumber() + "");
            // Binding any flagged row turns on jinjiaPrice, which sends settlement through the
            // price-change dialog.
            if (item.isJinjiaChange()) {
                jinjiaPrice = true;
                tv_change_price.setVisibility(View.VISIBLE);
            } else {
                tv_change_price.setVisibility(View.GONE);
            }

            // The note turns the stored "color/size/qty/id;…" string into "color/size/qty;…",
            // dropping the id. Example: "Red/M/2/101;Blue/L/3/102" becomes 8 parts after ";" is
            // replaced by "/", and the text shown is "Red/M/2;Blue/L/3".
            if (item.getMutliString() == null) {
                rl_note.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(item.getMutliString().toString())) {
                    rl_note.setVisibility(View.GONE);
                } else {
                    rl_note.setVisibility(View.VISIBLE);
                    String noteString = item.getMutliString().toString();
                    noteString = noteString.replaceAll(";", "/");
                    StringBuilder stringBuilder = new StringBuilder();
                    String[] array = noteString.split("/");
                    for (int i = 0; i < array.length; i++) {
                        // Position 3 of each group of four is the id: it is replaced by ";"
                        // between groups and by nothing after the last group. Position 2, the
                        // quantity, is appended without a trailing "/".
                        if (i % 4 == 3) {
                            if (i != array.length - 1) {
                                stringBuilder.append(";");
                            }
                        } else if (i % 4 == 2) {
                            stringBuilder.append(array[i]);
                        } else {
                            stringBuilder.append(array[i] + "/");
                        }
                    }
                    tv_note.setText(stringBuilder.toString());
                }
            }
        }
    }

    private void commit() {
        // Submits the order. An empty order only shows a toast; a missing supplier shows a toast
        // and reopens the supplier dialog. Otherwise it posts an AddInDepot request built from
        // showList and handles printing and cleanup when the server reports success.
        if (showList.size() <= 0) {
            Toast.makeText(GoodsPutInStore.this, "没有需要入库的商品", Toast.LENGTH_SHORT).show();
        } else {
            if (suppllier == null) {
                Toast.makeText(GoodsPutInStore.this, "请先选择供货商", Toast.LENGTH_SHORT).show();
                dialog_choise_supplier.show();
            } else {
                searchDialog1.setMessageText("正在提交...");
                searchDialog1.show();
                // Touches outside the progress dialog do not close it, so it stays up until the
                // request reports back.
                searchDialog1.setCanceledOnTouchOutside(false);
                try {
                    JSONObject json = new JSONObject();
                    JSONObject jsonInHead = new JSONObject();
                    JSONArray jsonInDetail = new JSONArray();
                    // The same cSign is reused until a submit succeeds, when it is reset to "". A
                    // retry after a failure therefore sends the same sign as the first attempt.
                    String goodsPutInStoreOderCsign = sp_setting.getString("goodsPutInStoreOderCsign", "");
                    long csign = System.currentTimeMillis();
                    if (!StringUtils.isEmpty(goodsPutInStoreOderCsign)) {
                        jsonInHead.put("cSign", goodsPutInStoreOderCsign);//录入单据, 同一单据需传入一致
                    } else {
                        jsonInHead.put("cSign", "" + csign);//录入单据, 同一单据需传入一致
                        sp_setting.edit().putString("goodsPutInStoreOderCsign", "" + csign).commit();
                    }
                    // The date is sent as "/Date(millis+0800)/". The millis are the device clock
                    // corrected by PrintUtils2.lastTimestamp, and the zone suffix is fixed.
                    jsonInHead.put("cOrderDt", "/Date(" + (System.currentTimeMillis() + PrintUtils2.lastTimestamp) + "+0800)/");
                    jsonInHead.put("cCustNo", suppllier.getCCNo());
                    jsonInHead.put("cDepNo", "FD-1");
                    jsonInHead.put("cDepotNo", sp_setting.getString("default_ck_id", "CK-1"));
                    jsonInHead.put("cMkUserNo", PrintUtils2.storeName);
                    jsonInHead.put("cOrderStatus", 2);
                    jsonInHead.put("cVerifyNo", PrintUtils2.storeName);
                    jsonInHead.put("cVerifyDt", "/Date(" + (System.currentTimeMillis() + PrintUtils2.lastTimestamp) + "+0800)/");
                    jsonInHead.put("cBillType", 0);
                    jsonInHead.put("cPayType", pay_index);
                    // cPay is parsed back from the footer text that showTotal wrote, so it equals
                    // the summed line money.
                    jsonInHead.put("cPay", Utils.parseDouble(tv_all_money.getText().toString().trim()));
                    jsonInHead.put("cReduce", 0);
                    if (et_note != null) {
                        jsonInHead.put("cNote", et_note.getText().toString().trim());
                    }
                    for (GoodsBean bean : showList) {
                        // A single-style line becomes one detail row carrying its total quantity.
                        // A multi-style line becomes one row per color/size entry of its stored
                        // string.
                        if (bean.getIsMultiStyle() == 0) {
                            JSONObject json0 = new JSONObject();
                            json0.put("cGNo", bean.getCGNo());
                            json0.put("cStyleNo", "");
                            json0.put("cReqNum", bean.getTotalNumber());
                            json0.put("cPrice", bean.getEditPrice());
                            // The price flags are added only when some bound row was flagged and
                            // this line is one of them.
                            if (jinjiaPrice) {
                                if (bean.isJinjiaChange()) {
                                    json0.put("iUpPPrice", changPriceCommit);
                                    json0.put("iClearTPrice", changGenZongCommit);
                                }
                            }
                            jsonInDetail.put(json0);
                        } else {
                            // Example: "Red/M/2/101;Blue/L/3/102" gives two detail rows: cStyleNo
                            // "101" with cReqNum 2, and cStyleNo "102" with cReqNum 3, both at the
                            // line's edited price.
                            String mutlisString = bean.getMutliString().toString();
                            String[] split = mutlisString.split(";");
                            for (int i = 0; i < split.length; i++) {
                                String[] split1 = split[i].split("/");
                                JSONObject json0 = new JSONObject();
                                json0.put("cGNo", bean.getCGNo());
                                json0.put("cStyleNo", split1[3]);
                                json0.put("cReqNum", Utils.parseDouble(split1[2]));
                                json0.put("cPrice", bean.getEditPrice());
                                if (jinjiaPrice) {
                                    if (bean.isJinjiaChange()) {
                                        json0.put("iUpPPrice", changPriceCommit);
                                        json0.put("iClearTPrice", changGenZongCommit);
                                    }
                                }
                                jsonInDetail.put(json0);
                            }
                        }
                    }
                    json.put("jsonInHead", jsonInHead);
                    json.put("jsonInDetail", jsonInDetail);
                    json.put("strCompToken", PrintUtils2.userName);
                    json.put("strToken", "");

                    // On failure the progress dialog closes and a retry toast appears, and the
                    // pending lines stay in place. On success every branch clears showList, the
                    // stored sign, the adapter and the saved draft, then returns result code 1235
                    // and closes the screen.
                    new HttpHelper(this).postToServer(json.toString(), "AddInDepot", new HttpResultListener() {

                        @Override
                        public void fail(String msg) {
                            searchDialog1.dismiss();
                            ToastUtil.showToast(GoodsPutInStore.this, "提交失败,请重试");
                        }

                        @Override
                        public void success(String response) {
                            ToastUtil.showToast(GoodsPutInStore.this, "提交成功");
                            searchDialog1.dismiss();
                            try {
                                JSONObject json = new JSONObject(response);
                                strInDepotId = json.optString("strInDepotId");
                                if (isPrintPc) {
                                    // Printing comes first because printOrder reads the adapter's
                                    // data and the footer totals, which the steps after it clear.
                                    printRuKDPc(strInDepotId);
                                    showList.clear();
                                    sp_setting.edit().putString("goodsPutInStoreOderCsign", "").commit();
                                    storeAdapter.clear();
                                    showTotal();
                                    deleteLists();
                                    Intent intent = new Intent();
                                    setResult(1235, intent);
                                    finish();
                                } else {
                                    if (print_type == 1) {
                                        printOrder(strInDepotId);
                                        showList.clear();
                                        sp_setting.edit().putString("goodsPutInStoreOderCsign", "").commit();
                                        storeAdapter.clear();
                                        showTotal();
                                        deleteLists();
                                        Intent intent = new Intent();
                                        setResult(1235, intent);
                                        finish();
                                    } else {
                                        showList.clear();
                                        sp_setting.edit().putString("goodsPutInStoreOderCsign", "").commit();
                                        storeAdapter.clear();
                                        showTotal();
                                        deleteLists();
                                        ToastUtil.showToast(GoodsPutInStore.this, "保存成功");
                                        Intent intent = new Intent();
                                        setResult(1235, intent);
                                        finish();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void printOrder(String printNo) {
        // Builds the receipt from header and footer notes, copy count, paper size (default "80mm")
        // and layout number in the settings, plus the supplier name, the order id, the footer
        // totals and the adapter's pending lines.
        PrintBean printBean = new PrintBean();
        printBean.printTitle = "入库单";
        printBean.topPrintNote1 = sp_setting.getString("topPrintNote1", "");
        printBean.topPrintNote2 = sp_setting.getString("topPrintNote2", "");
        printBean.topPrintNote3 = sp_setting.getString("topPrintNote3", "");
        printBean.topPrintNote4 = sp_setting.getString("topPrintNote4", "");
        printBean.bottomPrintNote1 = sp_setting.getString("bottomPrintNote1", "");
        printBean.bottomPrintNote2 = sp_setting.getString("bottomPrintNote2", "");
        printBean.bottomPrintNote3 = sp_setting.getString("bottomPrintNote3", "");
        printBean.bottomPrintNote4 = sp_setting.getString("bottomPrintNote4", "");
        printBean.isPrintPhone = sp_setting.getBoolean("isPrintPhone", false);
        printBean.printTimes = sp_setting.getInt("printInStoreTimes", 1);
        printBean.printSize = sp_setting.getString("printInStoreSize", "80mm");
        printBean.customerName = suppllier.getCCName();
        // Both deviceCode and saleName are set to PrintUtils2.printerModel.
        printBean.deviceCode = (printBean.saleName = PrintUtils2.printerModel);
        printBean.orderCode = printNo;
        printBean.orderTotalNumber = EditTextReader.viewText(tv_all_amount);
        printBean.orderTotalMoney = EditTextReader.viewText(tv_all_money);
        List<GoodsBean> goodsBeanList = storeAdapter.getData();
        printBean.setGoodsBeanList(goodsBeanList);
        // With Wi-Fi printing the receipt is rendered to bytes and sent through printerManager;
        // otherwise PrintModelInStore prints it using the same layout setting.
        if (aBoolean) {
            byte[] bytes = new PrintContent(this).printInDepotOrder_241(sp_setting.getInt("printInStoremodle", 1), printBean);
            printerManager.sendData(bytes, this);
        } else {
            PrintModelInStore printModel = new PrintModelInStore(this);
            printModel.printInDepotOrder(sp_setting.getInt("printInStoremodle", 1), printBean);
        }
    }

    /**
     * Asks the server to print the new order by posting a task list with one entry that names the
     * bill id, the department from PrintUtils2.sessionKey, the default depot and the operator.
     * Success and failure are reported only by toasts.
     */
    private void printRuKDPc(String strInDepotId) {
        try {
            JSONObject json = new JSONObject();
            JSONArray jsonTaskDetail = new JSONArray();
            JSONObject json0 = new JSONObject();
            json0.put("cFunId", "2003");
            json0.put("cBillId", strInDepotId);
            json0.put("cDepNo", PrintUtils2.sessionKey);
            json0.put("cDepotNo", sp_setting.getString("default_ck_id", "CK-1"));
            json0.put("cEmplNo", PrintUtils2.storeName);
            jsonTaskDetail.put(json0);
            json.put("jsonTaskDetail", jsonTaskDetail);
            json.put("strCompToken", PrintUtils2.userName);
            json.put("strToken", "");
            new HttpHelper(this).postToServer(json.toString(), "AddPrintTask", new HttpResultListener() {

                @Override
                public void fail(String msg) {
                    ToastUtil.showToast(GoodsPutInStore.this, "打印失败，请前往单据列表重新打印");
                }

                @Override
                public void success(String response) {
                    ToastUtil.showToast(GoodsPutInStore.this, "打印完成");
                    searchDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void wifiConnect(String ip, String port) {
        // Shows a progress dialog that only onEventMainThread closes, then points printerManager
        // at "ip:port" over Wi-Fi.
        m_pDialog = new ProgressDialog(this);
        m_pDialog.setMessage("打印机通讯中...");
        m_pDialog.setIndeterminate(false);
        m_pDialog.setCanceledOnTouchOutside(false);
        m_pDialog.show();
        printerManager.initRemotePrinter(TransportType.TRANS_WIFI, ip + ":" + port);
        new Thread() {
            @Override
            public void run() {
                // connect runs on a new thread, off the main thread; its outcome arrives later as
                // an Event on the main thread.
                printerManager.connect();
            }
        }.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_FOCUS starts the hardware scanner only when no scan is active or cooling down.
        if (keyCode == KeyEvent.KEYCODE_FOCUS && landi_start == 0) {
            landi_scan();
        }
        // Key codes 24 and 25 are the volume up and down keys; they open the camera barcode
        // scanner and are consumed here.
        if (keyCode == 25 || keyCode == 24) {
            startZXingScan("一维码");
            return true;
        }
        // Key code 4 is back: saveLists stores the draft (or not, if empty) and finishes, and the
        // event still goes to super.
        if (keyCode == 4) {
            saveLists();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void landi_scan() {
        // Login is attempted only while the application-wide flag is 0. The flag is set to 1 after
        // the attempt whatever its outcome, so later scans skip login.
        if (BaseApplication.getInstance().login_landi == 0) {
            login_landi();
            BaseApplication.getInstance().login_landi = 1;
        }
        landi_start = 1;
        final InnerScanner scaner = InnerScanner.getInstance();
        scaner.setOnScanListener(new InnerScanner.OnScanListener() {

            @Override
            public void onScanSuccess(String barCodeStr) {
                // landi_start goes back to 0 after 2 seconds, through LandiHandler, which ignores
                // the message code; until then the focus key cannot start another scan.
                landi_handler.sendEmptyMessageDelayed(12121,2000);
                InnerScanner.getInstance().stopListen();
                et_input_serch.setText(barCodeStr);
                if (tv_title_right.getText().toString().trim().equals("请选择")) {
                    ToastUtil.showToast(GoodsPutInStore.this, "请选择供货商");
                    choiseSupplierDialog();
                } else {
                    iPageNum = 1;
                    mAdapter.clear();
                    goodsList.clear();
                    searchText = barCodeStr;
                    // The scan forces barcode mode for this one search. searchGoods reads the mode
                    // when it builds its request, so the user's choice can be restored right after
                    // the call.
                    oldSerrchType = currentSerrchType;
                    currentSerrchType = 2;
                    searchGoods(barCodeStr);
                    currentSerrchType = oldSerrchType;
                }
            }

            // 扫描失败
            @Override
            public void onScanFail(int reason) {
                // A failed scan or a scanner crash frees the scanner at once, without the 2-second
                // wait used after a successful scan.
                landi_start = 0;
                ToastUtil.showToast(GoodsPutInStore.this, "扫描失败");
                MusicUtil musicUtil = new MusicUtil();
                musicUtil.playMusic(GoodsPutInStore.this, 4);
            }

            // 扫描超时
            @Override
            public void onCrash() {
                landi_start = 0;
                ToastUtil.showToast(GoodsPutInStore.this, "扫描超时");
            }
        });
        LightSensorManager.getInstance().start(this);
        LightSensorManager.getInstance().getLux();
        // The scanner parameter bytes are passed as given before the scan starts.
        scaner.setParameter(new byte[]{0x03, (byte) 0xF0, 0x2A, 0x01});
        scaner.start(5);
    }

    public void login_landi() {
        // Any failure of DeviceService.login is shown as the same toast; only the checked types
        // print a stack trace.
        try {
            DeviceService.login(getApplicationContext());
        } catch (ServiceOccupiedException e) {
            ToastUtil.showToast(this, "支付设备登录失败");
            e.printStackTrace();
        } catch (ReloginException e) {
            ToastUtil.showToast(this, "支付设备登录失败");
            e.printStackTrace();
        } catch (UnsupportMultiProcess e) {
            ToastUtil.showToast(this, "支付设备登录失败");
            e.printStackTrace();
        } catch (RequestException e) {
            ToastUtil.showToast(this, "支付设备登录失败");
            e.printStackTrace();
        } catch (Exception e) {
            ToastUtil.showToast(this, "支付设备登录失败");
        }
    }

    /**
     * Static handler that clears landi_start when its delayed message arrives, provided the
     * activity has not been collected.
     */
    public static class LandiHandler extends Handler {

        public final WeakReference<GoodsPutInStore> mActivityRef;

        public LandiHandler(GoodsPutInStore activity) {
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GoodsPutInStore outerClass = mActivityRef.get();
            if (outerClass != null) {
                outerClass.landi_start = 0;
            }
        }
    }

    public void take_photo() {
        // createTempFile has already created an empty file, so a missing file here means the
        // capture is skipped.
        outputImagepath = createImageFile();
        if (outputImagepath != null) {
            if (!outputImagepath.exists()) {
                Log.e("PutInStore", EditTextReader.builder("图片文件不存在：").append(outputImagepath.getAbsolutePath()).toString());
                return;
            }

            try {
                // The file is shared through this app's FileProvider authority, the package name
                // plus ".fileProvider", so the camera app can write the photo into it.
                photoUri = FileProvider.getUriForFile(this,
                        getApplicationContext().getPackageName() + ".fileProvider",
                        outputImagepath);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("PutInStore", "生成URI失败", e);
            }

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // The camera app gets write access to the URI, and the result returns under
            // REQUEST_CODE_TAKE_PHOTO.
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PHOTO);
        }
    }

    /**
     * Explains why camera access is needed. Confirming requests PERMISSIONS_CAMERA_STORAGE with
     * code 101, which onPermissionsGranted and onPermissionsDenied handle; cancelling only shows a
     * warning.
     */
    private void showPermissionRationaleDialog_Camera() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("需要相机权限");
        builder.setMessage("需要照相机权限才能正常使用拍照功能，请开启权限。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                EasyPermissions.requestPermissions(GoodsPutInStore.this,
                        "需要照相机权限才能正常使用拍照功能，请开启权限。",
                        101, PrintUtils2.PERMISSIONS_CAMERA_STORAGE);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(GoodsPutInStore.this, "部分权限被拒绝，拍照功能可能无法正常使用", Toast.LENGTH_LONG).show();
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch it recognises sets handled; any request left unhandled goes to cameraProxy
        // at the end. Branches that find no data return early and skip that step.
        boolean handled = false;

        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            if (outputImagepath == null) {
                ToastUtil.showToast(this, "拍照失败，未指定保存路径");
                return;
            } else {
                // The output file was created empty before the camera ran, so a missing or
                // zero-length file means the user cancelled or the capture failed.
                if (!outputImagepath.exists() || outputImagepath.length() <= 0) {
                    ToastUtil.showToast(this, "用户取消拍照或拍照失败");
                } else {
                    ToastUtil.showToast(this, "拍照调用裁剪");
                    startCrop(outputImagepath);
                }
            }
            handled = true;
        }

        if (requestCode == 6660) {
            if (data == null) {
                return;
            }
            // Both supplier screens return the chosen supplier under "supplier"; a null value
            // leaves the title unchanged.
            suppllier = (CustomerInfoBean) data.getSerializableExtra("supplier");
            if (suppllier != null) {
                tv_title_right.setText(suppllier.getCCName());
            }
            handled = true;
        }

        if (requestCode == 7770) {
            if (data == null) {
                return;
            }
            // The adapter is emptied here and refilled from showList below, so it ends up in
            // showList's order.
            storeAdapter.clear();
            GoodsBean goodsBean = (GoodsBean) data.getSerializableExtra("goodsmessage");
            ArrayList<MultiColorSizeBean> arrayList = data.getParcelableArrayListExtra("saveList");
            int remove = data.getIntExtra("index", -1);
            if (arrayList != null) {
                StringBuilder sb = new StringBuilder();
                StringBuilder pirntSb = new StringBuilder();
                for (int i = 0; i < arrayList.size(); i++) {
                    MultiColorSizeBean multiColorSizeBean = arrayList.get(i);
                    // Two strings are built. Example: entries (Red, M, 2, 101) and (Blue, L, 3,
                    // 102) give "Red/M/2/101;Blue/L/3/102" for commit and the row note, and
                    // "Red/M/2;Blue/L/3" without ids for printing.
                    if (i == arrayList.size() - 1) {
                        sb.append(multiColorSizeBean.getCColor() + "/"
                                + multiColorSizeBean.getCSize() + "/"
                                + multiColorSizeBean.getSaveNumber() + "/"
                                + multiColorSizeBean.getCId());
                        pirntSb.append(multiColorSizeBean.getCColor() + "/"
                                + multiColorSizeBean.getCSize() + "/"
                                + multiColorSizeBean.getSaveNumber());
                    } else {
                        sb.append(multiColorSizeBean.getCColor() + "/"
                                + multiColorSizeBean.getCSize() + "/"
                                + multiColorSizeBean.getSaveNumber() + "/"
                                + multiColorSizeBean.getCId() + ";");
                        pirntSb.append(multiColorSizeBean.getCColor() + "/"
                                + multiColorSizeBean.getCSize() + "/"
                                + multiColorSizeBean.getSaveNumber() + ";");
                    }
                }
                goodsBean.setMutliString(sb);
                goodsBean.setMutlisStr(pirntSb.toString());
            }

            // An index of 0 or more means an existing line was edited: the old line is removed and
            // the edited one goes to the top, while a new line is only inserted.
            if (remove >= 0) {
                showList.remove(remove);
            }
            showList.add(0, goodsBean);
            showTotal();
            storeAdapter.addAll(showList);
            handled = true;
        }

        // A successful crop is decoded, re-encoded as JPEG at quality 100 and written to the
        // public Downloads folder as "<millis>_cropped.jpg". Both streams are closed in finally.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                // 1. prepare streams
                ContentResolver resolver = getContentResolver();
                InputStream in = null;
                OutputStream out = null;

                try {
                    // 2. open input stream
                    in = resolver.openInputStream(resultUri);

                    // 3. decode bitmap
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        // 4. show toast
                        ToastUtil.showToast(this,
                                "width:" + bitmap.getWidth() + "height:" + bitmap.getHeight());

                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();

                        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);
                        byte[] arrayOfByte = bytearrayoutputstream.toByteArray();

                        String base64Image = Base64.encodeToString(arrayOfByte, Base64.DEFAULT);

                        String downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                        String newFileName = String.format("%d_%s.%s", Calendar.getInstance().getTimeInMillis(), "cropped", "jpg");
                        File downloadFile = new File(downloadsPath, newFileName);

                        out = new FileOutputStream(downloadFile);
                        out.write(arrayOfByte);
                        out.flush();

                        int length = base64Image.length();
                        String sample = base64Image.substring(0, Math.min(100, base64Image.length()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "处理图片失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                } finally {
                    try {
                        if (in != null) in.close();
                        if (out != null) out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            handled = true;
        }

        // Crop errors are recognised by the result code alone, whatever the request code, and the
        // error from the result data is logged and shown when present.
        if (resultCode == UCrop.RESULT_ERROR) {
            if (data != null) {
                Throwable cropError = (Throwable) data.getSerializableExtra(UCrop.EXTRA_ERROR);
                if (cropError != null) {
                    Log.e("UCrop", "Crop error: " + cropError.getMessage(), cropError);
                    Toast.makeText(this, "裁切图片失败: " + cropError.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Log.e("UCrop", "Crop failed without error message");
                    Toast.makeText(this, "裁切图片失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.e("UCrop", "Crop failed, data is null");
                Toast.makeText(this, "裁切图片失败", Toast.LENGTH_SHORT).show();
            }
            handled = true;
        }

        // A camera scan with result_type 1 runs a fresh search with the scanned text in the user's
        // current mode, unlike the hardware scan, which forces barcode mode. result_type 2 only
        // shows a retry toast.
        if (requestCode == REQUEST_CODE_ZXING_CODE) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                String goods_no = bundle.getString("result_string");
                et_input_serch.setText(goods_no);
                if (tv_title_right.getText().toString().trim().equals("请选择")) {
                    ToastUtil.showToast(GoodsPutInStore.this, "请选择供货商");
                    choiseSupplierDialog();
                } else {
                    iPageNum = 1;
                    mAdapter.clear();
                    goodsList.clear();
                    searchText = goods_no;
                    searchGoods(goods_no);
                }
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(this, "扫描失败，请重试", Toast.LENGTH_LONG).show();
            }
            handled = true;
        }

        if (!handled) {
            // Requests from cameraProxy's album picker end up here and come back through onSuccess
            // or onFail.
            cameraProxy.onResult(requestCode, resultCode, data);
        }
    }

    private void startCrop(File originalFile) {
        // Crops the given image to a new file in the app's pictures folder; the result returns to
        // onActivityResult under UCrop.REQUEST_CROP.
        if (originalFile == null || !originalFile.exists()) {
            ToastUtil.showToast(this, "原始图片不存在");
            return;
        }

        File croppedFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                EditTextReader.builder("crop_").append(System.currentTimeMillis()).append(".jpg").toString());

        if (!croppedFile.getParentFile().exists()) {
            croppedFile.getParentFile().mkdirs();
        }

        try {
            // A stale file with the same name is deleted, and a new empty file is created so that
            // FileProvider can build its URI.
            if (croppedFile.exists()) {
                croppedFile.delete();
            }
            if (!croppedFile.createNewFile()) {
                ToastUtil.showToast(this, "无法创建裁剪文件");
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(this, "创建裁剪文件失败");
            return;
        }

        // Source and destination are both exposed through the same FileProvider authority that
        // take_photo uses.
        String authority = getApplicationContext().getPackageName() + ".fileProvider";

        Uri imageUri;
        Uri destinationUri;
        try {
            imageUri = FileProvider.getUriForFile(this, authority, originalFile);
            destinationUri = FileProvider.getUriForFile(this, authority, croppedFile);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(this, "生成文件URI失败");
            return;
        }

        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(100);
        options.setHideBottomControls(true);
        options.setToolbarColor(ContextCompat.getColor(this, R.color.main_color));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.main_color));
        options.setFreeStyleCropEnabled(true);
        options.setShowCropFrame(true);
        options.setShowCropGrid(true);
        options.setCropGridRowCount(2);
        options.setCropGridColumnCount(2);
        options.setCropGridStrokeWidth(2);
        options.setAllowedGestures(
                com.yalantis.ucrop.UCropActivity.SCALE,
                com.yalantis.ucrop.UCropActivity.ROTATE,
                com.yalantis.ucrop.UCropActivity.SCALE);
        // The crop starts at a 1:1 ratio, but free-style cropping is enabled, so the user can
        // change the frame.
        options.withAspectRatio(1, 1);

        UCrop.of(imageUri, destinationUri)
                .withOptions(options)
                .start(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus to match the registration in initView, and drops any pending
        // scanner-reset message.
        EventBus.getDefault().unregister(this);
        landi_handler.removeCallbacksAndMessages(null);
    }

    /**
     * The progress dialog from wifiConnect is dismissed for every printer event. Nothing is
     * dismissed if wifiConnect has not created it.
     */
    public void onEventMainThread(Event event) {
        if (m_pDialog != null) {
            m_pDialog.dismiss();
        }
        // Each known event code shows its own toast, and other codes are ignored. Code 291 also
        // closes the printerManager connection after reporting success.
        switch (event.msg) {
            case 291:
                ToastUtil.showToast(this, "连接成功");
                printerManager.close();
                break;
            case 292:
                ToastUtil.showToast(this, "连接失败");
                break;
            case 293:
                ToastUtil.showToast(this, "已连接");
                break;
            case 297:
                ToastUtil.showToast(this, "未连接到设备");
                break;
            case 294:
                ToastUtil.showToast(this, "参数没设置！");
                break;
            default:
                break;
        }
    }

    /**
     * Shown when the only search match has iDelFlag 1; the goods are not added, and the dialog
     * only offers a button that closes it.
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

    @Override
    public void onFail(String error) {
        ToastUtil.showToast(this, "选择照片失败");
    }

    @Override
    public void onSuccess(String imagePath) {
        File file = new File(imagePath);
        ToastUtil.showToast(this, "相册调用裁剪");
        startCrop(file);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Request code 100 gets the storage message and 101 the camera message. If some permission
        // was permanently denied, an app-settings dialog is shown instead of a toast.
        int size = perms.size();
        if (requestCode == 100) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限设置")
                        .setRationale("需要存储权限才能正常使用开单功能，请前往设置页面开启权限。")
                        .build()
                        .show();
            } else {
                Toast.makeText(this, "部分权限被拒绝，开单功能可能无法正常使用", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 101) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限设置")
                        .setRationale("需要照相机权限才能正常使用拍照功能，请前往设置页面开启权限。")
                        .build()
                        .show();
            } else {
                Toast.makeText(this, "部分权限被拒绝，拍照功能可能无法正常使用", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        String firstPermission = perms.get(0);
        // Only the camera request resumes work: once granted, the photo is taken without asking
        // again.
        if (requestCode == 101) {
            take_photo();
        }
    }
}
