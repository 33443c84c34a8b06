/*
 * Hosts the podcast area as a Compose tab pager. One tab holds the podcast, episode and player
 * pager, and the other holds search results. Six view models come from Koin. Once the view is
 * created, podcasts and episodes start loading and the player connects, each in its own coroutine.
 * The shared query flow feeds both search view models, and effects from the podcast search are
 * handled by opening the podcast. openPodcast moves to the podcast screen through navigation, with
 * autoplay switched off.
 */
package de.dorvonor.oneplatform.features.podcasts.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.epaper.ui.EpaperUtils
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import de.dorvonor.oneplatform.features.podcasts.ui.player.PodcastPlayerViewModel
import kotlinx.coroutines.launch
import navigation.navigateSafely
import org.koin.androidx.viewmodel.ext.android.viewModel
import podcast.main.PodcastEventCollector
import podcast.main.PodcastEventCollector2
import podcast.main.ToMelvaTraAction
import app.beltatec.ClearSearchCollector
import app.podcast.search.ItemClicked
import app.podcast.search.SearchRequestLambda
import app.beltatec.BeltaTecViewModel as PodcastSearchViewModel
import app.podcast.search.BeltaTecViewModel as EpisodeSearchViewModel

class PodcastMainFragment : Fragment() {
    companion object {
        /**
         * Extension kept in the companion; the onPodcastClick callback below and the search's
         * PodcastEventCollector call it.
         */
        @JvmStatic
        fun PodcastMainFragment.openPodcast(podcast: PodcastItem) {
            // The action carries both the id and the full item, so the target screen can use the
            // item without looking it up again. The fourth argument is passed as null.
            val action = ToMelvaTraAction(
                podcastId = podcast.id,
                autoplay = false,
                podcastItem = podcast,
                null
            )
            findNavController().navigateSafely(action)
        }
    }

    private val podcastViewModel: PodcastViewModel by viewModel()

    private val episodeViewModel: EpisodeViewModel by viewModel()

    private val playerViewModel: PodcastPlayerViewModel by viewModel()

    private val mainViewModel: PodcastMainViewModel by viewModel()

    /**
     * Two different classes share the name BeltaTecViewModel and are told apart by import aliases.
     * The query flow feeds this one through ClearSearchCollector, and its effects are handled
     * below.
     */
    private val podcastSearchViewModel: PodcastSearchViewModel by viewModel()

    private val episodeSearchViewModel: EpisodeSearchViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return EpaperUtils.createComposeView(this) {
            // The first lambda supplies the main tab's content, and the trailing lambda supplies
            // the search tab's content.
            PodcastTabPager(mainViewModel, {
                PodcastMainPager(
                    podcastViewModel = podcastViewModel,
                    episodeViewModel = episodeViewModel,
                    playerViewModel = playerViewModel,
                    onPodcastClick = { openPodcast(it) }
                )
            }) {
                // A found episode opens its detail sheet (PodcastEventCollector2's ItemClicked).
                PodcastSearchResults(podcastSearchViewModel, episodeSearchViewModel) { item ->
                    lifecycleScope.launch { PodcastEventCollector2(this@PodcastMainFragment)(ItemClicked(item)) }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ensures the lifecycle scope exists
        lifecycleScope
        // Each call gets its own launch, so podcast loading, episode loading and the player
        // connection run concurrently instead of waiting on one another. They use the fragment's
        // scope, not the view's.
        lifecycleScope.launch {
            podcastViewModel.load()
        }
        lifecycleScope.launch {
            episodeViewModel.load()
        }
        lifecycleScope.launch {
            playerViewModel.connect()
        }
        // The search query goes to both searches, and a found podcast that was tapped opens; these
        // go with the view.
        val viewScope = viewLifecycleOwner.lifecycleScope
        viewScope.launch { ClearSearchCollector(mainViewModel.queryFlow, podcastSearchViewModel)() }
        viewScope.launch { SearchRequestLambda(mainViewModel.queryFlow, episodeSearchViewModel)(this) }
        // The cast lets PodcastEventCollector be passed straight in as the collect function for
        // every effect. The suppression only silences the unchecked-cast warning.
        @Suppress("UNCHECKED_CAST")
        viewScope.launch { podcastSearchViewModel.effect.collect(PodcastEventCollector(this@PodcastMainFragment, null) as suspend (Any?) -> Unit) }
    }
}
