package zhwl.com.simplsale1.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.ShowGoodsInfo;
import zhwl.com.simplsale1.print.PrintModle;
import zhwl.com.simplsale1.print.PrintUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

/**
 * 打印商品条码标签：库存列表的“打印”按钮打开，extra "showgoodsinfo" 为 GoodsBean（库存页）或 ShowGoodsInfo（StockActivity），
 * 按商品设置里的标签打印机类型（labelPage_PrinterModel）用 PrintModle 打印输入的份数
 */
public class PrintBarCodeActivity extends BaseActivity {

    public View ll_title_back;
    public TextView tv_goods_name;
    public TextView tv_goods_spec;
    public TextView tv_goods_price;
    public TextView tv_goods_barcode;
    public EditText et_print_number;
    public TextView tv_print;
    public SharedPreferences sp_setting;

    public String goodsName = "";
    public String goodsNum = "";
    public String goodsSpec = "";
    public String goodsUnit = "";
    public String goodsPrice = "";
    public String goodsBarcode = "";

    @Override
    public int getContentView() {
        return R.layout.activity_print_bar_code;
    }

    @Override
    public void initView() {
        ll_title_back = findViewById(R.id.ll_title_back);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.screens_print_bar_code_title);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_goods_spec = (TextView) findViewById(R.id.tv_goods_spec);
        tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
        tv_goods_barcode = (TextView) findViewById(R.id.tv_goods_barcode);
        et_print_number = (EditText) findViewById(R.id.et_print_number);
        tv_print = (TextView) findViewById(R.id.tv_print);
    }

    @Override
    public void initData() {
        sp_setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
        Serializable info = getIntent().getSerializableExtra("showgoodsinfo");
        if (info instanceof GoodsBean) {
            GoodsBean goodsBean = (GoodsBean) info;
            goodsName = goodsBean.getCGName();
            goodsNum = goodsBean.getCGNum();
            goodsSpec = goodsBean.getCModel();
            goodsUnit = goodsBean.getCBasicUnit();
            goodsPrice = Utils.doubleSaveTwo(goodsBean.getCWPrice());
            goodsBarcode = goodsBean.getCBarcode();
        } else if (info instanceof ShowGoodsInfo) {
            ShowGoodsInfo showGoodsInfo = (ShowGoodsInfo) info;
            goodsName = showGoodsInfo.getSalename();
            goodsNum = showGoodsInfo.getSaleNum();
            goodsSpec = showGoodsInfo.getGoodsSize();
            goodsUnit = showGoodsInfo.getOne_danwei();
            goodsPrice = Utils.doubleSaveTwo(showGoodsInfo.getOne_price());
            goodsBarcode = showGoodsInfo.getBarcode();
        }
        tv_goods_name.setText(goodsName);
        tv_goods_spec.setText(StringUtils.EmptyToNothing(goodsSpec) + " " + StringUtils.EmptyToNothing(goodsUnit));
        tv_goods_price.setText(goodsPrice);
        tv_goods_barcode.setText(goodsBarcode);
        et_print_number.setText("1");
        et_print_number.setSelection(1);
    }

    @Override
    public void initListener() {
        ll_title_back.setOnClickListener(this);
        tv_print.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.tv_print:
                printBarCode();
                break;
        }
    }

    private void printBarCode() {
        int number = (int) Utils.parseDouble(et_print_number.getText().toString().trim());
        if (number <= 0) {
            ToastUtil.showToast(this, "请输入打印份数");
            return;
        }
        if (StringUtils.isEmpty(goodsBarcode)) {
            ToastUtil.showToast(this, "该商品没有条码，无法打印");
            return;
        }
        if (!PrintUtils.getInstance(this).getOs()) {
            ToastUtil.showToast(this, "请先连接蓝牙打印机");
            return;
        }
        PrintModle printModle = new PrintModle(this);
        String printerModel = sp_setting.getString("labelPage_PrinterModel", "");
        if (printerModel.contains("ESC")) {
            // ESC 标签打印机一次打一张
            for (int i = 0; i < number; i++) {
                printModle.printShelfSignNoPrice(goodsName, goodsSpec, goodsUnit, goodsPrice, goodsNum, goodsBarcode);
            }
        } else if (printerModel.contains("CPCL")) {
            printModle.printShelfSignNoPrice3(goodsName, goodsPrice, goodsSpec, goodsUnit, goodsNum, goodsBarcode, number + "");
        } else {
            printModle.printShelfSignNoPrice2(goodsName, goodsPrice, goodsSpec, goodsUnit, goodsNum, goodsBarcode, number + "");
        }
    }
}
