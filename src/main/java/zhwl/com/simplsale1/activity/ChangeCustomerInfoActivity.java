/*
 * Android screen for editing an existing customer: it loads the customer's details from the server
 * into a form, lets the user change them, and posts them back. initData takes the customer bean
 * passed in the intent and calls getUserInfo, which posts "GetCustDetail". parseCustomerInfo then
 * fills the fields and stores cCNo, price_level and iIs_Tax. The title's right-hand text opens a
 * confirmation dialog, whose confirm button runs saveCustomer. That method validates the form and
 * posts "AddCust"; on a reply carrying strId, parseJson returns a CustomerInfoBean with result
 * code 1111 and finishes. The click handler and the server reply both write price_level and
 * iIs_Tax, so whichever runs last decides what saveCustomer sends.
 */
package zhwl.com.simplsale1.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.view.editLayout.MyEditorActionListener;

/**
 * Form fields are looked up in initView, filled in initData and parseCustomerInfo, and read back
 * in saveCustomer and parseJson.
 */
public class ChangeCustomerInfoActivity extends BaseActivity {


    public EditTextDeleteLayout et_customer_name;
    public EditTextDeleteLayout et_customer_phone;
    public EditTextDeleteLayout et_customer_address;
    public EditTextDeleteLayout et_customer_vip_code;
    public EditTextDeleteLayout et_customer_company;
    public EditTextDeleteLayout et_customer_tel;
    public EditText et_customer_tel_area;
    public EditTextDeleteLayout et_customer_receive;
    public EditTextDeleteLayout et_customer_remarks;
    public EditTextDeleteLayout et_customer_hand;
    public LinearLayout ll_shuilv;
    public TextView tv_shuilv;
    public Button btn_level1;
    public Button btn_level2;
    public Button btn_level3;
    public Button btn_level4;
    public Button btn_level5;


    public String customer_name;
    public String customer_phone;
    public String customer_address;
    public String customer_receive;
    /**
     * Holds the dialog most recently built by showAlertDiallg, so its close icon can dismiss it.
     */
    public AlertDialog dialog;
    /**
     * Price level sent as cPriceLevel; the buttons map to it as level1=0, level2=2, level3=3,
     * level4=4, level5=1.
     */
    public int price_level = 0;
    public LinearLayout ll_title_back;
    public TextView tv_title_right;
    public SharedPreferences sp_setting;
    /**
     * 1 when the "含税" button is chosen, 0 for "不含税"; sent as iIs_Tax and set from the server
     * reply.
     */
    public int iIs_Tax = 0;
    public Button btn_hanshui;
    public Button btn_buhanshui;
    /**
     * Customer passed in by the caller; only its getCCNo value is used, as the key for the detail
     * request.
     */
    public CustomerInfoBean customerInfo;
    /**
     * Customer number taken from the GetCustDetail reply; saveCustomer refuses to post until it is
     * non-empty.
     */
    public String cCNo;

    @Override
    public int getContentView() {
        return R.layout.activity_left_add_new_customer;
    }

