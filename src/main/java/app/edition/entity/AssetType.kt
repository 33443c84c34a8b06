package app.edition.entity

/**
 * Kind of an article asset. Room stores it by constant name ("UNKNOWN", "AUDIO", "PIC"), so the
 * names must not change.
 */
enum class AssetType {
    UNKNOWN,
    AUDIO,
    PIC,
}

/** The DAO insert adapter names the same enum EditionAssetType. */
typealias EditionAssetType = AssetType
