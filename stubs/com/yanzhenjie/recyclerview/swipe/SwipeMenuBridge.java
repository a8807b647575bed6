// Part of the SwipeMenuRecyclerView stand-in (see SwipeMenuRecyclerView): what a menu tap hands
// the listener: the side (SwipeMenuRecyclerView.RIGHT_DIRECTION), the row's adapter position, the
// item's index in its menu, and a way to close the menu.
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {
    private final SwipeMenuRecyclerView view;
    private final int direction;
    private final int adapterPosition;
    private final int position;

    SwipeMenuBridge(SwipeMenuRecyclerView view, int direction, int adapterPosition, int position) {
        this.view = view;
        this.direction = direction;
        this.adapterPosition = adapterPosition;
        this.position = position;
    }

    public int getDirection() {
        return direction;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public int getPosition() {
        return position;
    }

    public void closeMenu() {
        view.closeMenu();
    }
}
