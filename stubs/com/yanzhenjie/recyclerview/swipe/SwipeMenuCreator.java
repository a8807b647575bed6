// Part of the SwipeMenuRecyclerView stand-in (see SwipeMenuRecyclerView): fills a row's menus,
// once per row view type.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
