/*
 * Serializes a Kotlin Char as a primitive CHAR value, writing it with encodeChar and reading it
 * back with decodeChar.
 */
package unnamed

import kotlin.PublishedApi

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor

@PublishedApi
internal object CharSerializer : KSerializer<Char> {
  /**
   * The name "kotlin.Char" together with PrimitiveKind.CHAR is what formats see for this type.
   */
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Char", PrimitiveKind.CHAR)
  override fun serialize(encoder: Encoder, value: Char) = encoder.encodeChar(value)
  override fun deserialize(decoder: Decoder): Char = decoder.decodeChar()
}
