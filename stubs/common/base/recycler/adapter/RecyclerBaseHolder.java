// A name under which the app's code uses cn.lemon's list row (stand-in:
// cn.lemon.view.adapter.BaseViewHolder); adds nothing to it.
package common.base.recycler.adapter;

import android.view.ViewGroup;

import cn.lemon.view.adapter.BaseViewHolder;

public class RecyclerBaseHolder<T> extends BaseViewHolder<T> {
    public RecyclerBaseHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }
}
