package zhwl.com.simplsale1.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 相册选图: opens the gallery with request code REQUEST_ALBUM and turns the picked image into a
 * file the screen can crop. A content:// pick is copied into the app's cache folder first.
 */
public class CameraCore {
    /**
     * The gallery's request code; screens pass results with this code on to onResult.
     */
    public static final int REQUEST_ALBUM = 1002;

    public interface CameraResult {
        /**
         * filePath is a readable image file.
         */
        void onSuccess(String filePath);

        /**
         * msg is a fixed text, or after a failed copy the exception's message, which can be null.
         */
        void onFail(String msg);
    }

    public Activity activity;
    public CameraResult cameraResult;

    public CameraCore(CameraResult cameraResult, Activity activity) {
        this.cameraResult = cameraResult;
        this.activity = activity;
    }

    public void getPhoto2Album() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // When no app handles ACTION_PICK on the media store, the code falls back to a document
        // picker; CATEGORY_OPENABLE limits it to items that can be opened as a stream.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        try {
            activity.startActivityForResult(intent, REQUEST_ALBUM);
        } catch (ActivityNotFoundException e) {
            cameraResult.onFail("no gallery");
        }
    }

    /**
     * Results of other request codes are ignored; a cancelled pick reports nothing.
     */
    public void onResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick and foreign request codes end here without any callback.
        if (requestCode != REQUEST_ALBUM || resultCode != Activity.RESULT_OK) {
            return;
        }
        // A picker can return RESULT_OK with no Intent, so a null data is treated as no image.
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            cameraResult.onFail("no image");
            return;
        }
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            cameraResult.onSuccess(uri.getPath());
            return;
        }
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache is used instead.
        File dir = activity.getExternalCacheDir();
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        // The name is album_ plus the current millisecond count, and it always ends in .jpg
        // whatever the source format is.
        File file = new File(dir, "album_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            // openInputStream may return null for a provider that has nothing to give.
            if (in == null) {
                cameraResult.onFail("no image");
                return;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            // The partial copy is deleted so that a half-written file is never reported.
            file.delete();
            cameraResult.onFail(e.getMessage());
            return;
        } finally {
            // The finally block also runs on the early returns; at that point out is still null
            // and is skipped.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // This is reached only after a full copy with both streams closed.
        cameraResult.onSuccess(file.getPath());
    }
}
