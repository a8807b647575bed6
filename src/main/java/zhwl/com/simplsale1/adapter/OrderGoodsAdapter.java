/*
 * Binds a list of GoodsBean order lines to rows of the list_main_order_goods layout in a
 * RecyclerView. onCreateViewHolder inflates a row, MyViewHolder looks up its child views once, and
 * onBindViewHolder fills them: title, sale-type marker, quantities, price, subtotal, remarks and
 * price loss. For multi-style goods, onBindViewHolder also reads color/size entries through
 * MultiColorSizeDao, joins them into one string, writes that string back through GoodsInfoDao and
 * then shows it. Both DAOs are built once in the constructor from the same Context and reused on
 * every bind. Row taps go to the listener given to setOnItemClickListener, if one is set.
 */
package zhwl.com.simplsale1.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.MultiColorSizeBean;
import zhwl.com.simplsale1.db.GoodsInfoDao;
import zhwl.com.simplsale1.db.MultiColorSizeDao;
import zhwl.com.simplsale1.dialog.QuestionDialog;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

/**
 * 订单商品列表adapter
 */
public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsAdapter.MyViewHolder> {
    public Context context;
    /**
     * Backing list read by getItemCount and onBindViewHolder; it is kept by reference, so the
     * caller must notify the adapter after changing it.
     */
    public List<GoodsBean> list;
    /**
     * Used only for rows whose multi-style flag is 1, to load that line's color/size entries on
     * each bind.
     */
    public final MultiColorSizeDao multiColorSizeDao;
    public final GoodsInfoDao goodsInfoDao;

    public OrderGoodsAdapter(Context context, List<GoodsBean> list) {
        this.context = context;
        this.list = list;
        multiColorSizeDao=new MultiColorSizeDao(context);
        goodsInfoDao=new GoodsInfoDao(context);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Null until setOnItemClickListener is called; row taps do nothing while it is null.
     */
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Every view is set in both branches of each condition, so a recycled holder never keeps the
     * previous item's icon, background, remark sections or texts.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        GoodsBean goodsBean =list.get(position);
        // Joins whichever of number, name and model are non-empty with '/' in that order. For
        // example, number A01, empty name and model 500g give A01/500g. If all three are empty,
        // the title stays empty.
        String goodsInfo="";
        if (!StringUtils.isEmpty(goodsBean.getCGNum())) {
            goodsInfo="" + goodsBean.getCGNum();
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
        // A tax flag of 1 prefixes the title with '* '; any other value leaves it bare.
        if (goodsBean.getiIs_Tax()==1){
            //应税商品 前面加*
            holder.tv_goods_artNo_name_spec.setText("* "+goodsInfo);
        }else {
            holder.tv_goods_artNo_name_spec.setText(goodsInfo);
        }

        // A TextView with marquee ellipsizing scrolls only while it is selected.
        holder.tv_goods_artNo_name_spec.setSelected(true);

       // Sale type 1 is a gift and 2 is a return, each with its own icon and background colour.
       // Any other value hides the icon and uses a white background.
       if (goodsBean.getSaleType() == 1) {
           //赠品
           holder.iv_sale_type.setVisibility(View.VISIBLE);
           holder.iv_sale_type.setImageResource(R.drawable.give);
           holder.ll_item.setBackgroundResource(R.color.order_give_backg_color);
       }else if (goodsBean.getSaleType() == 2) {
           holder.iv_sale_type.setVisibility(View.VISIBLE);
           holder.iv_sale_type.setImageResource(R.drawable.goods_return);
           holder.ll_item.setBackgroundResource(R.color.order_return_backg_color);
       }else {
           holder.iv_sale_type.setVisibility(View.GONE);
           holder.ll_item.setBackgroundResource(R.color.white_all);
       }
        //商品类型（数量）小单位（大单位换算数量）
        if (!StringUtils.isEmpty(goodsBean.getCBigUnit())&&goodsBean.getCContent()>0){
            // A big unit with a positive conversion content adds the big/small split after the
            // total. For example, formatted values 25, 2 and 5 with units pcs and box read 25pcs
            // (2box5pcs). Otherwise only the total and the basic unit are shown.
            holder.tv_count.setText(Utils.replicePointZero(goodsBean.getTotalNumber()+"")+goodsBean.getCBasicUnit()+" ("+Utils
                    .replicePointZero(goodsBean.getBigUnitCount())+goodsBean.getCBigUnit()+Utils
                    .replicePointZero(goodsBean.getSmallUnitCount())+goodsBean.getCBasicUnit()+")");
        }else {
            holder.tv_count.setText(Utils.replicePointZero(goodsBean.getTotalNumber()+"")+ goodsBean.getCBasicUnit());
        }

        holder.tv_cost_price.setText(Utils.replicePointZero(goodsBean.getEditPrice()+""));
        holder.tv_subtotal.setText(Utils.replicePointZero(goodsBean.getTotalMoney()+""));
        // The query key is the order number, goods number, sale type, edit price passed through
        // NumberUtils.saveToUp, and insertion time. Lines of the same goods with different prices
        // or sale types therefore get separate color/size lists.
        if (goodsBean.getIsMultiStyle()==1){
            //查询数据
                List<MultiColorSizeBean> multiStyleList = multiColorSizeDao.queryType(goodsBean.getcNo(), goodsBean.getCGNo(), null, goodsBean.getSaleType(), NumberUtils.saveToUp(goodsBean.getEditPrice()) + "",goodsBean.getInttime());
                // The joined text is saved back to the goods info table before it is displayed, so
                // every bind of this row rewrites that record.
                StringBuilder stringBuilder = new StringBuilder();
                // Each entry is color/size/quantity, and entries after the first are preceded by a
                // full-width semicolon. For returns (type 2), each quantity gets a leading minus,
                // so red/M/2；blue/L/1 is written as red/M/-2；blue/L/-1.
                for (int i1 = 0; i1 < multiStyleList.size(); i1++) {
                    MultiColorSizeBean multiStyle = multiStyleList.get(i1);
                    if (goodsBean.getSaleType() == 2) {
                        //退货的话数量加上负号
                        if (i1 == 0) {
                            stringBuilder.append(multiStyle.getCColor() + "/" + multiStyle.getCSize() + "/-" + multiStyle.getSaveNumber());
                        } else {
                            stringBuilder.append(new StringBuilder("；")
                                    .append(multiStyle.getCColor())
                                    .append("/")
                                    .append(multiStyle.getCSize())
                                    .append("/-")
                                    .append(multiStyle.getSaveNumber()).toString());
                        }
                    }else {
                        if (i1 == 0) {
                            stringBuilder.append(multiStyle.getCColor() + "/" + multiStyle
                                    .getCSize() + "/" + multiStyle.getSaveNumber());
                        } else {
                            stringBuilder.append(new StringBuilder("；")
                                    .append(multiStyle.getCColor())
                                    .append("/")
                                    .append(multiStyle.getCSize())
                                    .append("/")
                                    .append(multiStyle.getSaveNumber()).toString());
                        }
                    }
                }
                //存入商品信息表
                goodsInfoDao.updateMulitString(stringBuilder.toString(),goodsBean.getcNo(),goodsBean.getCGNo(),goodsBean.getSaleType()+"",goodsBean.getInttime());
            holder.ll_multi_remarks.setVisibility(View.VISIBLE);
            // Strips every literal 'null', which string concatenation writes for a null color or
            // size.
            String multiString1 = stringBuilder.toString().replace("null", "");

            holder.tv_mutil_remarks.setText(multiString1);
        }else {
            holder.ll_multi_remarks.setVisibility(View.GONE);
        }

        // Each remark block is shown only when its note is non-empty. Otherwise it is hidden, so
        // recycled rows drop old notes.
        if (StringUtils.isEmpty(goodsBean.getGoodGiveNote())){
            holder.ll_goods_remarks.setVisibility(View.GONE);
        }else {
            holder.ll_goods_remarks.setVisibility(View.VISIBLE);
            holder.tv_good_remarks.setText(goodsBean.getGoodGiveNote());
        }
        if (StringUtils.isEmpty(goodsBean.getGoodNote())){
            holder.ll_trade_remarks.setVisibility(View.GONE);
        }else {
            holder.ll_trade_remarks.setVisibility(View.VISIBLE);
            holder.tv_good_trade_remarks.setText(goodsBean.getGoodNote());

        }

        // A new listener replaces the old one on every bind; tapping the price-loss label opens
        // the explanation dialog.
        holder.tv_text_priceloss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuestionDialog();
            }
        });
        //进行价损计算
        double sub=NumberUtils.subtract(NumberUtils.multiply(goodsBean.getCWPrice(),goodsBean.getTotalNumber()),goodsBean.getTotalMoney());
        holder.tv_priceloss.setText(Utils.replicePointZero(sub+""));
        // The tap reports the position captured at bind time, not the holder's current adapter
        // position.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v,position);
                }
            }
        });
    }




    /**
     * Calls create() first, then sets the explanation text and the price-loss label, and finally
     * shows the dialog.
     */
    @SuppressLint("NewApi")
    private void showQuestionDialog() {
        final QuestionDialog questionDialog=new QuestionDialog(context);
        questionDialog.create();
        questionDialog.setMessageText("销售时售价相对于预设价格的损失（对应客户的节省）");
        questionDialog.setMingCi("价损: ");
        questionDialog.show();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params are resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.list_main_order_goods, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * 自定义ViewHolder
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        public View rootView;
        //        商品名称货号规格名
        public TextView tv_goods_artNo_name_spec;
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
        public TextView tv_text_priceloss,tv_priceloss;



        /**
         * Looks up all child views once per holder so later binds reuse the references;
         * findViewById returns null for any id missing from the layout.
         */
        public MyViewHolder(View view) {
            super(view);
            rootView = view;
            tv_goods_artNo_name_spec = (TextView) view.findViewById(R.id.tv_goods_artNo_name_spec);
            tv_text_count = (TextView) view.findViewById(R.id.tv_text_count);
            tv_count = (TextView) view.findViewById(R.id.tv_count);
            tv_text_price = (TextView) view.findViewById(R.id.tv_text_price);
            tv_cost_price = (TextView) view.findViewById(R.id.tv_cost_price);
            tv_text_subtotal = (TextView) view.findViewById(R.id.tv_text_subtotal);
            tv_subtotal = (TextView) view.findViewById(R.id.tv_subtotal);
            tv_text_remarks = (TextView) view.findViewById(R.id.tv_text_remarks);
            tv_mutil_remarks = (TextView) view.findViewById(R.id.tv_mutil_remarks);
            ll_multi_remarks = (LinearLayout) view.findViewById(R.id.ll_multi_remarks);
            tv_good_remarks = (TextView) view.findViewById(R.id.tv_good_remarks);
            ll_goods_remarks = (LinearLayout) view.findViewById(R.id.ll_goods_remarks);
            tv_good_trade_remarks = (TextView) view.findViewById(R.id.tv_good_trade_remarks);
            ll_trade_remarks = (LinearLayout) view.findViewById(R.id.ll_trade_remarks);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            iv_sale_type = (ImageView) view.findViewById(R.id.iv_sale_type);
            tv_text_priceloss = (TextView) view.findViewById(R.id.tv_text_priceloss);
            tv_priceloss = (TextView) view.findViewById(R.id.tv_priceloss);
        }
    }

    /**
     * Uses the position itself as the id, so an item's id changes whenever items before it are
     * inserted or removed.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }
}
