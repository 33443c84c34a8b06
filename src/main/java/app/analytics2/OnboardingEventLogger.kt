/*
 * Sends onboarding analytics events through the inherited trackEvent when the stored CMP consent
 * flag is true, and otherwise appends them to a JSON list in AnalyticsLogStore. logEvent is the
 * path that both click helpers and the impression helper feed into, and it reads the consent flag
 * once per call. logCachedEvents later replays that stored list through trackEvent and then
 * overwrites it with an empty list. The storage under the logs key is the state that the caching
 * and replaying paths share.
 */
package app.analytics2

import analytics.logs.AnalyticsLogStore
import analytics.logs.AppendLogMessage
import analytics.logs.LogDecoder
import app.analytics2.FirebaseLogger as BaseLogger
import app.di4.ConsentProvider
import app.di4.SettingsKey
import de.dorvonor.oneplatform.features.analytics.models.LogMessage
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.ListSerializer
import timber.log.Timber

class OnboardingEventLogger(
    val storage: AnalyticsLogStore,
    val consent: ConsentProvider,
) : BaseLogger(2, false) {
    // Sends the cached events and then clears the cache
    suspend fun logCachedEvents() {
        // Takes only the first value emitted for the logs key, decoded into LogMessage entries; a
        // null or empty result leaves storage untouched.
        val messages = storage.storage.listenTo(AnalyticsLogStore.logsKey).decodeWith(LogDecoder.instance).first()
        if (!messages.isNullOrEmpty()) {
            messages.forEach { message ->
                Timber.d("logOnboardingEvent log cached data -> event: ${message.event}, action: ${message.action}, category: ${message.category}, label: ${message.label}")
                trackEvent(
                    msgEvent = message.event, msgAction = message.action, msgCategory = message.category, msgLabel = message.label
                ) {
                    AppContextLogger.instance.log(AppContext.AppContextLogMessage(lambda = it))
                }
            }
            // The empty list is written only after every message has been handed to trackEvent, so
            // if a call throws midway, the whole list stays stored for the next call.
            val emptyLogs = storage.json.encodeToString(ListSerializer(LogMessage.serializer()), ArrayList<LogMessage>())
            storage.storage.updateWith { it[AnalyticsLogStore.logsKey] = emptyLogs }
        }
    }

    /**
     * Click events built from an OnboardingEvent use "click" for both event and action and take
     * the category from the enum value.
     */
    suspend fun logClickEvent(clickEventEnum: OnboardingEvent, clickEventValue: String) {
        logEvent(event = "click", action = "click", category = clickEventEnum.category, label = clickEventValue)
    }

    /** Logs a click event with all four fields given (the login slide's clicks). */
    suspend fun logClickEvent(event: String, action: String, category: String, label: String) {
        logEvent(event = event, action = action, category = category, label = label)
    }

    suspend fun logImpressionEvent(impressionEvent: OnboardingEvent) {
        Timber.d("logImpressionEvent")
        // Impressions carry an empty label; event and action are both "impression".
        logEvent(event = "impression", action = "impression", category = impressionEvent.category, label = "")
    }

    suspend fun logEvent(event: String, action: String, category: String, label: String) {
        // Suspends until the consent flow emits, then uses that single value; a later change to
        // consent affects only later calls.
        val cmpConsent = consent.consentFlow(SettingsKey.cmpConsentKey).first()
        Timber.d("logOnboardingEvent -> cmpConsent: $cmpConsent, event: $event, action: $action, category: $category, label: $label")
        if (cmpConsent) {
            trackEvent(
                msgEvent = event, msgAction = action, msgCategory = category, msgLabel = label
            ) {
                AppContextLogger.instance.log(AppContext.AppContextLogMessage(it))
            }
        } else {
            // Without consent the event is cached instead of sent
            storage.storage.updateWith(AppendLogMessage(storage, LogMessage(event = event, action = action, category = category, label = label), null))
        }
    }
}
