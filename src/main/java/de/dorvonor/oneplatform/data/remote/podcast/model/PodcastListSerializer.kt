package de.dorvonor.oneplatform.data.remote.podcast.model

import app.serial.time.JsonListSerializer

/**
 * The podcasts of a podcast list: a JSON array of [Podcast] in which an element that does not
 * decode is logged and skipped instead of failing the whole list.
 */
object PodcastListSerializer : JsonListSerializer<Podcast>(Podcast.serializer())
