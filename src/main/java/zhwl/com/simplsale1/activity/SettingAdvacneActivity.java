/*
 * Advanced-settings screen that shows and edits shop options kept both on the server and in the
 * "settings" SharedPreferences file. initView binds the widgets. initData fills them from the
 * cached prefs and asks the server for the discount and permission-password parameters through
 * GetParamEx. Toggles and dialogs then push single values through SetParam, and the local cache is
 * written only from the success callbacks. sp_setting is assigned in initData, and initView must
 * already have bound the widgets it writes to. For that reason initData has to run before
 * onResume, any switch toggle or any dialog confirm, all of which read or write sp_setting.
 */
package zhwl.com.simplsale1.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.config.PrintConfig;
import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.dialog.PasswordDialog;
import zhwl.com.simplsale1.levelsettting.LevelSettingActivity;
import zhwl.com.simplsale1.levelsettting.SettingSetLevelPasswordActivity;
import zhwl.com.simplsale1.payrevoke.PayRevokeActivity;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;

/**
 * Each row here is either a shortcut to another settings screen, a switch backed by a server
 * parameter, or a dialog that submits one parameter. The labels mirror what is cached in prefs.
 */
public class SettingAdvacneActivity extends BaseActivity {
    public View ll_title_back;
    public TextView tv_print_size;
    public TextView tv_print_in_size;
    public LinearLayout ll_sale_print_setting;
    public LinearLayout ll_discount;
    public LinearLayout ll_instore_print_setting;
    public LinearLayout ll_diaobo_print;
    public LinearLayout ll_print_tuihuo;
    /**
     * Handle to the private "settings" prefs file. It stays null until initData assigns it, and
     * every listener and callback below depends on it.
     */
    public SharedPreferences sp_setting;
    public TextView tv_disount_kind;
    public TextView tv_store_name;
    public LinearLayout ll_store_setting;
    public LinearLayout ll_change_password;
    public LinearLayout ll_change_level;
    public PasswordDialog passwordDialog;
    public LinearLayout ll_pay_revoke;
    public LinearLayout ll_change_customer_password;
    public LinearLayout ll_shuilv;
    /**
     * Unlike the other two switches, this one is persisted only locally and sends nothing to the
     * server.
     */
    public Switch sw_limmit_goods;
    public Switch sw_isNegativeStock;
    public Switch sw_UpdateCustomerTrackingPrice;
    public TextView tv_cost_cal;
    public LinearLayout ll_cost_cal;
    public LinearLayout ll_dep_setting;
    public TextView tv_dep_name;
    public LinearLayout ll_company_info;


    @Override
    public int getContentView() {
        return R.layout.activity_settting_advance;
    }

