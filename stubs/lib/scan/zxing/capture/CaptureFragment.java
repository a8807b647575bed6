// Stand-in for the ZXing scan helper's CaptureFragment (the helper is not served), written from
// this app's callers. The camera preview is a device: this plain stand-in shows the scan layout
// named by the "layout_id" argument and holds the callback; with no camera it decodes nothing.
package lib.scan.zxing.capture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class CaptureFragment extends Fragment {
    private AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt("layout_id");
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }
        return new FrameLayout(inflater.getContext());
    }
}
