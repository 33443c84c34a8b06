/*
 * Writes an ArchivDto as a structure with one required element, archive, which is a list of
 * entries, and reads it back. It follows the shape of a plugin-generated serializer. Each entry
 * goes through ListSerializer wrapping ArchivEntryDtoSerializer, taken from the serializers
 * extension at the file's end. Visibility checks are suppressed so the file can call internal
 * kotlinx.serialization helpers such as throwMissingFieldException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package dta.remote.serializers

import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.ListSerializer

import de.dorvonor.oneplatform.features.dta.data.remote.model.ArchivDto
import de.dorvonor.oneplatform.features.dta.data.remote.model.ArchivEntryDto
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object ArchivDtoSerializer : GeneratedSerializer<ArchivDto> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "de.dorvonor.oneplatform.features.dta.data.remote.model.ArchivDto",
            this,
            1
        ).apply {
            // Element 0; false marks it as required, so deserialize fails when the input lacks it.
            addElement("archive", false)
        }


    override fun serialize(encoder: Encoder, value: ArchivDto) {
        var output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(descriptor, 0, ArchivDto.serializers[0], value.archive)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ArchivDto {
        // The extension builds a new array on each access, so it is read once here and reused in
        // the loop.
        val serializers = ArchivDto.serializers
        var input = decoder.beginStructure(descriptor)
        // one bit per element that has been read
        var updateBits = 0
        var archive: List<ArchivEntryDto>? = null
        var flag = true
        while (flag) {
            var index = input.decodeElementIndex(descriptor)
            // -1 is the decoder's done signal; any index other than 0 has no element in the
            // descriptor.
            when (index) {
                -1 -> flag = false
                0 -> {
                    // The list read so far is handed back as the previous value when the archive
                    // key repeats.
                    archive =
                        input.decodeSerializableElement(descriptor, 0, serializers[0], archive)
                    updateBits = updateBits or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Bit 1 set means archive was read; with updateBits 0 the check fails and
        // throwMissingFieldException reports the element, so the non-null assertion only runs
        // after a read.
        return run { if (1 != (1 and updateBits)) throwMissingFieldException(updateBits, 1, descriptor); ArchivDto(archive!!) }
    }

    /**
     * The descriptor takes its element descriptor for archive from this array, so it has to match
     * the list serializer used in serialize and deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(ArchivDto.serializers[0])

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

}

// The child serializers of ArchivDto by element index: 0 is the list of archive entries.
private val ArchivDto.Companion.serializers: Array<KSerializer<List<ArchivEntryDto>>>
    get() = arrayOf(ListSerializer(ArchivEntryDtoSerializer))
