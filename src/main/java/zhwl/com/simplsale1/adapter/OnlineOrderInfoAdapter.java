/*
 * Shows each GoodsBean of an online order as a line item: a description with discount, a sale-type
 * badge and background, quantity, price, subtotal, price loss, remarks, post-order changes and a
 * thumbnail. setData derives every shown value from the bean. The only other state it uses is the
 * context, the optional item-click listener and the tenant code used to build image URLs. Tapping
 * an item passes its bean to OnItemClick, and tapping the price-loss label opens a dialog that
 * explains that figure.
 */
package zhwl.com.simplsale1.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.bumptech.glide.Glide;

import app.text.EditTextReader;

import app.config.PrintUtils2;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.dialog.QuestionDialog;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class OnlineOrderInfoAdapter extends RecyclerAdapter<GoodsBean> {
    public Context context;
    public OnItemClick onItemClick;

    public OnlineOrderInfoAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The dialog explains the price-loss figure: the loss of the sale price against the preset
     * price, which is what the customer saved.
     */
    @SuppressLint("NewApi")
    private void showQuestionDialog() {
        QuestionDialog questionDialog = new QuestionDialog(context);
        questionDialog.create();
        questionDialog.setMessageText("销售时售价相对于预设价格的损失（对应客户的节省）");
        questionDialog.setMingCi("价损: ");
        questionDialog.show();
    }

    @Override
    public BaseViewHolder<GoodsBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(parent);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public class OrderHolder extends BaseViewHolder<GoodsBean> {

        public TextView tv_goods_artNo_name_spec_discount;// 货号/商品名字/规格
        public ImageView iv_sale_type;
        public TextView tv_text_count;
        public TextView tv_count;
        public TextView tv_text_price;
        public TextView tv_cost_price;
        public TextView tv_text_subtotal;
        public TextView tv_subtotal;
        public TextView tv_text_remarks;// 多规格备注
        public TextView tv_mutil_remarks;
        public LinearLayout ll_multi_remarks;
        public TextView tv_good_remarks;
        public LinearLayout ll_goods_remarks;// 赠送备注(即货品备注)
        public TextView tv_good_trade_remarks;
        public LinearLayout ll_trade_remarks;
        public TextView delete;
        public View rootView;
        public TextView tv_text_priceloss;
        public TextView tv_pricleloss;
        public LinearLayout ll_item;
        public ImageView iv_good;
        public LinearLayout ll_change;
        public TextView tv_change;

        public OrderHolder(ViewGroup parent) {
            super(parent, R.layout.item_onlien_order_goods);
        }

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
            tv_text_priceloss = (TextView) findViewById(R.id.tv_text_priceloss);
            tv_pricleloss = (TextView) findViewById(R.id.tv_pricleloss);
            ll_change = (LinearLayout) findViewById(R.id.ll_change);
            tv_change = (TextView) findViewById(R.id.tv_change);
            iv_good = (ImageView) findViewById(R.id.iv_good);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onItemViewClick(GoodsBean goodsBean) {
            super.onItemViewClick(goodsBean);
            // When no listener has been set, item taps have no effect beyond the base class.
            if (onItemClick != null) {
                onItemClick.onClick(goodsBean);
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void setData(GoodsBean goodsBean) {
            super.setData(goodsBean);

            // Builds "article no / name / model" from whichever parts are non-empty and puts "/"
            // only between parts that are present. With all three present the separator is used
            // twice, with only a name and a model it is used once, and a single part gets none.
            String des = "";
            if (!StringUtils.isEmpty(goodsBean.getCGNum())) {
                des = EditTextReader.newBuilder(des).append(goodsBean.getCGNum()).toString();
                if (!StringUtils.isEmpty(goodsBean.getCGName())) {
                    des = EditTextReader.appendGoodsName(goodsBean, EditTextReader.joinBuilder(des, "/"));
                }
                if (!StringUtils.isEmpty(goodsBean.getCModel())) {
                    des = EditTextReader.appendModel(goodsBean, EditTextReader.joinBuilder(des, "/"));
                }
            } else {
                if (!StringUtils.isEmpty(goodsBean.getCGName())) {
                    des = EditTextReader.appendGoodsName(goodsBean, EditTextReader.newBuilder(des));
                    if (!StringUtils.isEmpty(goodsBean.getCModel())) {
                        des = EditTextReader.appendModel(goodsBean, EditTextReader.joinBuilder(des, "/"));
                    }
                } else {
                    if (!StringUtils.isEmpty(goodsBean.getCModel())) {
                        des = EditTextReader.appendModel(goodsBean, EditTextReader.newBuilder(des));
                    }
                }
            }

            // rebate is a fraction of full price: 1 adds the no-discount suffix, 0 adds nothing,
            // and any other value is multiplied by ten and shown with one decimal in 折 form. For
            // example 0.85 becomes 8.5 and then " (8.5折)". A "NaN" result from the formatter falls
            // back to the no-discount suffix.
            double rebate = goodsBean.getcRebate();
            if (rebate == 1) {
                des = EditTextReader.appendSuffix(des, " (未打折)");
            } else if (rebate != 0) {
                double temp = 10 * rebate;
                String discount = Utils.doubleSaveOne(temp);
                if (discount.equals("NaN")) {
                    des = EditTextReader.appendSuffix(des, " (未打折)");
                } else {
                    des = des + " (" + discount + "折)";
                }
            }

            // Items whose tax flag is 1 get a "* " prefix in front of the description.
            if (goodsBean.getiIs_Tax() == 1) {
                tv_goods_artNo_name_spec_discount.setText("* " + des);
            } else {
                tv_goods_artNo_name_spec_discount.setText(des);
            }
            // A TextView runs marquee scrolling only while it is selected, so this matters if the
            // layout sets marquee ellipsizing for long descriptions.
            tv_goods_artNo_name_spec_discount.setSelected(true);

            // saleType -1 marks a gift and 1 marks a return, each with its own icon and row color.
            // Any other value hides the icon and resets the row to white, which a reused holder
            // needs.
            if (goodsBean.getSaleType() == -1) {
                iv_sale_type.setVisibility(View.VISIBLE);
                iv_sale_type.setImageResource(R.drawable.give);
                ll_item.setBackgroundResource(R.color.order_give_backg_color);
            } else if (goodsBean.getSaleType() == 1) {
                iv_sale_type.setVisibility(View.VISIBLE);
                iv_sale_type.setImageResource(R.drawable.goods_return);
                ll_item.setBackgroundResource(R.color.order_return_backg_color);
            } else {
                iv_sale_type.setVisibility(View.GONE);
                ll_item.setBackgroundResource(R.color.white_all);
            }
            tv_count.setText(goodsBean.getAllNumber() + "");
            tv_cost_price.setText(goodsBean.getEditPrice() + "");

            // The subtotal is formatted to two decimals, while the count and price above use their
            // default string form.
            tv_subtotal.setText(Utils.doubleSaveTwo(goodsBean.getTotalMoney()));
            // With no style number, the whole multi-spec block is hidden. Otherwise the block is
            // shown and its text view is toggled.
            if (StringUtils.isEmpty(goodsBean.getcStyleNo())) {
                ll_multi_remarks.setVisibility(View.GONE);
            } else {
                ll_multi_remarks.setVisibility(View.VISIBLE);
                // Inside the visible block, the text view shows only when the multi-spec value is
                // non-null, and every occurrence of the text "null" is removed from its string
                // form before display.
                if (goodsBean.getMutliString() != null) {
                    tv_mutil_remarks.setVisibility(View.VISIBLE);
                    String multi = goodsBean.getMutliString().toString().replace("null", "");
                    tv_mutil_remarks.setText(multi);
                } else {
                    tv_mutil_remarks.setVisibility(View.GONE);
                }
            }
            // The gift note and the goods note each show their own row only when they are
            // non-empty.
            if (StringUtils.isEmpty(goodsBean.getGoodGiveNote())) {
                ll_goods_remarks.setVisibility(View.GONE);
            } else {
                ll_goods_remarks.setVisibility(View.VISIBLE);
                tv_good_remarks.setText(goodsBean.getGoodGiveNote());
            }
            if (StringUtils.isEmpty(goodsBean.getGoodNote())) {
                ll_trade_remarks.setVisibility(View.GONE);
            } else {
                ll_trade_remarks.setVisibility(View.VISIBLE);
                tv_good_trade_remarks.setText(goodsBean.getGoodNote());
            }
            // A new listener is set on each bind, and all it does is open the explanation dialog.
            tv_text_priceloss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showQuestionDialog();
                }
            });
            // Price loss is preset price × quantity − actual total, computed through NumberUtils.
            // For example, preset 20, quantity 3 and total 54 give 60 − 54 = 6. A negative result
            // means the item sold above the preset price.
            double loss = NumberUtils.subtract(NumberUtils.multiply(goodsBean.getCPPrice(), goodsBean.getAllNumber()), goodsBean.getTotalMoney());
            tv_pricleloss.setText(Utils.replicePointZero(loss + ""));

            // The change row stays hidden only when all three change fields hold these values:
            // number -1, price 0 and no multi-spec change text.
            if (goodsBean.getChangeNumber() == -1 && goodsBean.getChangePrice() == 0 && StringUtils.isEmpty(goodsBean.getChangeMulits())) {
                ll_change.setVisibility(View.GONE);
            } else {
                ll_change.setVisibility(View.VISIBLE);
                String change2 = "";
                // The number and price parts are each added only when their value is non-zero, so
                // a changed price alone gives just the price part.
                if (goodsBean.getChangeNumber() != 0) {
                    change2 = EditTextReader.joinBuilder("", "  修改后的数量：").append(Utils.replicePointZero(goodsBean.getChangeNumber() + "")).toString();
                }
                if (goodsBean.getChangePrice() != 0) {
                    change2 = EditTextReader.joinBuilder(change2, "  修改后的价格：").append(Utils.replicePointZero(goodsBean.getChangePrice() + "")).toString();
                }
                // A multi-spec change goes on a new line when a number or price part already
                // exists (both contain "修改"); otherwise it goes on the same line after two spaces.
                if (!StringUtils.isEmpty(goodsBean.getChangeMulits())) {
                    if (change2.contains("修改")) {
                        change2 = EditTextReader.joinBuilder(change2, "\n  ").append(goodsBean.getChangeMulits()).toString();
                    } else {
                        change2 = EditTextReader.joinBuilder(change2, "  ").append(goodsBean.getChangeMulits()).toString();
                    }
                }
                tv_change.setText(change2);
            }

            // Items without a thumbnail path get the no-picture image. Otherwise Glide loads the
            // path under the tenant code, showing a small placeholder while loading and an error
            // image if the load fails.
            if (StringUtils.isEmpty(goodsBean.getcThumbURL())) {
                iv_good.setImageResource(R.drawable.goods_no_pic);
            } else {
                try {
                    Glide.with(context)
                            .load(PrintUtils2.tenantCode + "/" + goodsBean.getcThumbURL())
                            .placeholder(R.drawable.image_loadding_small)//图片加载出来前，显示的图片
                            .error(R.drawable.picture_error_small)//图片加载失败后，显示的图片
                            .into(iv_good);
                } catch (Exception e) {
                }
            }


        }
    }

    /**
     * Receives the bean of the tapped line item.
     */
    public interface OnItemClick {
        public void onClick(GoodsBean goodsBean1);
    }
}
