// A name under which the app's code uses cn.lemon's list adapter (stand-in:
// cn.lemon.view.adapter.RecyclerAdapter); adds nothing to it.
package common.base.recycler.adapter;

import android.content.Context;

import cn.lemon.view.adapter.RecyclerAdapter;

public abstract class RecyclerBaseAdapter<T> extends RecyclerAdapter<T> {
    public RecyclerBaseAdapter(Context context) {
        super(context);
    }
}
