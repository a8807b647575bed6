// A name under which the app's code uses cn.lemon's list adapter (stand-in:
// cn.lemon.view.adapter.RecyclerAdapter); adds nothing to it.
package ui.widget.recycler.adapter;

import android.content.Context;

import cn.lemon.view.adapter.RecyclerAdapter;

public abstract class ItemListAdapter<T> extends RecyclerAdapter<T> {
    public ItemListAdapter(Context context) {
        super(context);
    }
}
