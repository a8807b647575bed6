/*
 * Screen for adding one goods line to the locally stored order, or for changing a line already in
 * it. The passed GoodsBean fills the form. initData then asks the server for goods detail,
 * color/size styles and stock. Focus handlers and text watchers keep price, discount, quantities
 * and totals in step while the user types. Submitting validates the form and writes the order
 * header, the goods line and any per-style rows through OrderInfoDao, GoodsInfoDao and
 * MultiColorSizeDao, then closes with result code 2001. The shared state is index (trade type),
 * isMultiColorSize, saveMultis, currentShowStore and totalStoreNumber, and initListener must run
 * after initData.
 */
package zhwl.com.simplsale1.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;

import app.text.EditTextReader;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.adapter.TradeStoreNumberAdapter;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.MultiColorSizeBean;
import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.bean.StoreNumberBean;
import zhwl.com.simplsale1.db.GoodsInfoDao;
import zhwl.com.simplsale1.db.MultiColorSizeDao;
import zhwl.com.simplsale1.db.OrderInfoDao;
import zhwl.com.simplsale1.dialog.QuestionDialog;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.utils.AndroidBug5497Workaround;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

/**
 * Click handling for the views registered with setOnClickListener(this) lives in onViewClick. The
 * rest of the behaviour is spread over focus listeners, editor actions and text watchers that all
 * feed showTotalCountAndMoney.
 */
public class GoodsTradeActivity extends BaseActivity {
    public Bitmap bitmap;
    /**
     * The goods line being edited, read from the goods_message intent extra. parseGoodsInfoJson
     * overwrites its units, content, model and category with server data, and both save paths copy
     * from it. Every method after initData dereferences it without a null check.
     */
    public GoodsBean goods_message;
    /**
     * Store chosen for this line. The stock parsers set it to the entry matching the goods' depot
     * or the default_ck_id setting, and the store dialog sets it on each tap. When it is null, the
     * save paths fall back to the goods' own depot or the default setting.
     */
    public StoreNumberBean currentShowStore;
    public ImageView iv_title_right;
    public TextView tv_submit;
    public TextView tv_change_store;
    public TextView tv_title_right;
    public LinearLayout ll_remarks;
    public LinearLayout ll_history;
    public LinearLayout ll_good_barcode;
    public LinearLayout ll_good_specification;
    public LinearLayout ll_good_remarks;
    public LinearLayout ll_good_name;
    public Button btn_goods_sale;
    public Button btn_goods_give;
    public Button btn_goods_return;
    public Button btn_hanshui;
    public LinearLayout ll_big_unit;
    public LinearLayout ll_small_unit_count;
    public LinearLayout ll_hanshui;
    public TextView tv_hanshui;
    public LinearLayout ll_store_all;
    public TextView btn_multi_color_size;
    public TextView btn_multi_color_close;
    public View rootView;
    public View ll;
    public RelativeLayout rl;
    public RelativeLayout rl_root;
    public LinearLayout ll_edit;
    public NestedScrollView srcollview;
    public boolean isFristChangeFource;


    public TextView tv_goods_barcode;
    public TextView tv_goods_specification;
    public TextView tv_goods_remarks;
    public TextView tv_goods_name;

    public TextView tv_big_nuit;
    public TextView tv_small_unit;
    public TextView tv_sale_store_name;
    public TextView tv_store_name;

    public EditText et_sale_price;
    public EditText et_sale_discount;
    public TextView tv_cost_price;
    public EditText et_sale_number_big;
    public EditText et_sale_number_small;
    public EditText et_store_number;
    public TextView et_store_all_number;
    public EditText et_remarks;
    public EditText et_shou;
    public ImageView iv_flag;

    public LinearLayout ll_multi_color_size1;
    public RecyclerView rv_multi_color_size;
    public LinearLayout ll_multi_color_size2;

    public TextView tv_give_price;
    public TextView tv_big_nuit_reduce;
    public TextView tv_small_nuit_reduce;
    public TextView tv_zhe;

    public LinearLayout ll_all_count;
    public TextView tv_all_amount;
    public TextView tv_subtotal;

    public TextView tv_priceloss;
    public TextView tv_text_priceloss;

    public SearchDialog searchDialog;
    /**
     * One entry per color/size style from GetGoodsStyleList, in server order. The style adapter
     * binds rows to it by position, and each entry's saveNumber holds the typed quantity as text,
     * starting at "0".
     */
    public List<MultiColorSizeBean> multiColorSizeBeanList = new ArrayList<>();
    /**
     * The same bean objects as in multiClorSizeBeanList, limited to styles whose quantity is
     * non-zero. In color/size mode the totals and every style row written to the database come
     * from this list alone.
     */
    public List<MultiColorSizeBean> saveMultis = new ArrayList<>();// 选择的
    public LinearLayout ll_root;

    public SharedPreferences sp;

    public SharedPreferences sp_logininfo;
    public SharedPreferences sp_userinfo;
    public SharedPreferences sp_customer_info;
    public SharedPreferences sp_setting;
    /**
     * Number of the open order, kept in the DB_ORDER preferences under order_cNo. saveToDatabase
     * creates it from the current time in milliseconds when the preference is empty, so later
     * saves join the same order until the preference is cleared.
     */
    public String orderCNo;
    /**
     * An empty note hides the flag icon, and showRemarkDialog then only shows a toast.
     */
    public String cNote;//提示内容
    public OrderInfoDao orderInfoDao;
    public GoodsInfoDao goodsInfoDao;

    public MultiColorSizeDao multiColorSizeDao;

    public AlertDialog dialog_choise_price;
    /**
     * Preset prices from GetGoodsDetail, offered in the price-choice dialog; cPPrice is shown
     * there only for one user name. A missing key leaves NaN, since optDouble defaults to NaN.
     */
    public double cRetail;
    public double cMember;
    public double cWholesale1;
    public double cWholesale2;
    public double cWholesale3;
    public double cPPrice;

    public AlertDialog dialog_picture;
    public ImageView iv_goods_image;// 商品第一张图片

    public String strHost;
    public String strPort;
    public String strUrl;
    /**
     * Sum of cStock over every store in the last stock response. The submit check compares the
     * line total with this sum, not with the chosen store's stock.
     */
    public double totalStoreNumber;

    public int lastSoftHeight = 0;
    /**
     * Tax flag of the current customer from customer_info, defaulting to 0. For a new line it
     * decides the starting state of the tax toggle.
     */
    public int iIs_tax;
    public View decorView;

