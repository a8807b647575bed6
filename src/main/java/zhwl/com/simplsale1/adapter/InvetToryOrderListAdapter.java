/*
 * Lists open stock-count orders, each row with four action buttons: summary, my count, enter count
 * and delete. setData fills the order fields, picks the summary button's label from
 * PrintUtils2.printerModel, and attaches new click listeners to the four buttons each time a row
 * is bound. Each press therefore reports the bean now in that row. Every press goes to the one
 * OrderBtnClickListener set on the adapter, and the row click itself does nothing beyond the base
 * handling.
 */
package zhwl.com.simplsale1.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import app.config.PrintUtils2;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.InvetToryOrderBean;

/**
 ** 盘点单列表的适配器
 */
public class InvetToryOrderListAdapter extends RecyclerAdapter<InvetToryOrderBean> {

    public LinearLayout lastLL;
    public GoodsBean lastBean;
    public int lastPosition = -1;
    public Context context;
    /**
     * The preferences file "settings" is opened in private mode (0) once, when the adapter is
     * built.
     */
    public final SharedPreferences sp_setting;


    public InvetToryOrderListAdapter(Context context) {
        super(context);
        this.context=context;
        sp_setting= context.getSharedPreferences("settings",  0);
    }

    @Override
    public BaseViewHolder<InvetToryOrderBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new CustomerHolder(parent);
    }


    public class CustomerHolder extends BaseViewHolder<InvetToryOrderBean> {
        public TextView tv_time;
        public TextView tv_hand_man;
        public TextView tv_store_name;
        public TextView tv_goods_kinds;
        public TextView tv_order_no;
        public Button tv_pandian_huizong;
        public Button tv_pandian_wode;
        public Button tv_pandian_luru;
        public Button tv_pandian_delete;




        public CustomerHolder(ViewGroup parent) {
            super(parent, R.layout.item_invettoryorder);
        }

        /**
         * All four buttons are found here, so setData can attach listeners to them on every bind.
         */
        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_time = findViewById(R.id.tv_time);
            tv_hand_man = findViewById(R.id.tv_hand_man);
            tv_store_name = findViewById(R.id.tv_store_name);
            tv_goods_kinds = findViewById(R.id.tv_goods_kinds);
            tv_order_no = findViewById(R.id.tv_order_no);
            tv_pandian_huizong = findViewById(R.id.tv_pandian_huizong);
            tv_pandian_wode = findViewById(R.id.tv_pandian_wode);
            tv_pandian_luru = findViewById(R.id.tv_pandian_luru);
            tv_pandian_delete = findViewById(R.id.tv_pandian_delete);

        }

        @Override
        public void onItemViewClick(final InvetToryOrderBean data) {
            super.onItemViewClick(data);


        }

        @Override
        public void setData(final InvetToryOrderBean data) {
            super.setData(data);

            // The same PrintUtils2.formatJsonDate call with first argument 0 formats the order
            // date here as in the history list.
            tv_time.setText(PrintUtils2.formatJsonDate(0,data.getCOrderDt()));
            tv_hand_man.setText(data.getCMkUserName());
            tv_store_name.setText(data.getCDepotName());
            tv_goods_kinds.setText(""+data.getCTotalNum());
            tv_order_no.setText(data.getCId());

            // A printerModel of exactly "000" labels the button 盘点汇总, and any other value gives
            // 汇总详情. If printerModel is null, equals throws NullPointerException.
            if (PrintUtils2.printerModel.equals("000")){
                tv_pandian_huizong.setText("盘点汇总");
            }
            else {
                tv_pandian_huizong.setText("汇总详情");
            }
            // Each bind replaces the previous listeners. They capture the final data parameter, so
            // a recycled row reports its new bean, not the one it showed before.
            tv_pandian_huizong.setOnClickListener(new View.OnClickListener() {//盘点汇总
                @Override
                public void onClick(View v) {
                    // The adapter field is read at click time, so a listener set after binding
                    // still receives presses. With none set, the press is ignored.
                    if (orderBtnClickListener!=null){
                        orderBtnClickListener.pandianHuiZong(v,data);
                    }

                }
            });
            tv_pandian_wode.setOnClickListener(new View.OnClickListener() {//我的盘点
                @Override
                public void onClick(View v) {
                    if (orderBtnClickListener!=null){
                        orderBtnClickListener.pandianWoDe(v,data);
                    }
                }
            });
            tv_pandian_luru.setOnClickListener(new View.OnClickListener() {//录入盘点
                @Override
                public void onClick(View v) {
                    if (orderBtnClickListener!=null){
                        orderBtnClickListener.pandianLuRu(v,data);
                    }
                }
            });
            tv_pandian_delete.setOnClickListener(new View.OnClickListener() {//删除盘点
                @Override
                public void onClick(View v) {
                    if (orderBtnClickListener!=null){
                        orderBtnClickListener.pandianDelete(v,data);
                    }
                }
            });



        }
    }

    /**
     * Each method gets the pressed button and the row's bean, and the host decides what each
     * action does.
     */
    public interface OrderBtnClickListener{
        void pandianHuiZong(View v,InvetToryOrderBean data);
        void pandianWoDe(View v,InvetToryOrderBean data);
        void pandianLuRu(View v,InvetToryOrderBean data);
        void pandianDelete(View v,InvetToryOrderBean data);
    }
    public OrderBtnClickListener orderBtnClickListener;

    /**
     * Replaces any earlier listener. Passing null makes all four buttons do nothing.
     */
    public void setOnOrderBtnClickListener(OrderBtnClickListener orderBtnClickListener) {
        this.orderBtnClickListener = orderBtnClickListener;
    }

}
