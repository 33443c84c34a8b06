package developersettings

import android.view.View
import app.core3.FeatureFlags
import app.core3.FeatureFlagsStore
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * The developer settings' reset button: every feature flag goes back to unset (the store then
 * reports null, not false), so each flag follows its default again.
 */
class ResetClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        val store = KoinJavaComponent.get<FeatureFlagsStore>(FeatureFlagsStore::class.java)
        store.coroutineScope.launch {
            for (flag in listOf(
                FeatureFlags.EXAMPLE_METHOD_FEATURE,
                FeatureFlags.EPAPER_NATIVE_FEATURE,
                FeatureFlags.EPAPER_NATIVE_DEBUG_FEATURE,
                FeatureFlags.DTA_HEADER_SLIDE_OUT,
                FeatureFlags.GEO_FOLLOWING_HEADER,
                FeatureFlags.BOOKMARK_FEATURE,
                FeatureFlags.EPAPER_PUSH_FEATURE,
                FeatureFlags.WEBVIEW_FONT_SIZE_SCALING_FEATURE,
            )) {
                store.updateFlag(flag, null)
            }
        }
    }
}
