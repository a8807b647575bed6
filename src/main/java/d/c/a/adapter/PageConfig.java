/*
 * Stores page padding and visible left card width in static fields, so any instance's setter
 * changes them for all.
 */
package d.c.a.adapter;

/**
 * 页面属性设置的实体类
 */

public class PageConfig {
    public static int pagePadding;

    public static int showLeftCardWidth;

    public void setPagePadding(int pagePadding) {
        this.pagePadding = pagePadding;
    }

    public void setShowLeftCardWidth(int showLeftCardWidth) {
        this.showLeftCardWidth = showLeftCardWidth;
    }
}
