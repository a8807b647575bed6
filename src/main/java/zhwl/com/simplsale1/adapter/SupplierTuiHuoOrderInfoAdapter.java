/*
 * Binds the goods lines of a supplier return order into a RecyclerView list built on the lemon
 * RecyclerAdapter base. The adapter only creates OrderHolder instances. Each holder inflates the
 * item layout and looks up its views once in onInitializeView. After that, setData fills those
 * views from a GoodsBean every time the row is bound or reused. Because rows are recycled, setData
 * sets each visibility and background on both sides of every choice, so nothing from a previous
 * bean carries over.
 */
package zhwl.com.simplsale1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class SupplierTuiHuoOrderInfoAdapter extends RecyclerAdapter<GoodsBean> {
    

    public SupplierTuiHuoOrderInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<GoodsBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, so viewType plays no part in which layout is used.
        return new OrderHolder(parent);
    }

    /**
     * Holder for one goods row. setData writes into the fields looked up in onInitializeView, so
     * it only works once that lookup has run.
     */
    public class OrderHolder extends BaseViewHolder<GoodsBean> {

        public TextView tv_good_trade_remarks;
        public TextView tv_goods_artNo_name_spec_discount;
        public ImageView iv_sale_type;
        public TextView tv_text_count;
        public TextView tv_count;
        public TextView tv_text_price;
        public TextView tv_cost_price;
        public TextView tv_text_subtotal;
        public TextView tv_subtotal;
        public TextView tv_text_remarks;
        public TextView tv_mutil_remarks;
        public TextView tv_good_remarks;
        public TextView delete;
        public LinearLayout ll_item;
        public LinearLayout ll_multi_remarks;
        public LinearLayout ll_goods_remarks;
        public LinearLayout ll_trade_remarks;
        public View rootView;


        public OrderHolder(ViewGroup parent) {
            super(parent, R.layout.item_supplier_tuihuo_order_goods);
        }

        /**
         * Looks up the row's child views by id once per holder, so setData does not search the
         * view tree on each bind.
         */
        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_goods_artNo_name_spec_discount = (TextView) findViewById(R.id.tv_goods_artNo_name_spec_discount);//商品名称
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
        }

        /**
         * Tapping a goods row only runs the base class handling; no action is attached here.
         */
        @Override
        public void onItemViewClick(GoodsBean data) {
            super.onItemViewClick(data);

        }

        @Override
        public void setData(GoodsBean data) {
            super.setData(data);

            // Builds the title as number/name/model, joining only the non-empty parts with "/".
            // For example, number "A01", name "Shirt" and an empty model give "A01/Shirt", while
            // an empty number with name "Shirt" and model "M" gives "Shirt/M".
            String Gid = "";
            if (!StringUtils.isEmpty(data.getCGNum())) {
                Gid = Gid + data.getCGNum();
                if (!StringUtils.isEmpty(data.getCGName())) {
                    Gid = Gid + "/" + data.getCGName();
                }
                if (!StringUtils.isEmpty(data.getCModel())) {
                    Gid = Gid + "/" + data.getCModel();
                }

            } else {
                if (!StringUtils.isEmpty(data.getCGName())) {
                    Gid = Gid + data.getCGName();
                    if (!StringUtils.isEmpty(data.getCModel())) {
                        Gid = Gid + "/" + data.getCModel();
                    }
                } else if (!StringUtils.isEmpty(data.getCModel())) {
                    Gid = Gid + data.getCModel();
                }
            }
            // Appends a discount label from the rebate factor. A factor of 1 is labelled as not
            // discounted and 0 adds nothing. Any other value is multiplied by 10 before
            // formatting, so 0.85 passes 8.5 to Utils.doubleSaveOne.
            if (data.getcRebate() == 1) {
                Gid = Gid + " (未打折)";
            }else if(data.getcRebate() == 0){

            }else {
                String discount = Utils.doubleSaveOne(data.getcRebate() * 10);
                // A formatted result of "NaN" is shown with the not-discounted label instead of
                // being printed.
                if (discount.equals("NaN")) {
                    Gid = Gid + " (未打折)";
                } else {
                    Gid = Gid + " (" + discount + "折)";
                }

            }
            tv_goods_artNo_name_spec_discount.setText(Gid);
            // Puts the title view in the selected state, which a TextView needs for marquee
            // scrolling when its layout uses that ellipsize mode.
            tv_goods_artNo_name_spec_discount.setSelected(true);
            // Sale type picks the row marker. -1 uses the give icon and background, 1 uses the
            // return icon and background, and any other value hides the icon on white. Every
            // branch sets the background, so a recycled row never keeps the previous colour.
            if (data.getSaleType() == -1) {
                iv_sale_type.setVisibility(View.VISIBLE);
                iv_sale_type.setImageResource(R.drawable.give);
                ll_item.setBackgroundResource(R.color.order_give_backg_color);
            } else if (data.getSaleType() == 1) {//退货
                iv_sale_type.setVisibility(View.VISIBLE);
                iv_sale_type.setImageResource(R.drawable.goods_return);
                ll_item.setBackgroundResource(R.color.order_return_backg_color);
            } else {
                iv_sale_type.setVisibility(View.GONE);
                ll_item.setBackgroundResource(R.color.white_all);
            }
            // Count and edit price are shown by concatenating the raw values, while the subtotal
            // goes through Utils.doubleSaveTwo.
            tv_count.setText(data.getAllNumber()+"");
            if (StringUtils.isEmpty(data.getEditPrice()+"")) {
                tv_cost_price.setText("");
            } else {
                tv_cost_price.setText(data.getEditPrice()+"");
            }
            tv_subtotal.setText(Utils.doubleSaveTwo(data.getTotalMoney()));


            // The multi-spec block appears only when the bean has a style number. Inside it, the
            // spec line is hidden when getMutliString returns null.
            if (StringUtils.isEmpty(data.getcStyleNo())) {
                ll_multi_remarks.setVisibility(View.GONE);
            } else {
                ll_multi_remarks.setVisibility(View.VISIBLE);
                if (data.getMutliString() != null) {
                    tv_mutil_remarks.setVisibility(View.VISIBLE);
                    // Every literal "null" substring is stripped from the toString output, so
                    // empty parts print as nothing.
                    String mutil = data.getMutliString().toString().replace("null", "");
                    tv_mutil_remarks.setText(mutil);
                } else {
                    tv_mutil_remarks.setVisibility(View.GONE);
                }

            }
            // The gift note and the trade note each have their own block, shown with the text when
            // non-empty and hidden otherwise.
            if (StringUtils.isEmpty(data.getGoodGiveNote())) {
                ll_goods_remarks.setVisibility(View.GONE);
            } else {
                ll_goods_remarks.setVisibility(View.VISIBLE);
                tv_good_remarks.setText(data.getGoodGiveNote());
            }
            if (StringUtils.isEmpty(data.getGoodNote())) {
                ll_trade_remarks.setVisibility(View.GONE);
            } else {
                ll_trade_remarks.setVisibility(View.VISIBLE);
                tv_good_trade_remarks.setText(data.getGoodNote());
            }


        }
    }
}
