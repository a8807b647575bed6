/*
 * Feeds GoodsBean rows from a caller-supplied list into a BaseAdapter, recycling row views through
 * a ViewHolder stored in each view's tag. getView builds the goods label, marks give and return
 * rows, and shows count, price and subtotal. For multi-style goods it reads colour/size entries
 * from MultiColorSizeDao, joins them into one string, writes that string back through GoodsInfoDao
 * and then displays it. The delete button reports the row position to an OnDeleteClickListener set
 * by the caller.
 */
package zhwl.com.simplsale1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.text.EditTextReader;

import java.util.List;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.MultiColorSizeBean;
import zhwl.com.simplsale1.db.GoodsInfoDao;
import zhwl.com.simplsale1.db.MultiColorSizeDao;
import zhwl.com.simplsale1.utils.StringUtils;

public class DiaoboOrderGoodsAdapter extends BaseAdapter {
    public Context context;
    public List<GoodsBean> list;
    /**
     * Both DAOs are created once per adapter from the same context and reused on every getView
     * call.
     */
    public final MultiColorSizeDao multiColorSizeDao;
    public final GoodsInfoDao goodsInfoDao;
    /**
     * This may stay null, and delete taps are then ignored.
     */
    public DiaoboOrderGoodsAdapter.OnDeleteClickListener onDeleteClickListener;

    public DiaoboOrderGoodsAdapter(Context context, List<GoodsBean> list) {
        this.context = context;
        this.list = list;
        multiColorSizeDao = new MultiColorSizeDao(context);
        goodsInfoDao = new GoodsInfoDao(context);
    }

    @Override
    public int getCount() {
        // The list is held as given, not copied, so changes made by the caller appear after
        // notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when rows are removed or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is passed in. The holder is kept as the
        // tag, so later calls skip the findViewById lookups.
        if (convertView == null) {
            // Because the parent passed here is null, the row's root layout parameters are not
            // taken from the list view.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_diaobo_order_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsBean data = list.get(position);
        String goodName = "";
        // The label is built from art number, goods name and model, in that order, with "/" passed
        // to joinSeparator and empty parts skipped. With none of the three parts it stays "".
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
            if (!StringUtils.isEmpty(data.getCGName())) {
                goodName = EditTextReader.appendGoodsName(data, EditTextReader.newBuilder(""));
                if (!StringUtils.isEmpty(data.getCModel())) {
                    goodName = EditTextReader.appendModel(data,
                            EditTextReader.joinSeparator(goodName, "/"));
                }
            } else if (!StringUtils.isEmpty(data.getCModel())) {
                StringBuilder reader = EditTextReader.newBuilder("");
                goodName = EditTextReader.appendModel(data, reader);
            }
        }
        holder.tv_goods_artNo_name_spec.setText(goodName);
        holder.tv_goods_artNo_name_spec.setSelected(true);
        // Here sale type 1 marks a give row and 2 a return row. Other values hide the icon and
        // reset the white background, so a recycled view loses the old styling.
        if (data.getSaleType() == 1) {
            holder.iv_sale_type.setVisibility(View.VISIBLE);
            holder.iv_sale_type.setImageResource(R.drawable.give);
            holder.ll_item.setBackgroundResource(R.color.order_give_backg_color);
        } else if (data.getSaleType() == 2) {
            holder.iv_sale_type.setVisibility(View.VISIBLE);
            holder.iv_sale_type.setImageResource(R.drawable.goods_return);
            holder.ll_item.setBackgroundResource(R.color.order_return_backg_color);
        } else {
            holder.iv_sale_type.setVisibility(View.GONE);
            holder.ll_item.setBackgroundResource(R.color.white_all);
        }

        // Appending "" makes the value text, so setText does not read an int as a resource id.
        holder.tv_count.setText(data.getTotalNumber() + "");
        holder.tv_cost_price.setText(data.getEditPrice() + "");
        holder.tv_subtotal.setText(data.getTotalMoney() + "");

        // Multi-style rows query their colour/size entries on every bind, including each time the
        // row scrolls back into view.
        if (data.getIsMultiStyle() == 1) {
            // This local list hides the adapter's list field until the block ends. The query takes
            // cNo, CGNo, a null third argument and the sale type.
            List<MultiColorSizeBean> list = multiColorSizeDao.queryType(data.getcNo(), data.getCGNo(), null, data.getSaleType());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                MultiColorSizeBean sizeBean = list.get(i);
                // Return rows print the quantity with a leading minus. Entries red/M/3 and
                // blue/L/2 become "red/M/-3；blue/L/-2", while other sale types give
                // "red/M/3；blue/L/2".
                if (data.getSaleType() == 2) {
                    if (i == 0) {
                        sb.append(sizeBean.getCColor() + "/" + sizeBean.getCSize() + "/-" + sizeBean.getSaveNumber());
                    } else {
                        // Every entry after the first starts with the full-width "；" passed to
                        // newBuilder, so the string has no leading separator.
                        sb.append(EditTextReader.newBuilder("；").append(sizeBean.getCColor())
                                .append("/").append(sizeBean.getCSize())
                                .append("/-").append(sizeBean.getSaveNumber())
                                .toString());
                    }

                } else {
                    if (i == 0) {
                        sb.append(sizeBean.getCColor() + "/" + sizeBean.getCSize() + "/" + sizeBean.getSaveNumber());
                    } else {
                        sb.append(EditTextReader.newBuilder("；").append(sizeBean.getCColor())
                                .append("/").append(sizeBean.getCSize())
                                .append("/").append(sizeBean.getSaveNumber())
                                .toString());
                    }
                }
            }
            // The joined text is saved for this order number, goods number and sale type. The
            // stored multi string therefore follows the latest query each time the row is drawn.
            goodsInfoDao.updateMulitString(sb.toString(), data.getcNo(), data.getCGNo(), data.getSaleType() + "");

            holder.ll_multi_remarks.setVisibility(View.VISIBLE);
            // A null colour, size or number is concatenated as the text "null", and replace strips
            // it, so "red/null/3" shows as "red//3". The copy saved just above still contains it.
            holder.tv_mutil_remarks.setText(sb.toString().replace("null", ""));
        } else {
            holder.ll_multi_remarks.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(data.getGoodGiveNote())) {
            holder.ll_goods_remarks.setVisibility(View.GONE);
        } else {
            holder.ll_goods_remarks.setVisibility(View.VISIBLE);
            holder.tv_good_remarks.setText(data.getGoodGiveNote());
        }
        if (StringUtils.isEmpty(data.getGoodNote())) {
            holder.ll_trade_remarks.setVisibility(View.GONE);
        } else {
            holder.ll_trade_remarks.setVisibility(View.VISIBLE);
            holder.tv_good_trade_remarks.setText(data.getGoodNote());
        }