    /**
     * Measures the window's visible frame, which shrinks while the soft keyboard is open, and
     * passes its height minus 100 pixels to Utils.resizeRootView1 for decorView. decorView must be
     * assigned before this listener fires.
     */
    public ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            Rect re = new Rect();
            decorView.getWindowVisibleDisplayFrame(re);
            int r = re.height();
            Utils.getWindowHeight(GoodsTradeActivity.this);
            // Example: a visible height of 1200 px hands 1100 to the resize helper.
            int difference = r-100;
            Utils.resizeRootView1(GoodsTradeActivity.this, decorView,difference);
        }

    };
    /**
     * Each watcher is attached only while its own field has focus. Because of this, a value
     * written into the other field does not trigger the reverse conversion and cannot loop back.
     */
    public TextWatcher discountTextWatcher;
    public TextWatcher priceTextWatcher;
    /**
     * 1 when the screen edits a line already in the order, 0 for a new line. It selects
     * changeToDatabase over saveToDatabase, decides which price shows at start, and decides
     * whether style quantities are restored from MultiColorSizeDao.
     */
    public int isChange;

    public int softInputHeight = 0;
    /**
     * Picture URLs built as tenantCode + "/" + server path, in cPicURL to cPicURL4 order with
     * empty fields skipped. The banner dialog pages through them in this order.
     */
    public List<String> urls = new ArrayList<>();
    /**
     * parseGoodsInfoJson sets it to 1 once a usable URL has been loaded into the thumbnail, and
     * the picture click reads it.
     */
    public int aaa = 0;// 0表示没有图片
    /**
     * Becomes 1 after the batch quantity field changes. While it is 0, binding row 0 of the style
     * list pulls focus into that row.
     */
    public int isShouChange = 0;
    @Override
    public int getContentView() {
        return R.layout.activity_goods_trade;
    }

    /**
     * Looks up every view and sets up the title bar: back controls are visible, the right icon is
     * hidden, and the right text acts as the submit action. It only wires the flag, back and
     * price-loss clicks; values are filled in later by initData.
     */
    @Override
    public void initView() {
        isFristChangeFource = true;

        ((TextView) findViewById(R.id.tv_title)).setText("商品交易");
        ((LinearLayout) findViewById(R.id.ll_title_back)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.iv_title_back)).setVisibility(View.VISIBLE);
        TextView tv = (TextView) findViewById(R.id.tv_title_back);
        tv.setVisibility(View.VISIBLE);
        tv.setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.ll_title_right)).setVisibility(View.VISIBLE);
        iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
        iv_title_right.setVisibility(View.GONE);
        iv_title_right.setImageResource(R.drawable.clock_white);
        // The title text doubles as submit state. The submit handlers save only while it shows the
        // submit label, and they switch it to an in-progress label during the save.
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("提交");
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        ll_history = (LinearLayout) findViewById(R.id.ll_history);
        ll_history.setOnClickListener(this);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_goods_barcode = (TextView) findViewById(R.id.tv_goods_barcode);
        ll_good_barcode = (LinearLayout) findViewById(R.id.ll_good_barcode);
        tv_goods_specification = (TextView) findViewById(R.id.tv_goods_specification);
        ll_good_specification = (LinearLayout) findViewById(R.id.ll_good_specification);
        tv_goods_remarks = (TextView) findViewById(R.id.tv_goods_remarks);
        ll_good_remarks = (LinearLayout) findViewById(R.id.ll_good_remarks);
        iv_goods_image = findViewById(R.id.iv_goods_image);
        ll_good_name = (LinearLayout) findViewById(R.id.ll_good_name);
        btn_goods_sale = (Button) findViewById(R.id.btn_goods_sale);
        btn_goods_give = (Button) findViewById(R.id.btn_goods_give);
        btn_goods_return = (Button) findViewById(R.id.btn_goods_return);
        et_sale_price = (EditText) findViewById(R.id.et_sale_price);
        et_sale_discount = (EditText) findViewById(R.id.et_sale_discount);
        tv_cost_price = (TextView) findViewById(R.id.tv_cost_price);
        tv_big_nuit = (TextView) findViewById(R.id.tv_big_nuit);
        tv_small_unit = (TextView) findViewById(R.id.tv_small_unit);
        et_sale_number_big = (EditText) findViewById(R.id.et_sale_number_big);
        et_sale_number_small = (EditText) findViewById(R.id.et_sale_number_small);
        et_store_number = (EditText) findViewById(R.id.et_store_number);
        ll_store_all = (LinearLayout) findViewById(R.id.ll_store_all);
        tv_store_name = findViewById(R.id.tv_store_name);
        tv_change_store = findViewById(R.id.tv_change_store);
        et_store_all_number = (EditText) findViewById(R.id.et_store_all_number);
        et_remarks = (EditText) findViewById(R.id.et_remarks);
        ll_remarks = (LinearLayout) findViewById(R.id.ll_remarks);
        btn_multi_color_size = (TextView) findViewById(R.id.btn_multi_color_size);
        btn_multi_color_close = (TextView) findViewById(R.id.btn_multi_color_close);
        ll_multi_color_size1 = (LinearLayout) findViewById(R.id.ll_multi_color_size1);
        rv_multi_color_size = (RecyclerView) findViewById(R.id.rv_multi_color_size);
        ll_multi_color_size2 = (LinearLayout) findViewById(R.id.ll_multi_color_size2);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_give_price = (TextView) findViewById(R.id.tv_give_price);
        tv_big_nuit_reduce = (TextView) findViewById(R.id.tv_big_nuit_reduce);
        tv_small_nuit_reduce = (TextView) findViewById(R.id.tv_small_nuit_reduce);
        tv_zhe = (TextView) findViewById(R.id.tv_zhe);
        ll_big_unit = (LinearLayout) findViewById(R.id.ll_big_unit);
        ll_small_unit_count = (LinearLayout) findViewById(R.id.ll_small_unit_count);
        tv_sale_store_name = findViewById(R.id.tv_sale_store_name);
        et_shou = findViewById(R.id.et_shou);
        iv_flag = findViewById(R.id.iv_flag);
        iv_flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemarkDialog();
            }
        });
        ll_all_count = findViewById(R.id.ll_all_count);
        tv_all_amount = findViewById(R.id.tv_all_amount);
        tv_subtotal = findViewById(R.id.tv_subtotal);
        btn_hanshui = findViewById(R.id.btn_hanshui);
        ll_hanshui = findViewById(R.id.ll_hanshui);
        tv_hanshui = findViewById(R.id.tv_hanshui);

        // Position i in this array is trade type i as used by index and checkButton: 0 sale, 1
        // gift, 2 return.
        buttons = new Button[]{btn_goods_sale, btn_goods_give, btn_goods_return};

        tv_text_priceloss = (TextView) findViewById(R.id.tv_text_priceloss);
        tv_text_priceloss.setOnClickListener(this);
        tv_priceloss = (TextView) findViewById(R.id.tv_priceloss);

        ll = findViewById(R.id.ll);
        rl = (RelativeLayout) findViewById(R.id.rl);

        ll_edit = findViewById(R.id.ll_edit);
        srcollview = findViewById(R.id.srcollview);

        AndroidBug5497Workaround.assistActivity(this);
    }

    /**
     * Reads preferences and the intent, fills the form from the passed goods, and starts the
     * detail and color/size requests. It then creates the style adapter and sets the tax toggle,
     * converting the price with changePrice. Server answers arrive later through callbacks, so the
     * values set here are first values that the parsers may replace.
     */
    @SuppressLint("NewApi")
    @Override
    public void initData() {

        // initMultiColorSize shows this dialog, and the parser or failure handler that ends the
        // style request chain dismisses it.
        searchDialog = new SearchDialog(this);
        searchDialog.create();
        searchDialog.setMessageText("正在获取商品信息...");

        sp_setting = getSharedPreferences("settings", Context.MODE_PRIVATE);

        saveMultis.clear();

        orderInfoDao = new OrderInfoDao(this);
        goodsInfoDao = new GoodsInfoDao(this);
        multiColorSizeDao = new MultiColorSizeDao(this);

        sp = getSharedPreferences("DB_ORDER", Context.MODE_PRIVATE);
        // May still be empty here; saveToDatabase reads the preference again and creates the
        // number if needed.
        orderCNo = sp.getString("order_cNo", "");
        sp_customer_info = getSharedPreferences("customer_info", Context.MODE_PRIVATE);
        iIs_tax = sp_customer_info.getInt("iIs_Tax", 0);


        Intent intent = getIntent();
        // The caller must supply goods_message; everything below uses it directly.
        goods_message = (GoodsBean) intent.getSerializableExtra("goods_message");
        isChange = intent.getIntExtra("isChange", 0);

        // With a goods number the title reads number/name, otherwise the name alone.
        if(!StringUtils.isEmpty(goods_message.getCGNum()))
            tv_goods_name.setText(goods_message.getCGNum() + "/" + goods_message.getCGName());
        else
            tv_goods_name.setText(goods_message.getCGName());
        tv_goods_barcode.setText(goods_message.getCBarcode());
        tv_goods_specification.setText(goods_message.getCModel());
        tv_goods_remarks.setText("");

        et_sale_price.setText(Utils.replicePointZero(goods_message.getCWPrice() + ""));
        // A zero cGPrice shows 100 instead of dividing by zero.
        if (goods_message.getcGPrice() == 0) {
            et_sale_discount.setText("100");
        }else {
            double ratio = goods_message.getCWPrice() / goods_message.getcGPrice();
            double v = NumberUtils.saveToUp(ratio);
            et_sale_discount.setText(v + "");
        }
        tv_cost_price.setText(goods_message.getcGPrice() + "");
        // A preset price that differs from cGPrice marks the price field with the red input
        // background.
        if (goods_message.getcGPrice() != goods_message.getCWPrice()) {
            et_sale_price.setBackgroundResource(R.drawable.input_rect_red);
        }
        et_sale_number_big.setText("0");

        // Without a big unit the whole big-unit row is hidden, so quantities are typed in basic
        // units only. parseGoodsInfoJson repeats this check with the unit from the server.
        if (StringUtils.isEmpty(goods_message.getCBigUnit())) {
            tv_big_nuit.setVisibility(View.GONE);
            et_sale_number_big.setVisibility(View.GONE);
            ll_big_unit.setVisibility(View.GONE);
        } else {
            tv_big_nuit.setVisibility(View.VISIBLE);
            et_sale_number_big.setVisibility(View.VISIBLE);
            ll_big_unit.setVisibility(View.VISIBLE);
            tv_big_nuit.setText(goods_message.getCBigUnit());
        }
        tv_small_unit.setText(goods_message.getCBasicUnit());

        sp_userinfo = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        sp_logininfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        strHost = sp_logininfo.getString("strHost", "");
        sp_logininfo.getString("tcpPort", "");
        strPort = sp_logininfo.getString("strPort", "");
        strUrl = sp_logininfo.getString("strUrl", "");

        // 阿普斯平板
        if (sp_logininfo.getString("DEVICE_BRAND","").equals("alps") && !sp_logininfo.getString("DEVICE_MODEL","").equals("k39tv1_bsp_512")) {
            // On devices whose stored brand and model pass this test, TYPE_NULL keeps these fields
            // from opening the soft keyboard. The style adapter and parseMultiColorSize repeat the
            // same device test.
            et_sale_number_big.setInputType(InputType.TYPE_NULL);
            et_sale_discount.setInputType(InputType.TYPE_NULL);
            et_sale_price.setInputType(InputType.TYPE_NULL);
            et_shou.setInputType(InputType.TYPE_NULL);
            et_sale_number_small.setInputType(InputType.TYPE_NULL);
        }

        tv_store_name.setText(sp_setting.getString("default_ck_name", ""));

        // Both requests are asynchronous. The style answer decides between single mode and
        // color/size mode, and its callback refreshes multiColorSizeAdapter, which is created just
        // below.
        getGoodInfo();
        initMultiColorSize();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_multi_color_size.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        multiColorSizeAdapter = new MultiColorSizeAdapter();
        rv_multi_color_size.setAdapter(multiColorSizeAdapter);
        // Lets the enclosing NestedScrollView scroll the list as part of the page; the row focus
        // handler scrolls that outer view.
        rv_multi_color_size.setNestedScrollingEnabled(false);

        /**
         * 判断是否是开单来的换价
         */
        if (isChange == 0) {
            // For a new line the customer's tax flag sets the toggle. changePrice(2) multiplies
            // the current price field by 1 + rate/100, and changePrice(1) puts back the untaxed
            // price.
            if (iIs_tax == 0) {
                btn_hanshui.setSelected(false);
                /**
                 *改价
                 */
                changePrice(1);
            } else {
                btn_hanshui.setSelected(true);
                /**
                 * 改价
                 */
                changePrice(2);
            }
        } else {
            // In change mode the stored line's own tax flag decides the toggle instead of the
            // customer's.
            if (goods_message.getiIs_Tax() == 1) {
                btn_hanshui.setSelected(true);
                /**
                 * 改价
                 */
                changePrice(2);
            } else {
                btn_hanshui.setSelected(false);
                /**
                 *改价
                 */
                changePrice(1);
            }
        }
    }

    /**
     * Wires clicks, focus changes, editor actions and text watchers. It then selects the trade
     * type stored on the goods and, in change mode, refills price, discount, counts, remark and
     * totals from the stored line. It reads goods_message and multiColorSizeAdapter, so it must
     * run after initData.
     */
    @Override
    public void initListener() {
        btn_hanshui.setOnClickListener(this);
        iv_title_right.setOnClickListener(this);
        btn_goods_sale.setOnClickListener(this);
        btn_goods_give.setOnClickListener(this);
        btn_goods_return.setOnClickListener(this);
        btn_multi_color_size.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        iv_goods_image.setOnClickListener(this);
        tv_change_store.setOnClickListener(this);

        // Batch quantity field: each change writes the same quantity into every style and runs
        // saveEditItemGoods for every index. saveMultis therefore ends up holding all styles, or
        // none when the value is empty or 0.
        et_shou.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < multiColorSizeBeanList.size(); i++) {
                    multiColorSizeBeanList.get(i).setSaveNumber(et_shou.getText().toString().trim());

                    // Each call also recomputes the color/size totals, so with n styles this runs
                    // n times per change.
                    saveEditItemGoods(s.toString(), i);
                }
                // Set before the refresh below so that rebinding row 0 no longer pulls focus away
                // from the batch field.
                isShouChange = 1;

                multiColorSizeAdapter.notifyDataSetChanged();
            }
        });


        // While the price field has focus, the price watcher updates the discount on every change.
        // Leaving the field fills in an empty value, checks the price against the purchase and
        // lowest prices, and recomputes the discount and totals.
        et_sale_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    et_sale_price.selectAll();
                    et_sale_price.addTextChangedListener(priceTextWatcher);
                } else {
                    et_sale_price.removeTextChangedListener(priceTextWatcher);
                    // 如果内容为空，则自动补0
                    if (EditTextReader.isEmpty(et_sale_price)) {
                        et_sale_price.setText ("0");
                    }
                    double cpPrice = goods_message.getCPPrice();
                    double cLowest = goods_message.getcLowest();

                    try {
                        double v = Utils.parseDouble(et_sale_price.getText().toString().trim());
                        // A price below the purchase price only warns; the value is kept.
                        if (v < cpPrice) {
                            showAlertDialogJinjia();
                        }
                        /**
                         * 金额变化
                         */
                        if (v < cLowest) {
                            // A price below the lowest price is clamped after the alert; for
                            // example, lowest 8 and entered 6 leaves 8 in the field.
                            showAlertDialog();
                            et_sale_price.setText(Utils.replicePointZero(cLowest + ""));
                            et_sale_price.selectAll();
                            v = cLowest;
                        }
                        // The discount is the price as a whole-number percentage of cGPrice: price
                        // 15 with cGPrice 20 gives 75. With cGPrice 0, a positive price gives
                        // Infinity, which the > 100 branch shows as 100.
                        double multiply = v / goods_message.getcGPrice() * 100.0;

                        DecimalFormat df = new DecimalFormat("0");
                        String ratioString = df.format(multiply);
                        if ("NaN".equals(ratioString)) {
                            //0/0 这一步就会NaN
                            et_sale_discount.setText("100");
                        } else {
                            if (multiply > 100){
                                et_sale_discount.setText("100");
                            }else {
                                et_sale_discount.setText(ratioString);
                            }
                        }
                        showTotalCountAndMoney();
                    } catch (Exception e) {

                    }
                }
            }
        });

        // The IME action on the discount moves focus to the big-count field when the single-mode
        // counts and the big-unit row are shown, otherwise to the small-count field. In color/size
        // mode it only refreshes the rows. Returning true consumes the action.
        et_sale_discount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (ll_all_count.isShown()) {
                    if (ll_big_unit.isShown()) {
                        et_sale_number_big.requestFocus();
                    } else {
                        et_sale_number_small.requestFocus();
                    }
                } else {
                    multiColorSizeAdapter.notifyDataSetChanged();
                }
                return true;

            }
        });


        // Mirrors the price focus handler. While typing, the discount watcher has already
        // rewritten the price, so on leaving this field the checks read the price field and derive
        // the discount again from the price that was kept.
        et_sale_discount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if (hasFocus) {
                    et_sale_discount.selectAll();
                    et_sale_discount.addTextChangedListener(discountTextWatcher);
                } else {
                    et_sale_discount.removeTextChangedListener(discountTextWatcher);
                    // 如果内容为空，则自动补0
                    if (EditTextReader.isEmpty(et_sale_discount)) {
                        et_sale_discount.setText("0");
                    }
                    double cpPrice = goods_message.getCPPrice();
                    double cLowest = goods_message.getcLowest();
                    try {
                        // Reads the price, not the discount: the lowest and purchase checks apply
                        // to the price the discount produced.
                        double v = Utils.parseDouble(et_sale_price.getText().toString().trim());
                        if (v < cpPrice) {
                            showAlertDialogJinjia();
                        }
                        /**
                         * 金额变化
                         */
                        if (v < cLowest) {
                            showAlertDialog();
                            et_sale_price.setText(Utils.replicePointZero(cLowest + ""));
                            et_sale_price.selectAll();
                            v = cLowest;
                        }
                        double multiply = v / goods_message.getcGPrice() * 100.0;
                        DecimalFormat df = new DecimalFormat("0");
                        String ratioString = df.format(multiply);
                        if ("NaN".equals(ratioString)) {
                            //0/0 这一步就会NaN
                            et_sale_discount.setText("100");
                        } else {
                            if (multiply > 100){
                                et_sale_discount.setText("100");
                            }else {
                                et_sale_discount.setText(ratioString);
                            }
                        }
                        showTotalCountAndMoney();

                    } catch (Exception e) {
                    }
                }


            }
        });


        // The big-unit row is highlighted while focused, and only then does bigUnitCountWather
        // recompute totals. An emptied field becomes 0 on leaving.
        et_sale_number_big.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ll_big_unit.setSelected(true);
                    et_sale_number_big.selectAll();
                    et_sale_number_big.addTextChangedListener(bigUnitCountWather);
                } else {
                    ll_big_unit.setSelected(false);
                    et_sale_number_big.removeTextChangedListener(bigUnitCountWather);
                    // 如果内容为空，则自动补0
                    if (EditTextReader.isEmpty(et_sale_number_big)) {
                        et_sale_number_big.setText("0");
                    }
                }
            }
        });


        // Same pattern for the small count, except that an empty value stays empty;
        // showTotalCountAndSubtotal counts empty as 0.
        et_sale_number_small.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ll_small_unit_count.setSelected(true);
                    et_sale_number_small.selectAll();
                    et_sale_number_small.addTextChangedListener(smallUnitCountWather);
                } else {
                    ll_small_unit_count.setSelected(false);
                    et_sale_number_small.removeTextChangedListener(smallUnitCountWather);
                    // 如果内容为空，则自动清空
                    if (EditTextReader.isEmpty(et_sale_number_small)) {
                        et_sale_number_small.setText("");
                    }
                }
            }
        });


        // The small-count field's editor action submits the line with the same checks and save
        // path as the submit controls in onViewClick.
        et_sale_number_small.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override

            public boolean onEditorAction(TextView view, int actionId,
                                          KeyEvent event) {

                // A hardware Enter key-down is consumed here without submitting; IME actions and
                // other events carry on to the submit code below.
                if ((event != null)

                        && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)

                        && (event.getAction() == KeyEvent.ACTION_DOWN)) {

                    return true;

                }

                //如果是提交按钮
                if (tv_title_right.getText() == "提交") {
                    //判断 库存不足的处理
                    if (!sp_setting.getBoolean("IsNegativeStock", true) && index != 2) {
                        // Runs when the IsNegativeStock setting is false (it defaults to true) and
                        // the type is not a return. tv_all_amount holds the total in basic units,
                        // so 2 big × 12 + 3 = 27 against a stock sum of 20 is refused.
                        double v = Utils.parseDouble(tv_all_amount.getText().toString().trim());
                        if (v > totalStoreNumber) {
                            ToastUtil.showToast(GoodsTradeActivity.this, "库存不足，请修改商品数量");
                            return false;
                        }
                    }

                    // The control is disabled and relabelled before saving so a second tap cannot
                    // save again; both are restored when the save returns false.
                    tv_title_right.setEnabled(false);
                    tv_title_right.setText("提交中");

                    // Change mode replaces the stored line; otherwise the entry is merged into or
                    // added to the order. On success the caller gets result code 2001 with the
                    // total as allNumber and the price text as salePrice, and the screen closes.
                    if (isChange == 1) {
                        if (changeToDatabase()) {
                            Intent intent = new Intent();
                            intent.putExtra("allNumber", tv_all_amount.getText().toString().trim());
                            intent.putExtra("salePrice", et_sale_price.getText().toString().trim());
                            GoodsTradeActivity.this.setResult(2001, intent);
                            finish();
                        } else {
                            tv_title_right.setEnabled(true);
                            tv_title_right.setText("提交");
                        }
                    } else {
                        if (saveToDatabase()) {
                            Intent intent = new Intent();
                            intent.putExtra("allNumber", tv_all_amount.getText().toString().trim());
                            intent.putExtra("salePrice", et_sale_price.getText().toString().trim());
                            GoodsTradeActivity.this.setResult(2001, intent);
                            finish();
                        } else {
                            tv_title_right.setEnabled(true);
                            tv_title_right.setText("提交");
                        }
                    }
                }

                return true;

            }

        });


        // Same submit flow as the small-count editor action, started from the remark field.
        et_remarks.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override

            public boolean onEditorAction(TextView view, int actionId,
                                          KeyEvent event) {

                //这个是回车键功能
                if ((event != null)

                        && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)

                        && (event.getAction() == KeyEvent.ACTION_DOWN)) {

                    return true;

                }
                //如果是提交按钮
                if (tv_title_right.getText() == "提交") {
                    //判断 库存不足的处理
                    if (!sp_setting.getBoolean("IsNegativeStock", true) && index != 2) {
                        double v = Utils.parseDouble(tv_all_amount.getText().toString().trim());
                        if (v > totalStoreNumber) {
                            ToastUtil.showToast(GoodsTradeActivity.this, "库存不足，请修改商品数量");
                            return false;
                        }
                    }

                    tv_title_right.setEnabled(false);
                    tv_title_right.setText("提交中");

                    if (isChange == 1) {
                        if (changeToDatabase()) {
                            Intent intent = new Intent();
                            intent.putExtra("allNumber", tv_all_amount.getText().toString().trim());
                            intent.putExtra("salePrice", et_sale_price.getText().toString().trim());

                            GoodsTradeActivity.this.setResult(2001, intent);
                            finish();
                        } else {
                            tv_title_right.setEnabled(true);
                            tv_title_right.setText("提交");
                        }
                    } else {
                        if (saveToDatabase()) {
                            Intent intent = new Intent();
                            intent.putExtra("allNumber", tv_all_amount.getText().toString().trim());
                            intent.putExtra("salePrice", et_sale_price.getText().toString().trim());
                            GoodsTradeActivity.this.setResult(2001, intent);
                            finish();
                        } else {
                            tv_title_right.setEnabled(true);
                            tv_title_right.setText("提交");
                        }
                    }

                }

                return true;

            }

        });

        // Selects the trade type the passed goods carries; checkButton also refreshes totals and
        // style rows.
        checkButton(goods_message.getSaleType());

        // Change mode: when this runs after initData, the stored edit price replaces whatever
        // changePrice wrote. The discount is that price's percentage of cGPrice, capped at 100; a
        // stored CWPrice of 0 also forces 100.
        if (isChange == 1) {
            // 如果时改价进来的
            et_sale_price.setText(Utils.replicePointZero(goods_message.getEditPrice() + ""));

            double multiply = goods_message.getEditPrice() / goods_message.getcGPrice() * 100.0;

            DecimalFormat df = new DecimalFormat("0");
            String ratioString = df.format(multiply);

            if (goods_message.getCWPrice() == 0) {
                et_sale_discount.setText("100");
            } else
            if ("NaN".equals(ratioString)) {
                //0/0 这一步就会NaN
                et_sale_discount.setText("100");
            } else {
                if (multiply > 100){
                    et_sale_discount.setText("100");
                }else {
                    et_sale_discount.setText(ratioString);
                }
            }

            // Returns keep negative counts, so Math.abs shows them positive; in return mode the
            // counts are marked by red text instead.
            et_sale_number_big.setText(Math.abs(Utils.parseDouble(goods_message.getBigUnitCount())) + "");
            et_sale_number_small.setText(Math.abs(Utils.parseDouble(goods_message.getSmallUnitCount())) + "");
            if (!StringUtils.isEmpty(goods_message.getGoodNote()))
                et_remarks.setText(goods_message.getGoodNote());

            // Totals are taken from the stored line rather than recomputed. The price loss is
            // CWPrice × stored total − stored money, for example 10 × 27 − 243 = 27.
            double productPrice = goods_message.getCWPrice();
            double all_count = goods_message.getTotalNumber();
            tv_all_amount.setText(all_count + "");

            double allsubtotal = goods_message.getTotalMoney();
            tv_subtotal.setText(allsubtotal + "");

            double priceloss = NumberUtils.subtract(NumberUtils.multiply(productPrice, all_count), allsubtotal);
            tv_priceloss.setText(priceloss + "");
        }
    }

    /**
     * Posts GetGoodsDetail with the goods number, the company token from PrintUtils2.userName and
     * an empty strToken. A failure is ignored, so the intent's values stay and aaa stays 0.
     */
    private void getGoodInfo() {
        HttpHelper helper = new HttpHelper(this);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("strGNo", goods_message.getCGNo());
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            helper.postToServer(jsonObject.toString(), "GetGoodsDetail", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseGoodsInfoJson(result);
                }

                @Override
                public void fail(String result) {

                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies units, content, model and category from jsonGoodsDetail into goods_message and stores
     * the preset prices and the note. It also redoes the big-unit visibility with the server's
     * unit, collects the picture URLs and loads the first usable one as the thumbnail.
     */
    private void parseGoodsInfoJson(String result) {
        try {
            boolean hasPic = false;//默认没图
            JSONObject jsonObject = new JSONObject(result).optJSONObject("jsonGoodsDetail");
            tv_goods_barcode.setText(jsonObject.optString("cBarcode"));
            goods_message.setCContent(jsonObject.optInt("cContent"));
            goods_message.setCBasicUnit(jsonObject.optString("cBUnitName"));
            goods_message.setCBigUnit(jsonObject.optString("cUName1"));
            goods_message.setCModel(jsonObject.optString("cModel"));
            goods_message.setcCategoryName(jsonObject.optString("cCategoryName"));
            goods_message.setcCategoryNo(jsonObject.optString("cCategoryNo"));
            cRetail = jsonObject.optDouble("cRetail");
            cPPrice = jsonObject.optDouble("cPPrice");
            cMember = jsonObject.optDouble("cMember");
            cWholesale1 = jsonObject.optDouble("cWholesale1");
            cWholesale2 = jsonObject.optDouble("cWholesale2");
            cWholesale3 = jsonObject.optDouble("cWholesale3");

            if (StringUtils.isEmpty(goods_message.getCBigUnit())) {
                tv_big_nuit.setVisibility(View.GONE);
                et_sale_number_big.setVisibility(View.GONE);
                ll_big_unit.setVisibility(View.GONE);
            } else {
                tv_big_nuit.setVisibility(View.VISIBLE);
                et_sale_number_big.setVisibility(View.VISIBLE);
                ll_big_unit.setVisibility(View.VISIBLE);
                tv_big_nuit.setText(goods_message.getCBigUnit());
            }
            tv_small_unit.setText(goods_message.getCBasicUnit());

            tv_goods_specification.setText(goods_message.getCModel());

            cNote = jsonObject.optString("cNote");

            /**
             * 获取图片
             */
            String cPicURL = jsonObject.optString("cPicURL");
            String cPicURL1 = jsonObject.optString("cPicURL1");
            String cPicURL2 = jsonObject.optString("cPicURL2");
            String cPicURL3 = jsonObject.optString("cPicURL3");
            String cPicURL4 = jsonObject.optString("cPicURL4");



            // Each non-empty picture field adds tenantCode + "/" + path, so a path a.jpg becomes
            // <tenantCode>/a.jpg.
            if (!StringUtils.isEmpty(cPicURL)) {
                String url = PrintUtils2.tenantCode + "/" + cPicURL;
                urls.add(url);
            }
            if (!StringUtils.isEmpty(cPicURL1)) {
                String url = PrintUtils2.tenantCode + "/" + cPicURL1;
                urls.add(url);
            }
            if (!StringUtils.isEmpty(cPicURL2)) {
                String url = PrintUtils2.tenantCode + "/" + cPicURL2;
                urls.add(url);
            }
            if (!StringUtils.isEmpty(cPicURL3)) {
                String url = PrintUtils2.tenantCode + "/" + cPicURL3;
                urls.add(url);
            }
            if (!StringUtils.isEmpty(cPicURL4)) {
                String url = PrintUtils2.tenantCode + "/" + cPicURL4;
                urls.add(url);
            }

            // Loads the first URL that is not "add" and stops there. aaa becomes 1 only inside
            // this loop, so the big-picture dialog opens with at least one URL.
            for (int i = 0; i < urls.size(); i++) {
                String s = urls.get(i);
                //找到第一个有图的
                if(!s.equals("add")){
                    hasPic = true;
                    aaa = 1;
                    try {
                        // Glide shows a loading drawable first and swaps in an error drawable if
                        // the URL cannot be loaded.
                        Glide.with(this).load(s).placeholder(R.drawable.image_loadding_small).error(R.drawable.picture_error_small).into(iv_goods_image);
                    }catch (Exception e){

                    }
                    break;
                }
            }

            if(!hasPic)
                iv_goods_image.setImageResource(R.drawable.goods_no_pic);
            // An empty note hides and disables the flag icon; a non-empty note shows it and makes
            // it clickable.
            if (StringUtils.isEmpty(cNote)) {
                iv_flag.setSelected(true);
                iv_flag.setEnabled(false);
                iv_flag.setVisibility(View.GONE);
            }else{
                iv_flag.setVisibility(View.VISIBLE);

                iv_flag.setSelected(false);
                iv_flag.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows cNote in the flag dialog layout; the close icon dismisses it.
     */
    private void showRemarkDialog() {
        if (StringUtils.isEmpty(cNote)) {
            ToastUtil.showToast(this, "没有更多信息");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_flag, null);

        final AlertDialog dialog = builder.create();
        dialog.setView(view);
        dialog.show();

        ImageView iv_dialog_close = view.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_message = view.findViewById(R.id.tv_message);
        tv_message.setText(cNote);
    }

    /**
     * Stock request used in color/size mode (GoodsCountSingle), keyed by the goods number with an
     * empty strDepotId. The answer goes to parseMulitKuCunNumberJson; a failure shows a toast and
     * puts 0 in the stock field.
     */
    private void getMulitStoreNumber(String store_id) {
        HttpHelper helper = new HttpHelper(this);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("strGId", goods_message.getCGNo());
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strDepotId", "");
            jsonObject.put("strToken", "");
            helper.postToServer(jsonObject.toString(), "GoodsCountSingle", new HttpResultListener() {
                @Override
                public void fail(String result) {
                    ToastUtil.showToast(GoodsTradeActivity.this, "获取库存失败");
                    //获取库存失败后直接制零
                    et_store_number.setText("0");

                }

                @Override
                public void success(String result) {
                    parseMulitKuCunNumberJson(result);

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stock request used in single mode (GetGdsCount), keyed by the goods number and style number
     * with an empty strDepotNo. The answer goes to parseKuCunNumberJson; a failure shows a toast
     * and puts 0 in the stock field.
     */
    private void getStoreNumber(String store_id) {
        HttpHelper helper = new HttpHelper(this);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("strGNo", goods_message.getCGNo());
            jsonObject.put("strStyleNo", goods_message.getcStyleNo());
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strDepotNo", "");
            jsonObject.put("strToken", "");
            helper.postToServer(jsonObject.toString(), "GetGdsCount", new HttpResultListener() {
                @Override
                public void fail(String result) {
                    ToastUtil.showToast(GoodsTradeActivity.this, "获取库存失败");
                    //获取库存失败后直接制零
                    et_store_number.setText("0");

                }

                @Override
                public void success(String result) {
                    parseKuCunNumberJson(result);

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears the style list, shows the loading dialog and asks GetGoodsStyleList (iQueryType 1)
     * for the goods' color/size styles. parseMultiColorSize then sets up the mode; a failure just
     * closes the dialog.
     */
    private void initMultiColorSize() {
        multiColorSizeBeanList.clear();//先清空
        searchDialog.show();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("strGId", goods_message.getCGNo());
            jsonObject.put("iQueryType", 1);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.postToServer(jsonObject.toString(), "GetGoodsStyleList", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseMultiColorSize(result);
                }

                @Override
                public void fail(String result) {
                    searchDialog.dismiss();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析返回的库存
     */
    private void parseKuCunNumberJson(String result) {
        // Rebuilds totalStoreNumber from jsonGds and adds a StoreNumberBean per store for the
        // store dialog. The store matching the goods' depot, or else the default_ck_id setting
        // (default CK-1), becomes currentShowStore; its name is shown and its stock formatted.
        if (searchDialog != null && searchDialog.isShowing())
            searchDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("jsonGds");
            totalStoreNumber = 0.0;

            // A response with exactly one store hides the all-store total row.
            if (jsonArray.length() == 1) {
                ll_store_all.setVisibility(View.GONE);
            } else {
                ll_store_all.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                StoreNumberBean storeBean = new StoreNumberBean();
                String storeId = jsonObject1.getString("cDepotNo");
                double storeNumber = jsonObject1.optDouble("cStock");
                String storeName = jsonObject1.optString("cDepotName");
                storeBean.setStoreId(storeId);
                storeBean.setStoreNumber(storeNumber);
                storeBean.setStoreName(storeName);

                totalStoreNumber += storeNumber;

                String gen_store = goods_message.getcDepotNo();
                if (StringUtils.isEmpty(gen_store)) {
                    gen_store = sp_setting.getString("default_ck_id", "CK-1");
                }
                // When several stores match, the last match wins currentShowStore, though every
                // match is flagged as chosen.
                if (storeId.equals(gen_store)) {
                    currentShowStore = storeBean;
                    tv_store_name.setText(storeName);
                    goods_message.setcDepotNo(storeId);
                    storeBean.setChoise(true);
                    double cStock = jsonObject1.optDouble("cStock");
                    // With no big unit or no positive content, stock shows in basic units in
                    // brackets. Otherwise it shows whole big units plus the remainder: stock 30
                    // with content 12 shows 2 big and 6 basic, followed by the conversion 1 big =
                    // 12 basic.
                    if(StringUtils.isEmpty(goods_message.getCBigUnit()) || goods_message.getCContent() <= 0){
                        et_store_number.setText("(" + Utils.replicePointZero(cStock + "") + goods_message.getCBasicUnit() + ")");

                    }else{
                        int all_count = (int) (cStock / goods_message.getCContent());
                        double all_count2 = cStock % goods_message.getCContent();
                        et_store_number.setText(Utils.replicePointZero(all_count + "") + goods_message.getCBigUnit() + Utils.replicePointZero(all_count2 + "") + goods_message.getCBasicUnit() + "  (1" + goods_message.getCBigUnit() + "=" + goods_message.getCContent() + goods_message.getCBasicUnit() + ")");

                    }

                }
                // storeNumberBeans is appended to, not replaced, so it collects every store from
                // each response handled.
                storeNumberBeans.add(storeBean);
            }
            // The all-store total uses the same format without the conversion suffix.
            if(StringUtils.isEmpty(goods_message.getCBigUnit()) || goods_message.getCContent() <= 0){
                et_store_all_number.setText("(" + Utils.replicePointZero(totalStoreNumber + "") + goods_message.getCBasicUnit() + ")");

            }else{
                int all_count = (int) (totalStoreNumber / goods_message.getCContent());
                double all_count2 = totalStoreNumber % goods_message.getCContent();
                et_store_all_number.setText(Utils.replicePointZero(all_count + "") + goods_message.getCBigUnit() + Utils.replicePointZero(all_count2 + "") + goods_message.getCBasicUnit());

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析返回的库存
     */
    private void parseMulitKuCunNumberJson(String result) {
        // Same as parseKuCunNumberJson for the GoodsCountSingle answer: the array is jsonGoods and
        // the store key is cDepotId instead of cDepotNo.
        if (searchDialog != null && searchDialog.isShowing())
            searchDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("jsonGoods");

            totalStoreNumber = 0.0;
            if (jsonArray.length() == 1) {
                ll_store_all.setVisibility(View.GONE);
            } else {
                ll_store_all.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                StoreNumberBean storeBean = new StoreNumberBean();
                String storeId = jsonObject1.getString("cDepotId");
                double storeNumber = jsonObject1.optDouble("cStock");
                String storeName = jsonObject1.optString("cDepotName");
                storeBean.setStoreId(storeId);
                storeBean.setStoreNumber(storeNumber);
                storeBean.setStoreName(storeName);

                totalStoreNumber += storeNumber;

                String gen_store = goods_message.getcDepotNo();
                if (StringUtils.isEmpty(gen_store)) {
                    gen_store = sp_setting.getString("default_ck_id", "CK-1");
                }
                if (storeId.equals(gen_store)) {
                    currentShowStore = storeBean;
                    tv_store_name.setText(storeName);
                    goods_message.setcDepotNo(storeId);
                    storeBean.setChoise(true);
                    double cStock = jsonObject1.optDouble("cStock");
                    if(StringUtils.isEmpty(goods_message.getCBigUnit()) || goods_message.getCContent() <= 0){
                        et_store_number.setText("(" + Utils.replicePointZero(cStock + "") + goods_message.getCBasicUnit() + ")");

                    }else{
                        int all_count = (int) (cStock / goods_message.getCContent());
                        double all_count2 = cStock % goods_message.getCContent();
                        et_store_number.setText(Utils.replicePointZero(all_count + "") + goods_message.getCBigUnit() + Utils.replicePointZero(all_count2 + "") + goods_message.getCBasicUnit() + "  (1" + goods_message.getCBigUnit() + "=" + goods_message.getCContent() + goods_message.getCBasicUnit() + ")");

                    }

                }
                storeNumberBeans.add(storeBean);
            }

            if(StringUtils.isEmpty(goods_message.getCBigUnit()) || goods_message.getCContent() <= 0){
                et_store_all_number.setText("(" + Utils.replicePointZero(totalStoreNumber + "") + goods_message.getCBasicUnit() + ")");

            }else{
                int all_count = (int) (totalStoreNumber / goods_message.getCContent());
                double all_count2 = totalStoreNumber % goods_message.getCContent();
                et_store_all_number.setText(Utils.replicePointZero(all_count + "") + goods_message.getCBigUnit() + Utils.replicePointZero(all_count2 + "") + goods_message.getCBasicUnit());

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析返回的多颜色尺码
     *
     * @param result
     */
    private void parseMultiColorSize(String result) {

        // A missing or empty jsonGdsStyle means the goods has no styles: single mode is set up,
        // and focus plus the keyboard go to the small-count field. Otherwise color/size mode
        // starts, each style becomes a bean with quantity "0", and per-style stock is requested
        // for the default store.
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.optJSONArray("jsonGdsStyle");
            //判断返回多颜色尺码长度是否为0
            if (jsonArray == null || jsonArray.length() == 0) {
                // In single mode the loading dialog ends here, and stock is fetched for the goods
                // as a whole.
                searchDialog.dismiss();
                getStoreNumber("");
                isMultiColorSize = false;
                ll_multi_color_size1.setVisibility(View.GONE);
                ll_all_count.setVisibility(View.VISIBLE);
                et_sale_number_small.setSelectAllOnFocus(true);

                et_sale_number_small.requestFocus();

                et_sale_number_small.selectAll();

                // 阿普斯平板不唤醒键盘
                if (!(sp_logininfo.getString("DEVICE_BRAND","").equals("alps") && !sp_logininfo.getString("DEVICE_MODEL","").equals("k39tv1_bsp_512")))
                    Utils.showSoftInput(et_sale_number_small);

                return;
            }
            // Stock for all stores is still fetched, so totalStoreNumber and the store dialog are
            // filled in color/size mode too.
            getMulitStoreNumber("");
            showIsMultiSytle();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                MultiColorSizeBean multiColorSizeBean = new MultiColorSizeBean();
                multiColorSizeBean.setCId(jsonObject1.optString("cId"));
                multiColorSizeBean.setCGId(jsonObject1.optString("cGId"));
                multiColorSizeBean.setCColor(jsonObject1.optString("cColor"));
                multiColorSizeBean.setCSize(jsonObject1.optString("cSize"));
                multiColorSizeBean.setCBarcode(jsonObject1.optString("cBarcode"));
                multiColorSizeBean.setCUName(jsonObject1.optString("cUName"));
                multiColorSizeBean.setCUName1(jsonObject1.optString("cUName1"));
                multiColorSizeBean.setIIsParStock(jsonObject1.optInt("iIsParStock"));
                multiColorSizeBean.setIMinStock(jsonObject1.optInt("iMinStock"));
                multiColorSizeBean.setISafeStock(jsonObject1.optInt("iSafeStock"));
                multiColorSizeBean.setIMaxStock(jsonObject1.optInt("iMaxStock"));
                multiColorSizeBean.setIDelFlag(jsonObject1.optInt("iDelFlag"));
                multiColorSizeBean.setSaveNumber("0");//默认0
                multiColorSizeBeanList.add(multiColorSizeBean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a JSONException, so a partly built style list still receives its stock.
        getMultiColorSizeStore(sp_setting.getString("default_ck_id","CK-1"));

    }

    /**
     * Asks GetGdsStyleList for per-style stock in one store (strDepotNo1 = ck_id). It is called at
     * start with the default store, and again when the store dialog confirms a store in color/size
     * mode; a failure leaves the stocks unchanged.
     */
    private void getMultiColorSizeStore(String ck_id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("strGNo", goods_message.getCGNo());
            jsonObject.put("strDepotNo1", ck_id);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");


            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.postToServer(jsonObject.toString(), "GetGdsStyleList", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseMultiColorSizeStore(result);
                }

                @Override
                public void fail(String result) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches each answer row to a style by cStyleNo equal to cId and stores its cStock1. In
     * change mode it then restores each style's saved quantity, rebuilds saveMultis, refreshes the
     * rows and shows the summed style stock for that store.
     */
    private void parseMultiColorSizeStore(String result) {
        if (searchDialog != null && searchDialog.isShowing())
            searchDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.optJSONArray("jsonGdsStyle");
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                // Each answer row is compared with every style, giving rows × styles comparisons.
                for (int j = 0; j < multiColorSizeBeanList.size(); j++) {
                    if (jsonObject1.optString("cStyleNo").equals(multiColorSizeBeanList.get(j).getCId())) {
                        multiColorSizeBeanList.get(j).setcStock1Double((jsonObject1.optString("cStock1")));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < multiColorSizeBeanList.size(); i++) {
            /**
             * 在进行改价的时候需要把原有数据填充进去
             */
            if(isChange == 1){
                // The lookup key must equal what saveToDatabase wrote: order, goods, style, sale
                // type, edit price text and inttime. On a miss the style goes back to 0.
                List<MultiColorSizeBean> beans = multiColorSizeDao.queryType(goods_message.getcNo(), goods_message.getCGNo(), multiColorSizeBeanList.get(i).getCId(), goods_message.getSaleType(), goods_message.getEditPrice() + "", goods_message.getInttime());
                if(beans.size() > 0){
                    MultiColorSizeBean multiColorSizeBean = beans.get(0);
                    multiColorSizeBeanList.get(i).setSaveNumber(multiColorSizeBean.getSaveNumber());
                }else{
                    multiColorSizeBeanList.get(i).setSaveNumber("0");
                }
            }
        }

        //把之前保存的也加入进去
        saveMultis.clear();
        // In change mode this collects the restored quantities; for a new line it keeps what was
        // typed before a store switch.
        for (int i = 0; i < multiColorSizeBeanList.size(); i++) {
            if (Utils.parseDouble(multiColorSizeBeanList.get(i).getSaveNumber()) != 0) {
                saveMultis.add(multiColorSizeBeanList.get(i));
            }
        }

        multiColorSizeAdapter.notifyDataSetChanged();

        double multiColorSizeTotalStore = setMultiColorSizeTotalStore();
        // Example: style stocks 5, 3 and 0 show 8 followed by the basic unit, in brackets.
        et_store_number.setText("(" +Utils.replicePointZero(multiColorSizeTotalStore + "") + goods_message.getCBasicUnit() + ")");
        searchDialog.dismiss();

    }


    /**
     * Switches the page to color/size mode: the single count row is hidden, the style list shown,
     * and isMultiColorSize set for the totals and save code.
     */
    private void showIsMultiSytle() {
        isMultiColorSize = true;
        ll_all_count.setVisibility(View.GONE);
        ll_multi_color_size1.setVisibility(View.VISIBLE);
        btn_multi_color_size.setSelected(true);
        ll_multi_color_size2.setVisibility(View.VISIBLE);
    }


    /**
     * 计算所有的总库存
     */
    private double setMultiColorSizeTotalStore() {
        // The stock here is per style for the store last requested, not across stores.
        double all = 0.0;
        for (int i = 0; i < multiColorSizeBeanList.size(); i++) {
            double v = Utils.parseDouble(multiColorSizeBeanList.get(i).getcStock1());
            all = all + v;
        }
        return all;
    }

    /**
     * Shows the lowest price, the five preset prices and, for one user name, the purchase price.
     * Tapping a price selects it alone; confirm copies it into the price field, focuses that field
     * with the cursor at the end and closes the dialog. With nothing selected, confirm only moves
     * focus.
     */
    private void showPriceChoiseDialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choise_price, null);

        dialog_choise_price = new AlertDialog.Builder(this).create();
        dialog_choise_price.setView(view);
        dialog_choise_price.show();

        ImageView iv_dialog_close = view.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog_choise_price != null && dialog_choise_price.isShowing())
                    dialog_choise_price.dismiss();
            }
        });


        final TextView tv_cRetail = view.findViewById(R.id.tv_cRetail);
        final TextView tv_cMember = view.findViewById(R.id.tv_cMember);
        final TextView tv_cWholesale1 = view.findViewById(R.id.tv_cWholesale1);
        final TextView tv_cWholesale2 = view.findViewById(R.id.tv_cWholesale2);
        final TextView tv_cWholesale3 = view.findViewById(R.id.tv_cWholesale3);

        final TextView tv_lower_price = view.findViewById(R.id.tv_lower_price);
        TextView tv_invo_price = view.findViewById(R.id.tv_invo_price);

        tv_lower_price.setText("底价:"+Utils.replicePointZero(goods_message.getcLowest() + ""));

        tv_cRetail.setText("零售价:"+Utils.replicePointZero(cRetail + ""));
        tv_cMember.setText("会员价:"+Utils.replicePointZero(cMember + ""));
        tv_cWholesale1.setText("批发价一:"+Utils.replicePointZero(cWholesale1 + ""));
        tv_cWholesale2.setText("批发价二:"+Utils.replicePointZero(cWholesale2 + ""));
        tv_cWholesale3.setText("批发价三:"+Utils.replicePointZero(cWholesale3 + ""));

        // The purchase price line appears only when the username preference equals "000".
        if("000".equals(sp_userinfo.getString("username",null))){
            tv_invo_price.setVisibility(View.VISIBLE);
            tv_invo_price.setText("进价:"+Utils.replicePointZero(cPPrice + ""));
        }else{
            tv_invo_price.setVisibility(View.GONE);

        }

        TextView tvSure = view.findViewById(R.id.tv_sure);

        tv_cRetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_cRetail.setSelected(true);
                tv_cMember.setSelected(false);
                tv_cWholesale1.setSelected(false);
                tv_cWholesale2.setSelected(false);
                tv_cWholesale3.setSelected(false);
            }
        });
        tv_cMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_cRetail.setSelected(false);
                tv_cMember.setSelected(true);
                tv_cWholesale1.setSelected(false);
                tv_cWholesale2.setSelected(false);
                tv_cWholesale3.setSelected(false);
            }
        });
        tv_cWholesale1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_cRetail.setSelected(false);
                tv_cMember.setSelected(false);
                tv_cWholesale1.setSelected(true);
                tv_cWholesale2.setSelected(false);
                tv_cWholesale3.setSelected(false);
            }
        });
        tv_cWholesale2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_cRetail.setSelected(false);
                tv_cMember.setSelected(false);
                tv_cWholesale1.setSelected(false);
                tv_cWholesale2.setSelected(true);
                tv_cWholesale3.setSelected(false);
            }
        });
        tv_cWholesale3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_cRetail.setSelected(false);
                tv_cMember.setSelected(false);
                tv_cWholesale1.setSelected(false);
                tv_cWholesale2.setSelected(false);
                tv_cWholesale3.setSelected(true);
            }
        });


        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price is written before the field takes focus. Unless the field already had
                // focus, its watcher is not attached yet, and the discount is derived again when
                // the field next loses focus.
                if (tv_cRetail.isSelected())
                    et_sale_price.setText(Utils.replicePointZero(cRetail + ""));
                else if (tv_cMember.isSelected())
                    et_sale_price.setText(Utils.replicePointZero(cMember + ""));
                else if (tv_cWholesale1.isSelected())
                    et_sale_price.setText(Utils.replicePointZero(cWholesale1 + ""));
                else if (tv_cWholesale2.isSelected())
                    et_sale_price.setText(Utils.replicePointZero(cWholesale2 + ""));
                else if (tv_cWholesale3.isSelected())
                    et_sale_price.setText(Utils.replicePointZero(cWholesale3 + ""));

                et_sale_price.requestFocus();
                et_sale_price.setSelection( et_sale_price.getText().toString().trim().length());

                if (dialog_choise_price != null && dialog_choise_price.isShowing())
                    dialog_choise_price.dismiss();
            }
        });


    }

    /**
     * Explains the price-loss figure: how far the sale price falls below the preset price, which
     * is what the customer saves.
     */
    @SuppressLint("NewApi")
    private void showQuestionDialog() {
        QuestionDialog questionDialog = new QuestionDialog(this);
        questionDialog.create();
        questionDialog.setMessageText("销售时售价相对于预设价格的损失（对应客户的节省）");
        questionDialog.setMingCi("价损: ");
        questionDialog.show();
    }

    /**
     * Volume up or down opens the price-choice dialog and is consumed, so the volume stays
     * unchanged. When Utils.isApls returns true, key codes 82 and 291 do the same; other keys get
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

            String s1 = sp_customer_info.getString("cCNo", "");
            showPriceChoiseDialog();
            return true;
        }else if(Utils.isApls(this) && (keyCode == 82 || keyCode == 291)){
            showPriceChoiseDialog();
            return true;

        }  else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Handles the trade type buttons, tax toggle, picture, history, style panel toggles, store
     * dialog, price-loss help and both submit controls.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            // Each type button sets index and calls checkButton, which sets it again and restyles
            // the form.
            case R.id.btn_goods_give:
                index = 1;
                checkButton(1);
                break;
            case R.id.btn_goods_return:
                index = 2;
                checkButton(2);
                break;
            case R.id.btn_goods_sale:
                index = 0;
                checkButton(0);
                break;
            // Switching the toggle on multiplies the current price by 1 + rate/100. Switching it
            // off divides the price back only in change mode, and otherwise resets it to the
            // goods' CWPrice.
            case R.id.btn_hanshui:
                if (btn_hanshui.isSelected()) {
                    // 使用不含税价格
                    btn_hanshui.setSelected(false);
                    /**
                     * 改价
                     */
                    changePrice(1);
                } else {
                    btn_hanshui.setSelected(true);
                    /**
                     * 改价
                     */
                    changePrice(2);
                }
                break;
            case R.id.iv_goods_image:
                // aaa stays 0 until a picture URL has been loaded.
                if (aaa == 0) {
                    ToastUtil.showToast(GoodsTradeActivity.this, "没有图片");
                }else{
                    showBigPictureDialog();
                }
                break;
            // Opens the trade history for this goods, passing its name, number and barcode.
            case R.id.ll_history: {
                Intent intent = new Intent(GoodsTradeActivity.this, GoodsTradeHistoryActivity.class);
                intent.putExtra("goodsname", goods_message.getCGName());
                intent.putExtra("goodsid", goods_message.getCGNo());
                intent.putExtra("goodsBar", goods_message.getCBarcode());
                startActivity(intent);
                break;
            }
            case R.id.btn_multi_color_close:
                btn_multi_color_size.setSelected(false);
                ll_multi_color_size2.setVisibility(View.GONE);
                break;
            case R.id.btn_multi_color_size:
                btn_multi_color_size.setSelected(true);
                ll_multi_color_size2.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_change_store:
                showStoreDialog();
                break;
            case R.id.tv_text_priceloss:
                showQuestionDialog();
                break;
            // Both submit controls share this flow; it differs from the editor-action copies only
            // in reading the total with EditTextReader.readDouble.
            case R.id.tv_submit:
            case R.id.tv_title_right:
                if (tv_title_right.getText() == "提交") {

                    //判断 库存不足的处理
                    if (!sp_setting.getBoolean("IsNegativeStock", true) && index != 2) {
                        double v1 = EditTextReader.readDouble(tv_all_amount);
                        if (v1 > totalStoreNumber) {
                            ToastUtil.showToast(GoodsTradeActivity.this, "库存不足，请修改商品数量");
                            return;
                        }
                    }

                    tv_title_right.setEnabled(false);
                    tv_title_right.setText("提交中");
                    if (isChange == 1) {
                        if (changeToDatabase()) {
                            Intent intent = new Intent();
                            intent.putExtra("allNumber", tv_all_amount.getText().toString().trim());
                            intent.putExtra("salePrice", et_sale_price.getText().toString().trim());
                            GoodsTradeActivity.this.setResult(2001, intent);
                            finish();
                        } else {
                            tv_title_right.setEnabled(true);
                            tv_title_right.setText("提交");
                        }
                    } else {
                        if (saveToDatabase()) {
                            Intent intent = new Intent();
                            intent.putExtra("allNumber", tv_all_amount.getText().toString().trim());
                            intent.putExtra("salePrice", et_sale_price.getText().toString().trim());
                            GoodsTradeActivity.this.setResult(2001, intent);
                            finish();
                        } else {
                            tv_title_right.setEnabled(true);
                            tv_title_right.setText("提交");
                        }
                    }
                }


                break;
            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Validates the form, makes sure the order header exists, then merges this entry into an
     * existing line with the same order, goods, trade type and rounded price, or inserts a new
     * line. A price below cLowest is clamped and returns false, so the corrected price needs a
     * second submit; no data is written on any false return.
     */
    private boolean saveToDatabase() {

        // The chosen store is copied onto goods_message first, so the insert branch and
        // changeToDatabase's later delete see it.
        if(currentShowStore != null){
            goods_message.setcDepotNo(currentShowStore.getStoreId());
            goods_message.setcDepotName(currentShowStore.getStoreName());
        }


        double cLowest = goods_message.getcLowest();
        boolean isPriceLoss = false;

        try {
            double v = Utils.parseDouble(et_sale_price.getText().toString().trim());
            // 如果为销售，不允许价格<=0
            if (index == 0&&v<=0){
                // Sales need a price above 0; gifts and returns may have 0.
                ToastUtil.showToast(GoodsTradeActivity.this,"销售状态下，价格需要大于0！！！");
                return false;
            }else {
                /**
                 * 金额变化
                 */
                if (v < cLowest) {
                    ToastUtil.showToast(this, "商品价格不能低于底价");
                    isPriceLoss = true;
                    et_sale_price.setText(Utils.replicePointZero(cLowest + ""));
                    et_sale_price.selectAll();
                    v = cLowest;
                }
                // The discount is rewritten without the 100 cap the watchers apply: price 25 with
                // cGPrice 20 gives 125.
                double multiply = v / goods_message.getcGPrice() * 100.0;

                DecimalFormat df = new DecimalFormat("0");
                String ratioString = df.format(multiply);

                et_sale_discount.setText(ratioString);
                showTotalCountAndMoney();
            }

        } catch (Exception e) {

        }

        if (isPriceLoss) {
            showAlertDialog();
            return false;
        }


        try {
            // Rejects a price that Double.parseDouble cannot read, such as an empty field or a
            // lone dot.
            Double.parseDouble(et_sale_price.getText().toString().trim());

        } catch (Exception e) {
            ToastUtil.showToast(GoodsTradeActivity.this, "请输入正确的售价");
            return false;
        }

        double totalNumber = EditTextReader.readDouble(tv_all_amount);
        // A total of 0 is refused. A return's total is negative and passes this check.
        if(totalNumber == 0.0){

            ToastUtil.showToast(GoodsTradeActivity.this, "数量不能为0");
            return false;
        }


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

        long timeMillis = System.currentTimeMillis();

        String now_str = sdf.format(timeMillis);
        // Read again from the preference. When it is empty, the current milliseconds become the
        // order number and are committed at once, so later saves reuse it.
        orderCNo = sp.getString("order_cNo", "");
        if (StringUtils.isEmpty(orderCNo)) {
            orderCNo = timeMillis + "";
            sp.edit().putString("order_cNo", orderCNo).commit();
        }
        // An order header is inserted once per order number, with customer number, name, phone,
        // address, tax flag and tax rate taken from customer_info.
        List<OrderBean> orderBeans = orderInfoDao.query(orderCNo);
        if (orderBeans.size() == 0) {
            OrderBean orderBean = new OrderBean();
            orderBean.setSaveTime(now_str);
            orderBean.setcNo(orderCNo);
            orderBean.setcSaleName(PrintUtils2.storeName);
            orderBean.setcCustNo(sp_customer_info.getString("cCNo", ""));
            orderBean.setcCustName(sp_customer_info.getString("cCName", ""));
            orderBean.setcCustPhone(sp_customer_info.getString("cCTel", ""));
            orderBean.setcCustAddress(sp_customer_info.getString("cAddress", ""));
            orderBean.setiIs_Tax(sp_customer_info.getInt("iIs_Tax", 0));
            orderBean.setcTaxRate(sp_customer_info.getFloat("cTaxRate", 0f));
            orderInfoDao.insert(orderBean);
        }

        String content = et_sale_price.getText().toString().trim();

        // The price is rounded by NumberUtils.saveToUp and formatted as text, and that text is
        // part of the line key. The same goods at two prices therefore becomes two lines.
        double saveToUp = NumberUtils.saveToUp(content);

        String saveToUp1 = EditTextReader.formatDouble(saveToUp,"");

        List<GoodsBean> query = goodsInfoDao.queryBySaleType(orderCNo, goods_message.getCGNo(), EditTextReader.appendInt(new StringBuilder(), index, ""),saveToUp1);
        // A line with this key already exists, so the new quantities are added to it.
        if (query.size() > 0) {

            String inttime = query.get(0).getInttime();

            if (isMultiColorSize) {
                // Moves the existing line's style rows from the old inttime to timeMillis first,
                // so the lookups below, keyed by timeMillis, find them.
                multiColorSizeDao.updateInttime(query.get(0).getcNo(), query.get(0).getCGNo(), EditTextReader.appendInt(new StringBuilder(), index, ""), timeMillis + "", inttime);
                for (int i = 0; i < saveMultis.size(); i++) {
                    List<MultiColorSizeBean> query1 = multiColorSizeDao.queryType(orderCNo, goods_message.getCGNo(), saveMultis.get(i).getCId(), index,saveToUp1, timeMillis + "");
                    if (query1.size() > 0) {//判断是否同颜色同型号的商品
                        MultiColorSizeBean multiColorSizeBean = query1.get(0);
                        String saveNumber = multiColorSizeBean.getSaveNumber();
                        String saveNumber1 = saveMultis.get(i).getSaveNumber();
                        // The same style already on the line gets the typed quantity added: stored
                        // 4 plus typed 3 gives 7.
                        double all_count = Utils.parseDouble(saveNumber1) + Utils.parseDouble(saveNumber);
                        multiColorSizeBean.setSaveNumber(all_count + "");
                        multiColorSizeBean.setSaleCount(all_count);
                        multiColorSizeBean.setSaleType(index);
                        multiColorSizeBean.setEditPrice(saveToUp + "");
                        multiColorSizeBean.setInttime(timeMillis + "");
                        multiColorSizeDao.updateBySaleTypeByPrice(multiColorSizeBean,timeMillis + "");
                    } else {
                        // A style not yet on the line is inserted as the bean from saveMultis
                        // itself, tagged with order, goods, type, price and time.
                        MultiColorSizeBean multiColorSizeBean = saveMultis.get(i);
                        multiColorSizeBean.setcNo(orderCNo);
                        multiColorSizeBean.setcGNo(goods_message.getCGNo());
                        multiColorSizeBean.setSaleType(index);
                        multiColorSizeBean.setEditPrice(saveToUp + "");
                        multiColorSizeBean.setInttime(timeMillis + "");
                        multiColorSizeDao.insert(multiColorSizeBean);
                    }
                }
            }
            String saveNumber_big = query.get(0).getBigUnitCount();
            String saveNumber_small = query.get(0).getSmallUnitCount();
            double all_pack =query.get(0).getTotalNumber();

            double log1 = 0.0;
            double log2 = 0.0;
            log1 = Utils.parseDouble(et_sale_number_big.getText().toString().trim());
            try {
                log2 = Utils.parseDouble(et_sale_number_small.getText().toString().trim());
            } catch (Exception e) {

            }

            double all_count = EditTextReader.readDouble(tv_all_amount);

            double subtotal = Utils.parseDouble(tv_subtotal.getText().toString().trim());

            double all_count_big = Utils.parseDouble(saveNumber_big);
            double all_count_small = Utils.parseDouble(saveNumber_small);

            // The total is the stored total plus the new one, and the subtotal is the current
            // price times that sum: stored 10 plus new 5 at price 3 gives 15 and 45.
            all_pack = all_pack + all_count;
            subtotal = NumberUtils.multiply(Double.parseDouble(et_sale_price.getText().toString().trim()), all_pack);

            // The save time is stored as "/Date(" + (PrintUtils2.lastTimestamp + current
            // milliseconds) + "+0800)/".
            query.get(0).setSaveGoodstime("/Date(" + (PrintUtils2.lastTimestamp + timeMillis) + "+0800)/");//保存时间

            query.get(0).setEditPrice(NumberUtils.saveToUp(et_sale_price.getText().toString().trim()));

            // Splits the combined total into big units and a remainder using the stored line's
            // content; 24 with content 12 gives 2 and 0. Without a positive content, everything
            // stays in basic units.
            if(query.get(0).getCContent() > 0){
                all_count_big = (int) all_pack / query.get(0).getCContent();
            }else{
                all_count_big = 0;
            }
            all_count_small = all_pack - all_count_big * query.get(0).getCContent();

            /**
             * 如果是退货，将正数变负数
             */
            if (index == 2){
                // Returns store every count negative and other types store them positive, whatever
                // sign the sums had.
                all_count_big = -Math.abs(all_count_big);
                all_count_small = -Math.abs(all_count_small);
                all_pack = -Math.abs(all_pack);
            }else{
                all_count_big = Math.abs(all_count_big);
                all_count_small = Math.abs(all_count_small);
                all_pack = Math.abs(all_pack);
            }

            query.get(0).setBigUnitCount(all_count_big + "");
            query.get(0).setSmallUnitCount(all_count_small + "");
            query.get(0).setTotalNumber(all_pack);
            query.get(0).setTotalMoney(subtotal);

            query.get(0).setInttime(timeMillis + "");
            query.get(0).setGoodNote(et_remarks.getText().toString().trim());
            query.get(0).setSaleType(index);
            /*保存选择的仓库*/
            if(currentShowStore != null){
                // Without a chosen store, the default_ck_id setting (or CK-1) is stored and no
                // depot name is set.
                query.get(0).setcDepotNo(currentShowStore.getStoreId());
                query.get(0).setcDepotName(currentShowStore.getStoreName());
            }else{
                query.get(0).setcDepotNo(sp_setting.getString("default_ck_id", "CK-1"));
            }

            if (btn_hanshui.isSelected()) {
                query.get(0).setiIs_Tax(1);
            } else {
                query.get(0).setiIs_Tax(0);
            }

            // Updated by the old key, including the old inttime, while the row itself now carries
            // timeMillis as its inttime.
            goodsInfoDao.updateBySaleTypeByPrice(query.get(0), orderCNo, goods_message.getCGNo(), EditTextReader.appendInt(new StringBuilder(), index, ""),saveToUp1,inttime);

            return true;
        } else {//不包含 那就走插入数据库
            // New line: built field by field from goods_message and the form.
            GoodsBean goods_message1 = new GoodsBean();
            goods_message1.setSaveGoodstime("/Date(" + (PrintUtils2.lastTimestamp + timeMillis) + "+0800)/");//保存时间

            goods_message1.setUserName(PrintUtils2.storeName);
            goods_message1.setCGName(goods_message.getCGName());
            goods_message1.setcStock1Double(goods_message.getCStock1());
            goods_message1.setCStock2(goods_message.getCStock2());
            goods_message1.setCModel(goods_message.getCModel());
            double editPrice = 0;
            // Gifts are stored at price 0; sales and returns at the field's price.
            if (index  == 0){
                editPrice = Double.parseDouble(et_sale_price.getText().toString().trim());
            }
            else if (index == 1){
                editPrice = 0;
            }
            else if (index == 2){
                editPrice = Double.parseDouble(et_sale_price.getText().toString().trim());
            }

            double editPriceUp = NumberUtils.saveToUp(editPrice);
            goods_message1.setEditPrice(editPriceUp);

            // The stored line's CWPrice receives cGPrice, so the line keeps the preset price next
            // to its own edit price.
            goods_message1.setCWPrice(goods_message.getcGPrice());
            // The discount is stored as a fraction: 75 becomes 0.75.
            goods_message1.setcRebate(Utils.parseDouble(et_sale_discount.getText().toString().trim()) / 100.0);
            goods_message1.setCBPrice(goods_message.getCBPrice());
            goods_message1.setCBasicUnit(goods_message.getCBasicUnit());
            goods_message1.setCBigUnit(goods_message.getCBigUnit());

            double allpack = EditTextReader.readDouble(tv_all_amount);
            double all_count_big;
            // Same big and small split as the merge branch, using the goods' content.
            if(goods_message.getCContent() > 0){
                all_count_big = (int) allpack / goods_message.getCContent();
            }else{
                all_count_big = 0;
            }
            double all_count_small = allpack - all_count_big * goods_message.getCContent();

            goods_message1.setBigUnitCount(all_count_big + "");
            goods_message1.setSmallUnitCount(all_count_small + "");
            /*保存选择的仓库*/
            if(currentShowStore != null){
                goods_message1.setcDepotNo(currentShowStore.getStoreId());
                goods_message1.setcDepotName(currentShowStore.getStoreName());
            }else{
                goods_message1.setcDepotNo(goods_message.getcDepotNo());
                goods_message1.setcDepotName(goods_message.getcDepotName());
            }

            goods_message1.setCContent(goods_message.getCContent());
            goods_message1.setcCategoryName(goods_message.getcCategoryName());
            goods_message1.setcCategoryNo(goods_message.getcCategoryNo());
            goods_message1.setcSalesFrequency(goods_message.getcSalesFrequency());
            goods_message1.setSaleType(index);
            goods_message1.setInttime("" + timeMillis);
            goods_message1.setCGNo(goods_message.getCGNo());
            goods_message1.setcNo(orderCNo);
            goods_message1.setCGNum(goods_message.getCGNum());
            goods_message1.setcStyleNo(goods_message.getcStyleNo());
            goods_message1.setcSize(goods_message.getcSize());
            goods_message1.setcColor(goods_message.getcColor());
            goods_message1.setcLowest(cLowest);
            goods_message1.setcGPrice(goods_message.getcGPrice());
            goods_message1.setCBarcode(goods_message.getCBarcode());

            goods_message1.setGoodNote(et_remarks.getText().toString().trim());
            // Total and money come straight from the displayed totals, which are already negative
            // for returns.
            goods_message1.setTotalNumber(Utils.parseDouble(tv_all_amount.getText().toString().trim()));
            goods_message1.setTotalMoney(Double.parseDouble(tv_subtotal.getText().toString().trim()));

            if (btn_hanshui.isSelected()) {
                goods_message1.setiIs_Tax(1);
            } else {
                goods_message1.setiIs_Tax(0);
            }

            /**
             * 开启过画色号模式进行画色号的取值保存
             */

            if (isMultiColorSize) {
                // In color/size mode, each selected style is merged into an existing style row
                // with the same order, goods, style, type and price, or inserted.
                goods_message1.setIsMultiStyle(1);
                for (int i = 0; i < saveMultis.size(); i++) {
                    List<MultiColorSizeBean> query1 = multiColorSizeDao.queryType(orderCNo, goods_message.getCGNo(), saveMultis.get(i).getCId(), index, EditTextReader.formatDouble(editPriceUp, ""));
                    if (query1.size() > 0) {
                        MultiColorSizeBean multiColorSizeBean = query1.get(0);
                        multiColorSizeBean.setEditPrice(editPriceUp + "");
                        String saveNumber = multiColorSizeBean.getSaveNumber();
                        String saveNumber1 = saveMultis.get(i).getSaveNumber();
                        // NumberUtils.add sums the stored and typed quantity strings: "4" and "3"
                        // give 7.
                        multiColorSizeBean.setSaveNumber(NumberUtils.add(saveNumber, saveNumber1) + "");
                        multiColorSizeBean.setSaleCountDouble(NumberUtils.add(saveNumber, saveNumber1));
                        multiColorSizeBean.setSaleType(index);
                        multiColorSizeBean.setInttime(timeMillis + "");
                        multiColorSizeDao.updateBySaleTypeByPrice(multiColorSizeBean);
                    } else {
                        MultiColorSizeBean multiColorSizeBean = saveMultis.get(i);
                        multiColorSizeBean.setInttime(timeMillis + "");
                        multiColorSizeBean.setEditPrice(editPriceUp + "");
                        multiColorSizeBean.setcNo(orderCNo);
                        multiColorSizeBean.setcGNo(goods_message.getCGNo());
                        multiColorSizeBean.setSaleType(index);
                        multiColorSizeDao.insert(multiColorSizeBean);
                    }
                }
            } else {
                goods_message1.setIsMultiStyle(0);
            }
            goodsInfoDao.insert(goods_message1);
            return true;
        }

    }


    private boolean saveToDatabaseOld() {

        double cLowest = goods_message.getcLowest();
        boolean isPriceLoss = false;

        try {
            double v = Double.parseDouble(et_sale_price.getText().toString().trim());
            if (v < cLowest) {
                ToastUtil.showToast(this, "商品价格不能低于底价");
                isPriceLoss = true;
                et_sale_price.setText(Utils.replicePointZero(cLowest + ""));
                et_sale_price.selectAll();
                v = cLowest;
            }
            double multiply = v / goods_message.getcGPrice() * 100.0;

            DecimalFormat df = new DecimalFormat("0");
            String ratioString = df.format(multiply);

            et_sale_discount.setText(ratioString);
            showTotalCountAndMoney();

        } catch (Exception e) {

        }

        if (isPriceLoss) {
            showAlertDialog();
            return false;
        }


        try {
            Double.parseDouble(et_sale_price.getText().toString().trim());

        } catch (Exception e) {
            ToastUtil.showToast(GoodsTradeActivity.this, "请输入正确的售价");
            return false;
        }

        if(EditTextReader.readDouble(tv_all_amount) == 0.0){

            ToastUtil.showToast(GoodsTradeActivity.this, "数量不能为0");
            return false;
        }


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

        long timeMillis = System.currentTimeMillis();

        String now_str = sdf.format(timeMillis);
        orderCNo = sp.getString("order_cNo", "");
        List<OrderBean> orderBeans = orderInfoDao.query(orderCNo);
        if (orderBeans.size() == 0) {
            OrderBean orderBean = new OrderBean();
            orderBean.setSaveTime(now_str);
            orderBean.setcNo(orderCNo);
            orderBean.setcSaleName(PrintUtils2.storeName);
            orderBean.setcCustNo(sp_customer_info.getString("cCNo", ""));
            orderBean.setcCustName(sp_customer_info.getString("cCName", ""));
            orderBean.setcCustPhone(sp_customer_info.getString("cCTel", ""));
            orderBean.setcCustAddress(sp_customer_info.getString("cAddress", ""));
            orderBean.setiIs_Tax(sp_customer_info.getInt("iIs_Tax", 0));
            orderBean.setcTaxRate(sp_customer_info.getFloat("cTaxRate", 0f));
            orderInfoDao.insert(orderBean);
        }


        List<GoodsBean> query = goodsInfoDao.queryBySaleType(orderCNo, goods_message.getCGNo(), EditTextReader.appendInt(new StringBuilder(), index, ""));
        if (query.size() > 0) {
            if (isMultiColorSize) {
                for (int i = 0; i < saveMultis.size(); i++) {
                    List<MultiColorSizeBean> query1 = multiColorSizeDao.queryType(orderCNo, goods_message.getCGNo(), saveMultis.get(i).getCId(), index);
                    if (query1.size() > 0) {//判断是否同颜色同型号的商品
                        MultiColorSizeBean multiColorSizeBean = query1.get(0);
                        String saveNumber = multiColorSizeBean.getSaveNumber();
                        String saveNumber1 = saveMultis.get(i).getSaveNumber();
                        double all_count = Utils.parseDouble(saveNumber1) + Utils.parseDouble(saveNumber);
                        multiColorSizeBean.setSaveNumber(all_count + "");
                        multiColorSizeBean.setSaleCount(all_count);
                        multiColorSizeBean.setSaleType(index);
                        multiColorSizeDao.updateBySaleType(multiColorSizeBean);
                    } else {
                        MultiColorSizeBean multiColorSizeBean = saveMultis.get(i);
                        multiColorSizeBean.setcNo(orderCNo);
                        multiColorSizeBean.setcGNo(goods_message.getCGNo());
                        multiColorSizeBean.setSaleType(index);
                        multiColorSizeDao.insert(multiColorSizeBean);
                    }
                }
            }
            String saveNumber_big = query.get(0).getBigUnitCount();
            String saveNumber_small = query.get(0).getSmallUnitCount();
            double all_pack =query.get(0).getTotalNumber();

            double log1 = 0.0;
            double log2 = 0.0;
            log1 = Utils.parseDouble(et_sale_number_big.getText().toString().trim());
            try {
                log2 = Utils.parseDouble(et_sale_number_small.getText().toString().trim());
            } catch (Exception e) {

            }

            double all_count = EditTextReader.readDouble(tv_all_amount);

            double subtotal = Double.parseDouble(tv_subtotal.getText().toString().trim());

            double all_count_big = Utils.parseDouble(saveNumber_big);
            double all_count_small = Utils.parseDouble(saveNumber_small);

            all_pack = all_pack + all_count;
            subtotal = NumberUtils.multiply(Double.parseDouble(et_sale_price.getText().toString().trim()), all_pack);

            query.get(0).setSaveGoodstime("/Date(" + (timeMillis + PrintUtils2.lastTimestamp) + "+0800)/");//保存时间
            query.get(0).setEditPrice(Double.parseDouble(et_sale_price.getText().toString().trim()));

            if(query.get(0).getCContent() > 0){
                all_count_big = (int) all_pack / query.get(0).getCContent();
            }else{
                all_count_big = 0;
            }
            all_count_small = all_pack - all_count_big * query.get(0).getCContent();

            /**
             * 如果是退货，将正数变负数
             */
            if (index == 2){
                all_count_big = -Math.abs(all_count_big);
                all_count_small = -Math.abs(all_count_small);
                all_pack = -Math.abs(all_pack);
            }else{
                all_count_big = Math.abs(all_count_big);
                all_count_small = Math.abs(all_count_small);
                all_pack = Math.abs(all_pack);
            }

            query.get(0).setBigUnitCount(all_count_big + "");
            query.get(0).setSmallUnitCount(all_count_small + "");
            query.get(0).setTotalNumber(all_pack);
            query.get(0).setTotalMoney(subtotal);

            query.get(0).setGoodNote(et_remarks.getText().toString().trim());
            query.get(0).setSaleType(index);
            if (btn_hanshui.isSelected()) {
                query.get(0).setiIs_Tax(1);
            } else {
                query.get(0).setiIs_Tax(0);
            }
            goodsInfoDao.updateBySaleType(query.get(0), orderCNo, goods_message.getCGNo(), EditTextReader.appendInt(new StringBuilder(), index, ""));


            return true;
        } else {//不包含 那就走插入数据库
            GoodsBean goods_message1 = new GoodsBean();
            goods_message1.setSaveGoodstime("/Date(" + (PrintUtils2.lastTimestamp + timeMillis) + "+0800)/");//保存时间

            goods_message1.setUserName(PrintUtils2.storeName);
            goods_message1.setCGName(goods_message.getCGName());
            goods_message1.setcStock1Double(goods_message.getCStock1());
            goods_message1.setCStock2(goods_message.getCStock2());
            goods_message1.setCModel(goods_message.getCModel());
            double editPrice = 0;
            if (index  == 0){
                editPrice = Double.parseDouble(et_sale_price.getText().toString().trim());
            }
            else if (index == 1){
                editPrice = 0;
            }
            else if (index == 2){
                editPrice = Double.parseDouble(et_sale_price.getText().toString().trim());
            }

            goods_message1.setEditPrice(editPrice);

            goods_message1.setCWPrice(goods_message.getcGPrice());
            goods_message1.setcRebate(Utils.parseDouble(et_sale_discount.getText().toString().trim()) / 100.0);
            goods_message1.setCBPrice(goods_message.getCBPrice());
            goods_message1.setCBasicUnit(goods_message.getCBasicUnit());
            goods_message1.setCBigUnit(goods_message.getCBigUnit());

            double allpack = EditTextReader.readDouble(tv_all_amount);
            double all_count_big;
            if(goods_message.getCContent() > 0){
                all_count_big = (int) allpack / goods_message.getCContent();
            }else{
                all_count_big = 0;
            }
            double all_count_small = allpack - all_count_big * goods_message.getCContent();

            goods_message1.setBigUnitCount(all_count_big + "");
            goods_message1.setSmallUnitCount(all_count_small + "");
            goods_message1.setcDepotNo(goods_message.getcDepotNo());
            goods_message1.setCContent(goods_message.getCContent());
            goods_message1.setcCategoryName(goods_message.getcCategoryName());
            goods_message1.setcCategoryNo(goods_message1.getcCategoryNo());
            goods_message1.setcSalesFrequency(goods_message.getcSalesFrequency());
            goods_message1.setSaleType(index);
            goods_message1.setInttime("" + timeMillis);
            goods_message1.setCGNo(goods_message.getCGNo());
            goods_message1.setcNo(orderCNo);
            goods_message1.setCGNum(goods_message.getCGNum());
            goods_message1.setcStyleNo(goods_message.getcStyleNo());
            goods_message1.setcSize(goods_message.getcSize());
            goods_message1.setcColor(goods_message.getcColor());
            goods_message1.setcLowest(cLowest);
            goods_message1.setcGPrice(goods_message.getcGPrice());
            goods_message1.setCBarcode(goods_message.getCBarcode());

            goods_message1.setGoodNote(et_remarks.getText().toString().trim());
            goods_message1.setTotalNumber(Utils.parseDouble(tv_all_amount.getText().toString().trim()));
            goods_message1.setTotalMoney(Double.parseDouble(tv_subtotal.getText().toString().trim()));

            if (btn_hanshui.isSelected()) {
                goods_message1.setiIs_Tax(1);
            } else {
                goods_message1.setiIs_Tax(0);
            }

            if (isMultiColorSize) {
                goods_message1.setIsMultiStyle(1);
                for (int i = 0; i < saveMultis.size(); i++) {
                    List<MultiColorSizeBean> query1 = multiColorSizeDao.queryType(orderCNo, goods_message.getCGNo(), saveMultis.get(i).getCId(), index);
                    if (query1.size() > 0) {
                        MultiColorSizeBean multiColorSizeBean = query1.get(0);
                        String saveNumber = multiColorSizeBean.getSaveNumber();
                        String saveNumber1 = saveMultis.get(i).getSaveNumber();
                        multiColorSizeBean.setSaveNumber(NumberUtils.add(saveNumber, saveNumber1) + "");
                        multiColorSizeBean.setSaleCountDouble(NumberUtils.add(saveNumber, saveNumber1));
                        multiColorSizeBean.setSaleType(index);
                        multiColorSizeDao.updateBySaleType(multiColorSizeBean);
                    } else {
                        MultiColorSizeBean multiColorSizeBean = saveMultis.get(i);
                        multiColorSizeBean.setcNo(orderCNo);
                        multiColorSizeBean.setcGNo(goods_message.getCGNo());
                        multiColorSizeBean.setSaleType(index);
                        multiColorSizeDao.insert(multiColorSizeBean);
                    }
                }
            } else {
                goods_message1.setIsMultiStyle(0);
            }
            goodsInfoDao.insert(goods_message1);
            return true;
        }

    }

    /**
     * 更改到数据库
     */
    private boolean changeToDatabase() {
        // Saves an edited line. If the trade type is unchanged, the stored line, found by its
        // original order, goods, type, rounded price and inttime, is overwritten with the form
        // values. If the type changed, the entry goes through saveToDatabase and the old line and
        // its style rows are then deleted.
        if(currentShowStore != null){
            goods_message.setcDepotNo(currentShowStore.getStoreId());
            goods_message.setcDepotName(currentShowStore.getStoreName());
        }

        double cEditPrice = goods_message.getEditPrice();

        // The original price is rounded the same way saveToDatabase rounded it on write, so the
        // key text matches the stored row.
        double cEditPrice1 = NumberUtils.saveToUp(cEditPrice);

        double saveToUp = NumberUtils.saveToUp(et_sale_price.getText().toString().trim());

        double cLowest = goods_message.getcLowest();
        boolean isPriceLoss = false;

        try {
            double v = Utils.parseDouble(et_sale_price.getText().toString().trim());
            if (v < cLowest) {
                ToastUtil.showToast(this, "商品价格不能低于底价");
                isPriceLoss = true;
                et_sale_price.setText(Utils.replicePointZero(cLowest + ""));
                et_sale_price.selectAll();
                v = cLowest;
            }
            double multiply = v / goods_message.getcGPrice() * 100.0;

            DecimalFormat df = new DecimalFormat("0");
            String ratioString = df.format(multiply);

            et_sale_discount.setText(ratioString);
            showTotalCountAndMoney();

        } catch (Exception e) {

        }

        if (isPriceLoss) {
            showAlertDialog();
            return false;
        }


        try {
            Double.parseDouble(et_sale_price.getText().toString().trim());

        } catch (Exception e) {
            ToastUtil.showToast(GoodsTradeActivity.this, "请输入正确的售价");
            return false;
        }

        if(EditTextReader.readDouble(tv_all_amount) == 0.0){

            ToastUtil.showToast(GoodsTradeActivity.this, "数量不能为0");
            return false;
        }

        String inttime = goods_message.getInttime();
        int sale_type = goods_message.getSaleType();

        if (sale_type == index){
            // Looked up by the original key, because the form may already show another price.
            List<GoodsBean> query = goodsInfoDao.queryBySaleType(goods_message.getcNo(), goods_message.getCGNo(), EditTextReader.appendInt(new StringBuilder(), index, ""),EditTextReader.formatDouble(cEditPrice1,""),inttime);

            if (isMultiColorSize) {
                GoodsBean goodsBean = query.get(0);

                // Style rows are replaced as a set: the old rows of this line are deleted, and
                // every selected style is inserted with the new price and the original inttime.
                multiColorSizeDao.delete(goodsBean.getcNo(),goodsBean.getCGNo(),sale_type + "",EditTextReader.formatDouble(cEditPrice1,""),inttime);
                for (int i = 0; i < saveMultis.size(); i++) {
                    MultiColorSizeBean multiColorSizeBean = saveMultis.get(i);
                    multiColorSizeBean.setcNo(orderCNo);
                    multiColorSizeBean.setcGNo(goods_message.getCGNo());
                    multiColorSizeBean.setSaleType(index);
                    multiColorSizeBean.setEditPrice(saveToUp + "");
                    multiColorSizeBean.setInttime(inttime);
                    multiColorSizeDao.insert(multiColorSizeBean);
                }
            }
            double log1 = Utils.parseDouble(et_sale_number_big.getText().toString().trim());
            double log2;
            if (!EditTextReader.isEmpty(et_sale_number_small)) {
               log2 = Utils.parseDouble(et_sale_number_small.getText().toString().trim());
            }

            // Unlike the merge in saveToDatabase, the displayed quantities replace the stored
            // ones.
            double all_count = EditTextReader.readDouble(tv_all_amount);
            double subtotal = EditTextReader.readDouble(tv_subtotal);
            long timeMillis = System.currentTimeMillis();
            // A gift stores 0; a sale or return stores the field's price, rounded by saveToUp.
            query.get(0).setEditPrice(NumberUtils.saveToUp(index  == 0?EditTextReader.parseDouble(et_sale_price):index == 1? 0: index == 2 ? EditTextReader.parseDouble(et_sale_price):0));

            /**
             * 折扣变化导致的变化
             */
            query.get(0).setcRebate(Utils.parseDouble(et_sale_discount.getText().toString().trim()) / 100.0);

            query.get(0).setSaveGoodstime("/Date(" + (PrintUtils2.lastTimestamp + timeMillis) + "+0800)/");//保存时间
            double all_count_big;
            if(goods_message.getCContent() > 0){
                all_count_big = (int) all_count / goods_message.getCContent();
            }else{
                all_count_big = 0;
            }
            double all_count_small = all_count - all_count_big * goods_message.getCContent();

            query.get(0).setBigUnitCount(all_count_big + "");
            query.get(0).setSmallUnitCount(all_count_small + "");
            query.get(0).setTotalNumber(all_count);
            query.get(0).setTotalMoney(subtotal);
            // The original inttime is kept, so the line keeps its key time.
            query.get(0).setInttime(inttime);
            if(currentShowStore != null){
                query.get(0).setcDepotNo(currentShowStore.getStoreId());
                query.get(0).setcDepotName(currentShowStore.getStoreName());
            }else{
                query.get(0).setcDepotNo(sp_setting.getString("default_ck_id", "CK-1"));
            }

            if (btn_hanshui.isSelected()) {
                query.get(0).setiIs_Tax(1);
            } else {
                query.get(0).setiIs_Tax(0);
            }
            query.get(0).setGoodNote(et_remarks.getText().toString().trim());
            query.get(0).setSaleType(index);
            // The update key uses the original price text, so a changed price is written into that
            // same row.
            goodsInfoDao.updateBySaleTypeByPrice(query.get(0), orderCNo, goods_message.getCGNo(), EditTextReader.appendInt(new StringBuilder(), index, ""),EditTextReader.formatDouble(cEditPrice1,""),inttime);
        } else {
            // The old line is deleted only after the new save has passed validation.
            if (!saveToDatabase()) {
                return false;
            }

            // The delete keys use the original type, price and inttime from goods_message, which
            // describe the old line, not the one just saved.
            goodsInfoDao.deleteGood(goods_message.getcNo(), goods_message.getCGNo(), goods_message.getSaleType() + "",EditTextReader.formatDouble(cEditPrice1,""),inttime);

            if (isMultiColorSize){
                multiColorSizeDao.delete(goods_message.getcNo(), goods_message.getCGNo(), goods_message.getSaleType() + "",EditTextReader.formatDouble(cEditPrice1,""),inttime);

            }
        }



        return true;
    }


    private boolean changeToDatabaseOld() {
        if(currentShowStore != null){
            goods_message.setcDepotNo(currentShowStore.getStoreId());
            goods_message.setcDepotName(currentShowStore.getStoreName());
        }

        double cLowest = goods_message.getcLowest();
        boolean isPriceLoss = false;

        try {
            double v = Utils.parseDouble(et_sale_price.getText().toString().trim());
            if (v < cLowest) {
                ToastUtil.showToast(this, "商品价格不能低于底价");
                isPriceLoss = true;
                et_sale_price.setText(Utils.replicePointZero(cLowest + ""));
                et_sale_price.selectAll();
                v = cLowest;
            }
            double multiply = v / goods_message.getcGPrice() * 100.0;

            DecimalFormat df = new DecimalFormat("0");
            String ratioString = df.format(multiply);

            et_sale_discount.setText(ratioString);
            showTotalCountAndMoney();

        } catch (Exception e) {

        }

        if (isPriceLoss) {
            showAlertDialog();
            return false;
        }


        try {
            Double.parseDouble(et_sale_price.getText().toString().trim());

        } catch (Exception e) {
            ToastUtil.showToast(GoodsTradeActivity.this, "请输入正确的售价");
            return false;
        }

        if(EditTextReader.readDouble(tv_all_amount) == 0.0){

            ToastUtil.showToast(GoodsTradeActivity.this, "数量不能为0");
            return false;
        }

        int sale_type = goods_message.getSaleType();
        if (sale_type == index){
            List<GoodsBean> query = goodsInfoDao.queryBySaleType(goods_message.getcNo(), goods_message.getCGNo(), EditTextReader.appendInt(new StringBuilder(), index, ""));
            if (isMultiColorSize) {
                for (int i = 0; i < saveMultis.size(); i++) {//判断是否同颜色同型号的商品
                    List<MultiColorSizeBean> query1 = multiColorSizeDao.query(goods_message.getcNo(), goods_message.getCGNo(), saveMultis.get(i).getCId());
                    if (query1.size() > 0) {
                        MultiColorSizeBean multiColorSizeBean = query1.get(0);
                        String saveNumber = saveMultis.get(i).getSaveNumber();
                        multiColorSizeBean.setSaveNumber(saveNumber + "");
                        multiColorSizeBean.setSaleCount(Utils.parseDouble(saveNumber));
                        multiColorSizeBean.setSaleType(index);
                        multiColorSizeDao.updateBySaleType(multiColorSizeBean);
                    } else {
                        MultiColorSizeBean multiColorSizeBean = saveMultis.get(i);
                        multiColorSizeBean.setcNo(orderCNo);
                        multiColorSizeBean.setcGNo(goods_message.getCGNo());
                        multiColorSizeBean.setSaleType(index);
                        multiColorSizeDao.insert(multiColorSizeBean);
                    }
                }
            }
            double log1 = Utils.parseDouble(et_sale_number_big.getText().toString().trim());
            double log2;
            if (!EditTextReader.isEmpty(et_sale_number_small)) {
                log2 = Utils.parseDouble(et_sale_number_small.getText().toString().trim());
            }

            double all_count = EditTextReader.readDouble(tv_all_amount);
            double subtotal = Double.parseDouble(tv_subtotal.getText().toString().trim());
            long timeMillis = System.currentTimeMillis();

            query.get(0).setEditPrice(index  == 0?EditTextReader.parseDouble(et_sale_price):index == 1? 0: index == 2 ? EditTextReader.parseDouble(et_sale_price):0);

            /**
             * 折扣变化导致的变化
             */
            query.get(0).setcRebate(Utils.parseDouble(et_sale_discount.getText().toString().trim()) / 100.0);

            query.get(0).setSaveGoodstime("/Date(" + (timeMillis + PrintUtils2.lastTimestamp) + "+0800)/");//保存时间
            double all_count_big;
            if(goods_message.getCContent() > 0){
                all_count_big = (int) all_count / goods_message.getCContent();
            }else{
                all_count_big = 0;
            }
            double all_count_small = all_count - all_count_big * goods_message.getCContent();

            query.get(0).setBigUnitCount(all_count_big + "");
            query.get(0).setSmallUnitCount(all_count_small + "");
            query.get(0).setTotalNumber(all_count);
            query.get(0).setTotalMoney(subtotal);

            if (btn_hanshui.isSelected()) {
                query.get(0).setiIs_Tax(1);
            } else {
                query.get(0).setiIs_Tax(0);
            }
            query.get(0).setGoodNote(et_remarks.getText().toString().trim());
            query.get(0).setSaleType(index);
            goodsInfoDao.updateBySaleType(query.get(0), orderCNo, goods_message.getCGNo(), EditTextReader.appendInt(new StringBuilder(), index, ""));
        }else{
            saveToDatabase();

            goodsInfoDao.deleteGood(goods_message.getcNo(), goods_message.getCGNo(), goods_message.getSaleType() + "");
            if (isMultiColorSize){
                multiColorSizeDao.delete(goods_message.getcNo(), goods_message.getCGNo(), goods_message.getSaleType() + "");

            }
        }



        return true;
    }


    /**
     * 记录当前item的数量变化
     *
     * @param count
     * @param i
     */
    private void saveEditItemGoods(String count, int i) {

        // Records the quantity typed for style i in that bean and in saveMultis, then recomputes
        // the color/size totals. If parsing throws, for example on a lone '-', the catch drops the
        // change.
        try {
            // Empty text, or a value parsing to 0, is normalised to "0", which means the style is
            // removed.
            if (StringUtils.isEmpty(count) || Utils.parseDouble(count) == 0.0)
                count = "0";

            // The quantity is kept positive for every trade type; the return sign is applied only
            // by the totals and the save.
            String toString = "";
            if (index != 2){
                toString = Math.abs(Double.parseDouble(count)) + "";
            }else{
                toString = Math.abs(Double.parseDouble(count)) + "";
            }

            MultiColorSizeBean multiColorSizeBean = multiColorSizeBeanList.get(i);
            multiColorSizeBean.setSaveNumber(toString);
            boolean isHas = false;//默认没有包含

            //判断这个item是否存在于需要保存的list
            for (int j = 0; j < saveMultis.size(); j++) {
                // A matching style id is updated in place, or removed when the count is "0".
                if (saveMultis.get(j).getCId().equals(multiColorSizeBean.getCId())) {
                    isHas = true;
                    if (count.equals("0")) {//数量为0则移除
                        saveMultis.remove(j);
                        break;
                    }else{
                        saveMultis.get(j).setSaveNumber(toString);
                    }
                }
            }
            // A style joins saveMultis only with a non-zero count. The bean itself is added, so
            // later edits are seen through both lists.
            if (!isHas) {//如果为false，说明没有找到，执行添加处理
                if (count.equals("0")) {
                    return;
                }
                saveMultis.add(multiColorSizeBean);
            }

            showTotalCountAndSubtotalMulti();

        } catch (Exception e) {

        }
    }

    /**
     * 改价时记录当前item的数量变化
     *
     * @param count
     * @param i
     */
    private void saveChangedEditItemGoods(String count, int i) {
        /**
         * 再次过滤
         */
        saveMultis.clear();

        // Rebuilds saveMultis from every style with a non-zero quantity, then applies the new
        // value through saveEditItemGoods.
        for (int j = 0; j < multiColorSizeBeanList.size(); j++) {
            if (Utils.parseDouble(multiColorSizeBeanList.get(j).getSaveNumber()) != 0) {
                saveMultis.add(multiColorSizeBeanList.get(j));
            }
        }

        saveEditItemGoods(count, i);
    }


    /**
     * Converts the price between untaxed and tax-inclusive, using the SHUILV setting as a percent
     * rate. With rate 13 and i = 2, a price of 10 becomes 11.3 (then rounded by saveToUp), and the
     * reference price shows cGPrice × 1.13. With i = 1, the reference shows cGPrice, and the field
     * is divided by 1.13 in change mode or reset to CWPrice otherwise.
     */
    private void changePrice(int i) {
        String shuilv = sp_setting.getString("SHUILV", "0");

        double shui = Utils.parseDouble(shuilv);
        double cGPrice = goods_message.getcGPrice();

        double v2 = 1 + shui / 100;

        double innumber = NumberUtils.multiply(cGPrice, v2);

        double innumber1 = NumberUtils.saveToUp(innumber);
        String s = EditTextReader.readText(et_sale_price);
        double taxnumber = NumberUtils.multiply(s, v2);
        double v = 100 / (shui + 100);


        double v1 = NumberUtils.multiply(s, v);
        double v3 = NumberUtils.saveToUp(taxnumber);
        // Each call with 2 multiplies whatever the field holds, so two calls in a row apply the
        // rate twice; onViewClick calls it only when the toggle is switched on.
        if (i == 2) {//使用含税价格
            et_sale_price.setText(Utils.replicePointZero("" + v3));
            tv_cost_price.setText(Utils.replicePointZero("" + innumber1));
        } else {//使用不含税价格
            if(isChange == 1){
                et_sale_price.setText(Utils.replicePointZero("" + NumberUtils.saveToUp(v1)));
            }else{
                et_sale_price.setText(Utils.replicePointZero("" + goods_message.getCWPrice()));

            }
            tv_cost_price.setText(Utils.replicePointZero("" + cGPrice));
        }
        showTotalCountAndMoney();

    }

    /**
     * Sets the trade type and restyles the form. Sale enables price and discount; gift hides them
     * and shows the gift price label; return shows minus markers and red quantities. Each branch
     * refreshes totals, so a gift's subtotal becomes 0 and a return's total negative, and then
     * refreshes the style rows.
     */
    private void checkButton(int index) {
        if (StringUtils.isEmpty(index + "")) {
            index = 0;
        }
        this.index = index;
        for (int i = 0; i < buttons.length; i++) {
            if (index == i) {
                buttons[i].setSelected(true);
            } else {
                buttons[i].setSelected(false);
            }
        }

        if (index == 0) {
            // 销售
            ll_edit.setBackgroundColor(getResources().getColor(R.color.white));
            et_sale_price.setVisibility(View.VISIBLE);
            // Focus goes to the price field and then on to the small-count field, so the price
            // field's focus-loss checks also run here.
            et_sale_price.requestFocus();
            et_sale_discount.setVisibility(View.VISIBLE);
            et_sale_price.setEnabled(true);
            et_sale_discount.setEnabled(true);
            tv_zhe.setVisibility(View.VISIBLE);
            tv_give_price.setVisibility(View.GONE);
            tv_big_nuit_reduce.setVisibility(View.GONE);
            tv_small_nuit_reduce.setVisibility(View.GONE);

            et_sale_number_small.requestFocus();
            et_sale_number_small.setTextColor(getResources().getColor(R.color.text_color));
            et_sale_number_big.setTextColor(getResources().getColor(R.color.text_color));

            showTotalCountAndMoney();
            multiColorSizeAdapter.notifyDataSetChanged();

        } else if (index == 1) {
            // 赠送
            ll_edit.setBackgroundColor(getResources().getColor(R.color.order_give_backg_color));
            et_sale_price.setVisibility(View.GONE);
            et_sale_discount.setVisibility(View.GONE);
            tv_zhe.setVisibility(View.GONE);
            tv_give_price.setVisibility(View.VISIBLE);

            tv_big_nuit_reduce.setVisibility(View.GONE);
            tv_small_nuit_reduce.setVisibility(View.GONE);
            /**
             * 换色处理
             */
            et_sale_number_small.requestFocus();
            et_sale_number_small.setTextColor(getResources().getColor(R.color.text_color));
            et_sale_number_big.setTextColor(getResources().getColor(R.color.text_color));

            showTotalCountAndMoney();
            multiColorSizeAdapter.notifyDataSetChanged();

        } else if (index == 2) {
            // 退货
            ll_edit.setBackgroundColor(getResources().getColor(R.color.order_return_backg_color));
            et_sale_price.setVisibility(View.VISIBLE);
            et_sale_discount.setVisibility(View.VISIBLE);

            et_sale_price.setEnabled(true);
            et_sale_discount.setEnabled(true);


            tv_zhe.setVisibility(View.VISIBLE);
            tv_give_price.setVisibility(View.GONE);
            if (StringUtils.isEmpty(goods_message.getCBigUnit()))
                tv_big_nuit_reduce.setVisibility(View.GONE);
            else
                tv_big_nuit_reduce.setVisibility(View.VISIBLE);


            et_sale_number_small.requestFocus();
            tv_small_nuit_reduce.setVisibility(View.VISIBLE);

            et_sale_number_small.setTextColor(getResources().getColor(R.color.red));
            et_sale_number_big.setTextColor(getResources().getColor(R.color.red));

            showTotalCountAndMoney();
            multiColorSizeAdapter.notifyDataSetChanged();

        }


    }

    /**
     * 计算总数量、小计和价损
     */
    private void showTotalCountAndSubtotal() {

        // Single-mode totals: total = big × content + small, with empty fields counting as 0.
        // Example: big 2, content 12, small 3, price 5 and reference price 6 give total 27,
        // subtotal 135.00 and price loss (6 − 5) × 27 = 27. Gifts use price 0; returns make the
        // total, and with it the subtotal and loss, negative.
        try {
        String s = tv_cost_price.getText().toString().trim();
        String s1 = et_sale_price.getText().toString().trim();
        String s2 = et_sale_number_big.getText().toString().trim();
        String s3 = et_sale_number_small.getText().toString().trim();
        double v = Utils.parseDouble(s);
        double sale_price = StringUtils.isEmpty(s1) ? 0.0 : Utils.parseDouble(s1);//售价
        double big_count_int = StringUtils.isEmpty(s2) ? 0.0 : Utils.parseDouble(s2);//大单位数量
        double small_count_int = StringUtils.isEmpty(s3) ? 0.0 : Utils.parseDouble(s3);//小单位数量
        double content = goods_message.getCContent();//比例

        double all_count = big_count_int * content + small_count_int;//总数量
            if (index == 1){
                sale_price = 0.0;
            }if (index == 2){
                all_count = -Math.abs(all_count);
            }


            tv_all_amount.setText(all_count + "");//设置总数量
        double subtotal =  NumberUtils.multiply(all_count ,sale_price) ;//总金额

        // Shown with two decimals; the save paths parse this text back.
        String content1 = new DecimalFormat("0.00").format(subtotal);
        tv_subtotal.setText(content1);

            double priceloss =  NumberUtils.multiply(NumberUtils.subtract(s,s1),all_count);

        tv_priceloss.setText(priceloss + "");

        } catch (Exception e) {

        }

    }

    /**
     * 计算总数量、小计和价损 多颜色尺码模式
     */
    private void showTotalCountAndSubtotalMulti() {

        /**
         * 计算总数量
         */

        double v = 0.0;
        // Color/size total: the sum of the selected styles' quantities, for example 4 + 3 = 7. The
        // price rules match single mode, but the subtotal here is a plain double product.
        for (int i = 0; i < saveMultis.size(); i++) {
            v = v + Utils.parseDouble(saveMultis.get(i).getSaveNumber());
        }

        try {
            String s = tv_cost_price.getText().toString().trim();
            String s1 = et_sale_price.getText().toString().trim();
            double sale_price = StringUtils.isEmpty(s1) ? 0.0 : Double.parseDouble(s1);//售价

            double all_count = v;//总数量
            if (index == 1){
                sale_price = 0.0;
            }if (index == 2){
                all_count = -Math.abs(all_count);
            }


            tv_all_amount.setText(NumberUtils.saveToUp(all_count) + ""); //设置总数量
            double subtotal = sale_price * all_count; //总金额
            String content1 = new DecimalFormat("0.00").format(subtotal);
            tv_subtotal.setText(content1);
            double priceloss = NumberUtils.multiply(NumberUtils.subtract(s,s1),all_count);

            tv_priceloss.setText(priceloss + "");

        } catch (Exception e) {

        }
    }



    /**
     * Call this after anything that changes price, type or quantities; it picks the routine for
     * the current mode.
     */
    public void showTotalCountAndMoney() {
        if (!isMultiColorSize)
            showTotalCountAndSubtotal();
        else
            showTotalCountAndSubtotalMulti();
    }

    /**
     * Trade type shared by the whole screen: 0 sale, 1 gift, 2 return. It decides the price used
     * in totals, the exemption from the stock check, the sign of saved counts, and part of every
     * database key.
     */
    public int index = 0;


    /**
     * Stores collected from the stock answers and listed in the store dialog; the entry with
     * choise set is shown as selected.
     */
    public List<StoreNumberBean> storeNumberBeans = new ArrayList<>();
    public List<String> storeNumberStr = new ArrayList<>();
    public androidx.appcompat.app.AlertDialog dialog_choise_store;
    public TradeStoreNumberAdapter tradeStoreNumberAdapter;


    /**
     * Lists storeNumberBeans in a new TradeStoreNumberAdapter. Tapping a store marks it chosen,
     * unmarks the previous choice and sets currentShowStore. Confirm shows the store's name and
     * stock, and in color/size mode fetches per-style stock for that store.
     */
    private void showStoreDialog() {
        tradeStoreNumberAdapter = new TradeStoreNumberAdapter(this,storeNumberBeans);

        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_store_number, null);
        dialog_choise_store = new androidx.appcompat.app.AlertDialog.Builder(this).create();
        dialog_choise_store.setView(view);
        RecyclerView storeRecycler = view.findViewById(R.id.recycler_view_store);

        dialog_choise_store.show();
        Utils.setDialogWidthCenter(this,dialog_choise_store);


        ImageView iv_dialog_close = view.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog_choise_store != null && dialog_choise_store.isShowing())
                    dialog_choise_store.dismiss();
            }
        });

        storeRecycler.setLayoutManager(new LinearLayoutManager(this));
        storeRecycler.setAdapter(tradeStoreNumberAdapter);

        tradeStoreNumberAdapter.setOnItemClickListener(new TradeStoreNumberAdapter.OnItemClickListener() {
            @Override
            public void onItemClikc(StoreNumberBean storeNumberBean, StoreNumberBean preStore) {
                storeNumberBean.setChoise(true);
                currentShowStore = storeNumberBean;
                if(preStore!=null && !storeNumberBean.getStoreId().equals(preStore.getStoreId())){
                    //将前面的选中状态改为false
                    preStore.setChoise(false);
                }

                tradeStoreNumberAdapter.notifyDataSetChanged();

            }

        });


        TextView tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(currentShowStore != null){
                    tv_store_name.setText(currentShowStore.getStoreName());
                    // Shows the raw stock number in brackets, without the unit split the parsers
                    // use.
                    et_store_number.setText("(" + currentShowStore.getStoreNumber() + ")");
                    if(isMultiColorSize){
                        getMultiColorSizeStore(currentShowStore.getStoreId());
                    }
                }

                if (dialog_choise_store != null && dialog_choise_store.isShowing())
                    dialog_choise_store.dismiss();

            }
        });


        tradeStoreNumberAdapter.updateData(storeNumberBeans);


    }




    /**
     * Shows every picture URL in a paging banner with dot indicators. The dialog window is made
     * square, both sides set to Utils.getWindowWidth.
     */
    private void showBigPictureDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sale_picture, null);

        dialog_picture = new AlertDialog.Builder(this).create();
        dialog_picture.setView(view);
        dialog_picture.show();
        ConvenientBanner convenientBanner = view.findViewById(R.id.convenientBanner);
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new LocalImageHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_image;
            }

        }, urls);

        convenientBanner.setPageIndicator(new int[]{R.drawable.round_point_normal, R.drawable.round_point_select});
        Window dialogWindows = dialog_picture.getWindow();
        WindowManager.LayoutParams params = dialogWindows.getAttributes();
        params.width = Utils.getWindowWidth(this); // 宽度
        params.height = Utils.getWindowWidth(this); // 高度
        dialogWindows.setAttributes(params);
    }

    // 图片的加载策略
    public class LocalImageHolderView extends Holder<String> {
        public ImageView imageView;
        public LocalImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            imageView = itemView.findViewById(R.id.iv);
        }


        @Override
        public void updateUI(String data) {
            // Loads one URL into the page's image view, with a loading placeholder and an error
            // drawable.
            Glide.with(GoodsTradeActivity.this).load(data).placeholder(R.drawable.image_loadding_big).error(R.drawable.picture_load_error).into(imageView);
        }
    }

    // 多颜色尺码适配器
    public MultiColorSizeAdapter multiColorSizeAdapter;

    /**
     * showIsMultiSytle sets it to true, and an empty style answer sets it to false.
     */
    public Boolean isMultiColorSize = Boolean.FALSE; // true为有多颜色尺码 默认false

    /**
     * Binds one row per style: color, size, stock in the current store, basic unit and an editable
     * quantity.
     */
    public class MultiColorSizeAdapter extends RecyclerView.Adapter<MultiColorSizeViewHolder> {
        @Override
        public int getItemCount() {
            return multiColorSizeBeanList.size();
        }

        @Override
        public void onBindViewHolder(final MultiColorSizeViewHolder holder, final int position) {
            if (!StringUtils.isEmpty(multiColorSizeBeanList.get(position).getCColor())) {
                holder.tv_multi_color.setText(multiColorSizeBeanList.get(position).getCColor());
            } else {
                holder.tv_multi_color.setText(null);
            }
            if (!StringUtils.isEmpty(multiColorSizeBeanList.get(position).getCSize())) {
                holder.tv_multi_size.setText(multiColorSizeBeanList.get(position).getCSize());
            } else {
                holder.tv_multi_size.setText(null);
            }
            holder.tv_multi_store.setText(multiColorSizeBeanList.get(position).getcStock1());
            holder.tv_base_unit.setText(goods_message.getCBasicUnit());

            // The old watcher is removed before setText, so writing the bound quantity does not
            // call saveEditItemGoods again. A watcher is re-added only if the row already has
            // focus.
            if (holder.watcher != null) {
                holder.et_multi_count.removeTextChangedListener(holder.watcher);
                holder.watcher = null;
            }
            // Quantities show as positive doubles, so "4" appears as 4.0; the saveNumber text must
            // parse, as both "0" and the values saveEditItemGoods writes do.
            holder.et_multi_count.setText(Math.abs(Double.parseDouble(multiColorSizeBeanList.get(position).getSaveNumber())) + "");
            if (holder.et_multi_count.hasFocus()) {
                holder.watcher = new MutliTextWathcher(position);
                holder.et_multi_count.addTextChangedListener(holder.watcher);
            }
            if (index == 2) {

                holder.tv_multi_reduce.setVisibility(View.VISIBLE);
                holder.et_multi_count.setTextColor(getResources().getColor(R.color.red));
            } else {
                holder.tv_multi_reduce.setVisibility(View.GONE);
                holder.et_multi_count.setTextColor(getResources().getColor(R.color.text_color));
            }

            holder.et_multi_count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The watcher attached on focus gain is kept on the holder, so that the same
                    // instance is removed on blur or before a new one is attached.
                    if (hasFocus) {
                        // Scrolls the page so the row is visible: row 2 scrolls to y = 2 × 60 +
                        // 300 = 420 pixels.
                        srcollview.scrollTo(0, position * 60 + 300);
                        if (holder.watcher != null) {
                            holder.et_multi_count.removeTextChangedListener(holder.watcher);
                        }
                        holder.watcher = new MutliTextWathcher(position);
                        holder.et_multi_count.addTextChangedListener(holder.watcher);
                    } else if (holder.watcher != null) {
                        holder.et_multi_count.removeTextChangedListener(holder.watcher);
                        holder.watcher = null;
                    }
                }

            });

            if(sp_logininfo.getString("DEVICE_BRAND","").equals("alps") && !sp_logininfo.getString("DEVICE_MODEL","").equals("k39tv1_bsp_512")){
                holder.et_multi_count.setInputType(InputType.TYPE_NULL);
            }
            /**
             * 处理第一个的问题--默认
             */
            if(isShouChange == 0 && position ==0){
                // Each rebind of row 0, until the batch field has been used, gives it focus and,
                // except on the excluded devices, opens the keyboard.
                holder.et_multi_count.requestFocus();
                if(!sp_logininfo.getString("DEVICE_BRAND","").equals("alps") || sp_logininfo.getString("DEVICE_MODEL","").equals("k39tv1_bsp_512")){
                    Utils.showSoftInput(holder.et_multi_count);
                }

            }
        }

        @Override
        public MultiColorSizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item_view = LayoutInflater.from(GoodsTradeActivity.this).inflate(R.layout.item_multi_color_size, parent, false);
            return new MultiColorSizeViewHolder(item_view);
        }
    }

    public class MultiColorSizeViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public TextView tv_multi_color;
        public TextView tv_multi_size;
        public TextView tv_multi_store;
        public TextView tv_multi_reduce;
        public EditText et_multi_count;
        public TextView tv_base_unit;
        /**
         * The watcher currently attached to et_multi_count, or null when none is.
         */
        public MutliTextWathcher watcher;

        public MultiColorSizeViewHolder(View itemView) {
            super(itemView);
            tv_multi_color = itemView.findViewById(R.id.tv_multi_color);
            tv_multi_size = itemView.findViewById(R.id.tv_multi_size);
            tv_multi_store = itemView.findViewById(R.id.tv_multi_store);
            tv_multi_reduce = itemView.findViewById(R.id.tv_multi_reduce);
            et_multi_count = itemView.findViewById(R.id.et_multi_count);
            tv_base_unit = itemView.findViewById(R.id.tv_base_unit);
        }
    }

    // 多颜色尺码数量文本监听
    public class MutliTextWathcher implements TextWatcher {
        /**
         * Adapter position the watcher was made for; quantities are written to
         * multiColorSizeBeanList at this index.
         */
        public int position;

        public MutliTextWathcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Change mode goes through saveChangedEditItemGoods, which rebuilds saveMultis first.
            if(isChange == 1){
                saveChangedEditItemGoods(s.toString(), position);

            }else{
                saveEditItemGoods(s.toString(), position);

            }
        }

    }



    // 大单位数量文本监听
    public TextWatcher bigUnitCountWather = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Single-mode totals only; attached while the big-count field has focus.
            showTotalCountAndSubtotal();
        }
    };

    // 小单位数量文本监听
    public TextWatcher smallUnitCountWather = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same as the big-count watcher, attached while the small-count field has focus.
            showTotalCountAndSubtotal();
        }
    };
    public Button[] buttons;

    /**
     * 折扣变化引发售价变化，售价变化引发折扣变化
     */

    {
        // Instance initializer: both watchers exist as soon as the activity object is built,
        // before the focus handlers attach them.
        discountTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    /**
                     * 金额变化
                     */
                    double multiply = Utils.parseDouble(s.toString()) * goods_message.getcGPrice() / 100.0;
                    // Price = discount × cGPrice / 100 with two decimals: 80 and 20 give 16.00,
                    // passed through Utils.replicePointZero. The discount is not capped here.
                    DecimalFormat df = new DecimalFormat("0.00");

                    String strValue = df.format(multiply);

                    et_sale_price.setText(Utils.replicePointZero(strValue));
                    showTotalCountAndMoney();

                } catch (Exception e) {

                }

            }
        };

        priceTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // A '*' or '#' in the price is replaced by a decimal point, so 12*5 becomes 12.5.
                // The watcher detaches itself while rewriting, so the replacement does not
                // re-enter this method.
                if (content.contains("*")) {
                    et_sale_price.removeTextChangedListener(this);
                    et_sale_price.setText(content.replace("*", "."));
                    et_sale_price.setSelection(content.length());
                    et_sale_price.addTextChangedListener(this);
                } else if (content.contains("#")) {
                    et_sale_price.removeTextChangedListener(this);
                    et_sale_price.setText(content.replace("#", "."));
                    et_sale_price.setSelection(content.length());
                    et_sale_price.addTextChangedListener(this);
                }

                double cLowest = goods_message.getcLowest();
                try {
                    double v = Utils.parseDouble(s.toString());

                    /**
                     * 金额变化
                     */
                    double multiply = v / goods_message.getcGPrice() * 100.0;
                    // The discount follows the typed price as in the focus handlers, capped at
                    // 100; the lowest-price check waits until focus leaves the field.
                    DecimalFormat df = new DecimalFormat("0");
                    String ratioString = df.format(multiply);
                    if ("NaN".equals(ratioString)) {
                        //0/0 这一步就会NaN
                        et_sale_discount.setText("100");
                    } else {
                        if (multiply > 100){
                            et_sale_discount.setText("100");
                        }else {
                            et_sale_discount.setText(ratioString);
                        }
                    }
                    showTotalCountAndMoney();


                } catch (Exception e) {

                }

            }
        };
    }


    /**
     * Shows the dialog_bottom_price layout with its own built-in message, used by the
     * below-lowest-price checks; tv_sure closes it.
     */
    public void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(GoodsTradeActivity.this);
        View loginDialog = LayoutInflater.from(GoodsTradeActivity.this).inflate(R.layout.dialog_bottom_price, null);
        builder.setView(loginDialog);
        final AlertDialog dialog = builder.create();
        dialog.show();

        TextView tv_sure = loginDialog.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 售价低于进价的提示
     */

    public void showAlertDialogJinjia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(GoodsTradeActivity.this);
        View loginDialog = LayoutInflater.from(GoodsTradeActivity.this).inflate(R.layout.dialog_bottom_price, null);
        builder.setView(loginDialog);
        final AlertDialog dialog = builder.create();
        dialog.show();

        // Reuses the same layout as showAlertDialog with tv_message overridden.
        TextView tv_message = loginDialog.findViewById(R.id.tv_message);
        tv_message.setText("您的销售价格低于您的进价！！！");

        TextView tv_sure = loginDialog.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    public void showSnackBar(String s) {
        // Short snackbar anchored on ll_root.
        Snackbar snackbar = Snackbar.make(ll_root, s, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }
}
