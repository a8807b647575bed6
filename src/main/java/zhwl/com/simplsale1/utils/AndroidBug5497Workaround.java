/*
 * Keeps an activity's page above the soft keyboard when the window does not resize itself. The
 * constructor takes the first child of the activity's content frame and hangs a global layout
 * listener on it; on every layout pass resizeChild compares the visible window frame with the root
 * view height. While the keyboard is judged up, the child's height is set to the visible part
 * below the content frame's top; otherwise it goes back to MATCH_PARENT. Call assistActivity after
 * setContentView, because the child must already exist.
 */
package zhwl.com.simplsale1.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 全屏或沉浸式页面弹出软键盘时 adjustResize 不起作用，输入框会被键盘挡住。
 * 这里监听布局变化：键盘弹出时把页面根布局的高度缩到可见区域，收起时恢复充满。
 */
public class AndroidBug5497Workaround {
    public final ViewGroup content;
    public final View child;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Without a child here (content not yet set), the next line throws.
        child = content.getChildAt(0);
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeChild();
            }
        });
    }

    private void resizeChild() {
        Rect visible = new Rect();
        child.getWindowVisibleDisplayFrame(visible);
        // Example: root height 1920 and visible bottom 1200 leave 720 hidden, more than 1920 / 4 =
        // 480, so the keyboard counts as shown.
        int rootHeight = content.getRootView().getHeight();
        // 可见区域底部离屏幕底部超过四分之一屏高时认为键盘已弹出
        boolean keyboardShown = rootHeight - visible.bottom > rootHeight / 4;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (keyboardShown) {
            int[] location = new int[2];
            content.getLocationInWindow(location);
            // Example: visible bottom 1200 with the content frame's top at 72 in the window gives
            // a child height of 1128.
            height = visible.bottom - location[1];
        }
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // requestLayout starts another layout pass and calls this listener again; changing the
        // height only when it differs stops that from looping.
        if (params.height != height) {
            params.height = height;
            child.requestLayout();
        }
    }
}
