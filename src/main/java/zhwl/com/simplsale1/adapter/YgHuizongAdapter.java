/*
 * Shows the summary lines of a stock count as a RecyclerView list of PandianBean.JsonDetailBean
 * rows on the lemon RecyclerAdapter base. Each OrderHolder looks up its views once in
 * onInitializeView. setData then fills the goods name, the colour and size rows for multi-style
 * goods, and three quantity texts with the basic unit appended. Of those quantity texts, setData
 * leaves only the counted quantity visible.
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
import zhwl.com.simplsale1.bean.PandianBean;

public class YgHuizongAdapter extends RecyclerAdapter<PandianBean.JsonDetailBean> {
    
    public Context context;

    public YgHuizongAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<PandianBean.JsonDetailBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder and item_huizong layout, whatever the viewType.
        return new OrderHolder(parent);
    }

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
            tv_name = (TextView) findViewById(R.id.tv_name);
            tv_yanse = (TextView) findViewById(R.id.tv_yanse);
            tv_chima = (TextView) findViewById(R.id.tv_chima);
            tv_zhangmianshuliang = (TextView) findViewById(R.id.tv_zhangmianshuliang);
            tv_shipanshuliang = (TextView) findViewById(R.id.tv_shipanshuliang);
            tv_pandianchayi = (TextView) findViewById(R.id.tv_pandianchayi);
            ll_multi = (LinearLayout) findViewById(R.id.ll_multi);
            ll_color = (LinearLayout) findViewById(R.id.ll_color);
            ll_size = (LinearLayout) findViewById(R.id.ll_size);
        }

        @Override
        public void onItemViewClick(PandianBean.JsonDetailBean data) {
            super.onItemViewClick(data);
        }

        @Override
        public void setData(PandianBean.JsonDetailBean data) {
            super.setData(data);
            tv_name.setText(data.getCGName());
            // An IMultiStyle of 1 shows the colour and size rows with their values. Any other
            // value hides both rows and leaves their text untouched.
            if(data.getIMultiStyle()==1){
                ll_color.setVisibility(View.VISIBLE);
                ll_size.setVisibility(View.VISIBLE);
                tv_yanse.setText(data.getCColor());
                tv_chima.setText(data.getCSize());
            }else{
                ll_color.setVisibility(View.GONE);
                ll_size.setVisibility(View.GONE);
            }
            // The texts labelled 账面数量 and 盘点差异 are hidden on every bind, so only 实盘数量 appears,
            // though all three texts are still filled below.
            tv_pandianchayi.setVisibility(View.GONE);
            tv_zhangmianshuliang.setVisibility(View.GONE);
            // Each label is the prefix, the number and the basic unit joined with no spacing. For
            // example, a count of 5 with unit 件 reads 实盘数量:5件.
            tv_zhangmianshuliang.setText("账面数量:"+data.getCNum1()+data.getCBasicUnit());
            tv_shipanshuliang.setText("实盘数量:"+data.getCNum2()+data.getCBasicUnit());
            tv_pandianchayi.setText("盘点差异:"+data.getCDiffNum()+data.getCBasicUnit());

        }
    }
}
