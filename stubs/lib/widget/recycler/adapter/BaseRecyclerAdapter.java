// A name (imported from five made-up packages, now all this one) under which the app's code uses
// cn.lemon's list adapter (stand-in: cn.lemon.view.adapter.RecyclerAdapter); adds nothing to it.
package lib.widget.recycler.adapter;

import android.content.Context;

import cn.lemon.view.adapter.RecyclerAdapter;

public abstract class BaseRecyclerAdapter<T> extends RecyclerAdapter<T> {
    public BaseRecyclerAdapter(Context context) {
        super(context);
    }
}
