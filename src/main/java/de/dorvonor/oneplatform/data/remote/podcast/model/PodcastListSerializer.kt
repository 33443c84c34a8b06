package de.dorvonor.oneplatform.data.remote.podcast.model

import app.serial.time.JsonListSerializer
import kotlinx.serialization.KSerializer

/**
 * The podcasts of a podcast list: a JSON array in which an element that does not decode is logged
 * and skipped instead of failing the whole list. The plugin passes the element serializer
 * ([Podcast]'s for PodcastList.podcasts).
 */
class PodcastListSerializer<T>(elementSerializer: KSerializer<T>) : JsonListSerializer<T>(elementSerializer)
