/*
 * Android screen for adding or editing one goods line on the transfer order whose number is always
 * "DIAOBODAN". It takes a GoodsBean, a store id and an edit flag from the Intent, shows the goods,
 * and lets the user pick sale, gift or return mode (held in index as 0, 1 or 2) and enter a price
 * or discount and quantities. On start it requests the goods image and the goods' color/size
 * variants through HttpHelper; when variants exist, a per-variant list replaces the big/small unit
 * entry and a second request fills each variant's stock. Text watchers keep price, discount, total
 * count and subtotal in step. Submitting calls saveToDatabase for a new line or changeToDatabase
 * when isChange is 1, writes through GoodsInfoDao, DiaoBoInfoDao and MultiColorSizeDao, and
 * finishes with result code 2001.
 */
package zhwl.com.simplsale1.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.PrintUtils2;

import app.net.HttpHelper;

import app.net.HttpResultListener;

import app.text.EditTextReader;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.MultiColorSizeBean;
import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.db.DiaoBoInfoDao;
import zhwl.com.simplsale1.db.GoodsInfoDao;
import zhwl.com.simplsale1.db.MultiColorSizeDao;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.utils.AndroidBug5497Workaround;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

/* 调拔*/
public class DiaoBoGoodsActivity extends BaseActivity {
    /**
     * View references filled by findViewById in initView; they are null before that, so initData
     * and initListener can only work once initView has run.
     */
    public TextView tv_goods_name;
    public TextView tv_goods_barcode;
    public LinearLayout ll_good_barcode;
    public TextView tv_goods_specification;
    public LinearLayout ll_good_specification;
    public TextView tv_goods_remarks;
    public LinearLayout ll_good_remarks;
    public ImageView iv_goods_image;
    public LinearLayout ll_good_name;
    public Button btn_goods_sale;
    public Button btn_goods_give;
    public Button btn_goods_return;
    public EditText et_sale_price;
    public EditText et_sale_discount;
    public TextView tv_cost_price;
    public TextView tv_big_nuit;
    public TextView tv_small_unit;
    public EditText et_sale_number_big;
    public EditText et_sale_number_small;
    public EditText et_store_number;
    public EditText et_remarks;
    public LinearLayout ll_remarks;
    public TextView btn_multi_color_size;
    public TextView btn_multi_color_close;
    public LinearLayout ll_multi_color_size1;
    public RecyclerView rv_multi_color_size;
    public LinearLayout ll_multi_color_size2;
    public TextView tv_submit;
    public TextView tv_give_price;
    public TextView tv_big_nuit_reduce;
    public TextView tv_small_nuit_reduce;
    public TextView tv_zhe;
    public LinearLayout ll_big_unit;
    public LinearLayout ll_small_unit_count;
    /**
     * Local storage helpers, all created in initView; goodsInfoDao holds goods lines keyed by
     * order number, goods number and sale type.
     */
    public GoodsInfoDao goodsInfoDao;
    /**
     * Mode buttons in mode order: position 0 sale, 1 gift, 2 return. checkButton selects the
     * button whose array position equals the mode id, so this order must match the values used for
     * index.
     */
    public Button[] buttons;
    /**
     * Goods passed in through the "goods_message" extra; when editing it also carries the stored
     * price, unit counts, totals, sale type and order number of the line being changed.
     */
    public GoodsBean goods_message;
    public String out_store_id;
    public LinearLayout ll_all_count;
    public TextView tv_all_amount;
    public TextView tv_subtotal;
    /**
     * "settings" preferences; default_ck_id (falling back to "CK-1") picks the warehouse whose
     * stock is shown.
     */
    public SharedPreferences sp_setting;
    public MultiColorSizeAdapter multiColorSizeAdapter;
    /**
     * Every color/size variant returned by GetGoodsStyleList, in server order; adapter positions
     * and MutliTextWathcher positions index into this list.
     */
    public List<MultiColorSizeBean> multiColorSizeBeanList = new ArrayList<MultiColorSizeBean>();
    /**
     * Progress dialog shown by initMultiColorSize and dismissed when the variant or stock request
     * fails, when no variants come back, or after the stock reply is parsed.
     */
    public SearchDialog searchDialog;
    public MultiColorSizeDao multiColorSizeDao;
    /**
     * Variants whose entered count is nonzero; their counts are summed for the totals and they are
     * the rows written to MultiColorSizeDao by saveToDatabase. Entries are the same objects held
     * in multiColorSizeBeanList, so a count set on one is seen in both.
     */
    public List<MultiColorSizeBean> saveMultis = new ArrayList<MultiColorSizeBean>();
    public SharedPreferences sp_customer_info;
    public DiaoBoInfoDao diaoboInfoDao;
    /**
     * Order number shared by every transfer line; initData and saveToDatabase both set it to the
     * same fixed value.
     */
    public String orderCNo;
    /**
     * Read from the "isChange" extra; 1 means an existing line is being edited, any other value
     * (default 0) means a new line is added.
     */
    public int isChange;
    public View rootView;
    public boolean isFristChangeFource;
    //多个颜色尺码的情况
    public Boolean isMultiColorSize = false;
    public TextView tv_title_right;
    public ImageView iv_title_right;
    public SharedPreferences sp_logininfo;
    /**
     * Attached to the small-unit count field only while it has focus, so each typed change
     * recomputes the single-item totals; text set while unfocused does not trigger it.
     */
    public TextWatcher smallUnitCountWather = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            showTotalCountAndSubtotal();
        }
    };
    /**
     * Same as the small-unit watcher but for the big-unit count field, which only shows when the
     * goods has a big unit.
     */
    public TextWatcher bigUnitCountWather = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            showTotalCountAndSubtotal();
        }
    };
    /**
     * Attached only while the discount field has focus: price = CWPrice × discount / 100 with two
     * decimals, e.g. CWPrice 50 and discount 80 give "40.00". Text that does not parse throws and
     * is swallowed, leaving price unchanged. Writing the price does not loop back, because
     * priceTextWatcher is only attached while the price field itself has focus.
     */
    public TextWatcher discountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                double discount = Double.parseDouble(s.toString());
                double money = goods_message.getCWPrice() * discount / 100;
                DecimalFormat df = new DecimalFormat("0.00");
                String priceStr = df.format(money);
                et_sale_price.setText(priceStr);
                showTotalCountAndSubtotal();
            } catch (Exception e) {
            }
        }
    };
    /**
     * Attached only while the price field has focus. It turns "*" or "#" into a decimal point,
     * then sets discount = price / CWPrice × 100 rounded to a whole number, e.g. price 40 and
     * CWPrice 50 give "80", and recomputes totals.
     */
    public TextWatcher priceTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 把 * 或 # 替换为小数点
            String oldStr = s.toString();
            if (oldStr.contains("*")) {
                // The watcher is detached before setText so its own replacement does not re-enter
                // it, and the cursor is put back at the end of the new text before re-attaching.
                et_sale_price.removeTextChangedListener(this);
                String newStr = oldStr.replace("*", ".");
                et_sale_price.setText(newStr);
                int len = newStr.length();
                et_sale_price.setSelection(len);
                et_sale_price.addTextChangedListener(this);
            } else if (oldStr.contains("#")) {
                et_sale_price.removeTextChangedListener(this);
                String newStr = oldStr.replace("#", ".");
                et_sale_price.setText(newStr);
                int len = newStr.length();
                et_sale_price.setSelection(len);
                et_sale_price.addTextChangedListener(this);
            }
            // With a zero CWPrice no discount can be derived, so it returns here; totals are then
            // not refreshed by this edit.
            if (goods_message.getCWPrice() == 0) {
                return;
            }
            try {
                double discount = Double.parseDouble(s.toString());
                discount = discount / goods_message.getCWPrice();
                discount = discount * 100;
                DecimalFormat df = new DecimalFormat("0");
                String priceStr = df.format(discount);
                et_sale_discount.setText(priceStr);
                showTotalCountAndSubtotal();
            } catch (Exception e) {
                return;
            }
        }
    };
    /**
     * Current mode: 0 sale, 1 gift, 2 return. Set by checkButton and the mode buttons; read by
     * both total calculations, by the adapter for the minus marker, and as the sale type in every
     * save.
     */
    public int index = 0;

    @Override
    @SuppressLint("NewApi")
    public void initData() {
        searchDialog = new SearchDialog(this);
        searchDialog.create();
        searchDialog.setMessageText("正在获取商品信息...");
        sp_setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Starts with no selected variants; parseMultiColorSizeStore later adds restored counts,
        // and nothing else clears this list outside edit-mode saving.
        saveMultis.clear();
        orderCNo = "DIAOBODAN";
        sp_customer_info = getSharedPreferences("customer_info", Context.MODE_PRIVATE);
        Intent                   intent = getIntent();
        goods_message = (GoodsBean) intent.getSerializableExtra("goods_message");
        out_store_id = intent.getStringExtra("store_id");
        isChange = intent.getIntExtra("isChange", 0);
        tv_goods_name.setText(goods_message.getCGName());
        tv_goods_barcode.setText(goods_message.getCBarcode());
        tv_goods_specification.setText(goods_message.getCModel());
        tv_goods_remarks.setText("无");
        // A new line starts at the wholesale price, discount 100 and zero quantities; initListener
        // overwrites these in edit mode.
        et_sale_price.setText("" + goods_message.getCWPrice());//设置价格输入框的原价
        et_sale_discount.setText("100");//设置折扣输入框的默认值
        tv_cost_price.setText("" + goods_message.getCWPrice());
        et_sale_number_small.setText("0");
        et_sale_number_big.setText("0");
        // Goods without a big unit hide the whole big-unit row, so only the small-unit count feeds
        // the total.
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
        getGoodsImage();
        initMultiColorSize();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_multi_color_size.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        multiColorSizeAdapter = new MultiColorSizeAdapter();
        rv_multi_color_size.setAdapter(multiColorSizeAdapter);
        rv_multi_color_size.setNestedScrollingEnabled(false);
        // When the stored device brand is "alps" and the model is not "k39tv1_bsp_512", the four
        // entry fields get TYPE_NULL so no soft keyboard input is accepted; the same brand/model
        // test recurs in parseMultiColorSize and the adapter.
        sp_logininfo = this.getSharedPreferences("logininfo",
                Context.MODE_PRIVATE);
        // 如果是魔力扫，输入状态修改为不可输入
        if (sp_logininfo.getString("DEVICE_BRAND", "")
                .equals("alps")) {
            //做判断型号
            if (!sp_logininfo.getString("DEVICE_MODEL", "")
                    .equals("k39tv1_bsp_512")) {
                et_sale_number_big.setInputType(InputType.TYPE_NULL);
                et_sale_discount.setInputType(InputType.TYPE_NULL);
                et_sale_price.setInputType(InputType.TYPE_NULL);
                et_sale_number_small
                        .setInputType(InputType.TYPE_NULL);
            }
        }
    }

    @Override
    public void initListener() {
        btn_goods_sale.setOnClickListener(this);
        btn_goods_give.setOnClickListener(this);
        btn_goods_return.setOnClickListener(this);
        btn_multi_color_size.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        et_sale_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {//价格输入框的焦点监听
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_sale_price.selectAll();
                    et_sale_price.addTextChangedListener(priceTextWatcher);
                } else {
                    et_sale_price
                            .removeTextChangedListener(priceTextWatcher);
                    if (EditTextReader.isEditTextEmpty(et_sale_price)) {
                        et_sale_price.setText("0");
                    }
                }
            }
        });
        et_sale_discount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_sale_discount.selectAll();
                    et_sale_discount.addTextChangedListener(discountTextWatcher);
                } else {
                    et_sale_discount.removeTextChangedListener(discountTextWatcher);
                    if (EditTextReader.isEditTextEmpty(et_sale_discount)) {
                        et_sale_discount.setText("0");
                    }
                }
            }
        });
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
                    if (EditTextReader.isEditTextEmpty(et_sale_number_big)) {
                        et_sale_number_big.setText("0");
                    }
                }
            }
        });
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
                    if (EditTextReader.isEditTextEmpty(et_sale_number_small)) {
                        et_sale_number_small.setText("0");
                    }
                }
            }
        });
        et_sale_number_small.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware ENTER key-down event is consumed without saving, so the save runs
                // once on the other editor-action call rather than twice.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent
                        .ACTION_DOWN) {
                    return true;
                }
                // Same submit path as the submit buttons: edit or add, then return result 2001 and
                // close only when the save reports success.
                if (isChange == 1) {//编辑
                    boolean b = changeToDatabase();
                    if (b) {
                        Intent    sendIntent = new Intent();
                        setResult(2001, sendIntent);
                        finish();
                    }
                } else {
                    boolean b = saveToDatabase();
                    if (b) {
                        Intent    sendIntent = new Intent();
                        setResult(2001, sendIntent);
                        finish();
                    }
                }
                return true;
            }
        });
        et_remarks.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent
                        .ACTION_DOWN) {
                    return true;
                }
                if (isChange == 1) {
                    boolean b = changeToDatabase();
                    if (b) {
                        Intent    sendIntent = new Intent();
                        setResult(2001, sendIntent);
                        finish();
                    }
                } else {
                    boolean b = saveToDatabase();
                    if (b) {
                        Intent    sendIntent = new Intent();
                        setResult(2001, sendIntent);
                        finish();
                    }
                }
                return true;
            }
        });
        //根据商品的类型设置Button的点击事件
        int saleType = goods_message.getSaleType();
        checkButton(saleType);
        // Edit mode shows the stored price and derives the discount, e.g. EditPrice 45 and CWPrice
        // 50 give "90". A zero CWPrice makes that division infinite or NaN, so the discount shows
        // "100" instead.
        if (isChange == 1) {//当为编辑状态的时候要去初始化数据
            et_sale_price.setText("" + goods_message.getEditPrice());//设置价格输入框的原价
            double discount = goods_message.getEditPrice() / goods_message.getCWPrice() * 100;
            //处理结果
            DecimalFormat df           = new DecimalFormat("0");
            String        discountStr = df.format(discount);
            if (goods_message.getCWPrice() == 0) {
                et_sale_discount.setText("100");//设置折扣
            } else {
                et_sale_discount.setText(discountStr);//设置折扣
            }
            // Absolute values keep the count fields free of a minus sign; return mode applies the
            // negative sign again when totals are computed.
            et_sale_number_big.setText("" +Math.abs(Utils.parseDouble(goods_message.getBigUnitCount())));
            et_sale_number_small.setText("" + Math.abs(Utils.parseDouble(goods_message.getSmallUnitCount())));
            //备注
            if (!StringUtils.isEmpty(goods_message.getGoodNote())) {
                et_remarks.setText(goods_message.getGoodNote());
            }
            // Totals are shown from the stored line, not recomputed, until a watcher or mode
            // change runs a calculation.
            tv_all_amount.setText("" + goods_message.getTotalNumber());
            tv_subtotal.setText("" + goods_message.getTotalMoney());
        }
    }

    @Override
    public void initView() {
        isFristChangeFource = true;
        goodsInfoDao = new GoodsInfoDao(this);
        diaoboInfoDao = new DiaoBoInfoDao(this);
        multiColorSizeDao = new MultiColorSizeDao(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("调拨商品");
        LinearLayout ll_title_back = (LinearLayout) findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        ImageView iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setVisibility(View.VISIBLE);
        TextView tv_title_back = (TextView) findViewById(R.id.tv_title_back);
        tv_title_back.setVisibility(View.VISIBLE);
        tv_title_back.setOnClickListener(this);
        LinearLayout ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("提交");
        tv_title_right.setOnClickListener(this);
        iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
        iv_title_right.setVisibility(View.GONE);
        iv_title_right.setImageResource(R.drawable.clock_no_history);


        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_goods_barcode = (TextView) findViewById(R.id.tv_goods_barcode);
        ll_good_barcode = (LinearLayout) findViewById(R.id.ll_good_barcode);
        tv_goods_specification = (TextView) findViewById(R.id.tv_goods_specification);
        ll_good_specification = (LinearLayout) findViewById(R.id.ll_good_specification);
        tv_goods_remarks = (TextView) findViewById(R.id.tv_goods_remarks);
        ll_good_remarks = (LinearLayout) findViewById(R.id.ll_good_remarks);
        iv_goods_image = (ImageView) findViewById(R.id.iv_goods_image);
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
        ll_all_count = (LinearLayout) findViewById(R.id.ll_all_count);
        tv_all_amount = (TextView) findViewById(R.id.tv_all_amount);
        tv_subtotal = (TextView) findViewById(R.id.tv_subtotal);
        buttons = new Button[]{btn_goods_sale, btn_goods_give, btn_goods_return};
        //解决键盘与布局重叠问题
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    public void onViewClick(View v) {//按钮的点击事件
        switch (v.getId()) {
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
            case R.id.btn_multi_color_size:
                btn_multi_color_size.setSelected(true);
                ll_multi_color_size2.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_multi_color_close:
                btn_multi_color_size.setSelected(false);
                ll_multi_color_size2.setVisibility(View.GONE);
                break;
            case R.id.tv_submit:
            case R.id.tv_title_right://点击提交按钮执行的操作
                if (isChange == 1) {//id==1的时候为编辑状态，执行编辑状态下按提交按钮的操作
                    boolean b = changeToDatabase();
                    if (b) {
                        Intent    sendIntent = new Intent();
                        setResult(2001, sendIntent);
                        finish();
                    }
                } else { //id!=1的时候，执行添加到数据库的操作
                    boolean b = saveToDatabase();
                    if (b) {
                        Intent    sendIntent = new Intent();
                        setResult(2001, sendIntent);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_diaobo_goods;
    }

    /**
     * 获取商品图片
     */
    private void getGoodsImage() {//获取图片
        HttpHelper httpHelper = new HttpHelper(this);
        try {
            JSONObject json = new JSONObject();
            json.put("strGdsNo", goods_message.getCGNo());
            json.put("iPicType", 0);
            json.put("strCompToken", PrintUtils2.userName);
            json.put("strToken", "");

            httpHelper.postToServer(json.toString(), "GetGdsPic", new HttpResultListener() {
                @Override
                public void fail(String error) {
                    ToastUtil.showToast(DiaoBoGoodsActivity.this, "获取商品图片失败");
                }

                @Override
                public void success(String success) {
                    loadImage(success);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies a mode. index is set before anything else so the totals and adapter refresh at the
     * end see the new mode. An id outside 0–2 only deselects every button and changes nothing
     * else.
     */
    private void checkButton(int id) {
        if (StringUtils.isEmpty("" + id)) {
            id = 0;
        }
        index = id;
        for (int i = 0; i < buttons.length; i++) {
            if (id == i) {
                buttons[i].setSelected(true);
            } else {
                buttons[i].setSelected(false);
            }
        }
        // Sale: price and discount are visible and editable. Focus is requested on the price and
        // then on the small count, so the small count ends up focused.
        if (id == 0) { //当为选中状态为0的时候，就是商品的零售价
            et_sale_price.setVisibility(View.VISIBLE);
            et_sale_price.requestFocus();
            et_sale_discount.setVisibility(View.VISIBLE);
            et_sale_price.setEnabled(true);
            et_sale_discount.setEnabled(true);
            tv_zhe.setVisibility(View.VISIBLE);
            tv_give_price.setVisibility(View.GONE);
            tv_big_nuit_reduce.setVisibility(View.GONE);
            tv_small_nuit_reduce.setVisibility(View.GONE);
            et_sale_number_small.requestFocus();
            showTotalCountAndMoney();
            multiColorSizeAdapter.notifyDataSetChanged();
        } else if (id == 1) {//当为选中状态为1的时候，就是赠送
            et_sale_price.setVisibility(View.GONE);
            et_sale_discount.setVisibility(View.GONE);
            tv_zhe.setVisibility(View.GONE);
            tv_give_price.setVisibility(View.VISIBLE);
            tv_big_nuit_reduce.setVisibility(View.GONE);
            tv_small_nuit_reduce.setVisibility(View.GONE);
            et_sale_number_small.requestFocus();
            showTotalCountAndMoney();
            multiColorSizeAdapter.notifyDataSetChanged();
        } else if (id == 2) {//当为选中状态为2的时候，就是退货
            //价格设为批发价、折扣设为100，价格和折扣不可编辑，显示减号
            et_sale_price.setVisibility(View.VISIBLE);
            // Return resets price to the wholesale price and discount to 100 and disables both, so
            // a return is always valued at CWPrice.
            et_sale_price.setText("" + goods_message.getCWPrice());
            et_sale_discount.setText("100");//设置折扣
            et_sale_discount.setVisibility(View.VISIBLE);      //折扣和价格框不可编辑
            et_sale_price.setEnabled(false);
            et_sale_discount.setEnabled(false);
            tv_zhe.setVisibility(View.VISIBLE);
            tv_give_price.setVisibility(View.GONE);
            // The big-unit minus marker is shown only when the goods has a big unit; the
            // small-unit marker is always shown in return mode.
            if (StringUtils.isEmpty(goods_message.getCBigUnit())) {
                tv_big_nuit_reduce.setVisibility(View.GONE);
            } else {
                tv_big_nuit_reduce.setVisibility(View.VISIBLE);
            }
            et_sale_number_small.requestFocus();
            tv_small_nuit_reduce.setVisibility(View.VISIBLE);
            // Totals are recomputed and the list is refreshed so each row's minus marker follows
            // the new mode.
            showTotalCountAndMoney();
            multiColorSizeAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 解析并显示商品的图片
     *
     * @param json 服务器返回的数据
     */
    private void loadImage(String json) {
        Bitmap bitmap = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String     strPic     = jsonObject.getString("strPic");
            if (strPic.length() < 0) {
                iv_goods_image.setImageResource(R.drawable.goods_no_pic);
            } else {
                byte[] decode = Base64.decode(strPic, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                iv_goods_image.setImageBitmap(bitmap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取商品在指定仓库的库存
     *
     * @param strDepotNo1
     */
    private void getStoreNumber(String strDepotNo1) {
        HttpHelper httpHelper = new HttpHelper(this);
        try {
            JSONObject json = new JSONObject();
            json.put("strGNo", goods_message.getCGNo());
            json.put("strStyleNo", goods_message.getcStyleNo());
            json.put("strCompToken", PrintUtils2.userName);
            json.put("strDepotNo", strDepotNo1);
            json.put("strToken", "");
            httpHelper.postToServer(json.toString(), "GetGdsCount", new HttpResultListener() {
                @Override
                public void fail(String error) {
                    ToastUtil.showToast(DiaoBoGoodsActivity.this, "获取库存失败");
                    et_store_number.setText("0");
                }

                @Override
                public void success(String success) {
                    parseKuCunNumberJson(success);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Walks "jsonGds" and keeps the entry whose cDepotNo equals the default warehouse setting
     * ("CK-1" if unset): it records that depot on the goods and shows its cStock. If several
     * match, the last one wins; if none match, the stock field is left as it was.
     */
    private void parseKuCunNumberJson(String success) {
        String str = success;
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray  jsonArray  = jsonObject.getJSONArray("jsonGds");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj             = jsonArray.getJSONObject(i);
                String     strDepotNo          = jsonObj.getString("cDepotNo");
                String     default_ck_id_store = sp_setting.getString("default_ck_id", "CK-1");
                if (strDepotNo.equals(default_ck_id_store)) {
                    goods_message.setcDepotNo(strDepotNo);
                    int stockNumber = jsonObj.getInt("cStock");
                    et_store_number.setText(stockNumber + "");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts loading variants: clears the list, shows the progress dialog and posts
     * GetGoodsStyleList with the goods number as strGId and query type 1. A reply goes to
     * parseMultiColorSize; a failure only dismisses the dialog.
     */
    private void initMultiColorSize() { //初始化多颜色尺码
        multiColorSizeBeanList.clear();
        searchDialog.show();
        try {
            JSONObject json = new JSONObject();
            json.put("strGId", goods_message.getCGNo());
            json.put("iQueryType", 1);
            json.put("strCompToken", PrintUtils2.userName);
            json.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.postToServer(json.toString(), "GetGoodsStyleList", new HttpResultListener() {
                @Override
                public void fail(String error) {
                    searchDialog.dismiss();
                }

                @Override
                public void success(String success) {
                    parseMultiColorSize(success);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 多颜色尺码筛选库存数量
    private void getMultiColorSizeStore() {
        try {
            JSONObject json = new JSONObject();
            json.put("strGNo", goods_message.getCGNo());
            json.put("strDepotNo1", sp_setting.getString("default_ck_id", "CK-1"));
            json.put("strCompToken", PrintUtils2.userName);
            json.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.postToServer(json.toString(), "GetGdsStyleList", new HttpResultListener() {
                @Override
                public void fail(String error) {
                    searchDialog.dismiss();
                }

                @Override
                public void success(String success) {
                    parseMultiColorSizeStore(success);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //解析库存
    private void parseMultiColorSizeStore(String json) {
        try {
            JSONObject jsonObject  = new JSONObject(json);
            JSONArray  jsonObjects = jsonObject.optJSONArray("jsonGdsStyle");
            for (int i = 0; i < jsonObjects.length(); i++) {
                JSONObject jsonObj = jsonObjects.optJSONObject(i);
                String     cStyleNo = jsonObj.optString("cStyleNo");
                for (int j = 0; j < multiColorSizeBeanList.size(); j++) {
                    if (cStyleNo.equals(multiColorSizeBeanList.get(j).getCId())) {
                        multiColorSizeBeanList.get(j).setcStock1Double(jsonObj.optString("cStock1"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //修改已经保存过的数据
        for (int i = 0; i < multiColorSizeBeanList.size(); i++) {
            if (isChange == 1) {
                List<MultiColorSizeBean> saved = multiColorSizeDao.queryType(goods_message.getcNo(), goods_message.getCGNo(), multiColorSizeBeanList.get(i).getCId(), goods_message.getSaleType());
                if (saved.size() > 0) {
                    MultiColorSizeBean multiSaved = saved.get(0);
                    multiColorSizeBeanList.get(i).setSaveNumber(multiSaved.getSaveNumber());
                } else {
                    multiColorSizeBeanList.get(i).setSaveNumber("0");
                }
            }
        }
        // Variants with a positive count join saveMultis, so totals and a later save include
        // restored counts; in add mode all counts are still "0" here, so none are added.
        for (int i = 0; i < multiColorSizeBeanList.size(); i++) {
            if (Utils.parseDouble(multiColorSizeBeanList.get(i).getSaveNumber()) > 0) {
                saveMultis.add(multiColorSizeBeanList.get(i));
            }
        }
        multiColorSizeAdapter.notifyDataSetChanged();
        // The stock field shows the sum over all variants, after the list is redrawn and before
        // the dialog closes.
        double total = setMultiColorSizeTotalStore();
        et_store_number.setText("" + total);
        searchDialog.dismiss();
    }

    //设置总库存
    private double setMultiColorSizeTotalStore() {
        double total = 0;
        for (int i = 0; i < multiColorSizeBeanList.size(); i++) {
            total = total + Utils.parseDouble(multiColorSizeBeanList.get(i).getcStock1());
        }
        return total;
    }

    /**
     * Decides between single-item and variant entry from the GetGoodsStyleList reply. Each variant
     * becomes a bean with count "0"; stock is then requested. A JSONException while parsing is
     * printed, and the stock request still goes out with whatever beans were built.
     */
    private void parseMultiColorSize(String success) {
        try {
            JSONObject jsonObject  = new JSONObject(success);
            JSONArray  jsonObjects = jsonObject.optJSONArray("jsonGdsStyle");

            // No variants: the list is hidden, the total count row is shown, the small count is
            // focused and selected, and the dialog is closed here because no stock request
            // follows.
            if (jsonObjects.length() == 0) {
                isMultiColorSize = false;
                ll_multi_color_size1.setVisibility(View.GONE);
                ll_all_count.setVisibility(View.VISIBLE);
                et_sale_number_small.setSelectAllOnFocus(true);
                et_sale_number_small.requestFocus();
                et_sale_number_small.selectAll();
                // 魔力扫（非指定型号）不弹出软键盘
                if (!sp_logininfo.getString("DEVICE_BRAND", "").equals("alps")
                        || sp_logininfo.getString("DEVICE_MODEL", "").equals("k39tv1_bsp_512")) {
                    Utils.showSoftInput(et_sale_number_small);
                }
                searchDialog.dismiss();
                return;
            }
            // Switches the layout to variant entry before the beans are built.
            showIsMultiSytle();
            for (int i = 0; i < jsonObjects.length(); i++) {
                JSONObject jsonObj         = jsonObjects.optJSONObject(i);
                MultiColorSizeBean bean = new MultiColorSizeBean();
                bean.setCId(jsonObj.optString("cId"));
                bean.setCGId(jsonObj.optString("cGId"));
                bean.setCColor(jsonObj.optString("cColor"));
                bean.setCSize(jsonObj.optString("cSize"));
                bean.setCBarcode(jsonObj.optString("cBarcode"));
                bean.setCUName(jsonObj.optString("cUName"));
                bean.setCUName1(jsonObj.optString("cUName1"));
                bean.setIIsParStock(jsonObj.optInt("iIsParStock"));
                bean.setIMinStock(jsonObj.optInt("iMinStock"));
                bean.setISafeStock(jsonObj.optInt("iSafeStock"));
                bean.setIMaxStock(jsonObj.optInt("iMaxStock"));
                bean.setIDelFlag(jsonObj.optInt("iDelFlag"));
                bean.setSaveNumber("0");
                multiColorSizeBeanList.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getMultiColorSizeStore();  //筛选库存
    }

    /**
     * Binds one row per entry of multiColorSizeBeanList. Every value is set on each bind, and
     * empty color or size clears the text, because recycled holders keep the text of the row they
     * showed before.
     */
    public class MultiColorSizeAdapter extends RecyclerView.Adapter<MultiColorSizeViewHolder> {

        @Override
        public MultiColorSizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View                 view = LayoutInflater.from(DiaoBoGoodsActivity.this).inflate(R.layout
                    .item_multi_color_size, parent, false);

            MultiColorSizeViewHolder holder = new MultiColorSizeViewHolder(view);
            return holder;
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
            // Per-variant stock is written to the row but kept hidden; the summed stock is shown
            // in et_store_number instead.
            holder.tv_multi_store.setText(multiColorSizeBeanList.get(position).getcStock1());
            holder.tv_multi_store.setVisibility(View.GONE);
            holder.tv_base_unit.setText(goods_message.getCBasicUnit());
            holder.et_multi_count.setText(multiColorSizeBeanList.get(position).getSaveNumber());
            // 如果是魔力扫，输入状态修改为不可输入
            if (sp_logininfo.getString("DEVICE_BRAND", "")
                    .equals("alps")) {
                //做判断型号
                if (!sp_logininfo.getString("DEVICE_MODEL", "")
                        .equals("k39tv1_bsp_512")) {
                    holder.et_multi_count.setInputType(InputType.TYPE_NULL);
                }
            }
            // The minus marker follows the current mode, which is why checkButton refreshes the
            // adapter after a mode change.
            if (index == 2) {//退货
                holder.tv_multi_reduce.setVisibility(View.VISIBLE);
            } else {
                holder.tv_multi_reduce.setVisibility(View.GONE);
            }
            // The first row takes focus when bound and opens the keyboard, except on the
            // restricted device model.
            if (position == 0) {
                holder.et_multi_count.requestFocus();
                if (sp_logininfo.getString("DEVICE_BRAND", "")
                        .equals("alps")) {
                    //做判断型号
                    if (!sp_logininfo.getString("DEVICE_MODEL", "")
                            .equals("k39tv1_bsp_512")) {
                    } else {
                        Utils.showSoftInput(holder.et_multi_count);
                    }
                } else {
                    Utils.showSoftInput(holder.et_multi_count);
                }
            }
            // Only the row bound at the last position gets the editor action; it saves and closes
            // like the single-item fields, with the same ENTER key-down filter.
            if (position == multiColorSizeBeanList.size() - 1) {
                holder.et_multi_count.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() ==
                                KeyEvent.ACTION_DOWN) {
                            return true;
                        }
                        if (isChange == 1) {//编辑
                            boolean b = changeToDatabase();
                            if (b) {
                                Intent    sendIntent = new Intent();
                                setResult(2001, sendIntent);
                                finish();
                            }
                        } else {
                            boolean b = saveToDatabase();
                            if (b) {
                                Intent    sendIntent = new Intent();
                                setResult(2001, sendIntent);
                                finish();
                            }
                        }
                        return true;
                    }
                });
            }
            // A fresh watcher bound to this position replaces the previous focus listener on each
            // bind. It is attached only while the count field has focus, so the setText in this
            // bind does not count as a user edit.
            final MutliTextWathcher wathcher = new MutliTextWathcher(position);
            holder.et_multi_count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        holder.et_multi_count.addTextChangedListener(wathcher);
                    } else {
                        holder.et_multi_count.removeTextChangedListener(wathcher);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return multiColorSizeBeanList.size();
        }
    }

    /**
     * Holds the views of one variant row from item_multi_color_size, looked up once when the
     * holder is created.
     */
    public class MultiColorSizeViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView tv_multi_color;
        public TextView tv_multi_size;
        public TextView tv_multi_store;
        public TextView tv_multi_reduce;
        public EditText et_multi_count;
        public TextView tv_base_unit;

        public MultiColorSizeViewHolder(View itemView) {
            super(itemView);
            tv_multi_color = (TextView) itemView.findViewById(R.id.tv_multi_color);
            tv_multi_size = (TextView) itemView.findViewById(R.id.tv_multi_size);
            tv_multi_store = (TextView) itemView.findViewById(R.id.tv_multi_store);
            tv_multi_reduce = (TextView) itemView.findViewById(R.id.tv_multi_reduce);
            et_multi_count = (EditText) itemView.findViewById(R.id.et_multi_count);
            tv_base_unit = (TextView) itemView.findViewById(R.id.tv_base_unit);
        }
    }

    // 多颜色尺码文本编辑
    public class MutliTextWathcher implements TextWatcher {
        public int position;

        public MutliTextWathcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Editing rebuilds saveMultis from the full list before applying the change; adding
            // updates saveMultis in place.
            if (isChange == 1) {
                saveChangedEditItemGoods(editable.toString(), position);
            } else {
                saveEditItemGoods(editable.toString(), position);
            }

        }
    }

    // 多颜色尺码保存
    private void saveEditItemGoods(String content, int position) {
        try {
            if (StringUtils.isEmpty(content)) {
                content = "0";
            }
            if (Utils.parseDouble(content) == 0) {
                content = "0";
            }
            MultiColorSizeBean multiColorSizeBean = multiColorSizeBeanList.get(position);
            multiColorSizeBean.setSaveNumber(content);
            boolean exitSame = false;
            // A match by cId is removed when the count is "0", with a break right after so the
            // shifted list is not walked further; otherwise its count is updated.
            for (int i = 0; i < saveMultis.size(); i++) {
                if (saveMultis.get(i).getCId().equals(multiColorSizeBean.getCId())) {
                    if (content.equals("0")) {
                        saveMultis.remove(i);
                        exitSame = true;
                        break;
                    }
                    saveMultis.get(i).setSaveNumber(content);
                    exitSame = true;
                }
            }
            // A variant not yet listed is added only when its count is nonzero, so saveMultis
            // never gains a zero entry here.
            if (!exitSame) {
                if (content.equals("0")) {

                } else {
                    saveMultis.add(multiColorSizeBean);
                }
            }
            showTotalCountAndSubtotalMulti();
        } catch (Exception e) {

        }
    }

    // 多颜色尺码保存
    private void saveChangedEditItemGoods(String content, int position) {
        saveMultis.clear();
        for (int i = 0; i < multiColorSizeBeanList.size(); i++) {
            if (Utils.parseDouble(multiColorSizeBeanList.get(i).getSaveNumber()) > 0) {
                saveMultis.add(multiColorSizeBeanList.get(i));
            }
        }
        saveEditItemGoods(content, position);
    }


    /**
     * Switches the screen to variant entry: hides the total count row, shows and expands the
     * variant list, and sets the flag that the totals and saves check.
     */
    private void showIsMultiSytle() {
        isMultiColorSize = true;
        ll_all_count.setVisibility(View.GONE);
        ll_multi_color_size1.setVisibility(View.VISIBLE);
        btn_multi_color_size.setSelected(true);
        ll_multi_color_size2.setVisibility(View.VISIBLE);
    }


    // 多尺码计算数值
    private void showTotalCountAndSubtotalMulti() {
        double saveNumber = 0;
        double price = 0;
        for (int i = 0; i < saveMultis.size(); i++) {
            saveNumber = saveNumber + Utils.parseDouble(saveMultis.get(i).getSaveNumber());
        }
        try {
            // 获取零售金额
            String fixedMoney = et_sale_price.getText().toString()
                    .trim();
            if (StringUtils.isEmpty(fixedMoney)) {
                price = 0;
            } else {
                price = Double.parseDouble(fixedMoney);
            }

            // 数量的合计，赠送时金额为0，退货时数量为负
            if (index == 1) {
                price = 0;
            } else if (index == 2) {
                price = goods_message.getCWPrice();
                saveNumber = -Math.abs(saveNumber);
            }
            tv_all_amount.setText("" + NumberUtils.saveToUp(saveNumber));
            // 设置金额的合计
            DecimalFormat df   = new DecimalFormat("0.00");//格式化小数
            String        subtotal = df.format(saveNumber * price);

            tv_subtotal.setText(subtotal);
        } catch (Exception e) {
        }
    }

    //计算吧多颜色尺码的总数量和总金额
    public void showTotalCountAndMoney() {
        if (!isMultiColorSize) {
            showTotalCountAndSubtotal();
        } else {
            showTotalCountAndSubtotalMulti();
        }
    }

    // 单尺码计算数值
    private void showTotalCountAndSubtotal() {
        try {
            // 数量的合计
            double price;
            // 获取零售金额
            String fixedMoney = et_sale_price.getText().toString()
                    .trim();
            String big_unit_number_str = et_sale_number_big.getText()
                    .toString().trim();
            String small_unit_number_str = et_sale_number_small
                    .getText().toString().trim();

            // 获取价格
            if (StringUtils.isEmpty(fixedMoney)) {
                price = 0;
            } else {
                price = Double.parseDouble(fixedMoney);
            }

            // 获取大单位数量
            double big_unit_number;
            if (StringUtils.isEmpty(big_unit_number_str)) {
                big_unit_number = 0;
            } else {
                big_unit_number = Utils.parseDouble(big_unit_number_str);
            }
            // 获取小单位数量
            double small_unit_number;

            if (StringUtils.isEmpty(small_unit_number_str)) {
                small_unit_number = 0;
            } else {
                small_unit_number = Utils.parseDouble(small_unit_number_str);
            }
            // 数量等于大单位数量乘以换算率加小单位数量
            double count = big_unit_number * goods_message.getCContent()
                    + small_unit_number;
            // 根据类型设置金额和数量，赠送时金额为0，退货的时候就是负的
            if (index == 1) {
                price = 0;
            } else if (index == 2) {
                price = goods_message.getCWPrice();
                count = -Math.abs(count);
            }
            tv_all_amount.setText("" + NumberUtils.saveToUp(count));
            // 设置金额
            DecimalFormat df   = new DecimalFormat("0.00");//格式化小数
            String        subtotal = df.format(count * price);

            tv_subtotal.setText(subtotal);
        } catch (Exception e) {
        }
    }

    /**
     * 保存到数据库
     */
    private boolean saveToDatabase() {//若数据库没有该id便新建并赋值，若在数据原有该id则赋值已有值
        // 价格输入异常
        try {
            double fixedPrice = Double.parseDouble(et_sale_price
                    .getText().toString().trim());
        } catch (Exception e) {
            ToastUtil.showToast(DiaoBoGoodsActivity.this, "请输入正确的售价");
            return false;
        }
        // 数量为零异常处理
        double  allCount     = EditTextReader.getDoubleFromTextView(tv_all_amount);
        // Zero is rejected but negative totals pass, since return mode always makes the count
        // negative.
        if (allCount == 0) {
            ToastUtil.showToast(DiaoBoGoodsActivity.this, "数量不能为0");
            return false;
        }
        SimpleDateFormat sd          = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        long             l           = System.currentTimeMillis();
        String           timeString2 = sd.format(l);
        //创建订单号
        orderCNo = "DIAOBODAN";
        // The header for the fixed order number is inserted only when absent, carrying the save
        // time, the order number and PrintUtils2.storeName as operator.
        List<OrderBean> orderLst = diaoboInfoDao.query("DIAOBODAN");
        if(orderLst.size()==0){
            OrderBean orderBean = new OrderBean();
            orderBean.setSaveTime(timeString2);//设置保存的时间
            orderBean.setcNo(orderCNo);//设置订单编号
            orderBean.setcSaleName(PrintUtils2.storeName);//操作人

            diaoboInfoDao.insert(orderBean);
        }
        //需要判断订单中是否有这件商品
        List<GoodsBean> query = goodsInfoDao.queryBySaleType(orderCNo, goods_message
                .getCGNo(), EditTextReader.appendIndex(new StringBuilder(), index, ""));
        if (query.size() > 0) {
            // Each selected variant already stored under this order, goods and sale type has the
            // new count added, e.g. stored "3" plus 2 gives "5.0"; otherwise the variant bean
            // itself is tagged with order, goods and type and inserted.
            if (isMultiColorSize) {
                for (int i = 0; i < saveMultis.size(); i++) {

                    List<MultiColorSizeBean> query1 = multiColorSizeDao
                            .queryType(orderCNo, goods_message.getCGNo(),
                                    saveMultis.get(i).getCId(), index);
                    if (query1.size() > 0) {
                        MultiColorSizeBean multiColorSizeBean = query1
                                .get(0);
                        String querySaveNumber = multiColorSizeBean
                                .getSaveNumber();
                        String saveMultiNumber = saveMultis.get(i)
                                .getSaveNumber();
                        //查询出来的多颜色尺码的数量和保存在缓存中的数量相加
                        double add = Utils.parseDouble(querySaveNumber) + Utils.parseDouble(saveMultiNumber);
                        //  实例化数据类，并设置数据
                        multiColorSizeBean
                                .setSaveNumber(add + "");
                        multiColorSizeBean.setSaleCount(add);
                        multiColorSizeBean.setSaleType(index);
                        multiColorSizeDao
                                .updateBySaleType(multiColorSizeBean);
                    } else {
                        MultiColorSizeBean multi = saveMultis.get(i);
                        multi.setcNo(orderCNo);
                        multi.setcGNo(goods_message.getCGNo());
                        multi.setSaleType(index);
                        multiColorSizeDao.insert(multi);
                    }
                }
            }
            // 如果当前的订单里面有这件商品，就把之前的商品数量加上再更新数据库
            GoodsBean goods     = query.get(0);
            String    bigUnit   = goods.getBigUnitCount();
            String    smallUnit = goods.getSmallUnitCount();
            double total     = goods.getTotalNumber();
            double totalPrice = goods.getTotalMoney();
            //订单的数量和价格
            double bigSaleCount   = EditTextReader.getDoubleFromEditText(et_sale_number_big);
            double smallSaleCount = EditTextReader.getDoubleFromEditText(et_sale_number_small);
            double allAmount     = EditTextReader.getDoubleFromTextView(tv_all_amount);
            double subtotaol      = EditTextReader.getDoubleFromTextView(tv_subtotal);
            double bigAdd         = Utils.parseDouble(bigUnit) + bigSaleCount;
            double smallAdd       = Utils.parseDouble(smallUnit) + smallSaleCount;
            // The save time is stored as "/Date(" + millis + "+0800)/", with the current millis
            // offset by PrintUtils2.lastTimestamp.
            goods.setSaveGoodstime(EditTextReader.newStringBuilder("/Date(")
                    .append(l+PrintUtils2.lastTimestamp).append("+0800)/").toString());
            goods.setEditPrice(Double.parseDouble(et_sale_price
                    .getText().toString().trim()));
            goods.setBigUnitCount(bigAdd + "");
            goods.setSmallUnitCount(smallAdd + "" );
            goods.setTotalNumber(total + allAmount);
            goods.setTotalMoney(totalPrice + subtotaol);
            goods.setGoodNote(et_remarks.getText()
                    .toString().trim());
            goods.setSaleType(index);
            goodsInfoDao.updateBySaleType(goods, orderCNo, goods_message.getCGNo(), EditTextReader.appendIndex(new StringBuilder(), index, ""));
        }else {//否则就根据获取到的订单和收款订单中新建一个

            // New line: most fields are copied from goods_message. Counts are stored as the text
            // typed in the fields, and total count and money are read back from the labels.
            double editPrice = 0;
            double totalPrice;
            GoodsBean goods = new GoodsBean();
            goods.setSaveGoodstime(EditTextReader.newStringBuilder("/Date(")
                    .append(PrintUtils2.lastTimestamp + l).append("+0800)/").toString());
            // 用户名
            goods.setUserName(PrintUtils2.storeName);
            goods.setCGName(goods_message.getCGName());
            goods.setcStock1Double(goods_message.getCStock1());//数据库对应库存
            goods.setCStock2(goods_message.getCStock2());//商品的补货库存
            //设置型号
            goods.setCModel(goods_message.getCModel());
            // 销售为输入的价格，赠送为0，退货为批发价
            if (index == 0) {
                editPrice = Double.parseDouble(et_sale_price.getText().toString().trim());
            } else if (index == 2) {
                editPrice = goods_message.getCWPrice();
            }
            goods.setEditPrice(editPrice);//可以编辑的价格
            goods.setCWPrice(goods_message.getCWPrice());
            goods.setCBPrice(goods_message.getCBPrice());
            goods.setCBasicUnit(goods_message.getCBasicUnit());
            goods.setCBigUnit(goods_message.getCBigUnit());
            goods.setBigUnitCount(et_sale_number_big.getText()
                    .toString().trim());
            goods.setSmallUnitCount(et_sale_number_small
                    .getText().toString().trim());
            // 仓库的编号
            goods.setcDepotNo(goods_message.getcDepotNo());
            goods.setCContent(goods_message.getCContent());
            goods.setSaleType(index);

            // The entry time is the raw millisecond count as text, unlike the wrapped save time.
            goods.setInttime(l + "");//设置进入时间

            // 商品编号
            goods.setCGNo(goods_message.getCGNo());
            // 订单编号
            goods.setcNo(orderCNo);
            goods.setCGNum(goods_message.getCGNum());
            // 设置商品的款式信息
            goods.setcStyleNo(goods_message.getcStyleNo());
            goods.setcSize(goods_message.getcSize());
            goods.setcColor(goods_message.getcColor());
            goods.setCBarcode(goods_message.getCBarcode());
            //设置备注
            goods.setGoodNote(et_remarks.getText().toString().trim());
            goods.setTotalNumber(Utils.parseDouble(tv_all_amount.getText().toString()
                    .trim()));
            //设置金额
            totalPrice = Double.parseDouble(tv_subtotal.getText().toString().trim());

            goods.setTotalMoney(totalPrice);
            // 若为多尺码 则进行数据处理
            if (isMultiColorSize) {
                goods.setIsMultiStyle(1);
                for (int i = 0; i < saveMultis.size(); i++) {
                    List<MultiColorSizeBean> query1 = multiColorSizeDao.queryType(orderCNo, goods_message.getCGNo(), saveMultis.get(i).getCId(), index);
                    if (query1.size() > 0) {
                        MultiColorSizeBean multiColorSizeBean = query1.get(0);
                        String querySaveNumber = multiColorSizeBean.getSaveNumber();
                        String saveMultiNumber = saveMultis.get(i).getSaveNumber();
                        //查询出来的多颜色尺码的数量和保存在缓存中的数量相加
                        double add = Utils.parseDouble(querySaveNumber) + Utils.parseDouble(saveMultiNumber);
                        //  实例化数据类，并设置数据
                        multiColorSizeBean.setSaveNumber(add + "");
                        multiColorSizeBean.setSaleCount(add);
                        multiColorSizeBean.setSaleType(index);
                        multiColorSizeDao.updateBySaleType(multiColorSizeBean);
                    } else {
                        MultiColorSizeBean multi = saveMultis.get(i);
                        multi.setcNo(orderCNo);
                        multi.setcGNo(goods_message.getCGNo());
                        multi.setSaleType(index);
                        multiColorSizeDao.insert(multi);
                    }
                }
            } else {
                goods.setIsMultiStyle(0);
            }
            goodsInfoDao.insert(goods);
        }
        return true;
    }

    /**
     * Saves an edited line. It runs the same price and nonzero-total checks as saveToDatabase,
     * then either overwrites the line in place when the mode is unchanged, or re-saves it under
     * the new mode and deletes the old-mode records.
     */
    private boolean changeToDatabase() {
        double price;
        try {
            price = Double.parseDouble(et_sale_price
                    .getText().toString().trim());
        } catch (Exception e) {
            ToastUtil.showToast(DiaoBoGoodsActivity.this, "请输入正确的售价");
            return false;
        }
        double  allCount     = EditTextReader.getDoubleFromTextView(tv_all_amount);
        if (allCount == 0) {
            ToastUtil.showToast(DiaoBoGoodsActivity.this, "数量不能为0");
            return false;
        }
        //销售类型未改变时直接更新
        if (goods_message.getSaleType() == index) {

            List<GoodsBean> query = goodsInfoDao.queryBySaleType(goods_message.getcNo(), goods_message.getCGNo(), EditTextReader.appendIndex(new StringBuilder(), index, ""));
            if (isMultiColorSize) {
                // Every variant, not only selected ones, is checked by order, goods and variant
                // id; a stored row gets the current count (replacing, not adding), and a new
                // variant is inserted only if its count is positive.
                for (int i = 0; i < multiColorSizeBeanList.size(); i++) {

                    List<MultiColorSizeBean> query1 = multiColorSizeDao
                            .query(
                                    goods_message.getcNo(),
                                    goods_message.getCGNo(),
                                    multiColorSizeBeanList.get(i).getCId());
                    if (query1.size() > 0) {
                        MultiColorSizeBean multiColorSizeBean = query1
                                .get(0);
                        String querySaveNumber = multiColorSizeBeanList.get(i)
                                .getSaveNumber();
                        //  实例化数据类，并设置数据
                        multiColorSizeBean
                                .setSaveNumber(querySaveNumber + "");
                        multiColorSizeBean.setSaleCount(Utils.parseDouble(querySaveNumber));
                        multiColorSizeBean.setSaleType(index);
                        multiColorSizeDao
                                .updateBySaleType(multiColorSizeBean);
                    } else if (Utils.parseDouble(multiColorSizeBeanList.get(i).getSaveNumber()) > 0) {
                        MultiColorSizeBean multi = multiColorSizeBeanList.get(i);
                        multi.setcNo(orderCNo);
                        multi.setcGNo(goods_message.getCGNo());
                        multi.setSaleType(index);
                        multiColorSizeDao
                                .insert(multi);
                    }
                }
            }
            // Unlike the merge in saveToDatabase, the line's counts, totals, price and note are
            // replaced by the current values rather than added to them.
            double bigSaleCount   = EditTextReader.getDoubleFromEditText(et_sale_number_big);
            double smallSaleCount = EditTextReader.getDoubleFromEditText(et_sale_number_small);
            double allCounts      = EditTextReader.getDoubleFromTextView(tv_all_amount);
            double subtotal       = Double.parseDouble(tv_subtotal.getText().toString().trim());
            long l = System.currentTimeMillis();
            GoodsBean goods = query.get(0);
            // 当前时间
            goods
                    .setSaveGoodstime(EditTextReader.newStringBuilder("/Date(").append(l+PrintUtils2.lastTimestamp)
                            .append("+0800)/").toString());
            goods.setEditPrice(Double.parseDouble(et_sale_price
                    .getText().toString().trim()));
            goods.setBigUnitCount(bigSaleCount + "");
            goods.setSmallUnitCount(smallSaleCount + "");
            goods.setTotalNumber(allCounts);
            goods.setTotalMoney(subtotal);
            goods.setGoodNote(et_remarks.getText()
                    .toString().trim());
            goods.setSaleType(index);
            // The update is keyed by the fixed order number and the current mode, matching the
            // original type because they are equal in this branch.
            goodsInfoDao.updateBySaleType(goods, orderCNo, goods_message.getCGNo(), EditTextReader.appendIndex(new StringBuilder(), index, ""));
        } else {//销售类型已改变：先按新类型保存，再删除原类型的记录

            // Mode changed: the line is first saved under the new mode (merging into any line of
            // that mode), then the goods row and, for variant goods, the variant rows of the
            // original mode are deleted. The checks above already passed, so this save gets past
            // the same checks.
            saveToDatabase();
            //操作删除当前数据库里
            goodsInfoDao.deleteGood(goods_message.getcNo(), goods_message.getCGNo(), goods_message.getSaleType() + "");
            if (isMultiColorSize) {
                multiColorSizeDao.delete(goods_message.getcNo(), goods_message.getCGNo(), goods_message.getSaleType() + "");
            }
        }
        return true;
    }

}
