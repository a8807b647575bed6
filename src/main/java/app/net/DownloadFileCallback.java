/*
 * Adapts an OkGo file download to a FileDownloadListener. The library saves the file in destDir
 * under absFileName, and completion and each progress update are handed straight to the listener.
 */
package app.net;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

public class DownloadFileCallback extends FileCallback {
	public final FileDownloadListener listener;

	public DownloadFileCallback(HttpHelper helper, String destDir, String absFileName,
			FileDownloadListener listener) {
		// These two strings go to FileCallback, which uses them to choose where the downloaded
		// bytes are written.
		super(destDir, absFileName);
		this.listener = listener;
	}

	@Override
	public void onSuccess(Response<File> response) {
		listener.onSuccess(response);
	}

	@Override
	public void downloadProgress(Progress progress) {
		listener.downloadProgress(progress);
	}

	@Override
	public void onError(Response<File> response) {
		"下载错误》》response>>>".concat(String.valueOf(response.body()));
	}
}