    @Override
    public void initView() {

        // Opened here rather than in initData because initData reads SHUILV from it.
        sp_setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
        ll_title_back = (LinearLayout) findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        TextView tv_title_tex = (TextView) findViewById(R.id.tv_title);
        tv_title_tex.setText("修改客户信息");
        LinearLayout ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("保存");

        et_customer_name = (EditTextDeleteLayout) findViewById(R.id.et_customer_name);
        et_customer_phone = (EditTextDeleteLayout) findViewById(R.id.et_customer_phone);
        et_customer_phone.setInputTypeNumber();
        et_customer_address = (EditTextDeleteLayout) findViewById(R.id.et_customer_address);
        btn_level1 = (Button) findViewById(R.id.btn_level1);
        // Pre-selects the buttons that match the defaults price_level=0 and iIs_Tax=0, until the
        // server reply replaces them.
        btn_level1.setSelected(true);
        btn_level2 = (Button) findViewById(R.id.btn_level2);
        btn_level3 = (Button) findViewById(R.id.btn_level3);
        btn_level4 = (Button) findViewById(R.id.btn_level4);
        btn_level5 = (Button) findViewById(R.id.btn_level5);
        et_customer_vip_code = (EditTextDeleteLayout) findViewById(R.id.et_customer_vip_code);
        et_customer_company = (EditTextDeleteLayout) findViewById(R.id.et_customer_company);
        et_customer_tel = (EditTextDeleteLayout) findViewById(R.id.et_customer_tel);
        et_customer_tel.setInputTypeNumber();
        et_customer_tel_area = (EditText) findViewById(R.id.et_customer_tel_area);

        et_customer_receive = (EditTextDeleteLayout) findViewById(R.id.et_customer_receive);
        et_customer_receive.setInputTypeNumberText();

        et_customer_remarks = (EditTextDeleteLayout) findViewById(R.id.et_customer_remarks);
        et_customer_hand = (EditTextDeleteLayout) findViewById(R.id.et_customer_hand);

        // The 应付 row is always hidden on this screen; saveCustomer always sends cPayable as 0.
        LinearLayout ll_yingshou = (LinearLayout) findViewById(R.id.ll_yingfu);
        ll_yingshou.setVisibility(View.GONE);
        ll_shuilv = (LinearLayout) findViewById(R.id.ll_shuilv);
        btn_hanshui = (Button) findViewById(R.id.btn_hanshui);
        btn_buhanshui = (Button) findViewById(R.id.btn_buhanshui);
        btn_buhanshui.setSelected(true);
        tv_shuilv = (TextView) findViewById(R.id.tv_shuilv);

    }

