/*
 * Shows inventory-count detail beans as rows in a RecyclerAdapter list, each inflated from
 * item_huizong_ying_kui. The adapter stores a type code and a Context at construction. Every
 * OrderHolder reads that type in setData to pick one colour for the three quantity views, so all
 * rows of one adapter share the same colour. Within a holder, setData uses the views looked up in
 * onInitializeView, so those lookups must happen before any data is bound.
 */
package zhwl.com.simplsale1.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.PanYingKuiLouPingBean;

public class PanYIngPingLoukAdapter extends RecyclerAdapter<PanYingKuiLouPingBean.JsonDetailBean> {
    public Context context;
    /**
     * Chooses the quantity text colour in setData. Values 1, 2 and 3 each map to their own colour
     * resource. Any other value, including the default 0, falls through to R.color.pandian_loupan.
     */
    public int type = 0;

    public PanYIngPingLoukAdapter(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    @Override
    public BaseViewHolder<PanYingKuiLouPingBean.JsonDetailBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new PanYIngPingLoukAdapter.OrderHolder(parent);
    }

    public class OrderHolder extends BaseViewHolder<PanYingKuiLouPingBean.JsonDetailBean> {
        public TextView tv_name, tv_yanse, tv_chima, tv_zhangmianshuliang, tv_shipanshuliang, tv_pandianchayi;
        public LinearLayout ll_multi;
        public LinearLayout ll_color;
        public LinearLayout ll_size;

        /**
         * Every holder inflates this single layout, whatever viewType onCreateBaseViewHolder
         * receives.
         */
        public OrderHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_huizong_ying_kui);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_name = findViewById(R.id.tv_name);
            tv_yanse = findViewById(R.id.tv_yanse);
            tv_chima = findViewById(R.id.tv_chima);
            tv_zhangmianshuliang = findViewById(R.id.tv_zhangmianshuliang);
            tv_shipanshuliang = findViewById(R.id.tv_shipanshuliang);
            tv_pandianchayi = findViewById(R.id.tv_pandianchayi);
            ll_multi = findViewById(R.id.ll_multi);
            ll_color = findViewById(R.id.ll_color);
            ll_size = findViewById(R.id.ll_size);
        }

        @Override
        public void onItemViewClick(PanYingKuiLouPingBean.JsonDetailBean orderBean) {
            super.onItemViewClick(orderBean);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void setData(PanYingKuiLouPingBean.JsonDetailBean scmGoodsBean) {
            super.setData(scmGoodsBean);
            tv_name.setText(scmGoodsBean.getCGName());
            // Only IMultiStyle equal to 1 shows the colour and size rows. Both branches set
            // visibility because a holder can be bound again to a different bean, and rows shown
            // for a multi-style item must be hidden for a plain one.
            if (scmGoodsBean.getIMultiStyle() == 1) {
                ll_color.setVisibility(View.VISIBLE);
                ll_size.setVisibility(View.VISIBLE);
                // The colour and size text is written only here. When the rows are hidden, any
                // earlier text stays in the views but is not displayed.
                tv_yanse.setText(scmGoodsBean.getCColor());
                tv_chima.setText(scmGoodsBean.getCSize());
            } else {
                ll_color.setVisibility(View.GONE);
                ll_size.setVisibility(View.GONE);
            }
            // A single colour resource is applied to all three quantity views, so they always
            // match within a row.
            if (type == 2) {
                tv_zhangmianshuliang.setTextColor(context.getResources().getColor(R.color.pandian_panying));
                tv_shipanshuliang.setTextColor(context.getResources().getColor(R.color.pandian_panying));
                tv_pandianchayi.setTextColor(context.getResources().getColor(R.color.pandian_panying));
            } else if (type == 1) {
                tv_zhangmianshuliang.setTextColor(context.getResources().getColor(R.color.pandian_panping));
                tv_shipanshuliang.setTextColor(context.getResources().getColor(R.color.pandian_panping));
                tv_pandianchayi.setTextColor(context.getResources().getColor(R.color.pandian_panping));
            } else if (type == 3) {
                tv_zhangmianshuliang.setTextColor(context.getResources().getColor(R.color.pandian_pankui));
                tv_shipanshuliang.setTextColor(context.getResources().getColor(R.color.pandian_pankui));
                tv_pandianchayi.setTextColor(context.getResources().getColor(R.color.pandian_pankui));
            } else {
                tv_zhangmianshuliang.setTextColor(context.getResources().getColor(R.color.pandian_loupan));
                tv_shipanshuliang.setTextColor(context.getResources().getColor(R.color.pandian_loupan));
                tv_pandianchayi.setTextColor(context.getResources().getColor(R.color.pandian_loupan));
            }
            // Only the difference view receives text in this method; the other two quantity views
            // keep whatever text the layout gives them. The count and the unit are concatenated
            // with no separator, so a count of 3 with unit u shows the label followed by 3u.
            tv_pandianchayi.setText("盘点差异:" + scmGoodsBean.getCReqNum() + scmGoodsBean.getCBasicUnit());

        }
    }
}
