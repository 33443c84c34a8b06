/*
 * Receives WebView download requests and passes each URL to the system DownloadManager, which
 * fetches the file under a notification that stays after completion.
 */
package app.mediasession;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.webkit.DownloadListener;

public final class DownloadStarter implements DownloadListener {
    public final Context context;

    public DownloadStarter(Context context) {
        this.context = context;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // getSystemService can return null when the service is unavailable; the request is then
        // dropped without any signal to the caller.
        DownloadManager downloadManager = this.context.getSystemService(DownloadManager.class);
        if (downloadManager != null) {
            DownloadManager.Request request;
            try {
                request = new DownloadManager.Request(Uri.parse(url));
            } catch (IllegalArgumentException e) {
                // Only http and https URLs can be handed to the DownloadManager.
                return;
            }
            // The notification shows during and after the download.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The id that enqueue returns is not kept, so this class cannot later query or cancel
            // the download.
            downloadManager.enqueue(request);
        }
    }
}
