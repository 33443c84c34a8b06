package de.dorvonor.oneplatform.features.podcasts.ui.main

import androidx.lifecycle.ViewModel

/** The podcast tab's own view model, kept for the fragment's lifetime; the tab reads none of it yet. */
class PodcastMainViewModel : ViewModel()
