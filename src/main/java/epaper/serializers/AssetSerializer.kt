/*
 * Converts an Asset to and from any kotlinx.serialization format as a structure of 19 named
 * elements. Seventeen are strings, plus a Long assetId and an Int assetAudioProjectId. The init
 * block registers the element names in a descriptor whose index order is shared by
 * childSerializers, the decoder's when branches, the encoder's calls and the Asset constructor
 * arguments, so reordering any one of them breaks the others. Decoding starts every field at its
 * default and overwrites it for each element the input carries. Encoding writes an element only
 * when it differs from that default or the format asks for defaults, so a decoded copy of the
 * output equals the input.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package epaper.serializers

import de.dorvonor.oneplatform.features.epaper.data.remote.models.Asset
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object AssetSerializer : GeneratedSerializer<Asset> {
    /**
     * Filled once in init and never replaced; the local copies in deserialize and serialize read
     * this same instance.
     */
    override val descriptor: SerialDescriptor

    init {
        // The serial name and the count 19 must agree with the 19 addElement calls below. Passing
        // this lets the descriptor ask childSerializers for each element's own descriptor by
        // index.
        val serialDesc = PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.epaper.data.remote.models.Asset", this, 19)
        // The true flag marks each element optional, so input that leaves any of them out still
        // decodes, falling back to the defaults set in deserialize.
        serialDesc.addElement("assetSubType", true)
        serialDesc.addElement("assetAuthor", true)
        serialDesc.addElement("assetProvider", true)
        serialDesc.addElement("assetGroupType", true)
        serialDesc.addElement("assetGroupCredit", true)
        serialDesc.addElement("pathType", true)
        serialDesc.addElement("type", true)
        serialDesc.addElement("assetCaption", true)
        serialDesc.addElement("assetType", true)
        serialDesc.addElement("assetExternalId", true)
        serialDesc.addElement("assetDerivation", true)
        serialDesc.addElement("path", true)
        serialDesc.addElement("assetGroupAuthor", true)
        serialDesc.addElement("assetGroupTitle", true)
        serialDesc.addElement("assetId", true)
        serialDesc.addElement("assetTitle", true)
        serialDesc.addElement("assetAudioProjectId", true)
        serialDesc.addElement("assetCredit", true)
        serialDesc.addElement("hugoGroupId", true)
        descriptor = serialDesc
    }

    /**
     * Entries line up with descriptor indices: slot 14, assetId, is a Long and slot 16,
     * assetAudioProjectId, an Int, matching decodeLongElement and decodeIntElement below; every
     * other slot is a String.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            Long.serializer(),
            String.serializer(),
            Int.serializer(),
            String.serializer(),
            String.serializer(),
        )

    /**
     * Reads elements in whatever order the decoder reports them until it signals the end, then
     * builds the Asset. An element seen twice keeps its last value. An absent element keeps its
     * empty string or zero: input holding only assetId 42 yields an Asset whose 18 other fields
     * are empty or zero.
     */
    override fun deserialize(decoder: Decoder): Asset {
        val descriptor = descriptor
        var index: Int
        val composite = decoder.beginStructure(descriptor)
        var assetSubType = ""
        var assetAuthor = ""
        var assetProvider = ""
        var assetGroupType = ""
        var assetGroupCredit = ""
        var pathType = ""
        var type = ""
        var assetCaption = ""
        var assetType = ""
        var assetExternalId = ""
        var assetDerivation = ""
        var path = ""
        var assetGroupAuthor = ""
        var assetGroupTitle = ""
        var assetId = 0L
        var assetTitle = ""
        var assetAudioProjectId = 0
        var assetCredit = ""
        var hugoGroupId = ""

        // The loop runs until decodeElementIndex returns -1, the library's end-of-structure
        // marker; no seen mask is kept because no element is required.
        var carryOn = true
        while (carryOn) {
            // Any index other than -1 or 0 to 18 ends decoding with UnknownFieldException. Each
            // branch passes its own index so the decoder reads that slot.
            index = composite.decodeElementIndex(descriptor)
            @Suppress("MagicNumber")
            when (index) {
                -1 -> carryOn = false
                0 -> assetSubType =
                    composite.decodeStringElement(descriptor, 0)
                1 -> assetAuthor =
                    composite.decodeStringElement(descriptor, 1)
                2 -> assetProvider =
                    composite.decodeStringElement(descriptor, 2)
                3 -> assetGroupType =
                    composite.decodeStringElement(descriptor, 3)
                4 -> assetGroupCredit =
                    composite.decodeStringElement(descriptor, 4)
                5 -> pathType =
                    composite.decodeStringElement(descriptor, 5)
                6 -> type =
                    composite.decodeStringElement(descriptor, 6)
                7 -> assetCaption =
                    composite.decodeStringElement(descriptor, 7)
                8 -> assetType =
                    composite.decodeStringElement(descriptor, 8)
                9 -> assetExternalId =
                    composite.decodeStringElement(descriptor, 9)
                10 -> assetDerivation =
                    composite.decodeStringElement(descriptor, 10)
                11 -> path =
                    composite.decodeStringElement(descriptor, 11)
                12 -> assetGroupAuthor =
                    composite.decodeStringElement(descriptor, 12)
                13 -> assetGroupTitle =
                    composite.decodeStringElement(descriptor, 13)
                14 -> assetId =
                    composite.decodeLongElement(descriptor, 14)
                15 -> assetTitle =
                    composite.decodeStringElement(descriptor, 15)
                16 -> assetAudioProjectId =
                    composite.decodeIntElement(descriptor, 16)
                17 -> assetCredit =
                    composite.decodeStringElement(descriptor, 17)
                18 -> hugoGroupId =
                    composite.decodeStringElement(descriptor, 18)
                else -> throw UnknownFieldException(index)
            }
        }
        // Closes the structure opened above before the Asset is built; it is reached only after
        // the loop has seen -1.
        composite.endStructure(descriptor)
        // Arguments are passed by position, so their order must match the Asset constructor's
        // parameter order.
        return Asset(
            assetSubType,
            assetAuthor,
            assetProvider,
            assetGroupType,
            assetGroupCredit,
            pathType,
            type,
            assetCaption,
            assetType,
            assetExternalId,
            assetDerivation,
            path,
            assetGroupAuthor,
            assetGroupTitle,
            assetId,
            assetTitle,
            assetAudioProjectId,
            assetCredit,
            hugoGroupId,
        )
    }

    /**
     * Writes the elements in index order, each guarded by the same test: it is written when
     * shouldEncodeElementDefault says the format wants defaults, or when the value differs from
     * its default. An Asset with an empty assetCaption therefore omits that element unless
     * defaults are requested, and decoding that output restores the empty string.
     */
    override fun serialize(encoder: Encoder, value: Asset) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.assetSubType != "") {
            composite.encodeStringElement(descriptor, 0, value.assetSubType)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.assetAuthor != "") {
            composite.encodeStringElement(descriptor, 1, value.assetAuthor)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.assetProvider != "") {
            composite.encodeStringElement(descriptor, 2, value.assetProvider)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.assetGroupType != "") {
            composite.encodeStringElement(descriptor, 3, value.assetGroupType)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.assetGroupCredit != "") {
            composite.encodeStringElement(descriptor, 4, value.assetGroupCredit)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.pathType != "") {
            composite.encodeStringElement(descriptor, 5, value.pathType)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.type != "") {
            composite.encodeStringElement(descriptor, 6, value.type)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.assetCaption != "") {
            composite.encodeStringElement(descriptor, 7, value.assetCaption)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 8) || value.assetType != "") {
            composite.encodeStringElement(descriptor, 8, value.assetType)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 9) || value.assetExternalId != "") {
            composite.encodeStringElement(descriptor, 9, value.assetExternalId)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 10) || value.assetDerivation != "") {
            composite.encodeStringElement(descriptor, 10, value.assetDerivation)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 11) || value.path != "") {
            composite.encodeStringElement(descriptor, 11, value.path)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 12) || value.assetGroupAuthor != "") {
            composite.encodeStringElement(descriptor, 12, value.assetGroupAuthor)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 13) || value.assetGroupTitle != "") {
            composite.encodeStringElement(descriptor, 13, value.assetGroupTitle)
        }
        // The numeric elements compare against 0L and 0, the values deserialize starts from, so an
        // assetId of 0 is left out just like an empty string.
        if (composite.shouldEncodeElementDefault(descriptor, 14) || value.assetId != 0L) {
            composite.encodeLongElement(descriptor, 14, value.assetId)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 15) || value.assetTitle != "") {
            composite.encodeStringElement(descriptor, 15, value.assetTitle)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 16) || value.assetAudioProjectId != 0) {
            composite.encodeIntElement(descriptor, 16, value.assetAudioProjectId)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 17) || value.assetCredit != "") {
            composite.encodeStringElement(descriptor, 17, value.assetCredit)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 18) || value.hugoGroupId != "") {
            composite.encodeStringElement(descriptor, 18, value.hugoGroupId)
        }
        // Must follow the last element write, closing the structure opened at the top.
        composite.endStructure(descriptor)
    }

    /**
     * Asset has no type parameters, so there are no argument serializers to report.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()

}
