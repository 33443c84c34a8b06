package app.archive

import kotlinx.collections.immutable.ImmutableList

/**
 * The read-only list the archive and calendar states carry (archive entries, regions): the
 * shrunk app named kotlinx.collections.immutable's ImmutableList this way.
 */
typealias ChildList = ImmutableList<Any?>
