/*
 * Translates class and field names through one shared map, returning the given name unchanged when
 * no entry exists.
 */
package unnamed

import java.util.LinkedHashMap

// LinkedHashMap preserves insertion order.

internal class ClassNameMapping {
    val mappings = LinkedHashMap<String, String>()

    fun mapClass(obfuscatedClassName: String): String {
        return mappings[obfuscatedClassName] ?: obfuscatedClassName
    }

    fun mapField(obfuscatedClass: String, obfuscatedField: String): String {
        // Field entries are keyed by class and field joined with a dot, such as "a.b".
        return mappings["$obfuscatedClass.$obfuscatedField"] ?: obfuscatedField
    }
}
