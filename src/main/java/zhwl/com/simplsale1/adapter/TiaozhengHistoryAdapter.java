/*
 * Shows a history of adjustment records as a RecyclerView list on the lemon RecyclerAdapter base.
 * The adapter creates one OrderHolder per row. The holder finds its text views once in
 * onInitializeView, and setData copies a TiaozhengBean's time, reason, money, id and note into
 * them on every bind.
 */
package zhwl.com.simplsale1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.TiaozhengBean;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class TiaozhengHistoryAdapter extends RecyclerAdapter<TiaozhengBean> {
    
    /**
     * The constructor's context, kept in a public field as well as being passed to the base
     * constructor.
     */
    public Context context;

    public TiaozhengHistoryAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<TiaozhengBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // One holder type serves every row whatever the viewType.
        return new OrderHolder(parent);
    }

    public class OrderHolder extends BaseViewHolder<TiaozhengBean> {

        public TextView tv_order_cord;
        public TextView tv_youhui;
        public TextView tv_money;
        public TextView tv_time;
        public  TextView tv_order_remarks;
        public  LinearLayout ll_order_remarks;




        public OrderHolder(ViewGroup parent) {
            super(parent, R.layout.item_tiaozheng_history);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_time = (TextView) findViewById(R.id.tv_time);
            tv_order_cord = (TextView) findViewById(R.id.tv_order_cord);
            tv_youhui = (TextView) findViewById(R.id.tv_youhui);
            tv_money = (TextView) findViewById(R.id.tv_money);
            tv_order_remarks = (TextView) findViewById(R.id.tv_order_remarks);
            ll_order_remarks = (LinearLayout) findViewById(R.id.ll_order_remarks);
        }

        @Override
        public void onItemViewClick(TiaozhengBean data) {
            super.onItemViewClick(data);

        }

        @Override
        public void setData(TiaozhengBean data) {
            super.setData(data);
            // Only the order time is reformatted, through Utils.formatTime. The other fields are
            // set from the bean as they are.
            tv_time.setText(Utils.formatTime(data.getCOrderDt()));
            tv_youhui.setText(data.getCReason());
            tv_money.setText(data.getCMoney());
            tv_order_cord.setText(data.getCId());
            // The remarks block is shown only for a non-empty note and is hidden otherwise. Hiding
            // it on the empty branch also removes a note left visible by the row's previous bean.
            if(!StringUtils.isEmpty(data.getCNote())){
                ll_order_remarks.setVisibility(View.VISIBLE);
                tv_order_remarks.setText(data.getCNote());
            }else {
                ll_order_remarks.setVisibility(View.GONE);
            }
        }
    }
}
