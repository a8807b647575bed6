/*
 * Builds the stock list: each GoodsBean becomes a row with a name line, a thumbnail, the current
 * stock, the stock value and the last time, plus a button bar that starts hidden. Tapping a row
 * flips the showButton flag on that bean and on lastBean, then rebinds every row, and setData
 * reads the flag back. Each button in the bar hands its row's bean to the OrderBtnClickListener
 * registered through setOnOrderBtnClickListener, when one is set. isShowAll turns the total-stock
 * block on or off for all rows, and the kcMoneyType setting chooses which unit price the money
 * figures use.
 */
package zhwl.com.simplsale1.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.PrintUtils2;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.bumptech.glide.Glide;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class KucunAdapter extends RecyclerAdapter<GoodsBean> {
    public Context context;
    /**
     * The bean tapped most recently, or null before the first tap; onItemViewClick clears its
     * showButton flag when a different row is tapped, so only one bar stays open.
     */
    public GoodsBean lastBean;
    /**
     * Opened once in the constructor and read on every bind, so a kcMoneyType change shows up on
     * the next refresh without rebuilding the adapter.
     */
    public final SharedPreferences sp_setting;
    public KucunAdapter(Context context) {
        super(context);
        this.context = context;
        sp_setting = context.getSharedPreferences("settings", Context.MODE_PRIVATE);

    }

    /**
     * Stores the flag and rebinds every row, because only setData shows or hides ll_total_store.
     */
    public void isShowAll(boolean isShow) {
        this.isShow = isShow;
        this.notifyDataSetChanged();
    }

    /**
     * False by default, so the total-stock block stays hidden until isShowAll(true) is called.
     */
    public boolean isShow = false;
    /**
     * One callback per action button in the expanded bar; each gets the clicked view and the bean
     * bound to that row when the bar was last bound.
     */
    public interface OrderBtnClickListener {
        void printClick(View v, GoodsBean bean);
        void changGoodsClick(View v, GoodsBean bean);
        void saleClick(View v, GoodsBean bean);
        void destoryClick(View v, GoodsBean bean);
        void changStoreClick(View v, GoodsBean bean);
        void shareClick(View v,GoodsBean bean);
        void stopGoodsClick(View v,GoodsBean bean);
    }
    public LinearLayout lastLL;
    public int lastPosition = -1;

    /**
     * May be null; every button handler in setData checks it and does nothing when it is absent.
     */
    public OrderBtnClickListener orderBtnClickListener;

    @Override
    public BaseViewHolder<GoodsBean> onCreateBaseViewHolder(ViewGroup viewGroup, int i) {
        return new CustomerHolder(viewGroup);
    }

    /**
     *  设置订货按钮监听
     * @param orderBtnClickListener
     */
    public void setOnOrderBtnClickListener(OrderBtnClickListener orderBtnClickListener) {
        this.orderBtnClickListener = orderBtnClickListener;
    }

    /**
     * Inflates item_kucun, looks up its views once in onInitializeView, and fills them again on
     * each setData as RecyclerView recycles the holder.
     */
    public class CustomerHolder extends BaseViewHolder<GoodsBean> {

        public TextView tv_customer_name_compony_address;
        public TextView tv_store_number;
        public TextView tv_money;
        public TextView tv_customer_times;
        public TextView tv_all_money;
        public TextView tv_last_buy;
        public Button tv_change_goods;
        public Button tv_sale;
        public Button tv_print_bar;
        public Button tv_stop_goods;
        public Button tv_change_store;
        public Button tv_destory;
        public Button tv_share;
        public Button tv_order;
        public LinearLayout ll_multi_remarks;
        public LinearLayout ll_cutomer_btn;
        public LinearLayout ll_item;
        public ImageView iv_goods_image;
        public TextView tv_alltext_kucun;
        public TextView tv_allstore_number;
        public TextView tv_allstore_money;
        public LinearLayout ll_total_store;
        public TextView tv_text_kucun;
        public TextView tv_text_time;

        public CustomerHolder(ViewGroup parent) {
            super(parent, R.layout.item_kucun);
        }

        @Override public void onInitializeView() {
            super.onInitializeView();
            tv_customer_name_compony_address = (TextView)findViewById(R.id.tv_customer_name_compony_address);
            tv_store_number = (TextView)findViewById(R.id.tv_store_number);
            tv_money = (TextView)findViewById(R.id.tv_money);
            tv_customer_times = (TextView)findViewById(R.id.tv_customer_times);
            tv_all_money = (TextView)findViewById(R.id.tv_all_money);
            tv_last_buy = (TextView)findViewById(R.id.tv_last_buy);
            tv_text_kucun = (TextView)findViewById(R.id.tv_text_kucun);
            tv_text_time = (TextView)findViewById(R.id.tv_text_time);
            ll_multi_remarks = (LinearLayout)findViewById(R.id.ll_multi_remarks);
            tv_order = ((Button)findViewById(R.id.tv_order));
            tv_change_goods = ((Button)findViewById(R.id.tv_change_goods));
            tv_print_bar = ((Button)findViewById(R.id.tv_print_bar));
            tv_sale = ((Button)findViewById(R.id.tv_sale));
            tv_share = ((Button)findViewById(R.id.tv_share));
            tv_change_store = ((Button)findViewById(R.id.tv_change_store));
            tv_destory = ((Button)findViewById(R.id.tv_destory));
            tv_stop_goods = ((Button)findViewById(R.id.tv_stop_goods));
            ll_cutomer_btn = ((LinearLayout)findViewById(R.id.ll_cutomer_btn));
            ll_item = ((LinearLayout)findViewById(R.id.ll_item));
            iv_goods_image = ((ImageView) findViewById(R.id.iv_goods_image));
            tv_alltext_kucun = ((TextView)findViewById(R.id.tv_alltext_kucun));
            tv_allstore_number = ((TextView)findViewById(R.id.tv_allstore_number));
            tv_allstore_money = ((TextView)findViewById(R.id.tv_allstore_money));
            ll_total_store = ((LinearLayout)findViewById(R.id.ll_total_store));

        }

        /**
         * Rows are matched by CGNo. First tap on A: lastBean is null, so A opens. Tapping A again
         * flips its flag, so it closes. Tapping B then closes A and opens B. notifyDataSetChanged
         * is needed because the holder of the previous row must rebind to hide its bar.
         */
        @Override public void onItemViewClick(final GoodsBean goodsBean) {
            super.onItemViewClick(goodsBean);
            if (lastBean!=null) {
                if (lastBean.getCGNo().equals(goodsBean.getCGNo())){
                    if (lastBean.isShowButton()){
                        lastBean.setShowButton(false);
                    }else {
                        lastBean.setShowButton(true);
                    }
                }else {
                    lastBean.setShowButton(false);
                    goodsBean.setShowButton(true);

                }
                lastBean = goodsBean;
            }else {
                goodsBean.setShowButton(true);
                lastBean = goodsBean;
            }
            notifyDataSetChanged();
        }

        @Override public void setData(GoodsBean goodsBean) {
            super.setData(goodsBean);

            ll_cutomer_btn.setVisibility(View.GONE);

            // Joins whichever of CGNum, CGName and CModel are non-empty, in that order, with "/";
            // for example CGNum "A01", empty name and model "X" give "A01/X", and all three empty
            // give "".
            String message = "";
            if (!StringUtils.isEmpty(goodsBean.getCGNum())) {
                message = new StringBuilder("").append(goodsBean.getCGNum()).toString();
                if (!StringUtils.isEmpty(goodsBean.getCGName())) {
                    message = new StringBuilder(message).append("/").append(goodsBean.getCGName()).toString();
                }
                if (!StringUtils.isEmpty(goodsBean.getCModel())) {
                    message = new StringBuilder(message).append("/").append(goodsBean.getCModel()).toString();
                }

            } else if (!StringUtils.isEmpty(goodsBean.getCGName())) {
                message = new StringBuilder("").append(goodsBean.getCGName()).toString();
                if (!StringUtils.isEmpty(goodsBean.getCModel())) {
                    message = new StringBuilder(message).append("/").append(goodsBean.getCModel()).toString();
                }
            } else if (!StringUtils.isEmpty(goodsBean.getCModel())) {
                message = new StringBuilder("").append(goodsBean.getCModel()).toString();
            }

            // Visibility follows the bean's flag and not the view's state, so a recycled holder
            // never carries an open bar over to another item.
            if (goodsBean.isShowButton()){
                ll_cutomer_btn.setVisibility(View.VISIBLE);
            }else {
                ll_cutomer_btn.setVisibility(View.GONE);
            }
            // Without a thumbnail path a bundled drawable is shown. Otherwise Glide loads the path
            // prefixed with PrintUtils2.tenantCode and "/", with loading and error drawables.
            if (StringUtils.isEmpty(goodsBean.getcThumbURL())) {
                iv_goods_image.setImageResource(R.drawable.goods_no_pic);
            } else {
                Glide.with(context).load(PrintUtils2.tenantCode+"/"+goodsBean.getcThumbURL()).placeholder(R.drawable.image_loadding_small).error(R.drawable.picture_error_small).into(iv_goods_image);
            }
            tv_customer_name_compony_address.setText(message);
            TextPaint paint = tv_customer_name_compony_address.getPaint();
            paint.setAntiAlias(true);
            // An iDelFlag of 1 greys out the row, strikes through the name and relabels the stop
            // button so that it offers to enable the item. Both branches must set every colour and
            // paint flag, because the TextPaint belongs to a recycled view and would otherwise
            // keep the previous item's look.
            if (goodsBean.getiDelFlag() == 1) {
                tv_customer_name_compony_address.setTextColor(Color.parseColor("#999999"));
                // setFlags replaces the whole flag set, so only strike-through remains and the
                // anti-alias flag set just above is dropped.
                paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
                paint.setFakeBoldText(false);
                tv_store_number.setTextColor(Color.parseColor("#999999"));
                tv_money.setTextColor(Color.parseColor("#999999"));
                tv_text_kucun.setTextColor(Color.parseColor("#999999"));
                tv_text_time.setTextColor(Color.parseColor("#999999"));
                tv_last_buy.setTextColor(Color.parseColor("#999999"));
                tv_alltext_kucun.setTextColor(Color.parseColor("#999999"));
                tv_allstore_number.setTextColor(Color.parseColor("#999999"));
                tv_stop_goods.setText("启用商品");
            } else {
                paint.setFlags(0);  //允许锯齿
                paint.setFakeBoldText(true);  //加粗
                tv_customer_name_compony_address.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_store_number.setTextColor(context.getResources().getColor(R.color.text_message_color));
                tv_money.setTextColor(context.getResources().getColor(R.color.red));
                tv_text_kucun.setTextColor(context.getResources().getColor(R.color.text_message_color));
                tv_text_time.setTextColor(context.getResources().getColor(R.color.text_message_color));
                tv_last_buy.setTextColor(context.getResources().getColor(R.color.text_message_color));
                tv_alltext_kucun.setTextColor(context.getResources().getColor(R.color.text_message_color));
                tv_allstore_number.setTextColor(context.getResources().getColor(R.color.text_message_color));
                tv_stop_goods.setText("停用商品");
            }

            // Shows CStock1, the current stock, turned into a string and passed through
            // Utils.replicePointZero.
            tv_store_number.setText(Utils.replicePointZero(goodsBean.getCStock1()+""));
            //统计库存
            if (isShow) {
                // Total stock is written only when the block is visible. Its money figure below is
                // written on every bind.
                ll_total_store.setVisibility(View.VISIBLE);
                tv_allstore_number.setText(Utils.replicePointZero(goodsBean.getcTotalStock()+""));
            }else {
                ll_total_store.setVisibility(View.GONE);
            }
            //库存金额按设置选择单价：1 用 CWPrice，否则用 CPPrice
            int kcMoneyType=sp_setting.getInt("kcMoneyType",1);
            if (kcMoneyType==1) {
                // The same unit price is applied to both the current stock and the total stock,
                // and each product is formatted by doubleSaveTwo and replicePointZero and then
                // prefixed with "￥".
                double priceAll = NumberUtils.multiply(goodsBean.getCWPrice(), goodsBean.getCStock1());
                double priceAll2 = NumberUtils.multiply(goodsBean.getCWPrice(), goodsBean.getcTotalStock());
                tv_money.setText(new StringBuilder("￥").append(Utils.replicePointZero(Utils.doubleSaveTwo(priceAll))).toString());
                //统计库存
                tv_allstore_money.setText(new StringBuilder("￥").append(Utils.replicePointZero(Utils.doubleSaveTwo(priceAll2))).toString());
            }else {
                // Used for any stored kcMoneyType other than 1; both figures use CPPrice here.
                double priceAll = NumberUtils.multiply(goodsBean.getCPPrice(), goodsBean.getCStock1());
                double priceAll2 = NumberUtils.multiply(goodsBean.getCPPrice(), goodsBean.getcTotalStock());
                tv_money.setText(new StringBuilder("￥").append(Utils.replicePointZero(Utils.doubleSaveTwo(priceAll))).toString());
                //统计库存
                tv_allstore_money.setText(new StringBuilder("￥").append(Utils.replicePointZero(Utils.doubleSaveTwo(priceAll2))).toString());

            }

            String lastbuyTime = Utils.formatTime(goodsBean.getcLastTime());
            tv_last_buy.setText(lastbuyTime);
            // This button toggles the bar directly and leaves the bean's showButton flag alone, so
            // the next rebind restores whatever the flag says.
            tv_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ll_cutomer_btn.isShown()){
                        ll_cutomer_btn.setVisibility(View.GONE);
                    }else {
                        ll_cutomer_btn.setVisibility(View.VISIBLE);
                    }
                }
            });
            /**
             * 换货
             */
            tv_change_goods.setOnClickListener(new View.OnClickListener() {
                // New listeners are attached on every bind so that each captures the goodsBean now
                // bound to this recycled holder rather than an earlier item.
                @Override
                public void onClick(View v) {
                    if (orderBtnClickListener != null) {
                        orderBtnClickListener.changGoodsClick(v, goodsBean);
                    }
                }
            });
            /**
             * 打印条码
             */
            tv_print_bar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderBtnClickListener != null) {
                        orderBtnClickListener.printClick(v, goodsBean);
                    }
                }
            });
            /**
             * 销货
             */
            tv_sale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderBtnClickListener!=null){
                        orderBtnClickListener.saleClick(v,goodsBean);
                    }
                }
            });
            /**
             * 分享
             */
            tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderBtnClickListener != null) {
                        orderBtnClickListener.shareClick(v, goodsBean);
                    }
                }
            });
            /**
             * 换仓
             */
            tv_change_store.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderBtnClickListener != null) {
                        orderBtnClickListener.changStoreClick(v, goodsBean);
                    }
                }
            });
            /**
             * 报损
             */
            tv_destory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderBtnClickListener != null) {
                        orderBtnClickListener.destoryClick(v, goodsBean);
                    }
                }
            });
            /**
             *  停用商品
             */
            tv_stop_goods.setOnClickListener(new View.OnClickListener() {
                // The same callback fires whether the label reads stop or enable; the bean's
                // iDelFlag is what tells the two apart.
                @Override public void onClick(View v) {
                    if (orderBtnClickListener != null) {
                        orderBtnClickListener.stopGoodsClick(v, goodsBean);
                    }
                }
            });
        }

    }

}
