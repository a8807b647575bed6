package d.c.a.banner;

import android.view.ViewTreeObserver;

/**
 * 布局page监听
 */

public class PageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final c_2 banner;

    public PageLayoutListener(c_2 banner) {
        this.banner = banner;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters itself before calling back, so it runs only once per registration.
        banner.a.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        banner.a(banner.d);

    }
}
