/*
 * Lets the user pick a label printer model, label dimensions and a rows-per-page count, then saves
 * them to the server and, once it accepts, to local preferences. initView fills the three spinners
 * from array resources with index 1 preselected. initData then moves each spinner to the stored
 * choice, so it needs initView's adapters to exist already. The save text posts three "Goods"
 * parameters, and only the success callback writes preferences, relying on the sp field that
 * initData assigned.
 */
package zhwl.com.simplsale1.activity.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.BaseActivity;
import zhwl.com.simplsale1.utils.ToastUtil;

public class SettingGoodsActivity extends BaseActivity {
    /**
     * Back button in the title bar; clicking it closes the screen without saving anything.
     */
    public View ll_title_back;
    public TextView tv_title_right;

    public Spinner sp_printerModel;
    public Spinner sp_dimensions;
    public Spinner sp_rows;

    @Override
    public int getContentView() {
        return R.layout.activity_setting_goods;
    }

    @Override
    public void initView() {
        ll_title_back = (View) findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText("商品设置");
        ((LinearLayout) findViewById(R.id.ll_title_right)).setVisibility(View.VISIBLE);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("保存");

        // Each spinner starts at index 1 here; initData may replace that with the stored value.
        sp_printerModel=findViewById(R.id.sp_printerModel);
        //设置主要内容
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this,
                R.array.label_printer_model, R.layout.spinner_selected_view);
        //设置下拉菜单
        adapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sp_printerModel.setAdapter(adapter1);
        sp_printerModel.setSelection(1);

        sp_dimensions=findViewById(R.id.sp_dimensions);
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this,
                R.array.label_pages_dimensions, R.layout.spinner_selected_view);
        //设置下拉菜单
        adapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sp_dimensions.setAdapter(adapter2);
        sp_dimensions.setSelection(1);

        sp_rows=findViewById(R.id.sp_rows);
        ArrayAdapter<CharSequence> adapter3=ArrayAdapter.createFromResource(this,R.array.label_pages_rows,
                R.layout.spinner_selected_view);
        adapter3.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sp_rows.setAdapter(adapter3);
        sp_rows.setSelection(1);
    }

    @Override
    public void initData() {
        // sp is assigned here and used later by commit's success callback, so saving needs this
        // method to have run first.
        sp= getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The model is stored as its displayed text and found again by matching that string in the
        // adapter; an empty or unlisted value gives -1 and falls back to index 0, not the index 1
        // chosen in initView.
        String printerModel=sp.getString("labelPage_PrinterModel","");
        ArrayAdapter<String> spinnerAdapter=(ArrayAdapter <String>) sp_printerModel.getAdapter();
        int position= spinnerAdapter.getPosition(printerModel);
        if (position!=-1){
            sp_printerModel.setSelection(position);
        }else {
            sp_printerModel.setSelection(0);
        }

        String dimensions=sp.getString("labelPage_Dimensions","");
        ArrayAdapter<String> adapter2=(ArrayAdapter<String>) sp_dimensions.getAdapter();
        int dim_position=adapter2.getPosition(dimensions);
        if (dim_position!=-1){
            sp_dimensions.setSelection(dim_position);
        }else {
            sp_dimensions.setSelection(0);
        }

        // The row count is stored as a number 1 to 4 and selects index count minus one, e.g. 3
        // selects index 2; with no stored value the default 2 selects index 1, and any other
        // number keeps the selection from initView.
        int PrintRow=sp.getInt("labelPage_RowCount",2);
        switch (PrintRow){
            case 1:
                sp_rows.setSelection(0);
                break;
            case 2:
                sp_rows.setSelection(1);
                break;
            case 3:
                sp_rows.setSelection(2);
                break;
            case 4:
                sp_rows.setSelection(3);
        }
    }

    @Override
    public void initListener() {
        ll_title_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view) {
        // Both title views share this handler and are told apart by id; back closes, save runs
        // commit.
        switch (view.getId()){
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.tv_title_right:
                commit();
                break;
        }
    }

    public SharedPreferences sp;
    /**上传数据到服务器 成功后保存到本地*/
    private void commit(){
        // Each entry carries section "Goods", the same key used in preferences as strIdent, and
        // the chosen value as cValue.
        JSONObject object= new JSONObject();
        JSONArray array=new JSONArray();
        try {
            JSONObject object1=new JSONObject();
            object1.put("strSection","Goods");
            object1.put("strIdent","labelPage_PrinterModel");
            String  printerModel=sp_printerModel.getSelectedItem().toString();
            object1.put("cValue",printerModel);
            array.put(object1);

            JSONObject object2=new JSONObject();
            object2.put("strSection","Goods");
            object2.put("strIdent","labelPage_Dimensions");
            String dimensions=sp_dimensions.getSelectedItem().toString();
            object2.put("cValue",dimensions);
            array.put(object2);

            JSONObject object3=new JSONObject();
            object3.put("strSection","Goods");
            object3.put("strIdent","labelPage_RowCount");
            // Positions 0 to 3 are sent as the strings "1" to "4", matching the position+1 saved
            // locally on success; e.g. position 2 sends "3" and stores 3.
            int pos=sp_rows.getSelectedItemPosition();
            switch (pos){
                case 0:
                    object3.put("cValue","1");
                    break;
                case 1:
                    object3.put("cValue","2");
                    break;
                case 2:
                    object3.put("cValue","3");
                    break;
                case 3:
                    object3.put("cValue","4");
                    break;
            }
            array.put(object3);

            object.put("jsonValue",array);
            object.put("strCompToken",PrintUtils2.userName);
            object.put("strToken","");
            // Preferences are written only after the server reports success; the fail handler is
            // empty, so on failure nothing is stored and the screen stays open.
            new HttpHelper(this).postToServer(object.toString(), "SetParamEx", new HttpResultListener() {
                @Override
                public void success(String result) {
                    ToastUtil.showToast(SettingGoodsActivity.this,"设置成功");
                    // Values are read from the spinners again at callback time rather than taken
                    // from the request.
                    sp.edit().putString("labelPage_PrinterModel",sp_printerModel.getSelectedItem().toString())
                            .putString("labelPage_Dimensions",sp_dimensions.getSelectedItem().toString())
                            .putInt("labelPage_RowCount",sp_rows.getSelectedItemPosition()+1)
                            .commit();
                    finish();
                }

                @Override
                public void fail(String result) {

                }
            });
        }catch (JSONException e){
            // A JSON error is only printed; no request is sent and nothing is saved.
            e.printStackTrace();
        }
    }
}
