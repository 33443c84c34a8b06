package app.podcast2

import app.podcast.PodcastRepository2

/** What the podcast page loads its podcast with when it is opened by id only (a link). */
class UseCaseHolderA(val repository: PodcastRepository2)
