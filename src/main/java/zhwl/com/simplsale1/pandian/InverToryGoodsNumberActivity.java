/*
 * Lets the user enter counted quantities for one product in a stock count and returns them to the
 * calling screen. initData loads every stored row for the goods id in the intent and relies on
 * initView having found the views it fills. A single row that is not multi-style gets a big-unit
 * and small-unit entry pair; otherwise a list shows one editable quantity per color and size. When
 * an existing entry arrives as inverToryGoods, its quantities are copied into the field or the
 * rows. Submitting, from the title button or the small-unit field's editor action, writes
 * quantities into multiColorSizeBeanList and returns that list as saveGoods with result code 4320,
 * adding isChange when editing.
 */
package zhwl.com.simplsale1.pandian;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.text.EditTextReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.BaseActivity;
import zhwl.com.simplsale1.bean.PandianBean;
import zhwl.com.simplsale1.db.PandianGoodsInfoDao;
import zhwl.com.simplsale1.db.PandianOrderInfoDao;
import zhwl.com.simplsale1.utils.AndroidBug5497Workaround;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

//商品数量界面
public class InverToryGoodsNumberActivity extends BaseActivity {

    public LinearLayout ll_all_count;
    public LinearLayout ll_multi_color_size1;
    public LinearLayout ll_multi_color_size2;
    public PandianOrderInfoDao pandianOrderInfoDao;
    public PandianGoodsInfoDao pandianGoodsInfoDao;
    /**
     * Rows for the current goods as read from the database. The adapter binds to this list by
     * position, and both submit paths write quantities into it before sending it back whole.
     */
    public List<PandianBean.JsonDetailBean> multiColorSizeBeanList = new ArrayList<>();
    public PandianBean.JsonDetailBean jsonDetailBean;

    public TextView tv_title_right;
    public TextView tv_goods_huohao;
    public TextView tv_goods_name;
    public TextView tv_bar_code;
    public TextView tv_big_unit_price;
    public EditText et_sale_number_big;
    public EditText et_sale_number_small;
    public TextView tv_big_nuit;
    public TextView tv_small_unit;
    public LinearLayout ll_big_unit;
    public RecyclerView rv_multi_color_size;

    public MultiColorSizeAdapter multiColorSizeAdapter;
    /**
     * Entry passed in when an already-counted item is being edited. It is null for a new count,
     * and that also decides whether isChange is sent.
     */
    public PandianBean.JsonDetailBean inverToryGoods;

