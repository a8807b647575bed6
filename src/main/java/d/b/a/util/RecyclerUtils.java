/*
 * Static helpers for RecyclerView code: scroll durations from distance, checking whether a looping
 * list is past its first item across three layout manager types, detaching a view from its parent
 * and forcing full-span staggered items.
 */
package d.b.a.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.refresh.recyclerview.LoopAdapter;

public class RecyclerUtils {
    /**
     * 实现一个简单版本的计算页面滚动时间,根据滚动的距离
     * 计算基础时间为200ms, 每滚动一页,增加200ms, 所以一屏幕的滚动时间为400ms, 最长500ms
     *
     * @param dx   传入滚动的距离
     * @param page 传入页面的宽度
     * @return 返回滚动所需要的时间
     */
    public static int computeScrollDuration(final int dx, final int page) {

        final int baseDuration = 200;
        // Example with page 1000: dx 0 gives 0; dx 500 gives 1.5*200 = 300; dx -1000 gives 400; dx
        // 3000 gives 800, capped at 500. With page 0 and nonzero dx the float is infinite and the
        // cap still gives 500.
        return dx == 0 ? 0 : Math.min((int)
                        ((Math.abs(dx) / (float) page + 1) * baseDuration)
                        , baseDuration * 5 / 2);
    }

    public static String format(String format, int arg) {
        // Formats with the default locale, so digits may differ by device language.
        return String.format(format, arg);
    }

    /**
     * Checks a RecyclerView with a looping adapter: the first completely visible position decides
     * whether the list is past its first item.
     *
     * @return True if the adapter loops and the first completely visible item is after position 0, false otherwise.
     */
    public static boolean isNotAtFirstItem(final RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // Adapters that do not loop return false at once, before the layout manager is checked.
        if (adapter instanceof LoopAdapter) {

            int firstVisiblePos = 0;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // GridLayoutManager is a subclass of LinearLayoutManager, so grid managers also match
            // this first test.
            if (layoutManager instanceof LinearLayoutManager) {
                // Returns -1 when no item is completely visible, which makes the result false.
                firstVisiblePos = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                firstVisiblePos = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int spanCount = staggeredGridLayoutManager.getSpanCount();
                int[] firstVisiblePositions = new int[spanCount];
                firstVisiblePositions = staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(firstVisiblePositions);
                // Starts at the largest int so the loop keeps the smallest valid span position:
                // spans [-1, 3, 2] give 2. If every span reports -1 the value stays at the maximum
                // and the method returns true.
                firstVisiblePos = Integer.MAX_VALUE;
                for (int position : firstVisiblePositions) {
                    //求出各列中有效位置的最小值
                    if (position != -1) {
                        if (position < firstVisiblePos) {
                            firstVisiblePos = position;
                        }
                    }
                }
            } else {
                // Any other layout manager fails here, but only when the adapter loops.
                throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }

            return firstVisiblePos > 0;
        }
        return false;
    }


    /**
     * 将view从其parent中移除
     */
    public static void removeFromParent(View view) {
        // A null view, or one with no parent, is left as is.
        if (view == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    /**
     * 设置{@link StaggeredGridLayoutManager.LayoutParams StaggeredGridLayoutManager.LayoutParams}对应的View占满 StaggeredGridLayoutManager 一行 或者 一列
     */
    public static void setFullSpan(StaggeredGridLayoutManager.LayoutParams layoutParams) {

        // Null params are ignored, and params already spanning fully are not set again.
        if (layoutParams != null && !layoutParams.isFullSpan()) {
            layoutParams.setFullSpan(true);
        }
    }
}
