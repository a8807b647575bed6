/*
 * Shows a form for adding a supplier, or for editing one when a CustomerInfoBean arrives in the
 * launching Intent under "customerInfo", and posts the form to the server. initView finds the
 * views and sets the add-mode title. initData fills defaults and, in edit mode, copies the bean
 * into the fields and asks GetCustDetail for the area code and notes. initListener wires the
 * buttons and an Enter-key chain that walks focus down the form. Saving checks the name and
 * opening amount, posts the whole form to AddCust, and on a non-empty returned id hands a new bean
 * back to the caller and closes.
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

import app.text.EditTextReader;

import app.config.PrintUtils2;

import app.net.HttpHelper;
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

/**
 * 功能：新增供货商 和修改供货商
 */
public class AddNewSuppliterActivity extends BaseActivity {
    /**
     * Name field; its trimmed text is sent both as cCName and as cCFullName, and it must not be
     * empty to save.
     */
    public EditTextDeleteLayout et_customer_name;
    public EditTextDeleteLayout et_customer_phone;
    public EditTextDeleteLayout et_customer_address;
    public Button btn_level1, btn_level2, btn_level3;//客户级别的选择
    public EditTextDeleteLayout et_customer_vip_code;
    public EditTextDeleteLayout et_customer_company;
    public EditTextDeleteLayout et_customer_tel;//固定电话
    public EditText et_customer_tel_area;
    /**
     * Its single value is parsed as a double and sent both as cPayable and as cReceivable, and an
     * empty value blocks saving.
     */
    public EditTextDeleteLayout et_customer_receive;//初期应收
    public EditTextDeleteLayout et_customer_remarks;//备注
    /**
     * Read-only: it starts with PrintUtils2.printerAddress, or with the bean's getHandMan value in
     * edit mode, and saveCustomer does not send it.
     */
    public EditTextDeleteLayout et_customer_hand;//经手人
    public LinearLayout ll_title_back, ll_yingfu;
    public TextView tv_title, tv_title_right;//头部
    /**
     * Launch extra "from"; only the value "goodsPutInstore" changes the result code set after a
     * successful save, to 6651 instead of 3331.
     */
    public String from;
    /**
     * Supplier passed in for editing, null when adding; when present it changes the title, hides
     * ll_yingfu, fills the form and adds cCNo to the saved JSON.
     */
    public CustomerInfoBean customerInfo;

    /**
     * checkNone fills customer_name and customer_receive with what it validates; saveCustomer
     * reads the views again rather than these fields.
     */
    public String customer_name;
    public String customer_phone;
    public String customer_address;
    public String customer_receive;
    /**
     * Sent as cPriceLevel; the three level buttons set it to 0, 2 and 3, and the default 0 matches
     * btn_level1 being preselected in initView.
     */
    public int price_level = 0;
    /**
     * Opened in initView from the "settings" preferences file; each level button calls putInt on a
     * new editor of it.
     */
    public SharedPreferences sp_setting;


    @Override
    public int getContentView() {
        return R.layout.activity_add_new_suppliter;
    }

    /**
     * Sets result code 1001 with the given flag as the "isBack" extra, then closes; unlike the
     * save path it returns no supplier.
     */
    public void closeActivity(Boolean isBack) {
        Intent i = new Intent();
        i.putExtra("isBack", isBack);
        setResult(1001, i);
        finish();
    }

