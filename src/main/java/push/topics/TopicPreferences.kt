package push.topics

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import de.dorvonor.oneplatform.features.push.model.PushTopicId
import de.dorvonor.oneplatform.features.push.model.PushTopicListState
import de.dorvonor.oneplatform.features.push.model.PushTopics
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * The user's push topic choices (topic lists with their on/off state, regional topics and the
 * e-paper push variants), kept in a DataStore file. All changes go through [store].
 */
class TopicPreferences(private val dataStore: DataStore<PushTopics>) {

    constructor(context: Context) : this(
        DataStoreFactory.create(
            serializer = PushTopicsSerializer,
            scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
            produceFile = { File(context.applicationContext.filesDir, "datastore/push_topics.json") },
        ),
    )

    val store: TopicStore = TopicStore(dataStore)

    /** Reads and writes the stored PushTopics; each update is one atomic DataStore transaction. */
    class TopicStore(private val dataStore: DataStore<PushTopics>) {
        val data: Flow<PushTopics> get() = dataStore.data

        suspend fun update(transform: suspend (PushTopics) -> PushTopics): PushTopics =
            dataStore.updateData { transform(it) }

        /**
         * Runs one update step written as a suspend lambda class (ToggleTopic, ApplyTopicMap,
         * EPaperStatusUpdate, …): it receives the stored topics and returns the new ones.
         */
        suspend fun dispatch(step: Function2<Any?, Any?, Any?>): PushTopics =
            dataStore.updateData { current -> runStep(step, current) }

        @Suppress("UNCHECKED_CAST")
        private suspend fun runStep(step: Function2<Any?, Any?, Any?>, current: PushTopics): PushTopics =
            suspendCoroutineUninterceptedOrReturn { continuation ->
                val result = step.invoke(current, continuation)
                if (result === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else result as PushTopics
            }
    }

    companion object {
        /**
         * Sets each topic named in [overrides] to the given on/off state across all topic lists;
         * topics not named keep their state.
         */
        @JvmStatic
        fun applyTopicMap(
            preferences: TopicPreferences?,
            topics: List<PushTopicListState>,
            overrides: Map<PushTopicId, Boolean>,
        ): List<PushTopicListState> = topics.map { list ->
            list.copy(list = list.list.map { topic ->
                val enabled = overrides[topic.id]
                if (enabled == null) topic else topic.copy(enabled = enabled)
            })
        }
    }

    private object PushTopicsSerializer : Serializer<PushTopics> {
        private val json = Json { ignoreUnknownKeys = true }

        override val defaultValue: PushTopics = PushTopics()

        override suspend fun readFrom(input: InputStream): PushTopics = try {
            json.decodeFromString(PushTopics.serializer(), input.readBytes().decodeToString())
        } catch (e: SerializationException) {
            throw CorruptionException("Cannot read push topics", e)
        }

        override suspend fun writeTo(t: PushTopics, output: OutputStream) {
            output.write(json.encodeToString(PushTopics.serializer(), t).encodeToByteArray())
        }
    }
}
