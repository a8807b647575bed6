/*
 * Lets the user set a stock change for each MultiColorSizeBean in a list. The sign of the change
 * is kept in the bean itself: the add button makes it non-negative, the subtract button makes it
 * non-positive, and typed values inherit that sign. Each edit recomputes the row's end-stock label
 * from getcStock2 and the change, with getIsAdd choosing the direction. It then stores store +
 * change through setcStock1Double and calls the optional no-argument onNumberChanged so the caller
 * can re-read the list. MyTextVatcher applies a typed change the same way but refreshes every row
 * afterwards.
 */
package zhwl.com.simplsale1.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.MultiColorSizeBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class MultiChangeStoreNewAdapter extends RecyclerView.Adapter<MultiChangeStoreNewAdapter.MyViewHolder> {

    /**
     * Read by position; the rows write their edits into these beans, so the caller's list holds
     * the results.
     */
    public List<MultiColorSizeBean> multiColorSizeBeans;
    public Context context;

    public MultiChangeStoreNewAdapter(Context context, List<MultiColorSizeBean> multiColorSizeBeans) {
        this.multiColorSizeBeans = multiColorSizeBeans;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return multiColorSizeBeans.size();
    }

    /**
     * Optional; each call site checks it for null.
     */
    public onNumberChanged onNumberChanged;

    public interface onNumberChanged {
        void change();
    }

    public void setOnNumberChangeListener(onNumberChanged onNumberChanged1) {
        this.onNumberChanged = onNumberChanged1;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int i) {
        // With recycling off, this holder is not handed to other positions, so the watcher added
        // below, which is never removed, stays tied to this one bean.
        holder.setIsRecyclable(false);
        // The first end label is getcStock1 plus the stored change, whatever getIsAdd says, e.g.
        // "10" and -3 give 7.0 before replicePointZero.
        final MultiColorSizeBean multiColorSizeBean = multiColorSizeBeans.get(i);

        //是否点击了增加
        holder.btn_zeng.setSelected(true);
        //颜色
        holder.tv_color.setText(multiColorSizeBean.getCColor());
        //规格
        holder.tv_size.setText(multiColorSizeBean.getCSize());
        //原库存
        holder.tv_store.setText(multiColorSizeBean.getcStock1());
        //期末库存
        holder.tv_end_number.setText(Utils.replicePointZero((Utils.parseDouble(multiColorSizeBean.getcStock1())
                + multiColorSizeBean.getChangNumber()) + ""));

        //变化数量EditText
        holder.et_change.setText(Utils.replicePointZero(multiColorSizeBean.getChangNumber() + ""));
        // Added after the field's text is set, so binding does not fire this watcher.
        holder.et_change.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // On empty text the change is treated as 0 and the listener is notified.
                if (StringUtils.isEmpty(s.toString())) {
                    // With an empty field the end label falls back to the original stock label
                    // text.
                    holder.tv_end_number.setText(holder.tv_store.getText().toString().trim());
                    // A cleared field keeps the sign that 减少 gave, so the next typed value still subtracts.
                    multiColorSizeBean.setChangNumber(Math.copySign(0.0, multiColorSizeBean.getChangNumber()));
                    // With no change, the stored stock value becomes the rounded getcStock2 value.
                    multiColorSizeBean.setcStock1Double(NumberUtils.saveToUp(Utils.parseDouble(multiColorSizeBean.getcStock2())) + "");
                    if (onNumberChanged != null) {
                        onNumberChanged.change();
                    }
                } else {
                    double change = Utils.parseDouble(s.toString());
                    // After 减少 (a negative change, or -0 before anything was typed) the typed value
                    // is taken off as well.
                    if (Math.copySign(1.0, multiColorSizeBean.getChangNumber()) < 0) {
                        // After 减少 with a change of -0.0, typing "5" or "-5" both store -5.
                        change = -Math.abs(change);
                    }
                    double store = Utils.parseDouble(multiColorSizeBean.getcStock2());
                    //isAdd为0时累加
                    if (multiColorSizeBean.getIsAdd() == 0) {
                        // With getIsAdd not 0 the signed change is subtracted instead, e.g. store
                        // 10 and change -5 show 15.
                        double sum = store + change;
                        holder.tv_end_number.setText(NumberUtils.saveToUp(sum) + "");
                    } else {
                        double sum = store - change;
                        holder.tv_end_number.setText(NumberUtils.saveToUp(sum) + "");
                    }
                    // Stores the signed value, which the next button tap or edit reads for its
                    // sign.
                    multiColorSizeBean.setChangNumber(change);

                    // Always store + change, whatever getIsAdd says, e.g. store 10 and change -5
                    // store 5.
                    multiColorSizeBean.setcStock1Double((NumberUtils.saveToUp(store + change) + ""));

                    if (onNumberChanged != null) {
                        onNumberChanged.change();
                    }
                }
            }
        });

        //增加
        holder.btn_zeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //这里如果是负数就先转正
                double changeNumber = Math.abs(multiColorSizeBean.getChangNumber());
                // Makes the stored change non-negative, e.g. -4 becomes 4, then recomputes the
                // label and stored stock from getcStock2 and notifies.
                multiColorSizeBean.setChangNumber(changeNumber);
                //取盘点库存
                double store = Utils.parseDouble(multiColorSizeBean.getcStock2());

                if (multiColorSizeBean.getIsAdd() == 0) {
                    double sum = store + changeNumber;
                    holder.tv_end_number.setText(NumberUtils.saveToUp(sum) + "");
                } else {
                    double sum = store - changeNumber;
                    holder.tv_end_number.setText(NumberUtils.saveToUp(sum) + "");
                }
                multiColorSizeBean.setcStock1Double(NumberUtils.saveToUp(store + changeNumber) + "");

                if (onNumberChanged != null) {
                    onNumberChanged.change();
                }

            }
        });
        //减少
        holder.btn_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Makes the stored change non-positive, e.g. 4 becomes -4. An untouched 0.0
                // becomes -0.0, which the text watcher reads as subtract for the next typed value.
                double changeNumber = -Math.abs(multiColorSizeBean.getChangNumber());
                //设置数量变为负数
                multiColorSizeBean.setChangNumber(changeNumber);
                double store = Utils.parseDouble(multiColorSizeBean.getcStock2());

                if (multiColorSizeBean.getIsAdd() == 0) {
                    double sum = store + changeNumber;
                    holder.tv_end_number.setText(NumberUtils.saveToUp(sum) + "");
                } else {
                    double sum = store - changeNumber;
                    holder.tv_end_number.setText(NumberUtils.saveToUp(sum) + "");
                }

                // Store 10 with change -4 stores 6.
                multiColorSizeBean.setcStock1Double(NumberUtils.saveToUp(store + changeNumber) + "");

                if (onNumberChanged != null) {
                    onNumberChanged.change();
                }


            }
        });
    }

    /**
     * Applies typed text to one bean. Empty text sets the change to 0. Otherwise it stores the
     * typed change and, as the stock value, getcStock2 plus or minus that change (by getIsAdd)
     * rounded with saveToUp, then rebinds every row. It does not keep the sign set by 减少.
     */
    public class MyTextVatcher implements TextWatcher {
        public TextView tv_end_number;
        public MultiColorSizeBean multiColorSizeBean;
        public int position;

        public MyTextVatcher(MultiColorSizeBean multiColorSizeBean, int position,
                             TextView tv_end_number) {
            this.multiColorSizeBean = multiColorSizeBean;
            this.position = position;
            this.tv_end_number = tv_end_number;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtils.isEmpty(s.toString())) {
                multiColorSizeBean.setChangNumber(0);
            } else {
                double change = Utils.parseDouble(s.toString());
                double store = Utils.parseDouble(multiColorSizeBean.getcStock2());
                double sum = 0;
                //isAdd为0时累加
                if (multiColorSizeBean.getIsAdd() == 0) {
                    sum = store + change;
                    sum = NumberUtils.saveToUp(sum);
                } else {
                    sum = store - change;
                    sum = NumberUtils.saveToUp(sum);
                }
                multiColorSizeBean.setChangNumber(change);

                multiColorSizeBean.setcStock1Double(sum + "");

                // Rebinds all rows, so every label is redrawn from the updated beans.
                notifyDataSetChanged();

            }

        }

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Parent is passed for layout params, with attachToRoot false because RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_multi_change, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    /**
     * Looks up every view of one row once per inflated item.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView tv_color;
        public TextView tv_size;
        public TextView tv_store;
        public TextView tv_fuhao;
        public EditText et_change;
        public LinearLayout ll_change;
        public TextView btn_zeng;
        public TextView btn_jian;
        public TextView tv_end_number;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.tv_color = (TextView) itemView.findViewById(R.id.tv_color);
            this.tv_size = (TextView) itemView.findViewById(R.id.tv_size);
            this.tv_store = (TextView) itemView.findViewById(R.id.tv_store);
            this.tv_fuhao = (TextView) itemView.findViewById(R.id.tv_fuhao);
            this.et_change = (EditText) itemView.findViewById(R.id.et_change);
            this.ll_change = (LinearLayout) itemView.findViewById(R.id.ll_change);
            this.btn_zeng = (TextView) itemView.findViewById(R.id.btn_zeng);
            this.btn_jian = (TextView) itemView.findViewById(R.id.btn_jian);
            this.tv_end_number = (TextView) itemView.findViewById(R.id.tv_end_number);

        }
    }
}
