/*
 * Shows order lines (GoodsBean) in item_order_goods rows, built on the RecyclerAdapter and
 * BaseViewHolder base classes. onCreateBaseViewHolder makes an OrderHolder, whose onInitializeView
 * looks up the row's views and whose setData fills them. setData covers the title with a discount
 * suffix, warehouse, sale-type marker, counts, price, subtotal, stored color/size text, remarks,
 * price loss and a Glide thumbnail. Item taps pass through onItemViewClick to the OnItemClick
 * given to setOnItemClick. The adapter's context is shared by all holders for the price-loss
 * dialog and for Glide.
 */
package zhwl.com.simplsale1.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.PrintUtils2;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.bumptech.glide.Glide;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.dialog.QuestionDialog;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class OrderInfoAdapter extends RecyclerAdapter<GoodsBean> {
    /**
     * Used by every holder, both to build the price-loss dialog and as the Glide context.
     */
    public Context context;

    public OrderInfoAdapter(Context context) {
        super(context);
        this.context=context;

    }

    @SuppressLint("NewApi")
    private void showQuestionDialog() {
        final QuestionDialog questionDialog=new QuestionDialog(context);
        questionDialog.create();
        questionDialog.setMessageText("销售时售价相对于预设价格的损失（对应客户的节省）");
        questionDialog.setMingCi("价损: ");
        questionDialog.show();
    }

    @Override
    public BaseViewHolder<GoodsBean> onCreateBaseViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored; every row is an OrderHolder.
        return new OrderHolder(viewGroup);
    }

    public class OrderHolder extends BaseViewHolder<GoodsBean>{
        //        商品名称货号规格名
        public TextView tv_goods_artNo_name_spec_discount;
        //        数量
        public TextView tv_text_count;
        public TextView tv_count;
        //        单价
        public TextView tv_text_price;
        public TextView tv_cost_price;
        //        金额小计
        public TextView tv_text_subtotal;
        public TextView tv_subtotal;
        //        多色码
        public TextView tv_text_remarks;
        public TextView tv_mutil_remarks;
        public LinearLayout ll_multi_remarks;
        public TextView tv_good_remarks;
        public LinearLayout ll_goods_remarks;
        public TextView tv_good_trade_remarks;
        public LinearLayout ll_trade_remarks;
        public LinearLayout ll_item;
        //赠品/退货标志
        public ImageView iv_sale_type;
        //价损
        public TextView tv_text_priceloss,tv_pricleloss;
        //商品图片
        public ImageView iv_good;
        //仓库名称
        public TextView tv_store;
        public TextView delete;

        public View rootView;
        /**
         * Hands the layout id to BaseViewHolder; the view fields remain null until
         * onInitializeView assigns them.
         */
        public OrderHolder(ViewGroup viewGroup) {
            super(viewGroup,R.layout.item_order_goods);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_goods_artNo_name_spec_discount= (TextView) findViewById(R.id.tv_goods_artNo_name_spec_discount) ;
            iv_sale_type = (ImageView) findViewById(R.id.iv_sale_type);
            tv_text_count = (TextView) findViewById(R.id.tv_text_count);
            tv_count = (TextView) findViewById(R.id.tv_count);
            tv_text_price = (TextView) findViewById(R.id.tv_text_price);
            tv_cost_price = (TextView) findViewById(R.id.tv_cost_price);
            tv_text_subtotal = (TextView) findViewById(R.id.tv_text_subtotal);
            tv_subtotal = (TextView) findViewById(R.id.tv_subtotal);
            tv_text_remarks = (TextView) findViewById(R.id.tv_text_remarks);
            tv_mutil_remarks = (TextView) findViewById(R.id.tv_mutil_remarks);
            ll_multi_remarks = (LinearLayout) findViewById(R.id.ll_multi_remarks);
            tv_good_remarks = (TextView) findViewById(R.id.tv_good_remarks);
            ll_goods_remarks = (LinearLayout) findViewById(R.id.ll_goods_remarks);
            tv_good_trade_remarks = (TextView) findViewById(R.id.tv_good_trade_remarks);
            ll_trade_remarks = (LinearLayout) findViewById(R.id.ll_trade_remarks);
            delete = (TextView) findViewById(R.id.delete);
            ll_item = (LinearLayout) findViewById(R.id.ll_item);
            tv_text_priceloss = (TextView) findViewById(R.id.tv_text_priceloss);
            tv_pricleloss = (TextView) findViewById(R.id.tv_pricleloss);
            //商品图片
            iv_good = (ImageView) findViewById(R.id.iv_good);
            tv_store = (TextView) findViewById(R.id.tv_store);
        }

        @Override
        public void onItemViewClick(GoodsBean bean) {
            super.onItemViewClick(bean);
            if (onItemClick!=null){
                onItemClick.onClick(bean);
            }
        }

        @Override
        public void setData(GoodsBean goodsBean) {
            super.setData(goodsBean);
            // Builds the title by joining number, name and model, the same way as
            // OrderGoodsAdapter, before the discount suffix is appended.
            String goodsInfo="";
            if (!StringUtils.isEmpty(goodsBean.getCGNum())) {
                goodsInfo= "" + goodsBean.getCGNum();
                if (!StringUtils.isEmpty(goodsBean.getCGName())){
                    goodsInfo = goodsInfo + "/" + goodsBean.getCGName();
                }
                if (!StringUtils.isEmpty(goodsBean.getCModel())){
                    goodsInfo = goodsInfo + "/" + goodsBean.getCModel();
                }
            } else {
                if (!StringUtils.isEmpty(goodsBean.getCGName())){
                    goodsInfo = "" + goodsBean.getCGName();
                    if (!StringUtils.isEmpty(goodsBean.getCModel())){
                        goodsInfo = goodsInfo + "/" + goodsBean.getCModel();
                    }
                }else {
                    if (!StringUtils.isEmpty(goodsBean.getCModel())) {
                        goodsInfo = "" + goodsBean.getCModel();
                    }
                }
            }
            //设置仓库名称
            tv_store.setText(goodsBean.getcDepotName());
            //设置折扣
            double rebate=goodsBean.getcRebate();
            // A rebate of 1 appends the not-discounted text, and 0 appends nothing. Any other
            // value is multiplied by 10 and formatted by Utils.doubleSaveOne; for example, 0.85
            // becomes 8.5 before formatting. A 'NaN' result falls back to the not-discounted text.
            if (rebate==1){
                goodsInfo = goodsInfo + " (未打折)";
            }else if (rebate != 0) {
                String rebateTxt = Utils.doubleSaveOne(rebate * 10);
                if (rebateTxt.equals("NaN")){
                    goodsInfo = goodsInfo + " (未打折)";

                }else {
                    goodsInfo =goodsInfo+ " (" + rebateTxt + "折)";
                }


            }
            // A tax flag of 1 prefixes the title with '* '.
            if (goodsBean.getiIs_Tax()==1){
                //应税商品 前面加*
                tv_goods_artNo_name_spec_discount.setText("* "+goodsInfo);
            }else {
                tv_goods_artNo_name_spec_discount.setText(goodsInfo);
            }


            tv_goods_artNo_name_spec_discount.setSelected(true);

            // Here sale type -1 is a gift and 1 is a return, unlike the 1 and 2 used by
            // OrderGoodsAdapter; any other value hides the icon and uses a white background.
            if (goodsBean.getSaleType() == -1) {
                //赠品
                iv_sale_type.setVisibility(View.VISIBLE);
                iv_sale_type.setImageResource(R.drawable.give);
                ll_item.setBackgroundResource(R.color.order_give_backg_color);
            }else if (goodsBean.getSaleType() == 1) {
                iv_sale_type.setVisibility(View.VISIBLE);
                iv_sale_type.setImageResource(R.drawable.goods_return);
                ll_item.setBackgroundResource(R.color.order_return_backg_color);
            }else {
                iv_sale_type.setVisibility(View.GONE);
                ll_item.setBackgroundResource(R.color.white_all);
            }
            //商品类型（数量）小单位（大单位换算数量）
            tv_count.setText(Utils.replicePointZero(goodsBean.getAllNumber()+"")+"("+goodsBean.getcPackNum()+")");
            // The count set just above shows the all-units number followed by the pack text in
            // parentheses. The subtotal below goes through Utils.doubleSaveTwo before
            // Utils.replicePointZero.
            tv_cost_price.setText(Utils.replicePointZero(goodsBean.getEditPrice()+""));
            tv_subtotal.setText(Utils.replicePointZero(Utils.doubleSaveTwo(goodsBean.getTotalMoney())));
            // The color/size block appears only for goods with a style number. Its text is read
            // from the bean's stored multi string, not from a database query. A null string hides
            // only the text view and leaves the block visible.
            if (StringUtils.isEmpty(goodsBean.getcStyleNo())){
                ll_multi_remarks.setVisibility(View.GONE);
            }else {
                ll_multi_remarks.setVisibility(View.VISIBLE);
                //显示多色码
                if (goodsBean.getMutliString() != null) {
                    tv_mutil_remarks.setVisibility(View.VISIBLE);
                    String multiString = goodsBean.getMutliString().toString().replace("null", "");
                    tv_mutil_remarks.setText(multiString);
                } else {
                    tv_mutil_remarks.setVisibility(View.GONE);
                }
            }
            // Each remark block is shown only when its note is non-empty, and hidden otherwise so
            // recycled rows drop old notes.
            if (StringUtils.isEmpty(goodsBean.getGoodGiveNote())){
                ll_goods_remarks.setVisibility(View.GONE);
            }else {
                ll_goods_remarks.setVisibility(View.VISIBLE);
                tv_good_remarks.setText(goodsBean.getGoodGiveNote());
            }
            if (StringUtils.isEmpty(goodsBean.getGoodNote())){
                ll_trade_remarks.setVisibility(View.GONE);
            }else {
                ll_trade_remarks.setVisibility(View.VISIBLE);
                tv_good_trade_remarks.setText(goodsBean.getGoodNote());

            }

            // A new listener replaces the previous one each time setData runs.
            tv_text_priceloss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showQuestionDialog();
                }
            });

            //进行价损计算
            double sub=NumberUtils.subtract(NumberUtils.multiply(goodsBean.getCPPrice(),goodsBean.getAllNumber()),goodsBean.getTotalMoney());
            // Price loss here is getCPPrice times getAllNumber minus the line total. For example,
            // 10 × 6 − 54 = 6.
            tv_pricleloss.setText(Utils.replicePointZero(sub+""));
            //商品图片
            if (StringUtils.isEmpty(goodsBean.getcThumbURL())){
                // An empty thumbnail path shows the no-picture drawable instead of starting a
                // load.
                iv_good.setImageResource(R.drawable.goods_no_pic);
            }else {
                // Loads tenantCode/path, showing a loading image meanwhile and an error image on
                // failure. An exception thrown while setting up the request is caught and ignored,
                // which leaves the previous image in place.
                try {
                    Glide.with(context).load(PrintUtils2.tenantCode + "/" + goodsBean.getcThumbURL()).placeholder(R.drawable.image_loadding_small).error(R.drawable.picture_error_small).into(iv_good);
                } catch (Exception e) {
                }
            }
        }
    }
    public interface OnItemClick{
        void onClick(GoodsBean goodsBean);
    }
    /**
     * Null until setOnItemClick is called; taps are dropped while it is null.
     */
    public OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
