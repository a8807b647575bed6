/*
 * Receives a finished download and its progress updates, as DownloadFileCallback forwards them.
 */
package app.net;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

public interface FileDownloadListener {

	void onSuccess(Response<File> response);

	void downloadProgress(Progress progress);

}
