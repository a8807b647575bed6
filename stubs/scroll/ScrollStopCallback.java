// Part of the XRefreshView stand-in (see com.andview.refreshview.XRefreshView): told when a
// ScrollView content stops scrolling (scrollState 0) and whether it stopped at its bottom. The
// first commit's app.refresh.ScrollStopListener implements it.
package scroll;

import android.widget.ScrollView;

public interface ScrollStopCallback {
    void onScrollStop(ScrollView scrollView, int scrollState, boolean atBottom);
}