    @Override
    public void initData() {

        // Shows PrintUtils2.printerAddress read-only: the field, its delete button and its input
        // are all disabled.
        et_customer_hand.setText(PrintUtils2.printerAddress);
        et_customer_hand.setEnabled(false);
        et_customer_hand.hideDeleteBtn();
        et_customer_hand.setInputEnabled(false);

        // parseCustomerInfo never sets this field, so it stays "0" unless the user edits it, and
        // cReceivable is sent as 0.
        et_customer_receive.setText("0");
        // Starts from the stored SHUILV setting, defaulting to "0"; a successful detail reply
        // overwrites it with cTaxRate.
        String shuilv = sp_setting.getString("SHUILV", "0");
        tv_shuilv.setText(shuilv + "");

        Intent intent = getIntent();
        customerInfo = (CustomerInfoBean) intent.getSerializableExtra("customerInfo");
        // Asynchronous: the form stays at the defaults above until the server replies.
        getUserInfo();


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

        // The IME action chain moves focus name → phone → address → vip code → company → area code
        // → tel → receive → remarks, and switches input type where the next field needs it.
        et_customer_name.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {
                Utils.showSoftInput(et_customer_phone);
                et_customer_phone.setInputFouce();
                et_customer_phone.setInputTypeNumber();
            }
        });

        et_customer_phone.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {
                Utils.showSoftInput(et_customer_address);
                et_customer_address.setInputFouce();
            }
        });

        et_customer_address.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {
                Utils.showSoftInput(et_customer_vip_code);
                et_customer_vip_code.setInputFouce();
                et_customer_vip_code.setInputTypeChar();
            }
        });

        et_customer_vip_code.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {
                Utils.showSoftInput(et_customer_company);
                et_customer_company.setInputFouce();
            }
        });

        et_customer_company.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {
                // The area code is a plain EditText, so it gets a framework OnEditorActionListener
                // below instead of a MyEditorActionListener.
                et_customer_tel_area.requestFocus();
            }
        });

        et_customer_tel_area.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key-down is consumed without moving focus, so only its other
                // event (or an IME action, whose event may be null) advances to et_customer_tel
                // once.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                Utils.showSoftInput(et_customer_tel);
                et_customer_tel.setInputFouce();
                et_customer_tel.setInputTypeNumberText();
                return true;
            }
        });

        et_customer_tel.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {
                et_customer_receive.setInputFouce();
                Utils.showSoftInput(et_customer_receive);
            }
        });
        et_customer_receive.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {
                Utils.showSoftInput(et_customer_remarks);
                et_customer_remarks.setInputFouce();
            }
        });

        // Remarks is the last field, so its action does nothing.
        et_customer_remarks.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {

            }
        });

    }

    @Override
    public void onViewClick(View v) {
        // Each level case selects exactly one of the five buttons and sets price_level from the
        // mapping on the field; parseCustomerInfo applies the same mapping in reverse.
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
                // The fifth button stands for level 1, not 5, matching the branch for 1 in
                // parseCustomerInfo.
                price_level = 1;
                sp_setting.edit().putInt("price_level", price_level);
                break;
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.tv_title_right:
                save();
                break;
            case R.id.btn_hanshui:
                // Choosing tax shows the rate row; the rate itself is not editable here and comes
                // from tv_shuilv.
                iIs_Tax = 1;
                btn_hanshui.setSelected(true);
                btn_buhanshui.setSelected(false);
                ll_shuilv.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_buhanshui:
                iIs_Tax = 0;
                btn_hanshui.setSelected(false);
                btn_buhanshui.setSelected(true);
                // INVISIBLE keeps the row's space in the layout, so the form does not shift when
                // tax is toggled.
                ll_shuilv.setVisibility(View.INVISIBLE);
                break;
        }
    }

    // 判断输入的字符串是不是为空
    private void checkNone() {
        // Stops at the first empty required field, showing one toast; results go into the fields
        // so saveCustomer can test them.
        customer_name = EditTextReader.readText(et_customer_name);
        if (StringUtils.isEmpty(customer_name)) {
            ToastUtil.showToast(ChangeCustomerInfoActivity.this, getString(R.string.et_customer_name));
            return;
        }
        // Reached only when the name is non-empty, so an empty name leaves customer_receive
        // holding its earlier value; saveCustomer still returns because it tests the name first.
        customer_receive = EditTextReader.readText(et_customer_receive);
        if (StringUtils.isEmpty(customer_receive)) {
            ToastUtil.showToast(ChangeCustomerInfoActivity.this, getString(R.string.et_customer_receive));
            return;
        }

    }

    // 保存客户到服务器里面
    public void saveCustomer() {
        // Runs each time the dialog's confirm button is pressed; nothing is posted until both
        // required fields and cCNo are present.
        checkNone();
        if (StringUtils.isEmpty(customer_name) || StringUtils.isEmpty(customer_receive)) {
            return;
        }
        // cCNo is empty when the detail request has failed or has not yet replied, so no update is
        // sent without a customer number.
        if (StringUtils.isEmpty(cCNo)) {
            ToastUtil.showToast(this, "用户信息获取失败，请重试");
            return;
        }
        HttpHelper helper = new HttpHelper(ChangeCustomerInfoActivity.this);
        try {
            JSONObject param = new JSONObject();
            JSONObject jsonCust = new JSONObject();
            jsonCust.put("cCNo", cCNo);
            jsonCust.put("cCardNo", et_customer_vip_code.getText().toString().trim());
            jsonCust.put("cCName", et_customer_name.getText().toString().trim());
            jsonCust.put("iCustType", 1);
            jsonCust.put("cCFullName", et_customer_name.getText().toString().trim());
            // Sends the numeric code from the button mapping, e.g. the fifth button sends 1.
            jsonCust.put("cPriceLevel", price_level);
            jsonCust.put("cCTel", et_customer_phone.getText().toString().trim());
            jsonCust.put("cLinkMan", et_customer_company.getText().toString().trim());
            jsonCust.put("cLinkTel", et_customer_tel.getText().toString().trim());
            jsonCust.put("cAreaCode", et_customer_tel_area.getText().toString().trim());
            jsonCust.put("cShipingNo", "");
            jsonCust.put("cAddress", et_customer_address.getText().toString().trim());
            jsonCust.put("cDepNo", PrintUtils2.sessionKey);
            jsonCust.put("cPayable", 0);
            jsonCust.put("iIs_Tax", iIs_Tax);
            // Reads back the rate shown, whether it came from settings or from the server reply.
            jsonCust.put("cTaxRate", Utils.parseDouble(tv_shuilv.getText().toString().trim()));
            // A non-numeric entry makes parseDouble throw; the catch below takes it, so nothing is
            // posted and no message is shown.
            jsonCust.put("cReceivable", Double.parseDouble(et_customer_receive.getText().toString().trim()));
            jsonCust.put("cEmplNo", PrintUtils2.storeName);
            // Builds a "/Date(ms+0800)/" string from the current time plus
            // PrintUtils2.lastTimestamp; e.g. a sum of 1000 gives "/Date(1000+0800)/".
            jsonCust.put("cCreateDt", "/Date(" + (System.currentTimeMillis() + PrintUtils2.lastTimestamp) + "+0800)/");
            jsonCust.put("cNote", et_customer_remarks.getText().toString().trim());

            // The customer object is nested under jsonCust beside the two token fields, not sent
            // at top level.
            param.put("jsonCust", jsonCust);
            param.put("strToken", "");
            param.put("strCompToken", PrintUtils2.userName);

            // The serialized JSON is sent as is, so spaces inside names, addresses and notes are
            // kept.
            helper.postToServer(param.toString(), "AddCust", new HttpResultListener() {
                @Override
                public void success(String json) {
                    // A failed request reaches the empty fail handler, so the user gets no message
                    // and the dialog stays open.
                    parseJson(json);
                }

                @Override
                public void fail(String json) {

                }
            });
        } catch (Exception e) {
            // This catch also covers the NumberFormatException from the receivable field.
            e.printStackTrace();
        }
    }


    // 保存客户成功后的处理
    private void parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // getString throws when strId is missing, which lands in the catch; an empty strId
            // just skips the block, so in both cases the screen stays open silently.
            String strId = object.getString("strId");
            if (!StringUtils.isEmpty(strId)) {
                ToastUtil.showToast(ChangeCustomerInfoActivity.this, "保存成功");
                CustomerInfoBean customer = new CustomerInfoBean();
                // The bean's number comes from the server's strId, not from cCNo, and only the
                // listed text fields are copied; price level, tax and notes are not.
                customer.setCCNo(strId);
                customer.setCCName(et_customer_name.getText().toString().trim());
                customer.setCAddress(et_customer_address.getText().toString().trim());
                customer.setCCardNo(et_customer_vip_code.getText().toString().trim());
                customer.setCCFullName(et_customer_name.getText().toString().trim());
                customer.setCCTel(et_customer_phone.getText().toString().trim());
                customer.setCLinkMan(et_customer_company.getText().toString().trim());
                customer.setCLinkTel(et_customer_tel.getText().toString().trim());
                customer.setcAreaCode(et_customer_tel_area.getText().toString().trim());
                Intent intent = new Intent();
                intent.putExtra("isBack", false);
                intent.putExtra("save_customer", customer);
                // Result 1111 with isBack=false tells the caller a customer was saved;
                // closeActivity uses 1001 instead.
                setResult(1111, intent);
                finish();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void save() {
        // Saving always goes through confirmation; the dialog's confirm button is the only path to
        // saveCustomer.
        showAlertDiallg();
    }

    /**
     * 显示提示对话框
     */
    private void showAlertDiallg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = LayoutInflater.from(ChangeCustomerInfoActivity.this).inflate(R.layout.dialog_aleart1, null);
        builder.setView(v);
        // A new dialog is built on each call and stored in the dialog field, which the close icon
        // dismisses.
        dialog = builder.create();
        dialog.show();
        TextView tv_message = (TextView) v.findViewById(R.id.tv_message);
        tv_message.setText("是否保存本次修改!");
        ImageView iv_dialog_close = (ImageView) v.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = (TextView) v.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; on success parseJson's finish() ends the
                // screen, otherwise the dialog stays up.
                saveCustomer();
            }
        });
    }

    /**
     * Returns result 1001 with the given isBack flag and closes the screen without saving.
     */
    public void closeActivity(Boolean isBack) {
        Intent intent = new Intent();
        intent.putExtra("isBack", isBack);
        setResult(1001, intent);
        finish();
    }

    /**
     * 从服务器获取客户信息
     */
    public void getUserInfo() {
        try {
            JSONObject param = new JSONObject();
            // Requires the customerInfo extra: a missing one makes getCCNo fail, and only
            // JSONException is caught here.
            param.put("strCustNo", customerInfo.getCCNo());
            param.put("strCompToken", PrintUtils2.userName);
            param.put("strToken", "");
            HttpHelper hh = new HttpHelper(this);
            hh.postToServer(param.toString(), "GetCustDetail", new HttpResultListener() {
                @Override
                public void success(String s) {
                    parseCustomerInfo(s);
                }

                @Override
                public void fail(String s) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析客户信息
     */
    private void parseCustomerInfo(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // optString gives "" for absent keys, so a reply without cCNo leaves cCNo empty and
            // saveCustomer will refuse to post.
            cCNo = obj.optString("cCNo");
            et_customer_name.setText(obj.optString("cCName"));
            et_customer_phone.setText(obj.optString("cCTel"));
            // The address is read from the key cAddr, while saveCustomer sends it as cAddress.
            et_customer_address.setText(obj.optString("cAddr"));
            et_customer_company.setText(obj.optString("cLinkMan"));
            // optInt gives 0 for a missing level, which selects the first button; a value outside
            // 0–4 leaves the current button selection as it is.
            price_level = obj.optInt("cPriceLevel");
            sp_setting.edit().putInt("price_level", price_level);
            if (price_level == 0) {
                btn_level1.setSelected(true);
                btn_level2.setSelected(false);
                btn_level3.setSelected(false);
                btn_level4.setSelected(false);
                btn_level5.setSelected(false);
            } else if (price_level == 2) {
                btn_level1.setSelected(false);
                btn_level2.setSelected(true);
                btn_level3.setSelected(false);
                btn_level4.setSelected(false);
                btn_level5.setSelected(false);
            } else if (price_level == 3) {
                btn_level1.setSelected(false);
                btn_level2.setSelected(false);
                btn_level3.setSelected(true);
                btn_level4.setSelected(false);
                btn_level5.setSelected(false);
            } else if (price_level == 1) {
                btn_level1.setSelected(false);
                btn_level2.setSelected(false);
                btn_level3.setSelected(false);
                btn_level4.setSelected(false);
                btn_level5.setSelected(true);
            } else if (price_level == 4) {
                btn_level1.setSelected(false);
                btn_level2.setSelected(false);
                btn_level3.setSelected(false);
                btn_level4.setSelected(true);
                btn_level5.setSelected(false);
            }
            et_customer_vip_code.setText(obj.optString("cCardNo"));
            et_customer_tel.setText(obj.optString("cLinkTel"));
            et_customer_tel_area.setText(obj.optString("cAreaCode"));
            // optDouble returns NaN for a missing key, and that text is what replicePointZero then
            // gets.
            double cTaxRate = obj.optDouble("cTaxRate");

            // E.g. a rate of 13.0 becomes the string "13.0" before replicePointZero; this replaces
            // the SHUILV value set in initData.
            tv_shuilv.setText(Utils.replicePointZero(cTaxRate + ""));
            // Any non-zero value is treated as taxed in the branch below; a missing key gives 0.
            iIs_Tax = obj.optInt("iIs_Tax");

            String customer_remarks = obj.optString("cNote");
            et_customer_remarks.setText(customer_remarks);

            // Mirrors the btn_hanshui and btn_buhanshui clicks so the buttons, the rate row and
            // iIs_Tax agree.
            if (iIs_Tax == 0) {
                btn_buhanshui.setSelected(true);
                btn_hanshui.setSelected(false);
                ll_shuilv.setVisibility(View.INVISIBLE);
            } else {
                btn_buhanshui.setSelected(false);
                btn_hanshui.setSelected(true);
                ll_shuilv.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after the catch too, so the name field gets focus even when the reply could not be
        // parsed.
        et_customer_name.requestFocus();
    }
}
