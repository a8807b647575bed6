/*
 * Shows a customer's goods purchase history in a RecyclerAdapter list and reports row clicks
 * through OnGoodsItemClick. Each OrderHolder binds a GoodsBean: it builds a display name from the
 * number, name and model, and shows the barcode, base unit and purchase count. A
 * quantity-and-price block is shown only when the bean's total quantity is positive. Clicks are
 * forwarded with the row's adapter position to the listener set through setOnGoodsItemClick.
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
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class CustomerGoodsHistoryAdpater extends RecyclerAdapter<GoodsBean> {
    public Context context;

    public CustomerGoodsHistoryAdpater(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<GoodsBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets the same holder and the same row layout.
        return new OrderHolder(parent);
    }

    /**
     * 每一项商品点击事件回调接口
     */
    public interface OnGoodsItemClick {
        void onItemClick(GoodsBean goodsBean, int position);
    }

    /**
     * 商品点击事件回调接口
     */
    public OnGoodsItemClick onGoodsItemClick;

    /**
     * 设置商品点击事件回调接口
     */
    public void setOnGoodsItemClick(OnGoodsItemClick onItemClick) {
        this.onGoodsItemClick = onItemClick;
    }

    public class OrderHolder extends BaseViewHolder<GoodsBean> {
        public TextView tv_good_name;//商品完整名称 （商品编号/商品名称/型号）
        public TextView tv_good_bar;//条码
        public TextView tv_good_buy;//商品数量
        public TextView tv_good_unit;//商品基础单位
        public TextView tv_good_buy_times;//商品购买次数
        public TextView tv_good_buy_price;//商品购买价格
        public LinearLayout ll_sale; //销售部分

        public OrderHolder(ViewGroup parent) {
            super(parent, R.layout.item_customer_goods_history);
        }

        @Override
        public void onInitializeView() {
            // Views are looked up once per holder and reused for each GoodsBean it binds.
            super.onInitializeView();
            tv_good_name = (TextView) findViewById(R.id.tv_good_name);
            tv_good_bar = (TextView) findViewById(R.id.tv_good_bar);
            tv_good_buy = (TextView) findViewById(R.id.tv_good_buy);
            tv_good_unit = (TextView) findViewById(R.id.tv_good_unit);
            tv_good_buy_times = (TextView) findViewById(R.id.tv_good_buy_times);
            tv_good_buy_price = (TextView) findViewById(R.id.tv_good_buy_price);
            ll_sale = (LinearLayout) findViewById(R.id.ll_sale);
        }

        @Override
        public void onItemViewClick(GoodsBean data) {
            super.onItemViewClick(data);
            // getAdapterPosition gives the row's position at click time. The listener is called
            // directly, so setOnGoodsItemClick must be called before rows can be clicked.
            onGoodsItemClick.onItemClick(data, getAdapterPosition());
        }

        @Override
        public void setData(GoodsBean goodsBean) {
            super.setData(goodsBean);
            // Parts are joined with "/", and an empty number or model is left out together with
            // its separator. For example, number A01, name Pen and an empty model give A01/Pen; an
            // empty number and model give just Pen. The name is always included.
            String nameAll = "";
            if (StringUtils.isEmpty(goodsBean.getCGNum())) {
                if (StringUtils.isEmpty(goodsBean.getCModel())) {
                    nameAll = goodsBean.getCGName();
                } else {
                    nameAll = goodsBean.getCGName() + "/"
                            + goodsBean.getCModel();
                }
            } else {
                if (StringUtils.isEmpty(goodsBean.getCModel())) {
                    nameAll = goodsBean.getCGNum() + "/"
                            + goodsBean.getCGName();
                } else {
                    nameAll = goodsBean.getCGNum() + "/"
                            + goodsBean.getCGName() + "/"
                            + goodsBean.getCModel();
                }
            }
            // buyTimes is turned into text by string concatenation, so it appears in its default
            // string form.
            tv_good_buy_times.setText(goodsBean.getBuyTimes() + "");
            tv_good_name.setText(nameAll);
            tv_good_bar.setText(goodsBean.getCBarcode());
            tv_good_unit.setText(goodsBean.getCBasicUnit());
            // Only a positive total quantity shows the sale block. Zero or a negative total hides
            // it with GONE, so it takes no space in the row. The quantity goes through
            // Utils.replicePointZero and is followed by the base unit.
            if (goodsBean.getAllNumber()>0) {
                ll_sale.setVisibility(View.VISIBLE);
                tv_good_buy.setText("数量：" + Utils.replicePointZero(goodsBean.getAllNumber()+"") + goodsBean.getCBasicUnit());
                // The price is shown in its plain string form, with no further formatting.
                String editPrice = goodsBean.getEditPrice() + "";
                tv_good_buy_price.setText("售价：" + editPrice);
            }else {
                ll_sale.setVisibility(View.GONE);
            }
        }

    }

}