    @Override
    public void initData() {
        // These defaults apply in both modes; edit mode below overwrites the hand man and the
        // opening amount, so the "0" stays only when adding.
        et_customer_hand.setText(PrintUtils2.printerAddress);
        et_customer_hand.setEnabled(false);
        et_customer_hand.hideDeleteBtn();
        et_customer_hand.setInputEnabled(false);
        et_customer_receive.setText("0");
        //获取Intent 和判断
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        customerInfo = (CustomerInfoBean) intent
                .getSerializableExtra("customerInfo");
        // Edit mode: the bean's values replace the defaults and the payable section is hidden; the
        // area code and notes come later from getCustDetail, whose reply overwrites the notes set
        // here.
        if (customerInfo != null) {
            tv_title.setText("修改供货商");
            ll_yingfu.setVisibility(View.GONE);
            et_customer_name.setText(customerInfo.getCCName());
            et_customer_phone.setText(customerInfo.getCCTel());
            et_customer_address.setText(customerInfo.getCAddress());
            et_customer_company.setText(customerInfo.getCLinkMan());
            et_customer_tel.setText(customerInfo.getCLinkTel());
            et_customer_receive.setText("" + customerInfo.getcPayable());
            et_customer_remarks.setText(customerInfo.getNote());
            et_customer_hand.setText(customerInfo.getHandMan());
            getCustDetail(customerInfo.getCCNo());
        }
        // Focus starts on the name field in both modes, the first link of the Enter chain set up
        // in initListener.
        et_customer_name.requestFocus();
    }

