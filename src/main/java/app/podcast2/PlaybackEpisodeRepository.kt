package app.podcast2

import podcast.LanguageDataSource

/** Where the radio episode search finds the episodes it plays: the radio search service. */
class PlaybackEpisodeRepository(val languageDataSource: LanguageDataSource)
