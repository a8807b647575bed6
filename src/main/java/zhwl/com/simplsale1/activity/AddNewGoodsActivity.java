/*
 * Builds a form for creating a goods record, then sends it to the server in a fixed chain of
 * requests. saveGoods validates the form and posts "AddGoods". parseGoodsJson keeps the returned
 * strId; it then either posts an inbound stock bill through goodsInHouse ("AddInDepot") or goes
 * straight to upLoadImage, which posts each picture through commitPicture ("UploadGdsPic"). When
 * the last picture is accepted, showAddNextDialog lets the user clear the form for another item or
 * finish with result 1235. Pictures come from the camera or the album, are cropped by UCrop in
 * startCrop, and are inserted into the shared urls list. That list ends in an "add" placeholder
 * while fewer than five pictures exist. The noDoubleClick and isStockBooked flags stop the same
 * save or stock bill from being sent twice while requests are in flight.
 */
package zhwl.com.simplsale1.activity;

import android.annotation.SuppressLint;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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

import app.config.PrintUtils2;

import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import zhwl.com.simplsale1.BaseApplication;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.adapter.PictureAdapter;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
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
 * Implements CameraCore.CameraResult so that cameraProxy can report an album pick through
 * onSuccess or onFail.
 */
public class AddNewGoodsActivity extends BaseActivity implements CameraCore.CameraResult {
    public LinearLayout addgoods;
    public String strHost;
    public String strPort;
    public String strUrl;

    /**
     * Built in initData with this activity as both context and result listener. onActivityResult
     * forwards every request code it does not handle itself to cameraProxy.onResult.
     */
    public CameraProxy cameraProxy;
    /**
     * Gates the save button. It is set false when a save starts, so further taps are ignored.
     * Validation failures, failed requests, JSON errors and clearData set it back to true.
     */
    public boolean noDoubleClick = true;
    public String fileDir = "";
    /**
     * Id of the chosen small unit, restored from settings or set by the unit dialog. saveGoods
     * refuses to continue while it is empty.
     */
    public String unitNo;
    /**
     * Server id of the goods, filled by parseGoodsJson and passed back into saveGoods as cGNo. A
     * retry after a later step fails therefore resends the existing id. On the first save it is
     * null, and JSONObject.put with a null value leaves the key out. clearData resets it to an
     * empty string.
     */
    public String strId;
    public EditText et_goods_bar;
    /**
     * Default supplier id; initData replaces it with the last saved choice, and the supplier
     * result (request 1230) replaces it again.
     */
    public String providerNo = "HZ-11";
    public String categoryNo;
    public String bigUnitNo;
    /**
     * stere, cLength, cWidth and cHeight come back from GoodsSetFreightActivity (request 2019) and
     * are sent to it again when it is reopened, so that screen starts from the last values
     * entered.
     */
    public double stere;
    public double cLength;
    public double cWidth;
    public double cHeight;
    public ImageView image;
    public SearchDialog searchDialog;
    public Uri photoUri;
    public File outputImagepath;

    /**
     * 成本计算方式：1成本默认等于进价 2进价加运费
     */
    public int chengbenjisuan;
    public SharedPreferences sp;
    public SharedPreferences sp_setting;
    public View ll_title_back;
    public TextView tv_title_right;
    public LinearLayout ll_daohuo;
    public TextView tv_daohuojia;
    /**
     * Freight per small unit, computed in onActivityResult for request 2019 and sent as cFare.
     */
    public double yunfei;
    public TextView tv_goods_freight;
    /**
     * Freight mode returned by the freight screen: 0 by volume, 1 by weight, 2 none. It starts at
     * 0.
     */
    public int type_freight;
    public double money_kg;
    public double good_kg;
    public TextView et_goods_class;
    public TextView et_goods_multi;
    public EditText et_goods_name;
    public EditText et_goods_huohao;
    public EditText et_goods_guige;
    public EditText et_goods_unit;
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
    public TextView tv_text_chengben;

