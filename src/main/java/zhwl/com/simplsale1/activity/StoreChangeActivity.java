/*
 * Lets the user correct the stock count of one goods item received through the intent, either as a
 * single quantity or per colour/size variant. On start it asks the server for the item's variants.
 * If there are none, it shows the single layout, where an add/subtract toggle and an amount give
 * the new count. Otherwise it fetches each variant's stock for the default depot and lists them in
 * the adapter. Saving posts an AddStockAdju request and closes with result 1235 on success.
 * initData and initListener use views and the adapter created in initView, so initView must run
 * before them.
 */
package zhwl.com.simplsale1.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.adapter.MultiChangeStoreNewAdapter;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.MultiColorSizeBean;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.view.editLayout.MyEditFoucesChangeListener;
import zhwl.com.simplsale1.view.editLayout.MyTextChangedListener;

/**
 * Fills the BaseActivity hooks: layout id, view lookup, data loading, listener wiring and a shared
 * click handler.
 */
public class StoreChangeActivity extends BaseActivity {

    public TextView tv_store;

    public TextView tv_end_number;

    public EditTextDeleteLayout et_change;

    public EditTextDeleteLayout et_note;

    public TextView btn_zeng;

    public TextView btn_jian;

    public LinearLayout ll_change;

    public LinearLayout ll_signal;

    public LinearLayout ll_multi;

    public TextView tv_mulit_all;

    public TextView tv_mulit_change;

    public RecyclerView recycler_view;

    public TextView tv_sure;

    public GoodsBean goods_message;

    public EditText et_diaolog_note;

    public View ll_title_back;

    public TextView tv_title_right;

    public double[] changes;

    public int[] isAdds;

    /**
     * Direction of the single-item change: 0 adds the typed amount to the stock, 1 subtracts it.
     * The two buttons set it, and the text watcher reads it.
     */
    public int index = 0;

    public AlertDialog alertDialog;

    public MultiChangeStoreNewAdapter multiChangeStoreAdapter;

    public SharedPreferences sp_setting;

    public SearchDialog searchDialog;

    /**
     * The same list instance is handed to the adapter in initView. It is filled in place and
     * refreshed with notifyDataSetChanged, so it must not be reassigned.
     */
    public List<MultiColorSizeBean> multiColorSizeBeanList = new ArrayList<>();

    public List<MultiColorSizeBean> changeList = new ArrayList<>();

    /**
     * Sum of variant stock at load time. The adapter callback uses its own local, so this field
     * keeps the loaded total.
     */
    public double totalStore;

    public TextView tv_fu;

    /**
     * Stays false until parseMultiColorSize decides. submit uses it to choose between the note
     * dialog and a direct save.
     */
    public Boolean isMultiColorSize = false;

    public SharedPreferences sp_logininfo;

    @Override
    public int getContentView() {
        return R.layout.activity_change_store;
    }

    /**
     * Reads the goods bean, opens the settings and login preferences, shows the checking dialog
     * and starts the variant query. et_change must already exist here, because its input type may
     * be changed.
     */
    @SuppressLint("NewApi")
    @Override
    public void initData() {
        //获取传递过来的值
        goods_message = (GoodsBean) getIntent().getSerializableExtra("goods_message");
        //获取本地的保存

        sp_setting = this.getSharedPreferences("settings", Context.MODE_PRIVATE);
        //SearchDialog的初始化
        searchDialog = new SearchDialog(this);
        searchDialog.create();
        searchDialog.setMessageText("正在检测多颜色尺码信息...");
        sp_logininfo = this.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        String deviceBrand = sp_logininfo.getString("DEVICE_BRAND", "");
        // For brand "alps", every model except "k39tv1_bsp_512" gets TYPE_NULL input on et_change.
        // parseMultiColorSize repeats the same test to decide whether to show the soft keyboard.
        // The preference defaults are "", so the equals calls never see null.
        if (deviceBrand.equals("alps")) {
            String deviceModel = sp_logininfo.getString("DEVICE_MODEL", "");
            if (!deviceModel.equals("k39tv1_bsp_512")) {
                et_change.setInputType(InputType.TYPE_NULL);
            }
        }
        // 检测本商品的多颜色尺码信息
        initMultiColorSize();
    }

