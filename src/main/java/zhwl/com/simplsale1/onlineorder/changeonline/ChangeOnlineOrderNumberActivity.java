/*
 * Edits the quantity, price and sale type of one goods line of an online order, then hands the
 * edited goods back to the caller as an activity result. initView binds the views. initData fills
 * them from the GoodsBean passed in the intent and starts server requests for the goods detail and
 * for the colour/size style list. initListener wires text watchers that are active only while
 * their field has focus, and restores a saved line when isChange holds a list index. Each edit
 * recomputes a base-unit total and a subtotal into tv_all_amount and tv_subtotal, either from the
 * big/small unit fields or, for goods with styles, from the per-style counts in saveMultis; commit
 * reads those two views back into goods_message and finishes with result code 7771.
 */
package zhwl.com.simplsale1.onlineorder.changeonline;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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

import com.bumptech.glide.Glide;

import app.text.EditTextReader;

import app.config.PrintUtils2;

import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.BaseActivity;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.MultiColorSizeBean;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.utils.AndroidBug5497Workaround;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

/**
 * The activity's fields are shared state between the view setup, the network callbacks, the
 * watchers and the adapter. index (sale type) and isMultiColorSize (single or per-style entry) are
 * declared near the end of the class and decide which total routine runs.
 */
public class ChangeOnlineOrderNumberActivity extends BaseActivity {
    public TextView tv_title_right;
    public ImageView iv_title_right;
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
    public LinearLayout ll_all_count;
    public TextView tv_all_amount;
    public TextView tv_subtotal;

    /**
     * Holds the "DB_ORDER" preferences; in the shown code it is only read once, for order_cNo.
     */
    public SharedPreferences sp;
    /**
     * Comes from the intent extra "goods_message" and is changed in place by the detail parser and
     * by commit, then sent back under the key "goodsmessage".
     */
    public GoodsBean goods_message;
    public SharedPreferences sp_logininfo;
    public String strHost;
    public String strPort;
    public String strUrl;
    /**
     * The button positions match the sale type values used in index: 0 is sale, 1 is give and 2 is
     * return. checkButton selects a button by its position in this array.
     */
    public Button[] buttons;
    public String cNote;
    /**
     * multiColorSizeBeanList holds every style returned by the server, while saveMultis holds only
     * the styles whose entered count is above zero. In multi-style mode the total sums saveMultis
     * alone, and saveMultis is returned as "saveList".
     */
    public MultiColorSizeAdapter multiColorSizeAdapter;
    public List<MultiColorSizeBean> multiColorSizeBeanList = new ArrayList<>();
    public ArrayList<MultiColorSizeBean> saveMultis = new ArrayList<>();
    /**
     * Picture paths from the goods detail, each prefixed with PrintUtils2.tenantCode and "/";
     * entries equal to "add" are skipped when one is picked to display.
     */
    public List<String> urls = new ArrayList<>();
    /**
     * Set to 1 once a picture load through Glide has been started.
     */
    public int aaa = 0;
    public View rootView;
    public SharedPreferences sp_setting;
    public String orderCNo;
    /**
     * Read from the intent with -1 as default. A value of 0 or more means an existing list row is
     * being edited: its saved values are restored, per-style edits rebuild saveMultis, and the
     * value is returned as "index".
     */
    public int isChange;
    public SharedPreferences sp_customer_info;
    public boolean isFristChangeFource;
    public AlertDialog dialog;
    public SearchDialog searchDialog;

