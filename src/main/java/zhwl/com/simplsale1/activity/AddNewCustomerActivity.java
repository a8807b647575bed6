/*
 * Collects a new customer's details in a window anchored to the bottom of the screen, posts them
 * to the server's AddCust call and returns the created customer to the caller. initView binds the
 * views and sets the default price level and tax choice. initData fills the locked hand-number,
 * receivable and tax-rate fields, reading sp_setting, so it needs initView to have run first.
 * initListener wires the click handler and an editor-action chain that moves focus from field to
 * field. saveCustomer checks the name and receivable, builds the request from the field text plus
 * the price_level and iIs_Tax state kept by onViewClick, and on success parseJson returns a
 * CustomerInfoBean with result code 1001.
 */
package zhwl.com.simplsale1.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.text.EditTextReader;

import app.config.PrintUtils2;

import app.net.HttpHelper;
import app.net.HttpResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.view.editLayout.MyEditorActionListener;

/**
 * 添加新顾客
 */
public class AddNewCustomerActivity extends BaseActivity {
    public ImageView iv_search_back, iv_search_close;
    public TextView tv_title;
    /**
     * Only one of the five level buttons is selected at a time; onViewClick changes the selection
     * and price_level together.
     */
    public Button btn_level1, btn_level2, btn_level3, btn_level4, btn_level5;// 设置会员等级
    /**
     * Only one of the two tax buttons is selected at a time; the choice also sets iIs_Tax and
     * shows or hides ll_shuilv.
     */
    public Button btn_buhanshui, btn_hanshui;// 含税
    public TextView tv_save_customer;// 保存
    public LinearLayout ll_shuilv;// 税率View
    public SharedPreferences sp_setting;// 参数设置
    public EditTextDeleteLayout et_customer_vip_code, et_customer_name,
            et_customer_phone, et_customer_address, et_customer_company,
            et_customer_tel, et_customer_receive,// 会员卡号，客户姓名，电话，地址，联系人，固话，应收
            et_customer_remarks, et_customer_hand; // 备注，手牌号
    public EditText et_customer_tel_area, tv_shuilv;// 固话区号，客户税率
    public SearchDialog searchDialog;// 进度对话框
    /**
     * customer_name and customer_receive are set by the validation steps; the request body reads
     * the views again instead of using these fields.
     */
    public String customer_name, customer_phone, customer_receive,
            customer_address;
    /**
     * price_level is sent as cPriceLevel, with the level buttons 1 to 5 mapping to 0, 2, 3, 4 and
     * 1. iIs_Tax is 0 for tax-exclusive and 1 for tax-inclusive, matching the defaults selected in
     * initView.
     */
    public int price_level = 0,// 价格等级
            iIs_Tax = 0;//是否启用税率

    /**
     * 检查客户姓名和应收金额是否为空
     */
    private void checkNone() {
        // 客户姓名不能为空
        customer_name = EditTextReader.readText(et_customer_name);
        // An empty name shows its prompt and returns before the receivable is read, so only the
        // first missing value is reported. The method returns nothing, so its only effects are the
        // toasts and the two stored fields.
        if (StringUtils.isEmpty(customer_name)) {
            ToastUtil.showToast(AddNewCustomerActivity.this, getString(R.string.et_customer_name));
            return;
        }

        // 应收金额不能为空
        customer_receive = EditTextReader.readText(et_customer_receive);
        if (StringUtils.isEmpty(customer_receive)) {
            ToastUtil.showToast(AddNewCustomerActivity.this, getString(R.string.et_customer_receive));
            return;
        }
    }

