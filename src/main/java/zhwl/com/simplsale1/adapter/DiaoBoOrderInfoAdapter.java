/*
 * Binds GoodsBean rows to item_diaobbo_order_goods cards through the lemon RecyclerAdapter. The
 * adapter only creates OrderHolder instances. Each holder looks up its views once in
 * onInitializeView and then rewrites them in setData for every item it shows. setData builds a
 * one-line goods label, colours the card by sale type, shows count, price and subtotal, and hides
 * each remark block whose text is empty.
 */
package zhwl.com.simplsale1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.RecyclerAdapter;
import cn.lemon.view.adapter.BaseViewHolder;

import app.text.EditTextReader;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.utils.StringUtils;

public class DiaoBoOrderInfoAdapter extends RecyclerAdapter<GoodsBean> {
    public DiaoBoOrderInfoAdapter(Context context) {
        super(context);
    }

    /**
     * Every viewType gets the same holder, so the list has a single row layout.
     */
    @Override
    public BaseViewHolder<GoodsBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(parent);
    }

    /**
     * This is an inner, non-static class, so each holder keeps a reference to the enclosing
     * adapter.
     */
    public class OrderHolder extends BaseViewHolder<GoodsBean> {

        public View rootView;


        public TextView tv_goods_artNo_name_spec_discount;
        public ImageView iv_sale_type;
        public TextView tv_text_count;//数量
        public TextView tv_count;
        public TextView tv_text_price;//单价
        public TextView tv_cost_price;
        public TextView tv_text_subtotal;//小计
        public TextView tv_subtotal;

        public TextView tv_text_remarks;//备注
        public TextView tv_mutil_remarks;
        public LinearLayout ll_multi_remarks;
        public TextView tv_good_remarks;
        public LinearLayout ll_goods_remarks;
        public TextView tv_good_trade_remarks;
        public LinearLayout ll_trade_remarks;
        public TextView delete;
        public LinearLayout ll_item;

        public OrderHolder(ViewGroup parent) {
            super(parent, R.layout.item_diaobbo_order_goods);
        }

        /**
         * Fills the view fields from the inflated row. setData uses them without null checks, so
         * every id here must exist in item_diaobbo_order_goods.
         */
        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_goods_artNo_name_spec_discount = (TextView) findViewById(R.id.tv_goods_artNo_name_spec_discount);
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
         * Adds nothing to the base click handling, so a row tap does only what the base class
         * does.
         */
        @Override
        public void onItemViewClick(GoodsBean model) {
            super.onItemViewClick(model);

        }

        @Override
        public void setData(GoodsBean data) {
            super.setData(data);
            // The label joins up to three parts in this order: art number, goods name and model.
            // "/" is handed to joinSeparator between parts, and missing parts are skipped. If all
            // three are empty the label stays "" and the row shows blank text.
            String goodName = "";
            if (!StringUtils.isEmpty(data.getCGNum())) {
                StringBuilder reader = EditTextReader.newBuilder("");
                goodName = reader.append(data.getCGNum()).toString();
                if (!StringUtils.isEmpty(data.getCGName())) {
                    goodName = EditTextReader.appendGoodsName(data,
                            EditTextReader.joinSeparator(goodName, "/"));
                }
                if (!StringUtils.isEmpty(data.getCModel())) {
                    goodName = EditTextReader.appendModel(data,
                            EditTextReader.joinSeparator(goodName, "/"));
                }
            } else {
                // Without an art number, the goods name starts a fresh builder. The model is
                // joined after it only when the name exists.
                if (!StringUtils.isEmpty(data.getCGName())) {
                    goodName = EditTextReader.appendGoodsName(data, EditTextReader.newBuilder(""));
                    if (!StringUtils.isEmpty(data.getCModel())) {
                        goodName = EditTextReader.appendModel(data,
                                EditTextReader.joinSeparator(goodName, "/"));
                    }
                } else if (!StringUtils.isEmpty(data.getCModel())) {
                    // Only the model is present, so it is appended to an empty builder with no
                    // separator.
                    StringBuilder reader = EditTextReader.newBuilder("");
                    goodName = EditTextReader.appendModel(data, reader);
                }
            }
            tv_goods_artNo_name_spec_discount.setText(goodName);
            // A TextView must be selected for marquee scrolling to run, so this matters when the
            // layout uses that ellipsize mode.
            tv_goods_artNo_name_spec_discount.setSelected(true);

            // Sale type -1 shows the give icon and give background, and 1 shows the return icon
            // and return background. Any other value hides the icon and resets the background to
            // white, which recycled holders need so they drop the previous item's look.
            if (data.getSaleType() == -1) {
                iv_sale_type.setVisibility(View.VISIBLE);
                iv_sale_type.setImageResource(R.drawable.give);
                ll_item.setBackgroundResource(R.color.order_give_backg_color);
            } else if (data.getSaleType() == 1) {
                iv_sale_type.setVisibility(View.VISIBLE);
                iv_sale_type.setImageResource(R.drawable.goods_return);
                ll_item.setBackgroundResource(R.color.order_return_backg_color);
            } else {
                iv_sale_type.setVisibility(View.GONE);
                ll_item.setBackgroundResource(R.color.white_all);
            }
            // Appending "" turns each value into text, so setText treats it as characters and not
            // as a string resource id.
            tv_count.setText(data.getAllNumber() + "");
            tv_cost_price.setText(data.getEditPrice() + "");
            tv_subtotal.setText(data.getTotalMoney() + "");
            // Without a style number the whole multi-remarks block is hidden. With one, the block
            // is shown and the inner text view is toggled.
            if (StringUtils.isEmpty(data.getcStyleNo())) {
                ll_multi_remarks.setVisibility(View.GONE);
            }else {
                ll_multi_remarks.setVisibility(View.VISIBLE);
                if (data.getMutliString() != null) {
                    tv_mutil_remarks.setVisibility(View.VISIBLE);
                    // A null part inside the multi string prints as the literal text "null", and
                    // replaceAll removes every occurrence. For example, "red/null/3" becomes
                    // "red//3".
                    tv_mutil_remarks.setText(data.getMutliString().toString().replaceAll("null", ""));
                } else {
                    tv_mutil_remarks.setVisibility(View.GONE);
                }
            }
            // Each remark block is hidden when its text is empty, so a recycled holder does not
            // keep an older item's remark.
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
