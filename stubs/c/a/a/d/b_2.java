// The obfuscated name under which the app's code uses cn.lemon's list row (stand-in:
// cn.lemon.view.adapter.BaseViewHolder); adds nothing to it.
package c.a.a.d;

import android.view.ViewGroup;

import cn.lemon.view.adapter.BaseViewHolder;

public class b_2<T> extends BaseViewHolder<T> {
    public b_2(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }
}
