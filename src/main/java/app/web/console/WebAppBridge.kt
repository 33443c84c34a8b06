/*
 * Exposes native functions to page JavaScript through a WebView JavaScript interface. Most calls
 * decode a JSON argument with the host's serializer, log it, and post a matching event to the
 * host's event channel. The getters block the calling thread on a coroutine so that a string can
 * be returned to JavaScript synchronously. Website data is stored in a host state holder instead
 * of being posted, and tracking events go either to Firebase Analytics or to the analytics
 * mapper's coroutine scope.
 */
package app.web.console

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import android.os.Bundle
import android.webkit.JavascriptInterface
import app.analytics2.EventSendingCoroutine
import app.analytics2.JsonBundleMapper
import app.lambdas.DisablePaywallEvent
import app.lambdas.OnBackButtonStateReceived
import app.lambdas.OnDtaTableOfContentReceived
import app.lambdas.OnOpenDtaModalReceived
import app.lambdas.OnPodcastPlayingStateReceived
import app.lambdas.OnPodcastTimestampReceived
import app.lambdas.OnSelectEditionReceived
import app.lambdas.OpenAiSummaryEvent
import app.lambdas.ReadyState
import app.lambdas.ReadyStateEvent
import app.lambdas.TtsPlayingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import de.dorvonor.oneplatform.features.analytics.TrackingEvent
import de.dorvonor.oneplatform.features.webview.model.BackButtonInfo
import de.dorvonor.oneplatform.features.webview.model.DtaModalInfo
import de.dorvonor.oneplatform.features.webview.model.DtaTableOfContentSection
import de.dorvonor.oneplatform.features.webview.model.PodcastPlayingState
import de.dorvonor.oneplatform.features.webview.model.PodcastTimestamp
import de.dorvonor.oneplatform.features.webview.model.WebsiteToAppData
import kotlin.coroutines.EmptyCoroutineContext

// Name under which the bridge is exposed to JavaScript
internal const val NativeBridgeInterface = "android"

/**
 * JavaScript-interface methods are called on a WebView background thread, not the main thread, so
 * the handlers here only post events, set state or block that thread.
 */
class WebAppBridge(val host: AuthService) {

    @JavascriptInterface
    fun disablePaywall() {
        timber.log.Timber.d("Received disablePaywall")

        host.eventChannel.trySend(DisablePaywallEvent)
    }

    @JavascriptInterface
    fun getAppMetadata(): String? {
        // runBlocking with an empty context runs the action on the calling bridge thread itself;
        // the other getters move the work to Default or IO while that thread waits.
        return runBlocking(EmptyCoroutineContext) {
            GetAppMetadataAction(bridge = this@WebAppBridge.host).execute()
        }
    }

    @JavascriptInterface
    fun getDtaUnlockHash(date: String): String? {
        return runBlocking(Dispatchers.Default) {
            GetDtaUnlockHashAction(bridge = this@WebAppBridge.host, date).execute()
        }
    }

    @JavascriptInterface
    fun openAiSummary() {
        timber.log.Timber.d("Received openAiSummary")

        host.eventChannel.trySend(OpenAiSummaryEvent)
    }

    @JavascriptInterface
    fun openDtaModal(json: String) {
        // A malformed or mismatched payload makes decodeFromString throw, so no event is sent and
        // the exception leaves this method; the other JSON handlers behave the same way.
        val dtaModalInfo = host.json.decodeFromString(
            string = json,
            deserializer = DtaModalInfo.serializer()
        )

        timber.log.Timber.d("Received openDtaModal $dtaModalInfo")

        host.eventChannel.trySend(
            OnOpenDtaModalReceived(dtaModalInfo)
        )
    }

    @JavascriptInterface
    fun readyState(value: String) {
        // Any value that matches no stateName, such as a misspelled name, becomes UNKNOWN instead
        // of failing.
        val readyState = ReadyState.entries.firstOrNull { it.stateName == value } ?: ReadyState.UNKNOWN

        timber.log.Timber.d("Received readyState $readyState ($value)")

        host.eventChannel.trySend(
            ReadyStateEvent(readyState)
        )
    }

