/*
 * Shows the user's warehouses (depots) and lets them enable or disable each one, pick a local
 * default warehouse and choose a stock money display type. getHouseList posts GetDepotListEx, and
 * parseJSon splits the reply into three lists that share the same bean objects: every depot, the
 * enabled ones and the default. ListAdapte draws every depot on the screen, while ListAdapte1
 * draws the enabled ones in the default-picker dialog. Each change (new, edited, toggled or newly
 * default depot) ends by calling getHouseList again, so all lists and flags are rebuilt from the
 * server reply. initData reads views found in initView, so those must be bound first.
 */
package zhwl.com.simplsale1.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.config.PrintConfig;
import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.WareHouseBean;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.view.NoScrollListView;

public class SettingWareHouseActivity extends BaseActivity {


    public Button btn_new_ware_house;
    public NoScrollListView lv;
    public ListAdapte adapte;
    /**
     * Every depot from the last successful fetch, in server order; backs ListAdapte.
     */
    public List<WareHouseBean> wareHouseBeans = new ArrayList<>();
    public TextView tv_house_name;
    public LinearLayout ll_default_house;
    public AlertDialog dialog_default_house;
    public View ll_title_back;
    /**
     * Only depots whose iDelFlag is 0; these are the same objects held in wareHouseBeans, so a
     * flag set on one list is seen through the other.
     */
    public List<WareHouseBean> canUseHouseList = new ArrayList<>();
    public ListAdapte1 adapte1;
    /**
     * Index into canUseHouseList of the item last drawn as selected by ListAdapte1.getView; -1
     * means nothing has been drawn selected, and the dialog's confirm button does nothing while it
     * is negative.
     */
    public int lastPosition = -1;
    public SharedPreferences sp_setting;
    /**
     * Id of the default warehouse; parseJSon compares each depot's cId against it.
     */
    public String default_ck_id;
    /**
     * Depots whose cId matched default_ck_id on the last parse, or the one chosen in the dialog;
     * the confirm handler compares only the first entry.
     */
    public List<WareHouseBean> defaultHouseBeans = new ArrayList<>();
    public LinearLayout ll_lisnshou_dui;
    public LinearLayout ll_lingshoujia;
    public LinearLayout ll_jinjia_dui;
    public LinearLayout ll_jinjia;

    @Override
    public void initData() {
        sp_setting = getSharedPreferences("settings", 0);
        // "CK-1" is used when no default has been saved yet.
        default_ck_id = sp_setting.getString("default_ck_id", "CK-1");
        // kcMoneyType 1, which is also the value read when none is stored, shows the retail-price
        // marker; any other value shows the purchase-price marker. onViewClick writes 1 or 0 with
        // the same meaning.
        if (sp_setting.getInt("kcMoneyType", 1) == 1){
            ll_lisnshou_dui.setVisibility(View.VISIBLE);
            ll_jinjia_dui.setVisibility(View.GONE);
        } else{
            ll_lisnshou_dui.setVisibility(View.GONE);
            ll_jinjia_dui.setVisibility(View.VISIBLE);
        }
        // Created here but attached to a list only when the default-warehouse dialog is built.
        adapte1 = new ListAdapte1();
        // The request is asynchronous; the screen stays empty until parseJSon runs.
        getHouseList();
    }

    @Override
    public void initListener() {
        btn_new_ware_house.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
        ll_default_house.setOnClickListener(this);
        ll_lingshoujia.setOnClickListener(this);
        ll_jinjia.setOnClickListener(this);

    }

