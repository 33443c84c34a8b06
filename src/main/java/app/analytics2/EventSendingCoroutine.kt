package app.analytics2

import com.google.firebase.analytics.FirebaseAnalytics

import de.dorvonor.oneplatform.features.analytics.TrackingEvent

import kotlinx.coroutines.flow.first

// Stores the first value from the consent provider as a user property named after the event.
suspend fun JsonBundleMapper.eventSendingCoroutine(event: TrackingEvent): Unit {
    val propertyValues = settings.authIdFlow()
    val firebaseAnalytics = target as FirebaseAnalytics

    val firebaseEventName = event.name
    // first() suspends until the consent provider emits once, so nothing is stored before that.
    // Later values are ignored, and an empty flow throws.
    val propertyValue = propertyValues.first()

    firebaseAnalytics.setUserProperty(firebaseEventName, propertyValue)
}
