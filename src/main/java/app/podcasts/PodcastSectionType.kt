package app.podcasts

/** How the podcast page shows a section: the highlight row or a plain list. */
enum class PodcastSectionType {
    HIGHLIGHT,
    LIST,
}
