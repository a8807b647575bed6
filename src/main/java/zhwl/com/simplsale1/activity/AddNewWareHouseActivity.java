/*
 * Shows one form for creating a warehouse or, when a WareHouseBean arrives under the "wareHosue"
 * extra, for editing it, and posts it to the server as AddDepot. initView finds the views, and
 * initData loads the bean and the CharacterParser instance. initListener wires the title buttons
 * and an Enter chain from name to alias, address and notes, where Enter on notes saves. Saving
 * needs a non-empty name and finishes with result code 7891 once the server replies.
 */
package zhwl.com.simplsale1.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.text.EditTextReader;

import app.config.PrintConfig;
import app.config.PrintUtils2;

import app.net.HttpHelper;
import app.net.HttpResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.WareHouseBean;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.view.editLayout.MyEditorActionListener;
import zhwl.com.simplsale1.view.sortlistview.CharacterParser;

/**
 * 功能：新建仓库 修改仓库在一个页面
 */
public class AddNewWareHouseActivity extends BaseActivity {

    public View ll_title_back; //头部
    public TextView tv_title, tv_title_right;
    public EditTextDeleteLayout et_name,//仓库名称
            et_alias,//仓库别名
            et_address,//仓库地址
            et_notes;//备注
    /**
     * Set in initData; commit uses it to fill cPinYin from the name, so it must be set before any
     * save.
     */
    public CharacterParser characterParser;
    /**
     * Warehouse passed in for editing, null when creating; when present, its cId and iISSale go
     * into the same AddDepot request.
     */
    public WareHouseBean wareHosue;


    @Override
    public int getContentView() {
        return R.layout.activity_add_new_house;
    }

    /**
     * Back closes with no prompt and no result set; the right title text saves.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.tv_title_right:
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        commit("");
    }

    /**
     * Only the name is required: an empty name shows a toast and nothing is posted, while alias,
     * address and notes are sent even when empty.
     */
    private void commit(String deptId) {
        String name = EditTextReader.readText(et_name);
        String alias = EditTextReader.readText(et_alias);
        String address = EditTextReader.readText(et_address);
        String notes = EditTextReader.readText(et_notes);

        if (StringUtils.isEmpty(name)) {
            ToastUtil.showToast(this, "请输入仓库名");
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            JSONObject warhouse = new JSONObject();
            // Edit mode adds the existing id and sale flag; create mode leaves both keys out.
            if (wareHosue != null) {
                warhouse.put("cId", wareHosue.getCId());
                warhouse.put("iISSale", wareHosue.getIISSale());
            }
            warhouse.put("cName", name);
            warhouse.put("cPinYin", characterParser.getSelling(name));
            warhouse.put("cDepId", PrintConfig.defaultPrinterModel);
            warhouse.put("cAddr", address);
            warhouse.put("cAlias", alias);
            warhouse.put("cNote", notes);
            obj.put("jsonDepot", warhouse);
            obj.put("strCompToken", PrintUtils2.userName);
            obj.put("strToken", "");

            HttpHelper httpHelper = new HttpHelper(this);
            // The JSON is sent as built, keeping user text intact. Any server reply
            // counts as success and returns 7891; failures are ignored.
            httpHelper.postToServer(obj.toString(), "AddDepot",
                    new HttpResultListener() {
                        @Override
                        public void success(String result) {
                            ToastUtil.showToast(AddNewWareHouseActivity.this, "保存成功");
                            Intent intent = new Intent();
                            setResult(7891, intent);
                            finish();
                        }

                        @Override
                        public void fail(String error) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        characterParser = CharacterParser.getInstance();
        Intent intent = getIntent();
        wareHosue = (WareHouseBean) intent.getSerializableExtra("wareHosue");
        // Edit mode fills the form from the bean and retitles the page; otherwise the fields stay
        // empty under the title set in initView.
        if (wareHosue != null) {
            et_name.setText(wareHosue.getCName());
            et_alias.setText(wareHosue.getCAlias());
            et_address.setText(wareHosue.getCAddr());
            et_notes.setText(wareHosue.getCNote());
            tv_title.setText("修改仓库");
        }
    }

    @Override
    public void initListener() {
        ll_title_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        et_name.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                et_alias.setInputFouce();
            }
        });
        et_alias.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                et_address.setInputFouce();
            }
        });
        et_address.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                et_notes.setInputFouce();
                et_notes.setImeOption(4);
            }
        });
        // Enter on the last field submits, so the form can be completed from the keyboard alone.
        et_notes.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                save();
            }
        });
    }

    @Override
    public void initView() {
        // The back area is kept as a plain View because only its visibility and click listener are
        // used.
        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("新建仓库");

        LinearLayout ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("保存");

        et_name = (EditTextDeleteLayout) findViewById(R.id.et_name);
        et_alias = (EditTextDeleteLayout) findViewById(R.id.et_alias);
        et_address = (EditTextDeleteLayout) findViewById(R.id.et_address);
        et_notes = (EditTextDeleteLayout) findViewById(R.id.et_notes);
    }
}
