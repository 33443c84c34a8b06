package app.podcast2

import podcast.EpisodePositionEntity as CacheClearTask
import kotlin.time.Duration

class DelayedCacheClear(
    private val owner: PlaybackController,
    private val key: String,
    private val duration: Duration
) {
    suspend fun clear() {
        // Fractions of a second are dropped, so 2.9 seconds gives offset 2.
        val offset = duration.inWholeSeconds.toInt()
        val entry = CacheClearTask(this.key, offset)

        // Room runs the write directly inside an open transaction, otherwise on its transaction dispatcher
        owner.database.dao.insert(entry)
    }
}
