/*
 * Queues a file download with the system DownloadManager. It reuses the WebView cookies for the
 * media URL and saves the result to filepath/filename. The notification shows progress and stays
 * after completion, and the file is offered to the media scanner.
 */
package in.story.saver.highlight.storysaverforinstagram.Other;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;

import java.io.File;

public class Download_Utils {

    Context context;
    public Download_Utils(Context activity) {
        this.context = activity;
    }
    public void download(String mediaUrl, String filepath, String filename) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mediaUrl));
        // Cookies held by the WebView for this URL are sent along, so media behind a logged-in
        // session can be fetched.
        String cookie = CookieManager.getInstance().getCookie(mediaUrl);
        request.addRequestHeader("cookie", cookie);
        request.setDescription("Downloading file...");
        request.setTitle(filename);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The directory and name are joined with the platform separator; for example,
        // "/sdcard/Saver" and "a.jpg" become "/sdcard/Saver/a.jpg".
        request.setDestinationUri(Uri.fromFile(new File(filepath + File.separator + filename)));
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // If the service is not available, nothing is queued and the caller gets no sign of it.
        if (dm != null) {
            dm.enqueue(request);
        }
    }
}
