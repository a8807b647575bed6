/*
 * Lets the user fill in or edit a shop's name, up to three phone numbers and a
 * province/city/district address, then posts them to the server's "CompanyInfo" endpoint. Existing
 * values come either as a JSON string in the "companyInfo" intent extra or, when that extra is
 * empty, from a GET to the same endpoint parsed by parseJosn. In the background, a worker thread
 * started through mHandler reads "province.json" from assets into three parallel lists. Those
 * lists feed the three-level region picker. A location button starts an AMap client whose first
 * result fills the address fields and then stops it. The first phone number, once loaded, is
 * locked and shown with a "(不可修改)" suffix, which commit strips before validating.
 */
package zhwl.com.simplsale1.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;

import app.text.EditTextReader;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.BaseApplication;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.JsonBean;
import zhwl.com.simplsale1.dialog.MyAlertDialog;
import zhwl.com.simplsale1.utils.GetJsonDataUtil;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

public class CompanyInfoActivity extends BaseActivity implements AMapLocationListener {
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Set to true only by getCompanyInfo, so it is true exactly when no companyInfo extra was
     * given; after a successful save it makes commit just close the screen instead of also opening
     * MainActivity.
     */
    public boolean isSetting = false;//是否是设置信息

    public EditText et_company_name, et_phone1, et_phone2, et_phone3, et_detail_address;//店名等
    public TextView tv_title_right, et_province, et_city, et_area, tv_auto_location;
    public LinearLayout ll_title_back;

    public MyAlertDialog myAlertDialog;
    /**
     * Raw JSON from the "companyInfo" intent extra; when it is non-empty, the back key and back
     * button ask for confirmation instead of closing at once.
     */
    public String companyInfo;
    public ProgressDialog progressDialog;
    public OptionsPickerView<String> pvOptions;

    /**
     * Province entries; options2Items holds city names per province and options3Items holds
     * district names per city, all indexed in parallel. They stay empty until the background load
     * swaps in the parsed lists on the main thread.
     */
    public List<JsonBean> options1Items = new ArrayList<>();
    public ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    public static boolean isLoaded;
    public static final int MSG_LOAD_DATA = 0x0001;
    public static final int MSG_LOAD_SUCCESS = 0x0002;
    public static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Holds the loader thread so that repeated MSG_LOAD_DATA messages start it at most once per
     * activity instance.
     */
    public Thread thread;
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    Toast.makeText(CompanyInfoActivity.this, "省市区数据拉取失败！！！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_compayninfo;
    }

    @Override
    public void initData() {
        // Queued first so the region data starts loading while the intent data is still being
        // applied.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        progressDialog = new ProgressDialog(this);

        // Everything below writes to views, so initView must already have bound them.
        companyInfo = getIntent().getStringExtra("companyInfo");

        // With an extra present the form is filled directly and no request is made; otherwise the
        // data arrives later through getCompanyInfo and parseJosn.
        if (!StringUtils.isEmpty(companyInfo)) {//解析信息
            JSONObject object;
            try {
                object = new JSONObject(companyInfo);
                String name = object.optString("cName");
                String phone1 = object.optString("cTel");
                String phone2 = object.optString("cTel1");
                String phone3 = object.optString("cTel2");
                String province = object.optString("cProvince");
                String city = object.optString("cCity");
                String area = object.optString("cCounty");
                String address = object.optString("cStreet");
                String msg = object.optString("strMsg");


                if (!StringUtils.isEmpty(address)) {
                    et_detail_address.setText(address);
                }
                if (!StringUtils.isEmpty(area)) {
                    et_area.setText(area);
                }
                if (!StringUtils.isEmpty(city)) {
                    et_city.setText(city);
                }
                if (!StringUtils.isEmpty(province)) {
                    et_province.setText(province);
                }
                if (!StringUtils.isEmpty(phone3)) {
                    et_phone3.setText(phone3);
                }
                if (!StringUtils.isEmpty(phone2)) {
                    et_phone2.setText(phone2);
                }

                if (!StringUtils.isEmpty(phone1)) {
                    // The suffix marks the number as read-only, and commit removes it again before
                    // checking the number.
                    et_phone1.setText(phone1 + "(不可修改)");
                    et_phone1.setEnabled(false);
                    et_phone1.setFocusable(false);
                }

                if (!StringUtils.isEmpty(name)) {
                    et_company_name.setText(name);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {//调用接口获取信息
            // The request is asynchronous, so the focus and selection lines below run before any
            // fetched data arrives.
            getCompanyInfo();
        }

        et_company_name.requestFocus();
        // Puts the cursor after the trimmed text, which can never be longer than the text itself.
        // For the name "店 " (length 2, trimmed length 1), the cursor lands after the first
        // character.
        et_company_name.setSelection(et_company_name.getText().toString().trim().length());

    }


    @Override
    public void initListener() {
        et_province.setOnClickListener(this);
        et_city.setOnClickListener(this);
        et_area.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
        tv_auto_location.setOnClickListener(this);
        et_detail_address.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                commit();
                return true;
            }
        });
    }

