/*
 * Edits an existing product. On start it loads the product detail, its color and size variants and
 * each variant's stock from the server. The user can then change fields, freight, variants and up
 * to five picture slots. Saving is a chain of requests: AddGoods first; then AddStockAdju, but
 * only when the stock field differs from the stock the caller passed in; then one UploadGdsPic per
 * picture slot that differs from the loaded snapshot. The screen closes when the highest changed
 * slot uploads. initView must run before initListener and initData, because both read its views.
 * Supplier, variant, freight, camera, crop and scan results all return through onActivityResult,
 * routed by request code.
 */
package zhwl.com.simplsale1.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.landicorp.android.eptapi.device.InnerScanner;
import com.yalantis.ucrop.UCrop;

import app.text.EditTextReader;

import app.config.PrintUtils2;

import app.net.HttpHelper;

import app.net.HttpResultListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
import zhwl.com.simplsale1.adapter.PictureAdapter;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.MultiColorSizeBean;
import zhwl.com.simplsale1.camera.CameraCore;
import zhwl.com.simplsale1.camera.CameraProxy;
import zhwl.com.simplsale1.dialog.SaveDialog;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.utils.LightSensorManager;
import zhwl.com.simplsale1.utils.MusicUtil;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.view.sortlistview.ChangeText;
import zhwl.com.simplsale1.view.sortlistview.SortListViewMain;

/**
 * Implements CameraCore.CameraResult so that album picks made through cameraProxy come back
 * through onSuccess and onFail. Implements the EasyPermissions callbacks so that a granted camera
 * request (code 101) continues into take_photo.
 */
public class GoodsChangeActivity extends BaseActivity implements CameraCore.CameraResult, EasyPermissions.PermissionCallbacks {
    public EditText et_goods_name;
    public EditText et_goods_bar;
    public EditText et_goods_huohao;
    public EditText et_goods_guige;
    public TextView et_goods_supplier;
    public TextView et_goods_class;
    public EditText et_goods_unit;
    public TextView tv_small_unit;
    public TextView tv_big_unit;
    public TextView et_goods_multi;
    public EditText et_goods_stroe;
    public EditText et_goods_jinjia;
    public EditText et_goods_lisngshou;
    public EditText et_goods_vip;
    public EditText et_goods_p1;
    public EditText et_goods_p2;
    public EditText et_goods_p3;
    public EditText et_goods_dijia;
    public EditText et_goods_chengben;
    public EditText et_goods_note;
    public LinearLayout addgoods;
    public ImageView image;
    public TextView tv_show_choise_small;
    public View ll_title_back;
    public TextView tv_title_right;
    /**
     * Labels from the loaded detail. On save only each entry's cId is sent back; a null value
     * sends an empty label array.
     */
    public JSONArray jsonLabels;
    public SearchDialog searchDialog;
    /**
     * Product passed in through the goodsInfo intent extra. Its cGNo keys every request, and its
     * cStock1 is the baseline that decides whether a stock adjustment is posted.
     */
    public GoodsBean goodsInfo;
    /**
     * Server numbers of the small unit, category and big unit. They are set from the detail
     * response and replaced by the picker dialogs. An empty unitNo blocks saving, and an empty
     * bigUnitNo forces cContent to 0.
     */
    public String unitNo;
    public String categoryNo;
    public String bigUnitNo;
    public CustomerInfoBean customerInfo;
    /**
     * Five picture slots in iPicType order. Each slot holds a tenant-prefixed server path, a local
     * file path after cropping, or the placeholder "add" for an empty slot. The adapter is built
     * on this same list instance, so edits made in place followed by notifyDataSetChanged show up
     * in the grid.
     */
    public List<String> urls = new ArrayList<>();
    /**
     * Copy of urls taken right after loading. upLoadImage sends only the slots whose value differs
     * from this copy, so both lists must keep the same slot indices.
     */
    public List<String> old_urls = new ArrayList<>();
    /**
     * Variants loaded from the server together with their current stock. goodsInHouse compares the
     * edited variants against these by cId.
     */
    public List<MultiColorSizeBean> multiColorSizeBeanList = new ArrayList<>();
    public Boolean isMultiColorSize = Boolean.FALSE;
    /**
     * Provider number sent on save. It is replaced by the detail response and again by a supplier
     * picked through request 1230.
     */
    public String providerNo = "HZ-11";
    /**
     * Slot index the picture dialogs act on. It is -1 until a slot is tapped, and
     * showBigPictureDialog refuses to open while it is negative.
     */
    public int currentPicturePostion = -1;
    /**
     * Freight per small unit. It is shown in tv_goods_freight, sent as cFare, and added to the
     * purchase price to give the landed price shown in tv_daohuojia.
     */
    public double yunfei;
    public String fileDir = "";
    /**
     * Freight rate per cubic metre for a whole big unit. parseGoodsDetailJson derives it from
     * cFare, and the 2019 result turns it back into freight.
     */
    public double stere;
    /**
     * Freight mode as handled in the 2019 result: 0 is by volume, 1 is by weight, 2 is no freight.
     * On save, mode 2 is sent as mode 0 with zero dimensions.
     */
    public int type_freight;
    /**
     * Freight rate per kilogram for a big unit, derived from cFare and cWeight or returned by the
     * freight screen.
     */
    public double money_kg;
    /**
     * Weight sent as cWeight. It is set from the loaded cWeight when that is positive, or from the
     * freight screen.
     */
    public double good_kg;
    /**
     * Box dimensions and weight from the detail. The volume mode divides each dimension by 100
     * before multiplying, so the dimensions pair with a per-cubic-metre rate as centimetres.
     */
    public double cLength;
    public double cWidth;
    public double cHeight;
    public double cWeight;
    /**
     * Cost rule from the settings store, default 1. A value of 2 makes the cost field follow
     * purchase price plus freight; any other value makes it follow the purchase price alone.
     */
    public int chengbenjisuan;
    public SharedPreferences sp;
    public SharedPreferences sp_setting;
    public SharedPreferences sp_logininfo;
    public TextView tv_goods_freight;
    public TextView tv_daohuojia;
    /**
     * Barcode as loaded. judgeCordBar skips the duplicate check while the field still equals this
     * value.
     */
    public String oldBar;
    public AlertDialog dialog_picture;
    public AlertDialog dialog_show_big_picture;
    public AlertDialog dialog_show_choise_picture;
    public CameraProxy cameraProxy;
    public PictureAdapter pictureAdapter;
    /**
     * Previous values of pictures removed through the enlarged-picture dialog, keyed by slot
     * index.
     */
    public SparseArray sparseArray = new SparseArray<>();
    /**
     * Highest slot index that upLoadImage sends. Only the successful upload of that slot closes
     * the screen.
     */
    public int lastChangePostion = -1;
    public LinearLayout ll_chengben;
    /**
     * Edited variants rebuilt in goodsInHouse, paired with the style ids that the save response
     * returned.
     */
    public List<MultiColorSizeBean> save_beans = new ArrayList<>();
    public String strHost;
    public String strPort;
    public String strUrl;
    /**
     * Variants stored as "color;size;stock;barcode;id" strings, for example "Red;M;5;123;S-1". The
     * list is filled from multiColorSizeBeanList or from the variant screen. Its entries are sent
     * as jsonStyle on save, and their stock fields are summed into the stock field.
     */
    public ArrayList<String> saveMultiStr = new ArrayList<>();
    public ArrayList<String> storeChangeMultistr = new ArrayList<>();
    /**
     * Stays 0 until the variant screen has returned once. After that, saveMultiStr holds the
     * user's edits and is no longer rebuilt from the loaded list.
     */
    public int isChangeMulti = 0;
    /**
     * Set to 1 while a terminal scan is running, which keeps key code 80 from starting another
     * scan. It resets on scan failure, on crash, or 2000 ms after a success.
     */
    public int landi_start = 0;
    public Bitmap haveBitmap;
    /**
     * Set once a cropped picture has replaced a slot.
     */
    public Boolean isChange = Boolean.FALSE;
    public String saveDir = Environment.getExternalStorageDirectory().getPath() + "/kxmini/picture/";

