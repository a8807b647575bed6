/*
 * Edits one goods line in one of three modes (index 0, 1 or 2) and returns the edited GoodsBean to
 * the caller with result code 7771. initData reads the bean and the isChange position from the
 * intent, fills the fields and posts the image and style-list requests. initListener wires the
 * inputs, applies the bean's sale type and, when isChange is 0 or more, restores the saved price
 * and counts. The style-list reply chooses between single-style entry (big and small unit counts)
 * and a per-style list whose stock comes from a second request. Count and price edits recompute
 * the quantity and subtotal labels, and commit copies those labels back into the bean.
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
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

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
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.MultiColorSizeBean;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.utils.AndroidBug5497Workaround;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

/**
 * Most fields are views bound once in initView. The rest is state shared by the watchers, the
 * network callbacks and commit: goods_message, index, isChange, isMultiColorSize and the two style
 * lists.
 */
public class GoodsReturnNumberActivity extends BaseActivity {
    public View rootView;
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
    /**
     * Ordered so that position i matches mode index i in checkButton: sale, give, return.
     */
    public Button[] buttons;
    public EditText et_remarks;
    public LinearLayout ll_remarks;
    public TextView btn_multi_color_size;
    public TextView btn_multi_color_close;
    public LinearLayout ll_multi_color_size1;
    public RecyclerView rv_multi_color_size;
    public LinearLayout ll_multi_color_size2;
    public TextView tv_submit;
    public MultiColorSizeAdapter multiColorSizeAdapter;
    /**
     * Holds one bean per style returned by GetGoodsStyleList. Adapter positions and
     * MutliTextWathcher positions index straight into this list, and each bean's saveNumber holds
     * the count typed for that style.
     */
    public List<MultiColorSizeBean> multiColorSizeBeanList=new ArrayList<MultiColorSizeBean>();
    public boolean isFristChangeFource;
    public SharedPreferences sp_setting;
    /**
     * Read from the "goods_message" intent extra and dereferenced at once in initData, so the
     * caller must supply it. commit writes the edited price and totals into this same object and
     * returns it.
     */
    public GoodsBean goods_message;
    /**
     * Is -1 when the caller sends no "isChange" extra. A value of 0 or more makes initListener
     * restore the saved values, and the value is echoed back as the "index" result extra.
     */
    public int isChange;
    /**
     * Holds the styles with a count above zero. It stores the same bean objects as
     * multiColorSizeBeanList, so a setSaveNumber on a list bean is seen here too. It is summed for
     * the multi-style total and returned as "saveList".
     */
    public ArrayList<MultiColorSizeBean> saveMultis=new ArrayList<MultiColorSizeBean>();
    public TextView tv_all_amount;
    public TextView tv_subtotal;
    /**
     * Attached to the small-unit field only while that field has focus, so setText calls made
     * elsewhere in code do not recompute totals through it.
     */
    public TextWatcher smallUnitCountWather=new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    showTotalCountAndSubtotal();
                }
            };
    /**
     * Follows the same focus-scoped pattern as the small-unit watcher, for the big-unit count.
     */
    public TextWatcher bigUnitCountWather=new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    showTotalCountAndSubtotal();
                }
            };

    /**
     * Attached only while the discount field has focus, and turns a percentage into a price:
     * discount 80 with CWPrice 12.5 gives 80*12.5/100 = 10.00. The price watcher is detached at
     * that moment because the price field is not focused, so writing the price does not bounce
     * back into the discount.
     */
    public TextWatcher discountTextWatcher=new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try{
                        double v = Utils.parseDouble(s.toString());
                        double cWPrice = goods_message.getCWPrice();
                        double price=v*cWPrice/100;// 折扣除以100 乘以 cWPrice 等于 实际价格

                        DecimalFormat df = new DecimalFormat("0.00");
                        String dlt = df.format(price);
                        et_sale_price.setText(dlt);
                        showTotalCountAndSubtotal();
                    }catch(Exception e){}
                }
            };

    /**
     * Attached only while the price field has focus. It first turns the "*" or "#" shortcut into a
     * decimal point, so "12*5" becomes "12.5". It detaches itself around setText so the rewrite
     * does not re-enter this method, and because the replacement keeps the length, the cursor goes
     * to the end. It then derives the discount as price/CWPrice*100 rounded to a whole number:
     * price 10 with CWPrice 12.5 gives 80.
     */
    public TextWatcher priceTextWatcher=new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    String string = s.toString();
                    if(string.contains("*")){//小数点的快捷键*，替换*为点
                        et_sale_price.removeTextChangedListener(this);
                        et_sale_price.setText(string.replace("*", "."));
                        et_sale_price.setSelection(string.length());
                        et_sale_price.addTextChangedListener(this);
                    }else if(string.contains("#")){//小数点的快捷键#，替换#为点
                        et_sale_price.removeTextChangedListener(this);
                        et_sale_price.setText(string.replace("#", "."));
                        et_sale_price.setSelection(string.length());
                        et_sale_price.addTextChangedListener(this);
                    }
                    // Stops before the discount when CWPrice is 0, since the division below would
                    // have a zero divisor.
                    if(goods_message.getCWPrice()==0)return;
                    try{
                        double v = Utils.parseDouble(s.toString());
                        double discount=v/goods_message.getCWPrice()*100;
                        DecimalFormat df = new DecimalFormat("0");
                        String dlt = df.format(discount);
                        et_sale_discount.setText(dlt);
                        showTotalCountAndSubtotal();
                    }catch(Exception e)
                    {

                    }
                }
            };
    public SharedPreferences sp;
    public String orderCNo;
    public SearchDialog searchDialog;
    /**
     * Set by the style-list reply. It picks the total calculation in showTotalCountAndMoney and
     * the result shape in commit.
     */
    public Boolean isMultiColorSize=false;
    public SharedPreferences sp_customer_info;
    public LinearLayout ll_big_unit;
    public TextView tv_big_nuit_reduce;
    public TextView tv_small_nuit_reduce;
    public TextView tv_give_price;
    public TextView tv_zhe;
    public LinearLayout ll_small_unit_count;
    public LinearLayout ll_all_count;
    public SharedPreferences sp_logininfo;

    @Override
    public int getContentView() {
        return R.layout.activity_goods_return_number;
    }

    /**
     * Binds the views and shows the back and submit title items, with this activity as their click
     * listener. It also builds the mode button array that checkButton walks.
     */
    @Override
    public void initView() {
        isFristChangeFource = true;
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("商品退货");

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

        //合计数量
        ll_all_count = (LinearLayout) findViewById(R.id.ll_all_count);
        tv_all_amount = (TextView) findViewById(R.id.tv_all_amount);
        tv_subtotal = (TextView) findViewById(R.id.tv_subtotal);

        buttons = new Button[]{btn_goods_sale, btn_goods_give, btn_goods_return};
        AndroidBug5497Workaround.assistActivity(this);//解决键盘遮挡EditText
    }

    /**
     * Must run before the checkButton call in initListener, because it creates the
     * multiColorSizeAdapter that checkButton notifies. Price starts at the bean's CPPrice with a
     * discount of 100, and both counts start at "0". The count watchers are only added by focus
     * listeners set later in initListener, so these writes do not recompute totals.
     */
    @SuppressLint("NewApi")
    @Override
    public void initData() {
        searchDialog=new SearchDialog(this);
        searchDialog.create();
        searchDialog.setMessageText("正在获取商品信息...");
        saveMultis.clear();
        sp_setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
        sp = getSharedPreferences("DB_ORDER", Context.MODE_PRIVATE);
        orderCNo = sp.getString("order_cNo", "");
        sp_customer_info = getSharedPreferences("customer_info", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        goods_message = (GoodsBean) intent.getSerializableExtra("goods_message");
        isChange = intent.getIntExtra("isChange",-1);
        tv_goods_name.setText(goods_message.getCGName());
        tv_goods_barcode.setText(goods_message.getCBarcode());
        tv_goods_specification.setText(goods_message.getCModel());
        tv_goods_remarks.setText("无");
        et_sale_price.setText(goods_message.getCPPrice() + "");
        et_sale_discount.setText("100");
        tv_cost_price.setText(goods_message.getCWPrice() + "");
        et_sale_number_small.setText("0");
        et_sale_number_big.setText("0");

        // Goods without a big unit hide the big-unit row. The big field then stays at "0", so the
        // total depends only on the small count.
        if (StringUtils.isEmpty(goods_message.getCBigUnit())) {
            tv_big_nuit.setVisibility(View.GONE);
            et_sale_number_big.setVisibility(View.GONE);
            ll_big_unit.setVisibility(View.GONE);
        }else{
            tv_big_nuit.setVisibility(View.VISIBLE);
            et_sale_number_big.setVisibility(View.VISIBLE);
            ll_big_unit.setVisibility(View.VISIBLE);
            tv_big_nuit.setText(goods_message.getCBigUnit());
        }
        tv_small_unit.setText(goods_message.getCBasicUnit());
        // Both requests report back through HttpResultListener callbacks. The style-list reply
        // decides single or multi-style mode and hides or fills the list set up below.
        getGoodsImage();
        initMultiColorSize();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_multi_color_size.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        multiColorSizeAdapter=new MultiColorSizeAdapter();
        rv_multi_color_size.setAdapter(multiColorSizeAdapter);
        rv_multi_color_size.setNestedScrollingEnabled(false);

        sp_logininfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // On one stored device brand and model pair, read from the "logininfo" preferences, the
        // inputs get TYPE_NULL so the soft keyboard does not open on focus. The inverse check
        // guards each place where the keyboard is shown explicitly.
        if(sp_logininfo.getString("DEVICE_BRAND","").equals("alps") && !sp_logininfo.getString("DEVICE_MODEL","").equals("k39tv1_bsp_512")) {
            //该设备不弹出软键盘
            et_sale_number_big.setInputType(InputType.TYPE_NULL);
            et_sale_discount.setInputType(InputType.TYPE_NULL);
            et_sale_price.setInputType(InputType.TYPE_NULL);
            et_sale_number_small.setInputType(InputType.TYPE_NULL);
        }
    }

    /**
     * Wires clicks and focus listeners, then sets the starting mode. For an existing line it also
     * restores the saved values.
     */
    @Override
    public void initListener() {
        btn_goods_sale.setOnClickListener(this);
        btn_goods_give.setOnClickListener(this);
        btn_goods_return.setOnClickListener(this);

        btn_multi_color_size.setOnClickListener(this);
        tv_submit.setOnClickListener(this);


        // Each watcher lives only while its field has focus, so the focused field drives
        // recalculation. A setText on an unfocused field, such as the price written by the
        // discount watcher, triggers nothing. When the field loses focus, empty text is reset to
        // "0".
        et_sale_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        et_sale_price.selectAll();
                        et_sale_price.addTextChangedListener(priceTextWatcher);
                    }else{
                        et_sale_price.removeTextChangedListener(priceTextWatcher);
                        if(EditTextReader.isEmptyText(et_sale_price)){
                            et_sale_price.setText("0");
                        }
                    }

            }
        });

        et_sale_discount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    et_sale_discount.selectAll();
                    et_sale_discount.addTextChangedListener(discountTextWatcher);
                }else{
                    et_sale_discount.removeTextChangedListener(discountTextWatcher);
                    if(EditTextReader.isEmptyText(et_sale_discount)){
                        et_sale_discount.setText("0");
                    }
                }

            }
        });
        // Besides managing the watcher, this toggles the selected state of the big-unit row as a
        // focus highlight.
        et_sale_number_big.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus){
                    ll_big_unit.setSelected(true);
                    et_sale_number_big.selectAll();
                    et_sale_number_big.addTextChangedListener(bigUnitCountWather);
                }else{
                    ll_big_unit.setSelected(false);
                    et_sale_number_big.removeTextChangedListener(bigUnitCountWather);
                    if(EditTextReader.isEmptyText(et_sale_number_big)){
                        et_sale_number_big.setText("0");
                    }
                }

            }
        });

        et_sale_number_small.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    ll_small_unit_count.setSelected(true);
                    et_sale_number_small.selectAll();
                    et_sale_number_small.addTextChangedListener(smallUnitCountWather);
                }else{
                    ll_small_unit_count.setSelected(false);
                    et_sale_number_small.removeTextChangedListener(smallUnitCountWather);
                    if(EditTextReader.isEmptyText(et_sale_number_small)){
                        et_sale_number_small.setText("0");
                    }
                }

            }
        });
        // An ENTER key-down is consumed without action, so only a later event, such as the key-up
        // or an IME action with a null event, calls commit. This keeps one Enter press from
        // committing on both down and up.
        et_sale_number_small.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                return true;// 消耗掉事件
            }
             commit();
            return true;
            }
        });
        // Every editor action on the remarks field is consumed and nothing else happens, so Enter
        // there neither submits nor moves focus.
        et_remarks.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                return true;// 消耗掉事件
            }
            return true;
            }
        });
       // The mode comes from the bean's sale type. A value outside 0 to 2 leaves no mode button
       // selected and runs no mode branch.
       checkButton(goods_message.getSaleType());
       // The discount is the saved price as a percent of CWPrice. When CWPrice is 0, the fixed
       // "100" is used instead of the infinity or NaN symbol that DecimalFormat would print.
       if(isChange>=0){
           et_sale_price.setText(goods_message.getEditPrice()+"");
           double discount=goods_message.getEditPrice()/goods_message.getCWPrice()*100;
           DecimalFormat df = new DecimalFormat("0");
           String dlt = df.format(discount);
           if(goods_message.getCWPrice()==0){
               et_sale_discount.setText("100");
           }else{
               et_sale_discount.setText(dlt);
           }
           // Counts are shown as magnitudes, and when index is 2 the total functions reapply the
           // negative sign.
           et_sale_number_big.setText(""+Math.abs(Utils.parseDouble(goods_message.getBigUnitCount())));
           et_sale_number_small.setText(""+Math.abs(Utils.parseDouble(goods_message.getSmallUnitCount())));
           if(!StringUtils.isEmpty(goods_message.getGoodNote())) {
               et_remarks.setText(goods_message.getGoodNote());
           }
           tv_all_amount.setText(""+ goods_message.getTotalNumber());
           tv_subtotal.setText(""+goods_message.getTotalMoney());
           et_sale_number_small.setText(goods_message.getTotalNumber()+"");
       }
        // Puts the cursor in the small-unit count with its text selected, so typing replaces it.
        // The keyboard is skipped on the device pair checked in initData.
        et_sale_number_small.setSelectAllOnFocus(true);
        et_sale_number_small.requestFocus();
        et_sale_number_small.selectAll();
        // 该设备不显示软键盘
        if(!sp_logininfo.getString("DEVICE_BRAND","").equals("alps") ||  sp_logininfo.getString("DEVICE_MODEL","").equals("k39tv1_bsp_512")) {
            Utils.showSoftInput(et_sale_number_small);
        }
    }

    /**
     * Current mode: 0 sale, 1 give, 2 return. Both total functions read it, and so does the
     * adapter to show the per-style reduce marker.
     */
    public int index = 0;

    /**
     * Selects the matching mode button and adjusts the price area. Sale enables price editing, and
     * give hides the price and shows the give-price label. Return writes CWPrice into the price,
     * fixes the discount at 100, disables both and shows the reduce markers. Each branch
     * recomputes totals and refreshes the style list.
     */
    private void checkButton(int index) {
        if(StringUtils.isEmpty(index+"")){
            index=0;
        }
        this.index = index;
        for (int i = 0; i < buttons.length; i++) {
            if (index == i) {
                buttons[i].setSelected(true);
            } else {
                buttons[i].setSelected(false);
            }
        }
        if (index == 0) {//销售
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
        }else if (index == 1) {//赠送
            et_sale_price.setVisibility(View.GONE);
            et_sale_discount.setVisibility(View.GONE);
            tv_zhe.setVisibility(View.GONE);
            tv_give_price.setVisibility(View.VISIBLE);
            tv_big_nuit_reduce.setVisibility(View.GONE);
            tv_small_nuit_reduce.setVisibility(View.GONE);
            et_sale_number_small.requestFocus();
            showTotalCountAndMoney();
            multiColorSizeAdapter.notifyDataSetChanged();
        }else if (index == 2) {//退货
            et_sale_price.setVisibility(View.VISIBLE);
            et_sale_price.setText(goods_message.getCWPrice()+"");//进货价格
            et_sale_discount.setText("100");
            et_sale_discount.setVisibility(View.VISIBLE);
            et_sale_price.setEnabled(false);
            et_sale_discount.setEnabled(false);
            tv_zhe.setVisibility(View.VISIBLE);
            tv_give_price.setVisibility(View.GONE);
            // The big-unit reduce marker appears only when the goods has a big unit.
            if (StringUtils.isEmpty(goods_message.getCBigUnit())) {
                 tv_big_nuit_reduce.setVisibility(View.GONE);
            }else{
                 tv_big_nuit_reduce.setVisibility(View.VISIBLE);
            }
            et_sale_number_small.requestFocus();
            tv_small_nuit_reduce.setVisibility(View.VISIBLE);
            showTotalCountAndMoney();
            multiColorSizeAdapter.notifyDataSetChanged();
        }
        // Runs after whichever branch ran, so the discount field and its label end hidden in every
        // mode.
        et_sale_discount.setVisibility(View.GONE);//都要隐藏
        tv_zhe.setVisibility(View.GONE);//都要隐藏
    }

    /**
     * Used when editing an existing line. It rebuilds saveMultis from every style whose saveNumber
     * is above zero, then applies the new count.
     */
    private void saveChangedEditItemGoods(String number,int position){
        saveMultis.clear();
        for (int i = 0; i < multiColorSizeBeanList.size(); i++) {
            if(Utils.parseDouble(multiColorSizeBeanList.get(i).getSaveNumber())>0){
                saveMultis.add(multiColorSizeBeanList.get(i));
            }
        }
        saveEditItemGoods(number,position);
    }
    /**
     * Normalises empty or zero input to "0", so "0.0" also becomes "0", and stores it on the bean.
     * It then matches saveMultis by CId: a zero count removes the entry, any other count updates
     * it, and an unmatched non-zero count appends the bean. Typing 3 for a new style adds it, and
     * clearing the field removes it. Totals are then recomputed, and any exception, such as a bad
     * position, is swallowed.
     */
    private void saveEditItemGoods(String number,int position) {
        try {
            if (StringUtils.isEmpty(number) || Utils.parseDouble(number) == 0) {
                number = "0";
            }
            MultiColorSizeBean multiColorSizeBean = multiColorSizeBeanList.get(position);
            multiColorSizeBean.setSaveNumber(number);
            boolean isExist = false;
            //判断删除或更新
            for (int i = 0; i < saveMultis.size(); i++) {
                if (saveMultis.get(i).getCId().equals(multiColorSizeBean.getCId())) {
                    if (number.equals("0")) {//如果该编辑框值为0
                        saveMultis.remove(i);//删除该商品
                        isExist = true;
                        break;
                    }else {//如果不为零
                        saveMultis.get(i).setSaveNumber(number);//更新该商品的数量
                        isExist = true;
                    }
                }
            }
            if (!isExist) {
                if (number.equals("0")) return;
                saveMultis.add(multiColorSizeBean);
            }
            showTotalCountAndSubtotalMulti();
        }catch (Exception e){}
    }

    /**
     * Proceeds only when the displayed total quantity parses above zero. Price, total number and
     * total money are copied from the displayed fields, so the watchers must already have brought
     * those fields up to date.
     */
    private void commit() {
        if (EditTextReader.readTextDouble(tv_all_amount) <= 0) {//合计数量
            ToastUtil.showToast(this,"数量必须大于0");
            return;
        }
        // A single-style line returns just the bean, with IsMultiStyle set to 0. The multi-style
        // branch sets 1 and adds saveMultis as the "saveList" extra. Both branches echo isChange
        // as "index" and finish.
        if (!isMultiColorSize) {
            Intent intent=new Intent();
            double price=EditTextReader.readDouble(et_sale_price);
            goods_message.setEditPrice(price);
            double totalNumber=EditTextReader.readTextDouble(tv_all_amount);
            goods_message.setTotalNumber(totalNumber);
            double totalMoney=EditTextReader.readTextDouble(tv_subtotal);
            goods_message.setTotalMoney(totalMoney);
            goods_message.setIsMultiStyle(0);
            intent.putExtra("goodsmessage", goods_message);
            intent.putExtra("index",isChange);
            setResult(7771, intent);
            finish();
        }else{
            Intent intent=new Intent();
            double price=EditTextReader.readDouble(et_sale_price);
            goods_message.setEditPrice(price);
            double totalNumber=EditTextReader.readTextDouble(tv_all_amount);
            goods_message.setTotalNumber(totalNumber);
            double totalMoney=EditTextReader.readTextDouble(tv_subtotal);
            goods_message.setTotalMoney(totalMoney);
            goods_message.setIsMultiStyle(1);
            intent.putExtra("index",isChange);
            intent.putExtra("goodsmessage", goods_message);
            intent.putParcelableArrayListExtra("saveList", saveMultis);
            setResult(7771, intent);
            finish();
        }


    }

    /**
     * Clears the style list, shows the progress dialog and posts GetGoodsStyleList for the goods
     * number. The dialog is closed here on failure, or later by the style or stock reply.
     */
    private void initMultiColorSize() {
        multiColorSizeBeanList.clear();
        searchDialog.show();
        try{
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("strGId", goods_message.getCGNo());
            jsonObject.put("iQueryType", 1);
            jsonObject.put("strCompToken",PrintUtils2.userName);
            jsonObject.put("strToken","");
            HttpHelper httpHelper=new HttpHelper(this);
            httpHelper.postToServer(jsonObject.toString(), "GetGoodsStyleList", new HttpResultListener() {
                @Override
                public void success(String json) {
                    parseMultiColorSize(json);
                }

                @Override
                public void fail(String errorMsg) {
                    searchDialog.dismiss();
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * A non-empty "jsonGdsStyle" array switches to multi-style mode and builds one bean per entry,
     * each with a count of "0". The stock request then fills in each style's stock. The
     * single-style path fetches stock for the whole goods instead.
     */
    private void parseMultiColorSize(String json) {

        try {
            JSONObject jsonObject=new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("jsonGdsStyle");
            // An empty or missing style list means a single-style item.
            if(jsonArray==null || jsonArray.length()==0){//不是多颜色尺寸
                isMultiColorSize=false;
                // Passes an empty string, which getStoreNumber sends as the depot number.
                getStoreNumber("");
                ll_multi_color_size1.setVisibility(View.GONE);
                ll_all_count.setVisibility(View.VISIBLE);
                searchDialog.dismiss();
                return;
            }
            showIsMultiSytle();
            for (int i = 0; i <jsonArray.length() ; i++) {
            JSONObject jsonObject1=jsonArray.optJSONObject(i);
            MultiColorSizeBean msBean=new MultiColorSizeBean();
            msBean.setCId(jsonObject1.optString("cId"));
            msBean.setCGId(jsonObject1.optString("cGId"));
            msBean.setCColor(jsonObject1.optString("cColor"));
            msBean.setCSize(jsonObject1.optString("cSize"));
            msBean.setCBarcode(jsonObject1.optString("cBarcode"));
            msBean.setCUName(jsonObject1.optString("cUName"));
            msBean.setCUName1(jsonObject1.optString("cUName1"));
            msBean.setIIsParStock(jsonObject1.optInt("iIsParStock"));
            msBean.setIMinStock(jsonObject1.optInt("iMinStock"));
            msBean.setISafeStock(jsonObject1.optInt("iSafeStock"));
            msBean.setIMaxStock(jsonObject1.optInt("iMaxStock"));
            msBean.setIDelFlag(jsonObject1.optInt("iDelFlag"));
            msBean.setSaveNumber("0");
            multiColorSizeBeanList.add(msBean);
            }
        }catch (JSONException e) {e.printStackTrace();}

        // Reached even after a JSONException, with whatever beans were built, so the stock
        // request's callbacks still close the dialog.
        getMultiColorSizeStore();
    }
    
    /**
     * Hides the single total row and opens the style list panel.
     */
    private void showIsMultiSytle() {
        isMultiColorSize = true;//是多颜色
        ll_all_count.setVisibility(View.GONE);
        ll_multi_color_size1.setVisibility(View.VISIBLE);
        btn_multi_color_size.setSelected(true);
        ll_multi_color_size2.setVisibility(View.VISIBLE);
    }

    /**
     * Posts GetGdsStyleList for the goods and the default warehouse from the "settings"
     * preferences, falling back to "CK-1".
     */
    private void getMultiColorSizeStore() {

        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("strGNo", goods_message.getCGNo());
            jsonObject.put("strDepotNo1", sp_setting.getString("default_ck_id", "CK-1"));//默认仓库
            jsonObject.put("strCompToken",PrintUtils2.userName);
            jsonObject.put("strToken","");
            HttpHelper httpHelper=new HttpHelper(this);
            httpHelper.postToServer(jsonObject.toString(), "GetGdsStyleList", new HttpResultListener() {
                @Override
                public void success(String json) {

                    parseMultiColorSizeStore(json);
                }

                // On failure the progress dialog is dismissed and no stock is shown.
                @Override
                public void fail(String errorMsg) {
                    searchDialog.dismiss();
                    ToastUtil.showToast(GoodsReturnNumberActivity.this, "获取库存失败");
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Copies each reply entry's cStock1 onto the bean whose CId equals its cStyleNo; reply entries
     * without a match are ignored. It then restores counts saved on the bean, collects styles with
     * a count above zero into saveMultis and refreshes the list. Finally it shows the summed stock
     * and closes the dialog.
     */
    private void parseMultiColorSizeStore(String json) {

        try {
            JSONObject jsonObject=new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("jsonGdsStyle");

            for (int i = 0; jsonArray != null && i <jsonArray.length() ; i++) {
                JSONObject jsonObject1=jsonArray.optJSONObject(i);
                for (int j = 0; j < multiColorSizeBeanList.size(); j++) {
                    if(jsonObject1.optString("cStyleNo").equals(multiColorSizeBeanList.get(j).getCId())){
                        multiColorSizeBeanList.get(j).setcStock1Double(jsonObject1.optString("cStock1"));
                    }
                }
            }

        }catch (JSONException e) {e.printStackTrace();}

        // 格式：颜色/尺寸/数量;颜色/尺寸/数量...
        StringBuilder mutliString = goods_message.getMutliString();
        if(mutliString!=null){
            String str = mutliString.toString();
            String[] split = str.split(";");
            // Each segment splits on "/" and is matched by color and size. For example, "Red/M/2"
            // sets the count of the Red, M style to "2".
            for (int i = 0; i < split.length; i++) {
                String[] split1 = split[i].split("/");
                for (int j = 0; j < multiColorSizeBeanList.size(); j++) {
                    if(split1[0].equals(multiColorSizeBeanList.get(j).getCColor()) && split1[1].equals(multiColorSizeBeanList.get(j).getCSize())){
                        multiColorSizeBeanList.get(j).setSaveNumber(split1[2]);
                    }
                }
            }
        }
        // Appends to saveMultis, which initData cleared, every style whose restored count is above
        // zero.
        for (int i = 0; i < multiColorSizeBeanList.size(); i++) {
            if(Utils.parseDouble(multiColorSizeBeanList.get(i).getSaveNumber())>0){
                saveMultis.add(multiColorSizeBeanList.get(i));
            }
        }
        multiColorSizeAdapter.notifyDataSetChanged();
        double totalStore=setMultiColorSizeTotalStore();
        et_store_number.setText(""+NumberUtils.saveToUp(totalStore));
        searchDialog.dismiss();
    }

    /**
     * Parses and sums each style's cStock1, and the caller shows the result in the stock field.
     */
    private double setMultiColorSizeTotalStore() {

        double totalStore=0;
        for (int i = 0; i <multiColorSizeBeanList.size() ; i++) {
            totalStore=totalStore+Utils.parseDouble(multiColorSizeBeanList.get(i).getcStock1());
        }
        return totalStore;
    }
    /**
     * Shows each style's color, size, stock and count. The reduce marker is visible only in return
     * mode (index 2).
     */
    public class MultiColorSizeAdapter extends RecyclerView.Adapter<MultiColorSizeViewHolder> {
        @Override
        public MultiColorSizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(GoodsReturnNumberActivity.this).inflate(R.layout.item_multi_color_size, parent, false);
            return new MultiColorSizeViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MultiColorSizeViewHolder holder, final int position) {

            if(!StringUtils.isEmpty(multiColorSizeBeanList.get(position).getCColor())){
                holder.tv_multi_color.setText(multiColorSizeBeanList.get(position).getCColor());
            }else{
                holder.tv_multi_color.setText(null);
            }

            if(!StringUtils.isEmpty(multiColorSizeBeanList.get(position).getCSize())){
                holder.tv_multi_size.setText(multiColorSizeBeanList.get(position).getCSize());
            }else{
                holder.tv_multi_size.setText(null);
            }
            holder.tv_multi_store.setText(multiColorSizeBeanList.get(position).getcStock1());
            holder.tv_base_unit.setText(goods_message.getCBasicUnit());
            holder.et_multi_count.setText(multiColorSizeBeanList.get(position).getSaveNumber());
            if (index == 2 ) {
                holder.tv_multi_reduce.setVisibility(View.VISIBLE);
            }else{
                holder.tv_multi_reduce.setVisibility(View.GONE);
            }
            // 该设备不弹出软键盘
            if(sp_logininfo.getString("DEVICE_BRAND","").equals("alps") && !sp_logininfo.getString("DEVICE_MODEL","").equals("k39tv1_bsp_512")) {
                holder.et_multi_count.setInputType(InputType.TYPE_NULL);
            }
            // A new watcher is built on each bind, holding the position at that time. It is
            // attached only while the count field has focus, so edits go to the row shown at bind
            // time.
            final MutliTextWathcher mutliTextWathcher=new MutliTextWathcher(position);
            holder.et_multi_count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        //多款输入框获得焦点时，再监听，并记录当前条目索引
                        holder.et_multi_count.addTextChangedListener(mutliTextWathcher);
                    }else{
                        holder.et_multi_count.removeTextChangedListener(mutliTextWathcher);
                    }
                }
            });
            // The first row takes focus on bind so entry starts there. The keyboard is skipped on
            // the device pair checked in initData.
            if (position==0) {
                holder.et_multi_count.requestFocus();
                // 该设备不显示软键盘
                if (!sp_logininfo.getString("DEVICE_BRAND", "").equals("alps") || sp_logininfo.getString("DEVICE_MODEL", "").equals("k39tv1_bsp_512")) {
                    Utils.showSoftInput(holder.et_multi_count);
                }
            }
        }
        @Override
        public int getItemCount() {
            return multiColorSizeBeanList.size();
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
    /**
     * Carries the list position fixed when the row was bound.
     */
    public class MutliTextWathcher implements TextWatcher {
      public int position;
      public MutliTextWathcher(int position){
          this.position=position;
      }
      @Override
      public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence s, int i, int i1, int i2) {
      }
      @Override
      public void afterTextChanged(Editable s) {
          // An existing line (isChange 0 or more) rebuilds saveMultis from all beans before
          // applying the change. A new line updates saveMultis in place.
          if (isChange >= 0) {
              saveChangedEditItemGoods(s.toString(), position);
          }else{
              saveEditItemGoods(s.toString(), position);
          }
      }
  }

    /**
     * The mode buttons set index and call checkButton, and both the title-bar submit and tv_submit
     * call commit. The two multi-style toggles only show or hide the list panel.
     */
    @Override
   public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
            case R.id.tv_title_right:
                commit();
                break;
            case R.id.btn_goods_sale:
                index = 0;
                checkButton(0);
                break;
            case R.id.btn_goods_give:
                index = 1;
                checkButton(1);
                break;
            case R.id.btn_goods_return:
                index = 2;
                checkButton(2);
                break;
            case R.id.btn_multi_color_size:
                btn_multi_color_size.setSelected(true);
                ll_multi_color_size2.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_multi_color_close:
                btn_multi_color_size.setSelected(false);
                ll_multi_color_size2.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Posts GetGdsPic for the goods with iPicType 0. The reply goes to loadImage, and a failure
     * only shows a toast.
     */
    private void getGoodsImage() {
        HttpHelper httpHelper = new HttpHelper(this);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("strGdsNo", goods_message.getCGNo());
            jsonObject.put("iPicType", 0);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            httpHelper.postToServer(jsonObject.toString(), "GetGdsPic", new HttpResultListener() {
                @Override
                public void success(String json) {
                    loadImage(json);
                }

                @Override
                public void fail(String errorMsg) {
                    ToastUtil.showToast(GoodsReturnNumberActivity.this, "获取商品图片失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Decodes the Base64 "strPic" into a bitmap. A missing key throws JSONException, which is
     * caught and leaves the image unchanged. Afterwards it refocuses the small-unit count with its
     * text selected, using the same keyboard rule as initListener.
     */
    private void loadImage(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            String strPic = jsonObject.getString("strPic");
            byte[] decode = Base64.decode(strPic, android.util.Base64.DEFAULT);
            if (decode.length < 0) {
                iv_goods_image.setImageResource(R.drawable.goods_no_pic);
            } else {
                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                iv_goods_image.setImageBitmap(bitmap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        et_sale_number_small.setSelectAllOnFocus(true);
        et_sale_number_small.requestFocus();
        et_sale_number_small.selectAll();
        // 该设备不显示软键盘
        if(!sp_logininfo.getString("DEVICE_BRAND","").equals("alps") || sp_logininfo.getString("DEVICE_MODEL","").equals("k39tv1_bsp_512")) {
            Utils.showSoftInput(et_sale_number_small);
        }
       }

    /**
     * 获取商品库存
     */
    private void getStoreNumber(String style_no) {
        // Sends the argument as strDepotNo, along with the goods number and the bean's style
        // number.
        HttpHelper httpHelper = new HttpHelper(this);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("strGNo", goods_message.getCGNo());
            jsonObject.put("strStyleNo", goods_message.getcStyleNo());
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strDepotNo", style_no);
            jsonObject.put("strToken", "");
            httpHelper.postToServer(jsonObject.toString(), "GetGdsCount", new HttpResultListener() {
                @Override
                public void success(String json) {
                    parseKuCunNumberJson(json);
                }

                @Override
                public void fail(String errorMsg) {
                    ToastUtil.showToast(GoodsReturnNumberActivity.this, "获取库存失败");
                    et_store_number.setText("0");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //解析库存的数据
    private void parseKuCunNumberJson(String json) {
        // Scans "jsonGds" for the entry whose cDepotNo equals the default warehouse (default
        // "CK-1"), records that depot on the bean and shows its integer cStock. With no match, the
        // stock field keeps its previous text.
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("jsonGds");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                String cDepotNo = jsonObject1.getString("cDepotNo");
                String ck_id = sp_setting.getString("default_ck_id", "CK-1");
                if (cDepotNo.equals(ck_id)) {
                    goods_message.setcDepotNo(cDepotNo);
                    int cStock = jsonObject1.getInt("cStock");
                    et_store_number.setText(cStock + "");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the total routine by isMultiColorSize, so a mode switch recomputes whichever entry
     * form is showing.
     */
    public void showTotalCountAndMoney(){
        if(!isMultiColorSize) {
            showTotalCountAndSubtotal();
        }else{
            showTotalCountAndSubtotalMulti();
        }
    }
    /**
     * Total quantity is the big count times the bean's CContent plus the small count, and empty
     * fields count as 0. For example, 2 big units with CContent 12 plus 3 small units gives 27,
     * and at price 5 the subtotal is 135.00. Give mode makes the subtotal 0.00. Return mode uses
     * CWPrice, say 4, with a negative total, giving -27 and -108.00.
     */
    private void showTotalCountAndSubtotal() {
        try {
            String strUnitPrice = et_sale_price.getText().toString().trim();
            String strBigCount = et_sale_number_big.getText().toString().trim();
            String strSmallCount = et_sale_number_small.getText().toString().trim();
            double unitPrice = StringUtils.isEmpty(strUnitPrice)?0:Utils.parseDouble(strUnitPrice);
            double bigCount =  StringUtils.isEmpty(strBigCount)?0:Utils.parseDouble(strBigCount);
            double smallCount =  StringUtils.isEmpty(strSmallCount)?0:Utils.parseDouble(strSmallCount);
            double totalCount=bigCount*goods_message.getCContent()+smallCount;
            if (index == 1) {//赠送数量价格=0
                unitPrice = 0;
            }
            if (index == 2) {//退货数量取负数，价格是进货价格
                unitPrice = goods_message.getCWPrice();
                totalCount=-Math.abs(totalCount);
            }

            tv_all_amount.setText("" + NumberUtils.saveToUp(totalCount));//数量
            DecimalFormat df  = new DecimalFormat("0.00");
            String format = df.format(totalCount * unitPrice);
            tv_subtotal.setText(format);
        }catch (Exception e){
        }
    }
    /**
     * Applies the same mode rules as the single-style routine, but the quantity is the sum of the
     * saveMultis counts. For example, styles at 2 and 3 in return mode with CWPrice 4 give -5 and
     * -20.00.
     */
    private void showTotalCountAndSubtotalMulti() {
        double  totalCount = 0;
        for (int i = 0; i < saveMultis.size(); i++) {
            totalCount += Utils.parseDouble(saveMultis.get(i).getSaveNumber());
        }
        try {
            String strUnitPrice = et_sale_price.getText().toString().trim();
            double unitPrice = StringUtils.isEmpty(strUnitPrice)?0:Utils.parseDouble(strUnitPrice);
            if (index == 1) {//赠送数量价格=0
                unitPrice = 0;
            }
            if (index == 2) {//退货数量取负数，价格是进货价格
                unitPrice = goods_message.getCWPrice();
                totalCount=-Math.abs(totalCount);
            }
            tv_all_amount.setText("" + NumberUtils.saveToUp(totalCount));//数量
            DecimalFormat df  = new DecimalFormat("0.00");
            String format = df.format(totalCount * unitPrice);
            tv_subtotal.setText(format);
        }catch (Exception e){

        }
    }
}