    @Override
    public void initView() {
        ll_title_back = (LinearLayout) findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // The "isChange" extra only picks the title; it does not change how saving behaves.
        boolean isChange = getIntent().getBooleanExtra("isChange", false);
        if (isChange) {
            tv_title.setText("修改信息");
        } else {
            tv_title.setText("完善信息");
        }

        LinearLayout ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        // The "保存" text acts as the save button and runs the same commit as the address field's
        // editor action.
        tv_title_right.setText("保存");

        ll_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });

        et_company_name = (EditText) findViewById(R.id.et_company_name);
        et_phone1 = (EditText) findViewById(R.id.et_phone1);
        et_phone2 = (EditText) findViewById(R.id.et_phone2);
        et_phone3 = (EditText) findViewById(R.id.et_phone3);

        et_province = (TextView) findViewById(R.id.et_province);
        et_city = (TextView) findViewById(R.id.et_city);
        et_area = (TextView) findViewById(R.id.et_area);
        tv_auto_location = (TextView) findViewById(R.id.tv_auto_location);
        et_detail_address = (EditText) findViewById(R.id.et_detail_address);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!StringUtils.isEmpty(companyInfo)) {
                showSaveDialog();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stops and destroys any client created by location() so it does not keep delivering fixes
        // after the screen is gone.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                // Same rule as the back key: confirm when data came in through the intent,
                // otherwise close immediately.
                if (!StringUtils.isEmpty(companyInfo)) {
                    showSaveDialog();
                } else {
                    finish();
                }
                break;

            case R.id.et_province:
                // All three region fields open the same picker, which sets all three values
                // together.
                showChoiseAddressDialog();
                break;
            case R.id.et_city:
                showChoiseAddressDialog();
                break;
            case R.id.et_area:
                showChoiseAddressDialog();
                break;

            case R.id.tv_auto_location:
                location();
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // An error code of 0 means a valid fix; only then are the address fields overwritten.
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                aMapLocation.getLocationType();//获取当前定位结果来源
                double latitude = aMapLocation.getLatitude();//获取纬度
                double longitude = aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);//定位时间
                aMapLocation.getAddress();//地址
                aMapLocation.getCountry();//国家信息
                String province = aMapLocation.getProvince();//省信息
                String city = aMapLocation.getCity();//城市信息
                String district = aMapLocation.getDistrict();//城区信息
                String street = aMapLocation.getStreet();//街道信息
                String streetNum = aMapLocation.getStreetNum();//街道门牌号信息
                aMapLocation.getCityCode();//城市编码
                aMapLocation.getAdCode();//地区编码
                et_province.setText(province);
                et_city.setText(city);
                et_area.setText(district);
                // The street and house number are joined with no separator, so a street "X路" and
                // number "12号" become "X路12号".
                et_detail_address.setText(street + streetNum);
                if (progressDialog != null)
                    progressDialog.dismiss();

                // Although location() sets a 2000 ms interval, stopping here means only the first
                // fix fills the form.
                mlocationClient.stopLocation();

            } else {
                if (progressDialog != null)
                    progressDialog.dismiss();
                // On a failed fix the fields are left untouched; the dialog is closed and the
                // client stopped so the user can tap again.
                mlocationClient.stopLocation();
            }
        }
    }


    /**
     * 发起网络请求--》上传门店信息
     */
    private void commit() {
        // The checks below run in a fixed order and stop at the first failure with its own toast.
        // The second and third phone numbers are never checked and are sent as typed, even when
        // empty.
        String strCompName = EditTextReader.readText(et_company_name);
        String strTel = EditTextReader.readText(et_phone1);
        String strTel1 = EditTextReader.readText(et_phone2);
        String strTel2 = EditTextReader.readText(et_phone3);
        String province = EditTextReader.readTextViewText(et_province);
        String city = EditTextReader.readTextViewText(et_city);
        String area = EditTextReader.readTextViewText(et_area);
        String address = EditTextReader.readText(et_detail_address);

        if (StringUtils.isEmpty(strCompName)) {
            ToastUtil.showToast(CompanyInfoActivity.this, "请输入店名!!!");
            return;
        }
        if (strTel.contains("不可修改")) {
            // Removes the read-only marker added when the number was loaded, so a field showing
            // "123(不可修改)" is checked and sent as "123".
            strTel = strTel.replace("(不可修改)", "");
        }
        if (!Utils.isPhone(strTel)) {
            ToastUtil.showToast(CompanyInfoActivity.this, "请输入正确的手机号一");
            return;
        }
        if (StringUtils.isEmpty(province)) {
            ToastUtil.showToast(CompanyInfoActivity.this, "请输入省");
            return;
        }
        if (StringUtils.isEmpty(city)) {
            ToastUtil.showToast(CompanyInfoActivity.this, "请输入市");
            return;
        }
        if (StringUtils.isEmpty(area)) {
            ToastUtil.showToast(CompanyInfoActivity.this, "请输入区/县");
            return;
        }
        if (StringUtils.isEmpty(address)) {
            ToastUtil.showToast(CompanyInfoActivity.this, "请输入详细地址");
            return;
        }

        // Shown only after every check has passed; both callbacks dismiss it.
        progressDialog.setMessage("正在保存...");
        progressDialog.show();

        JSONObject object = new JSONObject();
        try {
            object.put("cName", strCompName);
            object.put("cTel", strTel);
            object.put("cTel1", strTel1);
            object.put("cTel2", strTel2);
            object.put("cProvince", province);
            object.put("cCity", city);
            object.put("cCounty", area);
            object.put("cStreet", address);
            // Both this request and getCompanyInfo identify the company by PrintUtils2.userName
            // and send an empty strToken.
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");


            new HttpHelper(this).postToServer(object.toString(), "CompanyInfo", new HttpResultListener() {
                @Override
                public void success(String result) {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    ToastUtil.showToast(CompanyInfoActivity.this, "保存成功");

                    // When editing existing data (fetched from the server), saving just returns;
                    // when completing data passed in through the intent, it opens MainActivity
                    // first and then closes this screen.
                    if (isSetting) {
                        finish();
                    } else {
                        jumpToMainActivity();
                        finish();
                    }
                }

                @Override
                public void fail(String str) {
                    ToastUtil.showToast(CompanyInfoActivity.this, "保存失败！");
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * @Description:获取公司信息
     */
    private void getCompanyInfo() {
        // Set before the request is sent, so it applies even if the fetch fails. A failed fetch
        // leaves the form empty for the user to fill in.
        isSetting = true;
        JSONObject object = new JSONObject();
        try {
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");

            new HttpHelper(this).getFromServer(object.toString(), "CompanyInfo", new HttpResultListener() {
                @Override
                public void success(String result) {

                    parseJosn(result);
                }

                @Override
                public void fail(String str) {
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param result 请求结果
     * @Description:对获取到的公司信息进行解析
     */
    private void parseJosn(String result) {
        // Applies the server reply with the same field mapping as initData. Empty values leave the
        // matching field unchanged, and a JSONException leaves the whole form as it was.
        JSONObject object = null;
        try {
            object = new JSONObject(result);
            String name = object.optString("cName");
            String phone1 = object.optString("cTel");
            String phone2 = object.optString("cTel1");
            String phone3 = object.optString("cTel2");
            String province = object.optString("cProvince");
            String city = object.optString("cCity");
            String area = object.optString("cCounty");
            String address = object.optString("cStreet");
            String msg = object.optString("strMsg");


            if (!StringUtils.isEmpty(address)) {
                et_detail_address.setText(address);
            }
            if (!StringUtils.isEmpty(area)) {
                et_area.setText(area);
            }
            if (!StringUtils.isEmpty(city)) {
                et_city.setText(city);
            }
            if (!StringUtils.isEmpty(province)) {
                et_province.setText(province);
            }
            if (!StringUtils.isEmpty(phone3)) {
                et_phone3.setText(phone3);
            }
            if (!StringUtils.isEmpty(phone2)) {
                et_phone2.setText(phone2);
            }

            if (!StringUtils.isEmpty(phone1)) {
                et_phone1.setText(phone1 + "(不可修改)");
                et_phone1.setEnabled(false);
                et_phone1.setFocusable(false);
            }

            if (!StringUtils.isEmpty(name)) {
                // Because the data arrives after initData has placed the cursor, focus and cursor
                // are reset here, using the same trimmed-length rule, once a name is present.
                et_company_name.setText(name);
                et_company_name.requestFocus();
                et_company_name.setSelection(et_company_name.getText().toString().trim().length());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * @Description:进入主界面
     */
    private void jumpToMainActivity() {
        // Stores a fixed value on the application object before starting MainActivity.
        BaseApplication.getInstance().setMyURL("2333");
        Intent intent = new Intent(CompanyInfoActivity.this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * @Description:定位
     */
    private void location() {

        progressDialog.setMessage("正在获取位置...");
        progressDialog.show();

        // Tears down any earlier client first, so repeated taps never leave two clients sending
        // fixes to this listener.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // The listener and all options are set before startLocation; the option object only takes
        // effect through setLocationOption.
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //定位间隔，单位是毫秒
        mLocationOption.setInterval(2000);

        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * @Description:省市区选择
     */
    private void showChoiseAddressDialog() {
        // Callback with the selected index at each of the three levels. Each lookup is guarded so
        // that empty lists give empty strings instead of an index error. For example, with indices
        // (2, 0, 3) the district is options3Items.get(2).get(0).get(3).
        com.bigkoo.pickerview.builder.OptionsPickerBuilder addressOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(CompanyInfoActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String province = "";
                String city = "";
                String area = "";
                //返回的分别是三个级别的选中位置
                if (options1Items.size() > 0) {
                    province = options1Items.get(options1).getPickerViewText();
                }
                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    city = options2Items.get(options1).get(option2);
                }
                // The outer check is on options2Items, but options3Items has the same outer size
                // because initJsonData builds both in one loop.
                if (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(option2).size() > 0) {
                    area = options3Items.get(options1).get(option2).get(options3);
                }
                et_province.setText(province);
                et_city.setText(city);
                et_area.setText(area);
            }
        }).setTitleText("选择地址")//标题
                .setDividerColor(getResources().getColor(R.color.main_color))//设置分割线的颜色
                .setSubmitColor(getResources().getColor(R.color.main_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.text_message_color))//取消按钮文字颜色
                .setTextColorCenter(getResources().getColor(R.color.main_color))//设置选中项文字颜色
                .setContentTextSize(20);

        OptionsPickerView pickerView = new OptionsPickerView(addressOptions.mPickerOptions);

        // Passes the current lists; if the background load has not yet swapped them in, the picker
        // gets empty lists.
        pickerView.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pickerView.show();
    }

    /**
     * Runs on the worker thread. It turns each parsed province into one entry in each parallel
     * list: a province with 2 cities of 3 districts each adds a 2-name list to cityItems and a
     * list of two 3-name lists to areaItems.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(CompanyInfoActivity.this, "province.json");//获取assets目录下的json文件数据

        final ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        final ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> areaItems = new ArrayList<>();

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                // Copies the district names into a new list, so each city has its own list in
                // areaItems.
                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());

                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            cityItems.add(CityList);

            /**
             * 添加地区数据
             */
            areaItems.add(Province_AreaList);
        }
        // The fields are replaced on the main thread, where the picker reads them, and only after
        // the lists are fully built. Because this post is queued before MSG_LOAD_SUCCESS, isLoaded
        // becomes true only after the swap.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                options1Items = jsonBean;
                options2Items = cityItems;
                options3Items = areaItems;
            }
        });
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Turns a JSON array string into one JsonBean per element using Gson. Any exception stops the
     * loop, returns the entries parsed so far and queues MSG_LOAD_FAILED. An unparseable string
     * therefore gives an empty list.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }


    @SuppressLint("NewApi")
    private void showSaveDialog() {

        // A fresh dialog is built on every call; it warns that the app cannot be used normally
        // until the information is completed.
        myAlertDialog = new MyAlertDialog(this);
        myAlertDialog.create();
        myAlertDialog.show();

        myAlertDialog.setMessageText("完善信息之后才能正常使用！\n是否确定返回");

        myAlertDialog.setMyOnClickListener(new MyAlertDialog.OnMyClickListener() {
            @Override
            public void onCancle(View view) {
                // Cancel only closes the dialog and keeps the user on the form.
                myAlertDialog.dismiss();
            }

            @Override
            public void onSure(View view) {
                // Confirm closes the dialog and leaves the screen without saving.
                myAlertDialog.dismiss();
                finish();
            }
        });

    }
}