    /**
     * Attached only while the small-unit field has focus, so code that sets that field's text
     * while it is unfocused does not trigger a recalculation.
     */
    public TextWatcher smallUnitCountWather = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The typed text goes through Utils.setMoreTwoInput first; then the totals are rebuilt
            // from all input fields, not only this one.
            Utils.setMoreTwoInput(s, et_sale_number_small);
            showTotalCountAndSubtotal();
        }

    };

    /**
     * Works like the small-unit watcher but for the big-unit field; it is added on focus and
     * removed on blur.
     */
    public TextWatcher bigUnitCountWather = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Recomputes from both unit fields, because the total is the big count times the goods
            // content plus the small count.
            Utils.setMoreTwoInput(s, et_sale_number_big);
            showTotalCountAndSubtotal();
        }

    };


    /**
     * 折扣监听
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
            double newPrice;
            try {
                // The discount is a percentage of the cost price CWPrice, not of CPPrice. For
                // example, a discount of 80 on a CWPrice of 12.5 gives 80 * 12.5 / 100 = 10, shown
                // as "10.00". Text that does not parse throws, the exception is swallowed, and the
                // price stays unchanged.
                newPrice = (Double.parseDouble(s.toString()) * goods_message.getCWPrice()) / 100;
                String format = new DecimalFormat("0.00").format(newPrice);
                // The price watcher is attached only while the price field has focus. While the
                // discount is being typed, this setText therefore does not trigger the reverse
                // calculation, which avoids a loop between the two watchers.
                et_sale_price.setText(format);
                showTotalCountAndSubtotal();
            } catch (Exception e) {
            }

        }
    };

    /**
     * 价格监听
     */
    public TextWatcher priceTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String s = editable.toString();
            // A '*' or '#' key is turned into a decimal point, so keypads without '.' can still
            // enter fractional prices. Only the first matching symbol type is handled on each
            // change.
            if (s.contains("*")) {
                // The watcher removes itself around its own setText so that the text change does
                // not re-enter afterTextChanged, and it restores the cursor to the end afterwards.
                et_sale_price.removeTextChangedListener(this);
                et_sale_price.setText(s.replace("*", "."));
                et_sale_price.setSelection(s.length());
                et_sale_price.addTextChangedListener(this);
            } else if (s.contains("#")) {
                et_sale_price.removeTextChangedListener(this);
                et_sale_price.setText(s.replace("#", "."));
                et_sale_price.setSelection(s.length());
                et_sale_price.addTextChangedListener(this);
            }
            double newDiscount;
            try {
                // The inverse of the discount calculation, rounded to a whole percent. For
                // example, a price of 10 on a CWPrice of 12.5 gives 10 / 12.5 * 100 = 80, shown as
                // "80". Empty or non-numeric text throws, is ignored, and leaves the discount and
                // totals as they were.
                newDiscount = (Double.parseDouble(editable.toString()) / goods_message.getCWPrice()) * 100;
                String format = new DecimalFormat("0").format(newDiscount);
                et_sale_discount.setText(format);
                showTotalCountAndSubtotal();
            } catch (Exception e) {
            }
        }
    };


    @Override
    public int getContentView() {
        // The layout is shared with the put-in-store screen; the title is changed to "商品修改" in
        // initView.
        return R.layout.activity_goods_putin_store_number;
    }

    @SuppressLint("NewApi")
    @Override
    public void initData() {
        // The loading dialog is shown by initMultiColorSize and dismissed when the style list
        // request fails, when it returns no styles, or after the style stock has been merged.
        searchDialog = new SearchDialog(this);
        searchDialog.create();
        searchDialog.setMessageText("正在获取商品信息...");

        // Cleared before any network result arrives, because parseMultiColorSizeStore appends to
        // this list instead of rebuilding it.
        saveMultis.clear();
        sp_setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
        sp = getSharedPreferences("DB_ORDER", Context.MODE_PRIVATE);
        orderCNo = sp.getString("order_cNo", "");
        sp_customer_info = getSharedPreferences("customer_info", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        // goods_message is dereferenced at once, so the caller must supply a GoodsBean under
        // "goods_message".
        goods_message = (GoodsBean) intent.getSerializableExtra("goods_message");
        isChange = intent.getIntExtra("isChange", -1);
        tv_goods_name.setText(goods_message.getCGName());
        tv_goods_barcode.setText(goods_message.getCBarcode());
        tv_goods_specification.setText(goods_message.getCModel());
        tv_goods_remarks.setText("无");
        btn_goods_sale.setSelected(true);
        // Initial values before any edit restore: the price is CPPrice, the discount is 100 and
        // the cost label shows CWPrice. The focus watchers are not attached yet, so these setText
        // calls compute nothing.
        et_sale_price.setText("" + goods_message.getCPPrice());
        et_sale_discount.setText("100");
        tv_cost_price.setText("" + goods_message.getCWPrice());
        // Both count fields start at "0", so the first recalculation reads zeros instead of blank
        // text.
        et_sale_number_small.setText("0");
        et_sale_number_big.setText("0");
        //获取初始登录信息
        sp_logininfo = this.getSharedPreferences("logininfo", MODE_PRIVATE);
        strHost = sp_logininfo.getString("strHost", "");
        strPort = sp_logininfo.getString("tcpPort", "");
        strPort = sp_logininfo.getString("strPort", "");
        strUrl = sp_logininfo.getString("strUrl", "");
        // The big-unit input row is shown only when the goods has a big unit name.
        // parseGoodsInfoJson repeats this check after the server returns the current unit names.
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
        // Starts the goods detail request and then the style list request. Each has its own
        // callback, and neither waits for the other.
        getGoodInfo();
        //初始化颜色尺码列表
        initMultiColorSize();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_multi_color_size.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter reads multiColorSizeBeanList, saveMultis and index directly, so it shows
        // whatever the style callbacks have filled in once notifyDataSetChanged is called.
        multiColorSizeAdapter = new MultiColorSizeAdapter();
        rv_multi_color_size.setAdapter(multiColorSizeAdapter);
        rv_multi_color_size.setNestedScrollingEnabled(false);
        sp_logininfo = this.getSharedPreferences("logininfo", MODE_PRIVATE);
        // For one specific DEVICE_BRAND value, except one DEVICE_MODEL, the input fields get
        // TYPE_NULL so that no soft keyboard opens for them. The same brand/model test guards
        // every showSoftInput call in this class.
        if (sp_logininfo.getString("DEVICE_BRAND", "").equals("alps")) {
            if (!sp_logininfo.getString("DEVICE_MODEL", "").equals("k39tv1_bsp_512")) {
                et_sale_number_big.setInputType(InputType.TYPE_NULL);
                et_sale_discount.setInputType(InputType.TYPE_NULL);
                et_sale_price.setInputType(InputType.TYPE_NULL);
                et_sale_number_small.setInputType(InputType.TYPE_NULL);
            }
        }
    }

    @Override
    public void initListener() {
        // The activity is registered as click listener for these views, and onViewClick switches
        // on their ids. checkButton and the restore block below use multiColorSizeAdapter and
        // goods_message, so initData must have run before this method.
        btn_goods_sale.setOnClickListener(this);
        btn_goods_give.setOnClickListener(this);
        btn_goods_return.setOnClickListener(this);
        btn_multi_color_size.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        // Each editable field follows the same pattern: on focus, select all and attach its
        // watcher; on blur, detach the watcher and write "0" into a blank field. Because the
        // watcher is already removed, that "0" does not start a recalculation.
        et_sale_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_sale_price.selectAll();
                    et_sale_price.addTextChangedListener(priceTextWatcher);
                } else {
                    et_sale_price.removeTextChangedListener(priceTextWatcher);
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
                    // The surrounding row's selected state follows focus, so the row highlights
                    // while its count is being edited.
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
                // A non-null Enter key-down event does nothing. Any other editor action, including
                // an IME done action with a null event or the key-up, submits through commit.
                // Returning true consumes every action.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                } else {
                    commit();
                }
                return true;
            }
        });
        et_remarks.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both branches are empty, so every editor action on the remarks field is consumed
                // without submitting.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                } else {

                }
                return true;
            }
        });
        // Restores the saved sale type and applies the matching visibility and focus. checkButton
        // also stores the value in index.
        checkButton(goods_message.getSaleType());
        // Restores a line being edited. The discount is the edit price as a percentage of CWPrice;
        // when CWPrice is 0 the computed ratio is not used and "100" is shown instead.
        if (isChange >= 0) {
            et_sale_price.setText("" + goods_message.getEditPrice());
            // For example, an edit price of 9 and a CWPrice of 12 give 9 / 12 * 100 = 75, shown as
            // "75".
            double discount = (goods_message.getEditPrice() / goods_message.getCWPrice()) * 100;
            String format = new DecimalFormat("0").format(discount);
            if (goods_message.getCWPrice() == 0) {
                et_sale_discount.setText("100");
            } else {
                et_sale_discount.setText(format);
            }

            // Math.abs is used because return lines are stored with negative counts, while the
            // input fields always show magnitudes.
            et_sale_number_big.setText("" + Math.abs(Utils.parseDouble(goods_message.getBigUnitCount())));
            et_sale_number_small.setText("" + Math.abs(Utils.parseDouble(goods_message.getSmallUnitCount())));
            if (!StringUtils.isEmpty(goods_message.getGoodNote()))
                et_remarks.setText(goods_message.getGoodNote());
            // The totals are written straight into the labels because no count watcher is attached
            // at this point.
            tv_all_amount.setText("" + goods_message.getTotalNumber());
            tv_subtotal.setText("" + goods_message.getTotalMoney());
            // The small-unit field is then overwritten with the saved total, so in edit mode it
            // holds the whole base-unit quantity.
            et_sale_number_small.setText("" + goods_message.getTotalNumber());
        }
        // Requesting focus attaches the small-unit watcher through its focus listener, so later
        // typing recalculates. The keyboard is opened only outside the brand/model case that
        // disables input.
        et_sale_number_small.setSelectAllOnFocus(true);
        et_sale_number_small.requestFocus();
        et_sale_number_small.selectAll();
        if (!sp_logininfo.getString("DEVICE_BRAND", "").equals("alps") || sp_logininfo.getString("DEVICE_MODEL", "").equals("k39tv1_bsp_512"))
            Utils.showSoftInput(et_sale_number_small);

    }

    @Override
    public void initView() {
        // Set here and not read anywhere in this class.
        isFristChangeFource = true;
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("商品修改");

        LinearLayout llTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        llTitleBack.setVisibility(View.VISIBLE);
        ImageView ivTitleBack = (ImageView) findViewById(R.id.iv_title_back);
        ivTitleBack.setVisibility(View.VISIBLE);
        TextView tvTitleBack = (TextView) findViewById(R.id.tv_title_back);
        tvTitleBack.setVisibility(View.VISIBLE);
        tvTitleBack.setOnClickListener(this);
        //提交
        LinearLayout llTitleRight = (LinearLayout) findViewById(R.id.ll_title_right);
        llTitleRight.setVisibility(View.VISIBLE);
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
        // The array order fixes the sale-type numbering: sale 0, give 1, return 2.
        buttons = new Button[]{btn_goods_sale, btn_goods_give, btn_goods_return};
        // Applies the AndroidBug5497Workaround helper to this activity; it must run after the
        // layout is in place.
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    public void onViewClick(View v) {
        // Both the title-bar "提交" text and the bottom submit view go through commit. The three
        // type buttons set index and refresh the screen through checkButton. The two multi-style
        // buttons only toggle the visibility of the style panel.
        switch (v.getId()) {
            case R.id.tv_title_right:
            case R.id.tv_submit:
                commit();
                break;
            case R.id.btn_goods_give://赠送
                index = 1;
                checkButton(index);
                break;
            case R.id.btn_goods_sale://销售
                index = 0;
                checkButton(index);
                break;
            case R.id.btn_goods_return://退货
                index = 2;
                checkButton(index);
                break;
            case R.id.btn_multi_color_close:
                btn_multi_color_size.setSelected(false);
                ll_multi_color_size2.setVisibility(View.GONE);
                break;
            case R.id.btn_multi_color_size:

                btn_multi_color_size.setSelected(true);
                ll_multi_color_size2.setVisibility(View.VISIBLE);
                break;
        }

    }

    private void commit() {
        // A line is accepted only when the total in tv_all_amount is above 0; otherwise a toast
        // says the quantity must be greater than 0 and nothing is returned.
        if (EditTextReader.getTextViewDouble(tv_all_amount) <= 0) {
            ToastUtil.showToast(this, "数量必须大于0");
            return;
        }
        // Marks the goods whenever the entered price differs from CPPrice; this is an exact double
        // comparison.
        if (EditTextReader.getEditTextDouble(et_sale_price) != goods_message.getCPPrice()) {
            goods_message.setJinjiaChange(true);
        }
        // The two branches differ only in the isMultiStyle flag and in whether saveMultis is
        // attached as "saveList"; both read the final values from the labels, not from the inputs.
        goods_message.setSaleType(index);
        if (!isMultiColorSize) {
            Intent intent = new Intent();
            goods_message.setEditPrice(Utils.parseDouble(et_sale_price.getText().toString().trim()));
            double allCount = EditTextReader.getTextViewDouble(tv_all_amount);
            goods_message.setTotalNumber(allCount);
            goods_message.setAllNumber(allCount);
            double allSubTotal = EditTextReader.getTextViewDouble(tv_subtotal);
            goods_message.setTotalMoney(allSubTotal);
            goods_message.setIsMultiStyle(0);
            intent.putExtra("goodsmessage", goods_message);
            //列表的index
            intent.putExtra("index", isChange);
            // The caller receives result code 7771 with the goods under "goodsmessage" and the
            // edited row position under "index", which is -1 for a new line.
            setResult(7771, intent);
            finish();
        } else {
            Intent intent = new Intent();
            goods_message.setEditPrice(Utils.parseDouble(et_sale_price.getText().toString().trim()));
            double allCount = EditTextReader.getTextViewDouble(tv_all_amount);
            goods_message.setTotalNumber(allCount);
            goods_message.setAllNumber(allCount);
            double allSubTotal = EditTextReader.getTextViewDouble(tv_subtotal);
            goods_message.setTotalMoney(allSubTotal);
            goods_message.setIsMultiStyle(1);
            intent.putExtra("index", isChange);
            intent.putExtra("goodsmessage", goods_message);
            intent.putParcelableArrayListExtra("saveList", saveMultis);
            setResult(7771, intent);
            finish();
        }

    }


    /**
     * 更新销售/赠送/退货按钮的状态
     *
     * @param index
     */
    private void checkButton(int index) {
        // The parameter is copied into the field, so programmatic calls such as the one in
        // initListener also update the current sale type.
        if (StringUtils.isEmpty(index + ""))
            index = 0;
        this.index = index;
        //设置选中状态的选中
        for (int i = 0; i < buttons.length; i++) {
            //只选中当前按钮，其余取消选中
            if (index == i) {
                buttons[i].setSelected(true);
            } else {
                buttons[i].setSelected(false);
            }
        }
        // Sale mode: price and discount are editable and the reduce markers are hidden. Focus ends
        // on the small-unit field because it is requested last. The totals are recomputed and the
        // list is redrawn so the style rows drop their reduce marker.
        if (index == 0) {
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
        } else if (index == 1) {
            et_sale_price.setVisibility(View.GONE);
            et_sale_discount.setVisibility(View.GONE);
            tv_zhe.setVisibility(View.GONE);
            tv_give_price.setVisibility(View.VISIBLE);
            tv_big_nuit_reduce.setVisibility(View.GONE);
            tv_small_nuit_reduce.setVisibility(View.GONE);
            et_sale_number_small.requestFocus();
            showTotalCountAndMoney();
            multiColorSizeAdapter.notifyDataSetChanged();
        } else if (index == 2) {
            et_sale_price.setVisibility(View.VISIBLE);
            et_sale_price.setText("" + goods_message.getCWPrice());
            et_sale_discount.setText("100");
            et_sale_discount.setVisibility(View.VISIBLE);
            et_sale_price.setEnabled(false);
            et_sale_discount.setEnabled(false);
            tv_zhe.setVisibility(View.VISIBLE);
            tv_give_price.setVisibility(View.GONE);
            // The big-unit reduce marker appears only when the goods has a big unit. The
            // small-unit marker and the per-row markers in the adapter are always shown in return
            // mode.
            if (StringUtils.isEmpty(goods_message.getCBigUnit())) {
                tv_big_nuit_reduce.setVisibility(View.GONE);
            } else {
                tv_big_nuit_reduce.setVisibility(View.VISIBLE);
            }
            et_sale_number_small.requestFocus();
            tv_small_nuit_reduce.setVisibility(View.VISIBLE);
            showTotalCountAndMoney();
            multiColorSizeAdapter.notifyDataSetChanged();
        }
        // After whichever branch ran, the discount field and its "折" label are hidden, so none of
        // the modes leaves them visible.
        et_sale_discount.setVisibility(View.GONE);
        tv_zhe.setVisibility(View.GONE);
    }

    private void getGoodInfo() {
        // Posts GetGoodsDetail with the goods number and PrintUtils2.userName as company token.
        // The response goes to parseGoodsInfoJson, and a failure is ignored.
        HttpHelper httpHelper = new HttpHelper(this);
        try {
            JSONObject obj = new JSONObject();
            obj.put("strGNo", goods_message.getCGNo());
            obj.put("strCompToken", PrintUtils2.userName);
            obj.put("strToken", "");
            httpHelper.postToServer(obj.toString(), "GetGoodsDetail", new HttpResultListener() {
                @Override
                public void success(String json) {
                    parseGoodsInfoJson(json);
                }

                @Override
                public void fail(String msg) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getGoodsImage() {
        // Asks GetGdsPic for picture type 0 of this goods; the base64 result goes to loadImage,
        // and a failure shows a toast.
        HttpHelper httpHelper = new HttpHelper(this);
        try {
            JSONObject obj = new JSONObject();
            obj.put("strGdsNo", goods_message.getCGNo());
            obj.put("iPicType", 0);
            obj.put("strCompToken", PrintUtils2.userName);
            obj.put("strToken", "");
            httpHelper.postToServer(obj.toString(), "GetGdsPic", new HttpResultListener() {
                @Override
                public void success(String json) {
                    loadImage(json);
                }

                @Override
                public void fail(String msg) {
                    ToastUtil.showToast(ChangeOnlineOrderNumberActivity.this, "获取商品图片失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getMultiColorSizeStore() {
        // Requests the stock of each style in the default depot from settings, falling back to
        // "CK-1". The result is merged into the style list by parseMultiColorSizeStore.
        try {
            JSONObject obj = new JSONObject();
            obj.put("strGNo", goods_message.getCGNo());
            obj.put("strDepotNo1", sp_setting.getString("default_ck_id", "CK-1"));
            obj.put("strCompToken", PrintUtils2.userName);
            obj.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.postToServer(obj.toString(), "GetGdsStyleList", new HttpResultListener() {
                @Override
                public void success(String json) {
                    parseMultiColorSizeStore(json);
                }

                @Override
                public void fail(String msg) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getStoreNumber(String depotNo) {
        // Requests stock for the goods and its style number in the given depot.
        // parseKuCunNumberJson keeps only the entry for the default depot; on failure the stock
        // field shows "0".
        HttpHelper httpHelper = new HttpHelper(this);
        try {
            JSONObject obj = new JSONObject();
            obj.put("strGNo", goods_message.getCGNo());
            obj.put("strStyleNo", goods_message.getcStyleNo());
            obj.put("strCompToken", PrintUtils2.userName);
            obj.put("strDepotNo", depotNo);
            obj.put("strToken", "");
            httpHelper.postToServer(obj.toString(), "GetGdsCount", new HttpResultListener() {
                @Override
                public void success(String json) {
                    parseKuCunNumberJson(json);
                }

                @Override
                public void fail(String msg) {
                    ToastUtil.showToast(ChangeOnlineOrderNumberActivity.this, "获取库存失败");
                    et_store_number.setText("0");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initMultiColorSize() {
        // Starts the style chain: GetGoodsStyleList with query type 1 fills the style list in
        // parseMultiColorSize, which then asks for per-depot stock. The list is cleared first, so
        // a repeated call does not duplicate rows.
        multiColorSizeBeanList.clear();
        searchDialog.show();
        //获取颜色尺码，得去商品的再去仓库的
        try {
            JSONObject obj = new JSONObject();
            obj.put("strGId", goods_message.getCGNo());
            obj.put("iQueryType", 1);
            obj.put("strCompToken", PrintUtils2.userName);
            obj.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.postToServer(obj.toString(), "GetGoodsStyleList", new HttpResultListener() {
                @Override
                public void success(String json) {
                    parseMultiColorSize(json);
                }

                @Override
                public void fail(String msg) {
                    // Only the dialog is closed on failure, so the screen stays in single-count
                    // mode with the multi-style panel in its layout default.
                    searchDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图片
     *
     * @param json
     */
    private void loadImage(String json) {
        Bitmap bitmap;
        try {
            // Reads the base64 field "strPic", decodes it to bytes and then to a bitmap.
            // BitmapFactory returns null for bytes it cannot decode, and setting a null bitmap
            // clears the image.
            JSONObject object = new JSONObject(json);
            String strPic = object.getString("strPic");
            byte[] bytesPic = Base64.decode(strPic, Base64.DEFAULT);
            if (bytesPic.length < 0) {
                iv_goods_image.setImageResource(R.drawable.goods_no_pic);
            } else {
                bitmap = BitmapFactory.decodeByteArray(bytesPic, 0, bytesPic.length);
                iv_goods_image.setImageBitmap(bitmap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // After the picture arrives, focus returns to the small-unit field with its text selected,
        // and the keyboard is opened outside the disabled-input device case.
        et_sale_number_small.setSelectAllOnFocus(true);
        et_sale_number_small.requestFocus();
        et_sale_number_small.selectAll();
        if (!sp_logininfo.getString("DEVICE_BRAND", "").equals("alps") || sp_logininfo.getString("DEVICE_MODEL", "").equals("k39tv1_bsp_512"))
            Utils.showSoftInput(et_sale_number_small);
    }


    /**
     * 解析商品详情
     *
     * @param json
     */
    private void parseGoodsInfoJson(String json) {
        try {
            // Refreshes the goods from the detail response: barcode, content, the basic and big
            // unit names, model and note. The visible unit labels and the big-unit row are then
            // updated to match.
            JSONObject obj = new JSONObject(json);
            JSONObject jsonGoodsDetail = obj.optJSONObject("jsonGoodsDetail");
            String barcode = jsonGoodsDetail.optString("cBarcode");
            tv_goods_barcode.setText(barcode);
            // cContent is the number of base units in one big unit; showTotalCountAndSubtotal
            // multiplies the big-unit count by it.
            int ccontent = jsonGoodsDetail.optInt("cContent");

            goods_message.setCContent(ccontent);
            String cUName = jsonGoodsDetail.optString("cBUnitName");//基础单位
            String cBigUName = jsonGoodsDetail.optString("cUName1");//大单位
            String 规格 = jsonGoodsDetail.optString("cModel");
            goods_message.setCBasicUnit(cUName);
            goods_message.setCBigUnit(cBigUName);
            goods_message.setCModel(规格);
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
            // The goods note is kept in cNote; the remark label stays at "无", as set in initData.
            cNote = jsonGoodsDetail.optString("cNote");
            String cPicURL = jsonGoodsDetail.optString("cPicURL");
            String cPicURL1 = jsonGoodsDetail.optString("cPicURL1");
            String cPicURL2 = jsonGoodsDetail.optString("cPicURL2");
            String cPicURL3 = jsonGoodsDetail.optString("cPicURL3");
            String cPicURL4 = jsonGoodsDetail.optString("cPicURL4");


            // Each non-empty picture path among cPicURL through cPicURL4 is added with the tenant
            // code and "/" prefixed, in field order.
            if (!StringUtils.isEmpty(cPicURL)) {
                String s = PrintUtils2.tenantCode + "/" + cPicURL;
                urls.add(s);
            }
            if (!StringUtils.isEmpty(cPicURL1)) {
                String s1 = PrintUtils2.tenantCode + "/" + cPicURL1;
                urls.add(s1);
            }
            if (!StringUtils.isEmpty(cPicURL2)) {
                String s2 = PrintUtils2.tenantCode + "/" + cPicURL2;
                urls.add(s2);
            }
            if (!StringUtils.isEmpty(cPicURL3)) {
                String s3 = PrintUtils2.tenantCode + "/" + cPicURL3;
                urls.add(s3);
            }
            if (!StringUtils.isEmpty(cPicURL4)) {
                String s4 = PrintUtils2.tenantCode + "/" + cPicURL4;
                urls.add(s4);
            }


            boolean isAdd = false;
            // Only the first usable path is loaded, with a loading placeholder and an error image.
            // If no path was added, the no-picture drawable is shown.
            for (int i = 0; i < urls.size(); i++) {
                String s = urls.get(i);
                if (s.equals("add")) {
                    continue;
                }
                aaa = 1;
                Glide.with(this).load(s).placeholder(R.drawable.image_loadding_small).error(R.drawable.picture_error_small).into(iv_goods_image);
                isAdd = true;
                break;
            }
            if (!isAdd) {
                iv_goods_image.setImageResource(R.drawable.goods_no_pic);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseKuCunNumberJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // getJSONArray throws when "jsonGds" is missing; the catch then leaves the stock field
            // as it was.
            JSONArray jsonGds = obj.getJSONArray("jsonGds");
            for (int i = 0; i < jsonGds.length(); i++) {
                JSONObject objStore = jsonGds.getJSONObject(i);
                String cDepotNo = objStore.getString("cDepotNo");
                // Only the entry for the default depot from settings is used. If several entries
                // match, the last one wins.
                if (cDepotNo.equals(sp_setting.getString("default_ck_id", "CK-1"))) {
                    goods_message.setcDepotNo(cDepotNo);
                    int cStock = objStore.getInt("cStock");
                    et_store_number.setText(cStock + "");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseMultiColorSize(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONArray jsonArray = object.optJSONArray("jsonGdsStyle");
            // optJSONArray returns null when the key is absent, so a missing "jsonGdsStyle" takes
            // the empty branch.
            if (jsonArray == null || jsonArray.length() == 0) {
                // No styles: the screen stays in single-count mode. The stock lookup runs with an
                // empty depot number, the style panel is hidden and the total row shown, and the
                // dialog is closed here because no stock merge follows.
                isMultiColorSize = false;
                getStoreNumber("");
                //没有
                ll_multi_color_size1.setVisibility(View.GONE);
                ll_all_count.setVisibility(View.VISIBLE);
                et_sale_number_small.setSelectAllOnFocus(true);
                et_sale_number_small.requestFocus();
                et_sale_number_small.selectAll();
                if (!sp_logininfo.getString("DEVICE_BRAND", "").equals("alps") || sp_logininfo.getString("DEVICE_MODEL", "").equals("k39tv1_bsp_512"))
                    Utils.showSoftInput(et_sale_number_small);
                searchDialog.dismiss();
                return;
            }
            // Switches to multi-style mode before filling the list, so the panel is visible by the
            // time the stock merge notifies the adapter.
            showIsMultiSytle();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                MultiColorSizeBean bean = new MultiColorSizeBean();
                String cId = jsonObject.optString("cId");
                bean.setCId(cId);
                String cGId = jsonObject.optString("cGId");
                bean.setCGId(cGId);
                String cColor = jsonObject.optString("cColor");
                bean.setCColor(cColor);
                String cSize = jsonObject.optString("cSize");
                bean.setCSize(cSize);
                String cBarcode = jsonObject.optString("cBarcode");
                bean.setCBarcode(cBarcode);
                String cUName = jsonObject.optString("cUName");
                bean.setCUName(cUName);
                String cUName1 = jsonObject.optString("cUName1");
                bean.setCUName1(cUName1);
                int iIsParStock = jsonObject.optInt("iIsParStock");
                bean.setIIsParStock(iIsParStock);
                int iMinStock = jsonObject.optInt("iMinStock");
                bean.setIMinStock(iMinStock);
                int iSafeStock = jsonObject.optInt("iSafeStock");
                bean.setISafeStock(iSafeStock);
                int iMaxStock = jsonObject.optInt("iMaxStock");
                bean.setIMaxStock(iMaxStock);
                int iDelFlag = jsonObject.optInt("iDelFlag");
                bean.setIDelFlag(iDelFlag);
                // Every style starts with a count of "0". Counts from a previously saved line are
                // applied only after the stock merge.
                bean.setSaveNumber("0");
                multiColorSizeBeanList.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The stock request follows the style list, even when parsing stopped early with a
        // JSONException.
        getMultiColorSizeStore();
    }

    private void parseMultiColorSizeStore(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONArray jsonArray = object.optJSONArray("jsonGdsStyle");
            // Matches each stock entry to a style by comparing the entry's cStyleNo with the
            // style's cId, and stores "cStock1" as that style's stock.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                for (int j = 0; j < multiColorSizeBeanList.size(); j++) {
                    if (jsonObject.optString("cStyleNo").equals(multiColorSizeBeanList.get(j).getCId())) {
                        String cStock = jsonObject.optString("cStock1");
                        multiColorSizeBeanList.get(j).setcStock1Double(cStock);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //判断是否需要填写原有数据
        StringBuilder mutliString = goods_message.getMutliString();
        if (mutliString != null) {
            String[] split = mutliString.toString().split(";");
            //赋初值
            for (int i = 0; i < split.length; i++) {
                String[] strings = split[i].split("/");
                for (int j = 0; j < multiColorSizeBeanList.size(); j++) {
                    if (strings[0].equals(multiColorSizeBeanList.get(j).getCColor()) && strings[1].equals(multiColorSizeBeanList.get(j).getCSize())) {
                        multiColorSizeBeanList.get(j).setSaveNumber(strings[2]);
                    }
                }
            }
        }
        // Every style with a restored count above zero is appended to saveMultis, which initData
        // emptied. The multi-style total then starts from the saved quantities.
        for (int j = 0; j < multiColorSizeBeanList.size(); j++) {
            if (Utils.parseDouble(multiColorSizeBeanList.get(j).getSaveNumber()) > 0)
                saveMultis.add(multiColorSizeBeanList.get(j));
        }
        multiColorSizeAdapter.notifyDataSetChanged();
        // The stock field shows the sum of all styles' stock, formatted with NumberUtils.saveToUp.
        double storeNumber = setMultiColorSizeTotalStore();
        et_store_number.setText(NumberUtils.saveToUp(storeNumber) + "");
        searchDialog.dismiss();
    }

    private void saveChangedEditItemGoods(String count, int position) {
        // Used while editing an existing line: saveMultis is rebuilt from every style with a
        // positive count before the single-row update, so restored rows and newly typed rows stay
        // consistent.
        saveMultis.clear();
        for (int i = 0; i < multiColorSizeBeanList.size(); i++) {
            if (Utils.parseDouble(multiColorSizeBeanList.get(i).getSaveNumber()) > 0)
                saveMultis.add(multiColorSizeBeanList.get(i));
        }
        saveEditItemGoods(count, position);
    }

    private void saveEditItemGoods(String count, int position) {
        try {
            boolean hasItem = false;
            // A blank count or one that parses to 0 is stored as "0". A row holding "0" is treated
            // as not entered and is removed from saveMultis.
            if (StringUtils.isEmpty(count) || Utils.parseDouble(count) == 0)
                count = "0";
            MultiColorSizeBean id = multiColorSizeBeanList.get(position);
            id.setSaveNumber(count);
            // Rows are matched by cId. A "0" count removes the match and stops the loop; any other
            // count updates the matched entry, and the loop goes on through the rest of the list.
            for (int i = 0; i < saveMultis.size(); i++) {
                if (saveMultis.get(i).getCId().equals(id.getCId())) {
                    hasItem = true;
                    if (count.equals("0")) {
                        saveMultis.remove(i);
                        break;
                    } else {
                        MultiColorSizeBean bean = saveMultis.get(i);
                        bean.setSaveNumber(count);
                    }
                }
            }
            // A new non-zero count adds the style bean itself to saveMultis. A zero count for a
            // style that was not saved returns early without recomputing the totals.
            if (!hasItem) {
                if (count.equals("0")) {
                    return;
                } else
                    saveMultis.add(id);
            }
            showTotalCountAndSubtotalMulti();
        } catch (Exception e) {

        }
    }

    public void showTotalCountAndMoney() {
        // Chooses the total routine for the current entry mode; checkButton calls it after each
        // sale-type change.
        if (!isMultiColorSize) {
            showTotalCountAndSubtotal();
        } else {
            showTotalCountAndSubtotalMulti();
        }
    }

    private void showIsMultiSytle() {
        // Enters multi-style mode: the single total row is hidden, and the style panel and its
        // list are opened with the toggle button selected.
        isMultiColorSize = true;
        ll_all_count.setVisibility(View.GONE);
        ll_multi_color_size1.setVisibility(View.VISIBLE);
        btn_multi_color_size.setSelected(true);
        ll_multi_color_size2.setVisibility(View.VISIBLE);

    }

    private void showTotalCountAndSubtotal() {
        // Single-count total. count is the big-unit count times cContent plus the small count;
        // subtotal is count times price, formatted to two decimals. Any exception, such as
        // unparsable price text, leaves both labels unchanged.
        try {
            double count = 0;
            String editPrice = et_sale_price.getText().toString().trim();
            double price = StringUtils.isEmpty(editPrice) ? 0 : Double.parseDouble(editPrice);
            double countBigUnit = StringUtils.isEmpty(et_sale_number_big.getText().toString().trim()) ? 0 : Utils.parseDouble(et_sale_number_big.getText().toString().trim());
            double countSmallUnit = StringUtils.isEmpty(et_sale_number_small.getText().toString().trim()) ? 0 : Utils.parseDouble(et_sale_number_small.getText().toString().trim());

            // For example, 2 big units with a content of 12 plus 3 small units give 27, and a
            // price of 10 gives a subtotal of "270.00".
            double numberBigUnit = countBigUnit * goods_message.getCContent();
            count = numberBigUnit + countSmallUnit;
            // Give mode keeps the count but uses a price of 0. Return mode forces the count
            // negative and uses CWPrice, so 27 units at a CWPrice of 8 give -27 and "-216.00".
            if (index == 1) {
                count = numberBigUnit + countSmallUnit;
                price = 0;
            } else if (index == 2) {
                count = -Math.abs(numberBigUnit + countSmallUnit);
                price = goods_message.getCWPrice();
            }


            tv_all_amount.setText(count + "");
            double subtotal = count * price;
            String format = new DecimalFormat("0.00").format(subtotal);
            tv_subtotal.setText(format);
        } catch (Exception e) {

        }
    }

    private void showTotalCountAndSubtotalMulti() {
        // Multi-style total: the counts of the rows in saveMultis are summed. Give mode uses a
        // price of 0; return mode makes the sum negative and prices it at CWPrice. For example,
        // counts 3 and 2 at a price of 5 give 5 and "25.00".
        double count = 0;
        for (int i = 0; i < saveMultis.size(); i++) {
            String aDouble = saveMultis.get(i).getSaveNumber();
            count = count + Utils.parseDouble(aDouble);
        }
        try {
            double price = 0;
            String editPrice = et_sale_price.getText().toString().trim();
            price = StringUtils.isEmpty(editPrice) ? 0 : Double.parseDouble(editPrice);
            if (index == 1) {
                price = 0;
            } else if (index == 2) {
                count = -Math.abs(count);
                price = goods_message.getCWPrice();
            }
            tv_all_amount.setText(NumberUtils.saveToUp(count) + "");
            double subtotal = count * price;
            String format = new DecimalFormat("0.00").format(subtotal);
            tv_subtotal.setText(format);
        } catch (Exception e) {

        }

    }

    /**
     * The current sale type: 0 sale, 1 give, 2 return. It is read by both total routines, by
     * commit and by the adapter's reduce marker.
     */
    public int index = 0;
    /**
     * Set to false when no styles are returned and to true by showIsMultiSytle; it chooses the
     * total routine and the shape of the result in commit.
     */
    public Boolean isMultiColorSize = false;

    private void commitSure() {
        // Submits like commit but without the positive-quantity check and without the
        // purchase-price flag. The price is read through EditTextReader instead of parsing the
        // text directly.
        goods_message.setSaleType(index);
        if (!isMultiColorSize) {
            Intent intent = new Intent();
            double price = EditTextReader.getEditTextDouble(et_sale_price);
            goods_message.setEditPrice(price);
            double allCount = EditTextReader.getTextViewDouble(tv_all_amount);
            goods_message.setTotalNumber(allCount);
            goods_message.setAllNumber(allCount);
            double allSubTotal = EditTextReader.getTextViewDouble(tv_subtotal);
            goods_message.setTotalMoney(allSubTotal);
            goods_message.setIsMultiStyle(0);
            intent.putExtra("goodsmessage", goods_message);
            //列表的index
            intent.putExtra("index", isChange);
            setResult(7771, intent);
            finish();
        } else {
            Intent intent = new Intent();
            double price = EditTextReader.getEditTextDouble(et_sale_price);
            goods_message.setEditPrice(price);
            double allCount = EditTextReader.getTextViewDouble(tv_all_amount);
            goods_message.setTotalNumber(allCount);
            goods_message.setAllNumber(allCount);
            double allSubTotal = EditTextReader.getTextViewDouble(tv_subtotal);
            goods_message.setTotalMoney(allSubTotal);
            goods_message.setIsMultiStyle(1);
            intent.putExtra("index", isChange);
            intent.putExtra("goodsmessage", goods_message);
            intent.putParcelableArrayListExtra("saveList", saveMultis);
            setResult(7771, intent);
            finish();
        }
    }

    /**
     * 进价提示框
     */
    private void showAlertDiallg() {
        // Builds a dialog from dialog_aleart1 that asks whether to continue because the purchase
        // price is higher than last time. The close icon dismisses it, and the confirm text
        // submits through commitSure.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_aleart1, null);
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tvMessage.setText("本次进价大于上次进价，是否继续");
        ImageView ivDialogClose = (ImageView) view.findViewById(R.id.iv_dialog_close);
        ivDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitSure();
            }
        });
    }

    private double setMultiColorSizeTotalStore() {
        // Adds up the cStock1 values of every style row, including rows with no entered count.
        double num = 0;
        for (int i = 0; i < multiColorSizeBeanList.size(); i++) {
            num = num + Utils.parseDouble(multiColorSizeBeanList.get(i).getcStock1());
        }
        return num;
    }


    /**
     * Shows one row per entry of multiColorSizeBeanList. Each row's count edits are written back
     * to that list and to saveMultis by a MutliTextWathcher bound to the row's position.
     */
    public class MultiColorSizeAdapter extends RecyclerView.Adapter<MultiColorSizeViewHolder> {

        @Override
        public MultiColorSizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ChangeOnlineOrderNumberActivity.this).inflate(R.layout.item_multi_color_size, parent, false);
            MultiColorSizeViewHolder viewHolder = new MultiColorSizeViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MultiColorSizeViewHolder holder, int position) {
            // A blank colour or size clears the label, so a recycled row does not keep the text
            // from the row it showed before.
            if (!StringUtils.isEmpty(multiColorSizeBeanList.get(position).getCColor()))
                holder.tv_multi_color.setText(multiColorSizeBeanList.get(position).getCColor());
            else
                holder.tv_multi_color.setText(null);
            if (!StringUtils.isEmpty(multiColorSizeBeanList.get(position).getCSize())) {
                holder.tv_multi_size.setText(multiColorSizeBeanList.get(position).getCSize());
            } else {
                holder.tv_multi_size.setText(null);
            }
            holder.tv_multi_store.setText(multiColorSizeBeanList.get(position).getcStock1());
            holder.tv_base_unit.setText(goods_message.getCBasicUnit());
            // Sets the stored count while the row's watcher is not attached, so binding a row does
            // not save or recompute anything.
            holder.et_multi_count.setText(multiColorSizeBeanList.get(position).getSaveNumber());
            // The reduce marker follows return mode. checkButton calls notifyDataSetChanged, so
            // the rows update when the type changes.
            if (index == 2) {
                holder.tv_multi_reduce.setVisibility(View.VISIBLE);
            } else {
                holder.tv_multi_reduce.setVisibility(View.GONE);
            }
            if (sp_logininfo.getString("DEVICE_BRAND", "").equals("alps")) {
                if (!sp_logininfo.getString("DEVICE_MODEL", "").equals("k39tv1_bsp_512"))
                    holder.et_multi_count.setInputType(InputType.TYPE_NULL);
            }
            // 同一个监听在获得焦点时添加、失去焦点时移除
            final MutliTextWathcher mutliTextWathcher = new MutliTextWathcher(position);
            // setOnFocusChangeListener replaces the listener from any earlier bind, so a recycled
            // holder adds only the watcher for its current position when it gains focus.
            holder.et_multi_count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        holder.et_multi_count.addTextChangedListener(mutliTextWathcher);
                    } else {
                        holder.et_multi_count.removeTextChangedListener(mutliTextWathcher);
                    }
                }
            });
            // The first row takes focus whenever it is bound, and the keyboard opens outside the
            // disabled-input device case.
            if (position == 0) {
                holder.et_multi_count.requestFocus();
                if (!sp_logininfo.getString("DEVICE_BRAND", "").equals("alps") || sp_logininfo.getString("DEVICE_MODEL", "").equals("k39tv1_bsp_512"))
                    Utils.showSoftInput(holder.et_multi_count);
            }

        }

        @Override
        public int getItemCount() {
            return multiColorSizeBeanList.size();
        }
    }

    /**
     * Forwards each count change in a style row, together with the row's position, to the save
     * logic.
     */
    public class MutliTextWathcher implements TextWatcher {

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
            // When an existing line is edited, saveMultis is rebuilt from all positive rows before
            // the change is applied; for a new line only the changed row is updated.
            if (isChange >= 0) {
                saveChangedEditItemGoods(s.toString(), position);
            } else {

                saveEditItemGoods(s.toString(), position);
            }
        }
    }

    /**
     * Holds the views of one style row; each of them is looked up once, when the holder is
     * created.
     */
    public class MultiColorSizeViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_multi_color;
        public TextView tv_multi_size;
        public TextView tv_multi_store;
        public TextView tv_multi_reduce;
        public EditText et_multi_count;
        public TextView tv_base_unit;
        public View rootView;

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

}
