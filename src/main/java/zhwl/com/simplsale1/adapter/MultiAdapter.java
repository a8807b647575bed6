/*
 * Backs a ListView in which each row shows an editable color for one MultiColorSizeBean, and
 * writes the user's typing back into that bean in the backing list. The shared index field holds
 * the position of the row whose color field last gained focus. A focus listener sets it, and a
 * text watcher writes only when its own row is that focused row. Text set while binding is kept
 * out of the beans by clearing index around the setText call. getlist hands back the same list, so
 * callers read the edited colors from it.
 */
package zhwl.com.simplsale1.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.MultiColorSizeBean;

public class MultiAdapter extends BaseAdapter {
    public List<MultiColorSizeBean> list;
    public Context context;
    public List<MultiColorSizeBean> saveList = new ArrayList<>();

    public MultiAdapter(Context context, List<MultiColorSizeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * -1 means no row has focus; any other value is the one position allowed to write its text
     * into the list.
     */
    public int index = -1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A new row inflates the layout and keeps its holder as the view tag; a reused row takes
        // its holder back from the tag instead of looking views up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_multi, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // index is set to -1 around setText so watchers already on this reused view skip the
        // write, since their first check needs index >= 0; the saved value is then restored so the
        // focused row keeps working.
        int focused = index;
        index = -1;
        viewHolder.et_color.setText(list.get(position).getCColor());
        index = focused;
        //输入规格
        viewHolder.et_color.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus updates index; losing focus leaves the last focused position
                // in place.
                if (hasFocus) {
                    index = position;
                }

            }
        });
        viewHolder.et_color.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Three checks must all pass: some row has focus, the text is not empty, and the
                // focused row is the one this watcher was bound for. Example: with row 2 focused,
                // typing "red" stores "red" in item 2. Clearing the field leaves the old color in
                // the bean, because empty text is skipped.
                if (index >= 0) {
                    //防止用户输入规格为空
                    if (s.length() > 0) {
                        //防止乱输入其他行的内容
                        if (index == position) {
                            list.get(index).setCColor(s.toString());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return convertView;
    }

    /**
     * Returns the same list given to the constructor, which holds every color edited through the
     * rows.
     */
    public List<MultiColorSizeBean> getlist() {
        return list;
    }

    /**
     * Looks up every view of one row once per inflated item; getView fills and listens only to
     * et_color.
     */
    public class ViewHolder {
        public View rootView;
        public EditText et_color;
        public EditText et_size;
        public EditText et_store;
        public EditText et_number;
        public LinearLayout ll_item;
        public TextView delete;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.et_color = (EditText) rootView.findViewById(R.id.et_color);
            this.et_size = (EditText) rootView.findViewById(R.id.et_size);
            this.et_store = (EditText) rootView.findViewById(R.id.et_store);
            this.et_number = (EditText) rootView.findViewById(R.id.et_number);
            this.ll_item = (LinearLayout) rootView.findViewById(R.id.ll_item);
            this.delete = (TextView) rootView.findViewById(R.id.delete);
        }

    }

    public OnDeleteClickListener onDeleteClickListener;

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public interface OnDeleteClickListener {
        void deletc(View v, MultiColorSizeBean multiColorSizeBean);
    }

}