    @Override
    public void initData() {
        pandianOrderInfoDao = new PandianOrderInfoDao(this);
        pandianGoodsInfoDao = new PandianGoodsInfoDao(this);
        // Cleared so the list holds only this goods' rows if initData runs again.
        multiColorSizeBeanList.clear();

        String goodsid = getIntent().getStringExtra("goodsid");
        inverToryGoods = (PandianBean.JsonDetailBean) getIntent().getSerializableExtra("inverToryGoods");
        // Index 0 is read right after this, so the DAO must return at least one row for goodsid;
        // that first row supplies all header text and the unit conversion.
        List<PandianBean.JsonDetailBean> jsonDetailBeans = pandianGoodsInfoDao.queryById(goodsid);
        jsonDetailBean = jsonDetailBeans.get(0);
        tv_goods_huohao.setText(EditTextReader.createBuilder("货号:").append(jsonDetailBean.getCGNum()).toString());
        tv_goods_name.setText(jsonDetailBean.getCGName());
        tv_bar_code.setText(jsonDetailBean.getCBarcode());
        tv_big_nuit.setText(jsonDetailBean.getCBigUnit());
        tv_small_unit.setText(jsonDetailBean.getCBasicUnit());

        // A zero content means there is no big-unit conversion, so only the basic unit is shown.
        // For example, content 12 with basic unit pcs and big unit box gives 单位:12pcs/box.
        if (jsonDetailBean.getCContent() != 0) {
            tv_big_unit_price.setText(EditTextReader.createBuilder("单位:").append(jsonDetailBean.getCContent()).append(jsonDetailBean.getCBasicUnit())
                    .append("/").append(jsonDetailBean.getCBigUnit()).toString());
        } else {
            tv_big_unit_price.setText(EditTextReader.createBuilder("单位:").append(jsonDetailBean.getCBasicUnit()).toString());
        }

        multiColorSizeBeanList.addAll(jsonDetailBeans);
        // Single-entry mode needs exactly one row whose IMultiStyle is 0; two rows, or one
        // multi-style row, use the list instead. multiColorSizeAdapter is created only in the list
        // branch.
        if (jsonDetailBeans.size() == 1 && jsonDetailBeans.get(0).getIMultiStyle() == 0) {
            ll_all_count.setVisibility(View.VISIBLE);
            ll_multi_color_size2.setVisibility(View.GONE);
        } else {
            ll_all_count.setVisibility(View.GONE);
            ll_multi_color_size2.setVisibility(View.VISIBLE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(InverToryGoodsNumberActivity.this);
            rv_multi_color_size.setLayoutManager(layoutManager);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            multiColorSizeAdapter = new MultiColorSizeAdapter();
            rv_multi_color_size.setAdapter(multiColorSizeAdapter);
            rv_multi_color_size.setNestedScrollingEnabled(false);
        }

        if (inverToryGoods != null) {
            if (inverToryGoods.getIMultiStyle() == 0) {
                // For a non-multi-style entry, the whole stored quantity goes into the small-unit
                // field and the big-unit field stays empty, so submit reads it as small units
                // only.
                et_sale_number_small.setText(inverToryGoods.getCNum1() + "");
            } else {
                // The stored entry keeps its rows as ';'-joined lists, where position j in the
                // style-id list matches position j in the batch list.
                String[] split = inverToryGoods.getCStyleId().split(";");
                String[] split2 = inverToryGoods.getCBatch().split(";");
                for (int i = 0; i < multiColorSizeBeanList.size(); i++) {
                    PandianBean.JsonDetailBean jsonDetailBean = multiColorSizeBeanList.get(i);

                    for (int j = 0; j < split.length; j++) {
                        if (split[j].equals(jsonDetailBean.getCStyleId())) {
                            // Each batch item is split on '/' and its third field becomes that
                            // row's quantity, so an item a/b/5 sets 5. An item with fewer than
                            // three fields throws here.
                            String[] split3 = split2[j].trim().split("/");
                            String s = split3[2];
                            jsonDetailBean.setCNum1(Utils.parseDouble(s));
                        }
                    }
                }
                // Refreshes the rows, which may have been bound before the quantities were copied
                // in; the adapter exists only in list mode.
                multiColorSizeAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void initListener() {
        tv_title_right.setOnClickListener(this);
        // Lets the soft keyboard's action on the small-unit field submit the same way the title
        // button does.
        et_sale_number_small.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //回车键按下事件直接消费,不做处理
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The hardware Enter key-down is consumed without submitting; other editor
                    // actions, including those with a null event, go on to submit.
                    return true;
                }

                String big_number = et_sale_number_big.getText().toString().trim();
                String small_number = et_sale_number_small.getText().toString().trim();
                if (StringUtils.isEmpty(big_number)) {//大数量为空,只取小数量
                    // Writes into row 0, the only row in single-entry mode.
                    multiColorSizeBeanList.get(0).setCNum1(NumberUtils.saveToUp(Utils.parseDouble(small_number)));
                } else {
                    // Example: big 2, content 12 and small 3 give 2*12+3 = 27 basic units before
                    // saveToUp.
                    double smallnumber = NumberUtils.add(small_number,
                            NumberUtils.multiply(big_number, multiColorSizeBeanList.get(0).getCContent()));//大数量乘单位+小数量
                    multiColorSizeBeanList.get(0).setCNum1(NumberUtils.saveToUp(smallnumber));
                }

                // Returning false leaves the action unconsumed, and the activity stays open so the
                // amount can be corrected.
                if (multiColorSizeBeanList.get(0).getCNum1() == 0) {
                    ToastUtil.showToast(InverToryGoodsNumberActivity.this, "商品数量不能为0");
                    return false;
                }

                Intent intent = new Intent();
                // The caller receives the whole row list, including rows left at zero.
                intent.putExtra("saveGoods", (Serializable) multiColorSizeBeanList);//保存
                if (inverToryGoods != null) {
                    intent.putExtra("isChange", true);
                }
                // The caller has to match on result code 4320. setResult must come before finish
                // for the result to be delivered.
                setResult(4320, intent);
                finish();
                return true;
            }
        });
    }

    @Override
    public void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("商品交易");

        LinearLayout ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        ImageView iv_title_back = findViewById(R.id.iv_title_back);
        iv_title_back.setVisibility(View.VISIBLE);
        TextView tv_title_back = findViewById(R.id.tv_title_back);
        tv_title_back.setVisibility(View.VISIBLE);
        tv_title_back.setOnClickListener(this);

        LinearLayout ll_title_right = findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right = findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("提交");

        tv_goods_huohao = findViewById(R.id.tv_goods_huohao);
        tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_bar_code = findViewById(R.id.tv_bar_code);
        tv_big_unit_price = findViewById(R.id.tv_big_unit_price);
        ll_all_count = findViewById(R.id.ll_all_count);
        et_sale_number_big = findViewById(R.id.et_sale_number_big);
        et_sale_number_small = findViewById(R.id.et_sale_number_small);
        tv_big_nuit = findViewById(R.id.tv_big_nuit);
        tv_small_unit = findViewById(R.id.tv_small_unit);
        ll_big_unit = findViewById(R.id.ll_big_unit);
        ll_multi_color_size1 = findViewById(R.id.ll_multi_color_size1);
        ll_multi_color_size2 = findViewById(R.id.ll_multi_color_size2);
        rv_multi_color_size = findViewById(R.id.rv_multi_color_size);

