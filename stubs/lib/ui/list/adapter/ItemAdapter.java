// A name under which the app's code uses cn.lemon's list adapter (stand-in:
// cn.lemon.view.adapter.RecyclerAdapter); adds nothing to it.
package lib.ui.list.adapter;

import android.content.Context;

import cn.lemon.view.adapter.RecyclerAdapter;

public abstract class ItemAdapter<T> extends RecyclerAdapter<T> {
    public ItemAdapter(Context context) {
        super(context);
    }
}
