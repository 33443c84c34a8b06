package app.analytics2

import com.google.android.gms.internal.measurement.f0_2
import com.google.android.gms.internal.measurement.i0_2
import com.google.firebase.analytics.FirebaseAnalytics

import de.dorvonor.oneplatform.features.analytics.TrackingEvent

import kotlinx.coroutines.flow.first

// Stores the first value from the consent provider as a user property named after the event.
suspend fun JsonBundleMapper.eventSendingCoroutine(event: TrackingEvent): Unit {
    val propertyValues = settings.propertyValues()
    val firebaseAnalytics = delegate as FirebaseAnalytics

    val firebaseEventName = event.name
    // first() suspends until the consent provider emits once, so nothing is stored before that.
    // Later values are ignored, and an empty flow throws.
    val propertyValue = propertyValues.first()

    val measurement: f0_2 = firebaseAnalytics.a
    measurement.g(
        i0_2(measurement, null, firebaseEventName, propertyValue, false),
    )
}
