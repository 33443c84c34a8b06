/*
 * UI event of type PodcastSource carrying the tapped EpisodeModel.
 */
package app.melvatra

data class OnPlayPauseClick(val episodeModel: EpisodeModel) : PodcastSource()
