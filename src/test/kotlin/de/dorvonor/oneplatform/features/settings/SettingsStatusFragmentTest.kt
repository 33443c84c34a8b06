package de.dorvonor.oneplatform.features.settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentContainerView
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.settings.ui.status.SettingsStatusFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J29: the subscription status screen, through SubscriptionViewModel, while the account's subscriptions are not known (signed out) and the store has no purchases. */
@RunWith(RobolectricTestRunner::class)
class SettingsStatusFragmentTest {

    @Test
    fun statusScreenSaysTheStatusIsNotKnown() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val container = FragmentContainerView(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val fragment = SettingsStatusFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val texts = mutableListOf<String>()
        collectTexts(findRoot(fragment.requireView()).semanticsOwner.unmergedRootSemanticsNode, texts)
        val expected = listOf(R.string.settings_entry_status, R.string.settings_status_unknown).map(activity::getString)
        assertTrue("drawn: $texts", texts.containsAll(expected))
    }

    private fun findRoot(view: View): RootForTest {
        if (view is RootForTest) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                runCatching { return findRoot(view.getChildAt(i)) }
            }
        }
        error("no Compose root under $view")
    }

    private fun collectTexts(node: SemanticsNode, into: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { into += it.text }
        node.children.forEach { collectTexts(it, into) }
    }
}
