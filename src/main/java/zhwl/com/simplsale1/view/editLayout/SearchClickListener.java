package zhwl.com.simplsale1.view.editLayout;

import android.view.View;

/**
 * Click on the search button of an EditTextDeleteLayout.
 */
public interface SearchClickListener {
    /**
     * Gets only the clicked view; read the search text from the layout.
     */
    void onSearchClick(View v);
}