    @SuppressLint("NewApi")
    @Override
    public void initData() {
        // sp and sp_logininfo below both open the "logininfo" preferences file.
        sp = getSharedPreferences("logininfo", MODE_PRIVATE);
        strHost = sp.getString("strHost", "");
        sp.getString("tcpPort", "");
        strPort = sp.getString("strPort", "");
        strUrl = sp.getString("strUrl", "");

        image.setImageResource(R.drawable.picture_add);
        image.setPadding(20, 20, 20, 20);


        searchDialog = new SearchDialog(this);
        searchDialog.create();

        cameraProxy = new CameraProxy(this, this);
        fileDir = getExternalCacheDir().getPath();

        sp_setting = getSharedPreferences("settings", MODE_PRIVATE);
        // Cost mode from settings, default 1; only value 2 makes the et_goods_jinjia watcher add
        // freight into the cost.
        chengbenjisuan = sp_setting.getInt("chengbenjisuan", 1);

        et_goods_name.requestFocus();

        // When the activity is opened with a barcode, the field is filled and the "Barcode" lookup
        // runs at once. isCanUserBar is cleared so that the later availability check does not run
        // the same lookup again.
        String barCode = getIntent().getStringExtra("barcode");
        if (!StringUtils.isEmpty(barCode)) {
            isCanUserBar = false;
            et_goods_bar.setText(barCode);
            initGoodsMessage(barCode);
        }

        sp_logininfo = getSharedPreferences("logininfo", MODE_PRIVATE);

        String machine = sp_logininfo.getString("DEVICE_BRAND", "");
        // On "alps" devices other than the model named here, the price and quantity fields are
        // switched to InputType.TYPE_NULL, so the normal soft keyboard is not requested for them.
        if (machine.equals("alps") && !sp_logininfo.getString("DEVICE_MODEL", "").equals("k39tv1_bsp_512")) {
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

        // Restores the supplier, category and units used last, so a new item starts from the
        // previous choices. Each selection dialog writes its value back to these keys.
        providerNo = sp_setting.getString("newgoodsgonghuoshangid", "HZ-11");
        et_goods_supplier.setText(sp_setting.getString("newgoodsgonghuoshang", "默认供货商"));
        et_goods_class.setText(sp_setting.getString("lastgoodsleibie", null));
        categoryNo = sp_setting.getString("lastgoodsleibieid", "");

        tv_small_unit.setText(sp_setting.getString("LAST_SMALL_UNIT", null));
        tv_show_choise_small.setText(sp_setting.getString("LAST_SMALL_UNIT", null));

        unitNo = sp_setting.getString("LAST_SMALL_UNIT_ID", "");
        tv_big_unit.setText(sp_setting.getString("LAST_BIG_UNIT", null));
        bigUnitNo = sp_setting.getString("LAST_BIG_UNIT_ID", "");

        // urls always begins with the single "add" placeholder. Real picture paths are inserted in
        // front of it, and it is dropped only once five pictures exist.
        urls.add("add");
        pictureAdapter = new PictureAdapter(this, urls);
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
        // Each edit of et_goods_jinjia first turns '*' or '#' into '.', then recomputes two
        // fields. tv_daohuojia gets jinjia plus the freight shown in tv_goods_freight.
        // et_goods_chengben gets jinjia plus freight in cost mode 2, otherwise jinjia alone.
        // Example: jinjia 10 and freight 1.5 give tv_daohuojia 11.5, with a cost of 11.5 in mode 2
        // and 10 in mode 1.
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
                changInput(et_goods_jinjia, this, str);
                double jinjia = Utils.parseDouble(str);
                // Freight is read from the label that the freight result writes, so a price typed
                // after freight was set already includes it.
                double freight = Utils.parseDouble(tv_goods_freight.getText().toString().trim());
                tv_daohuojia.setText("" + NumberUtils.saveToUp(NumberUtils.add(jinjia, freight)));

                if (chengbenjisuan == 2) {
                    et_goods_chengben.setText("" + NumberUtils.saveToUp(NumberUtils.add(jinjia, freight)));
                } else {
                    et_goods_chengben.setText("" + NumberUtils.saveToUp(jinjia));
                }

            }
        });
        // The remaining price watchers only normalise '*' and '#' into '.'; they derive no other
        // field.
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
        // Leaving the barcode field runs the availability check against the server.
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
    public void initView() {
        image = findViewById(R.id.image);
        et_goods_name = findViewById(R.id.et_goods_name);
        et_goods_bar = findViewById(R.id.et_goods_bar);
        et_goods_huohao = findViewById(R.id.et_goods_huohao);
        et_goods_guige = findViewById(R.id.et_goods_guige);
        et_goods_supplier = findViewById(R.id.et_goods_supplier);
        et_goods_class = findViewById(R.id.et_goods_class);
        et_goods_unit = findViewById(R.id.et_goods_unit);
        tv_small_unit = findViewById(R.id.tv_small_unit);
        tv_show_choise_small = findViewById(R.id.tv_show_choise_small);
        tv_big_unit = findViewById(R.id.tv_big_unit);
        et_goods_multi = findViewById(R.id.et_goods_multi);
        et_goods_stroe = findViewById(R.id.et_goods_stroe);
        et_goods_jinjia = findViewById(R.id.et_goods_jinjia);
        et_goods_lisngshou = findViewById(R.id.et_goods_lisngshou);
        et_goods_vip = findViewById(R.id.et_goods_vip);
        et_goods_p1 = findViewById(R.id.et_goods_p1);
        et_goods_p2 = findViewById(R.id.et_goods_p2);
        et_goods_p3 = findViewById(R.id.et_goods_p3);
        et_goods_dijia = findViewById(R.id.et_goods_dijia);
        et_goods_chengben = findViewById(R.id.et_goods_chengben);
        et_goods_note = findViewById(R.id.et_goods_note);

        addgoods = findViewById(R.id.addgoods);

        tv_goods_freight = findViewById(R.id.tv_goods_freight);

        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("新增商品");
        LinearLayout ll_title_right = findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right = findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("保存");
        ll_daohuo = findViewById(R.id.ll_daohuo);

        tv_daohuojia = findViewById(R.id.tv_daohuojia);
        tv_text_chengben = findViewById(R.id.tv_text_chengben);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_goods_info;
    }


    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        switch (id) {
            // Sends the current freight state to the freight screen so it reopens with the
            // previous mode and numbers. Its reply arrives as request 2019.
            case R.id.tv_goods_freight:

                Intent goods_freight = new Intent(this, GoodsSetFreightActivity.class);
                goods_freight.putExtra("type_freight", type_freight);
                goods_freight.putExtra("money_kg", money_kg);
                goods_freight.putExtra("stere", stere);
                goods_freight.putExtra("cHeight", cHeight);
                goods_freight.putExtra("cWidth", cWidth);
                goods_freight.putExtra("cLength", cLength);
                goods_freight.putExtra("good_kg", good_kg);
                startActivityForResult(goods_freight, 2019);
                break;
            case R.id.tv_small_unit:
                // A chosen small unit updates both unit labels and unitNo. It is saved at once
                // with commit, which writes synchronously, so the next new item defaults to it.
                SortListViewMain sortListViewMainSmallUnit = new SortListViewMain(this, R.style.selectUserDialog, "商品单位", new ChangeText() {
                    @Override
                    public void changeTxt(String txt, String id) {
                        tv_small_unit.setText(txt);
                        tv_show_choise_small.setText(txt);
                        unitNo = id;
                        sp_setting.edit().putString("LAST_SMALL_UNIT", txt).putString("LAST_SMALL_UNIT_ID", id).commit();
                    }
                });
                sortListViewMainSmallUnit.show();
                break;
            case R.id.tv_big_unit:
                SortListViewMain sortListViewMain = new SortListViewMain(this, R.style.selectUserDialog, "商品大单位", new ChangeText() {
                    @Override
                    public void changeTxt(String txt, String id) {
                        tv_big_unit.setText(txt);
                        bigUnitNo = id;
                        sp_setting.edit().putString("LAST_BIG_UNIT", txt).putString("LAST_BIG_UNIT_ID", id).commit();
                    }
                });
                sortListViewMain.show();
                break;
            // Supplier search replies under request 1230 with a CustomerInfoBean extra.
            case R.id.et_goods_supplier:
                Intent intent = new Intent(this, SearchSupplierActivity.class);
                startActivityForResult(intent, 1230);
                break;
            case R.id.et_goods_class:
                SortListViewMain sortListViewClass = new SortListViewMain(this, R.style.selectUserDialog, "商品类别", new ChangeText() {
                    @Override
                    public void changeTxt(String txt, String id) {
                        et_goods_class.setText(txt);
                        categoryNo = id;
                        sp_setting.edit().putString("lastgoodsleibie", txt).putString("lastgoodsleibieid", id).commit();
                    }
                });
                sortListViewClass.show();
                break;
            // Existing style entries are passed only when there are any, so MultiNewActivity
            // starts empty on the first visit. Its reply arrives as request 2230.
            case R.id.et_goods_multi:
                Intent multiIntent = new Intent(this, MultiNewActivity.class);

                if (saveMultiStr.size() > 0) {
                    multiIntent.putStringArrayListExtra("saveList", saveMultiStr);
                }

                //路由到多规格
                startActivityForResult(multiIntent, 2230);
                break;
            case R.id.ll_title_back:
                showSaveDialog();
                break;
            case R.id.image:
                showPictureChoiseDialog();
                break;
            case R.id.tv_title_right:
                // If the add-next dialog is still open, tapping save closes it and the progress
                // dialog and ends the screen with result 1235.
                if (dialog_add_new != null && dialog_add_new.isShowing()) {
                    dialog_add_new.dismiss();
                    if (searchDialog != null && searchDialog.isShowing()) {
                        searchDialog.dismiss();
                    }

                    Intent i = new Intent(this, MultiNewActivity.class);
                    setResult(1235, i);
                    finish();
                }
                // Clears the gate before saving so repeated taps do nothing until a failure or
                // clearData re-opens it.
                if (noDoubleClick) {
                    noDoubleClick = false;
                    saveGoods(strId);

                    Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                        }
                    };
                    timer.schedule(task, 3000);
                }
                break;
        }
    }


    /**
     * Replaces every '*', or when none is present every '#', with '.', for example "12*5" becomes
     * "12.5". The watcher is detached around setText so the rewrite does not re-enter
     * afterTextChanged. Because the length is unchanged, the caret goes back to the end.
     */
    public void changInput(EditText editText, TextWatcher textWatcher, String str) {
        if (str.contains("*")) {
            editText.removeTextChangedListener(textWatcher);
            String input = str.replace("*", ".");
            editText.setText(input);
            editText.setSelection(str.length());
            editText.addTextChangedListener(textWatcher);
        } else if (str.contains("#")) {
            editText.removeTextChangedListener(textWatcher);
            String input = str.replace("#", ".");
            editText.setText(input);
            editText.setSelection(str.length());
            editText.addTextChangedListener(textWatcher);
        }
    }


    /**
     * Prepares an empty target file, wraps the source and target as FileProvider content URIs, and
     * starts UCrop with a fixed 1:1 ratio, a result of at most 800x800 and compression quality
     * 100. The cropped image comes back in onActivityResult under UCrop.REQUEST_CROP.
     */
    private void startCrop(File orginPath) {
        if (orginPath == null || !orginPath.exists()) {
            ToastUtil.showToast(this, "原始图片不存在");
            return;
        }

        //1. 准备目标路径
        File targetFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "crop_" + System.currentTimeMillis() + ".jpg");
        // getExternalFilesDir can return a directory that does not exist yet, so its parent is
        // created before the file.
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }
        // 确保目标文件可创建
        try {
            // Any old file with the same name is removed and a fresh empty one is created; if
            // creation fails, cropping is abandoned with a toast.
            if (targetFile.exists()) {
                targetFile.delete();
            }
            if (!targetFile.createNewFile()) {
                ToastUtil.showToast(this, "无法创建裁剪文件");
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(this, "创建裁剪文件失败");
            return;
        }

        //2. 获取FileProvider权限的URI
        String authority = getApplicationContext().getPackageName() + ".fileProvider";
        Uri sourceUri;
        Uri destinationUri;
        try {
            // 原始图片URI
            sourceUri = FileProvider.getUriForFile(this, authority, orginPath);
            // 目标裁剪文件URI
            destinationUri = FileProvider.getUriForFile(this, authority, targetFile);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(this, "生成文件URI失败");
            return;
        }

        //3. 配置裁剪参数
        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(100);
        options.setHideBottomControls(true); // 隐藏底部控件
        options.setToolbarColor(ContextCompat.getColor(this, R.color.main_color));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.main_color));
        options.withAspectRatio(1, 1); // 固定比例1:1
        options.withMaxResultSize(800, 800); // 裁剪结果大小限制

        //4. 启动裁剪
        UCrop.of(sourceUri, destinationUri)
                .withOptions(options)
                .start(this);
    }


    /**
     * With only the placeholder in urls there is nothing to upload, so the add-next dialog opens
     * at once. Otherwise each real path is posted with its list index as the picture type. For
     * example, [a, b, "add"] posts a as 0 and b as 1.
     */
    public void upLoadImage(String s) {
        if (urls.size() == 1 && urls.contains("add")) {
            showAddNextDialog();
        }
        for (int i = 0; i < urls.size(); i++) {
            if (!urls.get(i).equals("add")) {
                commitPicture(s, urls.get(i), i);
            }
        }
    }

    /**
     * Index of the picture cell last tapped, or -1 when none. It is the insert position for a
     * newly cropped picture and the index removed by the delete button.
     */
    public int currentPicturePostion = -1;
    public int currentBigPicturePostion = -1;

    /**
     * @param strId       商品ID
     * @param url         图片路径
     * @param pictureType 图片在列表中的位置
     */
    public void commitPicture(String strId, String url, int pictureType) {
        Bitmap values = BitmapFactory.decodeFile(url);
        if (values == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        values.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        String imgBase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strGdsNo", strId);
            jsonObject.put("iPicType", pictureType);
            // Base64.DEFAULT inserts line breaks into long output; they are removed so strPic is
            // one continuous string.
            jsonObject.put("strPic", imgBase64.replaceAll("\n", ""));
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");

            final HttpHelper httpHelper = new HttpHelper(this);
            //上传图片
            httpHelper.postToServer(jsonObject.toString(), "UploadGdsPic", new HttpResultListener() {
                @Override
                public void success(String result1) {
                    /**
                     * 删除已上传的图片文件
                     */
                    File newBigFile = new File(url);
                    if (newBigFile.exists()) {
                        newBigFile.delete();
                    }

                    // 最后一张图片上传成功后提示保存成功
                    if (urls.size() == 5) {
                        if (urls.contains("add")) {
                            if (pictureType == 3) {
                                ToastUtil.showToast(AddNewGoodsActivity.this, "保存成功");
                                showAddNextDialog();
                            }
                        } else {
                            if (pictureType == 4) {
                                ToastUtil.showToast(AddNewGoodsActivity.this, "保存成功");
                                showAddNextDialog();
                            }
                        }
                    } else {
                        if (pictureType == urls.size() - 2) {
                            ToastUtil.showToast(AddNewGoodsActivity.this, "保存成功");
                            showAddNextDialog();
                        }
                    }

                }

                @Override
                public void fail(String result1) {
                    // A failed upload closes the progress dialog and re-opens the save button,
                    // leaving strId and isStockBooked set so a retry neither recreates stock nor
                    // re-adds the goods without its id.
                    searchDialog.dismiss();
                    noDoubleClick = true;
                }

            });
            baos.close();
        } catch (JSONException e) {
            e.printStackTrace();
            noDoubleClick = true;
        } catch (IOException e) {
            e.printStackTrace();
            noDoubleClick = true;
        }
    }

    /**
     * Opens a dialog that back presses and outside touches cannot close, shown once the goods and
     * its pictures are saved. Both the close icon and "finish" end the screen with result 1235,
     * but only while the progress dialog is still showing. "Add next" clears the form instead.
     */
    private void showAddNextDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_add_next_goods, null);
        dialog_add_new = builder.create();
        dialog_add_new.setView(inflate);
        dialog_add_new.setCancelable(false);

        dialog_add_new.setCanceledOnTouchOutside(false);
        dialog_add_new.show();
        ImageView iv_dialog_close = inflate.findViewById(R.id.iv_dialog_close);
        TextView tv_finish = inflate.findViewById(R.id.tv_finish);
        TextView tv_sure = inflate.findViewById(R.id.tv_sure);//添加下一个
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_add_new.dismiss();
                if (searchDialog != null && searchDialog.isShowing()) {
                    searchDialog.dismiss();
                    Intent intent = new Intent();
                    setResult(1235, intent);
                    finish();
                }
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_add_new.dismiss();
                if (searchDialog != null && searchDialog.isShowing()) {
                    searchDialog.dismiss();
                    Intent intent = new Intent();
                    setResult(1235, intent);
                    finish();
                }
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchDialog != null && searchDialog.isShowing()) {
                    searchDialog.dismiss();
                }
                dialog_add_new.dismiss();
                clearData();


            }
        });


    }

    /**
     * Resets the item fields, pictures, styles and flags for the next item. Supplier, category,
     * unit choices and freight values are kept. The stock field is re-enabled because a style
     * result disables it.
     */
    private void clearData() {
        strId = "";
        et_goods_name.setText(null);
        et_goods_bar.setText(null);
        et_goods_huohao.setText(null);
        et_goods_guige.setText(null);
        et_goods_unit.setText(null);
        et_goods_stroe.setText(null);
        et_goods_stroe.setEnabled(true);
        et_goods_jinjia.setText(null);
        et_goods_lisngshou.setText(null);
        et_goods_vip.setText(null);
        et_goods_p1.setText(null);
        et_goods_p2.setText(null);
        et_goods_p3.setText(null);
        et_goods_dijia.setText(null);
        et_goods_note.setText(null);
        currentPicturePostion = -1;
        currentBigPicturePostion = -1;
        isStockBooked = false;
        saveMultiStr.clear();
        image.setImageResource(R.drawable.goods_no_pic);
        urls.clear();
        urls.add("add");

        et_goods_name.requestFocus();
        noDoubleClick = true;
    }

    /**
     * Picks the largest unit below which the size falls and formats with two decimals. For example
     * 1536 gives "1.50KB", 512 gives "512.00B", and 0 returns "0B" directly.
     */
    public static String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS == 0) {
            return "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    // 取得指定目录下所有文件的总大小
    public static long getFileSizes(File f) throws Exception {
        long size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    // 取得指定文件的大小，文件不存在时创建空文件
    public static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            size = fis.available();
        } else {
            f.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    public static boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 保存新建的商品
     */
    private void saveGoods(String goodsId) {
        String name = et_goods_name.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtil.showToast(this, "商品名称不能为空");
            noDoubleClick = true;
            return;
        }
        if (StringUtils.isEmpty(et_goods_class.getText().toString().trim())) {
            ToastUtil.showToast(this, "商品类别不能为空");
            noDoubleClick = true;
            return;
        }
        if (StringUtils.isEmpty(unitNo)) {
            ToastUtil.showToast(AddNewGoodsActivity.this, "请选择小单位");
            noDoubleClick = true;
            return;
        }

        searchDialog.setMessageText("正在上传商品信息...");
        searchDialog.show();

        try {
            final JSONObject jsonObject = new JSONObject();
            JSONObject jsonGoods = new JSONObject();
            jsonGoods.put("cGNo", goodsId);
            jsonGoods.put("cGName", name);
            jsonGoods.put("cGNum", et_goods_huohao.getText().toString().trim());
            jsonGoods.put("cCategoryNo", categoryNo);
            jsonGoods.put("cModel", et_goods_guige.getText().toString().trim());
            jsonGoods.put("cBarcode", et_goods_bar.getText().toString().trim());
            jsonGoods.put("cBUnitNo", unitNo);
            jsonGoods.put("cUnitId1", bigUnitNo);
            // An empty et_goods_unit is sent as cContent 0 instead of being parsed.
            if (StringUtils.isEmpty(et_goods_unit.getText().toString().trim())) {
                jsonGoods.put("cContent", 0);
            } else {
                jsonGoods.put("cContent", Utils.parseDouble(et_goods_unit.getText().toString().trim()));
            }
            jsonGoods.put("cProviderNo", providerNo);
            jsonGoods.put("iType", 0);
            jsonGoods.put("cEmplNo", PrintUtils2.storeName);
            jsonGoods.put("cNote", et_goods_note.getText().toString().trim());
            // The creation time is sent in the "/Date(millis+zone)/" form, built from the local
            // clock plus PrintUtils2.lastTimestamp.
            jsonGoods.put("cCreateDt", "/Date(" + (System.currentTimeMillis() + PrintUtils2.lastTimestamp) + "+0800)/");
            jsonGoods.put("cPPrice", Utils.parseDouble(et_goods_jinjia.getText().toString().trim()));
            jsonGoods.put("cLowest", Utils.parseDouble(et_goods_dijia.getText().toString().trim()));
            jsonGoods.put("cRetail", Utils.parseDouble(et_goods_lisngshou.getText().toString().trim()));
            jsonGoods.put("cCost", Utils.parseDouble(et_goods_chengben.getText().toString().trim()));
            jsonGoods.put("cMember", Utils.parseDouble(et_goods_vip.getText().toString().trim()));
            jsonGoods.put("cWholesale1", Utils.parseDouble(et_goods_p1.getText().toString().trim()));
            jsonGoods.put("cWholesale2", Utils.parseDouble(et_goods_p2.getText().toString().trim()));
            jsonGoods.put("cWholesale3", Utils.parseDouble(et_goods_p3.getText().toString().trim()));

            jsonGoods.put("cFare", yunfei);


            // 0 按体积计算运费，1 按重量计算运费，2 无运费
            if (type_freight == 2) {
                jsonGoods.put("iCHGType", 0);
                jsonGoods.put("cLength", 0);
                jsonGoods.put("cWidth", 0);
                jsonGoods.put("cHeight", 0);
                jsonGoods.put("cWeight", 0);
            } else {
                jsonGoods.put("iCHGType", type_freight);
                jsonGoods.put("cLength", cLength);
                jsonGoods.put("cWidth", cWidth);
                jsonGoods.put("cHeight", cHeight);
                jsonGoods.put("cWeight", good_kg);
            }


            if (saveMultiStr.size() > 0) {
                jsonGoods.put("iMultiStyle", 1);
            } else {
                jsonGoods.put("iMultiStyle", 0);
            }

            // Each saveMultiStr entry is ';'-separated. Part 0 is sent as cColor, part 1 as cSize
            // and part 3 as cBarcode, and part 2 is the stock count read in goodsInHouse. For
            // example "red;L;5;6901" gives cColor "red", cSize "L" and cBarcode "6901". Part 3 is
            // guarded by a length check but parts 0 and 1 are not, so every entry must split into
            // at least two parts.
            JSONArray jsonStyleIds = new JSONArray();
            for (int i = 0; i < saveMultiStr.size(); i++) {
                JSONObject jsonStyleId = new JSONObject();
                String[] strMultis = saveMultiStr.get(i).split(";");

                jsonStyleId.put("cGId", goodsId);
                if (!StringUtils.isEmpty(strMultis[0])) {
                    jsonStyleId.put("cColor", strMultis[0]);
                } else {
                    jsonStyleId.put("cColor", "");
                }

                if (!StringUtils.isEmpty(strMultis[1])) {
                    jsonStyleId.put("cSize", strMultis[1]);
                } else {
                    jsonStyleId.put("cSize", "");
                }
                if (strMultis.length > 3 && !StringUtils.isEmpty(strMultis[3])) {
                    jsonStyleId.put("cBarcode", strMultis[3]);
                } else {
                    jsonStyleId.put("cBarcode", "");
                }

                jsonStyleId.put("iDelFlag", 0);

                jsonStyleIds.put(jsonStyleId);
            }

            jsonGoods.put("jsonStyle", jsonStyleIds);

            jsonObject.put("jsonGoods", jsonGoods);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");

            String pramaMap = jsonObject.toString();
            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.postToServer(jsonObject.toString(), "AddGoods", new HttpResultListener() {
                @Override
                public void success(String result2) {
                    parseGoodsJson(result2);
                }

                @Override
                public void fail(String result) {
                    noDoubleClick = true;
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            noDoubleClick = true;
        }
    }

    /**
     * Keeps the server's strId so later steps and retries use it. The style-id array, which is
     * null when absent, goes on to goodsInHouse. A reply without strId throws a JSONException,
     * which re-opens the save gate.
     */
    private void parseGoodsJson(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            strId = jsonObject.getString("strId");

            JSONArray array = jsonObject.optJSONArray("jsonStyleId");

            // Opening stock of zero (or empty), or stock already booked for this item, skips the
            // inbound bill and goes straight to the pictures.
            double storeCount = Utils.parseDouble(et_goods_stroe.getText().toString().trim());
            if (storeCount == 0 || isStockBooked) {
                searchDialog.setMessageText("正在上传图片...");
                upLoadImage(strId);
            } else {
                goodsInHouse(strId, array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            noDoubleClick = true;
        }
    }

    public boolean isShowBarGoods = false;
    public boolean isCanUserBar = true;
    private boolean isStockBooked = false;

    /**
     * Posts one inbound bill for the new goods, with a header and one detail line per style or a
     * single line for the whole stock. Every line is priced at et_goods_jinjia.
     */
    private void goodsInHouse(String goodsId, JSONArray jsonStyleId) {

        String storeCount = et_goods_stroe.getText().toString().trim();
        if (StringUtils.isEmpty(storeCount)) {
            storeCount = "0";
        }
        try {
            JSONObject jsonGoodsIn = new JSONObject();
            JSONArray jsonGoodsInDetails = new JSONArray();

            JSONObject jsonInHead = new JSONObject();
            jsonInHead.put("cDepNo", PrintUtils2.sessionKey);
            // The depot comes from settings, falling back to "CK-1".
            jsonInHead.put("cDepotNo", sp_setting.getString("default_ck_id", "CK-1"));
            jsonInHead.put("cMkUserNo", PrintUtils2.storeName);
            jsonInHead.put("cOrderStatus", 2);
            jsonInHead.put("cVerifyNo", PrintUtils2.storeName);
            jsonInHead.put("cVerifyDt", "/Date(" + (System.currentTimeMillis() + PrintUtils2.lastTimestamp) + "+0800)/");
            jsonInHead.put("cBillType", 0);
            jsonInHead.put("cPayType", 3);

            jsonInHead.put("cPay", 0);
            jsonInHead.put("cReduce", 0);
            jsonInHead.put("cNote", "新增商品填入库存");

            // Style lines pair the i-th returned id with the i-th saveMultiStr entry, so the
            // server must return the ids in the same order and number as the styles sent. For
            // example, entries "a;S;2" and "b;M;3" with two ids give lines with cReqNum 2 and 3.
            if (jsonStyleId != null && jsonStyleId.length() != 0) {
                for (int i = 0; i < jsonStyleId.length(); i++) {
                    String strId = jsonStyleId.optJSONObject(i).optString("strId");
                    String[] strings = saveMultiStr.get(i).split(";");

                    JSONObject jsonGoodsInDetail = new JSONObject();
                    jsonGoodsInDetail.put("cGNo", goodsId);
                    jsonGoodsInDetail.put("cStyleNo", strId);
                    jsonGoodsInDetail.put("cReqNum", Utils.parseDouble(strings[2]));
                    jsonGoodsInDetail.put("cPrice", Utils.parseDouble(et_goods_jinjia.getText().toString().trim()));
                    jsonGoodsInDetails.put(jsonGoodsInDetail);
                }
            } else {
                // Without styles, one line carries the whole opening stock, with an empty field
                // treated as "0".
                JSONObject jsonGoodsInDetail = new JSONObject();
                jsonGoodsInDetail.put("cGNo", goodsId);
                jsonGoodsInDetail.put("cStyleNo", "");
                jsonGoodsInDetail.put("cReqNum", Utils.parseDouble(storeCount));
                jsonGoodsInDetail.put("cPrice", Utils.parseDouble(et_goods_jinjia.getText().toString().trim()));
                jsonGoodsInDetails.put(jsonGoodsInDetail);
            }


            jsonGoodsIn.put("jsonInHead", jsonInHead);

            jsonGoodsIn.put("jsonInDetail", jsonGoodsInDetails);
            jsonGoodsIn.put("strCompToken", PrintUtils2.userName);
            jsonGoodsIn.put("strToken", "");
            final HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.cancelPreviousRequest = Boolean.FALSE;
            httpHelper.postToServer(jsonGoodsIn.toString(), "AddInDepot", new HttpResultListener() {
                @Override
                public void success(String result1) {
                    // Marks stock as booked before the pictures are sent, so a retry after a
                    // picture failure goes past this bill and does not book the stock twice.
                    isStockBooked = true;
                    searchDialog.setMessageText("正在上传图片...");
                    upLoadImage(goodsId);
                }

                @Override
                public void fail(String result) {
                    noDoubleClick = true;
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            noDoubleClick = true;
        }
    }

    /**
     * 根据条码获取商品信息
     */
    private void initGoodsMessage(String bar) {

        HttpHelper httpHelper = new HttpHelper(AddNewGoodsActivity.this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strCode", bar);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            httpHelper.postToServer(jsonObject.toString(), "Barcode", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseBarcodeJson(result);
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
     * Only the first returned record is offered for reuse.
     */
    private void parseBarcodeJson(String result) {
        try {
            JSONObject object = new JSONObject(result);
            JSONArray jsonGoods = object.optJSONArray("jsonGoods");
            if (jsonGoods.length() > 0) {
                //拥有商品信息，弹窗询问是否使用
                showUseOthreGoodsDialog(jsonGoods.optJSONObject(0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 判断条码是否可用，如果已被使用了，展示哪些商品使用了此条码
     */
    private void judgeCordBar() {
        String strBarcode = et_goods_bar.getText().toString().trim();
        if (StringUtils.isEmpty(strBarcode)) {
            return;
        }
        final JSONObject jsonCordBar = new JSONObject();
        try {
            jsonCordBar.put("strId", "");
            jsonCordBar.put("strBarcode", strBarcode);
            jsonCordBar.put("strCompToken", PrintUtils2.userName);
            jsonCordBar.put("strToken", "");

            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.postToServer(jsonCordBar.toString(), "CheckGoods", new HttpResultListener() {
                @Override
                public void success(String result) {
                    showHaveBarGoodsDialgo(result);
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
     * An empty result means the barcode is free. It shows a toast and, the first time only, runs
     * the catalogue lookup, clearing isCanUserBar so later checks skip it. Otherwise it lists the
     * clashing goods names, for example two matches "A" and "B" give a title count of 2 and the
     * message "A; B; ".
     */
    private void showHaveBarGoodsDialgo(String result) {
        int size = 0;
        StringBuilder goodsName = new StringBuilder();
        JSONObject jsonCordBar = null;
        try {
            jsonCordBar = new JSONObject(result);
            final JSONArray jsonCordBarGoods = jsonCordBar.optJSONArray("jsonGoods");
            size = jsonCordBarGoods.length();
            if (jsonCordBarGoods.length() == 0) {
                ToastUtil.showToast(AddNewGoodsActivity.this, "此条码可用，无商品重复");

                if (isCanUserBar) {
                    initGoodsMessage(et_goods_bar.getText().toString().trim());
                    isCanUserBar = false;
                }

                return;
            }
            for (int i = 0; i < jsonCordBarGoods.length(); i++) {
                JSONObject goods = jsonCordBarGoods.optJSONObject(i);
                goodsName.append(goods.optString("cName") + "; ");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("下列商品已使用此条码" + "(" + size + "条)");
        builder.setMessage(goodsName.toString());
        builder.show();
    }


    public AlertDialog dialog_use_other_goods;
    public AlertDialog dialog_picture;
    public AlertDialog dialog_add_new;
    public AlertDialog dialog_show_big_picture;
    public PictureAdapter pictureAdapter;
    /**
     * Picture paths in display order plus the "add" placeholder, holding at most five real paths.
     */
    public List<String> urls = new ArrayList<>();
    public SharedPreferences sp_logininfo;
    public CustomerInfoBean customerInfo;
    public TextView tv_big_unit;
    public TextView tv_small_unit;
    public TextView et_goods_supplier;
    public TextView tv_show_choise_small;
    public AlertDialog dialog_show_choise_picture;

    /**
     * Shows the picture at currentPicturePostion full width, with a delete action. A negative
     * position only shows a toast.
     */
    private void showBigPictureDialog() {
        if (currentPicturePostion < 0) {
            ToastUtil.showToast(this, "没有图片");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_alert);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_show_big_picture, null);
        dialog_show_big_picture = builder.create();
        dialog_show_big_picture.setView(view);
        dialog_show_big_picture.show();
        ImageView view1 = view.findViewById(R.id.iv_big_picture);

        Bitmap firstImage = BitmapFactory.decodeFile(urls.get(currentPicturePostion));
        view1.setImageBitmap(firstImage);

        Window window = dialog_show_big_picture.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = Utils.getWindowWidth(this);
        window.setAttributes(attributes);

        ImageView iv_delete_image = view.findViewById(R.id.iv_delete_image);
        iv_delete_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(urls.get(currentPicturePostion));
                boolean delete = file.delete();
                // The list is changed only if the file was actually deleted. If the first picture
                // goes, the main image shows the new first picture when one remains, otherwise the
                // empty drawable. The placeholder is re-added if the list was full. For example,
                // deleting a from [a, b, c, d, e] leaves [b, c, d, e, "add"] with b as the main
                // image.
                if (delete) {
                    urls.remove(currentPicturePostion);
                    pictureAdapter.notifyDataSetChanged();
                    if (currentPicturePostion == 0) {
                        if (urls.size() >= 2) {
                            image.setImageBitmap(BitmapFactory.decodeFile(urls.get(0)));
                        } else {
                            image.setImageResource(R.drawable.goods_no_pic);
                        }
                    }
                    if (!urls.contains("add")) {
                        urls.add("add");
                    }
                    ToastUtil.showToast(AddNewGoodsActivity.this, "删除成功");
                    dialog_show_big_picture.dismiss();
                }

            }
        });
    }

    /**
     * Shows a server catalogue record with optString defaults of "" and hides the image view when
     * there is no image path. The image is loaded from PrintUtils2.tenantCode plus "/" plus that
     * path.
     */
    private void showUseOthreGoodsDialog(JSONObject optJSONObject) {

        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_use_other_goods, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        dialog_use_other_goods = builder.create();
        dialog_use_other_goods.setView(inflate);
        dialog_use_other_goods.setCancelable(false);
        dialog_use_other_goods.show();
        TextView tv_other_name = inflate.findViewById(R.id.tv_other_name);
        TextView tv_other_huohao = inflate.findViewById(R.id.tv_other_huohao);
        TextView tv_other_guige = inflate.findViewById(R.id.tv_other_guige);
        ImageView iv_other_image = inflate.findViewById(R.id.iv_other_image);
        ImageView iv_dialog_close = inflate.findViewById(R.id.iv_dialog_close);
        Button tv_sure = inflate.findViewById(R.id.tv_sure);
        Button tv_cancle = inflate.findViewById(R.id.tv_cancle);

        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_use_other_goods.dismiss();
            }
        });


        final String goodsNmae = optJSONObject.optString("GoodsName");
        final String Barcode = optJSONObject.optString("Barcode");
        final String GoddsNum = optJSONObject.optString("GoddsNum");
        final String Spec = optJSONObject.optString("Spec");
        final String ImgUrl = optJSONObject.optString("ImgUrl");
        final String ManuName = optJSONObject.optString("ManuName");
        final String Brand = optJSONObject.optString("Brand");
        final String Country = optJSONObject.optString("Country");

        tv_other_name.setText(goodsNmae);
        tv_other_huohao.setText(GoddsNum);
        tv_other_guige.setText(Spec);
        if (!StringUtils.isEmpty(ImgUrl)) {
            Glide.with(this).load(PrintUtils2.tenantCode + "/" + ImgUrl).placeholder(R.drawable.image_loadding_small).error(R.drawable.picture_error_small).into(iv_other_image);
        } else {
            iv_other_image.setVisibility(View.GONE);
        }

        // Accepting copies the name, huohao and guige into the form and loads the image into the
        // main view only. urls is not changed, so that image is not uploaded with the goods.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //自动填写内容，并可修改
                dialog_use_other_goods.dismiss();
                et_goods_name.setText(goodsNmae);
                if (!StringUtils.isEmpty(ImgUrl)) {
                    Glide.with(AddNewGoodsActivity.this).load(PrintUtils2.tenantCode + "/" + ImgUrl).placeholder(R.drawable.image_loadding_small).error(R.drawable.picture_error_small).into(image);
                }
                et_goods_huohao.setText(GoddsNum);
                et_goods_guige.setText(Spec);
                ToastUtil.showToast(AddNewGoodsActivity.this, "已自动为您填入商品信息\n请确认修改后保存！");
                // The name is selected so the user can type over it straight away.
                et_goods_name.selectAll();

            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_use_other_goods.dismiss();
            }
        });

    }

    /**
     * Shows the picture grid in three columns. Tapping a picture opens its large view, and tapping
     * the add cell asks for a source; both record the tapped position first. With no pictures yet,
     * the source choice opens at once at position 0.
     */
    private void showPictureChoiseDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_show_picture, null);
        dialog_show_choise_picture = builder.create();
        dialog_show_choise_picture.setView(inflate);
        dialog_show_choise_picture.show();

        RecyclerView rv_picture = inflate.findViewById(R.id.rv_picture);
        rv_picture.setAdapter(pictureAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rv_picture.setLayoutManager(layoutManager);

        ImageView iv_dialog_close = inflate.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog_show_choise_picture.dismiss();
            }
        });

        pictureAdapter.setOnPictureClickListener(new PictureAdapter.OnPictureClickListener() {
            @Override
            public void onPictureClick(int position) {
                currentPicturePostion = position;
                showBigPictureDialog();
            }

            @Override
            public void onAddCick(int position) {
                currentPicturePostion = position;
                showPicuterDialog();

            }
        });


        TextView tv_dialog_ok = inflate.findViewById(R.id.tv_dialog_ok);
        tv_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_show_choise_picture.dismiss();
            }
        });



        if (urls.size() == 1 && urls.contains("add")) {
            currentPicturePostion = 0;
            showPicuterDialog();
        }


    }

    /**
     * Opens a full-width sheet at the bottom of the screen. The camera choice first checks
     * PrintUtils2.PERMISSIONS_CAMERA_STORAGE and either asks for it or takes the photo. The album
     * choice goes through cameraProxy, whose onSuccess starts cropping.
     */
    private void showPicuterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.round_rect_Dialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.diaolog_choise_picture, null);
        dialog_picture = builder.create();
        dialog_picture.setView(inflate);
        dialog_picture.show();


        TextView tv_photograph = inflate.findViewById(R.id.tv_photograph);
        TextView tv_picture = inflate.findViewById(R.id.tv_picture);
        TextView tv_dissmiss = inflate.findViewById(R.id.tv_dissmiss);
        TextView tv_picture_big = inflate.findViewById(R.id.tv_picture_big);
        tv_picture_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBigPictureDialog();
            }
        });

        Window window = dialog_picture.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = Utils.getWindowWidth(this);
        window.setAttributes(attributes);
        tv_dissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_picture.dismiss();
            }
        });
        tv_photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasPermissions(AddNewGoodsActivity.this, PrintUtils2.PERMISSIONS_CAMERA_STORAGE)) {
                    showPermissionRationaleDialog_Camera();
                } else {
                    take_photo();
                }
                dialog_picture.dismiss();
            }
        });
        tv_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraProxy.getPhoto2Album();
                dialog_picture.dismiss();
            }
        });
    }

    /**
     * Explains why the camera is needed before asking. The request uses code 101, which
     * onPermissionsGranted and onPermissionsDenied look for.
     */
    private void showPermissionRationaleDialog_Camera() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("需要相机权限");
        builder.setMessage("需要照相机权限才能正常使用拍照功能，请开启权限。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EasyPermissions.requestPermissions(
                        AddNewGoodsActivity.this,
                        "需要照相机权限才能正常使用拍照功能，请开启权限。",
                        101, PrintUtils2.PERMISSIONS_CAMERA_STORAGE);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(AddNewGoodsActivity.this, "部分权限被拒绝，拍照功能可能无法正常使用", Toast.LENGTH_LONG).show();
            }
        });
        builder.show();
    }


    public File save_file;
    public String saveDir = Environment.getExternalStorageDirectory().getPath() + "/kxmini/picture/";
    /**
     * Style entries returned by MultiNewActivity, each a ';'-separated string read by saveGoods,
     * goodsInHouse and the 2230 result.
     */
    public ArrayList<String> saveMultiStr = new ArrayList<>();


    @SuppressLint("NewApi")
    private void showSaveDialog() {
        SaveDialog saveDialog = new SaveDialog(this);
        saveDialog.create();
        saveDialog.show();
        saveDialog.setOnSureClickListener(new SaveDialog.OnSureClickListener() {
            @Override
            public void onClick(View v) {
                saveDialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            if (outputImagepath == null) {
                ToastUtil.showToast(this, "拍照失败，未指定保存路径");
                return;
            }
            // The photo file was created before the camera started, so a cancelled shot leaves it
            // empty, and a length of 0 is treated as cancelled.
            if (outputImagepath.exists() && outputImagepath.length() > 0) {
                // 启动UCrop裁剪
                startCrop(outputImagepath);
            } else {
                ToastUtil.showToast(this, "用户取消拍照或拍照失败");
            }
        }

        /**
         * 供货商结果码
         */
        if (requestCode == 1230) {
            if (data == null) {//为空，不做响应
                return;
            } else {
                // The supplier's name is shown, its id becomes providerNo, and both are saved as
                // the default for the next new item.
                customerInfo = (CustomerInfoBean) data.getSerializableExtra("customerInfo");
                et_goods_supplier.setText(customerInfo.getCCName());

                providerNo = customerInfo.getCCNo();
                sp_setting.edit().putString("newgoodsgonghuoshang", customerInfo.getCCName()).putString("newgoodsgonghuoshangid", customerInfo.getCCNo()).commit();
            }
        } else if (requestCode == 2230) {//多规格结果码
            if (data == null) {//为空，不做响应
                return;
            } else {
                // Total stock is the sum of each entry's third part; for example "a;S;2" and
                // "b;M;3.5" give 5.5. The stock field is then disabled so it always matches the
                // styles.
                saveMultiStr.clear();
                saveMultiStr = data.getStringArrayListExtra("saveMultiStr");
                double stroes = 0;
                for (int i = 0; i < saveMultiStr.size(); i++) {
                    String[] multi = saveMultiStr.get(i).split(";");
                    stroes = stroes + Utils.parseDouble(multi[2]);
                }
                et_goods_stroe.setText("" + NumberUtils.saveToUp(stroes));
                et_goods_stroe.setEnabled(false);
            }
        } else {
            cameraProxy.onResult(requestCode, resultCode, data);

        }

        // Copies the cropped image into the public Downloads folder under "<millis>_<last path
        // segment>". It is inserted at the tapped position, so it takes that cell and pushes the
        // placeholder right. For example [a, "add"] with position 1 becomes [a, new, "add"].
        // Filling index 4 removes the placeholder, capping the list at five.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                // 使用ContentResolver读取裁剪结果
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    inputStream = getContentResolver().openInputStream(resultUri);

                    // 构建目标文件路径
                    String outputFileName = String.format("%d_%s",
                            Calendar.getInstance().getTimeInMillis(),
                            resultUri.getLastPathSegment());
                    File outputFile = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), outputFileName);

                    // 将输入流写入文件
                    fileOutputStream = new FileOutputStream(outputFile);
                    byte[] buffer = new byte[1024];

                    int length = 0;
                    while ((length = inputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, length);
                    }

                    Bitmap firstImage = BitmapFactory.decodeFile(outputFile.getPath());
                    urls.add(currentPicturePostion, outputFile.getPath());
                    pictureAdapter.notifyDataSetChanged();
                    if (currentPicturePostion == 0) {
                        image.setImageBitmap(firstImage);
                    }
                    if (currentPicturePostion == 4) {
                        urls.remove("add");
                    }
                    isChangePicture = true;

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // 关闭流
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // 获取错误信息
            if (data != null) {
                Throwable cropError = (Throwable) data.getSerializableExtra(UCrop.EXTRA_ERROR);
                if (cropError != null) {
                    Log.e("UCrop", "Crop error: " + cropError.getMessage(), cropError);
                    Toast.makeText(this, "裁切图片失败: " + cropError.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    // 错误信息为空情况
                    Log.e("UCrop", "Crop failed without error message");
                    Toast.makeText(this, "裁切图片失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Intent data为空情况
                Log.e("UCrop", "Crop failed, data is null");
                Toast.makeText(this, "裁切图片失败", Toast.LENGTH_SHORT).show();
            }
        }


        // A successful scan fills the barcode field and runs the same availability check as
        // leaving the field.
        if (requestCode == REQUEST_CODE_ZXING_CODE && data != null) {
            final Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type：1 扫描成功，2 扫描失败
            if (bundle.getInt("result_type") == 1) {

                String result = bundle.getString("result_string");
                et_goods_bar.setText(result);
                // 判断当前条码是否使用过
                judgeCordBar();
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(this, "扫描失败，请重试", Toast.LENGTH_LONG).show();
            }
        }

        // Volume mode divides each dimension by 100, multiplies them, and multiplies by the stere
        // rate; weight mode multiplies the rate by the weight. Both divide by et_goods_unit when
        // it is not 0. Example: 50, 40 and 30 give 0.5 x 0.4 x 0.3 = 0.06, a rate of 200 gives 12,
        // and a count of 12 leaves 1 per small unit.
        if (requestCode == 2019) {
            if (data == null) {
                return;
            }

            type_freight = data.getIntExtra("type", 0);
            if (type_freight == 0) {//按体积计算运费
                stere = NumberUtils.doubleStrSaveToUp(data.getStringExtra("stere"));
                cLength = NumberUtils.doubleStrSaveToUp(data.getStringExtra("vl"));
                cWidth = NumberUtils.doubleStrSaveToUp(data.getStringExtra("vw"));
                cHeight = NumberUtils.doubleStrSaveToUp(data.getStringExtra("vh"));

                double volume = NumberUtils.multiply(NumberUtils.multiply(cLength / 100.0, cWidth / 100.0), cHeight / 100.0);
                double smallUnitCount = Utils.parseDouble(et_goods_unit.getText().toString().trim());

                yunfei = NumberUtils.multiply(stere, volume);
                if (smallUnitCount != 0) {
                    yunfei = NumberUtils.divide(yunfei, smallUnitCount);
                }
            } else if (type_freight == 1) {//按重量计算运费
                money_kg = NumberUtils.doubleStrSaveToUp(data.getStringExtra("money_kg"));
                good_kg = NumberUtils.doubleStrSaveToUp(data.getStringExtra("good_kg"));

                yunfei = NumberUtils.multiply(money_kg, good_kg);
                double smallUnitCount = Utils.parseDouble(et_goods_unit.getText().toString().trim());
                if (smallUnitCount != 0) {
                    yunfei = NumberUtils.divide(yunfei, smallUnitCount);
                }
            } else if (type_freight == 2) {//无运费
                yunfei = 0;
            }

            String freight = "" + NumberUtils.saveToUp(yunfei);

            // The freight label and tv_daohuojia are refreshed here, but et_goods_chengben is only
            // recomputed by the et_goods_jinjia watcher.
            tv_goods_freight.setText(Utils.replicePointZero(freight));
            tv_daohuojia.setText(Utils.replicePointZero("" + NumberUtils.add(NumberUtils.saveToUp(yunfei), Utils.parseDouble(et_goods_jinjia.getText().toString().trim()))));
        }

    }

    /**
     * 拍照权限申请结果回调
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        String permission = perms.get(0);
        if (requestCode == 101) {
            //相机权限
            take_photo();

        }

    }

    /**
     * Creates the target file first, then hands the camera app a FileProvider URI with write
     * permission. onActivityResult later checks that same file's length to tell a real photo from
     * a cancel.
     */
    public void take_photo() {
        outputImagepath = createImageFile();
        if (outputImagepath != null) {
            if (!outputImagepath.exists()) {
                Log.e("Sunxy", "图片文件不存在：" + outputImagepath.getAbsolutePath());
                return;
            }
            // 使用FileProvider获取Uri
            try {
                photoUri = FileProvider.getUriForFile(
                        this,
                        getApplicationContext().getPackageName() + ".fileProvider", // 权限字符串
                        outputImagepath
                );
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Sunxy", "生成URI失败", e);
            }

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 设置输出路径
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

            // 授予目标应用临时访问权限
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PHOTO);
        }

    }

    /**
     * 创建图片文件：存放在应用外部存储的Pictures目录
     */
    private File createImageFile() {
        // 时间戳作为文件名，避免重复
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        // 存放到getExternalFilesDir(DIRECTORY_PICTURES)
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        // File.createTempFile adds its own unique part to the prefix, so two shots in the same
        // second still get different files.
        try {
            // 创建临时文件
            return File.createTempFile(imageFileName, /* 前缀 */ ".jpg", /* 后缀 */ storageDir /* 目录 */);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Sunxy", "创建图片文件失败", e);
            return null;
        }
    }


    /**
     * 权限申请被拒绝回调
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // For codes 100 and 101, a permanent denial opens the system settings prompt; any other
        // denial only shows a toast.
        int count = perms.size();
        if (requestCode == 100) {
            //其他权限
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限设置")
                        .setRationale("需要存储权限才能正常使用开单功能，请前往设置页面开启权限。")
                        .build()
                        .show();
            } else {
                Toast.makeText(this, "部分权限被拒绝，开单功能可能无法正常使用", Toast.LENGTH_LONG).show();
            }
        }

        if (requestCode == 101) {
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
    public void onResume() {
        // searchDialog is created in initData, so it exists by the time the activity resumes.
        super.onResume();
        searchDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The focus key starts the built-in scanner only when no scan is in progress. The volume
        // keys open the ZXing scan and are consumed.
        if (keyCode == KeyEvent.KEYCODE_FOCUS && landi_start == 0) {
            landi_scan();
        }
        // 音量键启动扫码
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            startZXingScan("一维码");
            return true;
        }
        // Back shows the leave-confirmation dialog. The key is not passed on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showSaveDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public boolean isChangePicture = false;

    /**
     * An album pick reports a file path, which goes through the same cropping as a camera shot.
     */
    @Override
    public void onSuccess(String file) {
        startCrop(new File(file));
    }

    @Override
    public void onFail(String errorMsg) {
        ToastUtil.showToast(this, "选择照片失败");
    }

    /**
     * Set to 1 while a built-in scan runs. It returns to 0 on crash or failure, or 2000 ms after a
     * success through landi_handler.
     */
    public int landi_start = 0;
    /**
     * Any message resets landi_start; the message code sent by the scan listener is not checked.
     */
    public Handler landi_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            landi_start = 0;
        }
    };


    /**
     * Logs in to the scanner service once per application through BaseApplication's flag,
     * registers the scan callbacks, starts the light sensor, configures the scanner and starts it.
     */
    public void landi_scan() {
        if (BaseApplication.getInstance().login_landi == 0) {
            BaseApplication.getInstance().login_landi();
            BaseApplication.getInstance().login_landi = 1;
        }

        landi_start = 1;
        InnerScanner mIScaner = InnerScanner.getInstance();
        mIScaner.setOnScanListener(new InnerScanner.OnScanListener() {
            @Override
            public void onScanSuccess(String data) {
                // 播放扫码提示音
                landi_handler.sendEmptyMessageDelayed(12121, 2000);
                MusicUtil musicUtil = new MusicUtil();
                musicUtil.playMusic(AddNewGoodsActivity.this, 3);
                InnerScanner.getInstance().stopListen();

                // The scanned text goes through the same availability check as a typed barcode.
                et_goods_bar.setText(data);
                judgeCordBar();
            }

            @Override
            public void onCrash() {
                landi_start = 0;
                ToastUtil.showToast(AddNewGoodsActivity.this, "扫描超时");
            }

            @Override
            public void onScanFail(int reason) {
                landi_start = 0;
                ToastUtil.showToast(AddNewGoodsActivity.this, "扫描失败");
                MusicUtil musicUtil = new MusicUtil();
                musicUtil.playMusic(AddNewGoodsActivity.this, 4);
            }
        });
        LightSensorManager lightSensorManager = LightSensorManager.getInstance();
        lightSensorManager.start(this);
        lightSensorManager.getLux();
        mIScaner.setParameter(new byte[]{3, -16, 42, 1});
        mIScaner.start(5);
    }

}
