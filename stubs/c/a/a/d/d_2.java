// The obfuscated name under which the app's code uses cn.lemon's list adapter (stand-in:
// cn.lemon.view.adapter.RecyclerAdapter); adds nothing to it.
package c.a.a.d;

import android.content.Context;

import cn.lemon.view.adapter.RecyclerAdapter;

public abstract class d_2<T> extends RecyclerAdapter<T> {
    public d_2(Context context) {
        super(context);
    }
}