    @Override
    public void initView() {
        btn_new_ware_house = (Button) findViewById(R.id.btn_new_ware_house);
        tv_house_name = (TextView) findViewById(R.id.tv_house_name);
        ll_default_house = (LinearLayout) findViewById(R.id.ll_default_house);
        lv = (NoScrollListView) findViewById(R.id.lv);
        ll_lisnshou_dui = (LinearLayout)findViewById(R.id.ll_lisnshou_dui);
        ll_lingshoujia = (LinearLayout)findViewById(R.id.ll_lingshoujia);
        ll_jinjia_dui = (LinearLayout)findViewById(R.id.ll_jinjia_dui);
        ll_jinjia = (LinearLayout)findViewById(R.id.ll_jinjia);
        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("仓库设置");
        // Bound before any data arrives; getCount is 0 until parseJSon fills wareHouseBeans and
        // notifies.
        adapte = new ListAdapte();
        lv.setAdapter(adapte);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_setting_ware_house;
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_new_ware_house:
                Intent intent = new Intent(this, AddNewWareHouseActivity.class);
                // Request code 7890 is also used by the edit icon in ListAdapte; onActivityResult
                // reloads the list for either.
                startActivityForResult(intent, 7890);
                break;
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.ll_default_house:
                showSetDefaultHouseDialog();
                break;
            case R.id.ll_lingshoujia:
                // commit writes synchronously, so the choice is stored before the markers switch.
                sp_setting.edit().putInt("kcMoneyType",1).commit();
                ll_lisnshou_dui.setVisibility(View.VISIBLE);
                ll_jinjia_dui.setVisibility(View.GONE);
                break;
            case R.id.ll_jinjia:
                sp_setting.edit().putInt("kcMoneyType",0).commit();
                ll_lisnshou_dui.setVisibility(View.GONE);
                ll_jinjia_dui.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7890) {
            // A null Intent means the started screen finished without returning a result, so
            // nothing is reloaded.
            if (data == null) {
                return;
            }
            wareHouseBeans.clear();
            getHouseList();
        }
    }

    public class ListAdapte extends BaseAdapter {
        @Override
        public int getCount() {
            return wareHouseBeans.size();
        }

        @Override
        public Object getItem(int position) {
            // getView reads wareHouseBeans directly by position, so no item object is needed here.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated only when convertView is null, otherwise
            // the holder saved in its tag is reused.
            ViewHolder holder = null;
            if (null == convertView) {
                convertView = LayoutInflater.from(SettingWareHouseActivity.this).inflate(R.layout.item_house, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final WareHouseBean wareHouseBean = wareHouseBeans.get(position);
            // iISSale 1 marks the default warehouse, set locally by parseJSon. Its name is red
            // with a "(默认)" suffix, its enable button is disabled and its edit icon hidden, so the
            // default cannot be toggled or edited from this row.
            if (wareHouseBean.getIISSale() == 1) {
                holder.tv_house_name.setTextColor(getResources().getColor(R.color.red));
                holder.tv_house_name.setText(wareHouseBean.getCName() + "(默认)");
                holder.btn_qiyong.setEnabled(false);
                holder.iv_write.setVisibility(View.GONE);
            } else {
                holder.tv_house_name.setTextColor(getResources().getColor(R.color.text_color));
                holder.tv_house_name.setText(wareHouseBean.getCName());
                holder.btn_qiyong.setEnabled(true);
                holder.iv_write.setVisibility(View.VISIBLE);
            }

            // The button is always drawn selected; only its text reflects iDelFlag, with 0 shown
            // as enabled and anything else as disabled.
            holder.btn_qiyong.setSelected(true);
            if (wareHouseBean.getIDelFlag() == 0) {
                holder.btn_qiyong.setText("已启用");
            } else {
                holder.btn_qiyong.setText("已禁用");
            }

            //修改仓库状态
            holder.btn_qiyong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the opposite iDelFlag for this depot and reloads the list on success.
                    changIdeFlag(wareHouseBean);
                }
            });

            //去编辑仓库信息
            holder.iv_write.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SettingWareHouseActivity.this, AddNewWareHouseActivity.class);
                    // The bean goes to the editor under the key "wareHosue"; the cast fails at run
                    // time if WareHouseBean does not implement Serializable.
                    intent.putExtra("wareHosue", (Serializable) wareHouseBeans.get(position));
                    startActivityForResult(intent, 7890);
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public TextView tv_house_name;
            public ImageView iv_write;
            public Button btn_qiyong;
            public View rootView;

            public ViewHolder(View root) {
                rootView = root;
                tv_house_name = (TextView) rootView.findViewById(R.id.tv_house_name);
                iv_write = (ImageView) rootView.findViewById(R.id.iv_write);
                btn_qiyong = (Button) rootView.findViewById(R.id.btn_qiyong);
            }
        }
    }

    /**
     * All three lists are emptied before the request is posted, and only a successful reply fills
     * them again.
     */
    private void getHouseList() {
        wareHouseBeans.clear();
        canUseHouseList.clear();
        defaultHouseBeans.clear();
        try {
            JSONObject obj = new JSONObject();
            // The department id comes from PrintConfig.defaultPrinterModel and the company token
            // from PrintUtils2.userName; these fields are sent as they are.
            obj.put("strDepId", PrintConfig.defaultPrinterModel);
            obj.put("iQueryType", 0);
            obj.put("strCondition", "");
            obj.put("iDelFlag", -1);
            obj.put("strCompToken", PrintUtils2.userName);
            obj.put("strToken", "");
            HttpHelper http = new HttpHelper(this);
            // On success the raw reply text goes to parseJSon; a failure is ignored and leaves the
            // lists empty.
            http.postToServer(obj.toString(), "GetDepotListEx", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseJSon(result);
                }

                @Override
                public void fail(String e) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "jsonDepots" array into WareHouseBean objects, appending each one to
     * wareHouseBeans and, when enabled, to canUseHouseList. It then marks and stores the one whose
     * cId equals default_ck_id.
     */
    private void parseJSon(String result) {
        try {
            JSONObject object = new JSONObject(result);
            JSONArray array = object.getJSONArray("jsonDepots");
            // If "jsonDepots" is missing, getJSONArray throws JSONException, which is caught
            // below.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object1 = array.optJSONObject(i);
                WareHouseBean wareHouseBean = new WareHouseBean();
                wareHouseBean.setCId(object1.optString("cId"));
                wareHouseBean.setCName(object1.optString("cName"));
                wareHouseBean.setCPinYin(object1.optString("cPinYin"));
                wareHouseBean.setCDepId(object1.optString("cDepId"));
                wareHouseBean.setCDepName(object1.optString("cDepName"));
                wareHouseBean.setCAddr(object1.optString("cAddr"));
                wareHouseBean.setCAlias(object1.optString("cAlias"));
                wareHouseBean.setCNote(object1.optString("cNote"));
                wareHouseBean.setIDelFlag(object1.optInt("iDelFlag"));
                // The server's own default flag is not read; iISSale always starts at 0 and is set
                // to 1 below only for the local default.
                wareHouseBean.setIISSale(0);
                wareHouseBean.setIIsReturn(object1.optInt("iIsReturn"));
                wareHouseBean.setIIsPublic(object1.optInt("iIsPublic"));
                wareHouseBeans.add(wareHouseBean);
                if (wareHouseBean.getIDelFlag() == 0) {
                    canUseHouseList.add(wareHouseBean);
                }
                // Example: with default_ck_id "CK-1", a depot with cId "CK-1" gets iISSale 1 and
                // its name is shown in the header. The same id and the current name are saved
                // again, so a renamed default depot also updates default_ck_name.
                if (wareHouseBean.getCId().equals(default_ck_id)) {
                    wareHouseBean.setIISSale(1);
                    defaultHouseBeans.add(wareHouseBean);
                    tv_house_name.setText(wareHouseBean.getCName());
                    sp_setting.edit().putString("default_ck_name", wareHouseBean.getCName()).putString("default_ck_id", wareHouseBean.getCId()).commit();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a parse error, so any depots read before the error are still shown.
        adapte.notifyDataSetChanged();
    }

    /**
     * 设置默认仓库的Dialog
     */
    private void showSetDefaultHouseDialog() {
        // A new dialog is built on every call; the field keeps the latest one so that later
        // callbacks can dismiss it.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_set_default_house, null);
        dialog_default_house = new AlertDialog.Builder(this).create();
        dialog_default_house.setView(view);
        dialog_default_house.show();
        ImageView iv_dialog_close = (ImageView) view.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_default_house.dismiss();
            }
        });
        ListView lv_dialog = (ListView) view.findViewById(R.id.lv_dialog);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lv_dialog.getLayoutParams();
        // The list is sized to 40% of the window height; for example, a height of 1920 gives (1920
        // * 40) / 100 = 768.
        params.height = (int) ((Utils.getWindowHeight(this) * 40) / 100);
        lv_dialog.setLayoutParams(params);
        lv_dialog.setAdapter(adapte1);
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item is marked and the one at lastPosition unmarked; the redraw then
                // sets lastPosition to the newly marked item. Example: with lastPosition 2,
                // tapping 0 sets item 0 to 1 and item 2 to 0, and drawing item 0 makes
                // lastPosition 0.
                canUseHouseList.get(position).setIISSale(1);
                if (lastPosition >= 0) {
                    canUseHouseList.get(lastPosition).setIISSale(0);
                }
                adapte1.notifyDataSetChanged();
            }
        });
        Button tv_sure = (Button) view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 尚未选择任何仓库
                if (lastPosition < 0) {
                    return;
                }
                final WareHouseBean wareHouseBean = canUseHouseList.get(lastPosition);
                // If the chosen depot is already the first default, a toast is shown and the
                // dialog stays open; otherwise the choice is saved locally.
                if (defaultHouseBeans.size() > 0) {
                    if (defaultHouseBeans.get(0).getCId().equals(wareHouseBean.getCId())) {
                        ToastUtil.showToast(SettingWareHouseActivity.this, "此仓库已经是默认仓库");
                        return;
                    } else {
                        changeDefaultHouseSecond(wareHouseBean);
                    }
                } else {
                    changeDefaultHouseSecond(wareHouseBean);
                }
            }
        });
    }

    /**
     * 设置为默认仓库，保存在本地设置中
     */
    private void changeDefaultHouseSecond(final WareHouseBean wareHouseBean) {
        // Saves the new default only in local settings, with no server call. It updates the header
        // and preferences, closes the dialog and fetches again, so parseJSon recomputes every
        // iISSale from the new id.
        defaultHouseBeans.clear();
        defaultHouseBeans.add(wareHouseBean);
        tv_house_name.setText(wareHouseBean.getCName());
        sp_setting.edit().putString("default_ck_name", wareHouseBean.getCName()).putString("default_ck_id", wareHouseBean.getCId()).commit();
        // Reading the value back gives the id just committed, so parseJSon will match the chosen
        // depot.
        default_ck_id = sp_setting.getString("default_ck_id", "CK-1");
        dialog_default_house.dismiss();
        getHouseList();
    }

    /**
     * 修改默认仓库状态
     */
    private void changeDefaultHouse(final WareHouseBean wareHouseBean) {
        // Sends the depot's fields to AddDepot with iISSale 1. On success it shows a toast, closes
        // the dialog and reloads. Any exception while building the request is caught silently, so
        // nothing is sent and no message appears.
        try {
            JSONObject outObj = new JSONObject();
            JSONObject obj = new JSONObject();
            obj.put("cId", wareHouseBean.getCId());
            obj.put("cName", wareHouseBean.getCName());
            obj.put("cPinYin", wareHouseBean.getCPinYin());
            obj.put("cDepId", PrintConfig.defaultPrinterModel);
            obj.put("cAddr", wareHouseBean.getCAddr());
            obj.put("cAlias", wareHouseBean.getCAlias());
            obj.put("cNote", wareHouseBean.getCNote());
            obj.put("iISSale", 1);
            outObj.put("jsonDepot", obj);
            outObj.put("strCompToken", PrintUtils2.userName);
            outObj.put("strToken", "");
            HttpHelper http = new HttpHelper(this);
            // Set to false before posting, as in the other AddDepot calls in this class.
            http.cancelPreviousRequest = false;
            http.postToServer(outObj.toString(), "AddDepot", new HttpResultListener() {
                @Override
                public void success(String result) {
                    ToastUtil.showToast(SettingWareHouseActivity.this, "保存成功");
                    dialog_default_house.dismiss();
                    getHouseList();
                }

                @Override
                public void fail(String e) {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 通过SetDefaultDepot接口设置默认仓库
     */
    private void changeDefaultHouseNew(final WareHouseBean wareHouseBean) {
        // Posts SetDefaultDepot with iType 0, the department id and the chosen depot's id as
        // cDepotId. Failure shows a retry toast; success closes the dialog and reloads the list.
        final JSONObject outObject = new JSONObject();
        try {
            outObject.put("iType", 0);
            outObject.put("cDepId", PrintConfig.defaultPrinterModel);
            outObject.put("cDepotId", wareHouseBean.getCId());
            outObject.put("strCompToken", PrintUtils2.userName);
            outObject.put("strToken", "");
            HttpHelper http = new HttpHelper(this);
            http.postToServer(outObject.toString(), "SetDefaultDepot", new HttpResultListener() {
                @Override
                public void fail(String s) {
                    ToastUtil.showToast(SettingWareHouseActivity.this, "设置默认仓库失败，请重试");
                }

                @Override
                public void success(String s) {
                    dialog_default_house.dismiss();
                    getHouseList();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消设置原来的默认仓库
     */
    private void changeDefaultHouseToNull(final WareHouseBean wareHouseBean) {

        // Builds the same AddDepot body as changeDefaultHouse, but with iISSale 0. Success shows a
        // toast, closes the dialog and reloads; exceptions are dropped silently.
        try {
            JSONObject outObj = new JSONObject();
            JSONObject obj = new JSONObject();
            obj.put("cId", wareHouseBean.getCId());
            obj.put("cName", wareHouseBean.getCName());
            obj.put("cPinYin", wareHouseBean.getCPinYin());
            obj.put("cDepId", PrintConfig.defaultPrinterModel);
            obj.put("cAddr", wareHouseBean.getCAddr());
            obj.put("cAlias", wareHouseBean.getCAlias());
            obj.put("cNote", wareHouseBean.getCNote());
            obj.put("iISSale", 0);
            outObj.put("jsonDepot", obj);
            outObj.put("strCompToken", PrintUtils2.userName);
            outObj.put("strToken", "");
            HttpHelper http = new HttpHelper(this);
            http.cancelPreviousRequest = false;
            http.postToServer(outObj.toString(), "AddDepot", new HttpResultListener() {
                @Override
                public void success(String result) {
                    ToastUtil.showToast(SettingWareHouseActivity.this, "保存成功");
                    dialog_default_house.dismiss();
                    getHouseList();
                }

                @Override
                public void fail(String e) {

                }
            });
        } catch (Exception e) {

        }
    }


    public class ListAdapte1 extends BaseAdapter {


        @Override
        public int getCount() {
            // Only enabled depots can be chosen as the default.
            return canUseHouseList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through the holder in the view's tag, as in ListAdapte.
            ViewHolder holder = null;
            if (null == convertView) {
                convertView = LayoutInflater.from(SettingWareHouseActivity.this).inflate(R.layout.item_dialog_house, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final WareHouseBean wareHouseBean = canUseHouseList.get(position);
            holder.tv_house_name.setText(wareHouseBean.getCName());
            if (wareHouseBean.getIISSale() == 1) {
                // Drawing has a side effect: each item drawn with iISSale 1 records its position,
                // and the confirm button reads that position.
                lastPosition = position;
                holder.tv_house_name.setSelected(true);
            } else {
                holder.tv_house_name.setSelected(false);
            }
            return convertView;
        }

        public class ViewHolder {
            public View rootView;
            public TextView tv_house_name;

            public ViewHolder(View root) {
                rootView = root;
                tv_house_name = (TextView) rootView.findViewById(R.id.tv_house_name);
            }
        }

    }

    /**
     * 切换可用状态
     */
    private void changIdeFlag(final WareHouseBean wareHouseBean) {
        // Sends the depot's fields back to AddDepot with the opposite iDelFlag. On success it
        // shows a toast and reloads, which also rebuilds canUseHouseList for the dialog.
        // Exceptions are swallowed without feedback.
        try {
            JSONObject outObj = new JSONObject();
            JSONObject obj = new JSONObject();
            obj.put("cId", wareHouseBean.getCId());
            obj.put("cName", wareHouseBean.getCName());
            obj.put("cPinYin", wareHouseBean.getCPinYin());
            obj.put("cDepId", PrintConfig.defaultPrinterModel);
            obj.put("cAddr", wareHouseBean.getCAddr());
            obj.put("cAlias", wareHouseBean.getCAlias());
            obj.put("cNote", wareHouseBean.getCNote());
            // Example: an enabled depot (iDelFlag 0) is sent with 1; any other value is sent as 0.
            if (wareHouseBean.getIDelFlag() == 0) {
                obj.put("iDelFlag", 1);
            } else {
                obj.put("iDelFlag", 0);
            }
            outObj.put("jsonDepot", obj);
            outObj.put("strCompToken", PrintUtils2.userName);
            outObj.put("strToken", "");
            HttpHelper http = new HttpHelper(this);
            http.cancelPreviousRequest = false;
            http.postToServer(outObj.toString(), "AddDepot", new HttpResultListener() {
                @Override
                public void success(String result) {
                    ToastUtil.showToast(SettingWareHouseActivity.this, "保存成功");
                    getHouseList();
                }

                @Override
                public void fail(String e) {

                }
            });
        } catch (Exception e) {

        }
    }

}
