package snackbar

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The app's snackbars: anchored, with an action that gets the clicked view. */
@RunWith(RobolectricTestRunner::class)
class SnackbarFactoryTest {
    @Test
    fun showsAnAnchoredSnackbarWhoseActionRunsTheCallback() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val root = FrameLayout(activity)
        val anchor = View(activity)
        root.addView(anchor)
        activity.setContentView(root)

        val clicked = ArrayList<Any?>()
        val snackbar = SnackbarFactory.show(
            root,
            "Artikel gelöscht",
            anchor,
            "Rückgängig",
            duration = Snackbar.LENGTH_INDEFINITE,
            undoCallback = { view: View -> clicked.add(view) },
        )
        ShadowLooper.idleMainLooper()

        assertTrue(snackbar.isShownOrQueued)
        assertSame(anchor, snackbar.anchorView)
        assertEquals("Artikel gelöscht", snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString())
        snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        assertEquals(1, clicked.size)
    }
}
