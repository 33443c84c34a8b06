/*
 * Shows a Compose screen backed by a view model built from the navigation arguments, and ties the
 * host activity's playback controller to this fragment's lifecycle. Each time the fragment
 * resumes, the controller state is reset. When the fragment is destroyed, its resources are
 * released. Attaching to a context that is not a PodcastPlayer throws.
 */
package de.dorvonor.oneplatform.features.podcasts.ui.melvatra

import activity.PlaybackActivity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import compose.createComposeView
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.player.PlayerHost as PodcastPlayer
import app.melvatra.CollectStateJob
import app.melvatra.MelvaTraFragmentArgs
import app.melvatra.MelvaTraViewModel

class MelvaTraFragment : Fragment() {

    private val args: MelvaTraFragmentArgs by navArgs()
    /**
     * The Koin lazy delegate gets the navigation arguments as its creation parameter, so they are
     * read only when the view model is first created.
     */
    internal val lazyState = viewModel<MelvaTraViewModel> { parametersOf(args) }
    private val viewModel: MelvaTraViewModel by lazyState

    /**
     * If the activity is not a PlaybackActivity or has no controller, nothing happens;
     * requireActivity throws when the fragment is detached.
     */
    fun updatePlayback(paused: Boolean) {
        if (paused) {
            (requireActivity() as? PlaybackActivity)?.playbackController()?.releaseResources()
        } else {
            (requireActivity() as? PlaybackActivity)?.playbackController()?.resetState()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createComposeView {
        MelvaTraScreen(viewModel = viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Unqualified, this uses the fragment's own lifecycle, not the view's, and reruns the
            // reset on every resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                updatePlayback(false)
            }
        }
        // The view model's effects (open the player, open an episode, go back) while the view is shown.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                CollectStateJob(this@MelvaTraFragment).run()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is tied to the fragment's destruction, not to the view's, so playback resources
        // outlive a destroyed view.
        updatePlayback(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing here catches a wrong host before any view is built.
        if (context !is PodcastPlayer) {
            throw IllegalStateException("Implement PodcastPlayer")
        }
    }
}
