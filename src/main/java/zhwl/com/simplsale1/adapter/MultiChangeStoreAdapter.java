/*
 * Shows one row per MultiColorSizeBean for changing stock by a typed amount. An add and a subtract
 * button pick the direction, and each change is reported through the onNumberChanged callback.
 * setData binds a bean to an OrderHolder: it resets the row to add mode, fills the color, size and
 * starting-stock labels, then wires the buttons and the change field. Both the buttons and the
 * text listener store the typed amount, unsigned, as the bean's change number before calling back.
 * Values saved in the login preferences decide whether the system keyboard may open for the change
 * field.
 */
package zhwl.com.simplsale1.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import app.text.EditTextReader;

import java.util.List;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.MultiColorSizeBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.view.editLayout.MyEditFoucesChangeListener;
import zhwl.com.simplsale1.view.editLayout.MyTextChangedListener;

public class MultiChangeStoreAdapter extends RecyclerAdapter<MultiColorSizeBean> {
    public Context context;
    public List<MultiColorSizeBean> changeList;
    /**
     * Read on every bind for the stored DEVICE_BRAND and DEVICE_MODEL values that control keyboard
     * use.
     */
    public final SharedPreferences sp_logininfo;

    public MultiChangeStoreAdapter(Context context) {
        super(context);
        this.context = context;
        sp_logininfo = context.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
    }