    @Override
    public void initListener() {
        // A single dispatcher, onViewClick, handles every row registered here by switching on the
        // view id. A row left out of this list never reaches it.
        ll_sale_print_setting.setOnClickListener(this);
        ll_instore_print_setting.setOnClickListener(this);
        ll_diaobo_print.setOnClickListener(this);
        ll_print_tuihuo.setOnClickListener(this);
        ll_discount.setOnClickListener(this);
        ll_store_setting.setOnClickListener(this);
        ll_change_password.setOnClickListener(this);
        ll_change_level.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
        ll_pay_revoke.setOnClickListener(this);
        ll_change_customer_password.setOnClickListener(this);
        ll_shuilv.setOnClickListener(this);
        ll_dep_setting.setOnClickListener(this);
        ll_cost_cal.setOnClickListener(this);
        ll_company_info.setOnClickListener(this);


        //禁卖设置
        sw_limmit_goods.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved only in prefs under "hide_limit_goods", which initData reads back as the
                // switch's starting state.
                sp_setting.edit().putBoolean("hide_limit_goods", isChecked).commit();
            }
        });


        //填负库存
        sw_isNegativeStock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch flips at once, but the "IsNegativeStock" pref changes only if the
                // server accepts the value.
                commitIsNegativeStock(isChecked);
            }
        });


        //是否更新客户跟踪价
        sw_UpdateCustomerTrackingPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pattern as the negative-stock switch, but under the "Base" section and the
                // "UpdateCustomerTrackingPrice" key.
                commitUpdateCustomerTrackingPrice(isChecked);
            }
        });

    }

    @Override
    public void initData() {
        // Must come first in initData because getLevelPassword's failure callback and every line
        // below read sp_setting.
        sp_setting = getSharedPreferences("settings", Activity.MODE_PRIVATE);
        // Both requests are sent without waiting for each other. The cached values read below are
        // shown immediately, and the server values arrive later through parseJson and
        // parseLevelJson.
        getDiscount();
        getLevelPassword();
        // The rate is kept as the raw trimmed text typed in the tax dialog, with a default of "0".
        // A stored "13" is shown as "13%".
        String share_shuilv = sp_setting.getString("SHUILV", "0");
        tv_current_shuilv.setText(share_shuilv + "%");

        // The default of 1 shows "进价". Stored values 0 and 2 pick the weighted-average and
        // arrival-price labels, and any other value leaves the label as laid out.
        chengbenjisuan = sp_setting.getInt("chengbenjisuan", 1);
        switch (chengbenjisuan) {
            case 0:
                tv_cost_cal.setText("进价加权平均");

                break;
            case 1:
                tv_cost_cal.setText("进价");

                break;
            case 2:
                tv_cost_cal.setText("到货价(进价+运费)");

                break;
        }


        boolean hide_limit_goods = sp_setting.getBoolean("hide_limit_goods", false);
        // If initListener has already run, setChecked fires the listener whenever the stored value
        // differs from the switch's current state. For the two switches below, that posts a
        // SetParam.
        sw_limmit_goods.setChecked(hide_limit_goods);


        // This switch and the next default to on when nothing has been stored yet.
        boolean share_isNegativeStock = sp_setting.getBoolean("IsNegativeStock", true);
        sw_isNegativeStock.setChecked(share_isNegativeStock);


        boolean share_UpdateCustomerTrackingPrice = sp_setting.getBoolean("UpdateCustomerTrackingPrice", true);
        sw_UpdateCustomerTrackingPrice.setChecked(share_UpdateCustomerTrackingPrice);

    }

    @Override
    public void initView() {
        ll_title_back = findViewById(R.id.ll_title_back);
        // The back row is made visible here and handled in onViewClick by finishing the activity.
        ll_title_back.setVisibility(View.VISIBLE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("高级设置");
        tv_print_size = (TextView) findViewById(R.id.tv_print_size);

        tv_print_in_size = (TextView) findViewById(R.id.tv_print_in_size);
        ll_sale_print_setting = (LinearLayout) findViewById(R.id.ll_sale_print_setting);
        ll_instore_print_setting = (LinearLayout) findViewById(R.id.ll_instore_print_setting);
        ll_diaobo_print = (LinearLayout) findViewById(R.id.ll_diaobo_print);
        ll_print_tuihuo = (LinearLayout) findViewById(R.id.ll_print_tuihuo);
        tv_disount_kind = (TextView) findViewById(R.id.tv_disount_kind);
        ll_discount = (LinearLayout) findViewById(R.id.ll_discount);
        tv_store_name = (TextView) findViewById(R.id.tv_store_name);
        ll_store_setting = (LinearLayout) findViewById(R.id.ll_store_setting);
        ll_change_password = (LinearLayout) findViewById(R.id.ll_change_password);
        ll_change_level = (LinearLayout) findViewById(R.id.ll_change_level);
        ll_pay_revoke = (LinearLayout) findViewById(R.id.ll_pay_revoke);
        ll_shuilv = (LinearLayout) findViewById(R.id.ll_shuilv);
        sw_limmit_goods = (Switch) findViewById(R.id.sw_limmit_goods);
        sw_isNegativeStock = (Switch) findViewById(R.id.sw_isNegativeStock);
        sw_UpdateCustomerTrackingPrice = (Switch) findViewById(R.id.sw_UpdateCustomerTrackingPrice);
        ll_cost_cal = (LinearLayout) findViewById(R.id.ll_cost_cal);
        tv_cost_cal = (TextView) findViewById(R.id.tv_cost_cal);
        ll_company_info = (LinearLayout) findViewById(R.id.ll_company_info);
        ll_dep_setting = (LinearLayout) findViewById(R.id.ll_dep_setting);
        tv_dep_name = (TextView) findViewById(R.id.tv_dep_name);
        // The department name label is hidden. The department row itself stays clickable and opens
        // SettingDepActivity.
        tv_dep_name.setVisibility(View.GONE);
        ll_change_customer_password = (LinearLayout) findViewById(R.id.ll_change_customer_password);
        // Bound last, yet initData writes to it, so initView has to finish before initData runs.
        tv_current_shuilv = (TextView) findViewById(R.id.tv_current_shuilv);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The labels are re-read on every return to the foreground, so they always follow what the
        // prefs hold at that moment. For the discount type, "1" means percentage, "2" means fixed
        // amount, and anything else means no discount.
        String disCountType = sp_setting.getString("YouHJSLX", "0");
        if (disCountType.equals("1")) {
            tv_disount_kind.setText("百分比优惠");
        } else if (disCountType.equals("2")) {
            tv_disount_kind.setText("固定额度优惠");
        } else {
            tv_disount_kind.setText("不优惠");
        }


        // Both paper widths fall back to "80mm" when no value has been stored.
        String printSize = sp_setting.getString("printSize", "80mm");
        String printInSize = sp_setting.getString("printInStoreSize", "80mm");
        tv_print_size.setText(printSize);
        tv_print_in_size.setText(printInSize);

        String default_ck_name = sp_setting.getString("default_ck_name", "主仓库");
        tv_store_name.setText(default_ck_name);


        // Reloading from prefs replaces any in-memory value. Because parseLevelJson stores the
        // built-in default whenever the server sends an empty password, an empty in-memory
        // password is turned back into the default here.
        levelPassword = sp_setting.getString("levelPassword", "258369");

    }

    /**
     * Asks for one parameter per entry of PrintConfig.printerKeys, all in the "XiaoShD" section,
     * in a single GetParamEx call. A failed request is ignored, so the labels keep the cached
     * values set earlier.
     */
    private void getDiscount() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonParams = new JSONArray();
        int length = PrintConfig.printerKeys.length;
        try {

            for (int i = 0; i < length; i++) {
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("strSection", "XiaoShD");
                // With three keys, for example, the request looks like
                // {"jsonParam":[{strSection:"XiaoShD",strIdent:k0},{…k1},{…k2}],"strCompToken":…,"strToken":""}.
                jsonParam.put("strIdent", PrintConfig.printerKeys[i]);

                jsonParams.put(jsonParam);
            }
            jsonObject.put("jsonParam", jsonParams);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            new HttpHelper(this).postToServer(jsonObject.toString(), "GetParamEx", new HttpResultListener() {
                @Override
                public void success(String response) {
                    // parseJson acts only on the "YouHJSLX" and "YouHJSZh" idents. Any other key
                    // returned for the printer list is skipped.
                    parseJson(response);
                }

                @Override
                public void fail(String msg) {

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Fetches the single "LinShShQMM" parameter from the "Base" section. The password dialog later
     * checks input against that value.
     */
    private void getLevelPassword() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonParams = new JSONArray();

        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("strSection", "Base");
            jsonParam.put("strIdent", "LinShShQMM");
            jsonParams.put(jsonParam);
            jsonObject.put("jsonParam", jsonParams);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(this);
            // getDiscount's GetParamEx is still under way: a request with the same tag would cancel it
            httpHelper.cancelPreviousRequest = false;
            httpHelper.postToServer(jsonObject.toString(), "GetParamEx", new HttpResultListener() {
                @Override
                public void success(String response) {
                    parseLevelJson(response);
                }

                @Override
                public void fail(String msg) {
                    // On failure the in-memory password becomes empty while prefs get the built-in
                    // default. The next onResume reloads the default into levelPassword.
                    levelPassword = "";
                    sp_setting.edit().putString("levelPassword", "258369").commit();

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onViewClick(View v) {
        // This is only assigned by cases that open another screen. The two print rows with empty
        // cases do nothing when tapped.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.ll_sale_print_setting:
                intent = new Intent(SettingAdvacneActivity.this, SettingSalePrintActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_diaobo_print:

                break;
            case R.id.ll_instore_print_setting:
                intent = new Intent(SettingAdvacneActivity.this, SettingInStorePrintActivity.class);
                startActivity(intent);

                break;
            case R.id.ll_print_tuihuo:

                break;
            case R.id.ll_discount:
                intent = new Intent(SettingAdvacneActivity.this, SettingDiscountActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_store_setting:
                intent = new Intent(SettingAdvacneActivity.this, SettingWareHouseActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_change_password:
                intent = new Intent(SettingAdvacneActivity.this, SettingChangePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_change_customer_password:
                intent = new Intent(SettingAdvacneActivity.this, SettingCustomerPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_change_level:
                // LevelSettingActivity opens only after the password dialog reports a correct
                // entry, so a wrong entry never reaches that screen.
                showPasswordDialog();
                break;
            case R.id.ll_pay_revoke:
                //判断是否是管理员账号
                if ("000".equals(PrintUtils2.printerModel)) {
                    intent = new Intent(SettingAdvacneActivity.this, PayRevokeActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(SettingAdvacneActivity.this, "只有管理员账号才可以退款");
                }
                break;
            case R.id.ll_shuilv:
                showShuiLvDialgo();
                break;

            case R.id.ll_cost_cal:
                showCostCal();
                break;
            case R.id.ll_dep_setting:
                intent = new Intent(this, SettingDepActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_company_info:
                intent = new Intent(SettingAdvacneActivity.this, CompanyInfoActivity.class);
                // isChange=true is passed to CompanyInfoActivity when it is opened from this
                // screen.
                intent.putExtra("isChange", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //是否是填负库存
    private boolean commitIsNegativeStock(boolean isChecked) {
        //strSection：参数区，相关信息一般都放在【Base】
        //strIdent：参数名
        //cValue：参数值，可以是字符串、数值、布尔或者JsonObject
        JSONObject jsonObject = new JSONObject();

        try {

            // The server stores the flag as the text "1" or "0", not as a JSON boolean. The prefs
            // keep the real boolean.
            String isNagetive = isChecked ? "1" : "0";
            jsonObject.put("strSection", "XiaoShD");
            jsonObject.put("strIdent", "IsNegativeStock");
            jsonObject.put("cValue", isNagetive);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            new HttpHelper(this).postToServer(jsonObject.toString(), "SetParam", new HttpResultListener() {
                @Override
                public void success(String response) {

                    // isChecked is captured from the method parameter, so the cached value is the
                    // one that was sent and not the switch's state when the reply arrives.
                    sp_setting.edit().putBoolean("IsNegativeStock", isChecked).commit();

                    callBackResult = true;
                }

                @Override
                public void fail(String msg) {
                    callBackResult = false;
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();

            callBackResult = false;
        }
        // The method returns whatever callBackResult holds at this point. The callbacks above also
        // write to the same field, which is shared with commitUpdateCustomerTrackingPrice.
        return callBackResult;


    }

    //成本价计算方式
    public int chengbenjisuan;

    //参数提交结果
    public boolean callBackResult;

    /**
     * Sends "UpdateCustomerTrackingPrice" as "1" or "0". The local pref is updated only in the
     * success callback.
     */
    private boolean commitUpdateCustomerTrackingPrice(boolean isChecked) {
        JSONObject jsonObject = new JSONObject();

        try {

            String isNagetive = isChecked ? "1" : "0";
            jsonObject.put("strSection", "Base");
            jsonObject.put("strIdent", "UpdateCustomerTrackingPrice");
            jsonObject.put("cValue", isNagetive);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            new HttpHelper(this).postToServer(jsonObject.toString(), "SetParam", new HttpResultListener() {
                @Override
                public void success(String response) {

                    // Until this success runs, the switch can show a state that the prefs do not
                    // hold yet, for example on a network failure.
                    sp_setting.edit().putBoolean("UpdateCustomerTrackingPrice", isChecked).commit();
                    callBackResult = true;
                }

                @Override
                public void fail(String msg) {
                    callBackResult = false;
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            callBackResult = false;

        }
        return callBackResult;


    }

    //解析 折扣
    private void parseJson(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonValues = jsonObject.optJSONArray("jsonValue");
            int length = jsonValues.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject11 = jsonValues.optJSONObject(i);
                String strIdent = jsonObject11.getString("strIdent");
                // The discount type updates the label at once and is also cached, so that onResume
                // maps the same string to the same label later.
                if (strIdent.equals("YouHJSLX")) {
                    String precent = jsonObject11.getString("cValue");
                    if (precent.equals("1")) {
                        tv_disount_kind.setText("百分比优惠");
                    } else if (precent.equals("2")) {
                        tv_disount_kind.setText("固定额度优惠");
                    } else {
                        tv_disount_kind.setText("不优惠");

                    }
                    sp_setting.edit().putString("YouHJSLX", jsonObject11.getString("cValue")).commit();
                } else if (strIdent.equals("YouHJSZh")) {

                    // The discount amount or percentage is only cached here. This screen never
                    // displays it.
                    sp_setting.edit().putString("YouHJSZh", jsonObject11.getString("cValue")).commit();
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //权限设置密码
    public String levelPassword = "258369";

    /**
     * The loop ignores every entry except "LinShShQMM". An empty cValue sets the in-memory
     * password to empty but stores the built-in default in prefs, and onResume later brings that
     * default back.
     */
    private void parseLevelJson(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonValues = jsonObject.optJSONArray("jsonValue");
            int length = jsonValues.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject11 = jsonValues.optJSONObject(i);
                String strIdent = jsonObject11.getString("strIdent");
                if (strIdent.equals("LinShShQMM")) {
                    String levelPsd = jsonObject11.getString("cValue");
                    levelPassword = levelPsd;
                    if (StringUtils.isEmpty(levelPsd)) {
                        sp_setting.edit().putString("levelPassword", "258369").commit();
                    } else {
                        sp_setting.edit().putString("levelPassword", levelPsd).commit();
                    }

                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One field serves both the tax-rate and the cost-method dialogs. It always points to
     * whichever was opened most recently, and both close buttons and success callbacks dismiss
     * through it.
     */
    public AlertDialog dialog_shuilv;
    public TextView tv_current_shuilv;

    /**
     * Builds a fresh tax-rate dialog on every tap. Nothing is saved until the sure button leads
     * commitShuiLv to a successful SetParam.
     */
    private void showShuiLvDialgo() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_shuilv, null);
        dialog_shuilv = new AlertDialog.Builder(this).create();
        dialog_shuilv.setView(view);
        dialog_shuilv.show();
        ImageView iv_dialog_close = (ImageView) view.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_shuilv.dismiss();
            }
        });
        final EditText et_diaolog_note = (EditText) view.findViewById(R.id.et_diaolog_note);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed before use, so input made only of spaces counts as empty in
                // commitShuiLv.
                String note = et_diaolog_note.getText().toString().trim();
                commitShuiLv(note);

            }
        });

    }

    /**
     * Opens a three-choice picker with the current method preselected. Tapping a choice changes
     * chengbenjisuan immediately, but prefs and the row label change only after a successful
     * submit. For example, with the method at 1, tapping arrival price and then closing leaves the
     * field at 2, the label at "进价", and arrival price preselected the next time the picker opens.
     */
    private void showCostCal() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_cost_cal, null);
        dialog_shuilv = new AlertDialog.Builder(this).create();
        dialog_shuilv.setView(view);
        dialog_shuilv.show();
        ImageView iv_dialog_close = (ImageView) view.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_shuilv.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.tv_title)).setText("成本价计算方式");
        final TextView tv_jinjia = (TextView) view.findViewById(R.id.tv_jinjia);
        final TextView tv_jiaquan = (TextView) view.findViewById(R.id.tv_jiaquan);
        final TextView tv_daohuo = (TextView) view.findViewById(R.id.tv_daohuo);
        // Each TextView's selected state drives how the choice is highlighted. A value outside 0
        // to 2 opens the dialog with nothing selected.
        switch (chengbenjisuan) {
            case 0:
                tv_jiaquan.setSelected(true);
                break;
            case 1:
                tv_jinjia.setSelected(true);
                break;
            case 2:
                tv_daohuo.setSelected(true);
                break;

        }
        tv_jinjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap handler clears the other two options so that exactly one stays
                // selected.
                chengbenjisuan = 1;
                tv_jinjia.setSelected(true);
                tv_jiaquan.setSelected(false);
                tv_daohuo.setSelected(false);
            }
        });
        tv_jiaquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chengbenjisuan = 0;
                tv_jinjia.setSelected(false);
                tv_jiaquan.setSelected(true);
                tv_daohuo.setSelected(false);

            }
        });

        tv_daohuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chengbenjisuan = 2;
                tv_jinjia.setSelected(false);
                tv_jiaquan.setSelected(false);
                tv_daohuo.setSelected(true);

            }
        });

        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submits whatever chengbenjisuan holds when sure is tapped, which is the last
                // option tapped.
                conmmitCostCal();
            }
        });

    }

    //提交成本价计算方式
    private void conmmitCostCal() {
        //提交设置
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("strSection", "Base");
            jsonObject.put("strIdent", "ChengBHSJZh");
            jsonObject.put("cValue", chengbenjisuan + "");
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            new HttpHelper(this).postToServer(jsonObject.toString(), "SetParam", new HttpResultListener() {
                                public void success(String response) {
                                    // If the dialog was already closed when the reply arrives,
                                    // neither the pref nor the label is updated, even though the
                                    // server accepted the value.
                                    if (dialog_shuilv != null && dialog_shuilv.isShowing()) {
                                        dialog_shuilv.dismiss();
                                        ToastUtil.showToast(SettingAdvacneActivity.this, "设置成功");

                                        //保存设置
                                        sp_setting.edit().putInt("chengbenjisuan", chengbenjisuan).commit();
                                        // This mirrors the mapping in initData, so both places
                                        // must change together if a method is added.
                                        switch (chengbenjisuan) {
                                            case 0:
                                                tv_cost_cal.setText("进价加权平均");

                                                break;
                                            case 1:
                                                tv_cost_cal.setText("进价");

                                                break;
                                            case 2:
                                                tv_cost_cal.setText("到货价(进价+运费)");
                                                break;
                                        }


                                    }
                                }

                                public void fail(String msg) {

                                }
                            }
            );

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    //提交税率
    private void commitShuiLv(String note) {
        //提交设置
        if (StringUtils.isEmpty(note)) {
            ToastUtil.showToast(this, "请输入税率");
            return;
        }
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("strSection", "Base");
            jsonObject.put("strIdent", "SHUILV");
            jsonObject.put("cValue", note);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            new HttpHelper(this).postToServer(jsonObject.toString(), "SetParam", new HttpResultListener() {
                                public void success(String response) {
                                    ToastUtil.showToast(SettingAdvacneActivity.this, "设置成功");
                                    // This dismisses whichever dialog dialog_shuilv currently
                                    // refers to.
                                    dialog_shuilv.dismiss();

                                    //保存税率
                                    sp_setting.edit().putString("SHUILV", note).commit();

                                }

                                public void fail(String msg) {

                                }
                            }
            );

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * A new dialog is created on each tap. It is shown first and then given the expected password,
     * taken from levelPassword as loaded at that moment.
     */
    private void showPasswordDialog() {

        passwordDialog = new PasswordDialog(this);
        passwordDialog.show();
        passwordDialog.setTruePasswor(levelPassword);
        passwordDialog.setOnSureClickListener(new PasswordDialog.OnSureClickListener() {
            @Override
            public void onClick(Boolean isTrue) {
                if (isTrue) {
                    Intent intent = new Intent(SettingAdvacneActivity.this, LevelSettingActivity.class);
                    startActivity(intent);
                    // The dialog is closed only on a correct password. A wrong entry leaves it
                    // open, with a toast, so the user can try again.
                    passwordDialog.dismiss();
                } else {
                    ToastUtil.showToast(SettingAdvacneActivity.this, "请输入正确的权限密码");
                }
            }
        });
    }


}