    @Override
    public void initListener() {

        ll_title_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        btn_jian.setOnClickListener(this);;
        btn_zeng.setOnClickListener(this);

        // Mirrors focus into the selected state: et_note marks itself, while et_change marks its
        // container ll_change.
        et_note.setMyEditFoucesChangeListener(new MyEditFoucesChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    et_note.setSelected(true);
                }else {
                    et_note.setSelected(false);
                }
            }
        });

        et_change.setMyEditFoucesChangeListener(new MyEditFoucesChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    ll_change.setSelected(true);
                }else {
                    ll_change.setSelected(false);
                }
            }
        });

        et_change.setMyTextChangedListener(new MyTextChangedListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty amount shows the original stock unchanged.
                if(StringUtils.isEmpty(editable.toString())){
                    tv_end_number.setText(goods_message.getCStock1() + "");
                    return;
                }
                // Example: stock 10 and input 3 give 13 when index is 0, or 7 when index is 1,
                // passed through NumberUtils.saveToUp.
                double changed = Utils.parseDouble(editable.toString());
                if (index == 0) {
                    // 增加
                    tv_end_number.setText(NumberUtils.saveToUp(goods_message.getCStock1() + changed) + "");
                } else {
                    // 减少
                    tv_end_number.setText(NumberUtils.saveToUp(goods_message.getCStock1() - changed) + "");
                }

            }
        });

        // Each time the adapter reports an edit, every variant's cStock1 is summed again into
        // tv_mulit_change. That label is what goodsInHouse checks in multi mode.
        multiChangeStoreAdapter.setOnNumberChangeListener(new MultiChangeStoreNewAdapter.onNumberChanged() {
            @Override
            public void change() {
                double totalStore = setMultiColorSizeTotalStore();
                tv_mulit_change.setText(NumberUtils.saveToUp(totalStore) + "");
            }
        });

    }

    /**
     * Binds the title bar, the single layout and the multi layout, and attaches the adapter to the
     * shared variant list.
     */
    @Override
    public void initView() {
        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.tv_title)).setText("库存调整");
        ((LinearLayout)findViewById(R.id.ll_title_right)).setVisibility(View.VISIBLE);
        tv_title_right = findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("保存");

        tv_store = (TextView) findViewById(R.id.tv_store);
        tv_end_number = (TextView) findViewById(R.id.tv_end_number);
        et_change = (EditTextDeleteLayout) findViewById(R.id.et_change);
        // Sets numeric input first; initData may later override it with TYPE_NULL on some devices.
        et_change.setInputTypeNumber();
        et_note = (EditTextDeleteLayout) findViewById(R.id.et_note);
        btn_zeng = (TextView) findViewById(R.id.btn_zeng);
        btn_jian = (TextView) findViewById(R.id.btn_jian);
        tv_fu = (TextView) findViewById(R.id.tv_fuhao);
        ll_change = (LinearLayout) findViewById(R.id.ll_change);
        // 单品的布局和多颜色尺码的布局
        ll_signal = (LinearLayout) findViewById(R.id.ll_signal);
        ll_multi = (LinearLayout) findViewById(R.id.ll_multi);
        tv_mulit_all = (TextView) findViewById(R.id.tv_mulit_all);
        tv_mulit_change = (TextView) findViewById(R.id.tv_mulit_change);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        // 初始化适配器
        multiChangeStoreAdapter = new MultiChangeStoreNewAdapter(this, multiColorSizeBeanList);
        // A vertical LinearLayoutManager lays out one row per variant.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(multiChangeStoreAdapter);
    }

    @Override
    public void onViewClick(View view) {
        // Only the back button, the two direction buttons and the save text are handled. Other ids
        // fall through silently.
        switch (view.getId()) {
            case R.id.ll_title_back:
                //返回上一页
                finish();
                break;
            // Switches to add mode and hides the minus sign. It recomputes the result only when an
            // amount is present, because with empty input the watcher already shows the plain
            // stock.
            case R.id.btn_zeng:
                btn_zeng.setSelected(true);
                btn_jian.setSelected(false);
                tv_fu.setVisibility(View.GONE);
                index = 0;
                String zengStr = EditTextReader.readEditText(et_change);
                if(StringUtils.isEmpty(zengStr)){
                    return;
                }
                double zeng = Utils.parseDouble(zengStr);
                tv_end_number.setText(NumberUtils.saveToUp(goods_message.getCStock1() + zeng) + "");
                break;
            // Switches to subtract mode and shows the minus sign tv_fu. Example: stock 10 with 4
            // typed shows 6.
            case R.id.btn_jian:
                btn_zeng.setSelected(false);
                btn_jian.setSelected(true);
                tv_fu.setVisibility(View.VISIBLE);
                index = 1;
                String jianStr = EditTextReader.readEditText(et_change);
                if(StringUtils.isEmpty(jianStr)){
                    return;
                }
                double jian = Utils.parseDouble(jianStr);
                tv_end_number.setText(NumberUtils.saveToUp(goods_message.getCStock1() - jian) + "");
                break;
            case R.id.tv_title_right:
                submit();
                break;
        }
    }

    // 提交库存调整
    private void submit() {
        // Multi-variant saves go through the note dialog, whose confirm button calls goodsInHouse.
        // Single items save directly, using et_note as the note.
        if (isMultiColorSize) {
            showNoteDialog();
        } else {
            goodsInHouse(goods_message.getCGNo());
        }
    }

    // 保存库存调整单
    private void goodsInHouse(String goodsId) {
        // The new count is read from the label of whichever layout is shown: tv_end_number for a
        // single item, tv_mulit_change for variants. An empty label counts as 0.
        String changNum;
        if(ll_signal.isShown()){
            changNum = EditTextReader.readText(tv_end_number);

        }else{
            changNum = EditTextReader.readText(tv_mulit_change);
        }
        if(StringUtils.isEmpty(changNum)){
            changNum = "0";
        }
        double d_changNum = Utils.parseDouble(changNum);
        // A negative result is refused before any request is built. Example: stock 5 minus 8 gives
        // -3, which shows the toast and stops.
        if(d_changNum < 0){
            ToastUtil.showToast(this,"调整后数量不能小于0");
            return;
        }
        try {
            JSONObject param = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONObject ordermenu = new JSONObject();
            // Timestamps use the "/Date(millis+0800)/" form, with current time offset by
            // PrintUtils2.lastTimestamp. The verify date is built the same way.
            ordermenu.put("cOrderDt", "/Date(" + (System.currentTimeMillis() + PrintUtils2.lastTimestamp) + "+0800)/");
            ordermenu.put("cDepNo", PrintUtils2.sessionKey);
            // Uses the same default depot as getMultiColorSizeStore, so the adjustment targets the
            // depot whose stock was loaded.
            ordermenu.put("cDepotNo", sp_setting.getString("default_ck_id", "CK-1"));
            ordermenu.put("cMkUserNo", PrintUtils2.storeName);
            ordermenu.put("cOrderStatus", 2);
            ordermenu.put("cVerifyNo", PrintUtils2.storeName);
            ordermenu.put("cVerifyDt", "/Date(" + (System.currentTimeMillis() + PrintUtils2.lastTimestamp) + "+0800)/");
            if(isMultiColorSize){
                // The note comes from the latest dialog's field, and an empty note is left out.
                if(et_diaolog_note != null && !StringUtils.isEmpty(et_diaolog_note.getText().toString().trim())){
                    ordermenu.put("cNote", et_diaolog_note.getText().toString().trim());
                }
                // Only variants whose current cStock1 differs from the loaded baseline cStock2
                // become detail rows. Example: before 4 and now 6 sends old 4 and new 6, while
                // unchanged variants are skipped. If nothing changed, the detail array is posted
                // empty.
                for (int i = 0;i < multiColorSizeBeanList.size(); i++){
                    JSONObject orderdetail = new JSONObject();
                    orderdetail.put("cGNo", goodsId);
                    orderdetail.put("cStyleNo", multiColorSizeBeanList.get(i).getCId());
                    double d_before = Utils.parseDouble(multiColorSizeBeanList.get(i).getcStock2());
                    double d_now = Utils.parseDouble(multiColorSizeBeanList.get(i).getcStock1());
                    multiColorSizeBeanList.get(i).getChangNumber();
                    if(d_before != d_now){
                        orderdetail.put("cOStockNum", d_before);
                        orderdetail.put("cStockNum", d_now);
                        jsonArray.put(orderdetail);
                    }
                }
            }else{
                if (!StringUtils.isEmpty(et_note.getText().toString().trim())) {
                    ordermenu.put("cNote", et_note.getText().toString().trim());
                }
                JSONObject orderdetail = new JSONObject();
                //商品条码
                orderdetail.put("cGNo", goodsId);
                // A single item has no style number. Its old count is the goods stock and its new
                // count is the computed end number.
                orderdetail.put("cStyleNo", "");
                double d_now = Utils.parseDouble(changNum);
                orderdetail.put("cOStockNum", goods_message.getCStock1());
                orderdetail.put("cStockNum", d_now);
                jsonArray.put(orderdetail);
            }


            // The request body carries the header object, the detail array and the account token
            // from PrintUtils2.userName.
            param.put("jsonHead", ordermenu);
            param.put("jsonDetail", jsonArray);
            //云平台账号名
            param.put("strCompToken", PrintUtils2.userName);
            //接口密钥 为空就行
            param.put("strToken", "");

            HttpHelper httpHelper = new HttpHelper(this);
            // On success, result code 1235 is returned to the caller and the activity closes. On
            // failure nothing happens, so the user stays on the screen.
            httpHelper.postToServer(param.toString(), "AddStockAdju", new HttpResultListener() {
                //执行成功
                @Override
                public void success(String response) {
                    ToastUtil.showToast(StoreChangeActivity.this, "保存成功");
                    Intent intent = new Intent();
                    setResult(1235, intent);
                    finish();
                }

                //执行失败
                @Override
                public void fail(String error) {


                }
            });

        } catch (JSONException e) {
            // A JSON error only prints a stack trace; no request is sent.
            e.printStackTrace();
        }
    }

    /*
     * 根据多颜色尺码接口的条码,检测这一组商品的多颜色信息
     * */
    private void initMultiColorSize() {
        // Clearing first keeps a repeated query from duplicating rows. The dialog shown here is
        // dismissed on the single-item path, after the stock load, or on either request failure.
        multiColorSizeBeanList.clear();
        searchDialog.show();
        try {
            JSONObject param = new JSONObject();
            param.put("strGId", goods_message.getCGNo());
            param.put("iQueryType", 1);
            //账号名
            param.put("strCompToken", PrintUtils2.userName);
            //接口密钥 为空就行
            param.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.postToServer(param.toString(), "GetGoodsStyleList", new HttpResultListener() {
                //执行成功
                @Override
                public void success(String response) {
                    // Parsing decides the layout and, for variants, chains the stock request.
                    parseMultiColorSize(response);
                }

                //执行失败
                @Override
                public void fail(String error) {
                    // On failure the dialog closes and isMultiColorSize stays false, so a later
                    // save takes the single-item path.
                    searchDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /*
     *解析多颜色尺码接口,检测这一组商品的多颜色信息
     *如果有多颜色尺码信息,界面切换为多颜色尺码的调整界面
     * */
    private void parseMultiColorSize(String response) {
        try {
            JSONObject responseJB = new JSONObject(response);
            JSONArray jsonGdsStyle = responseJB.optJSONArray("jsonGdsStyle");
            // optJSONArray returns null when the key is missing, which is read as a single item.
            if (jsonGdsStyle == null || jsonGdsStyle.length() == 0) {//单品
                // Single-item path: it sets up the add/subtract form and returns early, so no
                // stock request is made.
                isMultiColorSize = false;
                ll_signal.setVisibility(View.VISIBLE);
                ll_multi.setVisibility(View.GONE);
                tv_store.setText(goods_message.getCStock1() + "");
                // 默认先把tv_end_number设置为本商品的数量,如果输入了数量,再加上商品数量
                tv_end_number.setText(goods_message.getCStock1() + "");
                //设置默认选择
                btn_zeng.setSelected(true);
                //聚焦
                et_change.requestFocus();
                // The inverse of the initData device test: the keyboard is shown only where
                // et_change kept numeric input.
                if (!sp_logininfo.getString("DEVICE_BRAND", "").equals("alps") || sp_logininfo.getString("DEVICE_MODEL", "").equals("k39tv1_bsp_512")){
                    et_change.showSoftInput();
                }
                ll_change.setSelected(true);
                searchDialog.dismiss();
                return;
            } else {//多颜色尺码
                // Variant path: one bean is built per entry with its descriptive fields and a
                // saved number of "0". Stock values arrive later from getMultiColorSizeStore.
                isMultiColorSize = true;
                ll_signal.setVisibility(View.GONE);
                ll_multi.setVisibility(View.VISIBLE);
                for (int i = 0; i < jsonGdsStyle.length(); i++) {
                    JSONObject jsonObject = jsonGdsStyle.optJSONObject(i);
                    MultiColorSizeBean multiColorSizeBean = new MultiColorSizeBean();
                    multiColorSizeBean.setCId(jsonObject.optString("cId"));
                    multiColorSizeBean.setCGId(jsonObject.optString("cGId"));
                    multiColorSizeBean.setCColor(jsonObject.optString("cColor"));
                    multiColorSizeBean.setCSize(jsonObject.optString("cSize"));
                    multiColorSizeBean.setCBarcode(jsonObject.optString("cBarcode"));
                    multiColorSizeBean.setCUName(jsonObject.optString("cUName"));
                    multiColorSizeBean.setCUName1(jsonObject.optString("cUName1"));
                    multiColorSizeBean.setIIsParStock(jsonObject.optInt("iIsParStock"));
                    multiColorSizeBean.setIMinStock(jsonObject.optInt("iMinStock"));
                    multiColorSizeBean.setISafeStock(jsonObject.optInt("iSafeStock"));
                    multiColorSizeBean.setIMaxStock(jsonObject.optInt("iMaxStock"));
                    multiColorSizeBean.setIDelFlag(jsonObject.optInt("iDelFlag"));
                    multiColorSizeBean.setSaveNumber("0");
                    multiColorSizeBeanList.add(multiColorSizeBean);
                }
            }
        } catch (JSONException e) {
            // The stock request after the catch still runs even if parsing threw part way.
            e.printStackTrace();
        }
        // 获取本店铺的数量
        getMultiColorSizeStore();
    }

    /*
     * 获取多颜色尺码商品数量
     * */
    private void getMultiColorSizeStore() {
        // Posts GetGdsStyleList for the goods number and the default depot. The reply is matched
        // to the variants by style id.
        try {
            JSONObject param = new JSONObject();
            param.put("strGNo",goods_message.getCGNo());
            param.put("strDepotNo1",sp_setting.getString("default_ck_id","CK-1"));
            //账号名
            param.put("strCompToken", PrintUtils2.userName);
            //接口密钥 为空就行
            param.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.postToServer(param.toString(), "GetGdsStyleList", new HttpResultListener() {
                //执行成功
                @Override
                public void success(String response) {
                    // Fills stock into the beans and refreshes the list.
                    parseMultiColorSizeStore(response);

                }

                //执行失败
                @Override
                public void fail(String error) {
                    searchDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /*
     * 解析多颜色尺码的数量
     * */
    private void parseMultiColorSizeStore(String response) {
        // Each response row is matched to the beans whose cId equals its cStyleNo. Both the
        // editable cStock1 and the baseline cStock2 are set from the same value, so goodsInHouse
        // can detect edits by comparing them. Beans with no matching row keep their initial stock.
        try {
            JSONObject responseJB = new JSONObject(response);
            JSONArray jsonGdsStyle = responseJB.optJSONArray("jsonGdsStyle");
            if(jsonGdsStyle.length() != 0){
                for (int i = 0;i < jsonGdsStyle.length();i++){
                    JSONObject jsonObject = jsonGdsStyle.optJSONObject(i);
                    for(int j = 0;j < multiColorSizeBeanList.size();j++){
                        if(jsonObject.optString("cStyleNo").equals(multiColorSizeBeanList.get(j).getCId())){
                            multiColorSizeBeanList.get(j).setcStock1Double(jsonObject.optString("cStock1"));
                            multiColorSizeBeanList.get(j).setcStock2(jsonObject.optString("cStock1"));
                        }

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 数量检测完毕后
        totalStore = setMultiColorSizeTotalStore();
        // The total label is passed through NumberUtils.saveToUp, while tv_mulit_change gets the
        // raw double text. These lines also run after a JSON error.
        tv_mulit_all.setText(NumberUtils.saveToUp(totalStore) + "");
        tv_mulit_change.setText(totalStore + "");
        searchDialog.dismiss();
        changeList.addAll(multiColorSizeBeanList);
        // The adapter holds this same list, so notifying is enough to show the loaded rows.
        multiChangeStoreAdapter.notifyDataSetChanged();
    }

    /*
     * 统计多颜色商品的数量
     * */
    private double setMultiColorSizeTotalStore() {
        // Adds up each variant's cStock1 via Utils.parseDouble. Example: 2, 3.5 and 0 give 5.5,
        // and an empty list gives 0.
        double totalNumber = 0;
        for (int i = 0;i < multiColorSizeBeanList.size();i++){
            totalNumber += Utils.parseDouble(multiColorSizeBeanList.get(i).getcStock1()) ;
        }
        return totalNumber;
    }


    // 输入备注dialog
    private void showNoteDialog() {
        // Builds a new dialog on each call and repoints et_diaolog_note to its input, which
        // goodsInHouse reads. Confirming does not dismiss the dialog; a successful save finishes
        // the activity instead.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_note, null);
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.show();

        ImageView iv_search_close = view.findViewById(R.id.iv_search_close);
        iv_search_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon only dismisses the dialog; nothing is saved.
                alertDialog.dismiss();
            }
        });

        et_diaolog_note = view.findViewById(R.id.et_diaolog_note);
        tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goodsInHouse(goods_message.getCGNo());
            }
        });
    }

}
