package app.podcasts

import java.time.LocalDateTime

/**
 *
 * @param id episode id
 * @param parentId podcast id
 * @param title episode title
 * @param description episode description
 * @param parentTitle title of the episode's parent podcast
 * @param publishDate episode publication date
 * @param url episode url
 */
data class EpisodeSearchResultItem(
    val id: String,
    val parentId: String,
    val thumbnailSmall: String,
    val thumbnailBig: String,
    val duration: Int,
    val title: String,
    val description: String,
    val parentTitle: String,
    val publishDate: LocalDateTime?,
    val url: String,
)