    @Override
    public void initListener() {
        btn_level1.setOnClickListener(this);
        btn_level2.setOnClickListener(this);
        btn_level3.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        // Each field's editor action moves focus to the next field and, where called, shows the
        // keyboard and sets its input type, in this order: name, phone, address, card code,
        // company, area code, landline, opening amount, remarks.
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
                // The area code is a plain EditText, so this step only requests focus, and the
                // area code uses the platform listener below.
                et_customer_tel_area.requestFocus();
            }
        });
        et_customer_tel_area.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key-down is consumed without moving on, so only the key-up or
                // an IME action with no event advances to the landline. Returning true in both
                // branches keeps the default editor handling from running.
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
        // Last field: Enter does nothing here, so saving happens only through the title's save
        // text.
        et_customer_remarks.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
            }
        });
    }

    @Override
    public void initView() {
        // Must be assigned before any level button click, since those clicks write through
        // sp_setting.
        sp_setting = getSharedPreferences("settings", MODE_PRIVATE);
        ll_title_back = (LinearLayout) findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("新增供货商");
        // The right title area becomes the save control; its text view is what initListener
        // registers for clicks.
        LinearLayout ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);

        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("保存");
        et_customer_name = (EditTextDeleteLayout) findViewById(R.id.et_customer_name);
        et_customer_phone = (EditTextDeleteLayout) findViewById(R.id.et_customer_phone);
        et_customer_phone.setInputTypeNumber();//number
        et_customer_address = (EditTextDeleteLayout) findViewById(R.id.et_customer_address);
        btn_level1 = (Button) findViewById(R.id.btn_level1);
        // Level 1 is shown selected to match price_level's default of 0.
        btn_level1.setSelected(true);
        btn_level2 = (Button) findViewById(R.id.btn_level2);
        btn_level3 = (Button) findViewById(R.id.btn_level3);
        et_customer_vip_code = (EditTextDeleteLayout) findViewById(R.id.et_customer_vip_code);
        et_customer_company = (EditTextDeleteLayout) findViewById(R.id.et_customer_company);
        et_customer_tel = (EditTextDeleteLayout) findViewById(R.id.et_customer_tel);
        et_customer_tel.setInputTypeNumber();
        et_customer_tel_area = (EditText) findViewById(R.id.et_customer_tel_area);

        et_customer_receive = (EditTextDeleteLayout) findViewById(R.id.et_customer_receive);
        et_customer_receive.setInputTypeNumberText();
        et_customer_remarks = (EditTextDeleteLayout) findViewById(R.id.et_customer_remarks);
        et_customer_hand = (EditTextDeleteLayout) findViewById(R.id.et_customer_hand);
        ll_yingfu = (LinearLayout) findViewById(R.id.ll_yingfu);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For Back, the save dialog is shown and the event is consumed, so the page stays open
        // until the user confirms.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showSaveDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back goes through the save dialog and the right title text saves. Each level button selects
     * itself, deselects the other two and sets price_level.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                showSaveDialog();
                break;
            case R.id.tv_title_right:
                saveCustomer();
                break;
            case R.id.btn_level1:
                btn_level1.setSelected(true);
                btn_level2.setSelected(false);
                btn_level3.setSelected(false);
                price_level = 0;
                sp_setting.edit().putInt("price_level", price_level);
                break;
            case R.id.btn_level2:
                btn_level1.setSelected(false);
                btn_level2.setSelected(true);
                btn_level3.setSelected(false);
                price_level = 2;
                sp_setting.edit().putInt("price_level", price_level);
                break;
            case R.id.btn_level3:
                btn_level1.setSelected(false);
                btn_level2.setSelected(false);
                btn_level3.setSelected(true);
                price_level = 3;
                sp_setting.edit().putInt("price_level", price_level);
                break;
            default:
                break;
        }
    }

    /*保存按钮*/

    private boolean checkNone() {
        // Checks the name first, then the opening amount, and shows a toast only for the first
        // empty one; for example, with both empty only the name message appears.
        customer_name = EditTextReader.readText(et_customer_name);
        if (StringUtils.isEmpty(customer_name)) {
            ToastUtil.showToast(this, getString(R.string.et_customer_name));
            return false;
        }
        customer_receive = EditTextReader.readText(et_customer_receive);
        if (StringUtils.isEmpty(customer_receive)) {
            ToastUtil.showToast(this, getString(R.string.et_customer_receive));
            return false;
        }
        return true;
    }

    /**
     * Nothing is built unless checkNone passes. The request wraps the form in jsonCust, with
     * strCompToken from PrintUtils2.userName and an empty strToken. A non-numeric opening amount
     * makes Double.parseDouble throw; the catch below logs it, so nothing is posted and no message
     * appears.
     */
    public void saveCustomer() {
        if (!checkNone()) {
            return;
        }
        HttpHelper helper = new HttpHelper(this);
        JSONObject object;
        try {
            object = new JSONObject();
            JSONObject custObject = new JSONObject();
            // cCNo is present only when editing; in add mode the key is absent from jsonCust.
            if (customerInfo != null) {
                custObject.put("cCNo", customerInfo.getCCNo());
            }
            custObject.put("cCardNo", et_customer_vip_code.getText().toString().trim());
            custObject.put("cCName", et_customer_name.getText().toString().trim());
            // The customer type is fixed at 2 for every record saved from this page.
            custObject.put("iCustType", 2);
            custObject.put("cCFullName", et_customer_name.getText().toString().trim());
            custObject.put("cPriceLevel", price_level);
            custObject.put("cCTel", et_customer_phone.getText().toString().trim());
            custObject.put("cLinkMan", et_customer_company.getText().toString().trim());
            custObject.put("cLinkTel", et_customer_tel.getText().toString().trim());
            custObject.put("cAreaCode", et_customer_tel_area.getText().toString().trim());
            custObject.put("cShipingNo", "");
            custObject.put("cAddress", et_customer_address.getText().toString().trim());
            custObject.put("cDepNo", PrintUtils2.sessionKey);
            // Both amounts come from the same field; for example, an entry of "12.5" sends 12.5
            // for cPayable and for cReceivable.
            custObject.put("cPayable", Double.parseDouble(et_customer_receive.getText().toString().trim()));
            custObject.put("cReceivable", Double.parseDouble(et_customer_receive.getText().toString().trim()));
            custObject.put("cEmplNo", PrintUtils2.storeName);
            // Timestamp in the /Date(ms+0800)/ form, offset by PrintUtils2.lastTimestamp; with a
            // clock of 1000 and lastTimestamp 500 it reads "/Date(1500+0800)/".
            custObject.put("cCreateDt", "/Date(" + (System.currentTimeMillis() + PrintUtils2.lastTimestamp) + "+0800)/");
            custObject.put("cNote", et_customer_remarks.getText().toString().trim());
            object.put("jsonCust", custObject);
            object.put("strToken", "");
            object.put("strCompToken", PrintUtils2.userName);
            // The body is posted as built, so spaces inside the user's name, address or notes are
            // kept.
            helper.postToServer(object.toString(), "AddCust", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseJson(result);
                }

                // A failed post leaves the form open with no message.
                @Override
                public void fail(String error) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only in edit mode: posts the supplier number to GetCustDetail and passes the reply to
     * parseDetialJson; on failure the fields keep their current values.
     */
    private void getCustDetail(String code) {
        JSONObject obj = new JSONObject();//设置参数为Json

        try {
            obj.put("strCustNo", code);
            obj.put("strCompToken", PrintUtils2.userName);
            obj.put("strToken", "");
            HttpHelper helper = new HttpHelper(this);
            helper.postToServer(obj.toString(), "GetCustDetail",
                    new HttpResultListener() {

                        @Override
                        public void success(String result) {
                            parseDetialJson(result);
                        }

                        @Override
                        public void fail(String error) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * optString reads missing keys as empty strings, so they clear the area code or notes field. A
     * reply that is not a JSON object is logged and leaves both fields untouched. The method runs
     * when the reply arrives, so it replaces anything the user has typed in those two fields by
     * then.
     */
    private void parseDetialJson(String result) {
        try {
            JSONObject object = new JSONObject(result);
            String areaCode = object.optString("cAreaCode");
            et_customer_tel_area.setText(areaCode);
            String cNote = object.optString("cNote");
            et_customer_remarks.setText(cNote);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A reply without strId makes getString throw, which is logged, and an empty strId is skipped;
     * in both cases the page stays open. For a non-empty id, the returned bean takes that id as
     * its number and its nine other values from the current field text, not from the bean passed
     * in.
     */
    private void parseJson(String result) {
        JSONObject object;
        try {
            object = new JSONObject(result);
            String cCNo = object.getString("strId");
            if (!StringUtils.isEmpty(cCNo)) {
                ToastUtil.showToast(this, getString(R.string.add_customer_success));
                // This local bean shadows the customerInfo field, which stays unchanged.
                CustomerInfoBean customerInfo = new CustomerInfoBean();
                customerInfo.setCCNo(cCNo);//设置和保存供应商id
                customerInfo.setCCName(et_customer_name.getText().toString().trim());
                customerInfo.setCAddress(et_customer_address.getText().toString().trim());
                customerInfo.setCCardNo(et_customer_vip_code.getText().toString().trim());
                customerInfo.setCCFullName(et_customer_name.getText().toString().trim());
                customerInfo.setCCTel(et_customer_phone.getText().toString().trim());
                customerInfo.setCLinkMan(et_customer_company.getText().toString().trim());
                customerInfo.setCLinkTel(et_customer_tel.getText().toString().trim());
                customerInfo.setcAreaCode(et_customer_tel_area.getText().toString().trim());
                Intent intent = new Intent();
                // Callers that passed "goodsPutInstore" get code 6651 with the supplier; any other
                // caller gets 3331 plus issave set to true.
                if (from != null && from.equals("goodsPutInstore")) {//从开单展开新建 返回
                    intent.putExtra("supplier", customerInfo);
                    setResult(6651, intent);
                    finish();
                } else {//正常添加供应商
                    intent.putExtra("issave", true);
                    intent.putExtra("supplier", customerInfo);
                    setResult(3331, intent);
                    finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirming only finishes the page, without saving or setting a result, so the caller
     * receives Android's default cancelled result.
     */
    @SuppressLint("NewApi")
    private void showSaveDialog() {
        SaveDialog dialog = new SaveDialog(this);
        dialog.create();
        dialog.show();
        dialog.setOnSureClickListener(new SaveDialog.OnSureClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