        // Focus and the keyboard go to the small-unit field because, with no big number entered,
        // submit reads that field as the whole quantity.
        et_sale_number_small.requestFocus();
        Utils.showSoftInput(et_sale_number_small);

        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                // Only single-entry mode reads the edit fields here; in list mode the row watchers
                // have already stored each quantity.
                if (multiColorSizeBeanList.size() == 1 && multiColorSizeBeanList.get(0).getIMultiStyle() == 0) {
                    String big_number = EditTextReader.readText(et_sale_number_big);
                    String small_number = EditTextReader.readText(et_sale_number_small);
                    if (StringUtils.isEmpty(big_number)) {//大数量为空,只取小数量
                        multiColorSizeBeanList.get(0).setCNum1(NumberUtils.saveToUp(Utils.parseDouble(small_number)));
                    } else {
                        double smallnumber = NumberUtils.add(small_number,
                                NumberUtils.multiply(big_number, multiColorSizeBeanList.get(0).getCContent()));//大数量乘单位+小数量
                        multiColorSizeBeanList.get(0).setCNum1(NumberUtils.saveToUp(smallnumber));
                    }
                }

                // Because += on an int casts the running sum back to int after each addition, rows
                // of 2.0 and 3.0 give 5. Submission is refused only when the total is 0, so
                // individual rows may still be 0.
                int goodsnumbers = 0;
                for (int i = 0; i < multiColorSizeBeanList.size(); i++) {
                    goodsnumbers += multiColorSizeBeanList.get(i).getCNum1();
                }
                if (goodsnumbers == 0) {
                    ToastUtil.showToast(InverToryGoodsNumberActivity.this, "商品数量不能为0");
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("saveGoods", (Serializable) multiColorSizeBeanList);//保存
                if (inverToryGoods != null) {
                    intent.putExtra("isChange", true);
                }
                setResult(4320, intent);
                finish();
                break;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_pandian_goods_number;
    }

    /**
     * Binds one row per color and size entry. Each row has its own quantity field, which writes
     * straight back into multiColorSizeBeanList.
     */
    public class MultiColorSizeAdapter extends RecyclerView.Adapter<MultiColorSizeViewHolder> {

        @Override
        public MultiColorSizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(InverToryGoodsNumberActivity.this)
                    .inflate(R.layout.item_invertory_multi, parent, false);
            return new MultiColorSizeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MultiColorSizeViewHolder holder, final int position) {
            if (holder.et_multi_count.getTag() instanceof TextWatcher) {
                holder.et_multi_count.removeTextChangedListener((TextWatcher) holder.et_multi_count.getTag());
            }
            holder.tv_multi_color.setText(multiColorSizeBeanList.get(position).getCColor());
            holder.tv_multi_size.setText(multiColorSizeBeanList.get(position).getCSize());
            // A zero quantity is shown as "0", while any other value is shown as its double text,
            // so 5.0 appears as "5.0".
            if (multiColorSizeBeanList.get(position).getCNum1() == 0) {
                holder.et_multi_count.setText("0");
            } else {
                holder.et_multi_count.setText("" + multiColorSizeBeanList.get(position).getCNum1());
            }

            // The watcher from the previous bind is removed before the text is set, so a recycled
            // row's field only writes into the position it is bound to now.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Fires on each edit and stores the parsed value. The watcher is attached
                    // after setText, so filling the field during binding does not rewrite the row.
                    multiColorSizeBeanList.get(position).setCNum1(NumberUtils.saveToUp(Utils.parseDouble(s.toString())));
                }
            };
            holder.et_multi_count.addTextChangedListener(watcher);
            holder.et_multi_count.setTag(watcher);

            // Runs on every bind of position 0, so scrolling the first row back into view focuses
            // it again.
            if (position == 0) {//第一条自动获取焦点,并将软键盘弹出
                holder.et_multi_count.requestFocus();
                Utils.showSoftInput(holder.et_multi_count);
            }
        }

        @Override
        public int getItemCount() {
            return multiColorSizeBeanList.size();
        }
    }

    /**
     * Holds a row's views; the adapter fills only color, size and the quantity field.
     */
    public class MultiColorSizeViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView tv_multi_color;
        public TextView tv_multi_size;
        public TextView tv_multi_store;
        public TextView tv_multi_reduce;
        public EditText et_multi_count;
        public TextView tv_base_unit;

        public MultiColorSizeViewHolder(View itemView) {
            super(itemView);
            this.tv_multi_color = itemView.findViewById(R.id.tv_multi_color);
            this.tv_multi_size = itemView.findViewById(R.id.tv_multi_size);
            this.tv_multi_store = itemView.findViewById(R.id.tv_multi_store);
            this.tv_multi_reduce = itemView.findViewById(R.id.tv_multi_reduce);
            this.et_multi_count = itemView.findViewById(R.id.et_multi_count);
            this.tv_base_unit = itemView.findViewById(R.id.tv_base_unit);
        }
    }
}
