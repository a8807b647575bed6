// Part of the stand-in for SmartRefreshLayout 1.x (see
// com.scwang.smartrefresh.layout.SmartRefreshLayout, the view class that layouts name): what the
// app's code calls on it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    void setEnableRefresh(boolean enable);

    void setEnableLoadmore(boolean enable);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadmoreListener(OnLoadmoreListener listener);

    /** Shows the refresh spinner and calls the refresh listener. */
    void autoRefresh();

    void finishRefresh();

    void finishLoadmore();
}
