/*
 * Collects a new customer's details on a form, posts them to the server's "AddCust" call, and
 * closes the screen once the reply carries a new id. initView binds the widgets and sets the
 * defaults: level button 1 selected and tax-exclusive selected. initData fills preset values, and
 * initListener routes clicks to onViewClick and passes the keyboard's editor action from one field
 * to the next. Button clicks keep price_level and iIs_Tax in step with the selection, and
 * saveCustomer reads both, together with the text inputs, when it builds the request. Back,
 * whether from the title bar or the key, goes through a confirmation dialog before finishing.
 */
package zhwl.com.simplsale1.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.PrintUtils2;

import app.net.HttpHelper;

import app.text.EditTextReader;

import app.net.HttpResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.dialog.SaveDialog;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.view.editLayout.MyEditorActionListener;

public class LeftAddNewCustomerActivity extends BaseActivity {

    public LinearLayout ll_title_back;
    public TextView tv_title_right, tv_shuilv;
    public EditTextDeleteLayout et_customer_name, et_customer_phone, et_customer_address, et_customer_vip_code,
            et_customer_company, et_customer_tel, et_customer_receive, et_customer_remarks, et_customer_hand;
    public EditText et_customer_tel_area;
    public Button btn_level1, btn_level2, btn_level3, btn_level4, btn_level5;

    /**
     * Sent as cPriceLevel. The buttons don't map in order: level1→0, level2→2, level3→3, level4→4,
     * level5→1. The start value 0 matches btn_level1 being preselected in initView.
     */
    public int price_level = 0;//客户等级
    public SharedPreferences sp_setting;

    /**
     * customer_name and customer_receive are set only by the required-field checks; the request
     * itself reads the widgets again.
     */
    public String customer_name;
    public String customer_receive;
    public String customer_phone;
    public String customer_address;
    public LinearLayout ll_shuilv;
    public Button btn_buhanshui, btn_hanshui;
    /**
     * Sent as iIs_Tax, and a value of 1 also reveals the tax-rate row. The default 0 matches
     * btn_buhanshui being preselected in initView.
     */
    public int iIs_Tax = 0; //0 不含税 1 含税

    @Override
    public int getContentView() {
        return R.layout.activity_left_add_new_customer;
    }

    @Override
    public void onViewClick(View v) {
        // Each level case selects exactly one of the five level buttons and stores that button's
        // mapped value in price_level. The two tax cases flip the pair of tax buttons and show the
        // rate row only for tax-inclusive.
        switch (v.getId()) {
            case R.id.btn_level1:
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
                // The fifth button maps to 1, not 5, so choosing it sends cPriceLevel 1.
                price_level = 1;
                sp_setting.edit().putInt("price_level", price_level);
                break;
            case R.id.ll_title_back:// 返回
                // The title-bar back goes through the same confirmation dialog as the hardware
                // back key in onKeyDown.
                showSaveDialog();
                break;
            case R.id.tv_title_right:
                saveCustomer();
                break;
            case R.id.btn_hanshui:
                iIs_Tax = 1;
                btn_hanshui.setSelected(true);
                btn_buhanshui.setSelected(false);
                ll_shuilv.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_buhanshui:
                iIs_Tax = 0;
                btn_hanshui.setSelected(false);
                btn_buhanshui.setSelected(true);
                // INVISIBLE, unlike GONE, keeps the row's space, so the form does not shift when
                // the tax choice is toggled.
                ll_shuilv.setVisibility(View.INVISIBLE);
                break;

        }
    }

    @Override
    public void initView() {
        // This must run before initData, which reads the saved "SHUILV" rate from this same
        // preferences file.
        sp_setting = getSharedPreferences("settings", MODE_PRIVATE);

        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("新增客户");
        LinearLayout ll_title_right = findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right = findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("保存");

        et_customer_name = findViewById(R.id.et_customer_name);
        et_customer_phone = findViewById(R.id.et_customer_phone);
        et_customer_address = findViewById(R.id.et_customer_address);
        btn_level1 = findViewById(R.id.btn_level1);
        btn_level1.setSelected(true);
        btn_level2 = findViewById(R.id.btn_level2);
        btn_level3 = findViewById(R.id.btn_level3);
        btn_level4 = findViewById(R.id.btn_level4);
        btn_level5 = findViewById(R.id.btn_level5);
        et_customer_vip_code = findViewById(R.id.et_customer_vip_code);
        et_customer_company = findViewById(R.id.et_customer_company);
        et_customer_tel = findViewById(R.id.et_customer_tel);
        et_customer_tel_area = findViewById(R.id.et_customer_tel_area);
        et_customer_receive = findViewById(R.id.et_customer_receive);
        et_customer_remarks = findViewById(R.id.et_customer_remarks);
        et_customer_hand = findViewById(R.id.et_customer_hand);

        btn_hanshui = findViewById(R.id.btn_hanshui);
        btn_buhanshui = findViewById(R.id.btn_buhanshui);
        btn_buhanshui.setSelected(true);
        tv_shuilv = findViewById(R.id.tv_shuilv);
        ll_shuilv = findViewById(R.id.ll_shuilv);
        // The rate row stays hidden until tax-inclusive is chosen.
        ll_shuilv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        // The hand field shows PrintUtils2.printerAddress and is locked: it is disabled, its
        // delete button is hidden and input is off, so the user can't change it.
        et_customer_hand.setText(PrintUtils2.printerAddress);
        et_customer_hand.setEnabled(false);
        et_customer_hand.hideDeleteBtn();
        et_customer_hand.setInputEnabled(false);
        // The receivable starts at "0", so the required check passes and Double.parseDouble in
        // saveCustomer gets a number unless the user edits the field.
        et_customer_receive.setText("0");
        // The rate comes from the "SHUILV" setting, or "0" when it is unset. It is shown in
        // tv_shuilv, which saveCustomer parses as cTaxRate.
        String shuilv = sp_setting.getString("SHUILV", "0");
        tv_shuilv.setText(shuilv + "");
        et_customer_name.requestFocus();
    }

