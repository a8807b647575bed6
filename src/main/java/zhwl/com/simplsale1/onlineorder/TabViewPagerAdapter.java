package zhwl.com.simplsale1.onlineorder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment of the given list, in its order; the tab titles come from the screen's
 * indicator, not from here.
 */
public class TabViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * The list is kept as given. getCount follows its size, so the list must not change without
     * the pager being told.
     */
    public List<? extends Fragment> fragments;

    public TabViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // position runs from 0 to getCount() - 1.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
