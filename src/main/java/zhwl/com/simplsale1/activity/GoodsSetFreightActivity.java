/*
 * Lets the user choose one of three freight modes (by volume, by weight, or none), fills the
 * inputs from the launching intent's extras, and sends the entered values back to the caller under
 * result code 2018. The shared field type holds the current mode. initData sets it from the
 * "type_freight" extra, the radio click handlers change it, and save() reads it to decide which
 * fields to check and which extras to return. Values arrive as doubles but go back as the strings
 * read from the fields, under different keys (for example "cLength" in, "vl" out). The views
 * looked up in initView must exist before initData and initListener run.
 */
package zhwl.com.simplsale1.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.text.EditTextReader;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;

public class GoodsSetFreightActivity extends BaseActivity {
    public LinearLayout ll_title_back;
    public RadioButton rb_volume, rb_weight, rb_no;
    public EditText et_money_stere, et_v_l, et_v_h, et_v_w, et_money_kg, et_goods_kg;
    public TextView tv_title_right;

    /**
     * Mode code: 0 is by volume, 1 by weight, 2 no freight. Any other value checks no radio
     * button, and save() then finishes without setting a result.
     */
    public int type = 0;


    @Override
    public void initView() {
        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText("填写运费");
        ((LinearLayout) findViewById(R.id.ll_title_right)).setVisibility(View.VISIBLE);
        tv_title_right = findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("保存");
        rb_volume = findViewById(R.id.rb_volume);
        rb_weight = findViewById(R.id.rb_weight);
        rb_no = findViewById(R.id.rb_no);
        et_money_stere = findViewById(R.id.et_money_stere);
        et_v_l = findViewById(R.id.et_v_l);
        et_v_h = findViewById(R.id.et_v_h);
        et_v_w = findViewById(R.id.et_v_w);
        et_money_kg = findViewById(R.id.et_money_kg);
        et_goods_kg = findViewById(R.id.et_goods_kg);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        int type_freight = intent.getIntExtra("type_freight", 0);
        double cHeight = intent.getDoubleExtra("cHeight", 0);
        double money_kg = intent.getDoubleExtra("money_kg", 0);
        double stere = intent.getDoubleExtra("stere", 0);
        double cWidth = intent.getDoubleExtra("cWidth", 0);
        double cLength = intent.getDoubleExtra("cLength", 0);
        double good_kg = intent.getDoubleExtra("good_kg", 0);

        type = type_freight;
        // A value of 0 is treated as "not set", so the field is left empty instead of showing 0.
        // The other five fields follow the same rule.
        et_money_stere.setText(stere == 0 ? null : EditTextReader.withSuffix(stere, ""));
        et_v_l.setText(cLength == 0 ? null : EditTextReader.withSuffix(cLength, ""));
        et_v_w.setText(cWidth == 0 ? null : EditTextReader.withSuffix(cWidth, ""));
        et_v_h.setText(cHeight == 0 ? null : EditTextReader.withSuffix(cHeight, ""));
        et_money_kg.setText(money_kg == 0 ? null : EditTextReader.withSuffix(money_kg, ""));
        et_goods_kg.setText(good_kg == 0 ? null : EditTextReader.withSuffix(good_kg, ""));

        // Only the volume and weight modes move focus, to their price field; mode 2 has no input
        // to focus.
        if (type == 0) {
            rb_volume.setChecked(true);
            et_money_stere.requestFocus();
        } else if (type == 1) {
            rb_weight.setChecked(true);
            et_money_kg.requestFocus();
        } else if (type == 2) {
            rb_no.setChecked(true);
        }
    }

    @Override
    public void initListener() {
        tv_title_right.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);

        // Each handler sets all three checked states by hand, so exactly one button shows as
        // checked after any click.
        rb_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 0;
                et_money_stere.requestFocus();
                rb_volume.setChecked(true);
                rb_weight.setChecked(false);
                rb_no.setChecked(false);
            }
        });

        rb_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 1;
                et_money_kg.requestFocus();
                rb_volume.setChecked(false);
                rb_weight.setChecked(true);
                rb_no.setChecked(false);
            }
        });

        rb_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 2;
                rb_volume.setChecked(false);
                rb_weight.setChecked(false);
                rb_no.setChecked(true);
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_goodsetfreight;
    }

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

    /**
     * Checks only the fields of the current mode, in order. The first empty one shows a toast and
     * returns before finish(), so the screen stays open for correction.
     */
    private void save() {
        if (type == 0) {
            String stere = EditTextReader.readText(et_money_stere);
            String vl = EditTextReader.readText(et_v_l);
            String vh = EditTextReader.readText(et_v_h);
            String vw = EditTextReader.readText(et_v_w);
            boolean stere1 = StringUtils.isEmpty(stere);
            boolean vl1 = StringUtils.isEmpty(vl);
            boolean vh1 = StringUtils.isEmpty(vh);
            boolean vw1 = StringUtils.isEmpty(vw);
            // Checks run in this order: price per cubic metre, then vl, vh, vw.
            if (stere1) {
                ToastUtil.showToast(this, "请输入（元/立方米）");
                return;
            }
            if (vl1) {
                ToastUtil.showToast(this, "请输入商品体积:长");
                return;
            }
            if (vh1) {
                ToastUtil.showToast(this, "请输入商品体积:宽");
                return;
            }
            if (vw1) {
                ToastUtil.showToast(this, "请输入商品体积:高");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("type", 0);
            intent.putExtra("stere", stere);
            intent.putExtra("vl", vl);
            intent.putExtra("vh", vh);
            intent.putExtra("vw", vw);
            // The caller must check for result code 2018 to receive these extras.
            setResult(2018, intent);
        } else if (type == 1) {
            String moneyWeight = EditTextReader.readText(et_money_kg);
            String goodsKg = EditTextReader.readText(et_goods_kg);
            boolean moneyWeight1 = StringUtils.isEmpty(moneyWeight);
            boolean goodsKg1 = StringUtils.isEmpty(goodsKg);
            if (moneyWeight1) {
                ToastUtil.showToast(this, "请输入（元/公斤）");
                return;
            }
            if (goodsKg1) {
                ToastUtil.showToast(this, "请输入商品重量");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("type", 1);
            intent.putExtra("money_kg", moneyWeight);
            intent.putExtra("good_kg", goodsKg);
            setResult(2018, intent);
        } else if (type == 2) {
            Intent intent = new Intent();
            intent.putExtra("type", 2);
            setResult(2018, intent);
        }

        // Reached for every mode once its checks pass; for a mode outside 0–2 the screen closes
        // with no result set.
        finish();
    }
}
