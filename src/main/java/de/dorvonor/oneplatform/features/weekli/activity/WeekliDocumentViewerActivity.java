/*
 * Activity that takes a document viewer URL from its intent extras and hands it to Compose
 * content. When there are no extras it does nothing beyond the base setup.
 */
package de.dorvonor.oneplatform.features.weekli.activity;

import android.os.Bundle;

import activity.compose.ComposeActivityHelper;
import app.core2.BaseActivity;
import kotlin.LazyThreadSafetyMode;
import app.browser.CustomTabsManager;
import org.koin.java.KoinJavaComponent;
import app.ui.lambdas.ComposeContent;
import kotlin.LazyKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class WeekliDocumentViewerActivity extends BaseActivity {

    /**
     * CustomTabsManager is fetched from Koin only once, under a lock, on first read.
     */
    public final Object viewerProvider = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> KoinJavaComponent.get(CustomTabsManager.class));

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle extras = getIntent().getExtras();
        // Without extras no content is set at all. If the documentViewerUrl key alone is missing,
        // the URL becomes an empty string and content is still set.
        if (!(extras == null)) {
            String documentViewerUrl = extras.getString("documentViewerUrl");
            if (documentViewerUrl == null) {
                documentViewerUrl = "";
            }
            ComposeContent composeContent = new ComposeContent(documentViewerUrl, 4, this);
            ComposeActivityHelper.setComposeContent(this, new ComposableLambdaImpl(-999406997, true, composeContent));
        }
    }

}
