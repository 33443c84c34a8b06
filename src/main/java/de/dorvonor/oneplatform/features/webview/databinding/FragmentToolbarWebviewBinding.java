/*
 * Binds an already inflated layout to typed fields by looking up five child views by id, in a
 * fixed order: the pull-to-refresh page, the WebView frame, the loading frame, the error page and
 * the progress bar. Lookups stop at the first view that is missing. In that case no binding is
 * built, and a NullPointerException naming that view's resource is thrown. The root itself is not
 * looked up: it is cast to FrameLayout and kept as returned by getRoot.
 */
package de.dorvonor.oneplatform.features.webview.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import de.dorvonor.oneplatform.features.commonViews.ErrorOfflineView;
import de.dorvonor.oneplatform.features.webview.R;

/**
 * The view binding of layout fragment_webview (what the view-binding generator would write): the
 * pull-to-refresh layout, the WebView's frame, the loading frame, the error page and the progress
 * bar.
 */
public final class FragmentToolbarWebviewBinding implements androidx.viewbinding.ViewBinding {

    private final FrameLayout rootView;
    public final SwipeRefreshLayout startPage;
    public final FrameLayout webViewFrame;
    public final FrameLayout loadingFrame;
    public final ErrorOfflineView errorAndOfflinePage;
    public final LinearProgressIndicator progressBar;

    private FragmentToolbarWebviewBinding(FrameLayout rootView, SwipeRefreshLayout startPage,
            FrameLayout webViewFrame, FrameLayout loadingFrame, ErrorOfflineView errorAndOfflinePage,
            LinearProgressIndicator progressBar) {
        this.rootView = rootView;
        this.startPage = startPage;
        this.webViewFrame = webViewFrame;
        this.loadingFrame = loadingFrame;
        this.errorAndOfflinePage = errorAndOfflinePage;
        this.progressBar = progressBar;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentToolbarWebviewBinding bind(View rootView) {
        // id is reassigned before each lookup, so after a failed lookup it still holds the missing
        // view's id. For example, if loadingFrame is absent, id equals R.id.loadingFrame when the
        // exception text is built.
        int id = R.id.startPage;
        SwipeRefreshLayout startPage = rootView.findViewById(id);
        if (startPage != null) {
            id = R.id.webViewFrame;
            FrameLayout webViewFrame = rootView.findViewById(id);
            if (webViewFrame != null) {
                id = R.id.loadingFrame;
                FrameLayout loadingFrame = rootView.findViewById(id);
                if (loadingFrame != null) {
                    id = R.id.errorAndOfflinePage;
                    ErrorOfflineView errorAndOfflinePage = rootView.findViewById(id);
                    if (errorAndOfflinePage != null) {
                        id = R.id.progressBar;
                        LinearProgressIndicator progressBar = rootView.findViewById(id);
                        if (progressBar != null) {
                            // The root is cast, not looked up, so a root that is not a FrameLayout
                            // fails here with a ClassCastException.
                            return new FragmentToolbarWebviewBinding((FrameLayout) rootView, startPage,
                                    webViewFrame, loadingFrame, errorAndOfflinePage, progressBar);
                        }
                    }
                }
            }
        }
        // This is reached only when one lookup returned null, and getResourceName turns the id
        // held at that point into a readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
