/*
 * Adapter for the sorted, letter-grouped list that also acts as a SectionIndexer whose sections
 * are first-letter chars. getView uses getSectionForPosition and getPositionForSection to decide
 * whether a row is the first of its letter and so shows the letter header. It cuts the name at its
 * first colon and wires the change and delete buttons to the shared listener with that row's
 * model. Letters form contiguous groups only when the list is already sorted by letter, for
 * example with PinyinComparator.
 */
package zhwl.com.simplsale1.view.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.List;

import zhwl.com.simplsale1.R;

/**
 * Rows of SortListViewMain, grouped by first letter: the first row of each letter shows the letter
 * above it. The names are "name:path"; the path, when there is one, is shown after the name. The
 * change and delete buttons show only after showImage().
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Read on every call to getCount, getView and the section methods; updateListView swaps it.
     */
    public List<SortModel> list;
    public Context mContext;
    /**
     * Once showImage() sets it, it stays set; nothing here turns it off.
     */
    public boolean showImage = false;
    public OnItemButtonClickListener onItemButtonClickListener;

    public SortAdapter(Context mContext, List<SortModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * The adapter keeps the given list itself, not a copy.
     */
    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void showImage() {
        showImage = true;
        notifyDataSetChanged();
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener listener) {
        this.onItemButtonClickListener = listener;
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
        // Row ids are positions, so they change when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        final SortModel model = list.get(position);
        // Recycled rows reuse the views found once and stored in the tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_sort_list, parent, false);
            holder = new ViewHolder();
            holder.tvLetter = (TextView) view.findViewById(R.id.tv_sort_catalog);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_sort_title);
            holder.tvChange = view.findViewById(R.id.tv_sort_change);
            holder.tvDelete = view.findViewById(R.id.tv_sort_delete);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // 该行是其字母的第一行时显示字母
        int section = getSectionForPosition(position);
        // With letters B, B, C, rows 0 and 2 show B and C while row 1 hides its header; the header
        // shows the row's own letters, not the section char.
        if (position == getPositionForSection(section)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(model.getSortLetters());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }

        String name = model.getName() == null ? "" : model.getName();
        // Only the first colon splits: "Tea:Drinks/Hot" shows "Tea  (Drinks/Hot)", "Tea:" or
        // "Tea:null" shows "Tea", and a name without a colon is shown whole.
        int colon = name.indexOf(':');
        if (colon >= 0) {
            String path = name.substring(colon + 1);
            name = name.substring(0, colon);
            if (path.length() > 0 && !path.equals("null")) {
                name = name + "  (" + path + ")";
            }
        }
        holder.tvTitle.setText(name);

        // Set on every bind, because a recycled row may still carry the visibility of another row.
        int buttons = showImage ? View.VISIBLE : View.GONE;
        holder.tvChange.setVisibility(buttons);
        holder.tvDelete.setVisibility(buttons);
        // Each bind installs new listeners that capture this row's model, so a recycled view never
        // reports the model it showed earlier. The listener field is read at click time, so
        // setting it later still takes effect.
        holder.tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemButtonClickListener != null) {
                    onItemButtonClickListener.onItemChangeButtonClick(v, model);
                }
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemButtonClickListener != null) {
                    onItemButtonClickListener.onItemDeleteButtonClick(v, model);
                }
            }
        });
        return view;
    }

    public static class ViewHolder {
        public TextView tvLetter;
        public TextView tvTitle;
        public View tvChange;
        public View tvDelete;
    }

    /**
     * The char of the first letter of the row at position, e.g. 'A', or '#'.
     */
    @Override
    public int getSectionForPosition(int position) {
        // Empty or missing letters fall into the '#' section.
        String letters = list.get(position).getSortLetters();
        return letters == null || letters.length() == 0 ? '#' : letters.charAt(0);
    }

    /**
     * The first row whose letter is the char section, or -1 when there is none.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String letters = list.get(i).getSortLetters();
            // Upper-cases the stored letters before comparing and scans from the top, so the first
            // matching row wins; each call is a linear scan.
            if (letters != null && letters.length() > 0 && letters.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section array is returned; only the two char mappings above are provided.
        return null;
    }

    public interface OnItemButtonClickListener {
        void onItemDeleteButtonClick(View v, SortModel item);

        void onItemChangeButtonClick(View v, SortModel item);
    }
}
