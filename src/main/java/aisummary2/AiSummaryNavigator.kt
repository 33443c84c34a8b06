/*
 * Navigates to the AI summary destination, first recording a tracker event, and passes the info in
 * a bundle under the key "aiSummary".
 */
package aisummary2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavController
import androidx.navigation.navOptions
import app.tracking.TrackerImpl as CacheStore
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.aisummary.model.AiSummaryInfo
import java.io.Serializable

class AiSummaryNavigator(
    private val tracker: CacheStore
) {
    fun showAiSummary(
        navController: NavController,
        info: AiSummaryInfo
    ) {
        tracker.trackEvent("aiSummary", "showAiSummary")
        val bundle = Bundle()
        // The check is on the class, not the instance. Parcelable wins over Serializable, and a
        // class with neither throws before any navigation happens.
        if (Parcelable::class.java.isAssignableFrom(AiSummaryInfo::class.java)) {
            bundle.putParcelable("aiSummary", info as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(AiSummaryInfo::class.java)) {
                throw UnsupportedOperationException(
                    "${AiSummaryInfo::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("aiSummary", info as Serializable)
        }
        navController.navigate(
            R.id.ai_summary_destination,
            bundle,
            navOptions {
                // If the destination is already on top of the back stack, it is reused instead of
                // being pushed again.
                launchSingleTop = true
            }
        )
    }
}
