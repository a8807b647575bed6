// Stand-in for ConvenientBanner's loop helper (the library is not served in a fitting form),
// written from the first commit's pieces beside it (LoopScrollListener, PageLayoutListener,
// d.c.a.adapter.PageConfig), which name its members: a the pager, d the page to show once laid
// out, f the page change listener. It lays the pages out in a row, snaps to one page at a time
// and keeps looping pages in their middle copy.
package d.c.a.banner;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.view.CBLoopViewPager;

import d.c.a.adapter.PageConfig;

public class c_2 {
    public CBLoopViewPager a;
    /** The adapter position to show after the first layout. */
    public int d;
    /** The page change listener, or null. */
    public d.c.a.g.c_2 f;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int requested;

    public void attachToRecyclerView(CBLoopViewPager viewPager) {
        a = viewPager;
        viewPager.setLayoutManager(new LinearLayoutManager(viewPager.getContext(), LinearLayoutManager.HORIZONTAL, false));
        viewPager.addOnScrollListener(new LoopScrollListener(this, viewPager));
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new PageLayoutListener(this));
        snapHelper.attachToRecyclerView(viewPager);
    }

    /** Shows the page at adapter position, at once. */
    public void a(int position) {
        requested = position;
        RecyclerView.LayoutManager lm = a.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(position,
                    PageConfig.pagePadding + PageConfig.showLeftCardWidth);
        }
    }

    public void setCurrentItem(int position) {
        a(position);
    }

    /** The adapter position of the page in view (the one asked for, before the first layout). */
    public int getCurrentItem() {
        RecyclerView.LayoutManager lm = a.getLayoutManager();
        if (lm != null) {
            View snap = snapHelper.findSnapView(lm);
            if (snap != null) {
                return lm.getPosition(snap);
            }
        }
        return requested;
    }
}
