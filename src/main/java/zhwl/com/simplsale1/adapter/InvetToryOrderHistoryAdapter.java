/*
 * Lists past stock-count orders, one row per order, and opens a detail screen when a row is
 * tapped. setData writes the start time, the end time when there is one, the handler, depot name,
 * goods count and order id. A tap builds an Intent for InverToryHistoryInfoActivity with the row's
 * bean under the "ordermessage" extra and starts it from the adapter's Context.
 */
package zhwl.com.simplsale1.adapter;

import android.content.Context;
import android.content.Intent;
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
import zhwl.com.simplsale1.pandian.InverToryHistoryInfoActivity;
import zhwl.com.simplsale1.utils.StringUtils;

/**
 ** 历史盘点单列表的适配器
 */
public class InvetToryOrderHistoryAdapter extends RecyclerAdapter<InvetToryOrderBean> {

    public LinearLayout lastLL;
    public GoodsBean lastBean;
    public int lastPosition = -1;
    public Context context;
    /**
     * The preferences file "settings" is opened in private mode (0) once, when the adapter is
     * built.
     */
    public final SharedPreferences sp_setting;


    public InvetToryOrderHistoryAdapter(Context context) {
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
        public TextView tv_time_end;
        public Button tv_pandian_huizong;
        public Button tv_pandian_wode;
        public Button tv_pandian_luru;
        public Button tv_pandian_delete;




        public CustomerHolder(ViewGroup parent) {
            super(parent, R.layout.item_invettoryorder_history);
        }

        /**
         * Only the six text views are looked up here.
         */
        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_time = findViewById(R.id.tv_time);
            tv_time_end = findViewById(R.id.tv_time_end);
            tv_hand_man = findViewById(R.id.tv_hand_man);
            tv_store_name = findViewById(R.id.tv_store_name);
            tv_goods_kinds = findViewById(R.id.tv_goods_kinds);
            tv_order_no = findViewById(R.id.tv_order_no);

        }

        @Override
        public void onItemViewClick(final InvetToryOrderBean data) {
            super.onItemViewClick(data);
            Intent intent=new Intent(context,InverToryHistoryInfoActivity.class);
            intent.putExtra("ordermessage",data);
            context.startActivity(intent);

        }

        @Override
        public void setData(final InvetToryOrderBean data) {
            super.setData(data);

            tv_time.setText(PrintUtils2.formatJsonDate(0,data.getCOrderDt()));
            // An empty end date skips this line, so the end-time view is left as it was.
            if (!StringUtils.isEmpty(data.getCEndDt())){
                tv_time_end.setText(PrintUtils2.formatJsonDate(0,data.getCEndDt()));//盘点结束时间
            }

            tv_hand_man.setText(data.getCMkUserName());
            tv_store_name.setText(data.getCDepotName());
            // Prefixing "" makes the count text, so setText does not take it as a resource id.
            tv_goods_kinds.setText(""+data.getCTotalNum());
            tv_order_no.setText(data.getCId());



        }
    }

    /**
     * These callbacks get the pressed view and the row's bean.
     */
    public interface OrderBtnClickListener{
        void pandianHuiZong(View v,InvetToryOrderBean data);
        void pandianWoDe(View v,InvetToryOrderBean data);
        void pandianLuRu(View v,InvetToryOrderBean data);
        void pandianDelete(View v,InvetToryOrderBean data);
    }
    public OrderBtnClickListener orderBtnClickListener;

    public void setOnOrderBtnClickListener(OrderBtnClickListener orderBtnClickListener) {
        this.orderBtnClickListener = orderBtnClickListener;
    }

}
