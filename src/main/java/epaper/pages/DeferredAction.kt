package epaper.pages

import androidx.activity.ComponentActivity
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersHolder
import review.ReviewDestinationListener
import tracking.TrackingDestinationListener

/**
 * Resolves a dependency of [activity] from Koin when first needed (the factory of a lazy),
 * selected by [kind], with the parameters [parameters] builds: [TRACKING_LISTENER] (10) the
 * TrackingDestinationListener, [REVIEW_LISTENER] (11) the ReviewDestinationListener.
 */
class DeferredAction(
    private val activity: ComponentActivity,
    private val kind: Int,
    private val parameters: () -> Any,
) : () -> Any {

    override fun invoke(): Any {
        val definition = { parameters() as ParametersHolder }
        return when (kind) {
            TRACKING_LISTENER -> activity.get<TrackingDestinationListener>(parameters = definition)
            REVIEW_LISTENER -> activity.get<ReviewDestinationListener>(parameters = definition)
            else -> throw IllegalArgumentException("Unknown deferred action $kind")
        }
    }

    companion object {
        const val TRACKING_LISTENER = 10
        const val REVIEW_LISTENER = 11
    }
}