    @Override
    public void initListener() {
        btn_level1.setOnClickListener(this);
        btn_level2.setOnClickListener(this);
        btn_level3.setOnClickListener(this);
        btn_level4.setOnClickListener(this);
        btn_level5.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        btn_buhanshui.setOnClickListener(this);
        btn_hanshui.setOnClickListener(this);
        // Each editor action moves focus and the soft keyboard to the next field: name → phone
        // (numeric input) → address → VIP code (character input) → company → area code → tel →
        // receivable → remarks, where the chain ends.
        et_customer_name.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                Utils.showSoftInput(et_customer_phone);
                et_customer_phone.setInputFouce();
                et_customer_phone.setInputTypeNumber();
            }
        });

        et_customer_phone.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                Utils.showSoftInput(et_customer_address);
                et_customer_address.setInputFouce();
            }
        });

        et_customer_address.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                Utils.showSoftInput(et_customer_vip_code);
                et_customer_vip_code.setInputFouce();
                et_customer_vip_code.setInputTypeChar();
            }
        });
        et_customer_vip_code.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                Utils.showSoftInput(et_customer_company);
                et_customer_company.setInputFouce();
            }
        });

        et_customer_company.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The area code is a plain EditText, so this only requests focus; the area code's
                // own listener below continues the chain.
                et_customer_tel_area.requestFocus();
            }
        });

        et_customer_tel_area.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An IME action button gives a null event and advances at once. For a hardware
                // Enter, the key-down is consumed without moving, so focus advances only on the
                // other event.
                if (event != null) {
                    int keyCode = event.getKeyCode();
                    //回车键按下时不处理
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                }
                Utils.showSoftInput(et_customer_tel);
                et_customer_tel.setInputFouce();
                et_customer_tel.setInputTypeNumberText();
                // Returning true consumes the action on both paths, so the default editor handling
                // does not also run.
                return true;
            }
        });

        et_customer_tel.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                et_customer_receive.setInputFouce();
                Utils.showSoftInput(et_customer_receive);

            }
        });

        et_customer_receive.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                Utils.showSoftInput(et_customer_remarks);
                et_customer_remarks.setInputFouce();
            }
        });

        et_customer_remarks.setMyEditorActionListener(new MyEditorActionListener() {
            // This is the last field, so the action does nothing and focus stays on remarks.
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {

            }
        });
    }

    /**
     * 检查必填项
     */
    private void checkNone() {
        customer_name = EditTextReader.textOf(et_customer_name);
        if (StringUtils.isEmpty(customer_name)) {
            ToastUtil.showToast(this, getString(R.string.et_customer_name));
            return;
        }
        // Unlike saveCustomer, an empty receivable here only shows a toast; nothing follows the
        // check either way.
        customer_receive = EditTextReader.textOf(et_customer_receive);
        if (StringUtils.isEmpty(customer_receive)) {
            ToastUtil.showToast(this, getString(R.string.et_customer_receive));
        }
    }

    /**
     * Checks name, then receivable, and returns with a toast at the first empty one. It then wraps
     * jsonCust with strToken and strCompToken and posts the result as "AddCust"; a successful
     * reply goes to parseJson.
     */
    public void saveCustomer() {
        customer_name = EditTextReader.textOf(et_customer_name);
        if (StringUtils.isEmpty(customer_name)) {
            ToastUtil.showToast(this, getString(R.string.et_customer_name));
            return;
        }
        customer_receive = EditTextReader.textOf(et_customer_receive);
        if (StringUtils.isEmpty(customer_receive)) {
            ToastUtil.showToast(this, getString(R.string.et_customer_receive));
            return;
        }
        HttpHelper httpHelper = new HttpHelper(this);
        // jbCateory is the outer envelope, and jsonCust holds the customer fields nested under the
        // key "jsonCust".
        JSONObject jbCateory = new JSONObject();
        JSONObject jsonCust = new JSONObject();
        try {
            jsonCust.put("cCardNo", et_customer_vip_code.getText().toString().trim());
            jsonCust.put("cCName", et_customer_name.getText().toString().trim());
            jsonCust.put("iCustType", 1);
            // cCName and cCFullName both take the same name field.
            jsonCust.put("cCFullName", et_customer_name.getText().toString().trim());
            jsonCust.put("cPriceLevel", price_level);
            jsonCust.put("cCTel", et_customer_phone.getText().toString().trim());
            jsonCust.put("cLinkMan", et_customer_company.getText().toString().trim());
            jsonCust.put("cLinkTel", et_customer_tel.getText().toString().trim());
            jsonCust.put("cAreaCode", et_customer_tel_area.getText().toString().trim());
            jsonCust.put("cShipingNo", "");
            jsonCust.put("cAddress", et_customer_address.getText().toString().trim());
            jsonCust.put("cDepNo", PrintUtils2.sessionKey);//对应部门
            jsonCust.put("cPayable", 0);
            jsonCust.put("iIs_Tax", iIs_Tax);//是否含税
            // cTaxRate is sent whatever iIs_Tax is, parsed by Utils.parseDouble from the displayed
            // rate.
            jsonCust.put("cTaxRate", Utils.parseDouble(tv_shuilv.getText().toString().trim()));//税率
            // Double.parseDouble throws NumberFormatException on text such as "abc". The catch
            // below then ends the save with no request and no message.
            jsonCust.put("cReceivable", Double.parseDouble(et_customer_receive.getText().toString().trim()));
            jsonCust.put("cEmplNo", PrintUtils2.storeName);//操作人
            // The sum is computed as a long before concatenation. For example, a current time of
            // 1000 and a lastTimestamp of 500 give "/Date(1500+0800)/".
            jsonCust.put("cCreateDt", "/Date(" + (System.currentTimeMillis() + PrintUtils2.lastTimestamp) + "+0800)/");
            jsonCust.put("cNote", et_customer_remarks.getText().toString().trim());
            jbCateory.put("jsonCust", jsonCust);
            jbCateory.put("strToken", "");
            jbCateory.put("strCompToken", PrintUtils2.userName);
            // The request is sent only if every put and parse above succeeded.
            httpHelper.postToServer(jbCateory.toString(), "AddCust", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseJson(result);
                }

                @Override
                public void fail(String result) {

                }
            });
        } catch (Exception e) {
            // This catches JSON errors and number-format failures alike.
            e.printStackTrace();
        }
    }

    /**
     * 解析json
     */
    private void parseJson(String jsonStr) {
        try {
            // getString throws JSONException when "strId" is absent, which lands in the catch and
            // leaves the form open. An empty id also leaves the form open; only a non-empty id
            // shows the success toast and finishes.
            JSONObject json = new JSONObject(jsonStr);
            String strId = json.getString("strId");
            if (!StringUtils.isEmpty(strId)) {
                ToastUtil.showToast(this, getString(R.string.add_customer_success));
                CustomerInfoBean customerInfoBean = new CustomerInfoBean();
                // The bean takes the server's id as cCNo and copies the trimmed form values.
                customerInfoBean.setCCNo(strId);
                customerInfoBean.setCCName(et_customer_name.getText().toString().trim());
                customerInfoBean.setCAddress(et_customer_address.getText().toString().trim());
                customerInfoBean.setCCardNo(et_customer_vip_code.getText().toString().trim());
                customerInfoBean.setCCFullName(et_customer_name.getText().toString().trim());
                customerInfoBean.setCCTel(et_customer_phone.getText().toString().trim());
                customerInfoBean.setCLinkMan(et_customer_company.getText().toString().trim());
                customerInfoBean.setCLinkTel(et_customer_tel.getText().toString().trim());
                customerInfoBean.setcAreaCode(et_customer_tel_area.getText().toString().trim());
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After the save dialog is shown, the back key event is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The key event is consumed so the activity does not close until the dialog is
            // confirmed; any other key falls through to the default handling.
            showSaveDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("NewApi")
    private void showSaveDialog() {
        // A fresh dialog is built on each back request, and its confirm button finishes the
        // activity.
        SaveDialog saveDialog = new SaveDialog(this);
        saveDialog.create();
        saveDialog.show();
        saveDialog.setOnSureClickListener(new SaveDialog.OnSureClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns result code 1001 with the isBack flag to the caller, then closes.
     */
    public void closeActivity(Boolean isBack) {
        Intent intent = new Intent();
        intent.putExtra("isBack", isBack);
        setResult(1001, intent);
        finish();
    }


}
