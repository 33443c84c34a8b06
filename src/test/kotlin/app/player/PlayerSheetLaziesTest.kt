package app.player

import androidx.activity.ComponentActivity
import app.core3.DeepLinks
import main.MainViewModel
import main.PlayerMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J20: the player sheet's lazies resolve the deep-link builder and the main view model from Koin. */
@RunWith(RobolectricTestRunner::class)
class PlayerSheetLaziesTest {

    @Test
    fun lazyValuesComeFromKoin() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        assertSame(DeepLinks, ViewModelProvider(activity, 0)())
        val viewModel = ViewModelProvider(activity, 1)() as MainViewModel
        // One instance, whichever lazy reads it.
        assertSame(viewModel, ViewModelProvider(activity, 1)())

        assertNull(viewModel.playerMode.value)
        viewModel.setPlayerMode(PlayerMode.MINI_PLAYER)
        assertEquals(PlayerMode.MINI_PLAYER, viewModel.playerMode.value)
        viewModel.setPlayerMode(PlayerMode.BIG_PLAYER)
        assertEquals(PlayerMode.BIG_PLAYER, viewModel.playerMode.value)
    }
}
