package zhwl.com.simplsale1.camera;

import android.app.Activity;
import android.content.Intent;

/**
 * What the screens hold to pick a picture: hands on to CameraCore.
 */
public class CameraProxy {
    public CameraCore cameraCore;

    /**
     * Each proxy owns its own CameraCore, tied to one activity and callback. Activity results must
     * still be forwarded through onResult.
     */
    public CameraProxy(CameraCore.CameraResult cameraResult, Activity activity) {
        cameraCore = new CameraCore(cameraResult, activity);
    }

    public void getPhoto2Album() {
        cameraCore.getPhoto2Album();
    }

    public void onResult(int requestCode, int resultCode, Intent data) {
        cameraCore.onResult(requestCode, resultCode, data);
    }
}
