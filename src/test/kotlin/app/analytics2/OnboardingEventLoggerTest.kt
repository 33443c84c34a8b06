package app.analytics2

import analytics.logs.AnalyticsLogStore
import analytics.logs.LogDecoder
import app.di4.ConsentProvider
import app.di4.SettingsKey
import de.dorvonor.oneplatform.features.analytics.models.LogMessage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The onboarding's tracking: without CMP consent the onboarding's events are kept in the log store; once
 * consent is given, logCachedEvents sends them to Firebase Analytics and empties the store.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingEventLoggerTest {

    @Test
    fun eventsWaitForConsent() = runBlocking {
        val koin = GlobalContext.get()
        val logger = koin.get<OnboardingEventLogger>()
        val stored = logger.storage.storage.listenTo(AnalyticsLogStore.logsKey).decodeWith(LogDecoder.instance)

        logger.logImpressionEvent(EventCategory.WELCOME)
        logger.logClickEvent(EventCategory.WELCOME, "next")
        assertEquals(
            listOf(
                LogMessage("impression", "impression", "onboarding_willkommen", ""),
                LogMessage("click", "click", "onboarding_willkommen", "next"),
            ),
            stored.first(),
        )

        koin.get<ConsentProvider>().put(SettingsKey.cmpConsentKey, true)
        logger.logCachedEvents()
        assertEquals(emptyList<LogMessage>(), stored.first())
    }
}