    @Override
    public BaseViewHolder<MultiColorSizeBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // The holder inflates item_multi_change through the BaseViewHolder constructor.
        return new OrderHolder(parent);
    }

    public class OrderHolder extends BaseViewHolder<MultiColorSizeBean> {
        public TextView tv_color;
        public TextView tv_size;
        public TextView tv_store;
        public TextView tv_fuhao;
        public EditTextDeleteLayout et_change;
        public LinearLayout ll_change;
        public TextView btn_zeng;
        public TextView btn_jian;
        public TextView tv_end_number;

        public OrderHolder(ViewGroup parent) {
            super(parent, R.layout.item_multi_change);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            this.tv_color = (TextView) findViewById(R.id.tv_color);
            this.tv_size = (TextView) findViewById(R.id.tv_size);
            this.tv_store = (TextView) findViewById(R.id.tv_store);
            this.tv_fuhao = (TextView) findViewById(R.id.tv_fuhao);
            this.et_change = (EditTextDeleteLayout) findViewById(R.id.et_change);
            this.ll_change = (LinearLayout) findViewById(R.id.ll_change);
            this.btn_zeng = (TextView) findViewById(R.id.btn_zeng);
            this.btn_jian = (TextView) findViewById(R.id.btn_jian);
            this.tv_end_number = (TextView) findViewById(R.id.tv_end_number);

        }

        @Override
        public void onItemViewClick(MultiColorSizeBean multiColorSizeBean) {
            super.onItemViewClick(multiColorSizeBean);
        }

        /**
         * 0增加，1减去
         */
        public int index = 0;
        /**
         * 获取焦点的位置
         */
        public int focus_position = 0;
        /**
         * 当前绑定的数据
         */
        private MultiColorSizeBean boundBean;

        /**
         * Runs each time the holder is bound to a bean; all listeners are set again here so they
         * capture the new bean.
         */
        @Override
        public void setData(final MultiColorSizeBean multiColorSizeBean) {
            super.setData(multiColorSizeBean);
            // Assigned before any text is set below, so a text listener left from an earlier bind
            // sees a bean that is no longer boundBean and returns without touching it.
            boundBean = multiColorSizeBean;
            // Every bind resets the selection, the minus mark and index to "add", so the buttons
            // and the typed-text sum agree.
            btn_zeng.setSelected(true);
            btn_jian.setSelected(false);
            tv_fuhao.setVisibility(View.GONE);
            index = 0;
            // Color and size are set here and again below with a placeholder for empty values; the
            // later calls decide what shows.
            tv_color.setText(multiColorSizeBean.getCColor());
            tv_size.setText(multiColorSizeBean.getCSize());
            // The starting stock from getcStock1 also fills the end number, until a button or the
            // text listener replaces it.
            tv_store.setText(multiColorSizeBean.getcStock1());
            //默认显示起始库存
            tv_end_number.setText(multiColorSizeBean.getcStock1());
            //如果变了库存，显示已变库存
            if (multiColorSizeBean.getChangNumber() == 0) {
                // A zero change leaves the field empty instead of showing a number.
                et_change.setText(null);
            } else {
                // The field shows the double's string form passed through Utils.replicePointZero,
                // e.g. a change of 5.0 starts as "5.0".
                et_change.setText(Utils.replicePointZero(multiColorSizeBean.getChangNumber() + ""));
            }
            // An empty color shows a placeholder text; likewise for size just below.
            if (StringUtils.isEmpty(multiColorSizeBean.getCColor())) {
                tv_color.setText("无");
            } else {
                tv_color.setText(multiColorSizeBean.getCColor());
            }
            if (StringUtils.isEmpty(multiColorSizeBean.getCSize())) {
                tv_size.setText("无");
            } else {
                tv_size.setText(multiColorSizeBean.getCSize());
            }
            // Switches to add mode, then, if the field has text, sets the end number to stock +
            // change. Example: stock label 10 and field "3" give 13 after NumberUtils.saveToUp.
            // The bean stores 3, and the callback gets the end text, the bean and 3.
            btn_zeng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_zeng.setSelected(true);
                    btn_jian.setSelected(false);
                    tv_fuhao.setVisibility(View.GONE);
                    index = 0;
                    String s_change = EditTextReader.q(et_change);
                    // With an empty field only the mode changes, and nothing is stored or
                    // reported.
                    if (StringUtils.isEmpty(s_change)) {
                        return;
                    }
                    double change = Utils.parseDouble(s_change);
                    // The buttons take the stock from the tv_store label through EditTextReader.b,
                    // not from the bean.
                    double store = EditTextReader.b(tv_store);
                    double sum = store + change;
                    tv_end_number.setText(NumberUtils.saveToUp(sum) + "");
                    multiColorSizeBean.setChangNumber(change);
                    //回调修改后的数值
                    onNumberChanged.change(EditTextReader.P(tv_end_number), multiColorSizeBean, change);
                }
            });
            // Mirror of the add button, but index becomes 1, the minus mark shows and the end
            // number is stock - change, e.g. 10 and "3" give 7. The bean still stores 3, so the
            // direction is kept only in index and the end number.
            btn_jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_zeng.setSelected(false);
                    btn_jian.setSelected(true);
                    tv_fuhao.setVisibility(View.VISIBLE);
                    index = 1;
                    String s_change = EditTextReader.q(et_change);
                    if (StringUtils.isEmpty(s_change)) {
                        return;
                    }
                    double change = Utils.parseDouble(s_change);
                    double store = EditTextReader.b(tv_store);
                    double sum = store - change;
                    tv_end_number.setText(NumberUtils.saveToUp(sum) + "");
                    multiColorSizeBean.setChangNumber(change);
                    //回调修改后的数值
                    onNumberChanged.change(EditTextReader.P(tv_end_number), multiColorSizeBean, change);
                }
            });
            // Number input is set first. For one stored brand, every model except one named model
            // then sets input type 0, which the existing note says turns off the system keyboard.
            et_change.setInputTypeNumber();
            if (sp_logininfo.getString("DEVICE_BRAND", "").equals("alps")) {
                if (!sp_logininfo.getString("DEVICE_MODEL", "").equals("k39tv1_bsp_512")) {
                    //禁用系统键盘
                    et_change.setInputType(0);
                }
            }

            // The row at focus_position, 0 by default and so the first row, takes focus and
            // highlights ll_change. Its condition is the exact opposite of the one above, so the
            // soft keyboard is shown only where the system keyboard was left on.
            if (getAdapterPosition() == focus_position) {
                et_change.requestFocus();
                ll_change.setSelected(true);
                if (!sp_logininfo.getString("DEVICE_BRAND", "").equals("alps")
                        || sp_logininfo.getString("DEVICE_MODEL", "").equals("k39tv1_bsp_512")) {
                    et_change.showSoftInput();
                }
            }

            // The highlight on ll_change follows the change field's focus.
            et_change.setMyEditFoucesChangeListener(new MyEditFoucesChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        ll_change.setSelected(true);
                    } else {
                        ll_change.setSelected(false);
                    }
                }
            });
            et_change.setMyTextChangedListener(new MyTextChangedListener() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stops a listener set for an earlier bean from changing it when the row now
                    // shows another bean.
                    if (multiColorSizeBean != boundBean) {
                        return;
                    }
                    // An empty field puts the stock label's text back as the end number, stores a
                    // change of 0 and reports the stock text.
                    if (StringUtils.isEmpty(s.toString())) {
                        tv_end_number.setText(tv_store.getText().toString().trim());
                        multiColorSizeBean.setChangNumber(0);
                        //回调修改后的数值
                        onNumberChanged.change(EditTextReader.P(tv_store), multiColorSizeBean, 0);

                    } else {
                        double change = Utils.parseDouble(s.toString());
                        // Unlike the buttons, typed changes take the stock from the bean's
                        // getcStock2 value, while the label shows getcStock1.
                        double store = Utils.parseDouble(multiColorSizeBean.getcStock2());
                        // index picks the direction: with stock 10 and "4" typed, add mode gives
                        // 14 and subtract mode gives 6, while the bean stores 4 in both cases.
                        if (index == 0) {
                            double sum = store + change;
                            tv_end_number.setText(NumberUtils.saveToUp(sum) + "");
                        } else {
                            double sum = store - change;
                            tv_end_number.setText(NumberUtils.saveToUp(sum) + "");
                        }
                        multiColorSizeBean.setChangNumber(change);
                        //回调修改后的数值
                        onNumberChanged.change(EditTextReader.P(tv_end_number), multiColorSizeBean, change);
                    }
                }
            });
        }
    }

    /**
     * Called without a null check on every button tap with text and on every field edit, so it
     * must be set before the user can interact with a row.
     */
    public onNumberChanged onNumberChanged;

    public interface onNumberChanged {
        void change(String end_number, MultiColorSizeBean multiColorSizeBean, double changeNumber);
    }

    public void setOnNumberChangeListener(onNumberChanged onNumberChanged1) {
        this.onNumberChanged = onNumberChanged1;
    }

    public void setSaveList(List<MultiColorSizeBean> list1) {
        this.changeList = list1;
    }


}
