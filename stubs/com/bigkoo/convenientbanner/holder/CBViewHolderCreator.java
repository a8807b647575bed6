// Stand-in for ConvenientBanner's CBViewHolderCreator (the library is not served in a fitting
// form), written from this app's callers: names the page layout and makes a Holder for it.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
