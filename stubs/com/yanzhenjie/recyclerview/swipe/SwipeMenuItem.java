// Part of the SwipeMenuRecyclerView stand-in (see SwipeMenuRecyclerView): one menu button, a
// background (drawable or colour resource) with a line of text; width and height in pixels
// (height MATCH_PARENT: the row's height).
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

public class SwipeMenuItem {
    final Context context;
    Drawable background;
    String text;
    int textColor;
    int textSize;
    int width;
    int height = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackground(int resId) {
        background = context.getDrawable(resId);
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    /** In sp. */
    public SwipeMenuItem setTextSize(int size) {
        textSize = size;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
