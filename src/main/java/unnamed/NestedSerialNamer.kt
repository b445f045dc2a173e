/*
 * Tagged encoder whose tags are dotted paths. Each element's tag joins the current parent tag with
 * the element name, so "b" nested under "a" becomes "a.b", while top-level elements use the bare
 * name.
 */
package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

@InternalSerializationApi
internal abstract class NestedSerialNamer : TaggedSerialEncoder<String>() {

    /**
     * An empty parent means top level, which avoids a leading dot.
     */
    protected open fun joinName(parentName: String, childName: String): String = if (parentName.isEmpty())
        childName
    else
        "${parentName}.${childName}"

    protected open fun getElementName(descriptor: SerialDescriptor, index: Int): String = descriptor.getElementName(index)

    /**
     * Final, so subclasses change naming only through getElementName and joinName.
     */
    final override fun SerialDescriptor.getTag(index: Int): String {
        val name: String = getElementName(this, index)
        return qualifyName(name)
    }

    protected infix fun qualifyName(nestedName: String): String = joinName(currentTagOrNull ?: "", nestedName)

}
