/*
 * Binds stock-in order beans to the rows of a RecyclerView list. The adapter makes one OrderHolder
 * per row. The holder finds its views once in onInitializeView, and setData then fills them from
 * each bean, picks one color set from the order status and shows the notes row only when there is
 * a note. Row clicks pass through onItemViewClick to the listener stored on the adapter, which the
 * hosting screen sets with setOnItemClickListener.
 */
package zhwl.com.simplsale1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import app.text.EditTextReader;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.InDepotBean;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

/**
 ** 入库单列表的适配器
 */
public class GetInDepotAdapter extends RecyclerAdapter<InDepotBean> {

    /**
     * Saved from the constructor, but setData passes GetInDepotAdapter.this to EditTextReader.F,
     * not this field.
     */
    public Context context;

    public GetInDepotAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public BaseViewHolder<InDepotBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(parent);
    }

    public class OrderHolder extends BaseViewHolder<InDepotBean> {
        public TextView tv_order_time;
        public TextView tv_order_pay;
        public TextView tv_order_hand_man;
        public TextView tv_order_money;
        public TextView tv_order_cord;
        /**
         * Despite its name, this view shows the order's total count from getCTotalNum.
         */
        public TextView tv_order_discount;
        public TextView tv_order_remarks;
        public LinearLayout ll_order_remarks;
        public LinearLayout ll_item;

        /**
         * These are the label views beside the values. setData recolors them together with the
         * values but never sets their text.
         */
        public TextView tv_hand_man_text;
        public TextView tv_order_money_text;
        public TextView tv_order_cord_text;
        public TextView tv_order_remarks_text;

        public OrderHolder(ViewGroup parent) {
            super(parent, R.layout.item_getindepot);
        }

        /**
         * Runs before setData, so the fields are only usable after it. An id missing from
         * item_getindepot leaves its field null, because findViewById returns null when nothing
         * matches.
         */
        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_order_time = findViewById(R.id.tv_order_time);
            tv_order_pay = findViewById(R.id.tv_order_pay);
            tv_order_hand_man = findViewById(R.id.tv_order_hand_man);
            tv_order_money = findViewById(R.id.tv_order_money);
            tv_order_cord = findViewById(R.id.tv_order_cord);
            tv_order_discount = findViewById(R.id.tv_order_discount);
            tv_order_remarks = findViewById(R.id.tv_order_remarks);
            ll_order_remarks = findViewById(R.id.ll_order_remarks);
            ll_item=findViewById(R.id.ll_item);
            tv_hand_man_text=findViewById(R.id.tv_hand_man_text);
            tv_order_money_text=findViewById(R.id.tv_order_money_text);
            tv_order_cord_text=findViewById(R.id.tv_order_cord_text);
            tv_order_remarks_text=findViewById(R.id.tv_order_remarks_text);


        }

        @Override
        public void onItemViewClick(InDepotBean data) {
            super.onItemViewClick(data);
            // The listener is read at click time, so one set after the rows are built still gets
            // clicks. With none set, the click stops at the base handler.
            if (onItemClickListener!=null){
                onItemClickListener.onItemClilc(data);
            }

        }

        @Override
        public void setData(InDepotBean data) {
            super.setData(data);




            // Status 11 puts every label and value in order_revoke_color. Any other status uses
            // text_color, except for the money, count and note values. Both branches set every
            // view, so a recycled row never keeps its previous bean's colors.
            if (data.getCOrderStatus()==11){
                EditTextReader.F(GetInDepotAdapter.this,R.color.order_revoke_color,tv_order_time);//着色
                EditTextReader.F(GetInDepotAdapter.this,R.color.order_revoke_color,tv_hand_man_text);//着色
                EditTextReader.F(GetInDepotAdapter.this,R.color.order_revoke_color,tv_order_hand_man);//着色
                EditTextReader.F(GetInDepotAdapter.this,R.color.order_revoke_color,tv_order_remarks_text);//着色
                EditTextReader.F(GetInDepotAdapter.this,R.color.order_revoke_color,tv_order_cord_text);//着色
                EditTextReader.F(GetInDepotAdapter.this,R.color.order_revoke_color,tv_order_money_text);//着色

                EditTextReader.F(GetInDepotAdapter.this,R.color.order_revoke_color,tv_order_cord);//着色

                EditTextReader.F(GetInDepotAdapter.this,R.color.order_revoke_color,tv_order_money);//着色
                EditTextReader.F(GetInDepotAdapter.this,R.color.order_revoke_color,tv_order_discount);//着色
                EditTextReader.F(GetInDepotAdapter.this,R.color.order_revoke_color,tv_order_remarks);//着色

            }else {

                EditTextReader.F(GetInDepotAdapter.this,R.color.text_color,tv_order_time);//着色
                EditTextReader.F(GetInDepotAdapter.this,R.color.text_color,tv_hand_man_text);//着色
                EditTextReader.F(GetInDepotAdapter.this,R.color.text_color,tv_order_hand_man);//着色
                EditTextReader.F(GetInDepotAdapter.this,R.color.text_color,tv_order_remarks_text);//着色
                EditTextReader.F(GetInDepotAdapter.this,R.color.text_color,tv_order_cord_text);//着色
                EditTextReader.F(GetInDepotAdapter.this,R.color.text_color,tv_order_money_text);//着色

                EditTextReader.F(GetInDepotAdapter.this,R.color.text_color,tv_order_cord);//着色

                // Only these three values differ from the label color for a normal order.
                EditTextReader.F(GetInDepotAdapter.this,R.color.red,tv_order_money);//着色
                EditTextReader.F(GetInDepotAdapter.this,R.color.red,tv_order_discount);//着色
                EditTextReader.F(GetInDepotAdapter.this,R.color.red,tv_order_remarks);//着色

            }
            tv_order_time.setText(Utils.formatTime(data.getCOrderDt()));
            tv_order_hand_man.setText(data.getCMkUserName());
            tv_order_cord.setText(data.getCNo());
            // The total is shown as text, a whole amount without its ".0".
            tv_order_money.setText(Utils.replicePointZero(data.getCTotalMoney()+""));
            // Concatenating with "" turns the count into text, because an int passed straight to
            // setText would be taken as a string resource id.
            tv_order_discount.setText(data.getCTotalNum()+"");

            // An empty note hides the whole notes row. The note text is written only when the row
            // is shown, so a hidden row may still hold old text that nobody sees.
            if (StringUtils.isEmpty(data.getCNote())){
                ll_order_remarks.setVisibility(View.GONE);
            }else {
                ll_order_remarks.setVisibility(View.VISIBLE);
                tv_order_remarks.setText(data.getCNote());
            }



        }
    }

    /**
     * Callback for a tapped row, given the bean bound to that row.
     */
    public interface OnItemClickListener{
        void onItemClilc(InDepotBean data);

    }
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
