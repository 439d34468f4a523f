/*
 * Turns one container slot's ItemStack into a single string and back with the Base64 item codec,
 * so a list of slots can be written as JSON.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.persistence

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kr.melvizo.nekton.module.data.codec.item.Base64ItemStackCodec

internal object ContainerItemStackSerializer : KSerializer<ContainerItemStack> {
    /**
     * Declared as a primitive string, so each slot appears in the JSON array as one string value.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ItemStack", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ContainerItemStack) {
        // Whatever encode produces must read back through decode, or stored containers stop
        // loading.
        encoder.encodeString(Base64ItemStackCodec.encode(value.value))
    }

    /**
     * Reads the string back through the same codec, so it must be a string that serialize
     * produced.
     */
    override fun deserialize(decoder: Decoder): ContainerItemStack {
        val decoded = Base64ItemStackCodec.decode(decoder.decodeString())
        return ContainerItemStack(decoded)
    }
}
