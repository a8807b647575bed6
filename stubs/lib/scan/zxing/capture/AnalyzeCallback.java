// Stand-in for the ZXing scan helper's AnalyzeCallback (the helper is not served), written from
// this app's callers: the outcome of decoding a code image.
package lib.scan.zxing.capture;

import android.graphics.Bitmap;

public interface AnalyzeCallback {

    void onAnalyzeSuccess(Bitmap bitmap, String result);

    void onAnalyzeFailed();
}
