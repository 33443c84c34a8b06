/*
 * Activity that reads a URL from its launch intent and shows it through Compose content. It
 * finishes at once when the URL is missing or empty.
 */
package de.dorvonor.oneplatform.features.pur;

import android.os.Bundle;

import androidx.activity.compose.ComponentActivityKt;
import androidx.activity.ComponentActivity;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import consent.pur.CmpWebviewContent;
import consent.pur.ServiceResolver;
import timber.log.Timber;

public final class CmpWebviewActivity extends ComponentActivity {
    /**
     * Both resolvers are created lazily, each only once and under a lock, on first read. They
     * differ only in the int passed to ServiceResolver.
     */
    public final Object kindResolver = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceResolver(this, 0));
    public final Object activityResolver = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceResolver(this, 1));

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String stringExtra = getIntent().getStringExtra("extra_web_view_url");
        // A null URL and an empty URL both stop here: an error is logged and the activity finishes
        // without setting any content.
        if (stringExtra == null || stringExtra.length() == 0) {
            Timber.e("The intent has no argument WEB_VIEW_URL");
            finish();
            return;
        }
        // The URL and this activity go into the content lambda that setContent below installs as
        // the screen.
        CmpWebviewContent cmpWebviewContent = new CmpWebviewContent(stringExtra, this, 2);
        ComponentActivityKt.setContent(this, null, (kotlin.jvm.functions.Function2) new ComposableLambdaImpl(-757568128, true, cmpWebviewContent));
    }

}
