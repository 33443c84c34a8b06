package de.dorvonor.oneplatform.features.settings

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.batch.android.Batch
import com.batch.android.BatchTagCollectionsFetchListener
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.main.MainActivity
import de.dorvonor.oneplatform.features.push.model.PushTopicId
import de.dorvonor.oneplatform.features.push.model.PushTopicListState
import de.dorvonor.oneplatform.features.push.model.PushTopicState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.awaitNode
import testsupport.composeRoots
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import push.topics.TopicPreferences
import testsupport.bindOwnServices

/**
 * The link app://notificationFragment opens the notification settings in the settings tab; they list
 * the stored push topics, and switching one on stores it and adds it to the push profile's tags.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsNotificationFragmentTest {
    private var services = emptyList<Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    @Test
    fun notificationLinkListsTheStoredTopicsAndSwitchesOne() {
        // The same TopicPreferences instance the app gets from Koin, so the screen sees the seeded
        // topic.
        val preferences = GlobalContext.get().get<TopicPreferences>()
        val topic = PushTopicState(PushTopicId("eilmeldungen"), "Eilmeldungen", null, "topic", false)
        runBlocking {
            // Replaces the global list with one group holding only this topic, which the single()
            // calls below rely on.
            preferences.store.update { it.copy(global = listOf(PushTopicListState("Nachrichten", listOf(topic)))) }
        }

        services = bindOwnServices(RuntimeEnvironment.getApplication())
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("app://notificationFragment"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.notificationsFragment, activity.getNavController().currentDestination?.id)

        val switch = awaitNode(activity.window.decorView) {
            // With one seeded topic, the first toggleable node found is that topic's switch.
            it.config.getOrNull(SemanticsProperties.ToggleableState) != null
        }
        val texts = mutableListOf<String>()
        // Texts are gathered from every Compose root under the decor view, not from one root only.
        composeRoots(activity.window.decorView).forEach { collectTexts(it.semanticsOwner.unmergedRootSemanticsNode, texts) }
        assertTrue("drawn: $texts", texts.containsAll(listOf("Nachrichten", "Eilmeldungen")))

        switch.config[SemanticsActions.OnClick].action!!.invoke()
        val stored = (1..50).any {
            // The view model handles the event on the main thread, the store writes on its own.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
            // The test passes as soon as the single stored topic in the single group reads as
            // enabled.
            runBlocking { preferences.store.data.first() }.global.single().list.single().enabled
        }
        assertTrue("the switched topic is not stored as on", stored)

        // tags stays empty unless onSuccess has run before the assertion reads it.
        var tags: Map<String, Set<String>> = emptyMap()
        Batch.User.fetchTagCollections(activity, object : BatchTagCollectionsFetchListener {
            override fun onSuccess(tagCollections: Map<String, Set<String>>) { tags = tagCollections }
            override fun onError() = Unit
        })
        assertEquals(setOf("eilmeldungen"), tags["topic"])
    }

    /**
     * Pre-order walk that appends each node's Text values, then those of its children, to into.
     */
    private fun collectTexts(node: SemanticsNode, into: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { into += it.text }
        node.children.forEach { collectTexts(it, into) }
    }
}
