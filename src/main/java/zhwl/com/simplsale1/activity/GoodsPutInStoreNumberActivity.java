/*
 * Lets the user enter the price and quantity of one goods item for the "商品入库" screen, then returns
 * the edited GoodsBean to the calling screen with result code 7771. The goods arrive in the
 * "goods_message" extra. Two server calls fetch its picture and its colour/size styles. The style
 * reply chooses the entry mode: single-style entry uses big-unit and basic-unit counts plus the
 * stock of the default depot, while multi-style entry gives each style its own RecyclerView row
 * and count. Every edit to price, discount or counts recomputes the total quantity and amount
 * through showTotalCountAndMoney, which branches on isMultiColorSize and on index (0 sale, 1 give,
 * 2 return). Text watchers are attached only while their own field has focus, so values written by
 * code into the other fields do not start further watchers.
 */
package zhwl.com.simplsale1.activity;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.PrintUtils2;

import app.net.HttpHelper;
import app.net.HttpResultListener;

import app.text.EditTextReader;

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
 * 单个商品录入数量；
 */
public class GoodsPutInStoreNumberActivity extends BaseActivity {

    public TextView tv_title_right;
    public ImageView iv_title_right;
    public TextView tv_goods_name;//名称
    public TextView tv_goods_barcode;//条形码
    public LinearLayout ll_good_barcode;//条形码父布局
    public TextView tv_goods_specification;//规格型号
    public LinearLayout ll_good_specification;//规格型号父布局
    public TextView tv_goods_remarks;//备注
    public LinearLayout ll_good_remarks;//备注父布局
    public ImageView iv_goods_image;//商品图片
    public LinearLayout ll_good_name;
    public Button btn_goods_sale;
    public Button btn_goods_give;
    public Button btn_goods_return;
    public EditText et_sale_price;//销售价
    public EditText et_sale_discount;//折扣
    public TextView tv_cost_price;//成本
    public TextView tv_big_nuit;//大单位
    public TextView tv_small_unit;//小单位
    public EditText et_sale_number_big;
    public EditText et_sale_number_small;
    public EditText et_store_number;//库存
    public EditText et_remarks;//备注
    public TextView btn_multi_color_size;
    public TextView btn_multi_color_close;
    public TextView tv_submit;
    public TextView tv_give_price;//赠送金额
    public TextView tv_big_nuit_reduce;//大单位扣减
    public TextView tv_small_nuit_reduce;//小单位扣减
    public TextView tv_zhe;
    public LinearLayout ll_multi_color_size1;
    public RecyclerView rv_multi_color_size;
    public LinearLayout ll_multi_color_size2;
    public LinearLayout ll_remarks;
    public LinearLayout ll_big_unit;
    public LinearLayout ll_small_unit_count;
    public LinearLayout ll_all_count;
    public TextView tv_all_amount;
    public TextView tv_subtotal;
    /**
     * Preferences file "DB_ORDER"; only "order_cNo" is read from it, in initData.
     */
    public SharedPreferences sp;
    /**
     * Bean passed in by the caller; it is edited in place and sent back under "goodsmessage" when
     * the entry is committed.
     */
    public GoodsBean goods_message;
    public MultiColorSizeAdapter multiColorSizeAdapter;
    /**
     * Array order matches the mode index, so checkButton selects buttons[index].
     */
    public Button[] buttons;
    public String orderCNo;
    /**
     * Preferences file "settings"; it supplies default_ck_id, the depot used for stock lookups,
     * with "CK-1" as the fallback.
     */
    public SharedPreferences sp_setting;
    public View rootView;
    public AlertDialog dialog;
    public boolean isFristChangeFource;
    /**
     * Holds DEVICE_BRAND and DEVICE_MODEL, which decide whether fields get InputType.TYPE_NULL and
     * whether the soft keyboard is shown.
     */
    public SharedPreferences sp_logininfo;
    /**
     * Loading dialog for the style requests. It is shown in initMultiColorSize and dismissed by
     * the fail callback, by the single-style path or after the per-style stock reply.
     */
    public SearchDialog searchDialog;
    /**
     * One bean per style of the goods, in server order; the adapter shows this list.
     */
    public List<MultiColorSizeBean> multiColorSizeBeanList = new ArrayList<>();
    /**
     * Only the styles whose count is above zero; commit sends this list as "saveList" in
     * multi-style mode.
     */
    public ArrayList<MultiColorSizeBean> saveMultis= new ArrayList<>();

    public SharedPreferences sp_customer_info;
    /**
     * Set to -1 when the caller passes no "isChange" extra. A value of 0 or more turns on the
     * edit-restore logic and is passed back as the "index" extra.
     */
    public int isChange;

    @Override
    public int getContentView() {
        return R.layout.activity_goods_putin_store_number;
    }

    /**
     * Binds every view field once; initData and initListener read these fields with no null
     * checks.
     */
    @Override
    public void initView() {
        isFristChangeFource=true;
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("商品入库");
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
        // The title-bar "提交" text shares the tv_submit case in onViewClick, so both call commit.
        tv_title_right.setOnClickListener(this);
        iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
        iv_title_right.setVisibility(View.GONE);
        iv_title_right.setImageResource(R.drawable.clock_no_history);
        tv_goods_name = (TextView)findViewById(R.id.tv_goods_name);
        tv_goods_barcode = (TextView) findViewById(R.id.tv_goods_barcode);
        ll_good_barcode = (LinearLayout) findViewById(R.id.ll_good_barcode);
        tv_goods_specification = (TextView)findViewById(R.id.tv_goods_specification);
        ll_good_specification = (LinearLayout) findViewById(R.id.ll_good_specification);
        tv_goods_remarks = (TextView)findViewById(R.id.tv_goods_remarks);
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

        // Index 0 is sale, 1 is give and 2 is return, the same values that index and getSaleType
        // use.
        buttons = new Button[]{btn_goods_sale,btn_goods_give,btn_goods_return};

        AndroidBug5497Workaround.assistActivity(GoodsPutInStoreNumberActivity.this);
    }


