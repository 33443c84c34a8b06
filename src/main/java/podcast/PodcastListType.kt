package podcast

/** The kind of a stored podcast list, kept by name in `PodcastListEntity.type`. */
enum class PodcastListType {
    HIGHLIGHT,
    LIST,
}
