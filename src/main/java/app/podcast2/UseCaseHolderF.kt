package app.podcast2

import app.podcast.PodcastRepository2

/** What the podcast page pages its episodes with: the feed, the database and its paging source. */
class UseCaseHolderF(val repository: PodcastRepository2)
