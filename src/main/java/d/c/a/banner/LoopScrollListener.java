package d.c.a.banner;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.view.CBLoopViewPager;

/**
 * Description  循环滑动
 */
public class LoopScrollListener extends RecyclerView.OnScrollListener {
    public final c_2 convenientBanner;
    public final CBLoopViewPager viewPager;

    public LoopScrollListener(final c_2 convenientBanner, final CBLoopViewPager viewPager) {

        this.convenientBanner = convenientBanner;
        this.viewPager = viewPager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        int currentItem = convenientBanner.getCurrentItem();

        d.c.a.d.a_2 adapter = (d.c.a.d.a_2) viewPager.getAdapter();
        int realItemCount = adapter.getRealItemCount();

        // Keeps the current item in the middle band [n, 2n). For example, with n = 5, item 2
        // becomes 7 and item 11 becomes 6.
        if (adapter.d_4) {
            if (currentItem < realItemCount) {

                currentItem = realItemCount + currentItem;
                convenientBanner.setCurrentItem(currentItem);
            } else if (currentItem >= realItemCount * 2) {
                currentItem = currentItem - realItemCount;
                convenientBanner.setCurrentItem(currentItem);
            }
        }

        //通知page切换监听
        if (convenientBanner.f != null) {
            d.c.a.g.c_2 innerListener = ((d.c.a.g.a_2) convenientBanner.f).c;
            if (innerListener != null) {
                ((d.c.a.g.a_2) innerListener).b(recyclerView, newState);
            }
            // Maps the position back into 0..n-1, so 7 with n = 5 gives 2. With no items there
            // is no page to report.
            if (realItemCount > 0) {
                int listenerCurrentItem = currentItem % realItemCount;
                ((d.c.a.g.a_2) convenientBanner.f).a(listenerCurrentItem);
            }
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Each level in the chain may be null, and a null level ends the forwarding silently.
        if (convenientBanner.f != null) {
            d.c.a.g.c_2 innerListener = ((d.c.a.g.a_2) convenientBanner.f).c;
            if (innerListener != null) {
                d.c.a.g.c_2 scrollListener = ((d.c.a.g.a_2) innerListener).c;
                if (scrollListener != null) {
                    ((d.c.a.g.a_2) scrollListener).c(recyclerView, dx, dy);
                }
            }
        }
    }
}
