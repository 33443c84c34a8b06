/*
 * Both tests start MainActivity on the app's own Koin graph and reach the AI summary sheet through
 * openSummary, which reports the start page as loaded, syncs the summary through a WebAppBridge,
 * opens it and returns the sheet. The checks read the sheet's Compose semantics texts, so they see
 * what is drawn, not what the view model holds. The PLUS test swaps in a StateProvider before the
 * sheet exists. The signed-out test keeps the default graph and then taps the login. Services
 * bound for a test are destroyed after it.
 */
package aisummary

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.lambdas.ProgressChangedEvent
import app.web.console.AuthService
import app.web.console.WebAppBridge
import app.modules.FlowBuilder
import app.piano.Subscription
import app.piano.SubscriptionType
import appstate.StateProvider
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.aisummary.model.AiSummaryInfo
import de.dorvonor.oneplatform.features.aisummary.ui.AiSummaryBottomSheetDialog
import de.dorvonor.oneplatform.features.main.MainActivity
import de.dorvonor.oneplatform.features.main.fragment.StartWebFragment
import flow.MutableUiState
import kotlinx.serialization.json.Json
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.awaitNode
import testsupport.bindOwnServices
import testsupport.clickText
import testsupport.composeTexts

/**
 * The article's AI summary, which the web page syncs and then asks for through its bridge, shows the summary to a reader with the PLUS subscription, and to a signed-out reader the
 * subscription's offer and the login.
 */
@RunWith(RobolectricTestRunner::class)
class AiSummaryBottomSheetDialogTest {
    /**
     * Filled by openSummary and destroyed in stopServices, so the bound services end with the test
     * that started them.
     */
    private var services = emptyList<android.app.Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    private val info = AiSummaryInfo(
        "Neue Brücke für die Stadt",
        listOf("Der Bau beginnt im Mai.", "Die Kosten liegen bei 12 Millionen Euro."),
        "mailto:feedback@news.example",
        "https://news.example/feedback/ja",
        "https://news.example/feedback/nein",
    )

    @Test
    fun aPlusReaderSeesTheSummary() {
        // The subscription service (Piano, not in the build) names the reader's PLUS subscription.
        val plus = listOf(Subscription("PLUS", subscriptionType = SubscriptionType.PLUS))
        // This must be loaded before openSummary, because the activity and the sheet are built
        // there.
        loadKoinModules(module {
            single<StateProvider> {
                object : StateProvider {
                    /**
                     * The state's current value is the one-item list with the PLUS subscription.
                     */
                    override fun state() = MutableUiState(MutableStateFlow(plus))
                }
            }
        })
        val (activity, sheet) = openSummary()

        // The summary is drawn after its state arrives, so this waits for the first bullet line,
        // whose text is the point with a "• " prefix.
        awaitNode(sheet.requireView()) { it.shows("• Der Bau beginnt im Mai.") }
        val texts = composeTexts(sheet.requireView())
        // The failure message lists every drawn text, which shows what the sheet rendered instead.
        assertTrue("drawn: $texts", texts.containsAll(listOf(info.title, "• Die Kosten liegen bei 12 Millionen Euro.",
            activity.getString(R.string.ai_summary_feedback_question))))
        assertFalse(texts.contains(activity.getString(R.string.ai_summary_subscribe)))
    }

    @Test
    fun aSignedOutReaderIsOfferedThePlusSubscriptionAndTheLogin() {
        val (activity, sheet) = openSummary()
        // The FlowBuilder's view model has to be the same instance as the Koin AppStateViewModel.
        assertTrue(GlobalContext.get().get<FlowBuilder>().viewModel === GlobalContext.get().get<app.billing.AppStateViewModel>())

        val texts = composeTexts(sheet.requireView())
        assertTrue("drawn: $texts", texts.containsAll(listOf(info.title, activity.getString(R.string.ai_summary_not_authorised_text),
            activity.getString(R.string.ai_summary_subscribe), activity.getString(R.string.ai_summary_login))))
        assertFalse(texts.contains("• Der Bau beginnt im Mai."))

        // A tap on the login text has to move MainActivity's navigation to the login method
        // screen.
        clickText(sheet.requireView(), activity.getString(R.string.ai_summary_login))
        assertEquals(R.id.loginMethodFragment, activity.getNavController().currentDestination?.id)
    }

    private fun openSummary(): Pair<MainActivity, AiSummaryBottomSheetDialog> {
        services = bindOwnServices(RuntimeEnvironment.getApplication())
        // setup() carries the activity through create, start and resume.
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        // Idling runs the work that start-up posted, so the nav host and its StartWebFragment
        // exist before they are looked up below.
        shadowOf(Looper.getMainLooper()).idle()
        // The start page has loaded, syncs its article's summary and asks for it.
        val page = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .primaryNavigationFragment as StartWebFragment
        // Progress 100 reports the page as fully loaded before the bridge calls arrive.
        page.getWebViewModel().handleEvent(ProgressChangedEvent(100))
        val bridge = WebAppBridge(GlobalContext.get().get<AuthService>())
        // The payload is a JSON object whose aiSummary key holds info serialized by its own
        // serializer.
        bridge.websiteToAppDataSync("""{"aiSummary":${Json.encodeToString(AiSummaryInfo.serializer(), info)}}""")
        // The sync's posted work has to run before the summary is opened.
        shadowOf(Looper.getMainLooper()).idle()
        bridge.openAiSummary()
        shadowOf(Looper.getMainLooper()).idle()
        // Opening the summary has to land the nav controller on the AI summary destination.
        assertEquals(R.id.ai_summary_destination, activity.getNavController().currentDestination?.id)
        // single() fails if the nav host holds no sheet, or more than one.
        val sheet = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .fragments.filterIsInstance<AiSummaryBottomSheetDialog>().single()
        return activity to sheet
    }

    /**
     * This is true only when one entry of the node's Text semantics equals text exactly. A node
     * with no Text gives false.
     */
    private fun androidx.compose.ui.semantics.SemanticsNode.shows(text: String) =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
}
