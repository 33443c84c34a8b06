package de.dorvonor.oneplatform.features.widgets

import android.content.Context
import de.dorvonor.oneplatform.features.widgets.data.NewsItemData
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import timber.log.Timber

/**
 * The newsticker items last drawn in each home-screen widget, one JSON file per widget id under
 * files/widgets. The widgets redraw from here when offline or when their options change; an empty
 * list removes the widget's file.
 */
class WidgetNewsStore(context: Context) {
    private val dir = File(context.filesDir, "widgets")
    private val changes = MutableStateFlow(0L)
    private val json = Json {
        ignoreUnknownKeys = true
        serializersModule = SerializersModule { contextual(File::class, FileSerializer) }
    }
    private val serializer = ListSerializer(NewsItemData.serializer())

    private fun file(appWidgetId: Int) = File(dir, "$appWidgetId.json")

    /** The stored items of [appWidgetId], null when nothing is stored; emits again after each write. */
    fun observe(appWidgetId: Int): Flow<List<NewsItemData>?> =
        changes.map { read(appWidgetId) }

    suspend fun read(appWidgetId: Int): List<NewsItemData>? = withContext(Dispatchers.IO) {
        val file = file(appWidgetId)
        if (!file.exists()) return@withContext null
        runCatching { json.decodeFromString(serializer, file.readText()) }
            .onFailure { Timber.w(it, "Unreadable widget cache ${file.name}") }
            .getOrNull()
    }

    suspend fun write(appWidgetId: Int, items: List<NewsItemData>) {
        withContext(Dispatchers.IO) {
            val file = file(appWidgetId)
            if (items.isEmpty()) {
                file.delete()
            } else {
                dir.mkdirs()
                file.writeText(json.encodeToString(serializer, items))
            }
        }
        changes.value = changes.value + 1
    }

    /** Files are stored by absolute path. */
    private object FileSerializer : KSerializer<File> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("java.io.File", PrimitiveKind.STRING)
        override fun serialize(encoder: Encoder, value: File) = encoder.encodeString(value.absolutePath)
        override fun deserialize(decoder: Decoder): File = File(decoder.decodeString())
    }
}
