/*
 * Shows one stock-count detail line per row: the goods name, an optional color and size, and the
 * book, counted and difference quantities with their unit. setData hides the color and size rows
 * unless the item is multi-style. It colors the three quantity views by the count result type, so
 * the result kinds look different. The holder resolves colors through the Context saved by the
 * adapter's constructor.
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
import zhwl.com.simplsale1.bean.PandianBean;
import zhwl.com.simplsale1.utils.StringUtils;

/**
 ** 盘点汇总明细的适配器
 */
public class HuizongAdapter extends RecyclerAdapter<PandianBean.JsonDetailBean> {

    /**
     * setData uses this to resolve color resources, so it must be non-null before the first row is
     * bound.
     */
    public Context context;


    public HuizongAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public BaseViewHolder<PandianBean.JsonDetailBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(parent);
    }


    /**
     * The holder keeps no state of its own beyond its view references, so setData must set
     * everything that varies between rows.
     */
    public class OrderHolder extends BaseViewHolder<PandianBean.JsonDetailBean> {
        public TextView tv_name;
        public TextView tv_yanse;
        public TextView tv_chima;
        public TextView tv_zhangmianshuliang;
        public TextView tv_shipanshuliang;
        public TextView tv_pandianchayi;
        public LinearLayout ll_multi;
        public LinearLayout ll_color;
        public LinearLayout ll_size;


        public OrderHolder(ViewGroup parent) {
            super(parent, R.layout.item_huizong);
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
        public void onItemViewClick(PandianBean.JsonDetailBean jsonDetailBean) {
            super.onItemViewClick(jsonDetailBean);
        }

        @Override
        public void setData(PandianBean.JsonDetailBean data) {
            super.setData(data);

            tv_name.setText(data.getCGName());

            // Only a value of exactly 1 shows the color and size rows. For any other value both
            // rows are hidden and their old text stays in place, unseen.
            if (data.getIMultiStyle()==1){
                ll_color.setVisibility(View.VISIBLE);
                ll_size.setVisibility(View.VISIBLE);
                // Empty color or size clears the text, so a recycled row does not
                // show the last item's value.
                if (!StringUtils.isEmpty(data.getCColor())){
                    tv_yanse.setText(data.getCColor());
                } else {
                    tv_yanse.setText("");
                }
                if (!StringUtils.isEmpty(data.getCSize())){
                    tv_chima.setText(data.getCSize());
                } else {
                    tv_chima.setText("");
                }
            }
            else {
                ll_color.setVisibility(View.GONE);
                ll_size.setVisibility(View.GONE);
            }

            // The checks run in the order 2, 1, 3, so any other value, such as 0, falls to
            // pandian_loupan. Each branch sets all three views, which keeps a recycled row from
            // showing an earlier row's color.
            if (data.getiINVType()==2){//2盘盈，1盘平，3盘亏，其余为漏盘
                tv_zhangmianshuliang.setTextColor(context.getResources().getColor(R.color.pandian_panying));
                tv_shipanshuliang.setTextColor(context.getResources().getColor(R.color.pandian_panying));
                tv_pandianchayi.setTextColor(context.getResources().getColor(R.color.pandian_panying));
            }else if (data.getiINVType()==1){
                tv_zhangmianshuliang.setTextColor(context.getResources().getColor(R.color.pandian_panping));
                tv_shipanshuliang.setTextColor(context.getResources().getColor(R.color.pandian_panping));
                tv_pandianchayi.setTextColor(context.getResources().getColor(R.color.pandian_panping));
            }else if (data.getiINVType()==3){
                tv_zhangmianshuliang.setTextColor(context.getResources().getColor(R.color.pandian_pankui));
                tv_shipanshuliang.setTextColor(context.getResources().getColor(R.color.pandian_pankui));
                tv_pandianchayi.setTextColor(context.getResources().getColor(R.color.pandian_pankui));
            }else {
                tv_zhangmianshuliang.setTextColor(context.getResources().getColor(R.color.pandian_loupan));
                tv_shipanshuliang.setTextColor(context.getResources().getColor(R.color.pandian_loupan));
                tv_pandianchayi.setTextColor(context.getResources().getColor(R.color.pandian_loupan));
            }
            // Each line appends the quantity and then the basic unit, with no separator, after the
            // label passed to EditTextReader.r, and the resulting string is shown.
            tv_zhangmianshuliang.setText(EditTextReader.r("账面数量:").append(data.getCNum1()).append(data.getCBasicUnit()).toString());
            tv_shipanshuliang.setText(EditTextReader.r("实盘数量:").append(data.getCNum2()).append(data.getCBasicUnit()).toString());
            tv_pandianchayi.setText(EditTextReader.r("盘点差异:").append(data.getCDiffNum()).append(data.getCBasicUnit()).toString());

        }
    }


}
