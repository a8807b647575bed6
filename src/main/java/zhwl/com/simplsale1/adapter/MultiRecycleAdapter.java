/*
 * Binds each MultiColorSizeBean to a row of four editable fields (color, size, stock, barcode) and
 * writes user edits back into the saveList the caller supplies. setData first detaches the
 * holder's previous watchers. It then fills the fields from the bean and attaches fresh watchers
 * tied to that bean, so the fill itself never records an edit. Each watcher either updates the
 * saveList element equal to the bound bean or, on the first edit, stores the value on the bean and
 * appends it. The list is held by reference, so the caller sees the collected edits through
 * getSaveList or its own reference.
 */
package zhwl.com.simplsale1.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import java.util.List;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.MultiColorSizeBean;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

public class MultiRecycleAdapter extends RecyclerAdapter<MultiColorSizeBean> {
    public MultiAdapter.OnDeleteClickListener onDeleteClickListener;
    public Context context;
    /**
     * Rows that have had at least one edit; this is the caller's own list instance, mutated in
     * place by the watchers.
     */
    public List<MultiColorSizeBean> saveList;

    public List<MultiColorSizeBean> getSaveList() {
        return saveList;
    }

    public MultiRecycleAdapter(Context context, List<MultiColorSizeBean> saveList) {
        super(context);
        this.context = context;
        this.saveList = saveList;
    }


    @Override
    public BaseViewHolder<MultiColorSizeBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(parent);
    }

    public void setOnDeleteClickListener(MultiAdapter.OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public interface OnDeleteClickListener {
        void deletc(View view, int position);
    }

    /**
     * One editable row; the four watcher fields remember the listeners attached on the last bind
     * so that the next bind can detach them.
     */
    public class OrderHolder extends BaseViewHolder<MultiColorSizeBean> {

        public EditText et_color;
        public EditText et_size;
        public EditText et_store;
        public EditText et_number;
        public LinearLayout ll_item;
        private TextWatcher colorWatcher;
        private TextWatcher sizeWatcher;
        private TextWatcher storeWatcher;
        private TextWatcher numberWatcher;

        public OrderHolder(ViewGroup parent) {
            super(parent, R.layout.item_multi);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();

            //设置ItemView的边距
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            //4个参数按顺序分别是左上右下
            params.setMargins(0, 0, -160, 0);
            itemView.setLayoutParams(params);


            et_color = (EditText) findViewById(R.id.et_color);
            et_size = (EditText) findViewById(R.id.et_size);
            et_store = (EditText) findViewById(R.id.et_store);
            et_number = (EditText) findViewById(R.id.et_number);
            ll_item = (LinearLayout) findViewById(R.id.ll_item);
        }

        @Override
        public void onItemViewClick(MultiColorSizeBean multiColorSizeBean) {
            super.onItemViewClick(multiColorSizeBean);
        }

        @Override
        public void setData(final MultiColorSizeBean multiColorSizeBean) {
            super.setData(multiColorSizeBean);
            // A recycled holder still carries the watchers of the bean it showed before; removing
            // them before setText keeps the refill from writing this row's values into that other
            // bean's saveList entry.
            et_color.removeTextChangedListener(colorWatcher);
            et_size.removeTextChangedListener(sizeWatcher);
            et_store.removeTextChangedListener(storeWatcher);
            et_number.removeTextChangedListener(numberWatcher);

            //颜色
            if (StringUtils.isEmpty(multiColorSizeBean.getCColor())) {
                et_color.setText(null);
            } else {
                et_color.setText(multiColorSizeBean.getCColor());
            }
            //尺码
            if (StringUtils.isEmpty(multiColorSizeBean.getCSize())) {
                et_size.setText(null);
            } else {
                et_size.setText(multiColorSizeBean.getCSize());
            }
            //库存
            if (StringUtils.isEmpty(multiColorSizeBean.getcStock1())) {
                et_store.setText(null);
            } else {
                et_store.setText(multiColorSizeBean.getcStock1());
            }
            //条码
            if (StringUtils.isEmpty(multiColorSizeBean.getCBarcode())) {
                et_number.setText(null);
            } else {
                et_number.setText(multiColorSizeBean.getCBarcode());
            }

            // Every bind moves focus to this row's color field and opens the keyboard, so the row
            // bound last ends up focused.
            et_color.requestFocus();
            Utils.showSoftInput(et_color);

            //颜色
            et_color.addTextChangedListener(colorWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // contains and indexOf compare with equals: if the bean is already recorded,
                    // the matching stored element is updated; otherwise the bean itself takes the
                    // value and is appended. Example: typing "Red" in a never-edited row sets its
                    // color and appends it, and a later size edit on that row updates the same
                    // entry instead of adding a second one.
                    if (saveList.contains(multiColorSizeBean)) {
                        int index = saveList.indexOf(multiColorSizeBean);
                        MultiColorSizeBean take = saveList.get(index);
                        take.setCColor(s.toString());
                    } else {
                        multiColorSizeBean.setCColor(s.toString());
                        saveList.add(multiColorSizeBean);
                    }
                }
            });
            //尺码
            et_size.addTextChangedListener(sizeWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same update-or-append rule as the color watcher, applied to the size field.
                    if (saveList.contains(multiColorSizeBean)) {
                        int index = saveList.indexOf(multiColorSizeBean);
                        MultiColorSizeBean take = saveList.get(index);
                        take.setCSize(s.toString());
                    } else {
                        multiColorSizeBean.setCSize(s.toString());
                        saveList.add(multiColorSizeBean);
                    }
                }
            });
            //库存
            et_store.addTextChangedListener(storeWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    //输入的库存不能小于0
                    double number = Utils.parseDouble(s.toString());
                    if (number < 0) {
                        ToastUtil.showToast(context, "库存不能小于0");
                        et_store.setText(null);
                        return;
                    }

                    if (saveList.contains(multiColorSizeBean)) {
                        int index = saveList.indexOf(multiColorSizeBean);
                        MultiColorSizeBean take = saveList.get(index);
                        // Stock is saved from the raw text through setcStock1Double, while setData
                        // reads it back through getcStock1.
                        take.setcStock1Double(s.toString());
                    } else {
                        multiColorSizeBean.setcStock1Double(s.toString());
                        saveList.add(multiColorSizeBean);
                    }
                }
            });
            //条码
            et_number.addTextChangedListener(numberWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same update-or-append rule as the color watcher, applied to the barcode.
                    if (saveList.contains(multiColorSizeBean)) {
                        int index = saveList.indexOf(multiColorSizeBean);
                        MultiColorSizeBean take = saveList.get(index);
                        take.setCBarcode(s.toString());
                    } else {
                        multiColorSizeBean.setCBarcode(s.toString());
                        saveList.add(multiColorSizeBean);
                    }
                }
            });


        }
    }

}