        // A new listener is set on every bind, so a recycled delete button reports the position of
        // the row it now shows.
        holder.delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (onDeleteClickListener != null) {
                    onDeleteClickListener.deletc(view, position);
                }
            }

        });
        return convertView;
    }

    /**
     * Receives the tapped delete view and the row position. The adapter itself removes nothing.
     */
    public interface OnDeleteClickListener {
        public void deletc(View view, int position);
    }

    public void setOnDeleteClickListener(DiaoboOrderGoodsAdapter.OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    /**
     * This static holder is cached in the row's tag. All lookups happen once in the constructor,
     * and getView uses the fields without null checks.
     */
    public static class ViewHolder {
        public View rootView;


        public TextView tv_goods_artNo_name_spec;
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
        public ImageView iv_sale_type;

        public ViewHolder(View rootView) {
            this.rootView = rootView;

            tv_goods_artNo_name_spec = (TextView) rootView.findViewById(R.id.tv_goods_artNo_name_spec);
            tv_text_count = (TextView) rootView.findViewById(R.id.tv_text_count);
            tv_count = (TextView) rootView.findViewById(R.id.tv_count);
            tv_text_price = (TextView) rootView.findViewById(R.id.tv_text_price);
            tv_cost_price = (TextView) rootView.findViewById(R.id.tv_cost_price);
            tv_text_subtotal = (TextView) rootView.findViewById(R.id.tv_text_subtotal);
            tv_subtotal = (TextView) rootView.findViewById(R.id.tv_subtotal);
            tv_text_remarks = (TextView) rootView.findViewById(R.id.tv_text_remarks);
            tv_mutil_remarks = (TextView) rootView.findViewById(R.id.tv_mutil_remarks);
            ll_multi_remarks = (LinearLayout) rootView.findViewById(R.id.ll_multi_remarks);
            tv_good_remarks = (TextView) rootView.findViewById(R.id.tv_good_remarks);
            ll_goods_remarks = (LinearLayout) rootView.findViewById(R.id.ll_goods_remarks);
            tv_good_trade_remarks = (TextView) rootView.findViewById(R.id.tv_good_trade_remarks);
            delete = (TextView) rootView.findViewById(R.id.delete);
            ll_trade_remarks = (LinearLayout) rootView.findViewById(R.id.ll_trade_remarks);
            ll_item = (LinearLayout) rootView.findViewById(R.id.ll_item);
            iv_sale_type = (ImageView) rootView.findViewById(R.id.iv_sale_type);
        }
    }
}
