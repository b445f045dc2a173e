/*
 * Gets the KClass held by a contextual descriptor, unwrapping delegating descriptors recursively,
 * and uses it to look up the contextual serializer's descriptor in a SerialModule.
 * withContextClass creates such a contextual wrapper around a descriptor.
 */
package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

public fun SerialDescriptor.getCapturedKClass(): KClass<*>? = when(this) {
    is ContextualSerialDescriptor -> serializableClass
    is DelegatingSerialDescriptor -> original.getCapturedKClass()
    else -> null
}

@ExperimentalSerializationApi
public fun SerialModule.getSerializerDescriptor(descriptor: SerialDescriptor): SerialDescriptor? = descriptor.getCapturedKClass()?.let {
    // Gives null when the module has no contextual serializer for the class; descriptors without a
    // captured class never reach this block.
    val s = getContextual(it)
    s?.descriptor
}

public fun SerialDescriptor.withContextClass(context: KClass<*>): SerialDescriptor = ContextualSerialDescriptor(this, context)
