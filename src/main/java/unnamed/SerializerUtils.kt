/*
 * Picks the JSON WriteMode for a descriptor, unwrapping inline descriptors first.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.internal.WriteMode

fun SerialDescriptor.unwrapInlineDescriptor(module: xkq): SerialDescriptor {
    var descriptor = this
    if (descriptor.kind == jkq.a_2.a) {
        // Resolve through the module; keep the descriptor if nothing is found
        descriptor = re6.b(module, descriptor)
            ?.unwrapInlineDescriptor(module)
            ?: descriptor
    } else if (descriptor.isInline) {
        // An inline descriptor has one element, the wrapped type; recursion peels nested wrappers.
        descriptor = descriptor.getElementDescriptor(0).unwrapInlineDescriptor(module)
    }
    return descriptor
}

fun x1g.getWriteMode(descriptor: SerialDescriptor): WriteMode {
    val kind = descriptor.kind
    return when {
        kind is fjm -> WriteMode.POLY_OBJ
        kind == eys.b.a -> WriteMode.LIST
        kind == eys.c.a -> {
            // Map keys are unwrapped first, so an inline key is judged by its wrapped type.
            val keyDescriptor = descriptor.getElementDescriptor(0).unwrapInlineDescriptor(serializersModule)
            val keyKind = keyDescriptor.kind
            when {
                keyKind is ltm || keyKind == jkq.b.a -> WriteMode.MAP
                // Other keys encode the map as a list if this passes; else an exception is thrown.
                a().b() -> WriteMode.LIST
                else -> throw h2g.d(keyDescriptor)
            }
        }

        else -> WriteMode.OBJ
    }
}