    @JavascriptInterface
    fun refreshAccessToken(): String? {
        // The JavaScript caller stays blocked until the session fetch on IO returns its string.
        return runBlocking(Dispatchers.IO) {
            RefreshAccessTokenAction(bridge = this@WebAppBridge.host).execute()
        }
    }

    @JavascriptInterface
    fun selectEdition(regionId: String) {
        timber.log.Timber.d("Received selectEdition with regionId=$regionId")

        host.eventChannel.trySend(
            OnSelectEditionReceived(regionId)
        )
    }

    @JavascriptInterface
    fun setBackButtonInfo(json: String) {
        val backButtonInfo = host.json.decodeFromString(
            string = json,
            deserializer = BackButtonInfo.serializer()
        )

        timber.log.Timber.d("Received setBackButtonInfo $backButtonInfo")

        host.eventChannel.trySend(
            OnBackButtonStateReceived(backButtonInfo)
        )
    }

    @JavascriptInterface
    fun syncDtaTableOfContentToApp(json: String) {
        val dtaTableOfContent = host.json.decodeFromString(
            string = json,
            deserializer = kotlinx.serialization.builtins.ListSerializer(DtaTableOfContentSection.serializer())
        )

        timber.log.Timber.d("Received syncDtaTableOfContentToApp $dtaTableOfContent")

        host.eventChannel.trySend(
            OnDtaTableOfContentReceived(dtaTableOfContent)
        )
    }

    @JavascriptInterface
    fun syncPodcastIsPlayingToApp(json: String) {
        val playingState = host.json.decodeFromString(
            string = json,
            deserializer = PodcastPlayingState.serializer()
        )

        timber.log.Timber.d("Received syncPodcastIsPlayingToApp $playingState")

        host.eventChannel.trySend(
            OnPodcastPlayingStateReceived(playingState)
        )
    }

    @JavascriptInterface
    fun syncPodcastTimestampToApp(json: String) {
        val podcastTimestamp = host.json.decodeFromString(
            string = json,
            deserializer = PodcastTimestamp.serializer()
        )

        timber.log.Timber.d("Received syncPodcastTimestampToApp $podcastTimestamp")

        host.eventChannel.trySend(
            OnPodcastTimestampReceived(podcastTimestamp)
        )
    }

    @JavascriptInterface
    fun syncTtsIsPlayingToApp() {
        timber.log.Timber.d("Received syncTtsIsPlayingToApp")

        host.eventChannel.trySend(
            TtsPlayingEvent()
        )
    }

    @JavascriptInterface
    fun websiteToAppDataSync(json: String) {
        val data = host.json.decodeFromString(
            string = json,
            deserializer = WebsiteToAppData.serializer()
        )

        timber.log.Timber.d("Received websiteToAppDataSync $data")

        // Unlike the other handlers, this replaces the current value instead of posting an event,
        // so only the latest sync is kept.
        host.websiteDataSink.value = data
    }

    @JavascriptInterface
    fun websiteToAppTracking(json: String) {
        val trackingEvent = host.json.decodeFromString(
            string = json,
            deserializer = TrackingEvent.serializer()
        )

        timber.log.Timber.d("Received websiteToAppTracking $trackingEvent")

        val analyticsBundleMapper = host.bundleMapper
        val firebaseAnalytics = analyticsBundleMapper.analytics as FirebaseAnalytics
        val parameters = trackingEvent.parameters

        // Dispatch goes by the command's enum position, so reordering that enum changes which
        // branch runs: 0 logs the event directly, 1 launches EventSendingCoroutine in the mapper's
        // scope without waiting, and 2 sets the parameters as Firebase defaults.
        when (trackingEvent.command.ordinal) {
            0 -> {
                val bundle = JsonBundleMapper.run { parameters.toBundle() }
                firebaseAnalytics.logEvent(trackingEvent.name, bundle)
            }
            1 -> {
                analyticsBundleMapper.scope.launch(
                    block = EventSendingCoroutine(analyticsBundleMapper, trackingEvent, null)
                )
            }
            2 -> {
                val bundle = JsonBundleMapper.run { parameters.toBundle() }
                // A separate Bundle is passed, so later changes to the mapped bundle don't reach
                // the stored defaults.
                val bundleCopy = Bundle(bundle)
                firebaseAnalytics.setDefaultEventParameters(bundleCopy)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
