// Stand-in for ConvenientBanner's Holder (the library is not served in a fitting form), written
// from this app's callers: the view holder of one banner page; finds its views once, then shows
// each page's data.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    public abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
