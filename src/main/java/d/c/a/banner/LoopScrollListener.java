/*
 * When scrolling settles, moves a looping banner's position into the middle range n..2n-1, where n
 * is the real item count, then reports the state and a 0..n-1 page index to the banner's
 * page-change listener chain. onScrolled forwards scroll deltas to a listener nested deeper in
 * that chain. Both callbacks cast the banner's listeners to CBPageChangeListener.
 */
package d.c.a.banner;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.adapter.CBPageAdapter;
import com.bigkoo.convenientbanner.helper.CBLoopScaleHelper;
import com.bigkoo.convenientbanner.listener.CBPageChangeListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;

/**
 * Description  循环滑动
 */
public class LoopScrollListener extends RecyclerView.OnScrollListener {
    public final CBLoopScaleHelper convenientBanner;
    public final CBLoopViewPager viewPager;

    public LoopScrollListener(final CBLoopScaleHelper convenientBanner, final CBLoopViewPager viewPager) {

        this.convenientBanner = convenientBanner;
        this.viewPager = viewPager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Read before re-centring, so the jump below starts from where the scroll ended.
        int currentItem = convenientBanner.getCurrentItem();

        // The pager's adapter must be a CBPageAdapter; the cast fails otherwise.
        CBPageAdapter adapter = (CBPageAdapter) viewPager.getAdapter();
        int realItemCount = adapter.getRealItemCount();

        if (adapter.canLoop) {
            // With n = 5, position 2 becomes 7 and position 11 becomes 6; positions 5 to 9 are
            // left unchanged.
            if (currentItem < realItemCount) {

                currentItem = realItemCount + currentItem;
                convenientBanner.setCurrentItem(currentItem);
            } else if (currentItem >= realItemCount * 2) {
                currentItem = currentItem - realItemCount;
                convenientBanner.setCurrentItem(currentItem);
            }
        }

        //通知page切换监听
        if (convenientBanner.onPageChangeListener != null) {
            OnPageChangeListener innerListener = ((CBPageChangeListener) convenientBanner.onPageChangeListener).onPageChangeListener;
            if (innerListener != null) {
                ((CBPageChangeListener) innerListener).onScrollStateChanged(recyclerView, newState);
            }
            // Maps the position back into 0..n-1, so 7 with n = 5 gives 2. With no items there
            // is no page to report.
            if (realItemCount > 0) {
                int listenerCurrentItem = currentItem % realItemCount;
                ((CBPageChangeListener) convenientBanner.onPageChangeListener).onPageSelected(listenerCurrentItem);
            }
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (convenientBanner.onPageChangeListener != null) {
            OnPageChangeListener innerListener = ((CBPageChangeListener) convenientBanner.onPageChangeListener).onPageChangeListener;
            if (innerListener != null) {
                // Scroll deltas reach the listener two wrappers down, one level deeper than the
                // state change above.
                OnPageChangeListener scrollListener = ((CBPageChangeListener) innerListener).onPageChangeListener;
                if (scrollListener != null) {
                    ((CBPageChangeListener) scrollListener).onScrolled(recyclerView, dx, dy);
                }
            }
        }
    }
}