    @SuppressLint("NewApi")
    @Override
    public void initView() {
        // Shared progress dialog. It is shown while the variants load and again while saving, and
        // its message text is changed for each step.
        searchDialog = new SearchDialog(this);
        searchDialog.create();
        searchDialog.setCanceledOnTouchOutside(false);
        searchDialog.setMessageText("正在获取商品信息...");

        image = (ImageView) findViewById(R.id.image);
        et_goods_name = (EditText) findViewById(R.id.et_goods_name);
        et_goods_bar = (EditText) findViewById(R.id.et_goods_bar);
        et_goods_huohao = (EditText) findViewById(R.id.et_goods_huohao);
        et_goods_guige = (EditText) findViewById(R.id.et_goods_guige);
        et_goods_supplier = (TextView) findViewById(R.id.et_goods_supplier);
        et_goods_class = (TextView) findViewById(R.id.et_goods_class);
        et_goods_unit = (EditText) findViewById(R.id.et_goods_unit);
        tv_small_unit = (TextView) findViewById(R.id.tv_small_unit);
        tv_big_unit = (TextView) findViewById(R.id.tv_big_unit);
        et_goods_multi = (TextView) findViewById(R.id.et_goods_multi);
        et_goods_stroe = (EditText) findViewById(R.id.et_goods_stroe);
        et_goods_jinjia = (EditText) findViewById(R.id.et_goods_jinjia);
        et_goods_lisngshou = (EditText) findViewById(R.id.et_goods_lisngshou);
        et_goods_vip = (EditText) findViewById(R.id.et_goods_vip);
        et_goods_p1 = (EditText) findViewById(R.id.et_goods_p1);
        et_goods_p2 = (EditText) findViewById(R.id.et_goods_p2);
        et_goods_p3 = (EditText) findViewById(R.id.et_goods_p3);
        et_goods_dijia = (EditText) findViewById(R.id.et_goods_dijia);
        et_goods_chengben = (EditText) findViewById(R.id.et_goods_chengben);
        et_goods_note = (EditText) findViewById(R.id.et_goods_note);
        addgoods = (LinearLayout) findViewById(R.id.addgoods);
        tv_show_choise_small = (TextView) findViewById(R.id.tv_show_choise_small);
        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("修改商品");
        LinearLayout ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("保存");
        tv_goods_freight = (TextView) findViewById(R.id.tv_goods_freight);
        ll_chengben = (LinearLayout) findViewById(R.id.ll_chengben);
        ll_chengben.setVisibility(View.VISIBLE);
        LinearLayout ll_daohuo = (LinearLayout) findViewById(R.id.ll_daohuo);
        tv_daohuojia = (TextView) findViewById(R.id.tv_daohuojia);
    }

