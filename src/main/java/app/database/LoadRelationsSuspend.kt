/*
 * Suspending entry point that passes the dao and podcast list ids to UiHelper.loadCombinedItems.
 */
package app.database

import app.util.UiHelper

public suspend fun loadRelationsSuspend(podcastDao: PodcastDao, podcastListIds: List<String>) {
    UiHelper.loadCombinedItems(podcastDao, podcastListIds)
}
