package app.edition.entity

/**
 * Kind of an inlay edition linked through [EditionInlayCrossRef]. The DAO adapters map it by
 * ordinal and by name, so INTERSTITIAL stays first and UNKNOWN second.
 */
enum class InlayType {
    INTERSTITIAL,
    UNKNOWN,
}

/** The download code and DAO query task name the same enum EditionType. */
typealias EditionType = InlayType
