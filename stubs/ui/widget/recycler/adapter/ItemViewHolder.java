// A name (imported from two made-up packages, now this one) under which the app's code uses
// cn.lemon's list row (stand-in: cn.lemon.view.adapter.BaseViewHolder); adds nothing to it.
package ui.widget.recycler.adapter;

import android.view.ViewGroup;

import cn.lemon.view.adapter.BaseViewHolder;

public class ItemViewHolder<T> extends BaseViewHolder<T> {
    public ItemViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }
}
