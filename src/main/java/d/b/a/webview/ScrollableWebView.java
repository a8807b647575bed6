package d.b.a.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可以判断是否滚动到内容底部的web view
 */
public class ScrollableWebView extends WebView {

    /**
     * Whether the web content is scrolled to its bottom or not.
     *
     * @return True at the very bottom of the web page, false otherwise.
     */
    public boolean isAtBottom() {
        int webContentVerticalOffset = super.computeVerticalScrollRange();
        int mHeight = getHeight();
        // The match must be exact. For example, range 3000, height 800 and scrollY 2200 is true,
        // but any overshoot past the bottom is false.
        return webContentVerticalOffset == mHeight + getScrollY();
    }

    /**
     * Overridden only to widen View's protected access so callers outside the view hierarchy can
     * read the range.
     */
    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    public ScrollableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
