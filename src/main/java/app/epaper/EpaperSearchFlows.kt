@file:JvmName("EpaperSearchFlows")

package app.epaper

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The e-paper search's pages as EpaperViewModel2 shows them: every item of every page goes
 * through [transform] (its PageCountCollector, which records the hit count and gives the hits).
 */
fun mapSearchPages(pages: Flow<PagingData<Any>>, transform: suspend (Any) -> Any): Flow<PagingData<Any>> =
    pages.map { page -> page.map(transform) }

/**
 * Offers [effect] to [channel] without suspending (Channel.trySend, which Java cannot call by
 * name); an effect that no one is waiting for on a rendezvous channel is dropped.
 */
fun offerEffect(channel: SendChannel<Any?>, effect: Any?) {
    channel.trySend(effect)
}