    @SuppressLint("NewApi")
    @Override
    public void initData() {
        // The dialog is created here but only shown when initMultiColorSize sends its request.
        searchDialog = new SearchDialog(this);
        searchDialog.create();
        searchDialog.setMessageText("正在获取商品信息...");
        // saveMultis starts empty for each entry; rows are added later only when their count is
        // above zero.
        saveMultis.clear();
        sp_setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
        sp = getSharedPreferences("DB_ORDER", Context.MODE_PRIVATE);
        orderCNo = sp.getString("order_cNo", "");
        sp_customer_info = getSharedPreferences("customer_info", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        // The caller must supply a GoodsBean under "goods_message"; the lines below dereference it
        // with no null check.
        goods_message = (GoodsBean) intent.getSerializableExtra("goods_message");
        isChange = intent.getIntExtra("isChange", -1);
        tv_goods_name.setText(goods_message.getCGName());
        tv_goods_barcode.setText(goods_message.getCBarcode());
        tv_goods_specification.setText(goods_message.getCModel());
        tv_goods_remarks.setText("无");
        btn_goods_sale.setSelected(true);
        // The starting price comes from getCPPrice, but both discount watchers compute against
        // getCWPrice, so the starting discount of 100 matches this price only when the two prices
        // are equal.
        et_sale_price.setText(goods_message.getCPPrice() + "");
        et_sale_discount.setText("100");
        tv_cost_price.setText(goods_message.getCWPrice() + "");
        // Both counts start at "0", so the total calculation parses real numbers instead of blank
        // text.
        et_sale_number_small.setText("0");
        et_sale_number_big.setText("0");
        // When the goods has no big unit, the big-count input is hidden. Its text stays "0", so
        // the big term adds nothing to the total.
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
        //获取商品图片属性
        getGoodsImage();

        //初始化该商品多规格属性
        initMultiColorSize();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_multi_color_size.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // checkButton calls notifyDataSetChanged on this adapter, so the adapter must exist before
        // any mode change.
        multiColorSizeAdapter = new MultiColorSizeAdapter();
        rv_multi_color_size.setAdapter(multiColorSizeAdapter);
        rv_multi_color_size.setNestedScrollingEnabled(false);
        sp_logininfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // When the stored brand is "alps" and the model is not "k39tv1_bsp_512", these fields get
        // InputType.TYPE_NULL, which stops the soft keyboard from opening for them. The inverse of
        // this test gates every Utils.showSoftInput call in this class.
        if (sp_logininfo.getString("DEVICE_BRAND", "").equals("alps") && !sp_logininfo.getString("DEVICE_MODEL", "").equals("k39tv1_bsp_512")) {
            et_sale_number_big.setInputType(InputType.TYPE_NULL);
            et_sale_discount.setInputType(InputType.TYPE_NULL);
            et_sale_price.setInputType(InputType.TYPE_NULL);
            et_sale_number_small.setInputType(InputType.TYPE_NULL);
        }
    }

    @Override
    public void initListener() {
        btn_goods_sale.setOnClickListener(this);
        btn_goods_give.setOnClickListener(this);
        btn_goods_return.setOnClickListener(this);
        btn_multi_color_size.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        // Each numeric field attaches its watcher on focus and removes it on blur. Without this,
        // the price and discount watchers would keep rewriting each other.
        et_sale_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Selecting all the text lets the first keystroke replace the old value.
                    et_sale_price.selectAll();
                    et_sale_price.addTextChangedListener(priceTextWatcher);
                } else {
                    // Removing the watcher on blur means discountTextWatcher's later setText of
                    // the price does not run this watcher and bounce a new discount back.
                    et_sale_price.removeTextChangedListener(priceTextWatcher);
                    // A field left blank is reset to "0" on blur. The watcher has already been
                    // removed, so this reset does not recompute the totals.
                    if (EditTextReader.isEmptyText(et_sale_price)) {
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
                    // Same blur rule as the price field: remove the watcher, then replace blank
                    // text with "0".
                    et_sale_discount.removeTextChangedListener(discountTextWatcher);
                    if (EditTextReader.isEmptyText(et_sale_discount)) {
                        et_sale_discount.setText("0");
                    }
                }
            }
        });
        et_sale_number_big.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The big-unit row is marked selected while its field has focus and unmarked
                    // on blur.
                    ll_big_unit.setSelected(true);
                    et_sale_number_big.selectAll();
                    et_sale_number_big.addTextChangedListener(bigUnitCountWather);
                } else {
                    ll_big_unit.setSelected(false);
                    et_sale_number_big.removeTextChangedListener(bigUnitCountWather);
                    if (EditTextReader.isEmptyText(et_sale_number_big)) {
                        et_sale_number_big.setText("0");
                    }
                }
            }
        });
        et_sale_number_small.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The basic-unit row is marked selected the same way, while its count field is
                    // focused.
                    ll_small_unit_count.setSelected(true);
                    et_sale_number_small.selectAll();
                    et_sale_number_small.addTextChangedListener(smallUnitCountWather);
                } else {
                    ll_small_unit_count.setSelected(false);
                    et_sale_number_small.removeTextChangedListener(smallUnitCountWather);
                    if (EditTextReader.isEmptyText(et_sale_number_small)) {
                        et_sale_number_small.setText("0");
                    }
                }
            }
        });

        et_sale_number_small.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                // Key code 66 is KeyEvent.KEYCODE_ENTER. Its ACTION_DOWN is consumed without
                // committing, so a hardware Enter commits only on its other event, and an IME
                // action with a null event commits at once.
                if (event != null && event.getKeyCode() == 66) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                        return true;
                    }
                }
                commit();
                return true;
            }
        });
        // The remarks field consumes every editor action and does nothing with it, so Enter there
        // never submits.
        et_remarks.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                if (event != null && event.getKeyCode() == 66) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                        return true;
                    }
                }
                return true;
            }
        });


        // Restores the mode stored on the bean; checkButton also recomputes the totals and
        // refreshes the style rows.
        checkButton(goods_message.getSaleType());
        // Editing an existing line: the stored price, counts, note and totals are written back
        // into the form.
        if (isChange >= 0) {
            et_sale_price.setText(goods_message.getEditPrice() + "");
            // The discount is the stored price as a whole-number percentage of getCWPrice; for
            // example, price 8 with cost 10 gives 8 / 10 * 100 = 80.
            double v = goods_message.getEditPrice() / goods_message.getCWPrice() * 100;
            DecimalFormat df = new DecimalFormat("0");
            String s1 = df.format(v);
            // When the cost price is zero, the computed quotient is not used and the discount
            // shows 100.
            if (goods_message.getCWPrice() == 0) {
                et_sale_discount.setText("100");
            } else {
                et_sale_discount.setText(s1);
            }
            // Math.abs drops any sign on the stored counts; return-mode totals are negated in
            // showTotalCountAndSubtotal.
            et_sale_number_big.setText(Math.abs(Utils.parseDouble(goods_message.getBigUnitCount())) + "");
            et_sale_number_small.setText(Math.abs(Utils.parseDouble(goods_message.getSmallUnitCount())) + "");
            if (!StringUtils.isEmpty(goods_message.getGoodNote())) {
                et_remarks.setText(goods_message.getGoodNote());
            }
            // commit reads these displayed totals back, so leaving the line unchanged returns the
            // same totals.
            tv_all_amount.setText(goods_message.getTotalNumber() + "");
            tv_subtotal.setText(goods_message.getTotalMoney() + "");
            // The basic-unit field ends up holding the stored total in basic units, replacing the
            // absolute value written two lines above.
            et_sale_number_small.setText(goods_message.getTotalNumber() + "");
        }
        // Focus ends on the basic-unit count with its text selected. The keyboard is shown only
        // for devices outside the alps test.
        et_sale_number_small.setSelectAllOnFocus(true);
        et_sale_number_small.requestFocus();
        et_sale_number_small.selectAll();
        if (!sp_logininfo.getString("DEVICE_BRAND", "").equals("alps") || sp_logininfo.getString("DEVICE_MODEL", "").equals("k39tv1_bsp_512")) {
            Utils.showSoftInput(et_sale_number_small);
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_goods_sale:
                // index is set here, and checkButton then sets it again and recomputes the totals
                // for the new mode.
                index =0;
                checkButton(0);
                break;
            case R.id.btn_goods_give:
                index=1;
                checkButton(1);
                break;
            case R.id.btn_goods_return:
                index=2;
                checkButton(2);
                break;
            case R.id.btn_multi_color_size:
                // Opens the style list panel; showIsMultiSytle opens the same panel automatically
                // when styles exist.
                btn_multi_color_size.setSelected(true);
                ll_multi_color_size2.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_multi_color_close:
                btn_multi_color_size.setSelected(false);
                ll_multi_color_size2.setVisibility(View.GONE);
                break;
	        // The bottom submit text and the title-bar text both submit through commit.
	        case R.id.tv_submit:
	        case R.id.tv_title_right:
	        	commit();
		        break;
            default:
                break;
        }
    }

    /**
     * 初始化该商品多规格属性
     */
    private void initMultiColorSize() {
        //初始化获取该商品多规格属性时，清空集合
        multiColorSizeBeanList.clear();
        // The dialog stays up until the style reply is handled; a failed request dismisses it at
        // once.
        searchDialog.show();
        try {
            JSONObject jsonObject = new JSONObject();
            // strGId carries the goods number. strCompToken comes from PrintUtils2.userName and
            // strToken is sent empty, as in every request in this class.
            jsonObject.put("strGId", goods_message.getCGNo());
            jsonObject.put("iQueryType", 1);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");

            HttpHelper httpHelper = new HttpHelper(this);
            // parseMultiColorSize reads the GetGoodsStyleList reply and chooses single-style or
            // multi-style entry from it.
            httpHelper.postToServer(jsonObject.toString(), "GetGoodsStyleList", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseMultiColorSize(result);
                }

                @Override
                public void fail(String message) {
                    // On failure, isMultiColorSize stays false and no stock request is sent, so
                    // the stock field is not filled.
                    searchDialog.dismiss();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the goods picture from GetGdsPic with iPicType 0. The reply goes to loadImage; a
     * failure only shows a toast.
     */
    private void getGoodsImage() {
        HttpHelper httpHelper1 = new HttpHelper(GoodsPutInStoreNumberActivity.this);
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("strGdsNo", goods_message.getCGNo());
            jsonObject1.put("iPicType", 0);
            jsonObject1.put("strCompToken", PrintUtils2.userName);
            jsonObject1.put("strToken", "");
            httpHelper1.postToServer(jsonObject1.toString(), "GetGdsPic", new HttpResultListener() {
                @Override
                public void success(String result) {
                    loadImage(result);
                }

                @Override
                public void fail(String message) {
                    ToastUtil.showToast(GoodsPutInStoreNumberActivity.this, "获取商品图片失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //根据返回的json获取显示商品图片
    private void loadImage(String json) {

        // strPic holds Base64 text. If it decodes to no bytes, the goods_no_pic drawable is shown;
        // otherwise the bytes are decoded as a bitmap.
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString throws when strPic is missing. That skips the image update, but the focus
            // code below still runs.
            String strPic = jsonObject.getString("strPic");
            int ivLength = 0;
            byte[] bitmapArray;
            bitmapArray = Base64.decode(strPic, Base64.DEFAULT);
            ivLength = bitmapArray.length;
            if (ivLength <= 0) {
                iv_goods_image.setImageResource(R.drawable.goods_no_pic);
            } else {
                // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, and
                // setImageBitmap then shows no image.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                iv_goods_image.setImageBitmap(bitmap);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Whenever the image reply is handled, focus and selection are put back on the basic-unit
        // count.
        et_sale_number_small.setSelectAllOnFocus(true);
        et_sale_number_small.requestFocus();
        et_sale_number_small.selectAll();
        if (!sp_logininfo.getString("DEVICE_BRAND", "").equals("alps") || sp_logininfo.getString("DEVICE_MODEL", "").equals("k39tv1_bsp_512")) {
            Utils.showSoftInput(et_sale_number_small);
        }
    }

    private void commit() {
        // The quantity is read from tv_all_amount rather than the input fields, so it reflects the
        // last total recomputation.
        double totalNumber = EditTextReader.readTextDouble(tv_all_amount);
        // A total of zero or less shows a toast, and the screen stays open.
        if (totalNumber <= 0) {
            ToastUtil.showToast(this, "数量必须大于0");
            return;
        }
        // Any price other than getCPPrice, compared exactly as doubles, sets
        // setJinjiaChange(true). This method never clears the flag.
        if (EditTextReader.readEditDouble(et_sale_price) != goods_message.getCPPrice()) {
            goods_message.setJinjiaChange(true);
        }
        // Both branches fill the same bean fields. The multi-style branch also sets IsMultiStyle
        // to 1 and attaches saveMultis as the parcelable list "saveList".
        if (!isMultiColorSize) {
            Intent intent = new Intent();
            goods_message.setEditPrice(Utils.parseDouble(et_sale_price.getText().toString().trim()));
            double v = EditTextReader.readTextDouble(tv_all_amount);
            goods_message.setTotalNumber(v);
            double v1 = EditTextReader.readTextDouble(tv_subtotal);
            goods_message.setTotalMoney(v1);
            goods_message.setIsMultiStyle(0);
            intent.putExtra("goodsmessage", goods_message);
            intent.putExtra("index", isChange);
            // Result code 7771 returns the bean under "goodsmessage" and isChange under "index",
            // and then the activity finishes.
            setResult(7771, intent);
            finish();
        } else {
            Intent intent = new Intent();
            goods_message.setEditPrice(Utils.parseDouble(et_sale_price.getText().toString().trim()));
            double v = EditTextReader.readTextDouble(tv_all_amount);
            goods_message.setTotalNumber(v);
            double v1 = EditTextReader.readTextDouble(tv_subtotal);
            goods_message.setTotalMoney(v1);
            goods_message.setIsMultiStyle(1);
            intent.putExtra("index", isChange);
            intent.putExtra("goodsmessage", goods_message);
            intent.putParcelableArrayListExtra("saveList", saveMultis);
            setResult(7771, intent);
            finish();
        }
    }

    /**
     * Produces the same result as commit, but skips the quantity check and the price-change flag,
     * and reads the price through EditTextReader.readEditDouble. Only the confirm button of
     * showAlertDiallg calls it.
     */
    private void commitSure() {
        if (!isMultiColorSize) {
            Intent intent = new Intent();
            double price = EditTextReader.readEditDouble(et_sale_price);
			goods_message.setEditPrice(price);
            double totalNumber = EditTextReader.readTextDouble(tv_all_amount);
            goods_message.setTotalNumber(totalNumber);
            double totalSubtotal = EditTextReader.readTextDouble(tv_subtotal);
            goods_message.setTotalMoney(totalSubtotal);
            goods_message.setIsMultiStyle(0);
            intent.putExtra("goodsmessage", goods_message);
            intent.putExtra("index", isChange);
            setResult(7771, intent);
            finish();
        } else {
            Intent intent = new Intent();
            double price = EditTextReader.readEditDouble(et_sale_price);
			goods_message.setEditPrice(price);
            double totalNumber = EditTextReader.readTextDouble(tv_all_amount);
            goods_message.setTotalNumber(totalNumber);
            double totalSubtotal = EditTextReader.readTextDouble(tv_subtotal);
            goods_message.setTotalMoney(totalSubtotal);
            goods_message.setIsMultiStyle(1);
            intent.putExtra("index", isChange);
            intent.putExtra("goodsmessage", goods_message);
            intent.putParcelableArrayListExtra("saveList", saveMultis);
            setResult(7771, intent);
            finish();
        }
    }

    /**
     * Asks GetGdsCount for the stock of this goods and style in depot dbNo. parseMultiColorSize
     * passes an empty depot, and parseKuCunNumberJson then picks the default depot's row from the
     * reply.
     */
    private void getStoreNumber(String dbNo) {
        HttpHelper httpHelper = new HttpHelper(this);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("strGNo", goods_message.getCGNo());
            jsonObject.put("strStyleNo", goods_message.getcStyleNo());
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strDepotNo", dbNo);
            jsonObject.put("strToken", "");
            httpHelper.postToServer(jsonObject.toString(), "GetGdsCount", new HttpResultListener() {

                @Override
                public void success(String result) {
                    parseKuCunNumberJson(result);
                }

                @Override
                public void fail(String message) {
                    ToastUtil.showToast(GoodsPutInStoreNumberActivity.this, "获取库存失败");
                    // A failed request shows a toast and sets the stock to 0.
                    et_store_number.setText("0");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析库存数量
     */
    private void parseKuCunNumberJson(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // getJSONArray throws when jsonGds is missing. The exception is printed, and the stock
            // field keeps its text.
            JSONArray jsonArray = jsonObject.getJSONArray("jsonGds");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                String dbNo = json.getString("cDepotNo");
                // Only rows whose cDepotNo equals the settings default_ck_id (fallback "CK-1") are
                // used. If several match, the last one's stock stays on screen; if none match, the
                // field is not changed.
                if (dbNo.equals(sp_setting.getString("default_ck_id", "CK-1"))) {
                    // The matched depot number is stored on the bean and goes back to the caller
                    // with it.
                    goods_message.setcDepotNo(dbNo);
                    // cStock is read with getInt, so the stock is shown as a whole number.
                    int iStock = json.getInt("cStock");
                    et_store_number.setText(iStock + "");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Attached only while the basic-unit count has focus. It calls showTotalCountAndSubtotal
     * directly, the single-style calculation, not showTotalCountAndMoney.
     */
    public TextWatcher smallUnitCountWather = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The edited text first goes through Utils.setMoreTwoInput on this same field, then
            // the totals are recomputed.
            Utils.setMoreTwoInput(s, et_sale_number_small);
            showTotalCountAndSubtotal();
        }
    };

    /**
     * Attached only while the big-unit count has focus; same flow as smallUnitCountWather, for the
     * big-unit field.
     */
    public TextWatcher bigUnitCountWather = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Utils.setMoreTwoInput(s, et_sale_number_big);
            showTotalCountAndSubtotal();
        }
    };

    // 折扣
    public TextWatcher discountTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // price = discount * getCWPrice / 100, kept to two decimals; for example, discount 85
            // with cost 20 gives 17.00. Writing the price does not run priceTextWatcher, which is
            // attached only while the price field has focus.
            try {
                double parseDouble = Utils.parseDouble(s.toString());
                double fz = goods_message.getCWPrice();
                double i = parseDouble * fz / 100;
                DecimalFormat df = new DecimalFormat("0.00");
                String price = df.format(i);
                et_sale_price.setText(price);
                // Any exception in this block is swallowed, and the price and totals keep their
                // previous values.
                showTotalCountAndSubtotal();
            } catch (Exception e) {
            }

        }
    };

    // 价格
    public TextWatcher priceTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
	        // A typed '*' or '#' is replaced by '.'. The watcher removes itself around the setText
	        // so the rewrite does not call it again, and the cursor goes to the end because the
	        // length does not change.
	        String s1 = s.toString();
	        if(s1.contains("*")){
		        et_sale_price.removeTextChangedListener(this);
		        et_sale_price.setText(s1.replace("*","."));
		        et_sale_price.setSelection(s1.length());
		        et_sale_price.addTextChangedListener(this);
	        }
	        else if(s1.contains("#")){
		        et_sale_price.removeTextChangedListener(this);
		        et_sale_price.setText(s1.replace("#","."));
		        et_sale_price.setSelection(s1.length());
		        et_sale_price.addTextChangedListener(this);
	        }
            try {

                // discount = price / getCWPrice * 100, rounded to a whole number; for example,
                // price 17 with cost 20 gives 85.
                double parseDouble = Utils.parseDouble(s.toString());
                double fz = goods_message.getCWPrice();
                double i = parseDouble / fz * 100;
                DecimalFormat df = new DecimalFormat("0");
                String discount = df.format(i);
                // Writing the discount does not run discountTextWatcher, which is attached only
                // while the discount field has focus.
                et_sale_discount.setText(discount);
                showTotalCountAndSubtotal();
            } catch (Exception e) {
            }

        }
    };

    // 标志点击的是售价/赠送/退货（0/1/2）
    public int index = 0;

    /**
     * Switches to mode index1, selects only the matching button and recomputes the totals. A value
     * outside 0–2 selects no button and runs no branch, but index still takes that value, and the
     * total calculation then prices it like a sale.
     */
    private void checkButton(int index1) {
        if(StringUtils.isEmpty(index1+"")) index1=0;
        index =index1;
        for (int i = 0; i < buttons.length; i++) {
            if (index1 == i) {
                buttons[i].setSelected(true);
            } else {
                buttons[i].setSelected(false);
            }
        }
        // Sale mode: price and discount are editable, and the give-amount and deduction labels are
        // hidden.
        if (index1 == 0) {
            et_sale_price.setVisibility(View.VISIBLE);
            // The price field takes focus first and the basic-unit count takes it next, so the
            // count field ends up focused.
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
        } else if (index1 == 1) {
            // Give mode: the price is hidden and tv_give_price shown. The total calculation sets
            // the amount to 0.00 in this mode.
            et_sale_price.setVisibility(View.GONE);
            et_sale_discount.setVisibility(View.GONE);
            tv_zhe.setVisibility(View.GONE);
            tv_give_price.setVisibility(View.VISIBLE);
            tv_big_nuit_reduce.setVisibility(View.GONE);
            tv_small_nuit_reduce.setVisibility(View.GONE);
            et_sale_number_small.requestFocus();
            showTotalCountAndMoney();
            multiColorSizeAdapter.notifyDataSetChanged();
        } else if (index1 == 2) {
            // Return mode: the price is reset to getCWPrice with discount 100, and both fields are
            // disabled, so the amount is always count times cost price.
            et_sale_price.setVisibility(View.VISIBLE);
            et_sale_price.setText(goods_message.getCWPrice()+"");
            et_sale_discount.setText("100");
            et_sale_discount.setVisibility(View.VISIBLE);
            et_sale_price.setEnabled(false);
            et_sale_discount.setEnabled(false);
            tv_zhe.setVisibility(View.VISIBLE);
            tv_give_price.setVisibility(View.GONE);
            // The big-unit deduction label appears only when the goods has a big unit.
            if (StringUtils.isEmpty(goods_message.getCBigUnit())) {
                tv_big_nuit_reduce.setVisibility(View.GONE);
            } else {
                tv_big_nuit_reduce.setVisibility(View.VISIBLE);
                
            }
            et_sale_number_small.requestFocus();
            tv_small_nuit_reduce.setVisibility(View.VISIBLE);
            showTotalCountAndMoney();
            // The refresh lets each style row show or hide its deduction label for the new mode.
            multiColorSizeAdapter.notifyDataSetChanged();
        }

        // Whatever the mode, the discount field and its "折" label end up hidden after every mode
        // change.
        et_sale_discount.setVisibility(View.GONE);
        tv_zhe.setVisibility(View.GONE);

    }

    /**
     * showIsMultiSytle sets it to true, and the single-style path of parseMultiColorSize sets it
     * to false. It chooses both the total calculation and the commit branch.
     */
    public Boolean isMultiColorSize = false;

    /**
     * Recomputes the bottom totals with the calculation that matches the current entry mode.
     */
    public void showTotalCountAndMoney() {
        if (!isMultiColorSize) {
            showTotalCountAndSubtotal();
        } else {
            showTotalCountAndSubtotalMulti();
        }
    }

    /**
     * Computes the single-style total in basic units and its amount, then writes both to the
     * bottom panel. Any exception is swallowed, and the previous totals stay on screen.
     */
    private void showTotalCountAndSubtotal() {
        try {
            String price = et_sale_price.getText().toString().trim();
            String bigCount = et_sale_number_big.getText().toString().trim();
            String smallCount = et_sale_number_small.getText().toString().trim();

            double priceCount = 0;
            double totalCount = 0;

            if (!StringUtils.isEmpty(price)) {
                priceCount = Utils.parseDouble(price);
            }

            // A blank big count counts as 0, and a blank price leaves priceCount at 0.
            if (StringUtils.isEmpty(bigCount)) {
                bigCount = "0";
            }
            double amountCount = 0;
            if (!StringUtils.isEmpty(smallCount)) {
                amountCount = Utils.parseDouble(smallCount);
            }

            // 基本单位 = （大单位*大单位和基本单位的转换比例）+ 基本单位
            totalCount = Utils.parseDouble(bigCount) * goods_message.getCContent() + amountCount;
            // Example: big 2 with getCContent 12 and small 3 gives 2 * 12 + 3 = 27. As a sale at
            // 4.5 the amount is 121.50. As a gift r_money stays 0, giving 0.00. As a return at
            // cost 5 the count becomes -27 and the amount -135.00.
            double r_money = 0;
            if (index == 1) {
                priceCount = 0;
            } else if (index == 2) {
                r_money = goods_message.getCWPrice();
                // Return totals are always zero or negative, whatever sign was typed.
                totalCount = -Math.abs(totalCount);
            } else {
                r_money = priceCount;
            }

            // 合计数量
            tv_all_amount.setText(totalCount+ "");
            // 合计金额
            DecimalFormat df = new DecimalFormat("0.00");
            // The amount is formatted to two decimals, but the count is shown as the raw double.
            String money = df.format(totalCount * r_money);
            tv_subtotal.setText(money);
        } catch (Exception e) {
        }
    }

    //显示多规格合计数量和金额
    private void showTotalCountAndSubtotalMulti() {
        // Only rows in saveMultis count; each saveNumber is parsed and summed, so rows of 3 and 2
        // give 5.
        double totalCount = 0;

        for (int i = 0; i < saveMultis.size(); i++) {
            MultiColorSizeBean bean = saveMultis.get(i);
            String saveNumber = bean.getSaveNumber();
            totalCount = totalCount + Utils.parseDouble(saveNumber);
        }

        // Pricing follows the same mode rules as the single-style total, with no big-unit
        // conversion because each row is already in basic units.
        try {
            String price = et_sale_price.getText().toString().trim();

            double priceCount = 0;
            if (!StringUtils.isEmpty(price)) {
                priceCount = Utils.parseDouble(price);
            }
            double r_money = 0;
            if (index == 1) {
                priceCount = 0;
            } else if (index == 2) {
                r_money = goods_message.getCWPrice();
                totalCount = -Math.abs(totalCount);
            } else {
                r_money = priceCount;
            }


            // 合计数量
            tv_all_amount.setText(NumberUtils.saveToUp(totalCount)+ "");
            // 合计金额
            DecimalFormat df = new DecimalFormat("0.00");
            String money = df.format(totalCount * r_money);
            tv_subtotal.setText(money);
        } catch (Exception e) {
        }
    }

    /**
     * Shows one row per entry of multiColorSizeBeanList and reads index and sp_logininfo from the
     * activity each time a row is bound.
     */
    public class MultiColorSizeAdapter extends RecyclerView.Adapter<MultiColorSizeViewHolder> {

        @NonNull
        @Override
        public MultiColorSizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View mView = LayoutInflater.from(GoodsPutInStoreNumberActivity.this)
                    .inflate(R.layout.item_multi_color_size, parent, false);
            return new MultiColorSizeViewHolder(mView);
        }

        @Override
        public void onBindViewHolder(@NonNull final MultiColorSizeViewHolder holder, final int position) {
            // A blank colour or size clears the text, so a recycled row does not keep the previous
            // style's value.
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
            // The stock text is the cStock1 value set by parseMultiColorSizeStore.
            holder.tv_multi_store.setText(multiColorSizeBeanList.get(position).getcStock1());
            holder.tv_base_unit.setText(goods_message.getCBasicUnit());
            // The count shows the row's saveNumber, which starts at "0" and is updated by
            // saveEditItemGoods.
            holder.et_multi_count.setText(multiColorSizeBeanList.get(position).getSaveNumber());
            //退货时显示扣减标识
            if (index == 2) {
                holder.tv_multi_reduce.setVisibility(View.VISIBLE);
            } else {
                holder.tv_multi_reduce.setVisibility(View.GONE);
            }
            if (sp_logininfo.getString("DEVICE_BRAND", "").equals("alps") && !sp_logininfo.getString("DEVICE_MODEL", "").equals("k39tv1_bsp_512")) {
                holder.et_multi_count.setInputType(InputType.TYPE_NULL);
            }
            holder.et_multi_count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // A new watcher bound to this position is created each time the field
                        // gains focus, so edits update the style at that position.
                        MutliTextWathcher watcher = new MutliTextWathcher(position);
                        // 记住已添加的监听，失去焦点时移除同一个实例
                        holder.et_multi_count.setTag(watcher);
                        holder.et_multi_count.addTextChangedListener(watcher);
                    } else {
                        Object watcher = holder.et_multi_count.getTag();
                        if (watcher instanceof TextWatcher) {
                            holder.et_multi_count.removeTextChangedListener((TextWatcher) watcher);
                        }

                    }
                }
            });
            // Every bind of the first row pulls focus to its count field, and on devices outside
            // the alps test it also opens the keyboard.
            if (position == 0) {
                holder.et_multi_count.requestFocus();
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

    /**
     * Holds the views of one item_multi_color_size row, looked up once when the holder is created.
     */
    public class MultiColorSizeViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView tv_multi_color;
        public TextView tv_multi_size;
        public TextView tv_multi_store;
        public TextView tv_multi_reduce;
        public EditText et_multi_count;
        public TextView tv_base_unit;

        public MultiColorSizeViewHolder(View view) {
            super(view);
            tv_multi_color = (TextView) view.findViewById(R.id.tv_multi_color);
            tv_multi_size = (TextView) view.findViewById(R.id.tv_multi_size);
            tv_multi_store = (TextView) view.findViewById(R.id.tv_multi_store);
            tv_multi_reduce = (TextView) view.findViewById(R.id.tv_multi_reduce);
            et_multi_count = (EditText) view.findViewById(R.id.et_multi_count);
            tv_base_unit = (TextView) view.findViewById(R.id.tv_base_unit);
        }
    }

    /**
     * Sends each completed edit of a style row to the save routine for its position. When an
     * existing line is being edited (isChange >= 0), saveMultis is rebuilt first; for a new entry
     * it is updated in place.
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
            if (isChange >= 0)
                saveChangedEditItemGoods(s.toString(), position);
            else
                saveEditItemGoods(s.toString(), position);
        }
    }

    /**
     * 保存改变后的数据
     */
    private void saveChangedEditItemGoods(String saveNumber, int position) {
        // saveMultis is rebuilt from every row whose count is above zero before the edit is
        // applied. The edited row still holds its previous count here, and saveEditItemGoods then
        // updates or removes it.
        saveMultis.clear();
        for (int i = 0; i < multiColorSizeBeanList.size(); i++) {
            if (Utils.parseDouble(multiColorSizeBeanList.get(i).getSaveNumber()) > 0) {
                saveMultis.add(multiColorSizeBeanList.get(i));
            }
        }
        saveEditItemGoods(saveNumber, position);

    }

    /**
     * 保存多颜色多规格商品数量
     */
    private void saveEditItemGoods(String saveNumber, int position) {
        try {
            // Blank text and any text that parses to zero, such as "0.0", become "0", so the
            // equality tests below catch them.
            if (StringUtils.isEmpty(saveNumber)) {
                saveNumber = "0";
            } else {
                if (Utils.parseDouble(saveNumber) == 0) {
                    saveNumber = "0";
                }
            }

            MultiColorSizeBean bean = multiColorSizeBeanList.get(position);
            // The row's bean is updated first, so the list keeps the typed value even when it is
            // zero.
            bean.setSaveNumber(saveNumber);
            boolean flg = false;
            // Entries are matched by getCId. A zero count removes the first matching entry and
            // stops; a non-zero count updates every entry with that id.
            for (int m = 0; m < saveMultis.size(); m++) {
                if (saveMultis.get(m).getCId().equals(bean.getCId())) {
                    if (saveNumber.equals("0")) {
                        saveMultis.remove(m);
                        flg = true;
                        break;
                    } else {
                        saveMultis.get(m).setSaveNumber(saveNumber);
                        flg = true;
                    }
                }
            }
            // When no entry was found, a zero count needs no change and returns before
            // recomputing. A non-zero count adds the row's own bean. For example, typing 3 in a
            // new row adds it, and changing it to 0 removes it, so the total drops by 3.
            if (!flg) {
                if (saveNumber.equals("0")) {
                    return;
                }
                saveMultis.add(bean);
            }
            // The totals are recomputed from saveMultis after each change. Exceptions are
            // swallowed, so a failed edit leaves the previous totals on screen.
            showTotalCountAndSubtotalMulti();
        } catch (Exception e) {
        }

    }

    /**
     * 获取库存详情
     */
    private void getMultiColorSizeStore() {
        // GetGdsStyleList returns stock per style for the default depot from settings (fallback
        // "CK-1"), sent as strDepotNo1.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("strGNo", goods_message.getCGNo());
            jsonObject.put("strDepotNo1", sp_setting.getString("default_ck_id", "CK-1"));
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");

            HttpHelper httpHelper = new HttpHelper(this);
            // The reply goes to parseMultiColorSizeStore, which also dismisses the loading dialog.
            httpHelper.postToServer(jsonObject.toString(), "GetGdsStyleList", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseMultiColorSizeStore(result);
                }

                @Override
                public void fail(String message) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析多规格
     */
    private void parseMultiColorSize(String result) {
        try {
            // The reply decides the mode: no jsonGdsStyle rows means single-style entry, and any
            // rows mean multi-style entry.
            JSONObject jsonObject = new JSONObject(result);
            // optJSONArray returns null when the key is absent, which is read as a single item.
            JSONArray jsonArray = jsonObject.optJSONArray("jsonGdsStyle");
            // Single-style path: stock is requested with an empty depot, the style panel is hidden
            // and the total panel shown, focus goes to the basic-unit count and the dialog is
            // dismissed. Returning here skips the per-style stock request.
            if (jsonArray == null || jsonArray.length() == 0) {
                isMultiColorSize = false;
                getStoreNumber("");
                ll_multi_color_size1.setVisibility(View.GONE);
                ll_all_count.setVisibility(View.VISIBLE);
                et_sale_number_small.setSelectAllOnFocus(true);
                et_sale_number_small.requestFocus();
                et_sale_number_small.selectAll();
                if (!sp_logininfo.getString("DEVICE_BRAND", "").equals("alps") || sp_logininfo.getString("DEVICE_MODEL", "").equals("k39tv1_bsp_512")) {
                    Utils.showSoftInput(et_sale_number_small);
                }
                searchDialog.dismiss();
                return;
            }
            // Multi-style mode is switched on before the rows are read.
            showIsMultiSytle();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                MultiColorSizeBean colorSizeBean = new MultiColorSizeBean();
                // optString and optInt return empty text or 0 for missing keys, so a partial row
                // still becomes a bean.
                colorSizeBean.setCId(jsonObject1.optString("cId"));
                colorSizeBean.setCGId(jsonObject1.optString("cGId"));
                colorSizeBean.setCColor(jsonObject1.optString("cColor"));
                colorSizeBean.setCSize(jsonObject1.optString("cSize"));
                colorSizeBean.setCBarcode(jsonObject1.optString("cBarcode"));
                colorSizeBean.setCUName(jsonObject1.optString("cUName"));
                colorSizeBean.setCUName1(jsonObject1.optString("cUName1"));
                colorSizeBean.setIIsParStock(jsonObject1.optInt("iIsParStock"));
                colorSizeBean.setIMinStock(jsonObject1.optInt("iMinStock"));
                colorSizeBean.setISafeStock(jsonObject1.optInt("iSafeStock"));
                colorSizeBean.setIMaxStock(jsonObject1.optInt("iMaxStock"));
                colorSizeBean.setIDelFlag(jsonObject1.optInt("iDelFlag"));
                //保存购买的数量初始化为0
                colorSizeBean.setSaveNumber("0");
                multiColorSizeBeanList.add(colorSizeBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The per-style stock request runs after the loop, even when parsing threw an exception.
        getMultiColorSizeStore();
    }

    /**
     * 解析多规格库存
     */
    private void parseMultiColorSizeStore(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.optJSONArray("jsonGdsStyle");
            // Stock rows are matched to beans whose cId equals the row's cStyleNo. A style with no
            // matching row keeps its stock unchanged.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                for (int j = 0; j < multiColorSizeBeanList.size(); j++) {
                    if (jsonObject1.optString("cStyleNo").equals(multiColorSizeBeanList.get(j).getCId())) {
                        multiColorSizeBeanList.get(j).setcStock1Double(jsonObject1.optString("cStock1"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 回填已录入的多规格数量，格式：颜色/尺码/数量;...
        StringBuilder mutliString = goods_message.getMutliString();
        // Example: the entry "Red/L/3" sets saveNumber "3" on the row whose colour is Red and size
        // is L. Entries that match no row are ignored.
        if (mutliString != null) {
            String[] items = mutliString.toString().split(";");
            for (int i = 0; i < items.length; i++) {
                String[] parts = items[i].split("/");
                for (int j = 0; j < multiColorSizeBeanList.size(); j++) {
                    if (parts[0].equals(multiColorSizeBeanList.get(j).getCColor())
                            && parts[1].equals(multiColorSizeBeanList.get(j).getCSize())) {
                        multiColorSizeBeanList.get(j).setSaveNumber(parts[2]);
                    }
                }
            }
        }
        // Rows with a count above zero, whether refilled or not, are added to saveMultis, so the
        // totals and the returned "saveList" include them.
        for (int i = 0; i < multiColorSizeBeanList.size(); i++) {
            if (Utils.parseDouble(multiColorSizeBeanList.get(i).getSaveNumber()) > 0) {
                saveMultis.add(multiColorSizeBeanList.get(i));
            }
        }
        multiColorSizeAdapter.notifyDataSetChanged();
        // The stock field shows the sum of all styles' stock.
        double totalStore = setMultiColorSizeTotalStore();
        et_store_number.setText(NumberUtils.saveToUp(totalStore) + "");
        // On the multi-style path, the dialog is dismissed here, after both style replies have
        // been handled.
        searchDialog.dismiss();
    }

    /**
     * 显示是多规格
     */
    private void showIsMultiSytle() {
        // Switches to multi-style entry: the single total panel is hidden, and the style list
        // panel is opened with its toggle selected.
        isMultiColorSize = true;
        ll_all_count.setVisibility(View.GONE);
        ll_multi_color_size1.setVisibility(View.VISIBLE);
        btn_multi_color_size.setSelected(true);
        ll_multi_color_size2.setVisibility(View.VISIBLE);
    }

    /**
     * Sums getcStock1 of every style row through Utils.parseDouble and returns the sum; nothing is
     * stored.
     */
    private double setMultiColorSizeTotalStore() {
        double totalStore = 0;
        for (int i = 0; i < multiColorSizeBeanList.size(); i++) {
            totalStore += Utils.parseDouble(multiColorSizeBeanList.get(i).getcStock1());
        }
        return totalStore;
    }

    /**
     * Builds a confirmation dialog from dialog_aleart1 with a fixed message. The close icon only
     * dismisses it; the confirm text calls commitSure, which finishes the activity without
     * dismissing the dialog first.
     */
    private void showAlertDiallg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_aleart1, null);
        builder.setView(view);
        // The dialog is kept in a field so the close listener can dismiss it.
        dialog = builder.create();
        dialog.show();
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_message.setText("本次进价大于上次进价，是否继续");
        //对话框的关闭
        view.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitSure();
            }
        });

    }
}