    @Override
    public void initListener() {
        et_goods_supplier.setOnClickListener(this);
        et_goods_class.setOnClickListener(this);
        tv_small_unit.setOnClickListener(this);
        tv_big_unit.setOnClickListener(this);
        et_goods_multi.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
        tv_goods_freight.setOnClickListener(this);
        image.setOnClickListener(this);

        sp_logininfo = this.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        String brand = sp_logininfo.getString("DEVICE_BRAND", "");
        String device = sp_logininfo.getString("DEVICE_MODEL", "");
        // On devices reporting brand "alps", except for one model, the price, unit and stock
        // fields get TYPE_NULL input. This keeps the soft keyboard from opening for those fields.
        if (brand.equals("alps") && !device.equals("k39tv1_bsp_512")) {
            et_goods_jinjia.setInputType(InputType.TYPE_NULL);
            et_goods_unit.setInputType(InputType.TYPE_NULL);
            et_goods_stroe.setInputType(InputType.TYPE_NULL);
            et_goods_lisngshou.setInputType(InputType.TYPE_NULL);
            et_goods_vip.setInputType(InputType.TYPE_NULL);
            et_goods_p1.setInputType(InputType.TYPE_NULL);
            et_goods_p2.setInputType(InputType.TYPE_NULL);
            et_goods_p3.setInputType(InputType.TYPE_NULL);
            et_goods_dijia.setInputType(InputType.TYPE_NULL);
        }

        // Purchase-price watcher. It rewrites * or # as a decimal point and shows purchase price
        // plus the freight text as the landed price. It then fills the cost field according to
        // chengbenjisuan. For example, price 12.5 with freight 1.5 shows 14; the cost becomes 14
        // when chengbenjisuan is 2, otherwise 12.5 (both values pass through
        // NumberUtils.saveToUp).
        et_goods_jinjia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // changInput detaches this watcher while it rewrites the text, so the replacement
                // does not call this method again. The sums below still use str as it was read.
                changInput(et_goods_jinjia, this, str);
                double jinjia = Utils.parseDouble(str);
                double yunfei = Utils.parseDouble(tv_goods_freight.getText().toString().trim());
                tv_daohuojia.setText(NumberUtils.saveToUp(NumberUtils.add(jinjia, yunfei)) + "");
                if (chengbenjisuan == 2) {
                    et_goods_chengben.setText(NumberUtils.saveToUp(NumberUtils.add(jinjia, yunfei)) + "");
                } else {
                    et_goods_chengben.setText(NumberUtils.saveToUp(jinjia) + "");
                }
            }
        });
        // The remaining price watchers only turn * or # into a decimal point; they do not update
        // any other field.
        et_goods_lisngshou.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                changInput(et_goods_lisngshou, this, str);
            }
        });
        et_goods_vip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                changInput(et_goods_vip, this, str);
            }
        });
        et_goods_p1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                changInput(et_goods_p1, this, str);
            }
        });
        et_goods_p2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                changInput(et_goods_p2, this, str);
            }
        });
        et_goods_p3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                changInput(et_goods_p3, this, str);
            }
        });
        et_goods_dijia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                changInput(et_goods_dijia, this, str);
            }
        });
        // Leaving the barcode field starts the server duplicate-barcode check.
        et_goods_bar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    judgeCordBar();
                }
            }
        });
    }

    @Override
    public void initData() {
        sp = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        strHost = sp.getString("strHost", "");
        String strTcpPort = sp.getString("tcpPort", "");
        strPort = sp.getString("strPort", "");
        strUrl = sp.getString("strUrl", "");

        cameraProxy = new CameraProxy(this, this);
        fileDir = this.getExternalCacheDir().getPath();
        sp_setting = this.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Read before either load starts, so when the detail response fills the purchase price,
        // its watcher already uses the configured cost rule.
        chengbenjisuan = sp_setting.getInt("chengbenjisuan", 1);
        // The caller must pass a GoodsBean under goodsInfo; the lines below and every request read
        // it.
        goodsInfo = (GoodsBean) getIntent().getSerializableExtra("goodsInfo");
        // The stock field starts from the caller's cStock1. parseGoodsJson later compares the
        // edited value against this same cStock1 to decide whether stock is adjusted.
        et_goods_stroe.setText(NumberUtils.saveToUp(goodsInfo.getCStock1()) + "");
        et_goods_name.setText(goodsInfo.getCGNum());
        // Both loads are asynchronous. Their callbacks fill the fields and lists after this method
        // has returned.
        getGoodInfo();
        initMultiColorSize();
        et_goods_name.requestFocus();
        // The adapter wraps the urls list itself, which parseGoodsDetailJson fills later.
        pictureAdapter = new PictureAdapter(this, urls);
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            // The supplier picker answers under request 1230 with a CustomerInfoBean.
            case R.id.et_goods_supplier:
                Intent intent = new Intent(this, SearchSupplierActivity.class);
                this.startActivityForResult(intent, 1230);
                break;
            case R.id.et_goods_class:
                // Category and unit pickers hand back a display name and a number. The name goes
                // to the view; the number goes into the field sent on save.
                new SortListViewMain(this, R.style.selectUserDialog, "商品类别", new ChangeText() {
                    @Override
                    public void changeTxt(String name, String no) {
                        et_goods_class.setText(name);
                        categoryNo = no;
                    }
                }).show();
                break;
            case R.id.tv_small_unit:
                new SortListViewMain(this, R.style.selectUserDialog, "商品单位", new ChangeText() {
                    @Override
                    public void changeTxt(String name, String no) {
                        tv_small_unit.setText(name);
                        tv_show_choise_small.setText(name);
                        unitNo = no;
                    }
                }).show();
                break;
            case R.id.tv_big_unit:
                new SortListViewMain(this, R.style.selectUserDialog, "商品大单位", new ChangeText() {
                    @Override
                    public void changeTxt(String name, String no) {
                        tv_big_unit.setText(name);
                        bigUnitNo = no;
                        // Choosing a big unit enables the units-per-big-unit field. Clearing it
                        // disables the field and resets it to 0, which matches the cContent 0 that
                        // saveGoods sends when bigUnitNo is empty.
                        if (!StringUtils.isEmpty(bigUnitNo)) {
                            et_goods_unit.setEnabled(true);
                        } else {
                            et_goods_unit.setEnabled(false);
                            et_goods_unit.setText("0");
                        }
                    }
                }).show();
                break;
            case R.id.et_goods_multi:
                // On the first open only, the loaded variants are serialized into saveMultiStr in
                // the color;size;stock;barcode;id layout that MultiNewActivity and saveGoods read.
                // Later opens pass the list the variant screen returned.
                if (isChangeMulti == 0) {
                    saveMultiStr.clear();
                    for (MultiColorSizeBean multiColorSizeBean : multiColorSizeBeanList) {
                        String str = multiColorSizeBean.getCColor() + ";" + multiColorSizeBean.getCSize() + ";" +
                                multiColorSizeBean.getcStock1() + ";" + multiColorSizeBean.getCBarcode() + ";"
                                + multiColorSizeBean.getCId();
                        saveMultiStr.add(str);
                    }
                }
                Intent mIntent = new Intent(this, MultiNewActivity.class);
                // With no variants the extra is omitted. The answer comes back under request 2230.
                if (saveMultiStr.size() > 0) {
                    mIntent.putStringArrayListExtra("saveList", saveMultiStr);
                }
                startActivityForResult(mIntent, 2230);
                break;
            case R.id.ll_title_back:
                // The title back button asks for confirmation before leaving; nothing is saved on
                // that path.
                showSaveDialog();
                break;
            case R.id.tv_title_right:
                // Starts the save chain with the product number the caller passed in.
                saveGoods(goodsInfo.getCGNo());
                break;
            case R.id.tv_goods_freight:
                // The freight screen receives the current mode, rates and dimensions, and answers
                // under request 2019.
                Intent freight = new Intent(this, GoodsSetFreightActivity.class);
                freight.putExtra("type_freight", type_freight);
                freight.putExtra("money_kg", money_kg);
                freight.putExtra("stere", stere);
                freight.putExtra("cHeight", cHeight);
                freight.putExtra("cWidth", cWidth);
                freight.putExtra("cLength", cLength);
                freight.putExtra("good_kg", good_kg);
                startActivityForResult(freight, 2019);
                break;
            case R.id.image:
                // Tapping the header image opens the grid of the five picture slots.
                showPictureChoiseDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_goods_info;
    }

    private void getGoodInfo() {
        // Sends two independent requests through the same HttpHelper. GetGoodsDetail fills the
        // form. GetGoodsCost asks for the cost in the default warehouse from settings, or CK-1
        // when none is set.
        HttpHelper httpHelper = new HttpHelper(this);
        try {
            JSONObject object = new JSONObject();
            object.put("strGNo", goodsInfo.getCGNo());
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");
            httpHelper.postToServer(object.toString(), "GetGoodsDetail", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseGoodsDetailJson(result);
                }

                @Override
                public void fail(String failStr) {

                }
            });
            JSONObject object1 = new JSONObject();
            object1.put("strGNo", goodsInfo.getCGNo());
            object1.put("strStyleNo", goodsInfo.getcStyleNo());
            object1.put("strDepotNo", sp_setting.getString("default_ck_id", "CK-1"));
            object1.put("strCompToken", PrintUtils2.userName);
            object1.put("strToken", "");
            httpHelper.postToServer(object1.toString(), "GetGoodsCost", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseChengBenJson(result);
                }

                @Override
                public void fail(String failStr) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseChengBenJson(String result) {
    }

    private void parseGoodsDetailJson(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // If jsonGoodsDetail is missing, getJSONObject throws a JSONException, which the handler
            // below catches.
            JSONObject goods = object.getJSONObject("jsonGoodsDetail");
            // Labels are kept only so their ids can be sent back on save.
            jsonLabels = goods.optJSONArray("jsonLabels");
            et_goods_name.setText(goods.optString("cGName"));
            // oldBar is recorded from the same field value, so the focus check treats the loaded
            // barcode as unchanged.
            oldBar = goods.optString("cBarcode");
            et_goods_bar.setText(goods.optString("cBarcode"));
            et_goods_huohao.setText(goods.optString("cGNum"));
            et_goods_guige.setText(goods.optString("cModel"));
            et_goods_supplier.setText(goods.optString("cProviderName"));
            et_goods_class.setText(goods.optString("cCategoryName"));
            et_goods_unit.setText(goods.optString("cContent"));
            tv_small_unit.setText(goods.optString("cBUnitName"));
            tv_show_choise_small.setText(goods.optString("cBUnitName"));
            // Without a big-unit name, the units-per-big-unit field is disabled.
            String cUName1 = goods.optString("cUName1");
            if (!StringUtils.isEmpty(cUName1)) {
                tv_big_unit.setText(cUName1);
            } else {
                et_goods_unit.setEnabled(false);
            }
            // Setting the purchase price fires its watcher, which writes a landed price and a cost
            // from the freight text as it stands at this moment. Both are overwritten below: the
            // cost from cCost, and the landed price once cFare is known.
            et_goods_jinjia.setText(goods.optString("cPPrice"));
            et_goods_lisngshou.setText(goods.optString("cRetail"));
            et_goods_vip.setText(goods.optString("cMember"));
            et_goods_p1.setText(goods.optString("cWholesale1"));
            et_goods_p2.setText(goods.optString("cWholesale2"));
            et_goods_p3.setText(goods.optString("cWholesale3"));
            et_goods_dijia.setText(goods.optString("cLowest"));
            et_goods_chengben.setText(NumberUtils.saveToUp(goods.optString("cCost")) + "");
            et_goods_note.setText(goods.optString("cNote"));

            unitNo = goods.optString("cBUnitNo");
            categoryNo = goods.optString("cCategoryNo");
            bigUnitNo = goods.optString("cUnitId1");
            providerNo = goods.optString("cProviderNo");
            // optDouble gives NaN when cFare is absent.
            yunfei = goods.optDouble("cFare");
            tv_goods_freight.setText(Utils.replicePointZero(yunfei + ""));
            tv_daohuojia.setText(Utils.replicePointZero(NumberUtils.add(yunfei, Utils.parseDouble(et_goods_jinjia.getText().toString().trim())) + ""));
            type_freight = goods.optInt("iCHGType");
            cLength = goods.optDouble("cLength");
            cWidth = goods.optDouble("cWidth");
            cHeight = goods.optDouble("cHeight");
            cWeight = goods.optDouble("cWeight");
            double et_unit = Utils.parseDouble(et_goods_unit.getText().toString().trim());
            // Rebuilds the per-cubic-metre rate for a big unit. It takes cFare divided by the
            // volume in m³ (cm³ divided by 1,000,000), passes it through saveToUp, then multiplies
            // by units per big unit when that is non-zero. Example: cFare 2 with a 50×40×25 box
            // (50,000 cm³) gives 40 per m³; with 12 units per big unit it gives 480. A zero volume
            // leaves stere unchanged.
            if (cLength * cWidth * cHeight > 0) {
                stere = 1000000 * yunfei / (cLength * cWidth * cHeight);
                stere = NumberUtils.saveToUp(stere);
                if (et_unit != 0) {
                    stere = NumberUtils.multiply(stere, et_unit);
                }
            }
            // Same rebuild by weight. cFare 2 at 0.5 kg gives 4 per kg, and 48 with 12 units per
            // big unit. good_kg takes the loaded weight only when it is positive.
            if (cWeight > 0) {
                good_kg = cWeight;
                money_kg = yunfei / cWeight;
                money_kg = NumberUtils.saveToUp(money_kg);
                if (et_unit != 0) {
                    money_kg = NumberUtils.multiply(money_kg, et_unit);
                }
            }
            // Each of the five picture fields becomes one slot, in order. A present value becomes
            // a tenant-prefixed path; an absent one becomes "add".
            String cPicURL = goods.optString("cPicURL");
            String cPicURL1 = goods.optString("cPicURL1");
            String cPicURL2 = goods.optString("cPicURL2");
            String cPicURL3 = goods.optString("cPicURL3");
            String cPicURL4 = goods.optString("cPicURL4");
            if (!StringUtils.isEmpty(cPicURL)) {
                String str = PrintUtils2.tenantCode + "/" + cPicURL;
                urls.add(str);
            } else {
                urls.add("add");
            }
            if (!StringUtils.isEmpty(cPicURL1)) {
                String str = PrintUtils2.tenantCode + "/" + cPicURL1;
                urls.add(str);
            } else {
                urls.add("add");
            }
            if (!StringUtils.isEmpty(cPicURL2)) {
                String str = PrintUtils2.tenantCode + "/" + cPicURL2;
                urls.add(str);
            } else {
                urls.add("add");
            }
            if (!StringUtils.isEmpty(cPicURL3)) {
                String str = PrintUtils2.tenantCode + "/" + cPicURL3;
                urls.add(str);
            } else {
                urls.add("add");
            }
            if (!StringUtils.isEmpty(cPicURL4)) {
                String str = PrintUtils2.tenantCode + "/" + cPicURL4;
                urls.add(str);
            } else {
                urls.add("add");
            }
            if (urls.size() < 5) {
                urls.add("add");
            }
            // The copy is taken after all slots are filled, so only later edits count as changes
            // in upLoadImage.
            old_urls.addAll(urls);
            // The header image shows the first slot that holds a picture. If every slot is "add",
            // the image is left as the layout set it.
            for (int i = 0; i < urls.size(); i++) {
                String url = urls.get(i);
                if (!url.equals("add")) {
                    Glide.with(this).load(url).placeholder(R.drawable.image_loadding_small).error(R.drawable.picture_error_small).into(image);
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when parsing threw, leaving the name text selected for overtyping.
        et_goods_name.selectAll();
    }

    /**
     * 判断条码是否可用
     */
    private void judgeCordBar() {
        // An empty barcode and the unchanged loaded barcode are skipped. Otherwise CheckGoods is
        // asked which products already use this barcode, with an empty strId.
        String str_bar = EditTextReader.readText(et_goods_bar);
        if (StringUtils.isEmpty(str_bar)) {
            return;
        }
        //原条码未改变时不做判断
        if (!StringUtils.isEmpty(oldBar) && oldBar.equals(str_bar)) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("strId", "");
            object.put("strBarcode", str_bar);
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken","");
            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.postToServer(object.toString(), "CheckGoods", new HttpResultListener() {
                @Override
                public void success(String result) {
                    showHaveBarGoodsDialgo(result);
                }

                @Override
                public void fail(String failStr) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showHaveBarGoodsDialgo(String result) {
        int num = 0;
        StringBuilder str_goods = new StringBuilder();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.optJSONArray("jsonGoods");
            // An empty jsonGoods array means the barcode is free, and only a toast is shown.
            // Otherwise a dialog lists the matching names separated by "; ", with the count in the
            // title; two matches give "(2条)".
            num = jsonArray.length();
            if (jsonArray.length() == 0) {
                ToastUtil.showToast(this, "此条码可用，无商品重复");
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject goods = jsonArray.optJSONObject(i);
                String cName = goods.optString("cName");
                str_goods.append(cName + "; ");
            }
        } catch (JSONException e) {
            // If parsing throws partway, the dialog still opens with the names gathered so far.
            e.printStackTrace();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("下列商品已使用此条码(" + num + "条)");
        builder.setMessage(str_goods.toString());
        builder.show();

    }

    private void initMultiColorSize() {
        // Clears old variants and shows the progress dialog. The dialog is dismissed if this
        // request fails, if the variant list is empty, or after the stock response has been
        // parsed.
        multiColorSizeBeanList.clear();
        searchDialog.show();
        try {
            JSONObject object = new JSONObject();
            object.put("strGId", goodsInfo.getCGNo());
            object.put("iQueryType", 1);
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.postToServer(object.toString(), "GetGoodsStyleList", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseMultiColorSize(result);
                }

                @Override
                public void fail(String failStr) {
                    searchDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseMultiColorSize(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.optJSONArray("jsonGdsStyle");
            // No variants means a single-stock product, and the stock field stays editable.
            if (jsonArray.length() == 0) {
                searchDialog.dismiss();
                isMultiColorSize = false;
                return;
            }
            // With variants, the total stock is changed only through the variant screen, so the
            // field is locked.
            et_goods_stroe.setEnabled(false);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject style = jsonArray.optJSONObject(i);
                MultiColorSizeBean multiColorSizeBean = new MultiColorSizeBean();
                multiColorSizeBean.setCId(style.optString("cId"));
                multiColorSizeBean.setCGId(style.optString("cGId"));
                multiColorSizeBean.setCColor(style.optString("cColor"));
                multiColorSizeBean.setCSize(style.optString("cSize"));
                multiColorSizeBean.setCBarcode(style.optString("cBarcode"));
                multiColorSizeBean.setCUName(style.optString("cUName"));
                multiColorSizeBean.setCUName1(style.optString("cUName1"));
                multiColorSizeBean.setIIsParStock(style.optInt("iIsParStock"));
                multiColorSizeBean.setIMinStock(style.optInt("iMinStock"));
                multiColorSizeBean.setISafeStock(style.optInt("iSafeStock"));
                multiColorSizeBean.setIMaxStock(style.optInt("iMaxStock"));
                multiColorSizeBean.setIDelFlag(style.optInt("iDelFlag"));
                multiColorSizeBean.setSaveNumber("0");
                multiColorSizeBeanList.add(multiColorSizeBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Per-variant stock comes from a second request. It is sent after this list is built so
        // that its response has beans to attach to.
        getMultiColorSizeStore();

    }

    //获取多色号多尺码数量
    private void getMultiColorSizeStore() {
        try {
            JSONObject object = new JSONObject();
            object.put("strGNo", goodsInfo.getCGNo());
            object.put("strDepotNo1", sp_setting.getString("default_ck_id", "CK-1"));
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.postToServer(object.toString(), "GetGdsStyleList", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseMultiColorSizeStore(result);
                }

                @Override
                public void fail(String failStr) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseMultiColorSizeStore(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.optJSONArray("jsonGdsStyle");
            // Each stock row is matched to the variant whose cId equals the row's cStyleNo. Rows
            // with no match are ignored, and variants without a row keep the stock the bean
            // started with.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject style = jsonArray.optJSONObject(i);
                String cStyleNo = style.optString("cStyleNo");
                for (int j = 0; j < multiColorSizeBeanList.size(); j++) {
                    if (cStyleNo.equals(multiColorSizeBeanList.get(j).getCId())) {
                        multiColorSizeBeanList.get(j).setcStock1Double(style.optString("cStock1"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Dismissed after parsing, whether or not parsing succeeded.
        searchDialog.dismiss();
    }

    @SuppressLint("NewApi")
    private void showSaveDialog() {
        // Confirm-to-leave dialog. Confirming dismisses it and closes the screen without saving.
        SaveDialog saveDialog = new SaveDialog(this);
        saveDialog.create();
        saveDialog.show();
        saveDialog.setOnSureClickListener(new SaveDialog.OnSureClickListener() {
            @Override
            public void onClick(View view) {
                saveDialog.dismiss();
                GoodsChangeActivity.this.finish();
            }
        });
    }

    private void saveGoods(String goodsNo) {
        // Name, category and small unit are required. Each missing one shows a toast and stops
        // before any request is sent.
        String goodsName = EditTextReader.readText(et_goods_name);
        if (StringUtils.isEmpty(goodsName)) {
            ToastUtil.showToast(this, "商品名称不能为空");
            return;
        }
        String goodsType = et_goods_class.getText().toString().trim();
        if (StringUtils.isEmpty(goodsType)) {
            ToastUtil.showToast(this, "商品类别不能为空");
            return;
        }
        if (StringUtils.isEmpty(unitNo)) {
            ToastUtil.showToast(this, "请选择小单位");
            return;
        }
        searchDialog.setMessageText("正在上传商品信息...");
        searchDialog.show();
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject good = new JSONObject();
            good.put("cGNo", goodsNo);
            good.put("cGName", goodsName);
            good.put("cGNum", et_goods_huohao.getText().toString().trim());
            good.put("cCategoryNo", categoryNo);
            good.put("cModel", et_goods_guige.getText().toString().trim());
            good.put("cBarcode", et_goods_bar.getText().toString().trim());
            good.put("cBUnitNo", unitNo);
            good.put("cUnitId1", bigUnitNo);
            // cContent is 0 when the field is empty or no big unit is chosen; otherwise it is the
            // field parsed as an integer.
            if (StringUtils.isEmpty(et_goods_unit.getText().toString().trim())) {
                good.put("cContent", 0);
            } else {
                if (StringUtils.isEmpty(bigUnitNo)) {
                    good.put("cContent", 0);
                } else {
                    good.put("cContent", Integer.parseInt(et_goods_unit.getText().toString().trim()));
                }
            }
            good.put("cProviderNo", providerNo);
            good.put("iType", 0);
            good.put("cEmplNo", PrintUtils2.storeName);
            good.put("cNote", et_goods_note.getText().toString().trim());
            // The timestamp uses the /Date(ms+0800)/ form, shifted by PrintUtils2.lastTimestamp,
            // presumably to line it up with server time.
            good.put("cCreateDt", "/Date(" + (System.currentTimeMillis() + PrintUtils2.lastTimestamp) + "+0800)/");
            // Prices are parsed with Utils.parseDouble and sent as numbers rather than as the
            // field text.
            good.put("cPPrice", Utils.parseDouble(et_goods_jinjia.getText().toString().trim()));
            good.put("cLowest", Utils.parseDouble(et_goods_dijia.getText().toString().trim()));
            good.put("cRetail", Utils.parseDouble(et_goods_lisngshou.getText().toString().trim()));
            good.put("cCost", Utils.parseDouble(et_goods_chengben.getText().toString().trim()));
            good.put("cMember", Utils.parseDouble(et_goods_vip.getText().toString().trim()));
            good.put("cWholesale1", Utils.parseDouble(et_goods_p1.getText().toString().trim()));
            good.put("cWholesale2", Utils.parseDouble(et_goods_p2.getText().toString().trim()));
            good.put("cWholesale3", Utils.parseDouble(et_goods_p3.getText().toString().trim()));
            good.put("cFare", yunfei);
            // Mode 2 (no freight) is sent as mode 0 with every dimension and the weight zeroed.
            // The other modes send the stored dimensions and good_kg.
            if (type_freight == 2) {
                good.put("iCHGType", 0);
                good.put("cLength", 0);
                good.put("cWidth", 0);
                good.put("cHeight", 0);
                good.put("cWeight", 0);
            } else {
                good.put("iCHGType", type_freight);
                good.put("cLength", cLength);
                good.put("cWidth", cWidth);
                good.put("cHeight", cHeight);
                good.put("cWeight", good_kg);
            }
            // The multi-style flag follows whether any variant strings exist, not whether they
            // were edited.
            if (saveMultiStr.size() > 0) {
                good.put("iMultiStyle", 1);
            } else {
                good.put("iMultiStyle", 0);
            }
            JSONArray array = new JSONArray();
            int i = 0;
            // Each variant string becomes one jsonStyle entry. Color and size come from fields 0
            // and 1; barcode and id are added only when the split yields them. split drops
            // trailing empty strings, so "Red;M;5;;" yields three fields, and neither barcode nor
            // id is sent.
            while (i < saveMultiStr.size()) {
                JSONObject object = new JSONObject();
                String multi = saveMultiStr.get(i);
                String multis[] = multi.split(";");
                object.put("cGId", goodsNo);
                if (!StringUtils.isEmpty(multis[0])) {
                    object.put("cColor", multis[0]);
                }
                if (!StringUtils.isEmpty(multis[1])) {
                    object.put("cSize", multis[1]);
                }
                if (multis.length > 3) {
                    if (!StringUtils.isEmpty(multis[3])) {
                        object.put("cBarcode", multis[3]);
                    }
                }
                if (multis.length > 4) {
                    if (!StringUtils.isEmpty(multis[4])) {
                        object.put("cId", multis[4]);
                    }
                }
                object.put("iDelFlag", 0);
                array.put(object);
                i++;
            }
            good.put("jsonStyle", array);
            // Only each label's cId is sent, as a plain string array.
            JSONArray labelArray = new JSONArray();
            if (jsonLabels != null) {
                for (int j = 0; j < jsonLabels.length(); j++) {
                    JSONObject label = jsonLabels.optJSONObject(j);
                    String cId = label.optString("cId");
                    labelArray.put(cId);
                }
            }
            good.put("jsonLabels", labelArray);
            jsonObject.put("jsonGoods", good);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(this);
            // The AddGoods response continues the chain in parseGoodsJson.
            httpHelper.postToServer(jsonObject.toString(), "AddGoods", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseGoodsJson(result);
                }

                @Override
                public void fail(String failStr) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseGoodsJson(String result) {
        String goodsNo = "";
        JSONArray jsonArray;
        String storeStr;
        try {
            JSONObject object = new JSONObject(result);
            // strId is required. Bad JSON or a missing strId ends the save chain here.
            goodsNo = object.getString("strId");
            jsonArray = object.optJSONArray("jsonStyleId");
            storeStr = et_goods_stroe.getText().toString().trim();
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        try {
            // If the stock is unchanged from the caller's cStock1, the adjustment is skipped and
            // the chain goes straight to the pictures. For example, with 10 loaded, a field value
            // of 10 goes to upLoadImage, and 12 goes to goodsInHouse.
            if (Double.valueOf(Utils.parseDouble(storeStr)).doubleValue() == goodsInfo.getCStock1()) {
                upLoadImage(goodsNo);
            } else {
                goodsInHouse(goodsNo, jsonArray);
            }
        } catch (Exception e) {
        }
    }

    private void goodsInHouse(String goodsNo, JSONArray jsonArray) {
        //修改入库
        //第一步把生成的id放进考量表的类里
        for (int m = 0; m < jsonArray.length(); m++) {
            // The m-th returned style id is paired with the m-th saveMultiStr entry, so the
            // response has to list ids in the order the variants were sent.
            JSONObject jsonObject = jsonArray.optJSONObject(m);
            String cGId = jsonObject.optString("strId");
            String storemulti0[] = saveMultiStr.get(m).split(";");
            MultiColorSizeBean multiColorSizeBean = new MultiColorSizeBean();
            multiColorSizeBean.setCId(cGId);
            multiColorSizeBean.setCColor(storemulti0[0]);
            multiColorSizeBean.setCSize(storemulti0[1]);
            multiColorSizeBean.setcStock1Double(storemulti0[2]);
            if (storemulti0.length > 3) {
                multiColorSizeBean.setCBarcode(storemulti0[3]);
            }
            save_beans.add(multiColorSizeBean);
        }
        //第二步：对比   1原有的     2现有的
        String ntStoreStr = EditTextReader.readText(et_goods_stroe);
        boolean empty = StringUtils.isEmpty(ntStoreStr);
        try {
            if (empty) {
                ntStoreStr = "0";
            }
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            JSONObject object1 = new JSONObject();
            // The header carries the same shifted /Date(...)/ timestamp as cCreateDt for both
            // order and verify time, plus the default warehouse from settings.
            object1.put("cOrderDt", "/Date(" + (System.currentTimeMillis() + PrintUtils2.lastTimestamp) + "+0800)/");
            object1.put("cDepNo", PrintUtils2.sessionKey);
            object1.put("cDepotNo", sp_setting.getString("default_ck_id", "CK-1"));
            object1.put("cMkUserNo", PrintUtils2.storeName);
            object1.put("cOrderStatus", 2);
            object1.put("cVerifyNo", PrintUtils2.storeName);
            object1.put("cVerifyDt", "/Date(" + (System.currentTimeMillis() + PrintUtils2.lastTimestamp) + "+0800)/");
            // With no style ids, there is one detail line for the product itself, holding old
            // stock cStock1 and the new field value, for example 10 to 12.
            if (jsonArray.length() == 0) {
                JSONObject object2 = new JSONObject();
                object2.put("cGNo", goodsNo);
                object2.put("cStyleNo", "");
                object2.put("cOStockNum", goodsInfo.getCStock1());
                object2.put("cStockNum", Utils.parseDouble(ntStoreStr));
                array.put(object2);
            } else {
                //逐个比较新旧库存，记录有变化的和新增的款式
                if (save_beans.size() > 0) {
                    for (int j = 0; j < save_beans.size(); j++) {
                        MultiColorSizeBean b1 = save_beans.get(j);
                        for (int z = 0; z < multiColorSizeBeanList.size(); z++) {
                            MultiColorSizeBean b2 = multiColorSizeBeanList.get(z);
                            // A bean whose id matches a loaded variant is marked "have" in
                            // cStock2. A line is added only when its stock differs; for example,
                            // S-1 loaded at 5 and edited to 7 gives old 5, new 7.
                            if (b1.getCId().equals(b2.getCId())) {
                                b1.setcStock2("have");
                                double s1 = Utils.parseDouble(b1.getcStock1());
                                double s2 = Utils.parseDouble(b2.getcStock1());
                                if (s1 != s2) {
                                    //有变化
                                    JSONObject object2 = new JSONObject();
                                    object2.put("cGNo", goodsNo);
                                    object2.put("cStyleNo", b1.getCId());
                                    object2.put("cOStockNum", Utils.parseDouble(b2.getcStock1()));
                                    object2.put("cStockNum", Utils.parseDouble(b1.getcStock1()));
                                    array.put(object2);
                                }
                            }
                        }
                        // A bean that matches no loaded variant is new and gets a line starting
                        // from 0; for example, a new S-9 with 3 gives old 0, new 3. Loaded
                        // variants that are missing from save_beans produce no line.
                        if (!"have".equals(b1.getcStock2())) {
                            JSONObject object2 = new JSONObject();
                            object2.put("cGNo", goodsNo);
                            object2.put("cStyleNo", b1.getCId());
                            object2.put("cOStockNum", 0);
                            object2.put("cStockNum", Utils.parseDouble(b1.getcStock1()));
                            array.put(object2);
                        }
                    }
                }
            }
            object.put("jsonHead", object1);
            object.put("jsonDetail", array);
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(this);
            String finalGoodsNo = goodsNo;
            // Success and failure both continue to the picture upload; failure only adds a toast
            // first.
            httpHelper.postToServer(object.toString(), "AddStockAdju", new HttpResultListener() {
                @Override
                public void success(String result) {
                    searchDialog.setMessageText("正在上传图片...");
                    upLoadImage(finalGoodsNo);
                }

                @Override
                public void fail(String failStr) {
                    ToastUtil.showToast(GoodsChangeActivity.this, "库存调整失败！！！");
                    searchDialog.setMessageText("正在上传图片...");
                    upLoadImage(finalGoodsNo);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * SDCard是否存在
     */
    public static boolean hasSdcard() {
        // True only when the external storage state equals MEDIA_MOUNTED.
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 80 starts the terminal scanner unless one is already running. Volume up and
        // volume down (24 and 25) open the camera scanner and consume the event. Back (4) shows
        // the leave dialog and is still passed on to super.
        if (keyCode == 80) {
            if (landi_start == 0) {
                landi_scan();
            }
        }
        if (keyCode == 25 || keyCode == 24) {
            startZXingScan("一维码");
            return true;
        }
        if (keyCode == 4) {
            showSaveDialog();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Content URI of outputImagepath, handed to the camera app as its output target.
     */
    public Uri photoUri;// 拍照获取文件保存路径，这里我们定向到私有目录
    /**
     * File created by createImageFile for the camera to write into. Its size is checked when the
     * camera returns.
     */
    public File outputImagepath;// 最终图片路径
    public File save_file;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A non-empty output file means the capture worked, and it goes on to cropping. A missing
        // or empty file is reported as cancelled or failed.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            if (outputImagepath != null) {
                if (outputImagepath.exists() && outputImagepath.length() > 0) {
                    startCrop(outputImagepath);
                } else {
                    ToastUtil.showToast(this, "用户取消拍照或拍照失败");
                }
            } else {
                ToastUtil.showToast(this, "拍照失败，未指定保存路径");
                return;
            }
        }
        // Supplier result: the name is shown and the number is kept for save. Null data means the
        // picker closed without a choice.
        if (requestCode == 1230) {
            if (data == null) {
                return;
            }
            customerInfo = (CustomerInfoBean) data.getSerializableExtra("customerInfo");
            et_goods_supplier.setText(customerInfo.getCCName());
            providerNo = customerInfo.getCCNo();
        } else if (requestCode == 2230) {
            //多色号多尺码
            if (data == null) {
                return;
            }
            // The variant result replaces saveMultiStr, and the stock field (index 2) of each
            // entry is summed into the locked stock field. For example, "Red;M;5" and "Blue;L;3"
            // give 8.
            saveMultiStr.clear();
            saveMultiStr = data.getStringArrayListExtra("saveMultiStr");
            double j = 0.0;
            for (int i = 0; i < saveMultiStr.size(); i++) {
                String multi = saveMultiStr.get(i);
                String multis[] = multi.split(";");
                String stroke = multis[2];
                double goodsNum = Utils.parseDouble(stroke);
                j += goodsNum;
            }
            // From now on, opening the variant screen passes this returned list instead of
            // rebuilding it from the loaded variants.
            isChangeMulti = 1;
            et_goods_stroe.setText(NumberUtils.saveToUp(j) + "");
            et_goods_stroe.setEnabled(false);
        } else {
            // Any other request code goes to cameraProxy, which reports album picks through
            // onSuccess or onFail.
            cameraProxy.onResult(requestCode, resultCode, data);
        }
        // Crop result. The cropped output is copied into the public Downloads folder under a
        // millisecond-timestamp prefix. The copy's path replaces the slot at
        // currentPicturePostion, and slot 0 also refreshes the header image.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                InputStream inputStream = null;
                OutputStream outputStream = null;

                try {
                    inputStream = getContentResolver().openInputStream(resultUri);
                    String downloadsDirectoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    String filename = String.format("%d_%s", Calendar.getInstance().getTimeInMillis(), resultUri.getLastPathSegment());
                    File saveFile = new File(downloadsDirectoryPath, filename);
                    FileOutputStream fileOutputStream = new FileOutputStream(saveFile);
                    outputStream = fileOutputStream;

                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = inputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, length);
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(saveFile.getPath());
                    // Removing and then inserting at the same index keeps the slot order that
                    // upLoadImage compares against old_urls.
                    urls.remove(currentPicturePostion);
                    urls.add(currentPicturePostion, saveFile.getPath());
                    pictureAdapter.notifyDataSetChanged();
                    if (currentPicturePostion == 0) {
                        image.setImageBitmap(bitmap);
                    }
                    isChange = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Checked on the result code alone. It logs and shows UCrop's error message when the data
        // carries one.
        if (resultCode == UCrop.RESULT_ERROR) {
            if (data != null) {
                final Throwable cropError = (Throwable) data.getSerializableExtra(UCrop.EXTRA_ERROR);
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
        }
        //处理扫描结果（在界面上显示）
        if (requestCode == REQUEST_CODE_ZXING_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 puts the decoded text into the barcode field; 2 means the scan failed.
            // The duplicate check is not run here, only when the field loses focus.
            if (bundle.getInt("result_type") == 1) {
                String scanResult = bundle.getString("result_string");
                et_goods_bar.setText(scanResult);
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(this, "扫描失败，请重试", Toast.LENGTH_LONG).show();
            }
        }
        // Freight result; null data keeps the current freight.
        if (requestCode == 2019) {
            if (data == null) {
                return;
            }
            // The mode defaults to 0 when the extra is missing.
            type_freight = data.getIntExtra("type", 0);
            // Volume mode. stereUnit is the box volume in m³ (each dimension divided by 100).
            // Freight per big unit is the rate times that volume, then divided by units per big
            // unit. Example: rate 480 with a 50×40×25 box gives 0.05 m³ and 24 per big unit, which
            // is 2 per unit at 12 units. A zero unit count keeps the big-unit figure.
            if (type_freight == 0) {
                String stere_str = data.getStringExtra("stere");
                stere = NumberUtils.doubleStrSaveToUp(stere_str);
                String vl = data.getStringExtra("vl");
                cLength = NumberUtils.doubleStrSaveToUp(vl);
                String vw = data.getStringExtra("vw");
                cWidth = NumberUtils.doubleStrSaveToUp(vw);
                String vh = data.getStringExtra("vh");
                cHeight = NumberUtils.doubleStrSaveToUp(vh);
                double stereUnit = NumberUtils.multiply(NumberUtils.multiply((cLength / 100), (cWidth / 100)), (cHeight / 100));
                double unit = EditTextReader.readDouble(et_goods_unit);
                yunfei = NumberUtils.multiply(stere, stereUnit);
                if (unit != 0) {
                    yunfei = NumberUtils.divide(yunfei, unit);
                }
            } else if (type_freight == 1) {
                // Weight mode: rate per kg times weight, then divided by units per big unit when
                // non-zero. For example, 48 × 0.5 = 24, and 24 ÷ 12 = 2.
                String moneyKg = data.getStringExtra("money_kg");
                money_kg = NumberUtils.doubleStrSaveToUp(moneyKg);
                String goodKG = data.getStringExtra("good_kg");
                good_kg = NumberUtils.doubleStrSaveToUp(goodKG);
                yunfei = NumberUtils.multiply(money_kg, good_kg);
                double unit = EditTextReader.readDouble(et_goods_unit);
                if (unit != 0) {
                    yunfei = NumberUtils.divide(yunfei, unit);
                }
            } else if (type_freight == 2) {
                // No-freight mode clears the freight to 0.
                yunfei = 0;
            }
            // Freight and landed price are refreshed here. The cost field changes only when the
            // purchase price is edited again.
            tv_goods_freight.setText(Utils.replicePointZero(yunfei + ""));
            tv_daohuojia.setText(Utils.replicePointZero(NumberUtils.add(yunfei, Utils.parseDouble(et_goods_jinjia.getText().toString().trim())) + ""));
        }
    }

    /**
     * 启动裁剪
     * 使用UCrop库进行图片裁剪
     */
    private void startCrop(File sourceFile) {
        // Both the camera and the album paths land here, and cropping needs an existing source
        // file.
        if (sourceFile == null || !sourceFile.exists()) {
            ToastUtil.showToast(this, "原始图片不存在");
            return;
        }

        // 在应用图片目录创建裁剪输出文件
        File outputDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Timestamped name in the app's external pictures directory. The file is created empty
        // before the crop starts.
        File cropOutputFile = new File(outputDir, "crop_" + System.currentTimeMillis() + ".jpg");

        // 确保输出目录存在
        if (!cropOutputFile.getParentFile().exists()) {
            cropOutputFile.getParentFile().mkdirs();
        }

        try {
            // 确保文件不存在，然后创建新文件
            if (cropOutputFile.exists()) {
                cropOutputFile.delete();
            }
            boolean created = cropOutputFile.createNewFile();
            if (!created) {
                ToastUtil.showToast(this, "无法创建裁剪文件");
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(this, "创建裁剪文件失败");
            return;
        }

        // 获取正确的URI
        Uri sourceUri;
        Uri destinationUri;
        // Package name plus ".fileProvider", the same authority take_photo uses. It has to match
        // the FileProvider the app declares, or getUriForFile throws.
        String authority = getApplicationContext().getPackageName() + ".fileProvider";

        try {
            sourceUri = FileProvider.getUriForFile(this, authority, sourceFile);
            destinationUri = FileProvider.getUriForFile(this, authority, cropOutputFile);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(this, "生成文件URI失败");
            return;
        }

        // 配置UCrop
        UCrop.Options options = new UCrop.Options();
        // The crop returns to onActivityResult under UCrop.REQUEST_CROP, where the output is
        // copied into the current slot.
        options.setCompressionQuality(100); // 原图质量
        options.setHideBottomControls(true); // 隐藏底部工具
        options.setToolbarColor(ContextCompat.getColor(this, R.color.main_color));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.main_color));

        // 配置裁剪比例：1:1（正方形）
        options.withAspectRatio(1, 1);

        // 配置输出尺寸：最大800x800
        options.withMaxResultSize(800, 800);

        // 启动UCrop裁剪 Activity
        UCrop.of(sourceUri, destinationUri)
                .withOptions(options)
                .start(this);
    }

    @Override
    public void onSuccess(String path) {
        // An album pick from cameraProxy goes straight to cropping, just as a camera capture does.
        startCrop(new File(path));
    }

    @Override
    public void onFail(String status) {
        ToastUtil.showToast(this, "选择照片失败");
    }

    /**
     * 运行时权限处理
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        String str = list.get(0);
        //调用相机权限返回
        if (requestCode == 101) {
            take_photo();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        //获取否认权限个数
        int size = list.size();
        // Request 100 concerns storage and 101 the camera; other codes are ignored.
        if (requestCode == 100) {
            //如果权限被拒绝并且不再提醒时
            if (EasyPermissions.somePermissionPermanentlyDenied(this, list))  //有权限没有通过，需要跳到设置里面去打开
            {
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限设置")
                        .setRationale("需要存储权限才能正常使用开单功能，请前往设置页面开启权限。")
                        .build()
                        .show();
            } else {
                //有权限没有通过
                Toast.makeText(this, "部分权限被拒绝，开单功能可能无法正常使用", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 101) {
            //如果权限被拒绝并且不再提醒时
            if (EasyPermissions.somePermissionPermanentlyDenied(this, list))  //有权限没有通过，需要跳到设置里面去打开
            {
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限设置")
                        .setRationale("需要照相机权限才能正常使用拍照功能，请前往设置页面开启权限。")
                        .build()
                        .show();
            } else {
                //有权限没有通过
                Toast.makeText(this, "部分权限被拒绝，拍照功能可能无法正常使用", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void take_photo() {
        // createImageFile returns null when the file cannot be created, and then no camera is
        // started.
        outputImagepath = createImageFile();

        if (outputImagepath != null) {
            // 验证文件是否存在
            if (!outputImagepath.exists()) {
                Log.e("Halden", "图片文件不存在：" + outputImagepath.getAbsolutePath());
                return;
            }

            try {
                photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileProvider", outputImagepath);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Halden", "生成URI失败", e);
            }

            // EXTRA_OUTPUT makes the camera write the full image to photoUri, and write access to
            // that URI is granted to the camera app. The result returns under
            // REQUEST_CODE_TAKE_PHOTO.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);//指定图片存放位置
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
        }
    }

    /**
     * @return 返回创建好的文件作为照相机输出路径
     */
    private File createImageFile() {
        // The prefix is JPEG_ plus the current time as yyyyMMdd_HHmmss plus "_". createTempFile
        // appends a unique number and .jpg, so two shots in the same second get different files.
        String imageFileName = EditTextReader.concat("JPEG_", EditTextReader.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss")), "_");
        File imageDirectory = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = null;
        try {
            imageFile = File.createTempFile(imageFileName, ".jpg", imageDirectory);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Halden", "创建图片文件失败", e);
        }
        return imageFile;
    }

    private void showPictureChoiseDialog() {
        // Grid of the picture slots, three per row, backed by the shared pictureAdapter.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_show_picture, null);
        dialog_show_choise_picture = builder.create();
        dialog_show_choise_picture.setView(view);
        dialog_show_choise_picture.show();

        RecyclerView rv_picture = view.findViewById(R.id.rv_picture);
        rv_picture.setAdapter(pictureAdapter);
        rv_picture.setLayoutManager(new GridLayoutManager(this, 3));
        ImageView iv_close = view.findViewById(R.id.iv_dialog_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_show_choise_picture.dismiss();
            }
        });
        // Both taps first record the slot. A filled slot opens the enlarged view; an "add" slot
        // opens the source chooser.
        pictureAdapter.setOnPictureClickListener(new PictureAdapter.OnPictureClickListener() {
            @Override
            public void onPictureClick(int position) {
                currentPicturePostion=position;
                showBigPictureDialog();
            }

            @Override
            public void onAddCick(int position) {
                currentPicturePostion=position;
                showPicuterDialog();
            }
        });
        TextView tv_ok = view.findViewById(R.id.tv_dialog_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_show_choise_picture.dismiss();
            }
        });
    }

    private void showBigPictureDialog() {
        if (currentPicturePostion<0){
            ToastUtil.showToast(this,"没有图片");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_alert);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_show_big_picture, null);
        dialog_show_big_picture = builder.create();
        dialog_show_big_picture.setView(view);
        dialog_show_big_picture.show();
        ImageView iv_big_picture = view.findViewById(R.id.iv_big_picture);
        // Slots whose value contains "http" are loaded through Glide; any other value is decoded
        // as a local file.
        if (urls.get(currentPicturePostion).contains("http")){
            Glide.with(this).load(urls.get(currentPicturePostion)).placeholder(R.drawable.image_loadding_big).error(R.drawable.picture_load_error).into(iv_big_picture);
        }else{
            Bitmap bitmap = BitmapFactory.decodeFile(urls.get(currentPicturePostion));
            iv_big_picture.setImageBitmap(bitmap);
        }
        Window window = dialog_show_big_picture.getWindow();
        WindowManager.LayoutParams arrayParams = window.getAttributes();  //获取对话框当前的参数值
        arrayParams.width = Utils.getWindowWidth(this);   //宽度为屏幕宽度
        window.setAttributes(arrayParams);

        ImageView iv_delete_image = view.findViewById(R.id.iv_delete_image);
        iv_delete_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存之前照片路径，添加替换进集合中方便删除
                sparseArray.put(currentPicturePostion, urls.get(currentPicturePostion));
                // The slot becomes "add", which differs from old_urls, so upLoadImage later sends
                // it with an empty picture.
                urls.remove(currentPicturePostion);
                urls.add(currentPicturePostion,"add");
                pictureAdapter.notifyDataSetChanged();
                dialog_show_big_picture.dismiss();
            }
        });
    }
    private void showPicuterDialog() {
        // Chooser pinned to the bottom at full screen width, offering camera, album, enlarge
        // current slot, or cancel.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.round_rect_Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.diaolog_choise_picture, null);
        dialog_picture = builder.create();
        dialog_picture.setView(view);
        dialog_picture.show();

        TextView takephoto = view.findViewById(R.id.tv_photograph);
        TextView picture = view.findViewById(R.id.tv_picture);
        TextView dismiss = view.findViewById(R.id.tv_dissmiss);
        TextView tv_picture_big = view.findViewById(R.id.tv_picture_big);

        tv_picture_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBigPictureDialog();
            }
        });

        //设置dialog底部显示
        Window window = dialog_picture.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams arrayParams = window.getAttributes();  //获取对话框当前的参数值
        arrayParams.width = Utils.getWindowWidth(this);   //宽度为屏幕宽度
        window.setAttributes(arrayParams);

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_picture.dismiss();
            }
        });
        takephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera needs PrintUtils2.PERMISSIONS_CAMERA_STORAGE. Without it, a rationale
                // dialog leads to request 101, and a grant there resumes in take_photo.
                if (!hasPermissions(GoodsChangeActivity.this, PrintUtils2.PERMISSIONS_CAMERA_STORAGE)) {
                    showPermissionRationaleDialog_Camera();
                } else {
                    take_photo();
                }
                dialog_picture.dismiss();
            }
        });
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album pick returns through cameraProxy into onSuccess, then into cropping.
                cameraProxy.getPhoto2Album();
                dialog_picture.dismiss();
            }
        });
    }

    private void showPermissionRationaleDialog_Camera() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("需要相机权限");
        builder.setMessage("需要照相机权限才能正常使用拍照功能，请开启权限。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EasyPermissions.requestPermissions(GoodsChangeActivity.this,
                        "需要照相机权限才能正常使用拍照功能，请开启权限。",
                        101, PrintUtils2.PERMISSIONS_CAMERA_STORAGE);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(GoodsChangeActivity.this, "部分权限被拒绝，拍照功能可能无法正常使用", Toast.LENGTH_LONG).show();
            }
        });
        builder.show();
    }

    /**
     * Sends one slot to UploadGdsPic with iPicType set to the slot index. A non-empty path is
     * decoded, re-encoded as JPEG at quality 100 and Base64-encoded. An empty path sends an empty
     * strPic, which stands for a removed picture.
     */
    public void commitPicture(String goodsNo, String path, int position) {
        try {
            String imageString = "";
            ByteArrayOutputStream baos = null;
            if (!StringUtils.isEmpty(path)) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] byteArray = baos.toByteArray();
                imageString = Base64.encodeToString(byteArray, Base64.DEFAULT);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("strGdsNo", goodsNo);
            jsonObject.put("iPicType", position);
            // Base64.DEFAULT inserts line breaks into its output; they are stripped before
            // sending.
            jsonObject.put("strPic", imageString.replaceAll("\n", ""));
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.postToServer(jsonObject.toString(), "UploadGdsPic", new HttpResultListener() {
                @Override
                public void success(String result) {
                    // On success the local file is deleted. Completion is tied to the slot index:
                    // only the upload for lastChangePostion closes the screen with the 0x04D3
                    // result. A failure only dismisses the progress dialog.
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                    if (position == lastChangePostion) {
                        searchDialog.dismiss();
                        ToastUtil.showToast(GoodsChangeActivity.this, "保存成功");
                        Intent intent = new Intent();
                        setResult(0x04D3, intent);
                        GoodsChangeActivity.this.finish();
                    }
                }

                @Override
                public void fail(String failStr) {
                    searchDialog.dismiss();
                }
            });
            // Closed once the request has been handed to HttpHelper, since the encoded string has
            // already been built.
            if (baos != null) {
                baos.close();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Compares each slot with old_urls and uploads the slots that differ. lastChangePostion is
     * then set to the highest changed index. For example, changes at slots 1 and 3 start two
     * uploads and set lastChangePostion to 3. With no changes, the screen closes at once with the
     * same result code and toast as a finished upload.
     */
    public void upLoadImage(String goodsNo) {
        boolean noPicture = true;
        int num = -1;
        for (int j = 0; j < urls.size(); j++) {
            String url = urls.get(j);
            // old_urls must be at least as long as urls; both lists come from the same load.
            String old_url = old_urls.get(j);
            if (!url.equals(old_url)) {
                if (urls.get(j).equals("add")) {
                    //如果此时为add，说明用户删除了原来的照片
                    commitPicture(goodsNo,"", j);
                } else {
                    commitPicture(goodsNo, urls.get(j), j);
                }
                noPicture = false;
                num = j;
            }
        }
        if (noPicture) {
            searchDialog.dismiss();
            Intent intent = new Intent();
            setResult(0x04D3, intent);
            GoodsChangeActivity.this.finish();
            ToastUtil.showToast(GoodsChangeActivity.this, "保存成功");
        } else {
            lastChangePostion = num;
        }
    }

    /**
     * Replaces * or # with a decimal point, only one kind per call and * checked first; for
     * example, "12*5" becomes "12.5". The watcher is detached around setText so that the call does
     * not re-enter it. The cursor goes to the end because the length does not change.
     */
    public void changInput(EditText v, TextWatcher textWatcher, String str) {
        if (str.contains("*")) {
            v.removeTextChangedListener(textWatcher);
            v.setText(str.replace("*", "."));
            v.setSelection(str.length());
            v.addTextChangedListener(textWatcher);
        } else if (str.contains("#")) {
            v.removeTextChangedListener(textWatcher);
            v.setText(str.replace("#", "."));
            v.setSelection(str.length());
            v.addTextChangedListener(textWatcher);
        }
    }
    /**
     * Logs into the terminal service once per application, using the login_landi flag. It then
     * marks a scan as running, registers the scan listeners, and starts the inner scanner with the
     * parameter bytes below.
     */
    public void landi_scan() {
        if (BaseApplication.getInstance().login_landi == 0) {
            BaseApplication.getInstance().login_landi();
            BaseApplication.getInstance().login_landi = 1;
        }
        landi_start = 1;
        //开始扫描线程
        InnerScanner innerScanner = InnerScanner.getInstance();
        innerScanner.setOnScanListener(new InnerScanner.OnScanListener() {
            @Override
            public void onScanSuccess(String s) {
                // After a success, landi_handler clears landi_start 2000 ms later, so a key press
                // in that window does not restart the scanner. Listening stops and the text goes
                // into the barcode field.
                landi_handler.sendEmptyMessageDelayed(12121, 2000);
                new MusicUtil().playMusic(GoodsChangeActivity.this, 3);
                String p = s;
                InnerScanner.getInstance().stopListen();
                //扫完描关闭扫描线程
                et_goods_bar.setText(p);

            }

            @Override
            public void onScanFail(int i) {
                landi_start = 0;
                ToastUtil.showToast(GoodsChangeActivity.this, "扫描失败");
                new MusicUtil().playMusic(GoodsChangeActivity.this, 4);
            }

            @Override
            public void onCrash() {
                landi_start = 0;
                ToastUtil.showToast(GoodsChangeActivity.this, "扫描超时");
            }
        });
        LightSensorManager.getInstance().start(this);
        LightSensorManager.getInstance().getLux();//手机光感，物理量
        byte[] data = {0x03, (byte) 0xf0, 0x2a, 0x01};//扫码设置
        innerScanner.setParameter(data);
        innerScanner.start(5);
    }
    /**
     * Any message clears landi_start. Only the delayed message from a successful scan is sent to
     * it.
     */
    public Handler landi_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            landi_start = 0;
        }
    };
}
