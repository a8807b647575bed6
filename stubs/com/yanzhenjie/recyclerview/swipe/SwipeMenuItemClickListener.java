// Part of the SwipeMenuRecyclerView stand-in (see SwipeMenuRecyclerView): told which menu item of
// which row was tapped.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
