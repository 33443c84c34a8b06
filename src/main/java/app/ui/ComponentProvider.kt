/*
 * Acts as a zero-argument supplier chosen by providerType, so a caller can hold it and fetch a
 * screen or a dependency only when it is invoked. The file-level opt-in is needed because
 * getKoinScope is marked KoinInternalApi. Nothing is cached: each invoke repeats the cast or the
 * scope lookup, and a lookup returns whatever the Koin scope's definition for that class yields.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.ui

import org.koin.android.ext.android.getKoinScope
import android.content.ComponentCallbacks
import de.dorvonor.oneplatform.features.developersettings.reviewtest.ReviewManagerDependency as ReviewLauncher
import app.data.repository.SessionStore
import app.core3.AppUrlBuilder
import app.core3.DeepLinks
import app.core3.FeatureFlagsStore
import app.calendar.CalendarFragment
import app.digital.onboarding.DtaBottomSheet
import app.onboarding2.OnboardingFragment2
import app.onboarding2.PushNotificationFragment
import app.onboarding2.HomeRegionFragment
import app.auth2.AccountAuthenticator
import epaper.download.PreferenceObserver
import app.notes.NotesStore
import app.browser.CustomTabsManager as WeekliRepository
import cards.EpaperFragment2
import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesOverviewArticleListDialogFragment
import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesOverviewDialogFragment
import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesSearchDialogFragment
import de.dorvonor.oneplatform.features.homeregion.ui.ChangeHomeRegionBottomDialog
import de.dorvonor.oneplatform.features.main.fragment.StartFragment
import de.dorvonor.oneplatform.features.podcasts.ui.episodedetail.EpisodeDetailBottomSheet
import de.dorvonor.oneplatform.features.podcasts.ui.melvatra.MelvaTraFragment
import de.dorvonor.oneplatform.features.settings.ui.deleteEPaperFragment.DeleteEPaperFragment
import de.dorvonor.oneplatform.features.settings.ui.personalisation.SettingsNotificationRegionFragment
import kotlin.jvm.internal.Reflection

/**
 * This is a deferred lookup. Some types return handler cast to a screen type, and the others
 * resolve an object of the named class from handler.getKoinScope(). The cast in each branch must match
 * the handler actually passed, or it throws ClassCastException.
 */
class ComponentProvider(private val handler: ComponentCallbacks, private val providerType: Int) : Function0<Any?> {
    /**
     * Cast branches return handler itself, not a new object; lookup branches resolve by class with
     * no qualifier and no parameters, and Koin fails the call if the scope has no definition for
     * that class.
     */
    override fun invoke(): Any? {
        // Any providerType outside 0 to 23, including negative values, falls through to the
        // AppUrlBuilder lookup.
        return when (providerType) {
            // Types 0 and 22 resolve the same ReviewLauncher class.
            0 -> handler.getKoinScope().get<Any?>(ReviewLauncher::class, null, null)
            1 -> handler as DeleteEPaperFragment
            2 -> handler.getKoinScope().get<Any?>(AccountAuthenticator::class, null, null)
            3 -> handler as SettingsNotificationRegionFragment
            4 -> handler as DtaBottomSheet
            5 -> handler as OnboardingFragment2
            6 -> handler as PushNotificationFragment
            7 -> handler as HomeRegionFragment
            8 -> handler as CalendarFragment
            9 -> handler.getKoinScope().get<Any?>(SessionStore::class, null, null)
            // WeekliRepository is an import alias, so this resolves app.browser.CustomTabsManager.
            10 -> handler.getKoinScope().get<Any?>(WeekliRepository::class, null, null)
            11 -> handler.getKoinScope().get<Any?>(PreferenceObserver::class, null, null)
            12 -> handler as EpaperFragment2
            13 -> handler as EpisodeDetailBottomSheet
            14 -> handler.getKoinScope().get<Any?>(DeepLinks::class, null, null)
            15 -> handler as EpaperPagesOverviewArticleListDialogFragment
            16 -> handler as EpaperPagesOverviewDialogFragment
            17 -> handler as EpaperPagesSearchDialogFragment
            18 -> handler as MelvaTraFragment
            19 -> handler as ChangeHomeRegionBottomDialog
            20 -> handler.getKoinScope().get<Any?>(NotesStore::class, null, null)
            21 -> handler.getKoinScope().get<Any?>(FeatureFlagsStore::class, null, null)
            22 -> handler.getKoinScope().get<Any?>(ReviewLauncher::class, null, null)
            23 -> handler as StartFragment
            else -> handler.getKoinScope().get<Any?>(AppUrlBuilder::class, null, null)
        }
    }
}