    /**
     * 解析保存客户信息json
     *
     * @param jsonData
     */
    private void parseJson(String jsonData) {
        // getString throws when the reply has no strId; the catch prints it and, as with an empty
        // strId, no toast is shown and the window stays open.
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String strId = jsonObject.getString("strId");
            if (!StringUtils.isEmpty(strId)) {
                ToastUtil.showToast(AddNewCustomerActivity.this, getString(R.string.add_customer_success));
                // The bean is filled from the fields as they are now, trimmed the same way as in
                // the request, and the name fills both the short and full name.
                CustomerInfoBean bean = new CustomerInfoBean();
                bean.setCCNo(strId);
                bean.setCCName(et_customer_name.getText().toString().trim());
                bean.setCAddress(et_customer_address.getText().toString().trim());
                bean.setCCardNo(et_customer_vip_code.getText().toString().trim());
                bean.setCCFullName(et_customer_name.getText().toString().trim());
                bean.setCCTel(et_customer_phone.getText().toString().trim());
                bean.setCLinkMan(et_customer_company.getText().toString().trim());
                bean.setCLinkTel(et_customer_tel.getText().toString().trim());
                bean.setcAreaCode(et_customer_tel_area.getText().toString().trim());
                // 返回新增的客户信息并关闭当前页面
                Intent intent = new Intent();
                intent.putExtra("isBack", false);
                intent.putExtra("save_customer", bean);
                // 1001 is the same code closeActivity uses; isBack false plus the save_customer
                // extra is how the caller tells a saved customer from a plain close.
                setResult(1001, intent);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭Activity并返回结果
     *
     * @param back：true为点击的返回按钮，false为点击的关闭按钮
     */
    public void closeActivity(Boolean back) {
        // No customer extra is added here, so the caller only receives the isBack flag.
        Intent intent = new Intent();
        intent.putExtra("isBack", back);
        setResult(1001, intent);
        finish();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_add_new_customer;
    }

    @SuppressLint("NewApi")
    @Override
    public void initView() {
        sp_setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
        searchDialog = new SearchDialog(this);
        searchDialog.create();

        // The window takes the full screen width and 82.5% of the height, so a screen 1920 pixels
        // high gives (int)(1920 * 82.5 / 100) = 1584 pixels.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = Utils.getWindowWidth(this);
        lp.height = (int) (Utils.getWindowHeight(this) * 82.5 / 100);
        window.setAttributes(lp);

        iv_search_back = (ImageView) findViewById(R.id.iv_search_back);
        iv_search_close = (ImageView) findViewById(R.id.iv_search_close);
        tv_title = (TextView) findViewById(R.id.tv_title);

        et_customer_name = (EditTextDeleteLayout) findViewById(R.id.et_customer_name);

        //设置电话号码只能输入数字
        et_customer_phone = (EditTextDeleteLayout) findViewById(R.id.et_customer_phone);
        et_customer_phone.setInputTypeNumber();

        et_customer_address = (EditTextDeleteLayout) findViewById(R.id.et_customer_address);
        btn_level1 = (Button) findViewById(R.id.btn_level1);
        // Level 1 starts selected to match the initial price_level of 0.
        btn_level1.setSelected(true);
        btn_level2 = (Button) findViewById(R.id.btn_level2);
        btn_level3 = (Button) findViewById(R.id.btn_level3);
        btn_level4 = (Button) findViewById(R.id.btn_level4);
        btn_level5 = (Button) findViewById(R.id.btn_level5);
        et_customer_vip_code = (EditTextDeleteLayout) findViewById(R.id.et_customer_vip_code);
        et_customer_company = (EditTextDeleteLayout) findViewById(R.id.et_customer_company);
        et_customer_tel = (EditTextDeleteLayout) findViewById(R.id.et_customer_tel);
        //设置电话号码只能输入数字
        et_customer_tel.setInputTypeNumber();
        et_customer_tel_area = (EditText) findViewById(R.id.et_customer_tel_area);

        et_customer_receive = (EditTextDeleteLayout) findViewById(R.id.et_customer_receive);
        et_customer_receive.setInputTypeNumberText();
        et_customer_remarks = (EditTextDeleteLayout) findViewById(R.id.et_customer_remarks);
        et_customer_hand = (EditTextDeleteLayout) findViewById(R.id.et_customer_hand);
        tv_save_customer = (TextView) findViewById(R.id.tv_save_customer);

        ll_shuilv = (LinearLayout) findViewById(R.id.ll_shuilv);
        btn_hanshui = (Button) findViewById(R.id.btn_hanshui);
        btn_buhanshui = (Button) findViewById(R.id.btn_buhanshui);
        // Tax-exclusive starts selected with the rate row hidden, matching iIs_Tax = 0; INVISIBLE
        // keeps the row's space in the layout.
        btn_buhanshui.setSelected(true);
        ll_shuilv.setVisibility(View.INVISIBLE);
        tv_shuilv = (EditText) findViewById(R.id.tv_shuilv);
    }

    @Override
    public void initData() {
        // The hand number shows PrintUtils2.printerAddress and is locked: disabled, no delete
        // button and no input. It is not part of the request body.
        et_customer_hand.setText(PrintUtils2.printerAddress);
        et_customer_hand.setEnabled(false);
        et_customer_hand.hideDeleteBtn();
        et_customer_hand.setInputEnabled(false);

        // Starting at "0" lets the receivable check in saveCustomer pass unless the user clears
        // the field, and gives parseDouble a valid number.
        et_customer_receive.setText("0");

        // The rate comes from the "SHUILV" setting, or "0" when none has been stored.
        String shuiLvData = sp_setting.getString("SHUILV", "0");
        tv_shuilv.setText("" + shuiLvData);
    }

    @Override
    public void initListener() {
        btn_level1.setOnClickListener(this);
        btn_level2.setOnClickListener(this);
        btn_level3.setOnClickListener(this);
        btn_level4.setOnClickListener(this);
        btn_level5.setOnClickListener(this);
        tv_save_customer.setOnClickListener(this);
        iv_search_back.setOnClickListener(this);
        iv_search_close.setOnClickListener(this);
        btn_buhanshui.setOnClickListener(this);
        btn_hanshui.setOnClickListener(this);

        // Each editor action moves focus to the next field and opens the keyboard. The order is
        // name, phone, address, card number, contact, area code, landline, receivable, remarks.
        // The phone, card, landline and receivable targets also get their input type set again on
        // arrival.
        et_customer_name.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                et_customer_phone.setInputFouce();

                //设置电话号码只能输入数字
                et_customer_phone.setInputTypeNumber();
                et_customer_phone.showSoftInput();
            }

        });
        et_customer_phone.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                et_customer_address.setInputFouce();
                et_customer_address.showSoftInput();
            }
        });
        et_customer_address.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                et_customer_vip_code.setInputFouce();
                et_customer_vip_code.setInputTypeChar();
                et_customer_vip_code.showSoftInput();
            }
        });
        et_customer_vip_code.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                et_customer_company.setInputFouce();
                et_customer_company.showSoftInput();
            }
        });
        et_customer_company.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The area code is a plain EditText, so focus is requested directly rather than
                // through setInputFouce, and no keyboard call is made.
                et_customer_tel_area.requestFocus();
            }
        });
        et_customer_tel_area.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key-down is consumed without moving focus. Focus advances to
                // the landline on any other event, such as the key-up or a soft-keyboard action
                // where event is null. Both paths return true, so default handling never runs.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                } else {
                    et_customer_tel.setInputFouce();
                    //设置电话号码只能输入数字
                    et_customer_tel.setInputTypeNumberText();
                    et_customer_tel.showSoftInput();
                }
                return true;
            }
        });
        et_customer_tel.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                et_customer_receive.setInputFouce();
                //应收金额只能输入数字
                et_customer_receive.setInputTypeNumberText();
                et_customer_receive.showSoftInput();
            }
        });
        et_customer_receive.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                et_customer_remarks.setInputFouce();
                et_customer_remarks.showSoftInput();
            }
        });
        // Remarks ends the chain, so its action does nothing.
        et_customer_remarks.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
            }
        });


        // Focus starts on the name, the first value that must not be empty.
        et_customer_name.requestFocus();
        et_customer_name.showSoftInput();

    }

    @Override
    public void onViewClick(View v) {
        // Back and close both finish with result 1001 and differ only in the isBack flag.
        switch (v.getId()) {
            case R.id.iv_search_back:
                closeActivity(true);
                break;
            case R.id.iv_search_close:
                closeActivity(false);
                break;
            case R.id.tv_save_customer: // 保存
                saveCustomer();
                break;
            case R.id.btn_level1: // 会员等级
                btn_level1.setSelected(true);
                btn_level2.setSelected(false);
                btn_level3.setSelected(false);
                btn_level4.setSelected(false);
                btn_level5.setSelected(false);
                price_level = 0;

                sp_setting.edit().putInt("price_level", price_level);
                break;
            case R.id.btn_level2:
                btn_level1.setSelected(false);
                btn_level2.setSelected(true);
                btn_level3.setSelected(false);
                btn_level4.setSelected(false);
                btn_level5.setSelected(false);
                price_level = 2;

                sp_setting.edit().putInt("price_level", price_level);
                break;
            case R.id.btn_level3:
                btn_level1.setSelected(false);
                btn_level2.setSelected(false);
                btn_level3.setSelected(true);
                btn_level4.setSelected(false);
                btn_level5.setSelected(false);
                price_level = 3;

                sp_setting.edit().putInt("price_level", price_level);
                break;
            case R.id.btn_level4:
                btn_level1.setSelected(false);
                btn_level2.setSelected(false);
                btn_level3.setSelected(false);
                btn_level4.setSelected(true);
                btn_level5.setSelected(false);
                price_level = 4;

                sp_setting.edit().putInt("price_level", price_level);
                break;
            case R.id.btn_level5:
                btn_level1.setSelected(false);
                btn_level2.setSelected(false);
                btn_level3.setSelected(false);
                btn_level4.setSelected(false);
                btn_level5.setSelected(true);
                // The fifth button sends level 1, not 5.
                price_level = 1;

                sp_setting.edit().putInt("price_level", price_level);
                break;
            case R.id.btn_buhanshui:
                // Hiding the rate row does not clear its text; the rate is still sent as cTaxRate
                // alongside iIs_Tax = 0.
                iIs_Tax = 0;
                btn_hanshui.setSelected(false);
                btn_buhanshui.setSelected(true);
                ll_shuilv.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_hanshui:
                iIs_Tax = 1;
                btn_hanshui.setSelected(true);
                btn_buhanshui.setSelected(false);
                ll_shuilv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 保存客戶信息
     */
    public void saveCustomer() {

        // 客户姓名不能为空
        customer_name = EditTextReader.readText(et_customer_name);
        // These are the same two checks as checkNone, done inline so the method can stop before
        // the dialog is shown and the request is built.
        if (StringUtils.isEmpty(customer_name)) {
            ToastUtil.showToast(AddNewCustomerActivity.this, getString(R.string.et_customer_name));
            return;
        }

        // 应收金额不能为空
        customer_receive = EditTextReader.readText(et_customer_receive);
        if (StringUtils.isEmpty(customer_receive)) {
            ToastUtil.showToast(AddNewCustomerActivity.this, getString(R.string.et_customer_receive));
            return;
        }

        // The dialog stays up until the fail or success callback dismisses it.
        searchDialog.setMessageText("正在保存客户信息...");
        searchDialog.show();

        HttpHelper httpHelper = new HttpHelper(AddNewCustomerActivity.this);
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonCust = new JSONObject();
            jsonCust.put("cCardNo", et_customer_vip_code.getText().toString().trim());//客户卡号
            jsonCust.put("cCName", et_customer_name.getText().toString().trim());//客户简称
            jsonCust.put("iCustType", 1);//分类
            jsonCust.put("cCFullName", et_customer_name.getText().toString().trim());//全称
            jsonCust.put("cPriceLevel", price_level);//价格级别
            jsonCust.put("cCTel", et_customer_phone.getText().toString().trim());//手机
            jsonCust.put("cLinkMan", et_customer_company.getText().toString().trim());//联系人
            jsonCust.put("cLinkTel", et_customer_tel.getText().toString().trim());//固定电话
            jsonCust.put("cAreaCode", et_customer_tel_area.getText().toString().trim());//区号
            jsonCust.put("cShipingNo", "");//交运方式
            jsonCust.put("cAddress", et_customer_address.getText().toString().trim());//地址
            // cDepNo, cEmplNo and strCompToken come from the PrintUtils2 values sessionKey,
            // storeName and userName, and strToken is sent empty.
            jsonCust.put("cDepNo", PrintUtils2.sessionKey);//部门编号
            jsonCust.put("cPayable", 0);//应付款金额
            // The receivable is parsed with Double.parseDouble, so "12.5" becomes 12.5. Text that
            // is not a number throws here; the outer catch prints it and no request is sent.
            jsonCust.put("cReceivable", Double.parseDouble(et_customer_receive.getText().toString().trim()));//应收款金额
            jsonCust.put("cEmplNo", PrintUtils2.storeName);//店员编号
            jsonCust.put("iIs_Tax", iIs_Tax);
            jsonCust.put("cTaxRate", Utils.parseDouble(tv_shuilv.getText().toString().trim()));
            // The creation time uses the /Date(ms+offset)/ form: the device clock plus
            // PrintUtils2.lastTimestamp, with a fixed +0800 suffix. For example, 1700000000000 ms
            // plus 0 gives "/Date(1700000000000+0800)/".
            String longTime = "/Date(" + (System.currentTimeMillis() + PrintUtils2.lastTimestamp) + "+0800)/";
            jsonCust.put("cCreateDt", longTime);//创建时间
            jsonCust.put("cNote", et_customer_remarks.getText().toString().trim());//备注
            jsonObject.put("jsonCust", jsonCust);
            jsonObject.put("strToken", "");
            jsonObject.put("strCompToken", PrintUtils2.userName);
            // The body is posted as built, so spaces inside the name, address, contact and note
            // values are kept.
            httpHelper.postToServer(jsonObject.toString(), "AddCust", new HttpResultListener() {
                @Override
                public void fail(String error) {
                    // A failed post only closes the dialog; the form keeps its text, so saving can
                    // be tried again.
                    searchDialog.dismiss();
                }

                @Override
                public void success(String result) {
                    searchDialog.dismiss();
                    // The dialog is closed before parsing, so a reply without a usable strId
                    // leaves the form open and idle.
                    parseJson(result);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
