/*
 * Serializes AppLinkComponents as a structure with one optional element, componentList, encoded
 * with the list serializer held in AppLinkComponents.childSerializers. Decoding reads element
 * indexes until the end marker and builds the object from the list and a mask of the elements
 * seen; encoding may skip the list when it equals an empty list.
 */
package app.serialization

import de.dorvonor.oneplatform.features.deeplink.model.AppLinkComponents
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object AppLinkComponentsSerializer : GeneratedSerializer<AppLinkComponents> {
  override val descriptor: SerialDescriptor

  init {
    val serialDesc = PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.deeplink.model.AppLinkComponents", this, 1)
    // true marks componentList optional, so input without it still decodes.
    serialDesc.addElement("componentList", true)
    descriptor = serialDesc
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(AppLinkComponents.childSerializers[0])

  override fun deserialize(decoder: Decoder): AppLinkComponents {
    val desc = descriptor
    val dec = decoder.beginStructure(desc)
    val childSerializers = AppLinkComponents.childSerializers
    @Suppress("UNCHECKED_CAST")
    val listSerializer = childSerializers[0] as KSerializer<List<*>?>
    var componentList: List<*>? = null
    // Bit 0 is set once componentList is read, so 1 means present and 0 absent.
    var seen = 0
    var done = false
    while (!done) {
      // The decoder returns -1 once the structure has no more elements; any index other than 0 or
      // -1 throws UnknownFieldException.
      val idx = dec.decodeElementIndex(desc)
      when (idx) {
        -1 -> done = true
        0 -> {
          // A repeated key decodes again with the earlier list passed as the previous value.
          componentList = dec.decodeSerializableElement(desc, 0, listSerializer, componentList)
          seen = seen or 1
        }
        else -> throw UnknownFieldException(idx)
      }
    }
    dec.endStructure(desc)
    return AppLinkComponents(seen, componentList)
  }

  override fun serialize(encoder: Encoder, value: AppLinkComponents) {
    val desc = descriptor
    val output = encoder.beginStructure(desc)
    // the list is only written when it differs from its empty default
    if (output.shouldEncodeElementDefault(desc, 0) || value.componentList != emptyList<Any?>()) {
      @Suppress("UNCHECKED_CAST")
      val listSerializer = AppLinkComponents.childSerializers[0] as KSerializer<List<*>?>
      output.encodeSerializableElement(desc, 0, listSerializer, value.componentList)
    }
    output.endStructure(desc)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
